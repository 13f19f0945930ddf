/*
 * Turns a fish-eye display mode into an icon and a name through two parallel tables indexed by
 * mode. The static helper is the only entry point, and the private constructor keeps the class
 * from being instantiated.
 */
package com.jaltatia.ipc.ui.album;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.fast.ipc.R;

/**
 * Shows a fish-eye display mode on the album pages: the mode's icon and its name. The modes are
 * numbered as the media player numbers them: 0 original image, 1 360° panorama, 2 180° panorama,
 * 3 cylinder, 4 stretched panorama, 5 four screens.
 */
final class FishEyeModeUi {
    /**
     * Same order and length as NAMES; the range check uses this table's length for both, so a new
     * mode must be added to both tables at the same position.
     */
    private static final int[] ICONS = {
            R.drawable.feature_controller_fish_origin_image_dark_dis,
            R.drawable.feature_controller_fish_panorama_360_dark_dis,
            R.drawable.feature_controller_fish_panorama_180_dark_dis,
            R.drawable.feature_controller_fish_cylinder_dark_dis,
            R.drawable.feature_controller_fish_panorama_stretching_dark_dis,
            R.drawable.feature_controller_fish_four_screen_dark_dis,
    };

    private static final int[] NAMES = {
            R.string.album_fish_mode_origin,
            R.string.album_fish_mode_panorama_360,
            R.string.album_fish_mode_panorama_180,
            R.string.album_fish_mode_cylinder,
            R.string.album_fish_mode_stretching,
            R.string.album_fish_mode_four_screen,
    };

    /**
     * Only the static helper is used; no instance is ever made.
     */
    private FishEyeModeUi() {
    }

    /**
     * An unknown mode shows as the original image. Either view may be null.
     */
    static void updateFishModeView(int mode, TextView text, ImageView icon, Context context) {
        // Example: mode 3 gives index 3, the cylinder icon and name; mode 6 or -1 falls back to
        // index 0.
        int index = mode >= 0 && mode < ICONS.length ? mode : 0;
        if (icon != null) {
            icon.setImageResource(ICONS[index]);
        }
        if (text != null) {
            // context is used only here, so a caller passing a null text may also pass a null
            // context.
            text.setText(context.getString(NAMES[index]));
        }
    }
}
