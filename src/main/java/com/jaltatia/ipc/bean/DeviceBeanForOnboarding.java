package com.jaltatia.ipc.bean;

/**
 * Read-only onboarding data for one device. All three values are fixed at construction, and the
 * class has no setters.
 */
public class DeviceBeanForOnboarding {
    private int mConnectTime;
    private String mDeviceMac;
    private boolean mIsSupportAp;

    public DeviceBeanForOnboarding(int connectTime, String deviceMac, boolean isSupportAp) {
        this.mConnectTime = connectTime;
        this.mDeviceMac = deviceMac;
        this.mIsSupportAp = isSupportAp;
    }

    public int getConnectTime() {
        return mConnectTime;
    }

    public String getDeviceMac() {
        return mDeviceMac;
    }

    public boolean isSupportAp() {
        return mIsSupportAp;
    }
}
