/*
 * Part of the stand-in for the native camera/cloud SDK (see IPCAppContextJNI): the requests and
 * stores of messages, cloud storage, orders, cloud AI, album and service transfer.
 * A device's plans exist only as a test put them (putCloudPlan) or as the cloud opened the trial
 * it offers (a test's cloudOffersTrial: the trial's name and length are the cloud's data). The phone's
 * own setting whether cloud recordings may download over mobile data is kept here too.
 * One shadow class of IPCAppContext split by area; the areas form one chain of superclasses
 * (IPCAppContextJNI at the top, SdkBase at the bottom), so that an area reads the stores below it.
 */
package com.jaltatia.ipc.core;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.CloudStorageRecordBean;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanForMessageSelect;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.bean.PlanBean;
import com.jaltatia.ipc.bean.ReceiptAddressProvinceBean;
import com.jaltatia.ipc.bean.ReceiptBean;
import com.jaltatia.ipc.bean.ReceiptDeliveryBean;
import com.jaltatia.ipc.bean.ServeTransBean;
import com.jaltatia.ipc.bean.ServiceMsgBean;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

@Implements(value = IPCAppContext.class, isInAndroidSdk = false)
public abstract class CloudSdk extends SettingGtoZMoreSdk {

    /** Ids of the requests that this area answers itself (album events, results with data). */
    private int nextOwnRequestId = 1 << 20;

    // ---- local album: the pictures and videos in the album folder the app context is given ----

    /** The album as last loaded: sections of one day each, newest first. */
    private final ArrayList<ArrayList<File>> albumSections = new ArrayList<>();
    private int exportPhotoCount;
    private int exportVideoCount;

    private static boolean isPhoto(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }

    private static boolean isVideo(File file) {
        String name = file.getName().toLowerCase(Locale.ROOT);
        return name.endsWith(".mp4") || name.endsWith(".avi");
    }

    /** The album folder: DCIM/FAST under the files directory, as the app context is made. */
    private static File albumFolder() {
        return new File(IPCApplication.instance.getFilesDir(), "DCIM/FAST");
    }

    /** Reads the album folder. */
    private void loadAlbum() {
        albumSections.clear();
        File[] files = albumFolder().listFiles();
        if (files == null) {
            return;
        }
        ArrayList<File> media = new ArrayList<>();
        for (File file : files) {
            if (file.isFile() && (isPhoto(file) || isVideo(file))) {
                media.add(file);
            }
        }
        media.sort(Comparator.comparingLong(File::lastModified).reversed());
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        String lastDay = null;
        for (File file : media) {
            String fileDay = day.format(new Date(file.lastModified()));
            if (!fileDay.equals(lastDay)) {
                albumSections.add(new ArrayList<File>());
                lastDay = fileDay;
            }
            albumSections.get(albumSections.size() - 1).add(file);
        }
    }

    private File albumItem(int section, int index) {
        if (section < 0 || section >= albumSections.size() || index < 0
                || index >= albumSections.get(section).size()) {
            return null;
        }
        return albumSections.get(section).get(index);
    }

