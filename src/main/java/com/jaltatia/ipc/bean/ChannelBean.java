package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.device.Logger;

import com.jaltatia.ipc.app.IPCApplication;

public class ChannelBean implements Parcelable {

    private static final String TAG = ChannelBean.class.getSimpleName();

    private int mChannelID;
    private String mDeviceModel;
    private String mIp;
    private String mMac;
    private int mPort;
    private boolean mIsActive;
    private boolean mIsOnline;
    private boolean mIsHidden;
    private String mAlias;
    private boolean mIsInGroup;
    private boolean mIsInSharePeriod;
    private boolean mChannelMessagePushStatus;
    private boolean mIsSupportMessagePush;
    private PlanBean mChannelMsgPushPlan;
    //升级相关信息
    private int mFWNewNotify;
    private String mFirmwareVersion;
    private String mReleaseLog;
    private String mNewVersion;
    //OEM信息，标识不同厂商
    private String mManufacturers;
    private boolean mIsSupportLensMask;

    private boolean mIsLenMaskAtHome;
    private boolean mIsLenMaskOutDoor;

    private boolean mIsAlarmPushOnAtHome;
    private boolean mIsAlarmPushOutDoor;
    private boolean mIsAlarmOnAtHome;
    private boolean mIsAlarmOnOutDoor;

    private boolean mIsSupportTimingReboot;

    private boolean mIsSharing;
    private boolean mIsShareEnable;
    private DeviceBean mDevice;

    private long mChannelBindedDeviceID;
    private int mSensorType;
    private int mChannelBindedDevSubType;
    // 4: 密码错误
    private int mChannelDevStatus;
    // 1: 通过远程方式添加
    private int mChannelDevAddType;
    private boolean mChannelDevRemoteOnlineOnly;
    private boolean mIsSupportFishEye;
    
    /**
     * Fields are read back in exactly the order writeToParcel writes them; adding, removing or
     * reordering one on either side alone shifts every later read. Device model, IP, MAC, port,
     * the timing-reboot flag, the fish-eye flag and the related device are not in the parcel, so
     * they arrive as null, 0 or false.
     */
    protected ChannelBean(Parcel in) {
        mChannelID = in.readInt();
        // Booleans go through the parcel as one byte each, 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        mIsOnline = in.readByte() != 0;
        mIsActive = in.readByte() != 0;
        mIsHidden = in.readByte() != 0;
        mIsAlarmPushOnAtHome = in.readByte() != 0;
        mIsAlarmPushOutDoor = in.readByte() != 0;
        mIsAlarmOnAtHome = in.readByte() != 0;
        mIsAlarmOnOutDoor = in.readByte() != 0;
        mIsLenMaskAtHome = in.readByte() != 0;
        mIsLenMaskOutDoor = in.readByte() != 0;
        mIsInGroup = in.readByte() != 0;
        mAlias = in.readString();
        mIsInSharePeriod = in.readByte() != 0;
        mChannelMessagePushStatus = in.readByte() != 0;
        mIsSupportMessagePush = in.readByte() != 0;
        // The plan is nested as a Parcelable, so its class loader must be given here for it to be
        // rebuilt.
        mChannelMsgPushPlan = in.readParcelable(PlanBean.class.getClassLoader());
        mFWNewNotify = in.readInt();
        mFirmwareVersion = in.readString();
        mReleaseLog = in.readString();
        mNewVersion = in.readString();
        mIsSupportLensMask = in.readByte() != 0;
        mManufacturers = in.readString();
        mIsSharing = in.readByte() != 0;
        mIsShareEnable = in.readByte() != 0;
        mChannelBindedDeviceID = in.readLong();
        mSensorType = in.readInt();    
        mChannelBindedDevSubType = in.readInt();
        mChannelDevStatus = in.readInt();
        mChannelDevAddType = in.readInt();
        mChannelDevRemoteOnlineOnly = in.readByte() != 0;
    }
    
