package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Generic parcelable pair of ints plus an optional string whose meaning depends on the caller.
 */
public class ParamBean implements Parcelable{
    private int mIParam0;
    private int mIParam1;
    private String mStrParam0;

    public static final Creator<ParamBean> CREATOR = new Creator<ParamBean>() {
        @Override
        public ParamBean createFromParcel(Parcel in) {
            return new ParamBean(in);
        }

        @Override
        public ParamBean[] newArray(int size) {
            return new ParamBean[size];
        }
    };

    public int getIParam0() {
        return mIParam0;
    }

    public int getIParam1() {
        return mIParam1;
    }

    public String getStrParam0() {
        return mStrParam0;
    }

    public void setIParam1(int param) {
        mIParam1 = param;
    }

    public void setStrParam0(String param) {
        mStrParam0 = param;
    }

    public ParamBean(int param1, int param2) {
        this.mIParam0 = param1;
        this.mIParam1 = param2;
    }

    /**
     * The second int defaults to 0 when only a string is given.
     */
    public ParamBean(int param1, String param2) {
        this.mIParam0 = param1;
        this.mIParam1 = 0;
        this.mStrParam0 = param2;
    }

    public ParamBean(int param1, int param2, String param3) {
        this.mIParam0 = param1;
        this.mIParam1 = param2;
        this.mStrParam0 = param3;
    }

    /**
     * Reads fields in the same order writeToParcel writes them; change the two together.
     */
    protected ParamBean(Parcel in) {
        mIParam0 = in.readInt();
        mIParam1 = in.readInt();
        mStrParam0 = in.readString();
    }

    @Override
    public String toString() {
        return "ParamBean{" +
                "mIParam0=" + mIParam0 +
                ", mIParam1=" + mIParam1 +
                ", mStrParam0='" + mStrParam0 + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mIParam0);
        dest.writeInt(mIParam1);
        dest.writeString(mStrParam0);
    }
}
