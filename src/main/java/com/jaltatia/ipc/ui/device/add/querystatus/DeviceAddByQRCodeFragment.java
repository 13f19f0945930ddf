package com.jaltatia.ipc.ui.device.add.querystatus;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.gyf.barlibrary.ImmersionBar;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.TPScanQRCodeFragment;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.device.add.DeviceAddByTypeActivity;
import com.jaltatia.ipc.ui.device.add.DeviceAddNVRLocalTipActivity;
import com.jaltatia.ipc.ui.device.add.recorder.AddRecorderFactory;
import com.jaltatia.ipc.util.PermissionUtils;
import com.jaltatia.zxing.view.ViewfinderView;

import java.util.List;

/**
 * Camera scan screen for adding a device. A decoded code is classified by onboardCheckQRCode and
 * then either continued, sent to the NVR tip screen, or rescanned.
 */
public class DeviceAddByQRCodeFragment extends TPScanQRCodeFragment implements  View.OnClickListener,
        QueryStatusCallback, ViewTreeObserver.OnGlobalLayoutListener, PermissionUtils.PermissionListener {
    public static final String TAG = DeviceAddByQRCodeFragment.class.getSimpleName();

    private LinearLayout scanFailMask;
    private TextView permissionCheckView;
    private RelativeLayout contentLayout;
    private TextView scanHintText;
    private ImageView torchIcon;
    private TitleBar titleBar;
    private TextView deviceIdText;
    private TextView pickAlbumText;
    private View placeholderView;

    private IPCAppContext appContext;
    private int listType;

    private DeviceAddStepListener stepHandler;
    protected ImmersionBar immersionBar;

    @Override
    protected void onDecodeFailed() {
        showToast(getString(R.string.device_add_qrcode_recognized_result_no_device_qrcode));
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_device_add_scanqrcode, container, false);
    }

    @Override
    protected ViewfinderView createViewfinderView(View rootView) {
        this.viewfinderView = (ViewfinderView) rootView.findViewById(R.id.viewfinder_view);
        return this.viewfinderView;
    }

    private void initBeepSound() {
        // Configures the immersion bar, which overlays the status bar. The title bar therefore
        // gets a top margin equal to the status bar height.
        immersionBar = ImmersionBar.with(getActivity());
        if (DeviceUtils.isEmui3()) {
            immersionBar.fitsSystemWindows(true);
        }
        immersionBar.transparentStatusBar();
        immersionBar.keyboardEnable(false, 16);
        immersionBar.statusBarDarkFont(false);
        immersionBar.init();
        // push the title bar below the status bar
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleBar.getLayoutParams();
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The margin is applied only when the platform exposes the status_bar_height dimension;
        // otherwise the title bar keeps its original margin.
        if(resourceId > 0) {
            layoutParams.setMargins(0, this.getResources().getDimensionPixelOffset(resourceId), 0, 0);
        }
        titleBar.setLayoutParams(layoutParams);
    }

    private void resumeScanning() {
        // The dialog cannot be cancelled, and the preview restarts only after the user taps the
        // button.
        TipsDialog.newInstance(getString(R.string.scan_qrcode_error_title), getString(R.string.scan_qrcode_error_content),
                false, false)
                .setButton(2, getString(R.string.common_known))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int index, TipsDialog tipsDialog) {
                        tipsDialog.dismiss();
                        DeviceAddByQRCodeFragment.this.restartPreview();
                    }
                }).show(getParentFragmentManager(), TAG);
    }

    private Drawable buildSelectorDrawable(@DrawableRes int enabled, @DrawableRes int pressedRes) {
        Drawable normal = getResources().getDrawable(enabled);
        Drawable pressed = getResources().getDrawable(pressedRes);
        return DeviceUtils.createSelectorDrawable(normal, pressed, normal, pressed);
    }

    private void initNoQrcodeButton(View rootView) {
        Button noQrCodeBtn = (Button) rootView.findViewById(R.id.device_add_no_qrcode_btn);
        noQrCodeBtn.setText(getString(R.string.device_add_online_no_qrcode));
        noQrCodeBtn.setOnClickListener(this);
        if (!BaseAddDeviceProducer.getInstance().supportDeviceAddByType()) {
            noQrCodeBtn.setVisibility(View.GONE);
        }
    }

    public static DeviceAddByQRCodeFragment newInstance() {
        Bundle args = new Bundle();
        DeviceAddByQRCodeFragment fragment = new DeviceAddByQRCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void handleScanResult(String data) {
        playBeepAndVibrate();

        // the app download link is not a device code
        if (data.contains("app-dl.vendor.example/appdown/cameraapp")) {
            resumeScanning();
            return;
        }
        this.resultText = data;
        int scanResult = this.appContext.onboardCheckQRCode(data);
        // Result 0 and any unknown value rescan. Result 1 needs onboarding validation through
        // decodeImageFile. Result 2 proceeds directly on list type 0 and opens the NVR tip screen
        // otherwise.
        switch(scanResult) {
            case 0:
            default:
                resumeScanning();
                break;
            case 1:
                BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd(resultText, false, listType);
                decodeImageFile(data);
                break;
            case 2:
                BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd(resultText, false, listType);
                if (listType == 0) {
                    stepHandler.proceed();
                } else {
                    DeviceAddNVRLocalTipActivity.start(this.getActivity());
                }
        }
    }

    public void initData() {
        // This cast assumes the fragment is hosted only by DeviceAddByQrcodeActivity.
        listType = ((DeviceAddByQrcodeActivity)getActivity()).getAddType();
        stepHandler = new QueryStatusPresenter(this, listType);
        appContext = IPCApplication.instance.getAppContext();
        // Without the camera permission, the explanation dialog is shown once; after the user has
        // acknowledged it, the permission is requested directly.
        if (!PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)) {
            if (!isRequestPermissionTipsKnown(getActivity(), "permission_tips_known_device_add_camera")) {
                this.showRequestPermissionTipsDialog(this.getString(R.string.permission_request_tips_content_camera));
            } else {
                PermissionUtils.requestPermissions(this, this, Manifest.permission.CAMERA);
            }
        }
    }

    @Override
    public void initView(View rootView) {
        initNoQrcodeButton(rootView);

        titleBar = (TitleBar) rootView.findViewById(R.id.add_by_qrcode_title_bar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_dark, this)
                .setDividerBackground(8)
                .setBarBackgroundColor(getResources().getColor(R.color.transparent));

        scanFailMask = (LinearLayout) rootView.findViewById(R.id.device_add_scan_fail_mask_layout);

        permissionCheckView = (TextView) rootView.findViewById(R.id.check_app_permission);
        permissionCheckView.setOnClickListener(this);


        contentLayout = (RelativeLayout) rootView.findViewById(R.id.device_add_layout);
        torchIcon = (ImageView) rootView.findViewById(R.id.onboard_scan_qrcode_torch_iv);
        scanHintText = (TextView) rootView.findViewById(R.id.device_add_scan_hint_tv);
        deviceIdText = (TextView) rootView.findViewById(R.id.device_add_by_qr_code_device_id_tv);
        pickAlbumText = (TextView) rootView.findViewById(R.id.device_add_by_qr_code_pick_from_album_tv);

        deviceIdText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, buildSelectorDrawable(R.drawable.device_id_dark_nor, R.drawable.device_id_dark_prs), null, null);
        pickAlbumText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, buildSelectorDrawable(R.drawable.album_dark_nor, R.drawable.album_dark_prs), null, null);

        ViewUtils.setOnClickListeners(this, new View[]{deviceIdText, pickAlbumText});

        initBeepSound();

        placeholderView = rootView.findViewById(R.id.device_add_qrcode_frame_rect_placeholder);

        // The frame rect can only be read after layout, so it is taken in onGlobalLayout.
        viewfinderView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onQueryError(int error) {
        if (error == -15) {
            showToast(getString(R.string.scan_qrcode_network_error));
        } else {
            showToast(appContext.getErrorMessage(error));
        }

        // After any query error the preview restarts so the user can scan again.
        scheduleRestartPreview();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The back icon goes through the activity so the step record in its onBackPressed runs.
        if (id == R.id.title_bar_left_back_iv) {
            getActivity().onBackPressed();
        } else if (id == R.id.device_add_no_qrcode_btn) {
            AddRecorderFactory.getAddRecorder(listType).recordStep();
            DeviceAddByTypeActivity.start(getActivity(), listType, 0);
        } else if (id == R.id.check_app_permission) {
            DeviceUtils.openAppSettings(getActivity());
        } else if (id == R.id.device_add_by_qr_code_device_id_tv) {
            AddRecorderFactory.getAddRecorder(listType)
                    .recordStep();
            DeviceAddByIDInputActivity.start(getActivity(), listType);
        } else if (id == R.id.device_add_by_qr_code_pick_from_album_tv) {
            openImagePicker();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The immersion bar is released before the step handler; the handler is released whenever
        // the fragment is destroyed.
        if (this.immersionBar != null) {
            this.immersionBar.destroy();
        }
        this.stepHandler.release();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onGlobalLayout() {
        // The listener is removed on the first pass, so the viewfinder frame is set once from the
        // placeholder's on-screen bounds.
        if (viewfinderView.getViewTreeObserver().isAlive()) {
            viewfinderView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            Rect rect = new Rect();
            placeholderView.getGlobalVisibleRect(rect);
            viewfinderView.setFrameRect(rect);
        }
    }

    @Override
    protected void onMyResume() {
        super.onMyResume();
        AddRecorderFactory.stepName = "QRCode";
    }

    @Override
    public void onPermissionDenied(List<String> permission, boolean never) {
        this.setPermissionHintVisible(true);
        this.showSettingPermissionDialog(getString(R.string.permission_go_setting_content_camera));
    }

    @Override
    public void onPermissionGranted(List<String> permission) {
        openCameraForPreview();
    }

    @Override
    protected void onRequestPermissionTipsReaded() {
        requestPermissionTipsReaded("permission_tips_known_device_add_camera", Manifest.permission.CAMERA);
    }

    @Override
    public void onQueryComplete() {
        ((DeviceAddByQrcodeActivity) getActivity()).navigateNext();
    }

    @Override
    public void onQueryStart() {
        dismissLoading();
    }

    @Override
    protected void setPermissionHintVisible(boolean visible) {
        if (visible) {
            scanFailMask.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
            scanHintText.setVisibility(View.GONE);
            torchIcon.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            // The torch hint appears only on devices that report a camera flash.
            if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                scanHintText.setVisibility(View.VISIBLE);
                torchIcon.setVisibility(View.VISIBLE);
            }

            scanFailMask.setVisibility(View.GONE);
        }
    }

    private void decodeImageFile(String data) {
        int onboardResult = appContext.onboardSetQRCode(data, false);
        int productType = appContext.onboardGetDeviceTypeByQRCode();
        // This mirrors verifyDevice in the ID input fragment, but a failure resumes scanning
        // instead of showing a toast.
        if (onboardResult == 0 && productType == 1 && listType == 1) {
            DeviceAddNVRLocalTipActivity.start(this.getActivity());
            return;
        }

        if (onboardResult == 0 && BaseAddDeviceProducer.getInstance().supportDeviceType(productType)) {
            stepHandler.proceed();
        } else {
            resumeScanning();
        }
    }

    @Override
    public void onOnlineDetected() {
        showLoading(getString(R.string.scan_qrcode_loading));
    }


}
