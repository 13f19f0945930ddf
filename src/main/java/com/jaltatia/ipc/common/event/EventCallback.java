package com.jaltatia.ipc.common.event;

import com.jaltatia.ipc.bean.BaseEvent;

/**
 * Result sink for a request. At most one of onFailure or onSuccess is called per request.
 */
public interface EventCallback {
    void onTaskIdReceived(int taskId);

    void onFailure(BaseEvent result);

    void onSuccess(BaseEvent result);

}
