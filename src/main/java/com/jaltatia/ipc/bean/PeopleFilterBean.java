package com.jaltatia.ipc.bean;

import androidx.annotation.NonNull;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One filter group for the people list: which attribute it filters, the chosen option indices and
 * whether the group is shown expanded.
 */
public class PeopleFilterBean implements Serializable {
    private FilterType mFilterType;
    private List<Integer> mFilterList;
    private boolean mIsExpand;
    private int mSleeveLengthSize;

    /**
     * The index field gives each type a fixed number of its own, independent of ordinal().
     */
    public enum FilterType {
        GENDER(0), HAIR_LENGTH(1), UPPER_CLOTH_TYPE(2), UPPER_CLOTH_COLOR(3), LOWER_CLOTH_TYPE(4), LOWER_CLOTH_COLOR(5), ACCESSORY(6), SLEEVE_LENGTH(7);
        int index;
        FilterType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * A new group has no selections and starts expanded. The sleeve length size stays 0 until it
     * is set.
     */
    public PeopleFilterBean(FilterType filterType) {
        mFilterType = filterType;
        mFilterList = new ArrayList<>();
        mIsExpand = true;
    }

    /**
     * Maps an option index to its display label. An index outside the string array throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getFilterString(FilterType filterType, int index, int sleeveLengthSize) {
        switch (filterType) {
            case GENDER:
                return IPCApplication.INSTANCE.getResources().getStringArray(R.array.people_filter_gender)[index];
            case HAIR_LENGTH:
                return IPCApplication.INSTANCE.getResources().getStringArray(R.array.people_filter_hair_length)[index];
            // Upper and lower clothing colours use the same label array.
            case LOWER_CLOTH_COLOR:
            case UPPER_CLOTH_COLOR:
                return IPCApplication.INSTANCE.getResources().getStringArray(R.array.people_filter_cloth_color)[index];
            case LOWER_CLOTH_TYPE:
                return IPCApplication.INSTANCE.getResources().getStringArray(R.array.people_filter_lower_cloth_type)[index];
            case ACCESSORY:
                return IPCApplication.INSTANCE.getResources().getStringArray(R.array.people_filter_accessory)[index];
            case SLEEVE_LENGTH:
                return IPCApplication.INSTANCE.getResources().getStringArray(R.array.people_filter_sleeve_length)[index];
            // Upper cloth type options hold the sleeve lengths first and then the cloth types.
            // With sleeveLengthSize 2, index 1 is a sleeve label and index 3 is cloth type 1.
            case UPPER_CLOTH_TYPE:
                if (index < sleeveLengthSize) {
                    return IPCApplication.INSTANCE.getResources().getStringArray(R.array.people_filter_sleeve_length)[index];
                } else {
                    return IPCApplication.INSTANCE.getResources().getStringArray(R.array.people_filter_upper_cloth_type)[index - sleeveLengthSize];
                }
            default:
                return "";
        }
    }

    public void addFilterListItem(int filterListItem) {
        mFilterList.add(filterListItem);
    }

    public List<Integer> getFilterList() {
        return mFilterList;
    }

    public FilterType getFilterType() {
        return mFilterType;
    }

    public int getSleeveLengthSize() {
        return mSleeveLengthSize;
    }

    public boolean isExpand() {
        return mIsExpand;
    }

    public void setIsExpand(boolean isExpand) {
        mIsExpand = isExpand;
    }

    public void setSleeveLengthSize(int sleeveLengthSize) {
        mSleeveLengthSize = sleeveLengthSize;
    }

    @NonNull
    @Override
    public String toString() {
        return "PeopleFilterBean{" +
                "mFilterType=" + mFilterType.toString() +
                ", mFilterList=" + mFilterList.toString() +
                '}';
    }
}
