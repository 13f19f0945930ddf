/*
 * Shows a fixed layout under a title bar set to the no-device-found text. The page holds no state
 * and sends no requests.
 */
package com.jaltatia.ipc.ui.device.add.cameradisplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.device.add.DeviceAddBaseActivity;

/**
 * Help page opened from the camera display's discovery screen when no device shows up: tells the
 * user what to check; it only closes on the back icon.
 */
public class DisplayAddNoDevTipActivity extends DeviceAddBaseActivity implements View.OnClickListener {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DisplayAddNoDevTipActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_add_no_dev_tip);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
        titleBar.setCenterText(getString(R.string.camera_display_no_device_found));
        titleBar.setDividerBackground(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_back_iv) {
            // Calls finish directly rather than going through onBackPressed.
            finish();
        }
    }
}
