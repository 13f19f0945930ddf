package com.jaltatia.ipc.ui.devicelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.ui.common.DeviceGridCover;

/**
 * Caches the views of one grid-mode device row. The sticky header also builds one over its own
 * container, so these ids must exist in layout_devicelist_grid_item.
 */
class DeviceListGridItemHolder extends RecyclerView.ViewHolder {
    ImageView nvrLogo;
    ImageView subIcon;
    ImageView settingIcon;
    TextView nameText;
    TextView subText;
    DeviceGridCover coverView;
    ImageView sdcardIcon;
    ImageView syncPreviewIcon;
    ImageView redDot;
    RecyclerView nvrCoverList;

    DeviceListGridItemHolder(View contentView) {
        super(contentView);
        nvrLogo = contentView.findViewById(R.id.devicelist_nvr_logo_iv);
        settingIcon = contentView.findViewById(R.id.devicelist_list_item_setting_iv);
        subIcon = contentView.findViewById(R.id.devicelist_item_sub_iv);
        nameText = contentView.findViewById(R.id.devicelist_item_name_tv);
        subText = contentView.findViewById(R.id.devicelist_item_sub_tv);
        sdcardIcon = contentView.findViewById(R.id.devicelist_list_item_sdcard_iv);
        redDot = contentView.findViewById(R.id.devicelist_list_item_red_dot_iv);
        nvrCoverList = contentView.findViewById(R.id.devicelist_item_nvr_cover_list);
        coverView = contentView.findViewById(R.id.devicelist_item_cover_view);
        syncPreviewIcon = contentView.findViewById(R.id.devicelist_list_item_sync_preview_iv);
    }
}
