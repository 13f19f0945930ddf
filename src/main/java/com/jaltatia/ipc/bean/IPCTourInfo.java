package com.jaltatia.ipc.bean;

/**
 * Tour on/off state and type, kept as public mutable fields.
 */
public class IPCTourInfo {
    public boolean mEnabled;
    public int mTourType;

    public IPCTourInfo(boolean enabled, int tourType) {
        mEnabled = enabled;
        mTourType = tourType;
    }

    @Override
    public String toString() {
        return "IPCTourInfo{" +
                "mEnabled=" + mEnabled +
                ", mTourType=" + mTourType +
                '}';
    }
}
