/*
 * A Robolectric test of rotating the live view. It fakes an accelerometer and turns auto-rotate
 * on, then builds PreviewActivity under an ActivityController. A sensor event stands for the phone
 * being turned on its side. The controller then applies the landscape configuration that a real
 * device would apply after the requested orientation changes. Back is tested last, in landscape.
 */
package com.jaltatia.ipc.ui.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.fast.ipc.R;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.jaltatia.ipc.Steps.tap;

/**
 * Full screen: the live view turns with the phone (the code offers no button for it). Talk and
 * quality are left out: neither PreviewActivity nor VideoActivity has a control or an operation
 * for them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewFullScreenTest {

    @Test
    public void turningThePhoneShowsTheLiveViewFullScreenAndBackTurnsItUpright() throws Exception {
        // The accelerometer and the auto-rotate setting are put in place before the activity is
        // built, so they already exist when it starts.
        Context app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager sensorShadow = shadowOf(sensors);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensorShadow.addSensor(accelerometer);
        // ACCELEROMETER_ROTATION set to 1 turns on automatic rotation in system settings.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        Activity main = PreviewSteps.login();
        DeviceSteps.sdk().putCamera(PreviewSteps.ID, "Porch", "");
        main = DeviceSteps.addById(main, PreviewSteps.ID, "");
        tap(DeviceListFragmentTest.rowOf(main.findViewById(R.id.fragment_devicelist_viewpager), "Porch"));
        Steps.idle();
        // The intent the row tap started is taken rather than followed with AppStart. An
        // ActivityController is needed to drive configurationChange below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class, intent).setup();
        PreviewActivity preview = controller.get();
        Steps.idle();

        // The phone is turned on its side: gravity along its x axis.
        sensorShadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{9.8f, 0f, 0f}).build());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, preview.getRequestedOrientation());
        // Requesting landscape does not change the configuration here. The qualifier plus
        // configurationChange apply it, as a device would.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        Steps.idle();
        // FLAG_FULLSCREEN is one bit of the window flags, so any non-zero result of the AND means
        // it is set.
        assertNotEquals(0, preview.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(View.GONE, PreviewSteps.cell(preview, R.id.preview_video_pager)
                .findViewById(R.id.video_cell_view_status_image_and_text).getVisibility());

        // In landscape, back asks for portrait again and the activity stays open.
        preview.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, preview.getRequestedOrientation());
        assertFalse(preview.isFinishing());
    }
}
