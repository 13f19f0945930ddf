package com.jaltatia.ipc.bean;

import java.util.ArrayList;

/**
 * Records window selection changes as parallel lists. Index i in related lists describes one
 * entry, so adds must stay paired. The getters return the live lists, so a caller's changes alter
 * this object.
 */
public class IPCWindowConfig {

    private ArrayList<Long> mNewSelectedDevices;
    private ArrayList<Integer> mNewSelectedChannels;
    private ArrayList<Integer> mNewSelectedQualities;
    private ArrayList<Long> mNewSelectedPlaybackDate;

    private ArrayList<Long> mCurrentSelectedDevices;
    private ArrayList<Integer> mCurrentSelectedChannels;
    private ArrayList<Integer> mCurrentSelectedQualities;
    private ArrayList<Long> mCurrentSelectedPlaybackDates;

    private ArrayList<Long> mNewAddedDevices;
    private ArrayList<Integer> mNewAddedChannels;
    private ArrayList<Long> mNewDeletedDevices;
    private ArrayList<Integer> mNewDeletedChannels;

    /**
     * Every list starts empty and non-null, so the getters never return null.
     */
    public IPCWindowConfig() {
        mNewSelectedDevices = new ArrayList<>();
        mNewSelectedChannels = new ArrayList<>();
        mNewSelectedQualities = new ArrayList<>();
        mNewSelectedPlaybackDate = new ArrayList<>();
        mCurrentSelectedDevices = new ArrayList<>();
        mCurrentSelectedChannels = new ArrayList<>();
        mCurrentSelectedQualities = new ArrayList<>();
        mCurrentSelectedPlaybackDates = new ArrayList<>();
        mNewAddedDevices = new ArrayList<>();
        mNewDeletedDevices = new ArrayList<>();
        mNewAddedChannels = new ArrayList<>();
        mNewDeletedChannels = new ArrayList<>();
    }

    public static IPCWindowConfig getEmptyWindowConfig() {
        return new IPCWindowConfig();
    }

    /**
     * Playback entries fill the dates list, not the qualities list. If preview and playback
     * entries are mixed, the devices and channels lists grow longer than either of those two, and
     * their indices no longer line up.
     */
    public void addCurrentSelectedPlaybackInfos(long currentSelectedDevice, int currentSelectedChannel, long currentSelectedPlaybackDate) {
        mCurrentSelectedDevices.add(currentSelectedDevice);
        mCurrentSelectedChannels.add(currentSelectedChannel);
        mCurrentSelectedPlaybackDates.add(currentSelectedPlaybackDate);
    }

    /**
     * Preview entries fill the qualities list. Mixing them with playback entries breaks index
     * pairing, as noted above.
     */
    public void addCurrentSelectedPreviewInfos(long currentSelectedDevice, int currentSelectedChannel, int currentSelectedQuality) {
        mCurrentSelectedDevices.add(currentSelectedDevice);
        mCurrentSelectedChannels.add(currentSelectedChannel);
        mCurrentSelectedQualities.add(currentSelectedQuality);
    }

    /**
     * Keeps mNewAddedDevices and mNewAddedChannels the same length, so index i pairs a device with
     * its channel.
     */
    public void addNewAddedDevices(long newAddedDevice, int newAddedChannel) {
        mNewAddedDevices.add(newAddedDevice);
        mNewAddedChannels.add(newAddedChannel);
    }

    public void addNewDeletedDevices(long newDeletedDevice, int newDeletedChannel) {
        mNewDeletedDevices.add(newDeletedDevice);
        mNewDeletedChannels.add(newDeletedChannel);
    }

    public ArrayList<Integer> getCurrentSelectedChannels() {
        return mCurrentSelectedChannels;
    }

    public ArrayList<Long> getCurrentSelectedDevices() {
        return mCurrentSelectedDevices;
    }

    /**
     * Returns the dates list, which is filled only by addCurrentSelectedPlaybackInfos.
     */
    public ArrayList<Long> getCurrentSelectedPlaybackDate() {
        return mCurrentSelectedPlaybackDates;
    }

    public ArrayList<Integer> getCurrentSelectedQualities() {
        return mCurrentSelectedQualities;
    }

    public ArrayList<Integer> getNewAddedChannels() {
        return mNewAddedChannels;
    }

    public ArrayList<Long> getNewAddedDevices() {
        return mNewAddedDevices;
    }

    public ArrayList<Integer> getNewDeletedChannels() {
        return mNewDeletedChannels;
    }

    public ArrayList<Long> getNewDeletedDevices() {
        return mNewDeletedDevices;
    }

    public ArrayList<Integer> getNewSelectedChannels() {
        return mNewSelectedChannels;
    }

    public ArrayList<Long> getNewSelectedDevices() {
        return mNewSelectedDevices;
    }

    public ArrayList<Integer> getNewSelectedQualities() {
        return mNewSelectedQualities;
    }

    /**
     * Counts current selections whose device ID is not -1, so -1 entries are left out. For
     * example, {3, -1, 7} gives 2.
     */
    public int getValidSelectedDevicesSize() {
        int size = 0;
        for (long id : mCurrentSelectedDevices) {
            if (id != -1) {
                size++;
            }
        }
        return size;
    }

}
