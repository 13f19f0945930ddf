package com.jaltatia.ipc.common.event;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.BaseEvent;
import com.jaltatia.ipc.bean.IPCAppEvent;

/**
 * Multi-stage app task. Types 6 and 5 end the request, and type 2 is progress that keeps the
 * listener registered.
 */
public class AppEventRequest extends BaseRequest implements IPCAppEvent.AppEventHandler {
    @Override
    public void onEventMainThread(IPCAppEvent.AppEvent event) {
        if (cancelled.get() || taskId != event.id) {
            return;
        }
        BaseEvent baseEvent = new BaseEvent(event);
        int eventType = event.param0;
        // Any other event type is ignored silently and the request stays registered.
        if (eventType == 6) {
            baseEvent.errorMsg = IPCApplication.instance.getAppContext().getErrorMessage(event.param1);
            if (callback != null) {
                callback.onFailure(baseEvent);
            }
            unregister();
        } else if (eventType == 5) {
            if (callback != null) {
                callback.onSuccess(baseEvent);
            }
            unregister();
        } else if (eventType == 2) {
            // Partial events reach only callbacks that also implement PartialEventCallback. Plain
            // callbacks never see them.
            if (callback != null && callback instanceof PartialEventCallback) {
                ((PartialEventCallback)callback).onPartialEvent(baseEvent);
            }
        }
    }
}
