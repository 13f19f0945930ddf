package com.jaltatia.ipc.service;

import app.device.Logger;

import com.jaltatia.ipc.bean.PushMsgBean;

import java.util.LinkedList;

public class PushDispatcher {

    private static final String TAG = "c";

    /**
     * Handlers are tried in the order they were added. The first one that returns true wins.
     */
    private LinkedList<PushHandler> handlers = new LinkedList<PushHandler>();

    public void addHandler(PushHandler handler) {
        // Duplicates are ignored, so a handler added twice is still called only once.
        if (!handlers.contains(handler)) {
            handlers.addLast(handler);
        }
    }

    public void removeHandler(PushHandler handler) {
        handlers.remove(handler);
    }

    public boolean dispatchPushClick(PushMsgBean pushBean) {
        for (PushHandler handler: handlers) {
            if (handler.handlePushClick(pushBean)) {
                Logger.i(TAG, handler.getClass().getSimpleName() + " handlePushClick");
                return true;
            }
        }
        return false;
    }

    public boolean dispatchPushMsg(PushMsgBean pushBean) {
        for (PushHandler handler: handlers) {
            if (handler.handlePushMsg(pushBean)) {
                Logger.i(TAG, handler.getClass().getSimpleName() + " handlePushMsg");
                return true;
            }
        }
        return false;
    }

    /**
     * Leaves the handler list unchanged. Registered handlers stay registered.
     */
    public void clear() {
    }
}
