/*
 * Part of the stand-in for the native camera/cloud SDK (see IPCAppContextJNI): the requests and
 * stores of sharing, 4G router (CPE), solar controller, doorbell rings and their ring
 * history (faces and people have none here).
 * One shadow class of IPCAppContext split by area; the areas form one chain of superclasses
 * (IPCAppContextJNI at the top, SdkBase at the bottom), so that an area reads the stores below it.
 *
 * Sharing: the cloud keeps the friends the app added (after the app asked for the account's
 * status, which AccountSdk answers from the accounts it knows) with the names the app gave them,
 * and the device shares the app created, with the permissions the app last gave them, until the app cancels them. The account's company
 * (business) share service is one nobody bought (payments stay unpaid), so it holds no devices,
 * unless a test's companyShareBought(deviceNum) says the company bought one elsewhere; a test's
 * cloudRefusesCompanyShareDevices makes the cloud refuse the list of its devices;
 * the account's cameras and recorder channels are what it could take.
 * The link (social) shares the app made are kept, one a device, with the end time, password and
 * platforms the app last gave them, until the app cancels them. Nobody shares a device with the
 * account (no test call makes such a share), so the query of others' shares finds nothing new.
 *
 * 4G router (CPE): a router is a device of the world on the phone's LAN (DeviceSdk.putCamera /
 * putDevice and putOnLan); its own password is its world password (a router without one takes
 * the first password the app sets). The router keeps the name, IP,
 * netmask and install distance that the app sets, and the Wi-Fi network it joined through the
 * fast setting; the networks it hears are put there by a test's own call (wifiNearRouter).
 *
 * Solar controller: what the controller reports to the cloud (battery percentage, power consumed
 * and produced, each a point in time) is put there by a test's own call
 * (solarControllerReports); the cloud answers the points of the period the app asks for. The
 * controller's present status (battery, panel, load, temperatures) is what a test's call
 * (solarControllerStatus) says it measures; before that it reads all zero. The controller keeps the
 * power supply period the app last set (start, end, and whether it supplies power in it or stops);
 * before that it has none and supplies power all day.
 *
 * Doorbell: a ring is what the doorbell places by itself, so only a test's call (doorbellRings)
 * makes one: the SDK announces it as push broadcast 6 with its index, and pushGetPushMsg hands the
 * type-5 push message for that index back. The cloud keeps each ring as a call of the doorbell's
 * ring history (counted by day, listed newest first, cleared when the app clears it).
 *
 * Album: a video's length is read from its file in the album that CloudSdk keeps (an MP4's movie
 * header; a file without one is 0 s long).
 *
 * A forgotten device password (Mine > tools): the security code a device shows is put there by a
 * test's call (deviceShowsSecurityCode); for a phone registered with the find-password service
 * (AccountSdk) the service makes a random six-digit temporary password, which the device takes
 * as its own.
 */
package com.jaltatia.ipc.core;

import com.jaltatia.ipc.bean.CPEInfo;
import com.jaltatia.ipc.bean.CallRecordBean;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.CPEWifiScanResult;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.PushMsgBean;
import com.jaltatia.ipc.bean.SolarControllerChartPointModel;
import com.jaltatia.ipc.bean.SolarControllerStatusModel;
import com.jaltatia.ipc.bean.SupplyTimePlanBean;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.bean.ShareInfoBean;
import com.jaltatia.ipc.bean.ShareInfoDeviceBean;
import com.jaltatia.ipc.bean.ShareInfoSocialBean;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;

@Implements(value = IPCAppContext.class, isInAndroidSdk = false)
public abstract class ShareSdk extends CloudSdk {

    /** How many friends one device may be shared with, free of charge. */
    private static final int FREE_SHARERS = 10;

    /** The account's friends: account to the name the app gave them ("" none). */
    private final LinkedHashMap<String, String> friends = new LinkedHashMap<>();
    /** The account's device shares, in the order the app made them. */
    private final ArrayList<ShareInfoDeviceBean> shares = new ArrayList<>();
    private int nextShareId = 1;

    // ------------------------------------------------------------------ sharing: friends

    private ShareContactsBean friend(String account) {
        int count = 0;
        for (ShareInfoDeviceBean share : shares) {
            if (share.getSharer().getTPLinkID().equals(account)) {
                count++;
            }
        }
        return new ShareContactsBean(friends.get(account), account,
                account.contains("@") ? ShareContactsBean.TYPE_MAIL : ShareContactsBean.TYPE_PHONE, count);
    }

