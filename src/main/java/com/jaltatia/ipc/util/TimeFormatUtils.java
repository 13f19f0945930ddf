package com.jaltatia.ipc.util;

import java.util.Calendar;
import java.util.Date;

public class TimeFormatUtils {
    public static String formatDate(long time) {
        // Formatting uses the China date format helper, whatever the device's locale or zone.
        return IpcUtils.createChinaDateFormat("yyyy-MM-dd").format(time);
    }

    public static String formatTime(long time) {
        return IpcUtils.createChinaDateFormat("HH:mm:ss").format(time);
    }

    public static String formatRelativeDate(long time) {
        Calendar specifiedTime = IpcUtils.getChinaCalendar();
        specifiedTime.setTime(new Date(time));

        Calendar today = IpcUtils.getChinaCalendar();
        today.setTime(new Date(System.currentTimeMillis()));
        int dayOfYear = specifiedTime.get(Calendar.DAY_OF_YEAR);
        int year = specifiedTime.get(Calendar.YEAR);

        // Yesterday is checked only within the same year, so the last day of a year shows as a
        // date on 1 January.
        if (year == today.get(Calendar.YEAR)) {
            if (dayOfYear == today.get(Calendar.DAY_OF_YEAR)) {
                return "今天";
            } else if (dayOfYear + 1 == today.get(Calendar.DAY_OF_YEAR)) {
                return "昨天";
            }
        }

        // MONTH is zero-based, hence the +1; e.g. 5 March gives "3月,05".
        return specifiedTime.get(Calendar.MONTH) + 1 + "月," +
                IpcUtils.padTwoDigits(specifiedTime.get(Calendar.DAY_OF_MONTH));
    }
}
