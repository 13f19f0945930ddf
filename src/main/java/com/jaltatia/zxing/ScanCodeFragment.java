/*
 * Groups the callback that a scan screen reports to; the class holds no state and cannot be
 * instantiated.
 */
package com.jaltatia.zxing;

import android.content.Intent;

import com.google.zxing.Result;

import java.io.Serializable;

/**
 * Home of the scan callback that the QR scan screens hand over in their fragment arguments (hence
 * Serializable). The scanning itself is done by com.jaltatia.ipc.common.TPScanQRCodeFragment with
 * the camera, decoding and view classes of this library.
 */
public final class ScanCodeFragment {
    private ScanCodeFragment() {
    }

    /**
     * Serializing an implementation also writes its fields, so an inner-class implementation
     * carries its enclosing instance along, and that instance must be serializable too.
     */
    public interface ScanListener extends Serializable {
        /** The camera could not be opened (no permission, in use, or none). */
        void onOpenCameraFailed();

        /** A code was decoded from the camera preview. */
        void handleDecode(Result rawResult);

        void getProductQuery(String url);

        void reportScanResult(int ret, Intent data);
    }
}
