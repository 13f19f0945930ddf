package com.jaltatia.ipc.bean;

/**
 * Target of a preview request. The defaults of channel -1 and quality 1 are overwritten by the
 * only constructor, so they never apply to a built instance.
 */
public class IPCDeviceForPreview {
    private long mDeviceID;
    private int mType;
    private int mChannelID = -1;
    private int mQuality = 1;

    public IPCDeviceForPreview(long deviceID, int type, int channelID, int quality) {
        mDeviceID = deviceID;
        mType = type;
        mChannelID = channelID;
        mQuality = quality;
    }

    public int getChannelID() {
        return mChannelID;
    }

    public long getDeviceID() {
        return mDeviceID;
    }

    public int getQuality() {
        return mQuality;
    }

    public int getType() {
        return mType;
    }

    /**
     * Quality has no setter; it is fixed at construction.
     */
    public void setChannelID(int channelID) {
        this.mChannelID = channelID;
    }

    public void setDeviceID(long deviceID) {
        this.mDeviceID = deviceID;
    }

    public void setType(int type) {
        this.mType = type;
    }
}
