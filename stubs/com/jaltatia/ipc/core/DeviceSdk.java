/*
 * Part of the stand-in for the native camera/cloud SDK (see IPCAppContextJNI): the requests and
 * stores of the device model: devices, channels and groups, read by every other area.
 * One shadow class of IPCAppContext split by area; the areas form one chain of superclasses
 * (IPCAppContextJNI at the top, SdkBase at the bottom), so that an area reads the stores below it.
 *
 * The world: a device exists before the phone adds it only because a test put it there with
 * putCamera / putRecorder / putDevice (its ID, the code printed on it and in its QR code, its own
 * password, type, capabilities, channels, online state). The phone's lists: list type 0 holds the
 * account's (cloud) devices, list type 1 the local ones; a device is in a list once the app added
 * it through its own screens, with the name, password and channels that the adding gave it, and
 * every lookup reads it from there. Reads hand out copies, as the SDK builds new objects. A
 * device whose test named no serial number, MAC or user name is listed with an empty one.
 * Removing (unbinding) a device takes it out of every list and group. Groups are added, renamed,
 * deleted and hold the devices moved into them. A camera display takes cameras on its LAN as its
 * channels, each with the camera's own password. A test may name a Wi-Fi network's password
 * (wifiNetwork): a device joins that network only with it; other networks take any password.
 * SoftAP onboarding: a reset device opens its access point (openAccessPoint); a phone on it talks
 * to that device, which lists the networks a test named, keeps the home Wi-Fi handed to it, joins
 * it with the right password (online, on the phone's LAN) and is found there by its MAC and added.
 * A device checks a password given to authenticate against its own. A recorder keeps which of its
 * channels are hidden, whether it hides its inactive channels and each channel's message push (each
 * channel reports a push plan, none enabled until the app saves one); a
 * camera display drops a channel the app deletes; an added device takes the http port the app
 * sets. The cloud tells a device's QR code by its cloud id; it holds no Wi-Fi settings for the
 * phone's network. The Wi-Fi check measures the delay and upload speed that a test named for the
 * phone's network (wifiMeasures); on any other network it fails. The app's config keeps, per
 * device, channel and firmware version, whether the new firmware is still to be reminded of (it
 * is, until the app says otherwise). A device list load is running from its request until its
 * answer.
 * A test reaches these methods through Shadow.extract(appContext) cast to IPCAppContextJNI.
 */
package com.jaltatia.ipc.core;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.foundation.bean.TPWifiScanResult;
import com.jaltatia.ipc.bean.CPEWifiScanResult;
import com.jaltatia.ipc.bean.CameraDisplayProbeDeviceBean;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanForOnboarding;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.common.TPEditTextValidator;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Robolectric shadow methods answer the app's native SDK calls from in-memory state. Devices a
 * test put in the world map are copied into the per-type phone lists by addToList, which counts
 * wrong passwords per code and answers with the tries left. Every read hands out copies made field
 * by field through reflection. Requests return an id at once and post their result event to the
 * main looper through answer, so the app sees it only after the looper runs. A list load stays
 * recorded until a second post that follows its answer. Group membership is kept by device id,
 * apart from the beans, for list type 0 only. Removing a device clears it from both lists.
 */
@Implements(value = IPCAppContext.class, isInAndroidSdk = false)
public abstract class DeviceSdk extends DiscoverPushSdk {

    /** The event's lparam when the device wants (another) password; its info is the tries left. */
    protected static final long ERROR_DEVICE_PASSWORD = -40401L;
    /** A device allows this many wrong passwords; the answer tells the tries left. */
    private static final int PASSWORD_TRIES = 9;

    /** The world's devices by their ID (QR code); each DeviceBean is the device's own description. */
    private final LinkedHashMap<String, DeviceBean> world = new LinkedHashMap<>();
    private final HashMap<String, String> passwords = new HashMap<>();
    private final HashMap<String, Integer> wrongPasswords = new HashMap<>();
    private long nextDeviceId = 1;
    /** The world's devices on the phone's LAN: their ID and address. */
    private final LinkedHashMap<String, String> lan = new LinkedHashMap<>();
    /** The passwords of the world's Wi-Fi networks that a test named (wifiNetwork); others take any. */
    private final HashMap<String, String> wifiPasswords = new HashMap<>();
    /** The access points that devices of the world opened (openAccessPoint): SSID to device ID. */
    private final HashMap<String, String> accessPoints = new HashMap<>();
    /** SoftAP onboarding: the device behind the phone's access point, the Wi-Fi handed to it, its status. */
    private String softApDevice;
    private TPWifiScanResult softApWifi;
    private int softApStatus = -1;
    /** When each device that went offline went offline (ms). */
    private final HashMap<Long, Long> offlineSince = new HashMap<>();

    /** The phone's device lists by list type (0 the account's, 1 local). */
    private final HashMap<Integer, ArrayList<DeviceBean>> lists = new HashMap<>();
    private final ArrayList<GroupBean> groups = new ArrayList<>();
    /** Each group's devices, by group id, in their order. */
    private final HashMap<String, ArrayList<Long>> groupDevices = new HashMap<>();
    private boolean accountGroupsMade;
    private int nextGroupId = 1;

    private final HashMap<Long, Integer> installStyles = new HashMap<>();

