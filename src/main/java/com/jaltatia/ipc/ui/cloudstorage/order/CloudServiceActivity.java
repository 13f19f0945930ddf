/*
 * Loads and shows the cloud storage plan of one device channel. The launch extras fix the device
 * and channel, and the cached plan is read at once. A service info request is then sent, and its
 * answer, matched by request id in the event handler, sets the card's load state and the operate
 * button's text. Buy, extend, enable and the red packet all lead to MealSelectActivity with type
 * 0. A reuse through startWithRefresh keeps the first launch's device and channel and refreshes
 * behind a loading dialog instead of resetting the card. The listener registered in onCreate is
 * removed in onDestroy.
 */
package com.jaltatia.ipc.ui.cloudstorage.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPCommonServiceCardLayout;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.util.IpcUtils;

/**
 * The cloud storage service page of one device (or one channel of it): the service card with the
 * current plan, the button to buy or extend a plan, the red packet offer (RedPacketDialog) and the
 * way to the orders. It is the cloud storage counterpart of CloudAIServiceActivity (service type 0
 * where that page uses 5); callers open it with request code 1603 and refresh their service state
 * when it returns.
 */
public class CloudServiceActivity extends BaseActivity implements TPCommonServiceCardLayout.CardActionListener {
    private static final String TAG = CloudServiceActivity.class.getName();

    /**
     * Plan of the channel as last read from the app context cache; replaced after each successful
     * answer and passed on to the upload settings page.
     */
    private CloudStorageServiceInfo curServiceInfo;
    private DeviceBean deviceBean;
    private long deviceId;
    private int channelId;
    /**
     * Id of the latest service info request; the event handler ignores every other id, so an
     * answer to an earlier refresh is dropped once a newer request is sent.
     */
    private int serviceInfoReqId;
    /**
     * Set only from the extra of the first launch; a reuse through onNewIntent never sets it.
     */
    private boolean toPay;
    /**
     * True while a refresh asked for through startWithRefresh waits for its answer; it swaps the
     * card's loading state for a loading dialog, so the plan already shown stays in place.
     */
    private boolean refreshPending;

    private TitleBar titleBar;
    private TPCommonServiceCardLayout serviceCardLayout;
    private TextView operateTv;

