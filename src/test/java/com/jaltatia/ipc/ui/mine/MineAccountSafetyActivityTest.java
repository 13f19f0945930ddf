/*
 * Covers the account safety page reached from Mine: terminal binding with a verification code, the
 * terminal list and its delete, login logs, and the fingerprint login switch while a reader is
 * present and after it is gone. terminalList is the shared setup. The cloud double first records a
 * login on a tablet, the phone then logs in, binding is turned on through a dialog and a code
 * page, and the terminal list opens. row finds a terminal by its shown name. The fingerprint test
 * sets up Robolectric's package manager and fingerprint shadows before logging in, and changes
 * them again before reopening the page.
 */
package com.jaltatia.ipc.ui.mine;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.ui.account.AccountTerminalBindVerifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import static com.jaltatia.ipc.ui.account.AccountSteps.answer;
import static com.jaltatia.ipc.ui.account.AccountSteps.cloud;
import static com.jaltatia.ipc.ui.account.AccountSteps.openMine;
import static com.jaltatia.ipc.ui.account.AccountSteps.press;
import static com.jaltatia.ipc.ui.account.AccountSteps.toast;
import static com.jaltatia.ipc.ui.account.AccountSteps.typeCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class MineAccountSafetyActivityTest {

    @Test
    public void terminalBindingTurnsOnWithTheCodeAndTheTerminalListRemovesAnotherPhone() throws Exception {
        Activity list = terminalList("13800000071");
        RecyclerView rows = list.findViewById(R.id.terminal_login_logs_recyclerview);
        // The tablet's earlier login and this phone's login make two terminals.
        assertEquals(2, rows.getAdapter().getItemCount());

        tap(row(rows, "Tablet"));
        Activity info = AppStart.follow(list);
        assertEquals(MineTerminalInfoActivity.class, info.getClass());
        tap(info.findViewById(R.id.terminal_info_delete_btn));
        Steps.idle();
        // Deleting from the info page shows the deleted toast.
        assertEquals(info.getString(R.string.common_deleted), toast());
        answer(list, info);

        // Once the info page has been answered back to the list, only one terminal row is left.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void theLoginLogsListTheLoginsOfTheAccount() throws Exception {
        Activity list = terminalList("13800000072");
        RecyclerView rows = list.findViewById(R.id.terminal_login_logs_recyclerview);
        tap(row(rows, "Tablet"));
        Activity info = AppStart.follow(list);

        // The title bar's right item on the info page opens the login logs.
        tap(info.findViewById(R.id.title_bar_right_tv));
        Activity logs = AppStart.follow(info);

        assertEquals(MineTerminalLoginLogsActivity.class, logs.getClass());
        RecyclerView entries = logs.findViewById(R.id.terminal_login_logs_recyclerview);
        assertEquals(2, entries.getAdapter().getItemCount());
        // The second log entry is the tablet's, and its model text is formatted from the resource
        // with "Tablet".
        TextView model = entries.getChildAt(1).findViewById(R.id.listitem_login_log_model_tv);
        assertEquals(logs.getString(R.string.terminal_login_logs_model, "Tablet"), model.getText().toString());
        // Today's date is formatted as yyyy-MM-dd with Locale.ROOT in the default time zone. Both
        // logins were made during the test, so each time text must contain it.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(new java.util.Date());
        for (int i = 0; i < 2; i++) {
            TextView time = entries.getChildAt(i).findViewById(R.id.listitem_login_log_loginAt_tv);
            assertTrue(time.getText().toString(), time.getText().toString().contains(today));
        }
    }

    @Test
    public void accountSafetyOpensWithFingerprintLoginOnAfterTheFingerprintReaderIsGone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The fingerprint feature, detected hardware and one enrolled fingerprint are all set
        // before login, so the switch is offered on the page.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        Activity main = Steps.loginFromTheDeviceList("13800000073", "secret");
        openMine(main);
        tap(main.findViewById(R.id.mine_menu_account_safety_layout));
        Activity safety = AppStart.follow(main);
        tap(safety.findViewById(R.id.mine_fingerprint_login_switch));
        Steps.idle();
        // Success is reported only after the switch tap and an idle, so the authentication request
        // is already pending in the shadow.
        sensor.authenticationSucceeds();
        Steps.idle();
        assertEquals(safety.getString(R.string.mine_fingerprint_login_open), toast());
        AppStart.back(safety, main);

        // The phone no longer has a fingerprint reader; account safety opens again.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, false);
        // The reader is removed from the shadows before account safety is opened a second time.
        sensor.setIsHardwareDetected(false);
        sensor.setDefaultFingerprints(0);
        tap(main.findViewById(R.id.mine_menu_account_safety_layout));
        Activity again = AppStart.follow(main);
        assertEquals(View.GONE, again.findViewById(R.id.mine_fingerprint_login_layout).getVisibility());
        // Opening the page without a reader leaves the account's biometric setting false as well
        // as hiding the layout.
        assertFalse(IPCApplication.instance.getAppContext().AppConfigGetBiometricSetting("13800000073"));
    }

    /**
     * The account, used on a tablet before, logs in on this phone, turns terminal binding on with
     * the code sent to the mobile and opens the terminal list from account safety.
     */
    private static Activity terminalList(String account) throws Exception {
        // The cloud double records a login on a tablet before this phone logs in.
        cloud().loggedInOnAnotherPhone(account, "secret", "Tablet", false);
        Activity main = Steps.loginFromTheDeviceList(account, "secret");
        openMine(main);
        tap(main.findViewById(R.id.mine_menu_account_safety_layout));
        Activity safety = AppStart.follow(main);
        View binding = safety.findViewById(R.id.mine_terminal_binding_switch);
        // The label check confirms that the binding row was found before its switch is tapped.
        assertEquals(safety.getString(R.string.mine_terminal_binding),
                ((TextView) binding.findViewById(R.id.item_left_top_tv)).getText().toString());
        tap(binding.findViewById(R.id.item_right_switch));
        Steps.idle();
        // The dialog shown under the ENABLE_BIND tag is answered; the following lines expect the
        // verify page to open from it.
        press(safety, "ENABLE_BIND", 2);
        Activity verify = AppStart.follow(safety);
        assertEquals(AccountTerminalBindVerifyActivity.class, verify.getClass());
        // The code is set on the cloud double before it is typed, so the typed code matches it.
        cloud().verificationCodeSent("707070");
        typeCode(verify.findViewById(R.id.account_verify_code_et), "707070");
        answer(safety, verify);
        assertEquals(safety.getString(R.string.setting_opened), toast());

        View manage = safety.findViewById(R.id.mine_terminal_manage);
        // With binding on, the terminal manage row is shown.
        assertTrue(manage.isShown());
        tap(manage);
        Activity list = AppStart.follow(safety);
        assertEquals(MineTerminalListActivity.class, list.getClass());
        return list;
    }

    /** The row of the terminal with this name. */
    private static View row(RecyclerView rows, String name) {
        // Scans only the attached children, not every adapter item, and throws an AssertionError
        // naming the terminal when no row matches.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.terminal_name_tv)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no terminal " + name);
    }
}
