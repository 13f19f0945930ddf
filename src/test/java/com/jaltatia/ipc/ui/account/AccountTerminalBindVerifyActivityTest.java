/*
 * A login refused because the phone is not bound to the account, carried through to the main tabs.
 * The cloud is scripted to say the account is in use on another device. Logging in then shows the
 * terminal-bind dialog, and confirming it opens the verify screen. A wrong code gives a toast; the
 * right code finishes the verify screen. answer hands its result back to the login screen, which
 * leads to the main tabs.
 */
package com.jaltatia.ipc.ui.account;

import android.app.Activity;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaltatia.ipc.ui.account.AccountSteps.answer;
import static com.jaltatia.ipc.ui.account.AccountSteps.cloud;
import static com.jaltatia.ipc.ui.account.AccountSteps.dialogTitle;
import static com.jaltatia.ipc.ui.account.AccountSteps.logIn;
import static com.jaltatia.ipc.ui.account.AccountSteps.openMine;
import static com.jaltatia.ipc.ui.account.AccountSteps.press;
import static com.jaltatia.ipc.ui.account.AccountSteps.startToTheMainTabs;
import static com.jaltatia.ipc.ui.account.AccountSteps.toast;
import static com.jaltatia.ipc.ui.account.AccountSteps.typeCode;
import static org.junit.Assert.assertEquals;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class AccountTerminalBindVerifyActivityTest {

    @Test
    public void aLoginRefusedForAnUnboundPhoneCompletesWithTheCodeSentToTheMobile() throws Exception {
        cloud().loggedInOnAnotherPhone("13800000021", "secret-21", "Tablet", true);
        Activity main = startToTheMainTabs();
        openMine(main);
        tap(main.findViewById(R.id.mine_menu_not_login_layout));

        Activity login = logIn(AppStart.follow(main), "13800000021", "secret-21");
        // The dialog is identified by its tag and by its title, which must be the terminal-bind
        // tips string.
        assertEquals(login.getString(R.string.account_terminal_bind_tips), dialogTitle(login, "TAG_TERMINAL_BIND"));
        press(login, "TAG_TERMINAL_BIND", 2);
        Activity verify = AppStart.follow(login);
        assertEquals(AccountTerminalBindVerifyActivity.class, verify.getClass());
        // The code is reported only once the verify screen is open, after the login screen asked
        // for it.
        cloud().verificationCodeSent("246810");

        // Every digit is wrong here. The toast is checked before retyping, which then overwrites
        // all six boxes.
        typeCode(verify.findViewById(R.id.account_verify_code_et), "135790");
        assertEquals("Incorrect verification code.", toast());
        typeCode(verify.findViewById(R.id.account_verify_code_et), "246810");

        // The verify screen was opened for a result by the login screen, so its result goes back
        // there, and the login screen then opens the main tabs.
        assertEquals(MainActivity.class, answer(login, verify).getClass());
    }
}