    /** The Wi-Fi networks whose delay (ms) and upload speed (bytes a second) a test named (wifiMeasures). */
    private final HashMap<String, long[]> wifiMeasures = new HashMap<>();
    /** The result of the Wi-Fi check running now, by its request id (a cancel drops it). */
    private final HashMap<Integer, Runnable> wifiChecks = new HashMap<>();
    /** Whether to remind of a new firmware, by "device id/channel id/firmware version"; true unless set. */
    private final HashMap<String, Boolean> upgradeReminds = new HashMap<>();
    /** The device list load running now for each list type: its request id. */
    private final HashMap<Integer, Integer> listLoads = new HashMap<>();

    /** The code that onboarding works on (onboardSetQRCode). */
    private String onboardCode;
    private int[] onboardStatus;

    // ------------------------------------------------------------------ the world (tests' calls)

    /** A camera that exists in the world, online, with this ID, name and own password ("" none). */
    public DeviceBean putCamera(String id, String name, String password) {
        DeviceBean device = new DeviceBean();
        device.setBaseInfo(0, 0, 0, name, "", id, id, true, true, false, true, false, true,
                true, true, false, false, false, false, "", false, false, false, false, true, true,
                true, false, true, true, true, true, false, false, 1, "", true, false, false, false,
                false, false, false, false, 0, false, false, false, false, false, false, false, false);
        device.setChannelList(new ArrayList<ChannelBean>()); // a camera: no channels of a recorder
        return putDevice(id, password, device);
    }

    /** A recorder (NVR) in the world with channels 0..channels - 1 (named 1..channels), each an online camera. */
    public DeviceBean putRecorder(String id, String name, String password, int channels) {
        DeviceBean device = putCamera(id, name, password);
        device.setType(1);
        ArrayList<ChannelBean> channelList = new ArrayList<>();
        for (int channel = 0; channel < channels; channel++) {
            channelList.add(new ChannelBean(channel, true, true, false, true, true, true, true, false,
                    false, true, name + " " + (channel + 1), true, true, true, 0, "", "", "", false, "", false,
                    true, 0, 0, 0, 0, 0, false, false));
        }
        device.setChannelList(channelList);
        return device;
    }

