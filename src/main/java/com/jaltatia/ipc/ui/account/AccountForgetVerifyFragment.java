package com.jaltatia.ipc.ui.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.core.IPCAppContext;

/**
 * Second step of the forgotten-password flow: shows where the code was sent, checks the entered
 * code and offers a resend after a 120 second countdown.
 */
public class AccountForgetVerifyFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = AccountForgetVerifyFragment.class.getSimpleName();

    private String accountId;

    private TextView tipsTv;
    private AccountVerifyCodeView verifyCodeView;

    private TextView sendAgainTv;
    private TextView alertTv;

    private int sendRequestId;
    private int checkRequestId;

    private boolean codeExpired;

    private String verifyCode;

    /**
     * Static so the countdown survives a fragment being recreated; in seconds since the epoch, and
     * 0 means no countdown is running.
     */
    public static long lastSendTime;

    private VerifySuccessListener listener;

    private IPCAppContext appContext;

    public static AccountForgetVerifyFragment newInstance(String accountId) {
        Bundle bundle = new Bundle();
        bundle.putString("account_id", accountId);
        AccountForgetVerifyFragment fragment = new AccountForgetVerifyFragment();
        fragment.setArguments(bundle);
        // Set here and again in initView, so the countdown starts from view creation even if the
        // instance is built earlier.
        lastSendTime = System.currentTimeMillis() / 1000;
        return fragment;
    }

    private void initData(Bundle bundle) {
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(appEventHandler);

        accountId = getArguments().getString("account_id", "");
        codeExpired = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_account_forget_verify, container, false);
        initData(savedInstanceState);
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        tipsTv = (TextView) rootView.findViewById(R.id.account_forget_verifytips_tv);
        verifyCodeView = (AccountVerifyCodeView) rootView.findViewById(R.id.account_forget_verifycode);
        alertTv = (TextView) rootView.findViewById(R.id.account_forget_veirfycode_alert_tv);
        sendAgainTv = (TextView) rootView.findViewById(R.id.account_forget_sendagain_tv);
        sendAgainTv.setOnClickListener(this);

        lastSendTime = System.currentTimeMillis() / 1000;
        // Post, not a direct call, so the first tick runs after the view is laid out; onResume
        // posts it again, so two ticks can be queued at once.
        handler.post(countdownTask);

        tipsTv.setText(getString(R.string.account_send_vericode_tips_head)
                + " " + accountId + " "
                + getString(R.string.account_send_vericode_tips_tail));

        verifyCodeView.setInputListener(new AccountVerifyCodeView.InputListener() {
            @Override
            public void onCodeChanged() {
                hideAlert();
            }

            @Override
            public void onCodeComplete() {
                checkVerifyCode();
            }

            @Override
            public void onBackspaceAtStart() {
                hideAlert();
            }
        });
        verifyCodeView.showKeyboard(getActivity());

        TPEditTextValidator.SanityCheckResult result = appContext.cloudSanityCheck(accountId, "cloudUserName", "register");
        // The hint about not receiving the code shows only when the account id passes the
        // user-name check with code 1.
        rootView.findViewById(R.id.account_email_veri_code_failed_receive_hint_tv).setVisibility(result.errorCode == 1 ? View.VISIBLE : View.GONE);
    }

    private void hideAlert() {
        alertTv.setText("");
        alertTv.setVisibility(View.GONE);
    }

    private void sendVerifyCode() {
        sendRequestId = appContext.cloudReqSendResetPasswordVerifyCode(accountId);
        if (sendRequestId < 0) {
            showToast(appContext.getErrorMessage(sendRequestId));
        } else {
            showLoading(getString(R.string.loading_tips_account_sending_veri_code));
        }
    }

    private void checkVerifyCode() {
        // Hides the keyboard through the window token, as the code view may not hold focus when
        // the last digit completes it.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }

        verifyCode = verifyCodeView.getInputString();
        // A negative sanity result shows an inline alert and sends nothing to the server.
        TPEditTextValidator.SanityCheckResult result = appContext.cloudSanityCheck(verifyCode, "veriCode", "checkResetPasswordVeriCode");
        if (result.errorCode < 0) {
            showAlert(result.errorMsg);
        } else {
            checkRequestId = appContext.cloudReqCheckResetPasswordVerifyCode(accountId, verifyCode);
            // A negative id means the request was never sent, so loading is skipped and only a
            // toast is shown.
            if (checkRequestId < 0) {
                showToast(appContext.getErrorMessage(checkRequestId));
            } else {
                showLoading(getString(R.string.loading_tips_account_checking_veri_code));
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.account_forget_sendagain_tv) {
            sendVerifyCode();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reset to 0 so a later instance's onResume does not resume an old countdown.
        lastSendTime = 0;
        appContext.unregisterEventListener(appEventHandler);
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            Logger.log(TAG, event.toString());
            // Check results are matched before send results; both ids start at 0, so a stray event
            // with id 0 is taken as a check result.
            if (checkRequestId == event.id) {
                dismissLoading();
                if (event.param0 == 0) {
                    if (listener != null) {
                        listener.onVerified(verifyCode);
                    }
                    ((AccountForgetActivity) getActivity()).showTab(2);
                } else {
                    // The message depends on whether an earlier failure already marked the code
                    // expired.
                    if (!codeExpired) {
                        showToast(appContext.getErrorMessage(event.param1));
                    } else {
                        showToast(getString(R.string.account_vericode_lose_efficacy));
                    }
                    // From now on a failed check reports the code as no longer valid
                    if (event.lparam == -20676L) {
                        codeExpired = true;
                    }
                }
            } else if (sendRequestId == event.id) {
                dismissLoading();
                if (event.param0 == 0) {
                    // A successful resend clears the expired state and restarts the 120 second
                    // countdown from now.
                    codeExpired = false;
                    lastSendTime = System.currentTimeMillis() / 1000;
                    handler.post(countdownTask);
                    tipsTv.setText(getString(R.string.account_send_vericode_tips_head)
                            + " " + accountId + " "
                            + getString(R.string.account_send_vericode_tips_tail));
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Stops the ticks while paused; onResume posts again and recomputes from lastSendTime, so
        // no time is lost.
        handler.removeCallbacks(countdownTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lastSendTime > 0) {
            handler.post(countdownTask);
        }
    }

    private Handler handler = new Handler(Looper.getMainLooper());
    // Keeps the resend button disabled for 120 seconds after a code was sent
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {

            // Worked from wall-clock seconds, so a change to the device clock moves the countdown;
            // for example, sent at 1000 and now 1030 gives duration 30 and shows 90.
            long duration = System.currentTimeMillis() / 1000 - lastSendTime;
            Logger.log(TAG, "duration=" + duration);
            // Duration 120 still shows 0 and waits one more tick; the button comes back from 121
            // on.
            if (lastSendTime == 0 || duration > 120) {
                sendAgainTv.setText(getString(R.string.account_send_again));
                sendAgainTv.setEnabled(true);
                sendAgainTv.setTextColor(getResources().getColor(R.color.text_blue_dark_87));
                handler.removeCallbacks(this);
                return;
            }

            sendAgainTv.setEnabled(false);
            sendAgainTv.setText(String.format(getString(R.string.account_send_again_countdown), 120 - duration));
            sendAgainTv.setTextColor(getResources().getColor(R.color.text_color_54));
            handler.postDelayed(this, 1000);
        }
    };

    private void showAlert(String text) {
        alertTv.setVisibility(View.VISIBLE);
        alertTv.setText(text);
    }

    public interface VerifySuccessListener {
        void onVerified(String verifyCode);
    }

    public void setListener(VerifySuccessListener listener) {
        this.listener = listener;
    }
}
