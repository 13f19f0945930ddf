package download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import download.DownloadTask.TaskListener;
import app.device.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Single-instance download queue. A polling thread moves pending tasks onto a fixed pool, and task
 * events are posted to the listener on the main thread.
 */
public class DownloadManager2 {

    private List<DownloadTask> tasks, pendingTasks;
    private boolean running;
    private Thread thread;
    private DownloadListener2 listener;
    private Handler handler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;
    private TaskStore taskStore;
    private static int maxThreads = 3;

    /**
	 * 对象引用单件模式
	 */
    private DownloadManager2(Context context) {
    	//no setter,just set default for this var
    	if (maxThreads <= 0 || maxThreads > 10)
    		maxThreads = 3;
        executor = Executors.newFixedThreadPool(maxThreads);
        taskStore = new TaskStore(context);
        // Only unfinished rows are reloaded. Each reloaded task gets the shared listener so its
        // progress and state changes are saved again.
        tasks = taskStore.findByFinished(false);
        Logger.log("DownloadManager", "mDownloadTasks : " + tasks.toString());
        pendingTasks = new ArrayList<DownloadTask>();
        for (DownloadTask item : tasks)
            item.setListener(taskListener);
    }
    
    private static DownloadManager2 instance;
    public static DownloadManager2 getInstance(Context context) {
		if (instance == null) {
			synchronized (DownloadManager2.class) {
				if (instance == null)
					instance = new DownloadManager2(context);
			}
		}
		return instance;
	}
	
