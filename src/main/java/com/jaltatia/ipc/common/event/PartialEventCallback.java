package com.jaltatia.ipc.common.event;

import com.jaltatia.ipc.bean.BaseEvent;

/**
 * Opt-in progress hook for requests that can deliver intermediate events before success or
 * failure.
 */
public interface PartialEventCallback extends EventCallback {
    void onPartialEvent(BaseEvent event);
}
