package com.jaltatia.ipc.ui.device.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.device.add.password.AddAutoDiscoverDevPwdActivity;
import com.jaltatia.ipc.ui.device.add.querystatus.DeviceAddByQrcodeActivity;
import com.jaltatia.ipc.ui.device.add.success.DeviceAddSuccessCloudTipActivity;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;

public class DeviceAddByAutomaticallyDiscoverFragment extends DeviceAddBaseFragment implements DeviceAddListAdapter.OnItemAddListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, DeviceAddEntranceActivity.OnHeightChangeListener {

    public static final String TAG = DeviceAddByAutomaticallyDiscoverFragment.class.getSimpleName();

    private TitleBar mTitleBar;

    private TextView guideTitleView;
    private TextView guideContentView;
    private TextView errorTextView;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private LinearLayout noDeviceLayout;

    private DeviceAddListAdapter mDeviceListAdapter;
    private ArrayList<DeviceBeanFromOnvif> mDeviceList;

    private DeviceBeanFromOnvif mCurrentDevice;

    private int mDiscoverRequestId;
    private int mAddDeviceRequestId;

    private boolean mIsDiscoverRequest;
    private int mCurrentPosition;

    /**
     * Creates the fragment with the list type stored under "extra_list_type". initData reads it
     * back with getArguments(), so build the fragment only through this method.
     */
    public static DeviceAddByAutomaticallyDiscoverFragment newInstance(int listType) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_list_type", listType);
        DeviceAddByAutomaticallyDiscoverFragment fragment = new DeviceAddByAutomaticallyDiscoverFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // listType drives the title bar setup, the discovery and add requests, and which error
        // codes show the failure dialog.
        listType = getArguments().getInt("extra_list_type");

        appContext = IPCApplication.instance.getAppContext();
        mDeviceList = new ArrayList<>();
        // Registered here in onCreate and unregistered in onDestroy, so events are received as
        // long as the fragment exists, not only while its view does.
        appContext.registerEventListener(mAppEventHandler);

        mCurrentPosition = 0;
        mIsDiscoverRequest = false;

