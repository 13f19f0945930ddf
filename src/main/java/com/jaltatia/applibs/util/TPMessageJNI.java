package com.jaltatia.applibs.util;

import app.device.Logger;

/**
 * Wraps a native message; one built from a pointer only views it, while the no-argument
 * constructor owns the one it creates.
 */
public class TPMessageJNI implements TPMessage {

    private static final String TAG = "TPMessageJNI";

    static {
        System.loadLibrary("c++_shared");
        System.loadLibrary("AppLibs");
        Logger.log(TAG, "nativeSetup");
        nativeSetup();
    }

    private final long mJniPointer;
    private final boolean mIsAttached;

    private TPByteArray mByteArray;

    /**
     * Attached: the native message stays with whoever owns the pointer and is not freed here.
     */
    public TPMessageJNI(long jniPointer) {
        mJniPointer = jniPointer;
        mIsAttached = true;
    }

    public TPMessageJNI() {
        mJniPointer = nativeConstruct();
        mIsAttached = false;
    }

    public long getJniPointer() {
        return mJniPointer;
    }

    @Override
    public native int getDataLength();

    @Override
    public native int getID();

    @Override
    public native int getSeqNum();

    @Override
    public native int getParam0();

    @Override
    public native int getParam1();

    @Override
    public native long getParamL();

    @Override
    public native TPMessage setDataLength(int dataLength);

    @Override
    public native TPMessage setID(int msgId);

    @Override
    public native TPMessage setSeqNum(int seqNum);

    @Override
    public native TPMessage setParam0(int param0);

    @Override
    public native TPMessage setParam1(int param1);

    @Override
    public native TPMessage setParamL(long paramL);

    /**
     * Double-checked creation so concurrent callers share one view of the native payload buffer.
     */
    @Override
    public TPByteArray array() {
        if (mByteArray == null) {
            synchronized (this) {
                if (mByteArray == null) {
                    mByteArray = new TPByteArrayJNI(nativeGetBufferPointer(), nativeGetBufferSize());
                }
            }
        }
        return mByteArray;
    }

    @Override
    public TPMessage copyFrom(TPMessage that) {
        TPMessageJNI thatJNI = (TPMessageJNI) that;
        return nativeCopyFrom(thatJNI.getJniPointer());
    }

    /**
     * Only messages created here are freed; attached ones are left to their owner.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            if (!mIsAttached) {
                nativeFinalize();
            }
        } finally {
            super.finalize();
        }
    }

    private native long nativeConstruct();

    private native void nativeFinalize();

    private native long nativeGetBufferPointer();

    private native int nativeGetBufferSize();

    private native TPMessage nativeCopyFrom(long thatPtr);

    private static native void nativeSetup();

    @Override
    public String toString() {
        return "TPMessageJNI{" +
                "id = " + getID() +
                ", seqNum = " + getSeqNum() +
                ", param0 = " + getParam0() +
                ", param1 = " + getParam1() +
                ", paramL = " + getParamL() +
                '}';
    }
}
