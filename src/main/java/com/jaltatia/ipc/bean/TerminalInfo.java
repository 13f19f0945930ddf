package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.device.DeviceUtils;

import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.util.PermissionUtils;

/**
 * Parcelable record of one terminal tied to an account. The parcel constructor must read fields in
 * exactly the order writeToParcel writes them.
 */
public class TerminalInfo implements Parcelable {
    public static final Creator<TerminalInfo> CREATOR = new Creator<TerminalInfo>() {
        public TerminalInfo createFromParcel(Parcel source) {
            return new TerminalInfo(source);
        }

        public TerminalInfo[] newArray(int size) {
            return new TerminalInfo[size];
        }
    };
    private String appType;
    private long bindTimestamp;
    private boolean isChecked;
    private String lastLoginIP;
    private long lastLoginTimestamp;
    private String model;
    private String terminalName;
    private String terminalUUID;

    public TerminalInfo(String terminalUUID, String terminalName, String appType, String model, long bindTimestamp, long lastLoginTimestamp, String lastLoginIP) {
        this.terminalUUID = terminalUUID;
        this.terminalName = terminalName;
        this.appType = appType;
        this.model = model;
        this.bindTimestamp = bindTimestamp;
        this.lastLoginTimestamp = lastLoginTimestamp;
        this.lastLoginIP = lastLoginIP;
    }

    public String getTerminalUUID() {
        return this.terminalUUID;
    }

    public String getTerminalName() {
        return this.terminalName;
    }

    public String getAppType() {
        return this.appType;
    }

    public long getBindTimestamp() {
        return this.bindTimestamp;
    }

    public long getLastLoginTimestamp() {
        return this.lastLoginTimestamp;
    }

    public String getLastLoginIP() {
        return this.lastLoginIP;
    }

    public String getModel() {
        return this.model;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    /**
     * A bind timestamp of zero means unbound; any other value, even negative, counts as bound.
     */
    public boolean isBound() {
        return getBindTimestamp() != 0;
    }

    /**
     * Compares this terminal's UUID, ignoring case, with the locally stored record_uuid. If that
     * preference is empty, a device ID is derived once and saved, so later calls reuse it.
     */
    public boolean isCurrentTerminal() {
        String recordKey = AppPreferences.getString(IPCApplication.instance, "record_uuid", "");
        if (TextUtils.isEmpty(recordKey)) {
            // The ID source depends on whether READ_PHONE_STATE is granted right now, so the
            // stored value can differ between first runs.
            recordKey = DeviceUtils.getDeviceUniqueId(IPCApplication.instance, PermissionUtils.hasPermissions(IPCApplication.instance, "android.permission.READ_PHONE_STATE"));
            AppPreferences.putString(IPCApplication.instance, "record_uuid", recordKey);
        }
        // Throws NullPointerException if terminalUUID is null; a null recordKey just gives false.
        return getTerminalUUID().equalsIgnoreCase(recordKey);
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Seven values in a fixed order: four strings, two longs, then lastLoginIP. isChecked is not
     * written, so it is false after unparceling.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.terminalUUID);
        dest.writeString(this.terminalName);
        dest.writeString(this.appType);
        dest.writeString(this.model);
        dest.writeLong(this.bindTimestamp);
        dest.writeLong(this.lastLoginTimestamp);
        dest.writeString(this.lastLoginIP);
    }

    protected TerminalInfo(Parcel in) {
        this.terminalUUID = in.readString();
        this.terminalName = in.readString();
        this.appType = in.readString();
        this.model = in.readString();
        this.bindTimestamp = in.readLong();
        this.lastLoginTimestamp = in.readLong();
        this.lastLoginIP = in.readString();
    }
}
