package com.jaltatia.ipc.ui.devicegroup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.common.BaseActionSheetPopupWindow;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.core.IPCAppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom-sheet picker for moving a camera to another group; the choice is reported once, from
 * onDismiss, whatever way the sheet closes.
 */
public class MoveCameraGroupPopupWindow extends BaseActionSheetPopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    private IPCAppContext appContext;
    private BaseActivity activity;
    private TextView hintView;
    private RecyclerView groupRecyclerView;
    private List<GroupBean> groups;
    private String currentGroupId;
    private boolean deleteMode;
    private MoveCameraGroupPopupWindow.OnGroupSelectedListener selectListener;
    private String selectedGroupName;

    public MoveCameraGroupPopupWindow(BaseActivity activity, boolean deleteMode, String currentGroupId, MoveCameraGroupPopupWindow.OnGroupSelectedListener selectListener) {
        super(LayoutInflater.from(activity).inflate(R.layout.device_group_move_camera_pop_up_window, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.activity = activity;
        this.deleteMode = deleteMode;
        this.currentGroupId = currentGroupId;
        this.selectListener = selectListener;
        initGroups();
        initViews();
    }

    /**
     * Copies the group list into a new ArrayList so that clearing it on dismiss leaves the app
     * context's list untouched.
     */
    private void initGroups() {
        appContext = IPCApplication.instance.getAppContext();
        groups = new ArrayList<>();
        groups.addAll(appContext.devGetGroupList());
    }

    private void initViews() {
        setOnDismissListener(this);
        View contentView = getContentView();
        contentView.findViewById(R.id.mask_view).setOnClickListener(this);
        contentView.findViewById(R.id.device_group_move_camera_cancel).setOnClickListener(this);
        hintView = contentView.findViewById(R.id.device_group_move_camera_hint);
        // The same layout serves both flows; deleteMode only changes the hint title.
        hintView.setText(deleteMode ? R.string.devicegroup_delete_group_remove_title : R.string.devicegroup_remove_camera_item_hint);
        groupRecyclerView = contentView.findViewById(R.id.device_group_move_other_group_rv);
        OtherGroupsAdapter adapter = new OtherGroupsAdapter(groups, currentGroupId);
        adapter.setItemClickListener(new OtherGroupsAdapter.GroupClickListener() {
            @Override
            public void onGroupClicked(String groupName) {
                // Stores the pick before dismissing, because onDismiss is where the listener is
                // told; a name set after dismiss would be missed.
                selectedGroupName = groupName;
                dismiss();
            }
        });
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        groupRecyclerView.setAdapter(adapter);
    }


    @NonNull
    @Override
    protected View getSheetView() {
        return getContentView().findViewById(R.id.device_group_move_content);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Cancel and a tap on the mask both close without setting selectedGroupName, so the
        // listener gets null for "no choice".
        if (id == R.id.device_group_move_camera_cancel || id == R.id.mask_view){
            dismiss();
        }
    }

    @Override
    public void onDismiss() {
        // The adapter holds this same list, so clearing it empties the adapter's data too; the
        // window is not meant to be shown again.
        groups.clear();
        if (selectListener != null){
            // Called on every dismissal, cancel included; groupName is null unless a group row was
            // tapped.
            selectListener.onGroupSelected(selectedGroupName);
        }
    }

    @Nullable
    @Override
    protected View getMaskView() {
        return getContentView().findViewById(R.id.mask_view);
    }

    interface OnGroupSelectedListener {
        void onGroupSelected(String groupName);
    }
}
