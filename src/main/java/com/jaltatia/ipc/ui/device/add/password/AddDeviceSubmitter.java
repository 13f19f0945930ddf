package com.jaltatia.ipc.ui.device.add.password;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;

/**
 * Sends an add-device request for a discovered device, always as the admin user, and reports the
 * reply to the view.
 */
public class AddDeviceSubmitter implements PasswordSubmitter {

    private IPCAppContext appContext;
    private PasswordView view;

    private DeviceBeanFromOnvif onvifDevice;
    private int requestId;
    private int listType;

    public AddDeviceSubmitter(PasswordView view, int listType, DeviceBeanFromOnvif onvifDevice) {
        this.view = view;
        this.listType = listType;
        this.onvifDevice = onvifDevice;
        appContext = IPCApplication.instance.getAppContext();
        // Registered as soon as it is built; the owner must call destroy to unregister.
        appContext.registerEventListener(eventHandler);
    }

    @Override
    public void submitPassword(String password, int waitTime) {
        requestId = appContext.devReqAddDevice(onvifDevice.getIp(), waitTime, "admin", password, onvifDevice.getId()
                , onvifDevice.getType(), listType, 0);
        // A positive request id means the request was queued; zero or below is returned to the
        // view as the error code.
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

    private void onEvent(IPCAppEvent.AppEvent event) {
        view.hideLoading();
        if (event.param0 == 0) {
            view.onRequestSucceeded(event);
        } else {
            view.onRequestFailed(event.param1, event);
        }
    }

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Events for other requests are ignored; only the latest requestId is matched.
            if (event.id == requestId) {
                onEvent(event);
            }
        }
    };
}
