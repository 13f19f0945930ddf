package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.core.IPCAppContextJNI;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Steps of the screens of device settings II (control, Wi-Fi, faces, firmware, ...). */
public final class SettingMoreSteps {

    private SettingMoreSteps() {
    }

    public static IPCAppContextJNI sdk() {
        return DeviceSteps.sdk();
    }

    /** The text of a TextView of the screen. */
    public static String text(Activity screen, int viewId) {
        return ((TextView) screen.findViewById(viewId)).getText().toString();
    }

    /** The text of a TextView within a view (e.g. a setting item's right text). */
    public static String text(android.view.View view, int viewId) {
        return ((TextView) view.findViewById(viewId)).getText().toString();
    }

    /** Presses a button (0 neutral, 1 cancel, 2 confirm) of the tips dialog that the screen shows. */
    public static void pressTips(Activity screen, int button) {
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TipsDialog && ((TipsDialog) fragment).isVisible()) {
                fragment.getView().findViewById(button == 2 ? R.id.dialog_select_confirm_tv
                        : button == 1 ? R.id.dialog_select_cancel_tv : R.id.dialog_select_neutral_tv).performClick();
                Steps.idle();
                return;
            }
        }
        throw new AssertionError("no tips dialog");
    }

    /** Lets the main thread's clock run on (animations and delayed steps). */
    public static void wait(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
