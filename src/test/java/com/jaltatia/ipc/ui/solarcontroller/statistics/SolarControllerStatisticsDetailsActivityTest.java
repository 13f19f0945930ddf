package com.jaltatia.ipc.ui.solarcontroller.statistics;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.github.mikephil.charting.charts.BarChart;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.ui.deviceSetting.SettingSteps;
import com.jaltatia.ipc.ui.share.ListSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class SolarControllerStatisticsDetailsActivityTest {

    static final String SOLAR = "SOLAR123412341234";

    @Test
    public void theBatteryLevelsTheControllerReportedShowByDayAndByMonth() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000030", "secret123");
        DeviceBean controller = DeviceSteps.sdk().putCamera(SOLAR, "Solar", "");
        controller.setType(5);
        SettingSteps.set(controller, "mSubType", 5);
        main = DeviceSteps.addById(main, SOLAR, "");
        // The controller reported its battery at 00:00:01 and 00:00:02 today and at 00:00:01 on the
        // 1st of the month (China time, as the cloud keeps it).
        ZonedDateTime today = ZonedDateTime.now(ZoneOffset.ofHours(8)).truncatedTo(ChronoUnit.DAYS);
        DeviceSteps.sdk().solarControllerReports(SOLAR, 0, today.plusSeconds(1).toInstant().toEpochMilli(), 80);
        DeviceSteps.sdk().solarControllerReports(SOLAR, 0, today.plusSeconds(2).toInstant().toEpochMilli(), 60);
        if (today.getDayOfMonth() > 1) {
            DeviceSteps.sdk().solarControllerReports(SOLAR, 0,
                    today.withDayOfMonth(1).plusSeconds(1).toInstant().toEpochMilli(), 60);
        }

        DeviceSteps.sdk().solarControllerStatus(SOLAR, 80, 2, 18, 1, 25, 25, 24, 26);

        tap(main.findViewById(R.id.devicelist_title_bar_left_more_tool_iv));
        Steps.idle();
        tap(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.search_tv));
        Activity search = AppStart.follow(main);
        Steps.findEditText(search.findViewById(R.id.base_search_edit_text)).setText("Sol");
        Steps.idle();
        tap(ListSteps.row((RecyclerView) search.findViewById(R.id.base_search_recycler_view), "Solar")
                .findViewById(R.id.devicelist_item_layout));
        Activity details = AppStart.follow(search);
        assertEquals(SolarControllerStatisticsDetailsActivity.class, details.getClass());

        tap(details.findViewById(R.id.dataTab));
        Steps.idle();
        BarChart battery = details.findViewById(R.id.solar_controller_battery_percentage_bar_chart);
        // the reports of one hour make one bar, their mean; by month, those of one day
        assertEquals(1, battery.getData().getEntryCount());
        assertEquals(70f, battery.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);

        tap(details.findViewById(R.id.solar_controller_data_month_mode_tab));
        Steps.idle();
        battery = details.findViewById(R.id.solar_controller_battery_percentage_bar_chart);
        assertEquals(today.getDayOfMonth() > 1 ? 2 : 1, battery.getData().getEntryCount());
        assertEquals(today.getDayOfMonth() - 1, battery.getData().getXMax(), 0.01f);
        assertEquals(70f, battery.getData().getDataSetByIndex(0).getEntryForXValue(today.getDayOfMonth() - 1).getY(), 0.01f);
    }
}
