package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingFaceCompareTest {

    @Test
    public void faceComparisonIsSwitchedOnAndShownOnAgain() throws Exception {
        SettingSteps.cameraWith("mIsSupportFaceComparison");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity compare = openFaceComparison(settings);
        assertTrue(SettingSteps.page(compare) instanceof SettingFaceCompareFragment);
        SettingMoreSteps.wait(1);
        assertFalse(SettingSteps.switchOn(compare.findViewById(R.id.setting_face_compare_switch_item)));
        compare.findViewById(R.id.setting_face_compare_switch_item).findViewById(R.id.item_right_switch).performClick();
        Steps.idle();

        compare.finish();
        Activity again = openFaceComparison(settings);
        SettingMoreSteps.wait(1);
        assertTrue(SettingSteps.switchOn(again.findViewById(R.id.setting_face_compare_switch_item)));
    }

    private static Activity openFaceComparison(DeviceSettingActivity settings) throws Exception {
        RecyclerView detections = settings.findViewById(R.id.detection_list_rv);
        detections.measure(0, 0);
        detections.layout(0, 0, 1080, 1920);
        detections.getChildAt(detections.getChildCount() - 1).performClick();
        return com.jaltatia.ipc.DeviceSteps.next(settings);
    }
}
