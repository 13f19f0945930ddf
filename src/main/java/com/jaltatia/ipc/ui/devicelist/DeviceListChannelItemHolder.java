package com.jaltatia.ipc.ui.devicelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.ui.common.ChannelCover;

/**
 * Caches the views of one channel row in list mode.
 */
class DeviceListChannelItemHolder extends RecyclerView.ViewHolder {
    ImageView nvrLogo;
    TextView nameText;
    TextView subText;
    ImageView subIcon;
    View subLayout;

    ChannelCover coverView;
    View settingLayout;
    ImageView redDot;

    DeviceListChannelItemHolder(View contentView) {
        super(contentView);

        nvrLogo = contentView.findViewById(R.id.devicelist_nvr_logo_iv);
        nameText = contentView.findViewById(R.id.devicelist_item_name_tv);
        subText = contentView.findViewById(R.id.devicelist_item_sub_tv);
        subIcon = contentView.findViewById(R.id.devicelist_item_sub_iv);
        subLayout = contentView.findViewById(R.id.devicelist_item_sub_layout);
        coverView = contentView.findViewById(R.id.devicelist_cover_view);
        // Sets the cover's hint size to 11 once, when the holder is created, because holders are
        // reused across bindings.
        coverView.setHintSize(11);
        settingLayout = contentView.findViewById(R.id.devicelist_list_item_setting_layout);
        redDot = contentView.findViewById(R.id.devicelist_list_item_red_dot_iv);
    }
}
