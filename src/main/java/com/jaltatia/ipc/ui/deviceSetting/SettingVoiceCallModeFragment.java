package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;

import com.fast.ipc.R;

/**
 * Picks a voice call mode: 0 is speech mode, 1 is phone mode.
 */
public class SettingVoiceCallModeFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {

    private RelativeLayout speechModeLayout;
    private ImageView speechModeSelectedIv;
    private RelativeLayout phoneModeLayout;
    private ImageView phoneModeSelectedIv;
    private int voiceCallMode;

    private void setupTitleBar() {
        this.titleBar.setCenterText(getString(R.string.setting_voice_call_mode_main_title));
        this.titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }

    private void selectSpeechMode() {
        voiceCallMode = 0;
        speechModeSelectedIv.setVisibility(View.VISIBLE);
        speechModeSelectedIv.setImageResource(R.drawable.devicelist_grouplist_check);
        phoneModeSelectedIv.setVisibility(View.GONE);
    }

    private void selectPhoneMode() {
        voiceCallMode = 1;
        phoneModeSelectedIv.setVisibility(View.VISIBLE);
        phoneModeSelectedIv.setImageResource(R.drawable.devicelist_grouplist_check);
        speechModeSelectedIv.setVisibility(View.GONE);
    }

    /**
     * Any mode other than 0 or 1 leaves both check marks as they were in the layout.
     */
    private void refreshSelection() {
        if (this.voiceCallMode == 0) {
            selectSpeechMode();
        } else if (this.voiceCallMode == 1) {
            selectPhoneMode();
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // initData must run first, since refreshSelection in initView reads voiceCallMode.
        initData();
        initView(this.rootView);
    }

    private void initData() {
        this.modifyActivity = (DeviceSettingModifyActivity) getActivity();
        this.device = this.modifyActivity.getDeviceBean();
        this.voiceCallMode = this.device.getVoiceCallMode();
    }

    private void initView(View view) {
        setupTitleBar();

        this.speechModeLayout = (RelativeLayout) view.findViewById(R.id.speech_mode_relativeLayout);
        this.speechModeLayout.setOnClickListener(this);
        this.phoneModeLayout = (RelativeLayout) view.findViewById(R.id.phone_mode_relativeLayout);
        this.phoneModeLayout.setOnClickListener(this);
        this.speechModeSelectedIv = (ImageView) view.findViewById(R.id.speech_mode_selected_iv);
        this.phoneModeSelectedIv = (ImageView) view.findViewById(R.id.phone_mode_selected_iv);
        refreshSelection();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.speech_mode_relativeLayout:
                selectSpeechMode();
                break;
            case R.id.phone_mode_relativeLayout:
                selectPhoneMode();
                break;
            default:
                break;
        }
        // Runs after any click, including ids that do not change the mode, so the current mode is
        // sent again.
        this.modifyActivity.modifyVoiceCallMode(this.device, this.voiceCallMode);
    }


    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_setting_voice_call_mode;
    }
}
