package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.widget.NestedScrollView;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.CloudVoiceEntryBean;
import com.jaltatia.ipc.bean.GreeterBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.common.VolumeSeekBar;
import com.jaltatia.ipc.util.DataRecordUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Greeter settings: on/off, detection line over a cover snapshot, enter/leave ringtones, volume,
 * mute and time plan. Each request ID above 0 means a request is pending, and onAppEvent matches
 * replies against these IDs.
 */
public class SettingGreeterFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {

    private TextView deviceNameTv;
    private AnimationSwitch greeterSwitch;
    private LinearLayout lineEntranceLayout;
    private PassengerFlowRangeBelt lineView;
    private TextView enterRingtoneTv;
    private TextView leaveRingtoneTv;
    private TextView volumeTv;
    private VolumeSeekBar volumeSeekBar;
    private TextView muteStatusTv;
    private TextView timePlanStatusTv;

    private GreeterBean greeterBean;
    private int switchRequestId;
    private int volumeRequestId;
    private int thumbRequestId;
    private int configRequestId;
    private String coverUri;
    private ArrayList<CloudVoiceEntryBean> enterVoiceList;
    private ArrayList<CloudVoiceEntryBean> leaveVoiceList;
    private int firstVoicePageRequestId;
    private int secondVoicePageRequestId;

    /**
     * setProgress is posted so it runs after the seek bar is laid out. The percent label is set at
     * once.
     */
    private void refreshVolume() {
        volumeSeekBar.post(new Runnable() {
            @Override
            public void run() {
                volumeSeekBar.setProgress(greeterBean.getVolume());
            }
        });
        volumeTv.setText(String.valueOf(greeterBean.getVolume()).concat("%"));
    }

    private void refreshTimePlanText() {
        if (greeterBean.getGreeterPlan().isPlanEnable()) {
            timePlanStatusTv.setText(getString(R.string.device_motion_detect_active_time_period,
                    greeterBean.getGreeterPlan().getStartTimeString(getActivity()),
                    greeterBean.getGreeterPlan().getEndTimeString(getActivity()),
                    greeterBean.getGreeterPlan().getWeekdaysString(getActivity())));
        } else {
            timePlanStatusTv.setText(getResources().getString(R.string.setting_msg_notification_24h));
        }
    }

    /**
     * The loading state ends only when config, thumbnail and both voice pages have all finished
     * (ID at or below 0). Switch and volume requests are not counted here; their handlers dismiss
     * loading themselves.
     */
    private void finishLoadingIfDone() {
        if (configRequestId <= 0
                && thumbRequestId <= 0
                && firstVoicePageRequestId <= 0
                && secondVoicePageRequestId <= 0) {
            dismissLoading();
            setSaveEnabled(false);
        }
    }

    /**
     * Clears the pending ID even on failure so finishLoadingIfDone can still fire. On failure the
     * previous list is kept. Page 0 fills enterVoiceList and page 1 fills leaveVoiceList.
     */
    private void onVoiceListLoaded(IPCAppEvent.AppEvent event, int pageIndex) {
        if (pageIndex == 0) {
            firstVoicePageRequestId = 0;
            if (event.param0 == 0) {
                enterVoiceList = appContext.devGetCloudVoiceListByPage(0);
            }
        } else {
            secondVoicePageRequestId = 0;
            if (event.param0 == 0) {
                leaveVoiceList = appContext.devGetCloudVoiceListByPage(1);
            }
        }
        refreshRingtoneNamesIfVoicesLoaded();
        finishLoadingIfDone();
    }

    /**
     * Searches both lists whatever the direction, enter list first. Returns the common_none text
     * when there is no match or neither list is loaded. Elements with a null file ID would throw.
     */
    private String findVoiceName(String fileId) {
        String noneText = getString(R.string.common_none);
        if (enterVoiceList != null) {
            for (int i = 0; i < enterVoiceList.size(); ++i) {
                if (enterVoiceList.get(i).getFileId().equals(fileId)) {
                    return enterVoiceList.get(i).getText();
                }
            }
        }
        if (leaveVoiceList != null) {
            for (int i = 0; i < leaveVoiceList.size(); ++i) {
                if (leaveVoiceList.get(i).getFileId().equals(fileId)) {
                    return leaveVoiceList.get(i).getText();
                }
            }
        }
        return noneText;
    }

