/*
 * Subclasses ItemTouchHelper only to take a DraggableItemTouchHelpCallback; all drag and swipe
 * handling stays in the framework helper and that callback.
 */
package com.jaltatia.ipc.ui.devicegroup;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * ItemTouchHelper driven by a DraggableItemTouchHelpCallback; rows start dragging through
 * startDrag from their handle.
 */
public class DraggableItemTouchHelper extends ItemTouchHelper {

    public DraggableItemTouchHelper(DraggableItemTouchHelpCallback callback) {
        super(callback);
    }
}
