package com.jaltatia.ipc.bean;

/**
 * App update details; the no-argument form leaves numbers at zero and strings null until the full
 * constructor is used.
 */
public class IPCAppVersionInfo {

    private int mVersionCode;
    private String mVersionName;
    private String mVersionLog;
    private String mAppDownloadUrl;
    private int mAppSize;
    private int mUpgradeLevel;

    public IPCAppVersionInfo() {
    }

    public String getAppDownloadUrl() {
        return mAppDownloadUrl;
    }

    public int getAppSize() {
        return mAppSize;
    }

    public int getUpgradeLevel() {
        return mUpgradeLevel;
    }

    public int getVersionCode() {
        return mVersionCode;
    }

    public String getVersionLog() {
        return mVersionLog;
    }

    public String getVersionName() {
        return mVersionName;
    }

    @Override
    public String toString() {
        return "IPCAppVersionInfo{" +
                "mVersionCode=" + mVersionCode +
                ", mVersionName='" + mVersionName + '\'' +
                ", mVersionLog='" + mVersionLog + '\'' +
                ", mAppDownloadUrl='" + mAppDownloadUrl + '\'' +
                ", mAppSize=" + mAppSize +
                ", mUpgradeLevel=" + mUpgradeLevel +
                '}';
    }

    /**
     * All fields are set here only; the class has no setters, so an instance does not change after
     * construction.
     */
    public IPCAppVersionInfo(int versionCode, String versionName, String versionLog, String appDownloadUrl, int appSize, int upgradeLevel) {
        mVersionCode = versionCode;
        mVersionName = versionName;
        mVersionLog = versionLog;
        mAppDownloadUrl = appDownloadUrl;
        mAppSize = appSize;
        mUpgradeLevel = upgradeLevel;
    }
}
