package com.jaltatia.ipc.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.app.IPCApplication;

import app.device.DeviceUtils;
import app.device.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Time axis with a draggable selection box and pull-to-load panels at both ends. cursorTime is the
 * time, in seconds, at the left edge of the scroll position, and every boundary time is cursorTime
 * plus a pixel offset converted to seconds.
 */
public class RecordDelayTimeAxisLayout extends FrameLayout
		implements TimeAxisHorizontalScrollView.OnLoadingMoreListener, TimeAxisHorizontalScrollView.ScrollViewListener,
        TimeAxisScaleView.ScaleViewListener, SelectionRect.OnTouchActionListener {

    private final static String TAG = RecordDelayTimeAxisLayout.class.getSimpleName();

    /**
     * Width shared by every instance, taken once from the application context at class load: full
     * screen width less 48dp.
     */
    protected static final int screenWidthMinusMargin = DeviceUtils.getScreenSize(IPCApplication.instance)[0] - DeviceUtils.dpToPx(48, IPCApplication.instance);

    /**
     * Width of a loading panel; a pull must reach this distance before release starts a load.
     */
    protected static final int loadingWidth = DeviceUtils.dpToPx(48, IPCApplication.instance);

    public enum LoadingState {
		INIT, LOADING, TIPS, DATA
	}

    public interface LoadingListener {
        void onLeftLoadingStarted();

        void onRightLoadingStarted();

        void onLeftBoundaryChanged();

        void onRightBoundaryChanged();

        void onRightTimeChanged();

        void onLeftTimeSelected();
    }

	public interface TimeChangedListener {
		void onTimeChanged(int time, boolean isScrolling);

		void onTimeSettled(int time);

		void onZoomChanged();

		void onBoundariesChanged();
	}

	private TimeAxisHorizontalScrollView 	scrollView;
	private TimeAxisScaleView 				scaleView;
	private SelectionRect 					selectionRect;
	private TimeChangedListener 			timeChangedListener;
	private LoadingListener 				loadingListener;
	private Handler 						handler;

	private RelativeLayout leftLoadingLayout, rightLoadingLayout;
	private TextView leftLoadingText, rightLoadingText;
	private RoundProgressBar leftProgressBar, rightProgressBar;

	/**
	 * Time last reported to the listener; it may differ from cursorTime while a setCurrentTime
	 * scroll is pending.
	 */
	private int  currentTime;
	private int  cursorTime;
	private long leftBoundaryTime;
	private long rightBoundaryTime;
	private int  defaultSelectTimeInterval = 120;

	private boolean isDragLocked = false;
	private boolean isScrolling = false;
	private boolean	skipNextScroll = false;
	private boolean pendingTimeSync = false;
	/**
	 * Holds the value passed to setCurrentTime, so the scroll callback reports the requested time
	 * rather than the time derived from the pixel position.
	 */
	private int     savedTime;

	public RecordDelayTimeAxisLayout(Context context) {
		super(context);
		initViews(context);
	}

	public RecordDelayTimeAxisLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public RecordDelayTimeAxisLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	private void initViews(Context context) {
		handler = new LayoutHandler(this);

		View leftContentView = LayoutInflater.from(context).inflate(R.layout.view_record_delay_axis_xml, this, true);
		scrollView = leftContentView.findViewById(R.id.record_delay_time_axis_scrollview);
		scaleView = leftContentView.findViewById(R.id.record_delay_time_axis_scaleview);
		selectionRect = leftContentView.findViewById(R.id.selection_rect_view);
		leftLoadingLayout = leftContentView.findViewById(R.id.left_loading_layout);
		rightLoadingLayout = leftContentView.findViewById(R.id.right_loading_layout);
		leftLoadingText = leftContentView.findViewById(R.id.left_loading_tv);
		rightLoadingText = leftContentView.findViewById(R.id.right_loading_tv);
		leftProgressBar = leftContentView.findViewById(R.id.left_loading_progress_bar);
		rightProgressBar = leftContentView.findViewById(R.id.right_loading_progress_bar);
		LinearLayout loadingViewContainer = leftContentView.findViewById(R.id.loading_view_container);

		scrollView.setScrollViewListener(this);
		scrollView.setOnLoadingMoreListener(this);
		selectionRect.setOnTouchActionListener(this);
		scaleView.setScaleViewListener(this);
		scaleView.setMaxZoomRatio(288f);
		onStateChanged(LoadingState.INIT);
	}

    private void setLoadingLayoutMargins(RelativeLayout loadingLayout, int leftMargin, int rightMargin) {
        LinearLayout.LayoutParams loadingParams = (LinearLayout.LayoutParams) loadingLayout.getLayoutParams();
        loadingParams.topMargin = scaleView.getRecordAreaTop();
        loadingParams.bottomMargin = scaleView.getRecordAreaBottom();
        loadingParams.leftMargin = leftMargin;
        loadingParams.rightMargin = rightMargin;
        loadingLayout.setLayoutParams(loadingParams);
    }

	private void updateLeftBoundary(int boundaryX) {
		int timeDelta = scaleView.pxToSeconds(boundaryX);
		leftBoundaryTime = cursorTime + timeDelta;
		selectionRect.setLeftBoundaryValue(formatTime(leftBoundaryTime));
	}

	private void updateRightBoundary(int boundaryX) {
		int timeDelta = scaleView.pxToSeconds(boundaryX);
		rightBoundaryTime = cursorTime + timeDelta;
		selectionRect.setRightBoundaryValue(formatTime(rightBoundaryTime));
	}

	@Override
	public void onLeftDragChanged(int boundaryX) {
        updateLeftBoundary(boundaryX);
        if(loadingListener != null) {
            loadingListener.onLeftTimeSelected();
        }
	}

	@Override
	public void onRightDragFinished(int boundaryX) {
		int timeDelta = scaleView.pxToSeconds(boundaryX);
		rightBoundaryTime = cursorTime + timeDelta;
		if(loadingListener != null) {
			loadingListener.onRightBoundaryChanged();
		}
	}

	public void updateBoundaries() {
		// Both boundaries are measured from the minimum valid left X, which corresponds to
		// cursorTime.
		updateLeftBoundary(selectionRect.getValidLeftBoundaryX() - selectionRect.getMinimumValidLeftBoundaryX());
		updateRightBoundary(selectionRect.getValidRightBoundaryX() - selectionRect.getMinimumValidLeftBoundaryX());

		if (timeChangedListener != null) {
			this.timeChangedListener.onBoundariesChanged();
		}
	}

	// 滚动停止 200ms 后，若位置未变则确认当前时间
	private static class LayoutHandler extends Handler {
		/**
		 * Weak reference, so a queued message does not keep a detached layout alive.
		 */
		private WeakReference<RecordDelayTimeAxisLayout> layoutRef;

		LayoutHandler(RecordDelayTimeAxisLayout layout) {
			this.layoutRef = new WeakReference<>(layout);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			RecordDelayTimeAxisLayout layout = layoutRef.get();
			switch (msg.what) {
				case 0:
					if (layout == null || msg.arg1 != layout.scrollView.getScrollX()) break;
					removeCallbacksAndMessages(null);
					layout.currentTime = msg.arg2;
					if (layout.timeChangedListener != null) {
						layout.timeChangedListener.onTimeSettled(msg.arg2);
					}

					layout.isScrolling = false;
					layout.updateBoundaries();
					break;
			}
		}
	}

	public void setRecordTimes(ArrayList<int[]> timeList) {
		if (timeList == null || timeList.size() == 0 || scaleView == null) {
			return;
		}

		scaleView.setRecordTimes(timeList);
	}

	public void setMotionDetectTimes(ArrayList<int[]> timeList) {
		if (timeList == null || timeList.size() == 0 || scaleView == null) {
			return;
		}

		scaleView.setMotionDetectTimes(timeList);
	}

    /**
     * 清空上一个日期的录制数据
     */
    public void clearRecordTimes() {
        if (scaleView == null) {
            return;
        }
		scaleView.setRecordTimes(null);
		scaleView.setMotionDetectTimes(null);
    }

    public void positionCursorAtDefaultSpan() {
        scaleView.post(new Runnable() {
            @Override
            public void run() {
                int[] screenSize = DeviceUtils.getScreenSize(getContext());
                // Right edge sits at half the screen plus half of screenWidthMinusMargin; the left
                // edge is defaultSelectTimeInterval seconds earlier. The post defers this until
                // scaleView can convert seconds to pixels.
                selectionRect.setBoundaries(screenSize[0] / 2 + screenWidthMinusMargin / 2 - scaleView.secondsToPx(defaultSelectTimeInterval), screenSize[0] / 2 + screenWidthMinusMargin / 2);
            }
        });
    }

	public void positionCursorAtHalfSpan() {
		scaleView.post(new Runnable() {
			@Override
			public void run() {
				int[] screenSize = DeviceUtils.getScreenSize(getContext());
				// Box centred on the screen middle, 60 seconds on each side with the default
				// interval of 120.
				selectionRect.setBoundaries(screenSize[0] / 2 - scaleView.secondsToPx(defaultSelectTimeInterval / 2), screenSize[0] / 2 + scaleView.secondsToPx(defaultSelectTimeInterval / 2));
			}
		});
	}

    /**
     * 选框起点按 startTime 与 interval 之差偏移，长度为默认选择时长
     */
    public void positionCursorRange(final long interval, final long startTime) {
        scaleView.post(new Runnable() {
			@Override
			public void run() {
				int[] screenSize = DeviceUtils.getScreenSize(getContext());
				// A negative (startTime - interval) moves the start left of the anchor point.
				int start = screenSize[0] / 2 - screenWidthMinusMargin / 6 + scaleView.secondsToPx((int) (startTime - interval));
				selectionRect.setBoundaries(start, start + scaleView.secondsToPx(defaultSelectTimeInterval));
			}
		});
    }

    public void layoutLoadingLayouts() {
        selectionRect.post(new Runnable() {
            @Override
            public void run() {
                selectionRect.setVerticalBounds(scaleView.getRecordAreaTop(), scaleView.getRecordAreaBottom());
                // -48dp hides each panel just outside its edge, the same as the -loadingWidth used
                // elsewhere.
                int leftMargin = -DeviceUtils.dpToPx(48, getContext());
                setLoadingLayoutMargins(leftLoadingLayout, leftMargin, 0);
                setLoadingLayoutMargins(rightLoadingLayout, 0, leftMargin);
            }
        });
    }

	/**
	 * Hours wrap at 24, so 90000 s (25 h) gives "01:00". Negative input produces negative fields.
	 */
	private String formatTime(long seconds) {
		int hour = (int) (seconds / 3600);
		int min = (int) (seconds % 3600 / 60);
		return String.format("%02d:%02d", hour % 24, min);
	}

	public long getReferenceDayInSeconds() {
		return scaleView.getReferenceDayInSeconds();
	}

	public void setReferenceDayInSeconds(long daySeconds) {
		scaleView.setReferenceDayInSeconds(daySeconds);
	}

	public long getCursorTime() {
		int cursorX = selectionRect.getCursorPosition();
		int cursorTimeDelta = scaleView.pxToSeconds(cursorX - selectionRect.getMinimumValidLeftBoundaryX());
		return cursorTime + cursorTimeDelta;
	}

	public void seekToTime(int time, boolean isKeyboard) {
		Logger.log(TAG, "playTime:" + time + ", mCursorTime:" + cursorTime);
		// Times before cursorTime are ignored, because they would fall left of the minimum valid
		// X.
		if(time >= cursorTime) {
            int selectionX = scaleView.secondsToPx(time - cursorTime) + selectionRect.getMinimumValidLeftBoundaryX();
            selectionRect.setCursorPosition(selectionX, isKeyboard);
        }
	}

	public void setCurrentTime(int time) {
		currentTime = time;
		savedTime = time;
		cursorTime = time;
		// Clamped to 0..259200 seconds, which is three days.
		cursorTime = Math.max(0, cursorTime);
		cursorTime = Math.min(259200, cursorTime);
		// While the user is scrolling or dragging, only the fields are updated and the view is not
		// moved.
		if (!isScrolling && !isDragLocked) {
			int x = scaleView.secondsToPx(cursorTime);
			// When the scroll position already matches, no scroll callback will fire, so the
			// listener is notified here. Otherwise the flag lets onScrollChanged report the saved
			// time instead.
			if(x == scrollView.getScrollX()) {
                if (timeChangedListener != null) {
                    timeChangedListener.onTimeChanged(currentTime, false);
                }
            } else {
				pendingTimeSync = true;
                scrollView.scrollTo(x, 0);
            }
		}
	}

	public int getCurrentTime() {
		return currentTime;
	}

	public int getSecondsOfHalfScreenWidth() {
		int deltaPx = DeviceUtils.getScreenSize(getContext())[0] / 2 - selectionRect.getMinimumValidLeftBoundaryX();
		return scaleView.pxToSeconds(deltaPx);
	}

	public void setCanLoadLeftMore(boolean canLoadMore) {
		scrollView.setCanLoadLeftMore(canLoadMore);
	}

	public void setCanLoadRightMore(boolean canLoadMore) {
		scrollView.setCanLoadRightMore(canLoadMore);
	}

	public void setOnLoadingListener(LoadingListener listener) {
		this.loadingListener = listener;
	}

	public void onStateChanged(LoadingState state) {
		switch (state) {
			case INIT:
                clearTimeLists();
				// 129600 s is the midpoint of the 0..259200 clamp range.
				setCurrentTime(129600);
				break;
			default:
				break;
		}
	}

    private void clearTimeLists() {
        if(scaleView != null) {
            scaleView.setRecordTimes(null);
            scaleView.setMotionDetectTimes(null);
        }
    }

	@Override
	public void onScrollChanged(TimeAxisHorizontalScrollView scrollView, int x, int y, int oldx, int oldy) {
		if(scaleView == null) {
			return;
		}
		if (isDragLocked) {
			return;
		}

		// Any scroll not flagged below counts as user scrolling until the delayed settle message
		// clears it.
		this.isScrolling = true;
		if (x < 0 || scaleView.getValidLength() == 0) {
			cursorTime = 0;
		} else {
			cursorTime = scaleView.pxToSeconds(x);
		}

		// 由 setCurrentTime 触发的滚动
		if (pendingTimeSync) {
			pendingTimeSync = false;
			isScrolling = false;
			currentTime = savedTime;
			if (timeChangedListener != null) {
				timeChangedListener.onTimeChanged(currentTime, false);
			}
			return;
		}

		// Set by onRestoreScrollPosition, so a programmatic restore does not report a time change
		// or schedule a settle.
		if(skipNextScroll) {
            skipNextScroll = false;
            isScrolling = false;
		} else {
            currentTime = cursorTime;
            if (timeChangedListener != null) {
                timeChangedListener.onTimeChanged(currentTime, true);
            }

            // Settles 200 ms later only if scroll X is still x; arg2 carries cursorTime as the
            // settled time.
            handler.sendMessageDelayed(handler.obtainMessage(0, x, cursorTime), 200);
        }
	}

	@Override
	public void onZoomScaleChanged(float zoomScale) {
		scaleView.setZoomScale(zoomScale);
		setCurrentTime(currentTime);
		// The time listener, when set, is told of the zoom.
		if (timeChangedListener != null) {
			timeChangedListener.onZoomChanged();
		}
	}

	@Override
	public void onDragStart() {

	}

	@Override
	public void onDragEnd() {

	}

	@Override
	public void onDragFinished() {
		if (isDragLocked) {
			isDragLocked = false;
		}
		// Re-syncs the scroll position, which was skipped while the drag lock was held.
		setCurrentTime(currentTime);
		updateBoundaries();
	}

	/** The scale view was laid out again (new zoom or size): the cursor time is scrolled back. */
	@Override
	public void onLayoutChanged() {
		onRestoreScrollPosition();
	}

	@Override
	public void onRestoreScrollPosition() {
		cursorTime = Math.max(0, cursorTime);
		cursorTime = Math.min(259200, cursorTime);
		int x = scaleView.secondsToPx(cursorTime);
		skipNextScroll = true;
		scrollView.scrollTo(x, 0);
	}

	@Override
	public void onTouchStart() {
		// Locks until onDragFinished, so onScrollChanged and setCurrentTime do not move the axis.
		if (!isDragLocked) {
			isDragLocked = true;
		}
	}

    @Override
    public void onLeftPull(float dragDelta) {
        // A left load is already in progress, so the panel must not be changed.
        if (leftProgressBar.getVisibility() == View.VISIBLE) {
            return;
        }
        leftLoadingText.setVisibility(View.VISIBLE);
        if (dragDelta >= 0 && dragDelta < loadingWidth) {
            leftLoadingText.setText(getContext().getString(R.string.record_download_pull_right_loading));
            // The panel slides in with the drag: at a delta of 0 it is fully hidden
            // (-loadingWidth), and at loadingWidth it sits flush.
            setLoadingLayoutMargins(leftLoadingLayout, (int) (-loadingWidth + dragDelta), 0);
            leftLoadingLayout.setVisibility(View.VISIBLE);
        } else if (dragDelta >= loadingWidth) {
            leftLoadingText.setText(getContext().getString(R.string.record_download_release_loading));
            leftLoadingLayout.setVisibility(View.VISIBLE);
            setLoadingLayoutMargins(leftLoadingLayout, 0, 0);
        } else {
            leftLoadingLayout.setVisibility(View.INVISIBLE);
            leftProgressBar.setVisibility(View.GONE);
            setLoadingLayoutMargins(leftLoadingLayout, -loadingWidth, 0);
        }
    }

    @Override
    public void onLeftRelease(float dragDelta) {
        if (dragDelta >= loadingWidth) {
            leftProgressBar.setVisibility(View.VISIBLE);
            leftLoadingText.setVisibility(View.GONE);
            if (loadingListener != null) {
                loadingListener.onLeftLoadingStarted();
            }
        } else {
            leftProgressBar.setVisibility(View.GONE);
            leftLoadingLayout.setVisibility(View.INVISIBLE);
            setLoadingLayoutMargins(leftLoadingLayout, -loadingWidth, 0);
        }
    }

    @Override
    public void onRightDragChanged(int boundaryX) {
        updateRightBoundary(boundaryX);
        if (loadingListener != null) {
            loadingListener.onRightTimeChanged();
        }
    }

	@Override
	public void onRightPull(float dragDelta) {
        if (rightProgressBar.getVisibility() == View.VISIBLE) {
            return;
        }

        rightLoadingText.setVisibility(View.VISIBLE);
        // Right pulls arrive as negative deltas and are negated so they follow the same rules as
        // left pulls. Unlike the left side, a delta of 0 hides the panel.
        dragDelta = -dragDelta;
        if (dragDelta > 0 && dragDelta < loadingWidth) {
            rightLoadingText.setText(getContext().getString(R.string.record_download_pull_left_loading));
            setLoadingLayoutMargins(rightLoadingLayout, 0, (int) (-loadingWidth + dragDelta));
            rightLoadingLayout.setVisibility(View.VISIBLE);
        } else if (dragDelta >= loadingWidth) {
            rightLoadingText.setText(getContext().getString(R.string.record_download_release_loading));
            rightLoadingLayout.setVisibility(View.VISIBLE);
            setLoadingLayoutMargins(rightLoadingLayout, 0, 0);
        } else {
            rightLoadingLayout.setVisibility(View.INVISIBLE);
            rightProgressBar.setVisibility(View.GONE);
            setLoadingLayoutMargins(rightLoadingLayout, 0, -loadingWidth);
        }
    }

    @Override
    public void onRightRelease(float dragDelta) {
        dragDelta = -dragDelta;
        if (dragDelta >= loadingWidth) {
            rightProgressBar.setVisibility(View.VISIBLE);
            rightLoadingText.setVisibility(View.GONE);
            if (loadingListener != null) {
                loadingListener.onRightLoadingStarted();
            }
        } else {
            rightProgressBar.setVisibility(View.GONE);
            rightLoadingLayout.setVisibility(View.INVISIBLE);
            setLoadingLayoutMargins(rightLoadingLayout, 0, -loadingWidth);
        }
    }

    @Override
    public void onLeftDragFinished(int boundaryX) {
        int timeDelta = scaleView.pxToSeconds(boundaryX);
        leftBoundaryTime = cursorTime + timeDelta;
        if(loadingListener != null) {
            loadingListener.onLeftBoundaryChanged();
        }
    }

    public void resetLeftLoading() {
        leftProgressBar.setVisibility(View.GONE);
        leftLoadingLayout.setVisibility(View.INVISIBLE);
        setLoadingLayoutMargins(leftLoadingLayout, -loadingWidth, 0);
    }

    public void resetRightLoading() {
        rightProgressBar.setVisibility(View.GONE);
        rightLoadingLayout.setVisibility(View.INVISIBLE);
        setLoadingLayoutMargins(rightLoadingLayout, 0, -loadingWidth);
    }

    public long getLeftBoundaryTime() {
        return leftBoundaryTime;
    }

    public long getRightBoundaryTime() {
        return rightBoundaryTime;
    }

    public void setZoomRatio(float zoomRatio) {
        scaleView.setZoomRatio(zoomRatio);
    }

    public void setRecordDays(int recordDays) {
        scaleView.setRecordDays(recordDays);
    }

	public int getDefaultSelectTimeInterval() {
		return defaultSelectTimeInterval;
	}

	public int getCurrentDragerDirection() {
        return selectionRect.getCurrentDragerDirection();
	}

	public void setCursorToLeft(boolean withAnimation) {
        selectionRect.setCursorPosition(selectionRect.getValidLeftBoundaryX(), withAnimation);
	}

	public void setCursorToRight(boolean withAnimation) {
        selectionRect.setCursorPosition(selectionRect.getValidRightBoundaryX(), withAnimation);
	}

	public void setIOnTimeChangedListener(TimeChangedListener timeChangedListener) {
		this.timeChangedListener = timeChangedListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if(scaleView != null && widthMode != MeasureSpec.UNSPECIFIED) {
			scaleView.setBlankWidth(DeviceUtils.dpToPx(24, getContext()));
		}

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	public static class SavedState extends BaseSavedState {
		int currentTime;
		float zoomRatio;
		int[] recordTimes;
		int[] motionDetectTimes;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		public SavedState(Parcel input) {
			super(input);
			currentTime = input.readInt();
			zoomRatio = input.readFloat();
			recordTimes = input.createIntArray();
			motionDetectTimes = input.createIntArray();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(this.currentTime);
			dest.writeFloat(zoomRatio);
			dest.writeIntArray(recordTimes);
			dest.writeIntArray(motionDetectTimes);
		}

		public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel source) {
				return new SavedState(source);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.currentTime = currentTime;
		savedState.zoomRatio = scaleView.getZoomRatio();

		ArrayList<int[]> recordTimes = scaleView.getRecordTimes();
		// Each [start, end] pair is flattened into two consecutive ints. This assumes both lists
		// are non-null.
		int[] times = new int[recordTimes.size() * 2];
		for(int i = 0; i < recordTimes.size(); i ++) {
			times[i * 2] = recordTimes.get(i)[0];
			times[i * 2 + 1] = recordTimes.get(i)[1];
		}
		savedState.recordTimes = times;

		ArrayList<int[]> motionDetectTimes = scaleView.getMotionDetectTimes();
		int[] motionTimes = new int[motionDetectTimes.size() * 2];
		for(int i = 0; i < motionDetectTimes.size(); i ++) {
			motionTimes[i * 2] = motionDetectTimes.get(i)[0];
			motionTimes[i * 2 + 1] = motionDetectTimes.get(i)[1];
		}
		savedState.motionDetectTimes = motionTimes;
		return savedState;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState savedState = (SavedState) state;
		setCurrentTime(savedState.currentTime);
		scaleView.setZoomRatio(savedState.zoomRatio);
		int[] recordTimes = savedState.recordTimes;
		// Rebuilds the pairs; an odd trailing element is dropped. The current time is applied
		// before the zoom ratio, so its pixel position uses the old zoom.
		ArrayList<int[]> recordTimeList = new ArrayList<>(recordTimes.length / 2 + 1);
		for(int i = 0; i < recordTimes.length / 2; i ++) {
			int[] record = {recordTimes[i * 2], recordTimes[i * 2 + 1]};
			recordTimeList.add(record);
		}
		scaleView.setRecordTimes(recordTimeList);

		int[] motionDetectTimes = savedState.motionDetectTimes;
		ArrayList<int[]> motionTimeList = new ArrayList<>(motionDetectTimes.length / 2 + 1);
		for(int i = 0; i < motionDetectTimes.length / 2; i ++) {
			int[] motions = {motionDetectTimes[i * 2], motionDetectTimes[i * 2 + 1]};
			motionTimeList.add(motions);
		}
		scaleView.setMotionDetectTimes(motionTimeList);
		super.onRestoreInstanceState(savedState.getSuperState());
	}
}
