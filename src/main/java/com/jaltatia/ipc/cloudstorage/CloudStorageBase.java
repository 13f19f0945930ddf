package com.jaltatia.ipc.cloudstorage;

import android.graphics.Point;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.bean.CloudThumbnailInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.core.WindowController;
import com.jaltatia.ipc.device.DeviceStorageServiceHolder;
import com.jaltatia.ipc.util.IpcUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Shared base for cloud sources. open must be called before other methods, because appContext is
 * assigned only there.
 */
public abstract class CloudStorageBase implements CloudStorageApi {
    protected IPCAppContext appContext;
    protected long deviceId;
    protected int channel;
    protected int type;
    protected boolean downloadMode;
    protected boolean paused = false;
    protected String cloudDeviceId;
    private boolean initialized = false;

    @Override
    public void open(long deviceId, int channel, int type, boolean downloadMode) {
        // A second open without release keeps the first device, channel and type; the new
        // arguments are dropped.
        if (initialized) return;

        appContext = IPCApplication.instance.getAppContext();

        this.deviceId = deviceId;
        this.channel = channel;
        this.type = type;
        this.downloadMode = downloadMode;

        // 仅这两种类型需要云端设备 ID
        if (type == 0 || type == 4) {
            // For other types cloudDeviceId stays as before, so deleteEvents and
            // getCachedThumbnail get a stale or null ID.
            this.cloudDeviceId = getDevice().getCloudDeviceID();
        }

        initialized = true;
    }

    @Override
    public int getMode() {
        return 0;
    }

    protected int getChannelIndex() {
        // A negative channel maps to index 0.
        return channel < 0 ? 0 : channel;
    }


    /**
     * 某天的事件列表，由子类实现
     */
    protected ArrayList<CloudStorageEvent> fetchEventList(long date) {
        // Subclasses must override this; calling the base version throws NullPointerException.
        throw null;
    }


    @Override
    public ArrayList<CloudStorageRecordGroupInfo> getRecordGroups(long date) {
        ArrayList<CloudStorageRecordGroupInfo> recordGroups = new ArrayList<>();

        Calendar today = DeviceUtils.toGmt8DayCalendar(date);

        ArrayList<CloudStorageEvent> events = this.fetchEventList(date);
        // Sorting first keeps the LinkedHashMap keys in time order, so groups come out earliest
        // first.
        Collections.sort(events);

        if (!events.isEmpty()) {
            // 按距当天零点的小时数分组
            LinkedHashMap<String, ArrayList<CloudStorageEvent>> groupMap = new LinkedHashMap<>();
            String tag;
            for (CloudStorageEvent info : events) {
                date = info.getStartTimeStamp();
                // Whole hours after local midnight in GMT+8; an event at 02:30 gives 2. Integer
                // division truncates toward zero, so an event just before midnight also gives 0.
                long delta = (date - today.getTimeInMillis()) / 1000 / 3600;
                tag = String.format(Locale.getDefault(), IPCApplication.instance.getString(R.string.cloud_storage_list_group_formatter), delta);
                if (groupMap.containsKey(tag)) {
                    groupMap.get(tag).add(info);
                } else {
                    ArrayList<CloudStorageEvent> videoList = new ArrayList<>();
                    videoList.add(info);
                    groupMap.put(tag, videoList);
                }
            }

            if (!groupMap.isEmpty()) {
                for (String group : groupMap.keySet()) {
                    Collections.sort(groupMap.get(group));
                    recordGroups.add(new CloudStorageRecordGroupInfo(group, groupMap.get(group)));
                }
            }
        }

        return recordGroups;
    }


    @Override
    public DeviceBean getDevice() {
        return DeviceStorageServiceHolder.getInstance().getDeviceBeanById(deviceId, type, channel);
    }


