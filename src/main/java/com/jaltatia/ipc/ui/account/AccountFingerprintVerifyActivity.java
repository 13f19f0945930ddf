/*
 * Scanning follows the foreground: onResume starts a scan, onPause cancels it through the shared
 * CancellationSignal, and tapping the fingerprint icon restarts it. The FingerprintHelper callback
 * either writes the outcome into the hint text or closes the screen with the verified result.
 */
package com.jaltatia.ipc.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.os.CancellationSignal;

import app.device.FingerprintHelper;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.UserBean;
import com.jaltatia.ipc.common.BaseActivity;

/**
 * Asks for the fingerprint before the saved account logs in by itself. A match answers result 1
 * to the boot screen (request 104), which then logs in; "password login" opens the login screen
 * for the account instead. Back leaves the app, like back on the boot screen.
 */
public class AccountFingerprintVerifyActivity extends BaseActivity implements View.OnClickListener {

    public static final int REQUEST_FINGERPRINT_VERIFY = 104;
    public static final int RESULT_VERIFIED = 1;

    /**
     * Read from the extra in onCreate and dereferenced there and in onClick, so start must be
     * given a non-null user.
     */
    private UserBean user;
    private TextView hintTv;
    private FingerprintHelper fingerprintHelper;
    /**
     * Signal of the scan in progress, or null when none runs; cancelVerify relies on null to do
     * nothing.
     */
    private CancellationSignal cancellationSignal;

    public static void start(Activity activity, UserBean user) {
        Intent intent = new Intent(activity, AccountFingerprintVerifyActivity.class);
        intent.putExtra("extra_user_bean", user);
        activity.startActivityForResult(intent, REQUEST_FINGERPRINT_VERIFY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_fingerprint_verify);
        user = (UserBean) getIntent().getSerializableExtra("extra_user_bean");
        fingerprintHelper = FingerprintHelper.from(this);

        TextView idTv = (TextView) findViewById(R.id.account_fingerprint_id_tv);
        idTv.setText(user.getUsername());
        hintTv = (TextView) findViewById(R.id.account_fingerprint_icon_hint_tv);
        findViewById(R.id.account_fingerprint_icon_iv).setOnClickListener(this);
        findViewById(R.id.account_traditional_login_tv).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startVerify();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The scan ends whenever the screen leaves the foreground and starts again on return.
        cancelVerify();
    }

    /**
     * Cancels any earlier scan first so only one is active, resets the hint and hands a fresh
     * signal to the helper.
     */
    private void startVerify() {
        cancelVerify();
        hintTv.setText(R.string.account_fingerprint_verify_hint);
        cancellationSignal = new CancellationSignal();
        fingerprintHelper.authenticate(new FingerprintHelper.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, String errorMsg) {
                // Our own cancel ends quietly; any other error (such as a lockout) is shown and
                // leaves the password login as the way on.
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    return;
                }
                hintTv.setText(errorMsg);
            }

            @Override
            public void onAuthenticationFailed() {
                // A finger that does not match only changes the hint to ask for another try.
                hintTv.setText(R.string.mine_fingerprint_verify_fingerprint_retry);
            }

            @Override
            public void onAuthenticationSucceeded() {
                // Result 1 with no data; the boot screen reads only the code.
                setResult(RESULT_VERIFIED);
                finish();
            }
        }, cancellationSignal);
    }

    /**
     * Cancels and forgets the signal, so a second call, or one before any scan, is harmless.
     */
    private void cancelVerify() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.account_fingerprint_icon_iv) {
            startVerify();
        } else if (id == R.id.account_traditional_login_tv) {
            // Opens the login screen for this username with an empty password under request code
            // 102, then closes this screen so back from the login does not return here.
            IPCApplication.instance.navigateToAccountLogin(user.getUsername(), "", 102);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back finishes every activity of the app instead of just this
        // one.
        IPCApplication.instance.finishAllActivities();
    }
}
