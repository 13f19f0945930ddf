package com.jaltatia.foundation.input;

import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fast.ipc.R;
import app.device.Logger;

import java.util.Locale;

/**
 * Composite input row around TPCommonEditText that maps its state flags to registered
 * StateCallbacks through a SparseArray.
 */
public class TPCommonEditTextCombine extends LinearLayout {

    private static final String logTag = TPCommonEditTextCombine.class.getSimpleName();
    private Context context;
    private TextView leftHintTv;
    private ImageView leftHintIv;
    private TPCommonEditText editText;
    private ImageView rightHintIv;
    private View underline;
    private RelativeLayout pwdProgressLayout;
    private TextView pwdWeakTv;
    private TextView pwdMiddleTv;
    private TextView pwdStrongTv;
    private TextView underHintTv;
    private EditorActionListener editorActionListener;

    /**
     * 各状态对应的回调
     */
    private SparseArray<StateCallback> stateCallbacks;

    /**
     * 输入法动作回调
     */
    public interface EditorActionListener {
        void onEditorActionDone(TextView v, int actionId, KeyEvent event);
    }

    public interface StateCallback {
        void apply(Validator.ValidationResult result);
    }

    public TPCommonEditTextCombine(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TPCommonEditText getClearEditText() {
        return editText;
    }

    protected int getInflateID() {
        return R.layout.view_common_edit_text;
    }

    public ImageView getLeftHintIv() {
        return leftHintIv;
    }

    public TextView getLeftHintTv() {
        return leftHintTv;
    }

    public RelativeLayout getPwdHintLayout() {
        return pwdProgressLayout;
    }

    public ImageView getRightHintIv() {
        return rightHintIv;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public TextView getUnderHintTv() {
        return underHintTv;
    }

    public View getUnderLine() {
        return underline;
    }

    /**
     * 弹框上使用样式
     */
    public void setDialogStyle(final String msg) {
        // A null errorDisplay stops flag 3 callbacks, so the dialog hint changes only on focus and
        // validation failure.
        setShowRealTimeErrorMsg(false);
        underHintTv.setVisibility(VISIBLE);
        underline.setVisibility(VISIBLE);
        underline.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_normal));
        underHintTv.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        registerState(new StateCallback() {
            @Override
            public void apply(Validator.ValidationResult result) {
                underHintTv.setText(msg == null ? "" : msg);
                underHintTv.setTextColor(ContextCompat.getColor(context, R.color.text_black_54));
                underline.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_normal));
            }
        }, 0);
        registerState(new StateCallback() {
            @Override
            public void apply(Validator.ValidationResult result) {
                underHintTv.setText(msg == null ? "" : msg);
                // Moves the cursor to the end when focus is gained.
                editText.setSelection(editText.getText().length());
                underHintTv.setTextColor(ContextCompat.getColor(context, R.color.text_black_54));
                underline.setBackgroundColor(ContextCompat.getColor(context, R.color.underline_edittext_underline_focus));
            }
        }, 1);
        registerState(new StateCallback() {
            @Override
            public void apply(Validator.ValidationResult result) {
                // Reads the field's stored result rather than the argument, which is the same
                // object for flag 2.
                if (editText.getSanityResult() != null) {
                    underHintTv.setTextColor(ContextCompat.getColor(context, R.color.edittext_alert));
                    underline.setBackgroundColor(ContextCompat.getColor(context, R.color.edittext_alert));
                    underHintTv.setText(editText.getSanityResult().message);
                }
            }
        }, 2);
    }

    public void setEditorActionListener(EditorActionListener editorActionListener) {
        this.editorActionListener = editorActionListener;
    }

    public void setFocusChanger(@NonNull TPCommonEditText.FocusChangeListener focusChangeListener) {
        editText.setFocusChanger(focusChangeListener);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setInterceptRules(@NonNull TPCommonEditText.InterceptRule interceptRule) {
        editText.setInterceptRules(interceptRule);
    }


    public void setPasswordSecurityView(int strength) {
        // Strength 5, 4 and 3 show the weak, middle and strong label respectively; -4 and -2 keep
        // the current display, and any other value hides the whole meter.
        if (strength == 5) {
            setPwdStrengthVisibility(View.VISIBLE, View.GONE, View.GONE);
        } else if (strength == 4) {
            setPwdStrengthVisibility(View.GONE, View.VISIBLE, View.GONE);
        } else if (strength == 3) {
            setPwdStrengthVisibility(View.GONE, View.GONE, View.VISIBLE);
        } else if (strength == -4 || strength == -2) {
            // 密码强度校验不通过，保持当前显示
        } else {
            pwdProgressLayout.setVisibility(View.GONE);
        }

        // Any non-negative strength also hides the hint under the field, including values that
        // hide the meter.
        if (strength >= 0) {
            hideUnderHint();
        }
    }

    public void setShowRealTimeErrorMsg(boolean needShowMsg) {
        // Always replaces both callbacks; passing false keeps focus and validation callbacks but
        // drops text-change ones.
        editText.setStateCallbacks(needShowMsg ? new EmptyErrorDisplay() : null, new ValidationForwarder());
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setTextChanger(final @NonNull TPCommonEditText.TextChangeListener listener) {
        editText.setTextChanger(listener);
    }

    public void setValidator(final @NonNull Validator validator) {
        editText.setValidator(validator);
    }

    private void init(Context context) {
        // Inflates before the lookups; a subclass changing getInflateID must keep all these ids or
        // the fields stay null.
        LayoutInflater.from(context).inflate(getInflateID(), this, true);
        this.context = context;
        this.stateCallbacks = new SparseArray<>();
        leftHintTv = findViewById(R.id.common_edit_text_left_hint_tv);
        leftHintIv = findViewById(R.id.common_edit_text_left_hint_iv);
        editText = findViewById(R.id.common_edit_text_commonedit);
        rightHintIv = findViewById(R.id.common_edit_text_right_hint_iv);
        underline = findViewById(R.id.common_edit_text_underline);
        pwdProgressLayout = findViewById(R.id.common_edit_text_pwd_progress);
        pwdWeakTv = findViewById(R.id.common_edit_text_pwd_weak);
        pwdMiddleTv = findViewById(R.id.common_edit_text_pwd_middle);
        pwdStrongTv = findViewById(R.id.common_edit_text_pwd_strong);
        underHintTv = findViewById(R.id.common_edit_text_bottom_tv);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, @Nullable KeyEvent event) {
                // Handles a DONE action from the IME, or an Enter key down reported as UNSPECIFIED
                // or DONE; returning true consumes it.
                if (((event != null) && (event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE)) || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    if (editorActionListener != null) {
                        editorActionListener.onEditorActionDone(v, actionId, event);
                    }
                    return true;
                }
                return false;
            }
        });
        rightHintIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!passwordVisible) {
                    editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Switching the transformation method resets the cursor, so it is moved back
                    // to the end.
                    editText.setSelection(editText.getText().length());
                    rightHintIv.setImageResource(R.drawable.password_show_on);
                    passwordVisible = true;
                } else {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    editText.setSelection(editText.getText().length());
                    rightHintIv.setImageResource(R.drawable.password_show_off);
                    passwordVisible = false;
                }
            }
        });
        editText.setSingleLine();
        // Real-time text-change callbacks are on by default.
        setShowRealTimeErrorMsg(true);

    }

    private boolean passwordVisible = false;

    private void setPwdStrengthVisibility(int weakVisibility, int middleVisibility, int strongVisibility) {
        pwdProgressLayout.setVisibility(View.VISIBLE);
        pwdWeakTv.setVisibility(weakVisibility);
        pwdMiddleTv.setVisibility(middleVisibility);
        pwdStrongTv.setVisibility(strongVisibility);
    }

    /**
     * 隐藏底部提示
     */
    public void hideUnderHint() {
        underHintTv.setVisibility(GONE);
    }

    /**
     * Returns false and logs a warning when no callback is registered for the state.
     */
    public boolean dispatchState(int state, Validator.ValidationResult result) {
        StateCallback cb = stateCallbacks.get(state);
        if (cb == null) {
            Logger.w(logTag, String.format(Locale.getDefault(), "State with index : %d does not exists", state));
            return false;
        }
        cb.apply(result);
        return true;
    }

    /**
     * Registering an existing state replaces the earlier callback; always returns true.
     */
    public boolean registerState(StateCallback cb, int state) {
        if (stateCallbacks.get(state) != null) {
            Logger.i(logTag, String.format(Locale.getDefault(), "State with index : %d already exists , default replace it", state));
        }
        stateCallbacks.put(state, cb);
        return true;
    }

    private class EmptyErrorDisplay implements TPCommonEditText.ErrorDisplay {
    }

    private class ValidationForwarder implements TPCommonEditText.StateListener {
        @Override
        public void onStateChanged(int stateFlag, Validator.ValidationResult result) {
            dispatchState(stateFlag, result);
        }
    }


}
