package com.jaltatia.ipc.bean;

/**
 * Mutable holder for one line-crossing rule: two line end points, sensitivity, direction, a
 * pan/tilt/zoom position kept as strings, and two enhancement flags. No field is range-checked
 * here.
 */
public class LineCrossingDetectRegionInfo {
    private int mPt1X;
    private int mPt1Y;
    private int mPt2X;
    private int mPt2Y;
    private int mSensitivity;
    private int mDirection;
    private String mPositionPan;
    private String mPositionTilt;
    private String mPositionZoom;
    private boolean mPeopleEnhanceEnabled;
    private boolean mVehicleEnhanceEnabled;

    /**
     * Arguments are stored as given; the position strings may be null and are not parsed or
     * validated.
     */
    public LineCrossingDetectRegionInfo(int pt1X, int pt1Y, int pt2X, int pt2Y, int sensitivity, int direction, String positionPan, String positionTilt, String positionZoom, boolean isPeopleEnhanceEnabled, boolean isVehicleEnhanceEnabled){
        mPt1X = pt1X;
        mPt1Y = pt1Y;
        mPt2X = pt2X;
        mPt2Y = pt2Y;
        mSensitivity = sensitivity;
        mDirection = direction;
        mPositionPan = positionPan;
        mPositionTilt = positionTilt;
        mPositionZoom = positionZoom;
        mPeopleEnhanceEnabled = isPeopleEnhanceEnabled;
        mVehicleEnhanceEnabled = isVehicleEnhanceEnabled;
    }

    public int getDirection() {
        return mDirection;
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

    public int getSensitivity() {
        return mSensitivity;
    }

    public boolean isPeopleEnhanceEnabled() {
        return mPeopleEnhanceEnabled;
    }

    public boolean isVehicleEnhanceEnabled() {
        return mVehicleEnhanceEnabled;
    }

    public void setDirection(int direction) {
        mDirection = direction;
    }

    public void setPeopleEnhanceEnabled(boolean peopleEnhanceEnabled) {
        mPeopleEnhanceEnabled = peopleEnhanceEnabled;
    }

    public void setPositionPan(String positionPan) {
        mPositionPan = positionPan;
    }

    public void setPositionTilt(String positionTilt) {
        mPositionTilt = positionTilt;
    }

    public void setPositionZoom(String positionZoom) {
        mPositionZoom = positionZoom;
    }

    public void setPt1X(int pt1X) {
        mPt1X = pt1X;
    }

    public void setPt1Y(int pt1Y) {
        mPt1Y = pt1Y;
    }

    public void setPt2X(int pt2X) {
        mPt2X = pt2X;
    }

    public void setPt2Y(int pt2Y) {
        mPt2Y = pt2Y;
    }

    public void setSensitivity(int sensitivity) {
        mSensitivity = sensitivity;
    }

    public void setVehicleEnhanceEnabled(boolean vehicleEnhanceEnabled) {
        mVehicleEnhanceEnabled = vehicleEnhanceEnabled;
    }
}
