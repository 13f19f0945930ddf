package com.jaltatia.ipc.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the audio alarm types a device supports, plus its user-defined alarm limits.
 */
public class AlarmAudioTypeCapabilityBean {

    private List<Integer> mSupportedAudioTypeList = new ArrayList<>();
    private boolean mIsSupportEventSeparateAudioAlarm;
    private boolean mIsSupportUserDefAudioAlarm;
    private int mUserDefAudioAlarmMaxNum;

    public AlarmAudioTypeCapabilityBean(int[] supportedAudioTypeList, boolean isSupportEventSeparateAudioAlarm,
                                        boolean isSupportUserDefAudioAlarm, int userDefAudioAlarmMaxNum) {
        // A null array throws here; an empty array gives an empty list.
        for (int i = 0; i < supportedAudioTypeList.length; i++) {
            mSupportedAudioTypeList.add(Integer.valueOf(supportedAudioTypeList[i]));
        }

        mIsSupportEventSeparateAudioAlarm = isSupportEventSeparateAudioAlarm;
        mIsSupportUserDefAudioAlarm = isSupportUserDefAudioAlarm;
        mUserDefAudioAlarmMaxNum = userDefAudioAlarmMaxNum;
    }

    public boolean IsSupportEventSeparateAudioAlarm() {
        return mIsSupportEventSeparateAudioAlarm;
    }

    public boolean IsSupportUserDefAudioAlarm() {
        return mIsSupportUserDefAudioAlarm;
    }

    public List<Integer> getSupportedAudioTypeList() {
        // Returns the live list, so callers can change this bean's contents.
        return mSupportedAudioTypeList;
    }

    public int getUserDefAudioAlarmMaxNum() {
        // A limit of zero or less falls back to 3.
        return mUserDefAudioAlarmMaxNum > 0 ? mUserDefAudioAlarmMaxNum : 3;
    }

    @Override
    public String toString() {
        return "AlarmAudioTypeCapabilityBean{" +
                "mSupportedAudioTypeList=" + mSupportedAudioTypeList +
                ", mIsSupportEventSeparateAudioAlarm=" + mIsSupportEventSeparateAudioAlarm +
                ", mIsSupportUserDefAudioAlarm=" + mIsSupportUserDefAudioAlarm +
                ", mUserDefAudioAlarmMaxNum=" + mUserDefAudioAlarmMaxNum +
                '}';
    }
}
