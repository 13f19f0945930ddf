package com.jaltatia.ipc.ui.deviceSetting.alarm;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;

public class WeatherReportPickerDialog extends CustomLayoutDialog implements View.OnClickListener {

    private boolean isToday;

    private OnReportSelectedListener listener;

    private View todayLayout;
    private View tomorrowLayout;

    private ImageView todayCheck;
    private ImageView tomorrowCheck;

    private TextView cancelButton;

    /**
     * When muted is true, only the value is stored. This is used before onCreateView, when the
     * check views do not exist yet. When muted is false, the checks are updated and the listener
     * is told, so the views must already be created.
     */
    public void setReport(boolean isToday, boolean muted) {
        this.isToday = isToday;
        if (!muted) {
            todayCheck.setVisibility(isToday ? View.VISIBLE : View.GONE);
            tomorrowCheck.setVisibility(isToday ? View.GONE : View.VISIBLE);

            if (listener != null) {
                listener.onReportSelected(isToday);
            }
        }
    }

    public interface OnReportSelectedListener {
        void onReportSelected(boolean isToday);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.weather_report_cancel_btn:
                dismiss();
                break;
            case R.id.weather_report_today_layout:

                // Choosing an option notifies the listener before the dialog is dismissed.
                setReport(true, false);
                dismiss();

                break;
            case R.id.weather_report_tomorrow_layout:
                setReport(false, false);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        todayLayout = view.findViewById(R.id.weather_report_today_layout);
        tomorrowLayout = view.findViewById(R.id.weather_report_tomorrow_layout);
        todayCheck = view.findViewById(R.id.weather_report_today_check_iv);
        tomorrowCheck = view.findViewById(R.id.weather_report_tomorrow_check_iv);
        cancelButton = view.findViewById(R.id.weather_report_cancel_btn);

        // Shows the value stored by setReport before the view existed.
        todayCheck.setVisibility(isToday ? View.VISIBLE : View.GONE);
        tomorrowCheck.setVisibility(isToday ? View.GONE : View.VISIBLE);

        ViewUtils.setOnClickListeners(this, todayLayout, tomorrowLayout, cancelButton);

        return view;
    }

    public void setListener(OnReportSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_weather_report_picker;
    }
}
