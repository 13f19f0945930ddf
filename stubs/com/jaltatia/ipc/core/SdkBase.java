/*
 * Part of the stand-in for the native camera/cloud SDK (see IPCAppContextJNI): what every area
 * shares, the real IPCAppContext and the SDK's way of answering a request: a request id now, the
 * result event for that id later, posted through IPCAppContext.postAppEvent on the main thread.
 */
package com.jaltatia.ipc.core;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.concurrent.atomic.AtomicInteger;

@Implements(value = IPCAppContext.class, isInAndroidSdk = false)
public abstract class SdkBase {

    private static final AtomicInteger nextRequestId = new AtomicInteger(1);

    @RealObject
    protected IPCAppContext appContext;

    /** Returns a new request id and posts the result event for it, as the SDK answers. */
    protected int answer(final int result) {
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
