package com.jaltatia.ipc.ui.devicelist;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.device.DeviceUtils;
import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.account.AccountLoginActivity;
import com.jaltatia.ipc.ui.devicegroup.GroupSelectCameraActivity;
import com.jaltatia.ipc.util.PresenterProvider;

import java.util.ArrayList;
import java.util.List;

public class DeviceListViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private int currentPage;
    private boolean hideHeader = true;
    private List<GroupBean> groups;
    private SparseArray<View> pageViews;
    private SparseArray<List<DeviceBean>> cachedDeviceLists;
    private IPCAppContext appContext;
    private int listMode;
    private boolean refreshing = false;
    private Fragment fragment;
    private DeviceListAdapter.DeviceItemListener adapterListener;
    private DeviceGridAdapter.DeviceGridListener adapterCallback;
    private ViewProducer headerProducer;
    private ViewProducer footProducer;
    private DeviceDataSource deviceManager;
    private PageSelectedListener pageSelectedListener;
    private LoadRequestListener loadRequestListener;

    public DeviceListViewPagerAdapter(List<GroupBean> groups, Fragment fragment) {
        this.groups = groups;
        this.fragment = fragment;
        deviceManager = PresenterProvider.getDeviceListPresenter();
        pageViews = new SparseArray<>();
        cachedDeviceLists = new SparseArray<>();
        appContext = IPCApplication.instance.getAppContext();
        currentPage = 0;
        initProducers();
    }

    @Override
    public int getCount() {
        // With no groups a single page is reported, which instantiateItem fills with the offline
        // login view.
        return groups == null ? 1 : groups.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // groups is null when signed out; this page is not stored in pageViews, so the page
        // helpers find nothing for it.
        if (groups == null) {
            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.layout_devicelist_empty_view_offline, container, false);
            container.addView(view);
            View login = view.findViewById(R.id.devicelist_empty_view_offline_login_tv);
            login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The hosting fragment's activity receives the login result under this request
                    // code.
                    AccountLoginActivity.startForResult(fragment.getActivity(), DeviceListFragment.REQUEST_LOGIN);
                }
            });
            return view;
        }
        View view;
        // Page views are kept in pageViews for reuse; destroyItem only detaches them, so a page
        // that returns keeps its views and scroll state and is just rebound.
        if (pageViews.get(position) != null) {
            view = pageViews.get(position);
        } else {
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_device_list_view_pager_item, container, false);
            pageViews.put(position, view);
            initRefreshLayout(view);
            initRecyclerView(view, position);
        }
        Logger.debug("DeviceListFragment", "instantiateItem : " + refreshing + "-" + position + "-" + groups.get(position));
        bindDeviceList(listMode, view, position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged, such as from setGroups, destroy and
        // re-instantiate every page, so each one is rebound.
        return POSITION_NONE;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Logger.debug("DeviceListFragment", "onPageSelected:" + position);
        currentPage = position;
        if (pageSelectedListener != null) {
            pageSelectedListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void initProducers() {
        footProducer = new ViewProducer() {
            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
                return new ViewProducer.DefaultFootViewHolder(
                        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_devicelist_foot_view, viewGroup, false));
            }

            @Override
            public void releaseViewHolder(RecyclerView.ViewHolder holder) {
            }
        };

        headerProducer = new ViewProducer() {

            @Override
            public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
                return new ViewProducer.DefaultHeaderViewHolder(
                        LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_devicelist_header_view, viewGroup, false));
            }

            @Override
            public void releaseViewHolder(RecyclerView.ViewHolder holder) {
            }
        };
    }

    /**
     * Only the current page and its neighbours are updated, as those are the ones ViewPager keeps
     * attached by default.
     */
    public void updateNearbyStickyViews(boolean forcePreview) {
        if (groups == null) {
            return;
        }
        updateStickyView(forcePreview, currentPage);
        if (currentPage - 1 >= 0) {
            updateStickyView(forcePreview, currentPage - 1);
        }
        if (currentPage + 1 < groups.size()) {
            updateStickyView(forcePreview, currentPage + 1);
        }
    }

    public List<DeviceBean> getCurrentDeviceList() {
        RecyclerView recyclerview = getRecyclerView(currentPage);
        if (recyclerview == null) {
            return new ArrayList<>();
        }
        // The tag is the list bindDeviceList attached, so callers get the live list, not a copy.
        return (List<DeviceBean>) recyclerview.getTag();
    }

    public void reloadCurrentPage() {
        // Nothing is reloaded while the loading task for list 0 is running or the current group is
        // still loading.
        if (appContext.devGetLoadListTaskID(0) > 0 || groups.get(currentPage).isLoading()) {
            return;
        }
        RecyclerView rv = getRecyclerView(currentPage);
        if (rv == null) {
            return;
        }
        RecyclerView.Adapter adapter = rv.getAdapter();
        List<DeviceBean> list = getCurrentDeviceList();
        // The shared list is refilled in place so the adapter, which holds the same instance, sees
        // the new data.
        list.clear();
        list.addAll(deviceManager.devGetGroupDeviceListForMainActivity(groups.get(currentPage).getId()));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    public void setGroups(List<GroupBean> groups, int listMode) {
        this.groups = groups;
        this.listMode = listMode;
        notifyDataSetChanged();
    }

    private RecyclerView getRecyclerView(int pageIndex) {
        if (pageViews.get(pageIndex) == null) {
            return null;
        }
        return (RecyclerView) pageViews.get(pageIndex).findViewById(R.id.fragment_devicelist_recyclerview);
    }

    public void setPageSelectedListener(PageSelectedListener pageSelectedListener) {
        this.pageSelectedListener = pageSelectedListener;
    }

    public void setLoadRequestListener(LoadRequestListener loadRequestListener) {
        this.loadRequestListener = loadRequestListener;
    }

    public interface PageSelectedListener {
        void onPageSelected(int index);
    }

    public interface LoadRequestListener {
        void onLoadRequested(int taskId);
    }

    public void refreshCurrentAdapter() {
        RecyclerView rv = getRecyclerView(currentPage);
        if (rv == null) {
            return;
        }
        RecyclerView.Adapter adapter = rv.getAdapter();
        if (adapter == null) {
            return;
        }
        switch (listMode) {
            case 1:
                ((DeviceListAdapter) adapter).dismissPopups();
                break;
            case 2:
                ((DeviceGridAdapter) adapter).dismissPopups();
                break;
        }
    }

    public void setAdapterListener(DeviceListAdapter.DeviceItemListener adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void setAdapterCallback(DeviceGridAdapter.DeviceGridListener adapterCallback) {
        this.adapterCallback = adapterCallback;
    }

    /**
     * Refresh layouts are told to finish only when refreshing turns false; setting true changes
     * only the flag.
     */
    public void setRefreshing(boolean refreshingStatus) {
        if (groups == null) {
            return;
        }
        refreshing = refreshingStatus;
        SmartRefreshLayout smartRefreshLayout = getRefreshLayout(currentPage);
        if (smartRefreshLayout != null && !refreshing) {
            smartRefreshLayout.finishRefresh();
        }

        if (currentPage - 1 >= 0) {
            smartRefreshLayout = getRefreshLayout(currentPage - 1);
            if (smartRefreshLayout != null && !refreshing) {
                smartRefreshLayout.finishRefresh();
            }
        }
        if (currentPage + 1 < groups.size()) {
            smartRefreshLayout = getRefreshLayout(currentPage + 1);
            if (smartRefreshLayout != null && !refreshing) {
                smartRefreshLayout.finishRefresh();
            }
        }
    }

    private SmartRefreshLayout getRefreshLayout(int pageIndex) {
        if (pageViews.get(pageIndex) == null) {
            Logger.debug("DeviceListFragment", "getRefreshLayout " + pageIndex + " null");
            return null;
        }
        Logger.debug("DeviceListFragment", "getRefreshLayout " + pageIndex + " successfully");
        return (SmartRefreshLayout) pageViews.get(pageIndex).findViewById(R.id.fragment_devicelist_refresh_layout);
    }

    private ViewProducer createEmptyProducer(int groupIndex) {
        return new EmptyViewProducer(groupIndex);
    }

    public void setListMode(int listMode) {
        if (groups == null) {
            return;
        }
        if (this.listMode != listMode) {
            this.listMode = listMode;
            // pageViews.get may return null for a page never created, which bindDeviceList
            // ignores.
            bindDeviceList(this.listMode, pageViews.get(currentPage), currentPage);
            if (currentPage - 1 >= 0) {
                bindDeviceList(this.listMode, pageViews.get(currentPage - 1), currentPage - 1);

            }
            if (currentPage + 1 < groups.size()) {
                bindDeviceList(this.listMode, pageViews.get(currentPage + 1), currentPage + 1);

            }
        }
    }

    public void notifyItemsChanged(Object payload) {
        RecyclerView rv = getRecyclerView(currentPage);
        if (rv == null) {
            return;
        }
        RecyclerView.Adapter adapter = rv.getAdapter();
        if (adapter == null) {
            return;
        }
        adapter.notifyItemRangeChanged(0, adapter.getItemCount(), payload);
    }

    public void updateDeviceMessagePush(DeviceBean relatedDevice) {
        RecyclerView rv = getRecyclerView(currentPage);
        if (rv == null) {
            return;
        }
        RecyclerView.Adapter adapter = rv.getAdapter();
        if (adapter == null) {
            return;
        }
        List<DeviceBean> list = (List<DeviceBean>) rv.getTag();
        if (relatedDevice != null) {
            // The push flag is toggled before the adapter is updated, so the adapters see the new
            // state.
            relatedDevice.setMessagePushOn(!relatedDevice.isMessagePushOn());
            // A device not in the current page's list gives -1, and then no row is refreshed, but
            // the alarm state is still updated.
            int index = list.indexOf(relatedDevice);
            switch (listMode) {
                case 1:
                    DeviceListAdapter listAdapter = (DeviceListAdapter) adapter;
                    listAdapter.updateAlarmState(relatedDevice.isMessagePushOn());
                    if (index >= 0) {
                        int pos = listAdapter.getGroupAdapterPosition(index);
                        listAdapter.notifyItemChanged(pos);
                    }
                    break;
                case 2:
                    DeviceGridAdapter gridAdapter = (DeviceGridAdapter) adapter;
                    gridAdapter.updateAlarmState(relatedDevice.isMessagePushOn());
                    if (index >= 0) {
                        int pos = gridAdapter.toAdapterPosition(index);
                        gridAdapter.notifyItemChanged(pos);
                    }
                    break;
            }
        } else {
            Logger.error("DeviceListFragment", "Error!Could not find related DeviceBean.");
        }
    }

    public void updateChannelMessagePush(ChannelBean relatedChannel) {
        RecyclerView rv = getRecyclerView(currentPage);
        if (rv == null) {
            return;
        }
        RecyclerView.Adapter adapter = rv.getAdapter();
        if (adapter == null) {
            return;
        }
        List<DeviceBean> list = (List<DeviceBean>) rv.getTag();
        if (relatedChannel != null) {
            // Only list mode updates channel rows; in grid mode the flag is toggled but nothing is
            // redrawn.
            boolean messagePush = !relatedChannel.getChannelMessagePushStatus();
            relatedChannel.setChannelMessagePushStatus(messagePush);
            switch (listMode) {
                case 1:
                    DeviceListAdapter listAdapter = (DeviceListAdapter) adapter;
                    int index = list.indexOf(relatedChannel.getRelatedDevice());
                    if (index >= 0) {
                        // channel rows follow their device row
                        int pos = listAdapter.getGroupAdapterPosition(index) + relatedChannel.getRelatedDevice().getChannelList().indexOf(relatedChannel) + 1;
                        listAdapter.notifyItemChanged(pos);
                    }
                    if (listAdapter != null) {
                        listAdapter.updateAlarmState(messagePush);
                    }
                    break;
            }
        } else {
            Logger.error("DeviceListFragment", "Error!Could not find related ChannelBean.");
        }
    }

    public void clearDeviceCache() {
        cachedDeviceLists.clear();
    }

    private class EmptyViewProducer implements ViewProducer {
        int groupIndex;

        EmptyViewProducer(int groupIndex) {
            this.groupIndex = groupIndex;
        }

        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_devicelist_empty_view, viewGroup, false);
            ViewGroup.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(layoutParams);
            return new ViewProducer.DefaultEmptyViewHolder(view);
        }

        @Override
        public void releaseViewHolder(RecyclerView.ViewHolder holder) {
            View groupView = holder.itemView.findViewById(R.id.devicelist_empty_view_online_group);
            View defaultView = holder.itemView.findViewById(R.id.devicelist_empty_view_online_default_only);
            ViewUtils.setVisibility(View.GONE, new View[]{groupView, defaultView});

            // The group prompt with an add button appears only if list 0 has devices; otherwise
            // the default empty view is shown.
            if (appContext.devGetDeviceList(0).size() > 0) {
                groupView.setVisibility(View.VISIBLE);
                View addDevice = groupView.findViewById(R.id.devicelist_empty_view_online_group_add_device_tv);
                addDevice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // groupIndex is fixed when this producer is created, so it names the
                        // page's group as of that bind.
                        GroupSelectCameraActivity.startAddCameraFromFragment(fragment, groups.get(groupIndex).getId());
                    }
                });
            } else {
                defaultView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateStickyView(boolean forcePreview, int pageIndex) {
        long startTime = System.currentTimeMillis();
        RecyclerView rv = getRecyclerView(pageIndex);
        if (rv == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) rv.getLayoutManager();
        RecyclerView.Adapter adapter = rv.getAdapter();
        if (layoutManager == null || adapter == null) {
            return;
        }
        // The adapter can lag behind listMode between setListMode and the next bind; casting it
        // below without this check would throw ClassCastException.
        if (listMode == 1 && !(adapter instanceof DeviceListAdapter) ||
                listMode == 2 && !(adapter instanceof DeviceGridAdapter)) {
            Logger.error("DeviceListFragment", "updateStickyView listMode not fit the AdapterType");
            return;
        }
        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        // The page view's tag is the DeviceListStickyHeader set in initRecyclerView, so this cast
        // holds for any page that went through instantiateItem.
        DeviceListStickyHeader headerView = (DeviceListStickyHeader) pageViews.get(pageIndex).getTag();
        List<DeviceBean> list = headerView.getBeans();
        switch (listMode) {
            case 1:
                DeviceListAdapter listAdapter = (DeviceListAdapter) adapter;
                int groupIndex = listAdapter.resolvePositions(firstPosition)[0];
                if (groupIndex < 0 || groupIndex >= list.size()) {
                    headerView.updateStickyHeader(null, forcePreview);
                    return;
                }
                headerView.updateStickyHeader(list.get(groupIndex), forcePreview);
                if (lastPosition != firstPosition) {
                    int firstPositionNext = listAdapter.resolvePositions(firstPosition + 1)[0];
                    // push the sticky header up when the next device group reaches it
                    if (firstPositionNext != groupIndex) {
                        View firstChildRv = layoutManager.findViewByPosition(firstPosition + 1);
                        if (firstChildRv != null) {
                            // deltaY is negative once the next group's top rises into the header;
                            // e.g. header height 120 and next top 80 gives -40, shifting the
                            // header up 40 px, while min(0, ...) keeps it from moving down.
                            int deltaY = firstChildRv.getTop() - headerView.getContainer().getHeight();
                            headerView.getContainer().setTranslationY(Math.min(0, deltaY));
                        }
                    } else {
                        headerView.getContainer().setTranslationY(0);
                    }
                } else {
                    headerView.getContainer().setTranslationY(0);
                }
                break;
            case 2:
                DeviceGridAdapter gridAdapter = (DeviceGridAdapter) adapter;
                int index = gridAdapter.toDataIndex(firstPosition);
                if (index < 0 || index >= list.size()) {
                    headerView.updateStickyHeader(null, forcePreview);
                    return;
                }
                headerView.updateStickyHeader(list.get(index), forcePreview);
                if (lastPosition != firstPosition) {
                    // In grid mode every following item triggers the push, unlike list mode, which
                    // first checks that the next position starts a new group.
                    View firstChildRv = layoutManager.findViewByPosition(firstPosition + 1);
                    if (firstChildRv != null) {
                        // The decoration at index 0 is the grid divider added by bindDeviceList in
                        // mode 2, so the divider gap is also subtracted before pushing the header
                        // up.
                        int divHeight = ((DeviceListItemDecoration) rv.getItemDecorationAt(0)).getDividerHeight();
                        int deltaY = firstChildRv.getTop() - headerView.getContainer().getHeight() - divHeight;
                        headerView.getContainer().setTranslationY(Math.min(0, deltaY));
                    }
                } else {
                    headerView.getContainer().setTranslationY(0);
                }
                break;
        }
        long endTime = System.currentTimeMillis();
        Logger.debug("DeviceListFragment", "updateStickyView cost:" + (endTime - startTime));
    }

    private void bindDeviceList(int listMode, View pageView, int pageIndex) {
        if (pageView == null) {
            return;
        }
        RecyclerView recyclerview = pageView.findViewById(R.id.fragment_devicelist_recyclerview);
        List<DeviceBean> beans;
        // The recycler view's tag holds the one list instance shared with the adapter and sticky
        // header; it is cleared and refilled in place rather than replaced, so both keep seeing
        // current data.
        if (recyclerview.getTag() == null) {
            beans = new ArrayList<>();
            recyclerview.setTag(beans);
        } else {
            beans = (List<DeviceBean>) recyclerview.getTag();
            beans.clear();
        }
        long startTime = System.currentTimeMillis();
        // While a group is loading, the last list fetched for that page is shown instead of
        // querying the presenter, so the page does not blank out mid-load.
        if (groups.get(pageIndex).isLoading()) {
            Logger.debug("DeviceListFragment", "onDeviceListViewChange loading:" + pageIndex);
            if (cachedDeviceLists.get(pageIndex) != null) {
                beans.addAll(cachedDeviceLists.get(pageIndex));
            }
        } else {
            Logger.debug("DeviceListFragment", "devGetGroupDeviceListForMainActivity:" + pageIndex);
            ArrayList<DeviceBean> nativeBeans;
            nativeBeans = deviceManager.devGetGroupDeviceListForMainActivity(groups.get(pageIndex).getId());
            long endTime = System.currentTimeMillis();
            Logger.debug("DeviceListFragment", "onDeviceListViewChange native cost:" + (endTime - startTime));

            // Each fresh fetch replaces the cached list for this page, which is what a later
            // loading-state bind falls back to.
            cachedDeviceLists.put(pageIndex, nativeBeans);
            beans.addAll(nativeBeans);
        }
        long endTime = System.currentTimeMillis();
        Logger.debug("DeviceListFragment", "onDeviceListViewChange cost:" + (endTime - startTime));
        Logger.debug("DeviceListFragment", "onDeviceListViewChange " + pageIndex + " size:" + beans.size());
        RecyclerView.Adapter adapter = recyclerview.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        ImageView emptyView = pageView.findViewById(R.id.fragment_devicelist_loading);
        // The spinner shows only when a load is in progress and nothing is cached to show; with
        // data present the list is drawn instead, and no adapter is created while the spinner is
        // up.
        if ((refreshing || groups.get(pageIndex).isLoading()) && beans.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(pageView.getContext(), R.anim.device_list_loading);
            animation.setInterpolator(new LinearInterpolator());
            emptyView.setAnimation(animation);
            animation.start();
        } else {
            Animation animation;
            if ((animation = emptyView.getAnimation()) != null) {
                animation.cancel();
                emptyView.setAnimation(null);
            }
            emptyView.setVisibility(View.GONE);
            // An adapter of the other mode is dropped here so that a matching one is built and set
            // below.
            if (adapter != null && this.isAdapterTypeMismatch(listMode, adapter)) {
                adapter = null;
            }
            if (adapter == null) {
                switch (listMode) {
                    case 1:
                        DeviceListAdapter listAdapter = new DeviceListAdapter(beans, adapterListener, adapterCallback);
                        adapter = listAdapter;
                        listAdapter.setEmptyViewProducer(createEmptyProducer(pageIndex));
                        listAdapter.setFooterViewProducer(footProducer);
                        // List mode uses no divider, so a grid decoration left from a previous
                        // mode is removed; only index 0 is ever added.
                        if (recyclerview.getItemDecorationCount() > 0) {
                            recyclerview.removeItemDecorationAt(0);
                        }
                        break;
                    case 2:
                        DeviceGridAdapter gridAdapter = new DeviceGridAdapter(beans, adapterCallback, adapterListener);
                        adapter = gridAdapter;
                        gridAdapter.setEmptyViewProducer(createEmptyProducer(pageIndex));
                        // hideHeader starts true and is not changed here, so grid adapters get no
                        // header producer.
                        gridAdapter.setHeaderViewProducer(!hideHeader ? headerProducer : null);
                        if (recyclerview.getItemDecorationCount() > 0) {
                            recyclerview.removeItemDecorationAt(0);
                        }
                        recyclerview.addItemDecoration(new
                                DeviceListItemDecoration(recyclerview.getResources().getDrawable(R.drawable.divider_devicelist_grid),
                                0, DeviceUtils.dpToPx(96, recyclerview.getContext())));
                        break;
                }
                Logger.debug("DeviceListFragment", "onDeviceListViewChange setAdapter");
                recyclerview.setAdapter(adapter);
            }
            // The tag is null only if initRecyclerView has not run for this view.
            if (pageView.getTag() != null) {
                DeviceListStickyHeader headerView = (DeviceListStickyHeader) pageViews.get(pageIndex).getTag();
                headerView.bind(listMode, beans, adapter, adapterListener, adapterCallback);
            }
        }
    }

    private boolean isAdapterTypeMismatch(int listMode, RecyclerView.Adapter adapter) {
        return listMode != 1 && adapter instanceof DeviceListAdapter ||
                listMode != 2 && adapter instanceof DeviceGridAdapter;
    }

    private void initRefreshLayout(View pageView) {
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) pageView.findViewById(R.id.fragment_devicelist_refresh_layout);
        refreshLayout.setRefreshHeader(new DeviceListRefreshHeader(pageView.getContext()));
        refreshLayout.setOnRefreshListener(new com.scwang.smart.refresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                SmartRefreshLayout srl = (SmartRefreshLayout) refreshLayout;
                // A pull while a refresh is pending is ignored; refreshing is set true below and
                // cleared by setRefreshing(false).
                if (refreshing) {
                    return;
                }
                if (!appContext.appIsLogin()) {
                    // When signed out the pull is ended at once and no load is requested.
                    srl.finishRefresh();
                    return;
                }
                // The current page's group is used, not the page that owns this layout; only the
                // visible page can be pulled.
                GroupBean group = groups.get(currentPage);
                if (group != null && !group.isLoading()) {
                    refreshing = true;
                    // The task id is handed to the listener so it can match the load-finished
                    // result.
                    int taskId = deviceManager.devReqLoadList(0, true, group.getId());
                    if (loadRequestListener != null) {
                        loadRequestListener.onLoadRequested(taskId);
                    }
                }
            }
        });
    }

    private void initRecyclerView(View pageView, final int pageIndex) {
        RecyclerView recyclerview = pageView.findViewById(R.id.fragment_devicelist_recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(pageView.getContext()));
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll step recomputes the header for this page; pageIndex is captured
                // once, and views are never reassigned to other positions.
                updateStickyView(false, pageIndex);
            }
        });
        DeviceListStickyHeader header = new DeviceListStickyHeader((ViewGroup) pageView.findViewById(R.id.fragment_devicelist_recyclerview_stick_header));
        header.setListener(new DeviceListStickyHeader.StickyHeaderListener() {
            @Override
            public void onItemClicked(DeviceBean beanInStickyHeader) {
                if (fragment instanceof DeviceListFragment) {
                    ((DeviceListFragment) fragment).startPreview(beanInStickyHeader, null);
                }
            }

            @Override
            public void onStickyToggled() {
                updateStickyView(false, pageIndex);
            }
        });
        // Storing the header as the page view's tag is what updateStickyView and bindDeviceList
        // read back.
        pageView.setTag(header);
    }
}
