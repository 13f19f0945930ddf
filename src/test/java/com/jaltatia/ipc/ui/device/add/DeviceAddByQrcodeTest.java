/*
 * Feeds generated camera frames to the QR scanner page to test adding a camera by its code.
 * cameraSees raises the preview surface's callbacks, takes the camera held by CameraManager and
 * hands it a frame built by frameShowing, which draws the code with zxing's QRCodeWriter into the
 * grey plane. Decoding finishes asynchronously, so both tests poll: one until the scanner starts
 * the next activity, the other until an error dialog fragment appears.
 */
package com.jaltatia.ipc.ui.device.add;

import android.app.Activity;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fast.ipc.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jaltatia.ipc.AppStart;
import com.jaltatia.ipc.DeviceSteps;
import com.jaltatia.ipc.Steps;
import com.jaltatia.ipc.ui.device.add.querystatus.DeviceAddByQRCodeFragment;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.zxing.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceAddByQrcodeTest {

    @Test
    public void aCameraWhoseQrCodeTheScannerSeesIsAddedToTheDeviceList() throws Exception {
        Activity main = Steps.loginFromTheDeviceList("13800000000", "secret123");
        DeviceSteps.sdk().putCamera("ABCDE123412341234", "Porch", "");
        Activity scanner = DeviceSteps.openScanner(main);

        cameraSees(scanner, "ABCDE123412341234");
        // Polls up to 50 times with 100 ms of real sleep, about five seconds, idling the main
        // looper each time so the decode result can reach it.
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

    @Test
    public void aQrCodeOfNoDeviceAsksToScanAgain() throws Exception {
        Activity scanner = DeviceSteps.openScanner(Steps.loginFromTheDeviceList("13800000000", "secret123"));

        cameraSees(scanner, "a note that is no device's code");
        Fragment dialog = null;
        // The scanner's own fragment has the same tag: wait for the dialog.
        for (int i = 0; i < 50 && !(dialog instanceof DialogFragment); i++) {
            Thread.sleep(100);
            Steps.idle();
            dialog = ((FragmentActivity) scanner).getSupportFragmentManager().findFragmentByTag(DeviceAddByQRCodeFragment.TAG);
        }
        ArrayList<View> title = new ArrayList<>();
        dialog.getView().findViewsWithText(title, scanner.getString(R.string.scan_qrcode_error_title), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, title.size());
        // No activity was started, so the scanner stays open for another try.
        assertNull(shadowOf(scanner).peekNextStartedActivity());
    }

    /** The preview surface comes up and the camera shows a QR code with this text. */
    private static void cameraSees(Activity scanner, String text) throws Exception {
        SurfaceView preview = scanner.findViewById(R.id.preview_surfaceview);
        SurfaceHolder holder = preview.getHolder();
        // The callback list is copied first so a callback that adds or removes callbacks does not
        // disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(preview).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        // The camera is read from CameraManager's field by the name camera, so renaming that field
        // breaks this at run time.
        Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame matches the preview size the camera reports, so its length fits that size.
        shadowOf(camera).invokePreviewCallback(frameShowing(text, size.width, size.height));
    }

    /** A camera preview frame (NV21: the grey plane, then colour) with the QR code of text in it. */
    private static byte[] frameShowing(String text, int width, int height) throws Exception {
        // Worked example: a 640×480 preview gives side 480*3/4 = 360, left (640-360)/2 = 140, top
        // (480-360)/2 = 60 and a frame of 640*480*3/2 = 460800 bytes.
        int side = Math.min(width, height) * 3 / 4;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[width * height * 3 / 2];
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean dark = x >= left && x < left + side && y >= top && y < top + side && code.get(x - left, y - top);
                // Only the first width*height bytes, the grey plane, are written and the colour
                // half stays zero; dark modules become 0 and everything else 255, so the code sits
                // dark on white.
                frame[y * width + x] = (byte) (dark ? 0 : 255);
            }
        }
        return frame;
    }
}
