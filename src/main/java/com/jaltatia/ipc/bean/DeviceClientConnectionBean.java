package com.jaltatia.ipc.bean;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;

public class DeviceClientConnectionBean {
    private int  mConnectType;
    private String mIP;
    private String mModel;
    private String mLocation;

    public DeviceClientConnectionBean(int connectType, String ip, String model, String location) {
        this.mConnectType = connectType;
        this.mIP = ip;
        this.mModel = model;
        this.mLocation = location;
    }

    /**
     * Maps the code to a label: 0 and 3 read as local, 1 and 2 as remote, and any other value
     * shows the setting_char placeholder.
     */
    public String getConnectType() {
        if (mConnectType == 0 || mConnectType == 3) {
            return IPCApplication.instance.getString(R.string.setting_network_state_local);
        } else if (mConnectType == 1 || mConnectType == 2) {
            return IPCApplication.instance.getString(R.string.setting_network_state_remote);
        }else {
            return IPCApplication.instance.getString(R.string.setting_char);
        }
    }

    /**
     * An empty IP shows the placeholder. A null mIP throws NullPointerException here.
     */
    public String  getIP() {
        return  mIP.isEmpty() ? IPCApplication.instance.getString(R.string.setting_char) : mIP;
    }
    public String getLocation() {
        return mLocation.isEmpty() ? IPCApplication.instance.getString(R.string.setting_char) : mLocation;
    }

    /**
     * Both an empty model and the localized "undefined" model text show the placeholder. The
     * comparison is against the string for the current locale.
     */
    public String getModel() {
        return (mModel.equals(IPCApplication.instance.getString(R.string.setting_connecting_client_model_undefined)) || mModel.isEmpty()) ?
                IPCApplication.instance.getString(R.string.setting_char) :
                mModel;
    }

    @Override
    public String toString() {
        return "DeviceClientConnectionBean {" +
                "mConnectType='" + mConnectType + '\'' +
                ", mIP='" + mIP + '\'' +
                ", mModel='" + mModel + '\'' +
                ", mLocation='" + mLocation + '\'' +
                '}';
    }
}
