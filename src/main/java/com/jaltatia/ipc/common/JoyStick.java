package com.jaltatia.ipc.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fast.ipc.R;

import java.lang.ref.WeakReference;

/**
 * Touch pad that turns drags into up, down, left or right events with start, repeat, cancel and
 * end callbacks; rebuildLayout or setJoyStickOptMode must run before touches, since pad views
 * exist only after it.
 */
public class JoyStick extends FrameLayout {

    public enum Direction {
        UP, DOWN, LEFT, RIGHT
    }

    // JoyStick style definitions
    private static final int MODE_JOY_STICK = 0;
    private static final int MODE_JOY_STICK_PAN = 1;
    private static final int MODE_JOY_STICK_TILT = 2;

    /**
     * Turns direction changes into timed callbacks: start, one repeat after 500ms, then repeats
     * every repeatIntervalMs until a change or release stops them.
     */
    private static class DirectionHandler extends Handler {

        private static final int WM_START = 0;
        private static final int WM_CHANGED = 1;
        private static final int WM_FIRST_REPEAT = 2;
        private static final int WM_REPEATING = 3;

        /**
         * Weak reference so queued delayed messages do not keep a detached JoyStick alive.
         */
        private WeakReference<JoyStick> stickRef;

        private boolean repeating = false;

        DirectionHandler(JoyStick stick) {
            this.stickRef = new WeakReference<>(stick);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            JoyStick stick = stickRef.get();
            if (stick == null) {
                return;
            }
            switch (message.what) {
                case WM_START:
                    // Clears the stop flag left by the previous WM_CHANGED so the new direction
                    // can repeat.
                    repeating = false;
                    if (stick.directionListener != null) {
                        stick.directionListener.onDirectionStart((Direction) message.obj);
                    }
                    // Always send WM_FIRST_REPEAT
                    Message msg = Message.obtain(this, WM_FIRST_REPEAT, message.obj);
                    sendMessageDelayed(msg, 500);
                    break;
                case WM_CHANGED:
                    // Release before the first repeat fires counts as a cancel; release after
                    // repeating started counts as an end, so a gesture gets exactly one of the
                    // two.
                    if (hasMessages(WM_FIRST_REPEAT)) {
                        removeMessages(WM_FIRST_REPEAT);
                        if (stick.directionListener != null) {
                            stick.directionListener.onDirectionCancel((Direction) message.obj);
                        }
                    }
                    if (hasMessages(WM_REPEATING)) {
                        // Repeating happen
                        removeMessages(WM_REPEATING);
                        if (stick.directionListener != null) {
                            stick.directionListener.onDirectionEnd((Direction) message.obj);
                        }
                    }
                    // Stops any repeat message already dequeued from re-arming itself.
                    repeating = true;
                    break;
                case WM_FIRST_REPEAT:
                case WM_REPEATING:
                    // Each repeat schedules the next, so the chain only ends when WM_CHANGED
                    // removes the pending message and sets repeating.
                    if (!repeating) {
                        if (stick.directionListener != null) {
                            stick.directionListener.onDirectionRepeat((Direction) message.obj);
                        }
                        Message nextRepeat = Message.obtain(this, WM_REPEATING, message.obj);
                        // Send repeat message with duration value
                        sendMessageDelayed(nextRepeat, stick.repeatIntervalMs);
                    }
                    break;
            }
        }
    }

    public interface DirectionListener {

        void onDirectionStart(Direction direction);

        void onDirectionEnd(Direction direction);

        void onDirectionCancel(Direction direction);

        void onDirectionRepeat(Direction direction);
    }

    // View display options
    private int optMode;
    private FrameLayout contentView;
    private RelativeLayout padView;
    private ImageView upPress;
    private ImageView downPress;
    private ImageView leftPress;
    private ImageView rightPress;
    private int padWidth;
    private int padHeight;
    private float padAlpha;

    // Event
    private Handler handler;
    private DirectionListener directionListener;
    private int touchX;
    private int touchY;
    private int centerX;
    private int centerY;
    private int width;
    private int height;
    private Direction direction;
    private int repeatIntervalMs;

