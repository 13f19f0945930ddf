package com.jaltatia.ipc.bean;

/**
 * Pairs a custom audio ID with its display name; fixed once built.
 */
public class UserDefineAudioBean {
    private int mAudioID;
    private String mAudioName;

    public UserDefineAudioBean(int id, String name) {
        this.mAudioID = id;
        this.mAudioName = name;
    }

    public int getAudioID() {
        return this.mAudioID;
    }

    public String getAudioName() {
        return this.mAudioName;
    }
}
