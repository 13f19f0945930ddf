/*
 * Part of the stand-in for the native camera/cloud SDK (see IPCAppContextJNI): the requests and
 * stores of live view, several windows, PTZ and the renderer. Presets: each channel's
 * presets as the app adds and removes them, and the preset each camera last went to. Cruise: a
 * PTZ camera's path tour (its presets in order, stay time, park) as the app saves it; a motor
 * camera's cruise switch and type, its scan range and hours, and its timed preset cruise plans
 * (off, the whole range all day and none until the app sets them). A motor camera makes no
 * panorama picture here (the panorama stays "generating"). A joystick's step turns the camera,
 * which keeps where it points. The live view's cloud card: the
 * requests for a camera's latest cloud events and today's count answer from the events the cloud
 * keeps (CloudSdk, put there by cameraUploadsRecording). Test calls for the world:
 * putPtzCamera, putMotorCamera, putFishEyeCamera, putMultiSensorCamera, refusesStream.
 * One shadow class of IPCAppContext split by area; the areas form one chain of superclasses
 * (IPCAppContextJNI at the top, SdkBase at the bottom), so that an area reads the stores below it.
 *
 * The window controller (WindowController, shadowed by the nested class Window): it keeps the
 * windows the app configures (device, channel, list type) and each window's player state. A
 * window put in the foreground, or configured to auto-connect (the devices chosen for empty
 * windows), or configured while it is in the foreground, connects and then plays (an offline
 * device fails with the SDK's "device offline" reason, one that refuses its stream with an error and
 * its code); a new configuration of the windows
 * selects its first window; operations change the state (snapshot, record, volume, pause, display
 * mode) and each change comes back through the controller's own status callback, as the SDK
 * reports it. The picture is a plain frame: a snapshot is a one-colour PNG, a recording a small
 * file, both written to the album folder (DCIM/FAST under the files directory). A preset's picture
 * (in the cache directory) is deleted when the app drops it. The app's config keeps the windows of
 * the live view last shown (a configuration that updates the database) for each list type, given
 * back for the list type the app set last; the first device to show in one window is the first of
 * the list (of the first group that holds one, for the account's list), a recorder's at its first
 * active channel.
 */
package com.jaltatia.ipc.core;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Implements(value = IPCAppContext.class, isInAndroidSdk = false)
public abstract class MediaSdk extends DeviceSdk {

    /** The native handle of the live view's window controller. */
    protected static final long PREVIEW_CONTROLLER = 1L;

    /** The stand-in of the running app, whose devices the window controllers show. */
    private static MediaSdk running;

    @Implementation
    protected long getPreviewWindowControllerNative(long pAppContext) {
        running = this;
        return PREVIEW_CONTROLLER;
    }

    /** Each channel's presets, by device id and channel id; a camera has none until the app adds one. */
    private final java.util.HashMap<String, ArrayList<com.jaltatia.ipc.bean.PresetBean>> presets = new java.util.HashMap<>();

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.PresetBean> devOnGetAllPresetNative(long contextPtr, long deviceId,
                                                                                   int channelId, int listType, int presetType) {
        ArrayList<com.jaltatia.ipc.bean.PresetBean> stored = presets.get(deviceId + "/" + channelId);
        return stored == null ? new ArrayList<com.jaltatia.ipc.bean.PresetBean>() : new ArrayList<>(stored);
    }

    /** The preset each camera last went to, by device id. */
    private final java.util.HashMap<Long, Integer> presetPositions = new java.util.HashMap<>();

    /** Keeps the new preset under the next free id (the app's chnId arrives as coordinateY). */
    @Implementation
    protected int devReqAddPresetNative(long requestPtr, long deviceId, String presetName, String picPath, int coordinateX,
                                        int coordinateY, int nvrSingleChannelId, long timestamp, int isSupportNVRPreset, int listType) {
        ArrayList<com.jaltatia.ipc.bean.PresetBean> stored = presets.get(deviceId + "/" + coordinateY);
        if (stored == null) {
            presets.put(deviceId + "/" + coordinateY, stored = new ArrayList<>());
        }
        int id = stored.isEmpty() ? 1 : stored.get(stored.size() - 1).getPresetID() + 1;
        stored.add(new com.jaltatia.ipc.bean.PresetBean(id, presetName));
        return answer(0);
    }

    /** The camera turns to the preset of the channel: its position is kept. */
    @Implementation
    protected int devReqGotoPresetNative(long requestPtr, long deviceId, int index, int nvrSingleChannelId, int listType) {
        if (presets.containsKey(deviceId + "/" + nvrSingleChannelId)) {
            presetPositions.put(deviceId, index);
        }
        return answer(0);
    }

