package com.jaltatia.ipc.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.fast.ipc.R;
import app.device.DeviceUtils;
import app.device.Logger;

/**
 * 基于 {@link AppCompatEditText} 封装，{@link #clearEnabled} 控制是否支持删除按钮
 * <p>
 */
public abstract class TPAbstractCommonEditText extends AppCompatEditText implements View.OnFocusChangeListener {
    private static final String TAG = TPAbstractCommonEditText.class.getSimpleName();

    protected boolean clearEnabled = true;
    protected Drawable clearDrawable;

    public TPAbstractCommonEditText(Context context) {
        this(context, null);
    }

    public TPAbstractCommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources r = context.getResources();
        clearDrawable = r.getDrawable(R.drawable.selector_edit_text_clear_button);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        Logger.log(TAG, "init");
        clearDrawable.setBounds(0, 0, DeviceUtils.dpToPx(40, context), DeviceUtils.dpToPx(44, context));

        setCursorVisible(true); // 设置光标可见
        setSelection(getText().length()); // 将选择（光标）的起始位置置于文本末尾
        setFocusable(true); // 设置是否可以获得焦点
        setFocusableInTouchMode(true); // 设置为可以直接接触点击触摸模式
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Clearing is handled on ACTION_UP only, and only while the clear icon is actually shown
        // as the right compound drawable.
        if (clearEnabled && clearDrawable != null && event.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables()[2] != null) {

                int eventX = (int) event.getX();
                int eventY = (int) event.getY();
                Rect rect = new Rect();
                getLocalVisibleRect(rect);
                // The hit area is the rightmost 40dp of the view's full width, across the visible
                // height, independent of the drawable's own bounds.
                rect.right = getWidth();
                rect.left = rect.right - DeviceUtils.dpToPx(40, getContext());

                Logger.log(TAG, "!!! onTouchEvent # "
                        + "eventX = " + eventX + "; eventY = " + eventY
                        + "; rect(left, right, top, bottom) = ("
                        + rect.left + ", " + rect.right + ", " + rect.top + ", " + rect.bottom + ")"
                        + "; width = " + getWidth()
                );

                if (rect.contains(eventX, eventY)) {
                    setText("");
                    requestFocus();
                    // Turning the event into CANCEL stops super from treating the tap as a click
                    // or cursor placement after the text was cleared.
                    event.setAction(MotionEvent.ACTION_CANCEL); // 将事件改为 ACTION_CANCEL 后再交给父类处理
                }
            }
        }

        return super.onTouchEvent(event);
    }

    protected void updateClearDrawable() {
        // The icon is shown only when there is text, clearing is enabled and the field has focus.
        if (length() < 1 || !clearEnabled) {
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            if (hasFocus()) {
                setCompoundDrawablesWithIntrinsicBounds(null, null, clearDrawable, null);
            } else {
                setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        }
    }

    public boolean isClearEnabled() {
        return clearEnabled;
    }

    public void setClearEnabled(boolean enabled) {
        if (clearEnabled != enabled) {
            clearEnabled = enabled;
            updateClearDrawable();
        }
    }


}
