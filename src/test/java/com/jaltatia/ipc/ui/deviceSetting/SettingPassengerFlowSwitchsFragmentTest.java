/*
 * Drives the passenger-flow settings page from a camera's settings and checks that counting, once
 * switched on, is still on after the page is closed and reopened. The first test inserts a storage
 * card through sdk() before the page opens. The second test gives the camera neither the
 * local-storage flag nor a card, and expects the switch to stay off with a toast. Each check of
 * the switch follows later() or Steps.idle(), so a tap's effect is read only after those waits.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.app.IPCApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaltatia.ipc.ui.deviceSetting.SettingGtoZSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class SettingPassengerFlowSwitchsFragmentTest {

    @Test
    public void passengerCountingIsSwitchedOnWithItsLineAndShownAgain() throws Exception {
        SettingSteps.cameraWith("mIsSupportPassengerStatistics", "mSupportLocalStorage");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        // 16L << 30 is 17,179,869,184 bytes (16 GiB) and 32L << 30 is 32 GiB. Shifting a long
        // keeps the values from overflowing int.
        sdk().insertStorageCard(cameraId(), 2, 16L << 30, 32L << 30);
        Activity flow = SettingSteps.open(settings, R.id.setting_passenger_flow_item);
        assertTrue(SettingSteps.page(flow) instanceof SettingPassengerFlowSwitchsFragment);
        later();
        assertFalse(switchShowsOn(flow, R.id.setting_passenger_flow_statistics_switch));
        tap(flow.findViewById(R.id.setting_passenger_flow_statistics_switch));
        later();
        assertTrue(switchShowsOn(flow, R.id.setting_passenger_flow_statistics_switch));

        // the range belt page saves the counting line and goes back
        Activity belt = SettingSteps.open(flow, R.id.setting_passenger_flow_belt_entrance_layout);
        assertEquals(SettingRangeBeltActivity.class, belt.getClass());
        tap(belt.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        assertTrue(belt.isFinishing());
        // The result code is read from the shadow. Nothing here hands it back to the flow page, so
        // the later check rests on the stored setting.
        assertEquals(1, shadowOf(belt).getResultCode());

        // opened again, counting shows on
        flow.finish();
        Activity again = SettingSteps.open(settings, R.id.setting_passenger_flow_item);
        later();
        assertTrue(switchShowsOn(again, R.id.setting_passenger_flow_statistics_switch));
        // Channel 0 of the camera, looked up by its id, must hold the enabled setting. This ties
        // what the page shows to what the app context stored.
        assertTrue(IPCApplication.instance.getAppContext().devGetPassengerFlowSetting(
                DeviceSteps.deviceId(SettingSteps.CAMERA), 0).isEnabled());
    }

    @Test
    public void withoutACardCountingStaysOffAndTheCardIsNamed() throws Exception {
        // There is no mSupportLocalStorage flag and no insertStorageCard call, so the camera has
        // no card.
        SettingSteps.cameraWith("mIsSupportPassengerStatistics");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity flow = SettingSteps.open(settings, R.id.setting_passenger_flow_item);
        tap(flow.findViewById(R.id.setting_passenger_flow_statistics_switch));
        later();
        assertEquals(flow.getString(R.string.setting_open_passenger_flow_switch_hint_no_sdcard), SettingSteps.toast());
        // Once the toast names the missing card, the switch must still show off.
        assertFalse(switchShowsOn(flow, R.id.setting_passenger_flow_statistics_switch));
    }
}
