/*
 * Robolectric tests for the playback screen, opened from a camera message by
 * PlaybackSteps.playbackFromAMessage. Each pair of numbers passed in is a recording's start and
 * end, in seconds from the message time. The tests check the date and start time shown, the
 * timeline mode, the play tab, the hidden fisheye controls and the dark title bar, which is read
 * from a drawn pixel. Other tests choose the day before in the date picker and take a snapshot
 * into the album folder, check that the save button survives the system recreating the activity,
 * and check the empty state of a day without recordings. clickText taps a view by its exact text.
 */
package com.jaltatia.ipc.ui.playback;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.common.TimeAxisLayout;
import com.jaltatia.ipc.core.PlaybackSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaybackActivityTest {

    @Test
    public void aDayWithRecordingsShowsThemOnTheTimelineAndPlays() throws Exception {
        // The camera recorded from 30 s before its message to a minute after it.
        Activity playback = PlaybackSteps.playbackFromAMessage(new long[]{-30, 60});

        assertEquals(PlaybackActivity.class, playback.getClass());
        // messageTime is in seconds, so it is multiplied by 1000 for Date.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(PlaybackSteps.messageTime * 1000)),
                ((TextView) playback.findViewById(R.id.playback_date_pick_tv)).getText().toString());
        // The timeline shows the day's recordings, and plays from 5 s before the message.
        TimeAxisLayout axis = playback.findViewById(R.id.playback_time_axis_layout);
        assertEquals(TimeAxisLayout.TimeAxisMode.DATA, axis.getMode());
        // Playback starts 5 s before the message, inside the recording that began 30 s before it;
        // a message at 12:00:00 shows 11:59:55.
        assertEquals(new SimpleDateFormat("HH:mm:ss").format(new Date((PlaybackSteps.messageTime - 5) * 1000)),
                ((TextView) playback.findViewById(R.id.playback_timestamp_tv)).getText().toString());
        TPSettingCheckBox play = playback.findViewById(R.id.tab_bar_play_iv);
        // The play tab must be both enabled and checked.
        assertTrue(play.isEnabled() && play.isChecked());
        // A plain camera's playback has no fisheye tabs, nor the fisheye button's white mode name.
        assertFalse(playback.findViewById(R.id.playback_fish_layout).isShown());
        assertFalse(playback.findViewById(R.id.playback_fish_tv).isShown());
        // The title and the camera's name are written in white: the bar behind them is dark.
        View bar = playback.findViewById(R.id.playback_title_bar);
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        // The bar's top-right pixel is read, and a luminance below 0.5 means a dark background.
        assertTrue(Color.luminance(drawn.getPixel(bar.getWidth() - 1, 0)) < 0.5f);
    }

    @Test
    public void theDayBeforeChosenInTheDatePickerPlaysItsRecordingAndASnapshotGoesToTheAlbum() throws Exception {
        // The only recording runs from 100 s to 200 s after the same moment one day (86400 s)
        // earlier.
        Activity playback = PlaybackSteps.playbackFromAMessage(new long[]{-86400 + 100, -86400 + 200});
        Calendar dayBefore = Calendar.getInstance();
        // dayBefore is the start of that recording, in milliseconds.
        dayBefore.setTimeInMillis((PlaybackSteps.messageTime - 86400 + 100) * 1000);

        tap(playback.findViewById(R.id.playback_date_pick_tv));
        Steps.idle();
        ViewGroup picker = playback.findViewById(R.id.playback_date_pick_container);
        // If the day before falls in another month, for example a message on March 1 with the
        // recording on the last day of February, the picker goes back a month first.
        if (Calendar.getInstance().get(Calendar.MONTH) != dayBefore.get(Calendar.MONTH)) {
            clickText(picker, "<");
            Steps.idle(); // the month before is laid out
        }
        clickText(picker, String.valueOf(dayBefore.get(Calendar.DAY_OF_MONTH)));
        Steps.idle();

        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(dayBefore.getTime()),
                ((TextView) playback.findViewById(R.id.playback_date_pick_tv)).getText().toString());
        // The timestamp shows the recording's first second on that day.
        assertEquals(new SimpleDateFormat("HH:mm:ss").format(dayBefore.getTime()),
                ((TextView) playback.findViewById(R.id.playback_timestamp_tv)).getText().toString());
        // With a recording playing, the empty-state text is not shown.
        assertFalse(playback.findViewById(R.id.video_cell_view_status_text).isShown());
        tap(playback.findViewById(R.id.tab_bar_snapshot_iv));
        Steps.idle();
        // One snapshot taken gives exactly one file in DCIM/FAST under the app's files directory.
        File[] album = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/FAST").listFiles();
        assertEquals(1, album.length);
    }

    @Test
    public void playbackRestoredByTheSystemStillOffersTheSaveButton() throws Exception {
        Activity playback = PlaybackSteps.playbackFromAMessage(new long[]{-30, 60});
        assertEquals(View.VISIBLE, playback.findViewById(R.id.playback_save_iv).getVisibility());

        // recreate returns the new activity instance, so the reference is replaced before the
        // check.
        playback = Steps.recreate(playback);

        assertEquals(View.VISIBLE, playback.findViewById(R.id.playback_save_iv).getVisibility());
    }

    /**
     * Taps the first view under root whose text is exactly text, and fails the test if there is
     * none.
     */
    private static void clickText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT also matches views whose text only contains the search, ignoring
        // case, so "1" would find "10" and "21" as well.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // The exact comparison keeps only the intended view; every match is cast to TextView.
            if (((TextView) view).getText().toString().equals(text)) {
                tap(view);
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    @Test
    public void aDayWithoutRecordingsShowsTheEmptyStateAndItsHelp() throws Exception {
        // No recording spans are given, so the day has nothing to play.
        Activity playback = PlaybackSteps.playbackFromAMessage();

        TextView status = playback.findViewById(R.id.video_cell_view_status_text);
        assertEquals(playback.getString(R.string.playback_no_record_current_day), status.getText().toString());
        View help = playback.findViewById(R.id.video_cell_view_playback_no_stream_help);
        assertEquals(View.VISIBLE, help.getVisibility());
        tap(help);
        // The help link opens the no-stream help screen.
        assertEquals(PlaybackNoStreamHelpActivity.class, AppStart.follow(playback).getClass());
    }
}
