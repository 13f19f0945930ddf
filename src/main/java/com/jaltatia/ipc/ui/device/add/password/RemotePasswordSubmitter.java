package com.jaltatia.ipc.ui.device.add.password;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;

/**
 * Sends the password for adding a remote device to a target under the given parent device.
 */
public class RemotePasswordSubmitter implements PasswordSubmitter {

    private PasswordView view;
    private IPCAppContext appContext;
    private long deviceId, targetId;

    private int requestId;

    public RemotePasswordSubmitter(PasswordView view, long deviceId, long targetId) {
        this.view = view;
        this.deviceId = deviceId;
        this.targetId = targetId;
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(eventHandler);
    }

    @Override
    public void submitPassword(String password, int waitTime) {
        requestId = appContext.devReqAddRemoteDev(deviceId, targetId, password);
        // Only a positive request id shows loading; any other value is passed to the view as the
        // error code.
        if (requestId > 0) {
            view.showLoading();
        } else {
            view.onRequestFailed(requestId, null);
        }
    }

    @Override
    public void destroy() {
        appContext.unregisterEventListener(eventHandler);
    }

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Matching by requestId keeps replies to other requests from reaching this view.
            if (event.id == requestId) {
                onEvent(event);
            }
        }
    };

    private void onEvent(IPCAppEvent.AppEvent event) {
        view.hideLoading();
        if (event.param0 == 0) {
            view.onRequestSucceeded(event);
        } else {
            view.onRequestFailed(event.param1, event);
        }
    }
}
