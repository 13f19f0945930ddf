package com.jaltatia.ipc.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.Formatter;
import java.util.Locale;

/**
 * Value holder for one storage medium's state and recording statistics, passed between components
 * as a Parcelable.
 */
public class DeviceStorageInfo implements Parcelable {
    private String mDiskName;
    private long mFreeSpace;
    private long mTotalSpace;
    private int mDetectStatus;
    private int mRwAttrType;
    private int mStatus;
    private long mRecordDuration;
    private long mRecordFreeDuration;
    private long mRecordStartTime;
    private boolean mLoopRecordStatus;
    private boolean mIsSupportMoreSDInfo;
    private boolean mIsSupportHardDiskManager;
    private boolean mIsLoop;
    private boolean mIsAlmostFull;
    private boolean mIsWriteProtect;

    //存储介质的读写属性类型： 0可读可写，1只读，2只写
    public static final int TYPE_RW_ATTR_RW = 0;
    public static final int TYPE_RW_ATTR_R = 1;
    public static final int TYPE_RW_ATTR_W = 2;

    public static final int STATUS_UNKNOWN = -1;
    public static final int STATUS_NONE = 0; //未检测到存储卡(已卸载或者非存储卡)
    /**
     * Shares the value 0 with STATUS_NONE, so a status of 0 matches both and isStorageInvalid
     * treats it as invalid.
     */
    public static final int STATUS_READ_WRITE = 0; //读写
    public static final int STATUS_READ_ONLY = 1; //只读
    public static final int STATUS_WRITE_ONLY = 2; //只写
    public static final int STATUS_INSUFFICIENT = 3; //存储空间不足
    public static final int STATUS_FORMATTING = 4; //正在格式化
    public static final int STATUS_OFFLINE = 5; //IPC 脱机
    public static final int STATUS_ABNORMAL = 6; //异常，不可读写
    public static final int STATUS_FULL = 7; //满，不可写
    public static final int STATUE_HIBERNATION = 10; //休眠状态
    //缺失，不可读写
    public static final int STATUS_MISS = 8;
    /**
     * Shares the value 1 with STATUS_READ_ONLY; code comparing against either constant cannot tell
     * the two apart.
     */
    public static final int STATUS_UNFORMATTED = 1;  //新卡/未格式化
    public static final int STATUS_DATA_ERROR = 9; //数据异常

    public static final long SD_SPACE_INSUFFICIENT_THRESHOLD = 8; //SD卡空间不足阈值

    //硬盘SMART 状态类型
    public static final int DISK_DETECT_STATUS_NORMAL = 0;
    public static final int DISK_DETECT_STATUS_DETECTING = 1; // 正在检测
    public static final int DISK_DETECT_STATUS_DILATANT = 2; // 检测到坏道
    public static final int DISK_DETECT_STATUS_DILATANT_SUSPECT = 3; // 疑似坏道
    public static final int DISK_DETECT_STATUS_LOW_SPEED = 4; // 硬盘响应慢
    public static final int DISK_DETECT_STATUS_FAILED = 5; // SMART异常
    public static final int DISK_DETECT_STATUS_CID_ILLEGAL = 6; // CID校验失败
    public static final int DISK_DETECT_STATUS_BROKEN = 7; // 坏盘
    public static final int DISK_DETECT_STATUS_ABNORMAL = 8; // 硬盘异常


