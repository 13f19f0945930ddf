package com.jaltatia.ipc.bean;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;

import java.util.ArrayList;

/**
 * Holds a device's greeter settings: enable flag, volume, the chosen enter and leave file IDs,
 * mute window, trigger line, schedule plan and the available greeter files split by direction.
 */
public class GreeterBean {

    private boolean mGreeterEnable;
    private int mVolume;

    private String mEnterID;
    private String mLeaveID;

    private boolean mMuteEnable;
    private int mSeconds;

    private int mTriggerTime;

    private GreeterLine mGreeterLine = new GreeterLine();
    private PlanBean mGreeterPlan = new PlanBean();
    private ArrayList<GreeterFile> mEnterGreeterFiles = new ArrayList<>();
    private ArrayList<GreeterFile> mLeaveGreeterFiles = new ArrayList<>();

    /**
     * Values compared against GreeterFile.getType().
     */
    public static final int APP_RINGTONE = 1;
    public static final int CUSTOM_RINGTONE = 2;
    public static final int DEVICE_RINGTONE = 3;

    public GreeterBean(boolean greeterEnable, int volume, String enterID, String leaveID, boolean muteEnable, int seconds, int triggerTime,
                       int lineStartX, int lineStartY, int lineEndX, int lineEndY
            , boolean enable, int mode, int startTime, int endTime, int weekdayRepeat, int normalRepeat) {
        mGreeterEnable = greeterEnable;
        mVolume = volume;
        mEnterID = enterID;
        mLeaveID = leaveID;
        mMuteEnable = muteEnable;
        mSeconds = seconds;
        mTriggerTime = triggerTime;
        mGreeterLine.init(lineStartX, lineStartY, lineEndX, lineEndY);
        // The plan takes the enable flag as an int, 1 for enabled and 0 for disabled, passed last.
        mGreeterPlan.init(mode, startTime, endTime, weekdayRepeat, normalRepeat, enable ? 1 : 0);
    }

    public String getEnterID() {
        return mEnterID;
    }

    /**
     * Looks only in the list for the given direction; an unknown ID yields the localized "none"
     * string rather than null. A null id throws.
     */
    public String getGreeterFileNameByID(String id, boolean enter) {
        ArrayList<GreeterFile> files = enter ? mEnterGreeterFiles : mLeaveGreeterFiles;
        for (int i = 0; i < files.size(); i++) {
            if (id.equals(files.get(i).getID())) {
                return files.get(i).getName();
            }
        }
        return IPCApplication.instance.getString(R.string.common_none);
    }

    /**
     * Returns the live list, so changes by the caller alter this bean and are replaced on the next
     * setGreeterFiles.
     */
    public ArrayList<GreeterFile> getGreeterFiles(boolean enter) {
        return enter ? mEnterGreeterFiles : mLeaveGreeterFiles;
    }

    public GreeterLine getGreeterLine() {
        return mGreeterLine;
    }

    public PlanBean getGreeterPlan() {
        return mGreeterPlan;
    }

    public String getLeaveID() {
        return mLeaveID;
    }

    public int getSeconds() {
        return mSeconds;
    }

    public int getTriggerTime() {
        return mTriggerTime;
    }

    public int getVolume() {
        return mVolume;
    }

    /**
     * True only when the ID is found in that direction's list and its type is CUSTOM_RINGTONE; an
     * unknown ID gives false.
     */
    public boolean isCustomFileID(String id, boolean enter) {
        ArrayList<GreeterFile> files = enter ? mEnterGreeterFiles : mLeaveGreeterFiles;
        for (int i = 0; i < files.size(); i++) {
            if (id.equals(files.get(i).getID())) {
                return files.get(i).getType() == CUSTOM_RINGTONE;
            }
        }
        return false;
    }

    public boolean isGreeterEnable() {
        return mGreeterEnable;
    }

    public boolean isMuteEnable() {
        return mMuteEnable;
    }

    public void setGreeterEnable(boolean enable) {
        mGreeterEnable = enable;
    }

    // dir(1-entryRingtones;2-leaveRingtones;3-entryAndleaveRingtones)
    public void setGreeterFiles(ArrayList<GreeterFile> files) {
        mEnterGreeterFiles.clear();
        mLeaveGreeterFiles.clear();
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).getDir() == 1 || files.get(i).getDir() == 3) {
                mEnterGreeterFiles.add(files.get(i));
            }
            if (files.get(i).getDir() == 2 || files.get(i).getDir() == 3) {
                mLeaveGreeterFiles.add(files.get(i));
            }
        }
    }

    public void setMuteEnable(boolean enable) {
        mMuteEnable = enable;
    }

    public void setSeconds(int mSeconds) {
        this.mSeconds = mSeconds;
    }

    public void setTriggerTime(int mTriggerTime) {
        this.mTriggerTime = mTriggerTime;
    }
}
