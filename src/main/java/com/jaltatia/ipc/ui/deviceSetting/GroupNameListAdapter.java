package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;

import java.util.ArrayList;

/**
 * Lists groups and marks with a check the one that already holds this device channel; tapping a
 * row reports both the current group id and the tapped group id.
 */
public class GroupNameListAdapter extends BaseRecyclerAdapter<GroupBean> {
    private String cloudDeviceId;
    private int channelId;

    private OnGroupSelectListener listener;

    public GroupNameListAdapter(Context context, int itemLayoutID, String cloudDeviceId, int channelId, OnGroupSelectListener listener) {
        super(context, itemLayoutID);

        this.cloudDeviceId = cloudDeviceId;
        this.channelId = channelId;
        this.listener = listener;
    }

    @Override
    public void bindItem(BaseRecyclerViewHolder holder, int position) {
        final GroupBean item = items.get(position);

        TextView nameTV = (TextView) holder.findViewCached(R.id.item_display_data_tv);
        ImageView checkIV = (ImageView) holder.findViewCached(R.id.item_selected_iv);

        ViewUtils.setText(nameTV, item.getName());
        // The check shows only for groups whose device list contains this cloud id, and for an NVR
        // only when that channel is flagged as in the group.
        int visibility = isDeviceInGroup(cloudDeviceId, channelId, item.getId()) ? View.VISIBLE : View.GONE;
        ViewUtils.setVisibility(visibility, checkIV);

        // Copied into a final local so the anonymous listener can capture it.
        final int channel = channelId;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The old group id is looked up at tap time, so it reflects membership after
                    // any earlier change; it is an empty string when the device is in no group.
                    listener.onGroupSelected(findGroupIdByDevice(cloudDeviceId, channel), item.getId());
                }
            }
        });
    }

    private boolean isDeviceInGroup(String cloudDeviceId, int channelId, String groupId) {
        // The device bean is looked up with a fixed 0 as the middle argument and the given
        // channel.
        DeviceBean deviceBean = IPCApplication.instance.getAppContext().devGetDeviceBeanByCloudId(cloudDeviceId, 0, channelId);
        ArrayList<DeviceBean> deviceBeanList = IPCApplication.instance.getAppContext().devGetGroupDeviceList(groupId);

        // A missing device or an empty or null group list means not a member.
        if (deviceBeanList == null || deviceBeanList.isEmpty() || deviceBean == null) {
            return false;
        } else {
            for (int i = 0; i < deviceBeanList.size(); i++) {
                // A non-NVR device matches on cloud id alone; an NVR also needs the channel to
                // exist and be marked in group.
                if (deviceBeanList.get(i).getCloudDeviceID().equals(deviceBean.getCloudDeviceID())
                        && (!deviceBeanList.get(i).isNVR()
                        || (deviceBeanList.get(i).getChannelBeanByID(channelId) != null
                        && deviceBeanList.get(i).getChannelBeanByID(channelId).isInGroup()))) {
                    return true;
                }
            }

            return false;
        }
    }

    private String findGroupIdByDevice(String cloudDeviceId, int channelId) {
        ArrayList<GroupBean> groupBeanList = IPCApplication.instance.getAppContext().devGetGroupList();

        // Returns the first matching group in list order, so if several groups match, only the
        // earliest is reported.
        for (int i = 0; i < groupBeanList.size(); i++) {
            ArrayList<DeviceBean> deviceBeanList = IPCApplication.instance.getAppContext().devGetGroupDeviceList(groupBeanList.get(i).getId());
            if (deviceBeanList != null && !deviceBeanList.isEmpty()) {
                for (int j = 0; j < deviceBeanList.size(); j++) {
                    if (deviceBeanList.get(j).getCloudDeviceID().equals(cloudDeviceId)
                            && (!deviceBeanList.get(j).isNVR() || (deviceBeanList.get(j).getChannelBeanByID(channelId) != null
                            && deviceBeanList.get(j).getChannelBeanByID(channelId).isInGroup()))) {
                        return groupBeanList.get(i).getId();
                    }
                }
            }
        }

        return "";
    }

    public interface OnGroupSelectListener {
        void onGroupSelected(String oldGroupId, String newGroupId);
    }
}
