/*
 * One Matrix maps the source bitmap into view coordinates. The ImageView draws through it, touch
 * gestures edit it in place, and clip renders the framed part through a copy of it. The square
 * frame is rebuilt from the view size on each size change and on each fit. dispatchDraw paints the
 * dimming mask and the border over the child. Nothing can be clipped until setImageSrc has decoded
 * a picture.
 */
package com.jaltatia.ipc.ui.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Shows a picture that can be dragged and pinched under a fixed clip frame, and cuts out what lies
 * inside the frame. Clip type 3 (the face album's) uses a round frame; other types a square one.
 */
public class ClipViewLayout extends FrameLayout {
    /**
     * Share of the shorter side left free on each side of the frame, so the frame takes 80% of
     * that side.
     */
    private static final float FRAME_MARGIN_RATIO = 0.1f;
    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private final PointF lastPoint = new PointF();
    /**
     * Finger spacing at the last pinch step; 0 means no baseline yet, so the next two-finger move
     * only records one.
     */
    private float lastDistance;
    private int clipType;
    private Bitmap source;

    public ClipViewLayout(Context context) {
        this(context, null);
    }

    public ClipViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        // MATRIX makes the ImageView draw through setImageMatrix, so the shared matrix alone
        // places the picture.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Alpha 160 of 255 dims what lies outside the frame.
        maskPaint.setColor(Color.argb(160, 0, 0, 0));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public void setClipType(int clipType) {
        this.clipType = clipType;
        invalidate();
    }

    /** Loads the picture from the uri and fits it to the clip frame; an unreadable uri shows nothing. */
    public void setImageSrc(Uri uri) {
        if (uri == null) {
            return;
        }
        // The stream is closed even when decoding throws, and any failure leaves source null and
        // the ImageView empty.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            source = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            source = null;
        }
        imageView.setImageBitmap(source);
        // Before the first layout the width is 0 and the frame can't be sized, so the fit is
        // posted to run later.
        if (getWidth() > 0) {
            fitImage();
        } else {
            post(this::fitImage);
        }
    }

    private void updateFrame() {
        // Example: a 1000 x 1600 view gives size 800, left 100 and top 400, so the frame runs from
        // 100,400 to 900,1200.
        float size = Math.min(getWidth(), getHeight()) * (1 - 2 * FRAME_MARGIN_RATIO);
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        frame.set(left, top, left + size, top + size);
    }

    private void fitImage() {
        updateFrame();
        matrix.reset();
        if (source != null && source.getWidth() > 0 && source.getHeight() > 0) {
            // The picture covers the frame at least, centred on it.
            float scale = Math.max(frame.width() / source.getWidth(), frame.height() / source.getHeight());
            // Example: a 4000 x 3000 bitmap under an 800 px frame scales by max(0.2, 0.267) =
            // 0.267 to 1067 x 800. The translate then centres it, so each side overhangs by about
            // 133 px.
            matrix.postScale(scale, scale);
            matrix.postTranslate(frame.centerX() - source.getWidth() * scale / 2f,
                    frame.centerY() - source.getHeight() * scale / 2f);
        }
        imageView.setImageMatrix(matrix);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateFrame();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distance(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float d = distance(event);
                    // A step is skipped when either spacing is 0; fingers going from 200 to 300 px
                    // apart scale by 1.5 about the frame's centre.
                    if (lastDistance > 0 && d > 0) {
                        float scale = d / lastDistance;
                        matrix.postScale(scale, scale, frame.centerX(), frame.centerY());
                    }
                    lastDistance = d;
                } else {
                    matrix.postTranslate(event.getX() - lastPoint.x, event.getY() - lastPoint.y);
                    lastPoint.set(event.getX(), event.getY());
                }
                imageView.setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays becomes the drag origin, so the picture doesn't jump when
                // that one finger goes on dragging.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastPoint.set(event.getX(remaining), event.getY(remaining));
                lastDistance = 0;
                break;
            default:
                break;
        }
        return true;
    }

    private static float distance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Path mask = new Path();
        // Even-odd fill turns the frame shape into a hole in the full-view rectangle, so only the
        // outside is dimmed.
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (clipType == 3) {
            mask.addOval(frame, Path.Direction.CW);
            canvas.drawPath(mask, maskPaint);
            canvas.drawOval(frame, borderPaint);
        } else {
            mask.addRect(frame, Path.Direction.CW);
            canvas.drawPath(mask, maskPaint);
            canvas.drawRect(frame, borderPaint);
        }
    }

    /** What lies inside the frame, scaled to width x height; null when there is no picture. */
    public Bitmap clip(int width, int height) {
        if (source == null || frame.width() <= 0 || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // Moves the frame's top-left corner to the origin and stretches the frame to the output
        // size. With a frame from 100,400 to 900,1200 and a 400 x 400 output, view point 500,800
        // lands on 200,200.
        Matrix m = new Matrix(matrix);
        m.postTranslate(-frame.left, -frame.top);
        m.postScale(width / frame.width(), height / frame.height());
        // Filtering smooths the resampling, and any part of the output the picture doesn't cover
        // stays transparent.
        canvas.drawBitmap(source, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
