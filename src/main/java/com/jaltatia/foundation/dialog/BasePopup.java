package com.jaltatia.foundation.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

/**
 * 
 * This is a pop-up message with abstract methods
 */
public abstract class BasePopup {
    protected Context context;
    protected View contentView;
    protected PopupWindow popupWindow;
    protected Handler handler;

    // dismisses the popup and notifies the dismiss listener
    protected Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (popupWindow != null) {
                dismiss();
                if(dismissListener != null){
                   dismissListener.onDismiss();
                }
            }
        }
    };
    protected DismissListener dismissListener;

    public BasePopup(Context context, boolean isClickable) {
        this.context = context;
        // createContentView is called from the base constructor, before subclass fields are
        // initialized, so subclasses must not rely on their own state there.
        this.contentView = createContentView();
        // Width and height come from overridable getters, also called during construction. The
        // last argument sets whether the popup can take focus.
        this.popupWindow = new PopupWindow(contentView, getPopupWidth(), getPopupHeight(), isClickable);
        this.popupWindow.setOutsideTouchable(false);
        // Posting to the main looper keeps delayed dismissals on the UI thread, whichever thread
        // created the popup.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /** 
     * sub-classes override this method to create their content view
     */
    @NonNull
    protected abstract View createContentView();

    // exits the pop-up window
    public void dismiss() {
        handler.removeCallbacks(dismissRunnable);
        popupWindow.dismiss();
    }

    protected int getPopupWidth() {
        return RelativeLayout.LayoutParams.WRAP_CONTENT;
    }
    
    protected int getPopupHeight() {
        return RelativeLayout.LayoutParams.WRAP_CONTENT;
    }
    
    //callback for pop-up dismissal
    public interface DismissListener {
        void onDismiss();
    }
}
