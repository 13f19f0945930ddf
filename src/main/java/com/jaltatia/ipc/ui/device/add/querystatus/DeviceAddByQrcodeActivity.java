package com.jaltatia.ipc.ui.device.add.querystatus;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fast.ipc.R;
import com.jaltatia.ipc.ui.device.add.DeviceAddBaseActivity;
import com.jaltatia.ipc.ui.device.add.recorder.AddRecorderFactory;

/**
 * Host activity for the QR scan; opening it starts a new add record for the given list type.
 */
public class DeviceAddByQrcodeActivity extends DeviceAddBaseActivity {
    private void loadListType() {
        int listType = getIntent().getIntExtra("extra_list_type", 1);

        this.addType = listType;
        AddRecorderFactory.getAddRecorder(addType).beginRecord();
    }

    private void initFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.device_add_qrcode_frameLayout,
                        DeviceAddByQRCodeFragment.newInstance(),
                        DeviceAddByQRCodeFragment.TAG).commit();
    }

    public static void start(Activity activity, int listType) {
        Intent intent = new Intent(activity, DeviceAddByQrcodeActivity.class);

        // CLEAR_TOP with SINGLE_TOP reuses an existing instance and drops the screens above it
        // instead of stacking a second scanner.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("extra_list_type", listType);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AddRecorderFactory.resultCode = 1;
        AddRecorderFactory.resultMessage = "";
        // Backing out records the step with code 1, then ends the whole record with 1.
        AddRecorderFactory.getAddRecorder(addType).recordStep();
        AddRecorderFactory.getAddRecorder(addType).endRecord(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadListType();
        setContentView(R.layout.activity_device_add_by_qrcode);
        initFragment();
    }
}
