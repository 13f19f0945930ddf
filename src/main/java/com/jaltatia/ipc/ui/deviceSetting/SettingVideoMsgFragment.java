package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.AnimationSwitch;

import java.io.IOException;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Toggles video messages on the device, flipping the switch at once and undoing it if the request
 * fails.
 */
public class SettingVideoMsgFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {
    private AnimationSwitch videoMsgSwitch;
    private GifImageView videoMsgGif;

    private int pendingRequestId;
    private boolean videoMsgEnabled;

    private void setupTitleBar() {
        this.titleBar.setDividerBackground(View.GONE);
        this.titleBar.setLeftBackListener(this);
    }

    private void toggleVideoMsg() {
        // The state is flipped before the request so the new value is the one sent.
        this.videoMsgEnabled = !this.videoMsgEnabled;
        this.pendingRequestId = this.appContext.devReqSetVideoMsgSwitch(this.videoMsgEnabled, this.modifyActivity.getDeviceBean().getDeviceID(), this.listType);

        // A positive id means the request was queued; otherwise it is an error code, the flip is
        // undone and its message is shown.
        if (this.pendingRequestId > 0) {
            showLoading("");
        } else {
            this.videoMsgEnabled = !this.videoMsgEnabled;
            showToast(this.appContext.getErrorMessage(this.pendingRequestId));
        }
        // Animates to the final state, which after a failed start is the original one.
        this.videoMsgSwitch.animateSwitch(this.videoMsgEnabled);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // initData must run first, since initView reads videoMsgEnabled to set the switch.
        initData();
        initView(this.rootView);
    }

    private void initData() {
        this.modifyActivity = (DeviceSettingModifyActivity) getActivity();
        this.videoMsgEnabled = this.modifyActivity.getDeviceBean().isVideoMsgEnable();
    }

    private void initView(View view) {
        setupTitleBar();

        this.videoMsgSwitch = view.findViewById(R.id.setting_video_msg_switch);
        this.videoMsgSwitch.setOnClickListener(this);
        this.videoMsgSwitch.setCheckedDelayed(this.videoMsgEnabled);

        this.videoMsgGif = view.findViewById(R.id.setting_video_msg_gif_iv);
        try {
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.setting_video_msg_gif);
            // Runs on every completed loop of the GIF.
            gifDrawable.addAnimationListener(new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    gifDrawable.stop();
                }
            });

            this.videoMsgGif.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                this.modifyActivity.finish();
                return;


            case R.id.setting_video_msg_switch:
                toggleVideoMsg();
                return;

            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaches the GIF so the view does not keep its drawable after the fragment is destroyed.
        this.videoMsgGif.setImageDrawable(null);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);

        // Only the event matching the last request is handled.
        if (this.pendingRequestId == event.id) {
            dismissLoading();

            // A nonzero param0 is a failure: the flip is undone and param1 gives the error code
            // for the message.
            if (event.param0 != 0) {
                this.videoMsgEnabled = !this.videoMsgEnabled;
                this.videoMsgSwitch.animateSwitch(this.videoMsgEnabled);
                showToast(this.appContext.getErrorMessage(event.param1));
            }
        }
    }


    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_setting_video_msg;
    }
}
