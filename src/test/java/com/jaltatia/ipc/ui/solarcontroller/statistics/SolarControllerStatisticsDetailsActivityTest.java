/*
 * Exercises the solar controller's status and statistics screen. One helper registers a device
 * with type and subtype 5 and adds it by ID; another reaches the status page through the device
 * list's search. Battery and power reports are given timestamps built from UTC+8 midnight, then
 * the data tab's charts are read or touched to check how reports are grouped, averaged and shown.
 * Other tests save a power-supply period in settings and reopen it, or recreate the screen to
 * check which tab is restored.
 */
package com.jaltatia.ipc.ui.solarcontroller.statistics;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MPPointF;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.ui.deviceSetting.SettingSteps;
import com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest;
import com.jaltatia.ipc.ui.share.ListSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

@RunWith(RobolectricTestRunner.class)
public class SolarControllerStatisticsDetailsActivityTest {

    /**
     * The controller's ID is used both to create the device and to add it in the app, so every
     * report and status call must use this same value.
     */
    static final String SOLAR = "SOLAR123412341234";

    @Test
    public void theBatteryLevelsTheControllerReportedShowByDayAndByMonth() throws Exception {
        Activity main = controllerAdded("13800000030");
        // The controller reported its battery at 00:00:01 and 00:00:02 today and at 00:00:01 on the
        // 1st of the month (China time, as the cloud keeps it).
        ZonedDateTime today = ZonedDateTime.now(ZoneOffset.ofHours(8)).truncatedTo(ChronoUnit.DAYS);
        DeviceSteps.sdk().solarControllerReports(SOLAR, 0, today.plusSeconds(1).toInstant().toEpochMilli(), 80);
        DeviceSteps.sdk().solarControllerReports(SOLAR, 0, today.plusSeconds(2).toInstant().toEpochMilli(), 60);
        // On the 1st, the month's first day is today itself, so the extra report is skipped rather
        // than adding a third sample to today.
        if (today.getDayOfMonth() > 1) {
            DeviceSteps.sdk().solarControllerReports(SOLAR, 0,
                    today.withDayOfMonth(1).plusSeconds(1).toInstant().toEpochMilli(), 60);
        }

        DeviceSteps.sdk().solarControllerStatus(SOLAR, 80, 2, 18, 1, 25, 25, 24, 26);

        Activity details = statusPage(main);
        tap(details.findViewById(R.id.dataTab));
        Steps.idle();
        BarChart battery = details.findViewById(R.id.solar_controller_battery_percentage_bar_chart);
        // the reports of one hour make one bar, their mean; by month, those of one day
        assertEquals(1, battery.getData().getEntryCount());
        assertEquals(70f, battery.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01f);

        tap(details.findViewById(R.id.solar_controller_data_month_mode_tab));
        Steps.idle();
        battery = details.findViewById(R.id.solar_controller_battery_percentage_bar_chart);
        // Month view: one bar per day with reports, and x is the day of month minus one. On the
        // 15th, x = 0 holds the 1st's single 60 and x = 14 holds today's mean of 70, so there are
        // 2 entries and XMax is 14. On the 1st only x = 0 exists.
        assertEquals(today.getDayOfMonth() > 1 ? 2 : 1, battery.getData().getEntryCount());
        assertEquals(today.getDayOfMonth() - 1, battery.getData().getXMax(), 0.01f);
        assertEquals(70f, battery.getData().getDataSetByIndex(0).getEntryForXValue(today.getDayOfMonth() - 1).getY(), 0.01f);
    }

