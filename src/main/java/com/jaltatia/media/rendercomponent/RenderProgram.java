package com.jaltatia.media.rendercomponent;

import android.content.Context;
import android.media.AudioTrack;

import com.jaltatia.applibs.util.TPByteArray;
import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.applibs.util.TPCondMutexJNI;
import com.jaltatia.applibs.util.TPMessage;
import com.jaltatia.applibs.util.TPMessageJNI;
import com.jaltatia.media.common.SnapshotInfo;
import com.jaltatia.media.common.SyncInfo;
import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.media.jni.JNITPAVFrameQueue;
import com.jaltatia.media.rendercomponent.Audio.AudioOutThread;
import com.jaltatia.media.rendercomponent.Video.VideoOut;

/**
 * Owns one program's video output and audio thread, routes control messages to them and merges
 * their replies into one response message.
 */
public class RenderProgram {
    private final Context mContextForView;

    private int mSeqNumOfRC;
    private int mProgramId;

    private boolean mIsActive;

    private TPMessage mMessageForResponse;

    private VideoOut mVideoOut;
    private AudioOutThread mAudioOutThread;

    private int mRenderMode;

    private float mVolume;
    private TPByteArrayJNI mByteArray4DisplayInfo;
    private TPCondMutexJNI mCondMutex4Data;
    private TPCondMutexJNI mCondMutex4Display;

    private SyncInfo mSyncInfo;

    public RenderProgram(Context context, long videoQueue, long audioQueue, int seqNumOfRC, int programId,
                         int outWidth, TPByteArrayJNI byteArrayJNI, TPCondMutexJNI condData,
                         TPCondMutexJNI condDisplay) {

        mContextForView = context;
        mSeqNumOfRC = seqNumOfRC;
        mProgramId = programId;

        mMessageForResponse = new TPMessageJNI();

        mVideoOut = null;
        mAudioOutThread = null;

        mRenderMode = 0;
        mVolume = AudioTrack.getMaxVolume();

        mByteArray4DisplayInfo = null;

        mCondMutex4Data = condData;
        mCondMutex4Display = condDisplay;

        initAVOut(context, videoQueue, audioQueue, seqNumOfRC, programId, outWidth, byteArrayJNI);
    }

    private void initAVOut(Context context, long videoQueue, long audioQueue, int seqNumOfRC, int programId,
                           int outWidth, TPByteArrayJNI byteArrayJNI) {

        mSyncInfo = new SyncInfo(-1, -1, -1, -1);

        mIsActive = true;

        //start videoOut part
        if (videoQueue != 0) {
            if(mVideoOut == null) {
                mVideoOut = new VideoOut(context, new JNITPAVFrameQueue(videoQueue), seqNumOfRC, programId,
                        mRenderMode, outWidth, byteArrayJNI,
                        mCondMutex4Data, mCondMutex4Display);

                mVideoOut.setDisplayInfo(mByteArray4DisplayInfo);
            }else{
                mVideoOut.restart(new JNITPAVFrameQueue(videoQueue), mRenderMode, outWidth, byteArrayJNI);
            }
        } else {
            release();
        }

        //start audioOut part
        if (audioQueue != 0) {
            JNITPAVFrameQueue audioAVQueue = new JNITPAVFrameQueue(audioQueue);
            audioAVQueue.setCondMutex(mCondMutex4Data.getPointer());
            mAudioOutThread = new AudioOutThread(audioAVQueue, seqNumOfRC, programId, mRenderMode, mVolume);
            mAudioOutThread.start();
        } else {
            mAudioOutThread = null;
        }
    }

