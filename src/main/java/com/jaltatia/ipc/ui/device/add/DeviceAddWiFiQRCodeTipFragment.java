package com.jaltatia.ipc.ui.device.add;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.TitleBar;

/**
 * Full-screen tip that slides over the QR code screen. It hides the shared title bar while it is
 * shown.
 */
public class DeviceAddWiFiQRCodeTipFragment extends DeviceAddBaseFragment implements View.OnClickListener {

    public static final String TAG = DeviceAddWiFiQRCodeTipFragment.class.getSimpleName();

    private TitleBar titleBar;
    private TextView okButton;

    public static DeviceAddWiFiQRCodeTipFragment newInstance(){
        Bundle args = new Bundle();
        DeviceAddWiFiQRCodeTipFragment deviceAddWiFiQRCodeTipFragment = new DeviceAddWiFiQRCodeTipFragment();
        deviceAddWiFiQRCodeTipFragment.setArguments(args);
        return deviceAddWiFiQRCodeTipFragment;
    }

    public void initView(View rootView) {
        titleBar = ((DeviceAddGenerateWiFiQRCodeActivity)getActivity()).getTitleBar();
        ((DeviceAddGenerateWiFiQRCodeActivity)getActivity()).setupTitleBar(titleBar);
        // The bar is set up first and then hidden. The config fragment turns it back on in its own
        // initView.
        titleBar.setVisibility(View.GONE);

        okButton = rootView.findViewById(R.id.device_add_wifi_config_tip_ok_btn);
        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.device_add_wifi_config_tip_ok_btn:
                ((DeviceAddGenerateWiFiQRCodeActivity)getActivity()).showConfigFragment();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_add_qrcode_config_tip, container, false);
        initView(rootView);
        return rootView;
    }

    /**
     * Slides up from the bottom of the screen on enter and back down on exit. The distance is the
     * screen height, getScreenSize index 1, over 300 ms.
     */
    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        if(enter){
            return ObjectAnimator.ofFloat(getView(), "translationY", DeviceUtils.getScreenSize(getActivity())[1], 0.0f).setDuration(300);
        }else{
            return ObjectAnimator.ofFloat(getView(), "translationY", 0.0f, DeviceUtils.getScreenSize(getActivity())[1]).setDuration(300);
        }
    }
}
