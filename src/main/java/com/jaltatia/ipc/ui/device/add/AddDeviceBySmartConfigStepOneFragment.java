package com.jaltatia.ipc.ui.device.add;

import android.Manifest;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.device.DeviceUtils;
import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.producer.AddDeviceProducer;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.device.add.recorder.AddRecorderFactory;
import com.jaltatia.ipc.util.PermissionUtils;

import java.io.IOException;
import java.util.List;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 介绍设备连接步骤的Fragment
 */
public class AddDeviceBySmartConfigStepOneFragment extends DeviceAddBaseFragment implements View.OnClickListener, PermissionUtils.PermissionListener {

    /**
     * Log tag; also used when logging a failure to load the guide GIF.
     */
    public static final String TAG = AddDeviceBySmartConfigStepOneFragment.class.getSimpleName();

    private AddDeviceProducer addDeviceProducer;

    private TitleBar titleBar;
    private TextView guideContentTextView;
    private GifImageView guideGifImageView;
    private Button okButton;
    private TextView errorTextView;
    private MediaPlayer mediaPlayer;

    private int deviceType;
    private DeviceTypeInfo deviceTypeInfo;

    private AddDeviceBySmartConfigActivity stepOneActivity;

    /**
     * Whether the title bar shows the tips icon. It is true for a new device and false when an
     * existing device id was passed in or after the tips page has been opened.
     */
    private Boolean showDeviceTips;

    /**
     * Set once the user has declined the location request, so a second tap on OK goes on to step
     * two instead of asking again.
     */
    private boolean locationPermissionDenied;

    public static AddDeviceBySmartConfigStepOneFragment newInstance() {
        AddDeviceBySmartConfigStepOneFragment instance = new AddDeviceBySmartConfigStepOneFragment();
        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }

    /**
     * Runs from onCreate, before initView, so the activity-derived fields and deviceTypeInfo are
     * set before any view reads them.
     */
    public void initData() {
        locationPermissionDenied = false;
        addDeviceProducer = BaseAddDeviceProducer.getInstance();
        // Assumes the host is always AddDeviceBySmartConfigActivity; any other host throws
        // ClassCastException here.
        stepOneActivity = (AddDeviceBySmartConfigActivity) getActivity();
        deviceType = stepOneActivity.getDeviceType();
        stepOneActivity.getOnboardingState();
        listType = stepOneActivity.getAddType();

        mediaPlayer = null;
        showDeviceTips = true;
        //保证传递的时候新设备
        if (stepOneActivity.getAddDeviceId() == -1) {
            // ledSupport picks the prompt sound: 1 plays check_twinkle_rg, 2 plays
            // check_twinkle_r, and any other value plays nothing.
            switch (BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().ledSupport) {
                case 1:
                    playSound(R.raw.check_twinkle_rg);
                    break;
                case 2:
                    playSound(R.raw.check_twinkle_r);
                    break;
                default:
                    break;
            }
        } else {
            showDeviceTips = false;
        }

        initDeviceTypeInfo();
    }

