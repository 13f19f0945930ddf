package com.jaltatia.ipc.ui.message;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class MessageScaleImageView extends AppCompatImageView {

    /**
     * 104dp converted to pixels and rounded. It is used as the minimum width.
     */
    private static final int minWidthPx = (int) (Resources.getSystem().getDisplayMetrics().density * 104.0F + 0.5F);

    public MessageScaleImageView(Context context) {
        this(context, null);
    }

    public MessageScaleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        float widthPx = Resources.getSystem().getDisplayMetrics().widthPixels;
        widthPx *= widthPercentage;
        // The width is 38.2% of the screen width, but never less than the 104dp floor.
        widthPx = Math.max(widthPx, minWidthPx);

        // Without an exact size, use a share of the screen width and a fixed aspect ratio.
        if (widthMode != MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {

            int internalWidthMeasureSpec = MeasureSpec.makeMeasureSpec((int) widthPx, MeasureSpec.EXACTLY);
            // The height is 0.5625 of the width, which is a 16:9 box.
            int internalHeightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (widthPx * heightPercentage), MeasureSpec.EXACTLY);

            super.onMeasure(internalWidthMeasureSpec, internalHeightMeasureSpec);

        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    private final static float widthPercentage = 0.382f;
    private final static float heightPercentage = 0.5625f;
}
