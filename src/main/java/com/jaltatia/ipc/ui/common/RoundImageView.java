/*
 * Clips every draw of the image to a rounded rectangle the size of the view. The radius starts at
 * 8 dp and can be set in pixels, and the clip path is rebuilt on each onDraw from the current
 * width and height.
 */
package com.jaltatia.ipc.ui.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view whose picture is clipped to rounded corners (face and people album thumbnails).
 */
public class RoundImageView extends AppCompatImageView {
    private static final float DEFAULT_RADIUS_DP = 8f;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();
    private float radius;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Example: at a display density of 2 the default 8 dp becomes 16 pixels.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_RADIUS_DP,
                getResources().getDisplayMetrics());
    }

    /** Corner radius in pixels. */
    public void setRadius(float radius) {
        this.radius = radius;
        // Redraws so the new radius takes effect.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        // The path and rectangle are fields reused on every draw rather than allocated each time.
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The clip is restored afterwards so it does not apply to anything drawn after the image.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
