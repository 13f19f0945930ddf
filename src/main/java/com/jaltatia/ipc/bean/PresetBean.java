/*
 * Describes one camera preset in the preset and cruise screens and builds the path of its saved
 * snapshot. Only the id and name come from the constructor. The pick and cruise state start as
 * false and 0 and are set by the screens.
 */
package com.jaltatia.ipc.bean;

import com.jaltatia.ipc.app.StoragePaths;

import java.io.File;

/**
 * A PTZ preset of a camera channel: its id and name, whether it is picked on the preset panel,
 * and its place in a cruise (cruiseSeq counts from 1; 0 when not in the cruise).
 */
public class PresetBean {
    private int mPresetID;
    private String mName;
    private boolean mSelect;
    private boolean mInCruise;
    /**
     * Kept apart from mInCruise, so a caller that clears one has to clear the other as well.
     */
    private int mCruiseSeq;

    public PresetBean(int presetID, String name) {
        this.mPresetID = presetID;
        this.mName = name;
    }

    public int getPresetID() {
        return mPresetID;
    }

    public String getName() {
        return mName;
    }

    public boolean isSelect() {
        return mSelect;
    }

    public void setSelect(boolean select) {
        this.mSelect = select;
    }

    public boolean isInCruise() {
        return mInCruise;
    }

    public void setInCruise(boolean inCruise) {
        this.mInCruise = inCruise;
    }

    public int getCruiseSeq() {
        return mCruiseSeq;
    }

    public void setCruiseSeq(int cruiseSeq) {
        this.mCruiseSeq = cruiseSeq;
    }

    /** The snapshot taken when the preset was saved, one file per device, channel, list and preset. */
    public String getFileUrl(long deviceId, int channelId, int listType) {
        // Builds the path from its parts only and does not check that the file exists. Device 12,
        // channel 0, list type 1 and preset 3 give rootDir/preset/12_0_1_3.jpg.
        return StoragePaths.rootDir + File.separator + "preset" + File.separator
                + deviceId + "_" + channelId + "_" + listType + "_" + mPresetID + ".jpg";
    }
}
