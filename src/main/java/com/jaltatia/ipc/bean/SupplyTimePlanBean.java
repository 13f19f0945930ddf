/*
 * Holds one immutable supply window. The constructor stores the on/off flag and the start and end
 * hour and minute, and the getters return them unchanged.
 */
package com.jaltatia.ipc.bean;

/**
 * The power supply period of a solar controller: on or off, and the start and end time. All
 * times zero means no custom period.
 */
public class SupplyTimePlanBean {
    /**
     * The times are kept even when the period is off. No check ties the flag to the times or keeps
     * hours and minutes within a clock range.
     */
    private boolean mEnabled;
    private int mStartHour;
    private int mStartMin;
    private int mEndHour;
    private int mEndMin;

    public SupplyTimePlanBean(boolean enabled, int startHour, int startMin, int endHour, int endMin) {
        this.mEnabled = enabled;
        this.mStartHour = startHour;
        this.mStartMin = startMin;
        this.mEndHour = endHour;
        this.mEndMin = endMin;
    }

    public boolean getEnabled() {
        return mEnabled;
    }

    public int getStartHour() {
        return mStartHour;
    }

    public int getStartMin() {
        return mStartMin;
    }

    public int getEndHour() {
        return mEndHour;
    }

    public int getEndMin() {
        return mEndMin;
    }
}
