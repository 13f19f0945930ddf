package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.device.DeviceUtils;
import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.BaseEvent;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.event.EventCallback;
import com.jaltatia.ipc.common.event.RequestChain;

/**
 * Screen for entering a phone number and a verification code; a confirmed submit sends both to the
 * cloud together.
 */
public class SettingEditPhoneNumberFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {

    private TextView titleTv;
    private TPCommonEditTextCombine phoneNumberInput;
    private TPCommonEditTextCombine verifyCodeInput;
    private TPEditTextValidator.SanityCheckResult phoneSanityResult;
    private TPEditTextValidator.SanityCheckResult verifyCodeSanityResult;
    private Button sendCodeButton;

    private boolean isModifyMode = false;
    private boolean isSetTimePlan = false;

    /**
     * Seconds since the epoch of the last successful code send, or 0 if none. It is static, so the
     * countdown carries over when the fragment is recreated, until onDestroy resets it.
     */
    public static long lastSendTime;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Ticks once a second on the main looper. It keeps the send button and phone field disabled
     * for 60 seconds after a send; for example, 15 seconds after a send it shows 45.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            long duration = System.currentTimeMillis() / 1000 - lastSendTime;
            Logger.log(TAG, "duration=" + duration);
            // A zero time means no code has been sent, so the controls are unlocked at once. The
            // check uses "> 60", so the button comes back on the first tick after a full minute.
            if (lastSendTime == 0 || duration > 60) {
                sendCodeButton.setText(getString(R.string.setting_msg_send_verify_code_retry));
                sendCodeButton.setEnabled(true);
                phoneNumberInput.getClearEditText().setEnabled(true);
                // Stops the repeating loop; a fresh send posts the runnable again.
                handler.removeCallbacks(this);
            } else {
                // The number is locked while counting so that the code already sent stays tied to
                // it.
                phoneNumberInput.getClearEditText().setEnabled(false);
                sendCodeButton.setEnabled(false);
                sendCodeButton.setText(String.format(getString(R.string.setting_msg_send_verify_code_retry_counting), new Object[]{60 - duration}));
                handler.postDelayed(this, 1000);
            }
        }
    };

    private void setupTitleBar() {
        titleBar.getRightImage().setVisibility(View.GONE);
        // In modify mode the left button cancels; otherwise the step can be skipped.
        titleBar.setLeftTextAndListener(getString(isModifyMode ? R.string.common_cancel : R.string.common_skip), this);
        // Confirm starts disabled until both fields hold text.
        updateConfirmButton(false);
    }

    /**
     * Label depends on the flow: confirm when modifying, next step when a time plan still follows,
     * finish otherwise. A null listener makes the disabled button ignore taps.
     */
    private void updateConfirmButton(boolean isEnable) {
        String btnText = "";
        if (isModifyMode) {
            btnText = getString(R.string.common_confirm);
        } else {
            btnText = isSetTimePlan ? getString(R.string.common_next_step) : getString(R.string.common_finish);
        }
        titleBar.setRightTextColorAndListener(btnText, getResources().getColor(isEnable ? R.color.theme_highlight_on_bright_bg : R.color.black_30), isEnable ? this : null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left_tv:
                // Skipping ends the flow unless a time plan page still follows; then skip moves on
                // to it.
                if (isModifyMode || !isSetTimePlan) {
                    modifyActivity.finish();
                } else {
                    openSettingModifyPage();
                }
                break;
            case R.id.title_bar_right_tv:
                submitPhoneNumber();
                break;
            case R.id.setting_send_verify_code_btn:
                requestVerifyCode();
                break;
        }
    }

    /**
     * Opens the next setting page in add mode. The 208 selects which page opens and is passed
     * through as given.
     */
    private void openSettingModifyPage() {
        Bundle configBundle = new Bundle();
        configBundle.putBoolean("setting_is_modify_mode", false);
        DeviceSettingModifyActivity.startModifyFromBottomFragment(modifyActivity, this, device.getDeviceID(), channelId, listType, 208, configBundle);
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();
        // Missing arguments read as false, so the default is the add flow with no time plan step.
        isModifyMode = getArguments().getBoolean("setting_is_modify_mode");
        isSetTimePlan = getArguments().getBoolean("is_set_time_plan");
    }

    private void initView(View v) {
        setupTitleBar();

        titleTv = v.findViewById(R.id.setting_edit_phone_number_title_tv);
        // The title says "modify" only when the device already has a number.
        titleTv.setText(TextUtils.isEmpty(device.getPhoneNumber()) ? R.string.setting_msg_input_phone_number : R.string.setting_msg_modify_phone_number);

        phoneNumberInput = v.findViewById(R.id.setting_phone_number_et);
        phoneNumberInput.setTextAndHint(null, R.string.setting_msg_input_phone_number);
        phoneNumberInput.setTitleHint(getString(R.string.setting_msg_massage_phone_number), true, 0);
        phoneNumberInput.getLeftHintTv().getLayoutParams().width = DeviceUtils.dpToPx(80, getActivity());
        phoneNumberInput.getClearEditText().setInputType(InputType.TYPE_CLASS_PHONE);
        phoneNumberInput.requestFocus();
        phoneNumberInput.setText(device.getPhoneNumber());
        phoneNumberInput.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String type) {
                // The result is kept so that submit can check it without validating again.
                phoneSanityResult = appContext.sanityCheckPhoneNumber(editText.getText().toString());
                return phoneSanityResult;
            }
        });
        phoneNumberInput.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Confirm is enabled only when both fields are non-empty; format is checked later,
                // on submit.
                if (!editable.toString().isEmpty() && verifyCodeInput.getText() != null && !verifyCodeInput.getText().isEmpty()) {
                    updateConfirmButton(true);
                } else {
                    updateConfirmButton(false);
                }
            }
        });
        DeviceUtils.toggleSoftInput(getActivity());

        verifyCodeInput = v.findViewById(R.id.setting_verify_code_et);
        verifyCodeInput.setTextAndHint(null, R.string.setting_verify_code_edittext_hint);
        verifyCodeInput.setTitleHint(getString(R.string.setting_msg_verify_code), true, 0);
        verifyCodeInput.getLeftHintTv().getLayoutParams().width = DeviceUtils.dpToPx(80, getActivity());
        verifyCodeInput.getClearEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // The keyboard action on the code field submits, just like the confirm button.
        verifyCodeInput.setEditorActionListener(new TPCommonEditTextCombine.EditorActionListener() {
            @Override
            public void onEditorActionDone(TextView textView, int actionId, KeyEvent event) {
                submitPhoneNumber();
            }
        });
        verifyCodeInput.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String type) {
                verifyCodeSanityResult = appContext.serviceSanityCheck(editText.getText().toString(), "vCode", "verify");
                return verifyCodeSanityResult;
            }
        });
        verifyCodeInput.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (!editable.toString().isEmpty() && phoneNumberInput.getText() != null && !phoneNumberInput.getText().isEmpty()) {
                    updateConfirmButton(true);
                } else {
                    updateConfirmButton(false);
                }
            }
        });

        sendCodeButton = v.findViewById(R.id.setting_send_verify_code_btn);
        sendCodeButton.setOnClickListener(this);
    }

    /**
     * Takes focus off the input so that the phone validator runs and its result is current before
     * it is read.
     */
    private void requestVerifyCode() {
        sendCodeButton.setFocusable(true);
        sendCodeButton.requestFocusFromTouch();
        sendCodeButton.requestFocus();
        DeviceUtils.hideSoftInputFromView(getActivity(), phoneNumberInput);
        phoneSanityResult = phoneNumberInput.getClearEditText().getSanityResult();
        // A negative error code means the number failed the check; nothing is sent.
        if (phoneSanityResult.errorCode < 0) {
            return;
        }
        // Disabled at once to stop repeat requests; failure turns it back on, and success leaves
        // it to the countdown.
        sendCodeButton.setEnabled(false);
        final RequestChain chain = new RequestChain();
        chain.addAppRequest();
        chain.setCallback(new EventCallback() {
            @Override
            public void onTaskIdReceived(int taskId) {
                showLoading("");
            }

            @Override
            public void onSuccess(BaseEvent event) {
                dismissLoading();
                // The timestamp is taken from a successful send only, so failed sends never start
                // a cooldown.
                lastSendTime = System.currentTimeMillis() / 1000;
                handler.post(countdownRunnable);
            }

            @Override
            public void onFailure(BaseEvent event) {
                dismissLoading();
                showToast(event.errorMsg);
                sendCodeButton.setEnabled(true);
            }
        });
        chain.dispatchTaskId(appContext.cloudReqSendAIAssistantMobileVerificationCode(device.getCloudDeviceID(), channelId, phoneNumberInput.getText()));
    }

    /**
     * Focus moves to the confirm text so that both validators have finished before their results
     * are read.
     */
    private void submitPhoneNumber() {
        titleBar.getRightText().setFocusable(true);
        titleBar.getRightText().requestFocusFromTouch();
        titleBar.getRightText().requestFocus();
        DeviceUtils.hideSoftInputFromView(getActivity(), titleBar.getRightText());
        verifyCodeSanityResult = verifyCodeInput.getClearEditText().getSanityResult();
        phoneSanityResult = phoneNumberInput.getClearEditText().getSanityResult();
        // Both fields must pass; the code alone is not enough.
        if (verifyCodeSanityResult.errorCode < 0 || phoneSanityResult.errorCode < 0){
            return;
        }
        final RequestChain chain = new RequestChain();
        chain.addAppRequest();
        chain.setCallback(new EventCallback() {
            @Override
            public void onTaskIdReceived(int taskId) {
                showLoading("");
            }

            @Override
            public void onSuccess(BaseEvent event) {
                dismissLoading();
                // when adding a new setting with a time plan, continue to the next page
                boolean goNextStep = !isModifyMode && isSetTimePlan;
                if (goNextStep) {
                    openSettingModifyPage();
                } else {
                    setRefreshResult();
                    modifyActivity.finish();
                }
            }

            @Override
            public void onFailure(BaseEvent event) {
                dismissLoading();
                showToast(event.errorMsg);
            }
        });
        chain.dispatchTaskId(appContext.cloudReqSetAIAssistantPushMobilephoneNumber(device.getCloudDeviceID(), channelId, phoneNumberInput.getText(), verifyCodeInput.getText()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_setting_edit_phone_number, container, false);
        initData();
        initView(v);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared timestamp so the next visit starts with no cooldown.
        lastSendTime = 0;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loop stops while paused so it does not touch views in the background; onResume
        // starts it again.
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lastSendTime > 0) {
            handler.post(countdownRunnable);
        }
    }
}
