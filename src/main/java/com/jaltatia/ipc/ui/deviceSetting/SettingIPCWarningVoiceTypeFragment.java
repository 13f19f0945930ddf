package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.LayoutRes;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;

public class SettingIPCWarningVoiceTypeFragment extends BaseModifyDeviceSettingInfoFragment
        implements View.OnClickListener {

    private RelativeLayout warningLayout;
    private RelativeLayout remindingLayout;
    private ImageView warningSelectedIv;
    private ImageView remindingSelectedIv;

    // 0: warning, 1: reminding
    private int selectedVoiceType;
    private int pendingRequestId;

    /**
     * Sends the current selectedVoiceType, so callers must set it first. A positive id means the
     * request was queued; zero or negative is an error code passed to getErrorMessage.
     */
    private void sendVoiceTypeRequest() {
        pendingRequestId = appContext.devReqSetDeviceAlarmModeOrSoundType(device.getDeviceID(), false,
                selectedVoiceType, modifyActivity.getListType(), channelId);
        if (pendingRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(pendingRequestId));
        }
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_device_setting_warning_voice_type_;
    }

    private void initTitleBar() {
        titleBar.setCenterText(getString(R.string.setting_ipc_warning_voice_type));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }

    private void selectRemindingType() {
        selectedVoiceType = 1;
        remindingSelectedIv.setVisibility(View.VISIBLE);
        remindingSelectedIv.setImageResource(R.drawable.devicelist_grouplist_check);
        warningSelectedIv.setVisibility(View.GONE);
    }

    private void selectWarningType() {
        selectedVoiceType = 0;
        warningSelectedIv.setVisibility(View.VISIBLE);
        warningSelectedIv.setImageResource(R.drawable.devicelist_grouplist_check);
        remindingSelectedIv.setVisibility(View.GONE);
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.refreshDeviceBean();
        selectedVoiceType = device.getDeviceAlarmVoiceType();
    }

    private void initView(View view) {
        initTitleBar();
        warningLayout = view.findViewById(R.id.warning_voice_type_warning_relativeLayout);
        warningLayout.setOnClickListener(this);
        remindingLayout = view.findViewById(R.id.warning_voice_type_reminding_relativeLayout);
        remindingLayout.setOnClickListener(this);
        warningSelectedIv = view.findViewById(R.id.warning_voice_type_warning_selected_iv);
        remindingSelectedIv = view.findViewById(R.id.warning_voice_type_reminding_selected_iv);
        // Values other than 0 or 1 leave both check marks in their layout default state.
        switch (selectedVoiceType) {
            case 0:
                selectWarningType();
                break;
            case 1:
                selectRemindingType();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // initData must run before initView, because initView reads selectedVoiceType to pick the
        // initial check mark.
        initData();
        initView(rootView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.warning_voice_type_warning_relativeLayout: {
                selectWarningType();
                break;
            }
            case R.id.warning_voice_type_reminding_relativeLayout: {
                selectRemindingType();
                break;
            }
            default: {
                break;
            }
        }
        // The request is sent on every click, even when the already selected type is tapped again.
        sendVoiceTypeRequest();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        // Events for other requests are ignored; only the id returned by the last send ends the
        // loading state.
        if (pendingRequestId == event.id) {
            dismissLoading();
            // param0 of 0 means success; on failure param1 carries the error code shown to the
            // user.
            if (event.param0 == 0) {
                modifyActivity.setResult(1);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }
}
