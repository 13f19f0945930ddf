package com.jaltatia.ipc.ui.device.add.password;

/**
 * Sends a password for one screen; destroy must release anything the constructor registered.
 */
public interface PasswordSubmitter {

    /**
     * waitTime is passed through by callers and some implementations do not use it.
     */
    void submitPassword(String password, int waitTime);

    void destroy();
}
