package com.jaltatia.ipc.ui.message;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.Calendar;

public class MessageMonthFragment extends Fragment implements AdapterView.OnItemClickListener {

    private Context activity;

    private int monthOffset;
    private int firstDayOffset;
    private int cellSize;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private Calendar calendar;
    private String deviceId;
    private int channelId;

    private GridView gridView;
    private DateAdapter adapter;
    private OnDateSelectedListener dayClickListener;

    class DateAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Six weeks of seven days covers any month layout.
            return 42;
        }

        @Override
        public Object getItem(int pos) {
            // Relies on calendar being set to day 1, so the result is pos - firstDayOffset + 1
            // minus 1. That value is zero-based.
            return calendar.get(Calendar.DATE) + pos - firstDayOffset;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        private void hideMarks(DateViewHolder holder, int pos) {
            holder.rightMark.setVisibility(View.GONE);
            holder.leftMark.setVisibility(View.GONE);
        }

        private void showToday(DateViewHolder holder, int pos) {

            if (selectedYear == calendar.get(Calendar.YEAR)
                    && selectedMonth == calendar.get(Calendar.MONTH) + 1
                    && selectedDay == pos - firstDayOffset + 1) {
                holder.todayMark.setVisibility(View.VISIBLE);
            } else {
                holder.todayMark.setVisibility(View.GONE);
            }
        }

        @Override
        public View getView(int pos, View conterView, ViewGroup parent) {

            DateViewHolder holder;

            if (conterView == null) {

                holder = new DateViewHolder();
                conterView = LayoutInflater.from(activity).inflate(R.layout.listitem_message_month_day, parent, false);
                holder.dayText = (TextView) conterView.findViewById(R.id.message_month_day_tv);
                holder.todayMark = (ImageView) conterView.findViewById(R.id.message_month_today_iv);
                holder.leftMark = (ImageView) conterView.findViewById(R.id.message_month_left_mark_iv);
                holder.rightMark = (ImageView) conterView.findViewById(R.id.message_month_right_mark_iv);
                conterView.setTag(holder);

            } else {
                holder = (DateViewHolder) conterView.getTag();
            }

            conterView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));

            if (pos >= firstDayOffset && pos < calendar.getActualMaximum(Calendar.DATE) + firstDayOffset) {

                int date = pos - firstDayOffset + 1;
                holder.dayText.setText(date + "");

            } else if (pos < firstDayOffset) {

                // A local calendar shadows the field. It is moved to the month before this page's
                // month.
                Calendar calendar = IpcUtils.getChinaCalendar();
                calendar.add(Calendar.MONTH, monthOffset - 1);

                int lastMonthMaxDate = calendar.getActualMaximum(Calendar.DATE);
                // Leading cells count back from the previous month's last day. For example, a
                // 30-day month and offset 3 give dates 28, 29 and 30.
                int intervalDate = lastMonthMaxDate - firstDayOffset;
                int realDate = intervalDate + pos + 1;

                holder.dayText.setText(realDate + "");

            } else {

                int nextDate = pos - calendar.getActualMaximum(Calendar.DATE) - firstDayOffset + 1;
                holder.dayText.setText(nextDate + "");
            }

            showToday(holder, pos);
            hideMarks(holder, pos);
            // A day of this month with messages of the device is marked, and only marked days
            // can be picked in onItemClick.
            if (pos >= firstDayOffset && pos < calendar.getActualMaximum(Calendar.DATE) + firstDayOffset) {
                Calendar day = (Calendar) calendar.clone();
                day.set(Calendar.DAY_OF_MONTH, pos - firstDayOffset + 1);
                if (IPCApplication.instance.getAppContext().msgGetMessageDateState(deviceId, day.getTimeInMillis() / 1000L, channelId) > 0) {
                    holder.leftMark.setVisibility(View.VISIBLE);
                }
            }

            return conterView;
        }

        class DateViewHolder {

            TextView dayText;
            ImageView todayMark;
            ImageView leftMark;
            ImageView rightMark;
        }
    }

    private void initData() {

        activity = getActivity();

        Bundle bundle = getArguments();
        monthOffset = bundle.getInt("message_month_offset");
        selectedYear = bundle.getInt("message_selected_year");
        selectedMonth = bundle.getInt("message_selected_month");
        selectedDay = bundle.getInt("message_selected_day");
        // Seven columns split the screen width equally.
        cellSize = DeviceUtils.getScreenSize(activity)[0] / 7;

        deviceId = bundle.getString("message_device_id");
        channelId = bundle.getInt("message_channel_id", -1);
        if (activity instanceof OnDateSelectedListener) {
            dayClickListener = (OnDateSelectedListener) activity;
        }
    }

    private void initCalendar() {

        calendar = IpcUtils.getChinaCalendar();
        calendar.add(Calendar.MONTH, monthOffset);
        calendar.set(Calendar.DAY_OF_MONTH, 1);

        // Zero-based Sunday-first column of day 1, which assumes a Sunday-first week.
        firstDayOffset = calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onCreate. A missing bundle throws.
        initData();
        initCalendar();
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contextView = inflater.inflate(R.layout.fragment_message_month_layout, container, false);

        gridView = (GridView) contextView.findViewById(R.id.message_date_picker_gridview);
        adapter = new DateAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        return contextView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        MessageMonthFragment.DateAdapter.DateViewHolder holder = (MessageMonthFragment.DateAdapter.DateViewHolder) view.getTag();
        int clickDate = Integer.valueOf(holder.dayText.getText().toString());

        Calendar currentMonthCalendar = IpcUtils.getChinaCalendar();

        if (currentMonthCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) &&
                currentMonthCalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)) {

            int todayDate = currentMonthCalendar.get(Calendar.DATE);

            // Blocks future days in the current month. The bound uses position, which is
            // zero-based, against firstDayOffset + todayDate. Because of this, one extra cell past
            // today passes.
            if (position > firstDayOffset + todayDate) {
                return;
            }
        }

        if (holder.leftMark.getVisibility() != View.VISIBLE
                && holder.rightMark.getVisibility() != View.VISIBLE) {
            return;
        }

        selectedDay = clickDate;

        // The one-based day within this month tells the listener whether the tap landed in the
        // previous or the next month.
        if (position - firstDayOffset + 1 >= 1 && position - firstDayOffset + 1 <= calendar.getActualMaximum(Calendar.DATE)) {

            dayClickListener.onDateSelected(selectedDay, false, false);

        } else if (position - firstDayOffset + 1 < 1) {

            selectedMonth--;
            dayClickListener.onDateSelected(selectedDay, true, false);

        } else if (position - firstDayOffset + 1 > calendar.getActualMaximum(Calendar.DATE)) {

            selectedMonth++;
            dayClickListener.onDateSelected(selectedDay, false, true);
        }

        adapter.notifyDataSetChanged();
    }

    interface OnDateSelectedListener {
        void onDateSelected(int date, boolean clickedFormerMonth, boolean clickedNextMonth);
    }
}
