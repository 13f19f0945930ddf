package com.jaltatia.ipc.ui.devicelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.List;

/**
 * 此适配器用来处理NVR/IPC设备在“设备列表”-“网格视图”下的通道展示
 */

public abstract class NVRCoverAdapter<T extends DeviceListGridBaseHolder> extends RecyclerView.Adapter<T> {
    /**
     * Rows are the device's children, each bound as a ChannelBean.
     */
    protected DeviceBean device;
    protected OnChannelSelectedListener listener;

    public NVRCoverAdapter(DeviceBean device, OnChannelSelectedListener listener) {
        this.device = device;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return device.getChildCount();
    }

    /**
     * 网格视图样式
     */
    static class GridCoverAdapter extends NVRCoverAdapter<DeviceListGridChannelHolder> {

        GridCoverAdapter(DeviceBean device, OnChannelSelectedListener listener) {
            super(device, listener);
        }

        @Override
        public void onBindViewHolder(DeviceListGridChannelHolder holder, int i, List<Object> payloads) {
            // A non-empty payload is a partial update; only the cloud flag is refreshed so the
            // cover view is not rebound.
            if (payloads != null && payloads.size() != 0) {
                //有payLoad意味着仅仅是部分的数据的更新，这里只处理云服务更新的payload
                if (payloads.contains(IPCAppBaseConstants.syncLockA)) {
                    holder.coverView.setCloudEnabled(IpcUtils.isChannelCloudEnabled(device.getChildren().get(i)));
                }
            } else {
                //没有payload意味着数据完全更新，需要完整的刷新
                onBindViewHolder(holder, i);
            }
        }

        @NonNull
        @Override
        public DeviceListGridChannelHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).
                    inflate(R.layout.view_devicelist_grid_cover_item, viewGroup, false);
            return new DeviceListGridChannelHolder(view);
        }

        @Override
        public void onBindViewHolder(DeviceListGridChannelHolder holder, int i) {
            holder.nameText.setVisibility(View.VISIBLE);
            // Guards against a recycled row whose position is past the current child count; the
            // row is blanked and made unclickable.
            if (i >= device.getChildCount()) {
                //List child not match
                holder.nameText.setVisibility(View.GONE);
                holder.coverView.showEmpty();
                holder.itemView.setOnClickListener(null);
                return;
            }

            ChannelBean channel = device.getChildren().get(i);

            holder.nameText.setText(channel.getAlias());

            holder.coverView.bind(channel);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // device is read when clicked, so it is whatever device the adapter holds
                        // at that moment.
                        listener.onChannelSelected(device, channel);
                    }
                }
            });
        }
    }

    /**
     * 网格视图线性样式
     */
    static class GridLinearCoverAdapter extends NVRCoverAdapter<DeviceListGridDeviceHolder> {
        /**
         * This field is static, so every GridLinearCoverAdapter shares the listener of the most
         * recently constructed one.
         */
        private static ChannelViewClickListener channelViewListener;

        GridLinearCoverAdapter(DeviceBean device, OnChannelSelectedListener listener, ChannelViewClickListener channelListener) {
            super(device, listener);
            this.channelViewListener = channelListener;
        }

        @Override
        public void onBindViewHolder(DeviceListGridDeviceHolder holder, int position, List<Object> payloads) {
            if (payloads != null && payloads.size() != 0) {
                //有payLoad意味着仅仅是部分的数据的更新，这里只处理云服务更新的payload
                if (payloads.contains(IPCAppBaseConstants.syncLockA)) {
                    // The cast assumes children are ChannelBean, the same as in the full bind.
                    holder.coverView.setCloudEnabled(IpcUtils.isChannelCloudEnabled(device.getChildren().get(position)));
                }
            } else {
                //没有payload意味着数据完全更新，需要完整的刷新
                onBindViewHolder(holder, position);
            }
        }

        @Override
        public DeviceListGridDeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.view_devicelist_grid_linear_cover_item, parent, false);
            return new DeviceListGridDeviceHolder(view);
        }

        @Override
        public void onBindViewHolder(DeviceListGridDeviceHolder holder, int i) {
            holder.nameText.setVisibility(View.VISIBLE);
            // Clears every part a stale row could still show, including the settings button and
            // its click handler.
            if (i >= device.getChildCount()) {
                //List child not match
                holder.nameText.setVisibility(View.GONE);
                holder.coverView.showEmpty();
                holder.settingLayout.setVisibility(View.GONE);
                holder.settingLayout.setOnClickListener(null);
                holder.itemView.setOnClickListener(null);
                return;
            }

            final ChannelBean channel = device.getChildren().get(i);

            holder.nameText.setText(channel.getAlias());

            holder.coverView.bindChannel(channel);

            holder.settingLayout.setVisibility(View.VISIBLE);

            // Negative channel IDs are mapped to 0 before the cloud expiry lookup.
            boolean isCloudExpiring = IpcUtils.isCloudServiceExpiring(device.getCloudDeviceID(),
                    channel.getChannelID() < 0 ? 0 : channel.getChannelID());

            // The red dot is hidden for others' channels; otherwise it shows when an upgrade is
            // due, cloud service is expiring, or the channel password is wrong.
            holder.redDot.setVisibility(channel.isOthers()
                    || !IpcUtils.isChannelUpgradeRemind(channel) && !isCloudExpiring && !channel.isChannelPwdError() ?
                    View.GONE : View.VISIBLE);

            holder.settingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (channelViewListener != null) {
                        channelViewListener.onChannelViewClick(v, channel);
                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onChannelSelected(device, channel);
                    }
                }
            });
        }
    }

    interface OnChannelSelectedListener {
        void onChannelSelected(DeviceBean device, ChannelBean channel);
    }

    interface ChannelViewClickListener {
        public void onChannelViewClick(View v, ChannelBean channel);
    }
}
