package com.jaltatia.ipc.ui.device.add.password;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.ui.device.add.DeviceAddEntranceActivity;
import com.jaltatia.ipc.ui.device.add.success.DeviceAddSuccessCloudTipActivity;
import com.jaltatia.ipc.util.IpcUtils;

/**
 * Password screen for a device found by discovery; the discovered device bean comes in through the
 * intent and picks both the guide text and the add request.
 */
public class AddAutoDiscoverDevPwdActivity extends DeviceAddEnterPasswordActivity {

    private static final String TAG14 = AddAutoDiscoverDevPwdActivity.class.getSimpleName();
    private DeviceBeanFromOnvif onvifDevice;

    @Override
    protected void initData() {
        super.initData();
        // Must be read after super.initData() sets addType, since the submitter below takes both.
        onvifDevice = getIntent().getParcelableExtra("bundle_onvif_device_bean");
        submitter = new AddDeviceSubmitter(this, addType, onvifDevice);
    }

    @Override
    protected void initViews() {
        super.initViews();
        ((TextView) findViewById(R.id.device_add_enter_password_guide_content_tv)).setText(getString(onvifDevice.isIPC() ?
                R.string.device_add_password_title_content :
                R.string.device_add_nvr_password_title_content));
    }

    @Override
    public void onRequestSucceeded(IPCAppEvent.AppEvent appEvent) {
        super.onRequestSucceeded(appEvent);
        int param0 = appEvent.param0;
        if (param0 == 0) {
            DeviceAddEntranceActivity.instance.setHasResult(true);
            DeviceAddEntranceActivity.instance.isStepEnabled = true;
            appContext.AppConfigUpdateIsAuthenticationCompleted(true, onvifDevice.getId());
            // The device bean is looked up by id and addType after a successful add; a null result
            // here would throw.
            DeviceAddSuccessCloudTipActivity.launch(this, appContext.devGetDeviceBeanById(onvifDevice.getId(), addType).getDeviceID(), addType);
        } else if (addType == 1 && (param0 == -2 || param0 == -15)) {
            showAddFailureDialog(onvifDevice);
        } else if(IpcUtils.isSpecialAppEvent(appEvent)) {
            // The first buffer byte holds the remaining attempts as an ASCII digit, so subtracting
            // '0' gives the count, e.g. '2' becomes 2.
            showRemainTimeTip(appEvent.buffer[0] - '0');
        } else if (appEvent.param0 == -14){
            String errorMessage = IPCApplication.instance.getAppContext().getErrorMessage(appEvent.param1);
            TipsDialog.newInstance(getString(R.string.device_add_failure), errorMessage, false, false)
                    .setButton(2, getString(R.string.device_add_failure_not_care))
                    .setButton(1, getString(R.string.device_add_failure_to_contact_support))
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int buttonType, TipsDialog dialog) {
                            dialog.dismiss();
                            // Button type 1 is the contact support button set above; any other
                            // button only dismisses.
                            if (buttonType == 1) {
                                showHotlineDialog();
                            }
                        }
                    }).show(getSupportFragmentManager(), TAG14);
        } else if (appEvent.lparam == -40404L){
            showToast(getString(R.string.device_add_dev_lock));
        } else{
            showToast(appContext.getErrorMessage(appEvent.param1));
        }
    }

    @Override
    public void onPortEntered(int port) {
        super.onPortEntered(port);
        // Resubmits with the entered port in the place where other callers pass waitTime.
        submitter.submitPassword(passwordEdit.getText(), port);
    }

    public static void startAddAutoDiscoverDevPwd(Activity activity, DeviceBeanFromOnvif onvifDevice, int listType, int remainTime) {
        Intent intent = new Intent(activity, AddAutoDiscoverDevPwdActivity.class);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("bundle_onvif_device_bean", onvifDevice);
        intent.putExtra("pwd_err_remain_time", remainTime);
        // Started for result with request code 502, the same code the QR code screen uses.
        activity.startActivityForResult(intent, 502);
    }
}
