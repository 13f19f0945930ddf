package com.jaltatia.ipc.ui.common;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.ToastDialog;

/**
 * Dialog fragment whose look (size, dim, gravity, animation, cancel-on-outside) is set through
 * chained setters and kept across recreation via the saved-state bundle.
 */
public abstract class BaseCustomLayoutDialog extends DialogFragment {

    protected @LayoutRes int layoutId;

    private float dimAmont = 0.5f;

    private int width;

    private int height;

    private int margin;

    private boolean showBottom;

    private boolean outCancel = true;

    private @StyleRes int animStyle;

    private ToastDialog toastDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the dialog is created so the title bar is dropped and the shared dialog style
        // is applied.
        setStyle(STYLE_NO_TITLE, R.style.ShareDialog);
        layoutId = getLayoutId();
        // On recreation the bundle values replace both the field defaults and the layout id from
        // getLayoutId(), so settings made through the setters survive a configuration change.
        if (null != savedInstanceState) {
            margin = savedInstanceState.getInt("margin");
            width = savedInstanceState.getInt("width");
            // The key "mHeight" must stay the same as the one written in onSaveInstanceState, or
            // height comes back as 0 (wrap content).
            height = savedInstanceState.getInt("mHeight");
            dimAmont = savedInstanceState.getFloat("dim_amount");
            showBottom = savedInstanceState.getBoolean("show_bottom");
            outCancel = savedInstanceState.getBoolean("out_cancel");
            animStyle = savedInstanceState.getInt("anim_style");
            layoutId = savedInstanceState.getInt("layout_id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        bindView(DialogViewHolder.from(view), this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The toast is created lazily, so it may never exist.
        if (null != toastDialog)
            toastDialog.dismiss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Every key written here must match the one read in onCreate; a key added on one side only
        // is silently lost or read back as 0 or false.
        super.onSaveInstanceState(outState);
        outState.putInt("margin", margin);
        outState.putInt("width", width);
        outState.putInt("mHeight", height);
        outState.putFloat("dim_amount", dimAmont);
        outState.putBoolean("show_bottom", showBottom);
        outState.putBoolean("out_cancel", outCancel);
        outState.putInt("anim_style", animStyle);
        outState.putInt("layout_id", layoutId);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are applied here and not in onCreate because the dialog window is set
        // up by this point.
        applyWindowAttributes();
    }

    private void applyWindowAttributes() {

        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmont;

            if (showBottom) {
                // Pins the dialog to the bottom edge.
                params.gravity = Gravity.BOTTOM;
                // A bottom dialog with no animation chosen gets the pop-up animation, and that
                // choice is then saved with the other state.
                if (animStyle == 0) {
                    animStyle = R.style.SharePopDialogAnimation;
                }
            }

            // A width of 0 means fill the screen width; any other value is taken as dp. For
            // example, 280 becomes 560 px at density 2.0.
            if (width == 0) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                params.width = DeviceUtils.dpToPx(width, getContext());
            }

            // A height of 0 means wrap the content.
            if (height == 0) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = DeviceUtils.dpToPx(height, getContext());
            }
            window.setWindowAnimations(animStyle);
            window.setAttributes(params);
        }
        // Runs even when the window is null, so the outside-cancel setting is always applied.
        setCancelable(outCancel);
    }

    public abstract void bindView(DialogViewHolder holder, BaseCustomLayoutDialog dialog);

    public abstract int getLayoutId();

    public BaseCustomLayoutDialog setDimAmount(float amount) {
        this.dimAmont = amount;
        return this;
    }

    public BaseCustomLayoutDialog setOutCancel(boolean outCancel) {
        this.outCancel = outCancel;
        return this;
    }

    public BaseCustomLayoutDialog setShowBottom(boolean showBottom) {
        this.showBottom = showBottom;
        return this;
    }

    public BaseCustomLayoutDialog setHeight(int dp) {
        this.height = dp;
        return this;
    }

    public BaseCustomLayoutDialog setWidth(int dp) {
        this.width = dp;
        return this;
    }

    public void showToast(String content) {
        if (null == toastDialog) {
            toastDialog = new ToastDialog(getActivity(), false);
        }
        // The toast is shown for 2000 ms and anchored to the dialog's content view.
        toastDialog.showToast(content, 2000, getView());
    }

    public BaseCustomLayoutDialog showDialog(FragmentManager fragmentManager) {
        // The tag is the current time in milliseconds, so calls made within the same millisecond
        // share a tag.
        super.show(fragmentManager, String.valueOf(System.currentTimeMillis()));
        return this;
    }
}
