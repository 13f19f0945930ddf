/*
 * Album tests that plant files in the app's DCIM/FAST folder under its files dir before the app
 * starts, then open the album from the Mine tab. The first test follows one JPEG snapshot through
 * the album grid, the empty downloads tab and the detail screen. There it is exported to public
 * DCIM, offered to two share targets that are not installed, and deleted, leaving an empty album
 * once it resumes. The second writes a minimal MP4 whose movie header gives a 75-second length and
 * checks that the detail screen shows it. Native graphics mode makes Bitmap.compress produce real
 * JPEG bytes.
 */
package com.jaltatia.ipc.ui.album;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.ui.account.AccountSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import static com.jaltatia.ipc.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumActivityTest {

    @Test
    public void theAlbumFromMineListsASnapshotThatIsOpenedExportedSharedAndDeleted() throws Exception {
        // Written before launch, so the album's first load finds exactly one item.
        File snapshot = writeSnapshot("snapshot_1.jpg");
        Activity boot = AppStart.launch();
        AppStart.acceptAgreement(boot);
        Activity main = AppStart.follow(boot);
        tap(main.findViewById(R.id.main_activity_tab_mine_layout));
        Steps.idle();
        tap(main.findViewById(R.id.mine_menu_album_layout));
        Activity album = AppStart.follow(main);
        assertEquals(AlbumActivity.class, album.getClass());
        RecyclerView grid = album.findViewById(R.id.album_grid_rv);
        assertEquals(1, grid.getAdapter().getItemCount());

        // The downloads tab: nothing is being downloaded from the cloud.
        tap(album.findViewById(R.id.album_tab_downloading_tv));
        Steps.idle();
        RecyclerView downloads = album.findViewById(R.id.downloading_list_view);
        // With nothing downloading, the list holds a single row, which carries the empty-view
        // text, so child 0 is that row.
        assertEquals(View.VISIBLE, downloads.getChildAt(0).findViewById(R.id.download_list_empty_view_tv).getVisibility());
        tap(album.findViewById(R.id.album_tab_album_tv));
        Steps.idle();

        // Tapping the first grid cell opens the detail screen for the snapshot.
        tap(grid.getChildAt(0));
        Activity detail = AppStart.follow(album);
        assertEquals(AlbumDetailActivity.class, detail.getClass());

        tap(detail.findViewById(R.id.album_detail_download_iv));
        Steps.idle();
        // The export copies the file into the public DCIM folder, under FAST, with the same file
        // name.
        File exported = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "FAST/snapshot_1.jpg");
        assertTrue(exported.isFile());

        tap(detail.findViewById(R.id.album_detail_share_iv));
        Steps.idle();
        DialogFragment share = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentByTag(FileShareDialogFragment.TAG);
        // Neither share target is installed in the test environment, so each tap ends in a
        // not-installed toast rather than in a share.
        tap(share.getDialog().findViewById(R.id.album_share_wechat_friend_iv));
        Steps.idle();
        assertEquals(detail.getString(R.string.share_social_platform_weixin_not_install), toastText());

        tap(detail.findViewById(R.id.album_detail_share_iv));
        Steps.idle();
        // The dialog is looked up again after the second share tap, so the test acts on the dialog
        // that this tap showed.
        share = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentByTag(FileShareDialogFragment.TAG);
        tap(share.getDialog().findViewById(R.id.album_share_ding_iv));
        Steps.idle();
        assertEquals(detail.getString(R.string.share_social_platform_ding_not_install), toastText());

        tap(detail.findViewById(R.id.album_detail_delete_iv));
        Steps.idle();
        assertFalse(snapshot.exists());
        // Deleting removes the file from the album folder and closes the detail screen.
        assertTrue(detail.isFinishing());
        // Back on the album, as the system resumes it.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(album);
        Steps.idle();
        assertEquals(0, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, album.findViewById(R.id.album_empty_tv).getVisibility());
    }

    @Test
    public void aVideoInTheAlbumShowsItsLength() throws Exception {
        // A 75-second video as a camera app saves it: an MP4 whose movie header gives its length.
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/FAST");
        folder.mkdirs();
        // 132 bytes is a 16-byte ftyp box plus a 116-byte moov box. moov holds a 108-byte mvhd
        // box: version and flags, creation time and modification time are 0, the timescale is 1000
        // and the duration is 75000. The bytes not written stay zero from allocate.
        ByteBuffer video = ByteBuffer.allocate(132);
        video.putInt(16).put("ftypisom".getBytes()).putInt(0);
        video.putInt(116).put("moov".getBytes()).putInt(108).put("mvhd".getBytes()).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(75_000);
        Files.write(new File(folder, "record_1.mp4").toPath(), video.array());
        Activity main = AccountSteps.startToTheMainTabs();
        tap(main.findViewById(R.id.main_activity_tab_mine_layout));
        Steps.idle();
        tap(main.findViewById(R.id.mine_menu_album_layout));
        Activity album = AppStart.follow(main);
        RecyclerView grid = album.findViewById(R.id.album_grid_rv);
        tap(grid.getChildAt(0));
        Activity detail = AppStart.follow(album);
        // 75000 / 1000 = 75 s, shown as minutes and seconds: 01:15.
        assertEquals("01:15", ((TextView) detail.findViewById(R.id.album_playback_play_time_tv)).getText().toString());
    }

    /** The text of the toast last shown (the app's toasts carry their own view). */
    static String toastText() {
        // Returns the same text as AccountSteps.toast. It throws NullPointerException if no toast
        // has been shown.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.dialog_toast_tv)).getText().toString();
    }

    /** A snapshot as the camera app writes it into its album folder. */
    static File writeSnapshot(String name) throws Exception {
        // The folder is inside the app's files dir, not public storage. mkdirs does nothing when
        // it already exists.
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/FAST");
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 64×36 ARGB bitmap is encoded as JPEG at quality 90, so the file holds real
            // image data. try-with-resources closes the stream before the path is returned.
            Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
