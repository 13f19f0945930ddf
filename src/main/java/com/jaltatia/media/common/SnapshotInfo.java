/*
 * Mutable record of one snapshot request, passed between the thread that starts it and the thread
 * that completes it.
 */
package com.jaltatia.media.common;

/**
 * State of one snapshot request: the file it is written to, the caller's extra value (the id the
 * answer is sent back with), the result (0 success, -1 failure) and whether it has finished.
 */
public class SnapshotInfo {
    /**
     * Each field is volatile and stands alone. A writer that sets the result before the finish
     * flag makes sure that any reader seeing finish true also sees that result.
     */
    private volatile String mSnapshotUri;
    private volatile long mSnapshotExtraInfo;
    private volatile int mSnapshotResult;
    private volatile boolean mSnapshotFinish;

    public SnapshotInfo() {
        mSnapshotUri = "";
        mSnapshotExtraInfo = 0;
        // Starts out failed and unfinished with an empty path, so a request that never completes
        // reports -1.
        mSnapshotResult = -1;
        mSnapshotFinish = false;
    }

    public String getSnapshotUri() {
        return mSnapshotUri;
    }

    public void setSnapshotUri(String snapshotUri) {
        mSnapshotUri = snapshotUri;
    }

    public long getSnapshotExtraInfo() {
        return mSnapshotExtraInfo;
    }

    public void setSnapshotExtraInfo(long snapshotExtraInfo) {
        mSnapshotExtraInfo = snapshotExtraInfo;
    }

    public int getSnapshotResult() {
        return mSnapshotResult;
    }

    public void setSnapshotResult(int snapshotResult) {
        mSnapshotResult = snapshotResult;
    }

    public boolean isSnapshotFinish() {
        return mSnapshotFinish;
    }

    public void setSnapshotFinish(boolean snapshotFinish) {
        mSnapshotFinish = snapshotFinish;
    }
}
