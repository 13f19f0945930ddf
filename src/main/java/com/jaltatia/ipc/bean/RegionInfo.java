/*
 * Describes one detection rectangle passed between the device settings and the player. It has no
 * setters, so a moved or resized region is built as a new object.
 */
package com.jaltatia.ipc.bean;

/**
 * A rectangular detection region of the picture: its corner and size in the device's
 * coordinates, and whether the people-enhanced detection is on for it.
 */
public class RegionInfo {
    private int mXCoor;
    private int mYCoor;
    private int mWidth;
    private int mHeight;
    /**
     * False unless the five-argument constructor sets it.
     */
    private boolean mPeopleEnhanceEnabled;

    public RegionInfo(int xCoor, int yCoor, int width, int height) {
        this.mXCoor = xCoor;
        this.mYCoor = yCoor;
        this.mWidth = width;
        this.mHeight = height;
    }

    public RegionInfo(int xCoor, int yCoor, int width, int height, boolean peopleEnhanceEnabled) {
        // Reuses the four-argument constructor, then adds the people-enhance flag.
        this(xCoor, yCoor, width, height);
        this.mPeopleEnhanceEnabled = peopleEnhanceEnabled;
    }

    public int getXCoor() {
        return mXCoor;
    }

    public int getYCoor() {
        return mYCoor;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public boolean isPeopleEnhanceEnabled() {
        return mPeopleEnhanceEnabled;
    }
}
