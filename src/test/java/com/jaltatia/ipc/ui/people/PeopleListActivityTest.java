/*
 * Robolectric tests for the people list reached from a camera's live view. peopleList builds a
 * camera with face and people gallery capabilities and has the fake sdk report one person seen ten
 * minutes earlier. It then switches the live view's album card to people and follows the tap into
 * the list. The tests play that person's recording, toggle the people album switch with and
 * without recording enabled, and check the date picker's marked day. One also checks that a
 * checked filter value keeps its colour after its view is scrolled away and back. Native graphics
 * mode lets screens be drawn into real bitmaps.
 */
package com.jaltatia.ipc.ui.people;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.bean.PeopleAttrCapabilityBean;
import com.jaltatia.ipc.ui.deviceSetting.SettingMoreSteps;
import com.jaltatia.ipc.ui.deviceSetting.SettingSteps;
import com.jaltatia.ipc.ui.face.FaceSteps;
import com.jaltatia.ipc.ui.playback.playbacklist.SinglePeopleAlbumPlaybackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PeopleListActivityTest {

    @Test
    public void aPersonTheCameraRecordedIsListedAndPlayedAndThePeopleAlbumSwitchedOff() throws Exception {
        // Recording is enabled here, so the person's recording can be played and the album
        // switched.
        Activity people = peopleList("mIsRecordPlanEnable");
        RecyclerView list = people.findViewById(R.id.people_list_rv);
        // One item: the single person the fake camera reported.
        assertEquals(1, list.getAdapter().getItemCount());

        tap(FaceSteps.cell(list, 0));
        // Tapping the cell starts the single person's album playback.
        Activity playback = AppStart.follow(people);
        assertEquals(SinglePeopleAlbumPlaybackActivity.class, playback.getClass());
        playback.finish();

        Activity setting = SettingSteps.open(people, R.id.title_bar_right_iv);
        SettingMoreSteps.wait(1);
        // The people album switch starts on, as the camera was built with mPeopleGalleryEnabled.
        assertTrue(SettingSteps.switchOn(setting.findViewById(R.id.people_album_sdcard_switch_item)));
        tap(setting.findViewById(R.id.people_album_sdcard_switch_item).findViewById(R.id.item_right_switch));
        SettingMoreSteps.wait(1);
        assertFalse(SettingSteps.switchOn(setting.findViewById(R.id.people_album_sdcard_switch_item)));
    }

    @Test
    public void switchingThePeopleAlbumOnWithoutRecordingAsksToOpenRecording() throws Exception {
        // Without mIsRecordPlanEnable, the fifth capability is mIsSupportPlayback repeated.
        Activity people = peopleList();
        Activity setting = SettingSteps.open(people, R.id.title_bar_right_iv);
        tap(setting.findViewById(R.id.people_album_sdcard_switch_item).findViewById(R.id.item_right_switch));
        Steps.idle();
        // The first tap switches the album off; this second tap tries to switch it back on and
        // gets the hint that recording is needed.
        tap(setting.findViewById(R.id.people_album_sdcard_switch_item).findViewById(R.id.item_right_switch));
        Steps.idle();
        assertEquals(setting.getString(R.string.people_album_sdcard_record_not_function_hint), FaceSteps.tips(setting));
    }

    @Test
    public void theDatePickerMarksTheDayThePersonWasRecorded() throws Exception {
        Activity people = peopleList();
        tap(people.findViewById(R.id.current_date_tv));
        Steps.idle();
        TextView day = FaceSteps.dayTenMinutesAgo(people.findViewById(R.id.people_list_date_pick_container));
        // The day the person was seen, ten minutes ago, is drawn in the highlight colour.
        assertEquals(people.getResources().getColor(R.color.theme_highlight_on_bright_bg), day.getCurrentTextColor());
    }

    @Test
    public void aCheckedFilterValueStaysCheckedWhenTheFiltersScrollBackToIt() throws Exception {
        // Two sections get eleven values each, which makes the filter list longer.
        int[] colors = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        DeviceSteps.sdk().peopleAttributes = new PeopleAttrCapabilityBean(new int[]{0, 1}, new int[]{0, 1},
                colors, colors, new int[]{0, 1}, new int[]{0, 1, 2}, new int[]{0, 1, 2}, 1);
        Activity people = peopleList("mIsRecordPlanEnable");
        tap(people.findViewById(R.id.title_bar_second_right_iv));
        // the drawer slides open as the screen draws its frames
        View screen = people.getWindow().getDecorView();
        // The canvas matches the decor view's size, so each draw covers the whole screen.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty frames, each drawn and then followed by 50 ms of looper time, give the drawer one
        // second to slide open.
        for (int frame = 0; frame < 20; frame++) {
            screen.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        RecyclerView filters = people.findViewById(R.id.people_list_filter_rv);
        // The tap goes to the text's parent, the value's cell.
        tap((View) male(filters).getParent());
        // scrolled down past the first sections and back up to them
        filters.scrollBy(0, 10000);
        filters.scrollBy(0, -10000);
        // Once checked, Male is drawn in text_blue_dark.
        assertEquals(people.getResources().getColor(R.color.text_blue_dark), male(filters).getCurrentTextColor());
    }

    /** The first value (Male) of the filters' first section (Gender). */
    private static TextView male(RecyclerView filters) {
        // The first child is the Gender section only while the list is scrolled to the top.
        RecyclerView genders = filters.getChildAt(0).findViewById(R.id.people_list_filter_content_rv);
        return genders.getChildAt(0).findViewById(R.id.people_list_filter_content_tv);
    }

    /** A camera with a people album saw a person ten minutes ago; its live view's card, switched to people. */
    private static Activity peopleList(String... more) throws Exception {
        // Five capabilities: the fifth is more[0] if given, otherwise mIsSupportPlayback again,
        // and any extra arguments are ignored. For example, peopleList("mIsRecordPlanEnable") ends
        // with mIsRecordPlanEnable, and peopleList() ends with mIsSupportPlayback twice.
        String[] capabilities = {"mIsSupportFaceGallery", "mIsSupportPeopleGallery", "mPeopleGalleryEnabled",
                "mIsSupportPlayback", more.length > 0 ? more[0] : "mIsSupportPlayback"};
        Activity preview = FaceSteps.liveView(capabilities);
        // 600 000 ms before now is ten minutes ago; dividing by 1000 gives the time in seconds.
        DeviceSteps.sdk().cameraSeesPerson(FaceSteps.camera, "1001", FaceSteps.picture("walker", 1).getPath(),
                Steps.todayBefore(600_000L) / 1000, 30);
        tap(preview.findViewById(R.id.preview_face_album_switch_iv));
        Steps.idle();
        // The album card is tapped after it has been switched to people, so the people list is
        // what opens.
        tap(preview.findViewById(R.id.preview_face_album_info_layout));
        return AppStart.follow(preview);
    }
}
