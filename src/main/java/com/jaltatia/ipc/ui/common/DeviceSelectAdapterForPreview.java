package com.jaltatia.ipc.ui.common;

import android.text.TextUtils;
import android.view.View;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.CheckableExpandableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class DeviceSelectAdapterForPreview extends DeviceSelectBaseAdapter {

    /** The NVRs among the devices given to the constructor. */
    protected final List<DeviceBean> items = new ArrayList<>();

    /**
     * Holds the items currently being previewed. It drives the "previewing" tags and may be null,
     * in which case no tag is shown.
     */
    private List<CheckableExpandableRecyclerViewAdapter.CheckedItem<DeviceBean, ChannelBean>> previewingItems;

    public DeviceSelectAdapterForPreview(List<DeviceBean> items, int type, List<CheckableExpandableRecyclerViewAdapter.CheckedItem<DeviceBean, ChannelBean>> checkedItems, List<CheckableExpandableRecyclerViewAdapter.CheckedItem<DeviceBean, ChannelBean>> previewingItems) {
        super(items, type, checkedItems, previewingItems);
        // NVR entries from items are added to this.items after the base constructor has run.
        for (DeviceBean item : items) {
            if (item.isNVR()) {
                this.items.add(item);
            }
        }
        this.previewingItems = previewingItems;
    }

    public void setSelectedItems(List<CheckableExpandableRecyclerViewAdapter.CheckedItem<DeviceBean, ChannelBean>> previewingItems) {
        this.previewingItems = previewingItems;
        notifyDataSetChanged();
    }

    public List<CheckableExpandableRecyclerViewAdapter.CheckedItem<DeviceBean, ChannelBean>> getSelectedItems() {
        return previewingItems;
    }

    public List<DeviceChannelItem> getSelectedChannels() {
        List<DeviceChannelItem> deviceChannelItems = new ArrayList<>();
        List<CheckableExpandableRecyclerViewAdapter.CheckedItem<DeviceBean, ChannelBean>> checkedItems = new ArrayList<>(getCheckedItems());
        for (CheckableExpandableRecyclerViewAdapter.CheckedItem<DeviceBean, ChannelBean> checkedItem : checkedItems) {
            ChannelBean channelBean = checkedItem.getChild();
            // A checked item with no child channel is reported with channel ID -1, which stands
            // for the device itself.
            deviceChannelItems.add(new DeviceChannelItem(checkedItem.getGroup().getDeviceID(), channelBean == null ? -1 : checkedItem.getChild().getChannelID()));
        }
        return deviceChannelItems;
    }

    @Override
    public void onBindGroupViewHolder(DeviceListGroupVH holder, DeviceBean group, boolean flatPosition) {
        super.onBindGroupViewHolder(holder, group, flatPosition);
        // The group is matched against a CheckedItem with a null child, so the tag appears only
        // when the whole device is being previewed.
        holder.previewingTv.setVisibility(previewingItems == null ? View.GONE : previewingItems.contains(new CheckableExpandableRecyclerViewAdapter.CheckedItem<DeviceBean, ChannelBean>(group, null)) ? View.VISIBLE : View.GONE);
        String value = group.getShareStatusString();
        if (TextUtils.isEmpty(value)) {
            ViewUtils.setVisibility(View.GONE, holder.subLayout, holder.subTv, holder.subIv);
        } else {
            ViewUtils.setVisibility(View.VISIBLE, holder.subLayout, holder.subTv, holder.subIv);
            holder.subIv.setImageResource(group.isOthers() ? R.drawable.device_label_share_in : R.drawable.device_label_share_out);
            holder.subTv.setText(value);
        }
    }

    @Override
    public void onBindChildViewHolder(DeviceListChildVH holder, DeviceBean group, int childIndex) {
        super.onBindChildViewHolder(holder, group, childIndex);
        String value = group.getChannelItem(childIndex).getShareStatusString();
        if (TextUtils.isEmpty(value)) {
            ViewUtils.setVisibility(View.GONE, holder.subLayout, holder.subTv, holder.subIv);
        } else {
            ViewUtils.setVisibility(View.VISIBLE, holder.subLayout, holder.subTv, holder.subIv);
            // The share icon is chosen from the parent device's isOthers flag, not from the
            // channel's.
            holder.subIv.setImageResource(group.isOthers() ? R.drawable.device_label_share_in : R.drawable.device_label_share_out);
            holder.subTv.setText(value);
        }
        holder.previewingTv.setVisibility(previewingItems == null ? View.GONE : previewingItems.contains(new CheckableExpandableRecyclerViewAdapter.CheckedItem<>(group, group.getChannelItem(childIndex))) ? View.VISIBLE : View.GONE);
    }

    /**
     * Plain pair of device ID and channel ID. A channel ID of -1 means the whole device.
     */
    public static class DeviceChannelItem {
        public DeviceChannelItem(long deviceId, int channelId) {
            this.deviceId = deviceId;
            this.channelId = channelId;
        }

        public long deviceId;
        public int channelId;
    }
}
