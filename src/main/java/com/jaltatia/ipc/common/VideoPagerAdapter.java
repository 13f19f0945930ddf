package com.jaltatia.ipc.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewpager.widget.PagerAdapter;

import app.device.DeviceUtils;
import app.device.Logger;

import com.fast.ipc.R;

public class VideoPagerAdapter extends PagerAdapter {

    private final static String TAG = "VideoPagerAdapter";

    protected Context context;

    protected int rowCount;
    protected int columnCount;

    protected SparseArray<VideoCellView> cells;

    protected VideoCellView.CellViewCallback cellListener;

    protected CellListener callback;

    protected int cellCount;

    protected boolean cellsFocusable;

    /**
     * A listener which callbacks when cell state changed.
     */
    public interface CellListener {

        //on cell created to be displayed
        void onCellCreated(int position);

        //on cell destroyed
        void onCellDestroyed(int position);

        //get focused cell
        int getFocusedCellIndex();

    }

    public VideoPagerAdapter(Context context, int rowCount, int columnCount, int cellCount,
                             VideoCellView.CellViewCallback listener, CellListener callback) {
        this.context = context;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.cellCount = cellCount;
        this.cellListener = listener;
        this.callback = callback;
        this.cells = new SparseArray<>(cellCount);
        this.cellsFocusable = true;
    }

