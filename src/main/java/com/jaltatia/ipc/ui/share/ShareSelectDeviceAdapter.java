package com.jaltatia.ipc.ui.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.bean.SharePeriodBean;
import com.jaltatia.ipc.common.CheckableExpandableRecyclerViewAdapter;
import com.jaltatia.ipc.common.ExpandableRecyclerViewAdapter;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class ShareSelectDeviceAdapter extends CheckableExpandableRecyclerViewAdapter<DeviceBean, ChannelBean, ShareSelectDeviceAdapter.CheckableDeviceListGroupVH, ShareSelectDeviceAdapter.CheckableDeviceListChildVH> implements CheckableExpandableRecyclerViewAdapter.CheckListener<DeviceBean, ChannelBean> {
    private SelectListener selectListener;

    interface SelectListener {
        void onItemClick(DeviceBean device, ChannelBean channel);
    }

    private OperationListener operationListener;

    interface OperationListener {
        void onSharedDeviceClick(CheckedItem<DeviceBean, ChannelBean> checkedItem);

        void onTimeClick(CheckedItem<DeviceBean, ChannelBean> checkedItem);

        void onPermissionClick(CheckedItem<DeviceBean, ChannelBean> checkedItem);

        void onSelectionChanged();
    }

    private final List<DeviceBean> devices;
    private final List<CheckedItem<DeviceBean, ChannelBean>> sharedItems;
    private List<CheckedItem<DeviceBean, ChannelBean>> preselectedItems;

    private boolean selectMode;
    private boolean settingEnabled;

    private HashMap<CheckedItem<DeviceBean, ChannelBean>, ShareDeviceBean> shareDeviceMap = new HashMap<>();

    public ShareSelectDeviceAdapter(boolean selectMode, boolean settingEnabled, List<DeviceBean> devices,
                                    List<CheckedItem<DeviceBean, ChannelBean>> sharedItems,
                                    List<CheckedItem<DeviceBean, ChannelBean>> preCheckItems, List<CheckedItem<DeviceBean, ChannelBean>> preselectedItems) {
        super(Integer.MAX_VALUE);
        this.selectMode = selectMode;
        this.settingEnabled = settingEnabled;
        this.devices = devices;
        // A null list becomes an empty one, so the later contains() lookups and
        // getShareDeviceBeans() never have to handle null.
        this.sharedItems = sharedItems != null ? sharedItems : new ArrayList<CheckedItem<DeviceBean, ChannelBean>>();
        this.preselectedItems = preselectedItems != null ? preselectedItems : new ArrayList<CheckedItem<DeviceBean, ChannelBean>>();
        // This runs before any listener is set, so the onChanged() it triggers reaches no
        // OperationListener during construction. It also registers this adapter as the check
        // listener.
        mergeItems(preCheckItems);
        // Group and child taps go to selectListener only outside select mode. In select mode, taps
        // are left to the checkbox handling.
        super.setOnExpandableItemListener(new ExpandableRecyclerViewAdapter.OnExpandableItemListener<DeviceBean>() {
            @Override
            public boolean onGroupClick(DeviceBean group) {
                if (selectListener != null && !ShareSelectDeviceAdapter.this.selectMode) {
                    selectListener.onItemClick(group, null);
                }
                return false;
            }

            @Override
            public void onChildClick(DeviceBean group, int childIndex) {
                if (selectListener != null && !ShareSelectDeviceAdapter.this.selectMode) {
                    selectListener.onItemClick(group, group.getChannelItem(childIndex));
                }
            }

            @Override
            public void onExpandChanged(DeviceBean group, boolean isHeader) {

            }

            @Override
            public boolean onInterceptExpand(DeviceBean group, boolean subgroupNonPrimary) {
                return false;
            }

            @Override
            public void onGroupLongClick(DeviceBean group) {
            }
        });
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * 统计选中的对象数量，不包含已经被分享的对象
     */
    public int countCheckedNotShared() {
        Set<CheckedItem<DeviceBean, ChannelBean>> checkedItems = getCheckedItems();
        if (checkedItems == null) {
            return 0;
        }
        int checkedCount = 0;
        for (CheckedItem<DeviceBean, ChannelBean> item : checkedItems) {
            // 如果是已分享的，则略过
            if (sharedItems != null && sharedItems.contains(item)) {
                continue;
            }
            checkedCount++;
        }
        return checkedCount;
    }

    /**
     * 获取到选中的对象结果
     */
    public ArrayList<ShareDeviceBean> getShareDeviceBeans() {
        // Each checked item that is not already shared maps to one ShareDeviceBean. A cached bean
        // is reused so that periods and permissions edited through setSharePeriods() or
        // setPermissions() are kept. A missing bean is built from the channel, or from the device
        // when there is no child, and then cached. The result follows the set's iteration order
        // and is empty when nothing is checked.
        Set<CheckedItem<DeviceBean, ChannelBean>> checkedItems = getCheckedItems();
        ArrayList<ShareDeviceBean> beans = new ArrayList<>();
        if (checkedItems == null) {
            return beans;
        }
        for (CheckedItem<DeviceBean, ChannelBean> item : checkedItems) {
            // 如果是已分享的，则略过
            if (sharedItems != null && sharedItems.contains(item)) {
                continue;
            }
            ShareDeviceBean bean = shareDeviceMap.get(item);
            if (bean != null) {
                beans.add(bean);
            } else {
                ShareDeviceBean shareBean;
                if (item.getChild() == null) {
                    shareBean = ShareDeviceBean.buildFrom(item.getGroup());
                } else {
                    shareBean = ShareDeviceBean.buildFrom(item.getChild());
                }
                beans.add(shareBean);
                shareDeviceMap.put(item, shareBean);
            }
        }

        return beans;
    }

    /**
     * 判断设备是否可选：既未被分享，也不在预选列表中
     */
    protected boolean isSelectable(DeviceBean item) {
        // A device is selectable only if it is neither in sharedItems nor in preselectedItems.
        return !isDeviceShared(item) && !isDevicePreselected(item);
    }

    @Override
    public int getGroupCount() {
        return devices.size();
    }

    /**
     * 将已分享的对象与传入的对象合并，作为选中结果
     */
    public void mergeItems(List<CheckedItem<DeviceBean, ChannelBean>> checkedItems) {
        // The result is every shared item first, followed by each given item not already present.
        // For example, shared [A, B] merged with [B, C] gives [A, B, C]. A null or empty argument
        // leaves only the shared items checked.
        int sharedSize = sharedItems == null ? 0 : sharedItems.size();
        int checkedSize = checkedItems == null ? 0 : checkedItems.size();

        List<CheckedItem<DeviceBean, ChannelBean>> preCheckedItems = new ArrayList<>(sharedSize + checkedSize);
        if (sharedSize != 0) {
            preCheckedItems.addAll(this.sharedItems);
        }
        if (checkedSize != 0) {
            for (CheckedItem<DeviceBean, ChannelBean> item : checkedItems) {
                if (!preCheckedItems.contains(item)) {
                    preCheckedItems.add(item);
                }
            }
        }
        // The checked set is replaced before listeners are notified, so onSelectionChanged() sees
        // the merged state.
        setCheckedItems(preCheckedItems);
        onChanged();
        super.setListener(this);
    }

    /**
     * 移除该对象缓存的分享信息
     */
    public void findPositions(CheckedItem<DeviceBean, ChannelBean> item) {
        // Dropping the cached bean means the next bind or getShareDeviceBeans() call builds a
        // fresh one from the device or channel.
        ShareDeviceBean bean = shareDeviceMap.get(item);
        if (bean != null) {
            shareDeviceMap.remove(item);
        }
    }

    public void setPreselectedItems(List<CheckedItem<DeviceBean, ChannelBean>> checkedItems) {
        this.preselectedItems = checkedItems != null ? checkedItems : new ArrayList<CheckedItem<DeviceBean, ChannelBean>>();
    }

    /**
     * 勾选状态：0 未选中，1 部分选中，2 全部选中
     */
    @Override
    protected int getGroupCheckState(DeviceBean group) {
        // A non-expandable device is 2 when checked and 0 otherwise. An expandable device counts
        // its shared and preselected channels. With 4 channels, 1 shared and 3 preselected gives
        // 2, 1 shared and 1 preselected gives 1, and 0 shared gives 0.
        if (!group.isExpandable()) {
            return isGroupChecked(group) ? 2 : 0;
        } else {
            int sharedCount = 0;
            int preCheckedCount = 0;
            for (ChannelBean channel : group.getChildren()) {
                if (isChannelShared(channel)) {
                    sharedCount++;
                }
                if (isChannelPreselected(channel)) {
                    preCheckedCount++;
                }
            }
            if (sharedCount == 0) {
                return 0;
            } else {
                if (sharedCount + preCheckedCount == group.getChildCount()) {
                    return 2;
                } else {
                    return 1;
                }
            }
        }
    }

    public int getChildCheckState(DeviceBean group) {
        return getGroupCheckState(group);
    }

    /**
     * Returns the cached bean for this item, or null if none has been built yet by binding or
     * getShareDeviceBeans().
     */
    public ShareDeviceBean addChecked(CheckedItem<DeviceBean, ChannelBean> checkedItem) {
        return shareDeviceMap.get(checkedItem);
    }

    public void setSharePeriods(CheckedItem<DeviceBean, ChannelBean> checkedItem, ArrayList<SharePeriodBean> periodBeans, int weekdays) {
        // A null item or null period list is ignored. Only items that already have a cached bean
        // are updated. Any other item is left alone and no refresh happens.
        if (checkedItem == null || periodBeans == null) {
            return;
        }
        ShareDeviceBean oldBean = shareDeviceMap.get(checkedItem);
        if (oldBean != null) {
            oldBean.setPeriods(periodBeans);
            oldBean.setWeekdays(weekdays);
            notifyDataSetChanged();
        }
    }

    public void setPermissions(CheckedItem<DeviceBean, ChannelBean> checkedItem, int permissions) {
        if (checkedItem == null) {
            return;
        }
        ShareDeviceBean oldBean = shareDeviceMap.get(checkedItem);
        // The list is redrawn only when the permission value actually changes.
        if (oldBean != null && oldBean.getPermissions() != permissions) {
            oldBean.setPermissions(permissions);
            notifyDataSetChanged();
        }
    }

    @Override
    public CheckableDeviceListGroupVH onCreateGroupViewHolder(ViewGroup parent) {
        return new CheckableDeviceListGroupVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_share_device_for_select, parent, false));
    }

    @Override
    public CheckableDeviceListChildVH onCreateChildViewHolder(ViewGroup parent) {
        return new CheckableDeviceListChildVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_share_device_for_select, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(CheckableDeviceListGroupVH holder, final DeviceBean group, boolean isExpand) {
        // device is assigned before super binds, because setChecked() on this holder reads it
        // through isSelectable().
        holder.device = group;
        super.onBindGroupViewHolder(holder, group, isExpand);
        holder.nameTv.setText(group.getAlias());
        if (isDeviceShared(group)) {
            holder.sharedTv.setVisibility(View.VISIBLE);
        } else {
            holder.sharedTv.setVisibility(View.GONE);
        }
        holder.deviceCover.setDevice(group);
        if (group.isExpandable()) {
            holder.descriptionTv.setVisibility(View.GONE);
            holder.nvrLogoIv.setVisibility(View.VISIBLE);
            holder.nvrLogoIv.setImageResource(IpcUtils.getNvrExpandIcon(group, isExpand));
            holder.upgradeContentTv.setVisibility(View.GONE);
            holder.settingLayout.setVisibility(View.GONE);
        } else {
            holder.descriptionTv.setVisibility(View.VISIBLE);
            holder.nvrLogoIv.setVisibility(View.GONE);
            // The key is a new instance on every bind. Lookup therefore depends on CheckedItem
            // equality across instances, the same way sharedItems and preselectedItems are matched.
            final CheckedItem<DeviceBean, ChannelBean> item = new CheckedItem<DeviceBean, ChannelBean>(group, null);
            ShareDeviceBean bean = shareDeviceMap.get(item);
            // A bean created here is cached, so later edits and getShareDeviceBeans() operate on
            // this same object.
            if (bean == null) {
                bean = ShareDeviceBean.buildFrom(group);
                shareDeviceMap.put(item, bean);
            }
            holder.upgradeContentTv.setText(bean.getServiceType() == 3 ? R.string.business_share_go : R.string.share_upgrade_share_content);
            holder.descriptionTv.setText(IPCApplication.INSTANCE.getString(R.string.share_sharer_count, Integer.valueOf(bean.getSharerCount()),
                    Integer.valueOf(bean.getMaxSharerCount())));
            holder.descriptionTv.setVisibility(View.VISIBLE);
            if (!selectMode) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (selectListener != null) {
                            selectListener.onItemClick(group, null);
                        }
                    }
                });
            } else {
                // A preselected device shows its count in red and shows the upgrade entry. Other
                // devices use the normal colour and hide that entry.
                if (isDevicePreselected(group)) {
                    holder.descriptionTv.setTextColor(IPCApplication.INSTANCE.getResources().getColor(R.color.red));
                    holder.upgradeContentTv.setVisibility(View.VISIBLE);
                } else {
                    holder.descriptionTv.setTextColor(IPCApplication.INSTANCE.getResources().getColor(R.color.text_black_54));
                    holder.upgradeContentTv.setVisibility(View.GONE);
                }
                holder.upgradeContentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (operationListener != null) {
                            operationListener.onSharedDeviceClick(item);
                        }
                    }
                });
                holder.timeTv.setText(bean.getShareTimePeriodString());
                holder.timeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (operationListener != null) {
                            operationListener.onTimeClick(item);
                        }
                    }
                });
                holder.permissionTv.setText(bean.getPermissionsString());
                holder.permissionLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (operationListener != null) {
                            operationListener.onPermissionClick(item);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onBindChildViewHolder(CheckableDeviceListChildVH holder, final DeviceBean group, int childIndex) {
        final ChannelBean channel = group.getChildren().get(childIndex);
        holder.channel = group.getChildren().get(childIndex);
        // channel and device must be set before super binds, because setChecked() reads channel
        // through isChannelSelectable().
        holder.device = group;
        super.onBindChildViewHolder(holder, group, childIndex);
        holder.nameTv.setText(channel.getAlias());
        holder.nvrLogoIv.setVisibility(View.GONE);
        if (isChannelShared(channel)) {
            holder.sharedTv.setVisibility(View.VISIBLE);
        } else {
            holder.sharedTv.setVisibility(View.GONE);
        }
        holder.channelCover.setChannel(channel);
        // This uses the same key shape as isChannelShared(): the device paired with its channel.
        final CheckedItem<DeviceBean, ChannelBean> item = new CheckedItem<DeviceBean, ChannelBean>(group, channel);
        ShareDeviceBean bean = shareDeviceMap.get(item);
        if (bean == null) {
            bean = ShareDeviceBean.buildFrom(channel);
            shareDeviceMap.put(item, bean);
        }
        holder.upgradeContentTv.setText(bean.getServiceType() == 3 ? R.string.business_share_go : R.string.share_upgrade_share_content);
        holder.descriptionTv.setText(IPCApplication.INSTANCE.getString(R.string.share_sharer_count, Integer.valueOf(bean.getSharerCount()),
                Integer.valueOf(bean.getMaxSharerCount())));
        holder.descriptionTv.setVisibility(View.VISIBLE);
        if (!selectMode) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectListener != null) {
                        selectListener.onItemClick(group, channel);
                    }
                }
            });
        } else {
            if (isChannelPreselected(channel)) {
                holder.descriptionTv.setTextColor(IPCApplication.INSTANCE.getResources().getColor(R.color.red));
                holder.upgradeContentTv.setVisibility(View.VISIBLE);
            } else {
                holder.descriptionTv.setTextColor(IPCApplication.INSTANCE.getResources().getColor(R.color.text_black_54));
                holder.upgradeContentTv.setVisibility(View.GONE);
            }
            holder.upgradeContentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (operationListener != null) {
                        operationListener.onSharedDeviceClick(item);
                    }
                }
            });
            holder.timeTv.setText(bean.getShareTimePeriodString());
            holder.timeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (operationListener != null) {
                        operationListener.onTimeClick(item);
                    }
                }
            });
            holder.permissionTv.setText(bean.getPermissionsString());
            holder.permissionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (operationListener != null) {
                        operationListener.onPermissionClick(item);
                    }
                }
            });
        }
    }

    @Override
    public DeviceBean getGroup(int position) {
        return devices.get(position);
    }

    protected final boolean isDeviceShared(DeviceBean device) {
        // A whole device is matched by the key (device, null). A channel is matched by (its
        // related device, channel).
        return sharedItems != null && sharedItems.contains(new CheckedItem<DeviceBean, ChannelBean>(device, null));
    }

    protected final boolean isChannelShared(ChannelBean channel) {
        return sharedItems != null && sharedItems.contains(new CheckedItem<DeviceBean, ChannelBean>(channel.getRelatedDevice(), channel));
    }

    private final boolean isDevicePreselected(DeviceBean device) {
        return preselectedItems != null && preselectedItems.contains(new CheckedItem<DeviceBean, ChannelBean>(device, null));
    }

    private final boolean isChannelPreselected(ChannelBean channel) {
        return preselectedItems != null && preselectedItems.contains(new CheckedItem<DeviceBean, ChannelBean>(channel.getRelatedDevice(), channel));
    }

    protected boolean isChannelSelectable(ChannelBean channel) {
        return !isChannelShared(channel) && !isChannelPreselected(channel);
    }

    /**
     * In select mode this returns true for a device that is shared or preselected. Outside select
     * mode it always returns false.
     */
    @Override
    public boolean onGroupChecked(DeviceBean group, int checkState, boolean subgroupNonPrimary) {
        // 已经分享的不允许勾选
        return !isSelectable(group) && selectMode;
    }

    @Override
    public boolean onChildChecked(DeviceBean group, int groupChildEachCheckState, int checkState, boolean subgroupNonPrimary) {
        return !isChannelSelectable(group.getChildren().get(checkState)) && selectMode;
    }

    /**
     * Only NVR or multi-sensor devices have channels to toggle. For any other device this returns
     * without a refresh or callback.
     */
    public void selectChannels(DeviceBean device, boolean selectMode) {
        if (!device.isNVR() && !device.isSupportMultiSensor()) {
            return;
        }
        Set<CheckedItem<DeviceBean, ChannelBean>> checkedItems = getCheckedItems();
        // Shared and preselected channels are skipped, so their checked state is never changed
        // here. The set returned by getCheckedItems() is modified in place.
        for (ChannelBean channel : device.getChannelList()) {
            CheckedItem<DeviceBean, ChannelBean> currentItem = new CheckedItem<>(device, channel);
            if (isChannelSelectable(channel)) {
                if (selectMode) {
                    checkedItems.add(currentItem);
                } else {
                    checkedItems.remove(currentItem);
                }
            }
        }
        // The view is refreshed before the listener is told, so the listener observes the updated
        // checkboxes.
        notifyDataSetChanged();
        if (operationListener != null) {
            operationListener.onSelectionChanged();
        }
    }

    @Override
    public void onChanged() {
        if (operationListener != null) {
            operationListener.onSelectionChanged();
        }
    }

    /**
     * This holder is used for device rows. The channel cover is hidden, and the checkbox is shown
     * only in select mode.
     */
    public class CheckableDeviceListGroupVH extends CheckableExpandableRecyclerViewAdapter.CheckableGroupVH {
        DeviceBean device;
        int checkState;

        ImageView checkboxIv;

        ShareDeviceCover deviceCover;
        ShareChannelCover channelCover;

        TextView nameTv;
        TextView descriptionTv;
        ImageView nvrLogoIv;

        TextView upgradeContentTv;
        TextView sharedTv;
        LinearLayout settingLayout;

        LinearLayout timeLayout;
        TextView timeTv;
        LinearLayout permissionLayout;
        TextView permissionTv;

        public CheckableDeviceListGroupVH(View itemView) {
            super(itemView);
            deviceCover = itemView.findViewById(R.id.share_device_cover);
            channelCover = itemView.findViewById(R.id.share_channel_cover);
            RelativeLayout selectLayout = itemView.findViewById(R.id.share_device_select_layout);
            checkboxIv = itemView.findViewById(R.id.share_device_checkbox_iv);

            nameTv = itemView.findViewById(R.id.share_device_name_tv);
            nvrLogoIv = itemView.findViewById(R.id.devicelist_nvr_logo_iv);
            descriptionTv = itemView.findViewById(R.id.share_description_tv);

            upgradeContentTv = itemView.findViewById(R.id.share_upgrade_content_tv);
            sharedTv = itemView.findViewById(R.id.share_select_device_shared_tv);
            settingLayout = itemView.findViewById(R.id.share_select_device_setting_layout);

            timeLayout = itemView.findViewById(R.id.share_device_select_listitem_time_layout);
            timeTv = timeLayout.findViewById(R.id.share_device_select_listitem_time_tv);
            permissionLayout = itemView.findViewById(R.id.share_device_select_listitem_permission_layout);
            permissionTv = permissionLayout.findViewById(R.id.share_device_select_listitem_permission_tv);

            // The setting area starts hidden. setChecked() shows it only for a fully checked,
            // selectable, non-expandable device when settings are enabled.
            settingLayout.setVisibility(View.GONE);
            channelCover.setVisibility(View.GONE);
            checkboxIv.setVisibility(ShareSelectDeviceAdapter.this.selectMode ? View.VISIBLE : View.GONE);
        }

        @Override
        protected void updateExpandIcon(
                boolean isExpand, RecyclerView.Adapter adapter, ExpandableRecyclerViewAdapter.ExpandableGroup group) {
            super.updateExpandIcon(isExpand, adapter, device);
            if (group instanceof DeviceBean) {
                DeviceBean device = (DeviceBean) group;
                nvrLogoIv.setImageResource(IpcUtils.getNvrExpandIcon(device, isExpand));
            } else {
                nvrLogoIv.setImageResource(isExpand ? R.drawable.nvr_expand : R.drawable.nvr_retract);
            }
        }

        @Override
        public void setChecked(int checkState) {
            // Outside select mode nothing changes here, and checkState keeps its previous value.
            if (ShareSelectDeviceAdapter.this.selectMode) {
                switch (checkState) {
                    case 0:
                        checkboxIv.setImageResource(isSelectable(device) ? R.drawable.checkbox_uncheck_normal : R.drawable.checkbox_uncheck_disable);
                        settingLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        checkboxIv.setImageResource(isSelectable(device) ? R.drawable.checkbox_normal : R.drawable.checkbox_disable);
                        settingLayout.setVisibility(isSelectable(device) && !device.isExpandable() && settingEnabled ? View.VISIBLE : View.GONE);
                        break;
                    // The partial state updates only the icon. The setting area is left as the
                    // previous state left it.
                    case 1:
                        checkboxIv.setImageResource(isSelectable(device) ? R.drawable.checkbox_partial_normal : R.drawable.checkbox_partial_disable);
                        break;
                    default:
                        break;
                }
                this.checkState = checkState;
            }
        }

        public boolean isAllChecked() {
            return checkState == 2;
        }

        @Override
        public View getCheckableView() {
            return checkboxIv;
        }
    }

    /**
     * This holder is used for channel rows. It has the same layout as a device row, with the
     * device cover hidden and a selector background on its tappable parts.
     */
    public class CheckableDeviceListChildVH extends CheckableExpandableRecyclerViewAdapter.CheckableChildVH {
        DeviceBean device;
        ChannelBean channel;

        RelativeLayout selectLayout;
        ImageView checkboxIv;

        ShareDeviceCover deviceCover;
        ShareChannelCover channelCover;

        TextView nameTv;
        TextView descriptionTv;
        ImageView nvrLogoIv;

        TextView upgradeContentTv;
        TextView sharedTv;
        LinearLayout settingLayout;

        LinearLayout timeLayout;
        TextView timeTv;
        LinearLayout permissionLayout;
        TextView permissionTv;

        public CheckableDeviceListChildVH(View itemView) {
            super(itemView);
            deviceCover = itemView.findViewById(R.id.share_device_cover);
            channelCover = itemView.findViewById(R.id.share_channel_cover);
            selectLayout = itemView.findViewById(R.id.share_device_select_layout);
            checkboxIv = itemView.findViewById(R.id.share_device_checkbox_iv);

            nameTv = itemView.findViewById(R.id.share_device_name_tv);
            nvrLogoIv = itemView.findViewById(R.id.devicelist_nvr_logo_iv);
            descriptionTv = itemView.findViewById(R.id.share_description_tv);

            upgradeContentTv = itemView.findViewById(R.id.share_upgrade_content_tv);
            sharedTv = itemView.findViewById(R.id.share_select_device_shared_tv);
            settingLayout = itemView.findViewById(R.id.share_select_device_setting_layout);

            timeLayout = itemView.findViewById(R.id.share_device_select_listitem_time_layout);
            timeTv = timeLayout.findViewById(R.id.share_device_select_listitem_time_tv);
            permissionLayout = itemView.findViewById(R.id.share_device_select_listitem_permission_layout);
            permissionTv = permissionLayout.findViewById(R.id.share_device_select_listitem_permission_tv);

            selectLayout.setBackgroundResource(R.drawable.selector_device_list_child_item);
            timeLayout.setBackgroundResource(R.drawable.selector_device_list_child_item);
            permissionLayout.setBackgroundResource(R.drawable.selector_device_list_child_item);
            settingLayout.setVisibility(View.GONE);
            deviceCover.setVisibility(View.GONE);
            checkboxIv.setVisibility(ShareSelectDeviceAdapter.this.selectMode ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setChecked(int checkState) {
            if (ShareSelectDeviceAdapter.this.selectMode) {
                switch (checkState) {
                    case 0:
                        checkboxIv.setImageResource(isChannelSelectable(channel) ? R.drawable.checkbox_uncheck_normal : R.drawable.checkbox_uncheck_disable);
                        settingLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        checkboxIv.setImageResource(isChannelSelectable(channel) ? R.drawable.checkbox_normal : R.drawable.checkbox_disable);
                        // A channel's setting area has no expandable check and appears whenever
                        // the channel is selectable and settings are enabled.
                        settingLayout.setVisibility(isChannelSelectable(channel) && settingEnabled ? View.VISIBLE : View.GONE);
                        break;
                    case 1:
                        checkboxIv.setImageResource(isChannelSelectable(channel) ? R.drawable.checkbox_partial_normal : R.drawable.checkbox_partial_disable);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public View getCheckableView() {
            // In select mode the whole row toggles the check. Otherwise the row has no checkable
            // view.
            return selectMode ? itemView : null;
        }
    }
}
