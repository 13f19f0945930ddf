package com.jaltatia.ipc.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fast.ipc.R;
import com.jaltatia.ipc.ui.common.BaseCustomLayoutDialog;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.ui.common.DialogBindListener;
import com.jaltatia.ipc.ui.common.DialogViewHolder;

/**
 * Non-cancelable prompt shown while a fingerprint is checked. It reports cancellation to its
 * activity when that activity implements FingerprintCallback.
 */
public class VerifyFingerprintDialog extends CustomLayoutDialog {

    private FingerprintCallback callback;

    public static VerifyFingerprintDialog newInstance() {
        VerifyFingerprintDialog dialog = new VerifyFingerprintDialog();
        dialog.setWidth(280);
        dialog.setHeight(160);
        dialog.setLayoutId(R.layout.dialog_verify_fingerprint);
        dialog.setCancelable(false);
        dialog.setOutCancel(false);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The callback is taken only from an activity implementing the interface. Otherwise the
        // dialog still works but reports nothing.
        if (getActivity() instanceof FingerprintCallback) {
            this.callback = (FingerprintCallback) getActivity();
        }

        setListener(new DialogBindListener() {
            @Override
            public void bindView(DialogViewHolder holder, final BaseCustomLayoutDialog dialog) {
                holder.setOnClickListener(R.id.dialog_fingerprint_cancel_tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // dismiss leads to onDestroy, which also calls onFingerprintCancel, so the
                        // callback can run twice for one tap and must tolerate repeats.
                        dialog.dismiss();
                        if (callback != null) {
                            callback.onFingerprintCancel();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        // Runs on every destruction, including dismissal after a successful check, so the callback
        // sees a cancel there too.
        super.onDestroy();
        if (callback != null) {
            callback.onFingerprintCancel();
        }
    }

    public void showVerifyRetryHint() {
        // Requires the dialog's view to exist. Calling this before the view is created, or after
        // it is destroyed, throws.
        TextView hintTV = (TextView) getView().findViewById(R.id.dialog_fingerprint_verify_hint_tv);
        hintTV.setText(R.string.mine_fingerprint_verify_fingerprint_retry);
    }

    public interface FingerprintCallback {
        void onFingerprintCancel();
    }
}