    private boolean isSingleCell() {

        int cellSize = rowCount * columnCount;

        if (cellSize == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Releases every cached cell before the grid shape changes. The loop includes cellCount
     * itself, one past the last index, which is harmless because get returns null there.
     */
    public void updateLayout(int rowCount, int columnCount, int cellCount) {

        for (int index = 0; index <= this.cellCount; ++index) {
            if (cells.get(index) != null) {
                cells.get(index).releaseVideoView();
                cells.remove(index);
            }
        }

        Logger.debug(TAG, "changeRowAndColumn, row = " + rowCount + ", columnCount = "
                + columnCount + ", cellCount = " + cellCount);
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.cellCount = cellCount;
        // getItemPosition returns POSITION_NONE, so this forces every page to be rebuilt with the
        // new grid.
        notifyDataSetChanged();
    }

    /**
     * Returns the number of views available.
     */
    @Override
    public int getCount() {
        // Rounded up: 10 cells on a 2×2 grid give 3 pages, so the last 2 cells get a page too.
        // A zero row or column count throws ArithmeticException.
        int pageSize = rowCount * columnCount;
        return (cellCount + pageSize - 1) / pageSize;
    }

    /**
     * Instantiate the page at {@code position}: a grid of cells inside a constraint layout.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger.debug(TAG, "####instantiateItem, position = " + position);
        ConstraintLayout view = new ConstraintLayout(context);
        GridLayout gridView = new GridLayout(context);

        view.setId(R.id.video_pager_constraint);
        gridView.setId(R.id.video_pager_gridview);

        gridView.setRowCount(rowCount);
        gridView.setColumnCount(columnCount);

        // Page 1 of a 2×2 grid covers cells 4 to 7.
        int start = position * rowCount * columnCount;
        int end = start + (rowCount * columnCount) - 1;
        for (int index = start; index <= end; ++index) {
            VideoCellView cell = cells.get(index);
            // Existing cells are reused, so after swapCells a cell keeps its new slot when its
            // page is rebuilt.
            if (cell == null) {
                cell = new VideoCellView(context, isSingleCell(), index, cellListener);
                if (!isSingleCell() && callback.getFocusedCellIndex() != index) {
                    //非单播单独渲染焦点状态时，在这个地方同步其他cell状态
                    cell.setCanBeFocusableInTouchMode(cellsFocusable);
                }
                cells.put(index, cell);
                callback.onCellCreated(index);
            }

            // Position within the page, read in row-major order: gridIndex 5 on 3 columns means
            // row 1, column 2.
            int gridIndex = index % (rowCount * columnCount);
            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
            // Zero size with weight 1f makes every row and column share the grid space equally.
            layoutParams.width = 0;
            layoutParams.height = 0;
            layoutParams.rowSpec = GridLayout.spec(gridIndex / columnCount, 1, 1f);
            layoutParams.columnSpec = GridLayout.spec(gridIndex % (rowCount * columnCount) % columnCount, 1, 1f);
            cell.setLayoutParams(layoutParams);
            gridView.addView(cell);
        }

        view.addView(gridView);
        container.addView(view);

        // The constraints can only be cloned after the grid has been added, because
        // ConstraintSet.clone reads the ids of the children already present.
        ConstraintSet set = new ConstraintSet();
        set.clone(view);
        set.constrainHeight(gridView.getId(), ConstraintSet.MATCH_CONSTRAINT_SPREAD);
        set.constrainWidth(gridView.getId(), ConstraintSet.MATCH_CONSTRAINT_SPREAD);
        set.connect(gridView.getId(), ConstraintSet.LEFT, view.getId(), ConstraintSet.LEFT);
        set.connect(gridView.getId(), ConstraintSet.RIGHT, view.getId(), ConstraintSet.RIGHT);
        set.connect(gridView.getId(), ConstraintSet.TOP, view.getId(), ConstraintSet.TOP);
        set.connect(gridView.getId(), ConstraintSet.BOTTOM, view.getId(), ConstraintSet.BOTTOM);
        if (!isSingleCell() && !DeviceUtils.isLandscape(context)) {
            set.setDimensionRatio(gridView.getId(), "16:9");
            set.setMargin(gridView.getId(), ConstraintSet.TOP, (int)(DeviceUtils.getStatusBarHeight(context) * 0.5f * 2));
        }
        set.applyTo(view);
        return view;
    }

    /**
     * Removes the page view and releases the cells of that page.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Logger.debug(TAG, "####destroyItem, position = " + position);
        // Views are removed before the cells are released, so a released cell is never left
        // attached to the pager.
        ViewGroup pageContainer = (ConstraintLayout)object;
        pageContainer.removeAllViews();
        container.removeView(pageContainer);

        int start = position * rowCount * columnCount;
        int end = start + (rowCount * columnCount) - 1;
        for (int index = start; index <= end; ++index) {
            if (cells.get(index) != null) {
                callback.onCellDestroyed(index);
                cells.get(index).releaseVideoView();
                cells.remove(index);
            }
        }
    }

    /**
     * Determines whether a page View is associated with a specific key object as returned by
     * {@link #instantiateItem(ViewGroup, int)}. This method is required for a PagerAdapter to
     * function properly.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public VideoCellView getCell(int cellIndex) {
        return cells.get(cellIndex);
    }

    /**
     * This method swaps two views in the layout.
     *
     * @param sourceCell The source cell view, if exists.
     * @param targetCell The target cell view, if exists.
     */
    public void swapCells(VideoCellView sourceCell, VideoCellView targetCell) {
        // Only cells currently cached can be swapped. The two map entries and the cells' own
        // indexes are updated together, so that getCell and indexOfCell stay consistent.
        int sourcePosition = cells.indexOfValue(sourceCell);
        int targetPosition = cells.indexOfValue(targetCell);
        if (sourcePosition != -1 && targetPosition != -1) {
            sourcePosition = cells.keyAt(sourcePosition);
            targetPosition = cells.keyAt(targetPosition);
            cells.put(sourcePosition, targetCell);
            targetCell.setCellIndex(sourcePosition);
            cells.put(targetPosition, sourceCell);
            sourceCell.setCellIndex(targetPosition);
        }
    }

    /**
     * The focused cell is skipped because its focus state is handled elsewhere. The stored flag is
     * also applied to cells created later.
     */
    public void setFocusable(boolean focusable) {
        cellsFocusable = focusable;
        if (!isSingleCell()) {
            //非单播情况下使用
            int index = callback.getFocusedCellIndex();
            for (int i = 0; i < cells.size(); i ++) {
                if (cells.keyAt(i) != index) {
                    cells.get(cells.keyAt(i)).setCanBeFocusableInTouchMode(focusable);
                }
            }
        }
    }

    /**
     * Compares by reference. Returns -1 when the cell is not cached, for example after its page
     * was destroyed.
     */
    public int indexOfCell(VideoCellView cell) {
        for (int index = 0; index < cells.size(); index++) {
            if (cell == cells.get(cells.keyAt(index))) {
                return cells.keyAt(index);
            }
        }
        return -1;
    }

    public int getPageSize() {
        return rowCount * columnCount;
    }

    /**
     * Tells the pager to drop and recreate every page on notifyDataSetChanged.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
