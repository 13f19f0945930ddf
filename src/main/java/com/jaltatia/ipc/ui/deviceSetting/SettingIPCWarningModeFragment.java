package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;

import java.util.ArrayList;

/**
 * Picks the device alarm mode: sound, light, or both.
 */
public class SettingIPCWarningModeFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {

    private int alarmRequestId;
    private ArrayList<ImageView> modeSelectedIvs = new ArrayList<>();
    private int alarmMode;       // 1 for sound, 2 for light, 3 for sound and light

    private void requestSetAlarmMode() {
        alarmRequestId = appContext.devReqSetDeviceAlarmModeOrSoundType(device.getDeviceID(), true, alarmMode, listType, channelId);
        if (alarmRequestId > 0) {
            // The check mark moves optimistically. The reply then resets it from the refreshed
            // device state.
            updateModeSelection();
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(alarmRequestId));
        }
    }

    private void initTitleBar() {
        titleBar.setCenterText(getString(R.string.setting_ipc_warning_mode));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }

    private void updateModeSelection() {
        // Modes 1 to 3 map to the checkmark views at list indexes 0 to 2, so the add order in
        // initView must match. Any other mode shows no check.
        for (int i = 1; i <= 3; i++) {
            if (i == alarmMode) {
                modeSelectedIvs.get(i - 1).setVisibility(View.VISIBLE);
            } else {
                modeSelectedIvs.get(i - 1).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.warning_mode_sound_relativeLayout:
                alarmMode = 1;
                break;
            case R.id.warning_mode_light_relativeLayout:
                alarmMode = 2;
                break;
            case R.id.warning_mode_sound_and_light_relativeLayout:
                alarmMode = 3;
                break;
        }
        // A click on any other view still resends the current mode.
        requestSetAlarmMode();
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity)getActivity();
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();
        alarmMode = device.getDeviceAlarmMode();
    }

    private void initView(View root) {
        initTitleBar();

        ViewUtils.setOnClickListener(this, root.findViewById(R.id.warning_mode_sound_relativeLayout), root.findViewById(R.id.warning_mode_light_relativeLayout), root.findViewById(R.id.warning_mode_sound_and_light_relativeLayout));

        modeSelectedIvs.add((ImageView) root.findViewById(R.id.warning_mode_sound_selected_iv));
        modeSelectedIvs.add((ImageView) root.findViewById(R.id.warning_mode_light_selected_iv));
        modeSelectedIvs.add((ImageView) root.findViewById(R.id.warning_mode_sound_and_light_selected_iv));

        updateModeSelection();
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);

        initData();
        initView(rootView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        if (alarmRequestId == event.id) {
            dismissLoading();
            // On either outcome, the mode is reread from the refreshed device, so a failed change
            // reverts the selection.
            alarmMode = modifyActivity.refreshDeviceBean().getDeviceAlarmMode();
            updateModeSelection();
            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
            } else {
                // Result 1 tells the calling screen that the device setting changed.
                modifyActivity.setResult(1);
            }
        }
    }

    @LayoutRes
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_device_setting_warning_mode_choose;
    }
}
