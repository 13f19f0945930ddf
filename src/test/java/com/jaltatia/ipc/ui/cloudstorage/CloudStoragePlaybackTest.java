package com.jaltatia.ipc.ui.cloudstorage;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.ui.playback.playbacklist.CloudStoragePlaybackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class CloudStoragePlaybackTest {

    @Before
    @After
    public void newProcess() throws Exception {
        Steps.freshProcess();
    }

    @Test
    public void aCloudRecordingTappedInTheDaysListPlays() throws Exception {
        long now = System.currentTimeMillis();
        Activity playback = DownloadSteps.openCloudPlayback(now - 600_000L, now - 60_000L);
        assertEquals(CloudStoragePlaybackActivity.class, playback.getClass());

        tap(DownloadSteps.recording(playback, 0));
        Steps.idle();

        TPSettingCheckBox play = playback.findViewById(R.id.tab_bar_play_iv);
        assertTrue(play.isEnabled() && play.isChecked());
        assertEquals("0:30", ((TextView) playback.findViewById(R.id.playback_cloud_storage_end_time_tv)).getText().toString());
    }

    @Test
    public void theDayBeforeWithoutCloudRecordingsShowsTheEmptyList() throws Exception {
        Activity playback = DownloadSteps.openCloudPlayback(System.currentTimeMillis() - 60_000L);

        tap(playback.findViewById(R.id.former_day_iv));
        Steps.idle();

        RecyclerView list = playback.findViewById(R.id.downloading_list_view);
        assertEquals(playback.getString(R.string.current_day_has_no_records),
                ((TextView) list.getChildAt(0).findViewById(R.id.download_list_empty_view_tv)).getText().toString());
    }
}
