package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;

/**
 * Share settings for one device or one channel, passed between screens as a Parcelable and copied
 * with clone() before editing.
 */
public class ShareDeviceBean implements Parcelable, Cloneable {
    private String mCloudDeviceID;
    private long mDeviceID;
    private int mChannelID;
    private String mName;
    private ArrayList<SharePeriodBean> mPeriods;
    private int mWeekdays;
    private int mPermissions;

    // 删除按钮集合
    private boolean mIsDelete;
    // 展开按钮集合
    private boolean mIsExpand;
    // 标识此项是否是子集
    private boolean mIsChild;
    private int mType;
    // 是否支持录像回放
    private boolean mIsSupportPlayback;
    // 是否支持事件列表
    private boolean mIsSupportEvent;
    // 是否支持通话
    private boolean mIsSupportAudio;
    // 是否支持马达转动
    private boolean mIsSupportMotor;
    // 是否支持鱼眼
    private boolean mIsSupportFishEye;
    // 是否支持多联机
    private boolean mIsSupportMultiSensor;
    // 所属设备名称
    private String mDeviceName;
    // 是否已被分享
    private boolean mIsShare;
    // 标识是否已被选中
    private boolean mIsChecked;

    private int mShareState;
    private int mMaxSharerCount;
    private int mSharerCount;
    private int mPlatform;
    private int mServiceType;


    /**
     * 获取用于预览的通道ID
     * 不含通道的IPC返回-1，否则返回通道ID
     * @return
     */
    public int getChannelIDForPreview() {
        // Channel-less IPCs report -1 here, so callers must not treat the stored channel ID as
        // meaningful for them.
        return isIPCWithoutChannel()?-1:mChannelID;
    }

    public ShareDeviceBean(String cloudDeviceID, long deviceID, int channelID,
                           String name, int type, int supportFlag, String deviceName, boolean isSupportFishEye, boolean isSupportMultiSensor) {
        // Starts with zero sharers, platform 0 and service type 1.
        this(cloudDeviceID, deviceID, channelID, name, type, supportFlag, deviceName, isSupportFishEye, 0, 0, 1, isSupportMultiSensor);
    }

    /**
     * New share entries start with every weekday (0x7f), the default period list and only the base
     * permission bit 1.
     */
    public ShareDeviceBean(String cloudDeviceID, long deviceID, int cH, String name,
                           int type, int supportFlag, String deviceName, boolean isSupportFishEye,
                           int sharerCount, int mPlatform, int serviceType, boolean isSupportMultiSensor) {
        this.mCloudDeviceID = cloudDeviceID;
        this.mName = name;
        this.mChannelID = cH;
        this.mDeviceID = deviceID;
        this.mWeekdays = getDefaultWeekday();
        this.mPeriods = SharePeriodBean.getDefaultSharePeriodList();
        this.mPermissions = getDefaultPermission();

        this.mType = type;
        // Bit 2 is playback, 4 is event list, 8 is audio and 0x10 is motor; bit 1 is ignored here.
        // For example, supportFlag 0x0e enables playback, event and audio, but not motor.
        this.mIsSupportPlayback = (supportFlag & 2) == 2;
        this.mIsSupportEvent = (supportFlag & 4) == 4;
        this.mIsSupportAudio = (supportFlag & 8) == 8;
        this.mIsSupportMotor = (supportFlag & 0x10) == 0x10;
        this.mDeviceName = deviceName;
        this.mIsSupportFishEye = isSupportFishEye;
        this.mSharerCount = sharerCount;
        this.mPlatform = mPlatform;
        this.mServiceType = serviceType;
        this.mIsSupportMultiSensor = isSupportMultiSensor;

    }

