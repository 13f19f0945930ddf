package com.jaltatia.ipc.ui.cloudstorage.order;

import com.jaltatia.ipc.bean.CloudStorageOrderBean;

/**
 * Submits an order and returns the request's int result.
 */
public interface OrderCreator {
    int createOrder(CloudStorageOrderBean order);
}
