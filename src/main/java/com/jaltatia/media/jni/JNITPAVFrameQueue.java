package com.jaltatia.media.jni;

import com.jaltatia.media.common.TPAVFrameQueue;

/**
 * Java view of a native frame queue; every operation forwards to native code through
 * mNativePointer.
 */
public class JNITPAVFrameQueue implements TPAVFrameQueue {
    public static final int TRACK_AUDIO = 0;
    public static final int TRACK_VIDEO = 1;
    public static final int AV_SAMPLE_FMT_S16 = 1;
    /**
     * Capacity passed to nativeConstruct by the no-argument constructor.
     */
    public static final int TPAVFRAME_MAX_NUM = 20;

    private long mNativePointer;

    /**
     * True when wrapping a queue owned elsewhere; such an instance never frees it.
     */
    private boolean mIsAttached; // 是否强相关

    public JNITPAVFrameQueue() {
        // Creates an owned queue holding TPAVFRAME_MAX_NUM frames, with -1 as the type argument.
        mNativePointer = nativeConstruct(TPAVFRAME_MAX_NUM, -1);
        mIsAttached = false;
    }

    @Override
    protected void finalize() throws Throwable {
        // The finally makes super.finalize run even if nativeFinalize throws.
        try {
            if (!mIsAttached) {
                nativeFinalize(mNativePointer);
            }
        } finally {
            super.finalize();
        }
    }

    /**
     * Attaches to an existing native queue without ownership; the owner must keep it alive while
     * this wrapper is in use.
     */
    public JNITPAVFrameQueue(long nativePointer) {
        mNativePointer = nativePointer;
        mIsAttached = true;
    }

    @Override
    public boolean advance() {
        return nativeAdvance(mNativePointer);
    }

    @Override
    public boolean advanceAfter(TPAVFrame frame) {
        // Needs a non-null frame, because its native frame pointer is read before the call.
        return nativeAdvanceAfter(mNativePointer, frame.getNativeAVFramePointer());
    }

    public void allocAudioBuffers(int sampleRate, int volume, int nb) {
        nativeAllocAudioBuffers(mNativePointer, sampleRate, volume, nb);
    }
    @Override
    public boolean append() {
        return nativeAppend(mNativePointer);
    }

    @Override
    public TPAVFrame appendPos(int size) {
        return nativeAppendPos(mNativePointer, size);
    }

    @Override
    public TPAVFrame firstFrame() {
        return nativeFirstFrame(mNativePointer);
    }

    @Override
    public TPAVFrame firstReadyFrame() {
        return nativeFirstReadyFrame(mNativePointer);
    }

    @Override
    public long getNativePointer() {
        return mNativePointer;
    }

    @Override
    public int getSize() {
        return nativeGetSize(mNativePointer);
    }

    @Override
    public TPAVFrame lastReadyFrame() {
        return nativeLastReadyFrame(mNativePointer);
    }

    @Override
    public TPAVFrame latestConsumedFrame() {
        return nativeLatestConsumedFrame(mNativePointer);
    }

    @Override
    public void notifyConsumer() {
        nativeNotifyConsumer(mNativePointer);
    }

    @Override
    public void notifyProducer() {
        nativeNotifyProducer(mNativePointer);
    }

    @Override
    public int numberFrames() {
        return nativeNumberFrames(mNativePointer);
    }

    @Override
    public boolean reset() {
        return nativeReset(mNativePointer);
    }

    /**
     * Passes a raw native mutex handle, which must outlive its use by the queue.
     */
    @Override
    public void setCondMutex(long mutex) {
        nativeSetCondMutex(mNativePointer, mutex);
    }

    private native boolean nativeAdvance(long nativePointer);

    private native boolean nativeAdvanceAfter(long nativePointer, long frameptr);

    private native void nativeAllocAudioBuffers(long nativePointer, int sampleRate, int volume, int nb);

    private native boolean nativeAppend(long nativePointer);

    private native TPAVFrame nativeAppendPos(long nativePointer, int size);

    private native long nativeConstruct(int count, int type);

    private native void nativeFinalize(long nativePointer);

    private native TPAVFrame nativeFirstFrame(long nativePointer);

    private native TPAVFrame nativeFirstReadyFrame(long nativePointer);

    private native int nativeGetSize(long nativePointer);

    private native TPAVFrame nativeLastReadyFrame(long nativePointer);

    private native TPAVFrame nativeLatestConsumedFrame(long nativePointer);

    private native void nativeNotifyConsumer(long nativePointer);

    private native void nativeNotifyProducer(long nativePointer);

    private native int nativeNumberFrames(long nativePointer);

    private native boolean nativeReset(long nativePointer);

    private native void nativeSetCondMutex(long nativePointer, long mutex);
}
