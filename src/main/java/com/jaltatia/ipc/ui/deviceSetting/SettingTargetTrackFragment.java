package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;

/**
 * Screen for switching object, people and sound tracking. Object and people tracking exclude each
 * other: both map to one track status plus a people-enhance-first flag.
 */
public class SettingTargetTrackFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {
    private int requestId;

    private ImageView objectIv;
    private ImageView peopleIv;
    private ImageView soundIv;
    private TextView objectTv;
    private TextView peopleTv;
    private TextView soundTv;

    private boolean objectTrackEnabled;
    private boolean peopleTrackEnabled;
    private boolean soundTrackEnabled;
    // Set when the people icon was tapped, so the next refresh flips the local people state
    private boolean peopleTrackPending;

    private void initTitleBar() {
        titleBar.setCenterText(getString(R.string.setting_intelligent_trace_title));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }

    private void refreshTrackState() {
        device = appContext.devGetDeviceBeanById(device.getDeviceID(), listType, channelId);
        // Object tracking counts as on when tracking is on and the people-enhance mode is either
        // unsupported or not enabled.
        objectTrackEnabled = device.getTargetTrackStatus() && (!device.isSupportTargetTrackPeopleEnhance() || !device.isTargetTrackPeopleEnhanceEnabled());
        // After a people tap, the local state is flipped rather than read back from the device.
        // Otherwise it is derived from track status, enhance support and the enhance-enabled flag,
        // so it is never true together with objectTrackEnabled.
        peopleTrackEnabled = peopleTrackPending ? !peopleTrackEnabled : device.getTargetTrackStatus() && device.isSupportTargetTrackPeopleEnhance() && device.isTargetTrackPeopleEnhanceEnabled();
        soundTrackEnabled = device.isSoundTrackEnable();
        // Cleared so that only the refresh right after a people request uses the flip.
        peopleTrackPending = false;

        objectIv.setImageResource(objectTrackEnabled ? R.drawable.trace_moving_things_on : R.drawable.trace_moving_things_off);
        peopleIv.setImageResource(peopleTrackEnabled ? R.drawable.trace_figure_on : R.drawable.trace_figure_off);
        soundIv.setImageResource(soundTrackEnabled ? R.drawable.trace_sound_on : R.drawable.trace_sound_off);
    }

    private void updateLayoutPadding(View root) {
        int marginDb = 0;
        int count = 0;
        if (peopleIv.getVisibility() == View.VISIBLE) {
            count++;
        }
        if (soundIv.getVisibility() == View.VISIBLE) {
            count++;
        }
        // The object icon is always shown, so the count is 1 to 3. For example, three icons give
        // 44 dp of padding on each side and two icons give 92 dp.
        count++;

        switch (count) {
            case 3:
                marginDb = 44;
                break;
            case 2:
                marginDb = 92;
                break;
            case 1:
                marginDb = 0;
                break;
        }
        root.findViewById(R.id.track_layout).setPadding(DeviceUtils.dpToPx(marginDb, getActivity()), 0, DeviceUtils.dpToPx(marginDb, getActivity()), 0);
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.refreshDeviceBean();
        listType = modifyActivity.getListType();

        peopleTrackPending = false;
    }

    private void initView(View v) {
        initTitleBar();
        objectIv = (ImageView) v.findViewById(R.id.object_iv);
        peopleIv = (ImageView) v.findViewById(R.id.people_iv);
        soundIv = (ImageView) v.findViewById(R.id.sound_iv);
        objectTv = (TextView) v.findViewById(R.id.object_tv);
        peopleTv = (TextView) v.findViewById(R.id.people_tv);
        soundTv = (TextView) v.findViewById(R.id.sound_tv);

        ViewUtils.setVisibility(device.isSupportTargetTrackPeopleEnhance() ? View.VISIBLE : View.GONE, new View[]{peopleIv, peopleTv});
        ViewUtils.setVisibility(device.isSupportSoundTrack() ? View.VISIBLE : View.GONE, new View[]{soundIv, soundTv});
        ViewUtils.setClickListener(this, new View[]{peopleIv, soundIv, objectIv});
        ViewUtils.setText(objectTv, getString(device.isSupportTargetTrackPeopleEnhance() ? R.string.setting_target_track_enabled_with_people_enhance : R.string.setting_target_track_enabled_without_people_enhance));
        // Padding depends on visibility, so it must be set after the visibility calls above.
        updateLayoutPadding(v);
        refreshTrackState();
    }

    private void requestSetTrackStatus(boolean objectTrack, boolean peopleTrack, boolean soundTrack) {
        // Tracking stays on while either mode is requested; with neither, the device's track
        // status is turned off.
        boolean trackStatus = objectTrack || peopleTrack;
        // When object tracking is not requested, people enhancement is preferred.
        boolean peopleEnhanceFirst = !objectTrack;

        requestId = appContext.devReqSetTargetTrackStatus(device.getDeviceID(), trackStatus, listType, channelId, peopleEnhanceFirst, soundTrack);
        if (requestId > 0) {
            showLoading("");
        } else {
            peopleTrackPending = false;
            showToast(appContext.getErrorMessage(requestId));
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView(rootView);
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_setting_target_track;
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        if (event.id == requestId) {
            dismissLoading();
            if (event.param0 == 0) {
                // The on-screen state changes only after the device confirms, by reloading the
                // device bean.
                refreshTrackState();
            } else {
                peopleTrackPending = false;
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.object_iv:
                requestSetTrackStatus(!objectTrackEnabled, peopleTrackEnabled, soundTrackEnabled);
                break;
            case R.id.people_iv:
                peopleTrackPending = true;
                requestSetTrackStatus(objectTrackEnabled, !peopleTrackEnabled, soundTrackEnabled);
                break;
            case R.id.sound_iv:
                requestSetTrackStatus(objectTrackEnabled, peopleTrackEnabled, !soundTrackEnabled);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Builds the summary text. It shows a "closed" text when nothing is enabled and the sound text
     * alone when only sound tracking is on. Otherwise it shows either the object or the people
     * text, followed by the sound text after splitSymbol when sound is on.
     */
    public static String getTrackTipText(DeviceBean deviceBean, String splitSymbol) {
        String tipText;
        boolean objectTrack = deviceBean.getTargetTrackStatus() && (!deviceBean.isSupportTargetTrackPeopleEnhance() || !deviceBean.isTargetTrackPeopleEnhanceEnabled());
        boolean peopleTrack = deviceBean.getTargetTrackStatus() && deviceBean.isSupportTargetTrackPeopleEnhance() && deviceBean.isTargetTrackPeopleEnhanceEnabled();
        boolean soundTrack = deviceBean.isSoundTrackEnable();
        if (!soundTrack && !deviceBean.getTargetTrackStatus()) {
            return IPCApplication.instance.getString(R.string.common_close);
        } else if (!deviceBean.getTargetTrackStatus()) {
            return IPCApplication.instance.getString(R.string.setting_target_track_tip_sound_enable);
        } else {
            // When tracking is on, exactly one of object or people is true, so choosing people
            // when object is false is consistent.
            StringBuilder trackEnableString = new StringBuilder(IPCApplication.instance.getString(objectTrack ? R.string.setting_target_track_tip_object : R.string.setting_target_track_tip_people));
            if (soundTrack) {
                trackEnableString.append(splitSymbol);
                trackEnableString.append(IPCApplication.instance.getString(R.string.setting_target_track_tip_sound_enable));
            }
            tipText = trackEnableString.toString();
        }
        return tipText;
    }
}
