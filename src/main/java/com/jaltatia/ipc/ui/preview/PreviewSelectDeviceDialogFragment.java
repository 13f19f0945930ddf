package com.jaltatia.ipc.ui.preview;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.device.DeviceUtils;
import app.device.Logger;

import com.fast.ipc.R;
import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;
import com.jaltatia.foundation.dialog.ToastDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.CheckableExpandableRecyclerViewAdapter.CheckedItem;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.common.DeviceSelectAdapterForPreview;
import com.jaltatia.ipc.ui.common.DeviceSelectBaseAdapter;
import com.jaltatia.ipc.ui.common.StickyHeaderDecoration;
import com.jaltatia.ipc.ui.devicelist.DeviceListItemDecoration;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PreviewSelectDeviceDialogFragment extends DialogFragment {
    public static final String TAG = PreviewSelectDeviceDialogFragment.class.getSimpleName();
    private IPCAppContext appContext;
    private IPCAppEvent.AppEventHandler eventHandler;
    private int requestId;

    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private DeviceSelectAdapterForPreview adapter;
    private LinearLayoutManager layoutManager;
    private ImmersionBar immersionBar;
    private StickyHeaderDecoration stickyHeaderHelper;
    private TextView confirmView;
    private ToastDialog toast;

    private List<DeviceBean> deviceList;
    private List<CheckedItem<DeviceBean, ChannelBean>> checkedItems = new ArrayList<>();
    private List<CheckedItem<DeviceBean, ChannelBean>> presetSelection = new ArrayList<>();

    private int listType;

    private View.OnClickListener selectAllClickListener;
    private OnDevicesSelectedListener selectListener;
    private View rootView;

    public interface OnDevicesSelectedListener {
        void onDevicesSelected(long[] devIds, int[] channelIds);
    }

    private void refreshSelectionUi() {
        if (adapter == null) {
            Logger.error(TAG, "Null adapter.Cannot fetch deviceList info.");
            return;
        }

        int totalChannelNum = IpcUtils.countTotalChannels(deviceList);
        int selectedNum = adapter.getSelectedChannels().size();
        // The label offers "select all" unless every channel is already selected; with zero
        // channels it always offers "select all", since there is nothing to deselect.
        boolean selectAll = totalChannelNum != 0 && selectedNum >= totalChannelNum ? false : true;

        titleBar.setLeftTextColorAndListener(
                selectAll ? getString(R.string.common_select_all) : getString(R.string.common_deselect_all),
                DeviceUtils.isLandscape(getActivity()) ? 0 : getActivity().getResources().getColor(R.color.black_80),
                selectAllClickListener);

        // The second number is the fixed cap of 64 channels, the same limit the confirm button
        // enforces before returning a selection.
        confirmView.setText(getString(R.string.devicelist_select_confirm, selectedNum, 64));
    }

    private void initData() {
        Logger.info(TAG, "###initData");
        // The list type must be present in the arguments; newInstance always puts it, so a
        // fragment built another way reads the Bundle default.
        listType = getArguments().getInt("bundle_list_type");
        deviceList = new ArrayList<>();

        // The listener is built before the adapter exists, so it reads the adapter field at click
        // time rather than capturing it.
        selectAllClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int totalChannelNum = IpcUtils.countTotalChannels(deviceList);
                // With no channels at all the click does nothing, which keeps select-all and
                // deselect-all from toggling an empty list.
                if (totalChannelNum == 0) {
                    return;
                }
                if (adapter.getSelectedChannels().size() < totalChannelNum) {
                    adapter.checkAll();
                } else {
                    adapter.clearSelection();
                }
                adapter.notifyDataSetChanged();
                refreshSelectionUi();
                stickyHeaderHelper.updateHeader(getActivity(), adapter, layoutManager);
            }
        };

        // Runs before initView, so the adapter is still null here; passing false takes the preset
        // branch, which never touches the adapter.
        refreshDeviceList(false);
    }

    private void initView(View v) {
        titleBar = v.findViewById(R.id.preview_select_device_title);
        int totalChannelNum = IpcUtils.countTotalChannels(deviceList);
        // This first label follows checkedItems, which the fragment never fills, so it reads
        // "select all" until refreshSelectionUi runs at the end of initView and recomputes it from
        // the adapter.
        boolean selectAll = totalChannelNum == 0 || (checkedItems.size() != 0 && checkedItems.size() < totalChannelNum) ? true : false;

        titleBar.setLeftBackIcon(0, null)
                .setLeftTextColorAndListener(
                        selectAll ? getString(R.string.common_select_all) : getString(R.string.common_deselect_all),
                        DeviceUtils.isLandscape(getActivity()) ? 0 : getActivity().getResources().getColor(R.color.black_80),
                        selectAllClickListener)
                .setCenterText(getString(R.string.preview_select_device_title))
                .setRightTextColorAndListener(getString(R.string.common_cancel),
                        DeviceUtils.isLandscape(getActivity()) ? 0 : getActivity().getResources().getColor(R.color.black_80),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dismiss();
                            }
                        });

        recyclerView = v.findViewById(R.id.preview_select_device_recycler_view);
        // The adapter is given Integer.MAX_VALUE as its bound, so the 64-channel cap is applied
        // only when the confirm button is pressed, not while selecting.
        adapter = new DeviceSelectAdapterForPreview(deviceList, Integer.MAX_VALUE, new ArrayList<>(), presetSelection);
        adapter.setListener(new DeviceSelectBaseAdapter.OnSelectionChangedListener() {
            @Override
            public void onSelectionChanged() {
                refreshSelectionUi();
                // The sticky header mirrors the group under the top of the list, so it is redrawn
                // whenever selection changes as well as on scroll.
                stickyHeaderHelper.updateHeader(getActivity(), adapter, layoutManager);
            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DeviceListItemDecoration(getResources().getDrawable(R.drawable.divider_devicelist_list)));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                stickyHeaderHelper.updateHeader(getActivity(), adapter, layoutManager);
            }
        });

        swipeRefreshLayout = v.findViewById(R.id.preview_select_device_swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.theme_highlight_on_bright_bg);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A negative id means the request was never queued, so no event will arrive; the
                // spinner must be stopped here or it would spin forever.
                requestId = appContext.devReqLoadList(listType, true, "-1");
                if (requestId < 0) {
                    showToast(appContext.getErrorMessage(requestId));
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });

        // The header helper holds the same deviceList instance as the adapter; refreshDeviceList
        // clears and refills that list in place so both stay in step.
        stickyHeaderHelper = new StickyHeaderDecoration(getActivity(), v.findViewById(R.id.preview_select_device_recycler_view_stick_header), adapter, deviceList);

        confirmView = v.findViewById(R.id.preview_select_device_confirm_tv);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectListener != null) {
                    List<DeviceSelectAdapterForPreview.DeviceChannelItem> selectedItemList = adapter.getSelectedChannels();
                    int size = selectedItemList.size();
                    // Above 64 channels the dialog stays open and nothing is reported; at exactly
                    // 64 the selection is accepted.
                    if (size > 64) {
                        showToast(getString(R.string.preview_select_device_exceed_toast, 64));
                        return;
                    }
                    long[] devIds = new long[selectedItemList.size()];
                    int[] channelIds = new int[selectedItemList.size()];

                    // Both arrays share an index: devIds[i] and channelIds[i] describe the same
                    // selected channel, as newInstance expects on the way in.
                    for (int i = 0; i < selectedItemList.size(); i++) {
                        devIds[i] = selectedItemList.get(i).deviceId;
                        channelIds[i] = selectedItemList.get(i).channelId;
                    }
                    selectListener.onDevicesSelected(devIds, channelIds);
                }
                // Dismisses even when no listener is set, so confirm then acts like cancel.
                dismiss();
            }
        });

        refreshSelectionUi();
    }

    private void showToast(String msg) {
        if (toast == null) {
            toast = new ToastDialog(getActivity(), false);
        }
        toast.showToast(msg, 2000, titleBar);
    }

    private List<DeviceBean> loadDeviceList() {
        List<DeviceBean> list = appContext.devGetDeviceList(listType);
        List<DeviceBean> tempList = new ArrayList<>();
        for (DeviceBean bean : list) {
            // Null entries and solar controllers are dropped, so they are never shown or counted
            // in the channel total.
            if (bean != null && !bean.isSolarController()) {
                tempList.add(bean);
            }
        }
        return tempList;
    }

    private void onRefreshSucceeded() {
        // The list is reloaded while keeping the current selection, then the adapter and header
        // are redrawn against the new beans.
        refreshDeviceList(true);
        adapter.notifyDataSetChanged();
        stickyHeaderHelper.updateHeader(getContext(), adapter, layoutManager);
        refreshSelectionUi();
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells the hosting preview screen a dialog is up; onDestroy clears the flag, so the two
        // must stay paired.
        if (getActivity() instanceof PreviewActivity) {
            ((PreviewActivity) getActivity()).setDialogShowing(true);
        }
        appContext = IPCApplication.instance.getAppContext();
        eventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                // Only the event answering this fragment's own load request is handled; events for
                // other requests are ignored.
                if (event.id == requestId) {
                    if (event.param0 == 0) {
                        onRefreshSucceeded();
                    } else {
                        // The error code for the message is in param1, while param0 only signals
                        // success (zero) or failure.
                        showToast(appContext.getErrorMessage(event.param1));
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
            }
        };
        // Registered in onCreate and unregistered in onDestroy, so events can arrive while the
        // view is being rebuilt.
        appContext.registerEventListener(eventHandler);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        if (DeviceUtils.isLandscape(getActivity())) {
            dialog.getWindow().getAttributes().windowAnimations = R.style.preview_select_device_animation_land;
        } else {
            dialog.getWindow().getAttributes().windowAnimations = R.style.preview_select_device_animation_port;
        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                Logger.debug(TAG, "onSystemUiVisibilityChange::visibility = " + visibility);
                // In landscape the system bars are hidden again whenever they become visible,
                // keeping the dialog full screen.
                if (visibility == 0 && DeviceUtils.isLandscape(getContext())) {
                    hideSystemBars();
                }
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_preview_select_device, container, false);
        initData();
        initView(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // No dimming behind the dialog; portrait fills the screen, landscape docks to the right at
        // full height with its width left to the window default.
        params.dimAmount = 0;
        if (!DeviceUtils.isLandscape(getActivity())) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            params.gravity = Gravity.RIGHT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        }
        window.setAttributes(params);
        // A transparent window background lets the inflated layout define what is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        immersionBar = ImmersionBar.with(this, getDialog());
        if (DeviceUtils.isLandscape(getActivity())) {
            hideSystemBars();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // immersionBar is set in onViewCreated; if the view was never created this call has no
        // object to act on.
        immersionBar.destroy();
        appContext.unregisterEventListener(eventHandler);
        if (getActivity() instanceof PreviewActivity) {
            ((PreviewActivity) getActivity()).setDialogShowing(false);
        }
    }

    public void setOnSelectListener(OnDevicesSelectedListener listener) {
        this.selectListener = listener;
    }

    /**
     * devIds and channelIds must be the same length, paired by index; a channel id of -1 marks a
     * device with no channel.
     */
    public static PreviewSelectDeviceDialogFragment newInstance(long[] devIds, int[] channelIds, int listType) {
        Logger.info(TAG, "###newInstance");
        PreviewSelectDeviceDialogFragment dialog = new PreviewSelectDeviceDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLongArray("bundle_dev_ids", devIds);
        bundle.putIntArray("bundle_channel_ids", channelIds);
        bundle.putInt("bundle_list_type", listType);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void hideSystemBars() {
        if (immersionBar == null) {
            return;
        }
        // Called only after immersionBar exists; the early return above covers system-UI callbacks
        // that fire before onViewCreated.
        immersionBar.reset();
        immersionBar.fullScreen(true);
        immersionBar.hideBar(BarHide.FLAG_HIDE_BAR);
        immersionBar.fitsSystemWindows(false);
        immersionBar.init();
    }

    private void refreshDeviceList(boolean keepSelection) {
        Set<CheckedItem<DeviceBean, ChannelBean>> originalSelectedItems = new LinkedHashSet<>();
        Set<CheckedItem<DeviceBean, ChannelBean>> originalActualSelectedItems = new LinkedHashSet<>();
        /**
         * Keep selection for refreshing.
         */
        if (keepSelection) {
            // Both the checked items and the actual selection are copied before the adapter is
            // cleared, because they are rebuilt against the new DeviceBean instances after reload.
            originalSelectedItems.addAll(adapter.getCheckedItems());
            adapter.addItems(null);
            originalActualSelectedItems.addAll(adapter.getSelectedItems());
            adapter.setSelectedItems(null);
        }

        // Cleared and refilled in place rather than replaced, since the adapter and sticky header
        // keep a reference to this list.
        deviceList.clear();
        deviceList.addAll(loadDeviceList());

        /**
         * Use preset devId and channelId as selection.
         */
        if (!keepSelection) {
            presetSelection.clear();
            long[] devIds = getArguments().getLongArray("bundle_dev_ids");
            int[] channelIds = getArguments().getIntArray("bundle_channel_ids");
            if (devIds == null || channelIds == null) {
                // Without both arrays the preset stays empty and nothing starts selected.
                return;
            }
            for (int i = 0; i < devIds.length; i++) {
                DeviceBean deviceBean = IpcUtils.findDeviceById(deviceList, devIds[i]);
                // A preset device id that is no longer in the list gives a null deviceBean, so that
                // entry is skipped.
                if (deviceBean == null) {
                    continue;
                }
                ChannelBean channelBean = channelIds[i] != -1 ? IpcUtils.findChannelById(deviceBean.getChannelList(), channelIds[i]) : null;
                presetSelection.add(new CheckedItem<>(deviceBean, channelBean));
            }
            /**
             *  For refreshing.
             */
        } else {
            List<CheckedItem<DeviceBean, ChannelBean>> newSelectedItems = new ArrayList<>();
            Iterator<CheckedItem<DeviceBean, ChannelBean>> itr = originalActualSelectedItems.iterator();
            while (itr.hasNext()) {
                CheckedItem<DeviceBean, ChannelBean> next = itr.next();
                DeviceBean deviceBean = IpcUtils.findDeviceById(deviceList, next.getGroup().getDeviceID());
                if (deviceBean != null) {
                    // An NVR entry survives only if its channel still exists on the reloaded
                    // device; other devices are kept as whole-device selections with a null
                    // channel.
                    if (deviceBean.isNVR()) {
                        ChannelBean channelBean = next.getChild() != null ? IpcUtils.findChannelById(deviceBean.getChannelList(), next.getChild().getChannelID()) : null;
                        if (channelBean == null) {
                            continue;
                        }
                        newSelectedItems.add(new CheckedItem<>(deviceBean, channelBean));
                    } else {
                        newSelectedItems.add(new CheckedItem<>(deviceBean, null));
                    }
                }
            }
            // The actual selection is restored before the checked items, mirroring the order in
            // which they were cleared.
            adapter.setSelectedItems(newSelectedItems);
            newSelectedItems = new ArrayList<>();
            itr = originalSelectedItems.iterator();
            while (itr.hasNext()) {
                CheckedItem<DeviceBean, ChannelBean> next = itr.next();
                DeviceBean deviceBean = IpcUtils.findDeviceById(deviceList, next.getGroup().getDeviceID());
                if (deviceBean != null) {
                    if (deviceBean.isNVR()) {
                        ChannelBean channelBean = next.getChild() != null ? IpcUtils.findChannelById(deviceBean.getChannelList(), next.getChild().getChannelID()) : null;
                        if (channelBean == null) {
                            continue;
                        }
                        newSelectedItems.add(new CheckedItem<>(deviceBean, channelBean));
                    } else {
                        newSelectedItems.add(new CheckedItem<>(deviceBean, null));
                    }
                }
            }
            adapter.addItems(newSelectedItems);
        }
    }
}