    /**
     * Any device in the world: the description gives its type, sub type, name, capabilities and
     * channels (setBaseInfo, setChannelList, or fields set by the test). Returns the description,
     * which the test may change further until the app adds the device.
     */
    public DeviceBean putDevice(String id, String password, DeviceBean description) {
        description.setDeviceID(nextDeviceId++);
        description.setPassword(password);
        // the SDK lists every device with a serial number, a MAC and a user name: none named by the test is ""
        for (String field : new String[]{"mSerialNumber", "mMac", "mUserName"}) {
            try {
                Field declared = findField(DeviceBean.class, field);
                declared.setAccessible(true);
                if (declared.get(description) == null) {
                    setField(description, field, "");
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(field, e);
            }
        }
        world.put(id, description);
        passwords.put(id, password);
        return description;
    }

    /** The device with this ID goes online or offline, in the world and in the phone's lists. */
    public void setOnline(String id, boolean online) {
        DeviceBean device = world.get(id);
        setField(device, "mIsOnline", online);
        if (online) {
            offlineSince.remove(device.getDeviceID());
        } else {
            offlineSince.put(device.getDeviceID(), new Date().getTime());
        }
        for (ArrayList<DeviceBean> list : lists.values()) {
            for (DeviceBean added : list) {
                if (added.getDeviceID() == device.getDeviceID()) {
                    setField(added, "mIsOnline", online);
                }
            }
        }
    }

    /** The device with this ID is on the phone's LAN at this address, where discovery finds it. */
    public void putOnLan(String id, String ip) {
        lan.put(id, ip);
    }

    /** The world's Wi-Fi network with this name takes only this password (a device joins with it). */
    public void wifiNetwork(String ssid, String password) {
        wifiPasswords.put(ssid, password);
    }

    /**
     * The device with this ID (reset, waiting to be onboarded) opens its own access point with this
     * name; a phone that joined it talks to that device (SoftAP onboarding).
     */
    public void openAccessPoint(String id, String ssid) {
        accessPoints.put(ssid, id);
    }

    /**
     * The phone's check of the Wi-Fi network with this name (the app's Wi-Fi check) measures this
     * delay in milliseconds and this upload speed in bytes a second.
     */
    public void wifiMeasures(String ssid, long delayMs, long bytesPerSecond) {
        wifiMeasures.put(ssid, new long[]{delayMs, bytesPerSecond});
    }

    /** The id (a long, as the app passes it around) of the device with this ID. */
    public long deviceIdOf(String id) {
        return world.get(id).getDeviceID();
    }

    /** The device of the world with this ID; null when no test put it there. */
    public DeviceBean worldDevice(String id) {
        return world.get(id);
    }

    // ------------------------------------------------------------------ stores for other areas

    /** The phone's list of this type (0 the account's, 1 local): the stored beans themselves. */
    protected ArrayList<DeviceBean> deviceList(int listType) {
        ArrayList<DeviceBean> list = lists.get(listType);
        if (list == null) {
            list = new ArrayList<>();
            lists.put(listType, list);
        }
        return list;
    }

    /** The ID of the world's device on the phone's LAN at this address; null when none. */
    protected String lanDeviceAt(String ip) {
        for (Map.Entry<String, String> entry : lan.entrySet()) {
            if (entry.getValue().equals(ip)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The stored bean of an added device (change it to change what every read gives); or null. */
    protected DeviceBean storedDevice(long deviceId, int listType) {
        for (DeviceBean device : deviceList(listType)) {
            if (device.getDeviceID() == deviceId) {
                return device;
            }
        }
        return null;
    }

    /** Takes an added device out of a list and its groups, as deleting it does. */
    protected void removeDevice(long deviceId, int listType) {
        deviceList(listType).remove(storedDevice(deviceId, listType));
        if (listType == 0) {
            for (ArrayList<Long> members : groupDevices.values()) {
                members.remove(deviceId);
            }
        }
    }

    /** Sets a field of a bean that has no setter (the SDK fills beans field by field). */
    protected static void setField(Object bean, String name, Object value) {
        try {
            Field field = findField(bean.getClass(), name);
            field.setAccessible(true);
            field.set(bean, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    /**
     * Returns a new request id and posts its answer event with all its values later, as the SDK
     * does (SdkBase.answer posts the result alone). Its ids lie above SdkBase's.
     */
    protected int answer(final int result, final int code, final long lparam, final byte[] info) {
        final int id = nextAnswerId++;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                appContext.postAppEvent(id, result, code, lparam, info);
            }
        });
        return id;
    }

    private int nextAnswerId = 1 << 22;

    // ------------------------------------------------------------------ adding by ID / QR code

    @Implementation
    protected int onboardSetQRCodeNative(String code, int manual, long pointer) {
        onboardCode = code;
        return world.containsKey(code) ? 0 : -1;
    }

    /** A code of a device of the world is a code of the current kind (1); anything else is not. */
    @Implementation
    protected int onboardCheckQRCodeNative(long pointer, String code) {
        return world.containsKey(code) ? 1 : 0;
    }

    /** The product type that the code tells: 0 camera, 1 recorder, 3 display, 4 doorbell, 5 solar. */
    @Implementation
    protected int onboardGetDeviceTypeByQRCodeNative(long pointer) {
        DeviceBean device = world.get(onboardCode);
        if (device == null) {
            // The by-type page's product code of a wireless camera (no one device) names a camera.
            return "FA100000000000000001000".equals(onboardCode) ? 0 : -1;
        }
        if (device.isDoorBell()) {
            return 4;
        }
        if (device.isCameraDisplay()) {
            return 3;
        }
        return device.getType();
    }

    /** Asks the device of the code whether it is online and already in the list (bound). */
    @Implementation
    protected int onboardReqGetDeviceStatusNative(String ip, int listType, long pointer) {
        DeviceBean device = world.get(onboardCode);
        if (device == null) {
            return answer(-1, -1, 0L, new byte[0]);
        }
        onboardStatus = new int[]{device.isOnline() ? 1 : 0,
                storedDevice(device.getDeviceID(), listType) != null ? 1 : 0};
        return answer(0, 0, 0L, new byte[0]);
    }

    @Implementation
    protected int[] onboardOnGetDeviceStatusNative(long pointer) {
        return onboardStatus;
    }

    /**
     * The device of the code hears the Wi-Fi name and password (SmartConfig, or the sound the
     * voice page plays) and joins the network: it comes online.
     */
    @Implementation
    protected int onboardReqSmartConfigNative(String ssid, String password, String phoneIp, int time, int listType,
                                              long pointer) {
        if (!world.containsKey(onboardCode)
                || (wifiPasswords.containsKey(ssid) && !wifiPasswords.get(ssid).equals(password))) {
            return answer(-1, -1, 0L, new byte[0]);
        }
        setOnline(onboardCode, true);
        return answer(0, 0, 0L, new byte[0]);
    }

    /** The sound that carries the Wi-Fi settings to the device: one second of silence here. */
    @Implementation
    protected byte[] onboardAudioWifiConfigGeneratorNative(int type, String ssid, String password, String code,
                                                           int flags, long pointer) {
        return new byte[32000];
    }

    /**
     * Adds the device of the code to the list: it answers with the new device's id, or, when the
     * password is not the device's own, with the password error and the tries left.
     */
    @Implementation
    protected int devReqAddDeviceByNewQRCodeNative(long pointer, int port, String username, String password,
                                                   boolean parseWifi, int listType, int flags) {
        return addToList(onboardCode, password, listType);
    }

    /** Adds a device of the world to a list, checking its password as the device does. */
    protected int addToList(String code, String password, int listType) {
        DeviceBean device = world.get(code);
        if (device == null || !device.isOnline()) {
            return answer(-1, -1, 0L, new byte[0]);
        }
        String own = passwords.get(code);
        if (!own.isEmpty() && !own.equals(password)) {
            int wrong = wrongPasswords.containsKey(code) ? wrongPasswords.get(code) : 0;
            if (password != null && !password.isEmpty()) {
                wrong++;
                wrongPasswords.put(code, wrong);
            }
            byte[] triesLeft = String.valueOf(Math.max(0, PASSWORD_TRIES - wrong)).getBytes();
            return answer(-1, -1, ERROR_DEVICE_PASSWORD, triesLeft);
        }
        wrongPasswords.remove(code);
        if (storedDevice(device.getDeviceID(), listType) == null) {
            DeviceBean added = copy(device);
            added.setPassword(password);
            deviceList(listType).add(added);
            if (listType == 0 && !groups.isEmpty()) {
                groupDevices.get(groups.get(0).getId()).add(added.getDeviceID());
            }
        }
        return answer(0, 0, device.getDeviceID(), new byte[0]);
    }

    /** Removing (unbinding) a device: it leaves every list of the phone and its group. */
    @Implementation
    protected int devReqRemoveDeviceNative(long pointer, long deviceId, int listType) {
        removeDevice(deviceId, 0);
        removeDevice(deviceId, 1);
        return answer(0);
    }

    @Implementation
    protected int devReqRemoveDevicesNative(long pointer, long[] deviceIds, int timeout) {
        for (long deviceId : deviceIds) {
            removeDevice(deviceId, 0);
            removeDevice(deviceId, 1);
        }
        return answer(0);
    }

    /**
     * A device password (or other device field) is only checked for being filled in; an empty one
     * gets the message the SDK gives an empty field (AccountSdk's check).
     */
    @Implementation
    protected TPEditTextValidator.SanityCheckResult devSanityCheckNative(String text, String type, String header,
                                                                      String scene, long pointer) {
        return text == null || text.isEmpty() ? cloudSanityCheckNative(text, type, header, pointer)
                : new TPEditTextValidator.SanityCheckResult(0, null);
    }

    // ------------------------------------------------------------------ the LAN

    @Implementation
    protected int devReqDiscoverNative(long pointer, String ip) {
        return answer(0);
    }

    /** The devices on the LAN that the list of this type does not hold yet. */
    @Implementation
    protected ArrayList<DeviceBeanFromOnvif> devGetScannedNewDevicesNative(long pointer, int listType) {
        ArrayList<DeviceBeanFromOnvif> found = new ArrayList<>();
        for (Map.Entry<String, String> entry : lan.entrySet()) {
            DeviceBean device = world.get(entry.getKey());
            if (storedDevice(device.getDeviceID(), listType) == null) {
                found.add(new DeviceBeanFromOnvif(entry.getValue(), device.getMac(), device.getDeviceID(),
                        device.getType(), device.getSubType(), 80));
            }
        }
        return found;
    }

    /** Adds the LAN device with this id to the list, with the password given (the admin user's). */
    @Implementation
    protected int devReqAddNewDeviceNative(long pointer, String ip, int port, String username, String password,
                                           long deviceId, int deviceType, int listType, int flags) {
        for (Map.Entry<String, String> entry : lan.entrySet()) {
            if (world.get(entry.getKey()).getDeviceID() == deviceId && entry.getValue().equals(ip)) {
                return addToList(entry.getKey(), password, listType);
            }
        }
        return answer(-1, -1, 0L, new byte[0]);
    }

    // ------------------------------------------------------------------ SoftAP onboarding

    /** Onboarding talks to the device whose access point the phone is on now. */
    @Implementation
    protected int onboardInitNative(String ip, int port, int mode, long pointer) {
        WifiManager wifi = (WifiManager) IPCApplication.instance.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        softApDevice = info == null ? null : accessPoints.get(info.getSSID().replace("\"", ""));
        return softApDevice == null ? -1 : 0;
    }

    /** The device lists the Wi-Fi networks it hears: the world's networks that a test named. */
    @Implementation
    protected int onboardReqScanWifiNative(long pointer) {
        return answer(softApDevice == null ? -1 : 0);
    }

    @Implementation
    protected ArrayList<CPEWifiScanResult> onboardGetScanedWifiListNative(long pointer) {
        ArrayList<CPEWifiScanResult> found = new ArrayList<>();
        for (Map.Entry<String, String> network : wifiPasswords.entrySet()) {
            found.add(new CPEWifiScanResult(network.getKey(), "", 4, network.getValue().isEmpty() ? 0 : 3,
                    network.getValue().isEmpty() ? 0 : 2, ""));
        }
        return found;
    }

    /** The device keeps the home Wi-Fi (name and password) that the phone hands it. */
    @Implementation
    protected int onboardReqSendWifiInfoNative(Object wifi, long pointer) {
        if (softApDevice == null) {
            return answer(-1);
        }
        softApWifi = (TPWifiScanResult) wifi;
        return answer(0);
    }

    @Implementation
    protected DeviceBeanForOnboarding onboardGetDeviceBeanForOnboardingNative(long pointer) {
        return new DeviceBeanForOnboarding(60, world.get(softApDevice).getMac(), true);
    }

    /**
     * The device joins the home Wi-Fi it was handed: with the network's password it comes online on
     * the phone's LAN (status 0); otherwise it stays off it (status -1).
     */
    @Implementation
    protected int onboardReqQueryConnectStatusNative(long pointer) {
        String ssid = softApWifi.getSsid();
        String password = softApWifi.getPassword() == null ? "" : softApWifi.getPassword();
        if (wifiPasswords.containsKey(ssid) && wifiPasswords.get(ssid).equals(password)) {
            setOnline(softApDevice, true);
            putOnLan(softApDevice, "10.0.2." + (100 + lan.size()));
            softApStatus = 0;
        } else {
            softApStatus = -1;
        }
        return answer(0);
    }

    @Implementation
    protected int onboardGetConnectStatusNative(long pointer) {
        return softApStatus;
    }

    /** The device on the LAN with this MAC address, as discovery found it; or null. */
    @Implementation
    protected DeviceBeanFromOnvif devGetScannedDeviceByMacNative(long pointer, String mac) {
        for (Map.Entry<String, String> entry : lan.entrySet()) {
            DeviceBean device = world.get(entry.getKey());
            if (java.util.Objects.equals(mac, device.getMac())) {
                return new DeviceBeanFromOnvif(entry.getValue(), device.getMac(), device.getDeviceID(),
                        device.getType(), device.getSubType(), 80);
            }
        }
        return null;
    }

    /**
     * Adds the device at this LAN address with the password given. Onboarding (devReqAddOnboardDevice)
     * passes its list type in the seventh place.
     */
    @Implementation
    protected int devReqAddDeviceNative(long pointer, String ip, int port, String username, String password,
                                        int deviceType, int flag, int listType, int unused) {
        for (Map.Entry<String, String> entry : lan.entrySet()) {
            if (entry.getValue().equals(ip)) {
                return addToList(entry.getKey(), password, listType);
            }
        }
        return answer(-1, -1, 0L, new byte[0]);
    }

    // ------------------------------------------------------------------ a camera display's channels

    /** A camera display looks for cameras on its LAN: the world's cameras on the LAN. */
    @Implementation
    protected int devReqDiscoverDisplayDevsNative(long pointer, long deviceId, int listType) {
        return answer(0);
    }

    @Implementation
    protected ArrayList<CameraDisplayProbeDeviceBean> devGetDisplayDiscoverProbeDevicesNative(long pointer, long deviceId,
                                                                                            int listType) {
        ArrayList<CameraDisplayProbeDeviceBean> found = new ArrayList<>();
        for (Map.Entry<String, String> entry : lan.entrySet()) {
            DeviceBean camera = world.get(entry.getKey());
            found.add(new CameraDisplayProbeDeviceBean(0, 0, 1, 0, 0, "80", entry.getValue(), entry.getKey(),
                    camera.getAlias(), "80", 0L, camera.getMac()));
        }
        return found;
    }

    /**
     * The display takes the LAN camera at ip as its next channel, given the camera's own password;
     * a wrong one is answered with the password error and the camera's address (the answer's
     * code is the new channel's id).
     */
    @Implementation
    protected int devReqDisplayAddProbeDevsNative(long pointer, long deviceId, int listType, String ip, String password,
                                                  boolean isAutoAdd) {
        DeviceBean display = storedDevice(deviceId, listType);
        for (Map.Entry<String, String> entry : lan.entrySet()) {
            if (display != null && entry.getValue().equals(ip)) {
                if (!passwords.get(entry.getKey()).equals(password == null ? "" : password)) {
                    return answer(-1, -1, ERROR_DEVICE_PASSWORD, ip.getBytes());
                }
                ArrayList<ChannelBean> channels = display.getChannelList() == null
                        ? new ArrayList<ChannelBean>() : display.getChannelList();
                int channelId = channels.size();
                channels.add(new ChannelBean(channelId, true, true, false, true, true, true, true, false,
                        false, true, world.get(entry.getKey()).getAlias(), true, true, true, 0, "", "", "", false, "",
                        false, true, 0, 0, 0, 0, 0, false, false));
                display.setChannelList(channels);
                channelCameras.put(deviceId + "/" + channelId, entry.getKey());
                return answer(0, channelId, 0L, new byte[0]);
            }
        }
        return answer(-1, -1, 0L, new byte[0]);
    }

    /** The camera behind a display's channel, by "device id/channel id". */
    private final HashMap<String, String> channelCameras = new HashMap<>();

    /** Binds the camera behind a channel to the account, given the camera's own password. */
    @Implementation
    protected int devReqAddChannelDeviceNative(long pointer, long deviceId, int listType, int channelId, String password) {
        String camera = channelCameras.get(deviceId + "/" + channelId);
        if (camera == null) {
            return answer(-1, -1, 0L, new byte[0]);
        }
        if (!passwords.get(camera).equals(password == null ? "" : password)) {
            return answer(-1, -1, ERROR_DEVICE_PASSWORD, new byte[0]);
        }
        return answer(0);
    }

    /** How each fisheye camera is mounted, as the app saved it (by device id). */
    @Implementation
    protected int AppConfigUpdateFishEyeIPCInstallStyleNative(int style, long deviceId, long pointer) {
        installStyles.put(deviceId, style);
        return 0;
    }

    @Implementation
    protected int AppConfigGetFishEyeIPCInstallStyleNative(long deviceId, long pointer) {
        Integer style = installStyles.get(deviceId);
        return style == null ? 0 : style;
    }

    // ------------------------------------------------------------------ lists and lookups

    /**
     * The list load answers at once; the cloud gives a new account its first group, which the
     * app names with its own default group name.
     */
    @Implementation
    protected int devReqLoadListNative(long pointer, String ip, final int listType, boolean retry, String owner) {
        if (listType == 0 && !accountGroupsMade) {
            accountGroupsMade = true;
            addGroup(IPCApplication.instance.getString(R.string.devicelist_no_login_default_group_name));
        }
        final int id = answer(0);
        listLoads.put(listType, id);
        // the load ends with its answer, posted just before
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listLoads.remove(listType, id);
            }
        });
        return id;
    }

    /** The request id of the list load running now for this list type; 0 when none runs. */
    @Implementation
    protected int devGetLoadListTaskIDNative(long pointer, int listType) {
        Integer id = listLoads.get(listType);
        return id == null ? 0 : id;
    }

    @Implementation
    protected ArrayList<DeviceBean> devGetDeviceListNative(long pointer, int listType) {
        return copies(deviceList(listType));
    }

    @Implementation
    protected DeviceBean devGetDeviceBeanByIdNative(long pointer, long deviceId, int listType, int channelId) {
        DeviceBean device = storedDevice(deviceId, listType);
        if (device == null) {
            return null;
        }
        DeviceBean copy = copy(device);
        if (listType == 0) {
            copy.setBelongGroupId(groupOf(deviceId));
        }
        if (channelId >= 0 && copy.getChannelList() != null && copy.getChannelBeanByID(channelId) != null) {
            setField(copy, "mChannelID", channelId);
        }
        return copy;
    }

    @Implementation
    protected DeviceBean devGetDeviceBeanByCloudIdNative(long pointer, String cloudId, int channelId, int listType) {
        for (int type = 0; type <= 1; type++) {
            for (DeviceBean device : deviceList(type)) {
                if (cloudId != null && cloudId.equals(device.getCloudDeviceID())) {
                    return devGetDeviceBeanByIdNative(pointer, device.getDeviceID(), type, channelId);
                }
            }
        }
        return null;
    }

    /** Since when the device is offline, as the list shows it; "" while it is online. */
    @Implementation
    protected String devGetDeviceOfflineTimeNative(long pointer, long deviceId, int channelId) {
        Long since = offlineSince.get(deviceId);
        return since == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(since));
    }