    private ArrayList<ShareContactsBean> friendList() {
        ArrayList<ShareContactsBean> result = new ArrayList<>();
        for (String account : friends.keySet()) {
            result.add(friend(account));
        }
        return result;
    }

    @Implementation
    protected int friendReqAddFriendNative(long pointer, String account, String name) {
        if (!friends.containsKey(account)) {
            friends.put(account, name == null ? "" : name);
        }
        return answer(0);
    }

    @Implementation
    protected int friendReqModifyAliasNative(long pointer, String account, String alias) {
        if (!friends.containsKey(account)) {
            return answer(-1, -1, 0L, new byte[0]);
        }
        friends.put(account, alias);
        return answer(0);
    }

    @Implementation
    protected int shareReqGetShareListAndFriendListNative(long pointer, boolean refresh) {
        return answer(0);
    }

    @Implementation
    protected ArrayList<ShareContactsBean> shareGetSharedIDsNative(long pointer) {
        return friendList();
    }

    @Implementation
    protected ArrayList<ShareContactsBean> shareGetShareListBySharerNative(long pointer) {
        return friendList();
    }

    @Implementation
    protected int shareReqDeleteFriendAndShareListNative(long pointer, String account) {
        friends.remove(account);
        for (Iterator<ShareInfoDeviceBean> it = shares.iterator(); it.hasNext(); ) {
            if (it.next().getSharer().getTPLinkID().equals(account)) {
                it.remove();
            }
        }
        return answer(0);
    }

    // ------------------------------------------------------------------ sharing: devices

    private static boolean sameChannel(ShareDeviceBean device, long deviceId, int channelId) {
        return device.getDeviceID() == deviceId
                && (device.getChannelID() == channelId || (device.getChannelID() <= 0 && channelId <= 0));
    }

    /** The account's devices that can be shared. */
    @Implementation
    protected ArrayList<DeviceBean> shareGetDeviceListForShareSelectNative(long pointer) {
        ArrayList<DeviceBean> result = new ArrayList<>();
        for (DeviceBean device : deviceList(0)) {
            result.add(copy(device));
        }
        return result;
    }

    @Implementation
    protected ShareDeviceBean shareGetShareDeviceBeanNative(long pointer, long deviceId, int channelId) {
        DeviceBean device = storedDevice(deviceId, 0);
        if (device == null) {
            return null;
        }
        ShareDeviceBean bean = ShareDeviceBean.buildFrom(copy(device));
        if (bean.getMaxSharerCount() == 0) {
            bean.setMaxSharerCount(FREE_SHARERS);
        }
        return bean;
    }

    @Implementation
    protected int shareGetIntimateShareCountByDeviceIDNative(long pointer, long deviceId, int channelId) {
        int count = 0;
        for (ShareInfoDeviceBean share : shares) {
            if (sameChannel(share.getShareDevice(), deviceId, channelId)) {
                count++;
            }
        }
        return count;
    }

    @Implementation
    protected int shareReqAddDeviceShareNative(long pointer, ShareInfoDeviceBean[] beans) {
        for (ShareInfoDeviceBean bean : beans) {
            if (!friends.containsKey(bean.getSharer().getTPLinkID())) {
                return answer(-1, -1, 0L, new byte[0]);
            }
        }
        for (ShareInfoDeviceBean bean : beans) {
            shares.add(new ShareInfoDeviceBean(String.valueOf(nextShareId++), null, bean.getShareDevice(),
                    bean.getShareDevice().getName(), new Date().getTime() / 1000, 0, 0, true,
                    bean.getPeriods(), friend(bean.getSharer().getTPLinkID()), bean.getPermissions(),
                    bean.getWeekdays()));
        }
        return answer(0);
    }

    @Implementation
    protected ArrayList<ShareInfoBean> shareGetShareInfoByDeviceIDNative(long pointer, long deviceId, int channelId,
                                                                         boolean asOwner) {
        ArrayList<ShareInfoBean> result = new ArrayList<>();
        for (ShareInfoDeviceBean share : shares) {
            if (asOwner && sameChannel(share.getShareDevice(), deviceId, channelId)) {
                share.setSharer(friend(share.getSharer().getTPLinkID()));
                result.add(share);
            }
        }
        return result;
    }

    /** The shares of one friend (the wrapper passes the friend's account). */
    @Implementation
    protected ArrayList<ShareInfoDeviceBean> shareGetShareInfoByShareIDNative(long pointer, String account) {
        ArrayList<ShareInfoDeviceBean> result = new ArrayList<>();
        for (ShareInfoDeviceBean share : shares) {
            if (share.getSharer().getTPLinkID().equals(account)) {
                result.add(share);
            }
        }
        return result;
    }

