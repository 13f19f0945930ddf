package com.jaltatia.ipc.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import app.device.Logger;

import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.applibs.util.TPMessageQueueJNI;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.media.common.TPGLTouchHandler;
import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.media.rendercomponent.RenderComponent;

/**
 * Java side of a native player. It owns the native pointer and the RenderComponent that shares its
 * four message queues.
 */
public class IPCMediaPlayer implements RenderComponent.OnProgramChangeListener {
    public static final String TAG = "IPCMediaPlayer";

    public static final int DO_OPERATION_PARAMETER_DEFAULT_VALUE = -1;

    private long mNativePointer;
    private IPCAppBaseConstants.PlayerAllStatus playerAllStatus;
    private RenderComponent mRenderComponent;
    private boolean mIfHandleSingleTouchEvent = true;
    private boolean mIfHandleDoubleTouchEvent = false;
    private OnUploadStatusChangeListener mUploadStatusListener;
    private OnVideoChangeListener mVideoViewChangeListener;
    private Context mContext;
    private int mChannelId;
    private long mPlaybackDuration;
    private Handler mMainHandler;
    private boolean mCachePlayerStatusData;

    public IPCMediaPlayer(Context context, long handle, int channelId, IPCAppContext ipcAppContext) {
        mContext = context;
        // Native callbacks arrive off the main thread, so listener calls are posted through this
        // handler.
        mMainHandler = new Handler(Looper.getMainLooper());
        mPlaybackDuration = 0;
        //创建player
        mNativePointer = constructMediaPalyerNative(handle, channelId, ipcAppContext.getNativeContextPointer());
        //setArgument
        setCallbackArgumentAndPlayerCallbackNative(mNativePointer);

        //get native queue
        long messageQueueToRC4RE = getMsgQueueToRC4RENative(mNativePointer);
        long messageQueueFromRC4RE = getMsgQueueFromRC4RENative(mNativePointer);
        long messageQueueToRC4PE = getMsgQueueToRC4PENative(mNativePointer);
        long messageQueueFromRC4PE = getMsgQueueFromRC4PENative(mNativePointer);

        //create and start renderComponent
        mRenderComponent = new RenderComponent(new TPMessageQueueJNI(messageQueueToRC4RE), new TPMessageQueueJNI(messageQueueFromRC4RE),
                new TPMessageQueueJNI(messageQueueToRC4PE), new TPMessageQueueJNI(messageQueueFromRC4PE),
                this,mContext);
        // The render thread starts only after all four queues are wrapped.
        mRenderComponent.startThread();
        mCachePlayerStatusData = false;
    }

