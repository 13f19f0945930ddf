/*
 * Adds a bind button to the success page, shown only while logged in. The button sends a bind with
 * no password. When IpcUtils.isSpecialAppEvent accepts the error event, the password page opens,
 * and the password it returns (request 510) starts the bind again. A successful bind hides the
 * button and switches the page's deviceBean to the channel's own device, so finish goes to that
 * device.
 */
package com.jaltatia.ipc.ui.device.add.success;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.ui.device.add.BindChannelEnterPwdActivity;
import com.jaltatia.ipc.util.IpcUtils;

/**
 * Success page after a channel was added to a recorder or camera display; while logged in it
 * offers to bind the channel's device to the cloud account as well (ChannelBindPresenter), asking
 * for the device password when the device wants one.
 */
public class DeviceAddChannelSuccessActivity extends DeviceAddSuccessBaseActivity implements AddSuccessView {

    private static final String EXTRA_CHANNEL_ID = "extra_channel_id";

    private int channelId;
    private AddStepPresenter bindPresenter;

    public static void launch(Activity activity, long deviceId, int listType, int channelId) {
        Intent intent = new Intent(activity, DeviceAddChannelSuccessActivity.class);
        intent.putExtra(EXTRA_DEVICE_ID, deviceId);
        intent.putExtra(EXTRA_LIST_TYPE, listType);
        intent.putExtra(EXTRA_CHANNEL_ID, channelId);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // Holds -1 when the extra is missing.
        channelId = getIntent().getIntExtra(EXTRA_CHANNEL_ID, -1);
        // Created before super.initViews. The base onCreate calls initViews after reading deviceId
        // and addType, so both are already set here.
        bindPresenter = new ChannelBindPresenter(this, deviceId, addType, channelId);
        super.initViews();
        View bindButton = findViewById(R.id.bind_channel_btn);
        // Binding needs the cloud account, so the button is hidden while logged out.
        bindButton.setVisibility(appContext.appIsLogin() ? View.VISIBLE : View.GONE);
        bindButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        bindPresenter.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bind_channel_btn) {
            // The first try sends no password; a device that wants one answers with onErrorEvent.
            bindPresenter.start("");
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 1 that comes with data counts; otherwise the bind stays undone.
        if (requestCode == 510 && resultCode == 1 && data != null) {
            bindPresenter.start(data.getStringExtra("extra_dev_password_input"));
        }
    }

    @Override
    public void onNextStep() {
        showLoading(null);
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        // Only the false case is acted on; onNextStep shows the loading.
        if (!loading) {
            dismissLoading();
        }
    }

    @Override
    public void onSuccessEvent(IPCAppEvent event) {
        findViewById(R.id.bind_channel_btn).setVisibility(View.GONE);
        showToast(getString(R.string.camera_display_bind_success));
        // Looked up with the channel id. If nothing is found, the earlier deviceBean stays.
        DeviceBean channelDevice = appContext.devGetDeviceBeanById(deviceId, addType, channelId);
        if (channelDevice != null) {
            deviceBean = channelDevice;
        }
    }

    @Override
    public void onErrorEvent(int errorCode, IPCAppEvent.AppEvent event) {
        // Events that IpcUtils.isSpecialAppEvent accepts lead to the password page; any other
        // error is shown as a toast.
        if (IpcUtils.isSpecialAppEvent(event)) {
            BindChannelEnterPwdActivity.startForResult(this);
        } else {
            showToast(appContext.getErrorMessage(errorCode));
        }
    }
}
