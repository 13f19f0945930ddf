package com.jaltatia.ipc.ui.face;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.ui.playback.playbacklist.AllFaceAlbumPlaybackActivity;
import com.jaltatia.ipc.ui.playback.playbacklist.SingleFaceAlbumPlaybackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceAlbumPlaybackTest {

    @Test
    public void theFaceTheCameraRecordedIsListedInTheAlbumAndOpensItsOwnPlayback() throws Exception {
        Activity album = FaceSteps.faceAlbum();
        assertEquals(AllFaceAlbumPlaybackActivity.class, album.getClass());
        RecyclerView faces = album.findViewById(R.id.face_album_appeared_face_list);
        assertEquals(1, faces.getAdapter().getItemCount());

        tap(FaceSteps.cell(faces, 0));
        Activity single = AppStart.follow(album);
        assertEquals(SingleFaceAlbumPlaybackActivity.class, single.getClass());
    }
}
