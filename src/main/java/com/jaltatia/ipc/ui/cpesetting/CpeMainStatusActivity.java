package com.jaltatia.ipc.ui.cpesetting;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.bean.CPEInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCMediaPlayer;
import com.jaltatia.ipc.ui.mine.tool.MineToolListActivity;
import com.jaltatia.media.common.TPVideoView;

/**
 * Screen that shows the status of one CPE device and plays its video; the device is chosen by the
 * device id, channel id and list type extras.
 */
public class CpeMainStatusActivity extends BaseActivity implements View.OnClickListener, IPCMediaPlayer.OnVideoChangeListener {
    public static final String TAG = CpeMainStatusActivity.class.getSimpleName();

    private TitleBar mTitleBar;

    private FrameLayout layoutVideo;
    private IPCMediaPlayer ipcMediaPlayer;
    private TPVideoView videoView;
    private int scaleMode;

    private long deviceId;
    private int chlId;
    protected int listType;
    private CPEInfo cpeInfo;
    private int infoRequestId;
    private int wifiRequestId;

    private boolean isConnected;

    private TextView tvCpeDeviceName;
    private TextView tvCpeConnectStatus;
    private TextView tvCpeReconnect;
    private LinearLayout llCpeConnecting;
    private TextView tvCpeInTime;
    private TextView tvCpeMac;
    private TextView tvCpeIp;
    private TextView tvCpeSendSpeed;
    private TextView tvCpeReceiveSpeed;

    private TextView tvCpeRouterMac;
    private TextView tvCpeRouterSsid;
    private TextView tvCpeSafetyDistance;
    private CpeProgressBarView pbCpeSignal;
    private CpeProgressBarView pbCpeNoise;
    private CpeProgressBarView pbCpeCcq;
    private Button btnCpeMainStatusToFastSet;


