package com.jaltatia.ipc.common;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.view.OrientationEventListener;

/**
 * Turns the video screens with the phone: while enabled, the sensor angle picks portrait,
 * landscape or reverse landscape for the activity, as long as the system auto-rotate setting is on.
 */
public class OrientationHelper extends OrientationEventListener {
    private final Activity activity;
    private int lastOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public OrientationHelper(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void enable() {
        lastOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        if (canDetectOrientation()) {
            super.enable();
        }
    }

    @Override
    public void onOrientationChanged(int angle) {
        if (angle == ORIENTATION_UNKNOWN || activity.isFinishing() || !isAutoRotateOn()) {
            return;
        }
        int orientation;
        // A 30 degree dead zone around each diagonal keeps the screen from flipping back and forth.
        if (angle > 330 || angle < 30) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (angle > 60 && angle < 120) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (angle > 240 && angle < 300) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            return;
        }
        if (orientation != lastOrientation) {
            lastOrientation = orientation;
            activity.setRequestedOrientation(orientation);
        }
    }

    private boolean isAutoRotateOn() {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }
}
