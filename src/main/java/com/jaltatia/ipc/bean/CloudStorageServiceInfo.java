package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.ipc.util.IpcUtils;

public class CloudStorageServiceInfo implements Parcelable {
    /**
     * Values of mState, as passed to the constructor and returned by getState.
     */
    public static final int SERVICE_STATE_UNPROBATION = 0;
    public static final int SERVICE_STATE_USING = 1;
    public static final int SERVICE_STATE_PAUSE = 2;
    public static final int SERVICE_STATE_EXPIRED = 3;
    public static final int SERVICE_STATE_UNUSE = 4;
    public static final int SERVICE_STATE_UNPAID = 5;

    /**
     * Values of mOrigin. isProbationInUse compares against SERVICE_ORIGIN_PROBATION.
     */
    public static final int SERVICE_ORIGIN_PROBATION = 0;
    public static final int SERVICE_ORIGIN_PAID = 1;

    public static final int EXPIRED_DAY = 7;
    private String mServiceID;

    private int mState;
    private int mOrigin;
    private int mAvailablePackageNum;

    private boolean mCurrent;
    private int mServiceDuration;// 服务时长
    private String mServiceDurationUnit;// 服务时长单位

    private int mFileDuration;
    private long mStartTimeStamp;
    private long mEndTimeStamp;

    private long mServiceEndTimeStamp;
    private long mRemainTime;
    private boolean mHasGetInfo;

    private int mProductID;//云存储服务对应的产品
    private String mProductName;//云存储服务对应的产品的名字

    private int mShareUserNum;//云存储下被分享的用户数量
    private int mWatchUserNum;//云存储下可浏览云存录像用户数量
    private int mServiceType;//服务类型

    private int mDeviceNum;//存储套餐下共享设备的数量

    /**
     * Value is 86400 (24 * 3600). getCurrentMealRemainDays divides seconds by it, and getRemainDay
     * divides mRemainTime by it, so both treat the inputs as seconds.
     */
    public static final long MILLS_IN_DAY = 24 * 3600;

    /**
     * Leaves mDeviceNum at its default 0. Use the other constructor when the shared device count
     * is known.
     */
    public CloudStorageServiceInfo(String serviceID, int availablePackageNum,
                                   int serviceDuration, String serviceDurationUnit,
                                   int fileDuration, long startTimeStamp, long endTimeStamp,
                                   int origin, int state, boolean current,
                                   int productID, String productName, long remainTime,
                                   long serviceEndTimeStamp, boolean hasGetInfo, int shareUserNum, int watchUserNum, int serviceType) {
        mServiceID = serviceID;
        mAvailablePackageNum = availablePackageNum;
        mServiceDuration = serviceDuration;
        mServiceDurationUnit = serviceDurationUnit;
        mFileDuration = fileDuration;
        mStartTimeStamp = startTimeStamp;
        mEndTimeStamp = endTimeStamp;
        mOrigin = origin;
        mState = state;
        mCurrent = current;
        mProductID = productID;
        mProductName = productName;
        mRemainTime = remainTime;
        mServiceEndTimeStamp = serviceEndTimeStamp;

        mHasGetInfo = hasGetInfo;
        mShareUserNum = shareUserNum;
        mWatchUserNum = watchUserNum;
        mServiceType = serviceType;
    }