    // ------------------------------------------------------------------ groups

    private GroupBean addGroup(String name) {
        GroupBean group = new GroupBean(String.valueOf(nextGroupId++), name, 1, 0, false);
        groups.add(group);
        groupDevices.put(group.getId(), new ArrayList<Long>());
        return group;
    }

    @Implementation
    protected int cloudReqAddDeviceGroupNative(String name, long pointer) {
        addGroup(name);
        return answer(0);
    }

    @Implementation
    protected ArrayList<GroupBean> devGetGroupListNative(long pointer) {
        ArrayList<GroupBean> result = new ArrayList<>();
        for (GroupBean group : groups) {
            result.add(new GroupBean(group.getId(), group.getName(), group.getActiveMode(),
                    groupDevices.get(group.getId()).size(), false));
        }
        return result;
    }

    @Implementation
    protected ArrayList<DeviceBean> devGetGroupDeviceListNative(long pointer, String groupId) {
        ArrayList<DeviceBean> result = new ArrayList<>();
        ArrayList<Long> members = groupDevices.get(groupId);
        if (members != null) {
            for (long deviceId : members) {
                DeviceBean copy = copy(storedDevice(deviceId, 0));
                copy.setBelongGroupId(groupId);
                result.add(copy);
            }
        }
        return result;
    }

