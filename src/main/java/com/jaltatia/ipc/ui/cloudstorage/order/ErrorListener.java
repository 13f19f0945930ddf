package com.jaltatia.ipc.ui.cloudstorage.order;

/**
 * Code 0 with a null message means the page loaded successfully.
 */
public interface ErrorListener {
    void onError(int code, String message);
}
