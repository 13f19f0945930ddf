/*
 * Follows a doorbell ring through to the call screen, then through answering and hanging up. The
 * push service the app starts is run by hand with runStartedServices, so that a ring from the fake
 * SDK reaches a push popup. Tapping that popup starts DoorbellCallActivity, and the test builds
 * the activity from the started intent. Looper time is moved on with idleFor wherever the screen
 * acts after a delay.
 */
package com.jaltatia.ipc.ui.doorbell;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.VideoCellView;
import com.jaltatia.ipc.ui.deviceSetting.SettingSteps;
import com.jaltatia.ipc.service.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class DoorbellCallActivityTest {

    @Test
    public void aRingOpensTheCallScreenThatPlaysTheDoorbellIsAnsweredAndHungUp() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000020", "secret123");
        main = DeviceSteps.addCamera(main, "BELL1234123412345", "Front door", "");
        // This drains only the services started so far, so it has to run after login and after the
        // doorbell is added.
        runStartedServices();

        DeviceSteps.sdk().doorbellRings(DeviceSteps.deviceId("BELL1234123412345"), "Someone rings");
        Steps.idle();
        // The push popup is the application's latest popup window, not one owned by main.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(popup.findViewById(R.id.popup_window_push_bg_layout));
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(DoorbellCallActivity.class.getName(), call.getComponent().getClassName());
        assertArrayEquals(new long[]{DeviceSteps.deviceId("BELL1234123412345")}, call.getLongArrayExtra("extra_device_id"));
        // The call intent carries a left_time of 15000.
        assertEquals(15000L, call.getLongExtra("left_time", 0));

        // The call screen plays the doorbell's video while it rings.
        Activity screen = Robolectric.buildActivity(DoorbellCallActivity.class, call).setup().get();
        Steps.idle();
        View cell = cellIn(screen.findViewById(R.id.call_device_video_pager));
        // With neither the loading bar nor the status overlay showing, the cell is playing the
        // video.
        assertEquals(View.GONE, cell.findViewById(R.id.video_cell_view_loading_progress_bar).getVisibility());
        assertEquals(View.GONE, cell.findViewById(R.id.video_cell_view_status_image_and_text).getVisibility());
        assertEquals("Front door", ((TextView) screen.findViewById(R.id.call_caller_name_tv)).getText().toString());

        // Answered: the doorbell is switched to voice-call mode (talk) and the call's clock shows.
        tap(screen.findViewById(R.id.call_answer_btn));
        // Five seconds of looper time lets the answer take effect and the call clock tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, screen.findViewById(R.id.call_answer_layout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.call_calling_layout).getVisibility());
        // The clock shows two digits, a colon and two digits.
        assertTrue(((TextView) screen.findViewById(R.id.call_calling_time_tv)).getText().toString().matches("\\d\\d:\\d\\d"));
        // Reads the device bean back from the app context and expects a voice-call mode of 1 after
        // answering.
        assertEquals(1, IPCApplication.instance.getAppContext()
                .devGetDeviceBeanById(DeviceSteps.deviceId("BELL1234123412345"), 0).getVoiceCallMode());

        // Hung up: the screen says so and closes a second later.
        tap(screen.findViewById(R.id.call_calling_end_btn));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The hang-up toast and the finishing state are checked after one second of looper time.
        assertEquals(screen.getString(R.string.door_bell_call_hang_up), SettingSteps.toast());
        assertTrue(screen.isFinishing());
    }

    /** The video cell inside the call screen's pager. */
    private static View cellIn(View view) {
        // A depth-first search that returns the first VideoCellView in child order, or null if
        // there is none. Views that are not groups end the loop at once.
        if (view instanceof VideoCellView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = cellIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the services the app started (the push service among them), as the system would. */
    private static void runStartedServices() {
        Application app = RuntimeEnvironment.getApplication();
        Steps.idle();
        Intent intent;
        // The queue of started service intents is drained. Only PushService is built and given
        // create and then startCommand with flags 0 and start id 1; other services are dropped.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (PushService.class.getName().equals(intent.getComponent().getClassName())) {
                Robolectric.buildService(PushService.class, intent).create().startCommand(0, 1);
            }
        }
    }
}
