package com.jaltatia.ipc.ui.device.add;

import android.os.Handler;

import app.device.Logger;
import app.device.WifiConnector;

import com.jaltatia.foundation.bean.TPWifiScanResult;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanForOnboarding;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;

/**
 * Runs AP onboarding: send Wi-Fi info, then, for AP-capable devices only, poll connect status,
 * then discover the device on the home network by MAC and add it. onboardStep holds the current
 * stage.
 */
public class ApOnboardingPresenter implements AddDeviceController {

    private static final String TAG = "com.jaltatia.ipc.ui.device.add.e";

    private Handler handler;
    private IPCAppContext appContext;
    private AddDeviceCallback view;

    private int sendWifiRequestId;
    private int queryConnectStatusId;
    private int addOnboardRequestId;
    private int discoverRequestId;
    private int connectDevWifiId;
    private int connectHomeWifiId;

    private TPWifiScanResult deviceWifi;
    private TPWifiScanResult homeWifi;

    private int onboardMode;

    // 配网流程，0-sendWifi，1-queryConnectStatus，4-discover，5-addDevice
    private int onboardStep;

    private DeviceBeanForOnboarding onboardingBean;
    private DeviceBeanFromOnvif scannedDevice;
    private DeviceBean deviceBean;
    // 探测计时开始时间
    private long discoverStartTime;

