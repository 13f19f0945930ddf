/*
 * Shared steps for the face tests: they put a camera with face capabilities on a freshly logged-in
 * account and walk from its live view to the face album, face list and picture clip screen.
 * liveView resets the process, logs in, sets the camera's DeviceBean fields, adds it and stores
 * its id in the static camera field. faceAlbum and faceList build on liveView, so camera is only
 * valid after one of them has run in the current test. The other helpers make PNG test pictures,
 * find views in dialog fragments, lay out lists and poll the main thread for results that come
 * from other threads.
 */
package com.jaltatia.ipc.ui.face;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.ui.deviceSetting.SettingSteps;
import com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import static com.jaltatia.ipc.Steps.tap;

/** The way to a camera's faces and people: log in, add the camera, open its live view's info card. */
public final class FaceSteps {

    /**
     * A private constructor, so the class only holds static steps.
     */
    private FaceSteps() {
    }

    /** The camera's id (long) once added. */
    public static long camera;

    /**
     * Logs in, adds a camera with a working card that keeps faces and people, as the given
     * DeviceBean fields say (e.g. mIsSupportFaceGallery), and opens its live view.
     */
    public static Activity liveView(String... capabilities) throws Exception {
        return liveView(true, capabilities);
    }

    /** The same, the camera with a working card in it or with none. */
    public static Activity liveView(boolean card, String... capabilities) throws Exception {
        // The process is reset first, so each call starts without the state left by an earlier
        // test.
        Steps.freshProcess();
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        // room for ten followed faces
        SettingSteps.set(SettingSteps.camera("camPass1", capabilities), "mFaceGalleryMaxFamilyFaceNum", 10);
        main = DeviceSteps.addById(main, SettingSteps.CAMERA, "camPass1");
        camera = DeviceSteps.deviceId(SettingSteps.CAMERA);
        if (card) {
            // The card is put in after the camera is added, because it needs the device id read
            // just above.
            DeviceSteps.sdk().insertStorageCard(camera, 2, 1L << 30, 1L << 32);
        }
        tap(DeviceListFragmentTest.rowOf(main.findViewById(R.id.fragment_devicelist_viewpager), "Porch"));
        return AppStart.follow(main);
    }

