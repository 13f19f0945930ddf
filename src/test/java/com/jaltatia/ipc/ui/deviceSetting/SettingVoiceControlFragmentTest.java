/*
 * Switches voice control on for a recorder's display setting, reached through the device list's
 * settings icon and the overview page's title bar. The recorder is put in place, given mSubType
 * and a serial number before it is added, so the added device carries those values. After the
 * switch, the page's toast is checked and the state is read from a page opened again from
 * settings.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class SettingVoiceControlFragmentTest {

    @Test
    public void aCameraDisplaysVoiceControlIsSwitchedOnAndShownAgain() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        // mSubType is set on the fake recorder before addById, so the device list adds it with
        // that value already in place.
        SettingSteps.set(DeviceSteps.sdk().putRecorder(SettingSteps.RECORDER, "Hall", "nvrPass1", 1), "mSubType", 3);
        DeviceSteps.sdk().setSerialNumber(SettingSteps.RECORDER, "SN-HALL");
        main = DeviceSteps.addById(main, SettingSteps.RECORDER, "nvrPass1");
        Activity overview = SettingSteps.open(main, R.id.devicelist_list_item_setting_iv);
        Activity settings = SettingSteps.open(overview, R.id.title_bar_right_iv);
        Activity voice = SettingSteps.open(settings, R.id.voice_control_item);
        assertTrue(SettingSteps.page(voice) instanceof SettingVoiceControlFragment);
        assertFalse(SettingSteps.switchOn(voice.findViewById(R.id.voice_control_set_item)));

        // The tap goes to the item's inner switch, item_right_switch, not to the row around it.
        tap(voice.findViewById(R.id.voice_control_set_item).findViewById(R.id.item_right_switch));
        Steps.idle();
        assertEquals(voice.getString(R.string.setting_display_voice_control_enable), SettingSteps.toast());
        voice.finish();
        Activity again = SettingSteps.open(settings, R.id.voice_control_item);
        assertTrue(SettingSteps.switchOn(again.findViewById(R.id.voice_control_set_item)));
    }
}
