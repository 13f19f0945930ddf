/*
 * Static wrappers that read and write typed values in one private preferences file, which is
 * looked up again on every call. Each put commits with apply, so the disk write happens in the
 * background, while a read in the same process right afterwards already sees the new value.
 */
package com.jaltatia.ipc.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings, kept in one private SharedPreferences file.
 */
public class AppPreferences {

    private static final String PREFERENCES_NAME = "ipc_app_preferences";

    /**
     * Android keeps one SharedPreferences instance per file name in a process, so looking it up on
     * each call does not reopen the file.
     */
    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return get(context).getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return get(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return get(context).getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        get(context).edit().putLong(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return get(context).getString(key, defValue);
    }

    /**
     * Same as getString under another name.
     */
    public static String getPreferenceString(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    /**
     * Remembers which face album (1 or 2) was last shown for a device channel; key names the
     * device and channel.
     */
    public static void setFaceAlbumType(Context context, String key, int albumType) {
        // Stored as a plain int under the caller's key, so getInt with the same key reads it back.
        putInt(context, key, albumType);
    }
}
