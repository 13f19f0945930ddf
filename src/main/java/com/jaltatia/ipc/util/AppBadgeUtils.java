/*
 * Picks a way to set the badge from the normalized device brand: a launcher provider call, a badge
 * broadcast, or a count set through reflection on the notification. The provider and broadcast
 * paths need the app's launcher activity; the reflection path needs a notification. When the brand
 * is unknown or the needed input is missing, nothing is done. Any failure in these calls is
 * caught, so setting the badge never throws to the caller.
 */
package com.jaltatia.ipc.util;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * The unread count on the launcher icon, for launchers that take it from the app: Huawei and
 * Honor through their launcher provider, Samsung, LG and HTC through the badge broadcast, Xiaomi
 * through the count carried by the notification. Other launchers show the notification dot by
 * themselves.
 */
public class AppBadgeUtils {

    /**
     * There are only static methods, so the class is never instantiated.
     */
    private AppBadgeUtils() {
    }

    public static String getDeviceBrand(Context context) {
        // The manufacturer is preferred, and the brand is used when the manufacturer is empty.
        return TextUtils.isEmpty(Build.MANUFACTURER) ? Build.BRAND : Build.MANUFACTURER;
    }

    /** The brand in lower case, with sub-brands under their maker: redmi is xiaomi, honor is huawei. */
    public static String normalizeBrand(String brand) {
        // Null gives an empty string, which matches no brand case, so no badge is set.
        if (brand == null) {
            return "";
        }
        String lower = brand.trim().toLowerCase(Locale.ROOT);
        // contains() also catches longer names; for example, " Redmi Note " becomes "xiaomi".
        if (lower.contains("xiaomi") || lower.contains("redmi")) {
            return "xiaomi";
        }
        if (lower.contains("huawei") || lower.contains("honor")) {
            return "huawei";
        }
        return lower;
    }

    public static void setBadge(Context context, int count, Notification notification) {
        setBadgeCount(context, count, notification);
    }

    /** Shows count on the launcher icon; 0 or less clears it. */
    public static void setBadgeCount(Context context, int count, Notification notification) {
        // Negative counts are clamped to 0; for example, -3 clears the badge.
        int badge = Math.max(0, count);
        String brand = normalizeBrand(getDeviceBrand(context));
        // Null when the package has no launcher activity; the provider and broadcast paths then do
        // nothing.
        ComponentName launcher = getLauncherComponent(context);
        try {
            switch (brand) {
                case "huawei":
                    if (launcher != null) {
                        Bundle extras = new Bundle();
                        extras.putString("package", context.getPackageName());
                        extras.putString("class", launcher.getClassName());
                        extras.putInt("badgenumber", badge);
                        context.getContentResolver().call(Uri.parse("content://com.huawei.android.launcher.settings/badge/"),
                                "change_badge", null, extras);
                    }
                    break;
                case "xiaomi":
                    if (notification != null) {
                        // A missing field or method throws a reflection exception, which the catch
                        // below takes, leaving the badge unchanged.
                        Field field = notification.getClass().getDeclaredField("extraNotification");
                        Object extraNotification = field.get(notification);
                        Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
                        method.invoke(extraNotification, badge);
                    }
                    break;
                case "samsung":
                case "lge":
                case "htc":
                    if (launcher != null) {
                        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
                        intent.putExtra("badge_count", badge);
                        intent.putExtra("badge_count_package_name", context.getPackageName());
                        intent.putExtra("badge_count_class_name", launcher.getClassName());
                        context.sendBroadcast(intent);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // The launcher does not take a count this way: nothing to show.
        }
    }

    private static ComponentName getLauncherComponent(Context context) {
        // Null when the package has no launcher entry point.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return intent == null ? null : intent.getComponent();
    }
}
