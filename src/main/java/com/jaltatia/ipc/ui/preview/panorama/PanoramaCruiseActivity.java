package com.jaltatia.ipc.ui.preview.panorama;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.device.DeviceUtils;
import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.ipc.app.AppPreferences;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCMotorCapabilityBean;
import com.jaltatia.ipc.bean.IPCScanTour;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCMediaPlayer;
import com.jaltatia.ipc.util.IpcUtils;
import com.jaltatia.media.common.TPVideoView;

/**
 * Lets the user pick where a 100-unit cruise window starts on a stitched panorama, generating the
 * panorama through the player first when the device has none.
 */
public class PanoramaCruiseActivity extends BaseActivity implements View.OnClickListener, IPCMediaPlayer.OnVideoChangeListener {

    private TitleBar titleBar;
    private FrameLayout viewContainer;
    private TextView timeText, dayText, tipText;
    private TPVideoView videoView;
    private IPCMediaPlayer mediaPlayer;
    private int listType;
    private long deviceId;
    private int scrollX;
    private int scaleMode;
    private int contentWidth;
    private boolean hasPanorama;
    private View generatingView;
    private int scanTourRequestId;
    private String panoramaUri;

    private IPCMotorCapabilityBean motorCapability;
    private int pictureWidth;
    private int panoramaXRange;
    private IPCScanTour scanTour;
    private int scanTourStart;

