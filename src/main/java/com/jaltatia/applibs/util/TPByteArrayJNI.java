/*
 * Every method forwards to a native function with mJniPointer, the handle that nativeConstruct or
 * nativeAttach returned. All state, including contents, position and capacity, therefore lives on
 * the native side; Java holds only that handle and the attached flag. Raw addresses from
 * getBufferPointer and curBufferPos, and those given to putObject and getObject, let native code
 * exchange bytes with the buffer without copying through Java arrays. Native memory is released
 * only in finalize.
 */
package com.jaltatia.applibs.util;

import java.nio.ByteBuffer;

/**
 * A TPByteArray in native memory, as the media SDK reads and fills it. One built with a capacity
 * owns its memory; one built from a pointer only views memory owned elsewhere.
 */
public class TPByteArrayJNI implements TPByteArray {

    static {
        // Loaded first so this shared runtime is already in the process when AppLibs is loaded.
        System.loadLibrary("c++_shared");
        System.loadLibrary("AppLibs");
        // Runs once per class load, after both libraries, since calling a native method before its
        // library is loaded throws UnsatisfiedLinkError.
        nativeSetup();
    }

    /**
     * Passed as the first argument of every native call; it identifies the native object, while
     * the data's own address comes from getBufferPointer.
     */
    private final long mJniPointer;
    /**
     * Handed to nativeFinalize so it can tell an owned buffer from a view of memory held
     * elsewhere.
     */
    private final boolean mIsAttached;

    public TPByteArrayJNI(int capacity) {
        mJniPointer = nativeConstruct(capacity);
        mIsAttached = false;
    }

    /**
     * Attached to size bytes at pointer; the memory is not freed here.
     */
    public TPByteArrayJNI(long pointer, int size) {
        mJniPointer = nativeAttach(pointer, size);
        mIsAttached = true;
    }

    public long getJniPointer() {
        return mJniPointer;
    }

    /** The start of the buffer in native memory. */
    public long getBufferPointer() {
        return nativeGetBufferPointer(mJniPointer);
    }

    /** Copies length bytes from native memory at srcPointer in at the current position. */
    public int putObject(long srcPointer, int length) {
        // srcPointer must address at least length readable bytes, since native code reads from it
        // directly.
        return nativePutObject(mJniPointer, srcPointer, length);
    }

    /** Copies length bytes from the current position out to native memory at dstPointer. */
    public int getObject(long dstPointer, int length) {
        // dstPointer must have room for length bytes.
        return nativeGetObject(mJniPointer, dstPointer, length);
    }

    @Override
    public int putInt(int value) {
        return nativePutInt(mJniPointer, value);
    }

    @Override
    public int putLong(long value) {
        return nativePutLong(mJniPointer, value);
    }

    @Override
    public int putDouble(double value) {
        return nativePutDouble(mJniPointer, value);
    }

    @Override
    public int putByte(byte value) {
        return nativePutByte(mJniPointer, value);
    }

    @Override
    public int putString(String msg) {
        return nativePutString(mJniPointer, msg);
    }

    @Override
    public int putBytes(ByteBuffer src) {
        // Copies everything between src's position and its limit, e.g. position 2 and limit 10
        // give 8 bytes, and leaves src's position at its limit.
        int length = src.remaining();
        byte[] bytes = new byte[length];
        src.get(bytes);
        return nativePutBytes(mJniPointer, bytes, length);
    }

    @Override
    public byte getByte() {
        return nativeGetByte(mJniPointer);
    }

    @Override
    public int getInt() {
        return nativeGetInt(mJniPointer);
    }

    @Override
    public long getLong() {
        return nativeGetLong(mJniPointer);
    }

    @Override
    public double getDouble() {
        return nativeGetDouble(mJniPointer);
    }

    @Override
    public String getString() {
        return nativeGetString(mJniPointer);
    }

    @Override
    public ByteBuffer getBytes(ByteBuffer dst, int length) {
        // A null result from the native side leaves dst unchanged. Otherwise dst needs at least as
        // much room as the returned array, or ByteBuffer.put throws BufferOverflowException.
        byte[] bytes = nativeGetBytes(mJniPointer, length);
        if (bytes != null) {
            dst.put(bytes);
        }
        // The same dst is returned, with its position moved past the copied bytes.
        return dst;
    }

    @Override
    public long curBufferPos() {
        return nativeCurBufferPos(mJniPointer);
    }

    @Override
    public int curPos() {
        return nativeCurPos(mJniPointer);
    }

    @Override
    public int spaceAvailable() {
        return nativeSpaceAvailable(mJniPointer);
    }

    @Override
    public int size() {
        return nativeSize(mJniPointer);
    }

    @Override
    public int length() {
        return nativeLength(mJniPointer);
    }

    @Override
    public void seek(int position) {
        nativeSeek(mJniPointer, position);
    }

    @Override
    public void advance(int delta) {
        nativeAdvance(mJniPointer, delta);
    }

    @Override
    public void convertToReadBuffer() {
        nativeConvertToReadBuffer(mJniPointer);
    }

    @Override
    public void flush() {
        nativeFlush(mJniPointer);
    }

    /**
     * Only buffers created here are freed; attached ones are left to their owner.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            // Finalization runs only when the garbage collector reclaims the object, so native
            // memory is freed late and at no fixed time.
            nativeFinalize(mJniPointer, mIsAttached);
        } finally {
            // In finally so the superclass step still runs when the native call throws.
            super.finalize();
        }
    }

    private static native void nativeSetup();

    private native long nativeConstruct(int capacity);

    private native long nativeAttach(long pointer, int size);

    private native void nativeFinalize(long jniPointer, boolean attached);

    private native long nativeGetBufferPointer(long jniPointer);

    private native int nativePutObject(long jniPointer, long srcPointer, int length);

    private native int nativeGetObject(long jniPointer, long dstPointer, int length);

    private native int nativePutInt(long jniPointer, int value);

    private native int nativePutLong(long jniPointer, long value);

    private native int nativePutDouble(long jniPointer, double value);

    private native int nativePutByte(long jniPointer, byte value);

    private native int nativePutString(long jniPointer, String value);

    private native int nativePutBytes(long jniPointer, byte[] bytes, int length);

    private native byte nativeGetByte(long jniPointer);

    private native int nativeGetInt(long jniPointer);

    private native long nativeGetLong(long jniPointer);

    private native double nativeGetDouble(long jniPointer);

    private native String nativeGetString(long jniPointer);

    private native byte[] nativeGetBytes(long jniPointer, int length);

    private native long nativeCurBufferPos(long jniPointer);

    private native int nativeCurPos(long jniPointer);

    private native int nativeSpaceAvailable(long jniPointer);

    private native int nativeSize(long jniPointer);

    private native int nativeLength(long jniPointer);

    private native void nativeSeek(long jniPointer, int position);

    private native void nativeAdvance(long jniPointer, int delta);

    private native void nativeConvertToReadBuffer(long jniPointer);

    private native void nativeFlush(long jniPointer);
}
