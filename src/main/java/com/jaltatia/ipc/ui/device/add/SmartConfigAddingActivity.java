/*
 * Smart config adding screen. onCreate reads the add type, builds the views and an
 * AddDeviceController from createPresenter, and records the start of the flow. It then either
 * treats the device as already connected or starts the Wi-Fi step. Results come back through the
 * overridden callback methods. These update the AddRecorderFactory recorders before handing on to
 * the base screen or to the next page. The password page answers through onActivityResult.
 */
package com.jaltatia.ipc.ui.device.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fast.ipc.R;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.device.add.password.AddQrcodeDevEnterPwdActivity;
import com.jaltatia.ipc.ui.device.add.recorder.AddRecorderFactory;

/**
 * Third step of the Wi-Fi add flow: sends the Wi-Fi settings to the device by smart config, then
 * adds it to the account with WifiAddDevicePresenter. A device already online (directAdd) skips the
 * Wi-Fi step and is added at once.
 */
public class SmartConfigAddingActivity extends AddDeviceAddingActivity {

    private static final String EXTRA_ADD_TYPE = "extra_add_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the intent carries no add type, the list type on the shared device-to-add bean is
        // used instead.
        addType = getIntent().getIntExtra(EXTRA_ADD_TYPE, BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().listType);
        setContentView(R.layout.activity_device_adding);
        initResource();
        initViews();
        // The controller is created after initViews because it is handed this screen and reports
        // back into its views.
        presenter = createPresenter();
        // Begins the DeviceAdd event, or joins one already running, and records its "start" phase.
        AddRecorderFactory.getAddRecorder(addType).onAddStart();
        // For a directAdd device, onProgressComplete runs as if the Wi-Fi step had just ended, and
        // startConnect is never called.
        if (BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().directAdd) {
            onProgressComplete();
        } else {
            presenter.startConnect();
        }
    }

    /**
     * Subclasses can override this factory. The default is a WifiAddDevicePresenter bound to this
     * screen and the add type.
     */
    protected AddDeviceController createPresenter() {
        return new WifiAddDevicePresenter(this, addType);
    }

    @Override
    protected void onDestroy() {
        // The animators are cancelled and the controller's listeners released before the base
        // teardown, so nothing calls into a destroyed screen.
        if (connectAnimator != null) {
            connectAnimator.cancel();
        }
        if (successAnimator != null) {
            successAnimator.cancel();
        }
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves this screen directly; the confirm dialog decides.
        showBackConfirmDialog();
    }

    @Override
    public void onAddSuccess(long devId) {
        super.onAddSuccess(devId);
        // Closes the SmartConfig event as a success using the last SDK result left in
        // AddRecorderFactory. It then ends the DeviceAdd event with exit type 0 before
        // connectDevice moves on.
        AddRecorderFactory.getSmartConfigRecorder(addType).recordSuccess(AddRecorderFactory.resultCode, AddRecorderFactory.resultMessage);
        AddRecorderFactory.getAddRecorder(addType).endRecord(0);
        connectDevice(devId, addType);
    }

    @Override
    public void showAddFailure() {
        super.showAddFailure();
        // Only the SmartConfig event is closed as failed here; the DeviceAdd event stays open.
        AddRecorderFactory.getSmartConfigRecorder(addType).recordFailure(AddRecorderFactory.resultCode, AddRecorderFactory.resultMessage);
    }

    @Override
    public void onConnectError(int errorCode) {
        super.onConnectError(errorCode);
        // After the base handling, the Wi-Fi failure page opens with the same error code.
        DeviceConnectWifiFailActivity.start(this, errorCode);
    }

    @Override
    public void navigateToPasswordInput(int devType) {
        AddQrcodeDevEnterPwdActivity.startQrcodeEnterPwd(this, devType, addType);
    }

    /**
     * The password page (request 502) hands back the device password; the add is sent again
     * with it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 1 that comes with data counts. The add is then sent again with model id
        // 80 and the entered password.
        if (requestCode == 502 && resultCode == 1 && data != null) {
            presenter.connectDevice(80, data.getStringExtra("extra_dev_password_input"));
        }
    }

    @Override
    public void onAddCancelled() {
        AddRecorderFactory.getAddRecorder(addType).onAddCancel();
        finish();
    }

    public static void launch(Activity activity, int addType) {
        Intent intent = new Intent(activity, SmartConfigAddingActivity.class);
        intent.putExtra(EXTRA_ADD_TYPE, addType);
        activity.startActivity(intent);
    }

    public static void start(Activity activity, int addType) {
        // Same entry as launch.
        launch(activity, addType);
    }

    /**
     * Starts the adding step afresh on top of the flow, e.g. when retrying after a Wi-Fi failure.
     */
    public static void startClearTask(Activity activity) {
        Intent intent = new Intent(activity, SmartConfigAddingActivity.class);
        intent.putExtra(EXTRA_ADD_TYPE, BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().listType);
        // If an instance is already on the back stack, it and everything above it are closed and a
        // new one is created. The calling page also finishes itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
