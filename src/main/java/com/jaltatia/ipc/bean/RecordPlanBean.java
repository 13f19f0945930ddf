/*
 * Holds one time section of a weekly schedule. Its kind and start and end can be edited in place,
 * while its weekday is fixed at construction.
 */
package com.jaltatia.ipc.bean;

/**
 * One section of a recording (or alarm) schedule: the kind (1 continuous, 2 motion), the weekday
 * (0 to 6) and the start and end minute of that day (0 to 1440).
 */
public class RecordPlanBean {
    private int mType;
    private int mWeekday;
    /**
     * Minutes count from midnight, so 08:00 to 17:30 is stored as 480 to 1050, and 1440 ends the
     * section at midnight.
     */
    private int mStartMinute;
    private int mEndMinute;

    public RecordPlanBean(int type, int weekday, int startMinute, int endMinute) {
        this.mType = type;
        this.mWeekday = weekday;
        this.mStartMinute = startMinute;
        this.mEndMinute = endMinute;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public int getWeekday() {
        return mWeekday;
    }

    public int getStartMinute() {
        return mStartMinute;
    }

    /**
     * Neither setter checks the range or that start stays before end.
     */
    public void setStartMinute(int startMinute) {
        this.mStartMinute = startMinute;
    }

    public int getEndMinute() {
        return mEndMinute;
    }

    public void setEndMinute(int endMinute) {
        this.mEndMinute = endMinute;
    }

    @Override
    public String toString() {
        return "RecordPlanBean{mType=" + mType + ", mWeekday=" + mWeekday + ", mStartMinute=" + mStartMinute
                + ", mEndMinute=" + mEndMinute + '}';
    }
}
