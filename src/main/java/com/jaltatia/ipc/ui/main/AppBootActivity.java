package com.jaltatia.ipc.ui.main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import lib.common.thread.pool.BackgroundTaskExecutor;
import app.device.DeviceUtils;
import app.device.FingerprintHelper;
import app.device.Logger;

import com.fast.ipc.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.StoragePaths;
import com.jaltatia.ipc.bean.AgreementBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PushMsgBean;
import com.jaltatia.ipc.bean.UserBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.ui.account.AccountFingerprintVerifyActivity;
import com.jaltatia.ipc.ui.guide.AppGuideActivity;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcUtils;
import com.jaltatia.ipc.util.PermissionUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class AppBootActivity extends BaseActivity {

    private static final String TAG = AppBootActivity.class.getSimpleName();
    private Handler delayHandler = new Handler();
    private BootHandler bootHandler = new BootHandler(this);
    private GifImageView progressImage;
    private TextView loadingText;

    private Bundle savedBundle;
    private int appStartId, loginRequestId;
    private boolean guideShown;
    private PushMsgBean pushMsg;
    private UserBean loginUser;

    private interface ContinueCallback {
        void onContinue();
    }

    private IPCAppEvent.AppEventHandler appEventListener = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {

            // Results arrive as events matched by request id. Only the start request and the
            // current login request are handled here; events with any other id are ignored.
            if (appStartId == event.id) {
                if (event.param0 == 0) {
                    appContext.mCheckNewestAppVersionID = appContext.cloudReqCheckNewestAppVersion();
                    checkAutoLoginAndNavigate();
                } else {
                    showToast(getString(R.string.app_error));
                    // A failed app-context start is treated as fatal: a toast is shown and the
                    // exception then ends the process.
                    throw new RuntimeException("Start app context rsp error:" + event.param0);
                }
            } else if (loginRequestId == event.id) {
                switch (event.param0) {
                    case 0:
                        // After a successful login, an account with neither a bound mobile number
                        // nor the email-unbind flag is sent to the login screen with its last
                        // saved credentials instead of the main screen.
                        if (!isMobileBindingDone()) {
                            autoLoginFromHistory();
                        } else {
                            delayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    DataRecordUtils.trackAppOpen(AppBootActivity.this, appContext.getUsername());
                                    if (pushMsg != null) {
                                        // Push type 5 opens the main screen with the push message
                                        // itself. Any other push type opens tab 1, and no push
                                        // opens the default main screen.
                                        if (pushMsg.mPushType == 5) {
                                            MainActivity.startWithPush(AppBootActivity.this, pushMsg);
                                        } else {
                                            MainActivity.startWithTab(AppBootActivity.this, 1);
                                        }
                                    } else {
                                        MainActivity.start(AppBootActivity.this);
                                    }
                                }
                            }, getNavigationDelay());
                        }
                        break;

                    // Result 100 does not finish the login. It only refreshes the network type and
                    // shows the agreement tip while a later event for the same id is awaited.
                    case 100:
                        appContext.setCurrentNetworkType();
                        showLoadingTips(getString(R.string.loading_tips_account_getting_agreement));
                        if ("fast".equalsIgnoreCase(getString(R.string.brand_type_tplink))) {
                            IPCApplication.instance.restartLibService();
                        }
                        break;

                    default:
                        hideLoadingText();
                        // For -10 the second parameter is looked up as an error code for the
                        // message. Every other failure shows the generic network error.
                        if (event.param0 == -10) {
                            showToast(appContext.getErrorMessage(event.param1));
                        } else {
                            showToast(getString(R.string.account_appboot_network_error));
                        }

                        // Every login failure still continues to the login screen when a saved
                        // history entry exists. With an empty history nothing is scheduled and the
                        // boot screen stays.
                        autoLoginFromHistory();
                        break;
                }
            }
        }
    };

    private void hideLoadingText() {
        loadingText.setVisibility(View.INVISIBLE);
    }

    private void exitApp() {
        finish();
        // The process is killed after finish so that no background services or static state
        // outlive a refused agreement or permission.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    private void autoLoginFromHistory() {
        List<UserBean> loginHistory = appContext.AppConfigGetCloudLoginHistory();
        if (!(loginHistory == null || loginHistory.isEmpty())) {
            // The first history entry is taken as the most recent user.
            final UserBean lastUser = loginHistory.get(0);
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    IPCApplication.instance.navigateToAccountLogin(lastUser.getUsername(),
                            lastUser.getPassword(), 102);
                }
            }, getNavigationDelay() + 1000);

        }
    }

    private void initViews() {
        setFullScreen(true);
        ImageView bgTop = (ImageView) findViewById(R.id.app_boot_bg_top_iv);

        ImageView bgBottom = (ImageView) findViewById(R.id.app_boot_bg_btm_iv);
        ImageView word = (ImageView) findViewById(R.id.app_boot_word_iv);
        ImageView logo = (ImageView) findViewById(R.id.app_boot_logo_iv);

        progressImage = (GifImageView) findViewById(R.id.app_boot_progress_iv);
        loadingText = (TextView) findViewById(R.id.app_boot_loading_tv);
        try {
            progressImage.setImageDrawable(new GifDrawable(getResources(), R.drawable.app_boot_loading));
        } catch (IOException ie) {
            ie.printStackTrace();
        }
    }

    private boolean isMobileBindingDone() {
        String mobile = appContext.getMobileOfCurrentUser();
        if (mobile != null && !mobile.isEmpty()) {
            return true;
        }
        String email = appContext.getEmailOfCurrentUser();
        return AppPreferences.getBoolean(this, "account_email_unbind_mobile".concat("_").concat(email), false);

    }

    private void loginCloud() {
        loginRequestId = appContext.cloudReqLogin(loginUser.getUsername(),
                loginUser.getPassword(), false);
        // A negative id means the request was not issued. The login screen is then opened with the
        // same credentials instead of waiting for an event.
        if (loginRequestId < 0) {
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    IPCApplication.instance.navigateToAccountLogin(loginUser.getUsername(),
                            loginUser.getPassword(), 102);
                }
            }, getNavigationDelay());
        } else {
            showLoadingTips(getString(R.string.loading_tips_account_logining));
        }
    }

    private void checkPermissionsAndContinue() {
        // Boot continues once all three permissions are granted or the tips were already
        // acknowledged. Otherwise a tips dialog decides whether to request them, go to settings or
        // exit.
        if (PermissionUtils.hasPermissions(this, "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE")
                || isPermissionTipsKnown(this, "permission_tips_known_in_main_activity")) {
            continueBoot(savedBundle);
        } else {
            showPermissionTipsDialog(getString(R.string.account_permission_require_content));
        }
    }

    private void fetchAgreementIndex() {

        try {
            URL url = new URL("https://static.cloud-service.example/agreementIndex.json");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);

            // Any network or read failure is only logged. The stored agreement versions then stay
            // unchanged and boot is not blocked, because this runs on a background thread.
            InputStream is = connection.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            String jsonString = builder.toString();
            Logger.debug(TAG, "agreementIndex.json:" + jsonString);

            parseAgreementIndex(jsonString);

        } catch (ProtocolException pe) {
            pe.printStackTrace();
        } catch (MalformedURLException me) {
            me.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void parseAgreementIndex(String jsonString) {
        try {
            Gson gson = new Gson();
            AgreementBean bean = gson.fromJson(jsonString, AgreementBean.class);

            Logger.debug(TAG, "agreementIndex.json to Bean:" + bean.toString());

            int preUserProtocolVersion = AppPreferences.getInt(IPCApplication.instance, "agreement_user_protocol_version", 1);
            int prePrivacyVersion = AppPreferences.getInt(IPCApplication.instance, "agreement_privacy_policy_version", 1);

            // The stored agreement data is replaced only when the remote user or privacy version
            // is newer. Both default to 1, so remote version 2 of either triggers the update flag
            // for the next launch.
            if (bean.getUserAgreement().getVersionCode() > preUserProtocolVersion
                    || bean.getPrivacyAgreement().getVersionCode() > prePrivacyVersion) {
                AppPreferences.putBoolean(IPCApplication.instance, "user_protocol_update", true);
                AppPreferences.putInt(IPCApplication.instance, "agreement_user_protocol_version",
                        bean.getUserAgreement().getVersionCode());
                AppPreferences.putInt(IPCApplication.instance, "agreement_privacy_policy_version",
                        bean.getPrivacyAgreement().getVersionCode());
                AppPreferences.putString(IPCApplication.instance, "agreement_user_protocol_url",
                        bean.getUserAgreement().getAgreementUrl());
                AppPreferences.putString(IPCApplication.instance, "agreement_privacy_policy_url",
                        bean.getPrivacyAgreement().getAgreementUrl());
            }

        } catch (JsonSyntaxException jse) {
            jse.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoadingTips(@Nullable String text) {
        loadingText.setVisibility(View.VISIBLE);
        // Empty or null text hides the tip instead of showing a blank line.
        if (TextUtils.isEmpty(text)) {
            loadingText.setVisibility(View.INVISIBLE);
        } else {
            loadingText.setVisibility(View.VISIBLE);
            loadingText.setText(text);
        }
    }

    @Override
    protected void onPermissionTipsCancel() {
        super.onPermissionTipsCancel();
        exitApp();
    }

    @Override
    protected void onPermissionTipsGoSetting() {
        // The activity is finished before the settings screen opens, so returning from settings
        // does not resume a half-booted screen.
        finish();
        super.onPermissionTipsGoSetting();
    }

    @Override
    protected void onPermissionTipsConfirm() {
        requestPermissionsWithTips("permission_tips_known_in_main_activity", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_PHONE_STATE");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A passed fingerprint check starts the cloud login. Returning from the guide re-runs
        // navigation.
        if (requestCode == AccountFingerprintVerifyActivity.REQUEST_FINGERPRINT_VERIFY
                && resultCode == AccountFingerprintVerifyActivity.RESULT_VERIFIED) {
            setFullScreen(true);
            loginCloud();
        } else if (requestCode == AppGuideActivity.REQUEST_GUIDE && resultCode == AppGuideActivity.RESULT_GUIDE_DONE) {
            checkAutoLoginAndNavigate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bundle is kept because the permission and agreement dialogs may delay continueBoot
        // until after onCreate returns.
        savedBundle = savedInstanceState;
        setStatusBarEnabled(false);
        super.onCreate(savedInstanceState);
        // When this is not the task root, the app is already running. An exit intent closes every
        // activity, and a second launcher intent just closes this duplicate.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.getBooleanExtra("boolean_exit", false)) {
                    //exit app
                    IPCApplication.instance.finishAllActivities();
                    return;
                }

                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && intent.getAction() != null
                        && intent.getAction().equals(Intent.ACTION_MAIN)) {
                    finish();
                    return;
                }
            }
        }

        setContentView(R.layout.activity_app_boot);
        pushMsg = (PushMsgBean) getIntent().getSerializableExtra("push_bean");
        // The agreement dialog returns true when shown, and boot then continues from its agree
        // callback. Otherwise permissions are checked right away.
        if (!showUserProtocolDialog(new ContinueCallback() {
            @Override
            public void onContinue() {
                checkPermissionsAndContinue();
            }
        })) {
            checkPermissionsAndContinue();
        }
        BackgroundTaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                fetchAgreementIndex();
            }
        });

    }

    @Override
    protected void onDestroy() {
        if (bootHandler != null) {
            bootHandler.removeCallbacksAndMessages(null);
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        if (appContext != null) {
            appContext.unregisterEventListener(appEventListener);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent drops any pending start retry before it is handled.
        bootHandler.removeMessages(1);
        if (intent.getBooleanExtra("boolean_exit", false)) {
            IPCApplication.instance.finishAllActivities();
        } else {
            Logger.debug(TAG, "on unknown intent");
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions, boolean isPermanentDenied) {
        continueBoot(savedBundle);
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        continueBoot(savedBundle);
    }

    private void continueBoot(Bundle savedInstanceState) {
        IPCApplication.instance.initAppServices();
        bindAppContext(savedInstanceState);
        initViews();
    }

    private void bindAppContext(Bundle savedInstanceState) {
        appContext = IPCApplication.instance.getAppContext();
        // Unregistering before registering keeps a single listener. continueBoot can run more than
        // once, from the permission callbacks and from the direct path, and each run would
        // otherwise add one.
        appContext.unregisterEventListener(appEventListener);
        appContext.registerEventListener(appEventListener);
        if (savedInstanceState == null) {
            startAppContext();
        } else {
            bootHandler.removeMessages(1);
            // A recreated activity does not start the app context directly. It restarts it after
            // 3000 ms, and any retry already queued is dropped first so only one start is pending.
            bootHandler.sendEmptyMessageDelayed(1, 3000);
        }
        try {
            guideShown = isPackageReady();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Logger.error(TAG, "PackageManagerNameNotFound");
        }
        DeviceUtils.copyAssetsDir(this,
                "audios",
                ".alaw",
                StoragePaths.FAST_DIR);
    }

    private boolean isPackageReady() throws PackageManager.NameNotFoundException {
        return true;
    }

    private void checkAutoLoginAndNavigate() {
        // Auto-login needs a history entry with a non-empty username and password. Any other case
        // falls through to anonymous navigation below.
        if (appContext.AppConfigGetAutoLogin()) {
            List<UserBean> loginHistory = appContext.AppConfigGetCloudLoginHistory();
            if (!(loginHistory == null || loginHistory.isEmpty())) {
                loginUser = loginHistory.get(0);
                if (loginUser != null
                        && loginUser.getUsername() != null
                        && !loginUser.getUsername().isEmpty()
                        && loginUser.getPassword() != null
                        && !loginUser.getPassword().isEmpty()) {
                    // The guide is shown once per activity, carrying the credentials, before any
                    // fingerprint check or login happens.
                    if(!guideShown) {
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                guideShown = true;
                                AppGuideActivity.start(AppBootActivity.this, loginUser.getUsername(),
                                        loginUser.getPassword());
                            }
                        }, getNavigationDelay());
                    }else {
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                FingerprintHelper helper = FingerprintHelper.from(AppBootActivity.this);
                                // Fingerprint verification is used only if the user enabled it and
                                // the device supports it. Otherwise the login starts directly.
                                if (appContext.AppConfigGetBiometricSetting(loginUser.getUsername()) && helper.isAvailable()) {
                                    AccountFingerprintVerifyActivity.start(AppBootActivity.this,
                                            loginUser);
                                } else {
                                    loginCloud();
                                }
                            }
                        }, getNavigationDelay());
                    }
                    return;
                }
            }
        }

        hideLoadingText();

        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Without login, the "fast" brand opens tab 2 and other brands open tab 0. If the
                // guide has not been shown yet, the app restarts into the guide instead.
                if (guideShown) {
                    if ("fast".equalsIgnoreCase(getString(R.string.brand_type_tplink))) {
                        MainActivity.startWithTab(AppBootActivity.this, 2);
                    } else {
                        MainActivity.startWithTab(AppBootActivity.this, 0);
                    }
                }else{
                    guideShown = true;
                    IPCApplication.instance.restartToGuide();
                }
            }
        }, getNavigationDelay());
    }

    private long getNavigationDelay() {
        return 200L;
    }

    private void startAppContext() {
        appStartId = IPCApplication.instance.getAppContext().appReqStart(false);
        // Only a start result of -3 schedules a retry, one second later, through the boot handler;
        // any other negative id leaves boot waiting with no retry.
        if (appStartId < 0 && appStartId == -3) {
            bootHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    private boolean showUserProtocolDialog(final ContinueCallback callback) {

        // A missing flag defaults to true, so a first install always shows the agreement dialog.
        boolean isUserProtocolChanged = AppPreferences.getBoolean(AppBootActivity.this, "user_protocol_update", true);
        if (!isUserProtocolChanged) {
            return false;
        }
        SpannableString spannableString = IpcUtils.buildAgreementSpannable(this, getString(R.string.account_protocol_dialog_content));

        TipsDialog.newInstance(getString(R.string.account_agreement_tips),
                spannableString, false, false)
                .setButton(2, getString(R.string.account_protocol_agree))
                .setButton(1, getString(R.string.account_protocol_disagree))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int id, TipsDialog dialog) {
                        dialog.dismiss();
                        switch (id) {
                            case 1:
                                // Refusing once leads to a second confirmation dialog. Only
                                // refusing there exits the app.
                                showConfirmProtocolDialog(callback);
                                break;
                            case 2:
                                AppPreferences.putBoolean(AppBootActivity.this, "user_protocol_update", false);
                                if (callback != null) {
                                    callback.onContinue();
                                }
                                break;

                            default:
                                break;
                        }
                    }
                })
                .show(getSupportFragmentManager(), TAG);
        return true;
    }

    @Override
    public boolean shouldHandlePushMsg(PushMsgBean pushMsgBean) {
        // Pushes are handled only while the activity is resumed and pushes are enabled.
        return mIsResumed && mIsPushMsgEnabled;
    }

    private void showConfirmProtocolDialog(final ContinueCallback callback) {
        SpannableString spannableString = IpcUtils.buildAgreementSpannable(this, getString(R.string.account_protocol_dialog_confirm_content));

        TipsDialog.newInstance(getString(R.string.account_agreement_tips),
                spannableString, false, false)
                .setButton(2, getString(R.string.account_protocol_confirm_agree))
                .setButton(1, getString(R.string.account_protocol_confirm_disagree))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int id, TipsDialog dialog) {
                        dialog.dismiss();
                        switch (id) {
                            case 1:
                                exitApp();
                                break;
                            case 2:
                                AppPreferences.putBoolean(AppBootActivity.this, "user_protocol_update", false);
                                if (callback != null) {
                                    callback.onContinue();
                                }
                                break;

                            default:
                                break;
                        }
                    }
                })
                .show(getSupportFragmentManager(), TAG);
    }

    /**
     * The handler is static and holds the activity weakly, so a queued retry does not keep a
     * destroyed activity alive. A cleared reference makes the message do nothing.
     */
    private static class BootHandler extends Handler {

        private WeakReference<AppBootActivity> activityRef;

        private BootHandler(AppBootActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            AppBootActivity ac = activityRef.get();
            switch (msg.what) {
                case 1:
                    if (ac != null) {
                        ac.startAppContext();
                    }
                    break;
            }
        }
    }
}
