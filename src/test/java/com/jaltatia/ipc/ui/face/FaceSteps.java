package com.jaltatia.ipc.ui.face;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.fast.ipc.R;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.ui.deviceSetting.SettingSteps;
import com.jaltatia.ipc.ui.devicelist.DeviceListFragmentTest;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The way to a camera's faces and people: log in, add the camera, open its live view's info card. */
public final class FaceSteps {

    private FaceSteps() {
    }

    /** The camera's id (long) once added. */
    public static long camera;

    /**
     * Logs in, adds a camera with a working card that keeps faces and people, as the given
     * DeviceBean fields say (e.g. mIsSupportFaceGallery), and opens its live view.
     */
    public static Activity liveView(String... capabilities) throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        SettingSteps.camera("camPass1", capabilities);
        main = DeviceSteps.addById(main, SettingSteps.CAMERA, "camPass1");
        camera = DeviceSteps.deviceId(SettingSteps.CAMERA);
        DeviceSteps.sdk().insertStorageCard(camera, 2, 1L << 30, 1L << 32);
        DeviceListFragmentTest.rowOf(main.findViewById(R.id.fragment_devicelist_viewpager), "Porch").performClick();
        return AppStart.follow(main);
    }

    /** A picture on the phone (PNG): a white background with this many round faces on it. */
    public static File picture(String name, int faces) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.rgb(200, 140, 100));
        for (int i = 0; i < faces; i++) {
            canvas.drawCircle(faces == 1 ? 200 : 100 + 200 * i, 200, 70, paint);
        }
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A view of the dialog (a DialogFragment) that the screen shows. */
    public static android.view.View dialogView(Activity screen, int viewId) {
        for (androidx.fragment.app.Fragment fragment
                : ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof androidx.fragment.app.DialogFragment && fragment.getView() != null
                    && fragment.getView().findViewById(viewId) != null) {
                return fragment.getView().findViewById(viewId);
            }
        }
        throw new AssertionError("no dialog shows " + viewId);
    }

    /**
     * Runs the main thread until the condition holds: the face detection of a clipped picture
     * runs on its own thread and hands its result to the main thread.
     */
    public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            Steps.idle();
        }
    }
}
