package com.jaltatia.ipc.bean;

/**
 * Holds a device's network type, SSID and signal strength as given; none of them is checked.
 */
public class DeviceWifiConnectionInfo {
    int mRssi;
    int mNetworkType;
    String mSsid;

    public DeviceWifiConnectionInfo(int type, String ssid, int rssi) {
        this.mNetworkType = type;
        this.mRssi = rssi;
        this.mSsid = ssid;
    }

    public int getNetworkType() {
        return this.mNetworkType;
    }

    public int getRssi() {
        return this.mRssi;
    }

    public String getSsid() {
        return this.mSsid;
    }
}
