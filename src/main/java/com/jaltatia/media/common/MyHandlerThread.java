/*
 * Runs a looper thread and exposes a Handler for posting work to it.
 */
package com.jaltatia.media.common;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A HandlerThread that publishes a Handler on its looper once the looper is prepared; callers
 * start the thread and wait until mHandler is not null.
 */
public class MyHandlerThread extends HandlerThread {
    public volatile Handler mHandler;

    public MyHandlerThread(String name) {
        super(name);
    }

    @Override
    protected void onLooperPrepared() {
        // Runs on the new thread before its loop starts. Volatile lets other threads see the
        // handler once it is set; it is null until then.
        mHandler = new Handler(getLooper());
    }
}
