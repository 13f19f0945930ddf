package com.jaltatia.ipc.common;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.device.ViewUtils;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Adapter that tracks checked groups and children in one insertion-ordered set. A group with
 * children derives its state from its children, and a group without children is checked as itself.
 */
public abstract class CheckableExpandableRecyclerViewAdapter<GroupItem extends CheckableExpandableRecyclerViewAdapter.ExpandableGroup<ChildItem>, ChildItem, GroupViewHolder extends CheckableExpandableRecyclerViewAdapter.CheckableGroupVH, ChildViewHolder extends CheckableExpandableRecyclerViewAdapter.CheckableChildVH> extends ExpandableRecyclerViewAdapter<GroupItem, GroupViewHolder, ChildViewHolder> {

    /**
     * The adapter instance serves as the partial-bind payload, so the payload binds below can tell
     * a check-state refresh from other payloads by identity.
     */
    private final Object changePayload = this;
    private CheckListener<GroupItem, ChildItem> listener;
    /**
     * Each entry holds a group plus a child, or a group alone with a null child. Lookups compare
     * getCheckedValue, so equal children under different groups count as the same checked child.
     */
    private final Set<CheckedItem<GroupItem, ChildItem>> checkedItems = new LinkedHashSet<>();

    // 1 keeps a single checked item; any other value caps how many items may be checked.
    private int choiceMode;

    /**
     * Mode 1 means single choice. Any other value is the cap on checked entries, and 0 or less
     * lets nothing be checked.
     */
    public CheckableExpandableRecyclerViewAdapter(int mode) {
        choiceMode = mode;
    }

    private int getChildCheckState(ChildItem item) {
        return isChildChecked(item) ? 2 : 0;
    }

    private boolean selectGroup(GroupItem group) {
        return selectChild(group, null);
    }

    private boolean deselectGroup(GroupItem group) {
        return removeChecked(group, null);
    }

    /**
     * Removal goes through the iterator so the set can shrink while it is walked. Each removed
     * entry is repainted, and its group row is repainted only when the group's derived state
     * moved.
     */
    private void clearChecked() {
        for (Iterator<CheckedItem<GroupItem, ChildItem>> iterator = checkedItems.iterator(); iterator.hasNext(); ) {
            CheckedItem<GroupItem, ChildItem> next = iterator.next();
            // For a group-only entry positions[1] is -1, so the row notified below is the group
            // row itself (offset -1 + 1 = 0).
            int[] positions = findPositions(next);
            if (positions[0] < 0) {
                iterator.remove();
                continue;
            }
            GroupItem group = getGroup(positions[0]);
            int oldCheckState = getGroupCheckState(group);
            iterator.remove();
            notifyItemChanged(getGroupAdapterPosition(positions[0]) + positions[1] + 1);
            int newCheckState = getGroupCheckState(group);
            // Group-only entries skip this, since their own row was already repainted above.
            if (positions[1] >= 0 && newCheckState != oldCheckState) {
                notifyItemChanged(getGroupAdapterPosition(positions[0]), changePayload);
                notifyGroupChanged(group, newCheckState);
            }
        }
    }

    /**
     * Returns the live set, so a caller that changes it bypasses the listener and the row refresh.
     */
    public final Set<CheckedItem<GroupItem, ChildItem>> getCheckedItems() {
        return checkedItems;
    }

    public final int getCheckedCount() {
        return checkedItems.size();
    }

    /**
     * A true return from the listener vetoes the change, and the adapter then leaves the state as
     * is. No listener means no veto.
     */
    private boolean dispatchGroupCheck(GroupItem item, int position, boolean checked) {
        return listener != null && listener.onGroupChecked(item, position, checked);
    }

    private boolean dispatchChildCheck(GroupItem group, int groupPosition, int childPosition, boolean checked) {
        return listener != null && listener.onChildChecked(group, groupPosition, childPosition, checked);
    }

