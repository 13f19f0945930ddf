/*
 * Checks the one-minute download from playback's save button. When the card covers the minute from
 * the playing time, the download ends with the album success text and one file in the album. When
 * the recording ended earlier, the app's error message for −1 is shown and the album folder is
 * never created.
 */
package com.jaltatia.ipc.ui.playback;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.app.IPCApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class RecordDownloadTest {

    @Test
    public void theSaveButtonDownloadsAMinuteOfThePlayingDayIntoTheAlbum() throws Exception {
        // Playback starts at message − 5 s, so the minute up to message + 55 s lies inside the
        // recording from −30 s to +60 s.
        Activity playback = PlaybackSteps.playbackFromAMessage(new long[]{-30, 60});
        View save = playback.findViewById(R.id.playback_save_iv);
        // The button must be both shown and enabled before it is tapped.
        assertTrue(save.isShown() && save.isEnabled());

        tap(save);
        Activity download = AppStart.follow(playback);
        assertEquals(RecordDownloadActivity.class, download.getClass());
        tap(download.findViewById(R.id.record_download_1min_tv));
        // The download has to finish on the main looper before the progress text is read.
        Steps.idle();

        assertEquals(download.getString(R.string.common_save_album_success),
                ((TextView) download.findViewById(R.id.record_download_progress_tv)).getText().toString());
        File[] album = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/FAST").listFiles();
        assertEquals(1, album.length);
    }

    @Test
    public void aMinuteWithNothingOnTheCardShowsTheRefusal() throws Exception {
        // The day's one recording ended 20 s before the message: nothing from the playing time on.
        Activity playback = PlaybackSteps.playbackFromAMessage(new long[]{-30, -20});

        tap(playback.findViewById(R.id.playback_save_iv));
        Activity download = AppStart.follow(playback);
        tap(download.findViewById(R.id.record_download_1min_tv));
        Steps.idle();

        assertEquals(IPCApplication.instance.getAppContext().getErrorMessage(-1),
                ((TextView) download.findViewById(R.id.record_download_progress_tv)).getText().toString());
        // `File.listFiles` returns null when the folder does not exist, so nothing was written and
        // the album folder was never made.
        assertEquals(null, new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/FAST").listFiles());
    }
}
