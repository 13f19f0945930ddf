package com.jaltatia.ipc.ui.people;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseSdcardSettingActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.deviceSetting.SettingItemView;

/**
 * Switch screen for the people album on the SD card. Turning it on requires the SD card check and
 * an enabled record plan.
 */
public class PeopleAlbumSettingActivity extends BaseSdcardSettingActivity implements SettingItemView.OnSettingItemClickListener {
    private final String TAG = PeopleAlbumSettingActivity.class.getSimpleName();

    private TitleBar titleBar;
    private SettingItemView switchItem;
    private int requestId;

    @Override
    protected void initViews() {
        titleBar = (TitleBar) findViewById(R.id.people_album_setting_title);
        titleBar.setCenterText(getString(R.string.common_set));
        titleBar.findViewById(R.id.title_bar_left_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        switchItem = (SettingItemView) findViewById(R.id.people_album_sdcard_switch_item);
        switchItem.setSwitchOn(deviceBean.isPeopleGalleryEnabled()).setOnItemClickListener(this);
    }

    /**
     * Reloads the device after a successful change so the switch reflects the state the device now
     * reports.
     */
    private void startFormatSdcard() {
        deviceBean = appContext.devGetDeviceBeanById(deviceId, listType, channelId);
        switchItem.setSwitchChecked(deviceBean.isPeopleGalleryEnabled());
    }

    /**
     * Sends the new state. A positive request id means it is pending and the reply comes in
     * onAppEvent; any other value is an error code shown at once.
     */
    private void onFormatFinished(boolean isEnabled) {
        requestId = appContext.devReqSetPeopleGalleryStatus(deviceBean.getDeviceID(), channelId, listType, isEnabled);
        if (requestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(requestId));
        }
    }

    @Override
    protected void showRecordNotFunctionDialog() {
        TipsDialog.newInstance(getString(R.string.people_album_sdcard_record_not_function_hint), "", false, false)
                .setButton(2, getString(R.string.common_to_open))
                .setButton(1, getString(R.string.common_cancel)).setButtonClickListener(new TipsDialog.ButtonClickListener() {
            @Override
            public void onButtonClickListener(int buttonType, TipsDialog dialog) {
                // Button type 2 is the "open" button set above, which enables SD card recording;
                // every button then closes the dialog.
                if (buttonType == 2) {
                    enableSdcardRecord();
                }
                dialog.dismiss();
            }
        }).show(getSupportFragmentManager(), TAG);
    }

    @Override
    public void onSwitchClick(SettingItemView item) {
        switch (item.getId()) {
            case R.id.people_album_sdcard_switch_item:
                // Turning off needs no SD card or record plan check.
                if (deviceBean.isPeopleGalleryEnabled()) {
                    onFormatFinished(false);
                } else if (checkSdcardStatus()) {
                    if (deviceBean.isRecordPlanEnable()) { // 录像计划开启状态才能启动录像
                        onFormatFinished(true);
                    } else {
                        showRecordNotFunctionDialog();
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(SettingItemView item) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_people_album_setting;
    }

    /**
     * Only the reply to the last request is handled. param0 of 0 is success and sets result 1 for
     * the caller; otherwise param1 holds the error code.
     */
    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        if (event.id == requestId) {
            dismissLoading();
            if (event.param0 == 0) {
                setResult(1);
                startFormatSdcard();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    /**
     * Opens the screen with request code 1902; the extras keys must match what the base activity
     * reads.
     */
    public static void start(Activity ctx, long deviceId, int channelId, int listType) {
        Intent intent = new Intent(ctx, PeopleAlbumSettingActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_list_type", listType);
        ctx.startActivityForResult(intent, 1902);
    }
}
