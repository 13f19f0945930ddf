package com.jaltatia.ipc.ui.device.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.TitleBar;

/**
 * Lets the user pick the Wi-Fi security type and hands the choice back to the choose fragment,
 * which must already be in the fragment manager under its tag.
 */
public class OnBoardingWifiSecurityFragment extends DeviceAddBaseFragment
        implements View.OnClickListener {
    public static final String TAG = OnBoardingWifiSecurityFragment.class.getSimpleName();

    private TitleBar titleBar;

    private RelativeLayout noneLayout, wapLayout;
    private ImageView noneIcon, wpaIcon;

    /**
     * Holds 0 for none and any other value for WPA; the views treat every non-zero value as WPA.
     */
    private int securityType; // 0: none; 1: wpa

    public static OnBoardingWifiSecurityFragment newInstance() {

        Bundle args = new Bundle();
        OnBoardingWifiSecurityFragment fragment = new OnBoardingWifiSecurityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_wifi_security, container, false);

        initData();
        initView(ret);

        return ret;
    }

    /**
     * Only the title bar back icon calls this, so a pick reaches the choose fragment only when
     * leaving that way.
     */
    public void returnWithSecurity() {
        OnBoardingWifiSecurityChooseFragment chooseFragment = (OnBoardingWifiSecurityChooseFragment) getActivity().getSupportFragmentManager().findFragmentByTag(OnBoardingWifiSecurityChooseFragment.fragmentTag);
        chooseFragment.setSecurityType(securityType);
        // The value is stored before popping so the choose fragment has it when it shows again.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    /**
     * Runs from onCreateView before initView, so the icons below start from the choose fragment's
     * current value.
     */
    public void initData() {
        OnBoardingWifiSecurityChooseFragment chooseFragment = (OnBoardingWifiSecurityChooseFragment) getActivity().getSupportFragmentManager().findFragmentByTag(OnBoardingWifiSecurityChooseFragment.fragmentTag);
        securityType = chooseFragment.getSecurityType();
    }

    public void initView(View root) {
        titleBar = ((OnBoardingActivity) getActivity()).getTitleBar();
        ((OnBoardingActivity) getActivity()).setupTitleBar(titleBar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);

        noneLayout = (RelativeLayout) root.findViewById(R.id.wifi_security_none_layout);
        wapLayout = (RelativeLayout) root.findViewById(R.id.wifi_security_wap_layout);

        noneIcon = (ImageView) root.findViewById(R.id.device_add_wifi_security_none_iv);
        wpaIcon = (ImageView) root.findViewById(R.id.device_add_wifi_security_wpa_iv);

        noneLayout.setOnClickListener(this);
        wapLayout.setOnClickListener(this);

        // Exactly one check icon is visible at a time, matching securityType.
        if(securityType == 0) {
            noneIcon.setVisibility(View.VISIBLE);
            wpaIcon.setVisibility(View.GONE);
        } else {
            noneIcon.setVisibility(View.GONE);
            wpaIcon.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                returnWithSecurity();
                break;
            case R.id.wifi_security_none_layout:
                securityType = 0;
                noneIcon.setVisibility(View.VISIBLE);
                wpaIcon.setVisibility(View.GONE);
                break;
            case R.id.wifi_security_wap_layout:
                securityType = 1;
                Logger.log("Relativelayout", "WPA");
                noneIcon.setVisibility(View.GONE);
                wpaIcon.setVisibility(View.VISIBLE);
                break;
        }
    }
}
