package com.jaltatia.ipc.common;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;

import app.device.DeviceUtils;

/**
 * Toggle whose look is set only through animateSwitch; it keeps no checked state of its own, so
 * callers track it.
 */
public class AnimationSwitch extends RelativeLayout {

    private View rootView;
    private ImageView backgroundImage;
    private ImageView circleImage;

    private int circleOffsetDp = 22;
    private int animationDuration = 200;

    public AnimationSwitch(Context context) {
        this(context, (AttributeSet)null);
    }

    public AnimationSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimationSwitch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.rootView = LayoutInflater.from(context).inflate(getInflateID(), this, true);
        this.backgroundImage = (ImageView) this.rootView.findViewById(R.id.animation_switch_bg_iv);
        this.circleImage = (ImageView) this.rootView.findViewById(R.id.animation_switch_circle_iv);
    }

    protected int getInflateID() {
        return R.layout.view_animation_switch;
    }

    /**
     * Waits 200 ms on the root view's message queue before animating, so the move plays after
     * whatever caused the change.
     */
    public void setCheckedDelayed(final boolean checked) {
        this.rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                AnimationSwitch.this.animateSwitch(checked);
            }
        }, 200L);
    }

    public void animateSwitch(boolean checked) {
        ObjectAnimator animator;
        if(checked) {
            // translationX is an absolute target measured from the layout position, so repeated
            // calls don't add up. At density 2.0, the 22 dp offset is 44 px.
            animator = ObjectAnimator.ofFloat(this.circleImage, "translationX", new float[]{DeviceUtils.dpToPx(this.circleOffsetDp, IPCApplication.instance)});
            this.backgroundImage.setImageResource(R.drawable.switch_bg_on);
            this.circleImage.setImageResource(R.drawable.switch_circle_on);
        } else {
            // Zero puts the circle back at its layout position.
            animator = ObjectAnimator.ofFloat(this.circleImage, "translationX", new float[]{0.0F});
            this.backgroundImage.setImageResource(R.drawable.switch_bg_off);
            this.circleImage.setImageResource(R.drawable.switch_circle_on);
        }

        animator.setDuration(this.animationDuration);
        animator.start();
    }
}
