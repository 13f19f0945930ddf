/*
 * Robolectric tests that drive a camera's detection settings through its screens and check that
 * what is set there is shown again on reopening. Each test builds a camera with
 * SettingSteps.cameraWith and sets detection capability fields by reflection on the fake sdk's
 * settings object. It opens the settings activity and taps the first row of its detection list to
 * reach the detection page. Sub-pages (region editor, sensitivity) are finished and handed back
 * with SettingSteps.returnTo. The detection page is then finished and opened again from the same
 * settings activity. Regions are read as the AreaView children of the picture container, which
 * regions and regionWidth count and measure.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.common.AreaView;
import com.jaltatia.ipc.common.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import static com.jaltatia.ipc.Steps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A detection switched on from the settings, shown again. */
@RunWith(RobolectricTestRunner.class)
public class SettingDetectionTest {

    @Test
    public void theMotionDetectionIsSwitchedOnAndShownAgain() throws Exception {
        // No extra capabilities: the camera only gets the motion detection flag that
        // cameraDetectingMotion sets.
        cameraDetectingMotion();
        DeviceSettingActivity settings = SettingSteps.cameraSettings();

        Activity detection = openMotion(settings);
        assertTrue(SettingSteps.page(detection) instanceof SettingDetectionFragment);
        View onOff = detection.findViewById(R.id.setting_detection_function_switch_item);
        // The detection switch starts off on a fresh camera.
        assertFalse(SettingSteps.switchOn(onOff));
        // The tap goes to the switch inside the row item, not to the row itself.
        tap(onOff.findViewById(R.id.item_right_switch));
        Steps.idle();
        // The item is looked up again from the activity instead of reusing onOff before its state
        // is read.
        assertTrue(SettingSteps.switchOn(detection.findViewById(R.id.setting_detection_function_switch_item)));

        // the region: drawn on its page and saved, it is shown over the picture
        Activity region = SettingSteps.open(detection, R.id.setting_md_region_setting_entrance_layout);
        assertTrue(region instanceof SettingDetectionRegionActivity);
        // The title bar's right text is the region editor's Finish button; tapping it without
        // drawing saves the default region.
        tap(((TitleBar) region.findViewById(R.id.detection_region_title_bar)).getRightText());
        Steps.idle();
        // The editor closing shows the save went through before its result is handed back.
        assertTrue(region.isFinishing());
        SettingSteps.returnTo(detection, region);
        // Exactly one AreaView now sits over the picture.
        assertEquals(1, regions(detection));

        // The page is finished and opened again from the same settings activity, so the switch and
        // the region must come from what was saved, not from the old page's views.
        detection.finish();
        Activity again = openMotion(settings);
        assertTrue(SettingSteps.switchOn(again.findViewById(R.id.setting_detection_function_switch_item)));
        assertEquals(1, regions(again));
    }

    @Test
    public void aRegionFinishedUntouchedCoversThePicture() throws Exception {
        cameraDetectingMotion();
        Activity detection = openMotion(SettingSteps.cameraSettings());
        saveRegion(detection, SettingSteps.open(detection, R.id.setting_md_region_setting_entrance_layout));
        // An untouched region is as wide as the container's layout width, so it covers the whole
        // picture.
        assertEquals(detection.findViewById(R.id.setting_area_container).getLayoutParams().width, regionWidth(detection));
    }

