package com.jaltatia.ipc.ui.message;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import image.loader.base.api.ImageDisplayOptions;
import image.loader.base.api.ImageLoader;
import app.device.DeviceUtils;
import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.RoundProgressBar;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CallRecordBean;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceStorageInfo;
import com.jaltatia.ipc.bean.GifDecodeBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.common.GifDecodeQueue;
import com.jaltatia.ipc.common.gif.GifDecodeCallback;
import com.jaltatia.ipc.common.gif.GifDecodeThread;
import com.jaltatia.ipc.device.DeviceStorageServiceHolder;
import com.jaltatia.ipc.ui.device.add.DeviceAddOfflineHelpActivity;
import com.jaltatia.ipc.ui.deviceSetting.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.SettingModifyDevPwdByVerifyCodeActivity;
import com.jaltatia.ipc.ui.solarcontroller.statistics.SolarControllerStatisticsDetailsActivity;
import com.jaltatia.ipc.util.IpcUtils;
import com.jaltatia.ipc.util.HighlightUtils;
import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.media.jni.TPMediaPlayer;

import java.util.ArrayList;

public class MessageDetailImageFragment extends MessageDetailBaseFragment
        implements View.OnClickListener, TPMediaPlayer.OnVideoChangeListener,
        TPMediaPlayer.OnSingleTapListener, TPMediaPlayer.OnDoubleTapListener,
        Refreshable, MessagePanelListener, GifDecodeCallback {

    private final String TAG = MessageDetailImageFragment.class.getSimpleName();

    // 消息图片/拍照
    private MessageMatrixImageView messageImageView;

    private FrameLayout mediaContainer;
    private TextView deviceMessageContentTv;
    private ImageView errorCoverIv;
    private CommonWithPicEditTextDialog pwdInputDialog;
    private TextView diskStatusTv;
    private TextView inputPasswordTv;
    private TextView errorStateOpenTv;
    private RoundProgressBar progressBar;
    private int fileType = 2;// 默认为图片
    private boolean isCloudStorage;
    private TPMediaPlayer mediaPlayer;
    private TPVideoView videoView;
    private boolean doubleTapFlag = false;
    private int pendingRequestId;

    private GifDecodeQueue<GifDecodeBean> pendingQueue;
    private GifDecodeThread imageLoadThread;

    public static MessageDetailImageFragment newInstance(long deviceId, String cloudDeviceID, int channelId,
                                                         boolean isShowVideoTime,
                                                         boolean isShowMessageType,
                                                         MessageBean messageBean, int position, boolean isEditing) {
        MessageDetailImageFragment fragment = new MessageDetailImageFragment();
        Bundle args = buildArguments(deviceId, cloudDeviceID, channelId, isShowVideoTime,
                isShowMessageType, messageBean, position, isEditing);

        fragment.setArguments(args);
        return fragment;
    }

    public static MessageDetailImageFragment newCallRecordInstance(long deviceId, String devID, int channelId, CallRecordBean callRecordBean, int position) {
        MessageDetailImageFragment fragment = new MessageDetailImageFragment();

        Bundle args = new Bundle();
        args.putLong("deviceIdLong", deviceId);
        args.putString("deviceId", devID);
        args.putInt("channelId", channelId);
        args.putBoolean("is_video", false);
        args.putParcelable("event", callRecordBean);
        args.putInt("position", position);
        args.putInt("type", 1);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        readArguments();

        pendingQueue = new GifDecodeQueue<>();
        imageLoadThread = new GifDecodeThread(pendingQueue, this);
        imageLoadThread.start();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_message_detail_matrix_image;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public void bindViews(View root) {
        errorCoverIv = root.findViewById(R.id.message_detail_item_error_cover_iv);
        progressBar = root.findViewById(R.id.message_detail_item_progress_iv);

        messageImageView = root.findViewById(R.id.message_detail_item_iv);
        messageImageView.setMessageDetailSingleTapListener(this);
        messageImageView.setMessageDetailDoubleTapListener(this);

        mediaContainer = root.findViewById(R.id.message_detail_item_media_container);

        deviceMessageContentTv = root.findViewById(R.id.message_detail_item_device_message_content_tv);
        deviceMessageContentTv.setOnClickListener(this);

        diskStatusTv = root.findViewById(R.id.message_detail_disk_status_tv);
        diskStatusTv.setOnClickListener(this);

        inputPasswordTv = root.findViewById(R.id.message_detail_input_password_tv);

        errorStateOpenTv = root.findViewById(R.id.message_detail_error_state_open_tv);
        errorStateOpenTv.setOnClickListener(this);
    }

    @Override
    public boolean isZoomedIn() {
        // With a player, the player's zoom status decides. Without one, the edge state of the
        // still image view decides.
        return (mediaPlayer != null && mediaPlayer.getZoomStatus() == 2) ||
                (mediaPlayer == null && messageImageView.isAtLeftEdge());
    }

    @Override
    public boolean isZoomedOut() {
        return (mediaPlayer != null && mediaPlayer.getZoomStatus() == 3) ||
                (mediaPlayer == null && messageImageView.isAtRightEdge());
    }

    @Override
    public boolean isZoomReset() {
        return (mediaPlayer != null && mediaPlayer.getZoomStatus() == 0) ||
                (mediaPlayer == null && !messageImageView.isZoomed());
    }

    @Override
    public void reset() {
        MessageDetailActivity.isFullScreen = true;
        enterFullScreen();
    }

    @Override
    public void refresh() {
        toggleFullScreen(MessageDetailActivity.isFullScreen);
    }

    @Override
    public void exitFullScreen() {
        callback.onEnterFullScreen();
        updateBackground();
        callback.onExitFullScreen(false);
    }

    @Override
    public void enterFullScreen() {
        callback.onEnterFullScreen();
        updateBackground();
        callback.onFullScreenChanged(false);
    }

    @Override
    public void updateBackground() {
        if (videoView != null) {
            if (MessageDetailActivity.isFullScreen) {
                videoView.setVideoBackgroundColor(getResources().getColor(R.color.black));
            } else {
                videoView.setVideoBackgroundColor(getResources().getColor(R.color.white));
            }
        }
    }

    public int getFileType() {
        return fileType;
    }

    public void loadMessageImage() {
        // Clear the previous request id first, so late events from an earlier download no longer
        // match this fragment.
        messageImageView.setTag(117440511, null);
        if (type == 1) {
            hideAllViews();
            progressBar.setVisibility(View.VISIBLE);
            int requestId = appContext.downloaderReqGetCallLogPhoto(callRecord.getPath(), callRecord.getTimeStamp());
            logEvent("download resource: requestId = " + requestId);
            if (requestId < 0) {
                showLoadFailure(-15);
            }
            // The tag is stored even when the id is negative. Only the failure view has already
            // been shown in that case.
            messageImageView.setTag(117440511, requestId);
            return;
        }

        Logger.log(TAG, messageBean.toResourcesString() + "; ActualResId = " + getResourceUrl());
        messageImageView.setTag(134217727, getResourceUrl());
        if (messageBean.getMessageType() == 2 || (messageBean.getMessageType() == 1 && messageBean.getMessageSubType()[0] == 19)) {
            // 设备消息展示设备消息的内容，禁用图片的下载功能等
            hideAllViews();
            showMessageContent();
        } else if (messageBean.getMessageType() == 1) {
            hideAllViews();
            progressBar.setVisibility(View.VISIBLE);
            int requestId = appContext.msgDownloadResource(deviceId, 0, channelId, messageBean.getDevTime(), getMessageType());
            logEvent("download resource: requestId = " + requestId);
            if (requestId < 0) {
                showLoadFailure(-25);
            }
            messageImageView.setTag(117440511, requestId);
        }
    }

    public void toggleFullScreen(boolean isFullScreen) {
        // The argument is the current state and the stored flag becomes its opposite. Callers pass
        // MessageDetailActivity.isFullScreen to toggle it.
        MessageDetailActivity.isFullScreen = !isFullScreen;
        if (MessageDetailActivity.isFullScreen) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
    }

    private void initHandler() {
        eventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                // Download events are matched by the request id stored in the image view's tag.
                // Any other event is treated as a password update result only if its id equals
                // pendingRequestId.
                if (messageImageView.getTag(117440511) != null
                        && (int) messageImageView.getTag(117440511) == event.id) {
                    handleLoadEvent(event);
                } else if (pendingRequestId == event.id) {
                    handleAuthResult(event);
                }
            }
        };
    }

    @Override
    public boolean onScroll(float distanceX, float distanceY) {
        if (messageImageView.containsPoint(distanceX, distanceY)) {
            return true;
        } else {
            toggleFullScreen(MessageDetailActivity.isFullScreen);
            return false;
        }
    }

    @Override
    public void setMenuEnabled(boolean enabled) {
        if (!enabled) {
            MessageDetailActivity.isFullScreen = true;
            enterFullScreen();
        }
    }

    private void handleLoadEvent(IPCAppEvent.AppEvent event) {
        if (type == 1) {
            switch (event.param0) {
                case 5:
                    String filepath = new String(event.buffer);
                    // Call record photos always go down the plain image path, because 2 matches
                    // neither the video type (1) nor the GIF type (3) in showCachedFile.
                    onLoadSuccess(filepath, 2L);
                    break;
                case 6:
                    showLoadFailure(event.param1);
                    break;
            }
            return;
        }

        // For message downloads, param0 of 0 means success and lparam carries the file type. Any
        // other param0 value is passed on as the error code.
        if (event.param0 == 0) {
            String filePath = new String(event.buffer);
            onLoadSuccess(filePath, event.lparam);
        } else {
            showLoadFailure(event.param0);
        }
    }

    @Override
    public void onVideoViewRemove() {
        releaseVideoView();
    }

    @Override
    public void onVideoFinished() {
        releasePlayer();
    }

    @Override
    public void onVideoProgressUpdate(int playTime) {

    }

    @Override
    public void onVideoUTCTimeUpdate(long utcTime) {

    }

    @Override
    public void onVideoViewAdd(TPVideoView view, TPMediaPlayer player) {
        if (mediaPlayer != null && mediaPlayer == player) {
            videoView = view;
            videoView.setScaleMode(1);
            videoView.setVideoBackgroundColor(getResources().getColor(MessageDetailActivity.isFullScreen ? R.color.black : R.color.white));
            videoView.start();
            if (videoView.getParent() == null) {
                mediaContainer.addView(videoView);
            }
        }
    }

    @Override
    public boolean needHandleDoubleTap(float x, float y) {
        if (videoView != null && videoView.isInVideoArea(x, y)) {
            return true;
        } else {
            toggleFullScreen(MessageDetailActivity.isFullScreen);
            return false;
        }
    }

    private void onLoadSuccess(String filePath, long type) {
        this.ready = false;
        // This stores the result type for getFileType(). showCachedFile treats 1 as video, 3 as
        // GIF, and anything else as a still image.
        this.fileType = (int) type;
        logEvent("onLoadSuccess # filePath: " + filePath);
        // The bottom buttons are updated only after the view is shown, so they reflect the new
        // fileType.
        this.showCachedFile(filePath, type, true);
        ((MessageDetailActivity) getActivity()).updateBottomButtonFor(position);
    }

    @Override
    public void setPlaybackState(boolean isPlay) {
        if (type == 1) {
            return;
        }
        // Play and pause act only when a cached resource exists for this message. Call records
        // skip this method entirely.
        String url = appContext.downloaderGetCachedMessageImage(deviceId, channelId, getResourceUrl(), messageBean.getDevTime() / 1000L, getMessageType());
        if (isPlay) {
            if (mediaPlayer != null && !TextUtils.isEmpty(url)) {
                logEvent("mPlayer.play()");
                mediaPlayer.play();
            }
        } else {
            if (mediaPlayer != null && !TextUtils.isEmpty(url)) {
                logEvent("mPlayer.pause()");
                mediaPlayer.pause();
            }
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void releaseVideoView() {
        if (videoView != null) {
            videoView.release(mediaContainer);
        }
    }

    private void openDeviceSettings() {
        DeviceSettingModifyActivity.startModify(getActivity(), deviceId, 0, 9, channelId);
    }

    private void openStorageStatus() {
        ArrayList<DeviceStorageInfo> listInfo = appContext.devGetStorageInfos(deviceId, 0, channelId);
        boolean isSDCardAvailable = false;
        if (listInfo != null && (!listInfo.isEmpty())) {
            int status = listInfo.get(0).getStatus();
            isSDCardAvailable = status == 0 || status == 5 || status == 8;
        }
        ((MessageDetailActivity) getActivity()).openSdcardSetting(deviceId, channelId, isSDCardAvailable);
    }

    private void openStatistics() {
        SolarControllerStatisticsDetailsActivity.Companion.startFromFragment(getActivity(), this, 0, deviceId, channelId, 0);
    }

    private void showCachedFile(String localFilePath, long resultType, boolean isAutoPlay) {
        logEvent("showCachedFile # filePath: " + localFilePath);
        hideAllViews();
        if (resultType == 1L) {
            mediaContainer.setVisibility(View.VISIBLE);

            // The player is created only once. A reload reuses the existing player, and
            // releasePlayer() must null it before a new file path can take effect.
            if (mediaPlayer == null) {
                mediaPlayer = new TPMediaPlayer(this, getContext(), localFilePath, 1);
                // The video loops, and a double tap zooms to the final type 2 on the player.
                mediaPlayer.setRepeatMode(true, 1000);
                mediaPlayer.setZoomFinalTypeByDoubleClick(2);
                mediaPlayer.setOnSingleTabListener(this);
                mediaPlayer.setOnDoubleTabListener(this);
            }

            // Autoplay happens only while lifecycle reporting allows it. Otherwise
            // setPlaybackState starts the video later.
            if (shouldReportLifecycle() && isAutoPlay) {
                logEvent("showCachedFile: mPlayer.play()");
                mediaPlayer.play();
            }
        } else if (resultType == 3L) {
            messageImageView.setVisibility(View.VISIBLE);

            // Decoded GIFs are cached under a path keyed by the md5 of the source file path. When
            // no cached file exists, the source is queued for the decode thread, and onGifDecoded
            // shows the result.
            String gifFilePath = IpcUtils.getGifPath(DeviceUtils.md5(localFilePath));
            if (gifFilePath == null || gifFilePath.isEmpty()) {
                GifDecodeBean gifBean = new GifDecodeBean(localFilePath, "", -1, 2);
                pendingQueue.putUnique(gifBean);
            } else {
                ImageDisplayOptions options = new ImageDisplayOptions();
                // Both loader caches are turned off here, so every display reads the file again
                // from disk.
                options.setDiskCache(false);
                options.setMemoryCache(false);
                options.setGif(true);
                ImageLoader.getInstance().displayImage(IPCApplication.instance, gifFilePath, messageImageView, options);
            }
        } else {
            messageImageView.setVisibility(View.VISIBLE);
            ImageDisplayOptions options = new ImageDisplayOptions();
            options.setMemoryCache(false);
            options.setDiskCache(false);
            ImageLoader.getInstance().displayImage(IPCApplication.instance, localFilePath, messageImageView, options);
        }
    }

    @Override
    public void onGifDecoded(final GifDecodeBean bean) {
        // The decode thread calls back off the UI thread, so the display is posted to it. If the
        // fragment is already detached, the result is dropped.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageDisplayOptions options = new ImageDisplayOptions();
                    options.setDiskCache(false);
                    options.setMemoryCache(false);
                    options.setGif(true);
                    ImageLoader.getInstance().displayImage(IPCApplication.instance, bean.getResultGifPath(), messageImageView, options);
                }
            });
        }
    }

    private void showLoadFailure(int errorCode) {
        // A failure counts as a finished load (ready is true), whereas a success clears ready
        // until the file is shown. Saving is disabled and the fragment leaves full screen so the
        // error text is visible.
        ready = true;
        ((MessageDetailActivity) getActivity()).setSaveEnabled(false);
        MessageDetailActivity.isFullScreen = false;
        exitFullScreen();
        logEvent("onLoadFail # failReason: " + errorCode);
        hideAllViews();
        deviceMessageContentTv.setVisibility(View.VISIBLE);
        // The error code is kept on the text view so that a tap on it can retry the load when the
        // code is -15.
        deviceMessageContentTv.setTag(errorCode);

        DeviceBean deviceBean = appContext.devGetDeviceBeanById(deviceId, 0);
        deviceMessageContentTv.setText(type == 1 ? IpcUtils.getCallRecordImageErrorText(errorCode, getActivity()) : IpcUtils.getDownloadErrorText(errorCode, getActivity(), deviceBean.isNVR()));
        errorCoverIv.setVisibility(View.VISIBLE);
        errorCoverIv.setImageResource(R.drawable.message_detail_loadfail_err);
        if (type == 1) {
            return;
        }
        // A refresh button appears for -19, -15 and, on NVRs only, -24. An NVR with -24 also gets
        // a disk status button, and -15 switches the cover icon.
        if (errorCode == -19 || (errorCode == -24 && deviceBean.isNVR()) || errorCode == -15) {
            this.errorStateOpenTv.setVisibility(View.VISIBLE);
            errorStateOpenTv.setText(getString(R.string.message_detail_refresh_view));

            if (errorCode == -24 && deviceBean.isNVR()) {
                this.diskStatusTv.setVisibility(View.VISIBLE);
                diskStatusTv.setText(getString(R.string.message_type_check_disk_status));
            } else if (errorCode == -15) {
                errorCoverIv.setImageResource(R.drawable.wifi_err);
            }
        } else {
            CloudStorageServiceInfo cloudStorageServiceInfo = appContext.cloudStorageGetCurServiceInfo(
                    deviceBean.getCloudDeviceID(), deviceBean.getChannelID() < 0 ? 0 : deviceBean.getChannelID());
            if (cloudStorageServiceInfo != null && cloudStorageServiceInfo.getState() == 1) {
                isCloudStorage = true;
            }
            // 对于没有开云服务的设备，没有SD卡的情况下，需要加上文案指导用户开启
            if (!deviceBean.isNVR() && errorCode == -24) {
                // 有的设备虽然支持云存储但是未开通的时候，也需要引导用户开启云存储功能
                if (deviceBean.isSupportCloudStorage() && !isCloudStorage) {
                    this.errorStateOpenTv.setVisibility(View.VISIBLE);
                    errorStateOpenTv.setText(getString(R.string.message_detail_open_cloud_storage));
                    this.diskStatusTv.setVisibility(View.VISIBLE);
                    diskStatusTv.setText(getString(R.string.message_type_check_sd_status));
                } else {
                    deviceMessageContentTv.setText(getString(R.string.message_download_storage_sdcard_error_unsupport_cloudstorage));
                    this.errorStateOpenTv.setVisibility(View.VISIBLE);
                    errorStateOpenTv.setText(getString(R.string.message_type_check_sd_status));
                }
            }
        }
    }

    @Override
    public void onSingleTapEvent() {
        toggleFullScreen(MessageDetailActivity.isFullScreen);
    }

    @Override
    public void onDoubleTapEvent() {
        // The flag flips on every double tap. Outside full screen, only every other double tap
        // enters full screen.
        doubleTapFlag = !doubleTapFlag;
        if (!MessageDetailActivity.isFullScreen) {
            if (doubleTapFlag) {
                MessageDetailActivity.isFullScreen = true;
                enterFullScreen();
            }
        }
    }

    @Override
    public void onDoubleTouchZoom() {
        MessageDetailActivity.isFullScreen = true;
        enterFullScreen();
    }

    private void showMessageContent() {
        this.ready = true;
        deviceMessageContentTv.setVisibility(View.VISIBLE);
        errorCoverIv.setVisibility(View.VISIBLE);
        DeviceBean deviceBean = DeviceStorageServiceHolder.getInstance().getDeviceBeanById(deviceId, 0, channelId);
        // The default channel type is 2. Only a whole-device message (channelId -1) is refined by
        // device kind, checked in the order solar controller, camera display, NVR.
        int channelType = 2;
        if (channelId == -1) {
            if (deviceBean.isSolarController()) {
                channelType = 5;
            } else if (deviceBean.isCameraDisplay()) {
                channelType = 4;
            } else if (deviceBean.isNVR()) {
                channelType = 3;
            }
        }
        errorCoverIv.setImageResource(IpcUtils.getMessageDetailIconRes(messageBean.getMessageType(), messageBean.getMessageSubType(), 1, channelType));
        boolean isMultisensorChannel = deviceBean.getType() == 1 && channelId != -1;
        String itemName = deviceBean.getAlias();
        if (isMultisensorChannel) {
            // Channels are labelled from one, so channelId 0 gives the default alias followed by
            // 1, the separator, then the device alias.
            itemName = getResources().getString(R.string.message_default_channel_alias) + (channelId + 1) + getResources().getString(R.string.message_device_separator) + itemName;
        }
        String messageText = IpcUtils.getMessageContentText(messageBean.getMessageType(), messageBean.getMessageSubType(), messageBean.getTime(), messageBean.getDisk(), getActivity(), itemName, isMultisensorChannel);
        deviceMessageContentTv.setText(messageText);
        // The buttons added here carry texts that onClick compares against the same string
        // resources. A new button text therefore needs a matching branch there.
        if (messageBean.getMessageType() == 2) {
            switch (messageBean.getMessageSubType()[0]) {
                case 1:
                case 6:
                    errorStateOpenTv.setVisibility(View.VISIBLE);
                    errorStateOpenTv.setText(getString(R.string.message_type_check_sd_status));
                    break;
                case 2:
                    deviceMessageContentTv.setText(HighlightUtils.highlightMatches(getResources().getColor(R.color.message_detail_check_disk_button_normal_background), messageText, "开启循环录像功能"));
                    errorStateOpenTv.setVisibility(View.VISIBLE);
                    errorStateOpenTv.setText(getString(R.string.message_type_open_sd_video));
                    diskStatusTv.setVisibility(View.VISIBLE);
                    diskStatusTv.setText(getString(R.string.message_type_check_sd_status));
                    break;
                case 3:
                case 7:
                    errorStateOpenTv.setVisibility(View.VISIBLE);
                    errorStateOpenTv.setText(getString(R.string.message_type_check_disk_status));
                    break;
                case 4:
                    deviceMessageContentTv.setText(HighlightUtils.highlightMatches(getResources().getColor(R.color.message_detail_check_disk_button_normal_background), messageText, "开启循环录像功能"));
                    errorStateOpenTv.setVisibility(View.VISIBLE);
                    errorStateOpenTv.setText(getString(R.string.message_type_open_sd_video));
                    diskStatusTv.setVisibility(View.VISIBLE);
                    diskStatusTv.setText(getString(R.string.message_type_check_disk_status));
                    break;
                case 5:
                    // A per-channel message on a multi-sensor device gets no offline help button.
                    if (!isMultisensorChannel) {
                        errorStateOpenTv.setVisibility(View.VISIBLE);
                        errorStateOpenTv.setText(getString(R.string.message_type_check_device_offline));
                    }
                    break;
                case 14:
                case 15:
                    errorStateOpenTv.setVisibility(View.VISIBLE);
                    errorStateOpenTv.setText(getString(R.string.message_type_check_device_detail));
                    break;
                case 13:
                    // The label and click handler of the password button depend on the channel's
                    // password error state.
                    inputPasswordTv.setVisibility(View.VISIBLE);
                    updatePasswordButton();
                    break;
            }
        }
    }

    private void hideAllViews() {
        deviceMessageContentTv.setVisibility(View.GONE);
        diskStatusTv.setVisibility(View.GONE);
        inputPasswordTv.setVisibility(View.GONE);
        errorStateOpenTv.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        errorCoverIv.setVisibility(View.GONE);
        messageImageView.setVisibility(View.GONE);
        mediaContainer.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler must exist before it is registered. It is unregistered in onDestroy.
        initHandler();
        appContext.registerEventListener(eventHandler);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The load starts only after the views are bound, because loadMessageImage touches them
        // directly.
        loadMessageImage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logEvent("onDestroyView");
        // Releasing the bitmap and the player with the view keeps them from outliving it.
        this.messageImageView.setImageBitmap(null);
        releasePlayer();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 407 with result 1 closes the password dialog that was left open when the user
        // followed the forgot-password path.
        if (requestCode == 407) {
            if (resultCode == 1) {
                if (pwdInputDialog != null) {
                    pwdInputDialog.dismiss();
                }
            }
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Most actions are chosen by the button's current text rather than by message type. The
        // subtype checks run only when the text matches none of the known strings.
        switch (v.getId()) {
            case R.id.message_detail_error_state_open_tv:
                String errorText = errorStateOpenTv.getText().toString();
                if (getString(R.string.message_detail_refresh_view).equals(errorText)) {
                    loadMessageImage();
                } else if (getString(R.string.message_type_check_device_offline).equals(errorText)) {
                    DeviceAddOfflineHelpActivity.startForResultFromFragment(this, 0, deviceId);
                } else if (getString(R.string.message_detail_open_cloud_storage).equals(errorText)) {
                    ((MessageDetailActivity) getActivity()).openCloudStorage(deviceId);
                } else if (getString(R.string.message_type_check_sd_status).equals(errorText)) {
                    openStorageStatus();
                } else if (getString(R.string.message_type_check_disk_status).equals(errorText)) {
                    openDeviceSettings();
                } else {
                    if (messageBean.getMessageType() == 2) {
                        if (messageBean.getMessageSubType()[0] == 1
                                || messageBean.getMessageSubType()[0] == 6
                                || messageBean.getMessageSubType()[0] == 2) {
                            openStorageStatus();
                        } else if (messageBean.getMessageSubType()[0] == 7
                                || messageBean.getMessageSubType()[0] == 4
                                || messageBean.getMessageSubType()[0] == 3) {
                            openDeviceSettings();
                        } else if (messageBean.getMessageSubType()[0] == 14
                                || messageBean.getMessageSubType()[0] == 15) {
                            openStatistics();
                        }
                    }
                }
                break;
            case R.id.message_detail_disk_status_tv:
                String diskStatusText = diskStatusTv.getText().toString();
                if (getString(R.string.message_type_check_sd_status).equals(diskStatusText)) {
                    openStorageStatus();
                } else if (getString(R.string.message_type_check_disk_status).equals(diskStatusText)) {
                    openDeviceSettings();
                } else {
                    if (messageBean.getMessageType() == 2) {
                        if (messageBean.getMessageSubType()[0] == 2) {
                            openStorageStatus();
                        } else if (messageBean.getMessageSubType()[0] == 4) {
                            openDeviceSettings();
                        }
                    }
                }
                break;
            case R.id.message_detail_input_password_tv:
                showPasswordDialog();
                break;
            case R.id.message_detail_item_device_message_content_tv:
                Object data = deviceMessageContentTv.getTag();
                // Only the -15 failure turns the message text into a retry target.
                if (data != null && (int) data == -15) {
                    loadMessageImage();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.appContext.unregisterEventListener(eventHandler);
        if (imageLoadThread != null) {
            // Pending decode work is cancelled before the thread is interrupted, and the field is
            // cleared so this thread is not reused.
            imageLoadThread.cancelPending();
            imageLoadThread.interrupt();
            imageLoadThread = null;
        }

        if (pendingQueue != null) {
            pendingQueue = null;
        }
    }

    private void handleAuthResult(IPCAppEvent.AppEvent event) {
        ((BaseActivity) getActivity()).dismissLoading();
        // On success, the authentication state is recorded and the device bean is reloaded so the
        // password button reflects the new channel state. Any other result offers a retry.
        if (event.param0 == 0) {
            this.appContext.AppConfigUpdateIsAuthenticationCompleted(true, deviceId);
            this.device = DeviceStorageServiceHolder.getInstance().getDeviceBeanById(deviceId, 0, channelId);
            updatePasswordButton();
        } else {
            showPasswordErrorTips();
        }
    }

    private void showPasswordDialog() {
        DeviceBean dev = DeviceStorageServiceHolder.getInstance().getDeviceBeanById(deviceId, 0, channelId);
        final CommonWithPicEditTextDialog editDialog = CommonWithPicEditTextDialog.newInstance(getString(R.string.video_auth_dialog_title), true, false, 4, getString(R.string.video_auth_dialog_title), getString(R.string.video_auth_dialog_help_for_old_device_text), dev.isSupportVerificationChangePwd());
        editDialog.setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
            @Override
            public void onConfirm(CommonWithPicEditTextDialog dialog) {
                dialog.dismiss();
                String pwd = editDialog.getEditTextCombine().getText();
                pendingRequestId = appContext.devReqUpdateRemoteChannelPwd(deviceId, 0, channelId, pwd);
                // The loading indicator is shown only for a positive request id. Otherwise no
                // result event is expected.
                if (pendingRequestId > 0) {
                    ((BaseActivity) getActivity()).showLoading("");
                }
            }
        }).setForgotPasswordListener(new CommonWithPicEditTextDialog.ForgotPasswordListener() {
            @Override
            public void onForgotPassword(CommonWithPicEditTextDialog dialog) {
                SettingModifyDevPwdByVerifyCodeActivity.launch(getActivity(), deviceId, 0);
                // The dialog is remembered so onActivityResult can close it after the password is
                // reset.
                pwdInputDialog = dialog;
            }
        }).show(getActivity().getSupportFragmentManager(), TAG);
    }

    private void showPasswordErrorTips() {
        TipsDialog.newInstance(getString(R.string.setting_device_pwd_error), null, true, false).setButton(1, getString(R.string.common_cancel)).setButton(2, getString(R.string.common_retry)).setButtonClickListener(new TipsDialog.ButtonClickListener() {
            @Override
            public void onButtonClickListener(int action, TipsDialog dialog) {
                dialog.dismiss();
                // Action 2 is the retry button, which reopens the password dialog.
                if (action == 2) {
                    showPasswordDialog();
                }
            }
        }).show(getActivity().getSupportFragmentManager(), TAG);
    }

    private void updatePasswordButton() {
        // This reads the device field, which handleAuthResult refreshes after a successful
        // password update.
        if (this.device.getChannelBeanByID(this.channelId).isChannelPwdError()) {
            this.inputPasswordTv.setBackground(getResources().getDrawable(R.drawable.selector_message_detail_input_password_btn));
            this.inputPasswordTv.setText(R.string.video_type_device_password);
            this.inputPasswordTv.setOnClickListener(this);
        } else {
            this.inputPasswordTv.setBackground(getResources().getDrawable(R.drawable.shape_message_detail_already_input_password_btn));
            this.inputPasswordTv.setText(R.string.video_type_already_input_device_password);
            this.inputPasswordTv.setOnClickListener((View.OnClickListener)null);
        }
    }
}
