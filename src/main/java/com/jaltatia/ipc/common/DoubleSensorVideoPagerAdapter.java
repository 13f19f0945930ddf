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
        VideoCellView canvas1 = cells.get(0);
        if (canvas1 == null) {
            // Both cells are always built with the flag set to true, unlike the common adapter,
            // which takes it from the caller.
            canvas1 = new VideoCellView(context, true, 0, cellListener);
            cells.put(0, canvas1);
            callback.onCellCreated(0);
        }
        canvas1.setId(R.id.video_pager_ptz_video_cell_view);
        constraintLayout.addView(canvas1, 0);

        VideoCellView canvas2 = cells.get(1);
        if (canvas2 == null) {
            canvas2 = new VideoCellView(context, true, 1, cellListener);
            cells.put(1, canvas2);
            callback.onCellCreated(1);
        }
        canvas2.setId(R.id.video_pager_fish_video_cell_view);
        constraintLayout.addView(canvas2, 1);

        container.addView(constraintLayout);

        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);

        constraintSet.constrainHeight(canvas1.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(canvas1.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // With both sizes MATCH_CONSTRAINT, the ratio fixes the height from the width, for example
        // 1080 px wide gives 607 px tall.
        constraintSet.setDimensionRatio(canvas1.getId(), "16:9");
        constraintSet.connect(canvas1.getId(), ConstraintSet.LEFT, constraintLayout.getId(), ConstraintSet.LEFT);
        constraintSet.connect(canvas1.getId(), ConstraintSet.RIGHT, constraintLayout.getId(), ConstraintSet.RIGHT);
        constraintSet.connect(canvas1.getId(), ConstraintSet.TOP, constraintLayout.getId(), ConstraintSet.TOP);

        constraintSet.constrainHeight(canvas2.getId(), ConstraintSet.MATCH_CONSTRAINT);
        constraintSet.constrainWidth(canvas2.getId(), ConstraintSet.MATCH_CONSTRAINT);
        // The bottom cell starts at the top cell's bottom edge rather than at a guideline, so the
        // split moves with the width.
        constraintSet.connect(canvas2.getId(), ConstraintSet.TOP, canvas1.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(canvas2.getId(), ConstraintSet.BOTTOM, constraintLayout.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(canvas2.getId(), ConstraintSet.LEFT, constraintLayout.getId(), ConstraintSet.LEFT);
        constraintSet.connect(canvas2.getId(), ConstraintSet.RIGHT, constraintLayout.getId(), ConstraintSet.RIGHT);

        constraintSet.applyTo(constraintLayout);

        return constraintLayout;
    }
}