    /** Removes the presets with these ids from the device's channel. */
    @Implementation
    protected int devReqRemovePresetNative(long requestPtr, long deviceId, int[] indexList, int count,
                                           int nvrSingleChannelId, int isSupperIPC, int listType) {
        for (java.util.Map.Entry<String, ArrayList<com.jaltatia.ipc.bean.PresetBean>> entry : presets.entrySet()) {
            if (entry.getKey().equals(deviceId + "/" + nvrSingleChannelId)) {
                for (int i = 0; i < count; i++) {
                    for (java.util.Iterator<com.jaltatia.ipc.bean.PresetBean> it = entry.getValue().iterator(); it.hasNext(); ) {
                        if (it.next().getPresetID() == indexList[i]) {
                            it.remove();
                        }
                    }
                }
            }
        }
        return answer(0);
    }

    /** The id of the preset the camera last went to (0: none), as a test reads the camera's position. */
    public int presetPosition(long deviceId) {
        Integer index = presetPositions.get(deviceId);
        return index == null ? 0 : index;
    }

    /** Where each channel points (pan, tilt: degrees from where it started), by device id and channel id. */
    private final java.util.HashMap<String, int[]> pointing = new java.util.HashMap<>();

    /** The camera turns a step in the direction (0 up, 1 down, 2 left, 3 right). */
    @Implementation
    protected int devReqMotorMoveStepNative(long requestPtr, long deviceId, int direction, int step, int nvrSingleChannelId,
                                           int listType) {
        int[] at = pointing.get(deviceId + "/" + nvrSingleChannelId);
        if (at == null) {
            pointing.put(deviceId + "/" + nvrSingleChannelId, at = new int[2]);
        }
        at[direction < 2 ? 1 : 0] += direction == 0 || direction == 3 ? step : -step; // up and right count up
        return answer(0);
    }

    /** Where the channel points, {pan, tilt} in degrees ({0, 0} until it turned), as a test reads the camera. */
    public int[] pointsAt(long deviceId, int channelId) {
        int[] at = pointing.get(deviceId + "/" + channelId);
        return at == null ? new int[2] : at.clone();
    }

    // ------------------------------------------------------------------ a PTZ camera's path tour (cruise)

    /** Each PTZ camera's path tour (presets in order, stay times in ms, park), by device id; none until the app adds one. */
    private final java.util.HashMap<Long, com.jaltatia.ipc.bean.IPCPathTourInfo> pathTours = new java.util.HashMap<>();

    /** The added device with this id, in either list. */
    private DeviceBean addedDevice(long deviceId) {
        DeviceBean device = storedDevice(deviceId, 0);
        return device != null ? device : storedDevice(deviceId, 1);
    }

    /** A PTZ camera tours its presets and may park (return to its watch position). */
    @Implementation
    protected boolean devIsSupportPathTourNative(long contextPtr, long deviceId, int channelId, int listType) {
        DeviceBean device = addedDevice(deviceId);
        return device != null && device.isSupportPtz();
    }

    @Implementation
    protected boolean devIsSupportParkNative(long contextPtr, long deviceId, int channelId, int listType) {
        return devIsSupportPathTourNative(contextPtr, deviceId, channelId, listType);
    }

