/*
 * Reads the device id and list type from the intent, looks the device up, and registers for app
 * events before building the views. The finish button and back both go through onFinishClick. It
 * may send one cloud-storage auto-start request and wait for its answer before going to the device
 * home; otherwise it goes there at once. It also records the Success step in the DeviceAdd event.
 */
package com.jaltatia.ipc.ui.device.add.success;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.ui.device.add.DeviceAddBaseActivity;
import com.jaltatia.ipc.ui.device.add.recorder.AddRecorderFactory;

/**
 * Last page of the add flow: the device is added. Pages that offer the cloud storage trial turn the
 * cloud part on with isCloudTipEnabled; "finish" then starts the service when the box stays ticked,
 * and goes to the device list.
 */
public class DeviceAddSuccessBaseActivity extends DeviceAddBaseActivity implements View.OnClickListener {

    protected static final String EXTRA_DEVICE_ID = "extra_device_id";
    protected static final String EXTRA_LIST_TYPE = "extra_list_type";

    protected long deviceId;
    protected DeviceBean deviceBean;

    private CheckBox autoOpenCheckBox;
    private int autoStartRequestId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceId = getIntent().getLongExtra(EXTRA_DEVICE_ID, -1L);
        addType = getIntent().getIntExtra(EXTRA_LIST_TYPE, 0);
        // Null for an unknown id. The name text and the cloud offer both check for this.
        deviceBean = appContext.devGetDeviceBeanById(deviceId, addType);
        appContext.registerEventListener(eventHandler);
        setContentView(R.layout.activity_device_add_success);
        // initViews can be overridden and runs here after deviceId, addType and deviceBean are
        // set, so subclasses can use them.
        initViews();
        // stepName is set first so that the enter phase is reported under Success.
        AddRecorderFactory.stepName = "Success";
        AddRecorderFactory.getAddRecorder(addType).recordStep();
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(eventHandler);
        super.onDestroy();
    }

    protected void initViews() {
        TextView nameView = findViewById(R.id.success_tip_tv);
        if (deviceBean != null) {
            nameView.setText(getString(R.string.device_add_success_tip, deviceBean.getAlias()));
        }
        findViewById(R.id.device_add_finish_btn).setOnClickListener(this);
        View cloudLayout = findViewById(R.id.device_add_cloud_service_success_layout);
        autoOpenCheckBox = findViewById(R.id.auto_open_checkBox);
        // Every condition must hold: the page offers the trial, the device is known and supports
        // cloud storage, isOthers is false, and the app is logged in.
        boolean showCloud = isCloudTipEnabled() && deviceBean != null && deviceBean.isSupportCloudStorage()
                && !deviceBean.isOthers() && appContext.appIsLogin();
        cloudLayout.setVisibility(showCloud ? View.VISIBLE : View.GONE);
        // The box starts ticked exactly when the offer is shown.
        autoOpenCheckBox.setChecked(showCloud);
    }

    /**
     * Whether this page offers to start the free cloud storage service of the new device.
     */
    protected boolean isCloudTipEnabled() {
        // The default keeps the cloud layout hidden; subclasses return true to show it.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.device_add_finish_btn) {
            onFinishClick();
        }
    }

    @Override
    public void onBackPressed() {
        // Back acts as finish, so every way out of this page runs the finish path.
        onFinishClick();
    }

    protected void onFinishClick() {
        // The end phase is recorded on every finish path, before any request.
        AddRecorderFactory.getAddRecorder(addType).endStep();
        // The layout is visible only for a known device, so the visibility check also ensures
        // deviceBean is not null below.
        if (autoOpenCheckBox != null && autoOpenCheckBox.isChecked()
                && findViewById(R.id.device_add_cloud_service_success_layout).getVisibility() == View.VISIBLE) {
            autoStartRequestId = appContext.cloudStorageReqAutoStartService(deviceBean.getCloudDeviceID(),
                    deviceBean.getChannelID() < 0 ? 0 : deviceBean.getChannelID(), 1);
            // If the request could not be sent, the page goes home at once without starting the
            // service.
            if (autoStartRequestId > 0) {
                showLoading(null);
                return;
            }
        }
        goToDeviceHome(deviceBean);
    }

    private final IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id != autoStartRequestId) {
                return;
            }
            // Any answer, success or failure, ends in the device home; a failure only adds a
            // toast.
            autoStartRequestId = -1;
            dismissLoading();
            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
            }
            goToDeviceHome(deviceBean);
        }
    };
}
