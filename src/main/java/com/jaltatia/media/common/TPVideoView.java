package com.jaltatia.media.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import com.jaltatia.applibs.util.TPByteArrayJNI;

import java.lang.reflect.Field;

public class TPVideoView extends GLSurfaceView {
    public static interface OnVideoAreaListener {
        public boolean isInVideoArea(float x, float y);
    }
    public static interface SurfaceHolderCallback {
        public void surfaceCreated();
        public void surfaceChanged();
        public void surfaceDestroyed();
    }
    public static interface GetDisplayParamsListener {
        public void onGetDisplayParams(float x, float y, float w, float h);
    }
    public static interface GetSnapshotListener {
        public boolean reqGetBitmapOfSnapshot();
    }
    public static interface SnapshotFinishListener {
        public void onGetBitmap(Bitmap bitmap);
    }

    private SurfaceHolderCallback mSurfaceHolderCallback;

    protected int     mBackgroundColor;
    /**
     * Set to true at construction and on every colour change; only setIsBackgroundColorChanged
     * clears it.
     */
    protected boolean mIsBackgroundColorChanged;//每当设置置为true
    private View      mBackgroundView;
    protected OnVideoAreaListener mOnVideoAreaListener;
    private GetSnapshotListener mGetSnapshotListener;
    private SnapshotFinishListener mSnapshotFinishListener;
    private GetDisplayParamsListener mGetDisplayParamsListener;

    /**
     * These three values are only stored here and read back through the getters.
     */
    protected int   mScaleMode;     //目前仅仅存储变量
    protected float mDisplayRatio;  //目前仅仅存储变量
    protected int   mVerticalOffset;//目前仅仅存储变量, 垂直偏移

    public TPVideoView(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        // The constructor unregisters the view from its own holder, so surface events reach it
        // only after start() registers it again.
        getHolder().removeCallback(this);
        mSurfaceHolderCallback = null;
        mBackgroundColor = Color.TRANSPARENT;
        mIsBackgroundColorChanged = true;
        mBackgroundView = null;
        mScaleMode = 0;
        mDisplayRatio = 0;
        mVerticalOffset = 0;
    }

