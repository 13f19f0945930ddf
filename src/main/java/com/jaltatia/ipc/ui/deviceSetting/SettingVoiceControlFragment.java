package com.jaltatia.ipc.ui.deviceSetting;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.LayoutRes;

import app.device.DeviceUtils;
import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCDisplayConfigInfo;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Turns voice control on or off via one switch item and shows the result as a toast.
 */
public class SettingVoiceControlFragment extends BaseModifyDeviceSettingInfoFragment implements SettingItemView.OnSettingItemClickListener{

    private long deviceId;
    private int listType;

    private SettingItemView controlItem;
    private int requestId;
    private IPCDisplayConfigInfo mDisplayConfigInfo;


    private void setupTitleBar() {
        this.titleBar.setCenterText("");
        this.titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }

    private void initTipGif(View view){
        GifImageView gifImageView = view.findViewById(R.id.voice_control_tip_iv);
        try{
            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.videoscreen);
            gifImageView.setImageDrawable(gifDrawable);
        }catch (IOException e){
            Logger.error(this.TAG, getString(R.string.device_add_find_gif_error));
        }
    }

    private void initControlItem(View view) {
        // The switch starts from the cached display config; a switch value of 1 means on.
        this.mDisplayConfigInfo = this.appContext.devGetDisplayConfig(this.deviceId, this.listType);
        this.controlItem = view.findViewById(R.id.voice_control_set_item);
        this.controlItem.setSwitchItem(getString(R.string.setting_display_voice_control), this.mDisplayConfigInfo.getVoiceControlSwitch()==1).setOnItemClickListener(this);

        SettingItemView settingItemView =  this.controlItem;
        // The title size is passed as pixels, so 32 dp is converted first, e.g. 64 px at density
        // 2.
        final float text_size = (float) DeviceUtils.dpToPx(32, getActivity());
        settingItemView.getTitleTv().setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
        settingItemView.getTitleTv().setTextColor(getResources().getColor(R.color.black_80));
        settingItemView.getTitleTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }


    private void initData() {
        DeviceSettingModifyActivity activity = (DeviceSettingModifyActivity) getActivity();
        this.deviceId = activity.getDeviceBean().getDeviceID();
        this.listType = activity.getListType();
    }

    private void initView(View view) {
        setupTitleBar();
        initControlItem(view);
        initTipGif(view);

        // Reads the config again and sets the switch state after setup.
        refreshVoiceControlItem();
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // initData must run first, since initView uses deviceId and listType.
        initData();
        initView(this.rootView);
    }


    private void refreshVoiceControlItem(){
        this.mDisplayConfigInfo = this.appContext.devGetDisplayConfig(this.deviceId, this.listType);
        this.controlItem.setSwitchChecked(this.mDisplayConfigInfo.getVoiceControlSwitch() == 1);

    }

    @Override
    public void onItemClick(SettingItemView v) {
        if (v.getId() == R.id.voice_control_set_item) {
            // 1 minus the current value flips 0 to 1 and 1 to 0; this relies on the switch value
            // being only 0 or 1.
            this.requestId = this.appContext.devReqSetVoiceControl(this.device.getDeviceID(), this.listType, 1 - this.mDisplayConfigInfo.getVoiceControlSwitch());
            // A negative id is an error code; otherwise the reply arrives in onAppEvent under this
            // id.
            if (this.requestId < 0) {
                showToast(this.appContext.getErrorMessage(this.requestId));
            } else {
                showLoading(null);
            }
        }
    }
    @Override
    public void onSwitchClick(SettingItemView item) {
        if (item.getId() == R.id.voice_control_set_item) {
            // Same request as onItemClick, so a tap on the row or on the switch toggles the same
            // way.
            this.requestId = this.appContext.devReqSetVoiceControl(this.device.getDeviceID(), this.listType, 1 - this.mDisplayConfigInfo.getVoiceControlSwitch());
            if (this.requestId < 0) {
                showToast(this.appContext.getErrorMessage(this.requestId));
            } else {
                showLoading(null);
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void handleVoiceControlResult(IPCAppEvent.AppEvent event){
        dismissLoading();

        // On success the config is reread so the toast shows the state now stored, not the one
        // requested.
        if (event.param0 == 0) {
            refreshVoiceControlItem();
            showToast(getString(this.mDisplayConfigInfo.getVoiceControlSwitch() == 1 ? R.string.setting_display_voice_control_enable : R.string.setting_display_voice_control_disable));
        }else {
            showToast(this.appContext.getErrorMessage(event.param1));
        }

    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        // Events for other requests are ignored.
        if (event.id == this.requestId) {
            handleVoiceControlResult(event);
        }
    }


    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_device_setting_voice_control_fragment;
    }
}
