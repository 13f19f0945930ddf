/*
 * Changes a camera's voice call mode from speech to phone on the device control page and checks
 * the choice on freshly opened pages. The control page's right text is read before and after the
 * change. The mode page's two selection icons then show which mode is stored.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class SettingVoiceCallModeFragmentTest {

    @Test
    public void theChosenVoiceCallModeIsSavedAndShownAgain() throws Exception {
        SettingSteps.cameraWith("mIsSupportSpeech", "mIsSupportVoiceCallMode");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        // Before any change, the control page reports the speech mode, which is the starting point
        // the test moves away from.
        Activity control = SettingSteps.open(settings, R.id.setting_device_control_item);
        assertEquals(control.getString(R.string.setting_voice_call_mode_speech),
                SettingMoreSteps.rightText(control, R.id.setting_voice_call_mode_item));

        Activity mode = SettingSteps.open(control, R.id.setting_voice_call_mode_item);
        assertTrue(SettingSteps.page(mode) instanceof SettingVoiceCallModeFragment);
        tap(mode.findViewById(R.id.phone_mode_relativeLayout));
        Steps.idle();

        // Both pages are closed and reopened from settings, so the label and icons below come from
        // the saved mode.
        mode.finish();
        control.finish();
        Activity again = SettingSteps.open(settings, R.id.setting_device_control_item);
        assertEquals(again.getString(R.string.setting_voice_call_phone_mode),
                SettingMoreSteps.rightText(again, R.id.setting_voice_call_mode_item));
        Activity modeAgain = SettingSteps.open(again, R.id.setting_voice_call_mode_item);
        // Only one of the two icons may show; the phone icon visible and the speech icon gone
        // confirm that the tap replaced the old mode.
        assertEquals(View.VISIBLE, modeAgain.findViewById(R.id.phone_mode_selected_iv).getVisibility());
        assertEquals(View.GONE, modeAgain.findViewById(R.id.speech_mode_selected_iv).getVisibility());
    }
}
