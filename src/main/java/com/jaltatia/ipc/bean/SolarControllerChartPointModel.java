/*
 * Holds one fixed time and value pair plotted on a solar controller chart. The value's unit
 * depends on the chart it belongs to.
 */
package com.jaltatia.ipc.bean;

/**
 * One point of a solar controller chart: the time in milliseconds and the value (battery
 * percentage, or power in watt-hours).
 */
public class SolarControllerChartPointModel {
    private long mTime;
    private double mValue;

    public SolarControllerChartPointModel(long time, double value) {
        this.mTime = time;
        this.mValue = value;
    }

    public long getTime() {
        return mTime;
    }

    public double getValue() {
        return mValue;
    }
}
