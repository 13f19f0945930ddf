package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.common.TPWheelPickerView;
import com.jaltatia.ipc.ui.share.WeekDayPicker;

/**
 * Shared editor for one time plan: weekdays plus a start and end time, with subclasses deciding
 * how savePlan stores it.
 */
public abstract class SettingBaseEditTimePlanFragment extends BaseModifyDeviceSettingInfoFragment {

    protected PlanBean planBean;
    private TPWheelPickerView timeWheelPicker;
    private WeekDayPicker weekDayPicker;

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    private void initTitleBar() {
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
                // Rotate the 7-bit picker mask by one day into the plan's weekday order
                int weekdays = (weekDayPicker.getSelectMask() << 1) + (weekDayPicker.getSelectMask() >> 6);
                // The mask keeps only the low 7 bits, which drops the bit shifted out past the
                // seventh day; with picker mask 0b1000001 this gives 0b0000011.
                weekdays = weekdays & 127;
                planBean.setWeekdays(weekdays);

                // Each picker time is read as an hour and minute string pair, so the strings must
                // parse as integers or parseInt throws.
                planBean.setStartHour(Integer.parseInt(timeWheelPicker.getStartTime()[0]));
                planBean.setStartMin(Integer.parseInt(timeWheelPicker.getStartTime()[1]));
                planBean.setEndHour(Integer.parseInt(timeWheelPicker.getEndTime()[0]));
                planBean.setEndMin(Integer.parseInt(timeWheelPicker.getEndTime()[1]));

                savePlan();
            }
        });
    }

    private void initView(View rootView) {
        initTitleBar();

        timeWheelPicker = rootView.findViewById(R.id.setting_time_plan_time_wheel_picker);
        timeWheelPicker.addColumn(TPWheelPickerView.hourValues, planBean.getStartHour(), true, true);
        timeWheelPicker.addColumn(TPWheelPickerView.minuteValues, planBean.getStartMin(), true, true);
        timeWheelPicker.addColumn(TPWheelPickerView.secondValues, 0, false, false);
        timeWheelPicker.setShowSelectedTimeLayout(true);
        // The end time may fall on the next day, so an end earlier than the start is allowed.
        timeWheelPicker.setJudgeNextDay(true);
        timeWheelPicker.initWheels();
        timeWheelPicker.updateTime(1,
                String.format("%02d", planBean.getStartHour()),
                String.format("%02d", planBean.getStartMin()));

        timeWheelPicker.updateTime(2,
                String.format("%02d", planBean.getEndHour()),
                String.format("%02d", planBean.getEndMin()));

        weekDayPicker = rootView.findViewById(R.id.setting_time_plan_week_day_picker);
        // Rotate the plan's 7-bit weekday mask back into the picker's order
        int weekdays = (planBean.getWeekdays() >> 1) + (planBean.getWeekdays() << 6);
        // This is the inverse of the rotation in the confirm handler; plan mask 0b0000011 becomes
        // picker mask 0b1000001.
        weekdays = weekdays & 127;
        weekDayPicker.setSelectMask(weekdays);
    }

    protected abstract void savePlan();

    protected void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();
        // The plan must have been put into the arguments under this key before the fragment is
        // created.
        planBean = getArguments().getParcelable("setting_time_plan");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting_edit_time_plan, container, false);

        initData();
        initView(rootView);
        return rootView;
    }
}
