package com.jaltatia.ipc.common;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.BaseDialog;
import com.jaltatia.ipc.app.IPCApplication;

/**
 * Progress dialog for SD card formatting; its views exist only after createView, so the update
 * methods must not be called before then.
 */
public class FormatSDCardProgressDialog extends BaseDialog {

    private ProgressBar progressBar;
    private TextView progressText;
    private TextView titleView;

    private String pendingTitle = null;

    /**
     * Called from onStart because the dialog window exists and accepts attributes only by then;
     * width is fixed at 280dp, height follows content.
     */
    private void setupWindow() {
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DeviceUtils.dpToPx(280, IPCApplication.instance);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (!isDimEnabled()) {
                lp.dimAmount = 0.0f;
            }
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    /**
     * Binding happens once per view creation, so a title stored by setTitle before this point is
     * applied here.
     */
    private void bindViews(View rootView) {
        titleView = rootView.findViewById(R.id.dialog_format_sdcard_progress_title_tv);
        // Ensure title is changed even when the Dialog Fragment is not added to activity yet
        // When we call setTitle() on this fragment, view may not completely added to window yet.
        if (!TextUtils.isEmpty(pendingTitle)) {
            titleView.setText(pendingTitle);
        }
        progressText = rootView.findViewById(R.id.progress_tv);
        progressBar = rootView.findViewById(R.id.dialog_format_sdcard_progressbar);
    }

    public static FormatSDCardProgressDialog newInstance() {
        return new FormatSDCardProgressDialog();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View rootView = inflater.inflate(R.layout.dialog_format_sdcard_progress, container, false);
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        setupWindow();
    }

    /**
     * Like updateProgress but also replaces the title; titleView must already be bound.
     */
    public void updateProgressWithText(String title, @Nullable String text, int progress) {
        titleView.setText(title);
        progressBar.setProgress(progress);
        // Empty or null text hides the label entirely instead of leaving a blank gap.
        if (TextUtils.isEmpty(text)) {
            progressText.setVisibility(View.GONE);
        } else {
            progressText.setVisibility(View.VISIBLE);
            progressText.setText(text);
        }
    }

    public void updateProgress(@Nullable String text, int progress) {
        progressBar.setProgress(progress);
        if (TextUtils.isEmpty(text)) {
            progressText.setVisibility(View.GONE);
        } else {
            progressText.setVisibility(View.VISIBLE);
            progressText.setText(text);
        }
    }

    /**
     * Before the view exists the title is kept in pendingTitle and applied in bindViews; an empty
     * pending title is not applied.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        } else {
            pendingTitle = title;
        }
    }
}
