package com.jaltatia.ipc.ui.preview.listinfocard;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;
import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.CloudThumbnailInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.GifDecodeBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PeopleAttrCapabilityBean;
import com.jaltatia.ipc.bean.PeopleGalleryBean;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.common.GifDecodeQueue;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.core.WindowController;
import com.jaltatia.ipc.ui.cloudstorage.order.CloudServiceActivity;
import com.jaltatia.ipc.ui.doorbell.CallRecordListActivity;
import com.jaltatia.ipc.ui.people.PeopleAlbumAdapter;
import com.jaltatia.ipc.ui.people.PeopleListActivity;
import com.jaltatia.ipc.ui.playback.playbacklist.AllFaceAlbumPlaybackActivity;
import com.jaltatia.ipc.ui.playback.playbacklist.CloudStoragePlaybackActivity;
import com.jaltatia.ipc.ui.preview.PreviewCloudRecordListAdapter;
import com.jaltatia.ipc.ui.preview.PreviewFaceAlbumAdapter;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 信息列表卡片：人脸相册信息卡片 + 云存储相册信息卡片 + 通话记录信息卡片(门铃)
 */
public class PreviewInfoListCardLayout extends LinearLayout implements View.OnClickListener {

    private static final String TAG = PreviewInfoListCardLayout.class.getSimpleName();
    //face album or people album
    private LinearLayout faceLayout;
    private TextView faceAlbumMoreTv;
    private TextView faceAlbumFaceInfoTv;
    private RecyclerView faceAlbumFaceListRv;
    private View faceAlbumLoadingLayout;
    private ImageView faceAlbumSwitchIv;
    private TextView faceAlbumTv;
    private RelativeLayout faceAlbumInfoLayout;
    //cloud storage
    private RelativeLayout cloudStorageLayout;
    private RecyclerView cloudStorageVideoListRv;
    private ViewGroup cloudStorageMoreLayout;
    private ViewGroup cloudStorageVideoInfoLayout;
    private View cloudStorageLoadingLayout;
    private TextView cloudStorageVideoInfoTv;
    private TextView cloudStorageServiceInfoTv;
    private TextView cloudStorageServiceDateInfoTv;
    private TextView cloudStorageMoreSettingTv;
    private TextView cloudStorageMoreSettingWithBgTv;
    private TextView cloudStorageToAllTv;
    private TextView cloudStorageTv;
    private ImageView cloudStorageToSettingIv;
    //call record
    private View callRecordLayout;
    private TextView callRecordInfoTv;
    private View visitHistoryLayout;
    private TextView visitHistoryNumTv;
    private RecyclerView visitHistoryFaceRv;
    private View visitHistoryLoadingLayout;

    private IPCAppContext appContext;

    private WindowController windowController;

    private int enableServiceRequestId;
    private int serviceInfoRequestId;
    private int cloudEventCountRequestId;
    private int cloudEventListRequestId;
    private int cloudEventOneDayRequestId;
    private boolean playFromCloudEvent = false;

    private int faceListRequestId;
    private int peopleListRequestId;
    private int peopleLatestDayRequestId;
    private int callRecordCountRequestId;
    private int faceAlbumFaceCount;
    private int peopleAlbumCount;
    private int callRecordCount;
    private GifDecodeQueue<GifDecodeBean> gifDecodeQueue;

    private PreviewFaceAlbumAdapter faceAlbumAdapter;
    private PreviewCloudRecordListAdapter cloudRecordListAdapter;

    private boolean serviceInfoFailed;
    private boolean cloudEventListFailed;
    private int cloudEventCount;

    private long selectedEventTimestamp;
    private boolean notInTimeFlag;
    private int listType;
    private boolean peopleAlbumMode = false;
    private PeopleAlbumAdapter peopleAlbumAdapter;
    private long peopleLatestDayTimestamp;
    private ArrayList<PeopleGalleryBean> peopleGalleryList; //远端人物相册-人物列表

    private boolean faceListLoadFailed;

    private CloudStorageFirmwareListener firmwareListener;

    private int visitorCountRequestId;
    private int visitorListRequestId;
    private int visitorCountTodayRequestId;
    private int visitorCountToday;
    private boolean visitorMode;
    private boolean visitorListFailed;

    private PreviewFaceAlbumAdapter visitorFaceAdapter;
    private int ringHistoryRequestId;

    /**
     * A negative visitorCountToday means the count is unknown. The empty message is shown only
     * when both today's count and the cached history are zero. For example, with 0 today and 3 in
     * history, the text reads "0 today".
     */
    private void updateVisitorCountText() {
        if (visitorCountToday >= 0) {
            if (getVisitorNumOfHistory() <= 0 && visitorCountToday == 0) {
                ViewUtils.setText(visitHistoryNumTv, getContext().getString(R.string.preview_visitor_empty));
            } else {
                ViewUtils.setText(visitHistoryNumTv, getContext().getString(R.string.visitor_num_of_today_formatter, visitorCountToday));
            }
        } else {
            ViewUtils.setText(visitHistoryNumTv, getContext().getString(R.string.visitor_num_of_today_unknow));
        }
    }

    /**
     * A single handler routes every app event by comparing event.id with each outstanding request
     * id. Each branch resets its id to Integer.MIN_VALUE first. Any positive id means a request is
     * in flight, and the request methods use that to drop duplicate calls. Events that match no
     * request id fall through to the thumbnail dispatchers at the end.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {

        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // A request for one day's cloud events is only sent just before opening playback, so
            // success goes straight to the player with the remembered timestamp.
            if (cloudEventOneDayRequestId == event.id) {
                hideProgress();
                cloudEventOneDayRequestId = Integer.MIN_VALUE;
                if (event.param0 == 0) {
                    openCloudStoragePlayback(selectedEventTimestamp, playFromCloudEvent);
                } else {
                    showErrorToast(appContext.getErrorMessage(event.param1));
                }
            } else if (cloudEventListRequestId == event.id) {
                cloudEventListRequestId = Integer.MIN_VALUE;
                if (event.param0 == 0) {
                    notInTimeFlag = false;
                    cloudEventListFailed = false;
                    showCloudListContent();

                } else if (event.lparam == -82423L) {
                    // not within the valid sharing time
                    notInTimeFlag = true;
                    cloudEventListFailed = false;
                    showCloudListContent();

                } else {
                    notInTimeFlag = false;
                    cloudEventListFailed = true;
                    showCloudLoadingFailed();
                    showErrorToast(appContext.getErrorMessage(event.param1));
                }
                if (!isCompactLayout()) {
                    refreshCloudStorage(false);
                }
            } else if (serviceInfoRequestId == event.id) {
                serviceInfoRequestId = Integer.MIN_VALUE;
                if (event.param0 != 0) {
                    serviceInfoFailed = true;
                    showErrorToast(appContext.getErrorMessage(event.param1));
                } else {
                    serviceInfoFailed = false;
                    if (!isCompactLayout()) {
                        refreshCloudStorage(true);
                        if (updateVisitHistoryVisibility()) {
                            refreshVisitHistory(true);
                        }
                        // After new service info arrives, visitor mode is reapplied when the cloud
                        // face album is usable, so the face card reloads with cloud visitor data.
                        if (isCloudFaceAlbumAvailable() && visitorMode) {
                            setCardMode(true, true);
                        }
                    }
                    // Card order depends on service state and storage, so it is recalculated on
                    // every successful service info.
                    updateCardVisibility();
                }
            } else if (event.id == enableServiceRequestId) {
                enableServiceRequestId = Integer.MIN_VALUE;
                hideProgress();
                if (event.param0 == 0) {
                    requestCloudServiceInfo();
                } else {
                    showErrorToast(appContext.getErrorMessage(event.param1));
                }
            } else if (event.id == cloudEventCountRequestId) {
                cloudEventCountRequestId = Integer.MIN_VALUE;
                if (event.param0 == 0) {
                    cloudEventCount = event.param1;
                    ViewUtils.setText(cloudStorageVideoInfoTv, getContext().getString(R.string.preview_cloud_storage_video_info, cloudEventCount));
                } else {
                    showErrorToast(appContext.getErrorMessage(event.param1));
                    ViewUtils.setText(cloudStorageVideoInfoTv, getContext().getString(R.string.preview_cloud_storage_video_info_default));
                }
            } else if (faceListRequestId == event.id) {
                faceListRequestId = Integer.MIN_VALUE;
                if (event.param0 == 0) {
                    showFaceListContent();
                    faceListLoadFailed = false;
                    if (!visitorMode) {
                        // In device face mode, the header count is the number of faces whose start
                        // time falls on the current GMT+8 day, not the total list size.
                        ArrayList<FollowedPersonBean> allList = appContext.devGetAllFaceListOrderedByStartTimestamp(windowController.getDeviceId(getSelectedWindowIndex()), listType);
                        faceAlbumFaceCount = countTodayVisitors(allList);
                    }
                } else {
                    faceListLoadFailed = true;
                    showFaceLoadingFailed();
                    showErrorToast(appContext.getErrorMessage(event.param1));
                }
                if (!isCompactLayout()) {
                    showFaceAlbum(false);
                }
            } else if (visitorCountRequestId == event.id) {
                visitorCountRequestId = Integer.MIN_VALUE;
                if (event.param0 == 0) {
                    // The visitor count arrives in lparam and is narrowed to int. On failure the
                    // count becomes Integer.MIN_VALUE, which shows the default, unknown text.
                    faceAlbumFaceCount = (int) event.lparam;
                } else {
                    faceAlbumFaceCount = Integer.MIN_VALUE;
                }
                if (!isCompactLayout()) {
                    showFaceAlbum(false);
                }
            } else if (callRecordCountRequestId == event.id) {
                callRecordCountRequestId = Integer.MIN_VALUE;
                if (event.param0 == 0) {
                    callRecordCount = (int) event.lparam;
                    ViewUtils.setText(callRecordInfoTv, getContext().getString(R.string.door_bell_call_record_info, callRecordCount));
                } else {
                    showErrorToast(appContext.getErrorMessage(event.param1));
                    ViewUtils.setText(callRecordInfoTv, getContext().getString(R.string.door_bell_call_record_info_default));
                }
            } else if (ringHistoryRequestId == event.id) {
                hideProgress();
                ringHistoryRequestId = Integer.MIN_VALUE;
                if (event.param0 == 0) {
                    CallRecordListActivity.launch(getHostActivity(PreviewInfoListCardLayout.this), getDeviceBean().getDeviceID(), windowController.getChannelId(getSelectedWindowIndex()));
                } else {
                    showErrorToast(appContext.getErrorMessage(event.param1));
                }
            } else if (visitorListRequestId == event.id) {
                visitorListRequestId = Integer.MIN_VALUE;
                if (event.param0 != 0) {
                    visitorListFailed = true;
                    showVisitorLoadingFailed();
                    showErrorToast(appContext.getErrorMessage(event.param1));
                } else {
                    visitorListFailed = false;
                    showVisitorListContent();
                }
                if (!isCompactLayout() && updateVisitHistoryVisibility()) {
                    refreshVisitHistory(false);
                }
            } else if (event.id == visitorCountTodayRequestId) {
                visitorCountTodayRequestId = Integer.MIN_VALUE;
                if (event.param0 == 0) {
                    visitorCountToday = (int) event.lparam;
                    updateVisitorCountText();
                } else {
                    showErrorToast(appContext.getErrorMessage(event.param1));
                    ViewUtils.setText(visitHistoryNumTv, getContext().getString(R.string.visitor_num_of_today_unknow));
                }
            } else if (peopleListRequestId == event.id) {
                peopleListRequestId = Integer.MIN_VALUE;
                if (event.param0 == 0) {
                    showFaceListContent();
                    faceListLoadFailed = false;
                    // The people list is read back from the app context cache after the request
                    // completes. Its size becomes the people count in the header.
                    peopleGalleryList = appContext.devGetPeopleGalleryPeopleList(
                            windowController.getDeviceId(getSelectedWindowIndex()),
                            windowController.getChannelId(getSelectedWindowIndex()),
                            listType);
                    peopleAlbumCount = peopleGalleryList.size();
                } else {
                    faceListLoadFailed = true;
                    showFaceLoadingFailed();
                    showErrorToast(appContext.getErrorMessage(event.param1));
                }
                if (!isCompactLayout()) {
                    showPeopleAlbum(false);
                }
            } else if (peopleLatestDayRequestId == event.id) {
                hideProgress();
                peopleLatestDayRequestId = Integer.MIN_VALUE;
                if (event.param0 == 0) {
                    // param1 greater than 0 means the buffer holds a date string in the people
                    // album date format. Otherwise the current GMT+8 time is used as the latest
                    // day.
                    if (event.param1 > 0) {
                        String latestDayStr = new String(event.buffer);
                        SimpleDateFormat dateFormat = IpcUtils.createChinaDateFormat(getContext().getString(R.string.people_album_latest_date_format));
                        peopleLatestDayTimestamp = DeviceUtils.parseDate(dateFormat, latestDayStr);
                    } else {
                        peopleLatestDayTimestamp = IpcUtils.getChinaCalendar().getTimeInMillis();
                    }
                    PeopleListActivity.launch(getHostActivity(PreviewInfoListCardLayout.this),
                            windowController.getDeviceId(getSelectedWindowIndex()),
                            windowController.getChannelId(getSelectedWindowIndex()),
                            listType,
                            peopleLatestDayTimestamp);
                } else {
                    showErrorToast(appContext.getErrorMessage(event.param1));
                }

            } else if (faceAlbumFaceListRv != null && (faceAlbumAdapter != null || peopleAlbumAdapter != null)
                    || visitHistoryFaceRv != null && visitorFaceAdapter != null) {

                //人脸相册和人物相册的转换
                if (faceAlbumFaceListRv != null && (faceAlbumAdapter != null || peopleAlbumAdapter != null)) {
                    if (peopleAlbumMode) {
                        dispatchPeopleAlbumEvent(faceAlbumFaceListRv, event);
                    } else {
                        dispatchFaceAlbumEvent(faceAlbumFaceListRv, faceAlbumAdapter, event);
                    }
                }
                if (visitHistoryFaceRv != null && visitorFaceAdapter != null) {
                    dispatchFaceAlbumEvent(visitHistoryFaceRv, visitorFaceAdapter, event);
                }
            }
        }
    };

    /**
     * Returns 0 for both a null and an empty cached visitor list.
     */
    private int getVisitorNumOfHistory() {
        ArrayList<FollowedPersonBean> visitorList = appContext.cloudGetLatestVisitorList();
        if (visitorList != null && !visitorList.isEmpty()) {
            return visitorList.size();
        }
        return 0;
    }

