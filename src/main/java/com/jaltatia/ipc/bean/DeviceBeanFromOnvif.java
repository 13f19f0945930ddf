package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Device found by a search, adding MAC, id, port, sub type and alias to the ip and type held in
 * SearchedEntity. It is Parcelable so it can pass between components.
 */
public class DeviceBeanFromOnvif extends SearchedEntity implements Parcelable {
    private String mMac;
    private long mId;
    private int mPort;
    private int mSubType;
    private String mAlias;

    /**
     * The sub type stays 0 and the alias stays null. The type is whatever SearchedEntity(ip)
     * leaves.
     */
    public DeviceBeanFromOnvif(String ip, String mac, long id, int port) {
        super(ip);
        mMac = mac;
        mId = id;
        mPort = port;
    }

    public DeviceBeanFromOnvif(String ip, String mac, long id, int type, int subType, int port) {
        super(ip, type);
        mMac = mac;
        mId = id;
        mPort = port;
        mSubType = subType;
    }

    /**
     * The alias is set but the sub type stays 0.
     */
    public DeviceBeanFromOnvif(String ip, String mac, long id, int port, String alias) {
        super(ip);
        mMac = mac;
        mId = id;
        mPort = port;
        mAlias = alias;
    }

    public String getAlias() {
        return mAlias;
    }

    public long getId() {
        return mId;
    }

    public String getMac() {
        return mMac;
    }

    public int getPort() {
        return mPort;
    }

    public int getSubType() {
        return mSubType;
    }

    public void setMac(String mac) {
        mMac = mac;
    }

    @Override
    public String toString() {
        return "DeviceBeanFromOnvif{" +
                "mMac='" + mMac + '\'' +
                ", mId=" + mId +
                ", ip=" + mIp +
                ", type=" + mType +
                ", port=" + mPort +
                ", subType= " + mSubType +
                ", alias= " + mAlias +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel is read by position. The write order here must match the Parcel constructor exactly,
     * or every later field reads the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mMac);
        dest.writeLong(this.mId);
        dest.writeString(this.mIp);
        dest.writeInt(this.mType);
        dest.writeInt(this.mPort);
        dest.writeInt(this.mSubType);
        dest.writeString(this.mAlias);
    }

    /**
     * SearchedEntity's no-argument constructor runs implicitly, then mIp and mType are set
     * directly from the parcel.
     */
    protected DeviceBeanFromOnvif(Parcel in) {
        this.mMac = in.readString();
        this.mId = in.readLong();
        this.mIp = in.readString();
        this.mType = in.readInt();
        this.mPort = in.readInt();
        this.mSubType = in.readInt();
        this.mAlias = in.readString();
    }

    public static final Creator<DeviceBeanFromOnvif> CREATOR = new Creator<DeviceBeanFromOnvif>() {
        @Override
        public DeviceBeanFromOnvif createFromParcel(Parcel source) {
            return new DeviceBeanFromOnvif(source);
        }

        @Override
        public DeviceBeanFromOnvif[] newArray(int size) {
            return new DeviceBeanFromOnvif[size];
        }
    };
}
