package com.jaltatia.ipc.ui.device.add;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.fast.ipc.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.zxing.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceAddByQrcodeTest {

    @Test
    public void aCameraWhoseQrCodeTheScannerSeesIsAddedToTheDeviceList() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        DeviceSteps.sdk().putCamera("ABCDE123412341234", "Porch", "");
        Activity scanner = DeviceSteps.openScanner(main);

        // The preview surface comes up and the camera shows the code printed on the camera.
        SurfaceView preview = scanner.findViewById(R.id.preview_surfaceview);
        SurfaceHolder holder = preview.getHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frameShowing("ABCDE123412341234", size.width, size.height));
        for (int i = 0; i < 50 && shadowOf(scanner).peekNextStartedActivity() == null; i++) {
            Thread.sleep(100);
            Steps.idle();
        }

        main = AppStart.follow(scanner);
        assertEquals(MainActivity.class, main.getClass());
        ArrayList<View> rows = new ArrayList<>();
        main.findViewById(R.id.fragment_devicelist_viewpager).findViewsWithText(rows, "Porch", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
    }

    /** A camera preview frame (NV21: the grey plane, then colour) with the QR code of text in it. */
    private static byte[] frameShowing(String text, int width, int height) throws Exception {
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean dark = x >= left && x < left + side && y >= top && y < top + side && code.get(x - left, y - top);
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }
}
