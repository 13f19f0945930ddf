package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * One call record, identified by time and path; natural ordering puts the newest record first.
 */
public class CallRecordBean implements Parcelable,Comparable<CallRecordBean> {
    private long mTimeStamp;
    private String mPath;
    private boolean mIsSupportCloudStorage;

    public CallRecordBean(long timeStamp, String path, boolean isSupportCloudStorage) {
        this.mTimeStamp = timeStamp;
        this.mPath = path;
        this.mIsSupportCloudStorage = isSupportCloudStorage;
    }

    public String getPath() {
        return mPath;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public boolean isSupportCloudStorage() {
        return mIsSupportCloudStorage;
    }

    public void setPath(String path) {
        this.mPath = path;
    }

    public void setSupportCloudStorage(boolean supportCloudStorage) {
        this.mIsSupportCloudStorage = supportCloudStorage;
    }

    public void setTimeStamp(long timeStamp) {
        this.mTimeStamp = timeStamp;
    }

    @NonNull
    @Override
    public String toString() {
        return "CallRecordBean{" +
                "mTimeStamp=" + mTimeStamp +
                ", mPath=" + mPath +
                ", mIsSupportCloudStorage=" + mIsSupportCloudStorage +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly; the boolean travels as one
        // byte, 1 or 0.
        dest.writeLong(this.mTimeStamp);
        dest.writeString(this.mPath);
        dest.writeByte(this.mIsSupportCloudStorage ? (byte) 1 : (byte) 0);
    }

    @Override
    public int compareTo(CallRecordBean callRecordBean) {
        // Reverses the usual order: a later timestamp on this record gives a negative result, so
        // sorting yields newest first. The timestamps are compared as longs, so any gap keeps
        // its sign.
        return Long.compare(callRecordBean.getTimeStamp(), this.getTimeStamp());
    }

    protected CallRecordBean(Parcel in) {
        this.mTimeStamp = in.readLong();
        this.mPath = in.readString();
        // Any nonzero byte reads back as true.
        this.mIsSupportCloudStorage = in.readByte() != 0;
    }

    public static final Parcelable.Creator<CallRecordBean> CREATOR = new Parcelable.Creator<CallRecordBean>() {
        @Override
        public CallRecordBean createFromParcel(Parcel source) {
            return new CallRecordBean(source);
        }

        @Override
        public CallRecordBean[] newArray(int size) {
            return new CallRecordBean[size];
        }
    };
}
