package com.jaltatia.media.jni;

/**
 * Wraps one native dewarp parameter block; every getter and setter reads or writes native memory
 * through mNativePointer, so the Java object holds no copy of the values.
 */
public class JNIDewarpParameter {
    private final long mNativePointer;

    /**
     * True only when the object wraps a pointer it did not create; such an object never frees the
     * native block, and the owner must keep it alive while this wrapper is used.
     */
    private final boolean mIsAttached; // 是否强相关

    /**
     * Allocates a new native block that this object owns and frees in finalize.
     */
    public JNIDewarpParameter() {
        mNativePointer = nativeConstruct();
        mIsAttached = false;
    }

    /**
     * Wraps an existing native block without taking ownership; the pointer must stay valid for as
     * long as this object is used, since nothing here checks it.
     */
    public JNIDewarpParameter(long nativePointer) {
        mNativePointer = nativePointer;
        mIsAttached = true;
    }

    /**
     * Only an owning instance frees its block, so an attached wrapper can be collected without
     * freeing memory held elsewhere.
     */
    @Override
    protected void finalize() throws Throwable {
        if (!mIsAttached) {
            nativeFinalize(mNativePointer);
        }

        // Unlike the other wrappers, there is no try/finally here, so an exception from
        // nativeFinalize skips super.finalize.
        super.finalize();
    }

    public float getAspectRatioPost() {
        return nativeGetAspectRatioPost(mNativePointer);
    }

    public float getCenter1X() {
        return nativeGetCenter1X(mNativePointer);
    }

    public float getCenter1Y() {
        return nativeGetCenter1Y(mNativePointer);
    }

    public float getCenter2X() {
        return nativeGetCenter2X(mNativePointer);
    }

    public float getCenter2Y() {
        return nativeGetCenter2Y(mNativePointer);
    }

    public float getFocal1X() {
        return nativeGetFocal1X(mNativePointer);
    }

    public float getFocal1Y() {
        return nativeGetFocal1Y(mNativePointer);
    }

    public float getFocal2X() {
        return nativeGetFocal2X(mNativePointer);
    }

    public float getFocal2Y() {
        return nativeGetFocal2Y(mNativePointer);
    }

    public int getHeightPre() {
        return nativeGetHeightPre(mNativePointer);
    }

    public float getK1() {
        return nativeGetK1(mNativePointer);
    }

    public float getK2() {
        return nativeGetK2(mNativePointer);
    }

    public float getK3() {
        return nativeGetK3(mNativePointer);
    }

    public float getK4() {
        return nativeGetK4(mNativePointer);
    }

    /**
     * Exposes the raw pointer so another wrapper can attach to it with the long constructor; that
     * wrapper must not outlive this owning object.
     */
    public long getNativePointer() {
        return mNativePointer;
    }

    public int getWidthPre() {
        return nativeGetWidthPre(mNativePointer);
    }

    public void setAspectRatioPost(float aspectRatioPost) {
        nativeSetAspectRatioPost(mNativePointer, aspectRatioPost);
    }

    public void setCenter1X(float center1X) {
        nativeSetCenter1X(mNativePointer, center1X);
    }

    public void setCenter1Y(float center1Y) {
        nativeSetCenter1Y(mNativePointer, center1Y);
    }

    public void setCenter2X(float center2X) {
        nativeSetCenter2X(mNativePointer, center2X);
    }

    public void setCenter2Y(float center2Y) {
        nativeSetCenter2Y(mNativePointer, center2Y);
    }

    public void setFocal1X(float focal1X) {
        nativeSetFocal1X(mNativePointer, focal1X);
    }

    public void setFocal1Y(float focal1Y) {
        nativeSetFocal1Y(mNativePointer, focal1Y);
    }

    public void setFocal2X(float focal2X) {
        nativeSetFocal2X(mNativePointer, focal2X);
    }

    public void setFocal2Y(float focal2Y) {
        nativeSetFocal2Y(mNativePointer, focal2Y);
    }

    public void setHeightPre(int heightPre) {
        nativeSetHeightPre(mNativePointer, heightPre);
    }

    public void setK1(float k1) {
        nativeSetK1(mNativePointer, k1);
    }

    public void setK2(float k2) {
        nativeSetK2(mNativePointer, k2);
    }

    public void setK3(float k3) {
        nativeSetK3(mNativePointer, k3);
    }

    public void setK4(float k4) {
        nativeSetK4(mNativePointer, k4);
    }

    public void setWidthPre(int widthPre) {
        nativeSetWidthPre(mNativePointer, widthPre);
    }

    private native long nativeConstruct();

    private native void nativeFinalize(long nativePointer);

    /**
     * Static, so it can be called without allocating an instance.
     */
    public static native int nativeObjectSize();

    private native float nativeGetAspectRatioPost(long nativePointer);

    private native float nativeGetCenter1X(long nativePointer);

    private native float nativeGetCenter1Y(long nativePointer);

    private native float nativeGetCenter2X(long nativePointer);

    private native float nativeGetCenter2Y(long nativePointer);

    private native float nativeGetFocal1X(long nativePointer);

    private native float nativeGetFocal1Y(long nativePointer);

    private native float nativeGetFocal2X(long nativePointer);

    private native float nativeGetFocal2Y(long nativePointer);

    private native int nativeGetHeightPre(long nativePointer);

    private native float nativeGetK1(long nativePointer);

    private native float nativeGetK2(long nativePointer);

    private native float nativeGetK3(long nativePointer);

    private native float nativeGetK4(long nativePointer);

    private native int nativeGetWidthPre(long nativePointer);

    private native void nativeSetAspectRatioPost(long nativePointer, float aspectRatioPost);

    private native void nativeSetCenter1X(long nativePointer, float center1X);

    private native void nativeSetCenter1Y(long nativePointer, float center1Y);

    private native void nativeSetCenter2X(long nativePointer, float center2X);

    private native void nativeSetCenter2Y(long nativePointer, float center2Y);

    private native void nativeSetFocal1X(long nativePointer, float focal1X);

    private native void nativeSetFocal1Y(long nativePointer, float focal1Y);

    private native void nativeSetFocal2X(long nativePointer, float focal2X);

    private native void nativeSetFocal2Y(long nativePointer, float focal2Y);

    private native void nativeSetHeightPre(long nativePointer, int heightPre);

    private native void nativeSetK1(long nativePointer, float k1);

    private native void nativeSetK2(long nativePointer, float k2);

    private native void nativeSetK3(long nativePointer, float k3);

    private native void nativeSetK4(long nativePointer, float k4);

    private native void nativeSetWidthPre(long nativePointer, int widthPre);
}
