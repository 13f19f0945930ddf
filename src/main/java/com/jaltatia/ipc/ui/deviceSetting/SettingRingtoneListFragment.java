package com.jaltatia.ipc.ui.deviceSetting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.device.DeviceUtils;
import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.ipc.app.StoragePaths;
import com.jaltatia.ipc.bean.GreeterBean;
import com.jaltatia.ipc.bean.GreeterFile;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.core.IPCMediaPlayer;
import com.jaltatia.ipc.ui.common.ItemPopupWindow;
import com.jaltatia.ipc.ui.share.TPDividerItemDecoration;
import com.jaltatia.ipc.util.PermissionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 门铃的设置-放 入门提示音/出门提示音的 (被动消息)铃声列表
 */
public class SettingRingtoneListFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener,
        IPCMediaPlayer.OnUploadStatusChangeListener, PermissionUtils.PermissionListener, View.OnTouchListener {
    public static final String TAG = SettingRingtoneListFragment.class.getSimpleName();

    private int ringtoneType;                   //1：进门提示音，2：出门提示音
    private IPCMediaPlayer mediaPlayer;
    private ArrayList<GreeterFile> ringtoneFiles = new ArrayList<>();
    private int selectedRingtoneId;             //当前选中的ring id
    private RelativeLayout customResultLayout;  //自定义提示音添加布局
    private RelativeLayout noneLayout;
    private ImageView noneSelectedIv;
    private RecyclerView customRecyclerView;
    private RecyclerView systemRecyclerView;

    private GreeterUserDefFileListAdapter customAdapter;
    private RingtoneListAdapter systemAdapter;

    ItemPopupWindow popupMenu;

    float touchX, touchY;
    //request ids
    private int setAudioRequestId;
    private int deleteRequestId;
    private int alarmListRequestId;
    //点击 选择/编辑 操作后，选中的ringtone id，上传成功，且获取长表成功后，将其取代selectedRingtoneId的值
    private int pendingRingtoneId;
    private int pendingFileId;
    private String ringtoneUri;
    /**
     * 根据ringtoneType，从GreeterBean中获取到自定义提示音的list
     */
    private List<GreeterFile> getCustomRingtoneFiles() {
        List<GreeterFile> greeterFileList = new ArrayList<>();
        GreeterBean greeterBean = appContext.devGetGreeterConfig(device.getDeviceID(), listType);
        List<GreeterFile> files = greeterBean.getGreeterFiles(ringtoneType == 1);
        for (GreeterFile greeterFile : files) {
            if (greeterFile.getType() == 2) { //自定义提示音
                greeterFileList.add(greeterFile);
            }
        }
        return greeterFileList;
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
        initData();
        initView(rootView);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        // A set request commits pendingRingtoneId only on success; on failure pending is rolled
        // back to the committed id, so the two ids agree again either way before the lists redraw.
        if (event.id == setAudioRequestId) {
            dismissLoading();
            if (event.param0 != 0) {
                showToast(appContext.getErrorMessage(event.param1));
                pendingRingtoneId = selectedRingtoneId;
            } else {
                selectedRingtoneId = pendingRingtoneId;
                updateCustomAddVisibility(rootView);
            }
            refreshList();
            return;
        } else if (deleteRequestId == event.id) {
            dismissLoading();
            if (event.param0 == 0) {
                customAdapter.setItems(getCustomRingtoneFiles());
                // The deleted file was the active ringtone, so selection falls back to a type 3
                // system entry. If several type 3 entries exist, the last one wins, and the
                // adapter is notified once per match.
                if (selectedRingtoneId == pendingRingtoneId) {
                    for (GreeterFile greeterFile : ringtoneFiles) {
                        if (greeterFile.getType() == 3) {
                            selectedRingtoneId = greeterFile.getIntID();
                            pendingRingtoneId = selectedRingtoneId;
                            systemAdapter.notifyDataSetChanged();
                        }
                    }
                }
                pendingFileId = -1;
                updateCustomAddVisibility(rootView);
            } else {
                // On a failed delete the pending id goes back to pendingFileId, not
                // selectedRingtoneId, matching the rollback in deleteCustomRingtone.
                pendingRingtoneId = pendingFileId;
                showToast(appContext.getErrorMessage(event.param1));
            }
            return;
        } else if (event.id == alarmListRequestId) {
            if (event.param0 == 0) {
                customAdapter.setItems(getCustomRingtoneFiles());
                updateCustomAddVisibility(rootView);
                setGreeterAudio(pendingRingtoneId, 3);
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
            return;
        }
    }

    private void initData() {
        Bundle bundle = getArguments();
        ringtoneType = bundle.getInt("setting_greeter_ringtone_type", 1);
        GreeterBean greeterBean = appContext.devGetGreeterConfig(device.getDeviceID(), listType);
        selectedRingtoneId = ringtoneType == 1 ? Integer.valueOf(greeterBean.getEnterID())
                : Integer.valueOf(greeterBean.getLeaveID());
        pendingRingtoneId = selectedRingtoneId;
        pendingFileId = -1;
        // A selected id in 8192..12287 starts out as the file being edited, so a later record
        // dialog reuses that id instead of creating a new file.
        if (selectedRingtoneId >= 8192 && selectedRingtoneId <= 12287) {
            pendingFileId = pendingRingtoneId;
        }
        // Type 2 entries are user-defined and go to the custom list; every other type goes to
        // ringtoneFiles for the system list. If several type 2 files exist, pendingFileId ends as
        // the last one's id.
        List<GreeterFile> files = greeterBean.getGreeterFiles(ringtoneType == 1);
        for (GreeterFile greeterFile : files) {
            if (greeterFile.getType() == 2) {
                pendingFileId = greeterFile.getIntID();
            } else {
                ringtoneFiles.add(greeterFile);
            }
        }
    }

    private void initView(View rootView) {
        initTitleBar();
        noneLayout = rootView.findViewById(R.id.setting_ringtone_none_layout);
        noneSelectedIv = rootView.findViewById(R.id.setting_ringtone_none_selected_iv);
        // Id 0 means no ringtone, shown by the tick on the none row.
        noneSelectedIv.setVisibility(selectedRingtoneId == 0 ? View.VISIBLE : View.GONE);
        customResultLayout = rootView.findViewById(R.id.setting_ringtone_custom_result_layout);
        customResultLayout.setOnClickListener(this);
        //自定义提示音相关
        initCustomList(rootView);

        //系统提示音相关
        systemRecyclerView = rootView.findViewById(R.id.setting_ringtones_system_recyclerview);
        systemRecyclerView.setNestedScrollingEnabled(false);
        systemRecyclerView.setHasFixedSize(true);
        systemRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        systemAdapter = new RingtoneListAdapter();
        systemRecyclerView.setAdapter(systemAdapter);


        // Existing decorations are removed first so a state restore that runs initView again does
        // not stack dividers.
        if (systemRecyclerView.getItemDecorationCount() > 0) {
            systemRecyclerView.removeItemDecorationAt(0);
        }
        TPDividerItemDecoration itemDecoration = new TPDividerItemDecoration(getActivity(),
                1,
                getResources().getDrawable(R.drawable.shape_divider));
        itemDecoration.setShowLastDivider(false);
        systemRecyclerView.addItemDecoration(itemDecoration);
        ViewUtils.setViewsVisibility(systemAdapter != null && systemAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE,
                new View[]{systemRecyclerView, rootView.findViewById(R.id.setting_system_ringtone_title_layout)});

        ViewUtils.setOnClickListener(this, new View[]{noneLayout});
    }

    private void initCustomList(View rootView) {
        List<GreeterFile> customList = getCustomRingtoneFiles();
        customRecyclerView = rootView.findViewById(R.id.setting_greeter_custom_ringtone_rv);
        customRecyclerView.setNestedScrollingEnabled(false);
        customRecyclerView.setHasFixedSize(true);
        customAdapter = new GreeterUserDefFileListAdapter(getActivity(), R.layout.listitem_user_def_audio);
        customRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (customRecyclerView.getItemDecorationCount() > 0) {
            customRecyclerView.removeItemDecorationAt(0);
        }
        TPDividerItemDecoration itemDecoration = new TPDividerItemDecoration(getActivity(),
                1,
                getResources().getDrawable(R.drawable.shape_divider));
        customRecyclerView.addItemDecoration(itemDecoration);
        customRecyclerView.setAdapter(customAdapter);
        customAdapter.setItems(customList);
        ViewUtils.setViewsVisibility(customAdapter != null && customAdapter.getItemCount() > 0
                ? View.VISIBLE : View.GONE, new View[]{customRecyclerView});
        updateCustomAddVisibility(rootView);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchX = event.getRawX();
            touchY = event.getRawY();
        }
        return false;
    }

    /**
     * “添加自定义提示音”的布局中，更新外层layout的显示状态
     */
    private void updateCustomAddVisibility(View rootView) {
        List<GreeterFile> customList = getCustomRingtoneFiles();
        int maxNum = appContext.devGetAlarmAudioTypeCapabilityBean(device.getDeviceID(), listType)
                .getUserDefAudioAlarmMaxNum();
        // The add entry stays visible only while the device still has room under its user-defined
        // audio limit; at or above maxNum it is hidden.
        if (customList != null && customList.size() < maxNum) {
            ViewUtils.setViewsVisibility(View.VISIBLE,
                    new View[]{rootView.findViewById(R.id.setting_ringtone_custom_result_layout),
                            customRecyclerView});
        } else {
            ViewUtils.setViewsVisibility(View.GONE,
                    new View[]{rootView.findViewById(R.id.setting_ringtone_custom_result_layout)});
        }
    }

    private void refreshList() {
        noneSelectedIv.setVisibility(selectedRingtoneId == 0 ? View.VISIBLE : View.GONE);
        customAdapter.setItems(getCustomRingtoneFiles());
        systemAdapter.notifyDataSetChanged();
    }

    private void initTitleBar() {
        String text = "";
        if (ringtoneType == 1) {
            text = getString(R.string.setting_ringtone_enter);
        } else if (ringtoneType == 2) {
            text = getString(R.string.setting_ringtone_leave);
        }
        titleBar.setCenterText(text, getResources().getColor(R.color.black_80));
        titleBar.setLeftBackListener(this);
    }

    /**
     * 打开音频库
     */
    private void openRingtoneUpload() {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_save_area", 0);
        bundle.putInt("extra_upload_for", 0);
        DeviceSettingModifyActivity.startModifyFromFragment(modifyActivity, this, device.getDeviceID(),
                channelId, listType, 43, bundle);
    }

    /**
     * 选择“无提示音”
     */
    private void selectNoneRingtone() {
        // Id 0 with audio type 0 selects no ringtone.
        pendingRingtoneId = 0;
        setGreeterAudio(pendingRingtoneId, 0);
    }

    private void showRecordDialog() {
        String defaultName = getString(R.string.setting_ringtone_custom);
        GreeterFile file = findFileById(pendingFileId);
        if (file != null) {
            defaultName = file.getName();
        }
        final SettingCustomRingtoneRecordDialog dialog = SettingCustomRingtoneRecordDialog.createInstance(
                device.getDeviceID(), listType,
                1, pendingFileId, SettingCustomRingtoneRecordDialog.TARGET_GREETER, defaultName);
        dialog.setResultListener(new SettingCustomRingtoneRecordDialog.RingtoneResultListener() {
            @Override
            public void onRingtoneReady(SettingCustomRingtoneRecordDialog dialog, String fileId, String name) {
                dialog.dismiss();
                // The new file's id is parsed as an int. A non-numeric value throws
                // NumberFormatException.
                pendingRingtoneId = Integer.valueOf(fileId);
                requestAlarmAudioList();
            }
        });
        dialog.show(getParentFragmentManager(), TAG);
    }

    private void requestAlarmAudioList() {
        alarmListRequestId = appContext.devReqGetUserDefAudioAlarmList(device.getDeviceID(), listType, true);
        // Request ids above zero are live requests; zero or a negative value is an error code and
        // is passed straight to getErrorMessage.
        if (alarmListRequestId <= 0) {
            showToast(appContext.getErrorMessage(alarmListRequestId));
        }
    }

    private GreeterFile findFileById(int id) {
        List<GreeterFile> files = getCustomRingtoneFiles();
        for (GreeterFile file : files) {
            if (file.getIntID() == id) {
                return file;
            }
        }
        return null;
    }

    /**
     * 删除自定义ringtone
     */
    final void deleteCustomRingtone(final int ringtoneId) {
        // The id is stored before the request so the delete reply can tell whether the active
        // ringtone was removed.
        pendingRingtoneId = ringtoneId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The local temp recording is removed on a background thread so the file I/O does
                // not block the UI while the device delete request is sent.
                File file = new File(SettingCustomRingtoneRecordDialog.TEMP_RECORD_PATH); //删除录制的音频
                if (file.exists()) {
                    file.delete();
                }
            }
        }).start();

        deleteRequestId = appContext.devReqDeleteGreeterFile(pendingRingtoneId,
                device.getDeviceID(), listType);
        if (deleteRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(deleteRequestId));
            pendingRingtoneId = pendingFileId;
        }
    }

    /**
     * 播放提示音
     */
    private void playRingtone() {
        if (mediaPlayer == null) {
            mediaPlayer = new IPCMediaPlayer(getActivity(), device.getDeviceID(), listType, appContext);
            mediaPlayer.setOnUploadStatusChangeListener(this);
        }
        if (mediaPlayer != null) {
            // Any playback in progress is stopped with operation 51 before play type and arguments
            // for operation 50 are set.
            mediaPlayer.doOperation(-1, 51);
            mediaPlayer.setPlayType(16);
            // The buffer holds three 4-byte ints plus the uri and one extra byte. For example, a
            // 40-character uri gives 40 + 12 + 1 = 53 bytes.
            TPByteArrayJNI playArgs = new TPByteArrayJNI(ringtoneUri.length() + 12 + 1);
            playArgs.putInt(pendingRingtoneId);
            playArgs.putInt(ringtoneType);
            playArgs.putInt(0);
            playArgs.putString(ringtoneUri);
            mediaPlayer.doOperation(-1, 50, -1, -1, -1L, playArgs);
        }
        showLoading("");
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            // Stop and release run off the UI thread. mediaPlayer is cleared from that thread, so
            // playRingtone may see the old instance until it finishes.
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

    /**
     * 取音频的uri地址
     */
    private String buildRingtoneUri(int id) {
        // A ringtone with id 5 resolves to audios/ringtone_file_id_5.alaw under fastDir. The asset
        // of the same name is copied there only on first use.
        File file = new File(StoragePaths.fastDir
                + File.separator
                + "audios"
                + File.separator
                + "ringtone_file_id_".concat(String.valueOf(id))
                .concat(".alaw"));
        if (!file.exists()) {
            DeviceUtils.copyAsset(getActivity(),
                    "ringtone_file_id_".concat(String.valueOf(id)).concat(".alaw"),
                    "ringtone_file_id_".concat(String.valueOf(id)).concat(".alaw"),
                    "audios",
                    StoragePaths.fastDir);
        }
        return Uri.fromFile(file).toString();
    }

    final void checkRecordPermission(int fileId) {
        // pendingFileId is -1 for a new recording or an existing file id when editing. The record
        // dialog reads it after permission is granted.
        pendingFileId = fileId;
        if (PermissionUtils.hasPermissions(this, "android.permission.RECORD_AUDIO")) {
            showRecordDialog();
        } else if (!isRequestPermissionTipsKnown(getActivity(),
                "permission_tips_known_alarm_microphone")) {
            showRequestPermissionTipsDialog(getString(R.string.permission_request_tips_content_microphone));
        } else {
            PermissionUtils.requestPermissions(this, this, "android.permission.RECORD_AUDIO");
        }
    }

    @Override
    protected void onRequestPermissionTipsReaded() {
        requestPermissionTipsReaded("permission_tips_known_alarm_microphone",
                "android.permission.RECORD_AUDIO");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 43 && resultCode == 1) {
            if (data != null) {
                // The audio library returns its id as a string extra; it becomes pending and is
                // applied only after the audio list is refetched.
                int id = Integer.valueOf(data.getStringExtra("setting_audio_lib_audio_id"));
                pendingRingtoneId = id;
                requestAlarmAudioList();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                modifyActivity.finish();
                break;
            case R.id.setting_ringtone_none_layout:
                selectNoneRingtone();
                break;
            case R.id.setting_ringtone_custom_result_layout:
            case R.id.setting_custom_ringtone_add_iv:
                onAddCustomRingtone();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    @Override
    public void onPermissionDenied(List<String> permissionsDenied, boolean neverAsk) {
        showSettingPermissionDialog(getString(R.string.permission_go_setting_content_microphone));
    }

    @Override
    public void onPermissionGranted(List<String> permissionsGranted) {
        // Permission is checked again because the callback may report a grant that does not
        // include the microphone.
        if (PermissionUtils.hasPermissions(this, "android.permission.RECORD_AUDIO")) {
            showRecordDialog();
        }
    }

    private void onAddCustomRingtone() {
        // Only channel 0 offers the choice between recording and the audio library; other channels
        // go straight to recording with a new file (-1).
        if (listType == 0) {
            SettingCustomRingtoneTypeDialog dialog = SettingCustomRingtoneTypeDialog.newInstance();
            dialog.setListener(new SettingCustomRingtoneTypeDialog.RingtoneTypeListener() {
                @Override
                public void onSpeechRingtoneSelected(DialogFragment dialog, int option) {
                    dialog.dismiss();
                    checkRecordPermission(-1);
                }

                @Override
                public void onTextRingtoneSelected(DialogFragment dialog, int option) {
                    dialog.dismiss();
                    openRingtoneUpload();
                }
            });
            dialog.show(getParentFragmentManager(), dialog.getClass().getSimpleName());
        } else {
            checkRecordPermission(-1);
        }
    }

    @Override
    public void onDisplaySaverPicIDCallBack(int picID) {

    }

    @Override
    public void onGreeterFileIDCallBack(int greeterFileID) {

    }

    @Override
    public void onUploadStatusChange(boolean status, int error) {
        if (status) { //上传成功
            // A finished upload is applied with audio type 2. Loading is still shown and is
            // dismissed by the set request's reply.
            setGreeterAudio(pendingRingtoneId, 2);
        } else { //上传失败
            dismissLoading();
            // Known upload error codes map to specific messages; any other code gets the generic
            // failure text.
            if (error == 10) {
                showToast(getString(R.string.setting_upload_greeter_file_storage_error));
            } else if (error == 34) {
                showToast(getString(R.string.setting_upload_greeter_file_full_id_error));
            } else if (error == 53) {
                showToast(getString(R.string.setting_upload_greeter_file_space_error));
            } else if (error == 54) {
                showToast(getString(R.string.setting_upload_greeter_no_storage_card));
            } else {
                showToast(getString(R.string.setting_upload_greeter_file_failed));
            }
        }
    }


    /**
     * 设置greeter 音频
     *
     * @param id        音频id
     * @param audioType 音频类型
     */
    private void setGreeterAudio(int id, int audioType) {
        // Only the field for the current direction carries the id; the other is sent empty so that
        // setting is left as it is.
        setAudioRequestId = appContext.devReqSetGreeterAudio(audioType,
                ringtoneType == 1 ? String.valueOf(id) : "",
                ringtoneType == 2 ? String.valueOf(id) : "",
                device.getDeviceID(), listType);
        // The request was never sent, so pending is rolled back and the lists are redrawn to the
        // committed selection.
        if (setAudioRequestId <= 0) {
            pendingRingtoneId = selectedRingtoneId;
            refreshList();
            showToast(appContext.getErrorMessage(setAudioRequestId));
        } else {
            showLoading("");
        }
    }

    @Override
    @LayoutRes
    protected int getLayoutId() {
        return R.layout.fragment_setting_ringtone_list;
    }

    private class RingtoneListAdapter extends RecyclerView.Adapter<RingtoneVH> {

        public RingtoneListAdapter() {

        }

        @Override
        public RingtoneVH onCreateViewHolder(ViewGroup viewGroup, int i) {
            View root = LayoutInflater.from(getActivity()).inflate(
                    R.layout.listitem_setting_greeter_ringtone, viewGroup, false);
            return new RingtoneVH(root);
        }

        @Override
        public void onBindViewHolder(RingtoneVH viewHolder, int i) {
            final GreeterFile greeterFile = ringtoneFiles.get(i);
            viewHolder.nameView.setText(ringtoneFiles.get(i).getName());
            viewHolder.selectedView.setVisibility(ringtoneFiles.get(i).getIntID() == selectedRingtoneId ? View.VISIBLE : View.GONE);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pendingRingtoneId = greeterFile.getIntID();
                    // Type 3 system entries are applied at once with audio type 1. Other entries
                    // are played from a local asset first, and are applied after the upload
                    // succeeds.
                    if (greeterFile.getType() == 3) {
                        setGreeterAudio(pendingRingtoneId, 1);
                    } else {
                        ringtoneUri = buildRingtoneUri(pendingRingtoneId);
                        playRingtone();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return ringtoneFiles.size();
        }
    }

    public class RingtoneVH extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView selectedView;

        private RingtoneVH(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.item_display_data_tv);
            selectedView = (ImageView) itemView.findViewById(R.id.item_selected_iv);
        }
    }


    public class GreeterUserDefFileListAdapter extends BaseRecyclerAdapter<GreeterFile> {

        public GreeterUserDefFileListAdapter(Context context, int resId) {
            super(context, resId);
        }

        @Override
        public void bindItem(BaseRecyclerViewHolder holder, final int position) {
            final GreeterFile file = items.get(position);
            ImageView markIv = (ImageView) holder.findViewCached(R.id.item_custom_edit_iv);
            TextView nameTv = (TextView) holder.findViewCached(R.id.item_custom_edit_audio_name_tv);
            ImageView tickIv = (ImageView) holder.findViewCached(R.id.item_custom_audio_selected_iv);
            ViewUtils.setText(nameTv, file.getName().isEmpty() ? getString(R.string.setting_ringtone_custom) : file.getName());
            ViewUtils.setViewsVisibility(selectedRingtoneId == file.getIntID() ? View.VISIBLE : View.GONE, new View[]{tickIv});
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pendingRingtoneId = file.getIntID();
                    // The file type is mapped to an audio type for the set request: 2 becomes 3, 1
                    // becomes 2, and anything else stays 1.
                    int type = 1;
                    if (file.getType() == 2) {
                        type = 3;
                    } else if (file.getType() == 1) {
                        type = 2;
                    }
                    setGreeterAudio(file.getIntID(), type);
                }
            });
            // The touch listener stores the raw press position so the long-press menu opens where
            // the finger went down.
            holder.itemView.setOnTouchListener(SettingRingtoneListFragment.this);
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    View menuView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_message_delete_or_mark_device_menu, null);
                    TextView deleteTv = menuView.findViewById(R.id.message_dialog_delete_item);
                    TextView markTv = menuView.findViewById(R.id.message_dialog_mark_item);
                    deleteTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupMenu.dismiss();
                            deleteCustomRingtone(file.getIntID());
                        }
                    });
                    markTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupMenu.dismiss();
                            checkRecordPermission(file.getIntID());
                        }
                    });

                    markTv.setText(getString(R.string.setting_passenger_flow_statistics_edit));
                    popupMenu = new ItemPopupWindow(getActivity(),
                            menuView, view, (int) touchX, (int) touchY);

                    return true;
                }
            });
            markIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkRecordPermission(file.getIntID());
                }
            });
        }
    }
}
