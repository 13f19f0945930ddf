/*
 * Walks the user through changing a password in two phases on one input field: first the old
 * password is checked, then a new one is validated and submitted. Intent extras decide whether
 * this applies to the cloud account or to a device. isOldPwdInput selects the phase, and
 * updateViewsForMode rebuilds the field and labels whenever it flips. Old cloud passwords are
 * matched against the saved login history. Device authentication, password changes, logins and
 * find-password requests go through appContext and are answered asynchronously in appEventHandler,
 * which compares event ids with the stored request ids. A successful cloud change logs in again
 * with the new password before finishing.
 */
package com.jaltatia.ipc.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.device.DeviceUtils;
import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.UserBean;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.deviceSetting.SettingModifyDevPwdByVerifyCodeActivity;
import com.jaltatia.ipc.ui.mine.tool.MineToolRegisterAccountActivity;
import com.jaltatia.ipc.ui.mine.tool.MineToolResetPwdActivity;

public class AccountModifyActivity extends AccountBaseActivity {
    private static final String TAG = AccountModifyActivity.class.getSimpleName();
    private TitleBar titleBar;
    private TextView stepTextView;
    private TextView tipTextView;
    private TextView confirmButton;
    private TextView forgetTextView;
    private View forgetLayout;
    private TPCommonEditTextCombine pwdEditText;

    /**
     * True while the field collects the old password; set to false after verification succeeds and
     * back to true when re-verification is chosen after a failed device change.
     */
    private boolean isOldPwdInput;
    /**
     * Chooses device handling (device requests, confirmation dialog, device forget path) over the
     * cloud-account flow.
     */
    private boolean isDevicePwd;
    private long deviceId;
    private int listType;
    private int channelId;
    private String username;
    /**
     * oldPassword is captured in verifyOldPassword and sent with the modify request; newPassword
     * is captured in submitNewPassword and reused for the follow-up cloud login.
     */
    private String oldPassword = "";
    private String newPassword = "";

    /**
     * Ids returned when the asynchronous requests are issued; appEventHandler matches event.id
     * against them to route replies. A negative id returned at request time is an error code that
     * is passed to getErrorMessage.
     */
    private int modifyPwdRequestId;
    private int loginRequestId;
    private int findPwdRequestId;
    private int authRequestId;

    /**
     * Last results stored by the validator below; the state listener and the device confirm-button
     * check read these instead of validating again.
     */
    private TPEditTextValidator.SanityCheckResult oldPwdCheckResult;
    private TPEditTextValidator.SanityCheckResult newPwdCheckResult;

    /**
     * When an extra is absent the defaults are the old-password phase, the cloud account, and -1
     * for device id, list type and channel. startWithOldPwdFlag and startFromFragment never set
     * the channel, so it stays -1 there.
     */
    private void readIntentExtras() {
        isOldPwdInput = getIntent().getBooleanExtra("device_id_is_old_pwd", true);
        isDevicePwd = getIntent().getBooleanExtra("device_id_device_pwd", false);
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        listType = getIntent().getIntExtra("extra_list_type", -1);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        username = appContext.getUsername();
    }

