package com.jaltatia.media.jni;

/**
 * Java-side mirror of a native fish-eye display description; the native copy is built once in the
 * constructor and freed in finalize, so later field changes never reach native code.
 */
public class TPDisplayInfoFishEye extends TPDisplayInfo {
    long mNativePointer;

    boolean mIsCircle;
    boolean mIsCenterCalibration;
    float mInvalidPixelRatio;
    float mCircleCenterX;
    float mCircleCenterY;
    float mRadius;

    public TPDisplayInfoFishEye(boolean isCircle, boolean isCenterCalibration, float invalidPixelRatio, float circleCenterX, float circleCenterY, float circleRadius) {
        // Type must be set before nativeConstruct, which receives it as its first argument.
        mType = 1;
        mIsCircle = isCircle;
        mIsCenterCalibration = isCenterCalibration;
        mInvalidPixelRatio = invalidPixelRatio;
        mCircleCenterX = circleCenterX;
        mCircleCenterY = circleCenterY;
        mRadius = circleRadius;

        mNativePointer = nativeConstruct(mType, mIsCircle, mIsCenterCalibration, mInvalidPixelRatio, mCircleCenterX, mCircleCenterY, mRadius);
    }

    @Override
    protected void finalize() throws Throwable {
        // Frees the native object on garbage collection; nothing here zeroes the pointer, so this
        // must run at most once per instance.
        nativeFinalize(mNativePointer);
        super.finalize();
    }

    @Override
    public int getNativeLength() {
        return nativeLength();
    }

    @Override
    public long getNativePointer() {
        return mNativePointer;
    }

    private static native int nativeLength();
    private native long nativeConstruct(int type, boolean isCircle, boolean isCenterCalibration, float invalidPixelRatio, float circleCenterX, float circleCenterY, float circleRadius);
    private native void nativeFinalize(long nativePointer);
}
