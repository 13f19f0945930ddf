/*
 * Checks the cloud recordings playback page. freshProcess runs before and after each test, and
 * DownloadSteps.openCloudPlayback opens the page for a camera whose cloud holds recordings at the
 * given start times. The tests cover these steps: tap a recording and see it play, touch the hour
 * index bar and read its popup, go to the day before and see the empty list, and open the date
 * picker to find today marked. They also delete a recording through the selection page and answer
 * firmware tips shown after recreation. allTexts collects the TextViews under a view for the date
 * picker check.
 */
package com.jaltatia.ipc.ui.cloudstorage;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.common.FirmwareUpgradeTipsDialog;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.ui.cloudstorage.order.CloudSteps;
import com.jaltatia.ipc.ui.playback.PlaybackBaseActivity;
import com.jaltatia.ipc.ui.playback.playbacklist.CloudStoragePlaybackActivity;
import com.jaltatia.ipc.ui.playback.playbacklist.PlaybackListBaseActivity;
import com.jaltatia.ipc.util.IpcUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import static com.jaltatia.ipc.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CloudStoragePlaybackTest {

    /**
     * Runs both before and after, so each test starts from a fresh process and leaves none of its
     * state to the next.
     */
    @Before
    @After
    public void newProcess() throws Exception {
        Steps.freshProcess();
    }

    @Test
    public void aCloudRecordingTappedInTheDaysListPlays() throws Exception {
        // A start 600,000 ms (ten minutes) back via todayBefore; start + 540,000 gives a second
        // recording nine minutes later, the one left after the delete test.
        long start = Steps.todayBefore(600_000L);
        Activity playback = DownloadSteps.openCloudPlayback(start, start + 540_000L);
        assertEquals(CloudStoragePlaybackActivity.class, playback.getClass());

        tap(DownloadSteps.recording(playback, 0));
        Steps.idle();

        TPSettingCheckBox play = playback.findViewById(R.id.tab_bar_play_iv);
        // The play button being both enabled and checked is taken as the tapped recording playing.
        assertTrue(play.isEnabled() && play.isChecked());
        assertEquals("0:30", ((TextView) playback.findViewById(R.id.playback_cloud_storage_end_time_tv)).getText().toString());
    }

    @Test
    public void theHourOfTheDaysRecordingIsIndexedBesideTheListAndNamedWhenTouched() throws Exception {
        long start = Steps.todayBefore(600_000L);
        Activity playback = DownloadSteps.openCloudPlayback(start);
        // The expected hour is computed in GMT+08:00, the zone the bar's label is compared
        // against, so the result does not depend on the machine's zone.
        Calendar china = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        china.setTimeInMillis(start);

        View hours = playback.findViewById(R.id.cloud_storage_list_index_bar);
        assertTrue("the hours are not shown", hours.isShown() && hours.getHeight() > 0);
        long now = SystemClock.uptimeMillis();
        // A down touch at the bar's centre picks an index and shows its popup; the last argument
        // of obtain is the meta state, none here.
        hours.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, hours.getWidth() / 2f, hours.getHeight() / 2f, 0));
        Steps.idle();
        PopupWindow indicator = shadowOf(playback.getApplication()).getLatestPopupWindow();
        // Two digits with a leading zero: a recording starting in hour 9 expects "09".
        assertEquals(String.format("%02d", china.get(Calendar.HOUR_OF_DAY)), ((TextView) indicator.getContentView().findViewById(R.id.index_bar_indicator_tv)).getText().toString());
    }

    @Test
    public void theDayBeforeWithoutCloudRecordingsShowsTheEmptyList() throws Exception {
        // A recording one minute back puts it on today; former_day_iv then moves to the day
        // before, which has none.
        Activity playback = DownloadSteps.openCloudPlayback(System.currentTimeMillis() - 60_000L);

        tap(playback.findViewById(R.id.former_day_iv));
        Steps.idle();

        RecyclerView list = playback.findViewById(R.id.downloading_list_view);
        // With no recordings the list shows an empty-view row as its first child, whose text is
        // read here.
        assertEquals(playback.getString(R.string.current_day_has_no_records),
                ((TextView) list.getChildAt(0).findViewById(R.id.download_list_empty_view_tv)).getText().toString());
    }

    @Test
    public void theDatePickerMarksTheDayOfTheCloudRecordings() throws Exception {
        Activity playback = DownloadSteps.openCloudPlayback(Steps.todayBefore(60_000L));
        tap(playback.findViewById(R.id.current_date_tv));
        Steps.idle();

        Fragment picker = ((FragmentActivity) playback).getSupportFragmentManager()
                .findFragmentByTag(PlaybackBaseActivity.DATE_PICKER_TAG);
        ArrayList<View> marked = new ArrayList<>();
        String today = String.valueOf(IpcUtils.getChinaCalendar().get(Calendar.DAY_OF_MONTH));
        for (View day : allTexts(picker.getView())) {
            // A day counts as marked when its text has the highlight color; getColor(int) is the
            // older Resources call that takes no theme.
            if (((TextView) day).getCurrentTextColor() == playback.getResources().getColor(R.color.theme_highlight_on_bright_bg)) {
                marked.add(day);
            }
        }
        // Exactly one day may be marked, and it must be today's day of month in the China
        // calendar, the day the recording was made.
        assertEquals(1, marked.size());
        assertEquals(today, ((TextView) marked.get(0)).getText().toString());
    }

    @Test
    public void aCloudRecordingDeletedIsGoneFromTheDay() throws Exception {
        long start = Steps.todayBefore(600_000L);
        Activity playback = DownloadSteps.openCloudPlayback(start, start + 540_000L);
        tap(playback.findViewById(R.id.bottom_tab_delete_iv));
        Activity select = AppStart.follow(playback);
        tap(DownloadSteps.recording(select, 0));
        tap(select.findViewById(R.id.playback_list_files_operation_action_tv));
        Steps.idle();

        // The page closes once the cloud has deleted it; the day lists the other recording only.
        assertTrue(select.isFinishing());
        // AppStart.back returns to the playback page so its list is read on the activity now in
        // front.
        playback = AppStart.back(select, playback);
        RecyclerView list = playback.findViewById(R.id.downloading_list_view);
        int recordings = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows carrying a tag under this key are counted as recordings; rows without one
            // add nothing.
            recordings += list.getChildAt(i).getTag(83886079) != null ? 1 : 0;
        }
        assertEquals(1, recordings);
    }

    @Test
    public void theFirmwareTipsShownAfterTheScreenTurnsAnswerTheirButtons() throws Exception {
        DeviceSteps.sdk().offerFirmware(CloudSteps.CAMERA, "1.1.0", "Cloud storage");
        // The firmware offer is made before the page opens, and the checks run on the recreated
        // activity, so the tips must survive recreation.
        Activity playback = Steps.recreate(DownloadSteps.openCloudPlayback(Steps.todayBefore(600_000L)));

        // "Not now" on the tips the screen shows, until none is left
        FragmentManager fragments = ((FragmentActivity) playback).getSupportFragmentManager();
        assertTrue(fragments.findFragmentByTag(PlaybackListBaseActivity.TAG) instanceof FirmwareUpgradeTipsDialog);
        // Cancels one tip at a time until no fragment under the tag remains, so tips shown one
        // after another are all answered.
        while (fragments.findFragmentByTag(PlaybackListBaseActivity.TAG) != null) {
            tap(fragments.findFragmentByTag(PlaybackListBaseActivity.TAG).getView().findViewById(R.id.dialog_cancel_btn));
            Steps.idle();
        }
    }

    /**
     * Walks depth first in child order; a view that is neither a TextView nor a ViewGroup, or a
     * null root, adds nothing.
     */
    private static ArrayList<View> allTexts(View root) {
        ArrayList<View> texts = new ArrayList<>();
        if (root instanceof TextView) {
            texts.add(root);
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(allTexts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}
