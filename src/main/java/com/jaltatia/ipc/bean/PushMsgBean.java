/*
 * Carries one push notification from the SDK to the screens that show or ring it. The public
 * fields are written and read directly. The no-argument constructor lets a caller fill them one by
 * one. The full constructor sets everything except the ring time and the animation flag.
 */
package com.jaltatia.ipc.bean;

import java.io.Serializable;
import java.util.Arrays;

/**
 * One push message as the SDK hands it over (IPCAppContext.pushGetPushMsg). It travels in the
 * "push_bean" extra of intents, so it is Serializable.
 * <p>
 * mPushType 0 is a device message (deviceMsgType and messageSubType as in MessageBean), 5 a
 * doorbell call that rings for mLeftRingTime milliseconds.
 */
public class PushMsgBean implements Serializable {
    /**
     * A fixed serial version lets an instance written into an intent be read back as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public int mPushType;
    public String mPushTitle;
    public String mPushMsg;
    public long mDeviceID;
    public String mCloudDeviceID;
    public int mChannelID;
    public long mTime;
    public int deviceMsgType;
    /**
     * The array is stored as passed and not copied.
     */
    public int[] messageSubType;
    /**
     * No constructor sets this, so it stays 0 unless a caller assigns it.
     */
    public long mLeftRingTime;
    /**
     * Both display flags start true. The full constructor overrides only mIsNeedPopup.
     */
    public boolean mIsShowAnimation = true;
    public boolean mIsNeedPopup = true;

    public PushMsgBean() {
    }

    public PushMsgBean(int pushType, String pushTitle, String pushMsg, long deviceID, String cloudDeviceID,
                       int channelID, long time, int deviceMsgType, int[] messageSubType, boolean isNeedPopup) {
        this.mPushType = pushType;
        this.mPushTitle = pushTitle;
        this.mPushMsg = pushMsg;
        this.mDeviceID = deviceID;
        this.mCloudDeviceID = cloudDeviceID;
        this.mChannelID = channelID;
        this.mTime = time;
        this.deviceMsgType = deviceMsgType;
        this.messageSubType = messageSubType;
        this.mIsNeedPopup = isNeedPopup;
    }

    @Override
    public String toString() {
        // Leaves out mCloudDeviceID and the two display flags. Arrays.toString prints a null
        // subtype array as "null".
        return "PushMsgBean{" +
                "mPushType=" + mPushType +
                ", mPushTitle='" + mPushTitle + '\'' +
                ", mPushMsg='" + mPushMsg + '\'' +
                ", mDeviceID=" + mDeviceID +
                ", mChannelID=" + mChannelID +
                ", mTime=" + mTime +
                ", deviceMsgType=" + deviceMsgType +
                ", messageSubType=" + Arrays.toString(messageSubType) +
                ", mLeftRingTime=" + mLeftRingTime +
                '}';
    }
}
