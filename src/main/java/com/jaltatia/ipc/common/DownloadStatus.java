package com.jaltatia.ipc.common;

import java.io.Serializable;

/**
 * Serializable holder pairing a status code with whether that download may be cancelled.
 */
public class DownloadStatus implements Serializable{

    int status;
    boolean cancelable;

    public DownloadStatus(int status, boolean cancelable) {
        this.status = status;
        this.cancelable = cancelable;
    }

    public int getStatus() {
        return status;
    }

    public boolean isCancelable() {
        return cancelable;
    }
}
