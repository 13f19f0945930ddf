/*
 * Java face of a renderer whose state lives in native memory. The constructor creates it, every
 * instance method passes mNativePointer with its arguments to a matching native function, and
 * deInit frees it. Frames reach native code as the raw address of their AVFrame, and display info
 * as a native address and length or as a byte array object. Native code reports window plane moves
 * back through the private onWinPlaneParamsUpdate, which hands them to the listener.
 */
package com.jaltatia.media.jni;

import android.graphics.Bitmap;

import com.jaltatia.applibs.util.TPByteArray;
import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.media.rendercomponent.Video.GLProgram;

/**
 * GL program implemented by the native renderer; every call forwards to native code through
 * mNativePointer. The type chooses the color format: 0 is I420, 1 is NV12.
 */
public class JNIGLProgram extends GLProgram {

    /**
     * Told when the renderer moves the window plane (the visible part of the video), in view
     * relative coordinates.
     */
    public interface onWinPlaneParamsUpdateListener {
        void onWinPlaneParamsUpdate(float relativeViewX, float relativeViewY, float relativeViewW, float relativeViewH);
    }

    /**
     * Address of the native program. It is 0 after deInit, and only deInit tests it for 0.
     */
    private long mNativePointer;
    /**
     * Holds one listener at a time. A later set replaces it, and null turns reporting off.
     */
    private onWinPlaneParamsUpdateListener mWinPlaneParamsUpdateListener;

    public JNIGLProgram(int type) {
        mNativePointer = nativeConstruct(type);
    }

    /**
     * Frees the native program; glResourceAlive tells whether the GL objects may still be deleted
     * (false after the GL context is gone).
     */
    public void deInit(boolean glResourceAlive) {
        // Zeroing the pointer after freeing makes a second deInit do nothing instead of freeing
        // the native object twice.
        if (mNativePointer != 0) {
            nativeDeInit(mNativePointer, glResourceAlive);
            mNativePointer = 0;
        }
    }

    /**
     * Static and without a native pointer, so it acts on no particular program instance.
     */
    public static void setViewPort(int x, int y, int width, int height) {
        nativeSetViewPort(x, y, width, height);
    }

    public static void clearColor(int color) {
        nativeClearColor(color);
    }

    public void setOnWinPlaneParamUpdateListener(onWinPlaneParamsUpdateListener listener) {
        mWinPlaneParamsUpdateListener = listener;
    }

    /**
     * Called from native code when the window plane changes.
     */
    private void onWinPlaneParamsUpdate(float x, float y, float w, float h) {
        // Updates that arrive while no listener is set are dropped, not queued.
        if (mWinPlaneParamsUpdateListener != null) {
            mWinPlaneParamsUpdateListener.onWinPlaneParamsUpdate(x, y, w, h);
        }
    }

    /**
     * Overload that hands the byte array object itself to native code, where the TPDisplayInfo
     * form below sends only a raw address.
     */
    public void setDisplayInfo(TPByteArrayJNI displayInfo) {
        nativeSetDisplayInfoBytes(mNativePointer, displayInfo);
    }

    @Override
    public void setDisplayInfo(TPDisplayInfo displayInfo) {
        // Sends the address and byte length of the info's native buffer instead of the object.
        nativeSetDisplayInfo(mNativePointer, displayInfo.getNativePointer(), displayInfo.getNativeLength());
    }

    @Override
    public void buildProgram() {
        // Passes 0 for the option and null for the display params. The overloads below fill in one
        // or both.
        nativeBuildProgram(mNativePointer, 0, null);
    }

    @Override
    public void buildProgram(JNIShaderBuildOption option) {
        nativeBuildProgram(mNativePointer, option.getNativePointer(), null);
    }

    @Override
    public void buildProgram(JNIShaderBuildOption option, TPByteArray displayParams) {
        nativeBuildProgram(mNativePointer, option.getNativePointer(), displayParams);
    }

    @Override
    public void buildTextures(TPAVFrame frame) {
        // A null frame is sent as address 0 rather than causing a NullPointerException.
        nativeBuildTextures(mNativePointer, frame == null ? 0 : frame.getNativeAVFramePointer());
    }

    @Override
    public boolean hasTextureBuilt() {
        return nativeHasTextureBuilt(mNativePointer);
    }

    @Override
    public int drawFrame() {
        return nativeDrawFrame(mNativePointer);
    }

    @Override
    public int cancelZoom() {
        return nativeCancelZoom(mNativePointer);
    }

    @Override
    public void cancelTransition() {
        nativeCancelTransition(mNativePointer);
    }

    @Override
    public boolean isInTransition() {
        return nativeIsInTransition(mNativePointer);
    }

