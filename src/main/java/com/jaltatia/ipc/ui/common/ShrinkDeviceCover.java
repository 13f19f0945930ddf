/*
 * Turns the alarm and wifi flags off after the parent constructor, then passes the cloud and play
 * choices through the parent's setters.
 */
package com.jaltatia.ipc.ui.common;

import android.content.Context;

/**
 * Device cover in a reduced list form: no alarm or wifi marks, the play icon and cloud mark as
 * asked for.
 */
public class ShrinkDeviceCover extends DeviceListCover {

    public ShrinkDeviceCover(Context context, boolean showPlayIcon, boolean showCloud) {
        super(context);
        showAlarm = false;
        showWifi = false;
        setCloudEnabled(showCloud);
        setShowPlayIcon(showPlayIcon);
    }
}
