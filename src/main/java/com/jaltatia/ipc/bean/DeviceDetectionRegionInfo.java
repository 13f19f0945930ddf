package com.jaltatia.ipc.bean;

/**
 * Read-only detection region: four corner points, sensitivity, threshold and percentage, with pan,
 * tilt and zoom kept as strings. The caller decides coordinate ranges and point order.
 */
public class DeviceDetectionRegionInfo {
    private int mPt1X;
    private int mPt1Y;
    private int mPt2X;
    private int mPt2Y;
    private int mPt3X;
    private int mPt3Y;
    private int mPt4X;
    private int mPt4Y;
    private int mSensitivity;
    private int mThreshold;
    private int mPercentage;
    private String mPositionPan;
    private String mPositionTilt;
    private String mPositionZoom;

    /**
     * Arguments run points 1 to 4 as x, y pairs, then sensitivity, threshold, percentage, then
     * pan, tilt, zoom. Swapping two int arguments still compiles without any warning.
     */
    public DeviceDetectionRegionInfo(int point1X, int point1Y, int point2X, int point2Y, int point3X, int point3Y, int point4X, int point4Y, int sensitivity, int threshold, int percentage, String positionPan, String positionTilt, String positionZoom) {
        this.mPt1X = point1X;
        this.mPt1Y = point1Y;
        this.mPt2X = point2X;
        this.mPt2Y = point2Y;
        this.mPt3X = point3X;
        this.mPt3Y = point3Y;
        this.mPt4X = point4X;
        this.mPt4Y = point4Y;
        this.mSensitivity = sensitivity;
        this.mThreshold = threshold;
        this.mPercentage = percentage;
        this.mPositionPan = positionPan;
        this.mPositionTilt = positionTilt;
        this.mPositionZoom = positionZoom;
    }

    public int getPercentage() {
        return mPercentage;
    }

    public String getPositionPan() {
        return mPositionPan;
    }

    public String getPositionTilt() {
        return mPositionTilt;
    }

    public String getPositionZoom() {
        return mPositionZoom;
    }

    public int getPt1X() {
        return mPt1X;
    }

    public int getPt1Y() {
        return mPt1Y;
    }

    public int getPt2X() {
        return mPt2X;
    }

    public int getPt2Y() {
        return mPt2Y;
    }

    public int getPt3X() {
        return mPt3X;
    }

    public int getPt3Y() {
        return mPt3Y;
    }

    public int getPt4X() {
        return mPt4X;
    }

    public int getPt4Y() {
        return mPt4Y;
    }

    public int getSensitivity() {
        return mSensitivity;
    }

    public int getThreshold() {
        return mThreshold;
    }
}
