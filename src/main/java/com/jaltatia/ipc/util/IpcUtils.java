/*
 * Static helpers shared by the app's screens: time and calendar formatting, list and device
 * lookups, and firmware, cloud and storage checks read from the application's app context. They
 * also pick message and push texts and icons by type and subtype codes, and build share summaries.
 * Further helpers cache GIFs, render QR codes, enable and style feature buttons, write the
 * player's flow text, show TipsDialog prompts and check for installed packages. Several helpers
 * that read IPCApplication.instance check it first and return false, null or show nothing when it
 * is unset. The thread pool is created lazily and then shared by every caller.
 */
package com.jaltatia.ipc.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.StoragePaths;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.SharePeriodBean;
import com.jaltatia.ipc.ui.common.DeviceCover;
import com.jaltatia.ipc.ui.main.AppBootActivity;
import com.jaltatia.ipc.ui.mine.MineWebViewActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

/**
 * Shared helpers of the app screens: dates and calendars, device and channel lookups, storage
 * state, message and push texts and icons, share summaries, QR codes, feature-button styling and
 * a few system checks.
 */
public class IpcUtils {
    private static final String TAG = "IpcUtils";

    /** WeChat's package and its image share screen. */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    /**
     * Activity class inside the share target package, paired with WECHAT_PACKAGE in
     * getWeChatShareComponent to build the component.
     */
    private static final String WECHAT_SHARE_IMAGE_UI = "com.tencent.mm.ui.tools.ShareImgUI";

    /** The day and night presets of the panorama cruise, in minutes of the day: 08:00 to 18:00. */
    private static final int CRUISE_DAY_START = 8 * 60;
    /**
     * As minutes these are 480 and 1080. isVerticalLensSize compares start and end against them in
     * this order, and isHorizontalLensSize against the same pair swapped.
     */
    private static final int CRUISE_DAY_END = 18 * 60;

    /** Device error code for a wrong device password (the SDK's -40401). */
    private static final long ERROR_DEVICE_PASSWORD = -40401L;

