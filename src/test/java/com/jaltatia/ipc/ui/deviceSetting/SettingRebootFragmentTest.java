/*
 * Robolectric tests for the reboot page opened from a camera's settings. They ask for a reboot,
 * confirm it in the dialog tagged "SettingRebootFragment", follow the progress button through the
 * reboot, and check the hint once the device is back. ShadowChoreographer is paused while the
 * reboot starts so the bar's animation frames do not run ahead. The main looper is then idled past
 * SettingGtoZMoreSdk.REBOOT_MILLIS to let the device return. A separate test leaves the page at
 * the moment of return, and another checks that the timed reboot switch and its time come back on
 * reopening.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.core.SettingGtoZMoreSdk;
import com.jaltatia.ipc.ui.account.AccountSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class SettingRebootFragmentTest {

    @Test
    public void aRebootIsAskedSentAndTheDeviceComesBack() throws Exception {
        SettingSteps.cameraWith();
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity reboot = SettingSteps.open(settings, R.id.setting_reboot_item);
        assertTrue(SettingSteps.page(reboot) instanceof SettingRebootFragment);
        TextView button = reboot.findViewById(R.id.reboot_progress_button);
        // Before anything is sent, the button shows the plain reboot text.
        assertEquals(reboot.getString(R.string.device_setting_reboot_button_text), button.getText().toString());

        tap(button);
        Steps.idle();
        // The dialog's title is checked through the same tag that the press below uses.
        assertEquals(reboot.getString(R.string.device_setting_reboot_warning_dialog_text),
                AccountSteps.dialogTitle(reboot, "SettingRebootFragment"));
        // as on a phone, the bar's frames wait for the clock rather than move it on
        ShadowChoreographer.setPaused(true);
        // Presses button 2 of the dialog with that tag to confirm the reboot.
        AccountSteps.press(reboot, "SettingRebootFragment", 2);
        // the device is rebooting: the bar starts and no hint shows yet
        TextView hint = reboot.findViewById(R.id.reboot_hint_tv);
        assertEquals(View.GONE, hint.getVisibility());
        // The progress text is formatted with 0: the bar has just started.
        assertEquals(reboot.getString(R.string.device_setting_reboot_progress_button_text, 0), button.getText().toString());
        // it comes back 30 s later
        ShadowChoreographer.setPaused(false);
        // REBOOT_MILLIS plus a 2000 ms margin lets the device come back and the bar's remaining
        // frames run to the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SettingGtoZMoreSdk.REBOOT_MILLIS + 2000));
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(reboot.getString(R.string.device_setting_reboot_button_text),
                button.getText().toString());
        // The hint text begins with "Rebooted at", and the button is back to its plain text.
        assertTrue(hint.getText().toString().startsWith("Rebooted at"));
    }

    @Test
    public void leavingRightAfterTheDeviceComesBackClosesTheScreenQuietly() throws Exception {
        SettingSteps.cameraWith();
        Activity reboot = SettingSteps.open(SettingSteps.cameraSettings(), R.id.setting_reboot_item);
        tap(reboot.findViewById(R.id.reboot_progress_button));
        Steps.idle();
        // as on a phone, the bar's frames wait for the clock rather than move it on
        ShadowChoreographer.setPaused(true);
        AccountSteps.press(reboot, "SettingRebootFragment", 2);
        // Exactly REBOOT_MILLIS, with no margin: the device is back, but with frames paused the
        // bar has not finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SettingGtoZMoreSdk.REBOOT_MILLIS));

        // the device is back and the person leaves at once, before the bar has finished
        reboot.onBackPressed();
        Steps.destroy(reboot);
        ShadowChoreographer.setPaused(false);
        // The paused frames are let go and 3 s are run after the page is destroyed; the test only
        // needs the page to end destroyed without anything failing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(reboot.isDestroyed());
    }

    @Test
    public void theTimedRebootIsSwitchedOnAndShownAgain() throws Exception {
        SettingSteps.cameraWith("mIsSupportTimingReboot");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity reboot = SettingSteps.open(settings, R.id.setting_reboot_item);
        // The reboot time row is hidden while the timed reboot is off.
        assertEquals(View.GONE, reboot.findViewById(R.id.reboot_time_setting_linearLayout).getVisibility());

        tap(reboot.findViewById(R.id.setting_auto_reboot_switch));
        Steps.idle();
        reboot.finish();
        Activity again = SettingSteps.open(settings, R.id.setting_reboot_item);
        assertTrue(SettingGtoZMoreSteps.on(again, R.id.setting_auto_reboot_switch));
        assertEquals(View.VISIBLE, again.findViewById(R.id.reboot_time_setting_linearLayout).getVisibility());
        // The time is read from the reopened page's decor view and shows midnight, because no time
        // was chosen.
        assertEquals("00:00:00", SettingMoreSteps.text(again.getWindow().getDecorView(), R.id.reboot_time_show_tv));
    }
}
