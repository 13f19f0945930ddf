/*
 * Holds a device's timed reboot schedule. Its on/off value is stored as the integer the SDK uses,
 * and booleans are converted on the way in and out. The day mask is worded through the plan
 * screens' own formatting.
 */
package com.jaltatia.ipc.bean;

import com.jaltatia.ipc.app.IPCApplication;

/**
 * The timed reboot of a device: on or off, the days (a week mask with Sunday in bit 0, as
 * PlanBean keeps it) and the time of day as "HH:mm:ss".
 */
public class RebootInfoBean {
    private int mEnabled;
    private int mDay;
    private String mTime;

    public RebootInfoBean(int enabled, int day, String time) {
        this.mEnabled = enabled;
        this.mDay = day;
        this.mTime = time;
    }

    /** 1 on, 0 off, as the SDK takes it. */
    public int getEnabled() {
        return mEnabled;
    }

    public boolean isEnabled() {
        // Only exactly 1 counts as on. A 2 from the device would read as off.
        return mEnabled == 1;
    }

    public void setEnabled(boolean enabled) {
        // Writes back 1 or 0 only, so getEnabled always returns one of the two after this call.
        this.mEnabled = enabled ? 1 : 0;
    }

    public int getDay() {
        return mDay;
    }

    public void setDay(int day) {
        this.mDay = day;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        this.mTime = time;
    }

    /** The days as the plan screens word them: every day, workdays, weekend or the day names. */
    public String getDayString() {
        // Builds a temporary PlanBean just to reuse its weekday wording. It needs
        // IPCApplication.instance to be set, because that is the context passed for the text.
        return new PlanBean(0, 0, 0, 0, mDay, 1).getWeekdaysString(IPCApplication.instance);
    }

    @Override
    public String toString() {
        return "RebootInfoBean{mEnabled=" + mEnabled + ", mDay=" + mDay + ", mTime='" + mTime + "'}";
    }
}
