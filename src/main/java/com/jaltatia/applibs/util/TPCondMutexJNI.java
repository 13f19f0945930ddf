package com.jaltatia.applibs.util;

import app.device.Logger;

/**
 * Java handle for a native lock paired with a condition variable, reached by its pointer.
 */
public class TPCondMutexJNI {

    static {
        System.loadLibrary("c++_shared");
        System.loadLibrary("AppLibs");
        Logger.log("TPCondMutexJNI", "nativeSetup");
    }

    private final long mCondMutexPointer;

    public TPCondMutexJNI() {
        mCondMutexPointer = nativeConstruct();
    }

    /**
     * Lets other native objects such as message queues share this lock by pointer.
     */
    public long getPointer() {
        return mCondMutexPointer;
    }

    public void condLock() {
        nativeLock(mCondMutexPointer);
    }

    public void condUnlock() {
        nativeUnlock(mCondMutexPointer);
    }

    public void condVarSignal() {
        nativeCondVarSignal(mCondMutexPointer);
    }

    /**
     * Callers are expected to hold condLock while waiting.
     */
    public void condVarWait() {
        nativeCondVarWait(mCondMutexPointer);
    }

    public void condVarTimedWait(long timeout) {
        nativeCondVarTimedWait(mCondMutexPointer, timeout);
    }

    public void condVarSafeSignal() {
        nativeCondVarSafeSignal(mCondMutexPointer);
    }

    /**
     * Releases the native object, so pointers handed out by getPointer must not outlive this
     * instance.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            nativeFinalize(mCondMutexPointer);
        } finally {
            super.finalize();
        }
    }

    private native long nativeConstruct();

    private native void nativeFinalize(long pointer);

    private native void nativeLock(long pointer);

    private native void nativeUnlock(long pointer);

    private native void nativeCondVarSignal(long pointer);

    private native void nativeCondVarWait(long pointer);

    private native void nativeCondVarTimedWait(long pointer, long timeout);

    private native void nativeCondVarSafeSignal(long pointer);
}
