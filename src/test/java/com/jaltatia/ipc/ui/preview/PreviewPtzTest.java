package com.jaltatia.ipc.ui.preview;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewPtzTest {

    @Test
    public void thePtzTabShowsTheJoystickAndThePresetTabTheNoPresetHint() throws Exception {
        Activity main = PreviewSteps.login();
        DeviceSteps.sdk().putPtzCamera(PreviewSteps.ID, "Porch", "");
        PreviewActivity preview = PreviewSteps.openLiveView(main, "Porch");

        preview.findViewById(R.id.preview_tab_ptz_tv).performClick();
        Steps.idle();
        assertNotNull(((FragmentActivity) preview).getSupportFragmentManager().findFragmentByTag(PreviewCloudFragment.TAG));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.preview_motor_joystick).getVisibility());

        preview.findViewById(R.id.preview_tab_preset_tv).performClick();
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
        preview.findViewById(R.id.preview_tab_preset_tv).performClick();
        Steps.idle();

        preview.findViewById(R.id.preview_preset_no_preset_tv).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS); // the dialog's keyboard comes up
        View dialog = ((FragmentActivity) preview).getSupportFragmentManager().findFragmentByTag(PresetAddDialog.TAG).getView();
        Steps.findEditText(dialog).setText("Gate");
        dialog.findViewById(R.id.dialog_with_elements_confirm_btn).performClick();
        Steps.idle();
        GridView grid = preview.findViewById(R.id.preview_preset_gridview);
        ArrayList<View> shown = new ArrayList<>();
        grid.findViewsWithText(shown, "Gate", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Steps.idle();
        assertEquals(1, DeviceSteps.sdk().presetPosition(DeviceSteps.deviceId(PreviewSteps.ID)));

        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        preview.findViewById(R.id.title_bar_right_tv).performClick();
        Steps.idle();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.preview_preset_no_preset_tv).getVisibility());
    }
}
