package com.jaltatia.ipc.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.device.ViewUtils;

/**
 * Popup that slides its sheet up from below and fades in an optional mask. Subclasses supply both
 * views, and dismissal is delayed until the slide-out ends.
 */
public abstract class BaseActionSheetPopupWindow extends PopupWindow {

    protected long animDuration = 200;

    public BaseActionSheetPopupWindow() {
    }

    public BaseActionSheetPopupWindow(View contentView, int width,
                                      int height) {
        super(contentView, width, height);
    }

    public BaseActionSheetPopupWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseActionSheetPopupWindow(Context context, AttributeSet attrs,
                                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    protected void animateIn(@NonNull final View sheetView, @Nullable final View maskView) {

        // Y runs from 1 to 0 of the sheet's own height. The sheet starts one full height below its
        // final spot.
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1f,
                Animation.RELATIVE_TO_SELF,
                0f);
        ta.setDuration(animDuration);
        ta.setInterpolator(new AccelerateDecelerateInterpolator());
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The mask becomes visible only once the slide starts, so it can't appear at full
                // opacity before its fade-in begins.
                ViewUtils.setViewsVisibility(View.VISIBLE, maskView);
            }
            @Override
            public void onAnimationEnd(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        AlphaAnimation aa = new AlphaAnimation(0f, 1f);
        aa.setDuration(animDuration);
        aa.setInterpolator(new AccelerateDecelerateInterpolator());

        ViewUtils.setViewsVisibility(View.VISIBLE, sheetView);
        sheetView.startAnimation(ta);
        if (maskView != null) {
            maskView.startAnimation(aa);
        }
    }

    protected void animateOut(@NonNull View sheetView, @Nullable View maskView) {
        // The reverse of animateIn: the sheet ends one full height below where it rests.
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1f);
        ta.setDuration(animDuration);
        ta.setInterpolator(new AccelerateDecelerateInterpolator());

        AlphaAnimation aa = new AlphaAnimation(1f, 0f);
        aa.setDuration(animDuration);
        aa.setInterpolator(new AccelerateDecelerateInterpolator());

        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                // Calls the PopupWindow dismiss directly. Calling the overridden dismiss here
                // would hit the dismissing guard and the window would never close.
                BaseActionSheetPopupWindow.super.dismiss();
                dismissing = false;
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        sheetView.startAnimation(ta);
        if (maskView != null) {
            maskView.startAnimation(aa);
        }
    }

    private boolean dismissing = false;

    // Plays the slide-out animation; the window is actually dismissed when it ends.
    @Override
    public void dismiss() {
        // Repeated dismiss calls during the slide-out would restart the animation, so only the
        // first call is acted on.
        if (dismissing) {
            return;
        }
        dismissing = true;
        animateOut(getSheetView(), getMaskView());
    }

    @NonNull
    protected abstract View getSheetView();
    @Nullable
    protected abstract View getMaskView();

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {

        View sheetView = getSheetView();
        View maskView = getMaskView();

        // Runs before the window is shown. The mask stays hidden until animateIn's slide starts,
        // and the sheet is made visible.
        prepareViews(sheetView, maskView);

        super.showAsDropDown(anchor, xoff, yoff, gravity);

        // Animates after super.show, once the views are attached to the displayed window.
        animateIn(sheetView, maskView);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {

        View sheetView = getSheetView();
        View maskView = getMaskView();

        prepareViews(sheetView, maskView);

        super.showAtLocation(parent, gravity, x, y);

        animateIn(sheetView, maskView);
    }

    protected void prepareViews(View sheetView, View maskView) {
        setClippingEnabled(true);
        ViewUtils.setViewsVisibility(View.GONE, maskView);
        ViewUtils.setViewsVisibility(View.VISIBLE, sheetView);
    }
}
