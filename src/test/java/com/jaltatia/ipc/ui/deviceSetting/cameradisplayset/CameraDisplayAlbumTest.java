/*
 * Uploads a picture from the phone to a recorder's display album and deletes it again.
 * phoneHasImage puts one PNG into MediaStore and on disk before the recorder is added. The test
 * then goes from the album to the upload dialog, picker, preview and upload, and waits for the
 * compressed picture to appear in the album's list. Deleting goes through edit mode, select-all
 * and a confirm dialog, and is checked on the page and in the fake device's own settings. The
 * dialog, list and firstItem helpers find a dialog's view, the album's list and a laid-out first
 * row.
 */
package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.ui.deviceSetting.SettingSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static com.jaltatia.ipc.DeviceSteps.sdk;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class CameraDisplayAlbumTest {

    @Test
    public void aPicturePickedGoesToTheDisplaysAlbumAndIsDeleted() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        // Local storage support, the sub type, the serial number and a storage card are all set on
        // the fake recorder before addById, so the added device carries them.
        SettingSteps.set(sdk().putRecorder(SettingSteps.RECORDER, "Hall", "nvrPass1", 1), "mSupportLocalStorage", true);
        sdk().worldDevice(SettingSteps.RECORDER).SetSubType(3);
        sdk().setSerialNumber(SettingSteps.RECORDER, "SN-HALL");
        // 16L << 30 and 32L << 30 are 16 and 32 GiB, counted in bytes.
        sdk().insertStorageCard(DeviceSteps.deviceId(SettingSteps.RECORDER), 2, 16L << 30, 32L << 30);
        phoneHasImage();
        main = DeviceSteps.addById(main, SettingSteps.RECORDER, "nvrPass1");
        Activity overview = SettingSteps.open(main, R.id.devicelist_list_item_setting_iv);
        Activity settings = SettingSteps.open(overview, R.id.title_bar_right_iv);
        Activity album = SettingSteps.open(settings, R.id.setting_display_album_item);
        assertEquals(View.VISIBLE, album.findViewById(R.id.empty_layout).getVisibility());

        // upload -> from the phone's album: the picker lists the phone's image
        tap(album.findViewById(R.id.empty_upload_btn));
        Steps.idle();
        tap(dialog(album).findViewById(R.id.face_gallery_upload_from_phone_album));
        Activity picker = DeviceSteps.next(album);
        tap(firstItem(picker.findViewById(R.id.recycle_view)));
        Steps.idle();
        tap(picker.findViewById(R.id.preview_btn));
        Activity preview = DeviceSteps.next(picker);
        tap(preview.findViewById(R.id.upload_btn));
        SettingSteps.returnTo(picker, preview);
        SettingSteps.returnTo(album, picker);
        // Polls up to 500 times with 10 ms sleeps, about 5 seconds, and idles the main looper each
        // round so that work posted back from the compressing thread can run.
        for (int i = 0; i < 500 && list(album).getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(10); // the picture is compressed on a thread of its own
            Steps.idle();
        }
        assertEquals(album.getString(R.string.camera_display_upload_image_success, 1), SettingSteps.toast());
        assertEquals(1, list(album).getAdapter().getItemCount());
        assertEquals(album.getString(R.string.setting_display_album_photo_num, 1),
                ((TextView) album.findViewById(R.id.album_num_tv)).getText().toString());

        // edit -> select all -> delete
        tap(album.findViewById(R.id.album_edit_iv));
        Steps.idle();
        // Following the edit, select-all, delete order, the delete button acts on every picture in
        // the album.
        tap(album.findViewById(R.id.title_bar_left_tv));
        tap(album.findViewById(R.id.bottom_del_iv));
        Steps.idle();
        tap(dialog(album).findViewById(R.id.del_tv));
        // One second of fake main-looper time lets the delete's delayed posts run before the list
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, list(album).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, album.findViewById(R.id.empty_layout).getVisibility());
        // The empty album is also checked in the fake device's display pictures, so the delete
        // must have reached the device and not only the adapter.
        assertEquals(0, sdk().settingsOf(DeviceSteps.deviceId(SettingSteps.RECORDER), -1).displayPictures.size());
    }

    /** One picture in the phone's images, as MediaStore lists it; the picker's loader runs at once. */
    private static void phoneHasImage() throws Exception {
        // The PNG bytes are later written to the file path that MediaStore gives the new row,
        // since the row alone holds no image data.
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // A 64 by 48 blue bitmap is encoded as PNG; PNG ignores the quality value of 100, and SIZE
        // is set to the encoded byte count.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "beach.png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.SIZE, png.size());
        Uri image = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        // The DATA column gives the file path assigned to the inserted row; its parent directories
        // may not exist yet, so they are created before the file is written.
        try (Cursor row = resolver.query(image, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            path = row.getString(0);
        }
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            png.writeTo(out);
        }
        // From here on, every AsyncTask runs at once on the thread that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Returns the content view of the first CustomLayoutDialog held by the activity's fragment
     * manager, and fails the test if none is shown.
     */
    private static View dialog(Activity screen) {
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CustomLayoutDialog) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no dialog shown");
    }

    private static RecyclerView list(Activity album) {
        return album.findViewById(R.id.recycle_view);
    }

    private static View firstItem(RecyclerView list) {
        // Exact specs of 1080 by 1920 give the list a fixed size, so layout creates its first row;
        // without this step getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(0);
    }
}
