/*
 * Registers for app events on construction, sends one status request per proceed call, and matches
 * the answer by request id. release must be called to drop the listener. The answer fills
 * onlineState and bindState on the shared bean before the page is told.
 */
package com.jaltatia.ipc.ui.device.add.querystatus;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;

/**
 * Asks whether the device of the QR code or ID set for onboarding is online and already bound, and
 * stores both on the shared device-to-add bean for DeviceAddBaseActivity.navigateNext. Old-style QR
 * codes are looked up in the cloud, newer ones through onboarding.
 */
class QueryStatusPresenter implements DeviceAddStepListener {

    private final QueryStatusCallback callback;
    private final int listType;
    private final IPCAppContext appContext;
    /**
     * Holds -1 when no request is pending. It is reset on the matching answer so that a repeated
     * event is ignored.
     */
    private int requestId = -1;

    QueryStatusPresenter(QueryStatusCallback callback, int listType) {
        this.callback = callback;
        this.listType = listType;
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(eventHandler);
    }

    @Override
    public void proceed() {
        BaseAddDeviceProducer.DeviceBeanForAddUI bean = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd();
        // The event handler branches on the same oldQRcode flag, so the bean must not change
        // between proceed and the answer.
        if (bean.oldQRcode) {
            requestId = appContext.cloudReqGetDeviceStatusByQRCode(bean.qrcode, 0);
        } else {
            requestId = appContext.onboardReqGetDeviceStatus(listType);
        }
        // A non-positive id means nothing was sent and no event will come; the id is the error.
        if (requestId > 0) {
            callback.onOnlineDetected();
        } else {
            callback.onQueryError(requestId);
        }
    }

    @Override
    public void release() {
        appContext.unregisterEventListener(eventHandler);
    }

    private final IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Events for other requests reach the same listener and are skipped.
            if (event.id != requestId) {
                return;
            }
            requestId = -1;
            // Sent before the result check, so the page takes its loading down on both success and
            // error.
            callback.onQueryStart();
            if (event.param0 != 0) {
                // A nonzero param0 marks a failure, and param1 holds its error code.
                callback.onQueryError(event.param1);
                return;
            }
            BaseAddDeviceProducer.DeviceBeanForAddUI bean = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd();
            // The old-QR path reads its answer using the event's lparam.
            int[] deviceStatus = bean.oldQRcode ? appContext.cloudOnGetDeviceStatusByBarCode((int) event.lparam)
                    : appContext.onboardOnGetDeviceStatus();
            // The first value is the online state and the second the bind state.
            if (deviceStatus != null && deviceStatus.length > 0) {
                bean.onlineState = deviceStatus[0];
                // A one-value answer sets bindState to 0.
                bean.bindState = deviceStatus.length > 1 ? deviceStatus[1] : 0;
            }
            // Reached even when no status came back, in which case the bean keeps its earlier
            // states.
            callback.onQueryComplete();
        }
    };
}
