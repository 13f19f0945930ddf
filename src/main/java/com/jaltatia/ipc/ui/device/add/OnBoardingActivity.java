package com.jaltatia.ipc.ui.device.add;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fast.ipc.R;
import com.jaltatia.foundation.bean.TPWifiScanResult;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.util.PermissionUtils;

import java.util.List;

/**
 * Hosts the device onboarding steps as fragments swapped into one container. Location permission
 * is checked before the auto-scan step is shown.
 */
public class OnBoardingActivity extends DeviceAddBaseActivity implements PermissionUtils.PermissionListener {

    private OnboardingAutoScanFragment autoScanFragment;
    private OnboardingResetDeviceFragment resetDeviceFragment;
    private OnboardingConnectWiredDeviceFragment connectWiredFragment;
    private OnBoardingSelectWifiFragment selectWifiFragment;
    private OnBoardingWifiSecurityChooseFragment wifiSecurityChooseFragment;
    private OnBoardingWifiSecurityFragment wifiSecurityFragment;

    private TPWifiScanResult selectedWifi;

    private int offlineReason;

    protected void onPostInit() {
        // This may replace the auto-scan fragment that checkLocationPermission already showed. The
        // tag lookup in showAutoScanFragment reuses the existing instance instead of creating a
        // second one.
        showAutoScanFragment();
    }

    public void onScanStateChanged(boolean scanStarted) {

    }

    @Override
    protected void onPermissionTipsCancel() {
        // Finishes before the base exit logic runs.
        finish();
        super.onPermissionTipsCancel();
    }

    @Override
    protected void onPermissionTipsConfirm() {
        requestPermissionsWithTips("permission_tips_known_auto_scan_device_location", Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Override
    public int getAddType() {
        return addType;
    }

    public TPWifiScanResult getSelectedWifi() {
        return selectedWifi;
    }

    public int getOfflineReason() {
        return offlineReason;
    }

    /**
     * How the device is to be connected: 0 when the flow started normally and the user picks
     * wireless or wired; the offline reason the flow was restarted with otherwise.
     */
    public int getConnectType() {
        return offlineReason;
    }

    /**
     * Wireless: the device is reset so it opens its hotspot, then joins the chosen Wi-Fi.
     */
    public void goToWirelessAdd() {
        showResetDeviceFragment();
    }

    public void goToWiredAdd() {
        showConnectWiredFragment();
    }

    protected void readIntent() {
        // Defaults to list type 1 and offline reason 0 when the extras are absent.
        addType = getIntent().getIntExtra("list_type", 1);
        offlineReason = getIntent().getIntExtra("offline_reason", 0);
    }

    public void initTitleBar() {

        setTitleBar((TitleBar) findViewById(R.id.device_add_onbording_titlebar));
        getTitleBar().setDividerBackground(4);
    }

    public void showAutoScanFragment() {
        // Reuses a fragment restored under the same tag so repeated calls don't stack copies. It
        // is not added to the back stack because it is the root step.
        autoScanFragment = (OnboardingAutoScanFragment) getSupportFragmentManager().findFragmentByTag(OnboardingAutoScanFragment.TAG);
        if (autoScanFragment == null) {
            autoScanFragment = OnboardingAutoScanFragment.newInstance();
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.device_add_onboarding_framelayout, autoScanFragment, OnboardingAutoScanFragment.TAG)
                .commit();
    }

    public void checkLocationPermission() {
        if (PermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            showAutoScanFragment();
        } else {
            // When the permission tips haven't been acknowledged, a tips dialog is shown instead
            // of the system request.
            if (!isPermissionTipsKnown(this, "permission_tips_known_auto_scan_device_location")) {
                showPermissionTipsDialog(getString(R.string.permission_request_tips_content_location));
            } else {
                PermissionUtils.requestPermissions(this, this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
    }

    public void showResetDeviceFragment() {
        resetDeviceFragment = OnboardingResetDeviceFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.device_add_onboarding_framelayout, resetDeviceFragment, OnboardingResetDeviceFragment.TAG)
                .addToBackStack(null)
                .commit();
    }

    public void showConnectWiredFragment() {
        connectWiredFragment = OnboardingConnectWiredDeviceFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.device_add_onboarding_framelayout, connectWiredFragment)
                .addToBackStack(null)
                .commit();
    }

    public void setSelectedWifi(TPWifiScanResult selectWifi) {
        this.selectedWifi = selectWifi;
    }

    public void showWifiSecurityChooseFragment() {
        wifiSecurityChooseFragment = OnBoardingWifiSecurityChooseFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.device_add_onboarding_framelayout, wifiSecurityChooseFragment, OnBoardingWifiSecurityChooseFragment.fragmentTag)
                .addToBackStack(null)
                .commit();
    }

    public void showWifiSecurityFragment() {
        wifiSecurityFragment = OnBoardingWifiSecurityFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.device_add_onboarding_framelayout, wifiSecurityFragment, OnBoardingWifiSecurityFragment.TAG)
                .addToBackStack(null)
                .commit();
    }

    public void showSelectWifiFragment() {
        selectWifiFragment = OnBoardingSelectWifiFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.device_add_onboarding_framelayout, selectWifiFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Back on the root auto-scan step closes the screen. On the security step the fragment
        // decides how to return, and other steps pop the back stack.
        OnboardingAutoScanFragment autoScanFragment = (OnboardingAutoScanFragment) getSupportFragmentManager().findFragmentByTag(OnboardingAutoScanFragment.TAG);
        OnBoardingWifiSecurityFragment wifiSecurityFragment = (OnBoardingWifiSecurityFragment) getSupportFragmentManager().findFragmentByTag(OnBoardingWifiSecurityFragment.TAG);
        if (autoScanFragment != null && autoScanFragment.isVisible()) {
            finish();
        } else if (wifiSecurityFragment != null && wifiSecurityFragment.isVisible()) {
            wifiSecurityFragment.returnWithSecurity();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_boarding);
        readIntent();
        initTitleBar();
        checkLocationPermission();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reached through startClearTop with SINGLE_TOP; the intent extras are not read again, so
        // addType and offlineReason keep their earlier values.
        checkLocationPermission();
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions, boolean isAllFailed) {
        showSettingPermissionDialog(getString(R.string.permission_go_setting_content_location));
    }

    @Override
    public void onPermissionGranted(List<String> grantedPermissions) {
        // Both location permissions are checked again because a partial grant still reaches this
        // callback; anything short of both closes the screen.
        if (PermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            showAutoScanFragment();
        } else {
            finish();
        }
    }

    public static void startForResult(Activity activity, int listType) {
        Intent intent = new Intent(activity, OnBoardingActivity.class);
        intent.putExtra("list_type", listType);
        // Both starters use request code 504, so callers can't tell them apart by request code.
        activity.startActivityForResult(intent, 504);
    }

    public static void startWithOfflineReason(Activity activity, int listType, int offlineReason) {
        Intent intent = new Intent(activity, OnBoardingActivity.class);
        intent.putExtra("list_type", listType);
        intent.putExtra("offline_reason", offlineReason);
        activity.startActivityForResult(intent, 504);
    }

    public static void startClearTop(Activity activity) {
        Intent intent = new Intent(activity, OnBoardingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
