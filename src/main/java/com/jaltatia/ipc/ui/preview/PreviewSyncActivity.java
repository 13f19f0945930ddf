/*
 * Builds the intent for a two-window sync preview and fills both windows of one page with the two
 * channels of a single device. updateWindowConfig picks the channel pair and hands both windows to
 * the window controller. The playback button is intercepted so that it opens sync playback of the
 * same pair instead of the base screen's playback. Subclasses reuse buildSyncIntent and change
 * only the activity class.
 */
package com.jaltatia.ipc.ui.preview;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.VideoConfigureBean;
import com.jaltatia.ipc.ui.playback.PlaybackSyncActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Live view of the two sensors of one multi-sensor device side by side: both channels of the
 * device play in one page of two windows.
 */
public class PreviewSyncActivity extends PreviewActivity {

    public static void startSyncPreview(Context context, long deviceId, int listType, int shareInfoId,
                                        VideoConfigureBean videoConfigureBean) {
        context.startActivity(buildSyncIntent(context, PreviewSyncActivity.class, deviceId, listType, shareInfoId, videoConfigureBean));
    }

    /**
     * The same device id goes into the device array twice, one entry per window. The
     * extra_is_sycn_play flag is spelled as the key requires.
     */
    protected static Intent buildSyncIntent(Context context, Class<?> activityClass, long deviceId, int listType,
                                            int shareInfoId, VideoConfigureBean videoConfigureBean) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("extra_device_id", new long[]{deviceId, deviceId});
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_share_info_id", shareInfoId);
        intent.putExtra("extra_video_config", videoConfigureBean);
        intent.putExtra("extra_is_sycn_play", true);
        return intent;
    }

    /**
     * Both windows show the same device, one channel (sensor) each.
     */
    @Override
    protected void updateWindowConfig() {
        // If the device is not found, an empty channel list is used, so the defaults below still
        // produce two ids.
        DeviceBean deviceBean = appContext.devGetDeviceBeanById(deviceIds[0], listType);
        List<ChannelBean> channels = deviceBean == null ? new ArrayList<ChannelBean>() : deviceBean.getChannelList();
        // Channel ids already present are kept. Otherwise the first two channel ids of the device
        // are used, with 0 and 1 as fallbacks. For example, a device whose only channel is 3 gets
        // {3, 1}, and an unknown device gets {0, 1}.
        if (channelIds == null || channelIds.length < 2) {
            channelIds = new int[]{channels.size() > 0 ? channels.get(0).getChannelID() : 0,
                    channels.size() > 1 ? channels.get(1).getChannelID() : 1};
        }
        // Two windows on the same device, each with the transfer type of its own channel. Both
        // arrays need at least two entries, which the check above guarantees.
        windowController.updateMultiWindowConfig(2, listType, new long[]{deviceIds[0], deviceIds[0]}, channelIds,
                new int[]{getChannelTransType(deviceIds[0], channelIds[0]), getChannelTransType(deviceIds[0], channelIds[1])},
                playbackTime, 0, shareInfoId, false);
        windowController.setWindowControllerListener(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setupPager(2, 2, 1);
    }

    /** The playback button opens the sync playback of both sensors. */
    @Override
    public void onClick(View v) {
        if (v.getId() == com.fast.ipc.R.id.preview_playback_iv) {
            // Hands over the device and channel pairs, so playback shows the same two sensors. The
            // same video configuration is passed twice.
            PlaybackSyncActivity.launch(this, deviceIds, channelIds, -1L, listType, true, videoConfigure, videoConfigure,
                    isLandscape(), false);
            // Returning here keeps the base class from also handling the playback button.
            return;
        }
        super.onClick(v);
    }
}
