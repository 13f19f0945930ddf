/*
 * Exercises the voice-alarm ringtone list and three time-plan editors. The ringtone tests get a
 * new voice alarm's page from voiceAlarmTime and open its ringtone list. They record a custom
 * speech ringtone through the type dialog and the record dialog, then check that it is listed,
 * chosen, renamed or deleted, reopening the list to see what was kept. hold presses the record
 * button with raw touch events and a wait between them, so that wait sets the recording's length.
 * The plan tests edit days on a plan page, confirm, compare the row with the label PlanBean
 * builds, and then reopen the page to see that the change was stored.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaltatia.ipc.Steps.tap;
import static com.jaltatia.ipc.ui.deviceSetting.SettingGtoZSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingAlarmRingtoneTest {

    @Test
    public void aRingtoneRecordedOnThePhoneIsSentToTheCameraListedChosenForAVoiceAlarmAndDeleted() throws Exception {
        Activity time = voiceAlarmTime();
        Activity list = SettingSteps.open(time, R.id.setting_alarm_report_voice_item);
        assertTrue(SettingSteps.page(list) instanceof SettingAlarmRingtoneListFragment);

        // add: a speech ringtone kept on the camera's card, recorded for three seconds
        DialogFragment record = recordOnCard(list);
        RecyclerView rows = list.findViewById(R.id.setting_alarm_ringtone_list_rv);
        // Holding for three seconds makes a recording long enough to keep, and the voice bubble
        // shows that one exists.
        hold(record.getView().findViewById(R.id.dialog_record_btn), 3);
        assertEquals(View.VISIBLE, record.getView().findViewById(R.id.dialog_custom_ringtone_voice_bubble).getVisibility());
        // Finishing sends the recording; later() is called after each step that queues work, so
        // the list is up to date before it is read.
        press(list, SettingCustomRingtoneRecordDialog.class, R.id.dialog_finish_tv);
        later();

        // listed and chosen; back on the alarm, it is the alarm's voice
        String name = list.getString(R.string.setting_ringtone_custom);
        // rows prepares the list for texts, and the row found is the one named by the custom
        // ringtone string.
        View added = SettingAboutDeviceTest.texts(SettingTextToRingtoneTest.rows(rows), name).get(0);
        // The selected icon in that row shows the new ringtone was chosen at once.
        assertEquals(View.VISIBLE, ((View) added.getParent()).findViewById(R.id.item_cloud_voice_selected_iv).getVisibility());
        tap(list.findViewById(R.id.title_bar_left_back_iv));
        SettingSteps.returnTo(time, list);
        // The right text of the alarm page's voice item is the name of the chosen ringtone.
        assertEquals(name, SettingMoreSteps.rightText(time, R.id.setting_alarm_report_voice_item));

        // the camera keeps it: the list of the next alarm has it
        Activity again = SettingSteps.open(time, R.id.setting_alarm_report_voice_item);
        later();
        // A newly opened list reads the ringtones again, and the custom one is still there.
        assertEquals(1, SettingAboutDeviceTest.texts(SettingTextToRingtoneTest.rows(
                again.findViewById(R.id.setting_alarm_ringtone_list_rv)), name).size());

        // deleted from the camera, from its long-press menu: the list has it no more, nor the next one
        longPressMenu(again, name, R.id.message_dialog_delete_item);
        // The row is gone from the same list right after the delete.
        assertEquals(0, SettingAboutDeviceTest.texts(again.findViewById(R.id.setting_alarm_ringtone_list_rv), name).size());
        again.finish();
        Activity third = SettingSteps.open(time, R.id.setting_alarm_report_voice_item);
        later();
        // A third list, read again, does not have it either.
        assertEquals(0, SettingAboutDeviceTest.texts(SettingTextToRingtoneTest.rows(
                third.findViewById(R.id.setting_alarm_ringtone_list_rv)), name).size());
    }

    @Test
    public void aRingtoneKeptInTheCloudIsRenamedShownAgainAndDeleted() throws Exception {
        Activity time = voiceAlarmTime();
        Activity list = SettingSteps.open(time, R.id.setting_alarm_report_voice_item);
        later();
        RecyclerView rows = list.findViewById(R.id.setting_alarm_ringtone_list_rv);
        // The second-to-last row opens the type dialog that the presses below expect.
        tap(SettingTextToRingtoneTest.row(rows, rows.getAdapter().getItemCount() - 2));
        Steps.idle();
        // Cloud, then speech: this ringtone is kept in the cloud rather than on the card.
        press(list, SettingCustomRingtoneTypeDialog.class, R.id.dialog_ringtone_type_cloud);
        press(list, SettingCustomRingtoneTypeDialog.class, R.id.dialog_ringtone_type_speech);
        hold(dialog(list, SettingCustomRingtoneRecordDialog.class).getView().findViewById(R.id.dialog_record_btn), 2);
        press(list, SettingCustomRingtoneRecordDialog.class, R.id.dialog_finish_tv);
        later();

        // The mark item of the long-press menu opens the rename dialog.
        longPressMenu(list, list.getString(R.string.setting_ringtone_custom), R.id.message_dialog_mark_item);
        com.jaltatia.ipc.common.CommonWithPicEditTextDialog rename = dialog(list, com.jaltatia.ipc.common.CommonWithPicEditTextDialog.class);
        Steps.findEditText(rename.getView()).setText("Door bell");
        tap(rename.getView().findViewById(R.id.dialog_with_elements_confirm_btn));
        later();
        // The list shows the new name in place of the custom one; texts counts by substring, so
        // exactly one row contains it.
        assertEquals(1, SettingAboutDeviceTest.texts(SettingTextToRingtoneTest.rows(rows), "Door bell").size());
        list.finish();
        Activity again = SettingSteps.open(time, R.id.setting_alarm_report_voice_item);
        later();
        // A reopened list still has the new name, so the rename was kept.
        assertEquals(1, SettingAboutDeviceTest.texts(SettingTextToRingtoneTest.rows(
                again.findViewById(R.id.setting_alarm_ringtone_list_rv)), "Door bell").size());

        // deleted from the cloud: the next list has it no more
        longPressMenu(again, "Door bell", R.id.message_dialog_delete_item);
        again.finish();
        Activity third = SettingSteps.open(time, R.id.setting_alarm_report_voice_item);
        later();
        assertEquals(0, SettingAboutDeviceTest.texts(SettingTextToRingtoneTest.rows(
                third.findViewById(R.id.setting_alarm_ringtone_list_rv)), "Door bell").size());
    }

    /** Long-presses the list's row of this name and picks an item of its menu. */
    /** A camera with voice alarms: settings, voice alarm, add; the new alarm's page. */
    private static Activity voiceAlarmTime() throws Exception {
        // The camera is made with the audio alarm clock flag, so settings shows the voice alarm
        // item.
        SettingSteps.cameraWith("mIsSupportAudioAlarmClock");
        Activity voice = SettingSteps.open(SettingSteps.cameraSettings(), R.id.setting_voice_alarm_item);
        // Each caller gets its own fresh camera and alarm page.
        return SettingSteps.open(voice, R.id.setting_voice_alarm_open_btn);
    }

    /**
     * Climbs from the matching text view to the view whose parent is the RecyclerView, which is
     * the row itself, so that the long click goes to the whole row.
     */
    private static void longPressMenu(Activity list, String name, int itemId) {
        View text = SettingAboutDeviceTest.texts(SettingTextToRingtoneTest.rows(
                list.findViewById(R.id.setting_alarm_ringtone_list_rv)), name).get(0);
        while (!(text.getParent() instanceof RecyclerView)) {
            text = (View) text.getParent();
        }
        text.performLongClick();
        Steps.idle();
        // The row's menu is the popup window opened last, and the given item is tapped in it.
        tap(org.robolectric.Shadows.shadowOf(list.getApplication()).getLatestPopupWindow().getContentView().findViewById(itemId));
        later();
    }

    @Test
    public void aRecordingShorterThanASecondIsNotKeptAndOneTheCameraRefusesShowsItsMessage() throws Exception {
        Activity time = voiceAlarmTime();
        Activity list = SettingSteps.open(time, R.id.setting_alarm_report_voice_item);
        DialogFragment record = recordOnCard(list);
        // Releasing at once makes a recording under a second, so the too-short toast shows and the
        // bubble stays hidden.
        hold(record.getView().findViewById(R.id.dialog_record_btn), 0);
        assertEquals(list.getString(R.string.setting_greeter_audio_to_short), SettingSteps.toast());
        assertEquals(View.INVISIBLE, record.getView().findViewById(R.id.dialog_custom_ringtone_voice_bubble).getVisibility());
        press(list, SettingCustomRingtoneRecordDialog.class, R.id.dialog_finish_tv);
        later();
        // Finishing with no kept recording adds no custom row.
        assertEquals(0, SettingAboutDeviceTest.texts(list.findViewById(R.id.setting_alarm_ringtone_list_rv),
                list.getString(R.string.setting_ringtone_custom)).size());

        // recorded again; the camera refuses it: its message, and the recorder stays open
        record = recordOnCard(list);
        hold(record.getView().findViewById(R.id.dialog_record_btn), 2);
        // Armed after recording and before finish, so the request that the finish sends is the one
        // refused with -40210.
        sdk().refuseNextRequest(-40210);
        press(list, SettingCustomRingtoneRecordDialog.class, R.id.dialog_finish_tv);
        later();
        // The toast carries the refusal code, and the record dialog stays added.
        assertEquals("Request failed (-40210).", SettingSteps.toast());
        assertTrue(record.isAdded());
    }

    /** Opens the recorder of the alarm ringtone list, for a speech ringtone kept on the camera's card. */
    private static DialogFragment recordOnCard(Activity list) {
        // later() runs first so the list's rows are loaded before its second-to-last row is
        // picked.
        later();
        RecyclerView rows = list.findViewById(R.id.setting_alarm_ringtone_list_rv);
        tap(SettingTextToRingtoneTest.row(rows, rows.getAdapter().getItemCount() - 2));
        Steps.idle();
        press(list, SettingCustomRingtoneTypeDialog.class, R.id.dialog_ringtone_type_card);
        press(list, SettingCustomRingtoneTypeDialog.class, R.id.dialog_ringtone_type_speech);
        return dialog(list, SettingCustomRingtoneRecordDialog.class);
    }

    @Test
    public void theGreetersTimePlanIsEditedSavedAndShownAgain() throws Exception {
        SettingSteps.cameraWith("mIsSupportGreeter");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity greeter = SettingSteps.open(settings, R.id.setting_greeter_item);
        // The greeter page loads its state before the plan entrance is opened.
        later();
        Activity plan = SettingSteps.open(greeter, R.id.setting_greeter_time_plan_entrance_layout);
        assertTrue(SettingSteps.page(plan) instanceof SettingAlarmTimePlanFragment);
        // The custom time option is chosen first, and then the repeat days are edited.
        tap(plan.findViewById(R.id.custom_msg_notification_time_relativeLayout));
        Activity days = SettingSteps.open(plan, R.id.repeat_date_msg_notification_relativeLayout);
        ((android.widget.ListView) days.findViewById(R.id.date_choose_list_view)).performItemClick(null, 0, 0);
        SettingGtoZMoreSteps.confirm(days);
        SettingSteps.returnTo(plan, days);
        View page = plan.getWindow().getDecorView();
        // The expected status is formatted from what the plan page itself shows for start, end and
        // repeat, so the test holds whatever the defaults are.
        String shown = plan.getString(R.string.device_motion_detect_active_time_period,
                SettingMoreSteps.text(page, R.id.startTime_show_tv), SettingMoreSteps.text(page, R.id.endTime_show_tv),
                SettingMoreSteps.text(page, R.id.repeat_time_show_tv));
        SettingGtoZMoreSteps.confirm(plan);
        assertTrue(plan.isFinishing());
        SettingSteps.returnTo(greeter, plan);

        Activity again = reopen(settings, greeter, R.id.setting_greeter_item);
        later();
        // The reopened greeter page shows that same period as its plan status, so the plan was
        // saved.
        assertEquals(shown, text(again, R.id.setting_greeter_time_plan_status_tv));
    }

    @Test
    public void aPushTimePlanIsEditedToSkipSundaysAndShownAgain() throws Exception {
        com.jaltatia.ipc.bean.DeviceBean camera = SettingSteps.cameraWith("mSupportMessagePush", "mIsSupportAIAssistant");
        // Sets the camera's push plan maximum to 4 before settings reads the camera.
        SettingSteps.set(camera, "mAIAssistantMsgPushPlanMaxNum", 4);
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity push = SettingGtoZMoreSteps.pushOn(settings);
        Activity plans = SettingSteps.open(push, R.id.setting_msg_push_notification_time_item);
        Activity add = SettingSteps.open(plans, R.id.setting_time_plan_add_btn);
        // The new plan is confirmed with its defaults and becomes row 0.
        SettingGtoZMoreSteps.confirm(add);
        SettingSteps.returnTo(plans, add);

        // the plan opened again: Sunday taken off
        RecyclerView list = plans.findViewById(R.id.setting_time_plan_rv);
        tap(SettingTextToRingtoneTest.row(list, 0));
        Activity edit = com.jaltatia.ipc.DeviceSteps.next(plans);
        assertTrue(SettingSteps.page(edit) instanceof SettingEditTimePlanFragment);
        // The Sunday tap on the week day picker turns Sunday off, which the expected label below
        // checks.
        tap(edit.findViewById(R.id.week_day_picker_sunday));
        SettingGtoZMoreSteps.confirm(edit);
        assertTrue(edit.isFinishing());
        SettingSteps.returnTo(plans, edit);
        // The expected label comes from PlanBean's own formatting of mask 126, bits 1 to 6 set, so
        // the check follows the app's wording.
        String mondayToSaturday = new com.jaltatia.ipc.bean.PlanBean(0, 0, 0, 0, 126, 1).getWeekdaysString(plans);
        assertEquals(mondayToSaturday, SettingMoreSteps.text(SettingTextToRingtoneTest.row(list, 0), R.id.plan_repeat_day_tv));

        Activity again = reopen(push, plans, R.id.setting_msg_push_notification_time_item);
        // A reopened plans page still shows the edited days.
        assertEquals(mondayToSaturday, SettingMoreSteps.text(SettingTextToRingtoneTest.row(
                again.findViewById(R.id.setting_time_plan_rv), 0), R.id.plan_repeat_day_tv));
    }

    @Test
    public void anOfflineAlarmTimeIsEditedOnSundaysAndShownAgain() throws Exception {
        SettingSteps.cameraWith();
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity alarm = SettingSteps.open(settings, R.id.setting_device_offline_alarm_item);
        // The offline alarm is switched on before its time plans are opened.
        tap(alarm.findViewById(R.id.device_offline_alarm_switch_item));
        Steps.idle();
        Activity times = SettingSteps.open(alarm, R.id.device_offline_alarm_time_select_relativeLayout);
        RecyclerView list = times.findViewById(R.id.setting_device_offline_alarm_time_plan_rv);
        tap(SettingTextToRingtoneTest.row(list, 0));
        Activity edit = com.jaltatia.ipc.DeviceSteps.next(times);
        assertTrue(SettingSteps.page(edit) instanceof SettingBaseEditTimePlanFragment);
        tap(edit.findViewById(R.id.week_day_picker_sunday));
        // The picker's mask is read after the Sunday tap, so it holds the edited days.
        int days = ((com.jaltatia.ipc.ui.share.WeekDayPicker) edit.findViewById(R.id.setting_time_plan_week_day_picker)).getSelectMask();
        // Rotates the seven-bit mask left by one, with bit 6 wrapping into bit 0, so 63 becomes
        // 126 and 64 becomes 1; the row is expected to show the days of the rotated mask.
        String shown = new com.jaltatia.ipc.bean.PlanBean(0, 0, 0, 0, ((days << 1) + (days >> 6)) & 127, 1).getWeekdaysString(edit);
        SettingGtoZMoreSteps.confirm(edit);
        assertTrue(edit.isFinishing());
        SettingSteps.returnTo(times, edit);
        assertEquals(shown, SettingMoreSteps.text(SettingTextToRingtoneTest.row(list, 0), R.id.plan_repeat_day_tv));

        Activity again = reopen(alarm, times, R.id.device_offline_alarm_time_select_relativeLayout);
        // A reopened times page keeps the edited days.
        assertEquals(shown, SettingMoreSteps.text(SettingTextToRingtoneTest.row(
                again.findViewById(R.id.setting_device_offline_alarm_time_plan_rv), 0), R.id.plan_repeat_day_tv));
    }

    /** Holds a push-to-talk button down for some seconds, then lets go. */
    static void hold(View button, int seconds) {
        // Both events use uptime, the clock that MotionEvent times are kept in.
        long now = SystemClock.uptimeMillis();
        // ACTION_DOWN at (1, 1) goes straight to the button's onTouchEvent, skipping dispatch
        // through its parents.
        button.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The wait between down and up sets the recording's length, and 0 gives an immediate
        // release.
        SettingMoreSteps.wait(seconds);
        now = SystemClock.uptimeMillis();
        // The up event takes a fresh time, so the press lasts the whole waited span.
        button.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // Idling runs whatever the release queued, such as the too-short toast.
        Steps.idle();
    }
}
