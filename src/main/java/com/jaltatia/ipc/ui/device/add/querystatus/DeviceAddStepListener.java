package com.jaltatia.ipc.ui.device.add.querystatus;

/**
 * Presenter contract: proceed starts the device status query; release frees it when the fragment
 * is destroyed.
 */
interface DeviceAddStepListener {
    void proceed();

    void release();
}
