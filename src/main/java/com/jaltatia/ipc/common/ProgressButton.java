package com.jaltatia.ipc.common;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatTextView;

import com.fast.ipc.R;

import java.util.Locale;

/**
 * 自定义带进度填充的按钮控件
 */
public class ProgressButton extends AppCompatTextView {

    /**
     * Fill level as a percentage of the view width, from 0 to 100.
     */
    private float progress;

    public static final int PROGRESS_STYLE_DEFAULT = 0;
    /**
     * 按钮的样式，呈现扇形进度
     */
    public static final int PROGRESS_STYLE_SECTOR = 1;

    private int style;
    private int activeColor;
    private float cornerRadiusX;
    private float cornerRadiusY;
    private Paint paint;
    private String progressFormat;
    private ObjectAnimator animator;
    private RectF rect;
    private Path path;
    private RectF arcRect;

    public ProgressButton(Context context) {
        super(context);
        init(context, null);
    }

    // 由属性动画通过 "progress" 属性名调用
    @Keep
    private void setProgress(float progress) {
           updateProgress(progress,false);
    }

    /**
     * Paint and shapes are allocated once here and reused by every onDraw.
     */
    protected void init(Context context, AttributeSet attrs) {
        paint    = new Paint();
        rect     = new RectF();
        path     = new Path();
        arcRect  = new RectF();
        if (attrs == null) {
            return;
        }
        readAttributes(context, attrs);
    }

    protected void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray attributes  = context.obtainStyledAttributes(attrs,R.styleable.ProgressButton);
        int              attr_length = attributes.length();

        for (int i = 0; i < attr_length; i++) {
            int attr_index = attributes.getIndex(i);
            switch (attr_index) {
                // Indices follow the order of R.styleable.ProgressButton: color, progress, corner
                // radius X, corner radius Y, style. Progress defaults to 100, which means fully
                // filled.
                case R.styleable.ProgressButton_progressButton_a_activeColor:
                    activeColor = attributes.getColor(attr_index, getResources().getColor(R.color.blue_dark));
                    break;
                case R.styleable.ProgressButton_progressButton_b_progress:
                    progress = attributes.getInt(attr_index, 100);
                    break;

                case R.styleable.ProgressButton_progressButton_c_cornerRadiusX:
                    cornerRadiusX = attributes.getDimension(attr_index, 5);
                    break;

                case R.styleable.ProgressButton_progressButton_d_cornerRadiusY:
                    cornerRadiusY = attributes.getDimension(attr_index, 5);
                    break;
                case R.styleable.ProgressButton_progressButton_e_style:
                    style = attributes.getInt(attr_index, PROGRESS_STYLE_DEFAULT);
                    break;

            }
        }
        attributes.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops setProgress callbacks once the view is off screen. The next
        // animateProgress call creates a new animator.
        if(animator != null){
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        this.paint.setColor(activeColor);
        path.reset();
        path.setFillType(Path.FillType.EVEN_ODD);

        // Width example: with a width of 200 and progress 25, the fill is 50 px wide.
        float t_width  = getWidth() * progress / 100;
        float t_height = getHeight();
        arcRect.set(0, 0, t_height * 1, t_height);
        // Sector style with a fill no wider than a quarter of the height draws only a thin arc
        // sliver. With a height of 40, that covers fills up to 10 px. This avoids a rounded
        // rectangle narrower than its corners.
        if (style == PROGRESS_STYLE_SECTOR && t_width <= t_height / 4) {
            path.moveTo(t_height / 4, (float) (t_height * 0.1));
            path.lineTo(t_height / 4, (float) (t_height * 0.9));
            path.arcTo(arcRect, 120, 120);
            canvas.drawPath(path, paint);
            super.onDraw(canvas);
            return;
        }
        // Below half the height, the fill is drawn as a half-disc cap instead of a rectangle.
        if (style == PROGRESS_STYLE_SECTOR && t_width < t_height / 2) {
            path.moveTo(t_height / 2, 0);
            path.lineTo(t_height / 2, t_height);
            path.arcTo(arcRect, 90, 180);
            canvas.drawPath(path, paint);
        } else {
            rect.set(0, 0, t_width, t_height);
            canvas.drawRoundRect(rect, cornerRadiusX, cornerRadiusY, paint);
        }
        // The text is drawn last so it stays on top of the fill.
        super.onDraw(canvas);
    }

    public void setActiveColor(int color) {
        this.activeColor = getResources().getColor(color);
        invalidate();
    }

    public void setProgressManually(int targetProgress) {
        updateProgress(targetProgress, true);
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ProgressButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Only formats containing %d are accepted, because progress is passed as an int. The caller
     * must not pass null.
     */
    public boolean setProgressFormat(String format) {
        if (!format.contains("%d")) {
            return false;
        }
        this.progressFormat = format;
        return true;
    }

    public void animateProgress(int targetProgress, int animateDuration) {

        // The target is clamped to 0..100. A running animation is cancelled and restarted from the
        // current progress, so the fill never jumps.
        targetProgress = Math.max(0, Math.min(100, targetProgress));
        if (animator == null) {
            animator = ObjectAnimator.ofFloat(this, "progress", progress, targetProgress);
            animator.setInterpolator(new LinearInterpolator());
        } else {
            animator.cancel();
            animator.setFloatValues(progress, targetProgress);
        }
        animator.setDuration(animateDuration);
        animator.start();
    }

    public void updateProgress(float newProgress, boolean forceInvalidate) {
        // Only the upper bound is enforced here; negative values pass through.
        this.progress = Math.min(100, newProgress);

        // A forced update also stops any running animation, so a manual value is not overwritten.
        if(forceInvalidate){
            if(animator != null){
                animator.cancel();
            }
            invalidate();
        }else if(!TextUtils.isEmpty(progressFormat)){
            // When a format is set, setText triggers the redraw, so no explicit invalidate is
            // needed.
            setText(String.format(Locale.getDefault(),progressFormat,(int)progress));
        }else{
            invalidate(); // draw progress on canvas
        }
    }

    public void resetProgress(){
        // Reset means fully filled, not empty.
        updateProgress(100,true);
    }
}