    private void initTitleBar() {
        titleBar.setLeftBackListener(this);
        titleBar.setCenterText(getString(R.string.setting_greeter_title), getResources().getColor(R.color.black_80));
    }

    /**
     * Reads the locally cached config; loadGreeterConfig refreshes it from the device afterwards.
     */
    private void initData() {
        listType = modifyActivity.getListType();
        greeterBean = appContext.devGetGreeterConfig(modifyActivity.getDeviceBean().getDeviceID(), listType);
        coverUri = modifyActivity.getSnapshotUri();
    }

    private void initView(View root) {
        initTitleBar();

        deviceNameTv = root.findViewById(R.id.setting_greeter_device_name_tv);
        deviceNameTv.setText(modifyActivity.getDeviceBean().getAlias());

        greeterSwitch = root.findViewById(R.id.setting_greeter_switch);
        greeterSwitch.setOnClickListener(this);
        greeterSwitch.setCheckedDelayed(greeterBean.isGreeterEnable());

        lineEntranceLayout = root.findViewById(R.id.setting_greeter_line_entrance_layout);
        lineEntranceLayout.setOnClickListener(this);
        lineView = root.findViewById(R.id.setting_greeter_line);
        // Points are set again in onMeasured because a setPoints call before the belt is measured
        // may not place them. The drag callbacks are left empty on purpose.
        lineView.setResponseOnTouch(new PassengerFlowRangeBelt.ResponseListener() {
            @Override
            public void onMeasured() {
                lineView.setPoints(greeterBean.getGreeterLine().getStartX(),
                        greeterBean.getGreeterLine().getStartY(),
                        greeterBean.getGreeterLine().getEndX(),
                        greeterBean.getGreeterLine().getEndY());
            }

            @Override
            public void onDragStart() {

            }

            @Override
            public void onPointTouched() {

            }

            @Override
            public void onDragEnd() {

            }
        });

        enterRingtoneTv = root.findViewById(R.id.setting_greeter_enter_ringtone_selected_tv);
        leaveRingtoneTv = root.findViewById(R.id.setting_greeter_leave_ringtone_selected_tv);

        root.findViewById(R.id.setting_greeter_enter_ringtone_entrance_layout).setOnClickListener(this);
        root.findViewById(R.id.setting_greeter_leave_ringtone_entrance_layout).setOnClickListener(this);

        volumeTv = root.findViewById(R.id.setting_greeter_volume_tv);

        volumeSeekBar = root.findViewById(R.id.setting_greeter_volume_seekbar);
        volumeSeekBar.setResponseOnTouch(new VolumeSeekBar.ProgressListener() {
            @Override
            public void onProgressChanged(int progress) {
                volumeTv.setText(String.valueOf(progress).concat("%"));
            }

            // A request ID of 0 or less means the request was never sent. The bar is then reset to
            // the cached volume and the error for that code is shown.
            @Override
            public void onProgressReleased(int progress) {
                if (appContext.appIsLogin()) {
                    DataRecordUtils.trackNamedActivityEvent(getString(R.string.operands_volume),
                            getString(R.string.action_scroll_horizontal),
                            appContext.getUsername(), getActivity(), new HashMap<String, String>());
                }
                volumeRequestId = appContext.devReqSetGreeterVolume(progress, modifyActivity.getDeviceBean().getDeviceID(), listType);
                if (volumeRequestId > 0) {
                    showLoading("");
                } else {
                    refreshVolume();
                    showToast(appContext.getErrorMessage(volumeRequestId));
                }
            }
        });

        // Stops the outer scroll view from taking horizontal drags on the seek bar. Returning
        // false lets the bar handle the touch itself.
        volumeSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                NestedScrollView rootScrollView = root.findViewById(R.id.root_scroll_view);
                rootScrollView.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        muteStatusTv = root.findViewById(R.id.setting_greeter_intelligent_mute_status_tv);

        root.findViewById(R.id.setting_greeter_intelligent_mute_entrance_layout).setOnClickListener(this);

        timePlanStatusTv = root.findViewById(R.id.setting_greeter_time_plan_status_tv);
        root.findViewById(R.id.setting_greeter_time_plan_entrance_layout).setOnClickListener(this);

        refreshViews();
    }

