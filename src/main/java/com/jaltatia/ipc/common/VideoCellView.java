package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.device.DeviceUtils;
import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.core.WindowController;
import com.jaltatia.ipc.util.IpcUtils;
import com.jaltatia.media.common.TPGLTouchHandler;
import com.jaltatia.media.common.TPVideoView;

/**
 * Video cell view
 */
public class VideoCellView extends FrameLayout {

    private static final String TAG = VideoCellView.class.getSimpleName();
    private Context mContext;
    private boolean mSingleWindow;
    private boolean mOsdTvGone = false;
    private long mLastRecordDuration;
    private int mCellIndex;

    private LinearProgressBar mLoadingProgressBar;
    private TextView mStatusText;
    private ImageView mStatusImage;
    private TextView mSecondStatusText;
    private TPVideoView mVideoView;
    private TouchButton btn_add;
    private TouchButton btn_subtract;
    private ConstraintLayout mCoverLayout;
    private ImageView mCoverImage;
    private ConstraintSet mCoverLayoutConstraintSet;

    //audio info
    private LinearLayout mAudioInfoLl;
    private ProgressBar mProgressBar;

    //record info
    private TextView mRecordInfoTv;
    private LinearLayout mRecordAndAudioInfoLl;

    private boolean isPlaying;
    private ImageView mCellularPlayImage;
    private CellTouchListener mGestureListener;

    @ColorRes
    private int mBackgroundColor;

    private HideImageHandler motorHandler;
    private ImageView mMotorImage;
    private ImageView mMuteImage;
    private View mCusDisplay;
    private DragableLocator mDragableLocator;
    private CellViewCallback mCellListener;
    private ImageView mHelpImage;
    private ImageView mPlaybackNoStreamHelpImage;
    private TextView mOsdTv;
    private TextView mPassengerFlowOsdTv;
    private ConstraintLayout mFocusingContainerLayout;
    private LinearLayout mStatusImageAndTextLayout;
    private boolean mHasMargin;
    private CountdownTimer mRelayTimer;
    private RelayCountDownListener mRelayCountDownListener;
    private boolean mIsRelayTimerFinish;
    private boolean mIsShowTimeout;
    private boolean mIsFocusAbleTouchMode;

    public VideoCellView(Context context, boolean singleWindow, int cellIndex, @NonNull CellViewCallback listener) {
        super(context);
        mCellIndex = cellIndex;
        mSingleWindow = singleWindow;
        mCellListener = listener;
        initView(context, false);
    }

    /**
     * @param isHideStatusGroup hides the status image, record/audio info, mute, help and passenger flow views
     */
    public VideoCellView(Context context, boolean singleWindow, int cellIndex, boolean isHideStatusGroup, @NonNull CellViewCallback listener) {
        super(context);
        mCellIndex = cellIndex;
        mSingleWindow = singleWindow;
        mCellListener = listener;
        initView(context, isHideStatusGroup);
    }

    private void initView(Context context, boolean isHideStatusGroup) {
        mHasMargin = true;
        mContext = context;
        motorHandler = new HideImageHandler();
        mIsFocusAbleTouchMode = true;
        mBackgroundColor = 0;

        View view = LayoutInflater.from(mContext).inflate(R.layout.view_video_cell_view, null);
        setClickable(true);
        setFocusableInTouchMode(true);
        mGestureListener = new CellTouchListener();
        setOnTouchListener(mGestureListener);
        setOnFocusChangeListener(new CellFocusChangeListener());
        setOnDragListener(new CellDragListener());
        mCoverLayout = view.findViewById(R.id.video_cell_view_cover_layout);
        mCoverImage = view.findViewById(R.id.video_cell_view_cover_image);
        mCoverLayoutConstraintSet = null;
        mLoadingProgressBar = view.findViewById(R.id.video_cell_view_loading_progress_bar);
        mStatusImage = view.findViewById(R.id.video_cell_view_status_image);
        mStatusText = view.findViewById(R.id.video_cell_view_status_text);
        mSecondStatusText = view.findViewById(R.id.video_cell_view_second_status_text);
        mStatusImageAndTextLayout = view.findViewById(R.id.video_cell_view_status_image_and_text);

        mRecordAndAudioInfoLl = view.findViewById(R.id.video_cell_view_record_and_audio_info_layout);
        // The portrait single-window bottom margin comes from the callback, which must therefore
        // be non-null before construction. The other constructor arguments are assigned before
        // initView runs.
        if (!DeviceUtils.isLandscape(mContext) && mSingleWindow) {
            FrameLayout.LayoutParams recordAndAudioInfoLlParams = (FrameLayout.LayoutParams) mRecordAndAudioInfoLl.getLayoutParams();
            recordAndAudioInfoLlParams.bottomMargin = mCellListener.getBottomMargin();
            mRecordAndAudioInfoLl.requestLayout();
        }
        mRecordInfoTv = view.findViewById(R.id.video_cell_view_record_info);
        mRecordInfoTv.setShadowLayer(2f, getResources().getDimension(R.dimen.text_shadow_x_offset), getResources().getDimension(R.dimen.text_shadow_y_offset), getContext().getResources().getColor(R.color.black_54));

        mAudioInfoLl = view.findViewById(R.id.video_cell_view_audio_info);
        ImageView mAudioInfoStateImage = view.findViewById(R.id.video_cell_view_audio_info_state);
        mProgressBar = view.findViewById(R.id.video_cell_view_audio_info_progress_bar);

        mDragableLocator = view.findViewById(R.id.video_cell_view_locator);
        mDragableLocator.setOnLocatorTouchListener(new DragableLocator.LocatorTouchListener() {
            @Override
            public void onLocatorPress(DragableLocator locator, float locatorX, float locatorY) {
                if (mCellListener != null) {
                    mCellListener.onLocatorTouchDown(VideoCellView.this, locator, locatorX, locatorY);
                }
            }

            @Override
            public void onLocatorMove(DragableLocator locator, float locatorX, float locatorY) {

            }

            @Override
            public void onLocatorRelease(DragableLocator locator, float locatorX, float locatorY) {
                if (mCellListener != null) {
                    mCellListener.onLocatorDrag(VideoCellView.this, locator, locatorX, locatorY);
                }
            }
        });
        mMuteImage = view.findViewById(R.id.video_cell_view_mute);
        if (!DeviceUtils.isLandscape(mContext) && mSingleWindow) {
            FrameLayout.LayoutParams muteImageParams = (FrameLayout.LayoutParams) mMuteImage.getLayoutParams();
            muteImageParams.topMargin =
                    (int) getResources().getDimension(R.dimen.video_cell_view_mute_margin_top_single_window_portrait);
            mMuteImage.requestLayout();
        }
        mHelpImage = view.findViewById(R.id.video_cell_view_help);
        if (DeviceUtils.isLandscape(mContext)) {
            FrameLayout.LayoutParams helpImageParams = (FrameLayout.LayoutParams) mHelpImage.getLayoutParams();
            helpImageParams.topMargin =
                    (int) getResources().getDimension(R.dimen.video_cell_view_help_margin_top_landscape);
            helpImageParams.rightMargin =
                    (int) getResources().getDimension(R.dimen.video_cell_view_help_margin_right_landscape);
            mHelpImage.requestLayout();
        }
        mPlaybackNoStreamHelpImage = view.findViewById(R.id.video_cell_view_playback_no_stream_help);
        if (DeviceUtils.isLandscape(mContext)) {
            FrameLayout.LayoutParams playbackNoStreamHelpImageParams = (FrameLayout.LayoutParams) mPlaybackNoStreamHelpImage.getLayoutParams();
            playbackNoStreamHelpImageParams.topMargin =
                    (int) getResources().getDimension(R.dimen.video_cell_view_help_margin_top_landscape);
            playbackNoStreamHelpImageParams.rightMargin =
                    (int) getResources().getDimension(R.dimen.video_cell_view_help_margin_right_landscape);
            mPlaybackNoStreamHelpImage.requestLayout();
        }
        mFocusingContainerLayout = view.findViewById(R.id.video_cell_view_focusing_container);
        btn_add = mFocusingContainerLayout.findViewById(R.id.preview_focusing_add_iv);
        btn_subtract = mFocusingContainerLayout.findViewById(R.id.preview_focusing_subtract_iv);
        mCellularPlayImage = view.findViewById(R.id.video_cell_view_cellular_play_image);
        mMotorImage = view.findViewById(R.id.video_cell_view_motor);
        mOsdTv = view.findViewById(R.id.video_cell_view_osd_tv);
        updateOsdLayout();
        mPassengerFlowOsdTv = view.findViewById(R.id.video_cell_view_passenger_flow_osd_tv);
        updatePassengerFlowOsdLayout();
        mCusDisplay = view.findViewById(R.id.video_cell_view_auth_layout);

        addView(view);

        if (mSingleWindow) {
            setBackgroundResource(R.drawable.selector_videocellview_single_window_border);
        } else {
            setBackgroundResource(R.drawable.selector_videocellview_multi_window_border);
        }
        // These views are hidden only at construction. Later status updates can set several of
        // them visible again.
        if (isHideStatusGroup) {
            mStatusImage.setVisibility(GONE);
            mRecordAndAudioInfoLl.setVisibility(GONE);
            mMuteImage.setVisibility(GONE);
            mHelpImage.setVisibility(GONE);
            mPassengerFlowOsdTv.setVisibility(GONE);
        }
        initRelayTimer();
    }

