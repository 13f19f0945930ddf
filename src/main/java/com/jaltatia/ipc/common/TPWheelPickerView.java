package com.jaltatia.ipc.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.device.DeviceUtils;
import app.device.ViewUtils;
import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;

import java.util.ArrayList;
import java.util.List;

public class TPWheelPickerView extends LinearLayout {

    public static ArrayList<String> hourValues;
    public static ArrayList<String> hour12Values;
    public static ArrayList<String> minuteValues;
    public static ArrayList<String> secondValues;
    /**
     * These lists are shared static data, and callers pass them to addColumn. Changing one changes
     * every picker that uses it.
     */
    public static ArrayList<String> amPmValues = new ArrayList<>(3);

    static {
        amPmValues.add("上午");
        amPmValues.add("下午");
        // Entries are zero-padded to two digits, so each one's index equals its number ("07" is at
        // 7). syncWheelsToSelection relies on this.
        hourValues = new ArrayList<>(24);
        for (int i =  0; i < 24; i++) {
            if (i < 10) {
                hourValues.add("0" + i);
            } else {
                hourValues.add("" + i);
            }
        }
        // 12-hour values run "00" to "11", not "01" to "12".
        hour12Values = new ArrayList<>(12);
        for (int i =  0; i < 12; i++) {
            if (i < 10) {
                hour12Values.add("0" + i);
            } else {
                hour12Values.add("" + i);
            }
        }
        minuteValues = new ArrayList<>(60);
        for (int i = 0; i < 60; ++i) {
            if (i < 10) {
                minuteValues.add("0" + i);
            } else {
                minuteValues.add(i + "");
            }
        }
        secondValues = new ArrayList<>(60);
        for (int i = 0; i < 60; ++i) {
            if (i < 10) {
                secondValues.add("0" + i);
            } else {
                secondValues.add(i + "");
            }
        }
    }

    private WheelItemChangeListener wheelItemChangeListener;
    private ArrayList<WheelPicker> wheelPickers;
    private TextView startTimeLabel, startTimeValue, endTimeLabel, endTimeValue, nextDayText;
    private boolean judgeNextDay = false;
    private boolean enableSelectStartTime = true;
    private ArrayList<WheelColumn> columns = new ArrayList<>(4);
    private boolean showSelectedTimeLayout = false;
    /**
     * selectedType holds the field the wheels edit: 0 until initWheels runs, then 1 for the start
     * value and 2 for the end value.
     */
    private int selectedType = 0; //0为初始化，1表示startValue, 2表示endValue

    public TPWheelPickerView(Context context) {
        this(context, null);
    }

    /**
     * Returns the hour and minute parts of the shown text; this needs initWheels to have run with
     * the selected-time layout, otherwise the view is null.
     */
    public String[] getEndTime() {
        return endTimeValue.getText().toString().split(":");
    }

    public String[] getStartTime() {
        return startTimeValue.getText().toString().split(":");
    }

    public void setEnableSelectStartTime(boolean enableSelectStartTime) {
        this.enableSelectStartTime = enableSelectStartTime;
    }

    public void setJudgeNextDay(boolean judgeNextDay) {
        this.judgeNextDay = judgeNextDay;
    }

    public void setShowSelectedTimeLayout(boolean showSelectedTimeLayout) {
        this.showSelectedTimeLayout = showSelectedTimeLayout;
    }

    public void setWheelItemChangeListener(WheelItemChangeListener wheelItemChangeListener) {
        this.wheelItemChangeListener = wheelItemChangeListener;
    }

