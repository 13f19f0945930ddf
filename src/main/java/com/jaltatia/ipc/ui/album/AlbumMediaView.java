package com.jaltatia.ipc.ui.album;

import android.content.Context;
import android.graphics.Point;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.media.TPTextureView;
import com.jaltatia.media.common.TPGLTouchHandler;

/**
 * Renders one album item in a texture view and feeds touch gestures to it while adjust mode is on.
 */
public class AlbumMediaView extends FishEyeViewGroup {
    private static final String TAG5 = AlbumMediaView.class.getSimpleName();

    private TPTextureView textureView;
    private int gestureMode;

    public AlbumMediaView(Context context, Point point, int mediaIndex, AlbumMediaProvider mediaProvider, ViewGroupOptions options, AlbumDetailControlBar.ControlActions controlActions) {
        super(context, point, mediaIndex, mediaProvider, options);
        // Gesture mode codes, as this class reads them: 0 is normal, 2 is wide and 3 is full zoom.
        // Other values returned by the texture view count as none of these.
        this.gestureMode = 0;
        // Non-fish-eye media starts in adjust mode, so pan and zoom touches are live immediately.
        this.adjustMode = !mediaProvider.localAlbumIsFishMedia(point.x, point.y, mediaIndex);
        this.controlListener = controlActions;
    }

    @Override
    public boolean isZoomWide() {
        return this.gestureMode == 2;
    }

    @Override
    public boolean isZoomFull() {
        return this.gestureMode == 3;
    }

    @Override
    public int getFishEyeMode() {
        return displayMode;
    }

    @Override
    public int getInstallMode() {
        return installMode;
    }

    @Override
    public boolean isZoomNormal() {
        return this.gestureMode == 0;
    }

    @Override
    protected void releaseResources() {
        if (textureView != null) {
            textureView.stopRendering();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (textureView != null) {
            // Re-applies full-size params after attach, since the view may have been created
            // before this view had a parent.
            textureView.setLayoutParams(createFullLayoutParams());
        }
    }

    @Override
    public void setAdjustMode(boolean adjustMode) {
        super.setAdjustMode(adjustMode);

        if (viewpointButton != null) {
            viewpointButton.setBackgroundResource(adjustMode ? R.drawable.background_album_adjust_viewpoint_active : R.drawable.background_album_adjust_viewpoint);
        }
    }

    @Override
    protected void loadFrame(Point point) {
        super.loadFrame(point);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDefaultClicked(v);
            }
        });

        // The OSD timestamp overlay is shown only for plain fish-eye items. The OSD time is in
        // seconds and is scaled to milliseconds.
        if (isFishEye() && !isCondensedVideo() && !isSubTypeOne()) {
            initOsdText();
            setOsdTime(mediaProvider.localAlbumGetMediaOSDTime(this.point.x, this.point.y) * 1000L);
        }
    }

    @Override
    protected void onAlbumEvent(IPCAppEvent.AlbumEvent event) {
        // param0 of 0 means the frame loaded. The texture view is created only then and is
        // inserted at index 0 so it sits beneath the overlays.
        if (event.param0 == 0) {
            textureView = new TPTextureView(getContext());
            textureView.setScaleMode(this.scaleMode, this.aspectRatio, this.scaleOffset);
            textureView.setOpaque(false);
            textureView.setOnTouchListener(new MediaTouchListener(getContext()));
            textureView.setFrame(avFrame);
            textureView.setDisplayMode(displayMode);
            textureView.setDisplayInfo(displayInfo);
            addView(textureView, 0, createFullLayoutParams());
        } else {
            Logger.e(TAG5, "get avframe from path failed.");
        }
    }

    @Override
    public void setFishEyeMode(int installMode, int displayMode) {
        this.installMode = installMode;
        this.displayMode = displayMode;

        // The texture may not exist yet. The mode stored here is applied when onAlbumEvent creates
        // it.
        if (textureView != null) {
            textureView.setDisplayMode(displayMode);
        }

        FishEyeModeUi.updateFishModeView(displayMode, fisheyeText, fisheyeIcon, getContext());
    }

    private class MediaTouchListener implements View.OnTouchListener {
        private TPGLTouchHandler touchHandler;
        private GestureDetector gestureDetector;

        public MediaTouchListener(Context context) {
            this.touchHandler = new TPGLTouchHandler(context, new GlTouchListener());
            // Fish-eye media needs every ACTION_DOWN delivered so dragging the viewpoint starts
            // cleanly.
            this.touchHandler.setAlwaysSendActionDown(mediaProvider.localAlbumIsFishMedia(point.x, point.y, mediaIndex));
            this.gestureDetector = new GestureDetector(context, new GestureListener());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Outside adjust mode, touches are not consumed, so the view's own click listener
            // handles taps.
            if (adjustMode) {
                touchHandler.onTouchEvent(event);
                gestureDetector.onTouchEvent(event);
                return true;
            }

            return false;
        }

        private class GestureListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (null != textureView) {
                    // The texture view reports the resulting zoom state, which the isZoom* methods
                    // read.
                    gestureMode = textureView.doubleClick((int) e.getX(), (int) e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                listener.onDefaultClicked(AlbumMediaView.this);
                return false;
            }
        }

        private class GlTouchListener implements TPGLTouchHandler.OnTouchListener {
            @Override
            public void onSingleTouch(int motionEvent, int touchX, int touchY) {
                if (null != textureView) {
                    gestureMode = textureView.singleTouch(motionEvent, touchX, touchY);
                }
            }

            @Override
            public void onDoubleTouch(int motionEvent_1, int touchX_1, int touchY_1, int touchX_2, int touchY_2) {
                if (null != textureView) {
                    gestureMode = textureView.doubleTouch(motionEvent_1, touchX_1, touchY_1, touchX_2, touchY_2);
                }
            }
        }
    }
}
