package com.jaltatia.ipc.ui.cpesetting;

import app.device.DeviceUtils;

import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;

public class CpeOnboardHelper {

    /**
     * Static state shared across onboarding screens; it lasts while the process lives and is not
     * saved.
     */
    private static String deviceIp, netmask, selectedWifi;

    public static int addOnboardDevice(IPCAppContext appContext, BaseActivity activity) {
        int reqId = appContext.devReqAddOnboardDevice(deviceIp, 80, "login", appContext.onboardOnGetPwd(), 3, 0);
        if (reqId < 0) {
            activity.showToast(appContext.getErrorMessage(reqId));
        }
        return reqId;
    }

    public static int discoverDevices(IPCAppContext appContext, BaseActivity activity) {
        ArrayList<String> deviceMacs = new ArrayList<>();
        long macInTimes = DeviceUtils.parseHexParts(DeviceUtils.getWifiBssid(activity), ":");
        // Device MAC is taken as the Wi-Fi BSSID minus one, e.g. ...:0B becomes ...:0A.
        deviceMacs.add(DeviceUtils.formatMacAddress(macInTimes - 1, ":")); //mac地址需要-1
        int reqId = appContext.deviceListReqDiscoverDev(deviceMacs, true, 1);
        if (reqId < 0) {
            activity.showToast(appContext.getErrorMessage(reqId));
        }
        return reqId;
    }

    public static int reqOnboardLogin(IPCAppContext appContext, BaseActivity activity, String password, boolean test) {
        // Always a test login with an empty password; the password and test arguments are ignored.
        int reqId = appContext.onboardReqLogin("", DeviceUtils.getWifiBssid(activity), true); //总是测试登录
        if (reqId < 0) {
            activity.showToast(appContext.getErrorMessage(reqId));
        }
        return reqId;
    }

    public static int handleDeviceScanEvent(IPCAppEvent.AppEvent event, IPCAppContext appContext, BaseActivity activity) {
        int reqId = -1;
        if (event.param0 == 0 && appContext.devGetScannedNewDevices(3).isEmpty()) {
            // No router on the phone's network: the phone is not on the router's Wi-Fi.
            if (!(activity instanceof CpeNoWifiActivity)) {
                CpeNoWifiActivity.launch(activity);
            }
        } else if (event.param0 == 0) {                    //扫描的返回消息
            // Takes the first scanned device.
            DeviceBeanFromOnvif onvifBean = appContext.devGetScannedNewDevices(3).get(0);
            setDeviceIp(onvifBean.getIp());
            appContext.onboardInit(CpeOnboardHelper.getDeviceIp(), 80, 0);
            reqId = reqOnboardLogin(appContext, activity,"", true);
        } else {
            activity.showToast(appContext.getErrorMessage(event.param1));
        }
        return reqId;
    }

    public static int handleOnboardEvent(IPCAppEvent.AppEvent event, IPCAppContext appContext, BaseActivity activity) {
        int reqId = -1;
        // the first byte of the event buffer tells which reply this is
        int eventType = 0xff & event.buffer[0];
        if (eventType == 0x30) {
            if (event.param0 == 0) {
                // Success here opens the set-password page; a special event opens the login page
                // instead.
                CpePwdSettingLoginActivity.launch(activity, 1);
            } else if (IpcUtils.isSpecialAppEvent(event)) {
                CpePwdSettingLoginActivity.launch(activity, 0);
            } else {
                activity.showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.param0 == 0) {
            // lparam 0 goes to quick setup; a non-zero value adds the device and returns its
            // request id for the caller.
            if (event.lparam == 0) {
                netmask = DeviceUtils.getNetmask(activity);
                CpeFastSettingActivity.start(activity, CpeOnboardHelper.getDeviceIp());
            } else {
                reqId = addOnboardDevice(appContext, activity);
            }
        } else if (IpcUtils.isSpecialAppEvent(event)){
            CpePwdSettingLoginActivity.launch(activity, 0);
        } else {
            activity.showToast(appContext.getErrorMessage(event.param1));
        }
        return reqId;
    }

    public static void handleMainStatusEvent(IPCAppEvent.AppEvent event, IPCAppContext appContext, BaseActivity activity) {
        if (event.param0 == 0) {
            CpeMainStatusActivity.start(activity, event.lparam, -1, 3);
        } else {
            activity.showToast(appContext.getErrorMessage(event.param1));
        }
    }

    public static void setDeviceIp(String deviceIp) {
        CpeOnboardHelper.deviceIp = deviceIp;
    }

    public static String getDeviceIp() {
        return CpeOnboardHelper.deviceIp;
    }

    public static void setNetmask(String netmask) {
        CpeOnboardHelper.netmask = netmask;
    }

    public static String getNetmask() {
        return CpeOnboardHelper.netmask;
    }

    public static String getSelectedWifi() {
        return selectedWifi;
    }

    public static void setSelectedWifi(String selectedWifi) {
        CpeOnboardHelper.selectedWifi = selectedWifi;
    }
}
