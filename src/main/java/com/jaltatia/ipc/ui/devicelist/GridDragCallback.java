package com.jaltatia.ipc.ui.devicelist;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;

class GridDragCallback extends DeviceListSortActivity.DragCallback {

    final DeviceListSortActivity activity;

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        if (fromPosition != toPosition) {
            // While dragging, the moving card is raised to its target's Z plus devicelist_sort_z
            // so it stays above the stack, and the displaced card takes the Z of the slot it moves
            // into.
            ViewCompat.setTranslationZ(viewHolder.itemView, activity.getResources().getDimensionPixelOffset(R.dimen.common_popup_window_z) * toPosition + activity.getResources().getDimensionPixelOffset(R.dimen.devicelist_sort_z));
            ViewCompat.setTranslationZ(target.itemView, activity.getResources().getDimensionPixelOffset(R.dimen.common_popup_window_z) * fromPosition);
        }
        return super.onMove(recyclerView, viewHolder, target);
    }

    GridDragCallback(DeviceListSortActivity activity) {
        // Qualified super call: DragCallback is an inner class and needs the enclosing activity
        // instance.
        activity.super();
        this.activity = activity;
    }

    private RecyclerView.ViewHolder selectedHolder;

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // When the drag ends, the Z is reset from the card's final position, so later cards still
        // draw above earlier ones.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            if (selectedHolder != null) {
                ViewCompat.setTranslationZ(selectedHolder.itemView, activity.getResources().getDimensionPixelOffset(R.dimen.common_popup_window_z) * selectedHolder.getAdapterPosition());
            }
            selectedHolder = null;
        } else {
            selectedHolder = viewHolder;
            // On pickup, the card is lifted above its resting Z so it draws over the cards
            // overlapping it.
            ViewCompat.setTranslationZ(viewHolder.itemView, activity.getResources().getDimensionPixelOffset(R.dimen.common_popup_window_z) * viewHolder.getAdapterPosition() + activity.getResources().getDimensionPixelOffset(R.dimen.devicelist_sort_z));
        }
    }
}
