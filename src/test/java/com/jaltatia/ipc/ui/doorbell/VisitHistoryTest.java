/*
 * Tests a doorbell with a cloud plan and the visit history of faces it saw, running under
 * Robolectric's native graphics mode. liveView resets state with Steps.freshProcess, logs in,
 * registers the doorbell and its cloud plan in the fake SDK, adds it, and reports a face seen ten
 * minutes before now. Both tests start from that live view and open the visit history. The first
 * checks today's count and recording. The second opens the visitors list, follows and names a
 * visitor, then returns to the list.
 */
package com.jaltatia.ipc.ui.doorbell;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.SettingFaceInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.SettingMoreSteps;
import com.jaltatia.ipc.ui.deviceSetting.SettingSteps;
import com.jaltatia.ipc.ui.face.FaceListActivity;
import com.jaltatia.ipc.ui.face.FaceSteps;
import com.jaltatia.ipc.ui.playback.playbacklist.AllFaceAlbumPlaybackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.jaltatia.ipc.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A doorbell with a cloud plan: the cloud's visit history of the faces it saw. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VisitHistoryTest {

    /**
     * Serial of the doorbell that liveView registers and adds.
     */
    private static final String BELL = "BELL1234123412348";

    @Test
    public void todaysVisitorIsCountedOnTheLiveViewAndListedInTheVisitHistory() throws Exception {
        Activity preview = liveView();
        // Today's visitor count is formatted into the live view's text, with one face seen.
        assertEquals(preview.getString(R.string.visitor_num_of_today_formatter, 1),
                ((TextView) preview.findViewById(R.id.preview_visit_history_num_of_today_tv)).getText().toString());

        Activity history = visitHistory(preview);
        assertEquals(AllFaceAlbumPlaybackActivity.class, history.getClass());
        // the day's visits: the visitor's recording
        RecyclerView visits = history.findViewById(R.id.downloading_list_view);
        // Counts the laid-out rows that carry a tag under this key. Exactly one recording is
        // expected for the single visitor.
        int recordings = 0;
        for (int i = 0; i < visits.getChildCount(); i++) {
            recordings += visits.getChildAt(i).getTag(83886079) != null ? 1 : 0;
        }
        assertEquals(1, recordings);
    }

    @Test
    public void aVisitorIsFollowedAndNamedAmongAllVisitors() throws Exception {
        Activity history = visitHistory(liveView());
        tap(history.findViewById(R.id.title_bar_right_iv));
        Activity visitors = AppStart.follow(history);
        assertEquals(FaceListActivity.class, visitors.getClass());
        // The first face cell, index 0, in the face history list opens that visitor's info page.
        tap(FaceSteps.cell(visitors.findViewById(R.id.face_list_face_history_list), 0));
        Activity info = DeviceSteps.next(visitors);
        assertTrue(SettingSteps.page(info) instanceof SettingFaceInfoFragment);
        SettingMoreSteps.wait(1);

        // Turning the follow switch on brings a toast, and the switch reads as on afterwards.
        tap(info.findViewById(R.id.face_info_follow_item).findViewById(R.id.item_right_switch));
        SettingMoreSteps.wait(1);
        assertEquals(info.getString(R.string.door_bell_start_follow), SettingSteps.toast());
        assertTrue(SettingSteps.switchOn(info.findViewById(R.id.face_info_follow_item)));
        // The comment item opens a modify page. The name is typed there and saved with the title
        // bar's right text, and returnTo hands the result back so the info page shows "Postman".
        Activity name = SettingSteps.open(info, R.id.face_info_comment_item);
        Steps.findEditText(SettingSteps.page(name).getView()).setText("Postman");
        tap(((DeviceSettingModifyActivity) name).getTitleBar().getRightText());
        Steps.idle();
        SettingSteps.returnTo(info, name);
        assertEquals("Postman", SettingMoreSteps.rightText(info, R.id.face_info_comment_item));

        // Back on the visitors list, the followed list holds one person.
        SettingSteps.returnTo(visitors, info, 28);
        assertEquals(1, ((RecyclerView) visitors.findViewById(R.id.face_list_followed_person_list)).getAdapter().getItemCount());
    }

    /** The live view's visit history. */
    private static Activity visitHistory(Activity preview) throws Exception {
        tap(preview.findViewById(R.id.preview_visit_history_layout));
        return AppStart.follow(preview);
    }

    /** Logs in, adds a doorbell with a cloud plan that saw a visitor ten minutes ago, opens its live view. */
    static Activity liveView() throws Exception {
        // freshProcess runs first, so the login and the fake SDK set-up below are what the test
        // starts from.
        Steps.freshProcess();
        Activity main = Steps.loginFromTheDeviceList("13800000025", "secret123");
        DeviceSteps.sdk().putCamera(BELL, "Front door", "").SetSubType(4);
        DeviceSteps.sdk().putCloudPlan(BELL, 0, 0, "7-day recordings, 1 month", 30, 7);
        main = DeviceSteps.addById(main, BELL, "");
        // todayBefore(600_000L) gives a time ten minutes before now in milliseconds, and dividing
        // by 1000 turns it into seconds for the face report.
        DeviceSteps.sdk().cameraSeesFace(DeviceSteps.deviceId(BELL), FaceSteps.picture("visitor", 1).getPath(),
                Steps.todayBefore(600_000L) / 1000, 30);
        // The doorbell's row is found by its name and tapped, and the live view it starts is
        // followed and returned.
        tap(DeviceListFragmentTest.rowOf(main.findViewById(R.id.fragment_devicelist_viewpager), "Front door"));
        return AppStart.follow(main);
    }
}
