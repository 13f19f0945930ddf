package com.jaltatia.ipc.ui.deviceSetting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.AlarmAudioTypeCapabilityBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.LinkageCapabilityBean;
import com.jaltatia.ipc.bean.UserDefineAudioBean;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.core.IPCMediaPlayer;
import com.jaltatia.ipc.ui.common.ItemPopupWindow;
import com.jaltatia.ipc.ui.share.TPDividerItemDecoration;
import com.jaltatia.ipc.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 专属铃声
 */
public class SettingPersonalizedAudioListFragment extends BaseModifyDeviceSettingInfoFragment
        implements View.OnClickListener, View.OnTouchListener, SettingItemView.OnSettingItemClickListener, IPCMediaPlayer.OnUploadStatusChangeListener, PermissionUtils.PermissionListener
{
    /**
     * Used as the fragment-manager tag for the record and play-times dialogs.
     */
    public static final String TAG = SettingPersonalizedAudioListFragment.class.getSimpleName();
    private RecyclerView systemAudioRecyclerView;
    private RecyclerView userAudioRecyclerView;
    private SystemPersonalizedAudioListAdapter systemAudioAdapter;
    private UserDefAudioListAdapter userDefAudioAdapter;
    private RelativeLayout customAudioAddLayout;
    /**
     * Holds either a system audio type from the supported list or the ID of a user-defined audio.
     * It is reset to 0 when the value matches neither.
     */
    private int audioType; //当前专属铃声类型
    private int playTimes; //播放次数
    private int maxUserAudioNum; //最大上传数量
    private int detectionType; //检测类型
    private int setAudioRequestId; //设置铃声请求ID
    private int playTimesRequestId; //设置播放次数请求ID
    private int userAudioListRequestId; //获取用户自定义铃声列表请求ID
    private int deleteRequestId; //删除用户自定义铃声请求ID
    private int newUserAudioId; //最新用户自定义铃声ID
    private int deletingAudioId; //删除中自定义铃声ID
    private ItemPopupWindow audioPopupWindow;
    private float touchRawX, touchRawY;
    private SettingItemView playTimesItem;
    /**
     * This is the audio to re-record once microphone permission arrives. -1 means a new recording.
     * It is kept in a field because the permission result comes back in a separate callback.
     */
    private int pendingRecordAudioId;

    @Override
    protected void onRestoreState(Bundle state) {
        // initData must run before initView, because initView shows playTimes and builds the lists
        // from the device and channel that initData sets.
        super.onRestoreState(state);
        initData();
        initView(rootView);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        // Events are routed by comparing against the stored request IDs. Only a positive ID is
        // treated as a sent request; zero or negative IDs are shown as errors when the request is
        // made.
        int reqId = event.id;
        if (reqId == setAudioRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                // Values at or above 0x2003 are treated as user-defined audio IDs. Lower values
                // are treated as system types.
                if (audioType >= 0x2003) {
                    userDefAudioAdapter.setItems(getUserAudioList());
                } else if (systemAudioAdapter != null) {
                    systemAudioAdapter.notifyItemRangeChanged(getSystemAudioTypes().indexOf(audioType), 1);
                }
                // Re-reads audioType and playTimes from the cached linkage capability. The second
                // branch below therefore acts on the value the device now reports, not on the one
                // that was requested.
                loadLinkageCapability();
                if (audioType >= 0x2003) {
                    // Asks the device to play the newly selected user audio once as a test.
                    testUserAudio();
                    userDefAudioAdapter.setItems(getUserAudioList());
                } else if (systemAudioAdapter != null) {
                    systemAudioAdapter.notifyItemRangeChanged(getSystemAudioTypes().indexOf(audioType), 1);
                }
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (reqId == playTimesRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                loadLinkageCapability();
                playTimesItem.setRightTextOnly(String.valueOf(playTimes).concat(getString(R.string.common_times)));
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (reqId == deleteRequestId) {
            dismissLoading();
            if (event.param0 == 0) {
                // If the deleted audio was the one in use, selection falls back to 0. This keeps
                // the check mark off an item that no longer exists.
                if (deletingAudioId == audioType) {
                    audioType = 0;
                }
                userDefAudioAdapter.setItems(getUserAudioList());
                // The system list is reset so its check mark is redrawn after audioType may have
                // changed to 0.
                if (systemAudioAdapter != null) {
                    systemAudioAdapter.setItems(getSystemAudioTypes());
                }
                updateAddLayoutVisibility();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        } else if (reqId == userAudioListRequestId) {
            if (event.param0 == 0) {
                userDefAudioAdapter.setItems(getUserAudioList());
                updateAddLayoutVisibility();
                requestSetUserAudio(newUserAudioId);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    private void initTitleBar() {
        titleBar.setDividerBackground(0);
        titleBar.setLeftBackIcon(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                modifyActivity.finish();
            }
        });
        titleBar.setCenterText(getString(R.string.setting_ipc_warning_voice_type));
    }

    private void showAddAudioTypeDialog() {
        // Only channel 0 offers a choice between recording and the audio library. Other channels
        // go straight to recording.
        if (listType == 0) {
            SettingCustomRingtoneTypeDialog dialog = SettingCustomRingtoneTypeDialog.newInstance();
            dialog.setListener(new SettingCustomRingtoneTypeDialog.RingtoneTypeListener() {
                @Override
                public void onSpeechRingtoneSelected(DialogFragment dialog, int type) {
                    dialog.dismiss();
                    // -1 asks the record dialog for a new audio rather than replacing an existing
                    // one.
                    startRecordAudio(-1);
                }

                @Override
                public void onTextRingtoneSelected(DialogFragment dialog, int type) {
                    dialog.dismiss();
                    openAudioLibrary();
                }
            });
            dialog.show(getParentFragmentManager(), dialog.getClass().getSimpleName());
        } else {
            startRecordAudio(-1);
        }
    }

    private void openAudioLibrary() {
        Bundle bundle = new Bundle();
        // These extras tell the library screen where to save and what the upload is for. The
        // result comes back in onActivityResult under REQUEST_CODE_AUDIO_LIB.
        bundle.putInt("extra_save_area", 0);
        bundle.putInt("extra_upload_for", 1);
        DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, this, device.getDeviceID(), channelId, listType, REQUEST_CODE_AUDIO_LIB, bundle);
    }

    private void initData() {
        // When the argument is missing, -1 falls to the default case in loadLinkageCapability.
        // playTimes and audioType then keep their previous values before the validity check.
        detectionType = getArguments().getInt("setting_detection_type", -1);
        modifyActivity = (DeviceSettingModifyActivity) getActivity();
        device = modifyActivity.getDeviceBean();
        listType = modifyActivity.getListType();
        // Upload limit for user audios. It decides whether the add row is shown.
        maxUserAudioNum = appContext.devGetAlarmAudioTypeCapabilityBean(device.getDeviceID(), listType).getUserDefAudioAlarmMaxNum();
        loadLinkageCapability();
        // No re-record is pending until startRecordAudio sets this.
        pendingRecordAudioId = -1;
    }

    private void initView(View root) {
        initTitleBar();

        playTimesItem = root.findViewById(R.id.personalized_audio_play_times_item);
        playTimesItem.setRightValue(String.valueOf(playTimes).concat(getString(R.string.common_times))).setOnItemClickListener(this).setVisibility(View.VISIBLE);
        customAudioAddLayout = root.findViewById(R.id.setting_custom_audio_add_layout);
        customAudioAddLayout.setOnClickListener(this);
        initSystemAudioList(root);
        initUserAudioList(root);
    }

    private void initUserAudioList(View root) {
        List<UserDefineAudioBean> list = getUserAudioList();
        AlarmAudioTypeCapabilityBean pAlarmAudioTypeCapabilityBean = appContext.devGetAlarmAudioTypeCapabilityBean(device.getDeviceID(), listType);
        maxUserAudioNum = pAlarmAudioTypeCapabilityBean.getUserDefAudioAlarmMaxNum();
        // The whole custom-audio section is hidden when the device reports no support for
        // user-defined alarm audio.
        ViewUtils.setVisibility(pAlarmAudioTypeCapabilityBean.IsSupportUserDefAudioAlarm() ? View.VISIBLE : View.GONE,
                root.findViewById(R.id.setting_custom_audio_layout));
        userAudioRecyclerView = root.findViewById(R.id.setting_custom_audio_rv);
        userAudioRecyclerView.setNestedScrollingEnabled(false);
        userAudioRecyclerView.setHasFixedSize(true);
        userDefAudioAdapter = new UserDefAudioListAdapter(getActivity(), R.layout.listitem_user_def_audio);
        userAudioRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        userAudioRecyclerView.addItemDecoration(new TPDividerItemDecoration(getActivity(), RecyclerView.VERTICAL));
        userAudioRecyclerView.setAdapter(userDefAudioAdapter);
        userDefAudioAdapter.setItems(list);
        updateAddLayoutVisibility();
    }

    private void initSystemAudioList(View root) {
        List<Integer> list = getSystemAudioTypes();
        systemAudioRecyclerView = root.findViewById(R.id.setting_system_audio_rv);
        systemAudioRecyclerView.setNestedScrollingEnabled(false);
        systemAudioRecyclerView.setHasFixedSize(true);
        // With no supported system types, the title, the list and the play-times row are all
        // hidden, and systemAudioAdapter is never created.
        if (!list.isEmpty()) {
            ViewUtils.setVisibility(View.VISIBLE, root.findViewById(R.id.setting_system_audio_list_title_tv), systemAudioRecyclerView, playTimesItem);
            systemAudioAdapter = new SystemPersonalizedAudioListAdapter(getActivity(), R.layout.listitem_setting_greeter_ringtone);
            systemAudioRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            systemAudioRecyclerView.addItemDecoration(new TPDividerItemDecoration(getActivity(), RecyclerView.VERTICAL));
            systemAudioRecyclerView.setAdapter(systemAudioAdapter);
            systemAudioAdapter.setItems(list);
        } else {
            ViewUtils.setVisibility(View.GONE, root.findViewById(R.id.setting_system_audio_list_title_tv), systemAudioRecyclerView, playTimesItem);
        }
    }

    private void updateAddLayoutVisibility() {
        List<UserDefineAudioBean> list = getUserAudioList();
        // The add row is hidden once the count reaches the limit, for example 3 audios with a
        // limit of 3. A null list leaves it visible.
        if (null != list && list.size() >= maxUserAudioNum) {
            ViewUtils.setVisibility(View.GONE, rootView.findViewById(R.id.setting_custom_audio_add_layout));
        } else {
            ViewUtils.setVisibility(View.VISIBLE, rootView.findViewById(R.id.setting_custom_audio_add_layout));
        }
    }

    private void loadLinkageCapability() {
        LinkageCapabilityBean pLinkageCapabilityBean = appContext.devGetLinkageCapabilityBean(device.getDeviceID(), listType);
        // Maps detectionType 0 to 19 onto the matching detection's sound-alarm settings. Any other
        // value changes nothing here.
        switch (detectionType) {
            case 0:
                playTimes = pLinkageCapabilityBean.getMdSoundAlarmTimes();
                audioType = pLinkageCapabilityBean.getMdSoundAlarmType();
                break;
            case 1:
                playTimes = pLinkageCapabilityBean.getOdSoundAlarmTimes();
                audioType = pLinkageCapabilityBean.getOdSoundAlarmType();
                break;
            case 2:
                playTimes = pLinkageCapabilityBean.getIdSoundAlarmTimes();
                audioType = pLinkageCapabilityBean.getIdSoundAlarmType();
                break;
            case 3:
                playTimes = pLinkageCapabilityBean.getPpdSoundAlarmTimes();
                audioType = pLinkageCapabilityBean.getPpdSoundAlarmType();
                break;
            case 4:
                playTimes = pLinkageCapabilityBean.getLcdSoundAlarmTimes();
                audioType = pLinkageCapabilityBean.getLcdSoundAlarmType();
                break;
            case 5:
                playTimes = pLinkageCapabilityBean.getErSoundAlarmTimes();
                audioType = pLinkageCapabilityBean.getErSoundAlarmType();
                break;
            case 6:
                playTimes = pLinkageCapabilityBean.getLrSoundAlarmTimes();
                audioType = pLinkageCapabilityBean.getLrSoundAlarmType();
                break;
            case 7:
                playTimes = pLinkageCapabilityBean.getWdSoundAlarmTimes();
                audioType = pLinkageCapabilityBean.getWdSoundAlarmType();
                break;
            case 8:
                playTimes = pLinkageCapabilityBean.getPgSoundAlarmTimes();
                audioType = pLinkageCapabilityBean.getPgSoundAlarmType();
                break;
            case 9:
                playTimes = pLinkageCapabilityBean.getFmSoundAlarmTimes();
                audioType = pLinkageCapabilityBean.getFmSoundAlarmType();
                break;
            case 10:
                playTimes = pLinkageCapabilityBean.getPdSoundAlarmTimes();
                audioType = pLinkageCapabilityBean.getPdSoundAlarmType();
                break;
            case 11:
                playTimes = pLinkageCapabilityBean.getTlSoundAlarmTimes();
                audioType = pLinkageCapabilityBean.getTlSoundAlarmType();
                break;
            case 12:
                playTimes = pLinkageCapabilityBean.getTtSoundAlarmTimes();
                audioType = pLinkageCapabilityBean.getTtSoundAlarmType();
                break;
            case 13:
                playTimes = pLinkageCapabilityBean.getTltSoundAlarmTimes();
                audioType = pLinkageCapabilityBean.getTltSoundAlarmType();
                break;
            case 14:
                playTimes = pLinkageCapabilityBean.getWfdSoundAlarmTimes();
                audioType = pLinkageCapabilityBean.getWfdSoundAlarmType();
                break;
            case 15:
                playTimes = pLinkageCapabilityBean.getScSoundAlarmTimes();
                audioType = pLinkageCapabilityBean.getScSoundAlarmType();
                break;
            case 16:
                playTimes = pLinkageCapabilityBean.getAeSoundAlarmTimes();
                audioType = pLinkageCapabilityBean.getAeSoundAlarmType();
                break;
            case 17:
                playTimes = pLinkageCapabilityBean.getFdSoundAlarmTimes();
                audioType = pLinkageCapabilityBean.getFdSoundAlarmType();
                break;
            case 18:
                playTimes = pLinkageCapabilityBean.getCdSoundAlarmTimes();
                audioType = pLinkageCapabilityBean.getCdSoundAlarmType();
                break;
            case 19:
                playTimes = pLinkageCapabilityBean.getCryDetSoundAlarmTimes();
                audioType = pLinkageCapabilityBean.getCryDetSoundAlarmType();
                break;
            default:
                break;
        }
        //处理audioType不属于系统及用户设置时
        if (!isSystemAudioType(audioType) && !isUserAudioId(audioType)) {
            audioType = 0;
        }
    }

    private UserDefineAudioBean findUserAudioById(int audioId) {
        List<UserDefineAudioBean> list = getUserAudioList();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAudioID() == audioId) {
                return list.get(i);
            }
        }
        return null;
    }

    private boolean isSystemAudioType(int audioType) {
        for (int i = 0; i < getSystemAudioTypes().size(); i++) {
            if (getSystemAudioTypes().get(i) == audioType) {
                return true;
            }
        }
        return false;
    }

    private boolean isUserAudioId(int audioId) {
        for (int i = 0; i < getUserAudioList().size(); i++) {
            if (getUserAudioList().get(i).getAudioID() == audioId) {
                return true;
            }
        }
        return false;
    }

    private void startRecordAudio(int audioId) {
        // Stored before any permission prompt, so the callback after the grant opens the right
        // recording.
        pendingRecordAudioId = audioId;
        // There are three paths. If permission is already held, recording starts. If the
        // explanation has not been acknowledged yet, the tips dialog is shown first and
        // onRequestPermissionTipsReaded then requests the permission. Otherwise the permission is
        // requested directly.
        if (PermissionUtils.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            showRecordDialog(audioId);
        } else if (!isRequestPermissionTipsKnown(getActivity(), "permission_tips_known_alarm_microphone")) {
            showRequestPermissionTipsDialog(getString(R.string.permission_request_tips_content_microphone));
        } else {
            PermissionUtils.requestPermissions(this, this, Manifest.permission.RECORD_AUDIO);
        }
    }

    private void requestSetAudioType(int audioType) {
        // true marks this as an audio-type change. playTimes is sent unchanged alongside it.
        setAudioRequestId = appContext.devReqSetSmartEventAlarmAudioTypeOrPlayTimes(
                device.getDeviceID(), detectionType, true, audioType, playTimes, listType, channelId);
        if (setAudioRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(setAudioRequestId));
        }
    }

    private void requestSetUserAudio(int audioId) {
        // Same request as requestSetAudioType, but passed a user audio ID. Its reply is handled by
        // the same setAudioRequestId branch.
        setAudioRequestId = appContext.devReqSetSmartEventAlarmAudioTypeOrPlayTimes(
                device.getDeviceID(), detectionType, true, audioId, playTimes, listType, channelId);
        if (setAudioRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(setAudioRequestId));
        }
    }

    private void showRecordDialog(int audioId) {
        UserDefineAudioBean bean = findUserAudioById(audioId);
        SettingCustomRingtoneRecordDialog dialog = SettingCustomRingtoneRecordDialog.createInstance(
                device.getDeviceID(), listType,
                1, audioId,
                1, bean != null ? bean.getAudioName() : getString(R.string.setting_ringtone_custom));
        dialog.setResultListener(new SettingCustomRingtoneRecordDialog.RingtoneResultListener() {
            @Override
            public void onRingtoneReady(SettingCustomRingtoneRecordDialog dialog, String fileId, String audioName) {
                // The dialog returns the new audio ID as a string. A non-numeric value would throw
                // NumberFormatException from Integer.valueOf. The list is reloaded so the ID can
                // be selected once it is known.
                newUserAudioId = Integer.valueOf(fileId);
                requestUserAudioList();
                dialog.dismiss();
            }
        });
        dialog.show(getParentFragmentManager(), TAG);
    }

    private void requestDeleteUserAudio(int audioId) {
        deletingAudioId = audioId;
        // The delete call takes an array; exactly one ID is deleted here.
        int[] ids = new int[1];
        ids[0] = audioId;
        deleteRequestId = appContext.devReqDeleteUserDefAudios(device.getDeviceID(), ids, listType);
        if (deleteRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(deleteRequestId));
        }
    }

    private void testUserAudio() {
        // true requests playback of the given audio on the device. No reply is tracked.
        appContext.devReqTestUserDefAudioAlarm(device.getDeviceID(), audioType, true, listType);
    }

    private void requestUserAudioList() {
        userAudioListRequestId = appContext.devReqGetUserDefAudioAlarmList(device.getDeviceID(), listType, false);
        if (userAudioListRequestId <= 0) {
            showToast(appContext.getErrorMessage(userAudioListRequestId));
        }
    }

    private void showPlayTimesDialog() {
        final List<String> list = new ArrayList<>();
        // Options run from 1 to 5 times, each shown with the times suffix.
        for (int i = 1; i <= 5; i++) {
            list.add(String.valueOf(i).concat(getString(R.string.common_times)));
        }
        SettingGreeterMuteTriggersDialog dialog = SettingGreeterMuteTriggersDialog.newInstance(
                getString(R.string.setting_personalized_audio_play_times),
                new ArrayList<>(list),
                list.indexOf(String.valueOf(playTimes)));
        dialog.setTriggerSelectListener(new SettingGreeterMuteTriggersDialog.TriggerSelectListener() {
            @Override
            public void onTriggerSelected(SettingGreeterMuteTriggersDialog dialog, String trigger) {
                // The picked index maps back to a count. For example, the third entry has index 2
                // and sends 3.
                requestSetPlayTimes(list.indexOf(trigger) + 1);
                dialog.dismiss();
            }
        });
        dialog.show(getParentFragmentManager(), TAG);
    }

    private void requestSetPlayTimes(int playTimes) {
        playTimesRequestId = appContext.devReqSetSmartEventAlarmAudioTypeOrPlayTimes(
                device.getDeviceID(), detectionType, false, audioType, playTimes, listType, channelId);
        if (playTimesRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(playTimesRequestId));
        }
    }

    public class SystemPersonalizedAudioListAdapter extends BaseRecyclerAdapter<Integer> {
        public SystemPersonalizedAudioListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindItem(BaseRecyclerViewHolder holder, int position) {
            // Shadows the outer field. The outer value is reached through
            // SettingPersonalizedAudioListFragment.this below.
            int audioType = items.get(position);
            final TextView itemTV = (TextView) holder.findViewCached(R.id.item_display_data_tv);
            ImageView selectedIV = (ImageView) holder.findViewCached(R.id.item_selected_iv);

            ViewUtils.setVisibility(audioType == SettingPersonalizedAudioListFragment.this.audioType ?
                    View.VISIBLE : View.GONE, selectedIV);

            // Types 0 to 11 have fixed labels. Other types get no text set here.
            switch (audioType) {
                case 0:
                    ViewUtils.setText(itemTV, getString(R.string.setting_personalized_audio_alarm));
                    break;
                case 1:
                    ViewUtils.setText(itemTV, getString(R.string.setting_personalized_audio_notice));
                    break;
                case 2:
                    ViewUtils.setText(itemTV, getString(R.string.setting_personalized_audio_alert_area));
                    break;
                case 3:
                    ViewUtils.setText(itemTV, getString(R.string.setting_personalized_audio_dangerous_area));
                    break;
                case 4:
                    ViewUtils.setText(itemTV, getString(R.string.setting_personalized_audio_no_parking));
                    break;
                case 5:
                    ViewUtils.setText(itemTV, getString(R.string.setting_personalized_audio_monitoring_area));
                    break;
                case 6:
                    ViewUtils.setText(itemTV, getString(R.string.setting_personalized_audio_welcome));
                    break;
                case 7:
                    ViewUtils.setText(itemTV, getString(R.string.setting_personalized_audio_no_touching));
                    break;
                case 8:
                    ViewUtils.setText(itemTV, getString(R.string.setting_personalized_audio_no_admittance));
                    break;
                case 9:
                    ViewUtils.setText(itemTV, getString(R.string.setting_personalized_audio_deep_water));
                    break;
                case 10:
                    ViewUtils.setText(itemTV, getString(R.string.setting_personalized_audio_no_climbing));
                    break;
                case 11:
                    ViewUtils.setText(itemTV, getString(R.string.setting_personalized_audio_rubbish_classify));
                    break;
                default:
                    break;
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestSetAudioType(audioType);
                }
            });
        }

    }

    public class UserDefAudioListAdapter extends BaseRecyclerAdapter<UserDefineAudioBean> {
        public UserDefAudioListAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void bindItem(BaseRecyclerViewHolder holder, final int position) {
            final UserDefineAudioBean bean = items.get(position);
            ImageView editIV = (ImageView) holder.findViewCached(R.id.item_custom_edit_iv);
            TextView audioNameTV = (TextView) holder.findViewCached(R.id.item_custom_edit_audio_name_tv);
            ImageView selectIV = (ImageView) holder.findViewCached(R.id.item_custom_audio_selected_iv);
            // Audios with an empty name are shown with the generic custom-ringtone label.
            ViewUtils.setText(audioNameTV, bean.getAudioName().isEmpty() ? getString(R.string.setting_ringtone_custom) : bean.getAudioName());
            ViewUtils.setVisibility(audioType == bean.getAudioID() ? View.VISIBLE : View.GONE, selectIV);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestSetUserAudio(bean.getAudioID());
                }
            });

            // Records where the finger went down, so the long-press menu can open at that point.
            holder.itemView.setOnTouchListener(SettingPersonalizedAudioListFragment.this);
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true consumes the long press, so a plain click does not also fire.
                    showAudioPopupMenu(view, bean.getAudioID(), position);
                    return true;
                }
            });
            editIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startRecordAudio(bean.getAudioID());
                }
            });
        }
    }

    private void showAudioPopupMenu(View v, final int audioId, final int position) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.dialog_message_delete_or_mark_device_menu, null);
        TextView deleteItem = layout.findViewById(R.id.message_dialog_delete_item);
        TextView markItem = layout.findViewById(R.id.message_dialog_mark_item);
        deleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                audioPopupWindow.dismiss();
                requestDeleteUserAudio(audioId);
            }
        });
        markItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                audioPopupWindow.dismiss();
                startRecordAudio(audioId);
            }
        });
        markItem.setText(getString(R.string.setting_passenger_flow_statistics_edit));
        // The popup is positioned at the last ACTION_DOWN screen coordinates captured in onTouch.
        audioPopupWindow = new ItemPopupWindow(getActivity(), layout, v, (int) touchRawX, (int) touchRawY);
    }

    private List<Integer> getSystemAudioTypes() {
        return appContext.devGetAlarmAudioTypeCapabilityBean(device.getDeviceID(), listType).getSupportedAudioTypeList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_custom_audio_add_layout:
                showAddAudioTypeDialog();
                break;
            default:
                break;
        }
    }

    private List<UserDefineAudioBean> getUserAudioList() {
        return appContext.devGetUserDefAudioAlarmList(device.getDeviceID(), listType);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the down position is kept; later moves do not shift the popup anchor.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchRawX = event.getRawX();
            touchRawY = event.getRawY();
        }
        // Returning false leaves the event unconsumed, so click and long-click listeners still
        // fire.
        return false;
    }

    @Override
    public void onUploadStatusChange(boolean isOver, int status) {

    }

    @Override
    public void onGreeterFileIDCallBack(int fileId) {

    }

    @Override
    public void onDisplaySaverPicIDCallBack(int fileId) {
        //no-op
    }

    /**
     * Request code for the audio-library screen started by openAudioLibrary.
     */
    private final static int REQUEST_CODE_AUDIO_LIB = 43;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_AUDIO_LIB: {
                // Only result code 1 with data carries a new audio ID. It arrives as a string
                // extra and is parsed like the record dialog's file ID.
                if (resultCode == 1 && null != data) {
                    newUserAudioId = Integer.valueOf(data.getStringExtra("setting_audio_lib_audio_id"));
                    requestUserAudioList();
                }
            }
            break;
            default:
                break;
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    //<editor-fold desc="Permission and Record">

    /**
     * 权限请求成功回调
     */
    @Override
    public void onPermissionGranted(List<String> grantedPermissions) {
        // Permission is re-checked because this callback can report grants without including
        // RECORD_AUDIO.
        if (PermissionUtils.hasPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            showRecordDialog(pendingRecordAudioId);
        }
    }

    /**
     * 权限请求失败回调
     */
    @Override
    public void onPermissionDenied(List<String> deniedPermissions, boolean alwaysDenied) {
        // Any denial sends the user to system settings. Recording cannot proceed without the
        // microphone.
        showSettingPermissionDialog(getString(R.string.permission_go_setting_content_microphone));
    }

    @Override
    protected void onRequestPermissionTipsReaded() {
        // Saves that the explanation was read under the same key checked in startRecordAudio, then
        // requests the permission.
        requestPermissionTipsReaded("permission_tips_known_alarm_microphone", Manifest.permission.RECORD_AUDIO);
    }

    //</editor-fold>

    @Override
    public void onSwitchClick(SettingItemView itemView) {

    }

    @Override
    public void onItemClick(SettingItemView itemView) {
        switch (itemView.getId()) {
            case R.id.personalized_audio_play_times_item:
                showPlayTimesDialog();
                break;
        }
    }

    @LayoutRes
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personalized_audio_list;
    }
}
