package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.AnimationSwitch;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Toggles the device's audio command setting through one pending request and keeps the switch in
 * step with the stored value.
 */
public class SettingAudioCommandFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {

    private AnimationSwitch commandSwitch;
    private GifImageView coverGif;

    private int requestId;

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        // Events for other requests are ignored; only the last request id issued by this fragment
        // is handled.
        if (event.id == requestId) {
            dismissLoading();
            if (event.param0 == 0) {
                // The stored flag is flipped only once the device confirms, so the switch shown
                // early in toggleAudioCommand becomes the real state here.
                device.setAudioCommandEnable(!device.isAudioCommandEnable());
            } else {
                showToast(appContext.getErrorMessage(event.param1));
                // On failure the switch is moved back to the unchanged stored value, undoing the
                // early animation.
                commandSwitch.animateSwitch(device.isAudioCommandEnable());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting_audio_command, container, false);
        initData();
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initData() {

    }

    private void initView(View rootView) {
        titleBar.setVisibility(View.GONE);
        titleBar.setLeftBackListener(this);

        commandSwitch = rootView.findViewById(R.id.setting_audio_command_switch);
        commandSwitch.animateSwitch(device.isAudioCommandEnable());
        commandSwitch.setOnClickListener(this);

        coverGif = rootView.findViewById(R.id.setting_audio_command_gif);
        GifDrawable drawable;
        try {
            drawable = new GifDrawable(getResources(), R.drawable.camera_cover_audio_command);
            coverGif.setImageDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_audio_command_switch:
                toggleAudioCommand();
                break;
            case R.id.title_bar_left_back_iv:
                modifyActivity.finish();
                break;
            default:
                break;
        }
    }

    private void toggleAudioCommand() {
        // The request asks for the opposite of the stored flag; the stored flag itself stays
        // untouched until the reply event arrives.
        requestId = appContext.devReqSetAudioCommandInfo(device.getDeviceID(), device.getChannelID(), listType, !device.isAudioCommandEnable());
        // A positive id means the request was queued; any other value is an error code passed to
        // getErrorMessage.
        if (requestId > 0) {
            // The switch moves ahead of the reply, and onAppEvent reverts it if the request fails.
            commandSwitch.animateSwitch(!device.isAudioCommandEnable());
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(requestId));
        }
    }
}
