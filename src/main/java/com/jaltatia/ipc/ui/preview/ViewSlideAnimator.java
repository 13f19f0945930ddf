package com.jaltatia.ipc.ui.preview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.device.DeviceUtils;
import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.BaseAnimator;

public class ViewSlideAnimator extends BaseAnimator {
    private float topOffset;
    private float bottomOffset;

    @IdRes
    private int targetViewId;

    /**
     * startOffset is kept as the top offset and endOffset as the bottom one, so callers can read
     * back where the view slides between.
     */
    protected ViewSlideAnimator(Context context, View view, float startOffset, float endOffset, @Nullable AnimatorListener listener, int duration) {
        super(context, view, startOffset, endOffset, listener, duration);
        topOffset = startOffset;
        bottomOffset = endOffset;
    }

    public void setTargetViewId(@IdRes int targetViewId) {
        this.targetViewId = targetViewId;
    }

    /**
     * Get the bottom offset margin of anchor view.
     */
    public float getBottomOffset() {
        return bottomOffset;
    }

    /**
     * Get the top offset margin of anchor view.
     */
    public float getTopOffset() {
        return topOffset;
    }

    public ViewSlideAnimator startAnimation() {
        setValues(startValue, endValue);
        start();
        return this;
    }

    @Override
    protected void dispatchUpdate(ValueAnimator animation) {
        super.dispatchUpdate(animation);
        try {
            float value = (Float) animation.getAnimatedValue();
            ConstraintSet set = new ConstraintSet();
            // The constraints of the target layout are cloned and reapplied on every frame, so the
            // target id must name a ConstraintLayout in the activity's content.
            set.clone((ConstraintLayout) ((Activity) context).findViewById(targetViewId));
            // The view is pinned to the parent's top, and the animated value becomes its top
            // margin in pixels.
            set.connect(target.getId(), ConstraintSet.TOP, 0, ConstraintSet.TOP);
            set.setMargin(target.getId(), ConstraintSet.TOP, (int) value);
            set.applyTo((ConstraintLayout) ((Activity) context).findViewById(targetViewId));
        } catch (NullPointerException e) {
            Logger.error(TAG, "View or parent is null!");
        } catch (ClassCastException e) {
            Logger.error(TAG, "Parent is not ConstraintLayout!");
        }
    }

    public static class Builder {
        private Context context;
        private View anchorView;
        private int duration;
        private int targetViewId;
        private AnimatorListener listener;

        public Builder(Context context, View anchorView) {
            this.anchorView = anchorView;
            this.context = context;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setTargetViewId(int targetViewId) {
            this.targetViewId = targetViewId;
            return this;
        }

        private boolean hasNotch() {
            return DeviceUtils.hasNotch(context);
        }

        public Builder setListener(AnimatorListener listener) {
            this.listener = listener;
            return this;
        }

        public ViewSlideAnimator build() {
            // The start offset is the first screen dimension plus a tab bar height, placing the
            // view below the visible area before it slides in.
            float startOffset = DeviceUtils.getScreenSize(context)[0] + context.getResources().getDimension(R.dimen.common_tab_bar_height);
            // On notched devices the final offset is zero; otherwise it stops below the status
            // bar.
            float endOffset = hasNotch() ? 0 : DeviceUtils.getStatusBarHeight(context);
            ViewSlideAnimator animator = new ViewSlideAnimator(context, anchorView, startOffset, endOffset, listener, duration);
            animator.setTargetViewId(targetViewId);
            return animator;
        }
    }
}