	private void startWorker() {
		Logger.log("DownloadManager", "manager is going to start");
        running = true;
        thread = new Thread() {

            @Override
            public void run() {
                Logger.log("DownloadManager", "manager started!");
                // Hands at most one pending task to the executor per pass, then sleeps 1 s. Five
                // queued tasks therefore take about 5 s to dispatch, even with free threads.
                while (running) {
                    synchronized (pendingTasks) {
                        if (pendingTasks.size() > 0) {
                            try {
                                executor.execute(pendingTasks.remove(0));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Checked again before sleeping, so a stop() that arrives during dispatch
                    // exits without waiting another second.
                    if (!running)
                        break;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Logger.log("DownloadManager", "manager stop!");
            }

        };
        thread.start();
    }

    /**
     * A task in PAUSED state is the one transferring, since beginDownload sets PAUSED. Marking it
     * STOPPED makes its read loop bail out at the next buffer. A QUEUED one goes back to
     * DOWNLOADING, so resumeTask takes it again.
     */
    private void stopTask(final DownloadTask task) {
        if (task.isPaused()) {
        	if (listener != null)
            	handler.post(new Runnable() {
            	    public void run() {
            	        listener.onFinish(task.getTaskId());
            	    };
            	});
        	task.markStopped();
        } else if (task.isQueued()) {
            task.markRunning();
            synchronized (pendingTasks) {
                if (pendingTasks.remove(task))
                	if (listener != null)
                		handler.post(new Runnable() {
                			public void run() {
                				listener.onRemove(task.getTaskId());
                			};
                		});
            }
        }
    }
    
    /**
     * running is cleared before the interrupt, so the woken thread sees false and leaves its loop.
     */
    public void stop() {
        running = false;
        if (thread != null)
            thread.interrupt();
        if (tasks != null)
            for (DownloadTask item : tasks)
                stopTask(item);
    }

    /**
     * Unlike stop(), the worker thread keeps running, so tasks can be resumed later.
     */
    public void stopAll() {
        if (tasks != null)
            for (DownloadTask item : tasks)
                stopTask(item);
    }

    public void resume(long taskId) {
        DownloadTask task = findTask(taskId);
        if (task != null)
            resumeTask(task);
    }

    /**
     * Only DOWNLOADING, CANCELLED or FAILED tasks are re-queued. New and reloaded tasks start as
     * DOWNLOADING, so they qualify.
     */
    private void resumeTask(final DownloadTask task) {
        if (task.isActive() || task.isFailed()) {
            enqueueTask(task);
        }
    }

    /**
     * cancel runs first, so a running transfer sees CANCELLED at its next buffer and stops before
     * the row is deleted.
     */
    private void removeTask(DownloadTask task) {
        task.cancel();
        synchronized (tasks) {
            tasks.remove(task);
        }
        synchronized (pendingTasks) {
            pendingTasks.remove(task);
        }
        taskStore.deleteById(task.getTaskId());
    }

    /**
     * The contains check keeps a task from being queued twice. The state is still reset to QUEUED
     * each time.
     */
    private void enqueueTask(final DownloadTask task) {
        task.markQueued();
        synchronized (pendingTasks) {
            if (!pendingTasks.contains(task))
                pendingTasks.add(task);
        }
        if (listener != null)
        	handler.post(new Runnable() {
	            @Override
	            public void run() {
	                listener.onWait(task.getTaskId());
	            }
	        });
    }

    public void start() {
        if (!running)
            startWorker();
    }

    public void pause(long taskId) {
        DownloadTask task = findTask(taskId);
        if (task != null)
            stopTask(task);
    }

    public void setListener(DownloadListener2 aListener) {
        this.listener = aListener;
    }

    /**
     * The id is the current time in milliseconds, so two adds in the same millisecond get the same
     * id.
     */
    public long addTask(String url, String filePath) {
        long taskId = System.currentTimeMillis();
        //...加任务
        DownloadTask task = new DownloadTask(url, filePath, taskId, 0);
        return addOrUpdateTask(task);
    }

    /**
     * indexOf uses DownloadTask.equals, which compares only the url. Adding a url that is already
     * listed updates that task's save path and re-queues it, instead of creating a new one.
     */
    private long addOrUpdateTask(final DownloadTask task) {
        int index = tasks.indexOf(task);
        if (index == -1) {
            // New task
            task.setListener(taskListener);
            taskStore.save(task, false);
            tasks.add(task);
            enqueueTask(task);
            return task.getTaskId();
        }
        // Task already exists.
        DownloadTask tmp = tasks.get(index);
        tmp.updateFrom(task);
        taskStore.save(tmp, tmp.isFinished());
        resumeTask(tmp);
        return tmp.getTaskId();
    }

    public void remove(long taskId) {
        DownloadTask task = findTask(taskId);
        if (task != null)
            removeTask(task);
    }

    /**
     * Returns null for an unknown id, so callers check before use.
     */
    public DownloadTask findTask(long taskId) {
        synchronized (tasks) {
            for (DownloadTask task : tasks) {
                if (task.getTaskId() == taskId)
                    return task;
            }
        }
        return null;
    }

    public interface DownloadListener2 {
        void onStart(long id);
        void onRemove(long id);
        void onWait(long id);
        void onPauseChange(long id, int pause);
        void onFinish(long id);
        void onProgress(long id, int progress);
        void onFailure(long id, int errorCode);
    }
    
    private TaskListener taskListener = new TaskListener() {
    	@Override
    	public void onDataChanged(final DownloadTask task, boolean now) {
    		Logger.log("DownloadManager", "onDataChange : " + now);
    		taskStore.save(task, now);
    	}
    	
    	@Override
        public void onFinished(final long taskId) {
        	if (listener != null)
            	handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart(taskId);
                    }
                });
        }
    	
        @Override
        public void onRestarted(final long taskId) {
        	if (listener != null)
            	handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRemove(taskId);
                    }
                });
        }
        
        @Override
        public void onStarted(final long taskId) {
        	if (listener != null)
            	handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // findTask runs later on the main thread; a task removed in between is
                        // not reported.
                        DownloadTask task = findTask(taskId);
                        if (task != null)
                            listener.onProgress(taskId, task.getProgress());
                    }
                });
        }
        
        @Override
        public void onProgressChanged(final long taskId, final int progress) {
        	if (listener != null)
            	handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPauseChange(taskId, progress);
                    }
                });
        }
        
        @Override
		public void onFailed(final long taskId, final int error) {
			if (listener != null)
				handler.post(new Runnable() {
					@Override
					public void run() {
						listener.onFailure(taskId, error);
					}
				});
		}
    };
    
}
