package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fast.ipc.R;

/**
 * Chat-style voice bubble that plays a frame animation while audio plays and reports press and
 * release to one listener.
 */
public class VoiceBubble extends RelativeLayout {

    private ImageView playAnimationView;
    private TextView timeLengthView;
    private View rootView;

    private AnimationDrawable playDrawable;

    public interface PressedStateListener {
        void onPressed(View view);

        void onReleased(View view);
    }

    private PressedStateListener pressedStateListener;

    public boolean isPlaying() {
        // Reports whether the frame animation is running; it does not track audio playback.
        return playDrawable.isRunning();
    }

    public void startPlaying() {
        playDrawable.start();
    }

    public void stopPlaying() {
        playDrawable.stop();
        // Rewinds to the first frame so a stopped bubble shows its resting image, not the frame it
        // stopped on.
        playDrawable.selectDrawable(0);
    }

    public VoiceBubble(Context context) {
        this(context, null);
    }

    public VoiceBubble(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceBubble(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaches the inflated layout to this view, so the returned root is this bubble itself.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.view_voice_bubble, this, true);

        playAnimationView = this.rootView.findViewById(R.id.voice_play_animation_iv);
        timeLengthView = this.rootView.findViewById(R.id.voice_time_length_tv);

        // The background is set here so the cast below finds an AnimationDrawable; if the resource
        // ever stops being an animation list, the cast fails at construction.
        playAnimationView.setBackground(getResources().getDrawable(R.drawable.animation_voice_play));
        playDrawable = (AnimationDrawable) playAnimationView.getBackground();
    }


    /**
     * Sets the pressed state and tells the listener, if one is set, in the same step.
     */
    private void setPressedState(boolean touched) {
        if (touched) {
            setPressed(true);
            if (pressedStateListener != null) pressedStateListener.onPressed(this);
        } else {
            setPressed(false);
            if (pressedStateListener != null) pressedStateListener.onReleased(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index bits, so secondary pointer events do not match the cases
        // below.
        int what = event.getAction() & MotionEvent.ACTION_MASK;
        switch (what) {
            case MotionEvent.ACTION_DOWN:
                // A disabled bubble declines the gesture at its start, so it gets no later events
                // of that gesture.
                if (!isEnabled()) {
                    return false;
                }

                setPressedState(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Leaving the bounds releases the bubble. Coming back in does not press it again,
                // and ACTION_UP still reports a second release.
                if (x < 0 || y < 0 || x > getWidth() || y > getHeight()) {
                    setPressedState(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                setPressedState(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                setPressedState(false);
                break;
        }

        // Every event is consumed while enabled, so clicks set on this view never fire.
        return true;
    }

    public void setOnPressedStateChangeListener(PressedStateListener listener) {
        // Only the first listener is kept; later calls are ignored and the listener cannot be
        // cleared.
        if (pressedStateListener == null) {
            pressedStateListener = listener;
        }
    }

    public void setTimeLength(int length) {
        // The format string is expected to take one integer argument, the length.
        timeLengthView.setText(String.format(getContext().getString(R.string.setting_voice_time_length_format), length));
    }

    /**
     * Scales around a pivot given as a fraction of this view's size, for example 0.5 and 0.5 for
     * the centre. Alpha and scale share one duration and interpolator. The view returns to its
     * state when the animation ends because fillAfter is not set.
     */
    public void playFadeScaleAnimation(float alphaFrom, float alphaTo, float scaleXFrom, float scaleXTo, float scaleYFrom, float scaleYTo, float pivotXValue, float pivotYValue, int duration) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(alphaFrom, alphaTo);
        ScaleAnimation scaleAnimation = new ScaleAnimation(scaleXFrom, scaleXTo, scaleYFrom, scaleYTo, Animation.RELATIVE_TO_SELF, pivotXValue, Animation.RELATIVE_TO_SELF, pivotYValue);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(duration);
        startAnimation(animationSet);
    }
}
