package com.jaltatia.ipc.common.event;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.BaseEvent;
import com.jaltatia.ipc.bean.IPCAppEvent;

/**
 * Same one-shot pattern as AlbumRequest, but it listens for app events.
 */
public class AppRequest extends BaseRequest implements IPCAppEvent.AppEventHandler {
    @Override
    public void onEventMainThread(IPCAppEvent.AppEvent event) {
        if (cancelled.get() || taskId != event.id) {
            return;
        }
        BaseEvent baseEvent = new BaseEvent(event);
        // A nonzero param0 fails the request. The listener is removed in both branches, so only
        // the first matching event is delivered.
        if (event.param0 != 0) {
            baseEvent.errorMsg = IPCApplication.instance.getAppContext().getErrorMessage(event.param1);
            if (callback != null) {
                callback.onFailure(baseEvent);
            }
        } else {
            if (callback != null) {
                callback.onSuccess(baseEvent);
            }
        }
        unregister();
    }
}
