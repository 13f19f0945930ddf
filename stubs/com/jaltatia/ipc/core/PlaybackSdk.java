/*
 * Part of the stand-in for the native camera/cloud SDK (see IPCAppContextJNI): the requests and
 * stores of playback of a device's card, quick, sync and cloud playback, LAN videos.
 * One shadow class of IPCAppContext split by area; the areas form one chain of superclasses
 * (IPCAppContextJNI at the top, SdkBase at the bottom), so that an area reads the stores below it.
 * It keeps the recordings on the cameras' cards, which only a test's own call puts there
 * (cardHasRecording), and gives the playback window controller; its nested shadow Windows stands
 * for the SDK's player of recorded streams: it searches the card for the day asked, reports the
 * player states the screens wait on (search started/finished, connecting, playing, paused,
 * stopped, no stream) through the controller's own status callback, and writes a plain frame for a
 * snapshot into the album folder; a sync playback's windows play the channels of one device in
 * step; for playback type 1 (cloud playback) it plays the cloud's recordings, which CloudSdk keeps
 * (cloudRecordings). A download of a span of the card (the save button, LAN videos) writes a plain
 * video file into the album folder, or fails when the card holds nothing in that span; the LAN video
 * list's inquiry reads the card's recordings of the span. Windows extends the live view's
 * MediaSdk.Window and answers only for the playback controller; the live view's windows go on to
 * MediaSdk.Window.
 */
package com.jaltatia.ipc.core;

import android.graphics.Bitmap;

import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

@Implements(value = IPCAppContext.class, isInAndroidSdk = false)
public abstract class PlaybackSdk extends MediaSdk {

    /** The recordings on each camera's card: {start, end (epoch seconds), type (1 timing, 2 motion)}. */
    private final HashMap<Long, ArrayList<long[]>> cards = new HashMap<>();

    /** The camera recorded onto its card from start to end (epoch seconds); type 1 timing, 2 motion. */
    public void cardHasRecording(long deviceId, long start, long end, int type) {
        if (!cards.containsKey(deviceId)) {
            cards.put(deviceId, new ArrayList<long[]>());
        }
        cards.get(deviceId).add(new long[]{start, end, type});
    }

    /** The recordings of the card that overlap [from, to) in epoch seconds, oldest first. */
    protected List<long[]> recordingsOnCard(long deviceId, long from, long to) {
        ArrayList<long[]> found = new ArrayList<>();
        ArrayList<long[]> card = cards.get(deviceId);
        if (card != null) {
            for (long[] recording : card) {
                if (recording[1] > from && recording[0] < to) {
                    found.add(recording);
                }
            }
        }
        found.sort((a, b) -> Long.compare(a[0], b[0]));
        return found;
    }

    /** Midnight of the day of this time (epoch seconds), as the phone's calendar has it. */
    static long dayStart(long seconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(seconds * 1000);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis() / 1000;
    }

    /** The cloud recordings of a device (channel) that overlap [from, to) in epoch seconds; CloudSdk keeps them. */
    protected List<long[]> cloudRecordings(long deviceId, int channelId, long from, long to) {
        return new ArrayList<>();
    }

    /** The native handle of the playback window controller (the live view's is MediaSdk's). */
    protected static final long PLAYBACK_CONTROLLER = 2L;

    /** The area of the app context whose playback window controller was given last. */
    private static PlaybackSdk playbackContext;

    @Implementation
    protected long getPlaybackWindowControllerNative(long pAppContext) {
        playbackContext = this;
        return PLAYBACK_CONTROLLER;
    }

    /** The date picker's marks: a day is marked when the card holds a recording on it. */
    @Implementation
    protected boolean albumHasItemInfoOnDateNative(long context, long deviceId, long daySeconds, int listType,
                                                   int mediaType, int channel) {
        long start = dayStart(daySeconds);
        return !recordingsOnCard(deviceId, start, start + 86400).isEmpty();
    }

