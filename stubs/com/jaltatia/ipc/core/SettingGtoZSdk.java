/*
 * Part of the stand-in for the native camera/cloud SDK (see IPCAppContextJNI): the requests and
 * stores of device settings III: the Setting[G-Z] screens.
 * One shadow class of IPCAppContext split by area; the areas form one chain of superclasses
 * (IPCAppContextJNI at the top, SdkBase at the bottom), so that an area reads the stores below it.
 * Storage: the cards of a camera and the disks of a recorder are DeviceSettingSdk's storageCards
 * (a test inserts them); formatting (reported done a second later) makes a card empty and working, loop recording is kept on the
 * card, and a saved recording plan sets the device's plan mode and its on/off state (turning card
 * recording on saves an all-day plan).
 * Target and sound tracking are kept on the device's own bean; the passenger flow setting (switch,
 * overlay, counting line) is kept per device, and counting is refused while the device has no
 * working card. A device's greeter (on/off, volume, intelligent mute, its line) is kept per device;
 * a new one mutes for a minute after two triggers in a row.
 * Picture: the night vision type and the white lamp's mode and level go to the device's LampBean
 * (SettingAtoFMoreSdk's, which a test gives the device); the wide dynamic range (on, gain) is kept on the device.
 * Warning light and sound: the device alarm's on/off, mode and voice type, or a device's separate
 * sound and light alarms, are kept on the device; its time plan is kept per device (none: all day),
 * and the periods in which each event (or every event) alarms. An event's own sound and light alarm goes to the device's linkage
 * (SettingAtoFSdk's, whose capabilities a test sets with eventAlarms); the device's alarm sounds (its
 * presets, the user's own) and the greeter's sounds and time plan are SettingGtoZMoreSdk's.
 * A detection's sensitivity goes to the device's detection store (DeviceSettingSdk's). A multi-sensor
 * device's linkages between its sensors exist only through a test's sensorLinkage; the app switches
 * them on and off.
 * The settings list: the heat map switch is kept on the device; a device is on a cable unless a
 * test's call puts it on a Wi-Fi network (onWifi); a camera display channel's remote play is kept
 * on or off, with no time plan (all day).
 */
package com.jaltatia.ipc.core;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.jaltatia.ipc.bean.AlarmAudioTypeCapabilityBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.LinkageCapabilityBean;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.DeviceWifiConnectionInfo;
import com.jaltatia.ipc.bean.GreeterBean;
import com.jaltatia.ipc.bean.GreeterLine;
import com.jaltatia.ipc.bean.LampBean;
import com.jaltatia.ipc.bean.MultiSensorLinkageBean;
import com.jaltatia.ipc.bean.PassengerFlowSetting;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.bean.RecordPlanBean;
import com.jaltatia.ipc.bean.UserDefineAudioBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

@Implements(value = IPCAppContext.class, isInAndroidSdk = false)
public abstract class SettingGtoZSdk extends SettingAtoFMoreSdk {

    /** The event of a finished format (161 is progress, 163 a failed format). */
    private static final int FORMAT_DONE = 162;

    // ---- storage: cards and disks ----

    /** A test's call: a recorder has a hard disk with this name (a DeviceStorageInfo status). */
    public void insertHardDisk(long deviceId, String name, int status, long freeSpace, long totalSpace) {
        settingsOf(deviceId, -1).storageCards.add(new DeviceStorageInfo(name, 0, status, freeSpace, totalSpace, 0,
                0L, 0L, 0L, false, false, false, false, false, false));
    }

    private DeviceStorageInfo storage(long deviceId, String name) {
        for (DeviceStorageInfo card : settingsOf(deviceId, -1).storageCards) {
            if (name == null || name.equals(card.getDiskName())) {
                return card;
            }
        }
        return null;
    }

    @Implementation
    protected int devReqLoadStorageAssistantInfoNative(long pointer, long deviceId, int channelId, int listType) {
        return answer(0);
    }

    @Implementation
    protected int devReqGetSDInfosNative(long pointer, long deviceId, int listType) {
        return answer(0);
    }

    @Implementation
    protected int devReqGetHardDiskInfoNative(long pointer, long deviceId, int listType) {
        return answer(0);
    }

    @Implementation
    protected String devGetRecordableLengthNative(long pointer, long deviceId, int storageIndex, int listType) {
        return "";
    }

