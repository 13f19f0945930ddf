package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Share of one device channel to social platforms until a fixed end date and time, with an
 * optional password.
 */
public class ShareInfoSocialBean extends ShareInfoBean {

    private String mDeviceName;
    private long mDeviceID;
    private int mChannelID;
    private int mType;
    private int mEndYear;
    private int mEndMonth;
    private int mEndDay;
    private int mEndHour;
    private int mEndMinute;
    private boolean mNeedPassword;
    private String mPassword;
    private int mPlatforms;
    private boolean mIsSupportMultiSensor;

    public static final Parcelable.Creator<ShareInfoSocialBean> CREATOR = new Parcelable.Creator<ShareInfoSocialBean>() {
        @Override
        public ShareInfoSocialBean createFromParcel(Parcel in) {
            return new ShareInfoSocialBean(in);
        }

        @Override
        public ShareInfoSocialBean[] newArray(int size) {
            return new ShareInfoSocialBean[size];
        }
    };

    /**
     * The end time comes from the public constructor; only the type and multi-sensor flag are
     * added here.
     */
    public static ShareInfoSocialBean getNewLocalBean(int type, long nDevID, int nChannel, String nDevName, boolean supportMultiSensor) {
        ShareInfoSocialBean shareInfoDeviceBean = new ShareInfoSocialBean(nDevID, nChannel, nDevName);
        shareInfoDeviceBean.mType = type;
        shareInfoDeviceBean.mIsSupportMultiSensor = supportMultiSensor;
        return shareInfoDeviceBean;
    }

    private ShareInfoSocialBean(String shareInfoId, String shareInfoName, long createTimeUTC, long devID, int channel,
            int type, int endYear, int endMonth, int endDay, int endHour, int endMinute, String password,
            boolean needPassword, int platforms, String devName, boolean supportMultiSensor) {
        super(shareInfoId, shareInfoName, createTimeUTC);
        mDeviceName = devName;
        mDeviceID = devID;
        mChannelID = channel;
        mType = type;
        mPassword = password;
        mEndYear = endYear;
        mEndMonth = endMonth;
        mEndMinute = endMinute;
        mEndHour = endHour;
        mEndDay = endDay;
        mNeedPassword = needPassword;
        mPlatforms = platforms;
        // A share built through this constructor always gets share type 1.
        mShareType = 1;
        mIsSupportMultiSensor = supportMultiSensor;
    }

    public ShareInfoSocialBean(long devID, int channel, String devName) {
        super("", "", 0);
        mDeviceName = devName;
        mChannelID = channel;
        mDeviceID = devID;
        // Rounds the current time up to the next 10-minute mark, then sets the end 10 minutes
        // earlier, one day later. For example, 14:03 rounds to 14:10, so the share ends at 14:00
        // the next day.
        Calendar cal = IpcUtils.getChinaCalendar();
        int endTimeMinuteSource = cal.get(Calendar.MINUTE);
        // round
        cal.add(Calendar.MINUTE, (10 - endTimeMinuteSource % 10) % 10);
        // make end time minus 10 minutes to now
        mEndHour = cal.get(Calendar.HOUR_OF_DAY);
        mEndMinute = cal.get(Calendar.MINUTE);
        // Rounding reached midnight, which can only come from 23:51 to 23:59. The calendar is
        // already on the next day, so 23:50 of that day is roughly 24 hours on.
        if (mEndHour == 0 && mEndMinute == 0) {
            // make day overflow
            mEndHour = 23;
            mEndMinute = 50;
        } else {
            // make next day
            cal.add(Calendar.DAY_OF_MONTH, 1);
            // mEndHour cannot be 0 here with mEndMinute 0, so the decrement never goes below zero.
            if (mEndMinute != 0) {
                // subtract 10 minute
                mEndMinute -= 10;
            } else {
                // subtract 10 minute
                mEndHour--;
                mEndMinute = 50;
            }
        }

        mEndYear = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based; the stored month is 1 to 12.
        mEndMonth = cal.get(Calendar.MONTH) + 1;
        mEndDay = cal.get(Calendar.DAY_OF_MONTH);
    }

    protected ShareInfoSocialBean(Parcel in) {
        super(in);
        mDeviceName = in.readString();
        mDeviceID = in.readLong();
        mChannelID = in.readInt();
        mType = in.readInt();
        mEndYear = in.readInt();
        mEndMonth = in.readInt();
        mEndDay = in.readInt();
        mEndHour = in.readInt();
        mEndMinute = in.readInt();
        // Booleans travel as single bytes; the write order in writeToParcel must match these
        // reads.
        mNeedPassword = in.readByte() != 0;
        mPassword = in.readString();
        mPlatforms = in.readInt();
        mIsSupportMultiSensor = in.readByte() != 0;
    }

    @Override
    public String getDescription() {
        // Years are left out only when both the creation time and the end year fall in the current
        // year. Date.getYear counts from 1900, hence the subtraction.
        int nowYear = IpcUtils.getChinaCalendar().get(Calendar.YEAR);
        Date date = IpcUtils.getChinaCalendar().getTime();
        // mCreateTimeUTC is in seconds; Date needs milliseconds.
        date.setTime(mCreateTimeUTC * 1000);
        String resultString = "";
        if (mEndYear == nowYear && date.getYear() == nowYear - 1900) {
            resultString = IpcUtils.createChinaDateFormat(IPCApplication.instance.getString(R.string.share_detail_info_social_description_date_format_without_year)).format(date);
            resultString += " - " + String.format(IPCApplication.instance.getString(R.string.share_detail_info_social_description_string_format_without_year), mEndMonth, mEndDay, mEndHour, mEndMinute);
        } else {
            resultString = IpcUtils.createChinaDateFormat(IPCApplication.instance.getString(R.string.share_detail_info_social_description_date_format_with_year)).format(date);
            // The end year is shown with two digits, for example 2031 becomes 31.
            resultString += " - " + String.format(IPCApplication.instance.getString(R.string.share_detail_info_social_description_string_format_with_year), mEndYear % 100, mEndMonth, mEndDay, mEndHour, mEndMinute);
        }
        return resultString;
    }

