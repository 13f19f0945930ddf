package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fast.ipc.R;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Reading the setting pages of part 8 as a person sees them. */
final class SettingMoreSteps {

    private SettingMoreSteps() {
    }

    /** Whether an AnimationSwitch shows on, once its delayed move has played. */
    static boolean on(Activity screen, int switchId) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ImageView background = screen.findViewById(switchId).findViewById(R.id.animation_switch_bg_iv);
        return shadowOf(background.getDrawable()).getCreatedFromResId() == R.drawable.switch_bg_on;
    }

    /** The text of a TextView of the screen. */
    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