    public JoyStick(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public JoyStick(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public JoyStick(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Center is recalculated every layout so touch offsets are measured from the current middle of
     * the view.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        centerX = width / 2;
        centerY = height / 2;
    }


    /**
     * Defaults are 1000ms repeat, 0.5 alpha and a 188dp square pad; the styleable indices are 0
     * alpha, 1 height, 2 width, 3 interval.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            repeatIntervalMs = 1000;
            padAlpha = 0.5f;
            padHeight = 188;
            padWidth = 188;
        } else {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.JoyStick);
            repeatIntervalMs = typedArray.getInt(R.styleable.JoyStick_joyStick_d_repeatIntervalMs, 1000);
            padAlpha = typedArray.getFloat(R.styleable.JoyStick_joyStick_a_padAlpha, 0.5f);
            padWidth = typedArray.getInt(R.styleable.JoyStick_joyStick_c_padWidth, 188);
            padHeight = typedArray.getInt(R.styleable.JoyStick_joyStick_b_padHeight, 188);
            typedArray.recycle();
        }
        // TypedArray give dp as unit, convert to px here
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Converts dp to px; at 3x density 188dp becomes 564px.
        padWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padWidth, metrics);
        padHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padHeight, metrics);
        this.handler = new DirectionHandler(this);
        setClickable(true);
    }

    public void setIDirectionEventListener(DirectionListener listener) {
        this.directionListener = listener;
    }

    public void setJoyStickOptMode(int mode) {
        this.optMode = mode;
        rebuildLayout();
    }

    public void rebuildLayout() {
        removeAllViews();

        int resourceId = R.layout.view_joystick;
        switch (optMode) {
            case MODE_JOY_STICK:
                resourceId = R.layout.view_joystick;
                break;
            case MODE_JOY_STICK_PAN:
                resourceId = R.layout.view_joystick_pan;
                break;
            case MODE_JOY_STICK_TILT:
                resourceId = R.layout.view_joystick_tilt;
                break;
        }
        // getContext() must be an Activity here or the cast throws.
        this.contentView = (FrameLayout) ((Activity) getContext()).getLayoutInflater().inflate(resourceId, this, true);
        this.padView = this.contentView.findViewById(R.id.joystick_pad);
        this.upPress = this.contentView.findViewById(R.id.joystick_up_press);
        this.downPress = this.contentView.findViewById(R.id.joystick_down_press);
        this.leftPress = this.contentView.findViewById(R.id.joystick_left_press);
        this.rightPress = this.contentView.findViewById(R.id.joystick_right_press);

        resetPad();

        this.contentView.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN deliberately falls through to ACTION_MOVE so the first touch also
                // picks a direction.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        padView.setAlpha(1.0f);
                        padView.setEnabled(true);
                    case MotionEvent.ACTION_MOVE:
                        touchX = (int) event.getX();
                        touchY = (int) event.getY();
                        double offsetX = touchX - centerX;
                        double offsetY = touchY - centerY;
                        Direction mDirection = calculateDirection(offsetX, offsetY);
                        // Messages go out only on a direction change; the WM_CHANGED for the old
                        // direction is sent before WM_START so the old repeat chain ends first.
                        if (direction != mDirection) {
                            // On the first touch direction is null, so the change message carries
                            // null to any cancel or end callback.
                            Message message = Message.obtain(handler, DirectionHandler.WM_CHANGED, direction);
                            handler.sendMessage(message);
                            Message startMsg = Message.obtain(handler, DirectionHandler.WM_START, mDirection);
                            handler.sendMessage(startMsg);
                            direction = mDirection;
                            updateArrowVisibility();
                            switch (direction) {
                                case LEFT:
                                    leftPress.setVisibility(VISIBLE);
                                    break;
                                case RIGHT:
                                    rightPress.setVisibility(VISIBLE);
                                    break;
                                case UP:
                                    upPress.setVisibility(VISIBLE);
                                    break;
                                case DOWN:
                                    downPress.setVisibility(VISIBLE);
                                    break;
                                default:
                                    break;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Release and cancel both end the gesture; resetPad then clears direction
                        // so the next touch counts as a change.
                        Message message = Message.obtain(handler, DirectionHandler.WM_CHANGED, direction);
                        handler.sendMessage(message);
                        resetPad();
                        break;
                    default:
                        break;
                }
                contentView.invalidate();
                return true;
            }
        });
    }

    /**
     * Hides only the arrows the mode can show; pan mode can only light left and right, tilt mode
     * only up and down.
     */
    private void updateArrowVisibility() {
        switch (optMode) {
            case MODE_JOY_STICK:
            default:
                upPress.setVisibility(GONE);
                downPress.setVisibility(GONE);
                leftPress.setVisibility(GONE);
                rightPress.setVisibility(GONE);
                break;
            case MODE_JOY_STICK_PAN:
                leftPress.setVisibility(GONE);
                rightPress.setVisibility(GONE);
                break;
            case MODE_JOY_STICK_TILT:
                upPress.setVisibility(GONE);
                downPress.setVisibility(GONE);
                break;
        }
    }

    /**
     * Restores the idle pad: centred, sized from the attributes, faded to padAlpha and disabled.
     */
    private void resetPad() {
        direction = null;
        // Outer is the whole area that respond to touch event
        // Inner is the JoyStick's ball and background
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(padWidth, padHeight);
        lp.gravity = Gravity.CENTER;
        this.padView.setLayoutParams(lp);
        this.padView.setAlpha(padAlpha);
        this.padView.setEnabled(false);
        updateArrowVisibility();
    }

    /**
     * Free mode picks the dominant axis, with a tie going vertical; a zero offset yields LEFT in
     * pan mode and UP in the others.
     */
    private Direction calculateDirection(double offsetX, double offsetY) {
        Direction retDirection;
        switch (optMode) {
            case MODE_JOY_STICK:
            default:
                if (Math.abs(offsetX) > Math.abs(offsetY)) {
                    retDirection = offsetX > 0 ? Direction.RIGHT : Direction.LEFT;
                } else {
                    retDirection = offsetY > 0 ? Direction.DOWN : Direction.UP;
                }
                break;
            case MODE_JOY_STICK_PAN:
                retDirection = offsetX > 0 ? Direction.RIGHT : Direction.LEFT;
                break;
            case MODE_JOY_STICK_TILT:
                retDirection = offsetY > 0 ? Direction.DOWN : Direction.UP;
                break;
        }
        return retDirection;
    }
}
