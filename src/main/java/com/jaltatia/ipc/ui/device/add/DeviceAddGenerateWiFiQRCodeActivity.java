package com.jaltatia.ipc.ui.device.add;

import android.os.Bundle;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.TitleBar;

/**
 * Hosts the Wi-Fi QR code flow. Its fragments read the network details through the getters below.
 */
public class DeviceAddGenerateWiFiQRCodeActivity extends DeviceAddBaseActivity {

    private String wifiSsid;
    private String wifiPassword;
    private String wifiBssid;
    private int wifiAuthType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_add_generate_wifi_qrcode);

        initIntentData();
        initViews();
    }

    private void initIntentData() {
        // This screen reads the key "list_type", not the "extra_list_type" used by the other add
        // screens.
        addType = getIntent().getIntExtra("list_type", 1);

        wifiSsid = getIntent().getStringExtra("wifi_ssid");
        wifiPassword = getIntent().getStringExtra("wifi_password");
        wifiBssid = getIntent().getStringExtra("wifi_bssid");
        wifiAuthType = getIntent().getIntExtra("wifi_auth", 0);
    }

    private void initViews() {
        setTitleBar((TitleBar) findViewById(R.id.device_add_wifi_qrcode_config_titlebar));
        getTitleBar().setDividerBackground(View.INVISIBLE);

        showConfigFragment();
        // The tip fragment replaces the config fragment in the same container and goes on the back
        // stack, so the first Back press returns to the config screen.
        showTipFragment();
    }

    @Override
    public int getAddType() {
        return addType;
    }

    public String getWifiSsid() {
        return wifiSsid;
    }

    public String getWifiPassword() {
        return wifiPassword;
    }

    public String getWifiBssid() {
        return wifiBssid;
    }

    public int getWifiAuthType() {
        return wifiAuthType;
    }

    public void showConfigFragment() {
        DeviceAddWiFiQRCodeConfigFragment fragment = (DeviceAddWiFiQRCodeConfigFragment)
                getSupportFragmentManager().findFragmentByTag(DeviceAddWiFiQRCodeConfigFragment.TAG);
        if (fragment == null) {
            fragment = DeviceAddWiFiQRCodeConfigFragment.newInstance();
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.device_add_wifi_qrcode_config_framelayout, fragment, DeviceAddWiFiQRCodeConfigFragment.TAG)
                .commit();
    }

    public void showTipFragment() {
        DeviceAddWiFiQRCodeTipFragment fragment = (DeviceAddWiFiQRCodeTipFragment)
                getSupportFragmentManager().findFragmentByTag(DeviceAddWiFiQRCodeTipFragment.TAG);
        if (fragment == null) {
            fragment = DeviceAddWiFiQRCodeTipFragment.newInstance();
        }

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.device_add_wifi_qrcode_config_framelayout, fragment, DeviceAddWiFiQRCodeTipFragment.TAG)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        DeviceAddWiFiQRCodeConfigFragment fragment = (DeviceAddWiFiQRCodeConfigFragment)
                getSupportFragmentManager().findFragmentByTag(DeviceAddWiFiQRCodeConfigFragment.TAG);
        // Back leaves the activity only when the config fragment is on screen; otherwise it pops
        // the tip fragment.
        if (fragment != null && fragment.isVisible()) {
            finish();
        } else {
            super.onBackPressed();
        }
    }


}
