package com.jaltatia.ipc.ui.face;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.device.DeviceUtils;
import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.core.IPCMediaPlayer;
import com.jaltatia.ipc.util.facedetect.FaceDetectResult;
import com.jaltatia.ipc.util.facedetect.FaceDetectUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * ImageClipActivity.java
 * 作用：剪裁图片
 *
 */


public class ImageClipActivity extends BaseActivity implements IPCMediaPlayer.OnUploadStatusChangeListener {
    private static final String TAG = ImageClipActivity.class.getSimpleName();
    private ClipViewLayout clipLayout;
    private IPCMediaPlayer mediaPlayer;
    private int uploadRequestId;
    private long deviceId;
    private int listType;
    private int faceAlbumType;
    private int clipType;
    private Uri cropUri;
    private IPCAppContext appContext;
    private Bitmap croppedBitmap;
    private Handler handler = new Handler();

    private void initArguments() {
        deviceId = getIntent().getLongExtra("extra_device_id", -1);
        listType = getIntent().getIntExtra("extra_list_type", -1);
        faceAlbumType = getIntent().getIntExtra("extra_face_album_type", 1);

        getIntent().getIntExtra("image_clip_mode", 0);
        clipType = getIntent().getIntExtra("image_clip_type", 0);

        appContext = IPCApplication.instance.getAppContext();
        // Unregistered in onDestroy.
        appContext.registerEventListener(appEventHandler);
        cropUri = null;
    }

    private void initViews() {
        immersionBar.transparentStatusBar();
        immersionBar.statusBarDarkFont(false);
        immersionBar.init();
        clipLayout = (ClipViewLayout) findViewById(R.id.image_clip_layout);
        clipLayout.setClipType(3);
        ViewUtils.setOnClickListener(this, findViewById(R.id.image_clip_btn_confirm),findViewById(R.id.image_clip_btn_cancel));
    }

    private void deleteCroppedFile(){
        if (cropUri != null) {
            DeviceUtils.deleteRecursively(new File(cropUri.getPath()));
        }
    }

    private void confirmClip() {
        // Both sides are the screen width, so the clip is square.
        croppedBitmap = clipLayout.clip(DeviceUtils.getScreenSize(this)[0], DeviceUtils.getScreenSize(this)[0]);
        if (croppedBitmap == null) {
            Logger.error(TAG, "zoomedCropBitmap == null");
            return;
        }
        showLoading(getString(R.string.face_detecting));

        new Thread(detectTask).start();
    }

