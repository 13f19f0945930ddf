package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Keeps the drawable's aspect ratio by scaling height to the measured width.
 */
public class ResizeableImageView extends AppCompatImageView {

    public ResizeableImageView(Context context) {
        super(context);
    }

    public ResizeableImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ResizeableImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Height is rounded up, e.g. width 300 with a 100x50 drawable gives 150. An intrinsic
            // width of 0 is not guarded.
            setMeasuredDimension(width, (int) Math.ceil(((float) width) * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth()));
        }
    }
}