    /**
     * Only the answer to the current service info request is acted on; all other app events pass
     * by.
     */
    IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == serviceInfoReqId) {
                onServiceInfoResult(event);
            }
        }
    };

    public static void startFromDevice(Activity activity, long deviceId, int channelId, boolean toPay) {
        // Request code 1603 lets the opener tell this page's return apart in onActivityResult.
        activity.startActivityForResult(buildIntent(activity, deviceId, channelId, toPay), 1603);
    }

    public static void startFromFragment(Activity activity, Fragment fragment, long deviceId, int channelId, boolean toPay) {
        // Started through the fragment, so the result for code 1603 is delivered to the fragment's
        // onActivityResult.
        fragment.startActivityForResult(buildIntent(activity, deviceId, channelId, toPay), 1603);
    }

    /**
     * Opens the page straight on meal selection, as the renew button of the playback remind bar
     * wants.
     */
    public static void startToPay(Activity activity, long deviceId, int channelId) {
        startFromDevice(activity, deviceId, channelId, true);
    }

    public static void startWithRefresh(Activity activity, boolean refreshView) {
        // Carries no device or channel: with CLEAR_TOP and SINGLE_TOP a running instance is
        // brought to the front, the pages above it are closed and the intent reaches onNewIntent,
        // where the fields of the first launch still hold.
        Intent intent = new Intent(activity, CloudServiceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("refresh_view", refreshView);
        activity.startActivity(intent);
    }

    private static Intent buildIntent(Activity activity, long deviceId, int channelId, boolean toPay) {
        Intent intent = new Intent(activity, CloudServiceActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_to_pay", toPay);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent data is read before the views are set up, since initViews needs deviceBean and
        // channelId for the card title.
        initIntentData();
        setContentView(R.layout.activity_cloud_service);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops answers to a pending request from reaching the views of a finished
        // page.
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // toPay is cleared first so meal selection is opened once.
        if (toPay) {
            toPay = false;
            MealSelectActivity.launch(this, deviceId, channelId, 0);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent only changes what getIntent returns; device and channel are not read again, so
        // the page keeps the same channel.
        setIntent(intent);
        if (intent.getBooleanExtra("refresh_view", false)) {
            refreshPending = true;
            refreshServiceInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // The title bar's right text opens the orders list with both arguments 0; the back icon
        // behaves like the system back key.
        int id = v.getId();
        if (id == R.id.service_operate_tv) {
            MealSelectActivity.launch(this, deviceId, channelId, 0);
        } else if (id == R.id.service_illustrate_tv) {
            CloudServiceAgreementActivity.start(this, 0);
        } else if (id == R.id.title_bar_right_tv) {
            OrderActivity.launch(this, 0, 0);
        } else if (id == R.id.title_bar_left_back_iv) {
            onBackPressed();
        } else if (id == R.id.red_packet_iv) {
            showRedPacket();
        }
    }

    /** The red packet's use button leads to the plans, as buying does. */
    private void showRedPacket() {
        RedPacketDialog dialog = new RedPacketDialog();
        // An empty bundle: no values from this page are passed to the dialog through its
        // arguments.
        dialog.setArguments(new Bundle());
        dialog.setOnUseClickListener(new RedPacketDialog.OnUseClickListener() {
            @Override
            public void onUseClick(RedPacketDialog redPacketDialog) {
                redPacketDialog.dismiss();
                MealSelectActivity.launch(CloudServiceActivity.this, deviceId, channelId, 0);
            }
        });
        dialog.show(getSupportFragmentManager(), TAG);
    }

    private void initIntentData() {
        Intent intent = getIntent();
        deviceId = intent.getLongExtra("extra_device_id", 0L);
        // -1 marks a launch with no channel.
        channelId = intent.getIntExtra("extra_channel_id", -1);
        toPay = intent.getBooleanExtra("extra_to_pay", false);
        // Every later request uses this bean's cloud device id, so the device id from the extra
        // has to name a device the app context knows.
        deviceBean = appContext.devGetDeviceBeanById(deviceId, 0);
        // Channel -1 of a launch without a channel is queried as channel 0, and the same mapping
        // is repeated in every request below.
        curServiceInfo = appContext.cloudStorageGetCurServiceInfo(deviceBean.getCloudDeviceID(), channelId >= 0 ? channelId : 0);
        appContext.registerEventListener(appEventHandler);
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.cloud_service_activity_titlebar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this)
                .setRightTextColorAndListener(getString(R.string.order),
                        getResources().getColor(R.color.text_black_87), this)
                .setCenterText(getString(R.string.cloud_storage),
                        getResources().getColor(R.color.text_black_87));
        serviceCardLayout = (TPCommonServiceCardLayout) findViewById(R.id.service_card_layout);
        // Callers pass channel 0 for a camera; only recorders and multi-sensor devices name a channel.
        boolean channelNamed = channelId != -1 && (deviceBean.isNVR() || deviceBean.isSupportMultiSensor());
        // Example: an NVR opened with channel 2 shows that channel's display name; a camera opened
        // with channel 0 shows the device alias.
        serviceCardLayout.getDevNameTv().setText(channelNamed ? IpcUtils.getChannelDisplayName(deviceBean, channelId) : deviceBean.getAlias());
        serviceCardLayout.setListener(this);
        serviceCardLayout.setStyle(0);
        operateTv = (TextView) findViewById(R.id.service_operate_tv);
        operateTv.setOnClickListener(this);
        findViewById(R.id.service_illustrate_tv).setOnClickListener(this);
        findViewById(R.id.red_packet_iv).setOnClickListener(this);
        refreshServiceInfo();
    }

    private void refreshServiceInfo() {
        // A negative id means the request was not sent, so the card shows load state 1 at once.
        serviceInfoReqId = appContext.cloudStorageReqGetServiceInfo(deviceBean.getCloudDeviceID(), channelId >= 0 ? channelId : 0);
        if (serviceInfoReqId < 0) {
            serviceCardLayout.setLoadState(1);
            operateTv.setVisibility(View.GONE);
        } else if (refreshPending) {
            // During a refresh the card keeps its current state and button; only the dialog shows
            // the wait.
            showLoading(null);
        } else {
            // Load state 0 while the request is out; the operate button stays hidden until an
            // answer succeeds.
            serviceCardLayout.setLoadState(0);
            operateTv.setVisibility(View.GONE);
        }
    }

    private void onServiceInfoResult(IPCAppEvent.AppEvent event) {
        // The dialog is closed whatever the outcome of the answer.
        if (refreshPending) {
            dismissLoading();
            refreshPending = false;
        }
        // On param0 0 the plan is read again from the app context cache rather than from the
        // event, and the card moves to load state 2 with the button shown.
        if (event.param0 == 0) {
            operateTv.setVisibility(View.VISIBLE);
            serviceCardLayout.setLoadState(2);
            curServiceInfo = appContext.cloudStorageGetCurServiceInfo(deviceBean.getCloudDeviceID(), channelId >= 0 ? channelId : 0);
            updateServiceState(curServiceInfo.getState());
        } else {
            // Any other param0 leaves the card in load state 1 with the button hidden;
            // onRefreshClick sends the request again.
            serviceCardLayout.setLoadState(1);
            operateTv.setVisibility(View.GONE);
        }
    }

    /**
     * The states read as in CloudAIServiceActivity: 1 and 2 are a running plan (extend), 3 an
     * expired one (continue), anything else no plan yet (buy).
     */
    private void updateServiceState(int state) {
        // The card is given the plan before updateCard is called.
        serviceCardLayout.setCurServiceInfo(curServiceInfo);
        switch (state) {
            // Example: state 2 gives card style 0 and the extend text; state 0 or any unknown
            // value gets style 1 and the buy text, the same style as an expired plan.
            case 1:
            case 2:
                serviceCardLayout.updateCard(0, false);
                operateTv.setText(R.string.service_operate_extend);
                break;
            case 3:
                serviceCardLayout.updateCard(1, false);
                operateTv.setText(R.string.service_meal_operate_continue);
                break;
            default:
                serviceCardLayout.updateCard(1, false);
                operateTv.setText(R.string.cloud_order_buy);
                break;
        }
    }

    @Override
    public void onSettingClick() {
        // Passes the plan last read, which is still the cached one from launch if no answer has
        // come yet.
        VideoUploadSettingActivity.start(this, deviceId, channelId, curServiceInfo);
    }

    @Override
    public void onEnableClick() {
        MealSelectActivity.launch(this, deviceId, channelId, 0);
    }

    @Override
    public void onUnuseClick() {
        // Hands over every service info of the channel, not only the current one.
        CloudMealListActivity.start(this, appContext.cloudStorageGetServiceInfos(deviceBean.getCloudDeviceID(), channelId >= 0 ? channelId : 0), deviceId, channelId, 0);
    }

    @Override
    public void onOperateClick() {
        MealSelectActivity.launch(this, deviceId, channelId, 0);
    }

    @Override
    public void onTimeLeftClick() {
    }

    @Override
    public void onRefreshClick() {
        // With refreshPending false this puts the card back in load state 0, or in state 1 if the
        // request cannot be sent.
        refreshServiceInfo();
    }
}
