/*
 * Replaces three static methods of GifInfoHandle with fixed answers, so a GIF reports one frame of
 * one by one pixel; each method ignores the gifInfoPtr handle.
 */
package com.jaltatia.ipc;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for animated GIFs: android-gif-drawable decodes in a native library built for
 * phones, which the JVM cannot load. Its native methods return default values here, and this
 * shadow reports one 1x1 frame, so a GIF drawable can be made and drawn (blank).
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    @Implementation
    protected static int getWidth(long gifInfoPtr) {
        return 1;
    }

    @Implementation
    protected static int getHeight(long gifInfoPtr) {
        return 1;
    }

    @Implementation
    protected static int getNumberOfFrames(long gifInfoPtr) {
        // A single frame means there is nothing to animate.
        return 1;
    }
}
