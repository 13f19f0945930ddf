package com.jaltatia.ipc.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Value holder for a firmware upgrade query. Gson takes the JSON keys from SerializedName, so
 * renaming these fields does not change the serialized keys.
 */
public class DeviceBeanForFirmwareUpgrade implements Serializable {
    @SerializedName("deviceModel")
    private String mDeviceModel;
    @SerializedName("hardwareVersion")
    private String mHardwareVersion;
    @SerializedName("firmwareVersion")
    private String mFirmwareVersion;

    public DeviceBeanForFirmwareUpgrade(String mDeviceModel, String mHardwareVersion, String mFirmwareVersion) {
        this.mDeviceModel = mDeviceModel;
        this.mHardwareVersion = mHardwareVersion;
        this.mFirmwareVersion = mFirmwareVersion;
    }

    public String getDeviceModel() {
        return mDeviceModel;
    }

    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    public String getHardwareVersion() {
        return mHardwareVersion;
    }
}
