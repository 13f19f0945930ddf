package com.jaltatia.ipc.ui.device.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.device.ViewUtils;

import com.fast.ipc.R;

/**
 * Shows why the Wi-Fi check failed and offers a recheck or an exit.
 */
public class DeviceAddWifiCheckFailureFragment extends DeviceAddBaseFragment implements View.OnClickListener {

    public static final String TAG = DeviceAddWifiCheckFailureFragment.class.getSimpleName();

    private static final String WIFI_CHECK_FAILURE_REASON = "wifi_check_failure_reason";
    private int failureReason;




    public static DeviceAddWifiCheckFailureFragment newInstance(int errorReason){
        Bundle args = new Bundle();
        args.putInt(WIFI_CHECK_FAILURE_REASON, errorReason);
        DeviceAddWifiCheckFailureFragment deviceAddWifiCheckFailureFragment = new DeviceAddWifiCheckFailureFragment();
        deviceAddWifiCheckFailureFragment.setArguments(args);
        return deviceAddWifiCheckFailureFragment;
    }

    public void initData() {
        // The value comes from the arguments set in newInstance. A missing key reads as 0, which
        // shows the general failure text.
        failureReason = getArguments().getInt(WIFI_CHECK_FAILURE_REASON);
    }

    public void initView(View rootView) {
        ViewUtils.setOnClickListeners(this, new View[]{rootView.findViewById(R.id.device_add_wifi_check_failure_recheck_btn),
        rootView.findViewById(R.id.wifi_check_failure_complete_tv)});

        TextView errorReasonTv = (TextView)rootView.findViewById(R.id.wifi_check_failure_error_reason_tv);
        switch(failureReason){

            // Wi-Fi changed during the check
            case 1:
                errorReasonTv.setText(R.string.device_add_wifi_check_failure_wifi_change_hint);
                break;
            // Any reason other than 1, including 0, shows the general hint.
            default:
                errorReasonTv.setText(R.string.device_add_wifi_check_failure_hint);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.device_add_wifi_check_failure_recheck_btn:
                ((DeviceAddWifiCheckActivity)getActivity()).startChecking();
                break;
            case R.id.wifi_check_failure_complete_tv:
                ((DeviceAddWifiCheckActivity)getActivity()).onBackPressed();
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
        View rootView = inflater.inflate(R.layout.fragment_device_add_wifi_check_failure, container, false);
        initView(rootView);
        return rootView;
    }
}
