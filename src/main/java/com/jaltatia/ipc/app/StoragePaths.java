/*
 * Builds every folder path once in init, from the app's files directory and the shared DCIM and
 * Downloads folders, and exposes them as static strings. Only strings are set: init creates no
 * directory, so whoever writes a file must create its folder first.
 */
package com.jaltatia.ipc.app;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's folders. Set by IPCApplication.onCreate through init, before any screen reads them.
 * FAST_DIR and fastDir name the same folder.
 */
public class StoragePaths {

    /**
     * The app's files directory, also the root the native app context is started with.
     */
    public static String rootDir;
    /**
     * The app's album folder, DCIM/FAST under rootDir, as handed to the native app context.
     */
    public static String FAST_DIR;
    public static String fastDir;
    /**
     * The album folder on shared storage: DCIM/FAST there.
     */
    public static String externalFastDir;
    /**
     * Where saved and downloaded videos go.
     */
    public static String CAMERA_DIR;
    /**
     * Temporary files, kept out of the gallery by a .nomedia marker.
     */
    public static String TEMP_DIR;
    /**
     * Copies of files being shared, emptied before each share.
     */
    public static String SHARE_TEMP_DIR;
    /**
     * Where the app upgrade APK is downloaded.
     */
    public static String downloadDir;

    public static void init(Context context) {
        rootDir = context.getFilesDir().getAbsolutePath();
        // For a files directory F this gives F/DCIM/FAST, and below it F/DCIM/FAST/temp and
        // F/DCIM/FAST/temp/share.
        FAST_DIR = rootDir + File.separator + "DCIM" + File.separator + "FAST";
        fastDir = FAST_DIR;
        externalFastDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .getAbsolutePath() + File.separator + "FAST";
        // Saved videos share the album folder.
        CAMERA_DIR = FAST_DIR;
        TEMP_DIR = FAST_DIR + File.separator + "temp";
        SHARE_TEMP_DIR = TEMP_DIR + File.separator + "share";
        // This is null when shared storage is unavailable; the download folder then falls back to
        // "download" under rootDir.
        File download = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        downloadDir = (download != null ? download.getAbsolutePath()
                : rootDir + File.separator + "download");
    }
}
