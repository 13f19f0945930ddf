package com.jaltatia.media.jni;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.device.Logger;

import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.applibs.util.TPMessageQueueJNI;
import com.jaltatia.media.common.TPGLTouchHandler;
import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.media.rendercomponent.RenderComponent;

import java.io.File;

/**
 * Wraps a native player engine plus a RenderComponent that talks to it over four native message
 * queues; native code reports progress and state through onMediaPlayerCallback.
 */
public class TPMediaPlayer implements RenderComponent.OnProgramChangeListener{
    public final static String TAG = TPMediaPlayer.class.getSimpleName();

    private long mNativePointer;
    private long mDataSourcePointer;
    private String mFileUri;
    private int mFormat;
    private OnVideoChangeListener mVideoViewChangeListener;
    private Context mContext;
    private RenderComponent mRenderComponent;

    private OnDoubleTapListener mOnDoubleTabListener;
    private OnSingleTapListener mOnSingleTabListener;
    private Handler mMainHandler;
    private boolean mIfHandleTouchEvent = true;
    private boolean mAlwaysSendActionDown = false;
    private int mZoomFinalTypeByDoubleClick = 0;

    static {
        System.loadLibrary("c++_shared");
        System.loadLibrary("avutil-55");
        System.loadLibrary("avcodec-57");
        System.loadLibrary("swscale-4");
        System.loadLibrary("swresample-2");
        System.loadLibrary("TPMediaKit");
    }

