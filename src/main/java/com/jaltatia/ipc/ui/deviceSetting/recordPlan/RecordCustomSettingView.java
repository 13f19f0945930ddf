/*
 * All periods live in one unsorted list, plans, which the setters replace wholesale and addPeriod
 * rebuilds after each drag. While a finger is down, touchDay, touchStartMinute and touchEndMinute
 * describe a preview that onDraw paints half-transparent over the stored periods. On lift,
 * addPeriod turns the preview into a period, and only then is the listener called, so it can read
 * the result. getAllRecordPlanBeans and getOverLimitDays only read plans: the per-day limit is
 * reported there and not enforced while drawing.
 */
package com.jaltatia.ipc.ui.deviceSetting.recordPlan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jaltatia.ipc.bean.RecordPlanBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The week of a custom record plan (or alarm schedule): one column per weekday (0 Sunday to 6
 * Saturday), time running down from 0:00 to 24:00. Each period is drawn in the colour of its type
 * (1 timed recording, 2 motion detection). While editable, dragging down a column draws a period
 * of the current type in half-hour steps; overlapping periods of the same day are merged, and the
 * new one replaces what it covers of other types. When the finger lifts, DrawFinishListener is
 * told.
 */
public class RecordCustomSettingView extends View {

    private static final int DAYS = 7;
    private static final int MINUTES_OF_DAY = 1440;
    /**
     * A day has 1440 / 30 = 48 half-hour steps, and touches snap to them.
     */
    private static final int STEP_MINUTES = 30;
    private static final int TIMING_COLOR = 0xFF1E6FE8;
    private static final int MOVE_COLOR = 0xFFFF9500;
    private static final int ALARM_COLOR = 0xFFFF3B30;

    /**
     * Unsorted; beans here are never changed in place, only replaced, and setRecordPlanCustomBeans
     * stores new copies of the caller's beans.
     */
    private final List<RecordPlanBean> plans = new ArrayList<>();
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint periodPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private boolean editable;
    private boolean isAlarmSchedule;
    private int currentRecordType = 1;
    /**
     * Used only by getOverLimitDays; unless the setter is called, no day is ever over the limit.
     */
    private int maxPeriodsNumOneDay = Integer.MAX_VALUE;
    private DrawFinishListener drawFinishListener;

    /**
     * -1 means no drag is in progress; onDraw paints the preview only for a day of 0 or more.
     */
    private int touchDay = -1;
    private int touchStartMinute;
    private int touchEndMinute;

    public RecordCustomSettingView(Context context) {
        this(context, null);
    }

    public RecordCustomSettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordCustomSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gridPaint.setColor(0xFFE6E6E6);
        gridPaint.setStrokeWidth(1f);
        periodPaint.setStyle(Paint.Style.FILL);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setIsAlarmSchedule(boolean isAlarmSchedule) {
        this.isAlarmSchedule = isAlarmSchedule;
        invalidate();
    }

    public void setMaxPeriodsNumOneDay(int maxPeriodsNumOneDay) {
        this.maxPeriodsNumOneDay = maxPeriodsNumOneDay;
    }

    public int getCurrentRecordType() {
        return currentRecordType;
    }

    /**
     * Applies to the next drag only; existing periods keep their type and no redraw is needed.
     */
    public void setCurrentRecordType(int currentRecordType) {
        this.currentRecordType = currentRecordType;
    }

    public void setDrawFinishListener(DrawFinishListener drawFinishListener) {
        this.drawFinishListener = drawFinishListener;
    }

    /** Shows these periods; null clears the week. */
    public void setRecordPlanCustomBeans(List<RecordPlanBean> beans) {
        plans.clear();
        if (beans != null) {
            for (RecordPlanBean bean : beans) {
                plans.add(new RecordPlanBean(bean.getType(), bean.getWeekday(), bean.getStartMinute(), bean.getEndMinute()));
            }
        }
        invalidate();
    }

    /** Fills every day with one whole-day period of the type. */
    public void setAllWeekRecordPlanByType(int type) {
        plans.clear();
        for (int day = 0; day < DAYS; day++) {
            plans.add(new RecordPlanBean(type, day, 0, MINUTES_OF_DAY));
        }
        invalidate();
    }

    /** All periods, sorted by day and start. */
    public ArrayList<RecordPlanBean> getAllRecordPlanBeans() {
        // Sorts a new list so plans keeps its order; the beans in it are the same objects.
        ArrayList<RecordPlanBean> result = new ArrayList<>(plans);
        Collections.sort(result, new Comparator<RecordPlanBean>() {
            @Override
            public int compare(RecordPlanBean a, RecordPlanBean b) {
                if (a.getWeekday() != b.getWeekday()) {
                    return a.getWeekday() - b.getWeekday();
                }
                return a.getStartMinute() - b.getStartMinute();
            }
        });
        return result;
    }

