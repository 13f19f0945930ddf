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

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.jaltatia.ipc.ui.account.AccountSteps.press;
import static com.jaltatia.ipc.ui.account.AccountSteps.toast;
import static com.jaltatia.ipc.ui.share.ListSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static com.jaltatia.ipc.Steps.tap;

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

        tap(DeviceListFragmentTest.rowOf(main.findViewById(R.id.fragment_devicelist_viewpager), "Front door"));
        Activity preview = AppStart.follow(main);
        View calls = preview.findViewById(R.id.preview_call_record_layout);
        assertEquals(View.VISIBLE, calls.getVisibility());
        assertEquals(preview.getString(R.string.door_bell_call_record_info, 1),
                ((TextView) calls.findViewById(R.id.preview_call_record_info_tv)).getText().toString());

        tap(calls);
        Activity records = AppStart.follow(preview);
        assertEquals(CallRecordListActivity.class, records.getClass());
        RecyclerView list = records.findViewById(R.id.call_record_list_rv);
        String today = String.format(records.getString(R.string.door_bell_call_record_header_date),
                records.getString(R.string.chart_date_text_today), 1);
        assertNotNull(row(list, today));

        tap(records.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        press(records, "CallRecordListActivity", 2);
        Steps.idle();
        assertEquals(records.getString(R.string.door_bell_call_record_already_clear_tips), toast());
        assertNull(row(list, today));
    }
}
