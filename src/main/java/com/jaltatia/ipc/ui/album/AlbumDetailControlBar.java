package com.jaltatia.ipc.ui.album;

import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.util.IpcUtils;

/**
 * Drives the album detail chrome: top grid bar, optional bottom bar and the playback seek bar. It
 * routes button clicks to ControlActions and keeps the play/pause icon, title and fish-eye widgets
 * in step with the current item.
 */
public class AlbumDetailControlBar implements View.OnClickListener {
    private final AlbumDetailActivity activity;
    private final AlbumMediaProvider albumDataSource;
    private final ControlActions controlActions;
    private final Runnable hideControlsRunnable;
    private final View gridNavLayout;
    @Nullable
    private final View bottomNavLayout;
    private final View seekBarLayout;
    private final TextView titleText;
    private final ImageView downloadButton;
    private final ImageView deleteButton;
    private final ImageView shareButton;
    private final ImageView playPauseButton;
    private final ImageView fishEyeButton;
    private final TextView fishEyeText;
    private final TextView adjustViewpointText;
    @Nullable
    private final View fullScreenButton;

    private int displayMode;
    private boolean controlsVisible;

    private SeekBar seekBar;
    private TextView playTimeText;
    private TextView playTimeStartText;


    AlbumDetailControlBar(AlbumDetailActivity activity,
                          AlbumMediaProvider albumDataSource,
                          @NonNull ControlActions controlActions) {

        this.albumDataSource = albumDataSource;
        this.activity = activity;
        this.controlActions = controlActions;
        this.titleText = this.activity.findViewById(R.id.album_detail_title_tv);
        this.downloadButton = this.activity.findViewById(R.id.album_detail_download_iv);
        this.deleteButton = this.activity.findViewById(R.id.album_detail_delete_iv);
        this.shareButton = this.activity.findViewById(R.id.album_detail_share_iv);
        this.playPauseButton = this.activity.findViewById(R.id.album_detail_play_pause_iv);
        this.fishEyeButton = this.activity.findViewById(R.id.album_detail_fisheye_iv);
        this.fishEyeText = this.activity.findViewById(R.id.album_detail_fisheye_tv);
        this.adjustViewpointText = this.activity.findViewById(R.id.album_detail_title_adjust_viewpoint_tv);
        this.fullScreenButton = this.activity.findViewById(R.id.album_detail_full_screen_iv);
        this.gridNavLayout = this.activity.findViewById(R.id.album_grid_nvg_layout);
        this.seekBarLayout = this.activity.findViewById(R.id.album_playback_seekbar_layout);
        this.bottomNavLayout = this.activity.findViewById(R.id.edit_bottom_navigator_layout);
        seekBar = (SeekBar) seekBarLayout.findViewById(R.id.album_playback_seekbar);
        playTimeText = (TextView) activity.findViewById(R.id.album_playback_play_time_tv);
        playTimeStartText = (TextView) activity.findViewById(R.id.album_playback_play_time_start_tv);

        // Seek bar changes go straight to the activity, not to this class, so dragging the bar is
        // handled there.
        seekBar.setOnSeekBarChangeListener(this.activity);

        this.activity.findViewById(R.id.album_detail_title_back_iv).setOnClickListener(this);

        // The back button is registered again here after the single call above, which only repeats
        // the same listener. fullScreenButton may be null in layouts without it.
        ViewUtils.setClickListeners(this,
                          this.activity.findViewById(R.id.album_detail_title_back_iv),
                          downloadButton,
                          deleteButton,
                          shareButton,
                          playPauseButton,
                          fishEyeButton,
                          fishEyeText,
                          adjustViewpointText,
                          fullScreenButton);


        // Hides the visible controls a moment after playback starts
        hideControlsRunnable = new Runnable() {
            @Override
            public void run() {
                // Only hides when controls are still shown. The activity is told the new state
                // only if the hide animation actually ran.
                if (isControlsVisible() && toggleControls()) {
                    AlbumDetailControlBar.this.activity.setControlsVisible(isControlsVisible());
                }
            }
        };

        // Controls start visible. This must match the layout's initial translationY of 0, or the
        // first toggle runs backwards.
        controlsVisible = true;
    }

    /**
     * Visibility is judged by the grid bar's translationY, not by controlsVisible. A repeat call
     * during or after a hide returns false and animates nothing.
     */
    private boolean hideControls() {
        if (gridNavLayout.getTranslationY() == 0) {
            // Slides the grid bar up by its own height. If layout has not happened yet,
            // getHeight() is 0 and the bar does not move, yet the state still flips to hidden.
            ObjectAnimator.ofFloat(gridNavLayout, "translationY", 0, -gridNavLayout.getHeight()).start();

            if (bottomNavLayout != null) {
                ObjectAnimator.ofFloat(bottomNavLayout, "translationY", 0, bottomNavLayout.getHeight()).start();
            }

            if (seekBarLayout != null) {
                ObjectAnimator.ofFloat(seekBarLayout, "translationY", 0, seekBarLayout.getHeight()).start();
                ObjectAnimator.ofFloat(seekBarLayout, "alpha", 1f, 0f).start();
            }

            controlsVisible = false;

            return true;
        }

        return false;
    }

