/*
 * Holds one cloud service order as the cloud returned it, so that the order list can sort it and
 * the payment screen can pass its fields to the chosen payment SDK. Almost every field is fixed by
 * the long constructor. Only the channel list and the device alias can be changed later. The
 * object crosses Android components as a Parcelable. Its private constructor must read the fields
 * in the same order and with the same types that writeToParcel writes them, or every later field
 * is read from the wrong bytes.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A cloud service order: what was bought for which device channel, its price and state, and the
 * payment parameters the cloud returns for WeChat Pay (partner, prepay id, package, nonce, time
 * stamp, sign) and Alipay (app id, biz content, charset, sign type, sign, time stamp).
 * <p>
 * orderState: 0 waiting for payment, 1 paid, 2 cancelled; getOrderType gives the list it shows
 * in. payType 10 is WeChat Pay, others Alipay.
 */
public class CloudStorageOrderBean implements Parcelable {

    /** The order lists: to pay, finished, cancelled. */
    public enum OrderType {
        OrderPay, OrderFinish, OrderCancel
    }

    private int mOrderState;
    private int mPayType;
    private double mTotalPrice;
    private long mCreateTime;
    private String mOrderID;
    private String mDeviceID;
    private int mChannelID;
    /**
     * The constructor never sets this, so it stays null until setChannelIDs is called or a parcel
     * that carries an array is read.
     */
    private int[] mChannelIDs;
    private String mDeviceAlias;
    private int mProductID;
    private String mProductName;
    private int mProductType;
    private int mIsPaid;
    private int mServiceTime;
    private String mAppID;
    private String mBizContent;
    private String mCharSet;
    private String mNonceStr;
    private String mPackage;
    private String mPartnerID;
    private String mPrePayID;
    private String mSign;
    private String mSignType;
    private String mTimeStamp;
    private int mIsInvoiceRequested;

    public CloudStorageOrderBean(int orderState, int payType, double totalPrice, long createTime,
                                 String orderID, String deviceID, int channelID, String deviceAlias,
                                 int productID, String productName, int productType, int isPaid,
                                 int serviceTime, String appID, String bizContent, String charSet,
                                 String nonceStr, String packageValue, String partnerID, String prePayID,
                                 String sign, String signType, String timeStamp, int isInvoiceRequested) {
        this.mOrderState = orderState;
        this.mPayType = payType;
        this.mTotalPrice = totalPrice;
        this.mCreateTime = createTime;
        this.mOrderID = orderID;
        this.mDeviceID = deviceID;
        this.mChannelID = channelID;
        this.mDeviceAlias = deviceAlias;
        this.mProductID = productID;
        this.mProductName = productName;
        this.mProductType = productType;
        this.mIsPaid = isPaid;
        this.mServiceTime = serviceTime;
        this.mAppID = appID;
        this.mBizContent = bizContent;
        this.mCharSet = charSet;
        this.mNonceStr = nonceStr;
        this.mPackage = packageValue;
        this.mPartnerID = partnerID;
        this.mPrePayID = prePayID;
        this.mSign = sign;
        this.mSignType = signType;
        this.mTimeStamp = timeStamp;
        this.mIsInvoiceRequested = isInvoiceRequested;
    }

