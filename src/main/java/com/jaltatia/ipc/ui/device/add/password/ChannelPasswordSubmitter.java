package com.jaltatia.ipc.ui.device.add.password;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;

/**
 * Sends the password for a probed channel device and matches the reply by request id.
 */
public class ChannelPasswordSubmitter implements PasswordSubmitter {

    private PasswordView view;
    private IPCAppContext appContext;
    private long deviceId;
    private int listType;

    private int requestId;
    private String deviceAddIp;

    public ChannelPasswordSubmitter(PasswordView view, int listType, long deviceId, String deviceAddIp) {
        this.view = view;
        appContext = IPCApplication.instance.getAppContext();
        this.deviceId = deviceId;
        this.listType = listType;
        this.deviceAddIp = deviceAddIp;
        // Registered here and removed only in destroy, so every instance must be destroyed.
        appContext.registerEventListener(eventHandler);
    }

    @Override
    public void submitPassword(String password, int waitTime) {
        requestId = appContext.devReqDisplayAddProbeDevs(deviceId, listType, deviceAddIp, password, false);
        // Only a negative id counts as failure here, so zero starts loading, unlike the other
        // submitters.
        if (requestId < 0){
            view.onRequestFailed(requestId, null);
        }else {
            view.showLoading();
        }
    }

    @Override
    public void destroy() {
        appContext.unregisterEventListener(eventHandler);
    }

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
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
            // Sends no event with the failure, so the view shows the message for param1 and never
            // the remaining-attempts tip.
            view.onRequestFailed(event.param1, null);
        }
    }
}
