package com.jaltatia.ipc.cloudstorage;

import android.graphics.Point;

import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.bean.CloudThumbnailInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.core.WindowController;

import java.util.ArrayList;

/**
 * Common contract for the switchable cloud sources behind CloudStorageManager.
 */
public interface CloudStorageApi {

    /**
     * Must be called before any other method; later calls do nothing until release.
     */
    void open(long deviceId, int channel, int type, boolean downloadMode);


    /**
     * 查找起始时间为 startTimeStamp 的事件在 groupTimeStamp 当天分组中的位置
     *
     * @param startTimeStamp 当前时间戳
     * @return
     */
    Point locateEvent(long startTimeStamp, long groupTimeStamp);

    /**
     * 获取分组后的事件队列
     *
     * @param deviceSupportDay 当前时间
     * @return
     */
    ArrayList<CloudStorageRecordGroupInfo> getRecordGroups(long deviceSupportDay);

    /**
     * Summary 封面缓存
     */
    String getCachedPlaybackImage(long startTimeStamp);

    CloudThumbnailInfo getCachedThumbnail(long itemTimeStamp);

    /**
     * Summary 下载模式
     */
    boolean isDownloadMode();

    /**
     * Summary 获取下载列表
     */
    ArrayList<CloudStorageDownloadItem> getDownloadItems();

    /**
     * Summary 回放类型
     */
    int getMode();

    DeviceBean getDevice();

    void release();


    WindowController getPlaybackWindowController();

    /**
     * @param timestamp 选中日期
     */
    int requestVideoListByDay(long timestamp);

    boolean hasItemOnDate(String date);

    /**
     * The parameter names do not say which values are expected; PeopleGalleryCloud parses them as
     * a year and a month.
     */
    int requestDateList(String startDate, String endDate);

    int requestThumbnail(CloudStorageEvent event);

    int deleteEvents(long[] eventIds);


    int requestMediaList(ArrayList<CloudStorageDownloadItem> downloadList, long selectedDate);

    boolean isPaused();

    void setDownloadMode(boolean downloadMode);

    /**
     * When the flag is true, returns the next event after date; otherwise only an exact start-time
     * match.
     */
    CloudStorageEvent findEvent(long date, boolean isNextDayBackEvent);
}
