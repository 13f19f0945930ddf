package com.jaltatia.ipc.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.PushMsgBean;
import com.jaltatia.ipc.util.IpcUtils;

import app.device.DeviceUtils;

import java.lang.reflect.Field;

/**
 * Shows a push message as a window added straight to the WindowManager, so it can appear over any
 * screen. One window view and one LayoutParams are reused across messages, and each show schedules
 * a dismiss 5 seconds later.
 */
public class FloatingPushPopup implements PushPopupController, View.OnTouchListener {

    private Context context;
    private LinearLayout popupView;
    private WindowManager windowManager;
    protected int statusBarHeight;
    private WindowManager.LayoutParams layoutParams;
    private boolean isShown;
    private Handler handler = new Handler();
    private boolean dismissPending;
    private PushMsgBean msg;

    private int downX, downY;
    private int deltaX, deltaY;

    public FloatingPushPopup(Context context) {
        this.context = context;
        statusBarHeight = DeviceUtils.getStatusBarHeight(context);
    }

    /**
     * Runs 5000 ms after a show or 500 ms after dismissDelayed. Only a pending delayed dismiss
     * removes the view at once without animation; in every other case it slides out through
     * dismiss.
     */
    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (dismissPending && popupView != null && popupView.getParent() != null) {
                windowManager.removeViewImmediate(popupView);
                // Clears any other queued dismiss, so a later run does not act on a view that is
                // already detached.
                handler.removeCallbacksAndMessages(null);
                isShown = false;
                dismissPending = false;
            } else {
                dismiss();
            }
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();

