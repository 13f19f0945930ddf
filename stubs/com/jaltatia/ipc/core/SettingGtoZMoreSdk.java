/*
 * Part of the stand-in for the native camera/cloud SDK (see IPCAppContextJNI): the requests and
 * stores of device settings III, second half: notifications, audio, time plans, password by code, reboot, QR code (part 8).
 * One shadow class of IPCAppContext split by area; the areas form one chain of superclasses
 * (IPCAppContextJNI at the top, SdkBase at the bottom), so that an area reads the stores below it.
 * A reboot answers "rebooting" at once and "done" when the device is back, REBOOT_MILLIS later;
 * the timed reboot of each device is kept as the app sets it (off until then). The code for a
 * device password change is the one a test said was sent (AccountSdk.verificationCodeSent).
 */
package com.jaltatia.ipc.core;

import android.os.Handler;
import android.os.Looper;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.RebootInfoBean;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;

@Implements(value = IPCAppContext.class, isInAndroidSdk = false)
public abstract class SettingGtoZMoreSdk extends SettingGtoZSdk {

    /** How long a device takes to reboot and come back. */
    public static final long REBOOT_MILLIS = 30_000L;
    /** The SDK's result while a device reboots. */
    private static final int REBOOTING = 141;

    /** The timed reboot of each device or channel (enabled, days, time). */
    private final HashMap<String, RebootInfoBean> timedReboots = new HashMap<>();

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
    protected int devReqSetVideoMsgSwitchNative(long pointer, final boolean on, long deviceId, int listType) {
        final DeviceBean device = storedDevice(deviceId, listType);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(device, "mVideoMsgEnable", on);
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