    private boolean showControls() {
        // Any nonzero offset, including one mid-animation, counts as hidden, so showing can start
        // from a partly slid bar and jump to its full height first.
        if (gridNavLayout.getTranslationY() != 0) {
            ObjectAnimator.ofFloat(gridNavLayout, "translationY", -gridNavLayout.getHeight(), 0).start();

            if (bottomNavLayout != null) {
                ObjectAnimator.ofFloat(bottomNavLayout, "translationY", bottomNavLayout.getHeight(), 0).start();
            }

            if (seekBarLayout != null) {
                ObjectAnimator.ofFloat(seekBarLayout, "translationY", seekBarLayout.getHeight(), 0).start();
                ObjectAnimator.ofFloat(seekBarLayout, "alpha", 0f, 1f).start();
            }

            controlsVisible = true;

            return true;
        }

        return false;
    }

    boolean isControlsVisible() {
        return controlsVisible;
    }

    void showPlayButton() {
        playPauseButton.setImageResource(R.drawable.tabbar_play_dark);
        // A null tag marks the paused state
        playPauseButton.setTag(null);
        // Pausing must cancel a pending auto-hide so the controls stay up while paused.
        playPauseButton.removeCallbacks(hideControlsRunnable);
    }

    void showPauseButton() {
        playPauseButton.setImageResource(R.drawable.tabbar_pause_dark);
        // Any non-null tag means playing. TAG is used only because it is a non-null constant.
        playPauseButton.setTag(TAG);

        if (isControlsVisible()) {
            // Auto-hides one second (1000 ms) after playback starts, only if the controls are
            // currently shown. Hidden controls stay hidden.
            playPauseButton.postDelayed(hideControlsRunnable, 1000);
        }
    }

    void cancelAutoHide() {
        playPauseButton.removeCallbacks(hideControlsRunnable);
    }

