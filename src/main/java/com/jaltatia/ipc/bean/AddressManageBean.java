package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable address entry; field order in writeToParcel must match the Parcel constructor.
 */
public class AddressManageBean implements Parcelable {

    private String mName;
    private String mAddress;
    private String mPhoneNumber;
    private boolean mUse;

    public AddressManageBean(String name, String address, String phoneNumber, boolean use) {
        this.mName = name;
        this.mAddress = address;
        this.mPhoneNumber = phoneNumber;
        this.mUse = use;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getName() {
        return mName;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public boolean isUse() {
        return mUse;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mName);
        dest.writeString(this.mAddress);
        dest.writeString(this.mPhoneNumber);
        // Parcel has no boolean writer here, so the flag is stored as one byte, 1 or 0.
        dest.writeByte(this.mUse ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; any nonzero byte counts as true.
     */
    protected AddressManageBean(Parcel in) {
        this.mName = in.readString();
        this.mAddress = in.readString();
        this.mPhoneNumber = in.readString();
        this.mUse = in.readByte() != 0;
    }

    public static final Creator<AddressManageBean> CREATOR = new Creator<AddressManageBean>() {
        @Override
        public AddressManageBean createFromParcel(Parcel source) {
            return new AddressManageBean(source);
        }

        @Override
        public AddressManageBean[] newArray(int size) {
            return new AddressManageBean[size];
        }
    };
}
