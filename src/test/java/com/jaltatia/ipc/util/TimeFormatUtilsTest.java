/*
 * Robolectric checks of TimeFormatUtils date, time-of-day and relative-date formatting, using
 * instants built in the default time zone by localTime.
 */
package com.jaltatia.ipc.util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TimeFormatUtilsTest {

    /**
     * The month is 1-based here and is converted to Calendar's 0-based month. clear() zeroes the
     * milliseconds, so, for example, 07:08:09 formats exactly.
     */
    private static long localTime(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    @Test
    public void formatsDateAndTimeOfDay() {
        long time = localTime(2001, 3, 5, 7, 8, 9);
        assertEquals("2001-03-05", TimeFormatUtils.formatDate(time));
        assertEquals("07:08:09", TimeFormatUtils.formatTime(time));
    }

    @Test
    public void relativeDateIsTodayForNowAndMonthDayForAnotherYear() {
        // The current time gives the fixed "today" text; a date in another year gives the
        // month-and-day form.
        assertEquals("今天", TimeFormatUtils.formatRelativeDate(System.currentTimeMillis()));
        assertEquals("3月,05", TimeFormatUtils.formatRelativeDate(localTime(2001, 3, 5, 12, 0, 0)));
    }
}
