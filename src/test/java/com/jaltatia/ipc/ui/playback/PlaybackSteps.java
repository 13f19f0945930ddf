/*
 * Shared set-up for the playback tests. It logs in and adds a camera with an empty channel list,
 * opens the message tab, and has the camera send a message. Recordings are then placed on the card
 * at the given offsets from the message time, and the message's playback button is followed.
 * `messageTime` is static state that this call sets, so tests may read it only after calling
 * `playbackFromAMessage`.
 */
package com.jaltatia.ipc.ui.playback;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.ui.message.MessageSteps;

import java.util.ArrayList;
import static com.jaltatia.ipc.Steps.tap;

/** Steps to playback of a camera's card: log in, add the camera, open playback as the app does. */
final class PlaybackSteps {

    /**
     * The camera id is used both for the SDK and to look up the device id.
     */
    static final String CAMERA = "ABCDE123412341234";

    /** The time of the camera's message (epoch seconds). */
    static long messageTime;

    private PlaybackSteps() {
    }

    /**
     * Logs in and adds the camera "Porch"; the camera sends a motion message, having recorded
     * onto its card around it ({start, end} seconds from the message, motion); the message's
     * playback button opens the playback of the camera's card.
     */
    static Activity playbackFromAMessage(long[]... recordingsAroundTheMessage) throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        // A camera has no channels of its own: its list of channels is empty.
        DeviceSteps.sdk().putCamera(CAMERA, "Porch", "camPass1").setChannelList(new ArrayList<>());
        // The add returns the main activity again, and the message tab is opened from it.
        main = DeviceSteps.addById(main, CAMERA, "camPass1");
        tap(main.findViewById(R.id.main_activity_tab_message_layout));
        long camera = DeviceSteps.deviceId(CAMERA);
        MessageBean message = DeviceSteps.sdk().cameraSendsMessage(camera, -1, 1, new int[]{2}, null);
        // The device time is in milliseconds, and the integer division turns it into epoch
        // seconds.
        messageTime = message.getDevTime() / 1000;
        for (long[] recording : recordingsAroundTheMessage) {
            // Offsets are in seconds from the message: {−30, 60} with a message at T places a
            // recording from T − 30 to T + 60.
            DeviceSteps.sdk().cardHasRecording(camera, messageTime + recording[0], messageTime + recording[1], 2);
        }
        // The recordings exist before the event is opened, so the playback it leads to finds them.
        Activity detail = MessageSteps.openFirstEvent(MessageSteps.openFirstCameraEvents(main));
        tap(detail.findViewById(R.id.message_detail_goto_playback));
        return AppStart.follow(detail);
    }
}
