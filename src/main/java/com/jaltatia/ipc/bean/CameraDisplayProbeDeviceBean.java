package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Snapshot of a probed device, rebuilt field by field from a Parcel.
 */
public class CameraDisplayProbeDeviceBean implements Parcelable {
    private int mVender;
    private int mIfidx;
    private int mNewDevice;
    private int mFactoryDefault;
    private int mPullStream;
    private String mPort;
    private String mIp;
    private String mUUID;
    private String mName;
    private String mConnectPort;
    private long mMac;
    private String mStrMac;

    public CameraDisplayProbeDeviceBean(int vender,int ifidx,int newDevice,int factory,
                                        int pullStream,String port,String ip,String uuid,
                                        String name,String connectPort,long mac,String strmac){
        this.mVender = vender;
        this.mIfidx = ifidx;
        this.mNewDevice = newDevice;
        this.mFactoryDefault = factory;
        this.mPullStream = pullStream;
        this.mPort = port;
        this.mIp = ip;
        this.mUUID = uuid;
        this.mName = name;
        this.mConnectPort = connectPort;
        this.mMac = mac;
        this.mStrMac = strmac;
    }

    public String getConnectPort() {
        return mConnectPort;
    }

    public int getFactoryDefault() {
        return mFactoryDefault;
    }

    public int getIfidx() {
        return mIfidx;
    }

    public String getIp() {
        return mIp;
    }

    public long getMac() {
        return mMac;
    }

    public String getName() {
        return mName;
    }

    public int getNewDevice() {
        return mNewDevice;
    }

    public String getPort() {
        return mPort;
    }

    public int getPullStream() {
        return mPullStream;
    }

    public String getStrMac() {
        // A MAC of 0 stands for no MAC, so the string form is hidden as null even when mStrMac
        // holds text.
        return mMac == 0 ? null : mStrMac;
    }

    public String getUUID() {
        return mUUID;
    }

    public int getVender() {
        return mVender;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor one to one: five ints, five strings, the
        // long MAC, then the MAC string. Adding a field means adding it at the same position in
        // both places.
        dest.writeInt(this.mVender);
        dest.writeInt(this.mIfidx);
        dest.writeInt(this.mNewDevice);
        dest.writeInt(this.mFactoryDefault);
        dest.writeInt(this.mPullStream);
        dest.writeString(this.mPort);
        dest.writeString(this.mIp);
        dest.writeString(this.mUUID);
        dest.writeString(this.mName);
        dest.writeString(this.mConnectPort);
        dest.writeLong(this.mMac);
        dest.writeString(this.mStrMac);
    }

    protected CameraDisplayProbeDeviceBean(Parcel in) {
        this.mVender = in.readInt();
        this.mIfidx = in.readInt();
        this.mNewDevice = in.readInt();
        this.mFactoryDefault = in.readInt();
        this.mPullStream = in.readInt();
        this.mPort = in.readString();
        this.mIp = in.readString();
        this.mUUID = in.readString();
        this.mName = in.readString();
        this.mConnectPort = in.readString();
        this.mMac = in.readLong();
        this.mStrMac = in.readString();
    }

    public static final Parcelable.Creator<CameraDisplayProbeDeviceBean> CREATOR = new Parcelable.Creator<CameraDisplayProbeDeviceBean>() {
        @Override
        public CameraDisplayProbeDeviceBean createFromParcel(Parcel source) {
            return new CameraDisplayProbeDeviceBean(source);
        }

        @Override
        public CameraDisplayProbeDeviceBean[] newArray(int size) {
            return new CameraDisplayProbeDeviceBean[size];
        }
    };
}
