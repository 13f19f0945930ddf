/*
 * Declares the operations of a frame ring. Only the method set is fixed here, so each
 * implementation decides its blocking, wrapping and reset behavior.
 */
package com.jaltatia.media.common;

import com.jaltatia.media.jni.TPAVFrame;

/**
 * A ring of frames shared by one producer and one consumer: the producer fills appendPos and
 * commits it with append, the consumer reads firstReadyFrame and releases it with advance.
 */
public interface TPAVFrameQueue {
    boolean advance();

    boolean advanceAfter(TPAVFrame frame);

    boolean append();

    TPAVFrame appendPos(int size);

    TPAVFrame firstFrame();

    TPAVFrame firstReadyFrame();

    long getNativePointer();

    int getSize();

    TPAVFrame lastReadyFrame();

    TPAVFrame latestConsumedFrame();

    void notifyConsumer();

    void notifyProducer();

    int numberFrames();

    boolean reset();

    void setCondMutex(long mutex);
}
