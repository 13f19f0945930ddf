/*
 * Drives a doorbell's settings the way a user would. doorbellSettings logs in, puts a camera with
 * subtype 4 under BELL on the fake device layer, adds it by id and opens its settings. The tests
 * then read or tap rows there and on pages opened from it, idling or waiting after each tap so the
 * device's answers land before anything is asserted. Cloud plans are put before the settings open;
 * the seen face is put after they open but before the alerts page opens.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.ui.face.FaceSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaltatia.ipc.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A doorbell's own settings: its ring reminder and its visitor alerts (the cloud's). */
@RunWith(RobolectricTestRunner.class)
public class SettingDoorbellTest {

    /**
     * Used both to put the doorbell on the fake layer and to add it from the device list;
     * DeviceSteps.deviceId maps it to the numeric id that the face fixture takes.
     */
    private static final String BELL = "BELL1234123412347";

    @Test
    public void aDoorbellsSettingsShowItsVisitorAlertsOffAndItsRingReminderIsSwitchedOn() throws Exception {
        // No cloud plan is put here, and the visitor row's right-hand value reads as closed.
        Activity settings = doorbellSettings();
        assertEquals(settings.getString(R.string.setting_closed),
                SettingGtoZSteps.right(settings.findViewById(R.id.setting_people_visit_item)));

        // The ring reminder's switch is tapped once, then a one-step wait lets the device's reply
        // apply before the switch is read.
        tap(settings.findViewById(R.id.setting_bell_ring_item).findViewById(R.id.item_right_switch));
        SettingMoreSteps.wait(1);
        assertTrue(SettingSteps.switchOn(settings.findViewById(R.id.setting_bell_ring_item)));
    }

    @Test
    public void theVisitorAlertsAreSwitchedOnOnTheBlocklistAndShownOnTheSettings() throws Exception {
        // The plan for BELL is put before the settings open, so the alerts page finds it when
        // loaded.
        DeviceSteps.sdk().putCloudPlan(BELL, 0, 0, "7-day recordings, 1 month", 30, 7);
        Activity settings = doorbellSettings();
        Activity alerts = SettingSteps.open(settings, R.id.setting_people_visit_item);
        assertTrue(SettingSteps.page(alerts) instanceof SettingFaceCompareFragment);
        // Alerts are switched on, then the blocklist is chosen; each tap is followed by idle so
        // its request completes before the next.
        tap(alerts.findViewById(R.id.setting_face_compare_switch_item).findViewById(R.id.item_right_switch));
        Steps.idle();
        tap(alerts.findViewById(R.id.setting_face_compare_black_list_layout));
        Steps.idle();

        // Going back resumes the settings screen, whose visitor row then shows the blocklist label
        // instead of closed.
        AppStart.back(alerts, settings);
        assertEquals(settings.getString(R.string.setting_face_compare_black_list),
                SettingGtoZSteps.right(settings.findViewById(R.id.setting_people_visit_item)));
    }

    @Test
    public void aVisitorTheDoorbellSawIsPutOnTheVisitorAlertsAllowlist() throws Exception {
        DeviceSteps.sdk().putCloudPlan(BELL, 0, 0, "7-day recordings, 1 month", 30, 7);
        Activity settings = doorbellSettings();
        // The sighting is stamped ten minutes ago in epoch seconds: currentTimeMillis / 1000 minus
        // 600.
        DeviceSteps.sdk().cameraSeesFace(DeviceSteps.deviceId(BELL), FaceSteps.picture("visitor", 1).getPath(),
                System.currentTimeMillis() / 1000 - 600, 30);
        Activity alerts = SettingSteps.open(settings, R.id.setting_people_visit_item);
        // As in the previous test, alerts are switched on before the allowlist is used.
        tap(alerts.findViewById(R.id.setting_face_compare_switch_item).findViewById(R.id.item_right_switch));
        Steps.idle();
        RecyclerView allowlist = alerts.findViewById(R.id.white_list_rv);
        // The allowlist's first cell opens a page of strange faces; its first face is picked and
        // the action button adds it.
        tap(FaceSteps.cell(allowlist, 0));
        Activity operate = DeviceSteps.next(alerts);
        tap(FaceSteps.cell(operate.findViewById(R.id.setting_operate_strange_face_list_rv), 0));
        tap(operate.findViewById(R.id.setting_operation_action_btn));
        Steps.idle();
        // Returning resumes the alerts page before its allowlist adapter is counted.
        SettingSteps.returnTo(alerts, operate);
        // the visitor, then the add and remove tiles
        assertEquals(3, allowlist.getAdapter().getItemCount());
    }

    /** Logs in, adds a doorbell and opens its settings. */
    private static Activity doorbellSettings() throws Exception {
        // Login first, then the camera is put, so addById can find BELL with subtype 4 when it
        // adds it.
        Activity main = Steps.loginFromTheDeviceList("13800000023", "secret123");
        DeviceSteps.sdk().putCamera(BELL, "Front door", "").SetSubType(4);
        return SettingSteps.settingsOf(DeviceSteps.addById(main, BELL, ""));
    }
}
