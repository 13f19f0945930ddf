/*
 * Part of the stand-in for the native camera/cloud SDK (see IPCAppContextJNI): the requests and
 * stores of device settings III, second half: notifications, audio, time plans, password by code, reboot, QR code.
 * One shadow class of IPCAppContext split by area; the areas form one chain of superclasses
 * (IPCAppContextJNI at the top, SdkBase at the bottom), so that an area reads the stores below it.
 * It keeps what the app sets: message push on/off, app notifications, video messages, each event
 * type's message push switch (on the device's DetectionInfoBean; which events a camera detects is a
 * test's call, detectsForPush), the message
 * push plan and the AI assistant's push plans, the voice call mode, a camera display's voice
 * control, and each device's timed reboot (all off or empty until the app sets them), the AI
 * assistant's text message pushes on or off. No WeChat account is bound to pushes unless a test's
 * call bound one (SettingAtoFMoreSdk); the app turns pushes to a bound one on and off. A reboot answers "rebooting" at once and "done" when the device is
 * back, REBOOT_MILLIS later. The code for a device password change is the one a test said was
 * sent (AccountSdk.verificationCodeSent).
 * Sounds: what the app sends through the player (DeviceSettingSdk.DisplayUpload hands a sound here)
 * is kept per device as the greeter's own sounds, an event's alarm sounds or the audio library,
 * with the names the app gives them; the greeter's chosen sounds and its time plan; an event's
 * alarm sound and play count on its linkage; the cloud's voices (recordings sent there, and text
 * made into a plain audio file, kept or dropped as the app says, renamed and deleted); the app deletes
 * the user's own sounds from the device. How many own sounds a device
 * holds is a test's call (holdsOwnSounds). Its nested shadow Microphone (of TPMediaPlayer's
 * encoder) writes what Robolectric's AudioRecord gives from start to stop, A-law coded, to the
 * recorder's file.
 */
package com.jaltatia.ipc.core;

import android.os.Handler;
import android.os.Looper;

import com.jaltatia.ipc.bean.DetectionInfoBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.bean.PushToWeChatBean;
import com.jaltatia.ipc.bean.RebootInfoBean;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.SystemClock;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.AlarmAudioTypeCapabilityBean;
import com.jaltatia.ipc.bean.AudioLibAudioFileBean;
import com.jaltatia.ipc.bean.CloudVoiceBean;
import com.jaltatia.ipc.bean.CloudVoiceConfigBean;
import com.jaltatia.ipc.bean.CloudVoiceEntryBean;
import com.jaltatia.ipc.bean.GreeterBean;
import com.jaltatia.ipc.bean.GreeterFile;
import com.jaltatia.ipc.bean.LinkageCapabilityBean;
import com.jaltatia.ipc.bean.UserDefineAudioBean;
import com.jaltatia.media.jni.TPMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shadows the SDK's settings requests with in-memory stores. Each setter finds or creates its
 * target when it is called: a device, its DeviceSettings, a plan list, a RebootInfoBean, a Sound
 * or a cloud voice row. It changes that target only inside the Runnable it hands to answerSetting,
 * while most getters hand back copies or fresh beans. Plan lists and timed reboots are keyed
 * "deviceId/channel", with any channel below -1 folded into -1. A reboot answers twice under one
 * request id, the second time through answerAgain on the main looper. The nested Microphone writes
 * its file only on a stop that follows both a data-out URI and a start.
 */
@Implements(value = IPCAppContext.class, isInAndroidSdk = false)
public abstract class SettingGtoZMoreSdk extends SettingGtoZSdk {

    /** How long a device takes to reboot and come back. */
    public static final long REBOOT_MILLIS = 30_000L;
    /** The SDK's result while a device reboots. */
    private static final int REBOOTING = 141;

    /** The timed reboot of each device or channel (enabled, days, time). */
    private final HashMap<String, RebootInfoBean> timedReboots = new HashMap<>();
    /** The AI assistant's message push time plans of each device or channel. */
    private final HashMap<String, ArrayList<PlanBean>> aiPushPlans = new HashMap<>();

