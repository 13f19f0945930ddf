package com.jaltatia.ipc.ui.preview;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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
        assertEquals(View.VISIBLE, preview.findViewById(R.id.preview_preset_no_preset_tv).getVisibility());
    }
}
