package com.jaltatia.ipc.producer;

/**
 * Adds nothing of its own; all behaviour comes from BaseAccountMineProducer.
 */
public class AccountMineProducer extends BaseAccountMineProducer {
}
