package com.jaltatia.ipc.ui.deviceSetting;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.device.Logger;
import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.util.IpcUtils;

/**
 * Screen for changing a device password with a verify code and a new password. The title bar's
 * confirm action becomes live only when both fields have text.
 */
public class SettingModifyDevPwdByVerifyCodeActivity extends BaseSettingActivity implements View.OnClickListener {
    private static final String TAG = SettingModifyDevPwdByVerifyCodeActivity.class.getSimpleName();
    private TPCommonEditTextCombine verifyCodeEdit;
    private TPCommonEditTextCombine newPwdEdit;
    private long deviceId;
    private int listType;

    private int verifyCodeRequestId;
    private int modifyPwdRequestId;
    private boolean verifyCodeExpired;
    private TextView verifyCodeText;
    private TitleBar titleBar;
    private ValueAnimator countdownAnimator;
    /**
     * Holds the last value shown by the countdown, so the label is rewritten only when the whole
     * second changes, not on every animation frame.
     */
    private int countdownSeconds = -1;
    private TPEditTextValidator.SanityCheckResult pwdCheckResult;
    private TPEditTextValidator.SanityCheckResult verifyCodeCheckResult;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modiy_device_pwd_by_verify_code;
    }

    @Override
    protected int getSwipeRefreshId() {
        return super.getSwipeRefreshId();
    }

    @Override
    protected void initData() {
        // A missing extra gives -1 for both the device id and the list type. Nothing here rejects
        // -1, so callers should use launch().
        deviceId = getIntent().getLongExtra("extra_device_id", -1);
        listType = getIntent().getIntExtra("extra_list_type", -1);
        verifyCodeExpired = false;
    }

    @Override
    protected void initViews() {
        titleBar = (TitleBar) findViewById(R.id.modify_dev_pwd_title_bar);
        titleBar.setLeftBackIcon(-1, null)
                .setLeftTextAndListener(getString(R.string.common_cancel), this)
                .setDividerBackground(8)
                .setRightText(getString(R.string.common_confirm), getResources().getColor(R.color.black_30));

        verifyCodeText = (TextView) findViewById(R.id.get_verify_code_tv);
        verifyCodeText.setText(getString(R.string.mine_tool_pwd_reset_register_fetch_verify_code));
        verifyCodeText.setBackgroundResource(R.drawable.shape_account_long_btn_normal_normal);
        verifyCodeText.setOnClickListener(this);
        // A countdown started earlier survives leaving the screen because its deadline is stored
        // in preferences. Reopening within the window resumes it. Example: a deadline 45,900 ms
        // ahead resumes at 45 s.
        if (getResendSecondsLeft() > 0) {
            startCountdown(getResendSecondsLeft());
        }

        //veify code
        verifyCodeEdit = (TPCommonEditTextCombine) findViewById(R.id.verify_code_input_et);
        newPwdEdit = (TPCommonEditTextCombine) findViewById(R.id.new_pwd_input_et);

        initVerifyCodeInput();
        initNewPwdInput();
    }

    @Override
    protected void onSwipeRefresh() {
        super.onSwipeRefresh();
    }

    // Seconds left until a new verify code may be requested, 0 if none
    private int getResendSecondsLeft() {
        // The key is the account username, so the resend window is per account, not per device. A
        // stored 0 means no pending window.
        long deadline = AppPreferences.getLong(this, appContext.getUsername(), 0);
        long current = IpcUtils.getCurrentCalendar().getTimeInMillis();
        if (deadline > current) {
            // Integer division rounds down, so any remainder under one second counts as 0 and the
            // button is not blocked.
            return (int) ((deadline - current) / 1000);
        }
        return 0;
    }

    private void initNewPwdInput() {
        styleEditCombine(newPwdEdit, getString(R.string.setting_new_pwd_edittext_hint));
        newPwdEdit.setUnderHint(true, null, R.drawable.device_add_password_show_off);
        newPwdEdit.setPasswordInput(null, R.string.setting_new_pwd_edittext_hint);
        newPwdEdit.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        newPwdEdit.getClearEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_DONE) {
                    return false;
                }

                // Done submits only when both fields hold text. It always returns true, so the key
                // is consumed even when nothing is sent.
                if (verifyCodeEdit.getText() != null && !verifyCodeEdit.getText().isEmpty()
                        && newPwdEdit.getText() != null && !newPwdEdit.getText().isEmpty()) {
                    submitNewPassword();
                }
                return true;
            }
        });

        newPwdEdit.registerState(new TPCommonEditTextCombine.StateListener() {
            @Override
            public void onSanityResult(TPEditTextValidator.SanityCheckResult result) {
                // This reads the field set by the validator, not the result argument. It relies on
                // validate() having run before this callback.
                if (pwdCheckResult.errorCode < 0) {
                    newPwdEdit.showErrorState(pwdCheckResult.errorMsg, R.color.white);
                }
            }
        }, 2);
        newPwdEdit.setValidator(new TPEditTextValidator() {
            @Override
            public int hashCode() {
                return super.hashCode();
            }

            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String content) {
                // The password is checked with the cloud rules. The error code also drives the
                // password strength view.
                pwdCheckResult = appContext.cloudSanityCheck(content, "newCloudPassword", "modifyCloudPassword");
                Logger.debug(TAG, pwdCheckResult.toString());
                newPwdEdit.setPasswordSecurityView(pwdCheckResult.errorCode);
                return pwdCheckResult;

            }
        });

        newPwdEdit.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().isEmpty() || verifyCodeEdit.getText() == null || verifyCodeEdit.getText().isEmpty()) {
                    updateConfirmButton(false);
                } else {
                    updateConfirmButton(true);
                }
            }
        });
    }

    private void initVerifyCodeInput() {
        styleEditCombine(verifyCodeEdit, getString(R.string.setting_verify_code_edittext_hint));
        verifyCodeEdit.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        verifyCodeEdit.getClearEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        verifyCodeEdit.setUnderlineFocus();
        verifyCodeEdit.requestFocus();
        verifyCodeEdit.getClearEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    newPwdEdit.getClearEditText().requestFocus();
                }
                // Returning false lets the default Next handling go on after the focus moves.
                return false;
            }
        });
        verifyCodeEdit.registerState(new TPCommonEditTextCombine.StateListener() {
            @Override
            public void onSanityResult(TPEditTextValidator.SanityCheckResult result) {
                if (verifyCodeCheckResult.errorCode < 0) {
                    verifyCodeEdit.showErrorState(verifyCodeCheckResult.errorMsg, R.color.white);
                }
            }
        }, 2);
        verifyCodeEdit.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String content) {
                // This checks the edit text's current text rather than the content argument.
                verifyCodeCheckResult = appContext.serviceSanityCheck(editText.getText().toString(), "vCode", "verify");
                return verifyCodeCheckResult;
            }
        });

        verifyCodeEdit.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().isEmpty() || newPwdEdit.getText() == null || newPwdEdit.getText().isEmpty()) {
                    updateConfirmButton(false);
                } else {
                    updateConfirmButton(true);
                }
            }
        });
    }

    private void styleEditCombine(TPCommonEditTextCombine editTextCombine, String hint) {
        editTextCombine.getUnderLine().setVisibility(View.VISIBLE);
        editTextCombine.getLeftHintIv().setVisibility(View.GONE);
        editTextCombine.getUnderHintTv().setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        editTextCombine.getClearEditText().setHint(hint);
        editTextCombine.getClearEditText().setSingleLine();
    }

    private void requestVerifyCode() {
        verifyCodeRequestId = appContext.cloudReqSendModifyDevPwdVerifyCode();
        if (verifyCodeRequestId > 0) {
            // A positive id means the request was queued. The countdown starts at once without
            // waiting for the server to reply. A failure event later cancels it.
            startCountdown(120);
        } else {
            showToast(appContext.getErrorMessage(verifyCodeRequestId));
        }
    }

    private void startCountdown(final int initDelayCount) {
        // The animator runs from the starting count down to 0 over the same number of seconds,
        // linearly, so each value lasts about one second. Example: 120 runs for 120,000 ms.
        countdownAnimator = ValueAnimator.ofInt(initDelayCount, 0).setDuration(initDelayCount * 1000);
        countdownAnimator.setInterpolator(new LinearInterpolator());
        countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int count = (Integer) valueAnimator.getAnimatedValue();
                if (countdownSeconds != count) {
                    countdownSeconds = count;
                    verifyCodeText.setText(getString(R.string.setting_verify_code_resend, countdownSeconds));
                }
            }
        });
        countdownAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                setResendState(true, getString(R.string.setting_verify_code_resend, initDelayCount));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // End and cancel both unlock the button and show "send again". The later setText
                // overrides the text passed to setResendState.
                setResendState(false, getString(R.string.mine_tool_pwd_reset_register_fetch_verify_code));
                verifyCodeText.setClickable(true);
                verifyCodeText.setText(R.string.account_send_again);
                verifyCodeText.setBackgroundResource(R.drawable.shape_account_long_btn_normal_normal);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                setResendState(false, getString(R.string.mine_tool_pwd_reset_register_fetch_verify_code));
                verifyCodeText.setClickable(true);
                verifyCodeText.setText(R.string.account_send_again);
                verifyCodeText.setBackgroundResource(R.drawable.shape_account_long_btn_normal_normal);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        countdownAnimator.start();
        // The deadline is saved after start() so the window outlives this screen. Cancelling the
        // animator does not clear it. Only a successful password change resets it to 0.
        setVerifyCodeDeadline(IpcUtils.getCurrentCalendar().getTimeInMillis() + initDelayCount * 1000);
    }

    private void setResendState(boolean forbid, String description) {
        verifyCodeText.setClickable(!forbid);
        if (forbid) {
            verifyCodeText.setBackground(DeviceUtils.createRoundDrawable(DeviceUtils.dpToPx(4, this), getResources().getColor(R.color.light_gray_3)));
        } else {
            verifyCodeText.setBackgroundResource(R.drawable.shape_account_long_btn_normal_normal);
        }
        verifyCodeText.setText(description);
    }

    private void setVerifyCodeDeadline(long time) {
        AppPreferences.putLong(this, appContext.getUsername(), time);
    }

    private void updateConfirmButton(boolean available) {
        titleBar.setRightTextColorAndListener(getString(R.string.common_confirm),
                getResources().getColor(available ? R.color.text_blue_dark : R.color.black_30),
                available ? this : null);
    }

    private void submitNewPassword() {
        // Focus moves to the confirm text so both inputs lose focus, which makes their sanity
        // results current before they are read below.
        titleBar.getRightText().setFocusable(true);
        titleBar.getRightText().requestFocusFromTouch();
        titleBar.getRightText().requestFocus();
        DeviceUtils.hideSoftInputFromView(this, titleBar.getRightText());
        verifyCodeCheckResult = verifyCodeEdit.getClearEditText().getSanityResult();
        pwdCheckResult = newPwdEdit.getClearEditText().getSanityResult();
        // The request is sent only when both checks report a non-negative code. Otherwise the
        // field error states shown by the listeners are the only feedback.
        if (verifyCodeCheckResult.errorCode >= 0
                && pwdCheckResult.errorCode >= 0) {
            DeviceBean bean = appContext.devGetDeviceBeanById(deviceId, listType, channelId);
            modifyPwdRequestId = appContext.devReqModifyPassword(deviceId, listType, bean.getUserName(),
                    "", newPwdEdit.getText(), verifyCodeEdit.getText(), true);
            if (modifyPwdRequestId > 0) {
                showLoading("");
            } else {
                showToast(appContext.getErrorMessage(modifyPwdRequestId));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The 407 request code and result code 1 match launch() and the success path. The host
        // screen finishes when this one reports success.
        if (requestCode == 407 && resultCode == 1) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.get_verify_code_tv:
                requestVerifyCode();
                break;
            case R.id.title_bar_left_tv:
                finish();
                break;
            case R.id.title_bar_right_tv:
                submitNewPassword();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewUtils.cancelAnimators(new Animator[]{countdownAnimator});
        // The handler is removed here but never registered in the code shown. Events may also
        // arrive through onAppEvent.
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        Logger.debug(TAG, event.toString());
        if (verifyCodeRequestId == event.id) {
            // For the verify code request, param0 non-zero means failure. The countdown is
            // cancelled so the user can request again. param1 carries the error code to show.
            if (event.param0 != 0) {
                ViewUtils.cancelAnimators(new Animator[]{countdownAnimator});
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (modifyPwdRequestId == event.id) {
            dismissLoading();
            if (event.param0 == 0) {
                setResult(1);
                finish();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            Logger.debug(TAG, event.toString());
            if (verifyCodeRequestId == event.id) {
                if (event.param0 != 0) {
                    verifyCodeExpired = false;
                    ViewUtils.cancelAnimators(new Animator[]{countdownAnimator});
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (modifyPwdRequestId == event.id) {
                dismissLoading();
                if (event.param0 == 0) {
                    setVerifyCodeDeadline(0);
                    setResult(1);
                    finish();
                    // The toast is shown after finish(). It uses the same error-message lookup,
                    // even on success.
                    showToast(appContext.getErrorMessage(event.param1));
                } else {
                    // The expired message appears only on a failure after the one that set the
                    // flag. The failure that first sees -20676 still shows the generic error.
                    if (verifyCodeExpired) {
                        showToast(getString(R.string.setting_verify_code_lose_efficacy));
                    } else {
                        showToast(appContext.getErrorMessage(event.param1));
                    }
                    // This lparam value marks the code as expired for later failures. A new verify
                    // code failure event clears the flag.
                    if (event.lparam == -20676L) {
                        verifyCodeExpired = true;
                    }
                }
            }
        }
    };

    /**
     * Starts the screen for a result with request code 407, which onActivityResult checks.
     */
    public static void launch(Activity activity, long deviceId, int listType) {
        Intent intent = new Intent(activity, SettingModifyDevPwdByVerifyCodeActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        activity.startActivityForResult(intent, 407);
    }
}
