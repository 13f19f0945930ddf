package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CloudVoiceConfigBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.common.CountdownTimer;
import com.jaltatia.ipc.common.TouchButton;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.util.AudioPlayer;
import com.jaltatia.ipc.util.AudioRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bottom sheet that records a custom alarm ringtone of up to 15 seconds while the record button is
 * held, plays it back from the bubble, and uploads it or only renames an existing one on finish.
 */
public class SettingAlarmCustomRingtoneRecordDialog extends DialogFragment implements View.OnClickListener, TouchButton.TouchButtonListener, VoiceBubble.PressedStateListener {
    private static final String TAG = SettingAlarmCustomRingtoneRecordDialog.class.getSimpleName();

    /**
     * Used as bytes per second when turning the raw recording's file size into seconds, so 16000
     * bytes count as 2 seconds.
     */
    private static final int REC_CONDITIONS_SAMPLERATE = 8000;

    /**
     * Longest recording in seconds; the countdown timer stops recording when it runs out.
     */
    private static final int COUNT_DOWN_TIME = 15;

    private IPCAppContext appContext;

    private View rootView;
    private AudioRecorder audioRecorder;

    private String fileId;
    private String ringtoneName;
    private String recordFilePath;

    private int uploadRequestId;
    private boolean hasRecording;
    private boolean nameChanged;

    private TextView titleView;
    private VoiceBubble voiceBubble;
    private TextView cancelView;
    private TextView finishView;
    private TextView operationHintView;
    private TextView bottomHintView;
    private TouchButton recordButton;

    private RecordDialogListener listener;
    private CommonWithPicEditTextDialog nameDialog;
    private CountdownTimer countdownTimer;
    private int modifyRequestId;

    public interface RecordDialogListener {
        void onRecordDeleted(SettingAlarmCustomRingtoneRecordDialog dialog);
        void onNameChanged(SettingAlarmCustomRingtoneRecordDialog dialog, String newName);
    }

