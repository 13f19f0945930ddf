package com.jaltatia.ipc.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import app.device.DeviceUtils;

/**
 * Horizontal range selector drawn as a band between topY and bottomY with a drag handle on each
 * side; the left handle sits just left of validLeftBoundaryX and the right handle just right of
 * validRightBoundaryX.
 */
public class SelectionRect extends View{
    /**
     * Computed once from the application instance when the class loads, so it does not follow the
     * density of a view's own context.
     */
    public final static int DEFAULT_MIN_SELECT_LENGTH = DeviceUtils.dpToPx(40, IPCApplication.instance);

    private final int textDefaultOffset = DeviceUtils.dpToPx(9, getContext());
    private final int strokePaddingSmall = DeviceUtils.dpToPx(2, getContext());
    private final int defaultOffset12 = DeviceUtils.dpToPx(12, getContext());
    private final int textMarginBottom = DeviceUtils.dpToPx(2, getContext());
    private final int lineStrokeWidth = DeviceUtils.dpToPx(3, getContext());

    //矩形内指示线颜色
    private int lineColor;
    //矩形颜色
    private int rectColor;
    //拉伸条显示值字体颜色
    private int textColor;
    //拉伸条显示值字体大小
    private int textSize;
    //拉伸条图片宽度
    private int dragerIconWidth;
    //当前拉伸边界（0：左拉伸条，1：右拉伸条）
    private int currentDragerDirection;

    //最小可选择长度
    private int minSelectLength;
    //拉伸条边界留白宽度
    private int boundaryOffset;
    //拉伸条水平中心线距选择区域的垂直间距
    private int dragerVerticalOffset;

    //左右拉伸条缓存
    private Bitmap leftDragerBitmap;
    private Bitmap rightDragerBitmap;
    //左右拉伸位置显示值容器缓存
    private Bitmap textContainerBitmap;

    //选择矩形画笔
    private Paint selectionPaint;
    //拉伸条画笔
    private Paint bitmapPaint;
    //拉伸条显示值容器画笔
    private Paint textContainerPaint;
    //拉伸条显示值画笔
    private Paint textPaint;
    //遮罩画笔
    private Paint maskPaint;
    //指示线画笔
    private Paint linePaint;

    //有效视图宽度
    private int viewWidth;

    //选择区域左右有效边界位置
    private int validLeftBoundaryX;
    private int validRightBoundaryX;
    //选择区域上下有效边界位置
    private int topY;
    private int bottomY;

    //指示线位置
    private int cursorPosition;

    //左右拉伸条显示值（String类型）
    private String leftBoundaryValue;
    private String rightBoundaryValue;

    //左右边界与初始按压位置的距离
    private float leftTouchOffset;
    private float rightTouchOffset;

    //按压事件状态（左右拉伸条显示状态）
    private int touchState;

    //拖拽事件状态（防止拖拽与滑动冲突）
    private int dragState;

    //拖拽回调监听
    private OnTouchActionListener touchListener;

    private boolean boundariesSet;

    public SelectionRect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The return value is discarded; this call has no effect on any field.
        DeviceUtils.dpToPx(2, getContext());
        minSelectLength = DEFAULT_MIN_SELECT_LENGTH;

