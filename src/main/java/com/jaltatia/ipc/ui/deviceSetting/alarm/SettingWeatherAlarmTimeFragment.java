package com.jaltatia.ipc.ui.deviceSetting.alarm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.SettingAlarmTimeBean;
import com.jaltatia.ipc.common.WheelPicker;
import com.jaltatia.ipc.common.TimePickerDialog;
import com.jaltatia.ipc.ui.deviceSetting.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.SettingItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Editor for one weather report time. It works on the whole list passed in and sends that full
 * list to the device on save, so a new or edited entry only exists once the plan request succeeds.
 */
public class SettingWeatherAlarmTimeFragment extends BaseModifyDeviceSettingInfoFragment
        implements View.OnClickListener, WeatherReportPickerDialog.OnReportSelectedListener, WheelPicker.OnItemSelectedListener {

    /**
     * Points into alarmTimeList, either at the entry being edited or at a freshly appended one, so
     * edits made through this field change the list that gets saved.
     */
    private SettingAlarmTimeBean alarmTimeBean;

    /**
     * A negative value means adding a new time. Zero or above is an index into alarmTimeList and
     * selects the edit title.
     */
    private int alarmTimePosition;

    private int requestId;

    private ArrayList<SettingAlarmTimeBean> alarmTimeList;

    private SettingItemView dayRepeatItem;

    private SettingItemView reportItem;

    private WheelPicker hourPicker;
    private WheelPicker minutePicker;

    /**
     * Orders entries by hour, then by minute, comparing them as strings.
     */
    private Comparator<SettingAlarmTimeBean> alarmTimeComparator;

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_setting_weather_alarm_time;
    }

    private void initTitleBar() {
        titleBar.setCenterTextStyled(getString(alarmTimePosition < 0 ? R.string.setting_weather_add_alarm_time :
                R.string.setting_weather_modify_alarm_time), true, 0, null)
                .setLeftTextAndListener(getString(R.string.common_cancel), this)
                .setRightTextColorAndListener(getString(R.string.common_finish), getResources().getColor(R.color.text_blue_dark), this);
        titleBar.getLeftIv().setVisibility(View.GONE);
    }

    /**
     * Sorts the list and sends all of its entries as the device's plan. A positive request id
     * means the request was queued, and the reply arrives through onAppEvent.
     */
    private void saveAlarmTime() {

        // The sort happens in place, so alarmTimePosition may no longer point at alarmTimeBean
        // afterwards. Nothing reads the position after saving.
        Collections.sort(alarmTimeList, alarmTimeComparator);

        requestId = appContext.devReqSetWeatherForecastPlan(modifyActivity.getDeviceBean().getDeviceID(),
                channelId, listType, alarmTimeList, alarmTimeList.size());

        if (requestId > 0) {
            showLoading("");
            return;
        }

        showToast(appContext.getErrorMessage(requestId));
    }

    /**
     * The dialog is handed the current choice muted, so it only records the value and does not
     * call back before it is shown.
     */
    private void showReportPicker() {
        WeatherReportPickerDialog dialog = new WeatherReportPickerDialog();
        dialog.setListener(this);
        dialog.setReport(alarmTimeBean.isReportToday(), true);
        dialog.setShowBottom(true).showDialog(modifyActivity.getSupportFragmentManager());
    }

    /**
     * All state comes from the arguments. With no arguments, alarmTimeList, alarmTimeBean and the
     * comparator stay null.
     */
    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        if (getArguments() != null) {

            alarmTimeList = getArguments().getParcelableArrayList("setting_alarm_time_list");

            alarmTimePosition = getArguments().getInt("setting_alarm_time_position", -1);

            // With no list at all, a one-entry list is made holding a new default bean.
            if (alarmTimeList == null) {
                alarmTimeList = new ArrayList<>();
                alarmTimeBean = new SettingAlarmTimeBean();
                alarmTimeList.add(alarmTimeBean);
            } else if (alarmTimePosition < 0) {
                alarmTimeBean = new SettingAlarmTimeBean();
                alarmTimeList.add(alarmTimeBean);
            } else {
                // The position must be a valid index here, or get() throws.
                alarmTimeBean = alarmTimeList.get(alarmTimePosition);
            }

            alarmTimeComparator = new Comparator<SettingAlarmTimeBean>() {
                @Override
                public int compare(SettingAlarmTimeBean o1, SettingAlarmTimeBean o2) {
                    // These are string comparisons, so the order is only chronological if hours
                    // and minutes share a fixed width. For example, "09" sorts before "10", but
                    // "9" would sort after "10".
                    int hourOrder = o1.getAlarmHour().compareTo(o2.getAlarmHour());
                    if (hourOrder != 0) {
                        return hourOrder;
                    }
                    return o1.getAlarmMinute().compareTo(o2.getAlarmMinute());
                }
            };
        }
    }

    private void initView(View view) {
        initTitleBar();
        initDayItem(view);
        initReportItem(view);
        initWheelPickers(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 39: repeat-days editor, 1: child page saved
        if (requestCode == 39 && resultCode == 1) {
            // If the extra is missing, 127 is used as the repeat-days value.
            alarmTimeBean.setRepeatDays(data.getIntExtra("setting_alarm_repeat_days",127));
            dayRepeatItem.setRightTextOnly(alarmTimeBean.getDayRepeatInfo());
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_bar_left_tv:

                modifyActivity.finish();
                modifyActivity.overridePendingTransition(R.anim.view_alpha_keep, R.anim.view_bottom_out);

                break;
            case R.id.title_bar_right_tv:

                saveAlarmTime();

                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles back navigation by closing without saving. Returning true reports the back press as
     * handled, so nothing else acts on it.
     */
    @Override
    public boolean hasChanges() {

        modifyActivity.finish();
        modifyActivity.overridePendingTransition(R.anim.view_alpha_keep, R.anim.view_bottom_out);

        return true;
    }

    private void initDayItem(View v) {
        dayRepeatItem = v.findViewById(R.id.setting_alarm_day_item);
        dayRepeatItem.setRightValue(alarmTimeBean.getDayRepeatInfo()).setOnItemClickListener(new SettingItemView.OnSettingItemClickListener() {
            @Override
            public void onItemClick(SettingItemView item) {
                Bundle bundle = new Bundle();
                bundle.putInt("setting_alarm_repeat_days", alarmTimeBean.getRepeatDays());
                DeviceSettingModifyActivity.startModifyFromFragment(
                        modifyActivity,
                        SettingWeatherAlarmTimeFragment.this,
                        device.getDeviceID(),
                        channelId,
                        listType,
                        39,
                        bundle);
            }

            @Override
            public void onSwitchClick(SettingItemView item) {

            }
        });
    }

    private void initReportItem(View v) {
        reportItem = v.findViewById(R.id.setting_alarm_report_item);
        reportItem.setRightValue(getString(alarmTimeBean.isReportToday() ? R.string.setting_weather_today : R.string.setting_weather_tomorrow))
                .setOnItemClickListener(new SettingItemView.OnSettingItemClickListener() {
                    @Override
                    public void onItemClick(SettingItemView item) {
                        showReportPicker();
                    }

                    @Override
                    public void onSwitchClick(SettingItemView item) {

                    }
                }).setVisibility(View.VISIBLE);
    }

    private void initWheelPickers(View v) {
        hourPicker = v.findViewById(R.id.setting_alarm_wheel_picker_hour);
        minutePicker = v.findViewById(R.id.setting_alarm_wheel_picker_min);

        // Both wheels wrap around; the third argument becomes setCyclic.
        setupPicker(hourPicker, TimePickerDialog.TYPE_HOUR, true);
        setupPicker(minutePicker, TimePickerDialog.TYPE_MINUTE, true);

        hourPicker.setOnItemSelectedListener(this);
        minutePicker.setOnItemSelectedListener(this);

        // indexOf returns -1 when the bean's stored string is not one of the picker's entries.
        hourPicker.setSelectedItemPosition(hourPicker.getData().indexOf(alarmTimeBean.getAlarmHour()));
        minutePicker.setSelectedItemPosition(minutePicker.getData().indexOf(alarmTimeBean.getAlarmMinute()));
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // Data must be set up before the views, because every init step reads alarmTimeBean.
        initData();
        initView(rootView);

    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);

        // Events whose id differs from the last plan request are ignored.
        if (requestId == event.id) {
            dismissLoading();
            if (event.param0 == 0) {
                // Result 1 tells the calling page that it should reload its list.
                modifyActivity.setResult(1);
                modifyActivity.finish();
                modifyActivity.overridePendingTransition(R.anim.view_alpha_keep, R.anim.view_bottom_out);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    private void setupPicker(WheelPicker view, List<String> list, boolean showCurtain) {
        view.setData(list);
        view.setCyclic(showCurtain);
        view.setVisibleItemCount(7);
        view.setSelectedItemTextColor(IPCApplication.instance.getResources().getColor(R.color.black));
        view.setItemTextColor(IPCApplication.instance.getResources().getColor(R.color.black_54));
        view.setIndicator(true);
        view.setIndicatorColor(IPCApplication.instance.getResources().getColor(R.color.black_28));
        view.setIndicatorSize(DeviceUtils.dpToPx(1,IPCApplication.instance));
    }

    @Override
    public void onReportSelected(boolean isReportToday) {
        alarmTimeBean.setReportToday(isReportToday);
        reportItem.setRightTextOnly(getString(isReportToday ? R.string.setting_weather_today : R.string.setting_weather_tomorrow));
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {

        // Pickers are told apart by view id. Any picker that is not the hour wheel is treated as
        // the minute wheel.
        if (picker.getId() == hourPicker.getId()) {
            alarmTimeBean.setAlarmHour(String.valueOf(data));
        } else {
            alarmTimeBean.setAlarmMinute(String.valueOf(data));
        }
    }
}
