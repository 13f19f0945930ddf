package com.jaltatia.ipc.util.facedetect;

import android.graphics.Bitmap;

public class FaceDetectUtils {

    /**
     * Implemented in native code; the library providing it must be loaded before the first call.
     */
    public static native FaceDetectResult facedetect(Bitmap bitmap);
}
