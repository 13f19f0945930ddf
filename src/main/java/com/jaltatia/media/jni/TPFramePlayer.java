package com.jaltatia.media.jni;

import android.content.Context;
import android.view.View;

import app.device.Logger;

import com.jaltatia.media.TPTextureView;

import java.util.ArrayList;

/**
 * Wraps a native frame player and owns both its native handle and the texture view frames are
 * drawn into; release() must be called before the handle is reused or dropped.
 */
public class TPFramePlayer {
    public final static String TAG = TPFramePlayer.class.getSimpleName();

    private Context mContext;
    private long mNativePointer;
    private TPTextureView mVideoDisplay;
    private StatusChangedListener mStatusChangedListener;

    static {
        // Libraries load in dependency order: the C++ runtime and codec libraries must be present
        // before TPMediaKit resolves its symbols.
        System.loadLibrary("c++_shared");
        System.loadLibrary("avutil-55");
        System.loadLibrary("avcodec-57");
        System.loadLibrary("swscale-4");
        System.loadLibrary("swresample-2");
        System.loadLibrary("TPMediaKit");
    }

    public static final int TPFRAME_SRC_FMT_TS = 0;
    public static final int TPFRAME_SRC_FMT_CS = 1;

    /**
     * Builds the display before the native side exists, so frames delivered through onFrameDisplay
     * already have a target.
     */
    private TPFramePlayer(Context context) {
        mContext = context;
        mVideoDisplay = new TPTextureView(mContext);
        mVideoDisplay.setScaleMode(0);
        mVideoDisplay.setDisplayMode(0);
    }

    public TPFramePlayer(Context context, final TPFramePlayerConfigParam configParam){
        this(context);
        mNativePointer = constructNative(configParam);
    }

    /**
     * Called from native code; returns -1 once the display was removed or released so the native
     * side can tell the frame was not shown.
     */
    private int onFrameDisplay(TPAVFrame frame) {
        if (mVideoDisplay != null) {
            mVideoDisplay.setFrame(frame);
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Called from native code; without a listener the status is only logged and 0 is returned.
     */
    private int onStatusChanged(int status, int error) {
        Logger.info(TAG, "statusChanged status:" + status + ", error:" + error);
        if (mStatusChangedListener != null) {
            return mStatusChangedListener.onStatusChanged(status, error);
        } else {
            return 0;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        release();
        super.finalize();
    }

    public ArrayList<byte[]> getImagesFromFile(int format, String uri, int maxPictureNum) {
        return  getImagesFromFileNative(mNativePointer, format, uri, maxPictureNum);
    }

    public ArrayList<byte[]> getImagesFromTs(int timeout) {
        return  getJpegListFromMemoryNative(mNativePointer, timeout);
    }

    /**
     * Recreates the display if removeVideoDisplay or release cleared it; note the recreated view
     * uses scale mode 1 while the constructor uses 0.
     */
    public TPTextureView getView(){
        if (mVideoDisplay == null) {
            mVideoDisplay = new TPTextureView(mContext);
            mVideoDisplay.setScaleMode(1);
            mVideoDisplay.setDisplayMode(0);
        }
        return mVideoDisplay;
    }

    public void pause() {
        pauseNative(mNativePointer);
    }

    public void play(String uri, int source) {
        playNative(mNativePointer, uri, source);
    }

    /**
     * Safe to call more than once: the view and native handle are cleared after first use. Stop
     * runs before deinit so native playback ends before its state is torn down.
     */
    public void release(){
        if (mVideoDisplay != null) {
            mVideoDisplay.stopRendering();
            mVideoDisplay = null;
        }
        if (mNativePointer != 0) {
            stopNative(mNativePointer);
            deInitNative(mNativePointer);
            mNativePointer = 0;
        }
        mStatusChangedListener = null;
    }

    public void removeVideoDisplay() {
        if (mVideoDisplay != null) {
            mVideoDisplay.stopRendering();
            mVideoDisplay = null;
        }
    }

    public void resume() {
        resumeNative(mNativePointer);
    }

    public void setBackground(View bg) {
        if (mVideoDisplay != null) {
            mVideoDisplay.setBackground(bg);
        }
    }

    public void setScaleMode(int scaleMode, float scaleFactor) {
        // Goes through getView, so this creates a new display if none exists.
        getView().setScaleMode(scaleMode, scaleFactor, 0);
    }

    public void setStatusChangedListener(StatusChangedListener listener) {
        mStatusChangedListener = listener;
    }

    public void stop() {
        stopNative(mNativePointer);
    }

    private native long constructNative(final TPFramePlayerConfigParam configParam);
    private native void playNative(long nativePointer, String uri, int source);
    private native void resumeNative(long nativePointer);
    private native void pauseNative(long nativePointer);
    private native void stopNative(long nativePointer);
    private native void deInitNative(long nativePointer);
    private native ArrayList<byte[]> getImagesFromFileNative(long nativePointer, int format, String uri, int maxPictureNum);
    private native ArrayList<byte[]> getJpegListFromMemoryNative(long nativePointer, int timeout);

    public interface StatusChangedListener {
        int onStatusChanged(int status, int error);
    }

    public static class TPFramePlayerConfigParam {
        public int mScalingMode;
        public int mVideoWidth;
        public int mVideoHeight;
        public float mScaleingFactor;
        public long mInterval;

        public TPFramePlayerConfigParam(int _scalingMode, int _videoWidth, int _videoHeight, float _scalingFactor, long _interval) {
            this.mScalingMode = _scalingMode;
            this.mVideoWidth = _videoWidth;
            this.mVideoHeight = _videoHeight;
            this.mScaleingFactor = _scalingFactor;
            this.mInterval = _interval;
        }
    }
}
