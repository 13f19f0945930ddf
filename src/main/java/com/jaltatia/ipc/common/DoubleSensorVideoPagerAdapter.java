package com.jaltatia.ipc.common;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.fast.ipc.R;

/**
 * Stacks two video cells: the top one is kept at a 16:9 ratio across the full width, and the
 * bottom one fills whatever height is left.
 */
public class DoubleSensorVideoPagerAdapter extends VideoPagerAdapter {

    public DoubleSensorVideoPagerAdapter(Context context, VideoCellView.CellViewCallback cellListener, CellListener callback) {
        super(context, 2, 1, 2, cellListener, callback);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ConstraintLayout constraintLayout = new ConstraintLayout(context);
        constraintLayout.setId(R.id.video_pager_constraint);

        // Cells are cached under keys 0 and 1 so a rebuilt page reuses them; onCellCreated runs
        // only when a cell is first made.
        VideoCellView topCell = cells.get(0);
        if (topCell == null) {
            // Both cells are always built with the flag set to true, unlike the common adapter,
            // which takes it from the caller.
            topCell = new VideoCellView(context, true, 0, cellListener);
            cells.put(0, topCell);
            callback.onCellCreated(0);
        }
        topCell.setId(R.id.video_pager_ptz_video_cell_view);
        constraintLayout.addView(topCell, 0);

        VideoCellView bottomCell = cells.get(1);
        if (bottomCell == null) {
            bottomCell = new VideoCellView(context, true, 1, cellListener);
            cells.put(1, bottomCell);
            callback.onCellCreated(1);
        }
        bottomCell.setId(R.id.video_pager_fish_video_cell_view);
        constraintLayout.addView(bottomCell, 1);

        container.addView(constraintLayout);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);

        constraintSet.constrainHeight(topCell.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(topCell.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // With both sizes MATCH_CONSTRAINT, the ratio fixes the height from the width, for example
        // 1080 px wide gives 607 px tall.
        constraintSet.setDimensionRatio(topCell.getId(), "16:9");
        constraintSet.connect(topCell.getId(), ConstraintSet.LEFT, constraintLayout.getId(), ConstraintSet.LEFT);
        constraintSet.connect(topCell.getId(), ConstraintSet.RIGHT, constraintLayout.getId(), ConstraintSet.RIGHT);
        constraintSet.connect(topCell.getId(), ConstraintSet.TOP, constraintLayout.getId(), ConstraintSet.TOP);

        constraintSet.constrainHeight(bottomCell.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(bottomCell.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // The bottom cell starts at the top cell's bottom edge rather than at a guideline, so the
        // split moves with the width.
        constraintSet.connect(bottomCell.getId(), ConstraintSet.TOP, topCell.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(bottomCell.getId(), ConstraintSet.BOTTOM, constraintLayout.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(bottomCell.getId(), ConstraintSet.LEFT, constraintLayout.getId(), ConstraintSet.LEFT);
        constraintSet.connect(bottomCell.getId(), ConstraintSet.RIGHT, constraintLayout.getId(), ConstraintSet.RIGHT);

        constraintSet.applyTo(constraintLayout);

        return constraintLayout;
    }
}
