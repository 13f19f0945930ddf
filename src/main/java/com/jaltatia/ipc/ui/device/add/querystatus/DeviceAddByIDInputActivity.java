package com.jaltatia.ipc.ui.device.add.querystatus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.device.add.DeviceAddBaseActivity;
import com.jaltatia.ipc.ui.device.add.recorder.AddRecorderFactory;

/**
 * Screen for typing a device ID by hand; the add type comes from the "extra_list_type" extra and
 * defaults to 1 when the extra is absent.
 */
public class DeviceAddByIDInputActivity extends DeviceAddBaseActivity {
    private void loadListType() {
        int listType = getIntent().getIntExtra("extra_list_type", 1);

        this.addType = listType;
    }

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this).setDividerBackground(8);
    }

    private void initViews() {
        initTitleBar();
    }

    public static void start(Activity activity, int listType) {
        Intent intent = new Intent(activity, DeviceAddByIDInputActivity.class);

        intent.putExtra("extra_list_type", listType);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The step is recorded with result code 1 and an empty message after the back navigation
        // has been handled.
        super.onBackPressed();
        AddRecorderFactory.resultCode = 1;
        AddRecorderFactory.resultMessage = "";
        AddRecorderFactory.getAddRecorder(addType).recordStep();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The title bar back icon is routed through onBackPressed so the step record is written on
        // that path too.
        if (id == R.id.title_bar_left_back_iv) {
            this.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // addType must be set before the layout inflates, because the fragment reads getAddType()
        // during its own onCreate.
        loadListType();
        setContentView(R.layout.activity_device_add_by_idinput);
        initViews();
    }
}
