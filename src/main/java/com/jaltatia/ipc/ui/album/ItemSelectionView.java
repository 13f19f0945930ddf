package com.jaltatia.ipc.ui.album;

import android.graphics.Point;

/**
 * A view holding a selection of items, addressed as points.
 */
interface ItemSelectionView extends SelectionActions {
    void select(Point item);

    void deselect(Point item);

    void clearSelection();

    Point getCurrentItem();

    /** The delete of the current item succeeded. */
    void onDeleteSucceeded();

    /** The delete of the current item failed or could not be sent. */
    void onDeleteFailed();
}
