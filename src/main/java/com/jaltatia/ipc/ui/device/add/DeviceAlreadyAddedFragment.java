package com.jaltatia.ipc.ui.device.add;

import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.device.add.querystatus.DeviceAddByQrcodeActivity;
import com.jaltatia.ipc.ui.device.add.recorder.AddRecorderFactory;
import com.jaltatia.ipc.ui.main.MainActivity;

/**
 * Shown when the device being added is already bound; the layout depends on the bind state, the
 * device type and the onboarding state of the shared device bean.
 */
public class DeviceAlreadyAddedFragment extends DeviceAddBaseFragment implements View.OnClickListener {

    private int bindState;
    private int onboardingState;
    private DisplayInfo displayInfo;

    public void initData() {
        bindState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().bindState;
        onboardingState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onboardingState;

        fillDisplayByDevType();
    }

    /**
     * Device types 1, 3, 4 and 5 have their own image and label; every other type falls back to a
     * choice by onboarding state.
     */
    private void fillDisplayByDevType() {
        displayInfo = new DisplayInfo();
        switch (BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType) {
            case 1:
                displayInfo.imageRes = R.drawable.device_add_nvr_by_qrcode;
                // A type icon of 0 means no icon, and initView hides the icon view for it.
                displayInfo.typeIconRes = 0;
                displayInfo.typeTextRes = R.string.device_add_type_nvr2;
                break;
            case 3:
                displayInfo.imageRes = R.drawable.device_add_camera_display;
                displayInfo.typeIconRes = 0;
                displayInfo.typeTextRes = R.string.device_add_type_camera_display;
                break;
            case 4:
                displayInfo.imageRes = R.drawable.door_ipc;
                displayInfo.typeIconRes = R.drawable.device_add_smartconfig_one_wireless;
                displayInfo.typeTextRes = R.string.device_add_type_doorbell;
                break;
            case 5:
                displayInfo.imageRes = R.drawable.solar_energy_control_for_device_add;
                displayInfo.typeIconRes = 0;
                displayInfo.typeTextRes = R.string.device_add_type_solar_controller;
                break;
            default:
                fillDisplayByOnboardingState();
                break;
        }
    }

    /**
     * Only the image is fixed here; the icon and label still depend on the onboarding state. State
     * 2 is wired, states 1 and 4 are wireless, and anything else gets the generic label with no
     * icon.
     */
    private void fillDisplayByOnboardingState() {
        displayInfo.imageRes = R.drawable.device_add_tips_ipc;
        switch (onboardingState) {
            case 2:
                displayInfo.typeIconRes = R.drawable.device_add_smartconfig_one_wired;
                displayInfo.typeTextRes = R.string.device_add_type_wired_ipc;
                break;
            case 1:
            case 4:
                displayInfo.typeIconRes = R.drawable.device_add_smartconfig_one_wireless;
                displayInfo.typeTextRes = R.string.device_add_type_wireless_ipc;
                break;
            default:
                displayInfo.typeIconRes = 0;
                displayInfo.typeTextRes = R.string.device_add_type_ipc;
                break;
        }
    }

    public void initView(View root) {
        TextView alreadyAddedTv = root.findViewById(R.id.device_already_added_tv);
        ImageView addTypeLayoutIv = root.findViewById(R.id.device_add_already_layout_iv);
        TextView addTypeLayoutTv = root.findViewById(R.id.device_add_already_layout_tv);
        TextView addedByOthersTips = root.findViewById(R.id.device_add_already_others_tv);
        ImageView alreadyAddedIv = root.findViewById(R.id.device_already_added_iv);
        alreadyAddedIv.setImageResource(displayInfo.imageRes);
        TextView bottomTv = root.findViewById(R.id.device_already_bottom_tv);
        bottomTv.setOnClickListener(this);
        Button alreadyAddedBtn = root.findViewById(R.id.device_already_added_btn);
        alreadyAddedBtn.setOnClickListener(this);
        // A bind state of -1 shows the bound by others text and hides both ways onward, so the
        // user can only leave through navigation.
        if (bindState == -1) {
            alreadyAddedTv.setText(getString(R.string.device_already_added_bind_by_others));
            addedByOthersTips.setVisibility(View.VISIBLE);
            SpannableString shareTips = DeviceUtils.buildHighlightedSpannable(R.string.device_already_added_bind_others_tips,
                    R.string.device_already_added_share, getActivity(), R.color.theme_highlight_on_bright_bg, null);
            // The first highlighted span is passed in, so the final text carries both the share
            // and the delete highlights.
            SpannableString deleteStr = DeviceUtils.buildHighlightedSpannable(R.string.device_already_added_bind_others_tips,
                    R.string.device_already_added_delete, getActivity(), R.color.theme_highlight_on_bright_bg,
                    shareTips);
            addedByOthersTips.setText(deleteStr);
            bottomTv.setVisibility(View.GONE);
            alreadyAddedBtn.setVisibility(View.GONE);
        }
        // Visibility and image are kept in step: a 0 icon is never set as a resource.
        addTypeLayoutIv.setVisibility(displayInfo.typeIconRes == 0 ? View.GONE : View.VISIBLE);
        if (displayInfo.typeIconRes != 0) {
            addTypeLayoutIv.setImageResource(displayInfo.typeIconRes);
        }
        addTypeLayoutTv.setText(displayInfo.typeTextRes);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.device_already_added_btn) {
            AddRecorderFactory.getAddRecorder(listType).recordDeviceAlreadyAdded();
            MainActivity.start(getActivity());
        } else if (id == R.id.device_already_bottom_tv) {
            DeviceAddByQrcodeActivity.start(getActivity(), 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_already_added, container, false);
        initView(rootView);
        return rootView;
    }

    class DisplayInfo {
        int imageRes;
        int typeTextRes;
        int typeIconRes;
    }
}
