package com.jaltatia.ipc.cloudstorage;

import android.graphics.Point;

import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.bean.CloudThumbnailInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.core.WindowController;
import com.jaltatia.ipc.peoplegallery.PeopleGalleryCloud;
import com.jaltatia.ipc.service.cloudevent.CloudEventRepository;
import com.jaltatia.ipc.service.face.FaceRepository;

import java.util.ArrayList;

/**
 * Singleton that routes calls to one source chosen by type; the default source is
 * CloudEventRepository.
 */
public class CloudStorageManager {

    private static volatile CloudStorageManager instance;
    private int type;
    private CloudStorageApi delegate;

    private CloudStorageManager() {
        delegate = CloudEventRepository.getInstance();
    }

    public static CloudStorageManager getInstance() {
        if (instance == null) {
            synchronized (CloudStorageManager.class) {
                if (instance == null) {
                    instance = new CloudStorageManager();
                }
            }
        }
        return instance;
    }

    /**
     * The source is switched before open, so open reaches the newly chosen source. type selects
     * the source, and cloudType is what the source receives as its own type.
     */
    public void open(int type, long deviceId, int channel, int cloudType, boolean downloadMode) {
        this.selectSource(type);
        this.type = type;
        delegate.open(deviceId, channel, cloudType, downloadMode);
    }

    public void setDownloadMode(boolean selectMode) {
        delegate.setDownloadMode(selectMode);
    }

    public ArrayList<CloudStorageRecordGroupInfo> getRecordGroups(long date) {
        return delegate.getRecordGroups(date);
    }

    public WindowController getPlaybackWindowController() {
        return delegate.getPlaybackWindowController();
    }

    public boolean isPaused() {
        return delegate.isPaused();
    }

    public boolean isDownloadMode() {
        return delegate.isDownloadMode();
    }

    public void release() {
        delegate.release();
    }

    public DeviceBean getDevice() {
        return delegate.getDevice();
    }

    public String getCachedPlaybackImage(long date){
        return delegate.getCachedPlaybackImage(date);
    }

    public int getMode() {
        return delegate.getMode();
    }

    public int requestVideoListByDay(long timestamp) {
        return delegate.requestVideoListByDay(timestamp);
    }

    public ArrayList<CloudStorageDownloadItem> getDownloadItems() {
        return delegate.getDownloadItems();
    }

    /**
     * Switches the source without calling open, so the new source keeps whatever device it last
     * opened.
     */
    public void switchMode(int type, boolean selectMode) {
        this.selectSource(type);
        this.type = type;
        this.setDownloadMode(selectMode);
    }

    public int getType() {
        return type;
    }

    // 其他类型保持当前数据源不变
    private void selectSource(int type) {
        // 0 is events, 1 is faces, 2 is the people gallery.
        switch (type) {
            case 0:
                delegate = CloudEventRepository.getInstance();
                break;
            case 1:
                delegate = FaceRepository.getInstance();
                break;
            case 2:
                delegate = PeopleGalleryCloud.getInstance();
                break;
        }
    }

    public CloudStorageEvent findEvent(long date, boolean isNextDayBackEvent) {
        return delegate.findEvent(date, isNextDayBackEvent);
    }

    public Point locateEvent(long startTimeStamp, long dateSupportType){
        return delegate.locateEvent(startTimeStamp, dateSupportType);
    }

    public int requestDateList(String siteId, String category) {
        return delegate.requestDateList(siteId, category);
    }

    public int deleteEvents(long[] eventIds) {
        return delegate.deleteEvents(eventIds);
    }

    public boolean hasItemOnDate(String date) {
        return delegate.hasItemOnDate(date);
    }

    public int requestThumbnail(CloudStorageEvent desc) {
        return delegate.requestThumbnail(desc);
    }

    public CloudThumbnailInfo getCachedThumbnail(long currentTimeStamp) {
        return delegate.getCachedThumbnail(currentTimeStamp);
    }

    /**
     * Sets the flag on all three sources, not only the current one, so it stays in effect after a
     * switch.
     */
    public void setPaused(boolean paused) {
        CloudEventRepository.getInstance().setPaused(paused);
        FaceRepository.getInstance().setPaused(paused);
        PeopleGalleryCloud.getInstance().setPaused(paused);
    }

    public int requestMediaList(ArrayList<CloudStorageDownloadItem> downloadList, long selectedDate) {
        return delegate.requestMediaList(downloadList, selectedDate);
    }
}
