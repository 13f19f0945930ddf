package com.jaltatia.ipc.ui.device.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.TitleBar;

/**
 * Shows a static tip page for adding an NVR locally; it carries no intent extras and keeps no
 * device state.
 */
public class DeviceAddNVRLocalTipActivity extends DeviceAddBaseActivity {

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
        titleBar.setCenterText(getString(R.string.device_add_device_information));
        titleBar.getRightImage().setVisibility(View.GONE);
    }

    private void initData() {
    }

    private void initViews() {
        initTitleBar();
    }

    /**
     * Starts this screen with a plain startActivity, so no result comes back to the caller.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, DeviceAddNVRLocalTipActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back icon is handled, and it acts like the system back key.
        if (v.getId() == R.id.title_bar_left_back_iv) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // initData runs before the layout is inflated, so it must not look up any view.
        setContentView(R.layout.activity_device_add_nvrlocal_tip);
        initViews();
    }
}
