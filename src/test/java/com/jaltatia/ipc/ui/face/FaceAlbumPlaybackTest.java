package com.jaltatia.ipc.ui.face;

import android.app.Activity;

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

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceAlbumPlaybackTest {

    @Test
    public void theFaceTheCameraRecordedIsListedInTheAlbumAndOpensItsOwnPlayback() throws Exception {
        Activity album = FaceSteps.faceAlbum();
        assertEquals(AllFaceAlbumPlaybackActivity.class, album.getClass());
        RecyclerView faces = album.findViewById(R.id.face_album_appeared_face_list);
        assertEquals(1, faces.getAdapter().getItemCount());
        // its date picker marks the day the face was recorded
        tap(album.findViewById(R.id.current_date_tv));
        Steps.idle();
        assertEquals(album.getResources().getColor(R.color.theme_highlight_on_bright_bg),
                FaceSteps.dayTenMinutesAgo(album.findViewById(R.id.playback_cloud_date_pick_container)).getCurrentTextColor());

        tap(FaceSteps.cell(faces, 0));
        Activity single = AppStart.follow(album);
        assertEquals(SingleFaceAlbumPlaybackActivity.class, single.getClass());
    }
}
