package com.jaltatia.ipc.ui.cpesetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import app.device.DeviceUtils;
import app.device.Logger;
import app.device.WifiConnector;

import com.fast.ipc.R;
import com.jaltatia.foundation.bean.TPWifiScanResult;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

/**
 * Connects the phone to the Wi-Fi chosen on the scan screen, shows progress or the failure kind,
 * and on success lets the user continue to onboarding.
 */
public class CpeFastSettingResultActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = CpeFastSettingResultActivity.class.getSimpleName();

    /**
     * Display states read by updateStatus; status is set before each updateStatus call.
     */
    private static final int NETWORK_CONNECTING = 0;
    private static final int NETWORK_CONNECTED = 1;
    private static final int CHECK_ERROR = 2;
    private static final int CONNECT_ERROR = 3;

    private static final String INTENT_WIFIINFO = "wifiinfo";

    private TitleBar titleBar;
    private TextView statusTextView;
    private TextView tipsTextView;
    private TextView bottomTextView;
    private TextView wifiSettingsTextView;
    private ImageView statusImageView;

    private TPWifiScanResult scanResult;

    private int status;
    private int connectRequestId;
    private int bottomRequestId;

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Two separate ifs rather than else-if, so if both stored ids were equal one event
            // would drive both branches.
            if (event.id == connectRequestId) {
                handleAppEvent(event);
            }
            if (event.id == bottomRequestId) {
                dismissLoading();
                CpeOnboardHelper.handleMainStatusEvent(event, appContext, CpeFastSettingResultActivity.this);
            }
        }
    };

    private void initData() {
        // Overwritten at once by connectWifi during initViews, so this value is never what is
        // shown.
        status = NETWORK_CONNECTED;
        Intent intent = getIntent();
        scanResult = (TPWifiScanResult) intent.getSerializableExtra(INTENT_WIFIINFO);
        appContext.registerEventListener(appEventHandler);
    }

    private void initViews() {
        titleBar = findViewById(R.id.cpe_fast_setting_result_title);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this)
                .setCenterText(getString(R.string.cpe_fast_setting));
        statusTextView = findViewById(R.id.cpe_fast_setting_result_status_tv);
        tipsTextView = findViewById(R.id.cpe_fast_setting_result_tips_tv);
        bottomTextView = findViewById(R.id.cpe_fast_setting_result_bottom_tv);
        statusImageView = findViewById(R.id.cpe_fast_setting_result_status_iv);
        wifiSettingsTextView =findViewById(R.id.cpe_fast_setting_to_wifi_settings_tv);
        bottomTextView.setOnClickListener(this);
        wifiSettingsTextView.setOnClickListener(this);
        // scanResult comes from the launching intent; a missing extra makes this line throw.
        Logger.log(TAG, "Wifi To Connect SSID: " + scanResult.getSsid());
        connectWifi(scanResult.getSsid(), scanResult.getPassword());
        // connectWifi has already refreshed the view with progress 0, so this repeats that
        // refresh.
        updateStatus(0);
    }

    private void updateStatus(long progress) {
        // Hidden by default; only CONNECT_ERROR makes it visible again.
        wifiSettingsTextView.setVisibility(View.GONE);
        switch (status) {
            case NETWORK_CONNECTING:
                showStatus(R.drawable.cpe_scan_ing, R.string.cpe_fast_setting_result_status_connecting, R.string.cpe_fast_setting_result_status_connecting_tips, 0);
                // Overrides the plain status text set by showStatus with one formatted with the
                // percentage, e.g. progress 40 fills the placeholder with 40.
                statusTextView.setText(getString(R.string.cpe_fast_setting_result_status_connecting, progress));
                break;
            case NETWORK_CONNECTED:
                showStatus(R.drawable.cpe_scan_suc, R.string.cpe_fast_setting_result_status_success, 0, R.string.common_finish);
                break;
            case CHECK_ERROR:
                showStatus(R.drawable.cpe_scan_err, R.string.cpe_fast_setting_result_status_error, R.string.cpe_fast_setting_result_status_error_tips, R.string.cpe_fast_setting_result_check_connect_status);
                break;
            case CONNECT_ERROR:
                wifiSettingsTextView.setVisibility(View.VISIBLE);
                showStatus(R.drawable.cpe_scan_err, R.string.cpe_fast_setting_result_status_disconnect, R.string.cpe_fast_setting_result_status_disconnect_tips, 0);
                break;
        }
    }

    public static void start(BaseActivity activity, TPWifiScanResult result) {
        Intent intent = new Intent(activity, CpeFastSettingResultActivity.class);
        intent.putExtra(INTENT_WIFIINFO, result);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cpe_fast_setting_result_bottom_tv:
                // A negative id means the request was refused at once, so the error is toasted and
                // no loading is shown.
                bottomRequestId = CpeOnboardHelper.addOnboardDevice(appContext, this);
                if (bottomRequestId < 0) {
                    showToast(appContext.getErrorMessage(bottomRequestId));
                } else {
                    showLoading(null);
                }
                break;
            case R.id.title_bar_left_back_iv:
                finish();
                break;
            case R.id.cpe_fast_setting_to_wifi_settings_tv:
                DeviceUtils.openWifiSettings(this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpe_fast_setting_result);
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back, e.g. from system Wi-Fi settings after a connection failure, retries the
        // same network automatically.
        if (status == CONNECT_ERROR) {
            //重新初始化界面
            connectWifi(scanResult.getSsid(), scanResult.getPassword());
            updateStatus(0);
        }
    }

    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        // param0 0 means the connect task is still healthy; lparam carries progress, and only
        // exactly 100 counts as connected.
        if (event.param0 == 0) {
            //connecting
            if (event.lparam == 100) {
                status = NETWORK_CONNECTED;
            } else {
                status = NETWORK_CONNECTING;
            }
        } else {
            // On failure, if the phone is nonetheless on the selected Wi-Fi, the fault is a check
            // error; otherwise it is treated as a disconnect that the user can fix in Wi-Fi
            // settings.
            if (WifiConnector.getInstance(getApplicationContext()).isWifiConnected() && DeviceUtils.getWifiSsid(this).equals(CpeOnboardHelper.getSelectedWifi())) {
                status = CHECK_ERROR;
            } else {
                status = CONNECT_ERROR;
            }
        }
        // On failure lparam is still passed, but only the connecting state reads the progress
        // value.
        updateStatus(event.lparam);
    }

    /**
     * A resource id of 0 means "no text": the matching tips or bottom view is hidden instead of
     * filled.
     */
    private void showStatus(@DrawableRes int statusImageRes, @StringRes int statusStringRes, @StringRes int statusTipsStringRes, @StringRes int bottomMessageRes) {
        statusImageView.setImageResource(statusImageRes);
        statusTextView.setText(getString(statusStringRes));
        tipsTextView.setVisibility(statusTipsStringRes != 0 ? View.VISIBLE : View.GONE);
        if (statusTipsStringRes != 0) {
            tipsTextView.setText(getString(statusTipsStringRes));
        }
        bottomTextView.setVisibility(bottomMessageRes != 0 ? View.VISIBLE : View.GONE);
        if (bottomMessageRes != 0) {
            bottomTextView.setText(getString(bottomMessageRes));
        }
    }

    private void connectWifi(String ssid, String pwd) {
        // A negative id is an immediate error code and is shown through getErrorMessage.
        connectRequestId = appContext.OnboardReqConnectWifi(ssid, pwd);
        if (connectRequestId < 0) {
            showToast(appContext.getErrorMessage(connectRequestId));
            status = CHECK_ERROR;
        } else {
            status = NETWORK_CONNECTING;
        }
        updateStatus(0);
    }
}
