package com.jaltatia.ipc.ui.device.add.password;

import android.app.Activity;
import android.content.Intent;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.ui.deviceSetting.NVROverviewActivity;

/**
 * Password screen for adding a remote device to the display device identified by deviceId.
 */
public class DisplayAddRemoteDevEnterPwdActivity extends DeviceAddEnterPasswordActivity {

    private long deviceId;

    @Override
    protected void initData() {
        super.initData();
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        long targetId = getIntent().getLongExtra("extra_target_device_id", -1L);
        submitter = new RemotePasswordSubmitter(this, deviceId, targetId);
    }

    @Override
    public void onRequestSucceeded(IPCAppEvent.AppEvent appEvent) {
        // After success it goes back to the overview of the parent device, passing param1 from the
        // event.
        NVROverviewActivity.startReturningToMain(this, deviceId, 0, true, appEvent.param1);
    }

    public static void startRemoteEnterPwd(Activity activity, long deviceId, long targetId) {
        Intent intent = new Intent(activity, DisplayAddRemoteDevEnterPwdActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_target_device_id", targetId);
        activity.startActivity(intent);
    }
}