    /** The card or disk is emptied and works afterwards. */
    @Implementation
    protected int devReqFormatSDNative(long pointer, long deviceId, String diskName, int listType) {
        final DeviceStorageInfo card = storage(deviceId, diskName);
        if (card == null) {
            return answer(-1, 0, 0L, new byte[0]);
        }
        setField(card, "mStatus", 2);
        setField(card, "mFreeSpace", card.getTotalSpace());
        return reportLater(answer(0), FORMAT_DONE);
    }

    /** The device takes a while (a second) and then reports the request's result under its id. */
    private int reportLater(final int id, final int result) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                appContext.postAppEvent(id, result, 0, 0L, null);
            }
        }, 1000);
        return id;
    }

    @Implementation
    protected int devReqSetStorageLoopStatusNative(long pointer, long deviceId, final int loop, int listType) {
        final ArrayList<DeviceStorageInfo> cards = settingsOf(deviceId, -1).storageCards;
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                for (DeviceStorageInfo card : cards) {
                    setField(card, "mIsLoop", loop == 1);
                    setField(card, "mLoopRecordStatus", loop == 1);
                }
            }
        });
    }

    /**
     * The plan's mode as the device reports it: 0 all day, 1 motion all day, 2 timed periods,
     * 3 motion periods, 4 both, 5 none.
     */
    @Override
    protected void recordPlanSaved(long deviceId, int listType, boolean enabled, ArrayList<RecordPlanBean> plan) {
        DeviceBean device = storedDevice(deviceId, Math.max(listType, 0));
        if (device == null) {
            return;
        }
        boolean timed = false;
        boolean motion = false;
        boolean allDay = plan.size() == 7;
        for (RecordPlanBean period : plan) {
            timed |= period.getType() == 1;
            motion |= period.getType() == 2;
            allDay &= period.getStartMinute() == 0 && period.getEndMinute() == 1440;
        }
        int mode = plan.isEmpty() ? 5 : timed && motion ? 4 : allDay ? (timed ? 0 : 1) : (timed ? 2 : 3);
        setField(device, "mRecordPlan", mode);
        setField(device, "mIsRecordPlanEnable", enabled);
    }

    /** Recording to the card on, all day every day, as continuous (1) or motion (2) recording. */
    @Implementation
    protected int devReqSetRecordPlanNative(long pointer, final long deviceId, final int recordType, int channelId,
                                            final int listType) {
        final ArrayList<RecordPlanBean> plan = settingsOf(deviceId, -1).recordPlan;
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                plan.clear();
                for (int day = 0; day < 7; day++) {
                    plan.add(new RecordPlanBean(recordType, day, 0, 1440));
                }
                recordPlanSaved(deviceId, listType, true, plan);
            }
        });
    }

    // ---- target tracking ----

    /** Tracking on or off (people first when object tracking is not asked for), and sound tracking. */
    @Implementation
    protected int devReqSetTargetTrackStatusNative(long pointer, long deviceId, final int on, int listType,
                                                   int channelId, final int peopleFirst, final int sound) {
        final DeviceBean device = storedDevice(deviceId, Math.max(listType, 0));
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(device, "mTargetTrackStatus", on == 1);
                setField(device, "mTargetTrackPeopleEnhanceEnabled", on == 1 && peopleFirst == 1);
                setField(device, "mSoundTrackEnabled", sound == 1);
            }
        });
    }

    // ---- detection sensitivity ----

    /** A detection's sensitivity (0 low, 1 middle, 2 high), kept on the device's detection store. */
    @Implementation
    protected int devReqSetDetectionSensibilityNative(long pointer, long deviceId, final int detectType,
                                                      final int sensibility, int channelId, int listType) {
        final DeviceSettings store = settingsOf(deviceId, channelId);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(store.detection, detectType == 3 ? "mPeopleDetSensibility" : detectType == 1
                        ? "mTamperDetSensibility" : detectType == 19 ? "mCryDetSensibility" : "mMotionDetSensibility",
                        sensibility);
            }
        });
    }

    // ---- multi-sensor linkage ----

    /** Each multi-sensor device's linkages between its sensors, by device id (a test describes them). */
    private final HashMap<Long, ArrayList<MultiSensorLinkageBean>> sensorLinkages = new HashMap<>();

    private ArrayList<MultiSensorLinkageBean> sensorLinkagesOf(long deviceId) {
        ArrayList<MultiSensorLinkageBean> found = sensorLinkages.get(deviceId);
        if (found == null) {
            found = new ArrayList<>();
            sensorLinkages.put(deviceId, found);
        }
        return found;
    }

    /** A test's call: a multi-sensor device links these sensors (ids from 1), the linkage off. */
    public void sensorLinkage(long deviceId, int linkageId, int... sensorIds) {
        MultiSensorLinkageBean linkage = new MultiSensorLinkageBean(linkageId, false);
        setField(linkage, "mLinkageSensorIdList", sensorIds.clone());
        sensorLinkagesOf(deviceId).add(linkage);
    }

    @Implementation
    protected ArrayList<MultiSensorLinkageBean> devGetMultiSensorLinkageBeanListNative(long pointer, long deviceId,
                                                                                     int channelId, int listType,
                                                                                     int type) {
        ArrayList<MultiSensorLinkageBean> copies = new ArrayList<>();
        for (MultiSensorLinkageBean kept : sensorLinkagesOf(deviceId)) {
            MultiSensorLinkageBean copy = new MultiSensorLinkageBean(kept.getID(), kept.isEnabled());
            setField(copy, "mLinkageSensorIdList", kept.getLinkageSensorIdList().clone());
            copies.add(copy);
        }
        return copies;
    }

    /** A linkage on or off (the app hands the channel, list type, linkage id, on/off and type 1). */
    @Implementation
    protected int devReqSetMultiSensorLinkageEnabledNative(long pointer, final long deviceId, int channelId,
                                                           int listType, final int linkageId, final int enabled,
                                                           int type) {
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                for (MultiSensorLinkageBean linkage : sensorLinkagesOf(deviceId)) {
                    if (linkage.getID() == linkageId) {
                        setField(linkage, "mEnabled", enabled == 1);
                    }
                }
            }
        });
    }

    // ---- passenger flow ----

    /** The device's error (as its lparam) when counting passengers needs a working card it lacks. */
    private static final long ERROR_PASSENGER_FLOW_NO_CARD = -64101L;

    private final HashMap<Long, PassengerFlowSetting> passengerFlows = new HashMap<>();

    private PassengerFlowSetting passengerFlowOf(long deviceId) {
        PassengerFlowSetting stored = passengerFlows.get(deviceId);
        return stored != null ? stored : new PassengerFlowSetting(false, false, 0, 0, 0, 0);
    }

    @Implementation
    protected PassengerFlowSetting devGetPassengerFlowSettingNative(long pointer, long deviceId, int listType) {
        PassengerFlowSetting stored = passengerFlowOf(deviceId);
        return new PassengerFlowSetting(stored.isEnabled(), stored.isOsdEnabled(), stored.getStartX(),
                stored.getStartY(), stored.getEndX(), stored.getEndY());
    }

    /** Counting is turned on only while the device has a working card (status 2) to keep the counts on. */
    @Implementation
    protected int devReqSetPassengerFlowSettingNative(long pointer, PassengerFlowSetting setting, final long deviceId,
                                                      int listType) {
        DeviceStorageInfo card = storage(deviceId, null);
        if (setting.isEnabled() && !passengerFlowOf(deviceId).isEnabled() && (card == null || card.getStatus() != 2)) {
            return answer(-1, (int) ERROR_PASSENGER_FLOW_NO_CARD, ERROR_PASSENGER_FLOW_NO_CARD, new byte[0]);
        }
        final PassengerFlowSetting kept = new PassengerFlowSetting(setting.isEnabled(), setting.isOsdEnabled(),
                setting.getStartX(), setting.getStartY(), setting.getEndX(), setting.getEndY());
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                passengerFlows.put(deviceId, kept);
            }
        });
    }

    // ---- greeter ----

    /** What a device's greeter keeps: on/off, volume, intelligent mute and the line people cross. */
    private static final class Greeter {
        boolean enabled;
        int volume;
        boolean muteEnabled;
        /** A new device mutes for one minute, the shortest time the app offers (1 to 30 minutes). */
        int muteSeconds = 60;
        /** A new device mutes after two triggers in a row, the fewest the app offers (2 to 5). */
        int muteTriggers = 2;
        GreeterLine line = new GreeterLine(0, 0, 0, 0);
    }

    private final HashMap<Long, Greeter> greeters = new HashMap<>();

    private Greeter greeterOf(long deviceId) {
        Greeter greeter = greeters.get(deviceId);
        if (greeter == null) {
            greeter = new Greeter();
            greeters.put(deviceId, greeter);
        }
        return greeter;
    }

    @Implementation
    protected GreeterBean devGetGreeterConfigNative(long pointer, long deviceId, int listType) {
        Greeter greeter = greeterOf(deviceId);
        return greeterSounds(deviceId, new GreeterBean(greeter.enabled, greeter.volume, "", "", greeter.muteEnabled, greeter.muteSeconds,
                greeter.muteTriggers, greeter.line.getStartX(), greeter.line.getStartY(), greeter.line.getEndX(),
                greeter.line.getEndY(), false, 0, 0, 0, 0, 0));
    }

    /** The greeter's sounds, chosen sounds and time plan, kept by SettingGtoZMoreSdk. */
    protected GreeterBean greeterSounds(long deviceId, GreeterBean greeter) {
        return greeter;
    }

    /** The alarm sounds of the user's own on a device (SettingGtoZMoreSdk keeps them). */
    protected List<UserDefineAudioBean> ownAlarmSounds(long deviceId) {
        return new ArrayList<>();
    }

    @Implementation
    protected int devReqLoadGreeterConfigNative(long pointer, long deviceId, int listType) {
        return answer(0);
    }

    /** The greeter on or off; the device's bean says so too, as the settings list shows it. */
    @Implementation
    protected int devReqSetGreeterCtrlNative(long pointer, final boolean on, final long deviceId, final int listType) {
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                greeterOf(deviceId).enabled = on;
                DeviceBean device = storedDevice(deviceId, Math.max(listType, 0));
                if (device != null) {
                    setField(device, "mGreeterEnable", on);
                }
            }
        });
    }

    @Implementation
    protected int devReqSetGreeterVolumeNative(long pointer, final int volume, final long deviceId, int listType) {
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                greeterOf(deviceId).volume = volume;
            }
        });
    }

    @Implementation
    protected int devReqSetGreeterMuteNative(long pointer, final boolean mute, final int triggers, final int seconds,
                                             final long deviceId, int listType) {
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                Greeter greeter = greeterOf(deviceId);
                greeter.muteEnabled = mute;
                greeter.muteTriggers = triggers;
                greeter.muteSeconds = seconds;
            }
        });
    }

    @Implementation
    protected int devReqSetGreeterLineNative(long pointer, final GreeterLine line, final long deviceId, int listType) {
        final GreeterLine kept = new GreeterLine(line.getStartX(), line.getStartY(), line.getEndX(), line.getEndY());
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                greeterOf(deviceId).line = kept;
            }
        });
    }

    // ---- picture: night vision, white light, wide dynamic range ----

    /** The night vision type as the app hands it (0 infrared, 1 motion, 2 white light). */
    @Implementation
    protected int devReqSetNightVisionTypeNative(long pointer, long deviceId, final int type, int listType,
                                                 int channelId) {
        final LampBean lamp = lamps.get(deviceId);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                if (lamp != null) {
                    lamp.setNightVisionType(type);
                }
            }
        });
    }

    /** The white lamp's mode (0 standard, 1 soft, 2 manual) and its level. */
    @Implementation
    protected int devReqSetWhiteLampLevelNative(long pointer, long deviceId, final int mode, final int level,
                                                int listType, int channelId) {
        final LampBean lamp = lamps.get(deviceId);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                if (lamp != null) {
                    setField(lamp, "mWhiteLampMode", mode);
                    lamp.setWhiteLampLevel(level);
                }
            }
        });
    }

    @Implementation
    protected int devReqSetWideDynamicNative(long pointer, long deviceId, final boolean on, final int gain,
                                             int listType, int channelId) {
        final DeviceBean device = storedDevice(deviceId, Math.max(listType, 0));
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(device, "mIsWideDynamicOn", on);
                setField(device, "mWDGain", gain);
            }
        });
    }

    // ---- warning light and sound ----

    @Implementation
    protected int devReqGetMsgAlarmPlanAndEventEnablesNative(long pointer, long deviceId, int listType, int channelId) {
        return answer(0);
    }

    /** The device alarm's time plan of each device; none set, it warns all day. */
    private final HashMap<Long, PlanBean> deviceAlarmPlans = new HashMap<>();

    @Implementation
    protected PlanBean devGetDeviceAlarmPlanNative(long pointer, long deviceId, int listType) {
        PlanBean plan = deviceAlarmPlans.get(deviceId);
        return plan == null ? new PlanBean() : copy(plan, PlanBean.CREATOR);
    }

    @Implementation
    protected int devReqSetDeviceAlarmPlanNative(long pointer, PlanBean plan, final long deviceId, int listType,
                                                 int channelId) {
        final PlanBean kept = copy(plan, PlanBean.CREATOR);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                deviceAlarmPlans.put(deviceId, kept);
            }
        });
    }

    /** A device with separate sound and light alarms: each on or off (the app hands sound, then light). */
    @Implementation
    protected int devReqSetMsgAlarmSeparateModeNative(long pointer, long deviceId, final int sound, final int light,
                                                      int listType, int channelId) {
        final DeviceBean device = storedDevice(deviceId, Math.max(listType, 0));
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(device, "mIsSoundAlarmOn", sound == 1);
                setField(device, "mIsLightAlarmOn", light == 1);
            }
        });
    }

    /** The periods in which an event alarms (by "device id/detection type", or "device id/all" for every event). */
    private final HashMap<String, ArrayList<RecordPlanBean>> alarmSchedules = new HashMap<>();

    @Implementation
    protected ArrayList<RecordPlanBean> devGetAlarmingScheduleBeansNative(long pointer, long deviceId,
                                                                        int detectionType, int global, int listType) {
        return periods(alarmSchedules.get(deviceId + "/" + (global == 1 ? "all" : detectionType)));
    }

    /** The app hands the periods, whether they are every event's, their count, the detection type, device, list type, channel. */
    @Implementation
    protected int devReqSetAlarmingScheduleBeansNative(long pointer, ArrayList<RecordPlanBean> schedule, int global,
                                                       int count, int detectionType, long deviceId, int listType,
                                                       int channelId) {
        final String key = deviceId + "/" + (global == 1 ? "all" : detectionType);
        final ArrayList<RecordPlanBean> kept = periods(schedule);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                alarmSchedules.put(key, kept);
            }
        });
    }

    private static ArrayList<RecordPlanBean> periods(ArrayList<RecordPlanBean> periods) {
        ArrayList<RecordPlanBean> copies = new ArrayList<>();
        for (RecordPlanBean period : periods == null ? new ArrayList<RecordPlanBean>() : periods) {
            copies.add(new RecordPlanBean(period.getType(), period.getWeekday(), period.getStartMinute(),
                    period.getEndMinute()));
        }
        return copies;
    }

    @Implementation
    protected int devReqSetDeviceAlarmEnabledNative(long pointer, long deviceId, final int on, int listType,
                                                    int channelId) {
        final DeviceBean device = storedDevice(deviceId, Math.max(listType, 0));
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(device, "mDeviceAlarmStatus", on == 1);
            }
        });
    }

    /** The alarm's mode (mode 1: 1 sound, 2 light, 3 both) or else its voice type (0 warning, 1 reminding). */
    @Implementation
    protected int devReqSetDeviceAlarmModeOrSoundTypeNative(long pointer, long deviceId, final int mode,
                                                            final int value, int listType, int channelId) {
        final DeviceBean device = storedDevice(deviceId, Math.max(listType, 0));
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(device, mode == 1 ? "mDeviceAlarmMode" : "mDeviceAlarmVoiceType", value);
            }
        });
    }

    /** The linkage fields' infix for each detection type the app sends (0 motion ... 19 crying). */
    protected static final String[] EVENT = {"Md", "Od", "Id", "Ppd", "Lcd", "Er", "Lr", "Wd", "Pg", "Fm", "Pd", "Tl",
            "Tt", "Tlt", "Wfd", "Sc", "Ae", "Fd", "Cd", "CryDet"};

    @Implementation
    protected AlarmAudioTypeCapabilityBean devGetAlarmAudioTypeCapabilityBeanNative(long pointer, long deviceId,
                                                                                  int listType) {
        return alarmAudioCapability(deviceId);
    }

    /** What sounds a device offers (SettingGtoZMoreSdk's, as a test says): none of its own or the user's. */
    protected AlarmAudioTypeCapabilityBean alarmAudioCapability(long deviceId) {
        return new AlarmAudioTypeCapabilityBean(new int[0], false, false, 0);
    }

    /** The alarm audio the user put on the device (SettingGtoZMoreSdk keeps it). */
    @Implementation
    protected List<UserDefineAudioBean> devGetUserDefAudioAlarmListNative(long pointer, long deviceId, int listType) {
        return ownAlarmSounds(deviceId);
    }

    /**
     * A test's call: which of a device's events can sound or light its alarm (the linkage's bit
     * masks, 1 motion, 65536 face, ...), as the device describes itself.
     */
    public void eventAlarms(long deviceId, int listType, long soundMask, long lightMask) {
        LinkageCapabilityBean linkage = devGetLinkageCapabilityBeanNative(0L, deviceId, listType);
        setField(linkage, "mSoundAlarmCapability", soundMask);
        setField(linkage, "mLightAlarmCapability", lightMask);
    }

    /** An event's sound and light alarm on or off, on the linkage the app reads for the device. */
    @Implementation
    protected int devReqSetSmartEventAlarmModeNative(long pointer, long deviceId, final int detectionType,
                                                     final int sound, final int light, int listType, int channelId) {
        final LinkageCapabilityBean linkage = devGetLinkageCapabilityBeanNative(pointer, deviceId, listType);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(linkage, "m" + EVENT[detectionType] + "SoundAlarmEnable", sound == 1);
                setField(linkage, "m" + EVENT[detectionType] + "LightAlarmEnable", light == 1);
            }
        });
    }

    // ---- the settings list: heat map, the device's Wi-Fi, a camera display channel's remote play ----

    @Implementation
    protected int devReqSetHeatMapSwitchStatusNative(long pointer, long deviceId, int listType, final int on) {
        final DeviceBean device = storedDevice(deviceId, Math.max(listType, 0));
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(device, "mIsHeatMapOpenEnabled", on == 1);
            }
        });
    }

    /** The Wi-Fi network each device is on, by its ID (a test's call); others are on a cable. */
    private final HashMap<String, DeviceWifiConnectionInfo> wifiConnections = new HashMap<>();

    /** A test's call: the device with this ID is on this Wi-Fi network, at this signal level (0 to 4). */
    public void onWifi(String id, String ssid, int level) {
        wifiConnections.put(id, new DeviceWifiConnectionInfo(1, ssid, level));
    }

    @Implementation
    protected int devReqGetWifiConnectionInfoNative(long pointer, long deviceId, int listType) {
        return answer(0);
    }

    /** The device's network: the Wi-Fi a test put it on (type 1), else a cable (type 0). */
    @Implementation
    protected DeviceWifiConnectionInfo devGetWifiConnectionInfoNative(long pointer, long deviceId, int listType) {
        DeviceBean device = storedDevice(deviceId, Math.max(listType, 0));
        DeviceWifiConnectionInfo wifi = device == null ? null : wifiConnections.get(device.getQRCode());
        return wifi != null ? new DeviceWifiConnectionInfo(1, wifi.getSsid(), wifi.getRssi())
                : new DeviceWifiConnectionInfo(0, "", 0);
    }

    /** The channels of camera displays whose remote play is on, by "device id/channel". */
    private final HashSet<String> remotePlays = new HashSet<>();

    /** Remote play of a display's channel: 1 on, 0 off (the app hands the list type before the channel). */
    @Implementation
    protected int devGetDisplayRemoteEnableStateNative(long pointer, long deviceId, int listType, int channelId) {
        return remotePlays.contains(deviceId + "/" + channelId) ? 1 : 0;
    }

    @Implementation
    protected int devReqSetRemotePlayEnableNative(long pointer, final long deviceId, int listType, final int channelId,
                                                  final int on) {
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                if (on == 1) {
                    remotePlays.add(deviceId + "/" + channelId);
                } else {
                    remotePlays.remove(deviceId + "/" + channelId);
                }
            }
        });
    }

    /** The time plan of a channel's remote play: none set (all day). */
    @Implementation
    protected PlanBean devGetDisplayRemoteTimePlanNative(long pointer, long deviceId, int listType, int channelId) {
        return new PlanBean();
    }
}
