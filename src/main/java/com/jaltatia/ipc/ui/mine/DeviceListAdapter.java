package com.jaltatia.ipc.ui.mine;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.ExpandableRecyclerViewAdapter;
import com.jaltatia.ipc.ui.common.ChannelCover;
import com.jaltatia.ipc.ui.common.DeviceCover;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.List;

/**
 * Expandable list of devices as groups with their channels as children; every user action is
 * forwarded to the DeviceActionListener given at construction.
 */
class DeviceListAdapter extends ExpandableRecyclerViewAdapter<DeviceBean, DeviceListAdapter.DeviceViewHolder, DeviceListAdapter.ChannelViewHolder> {

    private List<DeviceBean> deviceList;
    private DeviceActionListener actionListener;

    private boolean showBind;  // 是否显示"绑定"按钮

    DeviceListAdapter(List<DeviceBean> deviceBeans, final DeviceActionListener listener, boolean showBind) {
        this.deviceList = deviceBeans;
        this.actionListener = listener;
        this.showBind = showBind;
        // The listener is read through the field, so it must be non-null here; group and child
        // events are routed to it without null checks.
        setOnExpandableItemListener(new OnExpandableItemListener<DeviceBean>() {
            @Override
            public boolean onGroupClick(DeviceBean group) {
                actionListener.onDeviceExpandClicked(group);
                // Returning true marks the click as handled by this adapter's listener.
                return true;
            }

            @Override
            public boolean onInterceptExpand(DeviceBean group, boolean expand) {
                return false;
            }

            @Override
            public void onExpandChanged(DeviceBean group, boolean expand) {
            }

            @Override
            public void onGroupLongClick(DeviceBean group) {
                DeviceListAdapter.this.actionListener.onDeviceIdDeleted(group.getDeviceID());
            }

            @Override
            public void onChildClick(DeviceBean group, int childIndex) {
                DeviceListAdapter.this.actionListener.onChannelSelected(group, childIndex);
            }

            // The channel check and long-click events have no place in this listener; they are
            // kept for a check-capable list.
            public void onChildCheckChanged(DeviceBean group, boolean isChildChecked) {
                DeviceListAdapter.this.actionListener.onChannelCheckChanged(group, isChildChecked);
            }

            public boolean onChildLongClicked(DeviceBean group, boolean isChecked) {
                // Long clicks on a channel are not consumed, so they fall through to default
                // handling.
                return false;
            }
        });
    }

    @Override
    public int getGroupCount() {
        return deviceList.size();
    }

    @Override
    public DeviceBean getGroup(int groupIndex) {
        return deviceList.get(groupIndex);
    }

