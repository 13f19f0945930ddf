package com.jaltatia.ipc.ui.deviceSetting.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.AudioAlarmClockPlanBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TimePickerDialog;
import com.jaltatia.ipc.common.WheelPicker;
import com.jaltatia.ipc.ui.deviceSetting.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.SettingItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds a new alarm plan or edits an existing one. It chooses time, repeat days, comment and audio,
 * then sends the plan to the device.
 */
public class SettingAudioAlarmTimeFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener, WheelPicker.OnItemSelectedListener {
    private SettingItemView commentItem;
    private SettingItemView dayItem;
    private SettingItemView reportVoiceItem;

    private WheelPicker hourPicker;
    private WheelPicker minutePicker;

    private String hour;
    private String minute;
    private int repeatDays;

    private ArrayList<AudioAlarmClockPlanBean> alarmPlans;
    private AudioAlarmClockPlanBean alarmPlan;
    /**
     * A negative value means add mode, where a new plan is appended to the list.
     */
    private int editPosition;

    /**
     * Request ids are kept so onAppEvent reacts only to replies to this screen's requests.
     */
    private int addRequestId;
    private int modifyRequestId;

    private void setupTopBar() {
        titleBar.setCenterTextStyled(getString(editPosition < 0 ? R.string.setting_voice_alarm_add_alarm :
                R.string.setting_voice_alarm_modify_alarm), true, 0, null)
                .setLeftTextAndListener(getString(R.string.common_cancel), this)
                .setRightTextColorAndListener(getString(R.string.common_finish), getResources().getColor(R.color.text_blue_dark), this);
        // The left icon is hidden because the left text acts as Cancel.
        titleBar.getLeftIv().setVisibility(View.GONE);
    }