    public TPMessage execute(TPMessage message) {
        TPMessage msgForVideo = null;
        TPMessage msgForAudio = null;

        boolean needReleaseAudioOutThread = false;

        if (message != null) {
            switch (message.getID()) {
                // attach video/audio queues; message 31 carries no display info
                case 15:
                case 31: {
                    // Message 15 only attaches queues when param0 is 2; any other value leaves
                    // outputs untouched but still produces a response.
                    if (message.getID() == 15 && message.getParam0() != 2) {
                        break;
                    }

                    TPByteArrayJNI byteArrayJNI = (TPByteArrayJNI) message.array();
                    // Payload layout read below: skip 4 bytes, then the video queue (long), then
                    // the audio queue (long), then for message 15 only an int size followed by
                    // that many bytes of display info.
                    byteArrayJNI.seek(4);
                    long videoQueue = byteArrayJNI.getLong();
                    long audioQueue = byteArrayJNI.getLong();
                    TPByteArrayJNI displayInfo = null;
                    if (message.getID() != 31) {

                        int size = byteArrayJNI.getInt();
                        displayInfo = new TPByteArrayJNI(size);
                        byteArrayJNI.getObject(displayInfo.getBufferPointer(), size);
                    }

                    if(mVideoOut == null){
                        if(videoQueue != 0) {
                            mVideoOut = new VideoOut(mContextForView, new JNITPAVFrameQueue(videoQueue),
                                    mSeqNumOfRC, mProgramId, mRenderMode,
                                    message.getParam1(), displayInfo, mCondMutex4Data, mCondMutex4Display);

                            mVideoOut.setDisplayInfo(mByteArray4DisplayInfo);
                        }
                    }else if(mVideoOut.isStopped()) {
                        if (mVideoOut.isStopped() && videoQueue != 0) {
                            mVideoOut.restart(new JNITPAVFrameQueue(videoQueue), mRenderMode,
                                    message.getParam1(), displayInfo);
                        }
                    } else {
                        // A running VideoOut is not rebuilt; it gets the message itself and
                        // decides what to do with it.
                        msgForVideo = message;
                    }

                    if (mAudioOutThread == null) {
                        if (audioQueue != 0) {
                            JNITPAVFrameQueue audioAVQueue = new JNITPAVFrameQueue(audioQueue);
                            audioAVQueue.setCondMutex(mCondMutex4Data.getPointer());
                            mAudioOutThread = new AudioOutThread(audioAVQueue, mSeqNumOfRC, mProgramId, mRenderMode, mVolume);
                            mAudioOutThread.start();
                        }
                    } else {
                        msgForAudio = message;
                        // A zero audio queue detaches audio, but only after the thread has handled
                        // this message; the reference is dropped further down.
                        if (audioQueue == 0) {
                            needReleaseAudioOutThread = true;
                        }
                    }

                    break;
                }
                case 27: {
                    TPByteArray tp = message.array();
                    tp.seek(4);
                    mRenderMode = tp.getInt();
                    RenderComponent.LogD(mSeqNumOfRC, mProgramId, "RP:recieve message set_rendermode: " + mRenderMode);
                    msgForVideo = message;
                    msgForAudio = message;
                    break;
                }
                case 17: {
                    msgForVideo = message;
                    msgForAudio = message;
                    break;
                }
                case 1:
                case 34:
                case 68026438:
                case 68026444: {
                    msgForVideo = message;
                    break;
                }

                case 68026434: {
                    TPByteArray msgByteArray = message.array();
                    msgByteArray.seek(4);

                    if (message.getParam0() == 2) {
                        mVolume = (float) msgByteArray.getDouble();
                    }
                    msgForAudio = message;
                    break;
                }
            }

            // The response starts as a copy of the request with param0 set to 0, so a zero param0
            // in the reply means no output reported a nonzero code.
            mMessageForResponse.copyFrom(message);
            mMessageForResponse.setParam0(0);
        }

        // VideoOut is executed on every call, even when there is no message for it (msgForVideo is
        // null), so it keeps running on each call.
        if (mVideoOut != null && !mVideoOut.isStopped()) {
            TPMessage msg = mVideoOut.execute(msgForVideo);
            if (msg != null) {
                // Reply 16 replaces the whole response; other replies only pass their param0 on
                // when it is nonzero or the reply id is 34.
                if (msg.getID() == 16) {
                    mMessageForResponse.copyFrom(msg);
                } else if (msg.getID() == 34 || msg.getParam0() != 0) {
                    mMessageForResponse.setParam0(msg.getParam0());
                }
            }
        }else if(mVideoOut != null){
            RenderComponent.LogD(mSeqNumOfRC, mProgramId, "Error: VideoOut is stopped when run execute ");
        }

        // Audio runs after video, so a nonzero audio param0 overrides the one set by video.
        if (mAudioOutThread != null && msgForAudio != null) {
            TPMessage msg = mAudioOutThread.handleMsg(msgForAudio);
            if (msg != null) {
                if (msg.getParam0() != 0) {
                    mMessageForResponse.setParam0(msg.getParam0());
                }
            }
        }

        if (needReleaseAudioOutThread) {
            RenderComponent.LogD(mSeqNumOfRC, mProgramId, "audioOutThread is released");
            mAudioOutThread = null;
            // Clearing the audio part of the sync info stops getSyncInfo from reporting values
            // from the dropped thread.
            mSyncInfo.updateAudioInfo(-1, -1);
        }

        // A null request still runs VideoOut but returns null instead of the shared response
        // object.
        return (message != null) ? mMessageForResponse : null;
    }