    private void initRelayTimer() {
        mIsRelayTimerFinish = false;
        mRelayTimer = new CountdownTimer() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick re-marks the timer as running and clears the timeout flag. This keeps
                // the playing branch from starting a second countdown while this one is active.
                mIsRelayTimerFinish = true;
                mIsShowTimeout = false;
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the listener first receives the current time as the new
                // end time, then the end notification. Callers that read getRelayTime afterwards
                // therefore see a time that is not after now.
                if (mRelayCountDownListener != null) {
                    mRelayCountDownListener.onRelayTimeSet(VideoCellView.this, IpcUtils.getChinaCalendar().getTimeInMillis());
                    mRelayCountDownListener.onRelayCountDownEnd(VideoCellView.this);
                }
            }
        };
    }

    private boolean isTimeAfterNow(long relayTime) {
        return relayTime > IpcUtils.getChinaCalendar().getTimeInMillis();
    }

    /**
     * The end time is reported before the timer starts, so a listener can store it before the
     * first tick. The tick interval is 1000 ms.
     */
    private void startRelayCountDown(long countdownTime, long relayTime) {
        if (mRelayCountDownListener != null) {
            mRelayCountDownListener.onRelayTimeSet(this, relayTime);
        }
        if (mRelayTimer != null) {
            mRelayTimer.configure(countdownTime, 1000L);
            mRelayTimer.start();
            mIsRelayTimerFinish = true;
            mIsShowTimeout = false;
        }
    }

    /**
     * Cancelling also clears both flags and reports an end time of -1. The next playing update
     * therefore treats the timer as idle, and status 3 or 7 does not show the timeout hint.
     */
    private void stopRelayTimer() {
        if (mRelayTimer != null) {
            mRelayTimer.cancel();
            mIsRelayTimerFinish = false;
            mIsShowTimeout = false;
            if (mRelayCountDownListener != null) {
                mRelayCountDownListener.onRelayTimeSet(this, -1L);
            }
        }
    }

    private void updateOsdLayout() {
        mOsdTv.setTypeface(IPCApplication.osdSongTypeface);
        mOsdTv.setShadowLayer(2f, getResources().getDimension(R.dimen.text_shadow_x_offset), getResources().getDimension(R.dimen.text_shadow_y_offset), getContext().getResources().getColor(R.color.black_54));

        FrameLayout.LayoutParams params = (LayoutParams) mOsdTv.getLayoutParams();
        if (!DeviceUtils.isLandscape(mContext) && mSingleWindow) {
            mOsdTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.video_cell_view_osd_text_size_single_window_portrait));
            params.topMargin = DeviceUtils.getStatusBarHeight(mContext) + (int) getResources().getDimension(R.dimen.common_title_bar_height);
            params.leftMargin = (int) getResources().getDimension(R.dimen.video_cell_view_osd_margin_left_single_window_portrait);
            params.height = (int) getResources().getDimension(R.dimen.video_cell_view_osd_height_single_window_portrait);
        } else if (!DeviceUtils.isLandscape(mContext) && !mSingleWindow) {
            mOsdTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.video_cell_view_osd_text_size_multiple_window_portrait));
            params.topMargin = (int) getResources().getDimension(R.dimen.video_cell_view_osd_margin_top_multiple_window_portrait);
            params.leftMargin = (int) getResources().getDimension(R.dimen.video_cell_view_osd_margin_left_multiple_window_portrait);
            params.height = (int) getResources().getDimension(R.dimen.video_cell_view_osd_height_multiple_window_portrait);
        } else if (DeviceUtils.isLandscape(mContext) && mSingleWindow) {
            mOsdTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.video_cell_view_osd_text_size_single_window_landscape));
            params.topMargin = (int) getResources().getDimension(R.dimen.video_cell_view_osd_margin_top_single_window_landscape);
            params.leftMargin = (int) getResources().getDimension(R.dimen.video_cell_view_osd_margin_left_single_window_landscape);
            params.height = (int) getResources().getDimension(R.dimen.video_cell_view_osd_height_single_window_landscape);
        } else {
            mOsdTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.video_cell_view_osd_text_size_multiple_window_landscape));
            params.topMargin = (int) getResources().getDimension(R.dimen.video_cell_view_osd_margin_top_multiple_window_landscape);
            params.leftMargin = (int) getResources().getDimension(R.dimen.video_cell_view_osd_margin_left_multiple_window_landscape);
            params.height = (int) getResources().getDimension(R.dimen.video_cell_view_osd_height_multiple_window_landscape);
        }
        mOsdTv.requestLayout();
    }

    private void updatePassengerFlowOsdLayout() {
        mPassengerFlowOsdTv.setTypeface(IPCApplication.osdSongTypeface);
        mPassengerFlowOsdTv.setShadowLayer(2f, getResources().getDimension(R.dimen.text_shadow_x_offset), getResources().getDimension(R.dimen.text_shadow_y_offset), getContext().getResources().getColor(R.color.black_54));

        FrameLayout.LayoutParams params = (LayoutParams) mPassengerFlowOsdTv.getLayoutParams();
        if (!DeviceUtils.isLandscape(mContext) && mSingleWindow) {
            mPassengerFlowOsdTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.video_cell_view_passenger_flow_osd_text_size_single_window_portrait));
            params.bottomMargin = (int) getResources().getDimension(R.dimen.video_cell_view_passenger_flow_osd_margin_bottom_single_window_portrait);
        } else if (!DeviceUtils.isLandscape(mContext) && !mSingleWindow) {
            mPassengerFlowOsdTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.video_cell_view_passenger_flow_osd_text_size_multiple_window_portrait));
            params.bottomMargin = (int) getResources().getDimension(R.dimen.video_cell_view_passenger_flow_osd_margin_bottom_multiple_window_portrait);
        } else if (DeviceUtils.isLandscape(mContext) && mSingleWindow) {
            mPassengerFlowOsdTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.video_cell_view_passenger_flow_osd_text_size_single_window_landscape));
            params.bottomMargin = (int) getResources().getDimension(R.dimen.video_cell_view_passenger_flow_osd_margin_bottom_single_window_landscape);
        } else {
            mPassengerFlowOsdTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.video_cell_view_passenger_flow_osd_text_size_multiple_window_landscape));
            params.bottomMargin = (int) getResources().getDimension(R.dimen.video_cell_view_passenger_flow_osd_margin_bottom_multiple_window_landscape);
        }
        params.rightMargin = (int) getResources().getDimension(R.dimen.video_cell_view_passenger_flow_osd_margin_right);
        mPassengerFlowOsdTv.requestLayout();
    }

    private void hideMotorView() {
        mMotorImage.clearAnimation();
        mMotorImage.setVisibility(GONE);
        motorHandler.removeMessages(0);
    }

    private void showLoadingBar() {
        if (mLoadingProgressBar.getVisibility() != VISIBLE) {
            mLoadingProgressBar.setVisibility(VISIBLE);
        }
        if (mLoadingProgressBar.getIsTextDisplay()) {
            mLoadingProgressBar.setIsTextDisplay(false);
        }
    }

    private void showPlayButton() {
        mStatusImage.setImageResource(R.drawable.selector_video_play_max);
        mStatusText.setVisibility(GONE);
        if (mVideoView == null) {
            logDebug("paused while videoview is still not set");
        }
    }

    /**
     * Returns early when the visibility is unchanged, so the bitmap is only fetched and the
     * constraints only applied on an actual change.
     */
    private void setCoverLayoutVisibility(int visibility) {
        if (mCoverLayout.getVisibility() == visibility) {
            return;
        }

        if (visibility == VISIBLE) {
            Bitmap cover = mCellListener.getCoverBitmap(this);
            if (cover != null) {
                mCoverImage.setImageBitmap(cover);
            }
            // The constraint set is built once from the callback's ratio and top margin and reused
            // on every later show. Later changes to those callback values are not picked up.
            if (mCoverLayoutConstraintSet == null) {
                mCoverLayoutConstraintSet = new ConstraintSet();
                mCoverLayoutConstraintSet.clone(mCoverLayout);
                mCoverLayoutConstraintSet.setDimensionRatio(R.id.video_cell_view_cover_image, mCellListener.getCoverDimensionRatio(this));
                mCoverLayoutConstraintSet.setMargin(R.id.video_cell_view_cover_image, ConstraintSet.TOP, mCellListener.getCoverMargin(this));
            }
            mCoverLayoutConstraintSet.applyTo(mCoverLayout);
        } else {
            // Hiding drops the bitmap reference from the image view.
            mCoverImage.setImageBitmap(null);
        }

        mCoverLayout.setVisibility(visibility);
    }

    public View getFocusingLayout() {
        return mFocusingContainerLayout;
    }

    /**
     * Delegates directly to the locator, which is assigned during construction.
     */
    public float getLocatorHeightOverWidthRatio() {
        return mDragableLocator.getViewHeightOverWidthRatio();
    }

    public void setCanBeFocusableInTouchMode(boolean canBeFocusableInTouchMode) {
        logDebug("setCanBeFocusableInTouchMode: " + canBeFocusableInTouchMode);
        mIsFocusAbleTouchMode = canBeFocusableInTouchMode;
        if (mIsFocusAbleTouchMode) {
            setFocusableInTouchMode(true);
        } else {
            setFocusableInTouchMode(false);
        }
    }

    public void setCellIndex(int cellIndex) {
        mCellIndex = cellIndex;
    }

    /**
     * The bitmap is applied only while the cover layout is visible. An update made while the cover
     * is hidden is discarded, and the cover is fetched again from the callback when it is next
     * shown.
     */
    public void setCoverBitmap(Bitmap bitmap) {
        if (mCoverImage != null && mCoverLayout.getVisibility() == VISIBLE) {
            mCoverImage.setImageBitmap(bitmap);
        }
    }

    public void setFisheyeLocatorVisible(boolean visible) {
        // Uses INVISIBLE rather than GONE, so the locator keeps its layout space and measured size
        // while hidden.
        ViewUtils.setViewsVisibility(visible ? VISIBLE : INVISIBLE, new View[]{mDragableLocator});
    }

    public void setIsCellViewHasMargin(boolean isCellViewHasMargin) {
        mHasMargin = isCellViewHasMargin;
    }

    public void setLoadingProgress(int progress) {
        if (mLoadingProgressBar.getVisibility() != VISIBLE) {
            mLoadingProgressBar.setVisibility(VISIBLE);
        }
        if (!mLoadingProgressBar.getIsTextDisplay()) {
            mLoadingProgressBar.setIsTextDisplay(true);
        }
        mLoadingProgressBar.setCustomDisplayText(mCellListener != null ? mCellListener.getLoadingText(progress) : null);
    }

    public void setOnRelayCountDownListener(RelayCountDownListener relayCountDownListener) {
        mRelayCountDownListener = relayCountDownListener;
    }

    /**
     * Work only happens when a different, non-null view is passed in. Passing the current view, or
     * null, just makes the existing view visible again.
     */
    public void setVideoView(TPVideoView videoView) {
        logDebug("setVideoView: " + videoView);
        if (videoView != mVideoView && videoView != null) {
            // The previous view is released before the new one is attached, so at most one
            // TPVideoView is held.
            releaseVideoView();
            mGestureListener.setAlwaysSendDown(mCellListener.shouldSendActionDown(this));
            mVideoView = videoView;
            mVideoView.setScaleMode(mCellListener.getScaleMode(this), mCellListener.getAspectRatio(this), mCellListener.getScaleModeFlag(this));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (mHasMargin) {
                // A 1 dp inset on every side keeps the window border drawable from the selector
                // background visible around the video.
                int margin = DeviceUtils.dpToPx(1, mContext);
                params.setMargins(margin, margin, margin, margin);
            }
            mVideoView.setLayoutParams(params);
            mVideoView.start();
            // mBackgroundColor holds a color resource id, with 0 meaning none was set. In that
            // case 0 is passed through as the color instead of being resolved.
            mVideoView.setVideoBackgroundColor(mBackgroundColor != 0 ? getResources().getColor(mBackgroundColor) : mBackgroundColor);
            // Index 0 puts the video beneath the inflated overlay layout, so status, OSD and cover
            // views draw on top of it.
            addView(mVideoView, 0);
            mVideoView.setGetDisplayParamsListener(new TPVideoView.GetDisplayParamsListener() {
                @Override
                public void onGetDisplayParams(final float scaleWidth, final float scaleHeight, final float offsetX, final float offsetY) {
                    mCellListener.onDisplayParamsChanged(VideoCellView.this, scaleWidth, scaleHeight, offsetX, offsetY);
                }
            });
        } else {
            if (mVideoView != null) {
                mVideoView.setVisibility(VISIBLE);
            }
        }
    }

    public void releaseVideoView() {
        if (mVideoView != null) {
            mVideoView.release(this);
            mVideoView = null;
        }
    }

    public void showMotorView(JoyStick.Direction direction, boolean isMax) {
        Message message = Message.obtain();
        message.what = 0;
        message.obj = mMotorImage;
        Logger.debug(TAG, "showMotorView: direction = " + direction + "; isMax = " + isMax);
        switch (direction) {
            case UP:
                mMotorImage.setImageResource(isMax ? R.drawable.videocellview_motor_max_up : R.drawable.videocellview_motor_move_up);
                break;
            case LEFT:
                mMotorImage.setImageResource(isMax ? R.drawable.videocellview_motor_max_left : R.drawable.videocellview_motor_move_left);
                break;
            case DOWN:
                mMotorImage.setImageResource(isMax ? R.drawable.videocellview_motor_max_down : R.drawable.videocellview_motor_move_down);
                break;
            case RIGHT:
                mMotorImage.setImageResource(isMax ? R.drawable.videocellview_motor_max_right : R.drawable.videocellview_motor_move_right);
                break;
            default:
                break;
        }
        // The message from Message.obtain() is never null, so this block always runs.
        if (message != null) {
            if (((ImageView) (message.obj)).getVisibility() != View.VISIBLE) {
                ((ImageView) (message.obj)).setVisibility(View.VISIBLE);
                ((ImageView) (message.obj)).startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.video_cell_view_motor_max_anim));
            }

            // Pending hide messages for this image are removed before the new one is queued.
            // Repeated joystick input therefore pushes the hide 2000 ms past the latest input
            // instead of hiding at the first deadline. The fade-in animation is only started when
            // the image was not already visible.
            motorHandler.removeMessages(message.what, message.obj);
            motorHandler.sendMessageDelayed(message, 2 * 1000);
        }
    }

    public void setScaleMode(int scaleMode) {
        if (mVideoView != null) {
            mVideoView.setScaleMode(scaleMode);
        }
    }

    public void setFocusingCallback(boolean showIndicator, TouchButton.TouchButtonListener listener) {
        mFocusingContainerLayout.setVisibility(showIndicator ? VISIBLE : GONE);
        btn_add.setImageResource(R.drawable.selector_preview_focusing_add_dark);
        btn_subtract.setImageResource(R.drawable.selector_preview_focusing_subtract_dark);
        // A null listener always clears both buttons' callbacks. A non-null listener is only
        // attached when the indicator is shown, so when the indicator is hidden any earlier
        // callback stays attached.
        if (listener == null) {
            btn_add.setCallback(null);
            btn_subtract.setCallback(null);
        }
        if (showIndicator && listener != null) {
            btn_add.setCallback(listener);
            btn_subtract.setCallback(listener);
        }
    }

    public void setFocusingEnabled(boolean isEnabled) {
        mFocusingContainerLayout.setEnabled(isEnabled);
        btn_add.setEnabled(isEnabled);
        btn_subtract.setEnabled(isEnabled);
    }

    public void setAddButtonImage(int imageRes) {
        btn_add.setImageResource(imageRes);
    }

    public void setSubtractButtonImage(int imageRes) {
        btn_subtract.setImageResource(imageRes);
    }

    public void moveLocator(float x, float y) {
        // x and y are fractions of the locator's size, so 0.5, 0.5 places it at the centre. The
        // locator's current width and height are used, which are 0 before layout.
        if (mDragableLocator != null) {
            mDragableLocator.setPosition(x * mDragableLocator.getWidth(), y * mDragableLocator.getHeight());
        }
    }

    /**
     * mOsdTvGone is recorded for every status, so setOsdText will not re-show the OSD while it is
     * hidden. The view's visibility itself only changes here for channel status 2 or 3.
     */
    public void updateOsdVisibility(boolean showOsd, IPCAppBaseConstants.PlayerAllStatus playerAllStatus) {
        if (showOsd) {
            mOsdTvGone = false;
        } else {
            mOsdTvGone = true;
        }
        int channelStatus = playerAllStatus.channelStatus;
        if (channelStatus == 2 || channelStatus == 3) {
            mOsdTv.setVisibility(showOsd ? VISIBLE : GONE);
        }
    }

    /**
     * While the microphone is open, only the audio-info panel is updated and all video status
     * handling is skipped. Otherwise the not-occupied and background cases return early, and each
     * channel status sets the full group of overlay views.
     */
    public void updatePlayerStatus(boolean isMicOpen, boolean isOccupied, IPCAppBaseConstants.PlayerAllStatus allStatus) {
        mSecondStatusText.setVisibility(GONE);

        if (!isMicOpen) {
            // Player Status
            if (!isOccupied) {
                isPlaying = false;
                logDebug("window is not occupied");
                // A single-window cell with the add button disabled shows nothing in place of the
                // add image.
                if (mSingleWindow && !mCellListener.isAddButtonEnabled()) {
                    mStatusImageAndTextLayout.setVisibility(GONE);
                    mStatusImage.setVisibility(GONE);
                } else {
                    mStatusImageAndTextLayout.setVisibility(VISIBLE);
                    mStatusImageAndTextLayout.setOnClickListener(new CellFocusClickListener());
                    mStatusImage.setVisibility(VISIBLE);
                    mStatusImage.setImageResource(R.drawable.video_add);
                }
                stopRelayTimer();
                mStatusText.setVisibility(GONE);
                mLoadingProgressBar.setVisibility(GONE);
                mMuteImage.setVisibility(GONE);
                mRecordInfoTv.setVisibility(GONE);
                mAudioInfoLl.setVisibility(GONE);
                mHelpImage.setVisibility(GONE);
                mPlaybackNoStreamHelpImage.setVisibility(GONE);
                mCellularPlayImage.setVisibility(GONE);
                mCusDisplay.setVisibility(GONE);
                mOsdTv.setVisibility(GONE);
                mPassengerFlowOsdTv.setVisibility(GONE);
                setCoverLayoutVisibility(INVISIBLE);
                releaseVideoView();
                setKeepScreenOn(false);
                hideMotorView();
                return;
            }

            // Camera is not at foreground.
            if (!mCellListener.isCellForeground(this)) {
                int channelStatus = allStatus.channelStatus;
                // Only the invalid, no-stream and failure statuses (0, 5, 6) and status 7 are
                // collapsed to a bare loading bar for a cell that is not in the foreground. Any
                // other status falls through to the normal handling below.
                if (channelStatus == 0 || channelStatus == 7 || channelStatus == 5 || channelStatus == 6) {
                    logDebug("###is occupied but not at foreground");
                    stopRelayTimer();
                    mStatusImageAndTextLayout.setVisibility(GONE);
                    mMuteImage.setVisibility(GONE);
                    mHelpImage.setVisibility(GONE);
                    mPlaybackNoStreamHelpImage.setVisibility(GONE);
                    mCellularPlayImage.setVisibility(GONE);
                    mCusDisplay.setVisibility(GONE);
                    mOsdTv.setVisibility(GONE);
                    mPassengerFlowOsdTv.setVisibility(GONE);
                    releaseVideoView();
                    setKeepScreenOn(true);
                    hideMotorView();

                    mRecordInfoTv.setVisibility(GONE);
                    showLoadingBar();
                    // Returning here keeps the channel-status switch and the record-status block
                    // below from running for a backgrounded cell, so the record info stays hidden
                    // and the loading bar stays up.
                    return;
                }
            }

            // The cover is hidden for every status except loading (1) and playing (2). Loading
            // shows the cover, and playing keeps the cover where it is so the video view can use
            // it as its background.
            if (allStatus.channelStatus != 2 && allStatus.channelStatus != 1) {
                setCoverLayoutVisibility(INVISIBLE);
            }
            mPassengerFlowOsdTv.setVisibility(GONE);

            switch (allStatus.channelStatus) {
                case 0: {
                    isPlaying = false;
                    logDebug("channelStaus: invalid, mVideoView = " + mVideoView);
                    stopRelayTimer();
                    mStatusImageAndTextLayout.setVisibility(GONE);
                    mLoadingProgressBar.setVisibility(GONE);
                    mMuteImage.setVisibility(GONE);
                    mHelpImage.setVisibility(GONE);
                    mPlaybackNoStreamHelpImage.setVisibility(GONE);
                    mCellularPlayImage.setVisibility(GONE);
                    mCusDisplay.setVisibility(GONE);
                    mOsdTv.setVisibility(GONE);
                    releaseVideoView();
                    setKeepScreenOn(true);
                    hideMotorView();
                }
                break;
                case 1:
                    setCoverLayoutVisibility(VISIBLE);
                    isPlaying = false;
                    logDebug("channelStaus: loading, loadingProgress = " + (int) allStatus.loadingProgress);
                    stopRelayTimer();
                    mStatusImageAndTextLayout.setVisibility(GONE);
                    setLoadingProgress((int) allStatus.loadingProgress);
                    mMuteImage.setVisibility(GONE);
                    mAudioInfoLl.setVisibility(GONE);
                    mHelpImage.setVisibility(GONE);
                    mPlaybackNoStreamHelpImage.setVisibility(GONE);
                    mCellularPlayImage.setVisibility(GONE);
                    mCusDisplay.setVisibility(GONE);
                    mOsdTv.setVisibility(GONE);
                    setKeepScreenOn(true);
                    hideMotorView();
                    break;
                case 2: {
                    // The cover is handed to the video view as its background once, on the
                    // transition into playing. If the video view is still null at that moment, the
                    // cover is not handed over on later playing updates either.
                    if (!isPlaying) {
                        isPlaying = true;
                        logDebug("channelStaus: playing, mVideoView = " + mVideoView);
                        if (mVideoView != null) {
                            mVideoView.setBackgroundView(mCoverImage);
                        }
                    }
                    mStatusImageAndTextLayout.setVisibility(GONE);
                    mLoadingProgressBar.setVisibility(GONE);
                    if (allStatus.playVolume == 0 && mCellListener.shouldShowMuteIcon()) {
                        mMuteImage.setVisibility(VISIBLE);
                    } else {
                        mMuteImage.setVisibility(GONE);
                    }
                    if (mVideoView == null) {
                        logDebug("playing while videoview is still not set");
                    } else {
                        mVideoView.setVisibility(VISIBLE);
                    }
                    mHelpImage.setVisibility(GONE);
                    mPlaybackNoStreamHelpImage.setVisibility(GONE);
                    mCellularPlayImage.setVisibility(GONE);
                    mCusDisplay.setVisibility(GONE);
                    setKeepScreenOn(true);
                    mCellListener.onVideoPlaying(this);
                    mPassengerFlowOsdTv.setVisibility(GONE);
                    // The relay countdown only runs while the listener reports relay enabled and
                    // the stream's p2pType is 1. For any other p2pType the timer is stopped, and
                    // onRelayTimeSet then receives -1.
                    if (mRelayCountDownListener != null && mRelayCountDownListener.isRelayEnabled()) {
                        if (allStatus.p2pType == 1) {
                            if (mRelayTimer != null) {
                                // mIsRelayTimerFinish is true while a countdown has been started,
                                // so each playing update does not restart it. Only an idle timer
                                // reads the stored end time and decides how to begin.
                                if (!mIsRelayTimerFinish) {
                                    long relayTime = mRelayCountDownListener.getRelayTime(this);
                                    long currentTime = IpcUtils.getChinaCalendar().getTimeInMillis();
                                    if (relayTime > currentTime) {
                                        // Remaining time is the stored end time minus now. For
                                        // example, an end time of 1,000,600,000 ms and a current
                                        // time of 1,000,000,000 ms give a 600,000 ms countdown.
                                        long countDownTime = relayTime - currentTime;
                                        startRelayCountDown(countDownTime, relayTime);
                                    } else if (relayTime < currentTime) {
                                        // Stored end time has passed: start a new ten-minute countdown
                                        long relayTimeOut = 10 * 60 * 1000;
                                        startRelayCountDown(relayTimeOut, currentTime + relayTimeOut);
                                    } else {
                                        // This branch runs only when the stored end time equals
                                        // the current millisecond exactly. The countdown is
                                        // reported as ended without starting a timer.
                                        mRelayCountDownListener.onRelayCountDownEnd(this);
                                    }
                                } else {
                                    // The timer is re-armed only when the stored end time has
                                    // passed and the timeout hint has been shown by status 3 or 7.
                                    // The next playing update then reaches the idle branch above
                                    // and starts a fresh countdown.
                                    if (mRelayCountDownListener.getRelayTime(this) <= IpcUtils.getChinaCalendar().getTimeInMillis()
                                            && mIsShowTimeout) {
                                        mIsRelayTimerFinish = false;
                                    }
                                }
                            }
                        } else {
                            stopRelayTimer();
                        }
                    }
                }
                break;
                case 6: {
                    isPlaying = false;
                    logDebug("channelStaus: failure, finishReason = " + allStatus.channelFinishReason + ", finishCode = " + allStatus.channelFinishCode);
                    stopRelayTimer();
                    mStatusImageAndTextLayout.setVisibility(VISIBLE);
                    mStatusText.setVisibility(VISIBLE);
                    mLoadingProgressBar.setVisibility(GONE);
                    mMuteImage.setVisibility(GONE);
                    mHelpImage.setVisibility(GONE);
                    mPlaybackNoStreamHelpImage.setVisibility(GONE);
                    mCellularPlayImage.setVisibility(GONE);
                    mOsdTv.setVisibility(GONE);
                    mAudioInfoLl.setVisibility(GONE);
                    mCusDisplay.setVisibility(GONE);
                    releaseVideoView();
                    setKeepScreenOn(false);
                    hideMotorView();

                    // Finish reasons 17 and 18 replace the status text with the cellular play
                    // button. Reasons 1 and 35 show the custom display with a click handler that
                    // carries the reason. Reason 14 notifies the callback of encryption, and
                    // reason 22 takes no special action here.
                    int finishReason = allStatus.channelFinishReason;
                    switch (finishReason) {
                        case 14:
                            mCellListener.onCameraEncrypted(this);
                            break;
                        case 22:
                            break;
                        case 17:
                        case 18:
                            mStatusText.setVisibility(GONE);
                            mCellularPlayImage.setOnClickListener(new CellRetryClickListener());
                            mCellularPlayImage.setVisibility(VISIBLE);
                            break;
                        case 1:
                        case 35:
                            mStatusText.setVisibility(GONE);
                            mCusDisplay.setOnClickListener(new FinishReasonClickListener(allStatus.channelFinishReason));
                            mCusDisplay.setVisibility(VISIBLE);
                            break;
                        default:
                            break;
                    }

                    IPCAppBaseConstants.FinishReason finishReasonArgs = WindowController.getFinishReasonArgs(allStatus.channelFinishReason, allStatus.channelFinishCode);
                    mStatusText.setText(finishReasonArgs.reason);
                    // Retryable failures use 12 dip text plus the retry image and click handlers,
                    // and add the error code line when requested. Other failures drop the image
                    // and use 14 dip text.
                    if (finishReasonArgs.showRetryImage) {
                        mStatusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        mStatusImage.setVisibility(VISIBLE);
                        mStatusImage.setImageResource(R.drawable.video_retry);
                        mStatusImageAndTextLayout.setOnClickListener(new CellPlayClickListener());
                        mStatusImageAndTextLayout.setOnLongClickListener(new CellLongClickListener());
                        if (finishReasonArgs.showErrorCode) {
                            mSecondStatusText.setVisibility(VISIBLE);
                            mSecondStatusText.setText(mContext.getResources().getString(R.string.video_status_fail_error_code) + allStatus
                                    .channelFinishCode);
                        }
                    } else {
                        mStatusImageAndTextLayout.setClickable(false);
                        mStatusImage.setVisibility(GONE);
                        mStatusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    }
                }
                break;
                case 3:
                case 7: {
                    mStatusImageAndTextLayout.setVisibility(VISIBLE);
                    mStatusImageAndTextLayout.setOnClickListener(new CellStopClickListener());
                    mStatusImage.setVisibility(VISIBLE);
                    if (mRelayCountDownListener != null) {
                        long relayTime = mRelayCountDownListener.getRelayTime(this);
                        // A positive end time that is not after now means the relay window has
                        // expired. The cell shows the resume image and timeout text, hides the
                        // video view, and sets mIsShowTimeout so a later playing update can re-arm
                        // the timer. A value of 0 or less is treated as no relay time.
                        if (relayTime > 0 && !isTimeAfterNow(relayTime)) {
                            mIsShowTimeout = true;
                            mStatusImage.setImageResource(R.drawable.play_resume);
                            mStatusText.setVisibility(VISIBLE);
                            mStatusText.setText(mContext.getString(R.string.video_relay_time_out_hint));
                            if (mVideoView != null) {
                                mVideoView.setVisibility(GONE);
                            }
                        } else {
                            stopRelayTimer();
                            showPlayButton();
                        }
                    } else {
                        showPlayButton();
                    }
                    mLoadingProgressBar.setVisibility(GONE);
                    if (allStatus.playVolume == 0 && mCellListener.shouldShowMuteIcon()) {
                        mMuteImage.setVisibility(VISIBLE);
                    } else {
                        mMuteImage.setVisibility(GONE);
                    }
                    mHelpImage.setVisibility(GONE);
                    mPlaybackNoStreamHelpImage.setVisibility(GONE);
                    mCellularPlayImage.setVisibility(GONE);
                    mCusDisplay.setVisibility(GONE);
                    setKeepScreenOn(true);
                    hideMotorView();
                    if (allStatus.channelStatus == 7) {
                        mOsdTv.setVisibility(GONE);
                    }
                }
                break;
                case 5: {
                    logDebug("channelStaus: no stream");
                    isPlaying = false;
                    stopRelayTimer();
                    mStatusImageAndTextLayout.setVisibility(VISIBLE);
                    mStatusImageAndTextLayout.setClickable(false);
                    mStatusImage.setVisibility(GONE);
                    mStatusText.setVisibility(VISIBLE);
                    mPlaybackNoStreamHelpImage.setVisibility(GONE);
                    mStatusText.setText(mCellListener.getStatusTextRes(this));
                    mLoadingProgressBar.setVisibility(GONE);
                    mMuteImage.setVisibility(GONE);
                    if (mVideoView != null) {
                        mVideoView.setVisibility(GONE);
                    }
                    mAudioInfoLl.setVisibility(GONE);
                    mHelpImage.setVisibility(GONE);
                    mCellularPlayImage.setVisibility(GONE);
                    mOsdTv.setVisibility(GONE);
                    mCusDisplay.setVisibility(GONE);
                    setKeepScreenOn(false);
                    hideMotorView();
                }
                break;
                default:
                    break;
            }

            // Record status
            if (allStatus.recordStatus != 1) {
                mLastRecordDuration = 0;
                mRecordInfoTv.setVisibility(GONE);
            } else if (mCellListener.shouldShowRecordInfo(this)) {
                mRecordInfoTv.setVisibility(VISIBLE);
                // The displayed duration only moves forward. A smaller value than the last one
                // shown is ignored until recording stops and the counter is reset to 0.
                if (allStatus.recordDuration >= mLastRecordDuration) {
                    mLastRecordDuration = allStatus.recordDuration;
                    mRecordInfoTv.setText(DeviceUtils.formatDuration(allStatus.recordDuration, DeviceUtils.TimeFormat.FORMAT_SHOW_HOUR));
                }
            }
        } else {
            // Audio Status
            switch (allStatus.channelStatus) {
                case 1:
                    logDebug("microphone is loading");
                    mAudioInfoLl.setVisibility(VISIBLE);
                    mProgressBar.setProgress(0);
                    break;
                case 2:
                    logDebug("microphone is playing, the volume = " + allStatus.recordVolume);
                    mAudioInfoLl.setVisibility(VISIBLE);
                    mProgressBar.setProgress(allStatus.recordVolume);
                    break;
                default:
                    logDebug("microphone is not running");
                    mAudioInfoLl.setVisibility(GONE);
                    break;
            }
        }
    }

    private void logDebug(String msg) {
        Logger.info(TAG, "CellIndex = " + mCellIndex + ", " + msg);
    }

    public void setHelpClickListener(OnClickListener clickListener) {
        mHelpImage.setOnClickListener(clickListener);
        mHelpImage.setVisibility(VISIBLE);
    }

    public void setNoStreamHelpClickListener(OnClickListener clickListener) {
        mPlaybackNoStreamHelpImage.setOnClickListener(clickListener);
        mPlaybackNoStreamHelpImage.setVisibility(VISIBLE);
    }

    /**
     * The text is always updated. The view is only made visible when updateOsdVisibility has not
     * turned the OSD off.
     */
    public void setOsdText(String osdText) {
        mOsdTv.setText(osdText);
        if ((mOsdTv.getVisibility() != View.VISIBLE) && !mOsdTvGone) {
            mOsdTv.setVisibility(View.VISIBLE);
        }
    }

    public void setVideoViewBackgroundColor(@ColorRes int backgroundColorRes) {
        mBackgroundColor = backgroundColorRes;
        setBackgroundColor(getResources().getColor(backgroundColorRes));
        if (mVideoView != null) {
            mVideoView.setVideoBackgroundColor(getResources().getColor(backgroundColorRes));
        }
    }

    /**
     * Hides whatever ImageView arrives as msg.obj for what == 0 and ignores all other messages.
     * hideMotorView removes the same what so a pending hide cannot fire after the motor image was
     * hidden directly.
     */
    public static class HideImageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                ImageView imageView = (ImageView) msg.obj;
                if (imageView != null) {
                    imageView.clearAnimation();
                    imageView.setVisibility(View.GONE);
                }
            }
        }
    }

    public interface RelayCountDownListener {

        void onRelayTimeSet(VideoCellView view, long relayEndTime);

        boolean isRelayEnabled();

        void onRelayCountDownEnd(VideoCellView view);

        long getRelayTime(VideoCellView view);
    }

    public interface CellViewCallback {

        void onDisplayParamsChanged(VideoCellView view, float v, float v1, float v2, float v3);

        void onLocatorTouchDown(VideoCellView view, DragableLocator locator, float x, float y);

        void onLocatorDrag(VideoCellView view, DragableLocator locator, float x, float y);

        void onCameraEncrypted(VideoCellView view);

        int getBottomMargin();

        boolean shouldShowRecordInfo(VideoCellView view);

        boolean shouldShowMuteIcon();

        boolean isAddButtonEnabled();

        void onVideoPlaying(VideoCellView view);

        void onFinishReasonClick(VideoCellView view, int finishReason);

        void onRetryClick(VideoCellView view);

        void onErrorRetryClick(VideoCellView view);

        int getStatusTextRes(VideoCellView view);

        String getCoverDimensionRatio(VideoCellView view);

        int getCoverMargin(VideoCellView view);

        Bitmap getCoverBitmap(VideoCellView view);

        boolean isCellForeground(VideoCellView view);

        String getLoadingText(int progress);

        int getScaleMode(VideoCellView view);

        float getAspectRatio(VideoCellView view);

        int getScaleModeFlag(VideoCellView view);

        void onCellLongPress(VideoCellView view);

        void onCellFocusChanged(VideoCellView view, boolean hasFocus);

        boolean onCellDrag(VideoCellView view, DragEvent dragEvent);

        boolean shouldSendActionDown(VideoCellView view);

        void onSingleTap(VideoCellView view);

        void onCellSingleTouch(VideoCellView view, int arg1, int arg2, int arg3);

        void onCellDoubleTouch(VideoCellView view, int arg1, int arg2, int arg3, int arg4, int arg5);

        void onCellDoubleTap(VideoCellView view, int x, int y);

        void onStopClick(VideoCellView view);

        void onCellDown(VideoCellView view);

        void onFocusClick(VideoCellView view);
    }

    private class CellDragListener implements OnDragListener {

        @Override
        public boolean onDrag(View v, DragEvent event) {
            return mCellListener.onCellDrag(VideoCellView.this, event);
        }
    }

    private class CellFocusChangeListener implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            mCellListener.onCellFocusChanged(VideoCellView.this, hasFocus);
        }
    }

    private class CellFocusClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            requestFocus();
            mCellListener.onFocusClick(VideoCellView.this);
        }
    }

    private class CellStopClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            mCellListener.onStopClick(VideoCellView.this);
            requestFocus();
        }
    }

    private class CellPlayClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            mCellListener.onRetryClick(VideoCellView.this);
            requestFocus();
        }
    }

    private class CellRetryClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            mCellListener.onErrorRetryClick(VideoCellView.this);
            requestFocus();
        }
    }

    private class FinishReasonClickListener implements OnClickListener {

        int finishReason;

        public FinishReasonClickListener(int finishReason) {
            this.finishReason = finishReason;
        }

        @Override
        public void onClick(View v) {
            mCellListener.onFinishReasonClick(VideoCellView.this, finishReason);
            requestFocus();
        }
    }

    private class CellTouchListener implements OnTouchListener {

        private TPGLTouchHandler mTouchHandler = new TPGLTouchHandler(mContext, new CellGLTouchListener());
        private GestureDetector mGestureDetector = new GestureDetector(mContext, new CellGestureListener());

        public void setAlwaysSendDown(boolean alwaysSendDown) {
            mTouchHandler.setAlwaysSendActionDown(alwaysSendDown);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw touches are only passed to the GL touch handler while the cell is focusable in
            // touch mode. The gesture detector always receives them.
            if (v.isFocusableInTouchMode()) {
                mTouchHandler.onTouchEvent(event);
            }
            return mGestureDetector.onTouchEvent(event);
        }

        private class CellGLTouchListener implements TPGLTouchHandler.OnTouchListener {

            @Override
            public void onSingleTouch(int arg1, int arg2, int arg3) {
                mCellListener.onCellSingleTouch(VideoCellView.this, arg1, arg2, arg3);
            }

            @Override
            public void onDoubleTouch(int arg1, int arg2, int arg3, int arg4, int arg5) {
                mCellListener.onCellDoubleTouch(VideoCellView.this, arg1, arg2, arg3, arg4, arg5);
            }
        }

        private class CellGestureListener extends GestureDetector.SimpleOnGestureListener {

            /**
             * onDown is reported for every touch start. The superclass returns false, and the
             * gesture detector's result is what onTouch returns.
             */
            @Override
            public boolean onDown(MotionEvent e) {
                mCellListener.onCellDown(VideoCellView.this);
                return super.onDown(e);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                logDebug("GESTURE_DOUBLE_TAP");
                // A double tap is only passed on when this cell already has focus.
                if (isFocused()) {
                    mCellListener.onCellDoubleTap(VideoCellView.this, (int) e.getX(), (int) e.getY());
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                logDebug("GESTURE_SINGLE_TAP");
                mCellListener.onSingleTap(VideoCellView.this);
                return super.onSingleTapConfirmed(e);
            }

            @Override
            public void onLongPress(MotionEvent e) {
                logDebug("GESTURE_LONG_PRESS");
                mCellListener.onCellLongPress(VideoCellView.this);
            }
        }
    }

    private class CellLongClickListener implements OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            mCellListener.onCellLongPress(VideoCellView.this);
            // Returning false leaves the long click unconsumed.
            return false;
        }
    }
}
