package com.jaltatia.foundation.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.fast.ipc.R;

/**
 * Popup that shows a short message, preferring a system Toast while app notifications are enabled
 * and falling back to the popup window otherwise.
 */
public class ToastDialog extends BasePopup {

    private TextView messageView;
    private Toast toast;

    public ToastDialog(Context context, boolean fullScreen) {
        super(context, fullScreen);
        messageView = contentView.findViewById(R.id.dialog_toast_tv);
        dismissListener = new DismissListener() {
            @Override
            public void onDismiss() {
                // A non-null toast means the message view was lent to a Toast, so its text is left
                // alone on popup dismissal.
                if (toast == null) {
                    messageView.setText("");
                }
            }
        };
    }

    /**
     * 展示的内容View
     */
    @NonNull
    @Override
    protected View createContentView() {
        return LayoutInflater.from(context).inflate(R.layout.dialog_toast, null);
    }

    public void showToast(String message, int duration, View anchor) {
        showToastUnlessSame(message, duration, anchor, false);
    }

    /**
     * 防抖动tips
     * @param isSameText isSameText == true 且 message与当前Tips文本一致时，不重新弹出，仅重新计时
     */
    public void showToastUnlessSame(String message, int duration, View anchor, boolean isSameText) {
        if (showNotificationToast(message)) {
            return;
        }
        // Re-shows unless isSameText is true and the text already on screen equals message; in
        // that case only the dismiss timer restarts.
        boolean isCanUpdate = !message.equals(messageView.getText().toString()) || !isSameText;
        if (isCanUpdate) {
            dismiss();
            ((Activity) context).getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
                }
            });
        }
        // Only the same-text path cancels the pending dismiss here; other paths go through
        // dismiss() first.
        if (!isCanUpdate) handler.removeCallbacks(dismissRunnable);
        messageView.setText(message);
        // A fresh Handler replaces the old one, so callbacks posted on the previous handler can no
        // longer be removed through this field.
        handler = new Handler();
        handler.postDelayed(dismissRunnable, duration);
    }

    /**
     * Returns true when a system Toast was shown, so the caller skips the popup; the Toast always
     * lasts LENGTH_SHORT whatever duration was asked.
     */
    public boolean showNotificationToast(String message) {
        boolean appNotificationEnabled  = NotificationManagerCompat.from(context).areNotificationsEnabled();
        if (appNotificationEnabled) {
            toast = new Toast(context.getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            // The Toast reuses the popup's contentView, so messageView text set here is shared by
            // both displays.
            toast.setView(contentView);
            messageView.setText(message);
            toast.show();
            return true;
        }
        return false;
    }
}
