package com.jaltatia.ipc.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.device.DeviceUtils;
import app.device.FingerprintHelper;
import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.app.FirmwareUpgradeConfigManager;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.RouterConfigCache;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCAppVersionInfo;
import com.jaltatia.ipc.bean.PushMsgBean;
import com.jaltatia.ipc.common.BadgeView;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.FormatSDCardProgressDialog;
import com.jaltatia.ipc.producer.BaseMainProducer;
import com.jaltatia.ipc.service.PushHandler;
import com.jaltatia.ipc.ui.devicelist.DeviceListFragment;
import com.jaltatia.ipc.ui.mine.MineAccountSafetyActivity;
import com.jaltatia.ipc.ui.share.InvitationLauncher;
import com.jaltatia.ipc.util.AppBadgeUtils;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.DualThreadExecutor;
import com.jaltatia.ipc.util.IpcUtils;
import com.jaltatia.tpdiscover.listener.DiscoverRecord;
import com.jaltatia.tpdiscover.ui.detail.CaseDetailFragment;
import com.jaltatia.tpdiscover.ui.detail.ProductDetailFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener, PushHandler {

    public static final String TAG = MainActivity.class.getSimpleName();
    private Context context;
    private BaseMainProducer mainProducer;
    private int loadListTaskId;
    private String username = "";        // used to check whether the account changed
    private boolean usernameInitialized = false; // verify if username has a real value
    private int currentTabIndex;

    private long lastBackPressTime = 0;

    private boolean pendingUpdateTip = false;

    private FormatSDCardProgressDialog formatProgressDialog;
    private int formatFailCount;
    private int formatSuccessCount;
    private SparseIntArray formatTasks;

    private BadgeView badgeView;

    private IPCAppVersionInfo appVersionInfo;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_activity_tab_home_layout:
                setActiveTab(0);
                break;
            case R.id.main_activity_tab_device_list_layout:
                setActiveTab(0);
                break;
            case R.id.main_activity_tab_message_layout:
                setActiveTab(1);
                break;
            case R.id.main_activity_tab_link_layout:
                setActiveTab(1);
                break;
            case R.id.main_activity_tab_discover_layout:
                setActiveTab(2);
                break;
            case R.id.main_activity_tab_mine_layout:
                setActiveTab(3);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initViews and setActiveTab, because both use mainProducer,
        // which initData assigns.
        initData();
        setContentView(R.layout.activity_main);
        initViews();
        int currentTab = 0;
        // On a fresh start the tab comes from the launching intent. After a recreation it comes
        // from the index saved in onSaveInstanceState.
        if (savedInstanceState == null) {
            currentTab = getIntent().getIntExtra("tab_index", 0);
        } else {
            currentTab = savedInstanceState.getInt("tab_index", 0);
        }
        // Indexes 0 to 3 pass through unchanged and any other value falls back to 0, so an unknown
        // tab in an intent or saved state opens home.
        currentTab = mapTabIndex(currentTab);

        setActiveTab(currentTab);

        PushMsgBean pushMsgBean = (PushMsgBean) getIntent().getSerializableExtra("push_bean");
        // Only push type 5 is handled at creation time; other push types only select the tab that
        // came with the intent.
        if (pushMsgBean != null && pushMsgBean.mPushType == 5) {
            processPushMsg(pushMsgBean);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        DataRecordUtils.flushCache();

        appContext.unregisterEventListener(newestVersionEventHandler);
        appContext.unregisterEventListener(tabRefreshEventHandler);
        appContext.unregisterEventListener(formatEventHandler);

        appContext.unregisterEventListener(loginEventHandler);
    }

    /**
     * The app context this screen and its tabs work with.
     */
    private void initBaseData() {
        appContext = IPCApplication.instance.getAppContext();
    }

    /**
     * A push handed over at creation is treated as a tap on it.
     */
    private void processPushMsg(PushMsgBean pushMsgBean) {
        handlePushClick(pushMsgBean);
    }

    /**
     * Brings the badge and the device list up to date, the list at once for delay 0.
     */
    private void refreshState(int delay) {
        setBadgeCount(getUnreadBadgeCount());
        mainProducer.refreshFragmentView(this, "devicelist", delay);
    }

    /**
     * The newest version is known: a newer one than this app marks the update tip as pending,
     * shown right away on the home tab, as for the update broadcast.
     */
    private void handleNewestAppVersion() {
        appVersionInfo = appContext.cloudGetNewestAppVersionInfo();
        if (appVersionInfo != null && appVersionInfo.getVersionCode() > DeviceUtils.getAppVersionCode(this)) {
            pendingUpdateTip = true;
            if (currentTabIndex == 0) {
                showUpdateAppDialog();
            }
        }
    }

    private int mapTabIndex(int currentTab) {
        switch (currentTab) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored so later getIntent calls see these extras instead of the ones
        // from the first launch.
        setIntent(intent);
        int currentTab = intent.getIntExtra("tab_index", 0);
        setActiveTab(mapTabIndex(currentTab));

        // A group id in the intent is applied only when the device list is the fragment currently
        // shown.
        String groupId = intent.getStringExtra("extra_group_id");
        if (!TextUtils.isEmpty(groupId)) {
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof DeviceListFragment) {
                ((DeviceListFragment) fragment).switchGroup(groupId, false);
            }
        }

        mainProducer.triggerRefreshFragmentView(this, "devicelist", true);

        try {
            showFingerprintHint();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logger.warn(TAG, "PackageManagerNameNotFound");
        }

        // 重新添加监听
        initCloudListeners();

        refreshState(0);
    }

    private IPCAppEvent.AppBroadcastEventHandler broadcastEventHandler = new IPCAppEvent.AppBroadcastEventHandler() {

        @Override
        public void onEventMainThread(final IPCAppEvent.AppBroadcastEvent broadcastEvent) {

            // Only broadcasts 8 and 16 refresh the message tab, and only while the device is
            // connected. Anything else, or any broadcast while offline, leaves the badge as it is.
            boolean isBroadcastMsgAddEvent = (8 == broadcastEvent.param0 || 16 == broadcastEvent.param0);
            if (isBroadcastMsgAddEvent && DeviceUtils.isNetworkConnected(MainActivity.this)) {
                // The snapshot call runs on the primary executor thread, off the UI thread. The
                // badge and fragment refresh then go back to the UI thread.
                DualThreadExecutor.getInstance().executeOnPrimary(new Runnable() {
                    @Override
                    public void run() {
                        // For broadcast 8, a refresh is forced only when param1 is non-zero.
                        // Broadcast 16 always forces one after taking the message snapshot.
                        boolean changeConnectState = broadcastEvent.param0 == 8 && broadcastEvent.param1 != 0;
                        boolean loadMoreOrFresh = false;
                        if (16 == broadcastEvent.param0) {
                            appContext.serviceMsgSnapShot();
                            loadMoreOrFresh = true;
                        }
                        final boolean finalLoadMoreOrFresh = changeConnectState || loadMoreOrFresh;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The activity may already be destroyed by the time the background
                                // work finishes; touching the badge or fragments then is skipped.
                                if (!isDestroyed()) {
                                    setBadgeCount(getUnreadBadgeCount());
                                    mainProducer.refreshFragmentView(MainActivity.this, "message", currentTabIndex, finalLoadMoreOrFresh);
                                }
                            }
                        });
                    }
                });
            }
        }
    };

    @Override
    protected void onAppBroadcastEvent(final IPCAppEvent.AppBroadcastEvent appBroadcastEvent) {
        super.onAppBroadcastEvent(appBroadcastEvent);
        if (appBroadcastEvent.param0 == 19
                && appBroadcastEvent.param1 == 0) {
            pendingUpdateTip = true;
            // The update tip is marked as pending and shown right away only on the home tab. On
            // other tabs it waits until showUpdateAppDialog is called again.
            if (currentTabIndex == 0) {
                showUpdateAppDialog();
            }
        }
    }

    public void refreshTabFragment(int tabIndex) {
        mainProducer.triggerRefreshFragmentView(this, mainProducer.getTabFragmentString(tabIndex));
    }

    private void initData() {
        context = this;
        // -1 marks that no tab is active yet, and setActiveTab and onResume both check for it.
        currentTabIndex = -1;
        formatFailCount = 0;
        formatSuccessCount = 0;
        formatTasks = new SparseIntArray();

        username = "";
        usernameInitialized = false;

        initBaseData();

        appVersionInfo = appContext.cloudGetNewestAppVersionInfo();

        // Each listener registered here is removed again in onDestroy, so a destroyed activity
        // does not keep receiving events.
        appContext.registerStickyEventListener(newestVersionEventHandler);
        appContext.registerEventListener(tabRefreshEventHandler);
        appContext.registerEventListener(formatEventHandler);

        appContext.registerEventListener(loginEventHandler);

        mainProducer = BaseMainProducer.getInstance();

        initCloudListeners();

        initAppListeners();

    }

    @Nullable
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager()
                .findFragmentByTag(mainProducer.getTabFragmentString(currentTabIndex));
    }

    private void initViews() {

        mainProducer.initTab(this);

        badgeView = new BadgeView(this);
        badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        badgeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);

        //"消息"badge的位置放置到右上角,挂载点（锚点，即为相对与badgeView）放置在message下的图片
        ImageView imageView = findViewById(R.id.main_activity_tab_message_iv);
        badgeView.setTargetView(imageView);
        badgeView.setBadgeBackground(100, Color.RED);
        badgeView.setMaxNum(99);

        try {
            showFingerprintHint();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logger.warn(TAG, "PackageManagerNameNotFound");
        }
    }

    private void registerDiscoverTracking(){
        DiscoverRecord.INSTANCE.setCaseFragmentListener(new DiscoverRecord.CaseFragmentListener() {
            @Override
            public void onBackClick() {
                String backToProductOperand = getString(R.string.operands_discover_tab_product);
                DataRecordUtils.trackPageShow(backToProductOperand, MainActivity.this, appContext.getUsername(), new HashMap<String, String>());
            }

            @Override
            public void onCaseSearch(@NonNull String caseSearch, int caseSearchKeyword) {
                HashMap<String, String> infos = new HashMap<>();
                infos.put("pcn",caseSearch);
                infos.put("pci",String.valueOf(caseSearchKeyword));
                trackEvent(getString(R.string.operands_discover_priamry_product), infos);
            }

            @Override
            public void onCaseShare(@NonNull String caseName, int caseId, @NonNull String caseFrom, int caseFavorCount) {
                HashMap<String, String> infos = new HashMap<>();
                infos.put("pcn",caseName);
                infos.put("pci",String.valueOf(caseId));
                infos.put("pln",caseFrom);
                infos.put("pli",String.valueOf(caseFavorCount));
                trackEvent(getString(R.string.operands_discover_secondary_product), infos);
            }

            @Override
            public void onCaseClick(@NonNull String productName, int productId, @NonNull String caseName, @NonNull String caseFrom, int position) {
                HashMap<String, String> infos = new HashMap<>();
                infos.put("pcn",productName);
                infos.put("pci",String.valueOf(productId));
                infos.put("pdn",caseName);
                infos.put("pdm",caseFrom);
                infos.put("pdi",String.valueOf(position));
                trackEvent(getString(R.string.operands_discover_list_product), infos);
            }
        });

        DiscoverRecord.INSTANCE.setDetailFragmentListener(new DiscoverRecord.DetailFragmentListener() {
            @Override
            public void onDetailItemClick(int sceneCount, @NonNull String sceneName, @NonNull String sceneFrom, int scenePosition, int sceneFavorCount) {
                HashMap<String, String> infos = new HashMap<>();
                infos.put("ci",String.valueOf(sceneCount));
                infos.put("cn",sceneName);
                infos.put("cf",sceneFrom);
                // cur is sent 1-based, so a scenePosition of 0 is reported as 1.
                infos.put("cur",String.valueOf(scenePosition + 1));
                infos.put("total",String.valueOf(sceneFavorCount));
                trackEvent(getString(R.string.operands_discover_case_newcase), infos);
            }

            @Override
            public void onDetailAdd(int sceneCount, @NonNull String sceneName, @NonNull String sceneFrom, int scenePosition, int sceneFavorCount) {
                HashMap<String, String> infos = new HashMap<>();
                infos.put("ci",String.valueOf(sceneCount));
                infos.put("cn",sceneName);
                infos.put("cf",sceneFrom);
                infos.put("cur",String.valueOf(scenePosition + 1));
                infos.put("total",String.valueOf(sceneFavorCount));
                trackEvent(getString(R.string.operands_discover_case_goodcase), infos);
            }

            @Override
            public void onDetailCollapse() {
                trackActionClick(getString(R.string.operands_discover_tab_case));
            }

            @Override
            public void onDetailClose() {
                trackEvent(getString(R.string.operands_discover_case_allbtn), new HashMap<String, String>());
            }

            @Override
            public void onDetailRefresh() {
                trackEvent(getString(R.string.operands_discover_allcase_smb_tab), new HashMap<String, String>());
            }

            @Override
            public void onDetailDownload(int sceneCount, @NonNull String sceneName, @NonNull String sceneFrom, int scenePosition, int sceneFavorCount) {
                HashMap<String, String> infos = new HashMap<>();
                infos.put("ci",String.valueOf(sceneCount));
                infos.put("cn",sceneName);
                infos.put("cf",sceneFrom);
                infos.put("cur",String.valueOf(scenePosition + 1));
                infos.put("total",String.valueOf(sceneFavorCount));
                trackEvent(getString(R.string.operands_discover_case_historycase), infos);

            }

            @Override
            public void onDetailBack() {
                trackEvent(getString(R.string.operands_discover_allcase_casetable), new HashMap<String, String>());
            }

            @Override
            public void onDetailShare() {
                trackEvent(getString(R.string.operands_discover_allcase_secure_tab), new HashMap<String, String>());
            }
        });
        DiscoverRecord.INSTANCE.setProductFragmentListener(new DiscoverRecord.ProductFragmentListener() {
            @Override
            public void onProductBack() {
                trackActionClick(getString(R.string.discover_fragment));
            }

            @Override
            public void onProductRefresh() {
                trackActionClick(getString(R.string.operands_discover_tab_recommend));
            }

            @Override
            public void onProductClick(int sceneCount, @NonNull String sceneName, @NonNull String sceneFrom, int scenePosition, int sceneFavorCount) {
                HashMap<String, String> infos = new HashMap<>();
                infos.put("ci",String.valueOf(sceneCount));
                infos.put("cn",sceneName);
                infos.put("cf",sceneFrom);
                infos.put("cur",String.valueOf(scenePosition + 1));
                infos.put("total",String.valueOf(sceneFavorCount));
                trackEvent(getString(R.string.operands_discover_recommend_goodcase), infos);
            }

            @Override
            public void onProductSearch(@NonNull String caseSearch, @NonNull String caseSearchKeyword, int caseSearchHotIndex, int historyCount, int hotCount) {
                HashMap<String, String> infos = new HashMap<>();
                infos.put("pdn",caseSearch);
                infos.put("pdm",caseSearchKeyword);
                infos.put("pdi",String.valueOf(caseSearchHotIndex));
                // cur here is historyCount plus 1, so an empty history is reported as 1.
                infos.put("cur",String.valueOf(historyCount + 1));
                infos.put("total",String.valueOf(hotCount));
                trackEvent(getString(R.string.operands_discover_recommend_newproduct), infos);
            }
        });

        DiscoverRecord.INSTANCE.setRecommendFragmentListener(new DiscoverRecord.RecommendFragmentListener() {
            @Override
            public void onRecommendTimeClick(int sceneCount, @NonNull String sceneName, @NonNull String sceneFrom, long durationTime) {
                HashMap<String, String> infos = new HashMap<>();
                infos.put("ci",String.valueOf(sceneCount));
                infos.put("cn",sceneName);
                infos.put("cf",sceneFrom);
                infos.put("td",String.valueOf(durationTime));
                DataRecordUtils.trackActivityEvent(getString(R.string.operands_discover_detail_case_stay_time), appContext.getUsername(), MainActivity.this, infos);

            }

            @Override
            public void onRecommendItemClick(int sceneCount, @NonNull String sceneName, @NonNull String sceneFrom, int scenePosition, int sceneFavorCount) {
                HashMap<String, String> infos = new HashMap<>();
                infos.put("ci",String.valueOf(sceneCount));
                infos.put("cn",sceneName);
                infos.put("cf",sceneFrom);
                infos.put("cur",String.valueOf(scenePosition + 1));
                infos.put("total",String.valueOf(sceneFavorCount));
                trackEvent(getString(R.string.operands_discover_detail_case_flavorbtn), infos);
            }

            @Override
            public void onRecommendClick(int sceneCount, @NonNull String sceneName, @NonNull String sceneFrom, int scenePosition, int sceneFavorCount) {
                HashMap<String, String> infos = new HashMap<>();
                infos.put("ci",String.valueOf(sceneCount));
                infos.put("cn",sceneName);
                infos.put("cf",sceneFrom);
                infos.put("cur",String.valueOf(scenePosition + 1));
                infos.put("total",String.valueOf(sceneFavorCount));
                trackEvent(getString(R.string.operands_discover_detail_case_sharebtn), infos);
            }

            @Override
            public void onRecommendTextClick(@NonNull String productName, @NonNull String productModel, int productId, int historyCount, int hotCount) {
                HashMap<String, String> infos = new HashMap<>();
                infos.put("pdn",productName);
                infos.put("pdm",productModel);
                infos.put("pdi",String.valueOf(productId));
                infos.put("cur",String.valueOf(historyCount + 1));
                infos.put("total",String.valueOf(hotCount));
                trackEvent(getString(R.string.operands_discover_detail_product_flavorbtn), infos);
            }

            @Override
            public void onRecommendSearch(@NonNull String productName, @NonNull String productModel, int productId, int historyCount, int hotCount) {
                HashMap<String, String> infos = new HashMap<>();
                infos.put("pdn",productName);
                infos.put("pdm",productModel);
                infos.put("pdi",String.valueOf(productId));
                infos.put("cur",String.valueOf(historyCount + 1));
                infos.put("total",String.valueOf(hotCount));
                trackEvent(getString(R.string.operands_discover_detail_product_sharebtn), infos);
            }
        });
    }

    private void initAppListeners() {
        FirmwareUpgradeConfigManager.getInstance().registerListener(this);
        if (appContext.appIsLogin()) {
            FirmwareUpgradeConfigManager.getInstance().loadRemoteConfig();
        }
    }

    private void initCloudListeners() {
        RouterConfigCache.getInstance().registerListener(this);
        if (appContext.appIsLogin()) {
            RouterConfigCache.getInstance().loadCloudRouterConfig();
        }
    }

    private void showFingerprintHint() throws PackageManager.NameNotFoundException {
        FingerprintHelper checker = FingerprintHelper.from(this);
        PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        int currentVersion = packageInfo.versionCode;
        int recordVersion = AppPreferences.getInt(this, "app_version_code_for_fingerprint", 0);
        // The fingerprint hint is shown at most once per app version code, only for a logged-in
        // user, and only on hardware that supports it. The version is recorded before the
        // biometric check, so declining or already having it set does not ask again until the next
        // upgrade.
        if (currentVersion > recordVersion && appContext.appIsLogin() && checker.isSupported()) {
            AppPreferences.putInt(this, "app_version_code_for_fingerprint", currentVersion);
            boolean isFingerPrintSet = appContext.AppConfigGetBiometricSetting(appContext.getUsername());
            if (!isFingerPrintSet) {
                TipsDialog.newInstance(getString(R.string.common_hint), getString(R.string.main_activity_open_fingerprint), false, false)
                        .setButton(2, getString(R.string.common_to_open))
                        .setButton(1, getString(R.string.common_temporarily_not))
                        .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClickListener(int which, TipsDialog dialog) {
                                dialog.dismiss();
                                if (which == 2) {
                                    // context is this activity, set in initData, so the cast to
                                    // Activity holds.
                                    MineAccountSafetyActivity.start((Activity) context);
                                }
                            }
                        })
                        .show(getSupportFragmentManager(), TAG);
            }
        }
    }

    private void formatSdCardsOnStart() {
        if (appContext.appIsLogin()) {
            IpcUtils.loadDeviceList(this, 0, getSupportFragmentManager(), TAG, new IpcUtils.DeviceListCallback() {
                @Override
                public void onResult(List<DeviceBean> devList) {
                    formatProgressDialog = FormatSDCardProgressDialog.newInstance();
                    formatProgressDialog.setTitle(getString(R.string.sdcard_formating, devList.size()));
                    formatProgressDialog.show(getSupportFragmentManager(), TAG);

                    for (DeviceBean devBean : devList) {
                        int taskID;
                        ArrayList<DeviceStorageInfo> storageInfos = appContext.devGetStorageInfos(devBean.getDeviceID(),
                                0, devBean.getChannelID());
                        if (!IpcUtils.hasStorageAt(storageInfos, 0)) {
                            taskID = -1;
                        } else {
                            DeviceStorageInfo info = storageInfos.get(0);
                            taskID = appContext.devReqFormatSD(devBean.getDeviceID(), info.getDiskName(), 0);
                        }
                        // A negative task id counts as an immediate failure and is never put in
                        // formatTasks, so only real asynchronous tasks are waited on.
                        if (taskID < 0) {
                            formatFailCount++;
                        } else {
                            formatTasks.put(taskID, 0);
                        }
                    }
                    // When no device could start a format (empty list, no storage at index 0, or
                    // every request returned a negative id), no format event will ever arrive. The
                    // dialog must be closed and the result shown here, or it would stay open.
                    if (formatTasks.size() == 0) {
                        formatProgressDialog.dismiss();
                        IpcUtils.showSdcardFormatResult(formatSuccessCount, formatFailCount, MainActivity.this,
                                getSupportFragmentManager(), TAG);
                        formatFailCount = 0;
                        formatSuccessCount = 0;
                    }
                }
            });
        }
    }

    private IPCAppEvent.AppEventHandler newestVersionEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Only the app-version check result is handled here; the update path runs only when
            // param0 is 0.
            if (event.id == appContext.mCheckNewestAppVersionID) {
                if (event.param0 == 0) {
                    handleNewestAppVersion();
                }
                // The check id is reset to Integer.MIN_VALUE after its result arrives, so a
                // repeated delivery of the same event is not handled again. The listener is
                // registered as sticky, so a result delivered before this activity existed is
                // still seen.
                appContext.mCheckNewestAppVersionID = Integer.MIN_VALUE;
            }
        }
    };

    private IPCAppEvent.AppEventHandler tabRefreshEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == -1) {
                mainProducer.triggerRefreshFragmentView(MainActivity.this, mainProducer.getTabFragmentString(event.param0));
            }
        }
    };

    public void setBadgeCount(int count) {
        // The in-app badge never shows a negative number. The launcher badge gets the raw count.
        badgeView.setBadgeCount(Math.max(0, count));
        AppBadgeUtils.setBadge(getApplication(), count, null);
    }

    /**
     * 获取未读消息数，未登录时返回0
     */
    public int getUnreadBadgeCount() {

        // Logged out means no unread count, so the badge is cleared.
        if (!appContext.appIsLogin()) {
            return 0;
        }
        return appContext.getBadgeCount();

    }

    private IPCAppEvent.AppEventHandler loginEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // loadListTaskId is taken in onResume only while logged in, so this handler reacts
            // only to the list load started by this activity.
            if (event.id == loadListTaskId) {
                if (event.param0 == 0) {
                    String lastLoginUser = username;
                    username = appContext.appIsLogin() ? appContext.getUsername() : "";
                    // Formatting runs on the first successful list load after creation, and again
                    // whenever the logged-in user differs from the last one seen. A later reload
                    // for the same user does not format again. After logout the name becomes "",
                    // so a change of account still counts.
                    if (!usernameInitialized || !lastLoginUser.equals(username)) {
                        formatSdCardsOnStart();
                    }
                    // This is set only after the comparison above, so the very first load always
                    // counts as a change, even when the saved name matches.
                    usernameInitialized = true;
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    private IPCAppEvent.AppEventHandler formatEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Events whose id is not a pending format task are ignored, so a late or repeated
            // result for a task that was already removed never changes the counters twice.
            if (formatTasks.indexOfKey(event.id) >= 0) { //仅处理请求格式化SD卡时成功建立的异步任务
                // 162 closes a task as a success and 163 or any negative param0 closes it as a
                // failure. 161 only stores param1 as that task's progress; any other param0 leaves
                // the map unchanged but still redraws the progress.
                if (event.param0 == 162) {
                    formatTasks.delete(event.id);
                    formatSuccessCount++;
                } else if (event.param0 == 161) {
                    formatTasks.put(event.id, event.param1);
                } else if (event.param0 == 163
                        || event.param0 < 0) {
                    formatTasks.delete(event.id);
                    formatFailCount++;
                }
                // Once the last task closes, the result is shown and both counters are reset, so
                // the next format run starts from zero.
                if (formatTasks.size() == 0) {
                    formatProgressDialog.dismiss();
                    IpcUtils.showSdcardFormatResult(formatSuccessCount, formatFailCount, MainActivity.this,
                            getSupportFragmentManager(), TAG);
                    formatFailCount = 0;
                    formatSuccessCount = 0;
                    //格式化完SD卡后强制刷新一下设备列表
                    mainProducer.refreshFragmentView(MainActivity.this, "devicelist", currentTabIndex);
                } else { //计算格式化进度
                    int sumProgress = 0;
                    for (int i = 0; i < formatTasks.size(); i++) {
                        sumProgress += formatTasks.valueAt(i);
                    }
                    sumProgress += 100 * (formatFailCount + formatSuccessCount);
                    // Progress is the mean over every task started: finished tasks count as 100
                    // and running tasks as their last reported param1. Example: 1 succeeded, 1
                    // failed, and two still running at 30 and 50 give (30+50+200)/4 = 70. The
                    // divisor is never zero here, because this branch runs only while formatTasks
                    // is not empty.
                    int formatProgress = sumProgress / (formatSuccessCount + formatFailCount + formatTasks.size());
                    formatProgressDialog.updateProgress(formatProgress + "%", formatProgress);
                }
            }
        }
    };

    private void setActiveTab(int targetTabIndex) {

        String targetTabTag = mainProducer.getTabFragmentString(targetTabIndex);
        // An index is rejected when it is negative or the producer has no tag for it. This keeps
        // -1 and unknown indexes out of getTabs().
        if (targetTabIndex < 0 || TextUtils.isEmpty(targetTabTag)) {
            Logger.warn(TAG, "Invalid set active tab " + targetTabIndex + " , current mode is " + currentTabIndex);
            return;
        }
        // Selecting the tab that is already shown does nothing, so the fragment is not added a
        // second time.
        if (currentTabIndex == targetTabIndex) {
            return;
        }

        int oldTabIndex = currentTabIndex;
        currentTabIndex = targetTabIndex;

        // -1 means no tab was active yet, so there is no previous tab to deactivate or hide.
        if (oldTabIndex != -1) {
            mainProducer.getTabs()[oldTabIndex].setActive(false);
        }

        mainProducer.getTabs()[targetTabIndex].setActive(true);


        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Fragment toFragment = fragmentManager.findFragmentByTag(targetTabTag);
        if (toFragment == null) {
            // Each tab fragment is created once and then found again by its tag. Later switches
            // only show and hide it, so tab state survives switching.
            fragmentTransaction.add(R.id.main_activity_fragment_container, mainProducer.buildFragment(currentTabIndex), targetTabTag);
        } else {

            fragmentTransaction.show(toFragment);

        }
        // The discover tab, index 2, is the only one that sets the share listeners and the
        // tracking callbacks. It sets them each time it is shown, also when the fragment manager
        // restored its fragment after a recreation, so they point at this activity.
        if (targetTabIndex == 2) {
            ProductDetailFragment.setShareListener((activity, caseName, caseFrom, caseId) -> new InvitationLauncher(MainActivity.this, activity, caseName, caseFrom, caseId).showInvitationDialog());
            CaseDetailFragment.setShareListener((activity, caseName, caseFrom, caseId) -> new InvitationLauncher(MainActivity.this, activity, caseName, caseFrom, caseId).showInvitationDialog());
            registerDiscoverTracking();
        }

        // For oldTabIndex -1 this lookup is expected to return an empty tag, which skips the hide.
        String fromTabTag = mainProducer.getTabFragmentString(oldTabIndex);
        if (!TextUtils.isEmpty(fromTabTag)) {
            Fragment fromFragment = fragmentManager.findFragmentByTag(fromTabTag);
            if (fromFragment != null) {
                fragmentTransaction.hide(fromFragment);
            }
        }
        fragmentTransaction.commit();
        if (currentTabIndex == 0) {
            showUpdateAppDialog();
        }

    }

    public void setImmersionBar(int color) {

        // Styling is skipped when the helper or its bar parameters are missing, to avoid failing
        // on a half-initialised bar.
        if (immersionBar == null || immersionBar.getBarParams() == null) {
            Logger.warn(TAG, "ImmersionBar is null or in invalid status(lack mBarParams).");
            return;
        }

        immersionBar.reset().fitsSystemWindows(false).keyboardEnable(true, 16).statusBarView(findViewById(R.id.status_bar))
                .statusBarColor(color).statusBarDarkFont(isStatusBarLight(), 0.4f).navigationBarColor(getNavigationBarParam()).init();


    }

    public void showUpdateAppDialog() {
        // The flag is cleared before the dialog opens, so one pending update produces at most one
        // dialog.
        if (pendingUpdateTip) {
            pendingUpdateTip = false;
            IPCApplication.instance.getAppService().bindDownloadService();
            TipsDialog.newInstance(getString(R.string.about_update_app),
                    getString(R.string.about_update_app_content), false, false)
                    .setButton(1, getString(R.string.common_never_mind))
                    .setButton(2, getString(R.string.common_upgrade_immediately))
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int which, TipsDialog dialog) {
                            dialog.dismiss();
                            if (which == 2) {
                                startAppUpgrade();
                            } else if (which == 1) {
                                // "Never mind" turns the app-upgrade reminder off through the app
                                // config.
                                appContext.AppConfigUpdateDeviceNeedUpgradeAppRemind(false, 0);
                            }
                        }
                    }).show(getSupportFragmentManager(), TAG);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // During the same forced upgrade, every touch is consumed before it reaches any view,
        // which locks the whole screen.
        if (IPCApplication.instance.getAppService().getUpgradeState() != null
                && IPCApplication.instance.getAppService().getUpgradeState().isForced()
                && appVersionInfo != null
                && appVersionInfo.getUpgradeLevel() == 2000) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // While a forced upgrade is pending at level 2000, back presses are swallowed so the user
        // cannot leave the upgrade.
        if (IPCApplication.instance.getAppService().getUpgradeState() != null
                && IPCApplication.instance.getAppService().getUpgradeState().isForced()
                && appVersionInfo != null
                && appVersionInfo.getUpgradeLevel() == 2000) {
            return;
        }

        long current = System.nanoTime();
        // System.nanoTime is measured in nanoseconds, so 3000000000L is 3 seconds. A second back
        // press within that window exits, and a later one only shows the tip again and restarts
        // the window.
        if (current - lastBackPressTime > 3000000000L) {
            lastBackPressTime = current;
            showToast(getResources().getString(R.string.main_exit_app_tip));
        } else {
            IpcUtils.launchBootWithExit(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The username is saved so a recreated activity can still compare accounts in
        // loginEventHandler. The tab index is read back in onCreate.
        outState.putString("username", username);
        outState.putInt("tab_index", currentTabIndex);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        username = savedInstanceState.getString("username", "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The broadcast listener is registered only between onResume and onPause, so message
        // broadcasts that arrive while paused are not handled. onResume re-reads the badge count
        // to make up for them.
        appContext.unregisterEventListener(broadcastEventHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        appContext.registerEventListener(broadcastEventHandler);
        setBadgeCount(getUnreadBadgeCount());
        // When no tab was selected yet, currentTabIndex is still -1 from initData and the home tab
        // is shown.
        if (currentTabIndex == -1) {
            setActiveTab(0);
        }
        if (appContext.appIsLogin()) {
            loadListTaskId = appContext.devGetLoadListTaskID(0);
        }
    }

    private void trackActionClick(String value) {
        DataRecordUtils.trackPageShow(value, MainActivity.this, appContext.getUsername(), new HashMap<String, String>());
    }

    private void trackEvent(String operands, HashMap<String, String> map) {
        // The event name is the operand, a dot, and the click action string. For example, operand
        // "x" with action "click" gives "x.click".
        DataRecordUtils.trackActivityEvent(operands + "." + getString(R.string.action_click), appContext.getUsername(), MainActivity.this, map);
    }

    public static void startMainAfterLogout(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("tab_index", 3);
        intent.putExtra("account_logout_success", true);
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity, so these extras arrive through
        // onNewIntent rather than a new onCreate.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    @Override
    public boolean handlePushClick(PushMsgBean msg) {
        // Push types -1, 0, 1 and 3 open the message tab, type 5 goes to the base handler, and
        // every other type is only reported as handled.
        switch (msg.mPushType) {
            case -1:
            case 0:
            case 1:
            case 3:
                startWithTab(this, 1);
                break;
            case 5:
                super.handlePushClick(msg);
                break;
        }
        return true;
    }

    @Override
    public boolean handlePushMsg(PushMsgBean msg) {
        switch (msg.mPushType) {
            case 5:
                return super.handlePushMsg(msg);
        }

        // While the message tab is showing, a non-type-5 push is reported as handled only if the
        // activity is in the foreground and visible. Otherwise it returns false.
        if (currentTabIndex == 1) {
            if (!mIsResumed) {
                return false;
            }
            return true;
        }

        return super.handlePushMsg(msg);

    }

    public static void start(Activity activity) {
        startWithTab(activity, 0);
    }

    public static void startWithPush(Activity activity, PushMsgBean msg) {
        startWithTabAndPush(activity, 0, msg);
    }

    public static void startWithDevice(Activity activity, DeviceBean deviceBean) {
        startWithTabAndDevice(activity, 0, deviceBean);
    }

    public static void startWithGroup(Activity activity, String groupId) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("tab_index", 0);
        intent.putExtra("extra_group_id", groupId);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static void startWithTab(Activity activity, int tabIndex) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("tab_index", tabIndex);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static void startWithTabAndPush(Activity activity, int tabIndex, PushMsgBean msg) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("tab_index", tabIndex);
        intent.putExtra("push_bean", msg);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static void startWithTabAndDevice(Activity activity, int tabIndex, DeviceBean deviceBean) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("tab_index", tabIndex);
        intent.putExtra("extra_to_device_list_device_bean", deviceBean);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
