package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Small count bubble laid over a target view (e.g. the unread count on the message tab). The
 * target is wrapped in a FrameLayout when its parent is not one, so the badge can sit on top of it.
 * A count of 0 hides the badge; counts above the maximum show as "max+".
 */
public class BadgeView extends AppCompatTextView {
    private int maxNum = Integer.MAX_VALUE;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        }
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        int horizontal = dipToPixels(5);
        int vertical = dipToPixels(1);
        setPadding(horizontal, vertical, horizontal, vertical);
        setBadgeBackground(9, Color.RED);
        setVisibility(View.GONE);
    }

    /** Rounded background of the badge, corner radius in dp. */
    public void setBadgeBackground(int dipRadius, int badgeColor) {
        float radius = dipToPixels(dipRadius);
        float[] radiusArray = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        ShapeDrawable background = new ShapeDrawable(new RoundRectShape(radiusArray, null, null));
        background.getPaint().setColor(badgeColor);
        setBackground(background);
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /** Counts above this show as "max+". */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setBadgeCount(int count) {
        if (count <= 0) {
            setVisibility(View.GONE);
            return;
        }
        setText(count > maxNum ? maxNum + "+" : String.valueOf(count));
        setVisibility(View.VISIBLE);
    }

    public int getBadgeCount() {
        CharSequence text = getText();
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.toString().replace("+", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Puts the badge over the target, wrapping the target in a FrameLayout when needed. */
    public void setTargetView(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        ViewParent parent = target.getParent();
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            ViewGroup parentContainer = (ViewGroup) parent;
            int groupIndex = parentContainer.indexOfChild(target);
            parentContainer.removeView(target);
            FrameLayout badgeContainer = new FrameLayout(getContext());
            ViewGroup.LayoutParams parentLayoutParams = target.getLayoutParams();
            badgeContainer.setLayoutParams(parentLayoutParams);
            target.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            parentContainer.addView(badgeContainer, groupIndex, parentLayoutParams);
            badgeContainer.addView(target);
            badgeContainer.addView(this);
        }
    }

    private int dipToPixels(int dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                getResources().getDisplayMetrics());
    }
}