    /** A picture on the phone (PNG): a white background with this many round faces on it. */
    public static File picture(String name, int faces) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(200, 140, 100));
        for (int i = 0; i < faces; i++) {
            // One face is drawn at the centre (x 200). With two faces the circles sit at x 100 and
            // 300, radius 70, on the row y 200, so they do not overlap.
            canvas.drawCircle(faces == 1 ? 200 : 100 + 200 * i, 200, 70, paint);
        }
        // The file goes into the app's external files directory under name.png, so a repeated name
        // overwrites the earlier picture.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A view of the dialog (a DialogFragment) that the screen shows. */
    public static android.view.View dialogView(Activity screen, int viewId) {
        // Only dialog fragments with a view are searched, and the first one that contains the id
        // wins.
        for (androidx.fragment.app.Fragment fragment
                : ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof androidx.fragment.app.DialogFragment && fragment.getView() != null
                    && fragment.getView().findViewById(viewId) != null) {
                return fragment.getView().findViewById(viewId);
            }
        }
        // Failing with an AssertionError makes a missing dialog show up as a test failure.
        throw new AssertionError("no dialog shows " + viewId);
    }

    /**
     * Runs the main thread until the condition holds: the face detection of a clipped picture
     * runs on its own thread and hands its result to the main thread.
     */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // The loop runs at most 200 rounds of a 10 ms sleep plus an idle, about two seconds. It
        // then returns without failing, so the caller's next assertion reports a condition that
        // never held.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            Steps.idle();
        }
    }

    /**
     * A camera that keeps a face album on its card saw a stranger ten minutes ago; its live view's
     * face album opens the album playback, whose more button opens the face list.
     */
    public static Activity faceList() throws Exception {
        // Depends on faceAlbum: the list opens from the album's title bar button.
        Activity album = faceAlbum();
        tap(album.findViewById(R.id.title_bar_right_iv));
        return AppStart.follow(album);
    }

    /** The same camera's face album playback (the camera has more, as these DeviceBean fields say), opened from the live view's face album card. */
    public static Activity faceAlbum(String... more) throws Exception {
        // The base capabilities come first and the caller's extras are added after them.
        String[] capabilities = {"mIsSupportFaceGallery", "mFaceGalleryEnabled", "mIsSupportFaceGalleryUpload",
                "mIsSupportPlayback"};
        Activity preview = liveView(java.util.stream.Stream.concat(java.util.Arrays.stream(capabilities),
                java.util.Arrays.stream(more)).toArray(String[]::new));
        // The sighting is ten minutes (600,000 ms) before now, converted to seconds; the date
        // picker check in dayTenMinutesAgo uses the same moment.
        DeviceSteps.sdk().cameraSeesFace(camera, picture("visitor", 1).getPath(),
                Steps.todayBefore(600_000L) / 1000, 30);
        tap(preview.findViewById(R.id.preview_face_album_info_layout));
        return AppStart.follow(preview);
    }

    /** The face list's add button, its "from the phone's album" and the picture picked there: the clip screen. */
    public static Activity pickPicture(Activity faces, File picture) throws Exception {
        tap(faces.findViewById(R.id.face_list_add_more));
        Steps.idle();
        tap(dialogView(faces, R.id.face_gallery_upload_from_phone_album));
        Steps.idle();
        // The picker is never really shown: the intent it was started with is taken and answered
        // with RESULT_OK and the picture's file Uri, as if the user had chosen it.
        android.content.Intent picker = org.robolectric.Shadows.shadowOf(faces).getNextStartedActivity();
        org.robolectric.Shadows.shadowOf(faces).receiveResult(picker, Activity.RESULT_OK,
                new android.content.Intent().setData(android.net.Uri.fromFile(picture)));
        // The clip screen is the activity started once the picked result arrives.
        return AppStart.follow(faces);
    }

    /** The title of the tips dialog that the screen shows, or null. */
    public static String tips(Activity screen) {
        for (androidx.fragment.app.Fragment fragment
                : ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            // Only the first TipsDialog with a view is read.
            if (fragment instanceof com.jaltatia.foundation.dialog.TipsDialog && fragment.getView() != null) {
                android.widget.TextView title = fragment.getView().findViewById(R.id.dialog_tips_title_tv);
                // An empty string rather than null means a dialog without a title view still ends
                // a waitFor that polls for a non-null value.
                return title == null ? "" : title.getText().toString();
            }
        }
        return null;
    }

    /** The day of a date picker (within this view) of a time today ten minutes ago (Steps.todayBefore). */
    public static android.widget.TextView dayTenMinutesAgo(android.view.View view) {
        // The day number comes from the same moment as the sighting, so if that moment was
        // yesterday the number is yesterday's.
        java.util.Calendar day = java.util.Calendar.getInstance();
        day.setTimeInMillis(Steps.todayBefore(600_000L));
        String number = String.valueOf(day.get(java.util.Calendar.DAY_OF_MONTH));
        // The tree is searched depth first, with the view itself checked before its children. The
        // first TextView whose text is exactly the day number, e.g. "7", is returned, or null if
        // there is none.
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().equals(number)) {
            return (android.widget.TextView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.TextView found = dayTenMinutesAgo(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A cell of a list of the screen, the list laid out as the screen shows it. */
    public static android.view.View cell(android.view.View list, int index) {
        // measure and layout at a phone-sized 1080 by 1920 make the RecyclerView create its
        // children; index counts the laid-out children.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return ((android.view.ViewGroup) list).getChildAt(index);
    }
}
