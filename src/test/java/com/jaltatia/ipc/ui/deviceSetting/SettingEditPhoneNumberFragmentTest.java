/*
 * Checks the phone-number page reached from a camera's message notification ways. ways() sets the
 * camera's capability flags, switches push on and opens the ways page, and each test opens the
 * edit page from there. The fake layer learns the sent code through verificationCodeSent, and
 * confirm finishes the page only when the typed code matches it. The saved number then shows on
 * the ways row and in the edit field when the page is reopened.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;

import com.fast.ipc.R;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class SettingEditPhoneNumberFragmentTest {

    /** The message notification ways of a camera with text message pushes, push switched on. */
    private static Activity ways() throws Exception {
        // cameraWith sets the named capability fields on the camera bean before its settings open.
        SettingSteps.cameraWith("mSupportMessagePush", "mIsSupportAIAssistant");
        Activity push = SettingGtoZMoreSteps.pushOn(SettingSteps.cameraSettings());
        return SettingSteps.open(push, R.id.setting_msg_push_notification_way_item);
    }

    @Test
    public void phoneNumberIsSavedWithTheTextedCodeAndShownAgain() throws Exception {
        Activity ways = ways();
        // Until a number is verified, the row shows the not-verified text.
        assertEquals(ways.getString(R.string.setting_msg_message_phone_not_verify),
                SettingMoreSteps.rightText(ways, R.id.setting_phone_number_item));

        Activity edit = SettingSteps.open(ways, R.id.setting_phone_number_item);
        assertTrue(SettingSteps.page(edit) instanceof SettingEditPhoneNumberFragment);
        Steps.findEditText(edit.findViewById(R.id.setting_phone_number_et)).setText("13912345678");
        // Before any code is sent, the send button already carries the retry label.
        assertEquals(edit.getString(R.string.setting_msg_send_verify_code_retry),
                SettingMoreSteps.text(edit, R.id.setting_send_verify_code_btn));
        tap(edit.findViewById(R.id.setting_send_verify_code_btn));
        Steps.idle();
        // The fake layer is told its code only after the tap and idle, so the typed code below
        // matches it.
        SettingMoreSteps.sdk().verificationCodeSent("246810");
        Steps.findEditText(edit.findViewById(R.id.setting_verify_code_et)).setText("246810");
        SettingGtoZMoreSteps.confirm(edit);
        // A matching code finishes the edit page.
        assertTrue(edit.isFinishing());

        // returnTo resumes the ways page so it reloads the saved number.
        SettingSteps.returnTo(ways, edit);
        assertEquals("13912345678", SettingMoreSteps.rightText(ways, R.id.setting_phone_number_item));
        Activity again = SettingSteps.open(ways, R.id.setting_phone_number_item);
        assertEquals("13912345678", Steps.findEditText(again.findViewById(R.id.setting_phone_number_et)).getText().toString());
    }

    @Test
    public void wrongNumberGetsNoCodeAndWrongCodeIsRefused() throws Exception {
        Activity edit = SettingSteps.open(ways(), R.id.setting_phone_number_item);
        // Five digits are not a valid mobile number, so the error appears beneath the field
        // instead of a code being sent.
        Steps.findEditText(edit.findViewById(R.id.setting_phone_number_et)).setText("12345");
        tap(edit.findViewById(R.id.setting_send_verify_code_btn));
        Steps.idle();
        assertEquals("Enter a valid mobile number.", SettingMoreSteps.text(
                edit.findViewById(R.id.setting_phone_number_et), R.id.common_edit_text_bottom_tv));

        Steps.findEditText(edit.findViewById(R.id.setting_phone_number_et)).setText("13912345678");
        SettingMoreSteps.sdk().verificationCodeSent("246810");
        // 111111 differs from the sent 246810, so confirm is refused with a toast and the page
        // stays open.
        Steps.findEditText(edit.findViewById(R.id.setting_verify_code_et)).setText("111111");
        SettingGtoZMoreSteps.confirm(edit);
        assertEquals("Incorrect verification code.", SettingSteps.toast());
        assertTrue(!edit.isFinishing());
    }
}