    public DeviceStorageInfo(String diskName, int rwAttrType, int status, long freeSpace, long totalSpace, int detectStatus,
        long recordDuration, long recordFreeDuration, long recordStartTime, boolean loopRecordStatus,
        boolean supportMoreSDInfo,
        boolean isSupportHardDiskManager, boolean isLoop, boolean isAlmostFull, boolean isWriteProtect) {
        this.mDiskName = diskName;
        this.mRwAttrType = rwAttrType;
        this.mStatus = status;
        this.mFreeSpace = freeSpace;
        this.mTotalSpace = totalSpace;
        this.mDetectStatus = detectStatus;
        this.mRecordDuration = recordDuration;
        this.mRecordFreeDuration = recordFreeDuration;
        this.mRecordStartTime = recordStartTime;
        this.mLoopRecordStatus = loopRecordStatus;
        this.mIsSupportMoreSDInfo = supportMoreSDInfo;
        this.mIsSupportHardDiskManager = isSupportHardDiskManager;
        this.mIsLoop = isLoop;
        this.mIsAlmostFull = isAlmostFull;
        this.mIsWriteProtect = isWriteProtect;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field in one
     * requires the same change in the other.
     */
    public DeviceStorageInfo(Parcel in) {
        mDiskName = in.readString();
        mRwAttrType = in.readInt();
        mStatus = in.readInt();
        mFreeSpace = in.readLong();
        mTotalSpace = in.readLong();
        mDetectStatus = in.readInt();
        mRecordDuration = in.readLong();
        mRecordFreeDuration = in.readLong();
        mRecordStartTime = in.readLong();
        // Booleans travel as single bytes, so any nonzero byte reads back as true.
        mLoopRecordStatus = in.readByte() != 0;
        mIsSupportMoreSDInfo = in.readByte() != 0;
        mIsSupportHardDiskManager = in.readByte() != 0;
        mIsLoop = in.readByte() != 0;
        mIsAlmostFull = in.readByte() != 0;
        mIsWriteProtect = in.readByte() != 0;
    }

    public static final Creator<DeviceStorageInfo> CREATOR = new Creator<DeviceStorageInfo>() {
        @Override
        public DeviceStorageInfo createFromParcel(Parcel in) {
            return new DeviceStorageInfo(in);
        }

        @Override
        public DeviceStorageInfo[] newArray(int size) {
            return new DeviceStorageInfo[size];
        }
    };

    /**
     * Only the identity, status and space fields are printed; recording and flag fields are left
     * out.
     */
    @Override
    public String toString() {
        return "DeviceStorageInfo{"
            + "mDiskName='" + mDiskName + '\''
            + ", mRwAttrType=" + mRwAttrType
            + ", mStatus=" + mStatus
            + ", mFreeSpace='" + mFreeSpace + '\''
            + ", mTotalSpace='" + mTotalSpace + '\''
            + ", mDetectStatus=" + mDetectStatus
            + '}';
    }

    public long getFreeSpace() {
        return mFreeSpace;
    }

    public long getTotalSpace() {
        return mTotalSpace;
    }

    public String getDiskName() {
        return mDiskName;
    }

    public int getRwAttrType() {
        return mRwAttrType;
    }

    public int getStatus() {
        return mStatus;
    }

    /**
     * True only when the status is write-only or full and the medium's attribute type is also
     * read-only.
     */
    public boolean isReadOnly() {
        return (mStatus == STATUS_WRITE_ONLY || mStatus == STATUS_FULL)
            && mRwAttrType == TYPE_RW_ATTR_R;
    }

    public boolean isLoop() {
        return mIsLoop;
    }

    public int getDetectStatus() {
        return mDetectStatus;
    }

    /**
     * Picks the largest unit the duration reaches, with duration in seconds: 90000 s gives 1.0
     * day, 5400 s gives 1.5 hours, 90 s gives 1.5 minutes.
     */
    private String formatDurationTime(long duration) {
        Context context = IPCApplication.instance;

        StringBuilder builder = new StringBuilder();
        Formatter formatter = new Formatter(builder, Locale.getDefault());

        double doubleDurationDay;//按一天计算录像时间
        String durationTxt;
        //如果录像天数大于一天
        if (duration / 3600 / 24 >= 1) {
            doubleDurationDay = (duration / (float) 3600) / 24;
            durationTxt = context.getString(R.string.setting_time_unit_day);
        } else if (duration / 3600 >= 1) {//如果录像小时数大于一小时
            doubleDurationDay = duration / (float) 3600;
            durationTxt = context.getString(R.string.setting_time_unit_hour);
        } else {
            doubleDurationDay = duration / (float) 60;
            durationTxt = context.getString(R.string.setting_time_unit_min);
        }
        // Truncates rather than rounds to one decimal, so 1.99 hours shows as 1.9, not 2.0.
        doubleDurationDay = Math.floor(doubleDurationDay * 10) / 10;
        //保留一位小数
        String strFormatDuration = formatter.format("%.1f", doubleDurationDay).toString();
        return strFormatDuration.concat(durationTxt);
    }

    public String getRecordDurationTime() {
        return formatDurationTime(mRecordDuration);
    }

    public String getRecordFreeDurationTime() {
        return formatDurationTime(mRecordFreeDuration);
    }

    /**
     * Start time is stored in seconds and multiplied by 1000 for the date formatter; 0 means no
     * start time and shows as a dash.
     */
    public String getRecordStartTime() {
        if (mRecordStartTime == 0) {
            return "-";
        }
        return IpcUtils.createChinaDateFormat("yyyy-MM-dd").format(mRecordStartTime * 1000);
    }

    public boolean getLoopRecordStatus() {
        return mLoopRecordStatus;
    }

    public boolean isSupportMoreSDInfo() {
        return mIsSupportMoreSDInfo;
    }

    public boolean isSupportHardDiskManager() {
        return mIsSupportHardDiskManager;
    }

    /**
     * STATUS_NONE is 0, the same value as STATUS_READ_WRITE, so a read-write medium also reports
     * as invalid here.
     */
    public boolean isStorageInvalid() {
        return (mStatus == STATUS_NONE || mStatus == STATUS_OFFLINE || mStatus == STATUS_MISS);
    }

    public boolean isAlmostFull() {
        return mIsAlmostFull;
    }

    public boolean isWriteProtect() {
        return mIsWriteProtect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor field for field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDiskName);
        dest.writeInt(mRwAttrType);
        dest.writeInt(mStatus);
        dest.writeLong(mFreeSpace);
        dest.writeLong(mTotalSpace);
        dest.writeInt(mDetectStatus);
        dest.writeLong(mRecordDuration);
        dest.writeLong(mRecordFreeDuration);
        dest.writeLong(mRecordStartTime);
        dest.writeByte((byte) (mLoopRecordStatus ? 1 : 0));
        dest.writeByte((byte) (mIsSupportMoreSDInfo ? 1 : 0));
        dest.writeByte((byte) (mIsSupportHardDiskManager ? 1 : 0));
        dest.writeByte((byte) (mIsLoop ? 1 : 0));
        dest.writeByte((byte) (mIsAlmostFull ? 1 : 0));
        dest.writeByte((byte) (mIsWriteProtect ? 1 : 0));
    }
}
