package com.jaltatia.ipc.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.media.jni.TPFramePlayer;

/**
 * Frame view that hosts the frame player's render view, adding it only once frames arrive and
 * removing it on detach.
 */
public class GifPlayerView extends FrameLayout implements TPFramePlayer.StatusChangedListener {
    public static final String TAG = GifPlayerView.class.getSimpleName();

    private boolean showLoadingBackground;
    private boolean isBackgroundBlack;

    private TPFramePlayer framePlayer;
    private TPFramePlayer.TPFramePlayerConfigParam configParam;
    private Runnable  pendingCallback;

    public GifPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void setLoadingBackground() {
        setBackground(getResources().getDrawable(R.drawable.msg_pic_loading));
        this.isBackgroundBlack = false;
    }

    private void setBlackBackground() {
        setBackgroundColor(getResources().getColor(R.color.black));
        this.isBackgroundBlack = true;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.debug(TAG,"Detached From Window release GL memory");
        release();
    }

    /**
     * Called by the player, possibly off the main thread, so view changes are posted; status 2 is
     * treated as frames rendering.
     */
    @Override
    public int onStatusChanged(int errorCode, int jpegBitmap) {
        if (errorCode == 2) {
            // Add render view once it renders frames
            if (framePlayer.getView().getParent() == null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // Parent is checked again inside the posted task because several status
                        // callbacks can queue adds before the first one runs.
                        if (framePlayer.getView().getParent() == null) {
                            addView(framePlayer.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        }
                    }
                });
            }
            // Replace the loading background once frames arrive
            if (showLoadingBackground && !isBackgroundBlack) {

                post(new Runnable() {
                    @Override
                    public void run() {
                        setBlackBackground();
                    }
                });
            }
        }
        return 0;
    }

    public GifPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The player is created once per view, so after release() the same instance stays in
        // framePlayer.
        this.configParam = new TPFramePlayer.TPFramePlayerConfigParam(3, 320, 180, -1, 500);
        this.framePlayer = new TPFramePlayer(getContext(), configParam);
        this.framePlayer.setStatusChangedListener(this);
        setLoadingBackground();
    }

    /**
     * Stops playback, detaches the render view and listener, and restores the loading background
     * when enabled; calling it twice repeats these steps on the same player.
     */
    public void release() {
        if (framePlayer != null) {
            if (showLoadingBackground) {
                setLoadingBackground();
            }
            framePlayer.pause();
            removeView(framePlayer.getView());
            framePlayer.removeVideoDisplay();
            framePlayer.setStatusChangedListener(null);
        }
        removeCallbacks(pendingCallback);

    }
}
