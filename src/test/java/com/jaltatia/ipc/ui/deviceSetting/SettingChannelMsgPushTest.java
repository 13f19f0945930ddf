/*
 * Tests a recorder's per-channel message push, from the settings list down to the time plan pages.
 * The test adds a two-channel recorder by id after logging in and then reaches its settings
 * through the device list. Each channel's row starts out pushing all day. A custom plan is saved
 * on the second channel, the first channel is switched off, and the second channel's plan is
 * applied to the first through the apply-to-other-channels page. Reopening the page shows the
 * custom time on both rows. The row helper lays out the list so that its rows exist as child
 * views.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.PlanBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

/** A recorder's message push by channel, its time plan applied to other channels. */
@RunWith(RobolectricTestRunner.class)
public class SettingChannelMsgPushTest {

    @Test
    public void aChannelsPushAndItsTimePlanAreSavedAppliedToTheOtherChannelAndShownAgain() throws Exception {
        // The last argument gives the recorder two channels, and the rows are expected as "Yard 1"
        // and "Yard 2": the device name followed by the one-based channel number.
        DeviceBean recorder = DeviceSteps.sdk().putRecorder(SettingSteps.RECORDER, "Yard", "nvrPass1", 2);
        DeviceSteps.sdk().setSerialNumber(SettingSteps.RECORDER, "SN-YARD");
        // Push support and push status are set on the bean before the device is added, so the
        // settings list offers the channel push item with push already on.
        SettingSteps.set(recorder, "mSupportMessagePush", true);
        SettingSteps.set(recorder, "mMessagePushStatus", true);
        Activity main = DeviceSteps.addById(Steps.loginFromTheDeviceList("13800000000", "secret123"),
                SettingSteps.RECORDER, "nvrPass1");
        Activity overview = SettingSteps.open(main, R.id.devicelist_list_item_setting_iv);
        DeviceSettingActivity settings = (DeviceSettingActivity) SettingSteps.open(overview, R.id.title_bar_right_iv);

        Activity push = SettingSteps.open(settings, R.id.setting_channel_msg_push_item);
        assertTrue(SettingSteps.page(push) instanceof SettingChannelMsgPushFragment);
        // each channel is listed and pushes all day (its plan: none enabled)
        for (int i = 0; i < 2; i++) {
            assertEquals("Yard " + (i + 1), ((TextView) row(push, i).findViewById(R.id.item_channel_name_tv)).getText().toString());
            assertEquals(push.getString(R.string.setting_msg_notification_24h),
                    ((TextView) row(push, i).findViewById(R.id.channel_msg_notification_time_tv)).getText().toString());
        }
        // the second channel's time plan: a custom time, saved; the list shows it on that channel's row
        tap(row(push, 1).findViewById(R.id.channel_msg_notification_time_relativeLayout));
        // Tapping a row's time area starts the plan page, and DeviceSteps.next returns the
        // activity started from the push page.
        Activity plan = DeviceSteps.next(push);
        assertTrue(SettingSteps.page(plan) instanceof SettingAlarmTimePlanFragment);
        tap(plan.findViewById(R.id.custom_msg_notification_time_relativeLayout));
        // The right text of the title bar saves the plan, and the page then finishes itself.
        tap(((DeviceSettingModifyActivity) plan).getTitleBar().getRightText());
        Steps.idle();
        assertTrue(plan.isFinishing());
        SettingSteps.returnTo(push, plan);
        // The expected text is built the way the page formats it: the default plan, enabled, is
        // passed through the active-time-period string. The test therefore hard-codes no times,
        // but it needs the custom choice to start from PlanBean's default plan.
        PlanBean custom = new PlanBean();
        custom.setDefaultPlan();
        custom.setPlanEnable(1);
        String time = push.getString(R.string.device_motion_detect_active_time_period, custom.getStartTimeString(push),
                custom.getEndTimeString(push), custom.getWeekdaysString(push));
        // The first row still shows all day, which proves the save touched only the second
        // channel.
        assertEquals(push.getString(R.string.setting_msg_notification_24h),
                ((TextView) row(push, 0).findViewById(R.id.channel_msg_notification_time_tv)).getText().toString());
        assertEquals(time, ((TextView) row(push, 1).findViewById(R.id.channel_msg_notification_time_tv)).getText().toString());

        // the first, switched off, its time goes
        View first = row(push, 0);
        tap(first.findViewById(R.id.setting_channel_msg_notification_switch));
        Steps.idle();
        // A channel switched off hides its time area entirely.
        assertEquals(View.GONE, row(push, 0).findViewById(R.id.channel_msg_notification_time_relativeLayout).getVisibility());

        // the second channel's time plan applied to the first channel too
        tap(row(push, 1).findViewById(R.id.channel_msg_notification_time_relativeLayout));
        plan = DeviceSteps.next(push);
        Activity others = SettingSteps.open(plan, R.id.apply_to_other_channel_relativeLayout);
        assertTrue(SettingSteps.page(others) instanceof SettingApplyToOtherChannelsFragment);
        // texts returns the views in the apply list whose text is "Yard 1"; tapping the parent of
        // the first one selects that channel's whole row.
        View other = SettingAboutDeviceTest.texts(others.findViewById(R.id.channel_msg_notification_recyclerView),
                "Yard 1").get(0);
        tap(((View) other.getParent()));
        Steps.idle();
        // The others page saves with its right title text and finishes; the plan page is then left
        // through its left title text.
        tap(((DeviceSettingModifyActivity) others).getTitleBar().getRightText());
        Steps.idle();
        assertTrue(others.isFinishing());
        SettingSteps.returnTo(plan, others);
        tap(((DeviceSettingModifyActivity) plan).getTitleBar().getLeftTv());
        Steps.idle();
        assertTrue(plan.isFinishing());
        SettingSteps.returnTo(push, plan);

        // opened again: both channels push, at the custom time
        push.finish();
        Activity again = SettingSteps.open(settings, R.id.setting_channel_msg_push_item);
        for (int i = 0; i < 2; i++) {
            // Both rows now carry the second channel's custom time, including the first channel,
            // which had been switched off before the plan was applied.
            assertEquals(time, ((TextView) row(again, i).findViewById(R.id.channel_msg_notification_time_tv)).getText().toString());
        }
    }

    private static View row(Activity page, int position) {
        // A RecyclerView creates its rows only during layout, so without measure and layout
        // getChildAt would return null.
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.channel_msg_notification_recyclerView);
        list.measure(0, 0);
        // The layout size is large enough for both rows. getChildAt(position) matches the adapter
        // position only while every row fits and the list is not scrolled.
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(position);
    }
}
