/*
 * Switches video messages on for a camera that supports them and checks the result on a page
 * opened anew. It also checks that a request the device refuses leaves the switch off, with the
 * device's message shown in a toast. Each test builds its own camera and settings page, so the
 * refusal affects only the tap that follows it.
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
public class SettingVideoMsgFragmentTest {

    @Test
    public void videoMessagesAreSwitchedOnAndShownOnAgain() throws Exception {
        SettingSteps.cameraWith("mIsSupportVideoMsg");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity videoMsg = SettingSteps.open(settings, R.id.setting_video_msg_item);
        assertTrue(SettingSteps.page(videoMsg) instanceof SettingVideoMsgFragment);
        assertFalse(SettingGtoZMoreSteps.on(videoMsg, R.id.setting_video_msg_switch));

        // The switch's state is read back from a new page after this one finishes, so it must have
        // been stored, not only drawn.
        tap(videoMsg.findViewById(R.id.setting_video_msg_switch));
        Steps.idle();
        videoMsg.finish();
        Activity again = SettingSteps.open(settings, R.id.setting_video_msg_item);
        assertTrue(SettingGtoZMoreSteps.on(again, R.id.setting_video_msg_switch));
    }

    @Test
    public void aRefusedSwitchGoesBackAndShowsTheDevicesMessage() throws Exception {
        SettingSteps.cameraWith("mIsSupportVideoMsg");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity videoMsg = SettingSteps.open(settings, R.id.setting_video_msg_item);
        // Set before the tap so that the switch's own request is the one refused; the toast text
        // carries the same code.
        DeviceSteps.sdk().refuseNextRequest(-40210);
        tap(videoMsg.findViewById(R.id.setting_video_msg_switch));
        Steps.idle();
        assertEquals("Request failed (-40210).", SettingSteps.toast());
        assertFalse(SettingGtoZMoreSteps.on(videoMsg, R.id.setting_video_msg_switch));
    }
}
