/*
 * Tests the account screen under Mine for a logged-in user: changing the password, showing and
 * saving the account QR code, binding an email, and the log-off and log-out entries. openAccount
 * is the shared way in, from MainActivity through the Mine tab to AccountMineActivity. Results a
 * child screen returns are delivered to the account screen with AccountSteps.answer. Codes the
 * fake cloud expects are set with cloud().verificationCodeSent just before the user types them.
 */
package com.jaltatia.ipc.ui.account;

import android.app.Activity;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.jaltatia.ipc.ui.account.AccountSteps.answer;
import static com.jaltatia.ipc.ui.account.AccountSteps.cloud;
import static com.jaltatia.ipc.ui.account.AccountSteps.openMine;
import static com.jaltatia.ipc.ui.account.AccountSteps.toast;
import static com.jaltatia.ipc.ui.account.AccountSteps.typeCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class AccountMineActivityTest {

    @Test
    public void aChangedPasswordIsTheOneTheNextLoginTakes() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000051", "old-51");
        Activity account = openAccount(main);
        tap(account.findViewById(R.id.account_mine_pwd_layout));
        Activity modify = AppStart.follow(account);
        assertEquals(AccountModifyActivity.class, modify.getClass());
        EditText field = ((TPCommonEditTextCombine) modify.findViewById(R.id.account_modify_pwd_et)).getClearEditText();

        // One field and one button serve both steps: first the old password, then the new one.
        field.setText("not-the-old-one");
        tap(modify.findViewById(R.id.account_modify_long_btn));
        // A wrong old password is reported in the hint under the field, not in a toast.
        assertEquals(modify.getString(R.string.account_old_pwd_incorrect),
                ((TPCommonEditTextCombine) modify.findViewById(R.id.account_modify_pwd_et)).getUnderHintTv().getText().toString());

        field.setText("old-51");
        tap(modify.findViewById(R.id.account_modify_long_btn));
        // Once the old password is accepted, the same field takes the new password and the same
        // button submits it.
        field.setText("new-51");
        tap(modify.findViewById(R.id.account_modify_long_btn));
        Steps.idle();
        assertEquals(modify.getString(R.string.loading_tips_account_login_success), toast());
        // answer delivers the modify screen's result to the account screen, which stays on
        // AccountMineActivity.
        assertEquals(AccountMineActivity.class, answer(account, modify).getClass());

        // The next login has to succeed with the new password.
        Activity login = AccountLoginActivityTest.logInFromMine(main, "13800000051", "new-51");
        assertEquals(MainActivity.class, AppStart.follow(login).getClass());
    }

    @Test
    public void theQrCodeOfTheAccountShowsAndIsSaved() throws Exception {
        Activity account = openAccount(Steps.loginFromTheDeviceList("13800000052", "secret-52"));
        tap(account.findViewById(R.id.account_mine_qrcode_layout));
        Activity qrcode = AppStart.follow(account);
        assertEquals(AccountQrcodeActivity.class, qrcode.getClass());
        assertEquals("13800000052", ((TextView) qrcode.findViewById(R.id.account_qrcode_tv)).getText().toString());
        // A drawable being set shows the QR image was produced.
        assertNotNull(((ImageView) qrcode.findViewById(R.id.account_qrcode_iv)).getDrawable());

        tap(qrcode.findViewById(R.id.title_bar_right_iv));

        assertEquals(qrcode.getString(R.string.account_qrcode_save_success), toast());
        // The image is saved as "Surveillance/<account>.jpg" on external storage; a nonzero length
        // shows it was written.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Surveillance/13800000052.jpg").length() > 0);
    }

    @Test
    public void anEmailIsBoundWithTheCodesSentToTheMobileAndToTheEmail() throws Exception {
        Activity account = openAccount(Steps.loginFromTheDeviceList("13800000053", "secret-53"));
        tap(account.findViewById(R.id.account_mine_bind_email_layout));
        Activity bind = AppStart.follow(account);
        assertEquals(AccountBindActivity.class, bind.getClass());

        // The first code, for the mobile step, is set before it is typed.
        cloud().verificationCodeSent("530001");
        typeCode(bind.findViewById(R.id.account_verify_code_et), "530001");
        ((EditText) bind.findViewById(R.id.account_input_et)).setText("bea@example.com");
        tap(bind.findViewById(R.id.account_input_next_step_tv));
        Steps.idle();
        cloud().verificationCodeSent("530002");
        // A wrong second code shows the toast and keeps the screen open for another try.
        typeCode(bind.findViewById(R.id.account_verify_code_et), "530003");
        assertEquals("Incorrect verification code.", toast());
        typeCode(bind.findViewById(R.id.account_verify_code_et), "530002");

        // Delivering the bind screen's result is what updates the email shown on the account
        // screen.
        answer(account, bind);
        assertEquals("bea@example.com",
                ((TextView) account.findViewById(R.id.account_mine_bind_email_content_tv)).getText().toString());
    }

    @Test
    public void logOffTellsHowToCloseTheAccountAndLogOutGoesBackToTheLoginOffer() throws Exception {
        Activity account = openAccount(Steps.loginFromTheDeviceList("13800000054", "secret-54"));
        tap(account.findViewById(R.id.account_mine_logoff_layout));
        Activity logOff = AppStart.follow(account);
        assertEquals(AccountLogOffActivity.class, logOff.getClass());
        // Log off only loads a web page whose URL comes from a string resource.
        assertEquals(logOff.getString(R.string.account_log_off_url),
                shadowOf((WebView) logOff.findViewById(R.id.accountLogoffWebView)).getLastLoadedUrl());

        // The logout tap goes to the account screen, which still exists under the log-off page.
        tap(account.findViewById(R.id.account_mine_logout_layout));
        Steps.idle();
        // Button 2 confirms the logout.
        AccountSteps.press(account, "AccountMineActivity", 2);
        Activity main = AppStart.follow(account);

        assertEquals(MainActivity.class, main.getClass());
        // The visible login offer shows the user is logged out.
        assertTrue(main.findViewById(R.id.mine_menu_not_login_layout).isShown());
    }

    private static Activity openAccount(Activity main) throws Exception {
        openMine(main);
        tap(main.findViewById(R.id.mine_menu_me_layout));
        Activity account = AppStart.follow(main);
        // Fails at once if the Mine entry opened any other screen.
        assertEquals(AccountMineActivity.class, account.getClass());
        return account;
    }
}
