package com.jaltatia.ipc.ui.message;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view driven by two matrices: baseMatrix holds the fit-to-view transform computed once on
 * layout, and suppMatrix accumulates pinch, drag and double-tap zoom on top of it. The scale type
 * is forced to MATRIX so the image matrix is applied as set.
 */
public class MessageMatrixImageView extends AppCompatImageView implements ViewTreeObserver.OnGlobalLayoutListener {

    private MessagePanelListener doubleTapListener;
    private Refreshable singleTapListener;
    class MatrixTouchListener implements OnTouchListener {

        private PointF lastPoint = new PointF();
        /**
         * Touch mode: 1 drags with one finger, 0 pinches after a second finger lands, 2 is idle
         * after up or cancel. The initial -1 ignores moves until the first down.
         */
        private int touchMode = -1;

        private float span;
        private float lastSpan;

        private float focusX;
        private float focusY;

        // Scale the image.
        private void scaleImage(MotionEvent event) {

            // spacing() reads pointers 0 and 1, so a single-finger move must not reach it.
            if (event.getPointerCount() == 1) {
                return;
            }

            span = spacing(event);
            // The factor is relative to the previous move event, not to the gesture start. For
            // example, fingers going from 200px apart to 220px give a 1.1 step.
            float scale = span / lastSpan;

            lastSpan = span;

            float curScale = getScale();

            // Clamp the resulting total scale to between fitScale and six times fitScale. For
            // example, with fitScale 0.5 and current scale 2.9, a 1.1 step is cut to 3.0 / 2.9.
            if (curScale * scale < fitScale) {
                scale = fitScale / curScale;
            }

            if (curScale * scale > fitScale * 6) {
                scale = (fitScale * 6) / curScale;
            }


            // Scales about the midpoint recorded at pointer-down, so the focus stays fixed for the
            // whole pinch even as the fingers drift.
            suppMatrix.postScale(scale, scale, focusX, focusY);

            setImageMatrix(suppMatrix);
            constrainImage();
        }

        // Translate the image.
        private void translateImage(MotionEvent event) {

            float deltaX = event.getX() - lastPoint.x;
            float deltaY = event.getY() - lastPoint.y;

            // The last point is updated before the drawable check, so a drag does not jump once an
            // image appears.
            lastPoint.set(event.getX(), event.getY());

            if (getDrawable() == null) {
                return;
            }

            suppMatrix.postTranslate(deltaX, deltaY);
            setImageMatrix(suppMatrix);

            constrainImage();
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // The matrix is applied once on the first touch, in case another matrix was set after
            // layout.
            if (firstTouch) {
                firstTouch = false;
                setImageMatrix(baseMatrix);
            }

            int fingerCount = event.getPointerCount();
            float sumX = 0;
            float sumY = 0;

            for (int i = 0; i < fingerCount; i++) {
                sumX += event.getX(i);
                sumY += event.getY(i);
            }

            float midX = sumX / fingerCount;
            float midY = sumY / fingerCount;

            // The result is discarded.
            getDisplayRect(getImageMatrix());

            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    touchMode = 1;
                    lastPoint.set(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A second finger switches to pinch mode. Lifting one finger of a pinch does
                    // not return to drag mode, because ACTION_POINTER_UP is not handled.
                    touchMode = 0;
                    lastSpan = spacing(event);
                    focusX = midX;
                    focusY = midY;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    touchMode = 2;
                    break;
                case MotionEvent.ACTION_UP:
                    touchMode = 2;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Pinch is ignored while a double-tap animation runs, since both write to
                    // suppMatrix.
                    if (touchMode == 0 && !animating) {
                        if (doubleTapListener != null) {
                            doubleTapListener.reset();
                        }
                        scaleImage(event);
                    } else if (touchMode == 1) {
                        translateImage(event);
                    }
                    break;
            }

            // Every event also goes to the gesture detector, so taps and double taps are
            // recognised alongside drag and pinch.
            return gestureDetector.onTouchEvent(event);
        }

        // Get spacing between fingers.
        private float spacing(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }

        public boolean isScaled() {
            // Exact float comparison. Any scale left over from clamping or animation counts as
            // scaled.
            return getScale() != fitScale;
        }

