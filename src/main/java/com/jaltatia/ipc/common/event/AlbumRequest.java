package com.jaltatia.ipc.common.event;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.BaseEvent;
import com.jaltatia.ipc.bean.IPCAppEvent;

/**
 * Handles a single album task: it ignores events for other task ids or after cancel, reports once
 * through the callback, then unregisters.
 */
public class AlbumRequest extends BaseRequest implements IPCAppEvent.AlbumEventHandler {

    @Override
    public void onEventMainThread(IPCAppEvent.AlbumEvent event) {
        if (cancelled.get() || taskId != event.id) {
            return;
        }
        BaseEvent baseEvent = new BaseEvent(event);
        // A nonzero param0 means failure, and param1 carries the code that is turned into the
        // error message.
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
