package com.jaltatia.ipc.ui.message;

/**
 * Implemented by views that can reload their content on demand.
 */
public interface Refreshable {
    void refresh();
}
