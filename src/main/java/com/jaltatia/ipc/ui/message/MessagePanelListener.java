package com.jaltatia.ipc.ui.message;

/**
 * Callbacks from a message panel: reset, menu enabling, and scroll progress. onScroll returns a
 * boolean to the caller.
 */
public interface MessagePanelListener {
    void reset();
    void setMenuEnabled(boolean enabled);
    boolean onScroll(float y, float scrollRatio);
}
