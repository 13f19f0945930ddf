/*
 * Creates one process-wide thread pool on first request and runs submitted tasks on it.
 */
package lib.common.thread.pool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's shared pool for short background jobs (file copies, parsing) off the main thread.
 */
public class BackgroundTaskExecutor {

    /**
     * volatile, so the double-checked getInstance never hands another thread a partly built
     * instance.
     */
    private static volatile BackgroundTaskExecutor sInstance;

    private final ExecutorService executor;

    private BackgroundTaskExecutor() {
        final AtomicInteger count = new AtomicInteger();
        // Core and maximum size are equal and the queue is unbounded, so the pool never grows past
        // this count and execute queues work instead of rejecting it; e.g. 8 cores give 8 threads,
        // a single core gives 2.
        int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
        ThreadPoolExecutor pool = new ThreadPoolExecutor(cores, cores, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "background-task-" + count.incrementAndGet());
                        // Daemon threads do not keep the process alive.
                        thread.setDaemon(true);
                        return thread;
                    }
                });
        // Lets even core threads exit after 30 s idle, so an idle pool holds no threads.
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public static BackgroundTaskExecutor getInstance() {
        if (sInstance == null) {
            synchronized (BackgroundTaskExecutor.class) {
                if (sInstance == null) {
                    sInstance = new BackgroundTaskExecutor();
                }
            }
        }
        return sInstance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