    /**
     * Configures the shared input for the current phase and runs again on every phase change
     * through updateViewsForMode, so the IME action, listeners and validator are installed anew
     * each time. The old-password hint set here is replaced by updateViewsForMode in the new
     * phase.
     */
    private void initPwdEditText() {
        pwdEditText = (TPCommonEditTextCombine) findViewById(R.id.account_modify_pwd_et);
        pwdEditText.setLeftIconStates(R.drawable.common_pwd_nor, R.drawable.common_pwd_act, R.drawable.common_pwd_err, R.drawable.device_add_password_show_off);
        pwdEditText.setPasswordInput(null, R.string.account_please_input_old_pwd);
        pwdEditText.getClearEditText().requestFocus();
        // The keyboard action follows the phase: NEXT leads to verifyOldPassword and DONE to
        // submitNewPassword, as dispatched below. Real-time error messages are turned off only in
        // the old-password phase.
        if (isOldPwdInput) {
            pwdEditText.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
            pwdEditText.setShowRealTimeErrorMsg(false);
        } else {
            pwdEditText.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        }

        pwdEditText.getClearEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        // With an empty field the confirm button is disabled, so the action only
                        // hides the keyboard. In the new phase this path calls submitNewPassword
                        // directly, whereas the confirm button first shows showConfirmDialog for a
                        // device password.
                        if (confirmButton.isEnabled()) {
                            submitNewPassword();
                        } else {
                            DeviceUtils.hideSoftInputFromView(AccountModifyActivity.this,
                                    pwdEditText.getClearEditText());
                        }
                        return true;
                    case EditorInfo.IME_ACTION_NEXT:
                        if (confirmButton.isEnabled()) {
                            verifyOldPassword();
                        } else {
                            DeviceUtils
                                    .hideSoftInputFromView(AccountModifyActivity.this,
                                                           pwdEditText.getClearEditText());
                        }
                        return true;
                    default:
                        break;
                }
                // Other actions are not consumed, so the default editor handling still runs.
                return false;
            }
        });

        pwdEditText.registerState(new TPCommonEditTextCombine.StateListener() {
                                      @Override
                                      public void onSanityResult(TPEditTextValidator.SanityCheckResult validateResult) {
                                          // Reads the results the validator stored, not
                                          // validateResult. In the old phase any negative code
                                          // shows its message. In the new phase only codes -3 and
                                          // -7 are shown here, and other failures surface when the
                                          // password is submitted.
                                          if (isOldPwdInput) {
                                              if (oldPwdCheckResult.errorCode < 0) {
                                                  pwdEditText.showErrorState(oldPwdCheckResult.errorMsg,
                                                                             R.color.white);
                                                  return;
                                              }
                                          } else {
                                              if (newPwdCheckResult.errorCode == -3
                                                      || newPwdCheckResult.errorCode == -7) {
                                                  pwdEditText.showErrorState(newPwdCheckResult.errorMsg,
                                                                             R.color.white);
                                              }
                                          }
                                      }
                                  },
                                  2);
        pwdEditText.setInterceptRules(new TPCommonEditText.InterceptRule() {
            @Override
            public boolean shouldIntercept(TPEditTextValidator.SanityCheckResult validateResult) {
                // Only error codes -2 and -4 return true; a null result never does.
                if (validateResult != null) {
                    if (validateResult.errorCode == -2
                        || validateResult.errorCode == -4) {
                        return true;
                    }
                }
                return false;
            }
        });
        pwdEditText.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String orgInput) {
                // Both phases use cloudSanityCheck with different field keys. The new-password
                // result also drives the strength view through setPasswordSecurityView before it
                // is returned.
                if (isOldPwdInput) {
                    oldPwdCheckResult = appContext.cloudSanityCheck(orgInput, "oldCloudPassword", "modifyCloudPassword");
                    Logger.log(TAG, oldPwdCheckResult.toString());
                    return oldPwdCheckResult;
                } else {
                    newPwdCheckResult = appContext.cloudSanityCheck(orgInput, "newCloudPassword", "modifyCloudPassword");
                    Logger.log(TAG, newPwdCheckResult.toString());
                    pwdEditText.setPasswordSecurityView(newPwdCheckResult.errorCode);
                    return newPwdCheckResult;
                }
            }
        });
        pwdEditText.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the confirm button enabled exactly while the field has text; initViews
                // applies the same rule once to the starting text.
                boolean isTextEmpty = pwdEditText.getText().isEmpty();
                confirmButton.setEnabled(!isTextEmpty);
            }
        });
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.account_modify_title_bar);
        stepTextView = (TextView) findViewById(R.id.account_modify_step_tv);
        tipTextView = (TextView) findViewById(R.id.account_modify_tip_tv);
        confirmButton = (TextView) findViewById(R.id.account_modify_long_btn);
        forgetTextView = (TextView) findViewById(R.id.account_modify_forget_tv);
        forgetLayout = findViewById(R.id.account_modify_forget_layout);

        titleBar.setDividerBackground(4);

        // The button, the forget link and the three surrounding layouts all reach onClick; the
        // layouts match no case in its switch.
        ViewUtils.setOnClickListener(this, new View[]{confirmButton, forgetTextView,
                               findViewById(R.id.account_modify_layout),
                               findViewById(R.id.account_modify_scrollview),
                               findViewById(R.id.account_modify_inner_layout)});

        titleBar.setLeftBackListener(this);

        // Must come before the next line, because updateViewsForMode creates pwdEditText through
        // initPwdEditText.
        updateViewsForMode();

        confirmButton.setEnabled(!pwdEditText.getText().isEmpty());
    }

    /**
     * Moves focus off the input onto the confirm button and hides the soft keyboard, so the field
     * stops editing before its text is read.
     */
    private void focusPwdInput() {
        confirmButton.setFocusable(true);
        confirmButton.requestFocusFromTouch();
        DeviceUtils.hideSoftInputFromView(this, pwdEditText.getClearEditText());
    }

    /**
     * Logs in to the cloud with newPassword after a successful cloud change; the reply arrives in
     * appEventHandler under loginRequestId. A negative id shows its error toast and no loading,
     * and without a network nothing is sent.
     */
    private void startCloudLogin() {
        if (DeviceUtils.isNetworkConnected(this)) {
            loginRequestId = appContext.cloudReqLogin(username, newPassword, true);

            if (loginRequestId < 0) {
                showToast(appContext.getErrorMessage(loginRequestId));
                return;
            }

            String msg = getString(R.string.loading_tips_account_logining);
            showLoading(msg);
        } else {
            String msg = getString(R.string.account_modify_network_error);
            showToast(msg);
        }
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Checks the new password again, independently of the stored validator result, and stops with
     * an error state on any negative code. A device change sends the device's own user name with
     * oldPassword, while a cloud change sends username. The reply is handled in appEventHandler
     * under modifyPwdRequestId.
     */
    private void submitNewPassword() {
        focusPwdInput();

        newPassword = pwdEditText.getClearEditText().getText().toString();
        TPEditTextValidator.SanityCheckResult newPwdResult =
                appContext.cloudSanityCheck(newPassword, "newCloudPassword", "modifyCloudPassword");

        if (newPwdResult.errorCode < 0) {
            pwdEditText.showErrorState(newPwdResult.errorMsg, R.color.white);
            return;
        }

        pwdEditText.hideUnderHint();
        
        if (isDevicePwd) {
            DeviceBean deviceBean = appContext.devGetDeviceBeanById(deviceId, listType, channelId);
            modifyPwdRequestId = appContext.devReqModifyPassword(deviceId, listType, deviceBean.getUserName(), oldPassword, newPassword, "", false);
        } else {
            modifyPwdRequestId = appContext.cloudReqModifyPassword(username, oldPassword, newPassword);
        }
        if (modifyPwdRequestId < 0) {
            showToast(appContext.getErrorMessage(modifyPwdRequestId));
        } else {
            String msg = getString(R.string.loading_tips_account_changing);
            showLoading(msg);
        }
    }

    /**
     * Reads the old password, rejects it on a negative sanity code, then verifies it. A cloud
     * password passes only if the saved login history holds an entry with the same username and
     * password, checked at once. A device password is authenticated asynchronously: a positive
     * request id shows loading and leaves the result to appEventHandler, while any other id falls
     * through with s false to the incorrect-password error.
     */
    private void verifyOldPassword() {
        focusPwdInput();

        oldPassword = pwdEditText.getClearEditText().getText().toString();

        TPEditTextValidator.SanityCheckResult oldPwdResult =
                appContext.cloudSanityCheck(oldPassword, "oldCloudPassword", "modifyCloudPassword");
        Logger.log(TAG, oldPwdResult.toString());

        if (oldPwdResult.errorCode < 0) {
            pwdEditText.showErrorState(oldPwdResult.errorMsg, R.color.white);
            return;
        }

        pwdEditText.hideUnderHint();

        boolean s = false;

        if (!isDevicePwd) {
            for (UserBean userBean : appContext.AppConfigGetCloudLoginHistory()) {
                if (userBean.getUsername().equals(username) && userBean.getPassword().equals(oldPassword)) {
                    s = true;
                    break;
                }
            }
        } else {
            authRequestId = appContext.devReqAuthenticate(deviceId, listType, this.getString(R.string.default_admin), oldPassword);
            if (authRequestId > 0) {
                String msg = null;
                showLoading(msg);
                return;
            }
        }

        // On success the field is cleared, the phase switches to the new password, the views are
        // rebuilt and the keyboard reopens; appEventHandler repeats these steps after a successful
        // device authentication.
        if (s) {
            pwdEditText.getClearEditText().setText("");
            isOldPwdInput = false;
            updateViewsForMode();
            pwdEditText.getClearEditText().requestFocus();
            pwdEditText.getClearEditText().setFocusable(true);
            pwdEditText.hideUnderHint();
            DeviceUtils.showSoftInput(this, pwdEditText.getClearEditText());
        } else {
            pwdEditText.showErrorState(getString(R.string.account_old_pwd_incorrect), R.color.white);
        }
    }

    /**
     * Runs initPwdEditText first, so the listeners and IME action follow the phase now held in
     * isOldPwdInput. Long press is allowed only on the new-password field.
     */
    private void updateViewsForMode() {
        initPwdEditText();
        if (!isOldPwdInput) {//new pwd
            pwdEditText.getClearEditText().setLongClickable(true);
            forgetLayout.setVisibility(View.GONE);
            pwdEditText.getClearEditText().setText("");
            pwdEditText.getClearEditText().setHint(getString(R.string.account_please_input_new_pwd));
            tipTextView.setText(getString(R.string.account_set_pwd_tip));
            confirmButton.setText(getString(R.string.account_finish));
            if (isDevicePwd) {
                DeviceBean deviceBean = appContext.devGetDeviceBeanById(deviceId, listType);
                stepTextView.setText(
                        getString(deviceBean.isCameraDisplay() ? R.string.device_set_password_title : R.string.setting_device_input_new_pwd));
                // For a camera-display device the title and tip change and a pass link appears;
                // clicking it closes the activity.
                if (deviceBean.isCameraDisplay()) {

                    tipTextView.setText(R.string.camera_display_dev_set_pwd);
                    findViewById(R.id.device_add_pwd_pass_tv).setVisibility(View.VISIBLE);
                    ViewUtils.setOnClickListener(this, new View[]{findViewById(R.id.device_add_pwd_pass_tv)});
                }
            } else {
                stepTextView.setText(getString(R.string.account_set_new_pwd));
            }
        } else {//old pwd
            pwdEditText.getClearEditText().setLongClickable(false);
            if (isDevicePwd) {
                stepTextView.setText(getString(R.string.setting_device_input_old_pwd));
            } else {
                stepTextView.setText(getString(R.string.account_input_old_pwd));
            }
            pwdEditText.getClearEditText().setHint(getString(R.string.account_please_input_old_pwd));
            forgetLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for confirmation before a device password change; any button dismisses the dialog and
     * only button 2 submits.
     */
    private void showConfirmDialog() {
        TipsDialog dialog = TipsDialog.newInstance(getString(R.string.setting_device_input_new_pwd_dialog_content),
                                                   null, false, false)
                                      .setButton(1,
                                                 getString(R.string.common_cancel))
                                      .setButton(2, getString(R.string.common_confirm))
                                      .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                                          @Override
                                          public void onButtonClickListener(int button, TipsDialog dialog) {
                                              dialog.dismiss();
                                              if (button == 2) {
                                                  submitNewPassword();
                                              }
                                          }
                                      });
        dialog.show(getSupportFragmentManager(), TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 407 and result code 1 closes this screen too.
        if (requestCode == 407
                && resultCode == 1) {
            finish();
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                closeActivity();
                break;
            // In the new phase a device password is blocked by the last stored validator result
            // (any negative code) before the confirmation dialog. A cloud password goes straight
            // to submitNewPassword, which checks it again.
            case R.id.account_modify_long_btn:
                if (isOldPwdInput) {
                    verifyOldPassword();
                } else {
                    if (isDevicePwd) {
                        focusPwdInput();
                        if (newPwdCheckResult.errorCode < 0) {
                            return;
                        }
                        showConfirmDialog();
                    } else {
                        submitNewPassword();
                    }
                }
                break;
            case R.id.device_add_pwd_pass_tv:
                closeActivity();
                break;
            case R.id.account_modify_forget_tv:
                // The verification-code route requires a logged-in app, list type 0 and device
                // support. Otherwise a find-password reset is requested with the configured phone
                // number, and its reply is handled under findPwdRequestId.
                if (isDevicePwd) {
                    DeviceBean deviceBean = appContext.devGetDeviceBeanById(deviceId, listType, channelId);
                    if (appContext.appIsLogin() && listType == 0 && deviceBean.isSupportVerificationChangePwd()) {
                        SettingModifyDevPwdByVerifyCodeActivity.launch(this, deviceId, listType);
                    } else {
                        findPwdRequestId = appContext.serviceReqFindPwdRequestReset(appContext.AppConfigGetFindPwdPhoneNum());
                        if (findPwdRequestId < 0) {
                            showToast(appContext.getErrorMessage(findPwdRequestId));
                        } else {
                            String msg = "";
                            showLoading(msg);
                        }
                    }
                } else {
                    openForgetPassword(username);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_modify);
        readIntentExtras();
        initViews();
        // Registered after the views exist, since replies update them; onDestroy removes it again.
        appContext.registerEventListener(appEventHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP brings an existing AccountForgetActivity to the top of
     * its task instead of stacking a new one; the account is passed as account_id.
     */
    public void openForgetPassword(String accoundId) {
        Intent intent = new Intent(this, AccountForgetActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("account_id", accoundId);
        startActivity(intent);
    }

    /**
     * Routes each app event by comparing event.id with the stored request ids in the order modify,
     * login, find-password, authenticate; the first match wins, and unmatched events are only
     * logged.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            Logger.log(TAG, event.toString());
            if (modifyPwdRequestId == event.id) {
                dismissLoading();
                if (isDevicePwd) {
                    // For a device change, param0 0 closes the screen. lparam -60506 offers
                    // cancel, which finishes, or re-verifying the old password, which returns to
                    // the old-password phase. Other failures toast the message for param1.
                    if (event.param0 == 0) {
                        finish();
                    } else {
                        if (event.lparam == -60506L) {
                            TipsDialog.newInstance(
                                    AccountModifyActivity.this.getString(R.string.setting_device_newpwd_failed_title),
                                    null, false, false)
                            .setButton(1,
                                    AccountModifyActivity.this.getString(R.string.common_cancel))
                            .setButton(2,
                                    AccountModifyActivity.this.getString(R.string.setting_device_reverify_old_pwd))
                            .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                                @Override
                                public void onButtonClickListener(int button, TipsDialog dialog) {
                                    dialog.dismiss();
                                    if (button == 1) {
                                        AccountModifyActivity.this.finish();
                                    } else if (button == 2) {
                                        pwdEditText.getClearEditText().setText("");
                                        isOldPwdInput = true;
                                        updateViewsForMode();
                                        pwdEditText.getClearEditText().requestFocus();
                                        pwdEditText.getClearEditText().setFocusable(true);
                                        pwdEditText.hideUnderHint();
                                        DeviceUtils.showSoftInput(AccountModifyActivity.this, pwdEditText.getClearEditText());
                                    }
                                }
                            }).show(AccountModifyActivity.this.getSupportFragmentManager(),
                                    AccountModifyActivity.TAG);
                        } else {
                            showToast(appContext.getErrorMessage(event.param1));
                        }
                    }
                } else {
                    // A successful cloud change logs in again with the new password; param0 102
                    // gives no toast, while other codes do.
                    if (event.param0 == 0) {
                        startCloudLogin();
                    } else if (event.param0 != 102) {
                        showToast(appContext.getErrorMessage(event.param1));
                    }
                }
            } else if (loginRequestId == event.id) {
                // Login param0 0 returns result 1 with devicelist_refresh and finishes. 100 keeps
                // loading with a new message and does not finish. Any other code hands username
                // and newPassword to the login screen with 204 and closes this one.
                if (event.param0 == 0) {
                    dismissLoading();
                    String successMsg = getString(R.string.loading_tips_account_login_success);
                    showToast(successMsg);
                    Intent intent = new Intent();
                    intent.putExtra("devicelist_refresh", true);
                    setResult(1, intent);
                    finish();
                } else if (event.param0 == 100) {
                    appContext.setCurrentNetworkType();
                    String msg = getString(R.string.loading_tips_account_getting_device_list);
                    showLoading(msg);
                } else {
                    dismissLoading();
                    IPCApplication.instance.navigateToAccountLogin(username, newPassword, 204);
                    closeActivity();
                }
            } else if (event.id == findPwdRequestId) {
                dismissLoading();
                // param0 -10 with lparam -7, -8 or -13 opens the register screen, passing true
                // only for -7; other failures toast.
                if (event.param0 == 0) {
                    MineToolResetPwdActivity.launch(AccountModifyActivity.this,
                            appContext.AppConfigGetFindPwdPhoneNum());
                } else if (-10 == event.param0
                           && (event.lparam == -7L
                               || event.lparam == -8L
                               || event.lparam == -13L)) {
                    if (event.lparam == -7L) {
                        MineToolRegisterAccountActivity.launch(AccountModifyActivity.this, true);
                    } else {
                        MineToolRegisterAccountActivity.launch(AccountModifyActivity.this, false);
                    }
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (event.id == authRequestId) {
                dismissLoading();
                // Authentication param0 0 enters the new-password phase; -10 with lparam -40401
                // marks the old password incorrect; anything else toasts.
                if (event.param0 == 0) {
                    pwdEditText.getClearEditText().setText("");
                    isOldPwdInput = false;
                    updateViewsForMode();
                    pwdEditText.getClearEditText().requestFocus();
                    pwdEditText.getClearEditText().setFocusable(true);
                    pwdEditText.hideUnderHint();
                    DeviceUtils.showSoftInput(AccountModifyActivity.this, pwdEditText.getClearEditText());
                } else if (event.param0 == -10 && event.lparam == -40401L) {
                    pwdEditText.showErrorState(getString(R.string.account_old_pwd_incorrect), R.color.white);
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    /**
     * Sends no extras, so the screen opens in the cloud old-password phase. The result comes back
     * under REQ_CODE_MODIFY_PASSWORD, with result 1 after the re-login.
     */
    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, AccountModifyActivity.class);
        activity.startActivityForResult(intent, AccountMineActivity.REQ_CODE_MODIFY_PASSWORD);
    }

    /**
     * Opens the device flow with a channel id but no old-password flag, so it starts in the
     * old-password phase; nothing is returned to the caller.
     */
    public static void startForDeviceChannel(Activity activity, boolean isDevicePwd, long deviceId, int listType, int channelId) {
        Intent intent = new Intent(activity, AccountModifyActivity.class);
        intent.putExtra("device_id_device_pwd", isDevicePwd);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_channel_id", channelId);
        activity.startActivity(intent);
    }

    /**
     * Passing isOldPwd false skips old-password verification; the channel id stays -1.
     */
    public static void startWithOldPwdFlag(Activity activity, boolean isDevicePwd, long deviceId, int listType, boolean isOldPwd) {
        Intent intent = new Intent(activity, AccountModifyActivity.class);
        intent.putExtra("device_id_is_old_pwd", isOldPwd);
        intent.putExtra("device_id_device_pwd", isDevicePwd);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        activity.startActivity(intent);
    }

    /**
     * Same extras as startWithOldPwdFlag, but the result goes to the fragment under request code
     * 1003.
     */
    public static void startFromFragment(BaseFragment fragment,boolean isDevicePwd, long deviceId, int listType, boolean isOldPwd) {
        Intent intent = new Intent(fragment.getActivity(), AccountModifyActivity.class);
        intent.putExtra("device_id_is_old_pwd", isOldPwd);
        intent.putExtra("device_id_device_pwd", isDevicePwd);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        fragment.startActivityForResult(intent, 1003);
    }
}
