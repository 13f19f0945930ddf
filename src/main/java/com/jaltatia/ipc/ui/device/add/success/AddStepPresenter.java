/*
 * start may run more than once, for example first empty and then with an entered password.
 */
package com.jaltatia.ipc.ui.device.add.success;

/**
 * One request step after adding, started with the device password (empty when none is known yet)
 * and released with its page.
 */
public interface AddStepPresenter {

    void start(String password);

    void release();
}
