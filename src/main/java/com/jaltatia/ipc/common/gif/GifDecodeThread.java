package com.jaltatia.ipc.common.gif;

import android.os.Handler;
import android.os.Looper;

import image.loader.base.api.ImageLoader;
import app.device.Logger;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.GifDecodeBean;
import com.jaltatia.ipc.common.GifDecodeQueue;
import com.jaltatia.ipc.util.IpcUtils;
import com.jaltatia.media.jni.TPFramePlayer;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 生成动图任务队列线程
 */
public class GifDecodeThread extends Thread{

    private GifDecodeQueue<GifDecodeBean> queue;
    private GifDecodeCallback listener;
    private static final String TAG = GifDecodeThread.class.getSimpleName();

    private Handler handler;

    private TPFramePlayer framePlayer;

    //为false时表示正在处理，暂不从队列取任务
    private volatile boolean ready;

    public GifDecodeThread(GifDecodeQueue<GifDecodeBean> queue, GifDecodeCallback listener) {
        this.queue = queue;
        this.listener = listener;
        handler = new Handler(Looper.getMainLooper());
        // Frames are produced at 320x180, the same size the GIF is saved at below.
        framePlayer = new TPFramePlayer(IPCApplication.instance, new TPFramePlayer.TPFramePlayerConfigParam(3, 320, 180, -1.0F, 500L));
        ready = true;
    }

    @Override
    public void run() {
        // Only one task runs at a time; while one is busy the loop polls every 100 ms instead of
        // taking a new bean.
        while(!isInterrupted()) {
            if (ready) {
                try {
                    GifDecodeBean bean = queue.takeLast();
                    if (bean != null) {
                        // Mode 1 is asynchronous: ready is set back only by the status callback or
                        // by pauseTask.
                        if (bean.getDecodeMode() == 1 && framePlayer != null) {
                            setReady(false);//重置状态，说明正在处理
                            framePlayer.setStatusChangedListener(new TPFramePlayer.StatusChangedListener() {
                                @Override
                                public int onStatusChanged(int status, int errcode) {
                                    // Status 2: take 5 frames and encode them 500 ms apart.
                                    // Failures are only logged, and ready is always restored.
                                    if (status == 2) {
                                        ArrayList bitmapList = framePlayer.getImagesFromTs(5);
                                        if (bitmapList != null && !bitmapList.isEmpty()) {
                                            String gifPath = null;
                                            try {
                                                gifPath = IpcUtils.saveGifToCache(bean.getOriginalPath(), ImageLoader.getInstance().encodeFrames(bitmapList, 500), 320, 180);
                                                bean.setResultGifPath(gifPath);
                                                if (listener != null) {
                                                    listener.onGifDecoded(bean);
                                                }
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        setReady(true);//处理完成，重置状态
                                    }else if (status == 0 && errcode == -13 ||
                                            status != 1 && status != 0){//其他状态，重置状态恢复到可以继续处理的状态
                                        setReady(true);
                                    }else{//仍在播放或出现其他错误
                                        cancelPending();
                                        // Clears earlier timers, then restores ready after 1 s so
                                        // a stalled play cannot block the queue.
                                        handler.postDelayed(pauseTask, 1000);//等待一段时间后重置状态
                                    }
                                    return 0;
                                }
                            });
                            framePlayer.play(bean.getOriginalPath(), 0);
                            // A watchdog: if no callback restores ready within 2 s, pauseTask does
                            // it.
                            handler.postDelayed(pauseTask, 2000);
                        } else if (bean.getDecodeMode() == 2) {
                            ready = false;
                            ArrayList<String> fileList = new ArrayList<>();
                            // Mode 2 expects five frame files named after the original path with
                            // the suffixes _1 to _5.
                            fileList.add(bean.getOriginalPath() + "_1");
                            fileList.add(bean.getOriginalPath() + "_2");
                            fileList.add(bean.getOriginalPath() + "_3");
                            fileList.add(bean.getOriginalPath() + "_4");
                            fileList.add(bean.getOriginalPath() + "_5");

                            try {
                                String gifPath = IpcUtils.saveGifToCache(bean.getOriginalPath(), ImageLoader.getInstance().encodeImagePaths(fileList, 500), 320, 180);
                                bean.setResultGifPath(gifPath);
                                if (listener != null) {
                                    listener.onGifDecoded(bean);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                            ready = true;//此处是同步的，直接重置状态即可
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger.log(TAG, "interrupted while waiting for nonempty queue, and just break!");
                    break;
                }
            }else{
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger.log(TAG, "sleep interrupted! just break!");
                    break;
                }
            }
        }
        // The player is released on the main thread, after the loop has ended.
        handler.post(new Runnable() {
            @Override
            public void run() {
                framePlayer.release();
            }
        });
        Logger.log(TAG, "interrupted!, finish thread!");
    }

    public void cancelPending() {
        if (handler != null) {
            // Removes all pending callbacks on this handler, including pauseTask timers.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setReady(boolean ready) {
        // Cancels pending timers first so an old timeout cannot flip the new state.
        cancelPending();
        this.ready = ready;
    }

    private Runnable pauseTask = new Runnable() {
        @Override
        public void run() {
            setReady(true);
        }
    };
}