    public CloudStorageServiceInfo(String serviceID, int availablePackageNum,
                                   int serviceDuration, String serviceDurationUnit,
                                   int fileDuration, long startTimeStamp, long endTimeStamp,
                                   int origin, int state, boolean current,
                                   int productID, String productName, long remainTime,
                                   long serviceEndTimeStamp, boolean hasGetInfo, int shareUserNum, int watchUserNum, int serviceType, int deviceNum) {
        mServiceID = serviceID;
        mAvailablePackageNum = availablePackageNum;
        mServiceDuration = serviceDuration;
        mServiceDurationUnit = serviceDurationUnit;
        mFileDuration = fileDuration;
        mStartTimeStamp = startTimeStamp;
        mEndTimeStamp = endTimeStamp;
        mOrigin = origin;
        mState = state;
        mCurrent = current;
        mProductID = productID;
        mProductName = productName;
        mRemainTime = remainTime;
        mServiceEndTimeStamp = serviceEndTimeStamp;

        mHasGetInfo = hasGetInfo;
        mShareUserNum = shareUserNum;
        mWatchUserNum = watchUserNum;
        mServiceType = serviceType;
        mDeviceNum = deviceNum;
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them, booleans as one byte each.
     * Adding, removing or reordering a field on one side only shifts every later value.
     */
    protected CloudStorageServiceInfo(Parcel in) {
        mServiceID = in.readString();
        mAvailablePackageNum = in.readInt();
        mServiceDuration = in.readInt();
        mServiceDurationUnit = in.readString();
        mFileDuration = in.readInt();
        mStartTimeStamp = in.readLong();
        mEndTimeStamp = in.readLong();
        mOrigin = in.readInt();
        mState = in.readInt();
        mCurrent = in.readByte() != 0;
        mProductID = in.readInt();
        mProductName = in.readString();
        mRemainTime = in.readLong();
        mServiceEndTimeStamp = in.readLong();
        mHasGetInfo = in.readByte() != 0;
        mShareUserNum = in.readInt();
        mWatchUserNum = in.readInt();
        mServiceType = in.readInt();
        mDeviceNum = in.readInt();
    }

    /**
     * Standard Parcelable factory, which rebuilds instances through the Parcel constructor.
     */
    public static final Creator<CloudStorageServiceInfo> CREATOR = new Creator<CloudStorageServiceInfo>() {
        @Override
        public CloudStorageServiceInfo createFromParcel(Parcel in) {
            return new CloudStorageServiceInfo(in);
        }

        @Override
        public CloudStorageServiceInfo[] newArray(int size) {
            return new CloudStorageServiceInfo[size];
        }
    };

    public int getAvailablePackageNum() {
        return mAvailablePackageNum;
    }

    /**
     * Whole days left until mEndTimeStamp, read as milliseconds and compared with the current time
     * from IpcUtils.getChinaCalendar(). A partial day counts as a full day, e.g. 90 000 s ahead
     * gives (90000 + 86399) / 86400 = 2. An end time at or before now gives 0.
     */
    public long getCurrentMealRemainDays() {
        long todayMills = IpcUtils.getChinaCalendar().getTimeInMillis();
        if (mEndTimeStamp > todayMills) {
            // milliseconds to seconds, then rounded up to whole days
            return ((mEndTimeStamp - todayMills) / 1000 + MILLS_IN_DAY - 1) / MILLS_IN_DAY;
        }
        return 0;
    }

    public int getDeviceNum() {
        return mDeviceNum;
    }

    public long getEndTimeStamp() {
        return mEndTimeStamp;
    }

    public int getFileDuration() {
        return mFileDuration;
    }

    public int getOrigin() {
        return mOrigin;
    }

    public int getProductID() {
        return mProductID;
    }

    public String getProductName() {
        return mProductName;
    }

    /**
     * Rounds mRemainTime up to whole days, e.g. 1 gives 1, 86400 gives 1 and 86401 gives 2. Zero
     * gives 0, and so does any negative value down to -86399.
     */
    public long getRemainDay() {
        return (mRemainTime + MILLS_IN_DAY - 1) / MILLS_IN_DAY;
    }

    public long getRemainTime() {
        return mRemainTime;
    }

    public int getServiceDuration() {
        return mServiceDuration;
    }

    public String getServiceDurationUnit() {
        return mServiceDurationUnit;
    }

    public long getServiceEndTimeStamp() {
        return mServiceEndTimeStamp;
    }

    public String getServiceID() {
        return mServiceID;
    }

    public int getServiceType() {
        return mServiceType;
    }

    public int getShareUserNum() {
        return mShareUserNum;
    }

    public long getStartTimeStamp() {
        return mStartTimeStamp;
    }

    public int getState() {
        return mState;
    }

    public int getWatchUserNum() {
        return mWatchUserNum;
    }

    public boolean hasGetInfo() {
        return mHasGetInfo;
    }

    public boolean isCurrent() {
        return mCurrent;
    }

    /**
     * The only setter. Every other field is fixed once the object is constructed.
     */
    public void setServiceType(int serviceType) {
        mServiceType = serviceType;
    }

    /**
     * True only for a probation-origin service that is in use or paused. Expired, unused, unpaid
     * and unprobation states all give false.
     */
    public boolean isProbationInUse() {
        return mOrigin == SERVICE_ORIGIN_PROBATION && (mState == SERVICE_STATE_USING || mState == SERVICE_STATE_PAUSE);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Order must mirror the Parcel constructor field for field. mDeviceNum is written last, so it
     * must stay last unless both sides change.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mServiceID);
        dest.writeInt(mAvailablePackageNum);
        dest.writeInt(mServiceDuration);
        dest.writeString(mServiceDurationUnit);
        dest.writeInt(mFileDuration);
        dest.writeLong(mStartTimeStamp);
        dest.writeLong(mEndTimeStamp);
        dest.writeInt(mOrigin);
        dest.writeInt(mState);
        dest.writeByte((byte) (mCurrent ? 1 : 0));
        dest.writeInt(mProductID);
        dest.writeString(mProductName);
        dest.writeLong(mRemainTime);
        dest.writeLong(mServiceEndTimeStamp);
        dest.writeByte((byte) (mHasGetInfo ? 1 : 0));
        dest.writeInt(mShareUserNum);
        dest.writeInt(mWatchUserNum);
        dest.writeInt(mServiceType);
        dest.writeInt(mDeviceNum);
    }
}
