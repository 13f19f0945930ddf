/*
 * Covers three timed settings of a camera: the offline alarm, the voice alarm and the weather
 * report. Each test opens its page from the device settings and acts on it. It then checks a page
 * opened anew or the values held by the app context, so the result must have reached the stored
 * device state. The voice alarm test checks a refusal: without an audio the save is blocked and no
 * plan is stored. The weather test first waits for the city list, which loads on another thread,
 * before it picks a city.
 */
package com.jaltatia.ipc.ui.deviceSetting.alarm;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.AudioAlarmClockPlanBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingActivity;
import com.jaltatia.ipc.ui.deviceSetting.SettingSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class AlarmSettingsTest {

    @Test
    public void theOfflineAlarmIsSwitchedOnWithItsTimeListAndShownAgain() throws Exception {
        SettingSteps.cameraWith();
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity alarm = SettingSteps.open(settings, R.id.setting_device_offline_alarm_item);
        assertTrue(SettingSteps.page(alarm) instanceof SettingDeviceOfflineAlarmFragment);

        // Switching on is what creates the first time plan, so the count text and the list size
        // below both show 1 although no plan was added by hand.
        tap(alarm.findViewById(R.id.device_offline_alarm_switch_item));
        Steps.idle();
        // the first switch-on saves the default time plan
        assertEquals(alarm.getString(R.string.setting_msg_time_plan_count, 1),
                ((TextView) alarm.findViewById(R.id.alarm_time_select_show_tv)).getText().toString());
        Activity times = SettingSteps.open(alarm, R.id.device_offline_alarm_time_select_relativeLayout);
        assertTrue(SettingSteps.page(times) instanceof SettingDeviceOfflineAlarmTimeListFragment);
        RecyclerView list = times.findViewById(R.id.setting_device_offline_alarm_time_plan_rv);
        assertEquals(1, list.getAdapter().getItemCount());

        // opened again, the page shows the alarm on
        alarm.finish();
        Activity again = SettingSteps.open(settings, R.id.setting_device_offline_alarm_item);
        assertTrue(SettingSteps.switchOn(again.findViewById(R.id.device_offline_alarm_switch_item)));
    }

    @Test
    public void aVoiceAlarmTakesItsRepeatDaysAndWantsAnAudioBeforeItIsSaved() throws Exception {
        SettingSteps.cameraWith("mIsSupportAudioAlarmClock");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity voice = SettingSteps.open(settings, R.id.setting_voice_alarm_item);
        assertTrue(SettingSteps.page(voice) instanceof SettingVoiceAlarmFragment);
        Activity time = SettingSteps.open(voice, R.id.setting_voice_alarm_open_btn);
        assertTrue(SettingSteps.page(time) instanceof SettingAudioAlarmTimeFragment);

        // repeat on Mondays only
        Activity days = SettingSteps.open(time, R.id.setting_alarm_day_item);
        assertTrue(SettingSteps.page(days) instanceof SettingAlarmDayRepeatFragment);
        // Each tap toggles one day; the six days other than Monday are tapped, so Monday is left
        // as the only repeat day.
        for (int day : new int[]{R.id.alarm_day_sunday_item, R.id.alarm_day_tuesday_item, R.id.alarm_day_wednesday_item,
                R.id.alarm_day_thursday_item, R.id.alarm_day_friday_item, R.id.alarm_day_saturday_item}) {
            tap(days.findViewById(day));
        }
        // The days page is left by its back arrow, with no save button, and the chosen days are
        // still expected on the time page.
        tap(days.findViewById(R.id.title_bar_left_back_iv));
        SettingSteps.returnTo(time, days);
        // The expected label comes from the plan bean's own getDayRepeatInfo, so the test follows
        // its wording instead of spelling out day names.
        AudioAlarmClockPlanBean plan = new AudioAlarmClockPlanBean(0, true, "0800,2", "0", "", "");
        assertEquals(plan.getDayRepeatInfo(2), ((TextView) time.findViewById(R.id.setting_alarm_day_item)
                .findViewById(R.id.item_right_tv)).getText().toString());

        // no audio chosen yet: the alarm is not saved
        tap(time.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        // The save is refused with the no-choice hint, the page stays open, and the device's plan
        // list stays empty, so a voice alarm cannot be stored before an audio is chosen.
        assertEquals(time.getString(R.string.setting_alarm_report_no_choice_hint), SettingSteps.toast());
        assertFalse(time.isFinishing());
        assertTrue(IPCApplication.instance.getAppContext().devGetAudioAlarmClockPlanList(
                DeviceSteps.deviceId(SettingSteps.CAMERA), -1, 0).isEmpty());
    }

    @Test
    public void theWeatherReportIsSwitchedOnWithItsCityAndTimeAndShownAgain() throws Exception {
        SettingSteps.cameraWith("mIsSupportWeather");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity weather = SettingSteps.open(settings, R.id.setting_weather_item);
        assertTrue(SettingSteps.page(weather) instanceof SettingWeatherFragment);
        tap(weather.findViewById(R.id.setting_weather_open_btn));
        Steps.idle();

        Activity city = SettingSteps.open(weather, R.id.setting_weather_city_item);
        assertTrue(SettingSteps.page(city) instanceof SettingChooseCityFragment);
        RecyclerView cities = city.findViewById(R.id.choose_city_rv);
        // Waits at most 50 rounds of 100 ms, 5 seconds in all; if the cities are still missing
        // after that, the lookup below finds no row and rows.get(0) throws.
        for (int wait = 0; wait < 50 && !WeatherCityManager.getInstance().hasCities(); wait++) {
            Thread.sleep(100);
        }
        Steps.idle();
        // Laying the list out over 1080 by 1920 creates its rows, so the city's text view can be
        // found among them.
        cities.measure(0, 0);
        cities.layout(0, 0, 1080, 1920);
        ArrayList<View> rows = new ArrayList<>();
        // findViewsWithText matches any text that contains the word, ignoring case; the match is a
        // text inside the row, so its parent is what gets tapped.
        cities.findViewsWithText(rows, "Southport", View.FIND_VIEWS_WITH_TEXT);
        tap(((View) rows.get(0).getParent()));
        Steps.idle();
        SettingSteps.returnTo(weather, city);
        assertEquals("Southport", ((TextView) weather.findViewById(R.id.setting_weather_city_item)
                .findViewById(R.id.item_right_tv)).getText().toString());

        // The time page is confirmed as it opens, adding one report time with its defaults.
        Activity time = SettingSteps.open(weather, R.id.setting_weather_alarm_add_btn);
        tap(time.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        SettingSteps.returnTo(weather, time);
        RecyclerView times = weather.findViewById(R.id.setting_weather_alarm_time_rv);
        assertEquals(1, times.getAdapter().getItemCount());

        // the device keeps the report on, its city and its time
        DeviceBean device = IPCApplication.instance.getAppContext().devGetDeviceBeanById(
                DeviceSteps.deviceId(SettingSteps.CAMERA), 0);
        // The device bean read from the app context must show the report switched on, the id of
        // the chosen city and one forecast plan, so the settings reached the device and not only
        // the page.
        assertTrue(device.isWeatherEnable());
        assertEquals("2", device.getWeatherCityId());
        assertEquals(1, IPCApplication.instance.getAppContext().devGetWeatherForecastPlan(device.getDeviceID(), -1, 0).size());
    }
}
