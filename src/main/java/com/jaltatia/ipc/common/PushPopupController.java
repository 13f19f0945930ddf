/*
 * Declares the show, delayed-close and immediate-close operations for an on-screen popup of one
 * push message.
 */
package com.jaltatia.ipc.common;

import com.jaltatia.ipc.bean.PushMsgBean;

/**
 * A popup that shows an incoming push message over the current screen.
 */
public interface PushPopupController {
    void show(PushMsgBean bean);

    /** Closes the popup after its display time. */
    void dismissDelayed();

    void dismiss();
}
