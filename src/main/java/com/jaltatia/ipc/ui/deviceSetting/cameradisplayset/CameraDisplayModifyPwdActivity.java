package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.deviceSetting.BaseSettingActivity;

/**
 * Screen for changing a device's password: the old and new password fields are both checked before
 * the change request is sent, and the screen closes only when the device reports success.
 */
public class CameraDisplayModifyPwdActivity extends BaseSettingActivity {

    private int requestId;
    private int listType;
    private TPCommonEditTextCombine oldPwdEdt;
    private TPCommonEditTextCombine newPwdEdt;
    private TPEditTextValidator.SanityCheckResult oldPwdResult;
    private TPEditTextValidator.SanityCheckResult newPwdResult;
    private TextView confirmButton;

    /**
     * Both extras are read back in initViews; a missing value falls back to -1.
     */
    public static void start(BaseActivity activity, long deviceId, int listType) {
        Intent intent = new Intent(activity, CameraDisplayModifyPwdActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        activity.startActivity(intent);
    }

    /**
     * The confirm button starts disabled; the text listeners on both fields turn it on once
     * neither field is empty.
     */
    private void initConfirmButton() {

        confirmButton = findViewById(R.id.bottom_confirm_btn);
        confirmButton.setOnClickListener(this);
        confirmButton.setEnabled(false);
    }

    /**
     * Sets up the new-password field: hint, title, validator, intercept rule and text listener.
     */
    private void initNewPwdEdit() {

        newPwdEdt = findViewById(R.id.new_pwd_edt);

        newPwdEdt.setPasswordInput(null, R.string.camera_display_new_pwd_hint);

        newPwdEdt.setTitleHint(getString(R.string.camera_display_new_pwd), true, R.drawable
                .device_add_password_show_off);
        // This runs after the earlier setPasswordInput call, so the hint is set twice and the second
        // call, with 0, is the one that applies last.
        newPwdEdt.setPasswordInput(null, 0);

        newPwdEdt.setEditorActionListener(new TPCommonEditTextCombine.EditorActionListener() {
            @Override
            public void onEditorActionDone(TextView v, int actionId, KeyEvent event) {

                submitIfValid();
            }
        });

        newPwdEdt.registerState(new TPCommonEditTextCombine.StateListener() {
            @Override
            public void onSanityResult(TPEditTextValidator.SanityCheckResult result) {

                // Reads the stored newPwdResult rather than the result passed in, so it relies on
                // the validator having run first and set that field.
                if (newPwdResult.errorCode == -3 || newPwdResult.errorCode == -7) {
                    newPwdEdt.showErrorState(newPwdResult.errorMsg, R.color.white);
                }
            }
        }, 2);

        newPwdEdt.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText commonEditText, String s) {

                // The result is kept in a field because isInputValid reads it later to decide
                // whether to submit; the strength view is driven by the same error code.
                newPwdResult = IPCApplication.instance.getAppContext().cloudSanityCheck(s, "cloudPassword", "register");
                newPwdEdt.setPasswordSecurityView(newPwdResult.errorCode);
                return newPwdResult;
            }
        });

        newPwdEdt.setInterceptRules(new TPCommonEditText.InterceptRule() {
            @Override
            public boolean shouldIntercept(TPEditTextValidator.SanityCheckResult sanityCheckResult) {

                // Codes -2 and -4 are intercepted, while -3 and -7 are shown as tips in the state
                // listener above; a null result is never intercepted.
                return sanityCheckResult != null && (sanityCheckResult.errorCode == -2 || sanityCheckResult.errorCode ==
                        -4);
            }
        });

        newPwdEdt.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {

                // The text listener reads both fields, so oldPwdEdt must already be set up;
                // initData calls initOldPwdEdit before this method for that reason.
                confirmButton.setEnabled(!newPwdEdt.getText().isEmpty() && !oldPwdEdt.getText().isEmpty());
            }
        });
    }

    private void initOldPwdEdit() {

        oldPwdEdt = findViewById(R.id.old_pwd_edt);

        oldPwdEdt.setPasswordInput(null, R.string.camera_display_old_pwd_hint);

        oldPwdEdt.setTitleHint(getString(R.string.camera_display_old_pwd), true, R.drawable.device_add_password_show_off);

        oldPwdEdt.setEditorActionListener(new TPCommonEditTextCombine.EditorActionListener() {
            @Override
            public void onEditorActionDone(TextView v, int actionId, KeyEvent event) {

                submitIfValid();
            }
        });

        oldPwdEdt.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText commonEditText, String s) {

                // The old password is checked with the same rule set as the new one, so an old
                // password failing that check cannot be submitted.
                oldPwdResult = IPCApplication.instance.getAppContext().cloudSanityCheck(s, "cloudPassword",
                        "register");
                return oldPwdResult;
            }
        });

        oldPwdEdt.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {

                confirmButton.setEnabled(!newPwdEdt.getText().isEmpty() && !oldPwdEdt.getText().isEmpty());
            }
        });

        // Errors for the old password are not shown while typing, but its result still controls
        // whether submitting is allowed.
        oldPwdEdt.setShowRealTimeErrorMsg(false);

        oldPwdEdt.requestFocus();
    }

    private void initTitleBar() {

        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackListener(this);
        titleBar.getRightText().setVisibility(View.GONE);
    }

    /**
     * Shared by the confirm button and the keyboard action on either field. The keyboard is hidden
     * even when the input is rejected.
     */
    private void submitIfValid() {

        DeviceUtils.focusAndHideKeyboard(confirmButton, CameraDisplayModifyPwdActivity.this);

        if (isInputValid()) {
            requestModifyPassword(oldPwdEdt.getText(), newPwdEdt.getText());
        }
    }

    /**
     * Both results stay null until each validator has run, so untouched fields block submission. A
     * negative error code also blocks it.
     */
    private boolean isInputValid() {

        return oldPwdResult != null && oldPwdResult.errorCode >= 0 && newPwdResult != null && newPwdResult
                .errorCode >= 0;
    }

    @Override
    protected int getSwipeRefreshId() {

        return super.getSwipeRefreshId();
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {

        return R.layout.activity_camera_display_modify_pwd;
    }

    @Override
    protected void initViews() {

        // deviceId is not declared in this class; it is written here and later used to look up the
        // device and send the request.
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);

        listType = getIntent().getIntExtra("extra_list_type", -1);
    }

    @Override
    protected void initData() {

        initTitleBar();

        initOldPwdEdit();

        initNewPwdEdit();

        initConfirmButton();

    }

    @Override
    protected void onSwipeRefresh() {

        super.onSwipeRefresh();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_bar_left_back_iv: {
                onBackPressed();
            }
            break;
            case R.id.bottom_confirm_btn: {
                submitIfValid();
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // BaseSettingActivity sets the layout, then runs initViews (the extras) before initData
        // builds the views that need them.
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * param0 == 0 means success: the screen closes and shows the message for param1. Otherwise
     * lparam -70306 gets its own password-error tip.
     */
    private void handleModifyResult(IPCAppEvent.AppEvent event) {

        if (event.param0 == 0) {
            finish();
            showToast(appContext.getErrorMessage(event.param1));
        } else {
            if (event.lparam == -70306L) {
                showToast(getString(R.string.device_add_password_error_tips));
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    private void requestModifyPassword(String oldPsw, String newPsw) {

        // The device's user name is sent with the request; the bean must exist for this deviceId
        // and listType.
        DeviceBean deviceBean = appContext.devGetDeviceBeanById(deviceId, listType);
        requestId = appContext.devReqModifyPassword(deviceId, listType, deviceBean.getUserName(),
                oldPsw, newPsw, "", false);
        // A positive id means the request was queued, and onAppEvent waits for an event with that
        // id. Otherwise the value is treated as an error code.
        if (requestId > 0) {
            showLoading(null);
        } else {
            showToast(appContext.getErrorMessage(requestId));
        }
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {

        super.onAppEvent(event);
        // Events for other requests are ignored; only the matching reply hides the loading
        // indicator.
        if (requestId == event.id) {
            dismissLoading();
            handleModifyResult(event);
        }
    }
}
