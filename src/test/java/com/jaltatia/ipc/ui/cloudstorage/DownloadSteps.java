/*
 * Drives the app from login to the cloud records tab, then to cloud playback and the album's
 * downloads, for tests that need recordings in the cloud. openCloudPlayback builds on
 * openCloudRecords, and downloadTheFirstRecording expects the playback screen that
 * openCloudPlayback returns. Each step taps a view, idles the main looper and follows the activity
 * the tap started. recording finds recording rows in a download list by skipping rows that carry
 * no tag.
 */
package com.jaltatia.ipc.ui.cloudstorage;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.ui.cloudstorage.order.CloudSteps;
import com.jaltatia.ipc.ui.deviceSetting.SettingSteps;

import static org.junit.Assert.assertEquals;
import static com.jaltatia.ipc.Steps.tap;

/** Steps to the cloud playback of a camera whose recordings the cloud holds. */
final class DownloadSteps {

    private DownloadSteps() {
    }

    /**
     * Logs in, adds the camera "Porch", which uploads a 30 s recording to the cloud at each start
     * (epoch milliseconds, today); Mine, the album's cloud records tab, the camera's row.
     */
    static Activity openCloudPlayback(long... startsMillis) throws Exception {
        Activity album = openCloudRecords(startsMillis);
        tap(((RecyclerView) album.findViewById(R.id.records_list_rv)).getChildAt(0));
        Steps.idle();
        return AppStart.follow(album);
    }

    /** As {@link #openCloudPlayback}, up to the album's cloud records tab, which it returns. */
    static Activity openCloudRecords(long... startsMillis) throws Exception {
        Activity main = CloudSteps.loginWithCamera();
        for (long start : startsMillis) {
            // Each start in startsMillis becomes one 30-second upload for CAMERA before the album
            // is opened. Passing no starts means no uploads.
            DeviceSteps.sdk().cameraUploadsRecording(CloudSteps.CAMERA, 0, start, 30);
        }
        tap(main.findViewById(R.id.main_activity_tab_mine_layout));
        Steps.idle();
        tap(main.findViewById(R.id.mine_menu_album_layout));
        Activity album = AppStart.follow(main);
        tap(album.findViewById(R.id.cloud_records_tab_tv));
        Steps.idle();
        return album;
    }

    /**
     * On cloud playback: Download, the first recording of the day ticked, Download; back on
     * playback its bar's "check out" opens the downloads of the album.
     */
    static Activity downloadTheFirstRecording(Activity playback) throws Exception {
        tap(playback.findViewById(R.id.bottom_tab_download_iv));
        Activity select = AppStart.follow(playback);
        tap(recording(select, 0));
        tap(select.findViewById(R.id.playback_list_files_operation_action_tv));
        // returnTo brings playback back after the selection page. The status bar should then count
        // 1 download, for the one ticked row.
        SettingSteps.returnTo(playback, select);
        assertEquals(String.format(playback.getString(R.string.cloud_storage_download_status_bar_downloading_format), 1),
                ((TextView) playback.findViewById(R.id.download_status_tv)).getText().toString());
        tap(playback.findViewById(R.id.download_status_check_out_btn));
        return AppStart.follow(playback);
    }

    /** The n-th recording of the day's list (the title rows left out). */
    static View recording(Activity screen, int n) {
        RecyclerView list = screen.findViewById(R.id.downloading_list_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows that carry a tag under key 83886079 count as recordings, and n counts down
            // on each one. If asked for n = 1, the first recording sees 1 and leaves n at 0, and
            // the second sees 0 and is returned.
            if (list.getChildAt(i).getTag(83886079) != null && n-- == 0) {
                return list.getChildAt(i);
            }
        }
        // Reached when fewer than n + 1 recording rows are laid out. Only rows currently attached
        // to the RecyclerView are searched.
        throw new AssertionError("no recording " + n);
    }
}
