/*
 * Runs the scan loop between the main thread and a private decode thread. The constructor needs
 * CameraManager to be initialised and opened; it starts the decode thread and the preview and asks
 * for the first frame. Each frame goes to the decode thread's handler, which rotates it, decodes
 * the scan window and posts success or failure back to this main-thread handler. A failure asks
 * for the next frame; a success stops the loop until restartPreviewAndDecode. quitSynchronously
 * ends both the preview and the decode thread's looper.
 */
package com.jaltatia.zxing.decoding;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.jaltatia.zxing.camera.CameraManager;
import com.jaltatia.zxing.view.ViewfinderView;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * Drives one scan session (the classic zxing barcode scanner's CaptureActivityHandler): starts the
 * preview, sends preview frames one at a time to a decode thread, and reports a decoded code to
 * the Callback on the main thread; a frame without a code asks for the next frame.
 */
public final class CaptureHandler extends Handler {
    /**
     * MSG_DECODE and MSG_QUIT go to the decode thread's handler; the two results come back to this
     * one.
     */
    private static final int MSG_DECODE = 1;
    private static final int MSG_DECODE_SUCCEEDED = 2;
    private static final int MSG_DECODE_FAILED = 3;
    private static final int MSG_QUIT = 4;

    private final Callback callback;
    private final DecodeThread decodeThread;
    /**
     * True while the loop should keep asking for frames; set false on a result or on quit, so a
     * late failure message does not restart scanning.
     */
    private boolean running;

    public interface Callback {
        void refreshViewfinder();

        ViewfinderView getViewfinderView();

        void getProductQuery(String url);

        void handleDecode(Result rawResult);

        void reportScanResult(int ret, Intent data);
    }

    /**
     * Null formats decode QR codes and the common 1D/2D formats; a null character set leaves the
     * decoder's guess.
     */
    public CaptureHandler(Callback callback, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        super(Looper.getMainLooper());
        this.callback = callback;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            decodeFormats.add(BarcodeFormat.QR_CODE);
            decodeFormats.add(BarcodeFormat.DATA_MATRIX);
            decodeFormats.add(BarcodeFormat.CODE_128);
            decodeFormats.add(BarcodeFormat.EAN_13);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // Called on the decode thread while it searches; points go straight to the viewfinder,
        // whose list is locked for this reason. A null viewfinder just skips them.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
            @Override
            public void foundPossibleResultPoint(ResultPoint point) {
                ViewfinderView view = CaptureHandler.this.callback.getViewfinderView();
                if (view != null) {
                    view.addPossibleResultPoint(point);
                }
            }
        });
        // The thread is started before any frame is requested, because requestPreviewFrame needs
        // its handler and getHandler blocks until the thread has created it.
        decodeThread = new DecodeThread(hints);
        decodeThread.start();
        running = true;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case MSG_DECODE_SUCCEEDED:
                // Stopping here means a success is reported once; no more frames are requested
                // until restartPreviewAndDecode.
                running = false;
                callback.handleDecode((Result) message.obj);
                break;
            case MSG_DECODE_FAILED:
                if (running) {
                    // Asks for exactly one more frame, so at most one frame is decoded at a time.
                    CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Stops the preview and the decode thread; no message reaches the callback afterwards.
     */
    public void quitSynchronously() {
        running = false;
        CameraManager.get().stopPreview();
        // MSG_QUIT ends the decode looper after any frame already queued there; join waits at most
        // 500 ms for that.
        Message.obtain(decodeThread.getHandler(), MSG_QUIT).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // Continues with the shutdown.
        }
        // Drops results the decode thread posted before it quit, so the callback hears nothing
        // after this returns.
        removeMessages(MSG_DECODE_SUCCEEDED);
        removeMessages(MSG_DECODE_FAILED);
    }

    /**
     * Scans again after a result (or for the first time).
     */
    public void restartPreviewAndDecode() {
        // Setting running first lets a loop stopped by a success resume.
        running = true;
        CameraManager.get().requestPreviewFrame(decodeThread.getHandler(), MSG_DECODE);
        CameraManager.get().requestAutoFocus();
        callback.refreshViewfinder();
    }

    private final class DecodeThread extends Thread {
        private final MultiFormatReader reader = new MultiFormatReader();
        private Handler handler;
        private final Object lock = new Object();

        DecodeThread(Map<DecodeHintType, Object> hints) {
            reader.setHints(hints);
        }

        /**
         * Blocks the caller until run has installed the handler; interrupts are swallowed and the
         * wait goes on, so the caller is not woken early.
         */
        Handler getHandler() {
            synchronized (lock) {
                while (handler == null) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        // Waits on.
                    }
                }
                return handler;
            }
        }

        @Override
        public void run() {
            Looper.prepare();
            synchronized (lock) {
                // Created under the lock after Looper.prepare, so it is bound to this thread's
                // looper; notifyAll then releases any caller waiting in getHandler.
                handler = new Handler(Looper.myLooper()) {
                    @Override
                    public void handleMessage(Message message) {
                        if (message.what == MSG_DECODE) {
                            decode((byte[]) message.obj, message.arg1, message.arg2);
                        } else if (message.what == MSG_QUIT) {
                            Looper.myLooper().quit();
                        }
                    }
                };
                lock.notifyAll();
            }
            Looper.loop();
        }

        /**
         * The frame comes landscape; it is turned to portrait before the scan window is cut.
         */
        private void decode(byte[] data, int width, int height) {
            Result result = null;
            // Only the first width*height bytes, the luminance plane, are rotated, and that is all
            // the luminance source reads. Null or shorter data skips decoding and is reported as a
            // failure, which asks for the next frame.
            if (data != null && data.length >= width * height) {
                byte[] rotated = new byte[data.length];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // Turns the frame 90 degrees clockwise: source pixel (x, y) lands in row
                        // x, column height-1-y of a height-wide image. For a 4x2 frame, (0,0) goes
                        // to index 1 and (3,1) to index 6.
                        rotated[x * height + height - y - 1] = data[x + y * width];
                    }
                }
                try {
                    // Width and height are passed swapped because the rotated frame is height wide
                    // and width tall.
                    BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                            CameraManager.get().buildLuminanceSource(rotated, height, width)));
                    result = reader.decodeWithState(bitmap);
                } catch (ReaderException | IllegalArgumentException e) {
                    // No code in this frame.
                } finally {
                    // decodeWithState keeps reader state between calls; resetting after every
                    // frame keeps one frame from affecting the next.
                    reader.reset();
                }
            }
            // A message is posted every time, so the main thread always learns whether to ask for
            // another frame.
            Message.obtain(CaptureHandler.this, result != null ? MSG_DECODE_SUCCEEDED : MSG_DECODE_FAILED, result).sendToTarget();
        }
    }
}