    /**
     * If parsing fails the error is only logged and the current China-time instant is returned.
     */
    protected long parseDayStart(String supportDay) {
        Calendar calendar = IpcUtils.getChinaCalendar();
        try {
            calendar.setTime(IpcUtils.createChinaDateFormat("yyyyMMdd").parse(supportDay));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return calendar.getTimeInMillis();
    }


    @Override
    public String getCachedPlaybackImage(long date) {
        return appContext.downloaderGetCachedPlaybackImage(deviceId, channel, date, type);
    }

    @Override
    public boolean isDownloadMode() {
        return downloadMode;
    }

    @Override
    public void setDownloadMode(boolean downloadMode) {
        this.downloadMode = downloadMode;
    }

    @Override
    public ArrayList<CloudStorageDownloadItem> getDownloadItems() {
        return downloadMode ? appContext.downloaderGetCloudDownloadList() : new ArrayList<CloudStorageDownloadItem>();
    }

    /**
     * 在当天的事件中查找起始时间等于 startTimeStamp 的事件，或其后的第一个事件
     *
     * @param startTimeStamp  传入时间戳
     * @param nextGroupEvents 是否查找下一个event
     * @return
     */
    @Override
    public CloudStorageEvent findEvent(long startTimeStamp, boolean nextGroupEvents) {
        // The day's bounds are computed in GMT+8, so the search covers the GMT+8 calendar day of
        // startTimeStamp.
        Calendar c = DeviceUtils.toGmt8DayCalendar(startTimeStamp);
        long startOfDay = c.getTimeInMillis();
        long endOfDay = DeviceUtils.getDayEndMillis(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        ArrayList<CloudStorageEvent> dayEvents = fetchVideoList(startOfDay, endOfDay);
        Collections.sort(dayEvents);

        for (CloudStorageEvent item : dayEvents) {
            // When true, returns the first event that starts strictly after startTimeStamp; when
            // false, only an exact match. Returns null if none is found.
            if (nextGroupEvents) {
                if (item.getStartTimeStamp() > startTimeStamp) {
                    return item;
                }
            } else {
                if (item.getStartTimeStamp() == startTimeStamp) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 某段时间内的视频事件，由子类实现
     *
     * @param startTimeStamp
     * @param endTimeStamp
     * @return
     */
    public ArrayList<CloudStorageEvent> fetchVideoList(long startTimeStamp, long endTimeStamp) {
        // Subclasses must override this; calling the base version throws NullPointerException.
        throw null;
    }

    @Override
    public int deleteEvents(long[] eventIDs) {
        return appContext.cloudStorageReqDeleteEventList(cloudDeviceId, getChannelIndex(), eventIDs);
    }

    /**
     * 查找起始时间为 startTimeStamp 的事件在 deviceSupportDay 当天分组中的位置
     *
     * @param startTimeStamp   当前时间戳
     * @param deviceSupportDay 分组所在日期
     * @return 分组下标与组内下标，找不到时为 null
     */
    @Override
    public Point locateEvent(long startTimeStamp, long deviceSupportDay) {
        // Indices match the group order getRecordGroups builds, so both must use the same sorting
        // and grouping.
        ArrayList<CloudStorageRecordGroupInfo> groups = getRecordGroups(deviceSupportDay);
        for (int i = 0; i < groups.size(); i++) {
            for (int j = 0; j < groups.get(i).getItemInfos().size(); j++) {
                CloudStorageEvent event = groups.get(i).getItemInfos().get(j);
                if (event.getStartTimeStamp() == startTimeStamp) {
                    return new Point(i, j);
                }
            }
        }
        return null;
    }


    @Override
    public void release() {
        // Only clears the flag so the next open takes effect; fields keep their values.
        initialized = false;
    }


    @Override
    public WindowController getPlaybackWindowController() {
        return appContext.getPlaybackWindowController();
    }


    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    @Override
    public CloudThumbnailInfo getCachedThumbnail(long startTimeStamp) {
        return appContext.downloaderGetCachedCloudThumb(cloudDeviceId, getChannelIndex(), startTimeStamp);
    }
}