        ((DeviceAddEntranceActivity) getActivity()).setHeightListener(this);
    }

    @Override
    public void initView(View v) {
        mTitleBar=((DeviceAddEntranceActivity) getActivity()).getTitleBar();
        mTitleBar.setVisibility(View.VISIBLE);
        ((DeviceAddEntranceActivity) getActivity()).setupTitleBar(mTitleBar);

        guideTitleView = v.findViewById(R.id.device_add_local_auto_discover_guide_title);
        guideContentView = v.findViewById(R.id.device_add_auto_discover_guide_content);
        noDeviceLayout = v.findViewById(R.id.device_add_discover_no_dev_layout);

        // The list is created empty in initData. It can only be non-empty here when the view is
        // rebuilt for the same fragment, and then the guide and empty-state views start hidden.
        if (mDeviceList.size() != 0) {
            guideContentView.setVisibility(View.GONE);
            noDeviceLayout.setVisibility(View.GONE);
        }

        if (listType == 1) {
            mTitleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
            mTitleBar.setRightImage(R.drawable.selector_device_add_search_id, this);
            mTitleBar.setSecondRightImage(R.drawable.selector_titlebar_qrcode_icon_light, this);
            guideTitleView.setText(getString(R.string.device_add_local_device));
        } else if (listType == 0) {
            mTitleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
            mTitleBar.setRightImage(R.drawable.selector_device_add_search_id, this);
            mTitleBar.setSecondRightImage(R.drawable.selector_titlebar_qrcode_icon_light, this);
            guideTitleView.setText(getString(R.string.device_add_device));
        }

        mRecyclerView = v.findViewById(R.id.fragment_device_auto_discover_recyclerview);
        mRefreshLayout = v.findViewById(R.id.fragment_device_add_auto_discover_swiperefreshlayout);
        mRefreshLayout.setColorSchemeResources(R.color.theme_highlight_on_bright_bg);
        mDeviceListAdapter = new DeviceAddListAdapter(getActivity(), mDeviceList, this);
        mRecyclerView.setAdapter(mDeviceListAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLayout.setOnRefreshListener(this);
        // Posted so the refresh spinner is set after the layout is attached. Discovery also starts
        // from here, once per view creation.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                startDiscover();
            }
        });
        errorTextView = v.findViewById(R.id.device_add_auto_discover_error_tv);
        errorTextView.setOnClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_device_add_automatically_discover, container, false);
        initView(v);

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    protected boolean needsStatusBarViewUpdate() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(mAppEventHandler);
    }

    @Override
    protected void onMyResume() {
        super.onMyResume();

        ((DeviceAddEntranceActivity) getActivity()).setStage(2);
        if (((DeviceAddEntranceActivity) getActivity()).isStepEnabled) {
            ((DeviceAddEntranceActivity) getActivity()).isStepEnabled = false;
            // isStepEnabled is set only after a successful add in the event handler. On return,
            // this marks the row clicked last as added. It assumes the list has not been refilled
            // since, because mCurrentPosition indexes into it.
            mDeviceList.get(mCurrentPosition).setAdded(true);
            mDeviceListAdapter.notifyItemChanged(mCurrentPosition);
        }
    }

    private void showRefreshHint() {
        guideContentView.setText(getString(R.string.device_add_auto_discover_push_refresh));
        guideContentView.setVisibility(View.VISIBLE);
        noDeviceLayout.setVisibility(View.VISIBLE);
    }

    private void startDiscover() {
        // Only one discovery runs at a time. The flag is cleared when the matching event arrives
        // or when the request cannot be issued, so repeated pulls during a scan are ignored.
        if (!mIsDiscoverRequest) {
            // Cleared before the request because the success path appends with addAll. Without
            // this, each refresh would duplicate entries.
            mDeviceList.clear();
            mDeviceListAdapter.notifyDataSetChanged();
            guideContentView.setText(getString(R.string.device_add_auto_discover_loading));
            guideContentView.setVisibility(View.VISIBLE);
            noDeviceLayout.setVisibility(View.GONE);
            mIsDiscoverRequest = true;
            mDiscoverRequestId = appContext.devReqDiscover();
            // A negative id means no request was issued and no event will come. The flag and
            // spinner are reset here so a later pull can retry.
            if (mDiscoverRequestId < 0) {
                mIsDiscoverRequest = false;
                mRefreshLayout.setRefreshing(false);
                showRefreshHint();
            }
        }
    }

    @Override
    public void onRefresh() {
        startDiscover();
    }

    @Override
    public void onItemAdd(int position) {
        Logger.debug(TAG, "listType" + listType);
        mCurrentPosition = position;
        mCurrentDevice = mDeviceList.get(position);
        // Always tries the default credentials first. If the device rejects them, the event
        // handler routes to the password screen through isSpecialAppEvent.
        mAddDeviceRequestId = appContext.devReqAddDevice(
                mCurrentDevice.getIp(),
                mCurrentDevice.getPort(),
                "admin",
                "",
                mCurrentDevice.getId(),
                mCurrentDevice.getType(),
                listType,
                0);
        // The loading dialog shows only for a positive id. A zero or negative id shows nothing and
        // leaves the stale id in mAddDeviceRequestId.
        if (mAddDeviceRequestId > 0) {
            this.showLoading(null);
        }
    }

    /**
     * Reuses mCurrentDevice from the last onItemAdd, so that method must have run first. Only
     * the port differs from the first attempt.
     */
    @Override
    public void onHeightChanged(int port) {
        mAddDeviceRequestId = appContext.devReqAddDevice(
                mCurrentDevice.getIp(),
                port,
                "admin",
                "",
                mCurrentDevice.getId(),
                mCurrentDevice.getType(),
                listType,
                0);
        if (mAddDeviceRequestId > 0) {
            ((DeviceAddEntranceActivity) getActivity()).setBarHeight(port);
            this.showLoading(null);
        }
    }

    private IPCAppEvent.AppEventHandler mAppEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Events are told apart only by request id. Discovery is checked first, so an id
            // matching both fields is treated as a discovery result.
            if (mDiscoverRequestId == event.id) {
                mIsDiscoverRequest = false;
                mRefreshLayout.setRefreshing(false);

                // param0 of 0 means success. Any other value falls back to the pull-to-refresh
                // hint with the list left as cleared.
                if (event.param0 == 0) {
                    mDeviceList.addAll(appContext.devGetScannedNewDevices(listType));

                    if (mDeviceList.size() == 0) {
                        showRefreshHint();
                    } else {
                        guideContentView.setVisibility(View.GONE);
                        noDeviceLayout.setVisibility(View.GONE);
                    }
                    mDeviceListAdapter.notifyDataSetChanged();
                } else {
                    showRefreshHint();
                }
            } else if (mAddDeviceRequestId == event.id) {
                dismissLoading();
                // On success the device bean is looked up again by the scanned id. The step flag
                // is set before launching the next screen so that onMyResume marks the row as
                // added on return.
                if (event.param0 == 0) {
                    DeviceAddEntranceActivity.instance.setBarHeight(80);
                    ((DeviceAddEntranceActivity) getActivity()).setHasResult(true);
                    deviceBean = appContext.devGetDeviceBeanById(mCurrentDevice.getId(), listType);
                    ((DeviceAddEntranceActivity) getActivity()).isStepEnabled = true;
                    DeviceAddSuccessCloudTipActivity.launch(getActivity(), deviceBean.getDeviceID(), listType);
                } else {
                    // Order matters: the special-event check comes before the error-code checks.
                    // Codes -2 and -15 give the failure dialog only for list type 1, and -125 only
                    // for list type 0. Anything unmatched shows a toast with the message for
                    // param1.
                    if (IpcUtils.isSpecialAppEvent(event)) {
                        AddAutoDiscoverDevPwdActivity.startAddAutoDiscoverDevPwd(getActivity(), mCurrentDevice, listType, 9);
                    } else if ((listType == 1 && event.param0 == -2) || (listType == 1 && event.param0 == -15)) {
                        ((DeviceAddEntranceActivity) getActivity()).showAddFailureDialog(mCurrentDevice);
                    } else if (event.param0 == -14) {
                        String errorTips = IPCApplication.instance.getAppContext().getErrorMessage(event.param1);
                        // Button 1 opens the hotline dialog. Button 2 only dismisses.
                        TipsDialog.newInstance(getString(R.string.device_add_failure), errorTips, false, false)
                                .setButton(2, getString(R.string.device_add_failure_not_care))
                                .setButton(1, getString(R.string.device_add_failure_to_contact_support))
                                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                                    @Override
                                    public void onButtonClickListener(int which, TipsDialog dialog) {
                                        dialog.dismiss();
                                        if (which == 1) {
                                            ((DeviceAddEntranceActivity) getActivity()).showHotlineDialog();
                                        }
                                    }
                                })
                                .show(getParentFragmentManager(), TAG);
                    } else if (listType == 0 && event.param0 == -125) {
                        ((DeviceAddEntranceActivity) getActivity()).showAddFailureDialog(mCurrentDevice);
                    } else if (event.lparam == -40404L) {
                        showToast(getString(R.string.device_add_dev_lock));
                    } else {
                        showToast(appContext.getErrorMessage(event.param1));
                    }
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The title bar icons route here because initView passes this fragment as their listener.
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                getActivity().onBackPressed();
                break;
            case R.id.title_bar_right_iv:
                ((DeviceAddEntranceActivity) getActivity()).showDeviceDetailInput(listType);
                break;
            case R.id.title_bar_second_right_iv:
                DeviceAddByQrcodeActivity.start(getActivity(), listType);
                break;
            case R.id.device_add_auto_discover_error_tv:
                ((DeviceAddEntranceActivity) getActivity()).showAutoDiscoverError(listType);
                break;
            default:
                break;
        }
    }
}