    /**
     * Unlike the other constructors, the periods argument is stored as the weekday mask, and the
     * time periods are reset to the default list. Service type is left at 0.
     */
    public ShareDeviceBean(String cloudDeviceID, long deviceID, int channelID, String name, int type, int supportFlag,
                           int permissions, int periods, String deviceName, boolean isSupportFishEye, boolean isSupportMultiSensor) {
        this.mCloudDeviceID = cloudDeviceID;
        this.mChannelID = channelID;
        this.mDeviceID = deviceID;
        this.mName = name;
        this.mType = type;
        this.mIsSupportPlayback = (supportFlag & 2) == 2;
        this.mIsSupportEvent = (supportFlag & 4) == 4;
        this.mIsSupportAudio = (supportFlag & 8) == 8;
        this.mIsSupportMotor = (supportFlag & 0x10) == 0x10;
        this.mPermissions = permissions;
        this.mWeekdays = periods;
        this.mPeriods = SharePeriodBean.getDefaultSharePeriodList();
        this.mDeviceName = deviceName;
        this.mIsSupportFishEye = isSupportFishEye;
        this.mIsSupportMultiSensor = isSupportMultiSensor;

        this.mSharerCount = 0;
        this.mPlatform = 0;
    }

    public static ShareDeviceBean buildFrom(ChannelBean channelBean) {
        // The type is 0 for multi-sensor devices and 1 otherwise. The support flag comes from a
        // fresh device lookup, not from channelBean.
        ShareDeviceBean bean = new ShareDeviceBean(channelBean.getRelatedDevice().getCloudDeviceID(),
                channelBean.getDeviceId(),
                channelBean.getChannelID(),
                channelBean.getAlias(),
                channelBean.getRelatedDevice().isSupportMultiSensor()?0:1,
                IPCApplication.instance.getAppContext().devGetDeviceBeanById(channelBean.getDeviceId(), 0, channelBean.getChannelID()).getDeviceShare(),
                channelBean.getRelatedDevice().getAlias(),
                channelBean.getRelatedDevice().isSupportFishEye(),
                channelBean.getRelatedDevice().isSupportMultiSensor());
        CloudStorageServiceInfo cloudStorageServiceInfo;
        // Company-share service wins and sets service type 3. Otherwise the paid share service is
        // used with type 1. If no service info exists, share state and max sharer count keep their
        // zero defaults.
        if (IPCApplication.instance.getAppContext().cloudStorageInquireDeviceInCompanyShare(channelBean.getDeviceCloudID(), channelBean.getChannelID())) {
            cloudStorageServiceInfo = IPCApplication.instance.getAppContext().cloudStorageGetCurrentCompanyShareService();
            bean.setServiceType(3);
        } else {
            cloudStorageServiceInfo = IPCApplication.instance.getAppContext().paidShareGetCurServiceInfo(channelBean.getDeviceCloudID(), channelBean.getChannelID());
            bean.setServiceType(1);
        }
        if (cloudStorageServiceInfo != null) {
            bean.setShareState(cloudStorageServiceInfo.getState());
            bean.setMaxSharerCount(cloudStorageServiceInfo.getShareUserNum());
        }
        // The sharer count is written to the field directly because there is no setter. It
        // replaces the 0 set by the constructor.
        bean.mSharerCount = IPCApplication.instance.getAppContext().shareGetIntimateShareCountByDeviceID(channelBean.getDeviceId(),channelBean.getChannelID());
        return bean;
    }

