/*
 * Checks a doorbell's call records, reached from its live view. liveViewAfterARing logs in,
 * registers a doorbell in the fake SDK, adds it, makes it ring once and opens its live view. The
 * tests then follow taps into CallRecordListActivity and MessageDetailActivity with
 * AppStart.follow. Each test logs in with a different account. Confirmation dialogs are answered
 * through AccountSteps.press, and results are read from the latest toast.
 */
package com.jaltatia.ipc.ui.doorbell;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest;
import com.jaltatia.ipc.ui.message.MessageDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.Looper;

import java.io.File;
import java.time.Duration;

import static com.jaltatia.ipc.ui.account.AccountSteps.press;
import static com.jaltatia.ipc.ui.account.AccountSteps.toast;
import static com.jaltatia.ipc.Steps.tap;
import static com.jaltatia.ipc.ui.share.ListSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CallRecordListActivityTest {

    /**
     * Serial of the doorbell both tests register and add.
     */
    static final String BELL = "BELL1234123412346";

    @Test
    public void aCallOfTheDoorbellIsCountedOnItsLiveViewAndListedInItsCallRecordsUntilCleared() throws Exception {
        Activity preview = liveViewAfterARing("13800000022");
        View calls = preview.findViewById(R.id.preview_call_record_layout);
        assertEquals(View.VISIBLE, calls.getVisibility());
        // The live view shows the count of calls, formatted into the record info string, with one
        // call after one ring.
        assertEquals(preview.getString(R.string.door_bell_call_record_info, 1),
                ((TextView) calls.findViewById(R.id.preview_call_record_info_tv)).getText().toString());

        tap(calls);
        Activity records = AppStart.follow(preview);
        assertEquals(CallRecordListActivity.class, records.getClass());
        RecyclerView list = records.findViewById(R.id.call_record_list_rv);
        // The day's header text is built from the same format, with today's word and a count of 1,
        // so row can find the header row in the list.
        String today = String.format(records.getString(R.string.door_bell_call_record_header_date),
                records.getString(R.string.chart_date_text_today), 1);
        assertNotNull(row(list, today));

        // The title bar's right text asks to clear the records. press answers the dialog that
        // follows, and afterwards the toast confirms and today's header row is gone.
        tap(records.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        press(records, "CallRecordListActivity", 2);
        Steps.idle();
        assertEquals(records.getString(R.string.door_bell_call_record_already_clear_tips), toast());
        assertNull(row(list, today));
    }

    @Test
    public void aCallsPictureIsSavedToTheAlbumAndTheCallIsDeletedFromItsDetail() throws Exception {
        Activity preview = liveViewAfterARing("13800000024");
        tap(preview.findViewById(R.id.preview_call_record_layout));
        Activity records = AppStart.follow(preview);
        RecyclerView list = records.findViewById(R.id.call_record_list_rv);
        // the call's row, under the day's title
        list.scrollToPosition(1);
        row(list, "");
        // findViewHolderForAdapterPosition only returns a holder for a row that is laid out, which
        // is why the list is scrolled to position 1 first.
        tap(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.call_record_item_content_layout)
                );
        Activity detail = AppStart.follow(records);
        assertEquals(MessageDetailActivity.class, detail.getClass());

        tap(detail.findViewById(R.id.message_detail_save_iv));
        Steps.idle();
        assertEquals(detail.getString(R.string.message_detail_save_success), toast());
        // Saving writes exactly one file into DCIM/FAST under the app's files directory. If that
        // directory is missing, listFiles returns null and this line throws.
        assertEquals(1, new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/FAST").listFiles().length);

        tap(detail.findViewById(R.id.message_detail_delete_iv));
        Steps.idle();
        press(detail, MessageDetailActivity.class.getSimpleName(), 2);
        // One second of looper time lets the detail page act on the confirmed delete before its
        // finishing state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(detail.isFinishing());
    }

    /** Logs in with this account, adds a doorbell, which rings once; its live view. */
    private static Activity liveViewAfterARing(String account) throws Exception {
        Activity main = Steps.loginFromTheDeviceList(account, "secret123");
        // The doorbell must exist in the fake SDK, with its subtype set, before addById adds it to
        // the account.
        DeviceSteps.sdk().putCamera(BELL, "Front door", "").SetSubType(4);
        main = DeviceSteps.addById(main, BELL, "");
        // The ring is keyed by the device id given when the doorbell was added, so it has to come
        // after addById.
        DeviceSteps.sdk().doorbellRings(DeviceSteps.deviceId(BELL), "Someone rings");
        Steps.idle();
        tap(DeviceListFragmentTest.rowOf(main.findViewById(R.id.fragment_devicelist_viewpager), "Front door"));
        return AppStart.follow(main);
    }
}
