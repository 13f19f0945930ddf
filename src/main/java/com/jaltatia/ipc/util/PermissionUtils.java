package com.jaltatia.ipc.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;

import com.yanzhenjie.permission.PermissionActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.Arrays;
import java.util.List;

/**
 * Wraps the permission library calls behind plain method names.
 */
public class PermissionUtils {
    /**
     * Judge the permission is obtained.
     *
     * @param context     {@link Context}.
     * @param permissions one or more.
     * @return true, other wise is false.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        return AndPermission.hasPermissions(context, permissions);
    }

    /**
     * Judge the permission is obtained.
     *
     * @param fragment    {@link Fragment}.
     * @param permissions one or more.
     * @return true, other wise is false.
     */
    public static boolean hasPermissions(Fragment fragment, String... permissions) {
        return AndPermission.hasPermissions(fragment, permissions);
    }

    public static void requestPermissions(Activity activity, final PermissionListener listener,
                                          String... permissions) {
        // Below API 23 permissions are granted at install time, so every requested permission is
        // reported as granted straight away without asking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(activity)
                    .runtime()
                    .permission(permissions)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            listener.onPermissionGranted(data);
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            // The boolean passed to onPermissionDenied says whether some denied
                            // permission can no longer be asked for (only settings can grant it).
                            if (AndPermission.hasAlwaysDeniedPermission(activity, data)) {
                                //  showSetting
                                listener.onPermissionDenied(data, true);
                            } else {
                                //  no showSetting
                                listener.onPermissionDenied(data, false);
                            }
                        }
                    })
                    .start();
        } else {
            // The listener is called synchronously here, and later through the library callbacks
            // on API 23 and above.
            listener.onPermissionGranted(Arrays.asList(permissions));
        }
    }

    /**
     * Same flow as the Activity version, with checks made against the fragment.
     */
    public static void requestPermissions(Fragment fragment, final PermissionListener listener,
                                          String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(fragment)
                    .runtime()
                    .permission(permissions)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            listener.onPermissionGranted(data);
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {
                            if (AndPermission.hasAlwaysDeniedPermission(fragment, data)) {
                                //  showSetting
                                listener.onPermissionDenied(data, true);
                            } else {
                                //  no showSetting
                                listener.onPermissionDenied(data, false);
                            }
                        }
                    })
                    .start();
        } else {
            listener.onPermissionGranted(Arrays.asList(permissions));
        }
    }

    public static boolean isPermissionActivity(Activity activity) {
        // Lets callers tell the library's own request screen apart from app screens.
        return activity instanceof PermissionActivity;
    }

    public interface PermissionListener {
        void onPermissionGranted(List<String> grantedPermissions);

        /**
         * The flag follows the showSetting comments in requestPermissions.
         */
        void onPermissionDenied(List<String> deniedPermissions, boolean canDenyPermissions);
    }
}
