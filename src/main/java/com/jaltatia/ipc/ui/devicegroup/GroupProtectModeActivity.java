/*
 * Shows the cameras of one group with their settings for the chosen protect scene, and also
 * renames the group, moves a camera out or deletes the group. onCreate reads the group's active
 * mode and name, registers eventHandler and calls requestAlarmConfig, which sends one cloud read
 * per device and keeps the returned ids in pendingRequests. eventHandler matches every answer
 * against the stored ids. When pendingRequests drains, buildCameras turns the DeviceBean list into
 * GroupCameraBean rows for the current scene. Rename, move and delete each keep their own id, and
 * deleting a group that still has cameras sends a move-all request first and the delete only after
 * it succeeds.
 */
package com.jaltatia.ipc.ui.devicegroup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.bean.GroupCameraBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Protect mode of one group: the at-home (scene 1) and outdoors (scene 2) settings of every camera
 * in the group (message push, alarm, lens mask), set for one camera or for all of them at once
 * through BatchSettingPopupWindow.
 */
public class GroupProtectModeActivity extends BaseActivity implements View.OnClickListener,
        BatchSettingPopupWindow.OnBatchSettingCompleteListener {

    /**
     * Intent key written by startFromFragment and read in onCreate; both sides must use this same
     * string.
     */
    private static final String EXTRA_GROUP_ID = "extra_group_id";

    /**
     * Set once in onCreate from the intent. If the extra is absent it stays null, no group
     * matches, and groupName stays null too.
     */
    private String groupId;
    private String groupName;
    /**
     * Name typed in the rename dialog. It is held until the rename answer arrives, so only a
     * successful request changes groupName.
     */
    private String newGroupName;
    /**
     * Id of the last request of each kind, -1 until one is sent. eventHandler compares every
     * incoming event id against these four fields.
     */
    private int renameRequestId = -1;
    private int moveRequestId = -1;
    private int moveAllRequestId = -1;
    private int deleteRequestId = -1;
    private TextView groupNameView;
    /**
     * Shown scene, only ever 1 at home or 2 outdoors. It picks which per-scene values buildCameras
     * reads from each DeviceBean and which key prefix onBatchSettingComplete sends.
     */
    private int scene = 1;
    /**
     * The group's devices as loaded by requestAlarmConfig. Rows are built from them, and rows are
     * matched back to them by cloud id plus channel id.
     */
    private final List<DeviceBean> devices = new ArrayList<>();
    /**
     * Rows behind CameraAdapter. buildCameras rebuilds them wholesale from devices and never edits
     * them in place.
     */
    private final List<GroupCameraBean> cameras = new ArrayList<>();
    /**
     * Ids of outstanding alarm-config reads or updates. When the last one is answered, the loading
     * overlay closes and the rows are rebuilt.
     */
    private final List<Integer> pendingRequests = new ArrayList<>();
    private RecyclerView cameraList;
    private CameraAdapter adapter;

    /**
     * Only the group id is passed; everything else is read from the app context in onCreate.
     */
    public static void startFromFragment(Fragment fragment, String groupId) {
        Intent intent = new Intent(fragment.getActivity(), GroupProtectModeActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        fragment.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_group_protect_mode);
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        List<GroupBean> groups = appContext.devGetGroupList();
        // A null group list is walked as empty, leaving scene 1 and no group name.
        for (GroupBean group : groups != null ? groups : new ArrayList<GroupBean>()) {
            if (groupId != null && groupId.equals(group.getId())) {
                // Any mode other than 2, for example 0, opens on scene 1.
                scene = group.getActiveMode() == 2 ? 2 : 1;
                groupName = group.getName();
            }
        }
        // Registered before requestAlarmConfig sends its reads, so their answers reach
        // eventHandler. onDestroy removes it again.
        appContext.registerEventListener(eventHandler);
        // initViews must run before requestAlarmConfig, because buildCameras calls
        // notifyDataSetChanged on the adapter that initViews creates.
        initViews();
        requestAlarmConfig(true);
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(eventHandler);
        super.onDestroy();
    }

    private void initViews() {
        TitleBar titleBar = findViewById(R.id.devicegroup_protect_mode_title_bar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
        titleBar.setCenterText(getString(R.string.devicegroup_protect_mode));
        findViewById(R.id.devicegroup_home_mode_nav).setOnClickListener(this);
        findViewById(R.id.devicegroup_outgoing_mode_nav).setOnClickListener(this);
        findViewById(R.id.devicegroup_mode_batch_setting).setOnClickListener(this);
        groupNameView = findViewById(R.id.devicegroup_group_name_entry);
        groupNameView.setText(groupName);
        groupNameView.setOnClickListener(this);
        findViewById(R.id.devicegroup_delete_group_entry).setOnClickListener(this);
        cameraList = findViewById(R.id.devicegroup_camera_list);
        cameraList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CameraAdapter();
        cameraList.setAdapter(adapter);
        // Sets the scene indicators before any row exists, so the no-camera tip shows until
        // buildCameras fills the list.
        updateSceneViews();
    }

    private void updateSceneViews() {
        // Exactly one of the two indicators is visible, because scene only takes the values 1 and
        // 2.
        findViewById(R.id.devicegroup_home_mode_indicate).setVisibility(scene == 1 ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.devicegroup_outgoing_mode_indicate).setVisibility(scene == 2 ? View.VISIBLE : View.INVISIBLE);
        findViewById(R.id.devicegroup_no_camera_tip).setVisibility(cameras.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Reloads the group's cameras and asks the cloud for the alarm settings of each; the list is
     * rebuilt from the device beans when the answers are in.
     */
    public void requestAlarmConfig(boolean showLoading) {
        // Starts from a fresh copy of the group's devices. A null list leaves devices empty, and
        // the page then shows the no-camera tip.
        devices.clear();
        List<DeviceBean> groupDevices = appContext.devGetGroupDeviceList(groupId);
        if (groupDevices != null) {
            devices.addAll(groupDevices);
        }
        // Earlier ids are dropped, so answers to older reads no longer trigger a rebuild.
        pendingRequests.clear();
        for (DeviceBean device : devices) {
            // A negative channel id is sent as channel 0. Only ids above 0 count as sent requests;
            // others are not waited for.
            int id = appContext.cloudReqGetDeviceAlarmConfig(device.getChannelID() < 0 ? 0 : device.getChannelID(), device.getCloudDeviceID());
            if (id > 0) {
                pendingRequests.add(id);
            }
        }
        // No overlay is shown when nothing was sent, because nothing would dismiss it.
        if (showLoading && !pendingRequests.isEmpty()) {
            showLoading(null);
        }
        // Rows are built at once from what the beans hold now, and built again once every read has
        // been answered.
        buildCameras();
    }

    /**
     * Each row copies the device's support flags and its push, alarm and lens-mask values for the
     * current scene. Switching scene therefore only needs a rebuild, not a new request.
     */
    private void buildCameras() {
        cameras.clear();
        for (DeviceBean device : devices) {
            GroupCameraBean camera = new GroupCameraBean(device.getCloudDeviceID(), device.getChannelID(), device.getAlias(),
                    device.getCoverUri(), device.isOnline(),
                    device.isSupportMessagePush(), device.getAlarmPushConfig(scene),
                    device.isSupportDeviceAlarm(), device.getAlarmConfig(scene),
                    device.isSupportLensMask(), device.getLenMaskConfig(scene),
                    device.isSupportFishEye(), device.getType());
            camera.setGroupId(groupId);
            cameras.add(camera);
        }
        adapter.notifyDataSetChanged();
        // Refreshes the no-camera tip, which depends on cameras being filled first.
        updateSceneViews();
    }

    /**
     * Answers are told apart by event id. A param0 of 0 means success; otherwise param1 goes to
     * getErrorMessage for the toast.
     */
    private final IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Move-all and delete share one branch. A successful move-all is followed by the
            // delete request, and a successful delete closes the page. A failure of either keeps
            // the page open.
            if (event.id == moveAllRequestId || event.id == deleteRequestId) {
                dismissLoading();
                if (event.param0 != 0) {
                    showToast(appContext.getErrorMessage(event.param1));
                } else if (event.id == moveAllRequestId) {
                    deleteGroup();
                } else {
                    finish();
                }
            } else if (event.id == renameRequestId || event.id == moveRequestId) {
                dismissLoading();
                if (event.param0 != 0) {
                    showToast(appContext.getErrorMessage(event.param1));
                } else if (event.id == renameRequestId) {
                    groupName = newGroupName;
                    groupNameView.setText(groupName);
                } else {
                    requestAlarmConfig(false);
                }
            } else if (pendingRequests.remove(Integer.valueOf(event.id)) && pendingRequests.isEmpty()) {
                dismissLoading();
                buildCameras();
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_left_back_iv) {
            finish();
        } else if (id == R.id.devicegroup_home_mode_nav) {
            // Switching scene rebuilds the rows from values the beans already hold; no request is
            // sent.
            scene = 1;
            buildCameras();
        } else if (id == R.id.devicegroup_outgoing_mode_nav) {
            scene = 2;
            buildCameras();
        } else if (id == R.id.devicegroup_mode_batch_setting) {
            // A copy is handed over, so rebuilding cameras while the popup is open leaves the
            // popup's list alone.
            showBatchSetting(new ArrayList<>(cameras), false);
        } else if (id == R.id.devicegroup_group_name_entry) {
            showRenameDialog();
        } else if (id == R.id.devicegroup_delete_group_entry) {
            showDeleteGroup();
        }
    }

    /** Deletes the group; its cameras first move to the group chosen on the sheet. */
    private void showDeleteGroup() {
        // An empty group is deleted at once; otherwise its cameras first have to go to another
        // group.
        if (devices.isEmpty()) {
            deleteGroup();
            return;
        }
        new MoveCameraGroupPopupWindow(this, true, groupId, new MoveCameraGroupPopupWindow.OnGroupSelectedListener() {
            @Override
            public void onGroupSelected(String chosenName) {
                // The chosen group is found by name, and the rename and add dialogs refuse names
                // already in use. A null choice matches no group, so nothing is sent.
                for (GroupBean group : appContext.devGetGroupList()) {
                    if (group.getName().equals(chosenName)) {
                        // The success of this move is what makes eventHandler call deleteGroup.
                        moveAllRequestId = appContext.cloudReqMoveDevicesFromMultiGroup(new ArrayList<>(devices), group.getId());
                        showLoading(null);
                    }
                }
            }
        }).showAtLocation(cameraList, android.view.Gravity.BOTTOM, 0, 0);
    }

    private void deleteGroup() {
        // On success eventHandler finishes the page; on failure it only shows the error.
        deleteRequestId = appContext.cloudReqDeleteDeviceGroup(groupId);
        showLoading(null);
    }

    /** The group's name, changed through the cloud. */
    private void showRenameDialog() {
        final EditText input = new EditText(this);
        input.setSingleLine(true);
        input.setText(groupName);
        new AlertDialog.Builder(this)
                .setTitle(R.string.devicegroup_rename_group)
                .setView(input)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_confirm, (dialog, which) -> {
                    String name = input.getText().toString().trim();
                    // An empty or unchanged name closes the dialog without sending a request.
                    if (TextUtils.isEmpty(name) || name.equals(groupName)) {
                        return;
                    }
                    if (appContext.devIsGroupNameExisted(name)) {
                        showToast(getString(R.string.devicelist_group_name_existed));
                        return;
                    }
                    // Held until the answer arrives; groupName only takes it once eventHandler
                    // sees success.
                    newGroupName = name;
                    renameRequestId = appContext.cloudReqSetDeviceGroupName(groupId, name);
                    showLoading(null);
                })
                .show();
    }

    /** Moves the camera into the group chosen on the sheet of the other groups. */
    private void showMoveCamera(final GroupCameraBean camera) {
        new MoveCameraGroupPopupWindow(this, false, groupId, new MoveCameraGroupPopupWindow.OnGroupSelectedListener() {
            @Override
            public void onGroupSelected(String chosenName) {
                if (chosenName == null) {
                    return;
                }
                for (GroupBean group : appContext.devGetGroupList()) {
                    for (DeviceBean device : devices) {
                        // The row is tied back to its DeviceBean by cloud id and channel id,
                        // because the move request takes the bean together with the source and
                        // target group ids.
                        if (group.getName().equals(chosenName) && device.getCloudDeviceID().equals(camera.getCloudDeviceId())
                                && device.getChannelID() == camera.getChannelId()) {
                            moveRequestId = appContext.cloudReqMoveDeviceToOtherGroup(device, groupId, group.getId());
                            showLoading(null);
                        }
                    }
                }
            }
        }).showAtLocation(cameraList, android.view.Gravity.BOTTOM, 0, 0);
    }

    private void showBatchSetting(List<GroupCameraBean> operateCameras, boolean singleCameraMode) {
        // Does nothing for an empty list, so batch setting on a group without cameras opens
        // nothing. The first camera's name, which is the tapped camera in single mode, is passed
        // along with the list.
        if (operateCameras.isEmpty()) {
            return;
        }
        BatchSettingPopupWindow popup = new BatchSettingPopupWindow(this, operateCameras, singleCameraMode, 0,
                operateCameras.get(0).getName());
        // The activity itself receives onBatchSettingComplete.
        popup.setCallback(this);
        popup.showAtLocation(cameraList, android.view.Gravity.BOTTOM, 0, 0);
    }

    /**
     * Sends each changed switch for the chosen cameras of the shown scene: item 1 message push,
     * 2 alarm, 4 lens mask.
     */
    @Override
    public void onBatchSettingComplete(boolean confirmed, List<Integer> operateItems, List<GroupCameraBean> operateList,
                                       boolean pushOn, boolean alarmOn, boolean lenOn) {
        if (!confirmed) {
            return;
        }
        // Rows are mapped back to DeviceBeans by cloud id plus channel id. Rows with no match are
        // skipped, and when none match nothing is sent.
        ArrayList<DeviceBean> targets = new ArrayList<>();
        for (GroupCameraBean camera : operateList) {
            for (DeviceBean device : devices) {
                if (device.getCloudDeviceID().equals(camera.getCloudDeviceId()) && device.getChannelID() == camera.getChannelId()) {
                    targets.add(device);
                }
            }
        }
        if (targets.isEmpty()) {
            return;
        }
        // One channel id, the first target's with a negative value sent as 0, goes with every
        // request for all targets.
        int channelId = targets.get(0).getChannelID() < 0 ? 0 : targets.get(0).getChannelID();
        // Each key is the scene prefix plus the item name. For example, scene 2 with item 2 and
        // alarmOn true sends "out_alarm" with value 1.
        String prefix = scene == 1 ? "home_" : "out_";
        // Any reads still pending are forgotten. The rows are rebuilt once all of these updates
        // are answered.
        pendingRequests.clear();
        for (Integer item : operateItems) {
            int id;
            switch (item) {
                case 1:
                    id = appContext.cloudReqUpdateDeviceAlarmConfig(targets, channelId, prefix + "msg_push", pushOn ? 1 : 0);
                    break;
                case 2:
                    id = appContext.cloudReqUpdateDeviceAlarmConfig(targets, channelId, prefix + "alarm", alarmOn ? 1 : 0);
                    break;
                // Every item other than 1 and 2 is sent as the lens mask.
                default:
                    id = appContext.cloudReqUpdateDeviceAlarmConfig(targets, channelId, prefix + "lens_mask", lenOn ? 1 : 0);
                    break;
            }
            if (id > 0) {
                pendingRequests.add(id);
            }
        }
        if (!pendingRequests.isEmpty()) {
            showLoading(null);
        }
    }

    /**
     * Binds the cameras list. Tapping a row opens the batch popup for that one camera in single
     * mode, and the move icon opens the sheet of target groups.
     */
    private class CameraAdapter extends RecyclerView.Adapter<CameraHolder> {

        @NonNull
        @Override
        public CameraHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CameraHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_device_group_mode_camera_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CameraHolder holder, int position) {
            // The bean is captured as final, so the listeners act on the camera bound at this
            // position.
            final GroupCameraBean camera = cameras.get(position);
            holder.nameView.setText(camera.getName());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<GroupCameraBean> single = new ArrayList<>();
                    single.add(camera);
                    showBatchSetting(single, true);
                }
            });
            holder.moveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoveCamera(camera);
                }
            });
        }

        @Override
        public int getItemCount() {
            return cameras.size();
        }
    }

    private static class CameraHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        View moveView;

        CameraHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.devicegroup_mode_set_camera_name);
            moveView = itemView.findViewById(R.id.devicegroup_move_image);
        }
    }
}
