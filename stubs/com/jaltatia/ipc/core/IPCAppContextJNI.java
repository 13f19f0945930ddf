/*
 * Stand-in for the native camera/cloud SDK (libIPCAppContextJNI with TPMediaKit, AppLibs, FFmpeg and
 * c++_shared), which is not here and is not rebuilt. Under Robolectric the native methods of the
 * app's instrumented packages return default values; this shadow takes over the requests that a job
 * waits on and answers them the way the SDK does: it returns a request id and later posts the
 * result event for that id through IPCAppContext.postAppEvent on the main thread.
 * The login answer succeeds for the account that was given, which the current-user getters then
 * return; no cloud server is reached.
 */
package com.jaltatia.ipc.core;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.concurrent.atomic.AtomicInteger;

@Implements(value = IPCAppContext.class, isInAndroidSdk = false)
public class IPCAppContextJNI {

    private static final AtomicInteger nextRequestId = new AtomicInteger(1);

    @RealObject
    private IPCAppContext appContext;

    private String username;

    @Implementation
    protected int appReqStartNative(boolean needShowWizard, long flags) {
        return answer(0);
    }

    @Implementation
    protected int cloudReqLoginNative(String account, String password, String extra, int flags,
                                      long pointer) {
        username = account;
        return answer(0);
    }

    @Implementation
    protected String getUsernameNative(long pointer) {
        return username;
    }

    @Implementation
    protected String getEmailOfCurrentUserNative(long pointer) {
        return username != null && username.contains("@") ? username : "";
    }

    @Implementation
    protected String getMobileOfCurrentUserNative(long pointer) {
        return username != null && !username.contains("@") ? username : "";
    }

    private int answer(final int result) {
        final int id = nextRequestId.getAndIncrement();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                appContext.postAppEvent(id, result, 0, 0L, null);
            }
        });
        return id;
    }
}
