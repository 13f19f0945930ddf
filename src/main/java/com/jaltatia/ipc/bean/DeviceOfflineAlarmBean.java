package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/**
 * Offline alarm settings with an enabled flag, an all-time flag and time plans. hasGetData is set
 * only by the four-argument constructor or a parcel, and is false otherwise.
 */
public class DeviceOfflineAlarmBean implements Parcelable{

    private boolean enable;

    private boolean isAlltime;
    private ArrayList<PlanBean> timePlans;

    private boolean hasGetData;

    public DeviceOfflineAlarmBean(boolean enable, boolean isAlltime, @NonNull ArrayList<PlanBean> timePlans) {
        this.enable = enable;
        this.isAlltime = isAlltime;
        this.timePlans = timePlans;
    }

    public DeviceOfflineAlarmBean(boolean enable, boolean isAlltime, @NonNull ArrayList<PlanBean> timePlans, boolean hasGetData) {
        this.enable = enable;
        this.isAlltime = isAlltime;
        this.timePlans = timePlans;
        this.hasGetData = hasGetData;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isAlltime() {
        return isAlltime;
    }

    public ArrayList<PlanBean> getTimePlans() {
        return timePlans;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setAlltime(boolean alltime) {
        isAlltime = alltime;
    }

    public void setTimePlans(@NonNull ArrayList<PlanBean> timePlans) {
        this.timePlans = timePlans;
    }

    public boolean hasGetData() {
        return hasGetData;
    }

    /**
     * True only for exactly one plan that reports itself as default. A null list, an empty list or
     * several plans all give false.
     */
    public boolean isDefaultTimePlan() {
        if (timePlans != null && timePlans.size() == 1) {
            return timePlans.get(0).isDefault();
        } else {
            return false;
        }
    }

    /**
     * Any non-empty plan list counts, including the single default plan built by getDefault.
     */
    public boolean hasSetBefore() {
        return timePlans != null && !timePlans.isEmpty();
    }

    /**
     * Enabled, not all-time, with one plan configured by setDefaultPlan; hasGetData stays false.
     */
    public static DeviceOfflineAlarmBean getDefault() {
        PlanBean defaultPlanBean = new PlanBean();
        defaultPlanBean.setDefaultPlan();
        ArrayList<PlanBean> list = new ArrayList<>();
        list.add(defaultPlanBean);
        return new DeviceOfflineAlarmBean(true, false, list);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor. Each boolean is one byte, 1 or 0, and the
     * reader treats any nonzero byte as true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAlltime ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.timePlans);
        dest.writeByte(this.hasGetData ? (byte) 1 : (byte) 0);
    }

    protected DeviceOfflineAlarmBean(Parcel in) {
        this.enable = in.readByte() != 0;
        this.isAlltime = in.readByte() != 0;
        // A null list written by writeTypedList comes back as null. So timePlans can be null
        // despite @NonNull, which the null checks above allow for.
        this.timePlans = in.createTypedArrayList(PlanBean.CREATOR);
        this.hasGetData = in.readByte() != 0;
    }

    public static final Creator<DeviceOfflineAlarmBean> CREATOR = new Creator<DeviceOfflineAlarmBean>() {
        @Override
        public DeviceOfflineAlarmBean createFromParcel(Parcel source) {
            return new DeviceOfflineAlarmBean(source);
        }

        @Override
        public DeviceOfflineAlarmBean[] newArray(int size) {
            return new DeviceOfflineAlarmBean[size];
        }
    };
}
