package com.jaltatia.media.jni;

import com.jaltatia.media.common.DewarpParameter;

/**
 * Holds size Java-side DewarpParameter objects next to a native list of the same length; edits to
 * the Java objects reach native code only through syncToNative.
 */
public class JNIDewarpParameterList {
    private long mNativePointer;

    private int mListSize;

    private DewarpParameter[] dewarpParameters;

    /**
     * A negative size throws from the array allocation before any native memory is allocated.
     */
    public JNIDewarpParameterList(int size) {
        mListSize = size;
        dewarpParameters = new DewarpParameter[size];
        for (int i = 0;i < size;i ++) {
            dewarpParameters[i] = new DewarpParameter();
        }
        mNativePointer = nativeConstruct(size);
    }

    @Override
    protected void finalize() throws Throwable {
        nativeFinalize(mNativePointer);

        super.finalize();
    }

    private native long nativeConstruct(int size);

    private native void nativeFinalize(long nativePointer);

    private native void nativeSyncToNative(long nativePointer, int index, DewarpParameter parameter);

    /**
     * Returns the live Java object, so changes made to it are pushed by the next syncToNative; an
     * index outside 0..size-1 throws.
     */
    public DewarpParameter getDewarpParameter(int index) {
        return dewarpParameters[index];
    }

    public long getNativePointer() {
        return mNativePointer;
    }


    /**
     * Copies every entry in index order; call after editing parameters and before the native
     * pointer is used.
     */
    public void syncToNative() {
        for (int i = 0;i < mListSize;i ++) {
            nativeSyncToNative(mNativePointer, i, dewarpParameters[i]);
        }
    }
}