    public TPWheelPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TPWheelPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.view_wheel_picker, this, true);
        view.setBackgroundColor(getResources().getColor(R.color.white));
    }

    public void setMinTimeLimit(boolean shouldLimit) {
    }

    public void addColumn(List<String> list, int selIndex, boolean isCyclic, boolean isVisible) {
        columns.add(new WheelColumn(list, selIndex, isCyclic, isVisible));
    }

    /** The item each column shows now, in column order. */
    public String[] getSelectedItems() {
        String[] items = new String[columns.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = columns.get(i).getSelectedItem();
        }
        return items;
    }

    public void updateTime(int type, String hour, String min) {
        // Without the selected-time layout the value views are never found, so this call does
        // nothing.
        if (!showSelectedTimeLayout) return;
        if (type == 1) {
            ViewUtils.setText(startTimeValue, hour + ":" + min);
        } else if (type == 2){
            ViewUtils.setText(endTimeValue, hour + ":" + min);
        }
        // The wheels move only when the updated field is the one being edited, so the other
        // field's time never pulls the wheels away.
        if (type == selectedType) {
            syncWheelsToSelection();
        }
        if (judgeNextDay) {
            updateNextDayText();
        }
    }

    /**
     * Every wheel shows 7 rows at a time with a 1dp indicator line.
     */
    private void setupWheelPicker(WheelPicker wp, List<String> list, boolean isCyclic) {
        wp.setData(list);
        wp.setCyclic(isCyclic);
        wp.setVisibleItemCount(7);
        wp.setSelectedItemTextColor(IPCApplication.instance.getResources().getColor(R.color.black));
        wp.setItemTextColor(IPCApplication.instance.getResources().getColor(R.color.black_54));
        wp.setIndicator(true);
        wp.setIndicatorColor(IPCApplication.instance.getResources().getColor(R.color.black_28));
        wp.setIndicatorSize(DeviceUtils.dpToPx(1, IPCApplication.instance));
    }

    /**
     * Call after every addColumn call and after the set* flags; the flags are read only here.
     * Columns map in order to the hour, minute and second wheels, so at most three columns are
     * allowed, and any wheel left without a column keeps its layout defaults.
     */
    public void initWheels() {
        wheelPickers = new ArrayList<>(columns.size());
        WheelPicker hourWheel = (WheelPicker) findViewById(R.id.wheelpicker_hour);
        wheelPickers.add(hourWheel);
        WheelPicker minuteWheel = (WheelPicker) findViewById(R.id.wheelpicker_min);
        wheelPickers.add(minuteWheel);
        WheelPicker secondWheel = (WheelPicker) findViewById(R.id.wheelpicker_sec);
        wheelPickers.add(secondWheel);
        // Index i of columns and wheelPickers must match, since the listeners below read columns 0
        // to 2 by index.
        for (int i = 0; i < columns.size(); ++i) {
            wheelPickers.get(i).setVisibility(columns.get(i).isVisible() ? View.VISIBLE : View.GONE);
            setupWheelPicker(wheelPickers.get(i), columns.get(i).getItems(), columns.get(i).isCyclic());
            wheelPickers.get(i).setSelectedItemPosition(columns.get(i).getSelectedIndex());
        }
        LinearLayout selectedTimeLayout = (LinearLayout) findViewById(R.id.time_picker_dialog_selected_time_container);
        ViewUtils.setVisibility(showSelectedTimeLayout ? View.VISIBLE : View.GONE, selectedTimeLayout);
        if (showSelectedTimeLayout) {
            startTimeLabel = (TextView) findViewById(R.id.time_picker_dialog_start_time_text);
            startTimeValue = (TextView) findViewById(R.id.time_picker_dialog_start_time_value);
            endTimeLabel = (TextView) findViewById(R.id.time_picker_dialog_end_time_text);
            endTimeValue = (TextView) findViewById(R.id.time_picker_dialog_end_time_value);
            nextDayText = (TextView) findViewById(R.id.time_next_day_tv);

            // With start selection off, the end field is selected at once and the start row cannot
            // be tapped.
            if (enableSelectStartTime) {
                selectTimeType(1, true);
                findViewById(R.id.time_picker_dialog_start_time_layout).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectTimeType(1, false);
                    }
                });
            } else {
                selectTimeType(2, true);
                findViewById(R.id.time_picker_dialog_start_time_layout).setEnabled(false);
            }
            findViewById(R.id.time_picker_dialog_end_time_layout).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectTimeType(2, false);
                }
            });
            if (judgeNextDay) {
                updateNextDayText();
            }
        }
        // The listeners below call get(0), get(1) and get(2) on columns, so all three columns must
        // exist before the wheels scroll.
        wheelPickers.get(0).setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                if (wheelItemChangeListener != null) {
                    wheelItemChangeListener.onWheelItemChanged(0, position, String.valueOf(data));
                }
                // The column index is stored before the text is rebuilt, since updateTimeText
                // reads the selected item from the column.
                columns.get(0).setSelectedIndex(position);
                if (showSelectedTimeLayout) {
                    updateTimeText(columns.get(0).getSelectedItem(), null);
                    if (judgeNextDay) {
                        updateNextDayText();
                    }
                }
            }
        });
        wheelPickers.get(1).setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                if (wheelItemChangeListener != null) {
                    wheelItemChangeListener.onWheelItemChanged(1, position, String.valueOf(data));
                }
                columns.get(1).setSelectedIndex(position);
                if (showSelectedTimeLayout) {
                    updateTimeText(null, columns.get(1).getSelectedItem());
                    if (judgeNextDay) {
                        updateNextDayText();
                    }
                }
            }
        });
        // The second wheel only reports the change; it never touches the time texts.
        wheelPickers.get(2).setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                if (wheelItemChangeListener != null) {
                    wheelItemChangeListener.onWheelItemChanged(2, position, String.valueOf(data));
                }
                // Seconds are tracked only in the column, so the selected-time texts hold just
                // hour and minute.
                columns.get(2).setSelectedIndex(position);
            }
        });
    }

    private void updateNextDayText() {
        boolean isNextDay = false;
        String startTimeInput = startTimeValue.getText().toString();
        int startHour = Integer.valueOf(startTimeInput.split(":")[0]);
        int startMinute = Integer.valueOf(startTimeInput.split(":")[1]);
        String endTimeInput = endTimeValue.getText().toString();
        int endHour = Integer.valueOf(endTimeInput.split(":")[0]);
        int endMinute = Integer.valueOf(endTimeInput.split(":")[1]);
        int startSeconds = 60 * startHour + startMinute;
        int endSeconds = 60 * endHour + endMinute;
        // Both time texts must be "HH:mm" with numeric parts, or Integer.valueOf throws. Only
        // called when showSelectedTimeLayout is true, since the value views are looked up only
        // then.
        if (startSeconds >= endSeconds) {
            isNextDay = true;
        }
        ViewUtils.setVisibility(isNextDay ? View.VISIBLE : View.GONE, nextDayText);
    }

    private void syncWheelsToSelection() {
        String timeStr;
        if (selectedType == 1) {
            timeStr = startTimeValue.getText().toString();
        } else {
            timeStr = endTimeValue.getText().toString();
        }
        String[] sArr = timeStr.split(":");
        // The end time may read "24"; the hour wheel has no such entry, so it is shown at position
        // 0. A start time of "24" would set position 24, past the end of hourValues.
        if (selectedType == 2 && Integer.valueOf(sArr[0]) == 24) {
            wheelPickers.get(0).setSelectedItemPosition(0);
        } else {
            // The hour and minute texts are used directly as wheel positions, so this relies on
            // columns 0 and 1 holding the zero-padded lists starting at "00".
            wheelPickers.get(0).setSelectedItemPosition(Integer.valueOf(sArr[0]));
        }
        wheelPickers.get(1).setSelectedItemPosition(Integer.valueOf(sArr[1]));
    }

    public static class WheelColumn {
        private List<String> items;
        private boolean cyclic;
        private int selectedIndex;
        private boolean visible;

        public WheelColumn(List<String> list, int index, boolean isCyclic, boolean isVisible) {
            items = list;
            cyclic = isCyclic;
            selectedIndex = index;
            visible = isVisible;
        }

        public List<String> getItems() {
            return items;
        }

        public String getSelectedItem() {
            // Throws if the selected index falls outside the item list.
            return items.get(selectedIndex);
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public boolean isCyclic() {
            return cyclic;
        }

        public boolean isVisible() {
            return visible;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }
    }

    public interface WheelItemChangeListener {
        void onWheelItemChanged(int index, int selectedPosition, String selectedItem);
    }

    private void updateTimeText(String hour, String minute) {
        TextView view;
        if (selectedType == 1) {
            view = startTimeValue;
        } else {
            view = endTimeValue;
        }
        String timeStr = view.getText().toString();
        // A null argument keeps that half of the current text, so each wheel can update its own
        // half alone.
        if (hour == null) {
            hour = timeStr.split(":")[0];
        }
        if (minute == null) {
            minute = timeStr.split(":")[1];
        }
        if (selectedType == 2) {
            // Only an end time may keep "24", and only as "24:00"; a changed minute turns the hour
            // back to "00", so "24:15" becomes "00:15".
            if (hour.equals("24") && !minute.equals("00")) {
                hour = "00";
            }
        }
        ViewUtils.setText(view, hour + ":" + minute);
    }

    private void selectTimeType(int index, boolean needReload) {
        // Reselecting the active field does nothing unless needReload forces the colors and wheel
        // positions to be reapplied, as initWheels does on first setup.
        if (index == selectedType && !needReload) return;
        selectedType = index;
        int highlightColor = getContext().getResources().getColor(R.color.theme_highlight_on_bright_bg);
        switch (selectedType) {
            case 1:
                ViewUtils.setTextColor(startTimeLabel, highlightColor);
                ViewUtils.setTextColor(startTimeValue, highlightColor);
                ViewUtils.setTextColor(endTimeLabel, getContext().getResources().getColor(R.color.text_black_87));
                ViewUtils.setTextColor(endTimeValue, getContext().getResources().getColor(R.color.text_black_87));
                break;
            case 2:
                ViewUtils.setTextColor(startTimeLabel, getContext().getResources().getColor(R.color.text_black_87));
                ViewUtils.setTextColor(startTimeValue, getContext().getResources().getColor(R.color.text_black_87));
                ViewUtils.setTextColor(endTimeLabel, highlightColor);
                ViewUtils.setTextColor(endTimeValue, highlightColor);
                break;
            default:
                break;
        }
        // Turning to the other field moves the hour and minute wheels to that field's stored time.
        syncWheelsToSelection();
    }

    public void setShouldJudgeTime(boolean shouldJudge) {
    }
}
