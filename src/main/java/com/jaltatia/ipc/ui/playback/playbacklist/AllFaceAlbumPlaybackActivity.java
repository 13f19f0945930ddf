package com.jaltatia.ipc.ui.playback.playbacklist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.bean.BaseEvent;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.common.event.EventCallback;
import com.jaltatia.ipc.common.event.RequestChain;
import com.jaltatia.ipc.cloudstorage.CloudStorageManager;
import com.jaltatia.ipc.service.face.FaceServiceHolder;
import com.jaltatia.ipc.ui.face.FaceListActivity;
import com.jaltatia.ipc.ui.preview.PreviewFaceAlbumAdapter;
import com.jaltatia.ipc.util.IpcUtils;

import java.util.ArrayList;

/**
 * Playback list for face albums: SD-card faces (type 1), cloud faces (other nonzero types) or
 * visit history (type 0), with a header grid of the people seen on the selected day.
 */
public class AllFaceAlbumPlaybackActivity extends PlaybackListBaseActivity {

    private ArrayList<FollowedPersonBean> followedPersons = new ArrayList<>();
    private boolean isCloudAlbum;
    private int albumType;
    /**
     * True while the album shows the visit history (album type 0).
     */
    private boolean visitHistoryMode;

    private PreviewFaceAlbumAdapter faceAlbumAdapter;
    private RecyclerView faceListView;

