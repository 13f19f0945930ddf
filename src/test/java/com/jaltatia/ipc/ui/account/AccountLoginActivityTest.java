/*
 * Tests the login screen reached from the Mine tab: plain login, the bind-a-mobile prompt for an
 * email account, empty and wrong input, and the account history drop-down. Each test starts the
 * app through AccountSteps or Steps, and follows every started activity with AppStart.follow.
 * Dialogs are read and pressed through AccountSteps, using the showing activity's simple name.
 * logInFromMine is the shared path that other account tests use to log out and log back in.
 */
package com.jaltatia.ipc.ui.account;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.ui.main.MainActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaltatia.ipc.ui.account.AccountSteps.cloud;
import static com.jaltatia.ipc.ui.account.AccountSteps.dialogTitle;
import static com.jaltatia.ipc.ui.account.AccountSteps.logIn;
import static com.jaltatia.ipc.ui.account.AccountSteps.openMine;
import static com.jaltatia.ipc.ui.account.AccountSteps.press;
import static com.jaltatia.ipc.ui.account.AccountSteps.startToTheMainTabs;
import static com.jaltatia.ipc.ui.account.AccountSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class AccountLoginActivityTest {

    @Test
    public void logInFromMineOpensTheMainTabsOnMineWithTheAccount() throws Exception {
        Activity main = startToTheMainTabs();
        openMine(main);
        tap(main.findViewById(R.id.mine_menu_not_login_layout));
        // On a phone an exception that escapes a thread ends the app.
        CountDownLatch escaped = new CountDownLatch(1);
        // The current handler is saved and restored in finally, so the recording handler cannot
        // reach later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Any exception that escapes a thread now counts down the latch instead of going to the
        // previous handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> escaped.countDown());
        try {
            main = logIn(AppStart.follow(main), "13800000001", "secret-1");
            // Waits up to one second for a late escape; await returning true means an exception
            // escaped during login.
            assertFalse("an exception escaped a thread", escaped.await(1, TimeUnit.SECONDS));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }

        assertEquals(MainActivity.class, main.getClass());
        TextView name = main.findViewById(R.id.mine_menu_username_tv);
        // isShown also requires every parent to be visible, so this proves the logged-in header of
        // Mine is on screen.
        assertTrue(name.isShown());
        assertEquals("13800000001", name.getText().toString());
    }

    @Test
    public void anEmailAccountWithoutMobileIsAskedToBindOneAndMayDoItLater() throws Exception {
        // Logs in through the device list first, so logInFromMine has an account to log out of.
        Activity main = Steps.loginFromTheDeviceList("13800000002", "secret-2");
        Activity login = logInFromMine(main, "anna@example.com", "secret-3");

        assertEquals(login.getString(R.string.account_mobile_bind_tips), dialogTitle(login, "AccountLoginActivity"));
        // Button 1 defers the binding: the app is expected to go on to MainActivity and store a
        // flag keyed by the email.
        press(login, "AccountLoginActivity", 1);
        main = AppStart.follow(login);

        assertEquals(MainActivity.class, main.getClass());
        // The key joins a fixed prefix with the email, so the deferral is stored per account.
        assertTrue(AppPreferences.getBoolean(main, "account_email_unbind_mobile_anna@example.com", false));
    }

    @Test
    public void anEmptyFieldAndAWrongPasswordShowTheCodesMessages() throws Exception {
        cloud().loggedInOnAnotherPhone("13800000003", "right-password", "Tablet", false);
        Activity main = startToTheMainTabs();
        openMine(main);
        tap(main.findViewById(R.id.mine_menu_not_login_layout));
        Activity login = AppStart.follow(main);

        // No password: the button stays off and Enter only tells that the login is wrong.
        ((TextView) login.findViewById(R.id.account_auto_complete_tv)).setText("13800000003");
        // With an empty password the login button is disabled, so Enter is the only way to submit.
        assertFalse(login.findViewById(R.id.account_login_login_tv).isEnabled());
        login.onKeyUp(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Steps.idle();
        assertEquals(login.getString(R.string.account_login_error), toast());

        // logIn fills in both fields and submits; a refused password keeps the user on
        // AccountLoginActivity.
        Activity after = logIn(login, "13800000003", "wrong-password");

        assertEquals(AccountLoginActivity.class, after.getClass());
        assertEquals("Incorrect account or password.", toast());
    }

    @Test
    public void theHistoryDropDownListsTheAccountsUsedBefore() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000004", "secret-4");
        Activity login = logInFromMine(main, "13800000005", "secret-5");
        main = AppStart.follow(login);
        // A null account makes logInFromMine stop at the login screen, so the history can be
        // inspected.
        Activity again = logInFromMine(main, null, null);

        // The arrow at the right of the account field opens the history list.
        tap(again.findViewById(R.id.account_edit_text_right_packup_iv));
        Steps.idle();

        ListView history = again.findViewById(R.id.account_login_list_view);
        assertTrue(history.isShown());
        // Two accounts, newest first: the one used last is item 0.
        assertEquals(2, history.getAdapter().getCount());
        assertEquals("13800000005", history.getAdapter().getItem(0));
        assertEquals("13800000004", history.getAdapter().getItem(1));

        // the older account deleted from the list: the question names it, after its word and a space
        tap(history.getChildAt(1).findViewById(R.id.account_history_item_delete_iv));
        Steps.idle();
        assertEquals("Delete 13800000004?", dialogTitle(again, AccountLoginActivity.class.getSimpleName()));
        // Button 2 confirms the deletion, and the adapter drops to one item right away.
        press(again, AccountLoginActivity.class.getSimpleName(), 2);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("13800000005", history.getAdapter().getItem(0));
    }

    /**
     * Logs out from the account screen of Mine and, given an account, logs in with it from the
     * login offer of Mine; returns the screen reached (the login screen when account is null).
     */
    static Activity logInFromMine(Activity main, String account, String password) throws Exception {
        openMine(main);
        tap(main.findViewById(R.id.mine_menu_me_layout));
        Activity mine = AppStart.follow(main);
        tap(mine.findViewById(R.id.account_mine_logout_layout));
        Steps.idle();
        // Button 2 confirms the logout, after which the app is expected back on MainActivity.
        press(mine, mine.getClass().getSimpleName(), 2);
        main = AppStart.follow(mine);
        assertEquals(MainActivity.class, main.getClass());
        View offer = main.findViewById(R.id.mine_menu_not_login_layout);
        // The login offer shows only when logged out, so this confirms the logout took effect.
        assertTrue(offer.isShown());
        tap(offer);
        Activity login = AppStart.follow(main);
        // A null account returns the login screen with both fields untouched.
        if (account == null) {
            return login;
        }
        ((TextView) login.findViewById(R.id.account_auto_complete_tv)).setText(account);
        ((com.jaltatia.ipc.common.TPCommonEditTextCombine) login.findViewById(R.id.account_login_pwd_et))
                .getClearEditText().setText(password);
        tap(login.findViewById(R.id.account_login_login_tv));
        // Idles so the login answer, and any dialog or next activity it brings, is ready for the
        // caller.
        Steps.idle();
        return login;
    }
}