    boolean toggleControls() {
        // Any manual toggle cancels a pending auto-hide, so the runnable cannot undo the user's
        // choice a moment later.
        playPauseButton.removeCallbacks(hideControlsRunnable);

        if (controlsVisible) {
            return hideControls();
        }

        return showControls();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album_detail_delete_iv:
                controlActions.onDelete();
                break;

            case R.id.album_detail_download_iv:
                controlActions.onDownload();
                break;

            case R.id.album_detail_share_iv:
                controlActions.onShare();
                break;

            case R.id.album_detail_play_pause_iv:
                // Passes true to request play when the tag is null, that is, when currently
                // paused.
                controlActions.onPlayPause(playPauseButton.getTag() == null);
                break;

            case R.id.album_detail_fisheye_iv:
            case R.id.album_detail_fisheye_tv:
                controlActions.onFishEye();
                break;

            case R.id.album_detail_title_adjust_viewpoint_tv:
                controlActions.onAdjustViewpoint();
                break;

            case R.id.album_detail_full_screen_iv:
                controlActions.onFullScreen();
                break;

            case R.id.album_detail_title_back_iv:
            case R.id.title_bar_left_back_iv:
                activity.onBackPressed();
                break;
        }
    }

    void updateForItem(int groupIndex, int itemIndex, @Nullable PlaybackController playbackController) {
        // In landscape, the single-line format is used and styled uniformly in the else branch.
        boolean landscape = DeviceUtils.isLandscape(activity);
        String format = DeviceUtils.formatDate(
                IpcUtils.createChinaDateFormat(activity.getString(
                        landscape ? R.string.album_detail_create_time_format_land : R.string.album_detail_create_time_format)),
                albumDataSource.localAlbumGetMediaCreateTime(groupIndex, itemIndex) * 1000L);

        SpannableString text = new SpannableString(format);
        if (!landscape) {
            // Assumes the non-landscape format string contains a newline. If none is present, i is
            // -1 and setSpan throws.
            int i = format.indexOf('\n');

            // The first line, the date, gets 17dp bold white. The rest, from the newline on, gets
            // 11dp normal, slightly transparent white.
            text.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(17, activity)), 0, i, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.white)), 0, i, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, i, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            text.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(11, activity)), i, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new StyleSpan(Typeface.NORMAL), i, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.white_87)), i, format.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            text.setSpan(new AbsoluteSizeSpan(DeviceUtils.dpToPx(17, activity)), 0, format.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.white)), 0, format.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, format.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }

        titleText.setText(text);

        if (albumDataSource.localAlbumReqIsPhoto(groupIndex, itemIndex)) {
            ViewUtils.setViewsVisibility(View.VISIBLE, shareButton);
            ViewUtils.setViewsVisibility(View.GONE, seekBarLayout, playPauseButton);
        } else {
            ViewUtils.setViewsVisibility(View.GONE, shareButton);
            ViewUtils.setViewsVisibility(View.VISIBLE, playPauseButton, seekBarLayout);

            // Each video resets the bar to progress 0 and "0" elapsed, with the item's full
            // duration as the end label.
            durationText = DeviceUtils.formatDuration(albumDataSource.localAlbumReqGetDuration(groupIndex, itemIndex));
            setPlaybackProgress(0, DeviceUtils.formatDuration(0), durationText);
        }

        // Multi-file media checks the fish-eye flag on file index 1, single-file media on index 0.
        if (!albumDataSource.localAlbumIsSupportMultiFile(groupIndex, itemIndex)) {
            if (albumDataSource.localAlbumIsFishMedia(groupIndex, itemIndex, 0)) {
                ViewUtils.setViewsVisibility(View.VISIBLE, fishEyeButton, fishEyeText, adjustViewpointText);
                // A live playback controller's current mode wins over the mode stored with the
                // item, so switching back to a playing item does not reset the view.
                setFishEyeMode(playbackController != null ? playbackController.getFishEyeMode() : albumDataSource.localAlbumReqGetDisplayMode(groupIndex, itemIndex));
                setAdjustViewpointActive(playbackController != null && playbackController.isAdjustMode());
            } else {
                ViewUtils.setViewsVisibility(View.GONE, fishEyeButton, fishEyeText, adjustViewpointText);
            }
        } else {
            if (albumDataSource.localAlbumIsFishMedia(groupIndex, itemIndex, 1)) {
                ViewUtils.setViewsVisibility(View.VISIBLE, fishEyeButton, fishEyeText, adjustViewpointText);
                setFishEyeMode(playbackController != null ? playbackController.getFishEyeMode() : albumDataSource.localAlbumReqGetDisplayMode(groupIndex, itemIndex));
                setAdjustViewpointActive(playbackController != null && playbackController.isAdjustMode());
            } else {
                ViewUtils.setViewsVisibility(View.GONE, fishEyeButton, fishEyeText, adjustViewpointText);
            }
        }
    }

    ObjectAnimator createSeekBarAlphaAnimator(float from, float to) {
        // Returns null when the layout is absent, so callers must null-check before starting the
        // animator.
        return seekBarLayout == null ? null : ObjectAnimator.ofFloat(seekBarLayout, View.ALPHA, from, to);
    }

    ObjectAnimator createGridAlphaAnimator(float from, float to) {
        return gridNavLayout == null ? null : ObjectAnimator.ofFloat(gridNavLayout, View.ALPHA, from, to);
    }

    void setAdjustViewpointActive(boolean active) {
        if (adjustViewpointText != null) {
            adjustViewpointText.setBackgroundResource(active ? R.drawable.background_album_adjust_viewpoint_active : R.drawable.background_album_adjust_viewpoint);
        }
    }

    void setFishEyeMode(int mode) {
        // Kept so saveState can capture the mode, since the view widgets alone do not hold it.
        this.displayMode = mode;
        FishEyeModeUi.updateFishModeView(mode, fishEyeText, fishEyeButton, activity);
    }

    public void setPlaybackProgress(int progress, String timeStart, String time) {
        seekBar.setProgress(progress);
        playTimeStartText.setText(timeStart);
        playTimeText.setText(time);
    }

    void setControlsAlpha(float alpha) {
        if (gridNavLayout != null) {
            gridNavLayout.setAlpha(alpha);
        }

        if (bottomNavLayout != null) {
            bottomNavLayout.setAlpha(alpha);
        }

        if (seekBarLayout != null) {
            seekBarLayout.setAlpha(alpha);
        }
    }

    ObjectAnimator createBottomNavAlphaAnimator(float from, float to) {
        return bottomNavLayout == null ? null : ObjectAnimator.ofFloat(bottomNavLayout, View.ALPHA, from, to);
    }

    /**
     * A snapshot of the seek bar, the two time labels and the fish-eye mode, used to carry the
     * bar's display across recreation.
     */
    static class PlaybackState {
        private int progress;
        private String startTime;
        private String playTime;
        private int displayMode;

        public PlaybackState(int progress, String startTime, String playTime, int displayMode) {
            this.progress = progress;
            this.startTime = startTime;
            this.playTime = playTime;
            this.displayMode = displayMode;
        }
    }

    void restoreState(AlbumDetailControlBar.PlaybackState state) {
        seekBar.setProgress(state.progress);
        playTimeStartText.setText(state.startTime);
        playTimeText.setText(state.playTime);
        setFishEyeMode(state.displayMode);
    }

    AlbumDetailControlBar.PlaybackState saveState() {
        // Time labels are saved as their displayed strings, not as raw values.
        return new AlbumDetailControlBar.PlaybackState(seekBar.getProgress(), playTimeStartText.getText().toString(), playTimeText.getText().toString(), displayMode);
    }

    private static final String TAG = AlbumDetailControlBar.class.getSimpleName();
    private String durationText;


    interface ControlActions {
        void onFullScreen();

        void onAdjustViewpoint();

        void onShare();

        void onFishEye();

        void onPlayPause(boolean play);

        void onDelete();

        void onDownload();
    }
}
