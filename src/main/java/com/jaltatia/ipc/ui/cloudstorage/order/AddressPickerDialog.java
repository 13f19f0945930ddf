package com.jaltatia.ipc.ui.cloudstorage.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.ReceiptAddressProvinceBean;
import com.jaltatia.ipc.ui.common.AddressPickerView;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;

import java.util.ArrayList;

/**
 * Dialog that lets the user pick province, city and district; it feeds the picker view from
 * provinceList and reports the choice through addressPickedListener.
 */
public class AddressPickerDialog extends CustomLayoutDialog implements AddressPickerView.DataSource, AddressPickerView.OnAddressSelectedListener {

    public interface OnAddressPickedListener {
        void onFullAddressPicked(String fullAddress);

        void onAddressPicked(String province, String city, String county);
    }

    ArrayList<ReceiptAddressProvinceBean> provinceList;
    OnAddressPickedListener addressPickedListener;
    AddressPickerView addressPickerView;
    private String selectedProvince = null;
    private String selectedCity = null;
    private String selectedDistrict = null;

    /**
     * Throws if provinceIndex is outside provinceList; the picker passes indexes taken from the
     * names it was given.
     */
    private ArrayList<String> getCityNames(int provinceIndex) {
        ArrayList<String> cities = new ArrayList<>();
        for (ReceiptAddressProvinceBean.ReceiptAddressCity city : provinceList.get(provinceIndex).getCityList()) {
            cities.add(city.getCityName());
        }
        return cities;
    }

    /**
     * Order matches provinceList, so a province's position here is the index the picker later
     * passes back.
     */
    private ArrayList<String> getProvinceNames() {
        ArrayList<String> provinces = new ArrayList<>();
        for (ReceiptAddressProvinceBean province : provinceList) {
            provinces.add(province.getProvinceName());
        }
        return provinces;
    }

    /**
     * A null province closes the dialog without notifying addressPickedListener. Otherwise
     * addressPickedListener must be set or this throws.
     */
    @Override
    public void onAddressSelected(String province, String city, String county) {
        if (province == null) {
            dismiss();
            return;
        }
        String fullAddress;
        // A city equal to its province, or no city, is not repeated: province "A", city "A",
        // county "B" gives "AB", not "AAB".
        if (province.equals(city) || city == null) {
            fullAddress = province;
        } else {
            fullAddress = province + city;
        }
        if (county != null) {
            fullAddress += county;
        }
        addressPickedListener.onFullAddressPicked(fullAddress);
        // The listener gets the joined string first, then the three parts, before the dialog is
        // dismissed.
        addressPickedListener.onAddressPicked(province, city, county);
        dismiss();
    }

    /**
     * Only stored here; it reaches the picker when onCreateView runs, so call it before the dialog
     * is shown.
     */
    public void setSelectedAddress(String selectedProvince, String selectedCity, String selectedDistrict) {
        this.selectedProvince = selectedProvince;
        this.selectedCity = selectedCity;
        this.selectedDistrict = selectedDistrict;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setProvinceList must have been called before the view is created, or getProvinceNames
        // throws.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        addressPickerView = v.findViewById(R.id.address_picker_view);
        addressPickerView.setDataReloadListener(this);
        addressPickerView.setDistrictClickedListener(this);
        ArrayList<String> provinceNames = getProvinceNames();
        addressPickerView.setProvinceList(provinceNames);
        // The preselection is applied after the province list, so the picker can look the names up
        // in it.
        addressPickerView.setSelectedAddress(selectedProvince, selectedCity, selectedDistrict);
        return v;
    }

    /**
     * Returns the bean's own district list, not a copy.
     */
    private ArrayList<String> getDistrictNames(int provinceIndex, int cityIndex) {
        return provinceList.get(provinceIndex).getCityList().get(cityIndex).getDistrictList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_address_select;
    }

    @Override
    public ArrayList<String> loadChildItems(int provinceIndex, int cityIndex) {
        // a city index of -1 asks for the cities of the province
        if (cityIndex == -1) {
            return getCityNames(provinceIndex);
        } else {
            return getDistrictNames(provinceIndex, cityIndex);
        }
    }

    public void setListener(OnAddressPickedListener addressPickedListener) {
        this.addressPickedListener = addressPickedListener;
    }

    public void setProvinceList(ArrayList<ReceiptAddressProvinceBean> provinceList) {
        this.provinceList = provinceList;
    }
}
