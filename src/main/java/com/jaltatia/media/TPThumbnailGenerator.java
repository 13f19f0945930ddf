package com.jaltatia.media;

import android.graphics.Bitmap;

import app.device.Logger;

import com.jaltatia.media.jni.TPAVFrame;

public class TPThumbnailGenerator {

    private final static String logTag = TPThumbnailGenerator.class.getSimpleName();
    long nativeHandle;

    public TPThumbnailGenerator() {
        nativeSetup();
        // nativeSetup runs before nativeConstruct, so the static native side is ready before the
        // handle is created.
        nativeHandle = nativeConstruct();
    }

    /**
     * Translate an AVFrame struct to a Bitmap object
     *
     * @param avFrame The source frame, see {@link com.jaltatia.media.jni.TPAVFrame}
     * @return A object of Bitmap, if it translate failed the result will be null
     */
    public static Bitmap frameToBitmap(TPAVFrame avFrame) {
        // only format 14 (mapped to RGB_565) and format 12 (mapped to ARGB_8888) are supported
        if (avFrame == null || (avFrame.format != 14 && avFrame.format != 12)) {
            return null;
        }
        // The bitmap config must match the frame's pixel layout, because native code copies pixels
        // straight into it: format 14 gives RGB_565, and any other format reaching here (only 12)
        // gives ARGB_8888.
        Bitmap.Config config = avFrame.format == 14 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888;
        Bitmap result = Bitmap.createBitmap(avFrame.width, avFrame.height, config);
        boolean ok = nativeGetBitmapFromAVFrame(result, avFrame.getNativeAVFramePointer());
        return ok ? result : null;
    }

    /**
     * Capture a thumbnail from the specify file.
     *
     * @param path       The video stream source path
     * @param outputData The output data, it will be fill if capture successfully
     * @return if the capture is success
     */
    public boolean captureThumbnail(String path, TPAVFrame outputData) {
        boolean ok = nativeCaptureThumbnail(path, outputData.getNativeAVFramePointer());
        if (ok) {
            // The Java fields are refreshed only on success; after a failure outputData keeps its
            // old values.
            outputData.syncFromNative();
            Logger.debug(logTag, "Capture Thumbnail successfully");
        } else {
            Logger.debug(logTag, "Capture Thumbnail failed");
        }
        return ok;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Native resources are released here; super.finalize still runs if nativeFinalize
            // throws.
            nativeFinalize();
        } finally {
            super.finalize();
        }
    }

    private native long nativeConstruct();

    private native void nativeFinalize();

    private native boolean nativeCaptureThumbnail(String path, long avFramePtr);

    private static native void nativeSetup();

    private static native boolean nativeGetBitmapFromAVFrame(Object result, long nativePointer);

    static {
        // Libraries load in dependency order: the C++ runtime first, then the FFmpeg libraries,
        // and TPMediaKit last because it links against all of them; reordering can make loading
        // fail with UnsatisfiedLinkError.
        System.loadLibrary("c++_shared");
        System.loadLibrary("avutil-55");
        System.loadLibrary("avcodec-57");
        System.loadLibrary("swscale-4");
        System.loadLibrary("swresample-2");
        System.loadLibrary("TPMediaKit");
    }
}
