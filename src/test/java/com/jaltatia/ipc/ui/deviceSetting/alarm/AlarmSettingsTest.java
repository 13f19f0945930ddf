package com.jaltatia.ipc.ui.deviceSetting.alarm;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingActivity;
import com.jaltatia.ipc.ui.deviceSetting.SettingSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AlarmSettingsTest {

    @Test
    public void theOfflineAlarmIsSwitchedOnWithItsTimeListAndShownAgain() throws Exception {
        SettingSteps.cameraWith();
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity alarm = SettingSteps.open(settings, R.id.setting_device_offline_alarm_item);
        assertTrue(SettingSteps.page(alarm) instanceof SettingDeviceOfflineAlarmFragment);

        alarm.findViewById(R.id.device_offline_alarm_switch_item).performClick();
        Steps.idle();
        // the first switch-on saves the default time plan
        assertEquals(alarm.getString(R.string.setting_msg_time_plan_count, 1),
                ((TextView) alarm.findViewById(R.id.alarm_time_select_show_tv)).getText().toString());
        Activity times = SettingSteps.open(alarm, R.id.device_offline_alarm_time_select_relativeLayout);
        assertTrue(SettingSteps.page(times) instanceof SettingDeviceOfflineAlarmTimeListFragment);
        RecyclerView list = times.findViewById(R.id.setting_device_offline_alarm_time_plan_rv);
        assertEquals(1, list.getAdapter().getItemCount());

        // opened again, the page shows the alarm on
        alarm.finish();
        Activity again = SettingSteps.open(settings, R.id.setting_device_offline_alarm_item);
        assertTrue(SettingSteps.switchOn(again.findViewById(R.id.device_offline_alarm_switch_item)));
    }
}
