package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DetectionInfoBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LinkageCapabilityBean;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.ui.deviceSetting.recordPlan.SettingRecordPlanCustomActivity;

import java.util.LinkedList;
import java.util.List;

/**
 * {@link SettingIPCWarningFragment}
 * IPC设备报警设置主界面
 */
public class SettingIPCWarningFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener, SettingItemView.OnSettingItemClickListener {

    private boolean alarmEnabled;

    private int alarmRequestId;
    /**
     * Two independent request ids: onAppEvent routes each event by matching its id against these,
     * so a switch toggle and a plan/event fetch can be outstanding at the same time without one
     * consuming the other's reply.
     */
    private int planRequestId;

    private PlanBean alarmPlan;

    private RelativeLayout alarmModeLayout;
    private TextView alarmModeText;
    private RelativeLayout voiceTypeLayout;
    private TextView voiceTypeText;
    private RelativeLayout timeSelectLayout;
    private TextView timeSelectText;
    private SettingItemView alarmSwitchItem;

    private LinkageCapabilityBean linkageCapabilityBean;

    private RecyclerView smartDetectionRecyclerView;

    private SmartDetectionListAdapter smartDetectionAdapter;

    /**
     * Builds the ordered list of detection type codes shown in the per-event alarm list. A type is
     * included only when the device supports it, the detection is currently switched on, and the
     * linkage capability reports sound or light alarm support for it. The list order is the order
     * of the checks below, not the numeric order of the codes, so the rows appear in that order.
     */
    private List<Integer> getDetectionTypes() {
        List<Integer> types = new LinkedList<>();
        // This local shadows the field on purpose. The list is built from a fresh capability read,
        // so a stale field value cannot hide or add rows.
        LinkageCapabilityBean linkageCapabilityBean = appContext.devGetLinkageCapabilityBean(device.getDeviceID(), listType);
        DetectionInfoBean detectionInfoBean = appContext.devGetDetectionInfo(device.getDeviceID(), listType, channelId);

        if (detectionInfoBean.isSupportPeopleDet() && detectionInfoBean.isPeopleDetOn()) {
            if (linkageCapabilityBean.isSupportPpdSoundAlarm() || linkageCapabilityBean.isSupportPpdLightAlarm()) {
                types.add(3);
            }
        }
        if (detectionInfoBean.isSupportFd() && detectionInfoBean.isFdOn()) {
            if (linkageCapabilityBean.isSupportFdSoundAlarm() || linkageCapabilityBean.isSupportFdLightAlarm()) {
                types.add(17);
            }
        }
        if (detectionInfoBean.isSupportMd() && detectionInfoBean.isMdOn()) {
            if (linkageCapabilityBean.isSupportMdSoundAlarm() || linkageCapabilityBean.isSupportMdLightAlarm()) {
                types.add(0);
            }
        }
        if (detectionInfoBean.isSupportOd() && detectionInfoBean.isOdOn()) {
            if (linkageCapabilityBean.isSupportOdSoundAlarm() || linkageCapabilityBean.isSupportOdLightAlarm()) {
                types.add(1);
            }
        }
        if (detectionInfoBean.isSupportLcd() && detectionInfoBean.isLcdOn()) {
            if (linkageCapabilityBean.isSupportLcdSoundAlarm() || linkageCapabilityBean.isSupportLcdLightAlarm()) {
                types.add(4);
            }
        }
        if (detectionInfoBean.isSupportId() && detectionInfoBean.isIdOn()) {
            if (linkageCapabilityBean.isSupportIdSoundAlarm() || linkageCapabilityBean.isSupportIdLightAlarm()) {
                types.add(2);
            }
        }
        if (detectionInfoBean.isSupportEr() && detectionInfoBean.isErOn()) {
            if (linkageCapabilityBean.isSupportErSoundAlarm() || linkageCapabilityBean.isSupportErLightAlarm()) {
                types.add(5);
            }
        }
        if (detectionInfoBean.isSupportLr() && detectionInfoBean.isLrOn()) {
            if (linkageCapabilityBean.isSupportLrSoundAlarm() || linkageCapabilityBean.isSupportLrLightAlarm()) {
                types.add(6);
            }
        }
        if (detectionInfoBean.isSupportWd() && detectionInfoBean.isWdOn()) {
            if (linkageCapabilityBean.isSupportWdSoundAlarm() || linkageCapabilityBean.isSupportWdLightAlarm()) {
                types.add(7);
            }
        }
        if (detectionInfoBean.isSupportPg() && detectionInfoBean.isPgOn()) {
            if (linkageCapabilityBean.isSupportPgSoundAlarm() || linkageCapabilityBean.isSupportPgLightAlarm()) {
                types.add(8);
            }
        }
        if (detectionInfoBean.isSupportFm() && detectionInfoBean.isFmOn()) {
            if (linkageCapabilityBean.isSupportFmSoundAlarm() || linkageCapabilityBean.isSupportFmLightAlarm()) {
                types.add(9);
            }
        }
        if (detectionInfoBean.isSupportPd() && detectionInfoBean.isPdOn()) {
            if (linkageCapabilityBean.isSupportPdSoundAlarm() || linkageCapabilityBean.isSupportPdLightAlarm()) {
                types.add(10);
            }
        }
        if (detectionInfoBean.isSupportCd() && detectionInfoBean.isCdOn()) {
            if (linkageCapabilityBean.isSupportCdSoundAlarm() || linkageCapabilityBean.isSupportCdLightAlarm()) {
                types.add(18);
            }
        }

        if (detectionInfoBean.isSupportTlt() && detectionInfoBean.isTltOn()) {
            if (linkageCapabilityBean.isSupportTltSoundAlarm() || linkageCapabilityBean.isSupportTltLightAlarm()) {
                types.add(13);
            }
        }
        if (detectionInfoBean.isSupportTl() && detectionInfoBean.isTlOn()) {
            if (linkageCapabilityBean.isSupportTlSoundAlarm() || linkageCapabilityBean.isSupportTlLightAlarm()) {
                types.add(11);
            }
        }
        if (detectionInfoBean.isSupportTt() && detectionInfoBean.isTtOn()) {
            if (linkageCapabilityBean.isSupportTtSoundAlarm() || linkageCapabilityBean.isSupportTtLightAlarm()) {
                types.add(12);
            }
        }
        if (detectionInfoBean.isSupportAe() && detectionInfoBean.isAeOn()) {
            if (linkageCapabilityBean.isSupportAeSoundAlarm() || linkageCapabilityBean.isSupportAeLightAlarm()) {
                types.add(16);
            }
        }
        if (detectionInfoBean.isSupportWfd() && detectionInfoBean.isWfdOn()) {
            if (linkageCapabilityBean.isSupportWfdSoundAlarm() || linkageCapabilityBean.isSupportWfdLightAlarm()) {
                types.add(14);
            }
        }
        if (detectionInfoBean.isSupportSc() && detectionInfoBean.isScOn()) {
            if (linkageCapabilityBean.isSupportScSoundAlarm() || linkageCapabilityBean.isSupportScLightAlarm()) {
                types.add(15);
            }
        }
        if (detectionInfoBean.isSupportCryDet() && detectionInfoBean.isCryDetOn()) {
            if (linkageCapabilityBean.isSupportCryDetSoundAlarm() || linkageCapabilityBean.isSupportCryDetLightAlarm()) {
                types.add(19);
            }
        }

        return types;
    }

