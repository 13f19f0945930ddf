package com.jaltatia.foundation.input;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.device.DeviceUtils;
import com.fast.ipc.R;
import app.device.Logger;

/**
 * EditText base that draws a clear button at the right edge while it has text and focus, and
 * clears the text when that button is tapped.
 */
public abstract class TPAbstractCommonEditText extends AppCompatEditText implements View.OnFocusChangeListener {

    private static final String logTag = TPAbstractCommonEditText.class.getSimpleName();
    protected boolean clearButtonEnabled = true;
    protected Drawable clearDrawable;

    public TPAbstractCommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Loaded before initView because initView sets the drawable's bounds and would fail on a
        // null drawable.
        clearDrawable = context.getResources().getDrawable(R.drawable.selector_edit_text_clear_button);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        Logger.i(logTag, "init");
        // The 40dp width here must match the 40dp hit area measured in onTouchEvent.
        clearDrawable.setBounds(0, 0, DeviceUtils.dpToPx(40, context), DeviceUtils.dpToPx(44, context));
        setCursorVisible(true);
        setSelection(getText().length());
        setFocusable(true);
        setFocusableInTouchMode(true);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearButtonEnabled && clearDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 is the right compound drawable; it is non-null only while updateClearIcon
            // shows the clear button.
            if (getCompoundDrawables()[2] != null) {
                int eventX = (int) event.getX();
                int eventY = (int) event.getY();
                Rect rect = new Rect();
                getLocalVisibleRect(rect);
                rect.right = getWidth() + 0;
                // Hit area is the rightmost 40dp of the view width; e.g. width 300px at 3x density
                // gives left = 300 - 120 = 180.
                rect.left = rect.right - DeviceUtils.dpToPx(40, getContext());

                Logger.i(
                    logTag,
                    "!!! onTouchEvent # eventX = "
                                                + eventX
                                                + "; eventY = "
                                                + eventY
                                                + "; rect(left, right, top, bottom) = ("
                                                + rect.left
                                                + ", "
                                                + rect.right
                                                + ", "
                                                + rect.top
                                                + ", "
                                                + rect.bottom
                                                + ")"
                                                + "; width = "
                                                + getWidth()
                );

                if (rect.contains(eventX, eventY)) {
                    setText("");
                    requestFocus();
                    // Turning the release into a cancel stops the base class from treating the
                    // clear tap as a normal click.
                    event.setAction(MotionEvent.ACTION_CANCEL);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    protected void updateClearIcon() {
        // Hidden on empty text, when disabled, or without focus, so a tap on the right edge only
        // clears while the icon is visible.
        if (length() < 1 || !clearButtonEnabled) {
            this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            if (hasFocus()) {
                this.setCompoundDrawablesWithIntrinsicBounds(null, null, clearDrawable, null);
            } else {
                this.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }
}
