package com.jaltatia.ipc.bean;

/**
 * One audio entry from the audio library. The classification is one of the
 * LIB_AUDIO_CLASSIFICATION constants, while the dir value is kept as it is given.
 */
public class AudioLibAudioFileBean {
    public static final int     LIB_AUDIO_CLASSIFICATION_NONE = 0;      // 未知
    public static final int     LIB_AUDIO_CLASSIFICATION_APP_OR_DEV = 1; // APP or device
    public static final int     LIB_AUDIO_CLASSIFICATION_CLOUD = 2; // cloud service

    private int mClassification;            // 音频来源（设备or云端）
    private int mDir;                       // 音频类别
    private String mAudioID;
    private String mName;

    public AudioLibAudioFileBean(int classification, int dir, String audioID, String name) {
        mClassification = classification;
        mDir = dir;
        mAudioID = audioID;
        mName = name;
    }

    public String getAudioID() {
        return mAudioID;
    }

    public int getClassification() {
        return mClassification;
    }

    public int getDir() {
        return mDir;
    }

    public String getName() {
        return mName;
    }

    public void setAudioID(String audioID) {
        mAudioID = audioID;
    }

    public void setClassification(int classification) {
        mClassification = classification;
    }

    public void setDir(int dir) {
        mDir = dir;
    }

    public void setName(String name) {
        mName = name;
    }
}