        // Double tap and zoom the mapArea of view.
        public void zoomToPoint(final float x, final float y) {

            if (animating) {
                return;
            }

            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f)
                    .setDuration(500);

            valueAnimator.removeAllUpdateListeners();

            // Toggles between the fit scale and a zoom that makes the image as tall as the view,
            // using maxZoomRatio from onGlobalLayout.
            if (getScale() == fitScale) {
                animateZoom(valueAnimator, x, y, getScale(), fitScale * maxZoomRatio);
            } else {
                animateZoom(valueAnimator, x, y, getScale(), fitScale);
            }

            bindAnimationState(valueAnimator);
            valueAnimator.start();
        }

        /**
         * Re-centres the image on any axis where it is smaller than the view. On any axis where it
         * is larger, it pulls the nearer edge back so no gap shows inside the view.
         */
        private void constrainImage() {

            RectF rf = getDisplayRect(getImageMatrix());

            float final_deltaX = 0;
            float final_deltaY = 0;

            float viewwidth = getWidth();
            float viewheight = getHeight();

            // The image is narrower than the view.
            if (rf.width() < viewwidth) {
                // Shifts the right edge so the image is centred. For example, with a 300px-wide
                // image, right edge 500 and view width 1000: -500 + 500 + 150 = 150, giving left
                // 350 and right 650.
                final_deltaX = -rf.right + viewwidth * 0.5f + rf.width() * 0.5f;
            }

            // The image is wider than the view.
            if (rf.width() >= viewwidth) {
                if (rf.left > 0) {
                    final_deltaX = -rf.left;
                }

                if (rf.right < viewwidth) {
                    final_deltaX = viewwidth - rf.right;
                }
            }

            // The image is shorter than the view.
            if (rf.height() < viewheight) {
                final_deltaY = -rf.bottom + viewheight * 0.5f + rf.height() * 0.5f;
            }

            // The image is higher than the view.
            if (rf.height() >= viewheight) {
                if (rf.top > 0) {
                    final_deltaY = -rf.top;
                }

                if (rf.bottom < viewheight) {
                    final_deltaY = viewheight - rf.bottom;
                }
            }

            suppMatrix.postTranslate(final_deltaX, final_deltaY);
            setImageMatrix(suppMatrix);
        }

