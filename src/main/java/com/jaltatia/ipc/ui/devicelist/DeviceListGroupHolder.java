package com.jaltatia.ipc.ui.devicelist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.ExpandableRecyclerViewAdapter;
import com.jaltatia.ipc.ui.common.DeviceCover;
import com.jaltatia.ipc.util.IpcUtils;

/**
 * Group row for list mode. The sticky header also builds one over its container from
 * layout_devicelist_list_group_item.
 */
class DeviceListGroupHolder extends ExpandableRecyclerViewAdapter.GroupViewHolderTemplate {

    ImageView nvrLogo;
    TextView nameText;
    TextView subText;
    ImageView subIcon;
    View subLayout;
    DeviceCover coverView;
    View settingLayout;
    ImageView sdcardIcon;
    ImageView syncPreviewIcon;
    ImageView redDot;

    DeviceListGroupHolder(View contentView) {
        super(contentView);
        nvrLogo = contentView.findViewById(R.id.devicelist_nvr_logo_iv);
        settingLayout = contentView.findViewById(R.id.devicelist_list_item_setting_layout);
        nameText = contentView.findViewById(R.id.devicelist_item_name_tv);
        subText = contentView.findViewById(R.id.devicelist_item_sub_tv);
        subIcon = contentView.findViewById(R.id.devicelist_item_sub_iv);
        subLayout = contentView.findViewById(R.id.devicelist_item_sub_layout);
        sdcardIcon = contentView.findViewById(R.id.devicelist_list_item_sdcard_iv);
        syncPreviewIcon = contentView.findViewById(R.id.devicelist_list_item_sync_preview_iv);
        redDot = contentView.findViewById(R.id.devicelist_list_item_red_dot_iv);
        coverView = contentView.findViewById(R.id.devicelist_cover_view);
    }

    @Override
    protected void updateExpandIcon(boolean expanded, RecyclerView.Adapter adapter, ExpandableRecyclerViewAdapter.ExpandableGroup targetGroup) {
        super.updateExpandIcon(expanded, adapter, targetGroup);
        if (targetGroup instanceof DeviceBean) {
            DeviceBean deviceBean = (DeviceBean) targetGroup;
            nvrLogo.setImageResource(IpcUtils.getNvrExpandIcon(deviceBean, expanded));
        } else {
            nvrLogo.setImageResource(expanded ? R.drawable.nvr_expand : R.drawable.nvr_retract);
        }
    }
}
