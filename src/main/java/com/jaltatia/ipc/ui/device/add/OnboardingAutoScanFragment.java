package com.jaltatia.ipc.ui.device.add;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.device.DeviceUtils;
import app.device.Logger;
import app.device.WifiConnector;

import com.fast.ipc.R;
import com.jaltatia.foundation.bean.TPWifiScanResult;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;

/**
 * Scans for device access points, lists them, and joins the one the user taps, asking for a
 * password when needed and retrying up to three times.
 */
public class OnboardingAutoScanFragment extends DeviceAddBaseFragment implements View.OnClickListener, OnBoardingDeviceAddListAdapter.OnBoardingItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = OnboardingAutoScanFragment.class.getSimpleName();
    private ArrayList<TPWifiScanResult> scanResults;
    private OnBoardingDeviceAddListAdapter deviceAdapter;
    private RecyclerView deviceList;
    private TextView errorText;
    private SwipeRefreshLayout refreshLayout;
    private int discoverRequestId;
    private boolean discovering;
    private int connectRequestId;
    private boolean connecting;
    private WifiConnector.EventListener scanEventListener;
    /**
     * Set on item tap and read later by the password dialog and the delayed connect check.
     */
    TPWifiScanResult selectedResult;
    private int retryCount;
    private TitleBar titleBar;
    private TextView guideTitle;

    private LinearLayout emptyView;
    private TextView permissionButton, helpButton, gpsCheckButton, deviceNotFoundText;
    private ScrollView emptyScrollView;

    /**
     * The connecting flag keeps showLoading and dismissLoading paired, so repeated calls neither
     * stack nor over-dismiss the loading view.
     */
    private void hideConnectLoading() {
        if(connecting) {
            dismissLoading();
            connecting = false;
        }
    }

    private void showConnectLoading() {
        if(!connecting) {
            showLoading(null);
            connecting = true;
        }
    }

    private void goToNextStep() {
        hideConnectLoading();
        ((OnBoardingActivity)getActivity()).showSelectWifiFragment();
    }

    /**
     * On confirm the typed password is stored on selectedResult before the connect request, since
     * requestConnect is handed that object.
     */
    private void showPasswordDialog() {
        CommonWithPicEditTextDialog dialog =
                CommonWithPicEditTextDialog.newInstance(getString(R.string.onboarding_device_enter_password_dialog),
                        true, false,
                        2);
        Logger.log(TAG, "null? " + Boolean.toString(dialog.getEditTextCombine()==null));
        dialog.setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
            @Override
            public void onConfirm(CommonWithPicEditTextDialog dialog) {
                dialog.dismiss();
                selectedResult.setPassword(dialog.getEditTextCombine().getClearEditText().getText().toString());
                ((OnBoardingActivity)getActivity()).setSelectedWifi(selectedResult);
                connectRequestId = WifiConnector.getInstance(getActivity().getApplicationContext()).requestConnect(selectedResult, true);
                showConnectLoading();
            }
        }).show(getParentFragmentManager(), TAG);
    }

    /**
     * Guarded by discovering so a pull-to-refresh during a running scan does not start a second
     * one; a negative request id means the scan never started, so the spinner stops and the empty
     * view shows.
     */
    private void startDiscover() {
        Logger.log(TAG, "startDiscover");
        if(!discovering) {
            setEmptyState(false);
            discovering = true;
            discoverRequestId = WifiConnector.getInstance(getActivity().getApplicationContext()).startScan(new FastIpcScanFilter(), null);
            if (discoverRequestId < 0) {
                discovering = false;
                refreshLayout.setRefreshing(false);
                setEmptyState(true);
            }
        }
    }

    public static OnboardingAutoScanFragment newInstance() {
        Bundle args = new Bundle();
        OnboardingAutoScanFragment fragment = new OnboardingAutoScanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_onboarding_auto_scan, container, false);

        initView(ret);

        return ret;
    }

    /**
     * Data is set up here rather than in onCreateView so the listener and the list exist before
     * initView builds the adapter on scanResults.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    public void initData() {

        IPCApplication.instance.getAppContext();
        scanEventListener = new WifiConnector.EventListener() {
            @Override
            public void onEventMainThread(WifiConnector.Event event) {
                Logger.log(TAG, event.toString());
                Logger.log(TAG, "here");

                // Message 0 is a scan result and 1 a connect result; both are matched by request
                // id so events from other callers are ignored.
                switch (event.msgId) {
                    case 0: {
                        if(event.arg1 == discoverRequestId) {
                            discovering = false;
                            refreshLayout.setRefreshing(false);
                            // The list is cleared in place, not replaced, because the adapter
                            // holds this same list.
                            scanResults.clear();
                            if (event.errorCode == 0) {
                                scanResults.addAll((ArrayList<TPWifiScanResult>) event.data);
                                setEmptyState(false);
                            } else {
                                setEmptyState(true);
                            }
                            deviceAdapter.notifyDataSetChanged();
                        }
                        break;
                    }
                    case 1: {
                        Logger.log(TAG, "wifi connect finish");
                        if(event.arg1 == connectRequestId) {
                            // A success event is checked again after 500 ms because the connection
                            // may not yet be reported; each failed check sends a new request, up
                            // to 3 retries, then the count resets and the disconnect dialog shows.
                            if(event.errorCode == 0) {

                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The fragment may have left its activity during the delay.
                                        if(!isAdded()) {
                                            return;
                                        }
                                        if(WifiConnector.getInstance(getActivity().getApplicationContext()).isConnectedTo(selectedResult.getSsid())) {
                                            goToNextStep();
                                        } else {
                                            if(retryCount < 3){
                                                retryCount++;
                                                connectRequestId = WifiConnector.getInstance(getActivity().getApplicationContext()).requestConnect(selectedResult, true);
                                            } else {
                                                retryCount = 0;
                                                hideConnectLoading();
                                                IpcUtils.showDisconnectWifiDialog(getActivity(), TAG, BaseAddDeviceProducer.getInstance().getDeviceType());
                                            }
                                        }
                                    }
                                }, 500);
                            } else if(event.errorCode == -3){
                                hideConnectLoading();
                                showPasswordDialog();
                            } else {
                                hideConnectLoading();
                                IpcUtils.showDisconnectWifiDialog(getActivity(), TAG, BaseAddDeviceProducer.getInstance().getDeviceType());
                            }
                        }
                        break;
                    }
                    default: break;
                }
            }
        };

        WifiConnector.getInstance(getActivity().getApplicationContext()).addListener(scanEventListener);
        // This first scan starts before scanResults is created and before discovering is set, so
        // the startDiscover posted from initView can begin a second scan.
        discoverRequestId = WifiConnector.getInstance(getActivity().getApplicationContext()).startScan(new FastIpcScanFilter(), null);

        scanResults = new ArrayList<>();
        discovering = false;
        connecting = false;
        selectedResult = null;
        // Reset here and in onStop, so the retry budget starts over each time the fragment stops.
        retryCount = 0;
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                getActivity().finish();
                break;
            case R.id.fragment_onboarding_auto_scan_error_tv:
            case R.id.scan_empty_view_help_btn:
                ((OnBoardingActivity)getActivity()).showResetDeviceFragment();
                break;
            case R.id.scan_empty_GPS_check_btn:
                DeviceUtils.openLocationSettings(getActivity());
                break;
            case R.id.scan_empty_check_system_permission_btn:
                DeviceUtils.openAppSettings(getActivity());
                break;
        }
    }

    public void initView(View root) {
        titleBar = ((OnBoardingActivity)getActivity()).getTitleBar();
        ((OnBoardingActivity)getActivity()).setupTitleBar(titleBar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);

        // Set guide title
        guideTitle = (TextView) root.findViewById(R.id.onboarding_device_add_auto_scan_guide_title_tv);
        guideTitle.setText(getString(BaseAddDeviceProducer.getInstance().getAutoScanTitle()));

        errorText = (TextView) root.findViewById(R.id.fragment_onboarding_auto_scan_error_tv);
        deviceList = (RecyclerView) root.findViewById(R.id.fragment_onboarding_auto_scan_recyclerview);
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.fragment_onboarding_auto_scan_swiperefreshlayout);
        refreshLayout.setColorSchemeResources(R.color.theme_highlight_on_bright_bg);
        errorText.setOnClickListener(this);

        deviceAdapter = new OnBoardingDeviceAddListAdapter(getActivity(), scanResults, this);
        deviceList.setAdapter(deviceAdapter);
        deviceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setOnRefreshListener(this);
        // Posted so setRefreshing(true) runs after the layout is attached, otherwise the spinner
        // may not show.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                startDiscover();
            }
        });

        // Empty view
        emptyScrollView = (ScrollView) root.findViewById(R.id.scan_empty_scrollView);
        emptyView = (LinearLayout) root.findViewById(R.id.device_add_empty_view);
        permissionButton = (TextView) root.findViewById(R.id.scan_empty_check_system_permission_btn);
        permissionButton.setOnClickListener(this);
        helpButton = (TextView) root.findViewById(R.id.scan_empty_view_help_btn);
        helpButton.setOnClickListener(this);
        gpsCheckButton = (TextView) root.findViewById(R.id.scan_empty_GPS_check_btn);
        gpsCheckButton.setOnClickListener(this);

        deviceNotFoundText = (TextView) root.findViewById(R.id.scan_empty_device_not_found_tv);
        deviceNotFoundText.setText(BaseAddDeviceProducer.getInstance().getTextByResourceId(getActivity(), R.string.scan_empty_device_not_found));

        // While the empty view is shown, pull-to-refresh is enabled only at the top of its scroll,
        // so scrolling up inside it is not taken as a refresh.
        if (emptyScrollView != null) {
            emptyScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (refreshLayout != null && emptyScrollView.getVisibility() == View.VISIBLE) {
                        refreshLayout.setEnabled(emptyScrollView.getScrollY() == 0);
                    }
                }
            });
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The connector is a shared instance, so the listener has to be removed or it keeps
        // getting events after this fragment is gone.
        WifiConnector.getInstance(getActivity().getApplicationContext()).removeListener(scanEventListener);
    }

    @Override
    public void onRefresh() {
        Logger.log(TAG, "onRefresh");
        startDiscover();
    }

    @Override
    public void onStop() {
        super.onStop();

        retryCount = 0;
    }

    @Override
    public void onItemClick(int position) {
        selectedResult = scanResults.get(position);
        ((OnBoardingActivity)getActivity()).setSelectedWifi(scanResults.get(position));
        // If the phone is already on the tapped network, no connect request is sent.
        if(WifiConnector.getInstance(getActivity().getApplicationContext()).isConnectedTo(scanResults.get(position).getSsid())) {
            goToNextStep();
        } else {
            // Auth 0 connects at once with no password; any other value asks for one first.
            if (selectedResult.getAuth() == 0) {
                connectRequestId = WifiConnector.getInstance(getActivity().getApplicationContext()).requestConnect(scanResults.get(position), true);
                showConnectLoading();
            } else {
                showPasswordDialog();
            }
        }
    }

    /**
     * Keeps only scan results whose SSID starts with "FAST_IPC"; the override adds no rule of its
     * own.
     */
    public class FastIpcScanFilter extends WifiConnector.SsidPrefixMatcher {
        public FastIpcScanFilter() {
            super("FAST_IPC");
        }

        @Override
        public boolean matches(TPWifiScanResult scanResult) {
            if (!super.matches(scanResult)) {
                return false;
            }
            return true;
        }
    }

    /**
     * The error text is shown together with the device list and hidden with it when the empty view
     * appears.
     */
    private void setEmptyState(boolean isEmpty) {
        emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        deviceList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        errorText.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }
}
