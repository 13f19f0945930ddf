/*
 * Fills a camera's custom recording plan with whole-day recording for every day of the week and
 * saves it. The activity is launched directly with the values the SD card plan page would pass.
 * The first-visit guide is tapped away twice, and select-all opens a dialog whose whole-day choice
 * is applied. After saving, the page finishes and the device holds seven plan entries.
 */
package com.jaltatia.ipc.ui.deviceSetting.recordPlan;

import android.app.Activity;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingActivity;
import com.jaltatia.ipc.ui.deviceSetting.SettingSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class SettingRecordPlanCustomActivityTest {

    @Test
    public void aWholeWeekOfTimedRecordingIsSavedAndThePageCloses() throws Exception {
        // a camera that records to its card, up to four periods a day
        SettingSteps.set(SettingSteps.cameraWith("mSupportLocalStorage"), "mRecordPlanMaxSection", 4);
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        long deviceId = DeviceSteps.deviceId(SettingSteps.CAMERA);
        // the SD card plan page's "edit" entry opens the custom plan with these values
        SettingRecordPlanCustomActivity.launch(settings, settings.getSettingFragment(), deviceId, 0, -1);
        Activity plan = DeviceSteps.next(settings);
        assertEquals(SettingRecordPlanCustomActivity.class, plan.getClass());

        // the guide covers the page on a first visit: its type hint, then its drawing hint, tapped away
        tap(plan.findViewById(R.id.guide_layout));
        tap(plan.findViewById(R.id.guide_layout));
        tap(plan.findViewById(R.id.record_custom_select_all_tv));
        Steps.idle();
        tap(dialog((FragmentActivity) plan).getView().findViewById(R.id.dialog_record_week_plan_whole_day_layout));
        Steps.idle();
        tap(plan.findViewById(R.id.title_bar_right_tv));
        Steps.idle();

        // saved: the custom plan's page closes, and the device keeps one period a day
        assertTrue(plan.isFinishing());
        // Seven entries, one per weekday: the whole-day choice leaves one period on each day,
        // within the limit of four set on the camera.
        assertEquals(7, IPCApplication.instance.getAppContext().devGetRecordCustomPlanBeans(deviceId, -1, 0).size());
    }

    /**
     * Returns the first DialogFragment in the fragment manager, here the one select-all showed,
     * and fails the test if none is found.
     */
    private static DialogFragment dialog(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                return (DialogFragment) fragment;
            }
        }
        throw new AssertionError("no dialog");
    }
}
