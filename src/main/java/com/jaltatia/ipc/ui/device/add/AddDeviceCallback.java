/*
 * The adding screen's half of the add flow. Each method is a state that the controller reports,
 * from the connection step through to the result of adding the device.
 */
package com.jaltatia.ipc.ui.device.add;

/**
 * What an AddDeviceController reports to the adding screen.
 */
public interface AddDeviceCallback {

    /**
     * The connection step started; the screen shows its progress.
     */
    void showAddingLayout();

    /**
     * The device is on the network; the screen finishes the progress and goes on to adding it.
     */
    void onProgressComplete();

    /**
     * The device could not be brought onto the network.
     */
    void onConnectError(int errorCode);

    /**
     * The add request was queued again; the screen shows the adding state from the start.
     */
    void resetToAdding();

    /**
     * Carries the id of the added device. The shown screens pass it on to connectDevice.
     */
    void onAddSuccess(long devId);

    void showAddFailure();

    /**
     * The device needs its password before it can be added.
     */
    void navigateToPasswordInput(int devType);

    /**
     * The shown screens end the recorded DeviceAdd event and close themselves on this call.
     */
    void onAddCancelled();
}