    public static ShareDeviceBean buildFrom(DeviceBean deviceBean) {
        // A whole device is treated as channel 0 with type 0. Its alias is used both as the share
        // name and as the device name.
        ShareDeviceBean bean = new ShareDeviceBean(deviceBean.getCloudDeviceID(),
                deviceBean.getDeviceID(), 0, deviceBean.getAlias(),
                0,
                deviceBean.getDeviceShare(), deviceBean.getAlias(), deviceBean.isSupportFishEye(), deviceBean.isSupportMultiSensor());
        CloudStorageServiceInfo cloudStorageServiceInfo;
        if (IPCApplication.instance.getAppContext().cloudStorageInquireDeviceInCompanyShare(deviceBean.getCloudDeviceID(), 0)) {
            cloudStorageServiceInfo = IPCApplication.instance.getAppContext().cloudStorageGetCurrentCompanyShareService();
            bean.setServiceType(3);
        } else {
            cloudStorageServiceInfo = IPCApplication.instance.getAppContext().paidShareGetCurServiceInfo(deviceBean.getCloudDeviceID(), 0);
            bean.setServiceType(1);
        }
        if (cloudStorageServiceInfo != null) {
            bean.setShareState(cloudStorageServiceInfo.getState());
            bean.setMaxSharerCount(cloudStorageServiceInfo.getShareUserNum());
        }
        bean.mSharerCount = IPCApplication.instance.getAppContext().shareGetIntimateShareCountByDeviceID(deviceBean.getDeviceID(), 0);
        return bean;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ShareDeviceBean tmp = (ShareDeviceBean)super.clone();
        // The period list is copied so edits to the clone's list do not change this bean. The
        // SharePeriodBean items are still shared between both beans.
        tmp.setPeriods((ArrayList<SharePeriodBean>) mPeriods.clone());
        return tmp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality uses only the device ID, channel, permissions, name and periods. Weekdays,
        // support flags and UI state are ignored. mName must not be null.
        if (o == null || ShareDeviceBean.class != o.getClass()) return false;

        ShareDeviceBean that = (ShareDeviceBean) o;

        if (mDeviceID != that.mDeviceID) return false;
        // For channel-less IPCs the channel ID is skipped, and hashCode skips it in the same way,
        // so the two stay consistent.
        if (!isIPCWithoutChannel() && mChannelID != that.mChannelID) return false;
        if (mPermissions != that.mPermissions) return false;
        if (!mName.equals(that.mName)) return false;
        return mPeriods.equals(that.mPeriods);

    }

    @Override
    public int hashCode() {
        int result;
        // This folds the 64-bit device ID into an int, the same way Long.hashCode does.
        result = (int) (mDeviceID ^ (mDeviceID >>> 32));
        if(!isIPCWithoutChannel()){
            result = 31 * result + mChannelID;
        }
        result = 31 * result + mName.hashCode();
        result = 31 * result + mPeriods.hashCode();
        result = 31 * result + mPermissions;
        return result;
    }

    public String getName() {
        return mName;
    }

    public String getChannelNVRDeviceName(){
        return mDeviceName;

    }
    public ArrayList<SharePeriodBean> getPeriods() {
        return mPeriods;
    }

    /**
     * 获取权限字符串
     *
     * @return
     */
    public String getPermissionsString() {
        return IpcUtils.formatSharePermissions(mPermissions);
    }

    public void setName(String name) {
        this.mName = name;
    }

    public boolean isShare() {
        return mIsShare;
    }

    public void setShare(boolean share) {
        this.mIsShare = share;
    }

    public boolean isDelete() {
        return mIsDelete;
    }

    public void setIsDelete(boolean isDelete) {
        this.mIsDelete = isDelete;
    }

    public boolean isExpand() {
        return mIsExpand;
    }

    public void setIsExpand(boolean isExpand) {
        this.mIsExpand = isExpand;
    }

    public boolean isChild() {
        return mIsChild;
    }

    public void setIsChild(boolean isChild) {
        this.mIsChild = isChild;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean checked) {
        this.mIsChecked = checked;
    }

    public int getMaxSharerCount() {
        return mMaxSharerCount;
    }

    public void setMaxSharerCount(int maxSharerCount) {
        this.mMaxSharerCount = maxSharerCount;
    }

    public int getShareState() {
        return mShareState;
    }

    public void setShareState(int shareState) {
        this.mShareState = shareState;
    }

    public int getChannelID() {
        return mChannelID;
    }

    public void setChannelID(int channelID) {
        this.mChannelID = channelID;
    }

    public String getCloudDeviceID() {
        return mCloudDeviceID;
    }

    public boolean isSupportFishEye() {
        return mIsSupportFishEye;
    }

    public int getPermissions() {
        return mPermissions;
    }

    public void setPermissions(int permissions) {
        mPermissions = permissions;
    }

