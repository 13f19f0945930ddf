package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;
import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.AudioAlarmClockPlanBean;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DetectionInfoBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceOfflineAlarmBean;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.DeviceWifiConnectionInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.MultiSensorLinkageBean;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.ui.account.AccountModifyActivity;
import com.jaltatia.ipc.ui.cloudstorage.order.CloudServiceActivity;
import com.jaltatia.ipc.ui.deviceSetting.cameradisplayset.CameraDisplayBindChannelActivity;
import com.jaltatia.ipc.ui.deviceSetting.cameradisplayset.CameraDisplayBindSuccessDialog;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
import com.jaltatia.ipc.ui.wifidirect.WiFiDirectDeviceListActivity;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * This is the device settings page. Items are shown or hidden from the device type, list type,
 * channel index, online state and capability flags of the current bean. Requests are sent through
 * appContext, and their results come back as events matched by request id.
 */
public class IPCSettingFragment extends BaseDeviceSettingFragment implements SettingItemView.OnSettingItemClickListener, View.OnClickListener {

    private static final String logTag = IPCSettingFragment.class.getSimpleName();

    private SettingItemView cloudStorageItem;
    private SettingItemView powerSupplyTimeItem;
    private SettingItemView deviceControlItem;
    private SettingItemView deviceOfflineAlarmItem;
    private SettingItemView hideChannelItem;
    private SettingItemView peopleVisitItem;
    private SettingItemView remotePlayItem;
    private SettingItemView remotePlayStatusItem;
    private SettingItemView remotePlayTimeItem;
    private SettingItemView bellRingItem;
    private SettingItemView greeterItem;
    private SettingItemView videoMsgItem;
    private SettingItemView passengerFlowItem;
    private SettingItemView heatMapItem;
    private SettingItemView msgPushItem;
    private SettingItemView ipcAlarmItem;
    private SettingItemView firmwareItem;
    private SettingItemView wifiItem;
    private Button cancelShareBtn;
    private SettingItemView deviceWifiItem;
    private RelativeLayout multiSensorInteractItem;
    private TextView multiSensorInteractRightText;
    private SettingItemView aboutDeviceItem;
    private SettingItemView rebootItem;
    private SettingItemView resetItem;
    private SettingItemView sdCardRecordItem;
    private SettingItemView devicePwdItem;
    private SettingItemView fixDevicePwdItem;
    private SettingItemView fixPwdForOldItem;
    private View detectionListMoreLayout;
    private TextView detectionListMoreText;
    private boolean detectionListExpanded;
    private SettingItemView fishEyeItem;
    private SettingItemView voiceAlarmItem;
    private SettingItemView targetTraceItem;
    private SettingItemView weatherItem;
    private SettingItemView audioCommandItem;
    private Button bindAccountButton;
    private Button deleteDeviceButton;
    private Button deleteChannelFromNvrButton;
    private View rootView;
    private CommonWithPicEditTextDialog verifyDialog;
    private IPCAppEvent.AppEventHandler appEventHandler;
    private boolean remotePlayEnabled;
    private boolean doorBellRingEnabled;
    private DetectionListAdapter detectionListAdapter;
    private DeviceWifiConnectionInfo wifiConnectionInfo;
    private boolean channelActive;
    private int channelIndex;
    private int fishEyeType;
    private boolean supportTimingReboot;
    private boolean online;

