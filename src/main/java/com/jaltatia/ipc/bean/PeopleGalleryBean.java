package com.jaltatia.ipc.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;

/**
 * One person entry in the gallery, ordered by its latest time.
 */
public class PeopleGalleryBean implements Serializable, Comparable<PeopleGalleryBean> {
    private String mPeopleId;
    private String mPath;
    private int mVideoNum;
    private long mLatestTime;
    private String mCachedImagePath;

    /**
     * The latest time comes in as seconds and is stored as milliseconds.
     */
    public PeopleGalleryBean(String peopleId, String path, int videoNum, long latestTimeSecond) {
        mPeopleId = peopleId;
        mPath = path;
        mVideoNum = videoNum;
        mLatestTime = latestTimeSecond * 1000;
    }

    /**
     * Joins the id text and the millisecond time, then parses the result as a long. This throws
     * NumberFormatException if the id is not digits or the joined text does not fit in a long. For
     * example, id "12" and time 1000 give 121000.
     */
    public long getCacheKey() {
        String latestTime = String.valueOf(mLatestTime);
        String strKey = mPeopleId + latestTime;
        return Long.parseLong(strKey);
    }

    public String getCachedImagePath() {
        return mCachedImagePath;
    }

    public long getLatestTime() {
        return mLatestTime;
    }

    public String getPath() {
        return mPath;
    }

    public String getPeopleId() {
        return mPeopleId;
    }

    public int getVideoNum() {
        return mVideoNum;
    }

    public void setCachedImagePath(String cachedImagePath) {
        mCachedImagePath = cachedImagePath;
    }

    /**
     * Stores the value as given, with no seconds-to-milliseconds scaling.
     */
    public void setLatestTime(long latestTime) {
        mLatestTime = latestTime;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setPeopleId(String peopleId) {
        mPeopleId = peopleId;
    }

    public void setVideoNum(int videoNum) {
        mVideoNum = videoNum;
    }

    @Override
    public String toString() {
        return "PeopleGalleryBean{" +
                "mPeopleId=" + mPeopleId +
                ", mPath=" + mPath +
                ", mVideoNum=" + mVideoNum +
                ", mLatestTime=" + mLatestTime +
                '}';
    }

    /**
     * Compares in whole seconds, so times that differ by less than 1000 ms compare as equal. A gap
     * larger than the int range overflows and can flip the sign.
     */
    @Override
    public int compareTo(@NonNull PeopleGalleryBean o) {
        return (int) ((this.getLatestTime() - o.getLatestTime()) / 1000);
    }
}
