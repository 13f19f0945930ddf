/*
 * Builds the tree of the receipt address picker from provinces to cities to districts. Each level
 * turns a null list into an empty one, so the picker can loop over every level without null
 * checks.
 */
package com.jaltatia.ipc.bean;

import java.util.ArrayList;

/**
 * A province of the receipt address picker with its cities, each with its districts.
 */
public class ReceiptAddressProvinceBean {
    private String mProvinceName;
    private ArrayList<ReceiptAddressCity> mCityList;

    public ReceiptAddressProvinceBean(String provinceName, ArrayList<ReceiptAddressCity> cityList) {
        this.mProvinceName = provinceName;
        // With a null city list the province shows no cities rather than failing.
        this.mCityList = cityList == null ? new ArrayList<ReceiptAddressCity>() : cityList;
    }

    public String getProvinceName() {
        return mProvinceName;
    }

    public ArrayList<ReceiptAddressCity> getCityList() {
        return mCityList;
    }

    /**
     * Static, so a city can be built without a province object and added to one later.
     */
    public static class ReceiptAddressCity {
        private String mCityName;
        private ArrayList<String> mDistrictList;

        public ReceiptAddressCity(String cityName, ArrayList<String> districtList) {
            this.mCityName = cityName;
            // Returns the list it was given, so adding a district through getDistrictList changes
            // this city.
            this.mDistrictList = districtList == null ? new ArrayList<String>() : districtList;
        }

        public String getCityName() {
            return mCityName;
        }

        public ArrayList<String> getDistrictList() {
            return mDistrictList;
        }
    }
}