    @Test
    public void aDrawnRegionStaysWhenItsEditorIsOpenedAndFinishedAgain() throws Exception {
        cameraDetectingMotion();
        Activity detection = openMotion(SettingSteps.cameraSettings());
        // the region's right bottom corner dragged to the middle of the picture
        Activity region = SettingSteps.open(detection, R.id.setting_md_region_setting_entrance_layout);
        View box = region.findViewById(R.id.detection_region_view);
        long now = SystemClock.uptimeMillis();
        // The gesture starts 2 px inside the box's bottom-right corner so it grabs that corner;
        // for a 1000 px wide box the press is at x 998 and the drag ends at 500.
        box.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, box.getWidth() - 2, box.getHeight() - 2, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, box.getWidth() / 2f, box.getHeight() / 2f, 0));
        box.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, box.getWidth() / 2f, box.getHeight() / 2f, 0));
        saveRegion(detection, region);
        int drawn = regionWidth(detection);
        // The dragged corner halves the region. With a 1080 px container the width must lie
        // between 538 and 542, since a 2 px tolerance is allowed.
        assertEquals(detection.findViewById(R.id.setting_area_container).getLayoutParams().width / 2, drawn, 2);

        // Reopening the editor and finishing it untouched must keep the drawn width, unlike a
        // fresh camera, where an untouched region covers the picture.
        saveRegion(detection, SettingSteps.open(detection, R.id.setting_md_region_setting_entrance_layout));
        assertEquals(drawn, regionWidth(detection));
    }

    @Test
    public void theMotionSensitivityIsSetHighAndShownAgain() throws Exception {
        // The capability field is named as the fake sdk holds it, so the sensitivity row is
        // offered.
        cameraDetectingMotion("mIsSupportVideoDetDigitalSensibility");
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity detection = openMotion(settings);
        String low = detection.getString(R.string.setting_movement_detecting_sensibility_low);
        String high = detection.getString(R.string.setting_movement_detecting_sensibility_high);
        // A fresh camera shows the low sensitivity.
        assertEquals(low, SettingMoreSteps.text(detection, R.id.setting_detection_sensibility_show_tv));

        Activity sensitivity = SettingSteps.open(detection, R.id.setting_detection_sensibility_layout);
        assertTrue(SettingSteps.page(sensitivity) instanceof SettingMovementDetectingSensibilityFragment);
        // The seek bar is released at 999, which the page shows as high.
        SettingMoreSteps.release(sensitivity.findViewById(R.id.setting_movement_detecting_sensibility_adjust_seekbar), 999);
        sensitivity.finish();
        // The sensitivity page is finished and handed back first, so the detection page shows the
        // new value.
        SettingSteps.returnTo(detection, sensitivity);
        assertEquals(high, SettingMoreSteps.text(detection, R.id.setting_detection_sensibility_show_tv));

        detection.finish();
        // Reopened from the same settings activity, the high value is still shown.
        assertEquals(high, SettingMoreSteps.text(openMotion(settings), R.id.setting_detection_sensibility_show_tv));
    }

    @Test
    public void aRefusedSensitivityShowsTheDevicesMessageAndTheOldValue() throws Exception {
        cameraDetectingMotion("mIsSupportVideoDetDigitalSensibility");
        Activity sensitivity = SettingSteps.open(openMotion(SettingSteps.cameraSettings()),
                R.id.setting_detection_sensibility_layout);
        // Only the next request is refused, with this code; the toast carries the code in its
        // text.
        DeviceSteps.sdk().refuseNextRequest(-40230);
        SettingMoreSteps.release(sensitivity.findViewById(R.id.setting_movement_detecting_sensibility_adjust_seekbar), 999);
        assertEquals("Request failed (-40230).", SettingSteps.toast());
        // After the refusal the description falls back to the old value, low.
        assertEquals(sensitivity.getString(R.string.setting_sensibility) + sensitivity.getString(
                R.string.setting_movement_detecting_sensibility_low),
                SettingMoreSteps.text(sensitivity, R.id.movement_detecting_sensibility_description_title_tv));
        // a change after the refusal is sent and taken
        SettingMoreSteps.release(sensitivity.findViewById(R.id.setting_movement_detecting_sensibility_adjust_seekbar), 500);
        // The second release at 500 is not refused, so the description moves to middle, showing
        // the refusal was used up by the first request.
        assertEquals(sensitivity.getString(R.string.setting_sensibility) + sensitivity.getString(
                R.string.setting_movement_detecting_sensibility_middle),
                SettingMoreSteps.text(sensitivity, R.id.movement_detecting_sensibility_description_title_tv));
    }

    @Test
    public void anIntrusionRegionIsDrawnWithPeopleEnhancedAndShownAgain() throws Exception {
        // A plain camera, without the motion detection flag that cameraDetectingMotion sets.
        SettingSteps.cameraWith();
        long camera = DeviceSteps.deviceId(SettingSteps.CAMERA);
        // the camera detects intrusion, which is on, and can tell people in its regions
        ReflectionHelpers.setField(DeviceSteps.sdk().settingsOf(camera, -1).detection, "mIsSupportId", true);
        ReflectionHelpers.setField(DeviceSteps.sdk().settingsOf(camera, -1).detection, "mIdOn", true);
        DeviceSteps.sdk().enhancesPeople(camera, 2);
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        // openMotion taps only the first row of the detection list; the page it opens is held here
        // as the intrusion page.
        Activity intrusion = openMotion(settings);

        Activity region = SettingSteps.open(intrusion, R.id.setting_md_region_setting_entrance_layout);
        tap(((TitleBar) region.findViewById(R.id.detection_region_title_bar)).getRightText());
        Steps.idle();
        assertTrue(region.isFinishing());
        SettingSteps.returnTo(intrusion, region);
        // One saved region is shown over the picture, as for motion detection.
        assertEquals(1, regions(intrusion));
        // The people enhance switch is tapped on the intrusion page itself.
        tap(intrusion.findViewById(R.id.setting_detection_people_enhance_switch_item).findViewById(R.id.item_right_switch));
        Steps.idle();

        intrusion.finish();
        Activity again = openMotion(settings);
        assertEquals(1, regions(again));
        // After reopening, both the region and the people enhance switch come back.
        assertTrue(SettingGtoZMoreSteps.itemOn(again, R.id.setting_detection_people_enhance_switch_item));
    }

    @Test
    public void aCrossingLineIsDrawnAndShownAgain() throws Exception {
        SettingSteps.cameraWith();
        // The line crossing capability is set by reflection, as the region fields are for the
        // other detections.
        ReflectionHelpers.setField(DeviceSteps.sdk().settingsOf(DeviceSteps.deviceId(SettingSteps.CAMERA), -1).detection,
                "mIsSupportLcd", true);
        DeviceSettingActivity settings = SettingSteps.cameraSettings();
        Activity crossing = openMotion(settings);
        // Before anything is drawn, the edit hint reads "have not been set".
        assertEquals(crossing.getString(R.string.setting_have_not_been_set),
                SettingMoreSteps.text(crossing, R.id.setting_detection_edit_hint_tv));

        Activity line = SettingSteps.open(crossing, R.id.setting_md_region_setting_entrance_layout);
        // The line editor is finished with its Finish button untouched, which saves its default
        // line.
        tap(((TitleBar) line.findViewById(R.id.detection_region_title_bar)).getRightText());
        Steps.idle();
        assertTrue(line.isFinishing());
        SettingSteps.returnTo(crossing, line);
        String drawn = crossing.getString(R.string.setting_edit);
        // Once a line is saved, the hint changes to the edit text; it reads the same again after
        // reopening.
        assertEquals(drawn, SettingMoreSteps.text(crossing, R.id.setting_detection_edit_hint_tv));
        crossing.finish();
        assertEquals(drawn, SettingMoreSteps.text(openMotion(settings), R.id.setting_detection_edit_hint_tv));
    }

    @Test
    public void theDetectionPageOfACameraThatSendsItsPictureOpens() throws Exception {
        cameraDetectingMotion("mIsSupportThumbDownload");
        Activity motion = openMotion(SettingSteps.cameraSettings());
        assertTrue(SettingSteps.page(motion) instanceof SettingDetectionFragment);
        // The picture container is still visible when this capability is set.
        assertEquals(View.VISIBLE, motion.findViewById(R.id.setting_area_container).getVisibility());
    }

    /** The region page finished with its Finish button; its result goes back to the detection page. */
    private static void saveRegion(Activity detection, Activity region) {
        tap(((TitleBar) region.findViewById(R.id.detection_region_title_bar)).getRightText());
        Steps.idle();
        assertTrue(region.isFinishing());
        // The region page is finished before its result is handed back to the detection page.
        SettingSteps.returnTo(detection, region);
    }

    /** The width of the one region shown over the detection's picture. */
    private static int regionWidth(Activity detection) {
        // The assertion is needed: the loop below has no bound and stops only on an AreaView.
        // ViewGroup.getChildAt returns null past the last child, and null is never an AreaView, so
        // without a region the loop would not end.
        assertEquals(1, regions(detection));
        ViewGroup area = detection.findViewById(R.id.setting_area_container);
        for (int i = 0; ; i++) {
            if (area.getChildAt(i) instanceof AreaView) {
                // The layout params width is read rather than the measured width, and it is what
                // the container-width comparisons in the tests use.
                return area.getChildAt(i).getLayoutParams().width;
            }
        }
    }

    /** The regions shown over the detection's picture. */
    private static int regions(Activity detection) {
        ViewGroup area = detection.findViewById(R.id.setting_area_container);
        int count = 0;
        for (int i = 0; i < area.getChildCount(); i++) {
            // Only AreaView children count; the container's other children are skipped, and an
            // empty container gives 0.
            count += area.getChildAt(i) instanceof AreaView ? 1 : 0;
        }
        return count;
    }

    /** The motion detection entry of the settings' detection list. */
    /** A camera with these capabilities that detects motion (its own description). */
    private static void cameraDetectingMotion(String... capabilities) throws Exception {
        // With no arguments this is a camera with no extra capabilities; the motion detection flag
        // is then written directly into the fake sdk's detection settings for that camera.
        SettingSteps.cameraWith(capabilities);
        ReflectionHelpers.setField(DeviceSteps.sdk().settingsOf(DeviceSteps.deviceId(SettingSteps.CAMERA), -1).detection,
                "mIsSupportMd", true);
    }

    /**
     * Lays out the settings' detection list by hand, taps its first row, whichever detection that
     * is, and returns the activity started from the settings.
     */
    private static Activity openMotion(DeviceSettingActivity settings) throws Exception {
        RecyclerView list = settings.findViewById(R.id.detection_list_rv);
        // Passing 0 as both specs measures in UNSPECIFIED mode.
        list.measure(0, 0);
        // A RecyclerView creates its row views only when laid out, so without this getChildAt(0)
        // would be null and there would be nothing to tap.
        list.layout(0, 0, 1080, 1920);
        tap(list.getChildAt(0));
        return DeviceSteps.next(settings);
    }
}
