package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.database.Observable;

import app.device.Logger;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Queue;

/**
 * 图片缩略图下载管理类
 */
public class ThumbDownloadManager {

    private static final String TAG = "a";

    private long deviceId;
    private int listType;
    private IPCAppContext appContext;

    private Queue<DownloadTask> downloadQueue;
    private ArrayList<DownloadTask> activeTasks;
    private DownloadObservable observers;

    interface DownloadObserver {
        void onDownloadEvent(IPCAppEvent.AppEvent event, int position);
    }

    /*
    ======================================================
    Observable
    ======================================================
     */
    private class DownloadObservable extends Observable<DownloadObserver> {
        /**
         * Exposes the framework Observable's protected list so events can be dispatched to each
         * observer.
         */
        private ArrayList<DownloadObserver> getObservers() {
            return mObservers;
        }
    }

    /*
    ======================================================
    Tasks
    ======================================================
     */
    class DownloadTask {
        int requestId;
        int position;

        DownloadTask (int requestId, int position) {
            this.requestId = requestId;
            this.position = position;
        }
    }

    /*
    ======================================================
    Constructors
    ======================================================
     */
    private ThumbDownloadManager(long deviceId, int listType) {
        this.appContext = IPCApplication.instance.getAppContext();
        this.deviceId = deviceId;
        this.listType = listType;
        this.downloadQueue = new LinkedList<>();
        this.activeTasks = new ArrayList<>();
        this.observers = new DownloadObservable();

        appContext.registerEventListener(appEventListener);
    }

    /*
    ======================================================
    Private
    ======================================================
     */
    private void startNextDownload() {
        // 一次只处理一个下载任务
        if (activeTasks.size() < 1) {
            try {
                // An empty queue throws here, which just means there is nothing left to fetch.
                DownloadTask task = downloadQueue.remove();
                String picPath = appContext.devGetDisplayConfig(deviceId, listType).getPicPath();
                // The file is named after the position, e.g. position 3 is saved as
                // <picPath>/3.png.
                String filePath = picPath + "/" + task.position + ".png";
                task.requestId = appContext.downloaderReqThumbnailPhoto(deviceId, -1, task.position + hashCode(), filePath, listType);

                // 记录正在下载的任务
                activeTasks.add(new DownloadTask(task.requestId, task.position));
            } catch (NoSuchElementException e) {
                Logger.log(TAG, "all pic has download finish");
            }
        }
    }

    private IPCAppEvent.AppEventHandler appEventListener = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Only events 5 and 6 end a task; other events for the same request are ignored.
            for (DownloadTask task : activeTasks) {
                if (task.requestId == event.id) {
                    if (event.param0 == 5 || event.param0 == 6) {
                        for (DownloadObserver observer : observers.getObservers()) {
                            // 事件触发
                            observer.onDownloadEvent(event, task.position);
                        }
                        // 在队列中移除
                        activeTasks.remove(task);
                        // 判断是否存在下一个下载任务
                        startNextDownload();
                        // Breaking right after the remove avoids continuing to iterate a list that
                        // was changed, which would throw a concurrent modification error.
                        break;
                    }
                }
            }
        }
    };

    /*
    ======================================================
    Control methods
    ======================================================
     */
    public void release() {
        // Clearing the singleton lets the next getInstance build a fresh manager, possibly for
        // another device.
        instance = null;
        appContext.unregisterEventListener(appEventListener);
        observers.unregisterAll();
    }

    public void unregisterObserver(DownloadObserver observer) {
        observers.unregisterObserver(observer);
    }
    /*
    ======================================================
    Singleton
    ======================================================
     */
    private static ThumbDownloadManager instance;

    public static ThumbDownloadManager peekInstance() {
        return instance;
    }

    public void enqueue(int position) {
        downloadQueue.add(new DownloadTask(0, position));
        startNextDownload();
    }

    /**
     * 观察下载者事件，触发回调
     */
    public void registerObserver(DownloadObserver observer) {
        observers.registerObserver(observer);
    }

    /**
     * The first call fixes deviceId and listType; later calls with other values get the existing
     * instance unchanged until release().
     */
    public static ThumbDownloadManager getInstance(long deviceId, int listType) {
        if (instance == null) {
            instance = new ThumbDownloadManager(deviceId, listType);
        }
        return instance;
    }
}
