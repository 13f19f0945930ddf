package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;

/**
 * Overlay that draws an adjustable rectangle with corner handles and lets the user drag corners,
 * edges or the whole box, keeping it inside the view minus handleInset and no smaller than
 * hitTolerance per side.
 */
public class LimitedRectangularRegionView extends AppCompatImageView {
    private Paint paint, fillPaint, circlePaint;
    private int width, height;
    private PointF leftTop, rightTop, leftBottom, rightBottom;
    private float mWidth, mHeight;
    private float offsetX, offsetY;
    private int dragMode;
    private int dragEdge;
    private OnDragAndDropListener onDragAndDropListener;
    private static final int DRAG_MODE_CORNER_LEFT_TOP = 0;
    private static final int DRAG_MODE_CORNER_RIGHT_TOP = 1;
    private static final int DRAG_MODE_CORNER_LEFT_BOTTOM = 2;
    private static final int DRAG_MODE_CORNER_RIGHT_BOTTOM = 3;
    private static final int DRAG_MODE_LEFT_LINE = 4;
    private static final int DRAG_MODE_TOP_LINE = 5;
    private static final int DRAG_MODE_RIGHT_LINE = 6;
    private static final int DRAG_MODE_BOTTOM_LINE = 7;
    private static final int DRAG_MODE_CENTER = 8;
    private static final int DRAG_MODE_IDLE = 9;

    /**
     * Side of the square touch area around each corner; edges and center use the box size minus
     * this value.
     */
    public static final int HANDLE_TOUCH_RANGE = DeviceUtils.dpToPx(32, IPCApplication.instance);

    private int borderColor;
    private int borderWidth;
    private int handleColor;
    private int handleLength;
    private float hitTolerance;
    private int handleInset;
    private boolean interactive;

    public LimitedRectangularRegionView(Context context, AttributeSet attrs) {
        this(context,attrs, 0);
    }