        rectColor = getResources().getColor(R.color.black);
        lineColor = getResources().getColor(R.color.yellow);
        textColor = getResources().getColor(R.color.black_60);
        textSize = textDefaultOffset;
        dragerVerticalOffset = strokePaddingSmall;
        boundaryOffset = defaultOffset12;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SelectionRect);
        for (int i = 0; i < typedArray.length(); i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                // The case values are attribute indices within R.styleable.SelectionRect, so they
                // have to match that array's order. An attribute absent from the XML keeps the
                // default assigned before the loop.
                case R.styleable.SelectionRect_selectionRect_a_rectColor:
                    rectColor = typedArray.getColor(attr, getResources().getColor(R.color.black));
                    break;
                case R.styleable.SelectionRect_selectionRect_e_lineColor:
                    lineColor = typedArray.getColor(attr, getResources().getColor(R.color.yellow));
                    break;
                case R.styleable.SelectionRect_selectionRect_c_textColor:
                    textColor = typedArray.getColor(attr, getResources().getColor(R.color.black_60));
                    break;
                case R.styleable.SelectionRect_selectionRect_d_textSize:
                    textSize = typedArray.getDimensionPixelOffset(attr, textDefaultOffset);
                    break;
                case R.styleable.SelectionRect_selectionRect_b_dragerVerticalOffset:
                    dragerVerticalOffset = typedArray.getDimensionPixelOffset(attr, strokePaddingSmall);
                    break;
                case R.styleable.SelectionRect_selectionRect_f_boundaryOffset:
                    boundaryOffset = typedArray.getDimensionPixelOffset(attr, defaultOffset12);
                    break;
            }
        }
        typedArray.recycle();

        //初始化左右拉伸条缓存
        leftDragerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.record_delay_left_drager_prs);
        rightDragerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.record_delay_right_drager_nor);
        textContainerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.record_delay_text_container);
        // Handle width is read from the left bitmap only, so the right handle image is expected to
        // have the same width.
        dragerIconWidth = leftDragerBitmap.getWidth();

        //初始化选择矩形画笔
        selectionPaint = new Paint(Paint.DITHER_FLAG);
        selectionPaint.setAntiAlias(true);
        selectionPaint.setColor(rectColor);
        //拉伸条画笔
        bitmapPaint = new Paint(Paint.DITHER_FLAG);
        bitmapPaint.setAntiAlias(true);
        //拉伸条容器画笔
        textContainerPaint = new Paint(Paint.DITHER_FLAG);
        textContainerPaint.setAntiAlias(true);
        //拉伸条容器内文字画笔
        textPaint = new Paint(Paint.DITHER_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        //遮罩层画笔
        maskPaint = new Paint(Paint.DITHER_FLAG);
        maskPaint.setAntiAlias(true);
        maskPaint.setColor(getResources().getColor(R.color.white_60));
        //指示线画笔
        linePaint = new Paint(Paint.DITHER_FLAG);
        linePaint.setAntiAlias(true);
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(lineStrokeWidth);
        linePaint.setStrokeCap(Paint.Cap.ROUND);

        //默认状态为左拉伸条状态，非拉伸
        currentDragerDirection = 0;
        // touchState 1 hides the value bubble, and 0 or 2 show it; dragState 2 means idle, 0
        // dragging and 1 a second finger is down.
        touchState = 1;
        dragState = 2;
        //初始化拉伸条显示值
        leftBoundaryValue = "";
        rightBoundaryValue = "";

        leftTouchOffset = 0;
        rightTouchOffset = 0;
    }

    /**
     * This constructor delegates to the three-argument constructor without attributes, so the
     * default colors, sizes, bitmaps and paints are set up.
     */
    public SelectionRect(Context context) {
        this(context, null, 0);
        DeviceUtils.dpToPx(2, getContext());
        minSelectLength = DEFAULT_MIN_SELECT_LENGTH;
    }

    public SelectionRect(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //设置选择区域左右边界位置
    public void setBoundaries(int leftX, int rightX) {
        validLeftBoundaryX = leftX;
        validRightBoundaryX = rightX;
        boundariesSet = true;
        // Resetting the cursor to the left edge keeps it inside the new range until it is moved
        // again.
        cursorPosition = this.validLeftBoundaryX;

        invalidate();
    }

    //设置选择区域顶部、底部边界位置
    public void setVerticalBounds(int topY, int bottomY) {
        this.topY = topY;
        this.bottomY = bottomY;

        invalidate();
    }

    public int getCurrentDragerDirection() {
        return currentDragerDirection;
    }

    public int getCursorPosition() {
        return cursorPosition;
    }

    public int getDragerIconWidth() {
        return dragerIconWidth;
    }

    /**
     * Smallest left edge the left handle can reach when padding is zero; listener callbacks report
     * positions relative to this value.
     */
    public int getMinimumValidLeftBoundaryX() {
        return boundaryOffset + dragerIconWidth;
    }

    public int getValidLeftBoundaryX() {
        return validLeftBoundaryX;
    }

    public int getValidRightBoundaryX() {
        return validRightBoundaryX;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //左拉伸条图片缓存贴图
        canvas.drawBitmap(leftDragerBitmap, validLeftBoundaryX -dragerIconWidth, topY - dragerVerticalOffset, bitmapPaint);
        //右拉伸条图片缓存贴图
        canvas.drawBitmap(rightDragerBitmap, validRightBoundaryX, topY - dragerVerticalOffset, bitmapPaint);

        //选择区域选择线绘制
        canvas.drawRect(validLeftBoundaryX, topY - dragerVerticalOffset, validRightBoundaryX, topY, selectionPaint);
        canvas.drawRect(validLeftBoundaryX, bottomY, validRightBoundaryX, bottomY + dragerVerticalOffset, selectionPaint);

        //选择区域外部遮罩层绘制
        canvas.drawRect(0, topY, validLeftBoundaryX -dragerIconWidth, bottomY, maskPaint);
        canvas.drawRect(validRightBoundaryX +dragerIconWidth, topY, viewWidth, bottomY, maskPaint);

        // Clamping happens at draw time, so a cursor set outside the range is pulled inside it
        // here. If validLeftBoundaryX exceeds validRightBoundaryX, the right bound wins.
        cursorPosition = Math.max(validLeftBoundaryX, cursorPosition);
        cursorPosition = Math.min(validRightBoundaryX, cursorPosition);
        //绘制指示线
        canvas.drawLine(cursorPosition, topY, cursorPosition, bottomY, linePaint);

        if (touchState == 0 || touchState == 2) {
            //显示选择区域位置信息
            float top = textPaint.getFontMetrics().top;
            float bottom = textPaint.getFontMetrics().bottom;
            if (currentDragerDirection == 0) {
                //绘制左拉伸条上方数值显示容器
                canvas.drawBitmap(textContainerBitmap, validLeftBoundaryX -textContainerBitmap.getWidth()/2,
                        topY - dragerVerticalOffset -textContainerBitmap.getHeight() - textMarginBottom, textContainerPaint);
                //绘制左拉伸条上方容器内数值
                canvas.drawText(leftBoundaryValue,
                        validLeftBoundaryX -textPaint.measureText(leftBoundaryValue)/2,
                        -(top + bottom)/ 2 + topY - dragerVerticalOffset-textContainerBitmap.getHeight()
                                + textContainerBitmap.getHeight()*3/7 - textMarginBottom, textPaint);
            } else if (currentDragerDirection == 1) {
                //绘制右侧拉伸条上方数值显示容器
                canvas.drawBitmap(textContainerBitmap, validRightBoundaryX -textContainerBitmap.getWidth()/2,
                        topY - dragerVerticalOffset-textContainerBitmap.getHeight() - textMarginBottom, textContainerPaint);
                //绘制右拉伸条上方容器内数值
                canvas.drawText(rightBoundaryValue,
                        validRightBoundaryX - textPaint.measureText(rightBoundaryValue)/2,
                        -(top + bottom)/ 2 + topY - dragerVerticalOffset
                                -textContainerBitmap.getHeight() + textContainerBitmap.getHeight()*3/7 - textMarginBottom, textPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both dimensions are taken straight from the specs, so wrap_content gets the parent's
        // full size.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, MeasureSpec.getSize(heightMeasureSpec));

        // The selection is recentred only when the width changes and setBoundaries was not called.
        // For a width of 1000 with minSelectLength 120 and handle width 40, the bounds become 420
        // and 580, a span of 2*(120-40) = 160.
        if (width != viewWidth && !boundariesSet) {
            validLeftBoundaryX = (width/2 - minSelectLength + dragerIconWidth);
            validRightBoundaryX = (width/2 + minSelectLength - dragerIconWidth);
        }

        viewWidth = width;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The super result is ignored; this view consumes every event it does not hand back early.
        super.onTouchEvent(event);

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                touchState = 1;

                if (currentDragerDirection == 0) {
                    if (touchListener != null) {
                        // The right edge is also reported relative to the minimum left edge, so
                        // both values share one origin.
                        touchListener.onLeftDragFinished(validLeftBoundaryX - getMinimumValidLeftBoundaryX());
                    }
                } else if (currentDragerDirection == 1) {
                    if (touchListener != null) {
                        touchListener.onRightDragFinished(validRightBoundaryX - getMinimumValidLeftBoundaryX());
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // While a second finger is down, moves are passed to super and neither handle
                // moves.
                if (dragState == 1) {
                    return super.onTouchEvent(event);
                }

                if (currentDragerDirection == 0) {
                    // leftTouchOffset keeps the grab point in place under the finger. Both sides
                    // are clamped: the edge cannot go past the padded left limit, and it must stay
                    // at least 2*(minSelectLength-dragerIconWidth) from the right edge.
                    if (event.getX() <= boundaryOffset + getPaddingLeft() + dragerIconWidth - leftTouchOffset) {
                        validLeftBoundaryX = boundaryOffset + getPaddingLeft() + dragerIconWidth;
                    } else if (event.getX() >= validRightBoundaryX - (minSelectLength - dragerIconWidth)*2 - leftTouchOffset) {
                        validLeftBoundaryX = validRightBoundaryX - (minSelectLength - dragerIconWidth)*2;
                    } else {
                        validLeftBoundaryX = (int) (event.getX() + leftTouchOffset);
                    }

                    if (touchListener != null) {
                        touchListener.onLeftDragChanged(validLeftBoundaryX - getMinimumValidLeftBoundaryX());
                    }
                } else if (currentDragerDirection == 1){
                    // Mirror of the left case: the right edge is clamped to the padded right limit
                    // and to the minimum span from the left edge.
                    if (event.getX() >= viewWidth - getPaddingRight() - boundaryOffset -dragerIconWidth - rightTouchOffset) {
                        validRightBoundaryX = viewWidth - getPaddingRight() - boundaryOffset -dragerIconWidth;
                    } else if (event.getX() <= validLeftBoundaryX + (minSelectLength - dragerIconWidth)*2 - rightTouchOffset) {
                        validRightBoundaryX = validLeftBoundaryX + (minSelectLength - dragerIconWidth)*2;
                    } else {
                        validRightBoundaryX = (int) (event.getX() + rightTouchOffset);
                    }

                    if (touchListener != null) {
                        touchListener.onRightDragChanged(validRightBoundaryX - getMinimumValidLeftBoundaryX());
                    }
                }

                touchState = 2;
                break;
            case MotionEvent.ACTION_DOWN:
                // Touches outside the band, its handles or its vertical strokes are ignored, which
                // leaves the current handle and state unchanged.
                if (event.getX() < validLeftBoundaryX -dragerIconWidth
                        || event.getX() > validRightBoundaryX +dragerIconWidth
                        || event.getY() < topY - dragerVerticalOffset
                        || event.getY() > bottomY + dragerVerticalOffset) {
                    return super.onTouchEvent(event);
                }

                // Each hit zone is minSelectLength wide, measured inward from the outer edge of
                // its handle. When the two zones overlap, the left one wins because it is tested
                // first.
                if (event.getX() < validLeftBoundaryX -dragerIconWidth
                        || event.getX() > validLeftBoundaryX -dragerIconWidth + minSelectLength) {
                    if (event.getX() < validRightBoundaryX +dragerIconWidth - minSelectLength
                            || event.getX() > validRightBoundaryX +dragerIconWidth) {
                        return super.onTouchEvent(event);
                    } else {
                        currentDragerDirection = 1;
                        if (touchListener != null) {
                            touchListener.onRightDragChanged(validRightBoundaryX - getMinimumValidLeftBoundaryX());
                        }

                        touchState = 0;

                        // Pressed and normal images are swapped by decoding fresh bitmaps on every
                        // press.
                        leftDragerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.record_delay_left_drager_nor);
                        rightDragerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.record_delay_right_drager_prs);

                        rightTouchOffset = validRightBoundaryX - event.getX();
                    }
                } else {
                    currentDragerDirection = 0;
                    if (touchListener != null) {
                        touchListener.onLeftDragChanged(validLeftBoundaryX - getMinimumValidLeftBoundaryX());
                    }

                    touchState = 0;

                    leftDragerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.record_delay_left_drager_prs);
                    rightDragerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.record_delay_right_drager_nor);

                    leftTouchOffset = validLeftBoundaryX - event.getX();
                }
                dragState = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second pointer only pauses dragging if a drag began; POINTER_UP then sets
                // dragState back to idle, not to dragging.
                if (dragState == 0) {
                    dragState = 1;
                    return super.onTouchEvent(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (dragState == 1) {
                    dragState = 2;
                    return super.onTouchEvent(event);
                }
                break;
        }

        invalidate();

        return true;
    }

    public void setLeftBoundaryValue(String leftBoundaryValue) {
        this.leftBoundaryValue = leftBoundaryValue;
    }

    public void setMinSelectLength(int length) {
        // Zero or negative lengths are ignored. The stored value includes the handle width so that
        // the span arithmetic elsewhere, which subtracts it again, yields the requested length.
        if (length <= 0) {
            return;
        }

        this.minSelectLength = length + dragerIconWidth;
    }

    public void setOnTouchActionListener(OnTouchActionListener touchListener) {
        this.touchListener = touchListener;
    }

    public void setRightBoundaryValue(String rightBoundaryValue) {
        this.rightBoundaryValue = rightBoundaryValue;
    }

    public void setCursorPosition(int cursorPosition, boolean needInvalidate) {
        this.cursorPosition = cursorPosition;

        if (needInvalidate) {
            invalidate();
        }
    }

    public interface OnTouchActionListener {
        void onLeftDragChanged(int boundaryLeftX);
        void onLeftDragFinished(int boundaryLeftX);
        void onRightDragChanged(int boundaryRightX);
        void onRightDragFinished(int boundaryRightX);
    }
}
