/*
 * Wraps the legacy android.hardware.Camera for a portrait scan screen. init stores one shared
 * instance with the scan-window margins. The caller then opens the camera on a SurfaceHolder with
 * openDriver, starts the preview, and asks for frames one at a time with requestPreviewFrame; each
 * frame reaches a Handler as width, height and YUV bytes. getFramingRect gives the window in
 * screen pixels, getFramingRectInPreview maps it into portrait preview pixels, and
 * buildLuminanceSource uses that to crop a rotated frame. closeDriver releases the camera and
 * drops the preview-dependent rectangle.
 */
package com.jaltatia.zxing.camera;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Owns the camera of the scan screen (the classic zxing barcode scanner's CameraManager): opens it
 * on a preview surface, hands single preview frames to the decoder, switches the torch, and tells
 * the frame (the scan window) inside the screen, given as margins from the screen's edges.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {
    /**
     * Set only by init; get returns null until then, so callers that dereference it need init to
     * have run first.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private final int marginTop;
    private final int marginLeft;
    private final int marginBottom;
    private final int marginRight;
    /**
     * Non-null between openDriver and closeDriver; every method that touches the camera checks it
     * first, so calls made while it is closed do nothing.
     */
    private Camera camera;
    /**
     * Preview size in the camera's landscape orientation, with x the long side; set on open and
     * kept after close.
     */
    private Point cameraResolution;
    /**
     * Cached on first use; it depends only on the screen size and margins, so it survives
     * closeDriver.
     */
    private Rect framingRect;
    private Rect framingRectInPreview;
    private boolean previewing;
    private boolean torchOn;
    /**
     * Handler waiting for the next frame; cleared after one delivery or by stopPreview, so each
     * request yields at most one frame.
     */
    private Handler previewHandler;
    private int previewMessage;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Handler handler = previewHandler;
            // A frame that arrives with no pending request, or before the resolution is known, is
            // dropped.
            if (cameraResolution != null && handler != null) {
                handler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
                // Clearing the handler makes any further callback do nothing until
                // requestPreviewFrame is called again.
                previewHandler = null;
            }
        }
    };

    /**
     * Focus results are ignored; scanning does not wait for focus.
     */
    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
        }
    };

    /**
     * Made again on each call, so new margins apply to the next opening of the camera.
     */
    public static void init(Application context, int marginTop, int marginLeft, int marginBottom, int marginRight) {
        cameraManager = new CameraManager(context, marginTop, marginLeft, marginBottom, marginRight);
    }

    public static CameraManager get() {
        return cameraManager;
    }

    private CameraManager(Context context, int marginTop, int marginLeft, int marginBottom, int marginRight) {
        this.context = context;
        this.marginTop = marginTop;
        this.marginLeft = marginLeft;
        this.marginBottom = marginBottom;
        this.marginRight = marginRight;
    }

    /**
     * A camera already held is reused rather than opened again. Camera.open returns null when
     * there is no back-facing camera, and that becomes an IOException here.
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getPreviewSize();
            if (size != null) {
                cameraResolution = new Point(size.width, size.height);
            } else {
                // Without a reported preview size the screen size is used, swapped so x stays the
                // long side as in a landscape preview; e.g. a 1080x2340 portrait screen gives
                // 2340x1080.
                DisplayMetrics metrics = context.getResources().getDisplayMetrics();
                cameraResolution = new Point(metrics.heightPixels, metrics.widthPixels);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only when supported; otherwise the camera keeps its default
            // mode and requestAutoFocus triggers single focus runs.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // Turns only the on-screen preview to portrait; frame bytes stay landscape, which is
            // why the decoder rotates them itself.
            camera.setDisplayOrientation(90);
            torchOn = false;
        }
    }

    /**
     * The torch is switched off while the camera is still held, because setTorch needs it. The
     * preview rectangle is dropped because the next camera may report a different preview size.
     */
    public void closeDriver() {
        if (camera != null) {
            if (torchOn) {
                setTorch(false);
            }
            camera.release();
            camera = null;
            framingRectInPreview = null;
            previewing = false;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Clearing the callback and the pending handler means an outstanding frame request is
            // dropped rather than delivered after the stop.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what with arg1/arg2 the frame's width and
     * height and obj the YUV bytes.
     */
    public void requestPreviewFrame(Handler handler, int what) {
        // Ignored while the camera is closed or not previewing, so a decode loop waiting on frames
        // stalls there instead of failing.
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = what;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public void requestAutoFocus() {
        if (camera != null && previewing) {
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (RuntimeException e) {
                // Some cameras have no auto focus; the scan goes on without it.
            }
        }
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public void toggleTorch() {
        setTorch(!torchOn);
    }

    /**
     * The state flag changes only when the device supports the requested flash mode, so on a
     * camera without a torch toggleTorch leaves isTorchOn false.
     */
    private void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (flashModes != null && flashModes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
            torchOn = on;
        }
    }

    /**
     * The scan window on the screen: the screen less the margins given to init.
     */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Each edge is kept at least one pixel past its opposite, so oversized margins still
            // give a non-empty rectangle; e.g. width 1080 with left 140 and right 1000 gives right
            // = max(141, 80) = 141.
            int right = Math.max(marginLeft + 1, metrics.widthPixels - marginRight);
            int bottom = Math.max(marginTop + 1, metrics.heightPixels - marginBottom);
            framingRect = new Rect(marginLeft, marginTop, right, bottom);
        }
        return framingRect;
    }

    /**
     * The scan window in preview frame coordinates (the preview is landscape, the screen portrait).
     */
    public Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            // Screen x maps onto the preview's short side and screen y onto its long side, because
            // the decoded frame is the landscape frame turned to portrait; e.g. screen 1080x2340,
            // preview 1920x1080, window top 600 and bottom 1440 give 600*1920/2340 = 492 and 1181.
            Rect rect = new Rect(getFramingRect());
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            if (cameraResolution == null) {
                // Before any camera has been opened the screen rectangle is returned unscaled and
                // nothing is cached, so a later call still scales it.
                return rect;
            }
            int screenWidth = metrics.widthPixels;
            int screenHeight = metrics.heightPixels;
            rect.left = rect.left * cameraResolution.y / screenWidth;
            rect.right = rect.right * cameraResolution.y / screenWidth;
            rect.top = rect.top * cameraResolution.x / screenHeight;
            rect.bottom = rect.bottom * cameraResolution.x / screenHeight;
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /**
     * A luminance source over the scan window of a frame already turned to portrait.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // width and height are those of the rotated frame, which the preview-space window fits.
        // The clamps keep the crop inside the frame and at least 1x1, so
        // PlanarYUVLuminanceSource's bounds check passes.
        Rect rect = getFramingRectInPreview();
        int left = Math.max(0, Math.min(rect.left, width - 1));
        int top = Math.max(0, Math.min(rect.top, height - 1));
        int w = Math.max(1, Math.min(rect.width(), width - left));
        int h = Math.max(1, Math.min(rect.height(), height - top));
        return new PlanarYUVLuminanceSource(data, width, height, left, top, w, h, false);
    }
}
