package com.jaltatia.ipc.service.cloudevent;

import app.device.DeviceUtils;

import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.cloudstorage.CloudStorageBase;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Event-list source for cloud storage, using the device id and channel held by the base class.
 */
public class CloudEventRepository extends CloudStorageBase {

    private static volatile CloudEventRepository instance;

    private CloudEventRepository() {
    }

    public static CloudEventRepository getInstance() {
        if (instance == null) {
            synchronized (CloudEventRepository.class) {
                if (instance == null) {
                    instance = new CloudEventRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public int requestVideoListByDay(long time) {
        // one day in milliseconds
        return appContext.cloudStorageReqGetEventListOneDay(cloudDeviceId, getChannelIndex(), time, time + 86400000L);
    }

    @Override
    public boolean hasItemOnDate(String dateStr) {
        return appContext.cloudStorageHasItemInfoOnDate(cloudDeviceId, getChannelIndex(), dateStr);
    }

    @Override
    public ArrayList<CloudStorageEvent> fetchVideoList(long startTime, long endTime) {
        return appContext.cloudStorageGetEventListByTime(cloudDeviceId, getChannelIndex(), startTime, endTime);
    }

    @Override
    protected ArrayList<CloudStorageEvent> fetchEventList(long time) {
        // The day is taken in GMT+8, so a request made from another zone maps to the GMT+8
        // calendar day holding the time.
        Calendar calendar = DeviceUtils.toGmt8DayCalendar(time);
        // Reads the cached events from the start of that day to its end, e.g. the day's midnight
        // through the returned end millis.
        return appContext.cloudStorageGetEventListByTime(
                cloudDeviceId,
                getChannelIndex(),
                calendar.getTimeInMillis(),
                DeviceUtils.getDayEndMillis(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
    }

    @Override
    public int requestDateList(String start, String end) {
        return appContext.cloudStorageReqGetEventCalendar(cloudDeviceId, getChannelIndex(), start, end);
    }

    @Override
    public int requestThumbnail(CloudStorageEvent event) {
        // Only the event's start timestamp identifies the thumbnail.
        return appContext.downloaderReqLoadCloudThumb(cloudDeviceId, getChannelIndex(), event.getStartTimeStamp(), 0, 0);
    }

    @Override
    public int requestMediaList(ArrayList<CloudStorageDownloadItem> downloadItems, long time) {
        // Returns only the first result code, so the request must be given at least one item to
        // make that index meaningful.
        return appContext.downloaderReqCloudVideos(downloadItems, 0)[0];
    }
}
