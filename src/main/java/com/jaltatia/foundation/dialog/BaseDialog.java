/*
 * Sets the dialog up in a fixed order. onCreate picks the style and overall cancelability,
 * onCreateDialog adds the touch-outside and back-key rules, and onStart sizes the window once the
 * dialog is shown. Subclasses only override the boolean hooks and the two-argument onCreateView.
 * The three-argument onCreateView is final and forwards to it, dropping the saved state.
 */
package com.jaltatia.foundation.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs: a DialogFragment whose subclass gives the content view and says
 * whether the dialog can be cancelled (at all, by touching outside, by the back key), whether it
 * has its own style without the dialog frame, whether it fills the screen and dims what is
 * behind.
 */
public abstract class BaseDialog extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set before onCreateDialog builds the dialog; a theme of 0 keeps the
        // default dialog theme.
        setStyle(useCustomStyle() ? STYLE_NO_FRAME : STYLE_NO_TITLE, 0);
        // When false, neither the back key nor a touch outside cancels, whatever the other two
        // hooks return.
        setCancelable(isDialogCancelable());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Both hooks must agree: a touch outside cancels only if the dialog is cancelable at all
        // and isCancelableOnTouchOutside is true.
        dialog.setCanceledOnTouchOutside(isDialogCancelable() && isCancelableOnTouchOutside());
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            // Returning true consumes both the key-down and key-up events of back, so they never
            // reach the dialog's own back handling. All other keys pass through.
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                // The back key is swallowed when the dialog may not be closed by it.
                return keyCode == KeyEvent.KEYCODE_BACK && !isCancelableOnBack();
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                   @Nullable Bundle savedInstanceState) {
        // Subclasses build their content from the inflater and container alone.
        return onCreateView(inflater, container);
    }

    /**
     * The content view of the dialog.
     */
    protected abstract View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container);

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart has shown the dialog, and on every start, so these window
        // attributes replace the theme's each time.
        if (getDialog() != null) {
            setupWindow(getDialog());
        }
    }

    /**
     * Sizes the window: the whole width when full screen, else as wide as the content, on a
     * transparent background so the layout's own shape shows.
     */
    protected void setupWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Replacing the theme's window background leaves only the content view's own background
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = isFullscreen() ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (!isDimEnabled()) {
            // Only zeroes the dim when it is disabled; otherwise the theme's dim amount stays.
            layoutParams.dimAmount = 0.0f;
        }
        window.setAttributes(layoutParams);
    }

    /** Whether the dialog can be cancelled at all (back key, touch outside). */
    protected boolean isDialogCancelable() {
        return true;
    }

    /** Whether touching outside the dialog cancels it, when it can be cancelled. */
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    /** Whether the back key cancels the dialog, when it can be cancelled. */
    protected boolean isCancelableOnBack() {
        return true;
    }

    /** The dialog draws its own frame: no dialog frame or title from the theme. */
    protected boolean useCustomStyle() {
        return false;
    }

    /** The dialog takes the whole width of the screen. */
    protected boolean isFullscreen() {
        return false;
    }

    /** What is behind the dialog is dimmed. */
    protected boolean isDimEnabled() {
        return true;
    }
}
