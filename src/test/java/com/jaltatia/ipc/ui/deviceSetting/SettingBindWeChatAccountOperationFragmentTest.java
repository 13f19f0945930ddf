/*
 * Checks the WeChat account page that is reached from a camera's push notification settings. An
 * account bound on another phone is placed in the fake SDK. The page shows the bound user and
 * public account, refuses to change the account while WeChat is not installed, and unbinds it. It
 * also shows a picture resource for each of the two accounts. The picture helper turns an
 * ImageView's drawable into the resource ID it was created from, so it can be compared with
 * R.drawable values.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.fast.ipc.R;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingBindWeChatAccountOperationFragmentTest {

    @Test
    public void weChatAccountBoundElsewhereIsShownNotChangedWithoutWeChatAndUnbound() throws Exception {
        SettingSteps.cameraWith("mSupportMessagePush");
        // The fake SDK holds a binding made on another phone: a union ID, the user's nickname and
        // the public account's name, which the account page shows below.
        SettingMoreSteps.sdk().weChatBoundOnAnotherPhone(SettingSteps.CAMERA, "union-1", "Lily", "Camera News");
        Activity push = SettingGtoZMoreSteps.pushOn(SettingSteps.cameraSettings());
        Activity ways = SettingSteps.open(push, R.id.setting_msg_push_notification_way_item);
        // The binding shows as the WeChat switch being on in the ways page.
        assertTrue(SettingGtoZMoreSteps.itemOn(ways, R.id.setting_wechat_notification_switch_item));

        Activity account = SettingSteps.open(ways, R.id.setting_wechat_account_item);
        assertTrue(SettingSteps.page(account) instanceof SettingBindWeChatAccountOperationFragment);
        assertEquals("Lily", SettingMoreSteps.text(account, R.id.setting_wechat_account_alias_name_iv));
        assertEquals("Camera News", SettingMoreSteps.text(account, R.id.setting_public_account_name_tv));

        // changing the account needs WeChat on the phone
        tap(account.findViewById(R.id.setting_change_wechat_account_tv));
        Steps.idle();
        // No WeChat is installed on the test phone, so changing the account only gives the
        // not-installed toast.
        assertEquals(account.getString(R.string.setting_no_installed_wechat_hint), SettingSteps.toast());

        tap(account.findViewById(R.id.setting_unbind_wechat_account_tv));
        Steps.idle();
        // Unbinding opens a tips dialog; after SettingMoreSteps.pressTips with 2, the account page
        // finishes.
        SettingMoreSteps.pressTips(account, 2);
        assertTrue(account.isFinishing());
        SettingSteps.returnTo(ways, account);
        assertEquals(ways.getString(R.string.setting_unbind_wechat_succeed), SettingSteps.toast());
        // Back on the ways page, the success toast shows, the switch is off and the account item
        // is hidden.
        assertFalse(SettingGtoZMoreSteps.itemOn(ways, R.id.setting_wechat_notification_switch_item));
        assertEquals(View.GONE, ways.findViewById(R.id.setting_wechat_account_item).getVisibility());
    }

    @Test
    public void theUserAndThePublicAccountEachShowTheirOwnPicture() throws Exception {
        SettingSteps.cameraWith("mSupportMessagePush");
        SettingMoreSteps.sdk().weChatBoundOnAnotherPhone(SettingSteps.CAMERA, "union-1", "Lily", "Camera News");
        Activity push = SettingGtoZMoreSteps.pushOn(SettingSteps.cameraSettings());
        Activity ways = SettingSteps.open(push, R.id.setting_msg_push_notification_way_item);
        Activity account = SettingSteps.open(ways, R.id.setting_wechat_account_item);

        // neither account has a picture of its own, so each shows its own stand-in
        assertEquals(R.drawable.common_user_nor, picture(account, R.id.setting_wechat_sculpture_iv));
        assertEquals(R.drawable.wechat_public_account_not_subscribed_icon,
                picture(account, R.id.setting_public_account_sculpture_iv));
    }

    /**
     * Returns the resource ID the view's drawable was created from, or 0 when there is no
     * drawable, so a missing picture fails the comparison instead of throwing.
     */
    private static int picture(Activity screen, int viewId) {
        ImageView view = screen.findViewById(viewId);
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
