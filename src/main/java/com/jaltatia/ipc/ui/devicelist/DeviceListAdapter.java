package com.jaltatia.ipc.ui.devicelist;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.ExpandableRecyclerViewAdapter;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.IpcUtils;

import app.device.DeviceUtils;

import java.util.List;

/**
 * Expandable list adapter: each group row is a DeviceBean, each child row is one of its channels,
 * fetched with getChildren() when binding and with getChannelList() on click.
 */
class DeviceListAdapter extends ExpandableRecyclerViewAdapter<DeviceBean, DeviceListGroupHolder, com.jaltatia.ipc.ui.devicelist.DeviceListChannelItemHolder> {

    private List<DeviceBean> deviceList;
    private DeviceItemListener itemListener;

    private DeviceGridAdapter.MoreMenuPopup dropdownPopupWindow;
    private DeviceMorePopupWindow morePopupWindow;
    /**
     * Static, so every constructor call overwrites the listener shared by all instances; the last
     * adapter created decides where dropdown actions from any adapter go.
     */
    private static DeviceGridAdapter.DeviceGridListener dropdownListener;

    /**
     * The list is kept by reference, not copied, so group count and positions follow whatever the
     * caller later does to it.
     */
    DeviceListAdapter(List<DeviceBean> deviceList, DeviceItemListener itemListener, DeviceGridAdapter.DeviceGridListener dropdownListener) {
        this.deviceList = deviceList;
        this.itemListener = itemListener;
        this.dropdownListener = dropdownListener;
        this.setOnExpandableItemListener(new ExpandableRecyclerViewAdapter.OnExpandableItemListener<DeviceBean>() {
            @Override
            public boolean onGroupClick(DeviceBean item) {
                if (DeviceListAdapter.this.itemListener != null) {
                    DeviceListAdapter.this.itemListener.onDeviceItemClick(item, DeviceListAdapter.this);
                }
                // Uses the constructor parameter, not the field, and has no null check, so a null
                // itemListener throws here while the click handlers skip quietly. A group the
                // listener cannot expand consumes the click.
                return !itemListener.canExpand(item);
            }

            @Override
            public void onExpandChanged(DeviceBean item, boolean isExpanded) {
            }

            @Override
            public boolean onInterceptExpand(DeviceBean item, boolean isExpand) {
                return false;
            }

            @Override
            public void onChildClick(DeviceBean item, int childIndex) {
                if (DeviceListAdapter.this.itemListener != null) {
                    // childIndex indexes getChannelList(), but binding uses getChildren(); the two
                    // lists must stay in the same order or a click opens a different channel than
                    // the one shown.
                    DeviceListAdapter.this.itemListener.onChannelClick(item, item.getChannelList().get(childIndex));
                }
            }

            @Override
            public void onGroupLongClick(DeviceBean item) {
            }

        });
    }

    /**
     * Only the most recently shown popup of each kind is held, so earlier ones are not dismissed
     * by this call.
     */
    public void dismissPopups(){
        if (dropdownPopupWindow != null) {
            dropdownPopupWindow.dismiss();
        }
        if (morePopupWindow != null) {
            morePopupWindow.dismiss();
        }
    }
    @Override
    public DeviceBean getGroup(int position) {
        return deviceList.get(position);
    }

    @Override
    public int getGroupCount() {
        return deviceList.size();
    }

