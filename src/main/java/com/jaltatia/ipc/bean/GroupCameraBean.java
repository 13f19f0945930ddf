package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable camera entry in a group, keyed by cloud device ID plus channel.
 */
public class GroupCameraBean implements Parcelable {

    private String mCloudDeviceID;
    private int mChannelId;
    private String mName;
    private String mCoverUri;
    private boolean mIsCoverFitCenter;
    private boolean mSupportAlarmPush;
    private boolean mIsAlarmPush;
    private boolean mSupportAlarm;
    private boolean mIsAlarm;
    private boolean mSupportLenMask;
    private boolean mIsLenMask;
    private boolean mIsOnline;
    private boolean mIsShareCamera;
    private String mShareInfo;
    private String mGroupId;
    private int mDeviceType;


    /**
     * The short form leaves all alarm, push, lens mask and share flags false and the share info
     * and group ID null.
     */
    public GroupCameraBean(String id, int channelId, String name, String coverUri, boolean online,
                           boolean isCoverFitCenter, int deviceType) {
        mCloudDeviceID = id;
        mChannelId = channelId;
        mName = name;
        mCoverUri = coverUri;
        mIsOnline = online;
        mIsCoverFitCenter = isCoverFitCenter;
        mDeviceType = deviceType;
    }

    public GroupCameraBean(String id, int channelId, String name, String coverUri, boolean online,
                           boolean supportAlarmPush, boolean isAlarmPush,
                           boolean supportAlarm, boolean isAlarm,
                           boolean supportLenMask, boolean isLenMask,
                           boolean isCoverFitCenter,
                           int deviceType) {
        mCloudDeviceID = id;
        mChannelId = channelId;
        mName = name;
        mCoverUri = coverUri;
        mIsOnline = online;
        mSupportAlarmPush = supportAlarmPush;
        mIsAlarmPush = isAlarmPush;
        mSupportAlarm = supportAlarm;
        mIsAlarm = isAlarm;
        mSupportLenMask = supportLenMask;
        mIsLenMask = isLenMask;
        mIsCoverFitCenter = isCoverFitCenter;
        mDeviceType = deviceType;
    }

    public int getChannelId() {
        return mChannelId;
    }

    public String getCloudDeviceId() {
        return mCloudDeviceID;
    }

    public String getCoverUri() {
        return mCoverUri;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getName() {
        return mName;
    }

    public String getShareInfo() {
        return mShareInfo;
    }

    public boolean isAlarm() {
        return mIsAlarm;
    }

    public boolean isAlarmPush() {
        return mIsAlarmPush;
    }

    public boolean isCoverFitCenter() {
        return mIsCoverFitCenter;
    }

    public boolean isLenMask() {
        return mIsLenMask;
    }

    public boolean isOnline() {
        return mIsOnline;
    }

    public boolean isShareCamera() {
        return mIsShareCamera;
    }

    public boolean isSupportAlarm() {
        return mSupportAlarm;
    }

    public boolean isSupportAlarmPush() {
        return mSupportAlarmPush;
    }

    /**
     * Reads the same field as the "LenMask" names used by the setters and constructor arguments.
     */
    public boolean isSupportLensMask() {
        return mSupportLenMask;
    }

    public void setChannelId(int channelId) {
        mChannelId = channelId;
    }

    public void setCloudDeviceId(String id) {
        mCloudDeviceID = id;
    }

    public void setCoverUri(String coverUri) {
        mCoverUri = coverUri;
    }

    public void setDeviceType(int deviceType) {
        mDeviceType = deviceType;
    }

    public void setGroupId(String groupID) {
        mGroupId = groupID;
    }

    public void setIsAlarm(boolean alarm) {
        mIsAlarm = alarm;
    }

    public void setIsAlarmPush(boolean alarmPush) {
        mIsAlarmPush = alarmPush;
    }

    public void setIsCoverFitCenter(boolean coverFitCenter) {
        mIsCoverFitCenter = coverFitCenter;
    }

    public void setIsShareCamera(boolean isShareCamera) {
        mIsShareCamera = isShareCamera;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setShareInfo(String shareInfo) {
        mShareInfo = shareInfo;
    }

    /**
     * There is no setter for mSupportLenMask, mSupportAlarm or mSupportAlarmPush; those are fixed
     * by the long constructor or a parcel.
     */
    public void setisLenMask(boolean lenMask) {
        mIsLenMask = lenMask;
    }

    public void setsOnline(boolean online) {
        mIsOnline = online;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields go out in a fixed sequence that the parcel constructor below reads back one for one;
     * the online flag comes after the share info here, not after the cover URI as in the
     * constructors, and both sides must keep that same place.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings may be null; the parcel carries the null and reads it back as null.
        dest.writeString(this.mCloudDeviceID);
        dest.writeInt(this.mChannelId);
        dest.writeString(this.mName);
        dest.writeString(this.mCoverUri);
        dest.writeByte(this.mIsCoverFitCenter ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportAlarmPush ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsAlarmPush ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportAlarm ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsAlarm ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportLenMask ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsLenMask ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsShareCamera ? (byte) 1 : (byte) 0);
        dest.writeString(this.mShareInfo);
        dest.writeByte(this.mIsOnline ? (byte) 1 : (byte) 0);
        dest.writeString(this.mGroupId);
        dest.writeInt(this.mDeviceType);
    }

    /**
     * Must read in exactly the order writeToParcel writes; a mismatch silently puts bytes into the
     * wrong fields instead of failing.
     */
    protected GroupCameraBean(Parcel in) {
        this.mCloudDeviceID = in.readString();
        this.mChannelId = in.readInt();
        this.mName = in.readString();
        this.mCoverUri = in.readString();
        this.mIsCoverFitCenter = in.readByte() != 0;
        this.mSupportAlarmPush = in.readByte() != 0;
        this.mIsAlarmPush = in.readByte() != 0;
        this.mSupportAlarm = in.readByte() != 0;
        this.mIsAlarm = in.readByte() != 0;
        this.mSupportLenMask = in.readByte() != 0;
        this.mIsLenMask = in.readByte() != 0;
        this.mIsShareCamera = in.readByte() != 0;
        this.mShareInfo = in.readString();
        this.mIsOnline = in.readByte() != 0;
        this.mGroupId = in.readString();
        this.mDeviceType = in.readInt();
    }

    public static final Creator<GroupCameraBean> CREATOR = new Creator<GroupCameraBean>() {
        @Override
        public GroupCameraBean createFromParcel(Parcel source) {
            return new GroupCameraBean(source);
        }

        @Override
        public GroupCameraBean[] newArray(int size) {
            return new GroupCameraBean[size];
        }
    };
}
