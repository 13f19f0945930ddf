package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ShareInfoBean;
import com.jaltatia.ipc.bean.ShareInfoDeviceBean;
import com.jaltatia.ipc.common.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceSettingActivity extends BaseSettingActivity implements View.OnClickListener {
    private final String TAG = DeviceSettingActivity.class.getSimpleName();

    private int listType;
    private DeviceBean deviceBean;
    private String settingsBits;
    private int cancelShareRequestId;
    private boolean online;

    private int loadSettingsRequestId;
    private int offlineMsgRequestId;

    private RelativeLayout nameSettingLayout;
    private SettingItemView clientItem;
    private int clientConnRequestId;
    private String snapshotUri = null;

    private boolean bellRingEnabled;

    private TitleBar titleBar;

    private ShareInfoDeviceBean shareInfoDeviceBean;          //获取此设备的第一个分享信息
    private TextView nameTextView;
    private TextView serialNumberTextView;
    private ImageView coverImageView;
    private TextView expandTextView;
    private TextView ownerTextView;
    private TextView permissionTextView;
    private ListView weekListView;
    private ListView periodListView;
    private ArrayAdapter periodAdapter;
    private ArrayAdapter weekAdapter;
    private List<String> periodList;
    private List<String> weekList;
    private boolean shareExpanded = false;

    /**
     * Rebuilds both lists in place and flips the expand hint. The adapters must already exist,
     * which bindShareInfo ensures before the toggle is reachable.
     */
    private void toggleShareExpand() {
        if (shareExpanded) {
            periodList = splitPeriods(shareInfoDeviceBean.getShareTimePeriodString(), false);
            weekList = splitWeekdays(shareInfoDeviceBean.getShareTimePeriodString(), false);
            periodAdapter.notifyDataSetChanged();
            weekAdapter.notifyDataSetChanged();
            expandTextView.setText(R.string.share_to_expand_hint);
            shareExpanded = false;
        } else {
            periodList = splitPeriods(shareInfoDeviceBean.getShareTimePeriodString(), true);
            weekList = splitWeekdays(shareInfoDeviceBean.getShareTimePeriodString(), true);
            periodAdapter.notifyDataSetChanged();
            weekAdapter.notifyDataSetChanged();
            expandTextView.setText(R.string.share_to_shrink_hint);
            shareExpanded = true;
        }
    }

    private MultiSensorDeviceCover multiSensorCover;

    private void cancelShare() {
        // A channelId of -1 means the whole device and is sent as channel 0. The same mapping is
        // used when reading share info in initViews.
        cancelShareRequestId = appContext.shareReqCancelShareInfoByDevice(
                false, deviceBean.getDeviceID(), channelId == -1 ? 0 : channelId);
        // A negative id means the request was not sent, so no loading is shown and no event will
        // match it.
        if (cancelShareRequestId < 0) {
            appContext.getErrorMessage(cancelShareRequestId);
        } else {
            showLoading(null);
        }
    }

    /**
     * The right value stays empty until the connection count event arrives.
     */
    private void setupClientItem() {
        clientItem = (SettingItemView) findViewById(R.id.setting_client_item);
        clientItem
                .setRightValue("")
                .setOnItemClickListener(new SettingItemView.OnSettingItemClickListener() {
                    @Override
                    public void onItemClick(SettingItemView item) {
                        openClientSettings();
                    }

                    @Override
                    public void onSwitchClick(SettingItemView item) {

                    }
                })
                .setVisibility(deviceBean.isSupportClientConnectionInfo() && online ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns false only when no request was attempted: the device is offline, shared from others,
     * or an NVR channel that is not a camera display. A request that fails to start still returns
     * true, after the failure is reported.
     */
    private boolean loadSettingsIfOnline() {
        if (!deviceBean.isOnline() || deviceBean.isOthers() || !requestDeviceSettings()) {
            return false;
        }

        if (loadSettingsRequestId > 0) {
            showLoading("");
        } else {
            cancelFragmentLoading();
            showToast(appContext.getErrorMessage(loadSettingsRequestId));
        }

        return true;
    }

    private void showSettingFragment(int type, int channelId) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        // The fragment is found by TAG. If one is already attached it is refreshed rather than
        // replaced, so repeated loads keep its state.
        BaseDeviceSettingFragment f = getSettingFragment();
        if (f != null) {
            f.refreshAll();
            return;
        }
        // Any channel always uses the IPC fragment. For whole devices, types 0 and 5 get the IPC
        // fragment, 1 gets the NVR fragment, and other types get none.
        if (channelId != -1) {
            fragmentManager.beginTransaction()
                    .replace(R.id.container, new IPCSettingFragment(), TAG)
                    .commit();
        } else {
            switch (type) {
                case 0:
                case 5:
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, new IPCSettingFragment(), TAG)
                            .commit();
                    break;
                case 1:
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, new NVRSettingFragment(), TAG)
                            .commit();
                    break;
                default:
                    break;
            }
        }
    }

    private void cancelFragmentLoading() {
        BaseDeviceSettingFragment f = getSettingFragment();
        if (f != null)
            f.onDeviceUpdated();
    }

    /**
     * The title comes from the subtype, while the fragment choice uses the type. Subtypes not
     * listed leave the title unset.
     */
    private void initTitleBar(int deviceType, int channelId) {
        titleBar = (TitleBar) findViewById(R.id.setting_title_bar);
        titleBar.setDividerBackground(8);
        titleBar.getLeftIv().setTag(getString(R.string.operands_back));
        int titleColor = getResources().getColor(R.color.black);
        if (channelId != -1) {
            titleBar.setCenterText(getString(R.string.setting_ipc_fragment_title), titleColor);
        } else {
            switch (deviceType) {
                case 0:
                    titleBar.setCenterText(getString(R.string.setting_ipc_fragment_title), titleColor);
                    break;
                case 1:
                    titleBar.setCenterText(getString(R.string.setting_nvr_fragment_title), titleColor);
                    break;
                case 5:
                    titleBar.setCenterText(getString(R.string.setting_solar_controller_title), titleColor);
                    break;
                case 3:
                    titleBar.setCenterText(getString(R.string.camera_display_set), titleColor);
                    break;
                case 4:
                    titleBar.setCenterText(getString(R.string.setting_ipc_fragment_title), titleColor);
                    break;
            }
        }
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick(v);
            }
        });
    }

    private void openClientSettings() {
        openModifyActivity(20);
    }

    /**
     * Button 1 cancels and button 2 confirms the share removal.
     */
    private void showShareOffDialog() {
        TipsDialog tipsDialog = TipsDialog.newInstance(getString(R.string.setting_share_off), getString(R.string.setting_share_off_warning), false, false)
                .setButton(1, getString(R.string.common_cancel))
                .setButtonText(2, getString(R.string.setting_share_off), R.color.cancel_share_confirm_text_color)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int id, TipsDialog dialog) {
                        switch (id) {
                            case 2:
                                cancelShare();
                                // the dialog is dismissed for every button
                            case 1:
                            default:
                                dialog.dismiss();
                                break;
                        }
                    }
                });
        tipsDialog.show(getSupportFragmentManager(), TAG);
    }


    /**
     * Returns false when no settings request applies to this device or channel.
     */
    private boolean requestDeviceSettings() {
        // An NVR channel loads channel settings only when the device is a camera display.
        // Everything else, including whole devices with channelId -1, uses the device-level load.
        if (deviceBean.isNVR() && channelId != -1) {
            if (deviceBean.isCameraDisplay()) {
                loadSettingsRequestId = appContext.devReqLoadChannelSettings(deviceId, listType, channelId);
                return true;
            } else {
                return false;
            }
        } else {
            loadSettingsRequestId = appContext.devReqLoadSettings(deviceId, listType, channelId);
            return true;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_setting;
    }

    @Override
    public String getDeviceTypeString() {
        // Every type other than 0, including 5, is reported as "nvr".
        return deviceBean.getType() == 0 ? "ipc" : "nvr";
    }

    /**
     * With no cover URI, a fallback drawable is chosen by type: the solar controller, a camera or
     * channel, a camera display, or else an NVR.
     */
    private void updateCover(String coverUri) {
        if (TextUtils.isEmpty(coverUri)) {
            if(deviceBean.getType() == 5){
                coverImageView.setBackgroundResource(R.drawable.shape_light_gray_1_with_2dp_corner);
                coverImageView.setImageResource(R.drawable.solar_energy_control);
            } else if (deviceBean.getType() == 0 || channelId != -1) {
                coverImageView.setImageResource(R.drawable.device_cover_ipc_default);
            } else {
                coverImageView.setImageResource(deviceBean.isCameraDisplay()
                        ? R.drawable.device_add_camera_display
                        : R.drawable.device_cover_nvr_default);
            }
        } else {
            // Fisheye covers get a black background with CENTER_INSIDE, so the whole frame is
            // scaled to fit rather than cropped.
            if ((channelId != -1 && deviceBean.getChannelBeanByID(channelId).isSupportFishEye()) ||
                    (channelId == -1 && deviceBean.isSupportFishEye())) {
                coverImageView.setBackgroundColor(getResources().getColor(R.color.black));
                coverImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            coverImageView.setImageURI(Uri.parse(coverUri));
        }
    }

    /**
     * 每个设置项对应一位{@code char}，值为0表示该设置项可用；未获取到配置时全部可用。
     *
     * @param index 设置项对应的位
     */
    public boolean isSettingEnabled(int index) {
        boolean enable = false;
        if (settingsBits == null || settingsBits.isEmpty()) {
            enable = true;
        } else {
            try {
                int i = Integer.parseInt(String.valueOf(settingsBits.charAt(index)));
                enable = i == 0;
            } catch (NumberFormatException e) {
                Logger.d(TAG, "parse string to integer failed");
            }
        }

        return enable;
    }

    public boolean isOnline() {
        return online;
    }

    public void openModifyActivity(int itemType) {
        DeviceSettingModifyActivity.startModify(this, deviceBean.getDeviceID(), listType, itemType, channelId);
    }

    @Override
    protected void initViews() {
        appContext = IPCApplication.instance.getAppContext();
        listType = getIntent().getIntExtra("extra_list_type", -1);
        deviceId = getIntent().getLongExtra("extra_device_id", -1);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        // Starts empty so that isSettingEnabled reports every item enabled until the load request
        // returns the real bits.
        settingsBits = "";

        deviceBean = appContext.devGetDeviceBeanById(deviceId, listType, channelId);
        online = deviceBean.isOnline();
        snapshotUri = getIntent().getStringExtra("setting_snapshot_uri");
        bellRingEnabled = getIntent().getBooleanExtra("setting_is_bell_ring_enable", false);

        if (deviceBean.isOthers()) {
            ArrayList<ShareInfoBean> shareInfoList = appContext.shareGetShareInfoByDeviceID(deviceId, channelId == -1 ? 0 : channelId, false);
            if (shareInfoList != null && !shareInfoList.isEmpty()) {
                if (shareInfoList.get(0) instanceof ShareInfoDeviceBean) {
                    shareInfoDeviceBean = (ShareInfoDeviceBean) shareInfoList.get(0);
                }
            }
            periodList = new ArrayList<>();
            weekList = new ArrayList<>();
        }

        // For list type 0 the offline message config is fetched first, and the settings load waits
        // for its event in onAppEvent. If that request cannot be sent, settings load at once.
        if (listType == 0) {
            offlineMsgRequestId = appContext.cloudReqGetOfflineMsgConfig(deviceBean.getCloudDeviceID());
            if (offlineMsgRequestId > 0) {
                showLoading("");
            } else {
                loadSettingsIfOnline();
            }
        } else {
            loadSettingsIfOnline();
        }

    }

    @Override
    protected void initData() {
        initTitleBar(deviceBean.getSubType(), channelId);
        nameSettingLayout = (RelativeLayout) findViewById(R.id.device_name_setting_relativelayout);
        nameTextView = (TextView) findViewById(R.id.device_name_tv);
        serialNumberTextView = (TextView) findViewById(R.id.device_sequence_number_tv);
        coverImageView = (ImageView) findViewById(R.id.device_iv);
        multiSensorCover = (MultiSensorDeviceCover) findViewById(R.id.setting_multi_sensor_cover);
        // If the channel no longer exists the activity finishes here, before any listeners or the
        // fragment are set up.
        if (channelId != -1) {
            ChannelBean channel = deviceBean.getChannelBeanByID(channelId);
            if (channel == null) {
                finish();
                return;
            }
            serialNumberTextView.setVisibility(View.GONE);
            nameTextView.setText(channel.getAlias());
            updateCover(channel.getCoverUri());
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append("("+deviceBean.getSerialNumber()+")");
            // The serial number is shown in parentheses and hidden entirely when empty.
            serialNumberTextView.setText(deviceBean.getSerialNumber().isEmpty() ? "" : sb.toString());
            serialNumberTextView.setVisibility(deviceBean.getSerialNumber().isEmpty() ? View.GONE : View.VISIBLE);
            nameTextView.setText(deviceBean.getAlias());
            // Multi-sensor devices show their own cover view in place of the single cover image.
            if (deviceBean.isSupportMultiSensor()) {
                ViewUtils.setVisibility(View.VISIBLE, multiSensorCover);
                multiSensorCover.bindDevice(deviceBean);
            } else {
                ViewUtils.setVisibility(View.GONE, multiSensorCover);
                updateCover(deviceBean.getCoverUri());
            }

            // The client connection row exists only for owned, online whole devices in list type 0
            // that support it. Otherwise clientItem stays null.
            if (listType == 0 && !deviceBean.isOthers()) {
                if (deviceBean.isSupportClientConnectionInfo() && deviceBean.isOnline()) {
                    setupClientItem();
                }
            }
        }
        nameSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeviceInfoClicked(v);
            }
        });

        // The share detail panel replaces the settings container. It appears only for shared
        // devices in list type 0 whose share info has an owner id.
        if (listType == 0 && deviceBean.isOthers()) {
            if (shareInfoDeviceBean != null) {
                if (shareInfoDeviceBean.getOwnerTPLinkID() != null) {
                    findViewById(R.id.container).setVisibility(View.GONE);
                    findViewById(R.id.setting_off_share_btn).setVisibility(View.VISIBLE);
                    findViewById(R.id.setting_off_share_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showShareOffDialog();
                        }
                    });
                    findViewById(R.id.share_detail_info_layout).setVisibility(View.VISIBLE);
                    ownerTextView=(TextView) findViewById(R.id.share_detail_info_owner);
                    periodListView = (ListView) findViewById(R.id.share_detail_info_period_expandable_listview);
                    weekListView = (ListView) findViewById(R.id.share_detail_info_week_expandable_listview);
                    expandTextView = (TextView) findViewById(R.id.share_detail_info_time_expand_tv);
                    permissionTextView = (TextView) findViewById(R.id.share_detail_info_permission_tv);
                    shareExpanded = false;
                    expandTextView.setText(getString(R.string.share_to_expand_hint));
                    expandTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleShareExpand();
                        }
                    });
                    bindShareInfo(shareInfoDeviceBean);
                }
            }
        }
        showSettingFragment(deviceBean.getType(), channelId);
    }

    @Override
    protected void onSwipeRefresh() {
        super.onSwipeRefresh();
        // The spinner is stopped at once when no request goes out or it fails. Otherwise it stops
        // in onAppEvent when the load result arrives.
        if (!deviceBean.isOnline() || deviceBean.isOthers() || !requestDeviceSettings()) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        if (loadSettingsRequestId < 0) {
            showToast(appContext.getErrorMessage(loadSettingsRequestId));
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected int getSwipeRefreshId() {
        return R.id.setting_swipe_refresh_layout;
    }

    public int getChannelIndex() {
        return channelId;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public BaseDeviceSettingFragment getSettingFragment() {
        return (BaseDeviceSettingFragment) getSupportFragmentManager().findFragmentByTag(TAG);
    }


    public int getListType() {
        return listType;
    }

    public String getSnapshotUri() {
        return snapshotUri;
    }

    public boolean isBellRingEnabled() {
        return bellRingEnabled;
    }

    /**
     * Result code 1 with the refresh flag tells the caller to reload its device list.
     */
    public void setRefreshResult() {
        Intent i = new Intent();
        i.putExtra("setting_need_refresh", true);
        setResult(1, i);
    }

    /**
     * Calls finish when the device can no longer be found, and then returns null.
     */
    public DeviceBean reloadDeviceBean() {
        deviceBean = appContext.devGetDeviceBeanById(deviceId, listType, channelId);
        if (deviceBean == null) {
            Logger.e(TAG,"Error, do not get valid device through id " + deviceId);
            finish();
        }

        return deviceBean;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two modify flows that set the refresh flag trigger a reload. The refresh is
        // then passed back to this activity's caller through setRefreshResult.
        if (resultCode == 1 && data != null &&
                data.getBooleanExtra("setting_need_refresh", false) &&
                (requestCode == 1 ||
                        requestCode == 508)) {
            reloadDeviceBean();
            if (channelId != -1) {
                nameTextView.setText(deviceBean.getChannelBeanByID(channelId).getAlias());
            } else {
                nameTextView.setText(deviceBean.getAlias());
            }
            BaseDeviceSettingFragment f = getSettingFragment();
            if (f != null) {
                f.refreshDevice();
                f.updateViews();
            }
            setRefreshResult();
        }
    }

    public void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only list type 0 sets up the client item, so only then is there a client request to
        // cancel.
        if (listType == 0) {
            appContext.appCancelTask(clientConnRequestId);
        }

    }


    public void onDeviceInfoClicked(View view) {
        DeviceSettingModifyActivity.startModifyWithBundle(this, deviceBean.getDeviceID(), listType, 1, channelId, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The device is reloaded on every resume because the modify screens can change it while
        // this one is paused.
        if (reloadDeviceBean() == null) {
            return;
        }
        online = deviceBean.isOnline();
        // For an NVR channel, the name row is editable only if the channel is active and online
        // and the device is owned. Other devices require the device to be online and owned.
        if (channelId != -1 && deviceBean.getType() == 1) {
            ChannelBean cb = deviceBean.getChannelBeanByID(channelId);
            if (cb.isActive() && cb.isOnline() && !deviceBean.isOthers()) {
                nameSettingLayout.setClickable(true);
                findViewById(R.id.setting_item_enter_iv).setVisibility(View.VISIBLE);
            } else {
                nameSettingLayout.setClickable(false);
                findViewById(R.id.setting_item_enter_iv).setVisibility(View.GONE);
            }
        } else {
            if (online && !deviceBean.isOthers()) {
                nameSettingLayout.setClickable(true);
                findViewById(R.id.setting_item_enter_iv).setVisibility(View.VISIBLE);
            } else {
                nameSettingLayout.setClickable(false);
                findViewById(R.id.setting_item_enter_iv).setVisibility(View.GONE);
            }
            if (clientItem != null && listType == 0 && !deviceBean.isOthers()) {
                clientItem.setVisibility(deviceBean.isSupportClientConnectionInfo() && online ? View.VISIBLE : View.GONE);
                // The client count is requested again on each resume. The result fills clientItem
                // in onAppEvent, and onDestroy cancels the last request.
                clientConnRequestId = appContext.devReqGetNumOfClientConnectionInfos(deviceId, listType);
            }
        }
    }

    /**
     * Needs the share detail views looked up in initData first. It also needs periodList and
     * weekList, which initViews creates only for devices shared from others.
     */
    private void bindShareInfo(ShareInfoDeviceBean shareInfoDeviceBean) {
        permissionTextView.setText(shareInfoDeviceBean.getPermissionsString());
        ownerTextView.setText(shareInfoDeviceBean.getOwnerTPLinkID());
        String shareTimePeriodString = shareInfoDeviceBean.getShareTimePeriodString();
        // The full lists are built first only to measure them. With at most one period and one
        // weekday row there is nothing to expand, so the toggle is hidden.
        periodList = splitPeriods(shareTimePeriodString, true);
        weekList = splitWeekdays(shareTimePeriodString, true);
        if (periodList.size() <= 1 && weekList.size() <= 1) {
            expandTextView.setVisibility(View.GONE);
            periodAdapter = new ArrayAdapter<String>(this, R.layout.listitem_share_detail_info, R.id.listitem_share_detail_info_tv, periodList);
            weekAdapter = new ArrayAdapter<String>(this, R.layout.listitem_share_detail_info, R.id.listitem_share_detail_info_tv, weekList);
            periodListView.setAdapter(periodAdapter);
            weekListView.setAdapter(weekAdapter);
        } else {
            expandTextView.setVisibility(View.VISIBLE);
            // Otherwise the lists start in the state given by shareExpanded, which initData has
            // just set to false, so they open collapsed.
            periodList = splitPeriods(shareTimePeriodString, shareExpanded);
            weekList = splitWeekdays(shareTimePeriodString, shareExpanded);
            periodAdapter = new ArrayAdapter<String>(this, R.layout.listitem_share_detail_info, R.id.listitem_share_detail_info_tv, periodList);
            weekAdapter = new ArrayAdapter<String>(this, R.layout.listitem_share_detail_info, R.id.listitem_share_detail_info_tv, weekList);
            periodListView.setAdapter(periodAdapter);
            weekListView.setAdapter(weekAdapter);
        }
    }

    @NonNull
    private List<String> splitPeriods(String shareTimePeriodString, boolean movedByClicked) {
        // This clears and refills the same list object the adapter was built on, so
        // notifyDataSetChanged in toggleShareExpand sees the new rows. Assigning a fresh list here
        // would leave the adapter showing stale data.
        periodList.clear();
        // The share string splits on spaces: every token but the last is a time period and the
        // last token holds the weekdays. For "08:00-12:00 14:00-18:00 Mon、Tue、Wed、Thu" the
        // expanded list is ["08:00-12:00", "14:00-18:00"] and the collapsed list is
        // ["08:00-12:00"].
        List<String> splitPeriodAndWeekdaysList = Arrays.asList(shareTimePeriodString.split(" "));
        for (int i = 0; i < splitPeriodAndWeekdaysList.size() - 1; i++) {
            periodList.add(splitPeriodAndWeekdaysList.get(i));
        }
        if (!movedByClicked) {
            periodList.clear();
            periodList.add(splitPeriodAndWeekdaysList.get(0));
        }
        return periodList;
    }

    @NonNull
    private List<String> splitWeekdays(String shareTimePeriodString, boolean movedByClicked) {
        StringBuilder sb;
        // Like splitPeriods, this refills the list the week adapter holds rather than replacing
        // it.
        weekList.clear();
        List<String> splitPeriodAndWeekdaysList = Arrays.asList(shareTimePeriodString.split(" "));
        // Weekdays are joined by "、" and shown three per row. "Mon、Tue、Wed、Thu" expands to
        // ["Mon、Tue、Wed", "Thu"] and collapses to ["Mon、Tue、Wed"].
        List<String> splitedWeekdaysList = Arrays.asList(splitPeriodAndWeekdaysList.get(splitPeriodAndWeekdaysList.size() - 1).split("、"));
        sb = new StringBuilder();
        if (splitedWeekdaysList.size() <= 3) {
            for (int j = 0; j < splitedWeekdaysList.size(); j++) {
                if (j == splitedWeekdaysList.size() - 1) {
                    sb.append(splitedWeekdaysList.get(j));
                } else {
                    sb.append(splitedWeekdaysList.get(j) + "、");
                }
            }
            weekList.add(sb.toString());
            if (!movedByClicked) {
                return weekList;
            }
        } else {
            for (int j = 0; j < 3; j++) {
                if (j == 2) {
                    sb.append(splitedWeekdaysList.get(j));
                } else {
                    sb.append(splitedWeekdaysList.get(j) + "、");
                }
            }
            weekList.add(sb.toString());
            if (!movedByClicked) {
                return weekList;
            }
            StringBuilder sb_ = new StringBuilder();
            for (int j = 3; j < splitedWeekdaysList.size(); j++) {
                if (j == splitedWeekdaysList.size() - 1) {
                    sb_.append(splitedWeekdaysList.get(j));
                } else {
                    sb_.append(splitedWeekdaysList.get(j) + "、");
                }
            }
            weekList.add(sb_.toString());
        }
        return weekList;
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        // For every request, param0 of 0 means success and param1 carries the error code
        // otherwise.
        if (event.id == cancelShareRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                Intent intent = new Intent();
                intent.putExtra("setting_delete_success", true);
                setResult(1, intent);
                // The caller gets result code 1 with the delete flag, so it can drop the share
                // from its list.
                finish();
            } else {
                appContext.getErrorMessage(event.param1);
            }
        } else if (event.id == clientConnRequestId) {
            if (event.param0 == 0) {
                clientItem.setRightTextOnly(String.valueOf(event.param1));
            }
        } else if (event.id == loadSettingsRequestId) {
            // Loading, the refresh spinner and the fragment's own loading all stop here, whether
            // the load succeeded or failed.
            swipeRefreshLayout.setRefreshing(false);
            dismissLoading();
            cancelFragmentLoading();
            if (event.param0 == 0) {
                // The event buffer becomes the per-item enable string read by isSettingEnabled.
                settingsBits = new String(event.buffer);
                reloadDeviceBean();
                if (channelId != -1) {
                    nameTextView.setText(deviceBean.getChannelBeanByID(channelId).getAlias());
                } else {
                    nameTextView.setText(deviceBean.getAlias());
                }
                showSettingFragment(deviceBean.getType(), channelId);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == offlineMsgRequestId) {
            boolean noRequest = !loadSettingsIfOnline();
            if (noRequest) {
                // no load request sent
                showSettingFragment(deviceBean.getType(), channelId);
                dismissLoading();
            } else if (loadSettingsRequestId <= 0) {
                dismissLoading();
            }
        }
    }

    /**
     * All launchers use request code 402.
     */
    public static void start(Activity activity, long deviceId, int listType, int channelId) {
        Intent intent = new Intent(activity, DeviceSettingActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_channel_id", channelId);

        activity.startActivityForResult(intent, 402);
    }

    public static void startWithBellAndSnapshot(Activity activity, long deviceId, int listType, int channelId, boolean bellEnabled, String snapshotUri) {
        Intent intent = new Intent(activity, DeviceSettingActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("setting_is_bell_ring_enable", bellEnabled);
        intent.putExtra("setting_snapshot_uri", snapshotUri);

        activity.startActivityForResult(intent, 402);
    }

    public static void startWithSnapshot(Activity activity, long deviceId, int listType, int channelId, String snapshotUri) {
        Intent intent = new Intent(activity, DeviceSettingActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("setting_snapshot_uri", snapshotUri);

        activity.startActivityForResult(intent, 402);
    }

    public static void startFromFragment(Fragment fragment, long deviceId, int listType, int channelId) {
        Intent intent = new Intent(fragment.getActivity(), DeviceSettingActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_channel_id", channelId);

        fragment.startActivityForResult(intent, 402);
    }

    /**
     * No extras are sent. With CLEAR_TOP and SINGLE_TOP, an instance already on the stack is
     * brought forward and keeps its own extras, while a new instance would read the -1 defaults.
     */
    public static void startClearTop(Activity activity) {
        Intent intent = new Intent(activity, DeviceSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
