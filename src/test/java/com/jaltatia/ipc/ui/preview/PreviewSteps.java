/*
 * Shared steps for the preview tests: log in, open a camera's live view, find video cells, and add
 * presets through the app's dialog. A test first puts a camera with ID in DeviceSteps.sdk() under
 * a name. openLiveView then adds that camera and taps the row with the same name. cell and cells
 * search the view tree under a pager, and namePreset waits a fixed clock span before it looks up
 * the dialog by its tag.
 */
package com.jaltatia.ipc.ui.preview;

import android.app.Activity;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest;
import com.jaltatia.ipc.common.VideoCellView;

import static org.junit.Assert.assertEquals;
import static com.jaltatia.ipc.Steps.tap;

/** The way to the live view: login, the camera added through the app, its row in the device list. */
final class PreviewSteps {

    /**
     * The camera id that every preview test uses both in the fake SDK and in the add flow. The two
     * must match, or addById adds nothing openLiveView can open.
     */
    static final String ID = "ABCDE123412341234";

    private PreviewSteps() {
    }

    /** Logs in from the device list and returns the main tabs. */
    static Activity login() throws Exception {
        return Steps.loginFromTheDeviceList("13800000000", "secret123");
    }

    /** Adds the camera that the test put in the world (ID) and taps its row: the live view. */
    static PreviewActivity openLiveView(Activity main, String name) throws Exception {
        main = DeviceSteps.addById(main, ID, "");
        tap(DeviceListFragmentTest.rowOf(main.findViewById(R.id.fragment_devicelist_viewpager), name));
        Activity preview = AppStart.follow(main);
        assertEquals(PreviewActivity.class, preview.getClass());
        return (PreviewActivity) preview;
    }

    /** The video cell of the selected window (it holds the focus). */
    static VideoCellView cell(Activity video, int pagerId) {
        View view = video.findViewById(pagerId).findFocus();
        while (view != null && !(view instanceof VideoCellView)) {
            view = (View) view.getParent();
        }
        return view != null ? (VideoCellView) view : (VideoCellView) findCell(video.findViewById(pagerId));
    }

    /**
     * Depth-first, parents before children: returns the first VideoCellView found, or null.
     */
    private static View findCell(View view) {
        if (view instanceof VideoCellView) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = findCell(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Adds a preset with this name on the preset tab (its dialog), as a person names the camera's position. */
    static void addPreset(Activity preview, String name) {
        tap(preview.findViewById(R.id.preview_tab_preset_tv));
        Steps.idle();
        namePreset(preview, preview.findViewById(R.id.preview_preset_no_preset_tv), name);
    }

    /** Taps this add of a preset and names the new preset in its dialog. */
    static void namePreset(Activity preview, View add, String name) {
        tap(add);
        // The main looper clock moves 300 ms on and due tasks run before the dialog is looked up.
        // If the fragment is not attached by then, findFragmentByTag gives null and getView
        // throws.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        View dialog = ((androidx.fragment.app.FragmentActivity) preview).getSupportFragmentManager()
                .findFragmentByTag(PresetAddDialog.TAG).getView();
        Steps.findEditText(dialog).setText(name);
        tap(dialog.findViewById(R.id.dialog_with_elements_confirm_btn));
        Steps.idle();
    }

    /** The cell shows its window playing: the picture (the cover behind the video), no spinner, no overlay. */
    static void assertPlays(VideoCellView cell) {
        assertEquals(View.VISIBLE, cell.findViewById(R.id.video_cell_view_cover_layout).getVisibility());
        assertEquals(View.GONE, cell.findViewById(R.id.video_cell_view_loading_progress_bar).getVisibility());
        assertEquals(View.GONE, cell.findViewById(R.id.video_cell_view_status_image_and_text).getVisibility());
    }

    /** The video cells of a live view's pager, in window order. */
    static java.util.List<VideoCellView> cells(Activity video, int pagerId) {
        java.util.List<VideoCellView> cells = new java.util.ArrayList<>();
        collect(video.findViewById(pagerId), cells);
        return cells;
    }

    /**
     * A VideoCellView is added without searching inside it, so cells nested in a cell are never
     * collected.
     */
    private static void collect(View view, java.util.List<VideoCellView> cells) {
        if (view instanceof VideoCellView) {
            cells.add((VideoCellView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), cells);
            }
        }
    }
}
