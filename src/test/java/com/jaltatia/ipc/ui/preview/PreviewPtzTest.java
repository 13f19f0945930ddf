/*
 * Robolectric tests of the PTZ and preset tabs on the live view of a PTZ camera. The joystick test
 * sends touch events and asks the fake SDK where the camera of preview window 0 now points. The
 * preset test adds presets through PreviewSteps, goes to one by tapping its tile, and deletes them
 * through a long-click selection. Fragments are checked by their TAG in the support fragment
 * manager.
 */
package com.jaltatia.ipc.ui.preview;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.core.WindowController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewPtzTest {

    @Test
    public void thePtzTabShowsTheJoystickAndThePresetTabTheNoPresetHint() throws Exception {
        Activity main = PreviewSteps.login();
        DeviceSteps.sdk().putPtzCamera(PreviewSteps.ID, "Porch", "");
        PreviewActivity preview = PreviewSteps.openLiveView(main, "Porch");

        tap(preview.findViewById(R.id.preview_tab_ptz_tv));
        Steps.idle();
        // After the PTZ tab is tapped, a fragment under PreviewCloudFragment.TAG must be attached.
        assertNotNull(((FragmentActivity) preview).getSupportFragmentManager().findFragmentByTag(PreviewCloudFragment.TAG));
        View joystick = preview.findViewById(R.id.preview_motor_joystick);
        assertEquals(View.VISIBLE, joystick.getVisibility());
        // Pushed right and let go: the camera turns a step (5 degrees) right.
        float x = joystick.getWidth() / 2f + 50;
        float y = joystick.getHeight() / 2f;
        // DOWN at 0 ms and UP at 100 ms, at the same point, make a short press that is then let
        // go.
        joystick.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        joystick.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, x, y, 0));
        Steps.idle();
        // Window 0 of the preview window controller gives the device and channel whose position
        // the fake SDK reports.
        WindowController windows = IPCApplication.instance.getAppContext().getPreviewWindowController();
        // The fake reports 5 in its first entry and 0 in its second after the single step right.
        assertArrayEquals(new int[]{5, 0}, DeviceSteps.sdk().pointsAt(windows.getDeviceId(0), windows.getChannelId(0)));

        tap(preview.findViewById(R.id.preview_tab_preset_tv));
        Steps.idle();
        assertNotNull(((FragmentActivity) preview).getSupportFragmentManager().findFragmentByTag(PreviewPresetFragment.TAG));
        TextView add = preview.findViewById(R.id.preview_preset_no_preset_tv);
        assertEquals(View.VISIBLE, add.getVisibility());
        assertEquals(preview.getString(R.string.preview_preset_no_preset_add), add.getText().toString());
    }

    @Test
    public void aPresetAddedIsListedGoneToAndDeleted() throws Exception {
        Activity main = PreviewSteps.login();
        DeviceSteps.sdk().putPtzCamera(PreviewSteps.ID, "Porch", "");
        PreviewActivity preview = PreviewSteps.openLiveView(main, "Porch");
        PreviewSteps.addPreset(preview, "Gate");
        GridView grid = preview.findViewById(R.id.preview_preset_gridview);
        ArrayList<View> shown = new ArrayList<>();
        // findViewsWithText appends to shown. After the second preset the same list holds Gate and
        // Door, hence 2.
        grid.findViewsWithText(shown, "Gate", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());

        // The no-preset hint is gone now; the live view still offers the add: a second preset.
        View add = preview.findViewById(R.id.preview_motor_add_preset_iv);
        assertTrue("the live view offers the add of a preset", add != null && add.isShown());
        PreviewSteps.namePreset(preview, add, "Door");
        grid.findViewsWithText(shown, "Door", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(2, shown.size());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Steps.idle();
        // Tapping the first tile sends the camera to a preset, and the fake then records preset 1
        // for the device.
        assertEquals(1, DeviceSteps.sdk().presetPosition(DeviceSteps.deviceId(PreviewSteps.ID)));

        // After a long click on the first tile and a tap on the second, the right title action
        // removes both presets. The grid then hides and the no-preset hint returns.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        Steps.idle();
        tap(preview.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.preview_preset_no_preset_tv).getVisibility());
    }
}
