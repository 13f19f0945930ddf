package com.jaltatia.applibs.util;

/**
 * Java side of a native message queue; messages passed in must be TPMessageJNI.
 */
public class TPMessageQueueJNI implements TPMessageQueue {

    static {
        System.loadLibrary("c++_shared");
        System.loadLibrary("AppLibs");
        nativeSetup();
    }

    private static final int MSG_BUFFER_SIZE = 256;

    private static final int MAX_MSG_NUM = 128;

    private final long mJniPointer;

    private final boolean mIsAttached;

    private TPMessageJNI mRecvMsg;

    private TPMessageJNI mSendMsg;

    /**
     * Defaults: no cache, no sequencing, 128 messages of 256 payload bytes each.
     */
    public TPMessageQueueJNI() {
        this(false, false, MAX_MSG_NUM, MSG_BUFFER_SIZE);
    }

    /**
     * Attached to an existing native queue, which is never freed by this wrapper.
     */
    public TPMessageQueueJNI(long pointer) {
        mJniPointer = pointer;
        mIsAttached = true;
    }

    public TPMessageQueueJNI(boolean enableCache, boolean enableSequencing, int capacity, int defaultMsgBufferSize) {
        mJniPointer = nativeConstruct(enableCache, enableSequencing, capacity, defaultMsgBufferSize);
        mIsAttached = false;
    }

    /**
     * Lazily created and not synchronized, so it should be used from one thread.
     */
    private TPMessageJNI getRecvMsg() {
        if (mRecvMsg == null) {
            mRecvMsg = new TPMessageJNI();
        }
        return mRecvMsg;
    }

    private TPMessageJNI getSendMsg() {
        if (mSendMsg == null) {
            mSendMsg = new TPMessageJNI();
        }
        return mSendMsg;
    }

    public long getJniPointer() {
        return mJniPointer;
    }

    /**
     * Takes the raw pointers returned by TPCondMutexJNI.getPointer.
     */
    @Override
    public void setCondMutex(long condMutexHigh, long condMutexLimited) {
        nativeSetCondMutex(condMutexHigh, condMutexLimited);
    }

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

    @Override
    public boolean send(TPMessage msg) {
        TPMessageJNI jniMsg = (TPMessageJNI) msg;
        return nativeSend(jniMsg.getJniPointer());
    }

    @Override
    public native boolean send(int msgId, int seqNum, int param0, int param1, long paramL);

    /**
     * Same native peek as peek, but consuming the message.
     */
    @Override
    public boolean recv(TPMessage outMsg) {
        TPMessageJNI jniMsg = (TPMessageJNI) outMsg;
        return nativePeek(jniMsg.getJniPointer(), true);
    }

    @Override
    public boolean peek(TPMessage outMsg) {
        TPMessageJNI jniMsg = (TPMessageJNI) outMsg;
        return nativePeek(jniMsg.getJniPointer(), false);
    }

    @Override
    public boolean peekForID(int msgId, TPMessage outMsg, boolean consume) {
        TPMessageJNI jniMsg = (TPMessageJNI) outMsg;
        return nativePeekForID(jniMsg.getJniPointer(), msgId, consume);
    }

    private native void nativeSetCondMutex(long condMutexHigh, long condMutexLimited);

    private native long nativeConstruct(boolean enableCache, boolean enableSequencing, int capacity, int defaultMsgBufferSize);

    private native void nativeFinalize();

    private native boolean nativeSend(long msgPtr);

    private native boolean nativePeek(long msgPtr, boolean consume);

    private native boolean nativePeekForID(long msgPtr, int msgId, boolean consume);

    private static native void nativeSetup();
}
