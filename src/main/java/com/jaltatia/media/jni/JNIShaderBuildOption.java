/*
 * Carries shader build settings to native code. The constructor stores them in the public fields
 * and creates the native copy at once, and getNativePointer hands out that copy's pointer.
 * finalize releases the copy when the object is collected. The fields are read only at
 * construction, so later writes to them do not reach the native copy.
 */
package com.jaltatia.media.jni;

/**
 * Options a shader program is built with: mirroring, haze removal, dewarping (with the native
 * coordinates of the dewarp parameter) and the display mode. The native copy is built in the
 * constructor.
 */
public class JNIShaderBuildOption {
    private long mNativePointer;

    public boolean verticalMirror;
    public boolean horizontalMirror;
    public boolean hazerm;
    public boolean dewarping;
    public long dewarpCoordinates;
    public int displayMode;

    public JNIShaderBuildOption(boolean verticalMirror, boolean horizontalMirror, boolean hazerm, boolean dewarping,
                                long dewarpCoordinates, int displayMode) {
        this.verticalMirror = verticalMirror;
        this.horizontalMirror = horizontalMirror;
        this.hazerm = hazerm;
        this.dewarping = dewarping;
        this.dewarpCoordinates = dewarpCoordinates;
        this.displayMode = displayMode;
        mNativePointer = nativeConstruct(verticalMirror, horizontalMirror, hazerm, dewarping, dewarpCoordinates, displayMode);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            nativeFinalize(mNativePointer);
        } finally {
            super.finalize();
        }
    }

    /**
     * The pointer stays valid only while this object is reachable, because finalize frees it. Keep
     * a reference for as long as native code uses the pointer.
     */
    public long getNativePointer() {
        return mNativePointer;
    }

    private native long nativeConstruct(boolean verticalMirror, boolean horizontalMirror, boolean hazerm,
                                        boolean dewarping, long dewarpCoordinates, int displayMode);

    private native void nativeFinalize(long nativePointer);
}
