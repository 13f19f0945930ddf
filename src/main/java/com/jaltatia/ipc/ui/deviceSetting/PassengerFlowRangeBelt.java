package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.device.Logger;
import app.device.DeviceUtils;

import com.fast.ipc.R;

/**
 * 自定义客流量设置的线控件
 */
public class PassengerFlowRangeBelt extends View {
    private float beltLength, rotationAngle;
    private final String TAG = PassengerFlowRangeBelt.class.getSimpleName();
    private int strokeWidth;
    private int lineColor;
    private PointF startPoint, endPoint, savedPoint;
    private Paint linePaint, bitmapPaint, anchorPaint;
    /**
     * 0 selects the start point, 1 the end point, 2 means no point is being dragged.
     */
    private int activePoint;//活跃点，选中起始点和终止点
    private boolean editable;
    private Bitmap uneditableAnchorBitmap, editableAnchorBitmap, lineBitmap;
    private int anchorHalfWidth, anchorHalfHeight, lineBitmapWidth, lineBitmapHeight;
    private ResponseListener responseListener;
    private int viewWidth, viewHeight;
    private int lineGap, dashLength;

    /**
     * 监听触屏事件
     */
    public interface ResponseListener {
        void onDragStart();

        void onPointTouched();

        void onMeasured();

        void onDragEnd();
    }

    public PassengerFlowRangeBelt(Context context) {
        this(context, null);
    }

