/*
 * Part of the stand-in for the native camera/cloud SDK (see IPCAppContextJNI): the requests and
 * stores of device settings II: the Setting[A-F] screens.
 * One shadow class of IPCAppContext split by area; the areas form one chain of superclasses
 * (IPCAppContextJNI at the top, SdkBase at the bottom), so that an area reads the stores below it.
 * It keeps the clients connected to each device (only a test's clientConnects puts one there) and
 * a recorder's message push per channel (on or off, its time plan) on the added device's bean.
 * Detections switched on or off go to DeviceSettingSdk's detection store of the device; which
 * detections a device has is its own description (a test sets them there). The regions and the
 * crossing line drawn for a detection are kept per device, and people enhance on or off in them;
 * which detections can enhance people is a test's call (enhancesPeople). A recorder's channel
 * tells about itself from the added recorder's channel. A setting page's cover is the device's
 * picture downloaded for it (a plain one-colour frame), none until the app downloads one.
 */
package com.jaltatia.ipc.core;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.jaltatia.ipc.app.IPCApplication;

import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceClientConnectionBean;
import com.jaltatia.ipc.bean.LineCrossingDetectRegionInfo;
import com.jaltatia.ipc.bean.LinkageCapabilityBean;
import com.jaltatia.ipc.bean.RegionInfo;
import com.jaltatia.ipc.bean.PlanBean;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

@Implements(value = IPCAppContext.class, isInAndroidSdk = false)
public abstract class SettingAtoFSdk extends DeviceSettingSdk {

    /** The clients (other phones, players) connected to each device, by device id. */
    private final HashMap<Long, ArrayList<DeviceClientConnectionBean>> clients = new HashMap<>();

    // ---- connected clients ----

    /** A test's call: a client connects to the device with this ID (connect type 0 local, 1 remote). */
    public void clientConnects(String id, int connectType, String ip, String model, String location) {
        clientsOf(deviceIdOf(id)).add(new DeviceClientConnectionBean(connectType, ip, model, location));
    }

    private ArrayList<DeviceClientConnectionBean> clientsOf(long deviceId) {
        ArrayList<DeviceClientConnectionBean> found = clients.get(deviceId);
        if (found == null) {
            found = new ArrayList<>();
            clients.put(deviceId, found);
        }
        return found;
    }

    /** Answers with the number of connected clients in the event's code. */
    @Implementation
    protected int devReqGetNumOfClientConnectionInfosNative(long pointer, long deviceId, int channelId) {
        return answer(0, clientsOf(deviceId).size(), 0L, new byte[0]);
    }

    @Implementation
    protected int devReqGetClientConnectionInfosNative(long pointer, long deviceId, int channelId) {
        return answer(0);
    }

    @Implementation
    protected ArrayList<DeviceClientConnectionBean> devGetClientConnectionInfosNative(long pointer, long deviceId,
                                                                                    int channelId) {
        return new ArrayList<>(clientsOf(deviceId));
    }

    // ---- about a recorder's channel ----

    /** The channel as the recorder describes it (model, MAC), from the added recorder; null for none. */
    @Implementation
    protected ChannelBean devReqGetNVRChannelAboutInfoNative(long pointer, long deviceId, int listType, int channelId) {
        DeviceBean recorder = storedDevice(deviceId, listType);
        return recorder == null ? null : copy(recorder).getChannelBeanByID(channelId);
    }

    // ---- the covers of the setting pages ----

    /** The setting cover downloaded for each device (by "device id/channel"): the file's path. */
    private final HashMap<String, String> settingCovers = new HashMap<>();

    /** The cover that the phone holds for the device's setting pages: "" until its picture was downloaded. */
    @Implementation
    protected String devGetSettingCoverUriNative(long pointer, long deviceId, int channelId) {
        String cover = settingCovers.get(deviceId + "/" + channelId);
        return cover == null ? "" : cover;
    }

