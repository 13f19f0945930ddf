/*
 * Drives the camera's voice command switch through the settings screen under Robolectric. A camera
 * with the audio command capability is set up, its settings page is opened, and the switch page is
 * opened from the audio command item. After each tap, Steps.idle() lets queued work finish before
 * anything is asserted. One test checks that the switched-on state is shown again on a freshly
 * opened page; the other has the sdk refuse the request and checks the toast and the unchanged
 * switch.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.widget.ImageView;

import com.fast.ipc.R;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class SettingAudioCommandTest {

    @Test
    public void voiceCommandsAreSwitchedOnAndShownOnAgain() throws Exception {
        SettingSteps.cameraWith("mIsSupportAudioCommand");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        // A camera set up this way starts with voice commands off, so the item's right text is the
        // closed-state string.
        assertEquals(settings.getString(R.string.setting_close_state),
                SettingMoreSteps.rightText(settings, R.id.setting_audio_command_item));
        Activity command = SettingSteps.open(settings, R.id.setting_audio_command_item);
        assertTrue(SettingSteps.page(command) instanceof SettingAudioCommandFragment);
        tap(command.findViewById(R.id.setting_audio_command_switch));
        Steps.idle();
        assertTrue(switchOn(command));

        // Finishing the first page before reopening means the second check reads state loaded by a
        // new page, not the view that was tapped.
        command.finish();
        Activity again = SettingSteps.open(settings, R.id.setting_audio_command_item);
        assertTrue(switchOn(again));
    }

    @Test
    public void aRefusedSwitchShowsTheDevicesMessageAndStaysOff() throws Exception {
        SettingSteps.cameraWith("mIsSupportAudioCommand");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity command = SettingSteps.open(settings, R.id.setting_audio_command_item);
        // The refusal is armed before the tap, so it hits the switch's request; the toast is
        // expected to quote the code given here.
        SettingMoreSteps.sdk().refuseNextRequest(-40210);
        tap(command.findViewById(R.id.setting_audio_command_switch));
        Steps.idle();
        assertEquals("Request failed (-40210).", SettingSteps.toast());
        assertTrue(!switchOn(command));
    }

    private static boolean switchOn(Activity screen) {
        // The switch item contains an animation_switch_bg_iv image, and its state is read from
        // that image.
        ImageView background = screen.findViewById(R.id.setting_audio_command_switch).findViewById(R.id.animation_switch_bg_iv);
        // Robolectric's shadow records which resource the drawable was loaded from; only
        // switch_bg_on counts as on, so any other background reads as off.
        return shadowOf(background.getDrawable()).getCreatedFromResId() == R.drawable.switch_bg_on;
    }
}
