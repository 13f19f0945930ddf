/*
 * Stands for one device found by a local network search, with its address, its type and whether it
 * was added during the search.
 */
package com.jaltatia.ipc.bean;

/**
 * A device found by a search on the local network: its IP address and type (0 camera, 1
 * recorder, as DeviceBean counts them), and whether it has been added in this search.
 */
public class SearchedEntity {
    public static final int TYPE_IPC = 0;
    public static final int TYPE_NVR = 1;

    /**
     * protected so that subclasses in the package can set the address and type, for example
     * through the empty constructor.
     */
    protected String mIp;
    protected int mType;
    private boolean mAdded;

    public SearchedEntity() {
    }

    public SearchedEntity(String ip) {
        // A device whose type is not known is treated as a camera.
        this(ip, TYPE_IPC);
    }

    public SearchedEntity(String ip, int type) {
        this.mIp = ip;
        this.mType = type;
    }

    public String getIp() {
        return mIp;
    }

    public int getType() {
        return mType;
    }

    /**
     * A type other than 0 or 1 makes both isIPC and isNVR false.
     */
    public boolean isIPC() {
        return mType == TYPE_IPC;
    }

    public boolean isNVR() {
        return mType == TYPE_NVR;
    }

    public boolean isAdded() {
        return mAdded;
    }

    public void setAdded(boolean added) {
        this.mAdded = added;
    }
}
