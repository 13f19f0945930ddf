package com.jaltatia.ipc.ui.devicelist;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;
import java.util.List;

class DeviceGridAdapter extends TPRecyclerViewAdapter<DeviceListGridItemHolder> {

    private List<DeviceBean> devices;
    private DeviceGridListener listener;
    private DeviceListAdapter.DeviceItemListener shareCallback;
    private List<DeviceBean> selectedDevices;

    /**
     * Static so the popup survives adapter instances; it is replaced whenever a settings icon
     * opens a new menu, and dismissPopups and updateAlarmState act only on the most recent one.
     */
    private static MoreMenuPopup moreMenuPopup;
    private DeviceListAdapter.DeviceMorePopupWindow sharePopup;

    private RecyclerView.ItemDecoration fullWidthDecoration;
    private RecyclerView.ItemDecoration multiColumnDecoration;
    private RecyclerView.ItemDecoration singleColumnDecoration;
    private NVRCoverAdapter.ChannelViewClickListener coverListener;

    DeviceGridAdapter(List<DeviceBean> devices, DeviceGridListener listener, DeviceListAdapter.DeviceItemListener shareCallback) {
        this.devices = devices;
        this.listener = listener;
        this.shareCallback = shareCallback;
        this.selectedDevices = new ArrayList<>(this.devices.size());
        fullWidthDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.left = view.getContext().getResources().getDimensionPixelOffset(R.dimen.devicelist_device_cover_padding_horizontal);
                outRect.right = view.getContext().getResources().getDimensionPixelOffset(R.dimen.devicelist_device_cover_padding_horizontal);
            }
        };
        multiColumnDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int index = parent.getChildAdapterPosition(view);
                // Items are laid out in two rows of a horizontal grid, so index / 2 is the column.
                // Column 0 gets left padding and the last column gets right padding. For 5 items,
                // (5 - 1) / 2 = 2, so items 4 and 5 (indexes 4) get right padding only once, while
                // indexes 0 and 1 both get left padding.
                int padding = index / 2;
                if (padding == 0) {
                    outRect.left = view.getContext().getResources().getDimensionPixelOffset(R.dimen.devicelist_grid_cover_padding_horizontal);
                }
                // getAdapter() is assumed non-null while offsets are computed, since the
                // decoration is only added after setAdapter.
                if (padding == (parent.getAdapter().getItemCount() - 1) / 2) {
                    outRect.right = view.getContext().getResources().getDimensionPixelOffset(R.dimen.devicelist_grid_cover_padding_horizontal);
                }
            }
        };
        singleColumnDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int index = parent.getChildAdapterPosition(view);
                // A single row means every item is its own column. With 3 items, index 0 gets left
                // padding and index 2 gets right padding; a single item gets both.
                int padding = index / 1;
                if (padding == 0) {
                    outRect.left = view.getContext().getResources().getDimensionPixelOffset(R.dimen.devicelist_grid_cover_padding_horizontal);
                }
                if (padding == (parent.getAdapter().getItemCount() - 1) / 1) {
                    outRect.right = view.getContext().getResources().getDimensionPixelOffset(R.dimen.devicelist_grid_cover_padding_horizontal);
                }
            }
        };
        coverListener = new NVRCoverAdapter.ChannelViewClickListener() {
            @Override
            public void onChannelViewClick(View shareIcon, ChannelBean channel) {
                showSharePopup(shareIcon, channel);
            }
        };
    }

    /**
     * @param position Device position in grid view
     * @return Device position in the device list, -1 if emptyViewShown is set
     */
    final int getAdjustedPosition(int position) {
        // While the empty view is shown there is no device row, so any position maps to -1 and
        // callers have to check for it before indexing devices.
        if (isEmptyViewShown())
            return -1;
        // A header occupies adapter position 0, so device positions are shifted down by one.
        return hasHeader() ? position - 1 : position;
    }

    public void dismissPopups() {
        if (moreMenuPopup != null) {
            moreMenuPopup.dismiss();
        }
        if (sharePopup != null) {
            sharePopup.dismiss();
        }
    }

    boolean deselectDevice(DeviceBean device) {
        // Only when the device was actually in the selection is a rebind posted; deselecting an
        // unselected device changes nothing and returns false.
        boolean result = selectedDevices.remove(device);
        if (result) {
            int position = devices.indexOf(device);
            // The reverse mapping of getAdjustedPosition: with a header, device index 0 is adapter
            // position 1. The adapter is passed as payload so only the cover layout is rebound,
            // not the whole item.
            notifyItemChanged(hasHeader() ? position + 1 : position, this);
        }
        return result;
    }

    boolean isSelected(DeviceBean device) {
        return selectedDevices.contains(device);
    }

    /**
     * NVRs and non multi-sensor devices with more than two channels use the two-column decoration
     */
    private RecyclerView.ItemDecoration getDecoration(DeviceBean device) {
        // NVRs with three or more channels get two rows. Multi-sensor devices and devices with at
        // most two channels get one row, and everything else gets two. This must match the span
        // count chosen when the GridLayoutManager is built, where only NVRs with more than two
        // channels get 2 rows.
        if (device.isNVR() && device.getChildCount() > 2) {
            return multiColumnDecoration;
        } else if (device.isSupportMultiSensor() || device.getChildCount() <= 2) {
            return singleColumnDecoration;
        } else {
            return multiColumnDecoration;
        }
    }

    @Override
    public int getContentItemCount() {
        return devices.size();
    }

    boolean selectDevice(DeviceBean device) {
        // selectedDevices is a list, so add always returns true; selecting the same device twice
        // stores it twice, and one deselect then leaves it still selected.
        boolean result = selectedDevices.add(device);
        if (result) {
            // If the device is not in devices, indexOf gives -1, which becomes position 0 with a
            // header (the header row) or -1 without one.
            int position = devices.indexOf(device);
            notifyItemChanged(hasHeader() ? position + 1 : position, this);
        }
        return result;
    }

    public void updateAlarmState(boolean isOn) {
        if (moreMenuPopup != null) {
            moreMenuPopup.updateAlarmItem(isOn, true);
        }
    }

    public void showSharePopup(View shareIcon, ChannelBean channel) {
        sharePopup = new DeviceListAdapter.DeviceMorePopupWindow(shareIcon.getContext(), channel, shareCallback);
        sharePopup.showAsDropDown(shareIcon);
    }

    public static class MoreMenuPopup extends PopupWindow {
        private DeviceGridListener listener;
        private DeviceBean device;
        private int visibleItemCount;

        public MoreMenuPopup(Context ctx, DeviceBean device, DeviceGridListener listener) {
            super(LayoutInflater.from(ctx).inflate(R.layout.devicelist_listitem_more_popup_window, null),
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
            this.listener = listener;
            this.device = device;
            // visibleItemCount must count every item made visible in setupItems, because
            // showAsDropDown uses it to work out the popup height. The cloud storage and cloud AI
            // items are shown without being counted, so their height is not included.
            visibleItemCount = 0; //计划要显示的项目数量
            setupItems();
        }

        @Override
        public void showAsDropDown(View anchor) {
            int screenLocation[] = new int[2];
            anchor.getLocationOnScreen(screenLocation);

            // Height = visible items * row height + top margin; with 3 items, 48px rows and an 8px
            // margin, the result is 152px.
            int popupWindowHeight = visibleItemCount * anchor.getResources().getDimensionPixelOffset(R.dimen.devicelist_gridmode_popupwindow_column_height)
                    + anchor.getResources().getDimensionPixelOffset(R.dimen.devicelist_gridmode_popupwindow_top_margin);
            int popupWindowWidth = anchor.getResources().getDimensionPixelOffset(R.dimen.devicelist_more_popup_window_width);

            int navigationBarHeight = DeviceUtils.getNavigationBarHeight(anchor.getContext());
            int[] wh = DeviceUtils.getScreenSize(anchor.getContext());

            // The popup's top is placed slightly above the anchor's bottom edge, overlapping it by
            // the configured distance.
            int anchorbottomline = screenLocation[1] + anchor.getHeight() -
                    anchor.getResources().getDimensionPixelOffset(R.dimen.devicelist_gridmode_popupwindow_distance_to_anchor_top);

            // If the popup would run past the space above the navigation bar, it is pinned to the
            // bottom-right and grows upward instead; otherwise it drops down from the anchor. Both
            // placements align it to the right screen edge.
            if (wh[1] - navigationBarHeight - anchorbottomline - popupWindowHeight < 0) {
                setAnimationStyle(R.style.popup_anim_right_bottom_anchor);
                showAtLocation(anchor,
                        Gravity.TOP | Gravity.START,
                        wh[0] - popupWindowWidth,
                        wh[1] - popupWindowHeight - navigationBarHeight);
            } else {
                setAnimationStyle(R.style.popup_anim_right_top_anchor);
                showAtLocation(anchor,
                        Gravity.TOP | Gravity.START,
                        wh[0] - popupWindowWidth,
                        anchorbottomline);
            }
        }

        /**
         * Colors and icons come from the theme flag; the disabled variants are used when
         * newColorTheme is false.
         */
        public void updateAlarmItem(boolean isAlarmOn, boolean newColorTheme) {
            View root = getContentView();
            View item = root.findViewById(R.id.devicelist_listitem_more_popup_window_alarm_layout);
            ImageView ivDeviceAlarm = (ImageView) item.findViewById(R.id.devicelist_listitem_more_popup_window_alarm_iv);
            TextView tvDeviceAlarm = (TextView) item.findViewById(R.id.devicelist_listitem_more_popup_window_alarm_tv);
            tvDeviceAlarm.setTextColor(root.getResources().getColor(newColorTheme ? R.color.black_80 : R.color.black_28));
            if (isAlarmOn) {
                ivDeviceAlarm.setImageResource(newColorTheme ? R.drawable.device_alarm_on : R.drawable.device_alarm_on_dis);
                tvDeviceAlarm.setText(root.getContext().getString(R.string.devicelist_listitem_message_open));
            } else {
                ivDeviceAlarm.setImageResource(newColorTheme ? R.drawable.device_alarm_off_nor : R.drawable.device_alarm_off_dis);
                tvDeviceAlarm.setText(root.getContext().getString(R.string.devicelist_listitem_message_closed));
            }
        }

        private void setupItems() {
            // In the old theme, items are drawn greyed and no click listeners are attached, except
            // for settings and reonboarding, which always respond.
            boolean isNewTheme = DeviceUtils.isNewTheme(getContentView().getContext());
            final View root = getContentView();
            setTouchable(true);
            setOutsideTouchable(true);
            // A background drawable is set so that outside touches dismiss the popup together with
            // setOutsideTouchable.
            setBackgroundDrawable(new BitmapDrawable());

            boolean alarmVisible = !device.isOthers() && device.isOnline() && !device.isNVR() && device.isSupportMessagePush() && !device.isDoorBell(); //是否显示消息推送
            boolean isAlarmOn = device.isMessagePushOn();

            View alarmItem = root.findViewById(R.id.devicelist_listitem_more_popup_window_alarm_layout);
            if (alarmVisible) {
                visibleItemCount++;
                alarmItem.setVisibility(View.VISIBLE);
                updateAlarmItem(isAlarmOn, isNewTheme);
                if (isNewTheme) {
                    alarmItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onAlarmClick(device);
                            }
                        }
                    });
                }
            } else {
                alarmItem.setVisibility(View.GONE);
            }

            //IPC云服务
            boolean cloudStorageVisible = !device.isOthers()
                    && device.isSupportCloudStorage()
                    && !device.isNVR() && !device.isSupportMultiSensor();
            root.findViewById(R.id.devicelist_listitem_more_popup_window_cloud_storage_layout).setVisibility(cloudStorageVisible ? View.VISIBLE : View.GONE);
            if (cloudStorageVisible) {
                TextView cloudStorageTextView = ((TextView) root.findViewById(R.id.devicelist_listitem_more_popup_window_cloud_storage_item_tv));
                cloudStorageTextView.setTextColor(getContentView().getResources().getColor(isNewTheme ? R.color.devicelist_group_popup_menu_tv : R.color.black_28));
                ((ImageView) root.findViewById(R.id.devicelist_listitem_more_popup_window_cloud_storage_iv)).setImageResource(
                        isNewTheme ?
                                R.drawable.device_cloud_storage : R.drawable.device_cloud_storage_dis);
                if (isNewTheme) {
                    root.findViewById(R.id.devicelist_listitem_more_popup_window_cloud_storage_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onCloudStorageClick(device);
                            }
                            dismiss();
                        }
                    });
                }
            }

            //云录像ai
            boolean isVisibleCloudAi = device.isSupportAIAssistant() && !device.isOthers() && !device.isSupportMultiSensor();
            View cloudAiLayout = root.findViewById(R.id.devicelist_listitem_more_popup_window_cloud_ai_layout);
            cloudAiLayout.setVisibility(isVisibleCloudAi ? View.VISIBLE : View.GONE);
            if (isVisibleCloudAi) {
                TextView tvCloudAi = ((TextView) root.findViewById(R.id.devicelist_listitem_more_popup_window_cloud_ai_tv));
                tvCloudAi.setTextColor(getContentView().getResources().getColor(isNewTheme ? R.color.devicelist_group_popup_menu_tv : R.color.black_28));
                ((ImageView) root.findViewById(R.id.devicelist_listitem_more_popup_window_cloud_ai_iv)).setImageResource(
                        isNewTheme ? R.drawable.ai_assistor_normal : R.drawable.ai_assistor_press);
                if (isNewTheme) {
                    cloudAiLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onCloudAiClick(device);
                            }
                            dismiss();
                        }
                    });
                }
            }

            boolean shareVisible = device.isSupportShare() && !device.isOthers() && !device.isNVR() && !device.isSupportMultiSensor();
            View shareItem = root.findViewById(R.id.devicelist_listitem_more_popup_window_share_layout);
            ImageView ivShare = (ImageView) shareItem.findViewById(R.id.devicelist_listitem_more_popup_window_share_iv);
            TextView tvShare = (TextView) shareItem.findViewById(R.id.devicelist_listitem_more_popup_window_share_tv);
            final CloudStorageServiceInfo shareInfo;
            if (shareVisible) {
                visibleItemCount++;
                if (IPCApplication.instance.getAppContext().cloudStorageInquireDeviceInCompanyShare(
                        device.getCloudDeviceID(), device.getChannelID() < 0 ? 0 : device.getChannelID())) { //当前相机属于智联分享服务
                    shareInfo = IPCApplication.instance.getAppContext().cloudStorageGetCurrentCompanyShareService();
                } else { //非智联分享服务
                    shareInfo = IPCApplication.instance.getAppContext().paidShareGetCurServiceInfo(
                            device.getCloudDeviceID(), device.getChannelID() < 0 ? 0 : device.getChannelID());
                }
                ivShare.setImageResource(isNewTheme ?
                        R.drawable.device_share : R.drawable.device_share_dis);
                tvShare.setTextColor(getContentView().getResources().getColor(isNewTheme ? R.color.devicelist_group_popup_menu_tv : R.color.black_28));
                if (isNewTheme) {
                    shareItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                // shareInfo is captured here, and its getServiceType is read at
                                // click time; this assumes neither service query returns null.
                                listener.onDeviceChildClick(device, shareInfo.getServiceType());
                            }
                            dismiss();
                        }
                    });
                }
                ivShare.setAlpha(1.0F);
                tvShare.setAlpha(1.0F);
            } else {
                shareItem.setVisibility(View.GONE);
            }

            // The firmware version is fetched even when the upgrade item is hidden; it is only
            // read once upgradeVisible is true.
            final String newFirmwareVersion = IPCApplication.instance.getAppContext().devGetNewFirmwareVersion(device.getDeviceID(), 0);
            boolean upgradeVisible = device.needUpgrade() && !device.isOthers();
            View upgradeItem = root.findViewById(R.id.devicelist_listitem_more_popup_window_upgrade_layout);
            if (upgradeVisible) {
                visibleItemCount++;
                TextView textView = upgradeItem.findViewById(R.id.devicelist_listitem_more_popup_window_upgrade_tv);
                ImageView imageView = upgradeItem.findViewById(R.id.devicelist_listitem_more_popup_window_upgrade_iv);
                ((TextView) root.findViewById(R.id.devicelist_listitem_more_popup_window_upgrade_item_tv)).setTextColor(getContentView().getResources().getColor(isNewTheme ? R.color.devicelist_group_popup_menu_tv : R.color.black_28));
                // The display version is the part before the first "B", with spaces removed and
                // "V" added in front: "1.2.3 Build 200101" becomes "V1.2.3". Without a "B" the raw
                // string is shown. The upper bound check always holds, because indexOf never
                // exceeds the length.
                int index = newFirmwareVersion.indexOf("B");
                final String curFirmwareVersion = index >= 0 && index <= newFirmwareVersion.length() ? "V" + newFirmwareVersion.substring(0, index).replace(" ", "") : newFirmwareVersion;
                textView.setTextColor(IPCApplication.instance.getResources().getColor(R.color.red));
                textView.setBackground(DeviceUtils.createRoundDrawable(DeviceUtils.dpToPx(12, IPCApplication.instance), IPCApplication.instance.getResources().getColor(R.color.red_10)));
                textView.setText(curFirmwareVersion);
                // A reminder flag for this device, channel and firmware chooses the icon with a
                // red mark.
                if (IPCApplication.instance.getAppContext().AppConfigGetDevUpgradeRemind(device.getDeviceID(), device.getChannelID(), device.getFirmwareVersion())) {
                    imageView.setImageResource(isNewTheme ? R.drawable.device_upgrade_with_red_nor : R.drawable.device_upgrade_with_red_dis);
                } else {
                    imageView.setImageResource(isNewTheme ? R.drawable.device_upgrade : R.drawable.device_upgrade_dis);
                }

                if (isNewTheme) {
                    upgradeItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onUpgradeClick(device);
                            }
                            dismiss();
                        }
                    });
                }
            } else {
                upgradeItem.setVisibility(View.GONE);
            }

            View setItem = root.findViewById(R.id.devicelist_listitem_more_popup_window_setting_layout);
            ImageView ivDeviceSetting = (ImageView) setItem.findViewById(R.id.devicelist_listitem_more_popup_window_setting_iv);
            TextView tvDeviceSetting = (TextView) setItem.findViewById(R.id.devicelist_listitem_more_popup_window_setting_tv);
            setItem.setVisibility(View.VISIBLE);
            visibleItemCount++;
            setItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSettingsClick(device);
                    }
                    dismiss();
                }
            });

            boolean isSupportReOnboarding = device.isSupportReonboarding() && !device.isOnline() && !device.isOthers();
            View reonboardingItem = root.findViewById(R.id.devicelist_listitem_more_popup_window_reonboard_layout);
            // Reset first, since the item is only shown for an offline device that supports
            // reonboarding.
            reonboardingItem.setVisibility(View.GONE);
            if (isSupportReOnboarding) {
                visibleItemCount++;
                reonboardingItem.setVisibility(View.VISIBLE);
                reonboardingItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onReonboardClick(device);
                        }
                        dismiss();
                    }
                });
            }
        }
    }

    @Override
    public DeviceListGridItemHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return new DeviceListGridItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_devicelist_grid_item, parent, false));
    }

    @Override
    public void onBindContentViewHolder(DeviceListGridItemHolder holder, int position, List<Object> payloads) {
        // No payload means a full rebind through the base class.
        if (payloads == null || payloads.size() == 0)
            super.onBindContentViewHolder(holder, position, payloads);
        else {
            boolean refreshNVRCoverList;
            for (Object object : payloads) {
                // The device is looked up by the raw position passed in, so this path assumes that
                // position already indexes devices without the header offset.
                DeviceBean device = devices.get(position);
                // The adapter itself is the payload marker for "selection changed"; selectDevice
                // and deselectDevice pass this, so equals(this) picks out those partial rebinds
                // from cover-sync payloads.
                refreshNVRCoverList = object.equals(this);
                if (refreshNVRCoverList) {
                    for (int i = 0; i < holder.nvrCoverList.getItemDecorationCount(); i++) {
                        // Removing decorations by ascending index skips every other one: after
                        // index 0 is removed the next decoration shifts down to 0 while i moves on
                        // to 1. With two decorations attached, one stays, and setItemDecoration
                        // then adds another on top of it.
                        holder.nvrCoverList.removeItemDecorationAt(i);
                    }
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.nvrCoverList.getLayoutParams();
                    if (isSelected(device)) {
                        holder.nvrCoverList.setVisibility(View.VISIBLE);
                        holder.coverView.setVisibility(View.GONE);
                        holder.nvrLogo.setImageResource(IpcUtils.getNvrExpandIcon(device, true));
                        holder.nvrCoverList.setLayoutManager(new LinearLayoutManager(holder.nvrCoverList.getContext(), LinearLayoutManager.VERTICAL, false));
                        holder.nvrCoverList.setAdapter(new NVRCoverAdapter.GridLinearCoverAdapter(device, listener, coverListener));
                        setItemDecoration(holder.nvrCoverList, fullWidthDecoration);
                        layoutParams.bottomMargin = 0;
                    } else {
                        holder.nvrLogo.setImageResource(IpcUtils.getNvrExpandIcon(device, false));
                        // A collapsed device shows the single cover when it has at most one
                        // channel or is offline; otherwise it shows a horizontal grid of channel
                        // covers.
                        if (device.getChildCount() <= 1 || !device.isOnline()) {
                            holder.coverView.setVisibility(View.VISIBLE);
                            holder.nvrCoverList.setVisibility(View.GONE);
                        } else {
                            holder.nvrCoverList.setVisibility(View.VISIBLE);
                            holder.coverView.setVisibility(View.GONE);
                            holder.nvrCoverList.setLayoutManager(new GridLayoutManager(holder.nvrCoverList.getContext(), device.getChildCount() > 2 && device.isNVR() ? 2 : 1, GridLayoutManager.HORIZONTAL, false));
                            holder.nvrCoverList.setAdapter(new NVRCoverAdapter.GridCoverAdapter(device, listener));
                            setItemDecoration(holder.nvrCoverList, getDecoration(device));
                        }
                        // Only the collapsed grid keeps a bottom margin; the expanded vertical
                        // list sits flush.
                        layoutParams.bottomMargin = holder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.devicelist_grid_cover_padding_horizontal);
                    }
                    holder.nvrCoverList.setLayoutParams(layoutParams);
                } else if (object.equals(IPCAppBaseConstants.syncLockA) || object.equals(IPCAppBaseConstants.syncLockB)) {
                    if (!device.isNVR()) {
                        if (object.equals(IPCAppBaseConstants.syncLockA))
                            holder.coverView.bindDevice(device);
                    } else if (holder.nvrCoverList.getAdapter() != null) {
                        holder.nvrCoverList.getAdapter().notifyItemRangeChanged(0, holder.nvrCoverList.getAdapter().getItemCount(), object);
                    }
                    // Red dot state is refreshed on cover-sync payloads too, since cloud service
                    // expiry can change without a full rebind.
                    boolean cloudExpire = IpcUtils.isCloudServiceExpiring(device.getCloudDeviceID(), device.getChannelID() < 0 ? 0 : device.getChannelID());
                    holder.redDot.setVisibility(!device.isOthers() && (IpcUtils.needShowRedDot(device) || cloudExpire) ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    private void updateCover(DeviceListGridItemHolder holder, DeviceBean device) {
        // Both views are hidden first so exactly one is shown after the branches below.
        holder.nvrCoverList.setVisibility(View.GONE);
        holder.coverView.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.nvrCoverList.getLayoutParams();
        holder.nvrLogo.setImageResource(IpcUtils.getNvrExpandIcon(device, isSelected(device)));
        if (isSelected(device)) {
            // An expanded device with no channels falls back to the single cover.
            if (device.getChildCount() == 0) {
                holder.coverView.setVisibility(View.VISIBLE);
            } else {
                holder.nvrCoverList.setVisibility(View.VISIBLE);
                // Nested scrolling is turned off so the vertical channel list does not scroll
                // inside the outer list.
                holder.nvrCoverList.setNestedScrollingEnabled(false);
                holder.nvrCoverList.setLayoutManager(new LinearLayoutManager(holder.nvrCoverList.getContext(), LinearLayoutManager.VERTICAL, false));
                holder.nvrCoverList.setAdapter(new NVRCoverAdapter.GridLinearCoverAdapter(device, listener, coverListener));
                setItemDecoration(holder.nvrCoverList, fullWidthDecoration);
            }
            layoutParams.bottomMargin = 0;
        } else {
            if (device.getChildCount() <= 1 || !device.isOnline()) {
                holder.coverView.setVisibility(View.VISIBLE);
            } else {
                holder.nvrCoverList.setVisibility(View.VISIBLE);
                holder.nvrCoverList.setLayoutManager(new GridLayoutManager(holder.nvrCoverList.getContext(), device.getChildCount() > 2 && device.isNVR() ? 2 : 1, GridLayoutManager.HORIZONTAL, false));
                holder.nvrCoverList.setAdapter(new NVRCoverAdapter.GridCoverAdapter(device, listener));
                setItemDecoration(holder.nvrCoverList, getDecoration(device));
            }
            layoutParams.bottomMargin = holder.itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.devicelist_grid_cover_padding_horizontal);
        }
        holder.nvrCoverList.setLayoutParams(layoutParams);
    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    /**
     * Replaces any attached decoration so offsets are not stacked after a rebind on a recycled
     * holder.
     */
    private synchronized void setItemDecoration(RecyclerView recyclerView, RecyclerView.ItemDecoration decoration) {
        // Removing by ascending index while the count shrinks skips entries; with two decorations
        // only the first is removed before the new one is added. Callers here attach at most one
        // decoration per list, so the loop normally removes zero or one.
        for (int i = 0; i < recyclerView.getItemDecorationCount(); i++) {
            recyclerView.removeItemDecorationAt(i);
        }
        recyclerView.addItemDecoration(decoration);
    }

    @Override
    public void onBindContentViewHolder(final DeviceListGridItemHolder holder, int position) {
        final DeviceBean device = devices.get(position);
        holder.coverView.setHelpViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View helpView) {
                listener.onHelpClick(device.getDeviceID());
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view01) {
                // Tapping a non-expandable device opens it; tapping an expandable one toggles its
                // selection and relayouts covers right away without notifying the adapter.
                if (!device.isExpandable()) {
                    if (listener != null)
                        listener.onDeviceClick(device);
                } else {
                    if (isSelected(device)) {
                        selectedDevices.remove(device);
                    } else {
                        selectedDevices.add(device);
                    }
                    updateCover(holder, device);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (listener != null)
                    return listener.onDeviceLongClick(device);
                else
                    return false;
            }
        });

        bindItemView(holder, device, isSelected(device), listener);

        holder.coverView.bindDevice(device);
        IpcUtils.setupCoverView(holder.coverView, device, 0);
        // Non-expandable devices and devices with no channels always show the single cover.
        if (!device.isExpandable() || device.getChildCount() == 0) {
            holder.nvrCoverList.setVisibility(View.GONE);
            holder.coverView.setVisibility(View.VISIBLE);
        } else {
            updateCover(holder, device);
        }

        if (device.isSupportMultiSensor() && !device.isOthers()) {
            holder.syncPreviewIcon.setVisibility(View.VISIBLE);
            holder.syncPreviewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onMultiSensorClick(device);
                }
            });
        } else
            holder.syncPreviewIcon.setVisibility(View.GONE);
    }

    protected static void bindItemView(DeviceListGridItemHolder holder, final DeviceBean device, boolean selected, final DeviceGridListener listener) {
        holder.nameText.setText(device.getAlias());
        holder.settingIcon.setVisibility(device.isSupportMultiSensor() && device.isOthers() ? View.GONE : View.VISIBLE);
        // The return value is not used; the call only queries cloud storage service info.
        IPCApplication.instance.getAppContext().cloudStorageGetCurServiceInfo(device.getCloudDeviceID(), device.getChannelID() < 0 ? 0 : device.getChannelID());
        boolean cloudExpire = IpcUtils.isCloudServiceExpiring(device.getCloudDeviceID(), device.getChannelID() < 0 ? 0 : device.getChannelID());
        holder.redDot.setVisibility(!device.isOthers() && (IpcUtils.needShowRedDot(device) || cloudExpire) ? View.VISIBLE : View.GONE);
        holder.settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // NVRs go straight to settings; other devices get the more-menu popup, which
                // replaces the shared static instance.
                if (device.isNVR())
                    listener.onSettingsClick(device);
                else {
                    moreMenuPopup = new MoreMenuPopup(view.getContext(), device, listener);
                    moreMenuPopup.showAsDropDown(view);
                }
            }
        });
        // Sub-type 3 with no channels hides the expand logo, just like non-expandable devices.
        if (!device.isExpandable() || (device.getSubType() == 3 && device.getChildCount() == 0)) {
            holder.nvrLogo.setVisibility(View.GONE);
        } else {
            holder.nvrLogo.setVisibility(View.VISIBLE);
            holder.nvrLogo.setImageResource(IpcUtils.getNvrExpandIcon(device, selected));
        }

        boolean sdIconVisible = IpcUtils.isSdCardIconVisible(device, 0);
        holder.sdcardIcon.setVisibility(sdIconVisible ? View.VISIBLE : View.GONE);
        if (sdIconVisible) {
            holder.sdcardIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onDeviceIconClick(device);
                }
            });
        }

        String shareStatus = device.getShareStatusString();
        if (TextUtils.isEmpty(shareStatus)) {
            holder.subText.setVisibility(View.GONE);
            holder.subIcon.setVisibility(View.GONE);
        } else {
            holder.subText.setVisibility(View.VISIBLE);
            holder.subIcon.setVisibility(View.VISIBLE);
            holder.subIcon.setImageResource(device.isOthers() ? R.drawable.device_label_share_in : R.drawable.device_label_share_out);
            holder.subText.setText(shareStatus);
        }

        // Same multi-sensor icon logic as onBindItemViewHolder, so it is applied on both paths.
        if (device.isSupportMultiSensor() && !device.isOthers()) {
            holder.syncPreviewIcon.setVisibility(View.VISIBLE);
            holder.syncPreviewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onMultiSensorClick(device);
                }
            });
        } else
            holder.syncPreviewIcon.setVisibility(View.GONE);
    }

    interface DeviceGridListener extends NVRCoverAdapter.OnChannelSelectedListener {
        void onHelpClick(long deviceID);

        void onDeviceClick(DeviceBean device);

        boolean onDeviceLongClick(DeviceBean device);

        void onSettingsClick(DeviceBean device);

        void onDeviceIconClick(DeviceBean device);

        void onUpgradeClick(DeviceBean device);

        void onAlarmClick(DeviceBean device);

        void onMultiSensorClick(DeviceBean device);

        void onReonboardClick(DeviceBean device);

        void onDeviceChildClick(DeviceBean channel, int shareType);

        void onCloudAiClick(DeviceBean channel);

        void onCloudStorageClick(DeviceBean channel);
    }


}
