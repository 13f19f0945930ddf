package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.widget.NestedScrollView;

import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LampBean;
import com.jaltatia.ipc.common.VolumeSeekBar;
import com.jaltatia.ipc.util.IpcUtils;

/**
 * Settings screen for LED, image flip, wide dynamic range, voice call mode, night vision and
 * mic/speaker volume; each row is shown only when the device supports it and, for most rows, only
 * while it is online.
 */
public class SettingDeviceControlFragment extends BaseModifyDeviceSettingInfoFragment implements SettingItemView.OnSettingItemClickListener  {
    private static final String TAG = SettingDeviceControlFragment.class.getSimpleName();

    private SettingItemView nightVisionItem;
    private SettingItemView ledItem;
    private SettingItemView imageConvertItem;
    private SettingItemView wideDynamicItem;
    private SettingItemView voiceCallItem;

    private LinearLayout microphoneVolumeLayout;
    private LinearLayout speakerVolumeLayout;
    private TextView microphoneVolumePercent;
    private TextView speakerVolumePercent;
    private VolumeSeekBar microphoneSeekBar;
    private VolumeSeekBar speakerSeekBar;

    private int ledRequestId;
    private int microphoneRequestId;
    private int speakerRequestId;
    private int deviceControlRequestId;

    private boolean online;
    private LampBean lampBean;

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // initData must run before initView because every row reads device, lampBean and online,
        // which initData fills in.
        initData();
        initView(rootView);
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();
        // The load request goes out before updateData reads the cached bean, so the first render
        // may use stale values; handleDeviceControlResult redraws once the reply arrives.
        loadDeviceControlInfo(true);
        updateData();
    }

    private void updateData() {
        refreshDeviceAndLamp();
        // online is only re-read here, so rows keep their visibility until the next updateData
        // call.
        online = device.isOnline();
    }

    private void refreshDeviceAndLamp() {
        device = modifyActivity.refreshDeviceBean();
        lampBean = appContext.devGetLampBean(device.getDeviceID(), listType, channelId);
    }

    @Override
    public void hideProgress() {
        // Reloads without a spinner, so a hide reissues the device control request silently.
        loadDeviceControlInfo(false);
    }

    private void loadDeviceControlInfo(boolean needShowLoading){
            deviceControlRequestId = appContext.devReqLoadDeviceControlInfo(device.getDeviceID(),
                    listType, channelId);
            // Request ids are positive on success; zero or negative is an error code passed to
            // getErrorMessage, and saving is disabled.
            if (deviceControlRequestId > 0) {
                if (needShowLoading){
                    showLoading("");
                }
            } else {
                setSaveEnabled(false);
                showToast(appContext.getErrorMessage(deviceControlRequestId));
            }
    }

    private void initView(View rootView) {
        setupTitleBar();
        if (device.isSupportLED()){
            initLedItem(rootView);
        }
        initImageConvertItem(rootView);
        initWideDynamicItem(rootView);
        // Voice call mode needs both speech and voice call support and is skipped when
        // listType is 2.
        if (device.isSupportSpeech() && device.isSupportVoiceCallMode() && listType != 2) {
            initVoiceCallItem(rootView);
        }
        // The && chain binds tighter than ||: the row shows when all three night vision kinds are
        // supported, or when a white lamp exists and is either in day/night common mode or lacks
        // smart white lamp support.
        if (lampBean.isSupportInfNightVision() && lampBean.isSupportMdNightVision()
                && lampBean.isSupportWtlNightVision() || (lampBean.isSupportWhiteLamp()
                && (lampBean.isDayNightCommonMode() || !lampBean.isSupportSmartWhiteLamp()))){
            initNightVisionItem(rootView);
        }

        // The volume initialisers check support again and also hide the layout when offline.
        if (device.isSupportMicrophoneVolume()) {
            initMicrophoneVolume(rootView);
        }
        if (device.isSupportSpeakerVolume()) {
            initSpeakerVolume(rootView);
        }
    }
    private void setupTitleBar(){
        titleBar.setCenterText(getString(R.string.setting_device_control));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }

    private void initLedItem(View rootView){
        ledItem = rootView.findViewById(R.id.setting_led_item);
        ledItem.setOnItemClickListener(this).setSwitchOn(device.getLEDStatus()).setVisibility(online ? View.VISIBLE : View.GONE);
    }

    private void initImageConvertItem(View rootView){
        imageConvertItem = rootView.findViewById(R.id.setting_image_convert_item);

        String imageConvertRightText = "";
        if (device.isSupportCorridor()) {
            // Corridor devices map flip and rotate into one mode 0-3; any other mode leaves the
            // right text empty.
            int mode = IpcUtils.mapDetectMode(device.getImageSwitchFlipType(), device.getImageSwitchRotateType());
            switch (mode) {
                case 0:
                    imageConvertRightText = getString(R.string.setting_screen_convert_clockwise_90);
                    break;
                case 1:
                    imageConvertRightText = getString(R.string.setting_screen_convert_anticlockwise_90);
                    break;
                case 2:
                    imageConvertRightText = getString(R.string.setting_screen_convert_anticlockwise_180);
                    break;
                case 3:
                    imageConvertRightText = getString(R.string.setting_screen_convert_off);
                    break;
                default:
                    break;
            }
        } else {
            // Without corridor support only flip types 2 and 3 get a label; others show nothing.
            switch (device.getImageSwitchFlipType()) {
                case 2:
                    imageConvertRightText = getString(R.string.setting_screen_convert_anticlockwise_180);
                    break;
                case 3:
                    imageConvertRightText = getString(R.string.setting_screen_convert_off);
                    break;
                default:
                    break;
            }
        }
        // Hidden when offline, and also for multi-sensor devices that are panorama close-up
        // devices.
        boolean showImageConvertItem = online && (!device.isSupportMultiSensor() || !device.isPanoramaCloseupDevice());
        imageConvertItem.setOnItemClickListener(this)
                .setRightText(imageConvertRightText)
                .setVisibility(showImageConvertItem ? View.VISIBLE : View.GONE);
    }

    private void initVoiceCallItem(View rootView){
        voiceCallItem = rootView.findViewById(R.id.setting_voice_call_mode_item);
        voiceCallItem.setOnItemClickListener(this)
                .setRightText(device.getVoiceCallMode() == 1 ? getString(R.string.setting_voice_call_phone_mode) :
                        getString(R.string.setting_voice_call_mode_speech)).setVisibility(View.VISIBLE);
    }

    private void initWideDynamicItem(View rootView){
        wideDynamicItem = rootView.findViewById(R.id.setting_wide_dynamic_item);
        wideDynamicItem.setOnItemClickListener(this)
                .setRightText(device.isWideDynamicOn() ? Integer.toString(device.getWDGainForUI()) :
                        getString(R.string.setting_wide_dynamic_mode_auto)).setVisibility(online ? View.VISIBLE : View.GONE);
    }

    private void initNightVisionItem(View rootView) {
        nightVisionItem = rootView.findViewById(R.id.setting_night_vision_mode_item);
        nightVisionItem.setOnItemClickListener(this)
                .setRightValue(getNightVisionText())
                .setVisibility(online ? View.VISIBLE : View.GONE);
    }

    private String getNightVisionText() {
        String nightVisionText = "";
        // Text is set only when all three night vision kinds are supported; in the white-lamp-only
        // case the row shows an empty value.
        if (lampBean.isSupportInfNightVision() && lampBean.isSupportMdNightVision() && lampBean.isSupportWtlNightVision()) {
            if (lampBean.getNightVisionType() == 0) {
                nightVisionText = getString(R.string.setting_night_vision_inf);
            } else if (lampBean.getNightVisionType() == 1) {
                nightVisionText = getString(R.string.setting_night_vision_md);
            } else {
                nightVisionText = getString(R.string.setting_night_vision_wtl);
            }
        }
        return nightVisionText;
    }

    private void toggleLed(){
        // Sends the inverse of the cached LED state; the switch is updated from the refreshed bean
        // when the reply event arrives.
        ledRequestId = appContext.devReqSetLEDStatus(device.getDeviceID(), !device.getLEDStatus(), listType,channelId);
        if(ledRequestId > 0){
            showLoading("");
        }else{
            showToast(appContext.getErrorMessage(ledRequestId));
        }
    }

    private void openImageConvertSettings(){
        // The numbers passed to openDeviceSettingPage select which page
        // DeviceSettingModifyActivity opens.
        openDeviceSettingPage(25, null);
    }

    private void openVoiceCallSettings(){
        openDeviceSettingPage(5, null);
    }

    private void openWideDynamicSettings(){
        openDeviceSettingPage(6, null);
    }

    private void openNightVisionSettings() {
        openDeviceSettingPage(18, null);
    }

    private void openDeviceSettingPage(int fragmentId, Bundle parameterBundle) {
        DeviceSettingModifyActivity.startModifyFromFragment(getActivity(), this,
                device.getDeviceID(), channelId, listType,
                fragmentId, parameterBundle);
    }

    private void initMicrophoneVolume(final View rootView) {
        microphoneVolumeLayout = rootView.findViewById(R.id.setting_microphone_volume_layout);
        microphoneVolumePercent = rootView.findViewById(R.id.setting_microphone_volume_percent_tv);
        microphoneSeekBar = rootView.findViewById(R.id.setting_microphone_volume_seekbar);

        if (!device.isSupportMicrophoneVolume() || !online) {
            ViewUtils.setVisibility(View.GONE, microphoneVolumeLayout);
            return;
        }
        ViewUtils.setVisibility(View.VISIBLE, microphoneVolumeLayout);
        showMicrophoneVolume(device.getMicrophoneVolume());
        // While dragging only the label follows the thumb; the request is sent once, on release.
        microphoneSeekBar.setResponseOnTouch(new VolumeSeekBar.ProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                microphoneVolumePercent.setText(String.valueOf(progress).concat("%"));
            }

            @Override
            public void onProgressReleased(int progress) {
                setMicrophoneVolume(progress);
            }
        });
        microphoneSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // keep the scroll view from taking over the seek bar drag
                NestedScrollView nestedScrollView = rootView.findViewById(R.id.setting_device_control_scroll_view);
                // Returning false lets the seek bar still handle the event itself.
                nestedScrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    private void initSpeakerVolume(final View rootView) {
        speakerVolumeLayout = rootView.findViewById(R.id.setting_speaker_volume_layout);
        speakerVolumePercent = rootView.findViewById(R.id.setting_speaker_volume_percent_tv);
        speakerSeekBar = rootView.findViewById(R.id.setting_speaker_volume_seekbar);

        if (!device.isSupportSpeakerVolume() || !online) {
            ViewUtils.setVisibility(View.GONE, speakerVolumeLayout);
            return;
        }

        ViewUtils.setVisibility(View.VISIBLE, speakerVolumeLayout);
        showSpeakerVolume(device.getSpeakerVolume());
        speakerSeekBar.setResponseOnTouch(new VolumeSeekBar.ProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                speakerVolumePercent.setText(String.valueOf(progress).concat("%"));
            }

            @Override
            public void onProgressReleased(int progress) {
                setSpeakerVolume(progress);
            }
        });
        speakerSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same as the microphone bar: stop the scroll view from stealing the drag.
                NestedScrollView nestedScrollView = rootView.findViewById(R.id.setting_device_control_scroll_view);
                nestedScrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
    }

    private void showMicrophoneVolume(final int volume) {
        // Progress is set in a posted runnable so it applies after the bar is laid out; the label
        // is set at once.
        microphoneSeekBar.post(new Runnable() {
            @Override
            public void run() {
                microphoneSeekBar.setProgress(volume);
            }
        });
        microphoneVolumePercent.setText(String.valueOf(volume).concat("%"));
    }

    private void showSpeakerVolume(final int value) {

        speakerSeekBar.post(new Runnable() {
            @Override
            public void run() {
                speakerSeekBar.setProgress(value);
            }
        });
        speakerVolumePercent.setText(String.valueOf(value).concat("%"));
    }

    private void setMicrophoneVolume(int volume) {
        microphoneRequestId = appContext.devReqSetMicrophoneVolume(device.getDeviceID(), volume, listType);

        if (microphoneRequestId > 0) {
            showLoading("");
        } else {
            // On a failed request the bar snaps back to the cached volume so it does not show an
            // unsent value.
            showMicrophoneVolume(device.getMicrophoneVolume());
            showToast(appContext.getErrorMessage(microphoneRequestId));
        }
    }

    private void setSpeakerVolume(int volume) {
        speakerRequestId = appContext.devReqSetSpeakerVolume(device.getDeviceID(), volume, listType);
        if (speakerRequestId > 0) {
            showLoading("");
        } else {
            showSpeakerVolume(device.getSpeakerVolume());
            showToast(appContext.getErrorMessage(speakerRequestId));
        }
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        Logger.log(TAG, event.toString());
        // The cached device and lamp are refreshed before any handler so results read current
        // values.
        refreshDeviceAndLamp();
        // Ids are matched in order; an event whose id matches none of the four is only logged.
        if(ledRequestId == event.id){
            handleLedResult((IPCAppEvent) event);
        }else if(microphoneRequestId == event.id){
            handleMicrophoneResult(event);
        }else if (speakerRequestId == event.id){
            handleSpeakerResult(event);
        }else if (deviceControlRequestId == event.id){
            handleDeviceControlResult(event);
        }
    }

    private void handleDeviceControlResult(IPCAppEvent.AppEvent event) {
        // This screen has no save action, so save stays disabled even on success.
        setSaveEnabled(false);
        dismissLoading();
        if (event.param0 == 0) {
            updateData();
            // A successful load re-reads data and redraws every row with the new support flags and
            // online state.
            initView(rootView);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void handleMicrophoneResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            showMicrophoneVolume(device.getMicrophoneVolume());
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }

    }

    private void handleSpeakerResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            showSpeakerVolume(device.getSpeakerVolume());
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from a sub-page redraws the whole screen regardless of result code.
        updateData();
        initView(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSwitchClick(SettingItemView item) {
        // Only the LED switch toggles in place; other rows open pages via onSettingItemClick.
        switch (item.getId()){
            case R.id.setting_led_item:
                toggleLed();
                break;
        }
    }

    private void handleLedResult(IPCAppEvent event){
        dismissLoading();
        if (event.param0 == 0){
            ledItem.setSwitchChecked(device.getLEDStatus());
        }else{
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    @Override
    public void onItemClick(SettingItemView item) {
        switch (item.getId()){
            case R.id.setting_night_vision_mode_item:
                openNightVisionSettings();
                break;
            case R.id.setting_image_convert_item:
                openImageConvertSettings();
                break;
            case R.id.setting_wide_dynamic_item:
                openWideDynamicSettings();
                break;
            case R.id.setting_voice_call_mode_item:
                openVoiceCallSettings();
                break;
        }
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_setting_device_control;
    }
}
