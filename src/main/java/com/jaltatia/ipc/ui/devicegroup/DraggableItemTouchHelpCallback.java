/*
 * ItemTouchHelper asks this callback which moves are allowed and reports drag events to it. The
 * callback relays them to the listener by adapter position, and the listener decides whether a
 * move happens.
 */
package com.jaltatia.ipc.ui.devicegroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical drag-to-reorder callback that hands moves, swipes and selection changes to an
 * ItemDragListener. Dragging is started only through startDrag (a drag handle), never by long press.
 */
public class DraggableItemTouchHelpCallback extends ItemTouchHelper.Callback {

    private ItemDragListener listener;

    public DraggableItemTouchHelpCallback(ItemDragListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag up and down only; the swipe flags are 0, so no swipe is started.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Drags start only when code calls ItemTouchHelper.startDrag, for example from an
        // OnStartDragListener.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        // The listener's answer tells ItemTouchHelper whether the item moved; with no listener, or
        // the same position, it reports no move.
        if (listener != null && fromPosition != toPosition) {
            return listener.onMove(fromPosition, toPosition);
        }
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (listener != null) {
            listener.onSwiped(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // super runs first for the default handling. When a drag ends, ItemTouchHelper calls this
        // with a null holder and the idle state, which the listener also receives.
        super.onSelectedChanged(viewHolder, actionState);
        if (listener != null) {
            listener.onSelectedChanged(viewHolder, actionState);
        }
    }

    public interface ItemDragListener {
        void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int state);

        void onSwiped(int position);

        boolean onMove(int fromPosition, int toPosition);
    }

    public interface OnStartDragListener {
        void onStartDrag(RecyclerView.ViewHolder holder);
    }
}