    /**
     * Returns the playback anchor time. In visitor mode it is always now. Otherwise it is the
     * start of the first face in the list, which is ordered by start timestamp, with now as the
     * fallback.
     */
    public long getFaceAlbumLatestTimestamp() {
        long latestTimestamp;
        if (visitorMode) {
            latestTimestamp = IpcUtils.getChinaCalendar().getTimeInMillis();
        } else {
            ArrayList<FollowedPersonBean> faceList = appContext.devGetAllFaceListOrderedByStartTimestamp(windowController.getDeviceId(getSelectedWindowIndex()), listType);
            latestTimestamp = faceList != null && !faceList.isEmpty() ? faceList.get(0).getStartTimeStamp() : IpcUtils.getChinaCalendar().getTimeInMillis();
        }
        return latestTimestamp;
    }

    public long getLatestVisitHistoryTimestamp() {
        ArrayList<FollowedPersonBean> visitorList = appContext.cloudGetLatestVisitorList();
        return visitorList == null || visitorList.isEmpty() ? IpcUtils.getChinaCalendar().getTimeInMillis() : visitorList.get(0).getStartTimeStamp();
    }

    /**
     * Assumes the first people gallery entry carries the latest time. An empty or missing list
     * falls back to now.
     */
    public long getPeopleAlbumLatestTimestamp() {
        return peopleGalleryList == null || peopleGalleryList.isEmpty() ? IpcUtils.getChinaCalendar().getTimeInMillis() : peopleGalleryList.get(0).getLatestTime();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preview_face_album_tv:
            case R.id.preview_face_album_switch_iv:
                // The switch only works when people gallery is supported and at least one face
                // source, cloud or device, is also supported.
                if (!isPeopleGallerySupported() || !isCloudFaceGallerySupported() && !isFaceGallerySupported())
                    return;
                onFaceAlbumSwitchClick();
                break;
            case R.id.preview_face_album_info_layout:
            case R.id.preview_face_album_face_list: {
                if (peopleAlbumMode) {
                    requestPeopleLatestDay();
                } else {
                    openFaceAlbumPlayback(getFaceAlbumLatestTimestamp(), false, visitorMode ? 2 : 1);
                }
            }
            break;
            // When the title reads "cloud storage", the service is not in a usable state (see
            // updateCloudStorageInfo), so the tap opens the purchase flow. Otherwise the case
            // falls through on purpose and opens the newest event's day.
            case R.id.preview_cloud_storage_video_info_layout:
                if (TextUtils.equals(cloudStorageTv.getText(), getResources().getString(R.string.cloud_storage))) {
                    gotoCloudStorage();
                    break;
                }
                // otherwise handled like a click on the record list
            case R.id.preview_cloud_storage_video_list_rv: {
                ArrayList<CloudStorageEvent> eventList = getCloudStorageLatestEventList();
                if (eventList == null || eventList.isEmpty()) {
                    selectedEventTimestamp = IpcUtils.getChinaCalendar().getTimeInMillis();
                } else {
                    selectedEventTimestamp = eventList.get(0).getStartTimeStamp();
                }
                // false means playback was opened from the list area, not from a specific event
                // tile.
                playFromCloudEvent = false;
                requestCloudEventsOfDay(selectedEventTimestamp);
                break;
            }
            case R.id.preview_cloud_storage_more_layout:
                openCloudServiceSettings();
                break;
            case R.id.preview_cloud_storage_banner:
                gotoCloudStorage();
                break;
            case R.id.preview_cloud_storage_goto_on_trial_text:
                gotoCloudStorage();
                break;
            case R.id.preview_cloud_storage_more_setting_with_bg:
                // In state 2 with more than 7 days remaining, this button enables the service
                // directly. Otherwise it opens the service settings.
                if (getCurServiceInfo() != null && getCurServiceInfo().getState() == 2 && getCurServiceInfo().getRemainDay() > 7) {
                    enableCloudService();
                } else {
                    openCloudServiceSettings();
                }
                break;
            case R.id.preview_visit_history_layout:
                openFaceAlbumPlayback(IpcUtils.getChinaCalendar().getTimeInMillis(), false, 0);
                break;
            case R.id.preview_call_record_layout:
                requestRingHistory();
                break;
        }
    }

    public void setGifDecodeQueue(GifDecodeQueue<GifDecodeBean> queue) {
        gifDecodeQueue = queue;
    }

    public interface CloudStorageFirmwareListener {
        void onCloudStorageUnsupported();
    }

    /**
     * Both constructors must set state before inflating, because the init*Views methods read the
     * layout orientation and appContext. The handler is registered last and must be released with
     * unregisterListeners().
     */
    public PreviewInfoListCardLayout(Context context) {
        super(context);
        initState();
        initLayout();
        appContext.registerEventListener(appEventHandler);
    }

    public PreviewInfoListCardLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initState();
        initLayout();
        appContext.registerEventListener(appEventHandler);
    }

    public void setHasCloudStorageFirmware(CloudStorageFirmwareListener listener) {
        setOnCloudStorageFirmwareListener(listener);
    }

    /**
     * Only the first listener is kept. Later calls are ignored while one is set.
     */
    public void setOnCloudStorageFirmwareListener(CloudStorageFirmwareListener listener) {
        if (firmwareListener == null) {
            firmwareListener = listener;
        }
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    private void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_list_info_card, this, true);
        initFaceAlbumViews();
        initCloudStorageViews();
        initCallRecordViews();
        initVisitHistoryViews();
    }

    /**
     * In landscape, the compact layout leaves all visit history views null. Every later use either
     * checks isCompactLayout() or checks these views for null.
     */
    private void initVisitHistoryViews() {
        if (isCompactLayout()) {
            visitHistoryLayout = null;
            visitHistoryNumTv = null;
            visitHistoryFaceRv = null;
            visitHistoryLoadingLayout = null;
            return;
        }
        visitHistoryLayout = findViewById(R.id.preview_visit_history_layout);
        visitHistoryLoadingLayout = findViewById(R.id.preview_visit_history_loading_layout);
        visitHistoryNumTv = findViewById(R.id.preview_visit_history_num_of_today_tv);
        visitHistoryFaceRv = findViewById(R.id.preview_visit_history_visitor_face_rv);
        ViewUtils.setOnClickListener(this, new View[]{findViewById(R.id.preview_visit_history_layout)});
        ViewUtils.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestVisitorList();
            }
        }, new View[]{visitHistoryLoadingLayout.findViewById(R.id.cloud_storage_list_loading_refresh_iv)});
    }

    /**
     * Shows at most 10 latest visitors, as 2 rows of 5. For example, a list of 23 shows items 0
     * through 9.
     */
    private void initVisitorFaceAlbum() {
        final ArrayList<FollowedPersonBean> displayList = new ArrayList<>();
        ArrayList<FollowedPersonBean> list = appContext.cloudGetLatestVisitorList();
        if (list != null && !list.isEmpty()) {
            if (list.size() <= 10) {
                displayList.addAll(list);
            } else {
                for (int i = 0; i < 10; i++) {
                    displayList.add(list.get(i));
                }
            }
        }
        ViewUtils.setVisibility(displayList.isEmpty() ? View.GONE : View.VISIBLE, new View[]{visitHistoryFaceRv});
        updateVisitorCountText();

        RecyclerView.LayoutManager manager = new GridLayoutManager(getContext(), 5);
        visitHistoryFaceRv.setLayoutManager(manager);
        visitorFaceAdapter = new PreviewFaceAlbumAdapter(getContext(),
                R.layout.listitem_face_album_5_raw,
                new PreviewFaceAlbumAdapter.OnItemBindListener() {
                    @Override
                    public void onBindItem(BaseRecyclerViewHolder holder, int position) {
                        // The bind callback reads displayList, which is captured here. A later
                        // list needs a new adapter, not just a changed source list.
                        if (displayList == null || displayList.isEmpty()) {
                            return;
                        }
                        loadFaceThumbnail(holder, position, displayList);
                    }
                }, true);
        visitorFaceAdapter.setOnItemClickListener(
                new PreviewFaceAlbumAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        openFaceAlbumPlayback(IpcUtils.getChinaCalendar().getTimeInMillis(), false, 0);
                    }
                });
        visitorFaceAdapter.setPageSize(5, 2);
        visitorFaceAdapter.setFollowedPersons(displayList);
        visitHistoryFaceRv.setAdapter(visitorFaceAdapter);

        // Visibility is decided again from the source list after the adapter is attached. The
        // result matches the earlier check, because displayList is empty exactly when the source
        // is null or empty.
        ViewUtils.setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE, new View[]{visitHistoryFaceRv});
    }

    private boolean hasNoCloudEvents() {
        return getCloudStorageLatestEventList() == null || getCloudStorageLatestEventList().isEmpty();
    }

    /**
     * Landscape is treated as the compact layout, which has no cloud, face or call record views.
     */
    private boolean isCompactLayout() {
        return DeviceUtils.isLandscape(getContext());
    }

    private void initCallRecordViews() {
        if (isCompactLayout()) {
            callRecordLayout = null;
            callRecordInfoTv = null;
            return;
        }
        callRecordLayout = findViewById(R.id.preview_call_record_layout);
        callRecordInfoTv = findViewById(R.id.preview_call_record_info_tv);
        ViewUtils.setOnClickListener(this, new View[]{callRecordLayout});
    }

    /**
     * Shows visit history only for a logged-in, non-shared device of subType 4 in list type 0,
     * with a service state other than 0, 3 or 5. Returns whether it is shown, so callers skip the
     * refresh otherwise. getCurServiceInfo() must not return null here.
     */
    private boolean updateVisitHistoryVisibility() {
        int serviceState = getCurServiceInfo().getState();
        if (!IPCApplication.instance.getAppContext().appIsLogin() || windowController.isSharedDevice(getSelectedWindowIndex())
                || listType != 0
                || getDeviceBean().getSubType() != 4
                || serviceState == 0
                || serviceState == 3
                || serviceState == 5) {
            ViewUtils.setVisibility(View.GONE, new View[]{visitHistoryLayout});
            return false;
        }
        ViewUtils.setVisibility(View.VISIBLE, new View[]{visitHistoryLayout});
        return true;
    }

    /**
     * Every request id starts at Integer.MIN_VALUE, meaning idle. Counts also start at
     * Integer.MIN_VALUE, so the default, unknown text shows until the first result arrives.
     */
    private void initState() {
        appContext = IPCApplication.instance.getAppContext();
        windowController = IPCApplication.instance.getAppContext().getPreviewWindowController();

        enableServiceRequestId = Integer.MIN_VALUE;
        serviceInfoRequestId = Integer.MIN_VALUE;
        cloudEventListRequestId = Integer.MIN_VALUE;
        cloudEventOneDayRequestId = Integer.MIN_VALUE;
        serviceInfoFailed = false;
        cloudEventListFailed = false;
        cloudEventCount = Integer.MIN_VALUE;

        faceAlbumFaceCount = Integer.MIN_VALUE;

        callRecordCount = Integer.MIN_VALUE;
        visitorListFailed = false;
    }

    /**
     * Devices without cloud support are handed to the firmware listener, if one is set, and never
     * open the service page.
     */
    private void gotoCloudStorage() {
        if (!windowController.isDeviceSupportCloudStorage(getSelectedWindowIndex())) {
            if (firmwareListener != null) {
                firmwareListener.onCloudStorageUnsupported();
            }
        } else {
            openCloudServiceSettings();
        }
    }

    private void initCloudStorageViews() {
        if (isCompactLayout()) {
            cloudStorageLayout = null;
            cloudStorageVideoInfoLayout = null;
            cloudStorageMoreLayout = null;
            cloudStorageVideoListRv = null;
            cloudStorageLoadingLayout = null;
            cloudStorageVideoInfoTv = null;
            cloudStorageServiceInfoTv = null;
            cloudStorageServiceDateInfoTv = null;
            cloudStorageMoreSettingTv = null;
            cloudStorageMoreSettingWithBgTv = null;
            cloudStorageTv = null;
            cloudStorageToAllTv = null;
            cloudStorageToSettingIv = null;
            return;
        }
        cloudStorageLayout = findViewById(R.id.preview_cloud_storage_layout);
        cloudStorageVideoInfoLayout = findViewById(R.id.preview_cloud_storage_video_info_layout);
        cloudStorageMoreLayout = findViewById(R.id.preview_cloud_storage_more_layout);
        cloudStorageVideoListRv = findViewById(R.id.preview_cloud_storage_video_list_rv);
        cloudStorageLoadingLayout = findViewById(R.id.preview_cloud_storage_loading_layout);
        cloudStorageVideoInfoTv = findViewById(R.id.preview_cloud_storage_video_info);
        cloudStorageServiceInfoTv = findViewById(R.id.preview_cloud_storage_service_info);
        cloudStorageServiceDateInfoTv = findViewById(R.id.preview_cloud_storage_service_date_info);
        cloudStorageMoreSettingTv = findViewById(R.id.preview_cloud_storage_more_setting);
        cloudStorageMoreSettingWithBgTv = findViewById(R.id.preview_cloud_storage_more_setting_with_bg);
        cloudStorageTv = findViewById(R.id.preview_cloud_storage_tv);
        cloudStorageToAllTv = findViewById(R.id.preview_cloud_storage_to_all_tv);
        cloudStorageToSettingIv = findViewById(R.id.preview_cloud_storage_to_setting);
        // tighter spacing between the "all" text and the setting icon for other brands
        if (!"fast".equalsIgnoreCase(getContext().getString(R.string.brand_type_tplink))) {
            RelativeLayout.LayoutParams toAllLp = (RelativeLayout.LayoutParams) cloudStorageToAllTv.getLayoutParams();
            toAllLp.rightMargin = DeviceUtils.dpToPx(3, getContext());
            cloudStorageToAllTv.setLayoutParams(toAllLp);
            LinearLayout.LayoutParams toSettingLp = (LinearLayout.LayoutParams) cloudStorageToSettingIv.getLayoutParams();
            toSettingLp.leftMargin = DeviceUtils.dpToPx(3, getContext());
            cloudStorageToSettingIv.setLayoutParams(toSettingLp);
        }
        ViewUtils.setOnClickListener(this, new View[]{cloudStorageVideoInfoLayout, cloudStorageMoreLayout, cloudStorageVideoListRv});
        ViewUtils.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCloudEventList();
            }
        }, new View[]{cloudStorageLoadingLayout.findViewById(R.id.cloud_storage_list_loading_refresh_iv)});
    }

    private void initFaceAlbumViews() {
        if (isCompactLayout()) {
            faceLayout = null;
            faceAlbumLoadingLayout = null;
            faceAlbumInfoLayout = null;
            faceAlbumFaceInfoTv = null;
            faceAlbumFaceListRv = null;
            return;
        }
        faceLayout = findViewById(R.id.face_layout);
        faceAlbumTv = findViewById(R.id.preview_face_album_tv);
        faceAlbumMoreTv = findViewById(R.id.preview_face_album_more_tv);
        faceAlbumSwitchIv = findViewById(R.id.preview_face_album_switch_iv);
        faceAlbumLoadingLayout = findViewById(R.id.preview_face_album_loading_layout);
        faceAlbumInfoLayout = findViewById(R.id.preview_face_album_info_layout);
        faceAlbumFaceInfoTv = findViewById(R.id.preview_face_album_face_info_tv);
        faceAlbumFaceListRv = findViewById(R.id.preview_face_album_face_list);
        ViewUtils.setOnClickListener(this, new View[]{faceAlbumTv, faceAlbumSwitchIv, faceAlbumFaceListRv, faceAlbumInfoLayout});
        ViewUtils.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (peopleAlbumMode) {
                    requestPeopleGallery(IpcUtils.getChinaCalendar().getTimeInMillis());
                } else {
                    requestFaceList(visitorMode);
                }
            }
        }, new View[]{faceAlbumLoadingLayout.findViewById(R.id.cloud_storage_list_loading_refresh_iv)});
    }

    /**
     * 人脸相册，取两行显示
     */
    private void initFaceAlbum() {
        final ArrayList<FollowedPersonBean> displayList = new ArrayList<>();
        ArrayList<FollowedPersonBean> list = visitorMode
                ? appContext.cloudGetLatestVisitorList()
                : appContext.devGetAllFaceListOrderedByStartTimestamp(windowController.getDeviceId(getSelectedWindowIndex()), listType);
        if (list != null && !list.isEmpty()) {
            if (list.size() <= 10) {
                displayList.addAll(list);
            } else {
                for (int i = 0; i < 10; i++) {
                    displayList.add(list.get(i));
                }
            }
        }

        RecyclerView.LayoutManager manager = new GridLayoutManager(getContext(), 5);
        faceAlbumFaceListRv.setLayoutManager(manager);
        faceAlbumAdapter = new PreviewFaceAlbumAdapter(getContext(),
                R.layout.listitem_face_album_5_raw,
                new PreviewFaceAlbumAdapter.OnItemBindListener() {
                    @Override
                    public void onBindItem(BaseRecyclerViewHolder holder, int position) {
                        if (displayList == null || displayList.isEmpty()) {
                            return;
                        }
                        loadFaceThumbnail(holder, position, displayList);
                    }
                }, false);
        faceAlbumAdapter.setOnItemClickListener(
                new PreviewFaceAlbumAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        openFaceAlbumPlayback(getFaceAlbumLatestTimestamp(), false, visitorMode ? 2 : 1);
                    }
                });
        faceAlbumAdapter.setPageSize(5, 2);
        faceAlbumAdapter.setFollowedPersons(displayList);

        faceAlbumFaceListRv.setAdapter(faceAlbumAdapter);

        ViewUtils.setVisibility(displayList.isEmpty() ? View.GONE : View.VISIBLE, new View[]{faceAlbumFaceListRv});
    }

    /**
     * The people album shows only one row, the first 5 entries. For example, 8 people show entries
     * 0 through 4.
     */
    private void initPeopleAlbum() {
        final ArrayList<PeopleGalleryBean> displayList = new ArrayList<>();
        if (peopleGalleryList != null && !peopleGalleryList.isEmpty()) {
            //取5个显示
            if (peopleGalleryList.size() <= 5) {
                displayList.addAll(peopleGalleryList);
            } else {
                for (int i = 0; i < 5; i++) {
                    displayList.add(peopleGalleryList.get(i));
                }
            }
        }

        RecyclerView.LayoutManager manager = new GridLayoutManager(getContext(), 5);
        faceAlbumFaceListRv.setLayoutManager(manager);

        peopleAlbumAdapter = new PeopleAlbumAdapter(getContext(),
                R.layout.listitem_people_album_5_raw,
                new PeopleAlbumAdapter.ItemBindCallback() {
                    @Override
                    public void onBindDefault(RecyclerView.ViewHolder holder, int position) {
                        if (!displayList.isEmpty()) {
                            loadPeopleThumbnail(holder, position, displayList);
                        }
                    }
                });
        peopleAlbumAdapter.setOnItemClickListener(new PeopleAlbumAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                requestPeopleLatestDay();
            }
        });

        peopleAlbumAdapter.setItems(displayList);

        faceAlbumFaceListRv.setAdapter(peopleAlbumAdapter);

        ViewUtils.setVisibility(displayList.isEmpty() ? View.GONE : View.VISIBLE, new View[]{faceAlbumFaceListRv});
    }


    /**
     * Rebuilds the cloud list adapter each time it is called. The old adapter's event handler is
     * unregistered first, and the new one is registered at the end, so only one thumbnail handler
     * is live.
     */
    private void initCloudRecordList() {
        final ArrayList<CloudStorageEvent> latestEventList = getCloudStorageLatestEventList();
        ViewUtils.setVisibility(View.VISIBLE, new View[]{cloudStorageVideoInfoLayout, cloudStorageVideoListRv});
        ViewUtils.setVisibility(View.VISIBLE, new View[]{cloudStorageVideoInfoTv, findViewById(R.id.preview_cloud_storage_divider_view)});
        final int padding = DeviceUtils.dpToPx(12, getContext());
        cloudStorageVideoListRv.setPadding(padding, 0, padding, padding);
        if (cloudRecordListAdapter != null && cloudRecordListAdapter.getAppEventHandler() != null) {
            appContext.unregisterEventListener(cloudRecordListAdapter.getAppEventHandler());
        }
        cloudRecordListAdapter = new PreviewCloudRecordListAdapter(getDeviceBean().getCloudDeviceID()
                , windowController.getChannelId(getSelectedWindowIndex())
                , latestEventList == null ? new ArrayList<CloudStorageEvent>() : latestEventList
                , new PreviewCloudRecordListAdapter.RecordEventListener() {
            @Override
            public void onRecordClick(CloudStorageEvent event) {
                String operandDes = getContext().getString(R.string.operands_play_cloud_video);
                String actionDes = getContext().getString(R.string.action_click);
                String account = appContext.getUsername();
                DataRecordUtils.trackNamedActivityEvent(operandDes, actionDes, account, getHostActivity(PreviewInfoListCardLayout.this),
                        new HashMap<String, String>());

                selectedEventTimestamp = event.getStartTimeStamp();
                playFromCloudEvent = true;
                requestCloudEventsOfDay(event.getStartTimeStamp());
            }

            @Override
            public void onAppEvent(IPCAppEvent.AppEvent event) {
                dispatchCloudEvent(event);
            }
        }, gifDecodeQueue);
        // For an empty list, an owned device in state 0, 3 or 5 gets a purchase or renew banner.
        // Any other device gets a plain empty hint.
        if (hasNoCloudEvents()) {
            final int serviceState = getCurServiceInfo().getState();
            if ((serviceState == 0
                    || serviceState == 3
                    || serviceState == 5)
                    && !windowController.isSharedDevice(getSelectedWindowIndex())) {
                ViewUtils.setVisibility(View.GONE, new View[]{cloudStorageVideoInfoTv, findViewById(R.id.preview_cloud_storage_divider_view)});
                cloudRecordListAdapter.setEmptyViewProducer(new ViewProducer() {
                    @Override
                    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                        View lyt = LayoutInflater.from(parent.getContext()).
                                inflate(R.layout.layout_cloud_storage_preview_empty_list_with_state, parent, false);
                        lyt.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
                        return new DefaultEmptyViewHolder(lyt);
                    }

                    @Override
                    public void releaseViewHolder(RecyclerView.ViewHolder vh) {
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) vh.itemView.getLayoutParams();
                        // The empty view width is the screen width minus 4 paddings of 12dp. For
                        // example, on a 1080px screen at 3x density: 1080 − 4×36 = 936px.
                        lp.width = DeviceUtils.getScreenSize(getHostActivity(PreviewInfoListCardLayout.this))[0] - 4 * padding;
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        vh.itemView.setLayoutParams(lp);
                        ImageView lytBackground = vh.itemView.findViewById(R.id.preview_cloud_storage_banner);
                        TextView lytState = vh.itemView.findViewById(R.id.preview_cloud_storage_goto_on_trial_text);
                        switch (serviceState) {
                            case 0:
                                if (getDeviceBean().getSubType() == 4) {
                                    lytState.setText(getContext().getString(R.string.cloud_service_try_year));
                                } else {
                                    lytState.setText(getContext().getString(R.string.cloud_service_try));
                                }
                                lytBackground.setImageResource(R.drawable.preview_banner_unprobation);
                                break;
                            case 3:
                                lytState.setText(getContext().getString(R.string.preview_cloud_storage_goto_renew));
                                lytBackground.setImageResource(R.drawable.preview_banner_expired);
                                break;
                            case 5:
                                lytState.setText(getContext().getString(R.string.preview_cloud_storage_to_pay));
                                lytBackground.setImageResource(R.drawable.preview_banner_unprobation);
                                break;
                            default:
                                break;
                        }
                        // The banner and state text route back to onClick, which opens the cloud
                        // storage flow for both.
                        ViewUtils.setOnClickListener(PreviewInfoListCardLayout.this, new View[]{lytBackground, lytState});
                    }
                });
            } else {
                cloudRecordListAdapter.setEmptyViewProducer(new ViewProducer() {
                    @Override
                    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
                        View lyt = LayoutInflater.from(parent.getContext()).
                                inflate(R.layout.preview_cloud_list_empty_view, parent, false);
                        lyt.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
                        return new DefaultEmptyViewHolder(lyt);
                    }

                    @Override
                    public void releaseViewHolder(RecyclerView.ViewHolder vh) {
                        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) vh.itemView.getLayoutParams();
                        lp.width = DeviceUtils.getScreenSize(getHostActivity(PreviewInfoListCardLayout.this))[0] - 4 * padding;
                        lp.height = DeviceUtils.dpToPx(129, getContext());
                        vh.itemView.setLayoutParams(lp);
                        ImageView lytEmpty = vh.itemView.findViewById(R.id.preview_cloud_list_empty_view_iv);
                        TextView lytTv = vh.itemView.findViewById(R.id.preview_cloud_list_empty_view_tv);

                        if (windowController.isSharedDevice(getSelectedWindowIndex())) {
                            // When a shared device is outside its allowed time, the count header
                            // is hidden as well, because no count is meaningful.
                            if (notInTimeFlag) {
                                lytEmpty.setVisibility(View.VISIBLE);
                                ViewUtils.setVisibility(View.GONE, new View[]{cloudStorageVideoInfoTv, findViewById(R.id.preview_cloud_storage_divider_view)});
                                ViewUtils.setText(lytTv, getContext().getString(R.string.preview_cloud_storage_not_in_time));
                            } else {
                                lytEmpty.setVisibility(View.VISIBLE);
                                ViewUtils.setText(lytTv, getContext().getString(R.string.preview_cloud_storage_no_video_sharer));
                            }
                        } else {
                            lytEmpty.setVisibility(View.VISIBLE);
                            ViewUtils.setText(lytTv, getContext().getString(R.string.empty_latest_cloud_list_hint));
                        }
                    }
                });
            }
        }
        RecyclerView.LayoutManager manager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.preview_cloud_storage_list_grid_span_num));
        cloudStorageVideoListRv.setLayoutManager(manager);
        final int dimensionPixelOffset = getResources()
                .getDimensionPixelOffset(R.dimen.album_grid_list_grid_padding);
        // Removes the previous decoration so that rebuilding the list does not stack spacing.
        if (cloudStorageVideoListRv.getItemDecorationCount() > 0) {
            cloudStorageVideoListRv.removeItemDecoration(cloudStorageVideoListRv.getItemDecorationAt(0));
        }
        cloudStorageVideoListRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Half the grid padding on each side, so adjacent cells are separated by one full
                // padding, with a full padding below each cell.
                outRect.set(dimensionPixelOffset / 2, 0, dimensionPixelOffset / 2, dimensionPixelOffset);
            }
        });
        cloudStorageVideoListRv.setAdapter(cloudRecordListAdapter);
        if (cloudRecordListAdapter.getAppEventHandler() != null) {
            appContext.registerEventListener(cloudRecordListAdapter.getAppEventHandler());
        }
    }

    /**
     * 对云存储服务信息区域显示的文字及颜色进行修改
     */
    private void setServiceInfoText(String text, @ColorRes int colorID) {
        ViewUtils.setText(cloudStorageServiceInfoTv, text);
        ViewUtils.setTextColor(cloudStorageServiceInfoTv, getResources().getColor(colorID));
    }

    private void setCloudSuffixInfo(String info) {
        TextView infoTv = findViewById(R.id.preview_cloud_storage_info_suffix_tv);
        if (info == null || info.isEmpty()) {
            ViewUtils.setVisibility(View.GONE, new View[]{infoTv});
        } else {
            ViewUtils.setVisibility(View.VISIBLE, new View[]{infoTv});
            ViewUtils.setText(infoTv, info);
        }
    }

    private void setCloudDateText(String text, @ColorRes int colorID) {
        ViewUtils.setText(cloudStorageServiceDateInfoTv, text);
        ViewUtils.setTextColor(cloudStorageServiceDateInfoTv, getResources().getColor(colorID));
    }

    private void setCloudMoreVisible(boolean visible) {
        ViewUtils.setVisibility(visible ? View.VISIBLE : View.GONE, new View[]{cloudStorageToSettingIv});
    }

    private void enableCloudService() {
        int channelID = windowController.getChannelId(getSelectedWindowIndex());
        // A negative channel id is sent as 0. A returned id of 0 or below means the request was
        // not sent.
        enableServiceRequestId = appContext.cloudStorageReqEnableService(getDeviceBean().getCloudDeviceID(), channelID < 0 ? 0 : channelID, getCurServiceInfo().getServiceID(), true, 0);
        if (enableServiceRequestId > 0) {
            showProgress("");
        } else {
            showErrorToast(appContext.getErrorMessage(enableServiceRequestId));
        }
    }

    /**
     * A null drawable selects the plain text button. Otherwise the filled, rounded button is
     * shown. Only one of the two is ever visible.
     */
    private void setMoreSettingButton(String text, @ColorRes int color, GradientDrawable gc) {
        if (gc == null) {
            ViewUtils.setText(cloudStorageMoreSettingTv, text);
            ViewUtils.setTextColor(cloudStorageMoreSettingTv, getResources().getColor(color));
            cloudStorageMoreSettingTv.setVisibility(View.VISIBLE);
            cloudStorageMoreSettingWithBgTv.setVisibility(View.GONE);
            return;
        }
        ViewUtils.setText(cloudStorageMoreSettingWithBgTv, text);
        ViewUtils.setTextColor(cloudStorageMoreSettingWithBgTv, getResources().getColor(color));
        cloudStorageMoreSettingWithBgTv.setBackground(gc);
        cloudStorageMoreSettingTv.setVisibility(View.GONE);
        cloudStorageMoreSettingWithBgTv.setVisibility(View.VISIBLE);
    }

    /**
     * Sorts the cached events newest first in place. Callers rely on index 0 being the latest
     * event.
     */
    private ArrayList<CloudStorageEvent> getCloudStorageLatestEventList() {
        int channelID = windowController.getChannelId(getSelectedWindowIndex());
        ArrayList<CloudStorageEvent> eventList = appContext.cloudStorageGetLatestEventList(getDeviceBean().getCloudDeviceID(),
                channelID < 0 ? 0 : channelID);
        Collections.sort(eventList, new Comparator<CloudStorageEvent>() {
            @Override
            public int compare(CloudStorageEvent eventA, CloudStorageEvent eventB) {
                return Long.compare(eventB.getStartTimeStamp(), eventA.getStartTimeStamp());
            }
        });
        return eventList;
    }

    private CloudStorageServiceInfo getCurServiceInfo() {
        int selectedWindowIndex = windowController.getSelectedWindow();
        int channelID = windowController.getChannelId(selectedWindowIndex);
        return appContext.cloudStorageGetCurServiceInfo(getDeviceBean().getCloudDeviceID(), channelID < 0 ? 0 : channelID);
    }

    private void openCloudServiceSettings() {
        int selectedWindowIndex = windowController.getSelectedWindow();
        long deviceId = windowController.getDeviceId(selectedWindowIndex);
        int channelID = windowController.getChannelId(selectedWindowIndex);
        getCurServiceInfo();
        CloudServiceActivity.startFromDevice(getHostActivity(this), deviceId, channelID, false);
    }

    private void updateCloudStorageInfo() {
        CloudStorageServiceInfo serviceInfo = getCurServiceInfo();
        if (serviceInfo == null) {
            return;
        }
        int state = serviceInfo.getState();
        // States 5 and 0 always count as invalid. State 3 counts as invalid only when no events
        // remain. Invalid states retitle the card so a tap opens the purchase flow.
        boolean invalid = state == 5 || (state == 3 && hasNoCloudEvents()) || (state == 0);
        cloudStorageTv.setText(invalid ? R.string.cloud_storage : R.string.cloud_records);
        ViewUtils.setVisibility(invalid ? View.GONE : View.VISIBLE, new View[]{cloudStorageMoreLayout});
        boolean info_tv = !hasNoCloudEvents() && state == 3;
        setVisitHistoryLayoutPosition(info_tv, true);
        ViewUtils.setVisibility(View.VISIBLE, new View[]{cloudStorageVideoInfoLayout, cloudStorageServiceDateInfoTv});
        setCloudSuffixInfo("");
        ViewUtils.setText(cloudStorageServiceInfoTv, getContext().getString(R.string.preview_cloud_storage_product_name, serviceInfo.getFileDuration()));
        String servicePeriodEndTimeFormat = getContext().getString(R.string.preview_cloud_storage_expire_date_format);
        SimpleDateFormat sdf = IpcUtils.createChinaDateFormat(servicePeriodEndTimeFormat);
        String servicePeriodEndTime = DeviceUtils.formatDate(sdf, serviceInfo.getServiceEndTimeStamp());
        setCloudDateText(getContext().getString(R.string.preview_cloud_storage_expire_info_suffix, servicePeriodEndTime),
                R.color.black_40);
        // State 1 uses a 7-day threshold: with 7 or fewer days left, a renew button and a day
        // count show. With more, the product name and a trial or normal label show.
        if (state != 0) {
            switch (state) {
                case 1:
                    setCloudMoreVisible(serviceInfo.getRemainDay() > 7);
                    if (serviceInfo.getRemainDay() <= 7) {

                        ViewUtils.setText(cloudStorageServiceInfoTv, getContext().getString(R.string.preview_cloud_storage_service));
                        setCloudSuffixInfo(String.format(getContext().getString(R.string.preview_cloud_storage_remind_n_days), serviceInfo.getRemainDay()));
                        setMoreSettingButton(getContext().getString(R.string.preview_cloud_storage_goto_renew),
                                R.color.white,
                                DeviceUtils.createRoundDrawable(DeviceUtils.dpToPx(14, getContext()), serviceInfo.getRemainDay() <= 7 ? getResources().getColor(R.color.preview_cloud_storage_warning)
                                        : getResources().getColor(R.color.theme_highlight_on_bright_bg)));
                    } else {
                        setServiceInfoText(getContext().getString(R.string.preview_cloud_storage_product_name, serviceInfo.getFileDuration()), R.color.black_80);
                        setMoreSettingButton(getContext().getString(serviceInfo.getOrigin() == 0 ? R.string.preview_cloud_storage_in_the_trial : R.string.preview_cloud_storage_in_normal_use), R.color.black_40, null);
                    }
                    break;
                case 3:
                    setCloudMoreVisible(false);
                    ViewUtils.setText(cloudStorageServiceInfoTv, getContext().getString(R.string.preview_cloud_storage_service));
                    setCloudSuffixInfo(getContext().getString(R.string.preview_cloud_storage_service_expire));
                    setMoreSettingButton(getContext().getString(R.string.preview_cloud_storage_goto_renew), R.color.white, DeviceUtils.createRoundDrawable(DeviceUtils.dpToPx(14, getContext()), getResources().getColor(R.color.preview_cloud_storage_warning)));
                    setCloudDateText(getContext().getString(R.string.preview_cloud_storage_will_not_upload_any_more), R.color.black_40);
                    break;
                case 2:
                    ViewUtils.setText(cloudStorageServiceInfoTv, getContext().getString(R.string.preview_cloud_storage_service));
                    // State 2 shows the remaining days when there are 7 or fewer. Otherwise it
                    // shows a disabled notice and offers an open action.
                    setCloudSuffixInfo(serviceInfo.getRemainDay() <= 7 ? String.format(getContext().getString(R.string.preview_cloud_storage_remind_n_days), serviceInfo.getRemainDay()) : getContext().getString(R.string.preview_cloud_storage_service_disable));
                    setMoreSettingButton(getContext().getString(serviceInfo.getRemainDay() > 7 ? R.string.preview_cloud_storage_to_open : R.string.preview_cloud_storage_goto_renew), R.color.white, DeviceUtils.createRoundDrawable(DeviceUtils.dpToPx(14, getContext()), serviceInfo.getRemainDay() <= 7 ? getResources().getColor(R.color.preview_cloud_storage_warning)
                            : getResources().getColor(R.color.theme_highlight_on_bright_bg)));
                    setCloudMoreVisible(false);
                    if (serviceInfo.getRemainDay() > 7) {
                        // The click listener is attached only when the button enables the service,
                        // matching the remaining-days check in onClick.
                        ViewUtils.setOnClickListener(this, new View[]{cloudStorageMoreSettingWithBgTv});
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private DeviceBean getDeviceBean() {
        return appContext.devGetDeviceBeanById(windowController.getDeviceId(getSelectedWindowIndex()), listType, windowController.getChannelId(getSelectedWindowIndex()));
    }

    private int getSelectedWindowIndex() {
        return windowController.getSelectedWindow();
    }

    /**
     * A request id of 0 or below marks the service info as failed and shows the retry layout, so
     * refreshCloudStorage(false) redraws the failure state.
     */
    private void requestCloudServiceInfo() {
        serviceInfoRequestId = appContext.cloudStorageReqGetServiceInfo(getDeviceBean().getCloudDeviceID(), windowController.getChannelId(getSelectedWindowIndex()) < 0 ? 0 : windowController.getChannelId(getSelectedWindowIndex()));
        if (serviceInfoRequestId > 0) {
            showCloudLoading();
            serviceInfoFailed = false;
        } else {
            serviceInfoRequestId = Integer.MIN_VALUE;
            showErrorToast(appContext.getErrorMessage(serviceInfoRequestId));
            showCloudLoadingFailed();
            serviceInfoFailed = true;
        }
    }

    private void showCloudLoadingFailed() {
        if (isCompactLayout()) {
            return;
        }
        ViewUtils.setVisibility(View.VISIBLE, new View[]{cloudStorageLoadingLayout, cloudStorageLoadingLayout.findViewById(R.id.cloud_storage_list_loading_fail_layout)});
        ViewUtils.setVisibility(View.GONE, new View[]{cloudStorageVideoListRv, cloudStorageLoadingLayout.findViewById(R.id.cloud_storage_list_loading_progress_bar)});
    }

    private void showErrorToast(String message) {
        if (getHostActivity(this) != null) {
            getHostActivity(this).showToast(message);
        }
    }

    private void showCloudListContent() {
        if (isCompactLayout()) {
            return;
        }
        ViewUtils.setVisibility(View.GONE, new View[]{cloudStorageLoadingLayout});
        ViewUtils.setVisibility(View.VISIBLE, new View[]{cloudStorageVideoListRv});
    }

    private void showCloudLoading() {
        if (isCompactLayout()) {
            return;
        }
        ViewUtils.setVisibility(View.VISIBLE, new View[]{cloudStorageLoadingLayout, cloudStorageLoadingLayout.findViewById(R.id.cloud_storage_list_loading_progress_bar)});
        ViewUtils.setVisibility(View.GONE, new View[]{cloudStorageVideoListRv, cloudStorageLoadingLayout.findViewById(R.id.cloud_storage_list_loading_fail_layout)});
    }

    private void showFaceLoadingFailed() {
        if (isCompactLayout()) {
            return;
        }
        ViewUtils.setVisibility(View.VISIBLE, new View[]{faceAlbumLoadingLayout, faceAlbumLoadingLayout.findViewById(R.id.cloud_storage_list_loading_fail_layout)});
        ViewUtils.setVisibility(View.GONE, new View[]{faceAlbumFaceListRv, faceAlbumLoadingLayout.findViewById(R.id.cloud_storage_list_loading_progress_bar)});
    }

    private void showFaceListContent() {
        if (isCompactLayout()) {
            return;
        }
        ViewUtils.setVisibility(View.GONE, new View[]{faceAlbumLoadingLayout});
        ViewUtils.setVisibility(View.VISIBLE, new View[]{faceAlbumFaceListRv});
    }

    private void showFaceLoading() {
        if (isCompactLayout()) {
            return;
        }
        ViewUtils.setVisibility(View.VISIBLE, new View[]{faceAlbumLoadingLayout, faceAlbumLoadingLayout.findViewById(R.id.cloud_storage_list_loading_progress_bar)});
        ViewUtils.setVisibility(View.GONE, new View[]{faceAlbumFaceListRv, faceAlbumLoadingLayout.findViewById(R.id.cloud_storage_list_loading_fail_layout)});
    }

    private void showVisitorLoadingFailed() {
        if (isCompactLayout()) {
            return;
        }
        ViewUtils.setVisibility(View.VISIBLE, new View[]{visitHistoryLoadingLayout, visitHistoryLoadingLayout.findViewById(R.id.cloud_storage_list_loading_fail_layout)});
        ViewUtils.setVisibility(View.GONE, new View[]{visitHistoryFaceRv, visitHistoryLoadingLayout.findViewById(R.id.cloud_storage_list_loading_progress_bar)});
    }

    private void showVisitorListContent() {
        if (isCompactLayout()) {
            return;
        }
        ViewUtils.setVisibility(View.GONE, new View[]{visitHistoryLoadingLayout});
        ViewUtils.setVisibility(View.VISIBLE, new View[]{visitHistoryFaceRv});
    }

    private void showVisitorLoading() {
        if (isCompactLayout()) {
            return;
        }
        ViewUtils.setVisibility(View.VISIBLE, new View[]{visitHistoryLoadingLayout, visitHistoryLoadingLayout.findViewById(R.id.cloud_storage_list_loading_progress_bar)});
        ViewUtils.setVisibility(View.GONE, new View[]{visitHistoryFaceRv, visitHistoryLoadingLayout.findViewById(R.id.cloud_storage_list_loading_fail_layout)});
    }

    /**
     * isFirstIn sends fresh face and visitor count requests. A later call only redraws from the
     * current state. The adapter is rebuilt only when loading has finished, so it never binds a
     * half-loaded list.
     */
    public void showFaceAlbum(boolean isFirstIn) {
        peopleAlbumMode = false;
        if (isFirstIn) {
            faceListLoadFailed = false;
            faceListRequestId = Integer.MIN_VALUE;
            requestFaceList(visitorMode);
            visitorCountRequestId = Integer.MIN_VALUE;
            if (visitorMode) {
                requestVisitorCountToday();
            }

            if (getHostActivity(this) != null) {
                String pageName = DataRecordUtils.getPageName(getHostActivity(this));
                if (pageName != null && !pageName.isEmpty()) {
                    String operandDes = pageName + "." + IPCApplication.instance.getString(R.string.operands_face_album_entrance);
                    DataRecordUtils.trackActivityEvent(operandDes,
                            appContext.getUsername(), getHostActivity(this), new HashMap<String, String>());
                }
            }
        } else {
            if (faceListRequestId > 0 || faceListLoadFailed) {
                ViewUtils.setVisibility(View.GONE, new View[]{faceAlbumFaceListRv});
                ViewUtils.setVisibility(View.VISIBLE, new View[]{faceAlbumLoadingLayout});

                if (faceListRequestId > 0) {
                    showFaceLoading();
                } else {
                    showFaceLoadingFailed();
                }
            }
        }
        // The "all" label depends on the gallery switch that belongs to the current source: cloud
        // face gallery in visitor mode, device face gallery otherwise.
        boolean supportDetail = visitorMode ? getDeviceBean().isCloudFaceGalleryEnabled()
                : getDeviceBean().isFaceGalleryEnabled();
        ViewUtils.setText(faceAlbumMoreTv, getContext().getString(
                supportDetail ? R.string.preview_cloud_storage_all_video : R.string.common_close));
        faceAlbumTv.setText(R.string.face_album);

        if (faceAlbumFaceCount < 0) {
            ViewUtils.setText(faceAlbumFaceInfoTv, getContext().getString(R.string.face_album_face_info_default));
        } else {
            ViewUtils.setText(faceAlbumFaceInfoTv, getContext().getString(R.string.face_album_face_info, faceAlbumFaceCount));
        }
        //只有新获取完列表后initFaceAlbum
        if (faceAlbumLoadingLayout != null && faceAlbumLoadingLayout.getVisibility() == View.GONE && !isFirstIn) {
            initFaceAlbum();
        }
    }

    /**
     * The playback start time always comes from getFaceAlbumLatestTimestamp(). endPlaybackTs is
     * only the end point. type is 2 for visitors, 1 for device faces and 0 for visit history, as
     * passed by the callers here.
     */
    private void openFaceAlbumPlayback(long endPlaybackTs, boolean supportForcePlaySD, int type) {
        VideoConfigureBean playbackConfigBean = new VideoConfigureBean();
        playbackConfigBean.setSupportSwitchWindowNum(false);
        playbackConfigBean.setSupportSetting(false);
        playbackConfigBean.setSupportShare(false);
        playbackConfigBean.setLockInSinglePage(true);

        int selectedWindowIndex = windowController.getSelectedWindow();
        int channelId = windowController.getChannelId(selectedWindowIndex);
        AllFaceAlbumPlaybackActivity.launch(getHostActivity(this),
                new long[]{getDeviceBean().getDeviceID()},
                new int[]{channelId},
                getFaceAlbumLatestTimestamp(),
                endPlaybackTs,
                0L,
                listType,
                supportForcePlaySD,
                true,
                playbackConfigBean,
                type);
    }

    private void openCloudStoragePlayback(long endPlaybackTs, boolean fromEvent) {
        VideoConfigureBean playbackConfigBean = new VideoConfigureBean();
        playbackConfigBean.setSupportSwitchWindowNum(false);
        playbackConfigBean.setSupportSetting(false);
        playbackConfigBean.setSupportShare(false);
        playbackConfigBean.setLockInSinglePage(true);

        int channelId = windowController.getChannelId(getSelectedWindowIndex());
        ArrayList<CloudStorageEvent> eventList = getCloudStorageLatestEventList();
        long latestTimestamp = eventList != null && !eventList.isEmpty()
                ? eventList.get(0).getStartTimeStamp() : IpcUtils.getChinaCalendar().getTimeInMillis();
        CloudStoragePlaybackActivity.launch(getHostActivity(this),
                new long[]{getDeviceBean().getDeviceID()},
                new int[]{channelId},
                latestTimestamp,
                endPlaybackTs,
                0L,
                0,
                fromEvent,
                true,
                playbackConfigBean);
    }

    public void notifyCloudItemChanged(int position) {
        if (cloudRecordListAdapter != null
                && position >= 0
                && position < cloudRecordListAdapter.getContentItemCount()) {
            cloudRecordListAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Returns null when the view's context is not a BaseActivity. Toast and progress helpers check
     * for this, but launch calls pass the result on directly.
     */
    private BaseActivity getHostActivity(View v) {
        Context ctx = v.getContext();
        if (!(ctx instanceof BaseActivity)) {
            return null;
        }
        return (BaseActivity) ctx;
    }

    /**
     * needRefresh true sends new requests. For owned devices, service info must already be loaded,
     * or only the service info request is sent. false redraws from the current request and failure
     * state.
     */
    public void refreshCloudStorage(boolean needRefresh) {
        CloudStorageServiceInfo serviceInfo = getCurServiceInfo();
        // Shared devices skip the service info step entirely and hide the service area.
        boolean hasStorage = windowController.isSharedDevice(getSelectedWindowIndex()); //若分享设备则不请求云服务信息
        if (needRefresh) {
            serviceInfoFailed = false;
            cloudEventListFailed = false;
            if (hasStorage || serviceInfo.hasGetInfo()) {
                cloudEventCountRequestId = Integer.MIN_VALUE;
                requestCloudEventCount();
                cloudEventListRequestId = Integer.MIN_VALUE;
                requestCloudEventList();

                if (getHostActivity(this) != null) {
                    String pageName = DataRecordUtils.getPageName(getHostActivity(this));
                    if (pageName != null && !pageName.isEmpty()) {
                        String operandDes = pageName + "." + IPCApplication.instance.getString(R.string.operands_cloud_entrance);
                        DataRecordUtils.trackActivityEvent(operandDes,
                                appContext.getUsername(), getHostActivity(this), new HashMap<String, String>());
                    }
                }
            } else {
                ViewUtils.setVisibility(View.GONE, new View[]{cloudStorageVideoListRv, cloudStorageMoreLayout, cloudStorageVideoInfoLayout, cloudStorageLoadingLayout});
                requestCloudServiceInfo();
                return;
            }
        } else {
            // While service info is loading or failed, everything else is hidden behind the
            // loading or failed layout.
            if (serviceInfoRequestId > 0 || serviceInfoFailed) {
                ViewUtils.setVisibility(View.GONE, new View[]{cloudStorageVideoListRv, cloudStorageMoreLayout, cloudStorageVideoInfoLayout, cloudStorageLoadingLayout});
                if (serviceInfoRequestId > 0) {
                    showCloudLoading();
                } else {
                    showCloudLoadingFailed();
                }
                return;
            }
            if (cloudEventListRequestId > 0 || cloudEventListFailed) {
                //no need to show when loading or failed
                ViewUtils.setVisibility(View.GONE, new View[]{cloudStorageVideoListRv});
                ViewUtils.setVisibility(View.VISIBLE, new View[]{cloudStorageVideoInfoLayout});
                if (cloudEventListRequestId > 0) {
                    showCloudLoading();
                } else {
                    showCloudLoadingFailed();
                }
                if (cloudEventCount < 0) {
                    ViewUtils.setText(cloudStorageVideoInfoTv, String.format(getContext().getString(R.string.preview_cloud_storage_video_info_default)));
                } else {
                    ViewUtils.setText(cloudStorageVideoInfoTv, String.format(getContext().getString(R.string.preview_cloud_storage_video_info), cloudEventCount));
                }
                if (!hasStorage) {
                    updateCloudStorageInfo();
                } else {
                    ViewUtils.setVisibility(View.GONE, new View[]{cloudStorageMoreLayout});
                }
                return;
            }
        }
        ViewUtils.setVisibility(hasStorage ? View.GONE : View.VISIBLE, new View[]{cloudStorageMoreLayout});
        if (!hasStorage) {
            updateCloudStorageInfo();
        }
        if (cloudEventCount < 0) {
            ViewUtils.setText(cloudStorageVideoInfoTv, String.format(getContext().getString(R.string.preview_cloud_storage_video_info_default)));
        } else {
            ViewUtils.setText(cloudStorageVideoInfoTv, String.format(getContext().getString(R.string.preview_cloud_storage_video_info), cloudEventCount));
        }
        // The list is rebuilt only after loading has finished, and never in the same call that
        // just sent requests.
        if (cloudStorageLoadingLayout != null && cloudStorageLoadingLayout.getVisibility() == View.GONE && !needRefresh) {
            initCloudRecordList();
        } else if (cloudStorageLoadingLayout != null && cloudStorageLoadingLayout.getVisibility() == View.VISIBLE) {
            ViewUtils.setVisibility(View.VISIBLE, new View[]{cloudStorageVideoInfoLayout});
        }

        if (updateVisitHistoryVisibility()) {
            refreshVisitHistory(needRefresh);
        }
    }

    /**
     * Same pattern as showFaceAlbum: a first entry requests the visitor list and today's count,
     * and later calls redraw. The face strip is rebuilt once loading ends.
     */
    public void refreshVisitHistory(boolean isFirstIn) {
        if (isFirstIn) {
            visitorListFailed = false;
            visitorListRequestId = Integer.MIN_VALUE;
            requestVisitorList();
            visitorCountTodayRequestId = Integer.MIN_VALUE;
            requestTodayVisitorCount();
        } else if (visitorListRequestId > 0 || visitorListFailed) {
            ViewUtils.setVisibility(View.GONE, new View[]{visitHistoryFaceRv});
            ViewUtils.setVisibility(View.VISIBLE, new View[]{visitHistoryLoadingLayout});
            if (visitorListRequestId > 0) {
                showVisitorLoading();
            } else {
                showVisitorLoadingFailed();
            }
        }
        updateVisitorCountText();
        if (visitHistoryLoadingLayout != null && visitHistoryLoadingLayout.getVisibility() == View.GONE && !isFirstIn) {
            initVisitorFaceAlbum();
        }
    }

    public void requestVisitorCountToday() {
        if (visitorCountRequestId > 0) {
            return;
        }
        // The visitor count date uses a fixed yyyyMMdd format in GMT+8.
        SimpleDateFormat format = IpcUtils.createChinaDateFormat("yyyyMMdd");
        String date = format.format(IpcUtils.getChinaCalendar().getTime());
        visitorCountRequestId = appContext.cloudReqGetVisitorCountAtDate(getDeviceBean().getCloudDeviceID(),
                windowController.getChannelId(getSelectedWindowIndex()),
                date, false);

        if (visitorCountRequestId <= 0) {
            visitorCountRequestId = Integer.MIN_VALUE;
            // 发送失败时，设置点位为未知状态
            showErrorToast(appContext.getErrorMessage(visitorCountRequestId));
        }
    }

    public void requestCloudEventCount() {
        if (cloudEventCountRequestId > 0) {
            return;
        }
        CloudStorageServiceInfo serviceInfo = getCurServiceInfo();
        boolean isSharer = windowController.isSharedDevice(getSelectedWindowIndex());
        // For an owned device in state 0 or 5 there are no events to count, so no request is sent
        // and the list area shows content, as an empty or banner view.
        if (!isSharer && (serviceInfo.getState() == 0
                || serviceInfo.getState() == 5)) {
            showCloudListContent();
            cloudEventCountRequestId = Integer.MIN_VALUE;
            return;
        }
        SimpleDateFormat format = IpcUtils.createChinaDateFormat(getContext().getString(R.string.cloud_storage_get_event_count_of_date_format));
        String date = format.format(IpcUtils.getChinaCalendar().getTime());
        cloudEventCountRequestId = appContext.cloudStorageReqGetEventCountOfDate(getDeviceBean().getCloudDeviceID(),
                windowController.getChannelId(getSelectedWindowIndex()) < 0 ? 0 : windowController.getChannelId(getSelectedWindowIndex()),
                date
        );
        if (cloudEventCountRequestId <= 0) {
            showErrorToast(appContext.getErrorMessage(cloudEventCountRequestId));
        }
    }

    public void requestCloudEventList() {
        if (cloudEventListRequestId > 0) {
            return;
        }
        CloudStorageServiceInfo serviceInfo = getCurServiceInfo();
        boolean isSharer = windowController.isSharedDevice(getSelectedWindowIndex());
        if (!isSharer && (serviceInfo.getState() == 0
                || serviceInfo.getState() == 5)) {
            showCloudListContent();
            cloudEventListRequestId = Integer.MIN_VALUE;
            cloudEventListFailed = false;
            return;
        }
        cloudEventListRequestId = appContext.cloudStorageReqGetEventList(getDeviceBean().getCloudDeviceID(), windowController.getChannelId(getSelectedWindowIndex()) < 0 ? 0 : windowController.getChannelId(getSelectedWindowIndex()), true);
        if (cloudEventListRequestId > 0) {
            cloudEventListFailed = false;
            showCloudLoading();
        } else {
            cloudEventListRequestId = Integer.MIN_VALUE;
            cloudEventListFailed = true;
            showCloudLoadingFailed();
            showErrorToast(appContext.getErrorMessage(cloudEventListRequestId));
        }
    }

    public void requestVisitorList() {
        if (visitorListRequestId > 0) {
            return;
        }
        visitorListRequestId = appContext.cloudReqGetVisitorListFromHistory(getDeviceBean().getCloudDeviceID(),
                windowController.getChannelId(getSelectedWindowIndex()), true);
        if (visitorListRequestId > 0) {
            showVisitorLoading();
        } else {
            visitorListRequestId = Integer.MIN_VALUE;
            visitorListFailed = true;
            showVisitorLoadingFailed();
            showErrorToast(appContext.getErrorMessage(visitorListRequestId));
        }
    }

    public void requestTodayVisitorCount() {
        if (visitorCountTodayRequestId > 0) {
            return;
        }
        // Resets to unknown before the request, so the text shows unknown until the result
        // arrives.
        visitorCountToday = Integer.MIN_VALUE;
        SimpleDateFormat format = IpcUtils.createChinaDateFormat("yyyyMMdd");
        String date = format.format(IpcUtils.getChinaCalendar().getTime());
        visitorCountTodayRequestId = appContext.cloudReqGetVisitorCountAtDate(getDeviceBean().getCloudDeviceID(),
                windowController.getChannelId(getSelectedWindowIndex()),
                date, true);
        if (visitorCountTodayRequestId <= 0) {
            visitorCountTodayRequestId = Integer.MIN_VALUE;
            showErrorToast(appContext.getErrorMessage(visitorCountTodayRequestId));
        }
    }

    public void unregisterListeners() {
        if (cloudRecordListAdapter != null && cloudRecordListAdapter.getAppEventHandler() != null) {
            appContext.unregisterEventListener(cloudRecordListAdapter.getAppEventHandler());
        }
        appContext.unregisterEventListener(appEventHandler);
    }

    /**
     * Looks views up directly, so it needs the portrait layout where all three sections exist.
     */
    public void setCardSectionsVisible(boolean visibleWhenFace, boolean visibleWhenCloud, boolean visibleWhenCall) {
        findViewById(R.id.face_layout).setVisibility(visibleWhenFace ? View.VISIBLE : View.GONE);
        findViewById(R.id.preview_cloud_storage_layout).setVisibility(visibleWhenCloud ? View.VISIBLE : View.GONE);
        findViewById(R.id.preview_call_record_layout).setVisibility(visibleWhenCall ? View.VISIBLE : View.GONE);
    }

    public boolean isCloudFaceAlbumAvailable() {
        DeviceBean deviceBean = getDeviceBean();
        CloudStorageServiceInfo serviceInfo = appContext.cloudStorageGetCurServiceInfo(deviceBean.getCloudDeviceID(),
                windowController.getChannelId(getSelectedWindowIndex()));
        // The cloud face album needs an active service (state 1 or 2), support, and the switch
        // enabled. The channel id goes in unclamped here.
        return (serviceInfo.getState() == 1
                || serviceInfo.getState() == 2)
                && isCloudFaceGallerySupported()
                && deviceBean.isCloudFaceGalleryEnabled();
    }

    public boolean hasFaceStorage() {
        DeviceBean deviceBean = getDeviceBean();
        ArrayList<DeviceStorageInfo> list = appContext.devGetStorageInfos(
                deviceBean.getDeviceID(), listType, windowController.getChannelId(getSelectedWindowIndex()));
        // Needs a first storage entry whose status is not 0, 8 or 5, plus face gallery support and
        // the switch enabled.
        return IpcUtils.hasStorageAt(list, 0) && list.get(0).getStatus() != 0
                && list.get(0).getStatus() != 8
                && list.get(0).getStatus() != 5
                && isFaceGallerySupported()
                && deviceBean.isFaceGalleryEnabled();
    }

    public boolean hasPeopleStorage() {
        DeviceBean deviceBean = getDeviceBean();
        ArrayList<DeviceStorageInfo> list = appContext.devGetStorageInfos(
                deviceBean.getDeviceID(), listType, windowController.getChannelId(getSelectedWindowIndex()));
        return IpcUtils.hasStorageAt(list, 0)
                && list.get(0).getStatus() != 0
                && list.get(0).getStatus() != 8
                && list.get(0).getStatus() != 5
                && isPeopleGallerySupported()
                && deviceBean.isPeopleGalleryEnabled();
    }

    public boolean isCloudFaceGallerySupported() {
        return getDeviceBean().isSupportCloudFaceGallery()
                && listType == 0
                && (!getDeviceBean().isOthers()
                || windowController.isDeviceHasPlayBackPermission(getSelectedWindowIndex()));
    }

    public boolean isPeopleGallerySupported() {
        return getDeviceBean().isSupportPeopleGallery()
                && windowController.isDeviceSupportPlayback(getSelectedWindowIndex());
    }

    public boolean isFaceGallerySupported() {
        return getDeviceBean().isSupportFaceGallery()
                && windowController.isDeviceSupportPlayback(getSelectedWindowIndex());
    }

    public void setFaceSwitchVisible(boolean visible) {
        faceAlbumSwitchIv.setVisibility(visible ? VISIBLE : GONE);
    }

    public void requestRingHistoryCount() {
        if (callRecordCountRequestId > 0) {
            return;
        }
        SimpleDateFormat format = IpcUtils.createChinaDateFormat(getContext().getString(R.string.cloud_storage_get_event_count_of_date_format));
        String date = format.format(IpcUtils.getChinaCalendar().getTime());
        callRecordCountRequestId = appContext.cloudReqGetRingHistoryCountOfDate(getDeviceBean().getCloudDeviceID(),
                windowController.getChannelId(getSelectedWindowIndex()) < 0 ? 0 : windowController.getChannelId(getSelectedWindowIndex()),
                date
        );
        if (callRecordCountRequestId <= 0) {
            showErrorToast(appContext.getErrorMessage(callRecordCountRequestId));
        }
    }

    public void requestRingHistory() {
        if (ringHistoryRequestId > 0) {
            return;
        }
        ringHistoryRequestId = appContext.cloudReqGetRingHistoryList(getDeviceBean().getCloudDeviceID(),
                windowController.getChannelId(getSelectedWindowIndex()) < 0 ? 0 : windowController.getChannelId(getSelectedWindowIndex()),
                -1L,
                -1L
        );
        if (ringHistoryRequestId > 0) {
            showProgress("");
        } else {
            showErrorToast(appContext.getErrorMessage(ringHistoryRequestId));
        }
    }

    public void updateCallRecordInfo(boolean needRequest) {
        if (needRequest) {
            requestRingHistoryCount();
        }
        if (callRecordCount < 0) {
            ViewUtils.setText(callRecordInfoTv, getContext().getString(R.string.door_bell_call_record_info_default));
        } else {
            ViewUtils.setText(callRecordInfoTv, getContext().getString(R.string.door_bell_call_record_info, callRecordCount));
        }
    }

    /**
     * The face card goes first when any face or people source is available. Otherwise the cloud
     * card leads.
     */
    public void updateCardVisibility() {
        if (callRecordLayout != null) {
            // Call records: a doorbell this account owns (as its settings show them).
            callRecordLayout.setVisibility(getDeviceBean().isSupportCallRecord(listType) ? VISIBLE : GONE);
            updateCallRecordInfo(callRecordLayout.getVisibility() == VISIBLE);
        }
        if (!isCloudFaceAlbumAvailable() && !hasFaceStorage() && !hasPeopleStorage()) {
            switchCardOrder(false);
        } else {
            switchCardOrder(true);
        }
    }

    /**
     * faceFirst 为 true 时人脸卡片排在云存储卡片之前
     */
    public void switchCardOrder(boolean faceFirst) {
        // Both cards are removed and added back at the end of their shared parent, so they end up
        // last in the order given, after any other children.
        if (cloudStorageLayout != null && faceLayout != null && cloudStorageLayout.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) cloudStorageLayout.getParent();
            parent.removeView(faceLayout);
            parent.removeView(cloudStorageLayout);
            if (faceFirst) {
                parent.addView(faceLayout);
                parent.addView(cloudStorageLayout);
            } else {
                parent.addView(cloudStorageLayout);
                parent.addView(faceLayout);
            }
        }
    }

    /**
     * isReset clears face request state and counts and reloads. Otherwise the card only redraws
     * for the new mode.
     */
    public void setCardMode(boolean visitor, boolean isReset) {
        visitorMode = visitor;
        if (isReset) {
            faceListRequestId = Integer.MIN_VALUE;
            visitorCountRequestId = Integer.MIN_VALUE;
            faceAlbumFaceCount = Integer.MIN_VALUE;
        }
        showFaceAlbum(isReset);
    }

    /**
     * Swaps the vertical order of the more layout and an info layout inside their RelativeLayout.
     * Both views must be RelativeLayout children.
     */
    private void setVisitHistoryLayoutPosition(boolean isCloudListUnderInfo, boolean visitHistoryLayoutUp) {
        LinearLayout infoLayout;
        if (visitHistoryLayoutUp) {
            infoLayout = findViewById(R.id.preview_visit_history_layout);
        } else {
            infoLayout = findViewById(R.id.preview_cloud_storage_list_info_layout);
        }
        RelativeLayout.LayoutParams infoLp = (RelativeLayout.LayoutParams) infoLayout.getLayoutParams();
        RelativeLayout.LayoutParams moreLayoutLp = (RelativeLayout.LayoutParams) cloudStorageMoreLayout.getLayoutParams();
        if (isCloudListUnderInfo) {
            moreLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            moreLayoutLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            moreLayoutLp.removeRule(RelativeLayout.BELOW);

            infoLp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            infoLp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            infoLp.addRule(RelativeLayout.BELOW, R.id.preview_cloud_storage_more_layout);
        } else {
            moreLayoutLp.addRule(RelativeLayout.BELOW, R.id.preview_cloud_storage_list_info_layout);
            moreLayoutLp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            moreLayoutLp.removeRule(RelativeLayout.ALIGN_PARENT_TOP);

            infoLp.removeRule(RelativeLayout.BELOW);
            infoLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            infoLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        }
        cloudStorageMoreLayout.setLayoutParams(moreLayoutLp);
        infoLayout.setLayoutParams(infoLp);
    }

    public void showPeopleAlbum(boolean isFirstIn) {
        peopleAlbumMode = true;
        if (isFirstIn) {
            //人脸相册和人物相册共用同个view，因此需要获取新的列表
            faceListLoadFailed = false;
            peopleListRequestId = Integer.MIN_VALUE;
            requestPeopleGallery(IpcUtils.getChinaCalendar().getTimeInMillis());
        } else {
            if (faceListRequestId > 0 || faceListLoadFailed) {
                ViewUtils.setVisibility(View.GONE, new View[]{faceAlbumFaceListRv});
                ViewUtils.setVisibility(View.VISIBLE, new View[]{faceAlbumLoadingLayout});
                if (faceListRequestId > 0) {
                    showFaceLoading();
                } else {
                    showFaceLoadingFailed();
                }
            }
        }
        boolean supportDetail = hasPeopleStorage();
        ViewUtils.setText(faceAlbumMoreTv, getContext().getString(
                supportDetail ? R.string.preview_cloud_storage_all_video : R.string.common_close));
        faceAlbumTv.setText(R.string.people_album);
        if (peopleAlbumCount < 0) {
            ViewUtils.setText(faceAlbumFaceInfoTv, getContext().getString(R.string.people_album_people_info_default));
        } else {
            ViewUtils.setText(faceAlbumFaceInfoTv, getContext().getString(R.string.people_album_people_info, peopleAlbumCount));
        }

        //只有新获取完列表后initPeopleAlbum
        if (faceAlbumLoadingLayout != null && faceAlbumLoadingLayout.getVisibility() == View.GONE && !isFirstIn) {
            initPeopleAlbum();
        }
    }

    public void requestFaceList(boolean isVisitor) {
        if (faceListRequestId > 0) {
            return;
        }
        if (isVisitor) {
            faceListRequestId = appContext.cloudReqGetVisitorListFromHistory(getDeviceBean().getCloudDeviceID(), windowController.getChannelId(getSelectedWindowIndex()), false);
        } else {
            faceListRequestId = appContext.devReqGetAllFaceList(windowController.getDeviceId(getSelectedWindowIndex()), listType);
        }
        if (faceListRequestId > 0) {
            showFaceLoading();
        } else {
            showFaceLoadingFailed();
            showErrorToast(appContext.getErrorMessage(faceListRequestId));
        }
    }

    public void requestPeopleGallery(long startTime) {
        if (peopleListRequestId > 0) {
            return;
        }
        // Queries one GMT+8 day in seconds, from its start to the end given by getDayEndMillis.
        Calendar dayCalendar = DeviceUtils.toGmt8DayCalendar(startTime);
        peopleListRequestId = appContext.devReqGetPeopleGalleryPeopleListByAttr(windowController.getDeviceId(getSelectedWindowIndex()),
                windowController.getChannelId(getSelectedWindowIndex()),
                listType,
                new PeopleAttrCapabilityBean(),
                dayCalendar.getTimeInMillis() / 1000,
                DeviceUtils.getDayEndMillis(dayCalendar.get(Calendar.YEAR), dayCalendar.get(Calendar.MONTH), dayCalendar.get(Calendar.DAY_OF_MONTH)) / 1000);
        if (peopleListRequestId > 0) {
            showFaceLoading();
        } else {
            showFaceLoadingFailed();
            showErrorToast(appContext.getErrorMessage(peopleListRequestId));
        }
    }

    /**
     * Has no in-flight guard, so each call sends a new request and overwrites the stored id.
     */
    public void requestPeopleLatestDay() {
        peopleLatestDayRequestId = appContext.devReqGetPeopleGalleryLatestDay(windowController.getDeviceId(getSelectedWindowIndex()),
                windowController.getChannelId(getSelectedWindowIndex()), listType);
        if (peopleLatestDayRequestId > 0) {
            showProgress("");
        } else {
            showErrorToast(appContext.getErrorMessage(peopleLatestDayRequestId));
        }
    }

    /**
     * Counts entries whose start falls within the current GMT+8 day. The end is start + 86 400 000
     * − 1 ms, so both bounds are inclusive. Null entries are skipped.
     */
    private int countTodayVisitors(ArrayList<FollowedPersonBean> all) {
        int count = 0;
        if (all == null || all.isEmpty()) {
            return count;
        }
        long todayStartTimestamp = DeviceUtils.toGmt8DayCalendar(IpcUtils.getChinaCalendar().getTimeInMillis()).getTimeInMillis();
        long todayEndTimestamp = todayStartTimestamp + 24 * 60 * 60 * 1000 - 1;
        for (int i = 0; i < all.size(); i++) {
            FollowedPersonBean bean = all.get(i);
            if (bean != null
                    && todayStartTimestamp <= bean.getStartTimeStamp()
                    && bean.getStartTimeStamp() <= todayEndTimestamp) {
                count++;
            }
        }
        return count;
    }

    private void loadFaceThumbnail(BaseRecyclerViewHolder holder, int position, List<FollowedPersonBean> displayFaceList) {
        if (displayFaceList == null || position >= displayFaceList.size() || displayFaceList.get(position) == null) {
            return;
        }

        // Clears the pending request id before a rebind. A recycled cell must not accept a photo
        // that was requested for its previous item.
        holder.itemView.setTag(67108863, null);
        String key = "";
        // Items of type 1 come from the device face cache, keyed by cache key. Other items come
        // from the encrypted file cache, keyed by path.
        if (displayFaceList.get(position).getType() == 1) {
            key = appContext.downloaderGetCachedFacePhoto(getDeviceBean().getDeviceID(), getDeviceBean().getChannelID(), displayFaceList.get(position).getCacheKey());
        } else {
            String cachedAesFile = appContext.downloaderGetCachedAesFile(displayFaceList.get(position).getPath(), -1L);
            key = cachedAesFile;
        }
        // A cache hit is shown immediately and returns without starting a download, so the tag
        // stays null.
        if (key != null && !key.isEmpty()) {
            if (visitorMode || displayFaceList.get(position).getType() == 1) {
                faceAlbumAdapter.loadFaceImage(holder, key);
            } else {
                visitorFaceAdapter.loadFaceImage(holder, key);
            }
            return;
        }
        int reqId;
        if (displayFaceList.get(position).getType() == 1) {
            reqId = appContext.downloaderReqFacePhoto(getDeviceBean().getDeviceID(), getDeviceBean().getChannelID(), displayFaceList.get(position).getCacheKey(), displayFaceList.get(position).getPath(), listType);
        } else {
            reqId = appContext.downloaderReqGetCallLogPhoto(displayFaceList.get(position).getPath(), -1L);
        }
        // Stores the download request id on the cell. The event dispatchers later match
        // completions against this tag.
        holder.itemView.setTag(67108863, reqId);
    }

    /**
     * Requests the full GMT+8 day that contains the timestamp. Playback opens only after the
     * result arrives.
     */
    private void requestCloudEventsOfDay(long timestamp) {
        if (cloudEventOneDayRequestId > 0) {
            return;
        }
        Calendar gmt8DayCalendar = DeviceUtils.toGmt8DayCalendar(timestamp);
        cloudEventOneDayRequestId = appContext.cloudStorageReqGetEventListOneDay(getDeviceBean().getCloudDeviceID(),
                windowController.getChannelId(getSelectedWindowIndex()) < 0 ? 0 : windowController.getChannelId(getSelectedWindowIndex()),
                gmt8DayCalendar.getTimeInMillis(),
                DeviceUtils.getDayEndMillis(gmt8DayCalendar.get(Calendar.YEAR),
                        gmt8DayCalendar.get(Calendar.MONTH),
                        gmt8DayCalendar.get(Calendar.DAY_OF_MONTH))
        );
        if (cloudEventOneDayRequestId > 0) {
            showProgress("");
        } else {
            showErrorToast(appContext.getErrorMessage(cloudEventOneDayRequestId));
        }
    }

    private void showProgress(String message) {
        if (getHostActivity(this) != null) {
            getHostActivity(this).showLoading(message);
        }
    }

    private void hideProgress() {
        if (getHostActivity(this) != null) {
            getHostActivity(this).dismissLoading();
        }
    }

    private void loadPeopleThumbnail(RecyclerView.ViewHolder holder, int position, List<PeopleGalleryBean> displayFaceList) {
        // Clears any earlier request id so a recycled cell ignores stale completions.
        holder.itemView.setTag(67108863, null);
        String key = appContext.downloaderGetCachedFacePhoto(getDeviceBean().getDeviceID(), getDeviceBean().getChannelID(), displayFaceList.get(position).getCacheKey());
        if (key != null && !key.isEmpty()) {
            peopleAlbumAdapter.loadAvatar((BaseRecyclerViewHolder) holder, key);
            return;
        }
        int type = appContext.downloaderReqFacePhoto(getDeviceBean().getDeviceID(), getDeviceBean().getChannelID(), displayFaceList.get(position).getCacheKey(), displayFaceList.get(position).getPath(), listType);
        // The download request id is stored in the same tag slot that dispatchPeopleAlbumEvent
        // reads.
        holder.itemView.setTag(67108863, type);
    }

    /**
     * Walks only the on-screen children of the cloud list. A child index i maps to adapter
     * position first+i, so item positions are read back through the layout manager, not taken from
     * i. Thumbnails are matched by the request id stored in each item's tag.
     */
    private void dispatchCloudEvent(IPCAppEvent.AppEvent event) {
        GridLayoutManager lm = (GridLayoutManager) cloudStorageVideoListRv.getLayoutManager();
        // This is the number of visible children. For example, with first visible at 2 and last
        // visible at 7, the loop visits 6 children.
        int loopCount = lm.findLastVisibleItemPosition() - lm.findFirstVisibleItemPosition() + 1;

        for (int i = 0; i < loopCount; i++) {
            View itemView = cloudStorageVideoListRv.getChildAt(i);
            if (itemView == null) {
                return;
            }
            // A child whose tag is unset gets 0. No request id stored from a successful request is
            // 0, since every request path here treats ids at or below 0 as failures.
            int viewTag = (itemView.getTag(67108863) != null) ? (int) itemView.getTag(67108863) : 0;
            if (event.id == viewTag) {
                Logger.d(TAG, "onImageLoadComplete: requestId = " + viewTag + "; event.param0 = " + event.param0);
                PreviewCloudRecordListAdapter.CloudRecordVH holder = (PreviewCloudRecordListAdapter.CloudRecordVH) cloudStorageVideoListRv.getChildViewHolder(itemView);
                switch (event.param0) {
                    // Result code 5 means the thumbnail download finished. The cached thumbnail is
                    // looked up by the start time of the event at this adapter position.
                    case 5: {
                        int position = lm.getPosition(itemView);
                        // The event list is fetched and sorted again here, so this position
                        // indexes the same newest-first order the adapter was built from.
                        CloudThumbnailInfo thumbnailInfo = appContext.downloaderGetCachedCloudThumb(getDeviceBean().getCloudDeviceID(), windowController.getChannelId(getSelectedWindowIndex()), getCloudStorageLatestEventList().get(position).getStartTimeStamp());
                        cloudRecordListAdapter.bindThumbnail(holder, thumbnailInfo, event.param1);
                        break;
                    }
                    // Result code 6 carries a decoded picture and needs no cache lookup.
                    case 6: {
                        cloudRecordListAdapter.applyErrorCover(holder, event.param1);
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Delivers a finished face photo download to whichever visible cell is waiting on that request
     * id. The loop stops at the first missing child, because the visible range can exceed the
     * attached children while the layout is settling.
     */
    private void dispatchFaceAlbumEvent(RecyclerView recyclerView, PreviewFaceAlbumAdapter adapter, IPCAppEvent.AppEvent event) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        GridLayoutManager lm = (GridLayoutManager) layoutManager;
        // This is last minus first, so the loop uses an inclusive bound. For example, with first 0
        // and last 9, it visits 10 children.
        int loopCount = lm.findLastVisibleItemPosition() - lm.findFirstVisibleItemPosition();
        for (int i = 0; i <= loopCount; i++) {
            View itemView = recyclerView.getChildAt(i);
            if (itemView == null) {
                return;
            }
            BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) recyclerView.getChildViewHolder(itemView);
            int viewTag = (holder.itemView.getTag(67108863) != null) ? (int) holder.itemView.getTag(67108863) : 0;
            // Only result code 5 carries a file path in the buffer. Other result codes for the
            // same id are ignored.
            if (event.id == viewTag && event.param0 == 5) {
                adapter.loadFaceImage(holder, new String(event.buffer));
            }
        }
    }

    /**
     * Same matching as for faces, but for the people album adapter, which may be replaced while a
     * download is still in flight.
     */
    private void dispatchPeopleAlbumEvent(RecyclerView recyclerView, IPCAppEvent.AppEvent event) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        GridLayoutManager lm = (GridLayoutManager) layoutManager;
        int loopCount = lm.findLastVisibleItemPosition() - lm.findFirstVisibleItemPosition();

        for (int i = 0; i <= loopCount; i++) {
            View itemView = recyclerView.getChildAt(i);
            if (itemView == null) {
                return;
            }
            BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) recyclerView.getChildViewHolder(itemView);
            int viewTag = (holder.itemView.getTag(67108863) != null) ? (int) holder.itemView.getTag(67108863) : 0;
            if (event.id == viewTag && event.param0 == 5) {
                String path = new String(event.buffer);
                if (peopleAlbumAdapter != null) {
                    peopleAlbumAdapter.loadAvatar(holder, path);
                }
            }
        }
    }

    /**
     * From people mode the card leaves for faces, choosing visitor mode for list type 0 when the
     * cloud album is usable or no device face storage exists. From face mode it always goes to
     * people.
     */
    private void onFaceAlbumSwitchClick() {
        if (peopleAlbumMode) {
            setCardMode(listType == 0 && (isCloudFaceAlbumAvailable() || !hasFaceStorage()), true);
        } else {
            showPeopleAlbum(true);
        }
    }
}
