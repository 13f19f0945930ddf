package com.jaltatia.ipc.ui.cloudstorage.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TPRecycleViewLoadMore;
import com.jaltatia.ipc.core.IPCAppContext;

import java.util.ArrayList;

/**
 * Base for the order-list tabs. A subclass fills orderType and requestType in initData, after
 * super.initData. Rows are filtered by orderType from the shared order list held by appContext.
 */
public class OrderBaseFragment extends BaseFragment implements OrderListAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, TPRecycleViewLoadMore.LoadMoreListener, OrderActivity.TabListener, OrderListAdapter.OnDeleteListener {

    protected IPCAppContext appContext;
    protected SwipeRefreshLayout refreshLayout;
    protected TPRecycleViewLoadMore recyclerView;
    protected OrderListAdapter adapter;
    protected LinearLayout emptyLayout;
    protected ArrayList<CloudStorageOrderBean> orders;
    OrderActivity orderActivity;
    /**
     * Each request id is compared with the ids of incoming events, so only replies to this
     * fragment's own calls are handled. A negative id means the request was never issued.
     */
    private int updateRequestId;
    /**
     * This is the row last touched by a delete or a click. removeSelectedOrder acts on this same
     * index later, so it must still point at that row when the reply arrives.
     */
    protected int position;
    private int loadMoreRequestId;
    /**
     * This is true only while a swipe-to-refresh is running. It decides between the swipe spinner
     * and the loading dialog, and whether pull-to-load is turned back on.
     */
    private boolean isRefreshing;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void onDestroy() {
        appContext.unregisterEventListener(eventHandler);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_complete, container, false);
        initView(view);
        return view;
    }

    protected int requestType;
    protected CloudStorageOrderBean.OrderType orderType;


    /**
     * This runs from onCreate, so it must come before initView. The adapter and listener need to
     * exist before the view binds them.
     */
    protected void initData() {
        orders = new ArrayList<>();
        // This cast assumes the host is always OrderActivity. Any other host fails here with
        // ClassCastException.
        appContext = ((OrderActivity) getActivity()).getAppContext();
        appContext.registerEventListener(eventHandler);
        isRefreshing = false;
        orderActivity = (OrderActivity) getActivity();
        adapter = new OrderListAdapter(getActivity(), orders, this);
        adapter.setDeleteListener(this);
    }


    @Override
    public void onDelete(int position) {
        this.position = position;
        //调用删除订单接口
        updateOrderState();
    }

    /**
     * The request sends a one-item list with state 140, the same state the detail screen uses for
     * delete. A negative id means the request was rejected up front, so no spinner is shown and no
     * reply will come.
     */
    private void updateOrderState() {
        ArrayList<CloudStorageOrderBean> orderList = new ArrayList<>();
        orderList.add(orders.get(position));
        updateRequestId = appContext.cloudStorageReqUpdateOrdersState(orderList, 140);
        if (updateRequestId < 0) {
            showToast(appContext.getErrorMessage(updateRequestId));
        } else {
            showLoading(null);
        }

    }


    private void initView(View rootView) {
        recyclerView = (TPRecycleViewLoadMore) rootView.findViewById(R.id.order_complete_recyclerview);
        recyclerView.setAdapter(adapter);
        recyclerView.setPullLoadEnable(true);
        recyclerView.setRecyclerListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.no_order_layout);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.order_swiperefreshlayout);
        refreshLayout.setColorSchemeResources(R.color.theme_highlight_on_bright_bg);
        refreshLayout.setOnRefreshListener(this);
        // This runs before any request finishes, so a new tab starts out showing the empty
        // placeholder.
        if (orders.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
        // This covers a refresh that was asked for while this tab's view did not exist yet. It
        // runs only if the pending type is this tab's type, and the flag is cleared so it runs
        // once.
        if (orderActivity.isPendingRefresh() && orderActivity.getOrderType() == orderType) {
            onTabActivated();
            orderActivity.setPendingRefresh(false);
        }
    }

    @Override
    public void onLoadMore() {
        // Swipe-refresh is blocked while a page loads, so the two requests cannot overlap.
        // finishLoading turns it back on.
        refreshLayout.setEnabled(false);
        requestMoreOrders();
    }

    @Override
    public void onItemClick(int position) {
        this.position = position;
        OrderDetailActivity.start(getActivity(), orders.get(position).getOrderID(), ((OrderActivity) getActivity()).resultCode);
    }


    @Override
    public void onRefresh() {
        isRefreshing = true;
        emptyLayout.setVisibility(View.GONE);
        requestRefreshOrders();
        // Pull-to-load stays off during a swipe refresh. finishRefresh turns it back on only when
        // isRefreshing is set.
        recyclerView.setPullLoadEnable(false);
    }


    @Override
    public void onTabActivated() {
        emptyLayout.setVisibility(View.GONE);
        requestRefreshOrders();
    }


    private int refreshRequestId;


    /**
     * Edit mode is on while the request is in flight. Each finish path turns it off. On success
     * the list is cleared at once, so old rows do not show until the reply.
     */
    protected void requestRefreshOrders() {
        adapter.setEditMode(true);
        refreshRequestId = appContext.cloudStorageReqGetOrders(requestType, true);
        if (refreshRequestId < 0) {
            finishRefresh();
            showToast(appContext.getErrorMessage(refreshRequestId));
        } else {
            orders.clear();
            adapter.notifyDataSetChanged();
            emptyLayout.setVisibility(View.GONE);
            // A swipe already has its own spinner, so the loading dialog appears only for
            // tab-driven refreshes.
            if (!isRefreshing) {
                showLoading(null);
            }
        }
    }


    protected void requestMoreOrders() {
        adapter.setEditMode(true);
        loadMoreRequestId = appContext.cloudStorageReqGetOrders(requestType, false);
        if (loadMoreRequestId < 0) {
            finishLoading();
            showToast(appContext.getErrorMessage(loadMoreRequestId));
        }
    }


    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == refreshRequestId) {
                onRefreshOrdersEvent(event);
            } else if (event.id == loadMoreRequestId) {
                onLoadMoreOrdersEvent(event);
            } else if (event.id == updateRequestId) {
                onUpdateOrderEvent(event);
            }
        }
    };

    private void finishLoading() {
        refreshLayout.setEnabled(true);
        recyclerView.stopLoading();
        adapter.setEditMode(false);
    }

    private void finishRefresh() {
        if (isRefreshing) {
            recyclerView.setPullLoadEnable(true);
            refreshLayout.setRefreshing(false);
        }
        adapter.setEditMode(false);
    }


    private void onUpdateOrderEvent(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            removeSelectedOrder();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * The list is rebuilt from the whole cached list, not appended. This relies on appContext
     * holding every page fetched so far.
     */
    private void onLoadMoreOrdersEvent(IPCAppEvent.AppEvent event) {
        finishLoading();
        if (event.param0 == 0) {
            orders.clear();
            ArrayList<CloudStorageOrderBean> list = appContext.cloudStorageGetOrderList();
            for (CloudStorageOrderBean bean : list) {
                if (bean.getOrderType() == orderType) {
                    orders.add(bean);
                }
            }
            adapter.notifyDataSetChanged();

        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
        adapter.setEditMode(false);
    }

    public void removeSelectedOrder() {
        // This guards against a stale index, such as a list that was refreshed while the delete
        // was in flight.
        if (position >= orders.size()) {
            return;
        }
        orders.remove(position);
        adapter.notifyItemRemoved(position);
        // The rows after the removed one have moved up by one. For example, with 5 rows left after
        // removing index 2, rows 2 to 4 are rebound, so stored positions stay correct.
        adapter.notifyItemRangeChanged(position, orders.size() - position);
        if (orders.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onRefreshOrdersEvent(IPCAppEvent.AppEvent event) {
        // finishRefresh reads isRefreshing, so it must run before the flag is reset below.
        finishRefresh();
        if (!isRefreshing) {
            dismissLoading();
        } else {
            isRefreshing = false;
        }
        if (event.param0 == 0) {
            orders.clear();
            ArrayList<CloudStorageOrderBean> list = appContext.cloudStorageGetOrderList();
            for (CloudStorageOrderBean bean : list) {
                if (bean.getOrderType() == orderType) {
                    orders.add(bean);
                }
            }
            adapter.notifyDataSetChanged();
            emptyLayout.setVisibility(orders.size() == 0 ? View.VISIBLE : View.GONE);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
        adapter.setEditMode(false);
    }


}