    @Override
    public DeviceListGroupHolder onCreateGroupViewHolder(ViewGroup viewGroup) {
        return new DeviceListGroupHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_devicelist_list_group_item, viewGroup, false));
    }

    /**
     * The second argument is always true, so the alarm item is drawn in its connected colours
     * whatever the network state.
     */
    public void updateAlarmState(boolean newState){
        if (dropdownPopupWindow != null){
            dropdownPopupWindow.updateAlarmItem(newState, true);
        }
        if (morePopupWindow != null){
            morePopupWindow.updateAlarmItem(newState, true);
        }
    }
    /**
     * Replaces the held reference with a new popup each time; a popup that is still open loses its
     * reference and stops receiving dismissPopups and updateAlarmState.
     */
    public void showDropdown(View anchorView, DeviceBean data) {
        dropdownPopupWindow = new DeviceGridAdapter.MoreMenuPopup(anchorView.getContext(), data, dropdownListener);
        dropdownPopupWindow.showAsDropDown(anchorView);
    }

    @Override
    public com.jaltatia.ipc.ui.devicelist.DeviceListChannelItemHolder onCreateChildViewHolder(ViewGroup viewGroup) {
        return new com.jaltatia.ipc.ui.devicelist.DeviceListChannelItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_devicelist_list_child_item, viewGroup, false));
    }

    @Override
    public void onBindGroupViewHolder(DeviceListGroupHolder groupHolder, DeviceBean groupItem, boolean isExpand, List<Object> payloads) {
        // A null or empty payload list asks for a full rebind; a non-empty one refreshes only the
        // parts tied to the payload markers.
        if (payloads == null || payloads.size() == 0) {
            onBindGroupViewHolder(groupHolder, groupItem, isExpand);
        } else {
            // Any payload other than syncLockA or syncLockB changes nothing, and the row keeps its
            // old contents.
            if(payloads.contains(IPCAppBaseConstants.syncLockA) || payloads.contains(IPCAppBaseConstants.syncLockB)) {
                // syncLockA also refreshes the cloud-storage reminder on the cover, for non-NVR
                // devices only; both markers recompute the red dot.
                if (payloads.contains(IPCAppBaseConstants.syncLockA)){
                    if (!groupItem.isNVR()) {
                        groupHolder.coverView.updateCloud(IpcUtils.isCloudServiceRemindNeeded(groupItem));
                    }
                }
                // Negative channel IDs are clamped to 0, so a device without a channel (for
                // example ID -1) is queried as channel 0.
                boolean serviceExpiring = IpcUtils.isCloudServiceExpiring(groupItem.getCloudDeviceID(), groupItem.getChannelID() < 0 ? 0 : groupItem.getChannelID());
                // The red dot is hidden for devices shared from others, and otherwise shown when
                // an upgrade reminder is due or cloud service is expiring. This must match the
                // full bind below.
                groupHolder.redDot.setVisibility((groupItem.isOthers() || (!IpcUtils.isDeviceUpgradeRemind(groupItem) && !serviceExpiring)) ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void onBindGroupViewHolder(DeviceListGroupHolder groupHolder, DeviceBean groupItem, boolean isExpand) {
        bindGroupItem(groupHolder, groupItem, isExpand, itemListener);
    }

    /**
     * Full bind of a group row. A view holder is reused for other devices, so every view is set in
     * both branches to avoid leftovers from an earlier row.
     */
    protected void bindGroupItem(DeviceListGroupHolder groupHolder, DeviceBean groupItem, boolean isExpand, DeviceItemListener listener) {
        groupHolder.nameText.setText(groupItem.getAlias());
        groupHolder.coverView.bindDevice(groupItem);
        IpcUtils.updateWifiSignal(groupHolder.coverView, groupItem, 0);
        // Shown unless the device is multi-sensor and shared from others; only that combination
        // hides the settings button.
        groupHolder.settingLayout.setVisibility(!groupItem.isSupportMultiSensor() || !groupItem.isOthers() ? View.VISIBLE : View.GONE);
        groupHolder.settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NVR devices pass the tap to the listener; other devices open the dropdown menu
                // anchored at the tapped view.
                if (groupItem.isNVR()) {
                    if (listener != null) {
                        listener.onNvrClick(groupItem);
                    }
                } else {
                    showDropdown(v, groupItem);
                }
            }
        });
        // The expand arrow appears only for NVR or multi-sensor devices that have at least one
        // child.
        if ((groupItem.isNVR() || groupItem.isSupportMultiSensor()) && groupItem.getChildCount() > 0) {
            groupHolder.nvrLogo.setVisibility(View.VISIBLE);
            groupHolder.nvrLogo.setImageResource(IpcUtils.getNvrExpandIcon(groupItem, isExpand));
        } else {
            groupHolder.nvrLogo.setVisibility(View.GONE);
        }
        boolean serviceExpiring = IpcUtils.isCloudServiceExpiring(groupItem.getCloudDeviceID(), groupItem.getChannelID() < 0 ? 0 : groupItem.getChannelID());
        groupHolder.redDot.setVisibility((groupItem.isOthers() || (!IpcUtils.isDeviceUpgradeRemind(groupItem) && !serviceExpiring)) ? View.GONE : View.VISIBLE);
        boolean support_abnormal = IpcUtils.hasAbnormalStorage(groupItem,0);
        groupHolder.sdcardIcon.setVisibility(support_abnormal ? View.VISIBLE : View.GONE);
        // The click listener is only set when the icon is visible; a hidden icon keeps any
        // listener left from an earlier bind.
        if (support_abnormal){
            groupHolder.sdcardIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onDeviceSettingClick(groupItem);
                    }
                }
            });
        }
        String statusString = groupItem.getShareStatusString();
        if (TextUtils.isEmpty(statusString)) {
            groupHolder.subLayout.setVisibility(View.GONE);
            groupHolder.subText.setVisibility(View.GONE);
            groupHolder.subIcon.setVisibility(View.GONE);
        } else {
            groupHolder.subLayout.setVisibility(View.VISIBLE);
            groupHolder.subText.setVisibility(View.VISIBLE);
            groupHolder.subIcon.setVisibility(View.VISIBLE);
            groupHolder.subIcon.setImageResource(groupItem.isOthers() ? R.drawable.device_label_share_in : R.drawable.device_label_share_out);
            groupHolder.subText.setText(statusString);
        }
        // Reads the itemListener field rather than the listener parameter passed in.
        if (groupItem.isSupportMultiSensor() && !groupItem.isOthers()) {
            groupHolder.syncPreviewIcon.setVisibility(View.VISIBLE);
            groupHolder.syncPreviewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemListener != null){
                        itemListener.onDeviceShareClick(groupItem);
                    }
                }
            });
        } else {
            groupHolder.syncPreviewIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindChildViewHolder(com.jaltatia.ipc.ui.devicelist.DeviceListChannelItemHolder groupHolder, DeviceBean groupItem, final int childIndex, List<Object> payloads) {
        if (payloads == null || payloads.size() == 0) {
            onBindChildViewHolder(groupHolder, groupItem, childIndex);
        } else {
            final ChannelBean childItem = groupItem.getChildren().get(childIndex);
            // The syncLockA step is repeated inside the following block, so the reminder is set
            // twice for that marker; the result is the same.
            if (payloads.contains(IPCAppBaseConstants.syncLockA)){
                groupHolder.coverView.updateCloud(IpcUtils.isChannelCloudEnabled(childItem));
            }
            if (payloads.contains(IPCAppBaseConstants.syncLockA) || payloads.contains(IPCAppBaseConstants.syncLockB)){
                if (payloads.contains(IPCAppBaseConstants.syncLockA)){
                    groupHolder.coverView.updateCloud(IpcUtils.isChannelCloudEnabled(childItem));
                }
                boolean serviceExpiring = IpcUtils.isCloudServiceExpiring(groupItem.getCloudDeviceID(), childItem.getChannelID() < 0 ? 0 : childItem.getChannelID());
                // Unlike group rows, a channel password error also shows the red dot.
                groupHolder.redDot.setVisibility((childItem.isOthers() || (!IpcUtils.isChannelUpgradeRemind(childItem) && !serviceExpiring && !childItem.isChannelPwdError())) ? View.GONE : View.VISIBLE);
            }
        }
    }

    @Override
    public void onBindChildViewHolder(com.jaltatia.ipc.ui.devicelist.DeviceListChannelItemHolder childHolder, DeviceBean parentData, final int childIndex) {
        // Casts each child to ChannelBean; any other child type fails with ClassCastException.
        final ChannelBean childItem = parentData.getChildren().get(childIndex);
        childHolder.nameText.setText(childItem.getAlias());
        childHolder.nvrLogo.setVisibility(View.GONE);
        childHolder.coverView.bind(childItem);
        childHolder.settingLayout.setVisibility(View.VISIBLE);
        childHolder.settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null){
                    // Nothing opens when itemListener is null. The popup is stored so that
                    // dismissPopups and updateAlarmState can reach it.
                    morePopupWindow = new DeviceMorePopupWindow(v.getContext(), childItem, itemListener);
                    morePopupWindow.showAsDropDown(v);
                }
            }
        });
        String statusString = childItem.getShareStatusString();
        if (TextUtils.isEmpty(statusString)) {
            childHolder.subLayout.setVisibility(View.GONE);
            childHolder.subText.setVisibility(View.GONE);
            childHolder.subIcon.setVisibility(View.GONE);
        } else {
            childHolder.subLayout.setVisibility(View.VISIBLE);
            childHolder.subText.setVisibility(View.VISIBLE);
            childHolder.subIcon.setVisibility(View.VISIBLE);
            // The share direction icon follows the parent device's isOthers, not the channel's
            // own.
            childHolder.subIcon.setImageResource(parentData.isOthers() ? R.drawable.device_label_share_in : R.drawable.device_label_share_out);
            childHolder.subText.setText(statusString);
        }
        boolean serviceExpiring = IpcUtils.isCloudServiceExpiring(parentData.getCloudDeviceID(), childItem.getChannelID() < 0 ? 0 : childItem.getChannelID());
        childHolder.redDot.setVisibility((childItem.isOthers() || (!IpcUtils.isChannelUpgradeRemind(childItem) && !serviceExpiring && !childItem.isChannelPwdError())) ? View.GONE : View.VISIBLE);
    }

    /**
     * Per-channel action menu. actionCount counts the visible rows and sets the height used for
     * placement.
     */
    public static class DeviceMorePopupWindow extends PopupWindow {
        private ChannelBean channel;
        private DeviceItemListener dropdownListener;
        private int actionCount;

        /**
         * Focusable popup with its size set by its content. setupItems must run after the fields
         * are set, because it reads channel and the listener.
         */
        public DeviceMorePopupWindow(Context context, ChannelBean channel, DeviceItemListener dropdownListener) {
            super(LayoutInflater.from(context).inflate(R.layout.devicelist_listitem_more_popup_window, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            this.dropdownListener = dropdownListener;
            this.channel = channel;
            actionCount = 0;
            setupItems();
        }

        @Override
        public void showAsDropDown(View anchor) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            int itemHeight = anchor.getResources().getDimensionPixelOffset(R.dimen.devicelist_gridmode_popupwindow_column_height);
            // The height is estimated from the number of rows, not measured. For example 3 rows at
            // 48px plus a 16px margin give 160px.
            int height = actionCount * itemHeight + anchor.getResources().getDimensionPixelOffset(R.dimen.devicelist_gridmode_popupwindow_top_margin);
            int width = anchor.getResources().getDimensionPixelOffset(R.dimen.devicelist_more_popup_window_width);
            int navi_bar_height = DeviceUtils.getNavigationBarHeight(anchor.getContext());
            int[] screenSize = DeviceUtils.getScreenSize(anchor.getContext());
            int screeHeight = screenSize[1];
            int screeWidth = screenSize[0];
            int anchorToBottom = anchor.getHeight() - anchor.getResources().getDimensionPixelOffset(R.dimen.devicelist_gridmode_popupwindow_distance_to_anchor_top);
            // Placed just under the anchor, minus a fixed overlap so the popup sits slightly into
            // the anchor.
            int y = location[1] + anchorToBottom;
            // Not enough room below the anchor: align the popup to the bottom of the screen instead
            if (screeHeight - navi_bar_height - location[1] - height - anchorToBottom < 0) {
                setAnimationStyle(R.style.popup_anim_right_bottom_anchor);
                y = screeHeight - height - navi_bar_height;
                // Always right-aligned to the screen edge whatever the anchor's x position; y
                // keeps the popup above the navigation bar.
                showAtLocation(anchor, Gravity.TOP | Gravity.START, screeWidth - width, y);
            } else {
                setAnimationStyle(R.style.popup_anim_right_top_anchor);
                showAtLocation(anchor, Gravity.TOP | Gravity.START, screeWidth - width, y);
            }
        }

        /**
         * Greys out the alarm item when isNetConnected is false.
         */
        public void updateAlarmItem(boolean isAlarm, boolean isNetConnected){
            View contentView = getContentView();
            View alarmLayout = contentView.findViewById(R.id.devicelist_listitem_more_popup_window_alarm_layout);
            ImageView alarmIcon = (ImageView) alarmLayout.findViewById(R.id.devicelist_listitem_more_popup_window_alarm_iv);
            TextView alarmText = (TextView) alarmLayout.findViewById(R.id.devicelist_listitem_more_popup_window_alarm_tv);
            alarmText.setTextColor(contentView.getResources().getColor(isNetConnected ? R.color.black_80 : R.color.black_28));
            if (isAlarm) {
                alarmIcon.setImageResource(isNetConnected ? R.drawable.device_alarm_on_nor : R.drawable.device_alarm_on_dis);
                alarmText.setText(contentView.getContext().getString(R.string.devicelist_listitem_message_open));
            } else {
                alarmIcon.setImageResource(isNetConnected ? R.drawable.device_alarm_off_nor : R.drawable.device_alarm_off_dis);
                alarmText.setText(contentView.getContext().getString(R.string.devicelist_listitem_message_closed));
            }
        }
        private void setupItems() {
            // The connection state is read once at creation; the enabled look and the click
            // listeners do not change if the network changes later.
            boolean isNetConnected = DeviceUtils.isNetworkConnected(getContentView().getContext());
            View contentView = getContentView();
            setTouchable(true);
            setOutsideTouchable(true);
            // A non-null background drawable is needed for setOutsideTouchable to close the popup
            // on outside taps on older Android versions.
            setBackgroundDrawable(new BitmapDrawable());

            View alarmLayout = contentView.findViewById(R.id.devicelist_listitem_more_popup_window_alarm_layout);
            IPCAppContext appContext = IPCApplication.instance.getAppContext();
            // relatedDevice is used without a null check; a lookup that returns null throws when
            // the channel is online and not from others.
            DeviceBean relatedDevice = appContext.devGetDeviceBeanById(channel.getDeviceId(), 0, channel.getChannelID());
            boolean isMsgPushSupport = !channel.isOthers() && channel.isOnline() && relatedDevice.isSupportMessagePush();
            boolean isAlarm = channel.getChannelMessagePushStatus();
            if (isMsgPushSupport) {
                actionCount++;
                alarmLayout.setVisibility(View.VISIBLE);
                updateAlarmItem(isAlarm, isNetConnected);
                // When offline, no listener is set, so the greyed row does nothing when tapped.
                if (isNetConnected){
                    alarmLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dropdownListener != null){
                                // Unlike the other rows, the alarm row does not dismiss the popup
                                // after a tap.
                                dropdownListener.onChannelAlarmClick(channel);
                            }
                        }
                    });
                }
            } else {
                alarmLayout.setVisibility(View.GONE);
            }

            View cloudLayout = contentView.findViewById(R.id.devicelist_listitem_more_popup_window_cloud_storage_layout);
            boolean isCloudSupport = !channel.isOthers() && channel.isSupportCloudStorage();
            cloudLayout.setVisibility(isCloudSupport ? View.VISIBLE : View.GONE);
            if (isCloudSupport) {
                TextView cloudText = (TextView) contentView.findViewById(R.id.devicelist_listitem_more_popup_window_cloud_storage_item_tv);
                cloudText.setTextColor(getContentView().getResources().getColor(isNetConnected ? R.color.devicelist_group_popup_menu_tv : R.color.black_28));
                ImageView cloudIcon = (ImageView) contentView.findViewById(R.id.devicelist_listitem_more_popup_window_cloud_storage_iv);
                cloudIcon.setImageResource(isNetConnected ? R.drawable.device_cloud_storage : R.drawable.device_cloud_storage_dis);
                if (isNetConnected){
                    cloudLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dropdownListener != null){
                                dropdownListener.onChannelCloudStorageClick(channel);
                            }
                            dismiss();
                        }
                    });
                }
            }

            //cloudAI
            View cloudAILayout = contentView.findViewById(R.id.devicelist_listitem_more_popup_window_cloud_ai_layout);
            // Always hidden and not counted in actionCount.
            cloudAILayout.setVisibility(View.GONE);

            boolean isShareSupport = channel.getRelatedDevice().isSupportShare() && !channel.isOthers();
            View shareLayout = contentView.findViewById(R.id.devicelist_listitem_more_popup_window_share_layout);
            ImageView shareIcon = (ImageView) shareLayout.findViewById(R.id.devicelist_listitem_more_popup_window_share_iv);
            TextView shareText = (TextView) shareLayout.findViewById(R.id.devicelist_listitem_more_popup_window_share_tv);
            if (isShareSupport){
                CloudStorageServiceInfo info;
                actionCount++;
                // Company-share service takes priority; otherwise the paid share service of this
                // channel (channel clamped to 0) is used.
                if (IPCApplication.instance.getAppContext().cloudStorageInquireDeviceInCompanyShare(channel.getDeviceCloudID(), channel.getChannelID() < 0 ? 0 : channel.getChannelID())) {
                    info = IPCApplication.instance.getAppContext().cloudStorageGetCurrentCompanyShareService();
                } else {
                    info = IPCApplication.instance.getAppContext().paidShareGetCurServiceInfo(channel.getDeviceCloudID(), channel.getChannelID() < 0 ? 0 : channel.getChannelID());
                }
                shareIcon.setImageResource(isNetConnected ? R.drawable.device_share : R.drawable.device_share_dis);
                shareText.setTextColor(getContentView().getResources().getColor(isNetConnected ? R.color.devicelist_group_popup_menu_tv : R.color.black_28));
                if (isNetConnected){
                    final CloudStorageServiceInfo finalInfo = info;
                    shareLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A null service info makes the tap only close the popup.
                            if (dropdownListener != null && finalInfo != null){
                                dropdownListener.onChannelItemClick(channel, finalInfo.getServiceType());
                            }
                            dismiss();
                        }
                    });
                    shareIcon.setAlpha(1.0f);
                    shareText.setAlpha(1.0f);
                }else {
                    shareIcon.setAlpha(0.3f);
                    shareText.setAlpha(0.3f);
                }
            }else{
                shareLayout.setVisibility(View.GONE);
            }

            String version = channel.getNewVersion();
            boolean isNeedUpgrade = channel.needUpgrade() && !channel.isOthers();
            View upgradeLayout = contentView.findViewById(R.id.devicelist_listitem_more_popup_window_upgrade_layout);
            if (isNeedUpgrade){
                actionCount++;
                TextView newVerText = (TextView) contentView.findViewById(R.id.devicelist_listitem_more_popup_window_upgrade_item_tv);
                newVerText.setTextColor(getContentView().getResources().getColor((isNetConnected?R.color.devicelist_group_popup_menu_tv:R.color.black_28)));
                TextView upgradeText = (TextView) upgradeLayout.findViewById(R.id.devicelist_listitem_more_popup_window_upgrade_tv);
                ImageView upgradeIcon = (ImageView) upgradeLayout.findViewById(R.id.devicelist_listitem_more_popup_window_upgrade_iv);
                // Keeps the part before the first "B", drops spaces and adds "V". For example
                // "1.2.0 Build 230" becomes "V1.2.0". With no "B" the raw string is kept. The
                // index <= length test always holds.
                int index = version.indexOf("B");
                String new_version_string = version;
                if (index >= 0 && index <= version.length()){
                    new_version_string = "V"+ version.substring(0, index).replace(" ", "");
                }
                upgradeText.setTextColor(IPCApplication.instance.getResources().getColor(R.color.red));
                upgradeText.setBackground(DeviceUtils.createRoundDrawable(DeviceUtils.dpToPx(12, IPCApplication.instance), IPCApplication.instance.getResources().getColor(R.color.red_10)));
                upgradeText.setText(new_version_string);
                // The red-marked upgrade icon depends on the remind flag stored in app config for
                // this device, channel and firmware.
                if (IPCApplication.instance.getAppContext().AppConfigGetDevUpgradeRemind(channel.getDeviceId(), channel.getChannelID(), channel.getFirmwareVersion())){
                    upgradeIcon.setImageResource(isNetConnected? R.drawable.device_upgrade_with_red_nor : R.drawable.device_upgrade_with_red_dis);
                }else {
                    upgradeIcon.setImageResource(isNetConnected ? R.drawable.device_upgrade : R.drawable.device_upgrade_dis);
                }
                if (isNetConnected) {
                    upgradeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (dropdownListener != null){
                                dropdownListener.onChannelUpgradeClick(channel);
                            }
                            dismiss();
                        }
                    });
                }
            }else {
                upgradeLayout.setVisibility(View.GONE);
            }

            View settingLayout = contentView.findViewById(R.id.devicelist_listitem_more_popup_window_setting_layout);
            ImageView settingIcon = (ImageView) settingLayout.findViewById(R.id.devicelist_listitem_more_popup_window_setting_iv);
            TextView settingText = (TextView) settingLayout.findViewById(R.id.devicelist_listitem_more_popup_window_setting_tv);
            TextView redTag = (TextView) settingLayout.findViewById(R.id.devicelist_listitem_more_popup_window_setting_tail_tv);
            redTag.setTextColor(IPCApplication.instance.getResources().getColor(R.color.red));
            redTag.setBackground(DeviceUtils.createRoundDrawable(DeviceUtils.dpToPx(12, IPCApplication.instance), IPCApplication.instance.getResources().getColor(R.color.red_10)));
            settingLayout.setVisibility(View.VISIBLE);
            redTag.setVisibility(channel.isChannelPwdError() ? View.VISIBLE : View.GONE);
            // The settings row is always shown, so actionCount is at least 1.
            actionCount++;
            settingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dropdownListener != null){
                        dropdownListener.onChannelSettingClick(channel.getRelatedDevice(), channel);
                    }
                    dismiss();
                }
            });

            View reonboardLayout = contentView.findViewById(R.id.devicelist_listitem_more_popup_window_reonboard_layout);
            // Always hidden and not counted in actionCount.
            reonboardLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Callbacks from the list and its popups. Callers null-check the listener before each call,
     * except canExpand.
     */
    interface DeviceItemListener{
        boolean canExpand(DeviceBean deviceBean);
        void onDeviceItemClick(DeviceBean deviceBean, DeviceListAdapter adapter);

        void onChannelClick(DeviceBean deviceBean, ChannelBean channelBean);

        void onNvrClick(DeviceBean deviceBean);

        void onChannelAlarmClick(ChannelBean channelBean);

        void onChannelCloudStorageClick(ChannelBean channelBean);

        void onDeviceShareClick(DeviceBean deviceBean);

        void onChannelItemClick(ChannelBean channelBean, int type);

        void onChannelUpgradeClick(ChannelBean channelBean);

        void onChannelSettingClick(DeviceBean deviceBean, ChannelBean channelBean);

        void onDeviceSettingClick(DeviceBean deviceBean);
    }
}