    /** The days holding more periods than the device allows for one day. */
    public ArrayList<Integer> getOverLimitDays() {
        ArrayList<Integer> days = new ArrayList<>();
        int[] counts = new int[DAYS];
        for (RecordPlanBean bean : plans) {
            if (bean.getWeekday() >= 0 && bean.getWeekday() < DAYS) {
                counts[bean.getWeekday()]++;
            }
        }
        for (int day = 0; day < DAYS; day++) {
            if (counts[day] > maxPeriodsNumOneDay) {
                days.add(day);
            }
        }
        return days;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float columnWidth = getWidth() / (float) DAYS;
        float height = getHeight();
        for (RecordPlanBean bean : plans) {
            periodPaint.setColor(colorOf(bean.getType()));
            // Width 700 and height 480 give 100 px columns, so day 2 from 360 to 720 fills x
            // 202..298 and y 120..240, inset 2 px on each side.
            rect.set(bean.getWeekday() * columnWidth + 2, minuteToY(bean.getStartMinute(), height),
                    (bean.getWeekday() + 1) * columnWidth - 2, minuteToY(bean.getEndMinute(), height));
            canvas.drawRect(rect, periodPaint);
        }
        if (touchDay >= 0) {
            // The mask keeps the colour and sets alpha to 0x80, since every colour here has alpha
            // 0xFF, so the preview is half-transparent.
            periodPaint.setColor(colorOf(currentRecordType) & 0x80FFFFFF);
            rect.set(touchDay * columnWidth + 2, minuteToY(Math.min(touchStartMinute, touchEndMinute), height),
                    (touchDay + 1) * columnWidth - 2, minuteToY(Math.max(touchStartMinute, touchEndMinute), height));
            canvas.drawRect(rect, periodPaint);
        }
        // Grid lines are drawn last so they show on top of the periods: six column dividers and 13
        // lines every two hours, including 0:00 and 24:00.
        for (int day = 1; day < DAYS; day++) {
            canvas.drawLine(day * columnWidth, 0, day * columnWidth, height, gridPaint);
        }
        for (int hour = 0; hour <= 24; hour += 2) {
            float y = minuteToY(hour * 60, height);
            canvas.drawLine(0, y, getWidth(), y, gridPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The zero-size check keeps yToMinute from dividing by a height of 0.
        if (!editable || getWidth() == 0 || getHeight() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The column comes from x, clamped to 0..6, so a touch on or past the edge picks
                // the nearest day.
                touchDay = Math.max(0, Math.min(DAYS - 1, (int) (event.getX() / (getWidth() / (float) DAYS))));
                // The start snaps down to a half hour, and the preview shows one step at once: a
                // touch at 9:40 gives 540..570.
                touchStartMinute = yToMinute(event.getY(), false);
                touchEndMinute = Math.min(MINUTES_OF_DAY, touchStartMinute + STEP_MINUTES);
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Below the start the end rounds up, and above it the end rounds down, so the cell
                // under the finger is included: from 540, a finger at 10:10 gives 630 and one at
                // 8:20 gives 480.
                touchEndMinute = yToMinute(event.getY(), event.getY() > minuteToY(touchStartMinute, getHeight()));
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                addPeriod(touchDay, Math.min(touchStartMinute, touchEndMinute), Math.max(touchStartMinute, touchEndMinute));
                touchDay = -1;
                invalidate();
                if (drawFinishListener != null) {
                    drawFinishListener.onDrawFinish();
                }
                return true;
            // A cancelled gesture drops the preview without adding a period or calling the
            // listener.
            case MotionEvent.ACTION_CANCEL:
                touchDay = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void addPeriod(int day, int start, int end) {
        // A drag that ends back at its start gives an empty range, which becomes one step:
        // 540..540 turns into 540..570.
        if (end <= start) {
            end = Math.min(MINUTES_OF_DAY, start + STEP_MINUTES);
        }
        List<RecordPlanBean> result = new ArrayList<>();
        int newStart = start;
        int newEnd = end;
        for (RecordPlanBean bean : plans) {
            // Other days, and periods that do not touch the new one, are kept unchanged. A period
            // that only meets it at an end counts as touching, so same-type neighbours join:
            // 480..540 and a new 540..600 become 480..600.
            if (bean.getWeekday() != day || bean.getEndMinute() < newStart || bean.getStartMinute() > newEnd) {
                result.add(bean);
            } else if (bean.getType() == currentRecordType) {
                // same type: merge into the new period
                newStart = Math.min(newStart, bean.getStartMinute());
                // A stored 480..600 and a new 540..660 of the same type give 480..660.
                newEnd = Math.max(newEnd, bean.getEndMinute());
            } else {
                // other type: keep the parts outside the new period
                if (bean.getStartMinute() < newStart) {
                    // A type 2 period 420..720 cut by a new 540..600 leaves 420..540 and 600..720
                    // of type 2.
                    result.add(new RecordPlanBean(bean.getType(), day, bean.getStartMinute(), newStart));
                }
                if (bean.getEndMinute() > newEnd) {
                    result.add(new RecordPlanBean(bean.getType(), day, newEnd, bean.getEndMinute()));
                }
            }
        }
        // The merged period is appended last, so plans is not kept in order.
        result.add(new RecordPlanBean(currentRecordType, day, newStart, newEnd));
        plans.clear();
        plans.addAll(result);
    }

    /**
     * An alarm schedule uses one colour for every type; otherwise type 2 uses MOVE_COLOR, type 1
     * TIMING_COLOR and any other type light grey.
     */
    private int colorOf(int type) {
        if (isAlarmSchedule) {
            return ALARM_COLOR;
        }
        return type == 2 ? MOVE_COLOR : (type == 1 ? TIMING_COLOR : Color.LTGRAY);
    }

    private float minuteToY(int minute, float height) {
        return height * minute / MINUTES_OF_DAY;
    }

    /**
     * At height 960, y 510 is minute 765, which gives 750 rounded down and 780 rounded up; a y
     * outside the view clamps to 0 or 1440.
     */
    private int yToMinute(float y, boolean roundUp) {
        float minute = Math.max(0, Math.min(MINUTES_OF_DAY, y * MINUTES_OF_DAY / getHeight()));
        int steps = roundUp ? (int) Math.ceil(minute / STEP_MINUTES) : (int) Math.floor(minute / STEP_MINUTES);
        return Math.max(0, Math.min(MINUTES_OF_DAY, steps * STEP_MINUTES));
    }

    /**
     * Called after plans is updated, so getAllRecordPlanBeans and getOverLimitDays already include
     * the new period.
     */
    public interface DrawFinishListener {
        void onDrawFinish();
    }
}
