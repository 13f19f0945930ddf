/*
 * Tests of downloads from cloud playback into the album, each run in a fresh process. Every test
 * opens playback at a recording from a minute ago and goes through DownloadSteps. Time is advanced
 * on the main looper, so a download finishes, or fails after the cloud drops its recordings,
 * without real waiting. The tests check the file written, the failed row with its restart button,
 * the mobile-data prompt that is asked once and then remembered, and that download is enabled only
 * while a recording is ticked.
 */
package com.jaltatia.ipc.ui.cloudstorage;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.ui.album.AlbumActivity;
import com.jaltatia.ipc.ui.cloudstorage.order.CloudSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static com.jaltatia.ipc.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CloudStorageDownloadTest {

    /**
     * Runs both before and after each test, so state left by one test, or by another class, never
     * reaches the next.
     */
    @Before
    @After
    public void newProcess() throws Exception {
        Steps.freshProcess();
    }

    @Test
    public void aRecordingDownloadedFromCloudPlaybackIsListedThenWrittenAsAFile() throws Exception {
        long start = System.currentTimeMillis() - 60_000L;
        Activity album = DownloadSteps.downloadTheFirstRecording(DownloadSteps.openCloudPlayback(start));

        assertEquals(AlbumActivity.class, album.getClass());
        assertFalse("the downloads show the playback's hour index", album.findViewById(R.id.cloud_storage_list_index_bar).isShown());
        View row = downloadRow(album);
        // The row's start time is formatted in the JVM's default zone with this pattern; the
        // expected text is built the same way.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(start)),
                ((TextView) row.findViewById(R.id.download_item_start_time_tv)).getText().toString());
        File video = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "DCIM/FAST/cloud_" + CloudSteps.CAMERA + "_" + start + ".mp4");
        assertFalse(video.exists());

        // The 30 s recording has downloaded: a video in the album, no longer in the downloads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(video.isFile());
        RecyclerView downloads = album.findViewById(R.id.downloading_list_view);
        // Once the only download is done, the list shows just its placeholder row with the
        // no-downloading text.
        assertEquals(album.getString(R.string.no_downloading_task),
                ((TextView) downloads.getChildAt(0).findViewById(R.id.download_list_empty_view_tv)).getText().toString());
    }

    @Test
    public void aDownloadOfARecordingTheCloudNoLongerHoldsIsListedAsFailed() throws Exception {
        Activity album = failedDownload();
        View row = downloadRow(album);
        // A failed row shows, in the size column, the error message the app gives for code -1.
        assertEquals(CloudSteps.app().getErrorMessage(-1),
                ((TextView) row.findViewById(R.id.download_item_file_size_tv)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.download_item_restart_iv).getVisibility());
    }

    @Test
    public void continuingADownloadOnMobileDataIsAskedOnceAndRemembered() throws Exception {
        Activity album = failedDownload();

        // The phone is on mobile data: restarting the failed download asks first.
        tap(downloadRow(album).findViewById(R.id.download_item_restart_iv));
        Steps.idle();
        // The first restart shows a tips dialog instead of starting, and confirming it lets the
        // restart go ahead.
        assertEquals(album.getString(R.string.cloud_storage_flow_tips_title), CloudSteps.tipsTitle(album));
        CloudSteps.confirmTips(album);
        // It failed again; the next restart starts at once, as the phone remembers the answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(CloudSteps.app().getErrorMessage(-1), state(album));
        tap(downloadRow(album).findViewById(R.id.download_item_restart_iv));
        Steps.idle();
        // Only the row's text is checked: right after the second restart it no longer reads the
        // failure message.
        assertFalse(state(album).equals(CloudSteps.app().getErrorMessage(-1)));
    }

    @Test
    public void downloadIsOfferedOnlyWithARecordingTicked() throws Exception {
        Activity playback = DownloadSteps.openCloudPlayback(System.currentTimeMillis() - 60_000L);
        tap(playback.findViewById(R.id.bottom_tab_download_iv));
        Activity select = AppStart.follow(playback);

        View download = select.findViewById(R.id.playback_list_files_operation_action_tv);
        // Nothing is ticked yet. Each tap on the recording toggles its tick, and with it whether
        // the action is enabled.
        assertFalse(download.isEnabled());
        tap(DownloadSteps.recording(select, 0));
        assertTrue(download.isEnabled());
        tap(DownloadSteps.recording(select, 0));
        assertFalse(download.isEnabled());
    }

    /** What the download's row says of it: its size, or why it failed. */
    /** A recording of a minute ago downloaded while the cloud drops it: the album, the download failed. */
    private static Activity failedDownload() throws Exception {
        // The download starts first and the cloud drops the recordings afterwards. The 30 s that
        // follow then let the download end in failure.
        Activity album = DownloadSteps.downloadTheFirstRecording(
                DownloadSteps.openCloudPlayback(System.currentTimeMillis() - 60_000L));
        DeviceSteps.sdk().cloudDropsRecordings(CloudSteps.CAMERA);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        return album;
    }

    private static String state(Activity album) {
        // Text of the download row's size column: the size while the download runs, or the error
        // message once it has failed.
        return ((TextView) downloadRow(album).findViewById(R.id.download_item_file_size_tv)).getText().toString();
    }

    /** The row of the download in the album's downloads tab. */
    private static View downloadRow(Activity album) {
        // Only laid-out children are searched. The first row that holds a start-time view is
        // taken, so placeholder rows are skipped, and the test fails if there is none.
        RecyclerView downloads = album.findViewById(R.id.downloading_list_view);
        for (int i = 0; i < downloads.getChildCount(); i++) {
            if (downloads.getChildAt(i).findViewById(R.id.download_item_start_time_tv) != null) {
                return downloads.getChildAt(i);
            }
        }
        throw new AssertionError("no download listed");
    }
}
