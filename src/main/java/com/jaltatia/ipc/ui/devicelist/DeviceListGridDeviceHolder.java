package com.jaltatia.ipc.ui.devicelist;

import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.ui.common.DeviceGridCover;

/**
 * Uses the same cover view id as the channel holder but casts it to DeviceGridCover, so its layout
 * must hold that view type under this id.
 */
class DeviceListGridDeviceHolder extends DeviceListGridBaseHolder {
    DeviceGridCover coverView;

    public DeviceListGridDeviceHolder(View itemView) {
        super(itemView);
        coverView = itemView.findViewById(R.id.devicelist_grid_mode_nvr_cover_item_channel_cover);
    }
}
