package com.jaltatia.ipc.ui.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.HashMap;

/**
 * Verify-code step: checks the entered code with the server, offers resend with a 120-second
 * countdown, and reports the accepted code to the activity before moving to the password step.
 */
public class AccountRegisterVerifyFragment extends BaseFragment implements View.OnClickListener {
    public static String TAG = AccountRegisterVerifyFragment.class.getSimpleName();

    private TextView tipsTextView;
    private AccountVerifyCodeView verifyCodeView;
    private TextView alertTextView;
    private TextView sendAgainTextView;
    private String accountId;
    private String verifyCode;
    private IPCAppContext appContext;
    private OnVerifyCodeListener listener;
    private int sendRequestId;
    private int checkRequestId;
    /**
     * Static epoch seconds of the last send. It is set in newInstance before any view exists, so
     * the countdown starts right away. It is cleared to 0 in onDestroy, which stops the countdown
     * on a later resume.
     */
    public static long lastSendTime;


    // 用户行为记录
    private String serverMessage;
    private int errorCode;
    private boolean paused;
    private long lastResumeTime;

    private boolean codeExpired;

    public interface OnVerifyCodeListener {
        void onVerifyCodeChecked(String code);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_register_sendagain_tv:
                sendVerifyCode();
                break;
        }
    }

    private void submitVerifyCode() {
        verifyCode = verifyCodeView.getInputString();
        TPEditTextValidator.SanityCheckResult checkResult = appContext.
                cloudSanityCheck(verifyCode, "veriCode", "checkResetPasswordVeriCode");
        if (checkResult.errorCode < 0) {
            showToast(checkResult.errorMsg);
            return;
        }
        checkRequestId = appContext.cloudReqCheckRegisterVerifyCode(accountId, verifyCode);
        if (checkRequestId < 0) {
            showToast(appContext.getErrorMessage(checkRequestId));
        } else {
            showLoading(getString(R.string.loading_tips_account_checking_veri_code));
        }
    }

    private void initData() {
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(eventHandler);
        accountId = getArguments().getString("account_id", "");
        codeExpired = false;
        errorCode = 1;
    }

    private void initView(View rootView) {
        tipsTextView = (TextView) rootView.findViewById(R.id.account_register_verifytips_tv);
        verifyCodeView = (AccountVerifyCodeView) rootView.findViewById(R.id.account_register_verifycode);
        alertTextView = (TextView) rootView.findViewById(R.id.account_register_veirfycode_alert_tv);
        sendAgainTextView = (TextView) rootView.findViewById(R.id.account_register_sendagain_tv);
        sendAgainTextView.setOnClickListener(this);

        // Resets the countdown to a full 120 seconds whenever the view is created.
        lastSendTime = System.currentTimeMillis() / 1000;  // seconds
        uiHandler.post(countdownRunnable);

        tipsTextView.setText(getString(R.string.account_send_vericode_tips_head) + " " + accountId + " " + getString(R.string.account_send_vericode_tips_tail));

        verifyCodeView.setInputListener(new AccountVerifyCodeView.InputListener() {
            @Override
            public void onCodeChanged() {
                hideAlert();
            }

            @Override
            public void onCodeComplete() {
                submitVerifyCode();
            }

            @Override
            public void onBackspaceAtStart() {
                hideAlert();
            }
        });
        verifyCodeView.showKeyboard(getActivity());
    }

    private void hideAlert() {
        alertTextView.setText("");
        alertTextView.setVisibility(View.GONE);
    }

    private AccountRegisterActivity getRegisterActivity() {
        if (getActivity() instanceof AccountRegisterActivity) {
            return (AccountRegisterActivity) getActivity();
        } else {
            return null;
        }
    }

    private void sendVerifyCode() {
        sendRequestId = appContext.cloudReqSendRegisterVerifyCode(accountId);
        if (sendRequestId < 0) {
            showToast(appContext.getErrorMessage(sendRequestId));
        } else {
            showLoading(getString(R.string.loading_tips_account_sending_veri_code));
        }
        if (getRegisterActivity() != null) {
            // Counts every resend attempt, including ones that fail to issue. The activity reports
            // the total when it is destroyed.
            getRegisterActivity().setVerifyCodeCount(getRegisterActivity().getVerifyCodeCount()+1);
        }
    }

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            Logger.debug(TAG, event.toString());
            if (checkRequestId == event.id) {
                serverMessage = new String(event.buffer);
                dismissLoading();
                if (getRegisterActivity() != null) {
                    // For code -10 the detailed code in lparam is recorded instead. For example,
                    // param0 -10 with lparam -20676 records -20676.
                    errorCode = (int) (event.param0 == -10 ? event.lparam : event.param0);
                    getRegisterActivity().setResultFlag(errorCode);
                }
                if (event.param0 == 0) {
                    if (listener != null) {
                        // The activity must receive the code before tab 2 is created, because the
                        // password fragment reads it from its arguments.
                        listener.onVerifyCodeChecked(verifyCode);
                    }
                    ((AccountRegisterActivity) getActivity()).switchTab(2);
                } else {
                    // Once a check has returned -20676, later failures show the "code expired"
                    // message until a new code is sent.
                    if (!codeExpired) {
                        showToast(appContext.getErrorMessage(event.param1));
                    } else {
                        showToast(getString(R.string.account_vericode_lose_efficacy));
                    }
                    if (event.lparam == -20676L) {
                        codeExpired = true;
                    }
                }
            } else if (sendRequestId == event.id) {
                serverMessage = new String(event.buffer);
                dismissLoading();
                if (getRegisterActivity() != null) {
                    errorCode = (int) (event.param0 == -10 ? event.lparam : event.param0);
                    getRegisterActivity().setResultFlag(errorCode);
                }
                if (event.param0 == 0) {
                    // A successful resend clears the expired state and restarts the 120-second
                    // countdown.
                    codeExpired = false;
                    lastSendTime = System.currentTimeMillis() / 1000;// seconds
                    uiHandler.post(countdownRunnable);

                    tipsTextView.setText(getString(R.string.account_send_vericode_tips_head) + " " + accountId + " " + getString(R.string.account_send_vericode_tips_tail));
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_register_verify, container, false);
        initData();
        initView(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lastSendTime = 0;
        appContext.unregisterEventListener(eventHandler);
    }

    @Override
    public void onMyPause() {
        super.onMyPause();
        if (getRegisterActivity() != null) {
            int recordId = getRegisterActivity().getRecordId();
            long duration = IpcUtils.getCalendar().getTimeInMillis() - lastResumeTime;
            String serverMsg = serverMessage == null ? "" : serverMessage;
            DataRecordUtils.trackEventPhase(recordId, false, "RegisterVerifyCode", duration, errorCode, serverMsg, new HashMap<String, String>());
        }
    }

    @Override
    public void onMyResume() {
        super.onMyResume();
        lastResumeTime = IpcUtils.getCalendar().getTimeInMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown while hidden. onResume restarts it from lastSendTime, so the
        // displayed time still reflects real elapsed time.
        uiHandler.removeCallbacks(countdownRunnable);
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lastSendTime > 0) {
            uiHandler.post(countdownRunnable);
        }
        if (paused) {
            paused = false;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    // implementation for countdown when sending verify code
    ////////////////////////////////////////////////////////////////////////////////
    private Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Ticks once a second. It shows the remaining time, 120 - elapsed seconds (for example, 45 s
     * after sending it shows 75), and enables resend once more than 120 s have passed or no send
     * is recorded.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            long currentTime = System.currentTimeMillis() / 1000;  // seconds
            long duration = currentTime - lastSendTime;
            Logger.debug(TAG, "duration=" + duration);
            if (lastSendTime == 0 || duration > 120L) {
                sendAgainTextView.setText(getString(R.string.account_send_again));
                sendAgainTextView.setEnabled(true);
                sendAgainTextView.setTextColor(getResources().getColor(R.color.text_blue_dark_87));
                uiHandler.removeCallbacks(this);
                return;
            }
            sendAgainTextView.setEnabled(false);
            sendAgainTextView.setText(String.format(getString(R.string.account_send_again_countdown), 120L - duration));
            sendAgainTextView.setTextColor(getResources().getColor(R.color.text_color_54));
            uiHandler.postDelayed(this, 1000);
        }
    };

    public static AccountRegisterVerifyFragment newInstance(String account) {
        Bundle args = new Bundle();
        args.putString("account_id", account);
        AccountRegisterVerifyFragment registerVerifyFragment = new AccountRegisterVerifyFragment();
        registerVerifyFragment.setArguments(args);
        lastSendTime = System.currentTimeMillis() / 1000;// seconds
        return registerVerifyFragment;
    }

    public void setVerifyCodeListener(OnVerifyCodeListener listener) {
        this.listener = listener;
    }
}