    public static void launch(Activity activity,
                              long[] deviceId, int[] channelId,
                              long latestTime, long currentTime, long playbackTime,
                              int listType, boolean autoPlay, boolean isPlayback,
                              VideoConfigureBean config, int faceAlbumType) {
        Intent intent = new Intent(activity, AllFaceAlbumPlaybackActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_latest_time", latestTime);
        intent.putExtra("extra_current_time", currentTime);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_playback_time", playbackTime);
        intent.putExtra("extra_is_auto_play", autoPlay);
        intent.putExtra("extra_is_playback", isPlayback);
        intent.putExtra("extra_video_config", config);
        intent.putExtra("extra_face_album_type", faceAlbumType);
        activity.startActivityForResult(intent, 1601);
    }

    public static void launchNewTask(Context context) {
        Intent intent = new Intent(context, AllFaceAlbumPlaybackActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void readArguments(Bundle savedInstanceState) {
        // A missing extra falls back to 1, which makes this an SD-card album.
        albumType = getIntent().getIntExtra("extra_face_album_type", 1);
        // Any type except 1 counts as cloud, so visit history (0) also opens in cloud mode.
        isCloudAlbum = albumType != 1;
        // Storage and the face filter are set up before super.readArguments, which follows the
        // call and may rely on that state; loadData then picks the playback type from
        // isCloudAlbum.
        CloudStorageManager.getInstance().open(1, deviceIds[0], channelIds[0], listType, isCloudAlbum);
        FaceServiceHolder.getInstance().setFilter(albumType, false);
        super.readArguments(savedInstanceState);
        loadData();
    }

    @Override
    public void initViews() {
        super.initViews();
        // The header and tab bar are only prepared online; createViewProducer gives no header in
        // local mode.
        if (!isLocalMode()) {
            refreshPlaybackEvent();
            slideTabBar(isCloudAlbum);
        }
    }

    @Override
    public boolean isOnlineMode() {
        return !isLocalMode();
    }

    @Override
    protected boolean canShowTabSwitch() {
        // album type 0 is the visit history
        if (albumType == 0) {
            return super.canShowTabSwitch();
        }
        // The SD/cloud switch only shows when it is visible, so both face-gallery capabilities, no
        // autoplay and list type 0 must all hold.
        return !autoPlay && getCurrentDeviceBean().isSupportCloudFaceGallery() && getCurrentDeviceBean()
                .isSupportFaceGallery() && listType == 0;
    }

    @Override
    public boolean isCloudSupported() {
        return isCloudAlbum;
    }

    @Override
    public int getTitleRes() {
        if (albumType == 0) {
            return R.string.visit_history;
        } else {
            return R.string.face_album;
        }
    }

    @Override
    public int getEmptyTextRes() {
        if (albumType == 0) {
            return R.string.visit_history_event_list_empty_hint;
        }
        return super.getEmptyTextRes();
    }

    @Override
    public boolean canShowDeleteButton() {
        return false;
    }

    @Override
    protected void onPlaybackRefresh() {
        // Visit-history mode is reapplied on every refresh and follows albumType, which
        // fadeCenterTitle may have changed.
        visitHistoryMode = albumType == 0;
    }

    @Override
    protected void loadData() {
        if (isCloudAlbum) {
            // Cloud albums use playback type 8, SD albums type 0.
            windowController.setPlaybackType(8);
        } else {
            windowController.setPlaybackType(0);
        }
    }

    protected void loadRecordList() {
        refreshRecordList();
    }

    @Override
    public void refreshPlayer() {
        CloudStorageManager.getInstance().switchMode(1, isCloudAlbum);
        FaceServiceHolder.getInstance().setFilter(albumType, false);
    }

    @Override
    public ViewProducer createViewProducer() {
        // Returning null takes the header off, so an empty day shows no blank face grid.
        if (!isLocalMode() && followedPersons != null && !followedPersons.isEmpty()) {
            return headerProducer;
        } else {
            return null;
        }
    }

    protected void refreshPlaybackEvent() {
        // The window covers one whole day from the GMT+8 midnight of mCalendar, with the end
        // inclusive: start + 86,400,000 − 1 ms.
        followedPersons = FaceServiceHolder.getInstance().getPersonList(
                DeviceUtils.toGmt8DayCalendar(mCalendar.getTimeInMillis()).getTimeInMillis(),
                DeviceUtils.toGmt8DayCalendar(mCalendar.getTimeInMillis()).getTimeInMillis() + 24 * 60 * 60 * 1000 - 1);

        faceAlbumAdapter = new PreviewFaceAlbumAdapter(this, R.layout.listitem_face_album_5_raw,
                new PreviewFaceAlbumAdapter.OnItemBindListener() {
                    @Override
                    public void onBindItem(final BaseRecyclerViewHolder holder, final int position) {
                        // tag key 67108863 holds the id of the photo download task
                        holder.itemView.setTag(67108863, null);
                        String imgFilePath = FaceServiceHolder.getInstance().getCachedPhoto(followedPersons.get(position));
                        if (imgFilePath == null || imgFilePath.isEmpty()) {
                            RequestChain chain = new RequestChain();
                            chain.addAppEventRequest();
                            chain.setCallback(new EventCallback() {
                                @Override
                                public void onTaskIdReceived(int taskId) {
                                    // The task id is stored so refreshVisibleFaceItems can find
                                    // which visible cell the finished download belongs to.
                                    holder.itemView.setTag(67108863, taskId);
                                }

                                @Override
                                public void onSuccess(BaseEvent event) {
                                    // Success and failure are handled alike; only an event with
                                    // param0 == 5 loads a picture.
                                    refreshVisibleFaceItems(event);
                                }

                                @Override
                                public void onFailure(BaseEvent event) {
                                    refreshVisibleFaceItems(event);
                                }
                            });
                            chain.dispatchTaskId(FaceServiceHolder.getInstance().downloadPersonPhoto(followedPersons.get(position)));
                        } else {
                            faceAlbumAdapter.loadFaceImage(holder, imgFilePath);
                        }
                    }
                }, isCloudAlbum);
        // Five columns, matching the 5-column GridLayoutManager in headerProducer.
        faceAlbumAdapter.setPageSize(5, 2);
        faceAlbumAdapter.setFollowedPersons(followedPersons);
        faceAlbumAdapter.setOnItemClickListener(new PreviewFaceAlbumAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                FollowedPersonBean selectedPerson = followedPersons.get(position);
                // In autoplay the current cloud playback is stopped and its selection cleared
                // before the single-face screen opens.
                if (autoPlay) {
                    enterNonCloudMode();
                    updateRecordSelection(null, false);
                    playbackTimestamp = 0;
                }
                VideoConfigureBean configBean = new VideoConfigureBean();
                configBean.setSupportSwitchWindowNum(false);
                configBean.setSupportSetting(false);
                configBean.setSupportShare(false);
                configBean.setLockInSinglePage(true);
                // The child screen gets the day's timestamp, not the playback position, so it
                // opens on the same day.
                SingleFaceAlbumPlaybackActivity.launch(AllFaceAlbumPlaybackActivity.this, deviceIds, channelIds,
                        AllFaceAlbumPlaybackActivity.this.mCalendar.getTimeInMillis(), 0, listType,
                        false, true, albumType, selectedPerson, configBean);
            }
        });
    }

    @Override
    public void resetTitleBarRight() {
        if (getCurrentDeviceBean().isOthers()) {
            super.resetTitleBarRight();
        } else {
            titleBar.setRightImage(R.drawable.devicelist_more, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AllFaceAlbumPlaybackActivity.this.dismissLandscapeDialog();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.sdcard_face_album_tab_tv:
                fadeCenterTitle(false);
                break;

            case R.id.cloud_storage_face_album_tab_tv:
                fadeCenterTitle(true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        requestDayEvents();
        // The list is only refreshed for request 2001 with result code 1; the day events are
        // requested again for every result.
        if (requestCode == 2001 && resultCode == 1) {
            if (getListFragment() != null) {
                getListFragment().refreshStatusView();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The chosen album type is saved before leaving so the preview can restore the tab.
        updateDownloadStatusBar();
        super.onBackPressed();
    }

    private void fadeCenterTitle(boolean isCloudAlbumPlay) {
        slideTabBar(isCloudAlbumPlay);
        // The check uses the old isCloudAlbum, so the foreground is only cleared when leaving
        // cloud mode.
        if (isCloudAlbum) {
            clearForeground();
        }
        isCloudAlbum = isCloudAlbumPlay;
        // Once the user switches tabs, the type becomes 2 or 1, so a visit-history screen (0)
        // cannot come back here; slideTabBar hides the tabs for type 0 anyway.
        albumType = isCloudAlbum ? 2 : 1;
        FaceServiceHolder.getInstance().setFilter(albumType, false);
        // The order matters: the filter and playback type have to change before the list and day
        // events are fetched again.
        loadData();
        if (getListFragment() != null) {
            getListFragment().refreshData();
        }
        requestDayEvents();
        if (!isLocalMode()) {
            titleBar.setCenterText(getString(getTitleRes()));
        }
        updateRemindBar();
    }

    private void slideTabBar(boolean isCloudAlbumPlay) {
        // Visit history has no SD/cloud choice.
        if (albumType == 0) {
            ViewUtils.setVisibility(View.GONE, tabSwitchLayout);
            return;
        }
        TextView sdAlbum = (TextView) findViewById(R.id.sdcard_face_album_tab_tv);
        TextView cloudAlbum = (TextView) findViewById(R.id.cloud_storage_face_album_tab_tv);
        ViewUtils.setOnClickListener(this, sdAlbum, cloudAlbum);
        ViewUtils.setVisibility(canShowTabSwitch() ? View.VISIBLE : View.GONE, tabSwitchLayout);
        if (isCloudAlbumPlay) {
            sdAlbum.setTextColor(getResources().getColor(R.color.theme_highlight_on_bright_bg));
            cloudAlbum.setTextColor(getResources().getColor(R.color.white));
            cloudAlbum.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_switch_tab_bg_left));
            sdAlbum.setBackgroundDrawable(null);
        } else {
            sdAlbum.setTextColor(getResources().getColor(R.color.white));
            cloudAlbum.setTextColor(getResources().getColor(R.color.theme_highlight_on_bright_bg));
            sdAlbum.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_switch_tab_bg_right));
            cloudAlbum.setBackgroundDrawable(null);
        }
    }

    private void updateDownloadStatusBar() {
        if (albumType == 0) {
            return;
        }
        // The key is built per cloud device and channel; 1 stands for cloud and 0 for SD card.
        String key = DeviceUtils.joinPath("preview_saved_face_album_type", getCurrentDeviceBean().getCloudDeviceID(), channelId);
        if (isCloudAlbum) {
            AppPreferences.putInt(this, key, 1);
        } else {
            AppPreferences.putInt(this, key, 0);
        }
    }

    public void dismissLandscapeDialog() {
        RequestChain chain = new RequestChain();
        chain.addAppRequest();
        chain.setCallback(new EventCallback() {
            @Override
            public void onTaskIdReceived(int taskId) {
                showLoading("");
            }

            @Override
            public void onSuccess(BaseEvent event) {
                dismissLoading();
                FaceListActivity.start(AllFaceAlbumPlaybackActivity.this, deviceId, channelId, listType, albumType);
            }

            @Override
            public void onFailure(BaseEvent event) {
                dismissLoading();
                showToast(event.errorMsg);
            }
        });
        // Loading appears only once a task id comes back, and the face list opens only after the
        // person list has loaded.
        chain.dispatchTaskId(FaceServiceHolder.getInstance().requestPersonList(false, true));
    }

    public void refreshRecordList() {
        RequestChain chain = new RequestChain();
        chain.addAppRequest();
        chain.setCallback(new EventCallback() {
            @Override
            public void onTaskIdReceived(int taskId) {
                // Playback starts when the request is accepted and stops once the day's person
                // list arrives, so the header can be rebuilt.
                startPlayback();
            }

            @Override
            public void onSuccess(BaseEvent event) {
                stopPlayback();
                getLandscapeDialog();
            }

            @Override
            public void onFailure(BaseEvent event) {
                pausePlayback();
            }
        });
        chain.dispatchTaskId(
                FaceServiceHolder.getInstance().requestPersonListForDate(IpcUtils.createChinaDateFormat("yyyyMMdd").format(mCalendar.getTime())));
    }

    protected void getLandscapeDialog() {
        // faceAlbumAdapter must already exist, which means refreshPlaybackEvent has to have run;
        // it only runs outside local mode.
        followedPersons = FaceServiceHolder.getInstance().getPersonList(
                DeviceUtils.toGmt8DayCalendar(mCalendar.getTimeInMillis()).getTimeInMillis(),
                DeviceUtils.toGmt8DayCalendar(mCalendar.getTimeInMillis()).getTimeInMillis() + 24 * 60 * 60 * 1000 - 1);
        faceAlbumAdapter.setFollowedPersons(followedPersons);
        if (getListFragment() != null) {
            getListFragment().setEmptyViewProducer(createViewProducer());
        }
    }

    private ViewProducer headerProducer = new ViewProducer() {
        @Override
        public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_face_grid_list, parent, false);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new DefaultHeaderViewHolder(view);
        }

        @Override
        public void releaseViewHolder(RecyclerView.ViewHolder viewHolder) {
            // The grid is attached when the holder is released and its view reference is kept, so
            // downloads refresh whichever grid was last bound.
            faceListView = (RecyclerView) viewHolder.itemView.findViewById(R.id.face_album_appeared_face_list);
            faceListView.setLayoutManager(new GridLayoutManager(AllFaceAlbumPlaybackActivity.this, 5));
            faceListView.setAdapter(faceAlbumAdapter);
        }
    };

    private void refreshVisibleFaceItems(BaseEvent event) {
        // Returns quietly when the header grid has not been attached yet.
        LinearLayoutManager layoutManager = faceListView == null ? null : (GridLayoutManager) faceListView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // This counts visible children minus one; for example, positions 3 through 7 give a range
        // of 4, so the loop covers children 0 to 4.
        int visibleRange = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition();
        for (int i = 0; i <= visibleRange; i++) {
            View view = faceListView.getChildAt(i);
            if (view == null) {
                return;
            }
            BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) faceListView.getChildViewHolder(view);
            int taskId = holder.itemView.getTag(67108863) != null ?
                    (int) holder.itemView.getTag(67108863) : 0;
            if (event.id == taskId && event.param0 == 5) {
                // For a finished download, the event buffer holds the path of the cached picture
                // file.
                String imgFilePath = new String(event.buffer);
                faceAlbumAdapter.loadFaceImage(holder, imgFilePath);
            }
        }
    }
}
