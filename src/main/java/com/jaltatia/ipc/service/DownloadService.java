package com.jaltatia.ipc.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.RemoteException;

import app.device.Logger;
import com.jaltatia.ipc.DownloadCallback;
import com.jaltatia.ipc.IDownloadService;
import download.DownloadManager2;
import download.DownloadTask;

/**
 * Bound service that exposes DownloadManager2 over IPC and forwards its events to a single
 * registered callback.
 */
public class DownloadService extends Service {

    protected static final String TAG = DownloadService.class.getSimpleName();

    private DownloadManager2 downloadManager;
    private DownloadCallback callback;

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new binder, yet all share this service's manager and callback.
        return new DownloadBinder();
    }

    /**
     * Calls arrive on binder threads, not the main thread.
     */
    public class DownloadBinder extends IDownloadService.RemoteDownloadService {

        @Override
        public long download(String vid, String vidcrypt) throws RemoteException {
            Logger.log(TAG,"---download: " + vid);
            return downloadManager.addTask(vid, vidcrypt);
        }

        @Override
        public int getState(long id) throws RemoteException {
            DownloadTask task = downloadManager.findTask(id);
            // An unknown id reports state 0 instead of throwing.
            return isValidTask(task) ? task.getState() : 0;
        }

        @Override
        public boolean isFailed(long id) throws RemoteException {
            // Like getState, an unknown id reports false instead of throwing.
            DownloadTask task = downloadManager.findTask(id);
            return isValidTask(task) && task.isFailed();
        }

        @Override
        public boolean isPaused(long id) throws RemoteException {
            DownloadTask task = downloadManager.findTask(id);
            return isValidTask(task) && task.isPaused();
        }

        @Override
        public boolean isActive(long id) throws RemoteException {
            DownloadTask task = downloadManager.findTask(id);
            return isValidTask(task) && task.isActive();
        }

        @Override
        public void remove(long id) throws RemoteException {
            downloadManager.remove(id);
        }

        @Override
        public void resume(long id) throws RemoteException {
            downloadManager.resume(id);
        }

        @Override
        public int getProgress(long id) throws RemoteException {
            DownloadTask task = downloadManager.findTask(id);
            return isValidTask(task) ? task.getProgress() : 0;
        }

        @Override
        public void pause(long id) throws RemoteException {
            downloadManager.pause(id);
        }

        @Override
        public void setCallback(DownloadCallback callback) throws RemoteException {
            // Only one client callback is kept; a later setCallback replaces the earlier one.
            DownloadService.this.callback = callback;
        }
    }

    @Override
    public void onCreate() {
        Logger.log(TAG,"onCreate");
        // The listener is set before start so no early event is missed.
        downloadManager = DownloadManager2.getInstance(this);
        downloadManager.setListener(downloadListener);
        downloadManager.start();
        //listen to network changes
        IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here and removed in onDestroy; both must stay paired or unregisterReceiver
        // throws.
        registerReceiver(networkReceiver, networkFilter);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(networkReceiver);
        // Uses the shared manager instance, the same one started in onCreate.
        DownloadManager2.getInstance(this).stop();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Each event goes to the client only when a callback is set; a RemoteException, for example
     * from a dead client, is printed and the download continues.
     */
    DownloadManager2.DownloadListener2 downloadListener = new DownloadManager2.DownloadListener2() {

        @Override
        public void onProgress(long taskId, int progress) {
            Logger.log(TAG,"---taskStart : " + progress);
            try {
                if(callback != null){
                    callback.onTaskStart(taskId, progress);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // onRemove comes when a queued task is stopped before it ran; the client sees it paused.
        @Override
        public void onRemove(long taskId) {
            Logger.log(TAG,"---taskPause");
            try {
                if(callback != null){
                    callback.onTaskPause(taskId);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish(long taskId) {
            Logger.log(TAG,"---taskStopping");
            try {
                if(callback != null){
                    callback.onTaskStopping(taskId);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onWait(long taskId) {
            // Looks the task up again, so a task removed meanwhile causes a NullPointerException
            // here.
            Logger.log(TAG,"---taskWait"+downloadManager.findTask(taskId).getState());
        }

        // onStart forwards to onTaskFinish; the log text follows that callback.
        @Override
        public void onStart(long taskId) {
            Logger.log(TAG,"---taskFinish");
            try {
                if(callback != null){
                    callback.onTaskFinish(taskId);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(long taskId, int errorCode) {
            Logger.log(TAG,"---taskError: "  + taskId + " " + errorCode );
            try {
                if(callback != null){
                    callback.onTaskError(taskId, errorCode);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // The manager reports progress changes through onPauseChange.
        @Override
        public void onPauseChange(long taskId, int progress) {
            Logger.log(TAG,"----taskProgress: " + taskId + " " + progress);
            try {
                if(callback != null){
                    callback.onTaskProgress(taskId, progress);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    };


    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Total loss of connectivity stops every task before the network info is examined.
            if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                Logger.log(TAG,"network has lost");
                downloadManager.stopAll();
                return;
            }

            // A broadcast without network info would make info null and throw on the next line.
            NetworkInfo info = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
            Logger.log(TAG, info.getType() + " isConnected = " + info.isConnected());
            //prepare to stop task when wifi has lost
            if (info.getType() == ConnectivityManager.TYPE_WIFI && !info.isConnected()) {
                downloadManager.stopAll();
            }
        }
    };


    private boolean isValidTask(DownloadTask task) {
        return task != null;
    }
}
