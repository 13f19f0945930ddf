package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Face entry for face comparison. The Parcel form carries only id, name, image path and group
 * section name, so gender and age come back null after unparcelling.
 */
public class FaceComparisonFaceInfo implements Parcelable {
    public FaceComparisonFaceInfo(int id, String name, String groupSectionName, String path) {
        mFaceID = id;
        mName = name;
        // The shorter constructor sets gender and age to empty strings instead of leaving them
        // null.
        mGender = "";
        mAge = "";
        mGroupSectionName = groupSectionName;
        mImagePath = path;
    }

    public FaceComparisonFaceInfo(int id, String name, String gender, String age, String groupSectionName, String path) {
        mFaceID = id;
        mName = name;
        mGender = gender;
        mAge = age;
        mGroupSectionName = groupSectionName;
        mImagePath = path;
    }

    /**
     * Reads in the same order writeToParcel writes; subclasses add their own fields after these.
     */
    protected FaceComparisonFaceInfo(Parcel in) {
        mFaceID = in.readInt();
        mName = in.readString();
        mImagePath = in.readString();
        mGroupSectionName = in.readString();
    }

    public static final Creator<FaceComparisonFaceInfo> CREATOR = new Creator<FaceComparisonFaceInfo>() {
        @Override
        public FaceComparisonFaceInfo createFromParcel(Parcel in) {
            return new FaceComparisonFaceInfo(in);
        }

        @Override
        public FaceComparisonFaceInfo[] newArray(int size) {
            return new FaceComparisonFaceInfo[size];
        }
    };

    public int getID() {
        return mFaceID;
    }

    public String getName() {
        return mName;
    }

    public String getPath() {
        return mImagePath;
    }

    public String getGender() {
        return mGender;
    }

    public String getAge() {
        return mAge;
    }

    public String getGroupSectionName() {
        return mGroupSectionName;
    }

    public void setID(int faceID) {
        this.mFaceID = faceID;
    }

    protected int mFaceID;
    protected String mName;
    protected String mGender;
    protected String mAge;
    protected String mGroupSectionName;
    protected String mImagePath;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gender and age are not written, so they are lost when the object crosses a Parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mFaceID);
        dest.writeString(mName);
        dest.writeString(mImagePath);
        dest.writeString(mGroupSectionName);
    }
}
