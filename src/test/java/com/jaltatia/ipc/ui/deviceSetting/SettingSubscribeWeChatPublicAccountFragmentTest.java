/*
 * Switches on WeChat pushes for a camera whose message push is on, and expects the app to ask to
 * open WeChat first. Confirming on a phone without WeChat ends in the not-installed toast.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;

import com.fast.ipc.R;
import com.jaltatia.ipc.ui.account.AccountSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class SettingSubscribeWeChatPublicAccountFragmentTest {

    @Test
    public void withoutWeChatOnThePhoneThePublicAccountIsNotReached() throws Exception {
        SettingSteps.cameraWith("mSupportMessagePush");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity push = SettingGtoZMoreSteps.pushOn(settings);
        Activity ways = SettingSteps.open(push, R.id.setting_msg_push_notification_way_item);

        // WeChat pushes need WeChat's authorization first: the app offers to open WeChat
        tap(ways.findViewById(R.id.setting_wechat_notification_switch_item).findViewById(R.id.item_right_switch));
        com.jaltatia.ipc.Steps.idle();
        assertEquals(ways.getString(R.string.setting_open_wechat_dialog_title),
                AccountSteps.dialogTitle(ways, "SettingNotificationWayFragment"));
        // Button index 2 of the notification-way fragment's dialog is the one that goes on to
        // WeChat.
        AccountSteps.press(ways, "SettingNotificationWayFragment", 2);
        assertEquals(ways.getString(R.string.setting_no_installed_wechat_hint), SettingSteps.toast());
    }
}
