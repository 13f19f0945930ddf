package com.jaltatia.ipc.ui.device.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;

/**
 * Shows the failure to join Wi-Fi; the reason passed to start is exposed through getFailReason.
 */
public class DeviceConnectWifiFailActivity extends DeviceAddBaseActivity {

    private int failReason;

    private void initFromIntent() {
        // A missing extra reads as reason 0.
        failReason = getIntent().getIntExtra("connect_wifi_fail_reason", 0);
        addType = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().listType;
    }

    private void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
        titleBar.setDividerBackground(8);
    }

    private void setupViews() {
        initTitleBar();
    }

    public static void start(Activity activity, int failReason) {
        Intent intent = new Intent(activity, DeviceConnectWifiFailActivity.class);
        intent.putExtra("connect_wifi_fail_reason", failReason);
        activity.startActivity(intent);
    }

    public int getFailReason() {
        return failReason;
    }

    /**
     * Back always asks for confirmation instead of closing directly, and the title bar back icon
     * goes through the same path.
     */
    @Override
    public void onBackPressed() {
        showBackConfirmDialog();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_back_iv) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initFromIntent();
        setContentView(R.layout.activity_device_connect_wifi_fail);
        setupViews();
    }
}