    public void setRecordDialogListener(RecordDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Replies to upload and rename requests arrive here and are matched by request id in
     * handleAppEvent.
     */
    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            handleAppEvent(event);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_alarm_custom_ringtone_record, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        initData();
        initView(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        configureWindow();
    }

    @Override
    public void onDestroy() {
        // Unregister first so no reply arrives after the views are gone, then release the recorder
        // and the shared player.
        appContext.unregisterEventListener(eventHandler);
        stopRecording();
        stopPlayback();
        super.onDestroy();
    }

    private void initData() {
        // An empty file id means no ringtone is stored yet, so finishing without a recording only
        // dismisses.
        fileId = getArguments().getString("file_id", "");
        ringtoneName = getArguments().getString("ringtone_name", getString(R.string.setting_ringtone_custom));
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(eventHandler);
        hasRecording = false;
        nameChanged = false;

        // Every recording reuses this one cache path, so a new take overwrites the previous one.
        recordFilePath = getActivity().getCacheDir().getAbsolutePath() + File.separator + "UserCustomAudios" + File.separator + "audioRecord";

        audioRecorder = new AudioRecorder();
        audioRecorder.setCallback(new AudioRecorder.Callback() {
            // Opened in onStarted and closed in onStopped; stays null if the file cannot be
            // created, and then incoming data is dropped.
            FileOutputStream fos;
            @Override
            public void onStarted() {
                try {
                    File file = new File(recordFilePath);
                    if (!file.exists()) {
                        String fileGroup = file.getParent();
                        File fileParent = new File(fileGroup);
                        if (!fileParent.exists()) {
                            // mkdir creates only the last directory, so this works only while the
                            // cache directory itself exists.
                            if (fileParent.mkdir()) {
                                if (!file.createNewFile()) {
                                    return;
                                }
                            } else {
                                return;
                            }
                        }
                    }
                    // Covers the case where the directory already existed but the file did not.
                    if (!file.exists() && !file.createNewFile()) {
                        return;
                    }
                    // Opens without append, which truncates any earlier take before new data is
                    // written.
                    fos = new FileOutputStream(file);
                } catch (IOException e) {
                    e.printStackTrace();
                    fos = null;
                }
            }

            @Override
            public void onData(byte[] data, int size) {
                if (fos != null) {
                    try {
                        fos.write(data, 0, size);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onStopped() {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    private void initView(View view) {
        titleView = (TextView) view.findViewById(R.id.dialog_title_tv);
        ViewUtils.setText(titleView, ringtoneName);
        cancelView = (TextView) view.findViewById(R.id.dialog_cancel_tv);
        finishView = (TextView) view.findViewById(R.id.dialog_finish_tv);
        operationHintView = (TextView) view.findViewById(R.id.dialog_operation_hint_tv);
        bottomHintView = (TextView) view.findViewById(R.id.dialog_bottom_hint_tv);
        voiceBubble = (VoiceBubble) view.findViewById(R.id.dialog_custom_ringtone_voice_bubble);
        voiceBubble.setOnPressedStateChangeListener(this);
        recordButton = (TouchButton) view.findViewById(R.id.dialog_record_btn);
        ViewUtils.setBackground(recordButton, R.drawable.selector_preview_audio_half_duplex_button);
        recordButton.setCallback(this);
        recordButton.setEnabled(true);
        ViewUtils.setOnClickListener(this, cancelView, finishView, titleView);

        countdownTimer = new CountdownTimer() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds to the nearest second, so 14,600 ms remaining shows as 15.
                int number = (int) ((millisUntilFinished + 500L) / 1000L);
                showCountdown(number);
            }

            @Override
            public void onFinish() {
                // Time ran out while the button was still held; treat it like a release.
                stopRecording();
                setState(2);
            }
        };

        showIdleState();
    }

    /**
     * 0 is idle, 1 is recording and 2 checks the finished take.
     */
    private void setState(int stateType) {
        switch(stateType) {
            case 0:
                showIdleState();
                break;

            case 1:
                showRecordingState();
                break;

            case 2:
                onRecordComplete();
                break;

            default:
                break;
        }
    }

    private void onRecordComplete() {
        File file = new File(recordFilePath);
        // The whole-second length must be at least 1, so anything under 8000 bytes counts as too
        // short.
        if ((int)computeAudioLength(REC_CONDITIONS_SAMPLERATE, file.length()) >= 1) {
            // Adding 0.5 rounds to the nearest second, so 20000 bytes (2.5 s) show as 3.
            voiceBubble.setTimeLength((int)(0.5 + computeAudioLength(REC_CONDITIONS_SAMPLERATE, file.length())));
            voiceBubble.setVisibility(View.VISIBLE);
            voiceBubble.playFadeScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, 0.0f, 1.0f, 0.5f, 0.5f, 300);
            operationHintView.setVisibility(View.INVISIBLE);
            bottomHintView.setText(getString(R.string.setting_custom_ringtone_retry_record_hint));
            recordButton.setPressed(false);
            ViewUtils.setVisibility(View.VISIBLE, bottomHintView);
        } else {
            // The toast appears only after a real attempt; hasRecording is cleared so Finish will
            // not upload the short file.
            if (hasRecording) {
                showToast(getString(R.string.setting_greeter_audio_to_short));
            }

            showIdleState();
            hasRecording = false;
        }
    }

    private void showIdleState() {
        ViewUtils.setVisibility(View.VISIBLE, operationHintView, bottomHintView);
        ViewUtils.setVisibility(View.INVISIBLE, voiceBubble);
        operationHintView.setText(getString(R.string.audio_notice_half_duplex_waiting));
        bottomHintView.setText(getString(R.string.setting_custom_ringtone_max_seconds));
    }

    private void showRecordingState() {
        ViewUtils.setVisibility(View.VISIBLE, operationHintView);
        ViewUtils.setVisibility(View.INVISIBLE, voiceBubble, bottomHintView);
        showCountdown(COUNT_DOWN_TIME);
    }

    private void showCountdown(int number) {
        String countdownHint = String.format(getString(R.string.setting_custom_ringtone_countdown_format), number);
        String targetStr = String.valueOf(number);
        operationHintView.setText(DeviceUtils.highlightText(getActivity(), countdownHint, targetStr, R.color.theme_highlight_on_bright_bg, null));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_cancel_tv:
                dismiss();
                break;
            case R.id.dialog_finish_tv:
                File file = new File(recordFilePath);
                // A new recording takes priority over a rename; the upload sends the current name
                // along with it.
                if (hasRecording && file.exists()) {
                    uploadRecording();
                } else if (!hasRecording && !TextUtils.isEmpty(fileId) && nameChanged){
                    submitNewName();
                } else {
                    dismiss();
                }
                break;
            case R.id.dialog_title_tv:
                showRenameDialog();
                break;
            default:
                break;
        }
    }

    private void showRenameDialog() {
        nameDialog = CommonWithPicEditTextDialog.newInstance(getString(R.string.setting_please_input_custom_ringtone_name),
                true, false, 3, ringtoneName);
        nameDialog.setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
            @Override
            public void onConfirm(CommonWithPicEditTextDialog dialog) {
                // The name is only kept locally here; it is sent when Finish is pressed.
                nameChanged = true;
                ringtoneName = dialog.getEditTextCombine().getText();
                ViewUtils.setText(titleView, ringtoneName);
                dialog.dismiss();
            }
        }).show(getParentFragmentManager(), TAG);
    }

    @Override
    public void onReleased(View view) {
    }

    @Override
    public void onReleaseButton(View view) {
        // Cancel first so onFinish cannot stop recording a second time and redo the check.
        countdownTimer.cancel();
        stopRecording();
        // The bubble is already visible when the countdown finished first, so the check is not
        // repeated.
        if (voiceBubble.getVisibility() != View.VISIBLE) {
            setState(2);
        }
    }

    @Override
    public void onTouchButton(View view) {
        // Reset to the full 15 seconds with one tick per second for each new press.
        countdownTimer.configure(COUNT_DOWN_TIME * 1000L, 1000L);
        countdownTimer.start();
        startRecording();
        setState(1);
    }

    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        // A rename reply; param0 of 0 means success, otherwise param1 holds the error code.
        if (modifyRequestId == event.id) {
            dismissLoading();
            Logger.d("TPWCOMM", "modifyVoiceText handleEvent:" + modifyRequestId);
            if (event.param0 == 0) {
                ViewUtils.setText(titleView, ringtoneName);
                if(listener != null) {
                    listener.onNameChanged(this, ringtoneName);
                }
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (uploadRequestId == event.id) {
            dismissLoading();
            if(event.param0 == 0){
                // The local file is deleted after a successful upload, so a later Finish cannot
                // upload it again.
                File file = new File(recordFilePath);
                file.delete();
                if(listener != null) {
                    listener.onRecordDeleted(this);
                }
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    // Length in seconds of fileSize bytes at the given bytes per second.
    public float computeAudioLength(int sampleRate, long fileSize){
        double resSize = 0f;
        if (sampleRate > 0 && fileSize > 0) {
            resSize = (fileSize * 1.0) / (sampleRate * 1.0);
        }

        return (float) resSize;
    }

    private void configureWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            params.dimAmount = 0.3f;
            window.setWindowAnimations(R.style.SharePopDialogAnimation);
            window.setAttributes(params);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Neither back nor an outside touch closes the sheet; only Cancel or Finish does.
            getDialog().setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Assumes the owner activity is a BaseActivity; a different host throws ClassCastException.
     */
    private void dismissLoading() {
        ((BaseActivity) getDialog().getOwnerActivity()).dismissLoading();
    }

    private void showLoading() {
        ((BaseActivity) getDialog().getOwnerActivity()).showLoading("");
    }

    private void showToast(String msg) {
        ((BaseActivity) getDialog().getOwnerActivity()).showToast(msg);
    }

    @Override
    public void onPressed(View view) {
        // The bubble works as a play and stop toggle driven by its own playing state.
        if(voiceBubble.isPlaying()) {
            stopPlayback();
        } else {
            startPlayback();
        }
    }

    private void startRecording() {
        audioRecorder.start();
        // Set when the press starts, not when data arrives; onRecordComplete clears it again if
        // the take is too short.
        hasRecording = true;
    }

    private void startPlayback() {
        voiceBubble.startPlaying();
        AudioPlayer.getInstance().play(recordFilePath);
    }

    private void stopRecording() {
        audioRecorder.stop();
    }

    private void stopPlayback() {
        voiceBubble.stopPlaying();
        AudioPlayer.getInstance().stop();
    }

    private void uploadRecording() {
        File file = new File(recordFilePath);
        if (file.exists() && file.length() > 0) {
            uploadRequestId = appContext.devCloudReqUploadCloudVoice(ringtoneName, recordFilePath, CloudVoiceConfigBean.getDefault());
            // A positive id means the request went out; otherwise the value itself is the error
            // code.
            if (uploadRequestId > 0) {
                showLoading();
            } else {
                showToast(appContext.getErrorMessage(uploadRequestId));
            }
        } else {
            showToast(getString(R.string.setting_upload_greeter_file_space_error));
        }
    }

    private void submitNewName() {
        modifyRequestId = appContext.devCloudReqModifyCloudVoiceName(fileId, ringtoneName);
        Logger.d("TPWCOMM", "modifyVoiceText:" + modifyRequestId);

        if (modifyRequestId <= 0) {
            showToast(appContext.getErrorMessage(modifyRequestId));
        } else {
            // The listener is told as soon as the request goes out, and again when a successful
            // reply arrives.
            if(listener != null) {
                listener.onNameChanged(this, ringtoneName);
            }
        }
    }
}
