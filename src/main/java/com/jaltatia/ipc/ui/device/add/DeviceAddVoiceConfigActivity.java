package com.jaltatia.ipc.ui.device.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.device.add.recorder.AddRecorderFactory;
import com.jaltatia.ipc.ui.device.add.reonboard.ReonboardAddingActivity;
import com.jaltatia.media.common.AudioTrackStatic;

import pl.droidsonroids.gif.GifImageView;

/**
 * Plays the wifi credentials as audio for the device while a smart config request runs, and counts
 * down REQUEST_MAX_TIME seconds. A success event for the current request moves on to adding.
 */
public class DeviceAddVoiceConfigActivity extends DeviceAddBaseActivity implements View.OnClickListener, AudioTrackStatic.AudioTrackStaticListener, AudioManager.OnAudioFocusChangeListener {
    public static final String TAG = DeviceAddVoiceConfigActivity.class.getSimpleName();

    private static final String WIFI_SSID = "wifi_ssid";
    private static final String WIFI_PASSWORD = "wifi_password";
    private static final String VOICE_SEND_STATE = "voice_send_state";

    /**
     * The same value is the countdown length and the timeout passed to onboardReqSmartConfig.
     */
    private static final int REQUEST_MAX_TIME = 60;//request max time out in second, i.e. 60s

    /**
     * The starting state comes from the intent. DEFAULT starts playback and the request in
     * onResume, SENDING resumes an existing track, and FINISH only shows the failure buttons.
     */
    private static final int VOICE_SEND_STATE_DEFAULT = 0;
    private static final int VOICE_SEND_STATE_SENDING = 1;
    private static final int VOICE_SEND_STATE_FINISH = 2;

    /**
     * Pause after each playback finishes before the audio is replayed.
     */
    private static final int DELAY_MILLIS = 2000;

    private GifImageView voiceGif;
    private Button confirmBtn;
    private TextView timeTv;
    private Button resendBtn;
    private Button connectWifiBtn;

    private byte[] pcmData;
    private int voiceSendState;
    private String wifiSsid;
    private String wifiPwd;
    AudioTrackStatic audioTrack;
    private int volume;
    private long startTime;//start time of sending, in second
    private Handler handler;
    private Runnable countdownRunnable;
    private int requestId;
    private boolean resumed; // onResume - true; onStop - false
    private boolean exitDialogShowing; // show exit dialog - true; exit dialog dismiss - false
    private boolean voiceSent; // smart config request succeeded - true
    private boolean replayPending; // waiting for audio replay -true
    private int wifiConfigType;
    private String qrCode;
    private int onboardFlag;
    private long deviceId;
    private int onboardingState;

    protected BaseAddDeviceProducer.VoiceConfigResource voiceResource;

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.device_add_voice_config_titlebar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
        titleBar.getRightImage().setVisibility(View.INVISIBLE);

        initTipText();
        initVoiceGif();

        confirmBtn = (Button) findViewById(R.id.device_add_voice_config_confirm_btn);
        confirmBtn.setOnClickListener(this);

        timeTv = (TextView) findViewById(R.id.send_voice_time_tv);

        resendBtn = (Button) findViewById(R.id.voice_config_resend_btn);
        resendBtn.setOnClickListener(this);

