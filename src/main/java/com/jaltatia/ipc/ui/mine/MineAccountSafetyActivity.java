package com.jaltatia.ipc.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.os.CancellationSignal;
import androidx.fragment.app.Fragment;

import app.device.FingerprintHelper;
import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.AnimationSwitch;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.account.AccountMineActivity;
import com.jaltatia.ipc.ui.account.AccountTerminalBindVerifyActivity;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.ui.deviceSetting.SettingItemView;

/**
 * Account safety screen with two independent settings: fingerprint login, stored per username in
 * app config, and cloud terminal binding, where this device must be verified before the account
 * can sign in from it.
 */
public class MineAccountSafetyActivity extends BaseActivity implements VerifyFingerprintDialog.FingerprintCallback, SettingItemView.OnSettingItemClickListener {

    private static final String TAG = MineAccountSafetyActivity.class.getSimpleName();

    private FingerprintHelper fingerprintManager;

    private boolean fingerprintLoginEnabled;

    private CancellationSignal cancellationSignal;

    SettingItemView terminalBindingSwitch;
    SettingItemView terminalManageItem;

    int featureRequestId;
    int enableVerifyRequestId;
    int disableVerifyRequestId;
    int enableBindRequestId;
    int terminalListRequestId;

    /**
     * terminalBindOn mirrors the switch: whether binding is turned on for the account.
     * terminalBindEnabled records whether the current terminal is already bound, which lets
     * binding be re-enabled without a verification code.
     */
    boolean terminalBindOn = false;
    boolean terminalBindEnabled = false;

    private AnimationSwitch fingerprintSwitch;

