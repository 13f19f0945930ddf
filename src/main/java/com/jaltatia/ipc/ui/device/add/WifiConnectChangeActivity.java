/*
 * Hosts DeviceAddWifiConnectionChangeFragment under a title bar whose back icon goes through
 * onBackPressed. The add type comes from the shared device-to-add bean, not from the intent.
 */
package com.jaltatia.ipc.ui.device.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;

/**
 * Hosts DeviceAddWifiConnectionChangeFragment, which tells the user to switch the way the device
 * is connected and restarts onboarding.
 */
public class WifiConnectChangeActivity extends DeviceAddBaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addType = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().listType;
        setContentView(R.layout.activity_wifi_connect_change);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
        titleBar.setDividerBackground(View.GONE);
        // The fragment is added only on first creation. After a restore the fragment manager
        // brings it back itself, and replacing it again would swap in a fresh copy and lose its
        // state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.wifi_connect_change_framelayout, new DeviceAddWifiConnectionChangeFragment())
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_back_iv) {
            onBackPressed();
        }
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WifiConnectChangeActivity.class));
    }

    public static void launch(Activity activity) {
        // Same entry as start.
        start(activity);
    }
}