    /**
     * Loading is dismissed only for events whose id matches a request this screen made; all other
     * app events are ignored.
     */
    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent appEvent) {
            if (appEvent.id == infoRequestId) {
                dismissLoading();
                onCpeInfoEvent(appEvent);
            }

            if (appEvent.id == wifiRequestId) {
                dismissLoading();
                onConnectWifiEvent(appEvent);
            }
        }
    };

    /**
     * Resets the player state, reads the ids from the intent (-1 when an extra is missing) and
     * registers for events. Registration happens here and is undone in onDestroy, so the handler
     * stays active while the activity is paused.
     */
    private void readIntentData() {
        videoView = null;
        ipcMediaPlayer = null;
        scaleMode = 0;

        deviceId = getIntent().getLongExtra("extra_device_id", -1);
        chlId = getIntent().getIntExtra("extra_channel_id", -1);
        listType = getIntent().getIntExtra("extra_list_type", -1);

        isConnected = false;
        appContext.registerEventListener(eventHandler);
    }

    private void initViews() {
        mTitleBar = (TitleBar) findViewById(R.id.cpe_main_status_title);
        mTitleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this)
                .setCenterText(getString(R.string.cpe_normal_name))
                .setRightTextColorAndListener(getString(R.string.cpe_modify_pwd),
                        ContextCompat.getColor(this, R.color.theme_highlight_on_bright_bg), this);

        findViewById(R.id.cpe_name_layout).setOnClickListener(this);
        findViewById(R.id.cpe_safety_distance_next_layout).setOnClickListener(this);
        findViewById(R.id.cpe_distance_ip_next_layout).setOnClickListener(this);

        layoutVideo = (FrameLayout) findViewById(R.id.cpe_main_status_video_view);
        tvCpeDeviceName = (TextView) findViewById(R.id.cpe_name_tv);

        tvCpeConnectStatus = (TextView) findViewById(R.id.cpe_connect_tv);
        tvCpeReconnect = (TextView) findViewById(R.id.cpe_reconnect_tv);
        tvCpeReconnect.setOnClickListener(this);
        llCpeConnecting = (LinearLayout) findViewById(R.id.cpe_connecting_layout);
        tvCpeInTime = (TextView) findViewById(R.id.cpe_in_time_tv);

        tvCpeMac = (TextView) findViewById(R.id.cpe_mac_tv);
        tvCpeIp = (TextView) findViewById(R.id.cpe_ip_tv);
        tvCpeSendSpeed = (TextView) findViewById(R.id.cpe_send_speed_tv);
        tvCpeReceiveSpeed = (TextView) findViewById(R.id.cpe_receive_speed_tv);

        tvCpeRouterMac = (TextView) findViewById(R.id.cpe_router_mac_tv);
        tvCpeRouterSsid = (TextView) findViewById(R.id.cpe_router_ssid_tv);
        tvCpeSafetyDistance = (TextView) findViewById(R.id.cpe_safety_distance_tv);
        pbCpeSignal = (CpeProgressBarView) findViewById(R.id.cpe_signal_progress);
        pbCpeNoise = (CpeProgressBarView) findViewById(R.id.cpe_noise_progress);
        pbCpeCcq = (CpeProgressBarView) findViewById(R.id.cpe_ccq_progress);

        btnCpeMainStatusToFastSet = (Button) findViewById(R.id.cpe_main_status_to_fast_set_btn);
        btnCpeMainStatusToFastSet.setOnClickListener(this);
    }

    /**
     * A negative id means the request was not started, so the error is shown right away and no
     * event will follow.
     */
    private void requestCpeInfo() {
        infoRequestId = appContext.devReqGetCPEInfo(deviceId, listType);
        if (infoRequestId < 0) {
            showToast(appContext.getErrorMessage(infoRequestId));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpe_main_status);
        readIntentData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(eventHandler);
    }

    /**
     * cpeInfo is set only when an info request succeeds. Until then the fields read by
     * refreshViews and by most onClick cases are null.
     */
    private void onCpeInfoEvent(IPCAppEvent.AppEvent appEvent) {
        if (appEvent.param0 == 0) {
            cpeInfo = appContext.devGetCPEInfo(deviceId, listType);
            refreshViews();
        }
    }

    /**
     * On success only lparam 100 clears the connecting state; other success values leave the views
     * as they are. On failure the message comes from wifiRequestId, not from the event's
     * parameters.
     */
    private void onConnectWifiEvent(IPCAppEvent.AppEvent appEvent) {
        if (appEvent.param0 == 0) {
            if (appEvent.lparam == 100) {
                isConnected = false;
                refreshViews();
            }

        } else {
            isConnected = false;
            refreshViews();
            showToast(appContext.getErrorMessage(wifiRequestId));
        }
    }

    /**
     * Does nothing until cpeInfo is set, because every field is read from it.
     */
    private void refreshViews() {
        if (cpeInfo == null) {
            return;
        }
        tvCpeDeviceName.setText(cpeInfo.mCpeDeviceName);
        updateConnectViews(cpeInfo.mConnectStatus);
        this.tvCpeInTime.setText(cpeInfo.mJoinTime);

        tvCpeMac.setText(cpeInfo.mCpeMac);
        tvCpeIp.setText(cpeInfo.mCpeIp);
        tvCpeSendSpeed.setText(getString(R.string.cpe_rate_display, cpeInfo.mTxRate));
        tvCpeReceiveSpeed.setText(getString(R.string.cpe_rate_display, cpeInfo.mRxRate));

        tvCpeRouterMac.setText(cpeInfo.mCpeApMac);
        tvCpeRouterSsid.setText(cpeInfo.mCpeApSSID);
        tvCpeSafetyDistance.setText(String.valueOf(cpeInfo.mDistance));

        // Signal and noise values in [-120, 0] are mapped to a 0-100 progress
        pbCpeSignal.setProgressText((cpeInfo.mSignal + 120) * 100 / 120, String.valueOf(cpeInfo.mSignal));
        pbCpeNoise.setProgressText((cpeInfo.mNoise + 120) * 100 / 120, String.valueOf(cpeInfo.mNoise));
        // CCQ is passed through unscaled as the progress value.
        pbCpeCcq.setProgressText(cpeInfo.mCcq, String.valueOf(cpeInfo.mCcq));
    }

    /**
     * When the status is 1, or a reconnect is in flight, the connecting indicator is shown in
     * place of the reconnect link and the status text. The text itself is "not connected" only for
     * status 0; any other value reads as connected.
     */
    private void updateConnectViews(int connectStatus) {
        tvCpeReconnect.setVisibility(connectStatus == 1 || isConnected ? View.GONE : View.VISIBLE);
        tvCpeConnectStatus.setVisibility(connectStatus == 1 || isConnected ? View.GONE : View.VISIBLE);
        llCpeConnecting.setVisibility(connectStatus == 1 || isConnected ? View.VISIBLE : View.GONE);
        tvCpeConnectStatus.setText(connectStatus == 0 ? R.string.cpe_status_connect_no
                : R.string.cpe_status_connect_already);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;

            case R.id.title_bar_right_tv:
                CpeModifyPwdActivity.start(this, deviceId, listType);
                break;

            case R.id.cpe_name_layout:
                // The cases below do nothing until the info is loaded.
                CpeModifyDeviceNameActivity.start(this, cpeInfo == null ? null : cpeInfo.mCpeDeviceName);
                break;

            case R.id.cpe_distance_ip_next_layout:
                if (cpeInfo == null) {
                    break;
                }
                CpeModifyIPActivity.startForResult(this, cpeInfo.mCpeIp,
                        cpeInfo.mNetmask, true, deviceId, listType);
                break;

            case R.id.cpe_safety_distance_next_layout:
                if (cpeInfo == null) {
                    break;
                }
                CpeModifyInstallDistanceActivity.start(this, true,
                        cpeInfo.mDistance);
                break;

            case R.id.cpe_main_status_to_fast_set_btn:
                if (cpeInfo == null) {
                    break;
                }
                CpeOnboardHelper.setNetmask(cpeInfo.mNetmask);
                CpeFastSettingActivity.start(this, cpeInfo.mCpeIp);
                break;

            case R.id.cpe_reconnect_tv:
                connectWifi("", "");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        MineToolListActivity.startFromActivity(this);
    }

    /**
     * Does nothing if a player already exists, so each resume creates at most one player.
     */
    private void initPlayer() {
        if (ipcMediaPlayer != null) {
            return;
        }

        ipcMediaPlayer = new IPCMediaPlayer(this, deviceId, listType, appContext);
        ipcMediaPlayer.setPlayType(1);
    }

    private void releasePlayer() {
        if (ipcMediaPlayer != null) {
            ipcMediaPlayer.release();
            ipcMediaPlayer = null;
        }
    }

    @Override
    protected void onPause() {
        // Cancels the pending info request and frees the player, so neither runs in the
        // background. onResume requests the info again and rebuilds the player.
        super.onPause();
        appContext.appCancelTask(infoRequestId);
        releasePlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestCpeInfo();
        initPlayer();
        // The player may have been released and set to null after initPlayer, for example by
        // onVideoFinished; here it was just created, so the call is not on a null player.
        ipcMediaPlayer.doPlay(chlId);
    }

    @Override
    public void updateStatus(IPCAppBaseConstants.PlayerAllStatus allStatus) {

    }

    /**
     * The same view being added again is a no-op. A different view replaces the old one, which is
     * released from the container first. Inserting at index 0 keeps the video below the other
     * children of the layout.
     */
    @Override
    public void onVideoViewAdd(TPVideoView view, IPCMediaPlayer player) {
        if (videoView != null) {
            if (videoView == view) {
                return;
            }
            videoView.release(layoutVideo);
        }

        videoView = view;
        videoView.setScaleMode(scaleMode);
        videoView.start();
        videoView.setVideoBackgroundColor(getResources().getColor(R.color.black));
        layoutVideo.addView(view, 0);
    }

    @Override
    public void onVideoViewRemove() {
        // The fade starts on the view, but the reference is cleared at once, so a following
        // onVideoViewAdd will not release this view.
        if (videoView != null) {
            ObjectAnimator oa = ObjectAnimator.ofFloat(videoView,
                    "alpha", 1.0f, 0.0f).setDuration(1000);
            oa.start();

            videoView = null;
        }
    }

    @Override
    public void onVideoProgressUpdate(long time) {

    }

    @Override
    public void onVideoFinished(boolean fail) {
        if (!fail) {
            Logger.log(TAG, "Video stream finish!");
            releasePlayer();
        }
    }

    /**
     * The ssid and pwd arguments are not used; empty strings are always sent. isConnected marks a
     * reconnect in flight until a result event clears it.
     */
    private void connectWifi(String ssid, String pwd) {
        wifiRequestId = appContext.OnboardReqConnectWifi("", "");
        if (wifiRequestId < 0) {
            showToast(appContext.getErrorMessage(wifiRequestId));
        } else {
            isConnected = true;
            refreshViews();
        }
    }

    /**
     * Starts the screen without extras, so the ids fall back to -1.
     */
    public static void startSimple(BaseActivity activity) {
        Intent intent = new Intent(activity, CpeMainStatusActivity.class);
        activity.startActivity(intent);
    }

    public static void start(BaseActivity activity, long deviceId, int channelId, int listType) {
        Intent intent = new Intent(activity, CpeMainStatusActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_list_type", listType);
        activity.startActivity(intent);
    }

}