    @Override
    public int describeContents() {
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay in step with the Parcel constructor.
        dest.writeInt(mChannelID);
        dest.writeByte((byte) (mIsOnline ? 1 : 0));
        dest.writeByte((byte) (mIsActive ? 1 : 0));
        dest.writeByte((byte) (mIsHidden ? 1 : 0));
        dest.writeByte((byte) (mIsAlarmPushOnAtHome ? 1 : 0));
        dest.writeByte((byte) (mIsAlarmPushOutDoor ? 1 : 0));
        dest.writeByte((byte) (mIsAlarmOnAtHome ? 1 : 0));
        dest.writeByte((byte) (mIsAlarmOnOutDoor ? 1 : 0));
        dest.writeByte((byte) (mIsLenMaskAtHome ? 1 : 0));
        dest.writeByte((byte) (mIsLenMaskOutDoor ? 1 : 0));
        dest.writeByte((byte) (mIsInGroup ? 1 : 0));
        dest.writeString(mAlias);
        dest.writeByte((byte) (mIsInSharePeriod ? 1 : 0));
        dest.writeByte((byte) (mChannelMessagePushStatus ? 1 : 0));
        dest.writeByte((byte) (mIsSupportMessagePush ? 1 : 0));
        dest.writeParcelable(mChannelMsgPushPlan, flags);
        dest.writeInt(mFWNewNotify);
        dest.writeString(mFirmwareVersion);
        dest.writeString(mReleaseLog);
        dest.writeString(mNewVersion);
        dest.writeByte((byte) (mIsSupportLensMask ? 1 : 0));
        dest.writeString(mManufacturers);
        dest.writeByte((byte) (mIsSharing ? 1 : 0));
        dest.writeByte((byte) (mIsShareEnable ? 1 : 0));
        dest.writeLong(mChannelBindedDeviceID);
        dest.writeInt(mSensorType);       
        dest.writeInt(mChannelBindedDevSubType);
        dest.writeInt(mChannelDevStatus);
        dest.writeInt(mChannelDevAddType); 
        dest.writeByte((byte) (mChannelDevRemoteOnlineOnly ? 1 : 0));
    }
    
    public static final Creator<ChannelBean> CREATOR = new Creator<ChannelBean>() {
        @Override
        public ChannelBean createFromParcel(Parcel in) {
            return new ChannelBean(in);
        }
    
        @Override
        public ChannelBean[] newArray(int size) {
            return new ChannelBean[size];
        }
    };
    
    public ChannelBean(int channelID, boolean isActive, boolean isOnline, boolean isHidden,
        boolean isAlarmPushOnAtHome, boolean isAlarmPushOutDoor, boolean isAlarmOnAtHome,
        boolean isAlarmOnOutDoor, boolean isLenMaskAtHome, boolean isLenMaskOutDoor,
        boolean isInGroup,
        String alias, boolean isInSharePeriod, boolean channelMessagePushStatus,
        boolean isSupportMessagePush, int fwNewNotify, String firmwareVer, String releaseNote,
        String newVer,
        boolean isSupportLensMask, String manufacturers, boolean bIsShare,
        boolean bIsShareEnable,
        long channelBindedDeviceID, int sensorType, int channelBindedDevSubType,
        int channelDevStatus, int channelDevAddType, boolean channelDevRemoteOnlineOnly,
        boolean isSupportFishEye) {
        mChannelID = channelID;
        mIsActive = isActive;
        mIsOnline = isOnline;
        mIsHidden = isHidden;
        mAlias = alias;
        mIsAlarmPushOnAtHome = isAlarmPushOnAtHome;
        mIsAlarmPushOutDoor = isAlarmPushOutDoor;
        mIsAlarmOnAtHome = isAlarmOnAtHome;
        mIsAlarmOnOutDoor = isAlarmOnOutDoor;
        mIsLenMaskAtHome = isLenMaskAtHome;
        mIsLenMaskOutDoor = isLenMaskOutDoor;
        mIsInGroup = isInGroup;
        mIsInSharePeriod = isInSharePeriod;
        mChannelMessagePushStatus = channelMessagePushStatus;
        mIsSupportMessagePush = isSupportMessagePush;
        mFWNewNotify = fwNewNotify;
        mFirmwareVersion = firmwareVer;
        mReleaseLog = releaseNote;
        mNewVersion = newVer;
        mIsSupportLensMask = isSupportLensMask;
        mManufacturers = manufacturers;
        mIsSharing = bIsShare;
        mIsShareEnable = bIsShareEnable;
        mChannelBindedDeviceID = channelBindedDeviceID;
        mSensorType = sensorType;
        mChannelBindedDevSubType = channelBindedDevSubType;
        mChannelDevStatus = channelDevStatus;
        mChannelDevAddType = channelDevAddType;
        mChannelDevRemoteOnlineOnly = channelDevRemoteOnlineOnly;
        mIsSupportFishEye = isSupportFishEye;
    }

