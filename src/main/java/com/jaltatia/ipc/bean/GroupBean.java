package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable device group summary; the loading flag travels with it through the parcel.
 */
public class GroupBean implements Parcelable {

    private static final String TAG = GroupBean.class.getSimpleName();
    private String mGroupId;
    private String mName;
    private int mActiveMode;
    private int mDeviceCount;

    private boolean mLoading;

    public GroupBean(String id, String name, int activeMode, int deviceCount, boolean loading) {
        mGroupId = id;
        mName = name;
        mActiveMode = activeMode;
        mDeviceCount = deviceCount;
        mLoading = loading;
    }

    public int getActiveMode() {
        return mActiveMode;
    }

    public int getDeviceCount() {
        return mDeviceCount;
    }

    public String getId() {
        return mGroupId;
    }

    public String getName() {
        return mName;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void setId(String id) {
        mGroupId = id;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    public void setName(String name) {
        mName = name;
    }

    /**
     * The active mode is left out of this text form, though it is still written to the parcel.
     */
    @Override
    public String toString() {
        return "GroupBean{" +
                "mGroupId='" + mGroupId + '\'' +
                ", mName='" + mName + '\'' +
                ", mDeviceCount=" + mDeviceCount +
                ", mLoading=" + mLoading +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the read order in the parcel constructor exactly; reordering or
     * adding a field on one side only shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mGroupId);
        dest.writeString(this.mName);
        dest.writeInt(this.mActiveMode);
        dest.writeInt(this.mDeviceCount);
        // Parcels store the boolean as a byte, 1 or 0; reading treats any nonzero byte as true.
        dest.writeByte(this.mLoading ? (byte) 1 : (byte) 0);
    }

    protected GroupBean(Parcel in) {
        this.mGroupId = in.readString();
        this.mName = in.readString();
        this.mActiveMode = in.readInt();
        this.mDeviceCount = in.readInt();
        this.mLoading = in.readByte() != 0;
    }

    public static final Creator<GroupBean> CREATOR = new Creator<GroupBean>() {
        @Override
        public GroupBean createFromParcel(Parcel source) {
            return new GroupBean(source);
        }

        @Override
        public GroupBean[] newArray(int size) {
            return new GroupBean[size];
        }
    };
}