    public LimitedRectangularRegionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LimitedRectangularRegionView);
        borderColor = getResources().getColor(R.color.red);
        borderWidth = DeviceUtils.dpToPx(2, getContext());
        handleColor = getResources().getColor(R.color.red);
        handleLength = DeviceUtils.dpToPx(10, getContext());
        hitTolerance = DeviceUtils.dpToPx(44, getContext());
        handleInset = DeviceUtils.dpToPx(2, getContext());
        interactive = true;
        for (int index = 0; index < array.length(); index++) {
            int attr = array.getIndex(index);
            switch (attr) {
                // Attribute indices follow the order of the styleable array, not declaration order
                // here.
                case R.styleable.LimitedRectangularRegionView_limitedRectangularRegionView_f_borderColor:
                    borderColor = array.getColor(attr, getResources().getColor(R.color.red));
                    break;
                case R.styleable.LimitedRectangularRegionView_limitedRectangularRegionView_g_borderWidth:
                    borderWidth = array.getDimensionPixelOffset(attr, DeviceUtils.dpToPx(2, getContext()));
                    break;
                case R.styleable.LimitedRectangularRegionView_limitedRectangularRegionView_b_handleColor:
                    handleColor = array.getColor(attr, getResources().getColor(R.color.red));
                    break;
                case R.styleable.LimitedRectangularRegionView_limitedRectangularRegionView_d_handleLength:
                    handleLength = array.getDimensionPixelOffset(attr, DeviceUtils.dpToPx(10, getContext()));
                    break;
                case R.styleable.LimitedRectangularRegionView_limitedRectangularRegionView_e_hitTolerance:
                    hitTolerance = array.getDimensionPixelOffset(attr, DeviceUtils.dpToPx(44, getContext()));
                    break;
                case R.styleable.LimitedRectangularRegionView_limitedRectangularRegionView_c_handleInset:
                    handleInset = array.getDimensionPixelOffset(attr, DeviceUtils.dpToPx(2, getContext()));
                    break;
                case R.styleable.LimitedRectangularRegionView_limitedRectangularRegionView_a_interactive:
                    interactive = array.getBoolean(attr,true);
                    break;
                default:
                    break;
            }
        }
        array.recycle();

        // 3 means no axis of a corner drag is pinned.
        dragMode = DRAG_MODE_IDLE;
        dragEdge = 3;
        offsetX = 0;
        offsetY = 0;

        paint = new Paint(Paint.DITHER_FLAG);
        paint.setColor(borderColor);
        paint.setAntiAlias(true);

        fillPaint = new Paint(Paint.DITHER_FLAG);
        fillPaint.setColor(getResources().getColor(R.color.black_40));
        fillPaint.setAntiAlias(true);

        circlePaint = new Paint(Paint.DITHER_FLAG);
        circlePaint.setColor(handleColor);
        circlePaint.setAntiAlias(true);

        leftTop = new PointF();
        rightTop = new PointF();
        leftBottom = new PointF();
        rightBottom = new PointF();
    }

    // Returns true when the move would bring the dragged part closer than hitTolerance to the opposite side.
    private boolean isHitDragArea(float tx, float ty) {
        boolean hitX = false;
        boolean hitY = false;
        if (dragMode == DRAG_MODE_CORNER_LEFT_TOP) {
            hitX = (rightTop.x - tx) <= hitTolerance;
            hitY = (leftBottom.y - ty) <= hitTolerance;
            setDragEdge(hitX, hitY);
        } else if (dragMode == DRAG_MODE_CORNER_RIGHT_TOP) {
            hitX = (tx - leftTop.x) <= hitTolerance;
            hitY = (rightBottom.y - ty) <= hitTolerance;
            setDragEdge(hitX, hitY);
        } else if (dragMode == DRAG_MODE_CORNER_LEFT_BOTTOM) {
            hitX = (rightBottom.x - tx) <= hitTolerance;
            hitY = (ty - leftTop.y) <= hitTolerance;
            setDragEdge(hitX, hitY);
        } else if (dragMode == DRAG_MODE_CORNER_RIGHT_BOTTOM) {
            hitX = (tx - leftBottom.x) <= hitTolerance;
            hitY = (ty - rightTop.y) <= hitTolerance;
            setDragEdge(hitX, hitY);
        } else if (dragMode == DRAG_MODE_TOP_LINE && ty >= rightBottom.y - hitTolerance) {
            return true;
        } else if (dragMode == DRAG_MODE_LEFT_LINE && tx >= rightBottom.x - hitTolerance) {
            return true;
        } else if (dragMode == DRAG_MODE_BOTTOM_LINE && ty <= leftTop.y + hitTolerance) {
            return true;
        } else if (dragMode == DRAG_MODE_RIGHT_LINE && tx <= leftBottom.x + hitTolerance) {
            return true;
        } else {
            dragEdge = 3;
        }
        // Corner modes report a block only when both axes are too close (dragEdge 2); a single
        // close axis is pinned instead in the move handler.
        return dragEdge == 2;
    }

    private boolean isInsideBounds(float tx, float ty) {
        return tx >= handleInset && tx <= (width - handleInset) &&
                ty >= handleInset && ty <= (height - handleInset);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Non-interactive boxes use a fixed 1dp border and skip the handles below.
        int realBorderWidth = interactive ? borderWidth : DeviceUtils.dpToPx(1, getContext());

        paint.setColor(borderColor);
        // The four bars are drawn inward from the corners so the border stays inside the region.
        canvas.drawRect(leftTop.x, leftTop.y, rightTop.x, rightTop.y + realBorderWidth, paint);
        canvas.drawRect(leftTop.x, leftTop.y + realBorderWidth, leftBottom.x + realBorderWidth,
                leftBottom.y, paint);
        canvas.drawRect(leftBottom.x + realBorderWidth, leftBottom.y - realBorderWidth,
                rightBottom.x, rightBottom.y,
                paint);
        canvas.drawRect(rightTop.x - realBorderWidth, rightTop.y + realBorderWidth,
                rightBottom.x, rightBottom.y - realBorderWidth,
                paint);

        // The fill color is reset here on every draw, replacing the one set in the constructor.
        fillPaint.setColor(getResources().getColor(R.color.red_12));
        canvas.drawRect(leftTop.x, leftTop.y, rightBottom.x, rightBottom.y, fillPaint);
        
        if(!interactive){
            return;
        }

        // Each corner gets two bars forming an L, shifted outward by handleInset and handleLength
        // long.
        canvas.drawRect(leftTop.x - handleInset, leftTop.y - handleInset, leftTop.x - handleInset + handleLength,
                leftTop.y, circlePaint);
        canvas.drawRect(leftTop.x - handleInset, leftTop.y, leftTop.x, leftTop.y - handleInset + handleLength,
                circlePaint);
        canvas.drawRect(rightTop.x + handleInset - handleLength, rightTop.y - handleInset, rightTop.x + handleInset,
                rightTop.y, circlePaint);
        canvas.drawRect(rightTop.x, rightTop.y, rightTop.x + handleInset, rightTop.y - handleInset + handleLength,
                circlePaint);
        canvas.drawRect(leftBottom.x - handleInset, leftBottom.y + handleInset - handleLength, leftBottom.x,
                leftBottom.y + handleInset, circlePaint);
        canvas.drawRect(leftBottom.x, leftBottom.y, leftBottom.x - handleInset + handleLength, leftBottom.y + handleInset,
                circlePaint);
        canvas.drawRect(rightBottom.x + handleInset - handleLength, rightBottom.y,
                rightBottom.x + handleInset, rightBottom.y + handleInset,
                circlePaint);
        canvas.drawRect(rightBottom.x, rightBottom.y + handleInset - handleLength,
                rightBottom.x + handleInset, rightBottom.y,
                circlePaint);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);
        int specHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Uses the spec sizes directly, ignoring the drawable's size; handleInset margins and the
        // 10000 scale below depend on these.
        width = specWidth;
        height = specHeight;
        setMeasuredDimension(width, height);
        if (onDragAndDropListener != null) {
            // Fires on every measure pass, so the listener may run more than once.
            onDragAndDropListener.onRegionReady();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!interactive){
            return super.onTouchEvent(event);
        }
        
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A center drag stops when the finger leaves the inset area; corner and edge drags
                // keep going and rely on clamping.
                if (isInsideBounds(event.getX(), event.getY())
                        || dragMode != DRAG_MODE_CENTER) {
                    if (!isHitDragArea(event.getX(), event.getY())) {
                        setRectangularBoxPositionWhenTouchMoving(event);
                        // Size is refreshed after each accepted move so a later center drag keeps
                        // the current box size.
                        mWidth = rightBottom.x - leftTop.x;
                        mHeight = rightBottom.y - leftTop.y;
                    }
                }
                break;

            case MotionEvent.ACTION_DOWN:
                // Box size is captured before hit testing because edge and center hit areas depend
                // on it.
                mWidth = rightBottom.x - leftTop.x;
                mHeight = rightBottom.y - leftTop.y;
                updateDragMode(event);
                break;

            case MotionEvent.ACTION_UP:
                dragEdge = 3;
                dragMode = DRAG_MODE_IDLE;
                break;
        }

        // Runs after every action so corners never leave the allowed area, whatever the move did.
        clampCorners();
        invalidate();
        return true;
    }

    // Keeps every corner inside the view and at least hitTolerance away from the opposite sides.
    private void clampCorners() {
        // Each corner has its own range; e.g. with width 400, inset 2 and tolerance 44, leftTop.x
        // stays within 2..354 and rightTop.x within 46..398.
        clampPoint(leftTop,
                new PointF(handleInset, handleInset),
                new PointF(width - handleInset - hitTolerance, height - handleInset - hitTolerance));
        clampPoint(leftBottom,
                new PointF(handleInset, handleInset + hitTolerance),
                new PointF(width - handleInset - hitTolerance, height - handleInset));
        clampPoint(rightBottom,
                new PointF(handleInset + hitTolerance, handleInset + hitTolerance),
                new PointF(width - handleInset, height - handleInset));
        clampPoint(rightTop,
                new PointF(handleInset + hitTolerance, handleInset),
                new PointF(width - handleInset, height - handleInset - hitTolerance));
    }

    private void clampPoint(PointF point, PointF lowerBound, PointF upperBound) {
        if (point.x < lowerBound.x) point.x = lowerBound.x;
        if (point.y < lowerBound.y) point.y = lowerBound.y;
        if (point.x > upperBound.x) point.x = upperBound.x;
        if (point.y > upperBound.y) point.y = upperBound.y;
    }

    private void setRectangularBoxPositionWhenTouchMoving(MotionEvent event) {
        if (dragMode == DRAG_MODE_CENTER) {
            float updatedX = event.getX() - offsetX;
            float updatedY = event.getY() - offsetY;

            // Offsets are taken only when the center was hit; a negative offset means the press
            // began left of or above the box, and the move is ignored.
            if (offsetX >= 0 && offsetY >= 0) {
                if (updatedX < handleInset) {
                    leftTop.x = handleInset;
                } else if (updatedX + mWidth > width - handleInset) {
                    leftTop.x = width - handleInset - mWidth;
                } else {
                    leftTop.x = updatedX;
                }

                if (updatedY < handleInset) {
                    leftTop.y = handleInset;
                } else if (updatedY + mHeight > height - handleInset) {
                    leftTop.y = height - handleInset - mHeight;
                } else {
                    leftTop.y = updatedY;
                }

                // The other three corners are rebuilt from leftTop so the box stays rectangular.
                rightBottom.set(leftTop.x + mWidth, leftTop.y + mHeight);
                rightTop.set(leftTop.x + mWidth, leftTop.y);
                leftBottom.set(leftTop.x, leftTop.y + mHeight);
            }
        } else if (dragMode == DRAG_MODE_CORNER_LEFT_TOP) {
            // dragEdge 0 pins x at hitTolerance from the opposite side while y follows the finger;
            // 1 does the same for y.
            if (dragEdge == 0) {
                leftTop.x = rightBottom.x - hitTolerance;
                leftTop.y = event.getY();
            } else if (dragEdge == 1) {
                leftTop.x = event.getX();
                leftTop.y = rightBottom.y - hitTolerance;
            } else {
                leftTop.set(event.getX(), event.getY());
            }

            // Neighbouring corners share one coordinate with the dragged corner to keep the shape
            // rectangular.
            rightTop.set(rightTop.x, leftTop.y);
            leftBottom.set(leftTop.x, leftBottom.y);
        } else if (dragMode == DRAG_MODE_CORNER_RIGHT_TOP) {
            if (dragEdge == 0) {
                rightTop.x = leftBottom.x + hitTolerance;
                rightTop.y = event.getY();
            } else if (dragEdge == 1) {
                rightTop.x = event.getX();
                rightTop.y = leftBottom.y - hitTolerance;
            } else {
                rightTop.set(event.getX(), event.getY());
            }

            leftTop.set(leftTop.x, rightTop.y);
            rightBottom.set(rightTop.x, rightBottom.y);
        } else if (dragMode == DRAG_MODE_CORNER_LEFT_BOTTOM) {
            if (dragEdge == 0) {
                leftBottom.x = rightTop.x - hitTolerance;
                leftBottom.y = event.getY();
            } else if (dragEdge == 1) {
                leftBottom.x = event.getX();
                leftBottom.y = rightTop.y + hitTolerance;
            } else {
                leftBottom.set(event.getX(), event.getY());
            }

            leftTop.set(leftBottom.x, leftTop.y);
            rightBottom.set(rightBottom.x, leftBottom.y);
        } else if (dragMode == DRAG_MODE_CORNER_RIGHT_BOTTOM) {
            if (dragEdge == 0) {
                rightBottom.x = leftTop.x + hitTolerance;
                rightBottom.y = event.getY();
            } else if (dragEdge == 1) {
                rightBottom.x = event.getX();
                rightBottom.y = leftTop.y + hitTolerance;
            } else {
                rightBottom.set(event.getX(), event.getY());
            }

            leftBottom.set(leftBottom.x, rightBottom.y);
            rightTop.set(rightBottom.x, rightTop.y);
        } else if (dragMode == DRAG_MODE_LEFT_LINE) {
            // Edge drags move two corners; the minimum size comes from isHitDragArea and
            // clampCorners.
            leftTop.x = event.getX();
            leftBottom.x = event.getX();
        } else if (dragMode == DRAG_MODE_TOP_LINE) {
            leftTop.y = event.getY();
            rightTop.y = event.getY();
        } else if (dragMode == DRAG_MODE_RIGHT_LINE) {
            rightTop.x = event.getX();
            rightBottom.x = event.getX();
        } else if (dragMode == DRAG_MODE_BOTTOM_LINE) {
            leftBottom.y = event.getY();
            rightBottom.y = event.getY();
        }
    }

    private boolean isPointInHandle(float touchX, float touchY, PointF handle, float touchTolerance, float heightTolerance) {
        // Tolerances are full widths, so the touch may be up to half of each from the handle's
        // center.
        return 2 * Math.abs(touchX - handle.x) <= touchTolerance &&
                2 * Math.abs(touchY - handle.y) <= heightTolerance;
    }

    private void setDragEdge(boolean hitX, boolean hitY) {
        if (hitX && hitY) {
            dragEdge = 2;
        } else if (hitX) {
            dragEdge = 0;
        } else if (hitY) {
            dragEdge = 1;
        } else {
            dragEdge = 3;
        }
    }

    private void updateDragMode(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Corners are tested first, so they win over the edges and center where the areas overlap.
        if (isPointInHandle(x, y, leftTop, HANDLE_TOUCH_RANGE, HANDLE_TOUCH_RANGE)) {
            dragMode = DRAG_MODE_CORNER_LEFT_TOP;
            return;
        }

        if (isPointInHandle(x, y, rightTop, HANDLE_TOUCH_RANGE, HANDLE_TOUCH_RANGE)) {
            dragMode = DRAG_MODE_CORNER_RIGHT_TOP;
            return;
        }

        if (isPointInHandle(x, y, leftBottom, HANDLE_TOUCH_RANGE, HANDLE_TOUCH_RANGE)) {
            dragMode = DRAG_MODE_CORNER_LEFT_BOTTOM;
            return;
        }

        if (isPointInHandle(x, y, rightBottom, HANDLE_TOUCH_RANGE, HANDLE_TOUCH_RANGE)) {
            dragMode = DRAG_MODE_CORNER_RIGHT_BOTTOM;
            return;
        }

        PointF topBar = new PointF((leftTop.x + rightTop.x) / 2, leftTop.y);
        // Edge areas span the box length minus one corner area, leaving the ends to the corner
        // handles.
        if (isPointInHandle(x, y, topBar, mWidth - HANDLE_TOUCH_RANGE, HANDLE_TOUCH_RANGE)) {
            dragMode = DRAG_MODE_TOP_LINE;
            return;
        }

        PointF leftBar = new PointF(leftTop.x, (leftTop.y + leftBottom.y) / 2);
        if (isPointInHandle(x, y, leftBar, HANDLE_TOUCH_RANGE, mHeight - HANDLE_TOUCH_RANGE)) {
            dragMode = DRAG_MODE_LEFT_LINE;
            return;
        }

        PointF bottomBar = new PointF((leftBottom.x + rightBottom.x) / 2, leftBottom.y);
        if (isPointInHandle(x, y, bottomBar, mWidth - HANDLE_TOUCH_RANGE, HANDLE_TOUCH_RANGE)) {
            dragMode = DRAG_MODE_BOTTOM_LINE;
            return;
        }

        PointF rightBar = new PointF(rightBottom.x, (rightTop.y + rightBottom.y) / 2);
        if (isPointInHandle(x, y, rightBar, HANDLE_TOUCH_RANGE, mHeight - HANDLE_TOUCH_RANGE)) {
            dragMode = DRAG_MODE_RIGHT_LINE;
            return;
        }

        PointF center = new PointF((leftTop.x + rightBottom.x) / 2, (leftTop.y + rightBottom.y) / 2);
        if (isPointInHandle(x, y, center, mWidth - HANDLE_TOUCH_RANGE, mHeight - HANDLE_TOUCH_RANGE)) {
            dragMode = DRAG_MODE_CENTER;
            // Finger offset from leftTop, held so the box moves without jumping to the finger.
            offsetX = event.getX() - leftTop.x;
            offsetY = event.getY() - leftTop.y;
        } else {
            dragMode = DRAG_MODE_IDLE;
        }
    }

    public float getLtX() {
        // Position within the inset area scaled to 0..10000; e.g. width 404, inset 2, leftTop.x
        // 102 gives 2500.
        return (leftTop.x - handleInset) / (width - handleInset * 2) * 10000f;
    }

    public float getLtY() {
        return (leftTop.y - handleInset) / (height - handleInset * 2) * 10000f;
    }

    public float getRbX() {
        return (rightBottom.x - handleInset) / (width - handleInset * 2) * 10000f;
    }

    public float getRbY() {
        return (rightBottom.y - handleInset) / (height - handleInset * 2) * 10000f;
    }

    /**
     * Places the box from the same 0..10000 scale that getLtX and the others give; the view must be
     * measured first.
     */
    public void setRegion(float ltX, float ltY, float rbX, float rbY) {
        leftTop.set(handleInset + ltX / 10000f * (width - handleInset * 2),
                handleInset + ltY / 10000f * (height - handleInset * 2));
        rightBottom.set(handleInset + rbX / 10000f * (width - handleInset * 2),
                handleInset + rbY / 10000f * (height - handleInset * 2));
        rightTop.set(rightBottom.x, leftTop.y);
        leftBottom.set(leftTop.x, rightBottom.y);
        invalidate();
    }


    public interface OnDragAndDropListener {
        void onRegionReady();
    }

    public void setOnDragAndDropListener(OnDragAndDropListener onDragAndDropListener) {
        // Only the first listener is kept; later calls are ignored.
        if (this.onDragAndDropListener == null) {
            this.onDragAndDropListener = onDragAndDropListener;
        }
    }
}
