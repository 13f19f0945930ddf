package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Only the city name goes into the parcel. The checked state is always false after unparcelling.
 */
public class CityBean implements Parcelable, Comparable<CityBean> {

    private String mCityName;
    private boolean mIsChecked;

    public CityBean(String cityName) {
        this.mCityName = cityName;
    }

    protected CityBean(Parcel in) {
        mCityName = in.readString();
    }

    public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {
        @Override
        public CityBean createFromParcel(Parcel in) {
            return new CityBean(in);
        }

        @Override
        public CityBean[] newArray(int size) {
            return new CityBean[size];
        }
    };

    public String getCityName() {
        return mCityName;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean checked) {
        mIsChecked = checked;
    }

    public void setCityName(String name){
        mCityName = name;
    }

    @NonNull
    @Override
    public String toString() {
        return "CityBean{" +
                "mCityName='" + mCityName + '\'' +
                ", mIsChecked=" + mIsChecked +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCityName);
    }

    /**
     * Sorting ignores case, so "paris" and "Paris" compare as 0. Throws if either name is null.
     */
    @Override
    public int compareTo(CityBean o) {
        return getCityName().compareToIgnoreCase(o.getCityName());
    }
}
