/*
 * Checks that a two-sensor camera's sync live view opens a synchronized playback of its card. It
 * registers the camera with two channels, one per sensor, and marks it multi-sensor. It then adds
 * the camera, gives the card a one-minute recording ten minutes ago, and follows the row's sync
 * icon and then the playback button. Playback must start at the recording's first second and be
 * playing.
 */
package com.jaltatia.ipc.ui.playback;

import android.app.Activity;
import android.widget.TextView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.TPSettingCheckBox;
import com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest;
import com.jaltatia.ipc.ui.preview.PreviewSyncActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class PlaybackSyncTest {

    private static final String TWIN = "FEDCB987698769876";

    @Test
    public void theSyncLiveViewsPlaybackButtonPlaysBothSensorsCardInStep() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        // A wide-angle and close-up camera: two sensors, one channel each.
        DeviceBean twin = DeviceSteps.sdk().putCamera(TWIN, "Twin", "camPass1");
        ArrayList<ChannelBean> sensors = new ArrayList<>();
        // Channels 0 and 1 are built with the same flags and are named "Twin 0" and "Twin 1".
        for (int channel = 0; channel < 2; channel++) {
            sensors.add(new ChannelBean(channel, true, true, false, true, true, true, true, false, false, true,
                    "Twin " + channel, true, true, true, 0, "", "", "", false, "", false, true, 0, 0, 0, 0, 0,
                    false, false));
        }
        // The channel list and the flag are set on the registered camera before `addById`, so the
        // add sees both.
        twin.setChannelList(sensors);
        // The private flag is written by reflection on the registered bean.
        ReflectionHelpers.setField(twin, "mIsSupportMultiSensor", true);
        main = DeviceSteps.addById(main, TWIN, "camPass1");
        // The recording runs from ten minutes before now (epoch seconds) to one minute later.
        long start = Steps.todayBefore(600_000L) / 1000;
        DeviceSteps.sdk().cardHasRecording(DeviceSteps.deviceId(TWIN), start, start + 60, 2);

        // The sync icon of its row: the live view of both sensors.
        tap(DeviceListFragmentTest.rowOf(main.findViewById(R.id.fragment_devicelist_viewpager), "Twin")
                .findViewById(R.id.devicelist_list_item_sync_preview_iv));
        Activity live = AppStart.follow(main);
        assertEquals(PreviewSyncActivity.class, live.getClass());
        tap(live.findViewById(R.id.preview_playback_iv));
        Activity playback = AppStart.follow(live);
        assertEquals(PlaybackSyncActivity.class, playback.getClass());
        // The main looper must run so that playback can seek before the timestamp is read.
        Steps.idle();

        // Playback of the sync view starts exactly at the recording's start.
        assertEquals(new SimpleDateFormat("HH:mm:ss").format(new Date(start * 1000)),
                ((TextView) playback.findViewById(R.id.playback_timestamp_tv)).getText().toString());
        TPSettingCheckBox play = playback.findViewById(R.id.tab_bar_play_iv);
        assertTrue(play.isEnabled() && play.isChecked());
    }
}
