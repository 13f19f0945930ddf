/*
 * Walks a recorder channel from the device list to its cloud upload timing. The recorder is added
 * with two channels and a plan, the list is switched to list mode, the first row is opened, and
 * the second row's settings menu opens cloud storage. On the time page the idle option reveals a
 * time range, which is changed through the picker's wheels and saved. The saved range is then
 * checked three ways: the upload strategy the app reports for the channel, the text on the upload
 * settings page, and the text on the time page opened again.
 */
package com.jaltatia.ipc.ui.cloudstorage.order;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;
import static com.jaltatia.ipc.Steps.turn;

@RunWith(RobolectricTestRunner.class)
public class VideoUploadTimeSetActivityTest {

    @Test
    public void aRecorderChannelIsSetToUploadInATimeOfTheDay() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        main = DeviceSteps.addRecorder(main, "NVRAB123412341234", "Yard", "nvrPass1", 2);
        DeviceSteps.sdk().putCloudPlan("NVRAB123412341234", 0, 0, "7-day recordings, 1 month", 30, 7);
        // The list mode of the device list: the recorder's channels under it.
        tap(main.findViewById(R.id.devicelist_title_bar_left_more_tool_iv));
        Steps.idle();
        tap(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.picture_mode_layout));
        Steps.idle();
        RecyclerView list = main.findViewById(R.id.fragment_devicelist_recyclerview);
        // Row 0 is the recorder; after it is tapped and the looper idled, row 1 is used as a
        // channel row, so the list must hold at least two children by then.
        tap(list.getChildAt(0));
        Steps.idle();
        tap(list.getChildAt(1).findViewById(R.id.devicelist_list_item_setting_layout));
        Steps.idle();
        tap(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.devicelist_listitem_more_popup_window_cloud_storage_layout));
        Activity service = AppStart.follow(main);
        assertEquals(CloudServiceActivity.class, service.getClass());
        tap(service.findViewById(R.id.cloud_service_setting_iv));
        Activity settings = AppStart.follow(service);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.upload_time_set_layout).getVisibility());

        tap(settings.findViewById(R.id.upload_time_set_layout));
        Activity time = AppStart.follow(settings);
        assertEquals(VideoUploadTimeSetActivity.class, time.getClass());
        tap(time.findViewById(R.id.upload_time_idle_layout));
        Steps.idle();
        assertEquals(View.VISIBLE, time.findViewById(R.id.time_set_layout).getVisibility());
        // From 20:00–08:00 the start is turned to 22:03 and the end to 06:01.
        tap(time.findViewById(R.id.time_set_layout));
        Steps.idle();
        // The picker is a dialog, so it is fetched as the latest dialog rather than through the
        // activity's views; each wheel is turned a number of steps, and a negative count turns it
        // back.
        Dialog picker = ShadowDialog.getLatestDialog();
        View start = picker.findViewById(R.id.time_picker_dialog_wheel_view);
        View end = picker.findViewById(R.id.time_picker_dialog_right_wheel_view);
        turn(start.findViewById(R.id.wheelpicker_hour), 2);
        turn(start.findViewById(R.id.wheelpicker_min), 3);
        turn(end.findViewById(R.id.wheelpicker_hour), -2);
        turn(end.findViewById(R.id.wheelpicker_min), 1);
        tap(picker.findViewById(R.id.time_picker_dialog_confirm_tv));
        Steps.idle();
        // The end 06:01 falls before the start 22:03, so the expected text has the next-day suffix
        // appended after the range.
        String chosen = "22:03–06:01" + time.getString(R.string.cloud_service_nvr_time_next_day_suffix);
        assertEquals(chosen, ((TextView) time.findViewById(R.id.time_set_tv)).getText().toString());
        tap(time.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        // Saving closes the page, so isFinishing is already true right after the idle.
        assertEquals(true, time.isFinishing());
        assertEquals(1, CloudSteps.app().devGetCloudStorageUploadStrategy(
                DeviceSteps.sdk().deviceIdOf("NVRAB123412341234"), 0, 0));

        // The upload settings and the time page opened again show the chosen times.
        settings = AppStart.back(time, settings);
        assertEquals(chosen, ((TextView) settings.findViewById(R.id.upload_strategy_tv)).getText().toString());
        tap(settings.findViewById(R.id.upload_time_set_layout));
        time = AppStart.follow(settings);
        assertEquals(chosen, ((TextView) time.findViewById(R.id.time_set_tv)).getText().toString());
    }
}
