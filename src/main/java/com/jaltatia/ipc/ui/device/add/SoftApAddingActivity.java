/*
 * Soft AP adding screen. onCreate takes the list type and both scanned networks from the intent,
 * hands them to ApOnboardingPresenter and starts it at once; there is no direct-add shortcut.
 * Connection and add results arrive through the overridden callbacks. These record into the
 * DeviceAdd event and pass on to the base screen or to the Wi-Fi failure page.
 */
package com.jaltatia.ipc.ui.device.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fast.ipc.R;
import com.jaltatia.foundation.bean.TPWifiScanResult;
import com.jaltatia.ipc.ui.device.add.recorder.AddRecorderFactory;

/**
 * Adding step of the soft AP (hotspot) flow: the phone joins the device's own hotspot, hands it the
 * home Wi-Fi, finds it again on the home network and adds it, all through ApOnboardingPresenter.
 */
public class SoftApAddingActivity extends AddDeviceAddingActivity {

    private static final String EXTRA_LIST_TYPE = "extra_list_type";
    private static final String EXTRA_HOME_WIFI = "extra_home_wifi";
    private static final String EXTRA_DEVICE_WIFI = "extra_device_wifi";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0 when the extra is missing, whereas the smart config screen falls back to
        // the shared add bean.
        addType = getIntent().getIntExtra(EXTRA_LIST_TYPE, 0);
        // Both networks travel as Serializable extras. A missing one arrives as null and is passed
        // on unchanged.
        TPWifiScanResult homeWifi = (TPWifiScanResult) getIntent().getSerializableExtra(EXTRA_HOME_WIFI);
        TPWifiScanResult deviceWifi = (TPWifiScanResult) getIntent().getSerializableExtra(EXTRA_DEVICE_WIFI);
        setContentView(R.layout.activity_device_adding);
        initResource();
        initViews();
        presenter = new ApOnboardingPresenter(addType, this, homeWifi, deviceWifi);
        AddRecorderFactory.getAddRecorder(addType).onAddStart();
        presenter.startConnect();
    }

    @Override
    protected void onDestroy() {
        if (connectAnimator != null) {
            connectAnimator.cancel();
        }
        if (successAnimator != null) {
            successAnimator.cancel();
        }
        // The attempt is stopped before the listeners are dropped. onCreate sets presenter before
        // anything else can reach this point, so it is not null-checked here.
        presenter.stopConnect();
        presenter.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back only opens the confirm dialog.
        showBackConfirmDialog();
    }

    @Override
    public void onAddSuccess(long devId) {
        super.onAddSuccess(devId);
        // Only the DeviceAdd event is ended here; this screen records no SmartConfig result.
        AddRecorderFactory.getAddRecorder(addType).endRecord(0);
        connectDevice(devId, addType);
    }

    @Override
    public void onConnectError(int errorCode) {
        super.onConnectError(errorCode);
        DeviceConnectWifiFailActivity.start(this, errorCode);
    }

    @Override
    public void onAddCancelled() {
        AddRecorderFactory.getAddRecorder(addType).onAddCancel();
        finish();
    }

    public static void start(Activity activity, int listType, TPWifiScanResult homeWifi, TPWifiScanResult deviceWifi) {
        Intent intent = new Intent(activity, SoftApAddingActivity.class);
        intent.putExtra(EXTRA_LIST_TYPE, listType);
        intent.putExtra(EXTRA_HOME_WIFI, homeWifi);
        intent.putExtra(EXTRA_DEVICE_WIFI, deviceWifi);
        activity.startActivity(intent);
    }
}
