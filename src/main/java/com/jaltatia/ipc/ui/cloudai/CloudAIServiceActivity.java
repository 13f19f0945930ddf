package com.jaltatia.ipc.ui.cloudai;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.bean.BaseEvent;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPCommonServiceCardLayout;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.CloudWebViewClient;
import com.jaltatia.ipc.common.event.EventCallback;
import com.jaltatia.ipc.common.event.RequestChain;
import com.jaltatia.ipc.ui.cloudstorage.order.CloudMealListActivity;
import com.jaltatia.ipc.ui.cloudstorage.order.CloudServiceAgreementActivity;
import com.jaltatia.ipc.ui.cloudstorage.order.MealSelectActivity;
import com.jaltatia.ipc.ui.cloudstorage.order.OrderActivity;
import com.jaltatia.ipc.ui.cloudstorage.order.VideoUploadSettingActivity;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingModifyActivity;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class CloudAIServiceActivity extends BaseActivity implements TPCommonServiceCardLayout.CardActionListener {
    private static final String TAG = CloudAIServiceActivity.class.getName();

    private CloudStorageServiceInfo curServiceInfo;
    private DeviceBean deviceBean;
    private long deviceId;
    private int channelId;
    private boolean probation;
    private int probationReqId;
    private int serviceInfoReqId;
    private boolean serviceOpened;
    private boolean autoProbation;
    private boolean titleBarTransparent;
    private boolean toPay;
    private boolean refreshPending;
    private boolean enableSucceeded;

    View tabLayout;

    Button channel1Btn;

    Button channel2Btn;

    TitleBar titleBar;

    TPCommonServiceCardLayout serviceCardLayout;

    TextView operateTv;

    NestedScrollView scrollView;

    TextView illustrateTv;

    private WebView webView;
    private View customView;
    private FrameLayout videoContainer;

    IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Results are matched by request id; an event with any other id is ignored. Only the
            // latest probation and service-info ids are kept, so results of superseded requests
            // drop out here.
            if (event.id == probationReqId) {
                onProbationResult(event);
            } else if (event.id == serviceInfoReqId) {
                onServiceInfoResult(event);
            }
        }
    };

    public static void startWithProbation(Activity activity, long deviceId, int channelId, boolean autoProbation) {
        Intent intent = new Intent(activity, CloudAIServiceActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("auto_probation", autoProbation);
        activity.startActivityForResult(intent, 1603);
    }

    public static void startFromFragment(Activity activity, Fragment fragment, long deviceId, int channelId, boolean autoProbation) {
        Intent intent = new Intent(activity, CloudAIServiceActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("auto_probation", autoProbation);
        fragment.startActivityForResult(intent, 1603);
    }

    public static void startWithRefresh(Activity activity, boolean refreshView) {
        Intent intent = new Intent(activity, CloudAIServiceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("refresh_view", refreshView);
        activity.startActivity(intent);
    }

    public static void startAfterTransfer(Activity activity) {
        Intent intent = new Intent(activity, CloudAIServiceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("refresh_view", true);
        intent.putExtra("serve_trans", true);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cloud_service_channel1_btn) {
            if (channel1Btn.isSelected())
                return;
            switchChannel(0);
        } else if (id == R.id.cloud_service_channel2_btn) {
            if (channel2Btn.isSelected())
                return;
            switchChannel(1);
        } else if (id == R.id.service_operate_tv) {
            onOperate();
        } else if (id == R.id.service_illustrate_tv) {
            CloudServiceAgreementActivity.start(this, 6);
        } else if (id == R.id.title_bar_right_tv) {
            OrderActivity.launch(this, 0, 5);
        } else if (id == R.id.title_bar_left_back_iv) {
            onBackPressed();
        }
    }

    private void switchChannel(int channelId) {
        this.channelId = channelId;
        channel1Btn.setSelected(this.channelId == 0);
        channel2Btn.setSelected(this.channelId == 1);
        refreshPending = true;
        refreshServiceInfo();
    }

    /**
     * Only action 1 shows the button; serviceOpened follows the same value, which lets onResume
     * re-read the cached state after returning from another screen.
     */
    private void updateOperateTv(int action) {
        operateTv.setVisibility(action == 1 ? View.VISIBLE : View.GONE);
        serviceOpened = action == 1;
    }

    /**
     * With autoProbation the card is reset to state 0 and a dialog is shown whose button runs a
     * fresh refresh; autoProbation is then cleared so that dialog is shown once. Otherwise the
     * error becomes a toast.
     */
    private void handleOpenError(int error) {
        if (autoProbation) {
            updateServiceState(0);
            TipsDialog.newInstance(getString(R.string.cloud_ai_service_open_fail_title),
                    getString(R.string.cloud_storage_open_fail_content), false, false)
                    .setButton(2, getString(R.string.common_known))
                    .setButtonClickListener((which, tipsDialog) -> {
                        tipsDialog.dismiss();
                        refreshPending = true;
                        refreshServiceInfo();
                    })
                    .show(getSupportFragmentManager(), TAG);
            autoProbation = false;
        } else {
            showToast(appContext.getErrorMessage(error));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initIntentData();
        setContentView(R.layout.activity_cloud_ai_service);
        initViews();
        setupStatusBar();
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before super.onDestroy; afterwards webView is null, which the
        // null checks in onPause and onResume rely on.
        if (webView != null) {
            webView.clearCache(true);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    protected String getDeviceType() {
        return (deviceBean.getType() == 0 ? "ipc" : "nvr");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (appContext.appIsLogin()) {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put("dety", getDeviceType());
            eventMap.put("enid", AppPreferences.getString(this, "cloud_ai_entrance_event", ""));
            DataRecordUtils.trackPageShow(DataRecordUtils.getPageName(this), this, appContext.getUsername(), eventMap);
        }
        // Runs only after a successful service-info load, so returning from purchase or settings
        // pages shows the cached state without a new request.
        if (serviceOpened) {
            curServiceInfo = appContext.cloudGetCurServiceInfo(
                    deviceBean.getCloudDeviceID(),
                    channelId >= 0 ? channelId : 0,
                    5
            );
            updateServiceState(curServiceInfo.getState());
        }
        // The extra is set back to false once read, so the transfer toast is not shown again on
        // later resumes of the same intent.
        if (getIntent().getBooleanExtra("serve_trans", false)) {
            getIntent().putExtra("serve_trans", false);
            showToast(getString(R.string.serve_transfer_succeed));
        }
        // Launching meal selection puts this activity in the background, so the return skips
        // resuming the WebView; toPay is cleared first so the launch happens only once.
        if (toPay) {
            MealSelectActivity.launch(this, deviceId, channelId, 5);
            toPay = false;
            return;
        }
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape goes full screen to match the WebView's custom video view, which forces
        // landscape; portrait restores the non-fullscreen window.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                CloudAIServiceActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                CloudAIServiceActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                CloudAIServiceActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                CloudAIServiceActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
        }
    }

    /**
     * setIntent makes later getIntent calls, such as the serve_trans check in onResume, see the
     * new extras rather than the ones the activity was created with.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getBooleanExtra("refresh_view", false)) {
            refreshPending = true;
            refreshServiceInfo();
        }
    }

    private void refreshServiceInfo() {
        // A negative id means the request was not sent, so the card goes straight to load state 1
        // and the operate button is hidden, since no event will follow.
        serviceInfoReqId = appContext.cloudAIReqGetServiceInfo(deviceBean.getCloudDeviceID(), channelId >= 0 ? channelId : 0);
        if (serviceInfoReqId < 0) {
            serviceCardLayout.setLoadState(1);
            updateOperateTv(2);
        } else {
            // With refreshPending a loading dialog covers the wait and onServiceInfoResult
            // dismisses it; without it the card shows its own load state 0 in place of the dialog.
            if (refreshPending) {
                showLoading(null);
            } else {
                serviceCardLayout.setLoadState(0);
                updateOperateTv(0);
            }
        }
    }

    private void initIntentData() {
        Intent intent = getIntent();
        deviceId = intent.getLongExtra("extra_device_id", 0L);
        // -1 marks a launch with no channel; the card then shows the device alias and not a
        // channel name.
        channelId = intent.getIntExtra("extra_channel_id", -1);
        autoProbation = intent.getBooleanExtra("auto_probation", false);
        toPay = intent.getBooleanExtra("extra_to_pay", false);
        // deviceBean is dereferenced without a check from here on, so deviceId has to resolve to a
        // known device.
        deviceBean = appContext.devGetDeviceBeanById(deviceId, 0);
        curServiceInfo = appContext.cloudGetCurServiceInfo(
                deviceBean.getCloudDeviceID(),
                channelId >= 0 ? channelId : 0,
                5
        );
        // Registered here and unregistered in onDestroy, so probation and service-info events are
        // received for the whole life of the activity.
        appContext.registerEventListener(appEventHandler);
        probation = false;
        serviceOpened = false;
        refreshPending = false;
        enableSucceeded = false;
    }

    private void initServiceCard() {
        serviceCardLayout = (TPCommonServiceCardLayout) findViewById(R.id.service_card_layout);
        serviceCardLayout.getDevNameTv().setText(channelId == -1 ? deviceBean.getAlias() : IpcUtils.getChannelDisplayName(deviceBean, channelId));
        serviceCardLayout.setListener(this);
        serviceCardLayout.setStyle(5);
    }

    private void initChannelTabs() {
        tabLayout = findViewById(R.id.cloud_service_tab_layout);
        channel1Btn = (Button) findViewById(R.id.cloud_service_channel1_btn);
        channel2Btn = (Button) findViewById(R.id.cloud_service_channel2_btn);
        // Channel tabs appear only on multi-sensor devices with exactly two channels; tab 0 and
        // tab 1 map to channel ids 0 and 1.
        if (deviceBean.isSupportMultiSensor() && deviceBean.getChannelList().size() == 2) {
            if (deviceBean.isPanoramaCloseupDevice()) {
                channel1Btn.setText(R.string.cloud_service_tab_panorama);
                channel2Btn.setText(R.string.cloud_service_tab_feature);
            } else if (deviceBean.isZoomDualDevice()) {
                channel1Btn.setText(R.string.cloud_service_tab_zoom);
                channel2Btn.setText(R.string.cloud_service_tab_fixed_focus);
            }
            tabLayout.setVisibility(View.VISIBLE);
            titleBar.setDividerBackground(View.GONE);
            ViewUtils.setClickListener(this, new View[]{channel1Btn, channel2Btn});
            channel1Btn.setSelected(channelId == 0);
            channel2Btn.setSelected(channelId == 1);
        } else {
            tabLayout.setVisibility(View.GONE);
            titleBar.setDividerBackground(View.VISIBLE);
        }
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.cloud_service_activity_titlebar);
        setTitleBarStyle(true);
        titleBar.getRightText().setTag(getString(R.string.operands_order));
        titleBar.getLeftIv().setTag(getString(R.string.operands_back));
    }

    private void initViews() {
        initTitleBar();
        initServiceCard();
        initChannelTabs();
        operateTv = (TextView) findViewById(R.id.service_operate_tv);
        scrollView = (NestedScrollView) findViewById(R.id.cloud_service_scrollView);
        illustrateTv = (TextView) findViewById(R.id.service_illustrate_tv);
        // Posted so the height is read after layout; it grows by 10 px before the text is
        // reformatted.
        illustrateTv.post(new Runnable() {
            @Override
            public void run() {
                illustrateTv.setHeight(illustrateTv.getHeight() + 10);
                illustrateTv.setText(DeviceUtils.formatText(illustrateTv.getText().toString()));
            }
        });
        operateTv.setOnClickListener(this);
        illustrateTv.setOnClickListener(this);
        // An automatic probation replaces the first service-info request; its success path
        // refreshes later through requestExperience.
        if (!autoProbation) {
            refreshServiceInfo();
        } else {
            openProbation();
        }
        initWebView("" + appContext.cloudStorageGetShopUrl());
    }

    private void setupStatusBar() {
        if ("fast".equalsIgnoreCase(getString(R.string.brand_type_mercury))) {
            titleBar.setDividerBackground(View.GONE);
            setTitleBarStyle(false);
            ((ConstraintLayout.LayoutParams) titleBar.getLayoutParams()).setMargins(0, DeviceUtils.getActivityStatusBarHeight(this), 0, 0);
            immersionBar.transparentStatusBar();
            immersionBar.statusBarDarkFont(false);
            immersionBar.init();

            scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Once scrolled past the status-bar height the title bar turns opaque; above
                    // that it is transparent. titleBarTransparent makes each switch run once per
                    // crossing and not on every scroll event.
                    if (scrollY >= DeviceUtils.getActivityStatusBarHeight(CloudAIServiceActivity.this)) {
                        if (titleBarTransparent) {
                            immersionBar.statusBarColor(R.color.white);
                            immersionBar.statusBarDarkFont(true);
                            immersionBar.init();
                            setTitleBarStyle(true);
                            titleBarTransparent = false;
                        }
                    } else {
                        if (!titleBarTransparent) {
                            immersionBar.transparentStatusBar();
                            immersionBar.statusBarDarkFont(false);
                            immersionBar.init();
                            setTitleBarStyle(false);
                            titleBarTransparent = true;
                        }
                    }
                }
            });
        }
    }

    private void setTitleBarStyle(boolean isDefaultTransColor) {
        if (isDefaultTransColor) {
            titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this)
                    .setRightTextColorAndListener(getString(R.string.order),
                            getResources().getColor(R.color.text_black_87), this)
                    .setCenterText(getString(R.string.cloud_ai_service),
                            getResources().getColor(R.color.text_black_87));
            titleBar.setBarBackgroundColor(getResources().getColor(R.color.white));
        } else {
            titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_dark, this)
                    .setCenterText(getString(R.string.cloud_ai_service),
                            getResources().getColor(R.color.white))
                    .setRightTextColorAndListener(getString(R.string.order), getResources().getColor(R.color.white), this);
            titleBar.setBarBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    private void onOperate() {
        recordClickEvent();
        if (probation) {
            openProbation();
        } else {
            MealSelectActivity.launch(this, deviceId, channelId, 5);
        }
    }

    private void recordClickEvent() {
        HashMap<String, String> eventMap = new HashMap<>();
        eventMap.put("dety", getDeviceType());
        eventMap.put("enid", AppPreferences.getString(this, "cloud_ai_entrance_event", ""));
        String eprint = DataRecordUtils.getPageName(this);
        String event = getString(probation ? R.string.operands_probation : R.string.operands_pay);
        if (eprint != null && !eprint.isEmpty()) {
            DataRecordUtils.trackActivityEvent(eprint.concat(".")
                            .concat(event).concat(".")
                            .concat(getString(R.string.action_click)),
                    appContext.getUsername(), this, eventMap);
        }
    }

    private void enableService() {
        RequestChain chain = new RequestChain();
        chain.addAppRequest();
        chain.setCallback(new EventCallback() {
            @Override
            public void onSuccess(BaseEvent event) {
                enableSucceeded = true;
                queryServiceInfo();
            }

            @Override
            public void onFailure(BaseEvent event) {
                // This one failure code still leads to a service-info query; enableSucceeded stays
                // false so queryServiceInfo shows the expired-order toast rather than the opened
                // toast.
                if (event.lparam == -82102L) {
                    enableSucceeded = false;
                    queryServiceInfo();
                } else {
                    dismissLoading();
                    showToast(event.errorMsg);
                }
            }

            @Override
            public void onTaskIdReceived(int taskId) {
                // Reset when the task id arrives so a success flag left over from an earlier
                // enable cannot pick the toast for this one.
                enableSucceeded = false;
                showLoading(null);
            }
        });
        chain.dispatchTaskId(
                appContext.cloudStorageReqEnableService(
                        deviceBean.getCloudDeviceID(),
                        channelId >= 0 ? channelId : 0,
                        curServiceInfo.getServiceID(),
                        true,
                        5
                )
        );
    }

    /**
     * Runs after probation opens. If a push phone number is already set the page just refreshes;
     * if it is not set, or the lookup fails, the flow moves on to push-plan setup.
     */
    private void requestExperience() {
        RequestChain requestChain = new RequestChain();
        requestChain.addAppRequest();
        requestChain.setCallback(new EventCallback() {
            @Override
            public void onSuccess(BaseEvent event) {
                DeviceBean curDev = appContext.devGetDeviceBeanById(deviceId, 0, channelId);
                if (TextUtils.isEmpty(curDev.getPhoneNumber())) {
                    requestPushCapability();
                } else {
                    showToast(getString(R.string.cloud_ai_service_experience_success));
                    refreshPending = true;
                    refreshServiceInfo();
                }
            }

            @Override
            public void onFailure(BaseEvent event) {
                requestPushCapability();
            }

            @Override
            public void onTaskIdReceived(int taskId) {
            }
        });
        int taskId = appContext.cloudReqGetAIAssistantPushMobilephoneNumber(deviceBean.getCloudDeviceID(),
                channelId >= 0 ? channelId : 0);
        requestChain.dispatchTaskId(taskId);
    }

    /**
     * If the capability request succeeds the plan list is fetched next; if it fails the setting
     * page opens with no time plan.
     */
    private void requestPushCapability() {
        RequestChain requestChain = new RequestChain();
        requestChain.addAppRequest();
        requestChain.setCallback(new EventCallback() {
            @Override
            public void onSuccess(BaseEvent event) {
                requestPushPlanList();
            }

            @Override
            public void onFailure(BaseEvent event) {
                openPushSetting(false);
            }

            @Override
            public void onTaskIdReceived(int taskId) {

            }
        });
        int taskId = appContext.devReqGetAIAssistantMsgPushPlanCapability(deviceId, channelId, 0);
        requestChain.dispatchTaskId(taskId);
    }

    private void requestPushPlanList() {
        RequestChain requestChain = new RequestChain();
        requestChain.addAppRequest();
        requestChain.setCallback(new EventCallback() {
            @Override
            public void onSuccess(BaseEvent event) {
                openPushSetting(true);
            }

            @Override
            public void onFailure(BaseEvent event) {
                openPushSetting(false);
            }

            @Override
            public void onTaskIdReceived(int taskId) {

            }
        });
        int taskId = appContext.devReqGetAIAssistantMsgPushPlanList(deviceId, channelId, 0);
        requestChain.dispatchTaskId(taskId);
    }

    /**
     * Ends the probation chain: it dismisses the loading dialog from onProbationOpened and opens
     * setting page 206 from the bottom, with the time-plan flag set only when both push requests
     * succeeded.
     */
    private void openPushSetting(boolean timePlan) {
        dismissLoading();
        showToast(getString(R.string.cloud_ai_service_experience_success));
        Bundle bundle = new Bundle();
        bundle.putBoolean("setting_is_modify_mode", false);
        bundle.putBoolean("is_set_time_plan", timePlan);
        DeviceSettingModifyActivity.startModifyFromBottom(
                CloudAIServiceActivity.this,
                deviceId,
                0,
                206,
                channelId,
                bundle);
    }

    private void queryServiceInfo() {
        RequestChain chain = new RequestChain();
        chain.addAppRequest();
        chain.setCallback(new EventCallback() {
            @Override
            public void onSuccess(BaseEvent event) {
                dismissLoading();
                // The toast depends on which enableService path led here: true only after
                // onSuccess, false after the tolerated failure code.
                if (enableSucceeded) {
                    showToast(getString(R.string.cloud_ai_service_open));
                } else {
                    showToast(getString(R.string.video_upload_order_expired));
                }
                curServiceInfo = appContext.cloudGetCurServiceInfo(
                        deviceBean.getCloudDeviceID(),
                        channelId >= 0 ? channelId : 0,
                        5
                );
                updateServiceState(curServiceInfo.getState());
            }

            @Override
            public void onFailure(BaseEvent event) {
                dismissLoading();
                showToast(event.errorMsg);
            }

            @Override
            public void onTaskIdReceived(int taskId) {

            }
        });
        chain.dispatchTaskId(
                appContext.cloudAIReqGetServiceInfo(
                        deviceBean.getCloudDeviceID(),
                        channelId >= 0 ? channelId : 0
                )
        );
    }

    private void openProbation() {
        probationReqId = appContext.cloudAIReqOpenProbationService(deviceBean.getCloudDeviceID(),
                channelId >= 0 ? channelId : 0,
                deviceBean.getSubType());
        // A negative request id is passed to handleOpenError as the error code; no probation event
        // will come back for it.
        if (probationReqId < 0) {
            handleOpenError(probationReqId);
        } else {
            onProbationOpened();
        }
    }

    /**
     * An automatic probation shows the card's inline loading state; one the user started shows a
     * loading dialog, later dismissed on the error path or by openPushSetting.
     */
    private void onProbationOpened() {
        if (autoProbation) {
            serviceCardLayout.setLoadState(0);
            updateOperateTv(0);
        } else {
            showLoading(null);
        }
    }

    /**
     * probation is reset here and set true only for state 0, so onOperate opens a trial only while
     * the card shows the trial text; any other state leads to meal selection. Unknown states leave
     * the card and the text as they were.
     */
    private void updateServiceState(int state) {
        serviceCardLayout.setCurServiceInfo(curServiceInfo);
        serviceCardLayout.getDevNameTv().setText(channelId == -1 ? deviceBean.getAlias() : IpcUtils.getChannelDisplayName(deviceBean, channelId));
        probation = false;
        switch (state) {
            case 5:
                serviceCardLayout.updateCard(1, false);
                operateTv.setText(R.string.cloud_ai_service_operate_open);
                break;
            case 1:
            case 2:
                serviceCardLayout.updateCard(0, false);
                operateTv.setText(R.string.service_operate_extend);
                break;
            case 0:
                serviceCardLayout.updateCard(1, false);
                operateTv.setText(R.string.cloud_ai_service_try);
                probation = true;
                break;
            case 3:
                serviceCardLayout.updateCard(1, false);
                operateTv.setText(R.string.service_meal_operate_continue);
                break;
            default:
                break;
        }
    }

    private void onProbationResult(IPCAppEvent.AppEvent event) {
        // On success autoProbation is cleared first, so a later failure goes to the toast branch
        // of handleOpenError and not to the auto-probation dialog.
        if (event.param0 == 0) {
            if (autoProbation) {
                autoProbation = false;
            }
            requestExperience();
        } else {
            dismissLoading();
            handleOpenError(event.param1);
        }
    }

    private void onServiceInfoResult(IPCAppEvent.AppEvent event) {
        // The flag is cleared on success and on failure alike, so each refresh that set it
        // dismisses its loading dialog exactly once.
        if (refreshPending) {
            dismissLoading();
            refreshPending = false;
        }
        // param0 == 0 means success: the operate button shows, the card goes to load state 2 and
        // the cached service info is read again for the current channel.
        if (event.param0 == 0) {
            updateOperateTv(1);
            serviceCardLayout.setLoadState(2);
            curServiceInfo = appContext.cloudGetCurServiceInfo(
                    deviceBean.getCloudDeviceID(),
                    channelId >= 0 ? channelId : 0,
                    5
            );
            updateServiceState(curServiceInfo.getState());
        } else {
            serviceCardLayout.setLoadState(1);
            updateOperateTv(2);
        }
    }

    @Override
    public void onSettingClick() {
        VideoUploadSettingActivity.start(this, deviceId, channelId, curServiceInfo);
    }

    @Override
    public void onEnableClick() {
        enableService();
    }

    @Override
    public void onUnuseClick() {
        DataRecordUtils.trackNamedActivityEvent(getString(R.string.operands_products),
                getString(R.string.action_click),
                appContext.getUsername(),
                this,
                new HashMap<String, String>());
        CloudMealListActivity.start(this, new ArrayList<CloudStorageServiceInfo>(), deviceId, channelId, 5);
    }

    @Override
    public void onOperateClick() {
        onOperate();
    }

    @Override
    public void onTimeLeftClick() {
    }

    @Override
    public void onRefreshClick() {
        refreshServiceInfo();
    }

    private void initWebView(String url) {
        videoContainer = findViewById(R.id.webview_video_container);
        videoContainer.setVisibility(View.GONE);
        webView = findViewById(R.id.cloud_ai_service_webview);
        webView.loadUrl(url);
        webView.setWebViewClient(new CloudWebViewClient(IPCApplication.instance, url));
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onHideCustomView() {
                super.onHideCustomView();
                if (customView == null) {
                    return;
                }
                customView.setVisibility(View.GONE);
                videoContainer.removeView(customView);
                customView = null;
                videoContainer.setVisibility(View.GONE);
                // Hiding the video returns to portrait, which undoes the landscape request made in
                // onShowCustomView.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // Only one custom view is shown at a time; a second request is refused at once through
            // its callback.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                super.onShowCustomView(view, callback);
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }

                customView = view;
                customView.setVisibility(View.VISIBLE);
                videoContainer.addView(customView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                videoContainer.setVisibility(View.VISIBLE);
                videoContainer.bringToFront();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String s, String s1, String s2, String s3, long l) {
                String fileName = downloadFileName(s, s2, s3);
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(s));
                request.setTitle(fileName)
                        .setMimeType(s3)
                        .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Uri.encode(fileName))
                        .allowScanningByMediaScanner();


                DownloadManager downloadManager = (DownloadManager) IPCApplication.instance.getSystemService(Context.DOWNLOAD_SERVICE);
                downloadManager.enqueue(request);
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    private static String downloadFileName(String url, String contentDisposition, String mimeType) {
        // The name is the URL's last path segment, percent-decoded, so "a%2Fb" decodes to "a/b";
        // the next line strips again after decoding so no separator survives into the file name.
        String name = Uri.decode(url.substring(url.lastIndexOf("/") + 1));
        // Cuts at whichever of '/' or '\' comes last; with neither present lastIndexOf gives -1,
        // Math.max stays -1 and the whole name is kept.
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        // An empty name (URL ending in '/') or "." / ".." would not name a file in the download
        // directory, so the platform's guess from the URL, Content-Disposition and MIME type is
        // used instead.
        if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            name = URLUtil.guessFileName(url, contentDisposition, mimeType);
        }
        return name;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through the WebView's history first; the activity handles it only when there
        // is no page to return to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
