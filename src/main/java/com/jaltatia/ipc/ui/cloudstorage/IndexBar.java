package com.jaltatia.ipc.ui.cloudstorage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorRes;

import app.device.DeviceUtils;

import com.fast.ipc.R;

import java.util.ArrayList;

public class IndexBar extends View {

    /**
     * Holds labels "00" to "23" by default, one for each hour; setIndexList replaces them.
     */
    private ArrayList<String> indexList = new ArrayList();
    //每一项的高度
    private int itemHeight;
    private int textSize;
    private int normalTextColor;
    private int selectedTextColor;
    private Paint textPaint;
    private Paint circlePaint;
    private int highlightColor;
    private int selectedIndex;
    private Rect textBounds;
    private OnIndexChangeListener listener;
    private boolean highlightEnabled;

    public void setIndexList(ArrayList<String> indexList) {
        this.indexList = indexList;
        requestLayout();
        invalidate();
    }

    public void setNormalIndexTextColor(@ColorRes int normalIndexTextColor) {
        this.normalTextColor = getResources().getColor(normalIndexTextColor);
        invalidate();
    }

    public void setOnIndexChangeListener(OnIndexChangeListener listener) {
        // Only the first listener is kept; later calls are ignored and the listener can never be
        // cleared.
        if (this.listener == null) {
            this.listener = listener;
        }
    }

    /**
     * A value not in the list leaves the selection unchanged.
     */
    public void setSelectedIndex(String selectedIndex) {
        for (String index : indexList) {
            if (index.equals(selectedIndex)) {
                this.selectedIndex = indexList.indexOf(index);
                invalidate();
                break;
            }
        }
    }

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.highlightColor = getResources().getColor(R.color.theme_highlight_on_bright_bg);
        this.normalTextColor = getResources().getColor(R.color.black_60);
        this.selectedTextColor = getResources().getColor(R.color.white);
        this.textSize = DeviceUtils.dpToPx(9, getContext());
        this.itemHeight = DeviceUtils.dpToPx(14, getContext());

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.IndexBar);
        for (int i = 0; i < typedArray.length(); i++) {
            int index = typedArray.getIndex(i);
            // The cases test attribute positions in R.styleable.IndexBar, so reordering that array
            // changes which field each value sets.
            switch (index) {
                case R.styleable.IndexBar_ib00_highlightColor:
                    this.highlightColor = typedArray.getColor(index,
                            getResources().getColor(R.color.theme_highlight_on_bright_bg));
                    break;
                case R.styleable.IndexBar_ib01_normalTextColor:
                    this.normalTextColor = typedArray.getColor(index,
                            getResources().getColor(R.color.black_60));
                    break;
                case R.styleable.IndexBar_ib02_selectedTextColor:
                    this.selectedTextColor = typedArray.getColor(index,
                            getResources().getColor(R.color.white));
                    break;
                case R.styleable.IndexBar_ib03_textSize:
                    this.textSize = typedArray.getDimensionPixelOffset(index, DeviceUtils.dpToPx(9, getContext()));
                    break;
                case R.styleable.IndexBar_ib04_highlightEnabled:
                    this.highlightEnabled = typedArray.getBoolean(index, false);
                    break;
                case R.styleable.IndexBar_ib05_itemHeight:
                    this.itemHeight = typedArray.getDimensionPixelOffset(index, DeviceUtils.dpToPx(14, getContext()));
                    break;
                default:
                    break;
            }
        }
        typedArray.recycle();

        this.selectedIndex = 0;
        // Pads single digits to two characters, for example 5 becomes "05"; 10 and above are left
        // as they are.
        for (int i = 0; i < 24; i++) {
            if (i > 9) {
                this.indexList.add(String.valueOf(i));
            } else {
                this.indexList.add("0" + String.valueOf(i));
            }
        }

        this.textPaint = new Paint();
        this.textPaint.setTextSize((float) this.textSize);
        this.textPaint.setDither(true);
        this.textPaint.setAntiAlias(true);

        this.circlePaint = new Paint();
        this.circlePaint.setColor(this.highlightColor);
        this.circlePaint.setDither(true);
        this.circlePaint.setAntiAlias(true);

        this.textBounds = new Rect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int index = 0; index < indexList.size(); index++) {
            if (selectedIndex == index && highlightEnabled) {
                // The circle's radius is half the view width, so the highlight fills the full
                // width of the row and is centred on the row's middle.
                canvas.drawCircle((float) (getWidth() / 2), (float) (getPaddingTop() + itemHeight / 2 + itemHeight * index),
                        (float) (getWidth() / 2), circlePaint);
                this.textPaint.setColor(this.selectedTextColor);
            } else {
                this.textPaint.setColor(this.normalTextColor);
            }
            textPaint.getTextBounds(indexList.get(index), 0, indexList.get(index).length(), textBounds);

            // 按文字边界把文字画在每一项的中心
            float yCoordinate = (float) ((getPaddingTop() + itemHeight / 2) + itemHeight * index + textBounds.height() / 2);
            float xCoordinate = (float) (getWidth() / 2 - textBounds.width() / 2);
            canvas.drawText(indexList.get(index), xCoordinate, yCoordinate, textPaint);
        }
    }

    //计算控件的宽高
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wrapContentHeight = itemHeight * indexList.size() + getPaddingTop() + getPaddingBottom();

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        //未限定高度或者设置为wrap_content时，按所有项的高度设置控件高度
        if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) {
            setMeasuredDimension(getMeasuredWidth(), wrapContentHeight);
        } else { //指定固定大小或者match_parent时，按控件高度平分每一项的高度
            // A fixed height overrides itemHeight by splitting the space evenly; e.g. 336 px with
            // no padding and 24 items gives 14. An empty list would divide by zero here.
            itemHeight = (getMeasuredHeight() - getPaddingTop() - getPaddingBottom()) / indexList.size();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // A touch above the padding yields a negative or zero index; the range check drops
                // out-of-bounds rows.
                int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
                if (listener != null && (index >= 0 && index < indexList.size())) {
                    // onIndexPressed fires only on ACTION_DOWN, while onIndexMoved fires only when
                    // the row changes, so on the first touch both can fire.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        listener.onIndexPressed(indexList.get(index), getPaddingTop() + index * itemHeight + itemHeight / 2);
                    }
                    if (selectedIndex != index) {
                        selectedIndex = index;
                        listener.onIndexMoved(indexList.get(selectedIndex), getPaddingTop() + index * itemHeight + itemHeight / 2);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onIndexTouchEnd();
                }
                break;
            default:
                // Every event is consumed, so this view keeps the whole gesture.
                return true;
        }
        return true;
    }

    public interface OnIndexChangeListener {
        void onIndexPressed(String index, int y);

        void onIndexMoved(String index, int y);

        void onIndexTouchEnd();
    }
}