    /**
     * Fills only one scene's alarm and lens-mask settings: deviceStatus 1 fills the home set, and
     * any other value fills the out-door set. Every other field keeps its default.
     */
    public ChannelBean(int channelID, boolean pushOn, boolean alarmOn, boolean lensMask, int deviceStatus) {
        mChannelID = channelID;
        if (deviceStatus == 1) {
            //home
            mIsAlarmPushOnAtHome = pushOn;
            mIsAlarmOnAtHome = alarmOn;
            mIsLenMaskAtHome = lensMask;
        } else {
            mIsAlarmPushOutDoor = pushOn;
            mIsAlarmOnOutDoor = alarmOn;
            mIsLenMaskOutDoor = lensMask;
        }
    }

    public ChannelBean(int channelID, String deviceModel, String ip, String mac, int port) {
        mChannelID = channelID;
        mDeviceModel = deviceModel;
        mIp = ip;
        mMac = mac;
        mPort = port;
    }

    public ChannelBean(int channelID) {
        mChannelID = channelID;
    }

    /**
     * Gives an empty string, and logs, when no related device has been set.
     */
    public String getCoverUri() {
        if (mDevice == null) {
            Logger.log(TAG, "do not get valid device " + this);
            return "";
        }
        return IPCApplication.instance.getAppContext().devGetCoverUri
                (mDevice.getDeviceID(),
                mChannelID);
    }

    public String getDeviceCloudID() {
        return mDevice == null ? "" : mDevice.getCloudDeviceID();
    }

    /**
     * Gives -1 when no related device has been set. That is a different id from the one returned
     * by getDeviceIdUnderChannel.
     */
    public long getDeviceId() {
        if (mDevice == null) {
            Logger.log(TAG, "do not get valid device " + this);
            return -1;
        }
        return mDevice.getDeviceID();
    }

    public long getDeviceIdUnderChannel(){
        return mChannelBindedDeviceID;
    }
    
    public String getFirmwareVersion() {
        return mFirmwareVersion;
    }

    public int getPort() {
        return mPort;
    }

    public boolean isActive() {
        return mIsActive;
    }
    
    /**
     * Only add type 1 counts as remote-added.
     */
    public boolean isDevRemoteAddedOnly(){
        return mChannelDevAddType == 1;
    }
    
    public boolean isRemoteOnlineOnly(){
        return mChannelDevRemoteOnlineOnly;
    }

    /**
     * Online only when the channel flag is set and a related device exists that is online too.
     * Without a device this is always false.
     */
    public boolean isOnline() {
        return mIsOnline && (mDevice != null && mDevice.isOnline());
    }

    public String getAlias() {
        return mAlias;
    }

    public int getChannelID() {
        return mChannelID;
    }

    public String getIp() {
        return mIp;
    }

    public String getMac() {
        return mMac;
    }

    public String getDeviceModel() {
        return mDeviceModel;
    }

    public boolean isHidden() {
        return mIsHidden;
    }

    public boolean isSupportMessagePush() {
        return mIsSupportMessagePush;
    }

    public void setIsSupportMessagePush(boolean isSupportMessagePush) {
        mIsSupportMessagePush = isSupportMessagePush;
    }

    public boolean getChannelMessagePushStatus() {
        return mChannelMessagePushStatus;
    }

    // 1: on, 2: off, 0: unknown
    public int getMessagePushStatus() {
        if (isActive() && isOnline() && mIsSupportMessagePush) {
            return mChannelMessagePushStatus ? 1 : 2;
        } else {
            return 0;
        }
    }

    public void setChannelMessagePushStatus(boolean channelMessagePushStatus) {
        mChannelMessagePushStatus = channelMessagePushStatus;
    }

    public PlanBean getChannelMsgPushPlan() {
        return mChannelMsgPushPlan;
    }

