package com.jaltatia.ipc.common;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Two-level list: groups whose children show below them while the group is expanded. Optional
 * empty view while there are no groups. Adapter positions are laid out as group row, then its
 * child rows when expanded, then the next group.
 */
public abstract class ExpandableRecyclerViewAdapter<GroupItem extends ExpandableRecyclerViewAdapter.ExpandableGroup, GroupViewHolder extends ExpandableRecyclerViewAdapter.GroupViewHolderTemplate, ChildViewHolder extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected static final int VIEW_TYPE_EMPTY = Integer.MIN_VALUE;
    protected static final int VIEW_TYPE_GROUP = 1;
    protected static final int VIEW_TYPE_CHILD = 2;
    protected static final int VIEW_TYPE_FOOTER = Integer.MIN_VALUE + 1;

    /** Expanded groups, kept by item so they stay expanded when the list is reordered. */
    private final Set<GroupItem> expandedGroups = new HashSet<>();
    private OnExpandableItemListener<GroupItem> itemListener;
    private ViewProducer emptyViewProducer;
    private ViewProducer footerViewProducer;

    //--------------------------------------------------------------------------
    //  To implement
    //--------------------------------------------------------------------------

    public abstract int getGroupCount();

    public abstract GroupItem getGroup(int groupIndex);

    public abstract GroupViewHolder onCreateGroupViewHolder(ViewGroup parent);

    public abstract ChildViewHolder onCreateChildViewHolder(ViewGroup parent);

    public abstract void onBindGroupViewHolder(GroupViewHolder holder, GroupItem group, boolean isExpand);

    public abstract void onBindChildViewHolder(ChildViewHolder holder, GroupItem group, int childIndex);

    /** Partial rebinds of a group row; by default the whole row is bound again. */
    public void onBindGroupViewHolder(GroupViewHolder holder, GroupItem group, boolean isExpand, List<Object> payloads) {
        onBindGroupViewHolder(holder, group, isExpand);
    }

    /** Partial rebinds of a child row; by default the whole row is bound again. */
    public void onBindChildViewHolder(ChildViewHolder holder, GroupItem group, int childIndex, List<Object> payloads) {
        onBindChildViewHolder(holder, group, childIndex);
    }

    /** A divider decoration leaves out the line under the last item when this is true. */
    public boolean hideLastItemDivider() {
        return false;
    }

    //--------------------------------------------------------------------------
    //  Listener and empty view
    //--------------------------------------------------------------------------

    public void setOnExpandableItemListener(OnExpandableItemListener<GroupItem> listener) {
        itemListener = listener;
    }

    public void setEmptyViewProducer(ViewProducer producer) {
        emptyViewProducer = producer;
        notifyDataSetChanged();
    }

    /** A row after the last group (e.g. "load more"); null removes it. */
    public void setFooterViewProducer(ViewProducer producer) {
        footerViewProducer = producer;
        notifyDataSetChanged();
    }

    public boolean isEmptyViewShown() {
        return emptyViewProducer != null && getGroupCount() == 0;
    }

    //--------------------------------------------------------------------------
    //  Expand state
    //--------------------------------------------------------------------------

    public boolean isGroupExpanded(int groupIndex) {
        return isGroupExpanded(getGroup(groupIndex));
    }

    public boolean isGroupExpanded(GroupItem group) {
        return group.isExpandable() && expandedGroups.contains(group);
    }

    public void expandGroup(int groupIndex) {
        setGroupExpanded(groupIndex, true);
    }

    public void collapseGroup(int groupIndex) {
        setGroupExpanded(groupIndex, false);
    }

    /** Opens or closes the group, inserting or removing its child rows. */
    protected void setGroupExpanded(int groupIndex, boolean expand) {
        GroupItem group = getGroup(groupIndex);
        if (!group.isExpandable() || isGroupExpanded(group) == expand) {
            return;
        }
        if (itemListener != null && itemListener.onInterceptExpand(group, expand)) {
            return;
        }
        int groupPosition = getGroupAdapterPosition(groupIndex);
        if (expand) {
            expandedGroups.add(group);
            notifyItemRangeInserted(groupPosition + 1, group.getChildCount());
        } else {
            expandedGroups.remove(group);
            notifyItemRangeRemoved(groupPosition + 1, group.getChildCount());
        }
        notifyItemChanged(groupPosition);
        if (itemListener != null) {
            itemListener.onExpandChanged(group, expand);
        }
    }

    //--------------------------------------------------------------------------
    //  Positions
    //--------------------------------------------------------------------------

    /** Adapter position of the group row. */
    public int getGroupAdapterPosition(int groupIndex) {
        int position = 0;
        for (int i = 0; i < groupIndex; i++) {
            position++;
            GroupItem group = getGroup(i);
            if (isGroupExpanded(group)) {
                position += group.getChildCount();
            }
        }
        return position;
    }

    /**
     * {groupIndex, childIndex} of an adapter position; childIndex is -1 for a group row, and both
     * are -1 for a position outside the list.
     */
    public int[] resolvePositions(int adapterPosition) {
        int position = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            if (position == adapterPosition) {
                return new int[]{i, -1};
            }
            position++;
            GroupItem group = getGroup(i);
            if (isGroupExpanded(group)) {
                int childCount = group.getChildCount();
                if (adapterPosition < position + childCount) {
                    return new int[]{i, adapterPosition - position};
                }
                position += childCount;
            }
        }
        return new int[]{-1, -1};
    }

    //--------------------------------------------------------------------------
    //  RecyclerView.Adapter
    //--------------------------------------------------------------------------

    @Override
    public int getItemCount() {
        int footer = footerViewProducer != null ? 1 : 0;
        if (isEmptyViewShown()) {
            return 1 + footer;
        }
        int count = footer;
        for (int i = 0; i < getGroupCount(); i++) {
            count++;
            GroupItem group = getGroup(i);
            if (isGroupExpanded(group)) {
                count += group.getChildCount();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (footerViewProducer != null && position == getItemCount() - 1) {
            return VIEW_TYPE_FOOTER;
        }
        if (isEmptyViewShown()) {
            return VIEW_TYPE_EMPTY;
        }
        return resolvePositions(position)[1] < 0 ? VIEW_TYPE_GROUP : VIEW_TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_EMPTY) {
            return emptyViewProducer.createViewHolder(parent);
        }
        if (viewType == VIEW_TYPE_FOOTER) {
            return footerViewProducer.createViewHolder(parent);
        }
        if (viewType == VIEW_TYPE_GROUP) {
            return onCreateGroupViewHolder(parent);
        }
        return onCreateChildViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (holder.getItemViewType() == VIEW_TYPE_EMPTY) {
            // The producers fill their empty and footer views here.
            emptyViewProducer.releaseViewHolder(holder);
            return;
        }
        if (holder.getItemViewType() == VIEW_TYPE_FOOTER) {
            footerViewProducer.releaseViewHolder(holder);
            return;
        }
        int[] positions = resolvePositions(position);
        if (positions[0] < 0) {
            return;
        }
        GroupItem group = getGroup(positions[0]);
        if (positions[1] < 0) {
            bindGroupAt((GroupViewHolder) holder, group, payloads);
        } else {
            bindChildAt((ChildViewHolder) holder, group, positions[0], positions[1], payloads);
        }
    }

    /** Binds a group row and routes its clicks: expand or collapse, unless the listener consumes. */
    private void bindGroupAt(final GroupViewHolder vh, final GroupItem group, List<Object> payloads) {
        boolean expanded = isGroupExpanded(group);
        onBindGroupViewHolder(vh, group, expanded, payloads);
        vh.updateExpandIcon(expanded, this, group);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int groupIndex = resolvePositions(vh.getAdapterPosition())[0];
                if (groupIndex < 0) {
                    return;
                }
                GroupItem clicked = getGroup(groupIndex);
                if (itemListener != null && itemListener.onGroupClick(clicked)) {
                    return;
                }
                if (clicked.isExpandable()) {
                    setGroupExpanded(groupIndex, !isGroupExpanded(clicked));
                }
            }
        });
        vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int groupIndex = resolvePositions(vh.getAdapterPosition())[0];
                if (itemListener == null || groupIndex < 0) {
                    return false;
                }
                itemListener.onGroupLongClick(getGroup(groupIndex));
                return true;
            }
        });
    }

    /** Binds a child row and reports its clicks to the listener. */
    protected void bindChildAt(final ChildViewHolder vh, final GroupItem group, final int groupPosition, final int childPosition, List<Object> payloads) {
        onBindChildViewHolder(vh, group, childPosition, payloads);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] positions = resolvePositions(vh.getAdapterPosition());
                if (itemListener != null && positions[0] >= 0 && positions[1] >= 0) {
                    itemListener.onChildClick(getGroup(positions[0]), positions[1]);
                }
            }
        });
    }

    //--------------------------------------------------------------------------
    //  Types
    //--------------------------------------------------------------------------

    public interface ExpandableGroup {
        int getChildCount();

        boolean isExpandable();
    }

    /**
     * Events of the list rows. onGroupClick returning true consumes the click (no expand);
     * onInterceptExpand returning true keeps the group as it is.
     */
    public interface OnExpandableItemListener<GroupItem> {
        boolean onGroupClick(GroupItem group);

        boolean onInterceptExpand(GroupItem group, boolean expand);

        void onExpandChanged(GroupItem group, boolean expand);

        void onChildClick(GroupItem group, int childIndex);

        void onGroupLongClick(GroupItem group);
    }

    public static abstract class GroupViewHolderTemplate extends RecyclerView.ViewHolder {
        public GroupViewHolderTemplate(View itemView) {
            super(itemView);
        }

        /** Shows whether the group is expanded, e.g. by turning an arrow. */
        protected void updateExpandIcon(boolean isExpanded, RecyclerView.Adapter adapter, ExpandableGroup group) {
        }
    }
}
