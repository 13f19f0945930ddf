/*
 * End-to-end Robolectric tests of the face list reached from the face album playback, where
 * followed faces and the camera's history faces are kept in two RecyclerViews. Most tests start
 * from FaceSteps.faceList, where the camera has already seen one stranger, so the history list
 * begins with one item and the followed list with none. The tests then drive the real screens: the
 * phone album picker and clip screen, the face info settings pages, the history picker, the album
 * switch, merging and the cloud album. Two private helpers are shared: addFromAPicture adds a
 * one-face picture and count reads a list's adapter size.
 */
package com.jaltatia.ipc.ui.face;

import android.app.Activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.SettingFaceInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.SettingMoreSteps;
import com.jaltatia.ipc.ui.deviceSetting.SettingSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.jaltatia.ipc.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceListActivityTest {

    @Test
    public void aFaceAddedFromAPictureIsListedNamedAndUnfollowed() throws Exception {
        Activity faces = FaceSteps.faceList();
        // The one history face is the stranger that FaceSteps.faceAlbum made the camera see.
        assertEquals(1, count(faces, R.id.face_list_face_history_list));

        addFromAPicture(faces);

        // the new face's page: named, then unfollowed
        tap(FaceSteps.cell(faces.findViewById(R.id.face_list_followed_person_list), 0));
        // The info page is opened from the followed list's first cell, which addFromAPicture has
        // just filled.
        Activity info = DeviceSteps.next(faces);
        assertTrue(SettingSteps.page(info) instanceof SettingFaceInfoFragment);
        Activity name = SettingSteps.open(info, R.id.face_info_comment_item);
        // The name goes into the edit page's only edit text and is saved with the title bar's
        // right text; the page must close before its value shows on the info page.
        Steps.findEditText(SettingSteps.page(name).getView()).setText("Alice");
        tap(((DeviceSettingModifyActivity) name).getTitleBar().getRightText());
        Steps.idle();
        assertTrue(name.isFinishing());
        SettingSteps.returnTo(info, name);
        assertEquals("Alice", SettingMoreSteps.rightText(info, R.id.face_info_comment_item));

        // Unfollowing is a switch on the info page; the one-second wait lets its request come back
        // before the switch state is read.
        tap(info.findViewById(R.id.face_info_follow_item).findViewById(R.id.item_right_switch));
        SettingMoreSteps.wait(1);
        assertFalse(SettingSteps.switchOn(info.findViewById(R.id.face_info_follow_item)));
        SettingSteps.returnTo(faces, info, 28);
        // The unfollowed face moves from the followed list to the history list: 1 followed and 1
        // history become 0 followed and 2 history.
        assertEquals(0, count(faces, R.id.face_list_followed_person_list));
        assertEquals(2, count(faces, R.id.face_list_face_history_list));
    }

    @Test
    public void aStrangerFromTheHistoryIsFollowed() throws Exception {
        Activity faces = FaceSteps.faceList();
        tap(faces.findViewById(R.id.face_list_add_more));
        Steps.idle();
        // The add button opens a dialog fragment, and dialogView finds the "from history" option
        // inside it.
        tap(FaceSteps.dialogView(faces, R.id.face_gallery_upload_from_history));
        Activity history = DeviceSteps.next(faces);
        assertTrue(history instanceof FaceListAddFromHistoryActivity);
        tap(FaceSteps.cell(history.findViewById(R.id.history_face_rv), 0));
        tap(history.findViewById(R.id.set_followed_btn));
        Steps.idle();
        // Following a history face closes the picker by itself, so the test only has to return to
        // the face list.
        assertTrue(history.isFinishing());
        SettingSteps.returnTo(faces, history);
        assertEquals(1, count(faces, R.id.face_list_followed_person_list));
        // The only stranger moves from the history list to the followed list: 0 and 1 become 1 and
        // 0.
        assertEquals(0, count(faces, R.id.face_list_face_history_list));
    }

    @Test
    public void aPictureWithoutOneFaceIsRefusedWithTheCodesMessage() throws Exception {
        Activity faces = FaceSteps.faceList();
        // A picture drawn with zero circles has to be refused with the "no face" text shown as the
        // tips dialog's title.
        Activity nobody = FaceSteps.pickPicture(faces, FaceSteps.picture("nobody", 0));
        tap(nobody.findViewById(R.id.image_clip_btn_confirm));
        // Detection runs off the main thread, so the tips dialog is polled for rather than read
        // straight away.
        FaceSteps.waitFor(() -> FaceSteps.tips(nobody) != null);
        assertEquals(nobody.getString(R.string.face_detect_none), FaceSteps.tips(nobody));

        // The first clip screen is finished by hand so that AppStart.follow picks up the second
        // clip screen and not the old one.
        nobody.finish();
        Activity two = FaceSteps.pickPicture(faces, FaceSteps.picture("two", 2));
        tap(two.findViewById(R.id.image_clip_btn_confirm));
        FaceSteps.waitFor(() -> FaceSteps.tips(two) != null);
        assertEquals(two.getString(R.string.face_detect_more_than_1), FaceSteps.tips(two));
        // A refused picture leaves the clip screen open, unlike the accepted one in
        // addFromAPicture.
        assertFalse(two.isFinishing());
    }

    @Test
    public void theCardAlbumIsSwitchedOnAfterRecordingToTheCardIsTurnedOn() throws Exception {
        // the camera keeps faces on its card, the album off and no recording plan
        Activity preview = FaceSteps.liveView("mIsSupportFaceGallery", "mIsSupportPlayback");
        tap(preview.findViewById(R.id.preview_face_album_info_layout));
        Activity playback = AppStart.follow(preview);
        tap(playback.findViewById(R.id.title_bar_right_iv));
        Activity faces = AppStart.follow(playback);
        View album = faces.findViewById(R.id.face_album_function_switch_item);

        // the album records from the card: the app offers to turn recording on first
        tap(album.findViewById(R.id.item_right_switch));
        Steps.idle();
        tap(FaceSteps.dialogView(faces, R.id.dialog_select_confirm_tv));
        Steps.idle();
        tap(album.findViewById(R.id.item_right_switch));
        Steps.idle();
        assertTrue(SettingSteps.switchOn(album));
        // Once the album is on, the list content is shown.
        assertEquals(View.VISIBLE, faces.findViewById(R.id.face_list_content_layout).getVisibility());
    }

    @Test
    public void twoFacesOfOnePersonAreMergedIntoOne() throws Exception {
        Activity preview = FaceSteps.liveView("mIsSupportFaceGallery", "mFaceGalleryEnabled", "mIsSupportPlayback",
                "mIsSupportFaceCombine");
        // Seconds since the epoch; the two sightings are 900 and 600 seconds ago, that is 15 and
        // 10 minutes.
        long now = System.currentTimeMillis() / 1000;
        DeviceSteps.sdk().cameraSeesFace(FaceSteps.camera, FaceSteps.picture("visitor", 1).getPath(), now - 900, 30);
        DeviceSteps.sdk().cameraSeesFace(FaceSteps.camera, FaceSteps.picture("visitor", 1).getPath(), now - 600, 30);
        tap(preview.findViewById(R.id.preview_face_album_info_layout));
        Activity album = AppStart.follow(preview);
        tap(album.findViewById(R.id.title_bar_right_iv));
        Activity faces = AppStart.follow(album);
        // The same picture seen twice gives two history faces, which are then merged.
        assertEquals(2, count(faces, R.id.face_list_face_history_list));

        tap(faces.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        // Both history cells are checked by their check icons after the title bar's right text is
        // tapped.
        for (int i = 0; i < 2; i++) {
            tap(FaceSteps.cell(faces.findViewById(R.id.face_list_face_history_list), i)
                    .findViewById(R.id.face_album_item_check_iv));
        }
        tap(faces.findViewById(R.id.face_merge_tv));
        Steps.idle();
        // The merge has to be confirmed in a tips dialog before the two faces become one.
        SettingMoreSteps.pressTips(faces, 2);
        assertEquals(1, count(faces, R.id.face_list_face_history_list));
    }

    @Test
    public void theCloudFaceAlbumSwitchedOnListsTheCamerasFacesAndTakesAPicture() throws Exception {
        // The cloud capability is added to the usual card capabilities, and a cloud plan is stored
        // for the camera before the tab is tapped.
        Activity album = FaceSteps.faceAlbum("mIsSupportCloudFaceGallery");
        DeviceSteps.sdk().putCloudPlan(SettingSteps.CAMERA, 0, 0, "7-day recordings, 1 month", 30, 7);
        // the tab bar's own tab (the face grid's header repeats its id)
        tap(album.findViewById(R.id.cloud_storage_tab_switch_layout).findViewById(R.id.cloud_storage_face_album_tab_tv));
        Steps.idle();
        tap(album.findViewById(R.id.title_bar_right_iv));
        Activity faces = AppStart.follow(album);
        assertEquals(faces.getString(R.string.face_list_cloud_storage_face_album),
                SettingMoreSteps.text(faces.findViewById(R.id.face_album_function_switch_item), R.id.item_left_top_tv));
        // The waits around the switch let the switch's state load and then let the change come
        // back before it is checked.
        SettingMoreSteps.wait(1);
        tap(faces.findViewById(R.id.face_album_function_switch_item).findViewById(R.id.item_right_switch));
        SettingMoreSteps.wait(1);
        assertTrue(SettingSteps.switchOn(faces.findViewById(R.id.face_album_function_switch_item)));
        // the stranger the camera saw
        assertEquals(1, count(faces, R.id.face_list_face_history_list));

        // The picture flow is the same for the cloud album as for the card album.
        addFromAPicture(faces);
    }

    /** A picture of one face, picked and cut out, joins the followed faces. */
    private static void addFromAPicture(Activity faces) throws Exception {
        Activity clip = FaceSteps.pickPicture(faces, FaceSteps.picture("me", 1));
        tap(clip.findViewById(R.id.image_clip_btn_confirm));
        FaceSteps.waitFor(clip::isFinishing);
        assertEquals(clip.getString(R.string.face_album_add_success), SettingSteps.toast());
        SettingSteps.returnTo(faces, clip);
        assertEquals(1, count(faces, R.id.face_list_followed_person_list));
    }

    /**
     * The view under listId must be a RecyclerView with an adapter, otherwise the cast or the call
     * throws.
     */
    private static int count(Activity screen, int listId) {
        return ((RecyclerView) screen.findViewById(listId)).getAdapter().getItemCount();
    }
}
