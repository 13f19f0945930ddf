package com.jaltatia.ipc.common;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.device.DeviceUtils;
import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.BaseDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.core.IPCAppContext;

/**
 * Dialog fragment with a title, an optional picture and one edit field whose input rules come from
 * the "bundle_key_dailog_type" argument: 1 port, 2 device password, 3 preset name, 4 cloud
 * password, anything else a plain field. Build it through newInstance so the arguments exist
 * before the view is created.
 */
public class CommonWithPicEditTextDialog extends BaseDialog implements View.OnClickListener {

    public static final String TAG = CommonWithPicEditTextDialog.class.getSimpleName();

    protected TextView titleTv;
    private TextView helpTv;
    protected TPCommonEditTextCombine editTextCombine;
    protected ImageView picImageView;
    protected TextView cancelBtn;
    protected TextView confirmBtn;
    private TextView forgotPasswordBtn;
    private int dialogType;
    private boolean showForgotPwd;

    protected ConfirmListener confirmListener;
    protected ForgotPasswordListener forgotPasswordListener;
    private DismissListener dismissListener;

    /**
     * Last result of the field's validator; null until the validator has run. confirm() treats
     * null as valid, so an untouched field can pass.
     */
    private TPEditTextValidator.SanityCheckResult sanityCheckResult;

    public CommonWithPicEditTextDialog() {}

    /**
     * Moving focus to the button before hiding the keyboard takes focus off the field, so the
     * field's own focus-loss handling runs first. An errorCode below zero stops the listener call
     * and shows the error on the field instead. confirmListener must be set before the user can
     * confirm, or this throws.
     */
    private void confirm() {
        confirmBtn.setFocusable(true);
        confirmBtn.requestFocusFromTouch();
        DeviceUtils.hideSoftInputFromView(IPCApplication.instance, editTextCombine);
        // 先判断编辑框是否有效，无效修改UI,不回调接口
        if (sanityCheckResult != null && sanityCheckResult.errorCode < 0) {
            editTextCombine.showErrorState(sanityCheckResult.errorMsg, R.color.white);
        } else {
            confirmListener.onConfirm(this);
        }
    }

    private void forgotPassword() {
        if (forgotPasswordListener != null) {
            forgotPasswordListener.onForgotPassword(this);
        }
    }

    public TPCommonEditTextCombine getEditTextCombine() {
        return editTextCombine;
    }

