package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.FaceComparisonGroupInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LinkageCapabilityBean;

public class SettingDetectionMsgAlarmModeFragment extends BaseModifyDeviceSettingInfoFragment implements SettingItemView.OnSettingItemClickListener {

    private int detectionType;

    private SettingItemView noneItem;
    private SettingItemView soundItem;
    private SettingItemView lightItem;
    private SettingItemView bothItem;

    private int alarmModeRequestId;
    private int faceComparisonRequestId;
    private LinkageCapabilityBean linkageCapability;
    private FaceComparisonGroupInfo faceComparisonGroupInfo;

    /**
     * The back icon finishes the whole host activity, not just this fragment.
     */
    private void initTitleBar(){
        titleBar = modifyActivity.getTitleBar();
        titleBar.setCenterText(getString(R.string.setting_ipc_warning_mode));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }

    /**
     * Moves the single check mark to the item matching the current sound and light flags. Exactly
     * one of the four items is marked in every branch. Example: sound on and light off marks only
     * soundItem; both on marks only bothItem, never sound and light together.
     */
    private void updateAlarmModeItems() {
        boolean isSoundEnable = false;
        boolean isLightEnable = false;
        // The case order does not follow the numeric order of the types; each case only picks
        // which pair of flags to read. An unlisted type leaves both flags false, so "none" is
        // marked.
        switch (detectionType) {
            case 0:
                isSoundEnable = linkageCapability.isMdSoundAlarmEnable();
                isLightEnable = linkageCapability.isMdLightAlarmEnable();
                break;
            case 2:
                isSoundEnable = linkageCapability.isIdSoundAlarmEnable();
                isLightEnable = linkageCapability.isIdLightAlarmEnable();
                break;
            case 3:
                isSoundEnable = linkageCapability.isPpdSoundAlarmEnable();
                isLightEnable = linkageCapability.isPpdLightAlarmEnable();
                break;
            case 4:
                isSoundEnable = linkageCapability.isLcdSoundAlarmEnable();
                isLightEnable = linkageCapability.isLcdLightAlarmEnable();
                break;
            case 17:
                isSoundEnable = linkageCapability.isFdSoundAlarmEnable();
                isLightEnable = linkageCapability.isFdLightAlarmEnable();
                break;
            case 1:
                isSoundEnable = linkageCapability.isOdSoundAlarmEnable();
                isLightEnable = linkageCapability.isOdLightAlarmEnable();
                break;
            case 5:
                isSoundEnable = linkageCapability.isErSoundAlarmEnable();
                isLightEnable = linkageCapability.isErLightAlarmEnable();
                break;
            case 6:
                isSoundEnable = linkageCapability.isLrSoundAlarmEnable();
                isLightEnable = linkageCapability.isLrLightAlarmEnable();
                break;
            case 7:
                isSoundEnable = linkageCapability.isWdSoundAlarmEnable();
                isLightEnable = linkageCapability.isWdLightAlarmEnable();
                break;
            case 8:
                isSoundEnable = linkageCapability.isPgSoundAlarmEnable();
                isLightEnable = linkageCapability.isPgLightAlarmEnable();
                break;
            case 9:
                isSoundEnable = linkageCapability.isFmSoundAlarmEnable();
                isLightEnable = linkageCapability.isFmLightAlarmEnable();
                break;
            case 10:
                isSoundEnable = linkageCapability.isPdSoundAlarmEnable();
                isLightEnable = linkageCapability.isPdLightAlarmEnable();
                break;
            case 18:
                isSoundEnable = linkageCapability.isCdSoundAlarmEnable();
                isLightEnable = linkageCapability.isCdLightAlarmEnable();
                break;
            case 13:
                isSoundEnable = linkageCapability.isTltSoundAlarmEnable();
                isLightEnable = linkageCapability.isTltLightAlarmEnable();
                break;
            case 11:
                isSoundEnable = linkageCapability.isTlSoundAlarmEnable();
                isLightEnable = linkageCapability.isTlLightAlarmEnable();
                break;
            case 12:
                isSoundEnable = linkageCapability.isTtSoundAlarmEnable();
                isLightEnable = linkageCapability.isTtLightAlarmEnable();
                break;
            case 16:
                isSoundEnable = linkageCapability.isAeSoundAlarmEnable();
                isLightEnable = linkageCapability.isAeLightAlarmEnable();
                break;
            case 14:
                isSoundEnable = linkageCapability.isWfdSoundAlarmEnable();
                isLightEnable = linkageCapability.isWfdLightAlarmEnable();
                break;
            case 15:
                isSoundEnable = linkageCapability.isScSoundAlarmEnable();
                isLightEnable = linkageCapability.isScLightAlarmEnable();
                break;
            // faceComparisonGroupInfo is only set in initData when detectionType is 100, so this
            // case must not be reached for any other type.
            case 100:
                // face comparison keeps its alarm mode in the group config
                isSoundEnable = faceComparisonGroupInfo.isSoundAlarmEnabled();
                isLightEnable = faceComparisonGroupInfo.isLightAlarmEnabled();
                break;
            case 19:
                isSoundEnable = linkageCapability.isCryDetSoundAlarmEnable();
                isLightEnable = linkageCapability.isCryDetLightAlarmEnable();
                break;
            default:
                break;
        }
        if(isSoundEnable && isLightEnable){
            noneItem.setDynamicIconVisible(false);
            soundItem.setDynamicIconVisible(false);
            lightItem.setDynamicIconVisible(false);
            bothItem.setDynamicIconVisible(true);
        }else if(isSoundEnable){
            noneItem.setDynamicIconVisible(false);
            soundItem.setDynamicIconVisible(true);
            lightItem.setDynamicIconVisible(false);
            bothItem.setDynamicIconVisible(false);
        }else if(isLightEnable){
            noneItem.setDynamicIconVisible(false);
            soundItem.setDynamicIconVisible(false);
            lightItem.setDynamicIconVisible(true);
            bothItem.setDynamicIconVisible(false);
        }else{
            noneItem.setDynamicIconVisible(true);
            soundItem.setDynamicIconVisible(false);
            lightItem.setDynamicIconVisible(false);
            bothItem.setDynamicIconVisible(false);
        }
    }

