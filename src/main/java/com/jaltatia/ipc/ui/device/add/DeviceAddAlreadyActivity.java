package com.jaltatia.ipc.ui.device.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.TitleBar;

/**
 * Terminal page reached from navigateNext when the device is already bound or online; it only
 * shows information and closes on the back icon.
 */
public class DeviceAddAlreadyActivity extends DeviceAddBaseActivity {

    private void initViews() {
        initTitleBar();
    }

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
        titleBar.setCenterText(getString(R.string.device_add_device_information));
        titleBar.setDividerBackground(View.GONE);
    }

    public static void launch(Activity context) {
        Intent intent = new Intent(context, DeviceAddAlreadyActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initExtras is empty, so this page reads nothing from the launching Intent.
        initExtras();
        setContentView(R.layout.activity_device_add_already);
        initViews();
    }

    @Override
    public void onClick(View v) {
        // Only the title bar back icon is handled; finish returns to the previous step without
        // touching the add recorder.
        if (v.getId() == R.id.title_bar_left_back_iv) {
            finish();
        }
    }

    private void initExtras() {}
}
