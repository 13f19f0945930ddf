package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.ipc.util.IpcUtils;

/**
 * Common share record that joins an owner, a shared device and a name. Subclasses supply the
 * description and sharer name.
 */
public abstract class ShareInfoBean implements Parcelable, Cloneable {

    private static final String TAG = ShareInfoBean.class.getSimpleName();


    protected String mShareID;
    protected ShareContactsBean mShareOwner;
    protected ShareDeviceBean mShareDevice;
    protected String mShareInfoName;
    protected long mCreateTimeUTC;
    protected int mSeqNum;
    protected int mShareType;
    protected boolean mIsOwner;

    protected ShareInfoBean() {
    }

    public ShareInfoBean(String shareID, String shareInfoName, long createTimeUTC) {
        this.mShareID = shareID;
        this.mShareInfoName = shareInfoName;
        this.mCreateTimeUTC = createTimeUTC;
    }

    public ShareInfoBean(String shareID, ShareContactsBean shareOwner, String name, long createTimeUTC) {
        this.mShareID = shareID;
        this.mShareOwner = shareOwner;
        this.mShareInfoName = name;
        this.mCreateTimeUTC = createTimeUTC;
    }

    public ShareInfoBean(String shareID, ShareContactsBean shareOwner, ShareDeviceBean shareDevice, String name, long createTimeUTC, int seqNum, int shareType, boolean isOwner) {
        this.mShareID = shareID;
        this.mShareOwner = shareOwner;
        this.mShareDevice = shareDevice;
        this.mShareInfoName = name;
        this.mCreateTimeUTC = createTimeUTC;
        this.mSeqNum = seqNum;
        this.mShareType = shareType;
        this.mIsOwner = isOwner;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        ShareInfoBean tmp = (ShareInfoBean) super.clone();
        // The owner is deep-copied when one is set. The shared device stays the
        // same reference in both objects.
        if (mShareOwner != null) {
            tmp.setShareOwner((ShareContactsBean) mShareOwner.clone());
        }
        return tmp;
    }

    public abstract String getDescription();

    public abstract String getSharerNameString();

    public int getPlatforms() {
        // The base class reports platform value 32. Subclasses may override it.
        return 32;
    }

    public boolean isHanging(){return false;}

    @Override
    public int hashCode() {
        // This hashes only the owner and name, a subset of the fields equals compares, so equal
        // objects still get equal hashes.
        int result = mShareOwner != null ? mShareOwner.hashCode() : 0;
        result = 31 * result + (mShareInfoName != null ? mShareInfoName.hashCode() : 0);
        return result;
    }

    /**
     * 拿分享ID
     *
     * @return
     */
    public String getShareInfoID() {
        return mShareID;
    }

    /**
     * 修改分享ID
     *
     * @param shareID
     */
    public void setShareInfoID(String shareID) {
        this.mShareID = shareID;
    }

    /**
     * 拿分享创建时间
     *
     * @return
     */
    public long getCreateTimeUTC() {
        return mCreateTimeUTC;
    }

    /**
     * 修改分享创建时间
     *
     * @param createTimeUTC
     */
    public void setCreateTimeUTC(long createTimeUTC) {
        this.mCreateTimeUTC = createTimeUTC;
    }

    /**
     * 拿发布时间
     *
     * @return
     */
    public String getCreateTimeString() {
        return IpcUtils.formatTimestamp(mCreateTimeUTC);
    }

    /**
     * 拿设备拥有者的TPLinkID
     *
     * @return
     */
    public String getOwnerTPLinkID() {
        // This throws if no owner was set, as with the constructor that takes only an ID, a name
        // and a time.
        return mShareOwner.getTPLinkID();
    }

    /**
     * 修改分享者
     *
     * @param shareOwner
     */
    public void setShareOwner(ShareContactsBean shareOwner) {
        this.mShareOwner = shareOwner;
    }

    /**
     * 拿设备拥有者信息
     *
     * @return
     */

    public ShareContactsBean getShareOwner() {
        return mShareOwner;
    }

    /**
     * 拿分享的设备
     *
     * @return
     */


    public ShareDeviceBean getShareDevice() {
        return mShareDevice;
    }

    /**
     * 拿分享名称
     *
     * @return
     */
    public String getShareInfoName() {
        return mShareInfoName;
    }

    /**
     * 修改分享显示名称
     *
     * @param shareInfoName
     */
    public void setShareInfoName(String shareInfoName) {
        this.mShareInfoName = shareInfoName;
    }

    /**
     * 修改分享的设备
     *
     * @param shareDevice
     */
    public void setShareDevice(ShareDeviceBean shareDevice) {
        this.mShareDevice = shareDevice;
    }

    /**
     * 拿分享类型
     * @return
     */

    public int getShareType() {
        return mShareType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor. Owner and device are written as nested
        // Parcelables and may be null.
        dest.writeString(this.mShareID);
        dest.writeParcelable(this.mShareOwner, flags);
        dest.writeParcelable(this.mShareDevice, flags);
        dest.writeString(this.mShareInfoName);
        dest.writeLong(this.mCreateTimeUTC);
        dest.writeInt(this.mSeqNum);
        dest.writeInt(this.mShareType);
        dest.writeByte(this.mIsOwner ? (byte) 1 : (byte) 0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means two different subclasses are never equal. The share ID is
        // not compared.
        if (o == null || getClass() != o.getClass()) return false;

        ShareInfoBean that = (ShareInfoBean) o;

        if (this.mShareOwner != null ? !this.mShareOwner.equals(that.mShareOwner) : that.mShareOwner != null)
            return false;
        if (this.mShareDevice != null ? !this.mShareDevice.equals(that.mShareDevice) : that.mShareDevice != null)
            return false;

        if (this.mCreateTimeUTC != that.mCreateTimeUTC)
            return false;
        if (this.mSeqNum != that.mSeqNum)
            return false;
        if (this.mShareType != that.mShareType)
            return false;
        if (this.mIsOwner != that.mIsOwner)
            return false;

        return this.mShareInfoName != null ? this.mShareInfoName.equals(that.mShareInfoName) : that.mShareInfoName == null;
    }

    protected ShareInfoBean(Parcel in) {

        this.mShareID = in.readString();
        // Each nested bean is read with its own class loader so the matching CREATOR can be found.
        this.mShareOwner = in.readParcelable(ShareContactsBean.class.getClassLoader());
        this.mShareDevice = in.readParcelable(ShareDeviceBean.class.getClassLoader());
        this.mShareInfoName = in.readString();
        this.mCreateTimeUTC = in.readLong();
        this.mSeqNum = in.readInt();
        this.mShareType = in.readInt();
        // Only a byte of exactly 1 reads as true, which matches writeToParcel.
        this.mIsOwner = in.readByte() == 1;
    }

    @Override
    public String toString() {
        return "ShareInfoBean{" +
                "mShareInfoID=" + mShareID +
                ", mShareOwner=" + mShareOwner +
                ", mShareOwner=" + mShareDevice +
                ", mShareInfoName='" + mShareInfoName + '\'' +
                ", mCreateTimeUTC=" + mCreateTimeUTC +
                '}';
    }
}
