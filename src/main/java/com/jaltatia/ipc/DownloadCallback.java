/*
 * Declares the events a download client receives, each keyed by task id and declared to throw
 * RemoteException as binder calls may. DownloadCallbackStub is a local Binder that is its own
 * interface.
 */
package com.jaltatia.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Events of a download task, from DownloadService to its client (AIDL style).
 */
public interface DownloadCallback extends IInterface {

    void onTaskStart(long taskId, int progress) throws RemoteException;

    void onTaskPause(long taskId) throws RemoteException;

    void onTaskStopping(long taskId) throws RemoteException;

    void onTaskFinish(long taskId) throws RemoteException;

    void onTaskError(long taskId, int errorCode) throws RemoteException;

    void onTaskProgress(long taskId, int progress) throws RemoteException;

    abstract class DownloadCallbackStub extends Binder implements DownloadCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
