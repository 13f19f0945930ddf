package com.jaltatia.ipc.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.fast.ipc.R;

/**
 * A recurring time window that runs on the days set in a weekday bit mask. Bit 0 is Sunday and bit
 * 6 is Saturday.
 */
public class PlanBean implements Parcelable {

    private static final int TIME_FORMAT = R.string.share_detail_info_time_string_format;
    private static final int TIME_NEXT_DAY_SUFFIX = R.string.share_setting_time_next_day_suffix;

    public static final int MASK_SUNDAY     = 0x01;
    public static final int MASK_MONDAY     = 0x02;
    public static final int MASK_TUESDAY    = 0x04;
    public static final int MASK_WEDNESDAY  = 0x08;
    public static final int MASK_THURSDAY   = 0x10;
    public static final int MASK_FRIDAY     = 0x20;
    public static final int MASK_SATURDAY   = 0x40;
    public static final int MASK_EVERYDAY   = 0x7f;
    /**
     * Monday through Friday.
     */
    public static final int MASK_WORKDAY    = 0x3e;
    /**
     * Sunday plus Saturday; it is shown with the weekend label.
     */
    public static final int MASK_WEEKDAY    = 0x41;

    /**
     * Indexed by bit position from Sunday upward. getWeekdaysString uses this table on a rotated
     * mask, so there index 0 means Monday.
     */
    public static final int[] sWeekdayMasks = {
            MASK_SUNDAY,
            MASK_MONDAY,
            MASK_TUESDAY,
            MASK_WEDNESDAY,
            MASK_THURSDAY,
            MASK_FRIDAY,
            MASK_SATURDAY
    };

    private int mPlanIndex;

    private int mStartHour;
    private int mStartMin;
    private int mEndHour;
    private int mEndMin;
    private int mWeekdays;

    private int mPlanEnable;


    public PlanBean() {
    }

    public PlanBean(int startHour, int startMin, int endHour, int endMin, int weekdays, int planEnable) {
        init(startHour, startMin, endHour, endMin, weekdays, planEnable);
    }

    public PlanBean(int planIndex, int startHour, int startMin, int endHour, int endMin, int weekdays, int planEnable) {
        mPlanIndex = planIndex;
        init(startHour, startMin, endHour, endMin, weekdays, planEnable);
    }


    /**
     * Fields are read back in the exact order writeToParcel writes them; both must change
     * together.
     */
    protected PlanBean(Parcel in) {
        mPlanIndex = in.readInt();
        mStartHour = in.readInt();
        mStartMin = in.readInt();
        mEndHour = in.readInt();
        mEndMin = in.readInt();
        mWeekdays = in.readInt();
        mPlanEnable = in.readInt();
    }

    public static final Creator<PlanBean> CREATOR = new Creator<PlanBean>() {
        @Override
        public PlanBean createFromParcel(Parcel in) {
            return new PlanBean(in);
        }

        @Override
        public PlanBean[] newArray(int size) {
            return new PlanBean[size];
        }
    };

    /**
     * equals is overridden without hashCode, so equal plans can land in different hash buckets.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || PlanBean.class != obj.getClass()) return false;
        PlanBean bean = (PlanBean) obj;
        if (mPlanIndex != bean.mPlanIndex) return false;
        if (mStartHour != bean.mStartHour) return false;
        if (mStartMin != bean.mStartMin) return false;
        if (mEndHour != bean.mEndHour) return false;
        if (mEndMin != bean.mEndMin) return false;
        if (mWeekdays != bean.mWeekdays) return false;
        if (mPlanEnable != bean.mPlanEnable) return false;

        return true;
    }

    public int getEndHour() {
        return mEndHour;
    }

    public int getEndMin() {
        return mEndMin;
    }

    /**
     * An end time that is not after the start gets the next-day suffix, so equal times such as
     * 00:00 to 00:00 count as running into the next day. Shifting the hour left by 6 multiplies it
     * by 64, which stays in order while minutes are in the 0 to 59 range.
     */
    public String getEndTimeString(Context context) {
        String strTime = context.getString(TIME_FORMAT, mEndHour, mEndMin);
        if (((mStartHour << 6) + mStartMin) >= ((mEndHour << 6) + mEndMin)) {
            strTime += context.getString(TIME_NEXT_DAY_SUFFIX);
        }
        return strTime;
    }

    public int getPlanIndex() {
        return mPlanIndex;
    }

