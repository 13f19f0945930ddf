package com.jaltatia.ipc.ui.preview.panorama;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCScanTour;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.TimePickerDialog;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.EnumMap;

/**
 * Edits a scan tour's daily start and end times, as a day preset, a night preset or a custom
 * range, and returns the tour to the caller.
 */
public class PanoramaCruiseTimeActivity extends BaseActivity implements View.OnClickListener {

    private PlanBean plan;
    /**
     * These hours are shared by both presets: day runs from 8 to 18, and night is the same pair
     * reversed, running from 18 to 8 the next day.
     */
    private static int dayStartHour = 8;
    private static int dayEndHour = 18;
    private int startHour, startMin, endHour, endMin;
    private TextView startTimeText, endTimeText;
    private IPCScanTour scanTour;

    enum PlanType {
        DAY_TIME_PLAN,
        NIGHT_TIME_PLAN,
        CUSTOM_TIME_PLAN
    }

    EnumMap<PlanType, ImageView> planViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panoram_cruise_time);
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        planViews = new EnumMap<>(PlanType.class);
        scanTour = getIntent().getParcelableExtra("panorama_scantour_bean");
    }

    private void initViews() {
        ((TitleBar) findViewById(R.id.panorama_cruise_time_titlebar)).setCenterText(getString(R.string.panorama_cruise_time))
                .setLeftBackListener(this);
        ((TextView) findViewById(R.id.panorama_cruise_time_day_view)
                .findViewById(R.id.view_time_selected_tip_tv)).setText(R.string.panorama_cruise_day);
        ((TextView) findViewById(R.id.panorama_cruise_time_day_view)
                .findViewById(R.id.view_time_selected_tv)).setText(R.string.panorama_cruise_day_time);
        ((TextView) findViewById(R.id.panorama_cruise_time_night_view)
                .findViewById(R.id.view_time_selected_tip_tv)).setText(R.string.panorama_cruise_night);
        ((TextView) findViewById(R.id.panorama_cruise_time_night_view)
                .findViewById(R.id.view_time_selected_tv)).setText(R.string.panorama_cruise_night_time);
        ((TextView) findViewById(R.id.panorama_cruise_time_custom_view)
                .findViewById(R.id.view_time_selected_tip_tv)).setText(R.string.chart_heatmap_cunstom_time);
        ImageView dayCheckView = findViewById(R.id.panorama_cruise_time_day_view).findViewById(R.id.view_time_selected_iv);
        ImageView nightCheckView = findViewById(R.id.panorama_cruise_time_night_view).findViewById(R.id.view_time_selected_iv);
        ImageView customCheckView = findViewById(R.id.panorama_cruise_time_custom_view).findViewById(R.id.view_time_selected_iv);
        planViews.put(PlanType.DAY_TIME_PLAN, dayCheckView);
        planViews.put(PlanType.NIGHT_TIME_PLAN, nightCheckView);
        planViews.put(PlanType.CUSTOM_TIME_PLAN, customCheckView);
        startTimeText = findViewById(R.id.startTime_show_tv);
        endTimeText = findViewById(R.id.endTime_show_tv);
        // PlanBean holds the tour's minute values split into hours and minutes; the trailing zeros
        // are passed as given.
        plan = new PlanBean(scanTour.startTime / 60, scanTour.startTime % 60, scanTour.endTime / 60,
                scanTour.endTime % 60, 0, 0);
        ViewUtils.setClickListener(this, findViewById(R.id.panorama_cruise_time_day_view),
                findViewById(R.id.panorama_cruise_time_night_view),
                findViewById(R.id.panorama_cruise_time_custom_view),
                findViewById(R.id.start_time_setting_relativeLayout),
                findViewById(R.id.end_time_setting_relativeLayout));
        refreshTimeText();
        if (IpcUtils.isVerticalLensSize(scanTour.startTime, scanTour.endTime)) {
            findViewById(R.id.panorama_cruise_time_day_view).performClick();
        } else if (IpcUtils.isHorizontalLensSize(scanTour.startTime, scanTour.endTime)) {
            findViewById(R.id.panorama_cruise_time_night_view).performClick();
        } else {
            refreshTimeText();
            findViewById(R.id.panorama_cruise_time_custom_view).performClick();
        }
    }

    private void saveAndFinish() {
        scanTour.startTime = plan.getStartHour() * 60 + plan.getStartMin();
        scanTour.endTime = plan.getEndHour() * 60 + plan.getEndMin();
        Intent intent = new Intent();
        intent.putExtra("panorama_scantour_bean", scanTour);
        setResult(1, intent);
        finish();
    }

    private void refreshTimeText() {
        startHour = plan.getStartHour();
        startMin = plan.getStartMin();
        endHour = plan.getEndHour();
        endMin = plan.getEndMin();
        startTimeText.setText(plan.getStartTimeString(this));
        endTimeText.setText(plan.getEndTimeString(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left_back_iv:
                // Back saves, and no discard path exists here, so leaving always returns the
                // current plan as the result.
                saveAndFinish();
                break;
            case R.id.panorama_cruise_time_day_view:
                selectPlan(PlanType.DAY_TIME_PLAN);
                break;
            case R.id.start_time_setting_relativeLayout:
                showTimePicker(startTimeText);
                break;
            case R.id.end_time_setting_relativeLayout:
                showTimePicker(endTimeText);
                break;
            case R.id.panorama_cruise_time_night_view:
                selectPlan(PlanType.NIGHT_TIME_PLAN);
                break;
            case R.id.panorama_cruise_time_custom_view:
                selectPlan(PlanType.CUSTOM_TIME_PLAN);
                break;
            default:
                break;
        }
    }

    private void selectPlan(PlanType type) {
        for (PlanType t : planViews.keySet()) {
            planViews.get(t).setImageResource(t == type ? R.drawable.device_setting_checkbox_checked
                    : R.drawable.device_setting_checkbox_unchecked);
        }
        findViewById(R.id.custom_cruise_time_setting_linearLayout).setVisibility(type == PlanType.CUSTOM_TIME_PLAN ? View.VISIBLE : View.GONE);
        // Choosing a preset overwrites the plan but not the cached custom fields, so switching
        // back to custom restores the last custom times.
        if (type != PlanType.CUSTOM_TIME_PLAN) {
            plan.setStartHour(type == PlanType.DAY_TIME_PLAN ? dayStartHour : dayEndHour);
            plan.setStartMin(0);
            plan.setEndHour(type == PlanType.DAY_TIME_PLAN ? dayEndHour : dayStartHour);
            plan.setEndMin(0);

        } else {
            plan.setStartHour(startHour);
            plan.setStartMin(startMin);
            plan.setEndHour(endHour);
            plan.setEndMin(endMin);
        }
    }

    private void showTimePicker(TextView textView) {
        final boolean isStart = (textView == startTimeText);
        TimePickerDialog.TimePickerBuilder timePickerBuilder = new TimePickerDialog.TimePickerBuilder(this);
        // The time strings passed back hold the default column at index 0, with the hour and
        // minute at indexes 1 and 2.
        timePickerBuilder.addColumn(TimePickerDialog.TYPE_DEFAULT, 0, false, false);
        timePickerBuilder.addColumn(TimePickerDialog.TYPE_HOUR, isStart ? plan.getStartHour() : plan.getEndHour(), true, true);
        timePickerBuilder.addColumn(TimePickerDialog.TYPE_MINUTE, isStart ? plan.getStartMin() : plan.getEndMin(), true, true);
        timePickerBuilder.setListener(new TimePickerDialog.TimePickerListener() {
            @Override
            public void onTimeSelected(String... times) {
                if (isStart) {
                    plan.setStartHour(Integer.parseInt(times[1]));
                    plan.setStartMin(Integer.parseInt(times[2]));
                } else {
                    plan.setEndHour(Integer.parseInt(times[1]));
                    plan.setEndMin(Integer.parseInt(times[2]));
                }
                refreshTimeText();
            }

            @Override
            public void onCancel() {
            }
        });
        timePickerBuilder.build().show();
    }

    public static void launch(Activity activity, IPCScanTour bean) {
        Intent intent = new Intent(activity, PanoramaCruiseTimeActivity.class);
        intent.putExtra("panorama_scantour_bean", bean);
        activity.startActivityForResult(intent, 1501);
    }
}
