package com.jaltatia.ipc.bean;

/**
 * Plain holder for one CPE link's status, filled once through the constructor; every field is
 * public and mutable, so readers may see values changed after construction.
 */
public class CPEInfo {
    public int mConnectStatus;
    public int mSignal;
    public int mNoise;
    public int mCcq;
    public int mTxRate;
    public int mRxRate;
    public int mDistance;
    public String mJoinTime;
    public String mCpeMac;
    public String mCpeIp;
    public String mNetmask;
    public String mCpeDeviceName;
    public String mCpeApSSID;
    public String mCpeApMac;

    public CPEInfo(int mConnectStatus, int mSignal, int mNoise, int mCcq, int mTxRate, int mRxRate,
                   int mDistance, String mJoinTime, String mCpeMac, String mCpeIp, String mNetmask,
                   String CPEDEviceName, String mCpeApSSID, String mCpeApMac) {
        this.mConnectStatus = mConnectStatus;
        this.mSignal = mSignal;
        this.mNoise = mNoise;
        this.mCcq = mCcq;
        this.mTxRate = mTxRate;
        this.mRxRate = mRxRate;
        this.mDistance = mDistance;
        this.mJoinTime = mJoinTime;
        this.mCpeMac = mCpeMac;
        this.mCpeIp = mCpeIp;
        this.mNetmask = mNetmask;
        // The constructor parameter is spelled CPEDEviceName, unlike the field, so a rename of the
        // field must not assume a matching parameter name.
        this.mCpeDeviceName = CPEDEviceName;
        this.mCpeApSSID = mCpeApSSID;
        this.mCpeApMac = mCpeApMac;
    }

    @Override
    public String toString() {
        // The label for the device name reads CPEDEviceName, not the field name, so log parsers
        // keyed on field names will not find mCpeDeviceName.
        return "CPEInfo{" +
                "mConnectStatus=" + mConnectStatus +
                ", mSignal=" + mSignal +
                ", mNoise=" + mNoise +
                ", mCcq=" + mCcq +
                ", mTxRate=" + mTxRate +
                ", mRxRate=" + mRxRate +
                ", mDistance=" + mDistance +
                ", mJoinTime=" + mJoinTime +
                ", mCpeMac=" + mCpeMac +
                ", mCpeIp=" + mCpeIp +
                ", mNetmask=" + mNetmask +
                ", CPEDEviceName=" + mCpeDeviceName +
                ", mCpeApSSID=" + mCpeApSSID +
                ", mCpeApMac=" + mCpeApMac +
                '}';
    }
}