    /**
     * Stored so a VideoOut created later in execute also gets it.
     */
    public void setDisplayInfo(TPByteArrayJNI byteArray) {
        mByteArray4DisplayInfo = byteArray;

        if(mVideoOut != null){
            mVideoOut.setDisplayInfo(mByteArray4DisplayInfo);
        }
    }

    public TPByteArrayJNI getDisplayParams() {
        return mVideoOut != null ? mVideoOut.getDisplayParams() : null;
    }

    public TPVideoView getView() {
        return (mVideoOut != null) ? mVideoOut.getView() : null;
    }

    /**
     * Returns the same SyncInfo instance on every call; video fills slot 0 and audio slot 1.
     */
    public SyncInfo getSyncInfo() {
        if (mVideoOut != null) {
            mSyncInfo.updateFromSyncInfo(mVideoOut.getSyncInfo(), 0);
        }

        if (mAudioOutThread != null) {
            mSyncInfo.updateFromSyncInfo(mAudioOutThread.getSyncInfo(), 1);
        }

        return mSyncInfo;
    }

    public boolean isActive() {
        return mIsActive;
    }

    /**
     * With no video output the program counts as idle; audio is not considered.
     */
    public boolean isQueueIdle() {
        return (mVideoOut == null) || mVideoOut.isQueueIdle();
    }

    public boolean isIdle() {
        return (mVideoOut == null) || mVideoOut.isIdle();
    }

    /**
     * Releases only video; the audio thread reference is kept until stop.
     */
    public void release() {
        if (mVideoOut != null) {
            mVideoOut.release();
            mVideoOut = null;
        }
    }

    /**
     * Reuses an existing VideoOut by restarting it, whereas a new AudioOutThread is always created
     * and started.
     */
    public void start(Context context, long videoQueue, long audioQueue, int seqNumOfRC, int programId,
                      int outWidth, TPByteArrayJNI byteArrayJNI) {

        initAVOut(context, videoQueue, audioQueue, seqNumOfRC, programId, outWidth, byteArrayJNI);
    }

    /**
     * Drops the audio thread reference without ending the thread, and leaves VideoOut in place so
     * a later start can restart it.
     */
    public void stop() {
        mAudioOutThread = null;
        mIsActive = false;
        mRenderMode = 0;
    }

    public SnapshotInfo getVideoOutSnapshotInfo() {
        if (mVideoOut == null) {
            return null;
        }

        return mVideoOut.getSnapshotInfo();
    }

    public boolean isRenderBusy(){
        return mVideoOut != null && mVideoOut.isBusy();
    }
}
