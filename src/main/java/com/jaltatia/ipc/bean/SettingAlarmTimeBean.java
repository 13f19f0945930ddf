package com.jaltatia.ipc.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;

/**
 * @ClassName SettingAlarmTimeBean
 * @Description 设置闹钟
 */
public class SettingAlarmTimeBean implements Parcelable {
    private static final String DEFAULT_HOUR = "08";
    private static final String DEFAULT_MINUTE = "00";
    private static final boolean DEFAULT_IS_REPORT_TODAY = true;
    private static final boolean DEFAULT_IS_ALARM = true;

    public static final int DEFAULT_CHECK_STATES_NOT_REPEAT = 0;
    /**
     * Seven low bits set, value 127, one bit per weekday; bit i maps to week_day[i].
     */
    public static final int DEFAULT_CHECK_STATES_EVERYDAY = (1 << 7) - 1;

    //闹钟响铃时间：小时
    private String mAlarmHour;
    //闹钟响铃时间：分钟
    private String mAlarmMinute;
    //重复日期情况：每周7位，由低位到高位，对应位置位1则重复此天
    private int mRepeatDays;
    //报告天气的日期
    private boolean mIsReportToday;
    //闹钟评论
    private String mComment;
    //告知天气语音
    private String mReportVoice;
    //标记闹钟开关
    private boolean mIsAlarm;

    /**
     * Defaults to 08:00, repeating every day, reporting today's weather, with the alarm on and
     * empty comment and voice.
     */
    public SettingAlarmTimeBean() {
        mAlarmHour = DEFAULT_HOUR;
        mAlarmMinute = DEFAULT_MINUTE;
        mRepeatDays = DEFAULT_CHECK_STATES_EVERYDAY;
        mIsReportToday = DEFAULT_IS_REPORT_TODAY;
        mIsAlarm = DEFAULT_IS_ALARM;
        mComment = "";
        mReportVoice = "";
    }

    public String getAlarmContent() {
        StringBuilder content = new StringBuilder();
        String separate = IPCApplication.instance.getApplicationContext().getString(R.string.setting_alarm_time_content_separate);
        content.append(getDayRepeatInfo())
                .append(separate)
                .append(IPCApplication.instance.getApplicationContext().getString(mIsReportToday ? R.string.setting_weather_today : R.string.setting_weather_tomorrow));
        return content.toString();
    }

    public String getShowAlarmTime() {
        return mAlarmHour + ":" + mAlarmMinute;
    }

    public String getAlarmHour() {
        return mAlarmHour;
    }

    public String getAlarmMinute() {
        return mAlarmMinute;
    }

    public String getComment() {
        return mComment;
    }

    public String getDayRepeatInfo() {
        Context context = IPCApplication.instance.getApplicationContext();
        StringBuilder builder = new StringBuilder();
        String dayInfilter;
        // Walks bits 0 to 6 from low to high, so days are listed in week_day array order; bits
        // above 6 are ignored.
        for (int i = 0; i < 7; i++) {
            if ((mRepeatDays & (1 << i)) != 0) {
                // The first matched day gets the every-week prefix and later days get the
                // separator, so the text reads as prefix, day, separator, day.
                if (builder.toString().isEmpty()) {
                    builder.append(context.getString(R.string.setting_alarm_day_repeat_everyweek));
                } else {
                    builder.append(context.getString(R.string.setting_alarm_day_repeat_separate));
                }
                builder.append(context.getResources().getStringArray(R.array.week_day)[i]);
            }
        }
        dayInfilter = builder.toString();
        // A mask of 0 gives the never-repeat text. Built strings that match the every-day, weekday
        // or weekend patterns from resources are replaced by their short labels, so those resource
        // strings must be built the same way as this loop builds them.
        if (dayInfilter.isEmpty()) {
            dayInfilter = context.getString(R.string.setting_alarm_day_repeat_never);
        } else if (TextUtils.equals(dayInfilter, context.getString(R.string.setting_alarm_day_repeat_everyday_str))) {
            dayInfilter = context.getString(R.string.setting_alarm_day_repeat_everyday);
        } else if (TextUtils.equals(dayInfilter, context.getString(R.string.setting_alarm_day_repeat_everyweekday_str))) {
            dayInfilter = context.getString(R.string.setting_alarm_day_repeat_everyweekday);
        } else if (TextUtils.equals(dayInfilter, context.getString(R.string.setting_alarm_day_repeat_everyweekend_str))) {
            dayInfilter = context.getString(R.string.setting_alarm_day_repeat_everyweekend);
        }
        return dayInfilter;
    }

