package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.util.NameAbbreviationUtils;

/**
 * Share contact ordered by name abbreviation; equality and hash use only abbreviation, contact
 * name and id, so status, position and check flags do not affect set or map membership.
 */
public class ShareContactsBean implements Comparable<ShareContactsBean>, Parcelable, Cloneable {

    /**
     * 邮箱类型
     */
    public static final int TYPE_MAIL = 1;
    /**
     * 手机号码类型
     */
    public static final int TYPE_PHONE = 2;

    /**
     * Read once from application resources when the class loads, so IPCApplication.instance must
     * already exist when this class is first used.
     */
    public static String PREFIX_MAIL = IPCApplication.instance.getApplicationContext().getString(R.string.share_contact_add_contact_email_prefix);
    public static String PREFIX_PHONE = IPCApplication.instance.getApplicationContext().getString(R.string.share_contact_add_contact_mobile_prefix);


    private int mAddStatus;  //添加分享联系人结果
    private int mPosition;
    private int mType;
    private String mContactName;
    private String mTPLinkID;
    private String mAbbreviation;
    private boolean mShouldDelete = false;
    private boolean mLongClick = false;
    private boolean mChecked = false;
    private int mShareStatus;
    private int mShareDeviceCount;

    public ShareContactsBean(String contactName, String mail, int type, int shareDeviceCount) {
        mContactName = contactName;
        mTPLinkID = mail;
        mType = type;
        mShareStatus = 0;
        mShareDeviceCount = shareDeviceCount;
        // Abbreviates the name, or the address when the name is empty, so anonymous contacts still
        // sort by something.
        mAbbreviation = NameAbbreviationUtils.
                getNameAbbreviation(TextUtils.isEmpty(contactName) ? mail : contactName);
    }

    public ShareContactsBean(String name, String mail, int type) {
        mContactName = name;
        mTPLinkID = mail;
        mType = type;
        mShareStatus = 0;
        // This constructor abbreviates the name as given, even when empty, and leaves
        // mShareDeviceCount at 0.
        mAbbreviation = NameAbbreviationUtils.getNameAbbreviation(name);
    }

    /**
     * 分享前添加分享用户，构建匿名用户
     */
    public static ShareContactsBean buildAnonymousBean(String adddress, int type) {
        // Any type other than TYPE_MAIL becomes TYPE_PHONE.
        return new ShareContactsBean("", adddress, type == TYPE_MAIL ? ShareContactsBean.TYPE_MAIL : ShareContactsBean.TYPE_PHONE);
    }

    private String getAbbreviation() {
        return mAbbreviation;
    }

    /**
     * Shallow copy; the strings are shared, which is fine since they are immutable.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;

        if (object == null || ShareContactsBean.class != object.getClass())
            return false;

        ShareContactsBean other;
        other = (ShareContactsBean) object;
        if (this.mAbbreviation != null ? !this.mAbbreviation.equals(other.mAbbreviation) : other.mAbbreviation != null) {
            return false;
        }
        if (this.mContactName != null ? !this.mContactName.equals(other.mContactName) : other.mContactName != null) {
            return false;
        }
        // Null-safe comparison of the id, matching the fields hashed in hashCode.
        return !(this.mTPLinkID != null ? !this.mTPLinkID.equals(other.mTPLinkID) : other.mTPLinkID != null);
    }

    public int getAddStatus() {
        return mAddStatus;
    }

    public String getContactName() {
        return mContactName;
    }

    public String getContentForDisplay() {
        // The prefix resource acts as a format pattern that takes the id as its argument.
        return String.format(isEmail() ? PREFIX_MAIL : PREFIX_PHONE, mTPLinkID);
    }

    public String getFullShareNameString() {
        if (TextUtils.isEmpty(mContactName) || mContactName.trim().isEmpty()) {
            return mTPLinkID;
        }
        return mTPLinkID + "（" + mContactName + "）";
    }

    public String getInitial() {
        // Throws if the abbreviation is empty or null.
        return "" + mAbbreviation.charAt(0);
    }

    public String getNameString() {
        if (TextUtils.isEmpty(mContactName) || mContactName.trim().isEmpty()) {
            return mTPLinkID;
        }
        return mContactName;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getShareDeviceCount() {
        return mShareDeviceCount;
    }

    public String getTPLinkID() {
        return mTPLinkID;
    }

    @Override
    public int hashCode() {
        int result = mAbbreviation != null ? mAbbreviation.hashCode() : 0;
        result = 31 * result + (mContactName != null ? mContactName.hashCode() : 0);
        result = 31 * result + (mTPLinkID != null ? mTPLinkID.hashCode() : 0);
        return result;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public boolean isEmail() {
        return mType == TYPE_MAIL;
    }

    /**
     * Share status 0 counts as hanging; both constructors and a fresh parcel default to 0 unless
     * it was written as something else.
     */
    public boolean isHanging() {
        return mShareStatus == 0;
    }

    public boolean isLongClick() {
        return mLongClick;
    }

    public boolean isPhone() {
        return mType == TYPE_PHONE;
    }

    public boolean isShouldDelete() {
        return mShouldDelete;
    }

    public void setAddStatus(int status) {
        this.mAddStatus = status;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public void setContactName(String name) {
        mContactName = name;
    }

    public void setLongClick(boolean longClick) {
        mLongClick = longClick;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public void setShouldDelete(boolean delete) {
        mShouldDelete = delete;
    }

    @Override
    public String toString() {
        return "ShareContactsBean{" +
                ", mAbbreviation='" + mAbbreviation + '\'' +
                ", mContactName='" + mContactName + '\'' +
                ", mTPLinkID='" + mTPLinkID + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mType);
        dest.writeString(this.mAbbreviation);
        dest.writeString(this.mContactName);
        dest.writeString(this.mTPLinkID);
        dest.writeByte(this.mShouldDelete ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mShareStatus);
        dest.writeInt(this.mAddStatus);
    }

    protected ShareContactsBean(Parcel in) {
        this.mType = in.readInt();
        this.mAbbreviation = in.readString();
        this.mContactName = in.readString();
        this.mTPLinkID = in.readString();
        this.mShouldDelete = in.readByte() != 0;
        this.mShareStatus = in.readInt();
        this.mAddStatus = in.readInt();
    }

    public static final Creator<ShareContactsBean> CREATOR = new Creator<ShareContactsBean>() {
        @Override
        public ShareContactsBean createFromParcel(Parcel source) {
            return new ShareContactsBean(source);
        }

        @Override
        public ShareContactsBean[] newArray(int size) {
            return new ShareContactsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int compareTo(ShareContactsBean o) {

        // Abbreviations starting with "#" sort after all others and are ordered among themselves
        // by display name, ignoring case; the rest are ordered by abbreviation. A null
        // abbreviation throws.
        boolean startsWithHash = mAbbreviation.startsWith("#");
        boolean otherStartsWithHash = o.mAbbreviation.startsWith("#");
        if (startsWithHash ^ otherStartsWithHash) {
            return startsWithHash ? 1 : -1;
        }
        if (startsWithHash) {
            return getNameString().compareToIgnoreCase(o.getNameString());
        }
        return this.getAbbreviation().compareTo(o.getAbbreviation());
    }
}
