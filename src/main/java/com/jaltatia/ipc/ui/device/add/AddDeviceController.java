package com.jaltatia.ipc.ui.device.add;

/**
 * Drives one way of putting a device on the network and adding it (smart config, soft AP); the
 * adding screen calls these and hears back through AddDeviceCallback.
 */
public interface AddDeviceController {

    /**
     * Starts bringing the device onto the Wi-Fi network.
     */
    void startConnect();

    /**
     * Stops the connection attempt; the flow is left.
     */
    void stopConnect();

    /**
     * Adds the connected device to the account with its model id and password.
     */
    void connectDevice(int modelId, String password);

    /**
     * Drops the event listeners; the controller is not used afterwards.
     */
    void release();
}
