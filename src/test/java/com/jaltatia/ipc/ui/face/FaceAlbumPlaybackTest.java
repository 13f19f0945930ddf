/*
 * Robolectric tests of the face album playback screen, each starting from a fresh login with a
 * camera added through FaceSteps. The first test reaches the album through FaceSteps.faceAlbum,
 * where the camera has a card and saw one face ten minutes before. It checks the list, the date
 * picker's highlighted day and the single-face screen that a list cell opens. The second test
 * builds the live view by hand, with the card left out and without the upload capability, to reach
 * the album's no-card state.
 */
package com.jaltatia.ipc.ui.face;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.ui.playback.playbacklist.AllFaceAlbumPlaybackActivity;
import com.jaltatia.ipc.ui.playback.playbacklist.SingleFaceAlbumPlaybackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static com.jaltatia.ipc.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceAlbumPlaybackTest {

    @Test
    public void theFaceTheCameraRecordedIsListedInTheAlbumAndOpensItsOwnPlayback() throws Exception {
        // FaceSteps.faceAlbum has the camera see exactly one face, so the list must hold exactly
        // one item.
        Activity album = FaceSteps.faceAlbum();
        assertEquals(AllFaceAlbumPlaybackActivity.class, album.getClass());
        RecyclerView faces = album.findViewById(R.id.face_album_appeared_face_list);
        assertEquals(1, faces.getAdapter().getItemCount());
        // its date picker marks the day the face was recorded
        tap(album.findViewById(R.id.current_date_tv));
        // The date picker only exists after the tap is handled, so the main thread has to run
        // before it is searched.
        Steps.idle();
        // The day is matched by its day-of-month text, so the highlight check holds for any date
        // the test runs on.
        assertEquals(album.getResources().getColor(R.color.theme_highlight_on_bright_bg),
                FaceSteps.dayTenMinutesAgo(album.findViewById(R.id.playback_cloud_date_pick_container)).getCurrentTextColor());

        // cell lays the list out first; without a layout the RecyclerView would have no child to
        // tap.
        tap(FaceSteps.cell(faces, 0));
        Activity single = AppStart.follow(album);
        assertEquals(SingleFaceAlbumPlaybackActivity.class, single.getClass());
    }

    @Test
    public void theFaceAlbumOfACameraWithNoCardSaysToInsertOne() throws Exception {
        // The false argument adds the camera without inserting a storage card, which is the state
        // the hint below reports.
        Activity preview = FaceSteps.liveView(false, "mIsSupportFaceGallery", "mFaceGalleryEnabled", "mIsSupportPlayback");
        tap(preview.findViewById(R.id.preview_face_album_info_layout));
        Activity album = AppStart.follow(preview);
        assertEquals(AllFaceAlbumPlaybackActivity.class, album.getClass());
        TextView hint = album.findViewById(R.id.face_gallery_sdcard_status_hint_tv);
        assertTrue(hint.isShown());
        assertEquals(album.getString(R.string.face_list_please_install_sdcard), hint.getText().toString());
    }
}
