/*
 * Parcelable, sortable and cloneable value object for one cloud recording. The parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, so a new field must go into
 * both at the same position. compareTo orders by start time alone; since Collections.sort is
 * stable, recordings with equal start times keep their list order.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One cloud recording event: when it starts, how long it lasts, its type and id, and the
 * thumbnail path. Lists of events are sorted by start time. coverImgpath and coverLoaded are the
 * list's cache of the loaded cover.
 */
public class CloudStorageEvent implements Parcelable, Comparable<CloudStorageEvent>, Cloneable {
    private long mStartTimeStamp;
    private int mDuration;
    private int mEventType;
    private long mEventID;
    private String mPath;
    /**
     * Protected so that CloudStorageDownloadItem can set the size its constructor is given.
     */
    protected long mFileSize;
    /**
     * Public and mutable, and carried through parcels along with the other fields.
     */
    public String coverImgpath;
    public boolean coverLoaded;

    public CloudStorageEvent() {
    }

    public CloudStorageEvent(long startTimeStamp, int duration, int eventType, long eventID) {
        this.mStartTimeStamp = startTimeStamp;
        this.mDuration = duration;
        this.mEventType = eventType;
        this.mEventID = eventID;
    }

    public CloudStorageEvent(long startTimeStamp, int duration, int eventType, long eventID, String path, long fileSize) {
        this(startTimeStamp, duration, eventType, eventID);
        this.mPath = path;
        this.mFileSize = fileSize;
    }

    protected CloudStorageEvent(Parcel in) {
        // Read order: long, int, int, long, string, long, string, byte.
        mStartTimeStamp = in.readLong();
        mDuration = in.readInt();
        mEventType = in.readInt();
        mEventID = in.readLong();
        mPath = in.readString();
        mFileSize = in.readLong();
        coverImgpath = in.readString();
        // One byte stands for the boolean, with 1 meaning true.
        coverLoaded = in.readByte() != 0;
    }

    /**
     * Parcelable finds this field by the name CREATOR; it always builds a plain CloudStorageEvent.
     */
    public static final Creator<CloudStorageEvent> CREATOR = new Creator<CloudStorageEvent>() {
        @Override
        public CloudStorageEvent createFromParcel(Parcel in) {
            return new CloudStorageEvent(in);
        }

        @Override
        public CloudStorageEvent[] newArray(int size) {
            return new CloudStorageEvent[size];
        }
    };

    /** Milliseconds. */
    public long getStartTimeStamp() {
        return mStartTimeStamp;
    }

    /** Milliseconds. */
    public int getDuration() {
        return mDuration;
    }

    public int getEventType() {
        return mEventType;
    }

    public long getEventID() {
        return mEventID;
    }

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    /** Bytes of the recording's file, as the cloud reports it. */
    public long getFileSize() {
        return mFileSize;
    }

    @Override
    public int compareTo(CloudStorageEvent o) {
        // Long.compare avoids the overflow that a subtraction cast to int could give, for example
        // with start times 2^31 ms apart.
        return Long.compare(mStartTimeStamp, o.mStartTimeStamp);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // A shallow copy of the same runtime class, so cloning a CloudStorageDownloadItem yields
        // one; the strings are shared, which is harmless because strings are immutable. The class
        // is Cloneable, so this never actually throws.
        return super.clone();
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mStartTimeStamp);
        dest.writeInt(mDuration);
        dest.writeInt(mEventType);
        dest.writeLong(mEventID);
        dest.writeString(mPath);
        dest.writeLong(mFileSize);
        dest.writeString(coverImgpath);
        dest.writeByte((byte) (coverLoaded ? 1 : 0));
    }

    @Override
    public String toString() {
        // Path, size and cover fields are left out.
        return "CloudStorageEvent{mStartTimeStamp=" + mStartTimeStamp + ", mDuration=" + mDuration
                + ", mEventType=" + mEventType + ", mEventID=" + mEventID + '}';
    }
}
