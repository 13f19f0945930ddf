/*
 * Starts the double sensor live view with the same intent that PreviewSyncActivity builds for its
 * own screen, so only the target class differs and all two-window sync behaviour is inherited.
 */
package com.jaltatia.ipc.ui.preview;

import android.content.Context;

import com.jaltatia.ipc.bean.VideoConfigureBean;

/**
 * Live view of a double sensor device (a panorama sensor with a close-up one): both sensors play
 * together as in {@link PreviewSyncActivity}, the panorama above the close-up.
 */
public class PreviewDoubleSensorSyncActivity extends PreviewSyncActivity {

    public static void launchFromActivity(Context context, long deviceId, int listType, int shareInfoId,
                                          VideoConfigureBean videoConfigureBean) {
        // Passing this class rather than PreviewSyncActivity is what makes the
        // panorama-over-close-up screen open.
        context.startActivity(buildSyncIntent(context, PreviewDoubleSensorSyncActivity.class, deviceId, listType,
                shareInfoId, videoConfigureBean));
    }
}
