package com.jaltatia.ipc.ui.device.add;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.device.add.recorder.AddRecorderFactory;
import com.jaltatia.ipc.util.IpcUtils;

/**
 * Drives Wi-Fi onboarding through two app-context tasks, smart config first and then the add by QR
 * data, and routes each event to its handler by the task id it returned.
 */
public class WifiAddDevicePresenter implements AddDeviceController {

    private IPCAppContext appContext;
    private AddDeviceCallback view;
    private DeviceBean deviceBean;
    private int holderId;

    private int progressStep = 1;

    // smartConfig
    private int smartConfigTaskId;
    private String wifiSsid;
    private String wifiPassword;

    // add device by qrId
    private int qrAddTaskId;
    private long deviceId;
    private String devicePassword;

    public WifiAddDevicePresenter(AddDeviceCallback view, int holderId) {
        this.view = view;

        appContext = IPCApplication.INSTANCE.getAppContext();
        wifiSsid = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().wifiSSID;
        wifiPassword = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().wifiPwd;
        this.holderId = holderId;
        appContext.registerEventListener(appEventHandler);
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Both ids start at zero, so an event with id zero matches smart config before either
            // task has started.
            if (event.id == smartConfigTaskId) {
                onSmartConfigEvent(event);
            } else if(event.id == qrAddTaskId) {
                onQrAddEvent(event);
            }
        }
    };

    @Override
    public void stopConnect() {
        AddRecorderFactory.getAddRecorder(holderId).commitAddFlow();
    }

    @Override
    public void connectDevice(int modelId, String password) {

        AddRecorderFactory.getSmartConfigRecorder(holderId).startAddFlow();
        devicePassword = password;
        int taskId;
        // Old-style QR codes are added from the stored code string, newer ones by model id. Both
        // use the fixed user "admin" and the password given here.
        if (BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().oldQRcode) {
            taskId = appContext.devReqAddDeviceByQRCode(
                    BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().qrcode,
                    "admin", password,
                    AddRecorderFactory.getSmartConfigRecorder(
                            holderId).abortAddFlow());
        } else {
            taskId = appContext.devReqAddDeviceByNewQRCode(modelId,
                    "admin", password, true, holderId,
                    AddRecorderFactory.getSmartConfigRecorder(
                            holderId).abortAddFlow());
        }
        qrAddTaskId = taskId;

        AddRecorderFactory.getSmartConfigRecorder(holderId).onNetConnected();

        // A negative task id means the request was never queued, so failure is shown at once and
        // no event will arrive.
        if (qrAddTaskId < 0) {
            view.showAddFailure();
        } else {
            view.resetToAdding();
        }
    }

    @Override
    public void startConnect() {
        smartConfigTaskId = appContext.onboardReqSmartConfig(
                wifiSsid, wifiPassword,
                BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().connectWifiTime,
                holderId);
        if (smartConfigTaskId < 0) {
            view.onConnectError(0);
        } else {
            AddRecorderFactory.getSmartConfigRecorder(holderId).startAddFlow();
            view.showAddingLayout();
        }
    }

    private void onSmartConfigEvent(IPCAppEvent.AppEvent event) {
        // The result is kept in static fields on the factory, so a later event from either task
        // overwrites it.
        AddRecorderFactory.resultMessage = new String(event.buffer);
        AddRecorderFactory.resultCode = event.param0;
        AddRecorderFactory.getSmartConfigRecorder(holderId).recordResult(
                AddRecorderFactory.resultCode, AddRecorderFactory.resultMessage);
        if (0 == event.param0) {
            AddRecorderFactory.getAddRecorder(holderId).onNetConnected();
            view.onProgressComplete();
        } else {
            AddRecorderFactory.getSmartConfigRecorder(holderId).recordError(AddRecorderFactory.resultCode, AddRecorderFactory.resultMessage);
            // Of the smart-config failures, only -120 goes to the add-failure screen. Every other
            // code is treated as a connection error.
            if(event.param0 == -120) {
                view.showAddFailure();
            } else {
                view.onConnectError(0);
            }
        }
    }

    @Override
    public void release() {
        // Only positive ids are cancelled. Zero means the task was never started, and a negative
        // id was a failed request.
        if (smartConfigTaskId > 0) {
            appContext.appCancelTask(smartConfigTaskId);
        }

        if (qrAddTaskId > 0) {
            appContext.appCancelTask(qrAddTaskId);
        }

        appContext.unregisterEventListener(appEventHandler);
    }

    private void onQrAddEvent(IPCAppEvent.AppEvent event) {
        AddRecorderFactory.resultMessage = new String(event.buffer);
        AddRecorderFactory.resultCode = event.param0;
        if (0 == event.param0) {

            // Authentication is marked complete for the new device only when a non-empty password
            // was used. If connectDevice never ran, devicePassword is null and this throws.
            if (!devicePassword.equals(""))
                appContext.AppConfigUpdateIsAuthenticationCompleted(true, event.lparam);

            deviceId = event.lparam;
            deviceBean = appContext.devGetDeviceBeanById(deviceId, holderId);
            AddRecorderFactory.getAddRecorder(holderId).setSupportCloudStorage(deviceBean.isSupportCloudStorage() ? "true" : "false");
            view.onAddSuccess(deviceId);
        }  else if (-7 == event.param0) {
            view.onAddCancelled();
        // 失败存在多种类型，专用来判断
        } else if (IpcUtils.isSpecialAppEvent(event)) {

            int step;
            // For lparam -51281 the step is 10 minus progressStep. With progressStep still at its
            // initial 1 that gives 9, and once it has been reset to 0 it gives 10. Otherwise the
            // first buffer byte is read as an ASCII digit, so '3' gives 3. An empty buffer throws
            // here.
            step = event.lparam == -51281 ? (10 - progressStep) : (event.buffer[0] - '0');

            // Reset so a repeat of the -51281 case reports 10 instead of 9.
            progressStep = 0;
            view.navigateToPasswordInput(step);
        } else {
            // For -10 the detailed code in lparam replaces param0 as the recorded result.
            AddRecorderFactory.resultCode = (event.param0 == -10 ? (int)event.lparam : event.param0) ;
            view.showAddFailure();
        }
    }
}
