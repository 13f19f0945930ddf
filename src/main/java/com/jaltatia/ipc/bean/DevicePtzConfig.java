package com.jaltatia.ipc.bean;

/**
 * PTZ limits: park range, tour spot count, tour stay time range and plan count. The constructor is
 * private, so no other class can create one with new.
 */
public class DevicePtzConfig {
    private int mParkMin;
    private int mParkMax;
    private int mTourSpotMaxNum;
    private int mTourStayTimeMin;
    private int mTourStayTimeMax;
    private int mPlanSupportMaxNum;

    private DevicePtzConfig(int parkMin, int parkMax, int tourSpotMaxNum, int TourStayTimeMin, int TourStayTimeMax, int PlanSupportMaxNum) {
        this.mParkMin = parkMin;
        this.mParkMax = parkMax;
        this.mTourSpotMaxNum = tourSpotMaxNum;
        this.mTourStayTimeMin = TourStayTimeMin;
        this.mTourStayTimeMax = TourStayTimeMax;
        this.mPlanSupportMaxNum = PlanSupportMaxNum;
    }

    public int getParkMax() {
        return mParkMax;
    }

    public int getParkMin() {
        return mParkMin;
    }

    public int getPlanSupportMaxNum() {
        return mPlanSupportMaxNum;
    }

    public int getTourSpotMaxNum() {
        return mTourSpotMaxNum;
    }

    public int getTourStayTimeMax() {
        return mTourStayTimeMax;
    }

    public int getTourStayTimeMin() {
        return mTourStayTimeMin;
    }
}