    @Implementation
    protected boolean devIsGroupNameExistedNative(long pointer, String name) {
        for (GroupBean group : groups) {
            if (group.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /** The group's protect mode: 1 at home, 2 away. */
    @Implementation
    protected int cloudReqUpdateModeForGroupNative(String groupId, int mode, long pointer) {
        for (int i = 0; i < groups.size(); i++) {
            GroupBean group = groups.get(i);
            if (group.getId().equals(groupId)) {
                groups.set(i, new GroupBean(group.getId(), group.getName(), mode, 0, false));
            }
        }
        return answer(0);
    }

    /** A group's new name. */
    @Implementation
    protected int cloudReqSetDeviceGroupNameNative(String groupId, String name, long pointer) {
        for (int i = 0; i < groups.size(); i++) {
            GroupBean group = groups.get(i);
            if (group.getId().equals(groupId)) {
                groups.set(i, new GroupBean(group.getId(), name, group.getActiveMode(), 0, false));
                return answer(0);
            }
        }
        return answer(-1, -1, 0L, new byte[0]);
    }

    /** Deletes a group (the app moved its cameras out first). */
    @Implementation
    protected int cloudReqDeleteDeviceGroupNative(String groupId, long pointer) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getId().equals(groupId)) {
                groups.remove(i);
                groupDevices.remove(groupId);
                return answer(0);
            }
        }
        return answer(-1, -1, 0L, new byte[0]);
    }

