/*
 * Checks that a camera supporting message push and the AI assistant lets a push time plan be added
 * from the push page, and that the plan is kept. The plan count on the push page and the list's
 * size are read before and after adding. They are then read again on pages opened anew from
 * settings, so both must come from saved state.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingTimePlanListFragmentTest {

    @Test
    public void anAiAssistantPushPlanIsAddedToTheListAndShownAgain() throws Exception {
        DeviceBean camera = SettingSteps.cameraWith("mSupportMessagePush", "mIsSupportAIAssistant");
        SettingSteps.set(camera, "mAIAssistantMsgPushPlanMaxNum", 4);
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity push = SettingGtoZMoreSteps.pushOn(settings);
        assertEquals(push.getString(R.string.setting_msg_time_plan_count, 0),
                SettingMoreSteps.rightText(push, R.id.setting_msg_push_notification_time_item));
        Activity plans = SettingSteps.open(push, R.id.setting_msg_push_notification_time_item);
        assertTrue(SettingSteps.page(plans) instanceof SettingTimePlanListFragment);
        RecyclerView list = plans.findViewById(R.id.setting_time_plan_rv);
        assertEquals(0, list.getAdapter().getItemCount());

        // a new plan, as the editor offers it
        Activity edit = SettingSteps.open(plans, R.id.setting_time_plan_add_btn);
        // The editor is confirmed with the values it opens with, so the new plan is whatever it
        // offers by default.
        SettingGtoZMoreSteps.confirm(edit);
        SettingSteps.returnTo(plans, edit);
        // After returning, the list holds one plan; row, from the ringtone test, lays the list out
        // before position 0 is read, so the row's views exist when they are searched.
        assertEquals(1, list.getAdapter().getItemCount());
        // the row shows its plan, not a second, wordless add button
        assertNull(SettingTextToRingtoneTest.row(list, 0).findViewById(R.id.setting_time_plan_add_btn));

        plans.finish();
        push.finish();
        // The push page is opened again from settings, and its count text must now format 1 plan;
        // push.getString gives the same text from the same resources.
        Activity pushAgain = SettingSteps.open(settings, R.id.setting_msg_push_item);
        assertEquals(push.getString(R.string.setting_msg_time_plan_count, 1),
                SettingMoreSteps.rightText(pushAgain, R.id.setting_msg_push_notification_time_item));
        Activity again = SettingSteps.open(pushAgain, R.id.setting_msg_push_notification_time_item);
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.setting_time_plan_rv)).getAdapter().getItemCount());
    }
}
