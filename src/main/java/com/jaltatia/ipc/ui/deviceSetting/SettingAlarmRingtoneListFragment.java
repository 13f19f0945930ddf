package com.jaltatia.ipc.ui.deviceSetting;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;
import app.device.Logger;

import com.fast.ipc.R;
import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.ipc.app.StoragePaths;
import com.jaltatia.ipc.bean.AudioLibAudioFileBean;
import com.jaltatia.ipc.bean.AudioRingtoneAdjustBean;
import com.jaltatia.ipc.bean.CloudVoiceEntryBean;
import com.jaltatia.ipc.bean.GreeterBean;
import com.jaltatia.ipc.bean.GreeterFile;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.core.IPCMediaPlayer;
import com.jaltatia.ipc.ui.common.ItemPopupWindow;
import com.jaltatia.ipc.util.PermissionUtils;
import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.media.jni.TPMediaPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SettingAlarmRingtoneListFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener, PermissionUtils.PermissionListener, IPCMediaPlayer.OnUploadStatusChangeListener {

    private static final String TAG = SettingAlarmRingtoneListFragment.class.getSimpleName();

    private static final String ARG_SETTING_AUDIO_LIB_AUDIO_ID = "setting_audio_lib_audio_id";
    private static final String ARG_SETTING_AUDIO_LIB_AUDIO_NAME = "setting_audio_lib_audio_name";
    private static final String ARGS_FROM = "extra_from";
    private static final String ARG_DIR = "extra_dir";

    private static final String PERMISSION_TIPS_KNOWN_ALARM_MICROPHONE = "permission_tips_known_alarm_microphone"; // 麦克风允许权限提示框提示已知

    private static final int REQUEST_ADD_CUSTOM_RINGTONE = 43;

    private static final int FROM_JUST_LOAD = 0;
    private static final int FROM_MODIFY = 1;

    private TPMediaPlayer ringtonePlayer;

    private ArrayList<AudioRingtoneAdjustBean> enterRingtoneList, leaveRingtoneList;

    private int cloudPage0RequestId, cloudPage1RequestId, libLeaveRequestId, libEnterRequestId, userDefListRequestId, modifyRequestId;

    private String newRingtoneName, currentAudioId, lastAudioId, selectedAudioId;

    private int setGreeterRequestId, testRequestId, deleteRequestId, downloadRequestId, deleteIndex, editIndex;

    private int greeterRequestId;

    private ArrayList<String> cloudFileIds;

    private int direction, fromType, selectedPosition, ringtoneType, leaveRingtoneCount, enterRingtoneCount;

    private boolean isMultiChannelDevice;

    private ItemPopupWindow actionPopup;
    private RecyclerView ringtoneRecyclerView;

    private SettingAlarmRingtoneListAdapter adapter;

    private IPCMediaPlayer uploadPlayer;

    private void uploadRingtone(String filePath) {
        if (uploadPlayer == null) {
            uploadPlayer = new IPCMediaPlayer(getActivity(), device.getDeviceID(), listType, appContext);
            uploadPlayer.setOnUploadStatusChangeListener(this);
        }
        // uploadPlayer was just assigned if it was null, so this check always passes.
        if (null != uploadPlayer) {
            // The upload player is prepared with operation 51 before the upload operation 50 is
            // issued with the packed arguments; the order of the two doOperation calls is kept as
            // is.
            uploadPlayer.doOperation(-1, 51);
            uploadPlayer.setPlayType(16);
            // Buffer size is the path length plus 12 bytes for the three ints written below plus
            // one terminating byte; for a 40-char path that is 53. Paths with multi-byte
            // characters would need more room than this counts.
            TPByteArrayJNI byteArrayJNI = new TPByteArrayJNI(filePath.length() + 12 + 1);
            // currentAudioId must parse as an integer here; a non-numeric id throws
            // NumberFormatException before any upload starts.
            byteArrayJNI.putInt(Integer.valueOf(currentAudioId));
            byteArrayJNI.putInt(direction);  //1是 欢迎 2是离开
            byteArrayJNI.putInt(4);
            byteArrayJNI.putString(filePath);// alaw文件的本地路径
            uploadPlayer.doOperation(-1, 50, -1, -1, -1L, byteArrayJNI);
        }
        showLoading("");
    }
    @Override
    protected void onRequestPermissionTipsReaded() {
        requestPermissionTipsReaded(PERMISSION_TIPS_KNOWN_ALARM_MICROPHONE, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Placeholder row: type 0 with empty id and name; isPlaceholderList relies on the empty id to
     * recognise it.
     */
    private AudioRingtoneAdjustBean getEmptyRingtone() {
        return new AudioRingtoneAdjustBean(0, "", "");
    }

    /**
     * Returns "0" when nothing is selected, the same value used for "none" elsewhere.
     */
    private String getSelectedAudioId() {
        if (adapter.getSelectedAudio() != null) {
            return adapter.getSelectedAudio().getAudioID();
        } else {
            return "0";
        }
    }

    /**
     * Without microphone permission the tips dialog is shown first until the user has acknowledged
     * it; only then is the system request made. With permission, recording starts directly.
     */
    private void requestMicrophonePermission() {
        if (!PermissionUtils.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            if (!isRequestPermissionTipsKnown(getActivity(), PERMISSION_TIPS_KNOWN_ALARM_MICROPHONE)) {
                showRequestPermissionTipsDialog(getString(R.string.permission_request_tips_content_microphone));
            } else {
                PermissionUtils.requestPermissions(this, this, Manifest.permission.RECORD_AUDIO);
            }
        } else {
            showRecordDialog();
        }
    }

    private void openSaveAreaSetting(int direction) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_save_area", direction);
        DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, this, device.getDeviceID(), channelId,
                listType, REQUEST_ADD_CUSTOM_RINGTONE, bundle);
    }

    private void loadLeaveFiles() {
        GreeterBean greeterBean = appContext.devGetGreeterConfig(device.getDeviceID(), listType);
        // Only type 2 greeter files go into the second section, and each one raises
        // leaveRingtoneCount so the add dialog sees the count.
        List<GreeterFile> ringtones = greeterBean.getGreeterFiles(direction == 1);
        for (GreeterFile ringtone : ringtones) {
            if (ringtone.getType() == 2) {
                leaveRingtoneCount++;
                leaveRingtoneList.add(AudioRingtoneAdjustBean.getAdjustBean(ringtone));
            }

        }
    }

    private void loadEnterFiles() {
        GreeterBean greeterBean = appContext.devGetGreeterConfig(device.getDeviceID(), listType);
        // The current selection comes from the greeter config for the page's direction, overriding
        // the id from the arguments.
        selectedAudioId = direction == 1 ? greeterBean.getEnterID() : greeterBean.getLeaveID();
        List<GreeterFile> ringtones = greeterBean.getGreeterFiles(direction == 1);
        for (GreeterFile ringtone : ringtones) {
            if (ringtone.getType() == 3) {
                enterRingtoneList.add(AudioRingtoneAdjustBean.getAdjustBean(ringtone));
            }

        }
        // An empty first section gets one placeholder with an empty audio id so the adapter always
        // has a row to show there.
        if (enterRingtoneList.isEmpty()) {
            enterRingtoneList.add(getEmptyRingtone());
        }
    }

    private void setupTitleBar() {
        String text = getString(R.string.setting_alarm_ringtone_voice);
        if (fromType == FROM_JUST_LOAD) {
            if (direction == 1) {
                text = getString(R.string.setting_ringtone_enter);
            } else if (direction == 2) {
                text = getString(R.string.setting_ringtone_leave);
            }
        }
        titleBar.setCenterText(text, getResources().getColor(R.color.black_80));
        titleBar.setLeftBackListener(this);
    }

    private void exitPage() {
        if (fromType == FROM_MODIFY) {
            Intent intent = new Intent();
            AudioRingtoneAdjustBean audioRingtoneAdjustBean = adapter.getSelectedAudio();
            String audioAlarmClockID = "0";
            String audioName = "";
            if (null != audioRingtoneAdjustBean) {
                audioAlarmClockID = audioRingtoneAdjustBean.getAlarmClockAudioID();
                audioName = audioRingtoneAdjustBean.getAudioName();
            }
            intent.putExtra(ARG_SETTING_AUDIO_LIB_AUDIO_ID, audioAlarmClockID);
            intent.putExtra(ARG_SETTING_AUDIO_LIB_AUDIO_NAME, audioName);
            modifyActivity.setResult(1, intent);
            modifyActivity.finish();
        } else {
            modifyActivity.finish();
        }
    }

    private void showRecordDialog() {
        // editIndex is -1 when adding, so the dialog title falls back to the default custom name;
        // otherwise the edited item's name is used.
        String title = editIndex != -1 ? leaveRingtoneList.get(editIndex).getAudioName() : getString(R.string.setting_ringtone_custom);
        // Ringtone type 1 is passed as 2 to the record dialog, anything else as 1.
        SettingCustomRingtoneRecordDialog.createInstance(device.getDeviceID(), listType, ringtoneType == 1 ?
                2 : 1, -1, SettingCustomRingtoneRecordDialog.TARGET_AUDIO,
                editIndex == -1 ? getString(R.string.setting_ringtone_custom) : title).setResultListener(new SettingCustomRingtoneRecordDialog.RingtoneResultListener() {
            @Override
            public void onRingtoneReady(SettingCustomRingtoneRecordDialog settingCustomRingtoneRecordDialog, String audioId, String audioName) {
                settingCustomRingtoneRecordDialog.dismiss();
                addCustomRingtone(audioId, audioName);
            }
        }).show(getParentFragmentManager(), TAG);
    }

    /**
     * Resets editIndex so a following record dialog treats the result as a new ringtone rather
     * than an edit.
     */
    private void showRingtoneTypeDialog() {
        editIndex = -1;
        if (!isMultiChannelDevice) {
            SettingCustomRingtoneTypeDialog dialog = SettingCustomRingtoneTypeDialog.createWithCounts(enterRingtoneCount, leaveRingtoneCount);
            dialog.setListener(new SettingCustomRingtoneTypeDialog.RingtoneTypeListener() {

                @Override
                public void onSpeechRingtoneSelected(DialogFragment dialogFragment, int typeSpeech) {
                    dialogFragment.dismiss();
                    ringtoneType = typeSpeech;
                    requestMicrophonePermission();
                }

                @Override
                public void onTextRingtoneSelected(DialogFragment dialogFragment, int typeSpeech) {
                    dialogFragment.dismiss();
                    ringtoneType = typeSpeech;
                    openSaveAreaSetting(typeSpeech);
                }
            });
            dialog.show(getParentFragmentManager(), dialog.getClass().getSimpleName());
        } else {
            // Multi-channel devices skip the type chooser and always record speech with type 0.
            ringtoneType = 0;
            requestMicrophonePermission();
        }
    }

    /*
        请求用户自定义音频列表
     */
    private void requestUserDefList() {
        userDefListRequestId = appContext.devReqGetUserDefAudioAlarmList(device.getDeviceID(), listType, true);
        if (userDefListRequestId <= 0) {
            showToast(appContext.getErrorMessage(userDefListRequestId));
        }
    }

    private void showErrorIfFailed(int requestId) {
        if (requestId <= 0) {
            showToast(appContext.getErrorMessage(requestId));
        }
    }

    private void initData() {
        selectedAudioId = getArguments().getString(ARG_SETTING_AUDIO_LIB_AUDIO_ID, "0");
        fromType = getArguments().getInt(ARGS_FROM, FROM_MODIFY);
        // Direction defaults to 3, which matches neither enter (1) nor leave (2), so
        // setGreeterAudio would send empty ids for both.
        direction = getArguments().getInt(ARG_DIR, 3);
        enterRingtoneList = new ArrayList<>();
        leaveRingtoneList = new ArrayList<>();
        cloudFileIds = new ArrayList<>();
        // A non-zero channel index is treated as a multi-channel device; those skip the cloud
        // voice lists and the type chooser dialog.
        isMultiChannelDevice = listType != 0;
        if (!isMultiChannelDevice) {
            cloudPage0RequestId = appContext.devCloudReqGetCloudVoiceListByPage(0);
            cloudPage1RequestId = appContext.devCloudReqGetCloudVoiceListByPage(1);
        }
        if (fromType == FROM_JUST_LOAD) {
            loadEnterFiles();
            loadLeaveFiles();
        } else {
            // In modify mode the incoming id is an alarm-clock id and is turned into an audio id;
            // empty and "0" pass through unchanged so "none" stays selected.
            selectedAudioId = TextUtils.isEmpty(selectedAudioId) || selectedAudioId.equals("0") ? selectedAudioId : AudioRingtoneAdjustBean.getAudioIDFromAudioAlarmClockID(selectedAudioId);
            // Both lists were just created empty, so this always adds the placeholder entry that
            // the later result handlers clear via isPlaceholderList.
            if (enterRingtoneList.isEmpty()) {
                enterRingtoneList.add(getEmptyRingtone());
            }
            libEnterRequestId = appContext.devReqGetAudioLibList(device.getDeviceID(), device.getChannelID(), listType, 3);
            libLeaveRequestId = appContext.devReqGetAudioLibList(device.getDeviceID(), device.getChannelID(), listType, 2);
        }
        // Loading is shown if any of the four list requests was issued; each handler zeroes its id
        // and dismissLoadingIfDone hides it only after all four are settled.
        if (cloudPage0RequestId > 0 || cloudPage1RequestId > 0 || libEnterRequestId > 0 || libLeaveRequestId > 0) {
            showLoading("");
        }
        if (!isMultiChannelDevice) {
            showErrorIfFailed(cloudPage0RequestId);
            showErrorIfFailed(cloudPage1RequestId);
        }
        if (fromType == FROM_MODIFY) {
            showErrorIfFailed(libEnterRequestId);
            showErrorIfFailed(libLeaveRequestId);
        }

    }

    private void initView(View view) {
        setupTitleBar();

        ringtoneRecyclerView = view.findViewById(R.id.setting_alarm_ringtone_list_rv);
        ringtoneRecyclerView.setLayoutManager(new LinearLayoutManager(modifyActivity));
        adapter = new SettingAlarmRingtoneListAdapter(enterRingtoneList, leaveRingtoneList,
                selectedAudioId, listType, new SettingAlarmRingtoneListAdapter.RingtoneListListener() {
            @Override
            public void onNoneSelected() {
                onRingtoneSelected(-1, -1);
            }

            @Override
            public void onAddClick() {
                showRingtoneTypeDialog();
            }

            @Override
            public void onItemClick(int section, int position) {
                onRingtoneSelected(section, position);
            }

            @Override
            public void onItemLongPress(int pos, View view, int x, int y) {
                // Long-press positions index into the second section only; delete and rename both
                // act on leaveRingtoneList at that index.
                View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_message_delete_or_mark_device_menu, ringtoneRecyclerView, false);
                TextView delete = menuView.findViewById(R.id.message_dialog_delete_item);
                TextView mark = menuView.findViewById(R.id.message_dialog_mark_item);
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionPopup.dismiss();
                        deleteIndex = pos;
                        deleteRingtone(leaveRingtoneList.get(pos));
                    }
                });
                mark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actionPopup.dismiss();
                        editIndex = pos;
                        showRenameDialog(leaveRingtoneList.get(pos));
                    }
                });
                mark.setText(getString(R.string.setting_passenger_flow_statistics_edit));
                actionPopup = new ItemPopupWindow(getActivity(), menuView, view, x, y);
            }
        });
        ringtoneRecyclerView.setAdapter(adapter);
        ringtoneRecyclerView.addItemDecoration(new SettingAlarmRingtoneListItemDecoration(enterRingtoneList, leaveRingtoneList));
    }

    private String getRingtoneFileUri(int audioId) {
        // The cached .alaw file is copied from assets on first use, then reused from the app
        // storage directory.
        File dir = new File(StoragePaths.FAST_DIR + File.separator + "audios" + File.separator + "ringtone_file_id_" + audioId + ".alaw");
        if (!dir.exists()) {
            DeviceUtils.copyAsset(getActivity(), ("ringtone_file_id_" + audioId) + ".alaw", ("ringtone_file_id_" + audioId) + ".alaw", "audios", StoragePaths.FAST_DIR);
        }
        return Uri.fromFile(dir).toString();
    }

    /**
     * section -1 or position -1 means the "none" row. In modify mode a selection only plays a test
     * on the device; in load mode it sets the greeter audio.
     */
    private void onRingtoneSelected(int section, int position) {

        if (fromType == FROM_MODIFY) {
            int offset = adapter.getSelectedPosition();
            // Refreshes the previously selected row before the new one so both redraw with the
            // right state.
            adapter.notifyItemChanged(offset); //未选中
            if (section == -1 || position == -1) {
                // Adapter position 0 is the "none" row.
                adapter.notifyItemChanged(0); //选中
                return;
            }
            offset = adapter.toAdapterPosition(section, position);
            adapter.notifyItemChanged(offset); //选中
            AudioRingtoneAdjustBean chosen = section == 0 ? enterRingtoneList.get(position) : leaveRingtoneList.get(position);
            // Cloud voices (type 4) are tested as audio type 2, everything else as 1.
            int audioType = chosen.getAudioType() == 4 ? 2 : 1;
            testRequestId = appContext.devReqTestAudioOfAudioLib(device.getDeviceID(), device.getChannelID(), listType, chosen.getAudioID(), audioType, true);
            if (testRequestId > 0) {
                showLoading("");
            } else {
                showToast(appContext.getErrorMessage(testRequestId));
            }
        }
        if (fromType == FROM_JUST_LOAD) {
            selectedPosition = adapter.toAdapterPosition(section, position);
            lastAudioId = getSelectedAudioId();
            if (section == -1 || position == -1) {
                currentAudioId = "0";
                setGreeterAudio(currentAudioId, 0);
            } else {
                AudioRingtoneAdjustBean chosen = section == 0 ? enterRingtoneList.get(position) : leaveRingtoneList.get(position);
                currentAudioId = chosen.getAudioID();
                // Type 1 ringtones are built-in files that must be uploaded first; the greeter is
                // set from onUploadStatusChange once the upload succeeds.
                if (chosen.getAudioType() == 1) {
                    uploadRingtone(getRingtoneFileUri(Integer.valueOf(currentAudioId)));
                } else {
                    int audioType;
                    // Maps the list item's type to the greeter audio type: 2→3, 3→1, 4→4, anything
                    // else 0.
                    switch (chosen.getAudioType()) {
                        case 2:
                            audioType = 3;
                            break;
                        case 3:
                            audioType = 1;
                            break;
                        case 4:
                            audioType = 4;
                            break;
                        default:
                            audioType = 0;
                            break;
                    }
                    setGreeterAudio(currentAudioId, audioType);
                }
            }
        }
    }

    private void showRenameDialog(AudioRingtoneAdjustBean ringtone) {
        CommonWithPicEditTextDialog.newInstance(getString(R.string.setting_please_input_custom_ringtone_name),
                true, false, 3, ringtone.getAudioName()).
                setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(CommonWithPicEditTextDialog dialog) {
                        dialog.dismiss();
                        newRingtoneName = dialog.getEditTextCombine().getText();
                        renameRingtone(ringtone);
                    }
                }).show(getParentFragmentManager(), TAG);
    }

    /**
     * Cloud voices are deleted through the cloud API; other items use the greeter or audio-library
     * call depending on how the page was opened. deleteIndex must already hold the item's position
     * for handleDeleteResult.
     */
    private void deleteRingtone(AudioRingtoneAdjustBean audioRingtoneAdjustBean) {
        ArrayList<String> audioIDs = new ArrayList<>(1);
        audioIDs.add(audioRingtoneAdjustBean.getAudioID());
        if (audioRingtoneAdjustBean.getAudioType() == 4) {
            deleteRequestId = appContext.devCloudReqDeleteCloudVoices(audioIDs);
        } else {
            if (fromType == FROM_JUST_LOAD) {
                // The audio id must parse as an integer for the greeter file request.
                deleteRequestId = appContext.devReqDeleteGreeterFile(Integer.valueOf(audioRingtoneAdjustBean.getAudioID()), device.getDeviceID(), listType);
            } else {
                int[] audioLibTypes = new int[1];
                audioLibTypes[0] = 1;
                deleteRequestId = appContext.devReqDeleteAudioOfAudioLib(device.getDeviceID(), device.getChannelID(), listType, audioLibTypes, audioIDs);
            }
        }

        if (deleteRequestId > 0) {
            showLoading(null);
        } else {
            showToast(appContext.getErrorMessage(deleteRequestId));
        }
    }


    /**
     * newRingtoneName must be set before this call; handleRenameResult writes it into the list at
     * editIndex.
     */
    private void renameRingtone(AudioRingtoneAdjustBean ringtone) {
        if (ringtone.getAudioType() == 4) {
            modifyRequestId = appContext.devCloudReqModifyCloudVoiceName(ringtone.getAudioID(), newRingtoneName);
        } else {
            if (fromType == FROM_JUST_LOAD) {
                modifyRequestId = appContext.devReqModifyUserDefAudioName(device.getDeviceID(), true, Integer.valueOf(ringtone.getAudioID()), newRingtoneName, listType);
            } else {
                ArrayList<String> userDefAudios = new ArrayList<>(1);
                userDefAudios.add(ringtone.getAudioID());
                ArrayList<String> newNames = new ArrayList<>(1);
                newNames.add(newRingtoneName);
                modifyRequestId = appContext.devReqModifyAudioOfAudioLib(device.getDeviceID(), device.getChannelID(), listType, userDefAudios, newNames);
            }
        }
        if (modifyRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(modifyRequestId));
        }
    }


    /**
     * Only the id for the current direction is sent; the other is passed as an empty string.
     */
    private void setGreeterAudio(final String audioId, int audioType) {

        setGreeterRequestId = appContext.devReqSetGreeterAudio(audioType, direction == 1 ? audioId : "",
                direction == 2 ? audioId : "", device.getDeviceID(), listType);
        if (setGreeterRequestId <= 0) {
            showToast(appContext.getErrorMessage(setGreeterRequestId));
        } else {
            showLoading("");
        }
    }


    /**
     * Each event is matched against the stored request ids; handlers zero their id so a later
     * request with a stale id is not treated as one of theirs.
     */
    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        if (event.id == cloudPage0RequestId) {
            handleCloudEnterList(event);
        } else if (event.id == cloudPage1RequestId) {
            handleCloudLeaveList(event);
        } else if (event.id == greeterRequestId) {
            if (0 == event.param0) {
                handleGreeterRequestDone();
            }
        } else if (event.id == downloadRequestId) {
            Logger.d(TAG, "SettingCloudVoice downloadAudioFile callback:" + event.param0);
            // Only status 5 carries the downloaded file path in the event buffer.
            if (event.param0 == 5) {
                String filePath = new String(event.buffer);
                playAudio(filePath);
            }
        } else if (event.id == libEnterRequestId) {
            handleEnterLibList(event);
        } else if (event.id == libLeaveRequestId) {
            handleLeaveLibList(event);
        } else if (event.id == testRequestId) {
            handleTestAudioOfAudioLib(event);
        } else if (event.id == deleteRequestId) {
            handleDeleteResult(event);
        } else if (event.id == modifyRequestId) {
            handleRenameResult(event);
        } else if (event.id == setGreeterRequestId) {
            onModifyGreeterResult(event);
        } else if (event.id == userDefListRequestId) {
            handleUserDefListResult(event);
        }
    }

    private void handleCloudEnterList(IPCAppEvent.AppEvent event) {
        cloudPage0RequestId = 0;
        if (event.param0 == 0) {
            ArrayList<CloudVoiceEntryBean> allEnter = appContext.devGetCloudVoiceListByPage(0);
            if (allEnter != null && !allEnter.isEmpty()) {
                // The placeholder is removed only before the first real items arrive, so cloud and
                // library results can both be appended.
                if (isPlaceholderList(enterRingtoneList)) {
                    enterRingtoneList.clear();
                }
                for (int i = 0; i < allEnter.size(); i++) {
                    cloudFileIds.add(allEnter.get(i).getFileId());
                    enterRingtoneList.add(AudioRingtoneAdjustBean.getAdjustBean(allEnter.get(i)));
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
        dismissLoadingIfDone();
    }

    private void handleCloudLeaveList(IPCAppEvent.AppEvent event) {
        cloudPage1RequestId = 0;
        if (event.param0 == 0) {
            ArrayList<CloudVoiceEntryBean> allLeave = appContext.devGetCloudVoiceListByPage(1);
            if (allLeave != null && !allLeave.isEmpty()) {
                // The page-1 cloud count is stored in enterRingtoneCount while its items go into
                // the second list; delete and add keep counting cloud voices in enterRingtoneCount
                // the same way.
                enterRingtoneCount = allLeave.size();
                if (isPlaceholderList(leaveRingtoneList)) {
                    leaveRingtoneList.clear();
                }
                for (int i = 0; i < allLeave.size(); i++) {
                    cloudFileIds.add(allLeave.get(i).getFileId());
                    leaveRingtoneList.add(AudioRingtoneAdjustBean.getAdjustBean(allLeave.get(i)));
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
        dismissLoadingIfDone();
    }

    /**
     * A list counts as a placeholder when it holds exactly one entry with an empty audio id.
     */
    private boolean isPlaceholderList(List<AudioRingtoneAdjustBean> list) {
        return list.size() == 1 && TextUtils.isEmpty(list.get(0).getAudioID());
    }

    private void dismissLoadingIfDone() {
        if (cloudPage0RequestId <= 0 && cloudPage1RequestId <= 0 &&
                libEnterRequestId <= 0 && libLeaveRequestId <= 0) {
            dismissLoading();
        }
    }

    private void handleEnterLibList(IPCAppEvent.AppEvent event) {
        libEnterRequestId = 0;
        if (event.param0 == 0) {
            ArrayList<AudioLibAudioFileBean> allEnter = appContext.devGetAudioLibList(device.getDeviceID(), device.getChannelID(), listType, 3);
            if (allEnter != null && !allEnter.isEmpty()) {
                if (isPlaceholderList(enterRingtoneList)) {
                    enterRingtoneList.clear();
                }
                for (int i = 0; i < allEnter.size(); i++) {
                    enterRingtoneList.add(AudioRingtoneAdjustBean.getAdjustBean(allEnter.get(i)));
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
        dismissLoadingIfDone();
    }

    private void handleLeaveLibList(IPCAppEvent.AppEvent event) {
        libLeaveRequestId = 0;
        if (event.param0 == 0) {
            ArrayList<AudioLibAudioFileBean> allLeave = appContext.devGetAudioLibList(device.getDeviceID(), device.getChannelID(), listType, 2);
            if (allLeave != null && !allLeave.isEmpty()) {
                leaveRingtoneCount = allLeave.size();
                if (isPlaceholderList(leaveRingtoneList)) {
                    leaveRingtoneList.clear();
                }
                for (int i = 0; i < allLeave.size(); i++) {
                    leaveRingtoneList.add(AudioRingtoneAdjustBean.getAdjustBean(allLeave.get(i)));
                }
                adapter.notifyDataSetChanged();
            }
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
        dismissLoadingIfDone();
    }

    private void handleUserDefListResult(IPCAppEvent.AppEvent event) {
        userDefListRequestId = 0;
        // Setting a custom greeter also refreshes the user list; loading is hidden only when the
        // other of the two requests has finished.
        if (setGreeterRequestId <= 0) {
            dismissLoading();
        }
        if (0 != event.param0) {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void onModifyGreeterResult(IPCAppEvent.AppEvent event) {
        setGreeterRequestId = 0;
        if (userDefListRequestId <= 0) {
            dismissLoading();
        }
        if (0 == event.param0) {
            int prePos = adapter.getSelectedPosition();
            adapter.notifyItemChanged(prePos);
            adapter.notifyItemChanged(selectedPosition); //选中
        } else {
            showToast(appContext.getErrorMessage(event.param1));
            // On failure the previous selection is restored and the whole list redrawn.
            adapter.setSelectedAudioId(lastAudioId);
            adapter.notifyDataSetChanged();
        }
    }

    private void handleRenameResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            leaveRingtoneList.get(editIndex).setAudioName(newRingtoneName);
            adapter.notifyItemChanged(adapter.toAdapterPosition(1, editIndex));
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void handleDeleteResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            AudioRingtoneAdjustBean selectedItem = adapter.getSelectedAudio();
            // If the deleted item was selected, a replacement is picked before the item is
            // removed, since indices below still refer to the old list.
            if (selectedItem != null && selectedItem.getAudioID().equals(leaveRingtoneList.get(deleteIndex).getAudioID())) {
                // 需要处理选中项被删除的情况
                if (fromType == FROM_JUST_LOAD) {
                    int noneIndex = -1;
                    for (int i = 0; i < enterRingtoneList.size(); i++) {
                        // In load mode the first type 3 item in the first section becomes the new
                        // selection and is sent to the device as greeter type 1.
                        if (enterRingtoneList.get(i).getAudioType() == 3) {
                            noneIndex = i;
                            break;
                        }
                    }
                    if (noneIndex != -1) {
                        adapter.setSelectedAudioId(enterRingtoneList.get(noneIndex).getAudioID());
                        selectedPosition = adapter.toAdapterPosition(0, noneIndex);
                        lastAudioId = "0";
                        adapter.notifyItemChanged(selectedPosition);
                        setGreeterAudio(enterRingtoneList.get(noneIndex).getAudioID(), 1);
                    }
                } else {
                    // Picks the item before the deleted one; if the first item is deleted, index 1
                    // is used when it exists, otherwise none is selected.
                    int previousIndex = deleteIndex > 0 ? (deleteIndex - 1) : (leaveRingtoneList.size() > 1 ? 1 :
                            -1); // 只剩下无选项与添加选项时，则选中无
                    String autoSelectedId = previousIndex == -1 ? "" : leaveRingtoneList.get(previousIndex).getAudioID();
                    adapter.setSelectedAudioId(autoSelectedId);
                    adapter.notifyItemChanged(previousIndex != -1 ? adapter.toAdapterPosition(1,
                            previousIndex) : 0);
                }
            }

            AudioRingtoneAdjustBean audioRingtoneAdjustBean = leaveRingtoneList.get(deleteIndex);
            if (audioRingtoneAdjustBean.getAudioType() == 4) {
                // Cloud voices are counted in enterRingtoneCount, others in leaveRingtoneCount,
                // matching how they were counted when loaded or added.
                --enterRingtoneCount;
            } else {
                --leaveRingtoneCount;
            }
            leaveRingtoneList.remove(deleteIndex);
            int pos = adapter.toAdapterPosition(1, deleteIndex);
            adapter.notifyItemRemoved(pos); // 删除当前项
            // Redraws the rows after the removed one so their positions update.
            adapter.notifyItemRangeChanged(pos, adapter.getItemCount() - pos + 1); //删除后的项
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void handleTestAudioOfAudioLib(IPCAppEvent.AppEvent event) {
        Logger.d(TAG, "handleTestAudioOfAudioLib, param0:" + event.param0 + ", lparam:" + event.lparam);
        if (event.param0 == 0) {
            dismissLoading();
        } else if ((event.param0 == -10) && (event.lparam == -67606L)) {
            dismissLoading();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
            dismissLoading();
        }
    }


    private void handleGreeterRequestDone() {
    }

    private void playAudio(String filePath) {
        releasePlayer();
        ringtonePlayer = new TPMediaPlayer(new TPMediaPlayer.OnVideoChangeListener() {
            @Override
            public void onVideoFinished() {

            }

            @Override
            public void onVideoViewAdd(TPVideoView view, TPMediaPlayer player) {

            }

            @Override
            public void onVideoViewRemove() {

            }

            @Override
            public void onVideoProgressUpdate(int time) {

            }

            @Override
            public void onVideoUTCTimeUpdate(long time) {

            }
        }, getActivity(), filePath, 4);
        ringtonePlayer.play();
    }

    /**
     * The new item always goes to the end of the second list; pos is computed before the add so it
     * points one past the current last row.
     */
    private void addCustomRingtone(String audioId, String audioName) {
        if (ringtoneType == 1) {
            enterRingtoneCount++;
        } else {
            leaveRingtoneCount++;
        }
        AudioRingtoneAdjustBean newRingtone = new AudioRingtoneAdjustBean(ringtoneType == 1 ? 4 : 2,
                audioId, audioName);
        int pos = adapter.toAdapterPosition(1,
                leaveRingtoneList.size() - 1) + 1;
        if (fromType == FROM_JUST_LOAD) {
            selectedPosition = pos;
            currentAudioId = audioId;
            // lastAudioId keeps the id that was selected before setSelectedAudioId below, so a
            // failed greeter set can restore it.
            lastAudioId = getSelectedAudioId();
            // Ringtone type 1 is sent as greeter type 4, other types as 3.
            setGreeterAudio(audioId, ringtoneType == 1 ? 4 : 3);
            requestUserDefList();
        }
        //选中新添加的项
        adapter.setSelectedAudioId(newRingtone.getAudioID());
        // Refreshes the newly selected position before the insert; the inserted row itself is
        // announced by notifyItemInserted.
        adapter.notifyItemChanged(adapter.getSelectedPosition());
        leaveRingtoneList.add(newRingtone);
        adapter.notifyItemInserted(pos); //添加到末尾
        adapter.notifyItemRangeChanged(pos, adapter.getItemCount() - pos + 1); //刷新其后的项
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_setting_alarm_ringtone_list;
    }

    /**
     * Data and views are built here, so both run each time state is restored.
     */
    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView(rootView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, "onActivityResult:" + requestCode + "-" + resultCode);
        if (requestCode == REQUEST_ADD_CUSTOM_RINGTONE && resultCode == 1 && data != null) {
            String audioId = data.getStringExtra(ARG_SETTING_AUDIO_LIB_AUDIO_ID);
            String audioName = data.getStringExtra(ARG_SETTING_AUDIO_LIB_AUDIO_NAME);
            addCustomRingtone(audioId, audioName);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.title_bar_left_back_iv) {
            exitPage();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    private void releasePlayer() {
        if (ringtonePlayer != null) {
            ringtonePlayer.stop();
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
    }

    /**
     * Always leaves the page itself and reports changes so the caller stops its own handling.
     */
    @Override
    public boolean hasChanges() {
        exitPage();
        return true;
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions, boolean hasPermanentlyDeniedPermission) {
        showSettingPermissionDialog(getString(R.string.permission_go_setting_content_microphone));
    }

    @Override
    public void onPermissionGranted(List<String> grantedPermissions) {
        // Rechecks the microphone permission since the callback may report other granted
        // permissions.
        if (PermissionUtils.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            showRecordDialog();
        }
    }

    @Override
    public void onDisplaySaverPicIDCallBack(int id) {

    }

    @Override
    public void onGreeterFileIDCallBack(int id) {

    }

    @Override
    public void onUploadStatusChange(boolean success, int errorID) {
        // Ignores the upload result once the activity is finishing, so no dialog or toast is shown
        // on a closing screen.
        if (modifyActivity.isFinishing()) {
            return;
        }
        if (success) {
            // After an upload, the greeter is set with type 2 using the id stored when the upload
            // started.
            setGreeterAudio(currentAudioId, 2);
        } else {
            dismissLoading();
            if (errorID == 10) {
                showToast(getString(R.string.setting_upload_greeter_file_storage_error));
            } else if (errorID == 34) {
                showToast(getString(R.string.setting_upload_greeter_file_full_id_error));
            } else if (errorID == 53) {
                showToast(getString(R.string.setting_upload_greeter_file_space_error));
            } else if (errorID == 54) {
                showToast(getString(R.string.setting_upload_greeter_no_storage_card));
            } else {
                showToast(getString(R.string.setting_upload_greeter_file_failed));
            }
        }
    }
}
