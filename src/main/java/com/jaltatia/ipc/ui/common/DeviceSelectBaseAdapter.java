package com.jaltatia.ipc.ui.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.CheckableExpandableRecyclerViewAdapter;
import com.jaltatia.ipc.common.ExpandableRecyclerViewAdapter;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Adapter for picking devices (groups) and their channels (children). Entries already in
 * selectedItems are shown as checked but drawn with the disabled checkbox art, and they stay in
 * the checked set across resets.
 */
public abstract class DeviceSelectBaseAdapter
        extends CheckableExpandableRecyclerViewAdapter<DeviceBean, ChannelBean,
        DeviceSelectBaseAdapter.DeviceListGroupVH, DeviceSelectBaseAdapter.DeviceListChildVH>
        implements CheckableExpandableRecyclerViewAdapter.CheckListener<DeviceBean, ChannelBean>{
    /* -------------------------------- Interfaces -------------------------------- */
    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    /* -------------------------------- Fields -------------------------------- */
    private OnSelectionChangedListener mOnSelectionChangedListener;
    /**
     * Backs the group list directly. getGroupCount and getGroup read it, so changes to it need a
     * notify call to show up.
     */
    protected final List<DeviceBean> devices;
    /**
     * May be null, meaning no entries are preselected. A device-level entry has a null channel.
     */
    protected final List<CheckedItem<DeviceBean, ChannelBean>> selectedItems;
    /* -------------------------------- Constructors -------------------------------- */
    public DeviceSelectBaseAdapter(List<DeviceBean> devices,
                                   int checkMode,
                                   List<CheckedItem<DeviceBean, ChannelBean>> selectedItems,
                                   List<CheckedItem<DeviceBean, ChannelBean>> items) {
        // Order matters: addItems reads selectedItems, so both fields must be set before it runs.
        super(checkMode);
        this.devices = devices;
        this.selectedItems = selectedItems;
        addItems(items);
        setEmptyViewProducer(new ViewProducer() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.layout_devicelist_empty_view_online_default, parent, false);
                // The empty hint fills the whole list.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new DefaultEmptyViewHolder(view);
            }

            // Resets the hint text so a holder reused from elsewhere shows the default empty
            // message.
            @Override
            public void releaseViewHolder(RecyclerView.ViewHolder holder) {
                ((TextView) holder.itemView.findViewById(R.id.devicelist_empty_view_online_hint_tv))
                        .setText(R.string.devicelist_empty_hint);
            }
        });
    }

    /* -------------------------------- Methods -------------------------------- */
    @Override
    public DeviceListGroupVH onCreateGroupViewHolder(ViewGroup parent) {
        return new DeviceListGroupVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_device_select_group_item, parent, false));
    }

    @Override
    public DeviceListChildVH onCreateChildViewHolder(ViewGroup parent) {
        return new DeviceListChildVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_device_select_child_item, parent, false));
    }

    @Override
    public void onBindChildViewHolder(DeviceListChildVH childViewHolder, DeviceBean group, int childIndex) {
        // The channel is taken from getChildren(), the same list isChildChecked indexes, so the
        // check state and the row contents refer to the same channel.
        ChannelBean channel = group.getChildren().get(childIndex);
        childViewHolder.group = group;
        childViewHolder.channel = group.getChildren().get(childIndex);
        // The holder's group and channel are set before super binds it, because the check callback
        // reads them through setChecked.
        super.onBindChildViewHolder(childViewHolder, group, childIndex);
        childViewHolder.nameTv.setText(channel.getAlias());
        childViewHolder.nvrLogoIv.setVisibility(View.GONE);
        childViewHolder.subLayout.setVisibility(View.GONE);
        childViewHolder.channelCover.bind(channel);
    }

    @Override
    public void onBindGroupViewHolder(DeviceListGroupVH deviceViewHolder, DeviceBean group, boolean isExpanded) {
        deviceViewHolder.device = group;
        // device is assigned before super so setChecked can tell whether this device is
        // preselected.
        super.onBindGroupViewHolder(deviceViewHolder, group, isExpanded);
        deviceViewHolder.nameTv.setText(group.getAlias());
        deviceViewHolder.selectStatusIv.setVisibility(View.VISIBLE);
        deviceViewHolder.coverView.setCloudEnabled(false);
        deviceViewHolder.coverView.bindDevice(group);
        // Only NVRs and multi-sensor devices can expand, so only they show the expand icon.
        if (group.isNVR() || group.isSupportMultiSensor()) {
            deviceViewHolder.logoIv.setVisibility(View.VISIBLE);
            deviceViewHolder.logoIv.setImageResource(IpcUtils.getNvrExpandIcon(group, isExpanded));
        } else {
            deviceViewHolder.logoIv.setVisibility(View.GONE);
        }
    }

    protected final boolean isDeviceSelected(DeviceBean group) {
        // Depends on CheckedItem equality. A device entry matches only with a null channel.
        return selectedItems != null && selectedItems.contains(new CheckedItem<>(group, null));
    }

    protected final boolean isChannelSelected(ChannelBean bean) {
        return selectedItems != null && selectedItems
                .contains(new CheckedItem<DeviceBean, ChannelBean>(bean.getRelatedDevice(), bean));
    }

    protected boolean isChannelNotSelected(ChannelBean bean) {
        return !isChannelSelected(bean);
    }

    protected boolean isDeviceNotSelected(DeviceBean group) {
        return !isDeviceSelected(group);
    }

    @Override
    public int getGroupCount() {
        return devices.size();
    }

    public int getChildCountOf(DeviceBean group) {
        // Counts the child rows the adapter shows for the group, as ExpandableRecyclerViewAdapter
        // does.
        return group.getChildCount();
    }

    @Override
    public DeviceBean getGroup(int groupIndex) {
        return devices.get(groupIndex);
    }

    /**
     * Rebuilds the checked set as the preselected entries plus the new ones, with duplicates
     * dropped. Preselected entries come first, so a reset never unchecks them. For example, 2
     * preselected plus 3 new items of which 1 repeats gives 4 checked entries.
     */
    public void addItems(List<CheckedItem<DeviceBean, ChannelBean>> newItems) {
        int selectedSize = selectedItems == null ? 0 : selectedItems.size();
        int size = newItems == null ? 0 : newItems.size();
        List<CheckedItem<DeviceBean, ChannelBean>> newList = new ArrayList<>(selectedSize + size);
        if (selectedSize != 0) {
            newList.addAll(selectedItems);
        }
        if (size != 0) {
            for (CheckedItem<DeviceBean, ChannelBean> item : newItems) {
                if (!newList.contains(item)) {
                    newList.add(item);
                }
            }
        }
        setCheckedItems(newList);
        onChanged();
        // The listener is attached after setCheckedItems, so the initial fill does not raise
        // per-item callbacks.
        super.setListener(this);
    }

    /**
     * Checks every entry: every channel of each NVR, and the device itself for other devices.
     */
    public void checkAll() {
        List<CheckedItem<DeviceBean, ChannelBean>> newList = new ArrayList<>();
        for (DeviceBean device : devices) {
            if (device.isNVR()) {
                for (ChannelBean channel : device.getChannelList()) {
                    newList.add(new CheckedItem<>(device, channel));
                }
            } else {
                newList.add(new CheckedItem<>(device, null));
            }
        }
        addItems(newList);
    }

    public void clearSelection() {
        // An empty list leaves only the preselected entries checked.
        addItems(new ArrayList<CheckedItem<DeviceBean, ChannelBean>>());
    }

    @Override
    public boolean onGroupChecked(DeviceBean group, int p1, boolean checkMode) {
        return isDeviceSelected(group);
    }

    @Override
    public boolean onChildChecked(DeviceBean group, int p2, int childIndex, boolean checkMode) {
        return isChannelSelected(group.getChildren().get(childIndex));
    }

    @Override
    public void onChanged() {
        if (mOnSelectionChangedListener != null) {
            mOnSelectionChangedListener.onSelectionChanged();
        }
    }

    public void setListener(OnSelectionChangedListener listener) {
        this.mOnSelectionChangedListener = listener;
    }

    /**
     * Only NVRs are handled; other devices return without notifying anyone. Preselected channels
     * are skipped, so their check state never changes here.
     */
    public void setDeviceSelected(DeviceBean device, boolean selected) {
        if (!device.isNVR()) {
            return;
        }
        // Changes the adapter's checked set in place, so no setCheckedItems call is needed before
        // the refresh.
        Set<CheckedItem<DeviceBean, ChannelBean>> items = getCheckedItems();
        for (ChannelBean channel : device.getChannelList()) {
            CheckedItem<DeviceBean, ChannelBean> item = new CheckedItem<>(device, channel);
            if (selectedItems != null && selectedItems.contains(item)) {
                continue;
            }
            if (selected) {
                items.add(item);
            } else {
                items.remove(item);
            }
        }
        notifyDataSetChanged();
        if (mOnSelectionChangedListener != null) {
            mOnSelectionChangedListener.onSelectionChanged();
        }

    }

    /* -------------------------------- DeviceViewHolder -------------------------------- */
    public class DeviceListGroupVH extends CheckableGroupVH {
        ImageView logoIv;
        ImageView selectStatusIv;
        TextView subTv;
        ImageView subIv;
        TextView nameTv;
        View previewingTv;
        View subLayout;
        DeviceCover coverView;

        DeviceBean device;
        /**
         * 0 means none checked, 1 partially checked, 2 all checked, as set by setChecked.
         */
        int checkState;

        public DeviceListGroupVH(View itemView) {
            super(itemView);
            logoIv = (ImageView) itemView.findViewById(R.id.devicelist_nvr_logo_iv);
            selectStatusIv = (ImageView) itemView.findViewById(R.id.devicelist_select_status_iv);
            nameTv = (TextView) itemView.findViewById(R.id.devicelist_item_name_tv);
            subTv = (TextView) itemView.findViewById(R.id.devicelist_item_sub_tv);
            subIv = (ImageView) itemView.findViewById(R.id.devicelist_item_sub_iv);
            previewingTv = itemView.findViewById(R.id.devicelist_select_previewing_tv);
            // This looks up the same id as subTv.
            subLayout = itemView.findViewById(R.id.devicelist_item_sub_tv);
            coverView = (DeviceCover) itemView.findViewById(R.id.devicelist_cover_view);
            coverView.setShowPlayIcon(false);
            coverView.setAlarmEnabled(false);
            coverView.setCloudEnabled(false);
        }

        // checkState: 0 none checked, 1 partially checked, 2 all checked
        @Override
        public void setChecked(int checkState) {
            switch (checkState) {
                case 0:
                    selectStatusIv.setImageResource(isDeviceNotSelected(device) ?
                            R.drawable.checkbox_uncheck_normal : R.drawable.checkbox_uncheck_disable);
                    break;
                case 1:
                    selectStatusIv.setImageResource(isDeviceNotSelected(device) ?
                            R.drawable.checkbox_partial_normal : R.drawable.checkbox_partial_disable);
                    break;
                case 2:
                    selectStatusIv.setImageResource(isDeviceNotSelected(device) ?
                            R.drawable.checkbox_normal : R.drawable.checkbox_disable);
                    break;
            }
            this.checkState = checkState;
        }

        public boolean isAllChecked() {
            return this.checkState == 2;
        }

        @Override
        public View getCheckableView() {
            return selectStatusIv;
        }

        @Override
        protected void updateExpandIcon(boolean isExpanded, RecyclerView.Adapter adapter,
                                        ExpandableRecyclerViewAdapter.ExpandableGroup group) {
            // Groups that are not DeviceBean fall back to the generic NVR expand and retract
            // icons.
            if (group instanceof DeviceBean) {
                DeviceBean deviceBean = (DeviceBean) group;
                logoIv.setImageResource(IpcUtils.getNvrExpandIcon(deviceBean, isExpanded));
            } else {
                logoIv.setImageResource(isExpanded ? R.drawable.nvr_expand : R.drawable.nvr_retract);
            }
        }
    }


    /* -------------------------------- ChannelViewHolder -------------------------------- */
    public class DeviceListChildVH extends CheckableChildVH {

        ImageView selectStatusIv;
        ImageView nvrLogoIv;
        TextView nameTv;
        TextView subTv;
        ImageView subIv;
        View previewingTv;
        View subLayout;
        ChannelCover channelCover;
        DeviceBean group;
        ChannelBean channel;

        DeviceListChildVH(View itemView) {
            super(itemView);
            selectStatusIv = (ImageView) itemView.findViewById(R.id.devicelist_select_status_iv);
            nvrLogoIv = (ImageView) itemView.findViewById(R.id.devicelist_nvr_logo_iv);
            nameTv = (TextView) itemView.findViewById(R.id.devicelist_item_name_tv);
            subTv = (TextView) itemView.findViewById(R.id.devicelist_item_sub_tv);
            subIv = (ImageView) itemView.findViewById(R.id.devicelist_item_sub_iv);
            previewingTv = itemView.findViewById(R.id.devicelist_select_previewing_tv);
            subLayout = itemView.findViewById(R.id.devicelist_item_sub_layout);
            channelCover = (ChannelCover) itemView.findViewById(R.id.devicelist_cover_view);
            channelCover.setHintSize(11);
            channelCover.setShowPlayIcon(false);
            channelCover.setAlarmEnabled(false);
            channelCover.setCloudEnabled(false);
        }

        @Override
        public View getCheckableView() {
            // The whole row toggles the channel, while a group toggles only through its checkbox.
            return itemView;
        }

        @Override
        public void setChecked(int checkState) {
            switch (checkState) {
                case 0:
                    selectStatusIv.setImageResource(isChannelNotSelected(channel) ?
                            R.drawable.checkbox_uncheck_normal : R.drawable.checkbox_uncheck_disable);
                    break;
                case 1:
                    selectStatusIv.setImageResource(isChannelNotSelected(channel) ?
                            R.drawable.checkbox_partial_normal : R.drawable.checkbox_partial_disable);
                    break;
                case 2:
                    selectStatusIv.setImageResource(isChannelNotSelected(channel) ?
                            R.drawable.checkbox_normal : R.drawable.checkbox_disable);
                    break;
            }
        }
    }

}
