package com.jaltatia.ipc.common;

import android.content.Context;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.fast.ipc.R;

import app.device.DeviceUtils;
import app.device.Logger;

import java.util.Locale;

public class TPCommonEditTextCombine extends LinearLayout{

    private static final String TAG = TPCommonEditTextCombine.class.getSimpleName();

    private int errorIconRes;

    private TPCommonEditText clearEditText;

    private ImageView leftHintIv;
    private ImageView rightHintIv;
    private View underLine;

    private TextView underHintTv;
    private RelativeLayout pwdHintLayout;
    private TPCommonEditTextCombine.EditorActionListener editorActionListener;

    private TextView pwdWeakTv, pwdMiddleTv, pwdStrongTv;

    private boolean passwordVisible = false;
    private SparseArray<StateListener> stateListeners;

    private Context context;

    private TextView leftHintTv;

    public TPCommonEditText getClearEditText() {
        return clearEditText;
    }

    public ImageView getLeftHintIv() {
        return leftHintIv;
    }

    public TextView getLeftHintTv() {
        return leftHintTv;
    }


    public RelativeLayout getPwdHintLayout() {
        return pwdHintLayout;
    }

    public ImageView getRightHintIv() {
        return rightHintIv;
    }

    public String getText() {
        return clearEditText.getText().toString();
    }

    public TextView getUnderHintTv() {
        return underHintTv;
    }

    public View getUnderLine() {
        return underLine;
    }

    public TPCommonEditTextCombine(Context context) {
        super(context);
        initView(context);
    }

