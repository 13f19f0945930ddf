/*
 * Downloads a span of recording that starts at the passed playback second, and shows its progress.
 * launch packs the extras. onCreate reads the device, channel, list type and start second, shows
 * the start as a date, and registers eventHandler with the app context. Each length button in
 * onClick sends one download request and keeps its id in requestId. eventHandler updates the bar
 * and text only for events carrying that id. onDestroy removes the listener, so events stop
 * reaching the views once the screen is gone.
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
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saves the recording of a cloud-listed device from the playback time on: the user picks how long
 * (1, 3 or 5 minutes) and the clip is downloaded into the album with its progress shown.
 */
public class RecordDownloadActivity extends BaseActivity implements View.OnClickListener {

    private long deviceId;
    private int channelId;
    private int listType;
    private long startTime;
    /**
     * Id of the last download request. eventHandler drops events with any other id. A new click
     * replaces it, so progress of an earlier request is no longer shown.
     */
    private int requestId;

    private TextView progressText;
    private ProgressBar progressBar;

    /**
     * Runs on the main thread, as its onEventMainThread name states, so it writes the views
     * directly.
     */
    private final IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id != requestId) {
                return;
            }
            // 2 is progress (percent in param1), 5 finished, 6 failed.
            if (event.param0 == 2) {
                progressBar.setProgress(event.param1);
            } else if (event.param0 == 5) {
                progressBar.setProgress(100);
                progressText.setText(R.string.common_save_album_success);
            } else if (event.param0 == 6) {
                progressText.setText(appContext.getErrorMessage(event.param1));
            }
        }
    };

    /**
     * playbackTime must be in seconds: onCreate multiplies it by 1000 for the date text and adds
     * minutes * 60 to it for the end.
     */
    public static void launch(Activity activity, long deviceId, int channelId, int listType, long playbackTime, int tabIndex,
                              int fishEyeMode, VideoConfigureBean videoConfigureBean, VideoConfigureBean previewConfigureBean) {
        Intent intent = new Intent(activity, RecordDownloadActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_playback_time", playbackTime);
        intent.putExtra("extra_tab_index", tabIndex);
        intent.putExtra("extra_fish_eye_mode", fishEyeMode);
        intent.putExtra("extra_video_config", videoConfigureBean);
        intent.putExtra("extra_preview_config", previewConfigureBean);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_download);
        deviceId = getIntent().getLongExtra("extra_device_id", 0L);
        channelId = getIntent().getIntExtra("extra_channel_id", 0);
        listType = getIntent().getIntExtra("extra_list_type", 0);
        // playback time in seconds
        startTime = getIntent().getLongExtra("extra_playback_time", System.currentTimeMillis() / 1000);

        TitleBar titleBar = (TitleBar) findViewById(R.id.record_download_title_bar);
        titleBar.setLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setCenterText(getString(R.string.record_download_title));
        ((TextView) findViewById(R.id.record_download_start_time_tv)).setText(
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(startTime * 1000L)));
        progressText = (TextView) findViewById(R.id.record_download_progress_tv);
        progressBar = (ProgressBar) findViewById(R.id.record_download_progress_bar);
        // A max of 100 matches the percent carried in param1 of progress events and the 100 set on
        // completion.
        progressBar.setMax(100);
        findViewById(R.id.record_download_1min_tv).setOnClickListener(this);
        findViewById(R.id.record_download_3min_tv).setOnClickListener(this);
        findViewById(R.id.record_download_5min_tv).setOnClickListener(this);
        // Registered only after progressBar and progressText are found, because the handler writes
        // to them.
        appContext.registerEventListener(eventHandler);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super, so no event reaches the handler after the screen is torn
        // down.
        appContext.unregisterEventListener(eventHandler);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int minutes;
        // Any clicked view other than the 3 and 5 minute buttons counts as 1 minute. Only these
        // three buttons get this listener.
        if (v.getId() == R.id.record_download_3min_tv) {
            minutes = 3;
        } else if (v.getId() == R.id.record_download_5min_tv) {
            minutes = 5;
        } else {
            minutes = 1;
        }
        // Bar and text are reset first, so a previous result does not stay on screen during a new
        // request.
        progressBar.setProgress(0);
        progressText.setText(R.string.record_download_downloading);
        // Event types 1 (timing) and 2 (motion): the whole span is saved.
        requestId = appContext.downloaderReqVideo(deviceId, channelId < 0 ? 0 : channelId, listType, startTime,
                startTime + minutes * 60L, new int[]{1, 2}, 0, 0, "", 0, 0).getIParam0();
        // The request spans startTime to startTime + minutes * 60 seconds, and a negative channel
        // is sent as 0. For 3 minutes from second 1000 that is 1000 to 1180. A negative returned
        // id is an error code: it is shown as text, and no event matches it.
        if (requestId < 0) {
            progressText.setText(appContext.getErrorMessage(requestId));
        }
    }
}
