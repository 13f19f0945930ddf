package com.jaltatia.ipc.common.thumb;

import image.loader.base.api.StreamLoader;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a video thumbnail from the cache, asking the downloader to fetch it first when it is
 * missing.
 */
public class ThumbnailFetcher implements StreamLoader {

    private String videoPath;
    private final Object lock = this;
    /**
     * 0 means waiting, 1 means failed and 2 means loaded; it is written by the event handler on
     * the main thread.
     */
    private int loadState = 0;
    private String cachedPath;
    private IPCAppContext appContext;
    private int requestId;


    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Events for other requests are ignored.
            if (event.id != requestId) {
                return;
            }
            switch (event.param0) {
                case 5: {
                    cachedPath = appContext.downloaderGetCachedVideoThumb(videoPath);
                    loadState = 2;
                    synchronized (lock) {
                        lock.notify();
                    }
                    break;
                }
                case 6: {
                    loadState = 1;
                    synchronized (lock) {
                        lock.notify();
                    }
                    break;
                }

            }
        }
    };

    public ThumbnailFetcher(){
        this.appContext = IPCApplication.instance.getAppContext();
    }

    private void unregisterListener() {
        appContext.unregisterEventListener(eventHandler);
    }

    /**
     * Blocks the calling thread for up to about 30 seconds, so it must not be called on the main
     * thread.
     */
    @Override
    public InputStream openStream(String pointer) {
        videoPath = pointer;
        long start = System.currentTimeMillis();

        String path = appContext.downloaderGetCachedVideoThumb(videoPath);
        FileInputStream inputStream = null;
        // An empty path means the thumbnail is not cached yet.
        if (!path.equals("")) {
            cachedPath = path;
            try {
                inputStream = new FileInputStream(cachedPath);
                return inputStream;
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        // The listener is registered before the request is sent, so a quick reply is not missed.
        registerListener();
        requestId = appContext.downloaderReqLoadThumb(videoPath, 0);
        synchronized (lock) {
            while (loadState == 0) {
                try {
                    if (System.currentTimeMillis() - start > 30 * 1000) {
                        break;
                    }
                    // Waits in 2 second slices so the 30 second limit is checked even if no notify
                    // arrives.
                    lock.wait(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (loadState == 2) {
                try {
                    inputStream = new FileInputStream(cachedPath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        unregisterListener();

        // Null on timeout, failure or an unreadable file.
        return inputStream;
    }


    private void registerListener() {
        appContext.registerEventListener(eventHandler);
    }

}
