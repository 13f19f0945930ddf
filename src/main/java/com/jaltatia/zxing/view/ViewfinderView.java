/*
 * Draws the scan overlay over the preview and redraws it every 30 ms. The window comes from
 * setFrameRect when one was given, converted from screen into view coordinates; otherwise it is
 * CameraManager's framing rectangle. With neither, nothing is drawn and the redraw loop stops.
 * Candidate points come from the decode thread through addPossibleResultPoint; each is drawn on
 * the next frame and then discarded.
 */
package com.jaltatia.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.jaltatia.zxing.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Laid over the camera preview of the scan screen (the classic zxing barcode scanner's
 * ViewfinderView): darkens everything outside the scan window, frames the window with corner
 * marks, runs a scan line through it and shows the points the decoder thinks it has found.
 */
public final class ViewfinderView extends View {
    private static final long ANIMATION_DELAY = 30L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int maskColor = 0x60000000;
    private final int frameColor = 0xFF1A73E8;
    private final int pointColor = 0xC0FFBD21;
    /**
     * Replaced by a fresh list when drawn, so each point shows for one frame; the decode thread
     * adds to it under the list's own lock.
     */
    private List<ResultPoint> possibleResultPoints = new ArrayList<>();
    /**
     * -1 lies above any window, so the first draw starts the line at the top edge.
     */
    private int scanLineTop = -1;
    /**
     * Held in screen coordinates and converted on every draw, because the view's position on
     * screen may change.
     */
    private Rect frameRect;

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager manager = CameraManager.get();
        Rect frame = getFrame(manager);
        if (frame == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();

        paint.setColor(maskColor);
        // Four bands cover everything outside the window: full-width above and below it, and the
        // strips to its left and right.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(frameColor);
        // Corner arms are a twelfth of the window width but at least 8 px; e.g. an 800 px window
        // gets 66 px arms, 6 px thick.
        int corner = Math.max(8, frame.width() / 12);
        int thick = 6;
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        // The line moves 5 px per draw, about 166 px per second at 30 ms per draw, and jumps back
        // to the top once it is within 2 px of the bottom.
        if (scanLineTop < frame.top || scanLineTop >= frame.bottom - 2) {
            scanLineTop = frame.top;
        } else {
            scanLineTop += 5;
        }
        canvas.drawRect(frame.left + thick, scanLineTop, frame.right - thick, scanLineTop + 2, paint);

        List<ResultPoint> points = possibleResultPoints;
        if (!points.isEmpty()) {
            // Swapping in a new list first sends points added during drawing to the next frame, so
            // this list is not changed while it is read.
            possibleResultPoints = new ArrayList<>();
            paint.setColor(pointColor);
            // Points are in the pixel space of the cropped preview window, so they are scaled by
            // window size over preview-window size; e.g. a window 840 px tall over a crop 689 px
            // tall gives 1.22.
            Rect preview = manager != null ? manager.getFramingRectInPreview() : frame;
            float scaleX = preview.width() > 0 ? frame.width() / (float) preview.width() : 1f;
            float scaleY = preview.height() > 0 ? frame.height() / (float) preview.height() : 1f;
            // The decode thread may still hold this list from before the swap, so the loop takes
            // the same lock as addPossibleResultPoint.
            synchronized (points) {
                for (ResultPoint point : points) {
                    canvas.drawCircle(frame.left + point.getX() * scaleX, frame.top + point.getY() * scaleY, 6f, paint);
                }
            }
        }
        // Only the window area is redrawn; the mask outside it does not change between frames.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    /**
     * The scan window given in screen coordinates (a placeholder's global visible rect); it is
     * drawn instead of the camera manager's frame.
     */
    public void setFrameRect(Rect rect) {
        // Copied, so later changes to the caller's Rect do not move the window.
        frameRect = rect == null ? null : new Rect(rect);
        invalidate();
    }

    private Rect getFrame(CameraManager manager) {
        if (frameRect != null) {
            Rect local = new Rect();
            // Subtracting the view's own screen origin turns the screen rectangle into view
            // coordinates; e.g. a placeholder at (100, 500) over a view at (0, 200) is drawn at
            // (100, 300).
            getGlobalVisibleRect(local);
            Rect frame = new Rect(frameRect);
            frame.offset(-local.left, -local.top);
            return frame;
        }
        return manager != null ? manager.getFramingRect() : null;
    }

    public void drawViewfinder() {
        possibleResultPoints = new ArrayList<>();
        invalidate();
    }

    public void addPossibleResultPoint(ResultPoint point) {
        List<ResultPoint> points = possibleResultPoints;
        synchronized (points) {
            points.add(point);
            // Past 20 points the oldest are dropped down to the 10 newest; e.g. the 21st add
            // clears the first 11.
            if (points.size() > 20) {
                points.subList(0, points.size() - 10).clear();
            }
        }
    }
}
