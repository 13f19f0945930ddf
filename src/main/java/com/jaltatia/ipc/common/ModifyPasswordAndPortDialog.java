package com.jaltatia.ipc.common;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.BaseDialog;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.TPEditTextValidator.SanityCheckResult;

import app.device.DeviceUtils;
import app.device.Logger;

/**
 * Dialog with one input field, used either for a device port or a new password, plus cancel and
 * confirm buttons. All settings live in the arguments bundle, so it must be created through
 * newInstance.
 */
public class ModifyPasswordAndPortDialog extends BaseDialog implements View.OnClickListener {

    public static final String TAG = TipsDialog.class.getSimpleName();

    private ResultListener listener;
    private TPCommonEditTextCombine editTextCombine;
    private TextView cancelTv;
    private TextView confirmTv;
    private SanityCheckResult sanityCheckResult;

    public ModifyPasswordAndPortDialog setListener(ResultListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Needs the bundle from newInstance, since getArguments is used directly. A type other than
     * MODE_CANCEL or MODE_OK changes nothing. Call it before the view is built, because the texts
     * are read only in onCreateView.
     */
    public ModifyPasswordAndPortDialog setButtonText(int type, String text) {
        Bundle args = getArguments();
        switch (type) {
            case MODE_CANCEL:
                args.putString(BUNDLE_KEY_CANCEL_TEXT, text);
                break;
            case MODE_OK:
                args.putString(BUNDLE_KEY_CONFIRM_TEXT, text);
                break;
            default:
                return this;
        }
        setArguments(args);
        return this;
    }

    private static final String BUNDLE_KEY_TITLE = "bundle_key_title";
    private static final String BUNDLE_KEY_INPUT_HINT_TEXT = "bundle_key_input_hint_text";
    private static final String BUNDLE_KEY_INPUT_TYPE = "bundle_key_input_type";
    private static final String BUNDLE_KEY_CANCELABLE = "bundle_key_cancelable";
    private static final String BUNDLE_KEY_CANCELABLE_ON_TOUCH_OUTSIDE = "bundle_key_cancelable_on_touch_outside";
    private static final String BUNDLE_KEY_CANCEL_TEXT = "bundle_key_cancle_text";
    private static final String BUNDLE_KEY_CONFIRM_TEXT = "bundle_key_confirm_text";

    public static final int MODE_CANCEL = 0;
    public static final int MODE_OK = 1;

    public interface ResultListener {
        void onResult(int mode, ModifyPasswordAndPortDialog dialog, TPCommonEditTextCombine editTextCombine);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_select_cancel_tv:
                handleResult(MODE_CANCEL, this, editTextCombine);
                break;
            case R.id.dialog_select_confirm_tv:
                handleResult(MODE_OK, this, editTextCombine);
                break;
            default:
                Logger.log(TAG, "uncaught onclick event from View : " + view.getId());
                break;
        }
    }

