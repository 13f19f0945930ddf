package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import app.device.DeviceUtils;

import com.fast.ipc.R;

/**
 * EditText with a trailing clear icon, shown only while there is text. Tapping the icon area
 * empties the field.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    private boolean clearVisible;

    private int clearBtnWidth;

    private Rect clearBtnBounds;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearDrawable = context.getResources().getDrawable(R.drawable.selector_edit_text_clear_button);
        // The hit area is a 36dp strip at the right edge and is independent of the drawable's own
        // size.
        clearBtnWidth = DeviceUtils.dpToPx(36, context);
        clearBtnBounds = new Rect();

        initView();
        // The view has no size during construction, so the bounds are set after the first layout
        // pass. They are not recomputed if the view is resized later.
        post(new Runnable() {
            @Override
            public void run() {
                clearBtnBounds.right = getWidth();
                clearBtnBounds.left = clearBtnBounds.right - clearBtnWidth;
                clearBtnBounds.top = 0;
                clearBtnBounds.bottom = getHeight();
            }
        });
    }

    private void initView() {
        setCursorVisible(true);
        // The cursor goes to the end of any text that was set from the layout.
        setSelection(getText().length());
        setFocusable(true);
        setFocusableInTouchMode(true);
        updateClearButton();

        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });


    }

    private void updateClearButton() {
        setClearBtnDrawableVisible(length() >= 1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The bounds are in view-local coordinates, which match event.getX/getY.
        if (clearVisible && clearDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (clearBtnBounds.contains(x, y)) {
                setText("");
                // The event is turned into a cancel so the text view does not also handle this
                // touch as a click or a cursor move.
                event.setAction(MotionEvent.ACTION_CANCEL);
            }
        }

        return super.onTouchEvent(event);
    }


    public void setClearBtnDrawableVisible(boolean visible) {
        clearVisible = visible;
        if (visible) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, clearDrawable, null);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }


}
