package com.jaltatia.media.common;

/**
 * Holds audio and video clock state; -1 constants mark PTS, UTC and buffer durations not yet
 * known.
 */
public class SyncInfo {
    public static final int SYNCINFO_TYPE_VIDEO = 0;
    public static final int SYNCINFO_TYPE_AUDIO = 1;
    public static final int SYNCINFO_TYPE_BOTH = 2;

    public static final int SYNCINFO_PTS_INITIAL_VALUE = -1;
    public static final int SYNCINFO_UTC_INITIAL_VALUE = -1;
    public static final int SYNCINFO_BUFFER_DURATION_INITIAL_VALUE = -1;

    private long mVideoPTS;
    private long mVideoUTC;
    private int mVideoBufferedDuration;

    private long mAudioPTS;
    private int mAudioBufferedDuration;

    private long mVideoStartTime;
    private long mAudioStartTime;

    public SyncInfo(long videoPTS, int videoBufferedDuration, long audioPTS, int audioBufferedDuration) {
        mVideoPTS = videoPTS;
        // UTC starts unknown even when a video PTS is given; only updateVideoInfo or a copy sets
        // it.
        mVideoUTC = SYNCINFO_UTC_INITIAL_VALUE;
        mVideoBufferedDuration = videoBufferedDuration;

        mAudioPTS = audioPTS;
        mVideoStartTime = 0;
        mAudioStartTime = 0;
        mAudioBufferedDuration = audioBufferedDuration;

    }

    /**
     * Any type other than SYNCINFO_TYPE_VIDEO, including SYNCINFO_TYPE_BOTH, returns the audio
     * start time.
     */
    public long getAVStartTime(int nType) {
        if (nType == SYNCINFO_TYPE_VIDEO) {
            return mVideoStartTime;
        } else {
            return mAudioStartTime;
        }

    }

    public int getAudioBufferedDuration() {
        return mAudioBufferedDuration;
    }

    public long getAudioPTS() {
        return mAudioPTS;
    }

    public int getVideoBufferedDuration() {
        return mVideoBufferedDuration;
    }

    public long getVideoPTS() {
        return mVideoPTS;
    }

    public long getVideoUTC() {
        return mVideoUTC;
    }

    /**
     * Only the first nonzero call per stream sets the start time; 0 means unset, so passing 0
     * leaves it open to later calls.
     */
    public void setAVStartTime(long time, int nType) {
        if (nType == SYNCINFO_TYPE_VIDEO) {
            if (mVideoStartTime == 0) {
                mVideoStartTime = time;
            }
        } else {
            if (mAudioStartTime == 0) {
                mAudioStartTime = time;
            }
        }

    }

    public void updateAudioInfo(long audioPTS, int audioBufferedDuration) {
        mAudioPTS = audioPTS;
        mAudioBufferedDuration = audioBufferedDuration;
    }

    /**
     * BOTH copies both halves; start times are copied outright, overriding the set-once rule of
     * setAVStartTime.
     */
    public void updateFromSyncInfo(SyncInfo syncInfo, int nType) {

        if (nType == SYNCINFO_TYPE_VIDEO || nType == SYNCINFO_TYPE_BOTH) {
            mVideoPTS = syncInfo.getVideoPTS();
            mVideoUTC = syncInfo.getVideoUTC();
            mVideoBufferedDuration = syncInfo.getVideoBufferedDuration();

            mVideoStartTime = syncInfo.getAVStartTime(SYNCINFO_TYPE_VIDEO);
        }
        if (nType == SYNCINFO_TYPE_AUDIO || nType == SYNCINFO_TYPE_BOTH) {
            mAudioPTS = syncInfo.getAudioPTS();
            mAudioBufferedDuration = syncInfo.getAudioBufferedDuration();
            
            mAudioStartTime = syncInfo.getAVStartTime(SYNCINFO_TYPE_AUDIO);
        }
    }

    public void updateVideoInfo(long videoPTS, long videoUTC, int videoBufferedDuration) {
        mVideoPTS = videoPTS;
        mVideoUTC = videoUTC;
        mVideoBufferedDuration = videoBufferedDuration;
    }
}
