package com.jaltatia.ipc.ui.device.add.password;

import android.app.Activity;
import android.content.Intent;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.ui.device.add.success.DeviceAddChannelSuccessActivity;

/**
 * Password screen for a probed channel device, identified by device id and the local IP it was
 * found on.
 */
public class DeviceAddChannelEnterPwdActivity extends DeviceAddEnterPasswordActivity {

    private long deviceId;
    private String deviceAddIp;

    @Override
    protected void initData() {
        super.initData();
        // Defaults to -1 when the extra is missing; the submitter receives that value unchanged.
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        deviceAddIp = getIntent().getStringExtra("extra_device_add_ip");
        submitter = new ChannelPasswordSubmitter(this, addType, deviceId, deviceAddIp);
    }

    @Override
    public void onRequestSucceeded(IPCAppEvent.AppEvent appEvent) {
        // param1 of the success event is forwarded to the success screen.
        DeviceAddChannelSuccessActivity.launch(this, deviceId, addType, appEvent.param1);
    }

    public static void startChannelEnterPwd(Activity activity, long deviceId, int listType, String localIp) {
        Intent intent = new Intent(activity, DeviceAddChannelEnterPwdActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_device_add_ip", localIp);
        activity.startActivity(intent);
    }
}
