/*
 * The three types differ only in which cloud call is made: sendCode and verifyCode pick it with a
 * switch, keep the request id, and the event handler matches replies against those ids. The resend
 * countdown shares lastSendTime with countdownTask on the main-looper handler; onCreate starts it
 * at once and each successful resend restarts it. The event listener and the countdown are
 * released in onDestroy.
 */
package com.jaltatia.ipc.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

/**
 * Checks the code sent to the account's mobile number for terminal binding. The type says what a
 * correct code does: 0 turns terminal binding on and 1 turns it off (account safety, request 205),
 * 2 logs in on this terminal with the saved credentials (login screen, request 1004). Either way
 * the screen answers result 1 with the type in "extra_terminal_bind_verify_type".
 */
public class AccountTerminalBindVerifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The same key carries the type in the extra and in the result data.
     */
    private static final String EXTRA_TYPE = "extra_terminal_bind_verify_type";

    /**
     * 0 enables, 1 disables; any other value takes the default branches and behaves as 2, although
     * start picks request code 1004 only for exactly 2.
     */
    private int type;
    private String username;
    /**
     * Used only by the type-2 send and login requests.
     */
    private String password;
    /**
     * Shown in the tip; falls back to username when missing or empty.
     */
    private String mobile;

    private TextView tipsTv;
    private TextView sendAgainTv;
    private AccountVerifyCodeView verifyCodeView;

    private int sendRequestId;
    private int verifyRequestId;
    private long lastSendTime;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void start(Activity activity, int type, String username, String password, String mobile) {
        Intent intent = new Intent(activity, AccountTerminalBindVerifyActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra("account_id", username);
        intent.putExtra("account_pwd", password);
        intent.putExtra("account_mobile", mobile);
        activity.startActivityForResult(intent, type == 2 ? 1004 : 205);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_terminal_bind_verify);
        // A missing extra means type 0, enabling terminal binding.
        type = getIntent().getIntExtra(EXTRA_TYPE, 0);
        username = getIntent().getStringExtra("account_id");
        password = getIntent().getStringExtra("account_pwd");
        mobile = getIntent().getStringExtra("account_mobile");
        if (mobile == null || mobile.isEmpty()) {
            mobile = username;
        }
        appContext.registerEventListener(eventHandler);
        initViews();
        // The code was sent by the caller just before this screen opened.
        lastSendTime = System.currentTimeMillis() / 1000;
        handler.post(countdownTask);
    }

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.account_bind_title_bar);
        titleBar.setLeftBackListener(this);
        titleBar.setDividerBackground(4);
        TextView titleTv = (TextView) findViewById(R.id.account_verify_title_tv);
        titleTv.setText(R.string.mine_terminal_binding_goto_verify);
        tipsTv = (TextView) findViewById(R.id.account_verify_tips_tv);
        tipsTv.setText(getString(R.string.account_send_vericode_tips_head) + " " + mobile + " "
                + getString(R.string.account_send_vericode_tips_tail));
        sendAgainTv = (TextView) findViewById(R.id.account_verify_send_again_tv);
        sendAgainTv.setOnClickListener(this);
        verifyCodeView = (AccountVerifyCodeView) findViewById(R.id.account_verify_code_et);
        verifyCodeView.setInputListener(new AccountVerifyCodeView.InputListener() {
            @Override
            public void onCodeChanged() {
            }

            @Override
            public void onCodeComplete() {
                verifyCode(verifyCodeView.getInputString());
            }

            @Override
            public void onBackspaceAtStart() {
            }
        });
        verifyCodeView.showKeyboard(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.account_verify_send_again_tv) {
            sendCode();
        } else if (v.getId() == R.id.title_bar_left_back_iv) {
            finish();
        }
    }

    private void sendCode() {
        switch (type) {
            case 0:
                sendRequestId = appContext.cloudReqGetMobileVC4TerminalBindEnable(username);
                break;
            case 1:
                sendRequestId = appContext.cloudReqGetMobileVC4TerminalBindDisable(username);
                break;
            default:
                sendRequestId = appContext.cloudReqGetMobileVC4TerminalBind(username, password);
                break;
        }
        // Only a positive id counts as started; 0 or a negative id is shown as an error and no
        // loading appears.
        if (sendRequestId > 0) {
            showLoading(getString(R.string.loading_tips_account_sending_veri_code));
        } else {
            showToast(appContext.getErrorMessage(sendRequestId));
        }
    }

    private void verifyCode(String code) {
        switch (type) {
            case 0:
                // Each type sends the code to the matching cloud call; replies arrive in
                // eventHandler by verifyRequestId.
                verifyRequestId = appContext.cloudReqEnableTerminalBind(username, code);
                break;
            case 1:
                verifyRequestId = appContext.cloudReqDisableTerminalBind(username, code);
                break;
            default:
                // Logging in with the code binds this terminal to the account.
                verifyRequestId = appContext.cloudReqLogin(username, password, code, true);
                break;
        }
        if (verifyRequestId > 0) {
            showLoading(getString(R.string.loading_tips_account_checking_veri_code));
        } else {
            showToast(appContext.getErrorMessage(verifyRequestId));
        }
    }

    private final IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == sendRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    // Resend is enabled only after the earlier chain stopped, so posting here
                    // starts a single countdown again from 120.
                    lastSendTime = System.currentTimeMillis() / 1000;
                    handler.post(countdownTask);
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (event.id == verifyRequestId) {
                // A login answers 100 first while it loads the account; the final answer follows.
                if (event.param0 == 100) {
                    return;
                }
                dismissLoading();
                // Success for any type ends the screen with result 1 and the type, leaving the
                // caller to act on it.
                if (event.param0 == 0) {
                    Intent data = new Intent();
                    data.putExtra(EXTRA_TYPE, type);
                    setResult(1, data);
                    finish();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    // Keeps the resend button disabled for 120 seconds after a code was sent
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Example: sent at 500 s, now 560 s gives duration 60 and the label shows 60; from 621
            // s on the button is enabled and no further tick is posted.
            long duration = System.currentTimeMillis() / 1000 - lastSendTime;
            if (duration > 120) {
                sendAgainTv.setText(getString(R.string.account_send_again));
                sendAgainTv.setEnabled(true);
                sendAgainTv.setTextColor(getResources().getColor(R.color.text_blue_dark_87));
                return;
            }
            sendAgainTv.setEnabled(false);
            sendAgainTv.setText(String.format(getString(R.string.account_send_again_countdown), 120 - duration));
            sendAgainTv.setTextColor(getResources().getColor(R.color.text_color_54));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onDestroy() {
        // Stops the chain so no tick touches the views after the screen is gone.
        handler.removeCallbacks(countdownTask);
        appContext.unregisterEventListener(eventHandler);
        super.onDestroy();
    }
}
