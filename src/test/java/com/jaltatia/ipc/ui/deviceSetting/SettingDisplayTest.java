/*
 * Tests a display device's settings for brightness, polling, stretch mode, volume and smart awake,
 * all on one settings screen. Each value page is opened from its item, changed and finished; the
 * settings screen is read only after it is returned to, so its right texts reflect what the page
 * saved. Smart awake is switched directly on the screen. The polling page is reopened at the end
 * to check its saved state.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class SettingDisplayTest {

    @Test
    public void aCameraDisplaysBrightnessPollingStretchVolumeAndSmartAwakeAreSavedAndShownAgain() throws Exception {
        // A display device set up by SettingMoreSteps starts with brightness "0" and polling off.
        DeviceSettingActivity settings = SettingMoreSteps.displaySettings();
        assertEquals("0", SettingMoreSteps.rightText(settings, R.id.screen_brightness_item));
        assertEquals(settings.getString(R.string.setting_display_polling_off),
                SettingMoreSteps.rightText(settings, R.id.screen_polling_config_item));

        // brightness: the top level of five
        Activity brightness = SettingSteps.open(settings, R.id.screen_brightness_item);
        assertTrue(SettingSteps.page(brightness) instanceof SettingBrightnessDeviceFragment);
        // Releasing at 999 takes the bar to its top, shown as "5", the highest of five levels.
        SettingMoreSteps.release(brightness.findViewById(R.id.brightness_seekbar), 999);
        brightness.finish();
        SettingSteps.returnTo(settings, brightness);
        // The item shows the level number itself, not a percentage.
        assertEquals("5", SettingMoreSteps.rightText(settings, R.id.screen_brightness_item));

        Activity polling = SettingSteps.open(settings, R.id.screen_polling_config_item);
        assertTrue(SettingSteps.page(polling) instanceof SettingDisplayPollingFragment);
        tap(polling.findViewById(R.id.polling_on_layout));
        Steps.idle();
        // Choosing polling on marks that option with its select icon.
        assertEquals(View.VISIBLE, polling.findViewById(R.id.polling_on_select_iv).getVisibility());
        polling.finish();
        SettingSteps.returnTo(settings, polling);
        assertEquals(settings.getString(R.string.setting_display_polling_on),
                SettingMoreSteps.rightText(settings, R.id.screen_polling_config_item));

        Activity stretch = SettingSteps.open(settings, R.id.screen_strectch_mode_item);
        assertTrue(SettingSteps.page(stretch) instanceof SettingDisplayStretchModeFragment);
        tap(stretch.findViewById(R.id.stretch_horizon_item));
        Steps.idle();
        stretch.finish();
        SettingSteps.returnTo(settings, stretch);
        // The stretch item's right text names the horizon mode chosen on its page.
        assertEquals(settings.getString(R.string.setting_display_stretch_mode_horizon),
                SettingMoreSteps.rightText(settings, R.id.screen_strectch_mode_item));

        Activity volume = SettingSteps.open(settings, R.id.display_volume_item);
        assertTrue(SettingSteps.page(volume) instanceof SettingDisplayVolumeFragment);
        // The volume bar released past its range is expected to save the maximum, shown as "100%".
        SettingMoreSteps.release(volume.findViewById(R.id.volume_seekbar), 999);
        volume.finish();
        SettingSteps.returnTo(settings, volume);
        assertEquals("100%", SettingMoreSteps.rightText(settings, R.id.display_volume_item));

        // smart awake, switched on
        tap(settings.findViewById(R.id.smart_awake_item).findViewById(R.id.item_right_switch));
        Steps.idle();
        // Switching smart awake on shows a tip toast in addition to turning the switch on.
        assertEquals(settings.getString(R.string.setting_display_smartawake_enable_on_tip), SettingSteps.toast());
        assertTrue(SettingSteps.switchOn(settings.findViewById(R.id.smart_awake_item)));

        // the pages opened again show what was saved
        Activity again = SettingSteps.open(settings, R.id.screen_polling_config_item);
        // On a reopened page polling is still selected, and the interval settings are expected to
        // be visible while polling is on.
        assertEquals(View.VISIBLE, again.findViewById(R.id.polling_on_select_iv).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.interval_set_layout).getVisibility());
    }
}
