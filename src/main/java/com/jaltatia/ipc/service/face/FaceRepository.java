package com.jaltatia.ipc.service.face;

import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.cloudstorage.CloudStorageBase;

import java.util.ArrayList;

/**
 * Reads face events from the cloud or the device; setFilter decides which, and singlePerson calls
 * need setPerson first.
 */
public class FaceRepository extends CloudStorageBase implements FaceService {

    private static volatile FaceRepository instance;
    private FollowedPersonBean person;
    private int listType;
    private boolean singlePerson;

    private FaceRepository() {
    }

    public static FaceRepository getInstance() {
        if (instance == null) {
            synchronized (FaceRepository.class) {
                if (instance == null) {
                    instance = new FaceRepository();
                }
            }
        }
        return instance;
    }

    @Override
    public int requestVideoListByDay(long time) {
        if (singlePerson) {
            // Cloud calls send millisecond bounds; the list type 0 flag is forwarded as a boolean.
            if (downloadMode) {
                return appContext.cloudReqGetVisitHistoriesForSingle(
                        cloudDeviceId,
                        getChannelIndex(),
                        person.getVisitorId(),
                        time,
                        time + 86400000L,
                        listType == 0);
            } else {
                // Device calls take seconds as int; the end is one millisecond short of the next
                // day, e.g. time 0 gives 0 to 86399.
                return appContext.devReqGetFaceEvent(deviceId, type, person.getID(), person.isFollow(),
                        (int) (time / 1000), (int) ((time + 86400000L - 1) / 1000));
            }
        } else {
            if (downloadMode) {
                return appContext.cloudReqGetAllVisitHistories(
                        cloudDeviceId,
                        getChannelIndex(),
                        time,
                        time + 86400000L,
                        listType == 0);
            } else {
                // This device call uses the exclusive end of the next day, so 0 gives 0 to 86400,
                // one second later than the single-person form.
                return appContext.devReqGetFaceGalleryAnyFaceEvents(deviceId, time / 1000, (time + 86400000L) / 1000, type);
            }
        }
    }

    @Override
    public boolean hasItemOnDate(String dateStr) {
        if (downloadMode) {
            return appContext.cloudHasVisitEventOnDate(dateStr);
        } else {
            // Any positive count means the date has items.
            return appContext.faceGalleryHasItemInfoOnDate(deviceId, type, dateStr) > 0;
        }
    }

    @Override
    public ArrayList<CloudStorageEvent> fetchVideoList(long startTime, long endTime) {
        if (downloadMode) {
            // The cloud list is returned as cached, ignoring the time range arguments.
            return appContext.cloudGetVisitHistoryList();
        } else {
            if (singlePerson) {
                return appContext.devGetFaceEvents(deviceId, type, person.getID(), person.isFollow());
            } else {
                return appContext.devGetAllFaceEvents(deviceId, type);
            }
        }
    }

    @Override
    public FollowedPersonBean getPerson() {
        return person;
    }

    @Override
    protected ArrayList<CloudStorageEvent> fetchEventList(long time) {
        // The time argument is not used; the whole cached list comes back in both modes.
        if (downloadMode) {
            return appContext.cloudGetVisitHistoryList();
        } else {
            if (singlePerson) {
                return appContext.devGetFaceEvents(deviceId, type, person.getID(), person.isFollow());
            } else {
                return appContext.devGetAllFaceEvents(deviceId, type);
            }
        }
    }

    @Override
    public int getMode() {
        // 1 for cloud mode, 0 for device mode.
        return downloadMode ? 1 : 0;
    }

    @Override
    public boolean isSinglePerson() {
        return singlePerson;
    }

    @Override
    public String getCachedPhoto(FollowedPersonBean person) {
        // In cloud mode the photo is found by path, on the device by cache key.
        return downloadMode ? appContext.downloaderGetCachedAesFile(person.getPath(), -1) :
                appContext.downloaderGetCachedFacePhoto(deviceId, channel, person.getCacheKey());
    }

    @Override
    public int getListType() {
        return listType;
    }