    public PassengerFlowRangeBelt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PassengerFlowRangeBelt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PassengerFlowRangeBelt);
        lineColor = getResources().getColor(R.color.white);
        dashLength = DeviceUtils.dpToPx(8, getContext());
        lineGap = DeviceUtils.dpToPx(4, getContext());
        strokeWidth = DeviceUtils.dpToPx(2, getContext());
        for (int i = 0; i < ta.length(); i++) {
            int index = ta.getIndex(i);
            switch (index) {
                case R.styleable.PassengerFlowRangeBelt_passengerFlowRangeBelt_a_lineColor:
                    lineColor = ta.getColor(index, getResources().getColor(R.color.white));
                    break;
                case R.styleable.PassengerFlowRangeBelt_passengerFlowRangeBelt_b_dashLength:
                    dashLength = ta.getDimensionPixelOffset(index, DeviceUtils.dpToPx(8, getContext()));
                    break;
                case R.styleable.PassengerFlowRangeBelt_passengerFlowRangeBelt_c_lineGap:
                    lineGap = ta.getDimensionPixelOffset(index, DeviceUtils.dpToPx(4, getContext()));
                    break;
                case R.styleable.PassengerFlowRangeBelt_passengerFlowRangeBelt_d_strokeWidth:
                    strokeWidth = ta.getDimensionPixelOffset(index, DeviceUtils.dpToPx(2, getContext()));
                    break;
                case R.styleable.PassengerFlowRangeBelt_passengerFlowRangeBelt_e_editable:
                    editable = ta.getBoolean(index, false);
                    break;
                default:
                    break;
            }
        }
        ta.recycle();
        // Starts at 2 so a MOVE before any DOWN on an anchor moves neither point.
        activePoint = 2; //初始时不选中任何点
        uneditableAnchorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.passenger_flow_belt_uneditable_anchor_icon);
        editableAnchorBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.passenger_flow_belt_editable_anchor_icon);
        lineBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.line_crossing_down);
        anchorHalfHeight = uneditableAnchorBitmap.getHeight() / 2;
        // The half height is taken from the uneditable icon and the half width from the editable
        // one; clamping and dash insets use only the half width.
        anchorHalfWidth = editableAnchorBitmap.getWidth() / 2;
        lineBitmapWidth = lineBitmap.getWidth();
        lineBitmapHeight = lineBitmap.getHeight();
        int shadowRadius = DeviceUtils.dpToPx(2, getContext());
        // Software layer because the line paint uses setShadowLayer, which hardware-accelerated
        // canvases may not render for lines.
        setLayerType(LAYER_TYPE_SOFTWARE, null); //设置图层类型为software
        anchorPaint = new Paint(Paint.DITHER_FLAG);
        anchorPaint.setAntiAlias(true);
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        bitmapPaint.setAntiAlias(true);
        linePaint = new Paint(Paint.DITHER_FLAG);
        linePaint.setShadowLayer(shadowRadius, 0, 0, getResources().getColor(R.color.black));
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setAntiAlias(true);
        startPoint = new PointF();
        endPoint = new PointF();
        savedPoint = new PointF();
    }

    /**
     * 设置两个点的坐标,占view边长的比例
     * 传入坐标，并不是view上的点
     *
     * @param x    开始点的横坐标
     * @param y    开始点的纵坐标
     * @param endX 终点的横坐标
     * @param endY 终点的纵坐标
     */
    public void setPoints(float x, float y, float endX, float endY) {
        // Inputs are on a 0..1000 scale, e.g. x = 500 on a 720 px wide view gives 360 px. Called
        // before measurement, viewWidth and viewHeight are 0, so both points collapse and are then
        // clamped to the anchor inset.
        startPoint.set(viewWidth * x / 1000, viewHeight * y / 1000);
        endPoint.set(viewWidth * endX / 1000, viewHeight * endY / 1000);
        clampToBounds(startPoint);
        clampToBounds(endPoint);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        beltLength = (float) calculateDistance(startPoint, endPoint);
        rotationAngle = (float) calculateAngle(startPoint, endPoint);
        canvas.save();
        // Rotating about the start point lets the whole belt be drawn as a horizontal line of
        // length beltLength from the start point.
        canvas.rotate(rotationAngle, startPoint.x, startPoint.y);
        if (editable) {
            float temp = startPoint.x + anchorHalfWidth;
            // Dashes on the left half stop one gap short of the centre icon; e.g. a 300 px belt
            // with a 40 px icon and 4 px gap ends them at start + 126.
            float broken = startPoint.x + (beltLength / 2) - (lineBitmapWidth / 2) - lineGap;
            while (temp <= broken) {
                // When the next dash would cross the limit, a shortened final dash is drawn up to
                // it and the loop ends.
                if (temp + lineGap <= broken && temp + dashLength + lineGap >= broken) {
                    canvas.drawLine(temp + lineGap, startPoint.y, broken, startPoint.y, linePaint);
                    break;
                } else if (temp + dashLength + lineGap < broken) {
                    canvas.drawLine(temp + lineGap, startPoint.y, temp + dashLength + lineGap, startPoint.y, linePaint);
                }
                temp += dashLength + lineGap;
            }
            // The right half is drawn back from the end anchor towards the icon so both halves
            // leave a symmetric gap around the midpoint.
            temp = startPoint.x + beltLength - anchorHalfWidth;
            broken = startPoint.x + (beltLength / 2) + (lineBitmapWidth / 2) + lineGap;
            while (temp >= broken) {
                if (temp - lineGap >= broken && (temp - (dashLength + lineGap) <= broken)) {
                    canvas.drawLine(broken, startPoint.y, temp - lineGap, startPoint.y, linePaint);
                    break;
                } else if (temp - (dashLength + lineGap) > broken) {
                    canvas.drawLine(temp - (dashLength + lineGap), startPoint.y, temp - lineGap, startPoint.y, linePaint);
                }
                temp -= (dashLength + lineGap);
            }
        } else {
            canvas.drawLine(startPoint.x, startPoint.y, startPoint.x + beltLength / 2 - (lineBitmapWidth / 2) - lineGap, startPoint.y, linePaint);
            canvas.drawLine(startPoint.x + beltLength / 2 + (lineBitmapWidth / 2) + lineGap, startPoint.y, startPoint.x + beltLength, startPoint.y, linePaint);
        }
        // The icon is centred on the belt midpoint and rotates with it, so it stays perpendicular
        // to the line's direction.
        canvas.drawBitmap(lineBitmap, startPoint.x + (beltLength - lineBitmapWidth) / 2,
                startPoint.y - lineBitmapHeight / 2, bitmapPaint);
        canvas.drawBitmap(editable ? editableAnchorBitmap : uneditableAnchorBitmap,
                startPoint.x - (editable ? anchorHalfWidth : anchorHalfHeight),
                startPoint.y - (editable ? anchorHalfWidth : anchorHalfHeight), anchorPaint);
        canvas.drawBitmap(editable ? editableAnchorBitmap : uneditableAnchorBitmap,
                startPoint.x + beltLength - (editable ? anchorHalfWidth : anchorHalfHeight),
                startPoint.y - (editable ? anchorHalfWidth : anchorHalfHeight), anchorPaint);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
        // Remembers the current start point and resets the angle on every measure pass; the
        // listener is told afterwards so it can call setPoints with real view sizes.
        savedPoint.set(startPoint.x, startPoint.y);
        rotationAngle = 0;
        notifyMeasured();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The return value of super is ignored; when editable, this view always consumes the
        // event.
        super.onTouchEvent(event);
        if (!editable) {
            return false;
        }
        // The anchor hit box is a 44 dp square centred on the point.
        int minTouchSize = DeviceUtils.dpToPx(44, getContext());//有效可触碰范围
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The end point is checked first, so when the two anchors overlap a touch selects
                // the end point.
                if (Math.abs(endPoint.x - event.getX()) <= minTouchSize / 2 &&
                        Math.abs(endPoint.y - event.getY()) <= minTouchSize / 2) {
                    activePoint = 1; // 在终点的touch范围内，将终点作为活动点
                    savedPoint.set(startPoint.x, startPoint.y);
                } else if (Math.abs(startPoint.x - event.getX()) <= minTouchSize / 2 &&
                        Math.abs(startPoint.y - event.getY()) <= minTouchSize / 2) {
                    activePoint = 0; // 在起始点的touch范围内，将起始点作为活动点
                    savedPoint.set(endPoint.x, endPoint.y);
                } else {
                    activePoint = 2;
                    // A DOWN away from both anchors clears the selection and reports drag end.
                    notifyDragEnd();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves outside the inset area are dropped rather than clamped, so a point stays
                // where it last was inside.
                if (isInBounds(event.getX(), event.getY())) {
                    // While the finger is within a third of the view height of the other point,
                    // the drag is paused and only onPointTouched is reported, keeping the two
                    // points from being dragged onto each other.
                    if (isNearActivePoint(event.getX(), event.getY())) {
                        if (activePoint != 2) {         //若touch点接近未被选择的设置点，应该响应滑动事件
                            notifyPointTouched();
                        }
                    } else {
                        notifyDragStart();              //根据活跃点移动起始点或终点
                        if (activePoint == 0) {
                            startPoint.set(event.getX(), event.getY());
                        } else if (activePoint == 1) {
                            endPoint.set(event.getX(), event.getY());
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                activePoint = 2;
                Logger.log(TAG, "leftPoint = " + startPoint.toString());
                Logger.log(TAG, "RightPoint = " + endPoint.toString());
                break;
            default:
                break;
        }
        rotationAngle = (float) calculateAngle(startPoint, endPoint);
        beltLength = (float) calculateDistance(startPoint, endPoint);
        invalidate();
        return true;
    }

    //将点的坐标限制在view范围内
    private void clampToBounds(PointF v) {
        if (v.x < anchorHalfWidth) {
            v.set(anchorHalfWidth, v.y);
        }
        if (v.x > viewWidth - anchorHalfWidth) {
            v.set(viewWidth - anchorHalfWidth, v.y);
        }
        if (v.y < anchorHalfWidth) {
            v.set(v.x, anchorHalfWidth);
        }
        if (v.y > viewHeight - anchorHalfWidth) {
            v.set(v.x, viewHeight - anchorHalfWidth);
        }
    }

    //判断点的坐标是否在view范围内
    private boolean isInBounds(float x, float y) {
        return x >= anchorHalfWidth && x <= viewWidth - anchorHalfWidth &&
                y >= anchorHalfWidth && y <= viewHeight - anchorHalfWidth;
    }

    //判断点的坐标是否足够接近未选择的设置点
    private boolean isNearActivePoint(float x, float y) {
        PointF currentTouchPoint = new PointF(x, y);
        //判断是否接近未触发的节点
        float touchArea = viewHeight / 3.0f;
        // With no active point this returns true, so a MOVE without a selection never reaches the
        // drag branch.
        return ((activePoint == 0) ? (float) calculateDistance(endPoint, currentTouchPoint) < touchArea :
                (activePoint == 1) ? (float) calculateDistance(currentTouchPoint, startPoint) < touchArea : true);
    }

    //计算旋转角度
    private double calculateAngle(PointF point1, PointF point2) {
        // Degrees, in (-180, 180], as canvas.rotate expects; y grows downward so positive angles
        // turn clockwise.
        return Math.atan2((point2.y - point1.y), (point2.x - point1.x)) * 180 / Math.PI;
    }

    //计算两点之间的距离
    private double calculateDistance(PointF point1, PointF point2) {
        return Math.sqrt(Math.pow((point1.x - point2.x), 2) + Math.pow((point1.y - point2.y), 2));

    }

    private void notifyMeasured() {
        if (responseListener != null) {
            responseListener.onMeasured();
        }
    }

    private void notifyDragStart() {
        if (responseListener != null) {
            responseListener.onDragStart();
        }
    }

    private void notifyDragEnd() {
        if (responseListener != null) {
            responseListener.onDragEnd();
        }
    }

    private void notifyPointTouched() {
        if (responseListener != null) {
            responseListener.onPointTouched();
        }
    }

    public void setResponseOnTouch(ResponseListener listener) {
        responseListener = listener;
    }

    /**
     * Inverse of setPoints; before measurement viewWidth is 0 and the division yields NaN or
     * infinity.
     */
    public float getEndX() {
        return (endPoint.x / viewWidth) * 1000;
    }

    public float getEndY() {
        return (endPoint.y / viewHeight) * 1000;
    }

    public float getStartX() {
        return (startPoint.x / viewWidth) * 1000;
    }

    public float getStartY() {
        return (startPoint.y / viewHeight) * 1000;
    }
}