    /** Returns a new request id and posts the result event for it later, with the values it carries. */
    private int answerWith(final int result, final int value, final long longValue, final byte[] bytes) {
        final int id = nextOwnRequestId++;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                appContext.postAppEvent(id, result, value, longValue, bytes);
            }
        });
        return id;
    }

    /** Returns a new request id and posts the album event with the result for it later. */
    private int answerAlbum(final int result) {
        final int id = nextOwnRequestId++;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                appContext.postAlbumEvent(id, result, 0, 0L, null);
            }
        });
        return id;
    }

    @Implementation
    protected int localAlbumReqLoadDataNative(long pointer) {
        loadAlbum();
        return answerAlbum(0);
    }

    @Implementation
    protected int localAlbumReqGetNumberOfItemInAllSectionsNative(long pointer) {
        int count = 0;
        for (ArrayList<File> section : albumSections) {
            count += section.size();
        }
        return count;
    }

    @Implementation
    protected int[] localAlbumTransformFromIndexToSectionNative(long pointer, int index) {
        for (int section = 0; section < albumSections.size(); section++) {
            if (index < albumSections.get(section).size()) {
                return new int[]{section, index};
            }
            index -= albumSections.get(section).size();
        }
        return null;
    }

    @Implementation
    protected String localAlbumReqGetPathNative(long pointer, int section, int index) {
        File file = albumItem(section, index);
        return file == null ? null : file.getAbsolutePath();
    }

    @Implementation
    protected boolean localAlbumReqIsPhotoNative(long pointer, int section, int index) {
        File file = albumItem(section, index);
        return file != null && isPhoto(file);
    }

    @Implementation
    protected long localAlbumGetMediaCreateTimeNative(long pointer, int section, int index) {
        File file = albumItem(section, index);
        return file == null ? 0L : file.lastModified() / 1000L;
    }

    /** Deletes the files of the given items from the phone and reloads the album. */
    @Implementation
    protected int localAlbumReqDeleteItemsNative(long pointer, int[] sections, int[] indexes) {
        boolean deleted = true;
        for (int i = 0; i < sections.length; i++) {
            File file = albumItem(sections[i], indexes[i]);
            deleted &= file != null && file.delete();
        }
        loadAlbum();
        return answerAlbum(deleted ? 0 : -1);
    }

    /**
     * Copies the items to the export folder (the phone's shared DCIM/FAST):
     * one event (code 0) for each file done, with its path, then the end (code 1) with the failure
     * and success counts.
     */
    @Implementation
    protected int localAlbumExportItemsNative(long pointer, int[] sections, int[] indexes) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "FAST");
        folder.mkdirs();
        final ArrayList<String> photos = new ArrayList<>();
        final ArrayList<String> videos = new ArrayList<>();
        int failed = 0;
        for (int i = 0; i < sections.length; i++) {
            File file = albumItem(sections[i], indexes[i]);
            File copy = file == null ? null : new File(folder, file.getName());
            try {
                Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                (isPhoto(file) ? photos : videos).add(copy.getAbsolutePath());
            } catch (IOException | NullPointerException e) {
                failed++;
            }
        }
        exportPhotoCount = photos.size();
        exportVideoCount = videos.size();
        final int id = nextOwnRequestId++;
        final int failCount = failed;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Photos go first, then videos; the done count starts again for the videos.
                for (ArrayList<String> kind : Arrays.asList(photos, videos)) {
                    for (int i = 0; i < kind.size(); i++) {
                        appContext.postAlbumEvent(id, 0, i + 1, 0L, kind.get(i).getBytes());
                    }
                }
                appContext.postAlbumEvent(id, 1, failCount, photos.size() + videos.size(), null);
            }
        });
        return id;
    }

    @Implementation
    protected int localAlbumGetExportPhotoNumNative(long pointer) {
        return exportPhotoCount;
    }

    @Implementation
    protected int localAlbumGetExportVideoNumNative(long pointer) {
        return exportVideoCount;
    }

    // ---- messages: what a camera sends (a test's call) and the cloud's service messages ----

    /** A camera's message with the device (and channel) that sent it. */
    private static final class DeviceMessage {
        final long deviceId;
        final String cloudDeviceId;
        final int channelId;
        final MessageBean bean;

        DeviceMessage(long deviceId, String cloudDeviceId, int channelId, MessageBean bean) {
            this.deviceId = deviceId;
            this.cloudDeviceId = cloudDeviceId;
            this.channelId = channelId;
            this.bean = bean;
        }
    }

    /** All camera messages, newest first. */
    private final ArrayList<DeviceMessage> messages = new ArrayList<>();
    /** The messages of one device as the app last took them (msgSnapshot), newest first. */
    private final ArrayList<MessageBean> messageSnapshot = new ArrayList<>();
    private final ArrayList<ServiceMsgBean> serviceMessages = new ArrayList<>();
    private final ArrayList<ServiceMsgBean> serviceSnapshot = new ArrayList<>();
    private final ArrayList<ServiceMsgBean> selectedServiceMessages = new ArrayList<>();
    private int nextMessageIndex = 1;

    /** The pictures that cameras uploaded with their messages. */
    private final HashMap<MessageBean, File> messagePictures = new HashMap<>();

    /**
     * A camera (or one channel of a recorder, else -1) sends a message: type 1 is an event (sub
     * types 2 motion, 21 person, 24 visitor at the doorbell, ...), type 2 a device state; with the
     * picture it took, if any. The SDK announces it with broadcast 8.
     */
    public MessageBean cameraSendsMessage(long deviceId, int channelId, int type, int[] subTypes, File picture) {
        DeviceBean device = appContext.devGetDeviceBeanById(deviceId, 0);
        ArrayList<String> resources = new ArrayList<>();
        if (picture != null) {
            resources.add(picture.getName());
        }
        // The wall clock (this package is instrumented: System.currentTimeMillis is Robolectric's clock),
        // in milliseconds: the message list and detail read both times so.
        long time = new Date().getTime();
        MessageBean bean = new MessageBean(nextMessageIndex++, time, time, type, subTypes, 0, 0, 0, resources,
                0, "", 0, "", 0, 0, new ArrayList<String>(), false, false);
        messages.add(0, new DeviceMessage(deviceId, device.getCloudDeviceID(), channelId, bean));
        if (picture != null) {
            messagePictures.put(bean, picture);
        }
        postBroadcast(8, 1);
        return bean;
    }

    /** The cloud sends a service message (sub type 1 a notice, 5 cloud storage, ...): broadcast 16. */
    public void cloudSendsServiceMessage(String title, String content, int subType, long deviceId, int channelId) {
        serviceMessages.add(0, new ServiceMsgBean(String.valueOf(nextMessageIndex++), 0, title, content,
                new Date().getTime() / 1000L, false, "", "", new int[]{subType}, "", deviceId, channelId,
                false, false));
        postBroadcast(16, 1);
    }

    private void postBroadcast(final int kind, final int count) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                appContext.postAppBroadcastEvent(0, kind, count, 0L, null);
            }
        });
    }

    private ArrayList<DeviceMessage> messagesOf(String cloudDeviceId, int channelId) {
        ArrayList<DeviceMessage> result = new ArrayList<>();
        for (DeviceMessage message : messages) {
            if (message.cloudDeviceId.equals(cloudDeviceId) && message.channelId == channelId) {
                result.add(message);
            }
        }
        return result;
    }

    private static boolean contains(int[] values, int value) {
        for (int each : values) {
            if (each == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * A filter is pairs of (type, sub type); type 0 keeps all, sub type -1 every sub type of the
     * type.
     */
    private static boolean matches(MessageBean bean, int[] types, int[] subTypes) {
        if (types == null || types.length == 0 || types[0] == 0) {
            return true;
        }
        for (int i = 0; i < types.length && i < subTypes.length; i++) {
            if (types[i] == bean.messageType
                    && (subTypes[i] == -1 || contains(bean.messageSubType, subTypes[i]))) {
                return true;
            }
        }
        return false;
    }

    /** One entry for each device (or channel) with messages, with its latest message and unread count. */
    @Implementation
    protected ArrayList<DeviceBeanForMessageSelect> msgGetDevListNative(long pointer) {
        ArrayList<DeviceBeanForMessageSelect> list = new ArrayList<>();
        ArrayList<String> seen = new ArrayList<>();
        for (DeviceMessage message : messages) {
            String key = message.cloudDeviceId + "/" + message.channelId;
            if (seen.contains(key)) {
                continue;
            }
            seen.add(key);
            DeviceBean device = appContext.devGetDeviceBeanById(message.deviceId, 0);
            if (device == null) {
                continue;
            }
            int unread = 0;
            for (DeviceMessage each : messagesOf(message.cloudDeviceId, message.channelId)) {
                unread += each.bean.read ? 0 : 1;
            }
            list.add(new DeviceBeanForMessageSelect(message.cloudDeviceId, message.channelId, device.getAlias(),
                    unread, message.bean.time, message.bean.messageType, message.bean.messageSubType, 0,
                    device.getType(), message.deviceId, device.isOnline(), device.isSupportFishEye()));
        }
        return list;
    }

    @Implementation
    protected int msgSnapshotNative(long pointer, String cloudDeviceId, int[] types, int[] subTypes, int count,
                                    int channelId) {
        messageSnapshot.clear();
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        String lastDay = null;
        for (DeviceMessage message : messagesOf(cloudDeviceId, channelId)) {
            if (matches(message.bean, types, subTypes)) {
                String messageDay = day.format(new Date(message.bean.time));
                message.bean.showDate = !messageDay.equals(lastDay);
                lastDay = messageDay;
                messageSnapshot.add(message.bean);
            }
        }
        return 0;
    }

    @Implementation
    protected int msgGetNumOfMessageInfoNative(long pointer, String cloudDeviceId, int channelId) {
        return messageSnapshot.size();
    }

    @Implementation
    protected MessageBean msgGetMessageAtIndexNative(long pointer, int index) {
        return index >= 0 && index < messageSnapshot.size() ? messageSnapshot.get(index) : null;
    }

    @Implementation
    protected MessageBean msgGetLatestMessageNative(long pointer, String cloudDeviceId, int channelId) {
        ArrayList<DeviceMessage> list = messagesOf(cloudDeviceId, channelId);
        return list.isEmpty() ? null : list.get(0).bean;
    }

    @Implementation
    protected int msgGetUnreadMessageCountNative(long pointer, String cloudDeviceId, int type, int[] subTypes,
                                                 int count, int channelId) {
        int unread = 0;
        for (DeviceMessage message : messagesOf(cloudDeviceId, channelId)) {
            boolean typeMatches = type == 0 || matches(message.bean, new int[]{type}, subTypes);
            unread += typeMatches && !message.bean.read ? 1 : 0;
        }
        return unread;
    }

    @Implementation
    protected boolean msgIsSyncFinishedNative(long pointer) {
        return true;
    }

    @Implementation
    protected int msgGetFirstIndexOfDateNative(long pointer, String cloudDeviceId, long time, int channelId) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        String wanted = day.format(new Date(time < 100000000000L ? time * 1000L : time));
        for (int i = 0; i < messageSnapshot.size(); i++) {
            if (day.format(new Date(messageSnapshot.get(i).time)).equals(wanted)) {
                return i;
            }
        }
        return -1;
    }

    /** 1 when the device (or channel) has messages on the day of the time given, else 0. */
    @Implementation
    protected int msgGetMessageDateStateNative(long pointer, String cloudDeviceId, long time, int channelId) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        String wanted = day.format(new Date(time < 100000000000L ? time * 1000L : time));
        for (DeviceMessage message : messagesOf(cloudDeviceId, channelId)) {
            if (day.format(new Date(message.bean.time)).equals(wanted)) {
                return 1;
            }
        }
        return 0;
    }

    @Implementation
    protected int msgSelectAllNative(long pointer, String cloudDeviceId, int channelId) {
        for (MessageBean bean : messageSnapshot) {
            bean.select = true;
        }
        return 0;
    }

    @Implementation
    protected int msgDeselectAllNative(long pointer, String cloudDeviceId, int channelId) {
        for (MessageBean bean : messageSnapshot) {
            bean.select = false;
        }
        return 0;
    }

    @Implementation
    protected int msgSetSelectNative(long pointer, String cloudDeviceId, int index, int selected, int channelId) {
        MessageBean bean = msgGetMessageAtIndexNative(pointer, index);
        if (bean != null) {
            bean.select = selected != 0;
        }
        return 0;
    }

    @Implementation
    protected int msgReqMarkSelectedMessagesNative(long pointer, String cloudDeviceId, boolean read, int channelId) {
        for (MessageBean bean : messageSnapshot) {
            if (bean.select) {
                bean.read = read;
            }
        }
        return answer(0);
    }

    @Implementation
    protected int msgReqDeleteSelectedMessagesNative(long pointer, String cloudDeviceId, int channelId) {
        // The messages go when the SDK answers, as its lists change with its result event.
        final int id = nextOwnRequestId++;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (int i = messages.size() - 1; i >= 0; i--) {
                    if (messages.get(i).bean.select && messageSnapshot.contains(messages.get(i).bean)) {
                        messageSnapshot.remove(messages.remove(i).bean);
                    }
                }
                appContext.postAppEvent(id, 0, 0, 0L, null);
            }
        });
        return id;
    }

    /**
     * The card's recording of the device (channel) at the time (epoch seconds) among the media the app inquired,
     * as PlaybackSdk keeps the card: its span and type (1 timing, 2 motion); none: null.
     */
    @Implementation
    protected com.jaltatia.ipc.bean.PlaybackEventBean albumGetEventInMediaListNative(long pointer, long deviceId,
                                                                                   int listType, int channelId, long time) {
        for (long[] recording : recordingsOnCard(deviceId, time, time + 1)) {
            return new com.jaltatia.ipc.bean.PlaybackEventBean(recording[0], recording[1], 0, (int) recording[2], 0, "");
        }
        return null;
    }

    /** The message's picture, downloaded into the app's file cache: its path (file type 2, a picture). */
    @Implementation
    protected int msgDownloadResourceNative(long pointer, long deviceId, int listType, int channelId, long time,
                                            int messageType) {
        for (DeviceMessage message : messages) {
            File picture = messagePictures.get(message.bean);
            if (message.deviceId == deviceId && message.bean.devTime == time && picture != null) {
                File cached = new File(IPCApplication.instance.getCacheDir(), "filecache/" + picture.getName());
                cached.getParentFile().mkdirs();
                try {
                    Files.copy(picture.toPath(), cached.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    return answerWith(0, 0, 2L, cached.getAbsolutePath().getBytes());
                } catch (IOException e) {
                    break;
                }
            }
        }
        return answerWith(-1, 0, 0L, null);
    }

    /** The file cache's copy of a message picture of the device, once downloaded; else null. */
    @Implementation
    protected String downloaderGetCachedMessageImageNative(long pointer, long deviceId, int channelId, String name,
                                                           long time, int type) {
        File cached = new File(IPCApplication.instance.getCacheDir(), "filecache/" + name);
        return name != null && !name.isEmpty() && cached.isFile() ? cached.getAbsolutePath() : null;
    }

    /** Saves a downloaded message picture into the album folder. */
    @Implementation
    protected int localAlbumReqSaveMessageImageNative(long pointer, long deviceId, int channelId, String name,
                                                      long time, long deviceTime, int pictureType, int type,
                                                      int subType) {
        String cached = downloaderGetCachedMessageImageNative(pointer, deviceId, channelId, name, time, type);
        File album = albumFolder();
        album.mkdirs();
        try {
            Files.copy(new File(cached).toPath(), new File(album, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
            return answer(0);
        } catch (IOException | NullPointerException e) {
            return answer(-1);
        }
    }

    @Implementation
    protected int serviceMsgSnapShotNative(long pointer, int[] total, int[] unread, int count) {
        serviceSnapshot.clear();
        serviceSnapshot.addAll(serviceMessages);
        return 0;
    }

    @Implementation
    protected int serviceMsgGetNumOfMessageInfoNative(long pointer) {
        return serviceSnapshot.size();
    }

    @Implementation
    protected ServiceMsgBean serviceMsgGetMsgAtIndexNative(long pointer, int index) {
        return index >= 0 && index < serviceSnapshot.size() ? serviceSnapshot.get(index) : null;
    }

    @Implementation
    protected int serviceMsgGetUnreadCountNative(long pointer, int snapshotId, int[] ids, int count) {
        int unread = 0;
        for (ServiceMsgBean bean : serviceMessages) {
            unread += bean.read ? 0 : 1;
        }
        return unread;
    }

    @Implementation
    protected int serviceMsgSetSelectNative(long pointer, int index, boolean selected) {
        ServiceMsgBean bean = serviceMsgGetMsgAtIndexNative(pointer, index);
        selectedServiceMessages.remove(bean);
        if (bean != null && selected) {
            selectedServiceMessages.add(bean);
        }
        return 0;
    }

    @Implementation
    protected int serviceMsgSelectAllNative(long pointer) {
        selectedServiceMessages.clear();
        selectedServiceMessages.addAll(serviceSnapshot);
        return 0;
    }

    @Implementation
    protected int serviceMsgDeselectAllNative(long pointer) {
        selectedServiceMessages.clear();
        return 0;
    }

    @Implementation
    protected int serviceMsgReqMarkSelectedMsgsNative(long pointer, boolean read) {
        for (ServiceMsgBean bean : selectedServiceMessages) {
            bean.read = read;
        }
        return answer(0);
    }

    @Implementation
    protected int serviceMsgReqDeleteSelectedMsgNative(long pointer) {
        serviceMessages.removeAll(selectedServiceMessages);
        serviceSnapshot.removeAll(selectedServiceMessages);
        selectedServiceMessages.clear();
        return answer(0);
    }

    /** The app's badge: the unread camera and service messages. */
    @Implementation
    protected int getBadgeCountNative(long pointer) {
        int unread = serviceMsgGetUnreadCountNative(pointer, 0, null, 0);
        for (DeviceMessage message : messages) {
            unread += message.bean.read ? 0 : 1;
        }
        return unread;
    }

    // ---- cloud services of a device (cloud storage 0, paid share 1, cloud AI 5, ...) ----

    /** A plan that the cloud holds for a device (channel): in use, not yet used, or run out. */
    private static final class Plan {
        String cloudDeviceId;
        int channelId;
        final int serviceType;
        final String serviceId;
        final String productName;
        final int days;
        final int recordDays;
        int state;
        boolean current;
        /** A trial the cloud opened (origin probation), not a plan bought. */
        boolean probation;

        Plan(String cloudDeviceId, int channelId, int serviceType, String serviceId, String productName, int days,
             int recordDays) {
            this.cloudDeviceId = cloudDeviceId;
            this.channelId = channelId;
            this.serviceType = serviceType;
            this.serviceId = serviceId;
            this.productName = productName;
            this.days = days;
            this.recordDays = recordDays;
        }
    }

    private final ArrayList<Plan> plans = new ArrayList<>();
    /** The devices (channels, types) whose services the app asked the cloud about. */
    private final ArrayList<String> servicesAsked = new ArrayList<>();
    /** The devices that the cloud last answered as able to take a service. */
    private final ArrayList<ServeTransBean> transferTargets = new ArrayList<>();

    /**
     * The cloud holds a plan of this service type for the device (channel 0 for a camera), bought
     * before and elsewhere, running so many days (0: run out) and keeping recordings so many days:
     * the first in use, the later ones waiting to be used. Returns its id.
     */
    public String putCloudPlan(String cloudDeviceId, int channelId, int serviceType, String productName, int days,
                               int recordDays) {
        Plan plan = new Plan(cloudDeviceId, channelId, serviceType, "service-" + (plans.size() + 1), productName, days,
                recordDays);
        plan.current = plansOf(cloudDeviceId, channelId, serviceType).isEmpty();
        plan.state = !plan.current ? CloudStorageServiceInfo.SERVICE_STATE_UNUSE
                : days > 0 ? CloudStorageServiceInfo.SERVICE_STATE_USING : CloudStorageServiceInfo.SERVICE_STATE_EXPIRED;
        plans.add(plan);
        return plan.serviceId;
    }

    private ArrayList<Plan> plansOf(String cloudDeviceId, int channelId, int serviceType) {
        ArrayList<Plan> result = new ArrayList<>();
        for (Plan plan : plans) {
            if (plan.cloudDeviceId.equals(cloudDeviceId) && plan.channelId == channelId && plan.serviceType == serviceType) {
                result.add(plan);
            }
        }
        return result;
    }

    /** The trials the cloud offers, by service type: each a plan (name, days, recording days) of no device. */
    private final HashMap<Integer, Plan> trials = new HashMap<>();

    /** The cloud offers a device that never held a plan of this service type a trial of so many days. */
    public void cloudOffersTrial(int serviceType, String productName, int days, int recordDays) {
        trials.put(serviceType, new Plan("", 0, serviceType, "", productName, days, recordDays));
    }

    /**
     * The cloud opens its trial of the service type for the device (channel): the plan in use from
     * now; refused when the cloud offers no trial of the type or the device held a plan of it before.
     */
    private boolean openTrial(String cloudDeviceId, int channelId, int serviceType) {
        Plan trial = trials.get(serviceType);
        if (trial == null || !plansOf(cloudDeviceId, channelId, serviceType).isEmpty()) {
            return false;
        }
        putCloudPlan(cloudDeviceId, channelId, serviceType, trial.productName, trial.days, trial.recordDays);
        plans.get(plans.size() - 1).probation = true;
        return true;
    }

    /** The trial of the service type (cloud storage 0, paid share 1, cloud AI 5) for the device. */
    @Implementation
    protected int cloudStorageReqOpenProbationServiceNative(long pointer, String cloudDeviceId, int channelId,
                                                            int price, int serviceType) {
        return answer(openTrial(cloudDeviceId, channelId, serviceType) ? 0 : -1);
    }

    /**
     * After a device is added or bound: with start 1 the cloud opens its cloud storage trial for the
     * device (lparam 1: started), refused as opening a trial is; with 0 it starts nothing.
     */
    @Implementation
    protected int cloudStorageReqAutoStartServiceNative(long pointer, String cloudDeviceId, int channelId, int start) {
        if (start == 0) {
            return answerWith(0, 0, 0L, null);
        }
        return openTrial(cloudDeviceId, channelId, 0) ? answerWith(0, 0, 1L, null) : answer(-1);
    }

    private CloudStorageServiceInfo infoOf(Plan plan, String key) {
        int waiting = 0;
        for (Plan each : plansOf(plan.cloudDeviceId, plan.channelId, plan.serviceType)) {
            waiting += each.state == CloudStorageServiceInfo.SERVICE_STATE_UNUSE ? 1 : 0;
        }
        long now = new Date().getTime();
        long end = now + plan.days * CloudStorageServiceInfo.MILLS_IN_DAY * 1000L;
        return new CloudStorageServiceInfo(plan.serviceId, waiting, plan.days, "day", plan.recordDays, now, end,
                plan.probation ? CloudStorageServiceInfo.SERVICE_ORIGIN_PROBATION : CloudStorageServiceInfo.SERVICE_ORIGIN_PAID,
                plan.state, plan.current, 0, plan.productName,
                plan.days * CloudStorageServiceInfo.MILLS_IN_DAY, end, servicesAsked.contains(key), 0, 0, plan.serviceType);
    }

    /** The plan in use, else an answer with no service (state 0, none opened); "got" once the app asked for it. */
    @Implementation
    protected CloudStorageServiceInfo cloudStorageGetCurServiceInfoNative(long pointer, String cloudDeviceId,
                                                                         int channelId, int serviceType) {
        String key = cloudDeviceId + "/" + channelId + "/" + serviceType;
        for (Plan plan : plansOf(cloudDeviceId, channelId, serviceType)) {
            if (plan.current) {
                return infoOf(plan, key);
            }
        }
        return new CloudStorageServiceInfo("", 0, 0, "", 0, 0L, 0L, CloudStorageServiceInfo.SERVICE_ORIGIN_PAID,
                CloudStorageServiceInfo.SERVICE_STATE_UNPROBATION, false, 0, "", 0L, 0L, servicesAsked.contains(key), 0, 0,
                serviceType);
    }

    @Implementation
    protected int cloudStorageReqGetServiceInfoNative(long pointer, String cloudDeviceId, int channelId,
                                                      int serviceType) {
        servicesAsked.add(cloudDeviceId + "/" + channelId + "/" + serviceType);
        return answer(0);
    }

    /** All plans that the cloud holds for the device (channel) and type. */
    @Implementation
    protected ArrayList<CloudStorageServiceInfo> cloudStorageGetServiceInfosNative(long pointer, String cloudDeviceId,
                                                                                int channelId, int serviceType) {
        ArrayList<CloudStorageServiceInfo> result = new ArrayList<>();
        for (Plan plan : plansOf(cloudDeviceId, channelId, serviceType)) {
            result.add(infoOf(plan, cloudDeviceId + "/" + channelId + "/" + serviceType));
        }
        return result;
    }

    @Implementation
    protected int cloudStorageReqGetServiceListByPageNative(long pointer, String cloudDeviceId, int channelId,
                                                            boolean fromStart, int serviceType) {
        return answer(0);
    }

    /** A waiting plan is put in use; the one in use before has run out. */
    @Implementation
    protected int cloudStorageReqStartServiceNative(long pointer, String cloudDeviceId, int channelId, String serviceId) {
        for (Plan plan : plans) {
            if (plan.cloudDeviceId.equals(cloudDeviceId) && plan.channelId == channelId && plan.current) {
                plan.current = false;
                plan.state = CloudStorageServiceInfo.SERVICE_STATE_EXPIRED;
            }
        }
        for (Plan plan : plans) {
            if (plan.serviceId.equals(serviceId)) {
                plan.current = true;
                plan.state = CloudStorageServiceInfo.SERVICE_STATE_USING;
                return answer(0);
            }
        }
        return answer(-1);
    }

    /** The service of the plan in use is paused (state 2) or goes on (state 1). */
    @Implementation
    protected int cloudStorageReqEnableServiceNative(long pointer, String cloudDeviceId, int channelId, String serviceId,
                                                     boolean enable, int serviceType) {
        for (Plan plan : plansOf(cloudDeviceId, channelId, serviceType)) {
            if (plan.serviceId.equals(serviceId) && plan.current) {
                plan.state = enable ? CloudStorageServiceInfo.SERVICE_STATE_USING : CloudStorageServiceInfo.SERVICE_STATE_PAUSE;
                return answer(0);
            }
        }
        return answer(-1);
    }

    /** The cloud answers the question for an upgrade of the plan (its offers are the shop page's). */
    @Implementation
    protected int cloudReqGetUpgradePackageInfoNative(long pointer, String cloudDeviceId, int channelId, String serviceId) {
        return answer(0);
    }

    /** The devices (channels) the app offers can all take the service; their names are the phone's. */
    @Implementation
    protected int cloudReqGetTransferAvailableTargetDevicesNative(long pointer, List<String> deviceIds, int[] channelIds,
                                                                  int count, int serviceType, boolean forceSync) {
        transferTargets.clear();
        for (int i = 0; i < count; i++) {
            DeviceBean device = appContext.devGetDeviceBeanByCloudId(deviceIds.get(i), 0);
            transferTargets.add(new ServeTransBean(deviceIds.get(i), channelIds[i], 1, device != null && device.isOnline(),
                    false, "", device != null ? device.getAlias() : deviceIds.get(i), 0, 0L));
        }
        return answer(0);
    }

    @Implementation
    protected int cloudStorageReqGetTransferedDevicesByPageNative(long pointer, boolean fromStart, int serviceType) {
        return answer(0);
    }

    /**
     * true: the devices that are not on the phone's list any more but hold plans, which can be
     * moved (named by their cloud ids); false: the devices the cloud last answered as able to take a
     * service.
     */
    @Implementation
    protected ArrayList<ServeTransBean> cloudStorageGetTransferDevicesNative(long pointer, boolean heldServices) {
        if (!heldServices) {
            return new ArrayList<>(transferTargets);
        }
        ArrayList<ServeTransBean> held = new ArrayList<>();
        ArrayList<String> seen = new ArrayList<>();
        for (Plan plan : plans) {
            String key = plan.cloudDeviceId + "/" + plan.channelId;
            if (!seen.contains(key) && appContext.devGetDeviceBeanByCloudId(plan.cloudDeviceId, 0) == null) {
                seen.add(key);
                held.add(new ServeTransBean(plan.cloudDeviceId, plan.channelId, 0, false, false, "",
                        plan.cloudDeviceId, plansOf(plan.cloudDeviceId, plan.channelId, plan.serviceType).size(), 0L));
            }
        }
        return held;
    }

    /** The plan moves to the device (channel) given. */
    @Implementation
    protected int cloudReqTransferSingleServiceNative(long pointer, String serviceId, String fromDeviceId,
                                                      int fromChannelId, String toDeviceId, int toChannelId,
                                                      int serviceType) {
        for (Plan plan : plans) {
            if (plan.serviceId.equals(serviceId)) {
                boolean taken = !plansOf(toDeviceId, toChannelId, plan.serviceType).isEmpty();
                plan.cloudDeviceId = toDeviceId;
                plan.channelId = toChannelId;
                plan.current = !taken;
                plan.state = taken ? CloudStorageServiceInfo.SERVICE_STATE_UNUSE : CloudStorageServiceInfo.SERVICE_STATE_USING;
                return answer(0);
            }
        }
        return answer(-1);
    }

    /**
     * The shop's product id of the device's latest plan (param1): the plan the shop offers under that plan's name;
     * a device with no such plan has no latest service (refused).
     */
    @Implementation
    protected int cloudStorageReqGetLatestServiceInfoNative(long pointer, String cloudDeviceId, int channelId) {
        for (int i = plans.size() - 1; i >= 0; i--) {
            Plan plan = plans.get(i);
            for (Integer productId : offerNames.keySet()) {
                if (plan.cloudDeviceId.equals(cloudDeviceId) && plan.channelId == channelId
                        && offerNames.get(productId).equals(plan.productName)) {
                    return answerWith(0, productId, 0L, null);
                }
            }
        }
        return answer(-1);
    }

    /** Whether the device (channel) is one of the company share's devices (ShareSdk keeps them). */
    @Implementation
    protected boolean cloudStorageInquireDeviceInCompanyShareNative(long pointer, String cloudDeviceId, int channelId) {
        for (com.jaltatia.ipc.bean.BusinessShareDeviceBean shared : appContext.devGetBusinessValidDeviceList()) {
            if (shared.getCloudDeviceID().equals(cloudDeviceId) && shared.getChannelID() == channelId) {
                return true;
            }
        }
        return false;
    }

    // ---- orders the app created, receipts and addresses; no payment ever succeeds ----

    /** The plans the cloud's shop offers: their names and prices by product id. */
    private final HashMap<Integer, String> offerNames = new HashMap<>();
    private final HashMap<Integer, Double> offerPrices = new HashMap<>();

    /** The cloud's shop offers this plan (the shop page's product id) under this name at this price. */
    public void cloudOffersPlan(int productId, String productName, double price) {
        offerNames.put(productId, productName);
        offerPrices.put(productId, price);
    }

    /** The account's orders, newest first. */
    private final ArrayList<CloudStorageOrderBean> orders = new ArrayList<>();
    private int nextOrderNumber = 1;

    /** The order with the state given, the rest as it was. */
    private static CloudStorageOrderBean withState(CloudStorageOrderBean order, int state, int paid) {
        return new CloudStorageOrderBean(state, order.getPayType(), order.getTotalPrice(), order.getCreateTime(),
                order.getOrderID(), order.getDeviceID(), order.getChannelID(), order.getDeviceAlias(),
                order.getProductID(), order.getProductName(), order.getProductType(), paid, order.getServiceTime(),
                "", "", "", "", "", "", "", "", "", "", order.getIsInvoiceRequested());
    }

    /**
     * The cloud keeps the order the app made, waiting for payment, under a new order number, priced and named
     * as the shop offers the plan; a plan the shop does not offer is refused.
     */
    @Implementation
    protected int cloudStorageReqCreateOrderNative(long pointer, CloudStorageOrderBean order, int productType) {
        if (!offerNames.containsKey(order.getProductID())) {
            return answer(-1);
        }
        CloudStorageOrderBean created = new CloudStorageOrderBean(0, order.getPayType(), offerPrices.get(order.getProductID()),
                new Date().getTime(), String.format(Locale.ROOT, "%06d", nextOrderNumber++), order.getDeviceID(),
                order.getChannelID(), order.getDeviceAlias(), order.getProductID(), offerNames.get(order.getProductID()),
                productType, 0, order.getServiceTime(), "", "", "", "", "", "", "", "", "", "", 0);
        orders.add(0, created);
        return answer(0);
    }

    /**
     * An upgrade of the plan in use (its id): an order of the upgrade plan the shop offers, of the type given
     * (6 cloud storage, 1 paid share), made as any order; a plan the cloud does not hold is refused.
     */
    @Implementation
    protected int cloudServiceReqUpgradeServiceNative(long pointer, CloudStorageOrderBean order, String serviceId,
                                                      int type) {
        for (Plan plan : plans) {
            if (plan.serviceId.equals(serviceId)) {
                return cloudStorageReqCreateOrderNative(pointer, order, type);
            }
        }
        return answer(-1);
    }

    @Implementation
    protected CloudStorageOrderBean cloudStorageGetLatestOrderNative(long pointer) {
        return orders.isEmpty() ? null : orders.get(0);
    }

    @Implementation
    protected CloudStorageOrderBean cloudStorageGetOrderNative(long pointer, String orderId) {
        for (CloudStorageOrderBean order : orders) {
            if (order.getOrderID().equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    @Implementation
    protected ArrayList<CloudStorageOrderBean> cloudStorageGetOrderListNative(long pointer) {
        return new ArrayList<>(orders);
    }

    @Implementation
    protected int cloudStorageReqGetOrdersNative(long pointer, int type, boolean fromStart) {
        return answer(0);
    }

    /** The cloud takes the pay request; the payment itself is the pay service's (unpaid). */
    @Implementation
    protected int cloudStorageReqPayOrderNative(long pointer, String orderId, int payMode) {
        return answer(cloudStorageGetOrderNative(pointer, orderId) == null ? -1 : 0);
    }

    /** The order is looked up again: still as it was (unpaid, as no payment succeeds). */
    @Implementation
    protected int cloudStorageReqInquireOrderByIdNative(long pointer, String orderId) {
        return answer(cloudStorageGetOrderNative(pointer, orderId) == null ? -1 : 0);
    }

    /** The orders (and their count), then the new state: 160 cancels them, 140 deletes them. */
    @Implementation
    protected int cloudStorageReqUpdateOrdersStateNative(long pointer, ArrayList<CloudStorageOrderBean> list,
                                                         int count, int newState) {
        for (CloudStorageOrderBean changed : list) {
            CloudStorageOrderBean order = cloudStorageGetOrderNative(pointer, changed.getOrderID());
            int index = orders.indexOf(order);
            if (index < 0) {
                return answer(-1);
            }
            if (newState == 140) {
                orders.remove(index);
            } else if (newState == 160) {
                orders.set(index, withState(order, 2, order.getIsPaid()));
            }
        }
        return answer(0);
    }

    /** No shop or pay notice address is known here: no cloud server is reached. */
    @Implementation
    protected String cloudStorageGetShopUrlNative(long pointer) {
        return "";
    }

    @Implementation
    protected String cloudStorageGetAliNotifyUrlNative(long pointer) {
        return "";
    }

    /**
     * The cloud learns that the order was paid outside this phone (only a test's own call does
     * this; paying from the app never succeeds): it moves to the finished orders.
     */
    public void orderPaidElsewhere(String orderId) {
        CloudStorageOrderBean order = cloudStorageGetOrderNative(0L, orderId);
        orders.set(orders.indexOf(order), withState(order, 1, 1));
    }

    /** The account's addresses for posting invoices, and the invoices asked for. */
    private final ArrayList<ReceiptDeliveryBean> deliveries = new ArrayList<>();
    private final ArrayList<ReceiptBean> invoices = new ArrayList<>();
    private int nextDeliveryId = 1;

    @Implementation
    protected int cloudStorageReqGetDeliveriesNative(long pointer) {
        return answer(0);
    }

    @Implementation
    protected ArrayList<ReceiptDeliveryBean> cloudStorageGetDeliveryListNative(long pointer) {
        return new ArrayList<>(deliveries);
    }

    @Implementation
    protected ReceiptDeliveryBean cloudStorageGetDeliveryNative(long pointer, int deliveryId) {
        for (ReceiptDeliveryBean delivery : deliveries) {
            if (delivery.getDeliveryId() == deliveryId) {
                return delivery;
            }
        }
        return null;
    }

    /** The address is kept under a new id, which the answer carries. */
    @Implementation
    protected int cloudStorageReqAddDeliveryNative(long pointer, ReceiptDeliveryBean delivery) {
        ReceiptDeliveryBean added = new ReceiptDeliveryBean(nextDeliveryId++, delivery.getName(), delivery.getRegion(),
                delivery.getAddress(), delivery.getPhone());
        deliveries.add(added);
        return answerWith(0, added.getDeliveryId(), 0L, null);
    }

    @Implementation
    protected int cloudStorageReqEditDeliveryNative(long pointer, ReceiptDeliveryBean delivery) {
        ReceiptDeliveryBean old = cloudStorageGetDeliveryNative(pointer, delivery.getDeliveryId());
        if (old == null) {
            return answerWith(-1, 0, 0L, null);
        }
        deliveries.set(deliveries.indexOf(old), delivery);
        return answerWith(0, delivery.getDeliveryId(), 0L, null);
    }

    @Implementation
    protected int cloudStorageReqDeleteDeliveryNative(long pointer, int deliveryId) {
        return answer(deliveries.remove(cloudStorageGetDeliveryNative(pointer, deliveryId)) ? 0 : -1);
    }

    /** An invoice is asked for an order: the order now has one requested. */
    @Implementation
    protected int cloudStorageReqAddInvoiceNative(long pointer, ReceiptBean invoice) {
        CloudStorageOrderBean order = cloudStorageGetOrderNative(pointer, invoice.getDeliveryOrderId());
        if (order == null) {
            return answer(-1);
        }
        invoices.add(invoice);
        CloudStorageOrderBean requested = new CloudStorageOrderBean(order.getOrderState(), order.getPayType(),
                order.getTotalPrice(), order.getCreateTime(), order.getOrderID(), order.getDeviceID(),
                order.getChannelID(), order.getDeviceAlias(), order.getProductID(), order.getProductName(),
                order.getProductType(), order.getIsPaid(), order.getServiceTime(), "", "", "", "", "", "", "", "", "",
                "", 1);
        orders.set(orders.indexOf(order), requested);
        return answer(0);
    }

    @Implementation
    protected int cloudStorageReqGetInvoicesNative(long pointer, ArrayList<String> orderIds, int count) {
        return answer(0);
    }

    @Implementation
    protected int cloudStorageReqGetLatestInvoicesNative(long pointer, int count, int page) {
        return answer(0);
    }

    /** The invoices asked for last, newest first. */
    @Implementation
    protected ArrayList<ReceiptBean> cloudStorageGetLatestInvoicesNative(long pointer, int count) {
        ArrayList<ReceiptBean> result = new ArrayList<>();
        for (int i = invoices.size() - 1; i >= 0 && result.size() < count; i--) {
            result.add(invoices.get(i));
        }
        return result;
    }

    /** The invoices asked for the orders given. */
    @Implementation
    protected ArrayList<ReceiptBean> cloudStorageGetInvoiceNative(long pointer, ArrayList<String> orderIds, int count) {
        ArrayList<ReceiptBean> result = new ArrayList<>();
        for (ReceiptBean invoice : invoices) {
            if (orderIds.contains(invoice.getDeliveryOrderId())) {
                result.add(invoice);
            }
        }
        return result;
    }

    /** The regions of the app's region file (address.json): provinces, their cities, their districts. */
    @Implementation
    protected ArrayList<ReceiptAddressProvinceBean> cloudStorageReceiptGetAddressNative(long pointer, String path) {
        ArrayList<ReceiptAddressProvinceBean> provinces = new ArrayList<>();
        try {
            JSONArray provinceArray = new JSONArray(new String(Files.readAllBytes(new File(path).toPath()), "UTF-8"));
            for (int i = 0; i < provinceArray.length(); i++) {
                JSONObject province = provinceArray.getJSONObject(i);
                ArrayList<ReceiptAddressProvinceBean.ReceiptAddressCity> cities = new ArrayList<>();
                JSONArray cityArray = province.getJSONArray("city");
                for (int j = 0; j < cityArray.length(); j++) {
                    JSONObject city = cityArray.getJSONObject(j);
                    ArrayList<String> districts = new ArrayList<>();
                    JSONArray districtArray = city.getJSONArray("area");
                    for (int k = 0; k < districtArray.length(); k++) {
                        districts.add(districtArray.getString(k));
                    }
                    cities.add(new ReceiptAddressProvinceBean.ReceiptAddressCity(city.getString("name"), districts));
                }
                provinces.add(new ReceiptAddressProvinceBean(province.getString("name"), cities));
            }
        } catch (IOException | JSONException e) {
            return provinces;
        }
        return provinces;
    }

    /** A phone number is digits, from 5 to 15 of them. */
    @Implementation
    protected TPEditTextValidator.SanityCheckResult sanityCheckAllPhoneNumberNative(String number, long pointer) {
        boolean valid = number != null && number.matches("[0-9]{5,15}");
        return new TPEditTextValidator.SanityCheckResult(valid ? 0 : -1, null);
    }

    // ---- recordings that cameras uploaded to the cloud (a test's call puts them there) ----

    /** A recording in the cloud of a device (channel). */
    private static final class CloudRecording {
        final String cloudDeviceId;
        final int channelId;
        final CloudStorageEvent event;

        CloudRecording(String cloudDeviceId, int channelId, CloudStorageEvent event) {
            this.cloudDeviceId = cloudDeviceId;
            this.channelId = channelId;
            this.event = event;
        }
    }

    private final ArrayList<CloudRecording> cloudRecordings = new ArrayList<>();

    /** The camera uploaded a recording (event type 1) to the cloud, starting then and lasting so many seconds. */
    public void cameraUploadsRecording(String cloudDeviceId, int channelId, long startMillis, int seconds) {
        cloudRecordings.add(new CloudRecording(cloudDeviceId, channelId,
                new CloudStorageEvent(startMillis, seconds * 1000, 1, cloudRecordings.size() + 1)));
    }

    /** What the cloud player (PlaybackSdk.Windows, cloud type) plays: {start, end (epoch seconds), 1}. */
    @Override
    protected List<long[]> cloudRecordings(long deviceId, int channelId, long from, long to) {
        ArrayList<long[]> found = new ArrayList<>();
        DeviceBean device = storedDevice(deviceId, 0);
        if (device != null) {
            for (CloudStorageEvent event : recordingsOf(device.getCloudDeviceID(), Math.max(channelId, 0), 0L, Long.MAX_VALUE)) {
                long start = event.getStartTimeStamp() / 1000;
                long end = start + event.getDuration() / 1000;
                if (end > from && start < to) {
                    found.add(new long[]{start, end, 1});
                }
            }
        }
        found.sort((a, b) -> Long.compare(a[0], b[0]));
        return found;
    }

    /** The cloud no longer holds the camera's recordings (their time in the cloud is over). */
    public void cloudDropsRecordings(String cloudDeviceId) {
        for (int i = cloudRecordings.size() - 1; i >= 0; i--) {
            if (cloudRecordings.get(i).cloudDeviceId.equals(cloudDeviceId)) {
                cloudRecordings.remove(i);
            }
        }
    }

    private ArrayList<CloudStorageEvent> recordingsOf(String cloudDeviceId, int channelId, long from, long until) {
        ArrayList<CloudStorageEvent> result = new ArrayList<>();
        for (CloudRecording recording : cloudRecordings) {
            long start = recording.event.getStartTimeStamp();
            if (recording.cloudDeviceId.equals(cloudDeviceId) && recording.channelId == channelId
                    && start >= from && start <= until) {
                result.add(recording.event);
            }
        }
        return result;
    }

    @Implementation
    protected int cloudStorageReqGetDevsWithEventRecordNative(long pointer) {
        return answer(0);
    }

    @Implementation
    protected int cloudStorageReqGetAllDevsEventRecordNumNative(long pointer, String date) {
        return answer(0);
    }

    /** One entry for each device (channel) with recordings, with their count. */
    @Implementation
    protected ArrayList<CloudStorageRecordBean> cloudStorageGetDevsWithEventRecordNative(long pointer) {
        ArrayList<CloudStorageRecordBean> result = new ArrayList<>();
        ArrayList<String> seen = new ArrayList<>();
        for (CloudRecording recording : cloudRecordings) {
            String key = recording.cloudDeviceId + "/" + recording.channelId;
            if (!seen.contains(key)) {
                seen.add(key);
                result.add(new CloudStorageRecordBean(recording.cloudDeviceId, recording.channelId,
                        recordingsOf(recording.cloudDeviceId, recording.channelId, 0L, Long.MAX_VALUE).size(), false));
            }
        }
        return result;
    }

    @Implementation
    protected ArrayList<CloudStorageEvent> cloudStorageGetEventListNative(long pointer, String cloudDeviceId,
                                                                        int channelId, int serviceType) {
        return recordingsOf(cloudDeviceId, channelId, 0L, Long.MAX_VALUE);
    }

    @Implementation
    protected ArrayList<CloudStorageEvent> cloudStorageGetEventListByTimeNative(long pointer, String cloudDeviceId,
                                                                              int channelId, long from, long until) {
        return recordingsOf(cloudDeviceId, channelId, from, until);
    }

    @Implementation
    protected int cloudStorageReqGetEventListOneDayNative(long pointer, String cloudDeviceId, int channelId, long from,
                                                          long until) {
        return answer(0);
    }

    /** The calendar of a month (first and last day, yyyyMMdd): the app then asks each day. */
    @Implementation
    protected int cloudStorageReqGetEventCalendarNative(long pointer, String cloudDeviceId, int channelId, String first,
                                                        String last) {
        return answer(0);
    }

    /** Whether the cloud holds a recording of the device (channel) that starts on the day (yyyyMMdd, China time). */
    @Implementation
    protected boolean cloudStorageHasItemInfoOnDateNative(long pointer, String cloudDeviceId, int channelId, String day) {
        SimpleDateFormat format = com.jaltatia.ipc.util.IpcUtils.createChinaDateFormat("yyyyMMdd");
        for (CloudStorageEvent event : recordingsOf(cloudDeviceId, channelId, 0L, Long.MAX_VALUE)) {
            if (format.format(new Date(event.getStartTimeStamp())).equals(day)) {
                return true;
            }
        }
        return false;
    }

    /** The recordings starting at the times given (milliseconds) are deleted; lparam counts those not found. */
    @Implementation
    protected int cloudStorageReqDeleteEventListNative(long pointer, String cloudDeviceId, int channelId, long[] starts) {
        int notFound = 0;
        for (long start : starts) {
            ArrayList<CloudStorageEvent> found = recordingsOf(cloudDeviceId, channelId, start, start);
            notFound += found.isEmpty() ? 1 : 0;
            for (int i = cloudRecordings.size() - 1; i >= 0; i--) {
                if (found.contains(cloudRecordings.get(i).event)) {
                    cloudRecordings.remove(i);
                }
            }
        }
        return answerWith(0, 0, notFound, null);
    }

    /** Whether the phone may download cloud recordings over the mobile network (the app's setting, off at first). */
    private boolean downloadInMobileNetwork;

    @Implementation
    protected boolean cloudStorageGetIfCanDownloadInMobileNetworkNative(long pointer) {
        return downloadInMobileNetwork;
    }

    @Implementation
    protected int cloudStorageSetIfCanDownloadInMobileNetworkNative(long pointer, boolean allowed) {
        downloadInMobileNetwork = allowed;
        return 0;
    }

    /** The cloud recordings that the app asked to download, as it handed them over. */
    private final ArrayList<CloudStorageDownloadItem> cloudDownloads = new ArrayList<>();

    @Implementation
    protected ArrayList<CloudStorageDownloadItem> downloaderGetCloudDownloadListNative(long pointer) {
        return new ArrayList<>(cloudDownloads);
    }

    /**
     * The downloads are kept: a request id, then one for each item, whose events follow: half done
     * (param0 2) at half the clip's length, done (param0 5) at its length, when the video is a file
     * in the album folder and the "downloaded" broadcast (15) counts it.
     */
    @Implementation
    protected int[] downloaderReqCloudVideosNative(long pointer, ArrayList<CloudStorageDownloadItem> items, int count,
                                                   int module) {
        int[] ids = new int[count + 1];
        ids[0] = answer(0);
        for (int i = 0; i < count; i++) {
            ids[i + 1] = nextOwnRequestId++;
            if (!cloudDownloads.contains(items.get(i)) || items.get(i).getStatus() == 3) {
                cloudDownloads.remove(items.get(i));
                cloudDownloads.add(items.get(i));
                items.get(i).setReqID(ids[i + 1]);
                download(items.get(i));
            }
        }
        return ids;
    }

    private void download(final CloudStorageDownloadItem item) {
        final int id = item.getReqID();
        final Handler main = new Handler(Looper.getMainLooper());
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cloudDownloads.contains(item)) {
                    appContext.postAppEvent(id, 2, 50, 0L, null);
                }
            }
        }, item.getDuration() / 2);
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!cloudDownloads.contains(item)) {
                    return;
                }
                if (recordingsOf(item.getDeviceID(), Math.max(item.getChannelID(), 0), item.getStartTimeStamp(),
                        item.getStartTimeStamp()).isEmpty()) {
                    // the cloud no longer holds the recording: the download fails and stays listed
                    item.setStatus(3);
                    appContext.postAppEvent(id, 6, 0, -1L, null);
                    return;
                }
                cloudDownloads.remove(item);
                File video = new File(albumFolder(), "cloud_" + item.getDeviceID() + "_" + item.getStartTimeStamp() + ".mp4");
                try {
                    video.getParentFile().mkdirs();
                    Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
                } catch (IOException e) {
                    appContext.postAppEvent(id, 6, 0, -1L, null);
                    return;
                }
                appContext.postAppEvent(id, 5, 100, 0L, null);
                appContext.postAppBroadcastEvent(0, 15, 1, 1L, null);
            }
        }, item.getDuration());
    }

    @Implementation
    protected int downloaderDeleteCloudVideoDownloadNative(long pointer, ArrayList<CloudStorageDownloadItem> items,
                                                           int count) {
        cloudDownloads.removeAll(items);
        return 0;
    }

    @Implementation
    protected int downloaderCancelCloudVideoDownloadNative(long pointer, ArrayList<CloudStorageDownloadItem> items,
                                                           int count) {
        cloudDownloads.removeAll(items);
        return answer(0);
    }

    // ---- when a recorder uploads a channel's recordings to the cloud: at once (0) or in a plan (1) ----

    /** The upload strategy and plan set for a recorder's channels; none set: at once. */
    private final HashMap<String, Integer> uploadStrategies = new HashMap<>();
    private final HashMap<String, ArrayList<PlanBean>> uploadPlans = new HashMap<>();

    @Implementation
    protected int devReqGetCloudStorageUploadStrategyNative(long pointer, long deviceId, int listType) {
        return answer(0);
    }

    @Implementation
    protected int devGetCloudStorageUploadStrategyNative(long pointer, long deviceId, int listType, int channelId) {
        Integer strategy = uploadStrategies.get(deviceId + "/" + channelId);
        return strategy == null ? 0 : strategy;
    }

    @Implementation
    protected ArrayList<PlanBean> devGetCloudStorageUploadPlanNative(long pointer, long deviceId, int listType,
                                                                    int channelId) {
        ArrayList<PlanBean> plan = uploadPlans.get(deviceId + "/" + channelId);
        return plan == null ? new ArrayList<PlanBean>() : new ArrayList<>(plan);
    }

    @Implementation
    protected int devReqSetCloudStorageUploadStrategyNative(long pointer, long deviceId, int listType, int[] channelIds,
                                                            int count, int strategy, ArrayList<PlanBean> plan) {
        for (int i = 0; i < count; i++) {
            uploadStrategies.put(deviceId + "/" + channelIds[i], strategy);
            uploadPlans.put(deviceId + "/" + channelIds[i], new ArrayList<>(plan));
        }
        return answer(0);
    }
}
