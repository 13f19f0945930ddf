/*
 * Tests the device control page of a camera with LED and microphone volume capabilities. The LED
 * switch is tapped, the microphone bar is released at half, and the picture is turned 180 degrees
 * anticlockwise on the screen control page. After both pages are finished and the control page is
 * reopened, all three values are shown again.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.common.VolumeSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class SettingDeviceControlTest {

    @Test
    public void theLedTheMicrophoneVolumeAndThePictureTurnedAroundAreSavedAndShownAgain() throws Exception {
        SettingSteps.cameraWith("mSupportLED", "mIsSupportMicrophoneVolume");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity control = SettingSteps.open(settings, R.id.setting_device_control_item);
        assertTrue(SettingSteps.page(control) instanceof SettingDeviceControlFragment);
        // The LED and volume are read only after SettingMoreSteps.wait(1); they start off and at
        // "0%".
        SettingMoreSteps.wait(1);
        assertFalse(SettingSteps.switchOn(control.findViewById(R.id.setting_led_item)));
        assertEquals("0%", SettingMoreSteps.text(control, R.id.setting_microphone_volume_percent_tv));

        tap(control.findViewById(R.id.setting_led_item).findViewById(R.id.item_right_switch));
        Steps.idle();
        // the thumb let go half way along the bar
        VolumeSeekBar microphone = control.findViewById(R.id.setting_microphone_volume_seekbar);
        // An exact 1000 by 100 measure gives the custom bar a real size before it receives a touch
        // event.
        microphone.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // The progress is set directly and only the lift of the finger is sent. The "50%" expected
        // after reopening shows that the saved value is this progress, not one derived from the
        // touch position at 0,0.
        microphone.setProgress(50);
        long now = SystemClock.uptimeMillis();
        microphone.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        Steps.idle();

        Activity screen = SettingSteps.open(control, R.id.setting_image_convert_item);
        assertTrue(SettingSteps.page(screen) instanceof SettingDeviceScreenControlFragment);
        tap(screen.findViewById(R.id.screen_control_anticlockwise_180_layout));
        Steps.idle();
        // Choosing the anticlockwise 180 option shows its check mark and hides the one on the
        // original orientation.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.screen_control_anticlockwise_180_selected_iv).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.screen_control_origin_selected_iv).getVisibility());

        // opened again
        screen.finish();
        // Both pages are finished, so the reopened control page loads every value again.
        control.finish();
        Activity again = SettingSteps.open(settings, R.id.setting_device_control_item);
        SettingMoreSteps.wait(1);
        assertTrue(SettingSteps.switchOn(again.findViewById(R.id.setting_led_item)));
        assertEquals("50%", SettingMoreSteps.text(again, R.id.setting_microphone_volume_percent_tv));
        // The image convert item's right text names the chosen orientation.
        assertEquals(again.getString(R.string.setting_screen_convert_anticlockwise_180), SettingMoreSteps.text(
                again.findViewById(R.id.setting_image_convert_item), R.id.item_right_tv));
    }
}