    @Override
    public void setPerson(FollowedPersonBean person) {
        this.person = person;
    }

    @Override
    public int requestDateList(String start, String end) {
        // Cloud calls take the date strings as given; device calls take them converted to day
        // starts.
        if (singlePerson) {
            return downloadMode ?
                    appContext.cloudReqGetHistoryCalenderForSingle(
                            cloudDeviceId,
                            getChannelIndex(),
                            person.getVisitorId(),
                            start, end, listType == 0) :
                    appContext.devReqGetSpecificFaceEventCalenderDateList(
                            deviceId,
                            type,
                            person.isFollow(),
                            person.getID(),
                            parseDayStart(start),
                            parseDayStart(end));

        } else {
            return downloadMode ?
                    appContext.cloudReqGetVisitorHistoryCalendar(
                            cloudDeviceId,
                            getChannelIndex(),
                            start,
                            end,
                            listType == 0)
                    : appContext.devReqGetFaceEventCalenderDateList(deviceId, type, parseDayStart(start), parseDayStart(end));
        }
    }

    @Override
    public void setFilter(int listType, boolean singlePerson) {
        // Call this before any other query; list type and the person flag change every branch
        // below.
        this.listType = listType;
        this.singlePerson = singlePerson;
        // every list type except 1 is read from the cloud
        downloadMode = listType != 1;
    }

    @Override
    public FollowedPersonBean refreshPerson() {
        if (downloadMode) {
            // Replaces the stored person with the lookup result; a null result makes later calls
            // on person fail.
            person = appContext.cloudGetVisitorById(person.getVisitorId());
        } else {
            person = appContext.devGetFaceInfoById(deviceId, type, person.getID(), person.isFollow());
        }
        return person;
    }

    @Override
    public int requestPersonList(boolean forceDownload, boolean refresh) {
        // The device branch ignores forceDownload and refresh.
        return downloadMode ?
                appContext.cloudReqGetVisitorList(cloudDeviceId, getChannelIndex(), forceDownload, refresh, listType == 0)
                : appContext.devReqGetAllFaceList(deviceId, type);
    }

    @Override
    public ArrayList<FollowedPersonBean> getPersonList(long start, long end) {
        if (downloadMode) {
            return appContext.cloudGetVisitorList();
        } else {
            return appContext.devGetFaceListByTime(deviceId, type, start, end);
        }
    }

    @Override
    public int requestPersonListForDate(String date) {
        // On the device the date is ignored and the full face list is requested.
        return downloadMode ?
                appContext.cloudReqGetVisitorListFromHistoryForDate(cloudDeviceId, getChannelIndex(), date, listType == 0) :
                appContext.devReqGetAllFaceList(deviceId, type);
    }

    @Override
    public int downloadPersonPhoto(FollowedPersonBean person) {
        return downloadMode ?
                appContext.downloaderReqGetCallLogPhoto(person.getPath(), -1) :
                appContext.downloaderReqFacePhoto(deviceId, channel, person.getCacheKey(), person.getPath(), type);
    }

    @Override
    public int requestThumbnail(CloudStorageEvent cloudStorageEvent) {
        // Cloud thumbnails use flag 1 here where CloudEventRepository passes 0.
        return downloadMode ?
                appContext.downloaderReqLoadCloudThumb(cloudDeviceId, getChannelIndex(), cloudStorageEvent.getStartTimeStamp(), 1, 0) :
                appContext.downloaderReqThumbnailPhoto(deviceId, channel, cloudStorageEvent.getStartTimeStamp(), cloudStorageEvent.getPath(), type);
    }

    @Override
    public int requestMediaList(ArrayList<CloudStorageDownloadItem> downloadItems, long time) {
        // Only the first code of the cloud result is returned; device times are converted to
        // seconds for a one-day span.
        return downloadMode ?
                appContext.downloaderReqCloudVideos(downloadItems, 1)[0] :
                appContext.albumReqInquireMediaList(deviceId, type, time / 1000, (time + 86400000L) / 1000, new int[]{getChannelIndex()}, new int[]{39, 1}, new int[]{0});
    }
}
