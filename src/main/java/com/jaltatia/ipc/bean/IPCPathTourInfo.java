package com.jaltatia.ipc.bean;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;

import java.util.ArrayList;

/**
 * Path tour settings with public mutable fields. The constructor keeps the caller's arrays and
 * list by reference, so later changes on either side are shared.
 */
public class IPCPathTourInfo {
    public boolean mEnable;
    public int[] mPresetIDs;
    public int mParkTime;
    public boolean mParkEnable;
    public int[] mPresetStayTime;
    public ArrayList<PanoramaMultiPointRecordBean> mTourPlanList;

    public IPCPathTourInfo(boolean enable, int[] presetIDs, int[] presetStayTimes, boolean parkEnable, int parkTime, ArrayList<PanoramaMultiPointRecordBean> tourPlanList) {
        mEnable = enable;
        mPresetIDs = presetIDs;
        mPresetStayTime = presetStayTimes;
        mParkEnable = parkEnable;
        mParkTime = parkTime;
        mTourPlanList = tourPlanList;
    }

    /**
     * Counts the entries of mPresetIDs that match some preset in allPreset. The inner break counts
     * each entry at most once, but a duplicated ID in mPresetIDs is counted once per occurrence.
     * For example, IDs {1,1,5} against presets {1,2} gives 2. Neither argument may be null.
     */
    public int getActivePresetCount(ArrayList<PresetBean> allPreset) {
        int count = 0;

        for (int pos = 0; pos < mPresetIDs.length; pos++) {
            for (int i = 0; i < allPreset.size(); i++) {
                if (mPresetIDs[pos] == allPreset.get(i).getPresetID()) {
                    count++;
                    break;
                }
            }
        }

        return count;
    }

    public String getTourPlanString() {
        return getTourPlanString(mTourPlanList);
    }

    /**
     * Gives an empty-or-null list the "unset" text, one segment its all-day text or time string,
     * and more segments a text holding the segment count.
     */
    public static String getTourPlanString(ArrayList<PanoramaMultiPointRecordBean> tourPlanList) {
        if (tourPlanList == null || tourPlanList.isEmpty()) {
            return IPCApplication.instance.getString(R.string.common_unset);
        } else if (tourPlanList.size() == 1) {
            if (tourPlanList.get(0).isAllDay()) {
                return IPCApplication.instance.getString(R.string.cruise_timing_all_day);
            } else {
                return tourPlanList.get(0).getTimeString();
            }
        } else {
            return IPCApplication.instance.getString(R.string.cruise_timing_multi_segment, tourPlanList.size());
        }
    }

    @Override
    public String toString() {
        return "IPCPathTourInfo {" +
                "mEnabled=" + mEnable +
                ", mPresetIDs=" + mPresetIDs.toString() +
                ", mPresetStayTimes: " + mPresetStayTime.toString() +
                ", mParkEnable: " + mParkEnable +
                ", mParkTime: " + mParkTime +
                "}";
    }


    /**
     * Copy constructor. The int arrays are copied element by element, so they are independent of
     * the source. The list is new, but its beans are shared with the source. A null source list
     * becomes an empty list; the source arrays must not be null.
     */
    public IPCPathTourInfo(IPCPathTourInfo source) {
        mEnable = source.mEnable;
        mParkTime = source.mParkTime;
        mParkEnable = source.mParkEnable;
        mPresetIDs = new int[source.mPresetIDs.length];
        for (int i = 0; i < mPresetIDs.length; i++)
            mPresetIDs[i] = source.mPresetIDs[i];
        mPresetStayTime = new int[source.mPresetStayTime.length];
        for (int i = 0; i < mPresetStayTime.length; i++)
            mPresetStayTime[i] = source.mPresetStayTime[i];
        mTourPlanList = new ArrayList<>();
        if (source.mTourPlanList != null)
            mTourPlanList.addAll(source.mTourPlanList);
    }

}
