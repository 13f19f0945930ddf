/*
 * Lets the renderer take any display description as a type code plus a native pointer and byte
 * length, with subclasses supplying the pointer and length.
 */
package com.jaltatia.media.jni;

/**
 * Base of the display descriptions handed to the renderer (see {@link TPDisplayInfoFishEye}); a
 * subclass owns a native copy and reports its pointer and struct length.
 */
public abstract class TPDisplayInfo {
    /**
     * Kind of display; 1 is fish eye.
     */
    protected int mType;

    public int getType() {
        return mType;
    }

    public abstract int getNativeLength();

    public abstract long getNativePointer();
}
