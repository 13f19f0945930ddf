package com.jaltatia.ipc.ui.devicelist;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;

class ListDragCallback extends DeviceListSortActivity.DragCallback {

    final DeviceListSortActivity activity;

    ListDragCallback(DeviceListSortActivity activity) {
        activity.super();
        this.activity = activity;
    }

    private RecyclerView.ViewHolder selectedHolder;

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            // Assumes a selection came before this idle event; list items rest at Z 0 because they
            // do not overlap.
            ViewCompat.setTranslationZ(selectedHolder.itemView, 0);
            selectedHolder = null;
        } else {
            selectedHolder = viewHolder;
            ViewCompat.setTranslationZ(viewHolder.itemView, activity.getResources().getDimensionPixelOffset(R.dimen.devicelist_sort_z));
        }
    }
}
