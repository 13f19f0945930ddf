/*
 * Shows the channel choice as a full-width sheet at the bottom of the screen and turns each tap
 * into one channel number for the listener. The listener is found in onAttach, checking the parent
 * fragment before the host activity. A tap on cancel, or a channel tap with no listener, only
 * dismisses the sheet. When a listener is present, a channel tap leaves the sheet open and the
 * listener closes it.
 */
package com.jaltatia.ipc.ui.share;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.fast.ipc.R;

/**
 * Bottom sheet that picks the social channel a share link goes to. The channel numbers are the
 * platform bits of a social share: 1 WeChat, 2 WeChat Moments, 4 QQ, 16 DingTalk. The host
 * activity (or parent fragment) is the ShareChannelListener.
 */
public class SocialShareDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final int CHANNEL_WEIXIN = 1;
    public static final int CHANNEL_WEIXIN_CIRCLE = 2;
    public static final int CHANNEL_QQ = 4;
    public static final int CHANNEL_DINGTALK = 16;

    /**
     * Stays null when neither the parent fragment nor the context implements the interface.
     */
    private ShareChannelListener listener;

    public interface ShareChannelListener {
        void onShareChannelSelected(int channel);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The parent fragment wins, so a sheet shown from a fragment reports there even if the
        // activity also implements the interface.
        if (getParentFragment() instanceof ShareChannelListener) {
            listener = (ShareChannelListener) getParentFragment();
        } else if (context instanceof ShareChannelListener) {
            listener = (ShareChannelListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_social_share_channel, container, false);
        view.findViewById(R.id.social_share_channel_wechat_tv).setOnClickListener(this);
        view.findViewById(R.id.social_share_channel_moments_tv).setOnClickListener(this);
        view.findViewById(R.id.social_share_channel_qq_tv).setOnClickListener(this);
        // DingTalk is offered only by the "fast" brand, as in the invitation dialog.
        View dingTalk = view.findViewById(R.id.social_share_channel_dingtalk_tv);
        // When the brand string is not "fast", the row is hidden and gets no click listener.
        if ("fast".equalsIgnoreCase(getString(R.string.brand_type_tplink))) {
            dingTalk.setOnClickListener(this);
        } else {
            dingTalk.setVisibility(View.GONE);
        }
        view.findViewById(R.id.social_share_channel_cancel_tv).setOnClickListener(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog or its window can be absent, for example when the fragment is not shown as a
        // dialog, so the layout is set only when both exist.
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setGravity(Gravity.BOTTOM);
            // Full width and content height, pinned to the bottom edge, make the dialog look like
            // a bottom sheet.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        int channel;
        int id = v.getId();
        // Maps the tapped row to its channel; for example, the QQ row gives 4.
        if (id == R.id.social_share_channel_wechat_tv) {
            channel = CHANNEL_WEIXIN;
        } else if (id == R.id.social_share_channel_moments_tv) {
            channel = CHANNEL_WEIXIN_CIRCLE;
        } else if (id == R.id.social_share_channel_qq_tv) {
            channel = CHANNEL_QQ;
        } else if (id == R.id.social_share_channel_dingtalk_tv) {
            channel = CHANNEL_DINGTALK;
        } else {
            dismiss();
            return;
        }
        // The listener dismisses the sheet itself once it has taken the channel.
        if (listener != null) {
            listener.onShareChannelSelected(channel);
        } else {
            dismiss();
        }
    }
}