    /** The devices the account shares, each once, with how many friends it is shared with. */
    @Implementation
    protected ArrayList<ShareDeviceBean> shareGetShareListByDeviceNative(long pointer) {
        LinkedHashMap<String, ShareDeviceBean> devices = new LinkedHashMap<>();
        for (ShareInfoDeviceBean share : shares) {
            ShareDeviceBean device = share.getShareDevice();
            String key = device.getDeviceID() + "/" + Math.max(0, device.getChannelID());
            if (!devices.containsKey(key)) {
                DeviceBean stored = storedDevice(device.getDeviceID(), 0);
                devices.put(key, stored != null ? shareGetShareDeviceBeanNative(pointer, device.getDeviceID(),
                        device.getChannelID()) : device);
            }
        }
        return new ArrayList<>(devices.values());
    }

    @Implementation
    protected int shareReqCancelShareInfoByDeviceNative(long pointer, boolean asOwner, long deviceId, int channelId) {
        for (Iterator<ShareInfoDeviceBean> it = shares.iterator(); it.hasNext(); ) {
            if (sameChannel(it.next().getShareDevice(), deviceId, channelId)) {
                it.remove();
            }
        }
        return answer(0);
    }

    /** The shares the app changed take the permissions and periods it gives; an unknown share is refused. */
    @Implementation
    protected int shareReqModifyDeviceShareInfoNative(long pointer, ShareInfoDeviceBean[] beans, int type) {
        ArrayList<ShareInfoDeviceBean> kept = new ArrayList<>();
        for (ShareInfoDeviceBean bean : beans) {
            ShareInfoDeviceBean share = null;
            for (ShareInfoDeviceBean candidate : shares) {
                if (candidate.getShareInfoID().equals(bean.getShareInfoID())) {
                    share = candidate;
                }
            }
            if (share == null) {
                return answer(-1, -1, 0L, new byte[0]);
            }
            kept.add(share);
        }
        for (int i = 0; i < beans.length; i++) {
            kept.get(i).setPermissions(beans[i].getPermissions());
            kept.get(i).setPeriods(beans[i].getPeriods());
        }
        return answer(0);
    }

    /** The shares others made to the account: nobody shares a device with it here, so the lists stay as they are. */
    @Implementation
    protected int shareReqQueryListNative(long pointer, boolean mine, boolean refresh) {
        return answer(0);
    }

    // ------------------------------------------------------------------ sharing: link (social) shares

    /** The account's link shares, one a device (or channel), by share id. */
    private final LinkedHashMap<String, ShareInfoSocialBean> socialShares = new LinkedHashMap<>();

    @Implementation
    protected ShareInfoSocialBean shareGetSocialInfoByDeviceIDNative(long pointer, long deviceId, int channelId) {
        for (ShareInfoSocialBean share : socialShares.values()) {
            if (share.getDeviceID() == deviceId && (share.getChannelID() == channelId
                    || (share.getChannelID() <= 0 && channelId <= 0))) {
                return copy(share, ShareInfoSocialBean.CREATOR);
            }
        }
        return null;
    }

    /** The cloud keeps the link share with a new id (the event's buffer), made now, for the device's shares. */
    @Implementation
    protected int shareReqAddSocialShareNative(long pointer, ShareInfoSocialBean bean) {
        if (storedDevice(bean.getDeviceID(), 0) == null) {
            return answer(-1, -1, 0L, new byte[0]);
        }
        ShareInfoSocialBean share = copy(bean, ShareInfoSocialBean.CREATOR);
        share.setShareInfoID(String.valueOf(nextShareId++));
        share.setCreateTimeUTC(new Date().getTime() / 1000);
        share.setShareDevice(shareGetShareDeviceBeanNative(pointer, bean.getDeviceID(), bean.getChannelID()));
        socialShares.put(share.getShareInfoID(), share);
        return answer(0, 0, 0L, share.getShareInfoID().getBytes());
    }

    /** The link that opens a share: the cloud's share page with the share's id; null for no such share. */
    @Implementation
    protected String shareGenerateSocialShareUrlNative(long pointer, String shareId) {
        return socialShares.containsKey(shareId) ? "http://static.cloud.example/share/" + shareId : null;
    }

