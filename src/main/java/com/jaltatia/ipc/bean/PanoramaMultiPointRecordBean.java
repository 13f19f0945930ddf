package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Scheduled preset visit. Times are minutes from midnight, and sorting uses the start time only.
 */
public class PanoramaMultiPointRecordBean implements Comparable<PanoramaMultiPointRecordBean>, Parcelable {
    public static final Creator<PanoramaMultiPointRecordBean> CREATOR = new Creator<PanoramaMultiPointRecordBean>() {
        @Override
        public PanoramaMultiPointRecordBean createFromParcel(Parcel in) {
            return new PanoramaMultiPointRecordBean(in);
        }

        @Override
        public PanoramaMultiPointRecordBean[] newArray(int size) {
            return new PanoramaMultiPointRecordBean[size];
        }
    };

    public static final int PTZ_PATH_TOUR_ACTION_ID = 1;

    public static final int PTZ_ACTION_MODE_TOUR = 3;
    private int mActionType;

    public static final int PTZ_ACTION_MODE_PRESET = 4;


    private boolean isActive;
    private int presetId;  // 预置点index
    private int startTime;  // 开始时间 从0:00开始计时
    private int endTime;    // 结束时间


    public PanoramaMultiPointRecordBean(boolean isActive, int presetId, int startTime, int endTime) {
        this.isActive = isActive;
        this.presetId = presetId;
        this.startTime = startTime;
        this.endTime = endTime;
        // Every constructed bean starts in preset mode; tour mode has to be set afterwards.
        this.mActionType = PTZ_ACTION_MODE_PRESET;
    }


    /**
     * Formats minutes as HH:MM, for example 75 gives "01:15" and 1440 gives "24:00". Negative
     * input is not handled.
     */
    private String getFormatTimeString(int minuteCount) {
        String hourStr;
        String minuteStr;
        int hourCount = minuteCount / 60;
        int minute = minuteCount % 60;
        if (hourCount < 10)
            hourStr = "0" + String.valueOf(hourCount);
        else
            hourStr = String.valueOf(hourCount);
        if (minute < 10)
            minuteStr = "0" + String.valueOf(minute);
        else
            minuteStr = String.valueOf(minute);
        return hourStr + ":" + minuteStr;
    }

    /**
     * mActionType is left out of equals and hashCode, so a preset and a tour with the same times
     * compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || PanoramaMultiPointRecordBean.class != o.getClass()) {
            return false;
        } else {
            PanoramaMultiPointRecordBean bean = (PanoramaMultiPointRecordBean) o;
            if (this.isActive != bean.isActive)
                return false;
            if (this.presetId != bean.presetId)
                return false;
            if (this.startTime != bean.startTime)
                return false;
            if (this.endTime != bean.endTime)
                return false;
            return true;
        }
    }

    public int getEndTime() {
        return endTime;
    }

    public int getPresetId() {
        return presetId;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getTimeString() {
        return getFormatTimeString(startTime) + "-" + getFormatTimeString(endTime);
    }

    @Override
    public int hashCode() {
        int result;
        result = (isActive ? 1 : 0);
        result = 31 * result + presetId;
        result = 31 * result + startTime;
        result = 31 * result + endTime;
        return result;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isAllDay() {
        // All day means the full range from 0 to 1440 minutes, that is 24 hours.
        return startTime == 0 && endTime == 1440;
    }

    public void setActionType(int type) {
        mActionType = type;
    }

    public void setActive(boolean active) {
        isActive = active;
    }

    public void setPresetId(int presetId) {
        this.presetId = presetId;
    }

    @Override
    public String toString() {
        return "PanoramaMultiPointRecordBean{" +
                "isActive=" + isActive +
                ", presetId=" + presetId +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }

    public void updateEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void updateStartTime(int startTime) {
        this.startTime = startTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order must match the Parcel constructor exactly, or the fields will be read into
     * the wrong slots.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeInt(presetId);
        dest.writeInt(startTime);
        dest.writeInt(endTime);
        dest.writeInt(mActionType);
    }

    @Override
    public int compareTo(@NonNull PanoramaMultiPointRecordBean o) {
        // Ordering is by start time only, so it is inconsistent with equals for entries that start
        // at the same minute.
        return Integer.valueOf(this.getStartTime()).compareTo(o.getStartTime());
    }

    protected PanoramaMultiPointRecordBean(Parcel in) {
        isActive = in.readByte() != 0;
        presetId = in.readInt();
        startTime = in.readInt();
        endTime = in.readInt();
        mActionType = in.readInt();

    }
}
