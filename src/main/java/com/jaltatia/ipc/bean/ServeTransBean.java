package com.jaltatia.ipc.bean;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.util.IpcUtils;

import java.text.SimpleDateFormat;

/**
 * Holds one device channel's entry for service transfer; getters for string fields return ""
 * instead of null, while numeric fields default to zero when the no-arg constructor is used.
 */
public class ServeTransBean {

    private String mDeviceID;
    private int mChannelID;
    private int mBoundStatus;
    private boolean mOnline;
    private boolean mPaused;
    private String mDeviceType;
    private String mAlias;
    private int mTransferableNum;
    private long mServiceEndTimestamp;

    public ServeTransBean() {

    }

    public String getAlias() {
        return mAlias == null ? "" : mAlias;
    }

    public int getBoundStatus() {
        return mBoundStatus;
    }

    public int getChannelID() {
        return mChannelID;
    }

    public String getDeviceID() {
        return mDeviceID == null ? "" : mDeviceID;
    }

    public String getDeviceType() {
        return mDeviceType == null ? "" : mDeviceType;
    }

    public long getServiceEndTimestamp() {
        return mServiceEndTimestamp;
    }

    /**
     * Formats the end timestamp, taken as epoch milliseconds, with the pattern from string
     * resources via IpcUtils; a zero timestamp formats as the epoch date, not as an empty string.
     */
    public String getServiceEndTimestampStr() {
        SimpleDateFormat format = IpcUtils.createChinaDateFormat(IPCApplication.instance.getString(R.string.preview_cloud_storage_expire_date_format));
        return format.format(mServiceEndTimestamp);
    }

    public int getTransferableNum() {
        return mTransferableNum;
    }

    public boolean isOnline() {
        return mOnline;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public void setAlias(String alias) {
        mAlias = alias;
    }

    public void setBoundStatus(int boundStatus) {
        mBoundStatus = boundStatus;
    }

    public void setChannelID(int channelID) {
        mChannelID = channelID;
    }

    public void setDeviceID(String deviceID) {
        mDeviceID = deviceID;
    }

    public void setDeviceType(String deviceType) {
        mDeviceType = deviceType;
    }

    public void setOnline(boolean online) {
        mOnline = online;
    }

    public void setPaused(boolean paused) {
        mPaused = paused;
    }

    public void setServiceEndTimestamp(long serviceEndTimestamp) {
        mServiceEndTimestamp = serviceEndTimestamp;
    }

    public void setTransferableNum(int transferableNum) {
        mTransferableNum = transferableNum;
    }

    /**
     * Stores every argument as given; null strings are tolerated because the getters map them to
     * "".
     */
    public ServeTransBean(String deviceID, int channelID, int boundStatus, boolean online, boolean paused, String deviceType, String alias, int transferableNum, long serviceEndTimestamp) {
        mDeviceID = deviceID;
        mChannelID = channelID;
        mBoundStatus = boundStatus;
        mOnline = online;
        mPaused = paused;
        mDeviceType = deviceType;
        mAlias = alias;
        mTransferableNum = transferableNum;
        mServiceEndTimestamp = serviceEndTimestamp;
    }

}
