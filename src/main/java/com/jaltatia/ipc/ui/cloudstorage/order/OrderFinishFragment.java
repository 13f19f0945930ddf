package com.jaltatia.ipc.ui.cloudstorage.order;

import android.os.Bundle;

import com.jaltatia.ipc.bean.CloudStorageOrderBean;

/**
 * This is the finished-orders tab. It registers as tab index 0 and requests type 120.
 */
public class OrderFinishFragment extends OrderBaseFragment{

    public static OrderFinishFragment newInstance() {
        Bundle args = new Bundle();
        OrderFinishFragment fragment = new OrderFinishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        // These are set after super.initData, so the base adapter and listener are ready. The
        // order list is filtered by this type.
        orderType = CloudStorageOrderBean.OrderType.OrderFinish;
        requestType = 120;
        orderActivity.setTabListener(0, this);
    }

}
