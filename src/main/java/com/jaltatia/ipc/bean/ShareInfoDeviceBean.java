package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;

/**
 * Per-device share entry that adds daily time periods, a weekday mask, a permission mask and the
 * sharer to ShareInfoBean; it can be sent through a Parcel and cloned.
 */
public class ShareInfoDeviceBean extends ShareInfoBean implements Cloneable {

    private ArrayList<SharePeriodBean> mPeriods;
    private int mWeekdays;
    private int mPermissions;
    private ShareContactsBean mSharerInfo;
    private boolean mChecked;
    private boolean mEnable;

    public static final Parcelable.Creator<ShareInfoDeviceBean> CREATOR = new Parcelable.Creator<ShareInfoDeviceBean>() {
        @Override
        public ShareInfoDeviceBean createFromParcel(
                Parcel in) {
            return new ShareInfoDeviceBean(in);
        }

        @Override
        public ShareInfoDeviceBean[] newArray(int size) {
            return new ShareInfoDeviceBean[size];
        }
    };

    public static ShareInfoDeviceBean buildLocalBean(ShareDeviceBean shareDevice, ShareContactsBean sharerInfo, ArrayList<SharePeriodBean> nPeriods, int nWeekdays, int nPermission) {
        // A local bean has an empty id and name, no owner, a zero create time, account and type,
        // and is enabled; the server-side fields are filled in later.
        return new ShareInfoDeviceBean("", null, shareDevice, "", 0L, 0, 0, true, nPeriods, sharerInfo, nPermission, nWeekdays);
    }

    public static int getDefaultWeekday() {
        // 127 is 0x7f, so all seven low weekday bits are set, which getSummaryString treats as
        // every day.
        return 127;
    }

    public static int getDefaultPermission() {
        return 1;
    }

    /**
     * The period list is stored as passed, not copied, so later changes by the caller show through
     * here.
     */
    public ShareInfoDeviceBean(String shareInfoId, ShareContactsBean shareOwner, ShareDeviceBean shareDevice, String shareInfoName, long createTimeUTC, int cloudAccountID, int shareType, boolean enable, ArrayList<SharePeriodBean> nPeriods, ShareContactsBean sharerInfo, int permissions, int weekdays) {
        super(shareInfoId, shareOwner, shareDevice, shareInfoName, createTimeUTC, cloudAccountID, shareType, enable);
        mPeriods = nPeriods;
        mSharerInfo = sharerInfo;
        mPermissions = permissions;
        mWeekdays = weekdays;
        mEnable = enable;
    }

    /**
     * This and the next constructor leave mPeriods and mSharerInfo null, so the period getters,
     * clone, equals, hashCode and getSharerNameString would throw on such an instance.
     */
    public ShareInfoDeviceBean(String shareInfoId, ShareContactsBean shareOwner, String shareInfoName, long createTimeUTC) {
        super(shareInfoId, shareOwner, shareInfoName, createTimeUTC);
    }

    public ShareInfoDeviceBean(String shareInfoId, String shareInfoName, long createTimeUTC) {
        super(shareInfoId, shareInfoName, createTimeUTC);
    }

    @Override
    public boolean isHanging() {
        return false;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone is shallow; only the period list is copied, and that copy still shares its
        // SharePeriodBean elements, so mutating a period through the clone changes the original as
        // well.
        ShareInfoDeviceBean shareInfoDeviceBean = (ShareInfoDeviceBean) super.clone();
        shareInfoDeviceBean.mPeriods = (ArrayList<SharePeriodBean>) mPeriods.clone();
        return shareInfoDeviceBean;
    }

    @Override
    public String getDescription() {
        return getSharerNameString();
    }

    public ArrayList<SharePeriodBean> getPeriods() {
        return mPeriods;
    }

    public SharePeriodBean getPeriodsItem(int position) {
        return mPeriods.get(position);
    }

    public int getPeriodsSize() {
        return mPeriods.size();
    }

    public String getPermissionsString() {
        return IpcUtils.formatSharePermissions(mPermissions);
    }

    public String getPermissionString() {
        return IpcUtils.formatSharePermissions(mPermissions);
    }

    public int getPermissions() {
        return mPermissions;
    }

