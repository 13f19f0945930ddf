/*
 * Builds a dialog that shows a QR code bitmap handed in through the fragment arguments and closes
 * on a click on its root view.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fast.ipc.R;

/**
 * Shows the QR code of the WeChat public account to subscribe to; a tap anywhere closes it.
 * Without a bitmap (not loaded yet) the image stays empty.
 */
public class SettingPublicAccountQrCodeDialogFragment extends DialogFragment {

    private Bitmap qrCodeBitmap;

    /**
     * The bitmap travels in the arguments bundle, so it comes back when the system recreates the
     * fragment; null is allowed and leaves the image empty.
     */
    public static SettingPublicAccountQrCodeDialogFragment newInstance(@Nullable Bitmap qrCodeBitmap) {
        SettingPublicAccountQrCodeDialogFragment fragment = new SettingPublicAccountQrCodeDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("setting_public_account_qr_code", qrCodeBitmap);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only for an instance made without newInstance; the bitmap then
        // stays null.
        if (getArguments() != null) {
            qrCodeBitmap = getArguments().getParcelable("setting_public_account_qr_code");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_setting_public_account_qr_code, container, false);
        ImageView qrCodeIv = view.findViewById(R.id.public_account_qr_code_iv);
        if (qrCodeBitmap != null) {
            qrCodeIv.setImageBitmap(qrCodeBitmap);
        }
        // Clicks on the root view close the dialog through dismiss, which also removes this
        // fragment from its manager.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