    /**
     * Reads the private GLSurfaceView field by reflection; if it is missing or not accessible, the
     * exception is printed and the view counts as not configured.
     */
    public static boolean isGLSurfaceConfigured(final GLSurfaceView glSurfaceView) {
        boolean configured = false;
        try {
            Class c = GLSurfaceView.class;
            Field f = c.getDeclaredField("mGLThread");
            f.setAccessible(true);
            configured = f.get(glSurfaceView) != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return configured;
    }

    public float getDisplayRatio() {
        return mDisplayRatio;
    }

    public int getScaleMode() {
        return mScaleMode;
    }

    public int getVerticalOffset() {
        return mVerticalOffset;
    }

    public int getVideoBackgroundColor() {
        return mBackgroundColor;
    }

    public boolean isBackgroundColorChanged() {
        return mIsBackgroundColorChanged;
    }

    /**
     * Without a listener, no point counts as inside the video area.
     */
    public boolean isInVideoArea(float x, float y) {
        if (mOnVideoAreaListener != null) {
            return mOnVideoAreaListener.isInVideoArea(x, y);
        }
        return false;
    }

    /**
     * Without a listener, no snapshot is requested.
     */
    public boolean reqGetBitmapOfSnapshot() {
        if (mGetSnapshotListener != null) {
            return mGetSnapshotListener.reqGetBitmapOfSnapshot();
        }
        return false;
    }

    public void onGetBitmapOfSnapshot(final Bitmap bitmap) {
        if (mSnapshotFinishListener != null) {
            mSnapshotFinishListener.onGetBitmap(bitmap);
        }
    }

    public void onGetDisplayParams(final float x, final float y, final float w, final float h) {
        if (mGetDisplayParamsListener != null) {
            mGetDisplayParamsListener.onGetDisplayParams(x, y, w, h);
        }
    }

    /**
     * The buffer must hold an int flag followed by four doubles, read in the order x, y, w, h; the
     * flag is read only to skip past it.
     */
    public void onGetDisplayParams(final TPByteArrayJNI tpByteArrayJNI) {
        if (mGetDisplayParamsListener != null) {
            if (tpByteArrayJNI != null) {
                tpByteArrayJNI.getInt();  //flag，没用
                float x = (float)tpByteArrayJNI.getDouble();
                float y = (float)tpByteArrayJNI.getDouble();
                float w = (float)tpByteArrayJNI.getDouble();
                float h = (float)tpByteArrayJNI.getDouble();
                mGetDisplayParamsListener.onGetDisplayParams(x, y, w, h);
            }
        }
    }

    @Override
    public void onPause() {  //防止在执行前mGLThread为null
        if (isGLSurfaceConfigured(this)) {
            super.onPause();
        }
    }

    @Override
    public void onResume() {  //防止在执行前mGLThread为null
        if (isGLSurfaceConfigured(this)) {
            super.onResume();
        }
    }

    /**
     * Shows the background view again before removing this view, so the placeholder comes back
     * once the video is gone.
     */
    public void release(ViewGroup container) {
        if (mBackgroundView != null) {
            mBackgroundView.setVisibility(View.VISIBLE);
            mBackgroundView = null;
        }
        container.removeView(this);
    }

    public void setBackgroundView(View view) {
        mBackgroundView = view;
    }

    public void setGetDisplayParamsListener(GetDisplayParamsListener l) {
        mGetDisplayParamsListener = l;
    }

    public void setGetSnapshotListener(GetSnapshotListener l) {
        mGetSnapshotListener = l;
    }

    public void setIsBackgroundColorChanged(boolean isChanged) {
        mIsBackgroundColorChanged = isChanged;
    }

    public void setOnVideoAreaListener(OnVideoAreaListener onVideoAreaListener) {
        mOnVideoAreaListener = onVideoAreaListener;
    }

    public void setScaleMode(int mode) {
        mScaleMode = mode;
    }

    public void setScaleMode(int mode, float displayRatio, int verticalOffset) {
        mScaleMode = mode;
        mDisplayRatio = displayRatio;
        mVerticalOffset = verticalOffset;
    }

    public void setSnapshotFinishListener(SnapshotFinishListener l) {
        mSnapshotFinishListener = l;
    }

    public void setSurfaceHolderCallback(SurfaceHolderCallback callback) {
        mSurfaceHolderCallback = callback;
    }

    public void setVideoBackgroundColor(int backgroundColor) {
        // Setting the same colour again does nothing, so no redundant render is requested.
        if (backgroundColor != mBackgroundColor) {
            mBackgroundColor = backgroundColor;
            mIsBackgroundColorChanged = true;
            requestRender();  //更新背景色
        }
    }

    /**
     * A translucent format lets the background colour and any transparent parts show through the
     * GL surface.
     */
    public void start() {  //关于Transluscent，使设置好的变长透明颜色，得以显示
        SurfaceHolder sh = getHolder();
        sh.addCallback(this);
        sh.setFormat(PixelFormat.TRANSLUCENT);
    }

    public void startDisplay() {  //删除背景图片，一般用来开始显示视频内容
        if (mBackgroundView != null) {
            // Hiding the view is posted to the UI thread, and the field is checked again there
            // because release() may already have cleared it.
            post(new Runnable() {
                public void run() {
                    if (mBackgroundView != null) {
                        mBackgroundView.setVisibility(View.GONE);
                        mBackgroundView = null;
                    }
                }
            });
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (isGLSurfaceConfigured(this)) {
            super.surfaceChanged(holder, format, width, height);
        }
        if (mSurfaceHolderCallback != null) {
            mSurfaceHolderCallback.surfaceChanged();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (isGLSurfaceConfigured(this)) {
            super.surfaceCreated(holder);
        }
        if (mSurfaceHolderCallback != null) {
            mSurfaceHolderCallback.surfaceCreated();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (isGLSurfaceConfigured(this)) {
            super.surfaceDestroyed(holder);
        }
        if (mSurfaceHolderCallback != null) {
            mSurfaceHolderCallback.surfaceDestroyed();
        }
    }
}
