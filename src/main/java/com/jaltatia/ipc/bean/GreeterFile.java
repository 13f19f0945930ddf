package com.jaltatia.ipc.bean;

/**
 * One greeter sound entry; the type and dir codes match the constants and the split in
 * GreeterBean.
 */
public class GreeterFile {

    private int mType;// 1-App Ringtone、2-Custom Ringtone、3-Device Ringtone
    private int mDir;// (1-entryRingtones;2-leaveRingtones;3-entryAndleaveRingtones)
    private String mID;
    private String mName;

    public GreeterFile(int type, int dir, String id, String name) {
        mType = type;
        mDir = dir;
        mID = id;
        mName = name;
    }

    public int getDir() {
        return mDir;
    }

    public String getID() {
        return mID;
    }

    /**
     * Throws NumberFormatException when the ID is not a decimal integer, and fails on a null ID.
     */
    public int getIntID() {
        return Integer.valueOf(mID);
    }

    public String getName() {
        return mName;
    }

    public int getType() {
        return mType;
    }

    @Override
    public String toString() {
        return "GreeterFile{" +
                "mType=" + mType +
                ", mDir=" + mDir +
                ", mID=" + mID +
                ", mName='" + mName + '\'' +
                '}';
    }
}
