package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable set of playback feature flags. Without any setter calls, cloud, speech, switching
 * window count, share, setting, single window by default and database update are on; the rest are
 * off.
 */
public class VideoConfigureBean implements Parcelable {
    public static final Creator<VideoConfigureBean> CREATOR = new Creator<VideoConfigureBean>() {
        public VideoConfigureBean createFromParcel(Parcel in) {
            return new VideoConfigureBean(in);
        }

        public VideoConfigureBean[] newArray(int size) {
            return new VideoConfigureBean[size];
        }
    };
    private boolean mDefaultSingleWindow = true;
    private boolean mIsLockInSinglePage = false;
    private boolean mIsPlayHistory = false;
    private boolean mSupportCloud = true;
    private boolean mSupportEditShare = false;
    private boolean mSupportMultiSensor = false;
    private boolean mSupportSetting = true;
    private boolean mSupportShare = true;
    private boolean mSupportSpeech = true;
    private boolean mSupportSpeed = false;
    private boolean mSupportSwitchWindowNum = true;
    private boolean mUpdateDatabase = true;

    public VideoConfigureBean() {
    }

    public boolean isSupportCloud() {
        return this.mSupportCloud;
    }

    public void setSupportCloud(boolean supportCloud) {
        this.mSupportCloud = supportCloud;
    }

    public boolean isSupportShare() {
        return this.mSupportShare;
    }

    public void setSupportShare(boolean supportShare) {
        this.mSupportShare = supportShare;
    }

    public boolean isSupportSetting() {
        return this.mSupportSetting;
    }

    public void setSupportSetting(boolean supportSetting) {
        this.mSupportSetting = supportSetting;
    }

    public boolean isSupportEditShare() {
        return this.mSupportEditShare;
    }

    public void setSupportEditShare(boolean supportEditShare) {
        this.mSupportEditShare = supportEditShare;
    }

    public boolean isSupportSpeed() {
        return this.mSupportSpeed;
    }

    public void setSupportSpeed(boolean support) {
        this.mSupportSpeed = support;
    }

    public boolean isSupportMultiSensor() {
        return this.mSupportMultiSensor;
    }

    public void setSupportMultiSensor(boolean support) {
        this.mSupportMultiSensor = support;
    }

    public boolean isDefaultSingleWindow() {
        return this.mDefaultSingleWindow;
    }

    public void setDefaultSingleWindow(boolean defaultSingleWindow) {
        this.mDefaultSingleWindow = defaultSingleWindow;
    }

    public boolean isPlayHistory() {
        return this.mIsPlayHistory;
    }

    public void setPlayHistory(boolean playHistory) {
        this.mIsPlayHistory = playHistory;
    }

    public boolean isSupportSpeech() {
        return this.mSupportSpeech;
    }

    public void setSupportSpeech(boolean supportSpeech) {
        this.mSupportSpeech = supportSpeech;
    }

    public boolean isLockInSinglePage() {
        return this.mIsLockInSinglePage;
    }

    public void setLockInSinglePage(boolean lockInSinglePage) {
        this.mIsLockInSinglePage = lockInSinglePage;
    }

    public boolean isSupportSwitchWindowNum() {
        return this.mSupportSwitchWindowNum;
    }

    public void setSupportSwitchWindowNum(boolean supportSwitchWindowNum) {
        this.mSupportSwitchWindowNum = supportSwitchWindowNum;
    }

    public boolean isUpdateDatabase() {
        return this.mUpdateDatabase;
    }

    public void setUpdateDatabase(boolean updateDatabase) {
        this.mUpdateDatabase = updateDatabase;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Writes each flag as one byte, 1 for true and 0 for false, twelve bytes in all. Adding,
     * removing or reordering a flag here needs the same change in the parcel constructor, or every
     * later flag is read into the wrong field.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.mSupportCloud ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportSpeech ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportSwitchWindowNum ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportShare ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportSetting ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportEditShare ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportMultiSensor ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportSpeed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mDefaultSingleWindow ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsPlayHistory ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsLockInSinglePage ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mUpdateDatabase ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the twelve bytes in the order writeToParcel writes them. Any nonzero byte counts as
     * true.
     */
    protected VideoConfigureBean(Parcel in) {
        boolean updateDatabase;
        this.mSupportCloud = in.readByte() != 0;
        this.mSupportSpeech = in.readByte() != 0;
        this.mSupportSwitchWindowNum = in.readByte() != 0;
        this.mSupportShare = in.readByte() != 0;
        this.mSupportSetting = in.readByte() != 0;
        this.mSupportEditShare = in.readByte() != 0;
        this.mSupportMultiSensor = in.readByte() != 0;
        this.mSupportSpeed = in.readByte() != 0;
        this.mDefaultSingleWindow = in.readByte() != 0;
        this.mIsPlayHistory = in.readByte() != 0;
        this.mIsLockInSinglePage = in.readByte() != 0;
        // The last byte is mUpdateDatabase; this branch follows the same nonzero-means-true rule
        // as the lines above.
        if (in.readByte() != (byte) 0) {
            updateDatabase = true;
        } else {
            updateDatabase = false;
        }
        this.mUpdateDatabase = updateDatabase;
    }
}
