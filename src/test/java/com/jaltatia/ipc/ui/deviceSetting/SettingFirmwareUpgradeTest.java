/*
 * Covers the firmware page of a camera that supports the module spec protocol, set to 1.0.0 while
 * the fake layer offers 1.1.0 with notes. One test upgrades, then reopens to find 1.1.0 current
 * and no newer offer. Another checks that the device list's row menu shows a red-marked upgrade
 * icon until the firmware page has been opened. The last refuses the upgrade request and finds the
 * firmware unchanged. rowMenu opens the popup from a row's more button; icon reads which drawable
 * resource the upgrade image came from.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class SettingFirmwareUpgradeTest {

    @Test
    public void aNewerFirmwareOfferedIsShownAndUpgradedAndThenTheFirmwareIsTheNewest() throws Exception {
        DeviceBean camera = SettingSteps.cameraWith("mIsSupportModuleSpecProtocol");
        // set writes a bean field by name, so the current version is known before the settings
        // open.
        SettingSteps.set(camera, "mFirmwareVersion", "1.0.0");
        SettingMoreSteps.sdk().offerFirmware(SettingSteps.CAMERA, "1.1.0", "Sharper night vision");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();

        Activity firmware = SettingSteps.open(settings, R.id.setting_firmware_item);
        assertTrue(SettingSteps.page(firmware) instanceof SettingFirmwareUpgradeFragment);
        assertEquals("1.0.0", SettingMoreSteps.text(firmware, R.id.current_version_tv));
        assertEquals("1.1.0", SettingMoreSteps.text(firmware, R.id.newest_version_name_tv));
        assertEquals("Sharper night vision", SettingMoreSteps.text(firmware, R.id.firmware_newest_version_info_tv));
        assertEquals(firmware.getString(R.string.setting_upgrade_immediately),
                SettingMoreSteps.text(firmware, R.id.upgrade_progress_button));

        // Pressing upgrade, answering the tips dialog and then waiting lets the fake device report
        // the new version.
        tap(firmware.findViewById(R.id.upgrade_progress_button));
        Steps.idle();
        SettingMoreSteps.pressTips(firmware, 2);
        SettingMoreSteps.wait(3);
        assertEquals("1.1.0", SettingMoreSteps.text(firmware, R.id.current_version_tv));

        // opened again: the device runs the new firmware, and a check finds none newer
        firmware.finish();
        Activity again = SettingSteps.open(settings, R.id.setting_firmware_item);
        assertEquals("1.1.0", SettingMoreSteps.text(again, R.id.current_version_tv));
        // With nothing newer on offer, the newest-version block is hidden and the button becomes a
        // check for new versions.
        assertEquals(View.GONE, again.findViewById(R.id.newest_version_linearLayout).getVisibility());
        assertEquals(again.getString(R.string.setting_firmware_check_new_version),
                SettingMoreSteps.text(again, R.id.upgrade_progress_button));
        tap(again.findViewById(R.id.upgrade_progress_button));
        Steps.idle();
        // A check now toasts that the current firmware is the newest.
        assertEquals(again.getString(R.string.information_tips_current_is_newest_version), SettingSteps.toast());
    }

    @Test
    public void theRowMenuMarksANewFirmwareUntilItsPageWasSeen() throws Exception {
        DeviceBean camera = SettingSteps.cameraWith("mIsSupportModuleSpecProtocol");
        SettingSteps.set(camera, "mFirmwareVersion", "1.0.0");
        SettingMoreSteps.sdk().offerFirmware(SettingSteps.CAMERA, "1.1.0", "Sharper night vision");
        // addById returns the device list activity, which rowMenu reads after the settings visit
        // below.
        Activity main = com.jaltatia.ipc.DeviceSteps.addById(Steps.loginFromTheDeviceList("13800000000", "secret123"),
                SettingSteps.CAMERA, "camPass1");
        // the settings check the firmware
        com.jaltatia.ipc.AppStart.back(SettingSteps.settingsOf(main), main);
        View upgrade = rowMenu(main).findViewById(R.id.devicelist_listitem_more_popup_window_upgrade_layout);
        assertEquals("1.1.0", ((android.widget.TextView) upgrade.findViewById(R.id.devicelist_listitem_more_popup_window_upgrade_tv)).getText().toString());
        // The red drawable marks an upgrade whose page has not yet been seen.
        assertEquals(R.drawable.device_upgrade_with_red_nor, icon(upgrade));

        Steps.tap(upgrade);
        // Tapping the menu's upgrade entry opens settings; follow returns the activity started
        // from main.
        Activity settings = com.jaltatia.ipc.AppStart.follow(main);
        Activity firmware = SettingSteps.open(settings, R.id.setting_firmware_item);
        com.jaltatia.ipc.AppStart.back(firmware, settings);
        com.jaltatia.ipc.AppStart.back(settings, main);
        // Once the firmware page has been opened, the menu shows the plain upgrade icon.
        assertEquals(R.drawable.device_upgrade, icon(rowMenu(main).findViewById(R.id.devicelist_listitem_more_popup_window_upgrade_layout)));
    }

    /** The device list's row menu (its more button). */
    private static View rowMenu(Activity main) {
        Steps.tap(main.findViewById(R.id.devicelist_list_item_setting_iv));
        Steps.idle();
        // The popup is not in the activity's view tree, so the application shadow supplies the
        // latest PopupWindow and its content view.
        return org.robolectric.Shadows.shadowOf(main.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static int icon(View upgrade) {
        android.widget.ImageView icon = upgrade.findViewById(R.id.devicelist_listitem_more_popup_window_upgrade_iv);
        // getCreatedFromResId gives the resource id the drawable was loaded from, so callers
        // compare it with R.drawable ids.
        return org.robolectric.Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aRefusedUpgradeShowsTheDevicesMessageAndLeavesTheFirmware() throws Exception {
        DeviceBean camera = SettingSteps.cameraWith("mIsSupportModuleSpecProtocol");
        SettingSteps.set(camera, "mFirmwareVersion", "1.0.0");
        SettingMoreSteps.sdk().offerFirmware(SettingSteps.CAMERA, "1.1.0", "Sharper night vision");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity firmware = SettingSteps.open(settings, R.id.setting_firmware_item);

        // Set before the button is tapped, so the upgrade request gets the refusal.
        SettingMoreSteps.sdk().refuseNextRequest(-40230);
        tap(firmware.findViewById(R.id.upgrade_progress_button));
        Steps.idle();
        SettingMoreSteps.pressTips(firmware, 2);
        assertEquals("Request failed (-40230).", SettingSteps.toast());
        // The version and the button label stay as they were before the refusal.
        assertEquals("1.0.0", SettingMoreSteps.text(firmware, R.id.current_version_tv));
        assertEquals(firmware.getString(R.string.setting_upgrade_immediately),
                SettingMoreSteps.text(firmware, R.id.upgrade_progress_button));
    }
}
