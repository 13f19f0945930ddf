package com.jaltatia.ipc.ui.devicelist;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;

/**
 * Stacks grid-mode cards: each one except the last has a negative bottom offset, so the next card
 * overlaps it by the folding height.
 */
class SortItemDecoration extends RecyclerView.ItemDecoration {

    final DeviceListSortActivity activity;

    SortItemDecoration(DeviceListSortActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int childIndex = parent.getChildAdapterPosition(view);
        // Only the first card gets top padding and only the last gets bottom padding, so the space
        // around the stack is added once.
        if (childIndex == 0) {
            outRect.top = activity.getResources().getDimensionPixelOffset(R.dimen.devicelist_sort_padding_top);
        }
        if (childIndex != parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = -activity.getResources().getDimensionPixelOffset(R.dimen.devicelist_sort_grid_mode_folding_height);
        } else {
            outRect.bottom = activity.getResources().getDimensionPixelOffset(R.dimen.devicelist_sort_padding_bottom_grid);
        }
        outRect.left = activity.getResources().getDimensionPixelOffset(R.dimen.devicelist_sort_grid_horizontal_padding);
        outRect.right = activity.getResources().getDimensionPixelOffset(R.dimen.devicelist_sort_grid_horizontal_padding);
    }
}
