/*
 * Turns the player status stream of VideoActivity into per-window callbacks and maps the seek bar
 * between progress and seconds in the clip. onPlayerStatusUpdated is the single entry point: it
 * filters out empty windows and fans each status out to onWindowStatusChanged, the search state
 * hook and mStatusListener. User actions leave through mOperationListener, which points at this
 * activity until a subclass assigns another. The views are plain fields set in initViews, and
 * every rotation sets them again, so code that uses them must allow for null or replaced views.
 */
package com.jaltatia.ipc.ui.playback;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.datepickerlibrary.date.TPDatePickerDialog;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.common.VideoActivity;

import java.util.Calendar;
import java.util.Locale;

/**
 * Base of the playback screens (timeline, sync, quick and the record lists). On top of
 * {@link VideoActivity} it builds the screen in the order readArguments (windows and data),
 * layout, initViews; keeps the selected day (mCalendar), the month range of the date picker
 * inquiry, the clip range of the seek bar, and the views the screens share. It is its own
 * {@link PlaybackOperationListener} (single window operations; the sync screen overrides them for
 * its two windows) and {@link PlaybackStatusListener}.
 */
public abstract class PlaybackBaseActivity extends VideoActivity implements PlaybackOperationListener,
        PlaybackStatusListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * Fragment tag for the date picker dialog.
     */
    public static final String DATE_PICKER_TAG = "date_picker";

    /**
     * The selected day.
     */
    protected Calendar mCalendar;
    /**
     * First and last day of the range whose recording days are inquired for the date picker.
     */
    protected Calendar mStartCalendar;
    protected Calendar mEndCalendar;
    /**
     * Request id of the pending calendar inquiry, 0 when none is pending.
     */
    protected int mPendingState;

    protected PlaybackOperationListener mOperationListener;
    protected PlaybackStatusListener mStatusListener;

    /**
     * Clip range shown by the seek bar, in seconds.
     */
    protected long rangeStart;
    /**
     * With rangeStart at 0, this gives a duration of -1, which the seek bar code treats as having
     * no clip yet.
     */
    protected long rangeEnd = -1;
    /**
     * True while the user's finger is on the seek bar. onStartTrackingTouch sets it and
     * onStopTrackingTouch clears it.
     */
    protected boolean mIsTracking;
    /**
     * True while the date picker is shown.
     */
    protected boolean mControlsVisible;

    protected PlaybackSpeedAdapter speedAdapter;
    protected TPDatePickerDialog datePicker;

    protected RecyclerView speedRecycler;
    protected View speedLayout;
    protected ImageView speedButton;
    protected View flowLayout;
    protected TextView flowSizeText;
    protected ImageView snapshotButton;
    protected ImageView snapshotPicture;
    protected TPSettingCheckBox recordButton;
    protected TPSettingCheckBox soundButton;
    protected TPSettingCheckBox playButton;
    protected TPSettingCheckBox mCheckBoxPlay;
    protected ImageView orientationButton;
    protected ImageView mRecordBtn;
    protected ViewGroup fishLayout;
    protected ImageView fishButton;
    protected TextView fishText;
    protected View datePickContainer;
    protected View dateShaderView;
    protected TextView datePickText;
    protected ImageView lastDayButton;
    protected ImageView nextDayButton;
    protected View enlargeGuideShadow;
    protected View reduceGuideShadow;
    protected View landFeatureBar;
    protected View landTabBar;
    protected View landTimestamp;
    protected SeekBar mSeekBar;
    protected TextView mStartTimeTv;
    protected TextView mEndTimeTv;

    /**
     * Content layout of the screen.
     */
    public abstract int getLayoutId();

    /**
     * Reads what the screen plays (VideoActivity has read the intent already), takes the window
     * controller and configures the windows. Runs before the layout is set.
     */
    public abstract void readArguments(Bundle savedInstanceState);

    /**
     * Looks up and sets up the views of getLayoutId().
     */
    public abstract void initViews();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The selected day and both ends of the inquiry range all start from getCalendar().
        mCalendar = getCalendar();
        mStartCalendar = getCalendar();
        mEndCalendar = getCalendar();
        // These defaults are set before readArguments and initViews run, so a subclass can replace
        // either listener in those hooks.
        mOperationListener = this;
        mStatusListener = this;
        // Orientation is fixed before any layout is set, for screens that do not allow landscape.
        if (isPortraitOnly()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // readArguments runs before setContentView and must not touch views; initViews runs after,
        // once the layout exists.
        readArguments(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
    }

    protected boolean isQuickPlayback() {
        return false;
    }

    protected boolean isLandscapeAllowed() {
        return true;
    }

    protected boolean isPortraitOnly() {
        return !isLandscapeAllowed();
    }

    /**
     * True for screens of local (LAN) devices.
     */
    protected boolean isLocalMode() {
        return listType == 1;
    }

    /**
     * Length of the clip shown by the seek bar, in seconds.
     */
    protected int getPlaybackDuration() {
        // For example, rangeStart 1000 and rangeEnd 1600 give 600 seconds. The cast to int assumes
        // the clip is shorter than about 68 years.
        return (int) (rangeEnd - rangeStart);
    }

    //--------------------------------------------------------------------------
    //  Player status
    //--------------------------------------------------------------------------

    private final android.util.SparseIntArray searchVideoStates = new android.util.SparseIntArray();

    /**
     * Sends each status of an occupied window on: to onWindowStatusChanged, to
     * onSearchVideoStatusChanged when the search state moved, and play times (module bit 0x20) to
     * onPlayerStatus.
     */
    @Override
    protected void onPlayerStatusUpdated(int windowIndex, boolean occupied, IPCAppBaseConstants.PlayerAllStatus playerStatus) {
        super.onPlayerStatusUpdated(windowIndex, occupied, playerStatus);
        // Empty windows and null statuses stop here, so none of the callbacks below ever gets a
        // null status.
        if (!occupied || playerStatus == null) {
            return;
        }
        // The selected window index is read for each status, so a change of selection takes effect
        // with the next status.
        onWindowStatusChanged(windowIndex, windowIndex == getSelectedWindowIndex(), playerStatus);
        // Every status of an occupied window reaches onWindowStatusUpdate, even when nothing
        // changed.
        mStatusListener.onWindowStatusUpdate(windowIndex, playerStatus);
        // -1 is the fallback for a window not seen yet, so its first status counts as a change
        // unless its search state is -1 itself.
        if (searchVideoStates.get(windowIndex, -1) != playerStatus.searchVideoStatus) {
            searchVideoStates.put(windowIndex, playerStatus.searchVideoStatus);
            onSearchVideoStatusChanged(windowIndex, playerStatus);
        }
        // Only statuses whose change mask has bit 0x20 set reach onPlayerStatus.
        if ((playerStatus.statusChangeModule & 0x20) > 0) {
            mStatusListener.onPlayerStatus(windowIndex, playerStatus);
        }
    }

    /**
     * The state of the selected window decides which features are offered: buffering (1),
     * playing (2), paused (3) or stopped; finish reason 42 means the recording ended.
     */
    protected void onWindowStatusChanged(int windowIndex, boolean isCurrentWindow, IPCAppBaseConstants.PlayerAllStatus status) {
        // Other windows are ignored here, so only the selected window drives the feature
        // callbacks.
        if (!isCurrentWindow) {
            return;
        }
        // Volume is passed on only when playing or paused; buffering and stopped report 0.
        int volume = (status.channelStatus == 2 || status.channelStatus == 3) ? status.playVolume : 0;
        switch (status.channelStatus) {
            case 1:
                mStatusListener.onWindowBuffering(volume);
                break;
            case 2:
                mStatusListener.onWindowPlaying(status.recordStatus, volume);
                break;
            case 3:
                mStatusListener.onWindowPaused(volume);
                break;
            default:
                mStatusListener.onWindowStopped(volume);
                // onWindowStopped is always called first. onWindowFinished follows it only for
                // reason 42.
                if (status.channelFinishReason == 42) {
                    mStatusListener.onWindowFinished();
                }
                break;
        }
    }

    /**
     * Search of the recordings of a window: 1 started, 3 partial results, 2 finished, 0 reset.
     */
    public void onSearchVideoStatusChanged(int windowIndex, IPCAppBaseConstants.PlayerAllStatus status) {
    }

    //--------------------------------------------------------------------------
    //  Day and date picker
    //--------------------------------------------------------------------------

    protected void resetToMidnight(Calendar calendar) {
        // Changes the given calendar in place, so callers pass a clone when the original must stay
        // as it is.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Brings the playback time to the selected day: a time outside the day of mCalendar moves to
     * that day's midnight and the selected window seeks there (operation 4).
     */
    protected void updateRecordDate() {
        // Cloned so that mCalendar keeps its time of day.
        Calendar dayStart = (Calendar) mCalendar.clone();
        resetToMidnight(dayStart);
        long dayStartSeconds = dayStart.getTimeInMillis() / 1000;
        // The day is the half-open range [midnight, midnight + 86400 s). For example, with
        // midnight at D seconds, D + 86400 is outside and resets to D.
        if (playbackTime < dayStartSeconds || playbackTime >= dayStartSeconds + 86400) {
            playbackTime = dayStartSeconds;
            // playbackTime moves even without a window controller; only the seek is skipped.
            if (windowController != null) {
                windowController.doOperation(new int[]{getSelectedWindowIndex()}, 4, -1, -1, playbackTime);
            }
        }
    }

    /**
     * Shows or hides the date picker with its shade.
     */
    protected void showDatePicker(boolean show) {
        mControlsVisible = show;
        // mControlsVisible always follows the picker, because both change only here.
        ViewUtils.setVisibility(show ? View.VISIBLE : View.GONE, new View[]{datePickContainer, dateShaderView});
    }

    //--------------------------------------------------------------------------
    //  Seek bar of a clip
    //--------------------------------------------------------------------------

    /**
     * Moves the seek bar to timeMillis within the clip rangeStart..rangeStart+duration.
     */
    protected void updateProgressFromTime(long timeMillis) {
        int duration = getPlaybackDuration();
        // Without a seek bar or a positive duration, such as the initial -1, the bar is left as it
        // is.
        if (mSeekBar == null || duration <= 0) {
            return;
        }
        // The offset is clamped into 0..duration. For example, with range 1000..1600 and a time of
        // 1300000 ms, the offset is 300 s.
        long offset = Math.max(0, Math.min(duration, timeMillis / 1000 - rangeStart));
        // offset is a long, so the product is computed in long. Continuing the example with max
        // 100: 300 × 100 / 600 gives 50.
        mSeekBar.setProgress((int) (offset * mSeekBar.getMax() / duration));
    }

    /**
     * Shows the time played within the clip and the clip length (m:ss).
     */
    protected void updateTimeLabels(long timeMillis) {
        int duration = getPlaybackDuration();
        // The inner max keeps a range-less clip (duration -1) at 0:00 instead of a negative
        // offset.
        long offset = Math.max(0, Math.min(Math.max(duration, 0), timeMillis / 1000 - rangeStart));
        if (mStartTimeTv != null) {
            mStartTimeTv.setText(formatClipTime(offset));
        }
        if (mEndTimeTv != null) {
            // The end label always shows the full clip length, not the time remaining.
            mEndTimeTv.setText(formatClipTime(Math.max(duration, 0)));
        }
    }

    /**
     * Shows the clip from its start.
     */
    protected void updateStartTimeDate() {
        // Both calls use the same time, so labels and bar agree at the clip start.
        updateTimeLabels(rangeStart * 1000L);
        updateProgressFromTime(rangeStart * 1000L);
    }

    private String formatClipTime(long seconds) {
        // Minutes are not wrapped at an hour. For example, 125 gives "2:05" and 3725 gives
        // "62:05".
        return String.format(Locale.getDefault(), "%d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only drags move the labels here, because updateProgressFromTime sets the bar with
            // fromUser false. For example, progress 25 of 100 on range 1000..1600 gives 1150 s,
            // passed on as 1150000 ms.
            updateTimeLabels((rangeStart + (long) progress * getPlaybackDuration() / seekBar.getMax()) * 1000L);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsTracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mIsTracking = false;
        // The same mapping as onProgressChanged is used. playbackTime is set before the seek so
        // the screen's time stays consistent with it.
        long seekTime = rangeStart + (long) seekBar.getProgress() * getPlaybackDuration() / seekBar.getMax();
        playbackTime = seekTime;
        // Goes through mOperationListener, so a screen that replaced it, such as the sync screen,
        // seeks its own windows.
        mOperationListener.seekTo(getSelectedWindowIndex(), seekTime);
    }

    //--------------------------------------------------------------------------
    //  Layout hooks
    //--------------------------------------------------------------------------

    /**
     * Views every playback screen has: speed list and flow text.
     */
    protected void setupCommonViews() {
        if (speedRecycler != null && speedAdapter != null) {
            speedRecycler.setAdapter(speedAdapter);
        }
        // The speed list always starts hidden, even after a rebuild.
        ViewUtils.setVisibility(View.GONE, new View[]{speedLayout});
    }

    /**
     * A rotation builds the screen again from its layout for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The activity is kept through the rotation, so fields such as mCalendar and the clip
        // range stay. Only the views are created and looked up again.
        setContentView(getLayoutId());
        initViews();
    }

    /**
     * Applies the full screen state of the orientation to the rebuilt views.
     */
    protected void applyLandscapeLayout(boolean landscape) {
        // Landscape currently adds nothing beyond updateImmersive.
        updateImmersive(landscape);
    }

    /**
     * Full screen without status bar in landscape.
     */
    protected void updateImmersive(boolean landscape) {
        updateNavigationBarState();
        if (landscape) {
            // Portrait leaves the controls in whatever state they were.
            hideControls();
        }
    }

    protected void refreshFishTabState() {
        initFishTabViews();
    }

    protected void refreshFishEyeViews() {
        refreshFishTabState();
        // Hidden when there is no controller or the selected window does not support fisheye.
        boolean fishEye = windowController != null && windowController.isDeviceSupportFisheye(getSelectedWindowIndex());
        ViewUtils.setVisibility(fishEye ? View.VISIBLE : View.GONE, new View[]{fishLayout});
    }

    /**
     * Shows the seek bar row when playing a clip (true) or the date row (false).
     */
    protected void updateFeatureViewsTime(boolean showTime) {
        ViewUtils.setVisibility(showTime ? View.VISIBLE : View.GONE, new View[]{mSeekBar, mStartTimeTv, mEndTimeTv});
    }

    /**
     * Shows the fish eye mode of the window on the fish button and its title.
     */
    protected void dispatchFishTouchMode(int windowIndex) {
        // Does nothing when the window has no fisheye support, so the fish views keep their last
        // state.
        if (windowController == null || !windowController.isDeviceSupportFisheye(windowIndex)) {
            return;
        }
        int fishEyeMode = getFishEyeMode(windowIndex);
        if (fishText != null) {
            fishText.setText(getFishModeName(fishEyeMode));
        }
        // A missing fish layout counts as enabled. An icon of 0 leaves the button's image
        // unchanged.
        int iconRes = getFishTitleIconRes(fishEyeMode, fishLayout == null || fishLayout.isEnabled());
        if (fishButton != null && iconRes != 0) {
            fishButton.setImageResource(iconRes);
        }
    }

    protected void releasePlayer() {
        if (windowController != null) {
            // Stops only the selected window, and only when a window controller exists.
            mOperationListener.stop(new int[]{getSelectedWindowIndex()});
        }
    }

    //--------------------------------------------------------------------------
    //  PlaybackOperationListener: the selected window
    //--------------------------------------------------------------------------

    @Override
    public void stop(int[] windowIndexList) {
        // All given windows go to the controller in a single operation call. Unlike releasePlayer,
        // this assumes windowController is not null.
        windowController.doOperation(windowIndexList, 3);
    }

    /**
     * Toggles the sound: a muted window gets volume 10, a sounding one 0.
     */
    @Override
    public void setAudioEnabled(int windowIndex) {
        IPCAppBaseConstants.PlayerAllStatus status = windowController.getPlayerStatus(windowIndex, false, false);
        // The current volume is read first. For example, volume 0 becomes 10, and volume 7 becomes
        // 0.
        windowController.doOperation(new int[]{windowIndex}, 18, status.playVolume == 0 ? 10 : 0, -1, -1L);
    }

    /**
     * Opens the fish eye tab given as streamType (2 top, 3 wall, 4 desk mounted) for the window.
     */
    @Override
    public void configureWindow(int windowIndex, int streamType) {
        switchFishTab(windowIndex, streamType);
    }

    @Override
    public void seekTo(int windowIndex, long seekTime) {
        windowController.doOperation(new int[]{windowIndex}, 4, -1, -1, seekTime);
    }

    @Override
    public void takeSnapshot(int windowIndex) {
        if (soundPool != null) {
            // The sound is played only when a sound pool exists; the snapshot is taken either way.
            soundPool.play(1, 1f, 1f, 0, 0, 1f);
        }
        windowController.snapshotNormal(windowIndex);
    }

    /**
     * Starts recording, or stops a running recording (operation 8).
     */
    @Override
    public void startRecording(int windowIndex) {
        IPCAppBaseConstants.PlayerAllStatus status = windowController.getPlayerStatus(windowIndex, false, false);
        // A status of 1 means a recording is running, so that case stops it and every other status
        // starts one.
        if (status.recordStatus == 1) {
            windowController.doOperation(new int[]{windowIndex}, 8);
        } else {
            windowController.doOperation(new int[]{windowIndex}, 7, 0, -1, -1L);
        }
    }

    /**
     * Pauses a playing window (operations 1 and 139) or resumes a paused one (operation 2).
     */
    @Override
    public void togglePlay(int windowIndex) {
        IPCAppBaseConstants.PlayerAllStatus status = windowController.getPlayerStatus(windowIndex, false, false);
        // Windows that are neither playing nor paused are left untouched.
        if (status.channelStatus == 2) {
            // The two pause operations are sent one after the other for the same window.
            windowController.doOperation(new int[]{windowIndex}, 1);
            windowController.doOperation(new int[]{windowIndex}, 139);
        } else if (status.channelStatus == 3) {
            windowController.doOperation(new int[]{windowIndex}, 2);
        }
    }

    @Override
    public void toggleOrientation() {
        // The change requested here ends in onConfigurationChanged, which rebuilds the layout for
        // the new orientation.
        setRequestedOrientation(isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    //--------------------------------------------------------------------------
    //  PlaybackStatusListener: nothing by default
    //--------------------------------------------------------------------------

    @Override
    public void onStopped() {
    }

    /**
     * These status callbacks are empty, so a screen overrides only the ones it needs.
     */
    @Override
    public void onPlayerStatus(int windowIndex, IPCAppBaseConstants.PlayerAllStatus allStatus) {
    }

    @Override
    public void onWindowStatusUpdate(int windowIndex, IPCAppBaseConstants.PlayerAllStatus allStatus) {
    }

    @Override
    public void onStreamChanged(int windowIndex, int mode) {
    }

    @Override
    public void onFeatureReset(int windowIndex) {
    }

    @Override
    public void onTimeUpdated(int playbackTime) {
    }

    @Override
    public void onPlaybackStateChanged(int state) {
    }

    @Override
    public void onWindowPlaying(int recordStatus, int volume) {
    }

    @Override
    public void onWindowStopped(int volume) {
    }

    @Override
    public void onWindowPaused(int volume) {
    }

    @Override
    public void onWindowBuffering(int volume) {
    }

    @Override
    public void onWindowFinished() {
    }
}
