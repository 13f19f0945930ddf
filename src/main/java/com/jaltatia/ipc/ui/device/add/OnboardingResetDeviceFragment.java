package com.jaltatia.ipc.ui.device.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.TitleBar;

/**
 * Shows the two reset tips; back pops the stack to return to the previous onboarding step.
 */
public class OnboardingResetDeviceFragment extends DeviceAddBaseFragment implements View.OnClickListener {
    public static final String TAG = OnboardingResetDeviceFragment.class.getSimpleName();

    public static OnboardingResetDeviceFragment newInstance() {

        Bundle args = new Bundle();

        OnboardingResetDeviceFragment fragment = new OnboardingResetDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_onboarding_device_reset, container, false);

        initView(ret);

        return ret;
    }

    public void initView(View root) {
        TitleBar titleBar = ((OnBoardingActivity) getActivity()).getTitleBar();
        ((OnBoardingActivity) getActivity()).setupTitleBar(titleBar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);

        ((TextView) root.findViewById(R.id.softap_1_layout).findViewById(R.id.number_index_tv)).setText(String.valueOf(1));
        ((TextView) root.findViewById(R.id.softap_1_layout).findViewById(R.id.device_add_offline_help_tv)).setText(R.string.device_add_softap_no_dev_tip1_tv);
        ((TextView) root.findViewById(R.id.softap_2_layout).findViewById(R.id.number_index_tv)).setText(String.valueOf(2));
        ((TextView) root.findViewById(R.id.softap_2_layout).findViewById(R.id.device_add_offline_help_tv)).setText(R.string.device_add_softap_no_dev_tip2_tv);
    }


    @Override
    public void onClick(View v) {
        // Only the title bar back icon is handled; other clicks are ignored.
        switch (v.getId()){
            case R.id.title_bar_left_back_iv:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
        }
    }
}
