package com.jaltatia.ipc.ui.cloudstorage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.device.DeviceUtils;
import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.bean.GifDecodeBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.GifDecodeQueue;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.common.gif.GifDecodeCallback;
import com.jaltatia.ipc.common.gif.GifDecodeThread;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.album.AlbumActivity;
import com.jaltatia.ipc.ui.common.ItemPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Lists cloud video downloads grouped by status string, each group shown as a header row followed
 * by its item rows; a sticky header mirrors the group at the top of the visible area. Adapter
 * positions are derived as group start position plus item index plus one, the one being the header
 * row.
 */
public class CloudStorageDownloadingListFragment extends BaseFragment implements View.OnClickListener, CloudStorageDownloadingListAdapter.ItemActionListener, GifDecodeCallback {

    private View rootView;

    private CloudStorageDownloadingListAdapter adapter;

    private ViewProducer emptyViewProducer;

    private boolean editMode;

    private ArrayList<CloudStorageRecordGroupInfo> recordGroups = new ArrayList<>();

    private IPCAppContext appContext;

    private LinearLayoutManager layoutManager;

    private StickyHeader stickyHeader;

    private int downloadReqId;

    private int cancelReqId;

    private ItemPopupWindow popupWindow;
    private GifDecodeThread gifDecodeThread;

    private GifDecodeQueue<GifDecodeBean> gifDecodeQueue;

    private RecyclerView recyclerView;

    /**
     * App events arrive on the main thread. Replies to this fragment's own download or cancel
     * request only close the loading indicator; other ids are tried first as thumbnail snapshot
     * requests, then as per-item download progress.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // downloadReqId and cancelReqId hold only the latest request, so a reply to an earlier
            // request of the same kind falls through to the snapshot and download handlers.
            if(event.id == downloadReqId || event.id == cancelReqId) {
                dismissLoading();
            } else if(!handleSnapshotEvent(event)){
                handleDownloadEvent(event);
            }

        }

    };

    public static final String TAG = CloudStorageDownloadingListFragment.class.getSimpleName();

    /**
     * Returns true for an empty list, since no item is unchecked; callers use it to set the
     * select-all state.
     */
    private boolean allItemsChecked() {
        for (int x = 0; x < this.recordGroups.size(); x++) {
            // The raw ArrayList cast lets the event list be iterated as download items; any
            // element that is not a CloudStorageDownloadItem fails with ClassCastException inside
            // the loop.
            ArrayList<CloudStorageDownloadItem> tmpItems = (ArrayList<CloudStorageDownloadItem>) (ArrayList) this.recordGroups.get(x).getItemInfos();
            for (CloudStorageDownloadItem item : tmpItems) {
                if(!item.isChecked()) {
                    return false;
                }
            }
        }

        return true;
    }

