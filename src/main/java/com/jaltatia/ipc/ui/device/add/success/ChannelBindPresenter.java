/*
 * Registers for app events in its constructor and sends devReqAddChannelDevice on each start. The
 * answer with the matching request id turns off loading and goes to onSuccessEvent or
 * onErrorEvent. release must run with the page to drop the listener.
 */
package com.jaltatia.ipc.ui.device.add.success;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;

/**
 * Binds the device behind one channel of a recorder or camera display to the cloud account.
 */
public class ChannelBindPresenter implements AddStepPresenter {

    private final AddSuccessView view;
    private final long deviceId;
    private final int listType;
    private final int channelId;
    private final IPCAppContext appContext;
    /**
     * Only the latest request is tracked. A second start before an answer replaces the id, so the
     * earlier answer is ignored.
     */
    private int requestId = -1;

    public ChannelBindPresenter(AddSuccessView view, long deviceId, int listType, int channelId) {
        this.view = view;
        this.deviceId = deviceId;
        this.listType = listType;
        this.channelId = channelId;
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(eventHandler);
    }

    @Override
    public void start(String password) {
        requestId = appContext.devReqAddChannelDevice(deviceId, listType, channelId, password);
        // A non-positive id means nothing was sent. The view gets that id as the error, with a
        // null event.
        if (requestId > 0) {
            view.onNextStep();
        } else {
            view.onLoadingChanged(false);
            view.onErrorEvent(requestId, null);
        }
    }

    @Override
    public void release() {
        appContext.unregisterEventListener(eventHandler);
    }

    private final IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id != requestId) {
                return;
            }
            // Cleared so that a repeated event with the same id is ignored.
            requestId = -1;
            view.onLoadingChanged(false);
            // A param0 of 0 means success; otherwise param1 holds the error code.
            if (event.param0 == 0) {
                view.onSuccessEvent(event);
            } else {
                view.onErrorEvent(event.param1, event);
            }
        }
    };
}