    /**
     * Reads each field in the order writeToParcel wrote it: int, int, double, long, then the rest.
     * Adding a field means adding it at the same place in both methods.
     */
    protected CloudStorageOrderBean(Parcel in) {
        mOrderState = in.readInt();
        mPayType = in.readInt();
        mTotalPrice = in.readDouble();
        mCreateTime = in.readLong();
        mOrderID = in.readString();
        mDeviceID = in.readString();
        mChannelID = in.readInt();
        // Android writes a null array as a length of -1, and createIntArray turns that back into
        // null. An order that never got its channel list stays null after the round trip.
        mChannelIDs = in.createIntArray();
        mDeviceAlias = in.readString();
        mProductID = in.readInt();
        mProductName = in.readString();
        mProductType = in.readInt();
        mIsPaid = in.readInt();
        mServiceTime = in.readInt();
        mAppID = in.readString();
        mBizContent = in.readString();
        mCharSet = in.readString();
        mNonceStr = in.readString();
        mPackage = in.readString();
        mPartnerID = in.readString();
        mPrePayID = in.readString();
        mSign = in.readString();
        mSignType = in.readString();
        mTimeStamp = in.readString();
        mIsInvoiceRequested = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR to rebuild the order on the receiving side.
     */
    public static final Creator<CloudStorageOrderBean> CREATOR = new Creator<CloudStorageOrderBean>() {
        @Override
        public CloudStorageOrderBean createFromParcel(Parcel in) {
            return new CloudStorageOrderBean(in);
        }

        @Override
        public CloudStorageOrderBean[] newArray(int size) {
            return new CloudStorageOrderBean[size];
        }
    };

    /**
     * Any state other than 1 or 2 falls into the to-pay list. That covers 0 and also any unknown
     * value: a state of 5 still gives OrderPay.
     */
    public OrderType getOrderType() {
        switch (mOrderState) {
            case 1:
                return OrderType.OrderFinish;
            case 2:
                return OrderType.OrderCancel;
            default:
                return OrderType.OrderPay;
        }
    }

    public int getOrderState() {
        return mOrderState;
    }

    public int getPayType() {
        return mPayType;
    }

    public double getTotalPrice() {
        return mTotalPrice;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public String getOrderID() {
        return mOrderID;
    }

    /** The cloud id of the device. */
    public String getDeviceID() {
        return mDeviceID;
    }

    public int getChannelID() {
        return mChannelID;
    }

    /**
     * Returns the stored array itself, so changing an element changes this order as well.
     */
    public int[] getChannelIDs() {
        return mChannelIDs;
    }

    /** Multi-sensor devices are ordered as a whole, with all their channels. */
    public void setChannelIDs(int[] channelIDs) {
        // Keeps the caller's array without copying it.
        this.mChannelIDs = channelIDs;
    }

    public String getDeviceAlias() {
        return mDeviceAlias;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.mDeviceAlias = deviceAlias;
    }

    public int getProductID() {
        return mProductID;
    }

    public String getProductName() {
        return mProductName;
    }

    public int getProductType() {
        return mProductType;
    }

    /** 1 once the cloud has the payment. */
    public int getIsPaid() {
        return mIsPaid;
    }

    public int getServiceTime() {
        return mServiceTime;
    }

    public String getAppID() {
        return mAppID;
    }

    public String getBizContent() {
        return mBizContent;
    }

    public String getCharSet() {
        return mCharSet;
    }

    public String getNonceStr() {
        return mNonceStr;
    }

    public String getPackage() {
        return mPackage;
    }

    public String getPartnerID() {
        return mPartnerID;
    }

    public String getPrePayID() {
        return mPrePayID;
    }

    public String getSign() {
        return mSign;
    }

    public String getSignType() {
        return mSignType;
    }

    public String getTimeStamp() {
        return mTimeStamp;
    }

    /** 1 when a receipt was asked for. */
    public int getIsInvoiceRequested() {
        return mIsInvoiceRequested;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mOrderState);
        dest.writeInt(mPayType);
        dest.writeDouble(mTotalPrice);
        dest.writeLong(mCreateTime);
        dest.writeString(mOrderID);
        dest.writeString(mDeviceID);
        dest.writeInt(mChannelID);
        // writeIntArray also accepts null, which matters because mChannelIDs can be unset.
        dest.writeIntArray(mChannelIDs);
        dest.writeString(mDeviceAlias);
        dest.writeInt(mProductID);
        dest.writeString(mProductName);
        dest.writeInt(mProductType);
        dest.writeInt(mIsPaid);
        dest.writeInt(mServiceTime);
        dest.writeString(mAppID);
        dest.writeString(mBizContent);
        dest.writeString(mCharSet);
        dest.writeString(mNonceStr);
        dest.writeString(mPackage);
        dest.writeString(mPartnerID);
        dest.writeString(mPrePayID);
        dest.writeString(mSign);
        dest.writeString(mSignType);
        dest.writeString(mTimeStamp);
        dest.writeInt(mIsInvoiceRequested);
    }
}