    /**
     * 作为媒体播放器的回调，将获取的信息展现到用户界面
     *
     * @param channelId 播放通道ID
     * @return 0
     */
    private int onMediaPlayerCallback(final int channelId) {
        Logger.d(TAG, "ChannelId = " + channelId);
        // Status is read for mChannelId, the channel of the last doOperation, not for the
        // channelId argument.
        this.playerAllStatus = getPlayerStatus(mChannelId, mCachePlayerStatusData);
        Logger.d(TAG, playerAllStatus.toString());
        if ((playerAllStatus.statusChangeModule & 0x4000000) > 0) {
            // Gives native the render adapter when that status bit is set.
            setRenderAdapterNative(this.mNativePointer, mRenderComponent.getRenderAdapter());
        }

        if ((playerAllStatus.statusChangeModule & 0x20) > 0) {
            final long UTCSecond = playerAllStatus.playTime;
            // Called only for its effect on the native side, so its return value is unused.
            getRelativePlayTime(this.mNativePointer);
            final long currentPlayTime = getPlayTime(this.mNativePointer);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Listeners are read when the posted task runs, so one cleared in the meantime
                    // is skipped.
                    if (mVideoViewChangeListener != null) {
                        mVideoViewChangeListener.onVideoProgressUpdate(UTCSecond);
                    }
                }
            });

            // Stops once the play time reaches the set duration. A duration of 0 turns this check
            // off.
            if (currentPlayTime >= mPlaybackDuration && mPlaybackDuration > 0) {
                playStop(mChannelId);
            }
        }

        // Reported only for a positive ID.
        if ((playerAllStatus.statusChangeModule & 0x1000000) > 0 && playerAllStatus.greeterFileID > 0) {
            Logger.info(TAG, "greeterFileID = " + String.valueOf(playerAllStatus.greeterFileID));
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mUploadStatusListener != null) {
                        // Reads the playerAllStatus field when the task runs, so a later callback
                        // may have replaced it.
                        mUploadStatusListener.onGreeterFileIDCallBack(playerAllStatus.greeterFileID);
                    }
                }
            });
        }

        if ((playerAllStatus.statusChangeModule & 0x10000000) > 0 && playerAllStatus.displaySaverPicID > 0) {
            Logger.info(TAG, "display Saver PicID = " + String.valueOf(playerAllStatus.displaySaverPicID));
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mUploadStatusListener != null) {
                        mUploadStatusListener.onDisplaySaverPicIDCallBack(playerAllStatus.displaySaverPicID);
                    }
                }
            });
        }

        if ((playerAllStatus.statusChangeModule & 2) > 0) {
            // Upload result: channelStatus 7 counts as success, and any other value as failure.
            if ((playerAllStatus.recordStatus == 0) && (playerAllStatus.playerStatus == 7)) {
                if (playerAllStatus.channelStatus == 7) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mUploadStatusListener != null) {
                                mUploadStatusListener.onUploadStatusChange(true, playerAllStatus.channelFinishReason);
                            }
                        }

                    });
                } else {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mUploadStatusListener != null) {
                                mUploadStatusListener.onUploadStatusChange(false, playerAllStatus.channelFinishReason);
                            }
                        }
                    });
                }
            }
            if (isInStoppedStatusNative(mNativePointer)) {
                Logger.info(TAG, "player is stopped");
                // channelStatus 6 means the player finished naturally.
                if (playerAllStatus.channelStatus != 6) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mVideoViewChangeListener != null) {
                                mVideoViewChangeListener.onVideoFinished(false);
                            }
                        }
                    });
                } else {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mVideoViewChangeListener != null) {
                                mVideoViewChangeListener.onVideoFinished(true);
                            }
                        }
                    });
                }

                // When stopped, updateStatus is not posted.
                return 0;

            } else {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mVideoViewChangeListener != null) {
                            mVideoViewChangeListener.updateStatus(playerAllStatus);
                        }
                    }
                });
            }
        }

        return 0;
    }

    /**
     * 处理操作播放回调
     */
    public void doOperation(int channelId, int operationType) {
        // Every unused numeric argument is passed as -1.
        doOperation(channelId, operationType, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE, null);
    }

    public void doPanorama(int channelId, TPByteArrayJNI argument) {
        // Sends the panorama setup, then starts playback.
        doOperation(channelId, 46, 1, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE, argument);
        doPlay(channelId);
    }

    public void doPlay(int channelId) {
        doOperation(channelId, 0);
    }

    public void doPlayBackOperation(int channelId, int operationType, long seConditionId) {
        doOperation(channelId, operationType, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE, seConditionId, null);
    }

    public void doubleClick(int channelId, int zoom, int xCoordinate, int yCoordinate) {
        // 12 bytes holds three 4-byte ints.
        TPByteArrayJNI extraArgumentJNI = new TPByteArrayJNI(12);
        extraArgumentJNI.putInt(zoom);
        extraArgumentJNI.putInt(xCoordinate);
        extraArgumentJNI.putInt(yCoordinate);

        doOperation(channelId, 24,
                DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE,
                extraArgumentJNI);

    }

    public void doubleTouch(int channelId, int touchType, int x1, int y1, int x2, int y2) {
        // 20 bytes holds five 4-byte ints.
        TPByteArrayJNI extraArgumentJNI = new TPByteArrayJNI(20);
        extraArgumentJNI.putInt(touchType);
        extraArgumentJNI.putInt(x1);
        extraArgumentJNI.putInt(y1);
        extraArgumentJNI.putInt(x2);
        extraArgumentJNI.putInt(y2);

        doOperation(channelId, 23,
                DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE,
                extraArgumentJNI);

    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Frees native memory if the object is collected, then zeroes the pointer.
        finalizeNative(mNativePointer);
        mNativePointer = 0;
    }

    public double getDataReceivedSpeed() {
        return getDataReceivedSpeedNative(mNativePointer);
    }

    public IPCAppBaseConstants.PlayerAllStatus getPlayerStatus(int channelId, boolean isForceGet) {
        return getPlayerStatusNative(mNativePointer, channelId, isForceGet);
    }

    @Override
    public void onProgramAdd(final TPVideoView view, int id, RenderComponent renderComponent) {
        Logger.info(TAG, "onProgramAdd, view = " + view + ", programId = " + id);
        view.setOnTouchListener(new OnTouchListener(mContext));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mVideoViewChangeListener != null) {
                    mVideoViewChangeListener.onVideoViewAdd(view, IPCMediaPlayer.this);
                }
            }
        });
    }

    public void playStop(int channelId) {
        doOperation(channelId, 3);
        // Blocks until the native player thread ends.
        joinThreadNative(mNativePointer);
    }

    /**
     * Order matters. Notify the listener, stop and join if still playing, release rendering, then
     * deinit native.
     */
    public void release() {

        if (mVideoViewChangeListener != null) {
            mVideoViewChangeListener.onVideoViewRemove();
        }
        if (!isInStoppedStatusNative(mNativePointer)) {
            Logger.info(TAG, "stop player");
            playStop(mChannelId);
        }

        if (mRenderComponent != null) {
            mRenderComponent.release();
            mRenderComponent = null;
        }

        deinitNative(mNativePointer);

    }

    /**
     * The value is passed as isForceGet to getPlayerStatus in the callback.
     */
    public void setCachePlayerStatusData(boolean isNotCachedData) {
        mCachePlayerStatusData = isNotCachedData;
    }

    public void setDate4SearchVideo(long date4SearchVideo) {
        SetDate4SearchVideoNative(mNativePointer, date4SearchVideo);
    }

    public int setDecoderMode(int mode) {
        return setDecoderModeNative(mNativePointer, mode);
    }

    public void setIfHandleDoubleTouchEvent(boolean ifHandle) {
        this.mIfHandleDoubleTouchEvent = ifHandle;
    }
    public void setIfHandleSingleTouchEvent(boolean ifHandle) {
        this.mIfHandleSingleTouchEvent = ifHandle;
    }

    public void setOnUploadStatusChangeListener(OnUploadStatusChangeListener uploadStatusChangeListener) {
        // Only the first listener is kept. Later calls are ignored.
        if (mUploadStatusListener == null) {
            mUploadStatusListener = uploadStatusChangeListener;
        }
    }

    public void setOnVideoChangeListener(OnVideoChangeListener listener) {
        // Only the first listener is kept. Later calls are ignored.
        if (mVideoViewChangeListener == null) {
            mVideoViewChangeListener = listener;
        }
    }

    public void setPlayTimeMode(int playTimeMode) {
        setPlayTimeModeNative(mNativePointer, playTimeMode);
    }

    public void setPlayType(int playType) {
        setPlayTypeNative(mNativePointer, playType);
    }

    public void setPlaybackDuration(long playbackDuration) {
        this.mPlaybackDuration = playbackDuration;
    }

    public void setSearchVideoMode(int mode) {
        setSearchVideoModeNative(mNativePointer, mode);
    }

    public void singleTouch(int channelId, int touchType, int x, int y) {
        TPByteArrayJNI extraArgumentJNI = new TPByteArrayJNI(12);
        extraArgumentJNI.putInt(touchType);
        extraArgumentJNI.putInt(x);
        extraArgumentJNI.putInt(y);

        doOperation(channelId, 22,
                DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE, DO_OPERATION_PARAMETER_DEFAULT_VALUE,
                extraArgumentJNI);

    }

    public void doOperation(final int channelId, final int operationType, final int argument0, final int argument1, final long argument2, final TPByteArrayJNI extraArgument) {
        // Remembers the channel, which the callback, playStop and release use later.
        mChannelId = channelId;
        if (extraArgument != null) {
            // The buffer pointer is passed as a raw address, so extraArgument must stay alive for
            // the call. A 0 means no extra data.
            doOperationNative(this.mNativePointer, channelId, operationType, argument0, argument1, argument2, extraArgument.getBufferPointer());
        } else {
            doOperationNative(this.mNativePointer, channelId, operationType, argument0, argument1, argument2, 0);
        }
    }

    /**
     * The parameter is unused, and the field pointer is read instead.
     */
    private long getPlayTime(long p) {
        return getPlayTimeNative(this.mNativePointer);
    }

    private long getRelativePlayTime(long p) {
        return getRelativePlayTimeNative(this.mNativePointer);
    }

    private native void SetDate4SearchVideoNative(long nativePointer, long date);

    private native long constructMediaPalyerNative(long channelId, int nChannel, long ipcAppContextPointer);

    private native void deinitNative(long nativePointer);

    private native void doOperationNative(long nativePointer, int channelId, int operationType, int argument0, int argument1, long argument2, long extraArgument);

    private native void finalizeNative(long nativePointer);

    private native double getDataReceivedSpeedNative(long nativePointer);

    private native long getMsgQueueFromRC4PENative(long nativePointer);

    private native long getMsgQueueFromRC4RENative(long nativePointer);

    private native long getMsgQueueToRC4PENative(long nativePointer);

    private native long getMsgQueueToRC4RENative(long nativePointer);

    private native long getPlayTimeNative(long nativePointer);

    private native IPCAppBaseConstants.PlayerAllStatus getPlayerStatusNative(long nativePointer, int channelId, boolean isForceGet);

    private native long getRelativePlayTimeNative(long nativePointer);

    private native boolean isInStoppedStatusNative(long nativePointer);

    private native void joinThreadNative(long nativePointer);

    private native void setCallbackArgumentAndPlayerCallbackNative(long nativePointer);

    private native int setDecoderModeNative(long nativePointer, int mode);

    private native void setPlayTimeModeNative(long nativePointer, int playTimeMode);

    private native void setPlayTypeNative(long nativePointer, int playType);

    private native void setRenderAdapterNative(long nativePointer, long renderAdapterPointer);

    private native void setSearchVideoModeNative(long nativePointer, int mode);

    private native void singleTouchNative(long nativePointer, int zoom, int xCoordinate, int yCoordinate);

    private class GLTouchListener implements TPGLTouchHandler.OnTouchListener {

        @Override
        public void onDoubleTouch(int isZoomIn,
                                  int leftTopPointX, int LeftTopPointY,
                                  int RightBottomPointX, int RightBottomPointY) {
            // double touch is not forwarded to the native player
        }

        @Override
        public void onSingleTouch(int isZoomIn, int x, int y) {
            // Single touches go to native only while enabled. The default is on.
            if (mIfHandleSingleTouchEvent) {
                singleTouchNative(mNativePointer, isZoomIn, x, y);
            }
        }
    }

    private class OnTouchListener implements View.OnTouchListener {
        private TPGLTouchHandler mTouchHandler;

        public OnTouchListener(Context context) {
            mTouchHandler = new TPGLTouchHandler(context, new GLTouchListener());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mTouchHandler.onTouchEvent(event);
            // Returns false so the view's own touch handling still runs.
            return false;
        }
    }

    public interface OnUploadStatusChangeListener{
        void onGreeterFileIDCallBack(int GreeterFileID);
        void onDisplaySaverPicIDCallBack(int displaySaverPicID);
        void onUploadStatusChange(boolean isSuccess, int finishReason);
    }

    public interface OnVideoChangeListener {
        void onVideoViewAdd(TPVideoView videoView, IPCMediaPlayer player);
        void onVideoViewRemove();
        void onVideoFinished(boolean isFinishedNaturally);
        void onVideoProgressUpdate(long progress);
        void updateStatus(IPCAppBaseConstants.PlayerAllStatus playerAllStatus);
    }
}
