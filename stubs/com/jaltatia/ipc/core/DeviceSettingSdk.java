/*
 * Part of the stand-in for the native camera/cloud SDK (see IPCAppContextJNI): the requests and
 * stores of device settings I: settings screen, name and password, alarms, record plan, display.
 * One shadow class of IPCAppContext split by area; the areas form one chain of superclasses
 * (IPCAppContextJNI at the top, SdkBase at the bottom), so that an area reads the stores below it.
 * Each device (and each channel of a recorder) has one plain DeviceSettings store: what the app
 * saves there comes back on later reads; a new device starts with nothing set. The devices of a
 * list whose first card is in a given state are looked up from the cards each device holds; a
 * camera with no card reports its card slot empty (status 0).
 * A camera display's album: the pictures the app sends through IPCMediaPlayer (nested shadow
 * DisplayUpload, reading the picture's URI through PlayerArgument, TPByteArrayJNI's stand-in),
 * listed and deleted through the saver picture requests; its smart awake is kept with its display
 * settings.
 * Faces and people a camera keeps on its card: a stranger's face or a person is there only because
 * a test's call (cameraSeesFace, cameraSeesPerson) says the camera saw and recorded them (the
 * recording goes on the card); a face is followed (family) or unfollowed, named, put on or taken off
 * the face comparison's lists, merged with others, and a face the app uploads through
 * IPCMediaPlayer (upload kind 2) joins the family with the uploaded picture. The calendars mark
 * the days of the recordings.
 * The cloud's face album (visitors, visit history): its visitors are the same faces the camera saw,
 * each visit a recording of the face, and the pictures the app uploads to it; the cloud keeps
 * whether a visitor is watched, its comment and its comparison list, and each device's visit
 * reminder (on or off, white or black list). Downloads: a visitor's or a call's picture goes into
 * the phone's cache at once (a call's snapshot is a plain frame); a camera display's picture is
 * handed back from the display's album.
 */
package com.jaltatia.ipc.core;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.ipc.app.IPCAppBaseConstants;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.AudioAlarmClockPlanBean;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.FaceComparisonFaceInfo;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.PeopleAttrCapabilityBean;
import com.jaltatia.ipc.bean.PeopleGalleryBean;
import com.jaltatia.ipc.bean.DetectionInfoBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceOfflineAlarmBean;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.IPCDisplayConfigInfo;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.bean.RecordPlanBean;
import com.jaltatia.ipc.bean.SettingAlarmTimeBean;
import com.jaltatia.ipc.bean.VisitAlarmConfigBean;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

@Implements(value = IPCAppContext.class, isInAndroidSdk = false)
public abstract class DeviceSettingSdk extends PlaybackSdk {

    /** What the app saved for one device, or for one channel of a recorder. */
    public static class DeviceSettings {
        /** The times the weather is reported at. */
        public final ArrayList<SettingAlarmTimeBean> weatherPlan = new ArrayList<>();
        /** The voice alarm clocks, each with the index the device gave it. */
        public final ArrayList<AudioAlarmClockPlanBean> audioAlarmPlans = new ArrayList<>();
        /** The custom recording plan: one period a bean. */
        public final ArrayList<RecordPlanBean> recordPlan = new ArrayList<>();
        /** The pictures in a camera display's album (ParamBean: picture id, 0, file path). */
        public final ArrayList<ParamBean> displayPictures = new ArrayList<>();
        /**
         * A camera display's config, as IPCDisplayConfigInfo hands it to the app (the picture
         * count comes from displayPictures): the screen saver (mode, 1 on / 0 off), brightness,
         * stretch mode, smart awake, the chosen ringtone, volume, voice control and polling.
         */
        public int saverMode;
        public int saverEnabled;
        public int brightness;
        public int stretchMode;
        public int smartAwake;
        public int ringtoneId;
        public String ringtoneName = "";
        public int volume;
        public int voiceControl;
        public int pollingEnabled;
        public int pollingInterval;
        /** The fisheye display type chosen in the config dialog. */
        public int fishEyeDisplayType;
        /** Which detections the device has and which are on; none until someone sets them. */
        public DetectionInfoBean detection = blank(DetectionInfoBean.class);
        /** The storage cards in the device, as a test put them there. */
        public final ArrayList<DeviceStorageInfo> storageCards = new ArrayList<>();
    }

    private final HashMap<String, DeviceSettings> settings = new HashMap<>();
    /** Offline alarm configs, by cloud device id; a config counts as fetched once it was read. */
    private final HashMap<String, DeviceOfflineAlarmBean> offlineAlarms = new HashMap<>();
    /** The event's lparam when media encryption needs a device password that the device lacks. */
    protected static final long ERROR_NO_DEVICE_PASSWORD = -66802L;
    /** The error code of a refused password change (the old password is not the device's). */
    protected static final int ERROR_DEVICE_PASSWORD_WRONG = -40401;

    /** The error code the device answers the next setting request with; 0 for none. */
    private int refusal;

    /** The store of a device (channelId -1) or of one of its channels. */
    public DeviceSettings settingsOf(long deviceId, int channelId) {
        String key = deviceId + "/" + Math.max(channelId, -1);
        DeviceSettings found = settings.get(key);
        if (found == null) {
            found = new DeviceSettings();
            settings.put(key, found);
        }
        return found;
    }

    /** A test's call: the device refuses the next setting request with this error code. */
    public void refuseNextRequest(int errorCode) {
        refusal = errorCode;
    }

    /** Answers a setting request: refused when a test said so, else done after applying it. */
    protected int answerSetting(Runnable apply) {
        if (refusal != 0) {
            int errorCode = refusal;
            refusal = 0;
            return answer(-1, errorCode, 0L, new byte[0]);
        }
        apply.run();
        return answer(0);
    }

    // ---- the settings screen ----

    /** The settings load answers with the per-item enable string: empty, every item enabled. */
    @Implementation
    protected int devReqLoadSettingsNative(long pointer, long deviceId, int listType, int channelId) {
        return answer(0, 0, 0L, new byte[0]);
    }

    @Implementation
    protected int devReqLoadChannelSettingsNative(long pointer, long deviceId, int listType, int channelId) {
        return answer(0, 0, 0L, new byte[0]);
    }

    @Implementation
    protected DetectionInfoBean devGetDetectionInfoNative(long pointer, long deviceId, int listType, int channelId) {
        return settingsOf(deviceId, channelId).detection;
    }

    // ---- name and password ----

    /** A test's call: the serial number that the device reports (printed on it). */
    public void setSerialNumber(String id, String serialNumber) {
        setField(worldDevice(id), "mSerialNumber", serialNumber);
    }