    /**
     * Face comparison (type 100) is not sent as a smart-event alarm mode; it goes through the
     * group config request instead. Every other type, including unknown ones, is passed straight
     * to devReqSetSmartEventAlarmMode with the raw detectionType.
     */
    private void setAlarmMode(boolean isSoundEnable, boolean isLightEnable) {
        if (detectionType == 100) {
            setFaceComparisonAlarmMode(isSoundEnable, isLightEnable);
        } else {
            alarmModeRequestId = appContext.devReqSetSmartEventAlarmMode(device.getDeviceID(), detectionType, isSoundEnable, isLightEnable, listType, channelId);
            // A positive id means the request was queued; the id is kept so onAppEvent can match
            // the reply. A zero or negative value is itself the error code and is passed to
            // getErrorMessage.
            if (alarmModeRequestId > 0) {
                showLoading("");
            } else {
                showToast(appContext.getErrorMessage(alarmModeRequestId));
            }
        }
    }

    /**
     * Must run before initView: the views read detectionType, linkageCapability and
     * faceComparisonGroupInfo set here. The argument defaults to -1 when missing, which falls
     * through to every default branch.
     */
    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();

        // When the argument is missing, the hint falls back to the motion detection text and no
        // item is hidden.
        detectionType = getArguments().getInt("setting_detection_type", -1);
        linkageCapability = appContext.devGetLinkageCapabilityBean(device.getDeviceID(), listType);
        if (detectionType == 100) {
            faceComparisonGroupInfo = appContext.devGetFaceComparisonCurrentModeGroupInfo(device.getDeviceID(), listType);
        }
    }

    /**
     * The item setup order matters: updateAlarmModeItems needs all four items found and given
     * their check icon before it toggles icon visibility.
     */
    private void initView(View view) {
        initTitleBar();
        TextView hintTipTv = view.findViewById(R.id.setting_detection_alarm_mode_hint_tv);
        setAlarmModeHint(hintTipTv, detectionType);

        noneItem = view.findViewById(R.id.setting_msg_alarm_mode_none_item);
        soundItem = view.findViewById(R.id.setting_msg_alarm_mode_sound_item);
        lightItem = view.findViewById(R.id.setting_msg_alarm_mode_light_item);
        bothItem = view.findViewById(R.id.setting_msg_alarm_mode_both_item);

        // Only noneItem gets the divider background; the other three keep their default
        // background.
        noneItem.setOnItemClickListener(this).setLeftIcon(R.drawable.warning_mode_none).
                setItemBackground(getResources().getDrawable(R.drawable.selector_setting_cell_with_vertical_divider_bg)).setRightTextColor(
                0).setDynamicIcon(R.drawable.devicelist_grouplist_check);

        soundItem.setOnItemClickListener(this).setLeftIcon(R.drawable.warning_mode_sound).setRightTextColor(
                0).setDynamicIcon(R.drawable.devicelist_grouplist_check);

        lightItem.setOnItemClickListener(this).setLeftIcon(R.drawable.warning_mode_light).setRightTextColor(
                0).setDynamicIcon(R.drawable.devicelist_grouplist_check);

        bothItem.setOnItemClickListener(this).setLeftIcon(R.drawable.warning_mode_sound_and_light).setRightTextColor(
                0).setDynamicIcon(R.drawable.devicelist_grouplist_check);

        // The check marks are set before the capability switch below, so a hidden item may still
        // carry the mark if the device reports a mode it does not list as supported.
        updateAlarmModeItems();

        // Visibility comes from the "support" flags, while the mark comes from the "enable" flags
        // read above. noneItem is never hidden. bothItem is shown only when sound and light are
        // each supported, e.g. sound supported and light not shows none and sound only.
        switch (detectionType) {
            case 0:
                soundItem.setVisibility(linkageCapability.isSupportMdSoundAlarm() ? View.VISIBLE : View.GONE);
                lightItem.setVisibility(linkageCapability.isSupportMdLightAlarm() ? View.VISIBLE : View.GONE);
                bothItem.setVisibility((linkageCapability.isSupportMdSoundAlarm() && linkageCapability.isSupportMdLightAlarm()) ? View.VISIBLE : View.GONE);
                break;
            case 2:
                soundItem.setVisibility(linkageCapability.isSupportIdSoundAlarm() ? View.VISIBLE : View.GONE);
                lightItem.setVisibility(linkageCapability.isSupportIdLightAlarm() ? View.VISIBLE : View.GONE);
                bothItem.setVisibility((linkageCapability.isSupportIdSoundAlarm() && linkageCapability.isSupportIdLightAlarm()) ? View.VISIBLE : View.GONE);
                break;
            case 3:
                soundItem.setVisibility(linkageCapability.isSupportPpdSoundAlarm() ? View.VISIBLE : View.GONE);
                lightItem.setVisibility(linkageCapability.isSupportPpdLightAlarm() ? View.VISIBLE : View.GONE);
                bothItem.setVisibility((linkageCapability.isSupportPpdSoundAlarm() && linkageCapability.isSupportPpdLightAlarm()) ? View.VISIBLE : View.GONE);
                break;
            case 4:
                soundItem.setVisibility(linkageCapability.isSupportLcdSoundAlarm() ? View.VISIBLE : View.GONE);
                lightItem.setVisibility(linkageCapability.isSupportLcdLightAlarm() ? View.VISIBLE : View.GONE);
                bothItem.setVisibility((linkageCapability.isSupportLcdSoundAlarm() && linkageCapability.isSupportLcdLightAlarm()) ? View.VISIBLE : View.GONE);
                break;
            case 17:
                soundItem.setVisibility(linkageCapability.isSupportFdSoundAlarm() ? View.VISIBLE : View.GONE);
                lightItem.setVisibility(linkageCapability.isSupportFdLightAlarm() ? View.VISIBLE : View.GONE);
                bothItem.setVisibility((linkageCapability.isSupportFdSoundAlarm() && linkageCapability.isSupportFdLightAlarm()) ? View.VISIBLE : View.GONE);
                break;
            case 1:
                soundItem.setVisibility(linkageCapability.isSupportOdSoundAlarm() ? View.VISIBLE : View.GONE);
                lightItem.setVisibility(linkageCapability.isSupportOdLightAlarm() ? View.VISIBLE : View.GONE);
                bothItem.setVisibility((linkageCapability.isSupportOdSoundAlarm() && linkageCapability.isSupportOdLightAlarm()) ? View.VISIBLE : View.GONE);
                break;
            case 5:
                soundItem.setVisibility(linkageCapability.isSupportErSoundAlarm() ? View.VISIBLE : View.GONE);
                lightItem.setVisibility(linkageCapability.isSupportErLightAlarm() ? View.VISIBLE : View.GONE);
                bothItem.setVisibility((linkageCapability.isSupportErSoundAlarm() && linkageCapability.isSupportErLightAlarm()) ? View.VISIBLE : View.GONE);
                break;
            case 6:
                soundItem.setVisibility(linkageCapability.isSupportLrSoundAlarm() ? View.VISIBLE : View.GONE);
                lightItem.setVisibility(linkageCapability.isSupportLrLightAlarm() ? View.VISIBLE : View.GONE);
                bothItem.setVisibility((linkageCapability.isSupportLrSoundAlarm() && linkageCapability.isSupportLrLightAlarm()) ? View.VISIBLE : View.GONE);
                break;
            case 7:
                soundItem.setVisibility(linkageCapability.isSupportWdSoundAlarm() ? View.VISIBLE : View.GONE);
                lightItem.setVisibility(linkageCapability.isSupportWdLightAlarm() ? View.VISIBLE : View.GONE);
                bothItem.setVisibility((linkageCapability.isSupportWdSoundAlarm() && linkageCapability.isSupportWdLightAlarm()) ? View.VISIBLE : View.GONE);
                break;
            case 8:
                soundItem.setVisibility(linkageCapability.isSupportPgSoundAlarm() ? View.VISIBLE : View.GONE);
                lightItem.setVisibility(linkageCapability.isSupportPgLightAlarm() ? View.VISIBLE : View.GONE);
                bothItem.setVisibility((linkageCapability.isSupportPgSoundAlarm() && linkageCapability.isSupportPgLightAlarm()) ? View.VISIBLE : View.GONE);
                break;
            case 9:
                soundItem.setVisibility(linkageCapability.isSupportFmSoundAlarm() ? View.VISIBLE : View.GONE);
                lightItem.setVisibility(linkageCapability.isSupportFmLightAlarm() ? View.VISIBLE : View.GONE);
                bothItem.setVisibility((linkageCapability.isSupportFmSoundAlarm() && linkageCapability.isSupportFmLightAlarm()) ? View.VISIBLE : View.GONE);
                break;
            case 10:
                soundItem.setVisibility(linkageCapability.isSupportPdSoundAlarm() ? View.VISIBLE : View.GONE);
                lightItem.setVisibility(linkageCapability.isSupportPdLightAlarm() ? View.VISIBLE : View.GONE);
                bothItem.setVisibility((linkageCapability.isSupportPdSoundAlarm() && linkageCapability.isSupportPdLightAlarm()) ? View.VISIBLE : View.GONE);
                break;
            case 18:
                soundItem.setVisibility(linkageCapability.isSupportCdSoundAlarm() ? View.VISIBLE : View.GONE);
                lightItem.setVisibility(linkageCapability.isSupportCdLightAlarm() ? View.VISIBLE : View.GONE);
                bothItem.setVisibility((linkageCapability.isSupportCdSoundAlarm() && linkageCapability.isSupportCdLightAlarm()) ? View.VISIBLE : View.GONE);
                break;
            case 13:
                soundItem.setVisibility(linkageCapability.isSupportTltSoundAlarm() ? View.VISIBLE : View.GONE);
                lightItem.setVisibility(linkageCapability.isSupportTltLightAlarm() ? View.VISIBLE : View.GONE);
                bothItem.setVisibility((linkageCapability.isSupportTltSoundAlarm() && linkageCapability.isSupportTltLightAlarm()) ? View.VISIBLE : View.GONE);
                break;
            case 11:
                soundItem.setVisibility(linkageCapability.isSupportTlSoundAlarm() ? View.VISIBLE : View.GONE);
                lightItem.setVisibility(linkageCapability.isSupportTlLightAlarm() ? View.VISIBLE : View.GONE);
                bothItem.setVisibility((linkageCapability.isSupportTlSoundAlarm() && linkageCapability.isSupportTlLightAlarm()) ? View.VISIBLE : View.GONE);
                break;
            case 12:
                soundItem.setVisibility(linkageCapability.isSupportTtSoundAlarm() ? View.VISIBLE : View.GONE);
                lightItem.setVisibility(linkageCapability.isSupportTtLightAlarm() ? View.VISIBLE : View.GONE);
                bothItem.setVisibility((linkageCapability.isSupportTtSoundAlarm() && linkageCapability.isSupportTtLightAlarm()) ? View.VISIBLE : View.GONE);
                break;
            case 16:
                soundItem.setVisibility(linkageCapability.isSupportAeSoundAlarm() ? View.VISIBLE : View.GONE);
                lightItem.setVisibility(linkageCapability.isSupportAeLightAlarm() ? View.VISIBLE : View.GONE);
                bothItem.setVisibility((linkageCapability.isSupportAeSoundAlarm() && linkageCapability.isSupportAeLightAlarm()) ? View.VISIBLE : View.GONE);
                break;
            case 14:
                soundItem.setVisibility(linkageCapability.isSupportWfdSoundAlarm() ? View.VISIBLE : View.GONE);
                lightItem.setVisibility(linkageCapability.isSupportWfdLightAlarm() ? View.VISIBLE : View.GONE);
                bothItem.setVisibility((linkageCapability.isSupportWfdSoundAlarm() && linkageCapability.isSupportWfdLightAlarm()) ? View.VISIBLE : View.GONE);
                break;
            case 15:
                soundItem.setVisibility(linkageCapability.isSupportScSoundAlarm() ? View.VISIBLE : View.GONE);
                lightItem.setVisibility(linkageCapability.isSupportScLightAlarm() ? View.VISIBLE : View.GONE);
                bothItem.setVisibility((linkageCapability.isSupportScSoundAlarm() && linkageCapability.isSupportScLightAlarm()) ? View.VISIBLE : View.GONE);
                break;
            // For face comparison the supported flags still come from linkageCapability, even
            // though the current values come from the group info.
            case 100:
                soundItem.setVisibility(linkageCapability.isSupportFcSoundAlarm() ? View.VISIBLE : View.GONE);
                lightItem.setVisibility(linkageCapability.isSupportFcLightAlarm() ? View.VISIBLE : View.GONE);
                bothItem.setVisibility((linkageCapability.isSupportFcSoundAlarm() && linkageCapability.isSupportFcLightAlarm()) ? View.VISIBLE : View.GONE);
                break;
            case 19:
                soundItem.setVisibility(linkageCapability.isSupportCryDetSoundAlarm() ? View.VISIBLE : View.GONE);
                lightItem.setVisibility(linkageCapability.isSupportCryDetLightAlarm() ? View.VISIBLE : View.GONE);
                bothItem.setVisibility((linkageCapability.isSupportCryDetSoundAlarm() && linkageCapability.isSupportCryDetLightAlarm()) ? View.VISIBLE : View.GONE);
                break;
            // An unknown type leaves all four items in their layout visibility.
            default:
                break;
        }
    }

    /**
     * The fragment builds its data and views here, after state is restored, so rootView must
     * already be inflated from getLayoutId.
     */
    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView(rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        // Replies are matched by request id, so an event for a request this fragment did not send
        // is ignored. Each request type keeps its own id field, so a face comparison reply is
        // never mistaken for an alarm mode reply.
        if (event.id == alarmModeRequestId) {
            dismissLoading();
            // On success the capability bean is fetched again rather than patched locally, so the
            // check marks show what the device reports and not what was clicked.
            if(event.param0 == 0){
                linkageCapability = appContext.devGetLinkageCapabilityBean(device.getDeviceID(), listType);
                updateAlarmModeItems();
            }else{
                // On failure param1, not param0, carries the error code passed to getErrorMessage;
                // the check marks stay on the previous mode.
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == faceComparisonRequestId) {
            dismissLoading();
            if(event.param0 == 0){
                // Face comparison state lives in the group info, not in linkageCapability, so only
                // that object is reloaded before the marks are redrawn.
                faceComparisonGroupInfo = appContext.devGetFaceComparisonCurrentModeGroupInfo(device.getDeviceID(), listType);
                updateAlarmModeItems();
            }else{
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    /**
     * Each item maps to a fixed sound and light pair: none is (false, false), sound (true, false),
     * light (false, true), both (true, true). The marks change only after the device replies in
     * onAppEvent.
     */
    @Override
    public void onItemClick(SettingItemView v) {

        switch (v.getId()) {
            case R.id.setting_msg_alarm_mode_none_item:
                setAlarmMode(false, false);
                break;
            case R.id.setting_msg_alarm_mode_sound_item:
                setAlarmMode(true, false);
                break;
            case R.id.setting_msg_alarm_mode_light_item:
                setAlarmMode(false, true);
                break;
            case R.id.setting_msg_alarm_mode_both_item:
                setAlarmMode(true, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSwitchClick(SettingItemView v) {

    }

    /**
     * resid starts at the motion detection hint, so an unknown detectionType still shows a valid
     * string rather than an empty one.
     */
    private void setAlarmModeHint(TextView textView, int detectionType) {

        int resid = R.string.setting_ipc_warning_mode_hint_md;
        switch (detectionType) {
            case 0:
                resid = R.string.setting_ipc_warning_mode_hint_md;
                break;
            case 2:
                resid = R.string.setting_ipc_warning_mode_hint_id;
                break;
            case 3:
                resid = R.string.setting_ipc_warning_mode_hint_ppd;
                break;
            case 4:
                resid = R.string.setting_ipc_warning_mode_hint_lcd;
                break;
            case 17:
                resid = R.string.setting_ipc_warning_mode_hint_fd;
                break;
            case 1:
                resid = R.string.setting_ipc_warning_mode_hint_od;
                break;
            case 5:
                resid = R.string.setting_ipc_warning_mode_hint_er;
                break;
            case 6:
                resid = R.string.setting_ipc_warning_mode_hint_lr;
                break;
            case 7:
                resid = R.string.setting_ipc_warning_mode_hint_wd;
                break;
            case 8:
                resid = R.string.setting_ipc_warning_mode_hint_pg;
                break;
            case 9:
                resid = R.string.setting_ipc_warning_mode_hint_fm;
                break;
            case 10:
                resid = R.string.setting_ipc_warning_mode_hint_pd;
                break;
            case 18:
                resid = R.string.setting_ipc_warning_mode_hint_cd;
                break;
            case 13:
                resid = R.string.setting_ipc_warning_mode_hint_tlt;
                break;
            case 11:
                resid = R.string.setting_ipc_warning_mode_hint_tl;
                break;
            case 12:
                resid = R.string.setting_ipc_warning_mode_hint_tt;
                break;
            case 16:
                resid = R.string.setting_ipc_warning_mode_hint_ae;
                break;
            case 14:
                resid = R.string.setting_ipc_warning_mode_hint_wfd;
                break;
            case 15:
                resid = R.string.setting_ipc_warning_mode_hint_sc;
                break;
            case 100:
                resid = R.string.setting_ipc_warning_mode_hint_fc;
                break;
            case 19:
                resid = R.string.setting_ipc_warning_mode_hint_cry_det;
                break;
            default:
                break;
        }

        ViewUtils.setText(textView, getString(resid));
    }

    private void setFaceComparisonAlarmMode(boolean isSoundEnable, boolean isLightEnable) {
        // The group config call rewrites the whole group, so the current white-mode flag and
        // message-push flag are passed back unchanged and only sound and light take the new
        // values. faceComparisonGroupInfo must already be loaded, which initData only does when
        // detectionType is 100.
        faceComparisonRequestId = appContext.devReqSetFaceComparisonGroupConfig(device.getDeviceID(),
                listType, device.isFaceComparisonWhiteMode(), false, faceComparisonGroupInfo.isMsgPushEnabled(), isSoundEnable, isLightEnable);
        // Same convention as the smart-event request: a positive id means pending, anything else
        // is an error code shown at once with no loading dialog.
        if (faceComparisonRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(faceComparisonRequestId));
        }
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_setting_detection_msg_alarm_mode;
    }
}
