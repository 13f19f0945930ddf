package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.common.ModifyPasswordAndPortDialog;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;

/**
 * 关于设备的Fragment
 */

public class SettingAboutDeviceFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {
    private static final String TAG = SettingAboutDeviceFragment.class.getSimpleName();
    private RelativeLayout ipLayout;
    private RelativeLayout portLayout;
    private RelativeLayout userLayout;
    private RelativeLayout modelLayout;
    private TextView ipAddressText;
    private TextView portNumberText;
    private TextView userNameText;
    private TextView macAddressText;
    private TextView modelText;
    private int mode;
    private int portResult;


    private void setupTitle() {
        // Defaults to the recorder title; subtypes 3 and 1 change it only when channelId is -1,
        // and subtypes 4 and 5 always do.
        int deviceSubType = device.getSubType();
        int resId = R.string.setting_about_recorder;
        switch (deviceSubType) {
            case 3:
                if (channelId == -1) {
                    resId = R.string.camera_display_about;
                }
                break;
            case 1:
                if (channelId == -1) {
                    resId = R.string.setting_about_nvr_recorder;
                }
                break;
            case 4:
                resId = R.string.setting_about_doorbell_recorder;
                break;
            case 5:
                resId = R.string.setting_about_solar_controller;
                break;

        }
        titleBar.setCenterText(getString(resId));
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyActivity.finish();
            }
        });
    }

    private void updateDeviceInfo() {

        // For type 1 with a selected channel, details come from the channel query, and IP, port
        // and user rows are hidden since they belong to the recorder.
        if (device.getType() == 1 && channelId != -1) {

            ChannelBean channelBean = appContext.devReqGetNVRChannelAboutInfo(device.getDeviceID(), mode, channelId);

            // A null result keeps the toast and leaves the rows with layout defaults.
            if (channelBean == null) {
                //无数据返回
                showToast(getString(R.string.chart_heatmap_load_failed));
                return;
            }

            String model = channelBean.getDeviceModel();
            if (model == null || model.isEmpty()) {
                modelLayout.setVisibility(View.GONE);
            } else {
                modelText.setText(model);
            }
            macAddressText.setText(channelBean.getMac());
            ipLayout.setVisibility(View.GONE);
            portLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.GONE);
        } else {
            modelText.setText(device.getModelWithHWVersion());
            // Each field is assumed non-null here; an empty value is shown as an empty string.
            macAddressText.setText(device.getMac().isEmpty() ? "" : device.getMac());
            ipAddressText.setText(device.getIP().isEmpty() ? "" : device.getIP());

            userNameText.setText((device.getUserName().isEmpty()) ? "" : device.getUserName());
            // The port row is editable only when the list type is 1; otherwise it is hidden.
            if (mode == 1) {
                portLayout.setVisibility(View.VISIBLE);
                portLayout.setOnClickListener(this);
                portNumberText.setText(String.valueOf(device.getHttpPort()));
            } else {
                portLayout.setVisibility(View.GONE);
            }
        }
    }

    private void initData() {
        modifyActivity = (DeviceSettingModifyActivity) getActivity();

        device = modifyActivity.getDeviceBean();
        // The channel id (getChannelId) is used as the channel selector, with -1 meaning
        // the device itself.
        channelId = modifyActivity.getChannelId();
        mode = modifyActivity.getListType();

    }

    private void initView(View view) {
        // The title is set before views are looked up; it only needs device and channelId from
        // initData.
        setupTitle();
        modelText = view.findViewById(R.id.device_model_tv);
        macAddressText = view.findViewById(R.id.device_mac_address_tv);
        ipAddressText = view.findViewById(R.id.device_ip_address_tv);
        userNameText = view.findViewById(R.id.manager_name_tv);
        portLayout = view.findViewById(R.id.port_relativeLayout);
        ipLayout = (RelativeLayout) view.findViewById(R.id.ip_RelativeLayout);
        userLayout = (RelativeLayout) view.findViewById(R.id.user_RelativeLayout);
        modelLayout = (RelativeLayout) view.findViewById(R.id.model_relativeLayout);

        portNumberText = view.findViewById(R.id.device_port_number_tv);
        updateDeviceInfo();
    }

    private void showPortNumberDialog() {
        ModifyPasswordAndPortDialog.newInstance(getString(R.string.setting_port_number), getString(R.string.setting_number_0_to_65535),
                0, false, false)
                .setButtonText(0, getString(R.string.common_cancel))
                .setButtonText(1, getString(R.string.common_confirm))
                .setListener(new ModifyPasswordAndPortDialog.ResultListener() {

                    @Override
                    public void onResult(int type, ModifyPasswordAndPortDialog dialog, TPCommonEditTextCombine editTextCombine) {
                        switch (type) {
                            case 0:
                                dialog.dismiss();
                                break;
                            case 1:
                                //需要检测输入合法性
                                if (dialog.validatePort(editTextCombine).errorCode < 0) {
                                    return;
                                }
                                // The result is reset to 0 before the request; validation has
                                // already ensured the text parses as an integer.
                                setPortResult(0);

                                modifyActivity.modifyHttpPort(device.getDeviceID(), Integer.valueOf(editTextCombine.getClearEditText().getText().toString()),
                                        dialog);
                                break;
                            default:
                                break;
                        }
                    }
                }).show(getParentFragmentManager(), TAG);
    }

    /**
     * @Description 默认为0
     */
    private void setPortResult(int portResult) {
        this.portResult = portResult;
    }

    public int getPortResult() {
        return portResult;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.port_relativeLayout:
                showPortNumberDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        // Data must be loaded before initView, which reads device, channelId and mode.
        initData();
        initView(rootView);
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_device_setting_about_recorder;
    }

    /**
     * Requires initView to have run, otherwise portNumberText is null.
     */
    public void setPortNumberText(String portNumber) {
        portNumberText.setText(portNumber);
    }
}
