package com.jaltatia.ipc.ui.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.TPSettingCheckBox;

/**
 * Holds the views of one device row; the check box is assigned here, so the subclass owns its
 * lookup rather than the shared base.
 */
class DeviceViewHolder extends ShareDetailCheckableViewHolders.ShareCheckableViewHolder {

    ImageView coverIv;
    ImageView sharedIconIv;
    TextView deviceNameTv;
    TextView sharePeriodTv;
    TextView sharePermissionTv;

    public DeviceViewHolder(View view) {
        super(view);

        checkBox = (TPSettingCheckBox) view.findViewById(R.id.share_device_detail_check_box);
        // Same three state images as the friend row, so both lists show check boxes the same way.
        checkBox.setStateImages(R.drawable.share_common_checkbox_uncheck, R.drawable.device_setting_checkbox_checked, R.drawable.share_common_checkbox_dis);
        coverIv = (ImageView) view.findViewById(R.id.share_device_detail_cover_iv);
        sharedIconIv = (ImageView) view.findViewById(R.id.share_device_detail_shared_icon_iv);
        deviceNameTv = (TextView) view.findViewById(R.id.share_device_detail_name_tv);
        sharePeriodTv = (TextView) view.findViewById(R.id.share_device_detail_period_tv);
        sharePermissionTv = (TextView) view.findViewById(R.id.share_device_detail_permission_tv);
    }
}
