/*
 * onOnlineDetected fires when the request is sent and onQueryStart when its answer arrives,
 * followed by onQueryComplete or onQueryError.
 */
package com.jaltatia.ipc.ui.device.add.querystatus;

/**
 * What QueryStatusPresenter reports to the page that asked for the status of the device whose QR
 * code or ID was entered.
 */
interface QueryStatusCallback {

    /**
     * The status request is on its way; the page shows its loading text.
     */
    void onOnlineDetected();

    /**
     * The answer arrived; the page takes its loading down.
     */
    void onQueryStart();

    /**
     * The bind and online states are stored on the device to add; the page goes to the next step.
     */
    void onQueryComplete();

    /**
     * Receives either the non-positive request id, when nothing was sent, or the error code from
     * the answer's param1.
     */
    void onQueryError(int error);
}
