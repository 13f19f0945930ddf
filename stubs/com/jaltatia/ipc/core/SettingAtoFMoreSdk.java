/*
 * Part of the stand-in for the native camera/cloud SDK (see IPCAppContextJNI): the requests and
 * stores of device settings II, second half: control, screen, display, voice commands, face comparison, firmware.
 * One shadow class of IPCAppContext split by area; the areas form one chain of superclasses
 * (IPCAppContextJNI at the top, SdkBase at the bottom), so that an area reads the stores below it.
 * Firmware: a newer firmware exists only when a test's call offers it (offerFirmware); a check
 * then tells the device about it, and an upgrade puts it on the device; until the device has it,
 * the app is told to alert to the upgrade (cloud playback's firmware tips).
 * Device control: the LED, the microphone and speaker volumes and the picture's flip and rotation
 * and the voice commands switch that the app sets are kept on the device and read back; a
 * device's lamps are a LampBean kept per device, blank unless a test's call (lamp) gives it some
 * (night vision and white light requests are SettingGtoZSdk's; the alarm linkage is SettingAtoFSdk's). A camera
 * display's brightness, stretch mode, volume and polling go to its display config (DeviceSettingSdk).
 * Face comparison: whether it is on and which list (white or black) it compares against are kept
 * on the device; the device's face group starts with no faces, and keeps its message push, sound
 * alarm and light alarm as the app sets them.
 * Text message pushes: the phone number given with the code the cloud texted to it (which code
 * arrives is a test's call, verificationCodeSent) is kept on the device; a wrong code is refused.
 * WeChat pushes: WeChat is not on the phone, so a WeChat account is bound to a device's pushes only
 * by a test's call (weChatBoundOnAnotherPhone); it is read back (SettingGtoZMoreSdk's push bean)
 * until the app unbinds it.
 */
package com.jaltatia.ipc.core;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.FaceComparisonGroupInfo;
import com.jaltatia.ipc.bean.LampBean;
import com.jaltatia.ipc.bean.PushToWeChatBean;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;

@Implements(value = IPCAppContext.class, isInAndroidSdk = false)
public abstract class SettingAtoFMoreSdk extends SettingAtoFSdk {

    /** The firmware offered for each device (by its ID): version and release log. */
    private final HashMap<String, String[]> firmwareOffers = new HashMap<>();

    // ---- firmware ----

    /** A test's call: the cloud offers a newer firmware for the device with this ID. */
    public void offerFirmware(String id, String version, String releaseLog) {
        firmwareOffers.put(id, new String[]{version, releaseLog});
    }

    /** A check tells the device of the firmware offered for it, if any. */
    @Implementation
    protected int devReqCheckFirmwareUpgradeNative(long pointer, long deviceId, int listType, int channelId) {
        DeviceBean device = storedDevice(deviceId, listType);
        String[] offer = newerFirmware(device);
        if (offer != null) {
            setField(device, "mFWNewNotify", 1);
            setField(device, "mNewVersion", offer[0]);
            setField(device, "mReleaseLog", offer[1]);
        }
        return answer(0);
    }

    /** The app alerts to an upgrade while the firmware offered for the device is not on it. */
    @Implementation
    protected boolean AppConfigShouldAlertUpgradeNative(long deviceId, int channelId, long pointer) {
        return newerFirmware(storedDevice(deviceId, 0)) != null;
    }

    /** The firmware offered for the device while it is not on it; null otherwise. */
    private String[] newerFirmware(DeviceBean device) {
        String[] offer = device == null ? null : firmwareOffers.get(device.getQRCode());
        return offer != null && !offer[0].equals(device.getFirmwareVersion()) ? offer : null;
    }

    @Implementation
    protected int devReqGetSWVersionNative(long pointer, long deviceId, int listType, int channelId) {
        return answer(0);
    }

