package com.jaltatia.ipc.ui.device.add.password;

import com.jaltatia.ipc.bean.IPCAppEvent;

/**
 * Callbacks from a PasswordSubmitter; loading is shown only after a request is accepted.
 */
public interface PasswordView {

    void showLoading();

    void hideLoading();

    void onRequestSucceeded(IPCAppEvent.AppEvent appEvent);

    /**
     * appEvent is null when the request failed before any reply arrived.
     */
    void onRequestFailed(int errorCode, IPCAppEvent.AppEvent appEvent);

}
