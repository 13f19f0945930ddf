package com.jaltatia.ipc.ui.deviceSetting;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleHorizontalItemDecoration extends RecyclerView.ItemDecoration {
    private int dividerHeight;
    private int dividerColor;
    private int marginStart;
    private int marginEnd;

    public SimpleHorizontalItemDecoration(int dividerHeight, int dividerColor, int marginStart, int marginEnd) {
        this.dividerHeight = dividerHeight;
        this.dividerColor = dividerColor;
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // This compares an adapter position with the total number of items in the list.
        if (parent.getChildAdapterPosition(view) != state.getItemCount() - 1) {
            // 不是最后一项，底部留出分割线的高度
            outRect.set(0, 0, 0, dividerHeight);
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView parent,
                           @NonNull RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        // A new Paint is made on each draw pass.
        Paint paint = new Paint();
        paint.setColor(dividerColor);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int left = child.getLeft();
            int bottom = child.getBottom();
            // left plus width equals the child's right edge before the margins are taken off.
            int right = left + child.getWidth();
            left += marginStart;
            right -= marginEnd;
            // A divider is drawn under every attached child, including the last, whatever the offsets
            // leave room for.
            canvas.drawRect(left, bottom, right, bottom + dividerHeight, paint);
        }
    }
}
