/*
 * Covers registration started from the login page. openRegister reaches AccountRegisterActivity
 * through Mine and the login page. enterAccount types an account, makes sure the agreement box is
 * ticked and presses register. Each test then moves on from the account step and sets the code the
 * fake cloud expects before typing one. The tests check that a finished registration lands on
 * MainActivity with the new account shown in Mine, that an already registered account and a wrong
 * code each produce their toast, and that the code step survives the activity being recreated.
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
import static com.jaltatia.ipc.ui.account.AccountSteps.press;
import static com.jaltatia.ipc.ui.account.AccountSteps.startToTheMainTabs;
import static com.jaltatia.ipc.ui.account.AccountSteps.toast;
import static com.jaltatia.ipc.ui.account.AccountSteps.typeCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class AccountRegisterActivityTest {

    /**
     * Name of the account step that press is given; each test that reaches the code step presses
     * on it after enterAccount.
     */
    private static final String ACCOUNT_STEP = "AccountRegisterAccountFragment";

    @Test
    public void aRegisteredAccountIsLoggedIn() throws Exception {
        Activity register = openRegister();
        enterAccount(register, "13800000031");
        press(register, ACCOUNT_STEP, 2);
        // The expected code is set after the press, and the same value is typed next, so the code
        // step accepts it.
        cloud().verificationCodeSent("112233");
        typeCode(register.findViewById(R.id.account_register_verifycode), "112233");
        ((TPCommonEditTextCombine) register.findViewById(R.id.account_register_pwd_et)).getClearEditText()
                .setText("new-secret-31");
        tap(register.findViewById(R.id.account_register_pwd_finish_tv));

        Activity main = AppStart.follow(register);
        assertEquals(MainActivity.class, main.getClass());
        openMine(main);
        assertEquals("13800000031", ((TextView) main.findViewById(R.id.mine_menu_username_tv)).getText().toString());
    }

    @Test
    public void aTakenAccountAndAWrongCodeShowTheCodesMessages() throws Exception {
        // Putting this account on the cloud first makes the first enterAccount hit the
        // already-registered case and its toast.
        cloud().loggedInOnAnotherPhone("13800000032", "secret-32", "Tablet", false);
        Activity register = openRegister();
        enterAccount(register, "13800000032");
        assertEquals(register.getString(R.string.loading_tips_account_registered), toast());

        // The agreement box is still ticked from the first call, so enterAccount does not tap it
        // again and untick it.
        enterAccount(register, "13800000033");
        press(register, ACCOUNT_STEP, 2);
        cloud().verificationCodeSent("445566");
        // 445567 differs from the expected 445566 only in its last digit, which is enough to be
        // refused.
        typeCode(register.findViewById(R.id.account_register_verifycode), "445567");
        assertEquals("Incorrect verification code.", toast());
    }

    @Test
    public void aRegistrationGoesOnFromTheCodeStepAfterTheScreenTurns() throws Exception {
        Activity register = openRegister();
        enterAccount(register, "13800000034");
        press(register, ACCOUNT_STEP, 2);
        cloud().verificationCodeSent("778899");

        register = Steps.recreate(register);
        // A hidden account field after recreation shows the page came back at the code step, where
        // the code is typed next.
        assertFalse(register.findViewById(R.id.account_register_account_et).isShown());
        typeCode(register.findViewById(R.id.account_register_verifycode), "778899");
        ((TPCommonEditTextCombine) register.findViewById(R.id.account_register_pwd_et)).getClearEditText()
                .setText("new-secret-34");
        tap(register.findViewById(R.id.account_register_pwd_finish_tv));

        Activity main = AppStart.follow(register);
        assertEquals(MainActivity.class, main.getClass());
        openMine(main);
        assertEquals("13800000034", ((TextView) main.findViewById(R.id.mine_menu_username_tv)).getText().toString());
    }

    private static Activity openRegister() throws Exception {
        Activity main = startToTheMainTabs();
        openMine(main);
        tap(main.findViewById(R.id.mine_menu_not_login_layout));
        Activity login = AppStart.follow(main);
        tap(login.findViewById(R.id.account_login_register_tv));
        Activity register = AppStart.follow(login);
        assertEquals(AccountRegisterActivity.class, register.getClass());
        return register;
    }

    /** Types the account, ticks the agreement once and presses "register". */
    private static void enterAccount(Activity register, String account) {
        ((TPCommonEditTextCombine) register.findViewById(R.id.account_register_account_et)).getClearEditText()
                .setText(account);
        android.widget.CheckBox agree = register.findViewById(R.id.account_register_checkbox);
        // Tapping only when unticked keeps the box ticked across repeated calls on one page; a
        // blind tap would untick it on the second call.
        if (!agree.isChecked()) {
            tap(agree);
        }
        tap(register.findViewById(R.id.account_register_register_tv));
        // Runs queued main-thread work so the register press has had its effect, such as a toast
        // or the move to the next step, before the caller checks it.
        Steps.idle();
    }
}
