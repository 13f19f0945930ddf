package com.jaltatia.ipc.common;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.PushMsgBean;
import com.jaltatia.ipc.util.IpcUtils;

import app.device.DeviceUtils;

/**
 * Shows a push message in a PopupWindow placed just below the activity's status bar, closing 5
 * seconds after each show. The content view is inflated once and reused for every message.
 */
public class PushPopupWindow implements PushPopupController, PopupWindow.OnDismissListener {

    private PopupWindow popupWindow;
    private View contentView;
    private Activity activity;
    private Handler handler = new Handler();
    private ImageView typeIcon;
    private TextView contentText;
    private TextView timeText;
    private TextView titleText;
    private LinearLayout container;
    private View bgLayout;
    private PushMsgBean msg;

    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    };

    /**
     * @param popupWindowSlide 是否允许触摸PopupWindow外部区域
     */
    public PushPopupWindow(Activity activity, boolean popupWindowSlide) {
        this.activity = activity;
        container = new LinearLayout(activity);
        LayoutInflater mLayoutInflater = LayoutInflater.from(this.activity);
        contentView = mLayoutInflater.inflate(R.layout.popup_window_push, null);
        bgLayout = contentView.findViewById(R.id.popup_window_push_bg_layout);
        bgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IPCApplication.instance.getServiceClient().dispatchPushClick(msg);
                dismiss();
            }
        });
        typeIcon = contentView.findViewById(R.id.popup_window_push_type_iv);
        contentText = contentView.findViewById(R.id.popup_window_push_content);
        timeText = contentView.findViewById(R.id.popup_window_push_time);
        titleText = contentView.findViewById(R.id.popup_window_push_title);

        popupWindow = new PopupWindow(container, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.push_popup_anim);
        popupWindow.setClippingEnabled(false);
        popupWindow.setOnDismissListener(this);
        // The background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        if (popupWindowSlide) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(null);
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }
        // PopupWindow keeps only one touch interceptor, so this one replaces any set above and
        // swipe handling applies in both modes. An upward drag moves the popup up. Releasing past
        // a third of its height dismisses it; otherwise it returns under the status bar.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            float startX;
            float startY;
            float deltaX;
            float deltaY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getRawX();
                        startY = event.getRawY();
                        deltaX = 0;
                        deltaY = 0;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        deltaX = startX - event.getRawX();
                        deltaY = startY - event.getRawY();
                        // deltaY is start minus current, so a positive value means the finger
                        // moved up. Example: with a 60 px status bar, a 100 px upward drag puts
                        // the popup at y = -40.
                        if (deltaY > 0) {
                            popupWindow.update(0, DeviceUtils.getActivityStatusBarHeight(activity) - (int) deltaY, -1, -1, true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (deltaY > popupWindow.getContentView().getMeasuredHeight() / 3) {
                            dismiss();
                        } else {
                            popupWindow.update(0, DeviceUtils.getActivityStatusBarHeight(activity), -1, -1, true);
                        }
                        // A move beyond touch slop is consumed, so the background click listener
                        // does not fire after a swipe.
                        if (Math.abs(deltaX) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop() ||
                                Math.abs(deltaY) > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                            return true;
                        }
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onDismiss() {
        container.removeAllViews();
    }

    @Override
    public void show(PushMsgBean msg) {
        this.msg = msg;
        if (popupWindow.isShowing()) {
            handler.removeCallbacks(dismissRunnable);
        }
        popupWindow.showAtLocation(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), 0, 0, DeviceUtils.getActivityStatusBarHeight(activity));
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                typeIcon.setImageResource(
                        IpcUtils.getPushTypeIconRes(
                                msg.mPushType,
                                PushPopupWindow.this.msg.deviceMsgType,
                                PushPopupWindow.this.msg.messageSubType
                        )
                );
                contentText.setText(msg.mPushMsg);
                contentText.setVisibility(TextUtils.isEmpty(PushPopupWindow.this.msg.mPushMsg) ? View.GONE : View.VISIBLE);
                titleText.setText(msg.mPushTitle);
                timeText.setText(activity.getResources().getString(R.string.message_util_time_just_now));

                // contentView is only ever added to container, so clearing the container frees it
                // to be added again.
                if (contentView.getParent() != null) {
                    container.removeAllViews();
                    if (contentView.getParent() == null) {
                        container.addView(contentView);
                    }
                } else {
                    container.addView(contentView);
                }
            }
        });
        // Reposted on every show, so the popup closes 5 seconds after the latest show.
        handler.postDelayed(dismissRunnable, 5000);
    }

    @Override
    public void dismiss() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
            handler.removeCallbacks(dismissRunnable);
        }
    }

    @Override
    public void dismissDelayed() {
        if (popupWindow.isShowing()) {
            popupWindow.setAnimationStyle(0);
            popupWindow.update();
            handler.postDelayed(dismissRunnable, 300);
        }
    }
}
