package com.jaltatia.ipc.ui.cloudstorage.order;

import android.os.Bundle;

import com.jaltatia.ipc.bean.CloudStorageOrderBean;

/**
 * This is the cancelled-orders tab. It registers as tab index 2 and requests type 160.
 */
public class OrderCancelFragment extends OrderBaseFragment{

    public static OrderCancelFragment newInstance() {
        Bundle args = new Bundle();
        OrderCancelFragment fragment = new OrderCancelFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();
        // These are set after super.initData, so the adapter and listener already exist. Only
        // onTabActivated and initView read these fields.
        orderType = CloudStorageOrderBean.OrderType.OrderCancel;
        requestType = 160;
        orderActivity.setTabListener(2, this);
    }


}
