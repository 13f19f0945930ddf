package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;

/**
 * A dialog shown after binding that forwards its two buttons to a listener. A listener must be set
 * before showing, since clicks call it without a null check.
 */
public class CameraDisplayBindSuccessDialog extends CustomLayoutDialog implements View.OnClickListener {

    private BindSuccessListener listener;

    /**
     * Returns this, so it can be chained with other builder-style calls.
     */
    public CameraDisplayBindSuccessDialog setBindSuccessListener(BindSuccessListener listener)
    {
        this.listener = listener;
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_camera_display_bind_success;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.to_preview_btn:
                listener.onPreviewClicked();
                break;
            case R.id.close_btn:
                listener.onCloseClicked();
                break;
            default:
                break;
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Listeners are attached after the base class inflates the layout, so both button ids must
        // exist in it.
        ViewUtils.setOnClickListeners(this, v.findViewById(R.id.to_preview_btn),
                v.findViewById(R.id.close_btn));
        return v;
    }

    public interface BindSuccessListener{
        void onPreviewClicked();
        void onCloseClicked();
    }
}