    /**
     * Runs on a native thread; listener calls are posted to the main looper. Always returns 0.
     */
    private int onMediaPlayerCallback(int event, int param) {
        switch (event) {
            case StatusType.TPPLAYER_ST_PLAY_TIME: {
                final long playTime = getPlayTimeNative(mNativePointer);
                final long progressTime = getRelativeTimeNative(mNativePointer);
                // Negative progress is skipped, so the listener only sees non-negative positions.
                if (progressTime >= 0) {
                    Logger.debug(TAG, " playTime = " + playTime + ", progressTime = " + progressTime);
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mVideoViewChangeListener == null) {
                                return;
                            }
                            mVideoViewChangeListener.onVideoProgressUpdate((int)(progressTime));
                            mVideoViewChangeListener.onVideoUTCTimeUpdate(playTime);
                        }
                    });
                }
                break;
            }
            case StatusType.TPPLAYER_ST_PLAYER: {
                // On stop the engine is destroyed here, but the thread join and render teardown
                // are deferred to the main thread so this native callback thread is not joined
                // from itself.
                if (isInStoppedStatusNative(mNativePointer)) {
                    destroyPlayerEngine(mNativePointer);
                    Logger.info(TAG, "player is stopped");
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            joinThreadNative(mNativePointer);
                            if (mRenderComponent != null) {
                                mRenderComponent.release();
                                mRenderComponent = null;
                            }
                            if (mVideoViewChangeListener != null) {
                                mVideoViewChangeListener.onVideoFinished();
                            }
                        }
                    });
                }
                break;
            }
            default:
                break;
        }
        return 0;
    }

    public static class StatusType {
        public static final int TPPLAYER_ST_PLAYER = 1;
        public static final int TPPLAYER_ST_PROGRAM = 2;
        public static final int TPPLAYER_ST_RECORD = 3;
        public static final int TPPLAYER_ST_SNAPSHOT = 4;
        public static final int TPPLAYER_ST_PLAY_TIME = 5;
        public static final int TPPLAYER_ST_RECORD_TIME = 6;
        public static final int TPPLAYER_ST_VOLUME = 7;
        public static final int TPPLAYER_ST_CAPTURE_IMAGE = 8;
        public static final int TPPLAYER_ST_ZOOM = 9;
        public static final int TPPLAYER_ST_LOADING_PROGRESS = 10;
        public static final int TPPLAYER_ST_DURATION = 11;
        public static final int TPPLAYER_ST_DATA_INFO = 12;
        public static final int TPPLAYER_ST_RECORD_SPLIT = 13;
    }

    public static class Status {
        public final static int TPPLAYER_STATUS_PLAYER_STOPPED = 0;
        public final  static int TPPLAYER_STATUS_PLAYER_LOADING = 1;
        public final  static int TPPLAYER_STATUS_PLAYER_PLAYING = 2;
        public final  static int TPPLAYER_STATUS_PLAYER_PAUSED = 3;
        public final  static int TPPLAYER_STATUS_PLAYER_NO_STREAM = 4;

        public final static int TPPLAYER_STATUS_RECORD_IDLE = 0;
        public final static int TPPLAYER_STATUS_RECORDING = 1;

        public final static int TPPLAYER_STATUS_SNAPSHOT_IDLE = 0;
        public final static int TPPLAYER_STATUS_SNAPSHOTING = 1;
    }

    public TPMediaPlayer(OnVideoChangeListener onVideoViewChangeListener, Context context, String uri, int format) {
        this(onVideoViewChangeListener, context, uri, format, -1);
    }

    public TPMediaPlayer(OnVideoChangeListener onVideoViewChangeListener, Context context, long dataSourcePointer) {
        this(onVideoViewChangeListener, context, null, 0, dataSourcePointer);
    }

    /**
     * A dataSourcePointer of -1 selects URI playback in init(); any other value, including 0, is
     * passed as a native data source.
     */
    private TPMediaPlayer(OnVideoChangeListener onVideoViewChangeListener, Context context, String uri, int format, long dataSourcePointer) {
        mMainHandler = new Handler(Looper.getMainLooper());
        mVideoViewChangeListener = onVideoViewChangeListener;
        mDataSourcePointer = dataSourcePointer;
        mContext = context;
        mFormat = format;
        if (uri != null) {
            Logger.info(TAG, "uri = " + uri);
            mFileUri = URIPREFIX_FILE + uri;
            File file = new File(uri);
            Logger.info(TAG, "fileUri = " + mFileUri + "; isExist: " + file.exists());
        }
        mNativePointer = constructNative();
        init();
    }

    /**
     * Builds the native object and the main-thread handler; init() is not called, so there is no
     * render component or source until init() runs.
     */
    public TPMediaPlayer() {
        mMainHandler = new Handler(Looper.getMainLooper());
        mNativePointer = constructNative();
    }

    @Override
    public void onProgramAdd(TPVideoView view, int streamType, RenderComponent renderComponent) {
        Logger.info(TAG, "onProgramAdd, view = " + view + ", programId = " + streamType);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                view.setOnTouchListener(new OnTouchListener(mContext));
                mVideoViewChangeListener.onVideoViewAdd(view, TPMediaPlayer.this);
            }
        });
    }

    // callback interface of video view change
    public interface OnVideoChangeListener {
        void onVideoViewAdd(TPVideoView videoView, TPMediaPlayer mediaPlayer);
        void onVideoViewRemove();
        void onVideoProgressUpdate(int position);
        void onVideoUTCTimeUpdate(long currentTimesStamp);
        void onVideoFinished();
    }

    public void encodeDataOutStart() {
        encodeDataOutStartNative(mNativePointer);
    }

    public void encodeDataOutStop() {
        encodeDataOutStopNative(mNativePointer);
    }

    public void encodeSetMediaInfo(TPAudioInfo tpAudioInfo, TPVideoInfo tpVideoInfo) {
        // A null info is passed as a 0 pointer.
        encodeSetMediaInfoNative(mNativePointer, tpAudioInfo == null ? 0 : tpAudioInfo.getNativePointer(), tpVideoInfo == null ? 0 : tpVideoInfo.getNativePointer());
    }

    public void encoderConfigSpeech(int extraData, JNITPAVFrameQueue jnitpavFrameQueue) {
        encoderConfigSpeechNative(mNativePointer, extraData, jnitpavFrameQueue == null ? 0 : jnitpavFrameQueue.getNativePointer());
    }

    @Override
    protected void finalize() throws Throwable {
        // Frees the native object once; the pointer is zeroed afterwards.
        finalizeNative(mNativePointer);
        mNativePointer = 0;
        super.finalize();
    }

    public int getZoomStatus() {
        return getZoomStatusNative(mNativePointer);
    }

    /**
     * Order matters: the source is set before the queues are fetched, and the render adapter is
     * given to native code before the render thread starts.
     */
    public void init() {
        initNative(mNativePointer);
        if (mDataSourcePointer != -1)
            setDataSourceNative(mNativePointer, mDataSourcePointer);
        else
            setUriNative(mNativePointer, mFileUri, mFormat);

        long toRc4ReMsgQueue = getMsgQueueToRC4RENative(mNativePointer);
        long fromRc4ReMsgQueue = getMsgQueueFromRC4RENative(mNativePointer);

        long toRc4PeMsgQueue = getMsgQueueToRC4PENative(mNativePointer);
        long fromRc4PeMsgQueue = getMsgQueueFromRC4PENative(mNativePointer);

        mRenderComponent = new RenderComponent(new TPMessageQueueJNI(toRc4ReMsgQueue), new TPMessageQueueJNI(fromRc4ReMsgQueue),
                new TPMessageQueueJNI(toRc4PeMsgQueue), new TPMessageQueueJNI(fromRc4PeMsgQueue),
                TPMediaPlayer.this, mContext);
        // The adapter must be registered before startThread so the render side has a peer when it
        // begins processing messages.
        setRenderAdapterNative(mNativePointer, mRenderComponent.getRenderAdapter());

        mRenderComponent.startThread();
    }

    public void joinThread() {
        joinThreadNative(mNativePointer);
    }

    public void pause() {
        pauseNative(mNativePointer);
    }

    public void play() {
        playNative(mNativePointer);
    }

    public void procSetAGC(int streamType, int level, boolean enabled) {
        procSetAGCNative(mNativePointer, streamType, level, enabled);
    }

    public void procSetEqualizer(int streamType, int level, boolean enabled) {
        procSetEqualizerNative(mNativePointer, streamType, level, enabled);
    }

    public void procSetNS(int streamType, int level, boolean enabled) {
        procSetNSNative(mNativePointer, streamType, level, enabled);
    }

    /**
     * The listener is told the view is gone first, then native playback stops before the render
     * component and native state are torn down.
     */
    public void release() {
        if (mVideoViewChangeListener != null) {
            mVideoViewChangeListener.onVideoViewRemove();
        }
        stopNative(mNativePointer);
        if (mRenderComponent != null) {
            mRenderComponent.release();
            mRenderComponent = null;
        }
        deinitNative(mNativePointer);
    }

    public void seek(long msec) {
        seekNative(mNativePointer, msec);
    }

    public void setAlwaysSendActionDown(boolean alwaysSendActionDown) {
        mAlwaysSendActionDown = alwaysSendActionDown;
    }

    public void setDataOutUri(int stream, String uri, int offset) {
        setDataOurUriNative(mNativePointer, stream, uri, offset);
    }

    public int setDecodeMode(int mode) {
        return setDecodeModeNative(mNativePointer, mode);
    }

    public void setDisplayInfo(TPDisplayInfo displayInfo) {
        // Passes the native length of the concrete subclass so native code can read the right
        // struct size; displayInfo must not be null.
        setDisplayInfoNative(mNativePointer, displayInfo.getNativePointer(), displayInfo.getNativeLength());
    }

    public void setDisplayMode(int mode) {
        setDisplayModeNative(mNativePointer, mode);
    }

    public void setEncoderFrameQueue(JNITPAVFrameQueue jnitpavFrameQueue, JNITPAVFrameQueue tpavFrameQueue) {
        setEncoderFrameQueueNative(mNativePointer, jnitpavFrameQueue == null ? 0 : jnitpavFrameQueue.getNativePointer(), tpavFrameQueue == null ? 0 : tpavFrameQueue.getNativePointer());
    }

    public void setIfHandleTouchEvent(boolean ifHandleTouchEvent) {
        mIfHandleTouchEvent = ifHandleTouchEvent;
    }

    public void setInitialDisplayMode(int mode, TPByteArrayJNI wallpaper) {
        if (wallpaper != null) {
            // Hands native code the wallpaper's buffer address and size; with no wallpaper both
            // are 0.
            setInitialDisplayModeNative(mNativePointer, mode, wallpaper.getBufferPointer(), wallpaper.size());
        } else {
            setInitialDisplayModeNative(mNativePointer, mode, 0, 0);
        }
    }

    public void setOnDoubleTabListener(OnDoubleTapListener mOnDoubleTabListener) {
        this.mOnDoubleTabListener = mOnDoubleTabListener;
    }

    public void setOnSingleTabListener(OnSingleTapListener mOnSingleTabListener) {
        this.mOnSingleTabListener = mOnSingleTabListener;
    }

    public void setPlayMode(int mode) {
        setPlayModeNative(mNativePointer, mode);
    }

    public void setRepeatMode(boolean enable, int seconds) {
        setRepeatModeNative(mNativePointer, enable, seconds);
    }

    public void setZoomFinalTypeByDoubleClick(int zoomFinalTypeByDoubleClick) {
        mZoomFinalTypeByDoubleClick = zoomFinalTypeByDoubleClick;
    }

    public void startThread() {
        startThreadNative(mNativePointer);
    }

    public void stop() {
        stopNative(mNativePointer);
    }

    public void stopThread() {
        stopThreadNative(mNativePointer);
    }

    private native long constructNative();
    private native void initNative(long nativePointer);
    private native void encodeDataOutStartNative(long nativePointer);
    private native void encodeDataOutStopNative(long nativePointer);
    private native void encodeSetMediaInfoNative(long nativePointer, long nativeAudioInfo, long nativeVideoInfo);
    private native void encoderConfigSpeechNative(long nativePointer, int bSchedule, long pcmFilterOutQueuePtr);
    private native void finalizeNative(long nativePointer);
    private native void setRenderAdapterNative(long nativePointer, long nativeRenderAdapter);
    private native void setDataSourceNative(long nativePointer, long nativeDataSource);
    private native void setUriNative(long nativePointer, String uri, int offset);
    private native void playNative(long nativePointer);
    private native void pauseNative(long nativePointer);
    private native void stopNative(long nativePointer);
    private native void procSetAGCNative(long nativePointer, int streamType, int agcLevel, boolean enable);
    private native void procSetEqualizerNative(long nativePointer, int streamType, int equalizerLevel, boolean enable);
    private native void procSetNSNative(long nativePointer, int streamType, int nsLevel, boolean enable);
    private native void seekNative(long nativePointer, long msec);
    private native void setDataOurUriNative(long nativePointer, int stream, String uri, int offset);
    private native int setDecodeModeNative(long nativePointer, int param);
    private native void setDisplayInfoNative(long nativePointer, long displayInfoPointer, int length);
    private native void setDisplayModeNative(long nativePointer, int mode);
    private native void setEncoderFrameQueueNative(long nativePointer, long inFrameQueuePtr, long outFrameQueuePtr);
    private native void setInitialDisplayModeNative(long nativePointer, int mode, long wallpaper, int wallpaperSize);
    private native void setPlayModeNative(long nativePointer, int viewID);
    private native void setRepeatModeNative(long nativePointer, boolean startFromBegginningImmediately, int totalTime);
    private native void startThreadNative(long nativePointer);
    private native void stopThreadNative(long nativePointer);
    private native void joinThreadNative(long nativePointer);
    private native long getMsgQueueToRC4RENative(long nativePointer);
    private native long getMsgQueueFromRC4RENative(long nativePointer);
    private native long getMsgQueueToRC4PENative(long nativePointer);
    private native long getMsgQueueFromRC4PENative(long nativePointer);
    private native boolean isInStoppedStatusNative(long nativePointer);
    private native void destroyPlayerEngine(long nativePointer);
    private native long getPlayTimeNative(long nativePointer);
    private native long getRelativeTimeNative(long nativePointer);
    private native int getZoomStatusNative(long nativePointer);
    private native void doubleClickNative(long nativePointer, int x, int y, int finalType);
    private native void singleTouchNative(long nativePointer, int x, int y, int action);
    private native void doubleTouchNative(long nativePointer, int x1, int y1, int x2, int y2, int type);
    private native int getPlayStatusNative(long nativePointer);
    private native void deinitNative(long nativePointer);


    private static final String URIPREFIX_FILE = "file://";

    private class OnTouchListener implements View.OnTouchListener {

        private GestureDetector mGestureDetector;
        private TPGLTouchHandler mTouchHandler;

        /**
         * The always-send-down flag is read once here, so later calls to setAlwaysSendActionDown
         * affect only listeners built afterwards.
         */
        public OnTouchListener(Context context) {
            mTouchHandler = new TPGLTouchHandler(context, new OnGLTouchHandler());
            mTouchHandler.setAlwaysSendActionDown(mAlwaysSendActionDown);
            mGestureDetector = new GestureDetector(context, new OnGestureListener());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // When touch handling is off the event is left unconsumed for other handlers.
            if (mIfHandleTouchEvent) {
                // Both detectors see every event: the gesture detector for taps, the GL handler
                // for single and two-finger movement.
                mGestureDetector.onTouchEvent(event);
                mTouchHandler.onTouchEvent(event);
                return true;
            }
            return false;
        }

        private class OnGestureListener extends GestureDetector.SimpleOnGestureListener {

            private OnGestureListener(){}

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mOnDoubleTabListener != null) {
                    if (mOnDoubleTabListener.needHandleDoubleTap(e.getX(), e.getY())) {
                        doubleClickNative(mNativePointer, (int) (e.getX()), (int) (e.getY()), mZoomFinalTypeByDoubleClick);
                        mOnDoubleTabListener.onDoubleTapEvent();
                    } else {
                        return true;
                    }
                    return true;
                } else {
                    doubleClickNative(mNativePointer, (int) (e.getX()), (int) (e.getY()), mZoomFinalTypeByDoubleClick);
                    return true;
                }
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnSingleTabListener != null) {
                    mOnSingleTabListener.onSingleTapEvent();
                }
                return true;
            }
        }

        private class OnGLTouchHandler implements TPGLTouchHandler.OnTouchListener {

            private OnGLTouchHandler() {}

            @Override
            public void onDoubleTouch(int x1, int y1, int x2, int y2, int type) {
                doubleTouchNative(mNativePointer, x1, y1, x2, y2, type);
                if (mOnDoubleTabListener != null) {
                    mOnDoubleTabListener.onDoubleTouchZoom();
                }
            }

            @Override
            public void onSingleTouch(int x, int y, int action) {
                singleTouchNative(mNativePointer, x, y, action);
            }
        }

    }

    public interface OnDoubleTapListener {
        boolean needHandleDoubleTap(float x, float y);
        void onDoubleTapEvent();
        void onDoubleTouchZoom();
    }

    public interface OnSingleTapListener {
        void onSingleTapEvent();
    }

}
