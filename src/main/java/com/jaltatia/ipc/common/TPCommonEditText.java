package com.jaltatia.ipc.common;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import app.device.Logger;
import com.jaltatia.ipc.common.TPEditTextValidator.SanityCheckResult;

public class TPCommonEditText extends TPAbstractCommonEditText implements View.OnFocusChangeListener {
    private static final String TAG2 = TPCommonEditText.class.getSimpleName();

    /**
     * 域内容校验器
     */
    protected TPEditTextValidator validator;
    protected TPEditTextValidator.SanityCheckResult sanityResult;

    private ValidationListener validationListener;
    private SanityCheckListener resultListener;
    private FocusChangeListener focusChanger;
    private InterceptRule interceptRules;
    private TextChangeListener textChanger;

    /** 为了在某些情况下能回退到上次输入的合法内容 */
    private String lastValidText;

    public TPCommonEditText(Context context) {
        this(context, null);
    }

    public TPCommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // The empty string is the fallback restored if the very first edit is intercepted.
        lastValidText = "";
        setOnFocusChangeListener(this);
        addTextChangedListener(new ValidatingTextWatcher());

        interceptRules = new InterceptRule() {
            @Override
            public boolean shouldIntercept(SanityCheckResult result) {
                return false;
            }
        };
    }

    /** 可以在需要的时候主动调用进行校验 */
    public SanityCheckResult validate() {

        if (validator != null) {

            // Returns null when no validator is set; callers must handle that.
            return validator.validate(this, getText().toString());
        }

        return null;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The external focus listener runs before validation, and this view registers itself as
        // the focus listener, so setOnFocusChangeListener from outside would remove this handling.
        if(null!=focusChanger){
            focusChanger.onFocusChange(v, hasFocus);
        }
        Logger.log(TAG2, "onFocusChange" + hasFocus + " " + this.toString());
        updateClearDrawable();
        if (!hasFocus) {

            if (validator != null) {
                sanityResult = validator.validate(this, getText().toString());
                // State codes sent to the listener: 2 failed on blur, 0 passed or unchecked on
                // blur, 1 gained focus. A null result counts as a pass.
                if (sanityResult != null && sanityResult.errorCode < 0) {
                    // 验证失败
                    if (resultListener != null) {
                        resultListener.onSanityResult(2, sanityResult);
                    }
                } else {
                    if(resultListener!=null){
                        resultListener.onSanityResult(0,sanityResult);
                    }
                }
            } else {
                if(resultListener!=null){
                    resultListener.onSanityResult(0,sanityResult);
                }
            }
        } else {
            if(resultListener!=null){
                resultListener.onSanityResult(1,sanityResult);
            }
        }
    }

    public void setFocusChanger(@NonNull FocusChangeListener focusChanger) {
        this.focusChanger = focusChanger;
    }

    public void setInterceptRules(@NonNull InterceptRule interceptRules) {
        this.interceptRules = interceptRules;
    }

    public void setTextChanger(@NonNull TextChangeListener textChanger) {
        this.textChanger = textChanger;
    }

    public void setValidator(@NonNull TPEditTextValidator validator) {
        this.validator = validator;
    }

    public void setListeners(@NonNull ValidationListener validationListener, @NonNull SanityCheckListener resultListener) {
        this.validationListener = validationListener;
        this.resultListener = resultListener;
    }

    public SanityCheckResult getSanityResult() {
        return sanityResult;
    }

    private class ValidatingTextWatcher implements TextWatcher {
        private boolean isReplacing = false;
        @Override
        public void afterTextChanged(Editable s) {
            Logger.log(TAG2, "afterTextChanged s=" + s);

            if(null!=textChanger){
                textChanger.afterTextChanged(s);
            }

            updateClearDrawable();

            // replace() triggers this watcher again; the flag stops that re-entry from validating
            // or overwriting lastValidText.
            if (isReplacing) {
                return;
            }

            sanityResult = validate();

            // On interception the text returns to the last accepted value; otherwise the current
            // text becomes the new fallback.
            if (interceptRules.shouldIntercept(sanityResult)) {
                isReplacing = true;
                s.replace(0, s.length(), lastValidText);
                isReplacing = false;
            }else {
                lastValidText = s.toString();
            }

            // State 3 is only sent when a ValidationListener is also set, even though that
            // listener is never called.
            if (sanityResult != null && validationListener != null) {
                if (resultListener != null) {
                    resultListener.onSanityResult(3, sanityResult);
                }
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!isReplacing) {
                return;
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    }

    public interface ValidationListener {
    }

    public interface SanityCheckListener {
        void onSanityResult(int state, TPEditTextValidator.SanityCheckResult result);
    }

    public interface FocusChangeListener {
        /**
         * @param v        动作发生者
         * @param hasFocus 当前编辑框是否具有焦点
         */
        void onFocusChange(View v, boolean hasFocus);
    }

    public interface InterceptRule {
        boolean shouldIntercept(SanityCheckResult result);
    }

    public interface TextChangeListener {
        void afterTextChanged(Editable s);
    }


}
