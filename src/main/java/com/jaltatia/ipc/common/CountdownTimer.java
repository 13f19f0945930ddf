package com.jaltatia.ipc.common;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import java.lang.ref.WeakReference;

/**
 * A countdown driven by a Handler on the creating thread's looper. It calls onTick about once per
 * interval and onFinish once the deadline passes. configure must be called before start.
 */
public abstract class CountdownTimer {
    private long mMillisInFuture;
    private long mCountdownInterval;
    private boolean mCancelled = false;
    private TimerHandler mTimerHandler = new TimerHandler(this);
    private long mStopTimeInFuture;

    private void tick() {
        synchronized (this) {
            if (mCancelled) {
                return;
            }

            // Remaining time is measured against elapsedRealtime, so wall-clock changes do not
            // shift the deadline.
            final long millisLeft = mStopTimeInFuture - SystemClock
                    .elapsedRealtime();

            if (millisLeft <= 0) {
                onFinish();
            } else {
                long lastTickStart = SystemClock.elapsedRealtime();
                onTick(millisLeft);

                // take into account user's onTick taking time to execute
                long tickDuration = SystemClock.elapsedRealtime() - lastTickStart;
                long delay;

                // less than one interval left: wait until the end
                if (millisLeft < mCountdownInterval) {
                    // Example: interval 1000, 400 ms left, onTick took 50 ms, so the next tick
                    // comes in 350 ms.
                    delay = millisLeft - tickDuration;
                    if (delay < 0)
                        delay = 0;
                } else {
                    // special case: user's onTick took more than interval to
                    // complete, skip to next interval
                    delay = mCountdownInterval - tickDuration;
                    // Example: interval 1000, onTick took 2500 ms. The delay of -1500 becomes 500,
                    // which skips the missed ticks.
                    while (delay < 0)
                        delay += mCountdownInterval;
                }

                mTimerHandler.sendMessageDelayed(mTimerHandler.obtainMessage(1),
                        delay);
            }
        }
    }

    /**
     * A zero or negative duration calls onFinish at once without any tick. Starting again clears
     * the cancelled flag.
     */
    public final synchronized CountdownTimer start() {
        mCancelled = false;
        if (mMillisInFuture <= 0) {
            onFinish();
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mTimerHandler.sendMessage(mTimerHandler.obtainMessage(1));
        return this;
    }

    public void configure(final long millisInFuture, final long countDownInterval) {
        this.mMillisInFuture = millisInFuture;
        this.mCountdownInterval = countDownInterval;
    }

    /**
     * Pending tick messages are removed and tick checks the flag, so no callback follows cancel on
     * the handler thread.
     */
    public final synchronized void cancel() {
        mCancelled = true;
        mTimerHandler.removeMessages(1);
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    /**
     * Holds the timer weakly so queued messages do not keep an otherwise unreferenced timer alive.
     * Such messages are then dropped.
     */
    private static class TimerHandler extends Handler {
        WeakReference<CountdownTimer> timer;

        TimerHandler(CountdownTimer timer) {
            this.timer = new WeakReference<CountdownTimer>(timer);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CountdownTimer countdownTimer = timer.get();
            if (countdownTimer != null) {
                countdownTimer.tick();
            }
        }
    };
}
