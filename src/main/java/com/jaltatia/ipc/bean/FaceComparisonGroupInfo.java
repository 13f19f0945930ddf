package com.jaltatia.ipc.bean;

import java.util.ArrayList;

/**
 * Settings for one face comparison group, holding separate black-list and white-list face lists.
 */
public class FaceComparisonGroupInfo {
    public FaceComparisonGroupInfo(String groupName, int alarmType,
                                   int confidence, boolean recordEnabled, boolean msgPushEnabled, boolean soundAlamEnabled,
                                   boolean lightAlarmEnabled, boolean ao1Enabled) {
        this.mGroupName = groupName;
        this.mAlarmType = alarmType;
        this.mConfidence = confidence;
        this.mRecordEnabled = recordEnabled;
        this.mMsgPushEnabled = msgPushEnabled;
        this.mSoundAlarmEnabled = soundAlamEnabled;
        this.mLightAlarmEnabled = lightAlarmEnabled;
        this.mAO1Enabled = ao1Enabled;
        // Both lists start empty, so getters never return null unless setFaceInfoList is given
        // null.
        this.mBlackListFaceList = new ArrayList<>();
        this.mWhiteListFaceList = new ArrayList<>();
    }

    public String getGroupName() {
        return mGroupName;
    }

    public int getAlarmType() {
        return mAlarmType;
    }

    public int getConfidence() {
        return mConfidence;
    }

    public boolean isRecordEnabled() {
        return mRecordEnabled;
    }

    public boolean isMsgPushEnabled() {
        return mMsgPushEnabled;
    }

    public boolean isSoundAlarmEnabled() {
        return mSoundAlarmEnabled;
    }

    public boolean isLightAlarmEnabled() {
        return mLightAlarmEnabled;
    }

    public boolean isAO1Enabled() {
        return mAO1Enabled;
    }

    /**
     * Returns the stored list itself, not a copy; changes made by callers change this group's
     * list.
     */
    public ArrayList<FaceComparisonFaceInfo> getFaceInfoListByComparisonMode(boolean isWhiteList) {
        return isWhiteList ? mWhiteListFaceList : mBlackListFaceList;
    }

    /**
     * Keeps the given lists as they are, nulls included, with no copying.
     */
    public void setFaceInfoList(ArrayList<FaceComparisonFaceInfo> blackList, ArrayList<FaceComparisonFaceInfo> whiteList) {
        this.mBlackListFaceList = blackList;
        this.mWhiteListFaceList = whiteList;
    }

    private ArrayList<FaceComparisonFaceInfo> mBlackListFaceList;
    private ArrayList<FaceComparisonFaceInfo> mWhiteListFaceList;
    private String mGroupName;
    private int mAlarmType;
    private int mConfidence;
    private boolean mRecordEnabled;
    private boolean mMsgPushEnabled;
    private boolean mSoundAlarmEnabled;
    private boolean mLightAlarmEnabled;
    private boolean mAO1Enabled;
}
