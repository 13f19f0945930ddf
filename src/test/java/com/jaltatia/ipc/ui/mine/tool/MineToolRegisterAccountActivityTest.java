/*
 * Drives the device password reset in Tools for a logged-in account. The phone number is entered
 * and a code is requested, and the fake cloud is told which code it sent. A wrong code is rejected
 * under the field, then the right code and the person's details lead to the guide and on to the
 * reset screen. One test shows that registration sends Tools straight to the reset screen
 * afterwards. The other gives a security code that a cloud camera shows and checks that the
 * temporary password returned is that camera's password.
 */
package com.jaltatia.ipc.ui.mine.tool;

import android.app.Activity;
import android.widget.EditText;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.common.TPCommonEditTextCombineEx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaltatia.ipc.Steps.tap;
import static com.jaltatia.ipc.ui.account.AccountSteps.cloud;
import static com.jaltatia.ipc.ui.account.AccountSteps.openMine;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MineToolRegisterAccountActivityTest {

    @Test
    public void aPhoneRegisteredForPasswordResetGoesFromTheGuideToTheResetScreenNextTime() throws Exception {
        // The tools offer the device password reset to a logged-in account.
        Activity tools = tools(Steps.loginFromTheDeviceList("13800000090", "secret-90"));
        tap(tools.findViewById(R.id.resetPwdLayout));
        Activity register = AppStart.follow(tools);
        assertEquals(MineToolRegisterAccountActivity.class, register.getClass());

        // The combined field wraps an inner `EditText`, and the text is typed there.
        field(register, R.id.registerAccountTelTv).getClearEditText().setText("13800000091");
        tap(register.findViewById(R.id.registerAccountVerifyCodeTv));
        // The code request must finish before the cloud is told which code went out.
        Steps.idle();
        cloud().verificationCodeSent("919191");
        // 919190 differs from the sent 919191 only in its last digit, so the rejection comes from
        // comparing the code and not from its format.
        field(register, R.id.registerAccountVerifyEt).getClearEditText().setText("919190");
        tap(register.findViewById(R.id.registerAccountLoginTv));
        Steps.idle();
        // The rejection appears in the hint line under the code field, and the register screen
        // stays open.
        assertEquals("Incorrect verification code.",
                field(register, R.id.registerAccountVerifyEt).getUnderHintTv().getText().toString());
        // The correct code then goes on through the details to the guide.
        Activity guide = register(register, "919191");
        tap(guide.findViewById(R.id.resetPwdGuideConfirmTv));
        Activity reset = AppStart.follow(guide);
        assertEquals(MineToolResetPwdActivity.class, reset.getClass());
        tap(reset.findViewById(R.id.resetPwdDisclaimerTv));
        assertEquals(MineToolDisclaimerActivity.class, AppStart.follow(reset).getClass());

        // Back in Tools, the same row now skips registration and opens the reset screen directly.
        tap(tools.findViewById(R.id.resetPwdLayout));
        assertEquals(MineToolResetPwdActivity.class, AppStart.follow(tools).getClass());
    }

    @Test
    public void theSecurityCodeADeviceShowsGetsATemporaryPasswordThatTheDeviceTakes() throws Exception {
        // The row shows while an account is logged in.
        Activity tools = tools(Steps.loginFromTheDeviceList("13800000093", "secret123"));
        tap(tools.findViewById(R.id.resetPwdLayout));
        Activity register = AppStart.follow(tools);
        field(register, R.id.registerAccountTelTv).getClearEditText().setText("13800000092");
        tap(register.findViewById(R.id.registerAccountVerifyCodeTv));
        Steps.idle();
        cloud().verificationCodeSent("929292");
        Activity guide = register(register, "929292");
        tap(guide.findViewById(R.id.resetPwdGuideConfirmTv));
        Activity reset = AppStart.follow(guide);

        // The camera and the security code it shows are set up only after the reset screen is
        // open, before the code is confirmed.
        cloud().putCamera("RESET123412341234", "Shop", "forgotten");
        cloud().deviceShowsSecurityCode("RESET123412341234", "SC7788");
        field(reset, R.id.resetPwdSafeCodeEt).getClearEditText().setText("SC7788");
        tap(reset.findViewById(R.id.resetPwdSafeCodeConfirmBtn));
        Steps.idle();
        String temporary = field(reset, R.id.resetPwdTempCodeEt).getText();
        // The temporary password shown must be the camera's password as the cloud holds it
        // afterwards, and it is six characters long.
        assertEquals(cloud().worldDevice("RESET123412341234").getPassword(), temporary);
        assertEquals(6, temporary.length());
    }

    /** Mine, the tools. */
    private static Activity tools(Activity main) throws Exception {
        openMine(main);
        tap(main.findViewById(R.id.mine_menu_tool_layout));
        return AppStart.follow(main);
    }

    /** Enters the code the phone was sent, then the person's details; returns the guide that follows. */
    private static Activity register(Activity register, String code) throws Exception {
        field(register, R.id.registerAccountVerifyEt).getClearEditText().setText(code);
        tap(register.findViewById(R.id.registerAccountLoginTv));

        Activity details = AppStart.follow(register);
        assertEquals(MineToolRegisterUserInfoActivity.class, details.getClass());
        ((EditText) details.findViewById(R.id.registerUserInfoNameTv)).setText("Wei Chen");
        ((EditText) details.findViewById(R.id.registerUserInfoAddressEt)).setText("1 River Road");
        ((EditText) details.findViewById(R.id.registerUserInfoCompanyEt)).setText("Chen Shop");
        tap(details.findViewById(R.id.registerUserInfoConfirmTv));
        Activity guide = AppStart.follow(details);
        assertEquals(MineToolPwdResetGuideActivity.class, guide.getClass());
        return guide;
    }

    /**
     * The generic `findViewById` casts to the combined field type, so an id for any other view
     * type fails with a class cast.
     */
    private static TPCommonEditTextCombineEx field(Activity activity, int id) {
        return activity.findViewById(id);
    }
}
