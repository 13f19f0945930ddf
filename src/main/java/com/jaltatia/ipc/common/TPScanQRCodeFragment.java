package com.jaltatia.ipc.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fast.ipc.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jaltatia.ipc.util.BitmapUtils;
import com.jaltatia.ipc.util.PermissionUtils;
import com.jaltatia.ipc.util.QrCodeUtils;
import com.jaltatia.zxing.ScanCodeFragment;
import com.jaltatia.zxing.camera.CameraManager;
import com.jaltatia.zxing.decoding.CaptureHandler;
import com.jaltatia.zxing.decoding.InactivityTimer;
import com.jaltatia.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

/**
 * Base for QR scan screens. Subclasses supply the layout, viewfinder, result handling and failure
 * UI. When arguments are present, results go to scanCallback. Otherwise they are returned to the
 * host activity, which is then finished.
 */
public abstract class TPScanQRCodeFragment extends BaseFragment implements
        SurfaceHolder.Callback, CaptureHandler.Callback, View.OnClickListener, ScanResultListener {
    public static final String TAG = TPScanQRCodeFragment.class.getSimpleName();

    protected CaptureHandler cameraHandler;
    protected boolean hasSurface;
    protected Vector<BarcodeFormat> decodeFormats;
    protected String characterSet;
    protected InactivityTimer inactivityTimer;
    protected MediaPlayer beepPlayer;
    protected boolean playBeep;
    protected boolean vibrate;
    protected ScanResultHandler scanCallback;
    protected int scanViewMarginTop;
    protected int scanViewMarginLeft;
    protected int scanViewMarginBottom;
    protected int scanViewMarginRight;
    protected String resultText;
    protected View rootView;
    protected String selectedImagePath;
    protected ViewfinderView viewfinderView;
    protected boolean pendingImageDecode;
    protected ImageDecodeTask decodeTask;

    /**
     * Rewinds after each play so the same prepared player can beep again on the next decode
     * without being prepared again.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            player.seekTo(0);
        }
    };

    private void initBeepSound() {
        if (playBeep && beepPlayer == null) {
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            beepPlayer = new MediaPlayer();
            beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            beepPlayer.setOnCompletionListener(beepCompletionListener);

            // The descriptor is only needed until setDataSource has copied its offset and length.
            // After that it is closed.
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                beepPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                beepPlayer.setVolume(0.1f, 0.1f);
                beepPlayer.prepare();
            } catch (IOException e) {
                // On failure the player is dropped, so playBeepAndVibrate stays silent rather than
                // starting an unprepared player.
                beepPlayer.release();
                beepPlayer = null;
            }
        }
    }

    private void resumeScanning() {
        if (isVisible()) {
            inactivityTimer.onResume();
        }
        openCameraForPreview();
        // Null formats and charset let CaptureHandler use its defaults when the camera is next
        // opened.
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // Any mode other than normal ringing, such as silent or vibrate, turns the beep off.
        // Vibration is still enabled below.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
        updateTorchState();
    }

    private void updateTorchState() {
        if (CameraManager.get() != null && CameraManager.get().isTorchOn()) {
            ((ImageView) rootView.findViewById(R.id.onboard_scan_qrcode_torch_iv)).setImageResource(R.drawable.selector_common_flashlight_on);
            ((TextView) rootView.findViewById(R.id.device_add_scan_hint_tv)).setText(R.string.device_add_qrcode_close_light);
        } else {
            ((ImageView) rootView.findViewById(R.id.onboard_scan_qrcode_torch_iv)).setImageResource(R.drawable.selector_common_flashlight_off);
            ((TextView) rootView.findViewById(R.id.device_add_scan_hint_tv)).setText(R.string.device_add_qrcode_open_light);
        }
    }

    private void openCamera(SurfaceHolder holder) {
        boolean prepareFailed = false;
        try {
            CameraManager.get().openDriver(holder);
        } catch (IOException ioe) {
            ioe.printStackTrace();
            prepareFailed = true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            prepareFailed = true;
        }
        // The caller's failure callback runs and no handler is created. restartPreview and
        // pauseScanning then do nothing because cameraHandler stays null.
        if (prepareFailed) {
            if (scanCallback != null) {
                scanCallback.onOpenCameraFailed();
            }
            Log.e(TAG, "Can't open camera here!");
            return;
        }
        // Any existing decode handler is stopped before a new one is made, so two handlers never
        // drive the same camera.
        if (cameraHandler != null) {
            cameraHandler.quitSynchronously();
            cameraHandler = null;
        }
        cameraHandler = new CaptureHandler(this, decodeFormats, characterSet);
    }

    private void decodeImageFile(String path) {
        // Marks this decode as user-initiated, so a failure routes to onDecodeFailed instead of
        // the generic toast.
        pendingImageDecode = true;
        decodeTask = new ImageDecodeTask();
        decodeTask.setListener(this);
        decodeTask.execute(path);
        showLoading(null);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    protected void onMyPause() {
        super.onMyPause();
        pauseScanning();
    }

    protected void pauseScanning() {
        inactivityTimer.onPause();
        // The driver is closed only when a handler exists. If the camera failed to open,
        // closeDriver is not called.
        if (cameraHandler != null) {
            cameraHandler.quitSynchronously();
            cameraHandler = null;
            CameraManager.get().closeDriver();
        }
        // Without a surface, the callback added in openCameraForPreview is removed so a later
        // surfaceCreated cannot open the camera while paused.
        if (!hasSurface) {
            SurfaceHolder holder = ((SurfaceView) rootView.findViewById(R.id.preview_surfaceview)).getHolder();
            holder.removeCallback(this);
        }
    }

    @Override
    protected void onMyResume() {
        super.onMyResume();
        resumeScanning();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Opening the camera happens once per surface lifetime. It is skipped while the fragment
        // is hidden.
        if (!hasSurface) {
            hasSurface = true;
            if (!isHidden()) {
                openCamera(holder);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    protected void playBeepAndVibrate() {
        if (playBeep && beepPlayer != null) {
            beepPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200L);
        }
    }

    /**
     * Decoding restarts after a 3000 ms delay on the thread that calls this, which must have a
     * Looper.
     */
    protected void scheduleRestartPreview() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                restartPreview();
            }
        }, 3000);
    }

    public void restartPreview() {
        if (cameraHandler != null) {
            cameraHandler.restartPreviewAndDecode();
        }
    }

    @Override
    public void refreshViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public void getProductQuery(String url) {
        if (scanCallback != null) {
            scanCallback.getProductQuery(url);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void handleDecode(Result rawResult) {
        playBeepAndVibrate();

        String recode = rawResult.getText();
        if (scanCallback != null) {
            scanCallback.handleDecode(rawResult);
        } else {
            // An empty decode sets no result, but the activity is still finished.
            if (recode.equals("")) {
                Log.e(TAG, "Can't get anything");
            } else {
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("result", recode);
                resultIntent.putExtras(bundle);
                getActivity().setResult(Activity.RESULT_OK, resultIntent);
            }
            getActivity().finish();
        }
    }

    @Override
    public void reportScanResult(int ret, Intent data) {
        if (scanCallback != null) {
            scanCallback.reportScanResult(ret, data);
        } else {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 902 is the request code used by openImagePicker.
        if (requestCode == 902 && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImageUri = data.getData();
            // 从图库中选中的图像文件目录路径
            selectedImagePath = BitmapUtils.getPathFromUri(getActivity(), selectedImageUri);
            if (selectedImagePath != null) {
                decodeImageFile(selectedImagePath);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.onboard_scan_qrcode_torch_iv) {
            if (CameraManager.get() != null) {
                CameraManager.get().toggleTorch();
            }
            updateTorchState();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            scanCallback = new ScanResultHandler();
            scanViewMarginTop = args.getInt("scan_view_margin_top", 0);
            scanViewMarginLeft = args.getInt("scan_view_margin_left", 0);
            scanViewMarginBottom = args.getInt("scan_view_margin_bottom", 0);
            scanViewMarginRight = args.getInt("scan_view_margin_right", 0);
        }
        pendingImageDecode = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = createContentView(inflater, container);
        viewfinderView = createViewfinderView(rootView);

        View torchIv = rootView.findViewById(R.id.onboard_scan_qrcode_torch_iv);
        torchIv.setOnClickListener(this);
        initView(rootView);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(getActivity());
        return rootView;
    }

    protected void openCameraForPreview() {

        // Without camera permission the hint is shown and the camera is not initialised.
        if (!PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)) {
            setPermissionHintVisible(true);
            return;
        }
        setPermissionHintVisible(false);
        CameraManager.init(getActivity().getApplication(),
                scanViewMarginTop,
                scanViewMarginLeft,
                scanViewMarginBottom,
                scanViewMarginRight);
        SurfaceView surfaceView = (SurfaceView) rootView.findViewById(R.id.preview_surfaceview);
        SurfaceHolder holder = surfaceView.getHolder();
        // If the surface already exists the camera opens now. Otherwise opening waits for
        // surfaceCreated.
        if (hasSurface) {
            openCamera(holder);
        } else {
            holder.addCallback(this);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    protected void openImagePicker() {
        if (!PermissionUtils.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            showSettingPermissionDialog(getString(R.string.permission_go_setting_content_storage3));
            return;
        }
        Intent choosePictureIntent = new Intent(Intent.ACTION_PICK, null);
        choosePictureIntent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        // The action is replaced with GET_CONTENT while the image type and data URI are kept.
        choosePictureIntent.setAction(Intent.ACTION_GET_CONTENT);
        choosePictureIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(choosePictureIntent, 902);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        inactivityTimer.shutdown();
        if (beepPlayer != null) {
            beepPlayer.release();
            beepPlayer = null;
        }
        // The listener is detached before cancelling, so a finished task cannot call back into a
        // destroyed view.
        if (decodeTask != null) {
            decodeTask.setListener(null);
            decodeTask.cancel(true);
            decodeTask = null;
        }
    }

    @Override
    public void onImageDecoded(boolean ret, String url) {
        dismissLoading();
        if (ret) {
            handleScanResult(url);
        } else {
            // A failed decode gets onDecodeFailed when it was started by decodeImageFile.
            // Otherwise a toast is shown. The flag is cleared afterwards either way.
            if (pendingImageDecode) {
                onDecodeFailed();
            } else {
                showToast(getString(R.string.share_add_tplinkid_from_qrcode_error));
            }
        }
        pendingImageDecode = false;
    }

    protected abstract void onDecodeFailed();

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container);

    protected abstract ViewfinderView createViewfinderView(View rootView);

    protected abstract void initView(View rootView);

    protected abstract void handleScanResult(String recode);

    protected abstract void setPermissionHintVisible(boolean visible);

    /**
     * Decodes a QR code from an image file off the main thread. A null result means failure.
     */
    static class ImageDecodeTask extends AsyncTask<String, Integer, String> {

        private ScanResultListener listener;

        public ImageDecodeTask() {

        }

        public void setListener(ScanResultListener listener) {
            this.listener = listener;
        }

        @Override
        protected String doInBackground(String... args) {
            return QrCodeUtils.decodeQrCodeFile(args[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (listener != null) {
                listener.onImageDecoded(s != null, s);
            }
        }
    }

    /**
     * The callback used when fragment arguments are supplied. It forwards decoded text to
     * handleScanResult and only logs the deprecated callbacks.
     */
    public class ScanResultHandler implements ScanCodeFragment.ScanListener {
        private static final long serialVersionUID = 8484625783566732434L;

        /**
         * 打开照相头失败时调用此函数
         */
        @Override
        public void onOpenCameraFailed() {
            // A camera open failure is shown through the permission hint.
            setPermissionHintVisible(true);
        }

        @Override
        public void handleDecode(Result rawResult) {
            resultText = rawResult.getText();
            handleScanResult(resultText);
        }

        @Override
        @Deprecated
        public void getProductQuery(String url) {
            Log.w(TAG, "un-handle getProuductQuery url=" + url);
        }

        @Override
        @Deprecated
        public void reportScanResult(int ret, Intent data) {
            Log.w(TAG, "un-handle reportScanResult ret=" + ret + ", intent:" + data);
        }

    }
}
