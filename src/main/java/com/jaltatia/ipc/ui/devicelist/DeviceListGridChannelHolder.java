package com.jaltatia.ipc.ui.devicelist;

import android.view.View;
import android.view.ViewGroup;

import com.fast.ipc.R;
import com.jaltatia.ipc.ui.common.ChannelCover;

import app.device.DeviceUtils;

class DeviceListGridChannelHolder extends DeviceListGridBaseHolder {
    ChannelCover coverView;

    public DeviceListGridChannelHolder(View itemView) {
        super(itemView);
        coverView = itemView.findViewById(R.id.devicelist_grid_mode_nvr_cover_item_channel_cover);

        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // Sizes the item to two per row. The screen width minus 33dp of spacing is split in half;
        // for example, a 1080px screen at 3x density gives (1080 - 99) / 2 = 490px.
        lp.width = (DeviceUtils.getScreenSize(itemView.getContext())[0] - DeviceUtils.dpToPx(33, itemView.getContext())) / 2;
        itemView.setLayoutParams(lp);
    }
}
