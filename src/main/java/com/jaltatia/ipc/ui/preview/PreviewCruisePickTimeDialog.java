package com.jaltatia.ipc.ui.preview;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DevicePtzConfig;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TimePickerDialog;
import com.jaltatia.ipc.common.WheelPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * 预览巡航自动注视选中时长的对话框
 */
public class PreviewCruisePickTimeDialog extends DialogFragment implements View.OnClickListener,
        WheelPicker.OnItemSelectedListener {

    /**
     * Argument keys shared by newInstance and initData; they must stay paired.
     */
    private static final String bundle_is_cruise = "bundle_is_cruise";
    private static final String bundle_time_second = "bundle_time_second";

    private OnCruiseTimeSetListener listener;

    private String minuteText, secondText; // 存储选中的时间数据
    private WheelPicker minutePicker, secondPicker; // 数值选择器，用于选择分钟、秒数

    private DevicePtzConfig ptzConfig; // ptz配置
    private boolean isCruise; // true 为巡航相关数据，false 为自动注视相关数据

    /**
     *
     * @param isCruise true 巡航，false 自动注视
     * @param seconds 时长
     */
    public static PreviewCruisePickTimeDialog newInstance(boolean isCruise, int seconds) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(bundle_is_cruise, isCruise);
        bundle.putInt(bundle_time_second, seconds);
        PreviewCruisePickTimeDialog dialog = new PreviewCruisePickTimeDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Reads the arguments and the PTZ limits, so setPtzConfig must have been called before
     * onCreateView.
     */
    private void initData() {
        isCruise = getArguments().getBoolean(bundle_is_cruise);
        int time = getArguments().getInt(bundle_time_second);
        // A negative time means there is no current value, so the picker opens at the minimum
        // allowed duration.
        if (time < 0) {
            // Cruise limits come in milliseconds and are divided down to seconds; park limits are
            // used as seconds. For example, 5000 ms gives 5 s.
            int timeMin = isCruise ? ptzConfig.getTourStayTimeMin() / 1000 : ptzConfig.getParkMin(); // 最小时长
            // A minimum of a minute or more is shown as whole minutes with the seconds dropped, so
            // 90 s opens at 01:00. Below a minute, 5 s opens at 00:05.
            if (timeMin / 60 > 0) {
                minuteText = formatTwoDigits(timeMin / 60);
                secondText = "00";
            } else {
                minuteText = "00";
                secondText = formatTwoDigits(timeMin);
            }
        } else {
            // Splits total seconds into the two wheels, so 125 becomes "02" and "05".
            int min = time / 60;
            int sec = time % 60;
            minuteText = formatTwoDigits(min);
            secondText = formatTwoDigits(sec);
        }
    }

    /**
     * 校验选中的时长是否合法
     *
     * @param isCruise 检查巡航或自动注视
     * @param minute   当前选中的 "分" 值
     * @param second   当前选中的 "秒" 值
     * @return 合法为0；若选中值小于限制，则返回 -1；否则，返回 1
     */
    private int validateTime(boolean isCruise, String minute, String second) {
        // Uses the same unit conversion as initData, so both bounds are in seconds.
        int timeMin = isCruise ? ptzConfig.getTourStayTimeMin() / 1000 : ptzConfig.getParkMin(); // 最小时间
        int timeMax = isCruise ? ptzConfig.getTourStayTimeMax() / 1000 : ptzConfig.getParkMax(); // 最大时间

        // Both strings are two-digit wheel items, so they always parse as integers.
        int timeSelected = Integer.valueOf(minute) * 60 + Integer.valueOf(second); // 选中的时间
        // An out-of-range choice is not rejected. The stored texts and both wheels are moved onto
        // the bound, so the finish button always reports a value the code has clamped.
        if (timeSelected < timeMin) {
            if (timeMin / 60 > 0) { // 设置的最小值分钟有值
                showToast(getString(R.string.cruise_time_picker_shorter_than_min_minute, timeMin / 60));
                minuteText = formatTwoDigits(timeMin / 60);
                secondText = formatTwoDigits(timeMin % 60);
                selectPickerItems(minuteText, secondText); // 在选择列表上默认选中设置的最小值
            } else { // 设置的最小值分钟没有值
                showToast(getString(R.string.cruise_time_picker_shorter_than_min_second, timeMin));
                minuteText = "00";
                secondText = formatTwoDigits(timeMin);
                selectPickerItems(minuteText, secondText); // 在选择列表上默认选中设置的最小值
            }
            return -1;
        } else if (timeSelected > timeMax) {
            // The maximum is snapped to whole minutes. A maximum of 125 s therefore becomes 02:00.
            showToast(getString(R.string.cruise_time_picker_longer_than_max, timeMax / 60));
            minuteText = formatTwoDigits(timeMax / 60);
            secondText = "00";
            selectPickerItems(minuteText, secondText); // 在选择列表上默认选中设置的最大值
            return 1;
        }
        return 0;
    }

    /**
     * 根据设置的minute 和 second，在列表中选中对应的项
     */
    private void selectPickerItems(String minute, String second) {
        // The lookup needs exact string equality, so the texts must use the same two-digit format
        // as the wheel items. A value not in the list gives index -1.
        int minuteIndex = minutePicker.getData().indexOf(minute);
        minutePicker.setSelectedItemPosition(minuteIndex);

        int secondIndex = secondPicker.getData().indexOf(second);
        secondPicker.setSelectedItemPosition(secondIndex);
    }

    /**
     * initData must run before this, because the title and the initial selection depend on
     * isCruise, minuteText and secondText.
     */
    private void initView(View v) {

        TextView title = v.findViewById(R.id.dialog_title_tv);
        title.setText(isCruise ? R.string.cruise_during_time : R.string.cruise_auto_watch_time);

        TextView cancel = v.findViewById(R.id.dialog_cancel_tv);
        cancel.setOnClickListener(this);
        TextView finish = v.findViewById(R.id.dialog_finish_tv);
        finish.setOnClickListener(this);

        minutePicker = v.findViewById(R.id.wheel_picker_minute);
        // The minute wheel is built from the configured maximum, while the second wheel uses a
        // fixed list.
        minutePicker.setData(buildMinuteItems());
        minutePicker.setOnItemSelectedListener(this);

        secondPicker = v.findViewById(R.id.wheel_picker_second);
        secondPicker.setOnItemSelectedListener(this);
        secondPicker.setData(TimePickerDialog.TYPE_SECOND);

        selectPickerItems(minuteText, secondText);
    }

    /**
     * Pads to two digits so the result matches the wheel items, for example 7 becomes "07".
     */
    private String formatTwoDigits(int value) {
        if (value < 10) {
            return "0" + value;
        }
        return String.valueOf(value);
    }

    private void showToast(String message) {
        // The host activity must be a BaseActivity, or this cast throws.
        BaseActivity activity = (BaseActivity) getActivity();
        activity.showToast(message);
    }

    private List<String> buildMinuteItems() {
        int timeMax = isCruise ? ptzConfig.getTourStayTimeMax() / 1000 : ptzConfig.getParkMax();
        // Lists minutes from 0 up to the maximum minute, inclusive. A maximum of 600 s gives 11
        // items, "00" to "10".
        int maxMin = timeMax / 60;

        List<String> data = new ArrayList<>(maxMin + 1);
        for (int i = 0; i <= maxMin; i++) {
            if (i < 10)
                data.add("0" + String.valueOf(i));
            else
                data.add(String.valueOf(i));
        }

        return data;
    }

    /**
     * This runs from onStart because the dialog window is ready by then. It docks the dialog
     * full-width at the bottom with a light dim.
     */
    private void setupWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.dimAmount = 0.3f;
            //设置窗口的动画
            window.setWindowAnimations(R.style.SharePopDialogAnimation);
            window.setAttributes(layoutParams);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel_tv:
                dismiss();
                break;
            case R.id.dialog_finish_tv:
                // Reports the total in seconds, for example "02" and "05" give 125. This does not
                // dismiss the dialog, so the listener must do that. The listener must be set
                // before the user taps finish.
                listener.onCruiseTimeSet(PreviewCruisePickTimeDialog.this, isCruise,
                        Integer.valueOf(minuteText) * 60 + Integer.valueOf(secondText));
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_preview_cruise_pick_time, container, false);
        // The title feature has to be requested before the dialog's content is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        initData();
        initView(v);
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        setupWindow();
    }

    @Override
    public void onItemSelected(WheelPicker picker, Object data, int position) {
        if (picker.getId() == R.id.wheel_picker_minute) {
            minuteText = String.valueOf(data);
        } else {
            secondText = String.valueOf(data);
        }
        // Every wheel change is checked straight away, and an invalid choice is moved back onto
        // the nearest bound.
        validateTime(isCruise, minuteText, secondText);
    }

    public void setOnCruiseTimeSetListener(OnCruiseTimeSetListener listener) {
        this.listener = listener;
    }

    public void setPtzConfig(DevicePtzConfig ptzConfig) {
        this.ptzConfig = ptzConfig;
    }

    // 巡航或自动注视时长设置后的回调
    public interface OnCruiseTimeSetListener {
        // 新的时间存放在 seconds
        void onCruiseTimeSet(DialogFragment dialogFragment, boolean isCruise, int seconds);
    }
}
