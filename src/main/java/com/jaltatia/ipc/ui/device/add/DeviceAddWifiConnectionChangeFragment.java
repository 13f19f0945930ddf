package com.jaltatia.ipc.ui.device.add;

import android.os.Bundle;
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

/**
 * Tells the user to switch connection method and restarts onboarding with offline reason 3.
 */
public class DeviceAddWifiConnectionChangeFragment extends DeviceAddBaseFragment implements View.OnClickListener {

    private TextView guideTextView;
    private Button okButton;

    private void setDeviceIcon(ImageView ivDeviceIcon) {
        // Device type 4 gets a separate reset picture; every other type shares the generic one.
        ivDeviceIcon.setImageResource(BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType == 4 ?
                R.drawable.reset_dooripc : R.drawable.device_reset_again);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_add_wifi_connection_change, container, false);
        initView(view);

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    public void initData() {
        // Reads the list type once at creation so the OK button restarts onboarding for the same
        // device list.
        listType = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().listType;
    }

    public void initView(View view){
        guideTextView = (TextView) view.findViewById(R.id.switch_connect_type_guide_content_tv);
        guideTextView.setText(
                DeviceUtils.highlightText(R.string.connection_method_change_guide_contect_text, R.string.connection_method_change_guide_high_light_text,
                        getActivity(), R.color.theme_highlight_on_bright_bg, null));
        okButton = (Button)view.findViewById(R.id.device_add_wifi_connection_change_ok_btn);
        okButton.setOnClickListener(this);
        setDeviceIcon((ImageView)view.findViewById(R.id.switch_connect_type_iv));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.device_add_wifi_connection_change_ok_btn:
                // Passes the saved list type and reason 3 to OnBoardingActivity.
                OnBoardingActivity.startWithOfflineReason(getActivity(), listType, 3);
                break;
            default:
                break;
        }
    }
}