    public static final String TAG = PanoramaCruiseActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panoram_cruise);
        initData();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
        releasePlayer();
    }

    private void initData() {
        videoView = null;
        mediaPlayer = null;
        appContext.registerEventListener(appEventHandler);
        int height = DeviceUtils.dpToPx(16, this) * 2;
        contentWidth = DeviceUtils.getScreenSize(this)[0] - height;
        scaleMode = 1;
        listType = getIntent().getIntExtra("extra_list_type", -1);
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        scanTour = appContext.devGetScanTour(deviceId, listType);
        motorCapability = appContext.devGetMotorCapability(deviceId, listType, -1);
        scanTourStart = scanTour.xCoordStart;
        panoramaXRange = Math.abs(motorCapability.getPanoramaXCoordEnd()) + Math.abs(motorCapability.getPanoramaXCoordStart());
        initMediaPlayer();
        panoramaUri = appContext.devGetPanoramaUri(deviceId, -1);
    }

    private void initViews() {
        viewContainer = findViewById(R.id.panoram_cruise_view_container);
        titleBar = findViewById(R.id.panoram_cruise_titlebar);
        titleBar.setLeftBackIcon(0, null)
                .setCenterText(getString(R.string.panorama_scan_cruise))
                .setLeftTextAndListener(getString(R.string.common_cancel), this)
                .setRightTextAndListener(getString(R.string.common_finish), this);
        ((TextView) titleBar.getRightText()).setTextColor(getResources().getColorStateList(
                R.color.selector_common_titlebar_text_color));
        timeText = findViewById(R.id.panoram_cruise_time_tv);
        dayText = findViewById(R.id.panoram_cruise_day_tv);
        tipText = findViewById(R.id.panorama_tip_tv);
        ViewUtils.setClickListener(this, findViewById(R.id.panoram_cruise_scan_btn), findViewById(R.id.panorama_set_time_layout));
        refreshScanTourInfo();
        if (TextUtils.isEmpty(panoramaUri)) {
            Logger.d(TAG, "there is no panorama uri of the device");
            //there is no panorama
            startPanoramaGeneration();
        } else {
            Logger.d(TAG, panoramaUri);
            hasPanorama = true;
            //there is panorama already
            loadPanorama();
        }
    }

    private void loadPanorama() {
        tipText.setText(getString(R.string.panorama_drag_to_set_tip));
        panoramaUri = appContext.devGetPanoramaUri(deviceId, -1);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(panoramaUri, options);
        int originImageWidth = options.outWidth;
        int originImageHeight = options.outHeight;
        // Width of one source picture in image pixels: N pictures overlapping by p percent span
        // (N-1)*(1-p/100)+1 picture widths, so 5 pictures at 20% over 4000 px give 4000/4.2, about
        // 952.
        double collapseTimes = (double) originImageWidth * 1.0
                / ((motorCapability.getPictureNum() - 1) * (1.0 - 0.01 * motorCapability.getOverlapWidthPercent()) + 1);
        pictureWidth = (int) collapseTimes;
        // Scales the panned part of the image so that 100 motor units fill the content width, then
        // adds one picture width for the final view.
        double ratioInOriginCoord = 100.0 / panoramaXRange * (originImageWidth - pictureWidth) + pictureWidth;
        // Image pixels per screen pixel; every later width, height and scroll value is divided by
        // this ratio.
        final float collapseRatio = (float) (ratioInOriginCoord / contentWidth);
        // inSampleSize is 2 raised to the rounded square root of the ratio, so a ratio of 4 gives
        // 4 and a ratio of 1 gives 2.
        options.inSampleSize = (int) Math.pow(2d, Math.round(Math.sqrt(collapseRatio)));
        options.inJustDecodeBounds = false;
        Bitmap tempBitmap = BitmapFactory.decodeFile(panoramaUri, options);
        // The file may be missing or undecodable; if so, no panorama views are added and the
        // generating state stays on screen.
        if (tempBitmap == null) {
            return;
        }
        final PanoramaSettingRectView rectView = new PanoramaSettingRectView(this);
        final PanoramaImageHorizontalScrollView scrollView = new PanoramaImageHorizontalScrollView(this);
        // The image is added before the selection rectangle so the rectangle draws on top of it.
        viewContainer.addView(scrollView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(scrollView, "alpha", 0.5f, 1f);
        ObjectAnimator scalexAnim = ObjectAnimator.ofFloat(scrollView, "scaleX", 0.5f, 1f);
        ObjectAnimator scaleyAnim = ObjectAnimator.ofFloat(scrollView, "scaleY", 0.5f, 1f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(alphaAnim, scalexAnim, scaleyAnim);
        animSet.setDuration(1000);
        animSet.start();

        viewContainer.addView(rectView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ObjectAnimator rectAlphaAnim = ObjectAnimator.ofFloat(rectView, "alpha", 0.5f, 1f);
        ObjectAnimator rectScalexAnim = ObjectAnimator.ofFloat(rectView, "scaleX", 0.5f, 1f);
        ObjectAnimator rectScaleyAnim = ObjectAnimator.ofFloat(rectView, "scaleY", 0.5f, 1f);
        AnimatorSet rectAnimSet = new AnimatorSet();
        rectAnimSet.playTogether(rectAlphaAnim, rectScalexAnim, rectScaleyAnim);
        rectAnimSet.setDuration(1000);
        rectAnimSet.start();

        // The display size comes from the original bounds and not the decoded bitmap, so the
        // amount of subsampling never changes the on-screen size.
        scrollView.setImage(tempBitmap, (int) (originImageWidth / collapseRatio), (int) (originImageHeight / collapseRatio));
        rectView.setSize(DeviceUtils.getScreenSize(this)[0], (int) (originImageHeight / collapseRatio));
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                scrollX = scrollView.getScrollX();
                // map the scroll offset back into the motor's X coordinate range
                scanTourStart = (int) (100.0 / (contentWidth - pictureWidth / collapseRatio) * scrollX) - Math.abs(motorCapability.getPanoramaXCoordStart());
                Logger.d(TAG, "mScanTourStart is " + scanTourStart);
            }
        });
        // Only a panorama that already existed on entry restores the saved window position; a
        // newly generated one starts at the left edge.
        if (hasPanorama) {
            int tempScrollDistance = (int) (((scanTourStart + Math.abs(motorCapability.getPanoramaXCoordStart())) * 1.0 / 100) * (contentWidth - pictureWidth / collapseRatio));
            Logger.d(TAG, "tempScrollDistance is " + tempScrollDistance);
            // When the stored pixel offset is within 10 px of the recomputed one, the stored value
            // is used, because the integer round trip through motor units loses pixels.
            final int scrollDistance = Math.abs(tempScrollDistance - AppPreferences.getInt(getApplicationContext(), "spk_panorama_scroll_range", 0)) <= 10 ?
                    AppPreferences.getInt(getApplicationContext(), "spk_panorama_scroll_range", 0) : tempScrollDistance;
            // Posted so the scroll runs after the image view has been measured; before that the
            // scroll range is zero.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    Logger.d(TAG, "try scroll, and ScrollDistance is " + scrollDistance);
                    scrollView.smoothScrollTo(scrollDistance, 0);
                }
            });
        } else {
            scrollX = 0;
            scanTourStart = -Math.abs(motorCapability.getPanoramaXCoordStart());
        }
    }

    private void initMediaPlayer() {
        if (mediaPlayer != null) {
            return;
        }
        // Player type 8 and decoder mode 1 are set only for panorama generation here.
        mediaPlayer = new IPCMediaPlayer(this, deviceId, listType, appContext);
        mediaPlayer.setOnVideoChangeListener(this);
        mediaPlayer.setPlayType(8);
    }

    private void startPanoramaGeneration() {
        hasPanorama = false;
        if (mediaPlayer != null) {
            // The 28 bytes are one int plus three doubles (4 + 3*8), written in this order for
            // doPanorama.
            TPByteArrayJNI jni = new TPByteArrayJNI(28);
            jni.putInt(motorCapability.getPictureNum());
            jni.putDouble(motorCapability.getOverlapWidthPercent());
            jni.putDouble(motorCapability.getDistortionCorrectionK1());
            jni.putDouble(motorCapability.getDistortionCorrectionK2());
            mediaPlayer.setDecoderMode(1);
            mediaPlayer.doPanorama(-1, jni);
            // The old panorama and rectangle are cleared; the video view is later inserted at
            // index 0, below the grey generating overlay.
            viewContainer.removeAllViews();
            tipText.setText(getString(R.string.panorama_genarating));
            generatingView = new View(getApplicationContext());
            generatingView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            generatingView.setBackgroundColor(ContextCompat.getColor(this, R.color.panorama_generate_background));
            viewContainer.addView(generatingView);
        }
    }

    private void saveScanTour() {
        AppPreferences.putInt(this, "spk_panorama_scroll_range", scrollX);
        int offset = 100;
        // The window is always 100 units wide and its end is clamped to panoramaXCoordEnd, so the
        // start moves left when the user drags too far right.
        scanTour.xCoordEnd = Math.min(scanTourStart + offset, motorCapability.getPanoramaXCoordEnd());
        scanTour.xCoordStart = scanTour.xCoordEnd - offset;
        // A negative id means the request was never sent, so no loading dialog is shown and no
        // event is awaited.
        scanTourRequestId = appContext.devReqSetScanTour(deviceId, scanTour, listType, -1);
        if (scanTourRequestId < 0) {
            showToast(appContext.getErrorMessage(scanTourRequestId));
            return;
        }
        showLoading(null);
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onVideoFinished(boolean error) {
        if (!error) {
            Logger.d(TAG, "Video stream finish!");
            // The panorama file is read before the player is released, so generation output is
            // expected to be on disk by now.
            loadPanorama();
            releasePlayer();
        } else {
            tipText.setText(getString(R.string.panorama_generate_failed));
        }
    }

    @Override
    public void onVideoProgressUpdate(long offset) {

    }

    @Override
    public void onVideoViewAdd(TPVideoView videoView, IPCMediaPlayer animator) {
        // The same view can be reported more than once; only a different view replaces the current
        // one.
        if (this.videoView != null) {
            if (this.videoView == videoView) {
                return;
            } else {
                this.videoView.release(viewContainer);
            }
        }
        this.videoView = videoView;
        this.videoView.setBackgroundView(generatingView);
        this.videoView.setScaleMode(scaleMode);
        this.videoView.start();
        this.videoView.setVideoBackgroundColor(getResources().getColor(R.color.white));
        viewContainer.addView(this.videoView, 0);
    }

    @Override
    public void updateStatus(IPCAppBaseConstants.PlayerAllStatus allStatus) {

    }

    @Override
    public void onVideoViewRemove() {
        if (videoView != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(videoView, "alpha", 1f, 0f);
            animator.setDuration(1000);
            animator.start();
            videoView = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.panoram_cruise_scan_btn:
                initMediaPlayer();
                startPanoramaGeneration();
                break;
            case R.id.panorama_set_time_layout:
                PanoramaCruiseTimeActivity.launch(this, scanTour);
                break;
            case R.id.title_bar_right_tv:
                saveScanTour();
                break;
            case R.id.title_bar_left_tv:
                finish();
                break;
            default:
                break;
        }
    }

    public static void launch(Activity activity, long deviceId, int listType) {
        Intent intent = new Intent(activity, PanoramaCruiseActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        activity.startActivity(intent);
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Only the reply to this screen's own save request is handled. event.param0 == 0 means
            // success; otherwise param1 carries the error code.
            if (scanTourRequestId == event.id) {
                dismissLoading();
                if (event.param0 == 0) {
                    finish();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }

            }
        }
    };

    private void refreshScanTourInfo() {
        dayText.setVisibility(IpcUtils.isVerticalLensSize(scanTour.startTime, scanTour.endTime) ||
                IpcUtils.isHorizontalLensSize(scanTour.startTime, scanTour.endTime) ? View.VISIBLE : View.GONE);
        dayText.setText(getString(IpcUtils.isVerticalLensSize(scanTour.startTime, scanTour.endTime) ?
                R.string.panorama_cruise_day : R.string.panorama_cruise_night));
        timeText.setText(getScanTourTimeText());
    }

    private String getScanTourTimeText() {
        int startHour = scanTour.startTime / 60;
        int startMin = scanTour.startTime % 60;
        int endHour = scanTour.endTime / 60;
        int endMin = scanTour.endTime % 60;
        String time = getString(R.string.panorama_scan_tour_time, startHour, startMin, endHour, endMin);
        // Times are minutes since midnight; an end earlier than the start means the window runs
        // past midnight.
        if (scanTour.endTime < scanTour.startTime) {
            time += getString(R.string.share_setting_time_second_day_suffix);
        }
        return time;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1501 and result code 1 match PanoramaCruiseTimeActivity.launch and saveAndFinish.
        if (requestCode == 1501 && resultCode == 1 && data != null) {
            scanTour = data.getParcelableExtra("panorama_scantour_bean");
            refreshScanTourInfo();
        }
    }
}