    /** Posts an event for a request id that was answered already (a request with more than one answer). */
    protected void answerAgain(final int id, final int result, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                appContext.postAppEvent(id, result, 0, 0L, new byte[0]);
            }
        }, delayMillis);
    }

    // ---- notifications ----

    @Implementation
    public int devReqGetMsgPushInfosNative(long pointer, long deviceId, int listType, int channelId) {
        return answer(0);
    }

    /** App notifications of a device's messages, by its cloud id. */
    @Implementation
    protected int cloudReqSetMsgPushOnOffNative(long pointer, String cloudDeviceId, int channelId, final int on) {
        DeviceBean found = null;
        for (DeviceBean device : deviceList(0)) {
            if (cloudDeviceId != null && cloudDeviceId.equals(device.getCloudDeviceID())) {
                found = device;
            }
        }
        final DeviceBean device = found;
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(device, "mIsCloudMsgPushOn", on == 1);
            }
        });
    }

    /** The message push time plan: all day, every day and off (push all day) until the app sets one. */
    @Implementation
    public PlanBean devReqGetMessagePushPlanNative(long pointer, long deviceId, int listType) {
        PlanBean stored = pushPlans.get(deviceId + "/push");
        return stored == null ? new PlanBean(0, 0, 23, 59, 0x7f, 0) : copy(stored, PlanBean.CREATOR);
    }

    /** No WeChat account is bound to the device's pushes (WeChat is not on the phone) unless a test's call bound one. */
    @Implementation
    protected PushToWeChatBean cloudGetPushToWeChatBeanNative(long pointer, long deviceId) {
        PushToWeChatBean bound = weChatBinding(deviceId);
        return bound != null ? bound : new PushToWeChatBean("", "", "", false, false, false, "", "", "");
    }

    /** The detections by the event type codes the app sends (0 motion, 1 object, ... 19 crying). */
    private static final String[] EVENTS = {"Md", "Od", "Id", "PeopleDet", "Lcd", "Er", "Lr", "Wd", "Pg", "Fm",
            "Pd", "Tl", "Tt", "Tlt", "Wfd", "Sc", "Ae", "Fd", "Cd", "CryDet"};

    /** A test's call: the camera detects these events (names as in EVENTS) and can push messages of them. */
    public void detectsForPush(String id, String... events) {
        for (String event : events) {
            setField(settingsOf(deviceIdOf(id), -1).detection, "mIsSupport" + event + "Push", true);
        }
    }

    /** One event type's message push on or off (the app hands enable, type, list type, channel in this order). */
    @Implementation
    protected int devReqSetMsgPushEventTypeSwitchNative(long pointer, long deviceId, final int enable,
                                                        final int eventType, int listType, int channelId) {
        final DetectionInfoBean detection = settingsOf(deviceId, channelId).detection;
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(detection, "m" + EVENTS[eventType] + "PushOn", enable == 1);
            }
        });
    }

    @Implementation
    protected int devReqSetVideoMsgSwitchNative(long pointer, final boolean on, long deviceId, int listType) {
        final DeviceBean device = storedDevice(deviceId, listType);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(device, "mVideoMsgEnable", on);
            }
        });
    }

    /** Pushes to the WeChat account bound to the device on or off (the app hands the device's cloud id, the union id). */
    @Implementation
    protected int cloudReqUpdatePushOnOffNative(long pointer, String cloudDeviceId, String unionId, final int on) {
        DeviceBean device = byCloudId(cloudDeviceId);
        final PushToWeChatBean bound = device == null ? null : weChatBinding(device.getDeviceID());
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                if (bound != null) {
                    setField(bound, "mIsPushOn", on == 1);
                }
            }
        });
    }

    /** Text message pushes of the AI assistant on or off. */
    @Implementation
    protected int cloudReqUpdateAIAssistantPushOnOffNative(long pointer, String cloudDeviceId, int channelId,
                                                           final int on) {
        final DeviceBean device = byCloudId(cloudDeviceId);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(device, "mIsShortMsgPushOn", on == 1);
            }
        });
    }

    // ---- time plans (the AI assistant's message push plans) ----

    private ArrayList<PlanBean> pushPlansOf(long deviceId, int channelId) {
        String key = deviceId + "/" + Math.max(channelId, -1);
        ArrayList<PlanBean> found = aiPushPlans.get(key);
        if (found == null) {
            found = new ArrayList<>();
            aiPushPlans.put(key, found);
        }
        return found;
    }

    /** The device tells what push plans it takes; the plans are read with devGetAIAssistantMsgPushPlanList. */
    @Implementation
    protected int devReqGetAIAssistantMsgPushPlanCapabilityNative(long pointer, long deviceId, int channelId,
                                                                  int listType) {
        return answer(0);
    }

    @Implementation
    protected int devReqGetAIAssistantMsgPushPlanListNative(long pointer, long deviceId, int channelId, int listType) {
        return answer(0);
    }

    @Implementation
    protected ArrayList<PlanBean> devGetAIAssistantMsgPushPlanListNative(long pointer, long deviceId, int channelId,
                                                                       int listType) {
        return copyAll(pushPlansOf(deviceId, channelId), PlanBean.CREATOR);
    }

    @Implementation
    protected int devReqAddAIAssistantMsgPushPlanNative(long pointer, long deviceId, int channelId, int listType,
                                                        final PlanBean plan) {
        final ArrayList<PlanBean> plans = pushPlansOf(deviceId, channelId);
        final PlanBean added = copy(plan, PlanBean.CREATOR);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                plans.add(added);
            }
        });
    }

    @Implementation
    protected int devReqModifyAIAssistantMsgPushPlanNative(long pointer, long deviceId, int channelId, int listType,
                                                           final PlanBean plan) {
        final ArrayList<PlanBean> plans = pushPlansOf(deviceId, channelId);
        final PlanBean changed = copy(plan, PlanBean.CREATOR);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < plans.size(); i++) {
                    if (plans.get(i).getPlanIndex() == changed.getPlanIndex()) {
                        plans.set(i, changed);
                    }
                }
            }
        });
    }

    /** Deletes the plans with these plan indexes. */
    @Implementation
    protected int devReqDeleteAIAssistantMsgPushPlansNative(long pointer, long deviceId, int channelId, int listType,
                                                            final int[] planIndexes, final int count) {
        final ArrayList<PlanBean> plans = pushPlansOf(deviceId, channelId);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < count; i++) {
                    for (int j = plans.size() - 1; j >= 0; j--) {
                        if (plans.get(j).getPlanIndex() == planIndexes[i]) {
                            plans.remove(j);
                        }
                    }
                }
            }
        });
    }

    // ---- audio ----

    @Implementation
    protected int devReqSetVoiceCallModeNative(long pointer, long deviceId, final int mode, int listType) {
        final DeviceBean device = storedDevice(deviceId, listType);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(device, "mVoiceCallMode", mode);
            }
        });
    }

    /** A camera display's voice control (its only caller hands the list type, then the state). */
    @Implementation
    protected int devReqSetVoiceControlNative(long pointer, long deviceId, int listType, final int state) {
        final DeviceSettings store = settingsOf(deviceId, -1);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                store.voiceControl = state;
            }
        });
    }

    // ---- device password by a verification code ----

    /**
     * The cloud sends a code to the account's phone; which code arrives is a test's call
     * (verificationCodeSent), and the password change checks it (DeviceSettingSdk).
     */
    @Implementation
    protected int cloudReqSendModifyDevPwdVerifyCodeNative(long pointer) {
        return answer(0);
    }

    // ---- reboot ----

    @Implementation
    protected int devReqRebootNative(long pointer, long deviceId, int listType, int channelId) {
        int id = answer(REBOOTING, 0, 0L, new byte[0]);
        answerAgain(id, 0, REBOOT_MILLIS);
        return id;
    }

    private RebootInfoBean timedRebootOf(long deviceId, int channelId) {
        String key = deviceId + "/" + Math.max(channelId, -1);
        RebootInfoBean found = timedReboots.get(key);
        if (found == null) {
            found = new RebootInfoBean(0, 0, "00:00:00");
            timedReboots.put(key, found);
        }
        return found;
    }

    @Implementation
    protected RebootInfoBean devGetTimingRebootInfoNative(long pointer, long deviceId, int listType, int channelId) {
        RebootInfoBean stored = timedRebootOf(deviceId, channelId);
        return new RebootInfoBean(stored.getEnabled(), stored.getDay(), stored.getTime());
    }

    @Implementation
    protected int devReqGetTimingRebootInfoNative(long pointer, long deviceId, int listType, int channelId) {
        return answer(0);
    }

    @Implementation
    protected int devReqTimingRebootNative(long pointer, long deviceId, final int state, final int weekDay,
                                           final String time, int listType, int channelId) {
        final RebootInfoBean stored = timedRebootOf(deviceId, channelId);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                stored.setEnabled(state == 1);
                stored.setDay(weekDay);
                stored.setTime(time);
            }
        });
    }

    // ---- sounds: the greeter's, an event's alarm sounds, the audio library and cloud voices ----

    /** A sound of the user's own on a device: its id, name, what it is for (0 greeter, 1 alarm, 4 library) and file. */
    private static final class Sound {
        int id;
        String name = "";
        int target;
        String path;
    }

    private final HashMap<Long, ArrayList<Sound>> sounds = new HashMap<>();
    private final HashMap<Long, AlarmAudioTypeCapabilityBean> soundCapabilities = new HashMap<>();
    /** The greeter's chosen enter and leave sounds ("0" none) and its time plan, by device. */
    private final HashMap<Long, String[]> greeterChoices = new HashMap<>();
    private final HashMap<Long, PlanBean> greeterPlans = new HashMap<>();
    /** The cloud's voices: id, text or name, file, and whether the user kept it. */
    private final ArrayList<String[]> cloudVoices = new ArrayList<>();

    /**
     * A test's call (a capability): the device has room for this many sounds of the user's own, an
     * event's alarm may sound one of them, and the device brings these preset alarm sounds.
     */
    public void holdsOwnSounds(long deviceId, int slots, int... presetSounds) {
        soundCapabilities.put(deviceId, new AlarmAudioTypeCapabilityBean(presetSounds, true, true, slots));
    }

    private ArrayList<Sound> soundsOf(long deviceId) {
        if (!sounds.containsKey(deviceId)) {
            sounds.put(deviceId, new ArrayList<Sound>());
        }
        return sounds.get(deviceId);
    }

    private Sound sound(long deviceId, int id) {
        for (Sound sound : soundsOf(deviceId)) {
            if (sound.id == id) {
                return sound;
            }
        }
        return null;
    }

    /** A sound sent through the player: kept under the id it had, or a new one (user-defined ids from 0x2003). */
    @Override
    protected int soundUploaded(long deviceId, ArrayList<Integer> args, String path) {
        Sound sound = sound(deviceId, args.get(0));
        if (sound == null) {
            sound = new Sound();
            sound.id = 0x2003;
            for (Sound other : soundsOf(deviceId)) {
                sound.id = Math.max(sound.id, other.id + 1);
            }
            sound.target = args.get(2);
            soundsOf(deviceId).add(sound);
        }
        sound.path = path;
        return sound.id;
    }

    @Override
    protected AlarmAudioTypeCapabilityBean alarmAudioCapability(long deviceId) {
        return soundCapabilities.containsKey(deviceId) ? soundCapabilities.get(deviceId)
                : super.alarmAudioCapability(deviceId);
    }

    @Override
    protected List<UserDefineAudioBean> ownAlarmSounds(long deviceId) {
        List<UserDefineAudioBean> list = new ArrayList<>();
        for (Sound sound : soundsOf(deviceId)) {
            if (sound.target == 1) {
                list.add(new UserDefineAudioBean(sound.id, sound.name));
            }
        }
        return list;
    }

    @Override
    protected GreeterBean greeterSounds(long deviceId, GreeterBean greeter) {
        String[] chosen = greeterChoices.containsKey(deviceId) ? greeterChoices.get(deviceId) : new String[]{"0", "0"};
        setField(greeter, "mEnterID", chosen[0]);
        setField(greeter, "mLeaveID", chosen[1]);
        ArrayList<GreeterFile> files = new ArrayList<>();
        for (Sound sound : soundsOf(deviceId)) {
            if (sound.target == 0) {
                files.add(new GreeterFile(2, 3, String.valueOf(sound.id), sound.name));
            }
        }
        greeter.setGreeterFiles(files);
        PlanBean plan = greeterPlans.get(deviceId);
        if (plan != null) {
            greeter.getGreeterPlan().init(plan.getStartHour(), plan.getStartMin(), plan.getEndHour(), plan.getEndMin(),
                    plan.getWeekdays(), plan.isPlanEnable() ? 1 : 0);
        }
        return greeter;
    }

    /** The greeter's sound (type, then the enter id or the leave id; an empty one stays). */
    @Implementation
    protected int devReqSetGreeterAudioNative(long pointer, int type, final String enterId, final String leaveId,
                                              final long deviceId, int listType) {
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                String[] chosen = greeterChoices.containsKey(deviceId) ? greeterChoices.get(deviceId) : new String[]{"0", "0"};
                greeterChoices.put(deviceId, new String[]{enterId.isEmpty() ? chosen[0] : enterId,
                        leaveId.isEmpty() ? chosen[1] : leaveId});
            }
        });
    }

    @Implementation
    protected int devReqSetGreeterPlanNative(long pointer, PlanBean plan, final long deviceId, int listType) {
        final PlanBean kept = new PlanBean(plan.getStartHour(), plan.getStartMin(), plan.getEndHour(), plan.getEndMin(),
                plan.getWeekdays(), plan.isPlanEnable() ? 1 : 0);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                greeterPlans.put(deviceId, kept);
            }
        });
    }

    @Implementation
    protected int devReqModifyUserDefAudioNameNative(long pointer, long deviceId, int greeter, int audioId,
                                                     final String name, int listType) {
        final Sound sound = sound(deviceId, audioId);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                if (sound != null) {
                    sound.name = name;
                }
            }
        });
    }

    /** The sounds of the user's own with these ids are deleted from the device (a greeter file, an alarm sound, a library sound). */
    private int deleteSounds(long deviceId, final List<String> ids) {
        final ArrayList<Sound> own = soundsOf(deviceId);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                for (int i = own.size() - 1; i >= 0; i--) {
                    if (ids.contains(String.valueOf(own.get(i).id))) {
                        own.remove(i);
                    }
                }
            }
        });
    }

    @Implementation
    protected int devReqDeleteGreeterFileNative(long pointer, int audioId, long deviceId, int listType) {
        return deleteSounds(deviceId, Arrays.asList(String.valueOf(audioId)));
    }

    @Implementation
    protected int devReqDeleteUserDefAudiosNative(long pointer, long deviceId, int[] audioIds, int count, int listType) {
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ids.add(String.valueOf(audioIds[i]));
        }
        return deleteSounds(deviceId, ids);
    }

    @Implementation
    protected int devReqDeleteAudioOfAudioLibNative(long pointer, long deviceId, int channelId, int listType,
                                                    int[] types, ArrayList<String> audioIds, int count) {
        return deleteSounds(deviceId, new ArrayList<>(audioIds.subList(0, count)));
    }

    /** The device plays the alarm sound of the user's own once (the app hands the sound's id). */
    @Implementation
    protected int devReqTestUserDefAudioAlarmNative(long pointer, long deviceId, int audioId, int play, int listType) {
        return answer(0);
    }

    @Implementation
    protected int devReqGetUserDefAudioAlarmListNative(long pointer, long deviceId, int listType, int flag) {
        return answer(0);
    }

    /** An event's own alarm sound and how often it plays, on the linkage the app reads. */
    @Implementation
    protected int devReqSetSmartEventAlarmAudioTypeOrPlayTimesNative(long pointer, long deviceId, final int detectionType,
                                                                    int mode, final int audioType, final int playTimes,
                                                                    int listType, int channelId) {
        final LinkageCapabilityBean linkage = devGetLinkageCapabilityBeanNative(pointer, deviceId, listType);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(linkage, "m" + EVENT[detectionType] + "SoundAlarmType", audioType);
                setField(linkage, "m" + EVENT[detectionType] + "SoundAlarmTimes", playTimes);
            }
        });
    }

    @Implementation
    protected int devReqGetAudioLibListNative(long pointer, long deviceId, int channelId, int listType, int category) {
        return answer(0);
    }

    /** The audio library: the user's own sounds (category 2); the device brings none of its own (3). */
    @Implementation
    protected ArrayList<AudioLibAudioFileBean> devGetAudioLibListNative(long pointer, long deviceId, int channelId,
                                                                       int listType, int category) {
        ArrayList<AudioLibAudioFileBean> list = new ArrayList<>();
        for (Sound sound : soundsOf(deviceId)) {
            if (sound.target == 4 && category == 2) {
                list.add(new AudioLibAudioFileBean(0, 2, String.valueOf(sound.id), sound.name));
            }
        }
        return list;
    }

    @Implementation
    protected int devReqModifyAudioOfAudioLibNative(long pointer, long deviceId, int channelId, int listType,
                                                    ArrayList<String> ids, ArrayList<String> names, int count) {
        final ArrayList<Sound> renamed = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            renamed.add(sound(deviceId, Integer.parseInt(ids.get(i))));
        }
        final ArrayList<String> newNames = new ArrayList<>(names);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < renamed.size(); i++) {
                    if (renamed.get(i) != null) {
                        renamed.get(i).name = newNames.get(i);
                    }
                }
            }
        });
    }

    /** The device plays a sound of its library once. */
    @Implementation
    protected int devReqTestAudioOfAudioLibNative(long pointer, long deviceId, int channelId, int listType,
                                                  String audioId, int audioType, int led) {
        return answer(0);
    }

    @Implementation
    protected int devCloudReqGetCloudVoiceListByPageNative(long pointer, int page) {
        return answer(0);
    }

    /** The cloud's voices: page 1 holds those the user kept (uploaded, or converted and kept); page 0 none. */
    @Implementation
    protected ArrayList<CloudVoiceEntryBean> devGetCloudVoiceListByPageNative(long pointer, int page) {
        ArrayList<CloudVoiceEntryBean> list = new ArrayList<>();
        for (String[] voice : cloudVoices) {
            if (page == 1 && "1".equals(voice[3])) {
                list.add(new CloudVoiceEntryBean(voice[0], voice[1]));
            }
        }
        return list;
    }

    /** A recording sent to the cloud (its name, its file): kept; the event carries its id. */
    @Implementation
    protected int devCloudReqUploadCloudVoiceNative(long pointer, String name, String path, CloudVoiceConfigBean config) {
        String id = "voice-" + (cloudVoices.size() + 1);
        cloudVoices.add(new String[]{id, name, path, "1"});
        return answer(0, 0, 0L, id.getBytes());
    }

    /** Text to speech: the cloud makes a plain audio file of the text (A-law silence, 0.1 s a character). */
    @Implementation
    protected int devCloudReqConvertTextToVoiceNative(long pointer, String text, String voice, String mood, int speed,
                                                      CloudVoiceConfigBean config) {
        String id = "voice-" + (cloudVoices.size() + 1);
        File file = new File(IPCApplication.instance.getCacheDir(), "cloud/" + id + ".alaw");
        file.getParentFile().mkdirs();
        byte[] silence = new byte[800 * Math.max(text.length(), 10)];
        Arrays.fill(silence, (byte) 0xD5);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(silence);
        } catch (IOException e) {
            return answer(-1, -1, 0L, new byte[0]);
        }
        cloudVoices.add(new String[]{id, text, file.getPath(), "0"});
        return answer(0, 0, 0L, id.getBytes());
    }

    private String[] cloudVoice(String id) {
        for (String[] voice : cloudVoices) {
            if (voice[0].equals(id)) {
                return voice;
            }
        }
        return null;
    }

    @Implementation
    protected CloudVoiceBean devGetCloudVoiceByFileIDNative(long pointer, String id) {
        return new CloudVoiceBean(id, id, 0, "", CloudVoiceConfigBean.getDefault());
    }

    /** Downloads a cloud voice (its URL is its id): done (5) with the file's path, or failed (6). */
    @Implementation
    protected int devDownloadCloudVoiceFileNative(long pointer, String url) {
        String[] voice = cloudVoice(url);
        return voice == null ? answer(6, -1, 0L, new byte[0]) : answer(5, 0, 0L, voice[2].getBytes());
    }

    /** A converted voice kept (1) or dropped (2). */
    @Implementation
    protected int devCloudReqModifyConvertedTextVoiceStateNative(long pointer, String id, final int state) {
        final String[] voice = cloudVoice(id);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                if (voice != null && state == 1) {
                    voice[3] = "1";
                } else if (voice != null) {
                    cloudVoices.remove(voice);
                }
            }
        });
    }

    /** The cloud's voices with these ids are deleted. */
    @Implementation
    protected int devCloudReqDeleteCloudVoicesNative(long pointer, ArrayList<String> ids, int count) {
        final List<String> deleted = new ArrayList<>(ids.subList(0, count));
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                for (String id : deleted) {
                    cloudVoices.remove(cloudVoice(id));
                }
            }
        });
    }

    @Implementation
    protected int devCloudReqModifyCloudVoiceNameNative(long pointer, String id, final String name) {
        final String[] voice = cloudVoice(id);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                if (voice != null) {
                    voice[1] = name;
                }
            }
        });
    }

    /**
     * The native encoder of the phone's recorder (TPMediaPlayer's data out, which AudioTalkPlayer
     * starts and stops): from start to stop it takes the microphone (Robolectric's AudioRecord) at
     * 8000 samples a second and writes them A-law coded, one byte a sample, to the data-out file.
     */
    @Implements(value = TPMediaPlayer.class, isInAndroidSdk = false)
    public static class Microphone {
        private String uri;
        private long startedAt = -1;

        @Implementation
        protected void setDataOurUriNative(long pointer, int stream, String uri, int offset) {
            this.uri = uri;
        }

        @Implementation
        protected void encodeDataOutStartNative(long pointer) {
            startedAt = SystemClock.uptimeMillis();
        }

        @Implementation
        protected void encodeDataOutStopNative(long pointer) {
            if (uri == null || startedAt < 0) {
                return;
            }
            int samples = (int) ((SystemClock.uptimeMillis() - startedAt) * 8);
            startedAt = -1;
            AudioRecord mic = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(2 * samples, 2));
            short[] pcm = new short[samples];
            mic.startRecording();
            mic.read(pcm, 0, samples);
            mic.stop();
            mic.release();
            byte[] alaw = new byte[samples];
            for (int i = 0; i < samples; i++) {
                alaw[i] = aLaw(pcm[i]);
            }
            try (FileOutputStream out = new FileOutputStream(Uri.parse(uri).getPath())) {
                out.write(alaw);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        /** G.711 A-law of one 16-bit sample. */
        private static byte aLaw(short sample) {
            int sign = sample >= 0 ? 0x80 : 0;
            int magnitude = Math.min(Math.abs((int) sample) >> 3, 0xFFF);
            int exponent = 7;
            while (exponent > 0 && (magnitude & (0x800 >> (7 - exponent))) == 0) {
                exponent--;
            }
            int mantissa = exponent == 0 ? (magnitude >> 1) & 0x0F : (magnitude >> exponent) & 0x0F;
            return (byte) ((sign | (exponent << 4) | mantissa) ^ 0x55);
        }
    }
}
