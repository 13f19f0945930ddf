package com.jaltatia.ipc.util;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Two independent single-thread queues; work on one never waits behind the other.
 */
public class DualThreadExecutor {
    private ThreadPoolExecutor primaryExecutor;
    private ThreadPoolExecutor secondaryExecutor;

    public static DualThreadExecutor getInstance() {
        return DualThreadExecutorHolder.instance;
    }

    public void executeOnPrimary(Runnable runnable) {
        primaryExecutor.execute(runnable);
    }

    public void executeOnSecondary(Runnable runnable) {
        secondaryExecutor.execute(runnable);
    }

    private DualThreadExecutor() {
        // Each queue holds at most 3 pending tasks; a fourth submission drops the oldest waiting
        // task instead of throwing.
        primaryExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(3), new ThreadPoolExecutor.DiscardOldestPolicy());
        secondaryExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingDeque<Runnable>(3), new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    /**
     * The holder class defers building the executors until getInstance is first called.
     */
    private static class DualThreadExecutorHolder {
        private static DualThreadExecutor instance = new DualThreadExecutor();
    }
}
