/*
 * Downloads a list of recordings one at a time through the app context's downloader and follows
 * each request through app events. downloadNext starts the item at an index and stores its request
 * id. The event handler watches only events with that id: it updates the bar on progress and calls
 * downloadNext for the following index on finish or failure. That chain ends when the index passes
 * the list, where a summary of done and failed counts is shown. The handler is registered before
 * the first request and unregistered in onDestroy.
 */
package com.jaltatia.ipc.ui.playback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.PlaybackSearchVideoItemInfo;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Downloads the chosen recordings of a LAN device one after another into the album, showing which
 * file is loading and its progress.
 */
public class LANVideoDownloadActivity extends BaseActivity {
    private static final String TAG = LANVideoDownloadActivity.class.getSimpleName();

    private long deviceId;
    private int channelId;
    private int listType;
    private ArrayList<PlaybackSearchVideoItemInfo> videos;
    /**
     * Index into videos of the item now loading; it equals videos.size() once all are done.
     */
    private int currentIndex;
    /**
     * Id of the current download request. Events for any other id are ignored.
     */
    private int requestId;
    /**
     * Counts both requests that could not start and downloads reported as failed.
     */
    private int failedCount;

    private TextView progressText;
    private ProgressBar progressBar;

    private final IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Filters out events of other requests, including leftovers from a previous item.
            if (event.id != requestId) {
                return;
            }
            // 2 is progress (percent in param1), 5 finished, 6 failed.
            switch (event.param0) {
                case 2:
                    progressBar.setProgress(event.param1);
                    break;
                case 5:
                    // Each end event advances from currentIndex, so items are always handled in
                    // list order.
                    downloadNext(currentIndex + 1);
                    break;
                case 6:
                    failedCount++;
                    // A failure does not stop the chain; it is counted and the next item starts.
                    downloadNext(currentIndex + 1);
                    break;
                default:
                    break;
            }
        }
    };

    public static void launch(Activity activity, long deviceId, int channelId, ArrayList<PlaybackSearchVideoItemInfo> videos,
                              int startIndex, int listType, int fishInstallMode, int fishEyeMode) {
        Intent intent = new Intent(activity, LANVideoDownloadActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("channel_id", channelId);
        // The list travels as a parcelable array list, so PlaybackSearchVideoItemInfo must be
        // Parcelable.
        intent.putParcelableArrayListExtra("videos", videos);
        intent.putExtra("start_index", startIndex);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_fish_install_mode", fishInstallMode);
        intent.putExtra("extra_fish_eye_mode", fishEyeMode);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lan_video_download);
        deviceId = getIntent().getLongExtra("device_id", 0L);
        channelId = getIntent().getIntExtra("channel_id", 0);
        // -1 is the fallback when no list type was passed; it is forwarded as is to the
        // downloader.
        listType = getIntent().getIntExtra("extra_list_type", -1);
        videos = getIntent().getParcelableArrayListExtra("videos");
        // A missing list becomes empty, so downloadNext goes straight to the summary and shows 0
        // done and 0 failed.
        if (videos == null) {
            videos = new ArrayList<>();
        }
        TitleBar titleBar = (TitleBar) findViewById(R.id.lan_video_download_title_bar);
        titleBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setCenterText(getString(R.string.LAN_video_download_title));
        progressText = (TextView) findViewById(R.id.lan_video_download_progress_tv);
        progressBar = (ProgressBar) findViewById(R.id.lan_video_download_progress_bar);
        // Matches the percentage that progress events carry in param1.
        progressBar.setMax(100);

        // Registered before the first request so that no event of it can be missed.
        appContext.registerEventListener(eventHandler);
        // Items before start_index are never requested.
        downloadNext(getIntent().getIntExtra("start_index", 0));
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(eventHandler);
        super.onDestroy();
    }

    private void downloadNext(int index) {
        currentIndex = index;
        // The summary counts every list item that did not fail. For example, 5 videos with 1
        // failure show 4 and 1.
        if (index >= videos.size()) {
            progressText.setText(String.format(Locale.getDefault(), getString(R.string.LAN_video_download_finished_format),
                    videos.size() - failedCount, failedCount));
            return;
        }
        PlaybackSearchVideoItemInfo video = videos.get(index);
        // The shown position is 1-based. For example, index 2 of 5 videos shows "3" and "5".
        progressText.setText(String.format(Locale.getDefault(), getString(R.string.LAN_video_download_progress_format),
                index + 1, videos.size()));
        // The bar is reset per file because progress events are per request.
        progressBar.setProgress(0);
        // A negative channel is sent as 0. The item's type is wrapped in a one-element array, and
        // the request id is taken from iParam0 of the result.
        requestId = appContext.downloaderReqVideo(deviceId, channelId < 0 ? 0 : channelId, listType, video.getStartTime(),
                video.getEndTime(), new int[]{video.getType()}, 0, 0, "", 0, 0).getIParam0();
        // A negative id means the request did not start. It counts as failed, and the next item
        // starts at once without waiting for an event.
        if (requestId < 0) {
            failedCount++;
            downloadNext(index + 1);
        }
    }
}
