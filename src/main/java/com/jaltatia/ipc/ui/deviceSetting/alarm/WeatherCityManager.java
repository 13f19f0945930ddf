package com.jaltatia.ipc.ui.deviceSetting.alarm;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CityGroupBean;
import com.jaltatia.ipc.bean.WeatherCityBean;
import com.jaltatia.ipc.util.FileUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Process-wide holder of the weather city list, its pinyin letter groups, recent cities and the
 * selected city id. init() must run before any other method, since the lists are null until then.
 */
public class WeatherCityManager {

    private List<WeatherCityBean> cities;
    private List<CityGroupBean> cityGroups;
    private List<WeatherCityBean> recentCities;
    private String cityId;
    private String country;
    private boolean loaded;

    private static volatile WeatherCityManager instance;

    private WeatherCityManager(){
        init();
    }

    /**
     * Double-checked locking. It only works because instance is volatile, so other threads never
     * see a half-built object.
     */
    public static WeatherCityManager getInstance() {
        if (null == instance) {
            synchronized (WeatherCityManager.class) {
                if (null == instance) {
                    instance = new WeatherCityManager();
                }
            }
        }
        return instance;
    }

    /**
     * 将城市列表按拼音首字母分组
     */
    private void groupCities(List<WeatherCityBean> parsed, Handler handler) {
        // Rebuilds the groups from scratch, so calling this again does not duplicate entries.
        final List<CityGroupBean> groups = new ArrayList<>();
        // Sorting first makes cities inside each group keep the sorted order. It also lets the
        // groups be created in a stable order before their own sort.
        final List<WeatherCityBean> sorted = new ArrayList<>(parsed);
        Collections.sort(sorted);
        for (WeatherCityBean cityBean : sorted) {
            String pinyin = cityBean.getPinyin();
            // Throws if a pinyin is empty or null; loadCities catches it and reports -1.
            String letter = pinyin.substring(0, 1).toUpperCase();
            boolean isContain = false;
            // Linear search per city, so cost grows with cities times groups. It is only
            // acceptable because there are at most a few dozen initial letters.
            for (CityGroupBean groupBean : groups) {
                if (groupBean.getIndex().equals(letter)) {
                    isContain = true;
                    groupBean.addCityInfo(cityBean);
                    break;
                }
            }
            if (!isContain) {
                List<WeatherCityBean> bs = new ArrayList<>();
                bs.add(cityBean);
                CityGroupBean groupBean = new CityGroupBean(letter, bs);
                groups.add(groupBean);
            }
        }
        Collections.sort(groups);
        // Handed over on the handler's thread, which reads the lists, before its message;
        // cityGroups is filled in place because the city list's adapter holds that list.
        handler.post(new Runnable() {
            @Override
            public void run() {
                cities = sorted;
                cityGroups.clear();
                cityGroups.addAll(groups);
            }
        });
    }

    /**
     * 获取城市列表
     */
    public List<CityGroupBean> getCityGroups() {
        return cityGroups;
    }

    public String getCityId(){
        return cityId;
    }

    public String getCountry(){
        return country;
    }

    /**
     * Caches and returns the country of the selected city. It returns "" when no id is set or no
     * city matches.
     */
    public String loadCountry(){
        if (cityId == null || cityId.isEmpty()){
            country = "";
            return country;
        }
        for (WeatherCityBean cityBean : cities) {
            if (TextUtils.equals(cityBean.getCityId(), cityId)) {
                country = cityBean.getCountry();
                return country;
            }
        }
        country = "";
        return country;
    }

    public List<WeatherCityBean> getRecentCities() {
        return recentCities;
    }

    public void init(){
        cityGroups = new ArrayList<>();
        cities = new ArrayList<>();
        recentCities = new ArrayList<>();
        country = "";
    }
    public boolean isLoaded(){
        return loaded;
    }
    public boolean hasCities(){
        return !cities.isEmpty();
    }

    /**
     * Gson returns null for a JSON literal "null", which would later break groupCities and
     * hasCities.
     */
    private List<WeatherCityBean> parseCities(String json) {
        Type token = new TypeToken<List<WeatherCityBean>>(){}.getType();
        return new GsonBuilder().create().fromJson(json, token);
    }
    public void setCityId(String city){
        this.cityId = city;
    }

    /**
     * 清空城市列表数据
     */
    public void clearAll() {
        cityGroups.clear();
        cities.clear();
        recentCities.clear();
    }

    public void setLoaded(boolean loaded){
        this.loaded = loaded;
    }

    /**
     * 对城市列表按照搜索关键字进行过滤
     */
    public List<WeatherCityBean> searchCities(String key) {
        List<WeatherCityBean> res = new ArrayList<>();
        for (WeatherCityBean city: cities) {
            if (FileUtils.containsIgnoreCase(city.getCountry(), key)
                    || FileUtils.containsIgnoreCase(city.getPinyin(), key)){
                res.add(city);
            }
        }
        return res;
    }

    /**
     * 加载城市列表数据
     */
    public void loadCities(final Handler handler){
        // Runs on a new single-thread executor per call that is never shut down. The list fields
        // are only changed on the handler's thread (see groupCities).
        Executors.newSingleThreadExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String json;

                    json = FileUtils.readAsset(IPCApplication.instance.getApplicationContext(), "address" + File.separator + "weather_cities.json");
                    // what = 0 reports success and what = -1 reports empty input or any failure.
                    // The handler always receives exactly one of the two.
                    if (!TextUtils.isEmpty(json)) {
                        // Replaces the city list reference rather than filling it, so a city list
                        // returned earlier keeps the old data.
                        groupCities(parseCities(json), handler);
                        Message msg = handler.obtainMessage();
                        msg.what = 0;
                        msg.sendToTarget();
                    } else {
                        Message msg = handler.obtainMessage();
                        msg.what = -1;
                        msg.sendToTarget();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = handler.obtainMessage();
                    msg.what = -1;
                    msg.sendToTarget();
                }
            }
        });
    }

}