    public int getSharerCount() {
        return mSharerCount;
    }

    /**
     * This returns the share name, not the owning device name; use getChannelNVRDeviceName for
     * that.
     */
    public String getDeviceNameString() {return mName;

    }

    public boolean isSupportMultiSensor() {
        return mIsSupportMultiSensor;
    }

    /**
     * True only for type 0 without multi-sensor. Devices built from a DeviceBean that are not
     * multi-sensor therefore count as channel-less.
     */
    public boolean isIPCWithoutChannel() {
        return mType == 0 && !mIsSupportMultiSensor;
    }

    public int getPlatform() {
        return mPlatform;
    }

    /**
     * This is the complement of getSupportPermissions within the 31 low bits. For type 1 it is
     * 0x7ffffffc, leaving only bits 1 and 2 enabled. Otherwise, for example, playback plus audio
     * gives 0x7fffffff ^ 0x0b = 0x7ffffff4.
     */
    public int getDisabledPermissions() {
        if (mType == 1) {
            return 0x7ffffffc;
        }

        int disablePerm = 1;

        if (mIsSupportPlayback) {
            disablePerm |= 2;
        }
        if (mIsSupportAudio) {
            disablePerm |= 8;
        }
        if (mIsSupportEvent) {
            disablePerm |= 4;
        }
        if (mIsSupportMotor) {
            disablePerm |= 0x10;
        }
        return 0x7fffffff ^ disablePerm;
    }

    /**
     * Bit 1 is always supported. Type 1 supports only bits 1 and 2 (value 3) whatever its flags
     * say.
     */
    public int getSupportPermissions() {
        if (mType == 1) {
            return 3;
        }
        int supportPermission = 1;

        if (mIsSupportPlayback) {
            supportPermission |= 2;
        }
        if (mIsSupportAudio) {
            supportPermission |= 8;
        }
        if (mIsSupportEvent) {
            supportPermission |= 4;
        }
        if (mIsSupportMotor) {
            supportPermission |= 0x10;
        }
        return supportPermission;
    }

    private int getDefaultWeekday() {
        return 0x7f;
    }

    private int getDefaultPermission() {
        return 1;
    }

    public int getWeekdays() {
        return mWeekdays;
    }

    public void setWeekdays(int weekdays) {
        this.mWeekdays = weekdays;
    }

    public String getCoverUri() {
        // The channel passed is -1 for channel-less IPCs, matching getChannelIDForPreview.
        return IPCApplication.instance.getAppContext().devGetCoverUri(mDeviceID, isIPCWithoutChannel()?-1:mChannelID);
    }

    public long getDeviceID() {
        return mDeviceID;
    }

    public void setDeviceID(long deviceID) {
        mDeviceID = deviceID;
    }

    public int getServiceType() {
        return mServiceType;
    }

    public void setServiceType(int mServiceType) {
        this.mServiceType = mServiceType;
    }

    public String getSummaryString() {
        // 判断是否为全部时间全天
        if ((mWeekdays & 0x7f) == 0x7f) {
            boolean isAllAllDayTime = true;
            for (SharePeriodBean sharePeriod : mPeriods) {
                if (!sharePeriod.isFullDay()) {
                    isAllAllDayTime = false;
                    break;
                }
            }
            if (isAllAllDayTime) {
                return IPCApplication.instance.getString(R.string.share_setting_time_all);
            }
        }
        return IpcUtils.formatSharePeriods(mPeriods, mWeekdays);
    }

    /**
     * 获取权限字符串
     *
     * @return
     */
    public String getPermissionString() {
        return IpcUtils.formatSharePermissions(mPermissions);
    }

    public String getShareTimePeriodString() {
        return this.getSummaryString();
    }

    public SharePeriodBean getPeriodsItem(int i) {
        return mPeriods.get(i);
    }

    public int getPeriodsSize() {
        return mPeriods.size();
    }

    public void setPeriods(ArrayList<SharePeriodBean> periods) {
        this.mPeriods = periods;
    }

