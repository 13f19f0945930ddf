/*
 * Gives every screen shared behaviour on top of AppCompatActivity. onCreate takes the app context
 * from the application singleton, paints the window background, applies full screen and the status
 * bar style chosen by overridable hooks, and subscribes to app broadcasts. onDestroy undoes the
 * subscription and closes the dialogs and the bar helper. mIsResumed, set by onResume and onPause,
 * decides whether push messages are shown. Upgrade and permission dialogs are TipsDialogs whose
 * button indexes lead to overridable hooks. Whether permission tips were read is kept in shared
 * preferences.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.fast.ipc.R;
import com.gyf.barlibrary.ImmersionBar;
import com.jaltatia.foundation.dialog.LoadingDialog;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.foundation.dialog.ToastDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCAppVersionInfo;
import com.jaltatia.ipc.bean.PushMsgBean;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.app.StoragePaths;
import com.jaltatia.ipc.service.AppUpgradeDownloader;
import com.jaltatia.ipc.service.PushHandler;
import com.jaltatia.ipc.util.PermissionUtils;

import java.io.File;
import java.util.List;

/**
 * Base of the app's screens: binds the app context, styles the status bar and window background,
 * shows toasts and the loading dialog, and runs the permission flow (tips dialog first, then the
 * system request) for its subclasses.
 */
