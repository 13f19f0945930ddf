package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.GroupBean;

import java.util.ArrayList;

/**
 * Basic info screen: name, QR code, group, model, MAC, IP and HTTP port. Only name, QR code and
 * group rows open editors.
 */
public class SettingDeviceInfoFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener, SettingItemView.OnSettingItemClickListener {
    private SettingItemView nameItem;
    private SettingItemView qrCodeItem;
    private SettingItemView groupCategoryItem;
    private SettingItemView modelItem;
    private SettingItemView macItem;
    private SettingItemView ipItem;
    private SettingItemView portItem;

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView(rootView);
    }

    private void initData() {
        device = modifyActivity.refreshDeviceBean();
    }

    private void initView(View rootView) {
        setupTitleBar();
        initNameItem(rootView);
        initQrCodeItem(rootView);
        // The group row is set up only for listType 0.
        if(listType == 0){
            initGroupItem(rootView);
        }
        initModelItem(rootView);
        initMacItem(rootView);
        initIpItem(rootView);
        initPortItem(rootView);
    }

    private void setupTitleBar(){
       titleBar.setCenterText(getString(R.string.setting_device_basic_info));
       titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, this);
    }

    private void initNameItem(View rootView) {
        nameItem = rootView.findViewById(R.id.setting_device_name_item);
        nameItem.setRightValue(getDeviceName())
                .setItemBackground(getResources().getDrawable(R.drawable.selector_setting_cell_with_vertical_divider_bg))
                .setOnItemClickListener(this);
    }

    private String getDeviceName(){
        String alias = "";
        // channelId -1 means the device's own alias; otherwise the channel with that id, or an
        // empty name if none exists.
        if (channelId == -1){
            alias = device.getAlias();
        }else if (device.getChannelBeanByID(channelId) != null){
            alias = device.getChannelBeanByID(channelId).getAlias();
        }
        return alias;
    }

    private void initQrCodeItem(View rootView) {
        qrCodeItem = rootView.findViewById(R.id.setting_device_qr_code_item);
        qrCodeItem.setRightValue("")
                .setDynamicIcon(R.drawable.account_mine_qrcode)
                .setDynamicIconVisible(true)
                .setOnItemClickListener(this)
                .setItemBackground(getResources().getDrawable(R.drawable.selector_setting_cell_with_vertical_divider_bg))
                .setVisibility(channelId == -1 ? View.VISIBLE : View.GONE);
    }

    private void initGroupItem(View rootView){
        groupCategoryItem = rootView.findViewById(R.id.setting_device_group_category_item);
        groupCategoryItem.setRightValue(getGroupName())
                .setItemBackground(getResources().getDrawable(R.drawable.selector_setting_cell_with_vertical_divider_bg))
                .setOnItemClickListener(this)
                .setVisibility(!device.isNVR() || channelId != -1 ? View.VISIBLE : View.GONE);
    }

    private void initModelItem(View rootView) {
        modelItem = rootView.findViewById(R.id.setting_device_model_item);
        modelItem.setRightValue(device.getModel())
                .setArrowIcon(0);
    }

    private void initMacItem(View rootView) {
        macItem = rootView.findViewById(R.id.setting_device_mac_item);
        macItem.setRightValue(device.getMac())
                .setArrowIcon(0);
    }

    private void initIpItem(View rootView) {
        ipItem = rootView.findViewById(R.id.setting_device_ip_item);
        ipItem.setRightValue(device.getIP())
                .setArrowIcon(0);
    }

    private void initPortItem(View rootView) {
        portItem = rootView.findViewById(R.id.setting_device_port_item);
        portItem.setRightValue(String.valueOf(device.getHttpPort()))
                .setArrowIcon(0);
    }

    private void openNameSettings(){
        Bundle parameterBundle = new Bundle();
        parameterBundle.putInt("setting_edit_type", 1);
        DeviceSettingModifyActivity.startModifyFromFragment(getActivity(), this,
                device.getDeviceID(), channelId, listType,
                101, parameterBundle);
    }

    private void openQrCodeSettings(){
        DeviceSettingModifyActivity.startModifyFromFragment(getActivity(), this,
                device.getDeviceID(), channelId,listType,
                102,null);
    }

    private void openGroupSettings(){
        DeviceSettingModifyActivity.startModifyFromFragment(getActivity(), this,
                device.getDeviceID(), channelId, listType,
                103, null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_back_iv){
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rows update only when the editor returned result code 1 with setting_need_refresh set.
        if (resultCode == 1 && data != null){
            boolean needRefresh = data.getBooleanExtra("setting_need_refresh", false);
            if (needRefresh){
                device = modifyActivity.refreshDeviceBean();
                switch (requestCode){
                    case 101:
                        nameItem.setRightTextOnly(getDeviceName());
                        // A name change is passed up so the caller can refresh too; a group change
                        // is not.
                        setRefreshResult();
                        break;
                    case 103:
                        groupCategoryItem.setRightTextOnly(getGroupName());
                        break;
                }
            }
        }
    }

    @Override
    public void onSwitchClick(SettingItemView item) {
    }

    @Override
    public void onItemClick(SettingItemView item) {
        switch (item.getId()){
            case R.id.setting_device_name_item:
                openNameSettings();
                break;
            case R.id.setting_device_qr_code_item:
                openQrCodeSettings();
                break;
            case R.id.setting_device_group_category_item:
                // The last case has no break; harmless now, but a case added below would fall into
                // it.
                openGroupSettings();
        }
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_setting_device_info;
    }

    /**
     * Returns the first group holding a device whose cloud id matches; for an NVR the channel with
     * id channelId must exist and be in the group. Empty string when none matches.
     */
    private String getGroupName(){
        ArrayList<GroupBean> groupList = appContext.devGetGroupList();
        for(int i = 0; i < groupList.size(); i++){
            ArrayList<DeviceBean> groupDeviceList = appContext.devGetGroupDeviceList(groupList.get(i).getId());
            if (groupDeviceList != null && !groupDeviceList.isEmpty()){
                for (int k= 0; k < groupDeviceList.size(); k++){
                    if(groupDeviceList.get(k).getCloudDeviceID().equals(device.getCloudDeviceID())){
                        if (!groupDeviceList.get(k).isNVR()) {
                            return groupList.get(i).getName();
                        } else if (groupDeviceList.get(k).getChannelBeanByID(channelId) != null
                                && groupDeviceList.get(k).getChannelBeanByID(channelId).isInGroup()) {
                            return groupList.get(i).getName();
                        }
                    }
                }
            }
        }
        return "";
    }

}
