package com.jaltatia.ipc.ui.device.add;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CameraDisplayProbeDeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.device.add.cameradisplay.DisplayAddNoDevTipActivity;
import com.jaltatia.ipc.ui.device.add.password.DeviceAddChannelEnterPwdActivity;
import com.jaltatia.ipc.ui.device.add.success.DeviceAddChannelSuccessActivity;
import com.jaltatia.ipc.ui.deviceSetting.NVROverviewActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.mine.MineLocalDeviceActivity;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;

/**
 * Screen that lists display devices discovered under one parent device and probes the one the user
 * picks. Discovery repeats every 5 seconds until the screen is destroyed or the user pulls to
 * refresh.
 */
public class DisplayDevDiscoverActivity extends BaseActivity implements DeviceAddListAdapter.OnItemAddListener,
        SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = DisplayDevDiscoverActivity.class.getSimpleName();

    private Handler handler;
    private Runnable retryRunnable;
    private boolean retryPending;

    private TextView tipsView;

    private SwipeRefreshLayout refreshLayout;
    private DeviceAddListAdapter adapter;
    private ArrayList<DeviceBeanFromOnvif> discoveredDevices;

    private int listType;
    private long deviceId;

    /**
     * Positive while a discover task is in flight; scheduleRetry sets it to Integer.MIN_VALUE so
     * late events for the finished task no longer match in the event handler.
     */
    private int discoverTaskId; // 自动发现通道任务task id
    private int probeTaskId; // 自动发现通道后，探测通道任务task id

    private String selectedIp; // 选中设备的ip

    public static void start(Activity activity, long deviceID, int listType) {
        Intent intent = new Intent(activity, DisplayDevDiscoverActivity.class);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_device_id", deviceID);
        activity.startActivity(intent);
    }

    /**
     * The runnable clears retryPending only after requestDiscover returns, so requestDiscover
     * still sees the retry flag and skips the full loading reset; that keeps the list from being
     * wiped on every timed retry.
     */
    public DisplayDevDiscoverActivity() {
        retryPending = false;
        retryRunnable = new Runnable() {
            @Override
            public void run() {
                requestDiscover();
                retryPending = false;
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_dev_discover);
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a positive id is a live task; Integer.MIN_VALUE from scheduleRetry or a negative
        // error code is never cancelled.
        if (discoverTaskId > 0) {
            appContext.appCancelTask(discoverTaskId);
        }
        if (retryPending) {
            handler.removeCallbacks(retryRunnable);
        }
        // Unregistering here stops events from reaching a destroyed activity; it pairs with the
        // registration in initData.
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    public void onBackPressed() {
        if (NVROverviewActivity.isRunning) {
            // 返回NVR设备管理
            NVROverviewActivity.startAfterAddChannel(this, true, -1);
        } else {
            TipsDialog exildDialog = TipsDialog.newInstance(getString(R.string.device_add_display_success_no_dev_exit), "", false, false)
                    .setButton(1, getString(R.string.common_cancel))
                    .setButtonText(2, getString(R.string.common_exit), R.color.cancel_share_confirm_text_color)

                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int action, TipsDialog dialog) {
                            dialog.dismiss();
                            // Action 2 is the exit button set above; any other action only closes
                            // the dialog.
                            if (action == 2) {
                                // List type 0 returns to the main screen, and every other value
                                // goes to the local device list.
                                if (listType == 0) {
                                    MainActivity.start(DisplayDevDiscoverActivity.this);
                                } else {
                                    MineLocalDeviceActivity.startFromActivity(DisplayDevDiscoverActivity.this, true, null);
                                }
                            }
                        }
                    });
            exildDialog.show(getSupportFragmentManager(), TAG);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;
            case R.id.display_add_auto_discover_error_tv:
                DisplayAddNoDevTipActivity.start(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Cancels any timed retry so a manual refresh doesn't start a second discover right after
        // this one.
        if (retryPending) {
            handler.removeCallbacks(retryRunnable);
        }
        retryPending = false;
        requestDiscover();
    }

    @Override
    public void onItemAdd(int position) {
        selectedIp = discoveredDevices.get(position).getIp();
        // The probe result comes back through appEventHandler keyed by probeTaskId; a negative
        // return is an error code, not a task id.
        probeTaskId = appContext.devReqDisplayAddProbeDevs(deviceId, listType, selectedIp, "", false);
        if (this.probeTaskId < 0) {
            showToast(this.appContext.getErrorMessage(this.probeTaskId));
        } else {
            showLoading(null);
        }
    }

    private void initData() {
        // -1 and -1L are the fallbacks when the screen is opened without going through start().
        listType = getIntent().getIntExtra("extra_list_type", -1);
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        discoveredDevices = new ArrayList<>();
        // The listener must be registered before requestDiscover runs in initViews, or the first
        // discover event could be missed.
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(appEventHandler);
        adapter = new DeviceAddListAdapter(this, discoveredDevices, this);
        handler = new Handler();
    }

    private void initViews() {
        initTitleBar();
        initGuideView();
        initRecyclerView();
        initRefreshLayout();

        ViewUtils.setClickListeners(this, new View[]{findViewById(R.id.display_add_auto_discover_error_tv)});
    }

    private void initTitleBar() {
        TitleBar mTitleBar = ((TitleBar) findViewById(R.id.title_bar));
        mTitleBar.setDividerBackground(8);
        mTitleBar.setLeftBackListener(this);
    }

    private void initGuideView() {
        TextView guideTitle = (TextView) findViewById(R.id.display_add_channel_discover_guide_title);
        guideTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tipsView = (TextView) findViewById(R.id.display_add_channel_discover_guide_content);
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.display_discover_dev_recyclerview);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initRefreshLayout() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.display_discover_dev_swiperefreshlayout);
        refreshLayout.setColorSchemeResources(R.color.theme_highlight_on_bright_bg);
        refreshLayout.setOnRefreshListener(this);
        // Posting delays the first discover until the layout is attached, so setRefreshing can
        // show the spinner.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                setLoadingState(true);
                requestDiscover();
            }
        });
    }

    private void requestDiscover() {
        discoverTaskId = appContext.devReqDiscoverDisplayDevs(deviceId, listType);
        // A negative id is an error code. No retry is scheduled in that case, so discovery only
        // resumes on a manual refresh.
        if (discoverTaskId < 0) {
            showToast(appContext.getErrorMessage(discoverTaskId));
        } else if (!retryPending) {
            setLoadingState(true);
        }
    }

    private void scheduleRetry() {
        // Makes later events with the old id fall through, because no real task id equals
        // Integer.MIN_VALUE.
        discoverTaskId = Integer.MIN_VALUE;
        retryPending = true;
        // Retries 5000 ms after each discover result, whether it succeeded or failed.
        handler.postDelayed(retryRunnable, 5000L);
    }

    private void appendProbeDevices() {
        // New rows are appended after the current ones so only the inserted range is announced.
        // For example, with 2 rows and 3 new distinct IPs the call is notifyItemRangeInserted(2,
        // 3).
        int lastIndex = discoveredDevices.size();
        ArrayList<CameraDisplayProbeDeviceBean> displayProbeDevices = appContext.devGetDisplayDiscoverProbeDevices(deviceId, listType);
        for (int i = 0; i < displayProbeDevices.size(); i++) {
            // Skips IPs already listed, so repeated retries don't add duplicate rows. Port 80 and
            // id -1L are fixed for every probed entry.
            if (!containsIp(displayProbeDevices.get(i).getIp())) {
                discoveredDevices.add(new DeviceBeanFromOnvif(
                        displayProbeDevices.get(i).getIp(),
                        displayProbeDevices.get(i).getStrMac(), -1L, 80,
                        displayProbeDevices.get(i).getName()));
            }
        }
        adapter.notifyItemRangeInserted(lastIndex, discoveredDevices.size() - lastIndex);
        // An empty list keeps the tip visible with the pull-to-refresh hint; any rows hide it.
        if (discoveredDevices.size() == 0) {
            tipsView.setText(R.string.device_add_auto_discover_push_refresh);
        } else {
            tipsView.setVisibility(View.GONE);
        }
    }

    private boolean containsIp(String ip) {
        for (DeviceBeanFromOnvif deviceBeanFromOnvif : discoveredDevices) {
            // Assumes every listed entry has a non-null IP, because equals is called on the stored
            // value.
            if (deviceBeanFromOnvif.getIp().equals(ip)) {
                return true;
            }
        }
        return false;
    }

    private void setLoadingState(boolean isRefreshing) {
        refreshLayout.setRefreshing(isRefreshing);
        if (isRefreshing) {
            // Starting a load clears the list, so a refresh shows only devices found by the new
            // run.
            discoveredDevices.clear();
            adapter.notifyDataSetChanged();
        }
        tipsView.setVisibility(View.VISIBLE);
        tipsView.setText(R.string.camera_display_discover_channel);
    }

    private void handleDiscoverEvent(IPCAppEvent.AppEvent event) {
        setLoadingState(false);
        // param0 of 0 means success. On failure, the error toast is shown only when nothing is
        // listed yet, so a failed retry doesn't bother a user who already has results.
        if (event.param0 == 0) {
            appendProbeDevices();
        } else if (discoveredDevices.size() == 0) {
            showToast(appContext.getErrorMessage(event.param1));
        }
        scheduleRetry();
    }

    private void handleProbeEvent(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            DeviceAddChannelSuccessActivity.launch(this, deviceId, listType, event.param1);
        } else {
            // This branch leads to the password entry screen and passes event.buffer decoded with
            // the platform default charset.
            if (IpcUtils.isNetworkChangeEvent(event)) { // 需输入密码
                DeviceAddChannelEnterPwdActivity.startChannelEnterPwd(this, deviceId, listType, new String(event.buffer));
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Events are matched by task id, so the handler ignores events for other tasks and for
            // discover tasks that have already finished.
            if (event.id == discoverTaskId) {
                handleDiscoverEvent(event);
            } else if (event.id == probeTaskId) {
                handleProbeEvent(event);
            }
        }
    };
}