    protected boolean isGroupChecked(GroupItem item) {
        for (CheckedItem<GroupItem, ChildItem> checked : checkedItems) {
            if (checked.getCheckedValue().equals(item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns {groupIndex, childIndex}, with -1 where a part is not found. If the group is absent,
     * the child index stays -1.
     */
    private int[] findPositions(CheckedItem<GroupItem, ChildItem> item) {
        int[] ints = new int[]{-1, -1};
        for (int parentPosition = 0; parentPosition < getGroupCount(); parentPosition++) {
            if (getGroup(parentPosition).equals(item.group)) {
                ints[0] = parentPosition;
                break;
            }
        }
        if (item.child != null && ints[0] >= 0) {
            ints[1] = getGroup(ints[0]).getChildren().indexOf(item.child);
        }
        return ints;
    }

    public final void setListener(CheckListener<GroupItem, ChildItem> listener) {
        this.listener = listener;
    }

    /**
     * Replaces the whole selection. The entries pass through addChecked, so choiceMode still
     * applies, and in mode 1 only the last entry survives.
     */
    public final void setCheckedItems(List<? extends CheckedItem> list) {
        clearChecked();
        if (list != null && list.size() > 0) {
            for (CheckedItem item : list) {
                addChecked(item);
            }
        }
    }

    private boolean removeChecked(GroupItem group, ChildItem item) {
        return checkedItems.remove(new CheckedItem<GroupItem, ChildItem>(group, item));
    }

    @Override
    public void onBindGroupViewHolder(final GroupViewHolder vh, final GroupItem group, boolean updateOnly) {
        // A group row with children is clickable only through its checkable view, which leaves the
        // row itself free for expand and collapse. A group without children toggles from the whole
        // row.
        vh.setChecked(getGroupCheckState(group));
        ViewUtils.setClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is looked up at click time because a bound position can go stale
                // once rows are inserted or removed.
                toggleGroup(group, vh, resolvePositions(vh.getAdapterPosition())[0]);
            }
        }, vh.getCheckableView(), group.isExpandable() ? null : vh.itemView);
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder vh, GroupItem group, boolean updateOnly, List<Object> payloads) {
        if (payloads == null || payloads.size() == 0) {
            onBindGroupViewHolder(vh, group, updateOnly);
            return;
        }
        // Other payloads are ignored here, so other kinds of partial update have to be handled by
        // the caller.
        if (payloads.contains(changePayload)) {
            vh.setChecked(getGroupCheckState(group));
        }
    }

    @Override
    public void onBindChildViewHolder(final ChildViewHolder vh, final GroupItem group, final int childPosition) {
        final ChildItem child = group.getChildren().get(childPosition);
        vh.setChecked(getChildCheckState(child));
        ViewUtils.setClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleChild(group, child, resolvePositions(vh.getAdapterPosition())[0], childPosition, vh);
            }
        }, vh.getCheckableView());
    }

    @Override
    public void onBindChildViewHolder(ChildViewHolder vh, GroupItem group, int childPosition, List<Object> payloads) {
        if (payloads == null || payloads.size() == 0) {
            onBindChildViewHolder(vh, group, childPosition);
            return;
        }
        if (payloads.contains(changePayload)) {
            vh.setChecked(getChildCheckState(group.getChildren().get(childPosition)));
        }
    }


    @Override
    protected void bindChildAt(final ChildViewHolder vh, final GroupItem group, final int groupPosition, final int childPosition, List<Object> payloads) {
        super.bindChildAt(vh, group, groupPosition, childPosition, payloads);
        final ChildItem child = group.getChildren().get(childPosition);
        vh.setChecked(getChildCheckState(child));
        ViewUtils.setClickListeners(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleChild(group, child, groupPosition, childPosition, vh);
            }
        }, vh.getCheckableView());
    }

    // Check states: 0 unchecked, 1 partly checked, 2 checked.
    protected int getGroupCheckState(GroupItem group) {
        if (!group.isExpandable()) {
            return isGroupChecked(group) ? 2 : 0;
        }
        int n = 0;
        for (ChildItem childItem : group.getChildren()) {
            if (isChildChecked(childItem)) {
                n++;
            }
        }
        if (n == 0) {
            return 0;
        } else if (n == group.getChildCount()) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Pressing a fully checked group clears all its children. Pressing an unchecked or partly
     * checked group checks all of them.
     */
    protected final void toggleGroup(GroupItem group, GroupViewHolder vh, int position) {
        int state = getGroupCheckState(group);
        if (group.isExpandable()) {
            switch (state) {
                case 2:
                    updateChildren(vh, group, position, false);
                    break;
                case 0:
                case 1:
                    updateChildren(vh, group, position, true);
                    break;
            }
        } else {
            if (isGroupChecked(group)) {
                //should be deselected.
                if (!dispatchGroupCheck(group, position, false)) {
                    if (deselectGroup(group)) {
                        notifyItemChanged(vh.getAdapterPosition(), changePayload);
                        notifyGroupChanged(group, 0);
                    }
                }
            } else {
                if (!dispatchGroupCheck(group, position, true)) {
                    if (selectGroup(group)) {
                        notifyItemChanged(vh.getAdapterPosition(), changePayload);
                        notifyGroupChanged(group, 2);
                    }
                }
            }
        }
    }

    private void updateChildren(GroupViewHolder vh, GroupItem group, int position, boolean shouldBeSelected) {
        // The group is expanded before selecting so the child rows exist when their positions are
        // notified. Deselecting never expands.
        if (shouldBeSelected && !isGroupExpanded(position)) {
            expandGroup(position);
        }
        List<ChildItem> children = group.getChildren();
        int adapterPosition = vh.getAdapterPosition();
        int oldState = getGroupCheckState(group);
        for (int index = 0; index < children.size(); index++) {
            ChildItem child = children.get(index);
            if (shouldBeSelected) {
                // Each child is offered to the listener on its own, so a veto skips only that
                // child. A rejected add (cap reached) still notifies the row and the listener.
                if (!isChildChecked(child) && !dispatchChildCheck(group, position, index, true)) {
                    selectChild(group, child);
                    // Child rows follow the group row directly, so child index i sits at
                    // adapterPosition + i + 1.
                    notifyItemChanged(adapterPosition + index + 1, changePayload);
                    notifyChildChanged(group, child, true);
                }
            } else {
                if (isChildChecked(child) && !dispatchChildCheck(group, position, index, false)) {
                    if (removeChecked(group, child)) {
                        if (isGroupExpanded(position)) {
                            notifyItemChanged(adapterPosition + index + 1, changePayload);
                        }
                        notifyChildChanged(group, child, false);
                    }
                }
            }
        }
        int newState = getGroupCheckState(group);
        if (newState != oldState) {
            // A full refresh is used once the group state changes, which also covers rows moved by
            // the expansion above.
            notifyDataSetChanged();
            notifyGroupChanged(group, newState);
        }
    }


    private void toggleChild(GroupItem group, ChildItem child, int groupPosition, int childPosition, ChildViewHolder vh) {
        final boolean shouldUpdate;
        int groupOldState = getGroupCheckState(group);
        int childOldState = getChildCheckState(child);
        if (childOldState == 2) {
            if (!dispatchChildCheck(group, groupPosition, childPosition, false)) {
                if (removeChecked(group, child)) {
                    shouldUpdate = true;
                    int newState = getChildCheckState(child);
                    vh.setChecked(newState);
                    notifyChildChanged(group, child, newState == 2);
                } else {
                    shouldUpdate = false;
                }
            } else {
                shouldUpdate = false;
            }
        } else {
            if (!dispatchChildCheck(group, groupPosition, childPosition, true)) {
                if (selectChild(group, child)) {
                    shouldUpdate = true;
                    int newState = getChildCheckState(child);
                    vh.setChecked(newState);
                    notifyChildChanged(group, child, newState == 2);
                } else {
                    shouldUpdate = false;
                }
            } else {
                shouldUpdate = false;
            }
        }
        int groupState = getGroupCheckState(group);
        // The group row is repainted only when this click actually changed the set and moved the
        // derived group state.
        if (shouldUpdate && (groupState != groupOldState)) {
            notifyItemChanged(getGroupAdapterPosition(groupPosition), changePayload);
            notifyGroupChanged(group, groupState);
        }
    }


    private void notifyGroupChanged(GroupItem group, int groupState) {
        if (listener != null) {
            listener.onChanged();
        }
    }

    private void notifyChildChanged(GroupItem group, ChildItem child, boolean checked) {
        if (listener != null) {
            listener.onChanged();
        }
    }

    protected boolean isChildChecked(ChildItem child) {
        for (CheckedItem<GroupItem, ChildItem> checked : checkedItems) {
            if (checked.getCheckedValue().equals(child)) {
                return true;
            }
        }
        return false;
    }

    private boolean selectChild(GroupItem groupItem, ChildItem child) {
        return addChecked(new CheckedItem<>(groupItem, child));
    }

    /**
     * In single mode, earlier entries are cleared before the add even if the add then finds a
     * duplicate. In capped mode, the add is refused once size reaches the cap, and it also returns
     * false for a duplicate.
     */
    private boolean addChecked(CheckedItem<GroupItem, ChildItem> item) {
        if (choiceMode == 1) {
            clearChecked();
        } else {
            if (choiceMode <= checkedItems.size()) {
                return false;
            }
        }
        return checkedItems.add(item);
    }

    public interface CheckListener<GroupItem extends ExpandableGroup<ChildItem>, ChildItem> {
        boolean onGroupChecked(GroupItem group, int groupPosition, boolean shouldBeChecked);

        boolean onChildChecked(GroupItem group, int groupPosition, int childPosition, boolean shouldBeChecked);

        void onChanged();
    }

    public interface CheckableView {
        View getCheckableView();

        void setChecked(int state);
    }

    public interface ExpandableGroup<ChildItem> extends com.jaltatia.ipc.common.ExpandableRecyclerViewAdapter.ExpandableGroup {
        List<ChildItem> getChildren();
    }

    public static abstract class CheckableGroupVH extends com.jaltatia.ipc.common.ExpandableRecyclerViewAdapter.GroupViewHolderTemplate implements CheckableExpandableRecyclerViewAdapter.CheckableView {
        public CheckableGroupVH(View itemView) {
            super(itemView);
        }
    }

    public static abstract class CheckableChildVH extends RecyclerView.ViewHolder implements CheckableExpandableRecyclerViewAdapter.CheckableView {
        public CheckableChildVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Equality and hash use both group and child, so the same child checked under two groups
     * yields two entries.
     */
    public static class CheckedItem<GroupItem, ChildItem> {
        @NonNull
        GroupItem group;
        @Nullable
        ChildItem child;

        public CheckedItem(@NonNull GroupItem group, @Nullable ChildItem child) {
            this.group = group;
            this.child = child;
        }

        Object getCheckedValue() {
            return child == null ? group : child;
        }

        @Nullable
        public ChildItem getChild() {
            return child;
        }

        @NonNull
        public GroupItem getGroup() {
            return group;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || CheckedItem.class != obj.getClass()) {
                return false;
            }

            CheckedItem<?, ?> that = (CheckedItem<?, ?>) obj;
            if (!this.group.equals(that.group)) {
                return false;
            }
            return this.child != null ? this.child.equals(that.child) : that.child == null;

        }

        @Override
        public int hashCode() {
            int result = group.hashCode();
            result = 31 * result + (child != null ? child.hashCode() : 0);
            return result;
        }
    }
}
