/*
 * Declares the one callback that delivers a decoded QR result.
 */
package com.jaltatia.ipc.common;

/**
 * Result of decoding a QR code from a picked image: ret is false when nothing was found.
 */
public interface ScanResultListener {
    void onImageDecoded(boolean ret, String url);
}
