package com.jaltatia.ipc.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;
import app.device.Logger;

import com.fast.ipc.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCWindowConfig;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.FormatSDCardProgressDialog;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.ui.device.add.AddDeviceBySmartConfigActivity;
import com.jaltatia.ipc.ui.device.add.DeviceAddEntranceActivity;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.NVROverviewActivity;
import com.jaltatia.ipc.ui.devicelist.DeviceListRefreshHeader;
import com.jaltatia.ipc.ui.devicelist.DeviceListSearchActivity;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
import com.jaltatia.ipc.ui.preview.PreviewDoubleSensorSyncActivity;
import com.jaltatia.ipc.ui.preview.PreviewSyncActivity;
import com.jaltatia.ipc.ui.solarcontroller.statistics.SolarControllerStatisticsDetailsActivity;
import com.jaltatia.ipc.util.IpcUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MineLocalDeviceActivity extends BaseActivity implements DeviceListAdapter.DeviceActionListener, OnRefreshListener {
    private static final String TAG = MineLocalDeviceActivity.class.getSimpleName();

    private ImageView loadingView;
    private View recentView;
    private TitleBar titleBar;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private DeviceListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private DeviceStickyHeader stickyHeader;
    private ViewProducer emptyViewProducer;
    private ViewProducer footViewProducer;

    private int loadListRequestId;
    private int removeRequestId;
    private int addRequestId;

    private DeviceBean deletingDevice;
    private DeviceBean bindingDevice;

    private boolean isLoading;
    private int formatFailCount;
    private int formatSuccessCount;
    private boolean sdFormatTipShown = false;

    private List<DeviceBean> deviceList = new ArrayList<>();
    private SparseIntArray formatProgress;
    private FormatSDCardProgressDialog formatDialog;

    private int autoStartRequestId;

    private boolean needUpdateTip = false;

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Results are routed by comparing the event id with the id kept for each outstanding
            // request. The order of the checks matters only if two stored ids ever match.
            if (loadListRequestId == event.id) {
                dismissLoading();
                isLoading = false;
                refreshLayout.finishRefresh();
                setLoadingState(false);
                // The list is replaced only on success. On failure the previous contents stay on
                // screen, but the loading state is still cleared above.
                if (event.param0 == 0) {
                    deviceList.clear();
                    deviceList.addAll(appContext.devGetDeviceList(1));
                    // Hidden channels are dropped from each NVR's channel list, so they never
                    // reach the adapter or the sticky header.
                    for (DeviceBean deviceBean : deviceList) {
                        if (!deviceBean.isNVR()) {
                            continue;
                        }
                        ArrayList<ChannelBean> channelBeans = deviceBean.getChannelList();
                        if (channelBeans != null && channelBeans.size() != 0) {
                            Iterator<ChannelBean> childIterator = channelBeans.iterator();
                            while (childIterator.hasNext()) {
                                if (childIterator.next().isHidden()) {
                                    childIterator.remove();
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    updateStickyHeader();
                    // update preview entry
                    updatePreviewEntry();
                }
                // The item-click guide shows at most once. The preference flag is set before
                // showing it, and the guide is skipped while the list is empty.
                if (!AppPreferences.getBoolean(MineLocalDeviceActivity.this, "spk_local_device_list_item_click_guide", false) && !deviceList.isEmpty()) {
                    AppPreferences.putBoolean(MineLocalDeviceActivity.this, "spk_local_device_list_item_click_guide", true);
                    showItemClickGuide();
                }
                // The SD format tip is offered only after the first completed load in this
                // activity's lifetime.
                if (!sdFormatTipShown) {
                    IpcUtils.showSDCardFormatTip(MineLocalDeviceActivity.this, 1, getSupportFragmentManager(), TAG, new IpcUtils.DeviceListCallback() {
                        @Override
                        public void onResult(List<DeviceBean> list) {
                            formatDialog = FormatSDCardProgressDialog.newInstance();
                            formatDialog.setTitle(getString(R.string.sdcard_formating, list.size()));
                            formatDialog.show(getSupportFragmentManager(), MineLocalDeviceActivity.TAG);
                            for (DeviceBean deviceBean : list) {
                                int id;
                                ArrayList<DeviceStorageInfo> sdStorageInfos = appContext.devGetStorageInfos(deviceBean.getDeviceID(), 1, deviceBean.getChannelID());
                                if (!IpcUtils.isIndexValid(sdStorageInfos, 0)) {
                                    id = -1;
                                } else {
                                    id = appContext.devReqFormatSD(deviceBean.getDeviceID(), sdStorageInfos.get(0).getDiskName(), 1);
                                }


                                // A negative id means the format request was not sent, and this
                                // includes a device with no SD storage entry. It counts as a
                                // failure straight away and is never tracked in formatProgress.
                                if (id < 0) {
                                    formatFailCount++;
                                } else {
                                    formatProgress.put(id, 0);
                                }
                            }

                            // If every request failed to send, no progress event will ever arrive
                            // to close the dialog. So the result is shown and the counters are
                            // reset right here.
                            if (formatProgress.size() == 0) {
                                formatDialog.dismiss();
                                IpcUtils.showFormatResult(formatSuccessCount, formatFailCount, MineLocalDeviceActivity.this, getSupportFragmentManager(), TAG);
                                formatFailCount = 0;
                                formatSuccessCount = 0;
                            }
                        }
                    });
                    sdFormatTipShown = true;
                }
            } else if (removeRequestId == event.id) {
                dismissLoading();
                // The refresh listener was cleared when the removal was sent, so it is restored
                // whatever the outcome.
                refreshLayout.setOnRefreshListener(MineLocalDeviceActivity.this);
                if (event.param0 == 0) {
                    // Removal uses the DeviceBean captured when the request was sent. This relies
                    // on that object still being in deviceList.
                    deviceList.remove(deletingDevice);
                    adapter.notifyDataSetChanged();
                    updatePreviewEntry();
                    updateStickyHeader();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (addRequestId == event.id) {
                // A successful bind is not reported right away. A cloud-storage auto-start request
                // follows, and its event decides which result dialog is shown.
                if (event.param0 == 0) {
                    DeviceBean tempDevice = appContext.devGetDeviceBeanById(bindingDevice.getDeviceID(), 0);
                    autoStartRequestId = appContext.cloudStorageReqAutoStartService(tempDevice.getCloudDeviceID(), 0, 0);
                    // If the auto-start request cannot be sent, the plain bind-success dialog is
                    // shown instead.
                    if (autoStartRequestId < 0) {
                        Logger.log(TAG, "send req  AutoStartService failed");
                        dismissLoading();
                        showBindResult(false);
                    }
                } else if (event.lparam == -20506) {
                    TipsDialog.newInstance(getString(R.string.local_device_binded_by_other), getString(R.string.local_device_binded_by_other_info), true, true)
                            .setButton(2, getString(R.string.common_confirm))
                            .show(getSupportFragmentManager(), TAG);
                    dismissLoading();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                    dismissLoading();
                }
            } else if (formatProgress.indexOfKey(event.id) >= 0) {
                if (event.param0 == 162) {
                    formatProgress.delete(event.id);
                    formatSuccessCount++;
                } else if (event.param0 == 161) {
                    formatProgress.put(event.id, event.param1);
                } else if (event.param0 == 163
                        || event.param0 < 0) {
                    formatProgress.delete(event.id);
                    formatFailCount++;
                }

                // When the last outstanding id leaves the map, the batch is over. The dialog
                // closes, the totals are shown once, and both counters are reset so the next batch
                // starts from zero.
                if (formatProgress.size() == 0) {
                    formatDialog.dismiss();
                    IpcUtils.showFormatResult(formatSuccessCount, formatFailCount, MineLocalDeviceActivity.this, getSupportFragmentManager(), TAG);
                    formatFailCount = 0;
                    formatSuccessCount = 0;
                    deviceList.clear();
                    deviceList.addAll(appContext.devGetDeviceList(1));

                    adapter.notifyDataSetChanged();
                } else {
                    // Overall progress averages over every device in the batch, counting finished
                    // ones as 100. Example: one device at 40, one succeeded and one failed gives
                    // (40 + 200) / 3 = 80.
                    int progress = 0;
                    for (int i = 0; i < formatProgress.size(); i++) {
                        progress += formatProgress.valueAt(i);
                    }

                    // finished devices count as 100% each
                    progress += (formatFailCount + formatSuccessCount) * 100;
                    // The divisor is never zero here, since this branch runs only while
                    // formatProgress still has entries.
                    progress = progress / (formatFailCount + formatSuccessCount + formatProgress.size());

                    formatDialog.updateProgress(progress + "%", progress);
                }
            } else if (autoStartRequestId == event.id) {
                dismissLoading();
                if (event.param0 != 0) {
                    Logger.log(TAG, "AutoStartService failed, error:" + event.param0);
                    showBindResult(false);
                } else {
                    // lparam equal to 1 selects the dialog that shows the cloud storage end time.
                    // Any other value shows the plain success dialog.
                    showBindResult(event.lparam == 1);
                }
            }
        }
    };

    private void initData() {
        appContext.registerEventListener(appEventHandler);

        adapter = new DeviceListAdapter(deviceList, this, appContext.appIsLogin());
        isLoading = false;
        formatFailCount = 0;
        formatSuccessCount = 0;

        formatProgress = new SparseIntArray();

        appContext.AppConfigSetListType(1);
        loadDeviceList();
    }

    /**
     * Fills the list from the devices the app context already knows on the local network; the
     * request sent from initViews refreshes it.
     */
    private void loadDeviceList() {
        deviceList.clear();
        deviceList.addAll(appContext.devGetDeviceList(1));
    }

    /**
     * A device passed in "extra_to_device_list_device_bean" is scrolled into view, looked up in the
     * list of the given type by its id.
     */
    private void handleNewIntent(int listType) {
        DeviceBean target = getIntent().getParcelableExtra("extra_to_device_list_device_bean");
        if (target == null) {
            return;
        }
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getDeviceID() == target.getDeviceID()) {
                layoutManager.scrollToPositionWithOffset(adapter.getGroupAdapterPosition(i), 0);
                return;
            }
        }
    }

    private void initViews() {
        titleBar = findViewById(R.id.mine_local_device_bar);
        titleBar.setLeftBackListener(this);
        titleBar.setCenterText(getString(R.string.local_device_title));
        titleBar.setRightImage(R.drawable.selector_devicelist_add, this);
        titleBar.setSecondRightImage(R.drawable.selector_devicelist_search, this);

        //preview recentView
        recentView = findViewById(R.id.mine_local_device_recent_view);
        ViewCompat.setTranslationZ(recentView, DeviceUtils.dpToPx(2, this));
        recentView.setOnClickListener(this);
        recentView.setVisibility(View.GONE);

        refreshLayout = findViewById(R.id.mine_local_device_refresh_layout);
        refreshLayout.setRefreshHeader(new DeviceListRefreshHeader(this));
        refreshLayout.setOnRefreshListener(this);

        loadingView = findViewById(R.id.mine_local_device_center_loading);

        stickyHeader = new DeviceStickyHeader(findViewById(R.id.mine_local_device_recyclerview_stick_header));

        recyclerView = findViewById(R.id.mine_local_device_recycleview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                updateStickyHeader();
            }
        });
        // This runs before the empty and foot view producers are attached. Because
        // refreshDeviceList posts its work, the request still happens after this method returns.
        refreshDeviceList();

        emptyViewProducer = new ViewProducer() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                View emptyView = layoutInflater.inflate(R.layout.layout_devicelist_empty_view_online_default, parent, false);
                emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new ViewProducer.DefaultEmptyViewHolder(emptyView);
            }

            @Override
            public void releaseViewHolder(RecyclerView.ViewHolder viewHolder) {
                TextView hintTV = viewHolder.itemView.findViewById(R.id.devicelist_empty_view_online_hint_tv);
                hintTV.setText(R.string.local_device_no_device);
            }
        };

        footViewProducer = new ViewProducer() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
                View footView = layoutInflater.inflate(R.layout.layout_devicelist_foot_view, parent, false);
                return new ViewProducer.DefaultFootViewHolder(footView);
            }

            @Override
            public void releaseViewHolder(RecyclerView.ViewHolder viewHolder) {
            }
        };

        adapter.setEmptyViewProducer(emptyViewProducer);
        adapter.setFooterViewProducer(footViewProducer);

        // On first entry with an empty list, the add-device guide points at the right title-bar
        // button. The list is normally still empty here because loading is asynchronous.
        if (deviceList.isEmpty() && !AppPreferences.getBoolean(this, "spk_local_device_show_guide", false)) {
            AppPreferences.putBoolean(this, "spk_local_device_show_guide", true);
            IpcUtils.showGuide(this, titleBar.getRightImage(), null);
        }
        if (!deviceList.isEmpty() && !AppPreferences.getBoolean(this, "spk_local_device_list_item_click_guide", false)) {
            AppPreferences.putBoolean(this, "spk_local_device_list_item_click_guide", true);
            showItemClickGuide();
        }
    }

    private void sendRefreshResult() {
        Intent intent = new Intent();
        intent.putExtra("setting_need_refresh", true);
        intent.putExtra("devicelist_refresh", true);
        setResult(1, intent);
    }

    private void refreshDeviceList() {
        // This skips a new request while one is in flight. The real request is posted so it runs
        // after layout, once the views exist.
        if (isLoading) {
            return;
        }
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                setLoadingState(true);
                requestDeviceList(false);
            }
        });
    }

    private void showItemClickGuide() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        final PopupWindow popupWindow = new PopupWindow(layoutInflater.inflate(R.layout.view_local_device_item_click_guide, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View v = popupWindow.getContentView();
        ImageView popup = v.findViewById(R.id.local_device_item_click_guide);
        popup.setBackgroundResource(R.drawable.local_device_preview_guide);

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        final View anchor = recyclerView;
        // The popup is positioned after layout, so the list's screen position is known. It sits
        // half an item height below the top of the list.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                int[] local = new int[2];
                anchor.getLocationOnScreen(local);
                popupWindow.showAtLocation(anchor, Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, local[1] + getResources().getDimensionPixelSize(R.dimen.local_device_list_item_height) / 2);
            }
        });
    }

    private void updatePreviewEntry() {
        if (appContext.AppConfigGetPreviewWindowConfig(true).getValidSelectedDevicesSize() == 0) {
            recentView.setVisibility(View.GONE);
        } else {
            recentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The header mirrors the group of the first visible row. When the next row belongs to another
     * group, the header is shifted up by the overlap so the incoming row pushes it out; the shift
     * is clamped so it is never pushed down.
     */
    private void updateStickyHeader() {
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int groupPosition = adapter.resolvePositions(firstPosition)[0];
        if (deviceList.size() == 0 || groupPosition < 0) {
            stickyHeader.bindDevice(null);
        } else {
            stickyHeader.bindDevice(deviceList.get(groupPosition));
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            // The push-up only applies when more than one row is visible and the row below begins
            // a different group.
            if (lastPosition != firstPosition && adapter.resolvePositions(firstPosition + 1)[0] != groupPosition) {
                View firstChildView = layoutManager.findViewByPosition(firstPosition + 1);
                if (firstChildView != null) {
                    int offset = firstChildView.getTop() - stickyHeader.container.getHeight() - getResources().getDimensionPixelSize(R.dimen.devicelist_listmode_item_decoration_height);
                    stickyHeader.container.setTranslationY(Math.min(0, offset));
                }
            } else {
                stickyHeader.container.setTranslationY(0);
            }
        }
    }

    public void showUpdateAppTip() {
        // The flag is cleared before the dialog opens, so each pending tip is shown only once.
        if (!needUpdateTip) {
            return;
        }
        needUpdateTip = false;
        TipsDialog.newInstance(getString(R.string.about_update_app), getString(R.string.about_update_app_content), false, false)
                .setButton(1, getString(R.string.common_never_mind))
                .setButton(2, getString(R.string.common_upgrade_immediately)).setButtonClickListener(new TipsDialog.ButtonClickListener() {
            @Override
            public void onButtonClickListener(int which, TipsDialog tipsDialog) {
                tipsDialog.dismiss();
                if (which == 2) {
                    startAppUpgrade();
                } else if (which == 1) {
                    // The remind setting is changed only when button 1 is chosen.
                    appContext.AppConfigUpdateDeviceNeedUpgradeAppRemind(false, 1);
                }
            }
        }).show(getSupportFragmentManager(), TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 7:
                refreshDeviceList();
                break;
            case 301:
                refreshDeviceList();
                updatePreviewEntry();
                break;
            case 401:
                // The device-list refresh flag is forwarded to this activity's caller only when
                // the child activity reported it.
                if (data != null && resultCode == 1 && data.getBooleanExtra("devicelist_refresh", false)) {
                    sendRefreshResult();
                }
                refreshDeviceList();
                updatePreviewEntry();
                break;
            case 501:
            case 509:
                if (resultCode == 1) {
                    refreshDeviceList();
                }
                break;
            case 2501:
                if (resultCode == 1 && data != null && data.getBooleanExtra("setting_need_refresh", false)) {
                    refreshDeviceList();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                finish();
                break;
            case R.id.title_bar_right_iv:
                DeviceAddEntranceActivity.startForResult(this, 1);
                break;
            case R.id.title_bar_second_right_iv:
                DeviceListSearchActivity.launch(this, 1);
                break;
            case R.id.mine_local_device_recent_view:
                IPCWindowConfig previewWindowConfig = appContext.AppConfigGetPreviewWindowConfig(true);
                VideoConfigureBean previewBean = new VideoConfigureBean();
                // Single-window mode is the default only when exactly one device is selected.
                previewBean.setDefaultSingleWindow(previewWindowConfig.getValidSelectedDevicesSize() == 1 ? true : false);
                previewBean.setSupportShare(false);
                previewBean.setPlayHistory(true);
                long[] deviceIds = new long[previewWindowConfig.getCurrentSelectedDevices().size()];
                int ids = 0;
                for (long id : previewWindowConfig.getCurrentSelectedDevices()) {
                    deviceIds[ids] = id;
                    ids++;
                }
                int[] channelIds = new int[previewWindowConfig.getCurrentSelectedChannels().size()];
                int ch = 0;
                for (Integer id : previewWindowConfig.getCurrentSelectedChannels()) {
                    channelIds[ch] = id;
                    ch++;
                }
                PreviewActivity.startPreview(MineLocalDeviceActivity.this, deviceIds, channelIds, 1, 0, previewBean);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_device);
        initData();
        initViews();
    }

    @Override
    protected void onAppBroadcastEvent(IPCAppEvent.AppBroadcastEvent appBroadcastEvent) {
        super.onAppBroadcastEvent(appBroadcastEvent);
        // A broadcast with param0 19 and param1 1 marks that an upgrade tip is pending. The tip
        // shows now if the activity is in the foreground; otherwise it shows on the next onResume.
        if (19 == appBroadcastEvent.param0 && appBroadcastEvent.param1 == 1) {
            needUpdateTip = true;
            if (mIsResumed) {
                showUpdateAppTip();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showUpdateAppTip();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity is launched with CLEAR_TOP and SINGLE_TOP, so re-entry lands here, not in
        // onCreate. setIntent keeps getIntent current for handleNewIntent.
        setIntent(intent);
        if (intent.getBooleanExtra("setting_need_refresh", false)) {
            refreshDeviceList();
        }
        handleNewIntent(1);
    }

    /**
     * When true, the dialog shows the cloud storage end time, with the end time and the cloud-time
     * label highlighted. Either way the device is marked bound locally and the caller is asked to
     * refresh.
     */
    private void showBindResult(boolean showCloudStorageEndTime) {
        if (showCloudStorageEndTime) {
            DeviceBean tempDevice = appContext.devGetDeviceBeanById(bindingDevice.getDeviceID(), 0);
            CloudStorageServiceInfo info = appContext.cloudStorageGetCurServiceInfo(tempDevice.getCloudDeviceID(), 0);
            SimpleDateFormat formatter = IpcUtils.getDateFormat(getString(R.string.playback_date_formatter));
            String endTime = DeviceUtils.formatTime(formatter, info.getEndTimeStamp());

            String content = getString(R.string.device_add_cloud_storage_dialog, endTime);
            SpannableString highlightEndTime = DeviceUtils.getHighlightText(this, content, endTime, R.color.theme_highlight_on_bright_bg, null);

            final TipsDialog dialog = TipsDialog
                    .newInstance(getString(R.string.local_device_bind_success),
                            content,
                            false, false);
            // The highlighted text is applied once the dialog view exists. Before that, the dialog
            // shows the plain content string.
            final SpannableString highlightCloudTime = DeviceUtils.getHighlightText(this, content, getString(R.string.device_add_cloud_time), R.color.theme_highlight_on_bright_bg, highlightEndTime);
            dialog.setButton(2, getString(R.string.common_known))
                    .setViewCreatedListener(new TipsDialog.ViewCreatedListener() {
                        @Override
                        public void onViewCreated() {
                            if (highlightCloudTime != null) {
                                dialog.setContent(highlightCloudTime);
                            }
                        }
                    })
                    .show(getSupportFragmentManager(), TAG);
        } else {
            TipsDialog.newInstance(getString(R.string.local_device_bind_success), getString(R.string.local_device_bind_success_info), true, true)
                    .setButton(2, getString(R.string.common_known))
                    .show(getSupportFragmentManager(), TAG);

        }
        bindingDevice.setIsBind(true);
        adapter.notifyDataSetChanged();
        sendRefreshResult();
    }

    /**
     * isLoading is set before the request so that re-entrant calls are ignored. A negative request
     * id means nothing was sent, so the flag and the UI are rolled back at once.
     */
    private void requestDeviceList(boolean showTip) {
        if (!isLoading) {
            isLoading = true;
            loadListRequestId = appContext.devReqLoadList(1, showTip, null);
            if (loadListRequestId < 0) {
                isLoading = false;
                refreshLayout.finishRefresh();
                setLoadingState(false);
            }
        }
    }

    private void setLoadingState(boolean isLoadingState) {
        if (isLoadingState) {
            refreshLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            Animation anim = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.device_list_loading);
            LinearInterpolator lirpLinear = new LinearInterpolator();
            anim.setInterpolator(lirpLinear);
            loadingView.setAnimation(anim);
            anim.start();
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            Animation anim = loadingView.getAnimation();
            if (anim != null) {
                anim.cancel();
                loadingView.setAnimation(null);
            }
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Only multi-sensor devices with a channel list start a preview. All others return without
     * doing anything. The preview is locked to one window that cannot be switched.
     */
    private void previewMultiSensorDevice(DeviceBean deviceBean) {
        if (!deviceBean.isSupportMultiSensor()) {
            return;
        }

        ArrayList<ChannelBean> channelBeans = deviceBean.getChannelList();
        if (channelBeans == null) {
            return;
        }

        VideoConfigureBean previewBean = new VideoConfigureBean();
        previewBean.setSupportSwitchWindowNum(false);
        previewBean.setLockInSinglePage(true);
        previewBean.setDefaultSingleWindow(true);
        previewBean.setSupportMultiSensor(true);
        if (deviceBean.isPanoramaCloseupDevice()) {
            PreviewSyncActivity.startSyncPreview(this, deviceBean.getDeviceID(), 1, 0, previewBean);
        } else if (deviceBean.isZoomDualDevice()) {
            PreviewDoubleSensorSyncActivity.launchFromActivity(this, deviceBean.getDeviceID(), 1, 0, previewBean);
        } else {
            PreviewDoubleSensorSyncActivity.launchFromActivity(this, deviceBean.getDeviceID(), 1, 0, previewBean);
        }
    }

    private void showDeleteDialog(final DeviceBean deviceBean) {
        TipsDialog.newInstance(getString(R.string.local_device_delete_tips), "", false, false)
                .setButton(2, getString(R.string.common_confirm))
                .setButton(1, getString(R.string.common_cancel))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int buttonId, TipsDialog tipsDialog) {
                        tipsDialog.dismissAllowingStateLoss();
                        if (buttonId == 2) {
                            removeRequestId = appContext.devReqRemoveDevice(deviceBean.getDeviceID(), 1);
                            // State changes only when the request id is positive. Pull-to-refresh
                            // is disabled until the removal result arrives, so a reload cannot
                            // replace deviceList in the meantime.
                            if (removeRequestId > 0) {
                                refreshLayout.setOnRefreshListener((OnRefreshListener) null);
                                showLoading(null);
                                deletingDevice = deviceBean;
                            }
                        }
                    }
                }).show(getSupportFragmentManager(), TAG);
    }

    @Override
    public void onDeviceExpandClicked(DeviceBean deviceBean) {
        showDeleteDialog(deviceBean);
    }

    @Override
    public void onDeviceIdDeleted(long deviceId) {
        DeviceBean deviceBean = appContext.devGetDeviceBeanById(deviceId, 1);
        // Type 5 opens solar controller statistics instead of a video preview.
        if (deviceBean.getType() == 5) {
            SolarControllerStatisticsDetailsActivity.Companion.start(this, 0, deviceId, deviceBean.getChannelID(), 1);
        } else {
            VideoConfigureBean previewConfigureBean = new VideoConfigureBean();
            previewConfigureBean.setSupportShare(false);
            PreviewActivity.startPreview(MineLocalDeviceActivity.this, new long[]{deviceId}, new int[]{-1}, 1, 0, previewConfigureBean);

        }
    }

    @Override
    public void onDeviceIdExpandClicked(long deviceId) {
        String qrCode = appContext.devGetDeviceBeanById(deviceId, 1).getQRCode();
        appContext.onboardSetQRCode(qrCode, false);
        AddDeviceBySmartConfigActivity.startForResult(this, 1, deviceId);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        requestDeviceList(true);
        updatePreviewEntry();
    }

    @Override
    public void onChannelCheckChanged(DeviceBean deviceBean, boolean b) {
        updateStickyHeader();
    }

    @Override
    public void onChannelSelected(DeviceBean deviceBean, int position) {
        VideoConfigureBean previewConfigureBean = new VideoConfigureBean();
        ChannelBean channelBean = deviceBean.getChildren().get(position);
        // An inactive channel opens in a locked single page, without window switching or database
        // updates.
        if (channelBean != null && !channelBean.isActive()) {
            previewConfigureBean.setLockInSinglePage(true);
            previewConfigureBean.setSupportSwitchWindowNum(false);
            previewConfigureBean.setUpdateDatabase(false);
        }
        previewConfigureBean.setSupportShare(false);
        PreviewActivity.startPreview(MineLocalDeviceActivity.this, new long[]{deviceBean.getDeviceID()}, new int[]{channelBean.getChannelID()}, 1, 0, previewConfigureBean);
    }

    @Override
    public void onBindClicked(DeviceBean deviceBean) {
        addRequestId = appContext.devReqAddDevice(deviceBean.getIP(), deviceBean.getHttpPort(), deviceBean.getUserName(), deviceBean.getPassword(), deviceBean.getDeviceID(), deviceBean.getType(), 0, 0);
        // The device is remembered only when the request was sent. The add and auto-start handlers
        // read it later.
        if (addRequestId > 0) {
            showLoading(null);
            bindingDevice = deviceBean;
        }
    }

    @Override
    public void onDeviceIdSelected(long deviceId) {
        DeviceSettingModifyActivity.startModify(this, deviceId, 1, 7, -1);
    }

    @Override
    public void onMoreClicked(long deviceId) {
        NVROverviewActivity.launch(this, deviceId, 1);
    }

    @Override
    public void onDeviceSelected(DeviceBean deviceBean) {
        previewMultiSensorDevice(deviceBean);
    }

    /*inner class*/
    class DeviceStickyHeader {
        final ViewGroup container;
        volatile DeviceBean device;
        DeviceListAdapter.DeviceViewHolder holder;

        DeviceStickyHeader(ViewGroup container) {
            this.container = container;
            initView();
        }

        private void initView() {
            container.removeAllViews();
            holder = null;
            ViewGroup.LayoutParams lp = container.getLayoutParams();
            lp.height = getResources().getDimensionPixelOffset(R.dimen.devicelist_listmode_item_height);
            LayoutInflater layoutInflater = LayoutInflater.from(MineLocalDeviceActivity.this);
            layoutInflater.inflate(R.layout.listitem_local_devicelist_item, container);
            container.setLayoutParams(lp);
            holder = new DeviceListAdapter.DeviceViewHolder(container);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the header hides it and toggles the group. The next scroll update
                    // decides whether it shows again.
                    if (device.isExpandable()) {
                        container.setVisibility(View.GONE);
                        int groupPosition = deviceList.indexOf(device);
                        if (adapter.isGroupExpanded(groupPosition)) {
                            adapter.collapseGroup(groupPosition);
                        } else {
                            adapter.expandGroup(groupPosition);
                        }
                    } else {
                        VideoConfigureBean previewConfigureBean = new VideoConfigureBean();
                        previewConfigureBean.setSupportShare(false);
                        PreviewActivity.startPreview(MineLocalDeviceActivity.this, new long[]{device.getDeviceID()}, new int[]{-1}, 1, 0, previewConfigureBean);

                    }
                }
            });

            container.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDeleteDialog(device);
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            bindDevice(null);
        }

        void bindDevice(DeviceBean newDevice) {
            if (newDevice == null) {
                container.setVisibility(View.GONE);
                device = null;
                return;
            }

            // For the same device, the header only toggles visibility to follow the group's
            // expanded state. It rebinds the view only when it becomes visible again.
            if (newDevice == device) {
                if (!device.isExpandable()) {
                    return;
                }
                if (holder != null) {
                    if (container.getVisibility() == View.VISIBLE) {
                        if (!adapter.isGroupExpanded(deviceList.indexOf(device))) {
                            container.setVisibility(View.GONE);
                        }
                    } else {
                        if (adapter.isGroupExpanded(deviceList.indexOf(device))) {
                            DeviceListAdapter.bindGroupView(holder, device, true, appContext.appIsLogin(), MineLocalDeviceActivity.this);
                            container.setVisibility(View.VISIBLE);
                            ViewCompat.setTranslationZ(container, getResources().getDimensionPixelSize(R.dimen.devicelist_nvr_sticky_view_z));
                        }
                    }
                }
            } else {
                device = newDevice;
                if (holder != null) {
                    if (newDevice.isExpandable()) {
                        DeviceListAdapter.bindGroupView(holder, newDevice, true, appContext.appIsLogin(), MineLocalDeviceActivity.this);
                        // A new expandable device is bound at once, but shows only while its group
                        // is expanded. A device that is not expandable never shows the header.
                        container.setVisibility(adapter.isGroupExpanded(deviceList.indexOf(newDevice)) ? View.VISIBLE : View.GONE);
                        ViewCompat.setTranslationZ(container, getResources().getDimensionPixelSize(R.dimen.devicelist_nvr_sticky_view_z));
                    } else {
                        container.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /*public method*/
    public static void startFromActivity(Activity activity, boolean needRefresh, DeviceBean deviceBean) {
        Intent intent = new Intent(activity, MineLocalDeviceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("setting_need_refresh", needRefresh);
        intent.putExtra("extra_to_device_list_device_bean", deviceBean);
        activity.startActivityForResult(intent, 1001);
    }

    public static void startFromFragment(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), MineLocalDeviceActivity.class);
        fragment.startActivityForResult(intent, 1001);
    }
}