    /** The share's end time, password and platforms as the app changed them. */
    @Implementation
    protected int shareReqModifySocialShareInfoNative(long pointer, ShareInfoSocialBean bean) {
        ShareInfoSocialBean share = socialShares.get(bean.getShareInfoID());
        if (share == null) {
            return answer(-1, -1, 0L, new byte[0]);
        }
        ShareInfoSocialBean changed = copy(bean, ShareInfoSocialBean.CREATOR);
        changed.setCreateTimeUTC(share.getCreateTimeUTC());
        changed.setShareDevice(share.getShareDevice());
        socialShares.put(share.getShareInfoID(), changed);
        return answer(0, 0, 0L, share.getShareInfoID().getBytes());
    }

    @Implementation
    protected int shareReqCancelSocialShareInfoNative(long pointer, ShareInfoSocialBean bean) {
        return answer(socialShares.remove(bean.getShareInfoID()) == null ? -1 : 0);
    }

    // ------------------------------------------------------------------ 4G router (CPE)

    /** What a router keeps of what the app set on it. */
    private static final class Router {
        String name;
        String ip;
        String netmask = "255.255.255.0";
        int distance;
        CPEWifiScanResult link;
        String joinTime = "";
    }

    private final LinkedHashMap<String, Router> routers = new LinkedHashMap<>();
    /** The Wi-Fi networks that the routers hear (put there by a test). */
    private final ArrayList<CPEWifiScanResult> airWifi = new ArrayList<>();
    /** The router that the phone's onboarding session works on (its ID), and the password used. */
    private String onboardRouter;
    private String onboardPassword = "";

    /** An open Wi-Fi network near the routers, which their scan finds (signal 0..100). */
    public void wifiNearRouter(String ssid, String bssid, int signal) {
        airWifi.add(new CPEWifiScanResult(ssid, bssid, signal, 0, 0, ""));
    }

    private Router router(String id) {
        Router router = routers.get(id);
        if (router == null) {
            router = new Router();
            router.name = worldDevice(id).getAlias();
            routers.put(id, router);
        }
        return router;
    }

    /** The phone finds the devices on its LAN (the router it is connected to). */
    @Implementation
    protected int deviceListReqDiscoverDevNative(long pointer, ArrayList<String> macs, boolean force, String ip,
                                                 int requestId) {
        return answer(0);
    }

    /** The onboarding session starts on the device at this address. */
    @Implementation
    protected int onboardInitNative(String ip, int port, int mode, long pointer) {
        onboardRouter = lanDeviceAt(ip);
        if (onboardRouter == null) {
            return super.onboardInitNative(ip, port, mode, pointer);
        }
        router(onboardRouter).ip = ip;
        return 0;
    }

    /**
     * A test login (empty password) tells with the reply type 0x30 whether the router wants its
     * password set (success) or entered (the password error); a login with the router's own
     * password succeeds, its lparam telling whether the router has joined a network (1) or needs
     * the fast setting (0); any other password is refused.
     */
    @Implementation
    protected int onboardReqLoginNative(String password, String bssid, boolean test, long pointer) {
        if (onboardRouter == null) {
            return answer(-1, -1, 0L, new byte[]{0});
        }
        String own = worldDevice(onboardRouter).getPassword();
        if (test && (password == null || password.isEmpty())) {
            return own.isEmpty() ? answer(0, 0, 0L, new byte[]{0x30})
                    : answer(-1, 0, ERROR_DEVICE_PASSWORD, new byte[]{0x30});
        }
        if (!own.equals(password)) {
            return answer(-1, ERROR_WRONG_PASSWORD, 0L, new byte[]{0});
        }
        onboardPassword = password;
        return answer(0, 0, router(onboardRouter).link == null ? 0L : 1L, new byte[]{0});
    }

    /** The router at this address, which has no password yet, takes this one as its own; others refuse. */
    @Implementation
    protected int devReqSetPasswordNative(long pointer, int userId, String ip, int port, String authType,
                                          String password) {
        String id = lanDeviceAt(ip);
        if (id == null || !worldDevice(id).getPassword().isEmpty()) {
            return answer(-1, -1, 0L, new byte[0]);
        }
        setField(worldDevice(id), "mPassword", password);
        return answer(0);
    }

    @Implementation
    protected String onboardOnGetPwdNative(long pointer) {
        return onboardPassword;
    }

    /** Adds the router of the session (list type 3), checking its password as the device does; other devices as DeviceSdk adds them. */
    @Implementation
    protected int devReqAddDeviceNative(long pointer, String ip, int port, String username, String password,
                                        int deviceType, int flag, int listTypeOrChannel, int other) {
        String id = lanDeviceAt(ip);
        if (id == null || !id.equals(onboardRouter)) {
            return super.devReqAddDeviceNative(pointer, ip, port, username, password, deviceType, flag,
                    listTypeOrChannel, other);
        }
        return addToList(id, password, 3);
    }

