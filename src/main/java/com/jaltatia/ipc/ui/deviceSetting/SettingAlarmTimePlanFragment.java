package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.common.TimePickerDialog;

/**
 * Edits a single time plan (start, end, weekdays, enabled) for one of four page types chosen by
 * the "setting_page_type" argument. Changes are sent only when the user presses finish.
 */
public class SettingAlarmTimePlanFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {
    /**
     * These values are written into the page-type argument by callers, so they must stay distinct
     * and unchanged.
     */
    public static int TYPE_DEVICE_ALARM = 1;
    public static int TYPE_GREETER = 2;
    public static int TYPE_MSG_PUSH = 0;
    public static int TYPE_REMOTE_TIME = 3;


    private RelativeLayout applyToChannelsLayout;
    private ImageView customTimeCheckIcon;
    private RelativeLayout customTimeLayout;
    private LinearLayout customTimeSettingLayout;
    private RelativeLayout defaultTimeLayout;
    private ImageView defaultTimeCheckIcon;
    private RelativeLayout endTimeLayout;
    private TextView endTimeText;
    private int pageType;
    private PlanBean plan;
    /**
     * Holds a snapshot of the loaded plan; isPlanChanged compares against it to decide whether
     * finish is active.
     */
    private PlanBean originalPlan = new PlanBean();
    private RelativeLayout repeatDateLayout;
    private TextView repeatText;
    private int requestId;
    private int selectedChannelIndex;
    private RelativeLayout startTimeLayout;
    private TextView startTimeText;

