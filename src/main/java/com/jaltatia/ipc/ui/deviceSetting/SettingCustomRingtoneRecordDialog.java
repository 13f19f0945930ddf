package com.jaltatia.ipc.ui.deviceSetting;

import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.device.DeviceUtils;
import app.device.Logger;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.StoragePaths;
import com.jaltatia.ipc.bean.CloudVoiceConfigBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.common.CountdownTimer;
import com.jaltatia.ipc.common.TouchButton;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.core.IPCMediaPlayer;
import com.jaltatia.media.AudioTalkPlayer;
import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.media.jni.TPMediaPlayer;

import java.io.File;
import java.util.ArrayList;

/**
 * Bottom-anchored dialog that records a custom ringtone by push-to-talk, plays it back from its
 * bubble, and then either uploads the recording or only renames an existing file. The result goes
 * to a single RingtoneResultListener.
 */
public class SettingCustomRingtoneRecordDialog extends DialogFragment implements
        View.OnClickListener, TouchButton.TouchButtonListener,
        VoiceBubble.PressedStateListener, IPCMediaPlayer.OnUploadStatusChangeListener, TPMediaPlayer.OnVideoChangeListener {
    public static final String TAG = SettingCustomRingtoneRecordDialog.class.getSimpleName();

    public static final String TEMP_RECORD_PATH = StoragePaths.rootDir + File.separator + "audios/tempSoundRecord.alaw";
    public static final String USER_AUDIO_PATH = StoragePaths.rootDir + File.separator + "UserCustomAudios/temp.alaw";

    private static final String EXTRA_DEVICE_ID = "device_id";
    private static final String EXTRA_LIST_TYPE = "list_type";
    private static final String EXTRA_ID = "ringtone_type";
    private static final String EXTRA_FILE_ID = "file_id";
    private static final String EXTRA_FUNCTION = "target_function";
    private static final String EXTRA_NAME = "ringtone_name";

    static final int TARGET_GREETER = 0;
    static final int TARGET_AUDIO = 4;

    private static final int RECORD_READY = 0;
    private static final int RECORDING = 1;
    private static final int RECORD_COMPLETED = 2;
    private IPCMediaPlayer mediaPlayer;
    private long deviceId;
    private int listType;
    private int ringtoneType;
    private int fileId;
    private int uploadRequestId;
    private int targetFunction;
    private View rootView;
    private TextView cancelView;
    private TextView finishView;
    private TextView titleView;
    private TextView operationHintView;
    private TextView bottomHintView;
    private VoiceBubble voiceBubble;
    private TouchButton recordButton;
    private AudioTalkPlayer recorder = null;
    private CountdownTimer countdownTimer;
    private IPCAppContext appContext;
    private int modifyRequestId;
    private TPMediaPlayer ringtonePlayer;
    private RingtoneResultListener resultListener;
    private CommonWithPicEditTextDialog nameDialog;
    private String ringtoneName;
    private boolean hasRecording;
    private boolean nameChanged;
    private String tempFilePath;

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            handleAppEvent(event);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        configureWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_custom_ringtone_record, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        initData();
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initData() {
        deviceId = getArguments().getLong(EXTRA_DEVICE_ID, -1L);
        listType = getArguments().getInt(EXTRA_LIST_TYPE, -1);
        ringtoneType = getArguments().getInt(EXTRA_ID, 1);
        fileId = getArguments().getInt(EXTRA_FILE_ID, -1);
        targetFunction = getArguments().getInt(EXTRA_FUNCTION, -1);
        ringtoneName = getArguments().getString(EXTRA_NAME, getString(R.string.setting_ringtone_custom));

        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(appEventHandler);
        hasRecording = false;
        nameChanged = false;
        // Only TARGET_GREETER records to TEMP_RECORD_PATH; every other target, TARGET_AUDIO
        // included, shares USER_AUDIO_PATH.
        tempFilePath = targetFunction == TARGET_GREETER ? TEMP_RECORD_PATH : USER_AUDIO_PATH;

        File temp = new File(tempFilePath);
        // The recorder writes to this path, so the parent directory has to exist before prepare()
        // runs.
        if (!temp.exists()) {
            temp.getParentFile().mkdirs();
        }

        // This recorder is only a probe. prepare() is called so a failure can be logged early, and
        // then the recorder is dropped so startRecording() builds a fresh one on the first press.
        recorder = new AudioTalkPlayer("file://" + tempFilePath);
        boolean isInit = recorder.prepare();

        if (!isInit) {
            Logger.log(TAG, "no authority");
        }
        recorder = null;
    }

    private void initView(View rootView) {
        titleView = rootView.findViewById(R.id.dialog_title_tv);
        ViewUtils.setText(titleView, ringtoneName);
        cancelView = rootView.findViewById(R.id.dialog_cancel_tv);
        finishView = rootView.findViewById(R.id.dialog_finish_tv);
        operationHintView = rootView.findViewById(R.id.dialog_operation_hint_tv);
        bottomHintView = rootView.findViewById(R.id.dialog_bottom_hint_tv);
        voiceBubble = rootView.findViewById(R.id.dialog_custom_ringtone_voice_bubble);
        voiceBubble.setOnPressedStateChangeListener(this);
        recordButton = rootView.findViewById(R.id.dialog_record_btn);
        ViewUtils.setDrawableResource(recordButton, R.drawable.selector_preview_audio_half_duplex_button);
        recordButton.setCallback(this);
        recordButton.setEnabled(true);
        ViewUtils.setOnClickListener(this, new View[]{cancelView, finishView, titleView});

        countdownTimer = new CountdownTimer() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds to the nearest second, so 14,600 ms shows as 15 and 14,400 ms as 14.
                updateCountdown((int) ((millisUntilFinished + 500) / 1000));
            }

            @Override
            public void onFinish() {
                // The 15-second limit was reached while the button is still held, so recording
                // stops here instead of in onReleaseButton().
                stopRecording();
                setRecordState(RECORD_COMPLETED);
            }
        };
        showRecordHint();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel_tv:
                dismiss();
                break;
            case R.id.dialog_finish_tv:
                File temp = new File(tempFilePath);
                // The finish button chooses one of three paths. A new recording on disk is
                // uploaded. With no recording, an existing file (fileId > 0) whose name was edited
                // is only renamed. Anything else just closes the dialog.
                if (hasRecording && temp.exists()) {
                    uploadRecording();
                } else if (!hasRecording && fileId > 0 && nameChanged) {
                    submitChanges();
                } else {
                    dismiss();
                }
                break;
            case R.id.dialog_title_tv:
                showNameDialog();
                break;
        }
    }

    private void showRecordHint() {
        ViewUtils.setVisibility(View.VISIBLE, new View[]{operationHintView, bottomHintView});
        ViewUtils.setVisibility(View.INVISIBLE, new View[]{voiceBubble});
        operationHintView.setText(getString(R.string.audio_notice_half_duplex_waiting));
        bottomHintView.setText(getString(R.string.setting_custom_ringtone_max_seconds));
    }

    private void showRecordedState() {
        File temp = new File(tempFilePath);
        // The divisor 8000 treats the file as 8000 bytes per second of audio, so 12,000 bytes
        // gives 1.5 s. Under one second counts as no usable recording.
        int duration = (int) calculateProgress(8000, temp.length());

        if (duration >= 1) {
            // The bubble shows the length rounded to the nearest second, so 1.5 s shows as 2.
            voiceBubble.setTimeLength((int) (calculateProgress(8000, temp.length()) + 0.5));
            voiceBubble.setVisibility(View.VISIBLE);
            voiceBubble.playFadeScaleAnimation(0, 1, 0, 1, 0, 1, 0.5f, 0.5f, 300);
            operationHintView.setVisibility(View.INVISIBLE);
            bottomHintView.setText(getString(R.string.setting_custom_ringtone_retry_record_hint));
            recordButton.setPressed(false);
            ViewUtils.setVisibility(View.VISIBLE, new View[]{bottomHintView});
        } else {
            // hasRecording is true only after a recorder actually started. A too-short take then
            // shows a toast, while a failed start returns silently to the hint.
            boolean isBackFromNotValidTouch = hasRecording;
            if(isBackFromNotValidTouch) {
                showToast(getString(R.string.setting_greeter_audio_to_short));
            }
            showRecordHint();
            hasRecording = false;
        }
    }

    /**
     * Returns the length in seconds as bytes divided by rate. A non-positive rate or size gives 0
     * instead of dividing by zero.
     */
    public float calculateProgress(int audioRecordRate, long alawSize) {
        if (audioRecordRate > 0 && alawSize > 0) {
            return (float) ((alawSize * 1.0) / (audioRecordRate * 1.0));
        }
        return 0.0f;
    }

    private void showRecordingState() {
        ViewUtils.setVisibility(View.VISIBLE, new View[]{operationHintView});
        ViewUtils.setVisibility(View.INVISIBLE, new View[]{voiceBubble, bottomHintView});
        updateCountdown(15);
    }

    private void showNameDialog() {
        // The recording sheet is hidden while the name dialog is open and shown again by its
        // dismiss listener.
        rootView.setVisibility(View.INVISIBLE);
        nameDialog = CommonWithPicEditTextDialog.newInstance(getString(R.string.setting_please_input_custom_ringtone_name),
                true, false, 3, ringtoneName);
        nameDialog.setDismissListener(new CommonWithPicEditTextDialog.DismissListener() {
            @Override
            public void onDismiss() {
                rootView.setVisibility(View.VISIBLE);
            }
        });
        nameDialog.setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
            @Override
            public void onConfirm(CommonWithPicEditTextDialog dialog) {
                nameChanged = true;
                ringtoneName = dialog.getEditTextCombine().getText();
                ViewUtils.setText(titleView, ringtoneName);
                dialog.dismiss();
            }
        }).show(getParentFragmentManager(), TAG);
    }

    private void startPlayback() {
        voiceBubble.startPlaying();
        if (ringtonePlayer == null) {
            // The player is created lazily and released in stopPlayback(), so every playback after
            // a stop reopens the file as it is now.
            ringtonePlayer = new TPMediaPlayer(this, getActivity(), tempFilePath, 4);
        }
        ringtonePlayer.play();
    }

    private void startRecording() {
        // recorder is null after initData() and after every stop, so each press creates a new
        // recorder on the same temp path. If prepare() fails, it is cleared again so the next
        // press retries.
        if (recorder == null) {
            recorder = new AudioTalkPlayer("file://" + tempFilePath);
            if (!recorder.prepare()) {
                showToast(getString(R.string.setting_greeter_audio_no_authority));
                recorder = null;
                return;
            }
        }
        recorder.startRecording();
        hasRecording = true;
    }

    private void stopPlayback() {
        voiceBubble.stopPlaying();
        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            // The release runs off the main thread, so mediaPlayer is set to null only after
            // doOperation and release finish. It is called from onDestroy().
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

    private void stopRecording() {
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
    }

    private void uploadRecording() {
        File temp = new File(tempFilePath);
        // An empty or missing file is reported with the storage-space message rather than being
        // uploaded.
        if (temp.exists() && temp.length() > 0) {
            // upload to cloud storage
            if (ringtoneType == 2) {
                uploadRequestId = appContext.devCloudReqUploadCloudVoice(ringtoneName, tempFilePath, CloudVoiceConfigBean.getDefault());
                if (uploadRequestId > 0) {
                    showLoading();
                } else {
                    showToast(appContext.getErrorMessage(uploadRequestId));
                }
            } else {
                if (mediaPlayer == null) {
                    mediaPlayer = new IPCMediaPlayer(getActivity(), deviceId, listType, appContext);
                    mediaPlayer.setOnUploadStatusChangeListener(this);
                }

                if (mediaPlayer != null) {
                    // Operation 51 is issued before a new upload, the same call releasePlayer()
                    // makes before release.
                    mediaPlayer.doOperation(-1, 51);
                    mediaPlayer.setPlayType(16);
                    Uri dataSource = Uri.fromFile(new File(tempFilePath));
                    String strPath = dataSource.toString();
                    // The buffer holds three 4-byte ints (12 bytes), then the path string plus one
                    // byte. The size must grow if more fields are written.
                    TPByteArrayJNI config = new TPByteArrayJNI(12 + strPath.length() + 1);
                    config.putInt(fileId);
                    config.putInt(3);
                    config.putInt(targetFunction);
                    config.putString(strPath);
                    // Device uploads report back through onGreeterFileIDCallBack and
                    // onUploadStatusChange, not through uploadRequestId.
                    mediaPlayer.doOperation(-1, 50, -1, -1, -1L, config);
                    Logger.log("TPWCOMM", "uploadCustomRingtoneFile:" + fileId + "-" + targetFunction);
                    showLoading();
                }
            }
        } else {
            showToast(getString(R.string.setting_upload_greeter_file_space_error));
        }
    }

    @Override
    public void onDestroy() {
        // The listener is unregistered first so that no late event can reach a dialog that is
        // being torn down.
        appContext.unregisterEventListener(appEventHandler);
        stopRecording();
        stopPlayback();
        releasePlayer();
        super.onDestroy();
    }

    private void dismissLoading() {
        ((BaseActivity) getDialog().getOwnerActivity()).dismissLoading();
    }

    private void updateCountdown(int seconds) {
        String format = getString(R.string.setting_custom_ringtone_countdown_format);
        String complete = String.format(format, seconds);
        String highlight = String.valueOf(seconds);
        operationHintView.setText(DeviceUtils.buildHighlightText(getActivity(), complete, highlight,
                R.color.theme_highlight_on_bright_bg, null));
    }

    @Override
    public void onTouchButton(View v) {
        // Each press restarts a 15-second window with 1-second ticks. This matches
        // updateCountdown(15) in showRecordingState().
        countdownTimer.configure(15000, 1000);
        countdownTimer.start();
        startRecording();
        setRecordState(RECORDING);
    }

    @Override
    public void onReleaseButton(View v) {
        countdownTimer.cancel();
        if (recorder != null) {
            stopRecording();
        }
        // If the timer already finished and showed the result, the bubble is visible, and the
        // completed state is not applied a second time.
        if (voiceBubble.getVisibility() != View.VISIBLE) {
            setRecordState(RECORD_COMPLETED);
        }
    }

    @Override
    public void onReleased(View v) {

    }

    @Override
    public void onPressed(View view) {
        if (voiceBubble.isPlaying()) {
            stopPlayback();
        } else {
            startPlayback();
        }
    }

    @Override
    public void onGreeterFileIDCallBack(int fileID) {
        // Stores the id the device assigned to the upload. The submitChanges() that follows a
        // successful upload uses it.
        fileId = fileID;
    }

    @Override
    public void onDisplaySaverPicIDCallBack(int pictureID) {
    }

    @Override
    public void onUploadStatusChange(boolean isSuccess, int errorCode) {
        if (isSuccess) {
            // A device upload is followed by a name-modify request. The result is delivered only
            // when that request's event arrives.
            submitChanges();
        } else {
            dismissLoading();
            // The specific upload error codes each map to their own message. Any other code shows
            // the generic failure text.
            if (errorCode == 10) {
                showToast(getString(R.string.setting_upload_greeter_file_storage_error));
            } else if (errorCode == 34) {
                showToast(getString(R.string.setting_upload_greeter_file_full_id_error));
            } else if (errorCode == 53) {
                showToast(getString(R.string.setting_upload_greeter_file_space_error));
            } else if (errorCode == 54) {
                showToast(getString(R.string.setting_upload_greeter_no_storage_card));
            } else {
                showToast(getString(R.string.setting_upload_greeter_file_failed));
            }
        }
    }

    @Override
    public void onVideoUTCTimeUpdate(long utc) {
    }

    @Override
    public void onVideoProgressUpdate(int progress) {
    }

    @Override
    public void onVideoViewAdd(TPVideoView view, TPMediaPlayer player) {
    }

    @Override
    public void onVideoFinished() {
        Logger.log(TAG, "onVideoFinished");
        stopPlayback();
    }

    @Override
    public void onVideoViewRemove() {
    }

    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        // The id is reset to Integer.MIN_VALUE so later events cannot match it, and
        // submitChanges() can send a new request.
        if (modifyRequestId == event.id) {
            dismissLoading();
            modifyRequestId = Integer.MIN_VALUE;
            if (event.param0 == 0) {
                ViewUtils.setText(titleView, ringtoneName);
                if (nameDialog != null) {
                    nameDialog.dismiss();
                }
                if(resultListener != null) {
                    resultListener.onRingtoneReady(this, String.valueOf(fileId), ringtoneName);
                }
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (uploadRequestId == event.id) {
            dismissLoading();
            if (event.param0 == 0) {
                // 成功删除本地录音文件
                File temp = new File(tempFilePath);
                temp.delete();
                if(resultListener != null) {
                    resultListener.onRingtoneReady(this, new String(event.buffer), ringtoneName);
                }
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    private void submitChanges() {
        // A positive id means a modify request is still pending, so a second tap cannot send a
        // duplicate.
        if (modifyRequestId > 0) {
            return;
        }
        // Audio-library entries are renamed through a batch call with one-element lists. Other
        // targets use the user-defined audio rename, with a greeter flag.
        if (targetFunction == TARGET_AUDIO) {
            ArrayList<String> ids = new ArrayList<>(1);
            ids.add(String.valueOf(fileId));
            ArrayList<String> names = new ArrayList<>(1);
            names.add(ringtoneName);
            modifyRequestId = appContext.devReqModifyAudioOfAudioLib(deviceId, -1, listType, ids, names);
            // A non-positive id means the request was never sent. The loading indicator from an
            // upload is cleared and the error is shown.
            if (modifyRequestId <= 0) {
                dismissLoading();
                showToast(appContext.getErrorMessage(modifyRequestId));
            }
        } else {
            modifyRequestId = appContext.devReqModifyUserDefAudioName(deviceId, targetFunction == TARGET_GREETER,
                    fileId, ringtoneName, listType);
            if (modifyRequestId <= 0) {
                dismissLoading();
                showToast(appContext.getErrorMessage(modifyRequestId));
            }
        }
    }

    private void setRecordState(int state) {
        switch (state) {
            case RECORD_READY:
                showRecordHint();
                break;
            case RECORDING:
                showRecordingState();
                break;
            case RECORD_COMPLETED:
                showRecordedState();
                break;
            default:
                break;
        }
    }

    private void configureWindow() {
        Window win = getDialog().getWindow();
        if (win != null) {
            WindowManager.LayoutParams params = win.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.dimAmount = 0.3F;
            win.setWindowAnimations(R.style.SharePopDialogAnimation);
            win.setAttributes(params);
            win.setBackgroundDrawableResource(android.R.color.transparent);
            // Back presses and outside taps cannot close the sheet, so it closes only through its
            // own buttons, which lets the code handle teardown.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    private void showLoading() {
        ((BaseActivity) getDialog().getOwnerActivity()).showLoading("");
    }

    private void showToast(String message) {
        ((BaseActivity) getDialog().getOwnerActivity()).showToast(message);
    }

    public SettingCustomRingtoneRecordDialog setResultListener(RingtoneResultListener listener) {
        // The first listener set is kept, and later calls are ignored.
        if (resultListener == null) {
            resultListener = listener;
        }
        return this;
    }

    /**
     * type goes into the ringtone type (2 selects cloud upload), function is the target (0
     * greeter, 4 audio library), and fileId > 0 marks an existing file that can be renamed.
     */
    public static SettingCustomRingtoneRecordDialog createInstance(long deviceId, int listType,
                                                                   int type, int fileId, int function, String oldName) {
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_DEVICE_ID, deviceId);
        bundle.putInt(EXTRA_LIST_TYPE, listType);
        bundle.putInt(EXTRA_ID, type);
        bundle.putInt(EXTRA_FILE_ID, fileId);
        bundle.putInt(EXTRA_FUNCTION, function);
        bundle.putString(EXTRA_NAME, oldName);
        SettingCustomRingtoneRecordDialog dialog = new SettingCustomRingtoneRecordDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public interface RingtoneResultListener {
        void onRingtoneReady(SettingCustomRingtoneRecordDialog fragment, String fileId, String name);
    }
}
