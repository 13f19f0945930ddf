/*
 * Builds a Sunday-first month grid entirely in code and rebuilds it through refreshViews whenever
 * a date, limit, time zone or month changes. The builder only passes the three callbacks in; dates
 * are set afterwards through the setters, which may run before or after the view exists. Every
 * Calendar here is a midnight in timeZone, so before and after compare whole days. shownMonth is
 * derived lazily from selectedDate when first needed.
 */
package com.jaltatia.datepickerlibrary.date;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A month calendar shown in place (a Fragment added to a container of the screen). The header
 * steps between months within the min and max dates; each day is colored by the
 * AbstractDayMessageHandler (days with records highlighted) and the selected day is framed. A
 * tap on a selectable day reports it to the DateSelectListener; a month change is reported to the
 * MonthScrollListener so the screen can inquire that month's record days and then call
 * refreshDayMessages.
 */
public class TPDatePickerDialog extends Fragment {

    public interface DateSelectListener {
        /**
         * month is 0-based.
         */
        void onDateSet(TPDatePickerDialog dialog, int year, int month, int day);

        /**
         * Returning false disables the day cell: it is drawn light gray and gets no click
         * listener.
         */
        default boolean shouldProcessDay(int year, int month, int day) {
            return true;
        }
    }

    public interface MonthScrollListener {
        /**
         * The shown month settled on year/month (0-based).
         */
        void onScrollStop(int year, int month);

        /**
         * Called just before onScrollStop on every header step, and both receive the same new
         * month.
         */
        default void onScrollChanged(int year, int month) {
        }
    }

    public static class DatePickerBuilder {
        private DateSelectListener dateSelectListener;
        private MonthScrollListener monthScrollListener;
        private AbstractDayMessageHandler dayMessageHandler;

        public DatePickerBuilder setDateSelectListener(DateSelectListener listener) {
            this.dateSelectListener = listener;
            return this;
        }

        public DatePickerBuilder setMonthScrollListener(MonthScrollListener listener) {
            this.monthScrollListener = listener;
            return this;
        }

        public DatePickerBuilder setDayMessageHandler(AbstractDayMessageHandler handler) {
            this.dayMessageHandler = handler;
            return this;
        }

        /**
         * The dialog starts with today selected and no limits; callers set dates on the result.
         */
        public TPDatePickerDialog build() {
            TPDatePickerDialog dialog = new TPDatePickerDialog();
            dialog.dateSelectListener = dateSelectListener;
            dialog.monthScrollListener = monthScrollListener;
            dialog.dayMessageHandler = dayMessageHandler;
            return dialog;
        }
    }

    private DateSelectListener dateSelectListener;
    private MonthScrollListener monthScrollListener;
    private AbstractDayMessageHandler dayMessageHandler;

    /**
     * Every Calendar the class creates is built in this zone.
     */
    private TimeZone timeZone = TimeZone.getDefault();
    private Calendar minDate;
    private Calendar maxDate;
    /**
     * Defaults to now in the default zone; only its year, month and day fields are ever read.
     */
    private Calendar selectedDate = Calendar.getInstance();
    /**
     * First day of the month shown.
     */
    private Calendar shownMonth;

    private TextView monthTitle;
    private TextView previousButton;
    private TextView nextButton;
    private LinearLayout dayGrid;

    /**
     * Stored as a midnight copy, so later changes to the caller's calendar don't reach the picker.
     * Only days strictly before it are disabled, so the minimum day itself stays selectable.
     */
    public void setMinDate(Calendar calendar) {
        minDate = copy(calendar);
        refreshViews();
    }

    /**
     * Only days strictly after this day are disabled, so the maximum day itself stays selectable.
     */
    public void setMaxDate(Calendar calendar) {
        maxDate = copy(calendar);
        refreshViews();
    }

    public void setTimeZone(TimeZone zone) {
        timeZone = zone;
        // copy reads year, month and day from the old calendar and rebuilds them in the new zone,
        // so the same calendar day stays selected and shown.
        selectedDate = copy(selectedDate);
        if (shownMonth != null) {
            shownMonth = monthStart(shownMonth.get(Calendar.YEAR), shownMonth.get(Calendar.MONTH));
        }
        refreshViews();
    }

