/*
 * Robolectric test of changing a forgotten device password with a verification code. It goes from
 * the camera's password screen through its forgot link to the code screen, where a wrong code is
 * refused and the right code saves the new password on the app's device bean. The code that the
 * fake SDK sends is set only after the send tap and an idle, and the fields are filled in through
 * the type helper.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.ui.account.AccountModifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class SettingModifyDevPwdByVerifyCodeActivityTest {

    @Test
    public void theForgottenDevicePasswordIsChangedByTheCodeSentToThePhoneAndAWrongCodeIsRefused() throws Exception {
        SettingSteps.cameraWith("mIsSupportMediaEncrypt", "mMediaEncryptStatus", "mIsSupportVerificationChangePwd");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity password = SettingSteps.open(settings, R.id.setting_fix_device_pwd_item);
        assertEquals(AccountModifyActivity.class, password.getClass());
        Activity byCode = SettingSteps.open(password, R.id.account_modify_forget_tv);
        assertEquals(SettingModifyDevPwdByVerifyCodeActivity.class, byCode.getClass());

        tap(byCode.findViewById(R.id.get_verify_code_tv));
        Steps.idle();
        // The sent code is set only after the send tap has run, so it is in place before any code
        // is checked.
        DeviceSteps.sdk().verificationCodeSent("246810");

        type(byCode, R.id.verify_code_input_et, "135791");
        type(byCode, R.id.new_pwd_input_et, "newPass9");
        tap(byCode.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        assertEquals("Incorrect verification code.", SettingSteps.toast());
        // A wrong code leaves the screen open. The second try therefore reuses the same screen and
        // retypes only the code field, while the new password typed earlier stays in its field.
        assertFalse(byCode.isFinishing());

        type(byCode, R.id.verify_code_input_et, "246810");
        tap(byCode.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        assertTrue(byCode.isFinishing());
        // Success is read from the device bean that the app context holds, not from the screen, so
        // the new password must have been written back there.
        assertEquals("newPass9", IPCApplication.instance.getAppContext()
                .devGetDeviceBeanById(DeviceSteps.deviceId(SettingSteps.CAMERA), 0).getPassword());
    }

    /**
     * Writes into the clear-edit field inside the combined input view; the cast fails if the id
     * does not belong to a TPCommonEditTextCombine.
     */
    private static void type(Activity screen, int field, String text) {
        ((TPCommonEditTextCombine) screen.findViewById(field)).getClearEditText().setText(text);
    }
}
