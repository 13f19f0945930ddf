/*
 * Robolectric tests of a multi-sensor camera's sensor interaction switch. The switch is turned on
 * and stays on after the screen is reopened; closing it brings up a tips dialog whose cancel
 * button keeps it on; and a refused request keeps it off and shows the device's message.
 * multiSensorSettings builds the camera with two sensor channels and a linkage before it opens the
 * settings.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.jaltatia.ipc.ui.deviceSetting.SettingGtoZSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

/** A multi-sensor camera's interaction between its sensors. */
@RunWith(RobolectricTestRunner.class)
public class SettingMultiSensorInteractFragmentTest {

    @Test
    public void theSensorsInteractionIsSwitchedOnAndShownAgainAndClosingItAsksFirst() throws Exception {
        DeviceSettingActivity settings = multiSensorSettings();
        // Before anything is changed, the settings item's right text reads the close string.
        assertEquals(settings.getString(R.string.common_close), text(settings, R.id.setting_multi_sensor_interact_item_right_tv));
        Activity interact = SettingSteps.open(settings, R.id.setting_multi_sensor_interact_item);
        assertTrue(SettingSteps.page(interact) instanceof SettingMultiSensorInteractFragment);
        assertFalse(SettingGtoZMoreSteps.on(interact, R.id.setting_multi_sensor_interact_switch));
        tap(interact.findViewById(R.id.setting_multi_sensor_interact_switch));
        later();
        assertTrue(SettingGtoZMoreSteps.on(interact, R.id.setting_multi_sensor_interact_switch));

        Activity again = reopen(settings, interact, R.id.setting_multi_sensor_interact_item);
        assertTrue(SettingGtoZMoreSteps.on(again, R.id.setting_multi_sensor_interact_switch));
        // closing it asks first; cancelled, it stays on
        tap(again.findViewById(R.id.setting_multi_sensor_interact_switch));
        com.jaltatia.ipc.Steps.idle();
        // In pressTips, button 1 is cancel, so the switch must still be on afterwards.
        SettingMoreSteps.pressTips(again, 1);
        assertTrue(SettingGtoZMoreSteps.on(again, R.id.setting_multi_sensor_interact_switch));
    }

    @Test
    public void aRefusedInteractionShowsTheDevicesMessageAndStaysOff() throws Exception {
        Activity interact = SettingSteps.open(multiSensorSettings(), R.id.setting_multi_sensor_interact_item);
        // The refusal is set up after the screen is open, so it hits the switch's request and not
        // the requests made while opening.
        sdk().refuseNextRequest(-40230);
        tap(interact.findViewById(R.id.setting_multi_sensor_interact_switch));
        later();
        assertEquals("Request failed (-40230).", SettingSteps.toast());
        assertFalse(SettingGtoZMoreSteps.on(interact, R.id.setting_multi_sensor_interact_switch));
    }

    /** A panorama and close-up camera (two sensors, the second a fish eye) linked: its settings. */
    private static DeviceSettingActivity multiSensorSettings() throws Exception {
        DeviceBean camera = SettingSteps.cameraWith("mIsSupportMultiSensor");
        ArrayList<ChannelBean> sensors = new ArrayList<>();
        for (int sensor = 0; sensor < 2; sensor++) {
            // The two channels are built the same way except for the name suffix and the last
            // argument, which is true only for sensor 1.
            sensors.add(new ChannelBean(sensor, true, true, false, true, true, true, true, false, false, true,
                    "Porch " + sensor, true, true, true, 0, "", "", "", false, "", false, true, 0, 0, 0, 0, 0,
                    false, sensor == 1));
        }
        // The channel list is set on the bean before the settings open, so the settings are built
        // with both sensors.
        camera.setChannelList(sensors);
        sdk().sensorLinkage(camera.getDeviceID(), 1, 1, 2);
        return SettingSteps.cameraSettings();
    }
}
