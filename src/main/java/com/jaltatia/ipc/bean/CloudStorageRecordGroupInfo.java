/*
 * Gives the expandable list one group header, the date text, over its child events. getChildCount
 * tells the adapter how many rows to show under the header. hasItemDownloading scans the children
 * for transfers still in progress. The group also travels between components as a Parcelable that
 * holds the title and then the typed event list.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.ipc.common.ExpandableRecyclerViewAdapter;

import java.util.ArrayList;

/**
 * A titled group of cloud events (an hour of the day, or a download status) as the lists show
 * it.
 */
public class CloudStorageRecordGroupInfo implements Parcelable, ExpandableRecyclerViewAdapter.ExpandableGroup {
    private String mDate;
    private ArrayList<CloudStorageEvent> mItemInfos;

    public CloudStorageRecordGroupInfo(String date, ArrayList<CloudStorageEvent> itemInfos) {
        this.mDate = date;
        // A null list becomes an empty one, so getChildCount and hasItemDownloading never meet
        // null and an empty group shows no children.
        this.mItemInfos = itemInfos == null ? new ArrayList<CloudStorageEvent>() : itemInfos;
    }

    protected CloudStorageRecordGroupInfo(Parcel in) {
        mDate = in.readString();
        // Rebuilds the events through CloudStorageEvent.CREATOR, in the order writeTypedList wrote
        // them.
        mItemInfos = in.createTypedArrayList(CloudStorageEvent.CREATOR);
    }

    public static final Creator<CloudStorageRecordGroupInfo> CREATOR = new Creator<CloudStorageRecordGroupInfo>() {
        @Override
        public CloudStorageRecordGroupInfo createFromParcel(Parcel in) {
            return new CloudStorageRecordGroupInfo(in);
        }

        @Override
        public CloudStorageRecordGroupInfo[] newArray(int size) {
            return new CloudStorageRecordGroupInfo[size];
        }
    };

    public String getDate() {
        return mDate;
    }

    /**
     * Returns the live list, so adding or removing items here changes the group's child count.
     */
    public ArrayList<CloudStorageEvent> getItemInfos() {
        return mItemInfos;
    }

    /** Some item of the group is waiting or downloading. */
    public boolean hasItemDownloading() {
        // Only download items are checked, and plain events are skipped. The scan stops at the
        // first waiting or downloading item, so finished or failed items alone give false.
        for (CloudStorageEvent event : mItemInfos) {
            if (event instanceof CloudStorageDownloadItem) {
                int status = ((CloudStorageDownloadItem) event).getStatus();
                if (status == CloudStorageDownloadItem.STATUS_WAITING || status == CloudStorageDownloadItem.STATUS_DOWNLOADING) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getChildCount() {
        return mItemInfos.size();
    }

    @Override
    public boolean isExpandable() {
        // Every group can be opened, even an empty one.
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDate);
        // Writes the title first and then the list, which is the read order in the Parcel
        // constructor.
        dest.writeTypedList(mItemInfos);
    }
}
