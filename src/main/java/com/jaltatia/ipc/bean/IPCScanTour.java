package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One scan tour segment, passed as a Parcelable. Its fields are public and mutable, and the
 * constructor does no range checks.
 */
public class IPCScanTour implements Parcelable {

    public int xCoordStart;
    public int xCoordEnd;
    public int startTime;
    public int endTime;

    public IPCScanTour(int xCoordStart, int xCoordEnd, int startTime, int endTime) {
        this.xCoordStart = xCoordStart;
        this.xCoordEnd = xCoordEnd;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        return "IPCScanTour{" +
                "xCoordStart=" + xCoordStart +
                ", xCoordEnd=" + xCoordEnd +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the Parcel constructor: xCoordStart, xCoordEnd,
     * startTime, endTime.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(xCoordStart);
        dest.writeInt(xCoordEnd);
        dest.writeInt(startTime);
        dest.writeInt(endTime);
    }

    protected IPCScanTour(Parcel in) {
        xCoordStart = in.readInt();
        xCoordEnd = in.readInt();
        startTime = in.readInt();
        endTime = in.readInt();
    }

    public static final Parcelable.Creator<IPCScanTour> CREATOR = new Parcelable.Creator<IPCScanTour>() {
        @Override
        public IPCScanTour createFromParcel(Parcel in) {
            return new IPCScanTour(in);
        }

        @Override
        public IPCScanTour[] newArray(int size) {
            return new IPCScanTour[size];
        }
    };

}
