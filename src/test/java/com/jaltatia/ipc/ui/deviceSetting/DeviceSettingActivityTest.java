/*
 * Opens the settings of cameras, recorders and camera displays from the device list. It checks
 * that their entries open the right screens, that switched and chosen values show again after the
 * screen is closed and reopened, and that refused requests and deletions behave as expected.
 * Devices are set up in the fake cloud through DeviceSteps.sdk() and the SettingSteps helpers,
 * with supported features turned on by field name. displayWithAFishEyeChannel, pictureMode and
 * channelSettings are chained so that a display's first channel row exists before its settings are
 * opened. Dialogs are found through the fragment manager under their tag.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import com.jaltatia.ipc.common.TPCommonEditTextCombine;

import static com.jaltatia.ipc.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeviceSettingActivityTest {

    @Test
    public void eachEntryOfACamerasSettingsOpensItsScreen() throws Exception {
        // The named fields are turned on for the camera before its settings open; the visible
        // entries, and so the expected list below, follow from them.
        SettingSteps.cameraWith("mIsSupportWeather", "mIsSupportAudioAlarmClock", "mSupportLocalStorage");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        assertEquals("Porch", ((android.widget.TextView) settings.findViewById(R.id.device_name_tv)).getText().toString());
        assertNotNull(settings.getSettingFragment());

        ViewGroup items = (ViewGroup) settings.getSettingFragment().getView();
        ArrayList<String> opened = new ArrayList<>();
        // Only the direct children of the setting fragment's root are visited, so an item nested
        // inside another group would not be collected.
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (item instanceof SettingItemView && item.getVisibility() == View.VISIBLE) {
                TextView title = ((SettingItemView) item).getTitleTv();
                // The message is built before the check runs, so an item without an ID fails on
                // getResourceEntryName even when its title is fine.
                assertTrue(item.getResources().getResourceEntryName(item.getId()) + " has no title",
                        title.getVisibility() == View.VISIBLE && title.length() > 0);
                // screenOpenedBy gives the entry's resource name and, after the > sign, the screen
                // its tap opened; the list keeps the children's layout order.
                opened.add(SettingSteps.screenOpenedBy(settings, item));
            }
        }
        // The expected list must match in order as well as in content.
        assertEquals(Arrays.asList("setting_about_device_item>SettingAboutDeviceFragment",
                "setting_cloud_storage_item>CloudServiceActivity",
                "setting_device_control_item>SettingDeviceControlFragment",
                "setting_device_offline_alarm_item>SettingDeviceOfflineAlarmFragment",
                "setting_reboot_item>SettingRebootFragment",
                "setting_sd_card_record_item>SettingSdcardRecordFragment",
                "setting_voice_alarm_item>SettingVoiceAlarmFragment",
                "setting_weather_item>SettingWeatherFragment"), opened);
    }

    @Test
    public void aRecordersOverviewListsItsChannelsAndOpensItsSettingsWhoseEntriesOpenTheirScreens() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        // The recorder has two channels, which the overview's adapter must count below; the serial
        // number is set before the add.
        DeviceSteps.sdk().putRecorder(SettingSteps.RECORDER, "Yard", "nvrPass1", 2);
        DeviceSteps.sdk().setSerialNumber(SettingSteps.RECORDER, "SN-YARD");
        main = DeviceSteps.addById(main, SettingSteps.RECORDER, "nvrPass1");

        Activity overview = SettingSteps.open(main, R.id.devicelist_list_item_setting_iv);
        assertEquals(NVROverviewActivity.class, overview.getClass());
        RecyclerView channels = overview.findViewById(R.id.nvr_overview_channel_rv);
        assertEquals(2, channels.getAdapter().getItemCount());
        ArrayList<View> names = new ArrayList<>();
        // Yard 2 is the second channel's name and must occur exactly once among the channel rows
        // shown.
        channels.findViewsWithText(names, "Yard 2", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, names.size());

        DeviceSettingActivity settings = (DeviceSettingActivity) SettingSteps.open(overview, R.id.title_bar_right_iv);
        // The recorder's settings use NVRSettingFragment, whose items are walked the same way as
        // the camera's.
        assertTrue(settings.getSettingFragment() instanceof NVRSettingFragment);
        ViewGroup items = (ViewGroup) settings.getSettingFragment().getView();
        ArrayList<String> opened = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (item instanceof SettingItemView && item.getVisibility() == View.VISIBLE) {
                TextView title = ((SettingItemView) item).getTitleTv();
                assertTrue(item.getResources().getResourceEntryName(item.getId()) + " has no title",
                        title.getVisibility() == View.VISIBLE && title.length() > 0);
                opened.add(SettingSteps.screenOpenedBy(settings, item));
            }
        }
        // the hide-channel entry is a switch: it opens no screen
        assertEquals(Arrays.asList("setting_about_recorder_item>SettingAboutDeviceFragment",
                "setting_device_offline_alarm_item>SettingDeviceOfflineAlarmFragment",
                "setting_hide_channel_item",
                "setting_reboot_item>SettingRebootFragment"), opened);
    }

    @Test
    public void aMultiSensorCameraShowsItsCoverInPlaceOfThePicture() throws Exception {
        SettingSteps.cameraWith("mIsSupportMultiSensor");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_multi_sensor_cover).getVisibility());
    }
    @Test
    public void deletingACameraWithoutACloudPlanAsksToDeleteTheCameraByNameAndDeletesIt() throws Exception {
        // With no field names, cameraWith sets up the camera without extra features.
        SettingSteps.cameraWith();
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        tap(settings.findViewById(R.id.delete_device_btn));
        Steps.idle();
        // The confirm dialog is a DialogFragment under the tag IPCSettingFragment; its expected
        // text is the online-device message formatted with Porch.
        View dialog = ((androidx.fragment.app.DialogFragment) settings.getSupportFragmentManager()
                .findFragmentByTag("IPCSettingFragment")).getView();
        assertEquals(settings.getString(R.string.setting_sure_to_delete_online_device, "Porch"),
                ((android.widget.TextView) dialog.findViewById(R.id.dialog_tips_content_tv)).getText().toString());
        tap(dialog.findViewById(R.id.dialog_select_confirm_tv));
        Steps.idle();
        // Confirming the delete finishes the settings screen; the test checks that, not the list.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aCameraDisplaysFishEyeChannelGetsItsDisplayModeFromTheDialogAndShowsItAgain() throws Exception {
        Activity main = displayWithAFishEyeChannel();
        Activity channel = channelSettings(main);
        // Before any choice, the fish eye item shows type 0 as its value.
        assertEquals(channel.getString(R.string.camera_display_set_fisheye_type_0), SettingGtoZSteps.right(channel.findViewById(R.id.setting_fisheye_item)));
        chooseWallMount(channel);
        String wall = channel.getString(R.string.camera_display_set_fisheye_type_4);
        assertEquals(wall, SettingGtoZSteps.right(channel.findViewById(R.id.setting_fisheye_item)));

        // Finishing and reopening the channel's settings must still show the wall mount, so the
        // value outlives the screen that set it.
        channel.finish();
        assertEquals(wall, SettingGtoZSteps.right(channelSettings(main).findViewById(R.id.setting_fisheye_item)));
    }

    @Test
    public void aRefusedFishEyeModeShowsTheDevicesMessageAndTheOldMode() throws Exception {
        Activity channel = channelSettings(displayWithAFishEyeChannel());
        // The next request to the fake device is refused with this code. The toast must carry the
        // same number in parentheses, and the fish eye value stays on type 0.
        DeviceSteps.sdk().refuseNextRequest(-40230);
        chooseWallMount(channel);
        assertEquals("Request failed (-40230).", SettingSteps.toast());
        assertEquals(channel.getString(R.string.camera_display_set_fisheye_type_0), SettingGtoZSteps.right(channel.findViewById(R.id.setting_fisheye_item)));
    }

    @Test
    public void theHeatMapIsSwitchedOnAndShownAgain() throws Exception {
        SettingSteps.cameraWith("mIsSupportHeatMap");
        // Unlike cameraSettings, the camera is added by ID with its password here, and settingsOf
        // opens the settings from that list.
        Activity main = DeviceSteps.addById(Steps.loginFromTheDeviceList("13800000000", "secret123"), SettingSteps.CAMERA,
                "camPass1");
        DeviceSettingActivity settings = SettingSteps.settingsOf(main);
        tap(settings.findViewById(R.id.setting_heat_map_item).findViewById(R.id.item_right_switch));
        Steps.idle();
        assertTrue(SettingGtoZMoreSteps.itemOn(settings, R.id.setting_heat_map_item));
        // The settings are closed and opened again from the list, and the switch must still be on.
        settings.finish();
        assertTrue(SettingGtoZMoreSteps.itemOn(SettingSteps.settingsOf(main), R.id.setting_heat_map_item));
    }

    @Test
    public void theWifiNetworkOfTheCameraIsShown() throws Exception {
        SettingSteps.cameraWith("mIsSupportConnectWifi");
        // The fake cloud reports the camera on HomeNet, which the Wi-Fi item must show as its
        // value.
        DeviceSteps.sdk().onWifi(SettingSteps.CAMERA, "HomeNet", 3);
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_wifi_item).getVisibility());
        assertEquals("HomeNet", SettingGtoZSteps.right(settings.findViewById(R.id.setting_wifi_item)));
    }

    @Test
    public void aDisplayChannelsRemotePlayIsSwitchedOnAndShownAgain() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        // The display has one channel, and SetSubType(3) is called on the bean before it is added.
        com.jaltatia.ipc.bean.DeviceBean display = DeviceSteps.sdk().putRecorder(SettingSteps.RECORDER, "Hall", "nvrPass1", 1);
        display.SetSubType(3);
        // The camera is added first, so that its device ID exists for channel 0 to be bound to by
        // reflection.
        main = DeviceSteps.addCamera(main, SettingSteps.CAMERA, "Porch", "camPass1");
        // its channel shows a camera of the brand that the person has in the account too
        org.robolectric.util.ReflectionHelpers.setField(display.getChannelBeanByID(0), "mChannelBindedDeviceID",
                DeviceSteps.deviceId(SettingSteps.CAMERA));
        org.robolectric.util.ReflectionHelpers.setField(display.getChannelBeanByID(0), "mManufacturers", "FAST");
        // Picture mode is turned on so that the channel row Hall 1 exists for channelSettings, and
        // the Hall row is then tapped open.
        main = pictureMode(DeviceSteps.addById(main, SettingSteps.RECORDER, "nvrPass1"));
        tap(com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest.rowOf(main.findViewById(R.id.fragment_devicelist_viewpager), "Hall"));
        Steps.idle();

        Activity channel = channelSettings(main);
        tap(channel.findViewById(R.id.setting_remote_play_item).findViewById(R.id.item_right_switch));
        Steps.idle();
        assertTrue(SettingGtoZMoreSteps.itemOn(channel, R.id.setting_remote_play_item));
        // Besides the switch, the status item's value must read as normal.
        assertEquals(channel.getString(R.string.setting_display_remote_play_status_normal),
                SettingGtoZSteps.right(channel.findViewById(R.id.setting_remote_play_status_item)));
        channel.finish();
        assertTrue(SettingGtoZMoreSteps.itemOn(channelSettings(main), R.id.setting_remote_play_item));
    }

    @Test
    public void mediaEncryptionIsTurnedOffWithTheDevicePassword() throws Exception {
        SettingSteps.cameraWith("mIsSupportMediaEncrypt", "mMediaEncryptStatus");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        // Turning the switch off first asks in a confirm dialog and then for the device password,
        // both under the IPCSettingFragment tag.
        tap(settings.findViewById(R.id.setting_device_pwd_item).findViewById(R.id.item_right_switch));
        Steps.idle();
        tap(dialog(settings, "IPCSettingFragment").findViewById(R.id.dialog_select_confirm_tv));
        // the password dialog opens the keyboard after 200 ms
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The tag is looked up again after the wait, and now gives the password dialog.
        View password = dialog(settings, "IPCSettingFragment");
        Steps.findEditText(password).setText("camPass1");
        tap(password.findViewById(R.id.dialog_with_elements_confirm_btn));
        Steps.idle();
        // With the correct password the switch is off and the fix-password item is gone.
        assertFalse(SettingSteps.switchOn(settings.findViewById(R.id.setting_device_pwd_item)));
        assertEquals(View.GONE, settings.findViewById(R.id.setting_fix_device_pwd_item).getVisibility());
    }

    @Test
    public void theDevicePasswordIsChangedAfterTheOldOneAndAWrongOldOneIsRefused() throws Exception {
        SettingSteps.cameraWith("mIsSupportMediaEncrypt", "mMediaEncryptStatus");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        // The fix-password item opens a separate password page, where one field takes the old
        // password and then the new one.
        tap(settings.findViewById(R.id.setting_fix_device_pwd_item));
        Activity password = DeviceSteps.next(settings);
        TPCommonEditTextCombine field = password.findViewById(R.id.account_modify_pwd_et);
        field.getClearEditText().setText("wrongPass");
        tap(password.findViewById(R.id.account_modify_long_btn));
        Steps.idle();
        // A wrong old password keeps the page open and shows the incorrect-old-password text under
        // the field.
        assertEquals(password.getString(R.string.account_old_pwd_incorrect), field.getUnderHintTv().getText().toString());

        field.getClearEditText().setText("camPass1");
        tap(password.findViewById(R.id.account_modify_long_btn));
        Steps.idle();
        field.getClearEditText().setText("newPass9");
        tap(password.findViewById(R.id.account_modify_long_btn));
        Steps.idle();
        // The new password is confirmed in a dialog tagged AccountModifyActivity; the page then
        // finishes and the fake device holds the new password.
        tap(dialog(password, "AccountModifyActivity").findViewById(R.id.dialog_select_confirm_tv));
        Steps.idle();
        assertTrue(password.isFinishing());
        assertEquals("newPass9", DeviceSteps.sdk().worldDevice(SettingSteps.CAMERA).getPassword());
    }

    @Test
    public void aRecorderHidesItsInactiveChannelsAndPushesItsMessagesOnceSwitchedOnAsItsSettingsShowAgain() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        // SettingSteps.set turns on message push on the recorder bean before the add.
        SettingSteps.set(DeviceSteps.sdk().putRecorder(SettingSteps.RECORDER, "Yard", "nvrPass1", 2), "mSupportMessagePush", true);
        DeviceSteps.sdk().setSerialNumber(SettingSteps.RECORDER, "SN-YARD");
        main = DeviceSteps.addById(main, SettingSteps.RECORDER, "nvrPass1");
        Activity overview = SettingSteps.open(main, R.id.devicelist_list_item_setting_iv);
        Activity settings = SettingSteps.open(overview, R.id.title_bar_right_iv);
        // Work delayed by up to 300 ms runs before the channel push item is read; that item stays
        // gone until recorder push is on.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, settings.findViewById(R.id.setting_channel_msg_push_item).getVisibility());
        tap(settings.findViewById(R.id.setting_hide_channel_item).findViewById(R.id.item_right_switch));
        Steps.idle();
        tap(settings.findViewById(R.id.setting_nvr_msg_push_item).findViewById(R.id.item_right_switch));
        Steps.idle();
        // Switching recorder push on makes the channel push item visible.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.setting_channel_msg_push_item).getVisibility());

        settings.finish();
        // Reopened from the same overview, with the same 300 ms wait, both switches must read on.
        Activity again = SettingSteps.open(overview, R.id.title_bar_right_iv);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertTrue(SettingSteps.switchOn(again.findViewById(R.id.setting_hide_channel_item)));
        assertTrue(SettingSteps.switchOn(again.findViewById(R.id.setting_nvr_msg_push_item)));
    }

    @Test
    public void aCameraDisplaysChannelIsHiddenAndThenDeletedFromItsSettings() throws Exception {
        Activity channel = channelSettings(displayWithAFishEyeChannel());
        View hide = channel.findViewById(R.id.setting_hide_channel_item);
        tap(hide.findViewById(R.id.item_right_switch));
        Steps.idle();
        // Hiding turns the switch on, and deleting then empties the display's channel list.
        assertTrue(SettingSteps.switchOn(hide));

        tap(channel.findViewById(R.id.delete_channel_from_nvr_btn));
        Steps.idle();
        // The check reads the app's own device data, not the fake cloud.
        assertTrue(com.jaltatia.ipc.app.IPCApplication.instance.getAppContext()
                .devGetDeviceBeanById(DeviceSteps.deviceId(SettingSteps.RECORDER), 0).getChannelList().isEmpty());
    }

    /** The dialog that a screen shows under this tag (its fragment's view). */
    private static View dialog(Activity screen, String tag) {
        // Throws a NullPointerException when nothing is shown under the tag, so callers idle
        // before looking.
        return ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * Logs in and adds a camera display whose channel shows a fish eye camera that the person has
     * in the account too; the device list, in its list mode, with the display's row opened.
     */
    private static Activity displayWithAFishEyeChannel() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        // One channel, with fish eye support and its config turned on by field name and
        // SetSubType(3) set on the bean, all before the display is added.
        com.jaltatia.ipc.bean.DeviceBean display = DeviceSteps.sdk().putRecorder(SettingSteps.RECORDER, "Hall", "nvrPass1", 1);
        display.SetSubType(3);
        SettingSteps.set(display, "mIsSupportFishEye", true);
        SettingSteps.set(display, "mIsSupportSetFishEyeConfig", true);
        main = DeviceSteps.addCamera(main, SettingSteps.CAMERA, "Porch", "camPass1");
        // Channel 0 is bound by reflection to the camera added just before, which must exist by
        // then.
        org.robolectric.util.ReflectionHelpers.setField(display.getChannelBeanByID(0), "mChannelBindedDeviceID",
                DeviceSteps.deviceId(SettingSteps.CAMERA));
        // the display's fish eye asks how it is mounted, then the list
        Activity install = DeviceSteps.addById(main, SettingSteps.RECORDER, "nvrPass1");
        tap(install.findViewById(R.id.device_add_fish_to_device_list_btn));
        // Picture mode follows, so the list has a row for each channel for channelSettings.
        main = pictureMode(com.jaltatia.ipc.AppStart.follow(install));
        tap(com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest.rowOf(main.findViewById(R.id.fragment_devicelist_viewpager), "Hall"));
        Steps.idle();
        return main;
    }

    /** The device list's tools: its picture mode, a row for each channel. */
    private static Activity pictureMode(Activity main) {
        // The left more-tool icon opens a popup in which picture mode is chosen; the same activity
        // is returned so calls can be chained.
        tap(main.findViewById(R.id.devicelist_title_bar_left_more_tool_iv));
        Steps.idle();
        tap(org.robolectric.Shadows.shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.picture_mode_layout));
        Steps.idle();
        return main;
    }

    /** The fish eye item's dialog: the wall mount's tab, its picture mode, confirmed. */
    private static void chooseWallMount(Activity channel) {
        tap(channel.findViewById(R.id.setting_fisheye_item));
        Steps.idle();
        SettingGtoZSteps.press(channel, DisplaySetFishEyeConfigDialog.class, R.id.fish_tab_wall_tv);
        View features = SettingGtoZSteps.dialog(channel, DisplaySetFishEyeConfigDialog.class).getView().findViewById(R.id.fish_eye_feature_controller);
        // The controller is measured and laid out by hand, 1080 wide and at most 600 tall, so it
        // has a size before one of its feature views is fetched and tapped.
        features.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        features.layout(0, 0, 1080, features.getMeasuredHeight());
        tap(((com.jaltatia.ipc.ui.common.FeatureController) features).getFeatureView(10));
        // Confirming sends the choice; when the request is refused the old value stays shown.
        SettingGtoZSteps.press(channel, DisplaySetFishEyeConfigDialog.class, R.id.confirm_tv);
    }

    /** The settings of the display's first channel, from its row's menu in the device list. */
    private static Activity channelSettings(Activity main) throws Exception {
        // Works only after pictureMode, when the channel row Hall 1 exists in the list; a search
        // for Hall alone would also match the display's own row.
        tap(com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest.rowOf(main.findViewById(R.id.fragment_devicelist_viewpager), "Hall 1")
                .findViewById(R.id.devicelist_list_item_setting_layout));
        Steps.idle();
        tap(org.robolectric.Shadows.shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.devicelist_listitem_more_popup_window_setting_layout));
        // The popup's setting entry opens the channel's settings, and that page is returned as the
        // one started from the list.
        return com.jaltatia.ipc.AppStart.follow(main);
    }
}
