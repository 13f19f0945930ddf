package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LinkageCapabilityBean;
import com.jaltatia.ipc.bean.UserDefineAudioBean;

import java.util.List;

public class SettingSoundAndLightAlarmConfigFragment extends BaseModifyDeviceSettingInfoFragment implements SettingItemView.OnSettingItemClickListener {
    private int detectionType;
    private boolean entranceIsAlarm;
    private String detectionTitle;
    private boolean soundAlarmEnabled;
    private boolean lightAlarmEnabled;
    private boolean supportSoundAlarm;
    private boolean supportLightAlarm;
    private int alarmAudioType;
    private SettingItemView soundAlarmSwitchItem;
    private SettingItemView soundAlarmTypeItem;
    private SettingItemView lightAlarmSwitchItem;

    private boolean supportSeparateAudioAlarm;
    private boolean supportUserDefAudioAlarm;

    private int soundAlarmRequestId;
    private int lightAlarmRequestId;
    private int userAudioListRequestId;

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_sound_and_light_alarm_setting;
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        // Responses are matched by the request id kept when the request was sent. Events with any
        // other id fall through every branch and leave this screen unchanged.
        if (event.id == soundAlarmRequestId) {
            dismissLoading();
            // A param0 of 0 means success. The fields are then re-read from the cached capability
            // rather than flipped locally, so the switch always shows what the device state now
            // holds.
            if (event.param0 == 0) {
                loadDetectionSettings();
                soundAlarmSwitchItem.setSwitchChecked(soundAlarmEnabled);
                // The audio type row is shown only when all four hold: the device supports
                // personalized audio, separate per-event audio is supported, sound alarm is
                // supported for this detection, and it is currently enabled. Turning the sound
                // alarm off hides the row.
                soundAlarmTypeItem.setVisibility(device.isSupportPersonalizedAudio() && supportSeparateAudioAlarm && supportSoundAlarm && soundAlarmEnabled ? View.VISIBLE : View.GONE);
            } else {
                // On failure, param1 carries the error code that is turned into the message.
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == lightAlarmRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                loadDetectionSettings();
                lightAlarmSwitchItem.setSwitchChecked(lightAlarmEnabled);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == userAudioListRequestId) {
            // Saving stays disabled whether the list request succeeds or fails.
            setSaveEnabled(false);
            dismissLoading();
            if (event.param0 == 0) {
                loadDetectionSettings();
                // The whole view is built again, not just refreshed. The audio display name
                // depends on the user-defined list, which has only just arrived.
                initView(rootView);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // initData must run before initView. initView reads detectionType, the support flags and
        // the enabled flags that initData fills in.
        initData();
        initView(rootView);
    }

    @Override
    public void onItemClick(SettingItemView view) {
        switch (view.getId()) {
            // Only the audio type row opens another page. The two switch rows are handled in
            // onSettingItemSwitchChanged.
            case R.id.setting_sound_alarm_type_item:
                openAudioTypeSelector();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSwitchClick(SettingItemView view) {
        switch (view.getId()) {
            case R.id.setting_sound_alarm_switch_item:
                toggleSoundAlarm();
                break;

            case R.id.setting_light_alarm_switch_item:
                toggleLightAlarm();
                break;

            default:
                break;
        }
    }

    /**
     * When user-defined audio is supported, this re-requests the list without a loading indicator,
     * so the list is fetched again each time this is called. Otherwise only saving is disabled.
     */
    @Override
    public void hideProgress() {
        if (supportUserDefAudioAlarm) {
            requestUserDefAudioList(false);
        } else {
            setSaveEnabled(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // returned from the alarm audio type page
            case 1503:
                loadDetectionSettings();
                soundAlarmTypeItem.setRightText(getAlarmAudioDisplayName());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The arguments must contain "setting_detection_type". The default of -1 matches no case in
     * loadDetectionSettings, which leaves the title empty and the alarm fields unset. The host
     * activity is cast to DeviceSettingModifyActivity, so this fragment only works inside that
     * activity.
     */
    private void initData() {
        detectionType = getArguments().getInt("setting_detection_type", -1);
        entranceIsAlarm = getArguments().getBoolean("setting_entrance_is_alarm", false);
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();
        // device and listType must be assigned before this call, because the capability lookup
        // is keyed by both.
        loadDetectionSettings();
        supportSeparateAudioAlarm = appContext.devGetAlarmAudioTypeCapabilityBean(device.getDeviceID(), listType).IsSupportEventSeparateAudioAlarm();
        supportUserDefAudioAlarm = appContext.devGetAlarmAudioTypeCapabilityBean(device.getDeviceID(), listType).IsSupportUserDefAudioAlarm();

        // With user-defined audio supported, the first list request shows a loading indicator. The
        // view is rebuilt when the response arrives.
        if (supportUserDefAudioAlarm) {
            requestUserDefAudioList(true);
        }
    }

    /**
     * This maps detectionType 0 to 19 onto the matching getters of the linkage capability, one
     * event kind per case. For example, 3 reads the Ppd flags and 19 reads the CryDet flags. A
     * type outside 0 to 19 sets no field except the empty title, so the previous values are kept.
     * A new detection type needs a case here and one in setWarningModeHint.
     */
    private void loadDetectionSettings() {
        // This is reset first so that an unmatched type leaves an empty title, not the one from an
        // earlier call.
        detectionTitle = "";
        LinkageCapabilityBean linkageCapabilityBean = appContext.devGetLinkageCapabilityBean(device.getDeviceID(), listType);
        switch (detectionType) {
            case 0:
                detectionTitle = getString(R.string.setting_motion_detection);
                soundAlarmEnabled = linkageCapabilityBean.isMdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isMdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportMdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportMdLightAlarm();
                alarmAudioType = linkageCapabilityBean.getMdSoundAlarmType();

                break;
            case 1:
                detectionTitle = getString(R.string.message_type_tamper);
                soundAlarmEnabled = linkageCapabilityBean.isOdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isOdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportOdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportOdLightAlarm();
                alarmAudioType = linkageCapabilityBean.getOdSoundAlarmType();
                break;
            case 2:
                detectionTitle = getString(R.string.setting_regional_invasion_detection);
                soundAlarmEnabled = linkageCapabilityBean.isIdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isIdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportIdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportIdLightAlarm();
                alarmAudioType = linkageCapabilityBean.getIdSoundAlarmType();
                break;
            case 3:
                detectionTitle = getString(R.string.setting_human_shape_detection);
                soundAlarmEnabled = linkageCapabilityBean.isPpdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isPpdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportPpdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportPpdLightAlarm();
                alarmAudioType = linkageCapabilityBean.getPpdSoundAlarmType();
                break;
            case 4:
                detectionTitle = getString(R.string.setting_line_crossing_detection);
                soundAlarmEnabled = linkageCapabilityBean.isLcdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isLcdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportLcdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportLcdLightAlarm();
                alarmAudioType = linkageCapabilityBean.getLcdSoundAlarmType();
                break;
            case 5:
                detectionTitle = getString(R.string.setting_enter_region);
                soundAlarmEnabled = linkageCapabilityBean.isErSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isErLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportErSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportErLightAlarm();
                alarmAudioType = linkageCapabilityBean.getErSoundAlarmType();
                break;
            case 6:
                detectionTitle = getString(R.string.setting_leave_region);
                soundAlarmEnabled = linkageCapabilityBean.isLrSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isLrLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportLrSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportLrLightAlarm();
                alarmAudioType = linkageCapabilityBean.getLrSoundAlarmType();
                break;
            case 7:
                detectionTitle = getString(R.string.setting_wander_detect);
                soundAlarmEnabled = linkageCapabilityBean.isWdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isWdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportWdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportWdLightAlarm();
                alarmAudioType = linkageCapabilityBean.getWdSoundAlarmType();
                break;
            case 8:
                detectionTitle = getString(R.string.setting_people_gather);
                soundAlarmEnabled = linkageCapabilityBean.isPgSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isPgLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportPgSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportPgLightAlarm();
                alarmAudioType = linkageCapabilityBean.getPgSoundAlarmType();
                break;
            case 9:
                detectionTitle = getString(R.string.setting_fast_move);
                soundAlarmEnabled = linkageCapabilityBean.isFmSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isFmLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportFmSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportFmLightAlarm();
                alarmAudioType = linkageCapabilityBean.getFmSoundAlarmType();
                break;
            case 10:
                detectionTitle = getString(R.string.setting_park_detect);
                soundAlarmEnabled = linkageCapabilityBean.isPdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isPdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportPdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportPdLightAlarm();
                alarmAudioType = linkageCapabilityBean.getPdSoundAlarmType();
                break;
            case 11:
                detectionTitle = getString(R.string.setting_things_leave);
                soundAlarmEnabled = linkageCapabilityBean.isTlSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isTlLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportTlSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportTlLightAlarm();
                alarmAudioType = linkageCapabilityBean.getTlSoundAlarmType();
                break;
            case 12:
                detectionTitle = getString(R.string.setting_things_take);
                soundAlarmEnabled = linkageCapabilityBean.isTtSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isTtLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportTtSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportTtLightAlarm();
                alarmAudioType = linkageCapabilityBean.getTtSoundAlarmType();
                break;
            case 13:
                detectionTitle = getString(R.string.setting_things_leave_take);
                soundAlarmEnabled = linkageCapabilityBean.isTltSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isTltLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportTltSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportTltLightAlarm();
                alarmAudioType = linkageCapabilityBean.getTltSoundAlarmType();
                break;
            case 14:
                detectionTitle = getString(R.string.setting_weak_focus_detect);
                soundAlarmEnabled = linkageCapabilityBean.isWfdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isWfdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportWfdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportWfdLightAlarm();
                alarmAudioType = linkageCapabilityBean.getWfdSoundAlarmType();
                break;
            case 15:
                detectionTitle = getString(R.string.setting_scene_change);
                soundAlarmEnabled = linkageCapabilityBean.isScSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isScLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportScSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportScLightAlarm();
                alarmAudioType = linkageCapabilityBean.getScSoundAlarmType();
                break;
            case 16:
                detectionTitle = getString(R.string.setting_audio_exception);
                soundAlarmEnabled = linkageCapabilityBean.isAeSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isAeLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportAeSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportAeLightAlarm();
                alarmAudioType = linkageCapabilityBean.getAeSoundAlarmType();
                break;

            case 17:
                detectionTitle = getString(R.string.setting_face_detect);
                soundAlarmEnabled = linkageCapabilityBean.isFdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isFdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportFdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportFdLightAlarm();
                alarmAudioType = linkageCapabilityBean.getFdSoundAlarmType();
                break;

            case 18:
                detectionTitle = getString(R.string.setting_car_detect);
                soundAlarmEnabled = linkageCapabilityBean.isCdSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isCdLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportCdSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportCdLightAlarm();
                alarmAudioType = linkageCapabilityBean.getCdSoundAlarmType();
                break;

            case 19:
                detectionTitle = getString(R.string.setting_cry_detection);
                soundAlarmEnabled = linkageCapabilityBean.isCryDetSoundAlarmEnable();
                lightAlarmEnabled = linkageCapabilityBean.isCryDetLightAlarmEnable();
                supportSoundAlarm = linkageCapabilityBean.isSupportCryDetSoundAlarm();
                supportLightAlarm = linkageCapabilityBean.isSupportCryDetLightAlarm();
                alarmAudioType = linkageCapabilityBean.getCryDetSoundAlarmType();
                break;
        }
    }

    /**
     * The isShowProgress flag affects only the loading indicator. Errors are shown either way.
     */
    private void requestUserDefAudioList(boolean isShowProgress) {
        userAudioListRequestId = appContext.devReqGetUserDefAudioAlarmList(device.getDeviceID(), listType, false);
        // A positive id means the request was issued. Otherwise the returned value is itself the
        // error code passed to getErrorMessage, and saving is disabled.
        if (userAudioListRequestId > 0) {
            if (isShowProgress) {
                showLoading("");
            }
        } else {
            setSaveEnabled(false);
            showToast(appContext.getErrorMessage(userAudioListRequestId));
        }
    }

    /**
     * This can run more than once, after restore and again after the user-defined list arrives, so
     * each call looks up the views and rebinds the listeners again.
     */
    private void initView(View rootView) {
        initTitleBar();
        setWarningModeHint((TextView) rootView.findViewById(R.id.setting_detection_alarm_mode_hint_tv), detectionType);

        soundAlarmSwitchItem = (SettingItemView) rootView.findViewById(R.id.setting_sound_alarm_switch_item);
        soundAlarmTypeItem = (SettingItemView) rootView.findViewById(R.id.setting_sound_alarm_type_item);
        lightAlarmSwitchItem = (SettingItemView) rootView.findViewById(R.id.setting_light_alarm_switch_item);

        // The whole sound section is hidden when this detection has no sound alarm support, as
        // well as the individual rows below.
        ViewUtils.setVisibility(supportSoundAlarm ? View.VISIBLE : View.GONE, new View[]{rootView.findViewById(R.id.setting_sound_alarm_layout)});

        soundAlarmSwitchItem.setSwitchOn(soundAlarmEnabled).setOnItemClickListener(this).setItemBackground(getResources().getDrawable(R.color.white)).setVisibility(supportSoundAlarm ? View.VISIBLE : View.GONE);
        soundAlarmTypeItem.setRightValue(getAlarmAudioDisplayName()).setOnItemClickListener(this).setVisibility(device.isSupportPersonalizedAudio() && supportSeparateAudioAlarm && supportSoundAlarm && soundAlarmEnabled ? View.VISIBLE : View.GONE);
        lightAlarmSwitchItem.setSwitchOn(lightAlarmEnabled).setOnItemClickListener(this).setItemBackground(getResources().getDrawable(R.drawable.layerlist_setting_white_cell_with_vertical_divider)).setVisibility(supportLightAlarm ? View.VISIBLE : View.GONE);
    }

    /**
     * This mostly follows loadDetectionSettings, but it also has a hint for type 100, which has no
     * settings case there. Any unlisted type, including -1, falls back to the motion detection
     * hint.
     */
    private void setWarningModeHint(TextView hintView, int detectType) {
        int hint;
        switch (detectType) {
            case 1:
                hint = R.string.setting_ipc_warning_mode_hint_od;
                break;
            case 0:
                hint = R.string.setting_ipc_warning_mode_hint_md;
                break;
            case 2:
                hint = R.string.setting_ipc_warning_mode_hint_id;
                break;
            case 3:
                hint = R.string.setting_ipc_warning_mode_hint_ppd;
                break;
            case 4:
                hint = R.string.setting_ipc_warning_mode_hint_lcd;
                break;
            case 5:
                hint = R.string.setting_ipc_warning_mode_hint_er;
                break;
            case 6:
                hint = R.string.setting_ipc_warning_mode_hint_lr;
                break;
            case 16:
                hint = R.string.setting_ipc_warning_mode_hint_ae;
                break;
            case 7:
                hint = R.string.setting_ipc_warning_mode_hint_wd;
                break;
            case 8:
                hint = R.string.setting_ipc_warning_mode_hint_pg;
                break;
            case 9:
                hint = R.string.setting_ipc_warning_mode_hint_fm;
                break;
            case 10:
                hint = R.string.setting_ipc_warning_mode_hint_pd;
                break;
            case 11:
                hint = R.string.setting_ipc_warning_mode_hint_tl;
                break;
            case 12:
                hint = R.string.setting_ipc_warning_mode_hint_tt;
                break;
            case 13:
                hint = R.string.setting_ipc_warning_mode_hint_tlt;
                break;
            case 14:
                hint = R.string.setting_ipc_warning_mode_hint_wfd;
                break;
            case 15:
                hint = R.string.setting_ipc_warning_mode_hint_sc;
                break;
            case 100:
                hint = R.string.setting_ipc_warning_mode_hint_fc;
                break;

            case 17:
                hint = R.string.setting_ipc_warning_mode_hint_fd;
                break;

            case 18:
                hint = R.string.setting_ipc_warning_mode_hint_cd;
                break;

            case 19:
                hint = R.string.setting_ipc_warning_mode_hint_cry_det;
                break;

            default:
                hint = R.string.setting_ipc_warning_mode_hint_md;
        }
        ViewUtils.setText(hintView, getString(hint));
    }

    /**
     * This returns the first entry whose audio ID equals id, or null when none matches. The list
     * is fetched from the cache on every call.
     */
    private UserDefineAudioBean findUserDefineAudio(int id) {
        UserDefineAudioBean userDefineAudioBean = null;
        List<UserDefineAudioBean> userDefineAudioBeans = appContext.devGetUserDefAudioAlarmList(device.getDeviceID(), listType);
        for (int i = 0; i < userDefineAudioBeans.size(); i++) {

            if (userDefineAudioBeans.get(i).getAudioID() == id) {
                userDefineAudioBean = userDefineAudioBeans.get(i);
                break;
            }
        }
        return userDefineAudioBean;
    }

    /**
     * A user-defined audio with the same ID takes precedence over the name from the capability. If
     * neither gives a name (the capability name is empty and no user audio matches), the generic
     * custom ringtone label is shown. The capability name must not be null, because isEmpty is
     * called on it.
     */
    private String getAlarmAudioDisplayName() {
        String alarmAudioName = appContext.devGetLinkageCapabilityBean(device.getDeviceID(), listType).getAlarmAudioName(alarmAudioType);
        // The lookup is done twice, once to test and once to read the name, so the list is scanned
        // twice.
        if (findUserDefineAudio(alarmAudioType) != null) {
            alarmAudioName = findUserDefineAudio(alarmAudioType).getAudioName();
        } else if (alarmAudioName.isEmpty()) {
            alarmAudioName = getString(R.string.setting_ringtone_custom);
        }
        return alarmAudioName;
    }

    private void initTitleBar() {
        titleBar.setBarBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
        // Entered from an alarm screen, the title is the detection name. From elsewhere, the
        // generic warning title is used, since detectionTitle may not name the entry point.
        titleBar.setCenterText(entranceIsAlarm ? detectionTitle : getString(R.string.setting_ipc_warning_title));
    }

    private void openAudioTypeSelector() {
        Bundle bundle = new Bundle();
        // The selector page reads the detection type from this key, so it edits the audio for the
        // same event kind as this screen.
        bundle.putInt("setting_detection_type", detectionType);
        DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, this, device.getDeviceID(), channelId, listType, 1503, bundle);
    }

    /**
     * Both flags are always sent together, with only the light flag inverted. The sound flag keeps
     * its current value, so toggling one switch never changes the other. Local fields stay as they
     * are until the success event reloads them.
     */
    private void toggleLightAlarm() {
        lightAlarmRequestId = appContext.devReqSetSmartEventAlarmMode(device.getDeviceID(), detectionType, soundAlarmEnabled, !lightAlarmEnabled, listType, channelId);
        // A non-positive id is an error code. The switch then keeps its toggled look, while
        // lightAlarmEnabled keeps the old value.
        if (lightAlarmRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(lightAlarmRequestId));
        }
    }

    /**
     * This mirrors toggleLightAlarm. Only the sound flag is inverted, and the current light flag
     * is sent unchanged.
     */
    private void toggleSoundAlarm() {
        soundAlarmRequestId = appContext.devReqSetSmartEventAlarmMode(device.getDeviceID(), detectionType, !soundAlarmEnabled, lightAlarmEnabled, listType, channelId);
        if (soundAlarmRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(soundAlarmRequestId));
        }
    }
}
