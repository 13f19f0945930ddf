package com.jaltatia.ipc.producer;

import android.content.Context;

import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.IpcUtils;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Holds the state of one device being added and maps its device type, LED type and reonboard flag
 * to the drawables and strings each setup screen shows. Only one bean is held at a time, and every
 * resource getter reads it.
 */
public class BaseAddDeviceProducer {
    private static final String TAG = "BaseAddDeviceProducer";

    public class DeviceBeanForAddUI {
        public String qrcode;
        public boolean manual;
        public boolean wired;
        public boolean reonboard;

        public int devType;
        public int ledSupport;
        public int onboardingState;
        public int voiceSupport;
        public int bindState;
        public int onlineState;
        public String wifiSSID;
        public String wifiPwd;
        public String wifiBssid;
        public int wifiAuth;
        public int connectWifiTime;
        public String devPwd;
        public boolean retry;
        public boolean oldQRcode;
        public boolean directAdd;
        public int listType;
        public int devPort;

        public DeviceBeanForAddUI(String qrcode, boolean manual, int listType) {
            this.qrcode = qrcode;
            this.manual = manual;
            this.listType = listType;

            // The order matters here. onboardSetQRCode must run before the four
            // onboardGet...ByQRCode calls, since those read the code stored by that call rather
            // than taking it as an argument.
            IPCAppContext context = IPCApplication.instance.getAppContext();
            context.onboardSetQRCode(qrcode, manual);
            devType = context.onboardGetDeviceTypeByQRCode();
            ledSupport = context.onboardGetLedTypeByQRCode();
            onboardingState = context.onboardGetOnboardingTypeByQRCode();
            voiceSupport = context.onboardGetSpeakerTypeByQRCode();
            // onboardCheckQRCode returning 2 is the only result that marks the code as old. Any
            // other result, including an error, leaves oldQRcode false.
            oldQRcode = context.onboardCheckQRCode(qrcode) == 2;
            bindState = 0;
            onlineState = 0;
            wifiSSID = "";
            wifiPwd = "";
            wifiBssid = "";
            wifiAuth = 0;
            // The Wi-Fi, bind, online and retry fields start empty or 0 here. They are filled in
            // later by the steps that use this bean.
            devPort = 80;
            devPwd = "";
            retry = false;
            connectWifiTime = 0;
            // onboarding types 2, 6 and 9 count as wired
            wired = onboardingState == 2 ||
                    onboardingState == 6 ||
                    onboardingState == 9;
            // A new bean always starts with reonboard false. It has to be set afterwards on the
            // bean returned by getDeviceBeanForAdd for the reonboard screens to appear.
            reonboard = false;
        }
    }

    private DeviceBeanForAddUI mDeviceBeanForAdd = null;
    protected int mDeviceType = -1;

    private static AddDeviceProducer INSTANCE = null;

