package com.jaltatia.ipc.ui.device.add.password;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.device.add.recorder.AddRecorderFactory;

/**
 * Password screen for QR code onboarding; it sends no request and hands the password back to the
 * caller.
 */
public class AddQrcodeDevEnterPwdActivity extends DeviceAddEnterPasswordActivity {

    @Override
    protected void initData() {
        super.initData();
        submitter = new QrcodePasswordSubmitter(this);
    }

    @Override
    protected void initViews() {
        super.initViews();

        int state = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onboardingState;

        // Onboarding states 6 and 601 get the NVR guide text; every other state gets the camera
        // text.
        boolean isIPC = state != 6 && state != 601;

        ((TextView) findViewById(R.id.device_add_enter_password_guide_content_tv)).setText(getString(isIPC ?
                R.string.device_add_password_title_content :
                R.string.device_add_nvr_password_title_content));

        // A remaining count of 9 shows no tip, nor does zero or a negative value.
        if (remainTime > 0 && remainTime != 9) {
            showRemainTimeTip(remainTime);
        }
    }

    public static void startQrcodeEnterPwd(Activity activity, int remainTime, int listType) {
        Intent intent = new Intent(activity, AddQrcodeDevEnterPwdActivity.class);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("pwd_err_remain_time", remainTime);
        activity.startActivityForResult(intent, 502);
    }

    @Override
    public void onRequestSucceeded(IPCAppEvent.AppEvent appEvent) {
        AddRecorderFactory.getAddRecorder(addType).onPasswordEntered();
        Intent intent = new Intent();
        intent.putExtra("extra_dev_password_input", passwordEdit.getText());
        setResult(1, intent);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        showBackConfirmDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume so the recorder logs this step even when returning from another
        // screen.
        AddRecorderFactory.stepName = "EnterPassword";
    }
}
