/*
 * Keeps a device's passenger flow counting settings for the settings screen. The two switches can
 * be changed in place. The counting line is fixed when the object is built.
 */
package com.jaltatia.ipc.bean;

/**
 * The passenger flow counting of a device: on or off, whether the counts are drawn on the
 * picture (OSD), and the counting line from (startX, startY) to (endX, endY).
 */
public class PassengerFlowSetting {
    private boolean mEnable;
    private boolean mOsdEnable;
    /**
     * The line's end points are stored as the device gave them. They are neither checked nor
     * reordered, so the start may lie right of or below the end.
     */
    private int mStartX;
    private int mStartY;
    private int mEndX;
    private int mEndY;

    public PassengerFlowSetting(boolean enable, boolean osdEnable, int startX, int startY, int endX, int endY) {
        this.mEnable = enable;
        this.mOsdEnable = osdEnable;
        this.mStartX = startX;
        this.mStartY = startY;
        this.mEndX = endX;
        this.mEndY = endY;
    }

    public boolean isEnabled() {
        return mEnable;
    }

    /**
     * Changing the switch leaves the counting line and the OSD flag as they are.
     */
    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }

    public boolean isOsdEnabled() {
        return mOsdEnable;
    }

    public void setOsdEnable(boolean osdEnable) {
        this.mOsdEnable = osdEnable;
    }

    public int getStartX() {
        return mStartX;
    }

    public int getStartY() {
        return mStartY;
    }

    public int getEndX() {
        return mEndX;
    }

    public int getEndY() {
        return mEndY;
    }
}
