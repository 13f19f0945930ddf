/*
 * Re-onboarding variant of the smart config adding screen. Before the parent's onCreate reads the
 * shared add bean, it copies the new network from the intent onto the bean and sets the reonboard
 * flag. The parent flow then runs unchanged.
 */
package com.jaltatia.ipc.ui.device.add.reonboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.device.add.SmartConfigAddingActivity;

/**
 * Adding step for a device that is already in the account and is moved to another Wi-Fi network
 * (re-onboarding): the same smart config step, with the new network stored on the shared add bean.
 */
public class ReonboardAddingActivity extends SmartConfigAddingActivity {

    private static final String EXTRA_WIFI_SSID = "extra_wifi_ssid";
    private static final String EXTRA_WIFI_PWD = "extra_wifi_pwd";
    /**
     * The same key string as the parent's private extra, so the parent's onCreate reads this add
     * type.
     */
    private static final String EXTRA_ADD_TYPE = "extra_add_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bean is written before super.onCreate because the parent reads the same bean there
        // and starts the controller.
        String ssid = getIntent().getStringExtra(EXTRA_WIFI_SSID);
        // An empty or missing SSID leaves the stored network untouched. The password is taken only
        // together with an SSID.
        if (!TextUtils.isEmpty(ssid)) {
            BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().wifiSSID = ssid;
            BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().wifiPwd = getIntent().getStringExtra(EXTRA_WIFI_PWD);
        }
        BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().reonboard = true;
        super.onCreate(savedInstanceState);
    }

    public static void launchWithWifi(Activity activity, String wifiSsid, String wifiPwd, int addType) {
        Intent intent = new Intent(activity, ReonboardAddingActivity.class);
        intent.putExtra(EXTRA_WIFI_SSID, wifiSsid);
        intent.putExtra(EXTRA_WIFI_PWD, wifiPwd);
        intent.putExtra(EXTRA_ADD_TYPE, addType);
        activity.startActivity(intent);
    }

    public static void startClearTask(Activity activity) {
        // With no Wi-Fi extras, the network already on the bean is used.
        Intent intent = new Intent(activity, ReonboardAddingActivity.class);
        intent.putExtra(EXTRA_ADD_TYPE, BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().listType);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
