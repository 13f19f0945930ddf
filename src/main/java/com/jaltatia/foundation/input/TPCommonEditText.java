package com.jaltatia.foundation.input;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import app.device.Logger;

/**
 * EditText that validates its text, can revert disallowed edits, and reports state flags 0 to 3 to
 * a StateListener.
 */
public class TPCommonEditText extends TPAbstractCommonEditText implements View.OnFocusChangeListener {

    private static final String logTag = TPCommonEditText.class.getSimpleName();

    protected Validator validator;

    /**
     * 校验的结果，仅在onFocusChange或afterTextChanged时被更新；
     * 未设置验证器时一直为null
     */
    protected Validator.ValidationResult sanityResult;

    /**
     * 文本改变时的回调
     */
    private TextChangeListener textChangeListener;

    /**
     * 拦截规则
     */
    private InterceptRule interceptRule;

    /**
     * 最后一次未被拦截的文本，文本被拦截时恢复为此文本，默认为空字符串''
     */
    private String lastValidText;

    /**
     * 是否可以复制
     */
    private boolean copyable = true;
    /**
     * 是否可以粘贴
     */
    private boolean pastable = true;
    private FocusChangeListener focusChangeListener;

    private StateListener stateListener;
    /**
     * 若此字段为空，则文本改变时不回调状态
     */
    private ErrorDisplay errorDisplay;


    public TPCommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public Validator.ValidationResult getSanityResult() {
        return sanityResult;
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }
        Logger.i(logTag, "onFocusChange" + hasFocus + " " + this.toString());
        updateClearIcon();
        if (!hasFocus) {
            if (validator != null) {
                // Validation runs only on focus loss here, so sanityResult holds the last blur or
                // text-change result.
                sanityResult = validator.validate(this, getText().toString());
                // A null result counts as passing and reports flag 0.
                if (sanityResult != null && sanityResult.level < 0) {
                    // 校验失败
                    if (stateListener != null) {
                        stateListener.onStateChanged(2, sanityResult);
                    }
                } else {
                    // 校验通过或无校验结果
                    if (stateListener != null) {
                        stateListener.onStateChanged(0, sanityResult);
                    }
                }
            } else {
                if (stateListener != null) {
                    stateListener.onStateChanged(0, sanityResult);
                }
            }
        } else {
            if (stateListener != null) {
                stateListener.onStateChanged(1, sanityResult);
            }
        }

    }

    @Override
    public boolean onTextContextMenuItem(final int id) {
        // Blocked copy or paste returns false, so the menu action is reported as not handled.
        if (!pastable && id == android.R.id.paste ||
                !copyable && id == android.R.id.copy) {
            return false;
        }
        return super.onTextContextMenuItem(id);
    }


    public void setFocusChanger(@NonNull final FocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    public void setInterceptRules(@NonNull final InterceptRule interceptRule) {
        this.interceptRule = interceptRule;
    }

    public void setIsCopyable(boolean isCopyable) {
        copyable = isCopyable;
    }

    public void setIsPastable(boolean isPastable) {
        pastable = isPastable;
    }

    public void setTextChanger(@NonNull TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public void setValidator(@NonNull Validator validator) {
        this.validator = validator;
    }

    /**
     * 手动校验字符串，使用validator进行校验，validator不被设置，空返回
     * @return 校验结果
     */
    public Validator.ValidationResult validateCurrentText() {
        return validator == null ? null
            : validator.validate(
            this,
            getText().toString()
        );
    }

    /**
     * Validates after each edit and, when interceptRule rejects the result, restores
     * lastValidText.
     */
    private class ValidatingTextWatcher implements TextWatcher {

        /**
         * true时，为内部替换文本的操作，此时不重复校验
         */
        private boolean replacing = false;

        @Override
        public void afterTextChanged(Editable s) {
            Logger.i(logTag, "afterTextChanged s=" + s);
            if (textChangeListener != null) {
                // The listener is told about every change, including the internal revert, before
                // the replacing check.
                textChangeListener.afterTextChanged(s);
            }

            updateClearIcon();

            if (replacing) {
                return;
            }
            // With no validator the result is null, which the default rule never intercepts.
            sanityResult = validateCurrentText();
            if (interceptRule.intercept(sanityResult)) {
                // 被拦截，恢复为上次的文本
                replacing = true;
                // The replace fires this watcher again; the replacing flag makes that nested call
                // return early so it doesn't validate or revert again.
                s.replace(0, s.length(), lastValidText);
                replacing = false;
            } else {
                // 未被拦截，保存文本
                lastValidText = s.toString();
            }
            // Flag 3 is sent only when a result exists and both errorDisplay and stateListener are
            // set; a null errorDisplay turns off text-change reports.
            if (sanityResult != null && errorDisplay != null && stateListener != null) {
                stateListener
                    .onStateChanged(
                        3,
                        sanityResult
                    );
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (replacing) { }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    private void initView(Context context, AttributeSet attrs) {
        // Starts as an empty string so an edit intercepted before any accepted one reverts to
        // empty text.
        lastValidText = "";
        //初始化文本框的各种属性
        this.setOnFocusChangeListener(this);
        this.addTextChangedListener(new ValidatingTextWatcher());
        // Default rule accepts everything, keeping interceptRule non-null for afterTextChanged.
        this.interceptRule = new InterceptRule() {
            @Override
            public boolean intercept(Validator.ValidationResult result) {
                return false;
            }
        };
    }


    public interface FocusChangeListener {

        void onFocusChange(View v, boolean hasFocus);
    }

    public interface InterceptRule {

        boolean intercept(Validator.ValidationResult result);
    }

    public interface TextChangeListener {

        void afterTextChanged(Editable s);
    }

    /**
     * callbacks are called using synchronous mode
     */
    public interface StateListener {

        /**
         *
         * @param stateFlag 0 focus lost, 1 focus gained, 2 validation failed, 3 text changed
         * @param result level >= 0 if validation passed
         */
        void onStateChanged(int stateFlag, Validator.ValidationResult result);
    }

    public interface ErrorDisplay { }

    /**
     * Sets the error display and the state listener.
     * @param errorDisplay error display, null disables text-change callbacks
     * @param stateListener internal state & validation result forwarder
     */
    public void setStateCallbacks(
        @NonNull ErrorDisplay errorDisplay,
        @NonNull StateListener stateListener
    ) {
        this.errorDisplay = errorDisplay;
        this.stateListener = stateListener;

    }

}