    /**
     * Whole string only: exactly eleven digits starting with 1.
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL_PATTERN = Pattern.compile("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$");
    /**
     * Dot-separated labels of 1 to 63 letters, digits or hyphens that never start or end with a
     * hyphen; no underscore, port, path or trailing dot matches.
     */
    private static final Pattern HOST_PATTERN = Pattern.compile("^[A-Za-z0-9]([A-Za-z0-9\\-]{0,61}[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9\\-]{0,61}[A-Za-z0-9])?)*$");

    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);
    /**
     * Created on the first call of getThreadPool and guarded by that method's class lock.
     */
    private static ExecutorService sThreadPool;

    private IpcUtils() {
    }

    /** Receives the devices the user chose to act on, e.g. those whose SD card is to be formatted. */
    public interface DeviceListCallback {
        /**
         * showSDCardFormatTip passes its own newly built ArrayList, so the receiver may keep or
         * change it.
         */
        void onResult(List<DeviceBean> list);
    }

    // ---------------------------------------------------------------- dates and calendars

    /** A calendar at the current time, with Chinese locale conventions. */
    public static Calendar getChinaCalendar() {
        // The locale sets the first day of the week and the week-numbering rules; the time zone
        // stays the device default.
        return Calendar.getInstance(Locale.CHINA);
    }

    /** A date format for the pattern with Chinese locale conventions. */
    public static SimpleDateFormat createChinaDateFormat(String pattern) {
        // A new instance on each call, since SimpleDateFormat keeps mutable state and must not be
        // shared across threads; the zone stays the device default.
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /** A calendar at the current time in the GMT+8 zone (Beijing time). */
    public static Calendar getCalendarInGMT8() {
        // GMT+8 is a fixed offset with no daylight saving, so hour and day fields read in that
        // zone whatever the device setting.
        return Calendar.getInstance(TimeZone.getTimeZone("GMT+8"), Locale.CHINA);
    }

    public static Calendar getCalendar() {
        return Calendar.getInstance();
    }

    public static Calendar getCurrentCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        return calendar;
    }

    public static SimpleDateFormat getDateFormat(String pattern) {
        // Names and digits follow the user's default locale. Each call builds a new instance, so
        // callers may keep one per thread but must not share it.
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static SimpleDateFormat createDateFormat(String pattern) {
        // Same result as getDateFormat, as are the two methods below.
        return getDateFormat(pattern);
    }

    public static SimpleDateFormat getSimpleDateFormat(String pattern) {
        return getDateFormat(pattern);
    }

    public static SimpleDateFormat getDatePattern(String pattern) {
        return getDateFormat(pattern);
    }

    /** Sets the calendar to 00:00:00.000 of its day. */
    public static void resetToDayStart(Calendar calendar) {
        // The fields are set in the calendar's own zone, and the date part is kept.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /** Two digits, zero padded: 5 gives "05". */
    public static String padTwoDigits(int value) {
        // Locale.US keeps ASCII digits in every default locale. Values over 99 print in full, and
        // a negative keeps its sign, so -5 gives "-5".
        return String.format(Locale.US, "%02d", value);
    }

    /** A UTC timestamp in seconds (or milliseconds) as yyyy-MM-dd HH:mm in local time. */
    public static String formatTimestamp(long timestamp) {
        // Values below 100,000,000,000 are taken as seconds, so 1,700,000,000 becomes
        // 1,700,000,000,000 milliseconds; larger values are taken as milliseconds already.
        long millis = timestamp < 100000000000L ? timestamp * 1000L : timestamp;
        // Printed in the device's default zone.
        return getDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /**
     * The time as "HH:mm" for today, "yesterday HH:mm" for yesterday, "MM-dd" within the year and
     * "yyyy-MM-dd" before. Times in seconds are accepted as well as milliseconds.
     */
    public static String formatRelativeTime(long time, Context context) {
        // Seconds and milliseconds are told apart by the same threshold as in formatTimestamp.
        long millis = time < 100000000000L ? time * 1000L : time;
        Calendar target = getCalendar();
        target.setTimeInMillis(millis);
        Calendar today = getCurrentCalendar();
        // Days are compared only within one calendar year: a time on the last day of the past
        // year, seen on the first day of this year, gets the full yyyy-MM-dd form and not the
        // yesterday text.
        if (target.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            // Future times in this year give a negative difference; they and differences of 2 or
            // more reach the MM-dd form.
            int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return getDateFormat("HH:mm").format(new Date(millis));
            } else if (dayDiff == 1) {
                // The yesterday label comes from resources, so it follows the app language.
                return context.getString(R.string.common_yesterday) + " " + getDateFormat("HH:mm").format(new Date(millis));
            }
            return getDateFormat("MM-dd").format(new Date(millis));
        }
        return getDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /** "10.0.1" from "10.0.1 (build xyz)" and the like: the leading digits and dots of the version. */
    public static String normalizeVersion(String version) {
        // Null gives an empty string, never null.
        if (version == null) {
            return "";
        }
        String trimmed = version.trim();
        int end = 0;
        // Finds the leading run of digits and dots and stops at the first other character, such as
        // a space.
        while (end < trimmed.length() && (Character.isDigit(trimmed.charAt(end)) || trimmed.charAt(end) == '.')) {
            end++;
        }
        // Without a leading digit or dot, as in "v1.2", the whole trimmed string is returned
        // unchanged.
        String result = end == 0 ? trimmed : trimmed.substring(0, end);
        // Trailing dots are dropped: "10.0." gives "10.0".
        while (result.endsWith(".")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    // ---------------------------------------------------------------- lists and lookups

    public static boolean containsValue(int[] values, int value) {
        // A null array contains nothing.
        if (values == null) {
            return false;
        }
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }

    public static boolean isIndexValid(List<?> list, int index) {
        // A null list or an index out of range gives false, so callers can guard get() without
        // catching exceptions.
        return list != null && index >= 0 && index < list.size();
    }

    public static boolean hasStorageAt(List<DeviceStorageInfo> storageInfos, int index) {
        // Also false for a null entry at a valid index.
        return isIndexValid(storageInfos, index) && storageInfos.get(index) != null;
    }

    public static DeviceBean findDeviceById(List<DeviceBean> deviceList, long deviceId) {
        if (deviceList == null) {
            return null;
        }
        for (DeviceBean device : deviceList) {
            // Null entries are skipped; when ids repeat, the first match wins.
            if (device != null && device.getDeviceID() == deviceId) {
                return device;
            }
        }
        return null;
    }

    public static ChannelBean findChannelById(List<ChannelBean> channelList, int channelId) {
        if (channelList == null) {
            return null;
        }
        for (ChannelBean channel : channelList) {
            // Null entries are skipped; when ids repeat, the first match wins.
            if (channel != null && channel.getChannelID() == channelId) {
                return channel;
            }
        }
        return null;
    }

    /** The selectable channels of the list: each channel of an expandable device, one per other device. */
    public static int countTotalChannels(List<DeviceBean> deviceList) {
        // A null list counts zero.
        if (deviceList == null) {
            return 0;
        }
        int count = 0;
        for (DeviceBean device : deviceList) {
            // Recorders and multi-sensor devices add their channel count, or 0 when the list is
            // null; any other device adds one. Example: a recorder with 4 channels plus 2 cameras
            // gives 6.
            if (device.isNVR() || device.isSupportMultiSensor()) {
                count += device.getChannelList() != null ? device.getChannelList().size() : 0;
            } else {
                count++;
            }
        }
        return count;
    }

    /** The channel's alias, or "channel N" (counted from one) when it has none. */
    public static String getChannelDisplayName(DeviceBean device, int channelId) {
        ChannelBean channel = device.getChannelBeanByID(channelId);
        if (channel != null && !TextUtils.isEmpty(channel.getAlias())) {
            return channel.getAlias();
        }
        // Example: channel id 0 with no alias gives the default alias text followed by 1.
        return IPCApplication.instance.getString(R.string.message_default_channel_alias) + (channelId + 1);
    }

    public static int nextSequenceId() {
        // View.generateViewId hands out ids unique within the process that never equal
        // resource-generated ids; the AtomicInteger field is not involved.
        return View.generateViewId();
    }

    /**
     * Synchronized on the class so that two first callers cannot each create a pool. The cached
     * pool starts threads on demand and reuses idle ones.
     */
    public static synchronized ExecutorService getThreadPool() {
        if (sThreadPool == null) {
            sThreadPool = Executors.newCachedThreadPool();
        }
        return sThreadPool;
    }

    // ---------------------------------------------------------------- device state

    public static boolean isDeviceUpgradeRemind(DeviceBean device) {
        // Devices flagged by isOthers never remind.
        if (device.isOthers()) {
            return false;
        }
        // For recorders and multi-sensor devices, either the device's own upgrade or any
        // qualifying channel's upgrade triggers the reminder.
        if (device.isNVR() || device.isSupportMultiSensor()) {
            if (device.needUpgrade()) {
                return true;
            }
            List<ChannelBean> channels = device.getChannelList();
            if (channels != null) {
                for (ChannelBean channel : channels) {
                    if (isChannelUpgradeRemind(channel)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return device.needUpgrade();
    }

    public static boolean isChannelUpgradeRemind(ChannelBean channel) {
        // A channel counts only when it is present, not isOthers, active and in need of an
        // upgrade, so an inactive channel never reminds.
        return channel != null && !channel.isOthers() && channel.isActive() && channel.needUpgrade();
    }

    /** The red dot of a grid item: a firmware upgrade of the device or one of its channels is due. */
    public static boolean needShowRedDot(DeviceBean device) {
        // Same result as isDeviceUpgradeRemind.
        return isDeviceUpgradeRemind(device);
    }

    /** Cloud service of the device channel ends within CloudStorageServiceInfo.EXPIRED_DAY days. */
    public static boolean isCloudServiceExpiring(String cloudDeviceId, int channelId) {
        if (TextUtils.isEmpty(cloudDeviceId) || IPCApplication.instance == null) {
            return false;
        }
        CloudStorageServiceInfo info = IPCApplication.instance.getAppContext().cloudStorageGetCurServiceInfo(cloudDeviceId, channelId);
        // Until the service info has been fetched (hasGetInfo false), nothing counts as expiring.
        if (info == null || !info.hasGetInfo()) {
            return false;
        }
        // Only a service in use counts, and a remaining-day count equal to EXPIRED_DAY is included
        // because the comparison is <=.
        return info.getState() == CloudStorageServiceInfo.SERVICE_STATE_USING
                && info.getRemainDay() <= CloudStorageServiceInfo.EXPIRED_DAY;
    }

    /** The cloud mark of a device cover: the device supports cloud storage and its service is in use. */
    public static boolean isCloudServiceRemindNeeded(DeviceBean device) {
        if (device == null || !device.isSupportCloudStorage() || device.isOthers()) {
            return false;
        }
        // A negative channel id, meaning the device itself, queries channel 0.
        return isCloudServiceInUse(device.getCloudDeviceID(), device.getChannelID() < 0 ? 0 : device.getChannelID());
    }

    public static boolean isChannelCloudEnabled(ChannelBean channel) {
        if (channel == null || !channel.isSupportCloudStorage() || channel.isOthers()) {
            return false;
        }
        // As for devices, a negative channel id queries channel 0.
        return isCloudServiceInUse(channel.getDeviceCloudID(), channel.getChannelID() < 0 ? 0 : channel.getChannelID());
    }

    private static boolean isCloudServiceInUse(String cloudDeviceId, int channelId) {
        if (TextUtils.isEmpty(cloudDeviceId) || IPCApplication.instance == null) {
            return false;
        }
        CloudStorageServiceInfo info = IPCApplication.instance.getAppContext().cloudStorageGetCurServiceInfo(cloudDeviceId, channelId);
        // Unlike isCloudServiceExpiring, this needs only the in-use state and does not check
        // hasGetInfo.
        return info != null && info.getState() == CloudStorageServiceInfo.SERVICE_STATE_USING;
    }

    /** A card whose self-check found bad sectors, slowness or a broken disk. */
    public static boolean isStorageAbnormal(DeviceStorageInfo storageInfo) {
        if (storageInfo == null) {
            return false;
        }
        // Either storage status alone makes the card abnormal, whatever its detect status.
        if (storageInfo.getStatus() == DeviceStorageInfo.STATUS_ABNORMAL
                || storageInfo.getStatus() == DeviceStorageInfo.STATUS_DATA_ERROR) {
            return true;
        }
        int detect = storageInfo.getDetectStatus();
        // Any detect status other than normal or still detecting counts, so an unknown detect
        // value also gives true.
        return detect != DeviceStorageInfo.DISK_DETECT_STATUS_NORMAL
                && detect != DeviceStorageInfo.DISK_DETECT_STATUS_DETECTING;
    }

    /** Any storage of the device (listType 0 cloud list, 1 local list) is abnormal. */
    public static boolean hasAbnormalStorage(DeviceBean device, int listType) {
        // Offline devices, isOthers devices and an unset application instance report no abnormal
        // storage.
        if (device == null || device.isOthers() || !device.isOnline() || IPCApplication.instance == null) {
            return false;
        }
        List<DeviceStorageInfo> infos = IPCApplication.instance.getAppContext()
                .devGetStorageInfos(device.getDeviceID(), listType, device.getChannelID());
        if (infos == null) {
            return false;
        }
        for (DeviceStorageInfo info : infos) {
            // Unformatted cards are left out even when their detect status would count as
            // abnormal.
            if (info.getStatus() != DeviceStorageInfo.STATUS_UNFORMATTED && isStorageAbnormal(info)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSdCardIconVisible(DeviceBean device, int listType) {
        // Recorders never show the mark, whatever their disks report.
        return !device.isNVR() && hasAbnormalStorage(device, listType);
    }

    /**
     * The corridor direction of a device from its flip and rotate settings: 0 clockwise 90, 1
     * anticlockwise 90, 2 turned 180, 3 none, -1 anything else.
     */
    public static int mapDetectMode(int flipType, int rotateType) {
        // Only these four exact pairs map: flipType 3 with rotateType 1 gives 1, while a pair such
        // as 2 with 0 gives -1.
        if (flipType == 3 && rotateType == 0) {
            return 0;
        } else if (flipType == 3 && rotateType == 1) {
            return 1;
        } else if (flipType == 2 && rotateType == 3) {
            return 2;
        } else if (flipType == 3 && rotateType == 3) {
            return 3;
        }
        return -1;
    }

    public static int getCorridorDirection(int flipType, int rotateType) {
        // Same result as mapDetectMode.
        return mapDetectMode(flipType, rotateType);
    }

    /** The day preset of the panorama cruise, 08:00 to 18:00. */
    public static boolean isVerticalLensSize(int startTime, int endTime) {
        // Exact equality only: 480 to 1080 matches, 480 to 1079 does not.
        return startTime == CRUISE_DAY_START && endTime == CRUISE_DAY_END;
    }

    /** The night preset of the panorama cruise, 18:00 to 08:00. */
    public static boolean isHorizontalLensSize(int startTime, int endTime) {
        // The same bounds swapped: start 1080, end 480.
        return startTime == CRUISE_DAY_END && endTime == CRUISE_DAY_START;
    }

    @androidx.annotation.DrawableRes
    public static int getNvrExpandIcon(DeviceBean device, boolean isExpanded) {
        return isExpanded ? R.drawable.nvr_expand : R.drawable.nvr_retract;
    }

    /** The wifi mark of a cover: shown in the local list (listType 1) for online devices that join Wi-Fi. */
    public static void updateWifiSignal(DeviceCover cover, DeviceBean device, int listType) {
        if (cover == null || device == null) {
            return;
        }
        // All four conditions must hold, so an empty SSID hides the mark even on an online device
        // able to join Wi-Fi.
        boolean wifi = listType == 1 && device.isOnline() && device.isSupportConnectWifi() && !TextUtils.isEmpty(device.getSSID());
        cover.updateWifi(wifi, 4);
    }

    public static void setupCoverView(DeviceCover cover, DeviceBean device, int listType) {
        if (cover == null || device == null) {
            return;
        }
        // The cloud and alarm marks are enabled from capabilities. The cloud mark's state then
        // follows whether the service is in use, and the Wi-Fi mark is set last.
        cover.setCloudEnabled(!device.isOthers() && device.isSupportCloudStorage());
        cover.setAlarmEnabled(device.isSupportMessagePush());
        cover.updateCloud(isCloudServiceRemindNeeded(device));
        updateWifiSignal(cover, device, listType);
    }

    public static String getDeviceCover(DeviceBean device) {
        return device.getCoverUri();
    }

    /** The add-device text for the resource, with the name of the device type filled in. */
    public static String getDeviceTypeLabel(Context context, int resId, int deviceType) {
        int typeRes;
        // Unlisted types, including 0 and 2, get the camera wording.
        switch (deviceType) {
            case 1:
                typeRes = R.string.device_add_type_nvr2;
                break;
            case 3:
                typeRes = R.string.device_add_type_camera_display;
                break;
            case 4:
                typeRes = R.string.device_add_type_doorbell;
                break;
            case 5:
                typeRes = R.string.device_add_type_solar_controller;
                break;
            default:
                typeRes = R.string.device_add_type_ipc;
                break;
        }
        // The type name fills the first placeholder of resId, so that resource must take one
        // string argument.
        return context.getString(resId, context.getString(typeRes));
    }

    // ---------------------------------------------------------------- app events

    /** The device asks for its password: a wrong or missing password (the SDK's -40401). */
    public static boolean isSpecialAppEvent(IPCAppEvent.AppEvent event) {
        // Matches on lparam alone; no other field of the event is checked.
        return event != null && event.lparam == ERROR_DEVICE_PASSWORD;
    }

    /** A channel add answered that the channel's password has to be entered. */
    public static boolean isNetworkChangeEvent(IPCAppEvent.AppEvent event) {
        // The same lparam code, and additionally a non-null buffer.
        return isSpecialAppEvent(event) && event.buffer != null;
    }

    // ---------------------------------------------------------------- messages

    /** Subtype to type for every subtype of the message type, for one unread query each. */
    public static SparseIntArray buildMessageTypeMap(int type) {
        SparseIntArray map = new SparseIntArray();
        int[] subTypes;
        // Type 1 yields 10 entries and type 2 yields 15 (subtypes 1 to 15); any other type yields
        // an empty map. Every value is the type itself.
        if (type == 1) {
            subTypes = new int[]{2, 3, 4, 5, 17, 20, 21, 22, 24, 25};
        } else if (type == 2) {
            subTypes = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};
        } else {
            subTypes = new int[0];
        }
        for (int subType : subTypes) {
            map.put(subType, type);
        }
        return map;
    }

    /** The text of one subtype; longText gives the wording of the detail screen. */
    public static String getMessageTypeText(int type, int subType, Context context, boolean longText) {
        // Resolved through getMessageTypeTextRes, so unknown type and subtype pairs get a generic
        // text.
        int res = getMessageTypeTextRes(type, subType);
        return context.getString(res);
    }

    private static int getMessageTypeTextRes(int type, int subType) {
        // Unknown type-1 subtypes give the other-event text, unknown type-2 subtypes the generic
        // device-unusual text, and any other type the other-event text.
        if (type == 1) {
            switch (subType) {
                case 2:
                    return R.string.message_type_motion;
                case 3:
                    return R.string.message_type_tamper;
                case 4:
                    return R.string.message_type_region_intrusion;
                case 5:
                    return R.string.message_type_line_crossing;
                case 17:
                    return R.string.message_type_face;
                case 20:
                    return R.string.message_type_leave_video_message;
                case 21:
                    return R.string.message_type_people;
                case 22:
                    return R.string.message_type_cry;
                case 24:
                    return R.string.message_type_visitor;
                case 25:
                    return R.string.message_type_video_screen;
                default:
                    return R.string.message_type_other_event;
            }
        } else if (type == 2) {
            // Several subtypes share a text: 1 to 4, 6 and 7 give storage-unusual and 9 to 12 give
            // PoE-unusual, so different subtypes can read alike.
            switch (subType) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 6:
                case 7:
                    return R.string.message_type_device_storage_unusual;
                case 5:
                    return R.string.message_type_device_offline;
                case 8:
                    return R.string.message_type_device_ipc_offline;
                case 9:
                case 10:
                case 11:
                case 12:
                    return R.string.message_type_device_poe_unusual;
                default:
                    return R.string.message_type_device_unusual;
            }
        }
        return R.string.message_type_other_event;
    }

    /**
     * The texts of all subtypes joined by "、". For face detection alone the face comment is left
     * to the caller.
     */
    public static String getMessageTypeTextForSubTypes(int type, int[] subTypes, Context context, String faceComment) {
        if (subTypes == null || subTypes.length == 0) {
            // A null or empty array looks up subtype -1, which falls to the default text of the
            // type.
            return context.getString(getMessageTypeTextRes(type, -1));
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < subTypes.length; i++) {
            if (i > 0) {
                // The separator is the Chinese enumeration comma, used whatever the app language.
                builder.append("、");
            }
            builder.append(getMessageTypeText(type, subTypes[i], context, false));
        }
        return builder.toString();
    }

    /** The detail text of a message: the type texts, where and when it happened. */
    public static String getMessageContentText(int type, int[] subTypes, long time, String disk, Context context,
                                               String itemName, boolean isMultisensorChannel) {
        String typeText = getMessageTypeTextForSubTypes(type, subTypes, context, null);
        // The time is normalized with the same seconds threshold as formatTimestamp and printed
        // with seconds in the device's zone.
        String timeText = createChinaDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time < 100000000000L ? time * 1000L : time));
        StringBuilder builder = new StringBuilder();
        // A null item name becomes empty, which leaves a leading space before the type text.
        builder.append(itemName == null ? "" : itemName).append(" ").append(typeText);
        // The disk name is added only for type 2 messages.
        if (type == 2 && !TextUtils.isEmpty(disk)) {
            builder.append(" (").append(disk).append(")");
        }
        // The time goes on its own second line.
        builder.append("\n").append(timeText);
        return builder.toString();
    }

    @androidx.annotation.DrawableRes
    public static int getMessageIconResBySubType(int type, int[] subTypes, int deviceType) {
        // Only the first subtype chooses the icon; a null or empty array uses -1, which reaches
        // the defaults.
        int subType = subTypes != null && subTypes.length > 0 ? subTypes[0] : -1;
        if (type == 1) {
            switch (subType) {
                case 2:
                    return R.drawable.message_type_motion_quick;
                case 4:
                    return R.drawable.message_type_regional_invasion;
                case 5:
                    return R.drawable.message_type_line_crossing;
                case 17:
                case 21:
                case 24:
                    return R.drawable.message_type_people;
                case 22:
                    return R.drawable.message_type_cry_detection;
                case 25:
                    return R.drawable.message_type_videoscreen;
                default:
                    return R.drawable.message_type_motion_quick;
            }
        }
        if (type == 2) {
            // Subtypes 5 and 8 are tested before the 1 to 7 range, so 5 gets an offline icon and
            // not a disk one. Device types 1 and 3 get the recorder images: subtype 3 with device
            // type 0 gives the SD error icon, with device type 1 the hard disk one.
            if (subType == 5 || subType == 8) {
                return deviceType == 3 || deviceType == 1 ? R.drawable.message_nvr_offline : R.drawable.message_ipc_default;
            }
            if (subType >= 1 && subType <= 7) {
                return deviceType == 1 || deviceType == 3 ? R.drawable.message_hd_error : R.drawable.message_sd_error;
            }
        }
        return R.drawable.message_ipc_default;
    }

    /**
     * The large icon of a message without picture: style 0 in the list, 1 on the detail screen.
     */
    @androidx.annotation.DrawableRes
    public static int getMessageDetailIconRes(int type, int[] subTypes, int style, int deviceType) {
        int subType = subTypes != null && subTypes.length > 0 ? subTypes[0] : -1;
        if (type == 2) {
            // Here device type 4 has its own offline icon and only type 3 gets the recorder one,
            // while getMessageIconResBySubType also treats type 1 that way.
            if (subType == 5 || subType == 8) {
                return deviceType == 4 ? R.drawable.message_videoscreen_offline
                        : (deviceType == 3 ? R.drawable.message_nvr_offline : R.drawable.message_ipc_default);
            }
            // Every other type-2 subtype, unknown ones included, gets a disk or card error icon.
            return deviceType == 3 ? R.drawable.message_hd_error : R.drawable.message_sd_error;
        }
        // Types other than 2 choose by style; any style other than 1 gets the list default.
        return style == 1 ? R.drawable.message_detail_loadfail_err : R.drawable.message_ipc_default;
    }

    @androidx.annotation.DrawableRes
    public static int getPushTypeIconRes(int pushType, int deviceMsgType, int[] subTypes) {
        if (pushType == 0) {
            // Device type is fixed at 0, so push icons never show the recorder offline or hard
            // disk images.
            return getMessageIconResBySubType(deviceMsgType, subTypes, 0);
        }
        switch (pushType) {
            case 1:
                return R.drawable.message_service_share;
            case 2:
                return R.drawable.message_service_cloud;
            case 3:
                return R.drawable.message_service_announcement;
            default:
                return R.drawable.message_service;
        }
    }

    /** The visitor names, joined by "、". */
    public static String joinVisitorNames(List<String> visitorNames) {
        if (visitorNames == null || visitorNames.isEmpty()) {
            // A null or empty list gives an empty string.
            return "";
        }
        return TextUtils.join("、", visitorNames);
    }

    /** The visitor names after a separating space, for the latest-message line. */
    public static String formatVisitorComment(List<String> visitorNames) {
        String names = joinVisitorNames(visitorNames);
        // No names gives "", so no lone space is appended.
        return names.isEmpty() ? "" : " " + names;
    }

    public static String getDownloadErrorText(int errorCode, Context context, boolean isNVR) {
        switch (errorCode) {
            // Any code not listed below reads as a network error.
            case -15:
                return context.getString(R.string.message_download_file_not_exist);
            case -2:
                return context.getString(R.string.message_download_device_offline);
            case -3:
                // -3 uses the hard disk wording for recorders and the SD card wording for other
                // devices.
                return context.getString(isNVR ? R.string.message_download_hard_disk_error : R.string.message_download_sdcard_error);
            default:
                return context.getString(R.string.message_download_network_error);
        }
    }

    public static String getCallRecordImageErrorText(int errorCode, Context context) {
        // Only -15 has its own text here; every other code reads as a network error.
        return errorCode == -15 ? context.getString(R.string.message_download_file_not_exist)
                : context.getString(R.string.message_download_network_error);
    }

    // ---------------------------------------------------------------- share

    /** The names of the granted share permissions, joined by "、". Bits as ShareSettingPermissionFragment. */
    public static String formatSharePermissions(int permissions) {
        Context context = IPCApplication.instance;
        // bits and names are parallel arrays, and this order sets the output order, so voice talk
        // (8) is listed before message alarm (4). Example: 13 (1, 4 and 8) gives preview, then
        // voice talk, then message alarm.
        int[] bits = {1, 2, 8, 4, 16};
        int[] names = {R.string.share_setting_permission_vidio_pre, R.string.share_setting_permission_video_record,
                R.string.share_setting_permission_voice_talk, R.string.share_setting_permission_msg_alarm,
                R.string.share_setting_permission_holder_controll};
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bits.length; i++) {
            // Bits outside the five listed are ignored.
            if ((permissions & bits[i]) != 0) {
                if (builder.length() > 0) {
                    builder.append("、");
                }
                builder.append(context.getString(names[i]));
            }
        }
        return builder.toString();
    }

    /** "Mon Tue ... 08:00-18:00, ..." for the selected weekdays (bit 0 Monday .. bit 6 Sunday) and periods. */
    public static String formatSharePeriods(List<SharePeriodBean> periods, int weekdays) {
        Context context = IPCApplication.instance;
        int[] days = {R.string.share_select_week_day_monday, R.string.share_select_week_day_tuesday,
                R.string.share_select_week_day_wednesday, R.string.share_select_week_day_thursday,
                R.string.share_select_week_day_friday, R.string.share_select_week_day_saturday,
                R.string.share_select_week_day_sunday};
        StringBuilder builder = new StringBuilder();
        // With all seven low bits set, the every-day text is printed instead of seven names;
        // higher bits are ignored.
        if ((weekdays & 0x7f) == 0x7f) {
            builder.append(context.getString(R.string.common_every_day));
        } else {
            for (int i = 0; i < days.length; i++) {
                // Bit i selects days[i]: 0x05 gives Monday and Wednesday.
                if ((weekdays & (1 << i)) != 0) {
                    if (builder.length() > 0) {
                        builder.append(" ");
                    }
                    builder.append(context.getString(days[i]));
                }
            }
        }
        if (periods != null) {
            for (int i = 0; i < periods.size(); i++) {
                // The first period follows the days after a space, later ones after a comma and
                // space; with no weekday bits the text starts with a space.
                builder.append(i == 0 ? " " : ", ");
                SharePeriodBean period = periods.get(i);
                // Start and end are appended as the period returns them, without reformatting.
                builder.append(period.getStartTime()).append("-").append(period.getEndTime());
            }
        }
        return builder.toString();
    }

    /** A phone number or an e-mail address can name a cloud account. */
    public static boolean isCloudUsernameAvailable(String username) {
        if (TextUtils.isEmpty(username)) {
            return false;
        }
        // Either pattern must match the whole string, so a phone number needs exactly 11 digits.
        return PHONE_PATTERN.matcher(username).matches() || EMAIL_PATTERN.matcher(username).matches();
    }

    // ---------------------------------------------------------------- files and images

    /** Copies the file; the number of bytes copied, or -1 when it fails. */
    public static long copyFile(String srcPath, String destPath) {
        File src = new File(srcPath);
        File dest = new File(destPath);
        // A missing source, or one that is a directory, gives -1 before anything is created.
        if (!src.isFile()) {
            return -1;
        }
        File parent = dest.getParentFile();
        // Missing parent folders are created; failing to create them also gives -1.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return -1;
        }
        long total = 0;
        // Both streams close on leaving the block, and an existing destination file is
        // overwritten.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
            }
        } catch (IOException e) {
            // Any read or write error gives -1, however much was already copied.
            return -1;
        }
        // An empty source gives 0, which callers must tell apart from -1.
        return total;
    }

    private static File getGifCacheDir() {
        // Falls back to the application's cache directory when TEMP_DIR is unset.
        String base = StoragePaths.TEMP_DIR != null ? StoragePaths.TEMP_DIR
                : IPCApplication.instance.getCacheDir().getAbsolutePath();
        return new File(base, "gif");
    }

    /** The decoded GIF cached under the key, or null when there is none. */
    public static String getGifPath(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        File file = new File(getGifCacheDir(), key + ".gif");
        // Missing or zero-length files count as not cached.
        return file.isFile() && file.length() > 0 ? file.getAbsolutePath() : null;
    }

    /**
     * Writes the encoded GIF of the source into the cache, keyed by the md5 of the source path, and
     * returns its path. The size is the one the frames were encoded at.
     */
    public static String saveGifToCache(String originalPath, byte[] gifData, int width, int height) throws IOException {
        if (gifData == null || gifData.length == 0) {
            throw new IOException("no gif data for " + originalPath);
        }
        File dir = getGifCacheDir();
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The name depends only on the md5 of the source path, so getGifPath finds the file by
        // that key, and saving again for the same source overwrites it.
        File file = new File(dir, DeviceUtils.md5(originalPath) + ".gif");
        try (OutputStream out = new FileOutputStream(file)) {
            // A write failure propagates to the caller as IOException.
            out.write(gifData);
        }
        return file.getAbsolutePath();
    }

    /** The path when it names a cached file that exists, else null. */
    public static String resolveCachePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        // Directories and missing paths give null.
        return file.isFile() ? file.getAbsolutePath() : null;
    }

    /**
     * A QR code of the text; margin is the quiet zone in modules. A margin that is a colour
     * (Color.WHITE and the like, which are negative) gives a quiet zone of 1 with that colour as
     * the background.
     */
    public static Bitmap createQrCodeBitmap(String content, int width, int height, int margin) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        int background = Color.WHITE;
        int quietZone = margin;
        // Opaque colours are negative ints because of their alpha byte. Example: margin
        // Color.WHITE gives a white background with quiet zone 1, and margin 4 keeps the white
        // background with a 4-module quiet zone.
        if (margin < 0) {
            background = margin;
            quietZone = 1;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, quietZone);
        try {
            // The returned matrix is at least width x height, and only that area is read below. A
            // negative size makes the writer throw IllegalArgumentException, which is caught
            // below.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Set modules become black and the rest the chosen background; pixels are
                    // stored row by row at y * width + x, as setPixels with stride width expects.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : background;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- feature buttons

    private static void applyImage(View view, int resId) {
        // An ImageView gets the image as its content, any other view as its background; a null
        // view gets nothing.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        } else if (view != null) {
            view.setBackgroundResource(resId);
        }
    }

    /**
     * A disabled view shows the first disabled image; an enabled one the first enabled image.
     */
    public static void setImageViewResources(boolean enable, int[] disabledRes, int[] enabledRes, View[] views) {
        if (views == null) {
            return;
        }
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            if (view == null) {
                continue;
            }
            // Each view takes the image at its own index in the chosen array, clamped to the last
            // one: with 3 views and 1 image, all three show res[0].
            int[] res = enable ? enabledRes : disabledRes;
            // The enabled state is set even when no image array is given.
            view.setEnabled(enable);
            if (res != null && res.length > 0) {
                applyImage(view, res[Math.min(i, res.length - 1)]);
            }
        }
    }

    public static void updateViewStyle(boolean enable, int[] disabledRes, int[] enabledRes, View view) {
        // Wrapped as a one-view array, so it always takes index 0.
        setImageViewResources(enable, disabledRes, enabledRes, new View[]{view});
    }

    /**
     * A checkable feature button: disabled it shows the disabled image, enabled the checked or the
     * unchecked image, and its checked state follows.
     */
    public static void setCheckBoxViews(boolean enable, boolean checked, int[] disabledRes, int[] uncheckedRes,
                                        int[] checkedRes, View view) {
        if (view == null) {
            return;
        }
        view.setEnabled(enable);
        // Only Checkable views receive the checked state; other views change only their image.
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
        // Disabled wins over checked: the disabled image shows whatever the checked state.
        int[] res = !enable ? disabledRes : (checked ? checkedRes : uncheckedRes);
        if (res != null && res.length > 0) {
            applyImage(view, res[0]);
        }
    }

    public static void updateCheckBoxStyle(boolean enable, boolean checked, int[] disabledRes, int[] uncheckedRes,
                                           int[] checkedRes, View view) {
        setCheckBoxViews(enable, checked, disabledRes, uncheckedRes, checkedRes, view);
    }

    /** The window-count button: single-window image unchecked, multi-window image checked. */
    public static void updateWindowNumCheckBox(boolean enable, boolean isMultiWindow, int[] disabledRes,
                                               int[] singleRes, int[] multiRes, View view) {
        // Multi-window maps to checked and single window to unchecked.
        setCheckBoxViews(enable, isMultiWindow, disabledRes, singleRes, multiRes, view);
    }

    // ---------------------------------------------------------------- flow and speed texts

    /** Bytes per second as "12.3KB/s" or "1.2MB/s". */
    private static String formatSpeed(double bytesPerSecond) {
        // Below 1,048,576 bytes per second the text is in KB/s with one decimal: 12,595 bytes per
        // second gives "12.3KB/s".
        if (bytesPerSecond < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB/s", bytesPerSecond / 1024.0);
        }
        return String.format(Locale.US, "%.1fMB/s", bytesPerSecond / (1024.0 * 1024.0));
    }

    /** Bytes as "12.3KB", "4.5MB" or "1.2GB". */
    private static String formatSize(long bytes) {
        // Binary units: 1,048,576 bytes already prints as "1.0MB", and 5,000,000 bytes as "4.8MB";
        // gigabytes take two decimals.
        if (bytes < 1024L * 1024L) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024.0);
        } else if (bytes < 1024L * 1024L * 1024L) {
            return String.format(Locale.US, "%.1fMB", bytes / (1024.0 * 1024.0));
        }
        return String.format(Locale.US, "%.2fGB", bytes / (1024.0 * 1024.0 * 1024.0));
    }

    /** "speed / received" on the flow text of the player. */
    public static void setFlowText(TextView textView, Context context, double speed, long received) {
        if (textView == null) {
            return;
        }
        // Example: speed 2,097,152 and received 1,073,741,824 give "2.0MB/s / 1.00GB".
        textView.setText(formatSpeed(speed) + " / " + formatSize(received));
    }

    public static void updateFlowText(TextView textView, Context context, double speed, long received) {
        // Same result as setFlowText, as are the two methods below.
        setFlowText(textView, context, speed, received);
    }

    public static void showFlowInfo(TextView textView, Context context, double speed, long received) {
        setFlowText(textView, context, speed, received);
    }

    public static void showNetSpeed(TextView textView, Context context, double speed, long received) {
        setFlowText(textView, context, speed, received);
    }

    // ---------------------------------------------------------------- dialogs and screens

    /**
     * Offers to format the unformatted cards of the list (listType 0 cloud, 1 local); on confirm the
     * callback gets those devices.
     */
    public static void showSDCardFormatTip(final Activity activity, int listType, FragmentManager fragmentManager, String tag,
                                           final DeviceListCallback callback) {
        if (activity == null || IPCApplication.instance == null) {
            return;
        }
        // Only devices not flagged by isOthers are kept, so the count in the dialog matches the
        // list the callback receives.
        final ArrayList<DeviceBean> devices = new ArrayList<>();
        List<DeviceBean> unformatted = IPCApplication.instance.getAppContext()
                .devGetDeviceListOnDiskStatus(listType, DeviceStorageInfo.STATUS_UNFORMATTED);
        if (unformatted != null) {
            for (DeviceBean device : unformatted) {
                if (!device.isOthers()) {
                    devices.add(device);
                }
            }
        }
        // With nothing to offer, no dialog appears and the callback is never called.
        if (devices.isEmpty()) {
            return;
        }
        TipsDialog.newInstance(activity.getString(R.string.sdcard_unformatted_hint),
                        activity.getString(R.string.sdcard_format_tip_content, devices.size()), false, false)
                .setButton(1, activity.getString(R.string.common_cancel))
                .setButton(2, activity.getString(R.string.common_confirm))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int index, TipsDialog dialog) {
                        // The dialog is dismissed before the callback runs; button 1 (cancel) only
                        // dismisses.
                        dialog.dismiss();
                        if (index == 2 && callback != null) {
                            callback.onResult(devices);
                        }
                    }
                })
                .show(fragmentManager, tag);
    }

    public static void loadDeviceList(Activity activity, int listType, FragmentManager fragmentManager, String tag,
                                      DeviceListCallback callback) {
        // Same result as showSDCardFormatTip.
        showSDCardFormatTip(activity, listType, fragmentManager, tag, callback);
    }

    /** The outcome of a format run: how many cards were formatted and how many failed. */
    public static void showFormatResult(int successCount, int failCount, Context context, FragmentManager fragmentManager, String tag) {
        // With no failures only the success count is shown; otherwise both counts are.
        String content = failCount == 0 ? context.getString(R.string.sdcard_format_result_success, successCount)
                : context.getString(R.string.sdcard_format_result, successCount, failCount);
        TipsDialog.newInstance(null, content, false, false)
                .setButton(2, context.getString(R.string.common_ok))
                .show(fragmentManager, tag);
    }

    public static void showSdcardFormatResult(int successCount, int failCount, Context context, FragmentManager fragmentManager, String tag) {
        // Same result as showFormatResult.
        showFormatResult(successCount, failCount, context, fragmentManager, tag);
    }

    /** The phone left the device's Wi-Fi during onboarding: the user has to join it again. */
    public static void showDisconnectWifiDialog(Activity activity, String tag, int deviceType) {
        // A FragmentActivity is needed for its support fragment manager; any other activity, or
        // one that is finishing, shows nothing.
        if (!(activity instanceof androidx.fragment.app.FragmentActivity) || activity.isFinishing()) {
            return;
        }
        TipsDialog.newInstance(null, getDeviceTypeLabel(activity, R.string.onboarding_wifi_disconnected_tip, deviceType), false, false)
                .setButton(2, activity.getString(R.string.common_ok))
                .show(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager(), tag);
    }

    /** A guide bubble below the anchor; tapping it closes it. */
    public static void showGuide(Activity activity, final View anchor, PopupWindow.OnDismissListener dismissListener) {
        if (activity == null || anchor == null || activity.isFinishing()) {
            return;
        }
        TextView guideView = new TextView(activity);
        guideView.setText(R.string.mine_local_device_add_guide);
        guideView.setTextColor(Color.WHITE);
        // Black at about 80% opacity behind white text.
        guideView.setBackgroundColor(0xCC000000);
        // 8 dp converted to pixels: at density 2.0 this gives 16 px on each side.
        int padding = (int) (8 * activity.getResources().getDisplayMetrics().density);
        guideView.setPadding(padding, padding, padding, padding);
        // A focusable popup, so a back press or a touch outside also closes it and calls
        // dismissListener.
        final PopupWindow popupWindow = new PopupWindow(guideView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(dismissListener);
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Shown on a later pass of the anchor's queue and only while the anchor is attached, so a
        // missing window token never reaches the popup.
        anchor.post(new Runnable() {
            @Override
            public void run() {
                if (anchor.getWindowToken() != null) {
                    // Drops below the anchor, aligned to its end edge.
                    popupWindow.showAsDropDown(anchor, 0, 0, Gravity.END);
                }
            }
        });
    }

    /** Closes the app: the boot screen is started with the exit flag and finishes every activity. */
    public static void launchBootWithExit(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AppBootActivity.class);
        intent.putExtra("boolean_exit", true);
        // Only starts the boot screen; the calling activity is not finished here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * The agreement text with the user agreement and privacy policy names as links to their pages.
     */
    public static SpannableString buildAgreementSpannable(final Context context, String content) {
        SpannableString spannable = new SpannableString(content);
        String userName = context.getString(R.string.account_user_agreement_name);
        String privacyName = context.getString(R.string.account_privacy_policy_name);
        // A URL stored in preferences under this key wins over the built-in resource URL; the
        // privacy URL below works the same way.
        String userUrl = AppPreferences.getString(context, "agreement_user_protocol_url",
                context.getString(R.string.account_user_agreement_url));
        String privacyUrl = AppPreferences.getString(context, "agreement_privacy_policy_url",
                context.getString(R.string.account_privacy_policy_url));
        // Each name is linked at every place it appears in the content.
        addLinkSpans(context, spannable, content, userName, userUrl);
        addLinkSpans(context, spannable, content, privacyName, privacyUrl);
        return spannable;
    }

    private static void addLinkSpans(final Context context, SpannableString spannable, String content, String name, final String url) {
        // An empty name would match at every index and loop forever, so it is skipped.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Read once and captured by every span created below.
        final int color = context.getResources().getColor(R.color.theme_highlight_on_bright_bg);
        int start = content.indexOf(name);
        while (start >= 0) {
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, MineWebViewActivity.class);
                    intent.putExtra("mine_webview_url", url);
                    // When started from a context that is not an activity, the web screen needs
                    // NEW_TASK.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(color);
                    // Linked names use the highlight colour without an underline.
                    ds.setUnderlineText(false);
                }
            }, start, start + name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the previous match, so overlapping occurrences are not
            // linked twice.
            start = content.indexOf(name, start + name.length());
        }
    }

    // ---------------------------------------------------------------- system

    public static boolean isPackageRunning(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Exact process-name match, so a package that runs only in a named secondary process
            // such as "name:remote" is not found.
            if (packageName.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // A missing package throws NameNotFoundException, which is read as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeChatInstalled() {
        // False while the application instance is unset.
        return IPCApplication.instance != null && isPackageInstalled(IPCApplication.instance, WECHAT_PACKAGE);
    }

    /** WeChat's image share screen, or null when WeChat is not installed. */
    public static ComponentName getWeChatShareComponent(Context context) {
        if (context == null || !isPackageInstalled(context, WECHAT_PACKAGE)) {
            return null;
        }
        // Only installation is checked; whether the named activity exists in the installed version
        // is not.
        return new ComponentName(WECHAT_PACKAGE, WECHAT_SHARE_IMAGE_UI);
    }

    /** A web page host that may not be loaded: not a well-formed host name. */
    public static boolean isIllegalHost(Context context, String host) {
        if (TextUtils.isEmpty(host)) {
            // Null or empty hosts count as illegal.
            return true;
        }
        // Any text failing HOST_PATTERN counts as illegal: a host with an underscore, a port or a
        // path is rejected, while a plain name such as localhost passes.
        return !HOST_PATTERN.matcher(host).matches();
    }
}
