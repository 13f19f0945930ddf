package com.jaltatia.ipc.ui.cpesetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;

/**
 * Changes the device login password, then logs in again with the new one. The screen closes only
 * after that login succeeds.
 */
public class CpeModifyPwdActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;

    private TPCommonEditTextCombine oldPwdEdit;
    private TPCommonEditTextCombine newPwdEdit;
    private Button confirmButton;

    private long deviceId;
    private int listType;

    private int modifyRequestId;
    private int loginRequestId;

    private void readIntentExtras() {
        deviceId = getIntent().getLongExtra("extra_device_id", -1);
        listType = getIntent().getIntExtra("extra_list_type", -1);

        // The handler is registered before either request can be sent, and it is unregistered in
        // onDestroy.
        appContext.registerEventListener(appEventHandler);
    }

    private void setupNewPwdInput() {
        setupPwdField(newPwdEdit, R.string.cpe_set_pwd_hint, getString(R.string.cpe_modify_new_pwd_hint));
        newPwdEdit.getPwdHintLayout().setBackgroundColor(getResources().getColor(R.color.setting_global_bg_color));
        newPwdEdit.bindPasswordSecurity();
        newPwdEdit.setPasswordInput(null, 0);

        newPwdEdit.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        newPwdEdit.setEditorActionListener(new TPCommonEditTextCombine.EditorActionListener() {
            @Override
            public void onEditorActionDone(TextView textView, int i, KeyEvent keyEvent) {
                if (confirmButton.isEnabled()) {
                    submit();
                } else {
                    DeviceUtils.focusAndHideKeyboard(confirmButton, CpeModifyPwdActivity.this);
                }
            }
        });
    }

    private void setupOldPwdInput() {
        setupPwdField(oldPwdEdit, R.string.cpe_modify_old_pwd_hint, getString(R.string.cpe_modify_old_pwd));
        // The old password shows no live error messages, while the new password is validated as it
        // is typed.
        oldPwdEdit.setShowRealTimeErrorMsg(false);
        oldPwdEdit.setPasswordInput(null, 0);
        oldPwdEdit.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        oldPwdEdit.getClearEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_NEXT) {
                    newPwdEdit.getClearEditText().requestFocus();
                    newPwdEdit.getClearEditText().setSelection(newPwdEdit.getText().length());
                    return true;
                }
                return false;
            }
        });
    }

    private void initViews() {
        titleBar = findViewById(R.id.cpe_modify_pwd_title);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        })
                .setCenterText(getString(R.string.cpe_modify_pwd));

        oldPwdEdit = findViewById(R.id.cpe_original_pwd_edt);
        setupOldPwdInput();

        newPwdEdit = findViewById(R.id.cpe_new_pwd_edt);
        setupNewPwdInput();

        confirmButton = findViewById(R.id.cpe_modify_pwd_confirm_btn);
        confirmButton.setOnClickListener(this);

        // Called once after setup so the button starts disabled, because both fields start empty.
        updateConfirmButton();
    }

    private void submit() {
        DeviceUtils.focusAndHideKeyboard(confirmButton, this);
        modifyPassword();
    }

    private void requestLogin() {
        // The login is tied to the BSSID of the Wi-Fi network currently connected.
        loginRequestId = appContext.onboardReqLogin(newPwdEdit.getText(), DeviceUtils.getWifiBssid(this), false);
        if (loginRequestId < 0) {
            showToast(appContext.getErrorMessage(loginRequestId));
        } else {
            showLoading(null);
        }
    }

    private void modifyPassword() {
        // Targets the "login" account. The empty string and false are passed through unchanged.
        modifyRequestId = appContext.devReqModifyPassword(deviceId, listType, "login", oldPwdEdit.getText(),
                newPwdEdit.getText(), "", false);
        if (modifyRequestId < 0) {
            showToast(appContext.getErrorMessage(modifyRequestId));
        } else {
            showLoading(null);
        }
    }

    private void updateConfirmButton() {
        confirmButton.setEnabled(!oldPwdEdit.getText().isEmpty() && !newPwdEdit.getText().isEmpty());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cpe_modify_pwd_confirm_btn:
                submit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpe_modify_pwd);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        readIntentExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // The two requests run one after the other, modify first and then login, each tracked
            // by its own id. Each event is checked against both.
            if (event.id == modifyRequestId) {
                dismissLoading();
                handlePasswordResult(event);
            }

            if (event.id == loginRequestId) {
                dismissLoading();
                handleLoginResult(event);
            }
        }
    };

    // after a successful change, log in again with the new password
    private void handlePasswordResult(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            requestLogin();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void handleLoginResult(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            finish();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * Shared setup for both password fields. Every edit rechecks the confirm button, and input is
     * validated as a "login" password.
     */
    private void setupPwdField(final TPCommonEditTextCombine field, int pwdHintId, String hint) {
        field.setPasswordInput(null, pwdHintId);
        field.setTitleHint(hint, false, R.drawable.device_add_password_show_off);

        field.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                updateConfirmButton();
            }
        });


        field.setValidator(new TPEditTextValidator() {
            @Override
            public TPEditTextValidator.SanityCheckResult validate(TPCommonEditText editText, String curText) {
                return IPCApplication.instance.getAppContext().devSanityCheck(curText, "password", "null", "login");
            }
        });

        field.registerState(new TPCommonEditTextCombine.StateListener() {
            @Override
            public void onSanityResult(TPEditTextValidator.SanityCheckResult brief) {
                // Unlike the IP screen, the listener uses the brief argument directly, so no
                // stored result is needed.
                if (brief != null) {
                    field.showErrorState(brief.errorMsg, R.color.setting_global_bg_color);
                }
            }
        }, 2);
    }

    /**
     * These extra keys must match the ones read in readIntentExtras. A missing extra reads as -1.
     */
    public static void start(BaseActivity activity, long deviceId, int listType) {
        Intent intent = new Intent(activity, CpeModifyPwdActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        activity.startActivity(intent);
    }
}