    /**
     * Detection runs on a worker thread. Its result is posted through handler, created with the
     * activity on the main thread, so dialogs, file writes and upload start run there.
     */
    private Runnable detectTask = new Runnable() {
        @Override
        public void run() {
            final FaceDetectResult faceDetectResult = FaceDetectUtils.facedetect(croppedBitmap);

            handler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            if (handleDetectResult(faceDetectResult)) {
                                dismissLoading();
                                return;
                            }
                            OutputStream outputStream = null;
                            // A timestamped name under the cache dir gives each attempt its own
                            // file; deleteCroppedFile removes it once an upload result arrives.
                            cropUri = Uri.fromFile(new File(getCacheDir() ,
                                    "cropped_" + System.currentTimeMillis() + ".jpg"));

                            if (cropUri != null) {
                                try {
                                    outputStream = getContentResolver().openOutputStream(cropUri);
                                    if (outputStream != null) {
                                        // ARGB_8888 takes 4 bytes per pixel, so the face buffer
                                        // must hold width × height × 4 bytes (100 × 120 gives
                                        // 48000). copyPixelsFromBuffer throws if the buffer is too
                                        // small.
                                        Bitmap croppedFaceBitmap = Bitmap.createBitmap(faceDetectResult.getFaceImgWidth(), faceDetectResult.getFaceImgHeight(), Bitmap.Config.ARGB_8888);
                                        croppedFaceBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(faceDetectResult.getFaceImg()));
                                        croppedFaceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                                    }
                                    uploadFile(cropUri.getPath());
                                } catch (IOException e) {
                                    dismissLoading();
                                    Logger.error(TAG, "Cannot open file: " + cropUri, e);
                                } finally {
                                    if (outputStream != null) {
                                        try {
                                            outputStream.close();
                                        } catch (IOException e) {
                                            dismissLoading();
                                        }
                                    } else {
                                        dismissLoading();
                                    }
                                }
                            }else {
                                dismissLoading();
                            }
                        }
                    }
            );
        }
    };

    private boolean handleDetectResult(FaceDetectResult faceDetectResult) {
        // Only exactly one detected face continues to saving and upload; none or several show a
        // tips dialog instead.
        if (faceDetectResult != null && faceDetectResult.getFaceNum() == 1) {
            return false;
        }

        String tipTitle = getString(R.string.face_detect_none);
        String tipMessage = "";
        if (faceDetectResult != null && faceDetectResult.getFaceNum() > 0){
            if (faceDetectResult.getFaceNum() >= 2) {
                tipTitle = getString(R.string.face_detect_more_than_1);
            } else {
                tipTitle = getString(R.string.face_detect_not_clear);
                tipMessage = getString(R.string.face_detect_not_clear_reason);
            }

        }
        TipsDialog tipsDialog = TipsDialog.newInstance(tipTitle, tipMessage, false, false);

        if (faceDetectResult != null && faceDetectResult.getFaceNum() == 1 ){
            tipsDialog.setButton(2, getString(R.string.face_detect_rechoose));
            tipsDialog.setButton(1, getString(R.string.common_continue));
        } else {
            tipsDialog.setButton(1, getString(R.string.common_cancel));
        }
        tipsDialog.setButtonClickListener(new TipsDialog.ButtonClickListener() {
            @Override
            public void onButtonClickListener(int buttonId, TipsDialog dialog) {
                dialog.dismiss();
            }
        }).show(getSupportFragmentManager(), TAG);

        return true;
    }

    private void releasePlayer() {
        Logger.debug(TAG, this + "MediaPlayer release");
        if (null != mediaPlayer) {
            // Player teardown runs off the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mediaPlayer.doOperation(-1, 51);
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }).start();
        }
    }

    private void uploadFile(String path) {
        File file = new File(path);
        // A missing or empty output file fails before any upload is attempted.
        if (!file.exists() || file.length() <= 0) {
            showToast(getString(R.string.face_album_add_failed));
            dismissLoading();
            return;
        }
        if (faceAlbumType == 1) {
            if (mediaPlayer == null) {
                mediaPlayer = new IPCMediaPlayer(this, deviceId, listType, appContext);
                mediaPlayer.setOnUploadStatusChangeListener(this);
            }
            if (mediaPlayer != null) {
                // The same operation releasePlayer sends before release is issued before each new
                // upload on a reused player.
                mediaPlayer.doOperation(-1, 51);
                mediaPlayer.setPlayType(16);
                String uri = Uri.fromFile(new File(path)).toString();
                // The three putInt calls take 12 bytes; the rest holds the URI plus one byte. For
                // example, a 40-char URI gives 53.
                TPByteArrayJNI playParams = new TPByteArrayJNI(uri.length() + 12 + 1);
                playParams.putInt(-1);
                playParams.putInt(clipType);
                playParams.putInt(2);
                playParams.putString(uri);
                mediaPlayer.doOperation(-1, 50, -1, -1, -1L, playParams);
            } else {
                dismissLoading();
            }
        } else {
            DeviceBean deviceBean = appContext.devGetDeviceBeanById(deviceId, listType, 0);
            // Flags follow clipType: 0 sets only the first, 1 only the third, 2 the second and
            // third.
            uploadRequestId = appContext.cloudReqUploadVisitorThumbnail(file.getAbsolutePath(), deviceBean.getCloudDeviceID(), 0,
                    clipType == 0,
                    clipType == 2,
                    clipType == 2 || clipType == 1);
            // A non-positive id is an error code; no event will follow, so loading is dismissed
            // here.
            if (uploadRequestId <= 0) {
                dismissLoading();
                showToast(appContext.getErrorMessage(uploadRequestId));
            }
        }
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_clip_btn_confirm:
                confirmClip();
                break;
            case R.id.image_clip_btn_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_clip);
        initArguments();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The image is set in onResume, so it is reapplied each time the activity returns to the
        // foreground.
        clipLayout.setImageSrc(getIntent().getData());
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Only the cloud upload reports here; the device upload reports through
            // onUploadStatusChange. Both delete the cropped file whether or not the upload
            // succeeded.
            if (uploadRequestId == event.id) {
                dismissLoading();
                if (event.param0 == 0) {
                    Logger.debug(TAG, new String(event.buffer));
                    showToast(getString(R.string.face_album_add_success));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
                deleteCroppedFile();
            }
        }
    };

    @Override
    public void onGreeterFileIDCallBack(int id) {

    }

    @Override
    public void onDisplaySaverPicIDCallBack(int id) {

    }

    @Override
    public void onUploadStatusChange(boolean uploadSucceeded, int code) {
        dismissLoading();
        if (uploadSucceeded) {
            showToast(getString(R.string.face_album_add_success));
            setResult(RESULT_OK);
            finish();
        } else {
            showToast(getString(R.string.face_album_add_failed));
        }
        deleteCroppedFile();
    }


    public static void start(BaseActivity baseActivity, Uri uri, long deviceID, int listType, int faceAlbumFromType, int clipMode, int clipType, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(baseActivity, ImageClipActivity.class);
        intent.setData(uri);
        intent.putExtra("extra_device_id", deviceID);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_face_album_type", faceAlbumFromType);
        intent.putExtra("image_clip_mode", clipMode);
        intent.putExtra("image_clip_type", clipType);
        baseActivity.startActivityForResult(intent, requestCode);
    }

    public static void startFromFragment(BaseActivity baseActivity, Fragment fragment, Uri uri, long deviceID, int listType, int faceAlbumFromType, int clipMode, int clipType, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(baseActivity, ImageClipActivity.class);
        intent.setData(uri);
        intent.putExtra("extra_device_id", deviceID);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_face_album_type", faceAlbumFromType);
        intent.putExtra("image_clip_mode", clipMode);
        intent.putExtra("image_clip_type", clipType);
        fragment.startActivityForResult(intent, requestCode);
    }

}
