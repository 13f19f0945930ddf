/*
 * Pairs a native frame with Java copies of its metadata and audio payload. An instance either owns
 * a frame it created itself, through the no-argument constructor, and frees it in finalize, or
 * wraps a foreign pointer without ever freeing it. Values move between the two sides only through
 * explicit calls: syncFromNative fills the fields, syncToNative writes them back, and RefFrom
 * points this frame at another frame's data while copying its fields. Callers must therefore sync
 * after changing either side.
 */
package com.jaltatia.media.jni;

import java.nio.ByteBuffer;

/**
 * Java view of a native audio/video frame. The public fields are plain Java copies: syncFromNative
 * refreshes them from the native frame, syncToNative pushes them back. Frames handed out by a
 * native queue wrap a frame that the queue owns.
 */
public class TPAVFrame {
    /**
     * These fields are not live. A write here reaches the native frame only after syncToNative.
     */
    public int format;
    public int width;
    public int height;
    public int linesize;
    public long pts;
    public long ptsTimeScale;
    public long utc;
    public long time;
    public int timeScale;

    public int samplingFrequency;
    public int numberOfBits;
    public int numberOfChannels;
    public int numberSamples;
    /**
     * Audio payload; for frames of a native queue it is a direct buffer over the native data.
     */
    public ByteBuffer audioStream;

    private long mNativePointer;

    /**
     * True when wrapping a frame owned elsewhere; such an instance never frees it.
     */
    private boolean mIsAttached;

    public TPAVFrame() {
        mNativePointer = nativeConstruct();
        mIsAttached = false;
    }

    /**
     * Attaches to an existing native frame without ownership.
     */
    public TPAVFrame(long nativePointer) {
        mNativePointer = nativePointer;
        mIsAttached = true;
        // Fields are read once here, so the wrapper starts with the frame's current values. Later
        // native changes show only after another syncFromNative.
        syncFromNative();
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Attached frames skip the free, because the pointer belongs to whoever created it and
            // may still be in use there.
            if (!mIsAttached) {
                nativeFinalize(mNativePointer);
            }
        } finally {
            super.finalize();
        }
    }

    public long getNativeAVFramePointer() {
        return mNativePointer;
    }

    /**
     * Makes this frame reference the data of frame (no copy of the pixel data) and takes over its
     * Java fields.
     */
    public void RefFrom(TPAVFrame frame) {
        // A null source leaves both the native frame and the fields unchanged.
        if (frame == null) {
            return;
        }
        // The native reference is made first, then the fields are copied from the source's Java
        // side. They therefore match the source only as far as the source itself was synced.
        nativeRefFrom(mNativePointer, frame.getNativeAVFramePointer());
        format = frame.format;
        width = frame.width;
        height = frame.height;
        linesize = frame.linesize;
        pts = frame.pts;
        ptsTimeScale = frame.ptsTimeScale;
        utc = frame.utc;
        time = frame.time;
        timeScale = frame.timeScale;
        samplingFrequency = frame.samplingFrequency;
        numberOfBits = frame.numberOfBits;
        numberOfChannels = frame.numberOfChannels;
        numberSamples = frame.numberSamples;
        // audioStream is shared, not copied: both frames hold the same ByteBuffer object, so a
        // position change on one shows on the other.
        audioStream = frame.audioStream;
    }

    /**
     * Reads the fields of the native frame into this object.
     */
    public void syncFromNative() {
        nativeSyncFromNative(mNativePointer);
    }

    /**
     * Writes the Java fields into the native frame.
     */
    public void syncToNative() {
        // audioStream is not passed, so only the scalar fields are written to the native frame.
        nativeSyncToNative(mNativePointer, format, width, height, linesize, pts, ptsTimeScale, utc, time, timeScale,
                samplingFrequency, numberOfBits, numberOfChannels, numberSamples);
    }

    private native long nativeConstruct();

    private native void nativeFinalize(long nativePointer);

    private native void nativeRefFrom(long nativePointer, long srcPointer);

    /**
     * Native code fills the public fields of this object.
     */
    private native void nativeSyncFromNative(long nativePointer);

    private native void nativeSyncToNative(long nativePointer, int format, int width, int height, int linesize,
                                           long pts, long ptsTimeScale, long utc, long time, int timeScale,
                                           int samplingFrequency, int numberOfBits, int numberOfChannels,
                                           int numberSamples);
}