    public void setChannelMsgPushPlan(PlanBean channelMsgPushPlan) {
        mChannelMsgPushPlan = channelMsgPushPlan;
    }

    /**
     * Throws NullPointerException when mNewVersion is null, which can happen after the single-id
     * or connection-info constructors are used. Because && short-circuits, that only happens when
     * mFWNewNotify is 1.
     */
    public boolean needUpgrade() {
        return mFWNewNotify == 1 && !mNewVersion.equals(mFirmwareVersion);
    }

    public String getNewVersion() {
        return mNewVersion;
    }

    public boolean isInGroup() {
        return mIsInGroup;
    }

    public String getReleaseLog() {
        return mReleaseLog;
    }

    public String getManufacturers() {
        return mManufacturers;
    }

    public boolean isSupportLensMask() {
        return mIsSupportLensMask;
    }

    /**
     * deviceStatus 1 picks the home setting. Any other value, including 0, picks the out-door one.
     * The two getters below use the same rule.
     */
    public boolean getLenMaksConfig(int deviceStatus) {
        return deviceStatus == 1 ? mIsLenMaskAtHome : mIsLenMaskOutDoor;
    }

    public boolean getAlarmPushConfig(int deviceStatus) {
        return deviceStatus == 1 ? mIsAlarmPushOnAtHome : mIsAlarmPushOutDoor;
    }

    public boolean getAlarmConfig(int deviceStatus) {
        return deviceStatus == 1 ? mIsAlarmOnAtHome : mIsAlarmOnOutDoor;
    }

    public boolean isSupportTimingReboot() {
        return mIsSupportTimingReboot;
    }

    public void setIsSupportTimingReboot(boolean isSupportTimingReboot) {
        mIsSupportTimingReboot = isSupportTimingReboot;
    }

    public DeviceBean getRelatedDevice() {
        return mDevice;
    }

    public void setRelatedDevice(DeviceBean deviceBean) {
        mDevice = deviceBean;
    }

    public boolean isOthers() {
        return mDevice != null && mDevice.isOthers();
    }

    public boolean isSharing() {
        return mIsSharing;
    }

    /**
     * Gives null, not an empty string, for channels not shared from others or with no related
     * device.
     */
    public String getShareStatusString() {
        if (mDevice != null && mDevice.isOthers()) {
            return mDevice.getShareStatusString(true);
        }
        return null;
    }

    public boolean isShareEnable() {
        // && binds tighter than ||: true for any channel on the user's own device, and otherwise
        // it falls back to mIsShareEnable. isInSharePeriod follows the same pattern.
        return mDevice != null && !mDevice.isOthers() || mIsShareEnable;
    }

    public boolean isSupportCloudStorage() {
        return mDevice != null && mDevice.isSupportCloudStorage();
    }

    public boolean isInSharePeriod() {
        return mDevice != null && !mDevice.isOthers()|| mIsInSharePeriod;
    }

    public int getSensorType() {
        return mSensorType;
    }

    public int getChannelBindedDevSubType() {
        return mChannelBindedDevSubType;
    }

    public int getChannelDevStatus() {
        return mChannelDevStatus;
    }

    public boolean isChannelPwdError() {
        // Status 4 counts only while the channel is active.
        if(isActive() && mChannelDevStatus == 4){
            return true;
        }
        return false;
    }

    public boolean isSupportFishEye() {
        return mIsSupportFishEye;
    }
    
    /**
     * Two channels are equal only when both have a related device, the channel ids match and the
     * devices are equal. A channel with no device is equal only to itself, so it is not equal even
     * to a copy of itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ChannelBean.class != obj.getClass()) {
            return false;
        }

        ChannelBean channel = (ChannelBean) obj;
        if (!(mDevice != null && channel.mDevice != null)) {
            return false;
        }
        
        return getChannelID() == channel.getChannelID() && mDevice.equals(channel.mDevice);
    }
    
    @Override
    public int hashCode() {
        // Follows equals by mixing the channel id with the device hash. Device-less channels hash
        // by id alone, which is allowed because they never compare equal to one another.
        return 31 * getChannelID() + (mDevice != null ? mDevice.hashCode() : 0);
    }
}