    public int getChannelID() {
        return mChannelID;
    }

    /**
     * Returns -1 for a type-0 device without multi-sensor support, the same as getCoverUri uses.
     */
    public int getChannelIDForPreview() {
        if (isIPCWithoutChannel()) {
            return -1;
        }

        return mChannelID;
    }

    public String getCoverUri() {
        return IPCApplication.instance.getAppContext().devGetCoverUri(mDeviceID,
                isIPCWithoutChannel() ? -1 : mChannelID);
    }

    public long getDeviceID() {
        return mDeviceID;
    }

    public String getDeviceNameString() {
        return mDeviceName;
    }

    public int getEndDay() {
        return mEndDay;
    }

    public int getEndHour() {
        return mEndHour;
    }

    public int getEndMinute() {
        return mEndMinute;
    }

    public int getEndMonth() {
        return mEndMonth;
    }

    public int getEndYear() {
        return mEndYear;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getPermissionsString() {
        if (mNeedPassword) {
            return "预览，需要密码";
        } else {
            return "预览";
        }
    }

    @Override
    public int getPlatforms() {
        return mPlatforms;
    }

    @Override
    public String getShareInfoName() {
        return mShareInfoName;
    }

    public String getShareTimePeriodString() {
        return String.format("%d年%d月%d日%d时%d分", mEndYear, mEndMonth, mEndDay, mEndHour, mEndMinute);
    }

    @Override
    public String getSharerNameString() {
        return mShareInfoName;
    }

    public boolean hasPassword() {
        return mPassword != null && !mPassword.isEmpty();
    }

    public boolean isIPCWithoutChannel() {
        return mType == 0 && !mIsSupportMultiSensor;
    }

    public boolean isNeedPassword() {
        return mNeedPassword;
    }

    public boolean isSupportFishEye() {
        // Asks for the bean with index 0 for this device id.
        return IPCApplication.instance.getAppContext().devGetDeviceBeanById(mDeviceID, 0).isSupportFishEye();
    }

    public void setChannelID(int channelID) {
        mChannelID = channelID;
    }

    public void setDeviceID(long deviceID) {
        mDeviceID = deviceID;
    }

    public void setEndDay(int endDay) {
        mEndDay = endDay;
    }

    public void setEndHour(int endHour) {
        mEndHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        mEndMinute = endMinute;
    }

    public void setEndMonth(int endMonth) {
        mEndMonth = endMonth;
    }

    public void setEndYear(int endYear) {
        mEndYear = endYear;
    }

    public void setNeedPassword(boolean needPassword) {
        mNeedPassword = needPassword;
    }

    /**
     * Setting any password, even null or empty, also marks the share as needing one; hasPassword
     * still checks for a non-empty value.
     */
    public void setPassword(String password) {
        mNeedPassword = true;
        mPassword = password;
    }

    public void setPlatforms(int platforms) {
        mPlatforms = platforms;
        // Any change to the platform mask also rebuilds the share name.
        mShareInfoName = generateSharerNameString(mPlatforms);
    }

    @Override
    public void setShareOwner(ShareContactsBean mShareOwner) {
        this.mShareOwner = mShareOwner;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Builds a list of platform names joined by "、", in the order bits 1, 2, 8, 4, 0x10. Mask 3,
     * for example, gives the WeChat name, "、", then the Friends name; unknown bits add nothing.
     */
    private String generateSharerNameString(int platforms) {
        String sharerNameString = "";
        if ((platforms & 1) != 0) {
            sharerNameString += IPCApplication.instance.getString(R.string.share_socail_wechat);
            sharerNameString += "、";
        }
        if ((platforms & 2) != 0) {
            sharerNameString += IPCApplication.instance.getString(R.string.share_socail_friends);
            sharerNameString += "、";
        }
        if ((platforms & 8) != 0) {
            sharerNameString += IPCApplication.instance.getString(R.string.share_socail_blog);
            sharerNameString += "、";
        }
        if ((platforms & 4) != 0) {
            sharerNameString += IPCApplication.instance.getString(R.string.share_socail_qq);
            sharerNameString += "、";
        }
        if ((platforms & 0x10) != 0) {
            sharerNameString += IPCApplication.instance.getString(R.string.share_socail_dingding);
            sharerNameString += "、";
        }

        if (sharerNameString.length() != 0) {
            // Removes the trailing separator, which is one char long.
            sharerNameString = sharerNameString.substring(0, sharerNameString.length() - 1);
        }

        return sharerNameString;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mDeviceName);
        dest.writeLong(mDeviceID);
        dest.writeInt(mChannelID);
        dest.writeInt(mType);
        dest.writeInt(mEndYear);
        dest.writeInt(mEndMonth);
        dest.writeInt(mEndDay);
        dest.writeInt(mEndHour);
        dest.writeInt(mEndMinute);
        dest.writeByte(mNeedPassword ? (byte) 1 : (byte) 0);
        dest.writeString(mPassword);
        dest.writeInt(mPlatforms);
        dest.writeByte(mIsSupportMultiSensor ? (byte) 1 : (byte) 0);
    }
}
