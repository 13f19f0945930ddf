package com.jaltatia.ipc.ui.device.add;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.device.DeviceUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCAppContext;

import java.text.DecimalFormat;

/**
 * Runs a timed cloud Wi-Fi strength check for one SSID and hands the result to
 * DeviceAddWifiCheckActivity as a success or failure screen.
 */
public class DeviceAddWifiCheckingFragment extends DeviceAddBaseFragment implements View.OnClickListener{

    public static final String TAG = DeviceAddWifiCheckingFragment.class.getSimpleName();

    private static final String WIFI_CHECK_SSID = "wifi_check_ssid";

    private String ssid;
    /**
     * Check length passed to the cloud request and shown in the hint text, so both always agree.
     */
    private static final int TIME_DURATION_OF_CHECK_TIME = 30;

    private TextView delayTextView;
    private TextView speedTextView;

    /**
     * Stays -1 when no check is pending; a finished or failed check resets it so onDestroy only
     * cancels a live request.
     */
    private int checkRequestId = -1;

    private IPCAppContext appContext;

    public DeviceAddWifiCheckingFragment() {
        // Required empty public constructor
    }

    public static DeviceAddWifiCheckingFragment newInstance(String ssid) {
        Bundle args = new Bundle();
        args.putString(WIFI_CHECK_SSID, ssid);
        DeviceAddWifiCheckingFragment fragment = new DeviceAddWifiCheckingFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered in onCreate and unregistered in onDestroy; moving one side to another
        // lifecycle step leaks the receiver or unregisters twice.
        getActivity().registerReceiver(connectionReceiver, filter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_add_wifi_checking, container, false);
        initView(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler was registered in initData, so it must be removed here or late events would
        // reach a destroyed fragment.
        appContext.unregisterEventListener(eventHandler);
        getActivity().unregisterReceiver(connectionReceiver);
        // Only a positive id is cancelled; -1 after success, failure or a rejected request means
        // nothing is outstanding.
        if (checkRequestId > 0) {
            IPCApplication.instance.getAppContext().cloudCancelCheckWifiStrength(checkRequestId);
        }
    }

    public void initData() {

        // Requires the Bundle from newInstance; creating the fragment another way leaves
        // getArguments() null.
        ssid = getArguments().getString(WIFI_CHECK_SSID);
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(eventHandler);
        // A negative id means the request was not accepted, so the failure screen is shown at
        // once.
        checkRequestId = IPCApplication.instance.getAppContext().cloudReqCheckWifiStrength(TIME_DURATION_OF_CHECK_TIME);
        if (checkRequestId < 0) {
            ((DeviceAddWifiCheckActivity)getActivity()).showFailureFragment(0);
        }
    }

    public void initView(View view){
        TextView timeCheckingHint = (TextView) view.findViewById(R.id.wifi_checking_time_hint_tv);
        timeCheckingHint.setText(getString(R.string.device_add_wifi_checking_time_hint, TIME_DURATION_OF_CHECK_TIME));

        delayTextView = (TextView) view.findViewById(R.id.wifi_checking_delay);
        speedTextView = (TextView) view.findViewById(R.id.wifi_checking_speed);
        delayTextView.setText("0");
        speedTextView.setText("0");

        RoundProgressBar progress = (RoundProgressBar) view.findViewById(R.id.wifi_checking_progress_bar);
        progress.setProgressWithTextAnimation(100);
    }

    @Override
    public void onClick(View v) {
    }

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Events for other requests share this handler and are ignored by id.
            if (checkRequestId == event.id) {
                // param0 below zero is failure, a negative param1 is a progress update, otherwise
                // param1 is the final delay.
                if (event.param0 < 0) {
                    //检测失败
                    checkRequestId = -1;
                    ((DeviceAddWifiCheckActivity)getActivity()).showFailureFragment(0);
                } else if (event.param1 < 0) {
                    //更新延时和速度
                    //检测中延时以负值上报，取其绝对值显示，Integer.MIN_VALUE时显示0
                    String delay = (event.param1 != Integer.MIN_VALUE ? event.param1 * -1 : 0) + "";
                    float upSpeed = bytesToMb(event.lparam);
                    delayTextView.setText(delay);
                    speedTextView.setText(new DecimalFormat("#.##").format(upSpeed));
                } else {
                    //检测成功
                    checkRequestId = -1;
                    //为Integer.MAX_VALUE时按0处理
                    int delay =  event.param1 == Integer.MAX_VALUE ? 0 : event.param1;
                    float upSpeed = bytesToMb(event.lparam);
                    ((DeviceAddWifiCheckActivity)getActivity()).showSuccessFragment(delay, upSpeed);
                }
            }
        }
    };

    /**
     * Converts bytes to MB rounded to two decimals, e.g. 1572864 bytes gives 1.5.
     */
    private float bytesToMb(long byteLength) {
        //保留两位小数
        return Math.round(1.0f * byteLength / 1024 / 1024 * 100) / 100.0f;
    }

    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String connectedSsid = DeviceUtils.getWifiSsid(getActivity());
            // Any connectivity change that leaves the phone off the checked SSID aborts the check
            // with failure reason 1.
            if (!ssid.equals(connectedSsid)) {
                ((DeviceAddWifiCheckActivity)getActivity()).showFailureFragment(1);
            }
        }
    };
}