    @Implementation
    protected int onboardReqStartAutoScanNative(long pointer) {
        return answer(0, 0, 100L, new byte[0]);
    }

    /** The router of the session stops its scan; it fails when the router is no longer at its address on the LAN. */
    @Implementation
    protected int onboardReqStopScanNative(long pointer) {
        if (onboardRouter != null && !onboardRouter.equals(lanDeviceAt(router(onboardRouter).ip))) {
            return answer(-1, -1, 0L, new byte[0]);
        }
        return answer(0);
    }

    @Implementation
    protected ArrayList<CPEWifiScanResult> onboardGetScanedWifiListNative(long pointer) {
        if (onboardRouter == null) {
            return super.onboardGetScanedWifiListNative(pointer);
        }
        return new ArrayList<>(airWifi);
    }

    /** The router joins the network it hears with this name (progress 100); else it fails. */
    @Implementation
    protected int onboardReqConnectWifiNative(long pointer, String ssid, String password) {
        for (CPEWifiScanResult wifi : airWifi) {
            if (onboardRouter != null && wifi.getSsid().equals(ssid)) {
                Router router = router(onboardRouter);
                router.link = wifi;
                router.joinTime = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.US)
                        .format(new java.util.Date());
                return answer(0, 0, 100L, new byte[0]);
            }
        }
        return answer(-1, -1, 0L, new byte[0]);
    }

    @Implementation
    protected int onboardReqModifyDevNameNative(String name, long pointer) {
        router(onboardRouter).name = name;
        return answer(0);
    }

    @Implementation
    protected int onboardReqModifyDistanceNative(boolean auto, int distance, long pointer) {
        router(onboardRouter).distance = distance;
        return answer(0);
    }

    @Implementation
    protected int onboardReqModifyIPNative(String ip, String netmask, boolean inList, long deviceId, int listType,
                                           long pointer) {
        Router router = router(onboardRouter);
        String id = onboardRouter;
        router.ip = ip;
        router.netmask = netmask;
        putOnLan(id, ip);
        return answer(0);
    }

    /** An address or netmask is four numbers 0..255 joined by dots. */
    private static TPEditTextValidator.SanityCheckResult dottedQuad(String text, String what) {
        boolean valid = text != null && text.matches("(\\d{1,3})(\\.\\d{1,3}){3}");
        if (valid) {
            for (String part : text.split("\\.")) {
                valid &= Integer.parseInt(part) <= 255;
            }
        }
        return new TPEditTextValidator.SanityCheckResult(valid ? 0 : -1, valid ? null : "Enter a valid " + what + ".");
    }

    @Implementation
    protected TPEditTextValidator.SanityCheckResult sanityCheckIPNative(String ip, long pointer) {
        return dottedQuad(ip, "IP address");
    }

    @Implementation
    protected TPEditTextValidator.SanityCheckResult sanityCheckNetMaskNative(String netmask, long pointer) {
        return dottedQuad(netmask, "subnet mask");
    }

    @Implementation
    protected int onboardOnSetIPPortNative(String ip, int port, long pointer) {
        return 0;
    }

    @Implementation
    protected int devReqGetCPEInfoNative(long pointer, long deviceId, int listType) {
        return answer(storedDevice(deviceId, listType) == null ? -1 : 0);
    }

    /** The router's status: what the app set and the network it joined (signal as it hears it). */
    @Implementation
    protected CPEInfo devGetCPEInfoNative(long pointer, long deviceId, int listType) {
        DeviceBean device = storedDevice(deviceId, listType);
        if (device == null) {
            return null;
        }
        Router router = router(device.getQRCode());
        CPEWifiScanResult link = router.link;
        return new CPEInfo(link == null ? 0 : 2, link == null ? -120 : link.getRssi(), -120, 0, 0, 0,
                router.distance, router.joinTime, device.getMac(), router.ip, router.netmask, router.name,
                link == null ? "" : link.getSsid(), link == null ? "" : link.getBssid());
    }

    // ------------------------------------------------------------------ solar controller

    /** What each controller reported, by its cloud id and the point type (0 battery %, 1 consumed, 2 produced). */
    private final LinkedHashMap<String, ArrayList<SolarControllerChartPointModel>> solarReports = new LinkedHashMap<>();
    /** The period the app asked for last, by cloud id: start and end (ms), and the mode (-1 by hour, else by day). */
    private final LinkedHashMap<String, long[]> solarPeriods = new LinkedHashMap<>();

    /** The controller with this ID reported a value of this type (0 battery %, 1 consumed, 2 produced) at this time (ms). */
    public void solarControllerReports(String id, int type, long time, double value) {
        String key = worldDevice(id).getCloudDeviceID() + "/" + type;
        if (!solarReports.containsKey(key)) {
            solarReports.put(key, new ArrayList<SolarControllerChartPointModel>());
        }
        solarReports.get(key).add(new SolarControllerChartPointModel(time, value));
    }

    @Implementation
    protected int cloudReqGetSolarControllerMonitorDataNative(long pointer, String cloudId, long start, long end,
                                                              int mode) {
        solarPeriods.put(cloudId, new long[]{start, end, mode});
        return answer(0);
    }

    /** The mean of the reports in each hour (the day's chart) or each day (the month's), China time, at its start. */
    @Implementation
    protected ArrayList<SolarControllerChartPointModel> cloudGetSolarControllerMonitorDataByTypeNative(
            long pointer, String cloudId, int type) {
        ArrayList<SolarControllerChartPointModel> result = new ArrayList<>();
        long[] period = solarPeriods.get(cloudId);
        ArrayList<SolarControllerChartPointModel> points = solarReports.get(cloudId + "/" + type);
        LinkedHashMap<Long, double[]> slots = new LinkedHashMap<>();
        if (period != null && points != null) {
            long china = 8 * 3600_000L;
            long size = period[2] == -1 ? 3600_000L : 24 * 3600_000L;
            for (SolarControllerChartPointModel point : points) {
                if (point.getTime() >= period[0] && point.getTime() <= period[1]) {
                    double[] sum = slots.computeIfAbsent((point.getTime() + china) / size * size - china, k -> new double[2]);
                    sum[0] += point.getValue();
                    sum[1]++;
                }
            }
        }
        for (Long slot : slots.keySet()) {
            result.add(new SolarControllerChartPointModel(slot, slots.get(slot)[0] / slots.get(slot)[1]));
        }
        return result;
    }

    /** What each controller measures now, by its device id. */
    private final LinkedHashMap<Long, SolarControllerStatusModel> solarStatus = new LinkedHashMap<>();

    /** The controller with this ID measures this now (temperatures of batteries 1 to 3 in degrees). */
    public void solarControllerStatus(String id, float batteryPercentage, float panelCurrent, float panelVoltage,
                                      float loadCurrent, float temperature, int battery1, int battery2, int battery3) {
        solarStatus.put(worldDevice(id).getDeviceID(), new SolarControllerStatusModel(batteryPercentage, panelCurrent,
                panelVoltage, loadCurrent, temperature, battery1, battery2, battery3));
    }

    @Implementation
    protected int devReqGetSolarControllerStatusNative(long pointer, long deviceId, int channelId, int listType) {
        return answer(storedDevice(deviceId, listType) == null ? -1 : 0);
    }

    @Implementation
    protected SolarControllerStatusModel devGetSolarControllerStatusModelNative(long pointer, long deviceId,
                                                                              int channelId, int listType) {
        SolarControllerStatusModel status = solarStatus.get(deviceId);
        return status != null ? status : new SolarControllerStatusModel(0, 0, 0, 0, 0, 0, 0, 0);
    }

    /** The power supply period each controller keeps, by its device id. */
    private final LinkedHashMap<Long, SupplyTimePlanBean> supplyPlans = new LinkedHashMap<>();

    @Implementation
    protected int devReqGetPowerSupplyTimeNative(long pointer, long deviceId, int channelId, int listType) {
        return answer(storedDevice(deviceId, listType) == null ? -1 : 0);
    }

    /** Until the app sets a period a controller has none (all times zero): it supplies power all day. */
    @Implementation
    protected SupplyTimePlanBean devGetPowerSupplyTimePlanNative(long pointer, long deviceId, int channelId,
                                                                 int listType) {
        SupplyTimePlanBean plan = supplyPlans.get(deviceId);
        return plan != null ? plan : new SupplyTimePlanBean(true, 0, 0, 0, 0);
    }

    /**
     * The values come in the order the app passes them (device, channel, list type, the period,
     * whether it supplies power in it), which is not the order the native declaration names them in.
     */
    @Implementation
    protected int devReqSetPowerSupplyTimeNative(long pointer, long deviceId, int channelId, int listType,
                                                 int startHour, int startMin, int endHour, int endMin,
                                                 boolean supply) {
        if (storedDevice(deviceId, listType) == null) {
            return answer(-1);
        }
        supplyPlans.put(deviceId, new SupplyTimePlanBean(supply, startHour, startMin, endHour, endMin));
        return answer(0);
    }

    // ------------------------------------------------------------------ doorbell

    /** The push messages the SDK announced, by index. */
    private final ArrayList<PushMsgBean> pushes = new ArrayList<>();

    /** The rings each doorbell placed, by cloud id, newest first (the cloud's ring history). */
    private final LinkedHashMap<String, ArrayList<CallRecordBean>> rings = new LinkedHashMap<>();
    /** The ring history the app asked for last. */
    private ArrayList<CallRecordBean> ringList = new ArrayList<>();

    private ArrayList<CallRecordBean> ringsOf(String cloudId) {
        if (!rings.containsKey(cloudId)) {
            rings.put(cloudId, new ArrayList<CallRecordBean>());
        }
        return rings.get(cloudId);
    }

    /** The doorbell (this device) rings: push broadcast 6 with the ring's index; the cloud keeps the call. */
    public void doorbellRings(long deviceId, String text) {
        final int index = pushes.size();
        DeviceBean device = appContext.devGetDeviceBeanById(deviceId, 0);
        // The app's clock (the ring happens now, as the phone sees it).
        ringsOf(device.getCloudDeviceID()).add(0, new CallRecordBean(
                com.jaltatia.ipc.util.IpcUtils.getChinaCalendar().getTimeInMillis(), "ring" + index, false));
        pushes.add(new PushMsgBean(5, "", text, deviceId, device.getCloudDeviceID(), device.getChannelID(), new java.util.Date().getTime() / 1000L, 0, new int[0], true));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                appContext.postAppBroadcastEvent(0, 6, index, 0L, null);
            }
        });
    }

    @Implementation
    protected PushMsgBean pushGetPushMsg(long pointer, int index) {
        return index >= 0 && index < pushes.size() ? pushes.get(index) : null;
    }

    /** How many calls the doorbell placed on this day (yyyy-MM-dd, as the app formats it). */
    @Implementation
    protected int cloudReqGetRingHistoryCountOfDateNative(long pointer, String cloudId, int channelId, String date) {
        java.text.SimpleDateFormat format = com.jaltatia.ipc.util.IpcUtils.createChinaDateFormat("yyyy-MM-dd");
        int count = 0;
        for (CallRecordBean ring : ringsOf(cloudId)) {
            count += format.format(new java.util.Date(ring.getTimeStamp())).equals(date) ? 1 : 0;
        }
        return answer(0, 0, count, new byte[0]);
    }

    @Implementation
    protected int cloudReqGetRingHistoryListNative(long pointer, String cloudId, int channelId, long start, long end) {
        ringList = new ArrayList<>(ringsOf(cloudId));
        return answer(0);
    }

    @Implementation
    protected ArrayList<CallRecordBean> cloudGetRingHistoryListNative(long pointer) {
        return new ArrayList<>(ringList);
    }

    @Implementation
    protected int cloudReqCleanAllRingHistoryListNative(long pointer, String cloudId, int channelId) {
        ringsOf(cloudId).clear();
        ringList = new ArrayList<>();
        return answer(0);
    }

    // ------------------------------------------------------------------ album videos

    /**
     * A video's length in whole seconds, read from its file in the album as the SDK reads it: the
     * movie header (moov/mvhd) of an MP4; a file without one (or no video) is 0 long.
     */
    @Implementation
    protected int localAlbumReqGetDurationNative(long pointer, int section, int index) {
        String path = localAlbumReqGetPathNative(pointer, section, index);
        try (java.io.RandomAccessFile file = new java.io.RandomAccessFile(path, "r")) {
            long[] moov = box(file, 0, file.length(), "moov");
            long[] mvhd = moov == null ? null : box(file, moov[0], moov[1], "mvhd");
            if (mvhd == null) {
                return 0;
            }
            file.seek(mvhd[0]);
            boolean wide = file.readUnsignedByte() == 1;
            file.skipBytes(3 + (wide ? 16 : 8));
            long timescale = file.readInt() & 0xffffffffL;
            long duration = wide ? file.readLong() : file.readInt() & 0xffffffffL;
            return timescale == 0 ? 0 : (int) (duration / timescale);
        } catch (IOException | NullPointerException e) {
            return 0;
        }
    }

    /** The content (start, end) of the first box of this type between start and end; null when none. */
    private static long[] box(java.io.RandomAccessFile file, long start, long end, String type) throws IOException {
        byte[] name = new byte[4];
        for (long at = start; at + 8 <= end; ) {
            file.seek(at);
            long size = file.readInt() & 0xffffffffL;
            file.readFully(name);
            long header = 8;
            if (size == 1) {
                size = file.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - at;
            }
            if (size < header) {
                return null;
            }
            if (new String(name, java.nio.charset.StandardCharsets.US_ASCII).equals(type)) {
                return new long[]{at + header, Math.min(at + size, end)};
            }
            at += size;
        }
        return null;
    }

    // ------------------------------------------------------------------ a forgotten device password (Mine > tools)

    /** The security code each device with a forgotten password shows, to the device's ID. */
    private final LinkedHashMap<String, String> securityCodes = new LinkedHashMap<>();
    /** The temporary passwords the find-password service gave, by index. */
    private final ArrayList<String> temporaryPasswords = new ArrayList<>();

    /** The device with this ID, whose password was forgotten, shows this security code. */
    public void deviceShowsSecurityCode(String id, String code) {
        securityCodes.put(code, id);
    }

    /**
     * For a phone registered with the service and the code a device shows, the service makes a
     * temporary password (its index in param1), which the device takes as its password.
     */
    @Implementation
    protected int serviceReqFindPasswordResetPasswordNative(long pointer, String phone, String code) {
        if (!findPasswordPhones.contains(phone)) {
            return replyError(ERROR_FIND_PASSWORD_NOT_REGISTERED);
        }
        String id = securityCodes.remove(code);
        if (id == null) {
            return replyError(ERROR_WRONG_VERIFY_CODE);
        }
        String temporary = String.format(java.util.Locale.ROOT, "%06d", new java.util.Random().nextInt(1000000));
        setField(worldDevice(id), "mPassword", temporary);
        temporaryPasswords.add(temporary);
        return reply(0, temporaryPasswords.size() - 1, 0);
    }

    @Implementation
    protected String serviceOnGetTempDevicePasswordNative(long pointer, int index) {
        return index >= 0 && index < temporaryPasswords.size() ? temporaryPasswords.get(index) : null;
    }

    // ------------------------------------------------------------------ business (company) share

    private int companyShareDeviceNum;
    private boolean companyShareListRefused;

    /** The company bought a share service for this many devices elsewhere; it is in use from now on. */
    public void companyShareBought(int deviceNum) {
        companyShareDeviceNum = deviceNum;
    }

    /** The cloud refuses the list of the company share's devices from now on. */
    public void cloudRefusesCompanyShareDevices() {
        companyShareListRefused = true;
    }

    /** The account's company share service: none bought (payments stay unpaid), so no devices in it. */
    @Implementation
    protected int cloudStorageReqGetCurrentCompanyShareServiceNative(long pointer) {
        return answer(0);
    }

    @Implementation
    protected CloudStorageServiceInfo cloudStorageGetCurrentCompanyShareServiceNative(long pointer) {
        return new CloudStorageServiceInfo("", 0, 0, "", 0, 0L, 0L, CloudStorageServiceInfo.SERVICE_ORIGIN_PAID,
                companyShareDeviceNum > 0 ? CloudStorageServiceInfo.SERVICE_STATE_USING : CloudStorageServiceInfo.SERVICE_STATE_UNUSE,
                false, 0, "", 0L, 0L, true, 0, 0, 3, companyShareDeviceNum);
    }

    @Implementation
    protected int cloudStorageReqGetValidDevicesOfCompanyShareNative(long pointer) {
        return answer(companyShareListRefused ? -1 : 0);
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.BusinessShareDeviceBean> devGetBusinessValidDeviceListNative(long pointer) {
        return new ArrayList<>();
    }

    /**
     * What the company share could take: the account's cameras and each channel of its recorders,
     * less those in it already (none), each marked when it is shared with friends.
     */
    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.BusinessShareDeviceBean> devGetBusinessCandidateDeviceListNative(long pointer) {
        ArrayList<com.jaltatia.ipc.bean.BusinessShareDeviceBean> candidates = new ArrayList<>();
        for (DeviceBean device : deviceList(0)) {
            ArrayList<Integer> channels = new ArrayList<>();
            if (device.isNVR()) {
                for (com.jaltatia.ipc.bean.ChannelBean channel : device.getChannelList()) {
                    channels.add(channel.getChannelID());
                }
            } else {
                channels.add(0);
            }
            for (int channel : channels) {
                candidates.add(new com.jaltatia.ipc.bean.BusinessShareDeviceBean(device.getCloudDeviceID(),
                        device.getDeviceID(), channel, device.getAlias(), "",
                        shareGetIntimateShareCountByDeviceIDNative(pointer, device.getDeviceID(), channel) > 0, 0));
            }
        }
        return candidates;
    }
}
