package com.jaltatia.ipc.producer;

/**
 * Uses the base hooks unchanged.
 */
public class MineProducer extends BaseMineProducer {
}