                deltaX = 0;
                deltaY = 0;
                // The reflective flag is set for the length of the gesture and cleared on release,
                // matching what showPopup does around addView.
                setMiuiInternationalBuild(true);
                break;
            case MotionEvent.ACTION_MOVE:
                deltaX = (int) event.getRawX() - downX;
                deltaY = (int) event.getRawY() - downY;
                // Only a negative deltaY (finger moved up) moves the window. Example: down at rawY
                // 300 and moved to 240 gives y = -60 on KITKAT and later.
                if (deltaY < 0) {
                    layoutParams.y = deltaY +
                            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 0 : statusBarHeight);
                    windowManager.updateViewLayout(popupView, layoutParams);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Integer division, so a measured height of 240 px gives an 80 px threshold.
                if (Math.abs(deltaY) > popupView.getMeasuredHeight() / 3) {
                    animateOut();
                } else {
                    layoutParams.y = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? 0 : statusBarHeight;
                    windowManager.updateViewLayout(popupView, layoutParams);
                }
                setMiuiInternationalBuild(false);
                if (Math.abs(deltaX) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop() ||
                        Math.abs(deltaY) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                    return true;
                }
                break;
        }
        return false;
    }


    /**
     * Does nothing when the view is not attached. Pending dismiss runnables are cleared first, so
     * none of them starts a second slide. The view is removed only when the 500 ms slide ends.
     */
    private void animateOut() {
        if (popupView == null || popupView.getParent() == null) {
            return;
        }
        handler.removeCallbacksAndMessages(null);
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(popupView, "translationY",
                        popupView.getTranslationY(), -popupView.getMeasuredHeight());
        animator.setDuration(500);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (popupView != null && popupView.getParent() != null) {
                    windowManager.removeViewImmediate(popupView);
                    isShown = false;
                }
            }
        });
    }

    /**
     * Slides from fully above the window down to statusBarHeight. isShown becomes true only after
     * the slide completes.
     */
    private void animateIn() {
        ObjectAnimator animator =
                ObjectAnimator.ofFloat(popupView, "translationY",
                        -popupView.getMeasuredHeight(), statusBarHeight);
        animator.setDuration(500);
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isShown = true;
            }
        });
    }

    /**
     * Inflates fresh content on every call but reuses the outer LinearLayout and the LayoutParams.
     * It must run before animateIn, which reads the measured height set here.
     */
    private void showPopup(PushMsgBean msg) {
        this.msg = msg;
        if (popupView == null) {
            popupView = new LinearLayout(context);
        }
        View contentView = LayoutInflater
                .from(context)
                .inflate(R.layout.popup_window_push, popupView, false);

        ImageView typeIcon = contentView.findViewById(R.id.popup_window_push_type_iv);
        typeIcon.setImageResource(IpcUtils.getPushTypeIconRes(
                this.msg.mPushType,
                this.msg.deviceMsgType,
                this.msg.messageSubType));

        contentView.measure(
                View.MeasureSpec.makeMeasureSpec(
                        context.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = contentView.findViewById(R.id.popup_window_push_bg_layout).getMeasuredWidth();
        TextView contentText = contentView.findViewById(R.id.popup_window_push_content);
        contentText.setText(this.msg.mPushMsg);
        contentText.setVisibility(TextUtils.isEmpty(this.msg.mPushMsg) ? View.GONE : View.VISIBLE);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentText.getLayoutParams();
        width -= DeviceUtils.dpToPx(lp.leftMargin + lp.rightMargin, context);
        contentText.setWidth(width);
        contentText.measure(0, 0);

        TextView timeText = contentView.findViewById(R.id.popup_window_push_time);
        timeText.setText(context.getResources().getString(R.string.message_util_time_just_now));

        TextView titleText = contentView.findViewById(R.id.popup_window_push_title);
        titleText.setText(this.msg.mPushTitle);
        contentView.setOnTouchListener(this);

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IPCApplication.instance.getServiceClient().dispatchPushClick(FloatingPushPopup.this.msg);
                dismiss();
            }
        });
        popupView.removeAllViews();
        popupView.addView(contentView,
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        if (windowManager == null)
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (layoutParams == null) {
            layoutParams = new WindowManager.LayoutParams();
        }
        // The window is neither focusable nor touch-modal, so key input and touches outside the
        // popup reach the app below.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.gravity = Gravity.TOP;
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.alpha = 1.0f;
        // The window type depends on API level. Above N_MR1 with overlay permission it uses the
        // overlay type. Otherwise, on KITKAT and later, it uses the toast type plus the reflective
        // flags. Below KITKAT it uses a system alert window placed under the status bar.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && Settings.canDrawOverlays(context)) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            // 针对魅族的设置
            setMeizuFloatingWindow(layoutParams);
            // 针对小米的设置
            setMiuiInternationalBuild(true);
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            layoutParams.y = DeviceUtils.getStatusBarHeight(context);
        }

        // measure(0, 0) is an UNSPECIFIED pass that yields the wrapped height before the window
        // exists. One extra content line height is added to the window height.
        popupView.measure(0, 0);
        layoutParams.height = popupView.getMeasuredHeight() + contentText.getLineHeight();
        // addView can throw, for example when the chosen window type is not permitted. The
        // exception is logged and not rethrown, and finally always clears the flag set above.
        try {
            windowManager.addView(popupView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            setMiuiInternationalBuild(false);
        }
    }

    @Override
    public void show(PushMsgBean bean) {
        // An attached popup is refreshed in place and its 5-second timer restarted. Otherwise the
        // popup is built, slid in and timed.
        if (popupView != null && popupView.getParent() != null) {
            handler.removeCallbacksAndMessages(null);
            updateContent(bean);
            handler.postDelayed(dismissRunnable, 5000);
        } else {
            showPopup(bean);
            animateIn();
            handler.postDelayed(dismissRunnable, 5000);
        }
    }

    /**
     * Requires an earlier showPopup, because popupView, layoutParams and windowManager are set
     * there. The window height is recomputed as the measured height plus one line height per
     * content line.
     */
    private void updateContent(PushMsgBean msg) {
        this.msg = msg;
        ImageView typeIcon = popupView.findViewById(R.id.popup_window_push_type_iv);
        typeIcon.setImageResource(IpcUtils.getPushTypeIconRes(
                this.msg.mPushType,
                this.msg.deviceMsgType,
                this.msg.messageSubType));

        int width = popupView.findViewById(R.id.popup_window_push_bg_layout).getMeasuredWidth();
        TextView contentText = popupView.findViewById(R.id.popup_window_push_content);
        contentText.setText(this.msg.mPushMsg);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) contentText.getLayoutParams();
        width -= DeviceUtils.dpToPx(lp.leftMargin + lp.rightMargin, context);
        contentText.setWidth(width);
        contentText.measure(0, 0);

        TextView timeText = popupView.findViewById(R.id.popup_window_push_time);
        timeText.setText(context.getResources().getString(R.string.message_util_time_just_now));

        TextView titleText = popupView.findViewById(R.id.popup_window_push_title);
        titleText.setText(this.msg.mPushTitle);

        popupView.measure(0, 0);
        layoutParams.height =
                popupView.getMeasuredHeight() +
                        contentText.getLineHeight() * contentText.getLineCount();
        windowManager.updateViewLayout(popupView, layoutParams);
    }

    /**
     * Marks the dismiss as pending, so dismissRunnable removes the view without animation after
     * 500 ms.
     */
    @Override
    public void dismissDelayed() {
        dismissPending = true;
        handler.postDelayed(dismissRunnable, 500);
    }

    @Override
    public void dismiss() {
        animateOut();
    }

    /**
     * 设置小米国际版标志
     */
    private static void setMiuiInternationalBuild(boolean isInternationalBuild) {
        try {
            Class<?> buidClass = Class.forName("miui.os.Build");
            Field field = buidClass.getDeclaredField("IS_INTERNATIONAL_BUILD");
            field.setAccessible(true);
            field.setBoolean(null, isInternationalBuild);
        } catch (Exception e) {
        }
    }

    /**
     * 设置魅族悬浮窗标志
     */
    private static void setMeizuFloatingWindow(WindowManager.LayoutParams wl) {
        try {
            Class windowManagerLayoutParams = Class.forName("android.view.MeizuLayoutParams");
            Field field = windowManagerLayoutParams.getDeclaredField("flags");
            field.setAccessible(true);
            Object meizuLayoutParamsObject = windowManagerLayoutParams.newInstance();
            int meizuFloatingWindowFlag = 0x00000040;
            field.setInt(meizuLayoutParamsObject, meizuFloatingWindowFlag);
            Field apikey = wl.getClass().getField("meizuParams");
            apikey.set(wl, meizuLayoutParamsObject);
        } catch (Exception e) {

        }
    }
}
