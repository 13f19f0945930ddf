package com.jaltatia.ipc.ui.preview.panorama;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import app.device.DeviceUtils;

import com.fast.ipc.R;

/**
 * Draws a dark fade on the left and right edges and four corner marks. Its size is set only
 * through setSize, never by the parent.
 */
public class PanoramaSettingRectView extends View {
    private Bitmap cornerLeftTop;
    private Bitmap cornerLeftBottom;
    private Bitmap cornerRightTop;
    private Bitmap cornerRightBottom;

    private int verticalPadding = 0;
    private int horizontalPadding = 0;

    private int width;
    private int height;

    private int gradientWidth;
    private Paint leftPaint;
    private Paint rightPaint;
    private LinearGradient leftGradient;
    private LinearGradient rightGradient;
    private int[] gradientColors = new int[2];
    private float[] gradientPositions = new float[2];

    /**
     * The gradients depend on getWidth, so they are built on the first draw, once the width is
     * known. The flag is never reset, so a later width change keeps the old right gradient.
     */
    private boolean needsGradientUpdate = true;

    public PanoramaSettingRectView(Context context) {
        super(context);
        initResources(context);
    }

    public PanoramaSettingRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    private void initResources(Context context) {
        verticalPadding = DeviceUtils.dpToPx(8, context);
        horizontalPadding = DeviceUtils.dpToPx(16, context);
        gradientWidth = DeviceUtils.dpToPx(64, context);
        leftPaint = new Paint();
        rightPaint = new Paint();

        gradientColors[0] = getResources().getColor(R.color.black);
        gradientPositions[0] = 0;
        gradientColors[1] = getResources().getColor(R.color.black_00);
        gradientPositions[1] = 1;

        cornerLeftBottom = BitmapFactory.decodeResource(getResources(), R.drawable.panorama_rect_left_botom);
        cornerLeftTop = BitmapFactory.decodeResource(getResources(), R.drawable.panorama_rect_left_top);
        cornerRightTop = BitmapFactory.decodeResource(getResources(), R.drawable.panorama_rect_right_top);
        cornerRightBottom = BitmapFactory.decodeResource(getResources(), R.drawable.panorama_rect_right_bottom);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (needsGradientUpdate) {
            leftGradient = new LinearGradient(0, 0, gradientWidth, 0, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
            leftPaint.setShader(leftGradient);
            // This runs from the right edge inward, so both sides fade from black at the border to
            // black_00 toward the center.
            rightGradient = new LinearGradient(getWidth(), 0, getWidth() - gradientWidth, 0, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
            rightPaint.setShader(rightGradient);
            needsGradientUpdate = false;
        }
        canvas.drawRect(0, 0, gradientWidth, height, leftPaint);
        canvas.drawRect(getWidth() - gradientWidth, 0, getWidth(), height, rightPaint);
        canvas.drawBitmap(cornerLeftTop, horizontalPadding, verticalPadding / 2, null);
        // Bottom corners use horizontalPadding as their height offset from the bottom edge. The
        // right corners sit horizontalPadding*2 in from the right edge, which assumes each corner
        // bitmap is about horizontalPadding in size.
        canvas.drawBitmap(cornerLeftBottom, horizontalPadding, getHeight() - horizontalPadding - verticalPadding / 2, null);
        canvas.drawBitmap(cornerRightTop, getWidth() - horizontalPadding * 2, verticalPadding / 2, null);
        canvas.drawBitmap(cornerRightBottom, getWidth() - horizontalPadding * 2, getHeight() - horizontalPadding - verticalPadding / 2, null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored. The view is 0×0 until setSize is called.
        setMeasuredDimension(width, height);
    }
}
