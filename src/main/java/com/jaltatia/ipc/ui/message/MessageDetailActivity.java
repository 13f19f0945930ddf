package com.jaltatia.ipc.ui.message;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.device.DeviceUtils;
import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CallRecordBean;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanForMessageSelect;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.bean.PlaybackEventBean;
import com.jaltatia.ipc.bean.PushMsgBean;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.OrientationHelper;
import com.jaltatia.ipc.common.ProgressButton;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.common.VideoPager;
import androidx.viewpager.widget.ViewPager;
import com.jaltatia.ipc.ui.common.BaseCustomLayoutDialog;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.ui.common.DialogBindListener;
import com.jaltatia.ipc.ui.common.DialogViewHolder;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.playback.PlaybackActivity;
import com.jaltatia.ipc.ui.playback.playbacklist.CloudStoragePlaybackActivity;
import com.jaltatia.ipc.ui.preview.PreviewActivity;
import com.jaltatia.ipc.util.DualThreadExecutor;
import com.jaltatia.ipc.util.IpcUtils;
import com.jaltatia.ipc.util.TimeFormatUtils;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MessageDetailActivity extends MessageBaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener,
        TipsDialog.ButtonClickListener, SeekBar.OnSeekBarChangeListener, MessageDetailVideoFragment.PlaybackListener,
        MessageDetailBaseFragment.MessageDetailCallback {

    /**
     * Static, so it is shared by every instance. initData resets it to false on each launch. It is
     * set true before forcing landscape and false on back or on a page change.
     */
    public static boolean isFullScreen = false;

    public static final String TAG = MessageDetailActivity.class.getSimpleName();

    /**
     * State for the play checkbox. The single-argument constructor leaves it unchecked (the play
     * image).
     */
    class PlayState {
        boolean enabled = false;
        boolean checked = false;

        public PlayState(boolean enabled, boolean checked) {
            this.enabled = enabled;
            this.checked = checked;
        }

        public PlayState(boolean enabled) {
            this.enabled = enabled;
        }
    }

    /**
     * A cached local image for the current item. imageType stays 0 for call records because only
     * the path is filled in.
     */
    class ImageSource {
        String imagePath;
        int imageType;
    }

    private int detectionType;
    /**
     * Maps a mark-as-read request id to the pager position it was issued for. onSelectResult uses
     * it to unselect that position.
     */
    private SparseIntArray pendingPositions;
    private Context context;

    IPCAppEvent.AppEventHandler appEventHandler;
    IPCAppEvent.AlbumEventHandler albumEventHandler;

    private OrientationHelper orientationHelper;

    private CallRecordBean callRecord;


    // Views -------------

    private TextView titleTv;
    private ImageView backIv;

    private View parentContainer;

    private ImageView gotoSettingIv;

    private View gotoPlaybackPreviewLayout;

    private TextView msgTypeTv;
    private TextView dateTv;
    private TextView subTitleTv;
    private TextView deviceNameTv;
    private ImageView msgTypeIv;
    private ImageView orientationIv;
    private View gotoPlaybackView;
    private TextView gotoPlaybackTv;

    private View msgTextLayout;

    private View operationBar;
    private View titleLayout;

    private View gotoPreviewView;

    private VideoPager pager;

    private FragmentStatePagerAdapter pagerAdapter;

    /**
     * Bottom bar
     */
    private ImageView saveIv;
    private ImageView deleteIv;
    private TipsDialog deleteDialog;
    private TPSettingCheckBox playIv;
    private SeekBar seekBar;
    private TextView startTimeTv;
    private TextView endTimeTv;
    private TextView flowSizeTv;
    private View flowLayout;

    private ProgressButton downloadProgress;
    private CustomLayoutDialog downloadDialog;

    private View videoBottomBar;

    // -------------

    // Data ----------------

    private long downloadedSize;
    // Filter conditions
    private int[] filterTypes;
    private int[] filterSubTypes;

    /**
     * Weak references keyed by pager position, filled in getItem and cleared in destroyItem. A
     * lookup can therefore miss, or return null after garbage collection, even while the key is
     * present.
     */
    private SparseArray<WeakReference<MessageDetailBaseFragment>> fragmentMap;

    private MessageBean message;
    private DeviceBeanForMessageSelect device;

    private boolean cloudStorageStatus;

    // Request ids
    private int deleteRequestId;
    private int saveRequestId;
    private int inquireRequestId;
    private int downloadRequestId;

    private int detectionRequestId;
    /**
     * Integer.MIN_VALUE means no cloud event-list request is pending. The goto-playback click
     * ignores taps only while it holds a positive id.
     */
    private int cloudRequestId;

    // -------------

    protected long playProgress = -1;
    protected long seekProgress = -1;

    private int position = 0;

    /**
     * Set by the new-message broadcast. The refresh is deferred until page 0 is shown, and
     * pendingRefreshCount counts how many broadcasts arrived in the meantime.
     */
    private boolean refreshTag = false;
    private int pendingRefreshCount = 0;

    // Support for call records
    private int messageSource = 0; // Default is from messages

    private boolean supportPlayback;

    public boolean isFullScreenState() {
        return isLandscape();
    }

    // Lifecycle callbacks -----------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Event listeners are registered before initData. This lets requests issued there, such as
        // the mark-as-read in selectMessage, have their results delivered.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_message_detail);

        appContext = IPCApplication.instance.getAppContext();
        initEventHandlers();
        appContext.registerEventListener(appEventHandler);
        appContext.registerEventListener(albumEventHandler);

        initData();

        initViews();

        // false marks a first build, so initPager also applies the orientation rule for the
        // starting message.
        initPager(false);
    }

    @Override
    protected void onDestroy() {
        // The deselect-all call runs on the secondary executor, off the main thread. device is
        // captured from the activity fields, so it must still be set when the task runs.
        DualThreadExecutor.getInstance().executeOnSecondary(new Runnable() {
            @Override
            public void run() {
                appContext.msgDeselectAll(device.getDeviceID(), device.getChannelID());
            }
        });
        appContext.unregisterEventListener(appEventHandler);
        appContext.unregisterEventListener(albumEventHandler);
        orientationHelper.disable();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1603 the image fragment reloads its image, but only if the current page is
        // an image fragment (view type 1).
        if (requestCode == 1603 && fragmentMap.indexOfKey(position) >= 0
                && getFragment(position).getViewType() == 1) {
            ((MessageDetailImageFragment) getFragment(position)).loadMessageImage();
        }
    }

    private void initData() {
        // Reset because the static flag can survive from an earlier instance.
        isFullScreen = false;
        // No cloud request is pending at start.
        cloudRequestId = Integer.MIN_VALUE;
        context = this;
        downloadedSize = 0;
        pendingPositions = new SparseIntArray();
        // Defaults to 0, the message mode, when the extra is absent.
        messageSource = getIntent().getIntExtra("message_type", 0);
        device = (DeviceBeanForMessageSelect)getIntent().getExtras().get("message_device_info");
        // The device bean is assumed to exist here; a null bean throws on the next line.
        DeviceBean deviceBean = appContext.devGetDeviceBeanById(device.getDeviceIDLong(), 0, device.getChannelID());
        supportPlayback = deviceBean.isSupportPlayback();
        cloudStorageStatus = getIntent().getExtras().getBoolean("message_cloud_storage_status", false);
        if (messageSource == 1) {
            // Only one of callRecord or message is filled in, depending on messageSource. Code
            // must branch on messageSource before it dereferences either one.
            callRecord = (CallRecordBean) getIntent().getExtras().get("message_call_record");
        } else {
            message = (MessageBean)getIntent().getExtras().get("message_event_info");
        }

        position = getIntent().getExtras().getInt("message_position_in_viewpager");
        // Issues the mark-as-read for the opening item before the pager exists. selectMessage only
        // reads fields already set above.
        selectMessage(position);

        filterTypes = getIntent().getExtras().getIntArray("message_filter_type");
        filterSubTypes = getIntent().getExtras().getIntArray("message_filter_subtype");

        fragmentMap = new SparseArray<>();
        orientationHelper = new OrientationHelper(this);
        // Sensor-driven rotation starts off. updateOrientation turns it on only for video
        // messages.
        orientationHelper.disable();
        pagerAdapter = new MessageDetailPagerAdapter(getSupportFragmentManager());
    }

    private void initEventHandlers() {
        appEventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                // Results are routed by comparing the event id with each stored request id. The
                // first match wins, so ids that are reset to 0 never match a live event.
                if (deleteRequestId == event.id) {
                    onDeleteResult(event);
                } else if (saveRequestId == event.id) {
                    onSaveResult(event);
                } else if (pendingPositions.indexOfKey(event.id) >= 0) {
                    onSelectResult(event);
                } else if (downloadRequestId == event.id) {
                    onDownloadProgress(event);
                } else if (detectionRequestId == event.id) {
                    onDetectionResult(event);
                } else if (cloudRequestId == event.id) {
                    dismissLoading();
                    // Cleared before the result is handled so a new tap can start another request.
                    cloudRequestId = Integer.MIN_VALUE;
                    if (event.param0 == 0) {
                        openCloudStoragePlayback();
                    } else {
                        showToast(appContext.getErrorMessage(event.param1));
                    }
                }
            }
        };
        albumEventHandler = new IPCAppEvent.AlbumEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AlbumEvent event) {
                if (inquireRequestId == event.id) {
                    onDownloadVideoResult(event);
                }
            }
        };
        // This broadcast handler is created inline and not stored in any field.
        new IPCAppEvent.AppBroadcastEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppBroadcastEvent event) {
                if (messageSource == 0
                        && 8 == event.param0
                        && device.getGroupID() == event.param1) {
                    refreshTag = true;
                    pendingRefreshCount++;
                    // Refresh when on the first page
                    if (position == 0) {
                        refreshMessages();
                    }
                }
            }
        };
    }

    private void initViews() {
        titleTv = (TextView) findViewById(R.id.message_detail_title_tv);
        backIv = (ImageView) findViewById(R.id.message_detail_back_iv);
        backIv.setOnClickListener(this);

        // These views exist only in the portrait layout. In landscape these fields keep whatever
        // value they had before, which may be views from an earlier layout or null.
        if (!isLandscape()) {
            parentContainer = findViewById(R.id.message_detail_parent_container);
            gotoSettingIv = (ImageView) findViewById(R.id.message_detail_msg_goto_setting_iv);
            if (!"fast".equalsIgnoreCase(getString(R.string.brand_type_tplink))) {
                gotoSettingIv.setImageResource(R.drawable.selector_msg_next_page_mf);
            }
            gotoSettingIv.setOnClickListener(this);

            gotoPlaybackPreviewLayout = findViewById(R.id.message_detail_goto_playback_preview_layout);

            msgTypeTv = (TextView) findViewById(R.id.message_detail_msg_type_tv);
            dateTv = (TextView) findViewById(R.id.message_detail_msg_date_tv);
            subTitleTv = (TextView) findViewById(R.id.message_detail_msg_sub_title_tv);
            deviceNameTv = (TextView) findViewById(R.id.message_detail_device_name_tv);
            msgTypeIv = (ImageView) findViewById(R.id.message_detail_msg_type_iv);
            orientationIv = (ImageView) findViewById(R.id.message_detail_video_orientation_iv);
            orientationIv.setOnClickListener(this);
            gotoPlaybackView = findViewById(R.id.message_detail_goto_playback);
            gotoPlaybackTv = (TextView) findViewById(R.id.message_detail_goto_playback_tv);
            gotoPlaybackView.setOnClickListener(this);
            msgTextLayout = findViewById(R.id.message_detail_msg_text_layout);
        }

        // Bottom Bar
        operationBar = findViewById(R.id.message_detail_operation_bar);
        titleLayout = findViewById(R.id.message_detail_title);
        gotoPreviewView = findViewById(R.id.message_detail_goto_preview);
        gotoPreviewView.setOnClickListener(this);
        saveIv = (ImageView) findViewById(R.id.message_detail_save_iv);
        deleteIv = (ImageView) findViewById(R.id.message_detail_delete_iv);
        saveIv.setOnClickListener(this);
        deleteIv.setOnClickListener(this);
        // Built once. onButtonClickListener dismisses this instance, but showDeleteDialog shows a
        // newly built dialog each time.
        if (deleteDialog == null) {
            deleteDialog = TipsDialog.newInstance(getResources().getString(R.string.message_detail_delete_from_device),
                    "", true, true)
                    .setButton(1, getString(R.string.common_cancel))
                    .setButton(2, getString(R.string.common_delete)).setButtonClickListener(this);
        }

        // bottom layout for render
        videoBottomBar = findViewById(R.id.message_detail_video_bottom_bar);
        playIv = (TPSettingCheckBox) findViewById(R.id.message_detail_video_play_iv);

        if (isLandscape()) {
            playIv.setStateImages(R.drawable.selector_tabbar_play_dark, R.drawable.selector_tabbar_pause_dark, 0);
        } else {
            playIv.setStateImages(R.drawable.selector_tabbar_play_light, R.drawable.selector_tabbar_pause_light, 0);
        }

        flowLayout = findViewById(R.id.message_detail_video_flow_layout);
        flowSizeTv = (TextView) findViewById(R.id.message_detail_video_flow_size_tv);

        startTimeTv = (TextView) findViewById(R.id.message_detail_video_start_time_tv);
        endTimeTv = (TextView) findViewById(R.id.message_detail_video_end_time_tv);

        seekBar = (SeekBar) findViewById(R.id.message_detail_video_seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
        // A range of 0 to 100 maps onto the fixed 15-second clip. See onProgressChanged and
        // setSeekBarProgress.
        seekBar.setMax(100);

        // playIv is clicked through ViewUtils instead of a direct setOnClickListener call.
        ViewUtils.setOnClickListener(this, playIv);

        titleTv.setText(getResources().getString(R.string.message_detail));
    }

    /**
     * Opens cloud playback at the event. The event list must already be cached by the
     * cloudStorageReqGetEventListOneDay request that triggers this method.
     */
    private void openCloudStoragePlayback(){
        VideoConfigureBean videoConfigureBean = new VideoConfigureBean();
        videoConfigureBean.setSupportSwitchWindowNum(false);
        videoConfigureBean.setSupportSetting(false);
        videoConfigureBean.setSupportShare(false);
        videoConfigureBean.setLockInSinglePage(true);

        long time = messageSource == 1 ? callRecord.getTimeStamp() : message.getDevTime();
        // Starts 5 seconds before the event. For example, a time of 1,000,000 ms becomes 995,000
        // ms.
        time -= 5 * 1000;
        long startTs;
        long offset = 0;

        // The day window is built from a GMT+8 day calendar, not from the phone's time zone.
        Calendar calendar = DeviceUtils.toGmt8DayCalendar(time);
        List<CloudStorageEvent> events = appContext.cloudStorageGetEventListByTime(
                device.getDeviceID(), (device.getChannelID() < 0 ? 0 : device.getChannelID()), calendar.getTimeInMillis(), DeviceUtils.getDayEndMillis(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
        if (events != null && !events.isEmpty()) {
            // Sorts newest first so that index 0 below is the latest event of the day.
            Collections.sort(events, new Comparator<CloudStorageEvent>() {
                @Override
                public int compare(CloudStorageEvent o1, CloudStorageEvent o2) {
                    return (int) (o2.getStartTimeStamp() - o1.getStartTimeStamp());
                }
            });
            for (CloudStorageEvent event : events) {
                // If the target time falls inside an event, playback starts at that event's start.
                // offset holds the seconds into the event; for example, a time 12,500 ms after the
                // start gives an offset of 12.
                if (time >= event.getStartTimeStamp() && time <= (event.getStartTimeStamp() + event.getDuration())) {
                    offset = (time - event.getStartTimeStamp()) / 1000;
                    time = event.getStartTimeStamp();
                    break;
                }
            }
            // The timeline anchor is the newest event start. With no events it is the current
            // time, and the offset stays 0.
            startTs = events.get(0).getStartTimeStamp();
        } else {
            startTs = IpcUtils.getCurrentCalendar().getTimeInMillis();
        }

        CloudStoragePlaybackActivity.launch(this, new long[] {device.getDeviceIDLong()},
                new int[] {device.getChannelID()}, startTs, time, offset, 0, true, true, videoConfigureBean);
    }

    /**
     * Each pending broadcast moves the shown item one index further. For example, with 2 pending
     * refreshes, index 0 becomes 2 so the same message stays in view after the snapshot.
     */
    private void refreshMessages() {
        position += pendingRefreshCount;
        appContext.msgSnapshot(device.getDeviceID(), device.getChannelID());
        // getItemPosition returns POSITION_NONE, so every page is rebuilt against the new
        // snapshot.
        pagerAdapter.notifyDataSetChanged();
        pager.setCurrentItem(position, true);
        refreshTag = false;
        pendingRefreshCount = 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Captured before setContentView, because initViews replaces playIv and seekBar with fresh
        // views.
        long progress = playProgress;

        boolean isPlaying = playIv.isChecked();

        setContentView(R.layout.activity_message_detail);
        initViews();

        // isLandscape() reads the new orientation from the configuration, so initPager and the
        // bottom bar below use it.
        // true means a rebuild: the existing pager is moved into the new layout, not created
        // again.
        initPager(true);

        playIv.setChecked(isPlaying);
        setSeekBarProgress(progress);
        MessageDetailBaseFragment fragment = getFragment(position);
        if (fragment != null) {
            // isFullScreen tells the fragment which way to go. When the flag is true the fragment
            // exits, and when it is false the fragment enters.
            if (isFullScreen) {
                fragment.exitFullScreen();
            } else {
                fragment.enterFullScreen();
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // back
		if (id == R.id.message_detail_back_iv) {
            // In landscape, back returns to portrait instead of closing the screen.
            if (isLandscape()) {
                isFullScreen = false;
                MessageDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                MessageDetailBaseFragment fragment = getFragment(position);
                if (fragment != null) {
                    if (fragment instanceof MessageDetailVideoFragment) {
                        ((MessageDetailVideoFragment) fragment).resetControlsTimer(false);
                    }
                    fragment.setVideoRotation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                finish();
            }
		} else if (id == R.id.message_detail_msg_goto_setting_iv) {
            // Sub type 20 opens device setting page 23 directly, with no detection-info request
            // first.
            if (message.getMessageSubType()[0] == 20) {
                DeviceSettingModifyActivity.startModify(this, device.getDeviceIDLong(),
                        0, 23, device.getChannelID());
                return;
            }

            // A positive id means the request was queued, and onDetectionResult opens settings
            // when it completes. A non-positive id is passed on as an error code.
            detectionRequestId = appContext.devReqGetDetectionInfos(detectionType, device.getDeviceIDLong(), 0, device.getChannelID());
            if (detectionRequestId > 0) {
                showLoading("");
            } else {
                showToast(appContext.getErrorMessage(detectionRequestId));
            }
        } else if (id == R.id.message_detail_goto_playback) {
            boolean supportCloudStorage;
            long time;
            if (messageSource == 1) {
                supportCloudStorage = callRecord.isSupportCloudStorage();
                time = callRecord.getTimeStamp();
            } else {
                supportCloudStorage = message.supportCloudStorage;
                time = message.getDevTime();
            }
            if (supportCloudStorage) {
                // A cloud request is still pending, so repeated taps are ignored.
                if (cloudRequestId > 0) {
                    return;
                }
                Calendar calendar = DeviceUtils.toGmt8DayCalendar(time);
                cloudRequestId = appContext.cloudStorageReqGetEventListOneDay(
                        device.getDeviceID(),
                        (device.getChannelID() < 0 ? 0 : device.getChannelID()),
                        calendar.getTimeInMillis(),
                        DeviceUtils.getDayEndMillis(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
                if (cloudRequestId > 0) {
                    showLoading("");
                } else {
                    showToast(appContext.getErrorMessage(cloudRequestId));
                }
            } else {
                VideoConfigureBean videoConfigureBean = new VideoConfigureBean();
                videoConfigureBean.setSupportSwitchWindowNum(false);
                videoConfigureBean.setSupportSetting(false);
                videoConfigureBean.setLockInSinglePage(true);
                videoConfigureBean.setSupportShare(false);
                videoConfigureBean.setPlayHistory(true);

                VideoConfigureBean realVideoConfigure =new VideoConfigureBean();

                // Playback starts 5 seconds before the event, given in seconds. For example,
                // 1,000,000 ms becomes 995. A channel of -1 is passed as 0.
                PlaybackActivity.startPlayback(this,new long[] {device.getDeviceIDLong()}, new int[] {device.getChannelID() == -1 ? 0 : device.getChannelID()},(time - 5 * 1000) / 1000, 0, true,videoConfigureBean, realVideoConfigure, false, device.isSupportFishEye());
            }
        } else if (id == R.id.message_detail_goto_preview) {
            VideoConfigureBean videoConfigureBean = new VideoConfigureBean();
            videoConfigureBean.setSupportSwitchWindowNum(false);
            videoConfigureBean.setSupportSetting(false);
            videoConfigureBean.setSupportShare(false);
            videoConfigureBean.setLockInSinglePage(true);
            videoConfigureBean.setUpdateDatabase(false);
            PreviewActivity.startPreview(this, new long[]{ device.getDeviceIDLong() }, new int[]{ device.getChannelID() }, 0, 0, videoConfigureBean);
        } else if (id == R.id.message_detail_video_orientation_iv) {
            isFullScreen = true;
            // The orientation is forced first. With a notch the video rotation is not set here.
            MessageDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            MessageDetailBaseFragment fragment = getFragment(position);
            if (fragment instanceof MessageDetailVideoFragment) {
                ((MessageDetailVideoFragment) fragment).resetControlsTimer(true);
            }
            if (fragment != null && !DeviceUtils.hasNotch(this)) {
                fragment.setVideoRotation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (id == R.id.message_detail_save_iv) {
            if (messageSource == 1) {
                saveImageToAlbum();
            } else {
                // For video messages, save downloads the 15-second clip instead of saving an
                // image.
                if (message.getMessageType() == 1
                        && IpcUtils.containsValue(message.getMessageSubType(), 20)) {
                    seekVideoToEventTime();
                } else {
                    saveImageToAlbum();
                }
            }
        } else if (id == R.id.message_detail_delete_iv) {
            showDeleteDialog(position);
        } else if (id == R.id.message_detail_video_play_iv) {
            if (fragmentMap.indexOfKey(position) >= 0
                    && getFragment(position).getViewType() == 2) {
                ((MessageDetailVideoFragment) getFragment(position)).togglePlayback();
            }
        }
    }

    private void showDeleteDialog(final int position){
        // Builds a new dialog on each call. deleteDialog is used only to check visibility.
        if (!deleteDialog.isVisible()) {
            TipsDialog.newInstance(getResources().getString(R.string.message_detail_delete_from_device), "", true,
                    true)
                    .setButton(1, getResources().getString(R.string.common_cancel))
                    .setButtonText(2, getResources().getString(R.string.common_delete), R.color.red)
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int buttonId, TipsDialog dialog) {
                            switch (buttonId) {
                                case 1:
                                    dialog.dismiss();
                                    break;
                                case 2:
                                    PropertyValuesHolder alphaOut = PropertyValuesHolder.ofFloat(View.ALPHA, 1f, 0f);
                                    PropertyValuesHolder xOut = PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0f);
                                    PropertyValuesHolder yOut = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0f);
                                    // Animates the current page out. The delete itself starts in
                                    // deleteAnimListener when the animation ends. This assumes the
                                    // current fragment is still referenced.
                                    ObjectAnimator animOut = ObjectAnimator.ofPropertyValuesHolder(getFragment(MessageDetailActivity.this.position).getView(), alphaOut, xOut, yOut);
                                    animOut.addListener(deleteAnimListener);
                                    animOut.start();
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    }).show(getSupportFragmentManager(), TAG);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Maps bar units (0 to 100) to seconds (0 to 15), truncating. For example, 50 becomes
            // 7.
            playProgress = (int) ((float) progress / seekBar.getMax() * 15f);
            updateSeekTimeLabels(playProgress);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Only a video page (view type 2) takes the seek, and the position is the last dragged
        // value.
        if (fragmentMap.indexOfKey(position) >= 0
                && getFragment(position).getViewType() == 2) {
            ((MessageDetailVideoFragment) getFragment(position)).seekTo(playProgress);
        }
    }

    // Event handlers -----------------

    @Override
    public void onButtonClickListener(int btnType, TipsDialog dialog) {
        // Listener for deleteDialog. Any button just dismisses it.
        deleteDialog.dismiss();
    }

    private Animator.AnimatorListener deleteAnimListener = new Animator.AnimatorListener() {
        @Override public void onAnimationStart(Animator animation) {}
        @Override public void onAnimationRepeat(Animator animation) {}

        @Override
        public void onAnimationEnd(Animator animation) {
            if (messageSource == 1) {
                // A call record is deleted by its timestamp. A channel of -1 is passed as 0.
                deleteRequestId = appContext.cloudReqDeleteRingHistoryList(device.getDeviceID(), device.getChannelID() == -1 ? 0 : device.getChannelID(), 1, new long[]{callRecord.getTimeStamp()});
            } else {
                // Deleting a message is a two-step operation: select the current index, then
                // delete everything selected.
                appContext.msgSetSelect(device.getDeviceID(), position, 1, device.getChannelID()); // Mark current message for deletion
                deleteRequestId = appContext.msgReqDeleteSelectedMessages(device.getDeviceID(), device.getChannelID()); // Delete marked messages
            }
            // Request ids greater than 0 mean success. Anything else is an error code passed to
            // getErrorMessage.
            if (deleteRequestId > 0) {
                showLoading(getResources().getString(R.string.message_detail_deleting));
            } else {
                showToast(appContext.getErrorMessage(deleteRequestId));
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }
    };

    /**
     * Marks a message read only when it is unread, and only in message mode. The position stays
     * selected until onSelectResult clears it.
     */
    private void selectMessage(int position) {
        // This checks the message field, which may belong to a different index than position until
        // showMessageAt reloads it.
        if (messageSource == 0 && !message.isRead()) {
            appContext.msgSetSelect(device.getDeviceID(), position, 1, device.getChannelID());
            int requestId = appContext.msgReqMarkSelectedMessages(device.getDeviceID(), true, device.getChannelID());
            if (requestId > 0) {
                pendingPositions.put(requestId, position);
            }
        }
    }

    private void showCallRecordAt(int position) {
        // position must lie within the cached ring history list.
        callRecord = appContext.cloudGetRingHistoryList().get(position);

        titleTv.setText(getResources().getString(R.string.door_bell_call_record_detail));
        msgTypeTv.setText(getString(R.string.door_bell_call_record_call_detail));
        msgTypeIv.setImageResource(R.drawable.phone);
        dateTv.setText(TimeFormatUtils.formatDate(callRecord.getTimeStamp()) + " "
                + TimeFormatUtils.formatTime(callRecord.getTimeStamp()));
        deviceNameTv.setVisibility(View.GONE);
    }

    private void showMessageAt(int position) {
        if (messageSource == 1) {
            showCallRecordAt(position);
            return;
        }

        // Reloads the message field from the snapshot, so later code that uses message sees this
        // index.
        message = appContext.msgGetMessageAtIndex(position);
        StringBuilder subTitleBuilder = new StringBuilder();
        int length = message.getMessageSubType().length;
        // The settings shortcut is offered only for a single sub type that is not type 2, and not
        // type 1 with sub type 19.
        if (message.getMessageType() != 2
                && (message.getMessageType() != 1 || message.getMessageSubType()[0] != 19)
                && length == 1) {
            updateDetectionType(message.getMessageType(), message.getMessageSubType()[0]);
        } else {
            gotoSettingIv.setVisibility(View.GONE);
        }
        for (int i = 0; i < length; ++i) {
            int subType = message.getMessageSubType()[i];
            // Sub type 20 adds no text. If it is the last entry, the separator already added after
            // the previous entry is removed.
            if (message.getMessageType() == 1 && subType == 20) {
                if (i == message.getMessageSubType().length - 1
                        && subTitleBuilder.lastIndexOf("、") != -1) {
                    subTitleBuilder.deleteCharAt(subTitleBuilder.lastIndexOf("、"));
                }
                continue;
            }
            subTitleBuilder.append(IpcUtils.getMessageTypeText(message.getMessageType(), subType, this, false)); // Long msg text
            // The separator goes between entries only, never after the last one.
            if (i < message.getMessageSubType().length - 1) {
                subTitleBuilder.append("、");
            }
        }

        titleTv.setText(getResources().getString(R.string.message_detail));

        if (!isLandscape()) {

            if (message.getMessageType() == 1
                    && IpcUtils.containsValue(message.getMessageSubType(), 20)) {
                msgTypeTv.setText(getString(R.string.message_type_leave_video_message));
                gotoSettingIv.setVisibility(View.VISIBLE);
                if (subTitleBuilder.length() > 0) {
                    subTitleTv.setVisibility(View.VISIBLE);
                    subTitleTv.setText(getString(R.string.message_detail_type_sub_title) + subTitleBuilder.toString());
                }
            } else {
                if (message.getMessageType() == 1
                        && IpcUtils.containsValue(message.getMessageSubType(), 17)) {
                    // For face detection, an empty comment or the stranger label both show the
                    // stranger text.
                    subTitleBuilder.append(" ").append(getString(R.string.message_type_face_detect_comment,
                            TextUtils.isEmpty(message.getFaceComment()) || TextUtils.equals(message.getFaceComment(), IPCApplication.instance.getString(R.string.visitor_stranger))
                                ? getString(R.string.message_type_stranger) : message.getFaceComment()));
                } else if (message.getMessageType() == 1
                        && IpcUtils.containsValue(message.getMessageSubType(), 24)) {
                    subTitleBuilder.append(IpcUtils.joinVisitorNames(message.mVisitorComment));
                }
                msgTypeTv.setText(subTitleBuilder.toString());
                subTitleTv.setVisibility(View.GONE);
            }
            dateTv.setText(TimeFormatUtils.formatDate(message.getTime()) + " " + TimeFormatUtils.formatTime(message.getTime()));

            String deviceAlias = device.getAlias();
            if (device.getChannelID() != -1) {
                // Channels are shown as 1-based. For example, channel 0 is labelled with the
                // channel prefix and 1.
                deviceAlias = getResources().getString(R.string.message_default_channel_alias) + (device.getChannelID() + 1) + getResources().getString(R.string.message_device_separator) + deviceAlias;
            }
            deviceNameTv.setText(deviceAlias);

            DeviceBean deviceBean = appContext.devGetDeviceBeanById(device.getDeviceIDLong(), 0, device.getChannelID());
            int deviceType = 2;
            // deviceType 2 is used for any single channel. Whole-device messages pick 4, 3 or 5 by
            // kind, and keep 2 otherwise.
            if (device.getChannelID() == -1) { // All channel
                if (deviceBean.isCameraDisplay()) {
                    deviceType = 4;
                } else if (deviceBean.isNVR()) {
                    deviceType = 3;
                } else if (deviceBean.isSolarController()) {
                    deviceType = 5;
                }
            }
            msgTypeIv.setImageResource(IpcUtils.getMessageIconResBySubType(message.getMessageType(), message.getMessageSubType(), deviceType));
        }
    }

    /**
     * Maps a type-1 message sub type to the detection type sent to settings. An unlisted sub type
     * hides the shortcut and stores -1, which updateBottomButtons also checks. Other message types
     * leave both unchanged.
     */
    private void updateDetectionType(int msgType, int subType) {
        if (msgType == 1) {
            gotoSettingIv.setVisibility(View.VISIBLE);
            switch (subType) {
                case 2:
                    detectionType = 0;
                    break;
                case 3:
                    detectionType = 1;
                    break;
                case 4:
                    detectionType = 4;
                    break;
                case 5:
                    detectionType = 2;
                    break;
                case 6:
                    detectionType = 5;
                    break;
                case 7:
                    detectionType = 6;
                    break;
                case 8:
                    detectionType = 7;
                    break;
                case 9:
                    detectionType = 8;
                    break;
                case 10:
                    detectionType = 9;
                    break;
                case 11:
                    detectionType = 10;
                    break;
                case 12:
                    detectionType = 11;
                    break;
                case 13:
                    detectionType = 12;
                    break;
                case 14:
                    detectionType = 16;
                    break;
                case 15:
                    detectionType = 14;
                    break;
                case 16:
                    detectionType = 15;
                    break;
                case 17:
                    detectionType = 17;
                    break;
                case 21:
                    detectionType = 3;
                    break;
                case 22:
                    detectionType = 18;
                    break;
                case 23:
                    detectionType = 13;
                    break;
                case 25:
                    detectionType = 19;
                    break;
                default:
                    gotoSettingIv.setVisibility(View.GONE);
                    detectionType = -1;
                    break;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Logger.debug(TAG, "onPageSelected: position = " + position + "; originPos = " + this.position);
        // The old position is kept so the previous page can be paused after this.position moves.
        int clPosition = this.position;
        this.position = position;
        // A deferred new-message refresh runs here. It shifts position and replaces the normal
        // per-page update.
        if (position == 0 && refreshTag == true) {
            Logger.debug(TAG, "run position == 0 && mRefreshTag == true");
            refreshMessages();
        } else {
            showMessageAt(position);
            selectMessage(position);
            if (fragmentMap.indexOfKey(clPosition) >= 0) {
                if (position != clPosition) {
                    // Stops playback on the page being left, if it is still referenced.
                    getFragment(clPosition).setPlaybackState(false);
                }
            } else {
                Logger.error(TAG, "onPageSelected::mFragmentMap不存在上一个Fragment的引用!");
            }
            if (fragmentMap.indexOfKey(position) >= 0) {
                if (position != clPosition) {
                    MessageDetailBaseFragment fragment = getFragment(position);
                    fragment.setPlaybackState(true);
                    // If full screen was requested on another page, the flag is cleared and this
                    // page is told to enter full screen.
                    if (fragment.isReady() && isFullScreen) {
                        isFullScreen = false;
                        fragment.enterFullScreen();
                    }
                    if (messageSource == 1) {
                        ViewUtils.setVisibility(View.GONE, videoBottomBar, flowLayout);
                        // Call records are always portrait, with no video bar.
                        MessageDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        orientationHelper.disable();
                    } else {
                        updateVideoBottomBar(getFragment(position).getMessageBean());
                        updateOrientation(getFragment(position).getMessageBean());
                    }
                }
            } else {
                Logger.error(TAG, "onPageSelected::mFragmentMap不存在当前Fragment的引用!");
            }

            // position now equals this.position, so the buttons refresh.
            updateBottomButtonFor(position);
        }
    }

    private void updateOrientation(MessageBean message) {
        // Only video messages may rotate with the sensor. Everything else is locked to portrait.
        if (message.getMessageType() == 1
                && IpcUtils.containsValue(message.getMessageSubType(), 20)) {
            MessageDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            orientationHelper.enable();
        } else {
            MessageDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            orientationHelper.disable();
        }
    }

    private void updateVideoBottomBar(MessageBean message) {
        if (message.getMessageType() == 1
                && IpcUtils.containsValue(message.getMessageSubType(), 20)
                && !isFullScreen) {
            ViewUtils.setVisibility(View.VISIBLE, videoBottomBar, flowLayout);
            // A new video page starts at 0 seconds, and both progress fields are reset.
            setSeekProgress(0);
        } else {
            ViewUtils.setVisibility(View.GONE, videoBottomBar, flowLayout);
        }
    }

    private void setSeekProgress(long progress) {
        seekProgress = progress;
        playProgress = seekProgress;
        setSeekBarProgress(playProgress);
        updateSeekTimeLabels(seekProgress);
    }

    private void setSeekBarProgress(long progress) {
        // The inverse of onProgressChanged. For example, 7 seconds gives (int)(7 / 15 * 100) = 46.
        seekBar.setProgress((int) (progress / 15f * 100f));
    }

    private void initPager(boolean isInit) {
        // The pager is created once and kept across configuration changes. After that it is only
        // moved from the old layout to the new one.
        if (pager == null) {
            pager = new VideoPager(this);
            // A generated id, because the fragment manager needs a view id for the pager's pages.
            pager.setId(IpcUtils.nextSequenceId());
            pager.setMeasureType(1);
            pager.setIInterceptTouchListener(new VideoPager.TouchInterceptListener() {
                @Override
                public boolean isTouchConsumed(MotionEvent ev) {
                    MessageDetailBaseFragment fragment = getFragment(position);
                    // In portrait, the pager handles the touch only when no fragment is tracked or
                    // the zoom is reset, so pinch and pan stay with the image.
                    return !isLandscape() && (fragment == null || fragment.isZoomReset());
                }

                @Override
                public boolean canScrollPrevious() {
                    MessageDetailBaseFragment fragment = getFragment(position);
                    return fragment == null || fragment.isZoomedIn();
                }

                @Override
                public boolean canScrollNext() {
                    MessageDetailBaseFragment fragment = getFragment(position);
                    return fragment == null || fragment.isZoomedOut();
                }
            });
            pagerAdapter = new MessageDetailPagerAdapter(getSupportFragmentManager());
            pager.setAdapter(pagerAdapter);
            pager.setCurrentItem(position);
            pager.setOnPageChangeListener(this);
        } else {
            ((ViewGroup) pager.getParent()).removeView(pager);
        }

        ((ViewGroup) findViewById(R.id.message_detail_container_layout)).addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

        // On a rebuild the requested orientation is left as it is, so the rotation just applied is
        // kept.
        if (!isInit) {
            if (messageSource == 1) {
                MessageDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                orientationHelper.disable();
            } else {
                updateOrientation(message);
            }
        }

        if (messageSource == 1) {
            ViewUtils.setVisibility(View.GONE, videoBottomBar, flowLayout);
        } else {
            updateVideoBottomBar(message);
        }
        updateBottomButtons();
        showMessageAt(position);
    }

    class MessageDetailPagerAdapter extends FragmentStatePagerAdapter {
        public MessageDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Builds a page on demand from the cached snapshot, and records it in fragmentMap under
         * its position.
         */
        @Override
        public Fragment getItem(int position) {
            MessageDetailBaseFragment fragment;
            if (messageSource == 1) {
                CallRecordBean callRecordBean = appContext.cloudGetRingHistoryList().get(position);
                fragment = MessageDetailImageFragment.newCallRecordInstance(device.getDeviceIDLong(), device.getDeviceID(),
                        device.getChannelID(), callRecordBean, position);
            } else {
                MessageBean message = appContext.msgGetMessageAtIndex(position);
                if (message.getMessageType() == 1
                        && IpcUtils.containsValue(message.getMessageSubType(), 20)) {
                    fragment = MessageDetailVideoFragment.newInstance(device.getDeviceIDLong(), device.getDeviceID(),
                            device.getChannelID(), hasPlayableContent(message), device.isOnline(), message, position);
                    ((MessageDetailVideoFragment) fragment).setPlaybackListener((MessageDetailVideoFragment.PlaybackListener)context);
                } else {
                    fragment = MessageDetailImageFragment.newInstance(device.getDeviceIDLong(), device.getDeviceID(),
                            device.getChannelID(), hasPlayableContent(message), device.isOnline(), message, position, cloudStorageStatus);

                }
            }
            fragment.setCallback(MessageDetailActivity.this);
            Logger.debug(TAG, "getItem: position = " + position);
            fragmentMap.put(position, new WeakReference<>(fragment));
            return fragment;
        }

        @Override
        public int getCount() {
            if (messageSource == 1) {
                return appContext.cloudGetRingHistoryList().size();
            } else {
                // The count comes from the current message snapshot, so it changes after
                // msgSnapshot.
                return appContext.msgGetNumOfMessageInfo(device.getDeviceID(), device.getChannelID());
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page is treated as changed, so notifyDataSetChanged rebuilds all pages and
            // getItem repopulates fragmentMap.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Logger.debug(TAG, "destroyItem: position = " + position);
            int index = fragmentMap.indexOfKey(position);
            if (index >= 0) {
                // Dropped from the map so that getFragment cannot return a page that has been
                // destroyed.
                fragmentMap.remove(position);
            }
            super.destroyItem(container, position, object);
        }
    }


    private void setBottomBarEnabled(boolean enabled) {
        if (enabled) {
            saveIv.setVisibility(View.VISIBLE);
            saveIv.setEnabled(true);

            gotoPlaybackPreviewLayout.setVisibility(View.VISIBLE);

            gotoPlaybackView.setVisibility(View.VISIBLE);
            gotoPlaybackView.setEnabled(true);
            gotoPreviewView.setVisibility(View.VISIBLE);
            gotoPreviewView.setEnabled(true);
        } else {
            saveIv.setVisibility(View.GONE);
            saveIv.setEnabled(false);

            gotoPlaybackPreviewLayout.setVisibility(View.GONE);

            gotoPlaybackView.setVisibility(View.GONE);
            gotoPlaybackView.setEnabled(false);
            gotoPreviewView.setVisibility(View.GONE);
            gotoPreviewView.setEnabled(false);
        }
    }

    /**
     * gotoPlaybackTv exists only in portrait, so landscape is skipped.
     */
    public void setGotoPlaybackEnabled(boolean enabled) {
        if (!isLandscape()) {
            gotoPlaybackTv.setEnabled(enabled);
            gotoPlaybackView.setEnabled(enabled);
            gotoPlaybackTv.setTextColor(getResources().getColor(enabled ? R.color.text_input_color : R.color.gray_40));
        }
    }

    public void setSaveEnabled(boolean enabled) {
        saveIv.setEnabled(enabled);
        if (isLandscape()) {
            saveIv.setImageResource(R.drawable.selector_cloud_storage_download_btn_dark);
        } else {
            saveIv.setImageResource(R.drawable.selector_cloud_storage_download_btn_light);
        }
    }

    @Override protected boolean isTranslucentStatusBar() { return false; }
    @Override @ColorRes protected int getStatusBarColorRes() { return R.color.light_gray_1; }

    /**
     * Returns null when the position was never built, was destroyed, or was garbage collected.
     */
    public MessageDetailBaseFragment getFragment(int position) {
        MessageDetailBaseFragment fragment = null;
        int index = fragmentMap.indexOfKey(position);
        if (index >= 0) {
            fragment = fragmentMap.valueAt(index).get();
        }
        return fragment;
    }

    /**
     * Ignores updates from pages that are not in front.
     */
    public void updateBottomButtonFor(int position) {
        Logger.debug(TAG, "updateBottomButton: position = " + position + "; mPosition = " + this.position);
        if (position != this.position) {
            return;
        }
        updateBottomButtons();
    }

    /**
     * Compares by identity with the fragment at the current position.
     */
    public boolean isForegroundFragment(MessageDetailBaseFragment fragment) {
        if (fragmentMap.indexOfKey(position) >= 0) {
            if (getFragment(position) == fragment) {
                return true;
            }
        } else {
            Logger.error(TAG, "isForeground::mFragmentMap不存在当前Fragment的引用!");
        }
        return false;
    }

    @Override
    public void onEnterFullScreen() {
        // Landscape handles full screen through rotation, so only portrait toggles the window
        // flag. Each branch returns early if the flag is already in the requested state.
        if (isLandscape()) return;
        if (isFullScreen) {
            if (isWindowFullScreen()) return;
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            parentContainer.setBackgroundColor(getResources().getColor(R.color.black));
            // Neighbour pages redraw so their background matches the new black or white container.
            refreshAdjacentFragments();
        } else {
            if (!isWindowFullScreen()) return;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            parentContainer.setBackgroundColor(getResources().getColor(R.color.white));
            refreshAdjacentFragments();
        }
    }

    protected boolean isWindowFullScreen() {
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    public void refreshAdjacentFragments() {
        // Only positions one before and one after are refreshed. Missing neighbours are skipped.
        int position = this.position - 1;
        MessageDetailBaseFragment fragment = getFragment(position);
        if (fragment != null) {
            fragment.updateBackground();
        }
        position = this.position + 1;
        fragment = getFragment(position);
        if (fragment != null) {
            fragment.updateBackground();
        }
    }

    @Override
    public void onExitFullScreen(boolean isFullScreen) {
        if (isFullScreen) {
            if (!isLandscape()) msgTextLayout.setVisibility(View.GONE);
            operationBar.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
            videoBottomBar.setVisibility(View.GONE);
            flowLayout.setVisibility(View.GONE);
        } else {
            operationBar.setVisibility(View.GONE);
            msgTextLayout.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFullScreenChanged(boolean full) {
        if (full) {
            // The operation bar is shown again in every case, whether or not the condition holds.
            if (message.getMessageType() == 2
                    && IpcUtils.containsValue(message.getMessageSubType(), 8)
                    || message.getMessageType() == 1) {
                operationBar.setVisibility(View.VISIBLE);
            }
            if (!isLandscape())
                msgTextLayout.setVisibility(View.VISIBLE);
            operationBar.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
            flowLayout.setVisibility(View.VISIBLE);
            videoBottomBar.setVisibility(View.VISIBLE);
        } else {
            if (messageSource == 1
                    || (message.getMessageType() == 2
                            && IpcUtils.containsValue(message.getMessageSubType(), 8))
                    || message.getMessageType() == 1) {
                operationBar.setVisibility(View.VISIBLE);
            }
            msgTextLayout.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    // Private helper methods ---------

    private void updateBottomButtons() {
        if (messageSource == 1) {
            updateCallRecordButtons();
            return;
        }
        // Settings stays hidden for type 2, for type 1 with sub type 19, for an unmapped detection
        // type, or for more than one sub type.
        if (message.getMessageType() == 2
                || (message.getMessageType() == 1 && message.getMessageSubType()[0] == 19)
                || detectionType == -1
                || message.getMessageSubType().length != 1) {
            gotoSettingIv.setVisibility(View.GONE);
        } else {
            gotoSettingIv.setVisibility(View.VISIBLE);
        }

        if (message.getMessageType() == 2
                || (message.getMessageType() == 1 && message.getMessageSubType()[0] == 19)) {
            setBottomBarEnabled(false);
        } else {
            setBottomBarEnabled(true);
            if (message.getMessageType() == 1
                    && IpcUtils.containsValue(message.getMessageSubType(), 20)) {
                setSaveEnabled(true);
            } else {
                ImageSource imageSrc = getImageSource();
                if (imageSrc == null) {
                    setSaveEnabled(false);
                } else {
                    setSaveEnabled(true);
                }
            }
            // Playback is available if the device supports it or cloud storage is on.
            setGotoPlaybackEnabled(supportPlayback || cloudStorageStatus);
        }
    }

    private void updateCallRecordButtons() {
        ImageSource imageSrc = getImageSource();
        if (imageSrc == null) {
            setSaveEnabled(false);
        } else {
            setSaveEnabled(true);
        }
    }

    /**
     * Returns null when no cached file path is found. Save is disabled in that case.
     */
    private ImageSource getImageSource() {
        ImageSource img = new ImageSource();
        if (messageSource == 1) {
            img.imagePath = appContext.downloaderGetCachedAesFile(callRecord.getPath(), callRecord.getTimeStamp());
        } else {
            if (fragmentMap.indexOfKey(position) >= 0
                    && getFragment(position).getViewType() == 1) {
                img.imageType = ((MessageDetailImageFragment) getFragment(position)).getFileType();
            } else {
                img.imageType = getMessageType(message);
            }

            String pathname;
            // Types 1 and 3 use the image resource path, and every other type uses the snapshot
            // path.
            if (img.imageType == 1 || img.imageType == 3) {
                pathname = findTsResource(message.getResources());
            } else {
                pathname = findNonTsResource(message.getResources());
            }
            // imagePath is never set before this point in the message branch, so the cache lookup
            // always runs.
            if (TextUtils.isEmpty(img.imagePath)
                    || device.getDeviceType() == 0) {
                img.imagePath = appContext.downloaderGetCachedMessageImage(
                        device.getDeviceIDLong(),
                        device.getChannelID(), pathname,
                        message.getDevTime() / 1000, img.imageType);
            }
        }
        return TextUtils.isEmpty(img.imagePath) ? null : img;
    }

    private void clampPosition() {
        // With an empty list this gives -1. Callers finish the activity before that can happen.
        int lastMessagePos = messageSource == 1 ? appContext.cloudGetRingHistoryList().size() - 1
                : appContext.msgGetNumOfMessageInfo(device.getDeviceID(), device.getChannelID()) - 1;
        if (position > lastMessagePos) {
            position = lastMessagePos;
        }
    }

    private void refreshUi() {
        // The adapter is refreshed before clamping, so position is checked against the new count.
        pagerAdapter.notifyDataSetChanged();
        clampPosition();
        if (messageSource == 1) {
            ViewUtils.setVisibility(View.GONE, videoBottomBar, flowLayout);
        } else {
            // This assumes the fragment at the clamped position is still in fragmentMap.
            updateVideoBottomBar(getFragment(position).getMessageBean());
        }
        showMessageAt(position);
        pager.setCurrentItem(position);
    }

    private void onDeleteResult(IPCAppEvent event) {
        if (event.param0 == 0) {
            if (messageSource == 1) {
                dismissLoading();
                if (appContext.cloudGetRingHistoryList().size() == 0) {
                    finish();
                    return;
                } else {
                    refreshUi();
                }
            } else {
                // The snapshot is rebuilt with the same filters on the secondary thread, and the
                // UI is then updated on the main thread.
                DualThreadExecutor.getInstance().executeOnSecondary(new Runnable() {
                    @Override
                    public void run() {
                        appContext.msgSnapshot(device.getDeviceID(),
                                filterTypes, filterSubTypes, device.getChannelID());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (appContext.msgGetNumOfMessageInfo(device.getDeviceID(), device.getChannelID()) == 0) {
                                    finish();
                                } else {
                                    // The activity may have been destroyed while the snapshot ran.
                                    if (!isDestroyed()) {
                                        refreshUi();
                                        dismissLoading();
                                    }
                                }
                            }
                        });
                    }
                });
            }
        } else {
            dismissLoading();
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void onSelectResult(IPCAppEvent event) {
        int requestId = event.id;
        // The key always exists, because the dispatcher routes here only after indexOfKey finds
        // it.
        int position = pendingPositions.get(requestId);
        if (event.param0 == 0 && position == this.position) {
            showMessageAt(position);
        }
        // Clears the selection made in selectMessage so a later delete does not include this
        // message.
        appContext.msgSetSelect(device.getDeviceID(), position, 0, device.getChannelID());
        pendingPositions.delete(requestId);
    }

    private void onSaveResult(IPCAppEvent event) {
        if (event.param0 == 0) {
            showToast(getResources().getString(R.string.message_detail_save_success));
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
        dismissLoading();
        // Reset so the save id no longer matches later events.
        saveRequestId = 0;
    }

    private void seekVideoToEventTime() {
        MessageDetailVideoFragment fragment = (MessageDetailVideoFragment)getFragment(position);
        if (fragment != null) {
            int channel = device.getChannelID();
            // A channel of -1 is used as 0.
            fragment.prepareDownload(channel < 0 ? 0 : channel);
            showLoading("");
            // The media-list query runs 1 second after the download is prepared. The range covers
            // the 15 seconds from the event, in seconds.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    queryVideoRange(message.getDevTime()/1000L,
                            message.getDevTime()/1000L + 15);
                }
            },1000);
        }
    }

    private void saveImageToAlbum() {
        ImageSource imageSrc = getImageSource();
        if (imageSrc != null) {
            if (messageSource == 1) {
                saveRequestId = appContext.localAlbumReqSaveCallRecordImage(device.getDeviceIDLong(),
                        device.getChannelID(), callRecord.getPath(), callRecord.getTimeStamp(), 0);
                if (saveRequestId > 0) {
                    showLoading(getResources().getString(R.string.message_detail_saving));
                }
            } else {
                if (imageSrc.imageType == 1) {
                    saveRequestId = appContext.localAlbumReqSaveMessageImage(device.getDeviceIDLong(),
                            device.getChannelID(), findTsResource(message.getResources()), message.getTime(), message.getDevTime(),
                            0, 3,
                            1);
                } else if (imageSrc.imageType == 3) {
                    saveRequestId = appContext.localAlbumReqSaveMessageImage(device.getDeviceIDLong(),
                            device.getChannelID(), findTsResource(message.getResources()), message.getTime(), message.getDevTime(),
                            0, 3,
                            3);
                } else if (imageSrc.imageType == 2) {
                    saveRequestId = appContext.localAlbumReqSaveMessageImage(device.getDeviceIDLong(),
                            device.getChannelID(), findNonTsResource(message.getResources()), message.getTime(), message.getDevTime(),
                            0, 1,
                            2);
                }
                if (saveRequestId > 0) {
                    showLoading(getResources().getString(R.string.message_detail_saving));
                }
            }
        }
    }

    @Override
    public void onVideoStarted(int id, long progress) {
        if (id == position) {
            Logger.info(TAG, "onVideoStart change the ui");
            setSeekProgress(progress);
            // A video start shows the play control enabled and checked (the pause image).
            updatePlayState(new PlayState(true, true));
        }
    }

    @Override
    public void onTimeUpdate(long progress) {
        // Only accepts forward progress within the 15-second clip. Earlier values are ignored, so
        // a seek must reset playProgress first.
        if (progress >= playProgress && progress <= 15) {
            playProgress = progress;
            updateSeekTimeLabels(progress);
            setSeekBarProgress(progress);
        }
    }

    @Override
    public void onPlaybackStarted(int id) {
        if (id == position) {
            Logger.info(TAG, "onVideoPause change the ui");
            IpcUtils.setFlowText(flowSizeTv, this, 0.0, downloadedSize);
            updatePlayState(new PlayState(true));
        }
    }

    @Override
    public void onPlaybackStopped(int id) {
        if (id == position) {
            Logger.info(TAG, "onVideoStop change the ui");
            IpcUtils.setFlowText(flowSizeTv, this, 0.0, downloadedSize);
            updatePlayState(new PlayState(true));
        }
    }

    @Override
    public void onSpeedUpdate(double speed, long currentRead) {
        // A running total for this screen. It is never reset when the page changes.
        downloadedSize += currentRead;
        IpcUtils.setFlowText(flowSizeTv, this, speed, downloadedSize);
    }

    private void updatePlayState(PlayState state) {
        if (isLandscape()) {
            IpcUtils.setCheckBoxViews(
                    state.enabled,
                    state.checked,
                    new int[] { state.checked ? R.drawable.tabbar_pause_dark_dis : R.drawable.tabbar_play_dark_dis },
                    new int[] { R.drawable.selector_tabbar_play_dark },
                    new int[] { R.drawable.selector_tabbar_pause_dark },
                    playIv);
        } else {
            IpcUtils.setCheckBoxViews(
                    state.enabled,
                    state.checked,
                    new int[] { state.checked ? R.drawable.tabbar_pause_light_dis : R.drawable.tabbar_play_light_dis },
                    new int[] { R.drawable.selector_tabbar_play_light },
                    new int[] { R.drawable.selector_tabbar_pause_light },
                    playIv);
        }
    }

    private void updateSeekTimeLabels(long pos) {
        String posText = DeviceUtils.formatDuration((int)pos);
        // The total is always shown as 15 seconds.
        String totalDurationText = DeviceUtils.formatDuration(15);
        ViewUtils.setText(startTimeTv, posText);
        ViewUtils.setText(endTimeTv, totalDurationText);
    }

    private void queryVideoRange(long start, long end) {
        Logger.info(TAG, IpcUtils.createChinaDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(start * 1000L)));
        Logger.info(TAG, IpcUtils.createChinaDateFormat("yyyy-MM-dd HH:mm:ss").format(Long.valueOf(end * 1000L)));
        inquireRequestId = appContext.albumReqInquireMediaList(
                device.getDeviceIDLong(),
                0,
                start, end,
                new int[] {device.getChannelID() < 0 ? 0 : device.getChannelID()},
                new int[] {1, 2},
                new int[]{0});
        // A non-positive id means the query never started. Otherwise the result arrives in
        // onDownloadVideoResult.
        if (inquireRequestId <= 0) {
            dismissLoading();
            showExportFailedTips();
        }
    }

    private void onDownloadVideoResult(IPCAppEvent event) {
        dismissLoading();

        if (event.param0 == 0) {
            PlaybackEventBean eventTypeBean = appContext.albumGetEventInMediaList(device.getDeviceIDLong(), 0,
                    device.getChannelID() < 0 ? 0 :device.getChannelID(),
                    message.getDevTime() / 1000);
            Logger.info(TAG, eventTypeBean != null ? eventTypeBean.toString() : "eventTypeBean is null");
            // The download starts only when the device reports a positive event type at the
            // message time. The size reported with that event is passed to the downloader.
            if (eventTypeBean != null && eventTypeBean.getEvenType() > 0) {
                showDownloadDialog();
                int eventTypeList[] = new int[1];
                eventTypeList[0] = eventTypeBean.getEvenType();

                int typeCount = 1;

                downloadRequestId = appContext.downloaderReqVideo(device.getDeviceIDLong(), 0,
                        device.getChannelID() < 0 ? 0 :device.getChannelID(),
                        message.getDevTime() / 1000, message.getDevTime() / 1000 + 15,
                        eventTypeList, typeCount, eventTypeBean.getSize(), "").getIParam0();

            } else {
                showExportFailedTips();
            }
        } else {
            showExportFailedTips();
        }
    }

    private void showExportFailedTips() {
        String msg;
        String title;
        title = getString(R.string.record_download_export_failed);
        msg = getString(R.string.message_video_download_error);
        showTips(title, msg);
    }

    private void onDownloadProgress(IPCAppEvent event) {
        // Download states: 2 is progress with a percentage in param1, 5 means done, 6 means
        // failed. Other states are ignored.
        switch (event.param0) {
            case 2:
                int progress = event.param1;
                downloadProgress.updateProgress(progress, false);
                break;
            case 5:
                downloadProgress.resetProgress();
                dismissDownloadDialog();
                showToast(getString(R.string.common_save_album_success));
                break;
            case 6:
                dismissDownloadDialog();
                // Error code -17: insufficient space
                if (event.param1 == -17) {
                    showTips(getString(R.string.record_download_export_insufficient_space), "");
                } else {
                    showExportFailedTips();
                }
                break;
        }
    }

    public void showDownloadDialog() {
        downloadDialog = CustomLayoutDialog.newInstance();
        downloadDialog.setLayoutId(R.layout.dialog_message_video_download).setListener(new DialogBindListener() {
            @Override
            public void bindView(DialogViewHolder vh, BaseCustomLayoutDialog dialog) {
                vh.setOnClickListener(R.id.msg_video_cancel_download, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        appContext.downloaderReqCancel(downloadRequestId, 3, device.getDeviceIDLong(), 0);
                        dismissDownloadDialog();
                    }
                });
                // downloadProgress is bound here, so it stays null until the dialog view is built.
                // Progress events must arrive after that.
                downloadProgress = (ProgressButton) vh.getView(R.id.msg_video_progress_button);
            }
        }).setDimAmount(0.3f).setOutCancel(false).setShowBottom(false).setHeight(140).setWidth(270).showDialog(getSupportFragmentManager());
    }

    private void dismissDownloadDialog() {
        if (downloadDialog != null) {
            downloadDialog.dismiss();
        }
    }

    private void showTips(String title, String msg) {
        TipsDialog.newInstance(title, msg, false, false)
            .setButtonText(2, getString(R.string.common_known), R.color.theme_highlight_on_bright_bg)
            .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                @Override
                public void onButtonClickListener(int which, TipsDialog dialog) {
                    dialog.dismiss();
                }
            }).show(getSupportFragmentManager(), TAG);
    }

    private void onDetectionResult(IPCAppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("setting_detection_type", detectionType);
            DeviceSettingModifyActivity.startModifyWithBundle(this, device.getDeviceIDLong(),0, 15, device.getChannelID(), bundle);
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    @Override
    public boolean shouldHandlePushMsg(PushMsgBean pushMsgBean) {
        // Push type 0 is handled only while this screen is in the foreground and visible. Other
        // types use the base rule.
        if(pushMsgBean.mPushType == 0){
            return mIsResumed;
        }
        return super.shouldHandlePushMsg(pushMsgBean);
    }

    // Start activities ---------

    public static void startFromCallRecord(Activity animationFromActivity,
                                           DeviceBean device, int channelID,
                                           CallRecordBean callRecord, int position, int messageSource) {
        Intent intent = new Intent(animationFromActivity, MessageDetailActivity.class);
        intent.putExtra("message_device_info", new DeviceBeanForMessageSelect(device, channelID));
        intent.putExtra("message_call_record", callRecord);
        intent.putExtra("message_position_in_viewpager", position);
        intent.putExtra("message_type", messageSource);
        // Both launchers use request code 0 with no options bundle.
        animationFromActivity.startActivityForResult(intent, 0, null);
    }

    public static void startFromMessage(Activity animationFromActivity,
                                        DeviceBeanForMessageSelect device, MessageBean message,
                                        int position, int[] filterType, int[] filterSubtype, boolean cloudStorageStatus, int messageSource) {
        Intent intent = new Intent(animationFromActivity, MessageDetailActivity.class);
        intent.putExtra("message_device_info", device);
        intent.putExtra("message_event_info", message);
        intent.putExtra("message_position_in_viewpager", position);
        intent.putExtra("message_filter_type", filterType);
        intent.putExtra("message_filter_subtype", filterSubtype);
        intent.putExtra("message_cloud_storage_status", cloudStorageStatus);
        intent.putExtra("message_type", messageSource);
        animationFromActivity.startActivityForResult(intent, 0, null);
    }

    // ------
}
