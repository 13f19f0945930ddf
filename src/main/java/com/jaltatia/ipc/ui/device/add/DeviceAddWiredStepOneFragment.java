package com.jaltatia.ipc.ui.device.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.device.add.recorder.AddRecorderFactory;

/**
 * First wired onboarding step; picture, device name and guide text depend on the activity's
 * onboarding state.
 */
public class DeviceAddWiredStepOneFragment extends DeviceAddBaseFragment implements View.OnClickListener {

    private Button okButton;
    private TitleBar titleBar;
    private TextView guideTextView;

    private AddDeviceBySmartConfigActivity activity;
    private int mode;
    private boolean showTips;

    @DrawableRes
    private int getStepImageRes() {
        // States 9 and 6 get their own picture; every other state uses the wired camera picture.
        switch (activity.getOnboardingState()) {
            case 9:
                return R.drawable.solar_energy_control;
            case 6:
                return R.drawable.device_add_nvr_by_qrcode;
            default:
                return R.drawable.device_add_by_smartconfig_step1_wireless_none;
        }
    }

    @StringRes
    private int getDeviceNameRes() {
        switch (activity.getOnboardingState()) {
            case 9:
                return R.string.device_add_type_solar_controller;
            case 6:
                return R.string.device_add_type_nvr2;
            default:
                return R.string.device_add_type_wired_ipc;
        }
    }

    @StringRes
    private int getGuideContentRes() {
        switch (activity.getOnboardingState()) {
            case 9:
                return R.string.device_add_solar_controller_one_guide_content;
            case 6:
                return R.string.device_add_nvr_one_guide_content;
            default:
                return R.string.device_add_wired_one_guide_content;
        }
    }

    /**
     * True for every state except 6 and 9, which keeps the small device picture off for those two
     * devices.
     */
    private boolean isTinyDevice() {
        int state = activity.getOnboardingState();
        return state != 6
                && state != 9;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_device_add_wired_step_one, container, false);
        initView(view);
        return view;
    }

    @Override
    protected void onMyResume() {
        // Set on each resume so returning from a later step still records this step name.
        AddRecorderFactory.stepName = "WiredOne";
        super.onMyResume();
    }

    public static DeviceAddWiredStepOneFragment newInstance() {
        Bundle args = new Bundle();
        DeviceAddWiredStepOneFragment fragment = new DeviceAddWiredStepOneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void initData(){
        activity = (AddDeviceBySmartConfigActivity)getActivity();
        // Tips icon is shown until the user opens tips once; the flag only affects views rebuilt
        // later.
        showTips = true;
        mode = activity.getAddType();
    }

    public void initView(View view){
        titleBar = activity.getTitleBar();
        activity.setupTitleBar(titleBar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
        // A resource id of 0 is passed to hide the right icon.
        titleBar.setRightImage(showTips ? R.drawable.device_add_tips_light : 0, this);

        guideTextView = (TextView) view.findViewById(R.id.device_add_wired_one_guide_content);
        guideTextView.setText(
                DeviceUtils.highlightText(getGuideContentRes(), R.string.device_add_smartconfig_one_time, getActivity(),
                        R.color.theme_highlight_on_bright_bg, null));
        okButton = (Button)view.findViewById(R.id.device_add_wired_step_one_ok_btn);
        okButton.setOnClickListener(this);

        ((ImageView) view.findViewById(R.id.device_add_smartconfig_one_iv)).setImageResource(getStepImageRes());
        ((TextView) view.findViewById(R.id.device_add_wired_step_one_dev_tv)).setText(getDeviceNameRes());
        ((ImageView) view.findViewById(R.id.tiny_device_iv)).setVisibility(isTinyDevice() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.device_add_wired_step_one_ok_btn:
                // The step is recorded before moving on, for both the OK and tips actions.
                AddRecorderFactory.getAddRecorder(mode).recordStep();
                activity.showWiredStepTwoFragment();
                break;
            case R.id.title_bar_right_iv:
                showTips = false;
                AddRecorderFactory.getAddRecorder(mode).recordStep();
                activity.showTipFragment();
                break;
            case R.id.title_bar_left_back_iv:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }
}
