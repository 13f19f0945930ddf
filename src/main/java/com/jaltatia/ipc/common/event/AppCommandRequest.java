package com.jaltatia.ipc.common.event;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.BaseEvent;
import com.jaltatia.ipc.bean.IPCAppEvent;

/**
 * Command task. 162 is success, while 163 or any negative type is failure. Both end the request.
 */
public class AppCommandRequest extends BaseRequest implements IPCAppEvent.AppEventHandler {

    @Override
    public void onEventMainThread(IPCAppEvent.AppEvent event) {
        if (cancelled.get() || taskId != event.id) {
            return;
        }
        BaseEvent baseEvent = new BaseEvent(event);
        int eventType = event.param0;
        if (eventType == 162) {
            if (callback != null) {
                callback.onSuccess(baseEvent);
            }
            unregister();
        } else if (eventType == 163 || eventType < 0) {
            baseEvent.errorMsg = IPCApplication.instance.getAppContext().getErrorMessage(event.param1);
            if (callback != null) {
                callback.onFailure(baseEvent);
            }
            unregister();
        } else if (eventType == 161) {
            if (callback != null && callback instanceof PartialEventCallback) {
                ((PartialEventCallback)callback).onPartialEvent(baseEvent);
            }
        }
    }
}