    private void refreshViews() {
        greeterSwitch.animateSwitch(greeterBean.isGreeterEnable());
        lineView.setPoints(greeterBean.getGreeterLine().getStartX(),
                greeterBean.getGreeterLine().getStartY(),
                greeterBean.getGreeterLine().getEndX(),
                greeterBean.getGreeterLine().getEndY());
        refreshVolume();
        refreshRingtoneNames();
        muteStatusTv.setText(greeterBean.isMuteEnable() ? R.string.setting_opened : R.string.setting_closed);
        refreshTimePlanText();
    }

    /**
     * Waits until neither voice page is pending, so names are not resolved against a list that is
     * only half loaded.
     */
    private void refreshRingtoneNamesIfVoicesLoaded() {
        if (firstVoicePageRequestId > 0 || secondVoicePageRequestId > 0) {
            return;
        }
        refreshRingtoneNames();
    }

    /**
     * The bean's own name lookup is tried first. Only when it gives the "none" text is the cloud
     * voice list searched. This relies on both sides using the same common_none string.
     */
    private void refreshRingtoneNames() {
        String enterRingtoneName = greeterBean.getGreeterFileNameByID(greeterBean.getEnterID(), true);
        if (enterRingtoneName.equals(getString(R.string.common_none))) {
            enterRingtoneName = findVoiceName(greeterBean.getEnterID());
        }
        enterRingtoneTv.setText(enterRingtoneName);

        String leaveRingtoneName = greeterBean.getGreeterFileNameByID(greeterBean.getLeaveID(), false);
        if (leaveRingtoneName.equals(getString(R.string.common_none))) {
            leaveRingtoneName = findVoiceName(greeterBean.getLeaveID());
        }
        leaveRingtoneTv.setText(leaveRingtoneName);
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_setting_greeter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView(rootView);
        loadGreeterConfig(true);
    }

    /**
     * The loading spinner is shown only if config or thumbnail requests were sent; voice-list
     * requests alone do not trigger it. When nothing was sent, the toast uses configRequestId as
     * the error code, even if the config request succeeded and only the thumbnail failed.
     */
    private void loadGreeterConfig(boolean showLoading) {
        configRequestId = appContext.devReqLoadGreeterConfig(device.getDeviceID(), listType);
        if (!loadThumbnail()) {
            applyCoverImage();
        }
        loadCloudVoiceLists();
        if (configRequestId > 0 || thumbRequestId > 0) {
            if (showLoading) {
                showLoading("");
            }
        } else {
            setSaveEnabled(false);
            showToast(appContext.getErrorMessage(configRequestId));
        }
    }

