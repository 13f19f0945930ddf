/*
 * Static step helpers for device settings tests. They open the settings of a display recorder
 * added to the account, read texts from views and setting items, release a seek bar at a given x,
 * press a button of a tips dialog that is shown, and move the main looper's clock forward. All of
 * them work on screens the caller already holds, and sdk passes through to DeviceSteps, so both
 * sets of helpers act on the same fake SDK.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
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
import static com.jaltatia.ipc.Steps.tap;

/** Steps of the screens of device settings II (control, Wi-Fi, faces, firmware, ...). */
public final class SettingMoreSteps {

    /**
     * No instances: only the static helpers are used.
     */
    private SettingMoreSteps() {
    }

    public static IPCAppContextJNI sdk() {
        return DeviceSteps.sdk();
    }

    /** Logs in, adds a camera display (a recorder of sub type 3 with one channel) and opens its settings. */
    public static DeviceSettingActivity displaySettings() throws Exception {
        android.app.Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        // The recorder is put into the fake SDK, and given its sub type and serial number, before
        // it is added by id, so it already has them when it is added.
        sdk().putRecorder(SettingSteps.RECORDER, "Hall", "nvrPass1", 1).SetSubType(3);
        sdk().setSerialNumber(SettingSteps.RECORDER, "SN-HALL");
        main = DeviceSteps.addById(main, SettingSteps.RECORDER, "nvrPass1");
        Activity overview = SettingSteps.open(main, R.id.devicelist_list_item_setting_iv);
        // The overview opens from the list item's setting icon and the settings from its title bar
        // right icon; the cast holds only if that icon leads to a DeviceSettingActivity.
        return (DeviceSettingActivity) SettingSteps.open(overview, R.id.title_bar_right_iv);
    }

    /** Lets go of a seek bar of a screen (measured 1000 wide) at this x, on its track. */
    public static void release(View bar, int x) throws Exception {
        bar.forceLayout(); // measured at 1000 again, though the window may have laid it out at its own width since
        // Exact specs of 1000 by 100 fix the bar's size, so the same x always falls on the same
        // place of the track, whatever width the window gave it.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // The touch y is the top padding plus the bar's thumbRadius, read by reflection. A bar
        // without that field gets 50 instead, the middle of its 100-high measure. Any other
        // reflection error is thrown from the method.
        int y = bar.getPaddingTop();
        try {
            java.lang.reflect.Field radius = bar.getClass().getDeclaredField("thumbRadius");
            radius.setAccessible(true);
            y += ((Number) radius.get(bar)).intValue();
        } catch (NoSuchFieldException e) {
            y = 50;
        }
        long now = android.os.SystemClock.uptimeMillis();
        // Down and up at the same point and time make a tap with no drag in between; the idle then
        // runs whatever the release posted.
        bar.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        bar.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, x, y, 0));
        Steps.idle();
    }

    /** The right text of a setting item of the screen. */
    public static String rightText(Activity screen, int itemId) {
        // Looks for item_right_tv inside the item's view, so itemId must be a setting item that
        // has that child.
        return text(screen.findViewById(itemId), R.id.item_right_tv);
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
        // Only a TipsDialog that is visible counts, so a dialog that was dismissed but is still
        // listed is passed over. The first match is pressed and the method returns. Any button
        // value other than 2 or 1 presses neutral.
        for (Fragment fragment : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TipsDialog && ((TipsDialog) fragment).isVisible()) {
                tap(fragment.getView().findViewById(button == 2 ? R.id.dialog_select_confirm_tv
                        : button == 1 ? R.id.dialog_select_cancel_tv : R.id.dialog_select_neutral_tv));
                Steps.idle();
                return;
            }
        }
        // Reached when no visible tips dialog is found, so the test fails at the press instead of
        // at a later assertion.
        throw new AssertionError("no tips dialog");
    }

    /** Lets the main thread's clock run on (animations and delayed steps). */
    public static void wait(int seconds) {
        // idleFor moves the paused main looper's clock forward by the given seconds and runs
        // everything that falls due; for example, wait(1) runs a step delayed by up to one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