    private int addDeviceRequestId;
    private int exitWifiDirectRequestId;
    private int cancelShareRequestId;
    private int firmwareRequestId;
    private int deleteChannelRequestId;
    private int ringAlarmRequestId;
    private int remotePlayRequestId;
    private int deleteRequestId;
    private int resetRequestId;
    private int mediaEncryptRequestId;
    private int updatePwdRequestId;
    private int hideChannelRequestId;
    private int authenticateRequestId;
    private int authRequestId;
    private int heatMapRequestId;
    private int visitAlarmRequestId;
    private int wifiConnectionRequestId;
    private int fishEyeConfigRequestId;
    private int reloadNvrModelRequestId;
    private boolean pendingBindSuccess;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData must run before initView because every init helper reads device, listType,
        // channelIndex and online from it.
        rootView = inflater.inflate(R.layout.fragment_ipc_setting, container, false);
        initData();
        initView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHandler();
        // Registering here is paired with unregistering in onDestroy, so results are delivered for
        // the whole life of the fragment, including while it is in the background.
        appContext.registerEventListener(appEventHandler);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // The dialog is dismissed only when the verification-code page returns result 1. The
            // early return skips updateViews for this request code.
            case 407:
                // the password was changed through the verification code page
                if (resultCode == 1) {
                    if (verifyDialog != null) {
                        verifyDialog.dismiss();
                    }
                }
                return;
            default:
                if (resultCode == 1) {
                    device = settingActivity.reloadDeviceBean();
                }
                // This only records the request; the dialog itself is shown from onResume.
                if (requestCode == 1802 && resultCode == 1) {
                    pendingBindSuccess = true;
                }
                // This request code leaves for the main screen and returns, so no view refresh
                // runs. The reload above has already happened if resultCode was 1.
                if (requestCode == 301) {
                    MainActivity.start(getActivity());
                    return;
                }
                // This reloads the device bean even when resultCode is not 1, which the general
                // reload above does not do.
                if (requestCode == 201) {
                    device = settingActivity.reloadDeviceBean();
                }
                break;
        }
        updateViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A firmware check runs on every resume, but only while the firmware item is shown. Its
        // result only toggles the badge.
        if (rootView.findViewById(R.id.setting_firmware_item).getVisibility() == View.VISIBLE) {
            checkFirmwareUpgrade();
        }
        // The flag is set in onActivityResult, which runs before onResume, and is consumed here.
        // The bind-success dialog is therefore shown once, after the fragment is back in front.
        // Clearing it prevents a second dialog on the next resume.
        if (pendingBindSuccess) {
            showBindSuccessDialog();
            bindAccountButton.setVisibility(View.GONE);
            pendingBindSuccess = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending firmware check is cancelled so its event is not delivered after the fragment
        // is gone.
        appContext.appCancelTask(firmwareRequestId);
        appContext.unregisterEventListener(appEventHandler);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bind_to_account_btn:
                onBindAccountClick();
                break;
            case R.id.cancel_share_btn:
                showCancelShareDialog();
                break;
            case R.id.delete_channel_from_nvr_btn:
                deleteChannelFromNvr();
                break;
            case R.id.delete_device_btn:
                onDeleteDeviceClick();
                break;
            case R.id.detection_list_more_tv:
                // Expanding rebuilds the list from current data rather than reusing the list shown
                // earlier, so the full list reflects the latest detection info.
                detectionListAdapter.setItems(buildDetectionList());
                detectionListMoreLayout.setVisibility(View.GONE);
                detectionListExpanded = true;
                break;
            case R.id.setting_multi_sensor_interact_item:
                openMultiSensorLinkage();
                break;
            default:
                break;
        }
    }

    private void onDeleteDeviceClick() {
        // List type 2 is WiFi-direct mode, where this button exits the mode instead of deleting.
        if (listType != 2) {
            showDeleteDeviceDialog();
        } else {
            showExitWifiDirectDialog();
        }
    }

    private void onBindAccountClick() {
        // Binding a recorder channel opens the channel bind page; everything else asks to add the
        // device to the account.
        if (channelIndex != -1 && device.getType() == 1) {
            CameraDisplayBindChannelActivity.startForResult(this, device.getDeviceID(), listType, channelIndex);
        } else {
            showBindConfirmDialog();
        }
    }

    @Override
    public void onSwitchClick(SettingItemView settingItem) {
        switch (settingItem.getId()) {
            case R.id.setting_bell_ring_item:
                toggleRingAlarm();
                break;
            case R.id.setting_device_pwd_item:
                showMediaEncryptDialog();
                break;
            case R.id.setting_heat_map_item:
                toggleHeatMap();
                break;
            case R.id.setting_hide_channel_item:
                toggleHideChannel();
                break;
            case R.id.setting_remote_play_item:
                onRemotePlayClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(SettingItemView settingItem) {
        switch (settingItem.getId()) {
            case R.id.setting_about_device_item:
                openAboutDevice();
                break;
            case R.id.setting_audio_command_item:
                openAudioCommand();
                break;
            case R.id.setting_cloud_storage_item:
                openCloudService();
                break;
            case R.id.setting_device_control_item:
                openDeviceControl();
                break;
            case R.id.setting_device_offline_alarm_item:
                openOfflineAlarmSettings();
                break;
            case R.id.setting_device_wifi_item:
                openDeviceWifiSettings();
                break;
            case R.id.setting_firmware_item:
                openFirmwareSettings();
                break;
            case R.id.setting_fisheye_item:
                openFishEyeSettings();
                break;
            case R.id.setting_fix_device_pwd_for_old_item:
                authenticateRemoteDevice();
                break;
            case R.id.setting_fix_device_pwd_item:
                openFixPwdSettings();
                break;
            case R.id.setting_greeter_item:
                openGreeterSettings();
                break;
            case R.id.setting_ipc_alarm_item:
                openIpcAlarmSettings();
                break;
            case R.id.setting_msg_push_item:
                openMsgPushSettings();
                break;
            case R.id.setting_passenger_flow_item:
                openPassengerFlowSettings();
                break;
            case R.id.setting_people_visit_item:
                openPeopleVisitSettings();
                break;
            case R.id.setting_power_supply_time_item:
                openPowerSupplyTimeSettings();
                break;
            case R.id.setting_reboot_item:
                openRebootSettings();
                break;
            case R.id.setting_remote_play_status_item:
                showRemotePwdDialog();
                break;
            case R.id.setting_remote_play_time_item:
                Bundle b = new Bundle();
                b.putInt("setting_page_type", SettingAlarmTimePlanFragment.TYPE_REMOTE_TIME);
                DeviceSettingModifyActivity.startModifyFromFragment(settingActivity, this, device.getDeviceID(), channelIndex, listType, 201, b);
                break;
            case R.id.setting_reset_item:
                showResetDialog();
                break;
            case R.id.setting_sd_card_record_item:
                // This uses the same split as the SD card init: the device-level view of a
                // multi-sensor device opens page 7, and everything else opens page 26.
                if (device.isSupportMultiSensor() && channelIndex == -1) {
                    openSdCardMultiSensorSettings();
                } else {
                    openSdCardSettings();
                }
                break;
            case R.id.setting_target_trace_item:
                openTargetTraceSettings();
                break;
            case R.id.setting_video_msg_item:
                openVideoMsgSettings();
                break;
            case R.id.setting_voice_alarm_item:
                openVoiceAlarmSettings();
                break;
            case R.id.setting_weather_item:
                openWeatherSettings();
                break;
            default:
                break;
        }
    }

    private void openOfflineAlarmSettings() {
        startModifyActivity(47);
    }

    private void openGreeterSettings() {
        startModifyActivity(24);
    }

    private void openVideoMsgSettings() {
        startModifyActivity(23);
    }

    private void openAudioCommand() {
        startModifyActivity(45);
    }

    private void openTargetTraceSettings() {
        startModifyActivity(36);
    }

    private void openVoiceAlarmSettings() {
        startModifyActivity(41);
    }

    private void openPowerSupplyTimeSettings() {
        startModifyActivity(48);
    }

    private void openAboutDevice() {
        // For a recorder channel the model is reloaded first. The about page opens from
        // onReloadNvrModelResult whatever that result is.
        if (device.getType() == 1 && channelIndex != -1) {
            reloadNvrModelRequestId = appContext.devReqReloadNVRChannelDeviceModel(device.getDeviceID(), listType, channelIndex);
            showLoading("");
        } else {
            startModifyActivity(12);
        }
    }

    private void openMsgPushSettings() {
        startModifyActivity(2);
    }

    private void openIpcAlarmSettings() {
        startModifyActivity(4);
    }

    private void openFixPwdSettings() {
        AccountModifyActivity.startForDeviceChannel(settingActivity, true, device.getDeviceID(), listType, channelIndex);
    }

    private void openRebootSettings() {
        startModifyActivity(13);
    }

    private void openDeviceWifiSettings() {
        startModifyActivity(11);
    }

    private void openSdCardMultiSensorSettings() {
        DeviceSettingModifyActivity.startModifyFromFragment(getActivity(), this, device.getDeviceID(), channelIndex, listType, 7, new Bundle());
    }

    private void openSdCardSettings() {
        Bundle b = new Bundle();
        // The enable states for settings 2 and 14 are passed so the SD card page can disable its
        // controls the same way.
        b.putBoolean("setting_sdcard_enable_status", settingActivity.isSettingEnabled(2));
        b.putBoolean("setting_sdcard_record_enable_status", settingActivity.isSettingEnabled(14));
        DeviceSettingModifyActivity.startModifyFromFragment(getActivity(), this, device.getDeviceID(), channelIndex, listType, 26, b);
    }

    private void openCloudService() {
        CloudServiceActivity.startFromFragment(getActivity(), this, device.getDeviceID(), channelIndex, false);
    }

    private void openPassengerFlowSettings() {
        startModifyActivity(16);
    }

    private void openWeatherSettings() {
        startModifyActivity(37);
    }

    private void openFirmwareSettings() {
        startModifyActivity(14);
    }

    private void openPeopleVisitSettings() {
        showFaceAlbum(0);
    }

    private void openFishEyeSettings() {
        // Channels bound to sub type 4 configure fish-eye on a separate modify page. Others pick a
        // type from a bottom dialog seeded with the current fishEyeType.
        if (device.getChannelBeanByID(channelIndex).getChannelBindedDevSubType() == 4) {
            startModifyActivity(31);
        } else {
            DisplaySetFishEyeConfigDialog dialog = DisplaySetFishEyeConfigDialog.newInstance(fishEyeType);
            dialog.setListener(new DisplaySetFishEyeConfigDialog.FishEyeConfigListener() {
                @Override
                public void onCancel() {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm(int code) {
                    dialog.dismiss();
                    setFishEyeConfig(code);
                }
            }).setDimAmount(0.3f).setShowBottom(true).showDialog(((BaseActivity) getActivity()).getSupportFragmentManager());
        }
    }

    private void openMultiSensorLinkage() {
        MultiSensorLinkageBean multiSensorLinkageFishEyeBean = findFishEyeLinkageBean(appContext.devGetMultiSensorLinkageBeanList(device.getDeviceID(), channelIndex, listType, 1));
        int requestSensorId = findFishEyeSensorIndex(multiSensorLinkageFishEyeBean);
        // The sensor index found above, which can be -1, is passed in the channel position of the
        // modify page instead of channelIndex.
        DeviceSettingModifyActivity.startModifyFromFragment(getActivity(), this, device.getDeviceID(), requestSensorId, listType, 34, null);
    }

    private void openDeviceControl() {
        startModifyActivity(8);
    }

    private void toggleHeatMap() {
        heatMapRequestId = appContext.devReqSetHeatMapSwitchStatus(device.getDeviceID(), listType, !device.isHeatMapEnabled());
        if (heatMapRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(heatMapRequestId));
        }
    }

    private void onRemotePlayClick() {
        if (!remotePlayEnabled) {
            String manufacturers = device.getChannelBeanByID(channelIndex).getManufacturers();
            // Remote play can be turned on only for channels whose manufacturer string contains
            // "FAST", compared in upper case. Turning it off skips all of these checks.
            if (!manufacturers.toUpperCase().contains("FAST")) {
                TipsDialog.newInstance(getString(R.string.setting_display_remote_play_other_company), "", false, false)
                        .setButton(2, getString(R.string.common_known))
                        .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClickListener(int which, TipsDialog dialog) {
                                dialog.dismiss();
                            }
                        })
                        .show(getParentFragmentManager(), logTag);
                return;
            } else {
                // A looked-up device id of -1 means the device behind this channel is not in list
                // 0. Remote play then cannot be turned on, and a not-bound toast is shown instead.
                // The check applies only when logged in and the channel is active.
                if (appContext.appIsLogin() && device.getChannelBeanByID(channelIndex).isActive() && appContext.devGetDeviceBeanById(device.getChannelBeanByID(channelIndex).getDeviceIdUnderChannel(), 0).getDeviceID() == -1L) {
                    showToast(getString(R.string.setting_display_remote_play_not_bind));
                    return;
                }
            }
        }
        toggleRemotePlay();
    }

    private void showDeleteDeviceDialog() {
        String title;
        String content;

        // Deleting from list 1 shows only a title. Other lists check the cloud-service state to
        // choose the message.
        if (listType == 1) {
            title = getString(R.string.setting_sure_to_delete_local_device);
            content = "";
        } else {
            title = getString(R.string.setting_delete_device);
            boolean cloudStorageWorking = false;
            if (device.isSupportCloudStorage()) {
                // Cloud storage counts as still working for any state other than 0 or 3. The
                // stronger warning text is shown when cloud storage is working, or when paid share
                // is in a state other than 0 or 3.
                int state = appContext.cloudStorageGetCurServiceInfo(device.getCloudDeviceID(), channelIndex < 0 ? 0 : channelIndex).getState();
                cloudStorageWorking = state != 0 && state != 3;
            }
            int paidShareState = appContext.paidShareGetCurServiceInfo(device.getCloudDeviceID(), channelIndex < 0 ? 0 : channelIndex).getState();
            if (!cloudStorageWorking && (paidShareState == 0 || paidShareState == 3)) {
                content = String.format(getString(R.string.setting_sure_to_delete_online_device), device.getAlias());
            } else {
                content = getString(R.string.setting_sure_to_delete_online_cloud_storage_service);
            }
        }

        TipsDialog.newInstance(title,
                content, false, false)
                .setButton(1, getString(R.string.common_cancel))
                .setButton(2, getString(R.string.common_confirm))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog dialog) {
                        switch (which) {
                            case 2:
                                deleteDevice();
                                dialog.dismiss();
                                break;
                            case 1:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }).show(getParentFragmentManager(), logTag);
    }

    private void showExitWifiDirectDialog() {
        TipsDialog.newInstance(getString(R.string.setting_logout_wifi_direct_mode_warning), "", false, false)
                .setButton(1, getString(R.string.common_cancel))
                .setButton(2, getString(R.string.common_confirm))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog dialog) {
                        switch (which) {
                            case 2:
                                exitWifiDirectMode();
                                dialog.dismiss();
                                break;
                            case 1:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }).show(getParentFragmentManager(), logTag);
    }

    private void showResetDialog() {
        TipsDialog.newInstance(getString(R.string.setting_reset_warrning), "", false, false)
                .setButton(1, getString(R.string.common_cancel))
                .setButtonText(2, getString(R.string.common_confirm), R.color.red)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog dialog) {
                        switch (which) {
                            case 2:
                                resetDevice();
                                dialog.dismiss();
                                break;
                            case 1:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }).show(getParentFragmentManager(), logTag);
    }

    private void showBindConfirmDialog() {
        TipsDialog.newInstance(getString(R.string.device_setting_sure_to_bind), "", false, false)
                .setButton(1, getString(R.string.common_cancel))
                .setButton(2, getString(R.string.common_confirm))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog dialog) {
                        switch (which) {
                            case 2:
                                addDevice();
                                dialog.dismiss();
                                break;
                            case 1:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }).show(getParentFragmentManager(), logTag);
    }

    private void showCancelShareDialog() {
        TipsDialog.newInstance(getString(R.string.setting_cancel_share), getString(R.string.setting_cancel_share_tips), false, false)
                .setButton(1, getString(R.string.common_cancel))
                .setButtonText(2, getString(R.string.setting_cancel_share), R.color.cancel_share_confirm_text_color)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog dialog) {
                        switch (which) {
                            case 2:
                                cancelShare();
                                dialog.dismiss();
                                break;
                            case 1:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    }
                }).show(getParentFragmentManager(), logTag);
    }

    private void cancelShare() {
        cancelShareRequestId = appContext.shareReqCancelShareInfoByDevice(true, device.getDeviceID(), channelIndex < 0 ? 0 : channelIndex);
        if (cancelShareRequestId > 0) {
            showLoading(null);
        } else {
            showToast(appContext.getErrorMessage(cancelShareRequestId));
        }
    }

    private void addDevice() {
        addDeviceRequestId = appContext.devReqAddDevice(device.getIP(), device.getHttpPort(), device.getUserName(), device.getPassword(), device.getDeviceID(), device.getType(), 0, 0);
        if (addDeviceRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(addDeviceRequestId));
        }
    }

    private void exitWifiDirectMode() {
        exitWifiDirectRequestId = appContext.devReqExitWiFiDirectMode(device.getDeviceID(), listType);
        if (exitWifiDirectRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(exitWifiDirectRequestId));
        }
    }

    private void deleteDevice() {
        deleteRequestId = appContext.devReqRemoveDevice(device.getDeviceID(), listType);
        if (deleteRequestId > 0) {
            showLoading(getString(R.string.setting_delete_device_now));
        } else {
            showToast(appContext.getErrorMessage(deleteRequestId));
        }
    }

    private void resetDevice() {
        resetRequestId = appContext.devReqReset(device.getDeviceID(), listType);
        if (resetRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(resetRequestId));
        }
    }

    private void checkFirmwareUpgrade() {
        firmwareRequestId = appContext.devReqCheckFirmwareUpgrade(device.getDeviceID(), listType, channelIndex);
        if (firmwareRequestId <= 0) {
            showToast(appContext.getErrorMessage(firmwareRequestId));
        }
    }

    private void initData() {
        settingActivity = (DeviceSettingActivity) getActivity();
        device = settingActivity.reloadDeviceBean();
        listType = settingActivity.getListType();
        channelIndex = settingActivity.getChannelIndex();
        online = settingActivity.isOnline();
        doorBellRingEnabled = settingActivity.isBellRingEnabled();
        pendingBindSuccess = false;
        // This is true only in list 0 with an active channel. It gates all remote-play views,
        // which are otherwise hidden.
        channelActive = listType == 0 && device.getChannelBeanByID(channelIndex) != null && device.getChannelBeanByID(channelIndex).isActive();
        // The WiFi info is requested only for a device-level view or a device that is not type 1.
        // Recorder channels never ask for it. onDeviceUpdated repeats the same condition.
        if (online && device.isSupportConnectWifi() && (channelIndex == -1 || (device.getType() != 1))) {
            wifiConnectionRequestId = appContext.devReqGetWifiConnectionInfo(device.getDeviceID(), listType);
        }
        if (IPCApplication.instance.getAppContext().appIsLogin() && device.isSupportCallRecord(listType) && online) {
            visitAlarmRequestId = appContext.cloudReqGetVisitAlarmConfig(device.getCloudDeviceID(), channelIndex);
        }
        // For type 1 the timed-reboot support is read from the channel bean; for other types it is
        // read from the device bean. This decides the reboot item's subtitle.
        this.supportTimingReboot = (device.getType() == 1 && device.getChannelBeanByID(channelIndex).isSupportTimingReboot()) || ((device.getType() != 1) && device.isSupportTimingReboot());
    }

    private void initHandler() {
        appEventHandler = new IPCAppEvent.AppEventHandler() {

            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                // Events are matched by comparing event.id with each stored request id, and only
                // the first matching branch runs. Every request id field starts at 0 and keeps its
                // last value, so a new request type needs its own field and its own branch here.
                // Without that branch, its result event is silently ignored.
                Logger.info(logTag, event.toString());
                if (firmwareRequestId == event.id) {
                    onFirmwareCheckResult((IPCAppEvent) event);
                } else if (deleteRequestId == event.id) {
                    onDeleteDeviceResult((IPCAppEvent) event);
                } else if (exitWifiDirectRequestId == event.id) {
                    onExitWifiDirectResult((IPCAppEvent) event);
                } else if (resetRequestId == event.id) {
                    onResetResult((IPCAppEvent) event);
                } else if (addDeviceRequestId == event.id) {
                    onAddDeviceResult((IPCAppEvent) event);
                } else if (hideChannelRequestId == event.id) {
                    onHideChannelResult((IPCAppEvent) event);
                } else if (mediaEncryptRequestId == event.id) {
                    onMediaEncryptResult((IPCAppEvent) event);
                } else if (heatMapRequestId == event.id) {
                    onHeatMapResult((IPCAppEvent) event);
                } else if (wifiConnectionRequestId == event.id) {
                    onWifiConnectionInfoResult(event);
                } else if (authRequestId == event.id) {
                    onAuthenticateForOldResult(event);
                } else if (authenticateRequestId == event.id) {
                    onAuthenticateResult(event);
                } else if (cancelShareRequestId == event.id) {
                    onCancelShareResult((IPCAppEvent) event);
                } else if (deleteChannelRequestId == event.id) {
                    onDeleteChannelResult(event);
                } else if (ringAlarmRequestId == event.id) {
                    onRingAlarmResult((IPCAppEvent) event);
                } else if (visitAlarmRequestId == event.id) {
                    onVisitAlarmConfigResult(event);
                } else if (updatePwdRequestId == event.id) {
                    onUpdateRemotePwdResult(event);
                } else if (remotePlayRequestId == event.id) {
                    onRemotePlayResult(event);
                } else if (fishEyeConfigRequestId == event.id) {
                    onFishEyeConfigResult(event);
                } else if (reloadNvrModelRequestId == event.id) {
                    onReloadNvrModelResult(event);
                }
            }
        };

    }

    private void initView() {
        // For a type 5 device in list 1, only this short set of items is initialised. The storage
        // and data-statistics groups are not updated on this path and keep their layout defaults.
        if (device.getType() == 5 && listType == 1) {
            initPowerSupplyTimeItem(rootView);
            initBindAccountBtn(rootView);
            initDeleteDeviceBtn(rootView);
            initRebootItem(rootView);
            updateDeviceControlGroup();
            updateGeneralGroup();
            return;
        }
        // A non-negative channel index on a type 1 device means a channel of a recorder. This
        // branch shows only channel-level items; everything else belongs to the device or to a
        // standalone camera.
        if (channelIndex != -1 && device.getType() == 1) {
            initHideChannelItem();
            if (device.getSubType() == 3) {
                initRemotePlayViews();
                initFishEyeItem();
            }
            // Firmware, about and reboot are offered for a channel only when it is active, online
            // and reports a manufacturer containing "FAST" in any case.
            if (device.getChannelBeanByID(channelIndex).isActive() && device.getChannelBeanByID(channelIndex).isOnline() && device.getChannelBeanByID(channelIndex).getManufacturers().toUpperCase().contains("FAST")) {
                initFirmwareItem(rootView);
                initAboutDeviceItem(rootView);
                initRebootItem(rootView);
            }
            if (listType == 0) {
                initCloudStorageItem(rootView);
                initCancelShareBtn(rootView);
            }
            // The bind button is shown only when the device under this channel has no entry in
            // list 0. That is signalled by a looked-up device id of -1.
            if (appContext.appIsLogin() && device.getSubType() == 3 && device.getChannelBeanByID(channelIndex).isActive() && appContext.devGetDeviceBeanById(device.getChannelBeanByID(channelIndex).getDeviceIdUnderChannel(), 0).getDeviceID() == -1L) {
                initBindAccountBtn(rootView);
            }
            initDeleteChannelBtn(rootView);
        } else {
            initDoorBellItems(rootView);
            initMsgAlarmItems(rootView);
            initDetectionListViews(rootView);
            if (device.isPanoramaCloseupDevice() && channelIndex == -1) {
                initMultiSensorInteractItem(rootView);
            }
            if (device.getType() != 5) {
                initDeviceControlItem(rootView);
            } else {
                initRebootItem(rootView);
                initPowerSupplyTimeItem(rootView);
            }
            initPassengerFlowItem(rootView);
            initHeatMapItem(rootView);
            if (channelIndex == -1) {
                initDeviceSafetyItem(rootView);
                if (device.getType() != 5) {
                    initAboutDeviceItem(rootView);
                    initRebootItem(rootView);
                }
            }
            initTargetTraceItem(rootView);
            initVideoMsgItem(rootView);
            initGreeterItem(rootView);
            initVoiceAlarmItem(rootView);
            initWeatherItem(rootView);
            initAudioCommandItem(rootView);
            initSdCardRecordItem(rootView);
            initDeleteDeviceBtn(rootView);
            // This local copy shadows the field for the branches below; both hold the same value.
            int listType = this.listType;
            if (listType == 2) {
                initResetItem(rootView);
                initDeviceWifiItem(rootView);
            } else if (listType == 1) {
                if (appContext.appIsLogin() && (!device.isSupportMultiSensor() || channelIndex == -1)) {
                    initBindAccountBtn(rootView);
                }
                if (!device.isSupportMultiSensor() || channelIndex == -1) {
                    initFirmwareItem(rootView);
                }
            } else {
                // A multi-sensor device shows cloud storage only per channel, and firmware only at
                // device level.
                if (!device.isSupportMultiSensor() || channelIndex != -1) {
                    initCloudStorageItem(rootView);
                }
                if (!device.isSupportMultiSensor() || channelIndex == -1) {
                    initFirmwareItem(rootView);
                }
                initCancelShareBtn(rootView);
                if (channelIndex == -1) {
                    initOfflineAlarmItem(rootView);
                }
            }
        }
        // The group updates read the visibility of the items set above, so they must run after
        // every item init.
        updateDeviceControlGroup();
        updateStorageGroup();
        updateDataStatisticsGroup();
        updateGeneralGroup();
    }

    @Override
    protected void updateViews() {
        device = settingActivity.reloadDeviceBean();
        online = device.isOnline();
        doorBellRingEnabled = settingActivity.isBellRingEnabled();
        // initView is run again on every refresh. Each init helper sets both the visible and the
        // gone state from the current bean, so visibility follows the latest data rather than the
        // first pass. A new helper that only ever shows its view would keep a stale visible state.
        initView();
        // This runs after initView, so it overrides whatever the wifi item and network group were
        // set to there, for offline devices and doorbells.
        if (!online || device.isDoorBell()) {
            rootView.findViewById(R.id.setting_wifi_item).setVisibility(View.GONE);
            rootView.findViewById(R.id.setting_network_group).setVisibility(View.GONE);
        }
    }

    private void initDoorBellItems(View view) {
        peopleVisitItem = (SettingItemView) view.findViewById(R.id.setting_people_visit_item);
        bellRingItem = (SettingItemView) view.findViewById(R.id.setting_bell_ring_item);
        if (IPCApplication.instance.getAppContext().appIsLogin() && device.isSupportCallRecord(listType) && online) {
            peopleVisitItem.setOnItemClickListener(this).setSubtitle("").setVisibility(View.VISIBLE);
            // Only states 1 and 2 count as a valid cloud service. With a valid service the item
            // shows the active comparison list type (0 for white list, otherwise black list)
            // instead of just "opened". onVisitAlarmConfigResult repeats this logic, so the two
            // must be kept in sync.
            int state = appContext.cloudStorageGetCurServiceInfo(device.getCloudDeviceID(), channelIndex < 0 ? 0 : channelIndex).getState();
            boolean isValid = state == 1 || state == 2;
            if (!appContext.cloudGetVisitAlarmConfig().isEnabled()) {
                peopleVisitItem.setRightTextOnly(getString(R.string.setting_closed));
            } else {
                if (!isValid) {
                    peopleVisitItem.setRightTextOnly(getString(R.string.setting_opened));
                } else {
                    peopleVisitItem.setRightTextOnly(getString(appContext.cloudGetVisitAlarmConfig().getActiveComparisonType() == 0 ? R.string.setting_face_compare_white_list : R.string.setting_face_compare_black_list));
                }
            }
            bellRingItem.setOnItemClickListener(this).setSwitchChecked(doorBellRingEnabled).setItemEnabled(true).setVisibility(View.VISIBLE);
        } else {
            bellRingItem.setVisibility(View.GONE);
            peopleVisitItem.setVisibility(View.GONE);
        }
        if (peopleVisitItem.getVisibility() != View.VISIBLE && bellRingItem.getVisibility() != View.VISIBLE) {
            view.findViewById(R.id.setting_msg_door_bell_group).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.setting_msg_door_bell_group).setVisibility(View.VISIBLE);
        }
    }

    private void initMsgAlarmItems(View view) {
        boolean supportMessagePush = channelIndex >= 0 ? device.getChannelBeanByID(channelIndex).isSupportMessagePush() : device.isSupportMessagePush();
        boolean messagePushOn = channelIndex >= 0 ? device.getChannelBeanByID(channelIndex).getChannelMessagePushStatus() : device.isMessagePushOn();
        msgPushItem = (SettingItemView) view.findViewById(R.id.setting_msg_push_item);
        if (IPCApplication.instance.getAppContext().appIsLogin() && listType == 0 && supportMessagePush && online && device.getSubType() != 4) {
            msgPushItem.setOnItemClickListener(this)
                    .setRightTextOnly(getString(messagePushOn ? R.string.common_open : R.string.common_close))
                    .setItemEnabled(settingActivity.isSettingEnabled(5))
                    .setVisibility(View.VISIBLE);
        } else {
            msgPushItem.setVisibility(View.GONE);
        }
        ipcAlarmItem = (SettingItemView) view.findViewById(R.id.setting_ipc_alarm_item);
        if (online && (device.isSupportLightAlarm() || device.isSupportDeviceAlarm() || device.isSupportSeparateSoundAlarm()
                || device.isSupportSeparateLightAlarm()) && device.getSubType() != 4) {
            ipcAlarmItem.setOnItemClickListener(this).setItemEnabled(settingActivity.isSettingEnabled(7)).setVisibility(View.VISIBLE);
            updateAlarmStatusText();
        } else {
            ipcAlarmItem.setVisibility(View.GONE);
        }
        if (msgPushItem.getVisibility() != View.VISIBLE && ipcAlarmItem.getVisibility() != View.VISIBLE) {
            view.findViewById(R.id.setting_msg_alarm_group).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.setting_msg_alarm_group).setVisibility(View.VISIBLE);
        }
    }

    private void updateAlarmStatusText() {
        if (!device.isSupportSeparateSoundAlarm() && !device.isSupportSeparateLightAlarm()) {
            if (device.getDeviceAlarmStatus()) {
                ipcAlarmItem.setRightTextOnly(getString(R.string.common_open));
            } else {
                ipcAlarmItem.setRightTextOnly(getString(R.string.common_close));
            }
        } else {
            boolean soundAlarmOn = device.isSupportSeparateSoundAlarm() && device.isSoundAlarmEnable();
            boolean lightAlarmOn = device.isSupportSeparateLightAlarm() && device.isLightAlarmEnable();
            if (!soundAlarmOn && !lightAlarmOn) {
                ipcAlarmItem.setRightTextOnly(getString(R.string.common_close));
            } else {
                ipcAlarmItem.setRightTextOnly(getString(R.string.common_open));
            }
        }
    }

    private void initAudioCommandItem(View view) {
        audioCommandItem = (SettingItemView) view.findViewById(R.id.setting_audio_command_item);
        if (device.isSupportAudioCommand() && online) {
            audioCommandItem
                    .setOnItemClickListener(this)
                    .setItemEnabled(settingActivity.isSettingEnabled(47))
                    .setRightTextOnly(getString(device.isAudioCommandEnable() ? R.string.setting_open_state : R.string.setting_close_state))
                    .setVisibility(View.VISIBLE);
        } else {
            audioCommandItem.setVisibility(View.GONE);
        }
    }

    private void initWeatherItem(View view) {
        weatherItem = (SettingItemView) view.findViewById(R.id.setting_weather_item);
        if (device.isSupportWeather() && online) {
            weatherItem
                    .setOnItemClickListener(this)
                    .setItemEnabled(settingActivity.isSettingEnabled(45))
                    .setRightTextOnly(getString(device.isWeatherEnable() ? R.string.setting_open_state : R.string.setting_close_state))
                    .setVisibility(View.VISIBLE);
        } else {
            weatherItem.setVisibility(View.GONE);
        }
    }

    private void initTargetTraceItem(View view) {
        targetTraceItem = (SettingItemView) view.findViewById(R.id.setting_target_trace_item);
        if (!device.isSupportTargetTrack() && !device.isSupportSoundTrack()) {
            targetTraceItem.setVisibility(View.GONE);
        } else {
            targetTraceItem.setOnItemClickListener(this)
                    .setItemEnabled(settingActivity.isSettingEnabled(43))
                    .setSubtitle(SettingTargetTrackFragment.getTrackTipText(device, getString(R.string.setting_alarm_day_repeat_separate))).setVisibility(View.VISIBLE);
        }
    }

    private void initVoiceAlarmItem(View view) {
        voiceAlarmItem = (SettingItemView) view.findViewById(R.id.setting_voice_alarm_item);
        if (device.isSupportVoiceAlarm() && online) {
            ArrayList<AudioAlarmClockPlanBean> audioAlarmClockPlanBeans = appContext.devGetAudioAlarmClockPlanList(device.getDeviceID(), device.getChannelID(), listType);
            int enabledCount = 0;
            for (int i = 0; i < audioAlarmClockPlanBeans.size(); i++) {
                if (audioAlarmClockPlanBeans.get(i).isEnabled()) {
                    enabledCount++;
                }
            }
            // With three enabled plans the text uses the count format with 3; with none it reads
            // closed.
            voiceAlarmItem.setOnItemClickListener(this).setItemEnabled(settingActivity.isSettingEnabled(46))
                .setRightTextOnly(enabledCount == 0 ? getString(R.string.setting_closed) : getString(R.string.setting_voice_alarm_alarm_num, enabledCount)).setVisibility(View.VISIBLE);
        } else {
            voiceAlarmItem.setVisibility(View.GONE);
        }
    }

    private void initOfflineAlarmItem(View view) {
        deviceOfflineAlarmItem = (SettingItemView) view.findViewById(R.id.setting_device_offline_alarm_item);
        deviceOfflineAlarmItem.setVisibility(View.VISIBLE);
        DeviceOfflineAlarmBean bean = appContext.cloudGetDeviceOfflineAlarmConfig(device.getCloudDeviceID());
        deviceOfflineAlarmItem.setOnItemClickListener(this).setVisibility(View.VISIBLE);
        if (bean.hasGetData()) {
            deviceOfflineAlarmItem.setRightTextOnly(getString(bean.isEnable() ? R.string.setting_opened : R.string.setting_closed));
        }
    }

    private void initGreeterItem(View view) {
        greeterItem = (SettingItemView) view.findViewById(R.id.setting_greeter_item);
        if (device.isSupportGreeter() && online) {
            greeterItem
                    .setOnItemClickListener(this)
                    .setItemEnabled(settingActivity.isSettingEnabled(18))
                    .setRightTextOnly(getString((device.isGreeterEnable()) ? R.string.setting_opened : R.string.setting_closed))
                    .setVisibility(View.VISIBLE);
        } else {
            greeterItem.setVisibility(View.GONE);
        }
    }

    private void initVideoMsgItem(View view) {
        videoMsgItem = (SettingItemView) view.findViewById(R.id.setting_video_msg_item);
        if (device.isSupportVideoMsg() && online) {
            videoMsgItem
                    .setOnItemClickListener(this)
                    .setItemEnabled(settingActivity.isSettingEnabled(17))
                    .setRightTextOnly(getString((device.isVideoMsgEnable()) ? R.string.setting_opened : R.string.setting_closed))
                    .setVisibility(View.VISIBLE);
        } else {
            videoMsgItem.setVisibility(View.GONE);
        }
    }

    private void initBindAccountBtn(View view) {
        // The visibility flag is computed from the device bean held before the reload on the next
        // line. A bind state that changed since the last reload is therefore not reflected until
        // the next initView pass. For sub type 3, online alone is enough to show the button.
        boolean bind = device.getSubType() == 3 ? device.isOnline() : (device.isOnline() && !device.isBind());
        device = settingActivity.reloadDeviceBean();
        bindAccountButton = (Button) view.findViewById(R.id.bind_to_account_btn);
        bindAccountButton.setVisibility(bind ? View.VISIBLE : View.GONE);
        bindAccountButton.setText(getString(R.string.device_setting_bind_to_account));
        bindAccountButton.setOnClickListener(this);
    }

    private void initDeleteDeviceBtn(View view) {
        deleteDeviceButton = (Button) view.findViewById(R.id.delete_device_btn);
        deleteDeviceButton.setVisibility(View.VISIBLE);
        // For any channel the button is made invisible rather than gone, so it keeps its space in
        // the layout.
        if (channelIndex != -1) {
            deleteDeviceButton.setVisibility(View.INVISIBLE);
        } else if (listType != 2) {
            deleteDeviceButton.setText(getString(R.string.setting_delete_device));
            deleteDeviceButton.setTag(getString(R.string.operands_delete_device));
            deleteDeviceButton.setTextColor(getResources().getColor(R.color.delete_device_text_color));
            deleteDeviceButton.setVisibility(View.VISIBLE);
        } else {
            deleteDeviceButton.setText(getString(R.string.setting_logout_wifi_direct_mode));
            deleteDeviceButton.setTag(getString(R.string.operands_exit_direct));
            deleteDeviceButton.setTextColor(getResources().getColor(R.color.black_87));
            // In WiFi-direct mode the button becomes "exit direct mode" and is hidden while
            // offline.
            deleteDeviceButton.setVisibility(!device.isOnline() ? View.GONE : View.VISIBLE);
        }
        deleteDeviceButton.setOnClickListener(this);
    }

    private void initDeleteChannelBtn(View view) {
        deleteChannelFromNvrButton = (Button) view.findViewById(R.id.delete_channel_from_nvr_btn);
        if (channelIndex != -1 && device.getChannelBeanByID(channelIndex).isActive() && device.getSubType() == 3) {
            deleteChannelFromNvrButton.setVisibility(View.VISIBLE);
        }
        deleteChannelFromNvrButton.setOnClickListener(this);
    }

    private void initCancelShareBtn(View view) {
        cancelShareBtn = (Button) view.findViewById(R.id.cancel_share_btn);
        // At device level the button is hidden when not sharing or when the device is
        // multi-sensor. At channel level the channel's own sharing flag decides.
        if (channelIndex < 0 && (!device.isSharing() || device.isSupportMultiSensor())) {
            cancelShareBtn.setVisibility(View.GONE);
            return;
        }
        if (channelIndex >= 0 && !device.getChannelBeanByID(channelIndex).isSharing()) {
            cancelShareBtn.setVisibility(View.GONE);
            return;
        }
        cancelShareBtn.setVisibility(View.VISIBLE);
        cancelShareBtn.setOnClickListener(this);
    }

    private void initSdCardRecordItem(View view) {
        sdCardRecordItem = (SettingItemView) view.findViewById(R.id.setting_sd_card_record_item);
        if (device.isSupportLocalStorage() && online) {
            // At device level a multi-sensor device shows card status. Otherwise the item shows
            // the record-plan on or off state.
            if (device.isSupportMultiSensor() && channelIndex == -1) {
                sdCardRecordItem.setTitleAndRightText(getString(R.string.setting_sdcard_status), "", getResources().getColor(R.color.black_60));
                updateSdCardStatus(getSdCardStorageInfo());
            } else {
                sdCardRecordItem.setRightText(getString(device.isRecordPlanEnable() ? R.string.common_open : R.string.common_close));
            }
            sdCardRecordItem.setOnItemClickListener(this).setVisibility(View.VISIBLE);
        } else {
            sdCardRecordItem.setVisibility(View.GONE);
        }
    }

    private void initMultiSensorInteractItem(View view) {
        ArrayList<MultiSensorLinkageBean> mLinkageBeans = appContext.devGetMultiSensorLinkageBeanList(device.getDeviceID(), channelIndex, listType, 1);
        MultiSensorLinkageBean fishEyeLinkageBean = findFishEyeLinkageBean(mLinkageBeans);
        multiSensorInteractItem = (RelativeLayout) view.findViewById(R.id.setting_multi_sensor_interact_item);
        // The item is visible only at device level on a panorama close-up device that is online
        // and has a fish-eye linkage. Its enabled state and disable layer follow setting 42.
        ViewUtils.setVisibilityForViews((!device.isPanoramaCloseupDevice() || channelIndex != -1 || fishEyeLinkageBean == null || !online) ? View.GONE : View.VISIBLE, new View[]{multiSensorInteractItem});
        ViewUtils.setViewsEnabled(settingActivity.isSettingEnabled(42), new View[]{multiSensorInteractItem});
        multiSensorInteractItem.setOnClickListener(this);
        multiSensorInteractRightText = (TextView) view.findViewById(R.id.setting_multi_sensor_interact_item_right_tv);
        ViewUtils.setTextValue(multiSensorInteractRightText, getString((fishEyeLinkageBean != null && fishEyeLinkageBean.isEnabled()) ? R.string.common_open : R.string.common_close));
        // The grey layer is shown exactly when setting 42 is disabled, on top of the disabled
        // item.
        ViewUtils.setVisibilityForViews(!settingActivity.isSettingEnabled(42) ? View.VISIBLE : View.GONE, new View[]{view.findViewById(R.id.setting_multi_sensor_interact_item_disable_layer_view)});
    }

    private void initDeviceWifiItem(View view) {
        deviceWifiItem = (SettingItemView) view.findViewById(R.id.setting_device_wifi_item);
        if (device.getSubType() == 4) {
            deviceWifiItem.setTitle(getString(R.string.setting_doorbell_recorder_wifi));
        }
        if (online) {
            deviceWifiItem.setOnItemClickListener(this).setItemEnabled(settingActivity.isSettingEnabled(4)).setVisibility(View.VISIBLE);
        } else {
            deviceWifiItem.setVisibility(View.GONE);
        }
    }

    private void initFishEyeItem() {
        ChannelBean channelBean = device.getChannelBeanByID(channelIndex);
        fishEyeItem = (SettingItemView) rootView.findViewById(R.id.setting_fisheye_item);
        // The fish-eye capability is read from the device bean for this channel, not from the
        // recorder bean held in device.
        DeviceBean fishEyeDeviceBean = appContext.devGetDeviceBeanById(device.getDeviceID(), listType, channelIndex);
        if (!device.isCameraDisplay() || !channelBean.isActive() || !fishEyeDeviceBean.isSupportFishEye() || !fishEyeDeviceBean.isSupportSetFishEyeConfig()) {
            rootView.findViewById(R.id.fisheye_view_layout).setVisibility(View.GONE);
            fishEyeItem.setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.fisheye_view_layout).setVisibility(View.VISIBLE);
            fishEyeItem.setVisibility(View.VISIBLE);
            fishEyeItem.setSubtitle("").setOnItemClickListener(this).setItemEnabled(true);
            boolean isDoorBell = channelBean.getChannelBindedDevSubType() == 4;
            updateFishEyeTypeText(isDoorBell);
        }
    }

    private void initRemotePlayViews() {
        rootView.findViewById(R.id.setting_remote_play_group).setVisibility(channelActive ? View.VISIBLE : View.GONE);
        remotePlayItem = (SettingItemView) rootView.findViewById(R.id.setting_remote_play_item);
        remotePlayStatusItem = (SettingItemView) rootView.findViewById(R.id.setting_remote_play_status_item);
        remotePlayTimeItem = (SettingItemView) rootView.findViewById(R.id.setting_remote_play_time_item);
        refreshRemotePlayViews();
    }

    private void refreshRemotePlayViews() {
        if (!channelActive) {
            remotePlayItem.setVisibility(View.GONE);
            remotePlayStatusItem.setVisibility(View.GONE);
            remotePlayTimeItem.setVisibility(View.GONE);
            return;
        }
        // Only the value 1 counts as enabled; any other returned state shows the switch off.
        remotePlayEnabled = appContext.devGetDisplayRemoteEnableState(device.getDeviceID(), listType, channelIndex) == 1;
        boolean remotePlayPasswordNormal = !device.getChannelBeanByID(channelIndex).isChannelPwdError();
        remotePlayItem.setOnItemClickListener(this).setSwitchChecked(remotePlayEnabled).setVisibility(channelActive ? View.VISIBLE : View.GONE);

        // While remote play is on, the time item is reset and hidden. Its text is still filled in
        // below, so it is ready if the item is shown again.
        if (remotePlayEnabled) {
            // the status item is only clickable when the channel password has to be re-entered
            remotePlayStatusItem.setOnItemClickListener(remotePlayPasswordNormal ? null : this).setRightText("").setRightNextVisible(!remotePlayPasswordNormal).setVisibility(View.VISIBLE);
            remotePlayStatusItem.setRightTextWithColor(getString(remotePlayPasswordNormal ? R.string.setting_display_remote_play_status_normal : R.string.setting_display_remote_play_status_psd_changed), getResources().getColor(remotePlayPasswordNormal ? R.color.black_60 : R.color.red));
            remotePlayTimeItem.setOnItemClickListener(this).setRightText("").setVisibility(View.GONE);
            PlanBean bean = appContext.devGetDisplayRemoteTimePlan(device.getDeviceID(), listType, channelIndex);
            if (bean.isPlanEnable()) {
                remotePlayTimeItem.setRightTextOnly(getString(R.string.device_motion_detect_active_time_period, bean.getStartTimeString(settingActivity),
                    bean.getEndTimeString(settingActivity), bean.getWeekdaysString(settingActivity)));
            } else {
                remotePlayTimeItem.setRightTextOnly(getResources().getString(R.string.setting_msg_notification_24h));
            }
        } else {
            remotePlayStatusItem.setVisibility(View.GONE);
            remotePlayTimeItem.setVisibility(View.GONE);
        }
    }

    private void initDeviceControlItem(View view) {
        deviceControlItem = (SettingItemView) view.findViewById(R.id.setting_device_control_item);
        // The item is hidden only when the device is offline and also lacks voice call mode.
        if (!online && !device.isSupportVoiceCallMode()) {
            deviceControlItem.setVisibility(View.GONE);
        } else {
            deviceControlItem.setOnItemClickListener(this).setVisibility(View.VISIBLE);
        }
    }

    private void initPowerSupplyTimeItem(View view) {
        powerSupplyTimeItem = (SettingItemView) view.findViewById(R.id.setting_power_supply_time_item);
        powerSupplyTimeItem.setOnItemClickListener(this).setVisibility(this.online ? View.VISIBLE : View.GONE);
    }

    private void initCloudStorageItem(View view) {
        CloudStorageServiceInfo curCloudStorageInfo = appContext.cloudStorageGetCurServiceInfo(device.getCloudDeviceID(), channelIndex < 0 ? 0 : channelIndex);
        cloudStorageItem = (SettingItemView) view.findViewById(R.id.setting_cloud_storage_item);
        // Cloud storage appears only in list 0 for devices that support it; the status text is
        // filled in regardless.
        cloudStorageItem.setRightText("").setOnItemClickListener(this).setVisibility(!device.isSupportCloudStorage() || listType != 0 ? View.GONE : View.VISIBLE);
        updateCloudStorageStatus(curCloudStorageInfo);
    }

    private void initPassengerFlowItem(View view) {
        passengerFlowItem = (SettingItemView) view.findViewById(R.id.setting_passenger_flow_item);
        if (device.isSupportPassengerStatistics() && online) {
            passengerFlowItem
                    .setOnItemClickListener(this)
                    .setItemEnabled(settingActivity.isSettingEnabled(15))
                    .setRightTextOnly(getString((appContext.devGetPassengerFlowSetting(device.getDeviceID(), listType).isEnabled()) ? R.string.setting_opened : R.string.setting_closed))
                    .setVisibility(View.VISIBLE);
        } else {
            passengerFlowItem.setVisibility(View.GONE);
        }
    }

    private void initHeatMapItem(View view) {
        heatMapItem = (SettingItemView) view.findViewById(R.id.setting_heat_map_item);
        if (device.isSupportHeatMap() && online) {
            heatMapItem
                    .setOnItemClickListener(this)
                    .setSwitchChecked(device.isHeatMapEnabled())
                    .setItemEnabled(settingActivity.isSettingEnabled(16))
                    .setVisibility(View.VISIBLE);
        } else {
            heatMapItem.setVisibility(View.GONE);
        }
    }

    private void initFirmwareItem(View view) {
        firmwareItem = (SettingItemView) view.findViewById(R.id.setting_firmware_item);
        if (device.getSubType() == 4) {
            firmwareItem.setTitle(getString(R.string.setting_recorder_firmware_upgrade_main_title_doorbell));
        } else if (device.getSubType() == 5) {
            firmwareItem.setTitle(getString(R.string.setting_firmware_upgrade_main_title_solar_controller));
        }
        firmwareItem.setOnItemClickListener(this);
        // A recorder channel hides firmware when the recorder lacks module-spec protocol support,
        // when the channel is offline, or when the recorder is sub type 3.
        if (channelIndex != -1 && device.getType() == 1) {
            if (device.isNotSupportModuleSpecProtocol() || !device.getChannelBeanByID(channelIndex).isOnline() || device.getSubType() == 3) {
                firmwareItem.setVisibility(View.GONE);
            } else {
                firmwareItem.setDynamicIconVisible(device.getChannelBeanByID(channelIndex).needUpgrade()).setDynamicIcon(R.drawable.device_setting_badge_view).setVisibility(View.VISIBLE);
            }
        } else {
            if (device.isNotSupportModuleSpecProtocol() || !online) {
                firmwareItem.setVisibility(View.GONE);
            } else {
                firmwareItem.setDynamicIconVisible(device.needUpgrade()).setDynamicIcon(R.drawable.device_setting_badge_view).setVisibility(View.VISIBLE);
            }
        }
    }

    private void initRebootItem(View view) {
        rebootItem = (SettingItemView) view.findViewById(R.id.setting_reboot_item);
        if (device.getSubType() == 4) {
            rebootItem.setTitle(getString(R.string.setting_reboot_doorbell_recorder_main_title));
        } else if (device.isSolarController()) {
            rebootItem.setTitle(getString(R.string.setting_reboot_solar_controller_main_title));
        }
        rebootItem.setOnItemClickListener(this).setVisibility(this.online ? View.VISIBLE : View.GONE);
        if (supportTimingReboot) {
            rebootItem.setSubtitle(getString(R.string.setting_reboot_recorder_sub_title));
        } else {
            rebootItem.setSubtitle(getString(R.string.device_setting_reboot_button_text));
        }
    }

    private void initResetItem(View view) {
        resetItem = (SettingItemView) view.findViewById(R.id.setting_reset_item);
        if (this.online) {
            resetItem.setOnItemClickListener(this).setVisibility(View.VISIBLE);
        } else {
            resetItem.setVisibility(View.GONE);
        }
    }

    private void initAboutDeviceItem(View view) {
        aboutDeviceItem = (SettingItemView) view.findViewById(R.id.setting_about_device_item);
        if (device.getSubType() == 4) {
            aboutDeviceItem.setTitle(getString(R.string.setting_about_doorbell_recorder));
        }
        aboutDeviceItem.setOnItemClickListener(this).setVisibility(View.VISIBLE);
    }

    private void initDeviceSafetyItem(View view) {
        devicePwdItem = (SettingItemView) view.findViewById(R.id.setting_device_pwd_item);
        fixDevicePwdItem = (SettingItemView) view.findViewById(R.id.setting_fix_device_pwd_item);
        fixPwdForOldItem = (SettingItemView) view.findViewById(R.id.setting_fix_device_pwd_for_old_item);
        if (!this.online) {
            view.findViewById(R.id.device_safety_linearLayout).setVisibility(View.GONE);
            devicePwdItem.setVisibility(View.GONE);
            fixDevicePwdItem.setVisibility(View.GONE);
            fixPwdForOldItem.setVisibility(View.GONE);
        } else {
            boolean supportMediaEncryption = device.isSupportMediaEncrypt();
            // The old-style fix-password entry is offered only when media encryption is
            // unsupported. It then applies in list 0 with verification-code password change, or in
            // lists 1 and 2 unconditionally.
            boolean supportFixPwdForOld = !device.isSupportMediaEncrypt() && ((listType == 0 && device.isSupportVerificationChangePwd()) || listType == 1 || listType == 2);
            // The fix-password item is shown only while encryption is currently on.
            boolean supportFixPwd = supportMediaEncryption && device.getMediaEncryptStatus();
            boolean safetyGroupShown = supportMediaEncryption || supportFixPwdForOld;
            view.findViewById(R.id.device_safety_linearLayout).setVisibility(safetyGroupShown ? View.VISIBLE : View.GONE);
            devicePwdItem.setOnItemClickListener(this).setItemEnabled(settingActivity.isSettingEnabled(19)).setSwitchChecked(device.getMediaEncryptStatus()).setVisibility(supportMediaEncryption ? View.VISIBLE : View.GONE);
            fixDevicePwdItem.setOnItemClickListener(this).setItemEnabled(settingActivity.isSettingEnabled(19)).setRightText("").setVisibility(supportFixPwd ? View.VISIBLE : View.GONE);
            fixPwdForOldItem.setOnItemClickListener(this).setRightText("").setVisibility(supportFixPwdForOld ? View.VISIBLE : View.GONE);
        }
    }

    private void initDetectionListViews(View view) {
        // These views are looked up on rootView, while the list views below use the passed view;
        // both are the same root in this fragment.
        detectionListMoreLayout = rootView.findViewById(R.id.detection_list_more_layout);
        detectionListMoreText = (TextView) rootView.findViewById(R.id.detection_list_more_tv);
        detectionListMoreText.setOnClickListener(this);

        List<Integer> detectionList = buildDetectionList();

        RecyclerView detectionRecyclerView = (RecyclerView) view.findViewById(R.id.detection_list_rv);
        View detectionLayoutView = view.findViewById(R.id.setting_intelligent_detection_linearLayout);
        if (!detectionList.isEmpty() && device.getSubType() != 4) {
            detectionLayoutView.setVisibility(View.VISIBLE);
            detectionRecyclerView.setVisibility(View.VISIBLE);
            detectionListMoreLayout.setVisibility(View.GONE);

            detectionListAdapter = new DetectionListAdapter(getActivity(), R.layout.listitem_ipcsetting_detection);
            // There are four columns per row; the eight-item cap below matches two full rows.
            detectionRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
            detectionRecyclerView.setAdapter(detectionListAdapter);
            // only the first eight items are shown until the user expands the list
            if (detectionList.size() > 8) {
                if (detectionListExpanded) {
                    detectionListAdapter.setItems(detectionList);
                } else {
                    // detectionListExpanded is a field that survives updateViews. Once the user
                    // has expanded the list, rebuilding it shows every item instead of collapsing
                    // back to eight.
                    detectionListExpanded = false;
                    detectionListMoreLayout.setVisibility(View.VISIBLE);
                    detectionListAdapter.setItems(detectionList.subList(0, 8));
                }
            } else {
                detectionListAdapter.setItems(detectionList);
            }
        } else {
            detectionLayoutView.setVisibility(View.GONE);
            detectionRecyclerView.setVisibility(View.GONE);
            detectionListMoreLayout.setVisibility(View.GONE);
        }
    }

    private void updateDataStatisticsGroup() {
        // The data-statistics group is always hidden for an NVR-type channel. Otherwise it is
        // shown when any of its listed items is visible.
        if ((channelIndex != -1 && device.getType() == 1) || (rootView.findViewById(R.id.setting_passenger_flow_item).getVisibility() != View.VISIBLE && rootView.findViewById(R.id.setting_heat_map_item).getVisibility() != View.VISIBLE
                && rootView.findViewById(R.id.setting_video_msg_item).getVisibility() != View.VISIBLE && rootView.findViewById(R.id.setting_greeter_item).getVisibility() != View.VISIBLE && rootView.findViewById(R.id.setting_weather_item).getVisibility() != View.VISIBLE
                && rootView.findViewById(R.id.setting_voice_alarm_item).getVisibility() != View.VISIBLE && rootView.findViewById(R.id.setting_device_offline_alarm_item).getVisibility() != View.VISIBLE && rootView.findViewById(R.id.setting_target_trace_item).getVisibility() != View.VISIBLE)) {
            rootView.findViewById(R.id.data_statistics_linearLayout).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.data_statistics_linearLayout).setVisibility(View.VISIBLE);
        }
    }

    private void updateStorageGroup() {
        if (rootView.findViewById(R.id.setting_cloud_storage_item).getVisibility() == View.VISIBLE || rootView.findViewById(R.id.setting_sd_card_record_item).getVisibility() == View.VISIBLE) {
            rootView.findViewById(R.id.strategy_storage_linearLayout).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.strategy_storage_linearLayout).setVisibility(View.GONE);
        }
    }

    private void updateGeneralGroup() {
        // The general group appears when any of reboot, firmware, about, device WiFi or reset is
        // visible. In WiFi-direct mode, list type 2, its title reads "other" instead of "general".
        if (rootView.findViewById(R.id.setting_reboot_item).getVisibility() == View.VISIBLE || rootView.findViewById(R.id.setting_firmware_item).getVisibility() == View.VISIBLE
                || rootView.findViewById(R.id.setting_about_device_item).getVisibility() == View.VISIBLE || rootView.findViewById(R.id.setting_device_wifi_item).getVisibility() == View.VISIBLE
                || rootView.findViewById(R.id.setting_reset_item).getVisibility() == View.VISIBLE) {
            rootView.findViewById(R.id.setting_general_group).setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.general_setting_title_tv)).setText(listType == 2 ? getString(R.string.setting_other) : getString(R.string.setting_general));
        } else {
            rootView.findViewById(R.id.setting_general_group).setVisibility(View.GONE);
        }
    }

    private void updateDeviceControlGroup() {
        // The && operators bind tighter than ||. The group is a candidate for hiding either for an
        // NVR-type channel or for an offline device without voice call mode. Even then it stays
        // visible if the multi-sensor or power-supply item is showing.
        if (channelIndex != -1 && device.getType() == 1 || !online && !device.isSupportVoiceCallMode()) {
            // These fields are null when their init helper was never called on this path, hence
            // the null checks.
            if ((multiSensorInteractItem == null || multiSensorInteractItem.getVisibility() != View.VISIBLE)
                    && (powerSupplyTimeItem == null || powerSupplyTimeItem.getVisibility() != View.VISIBLE)) {
                rootView.findViewById(R.id.setting_device_control_group).setVisibility(View.GONE);
                return;
            }
        }
        rootView.findViewById(R.id.setting_device_control_group).setVisibility(View.VISIBLE);
    }

    private void initHideChannelItem() {
        hideChannelItem = (SettingItemView) rootView.findViewById(R.id.setting_hide_channel_item);
        hideChannelItem.setOnItemClickListener(this).setSwitchChecked(device.getChannelBeanByID(channelIndex).isHidden()).setVisibility(View.VISIBLE);
    }

    private void setFishEyeConfig(int type) {
        fishEyeConfigRequestId = appContext.devReqSetDisplayFishEyeConfig(device.getDeviceID(), listType, channelIndex, type);
        if (fishEyeConfigRequestId > 0) {
            showLoading(null);
        } else {
            showToast(appContext.getErrorMessage(fishEyeConfigRequestId));
        }
    }

    private void updateFishEyeTypeText(boolean isDoorBell) {
        fishEyeType = appContext.devGetDisplayFishEyeType(device.getDeviceID(), listType, channelIndex);
        String text;
        switch (fishEyeType) {
            case 0:
                text = getString(R.string.camera_display_set_fisheye_type_0);
                break;
            case 1:
                text = getString(R.string.camera_display_set_fisheye_type_1);
                break;
            case 2:
                text = getString(R.string.camera_display_set_fisheye_type_2);
                break;
            case 3:
                text = getString(R.string.camera_display_set_fisheye_type_3);
                break;
            case 4:
                // Types 4 and 5 have their own stretch-mode labels only for sub type 4 bindings.
                // For other devices both fall back to the type 4 label, and unknown types show
                // empty text.
                text = getString(isDoorBell ? R.string.setting_display_stretch_mode_horizon : R.string.camera_display_set_fisheye_type_4);
                break;
            case 5:
                text = getString(isDoorBell ? R.string.setting_display_stretch_mode_vertical : R.string.camera_display_set_fisheye_type_4);
                break;
            default:
                text = "";
        }
        fishEyeItem.setRightTextOnly(text);
    }

    private void onHideChannelResult(IPCAppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            device = settingActivity.reloadDeviceBean();
            hideChannelItem.setSwitchChecked(device.getChannelBeanByID(channelIndex).isHidden());
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void toggleHideChannel() {
        hideChannelRequestId = appContext.devReqSetIsHideChannel(device.getDeviceID(), listType, channelIndex, !device.getChannelBeanByID(channelIndex).isHidden());
        if (hideChannelRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(hideChannelRequestId));
        }
    }

    private void showMediaEncryptDialog() {
        String content = device.getMediaEncryptStatus() ? getString(R.string.setting_device_pwd_close_content) : getString(R.string.setting_device_pwd_open_content);
        String ok = device.getMediaEncryptStatus() ? getString(R.string.common_close) : getString(R.string.common_open);
        TipsDialog tipsDialog = TipsDialog.newInstance(content, null, true, false);
        tipsDialog.setButton(1, getString(R.string.common_cancel)).setButton(2, ok).setButtonClickListener(new TipsDialog.ButtonClickListener() {
            @Override
            public void onButtonClickListener(int which, TipsDialog dialog) {
                // The confirm dialog is closed first. Turning encryption off needs a password, so
                // it opens a second dialog; turning it on sends the request directly.
                tipsDialog.dismiss();
                if (which == 2) {
                    if (device.getMediaEncryptStatus()) {
                        showClosePwdDialog();
                    } else {
                        mediaEncryptRequestId = appContext.devReqSetMediaEncryptSwitch(device.getDeviceID(), listType, true);
                        if (mediaEncryptRequestId > 0) {
                            showLoading(null);
                        }
                    }
                }
            }
        }).show(getParentFragmentManager(), logTag);
    }

    private void showClosePwdDialog() {
        CommonWithPicEditTextDialog.newInstance(getString(R.string.setting_device_pwd_close), true, false, 4, null).setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
            @Override
            public void onConfirm(CommonWithPicEditTextDialog dialog) {
                // The user name is taken from the default_admin string resource, and the password
                // is the dialog's combined text. The dialog stays open when the request could not
                // be queued.
                authenticateRequestId = appContext.devReqAuthenticate(device.getDeviceID(), listType, getResources().getString(R.string.default_admin), dialog.getEditTextCombine().getText().toString());
                if (authenticateRequestId > 0) {
                    showLoading(null);
                    dialog.dismiss();
                }
            }
        }).show(getParentFragmentManager(), logTag);
    }

    private void showPwdErrorDialog(boolean remoteFlag) {
        TipsDialog.newInstance(getString(R.string.setting_device_pwd_error), null, true, false)
                .setButton(1, getString(R.string.common_cancel))
                .setButton(2, getString(R.string.common_retry))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog dialog) {
                        dialog.dismiss();
                        if (which == 2) {
                            if (remoteFlag) {
                                showRemotePwdDialog();
                            } else {
                                showClosePwdDialog();
                            }
                        }
                    }
                }).show(getParentFragmentManager(), logTag);
    }

    private void showRemotePwdDialog() {
        CommonWithPicEditTextDialog pwdDialog = CommonWithPicEditTextDialog.newInstance(getString(R.string.video_auth_dialog_title), true, false, 4, getString(R.string.video_auth_dialog_title), getString(R.string.video_auth_dialog_help_for_old_device_text), device.isSupportVerificationChangePwd());
        pwdDialog.setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
            @Override
            public void onConfirm(CommonWithPicEditTextDialog dialog) {
                dialog.dismiss();
                // The text is read after dismiss, from the same dialog instance the listener
                // belongs to. List type 0 is passed here rather than the fragment's listType.
                String channelPwd = pwdDialog.getEditTextCombine().getText();
                updatePwdRequestId = appContext.devReqUpdateRemoteChannelPwd(device.getDeviceID(), 0, channelIndex, channelPwd);
                if (updatePwdRequestId > 0) {
                    showLoading(null);
                }
            }
        }).setForgotPasswordListener(new CommonWithPicEditTextDialog.ForgotPasswordListener() {
            @Override
            public void onForgotPassword(CommonWithPicEditTextDialog dialog) {
                SettingModifyDevPwdByVerifyCodeActivity.launch(settingActivity, device.getDeviceID(), 0);
                // The dialog is kept so that, when the verification-code page later returns
                // request 407 with result 1, onActivityResult can close it.
                verifyDialog = dialog;
            }
        }).show(getParentFragmentManager(), logTag);
    }

    /**
     * This adapter binds one detection code per grid cell. The icon reflects the on or off state,
     * and a grey layer covers items whose setting is disabled.
     */
    public class DetectionListAdapter extends BaseRecyclerAdapter<Integer> {

        public DetectionListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindItem(BaseRecyclerViewHolder holder, int position) {
            // Detection info is fetched again for every bound item, so each icon reflects the
            // state held at bind time.
            int itemType = items.get(position);
            DetectionInfoBean bean = appContext.devGetDetectionInfo(device.getDeviceID(), listType, channelIndex);
            View itemView = holder.itemView;

            TextView nameTv = (TextView) holder.findViewCached(R.id.ipcsetting_detect_tv);
            ImageView iconIv = (ImageView) holder.findViewCached(R.id.ipcsetting_detect_iv);
            View disableView = holder.findViewCached(R.id.ipcsetting_detect_disable_view);

            int nameRes = 0;
            int iconRes = 0;
            // Items without an explicit case keep the layer hidden.
            int disableViewVis = View.GONE;
            switch (itemType) {
                case 0:
                    nameRes = R.string.setting_movement_detecting;
                    iconRes = bean.isMdOn() ? R.drawable.smart_detect_move_on : R.drawable.smart_detect_move_off;
                    disableViewVis = settingActivity.isSettingEnabled(10) ? View.GONE : View.VISIBLE;
                    itemView.setEnabled(settingActivity.isSettingEnabled(10));
                    itemView.setTag(getString(R.string.operands_motion_detection));
                    break;
                case 1:
                    nameRes = R.string.message_type_tamper;
                    iconRes = bean.isOdOn() ? R.drawable.smart_detect_shelter_on : R.drawable.smart_detect_shelter_off;
                    disableViewVis = settingActivity.isSettingEnabled(35) ? View.GONE : View.VISIBLE;
                    itemView.setEnabled(settingActivity.isSettingEnabled(35));
                    break;
                case 2:
                    nameRes = R.string.setting_regional_invasion_detection;
                    iconRes = bean.isIdOn() ? R.drawable.smart_detect_region_on : R.drawable.smart_detect_region_off;
                    disableViewVis = settingActivity.isSettingEnabled(11) ? View.GONE : View.VISIBLE;
                    itemView.setEnabled(settingActivity.isSettingEnabled(11));
                    itemView.setTag(getString(R.string.operands_region_intrusion));
                    break;
                case 3:
                    nameRes = R.string.setting_human_shape_detection;
                    iconRes = bean.isPeopleDetOn() ? R.drawable.smart_detect_human_detect_on : R.drawable.smart_detect_human_detect_off;
                    disableViewVis = settingActivity.isSettingEnabled(12) ? View.GONE : View.VISIBLE;
                    itemView.setEnabled(settingActivity.isSettingEnabled(12));
                    itemView.setTag(getString(R.string.operands_human_recognition));
                    break;
                case 4:
                    nameRes = R.string.setting_line_crossing_detection;
                    iconRes = bean.isLcdOn() ? R.drawable.smart_detect_line_detect_on : R.drawable.smart_detect_line_detect_off;
                    disableViewVis = settingActivity.isSettingEnabled(13) ? View.GONE : View.VISIBLE;
                    itemView.setEnabled(settingActivity.isSettingEnabled(13));
                    itemView.setTag(getString(R.string.operands_line_crossing));
                    break;
                case 5:
                    nameRes = R.string.setting_enter_region;
                    iconRes = bean.isErOn() ? R.drawable.smart_detect_region_enter_on : R.drawable.smart_detect_region_enter_off;
                    disableViewVis = settingActivity.isSettingEnabled(21) ? View.GONE : View.VISIBLE;
                    itemView.setEnabled(settingActivity.isSettingEnabled(21));
                    itemView.setTag(getString(R.string.operands_enter_region));
                    break;
                case 6:
                    nameRes = R.string.setting_leave_region;
                    iconRes = bean.isLrOn() ? R.drawable.smart_detect_region_exit_on : R.drawable.smart_detect_region_exit_off;
                    disableViewVis = settingActivity.isSettingEnabled(22) ? View.GONE : View.VISIBLE;
                    itemView.setEnabled(settingActivity.isSettingEnabled(22));
                    itemView.setTag(getString(R.string.operands_leave_region));
                    break;
                case 7:
                    nameRes = R.string.setting_wander_detect;
                    iconRes = bean.isWdOn() ? R.drawable.smart_detect_human_hovering_on : R.drawable.smart_detect_human_hovering_off;
                    disableViewVis = settingActivity.isSettingEnabled(23) ? View.GONE : View.VISIBLE;
                    itemView.setEnabled(settingActivity.isSettingEnabled(23));
                    itemView.setTag(getString(R.string.operands_wander_detection));
                    break;
                case 8:
                    nameRes = R.string.setting_people_gather;
                    iconRes = bean.isPgOn() ? R.drawable.smart_detect_human_crowd_on : R.drawable.smart_detect_human_crowd_off;
                    disableViewVis = settingActivity.isSettingEnabled(24) ? View.GONE : View.VISIBLE;
                    itemView.setEnabled(settingActivity.isSettingEnabled(24));
                    itemView.setTag(getString(R.string.operands_people_gather));
                    break;
                case 9:
                    nameRes = R.string.setting_fast_move;
                    iconRes = bean.isFmOn() ? R.drawable.smart_detect_move_quick_on : R.drawable.smart_detect_move_quick_off;
                    disableViewVis = settingActivity.isSettingEnabled(25) ? View.GONE : View.VISIBLE;
                    itemView.setEnabled(settingActivity.isSettingEnabled(25));
                    itemView.setTag(getString(R.string.operands_fast_move));
                    break;
                case 10:
                    nameRes = R.string.setting_park_detect;
                    iconRes = bean.isPdOn() ? R.drawable.smart_detect_car_park_on : R.drawable.smart_detect_car_park_off;
                    disableViewVis = settingActivity.isSettingEnabled(26) ? View.GONE : View.VISIBLE;
                    itemView.setEnabled(settingActivity.isSettingEnabled(26));
                    itemView.setTag(getString(R.string.operands_park_detection));
                    break;
                case 11:
                    nameRes = R.string.setting_things_leave;
                    iconRes = bean.isTlOn() ? R.drawable.smart_detect_thing_left_on : R.drawable.smart_detect_thing_left_off;
                    disableViewVis = settingActivity.isSettingEnabled(27) ? View.GONE : View.VISIBLE;
                    itemView.setEnabled(settingActivity.isSettingEnabled(27));
                    itemView.setTag(getString(R.string.operands_things_leave));
                    break;
                case 12:
                    nameRes = R.string.setting_things_take;
                    iconRes = bean.isTtOn() ? R.drawable.smart_detect_thing_take_on : R.drawable.smart_detect_thing_take_off;
                    disableViewVis = settingActivity.isSettingEnabled(29) ? View.GONE : View.VISIBLE;
                    itemView.setEnabled(settingActivity.isSettingEnabled(29));
                    itemView.setTag(getString(R.string.operands_things_take));
                    break;
                case 13:
                    nameRes = R.string.setting_things_leave_take;
                    iconRes = bean.isTltOn() ? R.drawable.smart_detect_thing_lefttake_on : R.drawable.smart_detect_thing_lefttake_off;
                    disableViewVis = settingActivity.isSettingEnabled(28) ? View.GONE : View.VISIBLE;
                    itemView.setEnabled(settingActivity.isSettingEnabled(28));
                    itemView.setTag(getString(R.string.operands_things_leave_take));
                    break;
                case 14:
                    nameRes = R.string.setting_weak_focus_detect;
                    iconRes = bean.isWfdOn() ? R.drawable.smart_detect_lens_blur_on : R.drawable.smart_detect_lens_blur_off;
                    disableViewVis = settingActivity.isSettingEnabled(32) ? View.GONE : View.VISIBLE;
                    itemView.setEnabled(settingActivity.isSettingEnabled(32));
                    itemView.setTag(getString(R.string.operands_weak_focus_detection));
                    break;
                case 15:
                    nameRes = R.string.setting_scene_change;
                    iconRes = bean.isScOn() ? R.drawable.smart_detect_scene_change_on : R.drawable.smart_detect_scene_change_off;
                    disableViewVis = settingActivity.isSettingEnabled(31) ? View.GONE : View.VISIBLE;
                    itemView.setEnabled(settingActivity.isSettingEnabled(31));
                    itemView.setTag(getString(R.string.operands_scene_change));
                    break;
                case 16:
                    nameRes = R.string.setting_audio_exception;
                    iconRes = bean.isAeOn() ? R.drawable.smart_detect_sounderror_on : R.drawable.smart_detect_sounderror_off;
                    disableViewVis = settingActivity.isSettingEnabled(33) ? View.GONE : View.VISIBLE;
                    itemView.setEnabled(settingActivity.isSettingEnabled(33));
                    itemView.setTag(getString(R.string.operands_audio_exception));
                    break;
                case 17:
                    nameRes = R.string.setting_face_detect;
                    iconRes = bean.isFdOn() ? R.drawable.smart_detect_face_detect_on : R.drawable.smart_detect_face_detect_off;
                    disableViewVis = settingActivity.isSettingEnabled(30) ? View.GONE : View.VISIBLE;
                    itemView.setEnabled(settingActivity.isSettingEnabled(30));
                    itemView.setTag(getString(R.string.operands_face_detection));
                    break;
                case 18:
                    nameRes = R.string.setting_car_detect;
                    iconRes = bean.isCdOn() ? R.drawable.smart_detect_car_detect_on : R.drawable.smart_detect_car_detect_off;
                    disableViewVis = settingActivity.isSettingEnabled(34) ? View.GONE : View.VISIBLE;
                    itemView.setEnabled(settingActivity.isSettingEnabled(34));
                    itemView.setTag(getString(R.string.operands_car_detection));
                    break;
                // This item sets no disable layer and no enabled state. Its layer stays GONE from
                // the default above, and the item view keeps whatever enabled state a recycled
                // holder last had.
                case 19:
                    nameRes = R.string.setting_cry_detection;
                    iconRes = bean.isCryDetOn() ? R.drawable.cry_detection_on : R.drawable.cry_detection_off;
                    itemView.setTag(getString(R.string.operands_cry_detection));
                    break;
                case 100:
                    nameRes = R.string.setting_face_compare;
                    iconRes = device.isFaceComparisonEnabled() ? R.drawable.smart_detect_face_compare_on : R.drawable.smart_detect_face_compare_off;
                    disableViewVis = settingActivity.isSettingEnabled(20) ? View.GONE : View.VISIBLE;
                    itemView.setEnabled(settingActivity.isSettingEnabled(20));
                    itemView.setTag(getString(R.string.operands_face_compare));
                    break;
                default:
                    break;
            }
            nameTv.setText(nameRes);
            iconIv.setImageResource(iconRes);
            disableView.setVisibility(disableViewVis);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Code 100 opens the face album; every other code opens the
                    // intelligent-detection page with the code as its detection type.
                    if (itemType == 100) {
                        openFaceComparisonSettings();
                    } else {
                        openIntelligentDetection(itemType);
                    }
                }
            });
        }
    }

    private void openFaceComparisonSettings() {
        // A face comparison alarm source of 0 opens album type 1, and any other value opens type
        // 2. Album type 0 is used by the people-visit item.
        if (device.getFaceComparisonAlarmSource() == 0) {
            showFaceAlbum(1);
        } else {
            showFaceAlbum(2);
        }
    }

    private void showFaceAlbum(int compareAlarmSourceLabel) {
        Bundle b = new Bundle();
        b.putInt("setting_face_album_type", compareAlarmSourceLabel);
        DeviceSettingModifyActivity.startModifyFromFragment(getActivity(), this, device.getDeviceID(), channelIndex, listType, 27, b);
    }

    private void openIntelligentDetection(int detectionType) {
        Bundle b = new Bundle();
        b.putInt("setting_detection_type", detectionType);
        b.putString("setting_snapshot_uri", settingActivity.getSnapshotUri());
        DeviceSettingModifyActivity.startModifyFromFragment(getActivity(), this, device.getDeviceID(), channelIndex, listType, 15, b);
    }

    /**
     * Insertion order here is display order. Human shape, face detection and face comparison come
     * first, and the eight-item cap hides the tail of this list. The integer codes must match the
     * cases in DetectionListAdapter.bindItem; code 100 is the face-comparison entry handled
     * separately on click. When the device is offline the list is empty, and the whole detection
     * section is hidden.
     */
    private List<Integer> buildDetectionList() {
        List<Integer> detectionList = new LinkedList<>();
        if (this.online) {
            DetectionInfoBean bean = appContext.devGetDetectionInfo(device.getDeviceID(), listType, channelIndex);
            if (bean.isSupportPeopleDet()) {
                detectionList.add(3);
            }

            if (bean.isSupportFd()) {
                detectionList.add(17);
            }

            if (device.isSupportFaceComparison()) {
                detectionList.add(100);
            }

            if (bean.isSupportMd()) {
                detectionList.add(0);
            }

            if (bean.isSupportOd()) {
                detectionList.add(1);
            }

            // Line crossing is left out only for the device-level view of a multi-sensor device.
            if (bean.isSupportLcd() && (!device.isSupportMultiSensor() || channelIndex != -1)) {
                detectionList.add(4);
            }

            if (bean.isSupportId()) {
                detectionList.add(2);
            }

            if (bean.isSupportEr()) {
                detectionList.add(5);
            }

            if (bean.isSupportLr()) {
                detectionList.add(6);
            }

            if (bean.isSupportWd()) {
                detectionList.add(7);
            }

            if (bean.isSupportPg()) {
                detectionList.add(8);
            }

            if (bean.isSupportFm()) {
                detectionList.add(9);
            }

            if (bean.isSupportPd()) {
                detectionList.add(10);
            }

            if (bean.isSupportCd()) {
                detectionList.add(18);
            }

            if (bean.isSupportTlt()) {
                detectionList.add(13);
            }

            if (bean.isSupportTl()) {
                detectionList.add(11);
            }

            if (bean.isSupportTt()) {
                detectionList.add(12);
            }

            if (bean.isSupportAe()) {
                detectionList.add(16);
            }

            if (bean.isSupportWfd()) {
                detectionList.add(14);
            }

            if (bean.isSupportSc()) {
                detectionList.add(15);
            }

            if (bean.isSupportCryDet()) {
                detectionList.add(19);
            }
        }
        return detectionList;
    }

    private void onHeatMapResult(IPCAppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            device = settingActivity.reloadDeviceBean();
            heatMapItem.setSwitchChecked(device.isHeatMapEnabled());
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void toggleRingAlarm() {
        // A negative channel index, the device level, is sent as channel 0. The same clamp is used
        // for the cloud-storage, paid-share and cancel-share calls.
        ringAlarmRequestId = appContext.cloudReqModifyRingAlarmConfig(device.getCloudDeviceID(), channelIndex < 0 ? 0 : channelIndex, !doorBellRingEnabled);
        if (ringAlarmRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(ringAlarmRequestId));
        }
    }

    private void toggleRemotePlay() {
        // The request carries the opposite of the current state: 0 when it is enabled, 1 when it
        // is disabled. The local flag is refreshed only from the device after success.
        remotePlayRequestId = appContext.devReqSetRemotePlayEnable(device.getDeviceID(), listType, channelIndex, remotePlayEnabled ? 0 : 1);
        if (remotePlayRequestId > 0) {
            showLoading(null);
        } else {
            showToast(appContext.getErrorMessage(remotePlayRequestId));
        }
    }

    private void authenticateRemoteDevice() {
        // The empty password is intentional for this check; onAuthenticateForOldResult maps the
        // result codes to which password page opens.
        authRequestId = appContext.devReqAuthenticate(device.getDeviceID(), listType, getString(R.string.default_admin), "");
        if (authRequestId > 0) {
            showLoading(null);
        }
    }

    private void deleteChannelFromNvr() {
        deleteChannelRequestId = appContext.devReqDisplayDelChannel(device.getDeviceID(), listType, channelIndex);
        // Unlike the other request helpers, only a negative return value counts as an error here.
        // A return of 0 still shows the loading indicator and waits for an event.
        if (deleteChannelRequestId < 0) {
            showToast(appContext.getErrorMessage(deleteChannelRequestId));
        } else {
            showLoading(null);
        }
    }

    private void onResetResult(IPCAppEvent event) {
        dismissLoading();
        int errorCode = event.param0;
        // A param0 of 0, -15 or -2 is treated as a finished reset: the app returns to main tab 3
        // and the settings activity closes. Any other value offers a retry dialog that calls
        // resetDevice again.
        if (errorCode == 0 || errorCode == -15 || errorCode == -2) {
            MainActivity.startWithTab(settingActivity, 3);
            settingActivity.finish();
        } else {
            TipsDialog.newInstance(appContext.getErrorMessage(event.param1), "", false, false)
                    .setButton(1, getString(R.string.common_cancel))
                    .setButton(2, getString(R.string.setting_reset_retry))
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int which, TipsDialog dialog) {
                            switch (which) {
                                case 2:
                                    resetDevice();
                                    dialog.dismiss();
                                    break;
                                case 1:
                                    dialog.dismiss();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).show(getParentFragmentManager(), logTag);
        }
    }

    private void onReloadNvrModelResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        startModifyActivity(12);
    }

    private void onExitWifiDirectResult(IPCAppEvent event) {
        dismissLoading();
        Logger.info(logTag, event.toString());
        int errorCode = event.param0;
        // This uses the same three codes as onResetResult: 0, -15 and -2 all lead back to the
        // WiFi-direct device list and close the settings activity.
        if (errorCode == 0 || errorCode == -15 || errorCode == -2) {
            WiFiDirectDeviceListActivity.launch(settingActivity);
            settingActivity.finish();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void onDeleteDeviceResult(IPCAppEvent event) {
        dismissLoading();
        int errorCode = event.param0;
        if (errorCode == 0) {
            Intent i = new Intent();
            i.putExtra("setting_delete_success", true);
            // Result 1 with the delete flag lets the caller know this device is gone.
            settingActivity.setResult(1, i);
            settingActivity.finish();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void onMediaEncryptResult(IPCAppEvent event) {
        dismissLoading();
        device = settingActivity.reloadDeviceBean();
        online = device.isOnline();
        boolean enable = device.getMediaEncryptStatus();
        devicePwdItem.setSwitchChecked(enable);
        fixDevicePwdItem.setVisibility(enable ? View.VISIBLE : View.GONE);

        // The lparam value -66802 is checked before param0, so it sends the user to
        // DeviceAddPwdActivity whatever param0 says. The switch and the fix-password item have
        // already been refreshed from the reloaded bean above, whatever the outcome.
        if (event.lparam == -66802L) {
            DeviceAddPwdActivity.launch(settingActivity, 1, device.getDeviceID(), listType);
        } else if (event.param0 == 0) {
            if (enable) {
                showToast(getString(R.string.setting_opened));
            } else {
                showToast(getString(R.string.setting_closed));
            }
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void onRemotePlayResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            refreshRemotePlayViews();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void onFishEyeConfigResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            // This passes false regardless of the binding, so after a change types 4 and 5 show
            // the non-doorbell label.
            updateFishEyeTypeText(false);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void onUpdateRemotePwdResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            appContext.AppConfigUpdateIsAuthenticationCompleted(true, device.getDeviceID());
            device = settingActivity.reloadDeviceBean();
            refreshRemotePlayViews();
        } else {
            // Any failure offers a retry that reopens the remote password dialog, not the
            // close-encryption one.
            showPwdErrorDialog(true);
        }
    }

    private void onAuthenticateForOldResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        // An lparam of -40407 follows the same path as success and opens the password page with
        // the old-password flag false. An lparam of -40401 opens it with the flag true. Any other
        // failure only shows a toast.
        if (event.param0 == 0 || event.lparam == -40407L) {
            AccountModifyActivity.startWithOldPwdFlag(settingActivity, true, device.getDeviceID(), listType, false);
        } else if (event.lparam == -40401L) {
            AccountModifyActivity.startWithOldPwdFlag(settingActivity, true, device.getDeviceID(), listType, true);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * This is the second step of turning media encryption off: the password is authenticated
     * first, then the switch request is sent. On success the loading indicator stays up, and
     * onMediaEncryptResult dismisses it. It is dismissed here only when the follow-up request
     * could not be queued, or when authentication failed.
     */
    private void onAuthenticateResult(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            mediaEncryptRequestId = appContext.devReqSetMediaEncryptSwitch(device.getDeviceID(), listType, false);
            if (mediaEncryptRequestId <= 0) {
                dismissLoading();
            }
        } else {
            dismissLoading();
            showPwdErrorDialog(false);
        }
    }

    private void onRingAlarmResult(IPCAppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            // Success flips the locally cached flag instead of reloading it from the activity. The
            // flag must match the value that toggleRingAlarm sent, which was its negation.
            doorBellRingEnabled = !doorBellRingEnabled;
            bellRingItem.setSwitchChecked(doorBellRingEnabled);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void onVisitAlarmConfigResult(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            // This mirrors initDoorBellItems so the text set after the config arrives matches the
            // text set at init.
            int state = appContext.cloudStorageGetCurServiceInfo(device.getCloudDeviceID(), channelIndex < 0 ? 0 : channelIndex).getState();
            boolean isValid = state == 1 || state == 2;
            if (!appContext.cloudGetVisitAlarmConfig().isEnabled()) {
                peopleVisitItem.setRightTextOnly(getString(R.string.setting_closed));
            } else {
                if (!isValid) {
                    peopleVisitItem.setRightTextOnly(getString(R.string.setting_opened));
                } else {
                    peopleVisitItem.setRightTextOnly(getString(appContext.cloudGetVisitAlarmConfig().getActiveComparisonType() == 0 ? R.string.setting_face_compare_white_list : R.string.setting_face_compare_black_list));
                }
            }
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void onAddDeviceResult(IPCAppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            setRefreshResult();
            refreshAll();
            // The button is hidden directly so it disappears before the next full refresh.
            bindAccountButton.setVisibility(View.GONE);
        } else if (event.lparam == -20506L) {
            showBindedByOtherDialog();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
        // The bean is reloaded on every outcome, after the success handlers above have run.
        device = settingActivity.reloadDeviceBean();
    }

    @Override
    protected void onDeviceUpdated() {
        super.onDeviceUpdated();
        if (online && device.isSupportConnectWifi() && (channelIndex == -1 || (device.getType() != 1))) {
            wifiConnectionRequestId = appContext.devReqGetWifiConnectionInfo(device.getDeviceID(), listType);
        }
        if (IPCApplication.instance.getAppContext().appIsLogin() && device.isSupportCallRecord(listType) && online) {
            visitAlarmRequestId = appContext.cloudReqGetVisitAlarmConfig(device.getCloudDeviceID(), channelIndex);
        }
    }

    private void onWifiConnectionInfoResult(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            wifiConnectionInfo = appContext.devGetWifiConnectionInfo(device.getDeviceID(), listType);
            if (wifiConnectionInfo != null) {
                initWifiItem(rootView);
            }
        }
    }

    private void initWifiItem(View view) {
        wifiItem = (SettingItemView) view.findViewById(R.id.setting_wifi_item);
        // Only network type 1 on an online, non-doorbell device shows the WiFi item. The network
        // group below simply follows the item's visibility.
        if (wifiConnectionInfo.getNetworkType() == 1 && online && !device.isDoorBell()) {
            wifiItem.setRightTextOnly(wifiConnectionInfo.getSsid().isEmpty() ? "" : wifiConnectionInfo.getSsid()).setDynamicIcon(getWifiIconResId(wifiConnectionInfo.getRssi())).setVisibility(View.VISIBLE);
        } else {
            wifiItem.setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.setting_network_group).setVisibility(wifiItem.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    @DrawableRes
    public int getWifiIconResId(int level) {
        // The drawable is resolved by name from the signal level, for example level 3 gives
        // "device_add_wifi3". getIdentifier returns 0 when no drawable has that name.
        return settingActivity.getResources().getIdentifier("device_add_wifi" + level, "drawable", settingActivity.getPackageName());
    }

    private void onDeleteChannelResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            // When the NVR overview is running it is restarted instead. This activity's result and
            // finish are skipped in that case.
            if (NVROverviewActivity.isRunning) {
                NVROverviewActivity.startAfterAddChannel(getActivity(), true, -1);
            } else {
                Intent i = new Intent();
                i.putExtra("setting_delete_success", true);
                settingActivity.setResult(1, i);
                settingActivity.finish();
            }
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void onCancelShareResult(IPCAppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            // A successful cancel rebuilds all views so the share button and related items follow
            // the new state.
            updateViews();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void onFirmwareCheckResult(IPCAppEvent event) {
        if (event.param0 == 0) {
            device = settingActivity.reloadDeviceBean();
            // For an NVR-type channel the upgrade flag comes from the channel bean; otherwise it
            // comes from the device bean. This is the same split that initFirmwareItem uses.
            boolean needUpgrade = channelIndex != -1 && device.getType() == 1 ? device.getChannelBeanByID(channelIndex).needUpgrade() : device.needUpgrade();
            if (needUpgrade) {
                firmwareItem.setDynamicIconVisible(true);
            } else {
                firmwareItem.setDynamicIconVisible(false);
            }
        }
    }

    private void updateSdCardStatus(DeviceStorageInfo mSdcardStorageInfo) {
        sdCardRecordItem.setRightTextOnly(null);
        int colorId = device.isSupportCloudStorage() ? R.color.text_black_54 : R.color.red;
        // A null storage info is treated like status 0, so the "none" text is shown and the next
        // icon is hidden. The getTotalSpace call in the 2/4 branch is only reached when the info
        // is non-null.
        int statusCode = mSdcardStorageInfo == null ? 0 : mSdcardStorageInfo.getStatus();
        switch (statusCode) {
            case 0:
            case 5:
            case 8:
                setStatusText(getString(R.string.setting_micro_sdcard_status_none), colorId, false);
                sdCardRecordItem.setRightNextVisible(false);
                break;
            case 1:
                setStatusText(getString(R.string.setting_micro_sdcard_status_unformatted), R.color.red, true);
                break;
            case 2:
            case 4:
                // The byte count is divided down to whole gibibytes with integer division, so the
                // fraction is dropped. A 7.9 GiB card gives 7 and is reported as not having enough
                // space, and a 16 GiB card (17179869184 bytes) gives 16 and is reported as normal.
                // The product 1024 * 1024 * 1024 is 1073741824, which still fits in an int;
                // dividing the long total by it yields a long.
                long totalSpaceGB = mSdcardStorageInfo.getTotalSpace() / (1024 * 1024 * 1024);
                if (totalSpaceGB < 8) {
                    setStatusText(getString(R.string.setting_micro_sdcard_status_not_enough), R.color.red, true);
                } else {
                    setStatusText(getString(R.string.setting_micro_sdcard_status_normal), R.color.text_black_54, true);
                }
                break;
            case 3:
                setStatusText(getString(R.string.setting_micro_sdcard_status_not_enough), R.color.red, true);
                break;
            case 9:
                setStatusText(getString(R.string.setting_micro_sdcard_status_data_error), R.color.red, true);
                break;
            case 7:
                setStatusText(getString(R.string.setting_storage_card_status_full), R.color.red, true);
                break;
            default:
                setStatusText(getString(R.string.setting_micro_sdcard_status_abnormal), R.color.red, true);
                break;
        }
        // These two checks run after the switch and overwrite whatever status text it set. A card
        // whose status is not 1 but that IpcUtils.isStorageAbnormal flags is shown as abnormal.
        // The full-card check below runs last, so it takes precedence over both the switch and the
        // abnormal check.
        if (mSdcardStorageInfo != null && mSdcardStorageInfo.getStatus() != 1 && IpcUtils.isStorageAbnormal(mSdcardStorageInfo)) {
            setStatusText(getString(R.string.setting_micro_sdcard_status_abnormal), R.color.red, true);
        }
        // A card in status 2, 3 or 4 that supports hard-disk management, does not loop-record and
        // has zero free bytes is shown as full, whatever the switch decided. A looping card with
        // zero free space keeps its earlier text.
        if (mSdcardStorageInfo != null && mSdcardStorageInfo.isSupportHardDiskManager()
                && ((mSdcardStorageInfo.getStatus() == 2 || mSdcardStorageInfo.getStatus() == 4
                || mSdcardStorageInfo.getStatus() == 3))
                && !mSdcardStorageInfo.isLoop() && mSdcardStorageInfo.getFreeSpace() == 0) {
            setStatusText(getString(R.string.setting_storage_card_status_full), R.color.red, true);
        }
    }

    /**
     * Clickability follows the status: the "none" states are not clickable, and all others are.
     */
    private void setStatusText(String status, int colorId, boolean enableClick) {
        sdCardRecordItem.setRightTextWithColor(status, getResources().getColor(colorId));
        sdCardRecordItem.setClickable(enableClick);
    }

    private void updateCloudStorageStatus(CloudStorageServiceInfo curCloudStorageInfo) {
        // The text and style are reset before the early return, so a bean that has no info yet
        // leaves the item blank instead of showing a stale state.
        cloudStorageItem.setRightTextSize(16).setRightTextStyle("", getResources().getColor(R.color.black_60), 0, 0, null);
        if (!curCloudStorageInfo.hasGetInfo()) {
            return;
        }
        switch (curCloudStorageInfo.getState()) {
            case 1:
                // More than seven remaining days shows an in-use or paused label. Seven or fewer
                // shows a red countdown, for example "3 days" when getRemainDay returns 3. An
                // origin of 0 selects the probation wording.
                if (curCloudStorageInfo.getRemainDay() > 7) {
                    if (curCloudStorageInfo.getOrigin() == 0) {
                        cloudStorageItem.setRightTextWithColor(getString(R.string.cloud_storage_state_probation_in_using), getResources().getColor(R.color.black_60));
                    } else {
                        cloudStorageItem.setRightTextWithColor(getString(R.string.cloud_storage_state_paid_in_using), getResources().getColor(R.color.black_60));
                    }
                } else {
                    cloudStorageItem.setRightTextWithColor(String.format(getString(R.string.cloud_storage_state_remain_n_days_format), curCloudStorageInfo.getRemainDay()), getResources().getColor(R.color.red));
                }
                break;
            case 2:
                if (curCloudStorageInfo.getRemainDay() > 7) {
                    cloudStorageItem.setRightTextWithColor(getString(R.string.cloud_storage_state_paused), getResources().getColor(R.color.red));
                } else {
                    cloudStorageItem.setRightTextWithColor(String.format(getString(R.string.cloud_storage_state_remain_n_days_format), curCloudStorageInfo.getRemainDay()), getResources().getColor(R.color.red));
                }
                break;
            case 5:
                cloudStorageItem.setRightTextWithColor(getString(R.string.cloud_storage_state_unpaid), getResources().getColor(R.color.black_60));
                break;
            case 0:
                // State 0 shows a pill-shaped badge: 12 dp corner radius, 12 dp horizontal and 4
                // dp vertical padding, and 13 sp text instead of the 16 set above.
                GradientDrawable background = DeviceUtils.createRoundDrawable(DeviceUtils.dpToPx(12, getActivity()), getResources().getColor(R.color.devicelist_listitem_more_cloud_free_trial_bg_color));
                cloudStorageItem.setRightTextStyle(getString(R.string.service_meal_try_tip), getResources().getColor(R.color.white), DeviceUtils.dpToPx(12, getActivity()), DeviceUtils.dpToPx(4, getActivity()), background).setRightTextSize(13);
                break;
            case 3:
                cloudStorageItem.setRightTextWithColor(getString(R.string.cloud_storage_state_expired), getResources().getColor(R.color.red));
                break;
            default:
                break;
        }
    }

    private void showBindSuccessDialog() {
        CameraDisplayBindSuccessDialog dialog = new CameraDisplayBindSuccessDialog();
        dialog.setBindSuccessListener(new CameraDisplayBindSuccessDialog.BindSuccessListener() {
            @Override
            public void onPreviewClicked() {
                DeviceBean channelDevice = appContext.devGetDeviceBeanById(device.getChannelList().get(channelIndex).getDeviceIdUnderChannel(), 0);
                VideoConfigureBean configureBean = new VideoConfigureBean();
                PreviewActivity.startFromFragment(IPCSettingFragment.this, new long[]{channelDevice.getDeviceID()}, new int[]{channelDevice.getChannelID()}, 0, 0, configureBean);
                dialog.dismiss();
            }

            @Override
            public void onCloseClicked() {
                dialog.dismiss();
            }
        }).setDimAmount(0.3f).setShowBottom(true).showDialog(((BaseActivity) getActivity()).getSupportFragmentManager());
    }

    private DeviceStorageInfo getSdCardStorageInfo() {
        ArrayList<DeviceStorageInfo> storageInfoArray = appContext.devGetStorageInfos(device.getDeviceID(), listType, channelIndex);
        // Only the first storage entry is used. A null or empty list yields null, which
        // updateSdCardStatus shows as "none".
        return storageInfoArray == null || storageInfoArray.isEmpty() ? null : storageInfoArray.get(0);
    }

    private MultiSensorLinkageBean findFishEyeLinkageBean(ArrayList<MultiSensorLinkageBean> mLinkageBeans) {
        if (mLinkageBeans != null && !mLinkageBeans.isEmpty()) {
            for (MultiSensorLinkageBean bean : mLinkageBeans) {
                for (int i = 0; i < bean.getLinkageSensorIdList().length; i++) {
                    // Linkage sensor ids are one-based and channel indices are zero-based, hence
                    // the minus one. Sensor id 3 looks up channel 2. The first linkage bean with
                    // any fish-eye channel among its sensors is returned.
                    ChannelBean fishEyeChannelBean = device.getChannelBeanByID(bean.getLinkageSensorIdList()[i] - 1);
                    if (fishEyeChannelBean.isSupportFishEye()) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }

    private int findFishEyeSensorIndex(MultiSensorLinkageBean fishEyeLinkageBean) {
        // This returns -1 when there is no linkage or no fish-eye sensor. Otherwise it returns the
        // zero-based channel index of the first fish-eye sensor, using the same one-based to
        // zero-based shift as findFishEyeLinkageBean.
        if (fishEyeLinkageBean == null || fishEyeLinkageBean.getLinkageSensorIdList() == null || fishEyeLinkageBean.getLinkageSensorIdList().length == 0) {
            return -1;
        }
        for (int i = 0; i < fishEyeLinkageBean.getLinkageSensorIdList().length; i++) {
            ChannelBean fishEyeChannelBean = device.getChannelBeanByID(fishEyeLinkageBean.getLinkageSensorIdList()[i] - 1);
            if (fishEyeChannelBean.isSupportFishEye()) {
                return fishEyeLinkageBean.getLinkageSensorIdList()[i] - 1;
            }
        }
        return -1;
    }

}
