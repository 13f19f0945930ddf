package com.jaltatia.foundation.bean;

import java.io.Serializable;

/**
 * Plain holder for one scanned Wi-Fi network plus the connection details later attached to it.
 * Serializable, so it can be passed inside a Bundle or Intent; renaming or retyping fields breaks
 * previously serialized instances.
 */
public class TPWifiScanResult implements Serializable {
    private static final long serialVersionUID=1L;
    private String mSsid;
    private String mPassword;
    private String mBssid;
    private String mNetmask;
    private String mGateway;
    private boolean mIsHidden;
    private int mRssi;
    private int mAuth;
    private int mEncryption;
    
    private String mIp;


    /**
     * Password, netmask, gateway and IP stay null until their setters run, and the network starts
     * out not hidden.
     */
    public TPWifiScanResult(String ssid, String bssid, int rssi, int auth, int enc) {
        mSsid = ssid;
        mBssid = bssid;
        mRssi = rssi;
        mAuth = auth;
        mEncryption = enc;
        mIsHidden = false;
    }

    public int getAuth() {
        return mAuth;
    }

    public String getBssid() {
        return mBssid;
    }

    public int getEncryption() {
        return mEncryption;
    }

    public String getGateway() {
        return mGateway;
    }

    public String getIp() {
        return mIp;
    }

    public String getNetmask() {
        return mNetmask;
    }

    public String getPassword() {
        return mPassword;
    }

    public int getRssi() {
        return mRssi;
    }

    public String getSsid() {
        return mSsid;
    }

    /**
     * The hidden flag is set only through setHidden and is not part of toString.
     */
    public boolean isHidden() {
        return mIsHidden;
    }

    public void setAuth(int auth) {
        mAuth = auth;
    }

    public void setBssid(String bssid) {
        mBssid = bssid;
    }

    public void setEncryption(int encryption) {
        mEncryption = encryption;
    }

    public void setGateway(String gateway) {
        mGateway = gateway;
    }

    public void setHidden(boolean hidden) {
        mIsHidden = hidden;
    }

    public void setIp(String ip) {
        mIp = ip;
    }

    public void setNetmask(String netmask) {
        mNetmask = netmask;
    }

    public void setPassword(String password) {
        mPassword = password;
    }
    public void setRssi(int rssi) {
        mRssi = rssi;
    }

    public void setSsid(String ssid) {
        mSsid = ssid;
    }

    @Override
    public String toString() {
        // Prints every field except mIp and the hidden flag, and the password is printed as plain
        // text.
        return "TPWifiScanResult{" +
                "mSsid='" + mSsid + '\'' +
                ", mPassword='" + mPassword + '\'' +
                ", mBssid='" + mBssid + '\'' +
                ", mNetmask='" + mNetmask + '\'' +
                ", mGateway='" + mGateway + '\'' +
                ", mRssi=" + mRssi +
                ", mAuth=" + mAuth +
                ", mEncryption=" + mEncryption +
                '}';
    }
}
