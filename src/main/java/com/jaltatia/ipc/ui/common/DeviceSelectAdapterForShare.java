package com.jaltatia.ipc.ui.common;

import android.text.TextUtils;
import android.view.View;

import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;

/**
 * Share-selection adapter whose checked state comes from isDeviceSelected and isChannelSelected.
 */
public class DeviceSelectAdapterForShare extends DeviceSelectBaseAdapter {

    protected DeviceSelectAdapterForShare() {
        // Passes null items, type 0 and null checked lists to the base adapter.
        super(null, 0, null, null);
    }

    @Override
    public void onBindGroupViewHolder(DeviceListGroupVH holder, DeviceBean group, boolean flatPosition) {
        super.onBindGroupViewHolder(holder, group, flatPosition);
        // value is always null at this point, so the first branch always runs and the sub-label
        // views stay hidden.
        String value = null;
        if (TextUtils.isEmpty(value)) {
            holder.subLayout.setVisibility(View.GONE);
            holder.subTv.setVisibility(View.GONE);
            holder.subIv.setVisibility(View.GONE);
        } else {
            holder.subLayout.setVisibility(View.VISIBLE);
            holder.subTv.setVisibility(View.VISIBLE);
            holder.subIv.setVisibility(View.GONE);
            holder.subTv.setText(value);
        }
    }

    @Override
    public boolean onGroupChecked(DeviceBean group, int groupPosition, boolean flatPosition) {
        return isDeviceSelected(group);
    }

    @Override
    public boolean onChildChecked(DeviceBean group, int groupPosition, int childPosition, boolean flatPosition) {
        // childPosition indexes getChildren and must be within that list's bounds.
        return isChannelSelected(group.getChildren().get(childPosition));
    }

}
