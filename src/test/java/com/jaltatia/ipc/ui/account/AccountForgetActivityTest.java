/*
 * Drives the forgotten-password flow end to end in Robolectric. codeSent registers an account with
 * "old-secret" on the fake cloud, walks from the main tabs through Mine and the login page to the
 * reset page, requests a code, and sets the cloud's expected code to 778899. The first test checks
 * three things: a wrong code is refused with a toast, the right code plus a new password lands on
 * MainActivity, and afterwards only the new password logs in. The second test recreates the reset
 * page after the code was sent and finishes the reset from the code step.
 */
package com.jaltatia.ipc.ui.account;

import android.app.Activity;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaltatia.ipc.ui.account.AccountSteps.cloud;
import static com.jaltatia.ipc.ui.account.AccountSteps.openMine;
import static com.jaltatia.ipc.ui.account.AccountSteps.startToTheMainTabs;
import static com.jaltatia.ipc.ui.account.AccountSteps.toast;
import static com.jaltatia.ipc.ui.account.AccountSteps.typeCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class AccountForgetActivityTest {

    @Test
    public void afterTheResetWithTheRightCodeTheNewPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        Activity forget = codeSent("13800000041");
        typeCode(forget.findViewById(R.id.account_forget_verifycode), "877899");
        // 877899 is the sent 778899 with its first two digits swapped, so it is refused with this
        // toast and the same field then takes the right code.
        assertEquals("Incorrect verification code.", toast());
        typeCode(forget.findViewById(R.id.account_forget_verifycode), "778899");
        ((TPCommonEditTextCombine) forget.findViewById(R.id.account_forget_pwd_et)).getClearEditText()
                .setText("new-secret");
        tap(forget.findViewById(R.id.account_forget_pwd_finish_tv));
        Activity main = AppStart.follow(forget);
        assertEquals(MainActivity.class, main.getClass());

        // The old password that codeSent gave the account must now be refused; the same login page
        // then takes the new one.
        Activity login = AccountLoginActivityTest.logInFromMine(main, "13800000041", "old-secret");
        assertEquals("Incorrect account or password.", toast());
        ((TPCommonEditTextCombine) login.findViewById(R.id.account_login_pwd_et)).getClearEditText()
                .setText("new-secret");
        tap(login.findViewById(R.id.account_login_login_tv));
        assertEquals(MainActivity.class, AppStart.follow(login).getClass());
    }

    @Test
    public void aResetGoesOnFromTheCodeStepAfterTheScreenTurns() throws Exception {
        Activity forget = codeSent("13800000042");

        forget = Steps.recreate(forget);
        // The account field being hidden after recreation shows the page kept its place at the
        // code step instead of starting over.
        assertFalse(forget.findViewById(R.id.account_forget_account_et).isShown());
        typeCode(forget.findViewById(R.id.account_forget_verifycode), "778899");
        ((TPCommonEditTextCombine) forget.findViewById(R.id.account_forget_pwd_et)).getClearEditText()
                .setText("new-secret-42");
        tap(forget.findViewById(R.id.account_forget_pwd_finish_tv));
        Activity main = AppStart.follow(forget);
        assertEquals(MainActivity.class, main.getClass());

        Activity login = AccountLoginActivityTest.logInFromMine(main, "13800000042", "new-secret-42");
        assertEquals(MainActivity.class, AppStart.follow(login).getClass());
    }

    /** From the start, through the login page, the reset of this account whose code has been sent. */
    private static Activity codeSent(String account) throws Exception {
        // The account already exists on the cloud with "old-secret" before the app starts, so the
        // reset has a password to replace.
        cloud().loggedInOnAnotherPhone(account, "old-secret", "Tablet", false);
        Activity main = startToTheMainTabs();
        openMine(main);
        tap(main.findViewById(R.id.mine_menu_not_login_layout));
        Activity login = AppStart.follow(main);
        ((TextView) login.findViewById(R.id.account_auto_complete_tv)).setText(account);
        tap(login.findViewById(R.id.account_login_forget_tv));
        Activity forget = AppStart.follow(login);
        assertEquals(AccountForgetActivity.class, forget.getClass());

        // Submitting the account asks the cloud for a code; idling runs the queued main-thread
        // work first, and only then is the code the cloud expects set.
        tap(forget.findViewById(R.id.account_forget_account_finish_tv));
        Steps.idle();
        cloud().verificationCodeSent("778899");
        return forget;
    }
}
