package com.jaltatia.ipc.bean;

/**
 * Holds the identifiers of one preset together with its file URL. All values are stored as given.
 */
public class IPCPresetParam {

    private long mDevID;
    private int mChannelID;
    private int mPresetID;
    private String mFileUrl;

    public IPCPresetParam(long devID, int channelID, int presetID, String fileUrl) {
        mDevID = devID;
        mChannelID = channelID;
        mPresetID = presetID;
        mFileUrl = fileUrl;
    }

    public int getChannelID() {
        return mChannelID;
    }

    public long getDevID() {
        return mDevID;
    }

    public String getFileUrl() {
        return mFileUrl;
    }

    public int getPresetID() {
        return mPresetID;
    }
}
