package com.jaltatia.ipc.peoplegallery;

import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.PeopleGalleryBean;
import com.jaltatia.ipc.cloudstorage.CloudStorageBase;

import java.util.ArrayList;

/**
 * Singleton cloud source for one person's face-matched videos; setPeopleGallery must be called
 * before any request that reads the person.
 */
public class PeopleGalleryCloud extends CloudStorageBase implements PeopleGalleryController {

    private static volatile PeopleGalleryCloud instance;
    private PeopleGalleryBean peopleGallery;

    private PeopleGalleryCloud() {
    }

    public static PeopleGalleryCloud getInstance() {
        if (instance == null) {
            synchronized (PeopleGalleryCloud.class) {
                if (instance == null) {
                    instance = new PeopleGalleryCloud();
                }
            }
        }
        return instance;
    }

    @Override
    public int requestVideoListByDay(long startTimeStamp) {
        // The day window is the start plus 86400000 ms minus 1, converted to seconds, so both ends
        // are inclusive and do not touch the next day; a start of 1000000 ms gives seconds 1000 to
        // 87399. Throws NullPointerException if setPeopleGallery was not called first.
        return appContext.devReqGetPeopleGalleryVideoListById(deviceId, channel, type, peopleGallery.getPeopleId(), startTimeStamp / 1000, (startTimeStamp + 86400000L - 1) / 1000);
    }

    @Override
    public boolean hasItemOnDate(String date) {
        return appContext.devPeopleGalleryHasItemInfoOnDate(date);
    }

    @Override
    public ArrayList<CloudStorageEvent> fetchVideoList(long startTimeStamp, long endTimeStamp) {
        // Both timestamps are ignored; this returns whatever list the last requestVideoListByDay
        // call loaded.
        return appContext.devGetPeopleGalleryVideoList();
    }

    @Override
    protected ArrayList<CloudStorageEvent> fetchEventList(long startTimeStamp) {
        return appContext.devGetPeopleGalleryVideoList();
    }

    @Override
    public int requestFacePhoto() {
        return appContext.downloaderReqFacePhoto(deviceId, channel, peopleGallery.getCacheKey(), peopleGallery.getPath(), type);
    }

    @Override
    public int getVideoCount() {
        return appContext.devGetPeopleGalleryVideoList().size();
    }

    @Override
    public int requestDateList(String year, String month) {
        // Year and month must be decimal strings; anything else throws NumberFormatException.
        return appContext.devReqGetPeopleGalleryDateByPeopleId(deviceId, channel, type, peopleGallery.getPeopleId(), Long.parseLong(year), Long.parseLong(month));
    }

    @Override
    public void setPeopleGallery(PeopleGalleryBean data) {
        peopleGallery = data;
    }

    @Override
    public int requestThumbnail(CloudStorageEvent desc) {
        return appContext.downloaderReqThumbnailPhoto(deviceId, channel, desc.getStartTimeStamp(), desc.getPath(), type);
    }

    @Override
    public int requestMediaList(ArrayList<CloudStorageDownloadItem> downloadList, long selectedDate) {
        // Unlike requestVideoListByDay, the end here is a full day later with no minus 1, so it
        // equals the next day's start in seconds.
        return appContext.albumReqInquireMediaList(deviceId, type, selectedDate / 1000, (selectedDate + 86400000) / 1000, new int[]{getChannelIndex()}, new int[]{49, 1}, new int[]{0});
    }
}
