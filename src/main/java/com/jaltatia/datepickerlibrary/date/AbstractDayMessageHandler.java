/*
 * Subclasses answer per day and may override both colors. TPDatePickerDialog calls colorOf for
 * every day cell each time it rebuilds its grid, so new answers appear only after such a rebuild.
 */
package com.jaltatia.datepickerlibrary.date;

import android.graphics.Color;

/**
 * Tells the date picker what to mark on a day: getDayMessageType answers 2 for a day with
 * records (drawn in the highlight color) and 1 for a day without (normal color; 0 keeps the
 * default text color).
 */
public abstract class AbstractDayMessageHandler {
    public static final int DAY_MESSAGE_NONE = 1;
    public static final int DAY_MESSAGE_EXIST = 2;

    /**
     * month is 0-based as in Calendar.
     */
    public abstract int getDayMessageType(int year, int month, int day);

    protected int getHighlightColor() {
        return Color.parseColor("#FF1A73E8");
    }

    protected int getNormalColor() {
        // The picker turns a 0 color into black text.
        return 0;
    }

    int colorOf(int year, int month, int day) {
        // Any answer other than DAY_MESSAGE_EXIST, DAY_MESSAGE_NONE included, gets the normal
        // color.
        return getDayMessageType(year, month, day) == DAY_MESSAGE_EXIST ? getHighlightColor() : getNormalColor();
    }
}
