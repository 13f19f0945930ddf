package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaltatia.ipc.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A doorbell's own settings: its ring reminder and its visitor alerts (the cloud's). */
@RunWith(RobolectricTestRunner.class)
public class SettingDoorbellTest {

    private static final String BELL = "BELL1234123412347";

    @Test
    public void aDoorbellsSettingsShowItsVisitorAlertsOffAndItsRingReminderIsSwitchedOn() throws Exception {
        Activity settings = doorbellSettings();
        assertEquals(settings.getString(R.string.setting_closed),
                SettingGtoZSteps.right(settings.findViewById(R.id.setting_people_visit_item)));

        tap(settings.findViewById(R.id.setting_bell_ring_item).findViewById(R.id.item_right_switch));
        SettingMoreSteps.wait(1);
        assertTrue(SettingSteps.switchOn(settings.findViewById(R.id.setting_bell_ring_item)));
    }

    @Test
    public void theVisitorAlertsAreSwitchedOnOnTheBlocklistAndShownOnTheSettings() throws Exception {
        DeviceSteps.sdk().putCloudPlan(BELL, 0, 0, "7-day recordings, 1 month", 30, 7);
        Activity settings = doorbellSettings();
        Activity alerts = SettingSteps.open(settings, R.id.setting_people_visit_item);
        assertTrue(SettingSteps.page(alerts) instanceof SettingFaceCompareFragment);
        tap(alerts.findViewById(R.id.setting_face_compare_switch_item).findViewById(R.id.item_right_switch));
        Steps.idle();
        alerts.findViewById(R.id.setting_face_compare_black_list_layout).performClick(); // 0 px until issue 27
        Steps.idle();

        AppStart.back(alerts, settings);
        assertEquals(settings.getString(R.string.setting_face_compare_black_list),
                SettingGtoZSteps.right(settings.findViewById(R.id.setting_people_visit_item)));
    }

    /** Logs in, adds a doorbell and opens its settings. */
    private static Activity doorbellSettings() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000023", "secret123");
        DeviceSteps.sdk().putCamera(BELL, "Front door", "").SetSubType(4);
        return SettingSteps.settingsOf(DeviceSteps.addById(main, BELL, ""));
    }
}
