/*
 * Shared steps for the Setting[G-Z] tests. sdk and cameraId reach the fake device layer and the id
 * of SettingSteps.CAMERA. dialog and press find and drive the newest added dialog fragment of a
 * type, while text, right and switchShowsOn read what a page shows. later advances the main looper
 * three seconds so delayed device replies land. flip and reopen pair a tap or a close with the
 * idling and reopening the tests repeat.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.core.IPCAppContextJNI;

import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

/** Steps on the Setting[G-Z] pages: their dialogs, rows and what the device keeps. */
public final class SettingGtoZSteps {

    private SettingGtoZSteps() {
    }

    public static IPCAppContextJNI sdk() {
        return DeviceSteps.sdk();
    }

    public static long cameraId() {
        return DeviceSteps.deviceId(SettingSteps.CAMERA);
    }

    /** The dialog of this type shown last on the screen. */
    public static <T extends DialogFragment> T dialog(Activity screen, Class<T> type) {
        // Scanned from the end so the newest added instance wins; fragments not currently added
        // are skipped, and if none match the test fails naming the type.
        List<Fragment> fragments = ((FragmentActivity) screen).getSupportFragmentManager().getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (type.isInstance(fragments.get(i)) && fragments.get(i).isAdded()) {
                return type.cast(fragments.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Presses a view of the dialog of this type shown last. */
    public static void press(Activity screen, Class<? extends DialogFragment> type, int viewId) {
        tap(dialog(screen, type).getView().findViewById(viewId));
        Steps.idle();
    }

    /** The confirm button of the tips dialog shown last. */
    public static void confirm(Activity screen) {
        // A TipsDialog's confirm is its dialog_select_confirm_tv view.
        press(screen, com.jaltatia.foundation.dialog.TipsDialog.class, R.id.dialog_select_confirm_tv);
    }

    /** Runs the main thread for a few seconds, as the device takes its time. */
    public static void later() {
        // idleFor also advances the clock, so posts delayed up to three seconds run as well, which
        // a plain idle would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The text of a TextView of the screen. */
    public static String text(Activity screen, int viewId) {
        return ((TextView) screen.findViewById(viewId)).getText().toString();
    }

    /** The right-hand value of a setting row. */
    public static String right(View item) {
        return ((TextView) item.findViewById(R.id.item_right_tv)).getText().toString();
    }

    /** Whether an AnimationSwitch of the screen shows on. */
    public static boolean switchShowsOn(Activity screen, int switchId) {
        android.widget.ImageView background = screen.findViewById(switchId).findViewById(R.id.animation_switch_bg_iv);
        // A switch with no drawable yet reads as off instead of failing on a null drawable.
        return background.getDrawable() != null
                && shadowOf(background.getDrawable()).getCreatedFromResId() == R.drawable.switch_bg_on;
    }

    /** Clicks the switch of a setting row. */
    public static void flip(View item) {
        tap(item.findViewById(R.id.item_right_switch));
        Steps.idle();
    }

    /** Closes a page and reopens it from the screen below. */
    public static Activity reopen(Activity below, Activity page, int viewId) throws Exception {
        // The page is finished and the screen below resumed before the row is tapped again, so the
        // new page loads fresh state.
        page.finish();
        SettingSteps.returnTo(below, page);
        return SettingSteps.open(below, viewId);
    }
}
