package com.jaltatia.ipc.ui.device.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.fast.ipc.R;

/**
 * First screen of the Wi-Fi check. Its only action asks the host to start checking.
 */
public class DeviceAddWifiCheckBeginFragment extends DeviceAddBaseFragment implements View.OnClickListener {

    public static final String TAG = DeviceAddWifiCheckBeginFragment.class.getSimpleName();


    public static DeviceAddWifiCheckBeginFragment newInstance(){
        Bundle args = new Bundle();
        DeviceAddWifiCheckBeginFragment deviceAddWifiCheckBeginFragment = new DeviceAddWifiCheckBeginFragment();
        deviceAddWifiCheckBeginFragment.setArguments(args);
        return deviceAddWifiCheckBeginFragment;
    }


    public void initData() {

    }

    public void initView(View rootView) {
        rootView.findViewById(R.id.device_add_wifi_check_begin_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.device_add_wifi_check_begin_btn:
                ((DeviceAddWifiCheckActivity) getActivity()).startChecking();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_add_wifi_check_begin, container, false);
        initView(rootView);
        return rootView;
    }
}
