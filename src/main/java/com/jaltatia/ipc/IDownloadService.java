/*
 * Declares operations on downloads, each keyed by the id that download returns, plus a Binder base
 * class that an implementation extends. The base class registers itself under a fixed descriptor
 * in its constructor, so asInterface can hand back that same object when it is given the binder. A
 * caller turns the IBinder it receives on binding into an IDownloadService, then drives one
 * download by id through the state, progress, pause, resume and remove calls.
 */
package com.jaltatia.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The download service's interface (AIDL style): DownloadService.DownloadBinder serves it and
 * AppUpgradeDownloader calls it. The service runs in the app's own process, so the binder is used
 * directly.
 */
public interface IDownloadService extends IInterface {

    /**
     * Returns the id that every other method here takes.
     */
    long download(String url, String savePath) throws RemoteException;

    int getState(long id) throws RemoteException;

    boolean isFailed(long id) throws RemoteException;

    boolean isPaused(long id) throws RemoteException;

    boolean isActive(long id) throws RemoteException;

    void remove(long id) throws RemoteException;

    void resume(long id) throws RemoteException;

    int getProgress(long id) throws RemoteException;

    void pause(long id) throws RemoteException;

    void setCallback(DownloadCallback callback) throws RemoteException;

    abstract class RemoteDownloadService extends Binder implements IDownloadService {
        /**
         * The constructor attaches this object under this key and asInterface looks it up by the
         * same key, so the two must match.
         */
        private static final String DESCRIPTOR = "com.jaltatia.ipc.IDownloadService";

        public RemoteDownloadService() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * No proxy is built: a null binder, or one that is neither attached under DESCRIPTOR nor
         * an IDownloadService itself, gives null.
         */
        public static IDownloadService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDownloadService) {
                return (IDownloadService) local;
            }
            return binder instanceof IDownloadService ? (IDownloadService) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