        connectWifiBtn = (Button) findViewById(R.id.softap_to_connect_wifi_btn);
        connectWifiBtn.setOnClickListener(this);
    }

    private void initTipText() {
        TextView tipTv = (TextView) findViewById(R.id.voice_config_tip_tv);
        // Any other state, including the intent default 1, gets the generic tip text.
        switch (onboardingState) {
            case 7:
                tipTv.setText(R.string.device_add_voice_config_doorbell_three_content);
                break;
            case 8:
                tipTv.setText(R.string.device_add_voice_config_camera_display_three_content);
                break;
            default:
                tipTv.setText(R.string.device_add_voice_config_three_content);
                break;
        }
    }

    private void initVoiceGif() {
        voiceGif = (GifImageView) findViewById(R.id.device_add_voice_config_giv);
        BaseAddDeviceProducer.getInstance().showDrawableRes(voiceGif,voiceResource.voiceSendResource);
    }

    private void readIntentArgs() {
        wifiSsid = getIntent().getStringExtra(WIFI_SSID);
        wifiPwd = getIntent().getStringExtra(WIFI_PASSWORD);
        voiceSendState = getIntent().getIntExtra(VOICE_SEND_STATE, VOICE_SEND_STATE_DEFAULT);
        addType = getIntent().getIntExtra("extra_list_type", -1);
        deviceId = getIntent().getLongExtra("device_add_device_id", -1);
        onboardingState = getIntent().getIntExtra("onboarding_state", 1);
        // A deviceId of -1, which is also the value when the extra is missing, means a new add.
        // Any other id re-onboards that device and uses its QR code.
        if (deviceId == -1) {
            wifiConfigType = 1;
            qrCode = "";
            onboardFlag = 1;
        } else {
            wifiConfigType = 2;
            qrCode = appContext.devGetDeviceBeanById(deviceId, addType).getQRCode();
            onboardFlag= 0;
        }

        audioTrack = null;
        volume = -1;
        handler = new Handler();
        requestId = 0;
        // Registered here and unregistered in onDestroy.
        appContext.registerEventListener(appEventHandler);
        resumed = false;
        exitDialogShowing = false;
        voiceSent = false;
        replayPending = false;

        // Unless the brand string is "fast", this overrides both branches above with config type 2
        // and the onboarding QR code.
        if(!getString(R.string.brand_type_tplink).equalsIgnoreCase("fast")){
            wifiConfigType=2;
            qrCode= appContext.onboardGetQRCode().getStrParam0();
        }
        // Runs once per second. For example, if startTime is 100 and now is 145, it shows 15
        // seconds left. At 60 seconds it stops playback, shows the failure view and is not posted
        // again.
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                long interval = (System.currentTimeMillis() / 1000) - startTime;
                Logger.debug(TAG, "duration=" + interval);
                if (interval < REQUEST_MAX_TIME) {
                    timeTv.setText(String.format(getString(R.string.device_add_voice_send_time_count), REQUEST_MAX_TIME - interval));
                    handler.postDelayed(this, 1000);
                } else {
                    stopVoicePlayback();
                    showSendResult(false);
                    handler.removeCallbacks(this);
                }
            }
        };

        voiceResource = BaseAddDeviceProducer.getInstance().getVoiceConfigResource();

        AddRecorderFactory.stepName = "VoiceConfig";
    }

    /**
     * "Success" also means "still sending": onResume passes true for every state except FINISH.
     * The failure view swaps confirm for resend and change wifi.
     */
    private void showSendResult(boolean isSuccess) {
        BaseAddDeviceProducer.getInstance().showDrawableRes(voiceGif,
                isSuccess?voiceResource.voiceSendResource:voiceResource.voiceSendFailResource);
        confirmBtn.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
        resendBtn.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        connectWifiBtn.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
        if (!isSuccess) {
            timeTv.setText(R.string.device_add_voice_send_fail);
        }
    }

    /**
     * Audio focus is abandoned every time, but the state only becomes FINISH when a track existed.
     */
    private void stopVoicePlayback() {
        releaseAudioFocus();
        if (audioTrack != null) {
            audioTrack.release();
            audioTrack = null;
            voiceSendState = VOICE_SEND_STATE_FINISH;
        }
    }

    /**
     * The track is kept so that onResume can continue it with rePlay.
     */
    private void pauseVoicePlayback() {
        releaseAudioFocus();
        if (audioTrack != null) {
            audioTrack.pause();
        }
    }

    private void releaseAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            Logger.error(TAG, "get audio service error");
            return;
        }
        audioManager.abandonAudioFocus(this);
    }

    @Override
    protected boolean needsTitleBar() {
        return true;
    }

    private void goToNextStep() {
        cleanupOnboarding();
        if (deviceId != -1) {
            ReonboardAddingActivity.launchWithWifi(this, wifiSsid, wifiPwd, addType);
        } else {
            AddRecorderFactory.getAddRecorder(addType).endStep();
            SmartConfigAddingActivity.launch(this, addType);
        }
    }

    @Override
    public void onBackPressed() {
        // While sending, back asks first. The flag stops handleAppEvent from navigating under the
        // dialog.
        if (voiceSendState == VOICE_SEND_STATE_SENDING) {
            showExitDialog();
            exitDialogShowing = true;
        } else {
            AddRecorderFactory.resultCode = 1;
            AddRecorderFactory.resultMessage = "";
            AddRecorderFactory.getAddRecorder(addType).endStep();
            super.onBackPressed();
        }
    }

    /**
     * Cancels the request only if one was accepted (id above 0). It also stops the countdown,
     * clears voiceSent so a success is acted on once, and hands the credentials to the next step
     * through the shared bean.
     */
    private void cleanupOnboarding() {
        if (requestId > 0) {
            appContext.appCancelTask(requestId);
        }
        voiceSent = false;
        handler.removeCallbacks(countdownRunnable);
        BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().wifiSSID = wifiSsid;
        BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().wifiPwd = wifiPwd;
    }

    /**
     * Differs from goToNextStep only for a new add: it marks a direct add and records smart config
     * success.
     */
    private void proceedToAdding() {
        cleanupOnboarding();
        if (deviceId != -1) {
            ReonboardAddingActivity.launchWithWifi(this, wifiSsid, wifiPwd, addType);
        } else {
            BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().directAdd = true;
            AddRecorderFactory.getSmartConfigRecorder(addType).recordSuccess(AddRecorderFactory.resultCode, AddRecorderFactory.resultMessage);
            AddRecorderFactory.getAddRecorder(addType).markDirectAdd();
            AddRecorderFactory.getAddRecorder(addType).endStep();
            SmartConfigAddingActivity.launch(this, addType);
        }
    }

    private void showExitDialog() {
        TipsDialog dialog = TipsDialog.newInstance(
                getString(R.string.device_add_voice_config_exit),
                "",
                false, false);
        // Tag 2 exits and tag 1 cancels, as handled in the listener below.
        dialog.setButton(2, getString(R.string.onboarding_device_add_three_error_exit));
        dialog.setButton(1, getString(R.string.common_cancel));
        dialog.setButtonClickListener(new TipsDialog.ButtonClickListener() {
            @Override
            public void onButtonClickListener(int buttonTag, TipsDialog dialog) {
                dialog.dismiss();
                exitDialogShowing = false;
                if (buttonTag == 2) {
                    AddRecorderFactory.getAddRecorder(addType).endStep();
                    stopConfigRequest();

                    AddRecorderFactory.resultCode = 1;
                    AddRecorderFactory.getSmartConfigRecorder(addType).recordFailure(AddRecorderFactory.resultCode, AddRecorderFactory.resultMessage);
                    goToDeviceHome((DeviceBean) null);
                } else {
                    // A success that arrived while the dialog was open was skipped in
                    // handleAppEvent, so it is acted on here.
                    if (voiceSent) {
                        proceedToAdding();
                    }
                }
            }
        });
        dialog.show(getSupportFragmentManager(), TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_add_voice_config_confirm_btn:
                goToNextStep();
                break;
            case R.id.voice_config_resend_btn:
                // Playback starts before the sending view is restored, and the new request id
                // replaces the old one.
                startVoicePlayback();
                showSendResult(true);
                requestSmartConfig();
                break;
            case R.id.softap_to_connect_wifi_btn:
                AddRecorderFactory.getAddRecorder(addType).endStep();
                WifiConnectChangeActivity.launch(this);
                break;
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_add_voice_config);

        readIntentArgs();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        stopVoicePlayback();
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    public void onFinish() {
        // Replays after DELAY_MILLIS only if the activity is still resumed. resumeVoicePlayback
        // clears replayPending, so a resume inside the delay does not replay twice.
        replayPending = true;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (audioTrack != null && resumed) {
                    if (replayPending) {
                        replayPending = false;
                        audioTrack.rePlay();
                    }
                }
            }
        }, DELAY_MILLIS);
    }

    @Override
    protected void onResume() {
        super.onResume();

        resumed = true;
        if (voiceSent && !exitDialogShowing) {
            proceedToAdding();
            return;
        }
        // Raises the volume without the toast.
        adjustVolume(false);
        showSendResult(voiceSendState != VOICE_SEND_STATE_FINISH);
        switch (voiceSendState) {
            case VOICE_SEND_STATE_DEFAULT:
                startVoicePlayback();
                requestSmartConfig();
                break;
            case VOICE_SEND_STATE_SENDING:
                resumeVoicePlayback();
                break;
            case VOICE_SEND_STATE_FINISH:
            default:
                break;
        }
    }

    @Override
    protected void onStop() {
        resumed = false;
        pauseVoicePlayback();
        super.onStop();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // Only a permanent loss stops playback; transient losses leave it running.
            case AudioManager.AUDIOFOCUS_LOSS:
                stopVoicePlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                break;
            default:
                break;
        }
    }

    /**
     * Generates the wifi config audio (ssid, password) and starts playing it
     */
    private void startVoicePlayback() {
        int res = requestAudioFocus();
        if (res != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Logger.error(TAG, "get audio change error");
            return;
        }

        // Below API 23 the audio gets 300 trailing zero bytes; for example, 4000 generated bytes
        // become 4300.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            byte[] tempData = appContext.onboardAudioWifiConfigGenerator(wifiConfigType, wifiSsid, wifiPwd, qrCode, onboardFlag);
            pcmData = new byte[tempData.length + 300];
            for (int i = 0; i < pcmData.length; i++) {
                if(i>=tempData.length){
                    pcmData[i]=0;
                }else {
                    pcmData[i] = tempData[i];
                }

            }
        } else {
            pcmData = appContext.onboardAudioWifiConfigGenerator(wifiConfigType, wifiSsid, wifiPwd, qrCode, onboardFlag);
        }
        Logger.debug(TAG, "ssid: " + wifiSsid);
        audioTrack = new AudioTrackStatic();
        audioTrack.setListener(this)
                .setAudioParams(16000, 16, 1)
                .setPCMBytes(pcmData)
                .start();

        // Seconds are counted from the start of playback.
        startTime = (System.currentTimeMillis() / 1000);// in second
        handler.post(countdownRunnable);

        // Reached only when focus was granted; otherwise the state stays as it was.
        voiceSendState = VOICE_SEND_STATE_SENDING;
    }

    /**
     * resume playback
     */
    private void resumeVoicePlayback() {
        // The focus result is ignored here, unlike in startVoicePlayback.
        requestAudioFocus();
        if (audioTrack != null) {
            replayPending = false;
            audioTrack.rePlay();
        }
    }

    /**
     * send the smart config request
     */
    private void requestSmartConfig() {
        // Only an id above 0 is recorded and later matched against incoming events.
        requestId = appContext.onboardReqSmartConfig(wifiSsid, wifiPwd, REQUEST_MAX_TIME, addType);

        if (requestId > 0) {
            AddRecorderFactory.getSmartConfigRecorder(addType).recordStart();
        }
    }

    /**
     * Only records the cancel; the running task is not cancelled here.
     */
    private void stopConfigRequest() {
        AddRecorderFactory.getAddRecorder(addType).recordCancel(1);
    }

    /**
     * adjust PCM playback volume
     */
    private void adjustVolume(boolean playTip) {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager == null) {
            Logger.error(TAG, "get audio service error");
            return;
        }
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // For example, with a maximum of 10 the threshold is 8.0: a current volume of 5 becomes 8,
        // while 9 stays 9.
        if (((double) currentVolume) < (((double) maxVolume) * 0.8) && playTip) {
            showToast(getString(R.string.device_add_by_voice_config_volume_change_tip));
        }
        volume = (currentVolume < ((double) maxVolume) * 0.8) ? (int) ((double) maxVolume * 0.8) : currentVolume;
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_PLAY_SOUND);
    }

    private int requestAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            Logger.error(TAG, "get audio service error");
            return -1;
        }
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Events from any other task are ignored.
            if (requestId == event.id) {
                handleAppEvent(event);
            }
        }
    };

    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        // A code of 0 is success. Any other code is only recorded, and the countdown keeps running
        // until timeout.
        AddRecorderFactory.resultMessage = new String(event.buffer);
        AddRecorderFactory.resultCode = event.param0;
        if (AddRecorderFactory.resultCode == 0) {
            voiceSent = true;
            // When paused or with the exit dialog open, only voiceSent is set.
            if (resumed && !exitDialogShowing) {
                if (deviceId != -1) {
                    goToNextStep();
                } else {
                    proceedToAdding();
                }
            }
        } else {
            AddRecorderFactory.getSmartConfigRecorder(addType).recordFailure(AddRecorderFactory.resultCode, AddRecorderFactory.resultMessage);
        }
    }

    public static void launch(Activity context, String wifiSsid, String wifiPwd, int voiceSendState, int addType, long deviceId,int onboardingState) {
        Intent intent = new Intent(context, DeviceAddVoiceConfigActivity.class);
        intent.putExtra(WIFI_SSID, wifiSsid);
        intent.putExtra(WIFI_PASSWORD, wifiPwd);
        intent.putExtra(VOICE_SEND_STATE, voiceSendState);
        intent.putExtra("extra_list_type", addType);
        intent.putExtra("device_add_device_id", deviceId);
        intent.putExtra("onboarding_state", onboardingState);
        // Started for a result with request code 507. voiceSendState lets the caller either start
        // fresh or resume sending.
        context.startActivityForResult(intent, 507);
    }
}