    private void showFullDialog() {
        TipsDialog tipsDialog = TipsDialog.newInstance(getString(R.string.cloud_storage_download_full_title),
                getString(R.string.cloud_storage_download_full_detail2),
                false, false)
                .setButton(2, getString(R.string.common_known))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int which, TipsDialog dialog) {
                        dialog.dismiss();
                    }
                });
        tipsDialog.show(getParentFragmentManager(), TAG);
    }

    /**
     * Binds the group of the first visible row to the sticky header and pushes the header up while
     * the next group's header row scrolls into it.
     */
    private void updateStickyHeader() {
        int firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition();
        int groupPos = this.adapter.resolvePositions(firstVisibleItemPos)[0];

        // A negative group index means the first visible position is not inside any group, for
        // example while the list is empty and RecyclerView reports NO_POSITION.
        if (this.recordGroups.size() == 0 || groupPos < 0) {
            stickyHeader.bindGroup(null);
        } else {
            stickyHeader.bindGroup(this.recordGroups.get(groupPos));

            // Only when the row right below the first visible one starts a different group does
            // the header need shifting; otherwise its offset is reset to zero.
            if (layoutManager.findLastVisibleItemPosition() != firstVisibleItemPos && this.adapter.resolvePositions(firstVisibleItemPos + 1)[0] != groupPos) {
                View firstBelowHeader = this.layoutManager.findViewByPosition(firstVisibleItemPos + 1);

                if (firstBelowHeader != null) {
                    // Offset is the next row's top minus the header height and the item decoration
                    // gap. With a top of 40 px, a header of 48 px and a gap of 8 px it is -16,
                    // moving the header 16 px up; Math.min keeps it from ever moving down.
                    int y = firstBelowHeader.getTop() - stickyHeader.container.getHeight() - this.getResources()
                            .getDimensionPixelSize(R.dimen.devicelist_listmode_item_decoration_height);
                    stickyHeader.container.setTranslationY(Math.min(0, y));
                }
            } else {
                stickyHeader.container.setTranslationY(0);
            }
        }
    }

    /**
     * Must run before initView, which hands the adapter created here to the RecyclerView and
     * StickyHeader.
     */
    private void initData() {
        editMode = false;
        appContext = IPCApplication.instance.getAppContext();
        // Registered here and unregistered in onDestroy, not onDestroyView, so events can arrive
        // while the view is gone.
        appContext.registerEventListener(appEventHandler);
        loadDownloadList();

        // 开启一个线程解码gif动态图
        gifDecodeQueue = new GifDecodeQueue<>();
        // The decode thread calls back onGifDecoded off the main thread; it is stopped in
        // onDestroy.
        gifDecodeThread = new GifDecodeThread(gifDecodeQueue, this);
        gifDecodeThread.start();

        adapter = new CloudStorageDownloadingListAdapter(false, recordGroups, this, gifDecodeQueue);
    }

    private void initView() {
        rootView.findViewById(R.id.delete_iv).setOnClickListener(this);
        stickyHeader = new StickyHeader((ViewGroup) rootView.findViewById(R.id.sticky_header));
        recyclerView = rootView.findViewById(R.id.downloading_list_view);
        // Layout exceptions are caught and printed so that a layout pass run against an
        // out-of-date position does not crash the app; the failed pass is then lost.
        layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };

        recyclerView.setLayoutManager(layoutManager);
        // 设置item动画
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // No cached off-screen views, so every row scrolled back in gets rebound from current
        // data.
        recyclerView.setItemViewCacheSize(0);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll recomputes the sticky header binding and offset.
                updateStickyHeader();
            }
        });

        emptyViewProducer = new ViewProducer() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_cloud_storage_download_list_empty_view, viewGroup, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.MATCH_PARENT));
                return new DefaultEmptyViewHolder(view);
            }

            @Override
            public void releaseViewHolder(RecyclerView.ViewHolder viewHolder) {
                ((TextView) viewHolder.itemView.findViewById(R.id.download_list_empty_view_tv))
                        .setText(getString(R.string.no_downloading_task));
            }
        };

        adapter.setEmptyViewProducer(emptyViewProducer);

    }

    /**
     * Removes every checked item from every group, then drops empty groups and updates edit mode.
     * With deleteCloudFile true the removed items are also passed to the downloader for deletion.
     */
    private void deleteAllGroups(boolean deleteCloudFile, boolean changeEditMode) {
        for (CloudStorageRecordGroupInfo groupInfo : this.recordGroups) {
            removeCheckedItems(groupInfo, deleteCloudFile);
        }

        refreshList(changeEditMode);
    }

    /**
     * Removes one item matched by request id, not by identity, then refreshes. The refresh clears
     * edit mode only when changeEditMode is true.
     */
    private void deleteItemAndRefresh(CloudStorageDownloadItem item, boolean deleteCloudFile, boolean changeEditMode) {
        removeItem(item, deleteCloudFile);
        refreshList(changeEditMode);
    }

    /**
     * Returns the first item with that request id, or null when none matches. A request id of 0,
     * set by onClearAll, may match several items.
     */
    private CloudStorageDownloadItem findItemByReqId(int reqId) {
        CloudStorageDownloadItem ret = null;
        for(int i = 0; i < this.recordGroups.size(); i++) {
            ArrayList<CloudStorageDownloadItem> tmpItems = (ArrayList<CloudStorageDownloadItem>) (ArrayList) this.recordGroups.get(i).getItemInfos();
            for (CloudStorageDownloadItem item : tmpItems) {
                if (item.getReqID() == reqId) {
                    ret = item;
                    return ret;
                }
            }
        }

        return ret;
    }

    /**
     * Adapter position of the item with that request id: group start plus index plus one for the
     * header row. Returns 0, the first header position, when no item matches.
     */
    private int findPositionByReqId(int reqId) {
        int position = 0;
        for(int x = 0 ; x < this.recordGroups.size(); x++) {
            CloudStorageRecordGroupInfo recordGroupInfo = this.recordGroups.get(x);

            for (int y = 0; y < recordGroupInfo.getItemInfos().size(); y++) {
                CloudStorageDownloadItem item = (CloudStorageDownloadItem) recordGroupInfo.getItemInfos().get(y);

                if (item.getReqID() == reqId) {
                    return this.adapter.getGroupAdapterPosition(x) + y + 1;
                }

            }
        }

        return position;
    }

    /**
     * Flat position counted over every group header and item, ignoring whether a group is
     * collapsed. In two groups of 3 and 2 items, the second item of group two is at 1+3+1+2-1 = 5.
     * Returns -1 when no item matches.
     */
    private int findRawPositionByReqId(int reqId) {
        for(int x = 0, position = -1; x < this.recordGroups.size(); x++) {
            CloudStorageRecordGroupInfo recordGroupInfo = this.recordGroups.get(x);

            position++;

            for (CloudStorageEvent event :
                    recordGroupInfo.getItemInfos()) {
                position++;
                if (((CloudStorageDownloadItem) event).getReqID() == reqId)
                    return position;
            }
        }

        return -1;
    }

    /**
     * Empty groups are collected first and removed in a second pass because removing from
     * recordGroups while iterating it would throw ConcurrentModificationException.
     */
    private void removeEmptyGroups() {
        ArrayList<CloudStorageRecordGroupInfo> tmpRecordGroups = new ArrayList<>();
        for (CloudStorageRecordGroupInfo recordGroupInfo :
                this.recordGroups) {

            if (recordGroupInfo.getItemInfos() == null || recordGroupInfo.getItemInfos().isEmpty()) {
                tmpRecordGroups.add(recordGroupInfo);
            }
        }

        for (CloudStorageRecordGroupInfo recordGroupInfo :
                tmpRecordGroups) {
            if (this.recordGroups != null) {
                if (this.recordGroups.contains(recordGroupInfo)) {
                    this.recordGroups.remove(recordGroupInfo);
                }
            }
        }

    }

    /**
     * Inserts a copy of the item into the group whose key equals status, creating the group at the
     * end if none exists. The original item is then checked, and every checked item is removed
     * without deleting cloud files; the net effect is moving the item between status groups.
     */
    private void addItemToStatusGroup(CloudStorageDownloadItem item, String status) {
        boolean addToDownloading = false;

        int x = 0;
        for(; x < this.recordGroups.size(); x++) {
            CloudStorageRecordGroupInfo recordGroupInfo = this.recordGroups.get(x);

            // Groups are keyed by the localized status string from getStatusStr, so status must be
            // the same localized text the items produce.
            if (recordGroupInfo.getDate().equals(status)) {
                addItemCopy(recordGroupInfo.getItemInfos(), item);
                adapter.notifyItemInserted(this.findPositionByReqId(item.getReqID()));
                addToDownloading = true;
                break;
            }
        }

        // x reaching the size alone means no match was found; addToDownloading is a redundant
        // guard.
        if (x == this.recordGroups.size() && !addToDownloading) {
            ArrayList<CloudStorageEvent> newEvents = new ArrayList<>();
            addItemCopy(newEvents, item);
            // The new group is named from the copy's own status string, not from status, so it
            // relies on the item's status having been set before this call.
            this.recordGroups.add(new CloudStorageRecordGroupInfo(((CloudStorageDownloadItem) newEvents.get(0)).getStatusStr(), newEvents));
            adapter.notifyItemInserted(this.findPositionByReqId(item.getReqID()));
        }

        // Marks the source item, which is still in its old group, so the next step removes it from
        // there. Any other item already checked in edit mode is removed with it.
        item.setChecked(true);

        // With exactly two groups, the failed group is kept second. With three or more groups the
        // order is left unchanged.
        if (this.recordGroups.size() == 2 && this.recordGroups.get(0).getDate().equals(this.getString(R.string.cloud_storage_download_FAIL))) {
            Collections.swap(this.recordGroups, 0, 1);
        }

        deleteAllGroups(false, false);


    }

    /**
     * If clone fails, an empty new item is added in place of the copy, so the list still gains an
     * entry.
     */
    private void addItemCopy(ArrayList<CloudStorageEvent> list, CloudStorageDownloadItem src) {
        CloudStorageDownloadItem item = new CloudStorageDownloadItem();

        try {
            item = (CloudStorageDownloadItem) src.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }

        list.add(item);
    }

    /**
     * Removes only the first item whose request id matches, then stops scanning all groups. The
     * cloud file deletion call gets a one-element list holding a clone of that item.
     */
    private void removeItem(CloudStorageDownloadItem targetItem, boolean deleteCloudFile) {

        if (targetItem == null) {
            return;
        }

        ArrayList<CloudStorageDownloadItem> checkedDownloadItems = new ArrayList<>();

        loop:for(CloudStorageRecordGroupInfo recordGroupInfo : this.recordGroups) {
            CloudStorageDownloadItem itemCopy = null;

            // 删除与目标请求ID相同的录像
            for (Iterator<CloudStorageEvent> it = recordGroupInfo.getItemInfos().iterator(); it.hasNext();) {
                CloudStorageDownloadItem item = (CloudStorageDownloadItem) it.next();
                try {
                    itemCopy = (CloudStorageDownloadItem) item.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                if (item.getReqID() == targetItem.getReqID()) {
                    checkedDownloadItems.add(itemCopy);

                    it.remove();

                    if (deleteCloudFile) {
                        appContext.downloaderDeleteCloudVideoDownload(checkedDownloadItems);
                    }
                    break loop;
                }

            }
        }
    }

    /**
     * Removes checked items from one group and notifies each removal. The position is taken before
     * it.remove so indexOf still finds the item; since earlier rows are already gone, it matches
     * the adapter's current state.
     */
    private void removeCheckedItems(CloudStorageRecordGroupInfo recordGroupInfo, boolean deleteCloudFile) {
        ArrayList<CloudStorageDownloadItem> checkedDownloadItems = new ArrayList<>();
        // If a clone fails, itemCopy keeps the previous item's copy, or null for the first item,
        // so the deletion list could hold a stale or null entry.
        CloudStorageDownloadItem itemCopy = null;

        // 删除所有选中的录像
        for (Iterator<CloudStorageEvent> it = recordGroupInfo.getItemInfos().iterator(); it.hasNext();) {
            CloudStorageDownloadItem item = (CloudStorageDownloadItem) it.next();
            try {
                itemCopy = (CloudStorageDownloadItem) item.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }

            if (item.isChecked()) {
                checkedDownloadItems.add(itemCopy);
                int position = adapter.getGroupAdapterPosition(recordGroups.indexOf(recordGroupInfo)) + recordGroupInfo.getItemInfos().indexOf(item) + 1;

                it.remove();
                adapter.notifyItemRemoved(position);
            }
        }

        // All removed items of the group are deleted in one downloader call, even when the list is
        // empty.
        if (deleteCloudFile) {
            appContext.downloaderDeleteCloudVideoDownload(checkedDownloadItems);
        }
    }

    //选中项数量
    private int countCheckedItems() {
        int downloadCount= 0;

        for(int x = 0; x < this.recordGroups.size(); x++) {

            CloudStorageRecordGroupInfo downloadingInfo = this.recordGroups.get(x);

            ArrayList<CloudStorageDownloadItem> tmpItems = (ArrayList<CloudStorageDownloadItem>) (ArrayList) downloadingInfo.getItemInfos();
            for (CloudStorageDownloadItem item : tmpItems) {
                if (item.isChecked()) {
                    downloadCount++;
                }
            }

        }

        return downloadCount;
    }

    //刷新列表
    private void refreshList(boolean isExitEditMode) {
        /* 删除数据数列后刷新页面数据 */
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            this.popupWindow.dismiss();
        }

        removeEmptyGroups();
        if (this.recordGroups == null || this.recordGroups.isEmpty()) {
            stickyHeader.bindGroup(null);
            setEditMode(false);
        } else {
            stickyHeader.bindGroup(this.recordGroups.get(0));
            if (isExitEditMode) {
                setEditMode(false);//退出编辑模式
            } else {
                setEditMode(editMode);
            }
        }
    }

    /**
     * Rebuilds recordGroups from the downloader. A LinkedHashMap keeps groups in the order their
     * status first appears in the returned list.
     */
    private void loadDownloadList() {
        this.recordGroups.clear();
        ArrayList<CloudStorageDownloadItem> items = appContext.downloaderGetCloudDownloadList();

        if (!items.isEmpty()) {
            // 按下载状态对录像进行分组
            LinkedHashMap<String, ArrayList<CloudStorageEvent>> lhmap = new LinkedHashMap<>();
            for (CloudStorageDownloadItem item : items) {
                String date = item.getStatusStr();
                if (lhmap.containsKey(date)) {
                    lhmap.get(date).add(item);
                } else {
                    ArrayList<CloudStorageEvent> events = new ArrayList<>();
                    events.add(item);
                    lhmap.put(date, events);
                }
            }

            // 添加分组信息
            if (!lhmap.isEmpty()) {
                Set<String> dates = lhmap.keySet();
                for (String date : dates) {
                    recordGroups.add(new CloudStorageRecordGroupInfo(date, lhmap.get(date)));
                }
            }

            // Same rule as addItemToStatusGroup: with two groups, the failed group goes second.
            if (this.recordGroups.size() == 2 && this.recordGroups.get(0).getDate().equals(this.getString(R.string.cloud_storage_download_FAIL))) {
                Collections.swap(this.recordGroups, 0, 1);
            }

            // The host's select button is enabled only when there is at least one item.
            if(this.getActivity() instanceof AlbumActivity) {
                ((AlbumActivity)this.getActivity()).updateSelectButton(true);
            }
        }
        else {
            if(this.getActivity() instanceof AlbumActivity) {
                ((AlbumActivity)this.getActivity()).updateSelectButton(false);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete_iv:
                // Delete in the edit bar removes checked items locally and in the downloader, then
                // leaves edit mode.
                deleteAllGroups(true, true);
                break;
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Data and adapter are built here, so a recreated view gets a new adapter and another
        // event registration and decode thread.
        rootView = inflater.inflate(R.layout.fragment_cloud_storage_downloading_list,
                container, false);

        initData();
        initView();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        appContext.unregisterEventListener(appEventHandler);

        if (gifDecodeThread != null) {
            // Pending decodes are dropped before the interrupt so the thread does not call back
            // into a destroyed fragment.
            gifDecodeThread.cancelPending();
            gifDecodeThread.interrupt();
            gifDecodeThread = null;
        }
        if (gifDecodeQueue != null) {
            gifDecodeQueue = null;
        }
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
    }

    /**
     * Checks or unchecks every item and notifies each row with the checked payload only. The
     * delete button is enabled when at least one item ends up checked.
     */
    public void setAllChecked(boolean isChecked) {
        CloudStorageDownloadItem item = null;
        for(CloudStorageRecordGroupInfo recordGroupInfo : this.recordGroups) {
            for(CloudStorageEvent events : recordGroupInfo.getItemInfos()) {

                item = (CloudStorageDownloadItem)events;
                item.setChecked(isChecked);
                int groupPos = recordGroups.indexOf(recordGroupInfo);
                int removePos = adapter.getGroupAdapterPosition(groupPos) + recordGroupInfo.getItemInfos().indexOf(events) + 1;
                adapter.notifyItemChanged(removePos, CloudStorageDownloadingListAdapter.PAYLOAD_CHECKED);
            }
        }

        rootView.findViewById(R.id.delete_iv).setEnabled(countCheckedItems() > 0);

    }

    /**
     * Applies edit mode to the adapter, the host activity and the delete bar. Leaving edit mode
     * clears every checked flag.
     */
    public void setEditMode(boolean isEditMode) {
        editMode = isEditMode;
        adapter.setEditMode(editMode);

        if (this.getActivity() instanceof AlbumActivity) {
            ((AlbumActivity)this.getActivity()).setEditMode(isEditMode);
        }
        rootView.findViewById(R.id.delete_layout).setVisibility(isEditMode ? View.VISIBLE : View.GONE);

        if (!editMode) {
            if (this.recordGroups.isEmpty()) {
                if(this.getActivity() instanceof AlbumActivity) {
                    ((AlbumActivity)this.getActivity()).updateSelectButton(false);
                }
            } else {
                if (this.getActivity() instanceof AlbumActivity) {
                    ((AlbumActivity)this.getActivity()).updateSelectButton(true);
                }
                for (CloudStorageRecordGroupInfo recordGroup : this.recordGroups) {
                    for (CloudStorageDownloadItem item : (ArrayList<CloudStorageDownloadItem>) (ArrayList) recordGroup.getItemInfos()) {
                        item.setChecked(false);
                    }
                }
            }
        }

        // The delete button is only ever disabled here, never enabled; it is enabled from
        // selection changes.
        int checkedNum = 0;
        if (editMode) {
            if (!this.recordGroups.isEmpty()) {
                for (CloudStorageRecordGroupInfo recordGroup : this.recordGroups) {
                    for (CloudStorageDownloadItem item : (ArrayList<CloudStorageDownloadItem>) (ArrayList) recordGroup.getItemInfos()) {
                        if (item.isChecked()) {
                            checkedNum++;
                        }
                    }
                }
            }
        }

        if (checkedNum == 0) {
            rootView.findViewById(R.id.delete_iv).setEnabled(false);
        }

        updateStickyHeader();

        // Rebinds all rows without a payload so every row redraws for the new mode.
        this.adapter.notifyItemRangeChanged(0, this.adapter.getItemCount());
    }

    @Override
    public void onItemSelected(CloudStorageRecordGroupInfo group, int position) {
        if (this.editMode) {
            CloudStorageDownloadItem item = (CloudStorageDownloadItem) group.getItemInfos().get(position);
            item.setChecked(!item.isChecked());
            ((AlbumActivity) this.getActivity()).setSelectAllChecked(allItemsChecked());
            ((AlbumActivity) this.getActivity()).setEditMode(editMode);
            rootView.findViewById(R.id.delete_iv).setEnabled(countCheckedItems() > 0);
            adapter.notifyItemChanged(adapter.getGroupAdapterPosition(recordGroups.indexOf(group)) + position + 1,
                    CloudStorageDownloadingListAdapter.PAYLOAD_CHECKED);
        }
    }

    @Override
    public void onItemAction(CloudStorageRecordGroupInfo group, int position) {
        if (!this.editMode) {
            if(position >= group.getItemInfos().size()) return;
            CloudStorageDownloadItem item = (CloudStorageDownloadItem)group.getItemInfos().get(position);
            ArrayList<CloudStorageDownloadItem> checkItems = new ArrayList<>();

            checkItems.add(item);
            //点击暂停或继续
            if (item.getStatus() == CloudStorageDownloadItem.STATUS_PAUSED || item.getStatus() == CloudStorageDownloadItem.STATUS_FAILED) {
                if (checkNetworkForDownload(checkItems, null, item)) {
                    reqDownloadForItem(checkItems, item);
                }
            }
            else if (item.getStatus() == CloudStorageDownloadItem.STATUS_DOWNLOADING || item.getStatus() == CloudStorageDownloadItem.STATUS_WAITING) {

                cancelReqId = appContext.downloaderCancelCloudVideoDownload(checkItems);
                if (cancelReqId >  0) {
                    this.showLoading("");
                    // The item shows as paused once the cancel request is accepted, before the
                    // reply arrives.
                    item.setStatus(CloudStorageDownloadItem.STATUS_PAUSED);
                }

                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), CloudStorageDownloadingListAdapter.PAYLOAD_STATUS);
                updateStickyHeader();
            }
        }
    }

    @Override
    public void onItemLongClick(View anchorView, final CloudStorageRecordGroupInfo group, final int position, int xPos, int yPos) {
        if (this.editMode) {
            return;
        }

        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popupwindow_delete_download_item, (ViewGroup) anchorView, false);

        View deleteView = contentView.findViewById(R.id.popup_window_download_item_delete);

        deleteView.setBackground(DeviceUtils.createRoundDrawable(
                getResources().getDimensionPixelOffset(R.dimen.devicelist_nvr_sticky_view_z),
                getResources().getColor(R.color.white)));

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is checked again because the list may have changed while the popup
                // was open. Marking the item checked routes it through the bulk delete, which also
                // deletes any item left checked.
                if (position < group.getItemInfos().size()) {
                    ((CloudStorageDownloadItem)group.getItemInfos().get(position)).setChecked(true);
                    deleteAllGroups(true, true);
                }

                CloudStorageDownloadingListFragment.this.popupWindow.dismiss();
            }
        });

        this.popupWindow = new ItemPopupWindow(getActivity(), contentView, anchorView, xPos, yPos);
    }

    @Override
    public void onStartAll(CloudStorageRecordGroupInfo group) {
        ArrayList<CloudStorageDownloadItem> checkItems = new ArrayList<>();

        for(CloudStorageDownloadItem item : (ArrayList<CloudStorageDownloadItem>) (ArrayList) group.getItemInfos()) {
            checkItems.add(item);
        }

        if (checkNetworkForDownload(checkItems, group, null)) {
            reqDownloadForGroup(checkItems, group);
        }
    }

    @Override
    public void onPauseAll(CloudStorageRecordGroupInfo group) {
        ArrayList<CloudStorageDownloadItem> checkItems = new ArrayList<>();
        for (CloudStorageDownloadItem item :
                (ArrayList<CloudStorageDownloadItem>) (ArrayList) group.getItemInfos()) {
            if (item.getStatus() == CloudStorageDownloadItem.STATUS_DOWNLOADING || item.getStatus() == CloudStorageDownloadItem.STATUS_WAITING) {

                checkItems.add(item);
            }
        }

        cancelReqId = appContext.downloaderCancelCloudVideoDownload(checkItems);
        if (cancelReqId >  0) {
            this.showLoading("");
            for(CloudStorageDownloadItem item: checkItems) {
                item.setStatus(CloudStorageDownloadItem.STATUS_PAUSED);
            }

            updateStickyHeader();
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), CloudStorageDownloadingListAdapter.PAYLOAD_STATUS);
        }
    }

    @Override
    public void onClearAll(CloudStorageRecordGroupInfo group) {
        int groupPos = this.recordGroups.indexOf(group);
        int startPos = this.adapter.getGroupAdapterPosition(groupPos);
        int removeNum = group.getItemInfos().size() + 1;

        for (CloudStorageDownloadItem item :
                (ArrayList<CloudStorageDownloadItem>) (ArrayList) group.getItemInfos()) {
            // Setting request ids to 0 stops later events from matching these items, and checking
            // them routes them through removeCheckedItems with cloud deletion.
            item.setReqID(0);
            item.setChecked(true);
        }

        removeCheckedItems(group, true);
        removeEmptyGroups();
        if (this.recordGroups == null || this.recordGroups.isEmpty()) {
            if (this.getActivity() instanceof AlbumActivity) {
                ((AlbumActivity)this.getActivity()).updateSelectButton(false);
            }
        } else {
            if (this.getActivity() instanceof AlbumActivity) {
                ((AlbumActivity)this.getActivity()).updateSelectButton(true);
            }
        }

        updateStickyHeader();

        // removeCheckedItems already notified each item removal, so only the header row of the
        // emptied group is notified here.
        this.adapter.notifyItemRemoved(startPos);
        this.adapter.notifyItemRangeChanged(startPos, this.adapter.getItemCount() - startPos);

        // Redundant after removeEmptyGroups, which already drops the emptied group.
        this.recordGroups.remove(group);
    }

    /**
     * reqRet[0] is the request id or an error code; reqRet[x + 1] is the per-item request id in
     * checkItems order. Ids are written back by index into the group, so checkItems must list the
     * group's items in the same order.
     */
    private void reqDownloadForGroup(ArrayList<CloudStorageDownloadItem> checkItems, CloudStorageRecordGroupInfo group) {
        int[] reqRet = appContext.downloaderReqCloudVideos(checkItems, 0);
        if (reqRet[0] > 0) {
            downloadReqId = reqRet[0];
            this.showLoading("");

            for (int x = 0; x < checkItems.size(); x++) {
                ((CloudStorageDownloadItem) this.recordGroups.get(this.recordGroups.indexOf(group)).getItemInfos().get(x)).setReqID(reqRet[x + 1]);
                ((CloudStorageDownloadItem) this.recordGroups.get(this.recordGroups.indexOf(group)).getItemInfos().get(x))
                        .setStatus(CloudStorageDownloadItem.STATUS_WAITING);
            }

            updateStickyHeader();
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), CloudStorageDownloadingListAdapter.PAYLOAD_STATUS);
        }
        else {
            downloadReqId = -1;
            // -23 is the downloader code that triggers the download-full dialog; other errors are
            // silent.
            if (reqRet[0] == -23) {
                showFullDialog();
            }
        }

    }

    /**
     * A single item is requested with its own module value, unlike the group request, which passes
     * 0.
     */
    private void reqDownloadForItem(ArrayList<CloudStorageDownloadItem> checkItems, CloudStorageDownloadItem item) {
        int[] reqRet = appContext.downloaderReqCloudVideos(checkItems, checkItems.get(0).getModule());

        if (reqRet[0] > 0) {
            downloadReqId = reqRet[0];
            this.showLoading("");
            item.setReqID(reqRet[1]);
            // A failed item is moved to the downloading group when restarted. A paused
            // item keeps its place and only its row status refreshes.
            if (item.getStatus() == CloudStorageDownloadItem.STATUS_FAILED) {
                item.setStatus(CloudStorageDownloadItem.STATUS_WAITING);
                addItemToStatusGroup(item,
                        IPCApplication.instance.getString(R.string.cloud_storage_downloading));
                adapter.notifyItemRangeChanged(0, adapter.getItemCount(), CloudStorageDownloadingListAdapter.PAYLOAD_STATUS);
                for (CloudStorageRecordGroupInfo groupInfo : this.recordGroups) {
                    adapter.expandGroup(this.recordGroups.indexOf(groupInfo));
                }
            }
            else {
                item.setStatus(CloudStorageDownloadItem.STATUS_WAITING);
                // Refreshes from the item's row to the end of the list.
                adapter.notifyItemRangeChanged(findPositionByReqId(reqRet[1]), adapter.getItemCount() - findPositionByReqId(reqRet[1]), CloudStorageDownloadingListAdapter.PAYLOAD_STATUS);
            }
            updateStickyHeader();
        }
        else {
            downloadReqId = -1;
            if (reqRet[0] == -23) {
                showFullDialog();
            }
        }
    }

    /**
     * Returns true when the event id matches an item's snapshot request; only param0 5 refreshes
     * that row's thumbnail.
     */
    private boolean handleSnapshotEvent(IPCAppEvent.AppEvent event) {
        for (int x = 0; x < this.recordGroups.size(); x++) {
            int groupPos = x;
            CloudStorageRecordGroupInfo groupInfo = this.recordGroups.get(x);

            for (int y = 0; y < groupInfo.getItemInfos().size(); y++) {

                CloudStorageDownloadItem item = (CloudStorageDownloadItem)groupInfo.getItemInfos().get(y);

                if (item.getSnapshotUrlReqID() == event.id) {
                    if (event.param0 == 5) {
                        adapter.notifyItemChanged(adapter.getGroupAdapterPosition(groupPos) + y + 1, CloudStorageDownloadingListAdapter.PAYLOAD_THUMBNAIL);
                    }

                    return true;

                }
            }
        }

        return false;
    }

    /**
     * param0 5 is completion, 6 is failure and 2 is progress, with param1 as the percentage.
     * Returns false when no item has this request id.
     */
    private boolean handleDownloadEvent(IPCAppEvent.AppEvent event) {
        CloudStorageDownloadItem targetItem = this.findItemByReqId(event.id);

        if (targetItem == null) return false;

        if (event.param0 == 5) {
            Logger.log(TAG, "download cloud video completed");
            // Looked up before removal, while the id still matches the item's row.
            int removePos = this.findPositionByReqId(event.id);

            // The completed item is removed from the list and also passed to the downloader for
            // deletion.
            deleteItemAndRefresh(targetItem, true, false);

            adapter.notifyItemRemoved(removePos);

            adapter.notifyItemRangeChanged(removePos, adapter.getItemCount() - removePos);
            updateStickyHeader();
        }
        else if (event.param0 == 6) {
            Logger.log(TAG, "download cloud video failed = " + event.param1 + " " + event.lparam);
            // lparam carries the error code; it is narrowed to int for the message lookup.
            targetItem.setErrorMsg(appContext.getErrorMessage((int) event.lparam));
            targetItem.setStatus(CloudStorageDownloadItem.STATUS_FAILED);
            // Moves the failed item into the failed group by copy, so the copy keeps the failed
            // status and the message.
            this.addItemToStatusGroup(targetItem,
                    IPCApplication.instance.getString(R.string.cloud_storage_download_FAIL));
            adapter.notifyItemRangeChanged(0, adapter.getItemCount(), CloudStorageDownloadingListAdapter.PAYLOAD_STATUS);
            for (CloudStorageRecordGroupInfo groupInfo : this.recordGroups) {
                adapter.expandGroup(this.recordGroups.indexOf(groupInfo));
            }
            updateStickyHeader();
        }
        else if(event.param0 == 2) {
            Logger.log(TAG, "downloading the cloud video");
            targetItem.setStatus(CloudStorageDownloadItem.STATUS_DOWNLOADING);
            targetItem.setPercent(event.param1);
            // The flat position ignores collapsed groups; every group is expanded right after, so
            // positions line up.
            adapter.notifyItemChanged(findRawPositionByReqId(event.id), CloudStorageDownloadingListAdapter.PAYLOAD_PROGRESS);
            for (CloudStorageRecordGroupInfo groupInfo : this.recordGroups) {
                adapter.expandGroup(this.recordGroups.indexOf(groupInfo));
            }

            updateStickyHeader();
        }

        return true;
    }

    /**
     * Returns true when the download may start now. With no network it shows a failure dialog. On
     * a non-mobile connection, unless a stored flag allows it, it asks first and starts the
     * request from the dialog's continue button; false is returned in both cases.
     */
    private boolean checkNetworkForDownload(final ArrayList<CloudStorageDownloadItem> checkItems,
                                            final CloudStorageRecordGroupInfo group,
                                            final CloudStorageDownloadItem item) {
        if (!DeviceUtils.isNetworkConnected(getActivity())) {
            TipsDialog tipsDialog = TipsDialog.newInstance(getActivity().getString(R.string.cloud_storage_download_FAIL),
                    getActivity().getString(R.string.cloud_storage_download_fail_reason),
                    false, false)
                    .setButton(2, getActivity().getString(R.string.common_known))
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int which, TipsDialog dialog) {
                            dialog.dismiss();
                        }
                    });
            tipsDialog.show(getParentFragmentManager(), TAG);
            return false;
        }
        else if (!DeviceUtils.isWifiConnected(getActivity())) {
            if (appContext.cloudStorageGetIfCanDownloadInMobileNetwork()) {
                return true;
            }
            else {
                TipsDialog dialog = TipsDialog.newInstance(getActivity().getString(R.string.cloud_storage_flow_tips_title),
                        getActivity().getString(R.string.cloud_storage_flow_tips_content),
                        false, false)
                        .setButton(1, getActivity().getString(R.string.common_cancel))
                        .setButton(2, getActivity().getString(R.string.common_continue))
                        .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                            @Override
                            public void onButtonClickListener(int which, TipsDialog dialog) {
                                if (which == 1) {
                                    ;
                                }
                                else if (which == 2) {
                                    // Continue stores the permission, so later downloads skip the
                                    // prompt.
                                    appContext.cloudStorageSetIfCanDownloadInMobileNetwork(true);
                                    if (group != null) {
                                        reqDownloadForGroup(checkItems, group);
                                    }
                                    else {
                                        reqDownloadForItem(checkItems, item);
                                    }
                                }
                                dialog.dismiss();
                            }
                        });
                dialog.show(getParentFragmentManager(), TAG);
            }
            return false;
        }

        return true;
    }

    @Override
    public void onGifDecoded(final GifDecodeBean gifDecodeBean) {
        // 通知主线程更新UI
        if (this.getActivity() != null) {
            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (gifDecodeBean != null && adapter != null) {
                        adapter.notifyItemChanged(gifDecodeBean.getCurrentPosition(), CloudStorageDownloadingListAdapter.PAYLOAD_THUMBNAIL);
                    }
                }
            });
        }
    }

    /**
     * Header view pinned above the list showing the group at the top. It reuses the adapter's
     * group view holder and binding.
     */
    class StickyHeader {
        final ViewGroup container;
        CloudStorageDownloadingListAdapter.GroupViewHolder headerHolder;
        /**
         * volatile, though all shown reads and writes happen on the main thread.
         */
        volatile CloudStorageRecordGroupInfo currentGroup;

        StickyHeader(ViewGroup container) {
            this.container = container;
            setupHeader();
        }

        private void setupHeader() {
            container.removeAllViews();
            headerHolder = null;
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            // The height is set before inflation so the header keeps a fixed size independent of
            // the inflated layout.
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.cloud_storage_sticky_header_height);
            LayoutInflater.from(getActivity()).inflate(R.layout.listitem_cloud_storage_downloading_title_item,
                    container);
            container.setLayoutParams(layoutParams);

            headerHolder = new CloudStorageDownloadingListAdapter.GroupViewHolder(container);
            // All groups start expanded so the header can show from the first bind.
            for(int x = 0; x < recordGroups.size(); x++) {
                adapter.expandGroup(x);
            }
            if (recordGroups.size() > 0) {
                bindGroup(recordGroups.get(0));
            }
        }

        /**
         * Hides the header for a null or empty group. Re-binding the same group only refreshes or
         * toggles visibility depending on whether the group is expanded; a new group is bound and
         * shown only when it is expandable and expanded.
         */
        public void bindGroup(CloudStorageRecordGroupInfo group) {

            if (group == null || group.getItemInfos() == null || group.getItemInfos().isEmpty()) {
                container.setVisibility(View.GONE);
                this.currentGroup = null;
                return;
            }

            if (group == currentGroup) {
                if (!currentGroup.isExpandable()) {
                    return;
                } else {
                    if (headerHolder == null) {
                        return;
                    } else {
                        if (container.getVisibility() == View.VISIBLE) {
                            if (!adapter.isGroupExpanded(recordGroups.indexOf(currentGroup))) {
                                container.setVisibility(View.GONE);
                            } else {
                                CloudStorageDownloadingListAdapter.bindGroup(headerHolder, editMode, currentGroup, CloudStorageDownloadingListFragment.this);
                            }

                        } else {
                            if (!adapter.isGroupExpanded(recordGroups.indexOf(currentGroup))) {
                                return;
                            }
                            CloudStorageDownloadingListAdapter.bindGroup(headerHolder, editMode, currentGroup, CloudStorageDownloadingListFragment.this);
                            container.setVisibility(View.VISIBLE);
                            ViewCompat.setTranslationZ(container, getResources().getDimensionPixelSize(R.dimen.devicelist_nvr_sticky_view_z));
                        }
                    }
                }

            } else {
                currentGroup = group;
                if (headerHolder == null) {
                    return;
                }
                if (currentGroup.isExpandable()) {
                    CloudStorageDownloadingListAdapter.bindGroup(headerHolder, editMode, currentGroup, CloudStorageDownloadingListFragment.this);
                    container.setVisibility(adapter.isGroupExpanded(recordGroups.indexOf(group)) ? View.VISIBLE : View.GONE);
                    ViewCompat.setTranslationZ(container, getResources().getDimensionPixelSize(R.dimen.devicelist_nvr_sticky_view_z));
                } else {
                    container.setVisibility(View.GONE);
                }
            }
        }
    }

}
