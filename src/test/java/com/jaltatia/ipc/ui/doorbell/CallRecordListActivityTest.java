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

    static final String BELL = "BELL1234123412346";

    @Test
    public void aCallOfTheDoorbellIsCountedOnItsLiveViewAndListedInItsCallRecordsUntilCleared() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000022", "secret123");
        DeviceSteps.sdk().putCamera(BELL, "Front door", "").SetSubType(4);
        main = DeviceSteps.addById(main, BELL, "");
        DeviceSteps.sdk().doorbellRings(DeviceSteps.deviceId(BELL), "Someone rings");
        Steps.idle();

        DeviceListFragmentTest.rowOf(main.findViewById(R.id.fragment_devicelist_viewpager), "Front door").performClick();
        Activity preview = AppStart.follow(main);
        View calls = cardChild(preview, R.id.preview_call_record_layout);
        assertEquals(View.VISIBLE, calls.getVisibility());
        assertEquals(preview.getString(R.string.door_bell_call_record_info, 1),
                ((TextView) calls.findViewById(R.id.preview_call_record_info_tv)).getText().toString());

        calls.performClick();
        Activity records = AppStart.follow(preview);
        assertEquals(CallRecordListActivity.class, records.getClass());
        RecyclerView list = records.findViewById(R.id.call_record_list_rv);
        String today = String.format(records.getString(R.string.door_bell_call_record_header_date),
                records.getString(R.string.chart_date_text_today), 1);
        assertNotNull(row(list, today));

        records.findViewById(R.id.title_bar_right_tv).performClick();
        Steps.idle();
        press(records, "CallRecordListActivity", 2);
        Steps.idle();
        assertEquals(records.getString(R.string.door_bell_call_record_already_clear_tips), toast());
        assertNull(row(list, today));
    }

    @Test
    public void aCallsPictureIsSavedToTheAlbumAndTheCallIsDeletedFromItsDetail() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000024", "secret123");
        DeviceSteps.sdk().putCamera(BELL, "Front door", "").SetSubType(4);
        main = DeviceSteps.addById(main, BELL, "");
        DeviceSteps.sdk().doorbellRings(DeviceSteps.deviceId(BELL), "Someone rings");
        Steps.idle();
        tap(DeviceListFragmentTest.rowOf(main.findViewById(R.id.fragment_devicelist_viewpager), "Front door"));
        Activity preview = AppStart.follow(main);
        tap(cardChild(preview, R.id.preview_call_record_layout));
        Activity records = AppStart.follow(preview);
        RecyclerView list = records.findViewById(R.id.call_record_list_rv);
        // the call's row, under the day's title
        list.scrollToPosition(1);
        row(list, "");
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.call_record_item_content_layout)
                .performClick(); // 0 px until issue 27
        Activity detail = AppStart.follow(records);
        assertEquals(MessageDetailActivity.class, detail.getClass());

        detail.findViewById(R.id.message_detail_save_iv).performClick(); // 0 px until issue 27
        Steps.idle();
        assertEquals(detail.getString(R.string.message_detail_save_success), toast());
        assertEquals(1, new File(RuntimeEnvironment.getApplication().getFilesDir(), "DCIM/FAST").listFiles().length);

        detail.findViewById(R.id.message_detail_delete_iv).performClick(); // 0 px until issue 27
        Steps.idle();
        press(detail, MessageDetailActivity.class.getSimpleName(), 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(detail.isFinishing());
    }

    /** The card's own view (the cloud list's empty view below it repeats the card's ids). */
    static View cardChild(Activity preview, int id) {
        View first = preview.findViewById(R.id.preview_cloud_storage_video_list_rv);
        android.view.ViewGroup card = (android.view.ViewGroup) first.getParent();
        for (int i = 0; i < card.getChildCount(); i++) {
            if (card.getChildAt(i).getId() == id) {
                return card.getChildAt(i);
            }
        }
        return null;
    }
}
