package com.jaltatia.ipc.ui.playback.playbacklist;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

import app.device.DeviceUtils;
import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.datepickerlibrary.date.AbstractDayMessageHandler;
import com.jaltatia.datepickerlibrary.date.TPDatePickerDialog;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.bean.BaseEvent;
import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.FeatureSpec;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PlaybackScaleBean;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.common.TabViewStyler;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.common.VideoActivity;
import com.jaltatia.ipc.common.VideoCellView;
import com.jaltatia.ipc.common.VideoPager;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.common.event.EventCallback;
import com.jaltatia.ipc.common.event.RequestChain;
import com.jaltatia.ipc.service.account.AccountServiceHolder;
import com.jaltatia.ipc.service.cloudstorage.CloudStorageServiceHolder;
import com.jaltatia.ipc.cloudstorage.CloudStorageManager;
import com.jaltatia.ipc.device.DeviceStorageServiceHolder;
import com.jaltatia.ipc.ui.album.AlbumActivity;
import com.jaltatia.ipc.ui.cloudstorage.order.CloudServiceActivity;
import com.jaltatia.ipc.ui.playback.PlaybackBaseActivity;
import com.jaltatia.ipc.ui.playback.PlaybackSpeedAdapter;
import com.jaltatia.ipc.ui.preview.VideoFishEyeLayout;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcUtils;
import com.jaltatia.ipc.util.TimeFormatUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public abstract class PlaybackListBaseActivity extends PlaybackBaseActivity implements View.OnTouchListener, TPDatePickerDialog.DateSelectListener, PlaybackSpeedAdapter.SpeedChangeListener, TPDatePickerDialog.MonthScrollListener {
    public static final String TAG = PlaybackListBaseActivity.class.getSimpleName();

    private PlaybackScaleBean currentScale;
    protected long deviceId;
    protected int channelId;
    protected String cloudDeviceId;
    protected long playbackTimestamp;

    private float touchDownX, touchLastX;

    private int pendingAction; //0 for content; 1 for loading; 2 for load failure
    private long latestTime;
    private int downloadCount;

    protected boolean autoPlay;
    private RequestChain inquireTask;

    private LinearLayout titleBarContainer;
    protected RelativeLayout tabSwitchLayout;
    private View tabSwitchDivider;

    protected boolean remindBarClosed = false;
    private boolean downloading = false;
    private boolean downloadBarShown = false;
    private boolean recordHintShown = false;
    private boolean firstPlay = true;
    private boolean configChanging = false;
    private boolean needPositionHint = false;
    private boolean soundMuted = false;
    private boolean needSeek = false;
    private ArrayList<CloudStorageRecordGroupInfo> recordGroups = new ArrayList<>();
    protected long seekOffset = 0L;
    private ImageView downloadIcon;
    private ImageView deleteIcon;


    /**
     * Animate the tab switch layout as well as the center title
     */
    private void slideTabBar(boolean visible) {
        // Portrait only. The tab switch layout is moved by changing its top margin between 0 and
        // -44 dp over 300 ms. A negative margin hides it under the bar above.
        if (!isLandscape()) {
            int height = DeviceUtils.dpToPx(44, this);
            ValueAnimator va = ValueAnimator.ofInt(visible ? 0 : -height, visible ? -height : 0);
            va.setDuration(300);
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabSwitchLayout.getLayoutParams();
                    params.topMargin = (Integer) animation.getAnimatedValue();
                    tabSwitchLayout.setLayoutParams(params);
                }
            });

            va.start();

            // The centre title fades the opposite way: it appears when the tab bar slides away.
            fadeCenterTitle(!visible);
        }
    }


    /**
     * fade the title in/out
     */
    private void fadeCenterTitle(boolean visible) {
        //Center text
        ObjectAnimator animation = ObjectAnimator.ofFloat(titleBar.findViewById(R.id.title_bar_center_tv), "alpha", visible ? 0 : 1, visible ? 1 : 0);
        animation.setDuration(300);
        animation.start();
    }


    /**
     * Bottom tabs util, for landscape mode and portrait mode
     */
    private void setTabBarsVisible(boolean visible) {
        if (visible) {
            findViewById(R.id.tab_bar_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.playback_cloud_storage_flow_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.playback_cloud_storage_gradient_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.concealable_tab_bar_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.playback_cloud_storage_bottom_bar).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tab_bar_layout).setVisibility(View.GONE);
            findViewById(R.id.playback_cloud_storage_flow_layout).setVisibility(View.GONE);
            findViewById(R.id.playback_cloud_storage_gradient_bar).setVisibility(View.GONE);
            findViewById(R.id.concealable_tab_bar_layout).setVisibility(View.GONE);
            findViewById(R.id.playback_cloud_storage_bottom_bar).setVisibility(View.GONE);
        }
    }

    /**
     * Applies title bar styling by mode. Landscape always uses the dark gradient bar. Portrait
     * list mode shows a close-player icon on the right, and the plain list uses a white bar with
     * the centred title.
     */
    private void updateTitleBar(boolean listViewMode) {
        if (isLandscape()) {
            // Always do this in landscape mode
            titleBar.setVisibility(View.VISIBLE);
            titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_dark, this)
                    .setDividerBackground(View.GONE)
                    .setBarBackgroundRes(R.drawable.shape_gradient_title_bar);
        } else {
            titleBar.setLeftText("");
            if (listViewMode) {
                titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_dark, this)
                        .setCenterText(null)
                        .setDividerBackground(View.GONE)
                        .setBarBackgroundRes(R.drawable.background_title_bar_light);

                //special close icon
                titleBar.getRightImage().setTag(getString(R.string.operands_close_player));
                titleBar.getRightImage().setOnClickListener(this);
                titleBar.getRightImage().setVisibility(View.VISIBLE);
                ((ImageView) titleBar.getRightImage()).setImageDrawable(DeviceUtils.createSelector(
                        getResources().getDrawable(R.drawable.close_player_dark_nor),
                        getResources().getDrawable(R.drawable.close_player_dark_prs),
                        null, null
                ));

            } else {
                String string = getString(getTitleRes());
                // Clears any top margin so the title container sits at the top again.
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) (titleBarContainer.getLayoutParams());
                params.topMargin = 0;
                titleBarContainer.setLayoutParams(params);

                titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this)
                        .setCenterText(string, getResources().getColor(R.color.black_80))
                        .setDividerBackground(View.GONE)
                        .setBackgroundColor(getResources().getColor(R.color.white));
                resetTitleBarRight();
            }
        }
        titleBar.findViewById(R.id.title_bar_left_back_iv).setTag(getString(R.string.operands_back));
    }


    /**
     * Re-select the event at the playback timestamp in the record list
     */
    private void refreshPlaybackEvent() {
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                updateRecordSelection(CloudStorageManager.getInstance().findEvent(playbackTimestamp, false), false);
            }
        });
    }

    private void dismissLandscapeDialog() {
        if (getLandscapeDialog() != null) {
            getLandscapeDialog().dismissAllowingStateLoss();
        }
    }

    /**
     * This method is called when refreshing record list view with entire day events
     */
    private void refreshRecordList() {
        recordGroups = CloudStorageManager.getInstance().getRecordGroups(mCalendar.getTimeInMillis());

        refreshRecordsForTime(mCalendar.getTimeInMillis());

        //Bottom Tabs
        updateBottomTabs(!recordGroups.isEmpty());

        CloudStorageEvent firstEvent;
        if (recordGroups.isEmpty()) {
            // With no records, playbackTimestamp is reset to 0, and an auto-playing portrait view
            // collapses to list-only mode.
            playbackTimestamp = 0L;
            if (!isLandscape() && autoPlay) {
                enterNonCloudMode();
            }
            if (isLandscape()) {
                if (getLandscapeDialog() != null) {
                    if (getLandscapeDialog().getListFragment() != null) {
                        // The footer is 0 on an empty day. With records it is 44 dp in the
                        // landscape dialog and 88 dp in portrait, which leaves room for the bars
                        // over the list.
                        getLandscapeDialog().getListFragment().addFooterView(0);
                    }
                }
            } else {
                if (getListFragment() != null) {
                    getListFragment().addFooterView(0);
                }
            }
            updateRecordSelection(null, false);
        } else {
            // The first item of the first group is cast to CloudStorageEvent, so groups are
            // assumed to hold at least one item of that type.
            firstEvent = recordGroups.get(0).getItemInfos().get(0);
            if (autoPlay) {
                // When auto-playing, playback restarts only if the current timestamp is on a
                // different GMT+8 day than the first event. Changing the date therefore jumps to
                // that day's first record, and a refresh on the same day keeps the current one.
                if (DeviceUtils.toGmt8DayCalendar(playbackTimestamp).getTimeInMillis() != DeviceUtils.toGmt8DayCalendar(firstEvent.getStartTimeStamp()).getTimeInMillis()) {
                    needSeek = true;
                    playRecord(firstEvent);
                }
            }
            if (isLandscape()) {
                if (getLandscapeDialog() != null) {
                    if (getLandscapeDialog().getListFragment() != null) {
                        getLandscapeDialog().getListFragment().addFooterView(DeviceUtils.dpToPx(44, this));
                        updateRecordSelection(CloudStorageManager.getInstance().findEvent(playbackTimestamp, false), true);
                    }
                }
            }
            if (!isLandscape()) {
                if (getListFragment() != null) {
                    getListFragment().addFooterView(DeviceUtils.dpToPx(88, this));
                    // In portrait without auto-play, no item is highlighted because nothing is
                    // playing.
                    updateRecordSelection(autoPlay ? CloudStorageManager.getInstance().findEvent(playbackTimestamp, false) : null, true);
                }
            }
        }
    }


    private PlaybackListLandscapeDialog getLandscapeDialog() {
        return (PlaybackListLandscapeDialog) getSupportFragmentManager().findFragmentByTag(PlaybackListLandscapeDialog.TAG);
    }

    /**
     * Rebuilds the download bar from the saved fields after a layout change. Landscape makes the
     * whole bar clickable; portrait uses an outlined "check out" button instead.
     */
    private void updateDownloadStatusBar() {
        findViewById(R.id.download_status_bar).setVisibility(downloadBarShown ? View.VISIBLE : View.GONE);
        if (downloadBarShown) {
            ImageView iv = (ImageView) findViewById(R.id.download_status_iv);
            TextView tv = (TextView) findViewById(R.id.download_status_tv);
            if (downloading) {
                iv.setImageDrawable(getResources().getDrawable(R.drawable.message_save_nor));
                tv.setText(String.format(getString(R.string.cloud_storage_download_status_bar_downloading_format), downloadCount));
            } else {
                iv.setImageDrawable(getResources().getDrawable(R.drawable.cloud_storage_download_status_success));
                tv.setText(String.format(getString(R.string.cloud_storage_download_status_bar_downloaded_format), downloadCount));
            }
        }
        if (isLandscape()) {
            ViewUtils.setClickListener(this, new View[]{findViewById(R.id.download_status_bar)});
        } else {
            int radius = DeviceUtils.dpToPx(14, this);
            int width = DeviceUtils.dpToPx(1, this);
            findViewById(R.id.download_status_check_out_btn).setBackground(DeviceUtils.createSelector(
                    DeviceUtils.createStrokeDrawable(radius, width, getResources().getColor(R.color.white)), null, null, null
            ));
            ViewUtils.setClickListener(this, new View[]{findViewById(R.id.download_status_check_out_btn)});
        }
    }

    /**
     * Initialize the title bar, the download bar and the record list for the current orientation.
     */
    private void setupListView() {
        // Builds the list for the current orientation. In portrait, autoPlay decides whether the
        // player, tab bars and orientation sensor are active.
        recordGroups = CloudStorageManager.getInstance().getRecordGroups(mCalendar.getTimeInMillis());
        updateTitleBar(autoPlay);
        updateDownloadStatusBar();
        if (!isLandscape()) {
            findViewById(R.id.list_fragment_container).setOnTouchListener(this);
            if (autoPlay) {
                orientationHelper.enable();
            } else {
                orientationHelper.disable();
            }
            setTabBarsVisible(autoPlay);
            findViewById(R.id.playback_cloud_storage_video_pager).setVisibility(autoPlay ? View.VISIBLE : View.GONE);
            updateListLayout(autoPlay);

            // Portrait uses the embedded list fragment, so a landscape dialog left from the
            // previous orientation is closed.
            dismissLandscapeDialog();

            getSupportFragmentManager().beginTransaction().replace(
                    R.id.list_fragment_container,
                    PlaybackListFragment.newInstance(false, 0, deviceId, cloudDeviceId, channelId, mCalendar.getTimeInMillis(), recordGroups, listType),
                    PlaybackListFragment.TAG
            ).commitAllowingStateLoss();

            // Runs the replace now so getListFragment() below returns the new fragment rather than
            // the old one or null.
            getSupportFragmentManager().executePendingTransactions();

            updateRemindBar();
            updateDateDisplay();

            // Posted so the remind bar's visibility, set by updateRemindBar, is final before the
            // grid padding is worked out.
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (getListFragment() != null) {
                        if (!isLandscape()) {
                            getListFragment().addFooterView(DeviceUtils.dpToPx(88, PlaybackListBaseActivity.this));

                            //Grid padding changes based on the visibility of "Cloud service" banner and tab bar
                            int gridTopOffset = 0;
                            if (findViewById(R.id.cloud_storage_service_remind_bar).getVisibility() == View.VISIBLE) {
                                gridTopOffset += DeviceUtils.dpToPx(44, PlaybackListBaseActivity.this);
                            }
                            if (autoPlay) {
                                gridTopOffset += DeviceUtils.dpToPx(44, PlaybackListBaseActivity.this);
                            }

                            // Set the top padding for the grid
                            getListFragment().setGridPadding(gridTopOffset);
                        }
                    }
                }
            });

            //Bottom bar
            ViewUtils.setClickListener(this, new View[]{findViewById(R.id.bottom_tab_download_iv), findViewById(R.id.bottom_tab_delete_iv)});
            ViewUtils.setClickListener(this, new View[]{findViewById(R.id.former_day_iv), findViewById(R.id.current_date_tv)});
        } else {
            updateBottomTabs(!recordGroups.isEmpty());
            ViewUtils.setClickListener(this, new View[]{findViewById(R.id.record_list_entrance_tv)});
        }
        // Posted so the pending list state is applied after the fragment's views exist.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                applyPendingAction();
            }
        });
    }

    /**
     * Switches portrait into player mode. The pager scales open from height 0 while the list is
     * re-anchored below it using a ChangeBounds transition.
     */
    private void expandRecordList() {
        autoPlay = true;
        needSeek = true;

        if (getListFragment() != null) {
            int gridTopOffset = 0;
            // Padding here is 88 dp with the remind bar and 44 dp without it, matching the 44 dp
            // per bar rule in setupListView.
            if (findViewById(R.id.cloud_storage_service_remind_bar).getVisibility() == View.VISIBLE) {
                gridTopOffset += DeviceUtils.dpToPx(88, PlaybackListBaseActivity.this);
            } else {
                gridTopOffset += DeviceUtils.dpToPx(44, PlaybackListBaseActivity.this);
            }
            // Set the top padding for the grid
            getListFragment().setGridPadding(gridTopOffset);
        }
        orientationHelper.enable();
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f, 0f, 1f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                findViewById(R.id.playback_cloud_storage_video_pager).setVisibility(View.VISIBLE);
                setTabBarsVisible(false);
                // The title container is hidden during the transition and shown again in
                // onAnimationEnd, after updateTitleBar has switched it to list style.
                titleBarContainer.setVisibility(View.GONE);

                ChangeBounds transition = new ChangeBounds();
                transition.setDuration(300);

                TransitionManager.beginDelayedTransition((ViewGroup) getWindow().getDecorView(), transition);
                updateListLayout(true);

                updateTitleBar(true);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setTabBarsVisible(true);
                ViewUtils.setVisibility(View.VISIBLE, new View[]{titleBarContainer});
                ViewUtils.setVisibility(View.GONE, new View[]{tabSwitchDivider});
                ViewUtils.setVisibility(View.GONE, new View[]{tabSwitchLayout});

                // Once the layout settles, the list scrolls to the event at playbackTimestamp.
                syncPagerEvent();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        videoPager.startAnimation(scaleAnimation);
    }

    private void syncPagerEvent() {
        CloudStorageEvent event = CloudStorageManager.getInstance().findEvent(playbackTimestamp, false);
        if (event != null) {
            if (isLandscape()) {
                if (getLandscapeDialog() != null) {
                    if (getLandscapeDialog().getListFragment() != null) {
                        getLandscapeDialog().getListFragment().scrollToPositionWithOffset(
                                getLandscapeDialog().getListFragment().getEventPosition(event)
                        );
                    }
                }
            } else {
                if (getListFragment() != null) {
                    getListFragment().scrollToPositionWithOffset(getListFragment().getEventPosition(event));
                }
            }
        }
    }

    /**
     * Replays the last list state after the fragment was recreated. 1 is loading, 2 is load
     * failure, and any other value is content.
     */
    private void applyPendingAction() {
        switch (pendingAction) {
            case 1:
                startPlayback();
                break;
            case 2:
                pausePlayback();
                break;
            default:
                stopPlayback();
                break;
        }
    }


    /**
     * Updates the date display and adjust the state of the "Next day" button
     */
    private void updateDateDisplay() {
        updateBottomTabs(!recordGroups.isEmpty());
        if (DeviceUtils.toGmt8DayCalendar(mCalendar.getTimeInMillis()).getTimeInMillis() == DeviceUtils.toGmt8DayCalendar(IpcUtils.getChinaCalendar().getTimeInMillis()).getTimeInMillis()) {
            ViewUtils.setText((TextView) findViewById(R.id.current_date_tv), getString(R.string.chart_date_text_today));
        } else {
            ViewUtils.setText((TextView) findViewById(R.id.current_date_tv), TimeFormatUtils.formatDate(mCalendar.getTimeInMillis()));
        }

        updateNextDayButton();
        ViewUtils.setClickListener(this, new View[]{findViewById(R.id.next_day_iv)});
    }

    @Override
    public void onWindowBuffering(int seconds) {
        updateFeatureViews(
                new FeatureSpec(false, true),
                new FeatureSpec(false),
                new FeatureSpec(false),
                new FeatureSpec(false),
                new FeatureSpec(false, seconds == 0),
                new FeatureSpec(false),
                new FeatureSpec(false)
        );
    }

    public void updateBottomTabs(boolean visible) {
        ViewUtils.setEnabled(
                visible,
                new View[]{findViewById(R.id.bottom_tab_download_iv),
                downloadIcon}
        );
        ViewUtils.setEnabled(
                !isOthersDevice() && visible,
                new View[]{findViewById(R.id.bottom_tab_delete_iv),
                deleteIcon}
        );
        // Delete stays INVISIBLE rather than GONE so the bottom bar layout keeps its place. It is
        // disabled for shared devices and on empty days.
        ViewUtils.setVisibility(canShowDeleteButton() ? View.VISIBLE : View.INVISIBLE, new View[]{findViewById(R.id.bottom_tab_delete_iv)});
    }

    protected void setDownloadDeleteLayoutVisible(boolean visible) {
        ViewUtils.setVisibility(visible ? View.VISIBLE : View.GONE, new View[]{findViewById(R.id.download_and_delete_bottom_layout)});
    }

    @Override
    protected void updateWindowConfig() {
        windowController.updateSingleWindowConfig(1, listType, deviceIds, channelIds, new int[]{1},
                playbackTime, 0, shareInfoId, false);
        windowController.setWindowControllerListener(this);
    }

    protected boolean isFullScreenMode() {
        return isImmersiveMode();
    }

    protected boolean shouldRestoreWindow() {
        return autoPlay;
    }

    /**
     * The month is queried only when needPositionHint is false.
     */
    public void showDatePicker() {
        //Query the range
        if (!needPositionHint) {
            queryMonthRecords(mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH));
        }
        updateFeatureViewsTime(!needPositionHint);
    }

    @Override
    protected int getPlaybackDuration() {
        // The duration is rangeEnd minus rangeStart, in seconds. A negative rangeEnd is returned
        // unchanged instead of being used as an end point.
        return (int) (rangeEnd >= 0 ? rangeEnd - rangeStart : rangeEnd);
    }

    @Override
    public void onWindowFinished() {
        // rangeEnd is in seconds; the label and progress helpers take milliseconds.
        updateTimeLabels(rangeEnd * 1000L);
        updateProgressFromTime(rangeEnd * 1000L);
    }

    @Override
    public int getBottomMargin() {
        return (int) getResources().getDimension(R.dimen.video_cell_view_record_and_audio_info_margin_bottom_cloud_storage);
    }

    protected void onPlaybackRefresh() {

    }


    /**
     * Each state method records pendingAction before updating the UI, so applyPendingAction can
     * restore the state on a fragment that did not exist yet.
     */
    public void pausePlayback() {
        pendingAction = 2;
        if (isLandscape()) {
            if (getLandscapeDialog() != null) {
                getLandscapeDialog().refreshFragmentData();
            }
        } else {
            if (getListFragment() != null) {
                getListFragment().showLoadFailed();
            }
        }
    }

    public void startPlayback() {
        pendingAction = 1;
        if (isLandscape()) {
            if (getLandscapeDialog() != null) {
                getLandscapeDialog().refreshFragmentView();
            }
        } else {
            if (getListFragment() != null) {
                getListFragment().showLoadingState();
            }
        }
    }

    public void stopPlayback() {
        pendingAction = 0;
        if (isLandscape()) {
            if (getLandscapeDialog() != null) {
                getLandscapeDialog().clearFragmentSelection();
            }
        } else {
            if (getListFragment() != null) {
                getListFragment().showContent();
            }
        }
    }

    protected void resetPlaybackState() {
        stopPlayback();
    }

    public void clearForeground() {
        windowController.setForeground(new int[0], false, -1L);
        mOperationListener.stop(new int[]{getSelectedWindowIndex()});
    }


    public long getPlaybackDeviceId() {
        return deviceId;
    }

    protected PlaybackListFragment getListFragment() {
        return (PlaybackListFragment) getSupportFragmentManager().findFragmentByTag(PlaybackListFragment.TAG);
    }

    public long getLatestTime() {
        return latestTime;
    }

    public int getChannelIndex() {
        return listType;
    }

    @Override
    protected IPCAppEvent.AppEventHandler getAppEventHandler() {
        appEventHandler = new VideoActivity.VideoEventHandler();
        return appEventHandler;
    }

    public long getPlaybackTimestamp() {
        return playbackTimestamp;
    }

    /**
     * Update the "Next day" button state
     */
    public void updateNextDayButton() {
        // Next day stays enabled while the selected GMT+8 day is before the last day of the month
        // containing latestTime. For example, with latestTime on 10 March the limit is 31 March.
        boolean shouldEnableNextDay = DeviceUtils.toGmt8DayCalendar(mCalendar.getTimeInMillis()).getTimeInMillis() < getEndOfMonth(DeviceUtils.toGmt8DayCalendar(getLatestTime()).getTimeInMillis()).getTimeInMillis();
        if (isLandscape()) {
            if (getLandscapeDialog() != null) {
                getLandscapeDialog().setNextDayVisible(shouldEnableNextDay);
            }
        } else {
            ViewUtils.setEnabled(shouldEnableNextDay, new View[]{findViewById(R.id.next_day_iv)});
        }
    }

    public void resetTitleBarRight() {
        titleBar.setRightImage(-1, null);
    }

    protected void updateRemindBar() {
        RelativeLayout remindBar = (RelativeLayout) findViewById(R.id.cloud_storage_service_remind_bar);
        if (!isCloudSupported()) {
            ViewUtils.setVisibility(View.GONE, new View[]{remindBar});
            return;
        }

        CloudStorageServiceInfo info = CloudStorageServiceHolder.getInstance().getCurServiceInfo(cloudDeviceId, channelId);
        TextView remindBarLabel = (TextView) findViewById(R.id.remind_bar_hint_tv);
        TextView renewBtn = (TextView) findViewById(R.id.remind_bar_renew_btn);

        // Shared devices and a bar the user closed never show the remind bar.
        if (getCurrentDeviceBean().isOthers() || remindBarClosed) {
            remindBar.setVisibility(View.GONE);
            return;
        }

        int radius = DeviceUtils.dpToPx(14, this);
        renewBtn.setBackground(DeviceUtils.createSelector(
                DeviceUtils.createRoundDrawable(radius, getResources().getColor(R.color.red)),
                null, null, null
        ));
        // Remind bar
        if ((info.getState() == 1 || info.getState() == 2) && info.getRemainDay() <= 7L) {
            // Service expiring within 7 days
            remindBarLabel.setText(String.format(getString(R.string.cloud_storage_state_remain_n_days_format), info.getRemainDay()));
            remindBar.setVisibility(View.VISIBLE);
        } else if (info.getState() == 3) {
            remindBarLabel.setText(getString(R.string.cloud_storage_service_has_expired));
            remindBar.setVisibility(View.VISIBLE);
        } else {
            remindBar.setVisibility(View.GONE);
        }

        ViewUtils.setClickListener(this, new View[]{renewBtn, findViewById(R.id.remind_bar_close_iv)});
    }

    public boolean isOthersDevice() {
        return getCurrentDeviceBean().isOthers();
    }

    @Override
    protected void refreshFishTabState() {
        super.refreshFishTabState();
        if (!isLandscape()) {
            ConstraintSet set = new ConstraintSet();
            set.clone((ConstraintLayout) findViewById(R.id.playback_cloud_storage_layout));
            // In portrait the fisheye pager is forced to a square aspect ratio.
            set.setDimensionRatio(R.id.playback_cloud_storage_video_pager, "1:1");
            set.applyTo((ConstraintLayout) findViewById(R.id.playback_cloud_storage_layout));
            videoPager.setMeasureType(3);
        }
    }

    @Override
    protected void dispatchFishTouchMode(int index) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_playback_cloud_storage;
    }

    protected boolean isSecondTimeMode() {
        return false;
    }

    public int getTitleRes() {
        return R.string.cloud_records;
    }

    public int getEmptyTextRes() {
        return R.string.current_day_has_no_records;
    }

    public int getEmptyIconRes() {
        return R.drawable.cloud_video_empty_icon;
    }

    @Override
    protected int getBackgroundColorRes() {
        return R.color.white;
    }

    public ViewProducer createViewProducer() {
        return null;
    }

    public boolean isOnlineMode() {
        return false;
    }

    public boolean isCloudSupported() {
        return true;
    }

    protected boolean canShowTabSwitch() {
        return false;
    }

    @Override
    public boolean shouldProcessDay(int year, int month, int day) {
        return true;
    }

    public boolean canShowDeleteButton() {
        return true;
    }

    @Override
    public boolean isCellPlayable() {
        return false;
    }

    @Override
    public float getAspectRatio(VideoCellView view) {
        return 0;
    }

    @Override
    public int getScaleMode(VideoCellView view) {
        return 0;
    }

    @Override
    public int getScaleModeFlag(VideoCellView view) {
        return 0;
    }

    @Override
    public int getCoverMargin(VideoCellView view) {
        return 0;
    }


    @Override
    public void onWindowPaused(int playingSeconds) {
        updateFeatureViews(
                new FeatureSpec(true),
                new FeatureSpec(true),
                new FeatureSpec(false),
                new FeatureSpec(true),
                new FeatureSpec(false, playingSeconds == 0),
                new FeatureSpec(true),
                new FeatureSpec(true)
        );
    }

    @Override
    public void onWindowStopped(int playingSeconds) {
        updateFeatureViews(
                new FeatureSpec(false),
                new FeatureSpec(false),
                new FeatureSpec(false),
                new FeatureSpec(false),
                new FeatureSpec(false, playingSeconds == 0),
                new FeatureSpec(false),
                new FeatureSpec(false)
        );
    }

    public void onPlaybackStateChanged(int event, int status) {

    }

    /**
     * Operation 34 sets the playback speed as numerator/denominator. For example, position 3 in
     * the default list is 2/1, double speed.
     */
    @Override
    public void onSpeedItemClick(int position) {
        speedAdapter.setSelectedPosition(position);
        ViewUtils.setImageResource(speedButton, speedAdapter.getSpeedIconResAt(position, true, DeviceUtils.isLandscape(this)));
        onFishModeChanged(0);
        currentScale = speedAdapter.getScaleBean(position);
        Logger.logInfo(TAG, "change playback speed to:" + currentScale.getNumerator() + "/" + currentScale.getDenominator());
        // 34: set playback speed
        windowController.doOperation(new int[]{
                getSelectedWindowIndex()}, 34, currentScale.getNumerator(), currentScale.getDenominator(), 1L);

    }

    @Override
    public void onWindowStatusUpdate(int windowIndex, IPCAppBaseConstants.PlayerAllStatus status) {
    }


    /**
     * The list container is anchored below the video pager in player mode, or below the title bar
     * container otherwise.
     */
    private void updateListLayout(boolean autoPlay) {
        ConstraintLayout container = (ConstraintLayout) findViewById(R.id.playback_cloud_storage_list_container);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) (container.getLayoutParams());
        if (autoPlay) {
            params.topToBottom = R.id.playback_cloud_storage_video_pager;
        } else {
            params.topToBottom = R.id.playback_cloud_storage_title_bar_container;
        }
        container.setLayoutParams(params);
        container.requestLayout();
    }

    /**
     * Show the given event in the record list
     *
     * @param event    The event to show, or null
     * @param selected Whether the event is selected or not
     */
    public void updateRecordSelection(CloudStorageEvent event, boolean selected) {
        if (isLandscape()) {
            if (getLandscapeDialog() != null) {
                if (getLandscapeDialog().getListFragment() != null) {
                    getLandscapeDialog().getListFragment().showEvent(event, selected);
                }
            }
        } else {
            if (getListFragment() != null) {
                getListFragment().showEvent(event, selected);
            }
        }
    }

    @Override
    protected void onAppBroadcastEvent(IPCAppEvent.AppBroadcastEvent event) {
        super.onAppBroadcastEvent(event);
        // A type 15 broadcast with param1 == 1 and a positive count reports finished downloads;
        // lparam is the count.
        if (event.param0 == 15 && event.param1 == 1 && event.lparam > 0L) {
            Logger.logDebug(TAG, "###### download success broadcast end = " + event.param1);
            showDownloadStatus(false, (int) event.lparam);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        // The player is refreshed before the superclass runs, and the day's groups are re-read at
        // the end, since files may have been deleted or downloaded.
        refreshPlayer();
        super.onActivityResult(requestCode, resultCode, data);
        if (isLandscape()) {
            updateImmersive(true);
            if (getLandscapeDialog() != null) {
                dismissLandscapeDialog();
            }
        }
        // The file operation screen returns this result after downloads start. The count is the
        // number of download items that have not failed.
        if (resultCode == PlaybackListFilesOperationActivity.RESULT_DOWNLOAD_STARTED) {
            ArrayList<CloudStorageDownloadItem> items = CloudStorageManager.getInstance().getDownloadItems();
            int downloadCount = 0;
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getStatus() != CloudStorageDownloadItem.STATUS_FAILED) {
                    downloadCount++;
                }
            }
            showDownloadStatus(true, downloadCount);
        }
        recordGroups = CloudStorageManager.getInstance().getRecordGroups(mCalendar.getTimeInMillis());
        refreshRecordsForTime(mCalendar.getTimeInMillis());
        updateBottomTabs(!recordGroups.isEmpty());
    }

    @Override
    public void initViews() {
        playButton = (TPSettingCheckBox) findViewById(R.id.tab_bar_play_iv);
        titleBar = (TitleBar) findViewById(R.id.playback_cloud_storage_title_bar);
        flowLayout = findViewById(R.id.playback_cloud_storage_flow_layout);
        flowSizeText = (TextView) findViewById(R.id.playback_cloud_storage_flow_size_tv);
        flowSizeText.setShadowLayer(2.0F, getResources().getDimension(R.dimen.text_shadow_x_offset),
                getResources().getDimension(R.dimen.text_shadow_y_offset),
                getResources().getColor(R.color.black_54));
        IpcUtils.updateFlowText(flowSizeText, this, windowController.getDataReceivedSpeed(), windowController.getDataReceived());
        mStartTimeTv = (TextView) findViewById(R.id.playback_cloud_storage_start_time_tv);
        mEndTimeTv = (TextView) findViewById(R.id.playback_cloud_storage_end_time_tv);
        mSeekBar = (SeekBar) findViewById(R.id.playback_cloud_storage_seek_bar);
        mSeekBar.setOnSeekBarChangeListener(this);
        mSeekBar.setMax(100);
        updateProgressFromTime(playbackTime * 1000L);
        updateTimeLabels(playbackTime * 1000L);

        // Date picker
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentByTag(PlaybackBaseActivity.DATE_PICKER_TAG) != null) {
            transaction.remove(fragmentManager.findFragmentByTag(PlaybackBaseActivity.DATE_PICKER_TAG));
        }
        TPDatePickerDialog.DatePickerBuilder builder = new TPDatePickerDialog.DatePickerBuilder();
        builder.setDateSelectListener(this);
        builder.setMonthScrollListener(this);
        builder.setDayMessageHandler(dayMessageHandler);
        datePicker = builder.build();
        // Month argument 0 is January, so the earliest selectable date is 1 January 2000.
        datePicker.setMinDate(getCalendar(2000, 0, 1));
        Calendar calendar = IpcUtils.getChinaCalendar();
        // The latest selectable date comes from latestTime, the intent's extra_latest_time, which
        // defaults to now.
        calendar.setTimeInMillis(latestTime);
        datePicker.setMaxDate(calendar);
        // GMT+8 matches the China calendar used for every day comparison in this class.
        datePicker.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        datePicker.setSelectedDate(mCalendar);
        transaction.add(R.id.playback_cloud_date_pick_container, datePicker, PlaybackBaseActivity.DATE_PICKER_TAG);
        transaction.commitAllowingStateLoss();
        dateShaderView = findViewById(R.id.playback_cloud_date_pick_shader);
        datePickContainer = findViewById(R.id.playback_cloud_date_pick_container);
        ViewUtils.setClickListener(this, new View[]{dateShaderView});

        snapshotPicture = (ImageView) findViewById(R.id.snapshot_picture_iv);
        ViewUtils.setClickListener(this, new View[]{snapshotPicture});
        speedButton = (ImageView) findViewById(R.id.tab_bar_speed_iv);
        mCheckBoxPlay = (TPSettingCheckBox) findViewById(R.id.tab_bar_seek_back_iv);
        soundButton = (TPSettingCheckBox) findViewById(R.id.tab_bar_sound_iv);
        fishButton = (ImageView) findViewById(R.id.playback_cloud_storage_fish_iv);
        fishText = (TextView) findViewById(R.id.playback_cloud_storage_fish_tv);
        fishLayout = (ViewGroup) findViewById(R.id.playback_cloud_storage_fish_button);
        if (isLandscape()) {
            recordButton = (TPSettingCheckBox) findViewById(R.id.feature_controller_record_iv_land);
            snapshotButton = (ImageView) findViewById(R.id.feature_controller_snapshot_iv_land);
            landFeatureBar = findViewById(R.id.playback_cloud_storage_feature_bar_land);
        } else {
            recordButton = (TPSettingCheckBox) findViewById(R.id.tab_bar_record_iv);
            snapshotButton = (ImageView) findViewById(R.id.tab_bar_snapshot_iv);
            orientationButton = (ImageView) findViewById(R.id.playback_cloud_storage_orientation_iv);
            fishText.setShadowLayer(2.0F, getResources().getDimension(R.dimen.text_shadow_x_offset),
                    getResources().getDimension(R.dimen.text_shadow_y_offset),
                    getResources().getColor(R.color.black_54));
        }

        // Speed list
        speedLayout = findViewById(R.id.playback_cloud_storage_speed_layout);
        ViewUtils.setClickListener(this, new View[]{speedLayout});
        speedRecycler = (RecyclerView) findViewById(R.id.playback_cloud_storage_speed_recycle_view);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        if (!isLandscape()) {
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        speedRecycler.setLayoutManager(manager);
        speedRecycler.setAdapter(speedAdapter);

        videoPager = (VideoPager) findViewById(R.id.playback_cloud_storage_video_pager);
        setupPager(1, 1, 1);
        if (isLandscape()) {
            downloadIcon = (ImageView) findViewById(R.id.feature_controller_download_iv_land);
            deleteIcon = (ImageView) findViewById(R.id.feature_controller_delete_iv_land);
            downloadIcon.setImageDrawable(DeviceUtils.createSelector(getResources().getDrawable(R.drawable.message_save_nor),
                    getResources().getDrawable(R.drawable.message_save_dis),
                    getResources().getDrawable(R.drawable.message_save_nor),
                    getResources().getDrawable(R.drawable.message_save_dis)));
            deleteIcon.setImageDrawable(DeviceUtils.createSelector(getResources().getDrawable(R.drawable.album_delete_dark_nor),
                    getResources().getDrawable(R.drawable.album_delete_dark_dis),
                    getResources().getDrawable(R.drawable.album_delete_dark_nor),
                    getResources().getDrawable(R.drawable.album_delete_dark_dis)));
            ViewUtils.setVisibility(canShowDeleteButton() ? View.VISIBLE : View.GONE, new View[]{deleteIcon});
        } else {
            titleBarContainer = (LinearLayout) findViewById(R.id.playback_cloud_storage_title_bar_container);
            tabSwitchLayout = (RelativeLayout) findViewById(R.id.cloud_storage_tab_switch_layout);
            tabSwitchDivider = findViewById(R.id.cloud_storage_tab_switch_layout_bottom_divider);
            // The second call overrides the first; only canShowTabSwitch() decides the final
            // visibility.
            ViewUtils.setVisibility(autoPlay ? View.GONE : View.VISIBLE, new View[]{tabSwitchLayout});
            ViewUtils.setVisibility(canShowTabSwitch() ? View.VISIBLE : View.GONE, new View[]{tabSwitchLayout});
        }
        // Playback controls start disabled until a player status enables them through
        // updateFeatureViews.
        ViewUtils.setEnabled(false, new View[]{playButton, mCheckBoxPlay, soundButton, recordButton, snapshotButton, fishLayout});
        ViewUtils.setClickListener(this, new View[]{recordButton, speedButton, snapshotButton, mCheckBoxPlay, soundButton, orientationButton, playButton, fishLayout});
        ViewUtils.setClickListener(this, new View[]{downloadIcon, deleteIcon});
        setupListView();
        refreshPlaybackEvent();
        // Auto-play starts from initView only when no configuration change is in progress. Posted
        // so it runs after the list and layout are built.
        if (!configChanging) {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    if (autoPlay) {
                        CloudStorageEvent event = CloudStorageManager.getInstance().findEvent(playbackTimestamp, false);
                        // If no listed event matches playbackTimestamp, a placeholder event with
                        // zero duration starts at that time.
                        CloudStorageEvent eventToPlay = event == null
                                ? new CloudStorageEvent(playbackTimestamp, 0, 0, 0L) : event;
                        playRecord(eventToPlay);
                    }
                }
            });
            configChanging = false;
        }
        addViewsToList(isLandscape(), new View[]{findViewById(R.id.playback_cloud_storage_bottom_bar), landFeatureBar, flowLayout});
        onFishModeChanged(optionMode);
        scheduleHideTopViews();
        fishTabLayout = (VideoFishEyeLayout) findViewById(R.id.playback_list_fish_eye_layout);
        if (!isLandscape()) {
            ViewUtils.setClickListener(this, new View[]{fishTabLayout});
        }
        refreshFishEyeViews();
    }

    @Override
    public void onClick(View v) {
        int selectedIndex = getSelectedWindowIndex();
        switch (v.getId()) {
            case R.id.record_list_entrance_tv:
                PlaybackListLandscapeDialog dialog = PlaybackListLandscapeDialog.newInstance(cloudDeviceId, channelId, mCalendar.getTimeInMillis());
                dialog.show(getSupportFragmentManager(), PlaybackListLandscapeDialog.TAG);
                updateBottomTabs(false);
                requestDayEvents();
                break;

            // Bottom tab
            case R.id.former_day_iv:
                // One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000. Stepping by a fixed
                // amount assumes days without a DST shift, and GMT+8 has none.
                long angle = 24 * 60 * 60 * 1000;
                mCalendar.setTimeInMillis(mCalendar.getTimeInMillis() - angle);
                updateDateDisplay();

                //Unable to be operated until the data has arrived
                updateBottomTabs(false);
                updateNextDayButton();
                requestDayEvents();
                break;
            case R.id.next_day_iv:
                // Mirrors the previous-day step. The button's enabled state (updateNextDayButton)
                // limits how far forward this can go.
                mCalendar.setTimeInMillis(mCalendar.getTimeInMillis() + 24 * 60 * 60 * 1000);
                updateDateDisplay();

                updateBottomTabs(false);
                updateNextDayButton();
                requestDayEvents();
                break;

            //Download
            case R.id.bottom_tab_download_iv:
            case R.id.feature_controller_download_iv_land:
                dismissLandscapeDialog();

                PlaybackListFilesOperationActivity.start(
                        PlaybackListBaseActivity.this,
                        1,
                        cloudDeviceId,
                        deviceId,
                        channelId,
                        mCalendar.getTimeInMillis(),
                        playbackTimestamp, listType);
                break;

            //Delete
            case R.id.bottom_tab_delete_iv:
            case R.id.feature_controller_delete_iv_land:
                dismissLandscapeDialog();

                PlaybackListFilesOperationActivity.start(
                        PlaybackListBaseActivity.this
                        , 2
                        , cloudDeviceId
                        , deviceId
                        , channelId
                        , mCalendar.getTimeInMillis()
                        , playbackTimestamp
                        , listType);
                break;

            //Show DatePicker
            case R.id.current_date_tv:
            case R.id.playback_cloud_date_pick_shader:
                showDatePicker();
                break;

            //Cloud services
            case R.id.remind_bar_renew_btn:
                CloudServiceActivity.startToPay(this, deviceId, channelId);
                break;
            case R.id.remind_bar_close_iv:
                findViewById(R.id.cloud_storage_service_remind_bar).setVisibility(View.GONE);
                // remindBarClosed keeps the bar hidden on later updateRemindBar calls. Padding
                // drops to 44 dp in player mode, or 0 without it.
                remindBarClosed = true;
                //Grid padding changes based on the visibility of "Cloud service" banner and tab bar
                if (getListFragment() != null) {
                    if (autoPlay) {
                        getListFragment().setGridPadding(DeviceUtils.dpToPx(44, this));
                    } else {
                        getListFragment().setGridPadding(DeviceUtils.dpToPx(0, this));
                    }
                }
                break;

            // Album
            case R.id.snapshot_picture_iv:
                AlbumActivity.start(this);
                break;
            case R.id.download_status_bar:
                if (isLandscape()) {
                    // Opens the album on tab 1 while downloads are running, otherwise tab 0. In
                    // portrait the check-out button handles this instead.
                    AlbumActivity.startWithTab(this, downloading ? 1 : 0);
                }
                break;
            case R.id.download_status_check_out_btn:
                AlbumActivity.startWithTab(this, downloading ? 1 : 0);
                break;

            // Playback operation
            case R.id.playback_cloud_storage_fish_button:
                onFishModeChanged(6);
                break;
            case R.id.tab_bar_seek_back_iv:
                // Steps back 10 s but never before the start of the current event. At 1005 with
                // rangeStart 1000, the result is 1000.
                playbackTime -= 10;
                playbackTime = Math.max(playbackTime, rangeStart);
                mOperationListener.seekTo(selectedIndex, playbackTime);
                // playbackTime is in seconds, and the progress and label helpers expect
                // milliseconds.
                updateProgressFromTime(playbackTime * 1000);
                updateTimeLabels(playbackTime * 1000);
                break;
            case R.id.tab_bar_play_iv:
                mOperationListener.togglePlay(selectedIndex);
                break;
            case R.id.tab_bar_sound_iv:
                mOperationListener.setAudioEnabled(selectedIndex);
                break;
            case R.id.feature_controller_record_iv_land:
            case R.id.tab_bar_record_iv:
                mOperationListener.startRecording(selectedIndex);
                break;
            case R.id.feature_controller_snapshot_iv_land:
            case R.id.tab_bar_snapshot_iv:
                mOperationListener.takeSnapshot(selectedIndex);
                break;
            case R.id.playback_cloud_storage_orientation_iv:
                mOperationListener.toggleOrientation();
                break;

            case R.id.playback_cloud_storage_speed_layout:
                onFishModeChanged(0);
                break;
            case R.id.title_bar_left_back_iv:
                // In landscape, back first returns to portrait rather than leaving the screen.
                if (isLandscape()) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    onBackPressed();
                }
                break;
            case R.id.title_bar_right_iv:
                enterNonCloudMode();
                updateRecordSelection(null, false);
                playbackTimestamp = 0;
                break;
            case R.id.tab_bar_speed_iv:
                // Tapping speed toggles the speed panel: it closes whatever is open, then opens
                // panel 3 unless it was already showing.
                if (optionMode != 3) {
                    onFishModeChanged(0);
                    onFishModeChanged(3);
                    break;
                }
                onFishModeChanged(0);
                break;
        }
        // Only these controls restart the auto-hide timer for the top views.
        switch (v.getId()) {
            case R.id.tab_bar_play_iv:
            case R.id.tab_bar_record_iv:
            case R.id.tab_bar_snapshot_iv:
            case R.id.feature_controller_snapshot_iv_land:
            case R.id.feature_controller_record_iv_land:
                scheduleHideTopViews();
        }
    }

    public void hideTabBar() {
        recordHintShown = false;
        if (isLandscape()) {
            return;
        }
        animateViews(1f, 300, View.VISIBLE,
                findViewById(R.id.tab_bar_above_record_list_container),
                findViewById(R.id.tab_bar_below_record_list_container)
        );
        slideTabBar(false);
    }

    /**
     * The scroll is tracked only once per hide/show cycle and only for a logged-in user;
     * hideTabBar resets the flag.
     */
    public void showTabBar() {
        // Track the vertical scroll only once
        if (!recordHintShown && AccountServiceHolder.getInstance().isLoggedIn()) {
            DataRecordUtils.trackNamedActivityEvent(getString(R.string.operands_scroll_list), getString(R.string.action_scroll_vertical), AccountServiceHolder.getInstance().getUsername(), this, new HashMap<String, String>());
            recordHintShown = true;
        }
        if (isLandscape()) {
            return;
        }
        animateViews(0f, 300, View.GONE,
                findViewById(R.id.tab_bar_above_record_list_container),
                findViewById(R.id.tab_bar_below_record_list_container)
        );
        slideTabBar(true);
    }

    /**
     * Leaves player mode in portrait. The player is released and autoPlay cleared before the
     * animation, and firstPlay is set again so the next playRecord does not clear an already
     * released window.
     */
    protected void enterNonCloudMode() {
        releasePlayer();
        clearForeground();
        firstPlay = true;
        autoPlay = false;
        if (getListFragment() != null) {
            // Without the player only the remind bar can sit over the grid: 44 dp if it is
            // visible, otherwise 0.
            int gridTopOffset = findViewById(R.id.cloud_storage_service_remind_bar).getVisibility() == View.VISIBLE
                    ? DeviceUtils.dpToPx(44, this) : DeviceUtils.dpToPx(0, this);
            getListFragment().setGridPadding(gridTopOffset);
        }
        orientationHelper.disable();
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1f, 1f, 0f);
        scaleAnimation.setDuration(300);
        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                findViewById(R.id.playback_cloud_storage_video_pager).setVisibility(View.VISIBLE);
                setTabBarsVisible(false);
                // INVISIBLE, not GONE, so the container keeps its space while the list moves up
                // under the transition.
                titleBarContainer.setVisibility(View.INVISIBLE);

                ChangeBounds transition = new ChangeBounds();
                transition.setDuration(300);

                TransitionManager.beginDelayedTransition((ViewGroup) getWindow().getDecorView(), transition);
                updateListLayout(false);

                updateTitleBar(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ViewUtils.setVisibility(View.VISIBLE, new View[]{titleBarContainer, tabSwitchDivider});
                // The pager is hidden only after the collapse animation has finished.
                findViewById(R.id.playback_cloud_storage_video_pager).setVisibility(View.GONE);
                ViewUtils.setVisibility(canShowTabSwitch() ? View.VISIBLE : View.GONE, new View[]{tabSwitchLayout});
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        videoPager.startAnimation(scaleAnimation);
    }

    public void setCalendarTime(long time) {
        mCalendar.setTimeInMillis(time);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Set before super, which may rebuild the views through initView, so the auto-play block
        // there is skipped during rotation.
        configChanging = true;
        super.onConfigurationChanged(newConfig);


        updateImmersive(isLandscape());
        addViewsToList(isLandscape(),
                new View[]{windowController.isDeviceSupportFisheye(getSelectedWindowIndex()) ? fishLayout : null});
    }

    @Override
    protected void onDestroy() {
        // Windows are released and the playback type reset before super.onDestroy. Callbacks are
        // removed before the handler is cleared, so the hide task cannot run after destroy.
        mOperationListener.stop(new int[]{getSelectedWindowIndex()});
        windowController.setPlaybackType(0);
        super.onDestroy();
        handler.removeCallbacks(hideDownloadBarTask);
        hideDownloadBarTask = null;
        handler = null;

        if (inquireTask != null) {
            inquireTask.cancelAll();
        }
        CloudStorageManager.getInstance().release();
    }

    @Override
    protected void onResume() {
        refreshPlayer();
        super.onResume();
        if (needPositionHint) {
            needPositionHint = false;
            showToast(getString(R.string.cloud_storage_position_to_date_with_events_hint));
        }
        loadData();
    }

    /**
     * Any running day query is cancelled first, so only the latest selected day's result reaches
     * refreshRecordList.
     */
    public void requestDayEvents() {
        if (inquireTask != null) {
            inquireTask.cancelAll();
        }
        // The day is keyed by its start in GMT+8, matching the date picker's time zone and the
        // other GMT+8 day comparisons in this class.
        long dayStartOfChinaTimezone = DeviceUtils.toGmt8DayCalendar(mCalendar.getTimeInMillis()).getTimeInMillis();
        //Query the day range
        RequestChain chain = new RequestChain();
        chain.addAppRequest();
        chain.setCallback(new EventCallback() {

            @Override
            public void onTaskIdReceived(int requestID) {
                // The request ID arriving means the query is in flight, so the list shows its
                // loading state.
                startPlayback();
            }

            @Override
            public void onSuccess(BaseEvent event) {
                resetPlaybackState();
                refreshRecordList();
            }

            @Override
            public void onFailure(BaseEvent event) {
                // Even on failure the list is rebuilt from the manager's cached groups, so the
                // tabs and footer match whatever data is there.
                pausePlayback();
                showToast(event.errorMsg);
                refreshRecordList();
            }
        });
        chain.dispatchTaskId(CloudStorageManager.getInstance().requestVideoListByDay(dayStartOfChinaTimezone));
        inquireTask = chain;
    }

    protected abstract void loadData();

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = e.getX();
                touchLastX = e.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                touchLastX = e.getX();
                break;
            case MotionEvent.ACTION_UP:
                touchLastX = e.getX();
                // A horizontal swipe longer than 25 dp on the list counts as a day switch gesture
                // for tracking only. Returning false leaves the touch to the list.
                if (Math.abs(touchLastX - touchDownX) > DeviceUtils.dpToPx(25, this)) {
                    if (AccountServiceHolder.getInstance().isLoggedIn()) {
                        DataRecordUtils.trackNamedActivityEvent(getString(R.string.operands_switch_day), getString(R.string.action_scroll_horizontal), AccountServiceHolder.getInstance().getUsername(), this, new HashMap<String, String>());
                    }
                }
                break;
        }
        return false;
    }

    @Override
    protected void loadThumbnail(String uri) {
        String result;
        pendingThumbUri = uri;
        result = DeviceStorageServiceHolder.getInstance().getCachedVideoThumb(uri);
        // A non-empty cached path is shown at once. Otherwise the thumbnail is loaded, and on
        // success the cache is read again using the latest requested URI, not this call's.
        if (!result.equals("")) {
            showSnapshotThumb(true, result);
        } else {
            RequestChain chain = new RequestChain();
            chain.addAppEventRequest();
            chain.setCallback(new EventCallback() {
                @Override
                public void onSuccess(BaseEvent event) {
                    String thumb = DeviceStorageServiceHolder.getInstance().getCachedVideoThumb(pendingThumbUri);
                    showSnapshotThumb(true, thumb);
                }

                @Override
                public void onTaskIdReceived(int requestID) {
                }

                @Override
                public void onFailure(BaseEvent event) {
                    showToast(event.errorMsg);
                }
            });

            chain.dispatchTaskId(DeviceStorageServiceHolder.getInstance().loadThumb(uri));
        }
    }

    public String getDeviceType() {
        int deviceType = DeviceStorageServiceHolder.getInstance().getDeviceBeanByCloudId(cloudDeviceId, 0).getType();
        // Type 0 maps to "ipc" and every other type to "nvr".
        return deviceType == 0 ? "ipc" : "nvr";
    }

    @Override
    protected DeviceBean getCurrentDeviceBean() {
        return CloudStorageManager.getInstance().getDevice();
    }

    public abstract void refreshPlayer();

    /**
     * month is 0-based as in java.util.Calendar. The query covers the first to the last day of
     * that month, sent as yyyyMMdd strings in GMT+8.
     */
    private void queryMonthRecords(int year, int month) {
        mStartCalendar.set(year, month, 1);
        mEndCalendar.set(year, month, mStartCalendar.getActualMaximum(Calendar.DATE));
        RequestChain chain = new RequestChain();
        chain.addAppRequest();
        chain.setCallback(new EventCallback() {
            @Override
            public void onTaskIdReceived(int requestId) {

            }

            @Override
            public void onSuccess(BaseEvent event) {
                // When the month's dates arrive, the picker is redrawn so getDayMessageType can mark the
                // days that have records.
                datePicker.refreshDayMessages();
                Logger.logDebug(TAG, "### mInquireDateRequestID: ok");
            }

            @Override
            public void onFailure(BaseEvent event) {
                Logger.logDebug(TAG, "### mInquireDateRequestID, fail: " + event.param1);
            }
        });
        chain.dispatchTaskId(
                CloudStorageManager.getInstance().requestDateList(
                        formatDate(mStartCalendar.getTime()),
                        formatDate(mEndCalendar.getTime())));
    }

    private void refreshRecordsForTime(long timeStamp) {
        if (isLandscape()) {
            if (getLandscapeDialog() != null) {
                getLandscapeDialog().setCurrentTime(timeStamp);
            }
        } else {
            if (getListFragment() != null) {
                getListFragment().setCurrentTime(timeStamp);
            }
        }
    }

    /**
     * The third spec is checked when attackCount is 1. Mute is checked when scale is 0, and that
     * value is also remembered in soundMuted for the next event switch.
     */
    @Override
    public void onWindowPlaying(int attackCount, int scale) {
        updateFeatureViews(
                new FeatureSpec(true, true),
                new FeatureSpec(true),
                new FeatureSpec(true, attackCount == 1),
                new FeatureSpec(true),
                new FeatureSpec(null == speedAdapter || speedAdapter.isNormalSpeedSelected(), scale == 0),
                new FeatureSpec(true),
                new FeatureSpec(true)
        );
        soundMuted = scale == 0;
    }

    @Override
    public void onPlayerStatus(int windowIndex, IPCAppBaseConstants.PlayerAllStatus status) {
        // playTime is compared with rangeEnd, which is in seconds, so it is treated as seconds
        // here as well.
        long currentTimestamp = status.playTime;
        // Once playback passes the end of the current event, the next event after
        // playbackTimestamp is chained with passPlay=true. The method then returns without
        // updating progress for the stale time. If there is no next event, playback is toggled off
        // instead.
        if (currentTimestamp > rangeEnd) {
            // Continue with the next event when the current one has finished
            CloudStorageEvent model = CloudStorageManager.getInstance().findEvent(playbackTimestamp, true);
            if (model != null) {
                playbackTimestamp = model.getStartTimeStamp();
                if (!isCloudSupported()) {
                    // Outside cloud mode, the player is moved explicitly to the next event's
                    // start, converted from milliseconds to seconds.
                    mOperationListener.seekTo(getSelectedWindowIndex(), playbackTimestamp / 1000L);
                }
                playEvent(model, true);
                refreshPlaybackEvent();
                return;
            } else {
                togglePlay(getSelectedWindowIndex());
            }
        }
        // Reports older than the last accepted time are ignored, so the seek bar never moves
        // backwards from a late status update.
        if (currentTimestamp < playbackTime) {
            return;
        }
        playbackTime = currentTimestamp;
        // Keep the displayed time within the playback range
        currentTimestamp = currentTimestamp < rangeStart ? rangeStart : currentTimestamp;
        currentTimestamp = currentTimestamp > rangeEnd ? rangeEnd : currentTimestamp;
        // While the user drags the seek bar, labels and progress are left alone so the drag is not
        // overwritten.
        if (!mIsTracking) {
            updateTimeLabels(currentTimestamp * 1000);
            updateProgressFromTime(currentTimestamp * 1000);
        }
    }

    /**
     * Starts an event from the list. On every call after the first, the cloud window is cleared
     * before the new event is loaded. The first call only drops the firstPlay flag, because there
     * is nothing to clear yet.
     */
    public void playRecord(CloudStorageEvent model) {
        Logger.logDebug(TAG, "playRecord:" + model.getStartTimeStamp() + ", firstPlay:" + firstPlay);
        if (!firstPlay) {
            if (isCloudSupported()) {
                clearForeground();
            }
        } else {
            firstPlay = false;
        }
        playbackTimestamp = model.getStartTimeStamp();
        // In portrait, if the player is hidden (non-cloud mode), the list is expanded first. This
        // also sets needSeek before playEvent runs.
        if (!isLandscape()) {
            if (videoPager.getVisibility() == View.GONE) {
                expandRecordList();
            }
        }
        playEvent(model, false);
        onWindowStateChanged();
        // The fisheye button joins the hideable view list only when the selected window's device
        // supports fisheye.
        addViewsToList(isLandscape(),
                new View[]{windowController.isDeviceSupportFisheye(getSelectedWindowIndex()) ? fishLayout : null});
    }

    /**
     * Loads one event into the player and sets the playback range in seconds. Timestamps arrive in
     * milliseconds and are divided by 1000, so a start of 1,000,000 ms with a duration of 30,500
     * ms gives rangeStart 1000 and rangeEnd 1030. When passPlay is true only the range and labels
     * change and no player command is sent; the caller uses this to chain to the next event.
     */
    public void playEvent(CloudStorageEvent model, boolean passPlay) {
        rangeStart = model.getStartTimeStamp() / 1000;
        // Each part is divided by 1000 separately, so partial seconds of the duration are dropped:
        // 30,999 ms adds 30 s, not 31.
        rangeEnd = model.getStartTimeStamp() / 1000 + model.getDuration() / 1000;

        // seekOffset is in seconds and is added once here. It is cleared at the end of this
        // method, so a later event starts at its own beginning.
        playbackTime = rangeStart + seekOffset;
        if (!passPlay) {
            if (isCloudSupported()) {
                // The cloud path first clears the foreground window, then rewrites the window
                // config at the event start in milliseconds (plus seekOffset scaled to ms),
                // restores the current speed, and only then brings the window back to the
                // foreground.
                windowController.setForeground(new int[0], false, -1L);
                windowController.updateSingleWindowConfig(
                        1, listType, deviceIds, channelIds, new int[]{0},
                        model.getStartTimeStamp() + seekOffset * 1000, 0, shareInfoId,
                        false
                );
                // 34: set playback speed
                windowController.doOperation(new int[]{
                        getSelectedWindowIndex()}, 34, currentScale.getNumerator(), currentScale.getDenominator(), 0L);
                windowController.setForeground(getVisibleWindowIndexes(), false, -1L);
                // soundMuted is refreshed from the mute state reported to onWindowPlaying. The
                // reset player is toggled once so the muted state carries over to the new event.
                if (soundMuted) {
                    mOperationListener.setAudioEnabled(getSelectedWindowIndex());
                }
            } else {
                // needSeek is set when a day's first event is auto-played or the list is expanded.
                // Only then is the window fully reconfigured. Otherwise an ordinary seek to
                // playbackTime, in seconds, is enough.
                if (needSeek) {
                    //Update window config first
                    windowController.updateSingleWindowConfig(
                            1, listType, deviceIds, channelIds, new int[]{0},
                            playbackTime, 0, shareInfoId, false);

                    // The record date is updated after the window config and before the window
                    // returns to the foreground with the target time.
                    updateRecordDate();

                    windowController.setForeground(getVisibleWindowIndexes(), false, playbackTime);

                    // 4: seek to the playback time
                    windowController.doOperation(new int[]{
                            getSelectedWindowIndex()}, 4, -1, -1, playbackTime);

                    if (soundMuted) {
                        mOperationListener.setAudioEnabled(getSelectedWindowIndex());
                    }

                    // Cleared so that later events on the same day take the cheaper seekTo
                    // path.
                    needSeek = false;
                } else {
                    mOperationListener.seekTo(getSelectedWindowIndex(), playbackTime);
                }
                windowController.doOperation(new int[]{
                        getSelectedWindowIndex()}, 34, currentScale.getNumerator(), currentScale.getDenominator(), 0L);
            }
        }
        // Consumed by this call; see the comment on playbackTime above.
        seekOffset = 0;
        updateProgressFromTime(playbackTime * 1000);
        updateTimeLabels(playbackTime * 1000);
    }

    private void updateFeatureViews(FeatureSpec pause, FeatureSpec snapshot, FeatureSpec motionRecord, FeatureSpec seekBack, FeatureSpec mute, FeatureSpec fish, FeatureSpec speed) {
        int fishMode = getFishEyeMode(getSelectedWindowIndex());
        if (isLandscape()) {
            IpcUtils.setImageViewResources(seekBack.enable,
                    new int[]{R.drawable.tabbar_back10second_dark_dis},
                    new int[]{R.drawable.selector_tabbar_seek_dark},
                    new View[]{mCheckBoxPlay});

            IpcUtils.setCheckBoxViews(mute.enable, mute.checked,
                    new int[]{mute.checked ? R.drawable.tabbar_mute_dark_dis : R.drawable.tabbar_sound_dark_dis},
                    new int[]{R.drawable.selector_tabbar_sound_dark},
                    new int[]{R.drawable.selector_tabbar_mute_dark},
                    soundButton);

            IpcUtils.setCheckBoxViews(pause.enable, pause.checked,
                    new int[]{pause.checked ? R.drawable.tabbar_pause_dark_dis : R.drawable.tabbar_play_dark_dis},
                    new int[]{R.drawable.selector_tabbar_play_dark},
                    new int[]{R.drawable.selector_tabbar_pause_dark},
                    playButton);

            IpcUtils.setImageViewResources(snapshot.enable,
                    new int[]{R.drawable.feature_controller_snapshot_dark_dis},
                    new int[]{R.drawable.selector_feature_controller_snapshot_dark},
                    new View[]{snapshotButton});

            IpcUtils.setCheckBoxViews(motionRecord.enable, motionRecord.checked,
                    new int[]{R.drawable.feature_controller_record_dark_dis},
                    new int[]{R.drawable.selector_feature_controller_record_dark},
                    new int[]{R.drawable.feature_controller_recording_dark},
                    recordButton);

            IpcUtils.setImageViewResources(fish.enable,
                    new int[]{getFishTitleIconRes(fishMode, false)},
                    new int[]{getFishTitleIconRes(fishMode, true)},
                    new View[]{fishButton});

        } else {
            IpcUtils.setImageViewResources(seekBack.enable,
                    new int[]{R.drawable.tabbar_back10second_dark_dis},
                    new int[]{R.drawable.selector_tabbar_seek_dark},
                    new View[]{mCheckBoxPlay});

            IpcUtils.setCheckBoxViews(pause.enable, pause.checked,
                    new int[]{pause.checked ? R.drawable.tabbar_pause_light_dis : R.drawable.tabbar_play_light_dis},
                    new int[]{R.drawable.selector_tabbar_play_light},
                    new int[]{R.drawable.selector_tabbar_pause_light},
                    playButton);

            IpcUtils.setCheckBoxViews(mute.enable, mute.checked,
                    new int[]{mute.checked ? R.drawable.tabbar_mute_light_dis : R.drawable.tabbar_sound_light_dis},
                    new int[]{R.drawable.selector_tabbar_sound_light},
                    new int[]{R.drawable.selector_tabbar_mute_light},
                    soundButton);

            IpcUtils.setImageViewResources(snapshot.enable,
                    new int[]{R.drawable.tabbar_snapshot_light_dis},
                    new int[]{R.drawable.selector_playback_snapshot_light},
                    new View[]{snapshotButton});

            IpcUtils.setCheckBoxViews(motionRecord.enable, motionRecord.checked,
                    new int[]{R.drawable.tabbar_record_light_dis},
                    new int[]{R.drawable.selector_playback_record_light},
                    new int[]{R.drawable.feature_controller_recording_dark},
                    recordButton);


            IpcUtils.setImageViewResources(fish.enable,
                    new int[]{getFishTitleIconRes(fishMode, false)},
                    new int[]{getFishTitleIconRes(fishMode, true)},
                    new View[]{fishButton});
        }
        if (null != speedAdapter) {
            IpcUtils.setImageViewResources(speed.enable,
                    new int[]{speedAdapter.getSpeedIconRes(false, DeviceUtils.isLandscape(this))},
                    new int[]{speedAdapter.getSpeedIconRes(true, DeviceUtils.isLandscape(this))},
                    new View[]{speedButton});
        }
        fishText.setText(getFishModeName(fishMode));
        fishText.setTextColor(getResources().getColor(fish.enable ? R.color.white : R.color.light_gray_1_60));
        fishLayout.setEnabled(fish.enable);
    }

    /**
     * Fades each non-null view to endAlpha. VISIBLE is applied when the animation starts and GONE
     * when it ends, so a view never disappears before its fade-out. Other visibility values leave
     * visibility unchanged.
     */
    public void animateViews(float endAlpha, int duration, int
            visibility, final View... views) {
        for (final View view : views) {
            if (view != null) {
                // Stops any running view animation before the new property animation.
                view.clearAnimation();
                view.animate().alpha(endAlpha).setDuration(duration)
                        .setListener(new Animator.AnimatorListener() {
                                         @Override
                                         public void onAnimationStart(Animator animation) {
                                             if (visibility == View.VISIBLE) {
                                                 ViewUtils.setVisibility(View.VISIBLE, new View[]{view});
                                             }
                                         }

                                         @Override
                                         public void onAnimationEnd(Animator animation) {
                                             if (visibility == View.GONE) {
                                                 ViewUtils.setVisibility(View.GONE, new View[]{view});
                                             }
                                         }

                                         @Override
                                         public void onAnimationCancel(Animator animation) {

                                         }

                                         @Override
                                         public void onAnimationRepeat(Animator animation) {

                                         }
                                     }
                        ).start();
            }
        }
    }

    private Handler handler = new Handler();
    /**
     * Runs only if the bar is still visible. It then clears downloadBarShown so that a rebuilt
     * layout does not show the bar again.
     */
    private Runnable hideDownloadBarTask = new Runnable() {
        @Override
        public void run() {
            if (findViewById(R.id.download_status_bar).getVisibility() == View.VISIBLE) {
                findViewById(R.id.download_status_bar).setVisibility(View.GONE);
                downloadBarShown = false;
                if (!isLandscape() && getListFragment() != null) {
                    getListFragment().addFooterView(DeviceUtils.dpToPx(88, PlaybackListBaseActivity.this));
                }
            }
        }
    };

    private AbstractDayMessageHandler dayMessageHandler = new AbstractDayMessageHandler() {
        @Override
        public int getDayMessageType(int year, int month, int day) {
            Calendar calendar = PlaybackListBaseActivity.this.getCalendar(year, month, day);
            // Days with cloud records are marked
            return CloudStorageManager.getInstance().hasItemOnDate(PlaybackListBaseActivity.this.formatDate(calendar.getTime())) ? 2 : 1;
        }

        @Override
        protected int getHighlightColor() {
            return PlaybackListBaseActivity.this.getResources().getColor(R.color.theme_highlight_on_bright_bg);
        }

        @Override
        protected int getNormalColor() {
            return 0;
        }
    };

    /**
     * Shows the download bar for 5 s. A pending hide is removed before a new one is posted, so
     * repeated calls keep the bar up for 5 s after the last call.
     */
    private void showDownloadStatus(boolean state, int count) {
        downloading = state;
        downloadCount = count;

        // Ensure the task to be scheduled finally.
        // Requires to remove all tasks before posting it again and again.
        if (findViewById(R.id.download_status_bar).getVisibility() == View.VISIBLE) {
            handler.removeCallbacks(hideDownloadBarTask);
        }
        handler.postDelayed(hideDownloadBarTask, 5000L);
        downloadBarShown = true;
        findViewById(R.id.download_status_bar).setVisibility(View.VISIBLE);

        ImageView iv = (ImageView) findViewById(R.id.download_status_iv);
        TextView tv = (TextView) findViewById(R.id.download_status_tv);
        if (state) {
            iv.setImageDrawable(getResources().getDrawable(R.drawable.message_save_nor));
            tv.setText(String.format(getString(R.string.cloud_storage_download_status_bar_downloading_format), count));
        } else {
            iv.setImageDrawable(getResources().getDrawable(R.drawable.cloud_storage_download_status_success));
            tv.setText(String.format(getString(R.string.cloud_storage_download_status_bar_downloaded_format), count));
        }
        if (!isLandscape()) {
            if (getListFragment() != null) {
                // While the bar is shown, the portrait footer grows to 132 dp (3 × 44). The hide
                // task sets it back to 88 dp.
                getListFragment().addFooterView(DeviceUtils.dpToPx(44 * 3, this));
            }
        }
    }


    //region ====== Date utils ==============================================================
    private Calendar getEndOfMonth(long mTimeStamp) {
        //Date GMT +8
        Calendar endOfMonth = IpcUtils.getChinaCalendar();
        endOfMonth.setTimeInMillis(mTimeStamp);
        endOfMonth.set(Calendar.DATE, endOfMonth.getActualMaximum(Calendar.DATE));
        return endOfMonth;

    }

    private String formatDate(Date date) {
        return IpcUtils.createChinaDateFormat("yyyyMMdd").format(date);
    }
    //endregion

    @Override
    public void readArguments(Bundle savedInstanceState) {
        // Sets up the window controller and ids before loadData. The speed options run from 1/4 to
        // 32/1 in fractional steps, and the default is 1/1.
        fishTabs = new TabViewStyler[6];
        currentTabMode = -1;
        windowController = CloudStorageManager.getInstance().getPlaybackWindowController();
        windowController.setWindowControllerListener(this);
        deviceId = deviceIds[0];
        channelId = channelIds[0];
        updateWindowConfig();
        cloudDeviceId = DeviceStorageServiceHolder.getInstance().getDeviceBean(deviceId, listType).getCloudDeviceID();
        loadData();
        // The intent extras give auto-play, the selected date and the latest date. Date values
        // default to now on the China calendar.
        autoPlay = getIntent().getBooleanExtra("extra_is_auto_play", false);
        long calendarTime = getIntent().getLongExtra("extra_current_time", IpcUtils.getChinaCalendar().getTimeInMillis());
        mCalendar.setTimeInMillis(calendarTime);
        latestTime = getIntent().getLongExtra("extra_latest_time", IpcUtils.getChinaCalendar().getTimeInMillis());
        needPositionHint = false;
        recordGroups = CloudStorageManager.getInstance().getRecordGroups(mCalendar.getTimeInMillis());

        onPlaybackRefresh();

        if (autoPlay) {
            playbackTimestamp = mCalendar.getTimeInMillis();
        } else {
            playbackTimestamp = 0;
            // A hint is queued for onResume only when the list opens without auto-play on a day
            // other than today (GMT+8).
            if (DeviceUtils.toGmt8DayCalendar(calendarTime).getTimeInMillis() != DeviceUtils.toGmt8DayCalendar(IpcUtils.getChinaCalendar().getTimeInMillis()).getTimeInMillis()) {
                needPositionHint = true;
            }
        }
        pendingAction = 0;
        // Playback speed config
        ArrayList<PlaybackScaleBean> list = new ArrayList<>();
        list.add(new PlaybackScaleBean(1, 4));
        list.add(new PlaybackScaleBean(1, 2));
        list.add(new PlaybackScaleBean(1, 1));
        list.add(new PlaybackScaleBean(2, 1));
        list.add(new PlaybackScaleBean(4, 1));
        list.add(new PlaybackScaleBean(8, 1));
        list.add(new PlaybackScaleBean(16, 1));
        list.add(new PlaybackScaleBean(32, 1));
        currentScale = new PlaybackScaleBean(1, 1);
        speedAdapter = new PlaybackSpeedAdapter(this, list);
        speedAdapter.setLayoutMode(1);
        speedAdapter.setOnSpeedClickListener(this);
        // When restoring from saved state, the list type is not pushed to the storage holder
        // again.
        if (savedInstanceState != null) {
            return;
        }
        //Set list type
        DeviceStorageServiceHolder.getInstance().setListType(listType);
    }

    @Override
    protected boolean isImmersiveMode() {
        return true;
    }

    @Override
    public void onDateSet(TPDatePickerDialog dialog, int year, int month, int day) {
        // Only a different date is written, so the time of day in mCalendar is kept.
        if (mCalendar.get(Calendar.YEAR) != year || mCalendar.get(Calendar.MONTH) != month || mCalendar.get(Calendar.DATE) != day) {
            mCalendar.set(year, month, day);
        }
        updateFeatureViewsTime(false);
        if (isLandscape()) {
            // In landscape the day list is a dialog, opened here if it is not already showing.
            if (getLandscapeDialog() == null) {
                PlaybackListLandscapeDialog landscapeDialog = PlaybackListLandscapeDialog.newInstance(cloudDeviceId, channelId, mCalendar.getTimeInMillis());
                landscapeDialog.show(getSupportFragmentManager(), PlaybackListLandscapeDialog.TAG);
            }
        }
        if (isLandscape()) {
            if (getLandscapeDialog() != null) {
                getLandscapeDialog().updateDateText(mCalendar.getTimeInMillis());
            }
        } else {
            updateDateDisplay();
        }
        updateBottomTabs(false);
        requestDayEvents();
    }

    @Override
    public void onScrollStop(int year, int month) {
        Log.v(TAG, "onScrollStop # year = " + year + "; month = " + month);
        queryMonthRecords(year, month);
    }
}