    public int getRepeatDays() {
        return mRepeatDays;
    }

    public String getReportVoice() {
        return mReportVoice;
    }

    public boolean isAlarm() {
        return mIsAlarm;
    }

    public boolean isReportToday() {
        return mIsReportToday;
    }

    public void setAlarmHour(String alarmHour) {
        mAlarmHour = alarmHour;
    }

    public void setAlarmMinute(String alarmMinute) {
        mAlarmMinute = alarmMinute;
    }

    public void setComment(String comment) {
        mComment = comment;
    }

    public void setIsAlarm(boolean isAlarm) {
        mIsAlarm = isAlarm;
    }

    public void setRepeatDays(int repeatDays) {
        mRepeatDays = repeatDays;
    }

    public void setReportToday(boolean reportToday) {
        mIsReportToday = reportToday;
    }

    public void setReportVoice(String reportVoice) {
        mReportVoice = reportVoice;
    }

    @Override
    public String toString() {
        // Apart from mRepeatDays, the first fields carry no comma separator.
        return "SettingAlarmTimeBean{" +
                "mAlarmHour=" + mAlarmHour +
                "mAlarmMinute=" + mAlarmMinute +
                "mRepeatDays=" + mRepeatDays +
                ", mIsReportToday=" + mIsReportToday +
                ", mComment=" + mComment +
                ", mReportVoice=" + mReportVoice +
                ", mIsAlarm=" + mIsAlarm +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor field for field; booleans go as one byte
        // each.
        dest.writeString(this.mAlarmHour);
        dest.writeString(this.mAlarmMinute);
        dest.writeInt(this.mRepeatDays);
        dest.writeByte(this.mIsReportToday ? (byte) 1 : (byte) 0);
        dest.writeString(this.mComment);
        dest.writeString(this.mReportVoice);
        dest.writeByte(this.mIsAlarm ? (byte) 1 : (byte) 0);
    }

    public SettingAlarmTimeBean(String alarmInfo, boolean isReportToday, boolean isAlarm) {
        // Expects HHMM in characters 0-3, any character at 4, and the repeat mask as decimal from
        // index 5, for example "0730 127" gives 07, 30 and 127. Strings of 6 to 8 characters pass;
        // anything else leaves hour, minute and mask null or 0, and the comment and voice stay
        // null. A null alarmInfo throws.
        if (alarmInfo.length() >= 6 && alarmInfo.length() <= 8) {
            mAlarmHour = alarmInfo.substring(0, 2);
            mAlarmMinute = alarmInfo.substring(2, 4);
            try {
                // A mask that is not numeric falls back to every day instead of failing
                // construction.
                mRepeatDays = Integer.parseInt(alarmInfo.substring(5));
            } catch (Exception e) {
                e.printStackTrace();
                mRepeatDays = DEFAULT_CHECK_STATES_EVERYDAY;
            }
        }
        mIsReportToday = isReportToday;
        mIsAlarm = isAlarm;
    }

    /**
     * Same alarmInfo layout as the other constructor; mIsReportToday is left false here.
     */
    public SettingAlarmTimeBean(String alarmInfo, String comment, String reportVoice, boolean isAlarm) {
        if (alarmInfo.length() >= 6 && alarmInfo.length() <= 8) {
            mAlarmHour = alarmInfo.substring(0, 2);
            mAlarmMinute = alarmInfo.substring(2, 4);
            try {
                mRepeatDays = Integer.parseInt(alarmInfo.substring(5));
            } catch (Exception e) {
                e.printStackTrace();
                mRepeatDays = DEFAULT_CHECK_STATES_EVERYDAY;
            }
        }
        mComment = comment;
        mReportVoice = reportVoice;
        mIsAlarm = isAlarm;
    }

    /**
     * Reads in the same order writeToParcel writes.
     */
    protected SettingAlarmTimeBean(Parcel in) {
        this.mAlarmHour = in.readString();
        this.mAlarmMinute = in.readString();
        this.mRepeatDays = in.readInt();
        this.mIsReportToday = in.readByte() != 0;
        this.mComment = in.readString();
        this.mReportVoice = in.readString();
        this.mIsAlarm = in.readByte() != 0;
    }

    public static final Creator<SettingAlarmTimeBean> CREATOR = new Creator<SettingAlarmTimeBean>() {
        @Override
        public SettingAlarmTimeBean createFromParcel(Parcel source) {
            return new SettingAlarmTimeBean(source);
        }

        @Override
        public SettingAlarmTimeBean[] newArray(int size) {
            return new SettingAlarmTimeBean[size];
        }
    };
}