    /** The upgrade puts the offered firmware on the device and finishes (event result 0). */
    @Implementation
    protected int devReqUpgradeNative(long pointer, long deviceId, int listType, int channelId) {
        final DeviceBean device = storedDevice(deviceId, listType);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(device, "mFirmwareVersion", device.getNewFirmwareVersion());
                setField(device, "mFWNewNotify", 0);
                setField(worldDevice(device.getQRCode()), "mFirmwareVersion", device.getNewFirmwareVersion());
            }
        });
    }

    // ---- device control ----

    /** Each device's lamps and night vision, by device id. */
    protected final HashMap<Long, LampBean> lamps = new HashMap<>();

    /** A test's call: the device with this id has these lamps (none until then). */
    public void lamp(long deviceId, LampBean lamp) {
        lamps.put(deviceId, lamp);
    }

    @Implementation
    protected LampBean devGetLampBeanNative(long pointer, long deviceId, int listType, int channelId) {
        LampBean lamp = lamps.get(deviceId);
        return lamp != null ? lamp : DeviceSettingSdk.blank(LampBean.class);
    }

    @Implementation
    protected int devReqLoadDeviceControlInfoNative(long pointer, long deviceId, int listType, int channelId) {
        return answer(0);
    }

    @Implementation
    protected int devReqSetLEDStatusNative(long pointer, long deviceId, final int on, int listType, int channelId) {
        final DeviceBean device = storedDevice(deviceId, listType);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(device, "mLEDStatus", on == 1);
            }
        });
    }

    /** The microphone's volume (microphone true) or the speaker's. */
    @Implementation
    protected int devReqSetAudioConfigVolumeNative(long pointer, long deviceId, final boolean microphone,
                                                   final int volume, int listType) {
        final DeviceBean device = storedDevice(deviceId, listType);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(device, microphone ? "mMicrophoneVolume" : "mSpeakerVolume", volume);
            }
        });
    }

    @Implementation
    protected int devReqSetImageSwitchConfigNative(long pointer, long deviceId, int listType, int displayMode,
                                                   final int flipType, final int rotateType, int channelId) {
        final DeviceBean device = storedDevice(deviceId, listType);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(device, "mImageSwitchFlipType", flipType);
                setField(device, "mImageSwitchRotateType", rotateType);
            }
        });
    }

    /** The voice commands switch. */
    @Implementation
    protected int devReqSetAudioCommandInfoNative(long pointer, long deviceId, int channelId, int listType,
                                                  final int state) {
        final DeviceBean device = storedDevice(deviceId, listType);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(device, "mAudioCommandEnable", state == 1);
            }
        });
    }

    // ---- camera display ----

    @Implementation
    protected int devReqSetDisplayScreenParamNative(long pointer, long deviceId, int channelId, final int brightness,
                                                    final int stretchMode) {
        final DeviceSettings store = settingsOf(deviceId, -1);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                store.brightness = brightness;
                store.stretchMode = stretchMode;
            }
        });
    }

    @Implementation
    protected int devReqSetDisplayPollingConfigNative(long pointer, long deviceId, int channelId, final int enabled,
                                                      final int interval) {
        final DeviceSettings store = settingsOf(deviceId, -1);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                store.pollingEnabled = enabled;
                store.pollingInterval = interval;
            }
        });
    }

    /** The chosen ringtone and the display's volume. */
    @Implementation
    protected int devReqSetRingToneNative(long pointer, long deviceId, int channelId, final int ringtoneId,
                                          final int volume) {
        final DeviceSettings store = settingsOf(deviceId, -1);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                store.ringtoneId = ringtoneId;
                store.volume = volume;
            }
        });
    }

    // ---- face comparison ----

    @Implementation
    protected int devReqGetFaceComparisonStatusNative(long pointer, long deviceId, int listType) {
        return answer(0);
    }

    @Implementation
    protected int devReqSetFaceComparisonStatusNative(long pointer, long deviceId, int listType, int switchChanged,
                                                      final int enabled, final int whiteMode) {
        final DeviceBean device = storedDevice(deviceId, listType);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(device, "mIsFaceComparisonEnabled", enabled == 1);
                setField(device, "mIsFaceComparisonWhiteMode", whiteMode == 1);
            }
        });
    }

    /** Each device's face group: its message push, sound alarm and light alarm, as the app set them. */
    private final HashMap<Long, boolean[]> faceGroups = new HashMap<>();

    /** The device's face group for the current mode: the faces put on its black and white lists (DeviceSettingSdk). */
    @Implementation
    protected FaceComparisonGroupInfo devGetFaceComparisonCurrentModeGroupInfoNative(long pointer, long deviceId,
                                                                                   int listType) {
        boolean[] kept = faceGroups.containsKey(deviceId) ? faceGroups.get(deviceId) : new boolean[3];
        FaceComparisonGroupInfo info = new FaceComparisonGroupInfo("", 0, 0, false, kept[0], kept[1], kept[2], false);
        info.setFaceInfoList(comparisonFaces(deviceId, false), comparisonFaces(deviceId, true));
        return info;
    }

    /** The face group's push, sound and light alarm (the app hands them last, in this order). */
    @Implementation
    protected int devReqSetFaceComparisonGroupConfigNative(long pointer, final long deviceId, int listType,
                                                           int whiteMode, int unused, final int push,
                                                           final int sound, final int light) {
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                faceGroups.put(deviceId, new boolean[]{push == 1, sound == 1, light == 1});
            }
        });
    }

    @Implementation
    protected int devReqGetFaceComparisonCurrentModeGroupInfoNative(long pointer, long deviceId, int listType,
                                                                   int source) {
        return answer(0);
    }

    // ---- the phone number of text message pushes (cloud) ----

    @Implementation
    protected int cloudReqGetAIAssistantPushMobilephoneNumberNative(long pointer, String cloudDeviceId, int channelId) {
        return answer(0);
    }

    /** The cloud texts a code to the number; which code arrives is a test's call (verificationCodeSent). */
    @Implementation
    protected int cloudReqSendAIAssistantMobileVerificationCodeNative(long pointer, String cloudDeviceId,
                                                                       int channelId, String phoneNumber) {
        return answer(0);
    }

    /** The number is kept on the device when the code texted to it comes with it; a wrong code is refused. */
    @Implementation
    protected int cloudReqSetAIAssistantPushMobilephoneNumberNative(long pointer, String cloudDeviceId, int channelId,
                                                                     final String phoneNumber, String verifyCode) {
        if (!codeMatches(verifyCode)) {
            return answer(-1, ERROR_WRONG_VERIFY_CODE, 0L, new byte[0]);
        }
        final DeviceBean device = byCloudId(cloudDeviceId);
        return answerSetting(new Runnable() {
            @Override
            public void run() {
                setField(device, "mPhoneNumber", phoneNumber);
            }
        });
    }

    /** The added camera with this cloud device ID, or null. */
    protected DeviceBean byCloudId(String cloudDeviceId) {
        for (DeviceBean device : deviceList(0)) {
            if (cloudDeviceId != null && cloudDeviceId.equals(device.getCloudDeviceID())) {
                return device;
            }
        }
        return null;
    }

    // ---- a WeChat account bound to a device's pushes (cloud) ----

    /** The WeChat account bound to each device's pushes (by the device's ID). */
    private final HashMap<String, PushToWeChatBean> weChatBindings = new HashMap<>();

    /**
     * A test's call: on another phone (one with WeChat) this account's user bound the WeChat user
     * with this nickname to the pushes of the device with this ID, following the public account.
     */
    public void weChatBoundOnAnotherPhone(String id, String unionId, String nickName, String publicAccountName) {
        weChatBindings.put(id, new PushToWeChatBean(unionId, nickName, "", true, true, true, publicAccountName, "", ""));
    }

    /** The WeChat account bound to the pushes of the added device, or null. */
    protected PushToWeChatBean weChatBinding(long deviceId) {
        DeviceBean device = storedDevice(deviceId, 0);
        return device == null ? null : weChatBindings.get(device.getQRCode());
    }

    @Implementation
    protected int cloudReqGetWeChatUserInfoNative(long pointer, String cloudDeviceId, String unionId) {
        return answer(0);
    }

    @Implementation
    protected int cloudReqGetPublicAccountInfoNative(long pointer, String cloudDeviceId) {
        return answer(0);
    }

    /** Unbinding takes the WeChat account off the device's pushes. */
    @Implementation
    protected int cloudReqUnbindWeChatNative(long pointer, String cloudDeviceId, String unionId) {
        DeviceBean device = byCloudId(cloudDeviceId);
        if (device != null) {
            weChatBindings.remove(device.getQRCode());
        }
        return answer(0);
    }
}
