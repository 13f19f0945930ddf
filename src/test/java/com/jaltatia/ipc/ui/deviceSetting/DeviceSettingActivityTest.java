package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DeviceSettingActivityTest {

    @Test
    public void eachEntryOfACamerasSettingsOpensItsScreen() throws Exception {
        SettingSteps.cameraWith("mIsSupportWeather", "mIsSupportAudioAlarmClock", "mSupportLocalStorage");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        assertEquals("Porch", ((android.widget.TextView) settings.findViewById(R.id.device_name_tv)).getText().toString());
        assertNotNull(settings.getSettingFragment());

        ViewGroup items = (ViewGroup) settings.getSettingFragment().getView();
        ArrayList<String> opened = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (item instanceof SettingItemView && item.getVisibility() == View.VISIBLE) {
                opened.add(SettingSteps.screenOpenedBy(settings, item));
            }
        }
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
        DeviceSteps.sdk().putRecorder(SettingSteps.RECORDER, "Yard", "nvrPass1", 2);
        DeviceSteps.sdk().setSerialNumber(SettingSteps.RECORDER, "SN-YARD");
        main = DeviceSteps.addById(main, SettingSteps.RECORDER, "nvrPass1");

        Activity overview = SettingSteps.open(main, R.id.devicelist_list_item_setting_iv);
        assertEquals(NVROverviewActivity.class, overview.getClass());
        RecyclerView channels = overview.findViewById(R.id.nvr_overview_channel_rv);
        assertEquals(2, channels.getAdapter().getItemCount());
        ArrayList<View> names = new ArrayList<>();
        channels.findViewsWithText(names, "Yard 2", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, names.size());

        DeviceSettingActivity settings = (DeviceSettingActivity) SettingSteps.open(overview, R.id.title_bar_right_iv);
        assertTrue(settings.getSettingFragment() instanceof NVRSettingFragment);
        ViewGroup items = (ViewGroup) settings.getSettingFragment().getView();
        ArrayList<String> opened = new ArrayList<>();
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (item instanceof SettingItemView && item.getVisibility() == View.VISIBLE) {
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
}