    private void setupTitleBar() {
        String text = "";
        if (pageType == TYPE_MSG_PUSH) {
            text = getString(R.string.setting_msg_notification_title);
        } else if (pageType == TYPE_DEVICE_ALARM) {
            text = getString(R.string.setting_ipc_warning_time);
        } else if (pageType == TYPE_GREETER) {
            text = getString(R.string.setting_effective_time);
        } else if (pageType == TYPE_REMOTE_TIME) {
            text = getString(R.string.setting_display_remote_play_time);
        }
        this.titleBar.setCenterText(text);
        this.titleBar.setLeftTextColorAndListener(getString(R.string.common_cancel), getResources().getColor(R.color.text_black_87), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SettingAlarmTimePlanFragment.this.modifyActivity.finish();
            }
        });
        // Finish starts greyed out with no listener until updateFinishButton sees a change.
        this.titleBar.setRightTextColorAndListener(getString(R.string.common_finish), getResources().getColor(R.color.black_28), null);
    }

    private boolean isPlanChanged() {
        return !plan.equals(this.originalPlan);
    }

    private void loadPlan() {
        if (pageType == TYPE_MSG_PUSH) {
            // The device type decides the source: type 0 asks the app context, while type 1 reads
            // the plan stored on the channel picked by selectedChannelIndex.
            if (device.getType() == 0) {
                plan = appContext.devReqGetMessagePushPlan(device.getDeviceID(), listType);
            } else if (device.getType() == 1) {
                plan = device.getChannelList().get(selectedChannelIndex).getChannelMsgPushPlan();
            }
        } else if (pageType == TYPE_DEVICE_ALARM) {
            plan = appContext.devGetDeviceAlarmPlan(device.getDeviceID(), listType);
        } else if (pageType == TYPE_GREETER) {
            plan = appContext.devGetGreeterConfig(device.getDeviceID(), listType).getGreeterPlan();
        } else if (pageType == TYPE_REMOTE_TIME) {
            plan = appContext.devGetDisplayRemoteTimePlan(device.getDeviceID(), listType, channelId);
        } else {
            // An unknown page type leaves plan unset, so later view refreshes would fail on a null
            // plan.
            return;
        }
        // keep a copy to detect changes later
        originalPlan.init(plan.getStartHour(), plan.getStartMin(), plan.getEndHour(), plan.getEndMin(), plan.getWeekdays(), plan.isPlanEnable() ? 1 : 0);
    }

    private void openApplyToChannels() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("setting_channel_msg_push_plan_parcelable", plan);
        bundle.putInt("setting_channel_msg_push_selected_channel", selectedChannelIndex);
        // Request code 203; the plan and selected channel are passed so the next page can copy
        // this plan to other channels.
        DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, this, device.getDeviceID(), channelId, listType, 203, bundle);
    }

    private void openRepeatMode() {
        Bundle bundle = new Bundle();
        bundle.putInt("setting_device_setting_repeat_mode", plan.getWeekdays());
        // Request code 202; the chosen weekdays come back in onActivityResult under the same key.
        DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, this, device.getDeviceID(), channelId, listType, 202, bundle);
    }

    private void refreshRepeatText() {
        this.repeatText.setText(plan.getWeekdaysString(modifyActivity));
    }

    private void refreshEnableState() {
        if (plan.isPlanEnable()) {
            enablePlan();
        } else {
            disablePlan();
        }
    }

    /**
     * This only ever turns finish on. Once enabled, it stays active even if a later edit restores
     * the original plan.
     */
    private void updateFinishButton() {
        if (isPlanChanged()) {
            titleBar.setRightTextColorAndListener(getString(R.string.common_finish), getResources().getColor(R.color.theme_highlight_on_bright_bg), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pageType == TYPE_MSG_PUSH) {
                        // -1 is sent as the channel argument for type 0 devices; other types send
                        // the channel picked in the list.
                        int channelId = -1;
                        if (SettingAlarmTimePlanFragment.this.device.getType() != 0) {
                            channelId = selectedChannelIndex;
                        }
                        requestId = appContext.devReqSetMessagePushPlan(plan, device.getDeviceID(), listType, channelId);
                    } else if (pageType == TYPE_DEVICE_ALARM) {
                        requestId = appContext.devReqSetDeviceAlarmPlan(plan, device.getDeviceID(), listType, channelId);
                    } else if (pageType == TYPE_GREETER) {
                        requestId = appContext.devReqSetGreeterPlan(plan, device.getDeviceID(), listType);
                    } else if (pageType == TYPE_REMOTE_TIME) {
                        requestId = appContext.devReqSetRemoteTimeConfig(plan, device.getDeviceID(), listType, channelId);
                    }
                    // A positive id means the request was queued, and the result arrives in
                    // onAppEvent. Zero or a negative value is an error code and is shown at once.
                    if (SettingAlarmTimePlanFragment.this.requestId > 0) {
                        SettingAlarmTimePlanFragment.this.showLoading("");
                    } else {
                        SettingAlarmTimePlanFragment.this.showToast(SettingAlarmTimePlanFragment.this.appContext.getErrorMessage(SettingAlarmTimePlanFragment.this.requestId));
                    }
                }
            });
        }
    }

    private void refreshTimeViews() {
        startTimeText.setText(plan.getStartTimeString(modifyActivity));
        endTimeText.setText(plan.getEndTimeString(modifyActivity));
        refreshRepeatText();
        refreshEnableState();
        updateFinishButton();
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();
        pageType = getArguments().getInt("setting_page_type");
        // The selected channel argument is read only for type 1 devices; otherwise it stays 0.
        if (device.getType() == 1) {
            selectedChannelIndex = getArguments().getInt("setting_channel_msg_push_selected_channel");
        }
        loadPlan();
    }

    private void initView(View v) {
        setupTitleBar();
        defaultTimeLayout = v.findViewById(R.id.default_msg_notification_time_relativeLayout);
        defaultTimeLayout.setOnClickListener(this);
        customTimeLayout = v.findViewById(R.id.custom_msg_notification_time_relativeLayout);
        customTimeLayout.setOnClickListener(this);
        customTimeSettingLayout = v.findViewById(R.id.custom_notification_time_setting_linearLayout);
        startTimeLayout = v.findViewById(R.id.start_time_setting_relativeLayout);
        startTimeLayout.setOnClickListener(this);
        startTimeText = v.findViewById(R.id.startTime_show_tv);
        endTimeLayout = v.findViewById(R.id.end_time_setting_relativeLayout);
        endTimeLayout.setOnClickListener(this);
        endTimeText = v.findViewById(R.id.endTime_show_tv);
        repeatDateLayout = v.findViewById(R.id.repeat_date_msg_notification_relativeLayout);
        repeatDateLayout.setOnClickListener(this);
        repeatText = v.findViewById(R.id.repeat_time_show_tv);
        defaultTimeCheckIcon = v.findViewById(R.id.default_time_selected_iv);
        customTimeCheckIcon = v.findViewById(R.id.custom_time_selected_iv);
        applyToChannelsLayout = v.findViewById(R.id.apply_to_other_channel_relativeLayout);
        applyToChannelsLayout.setOnClickListener(this);
        // Runs after every view is bound, because refreshing touches the text views, check icons
        // and layouts.
        refreshTimeViews();
    }

    public void enablePlan() {
        // Choosing custom time means the plan is enabled; default time disables it. The visible
        // icons follow that state.
        plan.setPlanEnable(1);
        defaultTimeCheckIcon.setVisibility(View.GONE);
        customTimeCheckIcon.setVisibility(View.VISIBLE);
        customTimeSettingLayout.setVisibility(View.VISIBLE);
        // The apply-to-other-channels row appears only on type 1 devices and never on the
        // remote-time page.
        applyToChannelsLayout.setVisibility((device.getType() != 1 || pageType == TYPE_REMOTE_TIME) ? View.GONE : View.VISIBLE);
    }

    public void disablePlan() {
        plan.setPlanEnable(0);
        defaultTimeCheckIcon.setVisibility(View.VISIBLE);
        customTimeCheckIcon.setVisibility(View.GONE);
        customTimeSettingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 means the repeat page confirmed a choice. Otherwise the weekdays stay as
        // they were.
        if (resultCode == 1) {
            plan.setWeekdays(data.getIntExtra("setting_device_setting_repeat_mode", plan.getWeekdays()));
            refreshRepeatText();
            updateFinishButton();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.custom_msg_notification_time_relativeLayout:
                enablePlan();
                updateFinishButton();
                return;
            case R.id.default_msg_notification_time_relativeLayout:
                disablePlan();
                updateFinishButton();
                return;
            case R.id.apply_to_other_channel_relativeLayout:
                openApplyToChannels();
                return;
            case R.id.end_time_setting_relativeLayout:
                showTimePicker(endTimeText);
                return;
            case R.id.repeat_date_msg_notification_relativeLayout:
                openRepeatMode();
                return;
            case R.id.start_time_setting_relativeLayout:
                showTimePicker(startTimeText);
                return;
            default:
                return;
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
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView(rootView);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        // Only the reply to this page's own request is handled; other events pass through.
        if (this.requestId == event.id) {
            String tag = this.TAG;
            Logger.log(tag, event.toString());
            dismissLoading();
            // param0 0 means success: the activity returns result 1 and closes. On failure param1
            // carries the error code.
            if (event.param0 == 0) {
                modifyActivity.setResult(1);
                modifyActivity.finish();
                return;
            }
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void showTimePicker(final TextView view) {
        // One picker serves both fields; the TextView passed in decides whether start or end is
        // edited.
        final boolean isStartTime = view == startTimeText;
        TimePickerDialog.TimePickerBuilder builder = new TimePickerDialog.TimePickerBuilder(modifyActivity);
        // Column 0 is the day column; this is why hour and minute arrive as value[1] and value[2].
        builder.addColumn(TimePickerDialog.TYPE_DEFAULT, 0, false, false);
        builder.addColumn(TimePickerDialog.TYPE_HOUR, isStartTime ? plan.getStartHour() : plan.getEndHour(), true, true);
        builder.addColumn(TimePickerDialog.TYPE_MINUTE, isStartTime ? plan.getStartMin() : plan.getEndMin(), true, true);
        builder.setListener(new TimePickerDialog.TimePickerListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onTimeSelected(String... value) {
                // value[1] is the hour, value[2] the minute
                if (isStartTime) {
                    plan.setStartHour(Integer.parseInt(value[1]));
                    plan.setStartMin(Integer.parseInt(value[2]));
                } else {
                    plan.setEndHour(Integer.parseInt(value[1]));
                    plan.setEndMin(Integer.parseInt(value[2]));
                }
                refreshTimeViews();
            }
        });
        builder.build().show();
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_setting_notification_time_choose;
    }
}
