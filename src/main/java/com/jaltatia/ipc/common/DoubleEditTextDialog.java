package com.jaltatia.ipc.common;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.device.DeviceUtils;
import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.BaseDialog;
import com.jaltatia.ipc.app.IPCApplication;

/**
 * Dialog with an SSID field and an optional Wi-Fi password field. The caller decides whether to
 * accept the input, using isReadyToConfirm.
 */
public class DoubleEditTextDialog extends BaseDialog implements View.OnClickListener {
    public static final String TAG = DoubleEditTextDialog.class.getSimpleName();
    private TextView titleTv;
    private TextView cancelBtn;
    private TextView confirmBtn;
    private OnConfirmListener confirmListener;
    private TPEditTextValidator.SanityCheckResult firstResult, secondResult;
    private TPCommonEditTextCombine firstEditText, secondEditText;


    public DoubleEditTextDialog() {}

    private void setupFirstEditText() {
        firstEditText.setTextAndHint(null, R.string.device_add_wifi_security_choose_ssid);
        firstEditText.setEditorActionListener(new TPCommonEditTextCombine.EditorActionListener() {
            @Override
            public void onEditorActionDone(TextView v, int actionId, KeyEvent event) {
                confirm();
            }
        });
        firstEditText.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String text) {
                firstResult = null;

                firstResult = IPCApplication.instance.getAppContext().devSanityCheck(
                        text, "ssid", "connect", "onboarding");

                return firstResult;
            }
        });
        firstEditText.setDialogStyle(null);
    }

    private void setupSecondEditText() {
        secondEditText.setTextAndHint(null, R.string.cpe_set_wifi_password);
        secondEditText.setEditorActionListener(new TPCommonEditTextCombine.EditorActionListener() {
            @Override
            public void onEditorActionDone(TextView v, int actionId, KeyEvent event) {
                confirm();
            }
        });
        secondEditText.getRightHintIv().setImageResource(R.drawable.device_add_password_show_on);
        secondEditText.getRightHintIv().setVisibility(View.VISIBLE);

        secondEditText.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String text) {
                // An empty password skips validation and leaves the result null, which
                // isReadyToConfirm accepts.
                secondResult = null;
                if (!text.equals("")) {
                    secondResult = IPCApplication.instance.getAppContext().devSanityCheck(
                            text, "key", "default_ap", "wlan");
                }

                return secondResult;
            }
        });
        secondEditText.setDialogStyle(null);
    }

    /**
     * Unlike the single-field dialog, confirm never checks validation itself. confirmListener must
     * be set.
     */
    private void confirm() {
        DeviceUtils.focusAndHideKeyboard(confirmBtn, getActivity());
        confirmListener.onConfirm(this);
    }

    public String getFirstText() {
        return firstEditText.getText();
    }

    public String getSecondText() {
        return secondEditText.getText();
    }

    /**
     * The SSID must have been validated with a strictly positive code; an untouched SSID field
     * (null) fails. The password passes if it is absent or its code is zero or more.
     */
    public boolean isReadyToConfirm() {
        return firstResult != null && firstResult.errorCode > 0 &&
                (secondResult == null || secondResult.errorCode >= 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel_btn:
                dismiss();
                break;
            case R.id.dialog_confirm_btn:
                confirm();
                break;
            default:
                Logger.log(TAG, "uncaught onclick event from View : " + v.getId());
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.dialog_with_double_edittext, container, false);
        titleTv = (TextView) rootView.findViewById(R.id.dialog_with_double_edt_title_tv);
        cancelBtn = (TextView) rootView.findViewById(R.id.dialog_cancel_btn);
        confirmBtn = (TextView) rootView.findViewById(R.id.dialog_confirm_btn);
        firstEditText = (TPCommonEditTextCombine) rootView.findViewById(R.id.dialog_first_edt);
        secondEditText = (TPCommonEditTextCombine) rootView.findViewById(R.id.dialog_second_edt);
        Bundle args = getArguments();
        if (args.getString("bundle_key_title") == null) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(args.getString("bundle_key_title"));
        }

        setupFirstEditText();
        setupSecondEditText();
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        return rootView;
    }

    public DoubleEditTextDialog setConfirmListener(OnConfirmListener listener){
        confirmListener = listener;
        return this;
    }

    public static DoubleEditTextDialog newInstance(@Nullable String title) {
        DoubleEditTextDialog fragment = new DoubleEditTextDialog();
        Bundle args = new Bundle();
        args.putString("bundle_key_title", title);
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnConfirmListener{
        void onConfirm(DoubleEditTextDialog dialog);
    }
}