    public int getStartHour() {
        return mStartHour;
    }

    public int getStartMin() {
        return mStartMin;
    }

    public String getStartTimeString(Context context) {
        return  context.getString(TIME_FORMAT, mStartHour, mStartMin);
    }

    public int getWeekdays() {
        return mWeekdays;
    }

    /**
     * The four exact masks get their fixed labels first. Any other mask lists days from Monday
     * onward.
     */
    public String getWeekdaysString(Context context) {
        if (mWeekdays == MASK_EVERYDAY) {
            return context.getString(R.string.device_setting_notification_time_repeat_everyday);
        } else if (mWeekdays == MASK_WORKDAY) {
            return context.getString(R.string.device_setting_notification_time_repeat_workday);
        } else if (mWeekdays == MASK_WEEKDAY) {
            return context.getString(R.string.device_setting_notification_time_repeat_weekend);
        } else if (mWeekdays == 0) {
            return context.getString(R.string.device_setting_notification_time_repeat_never);
        }

        StringBuilder builder = new StringBuilder();
        int[] weekdayStringIds = {
                R.string.common_monday,
                R.string.common_tuesday,
                R.string.common_wednesday,
                R.string.common_thursday,
                R.string.common_friday,
                R.string.common_saturday,
                R.string.common_sunday
        };
        // Rotate the bits so that Monday comes first and Sunday last
        int masks = (mWeekdays & 0xff) >> 1 | (mWeekdays & 1) << 6;
        // Writes the first three set days, then an ellipsis in place of the fourth and later days.
        int validCount = 0;
        for (int i = 0; i < sWeekdayMasks.length; i++) {
            if ((masks & sWeekdayMasks[i]) != 0) {
                ++validCount;
                if (validCount == 1) {
                    builder.append(context.getString(weekdayStringIds[i]));
                } else if (validCount > 3) {
                    builder.append("、" + context.getString(R.string.setting_Ellipsis));
                    break;
                } else {
                    builder.append("、" + context.getString(weekdayStringIds[i]));
                }
            }
        }

        return builder.toString();
    }

    /**
     * Leaves mPlanIndex unchanged.
     */
    public void init(int startHour, int startMin, int endHour, int endMin, int weekdays, int planEnable) {
        mStartHour = startHour;
        mStartMin = startMin;
        mEndHour = endHour;
        mEndMin = endMin;
        mWeekdays = weekdays;
        mPlanEnable = planEnable;
    }

    /**
     * Only the times and the weekday mask are checked, so the enabled flag does not matter.
     */
    public boolean isDefault() {

        return mStartHour == 0 && mStartMin == 0
                && mEndHour == 0 && mEndMin == 0
                && mWeekdays == MASK_EVERYDAY;

    }

    /**
     * Only a value of exactly 1 counts as enabled.
     */
    public boolean isPlanEnable() {
        return mPlanEnable == 1;
    }

    /**
     * Sets 00:00 to 00:00 every day and disabled, which makes isDefault() return true.
     */
    public void setDefaultPlan() {
        init(0, 0, 0, 0, MASK_EVERYDAY, 0);
    }

    public void setEndHour(int endHour) {
        mEndHour = endHour;
    }

    public void setEndMin(int endMin) {
        mEndMin = endMin;
    }

    public void setPlanEnable(int planEnable) {
        mPlanEnable = planEnable;
    }

    public void setPlanIndex(int planIndex) {
        mPlanIndex = planIndex;
    }

    public void setStartHour(int startHour) {
        mStartHour = startHour;
    }

    public void setStartMin(int startMin) {
        mStartMin = startMin;
    }

    public void setWeekdays(int weekdays) {
        mWeekdays = weekdays;
    }

    @Override
    public String toString() {
        return "PlanBean{" +
                "mPlanIndex=" + mPlanIndex +
                ", mStartHour=" + mStartHour +
                ", mStartMin=" + mStartMin +
                ", mEndHour=" + mEndHour +
                ", mEndMin=" + mEndMin +
                ", mWeekdays=" + mWeekdays +
                ", mPlanEnable=" + mPlanEnable +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mPlanIndex);
        dest.writeInt(mStartHour);
        dest.writeInt(mStartMin);
        dest.writeInt(mEndHour);
        dest.writeInt(mEndMin);
        dest.writeInt(mWeekdays);
        dest.writeInt(mPlanEnable);
    }
}
