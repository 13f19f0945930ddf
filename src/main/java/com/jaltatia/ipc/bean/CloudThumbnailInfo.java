package com.jaltatia.ipc.bean;

/**
 * Plain holder for one cloud recording thumbnail plus the car and human flags. All fields are
 * fixed by the constructor, with no setters.
 */
public class CloudThumbnailInfo {
    //云存录像缩略图path
    private String mPath;
    //缩略图是否有效
    private boolean mIsValid;

    private boolean mHasCar;
    private boolean mHasHuman;

    public CloudThumbnailInfo(String path, boolean isValid, boolean hasCar, boolean hasHuman) {
        mPath = path;
        mIsValid = isValid;
        mHasCar = hasCar;
        mHasHuman = hasHuman;
    }

    public String getPath() {
        return mPath;
    }

    public boolean hasCar() {
        return mHasCar;
    }

    public boolean hasHuman() {
        return mHasHuman;
    }

    public boolean isValid() {
        return mIsValid;
    }

    /**
     * Prints every field. Intended for logging, so changing field names changes the log text.
     */
    @Override
    public String toString() {
        return "CloudThumbnailInfo{" +
                "mPath=" + mPath +
                ", mIsValid=" + mIsValid +
                ", mHasCar=" + mHasCar +
                ", mHasHuman=" + mHasHuman +
                '}';
    }
}
