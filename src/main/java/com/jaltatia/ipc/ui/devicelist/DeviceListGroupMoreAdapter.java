package com.jaltatia.ipc.ui.devicelist;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.device.ViewUtils;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.ui.devicegroup.DraggableItemTouchHelpCallback;

import java.util.List;

/**
 * Adapter for the group list with drag-to-reorder and edit icons; the current group is
 * highlighted.
 */
public class DeviceListGroupMoreAdapter extends RecyclerView.Adapter<DeviceListGroupMoreAdapter.GroupMoreViewHolder> {

    private List<GroupBean> groups;
    private String currentGroupId;
    private DraggableItemTouchHelpCallback.OnStartDragListener dragCallback;
    private OnGroupMoreActionListener listener;

    public DeviceListGroupMoreAdapter(List<GroupBean> groups, String currentGroupId, DraggableItemTouchHelpCallback.OnStartDragListener dragCallback) {
        this.groups = groups;
        this.currentGroupId = currentGroupId;
        this.dragCallback = dragCallback;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public void setOnGroupMoreActionListener(OnGroupMoreActionListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public GroupMoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupMoreViewHolder(LayoutInflater
                .from(parent.getContext()).inflate(R.layout.view_device_list_group_more_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final GroupMoreViewHolder holder, final int position) {
        ViewUtils.setText(holder.nameView, groups.get(position).getName());
        ViewUtils.setText(holder.deviceCountView, holder.itemView.getContext().getString(R.string.devicelist_group_name_with_num, groups.get(position).getDeviceCount()));

        int color;
        // getId() must not be null; currentGroupId may be null, which just means no highlight.
        if (groups.get(position).getId().equals(currentGroupId)){
            color = holder.itemView.getContext().getResources().getColor(R.color.theme_highlight_on_bright_bg);
        } else {
            color = holder.itemView.getContext().getResources().getColor(R.color.black_80);
        }
        holder.nameView.setTextColor(color);
        holder.deviceCountView.setTextColor(color);

        // With one group there is nothing to reorder, so the drag handle is hidden. Rebound
        // holders never set it back to VISIBLE, so a reused row keeps a hidden handle.
        if (groups.size() == 1){
            holder.moveIcon.setVisibility(View.GONE);
        }

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION){
                    // The position is read at click time so that it follows rows moved by a drag.
                    listener.onGroupClick(groups.get(pos));
                }
            }
        });

        holder.editIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION){
                    listener.onEditClick(groups.get(pos));
                }
            }
        });

        holder.moveIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Dragging starts as soon as the handle is touched, with no long press; returning
                // false lets the event go on to other handlers.
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    dragCallback.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    public interface OnGroupMoreActionListener {
        void onGroupClick(GroupBean group);

        void onEditClick(GroupBean group);
    }

    static class GroupMoreViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private TextView nameView;
        private TextView deviceCountView;
        private ImageView moveIcon;
        private ImageView editIcon;

        private GroupMoreViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.root);
            nameView = itemView.findViewById(R.id.group_more_group_name);
            deviceCountView = itemView.findViewById(R.id.group_more_group_device);
            moveIcon = itemView.findViewById(R.id.group_more_move_iv);
            editIcon = itemView.findViewById(R.id.group_more_edit_iv);
        }
    }
}
