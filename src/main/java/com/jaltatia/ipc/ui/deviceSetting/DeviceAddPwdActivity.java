/*
 * Collects a new password, sends it with devReqModifyPassword and waits for the app event whose id
 * matches the returned request id. A non-positive id means the request did not start and is shown
 * as an error at once; otherwise loading is shown until the result arrives. The handler lives from
 * onCreate to onDestroy and ignores events for other requests. The outcome then depends on
 * launchType: close with a result, or go on to the device home.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.device.add.DeviceAddBaseActivity;

/**
 * Sets the password of a device that has none yet: while adding it (add type 2, from
 * DeviceAddBaseActivity.connectDevice) or from the settings when media encryption needs one
 * (add type 1). On success an added device goes on to its
 * home, a device from the settings closes this page.
 */
public class DeviceAddPwdActivity extends DeviceAddBaseActivity implements View.OnClickListener {

    /** 2 while adding the device, 1 from its settings. */
    private int launchType;
    private long deviceId;
    private int listType;
    /**
     * 0 until a request starts; a later submit overwrites it, so any result of the earlier request
     * is ignored.
     */
    private int requestId;
    private EditText pwdEdit;

    private final IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Every app event reaches this handler; only the one answering the latest request is
            // handled.
            if (event.id == requestId) {
                onSetPasswordResult(event);
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_add_pwd);
        // Defaults to 0 when the extra is missing, and 0 then behaves like 2: onSetPasswordResult
        // closes the page only for 1, so every other value goes to the device home.
        launchType = getIntent().getIntExtra("extra_add_type", 0);
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        listType = getIntent().getIntExtra("extra_list_type", 0);
        // the adding flow's list type, by which goToDeviceHome picks the device's home
        addType = listType;
        TitleBar titleBar = (TitleBar) findViewById(R.id.device_add_pwd_title_bar);
        titleBar.setCenterText(getString(R.string.device_add_pwd_title));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, this);
        pwdEdit = (EditText) findViewById(R.id.device_add_pwd_et);
        findViewById(R.id.device_add_pwd_confirm_btn).setOnClickListener(this);
        appContext.registerEventListener(appEventHandler);
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(appEventHandler);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.device_add_pwd_confirm_btn) {
            submitPassword();
        } else {
            finish();
        }
    }

    private void submitPassword() {
        String password = pwdEdit.getText().toString();
        // Only empty text is refused; a password of spaces passes, because TextUtils.isEmpty
        // checks just for null or zero length.
        if (TextUtils.isEmpty(password)) {
            showToast(getString(R.string.device_add_pwd_empty_tips));
            return;
        }
        // Precondition: the id and list type from the extras must still resolve to a device,
        // because the user name is read from the bean.
        DeviceBean deviceBean = appContext.devGetDeviceBeanById(deviceId, listType);
        // The device has no password yet, so the old one is empty; it is kept in the app's
        // database for later connections.
        requestId = appContext.devReqModifyPassword(deviceId, listType, deviceBean.getUserName(), "", password, "", true);
        // Positive values are request ids; zero or negative values are error codes, turned into a
        // message by getErrorMessage.
        if (requestId > 0) {
            showLoading(null);
        } else {
            showToast(appContext.getErrorMessage(requestId));
        }
    }

    private void onSetPasswordResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        // param0 is the status, 0 on success; on failure param1 carries the error code for
        // getErrorMessage, and the user stays on the page to try again.
        if (event.param0 != 0) {
            showToast(appContext.getErrorMessage(event.param1));
            return;
        }
        // From the settings, result code 1 tells the opener the password is set; other launch
        // types fetch the bean afresh and hand it to goToDeviceHome.
        if (launchType == 1) {
            setResult(1);
            finish();
        } else {
            goToDeviceHome(appContext.devGetDeviceBeanById(deviceId, listType));
        }
    }

    /**
     * The addType argument becomes extra_add_type and is read back as launchType; it is not the
     * addType field, which onCreate sets from the list type.
     */
    public static void launch(Activity activity, int addType, long deviceId, int listType) {
        Intent intent = new Intent(activity, DeviceAddPwdActivity.class);
        intent.putExtra("extra_add_type", addType);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        activity.startActivity(intent);
    }
}
