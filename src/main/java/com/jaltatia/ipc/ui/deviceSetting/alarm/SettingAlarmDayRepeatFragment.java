package com.jaltatia.ipc.ui.deviceSetting.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.fast.ipc.R;
import com.jaltatia.ipc.ui.deviceSetting.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.SettingPickItemView;

/**
 * Lets the user choose the weekdays an alarm repeats on. The result is returned as a 7-bit mask.
 */
public class SettingAlarmDayRepeatFragment extends BaseModifyDeviceSettingInfoFragment {

    private SettingPickItemView sundayItem;
    private SettingPickItemView mondayItem;
    private SettingPickItemView tuesdayItem;
    private SettingPickItemView wednesdayItem;
    private SettingPickItemView thursdayItem;
    private SettingPickItemView fridayItem;
    private SettingPickItemView saturdayItem;

    private int repeatDays;

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_setting_alarm_day_repeat;
    }

    private void bindTopBar() {
        titleBar.setCenterText(getString(R.string.setting_alarm_day_repeat))
                .setLeftBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveAndFinish();
                    }
                });
    }

    private void saveAndFinish() {
        // Bit 0 is Sunday, bits 1 to 6 are Monday to Saturday
        repeatDays = 0;
        // For example, Monday plus Friday gives 2 + 32 = 34, and all seven days give 127.
        if (sundayItem.isChecked()) repeatDays += 1;
        if (mondayItem.isChecked()) repeatDays += 2;
        if (tuesdayItem.isChecked()) repeatDays += 4;
        if (wednesdayItem.isChecked()) repeatDays += 8;
        if (thursdayItem.isChecked()) repeatDays += 16;
        if (fridayItem.isChecked()) repeatDays += 32;
        if (saturdayItem.isChecked()) repeatDays += 64;
        Intent data = new Intent();
        data.putExtra("setting_alarm_repeat_days", repeatDays);
        // Result code 1 is the value the alarm time screen checks for with request 39.
        modifyActivity.setResult(1, data);
        modifyActivity.finish();
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        Bundle extras = getArguments();
        // 127 sets all seven bits, so missing input means every day. getArguments must not be null
        // here.
        repeatDays = extras.getInt("setting_alarm_repeat_days", 127);
    }

    private void initView(View rootView) {
        bindTopBar();
        sundayItem = rootView.findViewById(R.id.alarm_day_sunday_item);
        mondayItem = rootView.findViewById(R.id.alarm_day_monday_item);
        tuesdayItem = rootView.findViewById(R.id.alarm_day_tuesday_item);
        wednesdayItem = rootView.findViewById(R.id.alarm_day_wednesday_item);
        thursdayItem = rootView.findViewById(R.id.alarm_day_thursday_item);
        fridayItem = rootView.findViewById(R.id.alarm_day_friday_item);
        saturdayItem = rootView.findViewById(R.id.alarm_day_saturday_item);

        // Each mask bit matches the weight added in saveAndFinish, so a mask read here and saved
        // unchanged gives the same value.
        sundayItem.setChecked((repeatDays & 0x01) != 0);
        mondayItem.setChecked((repeatDays & 0x02) != 0);
        tuesdayItem.setChecked((repeatDays & 0x04) != 0);
        wednesdayItem.setChecked((repeatDays & 0x08) != 0);
        thursdayItem.setChecked((repeatDays & 0x10) != 0);
        fridayItem.setChecked((repeatDays & 0x20) != 0);
        saturdayItem.setChecked((repeatDays & 0x40) != 0);
    }

    @Override
    public boolean hasChanges() {
        // Back navigation always saves and closes, so returning true means leaving never asks to
        // discard.
        saveAndFinish();
        return true;
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // Data must load before the views bind, because the checkboxes read repeatDays.
        initData();
        initView(rootView);
    }
}