    @Override
    public DeviceListAdapter.DeviceViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        return new DeviceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_local_devicelist_item, parent, false));
    }

    @Override
    public DeviceListAdapter.ChannelViewHolder onCreateChildViewHolder(ViewGroup parent) {
        return new ChannelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_local_devicelist_sub_item, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(DeviceListAdapter.DeviceViewHolder holder, DeviceBean deviceBean, boolean isExpand) {
        bindGroupView(holder, deviceBean, isExpand, showBind, actionListener);
    }

    /**
     * pos indexes the device's channel list directly, so the child count must match that list's
     * size.
     */
    @Override
    public void onBindChildViewHolder(DeviceListAdapter.ChannelViewHolder holder, DeviceBean deviceBean, int pos) {
        ChannelBean channelBean = deviceBean.getChannelList().get(pos);
        holder.channelName.setText(channelBean.getAlias());
        holder.channelCover.bind(channelBean);
    }

    static class DeviceViewHolder extends GroupViewHolderTemplate {
        TextView nameText;
        TextView ipText;
        TextView bindText;
        DeviceCover deviceCover;
        ImageView moreIcon;
        ImageView sdcardIcon;
        TextView reonboardingText;
        ImageView syncPreviewIcon;  //多传感器同步预览入口图标
        ImageView nvrLogoIcon;

        DeviceViewHolder(View itemView) {
            super(itemView);
            deviceCover = (DeviceCover) itemView.findViewById(R.id.local_device_cover_view);
            nameText = (TextView) itemView.findViewById(R.id.local_device_list_item_name_tv);
            ipText = (TextView) itemView.findViewById(R.id.local_device_list_sub_item_ip_tv);
            bindText = (TextView) itemView.findViewById(R.id.local_device_list_item_bind_iv);
            moreIcon = (ImageView) itemView.findViewById(R.id.local_device_list_item_more_iv);
            nvrLogoIcon = (ImageView) itemView.findViewById(R.id.local_device_list_nvr_logo_iv);
            sdcardIcon = (ImageView)  itemView.findViewById(R.id.local_device_sdcard_iv);
            reonboardingText = (TextView) itemView.findViewById(R.id.local_device_list_item_reonboarding_iv);
            syncPreviewIcon = (ImageView) itemView.findViewById(R.id.local_device_list_item_sync_preview_iv);
        }

        /**
         * Re-run when a group toggles so the arrow matches the new state without rebinding the
         * whole row.
         */
        @Override
        protected void updateExpandIcon(boolean isExpand, RecyclerView.Adapter adapter, ExpandableGroup group) {
            if (group instanceof  DeviceBean) {
                DeviceBean deviceBean = (DeviceBean) group;
                int expand = IpcUtils.getNvrExpandIcon(deviceBean, isExpand);
                nvrLogoIcon.setImageResource(expand);
            } else {
                nvrLogoIcon.setImageResource(isExpand ? R.drawable.nvr_expand : R.drawable.nvr_retract);
            }
        }
    }

    static class ChannelViewHolder extends RecyclerView.ViewHolder {
        TextView channelName;
        ChannelCover channelCover;

        /**
         * Channel rows show only a small cover, with the play and status icons hidden.
         */
        ChannelViewHolder(View itemView) {
            super(itemView);
            channelName = (TextView) itemView.findViewById(R.id.local_device_list_sub_item_name_tv);
            channelCover = (ChannelCover) itemView.findViewById(R.id.local_device_list_sub_item_cover);
            channelCover.setHintSize(11);
            channelCover.setShowPlayIcon(false);
            channelCover.setAlarmEnabled(false);
            channelCover.setCloudEnabled(false);
        }

    }

    /**
     * Static so other device lists can reuse the same row binding. Holders are recycled, so every
     * view whose visibility or listener depends on the device is set on each path, except the
     * early returns noted below.
     */
    public static void bindGroupView(final DeviceViewHolder holder, final DeviceBean deviceBean, boolean isExpand, boolean showBind, final DeviceActionListener listener) {
        holder.nameText.setText(deviceBean.getAlias());
        holder.ipText.setText(deviceBean.getIP());
        holder.deviceCover.bindDevice(deviceBean);
        IpcUtils.updateWifiSignal(holder.deviceCover, deviceBean, 1);
        // The "more" entry exists only for NVRs; for other devices it is hidden, but its old click
        // listener stays attached.
        if (deviceBean.isNVR()) {
            holder.moreIcon.setVisibility(View.VISIBLE);
            holder.moreIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onMoreClicked(deviceBean.getDeviceID());
                }
            });
        } else {
            holder.moreIcon.setVisibility(View.GONE);
        }
        // The expand icon appears only when the device can have channels and actually has at least
        // one; an NVR with zero channels shows none.
        if ((deviceBean.isNVR() || deviceBean.isSupportMultiSensor()) && deviceBean.getChildCount() > 0) {
            holder.nvrLogoIcon.setVisibility(View.VISIBLE);
            int expand = IpcUtils.getNvrExpandIcon(deviceBean, isExpand);
            holder.nvrLogoIcon.setImageResource(expand);
        } else {
            holder.nvrLogoIcon.setVisibility(View.GONE);
        }
        // Multi-sensor devices show the sync preview entry in place of the IP address.
        if (deviceBean.isSupportMultiSensor()) {
            holder.ipText.setVisibility(View.GONE);
            holder.syncPreviewIcon.setVisibility(View.VISIBLE);
            holder.syncPreviewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onDeviceSelected(deviceBean);
                }
            });
        } else {
            holder.ipText.setVisibility(View.VISIBLE);
            holder.syncPreviewIcon.setVisibility(View.GONE);
        }

        // The same second argument, 1, is passed here as to updateWifiSignal above.
        boolean isExceptionVisible = IpcUtils.hasAbnormalStorage(deviceBean, 1);

        holder.sdcardIcon.setVisibility(isExceptionVisible ? View.VISIBLE : View.GONE);
        if (isExceptionVisible) {
            holder.sdcardIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onDeviceIdSelected(deviceBean.getDeviceID());
                }
            });
        }
        // Reset first because recycled rows may have shown it; it becomes visible again only for
        // offline devices that support reonboarding.
        holder.reonboardingText.setVisibility(View.GONE);
        // Offline devices never show the bind button, whatever showBind says, and the bind state
        // below is left unset.
        if (!deviceBean.isOnline()) {
            holder.bindText.setVisibility(View.GONE);
            if (deviceBean.isSupportReonboarding()) {
                holder.reonboardingText.setVisibility(View.VISIBLE);
                holder.reonboardingText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onDeviceIdExpandClicked(deviceBean.getDeviceID());
                    }
                });
            }
            return;
        }
        if (!showBind) {
            holder.bindText.setVisibility(View.GONE);
            return;
        }
        holder.bindText.setVisibility(View.VISIBLE);
        // A device that is already bound gets a disabled label and no new click listener.
        if (deviceBean.isBind()) {
            holder.bindText.setEnabled(false);
            holder.bindText.setText(R.string.local_device_list_item_binded);
            holder.bindText.setCompoundDrawablesWithIntrinsicBounds(null,
                    holder.itemView.getResources().getDrawable(R.drawable.local_device_binded), null, null);
        } else {
            holder.bindText.setEnabled(true);
            holder.bindText.setText(R.string.local_device_list_item_to_bind);
            holder.bindText.setCompoundDrawablesWithIntrinsicBounds(null,
                    holder.itemView.getResources().getDrawable(R.drawable.selector_local_device_bind_icon), null, null);
            holder.bindText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onBindClicked(deviceBean);
                }
            });
        }
    }

    public interface DeviceActionListener {
        void onDeviceIdSelected(long deviceId);
        void onDeviceSelected(DeviceBean deviceBean);
        void onChannelSelected(DeviceBean deviceBean,int channelId);
        void onChannelCheckChanged(DeviceBean deviceBean, boolean isChecked);
        void onDeviceIdDeleted(long deviceId);
        void onBindClicked(DeviceBean deviceBean);
        void onDeviceIdExpandClicked(long deviceId);
        void onDeviceExpandClicked(DeviceBean deviceBean);
        void onMoreClicked(long deviceId);
    }
}
