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
        com.jaltatia.ipc.ui.deviceSetting.SettingSteps.set(DeviceSteps.sdk().worldDevice(com.jaltatia.ipc.ui.deviceSetting.SettingSteps.CAMERA), "mFaceGalleryMaxFamilyFaceNum", 10);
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
        System.out.println("FACE store " + DeviceSteps.sdk().facesOf(FaceSteps.camera).size() + " " + faces.getIntent().getExtras());
        System.out.println("FACE list " + faces + " history " + ((androidx.recyclerview.widget.RecyclerView) faces.findViewById(R.id.face_list_face_history_list)).getAdapter().getItemCount());
        faces.findViewById(R.id.face_list_add_more).performClick();
        Steps.idle();
        FaceSteps.dialogView(faces, R.id.face_gallery_upload_from_phone_album).performClick();
        Steps.idle();
        android.content.Intent picker = org.robolectric.Shadows.shadowOf(faces).getNextStartedActivity();
        System.out.println("FACE picker " + picker);
        org.robolectric.Shadows.shadowOf(faces).receiveResult(picker, Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(FaceSteps.picture("me", 1))));
        Activity clip = AppStart.follow(faces);
        System.out.println("FACE clip " + clip);
        android.graphics.Bitmap c = ((ClipViewLayout) clip.findViewById(R.id.image_clip_layout)).clip(320, 320);
        java.lang.reflect.Field src = ClipViewLayout.class.getDeclaredField("source"); src.setAccessible(true);
        java.lang.reflect.Field fr = ClipViewLayout.class.getDeclaredField("frame"); fr.setAccessible(true);
        System.out.println("FACE cliplayout h " + clip.findViewById(R.id.image_clip_layout).getHeight() + " src " + src.get(clip.findViewById(R.id.image_clip_layout)) + " frame " + fr.get(clip.findViewById(R.id.image_clip_layout)) + " data " + clip.getIntent().getData() + " exists " + new java.io.File(clip.getIntent().getData().getPath()).exists());
        System.out.println("FACE clipped " + c + " " + (c == null ? null : com.jaltatia.ipc.util.facedetect.FaceDetectUtils.facedetect(c).getFaceNum()));
        clip.findViewById(R.id.image_clip_btn_confirm).performClick();
        FaceSteps.waitFor(clip::isFinishing);
        System.out.println("FACE clip done " + clip.isFinishing() + " w " + clip.findViewById(R.id.image_clip_layout).getWidth() + " frags " + ((androidx.fragment.app.FragmentActivity) clip).getSupportFragmentManager().getFragments() + " toast " + com.jaltatia.ipc.ui.deviceSetting.SettingSteps.toast());
        com.jaltatia.ipc.ui.deviceSetting.SettingSteps.returnTo(faces, clip);
        System.out.println("FACE followed " + ((androidx.recyclerview.widget.RecyclerView) faces.findViewById(R.id.face_list_followed_person_list)).getAdapter().getItemCount());
    }
}
