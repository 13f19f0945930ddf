package com.jaltatia.ipc.ui.message;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.common.CountdownTimer;
import com.jaltatia.ipc.common.DragableLocator;
import com.jaltatia.ipc.common.VideoCellView;
import com.jaltatia.ipc.core.IPCMediaPlayer;
import com.jaltatia.media.common.TPVideoView;

/**
 * Plays a 15-second device playback clip starting at the message's device time. Sends status,
 * progress and speed to a PlaybackListener.
 */
public class MessageDetailVideoFragment extends MessageDetailBaseFragment implements IPCMediaPlayer.OnVideoChangeListener,
        View.OnClickListener, VideoCellView.CellViewCallback {

    private final String fragmentTag = MessageDetailVideoFragment.class.getSimpleName();
    /**
     * Set by stopPlayback so the next non-interrupted finish keeps playTime instead of rewinding
     * it to the clip start.
     */
    private boolean isStopRequested; // 停止播放
    private int rotation;
    private FrameLayout videoContainer;//播放组件
    private VideoCellView videoView;
    private IPCMediaPlayer mediaPlayer;
    private CountdownTimer controlTimer;//控制面板
    protected PlaybackListener playbackListener;
    // 播放过后再收到状态5即视为播放完毕
    private boolean wasPlaying;
    private long startTime;
    private long playTime;

    private void initPlayer() {
        // Idempotent: setPlaybackState may call this again after releasePlayer nulled the player.
        if (mediaPlayer != null) {
            return;
        }
        mediaPlayer = new IPCMediaPlayer(getContext(), deviceId, 0, appContext);
        mediaPlayer.setOnVideoChangeListener(this);
        mediaPlayer.setPlayType(2);
        mediaPlayer.setPlayTimeMode(1);
        // Device time is divided by 1000 into seconds. For example, 1700000000500 gives
        // 1700000000, and the clip ends at startTime + 15.
        playTime = messageBean.getDevTime() / 1000;
        startTime = messageBean.getDevTime() / 1000;
        mediaPlayer.setPlaybackDuration(startTime + 15);
        mediaPlayer.setDate4SearchVideo(startTime);
        mediaPlayer.setCachePlayerStatusData(true);
        // Channel -1 is mapped to 0 after the player is configured, so later player calls never
        // receive -1.
        channelId = channelId == -1 ? 0 : channelId;
    }

    /**
     * Before the clip is downloaded, playback on the channel is stopped so the download does not
     * share the device's stream with it.
     */
    public void prepareDownload(int channelId) {
        if (mediaPlayer != null) {
            mediaPlayer.playStop(channelId);
        }
    }

    private void releasePlayer() {
        Logger.i(fragmentTag, this + "MediaPlayer release");
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public static MessageDetailVideoFragment newInstance(long deviceIdLong, String deviceId, int channelId, boolean isVideo,
                                                         boolean isOnLine, MessageBean messageBean, int position) {

        MessageDetailVideoFragment fragment = new MessageDetailVideoFragment();
        fragment.setArguments(buildArguments(deviceIdLong, deviceId, channelId, isVideo, isOnLine, messageBean, position, false));
        return fragment;
    }

    @Override
    public boolean isZoomedIn() {
        IPCAppBaseConstants.PlayerAllStatus status = mediaPlayer.getPlayerStatus(channelId, false);
        return status.zoomStatus == 2;
    }

    @Override
    public boolean isZoomedOut() {
        IPCAppBaseConstants.PlayerAllStatus status = mediaPlayer.getPlayerStatus(channelId, false);
        return status.zoomStatus == 3;
    }

    @Override
    public boolean isZoomReset() {
        IPCAppBaseConstants.PlayerAllStatus status = mediaPlayer.getPlayerStatus(channelId, false);
        return status.zoomStatus == 0;
    }

    @Override
    public void enterFullScreen() {
        // onEnterFullScreen is also called by exitFullScreen; the two paths differ only in the
        // changed or exit callback and the timer reset.
        callback.onEnterFullScreen();
        updateBackground();
        callback.onFullScreenChanged(true);
        // Restarts the 5-second auto-hide countdown only when the activity reports full-screen
        // state.
        resetControlsTimer(((MessageDetailActivity) getActivity()).isFullScreenState());
    }

    @Override
    public void exitFullScreen() {
        callback.onEnterFullScreen();
        updateBackground();
        callback.onExitFullScreen(true);
    }

    @Override
    public void updateBackground() {
        MessageDetailActivity activity = (MessageDetailActivity) getActivity();
        if (activity == null) {
            return;
        }
        // The background is skipped only when the activity is in full-screen state and the static
        // flag is false.
        if (! activity.isFullScreenState() || MessageDetailActivity.isFullScreen) {
            videoView.setVideoViewBackgroundColor(MessageDetailActivity.isFullScreen ? R.color.black : R.color.white);
        }
    }

    // 一键暂停
    public void togglePlayback() {
        // Status 2 resumes via operation 1; status 3 resumes or restarts; any other status starts
        // playback at playTime.
        int status = mediaPlayer.getPlayerStatus(channelId, false).channelStatus;
        if (2 == status) {
            mediaPlayer.doOperation(channelId, 1);
            if (playbackListener != null) {
                playbackListener.onPlaybackStarted(position);
            }
        } else if (3 == status) {
            // If a paused clip has reached its 15 s end, it seeks back to startTime instead of
            // resuming.
            if (playTime >= startTime + 15) {
                mediaPlayer.doPlayBackOperation(channelId, 4, startTime);
            } else {
                mediaPlayer.doOperation(channelId, 2);
            }
            if (playbackListener != null) {
                // Reports the offset within the clip. For example, playTime = startTime + 7 gives
                // 7; at or past the end it gives 0.
                playbackListener.onVideoStarted(position, (playTime < 15 + startTime) ? (playTime - startTime) : 0);
            }
        } else {//从当前播放时间开始播放
            mediaPlayer.doPlayBackOperation(channelId, 0, playTime);
            if (playbackListener != null) {
                playbackListener.onVideoStarted(position, 0);
            }
        }
    }

    @Override
    public void bindViews(View view) {
        videoContainer = view.findViewById(R.id.message_detail_video_view_container);
        videoView = new VideoCellView(getActivity(), true, 0, true, this);
        videoView.setVideoViewBackgroundColor(MessageDetailActivity.isFullScreen ? R.color.black : R.color.white);
        videoContainer.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        controlTimer = new CountdownTimer() {

            @Override
            public void onTick(long last) {
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the flag is set true and exitFullScreen runs, the same
                // path as a double tap.
                MessageDetailActivity.isFullScreen = true;
                exitFullScreen();
            }
        };
    }

    public void resetControlsTimer(boolean isFullScreen) {
        controlTimer.cancel();
        if (isFullScreen) {
            // Fires after 5000 ms with 1000 ms ticks. The timer is always cancelled first, so
            // repeated calls never stack.
            controlTimer.configure(5000, 1000);
            controlTimer.start();
        }
    }

    @Override
    public void initData() {
        // Clears the view and player before readArguments and initPlayer run, so initPlayer always
        // builds a fresh player here.
        videoView = null;
        mediaPlayer = null;
        wasPlaying = false;
        isStopRequested = false;
        rotation = 1;
        readArguments();
        initPlayer();
    }

    @Override
    public void onCellDown(VideoCellView videoCellView) {
    }

    @Override
    public void onCameraEncrypted(VideoCellView videoCellView) {
    }

    @Override
    public void onRetryClick(VideoCellView videoCellView) {
        setPlaybackState(true);
        if (playbackListener != null) {
            playbackListener.onVideoStarted(position, (playTime - startTime));
        }
    }

    @Override
    public void onErrorRetryClick(VideoCellView videoCellView) {
    }

    @Override
    public void onSingleTap(VideoCellView videoCellView) {
        toggleFullScreen(MessageDetailActivity.isFullScreen);
    }

    public void toggleFullScreen(boolean isFullScreen) {
        // The flag is inverted first, and its new value picks the branch: true means exit, false
        // means enter.
        MessageDetailActivity.isFullScreen = !isFullScreen;
        if (MessageDetailActivity.isFullScreen) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }

    @Override
    public void setVideoRotation(int rotation) {
        this.rotation = rotation;
        videoView.setScaleMode(rotation);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.message_detail_video_play_iv) {
            onStopClick(videoView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is created in bindViews, so this assumes onCreateView ran.
        controlTimer.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released with the view. setPlaybackState recreates it on demand.
        releasePlayer();
    }

    @Override
    public void onVideoProgressUpdate(long progress) {
        playTime = progress;
        // The isAdded check drops player callbacks that arrive after the fragment is detached.
        if (playbackListener != null && isAdded()) {
            // Progress is absolute seconds, so subtracting startTime gives the offset within the
            // clip.
            playbackListener.onTimeUpdate(progress - startTime);
        }
    }

    @Override
    public void onVideoViewAdd(TPVideoView videoView, IPCMediaPlayer mediaPlayer) {
        this.videoView.setIsCellViewHasMargin(false);
        this.videoView.setVideoView(videoView);
    }

    @Override
    public void onVideoViewRemove() {
        if (videoView != null) {
            videoView.releaseVideoView();
        }
    }

    @Override
    public void onVideoFinished(boolean isInterrupt) {
        if (!isInterrupt) {
            Logger.i(fragmentTag, "Video stream finish!");
            // A natural finish rewinds to the clip start. After an explicit stopPlayback, the
            // position is kept once and the flag is cleared.
            if (!isStopRequested) {
                playTime = startTime;
            } else {
                isStopRequested = false;
            }
            //不中断播放
            if (playbackListener != null) {
                playbackListener.onPlaybackStopped(position);
            }
        } else {
            // 中断播放
            if (playbackListener != null) {
                playbackListener.onPlaybackStopped(position);
            }
        }
    }

    @Override
    public void onLocatorTouchDown(VideoCellView videoCellView, DragableLocator dragableLocator, float x, float y) {

    }

    @Override
    public void onLocatorDrag(VideoCellView videoCellView, DragableLocator dragableLocator, float x, float y) {

    }

    @Override
    public boolean onCellDrag(VideoCellView videoCellView, DragEvent dragEvent) {
        return false;
    }

    @Override
    public void onCellSingleTouch(VideoCellView videoCellView, int touchAction, int x, int y) {
        if (mediaPlayer != null) {
            mediaPlayer.singleTouch(channelId, touchAction, x, y);
        }
    }

    @Override
    public void onCellDoubleTap(VideoCellView videoCellView, int x, int y) {
        MessageDetailActivity.isFullScreen = true;
        exitFullScreen();
        if (mediaPlayer != null) {
            mediaPlayer.doubleClick(channelId, x, y, 2);
        }
    }

    @Override
    public void onCellDoubleTouch(VideoCellView videoCellView, int touchAction, int x1, int y1, int x2, int y2) {
        MessageDetailActivity.isFullScreen = true;
        exitFullScreen();
        if (mediaPlayer != null) {
            mediaPlayer.doubleTouch(channelId, touchAction, x1, y1, x2, y2);
        }
    }

    @Override
    public void onCellFocusChanged(VideoCellView videoCellView, boolean hasFocus) {

    }

    @Override
    public void onFocusClick(VideoCellView videoCellView) {

    }

    @Override
    public void onFinishReasonClick(VideoCellView videoCellView, int reason) {

    }

    @Override
    public void onVideoPlaying(VideoCellView videoCellView) {

    }

    @Override
    public void onCellLongPress(VideoCellView videoCellView) {

    }

    @Override
    public boolean shouldSendActionDown(VideoCellView videoCellView) {
        return false;
    }

    /**
     * Marks the stop so the coming finish event does not rewind playTime.
     */
    public void stopPlayback(int channelId) {
        mediaPlayer.playStop(channelId);
        isStopRequested = true;
    }

    @Override
    public void onStopClick(VideoCellView videoCellView) {
        togglePlayback();
    }

    @Override
    public Bitmap getCoverBitmap(VideoCellView videoCellView) {
        return null;
    }

    @Override
    public String getLoadingText(int channelId) {
        return null;
    }

    public void seekTo(long seekTime) {
        // seekTime is relative to the clip. For example, seeking to 5 sets playTime = startTime +
        // 5.
        playTime = startTime + seekTime;
        int status = mediaPlayer.getPlayerStatus(channelId, false).channelStatus;
        // Statuses 2 and 3 seek in place with operation 4. Any other status starts fresh playback
        // at the position with operation 0.
        if (2 != status && 3 != status) {
            mediaPlayer.doPlayBackOperation(channelId, 0, playTime);
        } else {
            mediaPlayer.doPlayBackOperation(channelId, 4, playTime);
        }
        if (playbackListener != null) {
            playbackListener.onVideoStarted(position, seekTime);
        }
    }

    @Override
    public void updateStatus(IPCAppBaseConstants.PlayerAllStatus status) {
        if (status.channelStatus == 2) {
            wasPlaying = true;
        }
        // Status 5 counts as clip end only after status 2 was seen. It is then rewritten to 7 and
        // reported as 15 s, so the view and the listener treat it as finished.
        if (status.channelStatus == 5 && wasPlaying) {
            if (playbackListener != null && isAdded()) {
                status.channelStatus = 7;
                playbackListener.onTimeUpdate(15);
            }
        }
        videoView.updatePlayerStatus(false, true, status);
        updateDataSpeed(status);
        // Status 7 may come from the player or from the rewrite above; either way the listener
        // hears that playback stopped.
        if (status.channelStatus == 7) {
            if (playbackListener != null && isAdded()) {
                playbackListener.onPlaybackStopped(position);
            }
        }
    }

    @Override
    public void onDisplayParamsChanged(VideoCellView videoCellView, float x1, float y1, float x2, float y2) {
    }

    @Override
    public String getCoverDimensionRatio(VideoCellView videoCellView) {
        return null;
    }

    @Override
    public int getCoverMargin(VideoCellView videoCellView) {
        return 0;
    }

    @Override
    public int getStatusTextRes(VideoCellView videoCellView) {
        return R.string.record_download_load_frame_failed_hint;
    }

    @Override
    public boolean shouldShowRecordInfo(VideoCellView videoCellView) {
        return true;
    }

    @Override
    public int getScaleMode(VideoCellView videoCellView) {
        return rotation;
    }

    @Override
    public int getScaleModeFlag(VideoCellView videoCellView) {
        return 0;
    }

    @Override
    public float getAspectRatio(VideoCellView videoCellView) {
        // 0.5625 is 9/16, a 16:9 frame.
        return 0.5625f;
    }

    @Override
    public int getBottomMargin() {
        return (int) getResources().getDimension(R.dimen.video_cell_view_record_and_audio_info_margin_bottom_single_window_portrait);
    }

    @Override
    public boolean shouldShowMuteIcon() {
        return false;
    }

    @Override
    public boolean isAddButtonEnabled() {
        return false;
    }

    @Override
    public boolean isCellForeground(VideoCellView videoCellView) {
        return true;
    }

    interface PlaybackListener {
        void onSpeedUpdate(double speed, long intervalDataReceived);

        void onVideoStarted(int pos, long playTime);

        void onTimeUpdate(long progress);

        void onPlaybackStarted(int pos);

        void onPlaybackStopped(int pos);
    }

    @Override
    public void setPlaybackState(boolean play) {
        logEvent(MessageDetailVideoFragment.this + String.valueOf(play) + "startPlayOrPause");
        // The player may have been released in onDestroyView, so it is rebuilt before use.
        if (mediaPlayer == null) {
            initPlayer();
        }
        if (play) {
            mediaPlayer.doPlayBackOperation(channelId, 0, playTime);
            if (playbackListener != null) {
                playbackListener.onVideoStarted(position, playTime - startTime);
            }
        } else {
            mediaPlayer.playStop(channelId);
            // A stop requested here is not treated as a stopPlayback, so the next natural finish
            // still rewinds playTime.
            isStopRequested = false;
            if (playbackListener != null) {
                playbackListener.onPlaybackStopped(position);
            }
        }
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    protected void updateDataSpeed(IPCAppBaseConstants.PlayerAllStatus model) {
        // Speed is reported only when the status change carries the 0x10000 module bit.
        if ((model.statusChangeModule & 0x10000) > 0
                && playbackListener != null
                && mediaPlayer != null && isAdded()) {
            playbackListener.onSpeedUpdate(mediaPlayer.getDataReceivedSpeed(), model.intervalDataReceived);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_message_detail_video;
    }

    @Override
    public int getViewType() {
        return 2;
    }
}
