/*
 * Exercises a camera's face comparison settings, reached by openFaceComparison through the last
 * row of the detection list. The tests switch comparison on, change its alarm mode or its face
 * source, then close and reopen the page from the same settings screen to see the value the fake
 * device kept. faceComparisonOnThatCanWarn prepares a camera with a storage card and
 * face-comparison alarm capability and returns the comparison page already switched on. checked
 * reads which alarm mode shows its tick. Failures are injected with refuseNextRequest just before
 * the tap they should hit.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaltatia.ipc.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingFaceCompareTest {

    @Test
    public void faceComparisonIsSwitchedOnAndShownOnAgain() throws Exception {
        // Only comparison support is set, so the switch starts off.
        SettingSteps.cameraWith("mIsSupportFaceComparison");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity compare = openFaceComparison(settings);
        assertTrue(SettingSteps.page(compare) instanceof SettingFaceCompareFragment);
        // The wait lets the page load its state from the device before the switch is read.
        SettingMoreSteps.wait(1);
        assertFalse(SettingSteps.switchOn(compare.findViewById(R.id.setting_face_compare_switch_item)));
        tap(compare.findViewById(R.id.setting_face_compare_switch_item).findViewById(R.id.item_right_switch));
        Steps.idle();

        // Finished without returnTo; openFaceComparison opens a fresh page from the same settings
        // screen.
        compare.finish();
        Activity again = openFaceComparison(settings);
        SettingMoreSteps.wait(1);
        assertTrue(SettingSteps.switchOn(again.findViewById(R.id.setting_face_compare_switch_item)));
    }

    @Test
    public void theFaceComparisonsAlarmModeIsSetToLightAndShownAgain() throws Exception {
        Activity compare = faceComparisonOnThatCanWarn();
        // None is the starting alarm mode for this camera.
        String none = compare.getString(R.string.setting_ipc_warning_mode_none);
        assertEquals(none, SettingGtoZSteps.right(compare.findViewById(R.id.setting_face_comparison_msg_alarm_item)));
        Activity mode = SettingSteps.open(compare, R.id.setting_face_comparison_msg_alarm_item);
        assertTrue(SettingSteps.page(mode) instanceof SettingDetectionMsgAlarmModeFragment);
        tap(mode.findViewById(R.id.setting_msg_alarm_mode_light_item));
        Steps.idle();
        // checked returns a row's tick visibility: VISIBLE for the chosen mode, GONE for the
        // others.
        assertEquals(View.VISIBLE, checked(mode, R.id.setting_msg_alarm_mode_light_item));
        assertEquals(View.GONE, checked(mode, R.id.setting_msg_alarm_mode_none_item));
        // The mode page is finished and the comparison page resumed, so its row reloads and shows
        // the light label.
        mode.finish();
        SettingSteps.returnTo(compare, mode);
        assertEquals(compare.getString(R.string.setting_ipc_warning_mode_light),
                SettingGtoZSteps.right(compare.findViewById(R.id.setting_face_comparison_msg_alarm_item)));

        Activity again = SettingSteps.open(compare, R.id.setting_face_comparison_msg_alarm_item);
        assertEquals(View.VISIBLE, checked(again, R.id.setting_msg_alarm_mode_light_item));
    }

    @Test
    public void aRefusedAlarmModeShowsTheDevicesMessageAndKeepsTheMode() throws Exception {
        Activity mode = SettingSteps.open(faceComparisonOnThatCanWarn(), R.id.setting_face_comparison_msg_alarm_item);
        // Only the next request fails, and its toast carries this code in the text asserted below.
        SettingMoreSteps.sdk().refuseNextRequest(-40230);
        tap(mode.findViewById(R.id.setting_msg_alarm_mode_both_item));
        Steps.idle();
        assertEquals("Request failed (-40230).", SettingSteps.toast());
        // The refused change leaves the tick on none.
        assertEquals(View.VISIBLE, checked(mode, R.id.setting_msg_alarm_mode_none_item));
    }

    @Test
    public void theFaceComparisonTakesItsFacesFromTheCloudOnceChosenAndShowsItAgain() throws Exception {
        // Comparison is enabled with both card and cloud galleries supported, and the source row
        // starts on the card.
        SettingSteps.cameraWith("mIsSupportFaceComparison", "mIsFaceComparisonEnabled", "mIsSupportFaceGallery",
                "mIsSupportCloudFaceGallery");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity compare = openFaceComparison(settings);
        SettingMoreSteps.wait(1);
        View source = compare.findViewById(R.id.face_compare_data_source_switch_item);
        assertEquals(compare.getString(R.string.setting_micro_sdcard), SettingGtoZSteps.right(source));
        // A single tap on the source row moves it from card to cloud.
        tap(source);
        Steps.idle();
        assertEquals(compare.getString(R.string.cloud_storage),
                SettingGtoZSteps.right(compare.findViewById(R.id.face_compare_data_source_switch_item)));

        compare.finish();
        Activity again = openFaceComparison(settings);
        SettingMoreSteps.wait(1);
        assertEquals(again.getString(R.string.cloud_storage),
                SettingGtoZSteps.right(again.findViewById(R.id.face_compare_data_source_switch_item)));
    }

    /**
     * A camera whose face comparison can sound and light an alarm, recording to a working card (the
     * comparison's faces come from it): its face comparison, switched on.
     */
    private static Activity faceComparisonOnThatCanWarn() throws Exception {
        SettingSteps.cameraWith("mIsSupportFaceComparison", "mIsRecordPlanEnable");
        // Card sizes are in bytes: 16L << 30 is 16 GiB and 32L << 30 is 32 GiB.
        SettingMoreSteps.sdk().insertStorageCard(SettingGtoZSteps.cameraId(), 2, 16L << 30, 32L << 30);
        // The face-comparison bit mask from LinkageCapabilityBean is given twice to eventAlarms
        // for this camera.
        long fc = com.jaltatia.ipc.bean.LinkageCapabilityBean.TPW_IPC_LINKAGE_CAPABILITY_BIT_MASK_FC;
        SettingMoreSteps.sdk().eventAlarms(SettingGtoZSteps.cameraId(), 0, fc, fc);
        Activity compare = openFaceComparison(SettingSteps.cameraSettings());
        tap(compare.findViewById(R.id.setting_face_compare_switch_item).findViewById(R.id.item_right_switch));
        Steps.idle();
        return compare;
    }

    /** Whether a mode of the alarm mode page shows its check. */
    private static int checked(Activity mode, int itemId) {
        // Returns the tick image's visibility rather than a boolean, so tests compare it with the
        // View constants.
        return mode.findViewById(itemId).findViewById(R.id.item_right_dynamic_iv).getVisibility();
    }

    private static Activity openFaceComparison(DeviceSettingActivity settings) throws Exception {
        RecyclerView detections = settings.findViewById(R.id.detection_list_rv);
        // A RecyclerView has no child views until it is measured and laid out; a 1080 by 1920
        // layout gives the rows room, and the last laid-out child is tapped.
        detections.measure(0, 0);
        detections.layout(0, 0, 1080, 1920);
        tap(detections.getChildAt(detections.getChildCount() - 1));
        // next returns the activity that the tap started from the settings screen.
        return com.jaltatia.ipc.DeviceSteps.next(settings);
    }
}
