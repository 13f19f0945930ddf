/*
 * Hears about one request: onNextStep when it is sent, then onLoadingChanged(false) followed by
 * onSuccessEvent or onErrorEvent.
 */
package com.jaltatia.ipc.ui.device.add.success;

import com.jaltatia.ipc.bean.IPCAppEvent;

/**
 * A page driven by an AddStepPresenter after a device or channel was added.
 */
public interface AddSuccessView {

    /**
     * The presenter sent its request; the page shows it is busy.
     */
    void onNextStep();

    void onLoadingChanged(boolean loading);

    void onSuccessEvent(IPCAppEvent event);

    /**
     * event is null when the request could not be sent.
     */
    void onErrorEvent(int errorCode, IPCAppEvent.AppEvent event);
}
