package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;

import java.util.ArrayList;

/**
 * A daily time window given in hours and minutes. The delete flag is UI state and is not
 * parcelled, compared or hashed.
 */
public class SharePeriodBean implements Parcelable, Cloneable {

    public static final Creator<SharePeriodBean> CREATOR = new Creator<SharePeriodBean>() {
        @Override
        public SharePeriodBean createFromParcel(Parcel in) {
            return new SharePeriodBean(in);
        }

        @Override
        public SharePeriodBean[] newArray(int size) {
            return new SharePeriodBean[size];
        }
    };
    private static final String TIME_NEXT_DAY_SUFFIX =
            IPCApplication.instance.getString(R.string.share_setting_time_next_day_suffix);
    private static final String TIME_FORMAT = "%02d:%02d";
    private boolean mShouldDelete;
    private int mStartHour;
    private int mStartMinute;
    private int mEndHour;
    private int mEndMinute;

    public SharePeriodBean(int startHour, int startMinute, int endHour, int endMinute) {
        mShouldDelete = false;
        mStartHour = startHour;
        mStartMinute = startMinute;
        mEndHour = endHour;
        mEndMinute = endMinute;
    }

    /**
     * mShouldDelete is not in the parcel, so it is false after reading.
     */
    protected SharePeriodBean(Parcel in) {
        mStartHour = in.readInt();
        mStartMinute = in.readInt();
        mEndHour = in.readInt();
        mEndMinute = in.readInt();
    }

    public static SharePeriodBean getDefaultSharePeriod() {
        // Start equal to end means a full day; see isFullDay.
        return new SharePeriodBean(0, 0, 0, 0);
    }

    public static ArrayList<SharePeriodBean> getDefaultSharePeriodList() {
        ArrayList<SharePeriodBean> defaultPeriommods = new ArrayList<SharePeriodBean>();
        defaultPeriommods.add(getDefaultSharePeriod());
        return defaultPeriommods;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public int getEndHour() {
        return mEndHour;
    }

    public int getEndMinute() {
        return mEndMinute;
    }

    public String getEndTime() {
        // Hour*64 is not real minutes, but it keeps the order for minutes 0 to 59, which is enough
        // for this comparison.
        int startTimeMinute = mStartHour * 64 + mStartMinute;
        int endTimeMinute = mEndHour * 64 + mEndMinute;
        // An end at or before the start is taken as the next day and gets the suffix; equal times,
        // meaning a full day, get it too.
        if (startTimeMinute >= endTimeMinute) {
            return String.format(TIME_FORMAT + TIME_NEXT_DAY_SUFFIX, mEndHour, mEndMinute);
        }
        return String.format(TIME_FORMAT, mEndHour, mEndMinute);
    }

    public int getStartHour() {
        return mStartHour;
    }

    public int getStartMinute() {
        return mStartMinute;
    }

    public String getStartTime() {
        return String.format(TIME_FORMAT, mStartHour, mStartMinute);
    }

    public boolean isFullDay() {
        return (mStartHour == mEndHour) && (mStartMinute == mEndMinute);
    }

    public boolean ismShouldDelete() {
        return mShouldDelete;
    }

    public void setEndHour(int endHour) {
        mEndHour = endHour;
    }

    public void setEndMinute(int endMinute) {
        mEndMinute = endMinute;
    }

    public void setStartHour(int startHour) {
        mStartHour = startHour;
    }

    public void setStartMinute(int startMinute) {
        mStartMinute = startMinute;
    }

    public void setmShouldDelete(boolean shouldDelete) {
        mShouldDelete = shouldDelete;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // instanceof lets subclasses compare equal; only the four time fields count, matching
        // hashCode.
        if (!(obj instanceof SharePeriodBean)) return false;

        SharePeriodBean that = (SharePeriodBean) obj;

        if (mStartHour != that.mStartHour) return false;
        if (mStartMinute != that.mStartMinute) return false;
        if (mEndHour != that.mEndHour) return false;
        return mEndMinute == that.mEndMinute;

    }

    @Override
    public int hashCode() {
        int result = mStartHour;
        result = 31 * result + mStartMinute;
        result = 31 * result + mEndHour;
        result = 31 * result + mEndMinute;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mStartHour);
        dest.writeInt(mStartMinute);
        dest.writeInt(mEndHour);
        dest.writeInt(mEndMinute);
    }

    @Override
    public String toString() {
        return "SharePeriodBean{" +
                "mStartHour=" + mStartHour +
                ", mStartMinute=" + mStartMinute +
                ", mEndHour=" + mEndHour +
                ", mEndMinute=" + mEndMinute +
                '}';
    }
}
