package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.jaltatia.ipc.util.IpcUtils;

import java.text.DateFormat;

/**
 * One video segment from a playback search. Start and end times are in seconds.
 */
public class PlaybackSearchVideoItemInfo implements Parcelable, Comparable<PlaybackSearchVideoItemInfo> {
    private int mType;
    private long mStartTime;
    private long mEndTime;
    private int mSize;
    private String mFileId;
    private DateFormat mDateFormat;
    private String mStartHour;

    private int mMediaType;

    /**
     * Derives the two-digit start hour from the start time in seconds, multiplied by 1000 for the
     * formatter, using the "HH:mm:ss" pattern.
     */
    public PlaybackSearchVideoItemInfo(int type, long startTime, long endTime) {
        mDateFormat = IpcUtils.createChinaDateFormat("HH:mm:ss");
        mType = type;
        mStartTime = startTime;
        mEndTime = endTime;
        mStartHour = mDateFormat.format(mStartTime * 1000).substring(0, 2);

    }

    /**
     * Only six fields go through the parcel. The date format and start hour are not sent; they
     * are derived again from the start time on the restored copy.
     */
    protected PlaybackSearchVideoItemInfo(Parcel in) {
        mType = in.readInt();
        mStartTime = in.readLong();
        mEndTime = in.readLong();
        mSize = in.readInt();
        mFileId = in.readString();
        mMediaType = in.readInt();
        mDateFormat = IpcUtils.createChinaDateFormat("HH:mm:ss");
        mStartHour = mDateFormat.format(mStartTime * 1000).substring(0, 2);
    }

    public static final Creator<PlaybackSearchVideoItemInfo> CREATOR = new Creator<PlaybackSearchVideoItemInfo>() {
        @Override
        public PlaybackSearchVideoItemInfo createFromParcel(Parcel in) {
            return new PlaybackSearchVideoItemInfo(in);
        }

        @Override
        public PlaybackSearchVideoItemInfo[] newArray(int size) {
            return new PlaybackSearchVideoItemInfo[size];
        }
    };

    public PlaybackSearchVideoItemInfo(int type, long startTime, long endTime, int size, String fileId, int mediaType) {
        mDateFormat = IpcUtils.createChinaDateFormat("HH:mm:ss");
        mType = type;
        mStartTime = startTime;
        mEndTime = endTime;
        mStartHour = mDateFormat.format(mStartTime * 1000).substring(0, 2);
        mSize = size;
        mFileId = fileId;
        mMediaType = mediaType;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public String getFileId() {
        return mFileId;
    }

    public int getMediaType() {
        return mMediaType;
    }

    public int getSize() {
        return mSize;
    }

    public String getStartHour() {
        return mStartHour;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public int getType() {
        return mType;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public void setFileId(String fileId) {
        mFileId = fileId;
    }

    public void setSize(int size) {
        mSize = size;
    }

    /**
     * mStartHour is not recalculated here, so it keeps the hour of the old start time.
     */
    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeLong(mStartTime);
        dest.writeLong(mEndTime);
        dest.writeInt(mSize);
        dest.writeString(mFileId);
        dest.writeInt(mMediaType);
    }

    /**
     * The long difference is cast to int, so gaps beyond the int range wrap around and can reverse
     * the ordering.
     */
    @Override
    public int compareTo(@NonNull PlaybackSearchVideoItemInfo o) {
        return (int) (this.mStartTime - o.mStartTime);
    }
}
