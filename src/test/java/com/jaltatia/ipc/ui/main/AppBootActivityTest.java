/*
 * Robolectric tests of cold starts through AppBootActivity. They cover the agreement dialog on a
 * first install, the automatic login that follows a saved login, the fingerprint check before the
 * main tabs, and the agreement's links and second refusal prompt. Each test starts the app with
 * AppStart.launch and follows the screens it opens. The fingerprint test turns the option on in
 * account safety first, so that the next start asks for a finger.
 */
package com.jaltatia.ipc.ui.main;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.ui.account.AccountFingerprintVerifyActivity;
import com.jaltatia.ipc.ui.mine.MineAccountSafetyActivity;
import com.jaltatia.ipc.ui.mine.MineWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import static com.jaltatia.ipc.ui.account.AccountSteps.answer;
import static com.jaltatia.ipc.ui.account.AccountSteps.dialog;
import static com.jaltatia.ipc.ui.account.AccountSteps.openMine;
import static com.jaltatia.ipc.ui.account.AccountSteps.press;
import static com.jaltatia.ipc.ui.account.AccountSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class AppBootActivityTest {

    @Test
    public void freshStartWithNobodyLoggedInGoesFromBootToTheMainTabs() throws Exception {
        Activity boot = AppStart.launch();
        assertEquals(AppBootActivity.class, boot.getClass());
        // A first install shows the user agreement before anything else happens.
        assertTrue(AppStart.acceptAgreement(boot));

        Activity screen = AppStart.follow(boot);

        assertEquals(MainActivity.class, screen.getClass());
        assertNotNull(screen.findViewById(R.id.main_activity_fragment_container));
        assertNotNull(screen.findViewById(R.id.main_activity_tab_device_list_layout));
    }

    @Test
    public void theNextStartWithASavedLoginLogsInBySelfAndOpensTheMainTabs() throws Exception {
        // The first login, made here, is the one that accepts the agreement and saves the account
        // for the next start.
        Steps.loginFromTheDeviceList("13800000011", "secret-11");

        Activity boot = AppStart.launch();
        // The agreement was accepted on the first start.
        assertEquals(false, AppStart.acceptAgreement(boot));
        Activity main = AppStart.follow(boot);

        assertEquals(MainActivity.class, main.getClass());
        openMine(main);
        // The saved account's name is shown on the mine tab, which proves the automatic login used
        // it.
        assertEquals("13800000011", ((TextView) main.findViewById(R.id.mine_menu_username_tv)).getText().toString());
    }

    @Test
    public void withFingerprintLoginOnTheNextStartAsksForTheFingerprintFirst() throws Exception {
        // The sensor has to be set up before the switch is tapped, because turning the option on
        // asks for a finger.
        ShadowFingerprintManager sensor = fingerprintSensorWithAFinger();
        Activity main = Steps.loginFromTheDeviceList("13800000012", "secret-12");
        openMine(main);
        tap(main.findViewById(R.id.mine_menu_account_safety_layout));
        Activity safety = AppStart.follow(main);
        assertEquals(MineAccountSafetyActivity.class, safety.getClass());
        tap(safety.findViewById(R.id.mine_fingerprint_login_switch));
        Steps.idle();
        // A successful scan on the shadow sensor confirms turning the option on, and the success
        // toast follows.
        sensor.authenticationSucceeds();
        Steps.idle();
        assertEquals(safety.getString(R.string.mine_fingerprint_login_open), toast());

        Activity boot = AppStart.launch();
        Activity verify = AppStart.follow(boot);
        assertEquals(AccountFingerprintVerifyActivity.class, verify.getClass());
        // The verify screen shows the saved account the finger is checked for.
        assertEquals("13800000012", ((TextView) verify.findViewById(R.id.account_fingerprint_id_tv)).getText().toString());
        sensor.authenticationSucceeds();

        // A second successful scan lets the verify screen continue to the main tabs.
        assertEquals(MainActivity.class, answer(boot, verify).getClass());
    }

    @Test
    public void refusingTheAgreementAsksOnceMoreAndItsLinksOpenThePages() throws Exception {
        Activity boot = AppStart.launch();
        TextView content = (TextView) dialog(boot, "AppBootActivity").getView().findViewById(R.id.dialog_tips_content_tv);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // The last link in the agreement text is expected to open the privacy policy page; its URL
        // is read from the WebView shadow.
        links[links.length - 1].onClick(content);
        Activity page = AppStart.follow(boot);
        assertEquals(MineWebViewActivity.class, page.getClass());
        assertEquals(page.getString(R.string.account_privacy_policy_url),
                shadowOf((WebView) page.findViewById(R.id.mine_webview)).getLastLoadedUrl());

        // The first press brings back a dialog whose cancel text is the "confirm disagree" string,
        // checked below.
        press(boot, "AppBootActivity", 1);
        assertEquals(boot.getString(R.string.account_protocol_confirm_disagree),
                ((TextView) dialog(boot, "AppBootActivity").getView().findViewById(R.id.dialog_select_cancel_tv))
                        .getText().toString());
        // The second press closes the repeated dialog and the boot goes on to the main tabs.
        press(boot, "AppBootActivity", 2);

        assertEquals(MainActivity.class, AppStart.follow(boot).getClass());
    }

    /** Robolectric's fingerprint shadow is the phone's sensor, with one finger enrolled. */
    static ShadowFingerprintManager fingerprintSensorWithAFinger() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        return sensor;
    }
}