    /**
     * This turns off real-time error messages and binds states 0, 1 and 2 to the dialog look. In
     * states 0 and 1 the under hint shows the given text, or an empty string for null. In state 2
     * it shows the edit text's own error message.
     */
    public void setDialogStyle(final String text) {
        setShowRealTimeErrorMsg(false);

        underHintTv.setVisibility(VISIBLE);
        underLine.setVisibility(View.VISIBLE);

        underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_normal));

        underHintTv.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        registerState(new StateListener() {
            @Override
            public void onSanityResult(TPEditTextValidator.SanityCheckResult result) {
                underHintTv.setText((text == null) ? "" : text);
                underHintTv.setTextColor(ContextCompat.getColor(context, R.color.text_black_54));
                underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_normal));
            }
        }, 0);

        registerState(new StateListener() {
            @Override
            public void onSanityResult(TPEditTextValidator.SanityCheckResult result) {
                underHintTv.setText((text == null) ? "" : text);

                // The cursor is moved to the end of the text whenever the field enters the focused
                // state.
                clearEditText.setSelection(clearEditText.getText().length());

                underHintTv.setTextColor(ContextCompat.getColor(context, R.color.text_black_54));
                underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_focus));
            }
        }, 1);

        registerState(new StateListener() {
            @Override
            public void onSanityResult(TPEditTextValidator.SanityCheckResult result) {
                // The message is read from the edit text's stored sanity result rather than the
                // callback argument. When that stored result is null the view is left unchanged.
                if (clearEditText.getSanityResult() != null) {
                    underHintTv.setTextColor(ContextCompat.getColor(context, R.color.account_edittext_alert));
                    underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.account_edittext_alert));
                    underHintTv.setText(clearEditText.getSanityResult().errorMsg);
                }

            }
        }, 2);

    }

    public void setEditorActionListener(TPCommonEditTextCombine.EditorActionListener editorActionListener) {
        this.editorActionListener = editorActionListener;
    }

    public void setFocusChanger(@NonNull TPCommonEditText.FocusChangeListener focusChanger) {
        clearEditText.setFocusChanger(focusChanger);
    }

    public void setHintText(@StringRes int hintRes) {
        clearEditText.setHint(hintRes);
    }

    public void setImeOptions(int imeOptions) {
        clearEditText.setImeOptions(imeOptions);
    }

    public void setInputType(int inputType) {
        clearEditText.setInputType(inputType);
    }

    public void setInterceptRules(@NonNull TPCommonEditText.InterceptRule rule) {
        clearEditText.setInterceptRules(rule);
    }

    public void setLeftHintIv(@DrawableRes int res) {
        leftHintIv.setImageResource(res);
        leftHintIv.setVisibility(VISIBLE);

    }

    /**
     * Codes 5, 4 and 3 each show the strength layout with exactly one of weak, middle or strong
     * visible. Codes -4 and -2 return early and leave the layout and under hint as they are. Any
     * other code hides the layout.
     */
    public void setPasswordSecurityView(int sanityCode) {
        if (sanityCode == 5) {
            setPwdStrengthVisibility(VISIBLE, GONE, GONE);

        } else if (sanityCode == 4) {
            setPwdStrengthVisibility(GONE, VISIBLE, GONE);

        } else if (sanityCode == 3) {
            setPwdStrengthVisibility(GONE, GONE, VISIBLE);

        } else {
            if (sanityCode == -4
                    || sanityCode == -2) {
                return;
            }
            pwdHintLayout.setVisibility(GONE);
        }

        // This is reached only for codes other than -4 and -2. Non-negative codes (for example 3,
        // 4, 5 or 0) hide the under hint, while other negative codes leave it so an error message
        // can stay visible.
        if (sanityCode >= 0) {
            hideUnderHint();
        }
    }

    /**
     * set real time error message, default value is true
     *
     * @param enable enable or disable
     */
    public void setShowRealTimeErrorMsg(boolean enable) {
        // The state dispatcher is always installed, so registered listeners keep running even when
        // real-time errors are disabled. Only the first listener slot switches between an
        // EmptyRealTimeCallback and null.
        clearEditText.setListeners(enable ? new EmptyRealTimeCallback() : null, new StateDispatcher());
    }

    public void setText(String text) {
        clearEditText.setText(text);
    }

    public void setTextChanger(@NonNull TPCommonEditText.TextChangeListener textChanger) {
        clearEditText.setTextChanger(textChanger);
    }

    public void setValidator(@NonNull TPEditTextValidator validator) {
        clearEditText.setValidator(validator);
    }

    /**
     * setUnderHint registers states 0 to 2 first, and this then adds state 3, so both sets of
     * listeners end up active together.
     */
    public void setUnderHintAndBindSecurity(boolean underLineVisible, String text, @DrawableRes int focusRes) {
        setUnderHint(underLineVisible,text,focusRes);
        bindPasswordSecurity();
    }

    /**
     * State 3 always forwards the result's error code, so it dereferences the result without a
     * null check. The dispatcher must therefore never notify state 3 with a null result.
     */
    public void bindPasswordSecurity() {
        // state 3 carries the result code used for the password strength view
        registerState(new StateListener() {
            @Override
            public void onSanityResult(TPEditTextValidator.SanityCheckResult result) {
                setPasswordSecurityView(result.errorCode);
            }
        }, 3);
    }

    public void setUnderlineFocus() {
        underLine.setVisibility(View.VISIBLE);

        underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_normal));

        registerState(new StateListener() {
            @Override
            public void onSanityResult(TPEditTextValidator.SanityCheckResult result) {
                clearEditText.setSelection(clearEditText.getText().toString().length());
                underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_focus));
                underHintTv.setVisibility(GONE);
            }
        }, 1);

        registerState(new StateListener() {
            @Override
            public void onSanityResult(TPEditTextValidator.SanityCheckResult result) {
                underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_normal));
            }
        }, 0);


        bindPasswordSecurity();
    }

    public void setTextAndHint(@Nullable String text, @StringRes int hint) {
        clearEditText.setText(text);
        // A zero hint resource means no hint is given, so the existing hint and its color are left
        // unchanged.
        if (hint != 0) {
            getClearEditText().setHint(hint);
            getClearEditText().setHintTextColor(ContextCompat.getColor(context, R.color.text_black_28));
        }

    }

    private void initView(Context mContext) {
        // The layout must be inflated before any findViewById call below. A subclass can supply a
        // different layout through getInflateID, but that layout has to contain all of these ids.
        LayoutInflater.from(mContext).inflate(getInflateID(), this, true);
        context = mContext;
        errorIconRes = 0;
        stateListeners = new SparseArray<>();

        findViewById(R.id.common_edit_text_layout);
        leftHintTv=findViewById(R.id.common_edit_text_left_hint_tv);
        leftHintIv = (ImageView) findViewById(R.id.common_edit_text_left_hint_iv);
        clearEditText = (TPCommonEditText) findViewById(R.id.common_edit_text_commonedit);
        rightHintIv = (ImageView) findViewById(R.id.common_edit_text_right_hint_iv);
        underLine = findViewById(R.id.common_edit_text_underline);
        pwdHintLayout = (RelativeLayout) findViewById(R.id.common_edit_text_pwd_progress);
        pwdWeakTv = (TextView) findViewById(R.id.common_edit_text_pwd_weak);
        pwdMiddleTv = (TextView) findViewById(R.id.common_edit_text_pwd_middle);
        pwdStrongTv = (TextView) findViewById(R.id.common_edit_text_pwd_strong);
        underHintTv = (TextView) findViewById(R.id.common_edit_text_bottom_tv);

        // This sets the default IME action to DONE, which the editor listener below treats as
        // submit. setImeOptions can override it later.
        clearEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        clearEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Operator precedence makes this accept any IME_ACTION_DONE, with or without a key
                // event, plus a hardware key-down whose action id is IME_NULL or DONE. Returning
                // true consumes the action, so the default IME handling does not run, even with no
                // listener set.
                if (event != null && event.getAction() == KeyEvent.ACTION_DOWN
                        && (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE)
                        || actionId == EditorInfo.IME_ACTION_DONE) {
                    if (editorActionListener != null) editorActionListener.onEditorActionDone(v, actionId, event);
                    return true;
                }
                return false;
            }
        });

        rightHintIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the transformation method resets the cursor, so the selection is moved
                // back to the end after each switch.
                if (!passwordVisible) {
                    clearEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    clearEditText.setSelection(clearEditText.getText().length());

                    rightHintIv.setImageResource(R.drawable.device_add_password_show_on);
                    passwordVisible = true;
                } else {
                    clearEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    clearEditText.setSelection(clearEditText.getText().length());

                    rightHintIv.setImageResource(R.drawable.device_add_password_show_off);
                    passwordVisible = false;
                }
            }
        });

        clearEditText.setSingleLine();
        // Real-time error messages are on by default, so callers must opt out through
        // setShowRealTimeErrorMsg(false).
        setShowRealTimeErrorMsg(true);

    }

    public void setPortInput(@Nullable String text, @StringRes int hint) {
        if (text != null) clearEditText.setText(text);
        if (hint != 0) {
            clearEditText.setHint(hint);

        }
        clearEditText.setHintTextColor(ContextCompat.getColor(context, R.color.text_black_28));
        clearEditText.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText commonEditText, String text) {
                // Numeric input above 65535 is replaced by a fixed max-port string, and the cursor
                // is moved to index 5. This assumes that string is at least five characters long,
                // otherwise setSelection would be out of range. The validator always returns null,
                // so it never reports an error state.
                if (DeviceUtils.isNumeric(text) && Integer.parseInt(text) > 65535) {
                    clearEditText.setText(getContext().getString(R.string.device_add_port_max));
                    clearEditText.setSelection(5);
                }
                return null;
            }
        });
    }

    public TPCommonEditTextCombine(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setPasswordInput(@Nullable String text, @StringRes int hint) {
        if (text != null) clearEditText.setText(text);
        if (hint != 0) {
            clearEditText.setHintTextColor(ContextCompat.getColor(context, R.color.text_black_28));
            clearEditText.setHint(hint);

        }
        clearEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        // Both flags are needed. TYPE_TEXT_VARIATION_PASSWORD alone has no input class and is not
        // treated as a text field.
        clearEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

    }

    public void setDefaultInterceptRules(){
        setInterceptRules(new TPCommonEditText.InterceptRule() {
            @Override
            public boolean shouldIntercept(TPEditTextValidator.SanityCheckResult result) {
                if (result != null && (
                        result.errorCode == -2
                                || result.errorCode == -4)) {
                    return true;
                }
                return false;
            }
        });
    }

    public void showErrorState(final String text, @ColorRes final int res) {
        pwdHintLayout.setVisibility(GONE);
        underHintTv.setVisibility(VISIBLE);
        underHintTv.setBackgroundColor(ContextCompat.getColor(context, res));
        underHintTv.setTextColor(ContextCompat.getColor(context, R.color.edittext_under_hint_tv_alert));
        underHintTv.setText(text);

        leftHintTv.setTextColor(ContextCompat.getColor(context,R.color.edittext_title_alert));

        underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_alert));
        // A zero errorIconRes means no error icon was configured through setLeftIconStates, and in
        // that case the left icon is left unchanged.
        if (errorIconRes != 0) {
            leftHintIv.setImageResource(errorIconRes);
        }
    }

    /**
     * get the sanity check result of the edit text
     */
    public TPEditTextValidator.SanityCheckResult getSanityResult() {
        return clearEditText.validate();
    }
    public void setTitleHint( String title,boolean underLineVisible, @DrawableRes int focusRes) {
        underLine.setVisibility(underLineVisible? VISIBLE: View.INVISIBLE);
        underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_normal));
        leftHintTv.setText(title);
        leftHintTv.setVisibility(VISIBLE);
        leftHintTv.setTextColor(ContextCompat.getColor(context,R.color.black));
        // This fixes the title column at 96 dp, converted to pixels for the current display
        // density.
        leftHintTv.getLayoutParams().width= DeviceUtils.dpToPx(96,context);
        if (focusRes != 0) {
            rightHintIv.setVisibility(VISIBLE);
            rightHintIv.setImageResource(focusRes);
        }

        registerState(new StateListener() {
            @Override
            public void onSanityResult(TPEditTextValidator.SanityCheckResult result) {
                underHintTv.setVisibility(GONE);
                leftHintTv.setTextColor(ContextCompat.getColor(context, R.color.edittext_title_normal));
                underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_normal));
            }
        }, 0);

        registerState(new StateListener() {
            @Override
            public void onSanityResult(TPEditTextValidator.SanityCheckResult result) {
                underHintTv.setVisibility(GONE);
                leftHintTv.setTextColor(ContextCompat.getColor(context, R.color.edittext_title_focus));
                underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_focus));
            }
        }, 1);

        registerState(new StateListener() {
            @Override
            public void onSanityResult(TPEditTextValidator.SanityCheckResult result) {
                if (clearEditText.getSanityResult() != null) {
                    showErrorState(clearEditText.getSanityResult().errorMsg, R.color.white);
                }
            }
        }, 2);


        bindPasswordSecurity();
    }
    /**
     * As written, state 0 shows focusRes and state 1 shows normalRes, so the meanings of the two
     * icons are the reverse of their parameter names.
     */
    public void setLeftIconStates(@DrawableRes final int focusRes, @DrawableRes final int normalRes,@DrawableRes final int errorRes,@DrawableRes final int rightIconRes) {

        underLine.setVisibility(VISIBLE);
        underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_normal));
        errorIconRes = errorRes;

        leftHintIv.setImageResource(focusRes);
        leftHintIv.setVisibility(VISIBLE);
        if (rightIconRes != 0) {
            rightHintIv.setVisibility(VISIBLE);
            rightHintIv.setImageResource(rightIconRes);
        }

        registerState(new StateListener() {
            @Override
            public void onSanityResult(TPEditTextValidator.SanityCheckResult result) {
                hideUnderHint();
                getUnderLine().setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_normal));
                getLeftHintIv().setImageResource(focusRes);
            }
        }, 0);

        registerState(new StateListener() {
            @Override
            public void onSanityResult(TPEditTextValidator.SanityCheckResult result) {
                hideUnderHint();
                getUnderLine().setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_focus));
                getLeftHintIv().setImageResource(normalRes);
            }
        }, 1);

        registerState(new StateListener() {
            @Override
            public void onSanityResult(TPEditTextValidator.SanityCheckResult result) {
                if (clearEditText.getSanityResult() != null) {
                    showErrorState(clearEditText.getSanityResult().errorMsg, R.color.white);
                }
            }
        }, 2);


        bindPasswordSecurity();
    }

    public void setUnderHint(boolean underLineVisible, final String text, @DrawableRes int focusRes) {

        underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_normal));
        underLine.setVisibility(underLineVisible ? VISIBLE : GONE);

        if (text != null) {
            underHintTv.setVisibility(VISIBLE);
            underHintTv.setText(text);
        }
        if (focusRes != 0) {
            rightHintIv.setVisibility(VISIBLE);
            rightHintIv.setImageResource(focusRes);
        }

        registerState(new StateListener() {
            @Override
            public void onSanityResult(TPEditTextValidator.SanityCheckResult result) {
                underHintTv.setVisibility((text == null) ? GONE : VISIBLE);
                underHintTv.setText(text);
                underHintTv.setTextColor(getResources().getColor(R.color.edittext_under_hint_tv_normal));
                underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_normal));
            }
        }, 0);

        registerState(new StateListener() {
            @Override
            public void onSanityResult(TPEditTextValidator.SanityCheckResult result) {
                underHintTv.setVisibility((text == null) ? GONE : VISIBLE);
                underHintTv.setText(text);
                underHintTv.setTextColor(getResources().getColor(R.color.edittext_under_hint_tv_focus));
                underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_focus));
            }
        }, 1);

        registerState(new StateListener() {
            @Override
            public void onSanityResult(TPEditTextValidator.SanityCheckResult result) {
                // In the error state the under hint is always shown. A null result produces empty
                // text instead of an exception.
                underHintTv.setVisibility(VISIBLE);
                underHintTv.setText(result == null ? "" : result.errorMsg);
                underHintTv.setTextColor(getResources().getColor(R.color.edittext_under_hint_tv_alert));
                underLine.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_alert));
            }
        }, 2);

    }

    /**
     * This sets up the field as a password input and then immediately reveals the text.
     * passwordVisible is set to true so that the first tap on the right icon hides the password
     * again.
     */
    public void showPasswordVisible(@Nullable String text, @StringRes int hint){
        setPasswordInput(text, hint);
        clearEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        rightHintIv.setVisibility(VISIBLE);
        rightHintIv.setImageResource(R.drawable.device_add_password_show_on);
        passwordVisible=true;
    }

    private void setPwdStrengthVisibility(int weak, int mid, int strong) {
        pwdHintLayout.setVisibility(VISIBLE);
        pwdWeakTv.setVisibility(weak);
        pwdMiddleTv.setVisibility(mid);
        pwdStrongTv.setVisibility(strong);
    }

    public void hideUnderHint() {
        underHintTv.setVisibility(GONE);
    }

    /**
     * This returns false and logs an error when no listener is registered for the state. States
     * that no style method bound are dispatched by StateDispatcher and silently dropped here.
     */
    public boolean notifyState(int state, TPEditTextValidator.SanityCheckResult result) {
        StateListener listener = stateListeners.get(state);
        if (listener == null) {
            Logger.e(TAG, String.format(Locale.getDefault(), "State with index : %d does not exists", state));
            return false;
        }
        listener.onSanityResult(result);
        return true;
    }

    // states used here: 0 normal, 1 focused, 2 error, 3 password strength result
    public boolean registerState(StateListener listener, int state) {
        if (stateListeners.get(state) != null) {
            Logger.w(TAG, String.format(Locale.getDefault(), "State with index : %d already exists , default replace it", state));
        }
        stateListeners.put(state, listener);
        return true;
    }

    protected int getInflateID() {
        return R.layout.view_common_edit_text;
    }


    public interface EditorActionListener {


        void onEditorActionDone(TextView v, int actionId, KeyEvent event);
    }
    private class EmptyRealTimeCallback implements TPCommonEditText.ValidationListener {

    }

    private class StateDispatcher implements TPCommonEditText.SanityCheckListener {

        @Override
        public void onSanityResult(int state, TPEditTextValidator.SanityCheckResult result) {
            notifyState(state, result);
        }
    }

    public interface StateListener {
        /**
         * called when the registered state is notified
         *
         * @param result the sanity check result
         */
        void onSanityResult(TPEditTextValidator.SanityCheckResult result);
    }
}
