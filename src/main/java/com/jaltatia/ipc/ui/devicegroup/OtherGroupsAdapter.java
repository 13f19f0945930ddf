/*
 * Backs the list of groups a camera can move to. The constructor strips the current group out of
 * the list it is given, and a tapped row reports its group's name to the GroupClickListener. The
 * listener can be set after construction; taps before that do nothing.
 */
package com.jaltatia.ipc.ui.devicegroup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;
import com.jaltatia.ipc.bean.GroupBean;

import java.util.List;

/**
 * Lists every group except the current one as a target for moving a camera; a tap reports the
 * group's name.
 */
public class OtherGroupsAdapter extends RecyclerView.Adapter<OtherGroupsAdapter.GroupViewHolder> {

    private List<GroupBean> groups;
    private GroupClickListener itemClickListener;

    /**
     * The current group is taken out of the given list itself, so the caller passes its own copy.
     */
    public OtherGroupsAdapter(List<GroupBean> groups, String currentGroupId) {
        this.groups = groups;
        // Walks backwards so that removing an entry does not shift the indexes still to be
        // checked. Every group with the current id is removed, and groups with a null id are kept.
        for (int i = groups.size() - 1; i >= 0; i--) {
            if (groups.get(i).getId() != null && groups.get(i).getId().equals(currentGroupId)) {
                groups.remove(i);
            }
        }
    }

    public void setItemClickListener(GroupClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_device_group_move_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        final GroupBean group = groups.get(position);
        holder.nameView.setText(group.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap is ignored.
                if (itemClickListener != null) {
                    // Only the name is passed, so callers look the group up again by name; an
                    // empty list shows no rows.
                    itemClickListener.onGroupClicked(group.getName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    public interface GroupClickListener {
        void onGroupClicked(String groupName);
    }

    static class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;

        GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.device_group_move_group_item_tv);
        }
    }
}
