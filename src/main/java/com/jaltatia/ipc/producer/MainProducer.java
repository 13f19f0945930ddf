package com.jaltatia.ipc.producer;

/**
 * Concrete type that getInstance builds; the constructor is protected so only the singleton path
 * creates it.
 */
public class MainProducer extends BaseMainProducer {

    protected MainProducer() {
    }
}