    private void setupTitleBar() {
        titleBar.setCenterText(getString(R.string.setting_ipc_warning_title));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }

    private void toggleAlarm() {
        if (device.isSupportSeparateSoundAlarm() || device.isSupportSeparateLightAlarm()) {
            // With separate sound/light support, one toggle sets both channels to the same new
            // value. Turning the switch off clears sound and light together, and turning it on
            // enables both even if only one was on before.
            alarmRequestId = appContext.devReqSetMsgAlarmSeparateMode(device.getDeviceID(), !alarmEnabled, !alarmEnabled, listType, channelId);
        } else {
            alarmRequestId = appContext.devReqSetDeviceAlarmEnabled(device.getDeviceID(), !alarmEnabled, listType, channelId);
        }
        // A non-positive id means the request was never queued. The value is passed to
        // getErrorMessage, and no loading dialog is shown, because no AppEvent will arrive to
        // dismiss it.
        if (alarmRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(alarmRequestId));
        }
    }

    private void openAlarmModeSetting() {
        DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, this, device.getDeviceID(), channelId, listType, 401, new Bundle());
    }

    /**
     * Separate-mode devices edit the alarm schedule in the custom record-plan page. Other devices
     * use the generic alarm time-plan fragment (page 201) with the device-alarm page type.
     */
    private void openTimeSetting() {
        if (device.isSupportSeparateLightAlarm() || device.isSupportSeparateSoundAlarm()) {
            SettingRecordPlanCustomActivity.launch(getActivity(), this, -1, true, device.getDeviceID(), listType, channelId);
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("setting_page_type", SettingAlarmTimePlanFragment.TYPE_DEVICE_ALARM);
            DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, this, device.getDeviceID(), channelId, listType, 201, bundle);
        }
    }

    private void openVoiceTypeSetting() {
        DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, this, device.getDeviceID(), channelId, listType, 402, new Bundle());
    }

    private void refreshAlarmState() {
        device = modifyActivity.refreshDeviceBean();
        // The master switch counts as on if either separately supported sound or light alarm is
        // enabled, or if the device-wide alarm status is set. A device with separate sound alarm
        // enabled but light off therefore shows the switch on.
        alarmEnabled = (device.isSupportSeparateSoundAlarm() && device.isSoundAlarmEnable()) || (device.isSupportSeparateLightAlarm() && device.isLightAlarmEnable()) || device.getDeviceAlarmStatus();
    }

    private void setupSmartDetectionList(View view) {
        // Called again after the alarm toggles and after returning from a detection page. Each
        // call creates a new adapter rather than updating the old one, so the item list always
        // matches the current capability and detection state.
        List<Integer> detectionTypeList = getDetectionTypes();
        smartDetectionRecyclerView = view.findViewById(R.id.setting_smart_detection_rv);
        smartDetectionRecyclerView.setNestedScrollingEnabled(false);
        smartDetectionRecyclerView.setHasFixedSize(true);
        LinearLayout smartDetectionListLayout = view.findViewById(R.id.setting_smart_detection_list_layout);
        RelativeLayout smartDetectionListContainer = view.findViewById(R.id.setting_smart_detection_list_container);
        // When the list is non-empty it still stays hidden while the master alarm is off. An empty
        // list hides the section regardless of the alarm state.
        if (!detectionTypeList.isEmpty()) {
            ViewUtils.setVisibility(alarmEnabled ? View.VISIBLE : View.GONE, smartDetectionListLayout, smartDetectionRecyclerView, smartDetectionListContainer);
            smartDetectionAdapter = new SmartDetectionListAdapter(getActivity(), R.layout.listitem_setting_smart_detection_event_alarm);
            smartDetectionRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            smartDetectionRecyclerView.setAdapter(smartDetectionAdapter);
            smartDetectionAdapter.setItems(detectionTypeList);
        } else {
            ViewUtils.setVisibility(View.GONE, smartDetectionListLayout, smartDetectionRecyclerView, smartDetectionListContainer);
        }
    }

    /**
     * isShowLoading is false when called from hideProgress, so a background refresh does not pop a
     * second loading dialog over the screen.
     */
    private void requestPlanAndEvents(boolean isShowLoading) {
        planRequestId = appContext.devReqGetMsgAlarmPlanAndEventEnables(device.getDeviceID(), listType, channelId);
        if (planRequestId > 0) {
            if (isShowLoading) {
                showLoading("");
            }
        } else {
            // Save is disabled on a failed request too, so a stale screen cannot be saved.
            setSaveEnabled(false);
            showToast(appContext.getErrorMessage(planRequestId));
        }
    }

    /**
     * Order matters: device and listType must be set before refreshAlarmState and the
     * capability read, since both look up by device id and channel.
     */
    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();
        refreshAlarmState();
        linkageCapabilityBean = appContext.devGetLinkageCapabilityBean(device.getDeviceID(), listType);
        requestPlanAndEvents(true);
    }

    private void initView(View root) {
        setupTitleBar();

        voiceTypeLayout = root.findViewById(R.id.warning_voice_type_select_relativeLayout);
        voiceTypeLayout.setOnClickListener(this);
        voiceTypeText = root.findViewById(R.id.warning_voice_type_show_tv);

        alarmModeLayout = root.findViewById(R.id.setting_device_alarm_mode_relativeLayout);
        alarmModeLayout.setOnClickListener(this);
        alarmModeText = root.findViewById(R.id.setting_device_alarm_mode_tv);

        timeSelectLayout = root.findViewById(R.id.warning_time_select_relativeLayout);
        timeSelectLayout.setOnClickListener(this);
        timeSelectText = root.findViewById(R.id.warning_time_select_show_tv);

        alarmSwitchItem = root.findViewById(R.id.ipc_alarm_switch_item);
        alarmSwitchItem.setDualLineSwitch(alarmEnabled).setItemBackground(getResources().getDrawable(R.drawable.selector_setting_cell_with_vertical_divider_bg)).setOnItemClickListener(this);

        setupSmartDetectionList(root);

        refreshView(alarmEnabled);
    }

    private void openDetectionSetting(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("setting_detection_type", type);

        bundle.putBoolean("setting_entrance_is_alarm", true);
        DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, this, device.getDeviceID(), channelId, listType, 1502, bundle);
    }

    /**
     * Shows or hides the alarm detail rows for the given master-switch state. With separate
     * sound/light support, the single alarm-mode row is replaced by per-event modes in the list,
     * and the time row shows no summary text.
     */
    private void refreshView(boolean status) {
        if (status) {
            voiceTypeLayout.setVisibility(View.VISIBLE);
            voiceTypeText.setText(device.getDeviceAlarmVoiceType() == 0 ? getString(R.string.setting_ipc_warning_voice_type_warning) : getString(R.string.setting_ipc_warning_voice_type_remind));
            //支持独立的声音或灯光报警时，隐藏报警模式设置项
            if (device.isSupportSeparateSoundAlarm() || device.isSupportSeparateLightAlarm()) {
                boolean isSupportEventSeparateAudioAlarm = appContext.devGetAlarmAudioTypeCapabilityBean(device.getDeviceID(), listType).IsSupportEventSeparateAudioAlarm();
                alarmModeLayout.setVisibility(View.GONE);
                // The global voice type row only makes sense when the device has separate sound
                // alarm but no per-event audio selection. With per-event audio selection, each
                // event configures its own sound.
                voiceTypeLayout.setVisibility(!isSupportEventSeparateAudioAlarm && device.isSupportSeparateSoundAlarm() ? View.VISIBLE : View.GONE);
            } else {
                alarmModeLayout.setVisibility(View.VISIBLE);
                // If the device alarm is unsupported or light alarm is supported, the mode is
                // derived from the sound/light capabilities. Otherwise, meaning a device alarm
                // with no light, the mode can only be sound. getDeviceAlarmMode values other than
                // 1, 2 and 3 leave the text unchanged.
                if (!device.isSupportDeviceAlarm() || device.isSupportLightAlarm()) {
                    if (!device.isSupportSoundAlarm() && device.isSupportLightAlarm()) {
                        voiceTypeLayout.setVisibility(View.GONE);
                        alarmModeText.setText(getString(R.string.setting_ipc_warning_mode_light));
                    } else if (device.isSupportLightAlarm() && device.isSupportSoundAlarm()) {
                        if (device.getDeviceAlarmMode() == 1) {
                            alarmModeText.setText(getString(R.string.setting_ipc_warning_mode_sound));
                        } else if (device.getDeviceAlarmMode() == 2) {
                            voiceTypeLayout.setVisibility(View.GONE);
                            alarmModeText.setText(getString(R.string.setting_ipc_warning_mode_light));
                        } else if (device.getDeviceAlarmMode() == 3) {
                            alarmModeText.setText(getString(R.string.setting_ipc_warning_mode_sound_and_light));
                        }
                    }
                } else {
                    alarmModeText.setText(getString(R.string.setting_ipc_warning_mode_sound));
                }

                // When only one mode is possible (sound-only device alarm, or light without
                // sound), the row becomes non-clickable, its arrow is hidden, and the text is
                // pinned 12dp from the right edge so it fills the space where the arrow was.
                if ((device.isSupportDeviceAlarm() && !device.isSupportLightAlarm()) || (!device.isSupportSoundAlarm() && device.isSupportLightAlarm())) {
                    rootView.findViewById(R.id.setting_device_alarm_mode_next_iv).setVisibility(View.GONE);
                    alarmModeLayout.setClickable(false);
                    RelativeLayout.LayoutParams lay = (RelativeLayout.LayoutParams) alarmModeText.getLayoutParams();
                    lay.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    lay.rightMargin = DeviceUtils.dpToPx(12, getActivity());
                    alarmModeText.setLayoutParams(lay);
                }
            }

            timeSelectLayout.setVisibility(View.VISIBLE);
            if (!device.isSupportSeparateLightAlarm() && !device.isSupportSeparateSoundAlarm()) {
                // A plan is read only in the non-separate mode. In separate mode, times are edited
                // per event in SettingRecordPlanCustomActivity, so no single summary applies.
                alarmPlan = appContext.devGetDeviceAlarmPlan(device.getDeviceID(), listType);
                if (alarmPlan.isPlanEnable()) {
                    timeSelectText.setText(getString(R.string.device_motion_detect_active_time_period, alarmPlan.getStartTimeString(modifyActivity), alarmPlan.getEndTimeString(modifyActivity), alarmPlan.getWeekdaysString(modifyActivity)));
                } else {
                    timeSelectText.setText(getResources().getString(R.string.setting_msg_notification_24h));
                }
            } else {
                timeSelectText.setText("");
            }
        } else {
            ViewUtils.setVisibility(View.GONE, alarmModeLayout, voiceTypeLayout, timeSelectLayout);
        }
    }


    @Override
    public void hideProgress() {
        // Overridden so that whenever progress is hidden by the base class, plan and event enables
        // are refetched silently.
        requestPlanAndEvents(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 1 means a sub-page changed settings, so the device bean and
        // capabilities are reloaded before redrawing. Returning from a detection page (1502)
        // always rebuilds the list, whatever the result code, since per-event modes may have
        // changed there.
        if (resultCode == 1) {
            device = modifyActivity.refreshDeviceBean();
            linkageCapabilityBean = appContext.devGetLinkageCapabilityBean(device.getDeviceID(), listType);
            refreshView(alarmEnabled);
        }
        if (requestCode == 1502) {
            setupSmartDetectionList(rootView);
        }
    }

    @Override
    protected @LayoutRes
    int getLayoutId() {
        return R.layout.fragment_device_setting_ipc_warning;
    }

    @Override
    public void onSwitchClick(SettingItemView item) {

    }

    @Override
    public void onItemClick(SettingItemView item) {
        switch (item.getId()) {
            case R.id.ipc_alarm_switch_item:
                toggleAlarm();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_device_alarm_mode_relativeLayout:
                openAlarmModeSetting();
                break;
            case R.id.warning_voice_type_select_relativeLayout:
                openVoiceTypeSetting();
                break;
            case R.id.warning_time_select_relativeLayout:
                openTimeSetting();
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

    @Override
    protected void onRestoreState(Bundle state) {
        super.onRestoreState(state);
        // The layout is already inflated when this runs, so views can be bound against rootView
        // directly.
        initData();
        initView(rootView);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        // The switch and views are resynced from the refreshed device bean even on error, so a
        // failed toggle snaps the switch back to the device's actual state.
        if (alarmRequestId == event.id) {
            dismissLoading();
            // param0 non-zero signals failure; param1 carries the error code passed to
            // getErrorMessage.
            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
            }
            refreshAlarmState();
            alarmSwitchItem.setSwitchChecked(alarmEnabled);
            refreshView(alarmEnabled);
            setupSmartDetectionList(rootView);
        } else if (planRequestId == event.id) {
            setSaveEnabled(false);
            dismissLoading();
            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
            } else {
                refreshAlarmState();
                linkageCapabilityBean = appContext.devGetLinkageCapabilityBean(device.getDeviceID(), listType);
                // A successful plan fetch rebinds the whole view, including click listeners and
                // the list, because capabilities may have changed since the first bind.
                initView(rootView);
            }
        }
    }

    /**
     * Rows are detection type codes produced by getDetectionTypes. Each row shows the type's name
     * and icon and a summary of whether sound, light, both or neither alarm is enabled for that
     * event.
     */
    public class SmartDetectionListAdapter extends BaseRecyclerAdapter<Integer> {

        public SmartDetectionListAdapter(Context context, @LayoutRes int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindItem(BaseRecyclerViewHolder holder, int position) {
            final int type = items.get(position);
            // Re-read on every bind so a row reflects the latest per-event enables. This also
            // replaces the fragment's field as a side effect.
            linkageCapabilityBean = appContext.devGetLinkageCapabilityBean(device.getDeviceID(), listType);
            int contentTVResID = 0;
            int ivResID = 0;
            boolean soundAlarm = false;
            boolean lightAlarm = false;

            TextView contentTV = (TextView) holder.findViewCached(R.id.item_smart_detection_type_tv);
            ImageView contentIv = (ImageView) holder.findViewCached(R.id.item_smart_detection_type_iv);
            TextView alarmModeTV = (TextView) holder.findViewCached(R.id.item_smart_detection_alarm_mode_tv);
            // 隐藏最后一条listitem的分割线
            ViewUtils.setVisibility(position < getItemCount() - 1 ? View.VISIBLE : View.GONE, holder.findViewCached(R.id.listitem_bottom_divider));

            // The codes must match those added in getDetectionTypes. An unknown code falls to
            // default, leaving resource id 0 for the text and icon.
            switch (type) {
                case 0: //移动侦测
                    contentTVResID = R.string.setting_movement_detecting;
                    ivResID = R.drawable.message_type_motion_quick;
                    soundAlarm = linkageCapabilityBean.isMdSoundAlarmEnable();
                    lightAlarm = linkageCapabilityBean.isMdLightAlarmEnable();
                    break;
                case 1: //遮挡侦测
                    contentTVResID = R.string.message_type_tamper;
                    ivResID = R.drawable.shelter;
                    soundAlarm = linkageCapabilityBean.isOdSoundAlarmEnable();
                    lightAlarm = linkageCapabilityBean.isOdLightAlarmEnable();
                    break;
                case 2: //区域入侵
                    contentTVResID = R.string.setting_regional_invasion_detection;
                    ivResID = R.drawable.message_type_regional_invasion;
                    soundAlarm = linkageCapabilityBean.isIdSoundAlarmEnable();
                    lightAlarm = linkageCapabilityBean.isIdLightAlarmEnable();
                    break;
                case 3: //人形检测
                    contentTVResID = R.string.setting_human_shape_detection;
                    ivResID = R.drawable.message_type_people;
                    soundAlarm = linkageCapabilityBean.isPpdSoundAlarmEnable();
                    lightAlarm = linkageCapabilityBean.isPpdLightAlarmEnable();
                    break;
                case 4: //越界侦测
                    contentTVResID = R.string.setting_line_crossing_detection;
                    ivResID = R.drawable.message_type_line_crossing;
                    soundAlarm = linkageCapabilityBean.isLcdSoundAlarmEnable();
                    lightAlarm = linkageCapabilityBean.isLcdLightAlarmEnable();
                    break;
                case 5: //区域进入侦测
                    contentTVResID = R.string.setting_enter_region;
                    ivResID = R.drawable.region_enter;
                    soundAlarm = linkageCapabilityBean.isErSoundAlarmEnable();
                    lightAlarm = linkageCapabilityBean.isErLightAlarmEnable();
                    break;
                case 6: //区域离开侦测
                    contentTVResID = R.string.setting_leave_region;
                    ivResID = R.drawable.region_exit;
                    soundAlarm = linkageCapabilityBean.isLrSoundAlarmEnable();
                    lightAlarm = linkageCapabilityBean.isLrLightAlarmEnable();
                    break;
                case 7: //徘徊侦测
                    contentTVResID = R.string.setting_wander_detect;
                    ivResID = R.drawable.human_hovering;
                    soundAlarm = linkageCapabilityBean.isWdSoundAlarmEnable();
                    lightAlarm = linkageCapabilityBean.isWdLightAlarmEnable();
                    break;
                case 8: //人员聚集侦测
                    contentTVResID = R.string.setting_people_gather;
                    ivResID = R.drawable.human_crowd;
                    soundAlarm = linkageCapabilityBean.isPgSoundAlarmEnable();
                    lightAlarm = linkageCapabilityBean.isPgLightAlarmEnable();
                    break;
                case 9: //快速移动侦测
                    contentTVResID = R.string.setting_fast_move;
                    ivResID = R.drawable.move_quick;
                    soundAlarm = linkageCapabilityBean.isFmSoundAlarmEnable();
                    lightAlarm = linkageCapabilityBean.isFmLightAlarmEnable();
                    break;
                case 10: //停车侦测
                    contentTVResID = R.string.setting_park_detect;
                    ivResID = R.drawable.car_park;
                    soundAlarm = linkageCapabilityBean.isPdSoundAlarmEnable();
                    lightAlarm = linkageCapabilityBean.isPdLightAlarmEnable();
                    break;
                case 11: //物品遗留侦测
                    contentTVResID = R.string.setting_things_leave;
                    ivResID = R.drawable.thing_left;
                    soundAlarm = linkageCapabilityBean.isTlSoundAlarmEnable();
                    lightAlarm = linkageCapabilityBean.isTlLightAlarmEnable();
                    break;
                case 12: //物品拿取侦测
                    contentTVResID = R.string.setting_things_take;
                    ivResID = R.drawable.thing_take;
                    soundAlarm = linkageCapabilityBean.isTtSoundAlarmEnable();
                    lightAlarm = linkageCapabilityBean.isTtLightAlarmEnable();
                    break;
                case 13: //物品遗留拿取侦测
                    contentTVResID = R.string.setting_things_leave_take;
                    ivResID = R.drawable.thing_lefttake;
                    soundAlarm = linkageCapabilityBean.isTltSoundAlarmEnable();
                    lightAlarm = linkageCapabilityBean.isTltLightAlarmEnable();
                    break;
                case 14: //弱和离焦侦测
                    contentTVResID = R.string.setting_weak_focus_detect;
                    ivResID = R.drawable.lens_blur;
                    soundAlarm = linkageCapabilityBean.isWfdSoundAlarmEnable();
                    lightAlarm = linkageCapabilityBean.isWfdLightAlarmEnable();
                    break;
                case 15: //场景变化侦测
                    contentTVResID = R.string.setting_scene_change;
                    ivResID = R.drawable.scene_change;
                    soundAlarm = linkageCapabilityBean.isScSoundAlarmEnable();
                    lightAlarm = linkageCapabilityBean.isScLightAlarmEnable();
                    break;
                case 16: //音频异常侦测
                    contentTVResID = R.string.setting_audio_exception;
                    ivResID = R.drawable.sounderror;
                    soundAlarm = linkageCapabilityBean.isAeSoundAlarmEnable();
                    lightAlarm = linkageCapabilityBean.isAeLightAlarmEnable();
                    break;
                case 17: //人脸侦测
                    contentTVResID = R.string.setting_face_detect;
                    ivResID = R.drawable.face_detect;
                    soundAlarm = linkageCapabilityBean.isFdSoundAlarmEnable();
                    lightAlarm = linkageCapabilityBean.isFdLightAlarmEnable();
                    break;
                case 18: //车辆侦测
                    contentTVResID = R.string.setting_car_detect;
                    ivResID = R.drawable.car_detect;
                    soundAlarm = linkageCapabilityBean.isCdSoundAlarmEnable();
                    lightAlarm = linkageCapabilityBean.isCdLightAlarmEnable();
                    break;
                case 19: //哭声检测
                    contentTVResID = R.string.setting_cry_detection;
                    ivResID = R.drawable.message_type_cry_detection;
                    soundAlarm = linkageCapabilityBean.isCryDetSoundAlarmEnable();
                    lightAlarm = linkageCapabilityBean.isCryDetLightAlarmEnable();
                    break;
                default:
                    break;
            }
            contentTV.setText(contentTVResID);
            contentIv.setImageResource(ivResID);
            // Both enabled gives the combined label, otherwise the single enabled mode, and none
            // enabled gives the "none" label.
            if (soundAlarm && lightAlarm) {
                ViewUtils.setText(alarmModeTV, getString(R.string.setting_ipc_warning_mode_separate_sound_and_light));
            } else if (soundAlarm) {
                ViewUtils.setText(alarmModeTV, getString(R.string.setting_ipc_warning_mode_sound));
            } else if (lightAlarm) {
                ViewUtils.setText(alarmModeTV, getString(R.string.setting_ipc_warning_mode_light));
            } else {
                ViewUtils.setText(alarmModeTV, getString(R.string.setting_ipc_warning_mode_none));
            }
            //点击跳转各功能设置界面
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // type is captured as final so each row opens its own detection page (1502)
                    // flagged as entered from the alarm screen.
                    openDetectionSetting(type);
                }
            });
        }
    }
}
