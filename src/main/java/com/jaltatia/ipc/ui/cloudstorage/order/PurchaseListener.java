package com.jaltatia.ipc.ui.cloudstorage.order;

/**
 * Receives a confirmed purchase; amount is always 1 from the web clients.
 */
public interface PurchaseListener {
    void onPurchase(int payType, int itemId, int amount, String deviceType);
}
