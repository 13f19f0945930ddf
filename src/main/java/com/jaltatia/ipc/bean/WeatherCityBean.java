package com.jaltatia.ipc.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson maps JSON keys city, id, county, pinyin and province onto these fields. Note that mCountry
 * is filled from the key county.
 */
public class WeatherCityBean implements Serializable, Comparable<WeatherCityBean> {
    @SerializedName("city")
    private String mCity;
    @SerializedName("id")
    private String mCityId;
    /**
     * The JSON key is county; renaming it or this annotation breaks parsing of existing data.
     */
    @SerializedName("county")
    private String mCountry;
    @SerializedName("pinyin")
    private String mPinyin;
    @SerializedName("province")
    private String mProvince;

    public WeatherCityBean(String cityId, String province, String city, String country, String pinyin) {
        this.mCityId = cityId;
        this.mProvince = province;
        this.mCity = city;
        this.mCountry = country;
        this.mPinyin = pinyin;
    }

    public String getCityId() {
        return this.mCityId;
    }

    public String getProvince() {
        return this.mProvince;
    }

    public String getCity() {
        return this.mCity;
    }

    public String getCountry() {
        return this.mCountry;
    }

    public String getPinyin() {
        return this.mPinyin;
    }

    public void setCityId(String cityId) {
        this.mCityId = cityId;
    }

    public void setProvince(String province) {
        this.mProvince = province;
    }

    public void setCity(String city) {
        this.mCity = city;
    }

    public void setCountry(String country) {
        this.mCountry = country;
    }

    public void setPinyin(String pinyin) {
        this.mPinyin = pinyin;
    }

    @NonNull
    public String toString() {
        return "WeatherCityBean{mCityId=" + this.mCityId + ", mProvince=" + this.mProvince + ", mCity=" + this.mCity + ", mCountry=" + this.mCountry + ", mPinyin=" + this.mPinyin + '}';
    }

    /**
     * Sorts cities by pinyin with plain String order, which is case-sensitive. Throws
     * NullPointerException if either bean's pinyin is null.
     */
    public int compareTo(@NonNull WeatherCityBean o) {
        return getPinyin().compareTo(o.getPinyin());
    }
}
