/*
 * Robolectric tests of the message detail screen, reached from the message tab through
 * MessageSteps after a camera is added. The first test sends a video message and a motion message
 * with a picture, then checks the date, the video page in the pager, saving to the album and
 * deleting until the camera disappears from the tab. The second test saves a video message, which
 * means a clip must be downloaded from a recording stored on the card. The private helpers confirm
 * a delete and write a small JPEG to stand for a camera's picture.
 */
package com.jaltatia.ipc.ui.message;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import static com.jaltatia.ipc.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {

    @Test
    public void aMotionMessageOpensWithItsPictureIsSavedToTheAlbumAndDeletedAVideoMessageOnTheVideoPageAndTheLastOneTakesTheCameraOffTheTab() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        main = DeviceSteps.addCamera(main, "ABCDE123412341234", "Porch", "camPass1");
        long porch = DeviceSteps.sdk().deviceIdOf("ABCDE123412341234");
        tap(main.findViewById(R.id.main_activity_tab_message_layout));
        // The first message (type 20) has no picture; the second (type 2) carries the JPEG made by
        // picture.
        DeviceSteps.sdk().cameraSendsMessage(porch, -1, 1, new int[]{20}, null);
        DeviceSteps.sdk().cameraSendsMessage(porch, -1, 1, new int[]{2}, picture("motion_1.jpg"));
        Activity events = MessageSteps.openFirstCameraEvents(main);
        Activity detail = MessageSteps.openFirstEvent(events);
        assertEquals(MessageDetailActivity.class, detail.getClass());
        // The motion message was sent today.
        String date = ((TextView) detail.findViewById(R.id.message_detail_msg_date_tv)).getText().toString();
        // Only the first ten characters, yyyy-MM-dd, are compared with today's date, formatted
        // with Locale.ROOT so the digits do not depend on the locale.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date()), date.substring(0, 10));
        // The doorbell's video message, next in the pager, opens on the video page.
        ViewPager pager = (ViewPager) ((ViewGroup) detail.findViewById(R.id.message_detail_container_layout)).getChildAt(0);
        pager.setCurrentItem(1);
        Steps.idle();
        // instantiateItem returns the fragment the adapter already holds for position 1, so the
        // type of page shown can be checked without adding a new one.
        assertTrue(((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, 1) instanceof MessageDetailVideoFragment);
        // The pager is moved back to the motion message, so that save and delete act on it.
        pager.setCurrentItem(0);
        Steps.idle();

        tap(detail.findViewById(R.id.message_detail_save_iv));
        Steps.idle();
        // Saved pictures land in DCIM/FAST under the app's files directory; exactly one file means
        // the picture was saved once.
        File[] album = new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/FAST").listFiles();
        assertEquals(1, album.length);

        delete(detail);
        // The video message is left.
        assertEquals(1, pager.getAdapter().getCount());
        // Deleting the camera's last message closes the detail; back on the tab, the camera is gone.
        delete(detail);
        // Two backs return from the detail to the events list and then to the main tab.
        AppStart.back(AppStart.back(detail, events), main);
        assertEquals(0, ((android.widget.ListView) main.findViewById(R.id.message_device_lv)).getAdapter().getCount());
    }

    @Test
    public void savingAVideoMessageDownloadsItsClipFromTheCardIntoTheAlbum() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        main = DeviceSteps.addCamera(main, "ABCDE123412341234", "Porch", "camPass1");
        long porch = DeviceSteps.sdk().deviceIdOf("ABCDE123412341234");
        tap(main.findViewById(R.id.main_activity_tab_message_layout));
        // devTime is divided by 1000 to get seconds, and the card recording runs from 5 seconds
        // before to 60 seconds after that time.
        long time = DeviceSteps.sdk().cameraSendsMessage(porch, -1, 1, new int[]{20}, null).devTime / 1000;
        DeviceSteps.sdk().cardHasRecording(porch, time - 5, time + 60, 2);
        Activity detail = MessageSteps.openFirstEvent(MessageSteps.openFirstCameraEvents(main));

        tap(detail.findViewById(R.id.message_detail_save_iv));
        // A second later the page asks the card for its recording at the message's time and downloads the clip.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The file name is built from the device id and the message time in seconds, e.g.
        // record_<id>_<time>.mp4.
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(),
                "DCIM/FAST/record_" + porch + "_" + time + ".mp4").isFile());
    }

    /** Deletes the message shown, confirming the question. */
    private static void delete(Activity detail) throws Exception {
        tap(detail.findViewById(R.id.message_detail_delete_iv));
        Steps.idle();
        // The confirm dialog is looked up by the tag MessageDetailActivity's simple name and must
        // already be shown, or the cast or the getDialog call fails.
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager()
                .findFragmentByTag(MessageDetailActivity.class.getSimpleName());
        tap(confirm.getDialog().findViewById(R.id.dialog_select_confirm_tv));
        // One second of looper time lets the delete complete before MessageSteps.settle runs.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        MessageSteps.settle();
    }

    /** The picture a camera took with its message. */
    private static File picture(String name) throws Exception {
        // The picture goes into the external cache directory as a blank 64 by 36 JPEG at quality
        // 90.
        File file = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