    /**
     * This is double-checked lazy creation, but INSTANCE is not volatile, so the Java memory model
     * does not guarantee that another thread sees a fully built object. The getter returns the
     * AddDeviceProducer subclass, so any overrides of the protected hooks in that class apply to
     * every caller.
     */
    public static AddDeviceProducer getInstance() {
        if (INSTANCE == null) {
            synchronized (BaseAddDeviceProducer.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AddDeviceProducer();
                }
            }
        }
        return INSTANCE;
    }

    protected BaseAddDeviceProducer() {
    }

    /**
     * The default onboarding port is 80, the same value the bean sets as devPort. A subclass may
     * override it.
     */
    public int getOnboardPort() {
        return 80;
    };

    public int getPrepareDeviceTitle() {
        return CONFIG_TITLE_PREPARE_DEVICE;
    }

    public boolean hasAudioConfig() {
        return true;
    }

    public boolean supportDeviceAddByType() { return true; };

    /**
     * This is a linear search over getSupportDeviceType(), so a subclass that overrides that list
     * also changes the result here. An empty list makes every type unsupported.
     */
    public boolean supportDeviceType(int deviceType) {
        int[] support_device_type = getSupportDeviceType();
        for (int type : support_device_type) {
            if (type == deviceType)
                return true;
        }
        return false;
    }

    private static final int CONFIG_TITLE_PREPARE_DEVICE = R.string.device_add_smartconfig_one_up_title;
    private static final int CONFIG_TITLE_ADD_DEVICE = R.string.device_add_smartconfig_three_guide_title;
    // IPC, NVR, camera display, doorbell, solar controller
    private static final int[] CONFIG_SUPPORT_DEVICE_TYPE = new int[] {0, 1, 3, 4, 5};

    protected int[] getSupportDeviceType() {
        return CONFIG_SUPPORT_DEVICE_TYPE;
    }

    public int getAutoScanTitle() {
        return R.string.onboarding_device_add_auto_scan_guide_title;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(int deviceType) {
        mDeviceType = deviceType;
    }

    public String getTextByResourceId(Context context, int resId) {
        return IpcUtils.getDeviceTypeLabel(context, resId, mDeviceType);
    }

    /**
     * This replaces any earlier bean, so fields set on the old one, such as Wi-Fi credentials or
     * reonboard, are lost. Each call also passes the QR code to the app context again.
     */
    public void setDeviceBeanForAdd(String qrcode, boolean manual, int listType) {
        mDeviceBeanForAdd = new DeviceBeanForAddUI(qrcode, manual, listType);
    }

    public DeviceBeanForAddUI getDeviceBeanForAdd() {
        return mDeviceBeanForAdd;
    }

    public class SmartConfigStepOneResource {
        public int drawable;
        public int guideContent;
        public int okContent;
        public int notOkContent;
        public int drawableType;
        public SmartConfigStepOneResource(int drawable, int guideContent, int okContent, int notOkContent, int drawableType) {
            this.drawable = drawable;
            this.guideContent = guideContent;
            this.okContent = okContent;
            this.notOkContent = notOkContent;
            this.drawableType = drawableType;
        }
    }

    /**
     * mDeviceBeanForAdd must have been set through setDeviceBeanForAdd first, or this method
     * throws a NullPointerException. The same rule holds for getSmartConfigStepThreeResource and
     * getVoiceConfigResource.
     */
    public SmartConfigStepOneResource getSmartConfigStepOneResource() {
        // Reonboarding is checked before the device-type switch, so a reonboarded device never
        // gets the LED-specific first step. Doorbells get their own image, and every other type
        // shares one screen. notOkContent is -1 here because this screen has no failure text.
        if (mDeviceBeanForAdd.reonboard) {
            if (mDeviceBeanForAdd.devType == 4) {
                return new SmartConfigStepOneResource(R.drawable.door_ipc_step1,
                        R.string.device_add_reonboard_one_guide_doorbell,
                        R.string.device_add_reonboard_ont_confirm,
                        -1,
                        0);
            } else {
                return new SmartConfigStepOneResource(R.drawable.device_add_by_smartconfig_step1_wireless_none,
                        R.string.device_add_reonboard_one_content,
                        R.string.device_add_reonboard_ont_confirm,
                        -1,
                        0);
            }
        }
        switch (mDeviceBeanForAdd.devType) {
            case 0: // IPC
                // ledSupport 1 to 3 selects an animated GIF (drawableType 1). Any other value,
                // including 0, falls to the wired-IPC screen with a PNG (drawableType 0).
                switch (mDeviceBeanForAdd.ledSupport) {
                    case 1:
                        // RG
                        return new SmartConfigStepOneResource(R.drawable.device_add_by_smartconfig_step1_wireless_rg,
                                R.string.device_add_smartconfig_one_down_rg_title,
                                R.string.device_add_smartconfig_one_ok,
                                R.string.device_add_smartconfig_one_error,
                                1);
                    case 2:
                        // RED
                        return new SmartConfigStepOneResource(R.drawable.device_add_by_smartconfig_step1_wireless_red,
                                R.string.device_add_smartconfig_one_guide_content_red,
                                R.string.device_add_smartconfig_one_red_ok,
                                R.string.device_add_smartconfig_one_red_error,
                                1);
                    case 3:
                        // GREEN
                        return new SmartConfigStepOneResource(R.drawable.device_add_by_smartconfig_step1_wireless_green,
                                R.string.device_add_smartconfig_one_guide_content_green,
                                R.string.device_add_smartconfig_one_green_ok,
                                R.string.device_add_smartconfig_one_green_error,
                                1);
                    default:
                        // wired IPC
                        return new SmartConfigStepOneResource(R.drawable.device_add_by_smartconfig_step1_wireless_none,
                                R.string.device_add_wired_one_guide_content,
                                R.string.device_add_smartconfig_one_ok_common,
                                R.string.device_add_smartconfig_one_error_common,
                                0);
                }

            case 1: // NVR
                return new SmartConfigStepOneResource(R.drawable.device_add_by_smartconfig_step1_wireless_none,
                        R.string.device_add_wired_one_guide_content,
                        R.string.device_add_smartconfig_one_ok_common,
                        R.string.device_add_smartconfig_one_error_common,
                        0);

            case 4: // doorbell
                return new SmartConfigStepOneResource(R.drawable.door_ipc_step1,
                        R.string.device_add_smartconfig_one_guide_doorbell,
                        R.string.device_add_smartconfig_one_ok_doorbell,
                        R.string.device_add_smartconfig_one_error_doorbell,
                        0);

            case 5: // solar controller
                return new SmartConfigStepOneResource(R.drawable.device_add_by_smartconfig_step1_wireless_none,
                        R.string.device_add_wired_one_guide_content,
                        R.string.device_add_smartconfig_one_ok_common,
                        R.string.device_add_smartconfig_one_error_common,
                        0);

            case 3: // camera display
                return new SmartConfigStepOneResource(R.drawable.step1_wireless_videoscreen,
                        R.string.device_add_camera_display_one_guide_content,
                        R.string.device_add_smartconfig_one_ok_common,
                        R.string.device_add_smartconfig_one_error_common,
                        0);
        }
        // This is reached for device types outside the switch, such as 2 or -1, and it shows the
        // same generic wired screen as NVR.
        return new SmartConfigStepOneResource(R.drawable.device_add_by_smartconfig_step1_wireless_none,
                R.string.device_add_wired_one_guide_content,
                R.string.device_add_smartconfig_one_ok_common,
                R.string.device_add_smartconfig_one_error_common,
                0);
    }

    public class SmartConfigStepThreeResource {
        public DrawableResource connectWifidrawable;
        public DrawableResource connectWifiFailDrawable;
        public DrawableResource deviceAddDrawable;
        public DrawableResource deviceAddFailDrawable;
        public int guideTitle;
        public int connectWifiTv;
        public int connectWifiFailTv;
        public int connectWifiSuccessTv;
        public int deviceAddTv;
        public int deviceAddFailTv;
        public int deviceAddSuccessTv;
        public int connectWifiFailForLedTv;
        public int ledWifiFailTv;
        public int lefWifiSuccessTv;
        public int addFailReason;
    }

    public class DrawableResource {
        public int res;
        public int type;
        public DrawableResource(int res, int type) {
            this.res = res;
            this.type = type;
        }
    }

    public static final int DRAWABLE_TYPE_PNG = 0;
    public static final int DRAWABLE_TYPE_GIF = 1;

    private void setSmartConfigStepThreeResourceForIPC(SmartConfigStepThreeResource resource) {
        resource.connectWifidrawable = new DrawableResource(R.drawable.device_add_by_smartconfig_step3_wireless_gif, 1);
        // LED types 1 and 3 share all the tip strings and addFailReason 0, and differ only in the
        // failure GIF. Type 2 is the only one that sets addFailReason to 1. In the RED branch, the
        // ledWifiFailTv and lefWifiSuccessTv strings are assigned opposite to their names compared
        // with the other branches, so keep them as they are unless both screens are checked.
        switch (mDeviceBeanForAdd.ledSupport) {
            case 1:
                // RG
                resource.connectWifiFailDrawable = new DrawableResource(R.drawable.device_add_smartconfig_three_error_rd, 1);
                resource.connectWifiFailForLedTv = R.string.device_add_smartconfig_three_green_tip;
                resource.ledWifiFailTv = R.string.device_add_smartconfig_three_green_light_err;
                resource.lefWifiSuccessTv = R.string.device_add_smartconfig_three_green_no_err;
                resource.addFailReason = 0;
                break;
            case 2:
                // RED
                resource.connectWifiFailDrawable = new DrawableResource(R.drawable.device_add_smartconfig_three_error_red, 1);
                resource.connectWifiFailForLedTv = R.string.device_add_smartconfig_three_error_red_tips;
                resource.ledWifiFailTv = R.string.device_add_smartconfig_three_red_tips_ok;
                resource.lefWifiSuccessTv = R.string.device_add_smartconfig_three_red_tips_error;
                resource.addFailReason = 1;
                break;
            case 3:
                // GREEN
                resource.connectWifiFailDrawable = new DrawableResource(R.drawable.device_add_smartconfig_three_error_green, 1);
                resource.connectWifiFailForLedTv = R.string.device_add_smartconfig_three_green_tip;
                resource.ledWifiFailTv = R.string.device_add_smartconfig_three_green_light_err;
                resource.lefWifiSuccessTv = R.string.device_add_smartconfig_three_green_no_err;
                resource.addFailReason = 0;
                break;
            default:
                // wired IPC
                resource.connectWifiFailForLedTv = 0;
                resource.ledWifiFailTv = 0;
                resource.lefWifiSuccessTv = 0;
                resource.connectWifiFailDrawable = null;
                resource.addFailReason = 0;
                break;
        }
        resource.deviceAddDrawable = new DrawableResource(R.drawable.device_add_by_smartconfig_step3_add_gif, 1);
        resource.deviceAddFailDrawable = new DrawableResource(R.drawable.device_add_by_smartconfig_step3_add__fail_gif, 1);
        // directAdd picks a different title for the step-three screen, and the same choice is
        // repeated in every per-type helper.
        resource.guideTitle = mDeviceBeanForAdd.directAdd ? R.string.device_direct_add_smartconfig_three_guide_title : CONFIG_TITLE_ADD_DEVICE;

        resource.connectWifiTv = R.string.device_add_smartconfig_three_loading;
        resource.connectWifiFailTv = R.string.device_add_smartconfig_three_error;
        resource.connectWifiSuccessTv = R.string.device_add_smartconfig_three_ok;
        resource.deviceAddTv = R.string.device_add_smartconfig_three_loading_online;
        resource.deviceAddFailTv = R.string.onboarding_device_add_three_error;
        resource.deviceAddSuccessTv = R.string.device_add_smartconfig_three_ok_online;

    }

    /**
     * An NVR has no Wi-Fi join step, so both Wi-Fi drawables and texts are null or 0. Even so,
     * connectWifiSuccessTv is still set, because it is the text shown once the add step starts.
     */
    private void setSmartConfigStepThreeResourceForNVR(SmartConfigStepThreeResource resource) {
        resource.connectWifidrawable = null;
        resource.connectWifiFailDrawable = null;
        resource.deviceAddDrawable = new DrawableResource(R.drawable.nvr_add_3, 1);
        // The drawable type must match the actual file. A PNG marked as type 1 would fail
        // GifDrawable decoding and only be logged, leaving the previous image on screen.
        resource.deviceAddFailDrawable = new DrawableResource(R.drawable.device_add_nvr_3_error, 0);
        resource.guideTitle = mDeviceBeanForAdd.directAdd ? R.string.device_direct_add_smartconfig_three_guide_title : CONFIG_TITLE_ADD_DEVICE;

        resource.connectWifiTv = 0;
        resource.connectWifiFailTv = 0;
        resource.connectWifiSuccessTv = R.string.device_add_nvr_three_ok;
        resource.deviceAddTv = R.string.device_ad_nvr_three_loading_online;
        resource.deviceAddFailTv = R.string.onboarding_nvr_add_three_error;
        resource.deviceAddSuccessTv = R.string.device_add_nvr_three_ok_online;
        resource.connectWifiFailForLedTv = 0;
        resource.ledWifiFailTv = 0;
        resource.lefWifiSuccessTv = 0;
        resource.addFailReason = 0;
    }

    private void setSmartConfigStepThreeResourceForSolarController(SmartConfigStepThreeResource resource) {
        resource.connectWifidrawable = null;
        resource.connectWifiFailDrawable = null;
        resource.deviceAddDrawable = new DrawableResource(R.drawable.step3_solar_energy_control, 0);
        resource.deviceAddFailDrawable = new DrawableResource(R.drawable.step3_error_solar_energy_control, 0);
        resource.guideTitle = mDeviceBeanForAdd.directAdd ? R.string.device_direct_add_smartconfig_three_guide_title : CONFIG_TITLE_ADD_DEVICE;

        resource.connectWifiTv = 0;
        resource.connectWifiFailTv = 0;
        resource.connectWifiSuccessTv = R.string.device_add_solar_controller_three_ok;
        resource.deviceAddTv = R.string.device_ad_solar_controller_three_loading_online;
        resource.deviceAddFailTv = R.string.onboarding_solar_controller_add_three_error;
        resource.deviceAddSuccessTv = R.string.device_add_solar_controller_three_ok_online;
        resource.connectWifiFailForLedTv = 0;
        resource.ledWifiFailTv = 0;
        resource.lefWifiSuccessTv = 0;
        resource.addFailReason = 0;
    }

    private void setSmartConfigStepThreeResourceForDoorbellCamera(SmartConfigStepThreeResource resource) {
        resource.connectWifidrawable = new DrawableResource(R.drawable.door_connectwifi, 1);
        resource.connectWifiFailDrawable = new DrawableResource(R.drawable.door_connect_wifi_fail, 0);
        resource.deviceAddDrawable = new DrawableResource(R.drawable.door_add, 1);
        resource.deviceAddFailDrawable = new DrawableResource(R.drawable.door_add_fail, 0);
        resource.guideTitle = mDeviceBeanForAdd.directAdd ? R.string.device_direct_add_smartconfig_three_guide_title : CONFIG_TITLE_ADD_DEVICE;
        resource.connectWifiTv = R.string.doorbell_connecting_wifi;
        resource.connectWifiFailTv = R.string.doorbell_connect_wifi_fail;
        resource.connectWifiSuccessTv = R.string.doorbell_connect_wifi_success;
        resource.deviceAddTv = R.string.doorbell_adding;
        resource.deviceAddFailTv = R.string.doorbell_add_fail;
        resource.deviceAddSuccessTv = R.string.doorbell_add_success;
        resource.connectWifiFailForLedTv = 0;
        resource.ledWifiFailTv = 0;
        resource.lefWifiSuccessTv = 0;
        resource.addFailReason = 0;
    }

    private void setSmartConfigStepThreeResourceForCameraDisplay(SmartConfigStepThreeResource resource) {
        resource.connectWifidrawable = new DrawableResource(R.drawable.step3_videoscreen_connect_wifi, 1);
        resource.connectWifiFailDrawable = null;
        resource.deviceAddDrawable = new DrawableResource(R.drawable.step3_videoscreen_add, 1);
        resource.deviceAddFailDrawable = null;
        resource.guideTitle = mDeviceBeanForAdd.directAdd ? R.string.device_direct_add_smartconfig_three_guide_title : CONFIG_TITLE_ADD_DEVICE;
        resource.connectWifiTv = R.string.camera_display_connect_wifi;
        resource.connectWifiFailTv = R.string.camera_display_connect_wifi_fail;
        resource.connectWifiSuccessTv = R.string.camera_display_connect_wifi_success;
        resource.deviceAddTv = R.string.camera_display_add_dev;
        resource.deviceAddFailTv = R.string.camera_display_add_dev_fail;
        resource.deviceAddSuccessTv = R.string.camera_display_add_dev_success;
        resource.connectWifiFailForLedTv = 0;
        resource.ledWifiFailTv = 0;
        resource.lefWifiSuccessTv = 0;
        resource.addFailReason = 0;
    }

    /**
     * Every field in the result is assigned by each helper, so nothing is carried over from a
     * previous device. Unknown device types reuse the IPC resources, which pick their LED screens
     * from ledSupport.
     */
    public SmartConfigStepThreeResource getSmartConfigStepThreeResource() {
        SmartConfigStepThreeResource resource = new SmartConfigStepThreeResource();
        switch (mDeviceBeanForAdd.devType) {
            case 0: // IPC
                setSmartConfigStepThreeResourceForIPC(resource);
                break;

            case 1: // NVR
                setSmartConfigStepThreeResourceForNVR(resource);
                break;

            case 3: // camera display
                setSmartConfigStepThreeResourceForCameraDisplay(resource);
                break;
            case 4: // doorbell
                setSmartConfigStepThreeResourceForDoorbellCamera(resource);
                break;

            case 5: // solar controller
                setSmartConfigStepThreeResourceForSolarController(resource);
                break;

            // Device types not listed, and -1, are treated as an IPC.
            default:
                setSmartConfigStepThreeResourceForIPC(resource);
                break;
        }
        return resource;
    }

    public class VoiceConfigResource {
        public DrawableResource voiceSendResource;
        public DrawableResource voiceSendFailResource;
    }

    private void setVoiceConfigResourceForCameraDisplay(VoiceConfigResource resource) {
        resource.voiceSendResource = new DrawableResource(R.drawable.step3_sound_videoscreen, 1);
        resource.voiceSendFailResource = new DrawableResource(R.drawable.step3_error_videoscreen, 0);
    }

    private void setVoiceConfigResourceForDoorBell(VoiceConfigResource resource) {
        resource.voiceSendResource = new DrawableResource(R.drawable.door_voice_config, 1);
        resource.voiceSendFailResource = new DrawableResource(R.drawable.door_add_fail, 0);
    }

    private void setVoiceConfigResourceForIPC(VoiceConfigResource resource) {
        resource.voiceSendResource = new DrawableResource(R.drawable.device_add_voice_config, 1);
        // For an IPC, the failure image is a GIF (type 1), unlike the PNG used for the doorbell
        // and camera display. Changing the resource would also need the type changed.
        resource.voiceSendFailResource = new DrawableResource(R.drawable.device_add_by_smartconfig_step3_add__fail_gif, 1);
    }

    /**
     * For device types other than 0, 1, 3, 4 and 5, the result has both drawables null.
     * showDrawableRes then only logs and leaves the view unchanged.
     */
    public VoiceConfigResource getVoiceConfigResource() {
        VoiceConfigResource resource = new VoiceConfigResource();
        switch (mDeviceBeanForAdd.devType) {
            case 0: // IPC
            case 1: // NVR
            case 5: // solar controller
                setVoiceConfigResourceForIPC(resource);
                break;

            case 3: // camera display
                setVoiceConfigResourceForCameraDisplay(resource);
                break;

            case 4: // doorbell
                setVoiceConfigResourceForDoorBell(resource);
                break;

            default:
                break;
        }
        return resource;
    }

    /**
     * A null view or resource only writes a debug log. Type 0 loads the image as a normal
     * resource, and type 1 decodes it through GifDrawable. Any other type value is silently
     * ignored.
     */
    public void showDrawableRes(GifImageView gif, DrawableResource res) {
        if (gif ==null || res == null) {
            Logger.debug(TAG, "gif is null ? " + (gif == null) + ": res is null ? " + (res == null));
            return;
        }
        if (res.type == DRAWABLE_TYPE_PNG) {
            gif.setImageResource(res.res);
        } else if (res.type == DRAWABLE_TYPE_GIF) {
            try {
                gif.setImageDrawable(new GifDrawable(IPCApplication.instance.getResources(), res.res));
            } catch (IOException e) {
                Logger.error(TAG, IPCApplication.instance.getString(R.string.device_add_find_gif_error));
            }
        }
    }
}
