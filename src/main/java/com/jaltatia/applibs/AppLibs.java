package com.jaltatia.applibs;

import java.nio.ByteBuffer;

public class AppLibs {

    static {
        System.loadLibrary("c++_shared");
        // Loaded after c++_shared so that library is already present when AppLibs needs it.
        System.loadLibrary("AppLibs");
    }

    public static native ByteBuffer allocByteBuffer(long ptr, int size);
}
