/*
 * A Robolectric test of the fish eye live view. It adds a wall-capable fish eye camera with the
 * desk mount chosen, opens its live view, and picks display modes on the desk tab and then the
 * wall tab. The mode helper finds each entry by its visible text, so the test depends on the mode
 * container holding TextViews labelled with those strings.
 */
package com.jaltatia.ipc.ui.preview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewFishEyeTest {

    @Test
    public void aFishEyeCameraShowsTheDisplayModeChosenOnItsMountingTab() throws Exception {
        Activity main = PreviewSteps.login();
        // A camera that can hang on a wall, so the desk and wall mounts are offered.
        org.robolectric.util.ReflectionHelpers.setField(DeviceSteps.sdk().putFishEyeCamera(PreviewSteps.ID, "Hall", ""),
                "mIsFishEyeSupportWallMode", true);
        Activity install = DeviceSteps.addById(main, PreviewSteps.ID, "");
        // The desk mount is chosen, and the next button returns to the device list, where the
        // camera's row opens the live view.
        tap(install.findViewById(R.id.device_add_fish_install_desktop_layout));
        tap(install.findViewById(R.id.device_add_fish_to_device_list_btn));
        main = AppStart.follow(install);
        tap(DeviceListFragmentTest.rowOf(main.findViewById(R.id.fragment_devicelist_viewpager), "Hall"));
        Activity preview = AppStart.follow(main);
        assertEquals(PreviewActivity.class, preview.getClass());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.preview_fish_layout).getVisibility());

        TextView fourScreens = mode(preview, R.string.preview_feature_four_screen);
        assertFalse(fourScreens.isSelected());
        tap(fourScreens);
        Steps.idle();
        // The entry is looked up again after the tap rather than reusing fourScreens. The check
        // reads whichever entry now carries the name.
        assertTrue(mode(preview, R.string.preview_feature_four_screen).isSelected());

        // The wall tab changes the mode list, so panorama stretching is searched for on the new
        // list.
        tap(preview.findViewById(R.id.fish_tab_wall_tv));
        Steps.idle();
        TextView stretched = mode(preview, R.string.preview_feature_panorama_stretching);
        tap(stretched);
        Steps.idle();
        assertTrue(mode(preview, R.string.preview_feature_panorama_stretching).isSelected());
    }

    /** The entry of this display mode on the open fish eye tab. */
    private static TextView mode(Activity preview, int name) {
        ViewGroup modes = preview.findViewById(R.id.fish_fragment_container).findViewById(R.id.fish_mode_container);
        for (int i = 0; i < modes.getChildCount(); i++) {
            TextView entry = (TextView) modes.getChildAt(i);
            if (entry.getText().toString().equals(preview.getString(name))) {
                return entry;
            }
        }
        throw new AssertionError("no mode " + preview.getString(name));
    }
}
