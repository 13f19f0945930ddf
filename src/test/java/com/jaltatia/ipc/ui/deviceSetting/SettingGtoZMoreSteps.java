/*
 * Static helpers for reading and driving the Setting[G-Z] pages. The two switch reads first
 * advance the main looper half a second so a switch's delayed move has played. pushOn opens the
 * message push page and turns notifications on, and confirm presses a modify page's title-bar
 * right text. Each tap is followed by Steps.idle so queued work runs before the caller reads.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;

import com.fast.ipc.R;
import com.jaltatia.ipc.Steps;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

/** Reading the Setting[G-Z] pages as a person sees them. */
final class SettingGtoZMoreSteps {

    private SettingGtoZMoreSteps() {
    }

    /** Whether an AnimationSwitch shows on, once its delayed move has played. */
    static boolean on(Activity screen, int switchId) {
        // 500 ms of looper time lets the delayed move run; read sooner, the background could still
        // show the old state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ImageView background = screen.findViewById(switchId).findViewById(R.id.animation_switch_bg_iv);
        // Compares the resource id the drawable was created from with switch_bg_on.
        return shadowOf(background.getDrawable()).getCreatedFromResId() == R.drawable.switch_bg_on;
    }

    /** Whether the switch of a setting row shows on, once its delayed move has played. */
    static boolean itemOn(Activity screen, int itemId) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return SettingSteps.switchOn(screen.findViewById(itemId));
    }

    /** Opens the message push page of the camera's settings and switches push on. */
    static Activity pushOn(Activity settings) throws Exception {
        Activity push = SettingSteps.open(settings, R.id.setting_msg_push_item);
        tap(push.findViewById(R.id.setting_msg_notification_switch));
        Steps.idle();
        return push;
    }

    /** Presses the right text of a modify page's title bar (finish, confirm). */
    static void confirm(Activity modify) {
        // The cast holds only for pages hosted by DeviceSettingModifyActivity; any other activity
        // throws ClassCastException.
        tap(((DeviceSettingModifyActivity) modify).getTitleBar().getRightText());
        Steps.idle();
    }
}
