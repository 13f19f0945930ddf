package com.jaltatia.ipc.ui.device.add;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.fast.ipc.R;

/**
 * Final step for a wired device: OK ends the whole activity instead of going back to an earlier
 * step.
 */
public class OnboardingConnectWiredDeviceFragment extends DeviceAddBaseFragment
        implements View.OnClickListener {

    private Button okButton;

    public static OnboardingConnectWiredDeviceFragment newInstance() {

        Bundle args = new Bundle();

        OnboardingConnectWiredDeviceFragment fragment = new OnboardingConnectWiredDeviceFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_onboarding_connect_wired_device, container, false);

        initView(ret);

        return ret;
    }

    public void initView(View root) {
        okButton = (Button) root.findViewById(R.id.device_reset_ok_btn);

        okButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // RESULT_FIRST_USER tells the caller this flow ended on the wired-device path, not with
        // RESULT_OK or a cancel.
        getActivity().setResult(Activity.RESULT_FIRST_USER);
        getActivity().finish();
    }
}
