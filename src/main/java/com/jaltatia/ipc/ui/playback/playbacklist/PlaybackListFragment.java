package com.jaltatia.ipc.ui.playback.playbacklist;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;
import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.RoundProgressBar;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.BaseEvent;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.GifDecodeBean;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.FormatSDCardProgressDialog;
import com.jaltatia.ipc.common.GifDecodeQueue;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.common.event.EventCallback;
import com.jaltatia.ipc.common.event.PartialEventCallback;
import com.jaltatia.ipc.common.event.RequestChain;
import com.jaltatia.ipc.common.gif.GifDecodeCallback;
import com.jaltatia.ipc.common.gif.GifDecodeThread;
import com.jaltatia.ipc.service.account.AccountServiceHolder;
import com.jaltatia.ipc.cloudstorage.CloudStorageManager;
import com.jaltatia.ipc.service.cloudstorage.CloudStorageServiceHolder;
import com.jaltatia.ipc.device.DeviceStorageServiceHolder;
import com.jaltatia.ipc.service.face.FaceServiceHolder;
import com.jaltatia.ipc.ui.album.AlbumActivity;
import com.jaltatia.ipc.ui.cloudstorage.IndexBar;
import com.jaltatia.ipc.ui.cloudstorage.order.CloudServiceActivity;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingModifyActivity;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Grid of recorded events, grouped by date, with an index bar, edit-mode selection, background GIF
 * decoding, and SD card or cloud status hints.
 */
public class PlaybackListFragment extends BaseFragment implements View.OnClickListener, GifDecodeCallback {

    public static final String TAG = PlaybackListFragment.class.getSimpleName();
    private boolean editMode;

    private RecyclerView recyclerView;
    private PopupWindow indicatorPopup;
    private boolean scrollStarted;

    private boolean formatHandled;
    private FormatSDCardProgressDialog formatProgressDialog;

    private int recordListType;
    private String deviceId;
    private int channelId;
    private long currentTime;
    private long extraDeviceId;
    private int extraListType;
    private ArrayList<Integer> visiblePositions = new ArrayList<>();
    private PlaybackEventGridListAdapter playbackAdapter;
    private GridLayoutManager gridLayoutManager;
    private int scrollOffset;
    private ArrayList<CloudStorageRecordGroupInfo> recordGroups = new ArrayList<>();
    private ArrayList<Point> selectedPoints = new ArrayList<>();
    private GifDecodeQueue<GifDecodeBean> gifDecodeHolder;
    private GifDecodeThread dataLoader;
    private RecyclerView.OnScrollListener scrollListener;
    private View rootView;
    private IndexBar indexBar;
    private ActionCallback listener;

    /**
     * Clears the selection and redraws each cell that was checked.
     */
    private void resetSelectedItems() {
        // Iterate over a copy and clear the live list first, so that each notifyCheckedChanged
        // call sees its point as already unselected and the adapter redraws it unchecked.
        ArrayList<Point> selectedArrays = (ArrayList<Point>) selectedPoints.clone();
        selectedPoints.clear();
        for (Point point : selectedArrays) {
            playbackAdapter.notifyCheckedChanged(point);
        }
    }

