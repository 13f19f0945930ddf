package com.jaltatia.ipc.ui.cloudstorage.order;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.BaseDialog;

/**
 * Red packet promotion dialog with a close button and a use button that calls back to the host.
 */
public class RedPacketDialog extends BaseDialog implements View.OnClickListener {

    private OnUseClickListener useListener;

    public interface OnUseClickListener {
        void onUseClick(RedPacketDialog dialog);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, @Nullable ViewGroup ref) {
        View view = inflater.inflate(R.layout.dialog_red_packet, ref, false);

        Bundle bundle = getArguments();
        TextView timeTipTv = view.findViewById(R.id.time_tip_tv);
        // The end-time text comes from the "packet_end_time" argument; when it is absent the
        // layout's own text stays.
        String endTime = bundle.getString("packet_end_time", null);
        if (endTime != null) {
            timeTipTv.setText(endTime);
        }

        view.findViewById(R.id.close_alert_iv).setOnClickListener(this);
        view.findViewById(R.id.use_iv).setOnClickListener(this);
        // A transparent window background lets the dialog layout's own shape show without the
        // default frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_alert_iv:
                dismiss();
                break;
            case R.id.use_iv:
                // The listener is called without a null check and the dialog is not dismissed
                // here; the callback receives the dialog so it can close it.
                useListener.onUseClick(this);
                break;
            default:
                break;
        }
    }

    public void setOnUseClickListener(OnUseClickListener listener) {
        useListener = listener;
    }

    @Override
    protected boolean useCustomStyle() {
        return true;
    }
}
