package com.jaltatia.applibs.util;

import com.jaltatia.applibs.AppLibs;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class TPByteArrayBuffer implements TPByteArray {

    private final ByteBuffer mBuffer;

    public TPByteArrayBuffer(int capacity) {
        mBuffer = ByteBuffer.allocate(capacity);
    }

    public TPByteArrayBuffer(byte[] data) {
        mBuffer = ByteBuffer.wrap(data);
    }

    public TPByteArrayBuffer(long ptr, int size) {
        mBuffer = AppLibs.allocByteBuffer(ptr, size);
    }

    public ByteBuffer getByteBuffer() {
        return mBuffer;
    }

    /**
     * Returns bytes up to and including the first zero counted from the current position, or -1 if
     * none remains; the position is always restored. Example: "ab\0" gives 3.
     */
    private static int strlen(ByteBuffer buffer) {
        int startPos = buffer.position();
        int endPos = -1;
        while (buffer.hasRemaining()) {
            if (buffer.get() == 0) {
                endPos = buffer.position() - startPos;
                break;
            }
        }
        ((Buffer) buffer).position(startPos);
        return endPos;
    }

    @Override
    public int putInt(int value) {
        mBuffer.putInt(value);
        return 4;
    }

    @Override
    public int putLong(long value) {
        mBuffer.putLong(value);
        return 8;
    }

    @Override
    public int putDouble(double value) {
        mBuffer.putDouble(value);
        return 8;
    }

    @Override
    public int putByte(byte value) {
        mBuffer.put(value);
        return 1;
    }

    @Override
    public int putString(String msg) {
        byte[] bytes = msg.getBytes();
        mBuffer.put(bytes);
        return bytes.length;
    }

    @Override
    public int putBytes(ByteBuffer src) {
        int len = src.remaining();
        mBuffer.put(src);
        return len;
    }

    @Override
    public byte getByte() {
        return mBuffer.get();
    }

    @Override
    public int getInt() {
        return mBuffer.getInt();
    }

    @Override
    public long getLong() {
        return mBuffer.getLong();
    }

    @Override
    public double getDouble() {
        return mBuffer.getDouble();
    }

    /**
     * Reads the terminator too, so it ends up inside the returned string; returns null with the
     * position unchanged when no zero byte remains.
     */
    @Override
    public String getString() {
        int len = strlen(mBuffer);
        if (len < 0) {
            return null;
        }
        byte[] bytes = new byte[len];
        mBuffer.get(bytes);
        return new String(bytes);
    }

    @Override
    public ByteBuffer getBytes(ByteBuffer dst, int length) {
        int oldLimit = mBuffer.limit();
        ((Buffer) mBuffer).limit(mBuffer.position() + length);
        dst.put(mBuffer);
        ((Buffer) mBuffer).limit(oldLimit);
        return dst;
    }

    /**
     * Always 0 here; use curPos for the position.
     */
    @Deprecated
    @Override
    public long curBufferPos() {
        return 0;
    }

    @Override
    public int curPos() {
        return mBuffer.position();
    }

    /**
     * Measured against capacity, not limit, so after convertToReadBuffer this can exceed the
     * readable bytes.
     */
    @Override
    public int spaceAvailable() {
        return mBuffer.capacity() - mBuffer.position();
    }

    @Override
    public int size() {
        return mBuffer.capacity();
    }

    @Override
    public int length() {
        return mBuffer.remaining();
    }

    @Override
    public void seek(int position) {
        ((Buffer) mBuffer).position(position);
    }

    @Override
    public void advance(int delta) {
        ((Buffer) mBuffer).position(mBuffer.position() + delta);
    }

    @Override
    public void convertToReadBuffer() {
        ((Buffer) mBuffer).flip();
    }

    /**
     * Only resets the position to 0; contents and limit stay as they are.
     */
    @Override
    public void flush() {
        ((Buffer) mBuffer).rewind();
    }
}
