package com.jaltatia.ipc.ui.device.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoader;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.device.add.recorder.AddRecorderFactory;

public class DeviceAddWiredStepTwoFragment extends DeviceAddBaseFragment implements View.OnClickListener {

    private TitleBar titleBar;
    private RelativeLayout normalLayout;
    private RelativeLayout errorLayout;
    private Button okButton;
    private IPCAppContext appContext;
    private int requestId;
    private AddDeviceBySmartConfigActivity activity;
    private boolean connectFailed;
    private boolean isNvr;
    private TextView errorTipsText;
    private ImageView wireImage;
    private boolean isSolarController;
    private ImageView errorImage;
    private int deviceId;

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {

            // Events from every request reach this handler, so only the reply whose id matches the
            // last issued request is handled; a stale reply from an earlier retry is ignored.
            if (requestId == event.id) {
                dismissLoading();
                handleAppEvent(event);
            }
        }
    };

    /**
     * Resets the screen to the normal layout before asking again, so a failed result can flip it
     * back to the error layout.
     */
    private void retryConnect() {
        showConnectNormal();
        // A device bean without an old QR code is queried through onboarding by device id; an old
        // QR code goes through the cloud lookup by QR code instead.
        requestDeviceStatus(!BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().oldQRcode);

    }

    private void requestDeviceStatus(boolean newQRcode) {
        if (newQRcode) {
            requestId = appContext.onboardReqGetDeviceStatus(deviceId);
        } else {
            requestId = appContext.cloudReqGetDeviceStatusByQRCode(BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().qrcode, 0);
        }
        // A non-positive request id means the request was not issued; no event will arrive, so the
        // loader is not shown and the error text for that code is shown instead.
        if (requestId > 0) {
            showLoading(null);
        } else {
            showToast(appContext.getErrorMessage(requestId));
        }

    }

    public static DeviceAddWiredStepTwoFragment newInstance() {

        Bundle args = new Bundle();

        DeviceAddWiredStepTwoFragment fragment = new DeviceAddWiredStepTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void showConnectFailed() {
        connectFailed = true;
        normalLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        okButton.setText(getString(R.string.device_connect_wifi_failure_retry));
        okButton.setTextColor(getResources().getColor(R.color.white));
        okButton.setBackground(getResources().getDrawable(R.drawable.selector_common_long_btn_fail));
    }

    public void showConnectNormal() {
        connectFailed = false;
        errorLayout.setVisibility(View.GONE);
        normalLayout.setVisibility(View.VISIBLE);
        okButton.setText(getString(R.string.onboarding_device_add_connect_wired_device_guide_positive));
        okButton.setTextColor(getResources().getColor(R.color.white));
        okButton.setBackground(getResources().getDrawable(R.drawable.selector_common_long_btn_normal));
    }

    /**
     * Runs from onCreate, before the view exists, so initView can rely on activity, isNvr and
     * isSolarController already being set. The host must be an AddDeviceBySmartConfigActivity or
     * the cast throws.
     */
    public void initData() {
        activity = (AddDeviceBySmartConfigActivity) getActivity();
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(appEventHandler);
        deviceId = activity.getAddType();
        connectFailed = false;
        int onboardingState = activity.getOnboardingState();
        // Onboarding states 6 and 601 pick the NVR images, 9 and 901 the solar controller images;
        // any other state uses the default wired images.
        isNvr = onboardingState == 6
                || onboardingState == 601;
        isSolarController = onboardingState == 9
                || onboardingState == 901;

    }

    public void initView(View root) {
        titleBar = activity.getTitleBar();
        activity.setupTitleBar(titleBar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);


        okButton = (Button) root.findViewById(R.id.device_add_wired_step_two_ok_btn);
        okButton.setOnClickListener(this);
        normalLayout = (RelativeLayout) root.findViewById(R.id.device_add_wired_two_normal_layout);
        errorLayout = (RelativeLayout) root.findViewById(R.id.device_add_wired_two_error_layout);
        errorTipsText = (TextView) root.findViewById(R.id.device_add_wired_error_tips_tv);
        errorTipsText.setOnClickListener(this);
        wireImage = (ImageView) root.findViewById(R.id.device_add_by_smartconfig_step2_wire_iv);
        // The solar controller guide image is loaded as a still picture, while the NVR and default
        // guide images are loaded as GIFs.
        if (isSolarController) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.setCacheEnabled(true);
            options.setCircleCrop(false);
            options.setGif(false);
            imageLoader.loadImage(IPCApplication.instance, R.drawable.step2_wire_solar_energy_control, wireImage,
                    options);
        } else {
            ImageLoader imageLoader = ImageLoader.getInstance();
            int wireImageRes = isNvr ? R.drawable.nvr_add_2 : R.drawable.device_add_by_smartconfig_step2_wire_gif;
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.setCacheEnabled(true);
            options.setCircleCrop(false);
            options.setGif(true);
            imageLoader.loadImage(IPCApplication.instance, wireImageRes, wireImage, options);
        }

        errorImage = (ImageView) root.findViewById(R.id.device_add_wired_two_iv);

        // Only the default error image goes through the image loader as a GIF; the NVR and solar
        // controller error images are set directly.
        if (isSolarController) {
            errorImage.setImageResource(R.drawable.step2_wire_erro_solar_energy_control);
        } else if (isNvr) {
            errorImage.setImageResource(R.drawable.device_add_nvr_2_error);
        } else {
            ImageLoader imageLoader = ImageLoader.getInstance();
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.setCacheEnabled(true);
            options.setCircleCrop(false);
            options.setGif(true);
            imageLoader.loadImage(IPCApplication.instance, R.drawable.device_add_by_smartconfig_step2_wire_error_gif, errorImage,
                    options);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_add_wired_step_two_ok_btn:
                retryConnect();
                break;
            case R.id.title_bar_left_back_iv:
                getActivity().onBackPressed();
                break;
            case R.id.device_add_wired_error_tips_tv:
                AddRecorderFactory.getAddRecorder(deviceId).recordWiredStepTwo();
                activity.showWiredNetFailureFragment();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_add_wired_step_two, container, false);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered in onDestroy to match the registration in initData, which runs in onCreate;
        // the listener therefore outlives view recreation.
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    protected void onMyResume() {
        super.onMyResume();
        AddRecorderFactory.stepName = "WiredTwo";
        // connectFailed survives the view being rebuilt, so the error layout is restored on resume
        // rather than left at the layout default.
        if (connectFailed) {
            showConnectFailed();
        }
    }

    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        String jsonResult = new String(event.buffer);

        if (BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().oldQRcode) {
            if (event.param0 == -10) {
                int deviceIdTmp = (int) event.lparam;
            }
        } else {
            int deviceStatusListID = event.param0;
        }

        // Any non-zero result code is treated as a connection failure. On success, a first status
        // value of 0 also counts as a failure; any other value moves on to the adding screen with
        // directAdd set.
        if (event.param0 == 0) {
            int[] deviceStatus;
            // The old QR code path reads status from the cloud lookup keyed by lparam; the other
            // path reads the onboarding status.
            if (BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().oldQRcode)
                deviceStatus = appContext.cloudOnGetDeviceStatusByBarCode(((int) event.lparam));
            else
                deviceStatus = appContext.onboardOnGetDeviceStatus();

            if (deviceStatus[0] == 0) {
                showConnectFailed();
            } else {
                AddRecorderFactory.getAddRecorder(deviceId).recordWiredStepTwo();
                BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().directAdd = true;
                SmartConfigAddingActivity.start(getActivity(), deviceId);
            }
        } else {
            showConnectFailed();
        }
    }

}
