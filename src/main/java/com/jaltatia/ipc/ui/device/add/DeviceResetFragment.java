package com.jaltatia.ipc.ui.device.add;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.device.add.recorder.AddRecorderFactory;
import com.jaltatia.ipc.util.PermissionUtils;

import java.util.List;

/**
 * The reset step of the SmartConfig add flow. Once the user confirms the reset, the flow moves to
 * step two after the location permission has been handled.
 */
public class DeviceResetFragment extends DeviceAddBaseFragment implements View.OnClickListener, PermissionUtils.PermissionListener {
    public static final String TAG = DeviceResetFragment.class.getSimpleName();

    private TitleBar titleBar;
    private AddDeviceBySmartConfigActivity activity;
    private Button alreadyResetButton;
    private TextView guideContentView;
    private ImageView resetImageView;
    private int ledSupport;

    // identify whether user have denied location permission or not
    private boolean locationPermissionDenied;

    private int pageType;

    /**
     * Location permission is asked for before step two. Before the first request, an explanation
     * dialog is shown once. If the user has already denied permission, the flow goes on without
     * it.
     */
    private void checkLocationPermission() {
        if (PermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            activity.showStepTwoFragment();
        } else {
            // The key must match the one passed in onRequestPermissionTipsReaded, or the
            // explanation dialog will keep coming back.
            if (!isRequestPermissionTipsKnown(getContext(), "permission_tips_known_device_reset_location")) {
                String tip = getString(R.string.permission_request_tips_content_location);
                showRequestPermissionTipsDialog(tip);
            } else {
                if (locationPermissionDenied) {
                    activity.showStepTwoFragment();
                } else {
                    PermissionUtils.requestPermissions(this, this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                }
            }
        }


    }

    /**
     * Device types 3 and 4 show the restart wording. Other devices pick the image and text by
     * ledSupport 0 to 3. Any other value keeps the layout defaults.
     */
    private void updateResetGuide() {
        int devType = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType;
        if (devType == 3) {
            resetImageView.setImageResource(R.drawable.device_reset_again);
            guideContentView.setText(DeviceUtils.highlightText(R.string.device_restart_tip, R.string.device_add_smartconfig_reset_time,
                    getActivity(), R.color.theme_highlight_on_bright_bg, null));

            alreadyResetButton.setText(getString(R.string.device_restart_already));
        } else if (devType == 4) {
            resetImageView.setImageResource(R.drawable.reset_dooripc);
            guideContentView.setText(DeviceUtils.highlightText(R.string.device_restart_tip, R.string.device_add_smartconfig_reset_time,
                    getActivity(), R.color.theme_highlight_on_bright_bg, null));
            alreadyResetButton.setText(getString(R.string.device_restart_already));
        } else {
            switch (ledSupport) {
                case 0:
                    resetImageView.setImageResource(R.drawable.device_reset_again);
                    guideContentView.setText(DeviceUtils.highlightText(R.string.device_add_smartconfig_reset_guide_content, R.string.device_add_smartconfig_reset_time,
                            getActivity(), R.color.theme_highlight_on_bright_bg, null));
                    alreadyResetButton.setText(getString(R.string.device_reset_already));
                    break;
                case 1:
                    //RG
                    alreadyResetButton.setText(getString(R.string.device_add_reset_rg));
                    resetImageView.setImageResource(R.drawable.device_reset_again);
                    guideContentView.setText(DeviceUtils.highlightText(R.string.device_add_smartconfig_reset_rg_guide_content, R.string.device_add_smartconfig_reset_time,
                            getActivity(), R.color.theme_highlight_on_bright_bg, null));
                    break;
                case 2:
                    alreadyResetButton.setText(R.string.device_add_reset_red);
                    resetImageView.setImageResource(R.drawable.device_reset_again);
                    guideContentView.setText(DeviceUtils.highlightText(R.string.device_add_smartconfig_reset_red_guide_content, R.string.device_add_smartconfig_reset_time,
                            getActivity(), R.color.theme_highlight_on_bright_bg, null));
                    break;
                case 3:
                    alreadyResetButton.setText(R.string.device_add_reset_green);
                    resetImageView.setImageResource(R.drawable.device_reset_again);
                    guideContentView.setText(DeviceUtils.highlightText(R.string.device_add_smartconfig_reset_green_guide_content, R.string.device_add_smartconfig_reset_time,
                            getActivity(), R.color.theme_highlight_on_bright_bg, null));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_reset, container, false);

        initView(view);

        return view;
    }

    public static DeviceResetFragment newInstance() {

        Bundle bundle = new Bundle();
        DeviceResetFragment fragment = new DeviceResetFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs from onCreate, so the host must be an AddDeviceBySmartConfigActivity. pageType chooses
     * which recorder logs the steps.
     */
    public void initData() {
        activity = (AddDeviceBySmartConfigActivity) getActivity();
        pageType = activity.getAddType();
        AddRecorderFactory.stepName = "SmartConfigRest";
        // default : not denied
        locationPermissionDenied = false;
    }

    public void initView(View view) {
        titleBar = activity.getTitleBar();
        activity.setupTitleBar(titleBar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
        guideContentView = view.findViewById(R.id.device_add_reset_guide_content);
        alreadyResetButton = view.findViewById(R.id.device_reset_already_btn);
        alreadyResetButton.setOnClickListener(this);
        resetImageView = view.findViewById(R.id.device_add_reset_common);
        TextView resetTitle = view.findViewById(R.id.device_reset_guide_title);
        ledSupport = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().ledSupport;
        updateResetGuide();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_reset_already_btn:
                AddRecorderFactory.getAddRecorder(pageType).recordStep();
                checkLocationPermission();
                break;
            case R.id.title_bar_left_back_iv:
                getActivity().onBackPressed();
                break;

        }
    }

    @Override
    public void onPermissionGranted(List<String> grantedPermissions) {
        activity.showStepTwoFragment();
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions, boolean hasDeniedPermissions) {
        // The denial is remembered first, so that after the settings dialog the next confirm skips
        // the request.
        locationPermissionDenied = true;
        showSettingPermissionDialog(getString(R.string.permission_go_setting_content_location));
    }

    @Override
    protected void onRequestPermissionTipsReaded() {
        requestPermissionTipsReaded("permission_tips_known_device_reset_location", Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

}
