package com.jaltatia.ipc.ui.deviceSetting;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.ipc.bean.CloudVoiceBean;
import com.jaltatia.ipc.bean.CloudVoiceConfigBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.core.IPCMediaPlayer;
import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.media.jni.TPMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Turns typed text into a cloud-synthesized voice. The user can preview it locally, or save it to
 * the cloud library (saveArea 1) or upload it to the device, then the result goes back to the
 * hosting activity.
 */
public class SettingTextToRingtoneFragment extends BaseModifyDeviceSettingInfoFragment
        implements IPCMediaPlayer.OnUploadStatusChangeListener, View.OnClickListener {
    private final static String TAG = SettingTextToRingtoneFragment.class.getSimpleName();


    private int uploadModifyRequestId;

    private int uploadFor;
    private String greeterFileId;
    private IPCMediaPlayer ipcPlayer;
    private String localAudioPath;
    private int convertRequestId;
    private int downloadRequestId;
    private int modifyStateRequestId;
    private int saveArea;

    private String inputText;
    private int voiceTypeIndex;
    private int moodIndex;
    private int speed;

    private String cloudVoiceFileId;
    private CloudVoiceBean cloudVoiceBean;

    /**
     * The last* fields hold the parameters of the most recent conversion request. initData sets
     * them to -1 so that the first comparison against them always differs.
     */
    private int lastVoiceTypeIndex;
    private int lastMoodIndex;
    private int lastSpeed;
    /**
     * needReconvert is true when the text, voice type, mood or speed has changed since the last
     * conversion. listenPending decides whether a finished download is only previewed or is also
     * saved.
     */
    private boolean needReconvert;
    private boolean listenPending;

    private EditText inputEditText;
    private TextView inputNumText;
    private TextView voiceTypeSelectedTv;
    private TextView moodSelectedTv;

    private List<String> voiceTypes;
    private List<List<String>> moodsByType;
    private List<String> voiceTypesInterface;
    private List<List<String>> moodsInterfaceByType;
    private TextView speedSelectedTv;
    private SeekBar speedSeekBar;
    private TextView toListenTv;
    private TextView finishButton;

    private TPMediaPlayer tpMediaPlayer;

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_setting_text_to_ringtone;
    }

    /**
     * Builds a filter that is appended after the EditText's existing filters, so any length limits
     * already set on it still apply.
     */
    private InputFilter createInputFilter() {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                StringBuffer buffer = new StringBuffer();
                for (int i = start; i < end; i++) {
                    char charValue = source.charAt(i);
                    if (isValidChar(charValue)) {
                        buffer.append(charValue);
                    } else {
                        // an invalid character also drops the one following it
                        i++;
                    }
                }

                // keep the spans of the source text
                if (source instanceof Spanned && buffer.length() == end - start) {
                    SpannableString sp = new SpannableString(buffer);
                    TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
                    return sp;
                } else {
                    return buffer;
                }
            }
        };
    }

    private void fetchCloudVoice() {
        cloudVoiceBean = appContext.devGetCloudVoiceByFileID(cloudVoiceFileId);
        downloadRequestId = appContext.devDownloadCloudVoiceFile(cloudVoiceBean.getVoiceURL());
        if (downloadRequestId <= 0) {
            dismissLoading();
            showToast(appContext.getErrorMessage(downloadRequestId));
        }
    }

    private void initTitleBar() {
        titleBar.setLeftBackListener(this);
        titleBar.setCenterText(getString(R.string.setting_text_to_ringtone_title));
        finishButton = (TextView) titleBar.getRightText();
        finishButton.setVisibility(View.VISIBLE);
        finishButton.setText(R.string.common_finish);
        finishButton.setTextColor(getResources().getColorStateList(R.color.selector_common_titlebar_text_color));
        finishButton.setOnClickListener(this);
        finishButton.setEnabled(false);
    }

    private void initVoiceOptions() {
        voiceTypes = Arrays.asList(getResources().getStringArray(R.array.voice_type));
        moodsByType = new ArrayList<>();
        moodsByType.add(Arrays.asList(getResources().getStringArray(R.array.voice_male_tone)));
        moodsByType.add(Arrays.asList(getResources().getStringArray(R.array.voice_female_tone)));
        moodsByType.add(Arrays.asList(getResources().getStringArray(R.array.voice_child_tone)));

        voiceTypesInterface = Arrays.asList(getResources().getStringArray(R.array.voice_type_interface));
        moodsInterfaceByType = new ArrayList<>();
        moodsInterfaceByType.add(Arrays.asList(getResources().getStringArray(R.array.voice_male_tone_interface)));
        moodsInterfaceByType.add(Arrays.asList(getResources().getStringArray(R.array.voice_female_tone_interface)));
        moodsInterfaceByType.add(Arrays.asList(getResources().getStringArray(R.array.voice_child_tone_interface)));
    }

    private void onConfirmClick() {
        if (needReconvert) {
            listenPending = false;
            convertText();
        } else {
            playConvertedVoice();
        }
    }

    /**
     * The conversion is skipped when the text and all three options match the last request and a
     * downloaded file exists. In that case the file plays straight away.
     */
    private void convertText() {
        String input = inputEditText.getText().toString();
        if (TextUtils.isEmpty(input)) {
            return;
        }

        // inputText is only set here, so this comparison is always against the text that was last
        // sent for conversion.
        if (!TextUtils.isEmpty(inputText)
                && inputText.equals(input)
                && !TextUtils.isEmpty(localAudioPath)
                && voiceTypeIndex == lastVoiceTypeIndex
                && moodIndex == lastMoodIndex
                && speed == lastSpeed) {
            needReconvert = false;
            playLocalFile(localAudioPath);
            return;
        } else {
            inputText = input;
            lastVoiceTypeIndex = voiceTypeIndex;
            lastMoodIndex = moodIndex;
            lastSpeed = speed;
            // The old path is cleared before the new request. If the request fails, the next call
            // therefore cannot reuse a file that no longer matches the options.
            localAudioPath = "";
            needReconvert = true;
        }

        // Mood lists are indexed by voice type. Choosing a new voice type resets moodIndex to 0 so
        // the pair of indexes stays in range.
        convertRequestId = appContext.devCloudReqConvertTextToVoice(inputText,
                voiceTypesInterface.get(voiceTypeIndex),
                moodsInterfaceByType.get(voiceTypeIndex).get(moodIndex),
                speed,
                CloudVoiceConfigBean.getDefault());
        if (convertRequestId > 0) {
            showLoading(null);
            toListenTv.setText(R.string.setting_text_to_ringtone_converting);
        } else {
            showToast(appContext.getErrorMessage(convertRequestId));
        }
    }

    /**
     * saveArea 1 only marks the converted cloud voice as kept. Any other value uploads the local
     * file to the device through IPCMediaPlayer.
     */
    private void playConvertedVoice() {
        if (saveArea == 1) {
            modifyStateRequestId = appContext.devCloudReqModifyConvertedTextVoiceState(cloudVoiceFileId, 1);
            if (modifyStateRequestId > 0) {
                showLoading(null);
            } else {
                showToast(appContext.getErrorMessage(modifyStateRequestId));
            }
        } else {
            if (ipcPlayer == null) {
                ipcPlayer = new IPCMediaPlayer(getActivity(), device.getDeviceID(), listType, appContext);
                ipcPlayer.setOnUploadStatusChangeListener(this);
            }
            if (ipcPlayer != null) {
                ipcPlayer.doOperation(-1, 51);
                ipcPlayer.setPlayType(16);
                String requestInfo = Uri.fromFile(new File(localAudioPath)).toString();
                // The buffer holds three 4-byte ints (12 bytes), then the URI string and one
                // terminator byte. For example, a 40-char URI needs 12 + 40 + 1 = 53 bytes.
                TPByteArrayJNI params = new TPByteArrayJNI(12 + requestInfo.length() + 1);
                params.putInt(-1);
                params.putInt(3);
                params.putInt(uploadFor);
                params.putString(requestInfo);
                ipcPlayer.doOperation(-1, 50,
                        -1, -1, -1L, params);
                showLoading("");
            }
        }
    }

    /**
     * The listener is detached first so no callback reaches the fragment while it is being
     * destroyed. The stop and release then run on a worker thread.
     */
    private void stopIpcPlayer() {
        Logger.log(TAG, "audio_lib stopIPCMediaPlayer:" + (ipcPlayer != null));
        if (ipcPlayer != null) {
            ipcPlayer.setOnUploadStatusChangeListener(null);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ipcPlayer.doOperation(-1, 51);
                    ipcPlayer.release();
                    ipcPlayer = null;
                }
            }).start();
        }
    }

    private void releaseTpPlayer() {
        if (tpMediaPlayer != null) {
            tpMediaPlayer.stop();
            tpMediaPlayer.release();
            tpMediaPlayer = null;
        }
    }


    @Override
    public void onGreeterFileIDCallBack(int fileID) {
        greeterFileId = String.valueOf(fileID);
        Logger.log("TPWCOMM", "audio_lib id:" + greeterFileId);
    }

    @Override
    public void onDisplaySaverPicIDCallBack(int fileID) {

    }

    @Override
    public void onUploadStatusChange(boolean status, int errorCode) {
        Logger.log(TAG, "audio_lib onUploadStatusChange:" + status + "-" + errorCode);
        // The activity may already be finishing when this callback arrives, so nothing here
        // touches the UI in that case.
        if (modifyActivity.isFinishing()) {
            return;
        }
        if (status) {
            if (uploadFor != 4) {
                uploadModifyRequestId = appContext.devReqModifyUserDefAudioName(
                        device.getDeviceID(),
                        (uploadFor == 0) ? true : false,
                        Integer.valueOf(greeterFileId),
                        truncateToBytes(inputText),
                        listType
                );
            } else {
                ArrayList<String> fileIDs = new ArrayList<>(1);
                fileIDs.add(greeterFileId);
                ArrayList<String> fileDescriptions = new ArrayList<>(1);
                fileDescriptions.add(truncateToBytes(inputText));
                uploadModifyRequestId = appContext.devReqModifyAudioOfAudioLib(device.getDeviceID(),
                        device.getChannelID(), listType, fileIDs, fileDescriptions);
            }
            if (uploadModifyRequestId <= 0) {
                dismissLoading();
                showToast(appContext.getErrorMessage(uploadModifyRequestId));
            }
        } else {
            dismissLoading();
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_to_ringtone_voice_type_layout:
                new OptionPopupWindow(modifyActivity,
                        getString(R.string.setting_text_to_ringtone_voice_type),
                        voiceTypes,
                        voiceTypeIndex,
                        new OptionPopupWindow.OnOptionSelectedListener() {
                            @Override
                            public void onOptionSelected(int position) {
                                voiceTypeIndex = position;
                                voiceTypeSelectedTv.setText(voiceTypes.get(position));
                                moodIndex = 0;
                                moodSelectedTv.setText(moodsByType.get(voiceTypeIndex).get(moodIndex));
                                // lastVoiceTypeIndex starts at -1, so any selection made before
                                // the first conversion always sets needReconvert.
                                if (voiceTypeIndex != lastVoiceTypeIndex
                                        || moodIndex != lastMoodIndex) {
                                    needReconvert = true;
                                }
                            }
                        }
                ).showAtLocation(finishButton, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.text_to_ringtone_mood_layout:
                new OptionPopupWindow(modifyActivity,
                        getString(R.string.setting_text_to_ringtone_mood),
                        moodsByType.get(voiceTypeIndex),
                        moodIndex,
                        new OptionPopupWindow.OnOptionSelectedListener() {
                            @Override
                            public void onOptionSelected(int position) {
                                moodIndex = position;
                                moodSelectedTv.setText(moodsByType.get(voiceTypeIndex).get(moodIndex));
                                if (voiceTypeIndex != lastVoiceTypeIndex
                                        || moodIndex != lastMoodIndex) {
                                    needReconvert = true;
                                }
                            }
                        }
                ).showAtLocation(finishButton, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.title_bar_left_back_iv:
                // Leaving the screen after a conversion sends state 2 for the cloud voice.
                // Confirming sends state 1 instead.
                if (!TextUtils.isEmpty(cloudVoiceFileId)) {
                    appContext.devCloudReqModifyConvertedTextVoiceState(cloudVoiceFileId, 2);
                }
                modifyActivity.setResult(Activity.RESULT_CANCELED);
                modifyActivity.finish();
                break;

            case R.id.title_bar_right_tv:
                onConfirmClick();
                break;

            case R.id.text_to_ringtone_to_listen:
                listenPending = true;
                convertText();
                break;

            // The presets 0, 50 and 100 fall inside the slow (<30), normal (30–69) and fast (>=70)
            // bands of the seek bar listener.
            case R.id.text_to_ringtone_slow_container:
                speedSeekBar.setProgress(0);
                break;

            case R.id.text_to_ringtone_normal_container:
                speedSeekBar.setProgress(50);
                break;

            case R.id.text_to_ringtone_fast_container:
                speedSeekBar.setProgress(100);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log(TAG, "audio_lib onDestroy");
        stopIpcPlayer();
        releaseTpPlayer();
    }

    /**
     * A fresh download counts as the current conversion. It is previewed when started from
     * "listen", and saved otherwise.
     */
    private void handleDownloadSuccess(String savedPath) {
        needReconvert = false;
        Logger.log(TAG, "handleDownloadSuccess:" + savedPath);
        localAudioPath = savedPath;
        if (listenPending) {
            playLocalFile(savedPath);
        } else {
            playConvertedVoice();
        }
    }

    private void playLocalFile(String savedPath) {
        releaseTpPlayer();

        tpMediaPlayer = new TPMediaPlayer(new TPMediaPlayer.OnVideoChangeListener() {
            @Override
            public void onVideoViewAdd(TPVideoView videoView, TPMediaPlayer player) {

            }

            @Override
            public void onVideoViewRemove() {

            }

            @Override
            public void onVideoProgressUpdate(int progress) {

            }

            @Override
            public void onVideoUTCTimeUpdate(long utcTimeStamp) {

            }

            @Override
            public void onVideoFinished() {

            }
        }, getActivity(), savedPath, 4);
        tpMediaPlayer.play();
    }

    /**
     * The view fields are rebuilt from the arguments, so choices made before the state loss are
     * not kept.
     */
    @Override
    protected void onRestoreState(Bundle savedState) {
        super.onRestoreState(savedState);
        initData();
        initView(rootView);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);

        Logger.log(TAG, event.param0 + "-" + event.param1);

        int id = event.id;
        // Request ids are matched against the last id of each kind. An event left over from a
        // replaced request is ignored.
        if (id == convertRequestId) {
            if (event.param0 != 0) {
                dismissLoading();
                toListenTv.setText(R.string.setting_text_to_ringtone_listen);
                showToast(appContext.getErrorMessage(event.param1));
            } else {
                // On success the event buffer holds the new cloud voice file id as bytes.
                cloudVoiceFileId = new String(event.buffer);
                fetchCloudVoice();
            }

        } else if (id == downloadRequestId) {
            // Only download states 5 and 6 are handled, and any other state leaves the loading
            // indicator shown.
            switch (event.param0) {
                case 5:
                    dismissLoading();
                    toListenTv.setText(R.string.setting_text_to_ringtone_listen);
                    handleDownloadSuccess(new String(event.buffer));
                    break;

                case 6:
                    dismissLoading();
                    toListenTv.setText(R.string.setting_text_to_ringtone_listen);
                    showToast(appContext.getErrorMessage(event.param1));
                    break;
            }
        } else if (id == modifyStateRequestId) {
            dismissLoading();

            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
            } else {
                Intent data = new Intent();
                data.putExtra("setting_audio_lib_audio_id", cloudVoiceBean.getFileID());
                data.putExtra("setting_audio_lib_audio_name", inputText);
                modifyActivity.setResult(1, data);
                modifyActivity.finish();
            }
        } else if (id == uploadModifyRequestId) {
            dismissLoading();

            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
            } else {
                Intent data = new Intent();
                data.putExtra("setting_audio_lib_audio_id", greeterFileId);
                data.putExtra("setting_audio_lib_audio_name", truncateToBytes(inputText));
                modifyActivity.setResult(1, data);
                modifyActivity.finish();
            }
        }
    }

    // Cuts the text before the character whose bytes reach MESSAGE_MAX_LEN
    private String truncateToBytes(String text) {
        int MESSAGE_MAX_LEN = 32;
        // getBytes uses the platform default charset, so the byte count depends on that charset.
        if (text.getBytes().length < MESSAGE_MAX_LEN) {
            return text;
        }
        int i = 0, byteCount = 0;
        while (i < text.length()) {
            // Chars are counted one by one, so a surrogate pair is measured as two separate
            // halves.
            byteCount += text.substring(i, i + 1).getBytes().length;
            if (byteCount >= MESSAGE_MAX_LEN) {
                break;
            }
            i++;
        }

        return text.substring(0, i);
    }

    private void initData() {
        Bundle arguments = getArguments();
        // The defaults are 1 (cloud save) and 4 (audio library) when the caller leaves these
        // extras out.
        saveArea = arguments.getInt("extra_save_area", 1);
        uploadFor = arguments.getInt("extra_upload_for", 4);

        initVoiceOptions();
        voiceTypeIndex = 0;
        moodIndex = 0;
        lastVoiceTypeIndex = -1;
        lastMoodIndex = -1;
        lastSpeed = -1;
    }

    private void initView(View rootView) {
        initTitleBar();

        rootView.findViewById(R.id.text_to_ringtone_voice_type_layout).setOnClickListener(this);
        rootView.findViewById(R.id.text_to_ringtone_mood_layout).setOnClickListener(this);
        rootView.findViewById(R.id.text_to_ringtone_slow_container).setOnClickListener(this);
        rootView.findViewById(R.id.text_to_ringtone_normal_container).setOnClickListener(this);
        rootView.findViewById(R.id.text_to_ringtone_fast_container).setOnClickListener(this);

        inputEditText = (EditText) rootView.findViewById(R.id.text_to_ringtone_text_et);
        InputFilter[] filters = inputEditText.getFilters();
        InputFilter[] newFilters = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, newFilters, 0, filters.length);
        newFilters[filters.length] = createInputFilter();
        inputEditText.setFilters(newFilters);

        inputNumText = (TextView) rootView.findViewById(R.id.text_to_ringtone_input_num);
        inputNumText.setText(getString(R.string.setting_text_to_ringtone_input_num, 0));
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                inputNumText.setText(getString(R.string.setting_text_to_ringtone_input_num,
                        text.length()));
                // Listen and Finish are enabled only while there is text. convertText also returns
                // early on empty input.
                toListenTv.setEnabled(text.length() > 0);
                finishButton.setEnabled(text.length() > 0);
                // A change counts only after a conversion has happened. Before that, the -1
                // defaults already force a conversion.
                if (!TextUtils.isEmpty(inputText)
                        && !inputText.equals(text)) {
                    needReconvert = true;
                }
            }
        });

        voiceTypeSelectedTv = (TextView) rootView.findViewById(R.id.text_to_ringtone_voice_type_selected_tv);
        moodSelectedTv = (TextView) rootView.findViewById(R.id.text_to_ringtone_mood_selected_tv);
        voiceTypeSelectedTv.setText(voiceTypes.get(voiceTypeIndex));
        moodSelectedTv.setText(moodsByType.get(voiceTypeIndex).get(moodIndex));


        speedSelectedTv = (TextView) rootView.findViewById(R.id.text_to_ringtone_speed_selected_tv);
        speedSeekBar = (SeekBar) rootView.findViewById(R.id.text_to_ringtone_seek_bar);
        speedSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                speed = progress;
                if (speed < 30) {
                    speedSelectedTv.setText(R.string.setting_text_to_ringtone_speed_slow);
                } else if (speed < 70) {
                    speedSelectedTv.setText(R.string.setting_text_to_ringtone_speed_normal);
                } else {
                    speedSelectedTv.setText(R.string.setting_text_to_ringtone_speed_fast);
                }

                if (speed != lastSpeed) {
                    needReconvert = true;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // This setProgress call fires the listener once, so speed and its label start at 50
        // ("normal").
        speedSeekBar.setProgress(50);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            speedSeekBar.setSplitTrack(false);
        }

        toListenTv = (TextView) rootView.findViewById(R.id.text_to_ringtone_to_listen);
        toListenTv.setOnClickListener(this);
        toListenTv.setTextColor(getResources().getColorStateList(R.color.selector_common_titlebar_text_color));
        toListenTv.setEnabled(false);
    }


    /**
     * 判断当前字符是否是有效字符
     */
    private boolean isValidChar(char ch) {
        // Rejects control chars other than tab, LF and CR, and also lone surrogates
        // (0xD800–0xDFFF) and 0xFFFE/0xFFFF. The 0x10000 range check can never match a Java char.
        return ((ch == 0x00) || (ch == 0x09) || (ch == 0x0a) || (ch == 0x0d) ||
                // 此处判断是否在标准的Unicode字符范围内
                ((ch >= 0x20) && (ch <= 0xd7ff))
                // 此处判断是否在标准的Unicode字符范围内
                || ((ch >= 0xe000) && (ch <= 0xfffd))
                // 此处判断是否在标准的Unicode字符范围内
                || ((ch >= 0x10000) && (ch <= 0x10ffff)));
    }
}
