package com.jaltatia.ipc.ui.cloudstorage.order;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoUploadTimeSetActivityTest {

    @Test
    public void aRecorderChannelIsSetToUploadInATimeOfTheDay() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        main = DeviceSteps.addRecorder(main, "NVRAB123412341234", "Yard", "nvrPass1", 2);
        DeviceSteps.sdk().putCloudPlan("NVRAB123412341234", 1, 0, "7-day recordings, 1 month", 30, 7);
        // The list mode of the device list: the recorder's channels under it.
        main.findViewById(R.id.devicelist_title_bar_left_more_tool_iv).performClick();
        Steps.idle();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.picture_mode_layout).performClick();
        Steps.idle();
        RecyclerView list = main.findViewById(R.id.fragment_devicelist_recyclerview);
        list.getChildAt(0).performClick();
        Steps.idle();
        list.getChildAt(1).findViewById(R.id.devicelist_list_item_setting_layout).performClick();
        Steps.idle();
        shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.devicelist_listitem_more_popup_window_cloud_storage_layout).performClick();
        Activity service = AppStart.follow(main);
        assertEquals(CloudServiceActivity.class, service.getClass());
        service.findViewById(R.id.cloud_service_setting_iv).performClick();
        Activity settings = AppStart.follow(service);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.upload_time_set_layout).getVisibility());

        settings.findViewById(R.id.upload_time_set_layout).performClick();
        Activity time = AppStart.follow(settings);
        assertEquals(VideoUploadTimeSetActivity.class, time.getClass());
        time.findViewById(R.id.upload_time_idle_layout).performClick();
        assertEquals(View.VISIBLE, time.findViewById(R.id.time_set_layout).getVisibility());
        time.findViewById(R.id.title_bar_right_tv).performClick();
        Steps.idle();
        assertEquals(true, time.isFinishing());
        assertEquals(1, CloudSteps.app().devGetCloudStorageUploadStrategy(
                DeviceSteps.sdk().deviceIdOf("NVRAB123412341234"), 0, 1));
    }
}
