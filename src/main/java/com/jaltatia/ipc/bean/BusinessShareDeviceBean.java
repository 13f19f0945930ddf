package com.jaltatia.ipc.bean;

import java.io.Serializable;

//表征业务分享的设备
public class BusinessShareDeviceBean implements Serializable {

    private String mCloudDeviceID;
    private long mDeviceID;
    private int mChannelID;
    private String mDeviceName;
    private String mChannelName;
    private int mDeviceType;
    private boolean mIsSharing;

    private boolean mIsChecked;

    public BusinessShareDeviceBean(String cloudDeviceID, long deviceID, int channelID) {
        // Defaults are empty names, not sharing, and device type 0; the checked state starts
        // false.
        this(cloudDeviceID, deviceID, channelID, "", "", false, 0);
    }

    public BusinessShareDeviceBean(String cloudDeviceID, long deviceID, int channelID, String deviceName,
                                   String channelName, boolean isSharing, int deviceType) {
        mCloudDeviceID = cloudDeviceID;
        mDeviceName = deviceName;
        mChannelName = channelName;
        mChannelID = channelID;
        mDeviceID = deviceID;
        mIsSharing = isSharing;
        mDeviceType = deviceType;
    }

    public int getChannelID() {
        return mChannelID;
    }

    public String getChannelName() {
        return mChannelName;
    }

    public String getCloudDeviceID() {
        return mCloudDeviceID;
    }

    public long getDeviceID() {
        return mDeviceID;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    /**
     * UI selection state only; it is set through setChecked and never passed in by a constructor.
     */
    public boolean isChecked() {
        return mIsChecked;
    }

    public boolean isSharing() {
        return mIsSharing;
    }

    public void setChannelID(int channelID) {
        mChannelID = channelID;
    }

    public void setChannelName(String channelName) {
        mChannelName = channelName;
    }

    public void setChecked(boolean checked) {
        mIsChecked = checked;
    }

    public void setCloudDeviceID(String cloudDeviceID) {
        mCloudDeviceID = cloudDeviceID;
    }

    public void setDeviceID(long deviceID) {
        mDeviceID = deviceID;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public void setDeviceType(int deviceType) {
        mDeviceType = deviceType;
    }

    public void setSharing(boolean sharing) {
        mIsSharing = sharing;
    }

    @Override
    public String toString() {
        // Leaves out the checked state, so two beans whose text matches may still differ in
        // selection.
        return "BusinessShareDeviceBean{" +
                "deviceID=" + mDeviceID +
                ", cloudDeviceID=" + mCloudDeviceID +
                ", channelID=" + mChannelID +
                ", deviceName=" + mDeviceName +
                ", channelName=" + mChannelName +
                ", deviceType=" + mDeviceType +
                ", isSharing=" + mIsSharing + '}';
    }
}
