/*
 * Sets a message-push plan to repeat on Mondays only, through the repeat-date list. It checks the
 * plan page's weekday text and, after confirming, the time-period line on a freshly opened push
 * page. The expected strings come from PlanBean's own formatters applied to the same plan, so they
 * match the app's wording.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.widget.ListView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.PlanBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class SettingRepeatDateFragmentTest {

    @Test
    public void theMessagePushPlanRepeatsOnMondaysOnlyAndIsShownAgain() throws Exception {
        SettingSteps.cameraWith("mSupportMessagePush");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity push = SettingGtoZMoreSteps.pushOn(settings);
        Activity plan = SettingSteps.open(push, R.id.setting_msg_push_notification_time_item);
        tap(plan.findViewById(R.id.custom_msg_notification_time_relativeLayout));

        Activity days = SettingSteps.open(plan, R.id.repeat_date_msg_notification_relativeLayout);
        assertTrue(SettingSteps.page(days) instanceof SettingRepeatDateFragment);
        ListView list = days.findViewById(R.id.date_choose_list_view);
        // every day is chosen: Tuesday to Sunday are taken off, Monday stays
        for (int day = 1; day < 7; day++) {
            // Positions 1 to 6 are clicked with no view and id 0. Position 0, Monday, stays
            // chosen.
            list.performItemClick(null, day, 0);
        }
        SettingGtoZMoreSteps.confirm(days);
        // The days page's result is handed back to the plan page so that its repeat text updates.
        SettingSteps.returnTo(plan, days);
        PlanBean expected = new PlanBean(0, 0, 23, 59, 2, 1);
        String mondays = expected.getWeekdaysString(plan);
        assertEquals(mondays, SettingMoreSteps.text(plan.getWindow().getDecorView(), R.id.repeat_time_show_tv));

        SettingGtoZMoreSteps.confirm(plan);
        assertTrue(plan.isFinishing());
        push.finish();
        // The push page shows the plan as one formatted period line: start, end and weekdays.
        String shown = push.getString(R.string.device_motion_detect_active_time_period,
                expected.getStartTimeString(push), expected.getEndTimeString(push), mondays);
        Activity again = SettingSteps.open(settings, R.id.setting_msg_push_item);
        assertEquals(shown, SettingMoreSteps.rightText(again, R.id.setting_msg_push_notification_time_item));
    }
}
