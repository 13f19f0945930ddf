/*
 * Extends a cloud recording event with what the download list tracks: device and channel, request
 * ids, a status, a percent, an error text and a selection flag. Every field is plain state set by
 * the caller. Only getStatusStr derives anything, and it reads string resources through the
 * application instance, so IPCApplication must already exist.
 */
package com.jaltatia.ipc.bean;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;

/**
 * One cloud video in the download list. Status: 0 waiting, 1 downloading, 2 paused, 3 failed
 * (errorMsg tells why). The list groups items by getStatusStr.
 */
public class CloudStorageDownloadItem extends CloudStorageEvent {
    public static final int STATUS_WAITING = 0;
    public static final int STATUS_DOWNLOADING = 1;
    public static final int STATUS_PAUSED = 2;
    public static final int STATUS_FAILED = 3;

    private String mDeviceID;
    private int mChannelID;
    private int mModule;
    /**
     * The request ids stay 0 until setReqID or setSnapshotUrlReqID is called.
     */
    private int mReqID;
    private int mSnapshotUrlReqID;
    private int mStatus;
    /**
     * Stored as given; nothing here clamps it.
     */
    private int mPercent;
    private String mErrorMsg;
    private boolean mChecked;

    public CloudStorageDownloadItem() {
        super();
    }

    public CloudStorageDownloadItem(String deviceID, int channelID, long startTimeStamp, int duration, int module,
                                    int status, int percent, long fileSize) {
        // A download item has event type 0 and event id 0; only the start time and duration carry
        // over.
        super(startTimeStamp, duration, 0, 0L);
        this.mDeviceID = deviceID;
        this.mChannelID = channelID;
        this.mModule = module;
        this.mStatus = status;
        this.mPercent = percent;
        // Set directly because mFileSize is protected in the parent, whose four-value constructor
        // takes no size.
        this.mFileSize = fileSize;
    }

    /** The cloud id of the device. */
    public String getDeviceID() {
        return mDeviceID;
    }

    public int getChannelID() {
        return mChannelID;
    }

    public int getModule() {
        return mModule;
    }

    public long getStartTime() {
        // Same value as getStartTimeStamp.
        return getStartTimeStamp();
    }

    public int getReqID() {
        return mReqID;
    }

    public void setReqID(int reqID) {
        this.mReqID = reqID;
    }

    public int getSnapshotUrlReqID() {
        return mSnapshotUrlReqID;
    }

    public void setSnapshotUrlReqID(int snapshotUrlReqID) {
        this.mSnapshotUrlReqID = snapshotUrlReqID;
    }

    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int status) {
        this.mStatus = status;
    }

    /** The group this item is listed under: failed items apart from all others. */
    public String getStatusStr() {
        // Waiting, downloading and paused items all fall under the downloading group.
        return IPCApplication.instance.getString(mStatus == STATUS_FAILED
                ? R.string.cloud_storage_download_failed_group : R.string.cloud_storage_downloading);
    }

    public int getPercent() {
        return mPercent;
    }

    public void setPercent(int percent) {
        this.mPercent = percent;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.mErrorMsg = errorMsg;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        this.mChecked = checked;
    }
}
