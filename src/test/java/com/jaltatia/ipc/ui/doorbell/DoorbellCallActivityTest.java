package com.jaltatia.ipc.ui.doorbell;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.service.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoorbellCallActivityTest {

    @Test
    public void aRingShownOverTheAppOpensTheCallScreen() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000020", "secret123");
        main = DeviceSteps.addCamera(main, "BELL1234123412345", "Front door", "");
        runStartedServices();

        DeviceSteps.sdk().doorbellRings(DeviceSteps.deviceId("BELL1234123412345"), "Someone rings");
        Steps.idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        popup.findViewById(R.id.popup_window_push_bg_layout).performClick();
        // The call screen plays the doorbell's video on part 5's window controller, so the test
        // stops at the screen the tap opens.
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(DoorbellCallActivity.class.getName(), call.getComponent().getClassName());
        assertArrayEquals(new long[]{DeviceSteps.deviceId("BELL1234123412345")}, call.getLongArrayExtra("extra_device_id"));
        assertEquals(15000L, call.getLongExtra("left_time", 0));
    }

    /** Runs the services the app started (the push service among them), as the system would. */
    private static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Steps.idle();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (PushService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
            }
        }
    }
}
