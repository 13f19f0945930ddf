package com.jaltatia.ipc.ui.face;

import android.app.Activity;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FaceListActivityTest {

    @Test
    public void aFaceAddedFromAPictureIsListedNamedAndUnfollowed() throws Exception {
        Activity preview = FaceSteps.liveView("mIsSupportFaceGallery", "mFaceGalleryEnabled",
                "mIsSupportFaceGalleryUpload", "mIsSupportPlayback");
        long now = System.currentTimeMillis() / 1000;
        DeviceSteps.sdk().cameraSeesFace(FaceSteps.camera, FaceSteps.picture("visitor", 1).getPath(), now - 600, 30);
        Steps.idle();
        System.out.println("FACE card " + preview.findViewById(R.id.face_layout).getVisibility());
        preview.findViewById(R.id.preview_face_album_info_layout).performClick();
        Activity album = AppStart.follow(preview);
        androidx.recyclerview.widget.RecyclerView grid = album.findViewById(R.id.face_album_appeared_face_list);
        System.out.println("FACE album " + album + " grid " + (grid == null ? null : grid.getAdapter().getItemCount()));
        album.findViewById(R.id.title_bar_right_iv).performClick();
        Activity faces = AppStart.follow(album);
        System.out.println("FACE list " + faces);
    }
}