    /** The device, or one channel of a recorder, gets the new name in the phone's list. */
    @Implementation
    protected int devReqModifyDeviceAliasNative(long pointer, long deviceId, final String alias, int listType,
                                                final int channelId, int type) {
        final DeviceBean device = storedDevice(deviceId, listType);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                if (channelId >= 0) {
                    setField(device.getChannelBeanByID(channelId), "mAlias", alias);
                } else {
                    setField(device, "mAlias", alias);
                }
            }
        });
    }

    /**
     * The device takes a new password when the old one is its own (a device without a password
     * takes any), or by the verification code sent for it; the phone keeps it for later
     * connections. A wrong old password or code is refused.
     */
    @Implementation
    protected int devReqModifyPasswordNative(long pointer, long deviceId, int listType, String username,
                                             String oldPassword, final String newPassword, String verifyCode,
                                             int saveToPhone) {
        final DeviceBean device = storedDevice(deviceId, listType);
        final DeviceBean own = worldDevice(device.getQRCode());
        if (verifyCode != null && !verifyCode.isEmpty()) {
            // by a verification code sent to the account's phone (no old password)
            if (!codeMatches(verifyCode)) {
                return answer(-1, ERROR_WRONG_VERIFY_CODE, 0L, new byte[0]);
            }
        } else if (!own.getPassword().isEmpty() && !own.getPassword().equals(oldPassword)) {
            return answer(-1, ERROR_DEVICE_PASSWORD_WRONG, 0L, new byte[0]);
        }
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                own.setPassword(newPassword);
                device.setPassword(newPassword);
            }
        });
    }

    /** Turning media encryption on asks for a device password first when the device has none. */
    @Implementation
    protected int devReqSetMediaEncryptSwitchNative(long pointer, long deviceId, int listType, final boolean on) {
        final DeviceBean device = storedDevice(deviceId, listType);
        if (on && device.getPassword().isEmpty()) {
            return answer(-1, 0, ERROR_NO_DEVICE_PASSWORD, new byte[0]);
        }
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(device, "mMediaEncryptStatus", on);
            }
        });
    }

    // ---- offline alarm (cloud) ----

    @Implementation
    protected int cloudReqGetOfflineMsgConfigNative(long pointer, String cloudDeviceId) {
        offlineAlarmOf(cloudDeviceId);
        return answer(0);
    }

    /** The stored config; a device nobody set up reports the alarm off, with no time plans. */
    @Implementation
    protected DeviceOfflineAlarmBean cloudGetDeviceOfflineAlarmConfigNative(long pointer, String cloudDeviceId) {
        DeviceOfflineAlarmBean stored = offlineAlarms.get(cloudDeviceId);
        if (stored == null) {
            return new DeviceOfflineAlarmBean(false, false, new ArrayList<PlanBean>(), false);
        }
        DeviceOfflineAlarmBean read = copy(stored, DeviceOfflineAlarmBean.CREATOR);
        return new DeviceOfflineAlarmBean(read.isEnable(), read.isAlltime(), read.getTimePlans(), true);
    }

    @Implementation
    protected int cloudReqChangeOfflineMsgConfigNative(long pointer, final String cloudDeviceId,
                                                     final DeviceOfflineAlarmBean config) {
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                offlineAlarms.put(cloudDeviceId, copy(config, DeviceOfflineAlarmBean.CREATOR));
            }
        });
    }

    @Implementation
    protected int cloudReqChangeOfflineMsgButtonNative(long pointer, final String cloudDeviceId, final boolean enabled) {
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                offlineAlarmOf(cloudDeviceId).setEnable(enabled);
            }
        });
    }

    private DeviceOfflineAlarmBean offlineAlarmOf(String cloudDeviceId) {
        DeviceOfflineAlarmBean stored = offlineAlarms.get(cloudDeviceId);
        if (stored == null) {
            stored = new DeviceOfflineAlarmBean(false, false, new ArrayList<PlanBean>(), true);
            offlineAlarms.put(cloudDeviceId, stored);
        }
        return stored;
    }

    // ---- voice alarm clocks ----

    @Implementation
    protected ArrayList<AudioAlarmClockPlanBean> devGetAudioAlarmClockPlanListNative(long pointer, long deviceId,
                                                                                   int channelId, int listType) {
        return copyAll(settingsOf(deviceId, channelId).audioAlarmPlans, AudioAlarmClockPlanBean.CREATOR);
    }

    @Implementation
    protected int devReqGetAudioAlarmClockPlanListNative(long pointer, long deviceId, int channelId, int listType) {
        return answer(0);
    }

    /** A new alarm clock gets the next free index on the device. */
    @Implementation
    protected int devReqAddAudioAlarmClockPlanNative(long pointer, long deviceId, int channelId, int listType,
                                                     final AudioAlarmClockPlanBean plan) {
        final ArrayList<AudioAlarmClockPlanBean> plans = settingsOf(deviceId, channelId).audioAlarmPlans;
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                int index = 0;
                for (AudioAlarmClockPlanBean existing : plans) {
                    index = Math.max(index, existing.getIndex() + 1);
                }
                AudioAlarmClockPlanBean added = copy(plan, AudioAlarmClockPlanBean.CREATOR);
                plans.add(new AudioAlarmClockPlanBean(index, added.isEnabled(), added.getPlanTime(),
                        added.getAudioID(), added.getPlanComment(), added.getAudioName()));
            }
        });
    }

    @Implementation
    protected int devReqModifyAudioAlarmClockPlanNative(long pointer, long deviceId, int channelId, int listType,
                                                        final AudioAlarmClockPlanBean plan) {
        final ArrayList<AudioAlarmClockPlanBean> plans = settingsOf(deviceId, channelId).audioAlarmPlans;
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < plans.size(); i++) {
                    if (plans.get(i).getIndex() == plan.getIndex()) {
                        plans.set(i, copy(plan, AudioAlarmClockPlanBean.CREATOR));
                    }
                }
            }
        });
    }

    @Implementation
    protected int devReqDeleteAudioAlarmClockPlansNative(long pointer, long deviceId, int channelId, int listType,
                                                         final int[] planIndexes, int count) {
        final ArrayList<AudioAlarmClockPlanBean> plans = settingsOf(deviceId, channelId).audioAlarmPlans;
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < count; i++) {
                    for (int j = plans.size() - 1; j >= 0; j--) {
                        if (plans.get(j).getIndex() == planIndexes[i]) {
                            plans.remove(j);
                        }
                    }
                }
            }
        });
    }

    // ---- weather assistant ----

    @Implementation
    protected int devReqSetWeatherForecastInfoNative(long pointer, long deviceId, int channelId, int listType,
                                                     final boolean enabled, final String cityId) {
        final DeviceBean device = storedDevice(deviceId, listType);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(device, "mWeatherEnable", enabled);
                setField(device, "mWeatherCityId", cityId);
            }
        });
    }

    @Implementation
    protected int devReqSetWeatherForecastPlanNative(long pointer, long deviceId, int channelId, int listType,
                                                     final ArrayList<SettingAlarmTimeBean> plan, int count) {
        final DeviceSettings store = settingsOf(deviceId, channelId);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                store.weatherPlan.clear();
                store.weatherPlan.addAll(copyAll(plan, SettingAlarmTimeBean.CREATOR));
            }
        });
    }

    @Implementation
    protected ArrayList<SettingAlarmTimeBean> devGetWeatherForecastPlanNative(long pointer, long deviceId,
                                                                            int channelId, int listType) {
        return copyAll(settingsOf(deviceId, channelId).weatherPlan, SettingAlarmTimeBean.CREATOR);
    }

    @Implementation
    protected int devReqGetWeatherForecastPlanNative(long pointer, long deviceId, int channelId, int listType) {
        return answer(0);
    }

    // ---- custom recording plan ----

    @Implementation
    protected int devReqSetRecordCustomPlanBeansNative(long pointer, final ArrayList<RecordPlanBean> plan, int count,
                                                       int enable, long deviceId, int channelId, int listType) {
        final DeviceSettings store = settingsOf(deviceId, -1);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                store.recordPlan.clear();
                for (RecordPlanBean period : plan) {
                    store.recordPlan.add(new RecordPlanBean(period.getType(), period.getWeekday(),
                            period.getStartMinute(), period.getEndMinute()));
                }
                recordPlanSaved(deviceId, listType, enable == 1, store.recordPlan);
            }
        });
    }

    /** What else the device does when it takes a recording plan (an area above may say). */
    protected void recordPlanSaved(long deviceId, int listType, boolean enabled, ArrayList<RecordPlanBean> plan) {
    }

    @Implementation
    protected ArrayList<RecordPlanBean> devOnGetRecordCustomPlanBeansNative(long pointer, long deviceId,
                                                                          int channelId, int listType) {
        ArrayList<RecordPlanBean> plan = new ArrayList<>();
        for (RecordPlanBean period : settingsOf(deviceId, -1).recordPlan) {
            plan.add(new RecordPlanBean(period.getType(), period.getWeekday(), period.getStartMinute(),
                    period.getEndMinute()));
        }
        return plan;
    }

    /** The devices of a list (0 the account's, 1 the phone's) whose first card is in this state. */
    @Implementation
    protected ArrayList<DeviceBean> devGetDeviceListOnDiskStatusNative(long pointer, int listType, int diskState,
                                                                     int reqType) {
        ArrayList<DeviceBean> found = new ArrayList<>();
        for (DeviceBean device : deviceList(listType)) {
            ArrayList<DeviceStorageInfo> cards = settingsOf(device.getDeviceID(), -1).storageCards;
            if (!cards.isEmpty() && cards.get(0).getStatus() == diskState) {
                found.add(device);
            }
        }
        return found;
    }

    // ---- camera display ----

    @Implementation
    protected IPCDisplayConfigInfo devGetDisplayConfigNative(long pointer, long deviceId, int channelId) {
        DeviceSettings store = settingsOf(deviceId, -1);
        return new IPCDisplayConfigInfo(store.brightness, store.stretchMode, store.smartAwake, store.ringtoneId,
                store.ringtoneName, store.volume, store.voiceControl, store.saverMode, store.saverEnabled, 0,
                store.displayPictures.size(), 0, 0, "", store.pollingEnabled, store.pollingInterval);
    }

    @Implementation
    protected int devReqSetSmartAwakeNative(long pointer, long deviceId, final int isSmartAwakeOpen, int listType) {
        final DeviceSettings store = settingsOf(deviceId, -1);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                store.smartAwake = isSmartAwakeOpen;
            }
        });
    }

    @Implementation
    protected int devReqSetScreenSaverNative(long pointer, long deviceId, int listType, final int saverMode,
                                             final int enabled) {
        final DeviceSettings store = settingsOf(deviceId, -1);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                store.saverMode = saverMode;
                store.saverEnabled = enabled;
            }
        });
    }

    @Implementation
    protected int devReqGetSaverPicInfoNative(long pointer, long deviceId, int listType) {
        return answer(0);
    }

    @Implementation
    protected ArrayList<ParamBean> devGetSaverPicInfoNative(long pointer, long deviceId, int listType) {
        return copyAll(settingsOf(deviceId, -1).displayPictures, ParamBean.CREATOR);
    }

    @Implementation
    protected int devReqDelSaverPicInfoNative(long pointer, long deviceId, int listType, final int[] pictureIds,
                                              final int count) {
        final ArrayList<ParamBean> pictures = settingsOf(deviceId, -1).displayPictures;
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < count; i++) {
                    for (int j = pictures.size() - 1; j >= 0; j--) {
                        if (pictures.get(j).getIParam0() == pictureIds[i]) {
                            pictures.remove(j);
                        }
                    }
                }
            }
        });
    }

    /** The stand-in made last (the app's context): it takes the pictures, sounds and faces sent through the player. */
    private static DeviceSettingSdk current;

    {
        current = this;
    }

    /** A sound sent to a camera through the player (args: file id, 3, target): its id (SettingGtoZMoreSdk keeps sounds). */
    protected abstract int soundUploaded(long deviceId, ArrayList<Integer> args, String path);

    /** The id a camera display gives the next picture sent to its album: one past the highest. */
    private int nextPictureId(ArrayList<ParamBean> pictures) {
        int highest = 0;
        for (ParamBean picture : pictures) {
            highest = Math.max(highest, picture.getIParam0());
        }
        return highest + 1;
    }

    /**
     * Stand-in for the native side of IPCMediaPlayer, as far as a picture sent to a camera
     * display's album goes (play type 16, operation 50 with the picture's URI): the display keeps
     * the picture in its album and the player reports its id and the finished upload through the
     * player's own status callback, as the SDK does.
     */
    @Implements(value = IPCMediaPlayer.class, isInAndroidSdk = false)
    public static class DisplayUpload {
        @RealObject
        private IPCMediaPlayer player;
        private long deviceId;
        private int playType;
        private final IPCAppBaseConstants.PlayerAllStatus status = new IPCAppBaseConstants.PlayerAllStatus();

        @Implementation
        protected long constructMediaPalyerNative(long deviceId, int listType, long appContextPointer) {
            this.deviceId = deviceId;
            return 0L;
        }

        @Implementation
        protected void setPlayTypeNative(long pointer, int playType) {
            this.playType = playType;
        }

        @Implementation
        protected void doOperationNative(long pointer, int channelId, int operationType, int argument0,
                                         int argument1, long argument2, long extraArgument) {
            String uri = PlayerArgument.lastText;
            if (playType != 16 || operationType != 50 || uri == null) {
                return;
            }
            ArrayList<Integer> ints = PlayerArgument.lastInts;
            String path = Uri.parse(uri).getPath();
            if (ints.size() == 3 && ints.get(1) != 3 && ints.get(2) == 2) {
                // a face for the camera's face album (the ints put first: -1, its clip type, 2)
                faceUploaded(deviceId, path);
                status.statusChangeModule = 2;
            } else if (ints.size() == 3 && ints.get(2) != 3) {
                // a sound (the ints put first: file id, 3, its target) goes to the area that keeps
                // sounds: the sound's id, then the upload finished
                status.statusChangeModule = 0x1000000 | 2;
                status.greeterFileID = current.soundUploaded(deviceId, ints, path);
            } else {
                ArrayList<ParamBean> pictures = current.settingsOf(deviceId, -1).displayPictures;
                int id = current.nextPictureId(pictures);
                pictures.add(new ParamBean(id, 0, path));
                // the picture's id, then the upload finished (player and channel status 7)
                status.statusChangeModule = 0x10000000 | 2;
                status.displaySaverPicID = id;
            }
            status.recordStatus = 0;
            status.playerStatus = 7;
            status.channelStatus = 7;
            callBack(channelId);
        }

        private void callBack(int channelId) {
            try {
                Method callback = IPCMediaPlayer.class.getDeclaredMethod("onMediaPlayerCallback", int.class);
                callback.setAccessible(true);
                callback.invoke(player, channelId);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Implementation
        protected IPCAppBaseConstants.PlayerAllStatus getPlayerStatusNative(long pointer, int channelId,
                                                                          boolean isForceGet) {
            return status;
        }
    }

    /**
     * Stand-in for TPByteArrayJNI's native buffer as far as the player reads a text from it: the
     * text put last (the picture's URI of a display upload).
     */
    @Implements(value = TPByteArrayJNI.class, isInAndroidSdk = false)
    public static class PlayerArgument {
        static String lastText;
        /** The ints put before the text last put, and those put since. */
        static ArrayList<Integer> lastInts = new ArrayList<>();
        private static final ArrayList<Integer> ints = new ArrayList<>();

        @Implementation
        protected int putInt(int value) {
            ints.add(value);
            return 0;
        }

        @Implementation
        protected int putString(String msg) {
            lastText = msg;
            lastInts = new ArrayList<>(ints);
            ints.clear();
            return 0;
        }

        @Resetter
        public static void reset() {
            lastText = null;
            lastInts = new ArrayList<>();
            ints.clear();
        }
    }

    @Implementation
    protected int devReqSetDisplayFishEyeConfigNative(long pointer, long deviceId, int listType, final int channelId,
                                                      final int displayType) {
        final DeviceSettings store = settingsOf(deviceId, channelId);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                store.fishEyeDisplayType = displayType;
            }
        });
    }

    @Implementation
    protected int devGetDisplayFishEyeTypeNative(long pointer, long deviceId, int listType, int channelId) {
        return settingsOf(deviceId, channelId).fishEyeDisplayType;
    }

    // ---- faces and people on a camera's card ----

    /** A face the camera keeps: its id, name, picture, when it was seen (s), followed (family) or not. */
    public static class Face {
        int id;
        String name = "";
        String picture;
        long seen;
        boolean family;
        /** The face comparison list it is in ("group_info_white" or "group_info_black_0"), or none. */
        String group = "";
        /** The times (s) the camera recorded this face, each {start, seconds}. */
        final ArrayList<long[]> events = new ArrayList<>();
        /** In the cloud's face album: watched, its comment, its comparison type ("0" white, "1" black, or none). */
        boolean watched;
        String comment = "";
        String comparison = "";

        FollowedPersonBean bean() {
            return new FollowedPersonBean(family, picture, name, id, seen, group);
        }

        /** The face as the cloud's face album lists it: a visitor, its id the face's. */
        FollowedPersonBean visitor() {
            FollowedPersonBean visitor = new FollowedPersonBean(watched, picture, comment, String.valueOf(id), comparison);
            setField(visitor, "mStartTimestamp", seen * 1000);
            return visitor;
        }
    }

    /** A person the camera's people album holds: its id, picture, and the times (s) it recorded them. */
    public static class Person {
        String id;
        String picture;
        final ArrayList<long[]> events = new ArrayList<>();
    }

    /** The faces of each device, by device id. */
    private final HashMap<Long, ArrayList<Face>> faces = new HashMap<>();
    /** The people of each device, by device id. */
    private final HashMap<Long, ArrayList<Person>> people = new HashMap<>();
    /** The recordings of the person asked for last (the SDK keeps one such list). */
    private final ArrayList<CloudStorageEvent> personVideos = new ArrayList<>();
    /** The days (yyyyMMdd) of the face calendar asked for last, one entry a recording. */
    private final ArrayList<String> faceDays = new ArrayList<>();
    /** The days (yyyyMMdd) of the people calendar asked for last. */
    private final java.util.HashSet<String> peopleDays = new java.util.HashSet<>();

    public ArrayList<Face> facesOf(long deviceId) {
        if (!faces.containsKey(deviceId)) {
            faces.put(deviceId, new ArrayList<Face>());
        }
        return faces.get(deviceId);
    }

    private Face face(long deviceId, int id) {
        for (Face face : visitorsOf(deviceId)) {
            if (face.id == id) {
                return face;
            }
        }
        return null;
    }

    private Face newFace(long deviceId, String picture, long seen, boolean family) {
        Face face = new Face();
        for (Face other : visitorsOf(deviceId)) {
            face.id = Math.max(face.id, other.id);
        }
        face.id++;
        face.picture = picture;
        face.seen = seen;
        face.family = family;
        facesOf(deviceId).add(face);
        return face;
    }

    /**
     * A test's call: the camera saw a stranger's face (the picture at this path) at this time
     * (epoch seconds) and recorded it onto its card for these seconds. Returns the face's id.
     */
    public int cameraSeesFace(long deviceId, String picture, long at, int seconds) {
        Face face = newFace(deviceId, picture, at, false);
        face.events.add(new long[]{at, seconds});
        cardHasRecording(deviceId, at, at + seconds, 2);
        return face.id;
    }

    /** A test's call: the camera recorded a person (the picture at this path) at this time (s) for these seconds. */
    public void cameraSeesPerson(long deviceId, String personId, String picture, long at, int seconds) {
        if (!people.containsKey(deviceId)) {
            people.put(deviceId, new ArrayList<Person>());
        }
        Person person = null;
        for (Person known : people.get(deviceId)) {
            person = known.id.equals(personId) ? known : person;
        }
        if (person == null) {
            person = new Person();
            person.id = personId;
            person.picture = picture;
            people.get(deviceId).add(person);
        }
        person.events.add(new long[]{at, seconds});
        cardHasRecording(deviceId, at, at + seconds, 2);
    }

    private static ArrayList<CloudStorageEvent> events(ArrayList<long[]> times) {
        ArrayList<CloudStorageEvent> list = new ArrayList<>();
        for (long[] time : times) {
            list.add(new CloudStorageEvent(time[0] * 1000, (int) time[1], 2, time[0], "", 0L));
        }
        return list;
    }

    @Implementation
    protected int devReqGetAllFaceListNative(long pointer, long deviceId, int listType) {
        return answer(0);
    }

    @Implementation
    protected ArrayList<FollowedPersonBean> devGetFaceListNative(long pointer, long deviceId, int channelId, int family) {
        ArrayList<FollowedPersonBean> list = new ArrayList<>();
        for (Face face : facesOf(deviceId)) {
            if (face.family == (family == 1)) {
                list.add(face.bean());
            }
        }
        return list;
    }

    @Implementation
    protected ArrayList<FollowedPersonBean> devGetFaceListInEventListNative(long pointer, long deviceId, int channelId) {
        ArrayList<FollowedPersonBean> list = new ArrayList<>();
        for (Face face : facesOf(deviceId)) {
            if (!face.events.isEmpty()) {
                list.add(face.bean());
            }
        }
        return list;
    }

    @Implementation
    protected FollowedPersonBean devGetFaceInfoByIdNative(long pointer, long deviceId, int channelId, int faceId,
                                                          int family) {
        Face face = face(deviceId, faceId);
        return face == null ? null : face.bean();
    }

    /** A face keeps its id when it moves between the family and the strangers. */
    @Implementation
    protected int devGetNewFaceIDByOldFaceIdNative(long pointer, long deviceId, int channelId, int faceId, int family) {
        return faceId;
    }

    @Implementation
    protected int devReqGetFamilyFaceAtIndexNative(long pointer, long deviceId, int listType, int faceId, int more,
                                                   int channelId) {
        return answer(0);
    }

    @Implementation
    protected int devReqGetStrangerFaceByIdNative(long pointer, long deviceId, int listType, int channelId, int faceId,
                                                  int index) {
        return answer(0);
    }

    @Implementation
    protected int devReqGetFamilyFaceListNative(long pointer, long deviceId, int listType) {
        return answer(0);
    }

    @Implementation
    protected int devReqGetStrangeFaceListNative(long pointer, long deviceId, int listType, int start, int count) {
        return answer(0);
    }

    /** Faces put on the face comparison's white or black list (by their ids). */
    @Implementation
    protected int devReqAddComparisonFaceNative(long pointer, final long deviceId, int listType, final int white,
                                                String name, String dir, String url, int groupType, int[] lists,
                                                final int[] ids, int count) {
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                for (int id : ids) {
                    face(deviceId, id).group = white == 1 ? "group_info_white" : "group_info_black_0";
                }
            }
        });
    }

    /** The faces on the device's face comparison's white or black list. */
    protected ArrayList<FaceComparisonFaceInfo> comparisonFaces(long deviceId, boolean white) {
        ArrayList<FaceComparisonFaceInfo> list = new ArrayList<>();
        for (Face face : facesOf(deviceId)) {
            if (face.group.equals(white ? "group_info_white" : "group_info_black_0")) {
                list.add(new FaceComparisonFaceInfo(face.id, face.name, face.group, face.picture));
            }
        }
        return list;
    }

    /** Faces taken off the face comparison's white or black list (by their ids). */
    @Implementation
    protected int devReqDeleteComparisonFaceNative(long pointer, final long deviceId, int listType, int white,
                                                   final int[] ids, final int count) {
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < count; i++) {
                    face(deviceId, ids[i]).group = "";
                }
            }
        });
    }

    /** Where the face comparison takes its faces from: 0 the card's face album, 1 the cloud's (the caller's last argument). */
    @Implementation
    protected int devReqSetFaceComparisonAlarmSourceNative(long pointer, long deviceId, final int listType,
                                                           int channelId, final int source) {
        final DeviceBean device = storedDevice(deviceId, listType);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(device, "mFaceComparisonAlarmSource", source);
            }
        });
    }

    /** The chosen faces become one, the first of them: it takes the others' recordings. */
    @Implementation
    protected int devReqMergeVisitorsNative(long pointer, final long deviceId, int channelId, int listType,
                                            final ArrayList<String> ids, int count) {
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                merge(deviceId, ids);
            }
        });
    }

    private void merge(long deviceId, ArrayList<String> ids) {
        Face kept = face(deviceId, Integer.parseInt(ids.get(0)));
        for (String id : ids.subList(1, ids.size())) {
            Face merged = face(deviceId, Integer.parseInt(id));
            kept.events.addAll(merged.events);
            facesOf(deviceId).remove(merged);
            cloudFaces(deviceId).remove(merged);
        }
    }

    /** Unfollowing takes the faces out of the family: they are strangers again. */
    @Implementation
    protected int devReqDeleteFamilyFaceListNative(long pointer, final long deviceId, int listType, final int[] ids) {
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                for (int id : ids) {
                    face(deviceId, id).family = false;
                }
            }
        });
    }

    @Implementation
    protected int devReqAddFamilyFacesFromStrangeFacesNative(long pointer, final long deviceId, int listType,
                                                             final int[] ids, boolean test) {
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                for (int id : ids) {
                    face(deviceId, id).family = true;
                }
            }
        });
    }

    @Implementation
    protected int devReqSetFaceCommentNative(long pointer, final long deviceId, int listType, final String comment,
                                             final int faceId, int group) {
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                face(deviceId, faceId).name = comment;
            }
        });
    }

    @Implementation
    protected int devReqSetFaceGalleryStatusNative(long pointer, long deviceId, int listType, final boolean enable,
                                                   final boolean cloud) {
        final DeviceBean device = storedDevice(deviceId, listType);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                // the last flag picks the cloud's face album, as the face list's switch sends it
                setField(device, cloud ? "mCloudFaceGalleryEnabled" : "mFaceGalleryEnabled", enable);
            }
        });
    }

    @Implementation
    protected int devReqGetFaceGalleryAnyFaceEventsNative(long pointer, long deviceId, long start, long end,
                                                          int listType) {
        return answer(0);
    }

    @Implementation
    protected int devReqGetFaceEventNative(long pointer, long deviceId, int listType, int faceId, boolean family,
                                           long start, long end) {
        return answer(0);
    }

    @Implementation
    protected int devReqGetFaceEventCalenderDateListNative(long pointer, long deviceId, int listType, long start,
                                                           long end) {
        faceDays.clear();
        for (Face face : facesOf(deviceId)) {
            addDays(faceDays, face.events);
        }
        return answer(0);
    }

    @Implementation
    protected int devReqGetSpecificFaceEventCalenderDateListNative(long pointer, long deviceId, int listType,
                                                                   int family, int faceId, long start, long end) {
        faceDays.clear();
        Face face = face(deviceId, faceId);
        if (face != null) {
            addDays(faceDays, face.events);
        }
        return answer(0);
    }

    /** How many of the face recordings of the calendar asked for last lie on this day (yyyyMMdd). */
    @Implementation
    protected int faceGalleryHasItemInfoOnDateNative(long pointer, long deviceId, int listType, String date) {
        int count = 0;
        for (String day : faceDays) {
            count += day.equals(date) ? 1 : 0;
        }
        return count;
    }

    /** Adds the day (yyyyMMdd, as the app's China date format gives it) of each recording. */
    private static void addDays(java.util.Collection<String> days, ArrayList<long[]> times) {
        for (long[] time : times) {
            days.add(com.jaltatia.ipc.util.IpcUtils.createChinaDateFormat("yyyyMMdd").format(new Date(time[0] * 1000)));
        }
    }

    @Implementation
    protected ArrayList<CloudStorageEvent> devGetAllFaceEventsNative(long pointer, long deviceId, int channelId) {
        ArrayList<CloudStorageEvent> list = new ArrayList<>();
        for (Face face : facesOf(deviceId)) {
            list.addAll(events(face.events));
        }
        return list;
    }

    @Implementation
    protected ArrayList<CloudStorageEvent> devGetFaceEventsNative(long pointer, long deviceId, int channelId,
                                                                  int faceId, int family) {
        Face face = face(deviceId, faceId);
        return face == null ? new ArrayList<CloudStorageEvent>() : events(face.events);
    }

    /** A face's picture: the download finishes at once (status 5) with the picture's path. */
    @Implementation
    protected int downloaderReqFacePhotoNative(long pointer, long deviceId, int channelId, long cacheKey,
                                               String picture, int listType) {
        return answer(5, 0, 0L, (picture == null ? "" : picture).getBytes());
    }

    @Implementation
    protected int devReqGetPeopleGalleryPeopleListByAttrNative(long pointer, long deviceId, int channelId,
                                                               int listType, PeopleAttrCapabilityBean filter,
                                                               long begin, long end) {
        return answer(0);
    }

    @Implementation
    protected ArrayList<PeopleGalleryBean> devGetPeopleGalleryPeopleListNative(long pointer, long deviceId,
                                                                             int channelId, int listType) {
        ArrayList<PeopleGalleryBean> list = new ArrayList<>();
        if (people.containsKey(deviceId)) {
            for (Person person : people.get(deviceId)) {
                long[] last = person.events.get(person.events.size() - 1);
                list.add(new PeopleGalleryBean(person.id, person.picture, person.events.size(), last[0]));
            }
        }
        return list;
    }

    @Implementation
    protected int devReqGetPeopleGalleryLatestDayNative(long pointer, long deviceId, int channelId, int listType) {
        return answer(0);
    }

    @Implementation
    protected int devReqGetPeopleGalleryAttrCapabilityNative(long pointer, long deviceId, int channelId, int listType) {
        return answer(0);
    }

    /** The attributes a camera's people album tells people apart by: none, unless a test says. */
    public PeopleAttrCapabilityBean peopleAttributes = new PeopleAttrCapabilityBean();

    @Implementation
    protected PeopleAttrCapabilityBean devGetPeopleGalleryAttrCapabilityNative(long pointer) {
        return peopleAttributes;
    }

    @Implementation
    protected int devReqGetPeopleGalleryDateByPeopleDetectedNative(long pointer, long deviceId, int channelId,
                                                                   int listType, long begin, long end) {
        return devReqGetPeopleGalleryDateByPeopleIdNative(pointer, deviceId, channelId, listType, null, begin, end);
    }

    /** The days of one person's recordings (of everyone's, for no person id), for the calendar. */
    @Implementation
    protected int devReqGetPeopleGalleryDateByPeopleIdNative(long pointer, long deviceId, int channelId, int listType,
                                                             String personId, long begin, long end) {
        peopleDays.clear();
        if (people.containsKey(deviceId)) {
            for (Person person : people.get(deviceId)) {
                if (personId == null || person.id.equals(personId)) {
                    addDays(peopleDays, person.events);
                }
            }
        }
        return answer(0);
    }

    @Implementation
    protected boolean devPeopleGalleryHasItemInfoOnDateNative(long pointer, String date) {
        return peopleDays.contains(date);
    }

    @Implementation
    protected int devReqSetPeopleGalleryStatusNative(long pointer, long deviceId, int channelId, int listType,
                                                     final boolean on) {
        final DeviceBean device = storedDevice(deviceId, listType);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(device, "mPeopleGalleryEnabled", on);
            }
        });
    }

    @Implementation
    protected int devReqGetPeopleGalleryVideoListByIdNative(long pointer, long deviceId, int channelId, int listType,
                                                            String personId, long begin, long end) {
        personVideos.clear();
        if (people.containsKey(deviceId)) {
            for (Person person : people.get(deviceId)) {
                if (person.id.equals(personId)) {
                    personVideos.addAll(events(person.events));
                }
            }
        }
        return answer(0);
    }

    @Implementation
    protected ArrayList<CloudStorageEvent> devGetPeopleGalleryVideoListNative(long pointer) {
        return new ArrayList<>(personVideos);
    }

    // ---- the cloud's face album: its visitors are the faces each camera saw, and those uploaded to it ----

    /** The faces uploaded to the cloud's face album of each device (not on the card), by device id. */
    private final HashMap<Long, ArrayList<Face>> cloudFaces = new HashMap<>();
    /** The device whose visitors the app asked about last, and the visitor list it asked for last. */
    private long visitorDevice;
    private final ArrayList<Face> visitorList = new ArrayList<>();
    /** The latest visitors asked for last (the live view's card). */
    private final ArrayList<Face> latestVisitors = new ArrayList<>();
    /** The visits (recordings) and the calendar days (yyyyMMdd) asked for last. */
    private final ArrayList<CloudStorageEvent> visits = new ArrayList<>();
    private final java.util.HashSet<String> visitDays = new java.util.HashSet<>();
    /** Each device's visit reminder (by cloud id), and the one asked for last. */
    private final HashMap<String, VisitAlarmConfigBean> visitAlarms = new HashMap<>();
    private VisitAlarmConfigBean visitAlarm = new VisitAlarmConfigBean(false, 0);

    private ArrayList<Face> cloudFaces(long deviceId) {
        if (!cloudFaces.containsKey(deviceId)) {
            cloudFaces.put(deviceId, new ArrayList<Face>());
        }
        return cloudFaces.get(deviceId);
    }

    /** The faces in the cloud's face album of this device, newest first. */
    private ArrayList<Face> visitorsOf(long deviceId) {
        ArrayList<Face> visitors = new ArrayList<>(facesOf(deviceId));
        visitors.addAll(cloudFaces(deviceId));
        visitors.sort((a, b) -> Long.compare(b.seen, a.seen));
        return visitors;
    }

    /** The device of a cloud id, which the cloud's face album requests name; its visitors are asked about now. */
    private long visitorDevice(String cloudId) {
        DeviceBean device = devGetDeviceBeanByCloudIdNative(0L, cloudId, -1, 0);
        visitorDevice = device == null ? 0L : device.getDeviceID();
        return visitorDevice;
    }

    private static ArrayList<FollowedPersonBean> visitors(java.util.Collection<Face> faces) {
        ArrayList<FollowedPersonBean> list = new ArrayList<>();
        for (Face face : faces) {
            list.add(face.visitor());
        }
        return list;
    }

    /** The visitors recorded on this day (yyyyMMdd). */
    private ArrayList<Face> visitorsOn(long deviceId, String date) {
        ArrayList<Face> list = new ArrayList<>();
        for (Face face : visitorsOf(deviceId)) {
            java.util.HashSet<String> days = new java.util.HashSet<>();
            addDays(days, face.events);
            if (days.contains(date)) {
                list.add(face);
            }
        }
        return list;
    }

    private static void put(ArrayList<Face> list, ArrayList<Face> faces) {
        list.clear();
        list.addAll(faces);
    }

    @Implementation
    protected int cloudReqGetVisitorListNative(long pointer, String cloudId, int channelId, boolean followEvents,
                                               boolean visitHistory, boolean refresh) {
        put(visitorList, visitorsOf(visitorDevice(cloudId)));
        return answer(0);
    }

    @Implementation
    protected int cloudReqGetVisitorListFromHistoryForDateNative(long pointer, String cloudId, int channelId,
                                                                 String date, boolean refresh) {
        put(visitorList, visitorsOn(visitorDevice(cloudId), date));
        return answer(0);
    }

    /** The visitors that came, newest first. */
    @Implementation
    protected int cloudReqGetVisitorListFromHistoryNative(long pointer, String cloudId, int channelId, boolean refresh) {
        latestVisitors.clear();
        for (Face face : visitorsOf(visitorDevice(cloudId))) {
            if (!face.events.isEmpty()) {
                latestVisitors.add(face);
            }
        }
        return answer(0);
    }

    /** How many visitors came on the day (yyyyMMdd): the event's lparam. */
    @Implementation
    protected int cloudReqGetVisitorCountAtDateNative(long pointer, String cloudId, int channelId, String date,
                                                      boolean refresh) {
        return answer(0, 0, visitorsOn(visitorDevice(cloudId), date).size(), new byte[0]);
    }

    @Implementation
    protected ArrayList<FollowedPersonBean> cloudGetVisitorListNative(long pointer) {
        return visitors(visitorList);
    }

    @Implementation
    protected ArrayList<FollowedPersonBean> cloudGetLatestVisitorListNative(long pointer) {
        return visitors(latestVisitors);
    }

    @Implementation
    protected int cloudReqGetVisitorInfoNative(long pointer, String cloudId, int channelId, String visitorId,
                                               boolean refresh) {
        visitorDevice(cloudId);
        return answer(0);
    }

    @Implementation
    protected FollowedPersonBean cloudGetVisitorByIdNative(long pointer, String visitorId) {
        for (Face face : visitorsOf(visitorDevice)) {
            if (String.valueOf(face.id).equals(visitorId)) {
                return face.visitor();
            }
        }
        return null;
    }

    /** Applies a change to each of the visitors named, in the cloud's face album of the device. */
    private int answerVisitors(String cloudId, final String[] ids, final java.util.function.Consumer<Face> change) {
        final long deviceId = visitorDevice(cloudId);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                for (String id : ids) {
                    change.accept(face(deviceId, Integer.parseInt(id)));
                }
            }
        });
    }

    @Implementation
    protected int cloudReqAddWatchedVistorsNative(long pointer, String cloudId, int channelId, String[] ids,
                                                  boolean refresh) {
        return answerVisitors(cloudId, ids, face -> face.watched = true);
    }

    @Implementation
    protected int cloudReqCancelWatchedVisitorsNative(long pointer, String cloudId, int channelId, String[] ids,
                                                      boolean refresh) {
        return answerVisitors(cloudId, ids, face -> face.watched = false);
    }

    @Implementation
    protected int cloudReqModifyVisitorCommentNative(long pointer, String cloudId, int channelId, String visitorId,
                                                     final String comment, boolean refresh) {
        return answerVisitors(cloudId, new String[]{visitorId}, face -> face.comment = comment);
    }

    @Implementation
    protected int cloudReqAddVisitorsIntoComparisonNative(long pointer, String cloudId, int channelId, String[] ids,
                                                          final int type, boolean refresh) {
        return answerVisitors(cloudId, ids, face -> face.comparison = String.valueOf(type));
    }

    @Implementation
    protected int cloudReqDeleteVisitorsFromComparisonNative(long pointer, String cloudId, int channelId,
                                                             String[] ids, int type, boolean refresh) {
        return answerVisitors(cloudId, ids, face -> face.comparison = "");
    }

    @Implementation
    protected int cloudReqMergeVisitorsNative(long pointer, final ArrayList<String> ids, int count, String cloudId,
                                              int channelId) {
        final long deviceId = visitorDevice(cloudId);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                merge(deviceId, ids);
            }
        });
    }

    @Implementation
    protected int cloudReqGetVisitorsForComparisonTypeNative(long pointer, String cloudId, int channelId, int type,
                                                             boolean refresh) {
        visitorDevice(cloudId);
        return answer(0);
    }

    @Implementation
    protected int cloudReqGetCloudFaceAlbumComparisonInfoNative(long pointer, String cloudId, long deviceId,
                                                                int listType, int channelId) {
        visitorDevice(cloudId);
        return answer(0);
    }

    /** The visitors on the comparison list of this type (0 white, 1 black) of the device asked about last. */
    @Implementation
    protected ArrayList<FollowedPersonBean> cloudGetVisitorListOfComparisonTypeNative(long pointer, int type) {
        ArrayList<Face> list = new ArrayList<>();
        for (Face face : visitorsOf(visitorDevice)) {
            if (face.comparison.equals(String.valueOf(type))) {
                list.add(face);
            }
        }
        return visitors(list);
    }

    /** The visits of every visitor, or of one, within the span (ms). */
    private int answerVisits(String cloudId, String visitorId, long start, long end) {
        visits.clear();
        for (Face face : visitorsOf(visitorDevice(cloudId))) {
            if (visitorId == null || String.valueOf(face.id).equals(visitorId)) {
                for (CloudStorageEvent visit : events(face.events)) {
                    if (visit.getStartTimeStamp() >= start && visit.getStartTimeStamp() <= end) {
                        visits.add(visit);
                    }
                }
            }
        }
        return answer(0);
    }

    @Implementation
    protected int cloudReqGetAllVisitHistoriesNative(long pointer, String cloudId, int channelId, long start, long end,
                                                     boolean refresh) {
        return answerVisits(cloudId, null, start, end);
    }

    @Implementation
    protected int cloudReqGetVisitHistoriesForSingleNative(long pointer, String cloudId, int channelId,
                                                           String visitorId, long start, long end, boolean refresh) {
        return answerVisits(cloudId, visitorId, start, end);
    }

    @Implementation
    protected ArrayList<CloudStorageEvent> cloudGetVisitHistoryListNative(long pointer) {
        return new ArrayList<>(visits);
    }

    /** The days of every visitor's visits, or of one's. */
    private int answerVisitDays(String cloudId, String visitorId) {
        visitDays.clear();
        for (Face face : visitorsOf(visitorDevice(cloudId))) {
            if (visitorId == null || String.valueOf(face.id).equals(visitorId)) {
                addDays(visitDays, face.events);
            }
        }
        return answer(0);
    }

    @Implementation
    protected int cloudReqGetVisitorHistoryCalendarNative(long pointer, String cloudId, int channelId, String start,
                                                          String end, boolean refresh) {
        return answerVisitDays(cloudId, null);
    }

    @Implementation
    protected int cloudReqGetHistoryCalenderForSingleNative(long pointer, String cloudId, int channelId,
                                                            String visitorId, String start, String end, boolean refresh) {
        return answerVisitDays(cloudId, visitorId);
    }

    @Implementation
    protected boolean cloudHasVisitEventOnDateNative(long pointer, String date) {
        return visitDays.contains(date);
    }

    /** A picture clipped on the phone joins the cloud's face album: watched, or on a comparison list. */
    @Implementation
    protected int cloudReqUploadVisitorThumbnailNative(long pointer, String path, String cloudId, int type,
                                                       boolean watched, boolean black, boolean comparison) {
        long deviceId = visitorDevice(cloudId);
        Face face = newFace(deviceId, keep(path, "cloud-faces").getPath(), new Date().getTime() / 1000, false);
        facesOf(deviceId).remove(face);
        cloudFaces(deviceId).add(face);
        face.watched = watched;
        face.comparison = comparison ? (black ? "1" : "0") : "";
        return answer(0, 0, 0L, String.valueOf(face.id).getBytes());
    }

    /** The visit reminder of the device (off on the white list until the app sets it). */
    private VisitAlarmConfigBean visitAlarmOf(String cloudId) {
        if (!visitAlarms.containsKey(cloudId)) {
            visitAlarms.put(cloudId, new VisitAlarmConfigBean(false, 0));
        }
        visitAlarm = visitAlarms.get(cloudId);
        return visitAlarm;
    }

    @Implementation
    protected int cloudReqGetVisitAlarmConfigNative(long pointer, String cloudId, int channelId) {
        visitAlarmOf(cloudId);
        return answer(0);
    }

    @Implementation
    protected VisitAlarmConfigBean cloudGetVisitAlarmConfigNative(long pointer) {
        return new VisitAlarmConfigBean(visitAlarm.isEnabled(), visitAlarm.getActiveComparisonType());
    }

    @Implementation
    protected int cloudReqSetVisitAlarmEnabledNative(long pointer, String cloudId, int channelId, final boolean enabled) {
        final VisitAlarmConfigBean config = visitAlarmOf(cloudId);
        return answerSetting(() -> config.setEnabled(enabled));
    }

    @Implementation
    protected int cloudReqSetVisitAlarmComparisonTypeNative(long pointer, String cloudId, int channelId, final int type,
                                                            boolean refresh) {
        final VisitAlarmConfigBean config = visitAlarmOf(cloudId);
        return answerSetting(() -> config.setActiveComparisonType(type));
    }

    // ---- downloads: a visitor's or a call's picture, a camera display's picture ----

    /** The phone's copy of a downloaded picture (a call's, which names no file, a .png). */
    private static File downloaded(String path) {
        String name = new File(path).getName() + (new File(path).isFile() ? "" : ".png");
        return new File(IPCApplication.instance.getCacheDir(), "pictures/" + name);
    }

    /**
     * A visitor's picture, or a call's (a doorbell's snapshot of the ring): downloaded at once
     * (status 5 with the phone's copy). A call's snapshot is the plain frame that the stand-in's
     * pictures are (a one-colour PNG). No picture named, no request (an error below 0).
     */
    @Implementation
    protected int downloaderReqGetCallLogPhotoNative(long pointer, String path, long id) {
        if (path == null || path.isEmpty()) {
            // nothing to download: the request is not made
            return -1;
        }
        File copy = downloaded(path);
        copy.getParentFile().mkdirs();
        try {
            if (new File(path).isFile()) {
                java.nio.file.Files.copy(new File(path).toPath(), copy.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            } else {
                try (java.io.FileOutputStream out = new java.io.FileOutputStream(copy)) {
                    android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(16, 9, android.graphics.Bitmap.Config.ARGB_8888);
                    frame.eraseColor(android.graphics.Color.DKGRAY);
                    frame.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
                }
            }
        } catch (java.io.IOException e) {
            return answer(6, 0, 0L, new byte[0]);
        }
        return answer(5, 0, 0L, copy.getPath().getBytes());
    }

    /** The phone's copy of the picture once downloaded; else null. */
    @Implementation
    protected String downloaderGetCachedAesFileNative(long pointer, String path, long id) {
        return path != null && downloaded(path).isFile() ? downloaded(path).getPath() : null;
    }

    /**
     * A camera display's picture for its album's grid (the file named by its id, "<id>.png"):
     * done at once (status 5) with the picture the display keeps; one it no longer keeps fails (6).
     */
    @Implementation
    protected int downloaderReqThumbnailPhotoNative(long pointer, long deviceId, int channelId, long key, String path,
                                                    int listType) {
        for (ParamBean picture : settingsOf(deviceId, -1).displayPictures) {
            if (new File(path).getName().equals(picture.getIParam0() + ".png")) {
                return answer(5, 0, 0L, picture.getStrParam0().getBytes());
            }
        }
        return answer(6, 0, 0L, new byte[0]);
    }

    /** A face uploaded to the camera (a picture clipped on the phone): the camera keeps it in the family. */
    static void faceUploaded(long deviceId, String path) {
        current.newFace(deviceId, keep(path, "camera-faces").getPath(), new Date().getTime() / 1000, true);
    }

    /** The copy of an uploaded picture that the camera or the cloud keeps (the app deletes its own). */
    private static File keep(String path, String folder) {
        File kept = new File(IPCApplication.instance.getFilesDir(), folder + "/" + new File(path).getName());
        kept.getParentFile().mkdirs();
        try {
            java.nio.file.Files.copy(new File(path).toPath(), kept.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return kept;
    }

    // ---- storage cards ----

    /** A test's call: a card is in the device (a DeviceStorageInfo status, e.g. 2 for a working card). */
    public void insertStorageCard(long deviceId, int status, long freeSpace, long totalSpace) {
        settingsOf(deviceId, -1).storageCards.add(new DeviceStorageInfo("sd1", 0, status, freeSpace, totalSpace, 0,
                0L, 0L, 0L, true, false, false, true, false, false));
    }

    /** The device's cards; a camera (type 0) with none reports its card slot empty (status 0, no card). */
    @Implementation
    protected ArrayList<DeviceStorageInfo> devGetStorageInfosNative(long pointer, long deviceId, int listType,
                                                                   int channelId) {
        ArrayList<DeviceStorageInfo> cards = copyAll(settingsOf(deviceId, -1).storageCards, DeviceStorageInfo.CREATOR);
        DeviceBean device = storedDevice(deviceId, 0) != null ? storedDevice(deviceId, 0) : storedDevice(deviceId, 1);
        if (cards.isEmpty() && device != null && device.getType() == 0) {
            cards.add(new DeviceStorageInfo("sd1", 0, DeviceStorageInfo.STATUS_NONE, 0L, 0L, 0, 0L, 0L, 0L, false,
                    false, false, false, false, false));
        }
        return cards;
    }

    /** A bean made by its widest constructor with every value false, 0 or null. */
    public static <T> T blank(Class<T> type) {
        Constructor<?> widest = null;
        for (Constructor<?> constructor : type.getConstructors()) {
            if (widest == null || constructor.getParameterCount() > widest.getParameterCount()) {
                widest = constructor;
            }
        }
        Class<?>[] parameters = widest.getParameterTypes();
        Object[] values = new Object[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            if (parameters[i] == boolean.class) {
                values[i] = false;
            } else if (parameters[i] == int.class) {
                values[i] = 0;
            } else if (parameters[i] == long.class) {
                values[i] = 0L;
            } else if (parameters[i] == float.class) {
                values[i] = 0f;
            }
        }
        try {
            return type.cast(widest.newInstance(values));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Parcelable> T copy(T bean, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            bean.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    protected static <T extends Parcelable> ArrayList<T> copyAll(ArrayList<T> beans, Parcelable.Creator<T> creator) {
        ArrayList<T> copies = new ArrayList<>();
        if (beans != null) {
            for (T bean : beans) {
                copies.add(copy(bean, creator));
            }
        }
        return copies;
    }
}