    @Override
    public boolean isInVideoArea(float x, float y) {
        return nativeIsInVideoArea(mNativePointer, x, y);
    }

    @Override
    public int doubleClick(float x, float y) {
        // The short forms of doubleClick and singleTouch pass 0 as param and otherwise match their
        // longer overloads.
        return nativeDoubleClick(mNativePointer, x, y, 0);
    }

    @Override
    public int doubleClick(float x, float y, int param) {
        return nativeDoubleClick(mNativePointer, x, y, param);
    }

    @Override
    public int doubleTouch(int order, float x1, float y1, float x2, float y2) {
        return nativeDoubleTouch(mNativePointer, order, x1, y1, x2, y2);
    }

    @Override
    public int singleTouch(int order, float x, float y) {
        return nativeSingleTouch(mNativePointer, order, x, y, 0);
    }

    @Override
    public int singleTouch(int order, float x, float y, long param) {
        return nativeSingleTouch(mNativePointer, order, x, y, param);
    }

    @Override
    public void getDisplayParams(TPByteArray params) {
        // Native code writes the display params into the given array. getDisplayParamsLength
        // reports their length from a separate native call.
        nativeGetDisplayParams(mNativePointer, params);
    }

    @Override
    public int getDisplayParamsLength() {
        return nativeGetDisplayParamsLength(mNativePointer);
    }

    @Override
    public void setBackgroundColor(int color) {
        nativeSetBackgroundColor(mNativePointer, color);
    }

    @Override
    public void setCruise(int cruise) {
        nativeSetCruise(mNativePointer, cruise);
    }

    @Override
    public void setScaleMode(int scaleMode, float displayRatio, float verticalOffsetRatio) {
        nativeSetScaleMode(mNativePointer, scaleMode, displayRatio, verticalOffsetRatio);
    }

    @Override
    public void setScreenRatio(float ratio) {
        nativeSetScreenRatio(mNativePointer, ratio);
    }

    @Override
    public boolean readPixels2JpgFile(int x, int y, int width, int height, String path, boolean flip) {
        // Both read-back methods return the native success flag. The jpg form writes to path and
        // passes flip through unchanged.
        return nativeReadPixels2JpgFile(mNativePointer, x, y, width, height, path, flip);
    }

    @Override
    public boolean readPixelsRGBA8888(int x, int y, int width, int height, Bitmap bitmap) {
        return nativeReadPixelsRGBA8888(mNativePointer, x, y, width, height, bitmap);
    }

    /**
     * Native methods take the pointer as an argument rather than reading the field, so each call
     * uses the value mNativePointer held when the Java method ran.
     */
    private native long nativeConstruct(int type);

    private native void nativeDeInit(long nativePointer, boolean glResourceAlive);

    private static native void nativeSetViewPort(int x, int y, int width, int height);

    private static native void nativeClearColor(int color);

    private native void nativeSetDisplayInfoBytes(long nativePointer, TPByteArray displayInfo);

    private native void nativeSetDisplayInfo(long nativePointer, long displayInfoPointer, int length);

    private native void nativeBuildProgram(long nativePointer, long optionPointer, TPByteArray displayParams);

    private native void nativeBuildTextures(long nativePointer, long framePointer);

    private native boolean nativeHasTextureBuilt(long nativePointer);

    private native int nativeDrawFrame(long nativePointer);

    private native int nativeCancelZoom(long nativePointer);

    private native void nativeCancelTransition(long nativePointer);

    private native boolean nativeIsInTransition(long nativePointer);

    private native boolean nativeIsInVideoArea(long nativePointer, float x, float y);

    private native int nativeDoubleClick(long nativePointer, float x, float y, int param);

    private native int nativeDoubleTouch(long nativePointer, int order, float x1, float y1, float x2, float y2);

    private native int nativeSingleTouch(long nativePointer, int order, float x, float y, long param);

    private native void nativeGetDisplayParams(long nativePointer, TPByteArray params);

    private native int nativeGetDisplayParamsLength(long nativePointer);

    private native void nativeSetBackgroundColor(long nativePointer, int color);

    private native void nativeSetCruise(long nativePointer, int cruise);

    private native void nativeSetScaleMode(long nativePointer, int scaleMode, float displayRatio, float verticalOffsetRatio);

    private native void nativeSetScreenRatio(long nativePointer, float ratio);

    private native boolean nativeReadPixels2JpgFile(long nativePointer, int x, int y, int width, int height, String path, boolean flip);

    private native boolean nativeReadPixelsRGBA8888(long nativePointer, int x, int y, int width, int height, Bitmap bitmap);
}
