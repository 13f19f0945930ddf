/*
 * Robolectric checks of the IpcUtils formatters against the app's English strings. They cover
 * share permissions and share periods, relative and absolute times given in seconds or
 * milliseconds, message type texts, download error texts and visitor lists. The Robolectric
 * application supplies the Context used to look up the strings.
 */
package com.jaltatia.ipc.util;

import android.content.Context;

import com.jaltatia.ipc.bean.SharePeriodBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class IpcUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void shareSummaryNamesPermissionsInPickerOrderAndWeekdaysWithPeriods() {
        // Bits 1, 4 and 8: two-way talk (8) is listed before messages (4), as in the picker.
        assertEquals("Live view、Two-way talk、Messages and alarms", IpcUtils.formatSharePermissions(1 | 4 | 8));
        // Zero permission bits give an empty string. In the next case 1 | 4 | 64 sets bits 0, 2
        // and 6, so the days read Mon Wed Sun, and 22:00-06:00 ends before it starts, so it is
        // marked as running into the next day.
        assertEquals("", IpcUtils.formatSharePermissions(0));
        // Bit 0 is Monday, bit 6 Sunday; an end before the start runs into the next day.
        assertEquals("Mon Wed Sun 08:00-18:00, 22:00-06:00 (next day)", IpcUtils.formatSharePeriods(
                Arrays.asList(new SharePeriodBean(8, 0, 18, 0), new SharePeriodBean(22, 0, 6, 0)), 1 | 4 | 64));
        // 0x7f sets all seven day bits, 0 to 6, which is written as "Every day" instead of listing
        // the days.
        assertEquals("Every day 09:30-10:00", IpcUtils.formatSharePeriods(
                Collections.singletonList(new SharePeriodBean(9, 30, 10, 0)), 0x7f));
    }

    @Test
    public void relativeTimeShowsClockTodayYesterdayAndDateOtherwiseForSecondsOrMillis() {
        Calendar now = Calendar.getInstance();
        String clock = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now.getTime());
        // The same instant in milliseconds and in seconds (/1000) must both give today's HH:mm, so
        // the function tells the two units apart itself.
        assertEquals(clock, IpcUtils.formatRelativeTime(now.getTimeInMillis(), context));
        assertEquals(clock, IpcUtils.formatRelativeTime(now.getTimeInMillis() / 1000, context));

        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // When yesterday falls in the previous year (run on 1 January), the expected text is the
        // full date instead of "Yesterday HH:mm".
        String expected = yesterday.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                ? "Yesterday " + new SimpleDateFormat("HH:mm", Locale.getDefault()).format(yesterday.getTime())
                : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(yesterday.getTime());
        assertEquals(expected, IpcUtils.formatRelativeTime(yesterday.getTimeInMillis(), context));

        Calendar longAgo = Calendar.getInstance();
        // clear() zeroes the seconds and milliseconds, so the dates below match exactly; 2001 is
        // in another year, so the relative form shows the date only.
        longAgo.clear();
        longAgo.set(2001, Calendar.MARCH, 5, 7, 8);
        assertEquals("2001-03-05", IpcUtils.formatRelativeTime(longAgo.getTimeInMillis() / 1000, context));
        assertEquals("2001-03-05 07:08", IpcUtils.formatTimestamp(longAgo.getTimeInMillis() / 1000));
        // formatTimestamp also accepts both seconds and milliseconds and gives the same text for
        // both.
        assertEquals("2001-03-05 07:08", IpcUtils.formatTimestamp(longAgo.getTimeInMillis()));
    }

    @Test
    public void messageTextsFollowTypeSubtypesErrorCodeAndVisitors() {
        // The subtype names come out in the order given, 5, 8, 10, 7, and are joined with 、.
        assertEquals("Device offline、Channel offline、PoE exception、Storage exception",
                IpcUtils.getMessageTypeTextForSubTypes(2, new int[]{5, 8, 10, 7}, context, null));
        // With null subtypes, type 1 falls back to the generic "Other events".
        assertEquals("Other events", IpcUtils.getMessageTypeTextForSubTypes(1, null, context, null));
        // Code -3 names the hard disk when the flag is true and the SD card when it is false.
        assertEquals("Hard disk error. The file cannot be loaded.", IpcUtils.getDownloadErrorText(-3, context, true));
        assertEquals("SD card error. The file cannot be loaded.", IpcUtils.getDownloadErrorText(-3, context, false));
        // A code with no text of its own falls back to the network error text.
        assertEquals("Network error. The file cannot be loaded.", IpcUtils.getDownloadErrorText(-99, context, true));
        // The names follow one leading space and are joined with 、; an empty list gives an empty
        // string.
        assertEquals(" Ann、Bob", IpcUtils.formatVisitorComment(Arrays.asList("Ann", "Bob")));
        assertEquals("", IpcUtils.formatVisitorComment(Collections.<String>emptyList()));
    }
}
