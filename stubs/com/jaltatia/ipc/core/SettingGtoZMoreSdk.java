/*
 * Part of the stand-in for the native camera/cloud SDK (see IPCAppContextJNI): the requests and
 * stores of device settings III, second half: notifications, audio, time plans, password by code, reboot, QR code (part 8).
 * One shadow class of IPCAppContext split by area; the areas form one chain of superclasses
 * (IPCAppContextJNI at the top, SdkBase at the bottom), so that an area reads the stores below it.
 * It keeps what the app sets: message push on/off, app notifications, video messages, each event
 * type's message push switch (on the device's DetectionInfoBean; which events a camera detects is a
 * test's call, detectsForPush), the message
 * push plan and the AI assistant's push plans, the voice call mode, a camera display's voice
 * control, and each device's timed reboot (all off or empty until the app sets them). No WeChat
 * account is bound to pushes unless a test's call bound one (SettingAtoFMoreSdk). A reboot answers "rebooting" at once and "done" when the device is
 * back, REBOOT_MILLIS later. The code for a device password change is the one a test said was
 * sent (AccountSdk.verificationCodeSent).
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

import java.util.ArrayList;
import java.util.HashMap;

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
}