    @Test
    public void aPowerSupplyPeriodIsSavedAndShownAgainAndOneThatDoesNotStartBeforeItEndsIsRefused() throws Exception {
        // the controller's row in the device list opens its status page
        Activity main = controllerAdded("13800000031");
        // Here the status page is opened by tapping the list row directly, while statusPage goes
        // through search.
        tap(DeviceListFragmentTest.rowOf(main.findViewById(R.id.fragment_devicelist_viewpager), "Solar"));
        Activity details = AppStart.follow(main);
        assertEquals(SolarControllerStatisticsDetailsActivity.class, details.getClass());
        tap(details.findViewById(R.id.title_bar_right_iv));
        Activity settings = AppStart.follow(details);
        Activity supply = SettingSteps.open(settings, R.id.setting_power_supply_time_item);
        // no period set: the controller supplies power all day
        assertTrue(supply.findViewById(R.id.setting_supply_all_day_iv).isShown());
        tap(supply.findViewById(R.id.setting_supply_time_custom_layout));
        // Start moves 3 rows from 00:00 to 03:00 and end moves 2 rows to 02:00. A start after the
        // end is refused with a toast, and the page stays open.
        pickHour(supply, R.id.setting_supply_start_time_layout, 3);
        pickHour(supply, R.id.setting_supply_end_time_layout, 2);
        tap(supply.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        assertEquals(supply.getString(R.string.setting_solar_controller_period_start_not_before_end), SettingSteps.toast());
        assertFalse(supply.isFinishing());

        // End moves 3 more rows, from 02:00 to 05:00, making 03:00 to 05:00 valid. The stop option
        // is chosen, and saving finishes the page.
        pickHour(supply, R.id.setting_supply_end_time_layout, 3);
        tap(supply.findViewById(R.id.setting_supply_period_stop_layout));
        tap(supply.findViewById(R.id.title_bar_right_tv));
        Steps.idle();
        assertTrue(supply.isFinishing());

        // Reopening from settings must reload what was saved: custom mode, both times, and stop
        // rather than supply.
        supply = SettingSteps.open(AppStart.back(supply, settings), R.id.setting_power_supply_time_item);
        assertTrue(supply.findViewById(R.id.setting_supply_time_custom_iv).isShown());
        assertEquals("03:00", ((TextView) supply.findViewById(R.id.setting_supply_start_time_tv)).getText().toString());
        assertEquals("05:00", ((TextView) supply.findViewById(R.id.setting_supply_end_time_tv)).getText().toString());
        assertTrue(supply.findViewById(R.id.setting_supply_period_stop_iv).isShown());
        assertFalse(supply.findViewById(R.id.setting_supply_period_supply_iv).isShown());
    }

    @Test
    public void touchingAnHourThatOnlyOnePowerLineHasShowsItsValue() throws Exception {
        Activity main = controllerAdded("13800000032");
        // Yesterday (China time) the controller reported power of type 1 at 00:00 and 01:00, of
        // type 2 only at 00:00.
        ZonedDateTime yesterday = ZonedDateTime.now(ZoneOffset.ofHours(8)).truncatedTo(ChronoUnit.DAYS).minusDays(1);
        // Type 1 has points at x = 0 (5) and x = 1 (7), type 2 only at x = 0 (3), so x = 1 exists
        // only in the first data set.
        DeviceSteps.sdk().solarControllerReports(SOLAR, 1, yesterday.plusSeconds(1).toInstant().toEpochMilli(), 5);
        DeviceSteps.sdk().solarControllerReports(SOLAR, 1, yesterday.plusHours(1).plusSeconds(1).toInstant().toEpochMilli(), 7);
        DeviceSteps.sdk().solarControllerReports(SOLAR, 2, yesterday.plusSeconds(1).toInstant().toEpochMilli(), 3);

        Activity details = statusPage(main);
        tap(details.findViewById(R.id.dataTab));
        Steps.idle();
        // The reports are from yesterday, so the day view is stepped back one day before the chart
        // is read.
        tap(details.findViewById(R.id.solar_controller_data_former_day_iv));
        Steps.idle();
        // the finger on the 01:00 point, which only the first line has
        LineChart power = details.findViewById(R.id.solar_controller_power_Line_chart);
        Entry later = power.getData().getDataSetByIndex(0).getEntryForXValue(1);
        // Gives the screen position of the 01:00 entry, mapped through the right axis, so the
        // touch lands on that point.
        MPPointF at = power.getPosition(later, YAxis.AxisDependency.RIGHT);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 100 ms apart make a tap on the entry, which fills the
        // chart's marker.
        power.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        power.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, at.x, at.y, 0));
        AppStart.screenshot(details, "solar-power-touched.png");
        // The marker's left value must be the entry's Y with one decimal, so 7 shows as "7.0"
        // where the locale uses a dot.
        assertEquals(String.format("%.1f", later.getY()), ((TextView) ((View) power.getMarker())
                .findViewById(R.id.line_marker_view_left_value_tv)).getText().toString());
    }

    @Test
    public void theDataTabAloneIsShownAfterTheScreenIsRecreated() throws Exception {
        Activity details = statusPage(controllerAdded("13800000033"));
        tap(details.findViewById(R.id.dataTab));
        Steps.idle();

        // The screen is recreated while the data tab is selected; that selection must be restored
        // rather than reset to the status tab.
        details = Steps.recreate(details);

        assertTrue(details.findViewById(R.id.solar_controller_data_refresh_layout).isShown());
        assertFalse(details.findViewById(R.id.solar_controller_status_refresh_layout).isShown());
        assertEquals(View.VISIBLE, details.findViewById(R.id.dataTabUnderline).getVisibility());
    }

    /** Taps a time row, then in its picker the hour this many rows below the one shown, and confirms. */
    private static void pickHour(Activity page, int rowId, int rows) {
        // Idles first so any pending dialog dismissal and layout are settled before the row is
        // tapped.
        Steps.idle();
        tap(page.findViewById(rowId));
        Steps.idle();
        // The picker is a dialog, and the newest one is the one this tap opened.
        Dialog picker = ShadowDialog.getLatestDialog();
        // the hour is the second wheel, after the picker's hidden first column
        Steps.turn(picker.findViewById(R.id.time_picker_dialog_wheel_view).findViewById(R.id.wheelpicker_min), rows);
        tap(picker.findViewById(R.id.time_picker_dialog_confirm_tv));
        Steps.idle();
    }

    /** From the app's start: a solar controller added by its ID; returns the device list. */
    private static Activity controllerAdded(String account) throws Exception {
        Activity main = Steps.loginFromTheDeviceList(account, "secret123");
        DeviceBean controller = DeviceSteps.sdk().putCamera(SOLAR, "Solar", "");
        // Type and subtype are both set on the device bean before it is added, so the app receives
        // them with the device.
        controller.setType(5);
        SettingSteps.set(controller, "mSubType", 5);
        return DeviceSteps.addById(main, SOLAR, "");
    }

    /** The controller's status page, found through the device list's search. */
    private static Activity statusPage(Activity main) throws Exception {
        // The title bar's more-tools icon opens a popup whose search entry starts the device
        // search.
        tap(main.findViewById(R.id.devicelist_title_bar_left_more_tool_iv));
        Steps.idle();
        tap(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.search_tv));
        Activity search = AppStart.follow(main);
        // Only a partial name, "Sol", is typed; it must still list the "Solar" row.
        Steps.findEditText(search.findViewById(R.id.base_search_edit_text)).setText("Sol");
        Steps.idle();
        tap(ListSteps.row((RecyclerView) search.findViewById(R.id.base_search_recycler_view), "Solar")
                .findViewById(R.id.devicelist_item_layout));
        Activity details = AppStart.follow(search);
        assertEquals(SolarControllerStatisticsDetailsActivity.class, details.getClass());
        return details;
    }
}