    /** The inquiry of a month's recording days: the card is read when the picker asks each day. */
    @Implementation
    protected int albumReqInquireCalendarNative(long context, long deviceId, int[] channels, long start, long end,
                                                int listType, int mediaMask) {
        final int id = answer(0);
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> appContext.postAlbumEvent(id, 0, 0, 0L, null));
        return id;
    }

    /** The card's recordings last inquired for each device (the LAN video list). */
    private final HashMap<Long, List<long[]>> inquired = new HashMap<>();

    /** The inquiry of the card's recordings between start and end (epoch seconds): read at once. */
    @Implementation
    protected int albumReqInquireMediaListNative(long context, long deviceId, int listType, long start, long end,
                                                 int[] channels, int channelCount, int[] eventTypes, int typeCount,
                                                 int[] mediaMasks, int maskCount) {
        inquired.put(deviceId, recordingsOnCard(deviceId, start, end));
        final int id = answer(0);
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> appContext.postAlbumEvent(id, 0, 0, 0L, null));
        return id;
    }

    @Implementation
    protected List<PlaybackSearchVideoItemInfo> albumGetMediaListForChannelNative(long context, long deviceId,
                                                                                 int listType, int channel) {
        ArrayList<PlaybackSearchVideoItemInfo> list = new ArrayList<>();
        if (inquired.containsKey(deviceId)) {
            for (long[] recording : inquired.get(deviceId)) {
                list.add(new PlaybackSearchVideoItemInfo((int) recording[2], recording[0], recording[1]));
            }
        }
        return list;
    }

    /**
     * A download of the card's recording between start and end (epoch seconds): a plain video file
     * in the album folder, finished (5); nothing recorded in that span fails (6).
     */
    @Implementation
    protected com.jaltatia.ipc.bean.ParamBean downloaderReqVideoNative(long context, long deviceId, int channelId,
            int listType, long start, long end, int[] eventTypes, int captureType, int fullDay, String savePath,
            int extraFiles, int webCacheTag) {
        if (recordingsOnCard(deviceId, start, end).isEmpty()) {
            return new com.jaltatia.ipc.bean.ParamBean(answer(6, -1, 0L, null), 0);
        }
        File folder = new File(IPCApplication.instance.getFilesDir(), "DCIM/FAST");
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, "record_" + deviceId + "_" + start + ".mp4"))) {
            out.write(new byte[]{0, 0, 0, 0x18, 'f', 't', 'y', 'p'});
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return new com.jaltatia.ipc.bean.ParamBean(answer(5, 0, 0L, null), 0);
    }

    /**
     * The player of recorded streams behind the playback window controller: one window, the
     * device and day configured by the screen.
     */
    @Implements(value = WindowController.class, isInAndroidSdk = false)
    public static class Windows extends MediaSdk.Window {

        @RealObject
        WindowController controller;

        private long deviceId = -1;
        private int channelId;
        /** The windows (one device, one channel each: the sensors of a sync playback). */
        private int count = 1;
        private int[] channels = new int[0];
        private int listType;
        private long time;
        private int channelStatus;
        private int searchStatus;
        private int module;
        /** 1: the cloud's recordings (the time configured in milliseconds); else the card's. */
        private int playbackType;
        private int volume = 10;
        private String snapshot;
        private int speed = 1;
        private boolean[] eventTypes = {true, true};
        private List<long[]> found = new ArrayList<>();

        private static PlaybackSdk sdk() {
            return playbackContext;
        }

        @Implementation
        protected int updateSingleWindowConfigNative(long pointer, int count, int listType, long[] devices,
                                                     int[] channels, int[] qualities, long time, int playIndex,
                                                     int shareInfoId, boolean autoConnect) {
            if (pointer != PLAYBACK_CONTROLLER) {
                return super.updateSingleWindowConfigNative(pointer, count, listType, devices, channels, qualities, time,
                        playIndex, shareInfoId, autoConnect);
            }
            this.deviceId = devices[0];
            this.channelId = channels[0];
            this.listType = listType;
            this.time = playbackType == 1 ? time / 1000 : time;
            this.count = 1;
            this.channels = new int[]{channels[0]};
            return 0;
        }

        /** Sync playback: windows 0..count-1 play the channels of one device in step. */
        @Implementation
        protected int updateMultiWindowConfigNative(long pointer, int count, int listType, long[] devices,
                                                    int[] channels, int[] qualities, long time, int firstWindow,
                                                    int shareInfoId, boolean autoConnect) {
            int result = super.updateMultiWindowConfigNative(pointer, count, listType, devices, channels, qualities,
                    time, firstWindow, shareInfoId, autoConnect);
            if (pointer != PLAYBACK_CONTROLLER) {
                return result;
            }
            updateSingleWindowConfigNative(pointer, 1, listType, devices, channels, qualities, time, 0, shareInfoId,
                    autoConnect);
            this.count = count;
            this.channels = channels.clone();
            return 0;
        }

        /** Bringing windows to the foreground searches the card for the day and plays from the time. */
        @Implementation
        protected void setForegroundNative(long pointer, int[] indexes, boolean foreground, long flag) {
            if (pointer != PLAYBACK_CONTROLLER) {
                super.setForegroundNative(pointer, indexes, foreground, flag);
                return;
            }
            if (indexes.length > 0 && deviceId != -1) {
                play();
            } else {
                channelStatus = 0;
            }
        }

        private void play() {
            long day = dayStart(time);
            searchStatus = 1;
            report(1);
            found = playbackType == 1 ? sdk().cloudRecordings(deviceId, channelId, day, day + 86400)
                    : sdk().recordingsOnCard(deviceId, day, day + 86400);
            searchStatus = 2;
            report(1);
            channelStatus = 1;
            report(1);
            for (long[] recording : found) {
                if (recording[1] > time) {
                    time = Math.max(time, recording[0]);
                    channelStatus = 2;
                    report(1 | 0x20);
                    return;
                }
            }
            channelStatus = 5;
            report(1);
        }

        /** Hands the state as it is now to the controller's status callback, as the SDK calls it. */
        private void report(int changed) {
            module = changed;
            try {
                Method callback = WindowController.class.getDeclaredMethod("onStatusChange", int[].class,
                        int[].class, boolean.class);
                callback.setAccessible(true);
                int[] windows = new int[count];
                for (int i = 0; i < count; i++) {
                    windows[i] = i;
                }
                callback.invoke(controller, windows, new int[count], false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            module = 0;
        }

        @Implementation
        protected void doOperationNative(long pointer, int[] indexes, int code, int mode, int order, long param,
                                         long specific) {
            if (pointer != PLAYBACK_CONTROLLER) {
                super.doOperationNative(pointer, indexes, code, mode, order, param, specific);
                return;
            }
            switch (code) {
                case 1:
                    if (channelStatus == 2) {
                        channelStatus = 3;
                        report(1);
                    }
                    break;
                case 2:
                    if (channelStatus == 3) {
                        channelStatus = 2;
                        report(1);
                    }
                    break;
                case 3:
                    channelStatus = 0;
                    report(1);
                    break;
                case 4:
                    boolean otherDay = dayStart(param) != dayStart(time);
                    time = param;
                    if (otherDay || channelStatus != 2) {
                        play();
                    } else {
                        report(0x20);
                    }
                    break;
                case 5:
                    if (channelStatus == 2 || channelStatus == 3) {
                        snapshot = writeFrame();
                        report(4);
                    }
                    break;
                case 18:
                    volume = mode;
                    report(1);
                    break;
                case 34:
                    speed = mode * 1000 / Math.max(1, order);
                    break;
                default:
                    break;
            }
        }

        /** A plain frame of the window, saved into the album folder. */
        private String writeFrame() {
            File folder = new File(IPCApplication.instance.getFilesDir(), "DCIM/FAST");
            folder.mkdirs();
            File file = new File(folder, "playback_" + deviceId + "_" + time + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return file.getAbsolutePath();
        }

        @Implementation
        protected IPCAppBaseConstants.PlayerAllStatus getPlayerStatusNative(long pointer, int index, boolean even,
                                                                            boolean audio) {
            if (pointer != PLAYBACK_CONTROLLER) {
                return super.getPlayerStatusNative(pointer, index, even, audio);
            }
            IPCAppBaseConstants.PlayerAllStatus status = new IPCAppBaseConstants.PlayerAllStatus();
            status.statusChangeModule = module;
            status.channelStatus = channelStatus;
            status.searchVideoStatus = searchStatus;
            status.playTime = time;
            status.playVolume = volume;
            status.playSpeed = speed;
            status.snapshotUrl = snapshot;
            return status;
        }

        @Implementation
        protected List<PlaybackSearchVideoItemInfo> getSearchVideoResultNative(long pointer, int start) {
            ArrayList<PlaybackSearchVideoItemInfo> result = new ArrayList<>();
            for (long[] recording : found) {
                if (eventTypes[recording[2] == 1 ? 0 : 1]) {
                    result.add(new PlaybackSearchVideoItemInfo((int) recording[2], recording[0], recording[1]));
                }
            }
            return result;
        }

        @Implementation
        protected void setPlaybackTypeNative(long pointer, int type) {
            playbackType = type;
        }

        /** A window with no device configured has no device type. */
        @Implementation
        protected int getDeviceTypeNative(long pointer, int index) {
            if (pointer != PLAYBACK_CONTROLLER) {
                return super.getDeviceTypeNative(pointer, index);
            }
            DeviceBean device = sdk().storedDevice(deviceId, listType);
            return device == null ? -1 : device.getType();
        }

        @Implementation
        protected boolean[] getPlaybackEventTypeNative(long pointer) {
            return eventTypes.clone();
        }

        @Implementation
        protected void setPlaybackEventTypeNative(long pointer, boolean timing, boolean motion) {
            eventTypes = new boolean[]{timing, motion};
        }

        @Implementation
        protected boolean isWindowOccupiedNative(long pointer, int index) {
            if (pointer != PLAYBACK_CONTROLLER) {
                return super.isWindowOccupiedNative(pointer, index);
            }
            return deviceId != -1 && index < count;
        }

        @Implementation
        protected long getDeviceIdNative(long pointer, int index) {
            if (pointer != PLAYBACK_CONTROLLER) {
                return super.getDeviceIdNative(pointer, index);
            }
            return deviceId;
        }

        @Implementation
        protected int getChannelIdNative(long pointer, int index) {
            if (pointer != PLAYBACK_CONTROLLER) {
                return super.getChannelIdNative(pointer, index);
            }
            return index > 0 && index < channels.length ? channels[index] : channelId;
        }

        @Implementation
        protected String getDeviceNameNative(long pointer, int index) {
            if (pointer != PLAYBACK_CONTROLLER) {
                return super.getDeviceNameNative(pointer, index);
            }
            DeviceBean device = sdk().storedDevice(deviceId, listType);
            return device == null ? "" : device.getAlias();
        }

        @Implementation
        protected boolean isDeviceSupportDownloadVideoNative(long pointer, int index) {
            return sdk().storedDevice(deviceId, listType) != null;
        }

        @Implementation
        protected boolean isDeviceSupportPlaybackNative(long pointer, int index) {
            if (pointer != PLAYBACK_CONTROLLER) {
                return super.isDeviceSupportPlaybackNative(pointer, index);
            }
            return true;
        }
    }
}
