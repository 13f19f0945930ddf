/*
 * Robolectric tests that drive a camera's alarm (warning) screen from the device settings and
 * check what it keeps: the main switch, the sound-and-light mode, the voice type, a custom time
 * plan, a weekly schedule for cameras with separate sound and light alarms, and the sound and
 * light switches of a single event. Each test first marks the camera's capabilities through
 * SettingSteps.cameraWith and then opens the settings. It walks forward with SettingSteps.open and
 * comes back with finish followed by SettingSteps.returnTo, so the parent screen is current again
 * before its texts are read. Every change is checked twice: once on the screen where it was made,
 * and once more on the fresh screen that reopen returns. The two private helpers build the setup
 * shared by the per-event tests: a warning screen that is switched on with motion alarms, and the
 * first event opened from its list.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.view.View;

import com.fast.ipc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaltatia.ipc.Steps.tap;
import static com.jaltatia.ipc.ui.deviceSetting.SettingGtoZSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingIPCWarningFragmentTest {

    @Test
    public void theWarningIsSwitchedOnWithSoundAndLightAndARemindingVoiceAndShownAgain() throws Exception {
        // The three capability names are strings, so a misspelt one is not caught by the compiler,
        // only by the test failing later.
        SettingSteps.cameraWith("mIsSupportDeviceAlarm", "mIsSupportSoundAlarm", "mIsSupportLightAlarm");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity warning = SettingSteps.open(settings, R.id.setting_ipc_alarm_item);
        assertTrue(SettingSteps.page(warning) instanceof SettingIPCWarningFragment);
        later();
        // The switch starts off and the mode row is GONE until it is on; pinning this starting
        // state makes the tap below a real change.
        assertFalse(SettingSteps.switchOn(warning.findViewById(R.id.ipc_alarm_switch_item)));
        assertEquals(View.GONE, warning.findViewById(R.id.setting_device_alarm_mode_relativeLayout).getVisibility());
        tap(warning.findViewById(R.id.ipc_alarm_switch_item));
        later();
        assertTrue(SettingSteps.switchOn(warning.findViewById(R.id.ipc_alarm_switch_item)));

        // the mode: sound and light
        Activity mode = SettingSteps.open(warning, R.id.setting_device_alarm_mode_relativeLayout);
        // The mode row can be opened only now, because before the switch went on it was hidden.
        assertTrue(SettingSteps.page(mode) instanceof SettingIPCWarningModeFragment);
        tap(mode.findViewById(R.id.warning_mode_sound_and_light_relativeLayout));
        later();
        assertEquals(View.VISIBLE, mode.findViewById(R.id.warning_mode_sound_and_light_selected_iv).getVisibility());
        mode.finish();
        // The mode screen is finished and returnTo is run before the warning's mode text is read,
        // otherwise the text would be read from a screen that is not current.
        SettingSteps.returnTo(warning, mode);
        String soundAndLight = warning.getString(R.string.setting_ipc_warning_mode_sound_and_light);
        assertEquals(soundAndLight, text(warning, R.id.setting_device_alarm_mode_tv));

        // the voice: reminding
        Activity voice = SettingSteps.open(warning, R.id.warning_voice_type_select_relativeLayout);
        assertTrue(SettingSteps.page(voice) instanceof SettingIPCWarningVoiceTypeFragment);
        // No selected mark is asserted for the voice, so this part of the test depends only on the
        // text shown back on the warning screen.
        tap(voice.findViewById(R.id.warning_voice_type_reminding_relativeLayout));
        later();
        voice.finish();
        SettingSteps.returnTo(warning, voice);
        String reminding = warning.getString(R.string.setting_ipc_warning_voice_type_remind);
        assertEquals(reminding, text(warning, R.id.warning_voice_type_show_tv));

        // opened again
        Activity again = reopen(settings, warning, R.id.setting_ipc_alarm_item);
        later();
        assertTrue(SettingSteps.switchOn(again.findViewById(R.id.ipc_alarm_switch_item)));
        assertEquals(soundAndLight, text(again, R.id.setting_device_alarm_mode_tv));
        assertEquals(reminding, text(again, R.id.warning_voice_type_show_tv));
        // The time item is never touched in this test, so after reopening it is expected to show
        // the all-day default string.
        assertEquals(again.getString(R.string.setting_msg_notification_24h), text(again, R.id.warning_time_select_show_tv));
    }
    @Test
    public void theWarningsTimePlanIsSavedAndShownAgain() throws Exception {
        SettingSteps.cameraWith("mIsSupportDeviceAlarm", "mIsSupportSoundAlarm", "mIsSupportLightAlarm");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity warning = SettingSteps.open(settings, R.id.setting_ipc_alarm_item);
        later();
        tap(warning.findViewById(R.id.ipc_alarm_switch_item));
        later();

        // a time of its own, in place of all day
        Activity time = SettingSteps.open(warning, R.id.warning_time_select_relativeLayout);
        // Choosing a custom time fills in the start, end and repeat fields. Their texts are read
        // straight back and formatted with the period resource, so the test never depends on which
        // default times the screen picks.
        tap(time.findViewById(R.id.custom_msg_notification_time_relativeLayout));
        String period = time.getString(R.string.device_motion_detect_active_time_period, text(time, R.id.startTime_show_tv),
                text(time, R.id.endTime_show_tv), text(time, R.id.repeat_time_show_tv));
        // The title bar's right text saves the plan; the screen is then expected to finish itself,
        // which is checked before returnTo.
        tap(((DeviceSettingModifyActivity) time).getTitleBar().getRightText());
        later();
        assertTrue(time.isFinishing());
        SettingSteps.returnTo(warning, time);
        assertEquals(period, text(warning, R.id.warning_time_select_show_tv));

        // The period text must survive a fresh warning screen, not just the returned one.
        Activity again = reopen(settings, warning, R.id.setting_ipc_alarm_item);
        later();
        assertEquals(period, text(again, R.id.warning_time_select_show_tv));
    }

    @Test
    public void separateSoundAndLightAlarmsAreSwitchedOnWithAWeeklyScheduleAndShownAgain() throws Exception {
        // up to four alarm periods a day
        SettingSteps.set(SettingSteps.cameraWith("mIsSupportDeviceAlarm", "mIsSupportSeparateSoundAlarm",
                "mIsSupportSeparateLightAlarm"), "mMaxScheduleNum", 4);
        // set is called on the bean that cameraWith returns, and this happens before
        // cameraSettings, so the value is in place when the settings screens are built.
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity warning = SettingSteps.open(settings, R.id.setting_ipc_alarm_item);
        later();
        tap(warning.findViewById(R.id.ipc_alarm_switch_item));
        later();
        assertTrue(SettingGtoZMoreSteps.itemOn(warning, R.id.ipc_alarm_switch_item));

        // the schedule of every event: edited, the whole week, finished
        Activity schedule = SettingSteps.open(warning, R.id.warning_time_select_relativeLayout);
        // The same title-bar view is tapped twice: once to start editing and, after select-all,
        // once to finish. The idle between the first tap and select-all lets the editing state
        // take effect before the next tap.
        tap(schedule.findViewById(R.id.title_bar_right_tv));
        com.jaltatia.ipc.Steps.idle();
        tap(schedule.findViewById(R.id.alarm_schedule_select_all_tv));
        tap(schedule.findViewById(R.id.title_bar_right_tv));
        later();
        schedule.finish();
        SettingSteps.returnTo(warning, schedule);

        Activity again = reopen(settings, warning, R.id.setting_ipc_alarm_item);
        later();
        assertTrue(SettingGtoZMoreSteps.itemOn(again, R.id.ipc_alarm_switch_item));
        Activity scheduleAgain = SettingSteps.open(again, R.id.warning_time_select_relativeLayout);
        // Select-all is expected to leave seven plan beans, one for each day of the week, in the
        // custom setting view of a newly opened schedule.
        assertEquals(7, ((com.jaltatia.ipc.ui.deviceSetting.recordPlan.RecordCustomSettingView) scheduleAgain
                .findViewById(R.id.record_plan_custom_setting_view)).getAllRecordPlanBeans().size());
    }

    @Test
    public void anEventsLightAlarmIsSwitchedOnFromTheWarningAndShownAgain() throws Exception {
        Activity warning = warningWithMotionAlarms();
        Activity event = openEvent(warning);
        assertTrue(SettingSteps.page(event) instanceof SettingSoundAndLightAlarmConfigFragment);
        assertFalse(SettingGtoZMoreSteps.itemOn(event, R.id.setting_light_alarm_switch_item));
        flip(event.findViewById(R.id.setting_light_alarm_switch_item));
        // Only the light switch is flipped; the sound switch is checked to stay off, which shows
        // that the two switches are set apart from each other.
        assertTrue(SettingGtoZMoreSteps.itemOn(event, R.id.setting_light_alarm_switch_item));
        assertFalse(SettingGtoZMoreSteps.itemOn(event, R.id.setting_sound_alarm_switch_item));

        event.finish();
        SettingSteps.returnTo(warning, event);
        // Opening the first event again from the same warning screen shows that the light switch
        // was kept, not just redrawn on the old view.
        Activity again = openEvent(warning);
        assertTrue(SettingGtoZMoreSteps.itemOn(again, R.id.setting_light_alarm_switch_item));
    }

    @Test
    public void aRefusedEventAlarmShowsTheDevicesMessageAndStaysOff() throws Exception {
        Activity event = openEvent(warningWithMotionAlarms());
        // The refusal is set up only after the event screen is open, so the requests made while
        // opening are not refused.
        sdk().refuseNextRequest(-40230);
        flip(event.findViewById(R.id.setting_sound_alarm_switch_item));
        // The toast is expected to carry the refused code, and the switch must fall back to off.
        assertEquals("Request failed (-40230).", SettingSteps.toast());
        assertFalse(SettingGtoZMoreSteps.itemOn(event, R.id.setting_sound_alarm_switch_item));
    }

    /** A camera whose motion detection is on and can sound and light its alarm: its warning, switched on. */
    private static Activity warningWithMotionAlarms() throws Exception {
        SettingSteps.cameraWith("mIsSupportDeviceAlarm", "mIsSupportSoundAlarm", "mIsSupportLightAlarm");
        // setField writes the detection object's fields by reflection, so no setter is needed;
        // both flags are set before the settings open.
        org.robolectric.util.ReflectionHelpers.setField(sdk().settingsOf(cameraId(), -1).detection, "mIsSupportMd", true);
        org.robolectric.util.ReflectionHelpers.setField(sdk().settingsOf(cameraId(), -1).detection, "mMdOn", true);
        sdk().eventAlarms(cameraId(), 0, 1, 1);
        // The warning is opened from fresh settings and switched on, since the per-event list is
        // read from the switched-on screen.
        Activity warning = SettingSteps.open(SettingSteps.cameraSettings(), R.id.setting_ipc_alarm_item);
        tap(warning.findViewById(R.id.ipc_alarm_switch_item));
        later();
        return warning;
    }

    /** The first event of the warning's per-event list. */
    private static Activity openEvent(Activity warning) throws Exception {
        // The list is measured and laid out by hand at 1080 by 1920, so that it has bound its
        // first row before getChildAt(0) is tapped; without this the child could be missing.
        androidx.recyclerview.widget.RecyclerView events = warning.findViewById(R.id.setting_smart_detection_rv);
        events.measure(0, 0);
        events.layout(0, 0, 1080, 1920);
        tap(events.getChildAt(0));
        return com.jaltatia.ipc.DeviceSteps.next(warning);
    }
}
