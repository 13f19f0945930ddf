package com.jaltatia.ipc.common.event;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.BaseEvent;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Registers itself as an event listener on construction. Every path must end in unregister() or
 * the listener stays attached.
 */
public class BaseRequest {
    protected EventCallback callback;
    protected int taskId;
    /**
     * Atomic so a cancel from another thread is seen by the main-thread event handlers.
     */
    protected AtomicBoolean cancelled = new AtomicBoolean(false);

    public BaseRequest() {
        IPCApplication.instance.getAppContext().registerEventListener(this);
    }

    public void setCallback(EventCallback callback) {
        this.callback = callback;
    }

    protected void unregister() {
        IPCApplication.instance.getAppContext().unregisterEventListener(this);
    }

    /**
     * A taskId of zero or below means the task never started. The request fails immediately and no
     * native event will follow.
     */
    public void onTaskIdReceived(int taskId) {
        if (taskId <= 0) {
            BaseEvent result = new BaseEvent();
            // param0 = -1 marks a failure in the same way a nonzero param0 does in the event
            // handlers.
            result.param0 = -1;
            result.param1 = taskId;
            result.errorMsg = IPCApplication.instance.getAppContext().getErrorMessage(taskId);
            //特意标注此event因arg1<0而导致失败，并未等待Native回调
            result.isBeforeResponse = true;
            if (callback != null) {
                callback.onFailure(result);
            }
            unregister();
        } else {
            // Until this is set, taskId stays 0, so incoming events with positive ids never match.
            this.taskId = taskId;
            if (callback != null) {
                callback.onTaskIdReceived(taskId);
            }
        }
    }

    /**
     * Sets the flag first so that any event already queued is dropped by the handlers.
     */
    public void cancel() {
        cancelled.set(true);
        // The native cancel is only sent when a real task id was received.
        if (taskId > 0)
            IPCApplication.instance.getAppContext().appCancelTask(taskId);
        unregister();
    }
}
