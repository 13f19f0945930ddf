/*
 * Checks in Robolectric that a camera with two cloud recordings appears on the album's cloud
 * records tab and that tapping its row starts cloud playback. DownloadSteps.openCloudRecords does
 * the setup, and the test then reads the first row of the records list and inspects the next
 * started intent.
 */
package com.jaltatia.ipc.ui.cloudstorage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.ui.playback.playbacklist.CloudStoragePlaybackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class CloudStorageRecordsListFragmentTest {

    @Test
    public void theCameraWithCloudRecordingsIsListedInTheAlbumAndOpensCloudPlayback() throws Exception {
        // One recording is uploaded per start, ten minutes (600,000 ms) and one minute (60,000 ms)
        // ago, so the row should count two.
        Activity album = DownloadSteps.openCloudRecords(new Date().getTime() - 600_000L, new Date().getTime() - 60_000L);

        RecyclerView records = album.findViewById(R.id.records_list_rv);
        assertEquals(View.VISIBLE, records.getVisibility());
        View row = records.getChildAt(0);
        assertEquals("Porch", ((TextView) row.findViewById(R.id.cloud_record_item_device_name_tv)).getText().toString());
        assertEquals(album.getString(R.string.preview_cloud_storage_video_info, 2),
                ((TextView) row.findViewById(R.id.cloud_record_item_record_count_tv)).getText().toString());
        tap(row);
        Steps.idle();
        // getNextStartedActivity takes the intent that the tap queued. Only its target class is
        // checked; the intent is not followed.
        Intent playback = shadowOf(album).getNextStartedActivity();
        assertEquals(CloudStoragePlaybackActivity.class.getName(), playback.getComponent().getClassName());
    }
}
