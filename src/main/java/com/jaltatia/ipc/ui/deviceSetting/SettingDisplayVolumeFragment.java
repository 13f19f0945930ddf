package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCDisplayConfigInfo;
import com.jaltatia.ipc.common.VolumeSeekBar;

/**
 * Sets the device's ring tone volume with a seek bar; the request is sent when the bar is
 * released, not while it is dragged.
 */
public class SettingDisplayVolumeFragment extends BaseModifyDeviceSettingInfoFragment {

    private long deviceId;
    private int displayListType;
    private IPCDisplayConfigInfo displayConfig;
    private VolumeSeekBar volumeSeekBar;
    private TextView volumeTv;

    private int requestId;

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_device_setting_display_volume;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView(rootView);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        if (event.id == requestId) {
            handleResult(event);
        }
    }

    private void initData() {
        DeviceSettingModifyActivity activity = (DeviceSettingModifyActivity) getActivity();
        deviceId = activity.getDeviceBean().getDeviceID();
        displayListType = activity.getListType();
    }

    private void initView(View rootView) {
        setupTitleBar();
        volumeTv = rootView.findViewById(R.id.display_volume_progress_tv);
        initVolumeSeekBar(rootView);
        refreshVolume();
        // The progress is set again after layout, since a value set before the bar is measured may
        // not show.
        volumeSeekBar.post(new Runnable() {
            @Override
            public void run() {
                if (volumeSeekBar != null) {
                    volumeSeekBar.setProgress(displayConfig.getVolume());
                }
            }
        });
        // The label is filled directly because setProgress in code does not go through the touch
        // listener that updates it.
        volumeTv.setText(String.valueOf(displayConfig.getVolume()).concat("%"));
    }

    private void setupTitleBar() {
        titleBar.setCenterText(getString(R.string.setting_display_volume));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }

    private void refreshVolume() {
        displayConfig = appContext.devGetDisplayConfig(deviceId, displayListType);
        volumeSeekBar.setProgress(displayConfig.getVolume());
    }

    private void setRingToneRequest(int volume) {
        // The volume is sent together with the tone already selected in the config so the
        // selection stays the same.
        requestId = appContext.devReqSetRingTone(deviceId, displayListType, displayConfig.getSelectedID(), volume);
        if (requestId < 0) {
            showToast(appContext.getErrorMessage(requestId));
        } else {
            showLoading(null);
        }
    }

    private void handleResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        // On success the config is read back so the bar shows the volume the device stored.
        if (event.param0 == 0) {
            refreshVolume();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void initVolumeSeekBar(View rootView) {
        volumeSeekBar = rootView.findViewById(R.id.volume_seekbar);
        volumeSeekBar.setResponseOnTouch(new VolumeSeekBar.ProgressListener() {
            @Override
            public void onProgressChanged(int volume) {
                volumeTv.setText(String.valueOf(volume).concat("%"));
            }

            @Override
            public void onProgressReleased(int volume) {
                setRingToneRequest(volume);
            }
        });
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }
}
