package com.jaltatia.ipc.ui.device.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;

public class DeviceAddByTypeBaseFragment extends DeviceAddBaseFragment implements View.OnClickListener {

    private int entrance;

    public void initData() {
        listType = ((DeviceAddByTypeActivity) getActivity()).getAddType();
        entrance = ((DeviceAddByTypeActivity) getActivity()).getEntrance();
    }

    public void initView(View rootView) {
        // The wired and NVR entries show only for list types 0 or 1 and only when entered with
        // entrance 0.
        boolean supportWired = listType == 0 || listType == 1;
        boolean supportBinding = entrance == 0;
        boolean supportWiredAndBinding = supportWired && supportBinding;

        rootView.findViewById(R.id.device_add_by_type_ipc_wireless_layout).setVisibility(View.VISIBLE);  //设备热点添加
        rootView.findViewById(R.id.device_add_by_type_ipc_wired_layout).setVisibility(supportWiredAndBinding ? View.VISIBLE : View.GONE); //以太网添加
        rootView.findViewById(R.id.device_add_by_type_nvr_layout).setVisibility(supportWiredAndBinding ? View.VISIBLE : View.GONE);      //nvr添加
        rootView.findViewById(R.id.device_add_ipc_wired_division_line_view).setVisibility(supportWiredAndBinding ? View.VISIBLE : View.GONE);      //以太网分割线
        rootView.findViewById(R.id.device_add_nvr_division_line_view).setVisibility(supportWiredAndBinding ? View.VISIBLE : View.GONE);      //nvr分割线
        // The extra device kinds (solar controller, display, doorbell) show only when the brand
        // string equals "fast", ignoring case. Click listeners are attached only to the entries
        // added in each branch.
        if ("fast".equalsIgnoreCase(getString(R.string.brand_type_tplink))) {
            rootView.findViewById(R.id.device_add_by_type_solar_controller_layout).setVisibility(View.VISIBLE);  //太阳能摄像机控制器添加
            rootView.findViewById(R.id.device_add_camera_display_layout).setVisibility(View.VISIBLE);  //摄像机电子显示器添加
            rootView.findViewById(R.id.device_add_doorbell_layout).setVisibility(View.VISIBLE);   //门铃添加
            rootView.findViewById(R.id.device_add_doorbell_division_line_view).setVisibility(View.VISIBLE); // 门铃分割线
            rootView.findViewById(R.id.device_add_camera_display_division_line_view).setVisibility(View.VISIBLE);  //电子屏分割线
            rootView.findViewById(R.id.device_add_solar_controller_division_line_view).setVisibility(View.VISIBLE);  //太阳能摄像机控制器分割线
            ViewUtils.setOnClickListeners(this, new View[]{rootView.findViewById(R.id.device_add_by_type_ipc_wireless_layout),
                    rootView.findViewById(R.id.device_add_by_type_ipc_wired_layout),
                    rootView.findViewById(R.id.device_add_by_type_nvr_layout),
                    rootView.findViewById(R.id.device_add_camera_display_layout),
                    rootView.findViewById(R.id.device_add_doorbell_layout),
                    rootView.findViewById(R.id.device_add_by_type_solar_controller_layout)});
        } else {
            rootView.findViewById(R.id.device_add_by_type_solar_controller_layout).setVisibility(View.GONE);
            rootView.findViewById(R.id.device_add_camera_display_layout).setVisibility(View.GONE); //摄像机电子显示器添加
            rootView.findViewById(R.id.device_add_doorbell_layout).setVisibility(View.GONE);    //门铃添加
            rootView.findViewById(R.id.device_add_doorbell_division_line_view).setVisibility(View.GONE);     // 门铃分割线
            rootView.findViewById(R.id.device_add_camera_display_division_line_view).setVisibility(View.GONE);  //电子屏分割线
            rootView.findViewById(R.id.device_add_solar_controller_division_line_view).setVisibility(View.GONE);  //太阳能摄像机控制器分割线
            ViewUtils.setOnClickListeners(this, new View[]{rootView.findViewById(R.id.device_add_by_type_ipc_wireless_layout),
                    rootView.findViewById(R.id.device_add_by_type_ipc_wired_layout),
                    rootView.findViewById(R.id.device_add_by_type_nvr_layout)});
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                getActivity().finish();
                break;
            case R.id.device_add_by_type_ipc_wireless_layout:
                // Each branch sets the device type and a fixed device-bean id on the shared
                // producer before starting the next screen. That next screen relies on this state.
                BaseAddDeviceProducer.getInstance().setDeviceType(0);
                BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd("FA100000000000000001000", false, listType);
                OnBoardingActivity.startForResult(getActivity(), listType);
                break;
            case R.id.device_add_by_type_ipc_wired_layout:
            // Wired, NVR and solar-controller entries all go through the same entrance screen.
            case R.id.device_add_by_type_nvr_layout:
            case R.id.device_add_by_type_solar_controller_layout:
                DeviceAddEntranceActivity.startForResult(getActivity(), listType);
                break;
            case R.id.device_add_camera_display_layout:
                BaseAddDeviceProducer.getInstance().setDeviceType(3);
                BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd("FA100000000000000008000", false, listType);
                WifiConnectChangeActivity.start(getActivity());
                break;
            case R.id.device_add_doorbell_layout:
                BaseAddDeviceProducer.getInstance().setDeviceType(4);
                BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd("FA100000000000000007000", false, listType);
                WifiConnectChangeActivity.start(getActivity());
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This runs before inflation because initView depends on listType and entrance, which come
        // from the host activity, so the host must be a DeviceAddByTypeActivity.
        initData();
        View rootView = inflater.inflate(R.layout.fragment_device_add_type, container, false);
        initView(rootView);
        return rootView;
    }
}
