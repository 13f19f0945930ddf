package com.jaltatia.ipc.ui.common;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.CheckableExpandableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection adapter used when choosing devices and channels to add to a group. getSelectedDevices
 * turns the checked entries into request beans tagged with groupId.
 */
public class DeviceSelectAdapterForGroup extends DeviceSelectBaseAdapter {

    public DeviceSelectAdapterForGroup(List<DeviceBean> items, int type, List<CheckableExpandableRecyclerViewAdapter.CheckedItem<DeviceBean, ChannelBean>> checkedItems, List<CheckableExpandableRecyclerViewAdapter.CheckedItem<DeviceBean, ChannelBean>> initialCheckedItems) {
        super(items, type, checkedItems, initialCheckedItems);
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * This is copied into every bean that getSelectedDevices builds. If it was never set, the
     * beans carry null.
     */
    private String groupId;

    /**
     * Checked channels that belong to the same cloud device ID are merged into one DeviceBean that
     * holds a channel list. A checked device with no child channel produces its own bean.
     */
    public ArrayList<DeviceBean> getSelectedDevices() {
        ArrayList<DeviceBean> selectedDeviceList = new ArrayList<>();
        List<CheckableExpandableRecyclerViewAdapter.CheckedItem<DeviceBean, ChannelBean>> checkedItems = new ArrayList<>(getCheckedItems());
        for (CheckableExpandableRecyclerViewAdapter.CheckedItem<DeviceBean, ChannelBean> checkedItem : checkedItems) {
            ChannelBean channelBean = checkedItem.getChild();
            if (channelBean != null) {
                // This is a linear search of the result list, so the whole build is quadratic in
                // the number of checked items.
                boolean has = false;
                String id = checkedItem.getGroup().getCloudDeviceID();
                for (DeviceBean deviceBean : selectedDeviceList) {
                    if (deviceBean.getCloudDeviceID().equals(id)) {
                        has = true;
                        // Appends to the bean that was built earlier in this loop and owned by it,
                        // so the caller's DeviceBean objects are not changed.
                        deviceBean.getChannelList().add(new ChannelBean(checkedItem.getChild().getChannelID()));
                        break;
                    }
                }
                if (!has) {
                    DeviceBean deviceBean = new DeviceBean();
                    deviceBean.setGroupCameraInfo(checkedItem.getGroup().getCloudDeviceID(), 1);
                    ArrayList<ChannelBean> channelBeans = new ArrayList<>();
                    channelBeans.add(new ChannelBean(checkedItem.getChild().getChannelID()));
                    deviceBean.setChannelList(channelBeans);
                    deviceBean.setBelongGroupId(groupId);
                    selectedDeviceList.add(deviceBean);
                }
            } else {
                DeviceBean deviceBean = new DeviceBean();
                // A type-0 device with channel ID -1 is added as a whole device with flag 0 and no
                // channel list. Any other device is added with flag 1 and a single entry for its
                // own channel ID.
                if (checkedItem.getGroup().getType() == 0 && checkedItem.getGroup().getChannelID() == -1) {
                    deviceBean.setGroupCameraInfo(checkedItem.getGroup().getCloudDeviceID(), 0);
                } else {
                    deviceBean.setGroupCameraInfo(checkedItem.getGroup().getCloudDeviceID(), 1);
                    ArrayList<ChannelBean> channelBeanList = new ArrayList<>();
                    channelBeanList.add(new ChannelBean(checkedItem.getGroup().getChannelID()));
                    deviceBean.setChannelList(channelBeanList);
                }
                deviceBean.setBelongGroupId(groupId);
                selectedDeviceList.add(deviceBean);
            }
        }
        return selectedDeviceList;
    }

    @Override
    public DeviceListGroupVH onCreateGroupViewHolder(ViewGroup parent) {
        return new GroupDeviceListGroupVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_device_select_group_item, parent, false));
    }

    @Override
    public DeviceListChildVH onCreateChildViewHolder(ViewGroup parent) {
        return new GroupDeviceListChildVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_device_select_child_item, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(DeviceListGroupVH holder, DeviceBean group, boolean flatPosition) {
        super.onBindGroupViewHolder(holder, group, flatPosition);
        // An empty share label hides the label row entirely. Otherwise the icon depends on
        // isOthers, giving the share-in or share-out image.
        String label = group.getShareStatusString();
        if (TextUtils.isEmpty(label)) {
            holder.subLayout.setVisibility(View.GONE);
            holder.subTv.setVisibility(View.GONE);
            holder.subIv.setVisibility(View.GONE);
        } else {
            holder.subLayout.setVisibility(View.VISIBLE);
            holder.subTv.setVisibility(View.VISIBLE);
            holder.subIv.setVisibility(View.VISIBLE);
            holder.subIv.setImageResource(group.isOthers() ? R.drawable.device_label_share_in : R.drawable.device_label_share_out);
            holder.subTv.setText(label);
        }
    }

    @Override
    public boolean onGroupChecked(DeviceBean group, int groupPosition, boolean flatPosition) {
        return isDeviceSelected(group);
    }

    @Override
    public boolean onChildChecked(DeviceBean group, int groupPosition, int childPosition, boolean flatPosition) {
        // Looks up the child channel by position in getChildren, so childPosition must be within
        // that list.
        return isChannelSelected(group.getChildren().get(childPosition));
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public class GroupDeviceListGroupVH extends DeviceListGroupVH {

        GroupDeviceListGroupVH(View itemView) {
            super(itemView);
        }

        @Override
        public void setChecked(int checkState) {
            switch (checkState) {
                // In state 2, items that are already selected show the disabled box and all others
                // show the normal checked box.
                case 2:
                    selectStatusIv.setImageResource(isDeviceSelected(device) ? R.drawable.checkbox_disable : R.drawable.checkbox_normal);
                    break;
                case 1:
                    selectStatusIv.setImageResource(R.drawable.checkbox_partial_normal);
                    break;
                case 0:
                    selectStatusIv.setImageResource(R.drawable.checkbox_uncheck_normal);
                    break;
            }
        }

    }

    public class GroupDeviceListChildVH extends DeviceListChildVH {

        GroupDeviceListChildVH(View itemView) {
            super(itemView);
        }

        @Override
        public void setChecked(int checkState) {
            switch (checkState) {
                case 2:
                    // For all three states, a channel that is already selected uses the disabled
                    // image of that state.
                    selectStatusIv.setImageResource(isChannelSelected(channel) ? R.drawable.checkbox_disable : R.drawable.checkbox_normal);
                    break;
                case 1:
                    selectStatusIv.setImageResource(isChannelSelected(channel) ? R.drawable.checkbox_partial_disable : R.drawable.checkbox_partial_normal);
                    break;
                case 0:
                    selectStatusIv.setImageResource(isChannelSelected(channel) ? R.drawable.checkbox_uncheck_disable : R.drawable.checkbox_uncheck_normal);
                    break;
            }
        }
    }

}
