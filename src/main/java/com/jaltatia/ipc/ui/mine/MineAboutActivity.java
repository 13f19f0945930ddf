package com.jaltatia.ipc.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCAppVersionInfo;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.account.AccountAgreementActivity;
import com.jaltatia.ipc.ui.account.ReadWebViewActivity;
import com.jaltatia.ipc.ui.common.BaseCustomLayoutDialog;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.ui.common.DialogBindListener;
import com.jaltatia.ipc.ui.common.DialogViewHolder;
import com.jaltatia.ipc.ui.share.InvitationLauncher;

/**
 * About screen. It handles the version display, upgrade checks, the hotline dialog, and a server
 * test whose result text is built up from events.
 */
public class MineAboutActivity extends BaseActivity {

    private ImageView upgradeBadgeView;
    private RelativeLayout upgradeLayout;
    private long lastClickTime;
    private int clickCount;
    private CustomLayoutDialog hotlineDialog;
    private int testRequestId;
    private String testResultText = null;
    private int checkRequestId;
    private IPCAppVersionInfo newestVersionInfo;

    public static void launch(Activity activity) {
        Intent intent3to4 = new Intent(activity, MineAboutActivity.class);
        activity.startActivity(intent3to4);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_about);
        initViews();
        registerListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Refreshed on resume, because an upgrade can be found or started while this screen is in
        // the background.
        upgradeBadgeView.setVisibility(newestVersionInfo != null && newestVersionInfo.getVersionCode() > DeviceUtils.getAppVersionCode(this) ? View.VISIBLE : View.GONE);
    }

    private void initViews() {
        newestVersionInfo = appContext.cloudGetNewestAppVersionInfo();
        String versionText = "V" + DeviceUtils.getAppVersionName(this);
        if (DeviceUtils.isDebuggable(this)) {
            versionText += "." + DeviceUtils.getAppVersionCode(this);
        }
        ((TextView) findViewById(R.id.about_version_tv)).setText(versionText);
        TitleBar titleBar = (TitleBar) findViewById(R.id.about_bar);
        titleBar.setCenterText(getString(R.string.mine_menu_about));

        upgradeLayout = (RelativeLayout) findViewById(R.id.about_app_upgrade_layout);
        upgradeBadgeView = (ImageView) findViewById(R.id.about_app_upgrade_badge_iv);
        upgradeBadgeView.setVisibility(newestVersionInfo != null && newestVersionInfo.getVersionCode() > DeviceUtils.getAppVersionCode(this) ? View.VISIBLE : View.GONE);
        // All of these views route to onClick in this activity. A new clickable view must be added
        // to this list as well.
        ViewUtils.setOnClickListeners(this
                , findViewById(R.id.title_bar_left_back_iv)
                , upgradeLayout
                , findViewById(R.id.share_to_friends_relativeLayout)
                , findViewById(R.id.about_service_protocol_layout)
                , findViewById(R.id.about_service_clause_tv)
                , findViewById(R.id.about_official_web_tv)
                , findViewById(R.id.about_service_hotline_tv)
                , findViewById(R.id.about_icon_iv)
                , findViewById(R.id.about_test_server_layout)
                , findViewById(R.id.about_privacy_policy_layout)
        );
    }

    private void registerListener() {
        lastClickTime = 0;
        clickCount = 0;
        // Paired with the unregister call in onDestroy, so events stop reaching this activity
        // after it is gone.
        appContext.registerEventListener(appEventHandler);
        afterInit();
    }

    /**
     * Runs once views and listeners are in place; nothing else needs setting up on this screen.
     */
    private void afterInit() {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.share_to_friends_relativeLayout) {
            shareToFriends();
        } else if (id == R.id.title_bar_left_back_iv) {
            finish();
        } else if (id == R.id.about_icon_iv) {
            showVersionOnTap();
        } else if (id == R.id.about_service_protocol_layout || id == R.id.about_service_clause_tv) {
            AccountAgreementActivity.start(this);
        } else if (id == R.id.about_official_web_tv) {
            openWebPage("http://www.company.example/");
        } else if (id == R.id.about_service_hotline_tv) {
            // The dialog is built once and kept, so the call listener is bound a single time and
            // the same instance is reused on every tap.
            if (hotlineDialog == null) {
                hotlineDialog = CustomLayoutDialog.newInstance();
                hotlineDialog.setLayoutId(R.layout.dialog_feedback_support);
                hotlineDialog.setListener(new DialogBindListener() {
                    @Override
                    public void bindView(DialogViewHolder dialogViewHolder, final BaseCustomLayoutDialog baseCustomLayoutDialog) {
                        dialogViewHolder.setOnClickListener(R.id.call_linearLayout, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                hotlineDialog.dismiss();
                                callPhone(getString(R.string.tel_hotline));
                            }
                        });
                    }
                });
                hotlineDialog.setShowBottom(true);
                hotlineDialog.setDimAmount(0.3f);
            }
            hotlineDialog.showDialog(getSupportFragmentManager());
        } else if (id == R.id.about_app_upgrade_layout) {
            // An explicit check is run only when network type is 2 and no newer version is already
            // known. In every other case the upgrade dialog is shown directly.
            if (IPCApplication.INSTANCE.getNetworkHelper().getNetworkType() == 2
                    && upgradeBadgeView.getVisibility() == View.GONE) {
                checkNewVersion();
            } else {
                showUpgradeDialog();
            }
        } else if (id == R.id.about_test_server_layout) {
            startTestServerRequest();
        } else if (id == R.id.about_privacy_policy_layout) {
            ReadWebViewActivity.start(this, "http://static.cloud.example/privacyagreement.html");
        }
    }

    private void checkNewVersion() {
        // The entry stays disabled until the matching event re-enables it, which blocks duplicate
        // requests. If the request id is negative, no event will arrive.
        upgradeLayout.setEnabled(false);
        showLoading(getString(R.string.about_is_checking));
        checkRequestId = appContext.cloudReqCheckNewestAppVersion();
        if (checkRequestId < 0) {
            dismissLoading();
            showToast(appContext.getErrorMessage(checkRequestId));
        }
    }

    private void startTestServerRequest() {
        if (DeviceUtils.isNetworkConnected(this)) {
            testRequestId = appContext.appReqTestServer();
            if (testRequestId >= 0) {
                showLoading(getResources().getString(R.string.about_test_loading));
            } else
                showToast(getResources().getString(R.string.about_test_submit_fail));
        } else
            showToast(getString(R.string.about_test_network_error));
    }

    private void showVersionOnTap() {
        long tapTime = System.nanoTime();
        // Taps count toward the sequence only if they come less than 300 ms apart.
        // System.nanoTime() is in nanoseconds, so the limit is 300 × 1,000,000. The fifth quick
        // tap shows the full version and resets the count.
        if (tapTime - lastClickTime > 300 * 1000000) {
            clickCount = 1;
        } else {
            clickCount++;
            if (clickCount == 5) {
                showToast(getString(R.string.about_current_app_version) + DeviceUtils.getAppVersionName(this) + "." + DeviceUtils.getAppVersionCode(this));
                clickCount = 0;
            }
        }
        lastClickTime = tapTime;
    }

    private void shareToFriends() {
        InvitationLauncher invitationLauncher = new InvitationLauncher(this);
        invitationLauncher.showInvitationDialog();
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            handleAppEvent(event);
        }
    };

    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        // Events are matched to requests by id. A request id of 0 also matches any event with id
        // 0, because both fields start at 0.
        if (checkRequestId == event.id) {
            if (event.param0 == 0) {
                dismissLoading();
                newestVersionInfo = appContext.cloudGetNewestAppVersionInfo();
                if (newestVersionInfo != null && newestVersionInfo.getVersionCode() > DeviceUtils.getAppVersionCode(this)) {
                    upgradeBadgeView.setVisibility(View.VISIBLE);
                    showUpgradeDialog();
                } else {
                    upgradeBadgeView.setVisibility(View.GONE);
                    showToast(getString(R.string.about_current_version_is_newest));
                }
            } else {
                dismissLoading();
                showToast(appContext.getErrorMessage(event.param1));
            }
            upgradeLayout.setEnabled(true);
        } else if (event.id == testRequestId) {
            String errorMessage = appContext.getErrorMessage(event.param1);
            // An empty message marks the end of the test. The text collected so far is shown and
            // then cleared. Each earlier event appends its message to the result text.
            if (errorMessage.isEmpty()) {  // request finished
                dismissLoading();
                TipsDialog.newInstance(getResources().getString(R.string.about_test_result_title),
                        testResultText, true, false)
                        .enableScrolling()
                        .show(getSupportFragmentManager(), getResources().getString(R.string.about_test_result_tag));
                testResultText = null;
            }

            if (testResultText == null) {
                testResultText = new String();
            }
            testResultText += errorMessage;
        }
    }

    @Override
    protected void onStartUpgrade() {
        // The badge is hidden before the upgrade starts, so the screen does not offer an upgrade
        // that is already in progress.
        upgradeBadgeView.setVisibility(View.GONE);
        super.onStartUpgrade();
    }


    private void openWebPage(String url) {
        Intent intent = new Intent(this, MineWebViewActivity.class);
        intent.putExtra("mine_webview_url", url);
        startActivity(intent);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (IPCApplication.instance.getAppService().getProgressDialog() != null && IPCApplication.instance.getAppService().getProgressDialog().isShowing()) { //如果是强制更新，屏蔽触摸事件
            // Upgrade level 2000 blocks all touches while the upgrade dialog is showing, so the
            // user cannot leave the screen.
            if (newestVersionInfo != null && newestVersionInfo.getUpgradeLevel() == 2000) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        if (IPCApplication.instance.getAppService().getProgressDialog() != null && IPCApplication.instance.getAppService().getProgressDialog().isShowing()) { //如果是强制更新，点击返回无效
            // Back is ignored in the same case, so it cannot skip the level-2000 upgrade.
            if (newestVersionInfo != null && newestVersionInfo.getUpgradeLevel() == 2000) {
                return;
            }
        }
        super.onBackPressed();
    }
}
