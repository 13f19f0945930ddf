package com.jaltatia.foundation.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fast.ipc.R;

/**
 * 
 * This dialog is used to represent the state of the App in a loading transition
 */
public class LoadingDialog extends BaseDialog {
    public static final String TAG = LoadingDialog.class.getSimpleName();
    private TextView textView;
    private RoundProgressBar progressBar;
    private ImageView imageView;
    public boolean isLoading=false;
    /**
     * A null text is stored as-is; onCreateView then shows the message view as gone.
     */
    public static LoadingDialog newInstance(@Nullable String text) {
        Bundle bundle = new Bundle();
        bundle.putString("loading_tv", text);
        LoadingDialog dialog = new LoadingDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container) {
        View root = inflater.inflate(R.layout.dialog_loading, container, false);
        textView = root.findViewById(R.id.dialog_loading_tv);
        progressBar = root.findViewById(R.id.dialog_loading_progress_bar);
        imageView = root.findViewById(R.id.dialog_loading_iv);
        // Without arguments a null message hides the text, and the icon falls back to 0, which
        // shows the spinner.
        setMessage(getArguments() != null ? getArguments().getString("loading_tv", "") : null);
        setIconResource(getArguments() != null ? getArguments().getInt("loading_iv", 0) : 0);
        return root;
    }

    @Override
    protected boolean isCancelableOnBack() {
        // The back key cannot cancel a loading dialog; it has to be dismissed in code.
        return false;
    }

    /**
     * A resId of 0 means show the progress spinner; any other value replaces the spinner with that
     * image. Before the dialog is added, the value is saved in the arguments for onCreateView, and
     * this requires arguments, as newInstance sets them.
     */
    public void setIconResource(int resId) {
        if (isAdded()) {
            if (resId == 0) {
                progressBar.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(resId);
            }
        } else {
            getArguments().putInt("loading_iv", resId);
        }
    }

    /**
     * Empty or null text hides the message view. Before the dialog is added, the text is saved in
     * the arguments and applied in onCreateView.
     */
    public void setMessage(String text) {
        if (isAdded()) {
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
            }
        } else {
            getArguments().putString("loading_tv", text);
        }
    }
}
