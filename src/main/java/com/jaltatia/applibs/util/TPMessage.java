/*
 * Declares only the accessors and mutators of a queued message, with no behavior of its own.
 * Senders fill the fields through the chaining setters, receivers hand an instance to the queue to
 * be filled, and copyFrom moves one message into another.
 */
package com.jaltatia.applibs.util;

/**
 * A message of the media SDK's queues: an id, a sequence number, two int parameters and a long
 * one, and a payload buffer of dataLength bytes. The setters return the message for chaining.
 */
public interface TPMessage {
    int getDataLength();

    int getID();

    int getSeqNum();

    int getParam0();

    int getParam1();

    long getParamL();

    TPMessage setDataLength(int dataLength);

    TPMessage setID(int msgId);

    TPMessage setSeqNum(int seqNum);

    TPMessage setParam0(int param0);

    TPMessage setParam1(int param1);

    TPMessage setParamL(long paramL);

    /** The payload buffer. */
    TPByteArray array();

    /** Copies id, parameters and payload of that message into this one. */
    TPMessage copyFrom(TPMessage that);
}