    /**
     * The device sends its current picture (a plain one-colour frame) for the setting pages; the
     * download reports done (5) with the file kept as the device's setting cover, or failed (6).
     */
    @Implementation
    protected int downloadReqPreviewThumbNative(long pointer, long deviceId, int listType, int channelId, String name) {
        File file = new File(IPCApplication.instance.getCacheDir(), "setting_cover_" + deviceId + "_" + channelId + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.DKGRAY);
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return answer(6, -1, 0L, new byte[0]);
        }
        settingCovers.put(deviceId + "/" + channelId, file.getAbsolutePath());
        return answer(5, 0, 0L, new byte[0]);
    }

    // ---- message push of a device or of a recorder's channel ----

    /** Push on or off for a channel of the device (channelId -1: the device itself). */
    @Implementation
    protected int devReqSetMessagePushNative(long pointer, long deviceId, final int on, final int channelId,
                                             int listType) {
        final DeviceBean device = storedDevice(deviceId, listType);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                ChannelBean channel = device.getChannelBeanByID(channelId);
                setField(channel != null ? channel : device, channel != null ? "mChannelMessagePushStatus"
                        : "mMessagePushStatus", on == 1);
            }
        });
    }

    /** The message push plan of each device ("id/push"), read back by SettingGtoZMoreSdk. */
    protected final HashMap<String, PlanBean> pushPlans = new HashMap<>();

    /** A device's or a recorder channel's push time plan. */
    @Implementation
    protected int devReqSetMessagePushPlanNative(long pointer, final PlanBean plan, final long deviceId, int listType,
                                                 final int channelId) {
        final DeviceBean device = storedDevice(deviceId, listType);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                ChannelBean channel = device.getChannelBeanByID(channelId);
                if (channel != null) {
                    setField(channel, "mChannelMsgPushPlan", copy(plan, PlanBean.CREATOR));
                }
                pushPlans.put(deviceId + "/push", copy(plan, PlanBean.CREATOR));
            }
        });
    }

    /** The same plan (and push on) for several channels, in the arrays' order as the app hands them. */
    @Implementation
    protected int devReqSetMessagePushPlanForChannelsNative(long pointer, long deviceId, final int[] startHours,
                                                            final int[] startMins, final int[] endHours,
                                                            final int[] endMins, final int[] weekdays,
                                                            final int[] planEnables, int listType,
                                                            final int[] pushEnables, final int[] channelIds,
                                                            final int count) {
        final DeviceBean device = storedDevice(deviceId, listType);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < count; i++) {
                    ChannelBean channel = device.getChannelBeanByID(channelIds[i]);
                    setField(channel, "mChannelMessagePushStatus", pushEnables[i] == 1);
                    setField(channel, "mChannelMsgPushPlan", new PlanBean(startHours[i], startMins[i], endHours[i],
                            endMins[i], weekdays[i], planEnables[i]));
                }
            }
        });
    }

    // ---- detection ----

    /** The on-fields of DetectionInfoBean by the app's detection type (0 motion, 1 tamper, 2 intrusion, ...). */
    private static final String[] DETECTION_ON = {"mMdOn", "mOdOn", "mIdOn", "mPeopleDetOn", "mLcdOn", "mErOn", "mLrOn"};
    /** What each device links to its detections (push, sound, light); none set until the app sets it. */
    private final HashMap<String, LinkageCapabilityBean> linkage = new HashMap<>();

    @Implementation
    protected int devReqGetDetectionInfosNative(long pointer, int detectionType, long deviceId, int channelId,
                                                int listType) {
        return answer(0);
    }

    @Implementation
    protected int devReqSetDetectionSwitchNative(long pointer, long deviceId, final int detectionType, final int on,
                                                 int channelId, int listType) {
        final DeviceSettings store = settingsOf(deviceId, channelId);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(store.detection, DETECTION_ON[detectionType], on == 1);
            }
        });
    }

    @Implementation
    protected LinkageCapabilityBean devGetLinkageCapabilityBeanNative(long pointer, long deviceId, int channelId) {
        String key = deviceId + "/" + channelId;
        if (!linkage.containsKey(key)) {
            linkage.put(key, blank(LinkageCapabilityBean.class));
        }
        return linkage.get(key);
    }

    /** The motion detection regions drawn for each device, by device id. */
    private final HashMap<Long, ArrayList<RegionInfo>> motionRegions = new HashMap<>();

    @Implementation
    protected ArrayList<RegionInfo> devGetMotionDetRegionInfosNative(long pointer, long deviceId, int channelId) {
        ArrayList<RegionInfo> regions = motionRegions.get(deviceId);
        return regions == null ? new ArrayList<RegionInfo>() : new ArrayList<>(regions);
    }

    @Implementation
    protected int devReqSetMotionDetRegionInfosNative(long pointer, final long deviceId, final ArrayList<RegionInfo> regions,
                                                      int count, int channelId, int listType) {
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                motionRegions.put(deviceId, new ArrayList<>(regions));
            }
        });
    }

    /** The regions drawn for the other detections, by "device id/detection type". */
    private final HashMap<String, ArrayList<RegionInfo>> detectionRegions = new HashMap<>();

    @Implementation
    protected ArrayList<RegionInfo> devGetDetectionRegionInfoNative(long pointer, long deviceId, int channelId,
                                                                  int detectionType) {
        return copies(detectionRegions.get(deviceId + "/" + detectionType));
    }

    /** The app hands the device, channel, regions, detection type, their count and the list type. */
    @Implementation
    protected int devReqSetDetectionRegionInfoNative(long pointer, final long deviceId, int channelId,
                                                     ArrayList<RegionInfo> regions, final int detectionType, int count,
                                                     int listType) {
        final ArrayList<RegionInfo> kept = copies(regions);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                detectionRegions.put(deviceId + "/" + detectionType, kept);
            }
        });
    }

    private static ArrayList<RegionInfo> copies(ArrayList<RegionInfo> regions) {
        ArrayList<RegionInfo> copies = new ArrayList<>();
        for (RegionInfo region : regions == null ? new ArrayList<RegionInfo>() : regions) {
            copies.add(new RegionInfo(region.getXCoor(), region.getYCoor(), region.getWidth(), region.getHeight(),
                    region.isPeopleEnhanceEnabled()));
        }
        return copies;
    }

    /** The lines drawn for each device's line crossing detection, by device id. */
    private final HashMap<Long, ArrayList<LineCrossingDetectRegionInfo>> crossingLines = new HashMap<>();

    @Implementation
    protected ArrayList<LineCrossingDetectRegionInfo> devGetLineCrossingDetectRegionInfosNative(long pointer,
                                                                                              long deviceId,
                                                                                              int channelId) {
        return lineCopies(crossingLines.get(deviceId));
    }

    @Implementation
    protected int devReqSetLineCrossingDetectRegionInfosNative(long pointer, final long deviceId,
                                                               ArrayList<LineCrossingDetectRegionInfo> lines, int count,
                                                               int channelId, int listType) {
        final ArrayList<LineCrossingDetectRegionInfo> kept = lineCopies(lines);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                crossingLines.put(deviceId, kept);
            }
        });
    }

    private static ArrayList<LineCrossingDetectRegionInfo> lineCopies(ArrayList<LineCrossingDetectRegionInfo> lines) {
        ArrayList<LineCrossingDetectRegionInfo> copies = new ArrayList<>();
        for (LineCrossingDetectRegionInfo line : lines == null ? new ArrayList<LineCrossingDetectRegionInfo>() : lines) {
            copies.add(new LineCrossingDetectRegionInfo(line.getPt1X(), line.getPt1Y(), line.getPt2X(), line.getPt2Y(),
                    line.getSensitivity(), line.getDirection(), line.getPositionPan(), line.getPositionTilt(),
                    line.getPositionZoom(), line.isPeopleEnhanceEnabled(), line.isVehicleEnhanceEnabled()));
        }
        return copies;
    }

    // ---- people enhance ----

    /** The detections that each device can enhance people in ("device id/detection type"), as a test says. */
    private final HashSet<String> peopleEnhancing = new HashSet<>();
    /** The detection of each bit of the app's people enhance request: motion, line crossing, intrusion, entering, leaving. */
    private static final int[] ENHANCED_DETECTION = {0, 4, 2, 5, 6};

    /** A test's call: these detections of the device (0 motion, 2 intrusion, 4 line crossing, 5, 6) can enhance people. */
    public void enhancesPeople(long deviceId, int... detectionTypes) {
        for (int detectionType : detectionTypes) {
            peopleEnhancing.add(deviceId + "/" + detectionType);
        }
    }

    @Implementation
    protected boolean isDetectionSupportPeopleEnhanceNative(long pointer, long deviceId, int listType, int channelId,
                                                            int detectionType) {
        return peopleEnhancing.contains(deviceId + "/" + detectionType);
    }

    /** People enhance on or off in each region (or line) drawn for the detection of the request's bit. */
    @Implementation
    protected int devReqSetAIPeopleEnhanceNative(long pointer, long deviceId, int listType, int channelId, final int on,
                                                 int detectionBit) {
        int detectionType = ENHANCED_DETECTION[Integer.numberOfTrailingZeros(detectionBit)];
        final ArrayList<?> drawn = detectionType == 0 ? motionRegions.get(deviceId) : detectionType == 4
                ? crossingLines.get(deviceId) : detectionRegions.get(deviceId + "/" + detectionType);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                for (Object region : drawn == null ? new ArrayList<>() : drawn) {
                    setField(region, "mPeopleEnhanceEnabled", on == 1);
                }
            }
        });
    }
}
