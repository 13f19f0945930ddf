package com.jaltatia.ipc.ui.share;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.RoundProgressBar;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.common.ItemPopupWindow;
import com.jaltatia.ipc.util.DataRecordUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Lists the user's shared devices. It loads them through IPCAppContext requests, whose results
 * arrive as events matched by request ID, and lets the user cancel a share from a long-press
 * popup.
 */
public class ShareMySharedDevicesFragment extends BaseFragment implements ShareMySharedDeviceListAdapter.ItemActionListener, SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout refreshLayout;
    private View rootView;
    private RecyclerView recyclerView;
    private ConstraintLayout loadingLayout;
    private ImageView reloadIcon;
    private RoundProgressBar loadingProgress;
    private TextView reloadText;

    private ItemPopupWindow popupWindow;

    private IPCAppContext appContext;

    // request
    private int shareRequestId;
    /**
     * Holds the ID of the latest cancel request, so only its result event triggers a refresh.
     */
    private int cancelRequestId;

    // data
    private List<ShareDeviceBean> devices;
    private ShareMySharedDeviceListAdapter adapter;

    /**
     * Tracks whether the current scroll has been logged, so each drag or fling is tracked once.
     * The flag resets when scrolling goes idle.
     */
    private boolean isScrollRecorded;

    private void initData() {
        appContext = IPCApplication.instance.getAppContext();
        // Registered here and unregistered in onDestroyView. Each view creation therefore pairs
        // exactly one register with one unregister.
        appContext.registerEventListener(appEventHandler);
        // The devices field is still null at this point. The adapter only gets a list in
        // onShareListLoaded.
        adapter = new ShareMySharedDeviceListAdapter(getActivity(), devices);
        adapter.setItemListener(this);
    }

    private void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.share_my_shared_devices_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setEmptyViewProducer(new ViewProducer() {

            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_share_my_shared_device_empty_view, parent, false);
                // Matching the parent in both directions lets the empty view fill the list area.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new DefaultEmptyViewHolder(view);
            }

            @Override
            public void releaseViewHolder(RecyclerView.ViewHolder viewHolder) {

            }
        });
        recyclerView.setAdapter(adapter);
        TPDividerItemDecoration dividerItemDecoration = new TPDividerItemDecoration(getActivity(), 1, getResources().getDrawable(R.drawable.shape_divider));
        dividerItemDecoration.setShowLastDivider(false);
        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isScrollRecorded = false;
                } else {
                    if (!isScrollRecorded) {
                        DataRecordUtils.trackNamedActivityEvent(getActivity().getString(R.string.operands_share_device_scroll_list), getActivity().getString(R.string.action_scroll_vertical), appContext.getUsername(), getActivity(), new HashMap<String, String>());
                        isScrollRecorded = true;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The popup is placed at fixed screen coordinates, so it is closed as soon as the
                // list moves.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        refreshLayout = rootView.findViewById(R.id.share_my_shared_devices_swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);

        loadingLayout = rootView.findViewById(R.id.share_my_shared_devices_loading_layout);
        loadingProgress = loadingLayout.findViewById(R.id.loading_round_progress);
        reloadIcon = loadingLayout.findViewById(R.id.reload_iv);
        reloadText = loadingLayout.findViewById(R.id.fail_click_reload_tv);
        reloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadShareList(false);
            }
        });

        // The first screen is the spinner, with the list hidden, until a load result arrives.
        showLoadingState();
    }

    public void showLoadingState() {
        // The loading overlay and the pull-to-refresh list are mutually exclusive. Only one of
        // them is visible at a time.
        refreshLayout.setRefreshing(false);
        ViewUtils.setViewsVisibility(View.VISIBLE, loadingLayout, loadingProgress);
        ViewUtils.setViewsVisibility(View.GONE, refreshLayout, reloadIcon, reloadText);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_my_share_devices, container, false);

        initData();
        initView();

        loadShareList(false);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    public void onRefresh() {
        loadShareList(true);
    }

    public void refreshShareList() {
        refreshLayout.setRefreshing(true);
        // Unlike loadShareList, this passes false to the request and shows only the refresh
        // spinner.
        shareRequestId = appContext.shareReqGetShareListAndFriendList(false);
    }

    public void onShareListLoaded() {
        // The result may be null or empty. The adapter then shows the empty view, and no footer is
        // added.
        devices = appContext.shareGetShareListByDevice();
        adapter.setDevices(devices);
        if (devices != null && devices.size() > 0) {
            // The footer is a 70 dp blank spacer, so the last row is not hidden at the bottom of
            // the screen.
            adapter.setFooterViewProducer(new ViewProducer() {
                @Override
                public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                    LinearLayout linearLayout = new LinearLayout(parent.getContext());
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtils.dpToPx(70, parent.getContext())));
                    return new DefaultFootViewHolder(linearLayout);
                }

                @Override
                public void releaseViewHolder(RecyclerView.ViewHolder viewHolder) {

                }
            });
        }
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
        dismissLoading();
        ViewUtils.setViewsVisibility(View.GONE, loadingLayout);
        ViewUtils.setViewsVisibility(View.VISIBLE, refreshLayout);
    }

    public void showFailState() {
        refreshLayout.setRefreshing(false);
        ViewUtils.setViewsVisibility(View.VISIBLE, loadingLayout, reloadIcon, reloadText);
        ViewUtils.setViewsVisibility(View.GONE, refreshLayout, loadingProgress);
    }

    /**
     * A pull-to-refresh keeps the current list visible behind the spinner. Any other load replaces
     * the list with the loading overlay.
     */
    public void loadShareList(boolean refresh) {
        if (!refresh) {
            showLoadingState();
        } else {
            refreshLayout.setRefreshing(true);
        }
        // Overwriting the ID means the result of an earlier, still pending request is no longer
        // recognised.
        shareRequestId = appContext.shareReqGetShareListAndFriendList(true);
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // The handler receives all app events. Only results matching the stored request IDs
            // are handled. param0 equal to 0 means success, and otherwise param1 carries the error
            // code.
            if (event.id == shareRequestId) {
                if (event.param0 == 0) {
                    onShareListLoaded();
                } else {
                    showFailState();
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (event.id == cancelRequestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    // After a successful cancel, the host activity reloads its fragments, so the
                    // cancelled share disappears from the lists.
                    if ((getActivity() instanceof ShareMainActivity)) {
                        ((ShareMainActivity) getActivity()).refreshFragments(false);
                    }
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    @Override
    public void onItemClick(ShareDeviceBean bean) {
        if (getActivity() instanceof BaseActivity) {
            ShareDeviceDetailActivity.startForResult((BaseActivity) getActivity(), bean);
        }
    }

    @Override
    public void onItemLongClick(ShareDeviceBean bean, View view, int x, int y) {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_cancel_share_item, null, false);
        popupView.findViewById(R.id.popup_window_cancel_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                DataRecordUtils.trackNamedActivityEvent(getString(R.string.operands_share_device_item_cancel), getString(R.string.action_click), appContext.getUsername(), getActivity(), new HashMap<String, String>());
                confirmCancelShare(bean);
            }
        });
        // The popup is created at the touch point recorded by the adapter. This field is what the
        // scroll listener dismisses.
        popupWindow = new ItemPopupWindow(getActivity(), popupView, view, x, y);
    }

    private void confirmCancelShare(final ShareDeviceBean bean) {
        TipsDialog.newInstance(getString(R.string.share_detail_info_cancel),
                getString(R.string.share_detail_manage_delete_device_share_tips), false, false)
                .setButton(1, getString(R.string.common_cancel))
                .setButtonText(2, getString(R.string.share_detail_info_cancel), R.color.share_delete_btn_enable)
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int btnId, TipsDialog dialog) {
                        dialog.dismiss();
                        if (btnId == 1) {

                        } else if (btnId == 2) {
                            cancelRequestId = appContext.shareReqCancelShareInfoByDevice(true, bean.getDeviceID(), bean.getChannelID());
                            // The loading dialog is only shown when the request was issued with a
                            // positive ID. Otherwise no result event is expected to arrive and
                            // close it.
                            if (cancelRequestId > 0) {
                                showLoading(null);
                            }
                        }
                    }
                }).show(getParentFragmentManager(), "cancel_device_share_tag");
    }
}
