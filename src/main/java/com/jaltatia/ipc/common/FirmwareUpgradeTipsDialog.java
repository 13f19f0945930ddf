package com.jaltatia.ipc.common;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.BaseDialog;

/**
 * Dialog with a title, body text and two buttons; button taps go to the listener set by
 * setListener, which must be set before the dialog is shown.
 */
public class FirmwareUpgradeTipsDialog extends BaseDialog implements View.OnClickListener {

    private OnTipsButtonListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored by the system, the dialog has no listener: it closes, and the host shows the
        // tips anew where they are still due.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.dialog_firmware_upgrade_tips, container, false);
        TextView titleView = rootView.findViewById(R.id.dialog_title_tv);
        TextView contentView = rootView.findViewById(R.id.dialog_content_tv);
        TextView confirmBtn = rootView.findViewById(R.id.dialog_confirm_btn);
        TextView cancelBtn = rootView.findViewById(R.id.dialog_cancel_btn);

        // Arguments come from newInstance; a missing key shows as an empty string rather than
        // null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String title = bundle.getString("bundle_key_title_text", "");
            String content = bundle.getString("bundle_key_content_text", "");
            String confirmText = bundle.getString("bundle_key_confirm_btn_text", "");
            String cancelText = bundle.getString("bundle_key_cancel_btn_text", "");
            ViewUtils.setViewText(titleView, title);
            ViewUtils.setViewText(contentView, content);
            ViewUtils.setViewText(confirmBtn, confirmText);
            ViewUtils.setViewText(cancelBtn, cancelText);
        }
        ViewUtils.setClickListeners(this, confirmBtn, cancelBtn);
        // Transparent window background lets the layout's own background and shape show instead of
        // the default dialog frame.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        return rootView;
    }


    @Override
    public void onClick(View v) {
        // Only the two button ids are wired, so any other view id falls through; listener must be
        // non-null here or a tap throws.
        switch (v.getId()) {
            case R.id.dialog_confirm_btn:
                listener.onConfirm(this);
                break;
            case R.id.dialog_cancel_btn:
                listener.onCancel(this);
                break;
        }
    }

    @Override
    protected void setupWindow(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // With dim disabled the activity behind stays fully visible.
            if (!isDimEnabled()) {
                layoutParams.dimAmount = 0.0f;
            }
            layoutParams.gravity = Gravity.CENTER;
            // Shift the centred dialog up by 35dp plus half the status bar height; for example
            // 35dp = 105px at 3x density with a 72px bar gives y = -141.
            layoutParams.y = -DeviceUtils.dpToPx(35, getActivity()) -
                    DeviceUtils.getActivityStatusBarHeight(getActivity()) / 2;
            window.setAttributes(layoutParams);
        }
    }

    public interface OnTipsButtonListener {
        void onCancel(FirmwareUpgradeTipsDialog dialog);

        void onConfirm(FirmwareUpgradeTipsDialog dialog);
    }

    /**
     * Texts travel in the arguments bundle so they survive fragment recreation; null values end up
     * shown as empty strings.
     */
    public static FirmwareUpgradeTipsDialog newInstance(String dialogTitle, String dialogContent, String confirmText, String cancelText) {
        Bundle bundle = new Bundle();
        bundle.putString("bundle_key_title_text", dialogTitle);
        bundle.putString("bundle_key_content_text", dialogContent);
        bundle.putString("bundle_key_confirm_btn_text", confirmText);
        bundle.putString("bundle_key_cancel_btn_text", cancelText);
        FirmwareUpgradeTipsDialog dialog = new FirmwareUpgradeTipsDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Returns this so creation and listener setup can be chained.
     */
    public FirmwareUpgradeTipsDialog setListener(OnTipsButtonListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected boolean isFullscreen() {
        return false;
    }
}
