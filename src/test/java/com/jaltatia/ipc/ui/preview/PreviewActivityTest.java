/*
 * Robolectric tests that drive the camera live view the way a person does: log in, add a camera
 * through the app's own screens, tap its row and then act on the opened PreviewActivity. Each test
 * first sets the camera up through DeviceSteps.sdk(). It then reads either views of the current
 * video cell, found by PreviewSteps.cell, or the next activity that AppStart.follow returns.
 * Steps.idle follows each tap whose effect the next assertion reads.
 */
package com.jaltatia.ipc.ui.preview;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.common.VideoCellView;
import com.jaltatia.ipc.ui.album.AlbumActivity;
import com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

/**
 * NATIVE graphics mode makes Canvas drawing produce real pixels, which the title bar check below
 * reads back from a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewActivityTest {

    @Test
    public void theLiveViewPlaysMutesAndWritesASnapshotAndARecordingThatTheAlbumLists() throws Exception {
        Activity main = PreviewSteps.login();
        DeviceSteps.sdk().putCamera(PreviewSteps.ID, "Porch", "");
        PreviewActivity preview = PreviewSteps.openLiveView(main, "Porch");
        // the camera's name is written in white: the bar behind it is dark
        View bar = preview.findViewById(R.id.preview_title_bar);
        // The bar must already be laid out: Bitmap.createBitmap throws when the width or height is
        // zero.
        Bitmap drawn = Bitmap.createBitmap(bar.getWidth(), bar.getHeight(), Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        // Only the top-right corner pixel is sampled. White has a luminance of 1.0, so the check
        // fails if the bar there were light, and passes for any colour darker than mid grey.
        assertTrue(Color.luminance(drawn.getPixel(bar.getWidth() - 1, 0)) < 0.5f);
        VideoCellView cell = PreviewSteps.cell(preview, R.id.preview_video_pager);
        // A GONE status overlay means the cell shows no error or status message over the video.
        assertEquals(View.GONE, cell.findViewById(R.id.video_cell_view_status_image_and_text).getVisibility());
        // No cloud plan: no plan's end date on the card; no doorbell: no call records.
        java.util.ArrayList<View> seen = new java.util.ArrayList<>();
        View screen = preview.getWindow().getDecorView();
        // The template is formatted with nothing in its slot, so only its fixed text is searched
        // for. Both searches add into the same list, and FIND_VIEWS_WITH_TEXT matches any view
        // whose text contains the string, ignoring case.
        screen.findViewsWithText(seen, preview.getString(R.string.preview_cloud_storage_expire_info_suffix, ""), View.FIND_VIEWS_WITH_TEXT);
        screen.findViewsWithText(seen, preview.getString(R.string.door_bell_call_record_info_default), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(0, seen.size());

        // Tapping the sound button mutes the stream, and the cell shows its mute mark.
        tap(preview.findViewById(R.id.preview_sound_iv));
        Steps.idle();
        assertEquals(View.VISIBLE, cell.findViewById(R.id.video_cell_view_mute).getVisibility());

        tap(preview.findViewById(R.id.preview_snapshot_iv));
        Steps.idle();
        // The first record tap starts a recording and the cell's record info shows. The second
        // tap, below, stops it.
        tap(preview.findViewById(R.id.preview_record_iv));
        Steps.idle();
        assertEquals(View.VISIBLE, cell.findViewById(R.id.video_cell_view_record_info).getVisibility());
        tap(preview.findViewById(R.id.preview_record_iv));
        Steps.idle();
        // Two files, one snapshot and one recording, are expected in the app's files directory
        // under DCIM/FAST.
        File[] files = new File(preview.getFilesDir(), "DCIM/FAST").listFiles();
        assertEquals(2, files.length);

        // The snapshot thumbnail leads to the album, whose grid lists the same two files.
        tap(preview.findViewById(R.id.snapshot_picture_iv));
        Activity album = AppStart.follow(preview);
        assertEquals(AlbumActivity.class, album.getClass());
        assertEquals(2, ((RecyclerView) album.findViewById(R.id.album_grid_rv)).getAdapter().getItemCount());
    }

    @Test
    public void anOfflineCameraShowsTheDeviceOfflineMessage() throws Exception {
        Activity main = PreviewSteps.login();
        DeviceSteps.sdk().putCamera(PreviewSteps.ID, "Porch", "");
        main = DeviceSteps.addById(main, PreviewSteps.ID, "");
        DeviceSteps.sdk().setOnline(PreviewSteps.ID, false);
        tap(DeviceListFragmentTest.rowOf(main.findViewById(R.id.fragment_devicelist_viewpager), "Porch"));
        Activity preview = AppStart.follow(main);
        VideoCellView cell = PreviewSteps.cell(preview, R.id.preview_video_pager);
        TextView status = cell.findViewById(R.id.video_cell_view_status_text);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(preview.getString(R.string.video_status_fail_device_offline), status.getText().toString());
    }

    @Test
    public void aCameraThatRefusesItsStreamShowsTheErrorCode() throws Exception {
        // The fake camera refuses the stream with -52, and the cell's second status line shows
        // that code in its message.
        Activity main = PreviewSteps.login();
        DeviceSteps.sdk().putCamera(PreviewSteps.ID, "Porch", "");
        main = DeviceSteps.addById(main, PreviewSteps.ID, "");
        DeviceSteps.sdk().refusesStream(PreviewSteps.ID, -52);
        tap(DeviceListFragmentTest.rowOf(main.findViewById(R.id.fragment_devicelist_viewpager), "Porch"));
        Activity preview = AppStart.follow(main);
        TextView code = PreviewSteps.cell(preview, R.id.preview_video_pager).findViewById(R.id.video_cell_view_second_status_text);
        assertTrue(code.isShown());
        assertEquals("Play failed, error code: -52", code.getText().toString());
    }
}