    /**
     * MediaPlayer.create returns null if the resource cannot be prepared, so the player field may
     * remain null; onPause copes with that.
     */
    private void playSound(int rawId) {
        mediaPlayer = MediaPlayer.create(getActivity(), rawId);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void initView(View rootView) {
        titleBar = stepOneActivity.getTitleBar();
        stepOneActivity.setupTitleBar(titleBar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
        okButton = rootView.findViewById(R.id.device_add_smartconfig_one_ok_btn);
        okButton.setOnClickListener(this);
        errorTextView = rootView.findViewById(R.id.device_add_smartconfig_one_error_tv);
        errorTextView.setOnClickListener(this);
        guideGifImageView = rootView.findViewById(R.id.device_add_smartconfig_one_iv);
        guideContentTextView = rootView.findViewById(R.id.device_add_smartconfig_one_guide_content);
        TextView tvGuideTitle = rootView.findViewById(R.id.device_add_smartconfig_one_guide_title);
        tvGuideTitle.setText(addDeviceProducer.getPrepareDeviceTitle());

        // A resource id of 0 clears the right image, which hides the tips icon for existing
        // devices.
        titleBar.setRightImage(showDeviceTips ? R.drawable.device_add_tips_light : 0, this);

        BaseAddDeviceProducer.SmartConfigStepOneResource resource = addDeviceProducer.getSmartConfigStepOneResource();
        // With no step-one resource, the device type row, guide image, guide text and button texts
        // keep their layout defaults.
        if (resource == null) {
            return;
        }
        TextView tvDeviceType = rootView.findViewById(R.id.device_add_smartconfig_one_device_type_tv);
        tvDeviceType.setText(deviceTypeInfo.textRes);
        ImageView ivDeviceType = rootView.findViewById(R.id.device_add_smartconfig_step_one_device_type_iv);
        if (deviceTypeInfo.drawableRes != 0) {
            ivDeviceType.setVisibility(View.VISIBLE);
            ivDeviceType.setImageResource(deviceTypeInfo.drawableRes);
        } else {
            ivDeviceType.setVisibility(View.GONE);
        }

        setGuideImage(resource);
        guideContentTextView.setText(DeviceUtils.highlightText(resource.guideContent, R.string.device_add_smartconfig_one_time, getActivity(),R.color.theme_highlight_on_bright_bg,null));
        okButton.setText(resource.okContent);
        // A notOkContent of -1 means "no fallback link", and the error text is hidden.
        if (resource.notOkContent == -1) {
            errorTextView.setVisibility(View.GONE);
        } else {
            errorTextView.setText(resource.notOkContent);
        }
    }

    /**
     * Maps deviceType to an icon and label. 0 and 4 share the wireless icon; 1, 3 and 5 show no
     * icon (drawableRes 0 hides the image). Unknown types leave textRes at 0.
     */
    private void initDeviceTypeInfo() {
        deviceTypeInfo = new DeviceTypeInfo();
        switch (deviceType) {
            case 0:
                deviceTypeInfo.drawableRes = R.drawable.device_add_smart_wireless;
                deviceTypeInfo.textRes = R.string.device_add_type_wireless_ipc;
                break;
            case 4:
                deviceTypeInfo.drawableRes = R.drawable.device_add_smart_wireless;
                deviceTypeInfo.textRes = R.string.device_add_type_doorbell;
                break;
            case 3:
                deviceTypeInfo.drawableRes = 0;
                deviceTypeInfo.textRes = R.string.device_add_type_camera_display;
                break;
            case 1:
                deviceTypeInfo.drawableRes = 0;
                deviceTypeInfo.textRes = R.string.device_add_type_nvr2;
                break;
            case 5:
                deviceTypeInfo.drawableRes = 0;
                deviceTypeInfo.textRes = R.string.device_add_type_solar_controller;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_add_smartconfig_step_one, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    protected void onMyResume() {
        super.onMyResume();
        AddRecorderFactory.stepName = "SmartConfigPrepare";
    }

    /**
     * Releases the prompt sound when the page is left, so audio stops and the native player is
     * freed. Nulling the field stops a second release on a later pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_add_smartconfig_one_error_tv:
                AddRecorderFactory.getAddRecorder(listType).recordStepEnd();
                stepOneActivity.showResetFragment();
                break;
            case R.id.device_add_smartconfig_one_ok_btn:
                AddRecorderFactory.getAddRecorder(listType).recordStepEnd();
                // Location permission is needed before step two reads the current Wi-Fi SSID and
                // BSSID.
                if (!PermissionUtils.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {//添加设备前检查定位权限
                    // The explanation dialog is shown only until the user has acknowledged it
                    // once; the key is shared with onRequestPermissionTipsReaded.
                    if (!isRequestPermissionTipsKnown(getContext(),
                            "permission_tips_known_device_add_smart_config_location")) {
                        showRequestPermissionTipsDialog(getString(R.string.permission_request_tips_content_location));
                    } else if (locationPermissionDenied) {
                        stepOneActivity.showStepTwoFragment();
                    } else {
                        PermissionUtils.requestPermissions(this, this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                    }
                } else {
                    stepOneActivity.showStepTwoFragment();
                }
                break;
            case R.id.title_bar_right_iv:
                AddRecorderFactory.getAddRecorder(listType).recordStepEnd();
                showDeviceTips = false;
                stepOneActivity.showTipFragment();
                break;
            case R.id.title_bar_left_back_iv:
                getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRequestPermissionTipsReaded() {
        requestPermissionTipsReaded("permission_tips_known_device_add_smart_config_location", Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    public void onPermissionGranted(List<String> grantedPermissions) {
        stepOneActivity.showStepTwoFragment();
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions, boolean permanentlyDenied) {
        // Recorded so that the next OK tap skips the permission request (see onClick).
        locationPermissionDenied = true;
        showSettingPermissionDialog(getString(R.string.permission_go_setting_content_location));
    }

    /**
     * drawableType 0 means a static drawable and 1 means an animated GIF. For other values the
     * layout image is left unchanged.
     */
    private void setGuideImage(BaseAddDeviceProducer.SmartConfigStepOneResource resource) {
        switch (resource.drawableType) {
            case 0:
                guideGifImageView.setImageResource(resource.drawable);
                break;
            case 1:
                try {
                    guideGifImageView.setImageDrawable(new GifDrawable(getResources(), resource.drawable));
                } catch (IOException e) {
                    Logger.error(TAG, getString(R.string.device_add_find_gif_error));
                }
                break;
        }
    }

    class DeviceTypeInfo {
        int drawableRes;
        int textRes;
    }
}
