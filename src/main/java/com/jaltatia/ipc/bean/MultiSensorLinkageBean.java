package com.jaltatia.ipc.bean;

/**
 * Sensor linkage setting; the id list stays null until set and is left out of toString.
 */
public class MultiSensorLinkageBean {

    private int[] mLinkageSensorIdList;
    private int mID;
    private boolean mEnabled;

    public MultiSensorLinkageBean(int id, boolean enabled) {
        this.mID = id;
        this.mEnabled = enabled;
    }

    public int getID() {
        return mID;
    }

    public int[] getLinkageSensorIdList() {
        return mLinkageSensorIdList;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setLinkageSensorIdList(int[] linkageSensorIdList) {
        this.mLinkageSensorIdList = linkageSensorIdList;
    }

    @Override
    public String toString() {
        return "MultiSensorLinkageBean{" +
                "mID=" + mID +
                ", mEnabled=" + mEnabled +
                '}';
    }
}
