/*
 * Adds a camera from Local Devices, gives its card two recordings earlier today, and opens the
 * camera's live view and then playback with a long press on its row. The save button of this LAN
 * camera opens the day's video list, and "select all" downloads both videos into the album folder
 * under the app's files directory.
 */
package com.jaltatia.ipc.ui.playback;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import static com.jaltatia.ipc.ui.account.AccountSteps.openMine;
import static com.jaltatia.ipc.ui.account.AccountSteps.startToTheMainTabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class LanVideoTest {

    /**
     * The same id serves to register the camera, add it and look up its device id.
     */
    private static final String LAN_CAMERA = "C0A8D1E2F3A4B5C6D";

    @Test
    public void aLanCamerasRecordingsOfTheDayAreListedAndAllDownloaded() throws Exception {
        // Mine -> local devices: the camera on the phone's LAN is added there.
        Activity main = startToTheMainTabs();
        openMine(main);
        tap(main.findViewById(R.id.mine_menu_lan_layout));
        Activity local = AppStart.follow(main);
        DeviceSteps.sdk().putCamera(LAN_CAMERA, "Porch", "cam-pass");
        tap(local.findViewById(R.id.title_bar_right_iv));
        Activity scanner = DeviceSteps.openScannerFromAddPage(AppStart.follow(local));
        local = DeviceSteps.addByIdOnScanner(scanner, LAN_CAMERA, "cam-pass");
        // Both recordings are placed from ten minutes before now, in epoch seconds.
        long start = Steps.todayBefore(600_000L) / 1000;
        long camera = DeviceSteps.deviceId(LAN_CAMERA);
        // Two one-minute recordings, five minutes apart: start to start + 60 and start + 300 to
        // start + 360.
        DeviceSteps.sdk().cardHasRecording(camera, start, start + 60, 1);
        DeviceSteps.sdk().cardHasRecording(camera, start + 300, start + 360, 2);

        // A long press on its row opens its live view; the playback button, its card's playback.
        ArrayList<View> rows = new ArrayList<>();
        local.getWindow().getDecorView().findViewsWithText(rows, "Porch", View.FIND_VIEWS_WITH_TEXT);
        View row = rows.get(0);
        // Climbs from the matched text to the RecyclerView's direct child, which is the row that
        // takes the long press.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        Activity preview = AppStart.follow(local);
        tap(preview.findViewById(R.id.preview_playback_iv));
        Activity playback = AppStart.follow(preview);
        assertEquals(PlaybackActivity.class, playback.getClass());

        // The save button of a LAN camera lists the day's videos; "select all" downloads them.
        tap(playback.findViewById(R.id.playback_save_iv));
        Activity list = AppStart.follow(playback);
        assertEquals(LANVideoListActivity.class, list.getClass());
        Steps.idle();
        // The failure text stays hidden when the day's list loaded.
        assertFalse(list.findViewById(R.id.load_fail_tv).isShown());
        TextView selectAll = list.findViewById(R.id.select_all_tv);
        assertEquals(list.getString(R.string.common_select_all), selectAll.getText().toString());
        tap(selectAll);
        Activity download = AppStart.follow(list);
        assertEquals(LANVideoDownloadActivity.class, download.getClass());
        Steps.idle();

        // The finished text is built from 2 and 0, and the album must hold two files, one for each
        // recording.
        assertEquals(download.getString(R.string.LAN_video_download_finished_format, 2, 0),
                ((TextView) download.findViewById(R.id.lan_video_download_progress_tv)).getText().toString());
        File[] album = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/FAST").listFiles();
        assertEquals(2, album.length);
    }
}
