package com.jaltatia.ipc.ui.share;

import android.view.View;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.TPSettingCheckBox;

/**
 * Holds the views of one friend row; the check box is assigned here, so the subclass owns its
 * lookup rather than the shared base.
 */
class FriendViewHolder extends ShareDetailCheckableViewHolders.ShareCheckableViewHolder {

    TextView friendNameTv;
    TextView friendIdTv;
    TextView shareTimeTv;
    TextView sharePermissionTv;

    public FriendViewHolder(View view) {
        super(view);

        checkBox = (TPSettingCheckBox) view.findViewById(R.id.share_detail_info_check_box);
        // Three state images in order: unchecked, checked and disabled.
        checkBox.setStateImages(R.drawable.share_common_checkbox_uncheck, R.drawable.device_setting_checkbox_checked, R.drawable.share_common_checkbox_dis);
        friendNameTv = (TextView) view.findViewById(R.id.share_detail_info_friend_name_tv);
        friendIdTv = (TextView) view.findViewById(R.id.share_detail_info_friend_id_tv);
        shareTimeTv = (TextView) view.findViewById(R.id.share_detail_info_time_tv);
        sharePermissionTv = (TextView) view.findViewById(R.id.share_detail_info_permission_tv);
    }
}
