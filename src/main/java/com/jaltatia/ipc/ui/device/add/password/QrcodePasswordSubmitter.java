package com.jaltatia.ipc.ui.device.add.password;

/**
 * Submitter with no network call: it reports success right away with a null event.
 */
public class QrcodePasswordSubmitter implements PasswordSubmitter {

    private PasswordView view;

    public QrcodePasswordSubmitter(PasswordView view) {
        this.view = view;
    }

    @Override
    public void submitPassword(String password, int waitTime) {
        view.onRequestSucceeded(null);
    }

    @Override
    public void destroy() {

    }
}
