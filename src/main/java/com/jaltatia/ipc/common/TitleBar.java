package com.jaltatia.ipc.common;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fast.ipc.R;

import app.device.DeviceUtils;
import app.device.ViewUtils;

/**
 * Title bar that inflates a fixed layout and exposes chainable setters for left, center and right
 * text and icons.
 */
public class TitleBar extends RelativeLayout {

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Subclasses can supply their own layout through getInflateID. It must contain every id
        // these setters look up, or findViewById returns null.
        LayoutInflater.from(context).inflate(getInflateID(), this, true);
        setBarBackgroundColor(getResources().getColor(R.color.title_bar_background));
    }

    public TitleBar setLeftBackListener(@NonNull OnClickListener onClickListener) {
        ImageView leftImage = (ImageView) findViewById(R.id.title_bar_left_back_iv);
        if (DeviceUtils.isLandscape(getContext())) {
            // In landscape the dark back icon is used, otherwise the light one.
            applyImage(leftImage, R.drawable.selector_titlebar_back_dark, onClickListener);
        } else {
            applyImage(leftImage, R.drawable.selector_titlebar_back_light, onClickListener);
        }

        return this;
    }

    public TitleBar setBarBackgroundColor(@ColorInt int color) {
        setBackgroundColor(color);
        return this;
    }

    public TitleBar setBarBackgroundRes(@DrawableRes int res) {
        setBackgroundResource(res);
        return this;
    }

    public TitleBar setLeftText(String bText) {
        return setLeftText(bText, 0);
    }

    public TitleBar setLeftText(String text, int color) {
        TextView leftText = (TextView) findViewById(R.id.title_bar_left_tv);
        applyText(leftText, text, color);
        return this;
    }

    public TitleBar setRedDotVisibility(int visibility) {
        ImageView redDotIv = findViewById(R.id.title_bar_red_dot_iv);
        redDotIv.setVisibility(visibility);
        return this;
    }

    public void setRightTextSize(int sizeSP) {
        TextView rightTv = findViewById(R.id.title_bar_right_tv);
        rightTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSP);
    }

    public TitleBar setLeftBackIcon(int res, @Nullable OnClickListener onClickListener) {
        ImageView leftImage = (ImageView) findViewById(R.id.title_bar_left_back_iv);
        applyImage(leftImage, res, onClickListener);
        return this;
    }

    public TitleBar setRightText(String text) {
        return setRightText(text, 0);
    }

    public TitleBar setRightText(String text, int color) {
        TextView rightText = (TextView) findViewById(R.id.title_bar_right_tv);
        applyText(rightText, text, color);
        return this;
    }

    /**
     * A resId of 0 or less hides the image instead of setting it.
     */
    public TitleBar setRightImage(int res, @Nullable OnClickListener onClickListener) {
        ImageView rightImage = (ImageView) findViewById(R.id.title_bar_right_iv);
        applyImage(rightImage, res, onClickListener);
        return this;
    }

    public TitleBar setSecondRightImage(int res, @Nullable OnClickListener onClickListener) {
        ImageView ivSecondRightImage = (ImageView) findViewById(R.id.title_bar_second_right_iv);
        applyImage(ivSecondRightImage, res, onClickListener);
        return this;
    }

    /**
     * 设置左侧文字的同时添加点击事件
     *
     * @param leftText 左文本
     * @param rListener 左文本的点击事件
     */

    public TitleBar setLeftTextAndListener(String leftText, OnClickListener rListener) {
        TextView leftTv = (TextView) findViewById(R.id.title_bar_left_tv);
        applyTextWithListener(leftTv, leftText, 0, rListener);
        return this;
    }

    /**
     * 设置左侧文字的同时添加点击事件
     *
     * @param leftText 左文本
     * @param color 字体的颜色
     * @param rListener 左文本的点击事件
     */
    public TitleBar setLeftTextColorAndListener(String leftText, int color, OnClickListener rListener) {
        TextView leftTv = (TextView) findViewById(R.id.title_bar_left_tv);
        applyTextWithListener(leftTv, leftText, color, rListener);
        return this;
    }

    public TitleBar setRightTextColorAndListener(String rightText, @ColorInt int color, OnClickListener rListener) {
        // The variable name says left, but this targets the right text view.
        TextView leftTv = (TextView) findViewById(R.id.title_bar_right_tv);
        applyTextWithListener(leftTv, rightText, color, rListener);
        return this;
    }

    public TitleBar setRightTextAndListener(String rightText, OnClickListener rListener) {
        TextView leftTv = (TextView) findViewById(R.id.title_bar_right_tv);
        applyTextWithListener(leftTv, rightText, 0, rListener);
        return this;
    }

    public TitleBar setDividerBackground(int visibility) {
        View divideIv = findViewById(R.id.title_bar_divider_iv);
        ViewUtils.setVisibility(visibility, new View[]{divideIv});
        return this;
    }

    public TitleBar setCenterText(String text) {
        return setCenterText(text, 0, null);
    }

    public TitleBar setCenterText(String text, @ColorInt int color) {
        return setCenterText(text, color, null);
    }

    /**
     * Center text is always bold through this path; use setCenterTextStyled to turn bold off.
     */
    public TitleBar setCenterText(String text, @ColorInt int color, OnClickListener rListener) {
        return setCenterTextStyled(text, true, color, rListener);
    }

    /**
     * 可以设置字体是否粗体显示
     *
     * @param text 显示的文字
     * @param isBold 是否是粗体
     * @param color 字体的颜色
     * @param listener 点击事件
     */
    public TitleBar setCenterTextStyled(String text, boolean isBold, @ColorInt int color, OnClickListener listener) {
        TextView centerTv = findViewById(R.id.title_bar_center_tv);
        TextPaint textPaint = centerTv.getPaint();
        // Fake bold changes the paint directly, so it also applies to any later text set on this
        // view.
        textPaint.setFakeBoldText(isBold);
        applyTextWithListener(centerTv, text, color, listener);
        return this;
    }

    public TitleBar setCenterIconVisible(boolean show) {
        ImageView titleIv = findViewById(R.id.title_bar_center_iv);
        titleIv.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public TitleBar setCenterSubText(String text) {
        return setCenterSubText(text, 0);
    }

    public TitleBar setCenterSubText(String text, int color) {
        TextView centerSubTV = findViewById(R.id.title_bar_center_sub_tv);
        applyText(centerSubTV, text, color);
        return this;
    }

    public ImageView getLeftIv() {
        return findViewById(R.id.title_bar_left_back_iv);
    }

    public TextView getLeftTv() {
        return findViewById(R.id.title_bar_left_tv);
    }

    public View getRightImage() {
        return findViewById(R.id.title_bar_right_iv);
    }

    public View getRightText() {
        return findViewById(R.id.title_bar_right_tv);
    }

    public View getSecondRightImage() {
        return findViewById(R.id.title_bar_second_right_iv);
    }

    private void applyImage(ImageView view, int resId, @Nullable OnClickListener onClickListener) {
        // Valid resource ids are positive, so any other value hides the view.
        if (resId > 0) {
            ViewUtils.setVisibility(View.VISIBLE, new View[]{view});
            ViewUtils.setImageResource(view, resId);
            ViewUtils.setOnClickListener(onClickListener, new View[]{view});
        } else {
            ViewUtils.setVisibility(View.GONE, new View[]{view});
        }
    }

    private void applyText(TextView textView, String text, @ColorInt int color) {
        applyTextWithListener(textView, text, color, null);
    }

    private void applyTextWithListener(TextView textView, String text, @ColorInt int color, OnClickListener listener) {
        // Null or empty text hides the view and leaves its listener and color untouched.
        if (TextUtils.isEmpty(text)) {
            ViewUtils.setVisibility(View.GONE, new View[]{textView});
        } else {
            ViewUtils.setOnClickListener(listener, new View[]{textView});
            ViewUtils.setVisibility(View.VISIBLE, new View[]{textView});
            ViewUtils.setText(textView, text);
            // A color of 0 means keep the current color. Fully transparent black therefore cannot
            // be set this way.
            if (color != 0) {
                ViewUtils.setTextColor(textView, color);
            }
        }
    }

    protected int getInflateID() {
        return R.layout.view_title_bar;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any height that is not exact is forced to the standard title bar height, so wrap_content
        // behaves the same as that fixed dimension.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec
                    .makeMeasureSpec(getContext().getResources()
                                    .getDimensionPixelOffset(R.dimen.common_title_bar_height),
                            MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLeftImageClickable(boolean clickable) {
        this.findViewById(R.id.title_bar_left_back_iv).setClickable(clickable);
    }

    public void setLeftTextClickable(boolean clickable) {
        this.findViewById(R.id.title_bar_left_tv).setClickable(clickable);
    }

    public void setRightTextClickable(boolean clickable) {
        this.findViewById(R.id.title_bar_right_tv).setClickable(clickable);
    }

    public void setRightTextEnable(boolean enable){
        findViewById(R.id.title_bar_right_tv).setEnabled(enable);
    }
}
