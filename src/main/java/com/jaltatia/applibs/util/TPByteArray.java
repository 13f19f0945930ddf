/*
 * Puts and gets both move one shared position, which seek and advance also move. Nothing in the
 * interface records what was stored, so readers must call the get methods in the same order and
 * with the same types as the puts.
 */
package com.jaltatia.applibs.util;

import java.nio.ByteBuffer;

/**
 * A byte buffer with a position, written and read in order: TPByteArrayBuffer keeps it in a Java
 * ByteBuffer, TPByteArrayJNI in native memory. The put methods return the number of bytes
 * written.
 */
public interface TPByteArray {
    int putInt(int value);

    int putLong(long value);

    int putDouble(double value);

    int putByte(byte value);

    int putString(String msg);

    int putBytes(ByteBuffer src);

    byte getByte();

    int getInt();

    long getLong();

    double getDouble();

    String getString();

    ByteBuffer getBytes(ByteBuffer dst, int length);

    /** The address of the current position in native memory, where there is one. */
    long curBufferPos();

    int curPos();

    int spaceAvailable();

    int size();

    int length();

    void seek(int position);

    void advance(int delta);

    void convertToReadBuffer();

    void flush();
}