    private void openAudioPicker() {
        Bundle bundle = new Bundle();
        // The picker gets the current audio id so it can mark it. Its reply comes back under
        // request code 42.
        bundle.putString("setting_audio_lib_audio_id", alarmPlan.getAudioID());
        DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, this,
                device.getDeviceID(), channelId, listType, 42, bundle);
    }

    private void savePlan() {
        // The wheel values and the repeat mask are written into the plan only now, so cancelling
        // leaves the plan untouched.
        alarmPlan.setPlanTime(hour, minute, repeatDays);
        alarmPlan.fixAudioNameIfNecessary();
        if (editPosition < 0) {
            addRequestId = appContext.devReqAddAudioAlarmClockPlan(device.getDeviceID(),
                    device.getChannelID(), listType, alarmPlan);
            // A positive id means the request was sent. Otherwise the returned value is an error
            // code and is shown as a message.
            if (addRequestId > 0) {
                showLoading("");
            } else
                showToast(appContext.getErrorMessage(addRequestId));

        } else {
            modifyRequestId = appContext.devReqModifyAudioAlarmClockPlan(device.getDeviceID(), device.getChannelID(), listType, alarmPlan);
            if (modifyRequestId > 0) {
                showLoading("");
            } else
                showToast(appContext.getErrorMessage(modifyRequestId));
        }
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        // Add and modify share one handler. An id left at its default 0 matches an event with id
        // 0.
        if (modifyRequestId == event.id || addRequestId == event.id) {
            dismissLoading();
            // param0 0 means success. On failure param1 holds the error code to display.
            if (event.param0 == 0) {
                modifyActivity.setResult(1);
                modifyActivity.finish();
                modifyActivity.overridePendingTransition(R.anim.view_alpha_keep, R.anim.view_bottom_out);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    @Override
    public boolean hasChanges() {
        // Going back always closes without saving and without asking.
        modifyActivity.finish();
        modifyActivity.overridePendingTransition(R.anim.view_alpha_keep, R.anim.view_bottom_out);
        return true;
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        if (getArguments() != null) {
            // In add mode the new plan is appended to this list. The list is used only to choose a
            // free index.
            alarmPlans = getArguments().getParcelableArrayList("setting_alarm_time_list");
            editPosition = getArguments().getInt("setting_alarm_time_position", -1);
            if (editPosition < 0) {
                // Defaults are audio id "0", meaning no audio, and a time string that appears to
                // hold 08:00 with mask 127, every day.
                alarmPlan = new AudioAlarmClockPlanBean(nextFreeIndex(), true, "0800,127", "0",
                        getString(R.string.setting_voice_alarm_default_comment), "");
                alarmPlans.add(alarmPlan);
            } else {
                alarmPlan = alarmPlans.get(editPosition);
            }
            hour = alarmPlan.getHour();
            minute = alarmPlan.getMinute();
            repeatDays = alarmPlan.getRepeatDate();
        }
    }

    /**
     * Picks an index starting at 1 that no existing plan uses, scanning the list five times.
     */
    private int nextFreeIndex() {
        int freeIdx = 1;
        for (int j = 0; j <= 4; j++)
            for (int i = 0; i < alarmPlans.size(); i++) {
                int index = alarmPlans.get(i).getIndex();
                if (index == freeIdx)
                    freeIdx++;
            }
        return freeIdx;
    }

    private void initView(View rootView) {
        setupTopBar();
        bindDayItem(rootView);
        bindCommentItem(rootView);
        bindReportVoiceItem(rootView);
        bindWheelPickers(rootView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 39) {
            if (resultCode == 1) {
                // An empty result Intent makes this default to every day. A null Intent would
                // throw.
                repeatDays = data.getIntExtra("setting_alarm_repeat_days", 127);
                dayItem.setRightTextOnly(alarmPlan.getDayRepeatInfo(repeatDays));
            }
        } else if (requestCode == 101) {
            if (resultCode == 1) {
                alarmPlan.setPlanComment(data.getStringExtra("setting_alarm_comment"));
                commentItem.setRightTextOnly(alarmPlan.getPlanComment());
            }
        } else if (requestCode == 42) {
            if (resultCode == 1) {
                String audioId = data.getStringExtra("setting_audio_lib_audio_id");
                String audioName = data.getStringExtra("setting_audio_lib_audio_name");
                alarmPlan.setAudioID(audioId);
                alarmPlan.setAudioName(audioName);
                // Audio id "0" means no audio is chosen. It shows a grey placeholder and blocks
                // saving.
                if (!audioId.equals("0")) {
                    reportVoiceItem.setRightTextWithColor(audioName, getResources().getColor(R.color.black_60));
                } else {
                    reportVoiceItem.setRightTextWithColor(getString(R.string.setting_alarm_report_voice_no_choice), getResources().getColor(R.color.black_28));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left_tv:
                modifyActivity.finish();
                modifyActivity.overridePendingTransition(R.anim.view_alpha_keep, R.anim.view_bottom_out);
                break;
            case R.id.title_bar_right_tv:
                // A plan cannot be saved without a chosen audio.
                if (alarmPlan.getAudioID().equals("0")) {
                    showToast(getString(R.string.setting_alarm_report_no_choice_hint));
                } else {
                    savePlan();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void bindCommentItem(View rootView) {
        commentItem = (SettingItemView) rootView.findViewById(R.id.setting_alarm_comment_item);
        commentItem.setRightValue(alarmPlan.getPlanComment())
                .setOnItemClickListener(new SettingItemView.OnSettingItemClickListener() {
                    @Override
                    public void onItemClick(SettingItemView itemView) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("setting_edit_type", 3);
                        bundle.putString("setting_alarm_comment", alarmPlan.getPlanComment());
                        DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, SettingAudioAlarmTimeFragment.this,
                                device.getDeviceID(), channelId, listType, 101, bundle);
                    }

                    @Override
                    public void onSwitchClick(SettingItemView itemView) {

                    }
                })
                .setVisibility(View.VISIBLE);
    }

    private void bindDayItem(View rootView) {
        dayItem = (SettingItemView) rootView.findViewById(R.id.setting_alarm_day_item);
        dayItem.setRightValue(alarmPlan.getDayRepeatInfo(repeatDays))
                .setOnItemClickListener(new SettingItemView.OnSettingItemClickListener() {
                    @Override
                    public void onItemClick(SettingItemView itemView) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("setting_alarm_repeat_days", repeatDays);
                        DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, SettingAudioAlarmTimeFragment.this,
                                device.getDeviceID(), channelId, listType, 39, bundle);
                    }

                    @Override
                    public void onSwitchClick(SettingItemView itemView) {

                    }
                });
    }

    private void bindReportVoiceItem(View rootView) {
        reportVoiceItem = (SettingItemView) rootView.findViewById(R.id.setting_alarm_report_voice_item);

        if (alarmPlan.getAudioID().equals("0")) {
            reportVoiceItem.setRightTextWithColor(getString(R.string.setting_alarm_report_voice_no_choice), getResources().getColor(R.color.black_28));
        } else {
            reportVoiceItem.setRightTextWithColor(alarmPlan.getAudioName(), getResources().getColor(R.color.black_60));
        }

        reportVoiceItem.setOnItemClickListener(new SettingItemView.OnSettingItemClickListener() {
            @Override
            public void onItemClick(SettingItemView itemView) {
                openAudioPicker();
            }

            @Override
            public void onSwitchClick(SettingItemView itemView) {

            }
        })
                .setVisibility(View.VISIBLE);
    }

    private void bindWheelPickers(View rootView) {
        hourPicker = (WheelPicker) rootView.findViewById(R.id.setting_alarm_wheel_picker_hour);
        minutePicker = (WheelPicker) rootView.findViewById(R.id.setting_alarm_wheel_picker_min);
        setupWheelPicker(hourPicker, TimePickerDialog.TYPE_HOUR, true);
        setupWheelPicker(minutePicker, TimePickerDialog.TYPE_MINUTE, true);
        hourPicker.setOnItemSelectedListener(this);
        minutePicker.setOnItemSelectedListener(this);
        // indexOf returns -1 when the plan's hour or minute is not in the list. That value goes
        // straight to the picker.
        hourPicker.setSelectedItemPosition(hourPicker.getData().indexOf(alarmPlan.getHour()));
        minutePicker.setSelectedItemPosition(minutePicker.getData().indexOf(alarmPlan.getMinute()));
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // initData must run first, because every bind reads alarmPlan and repeatDays.
        initData();
        initView(rootView);
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_setting_audio_alarm_time;
    }

    /**
     * All pickers share the same look: seven visible rows, a dark selected row, dimmed other rows,
     * and a 1 dp indicator line.
     */
    private void setupWheelPicker(WheelPicker pickerView, List<String> source, boolean enableCyclic) {
        pickerView.setData(source);
        pickerView.setCyclic(enableCyclic);
        pickerView.setVisibleItemCount(7);
        pickerView.setSelectedItemTextColor(IPCApplication.instance.getResources().getColor(R.color.black));
        pickerView.setItemTextColor(IPCApplication.instance.getResources().getColor(R.color.black_54));
        pickerView.setIndicator(true);
        pickerView.setIndicatorColor(IPCApplication.instance.getResources().getColor(R.color.black_28));
        pickerView.setIndicatorSize(DeviceUtils.dpToPx(1, IPCApplication.instance));
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        // Any picker other than the hour picker is treated as the minute picker. Values are kept
        // as strings so they match the list entries.
        if (picker.getId() == hourPicker.getId()) {
            hour = String.valueOf(data);
        } else {
            minute = String.valueOf(data);
        }
    }

    @Override
    protected boolean isSwipeEnabled() {
        // Swipe-to-close is turned off, so leaving goes through Cancel, Finish or back.
        return false;
    }
}