    /** The camera's limits: park 30 s to 1 h, up to 16 tour presets, a stay of 5 s to 5 min, 4 plans. */
    @Implementation
    protected com.jaltatia.ipc.bean.DevicePtzConfig devGetPathTourConfigNative(long contextPtr, long deviceId, int listType, int channelId) {
        try {
            java.lang.reflect.Constructor<com.jaltatia.ipc.bean.DevicePtzConfig> make = com.jaltatia.ipc.bean.DevicePtzConfig.class
                    .getDeclaredConstructor(int.class, int.class, int.class, int.class, int.class, int.class);
            make.setAccessible(true);
            return make.newInstance(30, 3600, 16, 5000, 300000, 4);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Implementation
    protected int devReqGetPathTourInfoNative(long requestPtr, long deviceId, int listType, int channelId) {
        return answer(0);
    }

    @Implementation
    protected com.jaltatia.ipc.bean.IPCPathTourInfo devGetPathTourInfoNative(long contextPtr, long deviceId, int listType, int channelId) {
        com.jaltatia.ipc.bean.IPCPathTourInfo tour = pathTours.get(deviceId);
        return tour == null ? null : new com.jaltatia.ipc.bean.IPCPathTourInfo(tour);
    }

    @Implementation
    protected int devReqAddPtzTourInfoNative(long requestPtr, long deviceId, int listType, int channelId, int size,
                                             com.jaltatia.ipc.bean.IPCPathTourInfo tour) {
        pathTours.put(deviceId, new com.jaltatia.ipc.bean.IPCPathTourInfo(tour));
        return answer(0);
    }

    @Implementation
    protected int devReqSetPtzTourInfoNative(long requestPtr, long deviceId, int listType, int channelId, int size,
                                             com.jaltatia.ipc.bean.IPCPathTourInfo tour) {
        return devReqAddPtzTourInfoNative(requestPtr, deviceId, listType, channelId, size, tour);
    }

    @Implementation
    protected int devReqEnablePtzTourNative(long requestPtr, long deviceId, int listType, int channelId, int enable) {
        com.jaltatia.ipc.bean.IPCPathTourInfo tour = pathTours.get(deviceId);
        if (tour != null) {
            tour.mEnable = enable == 1;
        }
        return answer(0);
    }

    @Implementation
    protected int devReqSetPtzParkInfoNative(long requestPtr, long deviceId, int listType, int channelId, int enable, int parkTime) {
        com.jaltatia.ipc.bean.IPCPathTourInfo tour = pathTours.get(deviceId);
        if (tour != null) {
            tour.mParkEnable = enable == 1;
            tour.mParkTime = parkTime;
        }
        return answer(0);
    }

    // ------------------------------------------------------------------ a motor camera's cruise

    /** Each motor camera's cruise (on/off, type: 0/1 scan, 2 presets), by device id; off until the app turns it on. */
    private final java.util.HashMap<Long, com.jaltatia.ipc.bean.IPCTourInfo> tours = new java.util.HashMap<>();
    /** Each motor camera's scan range and hours, by device id; the whole range all day until the app sets it. */
    private final java.util.HashMap<Long, com.jaltatia.ipc.bean.IPCScanTour> scanTours = new java.util.HashMap<>();
    /** Each camera's timed preset cruise plans, by device id, as the app saved them. */
    private final java.util.HashMap<Long, ArrayList<com.jaltatia.ipc.bean.PanoramaMultiPointRecordBean>> plans = new java.util.HashMap<>();

    @Implementation
    protected com.jaltatia.ipc.bean.IPCTourInfo devGetTourInfoNative(long contextPtr, long deviceId, int listType) {
        com.jaltatia.ipc.bean.IPCTourInfo tour = tours.get(deviceId);
        return tour == null ? new com.jaltatia.ipc.bean.IPCTourInfo(false, 0)
                : new com.jaltatia.ipc.bean.IPCTourInfo(tour.mEnabled, tour.mTourType);
    }

    @Implementation
    protected int devReqSetTourInfoNative(long requestPtr, long deviceId, boolean isTour, int tourType, int listType, int channelId) {
        tours.put(deviceId, new com.jaltatia.ipc.bean.IPCTourInfo(isTour, tourType));
        return answer(0);
    }

    @Implementation
    protected com.jaltatia.ipc.bean.IPCScanTour devGetScanTourNative(long contextPtr, long deviceId, int listType) {
        com.jaltatia.ipc.bean.IPCScanTour scan = scanTours.get(deviceId);
        return scan == null ? new com.jaltatia.ipc.bean.IPCScanTour(0, 100, 0, 24 * 60)
                : new com.jaltatia.ipc.bean.IPCScanTour(scan.xCoordStart, scan.xCoordEnd, scan.startTime, scan.endTime);
    }

    @Implementation
    protected int devReqSetScanTourNative(long requestPtr, long deviceId, com.jaltatia.ipc.bean.IPCScanTour scan, int listType, int channelId) {
        scanTours.put(deviceId, new com.jaltatia.ipc.bean.IPCScanTour(scan.xCoordStart, scan.xCoordEnd, scan.startTime, scan.endTime));
        return answer(0);
    }

    /** A motor camera pans 0..360 for its panorama of 5 pictures overlapping by 20%. */
    @Implementation
    protected com.jaltatia.ipc.bean.IPCMotorCapabilityBean devGetMotorCapabilityNative(long contextPtr, long deviceId, int listType, int channelId) {
        DeviceBean device = addedDevice(deviceId);
        boolean motor = device != null && device.isSupportMotor();
        return new com.jaltatia.ipc.bean.IPCMotorCapabilityBean(motor, motor, motor, 5, 20.0, 0, 360, 0.0, 0.0);
    }

    /** No panorama picture exists until the camera makes one. */
    @Implementation
    protected String devGetPanoramaUriNative(long contextPtr, long deviceId, int channelId) {
        return "";
    }

    @Implementation
    protected ArrayList<com.jaltatia.ipc.bean.PanoramaMultiPointRecordBean> devGetMultiPointPlanListNative(long contextPtr, long deviceId, int listType) {
        ArrayList<com.jaltatia.ipc.bean.PanoramaMultiPointRecordBean> stored = plans.get(deviceId);
        return stored == null ? new ArrayList<com.jaltatia.ipc.bean.PanoramaMultiPointRecordBean>() : new ArrayList<>(stored);
    }

    @Implementation
    protected int devReqSetMultiPointPlanListNative(long requestPtr, ArrayList<com.jaltatia.ipc.bean.PanoramaMultiPointRecordBean> list,
                                                    int count, long deviceId, int listType) {
        plans.put(deviceId, new ArrayList<>(list));
        return answer(0);
    }

    // ------------------------------------------------------------------ the live view's cloud card

    /** The cloud's latest events of a camera are ready to read (the cloud side keeps them: cameraUploadsRecording). */
    @Implementation
    protected int cloudStorageReqGetEventListNative(long contextPtr, String cloudDeviceId, int channelId, boolean isLoadMore) {
        return answer(0);
    }

    /** Today's count of a camera's cloud events, answered as param1 (read back from the cloud's events). */
    @Implementation
    protected int cloudStorageReqGetEventCountOfDateNative(long contextPtr, String cloudDeviceId, int channelId, String date) {
        java.util.Calendar midnight = java.util.Calendar.getInstance();
        midnight.set(java.util.Calendar.HOUR_OF_DAY, 0);
        midnight.set(java.util.Calendar.MINUTE, 0);
        midnight.set(java.util.Calendar.SECOND, 0);
        midnight.set(java.util.Calendar.MILLISECOND, 0);
        int count = IPCApplication.instance.getAppContext().cloudStorageGetEventListByTime(cloudDeviceId, channelId,
                midnight.getTimeInMillis(), midnight.getTimeInMillis() + 24L * 3600 * 1000 - 1).size();
        return answer(0, count, 0L, null);
    }

    /** No thumbnail of a video is cached yet ("" as the SDK answers). */
    @Implementation
    protected String downloaderGetCachedVideoThumbNative(long requestPtr, String filePath) {
        return "";
    }

    // ------------------------------------------------------------------ the app's config: live views shown

    /** The list type the app set last (AppConfigSetListType). */
    private int configListType;
    /** The windows of the live view last shown for each list type: {device ids, channel ids, qualities}. */
    private final java.util.HashMap<Integer, long[][]> previewsShown = new java.util.HashMap<>();

    @Implementation
    protected int AppConfigSetListTypeNative(int listType, long pointer) {
        configListType = listType;
        return 0;
    }

    /** The live view last shown for the list type set last, its devices still in the list. */
    @Implementation
    protected com.jaltatia.ipc.bean.IPCWindowConfig AppConfigGetPreviewWindowConfigNative(long pointer, int doubleScreen) {
        com.jaltatia.ipc.bean.IPCWindowConfig config = com.jaltatia.ipc.bean.IPCWindowConfig.getEmptyWindowConfig();
        long[][] shown = previewsShown.get(configListType);
        for (int i = 0; shown != null && i < shown[0].length; i++) {
            if (storedDevice(shown[0][i], configListType) != null) {
                config.addCurrentSelectedPreviewInfos(shown[0][i], (int) shown[1][i], (int) shown[2][i]);
            }
        }
        return config;
    }

    /** The windows of a live view configured to update the database: the live view shown last. */
    void previewShown(int count, int listType, long[] devices, int[] channels, int[] qualities) {
        long[][] shown = new long[3][count];
        for (int i = 0; i < count; i++) {
            shown[0][i] = devices[i];
            shown[1][i] = channels != null && i < channels.length ? channels[i] : -1;
            shown[2][i] = qualities != null && i < qualities.length ? qualities[i] : 0;
        }
        previewsShown.put(listType, shown);
    }

    /** The first device of the list to show in one window: a camera whole, a recorder at its first active channel. */
    @Implementation
    protected com.jaltatia.ipc.bean.IPCDeviceForPreview devGetFirstDeviceForPreviewInCurrentGroupByListTypeNative(long pointer,
                                                                                                             int listType) {
        ArrayList<DeviceBean> candidates = new ArrayList<>();
        if (listType == 0) {
            for (com.jaltatia.ipc.bean.GroupBean group : devGetGroupListNative(pointer)) {
                candidates.addAll(devGetGroupDeviceListNative(pointer, group.getId()));
            }
        }
        candidates.addAll(deviceList(listType));
        for (DeviceBean device : candidates) {
            if (device.getType() != 1) {
                return new com.jaltatia.ipc.bean.IPCDeviceForPreview(device.getDeviceID(), device.getType(), -1, 1);
            }
            for (com.jaltatia.ipc.bean.ChannelBean channel : device.getChannelList()) {
                if (channel.isActive()) {
                    return new com.jaltatia.ipc.bean.IPCDeviceForPreview(device.getDeviceID(), device.getType(),
                            channel.getChannelID(), 1);
                }
            }
        }
        return null;
    }

    /** A preset's picture that the app does not keep is deleted (the album's pictures stay). */
    @Implementation
    protected int devDeleteSnapshotIfNeedNative(long pointer, String uri) {
        File file = uri == null ? null : new File(uri);
        if (file != null && file.getName().startsWith("snapshot_")
                && IPCApplication.instance.getCacheDir().equals(file.getParentFile())) {
            file.delete();
        }
        return 0;
    }

    // ------------------------------------------------------------------ the world (tests' calls)

    /** A camera with a pan/tilt motor (PTZ) in the world, online; see putCamera. */
    public DeviceBean putPtzCamera(String id, String name, String password) {
        DeviceBean camera = putCamera(id, name, password);
        setField(camera, "mIsSupportMotor", true);
        setField(camera, "mIsSupportPtz", true);
        return camera;
    }

    /** A camera with a pan/tilt motor but no PTZ path tours (it cruises by scan or presets), online; see putCamera. */
    public DeviceBean putMotorCamera(String id, String name, String password) {
        DeviceBean camera = putCamera(id, name, password);
        setField(camera, "mIsSupportMotor", true);
        return camera;
    }

    /** A fish eye camera in the world, online; see putCamera. */
    public DeviceBean putFishEyeCamera(String id, String name, String password) {
        DeviceBean camera = putCamera(id, name, password);
        setField(camera, "mIsSupportFishEye", true);
        return camera;
    }

    /**
     * A camera with two sensors (channels 0 and 1) in the world, online; sensorType 0 is a
     * panorama with a close-up sensor, 1 a zoom pair. See putCamera.
     */
    public DeviceBean putMultiSensorCamera(String id, String name, String password, int sensorType) {
        DeviceBean camera = putCamera(id, name, password);
        setField(camera, "mIsSupportMultiSensor", true);
        setField(camera, "mMultiSensorDeviceType", sensorType);
        ArrayList<com.jaltatia.ipc.bean.ChannelBean> sensors = new ArrayList<>();
        for (int channel = 0; channel < 2; channel++) {
            sensors.add(new com.jaltatia.ipc.bean.ChannelBean(channel, true, true, false, true, true, true, true, false,
                    false, true, name + " " + (channel + 1), true, true, true, 0, "", "", "", false, "", false,
                    true, 0, 0, 0, 0, 0, false, false));
        }
        camera.setChannelList(sensors);
        return camera;
    }

    /** The device of an added window, as the SDK reads it for the window. */
    DeviceBean windowDevice(long deviceId, int listType, int channelId) {
        DeviceBean device = storedDevice(deviceId, listType);
        return device == null ? null : devGetDeviceBeanByIdNative(0L, deviceId, listType, channelId);
    }

    /** The error code each device that refuses its stream answers, by device id (only a test's refusesStream). */
    private final java.util.HashMap<Long, Integer> refusedStreams = new java.util.HashMap<>();

    /** The device with this ID refuses to send its stream, answering the error code, as a device in trouble does. */
    public void refusesStream(String id, int errorCode) {
        refusedStreams.put(worldDevice(id).getDeviceID(), errorCode);
    }

    /** The SDK stand-in of the running app. */
    static MediaSdk sdk() {
        return running;
    }

    // ------------------------------------------------------------------ the window controller

    /** One window: what plays in it and its player state. */
    static final class Slot {
        long deviceId;
        int channelId;
        int listType;
        final IPCAppBaseConstants.PlayerAllStatus status = new IPCAppBaseConstants.PlayerAllStatus();
    }

    /** Stand-in for the native side of WindowController: its windows and their player states. */
    @Implements(value = WindowController.class, isInAndroidSdk = false)
    public static class Window {

        private static final int WINDOWS = 64;

        @RealObject
        private WindowController controller;

        private final Slot[] slots = new Slot[WINDOWS];
        private int selected;
        private int[] foreground = new int[0];
        private long pointer;

        @Implementation
        protected void initCallbacksNative(long nativePointer) {
            pointer = nativePointer;
        }

        /** The windows 0..count-1 show these devices, the first selected; one in the foreground plays. */
        @Implementation
        protected int updateSingleWindowConfigNative(long nativePointer, int count, int listType, long[] devices,
                                                     int[] channels, int[] transTypes, long time, int capacity,
                                                     int shareInfoId, boolean updateDatabase) {
            for (int i = 0; i < WINDOWS; i++) {
                slots[i] = null;
            }
            selected = 0;
            if (updateDatabase && sdk() != null) {
                sdk().previewShown(count, listType, devices, channels, transTypes);
            }
            int result = put(0, count, listType, devices, channels);
            for (int i = 0; i < count && i < WINDOWS; i++) {
                if (contains(foreground, i)) {
                    play(i);
                }
            }
            return result;
        }

        /** The windows from the given one on show these devices (chosen for a multi-window view); autoConnect plays them. */
        @Implementation
        protected int updateMultiWindowConfigNative(long nativePointer, int count, int listType, long[] devices,
                                                    int[] channels, int[] transTypes, long time, int firstWindow,
                                                    int shareInfoId, boolean autoConnect) {
            int result = put(Math.max(firstWindow, 0), count, listType, devices, channels);
            for (int i = Math.max(firstWindow, 0); i < Math.max(firstWindow, 0) + count && i < WINDOWS; i++) {
                if (autoConnect || contains(foreground, i)) {
                    play(i);
                } else {
                    report(i, 1); // the window now holds a device
                }
            }
            return result;
        }

        private int put(int first, int count, int listType, long[] devices, int[] channels) {
            for (int i = 0; i < count && first + i < WINDOWS; i++) {
                Slot slot = new Slot();
                slot.deviceId = devices[i];
                slot.channelId = channels != null && i < channels.length ? channels[i] : -1;
                slot.listType = listType;
                slot.status.playVolume = 10;
                slots[first + i] = slot;
            }
            return 0;
        }

        private DeviceBean device(int index) {
            Slot slot = slot(index);
            return slot == null ? null : sdk().windowDevice(slot.deviceId, slot.listType, slot.channelId);
        }

        private Slot slot(int index) {
            return index >= 0 && index < WINDOWS ? slots[index] : null;
        }

        private static boolean contains(int[] indexes, int index) {
            for (int i : indexes) {
                if (i == index) {
                    return true;
                }
            }
            return false;
        }

        /** The visible windows: each one not yet playing connects, then plays. */
        @Implementation
        protected void setForegroundNative(long nativePointer, int[] indexes, boolean isForeground, long flag) {
            foreground = indexes == null ? new int[0] : indexes.clone();
            for (int i = 0; i < WINDOWS; i++) {
                Slot slot = slots[i];
                if (slot == null) {
                    continue;
                }
                if (contains(foreground, i)) {
                    if (slot.status.channelStatus == 0 || slot.status.channelStatus == 6) {
                        play(i);
                    }
                } else if (slot.status.channelStatus != 0) {
                    slot.status.channelStatus = 0;
                    report(i, 1);
                }
            }
        }

        /** Connecting now; playing (or failed, for an offline device) as the stream answers. */
        private void play(final int index) {
            Slot slot = slot(index);
            if (slot == null) {
                return;
            }
            slot.status.channelStatus = 1;
            report(index, 1);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Slot now = slot(index);
                    if (now == null || now.status.channelStatus != 1) {
                        return;
                    }
                    DeviceBean device = device(index);
                    if (device == null || !device.isOnline()) {
                        now.status.channelStatus = 6;
                        now.status.channelFinishReason = IPCAppBaseConstants.FinishReason.IPCMP_FINISH_REASON_DEVICE_OFFLINE;
                    } else if (sdk().refusedStreams.containsKey(device.getDeviceID())) {
                        now.status.channelStatus = 6;
                        now.status.channelFinishReason = IPCAppBaseConstants.FinishReason.IPCMP_FINISH_REASON_ERROR;
                        now.status.channelFinishCode = sdk().refusedStreams.get(device.getDeviceID());
                    } else {
                        now.status.channelStatus = 2;
                        now.status.channelFinishReason = 0;
                    }
                    report(index, 1);
                }
            });
        }

