// Stand-in for AndPermission (com.yanzhenjie:permission, not served by Maven Central): only the
// members this app calls. A runtime permission request: already granted permissions are reported
// at once, others are asked for through PermissionActivity.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequest {
    private final Activity activity;
    private String[] permissions = new String[0];
    private Action<List<String>> granted;
    private Action<List<String>> denied;

    PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public PermissionRequest permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest onGranted(Action<List<String>> granted) {
        this.granted = granted;
        return this;
    }

    public PermissionRequest onDenied(Action<List<String>> denied) {
        this.denied = denied;
        return this;
    }

    public void start() {
        if (AndPermission.hasPermissions(activity, permissions)) {
            deliver(new ArrayList<>(Arrays.asList(permissions)), new ArrayList<String>());
            return;
        }
        PermissionActivity.pending = this;
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra(PermissionActivity.EXTRA_PERMISSIONS, permissions);
        activity.startActivity(intent);
    }

    void deliver(List<String> grantedList, List<String> deniedList) {
        if (deniedList.isEmpty()) {
            if (granted != null) {
                granted.onAction(grantedList);
            }
        } else if (denied != null) {
            denied.onAction(deniedList);
        }
    }
}