    private void openSdcardSettings() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("setting_sdcard_enable_status", true);
        bundle.putBoolean("setting_sdcard_record_enable_status", true);
        DeviceSettingModifyActivity.startModifyFromFragment(getActivity(), this, extraDeviceId, channelId, extraListType, 26, bundle);
    }

    //Loading View
    private RelativeLayout loadingLayout;
    private RoundProgressBar loadingProgressBar;
    private LinearLayout loadingFailLayout;

    private TextView sdcardStatusTv;
    private TextView doActionBtn;

    private void initIndexBar() {
        indexBar = (IndexBar) rootView.findViewById(R.id.cloud_storage_list_index_bar);
        updateIndexList();
        if (DeviceUtils.isLandscape(getActivity())) {
            indexBar.setNormalIndexTextColor(R.color.white_80);
            indexBar.setBackground(DeviceUtils.createRoundDrawable(DeviceUtils.dpToPx(12, getActivity()), getResources().getColor(R.color.black_20)));
        } else {
            indexBar.setNormalIndexTextColor(R.color.black_60);
        }

        indexBar.setOnIndexChangeListener(new IndexBar.OnIndexChangeListener() {
            @Override
            public void onIndexPressed(String index, int direction) {
                // -2 is WRAP_CONTENT. A background drawable is set so that outside touches reach
                // the popup and can dismiss it.
                indicatorPopup = new PopupWindow(LayoutInflater.from(getActivity()).inflate(R.layout.layout_index_bar_indicator_popup_window, null), -2, -2, true);
                indicatorPopup.setBackgroundDrawable(new BitmapDrawable());
                indicatorPopup.setTouchable(true);
                indicatorPopup.setOutsideTouchable(true);
                showIndexIndicator(index, direction, true);
            }

            @Override
            public void onIndexMoved(String index, int direction) {
                if (indicatorPopup != null && indicatorPopup.isShowing()) {
                    showIndexIndicator(index, direction, false);
                }
                if (recyclerView != null && !recordGroups.isEmpty()) {
                    for (CloudStorageRecordGroupInfo eachGroup : recordGroups) {
                        if (eachGroup.getDate().substring(0, 2).equals(index)) {
                            // Flattened list position of the group's title row: the number of
                            // event cells in the groups before it plus one title row for each
                            // earlier group. For example, the third group (index 2), with 10
                            // events in the first two groups, lands at 10 + 2 = 12.
                            int position = playbackAdapter.getEventOffset(recordGroups.indexOf(eachGroup), 0) + recordGroups.indexOf(eachGroup);
                            recyclerView.scrollToPosition(playbackAdapter.toAdapterPosition(position));
                            // The loop does not stop at the first match, so when several groups
                            // share the same two-character prefix, the last one scrolled to is
                            // where the list ends up. scrollOffset keeps the title clear of any
                            // overlay at the top.
                            gridLayoutManager.scrollToPositionWithOffset(playbackAdapter.toAdapterPosition(position), scrollOffset);
                        }
                    }
                }
            }

            @Override
            public void onIndexTouchEnd() {
                if (indicatorPopup != null && indicatorPopup.isShowing()) {
                    indicatorPopup.dismiss();
                    indicatorPopup = null;
                }
            }
        });
    }

    private void initLoadingView() {
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.cloud_storage_list_loading_layout);
        loadingProgressBar = (RoundProgressBar) loadingLayout.findViewById(R.id.cloud_storage_list_loading_progress_bar);
        loadingFailLayout = (LinearLayout) loadingLayout.findViewById(R.id.cloud_storage_list_loading_fail_layout);
        ImageView reloadIcon = (ImageView) rootView.findViewById(R.id.cloud_storage_list_loading_refresh_iv);
        TextView reloadText = (TextView) rootView.findViewById(R.id.cloud_storage_list_loading_refresh_tv);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) loadingLayout.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        loadingLayout.setLayoutParams(layoutParams);

        if (DeviceUtils.isLandscape(getActivity())) {
            loadingLayout.setBackgroundColor(getResources().getColor(R.color.preview_focusing_bg_in_land));
            loadingProgressBar.setProgressColor(getResources().getColor(R.color.white));
            reloadIcon.setImageResource(R.drawable.drop_refresh_dark);
            reloadText.setTextColor(getResources().getColor(R.color.white));
        } else {
            loadingLayout.setBackgroundColor(getResources().getColor(R.color.white));
            loadingProgressBar.setProgressColor(getResources().getColor(R.color.playback_time_axis_background_land));
            reloadIcon.setImageResource(R.drawable.drop_refresh);
            reloadText.setTextColor(getResources().getColor(R.color.black_40));
        }
        showContent();

        ViewUtils.setOnClickListener(this, new View[]{loadingLayout.findViewById(R.id.cloud_storage_list_loading_refresh_iv)});
    }

    private void initRecyclerView() {
        initIndexBar();

        recyclerView = (RecyclerView) rootView.findViewById(R.id.downloading_list_view);
        recyclerView.setTag(TAG);

        int padding = DeviceUtils.dpToPx(16, getActivity());
        recyclerView.setPadding(padding, 0, padding, 0);

        boolean showRealTimeEvent = (recordListType == 2) || (recordListType == 1);
        playbackAdapter = new PlaybackEventGridListAdapter(new GridItemListener(), recordGroups, selectedPoints, extraDeviceId, deviceId, channelId, showRealTimeEvent, extraListType, gifDecodeHolder);

        // Type-0 lists get a bottom spacer: 44dp in landscape and 88dp in portrait.
        if (recordListType == 0 && !recordGroups.isEmpty()) {
            if (DeviceUtils.isLandscape(getActivity())) {
                addFooterView(DeviceUtils.dpToPx(44, getActivity()));
            } else {
                addFooterView(DeviceUtils.dpToPx(88, getActivity()));
            }
        }
        if (!recordGroups.isEmpty() && (recordListType == 1 || recordListType == 2)) {
            // Types 1 and 2 get a spacer only while the operations activity reports a positive
            // playing time.
            if (getActivity() instanceof PlaybackListFilesOperationActivity
            && ((PlaybackListFilesOperationActivity) getActivity()).getPlayingTime() > 0) {
                addFooterView(DeviceUtils.dpToPx(44, getActivity()));
            }
        }
        if (getActivity() instanceof PlaybackListBaseActivity) {
            setEmptyViewProducer(((PlaybackListBaseActivity) getActivity()).createViewProducer());
        }
        playbackAdapter.setEmptyViewProducer(new ViewProducer() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cloud_storage_download_list_empty_view, parent, false);
                emptyView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
                return new ViewProducer.DefaultEmptyViewHolder(emptyView);
            }

            @Override
            public void releaseViewHolder(RecyclerView.ViewHolder holder) {
                String emptyStr;
                if (getActivity() instanceof PlaybackListBaseActivity) {
                    emptyStr = getString(((PlaybackListBaseActivity) getActivity()).getEmptyTextRes());
                } else {
                    emptyStr = getString(R.string.current_day_has_no_records);
                }
                TextView emptyTv = holder.itemView.findViewById(R.id.download_list_empty_view_tv);
                ImageView emptyIv = holder.itemView.findViewById(R.id.download_list_empty_view_iv);
                ViewUtils.setText(emptyTv, emptyStr);
                if (DeviceUtils.isLandscape(getActivity())) {
                    ViewUtils.setTextColor(emptyTv, getResources().getColor(R.color.white_80));
                } else {
                    ViewUtils.setTextColor(emptyTv, getResources().getColor(R.color.main_tab_fragment_empty_view_hint));
                }

                DeviceBean device = CloudStorageManager.getInstance().getDevice();
                if (device != null && device.isSupportFishEye()) {
                    ViewUtils.setVisibility(View.GONE, new View[]{emptyIv});
                } else {
                    ViewUtils.setVisibility(View.VISIBLE, new View[]{emptyIv});
                    if (getActivity() instanceof PlaybackListBaseActivity) {
                        ViewUtils.setImageResource(emptyIv, ((PlaybackListBaseActivity) getActivity()).getEmptyIconRes());
                    } else {
                        ViewUtils.setImageResource(emptyIv, R.drawable.cloud_video_empty_icon);
                    }
                }
            }
        });

        recyclerView.addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int firstCompletelyVisible = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletelyVisible = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                // Runs only when there are groups and the span between the first and last fully
                // visible positions differs from the adapter's list item count.
                if (!recordGroups.isEmpty() && (lastCompletelyVisible - firstCompletelyVisible != playbackAdapter.getContentItemCount())) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        playbackAdapter.setLoadPaused(false);
                        int visibleItemCount = gridLayoutManager.findLastVisibleItemPosition() - gridLayoutManager.findFirstVisibleItemPosition() + 1;
                        Point pointer = null;
                        int adapterPosition = 0;
                        for (int i = 0; i < visibleItemCount; i++) {
                            try {
                                View child = recyclerView.getChildAt(i);
                                if (recyclerView.getChildViewHolder(child) instanceof PlaybackEventGridListAdapter.GridViewHolder) {
                                    adapterPosition = recyclerView.getChildAdapterPosition(child);
                                    if (getActivity() instanceof PlaybackListBaseActivity && ((PlaybackListBaseActivity) getActivity()).isOnlineMode()) {
                                        if (recordListType == 0) {
                                            // In online mode a type-0 list has one extra leading
                                            // row in the adapter, so the adapter position is
                                            // shifted down by one before it is mapped to a (group,
                                            // index) point.
                                            pointer = playbackAdapter.getPointAt(adapterPosition - 1);
                                        } else {
                                            pointer = playbackAdapter.getPointAt(adapterPosition);
                                        }
                                    } else {
                                        pointer = playbackAdapter.getPointAt(adapterPosition);
                                    }
                                    // visiblePositions holds the children whose images were
                                    // already requested at the last idle state. Only newly visible
                                    // cells load, so cells that stayed on screen are not reloaded.
                                    if (!visiblePositions.contains(adapterPosition) && pointer != null) {
                                        if (recyclerView.getChildViewHolder(child) instanceof PlaybackEventGridListAdapter.GridViewHolder) {
                                            playbackAdapter.prefetchItem(child, (PlaybackEventGridListAdapter.GridViewHolder) recyclerView.getChildViewHolder(child), playbackAdapter.getEventAt(pointer));
                                        }
                                    }
                                }
                            } catch (IllegalStateException e) {
                                Logger.error(TAG, "java.lang.IllegalStateException, ChildCount = " + recyclerView.getChildCount() + "; VisibleListPosition = " + i + "; AdapterPosition = " + adapterPosition + "; pointer = " + pointer);
                            } catch (IndexOutOfBoundsException e) {
                                Logger.error(TAG, "java.lang.IndexOutOfBoundsException, ChildCount = " + recyclerView.getChildCount() + "; VisibleListPosition = " + i + "; AdapterPosition = " + adapterPosition + "; pointer = " + pointer);
                            }
                        }
                        // Rebuild the set from what is on screen now, so the next idle pass skips
                        // these children.
                        visiblePositions.clear();
                        for (int i = 0; i < visibleItemCount; i++) {
                            View child = recyclerView.getChildAt(i);
                            int childPosition = recyclerView.getChildAdapterPosition(child);
                            visiblePositions.add(childPosition);
                        }

                        scrollStarted = false;

                        if (getActivity() instanceof PlaybackListBaseActivity) {
                            ((PlaybackListBaseActivity) getActivity()).hideTabBar();
                        }
                    } else {
                        playbackAdapter.setLoadPaused(true);
                        if (!scrollStarted) {
                            if (getActivity() instanceof PlaybackListBaseActivity) {
                                ((PlaybackListBaseActivity) getActivity()).showTabBar();
                            }
                            scrollStarted = true;
                        }
                        // While moving, drop positions that have left the screen. A cell that
                        // scrolls off and back is then treated as new and loads its image again.
                        prunePendingPositions();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (!recordGroups.isEmpty()) {
                    int topGroupPos = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int[] pos = playbackAdapter.getGroupAndItemIndex(topGroupPos);
                    // The index bar is keyed by the first two characters of the group date of the
                    // topmost fully visible item.
                    String date = recordGroups.get(pos[0]).getDate().substring(0, 2);

                    indexBar = (IndexBar) rootView.findViewById(R.id.cloud_storage_list_index_bar);
                    indexBar.setSelectedIndex(date);
                }
                prunePendingPositions();
            }
        });

        recyclerView.setAdapter(playbackAdapter);
        // The layout manager is created after setAdapter but before any scroll callback can fire,
        // so the scroll listener can rely on gridLayoutManager being set.
        gridLayoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.cloud_storage_list_grid_span_num));
        gridLayoutManager.setSpanSizeLookup(new SpanSizeProvider(gridLayoutManager));
        recyclerView.setLayoutManager(gridLayoutManager);
        // With no view cache, off-screen views go straight to the pool and are always rebound,
        // which is what makes the image reload above happen.
        recyclerView.setItemViewCacheSize(0);
        int gridPadding = getResources().getDimensionPixelOffset(R.dimen.cloud_storage_grid_list_grid_padding);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every offset pass sets scrollOffset back to 0. Any value assigned before the
                // next layout therefore lasts only until the first item is measured.
                scrollOffset = 0;
                outRect.set(gridPadding / 2, gridPadding / 2, gridPadding / 2, gridPadding / 2);
            }
        });

        if (recyclerView != null && CloudStorageManager.getInstance().getType() == 0) {
            scrollToPosition(playbackAdapter.getContentItemCount());
        }

        if (getActivity() instanceof PlaybackListBaseActivity) {
            CloudStorageEvent event = CloudStorageManager.getInstance().findEvent(((PlaybackListBaseActivity) getActivity()).getPlaybackTimestamp(), false);
            if (!DeviceUtils.isLandscape(getActivity())) {
                // In portrait, scrolling to the selected event leaves 44dp above it. The next
                // offset pass resets this to 0.
                scrollOffset = DeviceUtils.dpToPx(44, getActivity());
            }
            showEvent(event, true);
        }
    }

    /**
     * Keeps only the remembered positions that are still on screen.
     */
    private void prunePendingPositions() {
        if (gridLayoutManager == null || visiblePositions == null) return;
        ArrayList<Integer> nowVisible = new ArrayList<>();
        int visibleItemCount = gridLayoutManager.findLastVisibleItemPosition() - gridLayoutManager.findFirstVisibleItemPosition() + 1;
        for (int i = 0; i < visibleItemCount; i++) {
            View child = recyclerView.getChildAt(i);
            int childPosition = recyclerView.getChildAdapterPosition(child);
            if (visiblePositions.contains(childPosition)) {
                nowVisible.add(childPosition);
            }
        }

        visiblePositions.clear();
        visiblePositions.addAll(nowVisible);
    }

    private void formatSdcard() {
        RequestChain chain = new RequestChain();
        chain.addAppEventRequest();
        chain.setCallback(new PartialEventCallback() {
            @Override
            public void onTaskIdReceived(int taskId) {
                formatProgressDialog = FormatSDCardProgressDialog.newInstance();
                formatProgressDialog.show(getParentFragmentManager(), TAG);
                // Reset for each format task. onFormatFinished sets it again so that only the
                // first success or failure is handled.
                formatHandled = false;
            }

            @Override
            public void onSuccess(BaseEvent event) {
                onFormatFinished(true);
            }

            @Override
            public void onPartialEvent(BaseEvent baseEvent) {
                // param1 carries the progress as a whole-number percentage and is used both as the
                // label and as the bar value.
                formatProgressDialog.updateProgressWithText(getString(R.string.setting_format_sdcard_dialog_title_formatting), String.valueOf(baseEvent.param1) + "%", baseEvent.param1);
            }

            @Override
            public void onFailure(BaseEvent baseEvent) {
                onFormatFinished(false);
            }
        });
        chain.dispatchTaskId(DeviceStorageServiceHolder.getInstance().formatSdCard(extraDeviceId, extraListType, channelId));
    }

    private void refreshSdcardStatus() {
        RequestChain chain = new RequestChain();
        chain.addAppRequest();
        chain.setCallback(new EventCallback() {
            @Override
            public void onTaskIdReceived(int taskId) {

            }

            @Override
            public void onFailure(BaseEvent event) {
                showToast(event.errorMsg);
            }

            @Override
            public void onSuccess(BaseEvent event) {
                refreshStatusView();
            }
        });
        chain.dispatchTaskId(DeviceStorageServiceHolder.getInstance().getSdInfos(extraDeviceId, extraListType));
    }

    private void showSdcardAbnormalTips() {
        ViewUtils.setVisibility(View.VISIBLE, new View[]{sdcardStatusTv, doActionBtn});
        ViewUtils.setText(sdcardStatusTv, getString(R.string.face_list_sdcard_abnormal_tips));
        ViewUtils.setText(doActionBtn, getString(R.string.face_list_check_sdcard_status_tips));
        ViewUtils.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceSettingModifyActivity.startModifyFromFragment(getActivity(), PlaybackListFragment.this, extraDeviceId, channelId, extraListType, 7, null);
            }
        }, new View[]{doActionBtn});
    }

    private void updateIndexList() {
        ArrayList<String> indexList = new ArrayList<>();
        for (CloudStorageRecordGroupInfo groupInfo : recordGroups) {
            // One entry per group using the first two characters of its date. Groups with the same
            // prefix produce repeated entries.
            indexList.add(groupInfo.getDate().substring(0, 2));
        }
        indexBar.setIndexList(indexList);
    }

    private void initData() {
        selectedPoints.clear();
        if (getArguments() != null) {
            editMode = getArguments().getBoolean("is_edit_mode", false);
            recordListType = getArguments().getInt("record_list_type", 0);
            deviceId = getArguments().getString("device_id", "");
            channelId = getArguments().getInt("channel_id", 0);
            // With no current_time argument, the fallback is the current moment taken from
            // IpcUtils' calendar.
            currentTime = getArguments().getLong("current_time", IpcUtils.getChinaCalendar().getTimeInMillis());
            recordGroups = getArguments().getParcelableArrayList("data_list");
            extraDeviceId = getArguments().getLong("extra_device_id", -1);
            extraListType = getArguments().getInt("extra_list_type", -1);
        } else {
            editMode = false;
            recordListType = 0;
        }

        scrollStarted = false;

        if (dataLoader != null) {
            dataLoader.cancelPending();
            dataLoader.interrupt();
        }
        gifDecodeHolder = new GifDecodeQueue<>();
        dataLoader = new GifDecodeThread(gifDecodeHolder, this);
        dataLoader.start();
    }

    private void initView() {
        initLoadingView();
        initRecyclerView();
        refreshStatusView();
    }

    public int getSelectedCount() {
        return selectedPoints.size();
    }

    public long getSelectedFileSize() {
        long size = 0;
        for (Point point : selectedPoints) {
            // point.x is the group index and point.y the event index within that group.
            size += recordGroups.get(point.x).getItemInfos().get(point.y).getFileSize();
        }
        return size;
    }

    public void selectSinglePoint(Point point) {
        if (point != null) {
            resetSelectedItems();
            selectedPoints.add(point);
            playbackAdapter.notifyCheckedChanged(point);
            playbackAdapter.notifyGroupChanged(point.x);
            updateSelectionState();
        }
    }

    private void updateSelectionState() {
        int selectedCount = selectedPoints.size();
        // "All selected" means the number of selected points equals the adapter's total event
        // count.
        boolean allSelected = selectedCount == playbackAdapter.getEventCount();
        if (getActivity() instanceof PlaybackListFilesOperationActivity) {
            ((PlaybackListFilesOperationActivity) getActivity()).setAllSelected(allSelected);
            ((PlaybackListFilesOperationActivity) getActivity()).updateSelectedInfo(selectedCount, getSelectedFileSize());
        } else if (getActivity() instanceof AlbumActivity) {
            ((AlbumActivity) getActivity()).setAllSelected(allSelected);
            ((AlbumActivity) getActivity()).setOperationEnabled(true);
        }
    }

    private View functionIntro;

    public void refreshStatusView() {
        DeviceBean mainDeviceBean = CloudStorageManager.getInstance().getDevice();
        // Nothing is shown for a missing device or one that returns true from isOthers.
        if (mainDeviceBean == null || mainDeviceBean.isOthers()) {
            return;
        }

        functionIntro = rootView.findViewById(R.id.face_gallery_function_introduce_layout);
        sdcardStatusTv = (TextView) rootView.findViewById(R.id.face_gallery_sdcard_status_hint_tv);
        doActionBtn = (TextView) rootView.findViewById(R.id.face_gallery_do_action_btn);

        // In landscape the introduction area is hidden and no SD card or cloud state is evaluated.
        if (DeviceUtils.isLandscape(getActivity())) {
            ViewUtils.setVisibility(View.GONE, new View[]{functionIntro});
            return;
        }

        ViewUtils.setVisibility(View.GONE, new View[]{sdcardStatusTv, doActionBtn});
        ViewUtils.setVisibility(View.VISIBLE, new View[]{functionIntro});

        // Download and delete stay hidden until a branch below confirms that the storage is
        // usable.
        if (getActivity() instanceof PlaybackListBaseActivity) ((PlaybackListBaseActivity) getActivity()).setDownloadDeleteLayoutVisible(false);

        int type = CloudStorageManager.getInstance().getType();
        if (type == 1 && (!FaceServiceHolder.getInstance().isSinglePerson()) && FaceServiceHolder.getInstance().getListType() == 1) {
            boolean sdcardIsAvailable = true;
            ArrayList<DeviceStorageInfo> sdInfo = DeviceStorageServiceHolder.getInstance().getStorageInfos(extraDeviceId, extraListType, channelId);
            if (IpcUtils.hasStorageAt(sdInfo, 0)) {
                int sdStatus = sdInfo.get(0).getStatus();
                if (sdStatus == 0 || sdStatus == 5 || sdStatus == 8) { //未插入sd卡
                    sdcardIsAvailable = false;
                    ViewUtils.setVisibility(View.VISIBLE, new View[]{sdcardStatusTv});
                    ViewUtils.setText(sdcardStatusTv, getString(R.string.face_list_please_install_sdcard));
                } else if (sdStatus == 1) { //未格式化
                    sdcardIsAvailable = false;
                    ViewUtils.setVisibility(View.VISIBLE, new View[]{sdcardStatusTv, doActionBtn});
                    ViewUtils.setText(sdcardStatusTv, getString(R.string.face_list_please_format_sdcard_tips));
                    ViewUtils.setText(doActionBtn, getString(R.string.face_list_confirm_to_format_sdcard));
                    ViewUtils.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            formatSdcard();
                        }
                    }, new View[]{doActionBtn});
                } else {
                    // Any status outside this list, and not handled above, counts as abnormal.
                    if (!(sdStatus == 2 || sdStatus == 3 || sdStatus == 4 ||
                            sdStatus == 7 || sdStatus == 10)) {
                        sdcardIsAvailable = false;
                        showSdcardAbnormalTips();
                    }
                }

                // Also checked for statuses accepted above. Only the unformatted case (status 1)
                // skips this check, because it already shows its own format prompt.
                if (sdStatus != 1 && IpcUtils.isStorageAbnormal(sdInfo.get(0))) {
                    sdcardIsAvailable = false;
                    showSdcardAbnormalTips();
                }

                if (sdcardIsAvailable) {
                    if (mainDeviceBean.isRecordPlanEnable()) { //开启录像计划
                        if (!mainDeviceBean.isFaceGalleryEnabled()) { //人脸相册关闭
                            ViewUtils.setVisibility(View.VISIBLE, new View[]{sdcardStatusTv, doActionBtn});
                            ViewUtils.setText(sdcardStatusTv, getString(R.string.face_gallery_sdcard_function_has_closed));
                            ViewUtils.setText(doActionBtn, getString(R.string.common_to_open));
                            ViewUtils.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (getActivity() instanceof AllFaceAlbumPlaybackActivity) ((AllFaceAlbumPlaybackActivity) getActivity()).dismissLandscapeDialog();
                                }
                            }, new View[]{doActionBtn});

                        } else { //人脸相册开启
                            ViewUtils.setVisibility(View.GONE, new View[]{functionIntro});
                            if (getActivity() instanceof PlaybackListBaseActivity) ((PlaybackListBaseActivity) getActivity()).setDownloadDeleteLayoutVisible(true);
                        }
                    } else { //未开启录像计划
                        ViewUtils.setVisibility(View.VISIBLE, new View[]{sdcardStatusTv, doActionBtn});
                        ViewUtils.setText(sdcardStatusTv, getString(R.string.face_list_sdcard_record_not_function_hint));
                        ViewUtils.setText(doActionBtn, getString(R.string.common_to_open));
                        ViewUtils.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openSdcardSettings();
                            }
                        }, new View[]{doActionBtn});
                    }
                }
            } else { //没有sdcard信息时通过getSdInfos获取
                // With no cached storage info at index 0, the info is fetched, and this method
                // runs again when the fetch succeeds.
                refreshSdcardStatus();
            }
        } else if (type == 1 && (!FaceServiceHolder.getInstance().isSinglePerson()) && FaceServiceHolder.getInstance().getListType() == 2) {
            CloudStorageServiceInfo serviceInfo = CloudStorageServiceHolder.getInstance().getCurServiceInfo(deviceId, channelId);
            // States 0 and 5 show the same hint but offer different buttons; both open the cloud
            // service page.
            if (serviceInfo.getState() == 0) {
                ViewUtils.setVisibility(View.VISIBLE, new View[]{sdcardStatusTv, doActionBtn});
                ViewUtils.setText(sdcardStatusTv, getString(R.string.face_gallery_cloud_service_is_not_enabled));
                ViewUtils.setText(doActionBtn, getString(R.string.face_gallery_cloud_service_probation_7_days_meal));
                ViewUtils.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CloudServiceActivity.startFromFragment(getActivity(), PlaybackListFragment.this, extraDeviceId, channelId, false);
                    }
                }, new View[]{doActionBtn});
            } else if (serviceInfo.getState() == 5) {
                ViewUtils.setVisibility(View.VISIBLE, new View[]{sdcardStatusTv, doActionBtn});
                ViewUtils.setText(sdcardStatusTv, getString(R.string.face_gallery_cloud_service_is_not_enabled));
                ViewUtils.setText(doActionBtn, getString(R.string.device_add_open_immediately));
                ViewUtils.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CloudServiceActivity.startFromFragment(getActivity(), PlaybackListFragment.this, extraDeviceId, channelId, false);
                    }
                }, new View[]{doActionBtn});
            } else if (!mainDeviceBean.isCloudFaceGalleryEnabled()) {
                ViewUtils.setVisibility(View.VISIBLE, new View[]{sdcardStatusTv, doActionBtn});
                ViewUtils.setText(sdcardStatusTv, getString(R.string.face_gallery_cloud_switch_disabled));
                ViewUtils.setText(doActionBtn, getString(R.string.common_to_open));
                ViewUtils.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getActivity() instanceof AllFaceAlbumPlaybackActivity) ((AllFaceAlbumPlaybackActivity) getActivity()).dismissLandscapeDialog();
                    }
                }, new View[]{doActionBtn});
            } else {
                ViewUtils.setVisibility(View.GONE, new View[]{functionIntro});
                if (getActivity() instanceof PlaybackListBaseActivity) ((PlaybackListBaseActivity) getActivity()).setDownloadDeleteLayoutVisible(true);
            }
        } else {
            ViewUtils.setVisibility(View.GONE, new View[]{functionIntro});
            if (getActivity() instanceof PlaybackListBaseActivity) ((PlaybackListBaseActivity) getActivity()).setDownloadDeleteLayoutVisible(true);
        }
    }

    public void toggleSelectAll() {
        // True when not every event is selected. In that case every missing point is added; when
        // everything is already selected the selection is cleared instead.
        boolean isAllSelected = playbackAdapter.getEventCount() != selectedPoints.size();

        if (isAllSelected) {
            for (int i = 0; i < recordGroups.size(); i++) {
                for (int j = 0; j < recordGroups.get(i).getItemInfos().size(); j++) {
                    Point point = new Point(i, j);
                    if (!selectedPoints.contains(point)) {
                        selectedPoints.add(point);
                        playbackAdapter.notifyCheckedChanged(point);
                    }
                }
            }
        } else {
            resetSelectedItems();
        }

        updateSelectionState();
    }

    public ArrayList<CloudStorageEvent> getSelectedEvents() {
        ArrayList<CloudStorageEvent> selected = new ArrayList<>();
        for (Point point : selectedPoints) {
            selected.add(recordGroups.get(point.x).getItemInfos().get(point.y));
        }
        return selected;
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(playbackAdapter.toAdapterPosition(position));
    }

    public void scrollToPositionWithOffset(int position) {
        if (recyclerView == null || gridLayoutManager == null) return;
        if (position < 0) return;
        recyclerView.scrollToPosition(position);
        gridLayoutManager.scrollToPositionWithOffset(position, scrollOffset);
    }

    public void setGridPadding(int padding) {
        this.scrollOffset = padding;
        final int gridPadding = getResources().getDimensionPixelOffset(R.dimen.cloud_storage_grid_list_grid_padding);
        if (!DeviceUtils.isLandscape(getActivity()) && recordListType == 0) {
            // Removes the decoration at index 0, which is the one added in initRecyclerView. The
            // replacement keeps the cell padding and adds top padding above the first title row.
            recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    if (parent.getChildAdapterPosition(view) == 0 && parent.getChildViewHolder(view) instanceof PlaybackEventGridListAdapter.TitleViewHolder) {
                        outRect.set(0, padding, 0, 0);
                    } else if (parent.getChildViewHolder(view) instanceof PlaybackEventGridListAdapter.GridViewHolder) {
                        outRect.set(gridPadding / 2, gridPadding / 2, gridPadding / 2, gridPadding / 2);
                    }
                }
            });
            // Rebinding the first item makes the new top offset take effect straight away.
            playbackAdapter.notifyItemChanged(0);
        }
    }

    public void addFooterView(int height) {
        // No footer for list types other than 0 in landscape.
        if (recordListType != 0 && DeviceUtils.isLandscape(getActivity())) {
            return;
        }
        playbackAdapter.setFooterViewProducer(new ViewProducer() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                View footerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cloud_storage_list_footer_view, parent, false);
                // The footer collapses to zero height when there are no groups, so an empty list
                // shows only the empty view.
                footerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, recordGroups.isEmpty() ? 0 : height));
                return new ViewProducer.DefaultFootViewHolder(footerView);
            }

            @Override
            public void releaseViewHolder(RecyclerView.ViewHolder holder) {
                TextView eventCountTv = holder.itemView.findViewById(R.id.cloud_event_count_of_day_tv);
                if (recordListType == 0) {
                    ViewUtils.setVisibility(View.VISIBLE, new View[]{eventCountTv});
                    ViewUtils.setText(eventCountTv, String.format(getString(R.string.cloud_storage_event_count_of_day_format), playbackAdapter.getEventCount()));
                    if (DeviceUtils.isLandscape(getActivity())) {
                        ViewUtils.setTextColor(eventCountTv, getResources().getColor(R.color.white));
                    } else {
                        ViewUtils.setTextColor(eventCountTv, getResources().getColor(R.color.black_40));
                    }
                } else {
                    ViewUtils.setVisibility(View.GONE, new View[]{eventCountTv});
                }
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, recordGroups.isEmpty() ? 0 : height));
            }
        });
        // The footer sits at the adapter position just after the last list item, so that position
        // is rebound to apply the new producer.
        playbackAdapter.notifyItemChanged(playbackAdapter.toAdapterPosition(playbackAdapter.getContentItemCount()));
    }

    private void deleteEvents(long[] timestamps) {
        RequestChain chain = new RequestChain();
        chain.addAppRequest();
        chain.setCallback(new EventCallback() {
            @Override
            public void onTaskIdReceived(int taskId) {
                showLoading("");
            }

            @Override
            public void onSuccess(BaseEvent event) {
                dismissLoading();
                // lparam is the number of events that could not be deleted. If any failed, the
                // selection is cleared and the day is reloaded; if all succeeded, the activity
                // closes.
                if (event.lparam > 0) {
                    showToast(String.format(Locale.getDefault(), getString(R.string.cloud_storage_delete_failed_num_format), event.lparam));
                    selectedPoints.clear();
                    updateSelectionState();
                    setCurrentTime(currentTime);
                } else {
                    getActivity().finish();
                }
            }

            @Override
            public void onFailure(BaseEvent event) {
                dismissLoading();
                showToast(event.errorMsg);
            }
        });
        chain.dispatchTaskId(CloudStorageManager.getInstance().deleteEvents(timestamps));
    }

    private void onFormatFinished(boolean success) {
        // Success and failure can both arrive; only the first one dismisses the dialog and shows
        // the result.
        if (formatHandled) {
            return;
        }
        formatHandled = true;
        formatProgressDialog.dismiss();
        String title, hint;
        if (success) {
            title = getString(R.string.face_list_format_sdcard_successfully);
            hint = "";
        } else {
            title = getString(R.string.setting_format_sdcard_dialog_title_failed);
            hint = getString(R.string.face_list_format_sdcard_failed_hint_content);
        }
        TipsDialog.newInstance(title, hint, false, false)
                .setButton(2, getString(R.string.common_known))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int buttonType, TipsDialog dialog) {
                        dialog.dismiss();
                    }
                }).show(getParentFragmentManager(), TAG);

        // Read the card state again after formatting so the status hint reflects the new state.
        refreshSdcardStatus();
    }

    @Override
    public void onGifDecoded(final GifDecodeBean decodeBean) {
        if (getActivity() != null) {
            // Decode results come from the decoder thread, so the adapter is only touched on the
            // UI thread, and only while the fragment is still attached.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (decodeBean == null || playbackAdapter == null) {
                        return;
                    }
                    if (CloudStorageManager.getInstance().isDownloadMode()) {
                        playbackAdapter.notifyLoadingChanged(decodeBean.getCurrentPosition());
                    }
                }
            });
        }
    }

    private class GridItemListener extends PlaybackEventGridListAdapter.ItemEventListener {
        @Override
        public void onEventAction(BaseEvent event) {
            onImageLoadComplete(event);
        }

        @Override
        public void onClick(View v) {
            // the item's (group, index) position is stored as a tag on the view
            Point pointer = (Point) v.getTag(83886079);
            if (editMode) {
                if (selectedPoints.contains(pointer)) {
                    selectedPoints.remove(pointer);
                } else {
                    selectedPoints.add(pointer);
                }
                playbackAdapter.notifyCheckedChanged(pointer);
                // The group is redrawn too, because its title can depend on how many of its
                // children are checked.
                playbackAdapter.notifyGroupChanged(pointer.x);
                updateSelectionState();
            } else {
                if (getActivity() instanceof PlaybackListBaseActivity) {
                    if (listener != null) {
                        listener.onAction();
                    }
                    showEvent(recordGroups.get(pointer.x).getItemInfos().get(pointer.y), false);
                    ((PlaybackListBaseActivity) getActivity()).playRecord(recordGroups.get(pointer.x).getItemInfos().get(pointer.y));

                    if (AccountServiceHolder.getInstance().isLoggedIn()) {
                        DataRecordUtils.trackNamedActivityEvent(getString(R.string.operands_choose_video), getString(R.string.action_click), AccountServiceHolder.getInstance().getUsername(), getActivity(), new HashMap<String, String>());
                    }
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    }

    private void onImageLoadComplete(BaseEvent event) {
        int firstVisible = gridLayoutManager.findFirstVisibleItemPosition();
        // NO_POSITION means no child is laid out, so there is nothing to match the request id
        // against.
        if (firstVisible == RecyclerView.NO_POSITION) {
            return;
        }
        int visibleItemCount = gridLayoutManager.findLastVisibleItemPosition() - firstVisible + 1;

        for (int i = 0; i < visibleItemCount; i++) {
            View child = recyclerView.getChildAt(i);
            // the image request id is stored as a tag on the item view
            int requestId = 0;
            if (child.getTag(67108863) != null) {
                requestId = (int) child.getTag(67108863);
            }
            if (event.id == requestId) {
                Logger.debug(TAG, "onImageLoadComplete: requestId = " + requestId + "; event.param0 = " + event.param0);
                // A title row matching the request id ends the whole scan, not just this child.
                if (recyclerView.getChildViewHolder(child) instanceof PlaybackEventGridListAdapter.TitleViewHolder) {
                    return;
                }

                PlaybackEventGridListAdapter.GridViewHolder viewHolder = (PlaybackEventGridListAdapter.GridViewHolder) recyclerView.getChildViewHolder(child);
                switch (event.param0) {
                    case 6:  // loading failed, param1 is the reason
                        playbackAdapter.showLoadFailure(viewHolder, event.param1);
                        break;
                    case 5:  // picture loaded
                        Point pointer = null;
                        if (getActivity() instanceof PlaybackListBaseActivity && ((PlaybackListBaseActivity) getActivity()).isOnlineMode()) {
                            if (recordListType == 0) {
                                // Same one-row shift for online type-0 lists as in the scroll
                                // listener.
                                pointer = playbackAdapter.getPointAt(gridLayoutManager.getPosition(child) - 1);
                            } else {
                                pointer = playbackAdapter.getPointAt(gridLayoutManager.getPosition(child));
                            }
                        } else {
                            pointer = playbackAdapter.getPointAt(gridLayoutManager.getPosition(child));
                        }
                        playbackAdapter.loadThumbnail(viewHolder, recordGroups.get(pointer.x).getItemInfos().get(pointer.y), event.param1);
                        break;
                }
            }
        }
    }

    private void showIndexIndicator(String index, int direction, boolean createPopupWindow) {
        int[] location = new int[2];
        indexBar.getLocationOnScreen(location);
        int init_x;
        if (DeviceUtils.isLandscape(getActivity())) {
            // In landscape the x position is measured from the screen size entry at index 1, not
            // from the bar's on-screen location.
            init_x = DeviceUtils.getScreenSize(getActivity())[1] - indexBar.getWidth() - DeviceUtils.dpToPx(84, getActivity());
        } else {
            init_x = location[0] - DeviceUtils.dpToPx(84, getActivity());
        }
        // Vertically centres the 48dp indicator on the touched index; direction is used as a y
        // offset from the bar's top.
        int init_y = location[1] + direction - DeviceUtils.dpToPx(48, getActivity()) / 2;
        TextView indexBarIndicatorTv = indicatorPopup.getContentView().findViewById(R.id.index_bar_indicator_tv);
        indexBarIndicatorTv.setText(index);
        if (createPopupWindow) {
            indicatorPopup.showAtLocation(indexBar, Gravity.START | Gravity.TOP, init_x, init_y);
        } else {
            // -1 for width and height keeps the popup's current size and only moves it.
            indicatorPopup.update(init_x, init_y, -1, -1);
        }
    }

    private class SpanSizeProvider extends GridLayoutManager.SpanSizeLookup {
        private GridLayoutManager layoutManager;

        SpanSizeProvider(GridLayoutManager layoutManager) {
            this.layoutManager = layoutManager;
        }

        @Override
        public int getSpanSize(int position) {
            int spanCount = 1;
            // View type 2 takes one cell; every other view type (titles, header, footer, empty
            // view) spans the whole row.
            if (playbackAdapter.getItemViewType(position) != 2) {
                spanCount = layoutManager.getSpanCount();
            }
            return spanCount;
        }
    }

    public void setEmptyViewProducer(ViewProducer producer) {
        playbackAdapter.setHeaderViewProducer(producer);
    }

    public void deleteSelected() {
        ArrayList<CloudStorageEvent> events = getSelectedEvents();
        long[] timestamps = new long[events.size()];
        for (int i = 0; i < events.size(); i++) {
            timestamps[i] = events.get(i).getStartTimeStamp();
        }
        deleteEvents(timestamps);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // && binds tighter than ||, so request 1603 refreshes whatever the result code is, while
        // requests 7 and 26 (the ones started from this fragment) refresh only when resultCode is
        // 1.
        if ((requestCode == 1603) || (requestCode == 7 || requestCode == 26) && resultCode == 1) {
            refreshStatusView();
        }
    }

    public interface ActionCallback {
        void onAction();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cloud_storage_list_loading_refresh_iv) {
            showLoadingState();
            if (getActivity() instanceof PlaybackListBaseActivity) {
                ((PlaybackListBaseActivity) getActivity()).requestDayEvents();
            }
        }
    }

    public void showLoadFailed() {
        ViewUtils.setVisibility(View.VISIBLE, new View[]{loadingLayout, loadingFailLayout});
        ViewUtils.setVisibility(View.GONE, new View[]{loadingProgressBar});
        ViewUtils.setVisibility(View.INVISIBLE, new View[]{rootView.findViewById(R.id.downloading_list_view), rootView.findViewById(R.id.cloud_storage_list_index_bar)});
    }

    public void showLoadingState() {
        ViewUtils.setVisibility(View.VISIBLE, new View[]{loadingLayout, loadingProgressBar});
        ViewUtils.setVisibility(View.GONE, new View[]{loadingFailLayout});
        ViewUtils.setVisibility(View.INVISIBLE, new View[]{rootView.findViewById(R.id.downloading_list_view), rootView.findViewById(R.id.cloud_storage_list_index_bar)});
    }

    public void showContent() {
        ViewUtils.setVisibility(View.GONE, new View[]{loadingLayout});
        ViewUtils.setVisibility(View.VISIBLE, new View[]{rootView.findViewById(R.id.downloading_list_view), rootView.findViewById(R.id.cloud_storage_list_index_bar)});
    }

    public void refreshData() {
        if (playbackAdapter != null) {
            playbackAdapter.refreshStrategy();
        }
        refreshStatusView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_cloud_storage_downloading_list, container, false);
        initData();
        initView();

        // Activities that are not CloudStoragePlaybackActivity are asked to load the day's events
        // when the view is created.
        if (getActivity() instanceof PlaybackListBaseActivity && !(getActivity() instanceof CloudStoragePlaybackActivity)) {
            ((PlaybackListBaseActivity) getActivity()).requestDayEvents();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending decodes are cancelled before the thread is interrupted, so it does not start new
        // work after the fragment is gone.
        if (dataLoader != null) {
            dataLoader.cancelPending();
            dataLoader.interrupt();
            dataLoader = null;
        }
        if (gifDecodeHolder != null) {
            gifDecodeHolder = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public static PlaybackListFragment newInstance(boolean editMode, int listType, long deviceId, String cloudDeviceId, int channelId, long currentTime, ArrayList<CloudStorageRecordGroupInfo> recordGroups, int extraListType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_edit_mode", editMode);
        bundle.putInt("record_list_type", listType);
        bundle.putLong("extra_device_id", deviceId);
        bundle.putString("device_id", cloudDeviceId);
        bundle.putInt("channel_id", channelId);
        bundle.putLong("current_time", currentTime);
        bundle.putParcelableArrayList("data_list", recordGroups);
        bundle.putInt("extra_list_type", extraListType);
        PlaybackListFragment fragment = new PlaybackListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void updateDevice(String cloudDeviceId, int channelId, int listType, long currentTime) {
        this.deviceId = cloudDeviceId;
        this.channelId = channelId;
        extraListType = listType;
        this.currentTime = currentTime;
        // The numeric device id is looked up again from the cloud id and list type, so the two
        // stay paired.
        extraDeviceId = DeviceStorageServiceHolder.getInstance().getDeviceBeanByCloudId(deviceId, extraListType).getDeviceID();
        recordGroups = CloudStorageManager.getInstance().getRecordGroups(this.currentTime);
        // Builds a new adapter and scroll listeners for the new device's groups.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
        initRecyclerView();
    }

    public void showEvent(CloudStorageEvent cloudStorageEvent, boolean showSelected) {
        playbackAdapter.setSelectedEvent(cloudStorageEvent);

        if (cloudStorageEvent != null && showSelected) {
            // Scrolls only when an event is given and showSelected is set; a missing event returns
            // NO_POSITION and the scroll is skipped.
            scrollToPositionWithOffset(getEventPosition(cloudStorageEvent));
        }
    }

    public int getEventPosition(CloudStorageEvent event) {
        for (CloudStorageRecordGroupInfo group : recordGroups) {
            for (CloudStorageEvent cloudStorageEvent : group.getItemInfos()) {
                // Events are matched by start timestamp only.
                if (event.getStartTimeStamp() == cloudStorageEvent.getStartTimeStamp()) {
                    int group_position = recordGroups.indexOf(group);
                    int event_position = group.getItemInfos().indexOf(cloudStorageEvent);
                    int grid_position = playbackAdapter.getEventOffset(group_position, event_position);
                    // Adds one for the group's own title row, on top of the group index and the
                    // grid offset. For example, group 1 with a grid offset of 7 gives 1 + 7 + 1 =
                    // 9, which is then mapped to an adapter position.
                    int list_position = group_position + grid_position + 1;

                    return playbackAdapter.toAdapterPosition(list_position);
                }
            }
        }

        return RecyclerView.NO_POSITION;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
        recordGroups = CloudStorageManager.getInstance().getRecordGroups(this.currentTime);
        updateIndexList();
        playbackAdapter.setGroups(recordGroups);
    }

    public void setListener(ActionCallback listener) {
        // Only the first listener set is kept; later calls are ignored.
        if (this.listener == null) {
            this.listener = listener;
        }
    }
}
