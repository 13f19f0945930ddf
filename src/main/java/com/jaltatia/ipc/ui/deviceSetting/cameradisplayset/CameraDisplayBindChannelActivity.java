package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.device.add.BindChannelEnterPwdActivity;
import com.jaltatia.ipc.ui.device.add.success.AddStepPresenter;
import com.jaltatia.ipc.ui.device.add.success.AddSuccessView;
import com.jaltatia.ipc.ui.device.add.success.ChannelBindPresenter;
import com.jaltatia.ipc.util.IpcUtils;

/**
 * Screen that binds one channel of a device to the logged-in cloud account and then, if the
 * channel supports cloud storage, offers to auto-start the cloud service. The result code 1 is set
 * only once a bind has succeeded.
 */
public class CameraDisplayBindChannelActivity extends BaseActivity implements AddSuccessView,
        CompoundButton.OnCheckedChangeListener {

    private int         listType;
    private long        deviceId;
    private int         channelId;

    private ConstraintLayout    bindLayout;
    private LinearLayout        successLayout;
    private TitleBar            titleBar;

    private DeviceBean          deviceBean;

    private int                 requestId;

    private AddStepPresenter    bindPresenter;

    private boolean             cloudServiceReady;
    private boolean             autoOpenChecked;
    private boolean             bindDone;

    private void updateResultView() {
        if (cloudServiceReady) {
            successLayout.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.GONE);
            bindLayout.setVisibility(View.GONE);
        } else {
            onBackPressed();
        }
    }

    private boolean isAutoStartNeeded() {
        // The auto-start request is sent only while the service is not already running and the
        // user ticked the box. The same test also decides how the reply is handled, so
        // changing either flag between request and reply changes the outcome.
        return cloudServiceReady && autoOpenChecked;
    }

    private void requestCloudService() {
        // The channel's own device bean is looked up from list type 0, not from the parent's list
        // type. channelId is used as an index into the channel list, so the default of -1 would
        // throw.
        DeviceBean recordDeviceBean = appContext.devGetDeviceBeanById(deviceBean.getChannelList().get(channelId).getDeviceIdUnderChannel(), 0);
        requestId = appContext.cloudStorageReqAutoStartService(recordDeviceBean.getCloudDeviceID(), 0, isAutoStartNeeded() ? 1 : 0);
        // A negative id means the request was never queued, so no event will arrive. Fall back to
        // the result view at once.
        if (requestId >= 0) {
            if (isAutoStartNeeded()) {
                showLoading(null);
            }
        } else {
            cloudServiceReady = false;
            updateResultView();
        }
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler(){
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Every app event reaches this handler, so only the reply to the last request is acted
            // on. requestId starts at 0 and may match an unrelated event with id 0.
            if(event.id == requestId){
                dismissLoading();
                handleEvent(event);
            }
        }
    };

    private void handleEvent(IPCAppEvent.AppEvent event) {
        // A reply to an auto-start request just closes the screen. Otherwise the reply refreshes
        // the service info, and the success view is shown only if the service is supported, its
        // info was loaded and its state is 0.
        if (isAutoStartNeeded()) {
            dismissLoading();
            onBackPressed();
        } else {
            if (event.param0 == 0) {
                DeviceBean recordDeviceBean = appContext.devGetDeviceBeanById(deviceBean.getChannelList().get(channelId).getDeviceIdUnderChannel(), 0);
                CloudStorageServiceInfo curServiceInfo = appContext.cloudStorageGetCurServiceInfo(recordDeviceBean.getCloudDeviceID(), 0);
                cloudServiceReady = recordDeviceBean.isSupportCloudStorage() && curServiceInfo.hasGetInfo() && curServiceInfo.getState() == 0;
            } else {
                cloudServiceReady = false;
            }
            updateResultView();
        }
    }

    private void initSuccessView() {
        successLayout = (LinearLayout) findViewById(R.id.bind_channel_success_activity);
        findViewById(R.id.cloud_service_line).setVisibility(View.VISIBLE);
        findViewById(R.id.bind_channel_iv).setVisibility(View.VISIBLE);

        TextView accountTV = (TextView) successLayout.findViewById(R.id.bind_channel_account_success_info_tv);
        accountTV.setVisibility(View.VISIBLE);
        accountTV.setText(appContext.getUsername());
        successLayout.findViewById(R.id.bind_channel_success_tv).setVisibility(View.VISIBLE);

        findViewById(R.id.device_add_finish_btn).setVisibility(View.GONE);
        findViewById(R.id.right_finish_btn).setVisibility(View.VISIBLE);
        ViewUtils.setOnClickListeners(this, findViewById(R.id.right_finish_btn));

        initAutoOpenCheckBox();
        // The success layout is built up front but kept hidden until updateResultView decides the
        // service is ready.
        successLayout.setVisibility(View.GONE);
    }

    private void initBindView() {
        bindLayout = (ConstraintLayout) findViewById(R.id.bind_channel_to_dev_layout);
        // The bind prompt is shown only when logged in and the channel's device is not yet in list
        // 0, which is read here as a device ID of -1.
        if (appContext.appIsLogin() && appContext.devGetDeviceBeanById(deviceBean.getChannelList().get(channelId).getDeviceIdUnderChannel(), 0).getDeviceID() == -1) {
            bindLayout.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.bind_channel_tv)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            TextView cloudAccountTV = (TextView) findViewById(R.id.bind_channel_account_info_tv);
            cloudAccountTV.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            cloudAccountTV.setText(appContext.getUsername());
            ViewUtils.setOnClickListeners(this, findViewById(R.id.bind_channel_btn), findViewById(R.id.right_finish_btn));
        } else {
            bindLayout.setVisibility(View.GONE);
        }
    }

    private void initAutoOpenCheckBox() {
        CheckBox autoOpenCB = findViewById(R.id.auto_open_checkBox);
        autoOpenCB.setChecked(false);
        autoOpenCB.setOnClickListener(this);
        autoOpenCB.setOnCheckedChangeListener(this);
    }

    private void initParams() {
        appContext = IPCApplication.instance.getAppContext();

        listType = getIntent().getIntExtra("extra_list_type", -1);
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        deviceBean = appContext.devGetDeviceBeanById(deviceId, listType);
        bindPresenter = new ChannelBindPresenter(this, deviceId, listType, channelId);
        cloudServiceReady = false;
        autoOpenChecked = false;
        bindDone = false;

        // This must be registered before any request is made. It is unregistered in onDestroy.
        appContext.registerEventListener(appEventHandler);
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setLeftTextAndListener(getString(R.string.common_cancel), this);
        titleBar.setCenterText(getString(R.string.camera_display_bind_channel));
        titleBar.setLeftBackIcon(0, null);
    }

    private void initViews() {
        initTitleBar();
        initBindView();
        initSuccessView();
    }

    public static void startForResult(BaseFragment fragment, long deviceId, int listType, int channelId) {
        Intent intent = new Intent(fragment.getActivity(), CameraDisplayBindChannelActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_channel_id", channelId);
        // Request code 1802 is what the calling fragment must match in onActivityResult.
        fragment.startActivityForResult(intent, 1802);
    }

    @Override
    public void onErrorEvent(int errorCode, IPCAppEvent.AppEvent event) {
        // Special events lead to the password-entry screen. The bind is retried from
        // onActivityResult with the entered password.
        if (IpcUtils.isSpecialAppEvent(event)) {
            BindChannelEnterPwdActivity.startForResult(this);
        } else {
            showToast(appContext.getErrorMessage(errorCode));
        }
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        if(!loading){
            dismissLoading();
        }
    }

    @Override
    public void onNextStep() {
        showLoading(getString(R.string.camera_display_binding));
    }

    @Override
    public void onSuccessEvent(IPCAppEvent event) {
        bindDone = true;
        // The result code is kept even if the cloud follow-up fails, because bindDone is set
        // first.
        if (appContext.devGetDeviceBeanById(deviceBean.getChannelList().get(channelId).getDeviceIdUnderChannel(), 0).isSupportCloudStorage()) {
            requestCloudService();
        } else {
            onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 510 and result code 1 come back from the password-entry screen. Any other
        // result leaves the bind unfinished.
        if (requestCode == 510 && resultCode == 1) {
            bindPresenter.start(data.getStringExtra("extra_dev_password_input"));
        }
    }

    @Override
    public void onBackPressed() {
        if (bindDone) {
            setResult(1);
        }
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        switch (compoundButton.getId()) {
            case R.id.auto_open_checkBox:
                autoOpenChecked = checked;
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_channel_btn:
                // The first attempt sends an empty password. Devices needing one trigger
                // onErrorEvent.
                bindPresenter.start("");
                break;
            case R.id.title_bar_left_tv:
                onBackPressed();
                break;
            case R.id.right_finish_btn:
                if (isAutoStartNeeded()) {
                    requestCloudService();
                } else {
                    onBackPressed();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initParams must run before the views, because initBindView reads deviceBean and
        // channelId.
        initParams();
        setContentView(R.layout.activity_camera_display_bind_channel);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bindPresenter.release();
        appContext.unregisterEventListener(appEventHandler);
    }
}