    /**
     * Selects the day and shows its month.
     */
    public void setSelectedDate(Calendar calendar) {
        selectedDate = copy(calendar);
        // Moving shownMonth here does not notify the MonthScrollListener; only header steps do.
        shownMonth = monthStart(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH));
        refreshViews();
    }

    /**
     * Reads the day marks again from the AbstractDayMessageHandler (after a month inquiry).
     */
    public void refreshDayMessages() {
        // Nothing is cached: the rebuild calls colorOf again for every day of the shown month.
        refreshViews();
    }

    public int getShownYear() {
        // Falls back to the selected day's month when no month has been shown yet.
        return shownMonth().get(Calendar.YEAR);
    }

    public int getShownMonth() {
        return shownMonth().get(Calendar.MONTH);
    }

    private Calendar copy(Calendar calendar) {
        Calendar result = Calendar.getInstance(timeZone);
        // clear zeroes the time fields, so the result is midnight of the same calendar day: 14:30
        // on 5 March becomes 00:00 on 5 March in timeZone.
        result.clear();
        result.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return result;
    }

    private Calendar monthStart(int year, int month) {
        Calendar result = Calendar.getInstance(timeZone);
        result.clear();
        // Calendar is lenient by default, so a month of 12 or -1 rolls into the next or previous
        // year; moveMonth relies on this.
        result.set(year, month, 1);
        return result;
    }

    private Calendar shownMonth() {
        if (shownMonth == null) {
            shownMonth = monthStart(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH));
        }
        return shownMonth;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds the header, the weekday row and an empty grid container. The closing refreshViews
        // fills the grid and applies any dates set before the view existed.
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        int padding = dp(context, 8);
        root.setPadding(padding, padding, padding, padding);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        previousButton = headerButton(context, "<");
        nextButton = headerButton(context, ">");
        monthTitle = new TextView(context);
        monthTitle.setGravity(Gravity.CENTER);
        monthTitle.setTypeface(Typeface.DEFAULT_BOLD);
        header.addView(previousButton, new LinearLayout.LayoutParams(dp(context, 48), dp(context, 40)));
        header.addView(monthTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(nextButton, new LinearLayout.LayoutParams(dp(context, 48), dp(context, 40)));
        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(-1);
            }
        });
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveMonth(1);
            }
        });
        root.addView(header);

        LinearLayout weekHeader = new LinearLayout(context);
        // getShortWeekdays is indexed by the Calendar day constants and leaves element 0 unused,
        // hence the loop from SUNDAY to SATURDAY, which matches the grid's Sunday-first offset.
        String[] weekdays = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            TextView label = new TextView(context);
            label.setGravity(Gravity.CENTER);
            label.setText(weekdays[i]);
            label.setTextColor(Color.GRAY);
            weekHeader.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(weekHeader);

        dayGrid = new LinearLayout(context);
        dayGrid.setOrientation(LinearLayout.VERTICAL);
        root.addView(dayGrid);
        refreshViews();
        return root;
    }

    private TextView headerButton(Context context, String text) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        return button;
    }

    private static int dp(Context context, int value) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 40 dp at density 1.5 is 60 px,
        // and 8 dp at density 1.33 is 11 px.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private boolean isBeforeMin(Calendar day) {
        // A null limit means no bound; the comparison is strict, so the limit day itself passes.
        return minDate != null && day.before(minDate);
    }

    private boolean isAfterMax(Calendar day) {
        return maxDate != null && day.after(maxDate);
    }

    private void moveMonth(int delta) {
        // Adding delta to the month index relies on lenient Calendar: December 2023 with delta 1
        // becomes January 2024.
        Calendar target = monthStart(shownMonth().get(Calendar.YEAR), shownMonth().get(Calendar.MONTH) + delta);
        Calendar lastDay = monthStart(target.get(Calendar.YEAR), target.get(Calendar.MONTH));
        // The step is refused only if even the target month's last day precedes minDate. With
        // minDate 15 March and March shown, a step back is refused because February's last day is
        // earlier.
        lastDay.set(Calendar.DAY_OF_MONTH, lastDay.getActualMaximum(Calendar.DAY_OF_MONTH));
        // A month entirely outside the min and max dates is not shown.
        if (isAfterMax(target) || isBeforeMin(lastDay)) {
            return;
        }
        shownMonth = target;
        int year = target.get(Calendar.YEAR);
        int month = target.get(Calendar.MONTH);
        // The listener hears the new month before the grid is rebuilt, and both callbacks fire
        // back to back for each step.
        if (monthScrollListener != null) {
            monthScrollListener.onScrollChanged(year, month);
            monthScrollListener.onScrollStop(year, month);
        }
        refreshViews();
    }

    private void refreshViews() {
        // Setters may run before onCreateView or while the fragment has no context; then nothing
        // is drawn, and the next onCreateView draws the current state.
        if (dayGrid == null || getContext() == null) {
            return;
        }
        Context context = getContext();
        Calendar month = shownMonth();
        int year = month.get(Calendar.YEAR);
        int monthIndex = month.get(Calendar.MONTH);
        // The title shows the year and the 1-based month, e.g. 2024-03.
        monthTitle.setText(String.format(Locale.getDefault(), "%04d-%02d", year, monthIndex + 1));
        dayGrid.removeAllViews();
        // Leading blanks fill the weekdays before the 1st: SUNDAY is 1, so a month starting on a
        // Wednesday (4) gets 3 blanks.
        int offset = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        // Cells run to offset + days, e.g. 3 + 31 = 34 cells in five rows, the last holding six; a
        // new row starts at every multiple of 7.
        for (int cell = 0; cell < offset + days; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(context);
                dayGrid.addView(row);
            }
            TextView dayView = new TextView(context);
            dayView.setGravity(Gravity.CENTER);
            // Blank cells are added too, so later days line up under their weekday.
            row.addView(dayView, new LinearLayout.LayoutParams(0, dp(context, 40), 1));
            if (cell < offset) {
                continue;
            }
            final int day = cell - offset + 1;
            dayView.setText(String.valueOf(day));
            // A midnight date for this cell, checked against the limits the same way as in
            // moveMonth.
            Calendar date = monthStart(year, monthIndex);
            date.set(Calendar.DAY_OF_MONTH, day);
            boolean enabled = !isBeforeMin(date) && !isAfterMax(date)
                    && (dateSelectListener == null || dateSelectListener.shouldProcessDay(year, monthIndex, day));
            dayView.setEnabled(enabled);
            // With no handler every day gets 0, which the branches below turn into black.
            int color = dayMessageHandler == null ? 0 : dayMessageHandler.colorOf(year, monthIndex, day);
            // The disabled look wins over marks: a marked day outside the limits is still light
            // gray.
            if (!enabled) {
                dayView.setTextColor(Color.LTGRAY);
            } else if (color != 0) {
                dayView.setTextColor(color);
            } else {
                dayView.setTextColor(Color.BLACK);
            }
            // The selected day is framed only when it falls in the shown month, whether or not it
            // is enabled.
            if (selectedDate.get(Calendar.YEAR) == year && selectedDate.get(Calendar.MONTH) == monthIndex
                    && selectedDate.get(Calendar.DAY_OF_MONTH) == day) {
                dayView.setTypeface(Typeface.DEFAULT_BOLD);
                dayView.setBackgroundColor(Color.parseColor("#1F1A73E8"));
            }
            if (enabled) {
                // Copied into finals for the listener; day is already final per cell.
                final int selectedYear = year;
                final int selectedMonth = monthIndex;
                dayView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // selectedDate is replaced and the grid is rebuilt before onDateSet, so
                        // the frame has already moved when the listener runs.
                        selectedDate = monthStart(selectedYear, selectedMonth);
                        selectedDate.set(Calendar.DAY_OF_MONTH, day);
                        refreshViews();
                        if (dateSelectListener != null) {
                            dateSelectListener.onDateSet(TPDatePickerDialog.this, selectedYear, selectedMonth, day);
                        }
                    }
                });
            }
        }
        // Enabled only when the shown month's first day is strictly after minDate; with minDate 1
        // March it is disabled while March is shown.
        previousButton.setEnabled(minDate == null || month.after(minDate));
        Calendar lastDay = monthStart(year, monthIndex);
        lastDay.set(Calendar.DAY_OF_MONTH, days);
        // Enabled only when the shown month's last day is strictly before maxDate, mirroring the
        // check in moveMonth.
        nextButton.setEnabled(maxDate == null || lastDay.before(maxDate));
    }
}
