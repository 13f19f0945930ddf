/*
 * Lets the user tick cameras that sit in other groups and moves all ticked ones into the group
 * from the intent with one cloud request. onCreate gathers the candidates from every other group
 * and registers eventHandler. The confirm text in the title bar sends the move, and eventHandler
 * ends the page with RESULT_OK when the answer with the stored id reports success. The adapter
 * reads the selected list to draw the tick icons and also toggles it when a row is tapped.
 */
package com.jaltatia.ipc.ui.devicegroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks cameras of other groups and moves them into one group; opened from an empty group page of
 * the device list. Answers RESULT_OK once cameras were moved.
 */
public class GroupSelectCameraActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent key written by startAddCameraFromFragment and read in onCreate.
     */
    private static final String EXTRA_GROUP_ID = "extra_group_id";
    /**
     * Request code under which the calling fragment receives this page's result.
     */
    private static final int REQUEST_ADD_CAMERA = 2301;

    private String groupId;
    private final List<DeviceBean> cameras = new ArrayList<>();
    /**
     * Ticked cameras in tap order. They are the same objects as in cameras, so contains and remove
     * find them.
     */
    private final ArrayList<DeviceBean> selected = new ArrayList<>();
    private RecyclerView cameraList;
    /**
     * -1 until a move is sent, and reset to -1 when its answer arrives, so a repeated event with
     * that id is ignored.
     */
    private int moveRequestId = -1;

    public static void startAddCameraFromFragment(Fragment fragment, String groupId) {
        Intent intent = new Intent(fragment.getActivity(), GroupSelectCameraActivity.class);
        intent.putExtra(EXTRA_GROUP_ID, groupId);
        fragment.startActivityForResult(intent, REQUEST_ADD_CAMERA);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_group_select_camera);
        groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
        // The candidates are the cameras of the other groups.
        for (GroupBean group : appContext.devGetGroupList()) {
            // The target group itself is skipped, and a null list for a group adds nothing.
            List<DeviceBean> candidates = group.getId().equals(groupId) ? null : appContext.devGetGroupSelectCameraList(group.getId());
            if (candidates != null) {
                cameras.addAll(candidates);
            }
        }
        appContext.registerEventListener(eventHandler);

        TitleBar titleBar = findViewById(R.id.devicegroup_select_camera_title_bar);
        titleBar.setLeftBackIcon(R.drawable.selector_titlebar_back_light, this);
        titleBar.setCenterText(getString(R.string.devicegroup_select_camera));
        titleBar.setRightTextAndListener(getString(R.string.common_confirm), this);

        // The tip is set once here, because the candidates never change while the page is open.
        findViewById(R.id.devicegroup_no_camera_tip).setVisibility(cameras.isEmpty() ? View.VISIBLE : View.GONE);
        cameraList = findViewById(R.id.devicegroup_group_camera_list);
        cameraList.setLayoutManager(new LinearLayoutManager(this));
        cameraList.setAdapter(new CameraAdapter());
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(eventHandler);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_left_back_iv) {
            finish();
            return;
        }
        // The right title text confirms the choice.
        if (selected.isEmpty()) {
            // Confirming with nothing ticked just closes the page, with no result set.
            finish();
            return;
        }
        // All ticked cameras go to groupId in one request.
        moveRequestId = appContext.cloudReqMoveDevicesFromMultiGroup(selected, groupId);
        // Only a positive id means a request went out; otherwise no overlay is shown and the page
        // stays open.
        if (moveRequestId > 0) {
            showLoading(null);
        }
    }

    private final IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Only the answer to the current move is handled; every other app event passes
            // through.
            if (event.id != moveRequestId) {
                return;
            }
            moveRequestId = -1;
            dismissLoading();
            // Success closes the page with RESULT_OK. A failure shows the error and keeps the
            // selection, so the user can confirm again.
            if (event.param0 == 0) {
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    };

    private class CameraAdapter extends RecyclerView.Adapter<CameraHolder> {

        @NonNull
        @Override
        public CameraHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CameraHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_device_group_select_camera_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final CameraHolder holder, int position) {
            final DeviceBean camera = cameras.get(position);
            holder.nameView.setText(camera.getAlias());
            // The icon reflects membership in selected at bind time, so every toggle has to be
            // followed by notifyItemChanged.
            holder.checkView.setImageResource(selected.contains(camera) ? R.drawable.checkbox_checked : R.drawable.checkbox_unchecked);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns false when the camera was not ticked, and it is then added,
                    // so one tap toggles it.
                    if (!selected.remove(camera)) {
                        selected.add(camera);
                    }
                    // The position is read at tap time, because the position given at bind time
                    // can be stale by then.
                    notifyItemChanged(holder.getAdapterPosition());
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
        ImageView checkView;

        CameraHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.devicegroup_camera_name);
            checkView = itemView.findViewById(R.id.devicegroup_operate_camera);
        }
    }
}
