/*
 * Holds one delivery address for paper receipts, both while it is being typed and after the cloud
 * has saved it. The four-argument constructor makes a new address with no id. The five-argument
 * one wraps a saved address, and setDeliveryId attaches the id once a save returns it.
 */
package com.jaltatia.ipc.bean;

/**
 * A delivery address for paper receipts: who receives it, the region (province, city and
 * district as one text), the street address and a phone number. deliveryId is the cloud's id of
 * a saved address.
 */
public class ReceiptDeliveryBean {
    /**
     * -1 marks an address that the cloud has not saved yet.
     */
    private int mDeliveryId = -1;
    private String mName;
    private String mRegion;
    private String mAddress;
    private String mPhone;

    public ReceiptDeliveryBean(String name, String region, String address, String phone) {
        this.mName = name;
        this.mRegion = region;
        this.mAddress = address;
        this.mPhone = phone;
    }

    public ReceiptDeliveryBean(int deliveryId, String name, String region, String address, String phone) {
        // Delegates the four text fields, then replaces the -1 with the saved id.
        this(name, region, address, phone);
        this.mDeliveryId = deliveryId;
    }

    public int getDeliveryId() {
        return mDeliveryId;
    }

    /**
     * Lets a new address take the id the cloud gave it without rebuilding the object.
     */
    public void setDeliveryId(int deliveryId) {
        this.mDeliveryId = deliveryId;
    }

    public String getName() {
        return mName;
    }

    public String getRegion() {
        return mRegion;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getPhone() {
        return mPhone;
    }
}
