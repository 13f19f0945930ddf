// Stand-in for AndPermission (com.yanzhenjie:permission, not served by Maven Central): only the
// members this app calls. Checks go to the platform; a request asks the system through
// PermissionActivity and reports the granted and the denied permissions.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.List;

public final class AndPermission {

    private AndPermission() {
    }

    public static Options with(Activity activity) {
        return new Options(activity);
    }

    public static Options with(Fragment fragment) {
        return new Options(fragment.requireActivity());
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean hasPermissions(Fragment fragment, String... permissions) {
        return hasPermissions(fragment.requireContext(), permissions);
    }

    /** Some permission was denied with "don't ask again": only the settings screen can grant it. */
    public static boolean hasAlwaysDeniedPermission(Activity activity, List<String> deniedPermissions) {
        for (String permission : deniedPermissions) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasAlwaysDeniedPermission(Fragment fragment, List<String> deniedPermissions) {
        return hasAlwaysDeniedPermission(fragment.requireActivity(), deniedPermissions);
    }

    public static final class Options {
        private final Activity activity;

        Options(Activity activity) {
            this.activity = activity;
        }

        public PermissionRequest runtime() {
            return new PermissionRequest(activity);
        }
    }
}