    /** The groups' new order, as the app hands it over. */
    @Implementation
    protected int devUpdateGroupListOrderNative(long pointer, ArrayList<GroupBean> ordered, int count) {
        ArrayList<GroupBean> reordered = new ArrayList<>();
        for (GroupBean bean : ordered) {
            for (GroupBean group : groups) {
                if (group.getId().equals(bean.getId())) {
                    reordered.add(group);
                }
            }
        }
        groups.clear();
        groups.addAll(reordered);
        return 0;
    }

    /** A group's devices in the order the app hands over. */
    @Implementation
    protected int devUpdateGroupDeviceListOrderNative(long pointer, ArrayList<DeviceBean> ordered, int count,
                                                      String groupId) {
        ArrayList<Long> members = groupDevices.get(groupId);
        members.clear();
        for (DeviceBean device : ordered) {
            members.add(device.getDeviceID());
        }
        return 0;
    }

    /** Moves the devices (each from whatever group holds it) into the group dstId. */
    @Implementation
    protected int cloudReqMoveDevicesFromMultiGroupNative(ArrayList<DeviceBean> devices, int count, String dstId,
                                                          long pointer) {
        return moveToGroup(devices, dstId);
    }

    /** Moves the devices from the group srcId into the group dstId (IPCAppContext hands them so). */
    @Implementation
    protected int cloudReqMoveDevicesToOtherGroupNative(ArrayList<DeviceBean> devices, int count, String srcId,
                                                        String dstId, long pointer) {
        return moveToGroup(devices, dstId);
    }

    private int moveToGroup(List<DeviceBean> devices, String dstId) {
        if (!groupDevices.containsKey(dstId)) {
            return answer(-1, -1, 0L, new byte[0]);
        }
        for (DeviceBean device : devices) {
            for (ArrayList<Long> members : groupDevices.values()) {
                members.remove(device.getDeviceID());
            }
            groupDevices.get(dstId).add(device.getDeviceID());
        }
        return answer(0);
    }

