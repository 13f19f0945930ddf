/*
 * Drives the live preview under Robolectric with native graphics. It checks which device and
 * channel each window of the shared preview WindowController holds. Each test logs in, puts
 * cameras on the DeviceSteps sdk, opens a preview page, and works it with taps and with doubleTap,
 * which sends a real two-tap gesture and then runs the main looper. The controller is read from
 * IPCApplication.instance after the UI acts, so the assertions see the state the pages left
 * behind. Its window indexes match the positions of the cells in the preview pager.
 */
package com.jaltatia.ipc.ui.preview;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.VideoCellView;
import com.jaltatia.ipc.core.WindowController;
import com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewSyncTest {

    @Test
    public void aTwoSensorCameraPlaysBothSensorsTogether() throws Exception {
        Activity main = PreviewSteps.login();
        DeviceSteps.sdk().putMultiSensorCamera(PreviewSteps.ID, "Yard", "", 1);
        main = DeviceSteps.addById(main, PreviewSteps.ID, "");
        // The row is found by name inside the device list's view pager, and the tap goes to the
        // row's sync preview icon rather than to the row itself.
        tap(DeviceListFragmentTest.rowOf(main.findViewById(R.id.fragment_devicelist_viewpager), "Yard")
                .findViewById(R.id.devicelist_list_item_sync_preview_iv));
        // AppStart.follow returns the activity the tap started; the class check proves the camera
        // opened the synchronized page and not the plain preview.
        Activity sync = AppStart.follow(main);
        assertEquals(PreviewDoubleSensorSyncActivity.class, sync.getClass());

        List<VideoCellView> cells = PreviewSteps.cells(sync, R.id.preview_video_pager);
        assertEquals(2, cells.size());
        // Both sensors play; the two windows hold the camera's two sensors.
        PreviewSteps.assertPlays(cells.get(0));
        PreviewSteps.assertPlays(cells.get(1));
        // Window 1 holds the same device as window 0, and channel ids 0 and 1 show the two windows
        // split the camera by sensor instead of showing one sensor twice.
        WindowController windows = IPCApplication.instance.getAppContext().getPreviewWindowController();
        assertEquals(DeviceSteps.deviceId(PreviewSteps.ID), windows.getDeviceId(1));
        assertEquals(0, windows.getChannelId(0));
        assertEquals(1, windows.getChannelId(1));
    }

    @Test
    public void anEmptyWindowOfTheFourPlaysTheCameraChosenForIt() throws Exception {
        Activity main = PreviewSteps.login();
        // This camera joins the account before the opened one, so the picker has a second device
        // to offer.
        DeviceSteps.sdk().putCamera("FGHIJ567856785678", "Gate", "");
        main = DeviceSteps.addById(main, "FGHIJ567856785678", "");
        DeviceSteps.sdk().putCamera(PreviewSteps.ID, "Porch", "");
        PreviewActivity preview = PreviewSteps.openLiveView(main, "Porch");

        // A double tap on the single playing window switches the pager to the four-window layout.
        doubleTap(PreviewSteps.cell(preview, R.id.preview_video_pager));
        // The first page of four windows: the camera's and three empty ones, each offering to add.
        View window = PreviewSteps.cells(preview, R.id.preview_video_pager).get(1)
                .findViewById(R.id.video_cell_view_status_image_and_text);
        assertEquals(View.VISIBLE, window.getVisibility());
        tap(window);
        // Runs pending main-thread work so the select dialog fragment is attached before it is
        // looked up by its tag.
        Steps.idle();
        View dialog = preview.getSupportFragmentManager().findFragmentByTag(PreviewSelectDeviceDialogFragment.TAG).getView();
        // The camera shown already is ticked: untick it, tick the other.
        tap(DeviceListFragmentTest.rowOf(dialog, "Porch").findViewById(R.id.devicelist_select_status_iv));
        tap(DeviceListFragmentTest.rowOf(dialog, "Gate").findViewById(R.id.devicelist_select_status_iv));
        tap(dialog.findViewById(R.id.preview_select_device_confirm_tv));
        Steps.idle();

        PreviewSteps.assertPlays(PreviewSteps.cells(preview, R.id.preview_video_pager).get(1));
        // The window index 1 here is the same index as the cell asserted to play.
        assertEquals(DeviceSteps.deviceId("FGHIJ567856785678"), IPCApplication.instance.getAppContext().getPreviewWindowController().getDeviceId(1));
    }

    @Test
    public void backToOneWindowFromAnEmptyOneOfTheFourShowsTheFirstCamera() throws Exception {
        Activity main = PreviewSteps.login();
        DeviceSteps.sdk().putCamera(PreviewSteps.ID, "Porch", "");
        PreviewActivity preview = PreviewSteps.openLiveView(main, "Porch");
        doubleTap(PreviewSteps.cell(preview, R.id.preview_video_pager));
        // the second window's add: the choice is cancelled, the empty window stays selected
        VideoCellView empty = PreviewSteps.cells(preview, R.id.preview_video_pager).get(1);
        Steps.tap(empty.findViewById(R.id.video_cell_view_status_image_and_text));
        Steps.idle();
        View dialog = preview.getSupportFragmentManager().findFragmentByTag(PreviewSelectDeviceDialogFragment.TAG).getView();
        // The title bar's right button closes the dialog without a choice, so window 1 stays
        // selected and empty.
        Steps.tap(dialog.findViewById(R.id.title_bar_right_tv));
        Steps.idle();

        // The same cell is double tapped again; going back to one window from an empty selection
        // has to land on a device, and the selected window's device id shows it is the first
        // camera.
        doubleTap(empty);
        WindowController windows = IPCApplication.instance.getAppContext().getPreviewWindowController();
        assertEquals(DeviceSteps.deviceId(PreviewSteps.ID), windows.getDeviceId(windows.getSelectedWindow()));
        PreviewSteps.assertPlays(PreviewSteps.cell(preview, R.id.preview_video_pager));
    }

    /** Two taps in quick succession on a window, as a finger gives them. */
    private static void doubleTap(View cell) {
        // Both taps share one clock base: the first pair runs from 0 to 50 ms and the second from
        // 100 to 150 ms, so only 50 ms separate them. The point is the cell's center, which is 0,0
        // if the cell was never laid out.
        long time = SystemClock.uptimeMillis();
        float x = cell.getWidth() / 2f;
        float y = cell.getHeight() / 2f;
        cell.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(time + 100, time + 100, MotionEvent.ACTION_DOWN, x, y, 0));
        cell.dispatchTouchEvent(MotionEvent.obtain(time + 100, time + 150, MotionEvent.ACTION_UP, x, y, 0));
        // Idling the main looper for a second runs messages posted with a delay, so whatever the
        // gesture schedules has happened before the caller asserts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