    @Override
    public String toString() {
        return "ShareDeviceBean{" +
                "mDeviceIDs=" + mDeviceID +
                ", mCloudDeviceID=" + mCloudDeviceID +
                ", mChannelIDs=" + mChannelID +
                ", mName='" + mName + '\'' +
                ", mPeriods=" + mPeriods +
                ", mWeekdays=" + mWeekdays +
                ", mPermissions=" + mPermissions +
                ", mIsDelete=" + mIsDelete +
                ", mIsExpand=" + mIsExpand +
                ", mIsChild=" + mIsChild +
                ", mType=" + mType +
                ", mIsSupportPlayback=" + mIsSupportPlayback +
                ", mIsSupportEvent=" + mIsSupportEvent +
                ", mIsSupportAudio=" + mIsSupportAudio +
                ", mIsSupportMotor=" + mIsSupportMotor +
                ", mIsSupportFishEye=" + mIsSupportFishEye +
                ", mShareState=" + mShareState +
                ", mMaxSharerCount=" + mMaxSharerCount +
                ", mSharerCount=" + mSharerCount +
                ", mServiceType=" + mServiceType +
                ", mIsSupportMultiSensor=" + mIsSupportMultiSensor +
                '}';
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Any field added or moved
     * must change both methods together.
     */
    protected ShareDeviceBean(Parcel in) {
        mCloudDeviceID = in.readString();
        mDeviceID = in.readLong();
        mChannelID = in.readInt();
        mName = in.readString();
        mPeriods = in.createTypedArrayList(SharePeriodBean.CREATOR);
        mWeekdays = in.readInt();
        mPermissions = in.readInt();
        mIsDelete = in.readByte() != 0;
        mIsExpand = in.readByte() != 0;
        mIsChild = in.readByte() != 0;
        mType = in.readInt();
        mIsSupportPlayback = in.readByte() != 0;
        mIsSupportEvent = in.readByte() != 0;
        mIsSupportAudio = in.readByte() != 0;
        mIsSupportMotor = in.readByte() != 0;
        mIsSupportFishEye = in.readByte() != 0;
        mSharerCount = in.readInt();
        mMaxSharerCount = in.readInt();
        mPlatform = in.readInt();
        mDeviceName = in.readString();
        mShareState = in.readInt();
        mServiceType = in.readInt();
        mIsSupportMultiSensor = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCloudDeviceID);
        dest.writeLong(mDeviceID);
        dest.writeInt(mChannelID);
        dest.writeString(mName);
        dest.writeTypedList(mPeriods);
        dest.writeInt(mWeekdays);
        dest.writeInt(mPermissions);
        dest.writeByte((byte) (mIsDelete ? 1 : 0));
        dest.writeByte((byte) (mIsExpand ? 1 : 0));
        dest.writeByte((byte) (mIsChild ? 1 : 0));
        dest.writeInt(mType);
        dest.writeByte((byte) (mIsSupportPlayback ? 1 : 0));
        dest.writeByte((byte) (mIsSupportEvent ? 1 : 0));
        dest.writeByte((byte) (mIsSupportAudio ? 1 : 0));
        dest.writeByte((byte) (mIsSupportMotor ? 1 : 0));
        dest.writeByte((byte) (mIsSupportFishEye ? 1 : 0));
        dest.writeInt(mSharerCount);
        dest.writeInt(mMaxSharerCount);
        dest.writeInt(mPlatform);
        dest.writeString(mDeviceName);
        dest.writeInt(mShareState);
        dest.writeInt(mServiceType);
        dest.writeByte((byte) (mIsSupportMultiSensor ? 1 : 0));
    }

    public static final Creator<ShareDeviceBean> CREATOR = new Creator<ShareDeviceBean>() {
        @Override
        public ShareDeviceBean createFromParcel(Parcel in) {
            return new ShareDeviceBean(in);
        }

        @Override
        public ShareDeviceBean[] newArray(int size) {
            return new ShareDeviceBean[size];
        }
    };
}
