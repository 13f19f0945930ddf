/*
 * Lets the user choose records of one day and then download or delete them. start opens the screen
 * for a result. On a first creation only, onCreate puts a PlaybackListFragment in edit mode into
 * the container under PlaybackListFragment.TAG. The fragment calls setAllSelected and
 * updateSelectedInfo back as the selection changes. onClick either forwards select-all to it or
 * runs the action: deletion is left to the fragment, while downloads are queued with
 * CloudStorageManager and the screen closes with RESULT_DOWNLOAD_STARTED.
 */
package com.jaltatia.ipc.ui.playback.playbacklist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.cloudstorage.CloudStorageManager;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Picks records of one day to download (operation 1) or delete (operation 2). The day's list is a
 * {@link PlaybackListFragment} in edit mode; it reports the selection back through
 * setAllSelected and updateSelectedInfo. Starting downloads finishes the screen with result
 * RESULT_DOWNLOAD_STARTED, which the playback list turns into its download bar.
 */
public class PlaybackListFilesOperationActivity extends BaseActivity implements View.OnClickListener {
    public static final int OPERATION_DOWNLOAD = 1;
    public static final int OPERATION_DELETE = 2;
    /**
     * Callers match this request code together with RESULT_DOWNLOAD_STARTED. Cancelling sets no
     * result, so the caller gets RESULT_CANCELED.
     */
    public static final int REQUEST_CODE = 7030;
    public static final int RESULT_DOWNLOAD_STARTED = 70301;

    private int operationType;
    private String cloudDeviceId;
    private long deviceId;
    private int channelId;
    private long currentTime;
    private long playingTime;
    private int listType;

    private TitleBar titleBar;
    private TextView selectedInfoText;
    private TextView actionText;
    private boolean allSelected;
    /**
     * Last count reported by the fragment. The action does nothing while it is 0 or less.
     */
    private int selectedCount;

    public static void start(Activity activity, int operationType, String cloudDeviceId, long deviceId, int channelId,
                             long currentTime, long playingTime, int listType) {
        Intent intent = new Intent(activity, PlaybackListFilesOperationActivity.class);
        intent.putExtra("extra_operation_type", operationType);
        intent.putExtra("extra_cloud_device_id", cloudDeviceId);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_current_time", currentTime);
        intent.putExtra("extra_playing_time", playingTime);
        intent.putExtra("extra_list_type", listType);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback_list_files_operation);
        // Missing extras fall back to download, device -1, channel -1, the current time in
        // milliseconds and no playing time (-1).
        operationType = getIntent().getIntExtra("extra_operation_type", OPERATION_DOWNLOAD);
        cloudDeviceId = getIntent().getStringExtra("extra_cloud_device_id");
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        currentTime = getIntent().getLongExtra("extra_current_time", System.currentTimeMillis());
        playingTime = getIntent().getLongExtra("extra_playing_time", -1L);
        listType = getIntent().getIntExtra("extra_list_type", 0);
        initViews();
        // After recreation the fragment manager restores the fragment itself. Adding it again
        // would put a second list under the same tag.
        if (savedInstanceState == null) {
            // The day's record groups are read from CloudStorageManager for currentTime and passed
            // in with that time.
            getSupportFragmentManager().beginTransaction().replace(R.id.playback_list_files_operation_container,
                    PlaybackListFragment.newInstance(true, operationType, deviceId, cloudDeviceId, channelId, currentTime,
                            CloudStorageManager.getInstance().getRecordGroups(currentTime), listType),
                    PlaybackListFragment.TAG).commitAllowingStateLoss();
        }
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.playback_list_files_operation_title_bar);
        titleBar.setLeftTextAndListener(getString(R.string.common_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right title text is the select-all toggle. Every click that is not on the action
        // text reaches onClick's else branch.
        titleBar.setRightTextAndListener(getString(R.string.playback_list_select_all), this);
        selectedInfoText = (TextView) findViewById(R.id.playback_list_files_operation_selected_tv);
        actionText = (TextView) findViewById(R.id.playback_list_files_operation_action_tv);
        actionText.setText(operationType == OPERATION_DELETE ? R.string.common_delete : R.string.common_download);
        actionText.setOnClickListener(this);
        // Starting at zero keeps the action disabled and the size blank until the fragment reports
        // a selection.
        updateSelectedInfo(0, 0L);
    }

    /**
     * Null until the fragment is added under its tag, so callers check it.
     */
    private PlaybackListFragment getListFragment() {
        return (PlaybackListFragment) getSupportFragmentManager().findFragmentByTag(PlaybackListFragment.TAG);
    }

    /**
     * Time being played on the screen that opened this one, or -1.
     */
    public long getPlayingTime() {
        return playingTime;
    }

    /**
     * Called by the fragment to flip the title text between select all and unselect all.
     */
    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
        titleBar.setRightText(getString(allSelected ? R.string.playback_list_unselect_all : R.string.playback_list_select_all));
    }

    /**
     * Called by the fragment with the selected count and their total bytes. The count goes into
     * the title. The size is shown through Formatter.formatFileSize only while the count is above
     * 0, and a count of 0 also disables the action.
     */
    public void updateSelectedInfo(int count, long fileSize) {
        selectedCount = count;
        titleBar.setCenterText(String.format(Locale.getDefault(), getString(R.string.playback_list_selected_count_format), count));
        ViewUtils.setText(selectedInfoText, count > 0 ? Formatter.formatFileSize(this, fileSize) : "");
        ViewUtils.setEnabled(count > 0, new View[]{actionText});
    }

    @Override
    public void onClick(View v) {
        PlaybackListFragment fragment = getListFragment();
        if (fragment == null) {
            return;
        }
        if (v.getId() == R.id.playback_list_files_operation_action_tv) {
            // Besides the disabled view, a zero count returns here, so no empty delete or download
            // is started.
            if (selectedCount <= 0) {
                return;
            }
            if (operationType == OPERATION_DELETE) {
                // The fragment deletes and finishes this screen once all are gone.
                fragment.deleteSelected();
            } else {
                startDownload(fragment.getSelectedEvents());
            }
        } else {
            fragment.toggleSelectAll();
        }
    }

    /**
     * Each selected event becomes one waiting download item with this screen's cloud device and
     * channel, plus the event's start timestamp and duration.
     */
    private void startDownload(ArrayList<CloudStorageEvent> events) {
        ArrayList<CloudStorageDownloadItem> items = new ArrayList<>();
        for (CloudStorageEvent event : events) {
            // status 0: waiting, no progress and size known yet
            items.add(new CloudStorageDownloadItem(cloudDeviceId, channelId, event.getStartTimeStamp(), event.getDuration(),
                    0, 0, 0, 0L));
        }
        // A negative result is an error code: it is toasted, and the screen stays open with its
        // selection intact.
        int result = CloudStorageManager.getInstance().requestMediaList(items, currentTime);
        if (result < 0) {
            showToast(getAppContext().getErrorMessage(result));
            return;
        }
        // The caller gets RESULT_DOWNLOAD_STARTED only after the request succeeded.
        setResult(RESULT_DOWNLOAD_STARTED);
        finish();
    }
}
