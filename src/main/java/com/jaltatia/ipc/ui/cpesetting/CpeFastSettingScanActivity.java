package com.jaltatia.ipc.ui.cpesetting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.bean.TPWifiScanResult;
import com.jaltatia.ipc.bean.CPEWifiScanResult;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.common.DoubleEditTextDialog;
import com.jaltatia.ipc.common.TitleBar;

import java.util.ArrayList;

/**
 * Scans for Wi-Fi through the app context, lists the results with an "other network" entry always
 * last, and after stopping the scan either connects to the chosen network or starts onboarding.
 */
public class CpeFastSettingScanActivity extends BaseActivity implements View.OnClickListener, CpeWifiListAdapter.OnWifiItemClickListener {
    public static final String TAG = CpeFastSettingScanActivity.class.getSimpleName();

    private TitleBar titleBar;
    private TextView scanButton;
    private RecyclerView wifiListView;

    private ArrayList<CPEWifiScanResult> wifiList;
    private CpeWifiListAdapter wifiListAdapter;
    private CPEWifiScanResult otherNetworkItem;

    private int scanRequestId;
    private int stopRequestId;
    private int connectRequestId;

    private TPWifiScanResult selectedWifi;

    private boolean connectAfterStop;

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Ids are tested independently; a stop reply goes through handleConnectEvent and the
            // chosen branch depends on connectAfterStop.
            if (event.id == scanRequestId) {
                handleScanEvent(event);
            }
            if (event.id == stopRequestId) {
                handleConnectEvent(event);
            }
            if(event.id == connectRequestId) {
                dismissLoading();
                CpeOnboardHelper.handleMainStatusEvent(event, appContext, CpeFastSettingScanActivity.this);
            }
        }
    };

    private void initData() {
        appContext.registerEventListener(appEventHandler);

        wifiList = new ArrayList<>();
        wifiListAdapter = new CpeWifiListAdapter(this, wifiList, this);

        connectAfterStop = false;

        // The "other network" placeholder is a single reused object, appended after each list
        // rebuild so it stays last.
        otherNetworkItem = new CPEWifiScanResult(getString(R.string.device_add_others), "", 0, 0, 0, "");
    }

    private void initViews() {
        titleBar = findViewById(R.id.cpe_fast_setting_scan_title);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this)
                .setCenterText(getString(R.string.cpe_fast_setting))
                .setRightTextColorAndListener(getString(R.string.cpe_step_out), ContextCompat.getColor(this, R.color.theme_highlight_on_bright_bg), this);
        wifiListView = findViewById(R.id.cpe_fast_setting_scan_wifi_list_view);
        wifiListView.setAdapter(wifiListAdapter);
        wifiListView.setLayoutManager(new LinearLayoutManager(this));
        scanButton = findViewById(R.id.cpe_fast_setting_scan_refresh_btn);
        scanButton.setText(getString(R.string.cpe_fast_setting_scan_percent, 0));
        scanButton.setOnClickListener(this);
        //初始化的时候就增加“其他网络”、并开始扫描
        wifiList.add(otherNetworkItem);
        wifiListAdapter.notifyDataSetChanged();
        startScan();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;
            case R.id.cpe_fast_setting_scan_refresh_btn:
                //重新开始扫描
                wifiList.clear();
                wifiList.add(otherNetworkItem);
                wifiListAdapter.notifyDataSetChanged();
                startScan();
                break;
            case R.id.title_bar_right_tv:
                // Set before stopScan so that once the stop reply arrives, onboarding starts
                // instead of the result screen.
                connectAfterStop = true;
                stopScan();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Stops the scan and cancels the scan task before leaving, so no more scan events arrive
        // for this screen.
        appContext.onboardReqStopScan();
        appContext.appCancelTask(scanRequestId);
        finish();
    }

    @Override
    public void onItemClick(int position) {
        // A network picked after a step-out that failed is joined, not skipped for onboarding.
        connectAfterStop = false;
        // Relies on the "other network" item always being last; rebuilds of the list must keep it
        // at the end.
        if (position == wifiListAdapter.getItemCount() - 1) {
            showOtherNetworkDialog();
        } else {
            final TPWifiScanResult result = wifiList.get(position);
            String ssid = wifiList.get(position).getSsid();
            // Encryption 0 is treated as an open network: no password dialog is shown and the
            // password is set to empty.
            if (result.getEncryption() == 0) {
                //无线密码为空
                result.setPassword("");
                selectedWifi = result;
                stopScan();
            } else {
                CommonWithPicEditTextDialog passwordDialog = CommonWithPicEditTextDialog.newInstance(ssid, true, false, 2);
                passwordDialog.setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(CommonWithPicEditTextDialog dialog) {
                        dialog.dismiss();
                        String pwd = dialog.getEditTextCombine().getClearEditText().getText().toString();
                        result.setPassword(pwd);
                        selectedWifi = result;
                        stopScan();
                    }
                });
                passwordDialog.show(getSupportFragmentManager(), TAG);
            }
        }
    }

    private void showOtherNetworkDialog() {
        DoubleEditTextDialog dialog = DoubleEditTextDialog.newInstance(getString(R.string.onboarding_device_add_other_network));
        dialog.setConfirmListener(new DoubleEditTextDialog.OnConfirmListener() {
            @Override
            public void onConfirm(DoubleEditTextDialog dialog) {
                dialog.dismiss();
                // When the dialog reports it is not ready nothing is selected, and only the
                // keyboard is hidden.
                if(dialog.isReadyToConfirm()) {
                    // A network typed by hand has no real scan data, so a string resource stands
                    // in as the BSSID and the numeric fields are 0.
                    selectedWifi = new TPWifiScanResult(dialog.getFirstText(), getString(R.string.onboarding_wifi_bssid), 0, 0, 0);
                    selectedWifi.setPassword(dialog.getSecondText());
                    stopScan();
                } else {
                    DeviceUtils.hideSoftInput((Context) CpeFastSettingScanActivity.this);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), TAG);
    }

    public static void start(BaseActivity activity) {
        Intent intent = new Intent(activity, CpeFastSettingScanActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpe_fast_setting_scan);
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    private void startScan() {
        // The button stays disabled until the scan reports 100 or fails; if the request is refused
        // at once it stays disabled.
        scanButton.setClickable(false);
        scanRequestId = appContext.onboardReqStartAutoScan();
        if (scanRequestId < 0) {
            showToast(appContext.getErrorMessage(scanRequestId));
        } else {
            scanButton.setText(getString(R.string.cpe_fast_setting_scan_percent, 0));
        }
    }

    private void stopScan() {
        stopRequestId = appContext.onboardReqStopScan();
        if (stopRequestId < 0) {
            showToast(appContext.getErrorMessage(stopRequestId));
        } else {
            showLoading(null);
        }
    }

    private void handleConnectEvent(IPCAppEvent.AppEvent event) {
        // A negative param0 marks a failed stop; param1 then carries the error code shown to the
        // user.
        if (event.param0 < 0) {
            dismissLoading();
            showToast(appContext.getErrorMessage(event.param1));
        } else {
            //根据connectAfterStop，决定转到CpeFastSettingResultActivity还是执行CpeOnboardHelper.addOnboardDevice()
            appContext.appCancelTask(scanRequestId);
            if (connectAfterStop) {
                connectRequestId = CpeOnboardHelper.addOnboardDevice(appContext, this);
            } else {
                // selectedWifi was set by the item or dialog handler before stopScan, and carries
                // the password the result screen uses.
                dismissLoading();
                CpeFastSettingResultActivity.start(this, selectedWifi);
            }
        }
    }

    private void handleScanEvent(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            // SUCCESS
            wifiList.clear();
            // Each progress event replaces the whole list with the current scan results and then
            // puts "other network" back at the end.
            wifiList.addAll(appContext.onboardGetScannedWifiList());
            wifiList.add(otherNetworkItem);
            wifiListAdapter.notifyDataSetChanged();
            long progress = event.lparam;
            if (progress == 100L) {
                scanButton.setText(getString(R.string.cpe_fast_setting_scan_refresh));
                scanButton.setClickable(true);
            } else {
                scanButton.setText(getString(R.string.cpe_fast_setting_scan_percent, progress));
            }
        } else {
            //error
            scanButton.setText(getString(R.string.cpe_fast_setting_scan_refresh));
            scanButton.setClickable(true);
            // On error the list is kept; if it is empty the "other network" entry is restored so
            // the user can still enter a network by hand.
            if (wifiList.isEmpty()) {
                wifiList.add(otherNetworkItem);
                wifiListAdapter.notifyDataSetChanged();
            }
        }
    }
}
