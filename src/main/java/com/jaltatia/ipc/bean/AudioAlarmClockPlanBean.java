package com.jaltatia.ipc.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;

// 设备音频闹钟计划记录实体
public class AudioAlarmClockPlanBean implements Parcelable {

    public static final int TYPE_NONE = 0;
    public static final int TYPE_DEV_PRE = 1;        // 设备预置铃声
    public static final int TYPE_SD_CARD_PRE = 2;    // SDCard上的预置铃声
    public static final int TYPE_SD_CARD_USR_DEF = 3;// SDCard上的用户自定义铃声
    public static final int TYPE_CLOUD = 4;          // 云端铃声

    private int mIndex;

    private boolean mEnabled;
    private String mPlanTime;
    private String mAudioID;
    private String mPlanComment;
    private String mAudioName;

    private static final int RINGTONE_NAME_LIMIT = 96;

    public AudioAlarmClockPlanBean(int index, boolean enabled, String planTime, String audioID, String planComment, String audioName) {
        mIndex = index;
        mEnabled = enabled;
        mPlanTime = planTime;
        mAudioID = audioID;
        mPlanComment = planComment;
        mAudioName = audioName;
    }

    /**
     * Shortens names whose default-charset byte length reaches 96. The cut falls before the
     * character that brings the running total to 96 or more, so the result is at most 95 bytes.
     * For example, with 3-byte characters, 32 of them make 96 bytes, and the name is cut to 31
     * characters, 93 bytes.
     */
    public void fixAudioNameIfNecessary() {
        byte[] audioNameBytes = mAudioName.getBytes();
        if (audioNameBytes.length < RINGTONE_NAME_LIMIT) {
            return;
        }

        // 截断到字节数达到上限的字符之前
        int totalBytes = 0;
        int currentBytes = 0;
        int i = 0;
        for (; i < mAudioName.length(); i ++) {
            // Measures one char at a time, so a surrogate pair is counted as two separate chars.
            currentBytes = mAudioName.substring(i, i + 1).getBytes().length;
            totalBytes += currentBytes;

            if (totalBytes >= RINGTONE_NAME_LIMIT) {
                break;
            }
        }

        mAudioName = mAudioName.substring(0, i);
    }

    public String getAudioID() {
        return mAudioID;
    }

    /**
     * The ID has the form "type,id"; without a comma this returns "", not the whole ID.
     */
    public String getAudioIDWithoutTypePrefix() {
        if (mAudioID.indexOf(",") != -1) {
            return mAudioID.substring(mAudioID.indexOf(",") + 1);
        }
        return "";
    }

    public String getAudioName() {
        return mAudioName;
    }

    /**
     * Returns 0, TYPE_NONE, when there is no comma or the prefix is not a number.
     */
    public int getAudioType() {
        int audioType = 0;
        if (mAudioID.indexOf(",") != -1) {
            String audioTypeStr = mAudioID.substring(0, mAudioID.indexOf(","));
            try {
                audioType = Integer.parseInt(audioTypeStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return audioType;
    }

    /**
     * Bit i of the mask selects week_day[i] for i from 0 to 6. The joined text is then compared
     * with the preset strings so that full patterns show a short label. A mask of 0 gives "never".
     */
    public String getDayRepeatInfo(int alarmDayRepeat) {
        Context context = IPCApplication.instance.getApplicationContext();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            boolean isSelected = (((1 << i) & alarmDayRepeat) != 0);
            if (isSelected) {
                if (builder.toString().isEmpty()) {
                    builder.append(context.getString(R.string.setting_alarm_day_repeat_everyweek));
                } else {
                    builder.append(context.getString(R.string.setting_alarm_day_repeat_separate));
                }
                builder.append(context.getResources().getStringArray(R.array.week_day)[i]);

            }
        }

        String res = builder.toString();
        if (res.isEmpty()) {
            res = context.getString(R.string.setting_alarm_day_repeat_never);
        } else if (TextUtils.equals(res, context.getString(R.string.setting_alarm_day_repeat_everyday_str))) {
            res = context.getString(R.string.setting_alarm_day_repeat_everyday);
        } else if(TextUtils.equals(res, context.getString(R.string.setting_alarm_day_repeat_everyweekday_str))) {
            res = context.getString(R.string.setting_alarm_day_repeat_everyweekday);
        } else if(TextUtils.equals(res, context.getString(R.string.setting_alarm_day_repeat_everyweekend_str))) {
            res = context.getString(R.string.setting_alarm_day_repeat_everyweekend);
        }
        return res;
    }

    /**
     * The plan time has the form "HHMM,repeat", as built by setPlanTime; the hour and minute are
     * fixed 2-character fields.
     */
    public String getHour() {
        return mPlanTime.substring(0, 2);
    }

    public int getIndex() {
        return mIndex;
    }

    public String getMinute() {
        return mPlanTime.substring(2, 4);
    }

    public String getPlanComment() {
        return mPlanComment;
    }

    public String getPlanShowTime() {
        return getHour() + ":" + getMinute();
    }

    public String getPlanTime() {
        return mPlanTime;
    }

    public int getRepeatDate() {
        // Skips "HHMM,", so the repeat mask starts at index 5. A non-number gives 0.
        String dateStr = mPlanTime.substring(5);
        int date = 0;
        try {
            date = Integer.parseInt(dateStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return date;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setAudioID(String audioID) {
        mAudioID = audioID;
    }

    public void setAudioName(String audioName) {
        mAudioName = audioName;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setPlanComment(String planComment) {
        mPlanComment = planComment;
    }

    public void setPlanTime(String hour, String minute, int repeat) {
        // Hour and minute must each be two characters, or getHour, getMinute and getRepeatDate
        // read the wrong positions.
        mPlanTime = hour + minute + "," + repeat;
    }

    @Override
    @NonNull
    public String toString() {
        return super.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mIndex);
        dest.writeByte((byte) (this.mEnabled ? 1 : 0));
        dest.writeString(this.mPlanTime);
        dest.writeString(this.mAudioID);
        dest.writeString(this.mPlanComment);
        dest.writeString(this.mAudioName);
    }

    protected AudioAlarmClockPlanBean(Parcel in) {
        this.mIndex = in.readInt();
        this.mEnabled = in.readByte() != 0;
        this.mPlanTime = in.readString();
        this.mAudioID = in.readString();
        this.mPlanComment = in.readString();
        this.mAudioName = in.readString();
    }

    public static final Creator<AudioAlarmClockPlanBean> CREATOR = new Creator<AudioAlarmClockPlanBean>() {
        @Override
        public AudioAlarmClockPlanBean createFromParcel(Parcel source) {
            return new AudioAlarmClockPlanBean(source);
        }

        @Override
        public AudioAlarmClockPlanBean[] newArray(int size) {
            return new AudioAlarmClockPlanBean[size];
        }
    };
}
