/*
 * Runs the forgotten-password flow. The account step checks the trimmed id, asks the app service
 * to send a reset code and keeps the returned request id. The event handler matches the answer by
 * that id and, on success, moves to the code step. showTab swaps the step fragments in the
 * entrance container: the code step gets the account id, reports the code back through onVerified,
 * and the password step gets both values. tabMode, accountId and verifyCode survive recreation
 * through the saved state.
 */
package com.jaltatia.ipc.ui.account;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;

/**
 * The forgotten-password flow in three steps: 0 the account id (a form in this screen, which
 * sends the reset code), 1 the code (AccountForgetVerifyFragment) and 2 the new password
 * (AccountForgetPwdFragment). Steps 1 and 2 are fragments in the entrance container.
 */
public class AccountForgetActivity extends AccountBaseActivity
        implements AccountForgetVerifyFragment.VerifySuccessListener {

    private TitleBar titleBar;
    private View accountLayout;
    private View entranceLayout;
    private EditText accountEt;
    private TextView nextTv;

    /**
     * Comes from the "account_id" extra, or is empty; it is replaced by the trimmed input when a
     * code is sent, so steps 1 and 2 receive the id the code went to.
     */
    private String accountId;
    /**
     * Stays empty until the code step calls onVerified; only the password step reads it.
     */
    private String verifyCode = "";
    /**
     * -1 means no step is shown yet, so the first showTab(0) is not skipped by showTab's same-step
     * check.
     */
    private int tabMode = -1;
    /**
     * The id of the last send request; answers with any other id are ignored.
     */
    private int sendRequestId;

    /**
     * Registered in onCreate and unregistered in onDestroy. param0 0 moves to the code step; any
     * other value shows the message for the error code in param1 and stays on the account step.
     */
    private final IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == sendRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    showTab(1);
                } else {
                    showToast(appService.getErrorMessage(event.param1));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_forget);
        // Registered before any request can be sent, so the answer to the first send cannot arrive
        // unheard.
        appService.registerEventListener(eventHandler);
        accountId = getIntent().getStringExtra("account_id");
        // initViews calls length() and isEmpty() on the id, so null becomes an empty string.
        if (accountId == null) {
            accountId = "";
        }
        if (savedInstanceState != null) {
            // The step fragment comes back with the saved state, but not the step, the values
            // passed between the steps nor the listener the restored code step reports to.
            tabMode = savedInstanceState.getInt("tab_mode");
            accountId = savedInstanceState.getString("account_id");
            verifyCode = savedInstanceState.getString("verify_code");
            Fragment verifyStep = getSupportFragmentManager().findFragmentByTag(AccountForgetVerifyFragment.TAG);
            if (verifyStep != null) {
                ((AccountForgetVerifyFragment) verifyStep).setListener(this);
            }
        }
        initViews();
        // At a restored step 1 or 2 the fragment is already back in the container, so only the
        // layouts are switched; on a fresh start tabMode is -1 and showTab(0) shows the account
        // form.
        if (tabMode > 0) {
            accountLayout.setVisibility(View.GONE);
            entranceLayout.setVisibility(View.VISIBLE);
        } else {
            showTab(0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("tab_mode", tabMode);
        outState.putString("account_id", accountId);
        outState.putString("verify_code", verifyCode);
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.account_forget_title_bar);
        titleBar.setLeftBackListener(this);
        titleBar.setDividerBackground(4);
        accountLayout = findViewById(R.id.account_forget_account_layout);
        entranceLayout = findViewById(R.id.account_forget_entrance_layout);
        accountEt = (EditText) findViewById(R.id.account_forget_account_et);
        nextTv = (TextView) findViewById(R.id.account_forget_account_finish_tv);
        nextTv.setOnClickListener(this);
        accountLayout.setOnClickListener(this);
        accountEt.setText(accountId);
        // Puts the cursor after a prefilled id.
        accountEt.setSelection(accountId.length());
        nextTv.setEnabled(!accountId.isEmpty());
        accountEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so an input of spaces alone leaves Next disabled.
                nextTv.setEnabled(s.toString().trim().length() > 0);
            }
        });
    }

    @Override
    protected void onPrimaryAction() {
        // Sends only from the account step and only while Next is enabled, so an empty id is never
        // sent.
        if (tabMode == 0 && nextTv.isEnabled()) {
            sendResetCode();
        }
    }

    private void sendResetCode() {
        DeviceUtils.hideSoftInput(this, accountEt);
        // Stored before the check, so the code and password steps later get exactly this trimmed
        // id.
        accountId = accountEt.getText().toString().trim();
        TPEditTextValidator.SanityCheckResult ret = appService.cloudSanityCheck(accountId, "cloudUserName", "register");
        // A negative errorCode shows its message and sends nothing.
        if (ret.errorCode < 0) {
            showToast(ret.errorMsg);
            return;
        }
        sendRequestId = appService.cloudReqSendResetPasswordVerifyCode(accountId);
        // A negative id is an error code and is shown as its message; otherwise the loading view
        // stays until the event handler dismisses it.
        if (sendRequestId < 0) {
            showToast(appService.getErrorMessage(sendRequestId));
        } else {
            showLoading(getString(R.string.loading_tips_account_sending_veri_code));
        }
    }

    @Override
    public void onVerified(String verifyCode) {
        // The password step is created afresh in showTab, so it picks up this value when step 2 is
        // shown.
        this.verifyCode = verifyCode;
    }

    /**
     * Shows one step. Steps 1 and 2 are made afresh each time, so they read the current account
     * id and code; the step left is removed.
     */
    public void showTab(int tab) {
        // Asking for the current step, or for any value outside 0..2, changes nothing.
        if (tab == tabMode || tab < 0 || tab > 2) {
            return;
        }
        int oldTab = tabMode;
        tabMode = tab;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // From step 0 or -1 the tag is null and nothing is removed. From 1 to 2, for example, the
        // code fragment is removed and the password fragment is added in the same transaction.
        String oldTag = getFragmentTag(oldTab);
        if (oldTag != null) {
            Fragment oldFragment = fm.findFragmentByTag(oldTag);
            if (oldFragment != null) {
                transaction.remove(oldFragment);
            }
        }
        if (tab == 0) {
            accountLayout.setVisibility(View.VISIBLE);
            entranceLayout.setVisibility(View.GONE);
        } else {
            accountLayout.setVisibility(View.GONE);
            entranceLayout.setVisibility(View.VISIBLE);
            Fragment fragment;
            if (tab == 1) {
                AccountForgetVerifyFragment verifyFragment = AccountForgetVerifyFragment.newInstance(accountId);
                verifyFragment.setListener(this);
                fragment = verifyFragment;
            } else {
                fragment = AccountForgetPwdFragment.newInstance(accountId, verifyCode);
            }
            transaction.add(R.id.account_forget_entrance_layout, fragment, getFragmentTag(tab));
        }
        // The removal and the add are applied together once the main thread runs the transaction.
        transaction.commit();
    }

    /**
     * Step 0 is the form in this layout and has no fragment, so it and -1 map to null.
     */
    private String getFragmentTag(int tab) {
        switch (tab) {
            case 1:
                return AccountForgetVerifyFragment.TAG;
            case 2:
                return AccountForgetPwdFragment.TAG;
            default:
                return null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.account_forget_account_finish_tv) {
            sendResetCode();
        } else if (id == R.id.title_bar_left_back_iv) {
            // The title bar's back arrow goes through onBackPressed, so it follows the same step
            // rule.
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Back from the code or password step returns to the account step.
        if (tabMode > 0) {
            showTab(0);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops answers from reaching this screen after it is gone.
        appService.unregisterEventListener(eventHandler);
    }
}