    public ApOnboardingPresenter(int onboadMode, AddDeviceCallback view,
                                 TPWifiScanResult deviceWifi, TPWifiScanResult homeWifi) {

        this.onboardMode = onboadMode;
        this.view = view;
        this.deviceWifi = deviceWifi;
        this.homeWifi = homeWifi;
        appContext = IPCApplication.INSTANCE.getAppContext();
        appContext.registerEventListener(appEventHandler);
        handler = new Handler();
        WifiConnector.getInstance(IPCApplication.INSTANCE).addListener(wifiEventHandler);
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if(event.id == sendWifiRequestId) {
                onSendWifiResult(event);
            } else if (event.id == queryConnectStatusId) {
                onDeviceConnectStatus(event);
            } else if (event.id == addOnboardRequestId) {
                onDeviceAdded(event);
            } else if (event.id == discoverRequestId) {
                onDeviceDiscovered(event);
            }
        }
    };

    private WifiConnector.EventListener wifiEventHandler = new WifiConnector.EventListener() {
        @Override
        public void onEventMainThread(WifiConnector.Event event) {
            switch (event.msgId) {
                case 1:
                    onWifiStateChanged(event);
                    break;
                case 2:
                    onWifiConnectedChanged(event);
                    break;
            }
        }
    };



    public void queryConnectStatus() {
        onboardStep = 1;
        queryConnectStatusId = appContext.onboardReqQueryConnectStatus();
        if (queryConnectStatusId < 0) {
            Logger.d(TAG, "get connect status fail");
            view.onConnectError(-1);
        } else {
            Logger.d(TAG, "get connect status start");
        }
    }

    /**
     * The device-Wi-Fi request is made with homeWifi and the home request with deviceWifi.
     * Swapping them changes which network each retry targets.
     */
    private void connectToDeviceWifi() {
        connectDevWifiId = WifiConnector.getInstance(IPCApplication.INSTANCE)
                .requestConnect(homeWifi,true);
    }

    private void connectToHomeWifi() {
        connectHomeWifiId = WifiConnector.getInstance(IPCApplication.INSTANCE)
                .requestConnect(deviceWifi,false);
    }

    /**
     * Discovery starts 2 s after the home-Wi-Fi request, and the 30 s limit in discoverTask is
     * counted from this timestamp.
     */
    private void startDiscover() {
        discoverStartTime = System.currentTimeMillis();
        connectToHomeWifi();
        handler.postDelayed(discoverTask, 2000);
    }

    @Override
    public void startConnect() {
        onboardStep = 0;
        sendWifiRequestId = appContext.onboardReqSendWifiInfo(deviceWifi);
        if (sendWifiRequestId < 0) {
            Logger.d(TAG, "send wifi info fail");
            view.onConnectError(0);
        } else {
            Logger.d(TAG, "send wifi info");
            view.showAddingLayout();
        }
    }

    @Override
    public void stopConnect() {

    }

    @Override
    public void connectDevice(int modelId, String password) {
        // Called with step 4 (discovering), this only schedules another discover pass and adds
        // nothing.
        if(onboardStep == 4){
            handler.postDelayed(discoverTask, 2000);
            return;
        }
        // scannedDevice must already be set by onDeviceDiscovered, otherwise this throws. The
        // password is always empty here.
        addOnboardRequestId = appContext.devReqAddOnboardDevice(
                scannedDevice.getIp(), modelId,
                "admin",
                "", onboardMode, 0);

        if(addOnboardRequestId < 0) {
            view.showAddFailure();
        } else {
            // Only devices without AP support drop back to the adding state. AP-capable devices
            // keep their current layout.
            if(!onboardingBean.isSupportAp()){
                view.resetToAdding();
            }
        }
    }

    @Override
    public void release() {
        appContext.unregisterEventListener(appEventHandler);
        WifiConnector.getInstance(IPCApplication.INSTANCE).removeListener(wifiEventHandler);
    }

    private void onSendWifiResult(IPCAppEvent.AppEvent event) {
        if (0 == event.param0) {
            onboardingBean = appContext.onboardGetDeviceBeanForOnboarding();
            if(onboardingBean.isSupportAp()){
                Logger.d(TAG, "send wifi info success and supportAp");
                queryConnectStatus();
            }else{
                Logger.d(TAG, "send wifi info success and not support Ap");
                startDiscover();
            }
        } else {
            Logger.d(TAG, "send wifi info hanlde fail");
            view.onConnectError(-4);
        }
    }

    private void onDeviceConnectStatus(IPCAppEvent.AppEvent event) {
        if (0 == event.param0) {
            int status = appContext.onboardGetConnectStatus();
            // A status above zero means the device is still connecting, so the status is queried
            // again after 2 s.
            if (status == 0) {
                Logger.d(TAG, "dev connect wifi success & begin connect home wifi");
                view.onProgressComplete();
                onboardStep = 4;
                startDiscover();
            } else if (status < 0) {
                view.onConnectError(status);
                Logger.d(TAG, "dev connect wifi fail for " + status);
            } else {
                Logger.d(TAG, "dev connect wifi in progress & re query status");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        queryConnectStatus();
                    }
                }, 2000);
            }

        } else {
            view.onConnectError(-1);
            Logger.d(TAG, "dev connect wifi fail for general");
        }
    }

    private void onWifiConnectedChanged(WifiConnector.Event event) {

        if(event.arg1 != 0){
            return;
        }

        switch (event.errorCode){
            case 1:
                // A connection change of type 1 is acted on only in step 1, where it reconnects to
                // the device Wi-Fi. Step 0 is left as a deliberate no-op.
                if(onboardStep == 0){
                }else if(onboardStep == 1){
                    connectToDeviceWifi();
                }
                break;
            default:
                break;
        }
    }

    private void onWifiStateChanged(WifiConnector.Event event) {

        // A failed connect is retried at once with no limit. For home Wi-Fi this happens only on
        // AP-capable devices, and non-AP devices report -5 instead.
        if(event.arg1 == connectDevWifiId){
            if(event.errorCode == 0){
               Logger.a(TAG, "connect dev wifi success");
            }else{
                connectToDeviceWifi();
                Logger.a(TAG, "connect dev wifi fail");
            }
        }else if(event.arg1 == connectHomeWifiId){
            if(event.errorCode == 0){
                Logger.a(TAG, "connect home wifi success & begin discover dev");
            }else{
                Logger.a(TAG, "connect home wifi fail");
                if(!onboardingBean.isSupportAp()){
                    view.onConnectError(-5);
                }else{
                    connectToHomeWifi();
                }
            }
        }
    }

    private void onDeviceDiscovered(IPCAppEvent.AppEvent event) {

        boolean success = false;

        if (0 == event.param0) {
            // If discovery succeeds but the MAC is not among the scanned devices yet, the branch
            // falls through and is rescheduled below.
            scannedDevice = appContext.devGetScannedDeviceByMac(onboardingBean.getDeviceMac());

            if (scannedDevice != null) {
                Logger.d(TAG, "find dev success & begin add dev");
                success = true;
                // The step moves past 4 before connectDevice, so the call actually sends the add
                // request. Model id 80 is fixed here.
                onboardStep = 5;
                connectDevice(80,"");
            }
        }

        if(!success){
            Logger.d(TAG, "re discover dev");
            // Retries every 2 s until discoverTask's 30 s window from discoverStartTime runs out.
            handler.postDelayed(discoverTask, 2000);
        }
    }

    private void onDeviceAdded(IPCAppEvent.AppEvent event){
        if (0 == event.param0) {
            deviceBean = appContext.devGetDeviceBeanById(scannedDevice.getId(), onboardMode);
            view.onAddSuccess(deviceBean.getDeviceID());
        }else{
            view.showAddFailure();
        }
    }

    private Runnable discoverTask = new Runnable() {
        @Override
        public void run() {
            if ((System.currentTimeMillis() - discoverStartTime) < 30 * 1000) {
                discoverRequestId = appContext.devReqDiscover();
                Logger.d(TAG, "start discover dev");
                // Only a rejected request is rescheduled. An accepted one retries through
                // onDeviceDiscovered.
                if (discoverRequestId < 0) {
                    handler.postDelayed(discoverTask, 2000);
                }
            } else {
                // On timeout, non-AP devices report the home-Wi-Fi error -5, and AP-capable ones
                // show add failure.
                if(!onboardingBean.isSupportAp()){
                    view.onConnectError(-5);
                }else{
                    view.showAddFailure();
                }
                Logger.d(TAG, "connect wifi fail time out");
            }
        }
    };
}
