package com.jaltatia.ipc.bean;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Capability lists for person attributes, one int array per attribute plus a bit mask for
 * accessories. Arrays are stored by reference in both directions, so changes made by a caller to a
 * passed or returned array show up here.
 */
public class PeopleAttrCapabilityBean implements Serializable {
    private int[] mGenders;
    private int[] mHairLengths;
    private int[] mUpperClothColors;
    private int[] mLowerClothColors;
    private int[] mSleeveLengths;
    private int[] mUpperClothTypes;
    private int[] mLowerClothTypes;
    private int mAccessory;

    /**
     * Starts every list empty rather than null, so toString and loops over the getters work before
     * any setter runs.
     */
    public PeopleAttrCapabilityBean() {
        mGenders = new int[0];
        mHairLengths = new int[0];
        mUpperClothColors = new int[0];
        mLowerClothColors = new int[0];
        mSleeveLengths = new int[0];
        mUpperClothTypes = new int[0];
        mLowerClothTypes = new int[0];
        mAccessory = 0;
    }

    /**
     * Takes the arrays as given without copying them; a null argument stays null here.
     */
    public PeopleAttrCapabilityBean(int[] genders, int[] hairLengths, int[] upperClothColors, int[] lowerClothColors,
                                    int[] sleeveLengths, int[] upperClothTypes, int[] lowerClothTypes, int accessory) {
        mGenders = genders;
        mHairLengths = hairLengths;
        mUpperClothColors = upperClothColors;
        mLowerClothColors = lowerClothColors;
        mSleeveLengths = sleeveLengths;
        mUpperClothTypes = upperClothTypes;
        mLowerClothTypes = lowerClothTypes;
        mAccessory = accessory;
    }

    public int getAccessory() {
        return mAccessory;
    }

    public int[] getGenders() {
        return mGenders;
    }

    public int[] getHairLengths() {
        return mHairLengths;
    }

    public int[] getLowerClothColors() {
        return mLowerClothColors;
    }

    public int[] getLowerClothTypes() {
        return mLowerClothTypes;
    }

    public int[] getSleeveLengths() {
        return mSleeveLengths;
    }

    public int[] getUpperClothColors() {
        return mUpperClothColors;
    }

    public int[] getUpperClothTypes() {
        return mUpperClothTypes;
    }

    public void setAccessory(int accessory) {
        mAccessory = accessory;
    }

    public void setGenders(int[] genders) {
        mGenders = genders;
    }

    public void setHairLengths(int[] hairLengths) {
        mHairLengths = hairLengths;
    }

    public void setLowerClothColors(int[] lowerClothColors) {
        mLowerClothColors = lowerClothColors;
    }

    public void setLowerClothTypes(int[] lowerClothTypes) {
        mLowerClothTypes = lowerClothTypes;
    }

    public void setSleeveLengths(int[] sleeveLengths) {
        mSleeveLengths = sleeveLengths;
    }

    public void setUpperClothColors(int[] upperClothColors) {
        mUpperClothColors = upperClothColors;
    }

    public void setUpperClothTypes(int[] upperClothTypes) {
        mUpperClothTypes = upperClothTypes;
    }

    /**
     * Builds the mask by adding 1 shifted left by each index, so indices {0, 2} give 1 + 4 = 5. It
     * adds to the current value instead of replacing it, so call it on a fresh mask. A repeated
     * index is added twice and carries into the next bit: {1, 1} gives 4, not 2. Java masks the
     * shift count to five bits, so index 32 behaves like index 0.
     */
    public void setAccessory(int[] accessory) {
        for (int index : accessory) {
            mAccessory += (1 << index);
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "PeopleAttrCapabilityBean{" +
                "mGenders=" + Arrays.toString(mGenders) +
                ", mHairLengths=" + Arrays.toString(mHairLengths) +
                ", mUpperClothColors=" + Arrays.toString(mUpperClothColors) +
                ", mLowerClothColors=" + Arrays.toString(mLowerClothColors) +
                ", mSleeveLengths=" + Arrays.toString(mSleeveLengths) +
                ", mUpperClothTypes=" + Arrays.toString(mUpperClothTypes) +
                ", mLowerClothTypes=" + Arrays.toString(mLowerClothTypes) +
                ", mAccessory=" + mAccessory +
                '}';
    }
}
