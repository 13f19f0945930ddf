package com.jaltatia.ipc.common;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.util.PermissionUtils;

import java.util.ArrayList;

/**
 * Base of the album setting screens that depend on the device's SD card (face and people
 * galleries). It reads the device from the extras "extra_device_id", "extra_channel_id" and
 * "extra_list_type", builds the screen through getLayoutResId / initData / initViews /
 * initPermissions, passes app events to onAppEvent, and checks the card before a gallery is
 * turned on.
 */
public abstract class BaseSdcardSettingActivity extends BaseActivity {
    protected static final String TAG = BaseSdcardSettingActivity.class.getSimpleName();

    protected long deviceId;
    protected int channelId;
    protected int listType;
    protected DeviceBean deviceBean;
    private int recordPlanRequestId;
    private String permissionTipsKey;
    private String[] tipsPermissions;

    private final IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            onAppEvent(event);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        appContext.registerEventListener(appEventHandler);
        initData();
        initViews();
        initPermissions();
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(appEventHandler);
        super.onDestroy();
    }

    protected abstract int getLayoutResId();

    /** Reads the device named by the extras. */
    protected void initData() {
        Intent intent = getIntent();
        deviceId = intent.getLongExtra("extra_device_id", -1L);
        channelId = intent.getIntExtra("extra_channel_id", -1);
        listType = intent.getIntExtra("extra_list_type", -1);
        deviceBean = appContext.devGetDeviceBeanById(deviceId, listType, channelId);
    }

    protected abstract void initViews();

    protected void initPermissions() {
    }

    /** Replies to the requests of this screen; subclasses call super first. */
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        if (event.id == recordPlanRequestId) {
            recordPlanRequestId = 0;
            dismissLoading();
            if (event.param0 == 0) {
                deviceBean = appContext.devGetDeviceBeanById(deviceId, listType, channelId);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    /**
     * True when the device has a usable SD card (normal, nearly full or full). Otherwise the
     * reason is shown and false is returned.
     */
    protected boolean checkSdcardStatus() {
        ArrayList<DeviceStorageInfo> storageInfos = appContext.devGetStorageInfos(deviceId, channelId, listType);
        int status = storageInfos == null || storageInfos.isEmpty() ? 0 : storageInfos.get(0).getStatus();
        switch (status) {
            case 2:
            case 3:
            case 4:
            case 7:
            case 10:
                return true;
            case 0:
            case 5:
            case 8:
                showToast(getString(R.string.setting_micro_sdcard_status_none));
                return false;
            default:
                showToast(getString(R.string.face_list_sdcard_abnormal_tips));
                return false;
        }
    }

    /** The gallery records from the SD card, so it needs the record plan on first. */
    protected void showRecordNotFunctionDialog() {
        TipsDialog.newInstance(getString(R.string.face_list_sdcard_record_not_function_hint), "", false, false)
                .setButton(2, getString(R.string.common_to_open))
                .setButton(1, getString(R.string.common_cancel))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int button, TipsDialog dialog) {
                        if (button == 2) {
                            enableSdcardRecord();
                        }
                        dialog.dismiss();
                    }
                }).show(getSupportFragmentManager(), TAG);
    }

    /** Turns the device's SD card recording on (all-day plan); the reply comes to onAppEvent. */
    protected void enableSdcardRecord() {
        recordPlanRequestId = appContext.devReqSetRecordPlan(deviceId, 1, channelId, listType);
        if (recordPlanRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(recordPlanRequestId));
        }
    }

    /**
     * Asks for the permissions unless they are held: straight away once the tips under key were
     * read, else after the tips dialog is confirmed.
     */
    protected void requestPermissionsWithTipsKey(String key, String[] permissions) {
        if (PermissionUtils.hasPermissions(this, permissions)) {
            return;
        }
        if (isPermissionTipsKnown(this, key)) {
            PermissionUtils.requestPermissions(this, this, permissions);
        } else {
            permissionTipsKey = key;
            tipsPermissions = permissions;
            showPermissionTipsDialog(getString(R.string.permission_request_tips_content_camera));
        }
    }

    @Override
    protected void onPermissionTipsConfirm() {
        super.onPermissionTipsConfirm();
        if (permissionTipsKey != null && tipsPermissions != null) {
            requestPermissionsWithTips(permissionTipsKey, tipsPermissions);
        }
    }
}
