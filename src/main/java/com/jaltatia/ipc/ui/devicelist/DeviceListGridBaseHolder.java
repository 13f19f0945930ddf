package com.jaltatia.ipc.ui.devicelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;

/**
 * Shared views of the cover items in grid mode; subclasses add the cover type they need.
 */
abstract class DeviceListGridBaseHolder extends RecyclerView.ViewHolder {
    TextView nameText;
    View settingLayout;
    ImageView redDot;


    public DeviceListGridBaseHolder(View itemView) {
        super(itemView);

        nameText = itemView.findViewById(R.id.devicelist_grid_mode_nvr_cover_item_tv);
        settingLayout = itemView.findViewById(R.id.devicelist_grid_mode_nvr_cover_item_setting_layout);
        redDot = itemView.findViewById(R.id.devicelist_list_item_red_dot_iv);
    }
}
