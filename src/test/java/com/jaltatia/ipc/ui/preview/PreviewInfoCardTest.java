/*
 * A Robolectric test of the cloud card below the live view. The fake SDK gets a cloud plan and one
 * uploaded recording before the live view opens, so the card is filled when the screen first
 * shows.
 */
package com.jaltatia.ipc.ui.preview;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewInfoCardTest {

    @Test
    public void theCloudCardBelowTheLiveViewListsTheCamerasCloudRecordings() throws Exception {
        Activity main = PreviewSteps.login();
        DeviceSteps.sdk().putCamera(PreviewSteps.ID, "Porch", "");
        DeviceSteps.sdk().putCloudPlan(PreviewSteps.ID, 0, 0, "7-day recordings, 1 month", 30, 7);
        // One recording is uploaded, and the card is expected to list it.
        DeviceSteps.sdk().cameraUploadsRecording(PreviewSteps.ID, 0, Steps.todayBefore(60_000L), 30);
        PreviewActivity preview = PreviewSteps.openLiveView(main, "Porch");

        RecyclerView records = preview.findViewById(R.id.preview_cloud_storage_video_list_rv);
        assertEquals(View.VISIBLE, records.getVisibility());
        // getContentItemCount is read rather than getItemCount, so only recording rows count
        // toward the expected 1.
        assertEquals(1, ((PreviewCloudRecordListAdapter) records.getAdapter()).getContentItemCount());
        assertEquals(preview.getString(R.string.preview_cloud_storage_video_info, 1),
                ((TextView) preview.findViewById(R.id.preview_cloud_storage_video_info)).getText().toString());
    }
}