    @Override
    protected boolean isDialogCancelable() {
        // Cancelable flags default to false when the key is absent.
        Bundle args = getArguments();
        return args.getBoolean(BUNDLE_KEY_CANCELABLE, false);
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        Bundle args = getArguments();
        return args.getBoolean(BUNDLE_KEY_CANCELABLE_ON_TOUCH_OUTSIDE, false);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View parent = inflater.inflate(R.layout.dialog_modify_password_and_port, container, false);
        final Bundle args = getArguments();
        // Input type 0 means port; any other value means password.
        final int inputType = args.getInt(BUNDLE_KEY_INPUT_TYPE);

        TextView tv = parent.findViewById(R.id.dialog_modify_title_tv);
        setTextOrHide(tv, args.getString(BUNDLE_KEY_TITLE, null));

        editTextCombine = parent.findViewById(R.id.dialog_modify_edit_text);
        editTextCombine.getUnderHintTv().setBackgroundColor(getResources().getColor(R.color.white));
        if (inputType == 0) {
            editTextCombine.setPortInput(null, R.string.device_add_enter_port);
        } else {
            editTextCombine.setPasswordInput(null, R.string.setting_input_new_password);
        }

        cancelTv = parent.findViewById(R.id.dialog_select_cancel_tv);
        confirmTv = parent.findViewById(R.id.dialog_select_confirm_tv);
        // An empty or null button text hides that button, but the click listener is still
        // attached.
        bindButton(cancelTv, args.getString(BUNDLE_KEY_CANCEL_TEXT, null));
        bindButton(confirmTv, args.getString(BUNDLE_KEY_CONFIRM_TEXT, null));

        // Confirm starts disabled and greyed. The first text change enables it.
        confirmTv.setClickable(false);
        confirmTv.setTextColor(getResources().getColor(R.color.black_28));
        editTextCombine.setUnderHint(true, args.getString(BUNDLE_KEY_INPUT_HINT_TEXT, ""),inputType == 0 ? 0:R.drawable.device_add_password_show_off);
        editTextCombine.registerState(new TPCommonEditTextCombine.StateListener() {
            @Override
            public void onSanityResult(SanityCheckResult result) {
                String hintMsg = result.errorMsg;
                // An empty error message leaves the hint under the field unchanged.
                if (!hintMsg.equals("")) {
                    editTextCombine.showErrorState(hintMsg, R.color.white);
                }
            }
        }, 0x00000002);

        editTextCombine.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String s) {
                SanityCheckResult result;
                // Validation runs the check that matches the input type chosen at creation.
                if (inputType == 0) {
                    result = validatePort(editTextCombine);
                } else {
                    result = validatePassword(editTextCombine);
                }
                return result;
            }
        });

        editTextCombine.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled after any edit, even one that fails validation. Clearing the
                // field does not disable it again.
                confirmTv.setTextColor(getResources().getColor(R.color.theme_highlight_on_bright_bg));
                confirmTv.setClickable(true);

                // Port input is capped at 65535, the largest TCP/UDP port. For example, typing
                // "70000" becomes "65535". Calling setText here fires this listener again, but
                // 65535 is not above the limit, so it stops there. The caret is moved to the end
                // because replacing the text would otherwise reset it.
                if (inputType == 0 && DeviceUtils.isNumeric(s.toString()) && Integer.valueOf(s.toString()) > 65535) {
                    editTextCombine.setText(String.valueOf(65535));
                    editTextCombine.getClearEditText().setSelection(editTextCombine.getText().length());
                }
            }
        });

        editTextCombine.setEditorActionListener(new TPCommonEditTextCombine.EditorActionListener() {
            @Override
            public void onEditorActionDone(TextView textView, int i, KeyEvent keyEvent) {
                // The keyboard action submits only once confirm is enabled. Otherwise it just
                // hides the keyboard.
                if (confirmTv.isClickable()) {
                        handleResult(MODE_OK, ModifyPasswordAndPortDialog.this,editTextCombine);
                } else {
                    DeviceUtils.hideSoftInputFromView(IPCApplication.instance, editTextCombine);
                }
            }
        });

        // The keyboard is toggled after a 300 ms delay rather than immediately while the view is
        // being created.
        parent.postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.toggleSoftInput(getActivity());
            }
        }, 300);

        return parent;
    }

    /**
     * Both validators store their result in sanityCheckResult as well as returning it. The field
     * holds whichever check ran last.
     */
    public SanityCheckResult validatePassword(TPCommonEditTextCombine editTextCombine) {
        sanityCheckResult = IPCApplication.instance.getAppContext()
                .devSanityCheck(editTextCombine.getClearEditText().getText().toString(), "password", "null", "login");
        return sanityCheckResult;
    }

    public SanityCheckResult validatePort(TPCommonEditTextCombine editTextCombine) {
        sanityCheckResult = IPCApplication.instance.getAppContext()
                .sanityCheckPort(editTextCombine.getClearEditText().getText().toString());
        return sanityCheckResult;

    }

    private void setTextOrHide(TextView tv, @Nullable String text) {
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setText(text);
        }
    }

    private void bindButton(TextView tv, @Nullable String text) {
        if (TextUtils.isEmpty(text)) {
            tv.setVisibility(View.GONE);
        }
        tv.setText(text);
        tv.setOnClickListener(this);
    }

    /**
     * Focus moves to the confirm button, taking it from the input field, before the keyboard is
     * hidden. When a listener is set, the listener must dismiss the dialog itself. Only without a
     * listener does the dialog close on its own.
     */
    private void handleResult(int mode, ModifyPasswordAndPortDialog dialog, TPCommonEditTextCombine editTextCombine) {
        confirmTv.setFocusable(true);
        confirmTv.requestFocusFromTouch();
        DeviceUtils.hideSoftInputFromView(IPCApplication.instance, editTextCombine);
        if (listener != null) {
            listener.onResult(mode, dialog, editTextCombine);
        } else {
            dismiss();
        }
    }

    /**
     * This is the only place the arguments bundle is created. Button texts are added afterwards
     * with setButtonText.
     */
    public static ModifyPasswordAndPortDialog newInstance(String title,String editTextHint,int inputType,
                                                          boolean cancelable, boolean cancelableOnTouchOutside) {
        Bundle args = new Bundle();
        args.putString(BUNDLE_KEY_TITLE, title);
        args.putString(BUNDLE_KEY_INPUT_HINT_TEXT, editTextHint);
        args.putInt(BUNDLE_KEY_INPUT_TYPE, inputType);
        args.putBoolean(BUNDLE_KEY_CANCELABLE, cancelable);
        args.putBoolean(BUNDLE_KEY_CANCELABLE_ON_TOUCH_OUTSIDE, cancelableOnTouchOutside);
        ModifyPasswordAndPortDialog instance = new ModifyPasswordAndPortDialog();
        instance.setArguments(args);
        return instance;
    }
}
