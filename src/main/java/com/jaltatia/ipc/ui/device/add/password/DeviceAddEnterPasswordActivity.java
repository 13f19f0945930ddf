package com.jaltatia.ipc.ui.device.add.password;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.device.add.DeviceAddBaseActivity;
import com.jaltatia.ipc.ui.device.add.DeviceAddEntranceActivity;
import com.jaltatia.ipc.util.IpcUtils;

/**
 * Base password screen: subclasses set the submitter in initData and react to results through
 * PasswordView.
 */
public class DeviceAddEnterPasswordActivity extends DeviceAddBaseActivity implements PasswordView {

    private TitleBar titleBar;
    protected TPCommonEditTextCombine passwordEdit;

    protected PasswordSubmitter submitter;

    protected int remainTime;
    private TPEditTextValidator.SanityCheckResult sanityResult;
    protected int waitTime;

    @Override
    protected boolean needsTitleBar() {
        return true;
    }

    protected void showRemainTimeTip(int remainTime) {
        // Only 1 to 3 remaining attempts produce the countdown text; any other value shows the
        // generic password error.
        String msg = (remainTime > 0 && remainTime <= 3) ?
                getString(R.string.device_add_remain_time_tip, String.valueOf(remainTime)):
                getString(R.string.device_add_password_error_tips);
        showToast(msg);
    }

    /**
     * Subclasses must call this first, because it fills addType, remainTime and waitTime.
     */
    protected void initData() {
        addType = getIntent().getIntExtra("extra_list_type", -1);
        remainTime = getIntent().getIntExtra("pwd_err_remain_time", 0);
        sanityResult = null;
        DeviceAddEntranceActivity activity = DeviceAddEntranceActivity.instance;
        if (activity != null) {
            // Saves the entrance screen's bar height as the wait time, then sets it to 80; with no
            // entrance screen the wait time is just 80.
            waitTime = activity.getBarHeight();
            DeviceAddEntranceActivity.instance.setBarHeight(80);
        }else {
            waitTime = 80;
        }
    }

    protected void initViews() {
        titleBar = ((TitleBar) findViewById(R.id.device_enter_password_bar));
        titleBar.setRightTextAndListener(getString(R.string.common_confirm), this);
        titleBar.setLeftTextAndListener(getString(R.string.common_cancel), this);
        titleBar.setLeftBackIcon(0, this);
        titleBar.setDividerBackground(4);
        ((TextView) titleBar.getRightText()).setTextColor(getResources().getColorStateList(R.color.selector_common_titlebar_text_color));
        // Confirm stays disabled until the text listener below sees a non-empty password.
        titleBar.getRightText().setEnabled(false);

        passwordEdit = (TPCommonEditTextCombine) findViewById(R.id.device_add_password_enter_edt);
        initPasswordEdit();

    }

    private void initPasswordEdit() {
        passwordEdit.setTitleHint(getString(R.string.device_add_ipc_password_admin_password), true, R.drawable.device_add_password_show_off);
        passwordEdit.setPasswordInput(null, R.string.common_enter_password);
        passwordEdit.setShowRealTimeErrorMsg(false);
        passwordEdit.setValidator(new TPEditTextValidator() {

            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String s) {
                // The result is cached so onConfirmClick can check it without validating again.
                sanityResult = IPCApplication.instance.getAppContext().devSanityCheck(s, "password", "null", "login");
                return sanityResult;
            }
        });
        passwordEdit.setEditorActionListener(new TPCommonEditTextCombine.EditorActionListener() {
            @Override
            public void onEditorActionDone(TextView textView, int i, KeyEvent keyEvent) {
                if (titleBar.getRightText().isEnabled()) {
                    onConfirmClick();
                } else {
                    DeviceUtils.hideSoftInput((Context) DeviceAddEnterPasswordActivity.this);
                }
            }
        });
        passwordEdit.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                titleBar.getRightText().setEnabled(!editable.toString().equals(""));
            }
        });

        passwordEdit.getClearEditText().setFocusable(true);
        passwordEdit.getClearEditText().requestFocusFromTouch();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.title_bar_right_tv:
                onConfirmClick();
                break;
            case R.id.title_bar_left_tv:
                onBackPressed();
                break;
        }
    }

    public void onConfirmClick() {
        DeviceUtils.focusAndHideKeyboard(titleBar, this);
        // sanityResult stays null until the validator has run at least once; a negative errorCode
        // blocks submitting.
        if (sanityResult.errorCode < 0) {
            return;
        }
        submitter.submitPassword(passwordEdit.getText(), waitTime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_add_enter_password);

        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the submitter's event listener; every subclass must therefore have set a
        // submitter.
        submitter.destroy();
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    /**
     * A null event means the request was never started, so errorCode is the code the submitter
     * returned.
     */
    @Override
    public void onRequestFailed(int errorCode, IPCAppEvent.AppEvent appEvent) {
        if (appEvent != null) {
            if(IpcUtils.isSpecialAppEvent(appEvent)) {
                // the first buffer byte carries the remaining attempts as an ASCII digit
                showRemainTimeTip(appEvent.buffer[0] - '0');
            } else {
                showToast(appContext.getErrorMessage(appEvent.param1));
            }
        } else {
            showToast(appContext.getErrorMessage(errorCode));
        }
    }

    @Override
    public void onRequestSucceeded(IPCAppEvent.AppEvent appEvent) {
    }
}