    /**
     * Branches are matched by request ID in a fixed order. Cleared IDs are 0, so a stray event
     * with ID 0 would hit the first branch whose ID is 0.
     */
    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        if (event.id == switchRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                greeterBean = appContext.devGetGreeterConfig(modifyActivity.getDeviceBean().getDeviceID(), listType);
                greeterSwitch.animateSwitch(greeterBean.isGreeterEnable());
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == volumeRequestId) {
            dismissLoading();
            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
            }
            // Reloaded whether or not the request succeeded, so a failed change snaps the bar back
            // to the stored value.
            greeterBean = appContext.devGetGreeterConfig(modifyActivity.getDeviceBean().getDeviceID(), listType);
            refreshVolume();
        } else if (event.id == firstVoicePageRequestId) {
            onVoiceListLoaded(event, 0);
        } else if (event.id == secondVoicePageRequestId) {
            onVoiceListLoaded(event, 1);
        } else if (event.id == thumbRequestId) {
            // Only param0 values 5 and 6 end the thumbnail request. Any other value keeps
            // thumbRequestId pending, and the loading state stays up.
            if (event.param0 == 5) {
                coverUri = appContext.devGetSettingCoverUri(device.getDeviceID(), channelId);
                // Falls back to the activity's snapshot when the downloaded cover path is missing.
                if (coverUri == null || coverUri.isEmpty()) {
                    coverUri = modifyActivity.getSnapshotUri();
                }
                applyCoverImage();
                thumbRequestId = 0;
                finishLoadingIfDone();
            } else if (event.param0 == 6) {
                coverUri = modifyActivity.getSnapshotUri();
                applyCoverImage();
                thumbRequestId = 0;
                finishLoadingIfDone();
            }
        } else if (event.id == configRequestId) {
            configRequestId = 0;
            if (event.param0 == 0) {
                greeterBean = appContext.devGetGreeterConfig(device.getDeviceID(), listType);
                refreshViews();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
            finishLoadingIfDone();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                modifyActivity.finish();
                break;
            case R.id.setting_greeter_switch:
                // On motor or PTZ devices, turning the greeter on first needs confirmation in a
                // dialog. Turning it off never asks.
                if ((device.isSupportMotor() || device.isSupportPtz()) && !greeterBean.isGreeterEnable()) {
                    TipsDialog.newInstance(getString(R.string.setting_greeter_switch_hint_dialog_title),
                            getString(R.string.setting_greeter_switch_hint_dialog_message), false, false)
                            .setButton(2, getString(R.string.setting_greeter_switch_hint_dialog_confirm))
                            .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClickListener(int tag, TipsDialog dialog) {
                                    if (tag == 2) {
                                        dialog.dismiss();
                                        toggleGreeter();
                                    }
                                }
                            }).show(getParentFragmentManager(), "support motor");
                } else {
                    toggleGreeter();
                }
                break;
            case R.id.setting_greeter_line_entrance_layout:
                openLineSetting();
                break;
            case R.id.setting_greeter_enter_ringtone_entrance_layout:
                if (appContext.devIsSupportAudioLib(device.getDeviceID(), device.getChannelID(), listType)) {
                    openAudioLibRingtone(1);
                } else {
                    openRingtoneSelector(1);
                }
                break;
            case R.id.setting_greeter_leave_ringtone_entrance_layout:
                if (appContext.devIsSupportAudioLib(device.getDeviceID(), device.getChannelID(), listType)) {
                    openAudioLibRingtone(2);
                } else {
                    openRingtoneSelector(2);
                }
                break;
            case R.id.setting_greeter_intelligent_mute_entrance_layout:
                openMuteSetting();
                break;
            case R.id.setting_greeter_time_plan_entrance_layout:
                openTimePlan();
                break;
            default:
        }
    }

    /**
     * Sub-pages may have changed the config, so the cached bean, the views and the voice names are
     * all refreshed, whatever the request or result codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        greeterBean = appContext.devGetGreeterConfig(modifyActivity.getDeviceBean().getDeviceID(), listType);
        refreshViews();
        loadCloudVoiceLists();
        if (!loadThumbnail()) {
            coverUri = appContext.devGetCoverUri(device.getDeviceID(), channelId);
            applyCoverImage();
        }
    }

    /**
     * Reloads without showing the spinner again.
     */
    @Override
    public void hideProgress() {
        loadGreeterConfig(false);
    }

    /**
     * Asks for the opposite of the cached state. The switch only moves once the reply arrives, in
     * onAppEvent.
     */
    private void toggleGreeter() {
        switchRequestId = appContext.devReqSetGreeterCtrl(!greeterBean.isGreeterEnable(),
                modifyActivity.getDeviceBean().getDeviceID(), listType);
        if (switchRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(switchRequestId));
        }
    }

    private void openLineSetting() {
        SettingRangeBeltActivity.launch(modifyActivity.getModifyFragment(),
                new long[]{device.getDeviceID()}, listType, new int[]{device.getChannelID()},
                1);
    }

    /**
     * dir is 1 for enter and 2 for leave, and picks which ID to preselect.
     */
    private void openAudioLibRingtone(int dir) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_from", 0);
        bundle.putInt("extra_dir", dir);
        bundle.putString("setting_audio_lib_audio_id",
                dir == 1 ? String.valueOf(greeterBean.getEnterID())
                        : String.valueOf(greeterBean.getLeaveID()));
        DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, this, device.getDeviceID(),
                channelId, listType, 42, bundle);
    }

    private void openRingtoneSelector(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("setting_greeter_ringtone_type", type);
        DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, this, device.getDeviceID(), channelId,
                listType, 2402, bundle);
    }

    private void openMuteSetting() {
        DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, this, device.getDeviceID(), channelId, listType,
                2401, new Bundle());
    }

    private void openTimePlan() {
        Bundle bundle = new Bundle();
        bundle.putInt("setting_page_type", SettingAlarmTimePlanFragment.TYPE_GREETER);
        DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, this, device.getDeviceID(), channelId, listType,
                201, bundle);
    }

    /**
     * Returns true only when a download request went out; the cover is then applied when its event
     * arrives. On false, coverUri has been set to a fallback or left as it was, and the caller
     * applies it.
     */
    private boolean loadThumbnail() {
        if (!device.isSupportThumbDownload()) {
            return false;
        }
        if (coverUri == null || coverUri.isEmpty()) {
            coverUri = appContext.devGetSettingCoverUri(device.getDeviceID(), channelId);
            // Like the other checks, this one also guards against null from
            // devGetSettingCoverUri.
            if (coverUri == null || coverUri.isEmpty()) {
                coverUri = modifyActivity.getSnapshotUri();
                return false;
            }
        }
        thumbRequestId = appContext.downloadReqPreviewThumb(device.getDeviceID(),
                listType, channelId, coverUri);
        // An ID of 0 counts as sent and returns true. thumbRequestId then stays 0 and is treated
        // as done by finishLoadingIfDone.
        if (thumbRequestId < 0) {
            coverUri = modifyActivity.getSnapshotUri();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Voice lists are only fetched for listType 0 on devices that support the audio library.
     * Otherwise both page IDs keep their earlier values.
     */
    private void loadCloudVoiceLists() {
        if (listType != 0) {
            return;
        }
        if (!appContext.devIsSupportAudioLib(device.getDeviceID(), device.getChannelID(), listType)) {
            return;
        }
        firstVoicePageRequestId = appContext.devCloudReqGetCloudVoiceListByPage(0);
        secondVoicePageRequestId = appContext.devCloudReqGetCloudVoiceListByPage(1);
    }

    /**
     * Belt width is the screen width minus 32dp. For example, a 1080px screen at 3x density gives
     * 1080 - 96 = 984px wide and 984*9/16 = 553px high. An image that cannot be decoded leaves the
     * old background in place.
     */
    private void applyCoverImage() {
        if (coverUri != null && !coverUri.isEmpty()) {
            android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout
                    .LayoutParams) lineView.getLayoutParams();
            params.width = DeviceUtils.getScreenSize(getActivity())[0] - DeviceUtils.dpToPx(32, getActivity());
            // keep the cover at a 16:9 aspect ratio
            params.height = (int) (params.width * 9.0 / 16.0);
            lineView.setLayoutParams(params);

            Drawable drawable = Drawable.createFromPath(coverUri);
            if (drawable != null) {
                lineView.setBackground(drawable);
            }
            lineView.requestLayout();
        }
    }

}
