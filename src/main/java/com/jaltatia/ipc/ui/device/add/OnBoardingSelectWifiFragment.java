package com.jaltatia.ipc.ui.device.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.device.Logger;
import app.device.WifiConnector;

import com.fast.ipc.R;
import com.jaltatia.foundation.bean.TPWifiScanResult;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;

/**
 * Lists the networks the device scanned during onboarding, plus a fixed last item for entering
 * another network by hand.
 */
public class OnBoardingSelectWifiFragment extends DeviceAddBaseFragment
        implements View.OnClickListener, DeviceAddWifiListAdapter.OnWifiItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    private static final String logTag = OnBoardingSelectWifiFragment.class.getSimpleName();

    private TitleBar                   titleBar;
    private DeviceAddWifiListAdapter   wifiListAdapter;
    private ArrayList<TPWifiScanResult> wifiScanResults;
    private TPWifiScanResult           otherWifiItem;
    private RecyclerView               wifiRecyclerView;
    private SwipeRefreshLayout         refreshLayout;
    private int                        scanSessionId;
    private boolean                    scanInProgress;
    private IPCAppContext              ipcAppContext;
    private TextView                   selectOthersTv;
    private LinearLayout               retryLayout;    // 重试区域

    private int getGuideContentResId() {
        int devType = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType;
        switch (devType) {
            case 4:
                return R.string.onboarding_doorbell_add_select_wifi_guide_content;
            case 3:
                return R.string.onboarding_camera_display_add_select_wifi_guide_content;
            case 0:
            default:
                return R.string.onboarding_device_add_select_wifi_guide_content;
        }
    }

    /**
     * Only the event whose id matches the current scan session is handled, so replies to older
     * requests are ignored.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            Logger.debug(logTag, "mAppEventHandler : " + event.id + " " + event.param0 + " " + event.param1 + " " + event.lparam);
            if (event.id == scanSessionId) {
                scanInProgress = false;
                refreshLayout.setRefreshing(false);
                wifiScanResults.clear();
                // param0 of 0 means the scan worked; any other value shows the retry area and, on
                // param1, an error message.
                if (event.param0 == 0) {
                    wifiScanResults.addAll(ipcAppContext.onboardGetScannedWifiList());
                } else {
                    retryLayout.setVisibility(View.VISIBLE);
                    WifiConnector wifiConnector = WifiConnector.getInstance(getActivity().getApplicationContext());
                    // A failed scan while the phone is off the selected network returns early
                    // through showScanFailedState, which appends the extra item itself, so it is
                    // not added twice.
                    if (!wifiConnector.isConnectedTo(((OnBoardingActivity) getActivity()).getSelectedWifi().getSsid())) {
                        showScanFailedState();
                        IpcUtils.showDisconnectWifiDialog(getActivity(), logTag, BaseAddDeviceProducer.getInstance().getDeviceType());
                        return;
                    } else {
                        showToast(ipcAppContext.getErrorMessage(event.param1));
                    }
                }
                // The extra item is always appended last; onItemClick depends on this by treating
                // the final position as that item.
                wifiScanResults.add(otherWifiItem);
                wifiListAdapter.notifyDataSetChanged();
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        ((OnBoardingActivity)getActivity()).onScanStateChanged(false);
        IPCApplication.INSTANCE.getAppContext().unregisterEventListener(appEventHandler);
    }

    /**
     * The list should be cleared before this runs; the extra item is added here, so calling it
     * twice without clearing adds it twice.
     */
    private void showScanFailedState() {
        scanInProgress = false;
        refreshLayout.setRefreshing(false);
        retryLayout.setVisibility(View.VISIBLE);
        wifiScanResults.add(otherWifiItem);
        wifiListAdapter.notifyDataSetChanged();
    }

    private void startWifiScan() {

        // The flag lets only one scan run at a time; pull-to-refresh and retry during a scan do
        // nothing.
        if (!scanInProgress) {
            wifiScanResults.clear();
            scanInProgress = true;
            WifiConnector wifiConnector = WifiConnector.getInstance(getActivity().getApplicationContext());
            // A scan needs the phone connected to the selected network; otherwise it fails at once
            // and the disconnect dialog shows.
            if (!wifiConnector.isConnectedTo(((OnBoardingActivity) getActivity()).getSelectedWifi().getSsid())) {
                showScanFailedState();
                IpcUtils.showDisconnectWifiDialog(getActivity(), logTag, BaseAddDeviceProducer.getInstance().getDeviceType());
                return;
            }
            scanSessionId = ipcAppContext.onboardReqScanWifi();
            retryLayout.setVisibility(View.GONE);
            Logger.debug(logTag, "mScanWifiSessionID: " + scanSessionId);
            // A negative session id means the request was never sent, so no event will come and
            // the spinner must be stopped here.
            if (scanSessionId < 0) {
                showScanFailedState();
            }
        }
    }


    public static OnBoardingSelectWifiFragment newInstance() {
        Bundle args = new Bundle();
        OnBoardingSelectWifiFragment fragment = new OnBoardingSelectWifiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs in onCreate, before onCreateView, so the list exists when initView hands it to the
     * adapter.
     */
    public void initData() {
        wifiScanResults = new ArrayList<>();
        otherWifiItem = new TPWifiScanResult(
                getString(R.string.device_add_others),
                "",
                0, 0, 0
        );
        ((OnBoardingActivity)getActivity()).onScanStateChanged(true);
        ipcAppContext = IPCApplication.INSTANCE.getAppContext();
        // Onboarding talks to the current gateway IP on the producer's port; the listener is
        // registered only after this setup.
        ipcAppContext.onboardInit(WifiConnector.getInstance(getActivity().getApplicationContext()).getGatewayIp(),
                BaseAddDeviceProducer.getInstance().getOnboardPort(), 0);
        ipcAppContext.registerEventListener(appEventHandler);
        scanInProgress = false;
        listType = ((OnBoardingActivity) getActivity()).getAddType();
        Logger.debug(logTag, "initdate" + scanSessionId);
    }

    public void initView(View view) {
        titleBar = ((OnBoardingActivity) getActivity()).getTitleBar();
        ((OnBoardingActivity) getActivity()).setupTitleBar(titleBar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
        selectOthersTv = view.findViewById(R.id.wifi_select_others_tv);
        selectOthersTv.setOnClickListener(this);
        wifiRecyclerView = view.findViewById(R.id.fragment_onboarding_select_wifi_recyclerview);
        refreshLayout = view.findViewById(R.id.fragment_onboarding_select_wifi_swiperefreshlayout);
        refreshLayout.setColorSchemeResources(R.color.theme_highlight_on_bright_bg);

        wifiListAdapter = new DeviceAddWifiListAdapter(getActivity(), wifiScanResults, this);
        wifiRecyclerView.setAdapter(wifiListAdapter);
        wifiRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        refreshLayout.setOnRefreshListener(this);

        // Posting waits until the layout is attached, so the refresh spinner shows and the first
        // scan starts automatically.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                startWifiScan();        // 在此执行可以第一次进入时自动刷新
            }
        });

        retryLayout = view.findViewById(R.id.device_add_wifi_retry_layout);
        retryLayout.setOnClickListener(this);
        retryLayout.setVisibility(View.GONE);

        EditText guideEdittext = view.findViewById(R.id.onboarding_device_add_select_wifi_guide_content_tv);
        // The guide text depends on the device type being added; unknown types use the general
        // text.
        guideEdittext.setText(getGuideContentResId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.device_add_wifi_retry_layout:
                retryLayout.setVisibility(View.GONE);
                refreshLayout.setRefreshing(true);
                startWifiScan();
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
        View view = inflater.inflate(R.layout.fragment_onboarding_select_wifi, container, false);
        initView(view);
        return view;
    }


    @Override
    public void onRefresh() {
        startWifiScan();
    }

    @Override
    public void onItemClick(final int position) {
        // The last row is always the extra item appended after each scan, and it opens manual
        // entry.
        if (position == wifiListAdapter.getItemCount() - 1) {
            ((OnBoardingActivity) getActivity()).showWifiSecurityChooseFragment();
        } else if (wifiScanResults.get(position).getAuth() == 0) {
            SoftApAddingActivity.start(getActivity(), listType, wifiScanResults.get(position),
                    ((OnBoardingActivity) getActivity()).getSelectedWifi());
        } else {
            CommonWithPicEditTextDialog.newInstance(
                    getString(R.string.onboarding_device_enter_password_dialog),
                    true, false, 2)
                    .setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
                        @Override
                        public void onConfirm(CommonWithPicEditTextDialog dialogFragment) {
                            dialogFragment.dismiss();
                            // The password is stored on the scanned item itself, so it stays there
                            // if the same row is chosen again.
                            wifiScanResults.get(position).setPassword(dialogFragment.getEditTextCombine().getClearEditText().getText().toString());
                            SoftApAddingActivity.start(getActivity(), listType, wifiScanResults.get(position),
                                    ((OnBoardingActivity) getActivity()).getSelectedWifi());
                        }
                    })
                    .show(getParentFragmentManager(), logTag);
        }
    }
}
