package com.jaltatia.ipc.ui.device.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.common.TitleBar;

/**
 * Hosts the Wi-Fi check flow: begin, checking, then success or failure. All steps swap fragments
 * in one frame layout.
 */
public class DeviceAddWifiCheckActivity extends DeviceAddBaseActivity {

    public static final String TAG = DeviceAddWifiCheckActivity.class.getSimpleName();

    /**
     * When false, a 5 GHz network blocks the check. The value comes from the "support_5g" extra
     * set by start().
     */
    private boolean supports5G;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras();
        setContentView(R.layout.activity_device_add_wifi_check);
        initTitleBar();
        showBeginFragment();
    }

    private void readIntentExtras(){
        // A missing extra counts as no 5G support.
        supports5G = getIntent().getBooleanExtra("support_5g", false);
    }

    private void initTitleBar() {
        setTitleBar((TitleBar)findViewById(R.id.device_wifi_check_titlebar));
        getTitleBar().setDividerBackground(4);
        setupTitleBar(getTitleBar());
        getTitleBar().setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
        getTitleBar().setRightImage(0, this);
    }

    public void showBeginFragment(){
        DeviceAddWifiCheckBeginFragment beginFragment = DeviceAddWifiCheckBeginFragment.newInstance();
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.device_wifi_check_framelayout, beginFragment, DeviceAddWifiCheckBeginFragment.TAG)
                .commit();
    }

    /**
     * commitAllowingStateLoss is used because the result can arrive after onSaveInstanceState. In
     * that case a plain commit would throw.
     */
    public void showFailureFragment(final int reason){
        DeviceAddWifiCheckFailureFragment failureFragment = DeviceAddWifiCheckFailureFragment.newInstance(reason);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.device_wifi_check_framelayout, failureFragment, DeviceAddWifiCheckFailureFragment.TAG)
                .commitAllowingStateLoss();
    }

    public void showSuccessFragment(final int delay, final float speed){
        DeviceAddWifiCheckSuccessFragment successFragment = DeviceAddWifiCheckSuccessFragment.newInstance(delay, speed);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.device_wifi_check_framelayout, successFragment, DeviceAddWifiCheckSuccessFragment.TAG)
                .commitAllowingStateLoss();
    }

    /**
     * Does nothing if the environment check fails. A dialog is then shown instead.
     */
    public void startChecking(){
        if(checkWifiEnvironment()){
            // The SSID is read now and handed to the checking fragment.
            DeviceAddWifiCheckingFragment checkingFragment = DeviceAddWifiCheckingFragment.newInstance(DeviceUtils.getWifiSsid(this));
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.device_wifi_check_framelayout, checkingFragment, DeviceAddWifiCheckingFragment.TAG)
                    .commit();
        }
    }

    /**
     * Returns true only when the check may start. It returns false after showing a dialog when
     * there is no connection, or when the network is 5 GHz and 5G is not supported. Button type 2
     * opens the Wi-Fi settings, any other type leaves the activity.
     */
    public boolean checkWifiEnvironment(){
        // Only this connected branch looks at the frequency band. A disconnected phone always gets
        // the connect-Wi-Fi dialog.
        if (DeviceUtils.isWifiConnected(this)) {
            if (!supports5G && DeviceUtils.isWifi5GHz(this)) {
                TipsDialog.newInstance(
                        getString(R.string.device_add_smartcongi_wifi_error_guide_content),
                        "",
                        false,
                        false)
                        .setButton(2, getString(R.string.device_add_wifi_check_switch_wifi))
                        .setButton(1, getString(R.string.device_add_cancel))
                        .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClickListener(int btnType, TipsDialog dialog) {
                                dialog.dismiss();
                                if (btnType == 2) {
                                    DeviceUtils.openWifiSettings(DeviceAddWifiCheckActivity.this);
                                } else {
                                    DeviceAddWifiCheckActivity.this.onBackPressed();
                                }
                            }
                        })
                        .show(getSupportFragmentManager(), TAG);
                return false;
            }
        } else {
            TipsDialog.newInstance(
                    getString(R.string.device_add_connect_wifi_tips),
                    "",
                    false,
                    false)
                    .setButton(2, getString(R.string.device_add_connect_wifi_confirm))
                    .setButton(1, getString(R.string.device_add_cancel))
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int btnType, TipsDialog dialog) {
                            dialog.dismiss();
                            if (btnType == 2) {
                                DeviceUtils.openWifiSettings(DeviceAddWifiCheckActivity.this);
                            } else {
                                DeviceAddWifiCheckActivity.this.onBackPressed();
                            }
                        }
                    })
                    .show(getSupportFragmentManager(), TAG);
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always closes the whole activity, never stepping back through the fragments.
        finish();
    }

    /**
     * The caller decides whether the device supports 5 GHz networks. That choice decides whether a
     * 5 GHz network is rejected.
     */
    public static void start(Activity activity, boolean support5G){
        Intent intent = new Intent(activity, DeviceAddWifiCheckActivity.class);
        intent.putExtra("support_5g", support5G);
        activity.startActivity(intent);
    }
}
