package com.jaltatia.ipc.bean;

import com.jaltatia.ipc.app.IPCApplication;

import java.io.Serializable;

/**
 * Row data for a device channel in message selection. Because it is Serializable, changing fields
 * changes its serialized form.
 */
public class DeviceBeanForMessageSelect implements Serializable {
    private String deviceID = "";
    private int channelID = -1;
    private String alias = "";
    private int unreadCount;
    private long latestTime;
    private int latestType;
    /**
     * The 20-slot default holds only after the second constructor. The first constructor and
     * setLatestSubType store the caller's array reference, so later writes to that array show up
     * here.
     */
    private int[] latestSubType = new int[20];
    private int groupID;
    private int deviceType;
    private boolean isOnline;
    private boolean isSupportFishEye;
    private long deviceIDLong;

    public DeviceBeanForMessageSelect(String deviceID, int channelID, String alias, int unreadCount, long latestTime, int latestType, int[] latestSubType, int groupID, int deviceType, long deviceIDLong, boolean isOnline, boolean isSupportFishEye) {
        this.deviceID = deviceID;
        this.channelID = channelID;
        this.alias = alias;
        this.unreadCount = unreadCount;
        this.latestTime = latestTime;
        this.latestType = latestType;
        this.latestSubType = latestSubType;
        this.groupID = groupID;
        this.deviceType = deviceType;
        this.deviceIDLong = deviceIDLong;
        this.isOnline = isOnline;
        this.isSupportFishEye = isSupportFishEye;
    }

    /**
     * Sets only the two device IDs and the channel. The alias stays "", and the counts, times,
     * types and flags keep their Java defaults.
     */
    public DeviceBeanForMessageSelect(DeviceBean deviceBean, int channelID) {
        this.deviceID = deviceBean.getCloudDeviceID();
        this.channelID = channelID;
        this.deviceIDLong = deviceBean.getDeviceID();
    }

    public String getAlias() {
        return alias;
    }

    public int getChannelID() {
        return channelID;
    }

    /**
     * Nothing is cached here. The app context is asked on every call, keyed by deviceIDLong and
     * channelID, so both must already be set and IPCApplication.instance must exist.
     */
    public String getCoverUri() {
        return IPCApplication.instance.getAppContext().devGetCoverUri(deviceIDLong, channelID);
    }

    public String getDeviceID() {
        return deviceID;
    }

    public long getDeviceIDLong() {
        return deviceIDLong;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getGroupID() {
        return groupID;
    }

    public int[] getLatestSubType() {
        return latestSubType;
    }

    public long getLatestTime() {
        return latestTime;
    }

    public int getLatestType() {
        return latestType;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isSupportFishEye() {
        return isSupportFishEye;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setChannelID(int channelID) {
        this.channelID = channelID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDeviceIDLong(long deviceIDLong) {
        this.deviceIDLong = deviceIDLong;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setGroupID(int groupID) {
        this.groupID = groupID;
    }

    public void setLatestSubType(int[] latestSubType) {
        this.latestSubType = latestSubType;
    }

    public void setLatestTime(long latestTime) {
        this.latestTime = latestTime;
    }

    public void setLatestType(int latestType) {
        this.latestType = latestType;
    }

    public void setOnline(boolean online) {
        this.isOnline = online;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

}
