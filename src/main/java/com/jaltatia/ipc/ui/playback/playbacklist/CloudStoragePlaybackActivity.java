package com.jaltatia.ipc.ui.playback.playbacklist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.common.FirmwareUpgradeTipsDialog;
import com.jaltatia.ipc.cloudstorage.CloudStorageManager;
import com.jaltatia.ipc.device.DeviceStorageServiceHolder;

/**
 * Cloud storage playback for a single device channel, opened in cloud mode 0.
 */
public class CloudStoragePlaybackActivity extends PlaybackListBaseActivity {

    public static void launch(Activity activity,
                              long[] deviceId, int[] channelId,
                              long latestTime, long currentTime, long playbackTime,
                              int listType, boolean autoPlay, boolean isPlayback,
                              VideoConfigureBean config) {
        Intent intent = new Intent(activity, CloudStoragePlaybackActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_latest_time", latestTime);
        intent.putExtra("extra_current_time", currentTime);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_playback_time", playbackTime);
        intent.putExtra("extra_is_auto_play", autoPlay);
        intent.putExtra("extra_is_playback", isPlayback);
        intent.putExtra("extra_video_config", config);
        activity.startActivityForResult(intent, 1601);
    }

    @Override
    public void readArguments(Bundle savedInstanceState) {
        // Cloud storage has to be opened before super.readArguments runs; deviceIds and channelIds
        // must already hold at least one entry here.
        CloudStorageManager.getInstance().open(0, deviceIds[0], channelIds[0], listType, true);
        // The start offset comes from the playback time extra and is 0 when that extra is missing.
        seekOffset = getIntent().getLongExtra("extra_playback_time", 0);
        super.readArguments(savedInstanceState);
    }

    @Override
    protected void loadData() {
        // Playback type 1 is cloud recordings; the face album uses 0 and 8.
        windowController.setPlaybackType(1);
    }

    @Override
    public void refreshPlayer() {
        CloudStorageManager.getInstance().switchMode(0, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is checked on every resume, so the tips come back each time the screen returns
        // until shouldAlertUpgrade reports false.
        if (DeviceStorageServiceHolder.getInstance().shouldAlertUpgrade(deviceId, channelId)) {
            showFirmwareUpgradeTips();
        }
    }

    private void showFirmwareUpgradeTips() {
        FirmwareUpgradeTipsDialog.newInstance(getString(R.string.cloud_storage_firmware_upgrade_title),
                getString(R.string.cloud_storage_firmware_upgrade_tips),
                getString(R.string.setting_firmware_upgrade_immediately),
                getString(R.string.common_temporarily_not))
                .setListener(new FirmwareUpgradeTipsDialog.OnTipsButtonListener() {
                    @Override
                    public void onCancel(FirmwareUpgradeTipsDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(FirmwareUpgradeTipsDialog dialog) {
                        // The upgrade request is sent first and the dialog is closed afterwards,
                        // without waiting for the result.
                        DeviceStorageServiceHolder.getInstance().upgradeDevice(deviceId, 0, channelId);
                        dialog.dismiss();
                    }
                }).show(getSupportFragmentManager(), TAG);
    }
}