    public String getShareTimePeriodString() {
        return getSummaryString();
    }

    public ShareContactsBean getSharer() {
        return mSharerInfo;
    }

    @Override
    public String getSharerNameString() {
        // Throws if no sharer was ever set.
        return mSharerInfo.getNameString();
    }

    public String getSummaryString() {
        return getSummaryString(mPeriods, mWeekdays);
    }

    public int getWeekdays() {
        return mWeekdays;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public boolean isEnable() {
        return mEnable;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public void setPeriods(ArrayList<SharePeriodBean> nPeriods) {
        mPeriods = nPeriods;
    }

    public void setPermissions(int permission) {
        mPermissions = permission;
    }

    public void setSharer(ShareContactsBean sharer) {
        mSharerInfo = sharer;
    }

    public void setWeekdays(int weekdays) {
        mWeekdays = weekdays;
    }

    @Override
    public boolean equals(Object otherObject) {
        if (this == otherObject) {
            return true;
        }
        // An exact class match keeps equals symmetric with subclasses, which never compare equal
        // to this class.
        if (otherObject == null || ShareInfoDeviceBean.class != otherObject.getClass()) {
            return false;
        }
        ShareInfoDeviceBean bean = (ShareInfoDeviceBean) otherObject;

        // Check fields equal
        if (mShareInfoName == null) {
            if (bean.mShareInfoName != null) {
                return false;
            }
        } else if (!mShareInfoName.equals(bean.mShareInfoName)) {
            return false;
        }
        if (mPermissions != bean.mPermissions
                || mWeekdays != bean.mWeekdays
                || mEnable != bean.mEnable) {
            return false;
        }

        return mPeriods.equals(bean.mPeriods);
    }

    @Override
    public int hashCode() {
        // This mixes in super.hashCode while equals compares only the name from the base class, so
        // equal beans hash equally only if that base hash depends on nothing beyond the name.
        int result = super.hashCode();
        result = 31 * result + mPeriods.hashCode();
        result = 31 * result + mPermissions;
        result = 31 * result + mWeekdays;
        result = 31 * result + (mEnable ? 1 : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields must be written in the same order the Parcel constructor reads them.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(mPeriods);
        dest.writeInt(mWeekdays);
        dest.writeInt(mPermissions);
        dest.writeParcelable(mSharerInfo, flags);
        // mEnable is written as an int, 1 or 0, and read back as "== 1".
        dest.writeInt(mEnable ? 1 : 0);
    }

    protected ShareInfoDeviceBean(Parcel in) {
        super(in);
        // Reads back in the order writeToParcel used; changing one side without the other breaks
        // every field after it.
        mPeriods = in.createTypedArrayList(SharePeriodBean.CREATOR);
        mWeekdays = in.readInt();
        mPermissions = in.readInt();
        mSharerInfo = in.readParcelable(ShareContactsBean.class.getClassLoader());
        mEnable = in.readInt() == 1;
    }

    public static String getSummaryString(ArrayList<SharePeriodBean> periods, int weekdays) {
        // every weekday selected and every period covering the whole day
        boolean isFullDay = ((weekdays & 0x7f) == 127);
        if (isFullDay) {
            // An empty period list leaves isFullDay true, so it reads as all time.
            for (SharePeriodBean bean : periods) {
                isFullDay &= bean.isFullDay();
            }
        }
        return isFullDay ? IPCApplication.instance.getString(R.string.share_setting_time_all) : IpcUtils.formatSharePeriods(periods, weekdays);
    }

    private String getDefaultShareInfoName() {
        String deviceBeanName = mShareDevice.getName();
        String defaultShareInfoName = "";
        int tempLength = 0;
        // Cuts the device name to the longest prefix whose bytes in the default charset fit 32;
        // for example, 11 three-byte characters make 33 bytes, so only 10 are kept. The "<=" bound
        // lets the full name be kept when it fits.
        for (int i = 0; i <= deviceBeanName.length(); i++) {
            defaultShareInfoName = deviceBeanName.substring(0, i);
            tempLength = defaultShareInfoName.getBytes().length;
            if (tempLength > 32) {
                defaultShareInfoName = deviceBeanName.substring(0, i - 1);
                break;
            }
        }
        return defaultShareInfoName;
    }
}