        /** The controller's own callback, as the native side calls it, with these changes. */
        private void report(int index, int changeModule) {
            Slot slot = slot(index);
            if (slot == null) {
                return;
            }
            slot.status.statusChangeModule = changeModule;
            try {
                java.lang.reflect.Method callback = WindowController.class.getDeclaredMethod("onStatusChange",
                        int[].class, int[].class, boolean.class);
                callback.setAccessible(true);
                callback.invoke(controller, new int[]{index}, new int[]{0}, false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            slot.status.statusChangeModule = 0;
        }

        @Implementation
        protected void doOperationNative(long nativePointer, int[] indexes, int operationCode, int mode,
                                         int deviceOrder, long aiType, long parameters) {
            for (int index : indexes) {
                Slot slot = slot(index);
                if (slot == null) {
                    continue;
                }
                IPCAppBaseConstants.PlayerAllStatus status = slot.status;
                switch (operationCode) {
                    case 0: // play
                        play(index);
                        break;
                    case 1: // stop
                    case 3:
                        status.channelStatus = 0;
                        report(index, 1);
                        break;
                    case 2: // pause
                        status.channelStatus = 7;
                        report(index, 1);
                        break;
                    case 5: // snapshot
                        snapshot(index, aiType);
                        break;
                    case 7: // record
                        if (status.channelStatus == 2) {
                            status.recordStatus = 1;
                            report(index, 8);
                        }
                        break;
                    case 8: // stop recording
                        if (status.recordStatus == 1) {
                            status.recordStatus = 0;
                            status.recordFinishReason = 0;
                            status.recordUrl = write(newFile(".mp4"), false);
                            report(index, 8 | 0x1000);
                        }
                        break;
                    case 18: // volume
                        status.playVolume = mode;
                        report(index, 1);
                        break;
                    case 32: // fish eye display mode
                        status.fishEyeMode = mode;
                        report(index, 0x80000);
                        break;
                    default:
                        break;
                }
            }
        }

        private void snapshot(int index, long kind) {
            Slot slot = slot(index);
            if (slot.status.channelStatus != 2) {
                return;
            }
            // A normal snapshot goes to the album; a preset's or a setting's picture is the app's own.
            boolean album = kind < 1 || kind > 5;
            File file = album ? newFile(".jpg")
                    : new File(IPCApplication.instance.getCacheDir(), "snapshot_" + System.nanoTime() + ".jpg");
            slot.status.snapshotUrl = write(file, true);
            slot.status.snapshotStatus = 0;
            slot.status.snapshotFinishReason = 0;
            slot.status.snapshotExtraInfo = kind;
            report(index, album ? 4 | 0x1000 : 4);
        }

        private static File newFile(String extension) {
            // The album folder: DCIM/FAST under the files directory.
            File folder = new File(IPCApplication.instance.getFilesDir(), "DCIM/FAST");
            folder.mkdirs();
            String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ROOT).format(new Date());
            File file = new File(folder, name + extension);
            for (int n = 1; file.exists(); n++) {
                file = new File(folder, name + "_" + n + extension);
            }
            return file;
        }

        /** The plain frame: a one-colour picture, or a small video file. */
        private static String write(File file, boolean picture) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                if (picture) {
                    Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
                    frame.eraseColor(Color.DKGRAY);
                    frame.compress(Bitmap.CompressFormat.PNG, 100, out);
                } else {
                    out.write(new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p'});
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return file.getAbsolutePath();
        }

        @Implementation
        protected IPCAppBaseConstants.PlayerAllStatus getPlayerStatusNative(long nativePointer, int index,
                                                                            boolean evenIfNotOccupied, boolean forAudio) {
            IPCAppBaseConstants.PlayerAllStatus copy = new IPCAppBaseConstants.PlayerAllStatus();
            Slot slot = slot(index);
            if (slot == null || forAudio) {
                return copy;
            }
            for (java.lang.reflect.Field field : IPCAppBaseConstants.PlayerAllStatus.class.getFields()) {
                try {
                    field.set(copy, field.get(slot.status));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
            return copy;
        }

        @Implementation
        protected static IPCAppBaseConstants.FinishReason getFinishReasonArgsNative(int finishReason, int responseCode) {
            if (finishReason == IPCAppBaseConstants.FinishReason.IPCMP_FINISH_REASON_DEVICE_OFFLINE) {
                return new IPCAppBaseConstants.FinishReason(false, false,
                        IPCApplication.instance.getString(R.string.video_status_fail_device_offline));
            }
            return new IPCAppBaseConstants.FinishReason(true, true,
                    IPCApplication.instance.getString(R.string.video_status_fail_error_code) + responseCode);
        }

        @Implementation
        protected boolean isWindowOccupiedNative(long nativePointer, int index) {
            return slot(index) != null;
        }

        @Implementation
        protected int getSelectedWindowNative(long nativePointer) {
            return selected;
        }

        @Implementation
        protected void setSelectedWindowNative(long nativePointer, int index) {
            selected = Math.max(0, index);
        }

        @Implementation
        protected void switchWindowNative(long nativePointer, int first, int second) {
            Slot slot = slots[first];
            slots[first] = slots[second];
            slots[second] = slot;
        }

        @Implementation
        protected int getForegroundWindowIndexNative(long nativePointer) {
            return foreground.length == 0 ? -1 : foreground[0];
        }

        @Implementation
        protected int getForegroundWindowNumNative(long nativePointer) {
            return foreground.length;
        }

        @Implementation
        protected int getValidDeviceNumNative(long nativePointer) {
            int count = 0;
            for (Slot slot : slots) {
                count += slot == null ? 0 : 1;
            }
            return count;
        }

        @Implementation
        protected int getValidDeviceIndexInDeviceListNative(long nativePointer, int index) {
            return index;
        }

        @Implementation
        protected int getPlayModeNative(long nativePointer) {
            return pointer == PREVIEW_CONTROLLER ? WindowController.TPPLAYER_PARAM_PLAYMODE_PREVIEW
                    : WindowController.TPPLAYER_PARAM_PLAYMODE_PLAYBACK;
        }

        @Implementation
        protected long getDeviceIdNative(long nativePointer, int index) {
            Slot slot = slot(index);
            return slot == null ? -1L : slot.deviceId;
        }

        @Implementation
        protected int getChannelIdNative(long nativePointer, int index) {
            Slot slot = slot(index);
            return slot == null ? -1 : slot.channelId;
        }

        @Implementation
        protected int getMainChannelIdNative(long nativePointer, int index) {
            return getChannelIdNative(nativePointer, index);
        }

        @Implementation
        protected int getDeviceTypeNative(long nativePointer, int index) {
            DeviceBean device = device(index);
            return device == null ? -1 : device.getType(); // -1: an empty window holds no device
        }

        @Implementation
        protected String getDeviceAliasNative(long nativePointer, int index) {
            DeviceBean device = device(index);
            return device == null ? "" : device.getAlias();
        }

        @Implementation
        protected String getDeviceNameNative(long nativePointer, int index) {
            return getDeviceAliasNative(nativePointer, index);
        }

        @Implementation
        protected String getDeviceModelNative(long nativePointer, int index) {
            DeviceBean device = device(index);
            return device == null ? "" : device.getModel();
        }

        @Implementation
        protected String getDeviceFirmwareVersionNative(long nativePointer, int index) {
            return "";
        }

        @Implementation
        protected String getDeviceHardwareVersionNative(long nativePointer, int index) {
            return "";
        }

        @Implementation
        protected boolean isDeviceSupportPTZNative(long nativePointer, int index) {
            DeviceBean device = device(index);
            return device != null && device.isSupportPtz();
        }

        @Implementation
        protected boolean isDeviceSupportMotorNative(long nativePointer, int index) {
            DeviceBean device = device(index);
            return device != null && device.isSupportMotor();
        }

        @Implementation
        protected boolean isDeviceSupportPresetNative(long nativePointer, int index) {
            return isDeviceSupportMotorNative(nativePointer, index);
        }

        @Implementation
        protected boolean isDeviceSupportFishEyeNative(long nativePointer, int index) {
            DeviceBean device = device(index);
            return device != null && device.isSupportFishEye();
        }

        @Implementation
        protected boolean isDeviceSupportPlaybackNative(long nativePointer, int index) {
            DeviceBean device = device(index);
            return device != null && device.isSupportPlayback();
        }

        @Implementation
        protected boolean isDeviceHasPlayBackPermissionNative(long nativePointer, int index) {
            return isDeviceSupportPlaybackNative(nativePointer, index);
        }

        @Implementation
        protected boolean isDeviceSupportSpeakerNative(long nativePointer, int index) {
            DeviceBean device = device(index);
            return device != null && device.isSupportAudio();
        }

        @Implementation
        protected boolean isDeviceSupportMicrophoneNative(long nativePointer, int index) {
            return isDeviceSupportSpeakerNative(nativePointer, index);
        }

        @Implementation
        protected List<Integer> getFishEyeDeviceTopDisplayModeNative(long nativePointer, int index) {
            return fishModes(index);
        }

        @Implementation
        protected List<Integer> getFishEyeDeviceWallDisplayModeNative(long nativePointer, int index) {
            return fishModes(index);
        }

        @Implementation
        protected boolean isFishEyeDeviceSupportTopModeNative(long nativePointer, int index) {
            return isDeviceSupportFishEyeNative(nativePointer, index);
        }

        @Implementation
        protected boolean isFishEyeDeviceSupportWallModeNative(long nativePointer, int index) {
            return isDeviceSupportFishEyeNative(nativePointer, index);
        }

        /** The display modes a fish eye camera offers: none for another camera. */
        private List<Integer> fishModes(int index) {
            ArrayList<Integer> modes = new ArrayList<>();
            if (isDeviceSupportFishEyeNative(pointer, index)) {
                for (int mode = 0; mode <= 5; mode++) {
                    modes.add(mode);
                }
            }
            return modes;
        }
    }
}
