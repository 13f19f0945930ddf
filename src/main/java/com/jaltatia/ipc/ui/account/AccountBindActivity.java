/*
 * Runs on the main thread: each action starts a cloud request through appContext, keeps its id in
 * one of three fields, and the event handler matches replies against those ids to move between
 * steps. showStep is the only place that swaps the two layouts, rewrites the tip and restarts the
 * resend countdown, so every successful send or check ends there. The event listener registered in
 * onCreate and the countdown posted on the handler are both released in onDestroy.
 */
package com.jaltatia.ipc.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.TerminalInfo;
import com.jaltatia.ipc.bean.UserBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

import java.util.List;

/**
 * Binds a mobile number (mode 1) or an email (mode 2) to the account. The caller has already
 * sent a code to what the account has (the email for mode 1, the mobile for mode 2). Steps: 0 check
 * that code, 1 enter the new number or email, which gets a code of its own, 2 check that code,
 * which binds it. Answers request 1004 with result 1 and the new "account_mobile" or
 * "account_email".
 */
public class AccountBindActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code used by start; the caller matches its activity result against it.
     */
    static final int REQ_CODE_BIND = 1004;

    /**
     * 1 binds a mobile number, 2 an email; onCreate falls back to 1 when the extra is missing, and
     * since every branch tests mode == 1, any other value behaves as the email mode.
     */
    private int mode;
    private String accountId;
    /**
     * The trimmed number or email typed in step 1; steps 2's tip, the send and the bind all use
     * it.
     */
    private String target = "";
    /**
     * 0 checks the existing code, 1 shows the input form, 2 checks the code sent to target.
     */
    private int step;

    private View verifyLayout;
    private View inputLayout;
    private TextView verifyTipsTv;
    private TextView sendAgainTv;
    private AccountVerifyCodeView verifyCodeView;
    private EditText inputEt;

    /**
     * Ids of the latest check, send and bind requests; the event handler compares each reply's id
     * with these three to choose what to do.
     */
    private int checkRequestId;
    private int sendRequestId;
    private int bindRequestId;
    /**
     * Seconds since the epoch when the shown code was sent; countdownTask measures the remaining
     * wait from it.
     */
    private long lastSendTime;

    /**
     * Main-looper handler on which countdownTask reposts itself once a second.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void start(Activity activity, String accountId, int mode) {
        Intent intent = new Intent(activity, AccountBindActivity.class);
        intent.putExtra("account_id", accountId);
        intent.putExtra("account_bind_mode", mode);
        activity.startActivityForResult(intent, REQ_CODE_BIND);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_bind);
        accountId = getIntent().getStringExtra("account_id");
        mode = getIntent().getIntExtra("account_bind_mode", 1);
        appContext.registerEventListener(eventHandler);

        TitleBar titleBar = (TitleBar) findViewById(R.id.account_bind_title_bar);
        titleBar.setLeftBackListener(this);
        titleBar.setDividerBackground(4);
        verifyLayout = findViewById(R.id.account_bind_verify_layout);
        inputLayout = findViewById(R.id.account_bind_input_layout);
        verifyTipsTv = (TextView) findViewById(R.id.account_verify_tips_tv);
        sendAgainTv = (TextView) findViewById(R.id.account_verify_send_again_tv);
        sendAgainTv.setOnClickListener(this);
        verifyCodeView = (AccountVerifyCodeView) findViewById(R.id.account_verify_code_et);
        // Filling the sixth box submits the code at once; there is no separate confirm button.
        verifyCodeView.setInputListener(new AccountVerifyCodeView.InputListener() {
            @Override
            public void onCodeChanged() {
            }

            @Override
            public void onCodeComplete() {
                onCodeEntered(verifyCodeView.getInputString());
            }

            @Override
            public void onBackspaceAtStart() {
            }
        });
        inputEt = (EditText) findViewById(R.id.account_input_et);
        TextView inputTitleTv = (TextView) findViewById(R.id.account_input_title_tv);
        inputTitleTv.setText(mode == 1 ? R.string.account_bind_input_mobile : R.string.account_bind_input_email);
        findViewById(R.id.account_input_next_step_tv).setOnClickListener(this);
        // Step 0 asks for the code the caller already sent, so the countdown starts from now.
        showStep(0);
    }

    /**
     * Step 1 shows only the input form; steps 0 and 2 show the code layout with a tip naming where
     * the code went (accountId for 0, target for 2). Removing the callbacks before posting keeps a
     * single countdown chain; without it each call would add another chain and the label would
     * update several times a second.
     */
    private void showStep(int newStep) {
        step = newStep;
        verifyLayout.setVisibility(step == 1 ? View.GONE : View.VISIBLE);
        inputLayout.setVisibility(step == 1 ? View.VISIBLE : View.GONE);
        if (step != 1) {
            String sentTo = step == 0 ? accountId : target;
            verifyTipsTv.setText(getString(R.string.account_send_vericode_tips_head) + " " + sentTo + " "
                    + getString(R.string.account_send_vericode_tips_tail));
            lastSendTime = System.currentTimeMillis() / 1000;
            handler.removeCallbacks(countdownTask);
            handler.post(countdownTask);
            verifyCodeView.showKeyboard(this);
        }
    }

    /**
     * Step 0 checks the code against the account's existing email (mode 1) or mobile (mode 2); any
     * other step binds target with the saved password and the code. Replies arrive in
     * eventHandler.
     */
    private void onCodeEntered(String code) {
        DeviceUtils.hideAllSoftInput(this);
        if (step == 0) {
            checkRequestId = mode == 1 ? appContext.cloudReqCheckEmailVC4MobileAdd(accountId, code)
                    : appContext.cloudReqCheckMobileVC4EmailAdd(accountId, code);
            afterRequest(checkRequestId, R.string.loading_tips_account_checking_veri_code);
        } else {
            String password = getSavedPassword();
            bindRequestId = mode == 1 ? appContext.cloudReqAddMobile(target, password, code)
                    : appContext.cloudReqAddEmail(target, password, code);
            afterRequest(bindRequestId, R.string.loading_tips_account_checking_veri_code);
        }
    }

    /**
     * Uses the uuid of the terminal marked current in the account's terminal list; if the list is
     * null or none is marked, termId stays "" and the request is still sent. If several were
     * marked, the last one wins.
     */
    private void sendCodeToTarget() {
        String termId = "";
        List<TerminalInfo> terminals = appContext.cloudGetTerminalInfoList();
        if (terminals != null) {
            for (TerminalInfo info : terminals) {
                if (info.isCurrentTerminal()) {
                    termId = info.getTerminalUUID();
                }
            }
        }
        sendRequestId = mode == 1 ? appContext.cloudReqGetMobileVC4MobileAdd(target, termId, Build.MODEL)
                : appContext.cloudReqGetEmailVC4EmailAdd(target, termId, Build.MODEL);
        afterRequest(sendRequestId, R.string.loading_tips_account_sending_veri_code);
    }

    /**
     * A negative id means the request never started, so its value is shown as an error and no
     * loading appears; otherwise the loading stays until eventHandler dismisses it.
     */
    private void afterRequest(int requestId, int loadingTips) {
        if (requestId < 0) {
            showToast(appContext.getErrorMessage(requestId));
        } else {
            showLoading(getString(loadingTips));
        }
    }

    /**
     * The password saved for this account in the login history; binding asks for it again.
     */
    private String getSavedPassword() {
        // Returns "" when there is no history or no entry's username equals accountId; a null
        // accountId never matches.
        List<UserBean> history = appContext.AppConfigGetCloudLoginHistory();
        if (history != null) {
            for (UserBean user : history) {
                if (accountId != null && accountId.equals(user.getUsername())) {
                    return user.getPassword();
                }
            }
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_back_iv) {
            finish();
        } else if (id == R.id.account_input_next_step_tv) {
            // Whitespace-only or empty input leaves target empty and nothing is sent, with no
            // message.
            target = inputEt.getText().toString().trim();
            if (!target.isEmpty()) {
                sendCodeToTarget();
            }
        } else if (id == R.id.account_verify_send_again_tv) {
            // Resend in step 0 asks again for the code to what the account already has (email in
            // mode 1, mobile in mode 2); in step 2 it sends again to target.
            if (step == 0) {
                sendRequestId = mode == 1 ? appContext.cloudReqGetEmailVC4MobileAdd(accountId)
                        : appContext.cloudReqGetMobileVC4EmailAdd(accountId);
                afterRequest(sendRequestId, R.string.loading_tips_account_sending_veri_code);
            } else {
                sendCodeToTarget();
            }
        }
    }

    private final IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Replies to any other request are ignored.
            if (event.id != checkRequestId && event.id != sendRequestId && event.id != bindRequestId) {
                return;
            }
            dismissLoading();
            // param0 nonzero marks failure, and param1 carries the error code to show.
            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
                return;
            }
            if (event.id == checkRequestId) {
                // The existing code is accepted, so the input form opens.
                showStep(1);
            } else if (event.id == sendRequestId) {
                // A send from step 1 moves on to step 2; a resend in step 0 or 2 shows the same
                // step again, which resets lastSendTime so the countdown starts again from 120.
                showStep(step == 1 ? 2 : step);
            } else {
                // Bind accepted: result 1 carries target under the key for the mode, e.g.
                // "account_mobile" in mode 1.
                Intent data = new Intent();
                data.putExtra(mode == 1 ? "account_mobile" : "account_email", target);
                setResult(1, data);
                finish();
            }
        }
    };

    // Keeps the resend button disabled for 120 seconds after a code was sent
    private final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Example: sent at 1000 s, now 1030 s gives duration 30 and the label shows 90; at
            // 1121 s duration is 121, the button is enabled and the chain stops. At exactly 120
            // the label shows 0 and one more tick follows.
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
