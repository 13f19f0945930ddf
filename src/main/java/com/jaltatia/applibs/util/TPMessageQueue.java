/*
 * Declares the queue contract only. Messages go in through either send overload, as a filled
 * TPMessage or as its header fields. They come out into a caller-supplied TPMessage, and a boolean
 * reports whether there was one.
 */
package com.jaltatia.applibs.util;

/**
 * A queue of TPMessages between the app and the media SDK. recv takes the next message out,
 * peek only looks at it; both return false when there is none.
 */
public interface TPMessageQueue {
    /** The locks (TPCondMutexJNI pointers) signalled when messages arrive. */
    void setCondMutex(long condMutexHigh, long condMutexLimited);

    boolean send(TPMessage msg);

    boolean send(int msgId, int seqNum, int param0, int param1, long paramL);

    boolean recv(TPMessage outMsg);

    boolean peek(TPMessage outMsg);

    boolean peekForID(int msgId, TPMessage outMsg, boolean consume);
}
