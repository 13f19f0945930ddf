package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.AnimationSwitch;

/**
 * 共有以下样式：
 * 单行（标题 + 开关）
 * 双行（主标题 + 副标题 + 开关）
 * 单行（标题 + 箭头菜单）
 * 双行（主标题 + 副标题 + 箭头菜单）
 * 文本（单行标题 + 内容）
 * 文本（双行标题 + 内容）
 * 文本（标题 + 内容动态图）
 */
public class SettingItemView extends RelativeLayout implements View.OnClickListener {
    private static final int DP_MARGIN = 12;

    private String leftTopText;
    private String leftBottomText;
    // 0: single line, 1: double line
    private int styleMode;
    private String switchTag;

    private OnSettingItemClickListener clickListener;
    private View rootView;
    private boolean clickable;

    public SettingItemView(Context context) {
        this(context, null);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attribute indices 0 to 3 match the order of R.styleable.SettingItemView: 0 clickable, 1
        // bottom text, 2 switch tag, 3 top text.
        TypedArray mArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        // Read before the loop so clickable defaults to true when the attribute is missing.
        clickable = mArray.getBoolean(R.styleable.SettingItemView_settingItemView_a_clickable, true);
        for (int i = 0; i < mArray.getIndexCount(); i++) {
            int attr = mArray.getIndex(i);
            switch (attr) {
                case R.styleable.SettingItemView_settingItemView_b_leftBottomText:
                    leftBottomText = mArray.getString(attr);
                    break;
                case R.styleable.SettingItemView_settingItemView_d_leftTopText:
                    leftTopText = mArray.getString(attr);
                    break;
                case R.styleable.SettingItemView_settingItemView_c_switchTag:
                    switchTag = mArray.getString(attr);
                    break;
                case R.styleable.SettingItemView_settingItemView_a_clickable:
                    clickable = mArray.getBoolean(attr, true);
                    break;
                default:
                    break;
            }
        }
        mArray.recycle();
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_setting_item, this, true);
        setBackground(getResources().getDrawable(R.drawable.selector_common_list_bg));
        setTextOrHide((TextView) findViewById(R.id.item_left_top_tv), leftTopText, 0);
        setTextOrHide((TextView) findViewById(R.id.item_left_bottom_tv), leftBottomText, 0);
        if (clickable) {
            // Only the root view gets the listener here; the switch gets it later from
            // setSwitchItem, setSubtitleSwitchItem or setSwitchChecked.
            rootView.setOnClickListener(this);
        }
        if (switchTag != null && !switchTag.isEmpty()) {
            findViewById(R.id.item_right_switch).setTag(switchTag);
        }
    }

    @Override
    public void onClick(View v) {
        // A switch click goes to onSwitchClick, and any click on the root goes to onItemClick.
        if (v.getId() == R.id.item_right_switch) {
            if (clickListener != null) {
                clickListener.onSwitchClick(this);
            }
        } else {
            if (v == rootView) {
                if (clickListener != null) {
                    clickListener.onItemClick(this);
                }
            }
        }
    }

    public SettingItemView setTitle(String title) {
        setTextOrHide((TextView) findViewById(R.id.item_left_top_tv), title, 0);
        return this;
    }

    public SettingItemView setTitleAndRightText(String title, String rightText, @ColorInt int rightTextTextColor) {
        setTextOrHide((TextView) findViewById(R.id.item_left_top_tv), title, 0);
        setBottomTextVisible(false);
        setTextOrHide((TextView) findViewById(R.id.item_right_tv), rightText, rightTextTextColor);
        setRightTextVisible(true);
        setRightNextVisible(true);
        setStyleMode(0);
        return this;
    }

    public SettingItemView setTitleSubtitleRight(String title, String subTitle, String rightText, @ColorInt int rightTextTextColor) {
        setTextOrHide((TextView) findViewById(R.id.item_left_top_tv), title, 0);
        setTextOrHide((TextView) findViewById(R.id.item_left_bottom_tv), subTitle, 0);
        setBottomTextVisible(true);
        setTextOrHide((TextView) findViewById(R.id.item_right_tv), rightText, rightTextTextColor);
        setRightTextVisible(true);
        setRightNextVisible(true);
        setStyleMode(1);
        return this;
    }

    public SettingItemView setRightValue(String rightText) {
        // Uses the title from XML attributes, not one set later with setTitle, and resets the item
        // to single-line mode.
        setTitleAndRightText(leftTopText, rightText, 0);
        return this;
    }

    public SettingItemView setRightText(String rightText) {
        // Uses the XML title and subtitle and switches to double-line mode.
        setTitleSubtitleRight(leftTopText, leftBottomText, rightText, 0);
        return this;
    }

    public SettingItemView setSubtitle(String subTitle) {
        setTextOrHide((TextView) findViewById(R.id.item_left_bottom_tv), subTitle, 0);
        return this;
    }

    public SettingItemView setSubtitleSpannable(SpannableString subTitleSpannable) {
        setSpannableOrHide((TextView) findViewById(R.id.item_left_bottom_tv), subTitleSpannable, 0);
        return this;
    }

    public SettingItemView setSwitchItem(String switchTitle, boolean isChecked) {
        setTextOrHide((TextView) findViewById(R.id.item_left_top_tv), switchTitle, 0);
        setBottomTextVisible(false);
        AnimationSwitch mSwitch = findViewById(R.id.item_right_switch);
        mSwitch.setVisibility(View.VISIBLE);
        mSwitch.setCheckedDelayed(isChecked);
        mSwitch.setOnClickListener(this);
        setRightNextVisible(false);
        setRightTextVisible(false);
        setStyleMode(0);
        return this;
    }

    public SettingItemView setDualLineSwitch(boolean isChecked) {
        // Uses the title and subtitle from the XML attributes.
        setSubtitleSwitchItem(leftTopText, leftBottomText, isChecked);
        return this;
    }

    public SettingItemView setSubtitleSwitchItem(String switchTitle, String subTitle, boolean isChecked) {
        setTextOrHide((TextView) findViewById(R.id.item_left_top_tv), switchTitle, 0);
        setTextOrHide((TextView) findViewById(R.id.item_left_bottom_tv), subTitle, 0);
        setBottomTextVisible(true);
        AnimationSwitch mSwitch = findViewById(R.id.item_right_switch);
        mSwitch.setVisibility(View.VISIBLE);
        mSwitch.setCheckedDelayed(isChecked);
        mSwitch.setOnClickListener(this);
        setRightNextVisible(false);
        setRightTextVisible(false);
        setStyleMode(1);
        return this;
    }

    public SettingItemView setSwitchOn(boolean isChecked) {
        // Uses the title from the XML attributes.
        setSwitchItem(leftTopText, isChecked);
        return this;
    }

    public SettingItemView setRightTextOnly(String rightText) {
        return setRightTextWithColor(rightText, 0);
    }

    public String getRightText() {
        TextView rightTv = findViewById(R.id.item_right_tv);
        return rightTv.getText().toString();
    }

    public SettingItemView setRightTextWithColor(String rightText, @ColorInt int rightTextTextColor) {
        setTextOrHide((TextView) findViewById(R.id.item_right_tv), rightText, rightTextTextColor);
        return this;
    }

    /** A color of 0 leaves the right text's color unchanged. */
    public SettingItemView setRightTextColor(@ColorInt int rightTextTextColor) {
        if (rightTextTextColor != 0) {
            ViewUtils.setTextColor((TextView) findViewById(R.id.item_right_tv), rightTextTextColor);
        }
        return this;
    }

    public SettingItemView setLeftIcon(int resId) {
        LinearLayout imageLayout = findViewById(R.id.item_left_iv_container_layout);
        if (resId == 0) {
            imageLayout.setVisibility(View.GONE);
        } else {
            imageLayout.setVisibility(View.VISIBLE);
            ((ImageView) findViewById(R.id.item_left_iv)).setImageResource(resId);
        }
        return this;
    }

    public SettingItemView setRightNextVisible(boolean visible) {
        findViewById(R.id.item_right_next_iv).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ImageView getRightNextIv() {
        return findViewById(R.id.item_right_next_iv);
    }

    /**
     * When the arrow is hidden, the right text is pinned to the parent's right edge with a 12dp
     * margin. Showing the arrow again does not undo this.
     */
    public SettingItemView setRightNextVisibleWithMargin(boolean visible) {
        findViewById(R.id.item_right_next_iv).setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            TextView rightTextTv = findViewById(R.id.item_right_tv);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rightTextTv.getLayoutParams();
            lp.rightMargin = DeviceUtils.dpToPx(DP_MARGIN, getContext());
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            rightTextTv.setLayoutParams(lp);
            requestLayout();
        }
        return this;
    }

    public SettingItemView setRightTextSize(int sizeDp) {
        TextView textView = findViewById(R.id.item_right_tv);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        return this;
    }

    public TextView getTitleTv() {
        return findViewById(R.id.item_left_top_tv);
    }

    /**
     * Dynamic Icon
     */

    public SettingItemView setDynamicIcon(@DrawableRes int resId) {
        ViewUtils.setImageResource((ImageView) findViewById(R.id.item_right_dynamic_iv), resId);
        return this;
    }

    public SettingItemView setDynamicIconVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.item_right_dynamic_iv).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.item_right_dynamic_iv).setVisibility(View.GONE);
        }
        return this;
    }

    public SettingItemView setRightTextStyle(String rightText, @ColorInt int rightTextTextColor,
                                              int paddingPixel, int paddingVerticalPixel,
                                              GradientDrawable drawable) {
        TextView rightTextTv = findViewById(R.id.item_right_tv);
        // An empty text hides the view, but the background and padding below are still applied.
        if (TextUtils.isEmpty(rightText)) {
            ViewUtils.setVisibility(View.GONE, new View[]{rightTextTv});
        } else {
            ViewUtils.setVisibility(View.VISIBLE, new View[]{rightTextTv});
            ViewUtils.setText(rightTextTv, rightText);
            // A color of 0 keeps the current text color, so fully transparent black cannot be set
            // this way.
            if (rightTextTextColor != 0) {
                ViewUtils.setTextColor(rightTextTv, rightTextTextColor);
            }
        }
        rightTextTv.setBackground(drawable);
        rightTextTv.setPadding(paddingPixel, paddingVerticalPixel, paddingPixel, paddingVerticalPixel);
        return this;
    }

    public SettingItemView setItemBackground(Drawable drawable) {
        setBackground(drawable);
        return this;
    }

    /**
     * 0 gives a fixed 44dp height and 1 gives 60dp; onMeasure uses this unless the parent gives an
     * exact height.
     */
    public SettingItemView setStyleMode(int styleMode) {
        this.styleMode = styleMode;
        requestLayout();
        return this;
    }

    public SettingItemView setSwitchChecked(boolean isChecked) {
        AnimationSwitch mSwitch = findViewById(R.id.item_right_switch);
        mSwitch.setVisibility(View.VISIBLE);
        mSwitch.animateSwitch(isChecked);
        // the switch it shows goes to onSwitchClick, as the other switch setters wire it
        mSwitch.setOnClickListener(this);
        return this;
    }

    public SettingItemView setArrowIcon(@DrawableRes int drawableId) {
        ViewUtils.setImageResource((ImageView) findViewById(R.id.item_right_next_iv), drawableId);
        return this;
    }

    public SettingItemView setBottomTextVisible(boolean visible) {
        findViewById(R.id.item_left_bottom_tv).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public SettingItemView setRightTextVisible(boolean visible) {
        findViewById(R.id.item_right_tv).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    // Enables the item and its switch; the disable overlay is shown only when not enabled
    public SettingItemView setItemEnabled(boolean enabled) {
        // Disabling also shows the overlay view on top of the item.
        ViewUtils.setEnabled(enabled, new View[]{rootView, rootView.findViewById(R.id.item_right_switch)});
        int visibility = enabled ? View.GONE : View.VISIBLE;
        ViewUtils.setVisibility(visibility, new View[]{rootView.findViewById(R.id.disable_layer_view)});
        return this;
    }

    private void setTextOrHide(TextView textView, String text, @ColorInt int color) {
        // A null or empty text hides the view instead of showing a blank line. A color of 0 leaves
        // the color unchanged.
        if (TextUtils.isEmpty(text)) {
            ViewUtils.setVisibility(View.GONE, new View[]{textView});
        } else {
            ViewUtils.setVisibility(View.VISIBLE, new View[]{textView});
            ViewUtils.setText(textView, text);
            if (color != 0) {
                ViewUtils.setTextColor(textView, color);
            }
        }
    }

    private void setSpannableOrHide(TextView textView, SpannableString spannableText, @ColorInt int color) {
        if (TextUtils.isEmpty(spannableText)) {
            ViewUtils.setVisibility(View.GONE, new View[]{textView});
        } else {
            ViewUtils.setVisibility(View.VISIBLE, new View[]{textView});
            textView.setText(spannableText);
            if (color != 0) {
                ViewUtils.setTextColor(textView, color);
            }
        }
    }

    public SettingItemView setOnItemClickListener(OnSettingItemClickListener settingItemClickListener) {
        // Only the first listener is kept; later calls are ignored.
        if (clickListener == null) {
            clickListener = settingItemClickListener;
        }
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // An exact height from the parent wins. Otherwise the style sets the height; for example,
        // 44dp at density 3 gives 132px. Other style values use the normal measure.
        if (heightMode != MeasureSpec.EXACTLY) {
            if (styleMode == 1) {
                int heightSize = DeviceUtils.dpToPx(60, getContext());
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
            } else if (styleMode == 0) {
                int heightSize = DeviceUtils.dpToPx(44, getContext());
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY);
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnSettingItemClickListener {
        void onItemClick(SettingItemView item);

        void onSwitchClick(SettingItemView item);
    }
}
