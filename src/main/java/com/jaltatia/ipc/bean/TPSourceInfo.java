package com.jaltatia.ipc.bean;

/**
 * Plain holder for app, source, platform and hardware description strings; nothing is checked or
 * parsed.
 */
public class TPSourceInfo {
    String mAppName;
    String mAppVersion;
    String mSourceName;
    String mSourceVersion;
    String mPlatformVersion;
    String mResolution;
    String mDpi;
    String mCpu;
    String mRom;
    String mRam;

    /**
     * The values are stored exactly as given, in parameter order; null is accepted for any of
     * them.
     */
    public TPSourceInfo(String mAppName, String mAppVersion, String mSourceName, String mSourceVersion, String mPlatformVersion, String mResolution, String mDpi, String mCpu, String mRom, String mRam) {
        this.mAppName = mAppName;
        this.mAppVersion = mAppVersion;
        this.mSourceName = mSourceName;
        this.mSourceVersion = mSourceVersion;
        this.mPlatformVersion = mPlatformVersion;
        this.mResolution = mResolution;
        this.mDpi = mDpi;
        this.mCpu = mCpu;
        this.mRom = mRom;
        this.mRam = mRam;
    }

    public String getAppName() {
        return mAppName;
    }

    public void setAppName(String appName) {
        this.mAppName = appName;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public void setAppVersion(String appVersion) {
        this.mAppVersion = appVersion;
    }

    public String getSourceName() {
        return mSourceName;
    }

    public void setSourceName(String sourceName) {
        this.mSourceName = sourceName;
    }

    public String getSourceVersion() {
        return mSourceVersion;
    }

    public void setSourceVersion(String sourceVersion) {
        this.mSourceVersion = sourceVersion;
    }

    public String getPlatformVersion() {
        return mPlatformVersion;
    }

    public void setPlatformVersion(String platformVersion) {
        this.mPlatformVersion = platformVersion;
    }

    public String getResolution() {
        return mResolution;
    }

    public void setResolution(String resolution) {
        this.mResolution = resolution;
    }

    public String getDpi() {
        return mDpi;
    }

    public void setDpi(String dpi) {
        this.mDpi = dpi;
    }

    public String getCpu() {
        return mCpu;
    }

    public void setCpu(String cpu) {
        this.mCpu = cpu;
    }

    public String getRom() {
        return mRom;
    }

    public void setRom(String rom) {
        this.mRom = rom;
    }

    public String getRam() {
        return mRam;
    }

    public void setRam(String ram) {
        this.mRam = ram;
    }
}