    /** The group's id that holds this device of the account; null when none. */
    protected String groupOf(long deviceId) {
        for (Map.Entry<String, ArrayList<Long>> entry : groupDevices.entrySet()) {
            if (entry.getValue().contains(deviceId)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The cloud answers the alarm settings it keeps for the device (the ones on its bean). */
    @Implementation
    protected int cloudReqGetDeviceAlarmConfigNative(int channelId, String cloudId, long pointer) {
        return answer(0);
    }

    /**
     * Sets one protect mode switch ("home_" or "out_" with "msg_push", "alarm", "lens_mask") of
     * the devices.
     */
    @Implementation
    protected int cloudReqUpdateDeviceAlarmConfigNative(ArrayList<DeviceBean> devices, int count, int channelId,
                                                        String target, int value, long pointer) {
        String home = target.startsWith("home_") ? "AtHome" : "OutDoor";
        String field = target.endsWith("msg_push") ? "mIsAlarmPushOn" + home
                : target.endsWith("lens_mask") ? "mIsLenMask" + home : "mIsAlarmOn" + home;
        for (DeviceBean device : devices) {
            setField(storedDevice(device.getDeviceID(), 0), field, value == 1);
        }
        return answer(0);
    }

    // ------------------------------------------------------------------ authentication, port, recorders

    /**
     * The device checks the password given for its admin user against its own (a device without
     * one takes any): a wrong one is answered -10 with the password error.
     */
    @Implementation
    protected int devReqAuthenticateNative(long pointer, long deviceId, int listType, String username, String password) {
        DeviceBean device = storedDevice(deviceId, listType);
        if (device == null) {
            return answer(-1, -1, 0L, new byte[0]);
        }
        String own = world.get(device.getQRCode()) == null ? device.getPassword() : world.get(device.getQRCode()).getPassword();
        if (own != null && !own.isEmpty() && !own.equals(password)) {
            return answer(-10, (int) ERROR_DEVICE_PASSWORD, ERROR_DEVICE_PASSWORD, new byte[0]);
        }
        return answer(0);
    }

    /** A port is a number from 0 to 65535 (as the app's port fields say). */
    @Implementation
    protected TPEditTextValidator.SanityCheckResult sanityCheckPortNative(String port, long pointer) {
        return port != null && port.matches("\\d{1,5}") && Integer.parseInt(port) <= 65535
                ? new TPEditTextValidator.SanityCheckResult(0, null)
                : new TPEditTextValidator.SanityCheckResult(-1, "Enter a number from 0 to 65535.");
    }

    /** The phone reaches the device at this http port from now on; a device online takes it too. */
    @Implementation
    protected int devReqModifyDeviceHttpPortNative(long pointer, long deviceId, int port, int listType) {
        DeviceBean device = storedDevice(deviceId, listType);
        if (device == null) {
            return answer(-1, -1, 0L, new byte[0]);
        }
        setField(device, "mHttpPort", port);
        DeviceBean own = world.get(device.getQRCode());
        if (own != null && own.isOnline()) {
            setField(own, "mHttpPort", port);
        }
        return answer(0);
    }

    /** A recorder's channel is hidden or shown again (the app passes list type, then channel). */
    /** A recorder channel's model, read again from the recorder: the channel keeps the one it reports. */
    @Implementation
    protected int devReqReloadNVRChannelDeviceModelNative(long pointer, long deviceId, int listType, int channelId) {
        return storedDevice(deviceId, listType) == null ? answer(-1, -1, 0L, new byte[0]) : answer(0);
    }

    @Implementation
    protected int devReqSetIsHideChannelNative(long pointer, long deviceId, int listType, int channelId, boolean hide) {
        DeviceBean device = storedDevice(deviceId, listType);
        ChannelBean channel = device == null ? null : device.getChannelBeanByID(channelId);
        if (channel == null) {
            return answer(-1, -1, 0L, new byte[0]);
        }
        setField(channel, "mIsHidden", hide);
        return answer(0);
    }

    @Implementation
    protected int devReqSetIsHideInactiveChannelsNative(long pointer, long deviceId, int listType, boolean hide) {
        DeviceBean device = storedDevice(deviceId, listType);
        if (device == null) {
            return answer(-1, -1, 0L, new byte[0]);
        }
        setField(device, "mIsHideInactiveChannels", hide);
        return answer(0);
    }

    /**
     * Each channel's message push on (1) or off, the recorder's own under channel id -1 (the app
     * passes the switches, the list type, the channel ids and their count).
     */
    @Implementation
    protected int devReqSetMessagePushForChannelsNative(long pointer, long deviceId, int[] switches, int listType,
                                                         int[] channelIds, int count) {
        DeviceBean device = storedDevice(deviceId, listType);
        if (device == null) {
            return answer(-1, -1, 0L, new byte[0]);
        }
        for (int i = 0; i < count; i++) {
            ChannelBean channel = channelIds[i] < 0 ? null : device.getChannelBeanByID(channelIds[i]);
            if (channelIds[i] < 0) {
                setField(device, "mMessagePushStatus", switches[i] == 1);
            } else if (channel != null) {
                setField(channel, "mChannelMessagePushStatus", switches[i] == 1);
            }
        }
        return answer(0);
    }

    /** A camera display drops the channel (the app passes list type, then channel). */
    @Implementation
    protected int devReqDisplayDelChannelNative(long pointer, long deviceId, int listType, int channelId) {
        DeviceBean display = storedDevice(deviceId, listType);
        ChannelBean channel = display == null ? null : display.getChannelBeanByID(channelId);
        if (channel == null) {
            return answer(-1, -1, 0L, new byte[0]);
        }
        display.getChannelList().remove(channel);
        channelCameras.remove(deviceId + "/" + channelId);
        return answer(0);
    }

    // ------------------------------------------------------------------ the cloud's device facts

    /** The cloud tells the QR code of the device with this cloud id; the phone's lists keep it. */
    @Implementation
    protected int cloudReqGetQrcodeByDeviceIDNative(long pointer, String cloudId) {
        for (Map.Entry<String, DeviceBean> entry : world.entrySet()) {
            if (entry.getValue().getCloudDeviceID() != null && entry.getValue().getCloudDeviceID().equals(cloudId)) {
                for (ArrayList<DeviceBean> list : lists.values()) {
                    for (DeviceBean added : list) {
                        if (added.getDeviceID() == entry.getValue().getDeviceID()) {
                            setField(added, "mQRCode", entry.getKey());
                        }
                    }
                }
                return answer(0);
            }
        }
        return answer(-1, -1, 0L, new byte[0]);
    }

    /** The cloud holds no Wi-Fi settings (name, password) of the phone's network: it says so. */
    @Implementation
    protected int cloudReqGetWifiSettingsNative(long pointer, String bssid, String ssid) {
        return answer(-1, -1, 0L, new byte[0]);
    }

    /**
     * Where the SDK keeps the firmware upgrade config it fetches from the cloud: a file in the
     * files directory. No config is fetched here, so the file does not exist.
     */
    @Implementation
    protected String cloudGetFirmwareUpgradeConfigPathNative(long pointer) {
        return new java.io.File(IPCApplication.instance.getFilesDir(), "firmware_upgrade_config.json").getAbsolutePath();
    }

    /**
     * The phone's Wi-Fi check for this many seconds: on a network a test measured (wifiMeasures)
     * it reports the delay and upload speed at once as progress (a negative delay), and as its
     * result when the time is up; on any other network the check fails.
     */
    @Implementation
    protected int cloudReqCheckWifiStrengthNative(int seconds, long pointer) {
        WifiManager wifi = (WifiManager) IPCApplication.instance.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        final long[] measured = info == null || info.getSSID() == null ? null
                : wifiMeasures.get(info.getSSID().replace("\"", ""));
        if (measured == null) {
            return answer(-1, -1, 0L, new byte[0]);
        }
        final int id = answer(0, (int) -measured[0], measured[1], new byte[0]);
        Runnable result = new Runnable() {
            @Override
            public void run() {
                wifiChecks.remove(id);
                appContext.postAppEvent(id, 0, (int) measured[0], measured[1], new byte[0]);
            }
        };
        wifiChecks.put(id, result);
        new Handler(Looper.getMainLooper()).postDelayed(result, seconds * 1000L);
        return id;
    }

    @Implementation
    protected int cloudCancelCheckWifiStrengthNative(int id, long pointer) {
        Runnable result = wifiChecks.remove(id);
        if (result != null) {
            new Handler(Looper.getMainLooper()).removeCallbacks(result);
        }
        return 0;
    }

    // ------------------------------------------------------------------ new firmware reminders

    /** Whether the app still reminds of the new firmware of this device (channel) at this version. */
    @Implementation
    protected boolean AppConfigGetDevUpgradeRemindNative(long deviceId, int channelId, String version, long pointer) {
        Boolean remind = upgradeReminds.get(deviceId + "/" + channelId + "/" + version);
        return remind == null || remind;
    }

    @Implementation
    protected int AppConfigUpdateDevUpgradeRemindNative(long deviceId, int channelId, String version, boolean remind,
                                                        long pointer) {
        upgradeReminds.put(deviceId + "/" + channelId + "/" + version, remind);
        return 0;
    }

    /** The newer firmware version the device was told of (a firmware check), or "". */
    @Implementation
    protected String devGetNewFirmwareVersionNative(long pointer, long deviceId, int channelId) {
        DeviceBean device = storedDevice(deviceId, 0) != null ? storedDevice(deviceId, 0) : storedDevice(deviceId, 1);
        return device == null || device.getNewFirmwareVersion() == null ? "" : device.getNewFirmwareVersion();
    }

    // ------------------------------------------------------------------ copies

    private static ArrayList<DeviceBean> copies(List<DeviceBean> devices) {
        ArrayList<DeviceBean> result = new ArrayList<>();
        for (DeviceBean device : devices) {
            result.add(copy(device));
        }
        return result;
    }

    /** A new bean with the same values, its channels new beans too, linked to the copy. */
    protected static DeviceBean copy(DeviceBean device) {
        DeviceBean copy = copyFields(device, new DeviceBean());
        if (device.getChannelList() != null) {
            ArrayList<ChannelBean> channels = new ArrayList<>();
            for (ChannelBean channel : device.getChannelList()) {
                // each channel reports its message push plan: none enabled (all day) until the app saves one
                PlanBean plan = new PlanBean();
                plan.setDefaultPlan();
                ChannelBean reported = copyFields(channel, new ChannelBean(channel.getChannelID()));
                reported.setChannelMsgPushPlan(channel.getChannelMsgPushPlan() == null ? plan
                        : copyFields(channel.getChannelMsgPushPlan(), plan));
                channels.add(reported);
            }
            copy.setChannelList(channels);
        }
        return copy;
    }

    private static <T> T copyFields(T from, T to) {
        try {
            for (Class<?> type = from.getClass(); type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(to, field.get(from));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return to;
    }

    private static Field findField(Class<?> type, String name) throws NoSuchFieldException {
        for (Class<?> c = type; c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
