/*
 * Robolectric tests of a camera's message push screen and its notification-ways screen. Push is
 * switched on, then the app, WeChat and text-message ways are each switched and checked again on a
 * ways screen opened anew. The first test switches push on by hand. The other two start from
 * SettingGtoZMoreSteps.pushOn and put fake SDK state in place, a bound WeChat account or a cloud
 * plan, before the screens open. Each way is switched by tapping the item_right_switch inside its
 * item and then running an idle before the check.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaltatia.ipc.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingMsgNotificationFragmentTest {

    @Test
    public void messagePushIsSwitchedOnWithItsWaysAndShownOnAgain() throws Exception {
        SettingSteps.cameraWith("mSupportMessagePush");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity push = SettingSteps.open(settings, R.id.setting_msg_push_item);
        assertTrue(SettingSteps.page(push) instanceof SettingMsgNotificationFragment);
        // Push starts off, so the tap below is a real change.
        assertFalse(SettingGtoZMoreSteps.on(push, R.id.setting_msg_notification_switch));

        tap(push.findViewById(R.id.setting_msg_notification_switch));
        Steps.idle();
        assertTrue(SettingGtoZMoreSteps.on(push, R.id.setting_msg_notification_switch));
        // with push on, the time and the ways show
        assertEquals(View.VISIBLE, push.findViewById(R.id.setting_msg_push_notification_way_item).getVisibility());
        // With no time chosen, the time item shows the all-day string.
        assertEquals(push.getString(R.string.setting_msg_notification_24h), SettingMoreSteps.text(
                push.findViewById(R.id.setting_msg_push_notification_time_item), R.id.item_right_tv));

        // the app's own notifications are switched on among the ways
        Activity ways = SettingSteps.open(push, R.id.setting_msg_push_notification_way_item);
        assertTrue(SettingSteps.page(ways) instanceof SettingNotificationWayFragment);
        assertFalse(SettingGtoZMoreSteps.itemOn(ways, R.id.setting_app_notification_switch_item));
        tap(ways.findViewById(R.id.setting_app_notification_switch_item).findViewById(R.id.item_right_switch));
        Steps.idle();
        assertTrue(SettingGtoZMoreSteps.itemOn(ways, R.id.setting_app_notification_switch_item));

        ways.finish();
        push.finish();
        // Both screens are finished and the push screen is opened fresh from settings, so the
        // switch and the ways text are read from new views. The ways item is then expected to name
        // the app notification.
        Activity again = SettingSteps.open(settings, R.id.setting_msg_push_item);
        assertTrue(SettingGtoZMoreSteps.on(again, R.id.setting_msg_notification_switch));
        assertEquals(push.getString(R.string.setting_msg_app_notification), SettingMoreSteps.text(
                again.findViewById(R.id.setting_msg_push_notification_way_item), R.id.item_right_tv));
    }

    @Test
    public void pushesToTheBoundWeChatAreSwitchedOffAndShownAgain() throws Exception {
        SettingSteps.cameraWith("mSupportMessagePush");
        // The binding is put in place before the push screen opens, so the WeChat way is expected
        // to start on; the tap below turns it off.
        SettingMoreSteps.sdk().weChatBoundOnAnotherPhone(SettingSteps.CAMERA, "union-1", "Lily", "Camera News");
        Activity push = SettingGtoZMoreSteps.pushOn(SettingSteps.cameraSettings());
        Activity ways = SettingSteps.open(push, R.id.setting_msg_push_notification_way_item);
        // A one-second wait lets the ways screen's delayed steps run before its switch is tapped.
        SettingMoreSteps.wait(1);
        tap(ways.findViewById(R.id.setting_wechat_notification_switch_item).findViewById(R.id.item_right_switch));
        Steps.idle();
        assertFalse(SettingGtoZMoreSteps.itemOn(ways, R.id.setting_wechat_notification_switch_item));
        // Once the WeChat way is off, the WeChat account row is hidden.
        assertEquals(View.GONE, ways.findViewById(R.id.setting_wechat_account_item).getVisibility());

        ways.finish();
        // Only the ways screen is opened again, from the push screen that is still open.
        Activity again = SettingSteps.open(push, R.id.setting_msg_push_notification_way_item);
        assertFalse(SettingGtoZMoreSteps.itemOn(again, R.id.setting_wechat_notification_switch_item));
    }

    @Test
    public void textMessagesOfTheAIAssistantAreSwitchedOnAndShownAgain() throws Exception {
        SettingSteps.cameraWith("mSupportMessagePush", "mIsSupportAIAssistant");
        // the camera's AI assistant plan is in service
        SettingMoreSteps.sdk().putCloudPlan(SettingSteps.CAMERA, 0, 5, "AI assistant, 1 month", 30, 0);
        Activity push = SettingGtoZMoreSteps.pushOn(SettingSteps.cameraSettings());
        Activity ways = SettingSteps.open(push, R.id.setting_msg_push_notification_way_item);
        SettingMoreSteps.wait(1);
        // The text-message switch is tapped only after the wait, once the plan that was put in
        // place beforehand has been read.
        tap(ways.findViewById(R.id.setting_message_notification_switch_item).findViewById(R.id.item_right_switch));
        Steps.idle();
        assertTrue(SettingGtoZMoreSteps.itemOn(ways, R.id.setting_message_notification_switch_item));

        ways.finish();
        Activity again = SettingSteps.open(push, R.id.setting_msg_push_notification_way_item);
        assertTrue(SettingGtoZMoreSteps.itemOn(again, R.id.setting_message_notification_switch_item));
    }
}
