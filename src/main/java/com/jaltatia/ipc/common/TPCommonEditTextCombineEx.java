package com.jaltatia.ipc.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

/**
 * Edit-text combine that reports normal (0), focused (1) and error (2) states to a
 * StatusChangeListener, with an optional SanityChecker run on blur and in validate().
 */
public class TPCommonEditTextCombineEx extends TPCommonEditTextCombine {
    private StatusChangeListener statusListener;
    private SanityChecker sanityChecker;

    public TPCommonEditTextCombineEx(Context context) {
        super(context);
        initFocusListener();
    }

    public TPCommonEditTextCombineEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFocusListener();
    }

    // Status values passed to the listener: 0 = normal, 1 = focused, 2 = error
    private void initFocusListener() {
        // Replaces any focus listener set on the inner edit text; with no status listener set,
        // focus changes do nothing, not even the check.
        getClearEditText().setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (statusListener == null) {
                    return;
                }
                if (hasFocus) {
                    statusListener.onStatusChanged(TPCommonEditTextCombineEx.this, 1, null);
                } else {
                    // On blur a failing check reports status 2 instead of 0, so the error stays
                    // visible until the next focus.
                    if (sanityChecker != null) {
                        TPEditTextValidator.SanityCheckResult result = sanityChecker.check(getClearEditText().getText().toString());
                        // Only a negative errorCode counts as failure; a null result or a code of
                        // zero or above falls through to status 0.
                        if (result != null && result.errorCode < 0) {
                            setErrorString(result.errorMsg);
                            return;
                        }
                    }
                    statusListener.onStatusChanged(TPCommonEditTextCombineEx.this, 0, null);
                }
            }
        });
    }

    /**
     * Runs the sanity checker on the current text.
     *
     * @return true if the text failed the check and an error is shown
     */
    public boolean validate() {
        // With no checker, the text always passes and no status is reported.
        if (sanityChecker == null) {
            return false;
        }

        TPEditTextValidator.SanityCheckResult result = sanityChecker.check(getClearEditText().getText().toString());
        boolean show = (result != null && result.errorCode < 0);
        if (show) {
            // Focus is requested before the error is set so the later blur runs the check again
            // and keeps the error state.
            requestFocus();
            setErrorString(result.errorMsg);
        } else {
            // Unlike the focus path, this reports with an empty string and does not check
            // statusListener for null.
            statusListener.onStatusChanged(this, 0, "");
        }
        return show;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resets to the normal state on attach, but only for a visible view with a listener set.
        if (getVisibility() == View.VISIBLE) {
            if (statusListener != null) {
                statusListener.onStatusChanged(this, 0, null);
            }
        }
    }

    /**
     * Calls the listener directly, so a status listener must be set before this runs, including
     * when a check fails.
     */
    public void setErrorString(String errorString) {
        statusListener.onStatusChanged(this, 2, errorString);
    }

    public void setSanityChecker(SanityChecker checker) {
        sanityChecker = checker;
    }

    public void setStatusChangeListener(StatusChangeListener listener) {
        statusListener = listener;
    }

    public interface StatusChangeListener {
        void onStatusChanged(TPCommonEditTextCombineEx view, int status, String errorString);
    }

    public interface SanityChecker {
        @Nullable
        TPEditTextValidator.SanityCheckResult check(String text);
    }

    public static class ColorStatusListener implements StatusChangeListener {
        private int normalLineColor;
        private int focusLineColor;
        private int errorColor;

        public ColorStatusListener(@ColorRes int normalLineColor, @ColorRes int focusLineColor, @ColorRes int errorColor) {
            this.normalLineColor = normalLineColor;
            this.focusLineColor = focusLineColor;
            this.errorColor = errorColor;
        }

        @Override
        public void onStatusChanged(TPCommonEditTextCombineEx view, int status, String errorString) {
            // Status 1 leaves the hint text hidden; only status 2 shows it, tinted with the error
            // colour. Unknown values change nothing.
            switch (status) {
                case 0:
                    // Colours are resource IDs resolved per call through the view's context, so
                    // theme or configuration changes take effect on the next status.
                    view.getUnderLine().setBackgroundColor(ContextCompat.getColor(view.getContext(), normalLineColor));
                    view.getUnderHintTv().setVisibility(View.GONE);
                    break;
                case 2:
                    view.getUnderHintTv().setVisibility(View.VISIBLE);
                    view.getUnderLine().setBackgroundColor(ContextCompat.getColor(view.getContext(), errorColor));
                    view.getUnderHintTv().setTextColor(ContextCompat.getColor(view.getContext(), errorColor));
                    view.getUnderHintTv().setText(errorString);
                    break;
                case 1:
                    view.getUnderLine().setBackgroundColor(ContextCompat.getColor(view.getContext(), focusLineColor));
                    view.getUnderHintTv().setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Like ColorStatusListener, but also swaps the left hint icon for each state; all six values
     * are resource IDs.
     */
    public static class IconAndColorStatusListener implements StatusChangeListener {
        private int normalIconRes;
        private int normalLineColor;
        private int focusIconRes;
        private int focusLineColor;
        private int errorIconRes;
        private int errorColor;

        public IconAndColorStatusListener(@DrawableRes int normalIconRes, @ColorRes int normalLineColor,
                                           @DrawableRes int focusIconRes, @ColorRes int focusLineColor,
                                           @DrawableRes int errorIconRes, @ColorRes int errorColor) {
            this.normalIconRes = normalIconRes;
            this.normalLineColor = normalLineColor;
            this.focusIconRes = focusIconRes;
            this.focusLineColor = focusLineColor;
            this.errorIconRes = errorIconRes;
            this.errorColor = errorColor;
        }

        @Override
        public void onStatusChanged(TPCommonEditTextCombineEx view, int status, String errorString) {
            // An unknown status leaves icon, line and hint unchanged.
            switch (status) {
                case 0:
                    view.getLeftHintIv().setImageResource(normalIconRes);
                    view.getUnderLine().setBackgroundColor(ContextCompat.getColor(view.getContext(), normalLineColor));
                    view.getUnderHintTv().setVisibility(View.GONE);
                    break;
                case 2:
                    view.getUnderHintTv().setVisibility(View.VISIBLE);
                    view.getLeftHintIv().setImageResource(errorIconRes);
                    view.getUnderLine().setBackgroundColor(ContextCompat.getColor(view.getContext(), errorColor));
                    view.getUnderHintTv().setTextColor(ContextCompat.getColor(view.getContext(), errorColor));
                    view.getUnderHintTv().setText(errorString);
                    break;
                case 1:
                    view.getUnderLine().setBackgroundColor(ContextCompat.getColor(view.getContext(), focusLineColor));
                    view.getLeftHintIv().setImageResource(focusIconRes);
                    view.getUnderHintTv().setVisibility(View.GONE);
                    break;
            }
        }
    }
}
