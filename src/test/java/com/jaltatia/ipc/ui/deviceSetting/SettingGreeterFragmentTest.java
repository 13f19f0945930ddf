/*
 * Walks a greeter-capable camera through switching the greeter on and setting its intelligent
 * mute. The trigger count is chosen from a dialog list and the mute length from a time wheel.
 * later() idles the main looper three seconds after each change, so the fake device's answers and
 * the animated switches settle before reading. The pages are then finished and reopened from the
 * same settings screen to confirm the values the device kept.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.jaltatia.ipc.ui.deviceSetting.SettingGtoZSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class SettingGreeterFragmentTest {

    @Test
    public void theGreeterIsSwitchedOnWithAnIntelligentMuteAndShownAgain() throws Exception {
        SettingSteps.cameraWith("mIsSupportGreeter");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity greeter = SettingSteps.open(settings, R.id.setting_greeter_item);
        assertTrue(SettingSteps.page(greeter) instanceof SettingGreeterFragment);
        // Waiting before the first read lets the page load the greeter's state.
        later();
        assertFalse(switchShowsOn(greeter, R.id.setting_greeter_switch));
        tap(greeter.findViewById(R.id.setting_greeter_switch));
        later();
        assertTrue(switchShowsOn(greeter, R.id.setting_greeter_switch));

        // intelligent mute: on, after three triggers in a row
        Activity mute = SettingSteps.open(greeter, R.id.setting_greeter_intelligent_mute_entrance_layout);
        assertTrue(SettingSteps.page(mute) instanceof SettingGreeterIntelligentMuteFragment);
        // Mute is switched on here, and on reopening its trigger row is visible.
        tap(mute.findViewById(R.id.setting_greeter_intelligent_mute_switch));
        later();
        // before any choice: the device's two triggers, the fewest offered, ticked in the dialog
        assertEquals("2" + mute.getString(R.string.common_times), text(mute, R.id.setting_greeter_continuous_triggers_tv));
        tap(mute.findViewById(R.id.setting_greeter_continuous_triggers_entrance_layout));
        Steps.idle();
        // dialog finds the trigger dialog fragment; its list is measured and laid out by hand so
        // its rows exist as children.
        RecyclerView triggers = dialog(mute, SettingGreeterMuteTriggersDialog.class).getView().findViewById(R.id.dialog_recyclerview);
        triggers.measure(0, 0);
        triggers.layout(0, 0, 1080, 1920);
        // Row 0 carries the tick, matching the two times shown.
        assertEquals(View.VISIBLE, triggers.getChildAt(0).findViewById(R.id.item_selected_iv).getVisibility());
        // Row 1 is the next count, three, which the row text then shows.
        tap(triggers.getChildAt(1));
        later();
        assertEquals("3" + mute.getString(R.string.common_times), text(mute, R.id.setting_greeter_continuous_triggers_tv));

        // mute for: the device's one minute, then the row two below it on the wheel, confirmed
        String min = mute.getString(R.string.setting_time_unit_min);
        assertEquals("1" + min, text(mute, R.id.setting_greeter_mute_time_length_tv));
        tap(mute.findViewById(R.id.setting_greeter_mute_time_length_entrance_layout));
        Steps.idle();
        // The time picker is taken as the latest dialog shown, not looked up by type.
        Dialog picker = ShadowDialog.getLatestDialog();
        // the minutes are the middle wheel, between the picker's two hidden columns
        Steps.turn(picker.findViewById(R.id.time_picker_dialog_wheel_view).findViewById(R.id.wheelpicker_min), 2);
        // Waiting before confirm lets the wheel settle on its new row.
        later();
        tap(picker.findViewById(R.id.time_picker_dialog_confirm_tv));
        later();
        assertEquals("3" + min, text(mute, R.id.setting_greeter_mute_time_length_tv));

        // opened again, the greeter is on and its mute keeps three triggers and three minutes
        mute.finish();
        // Both pages are closed, so the greeter is opened afresh from settings.
        greeter.finish();
        Activity again = SettingSteps.open(settings, R.id.setting_greeter_item);
        later();
        assertTrue(switchShowsOn(again, R.id.setting_greeter_switch));
        Activity muteAgain = SettingSteps.open(again, R.id.setting_greeter_intelligent_mute_entrance_layout);
        later();
        assertTrue(switchShowsOn(muteAgain, R.id.setting_greeter_intelligent_mute_switch));
        assertEquals(View.VISIBLE, muteAgain.findViewById(R.id.setting_greeter_continuous_triggers_entrance_layout).getVisibility());
        assertEquals("3" + mute.getString(R.string.common_times), text(muteAgain, R.id.setting_greeter_continuous_triggers_tv));
        assertEquals("3" + min, text(muteAgain, R.id.setting_greeter_mute_time_length_tv));
    }
}
