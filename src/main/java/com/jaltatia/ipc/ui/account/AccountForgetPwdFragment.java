package com.jaltatia.ipc.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import app.device.DeviceUtils;
import app.device.Logger;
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

/**
 * Last step of the forgotten-password flow: takes the account id and the verified code from its
 * arguments, lets the user enter a new password, and on a reset result of 0 opens MainActivity and
 * finishes the host activity.
 */
public class AccountForgetPwdFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = AccountForgetPwdFragment.class.getSimpleName();

    private View rootView;

    private IPCAppContext appContext;

    private int requestId;

    private String accountId;

    private String newPassword;

    private String veriCode;

    private TPCommonEditTextCombine passwordEdit;
    private TextView finishButton;

    private TPEditTextValidator.SanityCheckResult sanityResult;

    /**
     * Set while paused so a success event can be held back instead of starting an activity from
     * the background.
     */
    private boolean paused = false;
    private boolean pendingFinish = false;

    /**
     * The code must be the one already checked by the verify step, since it is sent unchanged with
     * the new password.
     */
    public static AccountForgetPwdFragment newInstance(String accountId, String veriCode) {
        Bundle bundle = new Bundle();
        bundle.putString("account_id", accountId);
        bundle.putString("account_veri_code", veriCode);
        AccountForgetPwdFragment fragment = new AccountForgetPwdFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initData(Bundle bundle) {
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(appEventHandler);

        newPassword = "";
        // A missing argument falls back to an empty string, not null, so later concatenation and
        // requests never see null.
        accountId = getArguments().getString("account_id", "");
        veriCode = getArguments().getString("account_veri_code", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_account_forget_pwd, container, false);
        // The keyboard is forced visible because the password field asks for focus as soon as the
        // view is built.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        initData(savedInstanceState);
        initView();
        return rootView;
    }

    private void initView() {
        finishButton = (TextView) rootView.findViewById(R.id.account_forget_pwd_finish_tv);
        ViewUtils.setOnClickListener(this, new View[]{finishButton, rootView.findViewById(R.id.account_forget_pwd_layout), rootView.findViewById(R.id.account_forget_pwd_title_tv),
                rootView.findViewById(R.id.account_forget_pwd_scrollview)});
        // Stays disabled until the field holds text; the text-change listener below keeps it in
        // step with emptiness.
        finishButton.setEnabled(false);
        initPasswordInput();
    }

    private void initPasswordInput() {
        passwordEdit = (TPCommonEditTextCombine) rootView.findViewById(R.id.account_forget_pwd_et);
        passwordEdit.getClearEditText().setHint(getString(R.string.account_please_input_new_pwd));
        passwordEdit.setLeftIconStates(R.drawable.common_pwd_nor, R.drawable.common_pwd_act, R.drawable.common_pwd_err, R.drawable.device_add_password_show_off);
        passwordEdit.setPasswordInput(null, 0);
        passwordEdit.setEditorActionListener(new TPCommonEditTextCombine.EditorActionListener() {
            @Override
            public void onEditorActionDone(TextView v, int actionId, KeyEvent event) {
                // The keyboard action follows the button state, so an empty field only hides the
                // keyboard instead of submitting.
                if (finishButton.isEnabled()) {
                    resetPassword();
                } else {
                    DeviceUtils.hideSoftInput(getActivity(), passwordEdit.getClearEditText());
                }
            }
        });
        passwordEdit.getClearEditText().setValidator(new TPEditTextValidator() {
            @Override
            public TPEditTextValidator.SanityCheckResult validate(TPCommonEditText editText, String input) {
                // Live check runs with the "register" scene and also drives the strength view,
                // while submission re-checks with "resetCloudPassword"; the two may disagree.
                sanityResult = appContext.cloudSanityCheck(input, "cloudPassword", "register");
                Logger.log(TAG, sanityResult.toString());
                passwordEdit.setPasswordSecurityView(sanityResult.errorCode);
                return sanityResult;
            }
        });
        passwordEdit.setInterceptRules(new TPCommonEditText.InterceptRule() {
            @Override
            public boolean shouldIntercept(TPEditTextValidator.SanityCheckResult result) {
                // Only error codes -2 and -4 are intercepted; any other result, or null, lets the
                // input through.
                if (result != null && (result.errorCode == -2 || result.errorCode == -4)) {
                    return true;
                }
                return false;
            }
        });
        passwordEdit.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                finishButton.setEnabled(!passwordEdit.getText().isEmpty());
            }
        });
        passwordEdit.getClearEditText().requestFocus();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.account_forget_pwd_finish_tv) {
            resetPassword();
        }
    }

    private void resetPassword() {
        // Moving focus to the button takes it off the field before the keyboard is hidden.
        finishButton.setFocusable(true);
        finishButton.requestFocusFromTouch();
        DeviceUtils.hideSoftInput(getActivity(), passwordEdit.getClearEditText());
        newPassword = passwordEdit.getText();
        sanityResult = appContext.cloudSanityCheck(newPassword, "cloudPassword", "resetCloudPassword");
        // A negative sanity code blocks the request and shows its message under the field.
        if (sanityResult.errorCode < 0) {
            passwordEdit.showErrorState(sanityResult.errorMsg, R.color.white);
        } else {
            passwordEdit.hideUnderHint();
            requestId = appContext.cloudReqResetPassword(accountId, newPassword, veriCode);
            // A negative request id means the request never started, so no event will come and no
            // loading is shown.
            if (requestId < 0) {
                passwordEdit.showErrorState(appContext.getErrorMessage(requestId), R.color.white);
            } else {
                showLoading(getString(R.string.loading_tips_account_resetting));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy rather than onDestroyView, so events can still arrive while
        // the view is gone.
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            paused = false;
            // Navigation that arrived while paused is carried out now
            if (pendingFinish) {
                navigateToMain();
            }
        }
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            Logger.log(TAG, event.toString());
            // Only events for the current reset request are handled; others on the shared bus are
            // ignored.
            if (requestId == event.id) {
                switch (event.param0) {
                    // Codes -10, -2 and -1 send the user back to the login screen with a
                    // single-top, cleared task, after the error toast.
                    case -10:
                    case -2:
                    case -1:
                        dismissLoading();
                        showToast(appContext.getErrorMessage(event.param1));
                        goToLogin();
                        break;
                    // Codes 100 and 103 are progress steps; the loading text changes but the
                    // dialog stays up.
                    case 100:
                        showLoading(getString(R.string.loading_tips_account_getting_device_list));
                        break;
                    case 103:
                        showLoading(getString(R.string.loading_tips_account_logining));
                        break;
                    case 0:
                        // Success while paused is deferred to onResume, which then opens the main
                        // screen.
                        if (paused) {
                            pendingFinish = true;
                        } else {
                            navigateToMain();
                        }
                        break;
                    default:
                        dismissLoading();
                        showToast(appContext.getErrorMessage(event.param1));
                        break;
                }
            }
        }
    };

    private void goToLogin() {
        Intent intent = new Intent(getActivity(), AccountLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private void navigateToMain() {
        dismissLoading();
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // The host activity is finished right after starting, so result code 101 never reaches it.
        startActivityForResult(intent, 101);
        getActivity().finish();
    }
}
