package com.jaltatia.ipc.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import androidx.core.content.FileProvider;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.DownloadCallback;
import com.jaltatia.ipc.IDownloadService;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.StoragePaths;
import com.jaltatia.ipc.common.AppDownloadPopup;
import com.jaltatia.ipc.util.IpcUtils;

import java.io.File;

/**
 * Binds to DownloadService for the app upgrade and mirrors its callbacks into a progress popup. It
 * installs the APK once the download is ready.
 */
public class AppUpgradeDownloader {
    public static final String SP_NAME = "a";

    private IDownloadService downloadService;
    private DownloadListener2 listener;
    private int downloadProgress;
    private int downloadState;
    private DownloadServiceCallback serviceCallback = new DownloadServiceCallback();
    private SharedPreferences preferences;
    private AppDownloadPopup progressDialog;
    private UpgradeState upgradeState;

    private Context context;

    public AppUpgradeDownloader(Context context) {
        this.context = context;
        // State codes used in this class: 2 is the initial state, 1 is downloading, 0 is paused,
        // stopped or completed, and 3 is ready.
        downloadState = 2;
    }

    /**
     * downloadService is set only once onServiceConnected has run. Every remote call before that
     * throws NullPointerException, which the RemoteException catch does not handle.
     */
    public void pauseDownload(long taskId) {
        try {
            downloadService.pause(taskId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void bindDownloadService() {
        Intent intent = new Intent(context, DownloadService.class);
        // The service is started as well as bound, so it keeps running when the binding ends.
        // unbindDownloadService stops it explicitly.
        context.startService(intent);
        if (serviceCallback == null) {
            serviceCallback = new DownloadServiceCallback();
        }
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void installApk(String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            data = FileProvider.getUriForFile(context, context.getString(R.string.authorities), new File(apkPath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            data = Uri.fromFile(new File(apkPath));
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // At upgrade level 2000, the app is exited after the installer opens. The same level makes
        // the progress popup non-dismissable.
        if (IPCApplication.instance.getAppContext().cloudGetNewestAppVersionInfo().getUpgradeLevel() == 2000) {
            IpcUtils.launchBootWithExit(IPCApplication.instance.getTopActivity());
        }
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void unbindDownloadService() {
        try {
            // The callback is detached before unbinding so the service stops calling into this
            // object.
            downloadService.setCallback(null);
            this.serviceCallback = null;
            context.unbindService(serviceConnection);
            context.stopService(new Intent(context, DownloadService.class));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void setListener(DownloadListener2 listener) {
        this.listener = listener;
    }

    public void startDownload(long taskId, String fileURL, String fileLocalPath) {
        try {
            // When offline, the service is not called at all. The listener instead gets error code
            // -1 for the task.
            if (DeviceUtils.isNetworkConnected(context)) {
                downloadService.download(fileURL, fileLocalPath);
            } else if (listener != null) {
                listener.onResult(taskId, -1);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void resumeDownload(long taskId) {
        try {
            if (DeviceUtils.isNetworkConnected(context)) {
                downloadService.resume(taskId);
            } else if (listener != null) {
                listener.onResult(taskId, -1);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void cancelDownload(long taskId) {
        try {
            downloadService.remove(taskId);
            upgradeState = null;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadService = IDownloadService.RemoteDownloadService.asInterface(service);
            try {
                downloadService.setCallback(serviceCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    public void saveTaskId(String key, long value) {
        preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public AppDownloadPopup getProgressDialog() {
        return progressDialog;
    }

    public long getSavedTaskId(String key) {
        preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Returns -1 when no task id has been saved under the key.
        return preferences.getLong(key, -1);
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public void setProgressDialog(AppDownloadPopup progressDialog) {
        this.progressDialog = progressDialog;
    }

    /**
     * The upgrade being downloaded, or null when none has started or it was cancelled.
     */
    public UpgradeState getUpgradeState() {
        return upgradeState;
    }

    /**
     * An upgrade download; forced when the newest version's upgrade level is 2000, which keeps the
     * user on the upgrade until it is installed.
     */
    public static class UpgradeState {
        private final boolean forced;

        UpgradeState(boolean forced) {
            this.forced = forced;
        }

        public boolean isForced() {
            return forced;
        }
    }

    public interface DownloadListener2 {
        void onResult(long taskId, int errCode);
    }

    public class DownloadServiceCallback extends DownloadCallback.DownloadCallbackStub {
        @Override
        public void onTaskStart(long taskId, int progress) throws RemoteException {
            // Coming from the initial state 2, any earlier popup is dropped and a fresh one is
            // built for the current top activity.
            if (downloadState == 2) {
                progressDialog = null;
            }
            downloadProgress = progress;
            // The task id is stored so a later session can pause, resume or cancel the same
            // download.
            saveTaskId("app_download_task_id", taskId);
            downloadState = 1;
            upgradeState = new UpgradeState(IPCApplication.instance.getAppContext().cloudGetNewestAppVersionInfo().getUpgradeLevel() == 2000);
            if (progressDialog == null) {
                progressDialog = new AppDownloadPopup(IPCApplication.instance.getTopActivity(),
                        IPCApplication.instance.getAppContext().cloudGetNewestAppVersionInfo().getUpgradeLevel() != 2000);
            }
            progressDialog.showProgress(downloadProgress, IPCApplication.instance.getAppContext().cloudGetNewestAppVersionInfo().getAppSize());
        }

        @Override
        public void onTaskPause(long taskId) throws RemoteException {
            downloadState = 0;
            if (progressDialog != null) {
                progressDialog.showProgress(downloadProgress, IPCApplication.instance.getAppContext().cloudGetNewestAppVersionInfo().getAppSize());
            }
        }

        @Override
        public void onTaskProgress(long taskId, int progress) throws RemoteException {
            downloadProgress = progress;
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.showProgress(progress, IPCApplication.instance.getAppContext().cloudGetNewestAppVersionInfo().getAppSize());
            }
        }

        @Override
        public void onTaskError(long taskId, int result) throws RemoteException {
            downloadState = 0;
            if (progressDialog != null) {
                progressDialog.showProgress(downloadProgress, IPCApplication.instance.getAppContext().cloudGetNewestAppVersionInfo().getAppSize());
            }
            if (listener != null) {
                listener.onResult(taskId, result);
            }
        }

        @Override
        public void onTaskStopping(long taskId) throws RemoteException {
            downloadState = 0;
            if (progressDialog != null) {
                progressDialog.showProgress(downloadProgress, IPCApplication.instance.getAppContext().cloudGetNewestAppVersionInfo().getAppSize());
            }
        }

        @Override
        public void onTaskFinish(long taskId) throws RemoteException {
            downloadState = 3;
            if (progressDialog != null) {
                progressDialog.onDismiss();
            }
            // The path must match the file name the download was saved under:
            // downloadDir/apk_name-versionName.apk.
            String savePath = StoragePaths.downloadDir + File.separator + context.getString(R.string.apk_name) + "-" +
                    IPCApplication.instance.getAppContext().cloudGetNewestAppVersionInfo().getVersionName() + ".apk";
            installApk(savePath);
        }
    }

}
