/*
 * Robolectric test of a camera's night vision, white light intensity and wide dynamic range
 * screens, all reached from device control. Each setting is changed, the screens are finished
 * innermost first with returnTo, and device control is reopened to check what it now shows. The
 * lamp state given to the fake SDK sets the starting values the test checks first: infrared night
 * vision and auto wide dynamic range.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.LampBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaltatia.ipc.ui.deviceSetting.SettingGtoZSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class SettingNightVisionModeFragmentTest {

    @Test
    public void nightVisionTheWhiteLightAndTheWideDynamicRangeAreSavedAndShownAgain() throws Exception {
        SettingSteps.cameraWith();
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        // the camera has an infrared and a smart white lamp, and sees by infrared at night
        sdk().lamp(cameraId(), new LampBean(true, true, true, 0, 3, 0, 0, 0, 0, 0));
        // The lamp state is set after the settings screen opens but before device control does, so
        // device control is the first screen to read it.
        Activity control = SettingSteps.open(settings, R.id.setting_device_control_item);
        later();
        assertEquals(control.getString(R.string.setting_night_vision_inf), right(control.findViewById(R.id.setting_night_vision_mode_item)));
        assertEquals(control.getString(R.string.setting_wide_dynamic_mode_auto), right(control.findViewById(R.id.setting_wide_dynamic_item)));

        // night vision by motion, the white light soft
        Activity night = SettingSteps.open(control, R.id.setting_night_vision_mode_item);
        assertTrue(SettingSteps.page(night) instanceof SettingNightVisionModeFragment);
        assertEquals(View.VISIBLE, night.findViewById(R.id.night_vision_inf_selected_iv).getVisibility());
        tap(night.findViewById(R.id.night_vision_md_layout));
        later();
        assertEquals(View.VISIBLE, night.findViewById(R.id.night_vision_md_selected_iv).getVisibility());
        // Choosing motion must move the selected mark from infrared to motion, so both icons are
        // checked.
        assertEquals(View.GONE, night.findViewById(R.id.night_vision_inf_selected_iv).getVisibility());
        // With motion chosen, the white light item shows the smart standard intensity before it is
        // changed.
        assertEquals(night.getString(R.string.setting_white_light_intensity_smart_standard), right(night.findViewById(R.id.setting_wtl_level_item)));
        Activity light = SettingSteps.open(night, R.id.setting_wtl_level_item);
        assertTrue(SettingSteps.page(light) instanceof SettingIlluminationIntensityFragment);
        tap(light.findViewById(R.id.smart_white_light_soft_layout));
        later();
        assertEquals(View.VISIBLE, light.findViewById(R.id.smart_white_light_soft_selected_iv).getVisibility());
        light.finish();
        // Each screen is finished and returnTo is run before the parent's text is read, so the
        // parent shows the value just chosen.
        SettingSteps.returnTo(night, light);
        assertEquals(night.getString(R.string.setting_white_light_intensity_smart_soft), right(night.findViewById(R.id.setting_wtl_level_item)));
        night.finish();
        SettingSteps.returnTo(control, night);

        // the wide dynamic range adjusted by hand
        Activity wide = SettingSteps.open(control, R.id.setting_wide_dynamic_item);
        assertTrue(SettingSteps.page(wide) instanceof SettingWideDynamicFragment);
        tap(wide.findViewById(R.id.wide_dynamic_manual_linearLayout));
        // Manual is only chosen on the first tap; the title bar's right text saves it.
        tap(wide.findViewById(R.id.title_bar_right_tv));
        later();
        wide.finish();
        SettingSteps.returnTo(control, wide);

        // opened again
        control.finish();
        // Device control is finished and opened again from settings, so its texts come from a
        // fresh screen.
        Activity again = SettingSteps.open(settings, R.id.setting_device_control_item);
        later();
        assertEquals(again.getString(R.string.setting_night_vision_md), right(again.findViewById(R.id.setting_night_vision_mode_item)));
        // After manual is saved, the wide dynamic item's right text is the literal 1 rather than a
        // mode string.
        assertEquals("1", right(again.findViewById(R.id.setting_wide_dynamic_item)));
        Activity nightAgain = SettingSteps.open(again, R.id.setting_night_vision_mode_item);
        assertEquals(View.VISIBLE, nightAgain.findViewById(R.id.night_vision_md_selected_iv).getVisibility());
        // The expected text comes from a string resource, so reading it through the finished night
        // screen still gives the same value.
        assertEquals(night.getString(R.string.setting_white_light_intensity_smart_soft), right(nightAgain.findViewById(R.id.setting_wtl_level_item)));
    }
}
