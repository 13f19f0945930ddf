package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import app.device.DeviceUtils;
import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceOfflineAlarmBean;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCDisplayConfigInfo;
import com.jaltatia.ipc.ui.account.AccountModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.cameradisplayset.CameraDisplayAlbumActivity;
import com.jaltatia.ipc.ui.deviceSetting.cameradisplayset.CameraDisplayModifyPwdActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class NVRSettingFragment extends BaseDeviceSettingFragment implements View.OnClickListener, SettingItemView.OnSettingItemClickListener {

    private static final String TAG = NVRSettingFragment.class.getSimpleName();

    private boolean deviceOnline;
    private View rootView;

    private int hideChannelReqId;
    private int msgPushReqId;
    private int addDeviceReqId;
    private int smartAwakeReqId;
    private int firmwareReqId;
    private int storageStatus;
    private int removeDeviceReqId;

    private IPCAppEvent.AppEventHandler eventHandler;

    private SettingItemView nvrMsgPushItem;
    private SettingItemView channelMsgPushItem;
    private SettingItemView firmwareItem;
    private SettingItemView hideChannelItem;
    private SettingItemView aboutRecorderItem;
    private SettingItemView hardDiskItem;
    private SettingItemView rebootItem;

    private SettingItemView brightnessItem;
    private SettingItemView smartAwakeItem;
    private SettingItemView stretchModeItem;
    private SettingItemView voiceControlItem; // 语音联动
    private SettingItemView ringToneItem;
    private SettingItemView displayVolumeItem;
    private SettingItemView pollingItem;
    private SettingItemView displayAlbumItem;
    private SettingItemView fixDevicePwdItem;
    private SettingItemView offlineAlarmItem;

    private Button deleteDeviceButton;
    private Button bindDeviceButton;

    private IPCDisplayConfigInfo displayConfig;
    private DeviceStorageInfo currentStorageInfo;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_nvr_setting, container, false);
        initData();
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Cancels any pending firmware check and unregisters the handler registered in onCreate, so no
     * result is delivered to a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.appCancelTask(firmwareReqId);
        appContext.unregisterEventListener(eventHandler);
    }

    /**
     * Must run before initView, because every init method reads device, listType and
     * deviceOnline. The getActivity cast assumes this fragment is only hosted by
     * DeviceSettingActivity.
     */
    private void initData() {
        settingActivity = (DeviceSettingActivity) getActivity();
        device = settingActivity.reloadDeviceBean();
        listType = settingActivity.getListType();
        deviceOnline = settingActivity.isOnline();
        storageStatus = 0;
    }

    /**
     * Re-checks the firmware on every resume, but only when the firmware item was made visible,
     * meaning the device is online and supports the protocol.
     */
    @Override
    public void onResume() {
        super.onResume();
        // check whether there is a new firmware upgrade
        if (firmwareItem.getVisibility() == View.VISIBLE) {
            checkFirmwareUpgrade();
        }

    }

    /**
     * Re-reads online state from the reloaded bean rather than from the activity, then rebuilds
     * every item.
     */
    @Override
    protected void updateViews() {
        device = settingActivity.reloadDeviceBean();
        deviceOnline = device.isOnline();
        initView();
    }

    /**
     * Result code 1 triggers an extra reload, but updateViews reloads the device bean anyway, so
     * every result re-runs the full view setup.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 1) {
            device = settingActivity.reloadDeviceBean();
        }
        updateViews();
    }


    /**
     * Order matters here. initHardDiskItem computes storageStatus before initDisplayAlbumItem
     * reads it. refreshDisplayConfig dereferences the smart-awake, stretch, ring tone, voice,
     * volume, brightness, polling and album items, so it must follow all of their init calls.
     */
    private void initView() {
        initHideChannelItem(rootView);
        initMsgPushItems(rootView);
        initHardDiskItem(rootView);
        initAboutRecorderItem(rootView);
        initFirmwareItem(rootView);
        initRebootItem(rootView);
        initDeleteButton(rootView);
        initSmartAwakeItem(rootView);
        initBrightnessItem(rootView);
        initPollingItem(rootView);
        initStretchModeItem(rootView);
        initRingToneItem(rootView);
        initVoiceControlItem(rootView);
        initDisplayVolumeItem(rootView);
        initFixDevicePwdItem();
        initDisplayAlbumItem();
        refreshDisplayConfig();
        initOfflineAlarmItem();
        // bindDeviceButton is only looked up here. It stays null for other channel types or when
        // logged out, and onAddDeviceResult relies on the bind dialog being reachable only through
        // this button.
        if (listType == 1 && appContext.appIsLogin()) {
            initBindButton(rootView);
        }
        // This overrides the visibility initHardDiskItem gave the storage section from
        // isSupportLocalStorage alone. The section is shown only when the item itself is visible,
        // which also requires the device to be online.
        if (hardDiskItem.getVisibility() == View.VISIBLE) {
            rootView.findViewById(R.id.strategy_storage_linearLayout).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.strategy_storage_linearLayout).setVisibility(View.GONE);
        }
        // The general section is hidden only when all three of its items are hidden.
        if (aboutRecorderItem.getVisibility() == View.VISIBLE || firmwareItem.getVisibility() == View.VISIBLE
                || rebootItem.getVisibility() == View.VISIBLE) {
            rootView.findViewById(R.id.strategy_general).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.strategy_general).setVisibility(View.GONE);
        }


    }

    /**
     * The ring tone item is always hidden, although it is still wired to navigate when clicked.
     */
    private void initRingToneItem(View rootView) {
        ringToneItem = rootView.findViewById(R.id.ring_tone_set_item);
        ringToneItem.setTitleSubtitleRight(getString(R.string.setting_display_ringtone_set), getString(R.string.setting_display_ringtone_set_detail), "", getResources().getColor(R.color.text_black_54))
                .setOnItemClickListener(this).setItemEnabled(settingActivity.isSettingEnabled(38))
                .setVisibility(View.GONE);
    }

    private void initBrightnessItem(View rootView) {
        brightnessItem = rootView.findViewById(R.id.screen_brightness_item);
        brightnessItem.setOnItemClickListener(this).setItemEnabled(settingActivity.isSettingEnabled(36))
                .setVisibility(device.getSubType() == 3 && deviceOnline ? View.VISIBLE : View.GONE);
    }

    private void initSmartAwakeItem(View rootView) {
        displayConfig = appContext.devGetDisplayConfig(device.getDeviceID(), listType);
        smartAwakeItem = rootView.findViewById(R.id.smart_awake_item);
        smartAwakeItem.setSubtitleSwitchItem(getString(R.string.setting_display_smartawake), getString(R.string.setting_display_smartawake_detail), displayConfig.getSmartAwakeSwitch() == 1)
                .setOnItemClickListener(this).setItemEnabled(settingActivity.isSettingEnabled(37))
                .setVisibility(device.getSubType() == 3 && deviceOnline ? View.VISIBLE : View.GONE);
    }

    /**
     * Stretch mode is shown only on online display devices that do not support fish-eye
     * configuration.
     */
    private void initStretchModeItem(View rootView) {
        stretchModeItem = rootView.findViewById(R.id.screen_strectch_mode_item);
        stretchModeItem.setTitleSubtitleRight(getString(R.string.setting_display_stretch_mode), getString(R.string.setting_display_stretch_mode_detail), "", getResources().getColor(R.color.text_black_54))
                .setOnItemClickListener(this).setItemEnabled(settingActivity.isSettingEnabled(36))
                .setVisibility(device.getSubType() == 3 && deviceOnline && !device.isSupportSetFishEyeConfig() ? View.VISIBLE : View.GONE);
    }

    /**
     * The button is shown only while the device is online and not yet bound.
     */
    private void initBindButton(View rootView) {
        device = settingActivity.reloadDeviceBean();
        bindDeviceButton = rootView.findViewById(R.id.bind_device_to_account_btn);
        int visible = device.isOnline() && !device.isBind() ? View.VISIBLE : View.GONE;
        bindDeviceButton.setVisibility(visible);
        bindDeviceButton.setText(getString(R.string.device_setting_bind_to_account));
        bindDeviceButton.setOnClickListener(this);
    }

    /**
     * Channel type 2 never gets a delete button, so deleteDeviceButton stays null there.
     */
    private void initDeleteButton(View rootView) {
        if (listType != 2) {
            deleteDeviceButton = rootView.findViewById(R.id.delete_device_btn);
            deleteDeviceButton.setVisibility(View.VISIBLE);
            deleteDeviceButton.setText(getString(R.string.setting_delete_device));
            deleteDeviceButton.setOnClickListener(this);
        }
    }

    /**
     * Storage status arrives as a bit set built by refreshStorageInfo. The exact value 1 (bit 0
     * alone) means no card or disk. Any other value is scanned from bit 6 down to bit 1, and each
     * set bit overwrites the text, so the lowest set bit of 1..6 decides what is shown and ends up
     * in storageStatus. For example, 0x44 shows bit 6 first and then bit 2, leaving storageStatus
     * at 2 with the data-error text. Bit 0 is ignored once any higher bit is set. A value of 0
     * leaves the text unchanged and storageStatus at 0.
     */
    private void updateStorageStatus(int status) {
        storageStatus = status;
        if (status == 1) {
            setStorageStatusText(getString(device.getSubType() == 1 ? R.string.setting_hard_disk_status_none : R.string.setting_micro_sdcard_status_none), R.color.red, true);
        } else {
            for (int i = 6; i >= 1; i--) {
                if ((1 << i & status) != 0) {
                    storageStatus = i;
                    switch (i) {
                        case 3:
                            setStorageStatusText(getString(R.string.setting_micro_sdcard_status_abnormal), R.color.red, true);
                            break;
                        case 2:
                            setStorageStatusText(getString(R.string.setting_micro_sdcard_status_data_error), R.color.red, true);
                            break;
                        case 4:
                            setStorageStatusText(getString(R.string.setting_storage_card_status_full), R.color.red, true);
                            break;
                        case 5:
                            setStorageStatusText(getString(R.string.setting_micro_sdcard_status_not_enough), R.color.red, true);
                            break;
                        case 1:
                            setStorageStatusText(getString(R.string.setting_micro_sdcard_status_unformatted), R.color.red, true);
                            break;
                        case 6:
                            setStorageStatusText("", R.color.text_black_54, true);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }


    private void initDisplayVolumeItem(View rootView) {
        displayVolumeItem = rootView.findViewById(R.id.display_volume_item);
        displayVolumeItem.setOnItemClickListener(this).setItemEnabled(settingActivity.isSettingEnabled(38))
                .setVisibility(device.getSubType() == 3 && deviceOnline ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs only while the storage item is visible, so offline or unsupported devices keep
     * storageStatus at whatever it was before, 0 after initData. The display album item is enabled
     * only when this produces storageStatus 6.
     */
    private void refreshStorageInfo() {
        if (hardDiskItem.getVisibility() == View.VISIBLE) {
            int status = 0;
            ArrayList<DeviceStorageInfo> storageInfoList = appContext.devGetStorageInfos(device.getDeviceID(), listType, device.getChannelID());
            // A null or empty list counts as bit 2 (value 4), so it shows the data-error text
            // rather than the "none" text.
            if (storageInfoList == null || storageInfoList.isEmpty()) {
                currentStorageInfo = null;
                status = 4;
            } else {
                // each group of storage states sets one bit of the combined status
                for (int i = 0; i < storageInfoList.size(); i++) {
                    // currentStorageInfo is left pointing at the last entry, while status is the
                    // OR of every entry. For example, entries with states 1 and 9 give 2 | 4 = 6.
                    currentStorageInfo = storageInfoList.get(i);
                    switch (currentStorageInfo.getStatus()) {
                        case 0:
                        case 5:
                        case 8:
                            status = status | 1;
                            break;
                        case 1:
                            status = status | 2;
                            break;
                        case 2:
                        case 4:
                        case 10:
                            status = status | 0x40;
                            break;
                        case 3:
                            status = status | 0x20;
                            break;
                        case 6:
                            status = status | 8;
                            break;
                        case 7:
                            status = status | 0x10;
                            break;
                        case 9:
                            status = status | 4;
                            break;
                        default:
                            break;
                    }
                }
            }
            updateStorageStatus(status);
        }


    }

    private void initFixDevicePwdItem() {
        fixDevicePwdItem = rootView.findViewById(R.id.setting_fix_device_pwd_item);
        // Both flags are recomputed in refreshDisplayConfig with the same rules, so the safety
        // section and this item stay in step. Change both together.
        boolean isDeviceDefaultPwd = device.getSubType() == 3 && listType == 1;
        boolean isCloudNVRChannel0 = listType == 0 && device.isSupportVerificationChangePwd();
        // && binds tighter than ||, so the item is hidden when offline, or when neither the
        // display-default-password case nor the channel-0 verification case applies.
        fixDevicePwdItem.setVisibility(!deviceOnline || !isDeviceDefaultPwd && !isCloudNVRChannel0 ? View.GONE : View.VISIBLE);
        if (isDeviceDefaultPwd) {
            // An empty password shows the "no password" text, and any other value shows "yes".
            fixDevicePwdItem.setOnItemClickListener(this).setRightValue(getString(device.getPassword().isEmpty() ? R.string.camera_display_dev_pwd_no : R.string.camera_display_dev_pwd_yes));
        } else if (isCloudNVRChannel0) {
            fixDevicePwdItem.setOnItemClickListener(this).setRightValue(getString(R.string.setting_fix_device_psw_for_new));
        }
    }

    private void navigateAboutRecorder() {
        startModifyActivity(12);
    }

    private void bindDevice() {
        showBindConfirmDialog();
    }

    private void navigateChannelMsgPush() {
        startModifyActivity(204);
    }

    private void deleteDeviceClick() {
        showDeleteDeviceDialog();
    }

    private void initOfflineAlarmItem() {
        offlineAlarmItem = rootView.findViewById(R.id.setting_device_offline_alarm_item);
        if (listType == 0) {
            rootView.findViewById(R.id.intelligent_tools_linearLayout).setVisibility(View.VISIBLE);
            DeviceOfflineAlarmBean deviceOfflineAlarmConfig = appContext.cloudGetDeviceOfflineAlarmConfig(device.getCloudDeviceID());
            offlineAlarmItem.setOnItemClickListener(this)
                    .setVisibility(View.VISIBLE);
            // The right-hand text is set only after the config has been fetched. Until then the
            // item is shown without a value.
            if (deviceOfflineAlarmConfig.hasGetData()) { //有值以后才显示
                offlineAlarmItem.setRightTextOnly(getString(deviceOfflineAlarmConfig.isEnable() ? R.string.setting_opened : R.string.setting_closed));
            }
        }
    }

    private void navigateOfflineAlarm() {
        startModifyActivity(47);
    }

    private void initDisplayAlbumItem() {
        displayAlbumItem = rootView.findViewById(R.id.setting_display_album_item);
        displayAlbumItem.setTitleSubtitleRight(getString(R.string.setting_display_album), getString(R.string.setting_display_album_detail), "", getResources().getColor(R.color.text_black_54));
        // Enabled only when storage resolved to bit 6, which updateStorageStatus shows with an
        // empty text.
        displayAlbumItem.setOnItemClickListener(this).setItemEnabled(settingActivity.isSettingEnabled(40) && storageStatus == 6)
                .setVisibility(device.getSubType() == 3 && deviceOnline ? View.VISIBLE : View.GONE);
    }

    private void openDisplayAlbum() {
        CameraDisplayAlbumActivity.startForResult(this, device.getDeviceID(), listType);
    }

    private void refreshDisplayConfig() {
        displayConfig = appContext.devGetDisplayConfig(device.getDeviceID(), listType);
        rootView.findViewById(R.id.strategy_display_set_linearLayout).setVisibility(device.getSubType() == 3 && deviceOnline ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.strategy_display_volume_linearLayout).setVisibility(device.getSubType() == 3 && deviceOnline ? View.VISIBLE : View.GONE);
        boolean isDeviceDefaultPwd = device.getSubType() == 3 && listType == 1;
        boolean isCloudNVRChannel0 = listType == 0 && device.isSupportVerificationChangePwd();
        rootView.findViewById(R.id.device_safety_linearLayout).setVisibility(!deviceOnline || !isDeviceDefaultPwd && !isCloudNVRChannel0 ? View.GONE : View.VISIBLE);

        smartAwakeItem.setSwitchChecked(displayConfig.getSmartAwakeSwitch() == 1);
        stretchModeItem.setRightTextWithColor(getString(displayConfig.getStretchMode() == 1 ? R.string.setting_display_stretch_mode_horizon : R.string.setting_display_stretch_mode_vertical), getResources().getColor(R.color.black_60));
        ringToneItem.setRightTextWithColor(displayConfig.getSelectedName(), getResources().getColor(R.color.black_60));
        voiceControlItem.setRightTextWithColor(getString(displayConfig.getVoiceControlSwitch() == 1 ? R.string.setting_opened : R.string.setting_closed), getResources().getColor(R.color.black_60));
        displayVolumeItem.setRightTextWithColor(String.valueOf(displayConfig.getVolume()).concat("%"), getResources().getColor(R.color.black_60));
        // Brightness is shown divided by 20 with integer division, so 60 shows "3" and 59 shows
        // "2".
        brightnessItem.setRightTextWithColor(String.valueOf(displayConfig.getBrightness() / 20), getResources().getColor(R.color.black_60));
        pollingItem.setRightTextWithColor(getString(displayConfig.getPollingEnable() == 1 ? R.string.setting_display_polling_on : R.string.setting_display_polling_off), getResources().getColor(R.color.black_60));
        displayAlbumItem.setRightTextWithColor(getString(((displayConfig.getSaverMode() == 1) && (displayConfig.getSaverEnabled() == 1)) ? R.string.setting_opened : R.string.setting_closed), getResources().getColor(R.color.black_60));

    }

    private void navigateFirmware() {
        startModifyActivity(14);
    }

    /**
     * Subtype 1 opens destination 9 and every other subtype opens destination 7, matching the hard
     * disk versus card wording in updateStorageStatus.
     */
    private void navigateHardDisk() {
        startModifyActivity(device.getSubType() == 1 ? 9 : 7);
    }

    private void navigateReboot() {
        startModifyActivity(13);
    }

    private void navigateRingTone() {
        startModifyActivity(30);
    }

    private void navigateBrightness() {
        startModifyActivity(29);
    }

    private void navigatePolling() {
        startModifyActivity(35);
    }

    private void navigateStretchMode() {
        startModifyActivity(31);
    }

    /**
     * Display devices with a password use the display password screen. Channel 0 always opens
     * account modify with the last flag set to true. Other cases pass whether a password exists.
     */
    private void modifyDevicePassword() {
        if (!device.getPassword().isEmpty() && device.getSubType() == 3) {
            CameraDisplayModifyPwdActivity.start(settingActivity, device.getDeviceID(), listType);
        } else if (listType == 0) {
            AccountModifyActivity.startFromFragment(this, true, device.getDeviceID(), listType, true);
        } else {
            AccountModifyActivity.startFromFragment(this, true, device.getDeviceID(), listType, !device.getPassword().isEmpty());
        }
    }

    private void navigateDisplayVolume() {
        startModifyActivity(32);
    }

    private void navigateVoiceControl() {
        startModifyActivity(33);
    }

    /**
     * The -1 is passed through as-is. A non-positive request id means the request was not started
     * and is shown as an error message.
     */
    private void checkFirmwareUpgrade() {
        firmwareReqId = appContext.devReqCheckFirmwareUpgrade(device.getDeviceID(), listType, -1);
        if (firmwareReqId <= 0) {
            showToast(appContext.getErrorMessage(firmwareReqId));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bind_device_to_account_btn) {
            bindDevice();
        } else if (id == R.id.delete_device_btn) {
            deleteDeviceClick();
        }
    }

    private void initFirmwareItem(View rootView) {
        firmwareItem = rootView.findViewById(R.id.setting_firmware_item);
        firmwareItem.setOnItemClickListener(this);
        // Hidden for offline devices or those without the module spec protocol. This visibility
        // also gates the check in onResume.
        if (device.isNotSupportModuleSpecProtocol() || !deviceOnline) {
            firmwareItem.setVisibility(View.GONE);
        } else {
            firmwareItem.setTitle(getString(!device.isCameraDisplay() ? R.string.setting_nvr_recorder_firmware_upgrade_main_title : R.string.camera_display_upgrade))
                    .setDynamicIconVisible(device.needUpgrade()).setDynamicIcon(R.drawable.device_setting_badge_view)
                    .setVisibility(View.VISIBLE);
        }
    }


    private void initHideChannelItem(View rootView) {
        hideChannelItem = rootView.findViewById(R.id.setting_hide_channel_item);
        hideChannelItem.setOnItemClickListener(this)
                .setDualLineSwitch(device.isHideInactiveChannels())
                .setVisibility(View.VISIBLE);
    }

    private void initVoiceControlItem(View rootView) {
        voiceControlItem = rootView.findViewById(R.id.voice_control_item);
        voiceControlItem.setOnItemClickListener(this).setItemEnabled(settingActivity.isSettingEnabled(39))
                .setVisibility(device.getSubType() == 3 && deviceOnline ? View.VISIBLE : View.GONE);
    }

    private void setStorageStatusText(String text, int color, boolean isStorageClickable) {
        hardDiskItem.setRightTextWithColor(text, getResources().getColor(color));
        hardDiskItem.setClickable(isStorageClickable);
    }


    private void initAboutRecorderItem(View view) {
        aboutRecorderItem = view.findViewById(R.id.setting_about_recorder_item);
        aboutRecorderItem.setOnItemClickListener(this)
                .setTitleAndRightText(getString(!device.isCameraDisplay() ? R.string.setting_about_nvr_recorder : R.string.camera_display_about), "", 0)
                .setVisibility(View.VISIBLE);
    }

    /**
     * Display devices (subtype 3) get a card title and a 60 dp row height. Other devices keep the
     * layout defaults.
     */
    private void initHardDiskItem(View rootView) {
        hardDiskItem = rootView.findViewById(R.id.setting_hard_disk_item);
        if (device.getSubType() == 3) {
            hardDiskItem.setTitleSubtitleRight(getString(R.string.setting_micro_sdcard), getString(R.string.camera_display_record_motion), "", getResources().getColor(R.color.text_black_54));
            hardDiskItem.getLayoutParams().height = DeviceUtils.dpToPx(60, getActivity());
            hardDiskItem.requestLayout();
        }
        hardDiskItem.setOnItemClickListener(this).setItemEnabled(settingActivity.isSettingEnabled(2))
                .setVisibility(device.isSupportLocalStorage() && deviceOnline ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.strategy_storage_linearLayout).setVisibility(device.isSupportLocalStorage() ? View.VISIBLE : View.GONE);
        refreshStorageInfo();
    }

    /**
     * The NVR push section container copies the NVR item's visibility. The channel item is shown
     * only when the NVR item is visible and push is already on.
     */
    private void initMsgPushItems(View rootView) {
        nvrMsgPushItem = rootView.findViewById(R.id.setting_nvr_msg_push_item);
        nvrMsgPushItem.setOnItemClickListener(this).setItemEnabled(settingActivity.isSettingEnabled(5))
                .setSwitchOn(device.isMessagePushOn())
                .setVisibility(device.isSupportMessagePush() && deviceOnline && (listType == 0) ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.strategy_nvr_msg_push_linearLayout).setVisibility(nvrMsgPushItem.getVisibility());
        channelMsgPushItem = rootView.findViewById(R.id.setting_channel_msg_push_item);
        channelMsgPushItem.setOnItemClickListener(this).setItemEnabled(settingActivity.isSettingEnabled(6))
                .setRightText("")
                .setVisibility(nvrMsgPushItem.getVisibility() == View.VISIBLE && device.isMessagePushOn() ? View.VISIBLE : View.GONE);
    }


    private void initPollingItem(View rootView) {
        pollingItem = rootView.findViewById(R.id.screen_polling_config_item);
        pollingItem.setOnItemClickListener(this).setItemEnabled(settingActivity.isSettingEnabled(41))
                .setVisibility(device.getSubType() == 3 && deviceOnline ? View.VISIBLE : View.GONE);
    }

    private void initHandler() {
        // Request ids start at 0 and are overwritten per request. An event is handled only when
        // its id matches the latest id stored for one of the six request kinds, and the first
        // match in this chain wins.
        eventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                if (hideChannelReqId == event.id || firmwareReqId == event.id || addDeviceReqId == event.id
                        || removeDeviceReqId == event.id || msgPushReqId == event.id || smartAwakeReqId == event.id) {
                    Logger.log(TAG, event.toString());
                    if (hideChannelReqId == event.id) {
                        onHideChannelResult(event);
                    } else if (firmwareReqId == event.id) {
                        onFirmwareCheckResult((IPCAppEvent) event);
                    } else if (addDeviceReqId == event.id) {
                        onAddDeviceResult(event);
                    } else if (removeDeviceReqId == event.id) {
                        onDeleteDeviceResult(event);
                    } else if (msgPushReqId == event.id) {
                        onMsgPushResult(event);
                    } else if (smartAwakeReqId == event.id) {
                        onSmartAwakeResult(event);
                    }
                }


            }
        };
    }

    private void initRebootItem(View rootView) {
        rebootItem = rootView.findViewById(R.id.setting_reboot_item);
        rebootItem.setOnItemClickListener(this)
                .setVisibility(deviceOnline ? View.VISIBLE : View.GONE);
        String rebootTitle = !device.isCameraDisplay() ? getString(R.string.setting_reboot_nvr_recorder_main_title) : getString(R.string.camera_display_reboot);
        if (device.isSupportTimingReboot()) {
            rebootItem.setTitleSubtitleRight(rebootTitle, getString(R.string.setting_reboot_recorder_sub_title), "", 0);
        } else {
            rebootItem.setTitleSubtitleRight(rebootTitle, getString(R.string.device_setting_reboot_button_text), "", 0);
        }
    }

    /**
     * The handler is registered here rather than in onCreateView so it lives for the whole
     * fragment, paired with the unregister in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHandler();
        appContext.registerEventListener(eventHandler);
    }

    private void showBindConfirmDialog() {
        TipsDialog confirmDialog = TipsDialog.newInstance(getString(R.string.device_setting_sure_to_bind), "", false, false)
                .setButton(1, getString(R.string.common_cancel))
                .setButton(2, getString(R.string.common_confirm))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog dialog) {
                        switch (which) {
                            case 1:
                                dialog.dismiss();
                                break;
                            case 2:
                                addDevice();
                                dialog.dismiss();
                                break;
                        }
                    }
                });
        confirmDialog.show(getParentFragmentManager(), TAG);
    }

    /**
     * Only a positive id means the request was started. Otherwise the error is looked up from that
     * same id.
     */
    private void addDevice() {
        addDeviceReqId = appContext.devReqAddDevice(
                device.getIP(), device.getHttpPort(), device.getUserName(),
                device.getPassword(), device.getDeviceID(), device.getType(), 0, 0);
        if (addDeviceReqId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(addDeviceReqId));
        }
    }

    /**
     * A non-positive id starts nothing and shows no message, unlike the other requests.
     */
    private void removeDevice() {
        removeDeviceReqId = appContext.devReqRemoveDevice(device.getDeviceID(), listType);
        if (removeDeviceReqId > 0) {
            showLoading(getString(R.string.setting_delete_device_now));
        }
    }

    /**
     * Channel type 1 gets a local-delete title with no message. Otherwise the user is warned about
     * cloud storage when any channel has a service state other than 0 or 3. A negative channel id
     * is queried as channel 0, and the scan stops at the first active service.
     */
    private void showDeleteDeviceDialog() {
        String title = "", message = "";
        if (listType == 1) {
            title = getString(R.string.setting_sure_to_delete_local_device);
        } else {
            boolean hasCloudService = false;
            if (device.isSupportCloudStorage()) {
                for (ChannelBean channel : device.getChannelList()) {
                    // The dialog is built before any network call, so this uses whatever service
                    // info is already cached.
                    int state = appContext.cloudStorageGetCurServiceInfo(device.getCloudDeviceID(), channel.getChannelID() < 0 ? 0 : channel.getChannelID()).getState();
                    if (state != 0 && state != 3) {
                        hasCloudService = true;
                        break;
                    }
                }
            }
            title = getString(R.string.setting_delete_device);
            message = hasCloudService ?
                    getString(R.string.setting_sure_to_delete_online_cloud_storage_service) : String.format(getString(R.string.setting_sure_to_delete_online_device), device.getAlias());
        }
        TipsDialog confirmDialog = TipsDialog.newInstance(title, message, false, false)
                .setButton(1, getString(R.string.common_cancel))
                .setButton(2, getString(R.string.common_confirm))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog dialog) {
                        switch (which) {
                            case 1:
                                dialog.dismiss();
                                break;
                            case 2:
                                removeDevice();
                                dialog.dismiss();
                                break;
                        }
                    }
                });
        confirmDialog.show(getParentFragmentManager(), TAG);
    }

    /**
     * The bean is reloaded in every branch, including failures. The specific lparam -20506 gets
     * its own dialog instead of the generic error toast.
     */
    private void onAddDeviceResult(IPCAppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            setRefreshResult();
            refreshAll();
            bindDeviceButton.setVisibility(View.GONE);
        } else if (event.lparam == -20506L) {
            showBindedByOtherDialog();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
        device = settingActivity.reloadDeviceBean();
    }

    private void onSmartAwakeResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            refreshDisplayConfig();
            showToast(displayConfig.getSmartAwakeSwitch() == 1 ? getString(R.string.setting_display_smartawake_enable_on_tip) : getString(R.string.setting_display_smartawake_enable_off_tip));
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * Result code 1 with the "setting_delete_success" extra tells the caller the device is gone.
     * The activity finishes, so no further view updates follow.
     */
    private void onDeleteDeviceResult(IPCAppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("setting_delete_success", true);
            settingActivity.setResult(1, resultIntent);
            settingActivity.finish();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * Failures are silent here because the check runs in the background on every resume.
     */
    private void onFirmwareCheckResult(IPCAppEvent event) {
        if (event.param0 == 0) {
            device = settingActivity.reloadDeviceBean();
            firmwareItem.setDynamicIconVisible(device.needUpgrade());
        }
    }

    private void onHideChannelResult(IPCAppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            device = settingActivity.reloadDeviceBean();
            hideChannelItem.setSwitchChecked(device.isHideInactiveChannels());
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * The channel push item follows the new device-level flag, matching the rule in
     * initMsgPushItems.
     */
    private void onMsgPushResult(IPCAppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            device = settingActivity.reloadDeviceBean();
            nvrMsgPushItem.setSwitchChecked(device.isMessagePushOn());
            channelMsgPushItem.setVisibility(device.isMessagePushOn() ? View.VISIBLE : View.GONE);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * 1 minus the current switch flips 0 to 1 and 1 to 0. This assumes displayConfig holds the
     * latest value, which refreshDisplayConfig updates after each successful result.
     */
    private void toggleSmartAwake() {
        smartAwakeReqId = appContext.devReqSetSmartAwake(device.getDeviceID(), 1 - displayConfig.getSmartAwakeSwitch(), listType);
        if (smartAwakeReqId < 0) {
            showToast(appContext.getErrorMessage(smartAwakeReqId));
        } else {
            showLoading(null);
        }
    }

    /**
     * The smart-awake item toggles both on a row click and on its switch action, because it
     * appears in both dispatchers.
     */
    @Override
    public void onItemClick(SettingItemView settingItemView) {
        switch (settingItemView.getId()) {
            case R.id.setting_about_recorder_item:
                navigateAboutRecorder();
                break;
            case R.id.setting_channel_msg_push_item:
                navigateChannelMsgPush();
                break;
            case R.id.setting_firmware_item:
                navigateFirmware();
                break;
            case R.id.setting_hard_disk_item:
                navigateHardDisk();
                break;
            case R.id.setting_reboot_item:
                navigateReboot();
                break;
            case R.id.voice_control_item:
                navigateVoiceControl();
                break;
            case R.id.ring_tone_set_item:
                navigateRingTone();
                break;
            case R.id.screen_brightness_item:
                navigateBrightness();
                break;
            case R.id.screen_polling_config_item:
                navigatePolling();
                break;
            case R.id.screen_strectch_mode_item:
                navigateStretchMode();
                break;
            case R.id.smart_awake_item:
                toggleSmartAwake();
                break;
            case R.id.display_volume_item:
                navigateDisplayVolume();
                break;
            case R.id.setting_fix_device_pwd_item:
                modifyDevicePassword();
                break;
            case R.id.setting_display_album_item:
                openDisplayAlbum();
                break;
            case R.id.setting_device_offline_alarm_item:
                navigateOfflineAlarm();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSwitchClick(SettingItemView settingItemView) {
        switch (settingItemView.getId()) {
            case R.id.setting_hide_channel_item:
                toggleHideInactiveChannels();
                break;
            case R.id.setting_nvr_msg_push_item:
                setMessagePushForChannels();
                break;
            case R.id.smart_awake_item:
                toggleSmartAwake();
                break;
            default:
                break;
        }
    }

    /**
     * The request holds every channel plus a trailing -1 entry, all set to the inverse of the
     * device-level push flag. For example, with 3 channels while push is off, the ids are [c0, c1,
     * c2, -1] and the switches are [1, 1, 1, 1].
     */
    private void setMessagePushForChannels() {
        int[] channelIds = new int[device.getChannelList().size() + 1];
        int[] switchStatus = new int[device.getChannelList().size() + 1];
        for (int i = 0; i < device.getChannelList().size() + 1; i++) {
            if (i == device.getChannelList().size()) {
                channelIds[i] = -1;
            } else {
                channelIds[i] = device.getChannelList().get(i).getChannelID();
            }
            switchStatus[i] = device.isMessagePushOn() ? 0 : 1;
        }
        msgPushReqId = appContext.devReqSetMessagePushForChannels(device.getDeviceID(), switchStatus, listType, channelIds, channelIds.length);
        if (msgPushReqId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(msgPushReqId));
        }

    }

    private void toggleHideInactiveChannels() {
        hideChannelReqId = appContext.devReqSetIsHideInactiveChannels(device.getDeviceID(), listType, !device.isHideInactiveChannels());
        if (hideChannelReqId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(hideChannelReqId));
        }
    }

}
