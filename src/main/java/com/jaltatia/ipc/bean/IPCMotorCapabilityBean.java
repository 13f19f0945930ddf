package com.jaltatia.ipc.bean;

/**
 * Plain holder of a device's motor and panorama capabilities. Its fields are package-private, so
 * other classes in this package can change them directly.
 */
public class IPCMotorCapabilityBean {
    boolean mIsSupportScanTour;
    boolean mIsSupportMultiPointTour;
    boolean mIsSupportPanorama;
    int mPictureNum;
    /**
     * These default to zero, but the constructor assigns every field anyway, so the initialisers
     * have no effect on a constructed instance.
     */
    double mOverlapWidthPercent = 0;

    int mPanoramaXCoordStart = 0;
    int mPanoramaXCoordEnd = 0;
    
    double mDistortionCorrectionK1 = 0;
    double mDistortionCorrectionK2 = 0;

    /**
     * Values are stored without checks. Nothing here requires start to be at most end, or
     * pictureNum to be positive.
     */
    public IPCMotorCapabilityBean(boolean scanTour, boolean multiPointTour, boolean panorama,
                                  int pictureNum, double overlapWidthPercent,
                                  int panoramaXCoordStart, int panoramaXCoordEnd,
                                  double distortionCorrectionK1, double distortionCorrectionK2) {
        mIsSupportScanTour = scanTour;
        mIsSupportMultiPointTour = multiPointTour;
        mIsSupportPanorama = panorama;
        mPictureNum = pictureNum;
        mOverlapWidthPercent = overlapWidthPercent;
        mPanoramaXCoordStart = panoramaXCoordStart;
        mPanoramaXCoordEnd = panoramaXCoordEnd;
        mDistortionCorrectionK1 = distortionCorrectionK1;
        mDistortionCorrectionK2 = distortionCorrectionK2;
    }

    public double getDistortionCorrectionK1() {
        return mDistortionCorrectionK1;
    }

    public double getDistortionCorrectionK2() {
        return mDistortionCorrectionK2;
    }

    public double getOverlapWidthPercent() {
        return mOverlapWidthPercent;
    }

    public int getPanoramaXCoordEnd() {
        return mPanoramaXCoordEnd;
    }

    public int getPanoramaXCoordStart() {
        return mPanoramaXCoordStart;
    }

    public int getPictureNum() {
        return mPictureNum;
    }

    /**
     * For logging only. The three capability flags appear here but have no getters.
     */
    @Override
    public String toString() {
        return "IPCMotorCapabilityBean {" +
                "ScanTour= " + mIsSupportScanTour +
                ", MultiPointTour=" + mIsSupportMultiPointTour +
                ", Panorama=" + mIsSupportPanorama +
                ", PictureNumber=" + mPictureNum +
                ", mOverlapWidthPercent=" + mOverlapWidthPercent +
                ", mPanoramaXCoordStart=" + mPanoramaXCoordStart +
                ", mPanoramaXCoordEnd=" + mPanoramaXCoordEnd +
                ", mDistortionCorrectionK1=" + mDistortionCorrectionK1 +
                ", mDistortionCorrectionK2=" + mDistortionCorrectionK2 +
                "}";
    }
}