    /**
     * Reads dialogType, so it must run after createDialogView has set it. The content argument is
     * only applied for type 3.
     */
    public void setupEditText() {
        String content = getArguments().getString("bundle_key_edit_text_content", "");
        editTextCombine.setUnderlineFocus();
        // the different types of the dialog decide which type of the EditText should the dialog adopt

        if (dialogType == 2) {
            // device password
            confirmBtn.setEnabled(editTextCombine.getText().length() == 0 ? false : true);
            // Types 2, 3 and 4 start with confirm disabled while the field is empty. The text
            // watcher below keeps that rule as the user types.
            editTextCombine.showPasswordVisible(null, R.string.onboarding_device_add_enter_password_hint);

        } else if (dialogType == 4) {
            // cloud password
            confirmBtn.setEnabled(editTextCombine.getText().length() == 0 ? false : true);
            editTextCombine.showPasswordVisible(null, R.string.video_auth_dialog_title);
            editTextCombine.setFocusChanger(new TPCommonEditText.FocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean focused) {
                    // The under-field hint is hidden while the cloud password field has focus and
                    // shown again when focus leaves.
                    ViewUtils.setVisibility(focused ? View.GONE : View.VISIBLE, editTextCombine.getUnderHintTv());
                }
            });
        } else if (dialogType == 1) {
            // port
            editTextCombine.setPortInput(null, R.string.device_add_enter_port);
            // The port field is prefilled with a default string, and refilled whenever it loses
            // focus while empty, so it never stays blank.
            editTextCombine.getClearEditText().setText(getString(R.string.device_add_detail_input_port_edt));
            editTextCombine.setFocusChanger(new TPCommonEditText.FocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean focused) {
                    if (!focused && editTextCombine.getText().isEmpty()) {
                        editTextCombine.setText(getString(R.string.device_add_detail_input_port_edt));
                    }
                }
            });
        } else if (dialogType == 3) {
            // preset name
            editTextCombine.setTextAndHint(content, 0);
            confirmBtn.setEnabled(editTextCombine.getText().length() == 0 ? false : true);
        }  else {
            editTextCombine.setTextAndHint(null, 0);
        }
        // The validator writes sanityCheckResult as a side effect; confirm() reads that field, not
        // the return value.
        editTextCombine.setDialogStyle(null);
        // set validator for the EditText
        editTextCombine.getClearEditText().setValidator(new TPEditTextValidator() {
            @Override
            public TPEditTextValidator.SanityCheckResult validate(TPCommonEditText editText, String text) {
                IPCAppContext appContext = IPCApplication.instance.getAppContext();
                if (dialogType == 1) {
                    // An empty port is checked as the default port string, matching the refill on
                    // focus loss.
                    sanityCheckResult = appContext.sanityCheckPort(
                            text.equals("")?
                            getString(R.string.device_add_detail_input_port_edt) : text);
                } else if (dialogType == 2) {
                    sanityCheckResult = appContext.devSanityCheck(text, "key",
                            "default_ap", "wlan");
                } else if (dialogType == 4) {
                    sanityCheckResult = appContext.cloudSanityCheck(text,
                            "cloudPassword", null, "resetCloudPassword");
                } else if (dialogType == 3) {
                    sanityCheckResult = appContext.devSanityCheck(text, "name", "set_preset", "preset");
                }
                // Any other type leaves the previous result in place. It stays null after
                // createDialogView resets it.
                return sanityCheckResult;
            }
        });
        editTextCombine.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // The port field only clamps large numbers: 70000 becomes 65535, the highest
                // TCP/UDP port, and the caret moves to the end. Confirm is never disabled for type
                // 1.
                if (dialogType == 1) {
                    if (DeviceUtils.isNumeric(s.toString())) {
                        if (Integer.valueOf(s.toString()) > 65535) {
                            editTextCombine.setText(String.valueOf(65535));
                            editTextCombine.getClearEditText().setSelection(editTextCombine.getText().length());
                        }
                    }
                } else {
                    confirmBtn.setEnabled(s.length() == 0 ? false : true);
                }
            }
        });
        editTextCombine.setEditorActionListener(new TPCommonEditTextCombine.EditorActionListener() {
            @Override
            public void onEditorActionDone(TextView v, int actionId, KeyEvent event) {
                // The keyboard action confirms only when the button is enabled; otherwise it just
                // closes the keyboard.
                if (confirmBtn.isEnabled()) {
                    confirm();
                } else {
                    DeviceUtils.hideSoftInputFromView(IPCApplication.instance, editTextCombine);
                }
            }
        });
        ((LinearLayout.LayoutParams)editTextCombine.getUnderHintTv().getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Only hides the picture. A non-zero id is never loaded into picImageView here.
     */
    protected void updatePicVisibility(int imageResId) {
        // no image given: hide the picture
        if (imageResId == 0) {
            picImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_with_elements_cancel_btn:
                dismiss();
                break;
            case R.id.dialog_with_elements_confirm_btn:
                confirm();
                break;
            case R.id.dialog_with_elements_forgot_password_btn:
                forgotPassword();
                break;
            default:
                Logger.log(TAG, "uncaught onclick event from View : " + v.getId());
        }
    }

    @Override
    public void onDestroy() {
        DeviceUtils.hideSoftInput(getActivity());
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    protected boolean isDialogCancelable() {
        // Both cancel flags default to false when missing, so the dialog stays up unless the
        // caller allows dismissal.
        return getArguments().getBoolean("bundle_key_cancelable", false);
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return getArguments().getBoolean("bundle_key_cancelable_on_touch_outside", false);
    }

    protected void setPicSize(int width, int height) {
        ViewGroup.LayoutParams params = picImageView.getLayoutParams();
        params.width = width;
        params.height = height;
        picImageView.requestLayout();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.dialog_with_title_pic_edittext, container, false);
        Bundle args = getArguments();
        titleTv = (TextView) rootView.findViewById(R.id.dialog_with_elements_title_tv);
        helpTv = (TextView) rootView.findViewById(R.id.dialog_with_elements_help_tv);
        editTextCombine = (TPCommonEditTextCombine) rootView.findViewById(R.id.dialog_with_elements_edittext_iv);
        picImageView = (ImageView) rootView.findViewById(R.id.dialog_with_elements_pic_iv);
        forgotPasswordBtn = (TextView) rootView.findViewById(R.id.dialog_with_elements_forgot_password_btn);
        cancelBtn = (TextView) rootView.findViewById(R.id.dialog_with_elements_cancel_btn);
        confirmBtn = (TextView) rootView.findViewById(R.id.dialog_with_elements_confirm_btn);
        dialogType = args.getInt("bundle_key_dailog_type", 0);
        showForgotPwd = args.getBoolean("bundle_key_show_forgot_pwd", false);

        if (args.getString("bundle_key_title") == null) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(args.getString("bundle_key_title"));
        }

        String helpStr = args.getString("bundle_key_help_text");
        if (!TextUtils.isEmpty(helpStr) && helpTv != null) {
            helpTv.setVisibility(View.VISIBLE);
            helpTv.setText(helpStr);
        }

        // Cleared before setupEditText so a result left over from an earlier view cannot block or
        // pass confirm.
        sanityCheckResult = null;
        setupEditText();
        updatePicVisibility(args.getInt("bundle_key_image", 0));

        // The forgot-password link appears only for the cloud password type and only when
        // requested.
        ViewUtils.setVisibility((showForgotPwd && dialogType == 4 ? View.VISIBLE : View.GONE),
                forgotPasswordBtn);
        ViewUtils.setOnClickListener(this, forgotPasswordBtn);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        // The keyboard toggle waits 200 ms, after the view has been attached. It also runs if the
        // fragment has already detached by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.toggleSoftInput(getActivity());
            }
        }, 200);
        return rootView;
    }



    public static CommonWithPicEditTextDialog
    newInstance(@Nullable String title, boolean isCancelable, boolean isTouchOutsideCancelable, int type) {
        CommonWithPicEditTextDialog fragment = new CommonWithPicEditTextDialog();
        Bundle args = new Bundle();
        args.putString("bundle_key_title", title);
        args.putBoolean("bundle_key_cancelable", isCancelable);
        args.putBoolean("bundle_key_cancelable_on_touch_outside", isTouchOutsideCancelable);
        args.putInt("bundle_key_dailog_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The content argument is only used by type 3 (preset name).
     */
    public static CommonWithPicEditTextDialog
    newInstance(@Nullable String title, boolean isCancelable, boolean isTouchOutsideCancelable, int type, String content) {
        CommonWithPicEditTextDialog fragment = new CommonWithPicEditTextDialog();
        Bundle args = new Bundle();
        args.putString("bundle_key_title", title);
        args.putBoolean("bundle_key_cancelable", isCancelable);
        args.putBoolean("bundle_key_cancelable_on_touch_outside", isTouchOutsideCancelable);
        args.putInt("bundle_key_dailog_type", type);
        args.putString("bundle_key_edit_text_content", content);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The help text is shown only when it is non-empty. showForgotPwd only takes effect for type
     * 4.
     */
    public static CommonWithPicEditTextDialog
    newInstance(@Nullable String title, boolean isCancelable, boolean isTouchOutsideCancelable, int type, String content, String helpText, boolean showForgotPwd) {
        CommonWithPicEditTextDialog fragment = new CommonWithPicEditTextDialog();
        Bundle args = new Bundle();
        args.putString("bundle_key_title", title);
        args.putBoolean("bundle_key_cancelable", isCancelable);
        args.putBoolean("bundle_key_cancelable_on_touch_outside", isTouchOutsideCancelable);
        args.putInt("bundle_key_dailog_type", type);
        args.putString("bundle_key_edit_text_content", content);
        args.putString("bundle_key_help_text", helpText);
        args.putBoolean("bundle_key_show_forgot_pwd", showForgotPwd);

        fragment.setArguments(args);
        return fragment;
    }

    public CommonWithPicEditTextDialog setDismissListener(DismissListener listener) {
        dismissListener = listener;
        return this;
    }

    public CommonWithPicEditTextDialog setConfirmListener(ConfirmListener listener) {
        confirmListener = listener;
        return this;
    }


    public CommonWithPicEditTextDialog setForgotPasswordListener(ForgotPasswordListener listener) {
        forgotPasswordListener = listener;
        return this;
    }

    public interface DismissListener {
        void onDismiss();
    }
    public interface ConfirmListener{
        void onConfirm(CommonWithPicEditTextDialog dialog);
    }
    public interface ForgotPasswordListener{
        void onForgotPassword(CommonWithPicEditTextDialog dialog);
    }

}
