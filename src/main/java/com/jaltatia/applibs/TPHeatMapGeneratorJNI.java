package com.jaltatia.applibs;

import android.graphics.Bitmap;

public class TPHeatMapGeneratorJNI {

    private long nativeHandle;

    public TPHeatMapGeneratorJNI() {
        nativeHandle = nativeConstruct();
    }

    public long getNativeHandle() {
        return nativeHandle;
    }

    /**
     * Size comes from the native generator; returns null when the native fill reports failure.
     */
    public Bitmap createHeatMapBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(nativeGetHeatMapWidth(nativeHandle), nativeGetHeatMapHeight(nativeHandle), Bitmap.Config.ARGB_8888);
        boolean res = nativeFillBitmap(nativeHandle, bitmap);
        if (res) {
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * Frees the native generator from the constructor; the handle must not be used after this
     * object is collected.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            nativeFinalize(nativeHandle);
        } finally {
            super.finalize();
        }
    }

    private native long nativeConstruct();

    private native void nativeFinalize(long handle);

    private native int nativeGetHeatMapWidth(long handle);

    private native int nativeGetHeatMapHeight(long handle);

    private native boolean nativeFillBitmap(long handle, Object twodBitmap);

}
