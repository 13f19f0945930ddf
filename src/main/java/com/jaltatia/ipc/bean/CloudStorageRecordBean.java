/*
 * Carries one row of the cloud records list: which device channel, its record count and the
 * unbound flag, all fixed at construction.
 */
package com.jaltatia.ipc.bean;

/**
 * The cloud recordings of one device channel in the records list: how many there are, and
 * whether the device is no longer bound to the account.
 */
public class CloudStorageRecordBean {
    private String mDeviceId;
    private int mChannelId;
    /**
     * The count is stored as given. Nothing here checks that it is not negative.
     */
    private int mRecordNums;
    /**
     * When true, the row belongs to a device that has left the account but still has recordings.
     */
    private boolean mUnbindDevs;

    public CloudStorageRecordBean(String deviceId, int channelId, int recordNums, boolean unbindDevs) {
        this.mDeviceId = deviceId;
        this.mChannelId = channelId;
        this.mRecordNums = recordNums;
        this.mUnbindDevs = unbindDevs;
    }

    /** The cloud id of the device. */
    public String getDeviceId() {
        return mDeviceId;
    }

    public int getChannelId() {
        return mChannelId;
    }

    public int getRecordNums() {
        return mRecordNums;
    }

    public boolean isUnbindDevs() {
        return mUnbindDevs;
    }
}
