package com.jaltatia.ipc.ui.doorbell;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest;
import com.jaltatia.ipc.ui.face.FaceSteps;
import com.jaltatia.ipc.ui.playback.playbacklist.AllFaceAlbumPlaybackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.jaltatia.ipc.Steps.tap;
import static org.junit.Assert.assertEquals;

/** A doorbell with a cloud plan: the cloud's visit history of the faces it saw. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisitHistoryTest {

    private static final String BELL = "BELL1234123412348";

    @Test
    public void todaysVisitorIsCountedOnTheLiveViewAndListedInTheVisitHistory() throws Exception {
        Activity preview = liveView();
        assertEquals(preview.getString(R.string.visitor_num_of_today_formatter, 1),
                ((TextView) CallRecordListActivityTest.cardChild(preview, R.id.preview_visit_history_num_of_today_tv)).getText().toString());

        CallRecordListActivityTest.cardChild(preview, R.id.preview_cloud_storage_layout)
                .findViewById(R.id.preview_visit_history_layout).performClick(); // 0 px until issue 27
        Activity history = AppStart.follow(preview);
        assertEquals(AllFaceAlbumPlaybackActivity.class, history.getClass());
        // the day's visits: the visitor's recording
        RecyclerView visits = history.findViewById(R.id.downloading_list_view);
        int recordings = 0;
        for (int i = 0; i < visits.getChildCount(); i++) {
            recordings += visits.getChildAt(i).getTag(83886079) != null ? 1 : 0;
        }
        assertEquals(1, recordings);
    }

    /** Logs in, adds a doorbell with a cloud plan that saw a visitor ten minutes ago, opens its live view. */
    static Activity liveView() throws Exception {
        Steps.freshProcess();
        Activity main = Steps.loginFromTheDeviceList("13800000025", "secret123");
        DeviceSteps.sdk().putCamera(BELL, "Front door", "").SetSubType(4);
        DeviceSteps.sdk().putCloudPlan(BELL, 0, 0, "7-day recordings, 1 month", 30, 7);
        main = DeviceSteps.addById(main, BELL, "");
        DeviceSteps.sdk().cameraSeesFace(DeviceSteps.deviceId(BELL), FaceSteps.picture("visitor", 1).getPath(),
                System.currentTimeMillis() / 1000 - 600, 30);
        tap(DeviceListFragmentTest.rowOf(main.findViewById(R.id.fragment_devicelist_viewpager), "Front door"));
        return AppStart.follow(main);
    }
}
