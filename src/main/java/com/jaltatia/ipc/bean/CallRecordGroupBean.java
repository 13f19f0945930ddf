package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltatia.ipc.common.CheckableExpandableRecyclerViewAdapter;
import com.jaltatia.ipc.common.ExpandableRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A day's group of call records that shows at most DEFAULT_VISIBLE_COUNT children while collapsed
 * and all of them while expanded.
 */
public class CallRecordGroupBean implements ExpandableRecyclerViewAdapter.ExpandableGroup, CheckableExpandableRecyclerViewAdapter.ExpandableGroup<CallRecordBean>, Parcelable {
    public static final int DEFAULT_VISIBLE_COUNT = 5;
    private List<CallRecordBean> mItemInfo = new ArrayList<>();
    private List<CallRecordBean> mShowItemInfo = new ArrayList<>();
    private String mDate;
    private boolean mIsExpand;

    public CallRecordGroupBean(String date,ArrayList<CallRecordBean> itemInfo) {
        // The list is kept by reference, not copied, so later changes by the caller show up here;
        // a null list throws on the size check below.
        this.mItemInfo = itemInfo;
        // 默认显示前5个
        if(this.mItemInfo.size()>DEFAULT_VISIBLE_COUNT){
            // subList is a view over itemInfo, so the visible list follows changes to the full
            // list, and structural changes to the full list make the view fail on its next use.
            mShowItemInfo = itemInfo.subList(0,DEFAULT_VISIBLE_COUNT);
        }else {
            mShowItemInfo = itemInfo;
        }
        this.mDate = date;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public int getChildCount() {
        // Counts only the visible children, so a collapsed group with 8 records reports 5;
        // getTotalChildCount gives 8.
        return mShowItemInfo.size();
    }

    @Override
    public List<CallRecordBean> getChildren() {
        return getShowItemInfos();
    }

    public String getDate() {
        return mDate;
    }

    public List<CallRecordBean> getItemInfos() {
        return mItemInfo;
    }

    public List<CallRecordBean> getShowItemInfos() {
        return mShowItemInfo;
    }

    public int getTotalChildCount() {
        return mItemInfo.size();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean isExpandable() {
        return true;
    }

    public boolean isExpand(){
        return mIsExpand;
    }

    public void setExpand(boolean expand) {
        this.mIsExpand = expand;
        // Rebuilds the visible list from the full list on every call, so any list set through
        // setShowItemList is replaced. Collapsing a group of 3 records shows all 3.
        if (!mIsExpand && mItemInfo.size()>DEFAULT_VISIBLE_COUNT){
            mShowItemInfo = mItemInfo.subList(0,DEFAULT_VISIBLE_COUNT);
        }else {
            mShowItemInfo = mItemInfo;
        }
    }

    /**
     * Does not refresh the visible list; call setExpand afterward to keep the two in step.
     */
    public void setItemList(ArrayList<CallRecordBean> mItemInfo) {
        this.mItemInfo = mItemInfo;
    }

    public void setShowItemList(ArrayList<CallRecordBean> mShowItemInfo) {
        this.mShowItemInfo = mShowItemInfo;
    }

    @Override
    public String toString() {
        return "CallRecordGroupBean{" +
                "mDate=" + mDate +
                ", mItemInfo.size=" + mItemInfo.size() +
                ", mShowItemInfo.size=" + mShowItemInfo.size() +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mDate);
        // The visible list is written as a separate copy, so after unparceling it is no longer a
        // view of the full list, and the expand flag is not written at all and comes back false.
        dest.writeTypedList(this.mItemInfo);
        dest.writeTypedList(this.mShowItemInfo);
    }

    public CallRecordGroupBean(Parcel in) {
        this.mDate = in.readString();
        setItemList(in.createTypedArrayList(CallRecordBean.CREATOR));
        setShowItemList(in.createTypedArrayList(CallRecordBean.CREATOR));
    }

    public static final Parcelable.Creator<CallRecordGroupBean> CREATOR = new Parcelable.Creator<CallRecordGroupBean>() {
        @Override
        public CallRecordGroupBean createFromParcel(Parcel source) {
            return new CallRecordGroupBean(source);
        }

        @Override
        public CallRecordGroupBean[] newArray(int size) {
            return new CallRecordGroupBean[size];
        }
    };
}
