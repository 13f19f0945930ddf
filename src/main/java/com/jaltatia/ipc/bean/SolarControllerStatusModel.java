/*
 * Holds one immutable snapshot of a solar controller's readings. The constructor fixes all eight
 * values and the class has only getters, so a new reading needs a new instance.
 */
package com.jaltatia.ipc.bean;

/**
 * The live state of a solar controller: battery charge in percent, panel current (A) and voltage
 * (V), load current (A), the environment temperature and the temperatures of up to three battery
 * cells in degrees Celsius (a sensor slot without reading holds the SDK's illegal value).
 */
public class SolarControllerStatusModel {
    /**
     * No range is checked here; the charge is stored exactly as passed.
     */
    private float mBatteryPercentage;
    private float mPanelCurrent;
    private float mPanelVoltage;
    private float mPayloadOutPutCurrent;
    private float mEnvironmentTemperature;
    /**
     * Cell temperatures are whole degrees (int) while the environment temperature is a float, so
     * the two must be converted before they are compared.
     */
    private int mBattery1Temperature;
    private int mBattery2Temperature;
    private int mBattery3Temperature;

    /**
     * Arguments follow the field order, and the last three are cells 1 to 3. They share the type
     * int, so swapping them compiles without error.
     */
    public SolarControllerStatusModel(float batteryPercentage, float panelCurrent, float panelVoltage,
                                      float payloadOutPutCurrent, float environmentTemperature,
                                      int battery1Temperature, int battery2Temperature, int battery3Temperature) {
        this.mBatteryPercentage = batteryPercentage;
        this.mPanelCurrent = panelCurrent;
        this.mPanelVoltage = panelVoltage;
        this.mPayloadOutPutCurrent = payloadOutPutCurrent;
        this.mEnvironmentTemperature = environmentTemperature;
        this.mBattery1Temperature = battery1Temperature;
        this.mBattery2Temperature = battery2Temperature;
        this.mBattery3Temperature = battery3Temperature;
    }

    public float getBatteryPercentage() {
        return mBatteryPercentage;
    }

    public float getPanelCurrent() {
        return mPanelCurrent;
    }

    public float getPanelVoltage() {
        return mPanelVoltage;
    }

    public float getPayloadOutPutCurrent() {
        return mPayloadOutPutCurrent;
    }

    public float getEnvironmentTemperature() {
        return mEnvironmentTemperature;
    }

    public int getBattery1Temperature() {
        return mBattery1Temperature;
    }

    public int getBattery2Temperature() {
        return mBattery2Temperature;
    }

    public int getBattery3Temperature() {
        return mBattery3Temperature;
    }
}
