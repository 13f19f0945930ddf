package com.jaltatia.ipc.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.device.Logger;
import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.HashMap;

/**
 * Last registration step: takes the password, checks it locally, sends the register request, and
 * handles the resulting events. It opens MainActivity on success and finishes with the entered
 * credentials on some failures.
 */
public class AccountRegisterPwdFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = AccountRegisterPwdFragment.class.getSimpleName();
    private View rootView;
    private TextView finishButton;
    private TPCommonEditTextCombine passwordInput;
    private EditText focusEditText;
    private String password;
    private String accountId;
    private String verifyCode;
    private IPCAppContext appContext;

    // 用户行为记录
    private int requestId;
    private String serverMessage;
    private int errorCode;
    private boolean paused;
    private boolean pendingNavigation;
    private long lastResumeTime;
    private TPEditTextValidator.SanityCheckResult checkResult;

    /**
     * Returns the account and password to the caller with RESULT_CANCELED and closes the activity.
     * It is used for failures that end the flow.
     */
    private void finishWithResult() {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("account_id", this.accountId);
        resultIntent.putExtra("account_pwd", this.password);
        getActivity().setResult(Activity.RESULT_CANCELED, resultIntent);
        getActivity().finish();
    }

    private void initData() {
        // 1 means "no result yet" in the page tracking. Server events overwrite it.
        errorCode = 1;
        appContext = IPCApplication.instance.getAppContext();
        // Registered here and unregistered in onDestroy, so events still arrive while the view is
        // hidden or paused.
        appContext.registerEventListener(eventHandler);
        password = "";
        accountId = getArguments().getString("account_id", "");
        verifyCode = getArguments().getString("account_veri_code", "");
    }

    private void initView() {
        finishButton = (TextView) rootView.findViewById(R.id.account_register_pwd_finish_tv);
        focusEditText = (EditText) rootView.findViewById(R.id.resiger_pwd_focus_et);
        ViewUtils.setOnClickListenerAll(this, finishButton, rootView.findViewById(R.id.account_register_pwd_layout),
                rootView.findViewById(R.id.account_register_pwd_step_tv), rootView.findViewById(R.id.account_register_pwd_scrollview));
        finishButton.setEnabled(false);

        initPasswordInput();
    }

    private AccountRegisterActivity getRegisterActivity() {
        if (getActivity() instanceof AccountRegisterActivity) {
            return (AccountRegisterActivity) getActivity();
        } else {
            return null;
        }
    }


    private void initPasswordInput() {
        passwordInput = (TPCommonEditTextCombine) rootView.findViewById(R.id.account_register_pwd_et);
        passwordInput.getClearEditText().setHint(getString(R.string.common_enter_password));
        passwordInput.setLeftIconStates(R.drawable.common_pwd_nor, R.drawable.common_pwd_act, R.drawable.common_pwd_err, R.drawable.device_add_password_show_off);
        passwordInput.setPasswordInput(null, 0);
        passwordInput.setEditorActionListener(new TPCommonEditTextCombine.EditorActionListener() {
            @Override
            public void onEditorActionDone(TextView textView, int actionId, KeyEvent event) {
                focusEditText.requestFocus();
                DeviceUtils.hideSoftInputFromView(getActivity(), passwordInput.getClearEditText());
                // The IME action submits only when the finish button would also allow it, which
                // means the field is not empty.
                if (!finishButton.isEnabled()) {
                    return;
                }
                submitRegister();
            }
        });

        passwordInput.registerState(new TPCommonEditTextCombine.StateListener() {
            @Override
            public void onSanityResult(TPEditTextValidator.SanityCheckResult checkResult) {
                // Reads the field set by the validator, not the callback argument. The two hold
                // the same result only when validate has run just before.
                if (AccountRegisterPwdFragment.this.checkResult.errorCode == -3 ||
                        AccountRegisterPwdFragment.this.checkResult.errorCode == -7) {
                    passwordInput.showErrorState(AccountRegisterPwdFragment.this.checkResult.errorMsg, R.color.white);
                }
            }
        }, 2);
        passwordInput.getClearEditText().setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText text, String inputMsg) {
                // Stored in the field as well, so the state listener above can read the latest
                // result.
                checkResult = appContext.cloudSanityCheck(inputMsg, "cloudPassword", "register");
                Logger.debug(TAG, checkResult.toString());
                passwordInput.setPasswordSecurityView(checkResult.errorCode);
                return checkResult;
            }
        });
        passwordInput.setInterceptRules(new TPCommonEditText.InterceptRule() {
            @Override
            public boolean shouldIntercept(TPEditTextValidator.SanityCheckResult checkResult) {
                // Only results -2 and -4 are intercepted. A null result never is.
                return checkResult != null &&
                        (checkResult.errorCode == -2
                                || checkResult.errorCode == -4);
            }
        });
        passwordInput.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Enables finish on any non-empty text. Full validation waits until submit.
                finishButton.setEnabled(!passwordInput.getText().isEmpty());
            }
        });

        // focused on the input password et and show the keyboard
        passwordInput.getClearEditText().requestFocus();
        DeviceUtils.showSoftInput(getActivity(), passwordInput.getClearEditText());
    }

    /**
     * Re-validates the password before sending, since the button only checks for non-empty input.
     * A negative requestId means the request could not be issued, and its error message is shown
     * instead of the loading dialog.
     */
    private void submitRegister() {
        password = passwordInput.getClearEditText().getText().toString();
        checkResult = appContext.cloudSanityCheck(password, "cloudPassword", "register");
        if (checkResult.errorCode < 0) {
            passwordInput.showErrorState(checkResult.errorMsg, R.color.white);
            return;
        }
        passwordInput.hideUnderHint();
        requestId = appContext.cloudReqRegister(accountId, password, verifyCode);
        if (requestId < 0) {
            showToast(appContext.getErrorMessage(requestId));
        } else {
            showLoading(getString(R.string.loading_tips_account_registering));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_register_pwd_finish_tv:
                focusEditText.requestFocus();
                DeviceUtils.hideSoftInputFromView(getActivity(), passwordInput.getClearEditText());
                submitRegister();
                break;
            default:
                focusEditText.requestFocus();
                DeviceUtils.hideSoftInputFromView(getActivity(), passwordInput.getClearEditText());
        }
    }

    /**
     * Handles only events whose id matches the last register request. Codes 100 and 101 are
     * progress stages that keep loading shown. 0 is success. -1, -2 and -10 end the flow through
     * finishWithResult. Any other code reports event.lparam and leaves the page open for another
     * try.
     */
    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            Logger.debug(TAG, event.toString());
            if (requestId == event.id) {
                // Keeps only the first non-empty server message for this request. Later events do
                // not replace it.
                if (serverMessage == null || serverMessage.length() == 0) {
                    serverMessage = new String(event.buffer);
                }
                switch (event.param0) {
                    case 0:
                        // Starting an activity while paused is deferred to onResume through
                        // pendingNavigation.
                        if (paused) {
                            pendingNavigation = true;
                        } else {
                            openMainActivity();
                        }
                        errorCode = 0;
                        break;
                    case 100:
                        showLoading(getString(R.string.loading_tips_account_getting_device_list));
                        errorCode = 0;
                        break;
                    case 101:
                        showLoading(getString(R.string.loading_tips_account_logining));
                        errorCode = 0;
                        break;
                    case -1:

                    case -2:

                    case -10:
                        errorCode = event.param0;
                        dismissLoading();
                        showToast(appContext.getErrorMessage(event.param1));
                        finishWithResult();
                        break;
                    default:
                        errorCode = (int) event.lparam;
                        dismissLoading();
                        showToast(appContext.getErrorMessage(event.param1));
                }
                // Every handled event updates the activity's result flag, so the final tracking
                // code is the last one seen.
                if (getRegisterActivity() != null) {
                    getRegisterActivity().setResultFlag(errorCode);
                }
            }
        }
    };

    /**
     * MainActivity replaces this flow. The register activity finishes right after launching it.
     */
    private void openMainActivity() {
        dismissLoading();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivityForResult(intent, 101);
        getActivity().finish();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_account_register_pwd, container, false);
        initData();
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }

    @Override
    public void onMyPause() {
        super.onMyPause();
        if (getRegisterActivity() != null) {
            int recordId = getRegisterActivity().getRecordId();
            // Time on page since the last onMyResume. It is 0-based if onMyResume has not run yet.
            long duration = IpcUtils.getCalendar().getTimeInMillis() - lastResumeTime;
            String serverMsg = serverMessage == null ? "" : serverMessage;
            DataRecordUtils.trackEventPhase(recordId, false, "RegisterSettingPassword", duration, errorCode, serverMsg, new HashMap<String, String>());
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
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Completes a success navigation that arrived while paused.
        if (paused) {
            paused = false;
            if (pendingNavigation) {
                openMainActivity();
            }
        }
    }

    public static AccountRegisterPwdFragment newInstance(String account, String verifyCode) {
        Bundle args = new Bundle();
        args.putString("account_id", account);
        args.putString("account_veri_code", verifyCode);
        AccountRegisterPwdFragment registerPwdFragment = new AccountRegisterPwdFragment();
        registerPwdFragment.setArguments(args);
        return registerPwdFragment;
    }
}
