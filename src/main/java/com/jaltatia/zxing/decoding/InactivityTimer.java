/*
 * Posts a delayed finish of the given activity on the main thread and pushes it back on demand.
 * Construction starts the countdown. onActivity removes the pending post and schedules it again
 * 300000 ms out, so only the latest call counts. shutdown cancels the post so it no longer fires.
 */
package com.jaltatia.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the scan screen after five minutes without a scan, to spare the battery (the classic
 * zxing barcode scanner's InactivityTimer). The count restarts on each onResume and stops on
 * onPause.
 */
public final class InactivityTimer {
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            activity.finish();
        }
    };

    public InactivityTimer(Activity activity) {
        this.activity = activity;
        onActivity();
    }

    public void onActivity() {
        handler.removeCallbacks(finishTask);
        handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
    }

    public void onResume() {
        onActivity();
    }

    public void onPause() {
        handler.removeCallbacks(finishTask);
    }

    public void shutdown() {
        handler.removeCallbacks(finishTask);
    }
}
