package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Immutable display settings passed between Android components as a Parcelable. All fields are set
 * once by a constructor; there are no setters.
 */
public class IPCDisplayConfigInfo implements Parcelable {

    /**
     * Constants for mSaverMode. The constructor does not check saverMode against them, so any int
     * is stored as given.
     */
    public static final int SAVER_MODE_ALBUM = 1;
    public static final int SAVER_MODE_DEFAULT = 0;

    private int mBrightness;
    private int mStretchMode;
    private int mSmartAwakeSwitch;
    private int mSelectedID;
    private String mSelectedName;
    private int mVolume;
    private int mVoiceControlSwitch;
    private int mSaverMode;
    private int mSaverEnabled;
    private int mBasePicID;
    private int mPicTotalCount;
    private int mPicFreeSize;
    private int mPicTotalSize;
    private String mPicPath;
    private int mPollingEnable;
    private int mPollingInterval;

    /**
     * Stores every value as given, with no range checks. Either String may be null;
     * Parcel.writeString and readString carry null through.
     */
    public IPCDisplayConfigInfo(int brightness, int stretchMode, int smartAwakeSwitch,
                                int selectedID, String selectedName, int volume,
                                int voiceControlSwitch, int saverMode, int saverEnabled,
                                int basePicID, int picTotalCount, int picFreeSize, int picTotalSize,
                                String picPath, int pollingEnable, int pollingInterval) {
        mBrightness = brightness;
        mStretchMode = stretchMode;
        mSmartAwakeSwitch = smartAwakeSwitch;
        mSelectedID = selectedID;
        mSelectedName = selectedName;
        mVolume = volume;
        mVoiceControlSwitch = voiceControlSwitch;
        mSaverMode = saverMode;
        mSaverEnabled = saverEnabled;
        mBasePicID = basePicID;
        mPicTotalCount = picTotalCount;
        mPicFreeSize = picFreeSize;
        mPicTotalSize = picTotalSize;
        mPicPath = picPath;
        mPollingEnable = pollingEnable;
        mPollingInterval = pollingInterval;
    }

    public int getBasePicID() {
        return mBasePicID;
    }

    public int getBrightness() {
        return mBrightness;
    }

    public int getPicFreeSize() {
        return mPicFreeSize;
    }

    public String getPicPath() {
        return mPicPath;
    }

    public int getPicTotalCount() {
        return mPicTotalCount;
    }

    public int getPicTotalSize() {
        return mPicTotalSize;
    }

    public int getPollingEnable() {
        return mPollingEnable;
    }

    public int getPollingInterval() {
        return mPollingInterval;
    }

    public int getSaverEnabled() {
        return mSaverEnabled;
    }

    public int getSaverMode() {
        return mSaverMode;
    }

    public int getSelectedID() {
        return mSelectedID;
    }

    public String getSelectedName() {
        return mSelectedName;
    }

    public int getSmartAwakeSwitch() {
        return mSmartAwakeSwitch;
    }

    public int getStretchMode() {
        return mStretchMode;
    }

    public int getVoiceControlSwitch() {
        return mVoiceControlSwitch;
    }

    public int getVolume() {
        return mVolume;
    }

    //实现 Parcelable
    public static final Creator<IPCDisplayConfigInfo> CREATOR = new Creator<IPCDisplayConfigInfo>() {
        // Rebuilds an instance through the Parcel constructor, which reads the fields in the same
        // order writeToParcel wrote them.
        @Override
        public IPCDisplayConfigInfo createFromParcel(Parcel in) {
            return new IPCDisplayConfigInfo(in);
        }

        @Override
        public IPCDisplayConfigInfo[] newArray(int size) {
            return new IPCDisplayConfigInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mBrightness);
        dest.writeInt(mStretchMode);
        dest.writeInt(mSmartAwakeSwitch);
        dest.writeInt(mSelectedID);
        dest.writeString(mSelectedName);
        dest.writeInt(mVolume);
        dest.writeInt(mVoiceControlSwitch);
        dest.writeInt(mSaverMode);
        dest.writeInt(mSaverEnabled);
        dest.writeInt(mBasePicID);
        dest.writeInt(mPicTotalCount);
        dest.writeInt(mPicFreeSize);
        dest.writeInt(mPicTotalSize);
        dest.writeString(mPicPath);
        dest.writeInt(mPollingEnable);
        dest.writeInt(mPollingInterval);
    }

    /**
     * Reads in exactly the order writeToParcel writes: twelve ints and two strings, with the
     * strings at positions five and fourteen.
     */
    protected IPCDisplayConfigInfo(Parcel in) {
        mBrightness = in.readInt();
        mStretchMode = in.readInt();
        mSmartAwakeSwitch = in.readInt();
        mSelectedID = in.readInt();
        mSelectedName = in.readString();
        mVolume = in.readInt();
        mVoiceControlSwitch = in.readInt();
        mSaverMode = in.readInt();
        mSaverEnabled = in.readInt();
        mBasePicID = in.readInt();
        mPicTotalCount = in.readInt();
        mPicFreeSize = in.readInt();
        mPicTotalSize = in.readInt();
        mPicPath = in.readString();
        mPollingEnable = in.readInt();
        mPollingInterval = in.readInt();
    }
}