public class BaseActivity extends AppCompatActivity implements PermissionUtils.PermissionListener, PushHandler,
        View.OnClickListener {
    /**
     * TAG also serves as the fragment tag of the upgrade dialog.
     */
    private static final String TAG = BaseActivity.class.getSimpleName();
    /** Preferences file that remembers which permission tips the user has already read. */
    private static final String PERMISSION_TIPS_PREFERENCES = "permission_tips";
    /**
     * The permission tips dialog and the settings dialog are both shown under this one tag.
     */
    private static final String PERMISSION_TIPS_DIALOG_TAG = "permission_tips_dialog";
    private static final int TOAST_DURATION_MS = 2000;

    /**
     * This is null when IPCApplication.instance was null at onCreate. The methods here check it
     * before use, and getAppContext may return it as null.
     */
    protected IPCAppContext appContext;
    protected ImmersionBar immersionBar;
    /** True between onResume and onPause. */
    protected boolean mIsResumed;
    /** Push messages are offered to this screen only while this is true. */
    protected boolean mIsPushMsgEnabled = true;

    private boolean statusBarEnabled = true;
    /**
     * onCreate reads this flag, so a subclass must call setFullScreen before super.onCreate for it
     * to apply there. The toast dialog is also built with the value current at its creation.
     */
    private boolean fullScreen;
    /**
     * Kept so that repeated showLoading calls update one dialog instead of stacking new ones.
     */
    private LoadingDialog loadingDialog;
    private ToastDialog toastDialog;
    /**
     * Created on the first push message and reused. It is kept so that onPause can dismiss it.
     */
    private PushPopupController pushPopup;
    /** App broadcasts (upgrade tips, new messages...) reach the screen through onAppBroadcastEvent. */
    private final IPCAppEvent.AppBroadcastEventHandler appBroadcastHandler = new IPCAppEvent.AppBroadcastEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppBroadcastEvent event) {
            onAppBroadcastEvent(event);
        }
    };
    /**
     * Records the context the handler was registered with. onDestroy unregisters from that same
     * object even if appContext was changed meanwhile.
     */
    private IPCAppContext broadcastContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (IPCApplication.instance != null) {
            appContext = IPCApplication.instance.getAppContext();
        }
        getWindow().setBackgroundDrawableResource(getBackgroundColorRes());
        if (fullScreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        initStatusBar();
        if (appContext != null) {
            broadcastContext = appContext;
            broadcastContext.registerEventListener(appBroadcastHandler);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsResumed = true;
    }

    @Override
    protected void onPause() {
        mIsResumed = false;
        // A paused screen no longer takes push messages, because shouldHandlePushMsg needs
        // mIsResumed, so the open popup is closed as well.
        if (pushPopup != null) {
            pushPopup.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (broadcastContext != null) {
            broadcastContext.unregisterEventListener(appBroadcastHandler);
            // Clearing the reference makes any later pass skip the unregister.
            broadcastContext = null;
        }
        dismissLoading();
        if (toastDialog != null) {
            toastDialog.dismiss();
        }
        if (immersionBar != null) {
            immersionBar.destroy();
        }
        super.onDestroy();
    }

    //--------------------------------------------------------------------------
    //  Window and status bar
    //--------------------------------------------------------------------------

    /**
     * The bar helper always exists, so screens that style their bar themselves can use it; the
     * default styling is applied only while the status bar is enabled.
     */
    private void initStatusBar() {
        // The helper is created before the enabled check. A subclass that turns styling off can
        // still use immersionBar, and onDestroy can destroy it.
        immersionBar = ImmersionBar.with(this);
        if (!isStatusBarEnabled()) {
            return;
        }
        // Translucent mode wins. When it is on, isImmersiveMode and getStatusBarColorRes are not
        // consulted, and fitsSystemWindows stays off, so content is laid out under the bar.
        if (isTranslucentStatusBar()) {
            immersionBar.transparentStatusBar();
        } else {
            immersionBar.statusBarColor(isImmersiveMode() ? R.color.black : getStatusBarColorRes());
            // fitsSystemWindows keeps the content below the coloured bar instead of under it.
            immersionBar.fitsSystemWindows(true);
        }
        // The dark font choice applies in both branches. Nothing takes effect until init commits
        // the settings.
        immersionBar.statusBarDarkFont(isStatusBarLight());
        immersionBar.init();
    }

    /**
     * Before onCreate this decides whether the status bar is styled at all; AppBootActivity turns
     * it off for its full screen splash.
     */
    public void setStatusBarEnabled(boolean enabled) {
        statusBarEnabled = enabled;
    }

    protected boolean isStatusBarEnabled() {
        return statusBarEnabled;
    }

    /** Hides (true) or shows (false) the system status bar of this window. */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /** Colour of the status bar when it is not translucent. */
    @ColorRes
    protected int getStatusBarColorRes() {
        return R.color.white;
    }

    /** A light status bar gets dark icons and text. */
    protected boolean isStatusBarLight() {
        return true;
    }

    /** Translucent: the content is drawn under a transparent status bar. */
    protected boolean isTranslucentStatusBar() {
        return false;
    }

    /** Immersive screens keep a black status bar whatever colour they ask for. */
    protected boolean isImmersiveMode() {
        return false;
    }

    @ColorRes
    protected int getBackgroundColorRes() {
        return R.color.white;
    }

    /** Whether a swipe from the left edge may close this screen. */
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    //--------------------------------------------------------------------------
    //  Toasts and loading
    //--------------------------------------------------------------------------

    public void showToast(String message) {
        // Empty text, or a screen that is finishing, produces no toast.
        if (TextUtils.isEmpty(message) || isFinishing()) {
            return;
        }
        if (toastDialog == null) {
            // The toast dialog is built once with the full screen state of that moment. Later
            // setFullScreen calls do not rebuild it.
            toastDialog = new ToastDialog(this, fullScreen);
        }
        toastDialog.showToast(message, TOAST_DURATION_MS, getWindow().getDecorView());
    }

    /**
     * Shows the loading dialog with the text, or updates its text when it is already shown. A null
     * or empty text shows the spinner alone.
     */
    public void showLoading(@Nullable String text) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // If the dialog is still attached, a second call only replaces its text.
        if (loadingDialog != null && loadingDialog.isAdded()) {
            loadingDialog.setMessage(text);
            return;
        }
        loadingDialog = LoadingDialog.newInstance(text);
        loadingDialog.isLoading = true;
        // Showing a dialog after the state is saved would throw. In that case the dialog is
        // created and marked loading but not shown, so isLoading reports true until
        // dismissLoading.
        if (!getSupportFragmentManager().isStateSaved()) {
            loadingDialog.show(getSupportFragmentManager(), LoadingDialog.TAG);
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.isLoading = false;
            // Dismiss is skipped after the state is saved, but the field is cleared anyway, so the
            // next showLoading builds a fresh dialog.
            if (loadingDialog.isAdded() && !getSupportFragmentManager().isStateSaved()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    public boolean isLoading() {
        // The answer depends on the dialog's isLoading flag, not on whether the dialog is
        // attached.
        return loadingDialog != null && loadingDialog.isLoading;
    }

    /** Screens that pass themselves as click listener handle the clicks here. */
    @Override
    public void onClick(View v) {
    }

    /** Opens the dialler with the number; "tel:" is added when the number lacks it. */
    public void callPhone(String number) {
        if (TextUtils.isEmpty(number)) {
            return;
        }
        // For example, "12345" becomes "tel:12345", and "tel:12345" is used as it is.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse(number.startsWith("tel:") ? number : "tel:" + number));
        // With no app to handle the dial intent nothing happens, so startActivity cannot throw
        // ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /** Colour of the system navigation bar. */
    @ColorRes
    protected int getNavigationBarParam() {
        return R.color.white;
    }

    //--------------------------------------------------------------------------
    //  App upgrade
    //--------------------------------------------------------------------------

    /** Asks whether to upgrade to the newest app version the cloud reported. */
    protected void showUpgradeDialog() {
        IPCAppVersionInfo info = appContext != null ? appContext.cloudGetNewestAppVersionInfo() : null;
        // No dialog is shown without version info, while finishing, or after the state is saved.
        if (info == null || isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        // The download service is bound as soon as the dialog opens, before the user has chosen.
        IPCApplication.instance.getAppService().bindDownloadService();
        // Button 1 only closes the dialog. Button 2 closes it and then calls onStartUpgrade.
        TipsDialog.newInstance(getString(R.string.about_update_app), info.getVersionLog(), false, false)
                .setButton(1, getString(R.string.common_temporarily_not))
                .setButton(2, getString(R.string.common_upgrade_immediately))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int index, TipsDialog dialog) {
                        dialog.dismiss();
                        if (index == 2) {
                            onStartUpgrade();
                        }
                    }
                })
                .show(getSupportFragmentManager(), TAG);
    }

    /** The user chose to upgrade; screens that show upgrade state hook in here. */
    protected void onStartUpgrade() {
        startAppUpgrade();
    }

    /**
     * Downloads the newest app package in the app's download service; the download popup shows
     * the progress and the package is installed when it is complete.
     */
    protected void startAppUpgrade() {
        IPCAppVersionInfo info = appContext != null ? appContext.cloudGetNewestAppVersionInfo() : null;
        // Without a download URL or an application instance, no download starts.
        if (info == null || TextUtils.isEmpty(info.getAppDownloadUrl()) || IPCApplication.instance == null) {
            return;
        }
        AppUpgradeDownloader downloader = IPCApplication.instance.getAppService();
        // The package is saved in the download directory as the apk_name string, a dash, the
        // version name and ".apk". For example, version "2.1.0" gives apk_name-2.1.0.apk.
        File apk = new File(StoragePaths.downloadDir, getString(R.string.apk_name) + "-" + info.getVersionName() + ".apk");
        downloader.startDownload(System.currentTimeMillis(), info.getAppDownloadUrl(), apk.getAbsolutePath());
    }

    /** Whether page views and operations of this screen go to the usage statistics. */
    public boolean isTrackEnabled() {
        return true;
    }

    public IPCAppContext getAppContext() {
        return appContext;
    }

    //--------------------------------------------------------------------------
    //  Push messages
    //--------------------------------------------------------------------------

    /** Whether a push message that arrives now may be shown over this screen. */
    public boolean shouldHandlePushMsg(PushMsgBean pushMsgBean) {
        // The message itself is not inspected; only the screen's state decides. A subclass can
        // override this to filter by message.
        return mIsResumed && mIsPushMsgEnabled;
    }

    public void setPushMsgEnabled(boolean enabled) {
        mIsPushMsgEnabled = enabled;
    }

    /** A push message arrived: shown over this screen when shouldHandlePushMsg allows it. */
    @Override
    public boolean handlePushMsg(PushMsgBean msg) {
        // Returning false tells the caller that this screen did not take the message.
        if (!shouldHandlePushMsg(msg)) {
            return false;
        }
        onReceivePushMessage(msg);
        return true;
    }

    /** A push message was tapped; screens that open a page for it override this. */
    @Override
    public boolean handlePushClick(PushMsgBean msg) {
        // Only push type 5 opens a page here. It starts DoorbellCallActivity for the message's
        // device and channel, with its ring time, animation flag and time. Every other type
        // returns false, so the caller may handle it elsewhere.
        if (msg.mPushType == 5) {
            com.jaltatia.ipc.ui.doorbell.DoorbellCallActivity.start(this, new long[]{msg.mDeviceID}, new int[]{msg.mChannelID}, 0, 0,
                    new com.jaltatia.ipc.bean.VideoConfigureBean(), msg.mLeftRingTime, msg.mIsShowAnimation, msg.mTime, null);
            return true;
        }
        return false;
    }

    /** Shows the message in a popup at the top of the screen. */
    public void onReceivePushMessage(PushMsgBean bean) {
        if (pushPopup == null) {
            // The popup is built on the first message and reused for the ones after it.
            pushPopup = new PushPopupWindow(this, true);
        }
        pushPopup.show(bean);
    }

    protected void onAppBroadcastEvent(IPCAppEvent.AppBroadcastEvent event) {
    }

    //--------------------------------------------------------------------------
    //  Permissions: tips dialog first, then the system request
    //--------------------------------------------------------------------------

    /** True once the tips saved under key were read, so the permission may be asked directly. */
    public static boolean isPermissionTipsKnown(Context context, String key) {
        // A key that was never saved reads as false, so a new key always shows the tips first.
        return context.getSharedPreferences(PERMISSION_TIPS_PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(key, false);
    }

    public static void setPermissionTipsKnown(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PERMISSION_TIPS_PREFERENCES,
                Context.MODE_PRIVATE).edit();
        // apply writes to disk in the background, but the new value is visible in memory at once,
        // so isPermissionTipsKnown sees it immediately.
        editor.putBoolean(key, true);
        editor.apply();
    }

    /**
     * Explains why permissions are needed. Its buttons lead to onPermissionTipsCancel,
     * onPermissionTipsGoSetting and onPermissionTipsConfirm.
     */
    public void showPermissionTipsDialog(String content) {
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        // Index 0 opens the settings, 1 cancels and 2 confirms. Each button closes the dialog
        // before its hook runs.
        TipsDialog.newInstance(getString(R.string.permission_request_tips_title), content, false, false)
                .setButton(0, getString(R.string.permission_go_setting))
                .setButton(1, getString(R.string.common_cancel))
                .setButton(2, getString(R.string.common_confirm))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int index, TipsDialog dialog) {
                        dialog.dismiss();
                        if (index == 0) {
                            onPermissionTipsGoSetting();
                        } else if (index == 1) {
                            onPermissionTipsCancel();
                        } else if (index == 2) {
                            onPermissionTipsConfirm();
                        }
                    }
                })
                .show(getSupportFragmentManager(), PERMISSION_TIPS_DIALOG_TAG);
    }

    protected void onPermissionTipsCancel() {
    }

    /** Opens the system settings page of this app, where permissions can be granted. */
    protected void onPermissionTipsGoSetting() {
        openAppSettings();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Same check as callPhone: the settings page opens only when some activity can handle the
        // intent.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * The permission was refused for good: explains it and offers the app's system settings page,
     * where it can still be granted.
     */
    public void showSettingPermissionDialog(String content) {
        if (isFinishing() || getSupportFragmentManager().isStateSaved()) {
            return;
        }
        // The content is the dialog's title and the body is empty. Cancel only closes the dialog,
        // and button 2 opens the settings directly without calling any hook.
        TipsDialog.newInstance(content, null, false, false)
                .setButton(1, getString(R.string.common_cancel))
                .setButton(2, getString(R.string.permission_go_setting))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int index, TipsDialog dialog) {
                        dialog.dismiss();
                        if (index == 2) {
                            openAppSettings();
                        }
                    }
                })
                .show(getSupportFragmentManager(), PERMISSION_TIPS_DIALOG_TAG);
    }

    /** The user agreed in the tips dialog; subclasses request their permissions here. */
    protected void onPermissionTipsConfirm() {
    }

    /**
     * Remembers that the tips under key were read and asks the system for the permissions; the
     * answer comes to onPermissionGranted / onPermissionDenied.
     */
    public void requestPermissionsWithTips(String key, String... permissions) {
        // The tips are marked read before the system answers, so even a refusal does not bring the
        // tips back on the next request.
        setPermissionTipsKnown(this, key);
        // The activity is passed as both requester and listener, so the results come back to its
        // own onPermissionGranted and onPermissionDenied.
        PermissionUtils.requestPermissions(this, this, permissions);
    }

    @Override
    public void onPermissionGranted(List<String> grantedPermissions) {
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions, boolean canDenyPermissions) {
    }
}
