/*
 * Draws a plain View as two rectangles each frame: a translucent fill and a stroked border in the
 * same colour. setActive changes the alpha of both paints and redraws. setCanBeEdit only turns
 * clickability on or off, and the parent sets position and size through layout params.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * One detection region over the preview snapshot: a tinted rectangle with a border, filling the
 * bounds its layout params give it. The active region is drawn stronger.
 */
public class AreaView extends View {
    private final Paint fillPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean active;
    private boolean canBeEdit = true;

    public AreaView(Context context) {
        this(context, null);
    }

    public AreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border width is 1.5 dp turned into pixels. For example, at a display density of 2
        // the stroke is 3 px.
        borderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.5f,
                getResources().getDisplayMetrics()));
        updatePaints();
    }

    public void setActive(boolean active) {
        this.active = active;
        updatePaints();
        invalidate();
    }

    public boolean isActive() {
        return active;
    }

    /** Whether the user may move or resize the region. */
    public void setCanBeEdit(boolean canBeEdit) {
        this.canBeEdit = canBeEdit;
        setClickable(canBeEdit);
    }

    public boolean isCanBeEdit() {
        return canBeEdit;
    }

    private void updatePaints() {
        int color = Color.parseColor("#4A90E2");
        fillPaint.setColor(color);
        // Alpha 77 of 255 gives about a 30 % fill when active. Alpha 38 gives about 15 % when
        // inactive. The border is fully opaque when active and 153 (60 %) when inactive.
        fillPaint.setAlpha(active ? 77 : 38);
        borderPaint.setColor(color);
        borderPaint.setAlpha(active ? 255 : 153);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on its path, so moving the rectangle in by half the stroke width
        // keeps the whole border inside the view. With a 3 px stroke the border rectangle runs
        // from 1.5 to width − 1.5.
        float inset = borderPaint.getStrokeWidth() / 2f;
        canvas.drawRect(0, 0, getWidth(), getHeight(), fillPaint);
        canvas.drawRect(inset, inset, getWidth() - inset, getHeight() - inset, borderPaint);
    }
}
