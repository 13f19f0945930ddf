package com.jaltatia.ipc.bean;

import androidx.annotation.NonNull;

/**
 * Mutable holder for one cloud voice file: id, URL, expiry and type, plus its audio config. Every
 * field has a setter, and any of them may be null.
 */
public class CloudVoiceBean {
    private String mFileID;
    private String mVoiceURL;
    private int mExpireTime;
    private String mType;
    private CloudVoiceConfigBean mVoiceConfig;

    public CloudVoiceBean(String fileID, String voiceURL, int expireTime, String type, CloudVoiceConfigBean voiceConfig) {
        mFileID = fileID;
        mVoiceURL = voiceURL;
        mExpireTime = expireTime;
        mType = type;
        mVoiceConfig = voiceConfig;
    }

    public int getExpireTime() {
        return mExpireTime;
    }

    public String getFileID() {
        return mFileID;
    }

    public String getType() {
        return mType;
    }

    public CloudVoiceConfigBean getVoiceConfig() {
        return mVoiceConfig;
    }

    public String getVoiceURL() {
        return mVoiceURL;
    }

    public void setExpireTime(int expireTime) {
        mExpireTime = expireTime;
    }

    public void setFileID(String fileID) {
        mFileID = fileID;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setVoiceConfig(CloudVoiceConfigBean voiceConfig) {
        mVoiceConfig = voiceConfig;
    }

    public void setVoiceURL(String voiceURL) {
        mVoiceURL = voiceURL;
    }

    /**
     * Nested config is printed through CloudVoiceConfigBean.toString. If mVoiceConfig is null,
     * "null" is printed instead.
     */
    @NonNull
    @Override
    public String toString() {
        return "{" +
                "mFileID:" + mFileID +
                ", mVoiceURL:" + mVoiceURL +
                ", mExpireTime:" + mExpireTime +
                ", mType:" + mType +
                ", mVoiceConfig:" + mVoiceConfig +
                '}';
    }
}
