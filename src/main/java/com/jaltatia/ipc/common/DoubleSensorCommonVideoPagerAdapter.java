package com.jaltatia.ipc.common;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.fast.ipc.R;

/**
 * Shows two video cells stacked in one page, each taking half the height, split by a horizontal
 * guideline at 50%.
 */
public class DoubleSensorCommonVideoPagerAdapter extends VideoPagerAdapter {

    private boolean fisheyeEnabled = false;

    public DoubleSensorCommonVideoPagerAdapter(Context context, boolean fisheyeEnabled, VideoCellView.CellViewCallback cellListener, CellListener callback) {
        // Super arguments are kept as the parent takes them; this class always fills cell keys 0
        // and 1.
        super(context, 2, 1, 2, cellListener, callback);
        this.fisheyeEnabled = fisheyeEnabled;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ConstraintLayout constraintLayout = new ConstraintLayout(context);
        constraintLayout.setId(R.id.video_pager_constraint);

        // Cells are cached by index so a page rebuilt by the pager reuses the same views, and
        // onCellCreated fires only the first time each index is made.
        VideoCellView topCell = cells.get(0);
        if (topCell == null) {
            topCell = new VideoCellView(context, fisheyeEnabled, 0, cellListener);
            cells.put(0, topCell);
            callback.onCellCreated(0);
        }
        topCell.setId(R.id.video_pager_ptz_video_cell_view);
        constraintLayout.addView(topCell, 0);

        VideoCellView bottomCell = cells.get(1);
        if (bottomCell == null) {
            bottomCell = new VideoCellView(context, fisheyeEnabled, 1, cellListener);
            cells.put(1, bottomCell);
            callback.onCellCreated(1);
        }
        bottomCell.setId(R.id.video_pager_fish_video_cell_view);
        constraintLayout.addView(bottomCell, 1);

        // The layout is attached before the constraint set is cloned and applied, so the clone
        // sees both cells as children.
        container.addView(constraintLayout);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);

        // The guideline exists only in the constraint set; both cells hang their bottom or top
        // edge on it.
        constraintSet.create(R.id.video_pager_guide_line, ConstraintSet.HORIZONTAL);

        constraintSet.constrainHeight(topCell.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(topCell.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.connect(topCell.getId(), ConstraintSet.LEFT, constraintLayout.getId(), ConstraintSet.LEFT);
        constraintSet.connect(topCell.getId(), ConstraintSet.RIGHT, constraintLayout.getId(), ConstraintSet.RIGHT);
        constraintSet.connect(topCell.getId(), ConstraintSet.TOP, constraintLayout.getId(), ConstraintSet.TOP);
        constraintSet.connect(topCell.getId(), ConstraintSet.BOTTOM, R.id.video_pager_guide_line, ConstraintSet.TOP);

        // With 0.5 the top cell ends and the bottom cell starts at half the layout height, for
        // example 300 px each in a 600 px page.
        constraintSet.setGuidelinePercent(R.id.video_pager_guide_line, 0.5f);

        constraintSet.constrainHeight(bottomCell.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(bottomCell.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.connect(bottomCell.getId(), ConstraintSet.TOP, R.id.video_pager_guide_line, ConstraintSet.BOTTOM);
        constraintSet.connect(bottomCell.getId(), ConstraintSet.BOTTOM, constraintLayout.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(bottomCell.getId(), ConstraintSet.LEFT, constraintLayout.getId(), ConstraintSet.LEFT);
        constraintSet.connect(bottomCell.getId(), ConstraintSet.RIGHT, constraintLayout.getId(), ConstraintSet.RIGHT);

        constraintSet.applyTo(constraintLayout);

        return constraintLayout;
    }
}
