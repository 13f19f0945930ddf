package com.jaltatia.ipc.producer;

/**
 * Adds nothing of its own; all behaviour comes from BaseAddDeviceProducer.
 */
public class AddDeviceProducer extends BaseAddDeviceProducer {
}
