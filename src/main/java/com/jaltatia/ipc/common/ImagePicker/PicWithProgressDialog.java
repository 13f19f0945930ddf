package com.jaltatia.ipc.common.ImagePicker;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import image.loader.base.api.ImageLoader;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;

public class PicWithProgressDialog extends CommonWithPicEditTextDialog {
    /**
     * Arguments go through a Bundle so a dialog rebuilt by the system shows the same progress
     * again.
     */
    public static PicWithProgressDialog newInstance(int total, int current, String src) {
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_total", total);
        bundle.putInt("bundle_current", current);
        bundle.putString("bundle_src", src);

        PicWithProgressDialog dialog = new PicWithProgressDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    private ProgressBar progressBar;

    private void setProgressValue(int index) {
        if (progressBar == null) {
            return;
        }
        // The animated setProgress overload exists only from API 24 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            progressBar.setProgress(index, true);
        } else {
            progressBar.setProgress(index);
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View view = inflater.inflate(R.layout.dialog_with_pic_and_progress, container, false);
        Bundle bundle = this.getArguments();
        this.titleTv = (TextView) view.findViewById(R.id.progress_tv);
        this.picImageView = (ImageView) view.findViewById(R.id.progress_iv);
        this.cancelBtn = (TextView) view.findViewById(R.id.cancel_tv);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        this.progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_onboard_background));
        // The char 'd' is 100, matching the percentage computed in updateProgress.
        this.progressBar.setMax('d');
        this.cancelBtn.setOnClickListener(this);
        if (bundle != null) {
            int total = bundle.getInt("bundle_total");
            int current = bundle.getInt("bundle_current");
            String src = bundle.getString("bundle_src");
            this.updateProgress(current, total, src);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // The cancel button reports through the confirm listener; clicks on other views are
        // ignored.
        if (v.getId() == R.id.cancel_tv && this.confirmListener != null) {
            this.confirmListener.onConfirm(this);
        }
    }

    /**
     * Does nothing until the fragment is added, since the views are created in createView.
     */
    public void updateProgress(int current, int total, String src) {
        if (this.isAdded()) {
            // A single upload shows a plain title; otherwise "current of total" is shown.
            this.titleTv.setText(total != 1 ? this.getString(R.string.camera_display_upload_progress, new Object[]{current, total}) : this.getString(R.string.camera_display_upload_title));
            // Percent for the 0..100 bar, e.g. 3 of 8 gives 37 by integer division; a total of 0
            // gives 0 instead of dividing by zero.
            int index = total != 0 ? current * 100 / total : 0;
            this.setProgressValue(index);
            if (src != null) {
                ImageLoader.getInstance().displayImage(IPCApplication.instance, src, this.picImageView, null);
            }
        }
    }
}