        private void bindAnimationState(ValueAnimator valueAnimator) {

            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Cancel does not clear the flag, because ValueAnimator also calls
                    // onAnimationEnd after a cancel.
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        private void animateZoom(ValueAnimator valueAnimator, final float x, final float y,
                                            final float startScale, final float endScale) {

            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {

                    float currentValue = (float) valueAnimator.getAnimatedValue();
                    // Each frame computes the target absolute scale and divides by the current
                    // one. This keeps frame steps from compounding. For example, going from 1 to 3
                    // at 0.5 when the current scale is 1.5 gives a step of 2 / 1.5.
                    float scale = (startScale + (endScale - startScale) * currentValue) / getScale();

                    suppMatrix.postScale(scale, scale, x, y);
                    setImageMatrix(suppMatrix);

                    // On the last frame, the scale is brought up to endScale if it is still short.
                    // This check only corrects undershoot.
                    if (currentValue == 1.0f) {

                        if (getScale() < endScale) {
                            scale = endScale / getScale();

                            suppMatrix.postScale(scale, scale, x, y);
                            setImageMatrix(suppMatrix);
                        }
                    }

                    constrainImage();
                }
            });
        }
    }

    private class MatrixGestureListener extends GestureDetector.SimpleOnGestureListener {

        private final MatrixTouchListener touchListener;

        public MatrixGestureListener(MatrixTouchListener touchListener) {
            this.touchListener = touchListener;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Throws if no single-tap listener has been set.
            singleTapListener.refresh();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (doubleTapListener != null) {
                // When a panel listener exists, it decides whether the double tap may zoom. The
                // menu state then follows the new scale.
                if (doubleTapListener.onScroll(e.getX(), e.getY())) {
                    touchListener.zoomToPoint(e.getX(), e.getY());
                    doubleTapListener.setMenuEnabled(touchListener.isScaled());
                }
            } else {
                touchListener.zoomToPoint(e.getX(), e.getY());
            }
            return true;
        }
    }

    /**
     * Stays 1 until the first layout fit, so a double tap before then zooms to the fit scale only.
     */
    private float maxZoomRatio = 1.f;
    private MatrixTouchListener touchListener;
    private GestureDetector gestureDetector;
    private Matrix baseMatrix = new Matrix();
    private Matrix suppMatrix = new Matrix();
    private boolean needsFit = true;
    private boolean firstTouch = true;
    private float fitScale = 1.f;
    private boolean animating = false;

    public MessageMatrixImageView(Context context) {
        this(context, null);
    }

    public MessageMatrixImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageMatrixImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.MATRIX);

        touchListener = new MatrixTouchListener();
        setOnTouchListener(touchListener);

        gestureDetector = new GestureDetector(getContext(), new MatrixGestureListener(touchListener));

        // Matrix state is not saved across view state restoration. A fresh fit happens on each
        // layout.
        setSaveEnabled(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    public final float getScale() {

        Matrix matrix = getImageMatrix();
        float[] matrixValues = new float[9];

        matrix.getValues(matrixValues);

        // Reads only the x scale. This is valid because every scale in this class is uniform and
        // no rotation is applied.
        return matrixValues[Matrix.MSCALE_X];
    }

    @Override
    public void onGlobalLayout() {
        // Fits only once. Drawable or size changes after that are not re-fitted.
        if (needsFit == false) {
            return;
        }

        Drawable d = getDrawable();
        if (d == null) {
            return;
        }

        int intrinsicWidth = d.getIntrinsicWidth();
        int intrinsicHeigth = d.getIntrinsicHeight();

        float factor;

        // If only one side overflows, scale by that side. Otherwise take the smaller ratio, which
        // enlarges small images to fit.
        if (intrinsicWidth > getWidth() && intrinsicHeigth <= getHeight()) {
            factor = getWidth() * 1f / intrinsicWidth;
        } else if (intrinsicHeigth > getHeight() && intrinsicWidth <= getWidth()) {
            factor = getHeight() * 1f / intrinsicHeigth;
        } else {
            factor = Math.min(getWidth() * 1f / intrinsicWidth, getHeight() * 1f / intrinsicHeigth);
        }

        fitScale = factor;

        // Centre the image first, then scale it about the view centre. Integer division can leave
        // the image half a pixel off.
        baseMatrix.setTranslate((getWidth() - intrinsicWidth) / 2, (getHeight() - intrinsicHeigth) / 2);
        baseMatrix.postScale(factor, factor, getWidth() / 2, getHeight() / 2);

        setImageMatrix(baseMatrix);
        suppMatrix.set(baseMatrix);
        needsFit = false;

        // The ratio that makes the fitted image as tall as the view. For example, an 800px view
        // with a 400px-high fitted image gives 2.
        maxZoomRatio = getHeight() * 1.0f / getDisplayRect(suppMatrix).height();
    }

    public void setMessageDetailDoubleTapListener(MessagePanelListener listener) {
        this.doubleTapListener = listener;
    }

    public void setMessageDetailSingleTapListener(Refreshable listener) {
        this.singleTapListener = listener;
    }

    public boolean isAtLeftEdge() {

        RectF rf = getDisplayRect(suppMatrix);
        RectF maxRect = getDisplayRect(baseMatrix);

        // Compares against the fitted bounds, not the view bounds.
        return rf.left >= maxRect.left;
    }

    public boolean isAtRightEdge() {

        RectF rf = getDisplayRect(suppMatrix);
        RectF maxRect = getDisplayRect(baseMatrix);

        return rf.right <= maxRect.right;
    }

    public boolean isZoomed() {
        return getScale() > fitScale;
    }

    public boolean containsPoint(float x, float y) {

        RectF rect = getDisplayRect(suppMatrix);

        if (x < rect.left || x > rect.right) {
            return false;
        }

        if (y < rect.top || y > rect.bottom) {
            return false;
        }

        return true;
    }

    private RectF getDisplayRect(Matrix matrix) {

        RectF rf = new RectF();
        Drawable d = getDrawable();

        if (d != null) {
            rf.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rf);
        }

        return rf;
    }
}
