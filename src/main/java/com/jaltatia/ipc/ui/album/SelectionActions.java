package com.jaltatia.ipc.ui.album;

/**
 * Actions shared by selection views.
 */
interface SelectionActions {
    void reset();

    void finishSelection();
}