    /**
     * Every cloud request returns an id, and its reply is matched to the stored id here. Ids of
     * requests that never started are not positive and are not replaced, so a stale id from an
     * earlier request could still match.
     */
    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // The feature query runs once from onCreate. On failure binding is shown as off and
            // the manage entry is hidden, rather than leaving the switch in its previous state.
            if (event.id == featureRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    terminalBindOn = appContext.cloudIsTerminalBindEnable();
                    terminalBindEnabled = appContext.cloudIsCurrentTerminalBound();
                    terminalBindingSwitch.setDualLineSwitch(terminalBindOn);
                    terminalManageItem.setVisibility(terminalBindOn ? View.VISIBLE : View.GONE);
                } else {
                    terminalBindOn = false;
                    terminalBindingSwitch.setDualLineSwitch(terminalBindOn);
                    terminalManageItem.setVisibility(View.GONE);
                }
            } else if (event.id == enableVerifyRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    // Mode 0 opens verification for enabling. The verify screen reports back
                    // through onActivityResult with request code 205 and the same type extra.
                    AccountTerminalBindVerifyActivity.start(
                            MineAccountSafetyActivity.this,
                            0,
                            appContext.getUsername(), null, appContext.getMobileOfCurrentUser());
                } else if (event.param0 == -10 && event.lparam == -23021) {
                    terminalBindOn = true;
                    terminalBindEnabled = true;
                    terminalBindingSwitch.setSwitchChecked(terminalBindOn);
                    terminalManageItem.setVisibility(View.VISIBLE);
                    showToast(getString(R.string.setting_opened));
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (event.id == disableVerifyRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    AccountTerminalBindVerifyActivity.start(
                            MineAccountSafetyActivity.this,
                            1,
                            appContext.getUsername(), null, appContext.getMobileOfCurrentUser());
                } else if (event.param0 == -10 && event.lparam == -23022) {
                    terminalBindOn = false;
                    terminalBindingSwitch.setSwitchChecked(terminalBindOn);
                    terminalManageItem.setVisibility(View.GONE);
                    showToast(getString(R.string.setting_closed));
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (event.id == enableBindRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    terminalBindOn = true;
                    terminalBindEnabled = true;
                    terminalBindingSwitch.setSwitchChecked(terminalBindOn);
                    terminalManageItem.setVisibility(View.VISIBLE);
                    showToast(getString(R.string.setting_opened));
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (event.id == terminalListRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    MineTerminalListActivity.start(MineAccountSafetyActivity.this);
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_account_safety);
        // Registration must come before requestBindFeature. Otherwise the reply to the feature
        // query could arrive with no handler attached and the loading indicator would never hide.
        appContext.registerEventListener(eventHandler);
        fingerprintManager = FingerprintHelper.from(this);
        initViews();
        requestBindFeature();
    }

    private void requestBindFeature() {
        featureRequestId = appContext.cloudReqGetTerminalBindFeatureEnable();
        if (featureRequestId > 0) {
            showLoading("");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }

    private void initViews() {
        TitleBar titleBar = findViewById(R.id.mine_account_safety_toolbar);
        titleBar.setCenterText(getString(R.string.mine_menu_account_safety));
        terminalBindingSwitch = findViewById(R.id.mine_terminal_binding_switch);
        terminalManageItem = findViewById(R.id.mine_terminal_manage);
        terminalManageItem.setRightValue("");
        terminalManageItem.setVisibility(View.GONE);

        terminalBindingSwitch.setOnItemClickListener(this);
        terminalManageItem.setOnItemClickListener(this);

        ViewUtils.setOnClickListener(this, new View[]{findViewById(R.id.title_bar_left_back_iv)});
        // fingerprintSwitch is assigned only in this branch. On devices without fingerprint
        // hardware it stays null, so onResume checks it before use.
        if (fingerprintManager.isHardwareDetected()) {
            findViewById(R.id.mine_fingerprint_login_layout).setVisibility(View.VISIBLE);
            fingerprintSwitch = findViewById(R.id.mine_fingerprint_login_switch);
            // The switch shows on only when both the stored setting is on and at least one
            // fingerprint is enrolled now. The stored value itself is corrected in onResume.
            fingerprintLoginEnabled = appContext.AppConfigGetBiometricSetting(appContext.getUsername()) && fingerprintManager.hasEnrolledFingerprints();
            fingerprintSwitch.setOnClickListener(this);
            fingerprintSwitch.setCheckedDelayed(fingerprintLoginEnabled);
        } else {
            findViewById(R.id.mine_fingerprint_login_layout).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                finish();
                break;
            case R.id.mine_fingerprint_login_switch:
                onFingerprintSwitchClick();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        String username = appContext.getUsername();
        // This runs on every resume, including the return from system Settings. If the user
        // deleted all fingerprints, the stored setting is turned off and the user is told once,
        // since the next resume finds it already false.
        if (appContext.AppConfigGetBiometricSetting(username) && !fingerprintManager.hasEnrolledFingerprints()) {
            fingerprintLoginEnabled = false;
            appContext.AppConfigUpdateBiometricSetting(username, fingerprintLoginEnabled);
            if (fingerprintSwitch != null) {
                fingerprintSwitch.setCheckedDelayed(fingerprintLoginEnabled);
            }
            TipsDialog.newInstance(getString(R.string.mine_fingerprint_auto_close), null, false, false)
                    .setButton(2, getString(R.string.common_confirm))
                    .show(getSupportFragmentManager(), "UNAVAILABLE");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here ends any fingerprint scan when the screen leaves the foreground. Its
        // cancel listener closes the verify dialog.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    private void onFingerprintSwitchClick() {
        // An enabled switch always asks for confirmation to disable, without a scan. Enabling
        // needs a successful scan, or a prompt to enroll when no fingerprint exists.
        if (fingerprintLoginEnabled) {
            showDisableFingerprintDialog();
        } else if (fingerprintManager.hasEnrolledFingerprints()) {
            startFingerprintVerify();
        } else {
            showFingerprintNotEnrolledDialog();
        }
    }

    private void showDisableFingerprintDialog() {
        TipsDialog tipsDialog = TipsDialog.newInstance(
                getString(R.string.mine_fingerprint_cancel_dialog_content), null, false, false)
                .setButton(2, getString(R.string.common_confirm))
                .setButton(1, getString(R.string.common_cancel))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int btnType, TipsDialog dialog) {
                        if (btnType == 2) {
                            setFingerprintLogin(false);
                        }
                        dialog.dismiss();
                    }
                });
        tipsDialog.show(getSupportFragmentManager(), "DISABLE");
    }

    private void startFingerprintVerify() {
        final VerifyFingerprintDialog verifyDialog = VerifyFingerprintDialog.newInstance();
        verifyDialog.show(getSupportFragmentManager(), "VERIFY");
        // A new signal is created for each attempt, so onPause and onFingerprintCancel always
        // cancel the latest scan only.
        cancellationSignal = new CancellationSignal();
        cancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
                Logger.log(TAG, "mCancellationSignal#onCancel");
                dismissVerifyDialog();
            }
        });
        fingerprintManager.authenticate(new FingerprintHelper.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, String errorMsg) {
                dismissVerifyDialog();
                // A cancel caused by our own signal, from onPause or the dialog, ends without a
                // toast. Other errors, such as lockout, show the system message.
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    return;
                }
                showToast(errorMsg);
            }

            @Override
            public void onAuthenticationFailed() {
                // A fingerprint that does not match is not final. The scan keeps running and the
                // dialog only shows a retry hint.
                verifyDialog.showVerifyRetryHint();
            }

            @Override
            public void onAuthenticationSucceeded() {
                dismissVerifyDialog();
                setFingerprintLogin(true);
            }
        }, cancellationSignal);
    }

    /**
     * The dialog is looked up by its tag instead of through a held reference, and dismissed
     * allowing state loss. It may be closed from callbacks after onSaveInstanceState, for example
     * the cancel caused by onPause.
     */
    private void dismissVerifyDialog() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("VERIFY");
        if (fragment != null) {
            ((CustomLayoutDialog) fragment).dismissAllowingStateLoss();
        }
    }

    private void showFingerprintNotEnrolledDialog() {
        TipsDialog tipsDialog = TipsDialog.newInstance(getString(R.string.mine_fingerprint_not_enrolled_dialog_title),
                getString(R.string.mine_fingerprint_not_enrolled_dialog_content), false, false)
                .setButton(2, getString(R.string.mine_fingerprint_not_enrolled_dialog_confirm))
                .setButton(1, getString(R.string.common_cancel))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int btnType, TipsDialog dialog) {
                        if (btnType == 2) {
                            // This opens the general settings screen, where the user can enroll a
                            // fingerprint. onResume rechecks enrollment when the user comes back.
                            Intent enrollIntent = new Intent(Settings.ACTION_SETTINGS);
                            startActivity(enrollIntent);
                        }
                        dialog.dismiss();
                    }
                });
        tipsDialog.show(getSupportFragmentManager(), "ENROLL");
    }

    /**
     * The config is saved before the UI is updated, so the stored value, the field and the switch
     * stay in agreement. This is the only place a user action changes the setting.
     */
    private void setFingerprintLogin(boolean enabled) {
        fingerprintLoginEnabled = enabled;
        appContext.AppConfigUpdateBiometricSetting(appContext.getUsername(), fingerprintLoginEnabled);
        fingerprintSwitch.animateSwitch(fingerprintLoginEnabled);
        showToast(getString(enabled ? R.string.mine_fingerprint_login_open : R.string.mine_fingerprint_login_close));
    }

    @Override
    public void onFingerprintCancel() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 205 with result 1 carries the verify type that was passed to
        // AccountTerminalBindVerifyActivity.start: 0 for enable, 1 for disable. Any other result
        // leaves the state unchanged.
        if (requestCode == 205) {
            if (resultCode == 1 && data != null) {
                int type = data.getIntExtra("extra_terminal_bind_verify_type", 0);
                switch (type) {
                    case 0:
                        terminalBindOn = true;
                        terminalBindEnabled = true;
                        terminalBindingSwitch.setSwitchChecked(terminalBindOn);
                        terminalManageItem.setVisibility(View.VISIBLE);
                        showToast(getString(R.string.setting_opened));
                        break;
                    case 1:
                        terminalBindOn = false;
                        terminalBindingSwitch.setSwitchChecked(terminalBindOn);
                        terminalManageItem.setVisibility(View.GONE);
                        showToast(getString(R.string.setting_closed));
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onSwitchClick(SettingItemView settingItemView) {
        if (settingItemView.getId() == R.id.mine_terminal_binding_switch) {
            if (terminalBindOn) {
                TipsDialog.newInstance(getString(R.string.mine_terminal_binding_disable_hint), "", true, false)
                        .setButton(1, getString(R.string.common_cancel))
                        .setButton(2, getString(R.string.common_close))
                        .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClickListener(int btnType, TipsDialog dialog) {
                                dialog.dismiss();
                                if (btnType == 2) {
                                    disableVerifyRequestId = appContext.cloudReqGetMobileVC4TerminalBindDisable(appContext.getUsername());
                                    if (disableVerifyRequestId > 0) {
                                        showLoading(getString(R.string.loading_tips_account_sending_veri_code));
                                    }
                                }
                            }
                        })
                        .show(getSupportFragmentManager(), "DISABLE_BIND");
            } else if (terminalBindEnabled) {
                enableBindRequestId = appContext.cloudReqEnableTerminalBind(appContext.getUsername());
                if (enableBindRequestId > 0) {
                    showLoading("");
                }
            } else if (appContext.getMobileOfCurrentUser().isEmpty()) {
                TipsDialog.newInstance(getString(R.string.mine_terminal_binding_need_bind_mobile_hint), "", true, false)
                        .setButton(1, getString(R.string.common_cancel))
                        .setButton(2, getString(R.string.account_mobile_bind_goto_bind))
                        .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClickListener(int btnType, TipsDialog dialog) {
                                dialog.dismiss();
                                if (btnType == 2) {
                                    AccountMineActivity.start(MineAccountSafetyActivity.this, appContext.getUsername(), appContext.getEmailOfCurrentUser(), appContext.getMobileOfCurrentUser());
                                    // This screen closes after opening account details. When the
                                    // user reopens it, the feature state is queried again, now
                                    // with the mobile number bound.
                                    MineAccountSafetyActivity.this.finish();
                                }
                            }
                        })
                        .show(getSupportFragmentManager(), "BIND_MOBILE");
            } else {
                TipsDialog.newInstance(getString(R.string.mine_terminal_binding_enable_hint), "", true, false)
                        .setButton(1, getString(R.string.common_temporarily_not))
                        .setButton(2, getString(R.string.mine_terminal_binding_goto_verify))
                        .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClickListener(int btnType, TipsDialog dialog) {
                                dialog.dismiss();
                                if (btnType == 2) {
                                    enableVerifyRequestId = appContext.cloudReqGetMobileVC4TerminalBindEnable(appContext.getUsername());
                                    if (enableVerifyRequestId > 0) {
                                        showLoading(getString(R.string.loading_tips_account_sending_veri_code));
                                    }
                                }
                            }
                        })
                        .show(getSupportFragmentManager(), "ENABLE_BIND");
            }
        }
    }

    @Override
    public void onItemClick(SettingItemView settingItemView) {
        if (settingItemView.getId() == R.id.mine_terminal_manage) {
            terminalListRequestId = appContext.cloudReqGetTerminalInfoList();
            // Unlike the other requests, loading is shown first and then hidden when the id is
            // negative. The negative id itself is passed as the error code for the message.
            showLoading("");
            if (terminalListRequestId < 0) {
                dismissLoading();
                showToast(appContext.getErrorMessage(terminalListRequestId));
            }
        }
    }

    public static void start(Activity activity) {
        Intent i = new Intent(activity, MineAccountSafetyActivity.class);
        activity.startActivity(i);
    }
}
