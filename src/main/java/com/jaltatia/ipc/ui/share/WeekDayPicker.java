package com.jaltatia.ipc.ui.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.fast.ipc.R;

/**
 * Seven round day buttons, Monday to Sunday; bit i of selectMask is day i, so Monday is bit 0.
 */
public class WeekDayPicker extends LinearLayout {
    @ColorInt
    private int unselectedBackgroundColor;
    @ColorInt
    private int selectedBackgroundColor;
    @ColorInt
    private int selectedTextColor;
    @ColorInt
    private int unselectedTextColor;

    private int selectMask = 0;
    private int minSelectCount = 1;

    /**
     * Holds one view per weekday, in the same order as dayViewIds and the mask bits.
     */
    private TextView[] dayViews = new TextView[7];

    public WeekDayPicker(Context context) {
        this(context, null);
    }

    static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
        int selectMask;

        public SavedState(Parcel source) {
            super(source);
            selectMask = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(selectMask);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }
    }

    @Override
    @Nullable
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState state = new SavedState(superState);
        state.selectMask = selectMask;
        return state;
    }


    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The state must be the SavedState produced by onSaveInstanceState; any other type makes
        // the cast throw.
        SavedState ss = (SavedState) state;

        super.onRestoreInstanceState(ss.getSuperState());
        this.selectMask = ss.selectMask;
        updateDayViews();
    }

    public WeekDayPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekDayPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setOrientation(LinearLayout.HORIZONTAL);

        View root = LayoutInflater.from(context)
                .inflate(R.layout.view_weekday_picker, this, true);
        root.setBackgroundColor(getResources().getColor(R.color.white));

        // Attribute indices 0 to 3 follow the order of R.styleable.WeekDayPicker; each falls back
        // to a theme colour when unset.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WeekDayPicker);
        selectedBackgroundColor = typedArray.getColor(R.styleable.WeekDayPicker_wdp00_selectedBackgroundColor, getResources().getColor(R.color.theme_highlight_on_bright_bg));
        selectedTextColor = typedArray.getColor(R.styleable.WeekDayPicker_wdp01_selectedTextColor, getResources().getColor(R.color.white));
        unselectedBackgroundColor = typedArray.getColor(R.styleable.WeekDayPicker_wdp02_unselectedBackgroundColor, getResources().getColor(R.color.light_gray_6));
        unselectedTextColor = typedArray.getColor(R.styleable.WeekDayPicker_wdp03_unselectedTextColor, getResources().getColor(R.color.black_60));
        typedArray.recycle();

        int[] dayViewIds = {R.id.week_day_picker_monday, R.id.week_day_picker_tuesday, R.id.week_day_picker_wednesday,
                R.id.week_day_picker_thursday, R.id.week_day_picker_friday, R.id.week_day_picker_saturday, R.id.week_day_picker_sunday};

        String[] dayTexts = {getContext().getString(R.string.share_select_week_day_monday), getContext().getString(R.string.share_select_week_day_tuesday),
                getContext().getString(R.string.share_select_week_day_wednesday), getContext().getString(R.string.share_select_week_day_thursday),
                getContext().getString(R.string.share_select_week_day_friday), getContext().getString(R.string.share_select_week_day_saturday),
                getContext().getString(R.string.share_select_week_day_sunday)};

        for (int i = 0; i < dayViewIds.length; i++) {
            dayViews[i] = (TextView) root.findViewById(dayViewIds[i]);
            dayViews[i].setText(dayTexts[i]);
            dayViews[i].setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            updateDayView(i);

            final int index = i;
            dayViews[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = (selectMask & (1 << index)) != 0;
                    // Unchecking is refused once it would drop the count below minSelectCount;
                    // with the default of 1, at least one day stays selected.
                    if (isChecked && getSelectCount() <= minSelectCount) {
                        return;
                    }
                    selectMask ^= 1 << index;

                    updateDayView(index);
                }
            });
        }
    }

    private void updateDayViews() {
        for (int i = 0; i < dayViews.length; i++) {
            updateDayView(i);
        }
    }

    /**
     * A new circle drawable is built on each update rather than recolouring the old one.
     */
    private void updateDayView(int index) {
        boolean isChecked = (selectMask & (1 << index)) != 0;
        int dimensionPixelOffset = getContext().getResources().getDimensionPixelOffset(R.dimen.share_week_day_picker_text_view_size);
        if (isChecked) {
            dayViews[index].setTextColor(selectedTextColor);
            dayViews[index].setBackground(createCircleDrawable(dimensionPixelOffset, dimensionPixelOffset,
                    selectedBackgroundColor));
        } else {
            dayViews[index].setTextColor(unselectedTextColor);
            dayViews[index].setBackground(createCircleDrawable(dimensionPixelOffset, dimensionPixelOffset,
                    unselectedBackgroundColor));
        }
    }

    private Drawable createCircleDrawable(float w, float h, int color) {
        OvalShape ovalShape = new OvalShape();
        ovalShape.resize(w, h);
        ShapeDrawable shapeDrawable = new ShapeDrawable(ovalShape);
        // ADD blends the colour into the shape's default paint to give the fill colour.
        shapeDrawable.setColorFilter(color, PorterDuff.Mode.ADD);
        return shapeDrawable;
    }

    /**
     * Each step clears the lowest set bit, so the loop runs once per selected day; a negative mask
     * (bit 31 set) returns 0.
     */
    private int getSelectCount() {
        int count = 0;
        int mask = selectMask;
        while (mask > 0) {
            mask = mask & (mask - 1);
            count++;
        }
        return count;
    }

    /**
     * Applied as given, without checking minSelectCount or limiting the mask to seven bits.
     */
    public void setSelectMask(int mask) {
        this.selectMask = mask;
        updateDayViews();
    }

    public int getSelectMask() {
        return selectMask;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact height from the parent, the dimension resource fixes the height so the
        // circles keep their size.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.share_week_day_picker_height), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMinSelectCount(int count) {
        minSelectCount = count;
    }
}
