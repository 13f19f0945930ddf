/*
 * Shows a receipt that was asked for with an order. One object covers both receipt kinds and both
 * buyer kinds. Which fields are filled depends on kind and invoiceType. Every field is set once by
 * the constructor and has no setter, so a changed receipt is built again.
 */
package com.jaltatia.ipc.bean;

/**
 * A receipt (invoice) asked for an order. kind 1 is an electronic receipt (invoiceUrl once
 * issued), others paper ones sent to the delivery address; invoiceType 1 is for a person, others
 * for a company (company, taxpayer id, address, phone, bank). state 2 means issued.
 */
public class ReceiptBean {
    private int mKind;
    private int mInvoiceType;
    /**
     * Only the value 2 has a stated meaning, and any other state is kept as given.
     */
    private int mState;
    private String mTitle;
    private String mCompany;
    private String mTaxpayerId;
    private String mAddress;
    private String mPhone;
    /**
     * The bank fields, like the company and taxpayer id, belong to company receipts and may be
     * empty for a person.
     */
    private String mBankName;
    private String mBankAccount;
    /**
     * Has a value only for electronic receipts that have been issued.
     */
    private String mInvoiceUrl;
    /**
     * The delivery fields belong to paper receipts and identify the shipment once it is sent.
     */
    private int mDeliveryId;
    private String mDeliveryName;
    private String mDeliveryOrderId;

    public ReceiptBean(int kind, int invoiceType, int state, String title, String company, String taxpayerId,
                       String address, String phone, String bankName, String bankAccount, String invoiceUrl,
                       int deliveryId, String deliveryName, String deliveryOrderId) {
        this.mKind = kind;
        this.mInvoiceType = invoiceType;
        this.mState = state;
        this.mTitle = title;
        this.mCompany = company;
        this.mTaxpayerId = taxpayerId;
        this.mAddress = address;
        this.mPhone = phone;
        this.mBankName = bankName;
        this.mBankAccount = bankAccount;
        this.mInvoiceUrl = invoiceUrl;
        this.mDeliveryId = deliveryId;
        this.mDeliveryName = deliveryName;
        this.mDeliveryOrderId = deliveryOrderId;
    }

    public int getKind() {
        return mKind;
    }

    public int getInvoiceType() {
        return mInvoiceType;
    }

    public int getState() {
        return mState;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getCompany() {
        return mCompany;
    }

    public String getTaxpayerId() {
        return mTaxpayerId;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getBankName() {
        return mBankName;
    }

    public String getBankAccount() {
        return mBankAccount;
    }

    public String getInvoiceUrl() {
        return mInvoiceUrl;
    }

    public int getDeliveryId() {
        return mDeliveryId;
    }

    /** The courier's name. */
    public String getDeliveryName() {
        return mDeliveryName;
    }

    /** The courier's tracking number. */
    public String getDeliveryOrderId() {
        return mDeliveryOrderId;
    }
}
