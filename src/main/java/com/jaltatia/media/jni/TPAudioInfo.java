package com.jaltatia.media.jni;

/**
 * The public fields are plain Java values; native code sees them only after SyncToNative or the
 * four-argument constructor.
 */
public class TPAudioInfo {

    public static final int TP_AVCODEC_PCM_ALAW = 210;
    public int codec;
    public int sampleRate;
    public int numberChannels;
    public int numberBits;
    private long mNativePointer;
    private boolean mIsAttached;

    public TPAudioInfo() {
        mNativePointer = nativeConstruct();
        mIsAttached = false;
    }

    /**
     * Call after changing any public field, since assignments do not reach the native copy by
     * themselves.
     */
    public void SyncToNative() {
        nativeSetInfo(codec, sampleRate, numberChannels, numberBits, mNativePointer);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            if (!mIsAttached) {
                nativeFinalize(mNativePointer);
            }
        } finally {
            super.finalize();
        }
    }

    public long getNativePointer() {
        return mNativePointer;
    }

    /**
     * Fills the fields and pushes them to native in one step, so no separate SyncToNative is
     * needed.
     */
    public TPAudioInfo(int codec, int sampleRate, int numberChannels, int numberBits) {
        this.codec = codec;
        this.sampleRate = sampleRate;
        this.numberChannels = numberChannels;
        this.numberBits = numberBits;

        mNativePointer = nativeConstruct();
        mIsAttached = false;
        // Must come after nativeConstruct, because it writes into the block that call allocates.
        nativeSetInfo(codec, sampleRate, numberChannels, numberBits, mNativePointer);
    }

    private native long nativeConstruct();

    private native void nativeFinalize(long nativePointer);

    private native void nativeSetInfo(int codec, int sampleRate, int numberChannels,
                                      int numberBits, long mNativePointer);
}
