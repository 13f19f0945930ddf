package com.jaltatia.ipc.ui.devicelist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fast.ipc.R;

import java.util.List;

/**
 * Reserves a band of the given height above each category start position and fills it with the
 * preview background color.
 */
public class DeviceListSearchCategoryItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private Paint paint;
    private Context context;
    private List<Integer> categoryPositions;

    /**
     * categoryPositions is shared with the activity and changes in place, so offsets follow each
     * new search.
     */
    public DeviceListSearchCategoryItemDecoration(Context context, int categoryHeight, List<Integer> categoryPositions) {
        spacing = categoryHeight;
        this.context = context;
        this.categoryPositions = categoryPositions;
        paint = new Paint();
        paint.setColor(this.context.getResources().getColor(R.color.preview_background));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // getViewPosition gives the adapter position used when categoryPositions was built, so
        // header or footer offsets in the base adapter would shift this match.
        int position = layoutParams.getViewPosition();
        outRect.set(0, categoryPositions.contains(position) ? spacing : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) childAt.getLayoutParams();
            int position = layoutParams.getViewPosition();
            if (categoryPositions.contains(position)) {
                drawCategoryHeader(c, left, right, childAt, layoutParams);
            }
        }
    }

    private void drawCategoryHeader(Canvas c, int left, int right, View itemView, RecyclerView.LayoutParams params) {
        // Fills from the band's top down to the item's top edge outside its margin, matching the
        // space reserved in getItemOffsets.
        c.drawRect(left, itemView.getTop() - params.topMargin - spacing, right, itemView.getTop() - params.topMargin, paint);
    }
}
