package com.jaltatia.ipc.ui.cloudstorage.order;

import android.os.Bundle;
import android.os.Handler;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.CloudStorageOrderBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.util.DataRecordUtils;

import java.util.HashMap;

/**
 * Lists unpaid orders. It starts the pay flow and drops orders whose pay window has lapsed.
 */
public class OrderPayingFragment extends OrderBaseFragment implements OrderListAdapter.OnPayClickListener, OrderListAdapter.OnPayTimeoutListener {

    private Handler handler;
    private Runnable refreshRunnable;

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent appEvent) {
            // Only the result of the activity's current pay request is passed on, and other events
            // are ignored.
            if (appEvent.id == orderActivity.payOrderRequestId) {
                orderActivity.onPayOrderEvent(appEvent);
            }
        }
    };

    public static OrderPayingFragment newInstance() {
        Bundle args = new Bundle();
        OrderPayingFragment fragment = new OrderPayingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        adapter.setPayClickListener(this);
        adapter.setPayTimeoutListener(this);
        orderType = CloudStorageOrderBean.OrderType.OrderPay;
        requestType = 60;
        appContext.registerEventListener(appEventHandler);
        // Registers this fragment in the activity's slot 1.
        orderActivity.setTabListener(1, this);

        handler = new Handler();
        // refresh the remaining pay time of the list every second
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                // Rebinding every second updates each row's countdown and also re-runs the timeout
                // check in the adapter. The runnable reschedules itself without end, so it runs
                // until its callbacks are removed from the handler.
                if (orders.size() != 0) {
                    adapter.notifyDataSetChanged();
                }

                handler.postDelayed(refreshRunnable, 1000);
            }
        };
        handler.post(refreshRunnable);

    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
        appContext.unregisterEventListener(appEventHandler);
        super.onDestroy();
    }

    @Override
    public void onPayClick(int position) {
        // The chosen order and its product type are stored on the activity, which the pay flow
        // then reads.
        orderActivity.order = orders.get(position);
        orderActivity.type = orderActivity.order.getProductType();
        // Records a pay-click analytics event for product types 0, 1 and 5 only. Other types pay
        // without one.
        switch (orderActivity.type) {
            case 0:
                DataRecordUtils.trackActivityEvent(getString(R.string.unpay_orders_page)
                        .concat(".")
                        .concat(getString(R.string.operands_pay))
                        .concat(".")
                        .concat(getString(R.string.action_click)), appContext.getUsername(), getActivity(), new HashMap<String, String>());
                break;
            case 1:
                DataRecordUtils.trackActivityEvent(getString(R.string.share_unpay_orders_page)
                        .concat(".")
                        .concat(getString(R.string.operands_pay))
                        .concat(".")
                        .concat(getString(R.string.action_click)), appContext.getUsername(), getActivity(), new HashMap<String, String>());
                break;
            case 5:
                DataRecordUtils.trackActivityEvent(getString(R.string.cloud_ai_unpay_orders_page)
                        .concat(".")
                        .concat(getString(R.string.operands_pay))
                        .concat(".")
                        .concat(getString(R.string.action_click)), appContext.getUsername(), getActivity(), new HashMap<String, String>());
                break;
            default:
                    break;
        }
        OrderBaseActivity.showPayDialog(orderActivity, orderActivity.order, orderActivity);
    }

    @Override
    public void onPayTimeout(CloudStorageOrderBean bean) {
        // Looks the order up by equality. If it is not found, position keeps its previous value
        // before the refresh.
        int index = orders.indexOf(bean);
        if (index != -1) {
            position = index;
        }
        onRefresh();
    }
}
