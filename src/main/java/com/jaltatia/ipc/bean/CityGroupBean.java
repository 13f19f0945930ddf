package com.jaltatia.ipc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Ordering by index uses String.compareTo, which is case-sensitive and throws on a null index.
 */
public class CityGroupBean implements Serializable, Comparable<CityGroupBean> {

    private String mIndex;
    private List<WeatherCityBean> mCityInfos;

    public CityGroupBean(String index, List<WeatherCityBean> cityInfos) {
        mIndex = index;
        mCityInfos = cityInfos;
    }

    /**
     * Adds to the list passed in, with no copy taken. The list must be mutable and non-null, and
     * the caller's list changes too.
     */
    public void addCityInfo(WeatherCityBean cityInfo){
        mCityInfos.add(cityInfo);
    }

    public List<WeatherCityBean> getCityInfos() {
        return mCityInfos;
    }

    public String getIndex() {
        return mIndex;
    }

    public void setCityInfos(List<WeatherCityBean> cityInfos) {
        mCityInfos = cityInfos;
    }

    public void setIndex(String index) {
        mIndex = index;
    }

    @Override
    public int compareTo(CityGroupBean cityGroup) {
        return getIndex().compareTo(cityGroup.getIndex());
    }
}
