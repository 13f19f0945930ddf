package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Person entry of type face or visitor; the start time is kept in milliseconds.
 */
public class FollowedPersonBean extends FaceComparisonFaceInfo implements Parcelable, Comparable<FollowedPersonBean> {

    public static final int TYPE_FACE = 1;
    public static final int TYPE_VISITOR = 2;

    private boolean mFollow;
    private boolean mIsChecked;
    private long mStartTimestamp;
    private String mCachedImagePath;
    private String mVisitorId;
    //通知中心 人脸识别消息id
    private int mOperationId;
    //人脸库人脸1 访客2
    private int mType;

    public FollowedPersonBean() {
        this("");
    }

    public FollowedPersonBean(String name) {
        this(name, false);
    }

    public FollowedPersonBean(String name, boolean isFollow, String imagePath, long startTime, String groupSectionName) {
        super(-1, name, groupSectionName, imagePath);
        this.mFollow = isFollow;
        this.mCachedImagePath = "";
        // The start time arrives in seconds and is stored in milliseconds, so 1700 becomes
        // 1700000.
        this.mStartTimestamp = startTime * 1000;
        this.mType = TYPE_FACE;
    }

    public FollowedPersonBean(
        boolean isFollow, String imagePath,
        String name, int faceID, long startTime, String groupSectionName) {
        super(faceID, name, groupSectionName, imagePath);
        this.mFollow = isFollow;
        this.mCachedImagePath = "";
        this.mStartTimestamp = startTime * 1000;
        this.mType = TYPE_FACE;
    }

    public FollowedPersonBean(boolean isFollow, String imagePath,
                                String name, String visitorId) {
        // The group section name passed to this visitor constructor is ignored and set to an empty
        // string.
        super(-1, name, "", imagePath);
        this.mFollow = isFollow;
        this.mVisitorId = visitorId;
        this.mCachedImagePath = "";
        this.mType = TYPE_VISITOR;
    }

    public FollowedPersonBean(boolean isFollow, String imagePath,
                              String name, String visitorId, String groupSectionName) {
        super(-1, name, "", imagePath);
        this.mFollow = isFollow;
        this.mVisitorId = visitorId;
        this.mCachedImagePath = "";
        this.mType = TYPE_VISITOR;
        // The super call sets an empty group name first, and this line then overwrites it with the
        // given one.
        this.mGroupSectionName = groupSectionName;
    }

    public FollowedPersonBean(String name, boolean isFollow) {
        this(name, isFollow, "", 0, "");
    }

    @Override
    public int compareTo(@NonNull FollowedPersonBean o) {
        // Orders by start time at one-second resolution, so entries less than a second apart
        // compare as equal. Casting to int can overflow for gaps of about 68 years.
        long l = (getStartTimeStamp() - o.getStartTimeStamp()) / 1000;
        return (int) l;
    }

    /**
     * The parent's fields are read first, then these in the order writeToParcel writes them.
     */
    protected FollowedPersonBean(Parcel in) {
        super(in);
        mOperationId = in.readInt();
        mType = in.readInt();
        mStartTimestamp = in.readLong();
        mCachedImagePath = in.readString();
        mVisitorId = in.readString();
        mFollow = in.readByte() != 0;
        mIsChecked = in.readByte() != 0;
    }

    public static final Creator<FollowedPersonBean> CREATOR = new Creator<FollowedPersonBean>() {
        @Override
        public FollowedPersonBean createFromParcel(Parcel in) {
            return new FollowedPersonBean(in);
        }

        @Override
        public FollowedPersonBean[] newArray(int size) {
            return new FollowedPersonBean[size];
        }
    };

    public boolean isFollow() {
        return mFollow;
    }

    public void setFollow(boolean follow) {
        this.mFollow = follow;
    }

    /**
     * For visitors the group name is checked for the characters "0" (white list) and "1" (black
     * list); for faces it is checked for the group name substrings.
     */
    public boolean isInGroup(boolean isWhiteList) {
        if (mGroupSectionName == null || mGroupSectionName.isEmpty()) {
            return false;
        }
        if (isTypeVisitor()) {
            return isWhiteList ? mGroupSectionName.contains("0") : mGroupSectionName.contains("1");
        }
        return isWhiteList ? mGroupSectionName.contains("group_info_white") :
                mGroupSectionName.contains("group_info_black_0");
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    public void setChecked(boolean checked) {
        this.mIsChecked = checked;
    }

    public String getVisitorId() {
        return mVisitorId;
    }

    public void setVisitorId(String visitorId) {
        this.mVisitorId = visitorId;
    }

    public long getStartTimeStamp() {
        return mStartTimestamp;
    }

    public String getCachedImagePath() {
        return mCachedImagePath;
    }

    public long getCacheKey() {
        // Followed entries hash a prefixed id, others use the raw id; adding the timestamp
        // separates the same face at different times, but distinct entries can still produce the
        // same key.
        return (isFollow() ? ("family_face_" + mFaceID).hashCode() : mFaceID) + mStartTimestamp;
    }

    public void setCachedImagePath(String cachedImagePath) {
        this.mCachedImagePath = cachedImagePath;
    }

    public boolean isTypeVisitor() {
        return mType == TYPE_VISITOR;
    }

    public int getOperationId() {
        return mOperationId;
    }

    public void setOperationId(int operationId) {
        this.mOperationId = operationId;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public int getType() {
        return mType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Calls super first so the parent's fields come before these, matching the read order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(mOperationId);
        dest.writeInt(mType);
        dest.writeLong(mStartTimestamp);
        dest.writeString(mCachedImagePath);
        dest.writeString(mVisitorId);
        dest.writeByte((byte) (mFollow ? 1 : 0));
        dest.writeByte((byte) (mIsChecked ? 1 : 0));
    }

    @Override
    public String toString() {
        return "FollowedPersonBean{" +
                "name=" + mName +
                ", isFollow=" + mFollow +
                ", mIsChecked=" + mIsChecked +
                ", mStartTimestamp=" + mStartTimestamp +
                ", mGroupSectionName=" + mGroupSectionName +
                ", mVisitorId=" + mVisitorId +
                ", mType=" + mType +
                '}';
    }
}
