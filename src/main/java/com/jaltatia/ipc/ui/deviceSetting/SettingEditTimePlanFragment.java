package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.BaseEvent;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.common.TPWheelPickerView;
import com.jaltatia.ipc.common.event.EventCallback;
import com.jaltatia.ipc.common.event.RequestChain;
import com.jaltatia.ipc.ui.share.WeekDayPicker;

/**
 * Edits one message-push time plan, adding it or modifying it depending on the arguments.
 */
public class SettingEditTimePlanFragment extends BaseModifyDeviceSettingInfoFragment {

    private boolean  isModifyMode;

    private PlanBean planBean;
    private TPWheelPickerView timePicker;
    private WeekDayPicker weekDayPicker;

    private void setupTitleBar() {
        titleBar.setCenterText(getString(R.string.setting_msg_time_plan_edit));
        titleBar.setLeftTextAndListener(getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyActivity.finish();
            }
        });
        titleBar.setRightTextColorAndListener(getString(R.string.common_confirm), getResources().getColor(R.color.theme_highlight_on_bright_bg), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rotates the picker's 7-bit mask left by one, with bit 6 wrapping to bit 0, to
                // get the plan's weekday bits. For example, 0b1000001 becomes 0b0000011.
                int weekdays = ((weekDayPicker.getSelectMask() << 1) + (weekDayPicker.getSelectMask() >> 6)) & 0x7F;
                planBean.setWeekdays(weekdays);
                // The picker returns times as {hour, minute} strings, parsed here into integers.
                planBean.setStartHour(Integer.parseInt(timePicker.getStartTime()[0]));
                planBean.setStartMin(Integer.parseInt(timePicker.getStartTime()[1]));
                planBean.setEndHour(Integer.parseInt(timePicker.getEndTime()[0]));
                planBean.setEndMin(Integer.parseInt(timePicker.getEndTime()[1]));
                // The same confirm handler serves both flows; only the request sent differs.
                if (isModifyMode) {
                    modifyTimePlan();
                } else {
                    addTimePlan();
                }
            }
        });
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();
        isModifyMode = getArguments().getBoolean("setting_is_modify_mode", false);
        // The plan is required. The view setup reads it right away, so missing it fails there.
        planBean = getArguments().getParcelable("setting_time_plan");
    }

    private void initView(View v) {
        setupTitleBar();
        
        timePicker = v.findViewById(R.id.setting_time_plan_time_wheel_picker);
        timePicker.addColumn(TPWheelPickerView.hourValues, planBean.getStartHour(), true, true);
        timePicker.addColumn(TPWheelPickerView.minuteValues, planBean.getStartMin(), true, true);
        // The seconds column is hidden and fixed at 0; plans hold only hours and minutes.
        timePicker.addColumn(TPWheelPickerView.secondValues, 0, false, false);
        //是否显示已选时间样式
        timePicker.setShowSelectedTimeLayout(true);
        // Lets an end time earlier than the start be taken as the next day.
        timePicker.setJudgeNextDay(true);
        timePicker.initWheels();
        // Index 1 sets the start time and index 2 the end time, both as two-digit strings.
        timePicker.updateTime(1, String.format("%02d", planBean.getStartHour()), String.format("%02d", planBean.getStartMin()));
        timePicker.updateTime(2, String.format("%02d", planBean.getEndHour()), String.format("%02d", planBean.getEndMin()));


        weekDayPicker = v.findViewById(R.id.setting_time_plan_week_day_picker);
        // This is the reverse of the rotation done on confirm: a right rotate by one within 7
        // bits, so plan bit 0 becomes picker bit 6.
        int weekdaysMask = ((planBean.getWeekdays() >> 1) + (planBean.getWeekdays() << 6)) & 0x7F;
        weekDayPicker.setSelectMask(weekdaysMask);
    }
    
    private void addTimePlan() {
        final RequestChain chain = new RequestChain();
        chain.addAppRequest();
        chain.setCallback(new EventCallback() {
            @Override
            public void onTaskIdReceived(int taskId) {
                showLoading("");
            }

            @Override
            public void onSuccess(BaseEvent event) {
                dismissLoading();
                setRefreshResult();
                modifyActivity.finish();
            }

            @Override
            public void onFailure(BaseEvent event) {
                dismissLoading();
                showToast(event.errorMsg);
            }
        });
        chain.dispatchTaskId(appContext.devReqAddAIAssistantMsgPushPlan(device.getDeviceID(), channelId, listType, planBean));
    }

    private void modifyTimePlan() {
        final RequestChain chain = new RequestChain();
        chain.addAppRequest();
        chain.setCallback(new EventCallback() {
            @Override
            public void onTaskIdReceived(int taskId) {
                showLoading("");
            }

            @Override
            public void onSuccess(BaseEvent event) {
                dismissLoading();
                setRefreshResult();
                modifyActivity.finish();
            }

            @Override
            public void onFailure(BaseEvent event) {
                dismissLoading();
                showToast(event.errorMsg);
            }
        });
        chain.dispatchTaskId(appContext.devReqModifyAIAssistantMsgPushPlan(device.getDeviceID(), channelId, listType, planBean));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_setting_edit_time_plan, container, false);
        initData();
        initView(v);
        return v;
    }

    /**
     * Swiping is turned off, likely so that dragging the wheels does not close the page.
     */
    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }
}
